/*
 * Connects a MyCourseView to its layout: the constructor finds each required view under source,
 * fills the target's public fields, and installs debounced listeners. Taps go to target.onClick,
 * or to target.radioButtonClick for the four filter buttons. super binds the base view first.
 * unbind clears the fields and listeners set here before calling super.unbind. Views that receive
 * listeners are held in private fields so they can still be detached after the target's fields are
 * nulled. Construction belongs on the UI thread, and a second unbind throws.
 */
package com.example.qsd.edictionary.module.course.view;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.qsd.edictionary.R;
import com.example.qsd.edictionary.common.BaseView_ViewBinding;
import com.example.qsd.edictionary.widget.EmptyLayout;
import com.example.qsd.edictionary.widget.ExpandableGridView;
import com.example.qsd.edictionary.widget.IconTextView;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;

public class MyCourseView_ViewBinding extends BaseView_ViewBinding {
  /**
   * Cleared by unbind, which treats null as already unbound.
   */
  private MyCourseView target;

  /**
   * Eleven views carry listeners, and eight of them have no field on the target, so these
   * references are the only way to detach them.
   */
  private View courseSearchView;
  private View courseExpandEmptyView;
  private View tvCourseLastView;
  private View btnEmptyActionView;
  private View ivRightOperationView;
  private View btnSureView;
  private View btnResetView;
  private View radioButton1View;
  private View radioButton2View;
  private View radioButton3View;
  private View radioButton4View;

  @UiThread
  public MyCourseView_ViewBinding(final MyCourseView target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each lookup throws if the id is absent from source, and the AsType variant also throws if
    // the view is not the named class.
    target.rlRootView = Utils.findRequiredViewAsType(source, R.id.rl_root_view, "field 'rlRootView'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.course_search, "field 'courseSearch' and method 'onClick'");
    target.courseSearch = Utils.castView(view, R.id.course_search, "field 'courseSearch'", TextView.class);
    courseSearchView = view;
    // Debounced: a tap that lands before an earlier debounced tap's re-enable post has run on the
    // main thread is dropped, even when the earlier tap was on a different button.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llCourseFilter = Utils.findRequiredViewAsType(source, R.id.ll_course_filter, "field 'llCourseFilter'", LinearLayout.class);
    target.courseFilterGrid = Utils.findRequiredViewAsType(source, R.id.course_filter_grid, "field 'courseFilterGrid'", GridView.class);
    target.courseGrid = Utils.findRequiredViewAsType(source, R.id.course_grid, "field 'courseGrid'", ExpandableGridView.class);
    target.courseRefresh = Utils.findRequiredViewAsType(source, R.id.course_refresh, "field 'courseRefresh'", PullToRefreshLayout.class);
    target.itemEmptyLayout = Utils.findRequiredViewAsType(source, R.id.item_empty_layout, "field 'itemEmptyLayout'", EmptyLayout.class);
    // llCourseExpand and vCourseExpand are plain View fields, so they are found without any type
    // check.
    target.llCourseExpand = Utils.findRequiredView(source, R.id.ll_course_expand, "field 'llCourseExpand'");
    view = Utils.findRequiredView(source, R.id.course_expand_empty, "field 'courseExpandEmpty' and method 'onClick'");
    // courseExpandEmpty is also a plain View, so the found view is stored without a cast.
    target.courseExpandEmpty = view;
    courseExpandEmptyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.vCourseExpand = Utils.findRequiredView(source, R.id.v_course_expand, "field 'vCourseExpand'");
    // radioGroupMain is typed LinearLayout here, so the view at this id must be a LinearLayout or
    // a subclass of it, or this lookup throws.
    target.radioGroupMain = Utils.findRequiredViewAsType(source, R.id.radio_group_main, "field 'radioGroupMain'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_course_last, "field 'tvCourseLast' and method 'onClick'");
    target.tvCourseLast = Utils.castView(view, R.id.tv_course_last, "field 'tvCourseLast'", IconTextView.class);
    tvCourseLastView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Bound only for onClick; a missing id still throws, naming the method in the message.
    view = Utils.findRequiredView(source, R.id.btn_empty_action, "method 'onClick'");
    btnEmptyActionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_right_operation, "method 'onClick'");
    ivRightOperationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_sure, "method 'onClick'");
    btnSureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_reset, "method 'onClick'");
    btnResetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // All four filter buttons route to radioButtonClick, which tells them apart by view id and
    // tag.
    view = Utils.findRequiredView(source, R.id.radio_button1, "method 'radioButtonClick'");
    radioButton1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.radioButtonClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.radio_button2, "method 'radioButtonClick'");
    radioButton2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.radioButtonClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.radio_button3, "method 'radioButtonClick'");
    radioButton3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.radioButtonClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.radio_button4, "method 'radioButtonClick'");
    radioButton4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.radioButtonClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MyCourseView target = this.target;
    // this.target is nulled before any clearing, so a repeated call fails fast here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlRootView = null;
    target.courseSearch = null;
    target.llCourseFilter = null;
    target.courseFilterGrid = null;
    target.courseGrid = null;
    target.courseRefresh = null;
    target.itemEmptyLayout = null;
    target.llCourseExpand = null;
    target.courseExpandEmpty = null;
    target.vCourseExpand = null;
    target.radioGroupMain = null;
    target.tvCourseLast = null;

    // Detaching the listeners drops the views' hold on the anonymous listeners that captured
    // target.
    courseSearchView.setOnClickListener(null);
    courseSearchView = null;
    courseExpandEmptyView.setOnClickListener(null);
    courseExpandEmptyView = null;
    tvCourseLastView.setOnClickListener(null);
    tvCourseLastView = null;
    btnEmptyActionView.setOnClickListener(null);
    btnEmptyActionView = null;
    ivRightOperationView.setOnClickListener(null);
    ivRightOperationView = null;
    btnSureView.setOnClickListener(null);
    btnSureView = null;
    btnResetView.setOnClickListener(null);
    btnResetView = null;
    radioButton1View.setOnClickListener(null);
    radioButton1View = null;
    radioButton2View.setOnClickListener(null);
    radioButton2View = null;
    radioButton3View.setOnClickListener(null);
    radioButton3View = null;
    radioButton4View.setOnClickListener(null);
    radioButton4View = null;

    // The base bindings are released after this subclass's own.
    super.unbind();
  }
}
