/*
 * Fills DifficultyAdapter's level values and label format from the concentration_difficulty int
 * array and the concentration_difficulty_format string resource. Both are read once, when the
 * adapter is bound. The View constructor only passes the view's Context to the Context
 * constructor.
 */
package com.example.qsd.edictionary.module.concentration.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;

import com.example.qsd.edictionary.R;

public class DifficultyAdapter_ViewBinding implements Unbinder {
  @Deprecated @UiThread
  public DifficultyAdapter_ViewBinding(DifficultyAdapter target, View source) {
    this(target, source.getContext());
  }

  @UiThread
  public DifficultyAdapter_ViewBinding(DifficultyAdapter target, Context context) {
    Resources res = context.getResources();
    // getIntArray reads the resource as integers. These values set the adapter's row count and
    // each row's label values.
    target.difficulty = res.getIntArray(R.array.concentration_difficulty);
    target.format = res.getString(R.string.concentration_difficulty_format);
  }

  /**
   * Only resources were bound here, so there are no view references to clear.
   */
  @CallSuper @Override
  public void unbind() {
  }
}
