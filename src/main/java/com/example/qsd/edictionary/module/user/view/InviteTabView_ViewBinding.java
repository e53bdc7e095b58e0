/*
 * Binds InviteTabView directly, with no base binder. One required lookup serves both the
 * back-arrow field and its click listener. The tab strip and pager are then looked up, and the
 * titles array is read from the source view's resources. unbind clears the three view fields and
 * detaches the click listener, leaving the titles array in place.
 */
package com.example.qsd.edictionary.module.user.view;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.qsd.edictionary.R;
import com.example.qsd.edictionary.widget.NoScrollViewPager;

public class InviteTabView_ViewBinding implements Unbinder {
    private InviteTabView target;

    private View view2131689698;

    @UiThread
    public InviteTabView_ViewBinding(InviteTabView target, View source) {
        this.target = target;

        View view;
        // The arrow is fetched once and cast separately, so the same view can also be stored in
        // view2131689698 for unbind.
        view = Utils.findRequiredView(source, R.id.iv_left_back, "field 'ivLeftBack' and method 'onLeftBackClick'");
        target.ivLeftBack = Utils.castView(view, R.id.iv_left_back, "field 'ivLeftBack'", ImageView.class);
        view2131689698 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onLeftBackClick(p0);
            }
        });
        target.tabMessage = Utils.findRequiredViewAsType(source, R.id.tab_message, "field 'tabMessage'", TabLayout.class);
        target.scrollViewMessage = Utils.findRequiredViewAsType(source, R.id.scroll_view_message, "field 'scrollViewMessage'", NoScrollViewPager.class);

        // Resources come from the source view's context, so the titles match the configuration
        // that view was inflated with.
        Context context = source.getContext();
        target.message_title_tab = context.getResources().getStringArray(R.array.invite_title_tab);
    }

    @Override
    @CallSuper
    public void unbind() {
        InviteTabView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivLeftBack = null;
        target.tabMessage = null;
        target.scrollViewMessage = null;

        view2131689698.setOnClickListener(null);
        view2131689698 = null;
    }
}
