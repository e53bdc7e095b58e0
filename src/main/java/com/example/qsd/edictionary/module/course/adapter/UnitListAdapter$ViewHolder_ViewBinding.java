/*
 * Finds the five row views of a UnitListAdapter holder by id and assigns them to the holder's
 * fields, and later clears them. The constructor fills every field once. unbind nulls them and can
 * run only once, because it drops its reference to the holder first.
 */
package com.example.qsd.edictionary.module.course.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.qsd.edictionary.R;
import com.example.qsd.edictionary.widget.MultipleStarsView;

public class UnitListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private UnitListAdapter.ViewHolder target;

  @UiThread
  public UnitListAdapter$ViewHolder_ViewBinding(UnitListAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tvUnitName = Utils.findRequiredViewAsType(source, R.id.tv_unit_name, "field 'tvUnitName'", TextView.class);
    target.tvUnitWordNum = Utils.findRequiredViewAsType(source, R.id.tv_unit_word_num, "field 'tvUnitWordNum'", TextView.class);
    target.tvUnitStudyState = Utils.findRequiredViewAsType(source, R.id.tv_unit_study_state, "field 'tvUnitStudyState'", TextView.class);
    // svUnit must resolve to a MultipleStarsView, and the other four fields to their own declared
    // types; a view of another class under that id makes binding fail with an error naming the
    // field.
    target.svUnit = Utils.findRequiredViewAsType(source, R.id.sv_unit, "field 'svUnit'", MultipleStarsView.class);
    target.ivUnitExperience = Utils.findRequiredViewAsType(source, R.id.iv_unit_experience, "field 'ivUnitExperience'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UnitListAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws here rather than clearing fields of a
    // holder that was released earlier.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvUnitName = null;
    target.tvUnitWordNum = null;
    target.tvUnitStudyState = null;
    target.svUnit = null;
    target.ivUnitExperience = null;
  }
}
