/*
 * Looks up three TextViews in a row view and attaches them to a DifficultyAdapter.ViewHolder:
 * difficulty, personal best and world ranking. unbind later clears them. Each view is required, so
 * a row layout without one of these ids fails as soon as the holder is built. Unbinding twice
 * throws.
 */
package com.example.qsd.edictionary.module.concentration.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.qsd.edictionary.R;

public class DifficultyAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DifficultyAdapter.ViewHolder target;

  @UiThread
  public DifficultyAdapter$ViewHolder_ViewBinding(DifficultyAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup checks both that the view exists and that it has the right type. The error
    // message names the holder field that could not be filled.
    target.tvDifficulty = Utils.findRequiredViewAsType(source, R.id.tv_difficulty, "field 'tvDifficulty'", TextView.class);
    target.tvMyBest = Utils.findRequiredViewAsType(source, R.id.tv_my_best, "field 'tvMyBest'", TextView.class);
    target.tvWorldRankings = Utils.findRequiredViewAsType(source, R.id.tv_world_rankings, "field 'tvWorldRankings'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DifficultyAdapter.ViewHolder target = this.target;
    // The target is cleared before the fields, so any later unbind on this binding sees null and
    // throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDifficulty = null;
    target.tvMyBest = null;
    target.tvWorldRankings = null;
  }
}
