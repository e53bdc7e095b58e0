/*
 * Wires a CourseDetailView to its layout: the constructor finds each required view under source,
 * stores it in the target's public fields, and attaches listeners. Clicks go to target.onClick or
 * target.radioButtonClick, and list-item taps go to target.onItemClick. The base binding runs
 * first through super. unbind reverses this: it clears the target's fields, detaches every
 * listener, then calls super.unbind last. Views that carry a listener are kept in private fields
 * so unbind can still reach them after the target's fields are nulled. Construction must happen on
 * the UI thread, and unbind may run only once.
 */
package com.example.qsd.edictionary.module.course.view;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.qsd.edictionary.R;
import com.example.qsd.edictionary.common.BaseView_ViewBinding;
import com.example.qsd.edictionary.widget.IconTextView;
import com.example.qsd.edictionary.widget.RoundImageView;

public class CourseDetailView_ViewBinding extends BaseView_ViewBinding {
  /**
   * Non-null from construction until unbind, which uses null here as its already-cleared marker.
   */
  private CourseDetailView target;

  /**
   * Each of these holds a view that was given a listener, including the two radio buttons that
   * have no field on the target, so unbind can detach it.
   */
  private View tvCourseStudyView;
  private View tvCourseDirectView;
  private View courseListItemView;
  private View tvCourseTipsView;
  private View btnPayView;
  private View tvCourseLastView;
  private View rbCourseCatalogView;
  private View rbCourseIntroductionView;

  @UiThread
  public CourseDetailView_ViewBinding(final CourseDetailView target, View source) {
    super(target, source);

    this.target = target;

    // Reused for every view that needs both a field and a listener; each findRequiredView call
    // throws if the id is missing from source, naming the field or method in the message.
    View view;
    target.ivCoursePic = Utils.findRequiredViewAsType(source, R.id.iv_course_pic, "field 'ivCoursePic'", RoundImageView.class);
    target.tvCourseName = Utils.findRequiredViewAsType(source, R.id.tv_course_name, "field 'tvCourseName'", TextView.class);
    target.tvCourseEdition = Utils.findRequiredViewAsType(source, R.id.tv_course_edition, "field 'tvCourseEdition'", TextView.class);
    target.tvCourseNum = Utils.findRequiredViewAsType(source, R.id.tv_course_num, "field 'tvCourseNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_course_study, "field 'tvCourseStudy' and method 'onClick'");
    // castView checks the found view against the given class and throws on a mismatch, so a type
    // change in the layout fails here rather than at first use.
    target.tvCourseStudy = Utils.castView(view, R.id.tv_course_study, "field 'tvCourseStudy'", TextView.class);
    tvCourseStudyView = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier debounced click's
    // re-enable post is still pending on the main thread. That gate is shared by every such
    // listener, so two fast taps on different buttons yield only one onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_course_direct, "field 'tvCourseDirect' and method 'onClick'");
    target.tvCourseDirect = Utils.castView(view, R.id.tv_course_direct, "field 'tvCourseDirect'", TextView.class);
    tvCourseDirectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Plain lookups: the view is found and type-checked in one call, with no listener attached.
    target.rlCourseInfo = Utils.findRequiredViewAsType(source, R.id.rl_course_info, "field 'rlCourseInfo'", RelativeLayout.class);
    target.radioGroupMain = Utils.findRequiredViewAsType(source, R.id.radio_group_main, "field 'radioGroupMain'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.course_list_view, "field 'courseListView' and method 'onItemClick'");
    target.courseListView = Utils.castView(view, R.id.course_list_view, "field 'courseListView'", ListView.class);
    courseListItemView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        target.onItemClick(p0, p1, p2, p3);
      }
    });
    target.tvCourseIntroduction = Utils.findRequiredViewAsType(source, R.id.tv_course_introduction, "field 'tvCourseIntroduction'", TextView.class);
    target.llCourseIntroduce = Utils.findRequiredViewAsType(source, R.id.ll_course_introduce, "field 'llCourseIntroduce'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.item_course_tips, "field 'tvCourseTips' and method 'onClick'");
    // The tips item is bound as an IconTextView, so the view at item_course_tips must be that
    // class or a subclass.
    target.tvCourseTips = Utils.castView(view, R.id.item_course_tips, "field 'tvCourseTips'", IconTextView.class);
    tvCourseTipsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_pay, "field 'btnPay' and method 'onClick'");
    target.btnPay = Utils.castView(view, R.id.btn_pay, "field 'btnPay'", Button.class);
    btnPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.btnPayPrice = Utils.findRequiredViewAsType(source, R.id.btn_pay_price, "field 'btnPayPrice'", TextView.class);
    target.llToPay = Utils.findRequiredViewAsType(source, R.id.ll_to_pay, "field 'llToPay'", LinearLayout.class);
    target.rlRootView = Utils.findRequiredViewAsType(source, R.id.rl_root_view, "field 'rlRootView'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_course_last, "field 'tvCourseLast' and method 'onClick'");
    target.tvCourseLast = Utils.castView(view, R.id.tv_course_last, "field 'tvCourseLast'", IconTextView.class);
    tvCourseLastView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The catalog and introduction buttons are looked up only for their click handler, so the
    // target gets no field for them and only this binding keeps a reference.
    view = Utils.findRequiredView(source, R.id.rb_course_catalog, "method 'radioButtonClick'");
    rbCourseCatalogView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.radioButtonClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_course_introduction, "method 'radioButtonClick'");
    rbCourseIntroductionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.radioButtonClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CourseDetailView target = this.target;
    // A second unbind throws here, because the first call nulls this.target before doing anything
    // else.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this block every view field on the target is null, so later use of them on the target
    // fails with a NullPointerException instead of touching a released layout.
    target.ivCoursePic = null;
    target.tvCourseName = null;
    target.tvCourseEdition = null;
    target.tvCourseNum = null;
    target.tvCourseStudy = null;
    target.tvCourseDirect = null;
    target.rlCourseInfo = null;
    target.radioGroupMain = null;
    target.courseListView = null;
    target.tvCourseIntroduction = null;
    target.llCourseIntroduce = null;
    target.tvCourseTips = null;
    target.btnPay = null;
    target.btnPayPrice = null;
    target.llToPay = null;
    target.rlRootView = null;
    target.tvCourseLast = null;

    // Removing the listeners stops these views from holding the anonymous listeners, each of which
    // captured target.
    tvCourseStudyView.setOnClickListener(null);
    tvCourseStudyView = null;
    tvCourseDirectView.setOnClickListener(null);
    tvCourseDirectView = null;
    ((AdapterView<?>) courseListItemView).setOnItemClickListener(null);
    courseListItemView = null;
    tvCourseTipsView.setOnClickListener(null);
    tvCourseTipsView = null;
    btnPayView.setOnClickListener(null);
    btnPayView = null;
    tvCourseLastView.setOnClickListener(null);
    tvCourseLastView = null;
    rbCourseCatalogView.setOnClickListener(null);
    rbCourseCatalogView = null;
    rbCourseIntroductionView.setOnClickListener(null);
    rbCourseIntroductionView = null;

    // The base binding is released last, after this subclass has cleared its own fields and
    // listeners.
    super.unbind();
  }
}
