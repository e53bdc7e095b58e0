/*
 * Binds the invite fragment's WebView from the fragment's root view and keeps the fragment
 * reference public for callers; it defines no behaviour of its own.
 */
package com.example.qsd.edictionary.module.user.view;

import android.view.View;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.qsd.edictionary.R;
import com.example.qsd.edictionary.module.user.fragment.InviteFragment;

public class InviteView {
    @BindView(R.id.web_view)
    public WebView webView;

    public InviteFragment mFragment;

    public InviteView(InviteFragment mFragment, View view) {
        this.mFragment = mFragment;
        ButterKnife.bind(this, view);
    }


}
