/*
 * Binds the welcome image view into WelcomeImageActivity's field and clears it again on unbind.
 */
package com.example.qsd.edictionary.module.welcome;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.qsd.edictionary.R;

public class WelcomeImageActivity_ViewBinding implements Unbinder {
  private WelcomeImageActivity target;

  @UiThread
  public WelcomeImageActivity_ViewBinding(WelcomeImageActivity target) {
    // Uses the window's decor view as the search root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WelcomeImageActivity_ViewBinding(WelcomeImageActivity target, View source) {
    this.target = target;

    // Throws if the layout has no view with this id.
    target.ivWelcome = Utils.findRequiredViewAsType(source, R.id.iv_welcome, "field 'ivWelcome'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WelcomeImageActivity target = this.target;
    // Calling unbind() twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivWelcome = null;
  }
}
