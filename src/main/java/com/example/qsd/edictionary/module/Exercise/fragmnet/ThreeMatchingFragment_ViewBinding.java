/*
 * Connects the fragment's five view fields to their views by id once the base binding has bound
 * its own fields, checking each view's type as it is found. unbind clears those fields and the
 * target, then hands off to the base unbind. A second unbind throws.
 */
package com.example.qsd.edictionary.module.Exercise.fragmnet;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import com.example.qsd.edictionary.R;
import com.example.qsd.edictionary.module.base.ExerciseFragment_ViewBinding;
import com.example.qsd.edictionary.widget.ThreeMatchView;

public class ThreeMatchingFragment_ViewBinding extends ExerciseFragment_ViewBinding {
  private ThreeMatchingFragment target;

  @UiThread
  public ThreeMatchingFragment_ViewBinding(ThreeMatchingFragment target, View source) {
    super(target, source);

    this.target = target;

    target.leftMatchingLl = Utils.findRequiredViewAsType(source, R.id.left_matching_ll, "field 'leftMatchingLl'", LinearLayout.class);
    target.threeMatchingLine = Utils.findRequiredViewAsType(source, R.id.left_matching_line, "field 'threeMatchingLine'", ThreeMatchView.class);
    target.middleMatchingLl = Utils.findRequiredViewAsType(source, R.id.middle_matching_ll, "field 'middleMatchingLl'", LinearLayout.class);
    target.rightMatchingLl = Utils.findRequiredViewAsType(source, R.id.right_matching_ll, "field 'rightMatchingLl'", LinearLayout.class);
    target.itemMatchingLl = Utils.findRequiredViewAsType(source, R.id.item_matching_ll, "field 'itemMatchingLl'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ThreeMatchingFragment target = this.target;
    // Clearing the target first is what makes any repeated unbind fail at this line.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.leftMatchingLl = null;
    target.threeMatchingLine = null;
    target.middleMatchingLl = null;
    target.rightMatchingLl = null;
    target.itemMatchingLl = null;

    super.unbind();
  }
}
