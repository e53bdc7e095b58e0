/*
 * Binds the six view fields of TypeParsingLogic.ViewHolder to views looked up by id in an inflated
 * item layout, and later releases them. The constructor fills every field. unbind nulls them all
 * again and may run only once per binding.
 */
package com.example.qsd.edictionary.module.Exercise;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.qsd.edictionary.R;
import com.example.qsd.edictionary.widget.richtext.RichTextViewGroup;

public class TypeParsingLogic$ViewHolder_ViewBinding implements Unbinder {
  private TypeParsingLogic.ViewHolder target;

  @UiThread
  public TypeParsingLogic$ViewHolder_ViewBinding(TypeParsingLogic.ViewHolder target, View source) {
    this.target = target;

    // The quoted field name only feeds the error ButterKnife raises when the id is missing or the
    // view has the wrong type.
    target.tvGroupName = Utils.findRequiredViewAsType(source, R.id.tv_group_name, "field 'tvGroupName'", TextView.class);
    target.tvGroupLeft = Utils.findRequiredViewAsType(source, R.id.tv_group_left, "field 'tvGroupLeft'", RichTextViewGroup.class);
    target.lineLeft = Utils.findRequiredView(source, R.id.line_left, "field 'lineLeft'");
    target.tvGroupMiddle = Utils.findRequiredViewAsType(source, R.id.tv_group_middle, "field 'tvGroupMiddle'", RichTextViewGroup.class);
    target.lineRight = Utils.findRequiredView(source, R.id.line_right, "field 'lineRight'");
    target.tvGroupRight = Utils.findRequiredViewAsType(source, R.id.tv_group_right, "field 'tvGroupRight'", RichTextViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TypeParsingLogic.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The stored target is cleared before the fields, so a second unbind reaches the guard above
    // and throws instead of silently repeating.
    this.target = null;

    target.tvGroupName = null;
    target.tvGroupLeft = null;
    target.lineLeft = null;
    target.tvGroupMiddle = null;
    target.lineRight = null;
    target.tvGroupRight = null;
  }
}
