/*
 * Connects the three view fields of an ExerciseTabFragment to views found by id in a source view,
 * and clears them again on unbind. The constructor sets the fields, and unbind nulls them and
 * drops the target, so unbind can run only once.
 */
package com.example.qsd.edictionary.module.main.exe;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.qsd.edictionary.R;
import com.example.qsd.edictionary.widget.EmptyLayout;
import com.example.qsd.edictionary.widget.ExpandableGridView;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;

public class ExerciseTabFragment_ViewBinding implements Unbinder {
  private ExerciseTabFragment target;

  @UiThread
  public ExerciseTabFragment_ViewBinding(ExerciseTabFragment target, View source) {
    this.target = target;

    // Each lookup requires the view to exist with the given type, and the quoted field name is
    // used to describe a failure.
    target.gridView = Utils.findRequiredViewAsType(source, R.id.gride_exe, "field 'gridView'", ExpandableGridView.class);
    target.pullToRefreshLayout = Utils.findRequiredViewAsType(source, R.id.exe_pull, "field 'pullToRefreshLayout'", PullToRefreshLayout.class);
    target.itemEmptyLayout = Utils.findRequiredViewAsType(source, R.id.item_empty_layout, "field 'itemEmptyLayout'", EmptyLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExerciseTabFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped before its fields are cleared, so the binding no longer
    // holds the fragment.
    this.target = null;

    target.gridView = null;
    target.pullToRefreshLayout = null;
    target.itemEmptyLayout = null;
  }
}
