/*
 * Attaches the rb_difficulty TextView from a row view to a DifficultyAdapter.RankingViewHolder and
 * later detaches it. The constructor runs when the holder is created. unbind can succeed only once
 * per binding.
 */
package com.example.qsd.edictionary.module.concentration.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.qsd.edictionary.R;

public class DifficultyAdapter$RankingViewHolder_ViewBinding implements Unbinder {
  private DifficultyAdapter.RankingViewHolder target;

  @UiThread
  public DifficultyAdapter$RankingViewHolder_ViewBinding(DifficultyAdapter.RankingViewHolder target,
      View source) {
    this.target = target;

    // If the row has no rb_difficulty, or that view is not a TextView, findRequiredViewAsType
    // throws an exception that names the field.
    target.rbDifficulty = Utils.findRequiredViewAsType(source, R.id.rb_difficulty, "field 'rbDifficulty'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DifficultyAdapter.RankingViewHolder target = this.target;
    // The first unbind sets target to null, so a second call finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rbDifficulty = null;
  }
}
