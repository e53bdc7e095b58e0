/*
 * Wires a UnitListView to its layout: the constructor looks up each required child view by id,
 * stores it in the target's fields and sends debounced clicks on tv_course_last to
 * onCourseLastClick, while unbind clears all of it again. The base binding runs first in the
 * constructor and last in unbind, so its fields are set before these and cleared after them.
 */
package com.example.qsd.edictionary.module.course.view;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.qsd.edictionary.R;
import com.example.qsd.edictionary.common.BaseView_ViewBinding;
import com.example.qsd.edictionary.widget.IconTextView;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;

public class UnitListView_ViewBinding extends BaseView_ViewBinding {
  private UnitListView target;

  /**
   * Kept only so unbind can detach the click listener; the other views get no listener and need no
   * such handle.
   */
  private View tvCourseLastView;

  @UiThread
  public UnitListView_ViewBinding(final UnitListView target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_course_last, "field 'tvCourseLast' and method 'onCourseLastClick'");
    target.tvCourseLast = Utils.castView(view, R.id.tv_course_last, "field 'tvCourseLast'", IconTextView.class);
    tvCourseLastView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCourseLastClick();
      }
    });
    target.unitListView = Utils.findRequiredViewAsType(source, R.id.unit_list_view, "field 'unitListView'", GridView.class);
    target.wordDetailFrame = Utils.findRequiredViewAsType(source, R.id.word_detail_frame, "field 'wordDetailFrame'", FrameLayout.class);
    target.listRefresh = Utils.findRequiredViewAsType(source, R.id.list_refresh, "field 'listRefresh'", PullToRefreshLayout.class);
  }

  @Override
  public void unbind() {
    UnitListView target = this.target;
    // A second unbind fails here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCourseLast = null;
    target.unitListView = null;
    target.wordDetailFrame = null;
    target.listRefresh = null;

    tvCourseLastView.setOnClickListener(null);
    tvCourseLastView = null;

    super.unbind();
  }
}
