/*
 * Binds the view fields of a ProblemAdapter.FirstViewHolder to the child views of an inflated row,
 * and clears them again on unbind. The constructor finds each id under the source view, casts it
 * to the field's type and stores it in the holder. unbind nulls the same fields and the stored
 * target, so each binding can be cleared only once.
 */
package com.example.qsd.edictionary.module.problem.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.qsd.edictionary.R;
import com.example.qsd.edictionary.module.dialog.XCRoundImageView;

public class ProblemAdapter$FirstViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled. unbind sets this to null, and that null is what marks the
   * binding as already cleared.
   */
  private ProblemAdapter.FirstViewHolder target;

  @UiThread
  public ProblemAdapter$FirstViewHolder_ViewBinding(ProblemAdapter.FirstViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing under source or the view has another
    // type. The quoted text names the field in that error message.
    target.headImage = Utils.findRequiredViewAsType(source, R.id.head_image, "field 'headImage'", XCRoundImageView.class);
    target.nickName = Utils.findRequiredViewAsType(source, R.id.nick_name, "field 'nickName'", TextView.class);
    target.problemTitle = Utils.findRequiredViewAsType(source, R.id.problem_title, "field 'problemTitle'", TextView.class);
    target.problemTime = Utils.findRequiredViewAsType(source, R.id.problem_time, "field 'problemTime'", TextView.class);
    target.problemNum = Utils.findRequiredViewAsType(source, R.id.problem_num, "field 'problemNum'", TextView.class);
    target.problemFabulous = Utils.findRequiredViewAsType(source, R.id.problem_fabulous, "field 'problemFabulous'", TextView.class);
    target.problemItem = Utils.findRequiredViewAsType(source, R.id.problem_item, "field 'problemItem'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProblemAdapter.FirstViewHolder target = this.target;
    // A second unbind throws instead of doing nothing, because the first call already nulled
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headImage = null;
    target.nickName = null;
    target.problemTitle = null;
    target.problemTime = null;
    target.problemNum = null;
    target.problemFabulous = null;
    target.problemItem = null;
  }
}
