/*
 * Binds ConcentrationAdapter's difficulty field to the concentration_model string array resource.
 * This is how ButterKnife fills an array field. The View-taking constructor only forwards the
 * view's Context, so both constructors bind the same way.
 */
package com.example.qsd.edictionary.module.concentration.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;

import com.example.qsd.edictionary.R;

public class ConcentrationAdapter_ViewBinding implements Unbinder {
  @Deprecated @UiThread
  public ConcentrationAdapter_ViewBinding(ConcentrationAdapter target, View source) {
    this(target, source.getContext());
  }

  @UiThread
  public ConcentrationAdapter_ViewBinding(ConcentrationAdapter target, Context context) {
    Resources res = context.getResources();
    target.difficulty = res.getStringArray(R.array.concentration_model);
  }

  /**
   * Nothing is cleared here, because only a resource array was bound and no views are held.
   */
  @CallSuper @Override
  public void unbind() {
  }
}
