/*
 * Fills the five view fields of a UnitListAdapter.ViewHolder from a row view by resource id, and
 * clears them again on unbind. The constructor does every lookup at once, and unbind sets the
 * fields and its own target reference to null. unbind can therefore succeed only once per binding.
 */
package com.example.qsd.edictionary.module.Exercise.adapter;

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

    // findRequiredViewAsType throws, with a message naming the field, if the id is missing from
    // source or the view is of another type. A layout change therefore breaks binding right away
    // instead of leaving a field null.
    target.tvUnitName = Utils.findRequiredViewAsType(source, R.id.tv_unit_name, "field 'tvUnitName'", TextView.class);
    target.tvUnitWordNum = Utils.findRequiredViewAsType(source, R.id.tv_unit_word_num, "field 'tvUnitWordNum'", TextView.class);
    target.tvUnitStudyState = Utils.findRequiredViewAsType(source, R.id.tv_unit_study_state, "field 'tvUnitStudyState'", TextView.class);
    target.svUnit = Utils.findRequiredViewAsType(source, R.id.sv_unit, "field 'svUnit'", MultipleStarsView.class);
    target.ivUnitExperience = Utils.findRequiredViewAsType(source, R.id.iv_unit_experience, "field 'ivUnitExperience'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UnitListAdapter.ViewHolder target = this.target;
    // A second call finds target already null and throws, which stops a double unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The stored reference is dropped before the fields are cleared, so this binding keeps no hold
    // on the holder afterwards.
    this.target = null;

    target.tvUnitName = null;
    target.tvUnitWordNum = null;
    target.tvUnitStudyState = null;
    target.svUnit = null;
    target.ivUnitExperience = null;
  }
}
