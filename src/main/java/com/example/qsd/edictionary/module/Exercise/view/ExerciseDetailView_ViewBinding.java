/*
 * Wires an ExerciseDetailView to a view tree. Every annotated view field is looked up by id and
 * cast, and the list view gets an item-click listener that forwards to onItemClick. The tips row
 * and pay button both forward to onClick(View), and the two tab radio buttons forward to
 * radioButtonClick. Each view that gets a listener is also kept in a field here so unbind can
 * detach it. unbind nulls all the view fields on the target, detaches the five listeners and then
 * runs the base cleanup; it throws if the bindings were already cleared.
 */
package com.example.qsd.edictionary.module.Exercise.view;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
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

public class ExerciseDetailView_ViewBinding extends BaseView_ViewBinding {
  private ExerciseDetailView target;

  /**
   * These fields hold the five views that get listeners; the two radio buttons have no field on
   * the target, so these are the only handles unbind has to them.
   */
  private View courseListItemView;

  private View itemCourseTipsView;

  private View btnPayView;

  private View rbCourseCatalogView;

  private View rbCourseIntroductionView;

  @UiThread
  public ExerciseDetailView_ViewBinding(ExerciseDetailView target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws at bind time if the id is missing or the view has another type, and the
    // message names the field.
    target.ivCoursePic = Utils.findRequiredViewAsType(source, R.id.iv_course_pic, "field 'ivCoursePic'", ImageView.class);
    target.tvCourseName = Utils.findRequiredViewAsType(source, R.id.tv_course_name, "field 'tvCourseName'", TextView.class);
    target.tvCourseEdition = Utils.findRequiredViewAsType(source, R.id.tv_course_edition, "field 'tvCourseEdition'", TextView.class);
    target.tvCourseNum = Utils.findRequiredViewAsType(source, R.id.tv_course_num, "field 'tvCourseNum'", TextView.class);
    target.tvCourseStudy = Utils.findRequiredViewAsType(source, R.id.tv_course_study, "field 'tvCourseStudy'", TextView.class);
    target.tvCourseDirect = Utils.findRequiredViewAsType(source, R.id.tv_course_direct, "field 'tvCourseDirect'", TextView.class);
    target.rlCourseInfo = Utils.findRequiredViewAsType(source, R.id.rl_course_info, "field 'rlCourseInfo'", RelativeLayout.class);
    target.radioGroupMain = Utils.findRequiredViewAsType(source, R.id.radio_group_main, "field 'radioGroupMain'", RadioGroup.class);
    View view;
    // One lookup serves both the field and the listener; castView then checks that the view is a
    // ListView.
    view = Utils.findRequiredView(source, R.id.course_list_view, "field 'courseListView' and method 'onItemClick'");
    target.courseListView = Utils.castView(view, R.id.course_list_view, "field 'courseListView'", ListView.class);
    courseListItemView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        // Position and id are forwarded unchanged, so onItemClick checks the raw ListView position
        // against the activity's unit list.
        target.onItemClick(p0, p1, p2, p3);
      }
    });
    target.tvCourseIntroduction = Utils.findRequiredViewAsType(source, R.id.tv_course_introduction, "field 'tvCourseIntroduction'", TextView.class);
    target.llCourseIntroduce = Utils.findRequiredViewAsType(source, R.id.ll_course_introduce, "field 'llCourseIntroduce'", LinearLayout.class);
    // The tips row and pay button share onClick(View), which tells them apart by view id.
    view = Utils.findRequiredView(source, R.id.item_course_tips, "field 'tvCourseTips' and method 'onClick'");
    target.tvCourseTips = Utils.castView(view, R.id.item_course_tips, "field 'tvCourseTips'", IconTextView.class);
    itemCourseTipsView = view;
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
    target.llToPay = Utils.findRequiredViewAsType(source, R.id.ll_to_pay, "field 'llToPay'", LinearLayout.class);
    target.btnPayPrice = Utils.findRequiredViewAsType(source, R.id.btn_pay_price, "field 'btnPayPrice'", TextView.class);
    target.rlRootView = Utils.findRequiredViewAsType(source, R.id.rl_root_view, "field 'rlRootView'", RelativeLayout.class);
    // The radio buttons are bound only for clicks and get no field on the target.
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
    ExerciseDetailView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first so a second unbind fails at the check above instead of touching
    // fields already nulled.
    this.target = null;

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
    target.llToPay = null;
    target.btnPayPrice = null;
    target.rlRootView = null;

    ((AdapterView<?>) courseListItemView).setOnItemClickListener(null);
    courseListItemView = null;
    itemCourseTipsView.setOnClickListener(null);
    itemCourseTipsView = null;
    btnPayView.setOnClickListener(null);
    btnPayView = null;
    rbCourseCatalogView.setOnClickListener(null);
    rbCourseCatalogView = null;
    rbCourseIntroductionView.setOnClickListener(null);
    rbCourseIntroductionView = null;

    // The base binding is cleaned up last, after this class's own fields and listeners.
    super.unbind();
  }
}
