/*
 * Connects a MemorySettlementAdapter row holder to its four views: the constructor finds each one
 * by id in the row view and casts it to the field's type, and unbind nulls the fields so the
 * holder stops referring to the row.
 */
package com.example.qsd.edictionary.module.memory.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.qsd.edictionary.R;
import com.example.qsd.edictionary.widget.SquareImageView;

public class MemorySettlementAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MemorySettlementAdapter.ViewHolder target;

  @UiThread
  public MemorySettlementAdapter$ViewHolder_ViewBinding(MemorySettlementAdapter.ViewHolder target, View source) {
    this.target = target;

    // Every lookup is required and throws when the id is absent or the view has another class, so
    // a layout change shows up as soon as a row is bound.
    target.ivItemImage = Utils.findRequiredViewAsType(source, R.id.iv_item_image, "field 'ivItemImage'", SquareImageView.class);
    target.rlBg = Utils.findRequiredViewAsType(source, R.id.rl_bg, "field 'rlBg'", RelativeLayout.class);
    target.tvItemText = Utils.findRequiredViewAsType(source, R.id.tv_item_text, "field 'tvItemText'", TextView.class);
    target.btnItemTag = Utils.findRequiredViewAsType(source, R.id.btn_item_tag, "field 'btnItemTag'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MemorySettlementAdapter.ViewHolder target = this.target;
    // Each binding can be cleared only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivItemImage = null;
    target.rlBg = null;
    target.tvItemText = null;
    target.btnItemTag = null;
  }
}
