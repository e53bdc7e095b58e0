/*
 * Binds the five views of a WordListAdapter child row to the holder's fields by id, and clears
 * them on unbind. The constructor assigns each field once. unbind nulls them and is allowed a
 * single time per binding.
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

public class WordListAdapter$ChildViewHolder_ViewBinding implements Unbinder {
  private WordListAdapter.ChildViewHolder target;

  @UiThread
  public WordListAdapter$ChildViewHolder_ViewBinding(WordListAdapter.ChildViewHolder target,
      View source) {
    this.target = target;

    target.tvUnitName = Utils.findRequiredViewAsType(source, R.id.tv_unit_name, "field 'tvUnitName'", TextView.class);
    target.tvSource = Utils.findRequiredViewAsType(source, R.id.tv_source, "field 'tvSource'", TextView.class);
    target.tvUnitWordNum = Utils.findRequiredViewAsType(source, R.id.tv_unit_word_num, "field 'tvUnitWordNum'", TextView.class);
    // ivUnitExperience is required here like the others, so the word row layout must contain this
    // id even though the adapter never sets it.
    target.ivUnitExperience = Utils.findRequiredViewAsType(source, R.id.iv_unit_experience, "field 'ivUnitExperience'", ImageView.class);
    target.ivUnitTag = Utils.findRequiredViewAsType(source, R.id.iv_unit_tag, "field 'ivUnitTag'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WordListAdapter.ChildViewHolder target = this.target;
    // target is set to null by the first unbind, so a repeated call throws here instead of
    // clearing a holder twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvUnitName = null;
    target.tvSource = null;
    target.tvUnitWordNum = null;
    target.ivUnitExperience = null;
    target.ivUnitTag = null;
  }
}
