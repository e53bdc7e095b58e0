/*
 * Binds a UniversalAdapter card holder to its seven views by looking each one up by id in the item
 * view: the front and back faces, their texts, the image and the card root. Unbind releases all of
 * them so the holder no longer keeps the views reachable.
 */
package com.example.qsd.edictionary.module.memory.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.qsd.edictionary.R;

public class UniversalAdapter$ViewHolder_ViewBinding implements Unbinder {
  private UniversalAdapter.ViewHolder target;

  @UiThread
  public UniversalAdapter$ViewHolder_ViewBinding(UniversalAdapter.ViewHolder target, View source) {
    this.target = target;

    // Every lookup is required, so an item layout that lacks one of these ids, or uses another
    // view class for it, throws here.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvBack = Utils.findRequiredViewAsType(source, R.id.tv_back, "field 'tvBack'", TextView.class);
    target.llBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'llBack'", RelativeLayout.class);
    target.tvFront = Utils.findRequiredViewAsType(source, R.id.tv_front, "field 'tvFront'", TextView.class);
    target.tvFrontTip = Utils.findRequiredViewAsType(source, R.id.tv_front_tip, "field 'tvFrontTip'", TextView.class);
    target.llFront = Utils.findRequiredViewAsType(source, R.id.ll_front, "field 'llFront'", RelativeLayout.class);
    target.rlCardRoot = Utils.findRequiredViewAsType(source, R.id.rl_card_root, "field 'rlCardRoot'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UniversalAdapter.ViewHolder target = this.target;
    // A double unbind throws here instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the guard above trips on any later call.
    this.target = null;

    target.ivBack = null;
    target.tvBack = null;
    target.llBack = null;
    target.tvFront = null;
    target.tvFrontTip = null;
    target.llFront = null;
    target.rlCardRoot = null;
  }
}
