/*
 * Connects SchoolSearchView to its layout. The constructor fills the edit text and list fields
 * from the source view and routes confirm-button clicks to onRightOperationClick, and unbind
 * undoes all of this.
 */
package com.example.qsd.edictionary.module.user.view;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.qsd.edictionary.R;
import com.example.qsd.edictionary.common.BaseView_ViewBinding;

public class SchoolSearchView_ViewBinding extends BaseView_ViewBinding {
  private SchoolSearchView target;

  /**
   * Kept only so unbind can detach the click listener from the confirm button.
   */
  private View tvRightOperationView;

  @UiThread
  public SchoolSearchView_ViewBinding(final SchoolSearchView target, View source) {
    super(target, source);

    this.target = target;

    target.etSchool = Utils.findRequiredViewAsType(source, R.id.et_school, "field 'etSchool'", EditText.class);
    target.recyclerSchool = Utils.findRequiredViewAsType(source, R.id.recycler_school, "field 'recyclerSchool'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_right_operation, "method 'onRightOperationClick'");
    tvRightOperationView = view;
    // The debouncing wrapper ignores further clicks until the main thread has moved on from the
    // first one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRightOperationClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SchoolSearchView target = this.target;
    // A second unbind throws here, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields on the target lets SchoolSearchView drop its view references.
    target.etSchool = null;
    target.recyclerSchool = null;

    tvRightOperationView.setOnClickListener(null);
    tvRightOperationView = null;

    // The base binding releases its own fields last, after this class's fields.
    super.unbind();
  }
}
