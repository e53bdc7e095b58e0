/*
 * Binds InviteView's webView field to the web_view found under the source view and clears it on
 * unbind. Unlike the other bindings here, it implements Unbinder directly and has no base binding
 * to call.
 */
package com.example.qsd.edictionary.module.user.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.qsd.edictionary.R;

/**
 * Sets InviteView's web view from the fragment's root view.
 */
public class InviteView_ViewBinding implements Unbinder {
  private InviteView target;

  @UiThread
  public InviteView_ViewBinding(InviteView target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InviteView target = this.target;
    // A second call throws, since the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
  }
}
