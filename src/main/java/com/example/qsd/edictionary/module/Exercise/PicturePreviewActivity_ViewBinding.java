/*
 * Binds PicturePreviewActivity's photo, header and footer fields to views found in a source view,
 * and routes clicks on the exit view to the activity's onClick. unbind reverses all of it, nulling
 * the fields and detaching the listener so no view keeps the activity reachable through this
 * binding.
 */
package com.example.qsd.edictionary.module.Exercise;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.qsd.edictionary.R;

import uk.co.senab.photoview.PhotoView;

public class PicturePreviewActivity_ViewBinding implements Unbinder {
  private PicturePreviewActivity target;

  /**
   * Kept only so unbind can remove the listener it installed.
   */
  private View viewIvExit;

  @UiThread
  public PicturePreviewActivity_ViewBinding(PicturePreviewActivity target) {
    // Binds from the window's decor view, so setContentView must run first, as onCreate does.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PicturePreviewActivity_ViewBinding(final PicturePreviewActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is absent or the view has another class; the
    // quoted text names the field in that error.
    target.photoView = Utils.findRequiredViewAsType(source, R.id.photo_view, "field 'photoView'", PhotoView.class);
    target.headerView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'headerView'", FrameLayout.class);
    target.footerView = Utils.findRequiredViewAsType(source, R.id.footer_view, "field 'footerView'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_exit, "method 'onClick'");
    viewIvExit = view;
    // The debouncing listener ignores further clicks until its posted reset runs, so a quick
    // double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so the instance field can be cleared first and a repeated call detected.
    PicturePreviewActivity target = this.target;
    // unbind may run only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.photoView = null;
    target.headerView = null;
    target.footerView = null;

    // Detaching the listener drops the exit view's reference to the activity.
    viewIvExit.setOnClickListener(null);
    viewIvExit = null;
  }
}
