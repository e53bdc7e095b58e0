/*
 * Finds the five row views of a MyCourseAdapter holder by id and stores them in the holder's
 * fields, then clears them on unbind. The constructor sets every field once. unbind nulls them all
 * and works only once per binding.
 */
package com.example.qsd.edictionary.module.course.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.qsd.edictionary.R;
import com.example.qsd.edictionary.widget.RoundImageView;

public class MyCourseAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MyCourseAdapter.ViewHolder target;

  @UiThread
  public MyCourseAdapter$ViewHolder_ViewBinding(MyCourseAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup fails with an error that names the quoted field if the id is absent from source
    // or the view is not of the requested class, so a layout change shows up when the row is
    // bound, not later at a null field.
    target.ivCoursePic = Utils.findRequiredViewAsType(source, R.id.iv_course_pic, "field 'ivCoursePic'", RoundImageView.class);
    target.tvCourseName = Utils.findRequiredViewAsType(source, R.id.tv_course_name, "field 'tvCourseName'", TextView.class);
    target.tvCourseEdition = Utils.findRequiredViewAsType(source, R.id.tv_course_edition, "field 'tvCourseEdition'", TextView.class);
    target.tvCourseStudy = Utils.findRequiredViewAsType(source, R.id.tv_course_study, "field 'tvCourseStudy'", TextView.class);
    target.tvCourseSubscribe = Utils.findRequiredViewAsType(source, R.id.tv_course_subscribe, "field 'tvCourseSubscribe'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCourseAdapter.ViewHolder target = this.target;
    // The first call sets target to null before clearing fields, so any second call lands here
    // instead of touching a holder that was already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCoursePic = null;
    target.tvCourseName = null;
    target.tvCourseEdition = null;
    target.tvCourseStudy = null;
    target.tvCourseSubscribe = null;
  }
}
