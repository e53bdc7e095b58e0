/*
 * Binds BaseExerciseActivity's four views by id and attaches debounced click listeners that call
 * leftBackClick, rightOperationClick and startOrPauseClick; unbind reverses both. The one-argument
 * constructor searches from the window's decor view, so the activity's content must already be
 * set. Each required lookup throws when an id is missing or has the wrong type, and its message
 * names the field.
 */
package com.example.qsd.edictionary.module.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.qsd.edictionary.R;
import com.example.qsd.edictionary.widget.Anticlockwise;

public class BaseExerciseActivity_ViewBinding implements Unbinder {
  private BaseExerciseActivity target;

  /**
   * Kept only so unbind can detach this view's click listener; the next two fields serve the same
   * purpose for their views.
   */
  private View view2131689698;

  private View view2131689971;

  private View view2131689650;

  @UiThread
  public BaseExerciseActivity_ViewBinding(BaseExerciseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseExerciseActivity_ViewBinding(final BaseExerciseActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_left_back, "field 'ivLeftBack' and method 'leftBackClick'");
    target.ivLeftBack = Utils.castView(view, R.id.iv_left_back, "field 'ivLeftBack'", ImageView.class);
    view2131689698 = view;
    // DebouncingOnClickListener suppresses rapid duplicate clicks before they reach the target
    // method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.leftBackClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_right_operation, "field 'ivRightOperation' and method 'rightOperationClick'");
    target.ivRightOperation = Utils.castView(view, R.id.iv_right_operation, "field 'ivRightOperation'", ImageView.class);
    view2131689971 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rightOperationClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.timer, "field 'timer' and method 'startOrPauseClick'");
    target.timer = Utils.castView(view, R.id.timer, "field 'timer'", Anticlockwise.class);
    view2131689650 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is not passed on, because startOrPauseClick takes no arguments.
        target.startOrPauseClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseExerciseActivity target = this.target;
    // A second unbind throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.ivLeftBack = null;
    target.ivRightOperation = null;
    target.timer = null;

    // Removing the listeners stops the views from holding the activity through the anonymous
    // listener classes.
    view2131689698.setOnClickListener(null);
    view2131689698 = null;
    view2131689971.setOnClickListener(null);
    view2131689971 = null;
    view2131689650.setOnClickListener(null);
    view2131689650 = null;
  }
}
