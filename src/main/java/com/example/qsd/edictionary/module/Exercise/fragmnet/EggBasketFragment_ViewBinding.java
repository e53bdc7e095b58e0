/*
 * Binds EggBasketFragment's three views: the parent binding handles the shared exercise views
 * first, then the egg flow layout and the two RelativeLayouts are looked up by id and must exist
 * with those types. unbind nulls them and then unbinds the parent's fields.
 */
package com.example.qsd.edictionary.module.Exercise.fragmnet;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.internal.Utils;

import com.example.qsd.edictionary.R;
import com.example.qsd.edictionary.module.base.ExerciseFragment_ViewBinding;
import com.example.qsd.edictionary.widget.widget.FlowTagLayout;

public class EggBasketFragment_ViewBinding extends ExerciseFragment_ViewBinding {
  private EggBasketFragment target;

  @UiThread
  public EggBasketFragment_ViewBinding(EggBasketFragment target, View source) {
    super(target, source);
    this.target = target;

    target.eggFlowLayout = Utils.findRequiredViewAsType(source, R.id.egg_flow_layout, "field 'eggFlowLayout'", FlowTagLayout.class);
    target.caoDuiRl = Utils.findRequiredViewAsType(source, R.id.cao_dui_rl, "field 'caoDuiRl'", RelativeLayout.class);
    target.caoDuiBgRl = Utils.findRequiredViewAsType(source, R.id.cao_dui_bg_rl, "field 'caoDuiBgRl'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    EggBasketFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that a second unbind throws instead of running again.
    this.target = null;

    target.eggFlowLayout = null;
    target.caoDuiRl = null;
    target.caoDuiBgRl = null;

    super.unbind();
  }
}
