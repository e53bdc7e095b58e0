/*
 * Binds the views of a user-info layout into the fields of a UserInfoView and sends their click
 * and check events to that view's handler methods. The constructor runs the parent binding first.
 * It then looks up every required id under `source`, casts it where a field type is needed, and
 * attaches a listener. The views that get listeners are also kept here, so that `unbind` can
 * detach them later. `unbind` reverses the work: it clears the target's fields, removes the
 * listeners, and then calls the parent's `unbind`. It may run only once per binding.
 */
package com.example.qsd.edictionary.module.user.view;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.qsd.edictionary.R;
import com.example.qsd.edictionary.common.BaseView_ViewBinding;
import com.example.qsd.edictionary.module.dialog.XCRoundImageView;
import com.example.qsd.edictionary.widget.loopview.LoopView;

public class UserInfoView_ViewBinding extends BaseView_ViewBinding {
  /**
   * Held until `unbind`. A null value marks this binding as already cleared, and `unbind` checks
   * it to refuse a second call.
   */
  private UserInfoView target;

  /**
   * Views that carry a listener are kept so `unbind` can detach the listeners after the target's
   * fields are nulled. The right-operation and back views have no target field, so these fields
   * are the only references to them.
   */
  private View ivHeadPhotoView;
  private View sexSelectorView;
  private View llGradeClassView;
  private View btnSaveView;
  private View btnSchoolSelectView;
  private View tvRightOperationView;
  private View ivLeftBackView;

  @UiThread
  public UserInfoView_ViewBinding(UserInfoView target, View source) {
    // The parent binding is applied before any of this class's fields are set. `unbind` mirrors
    // this by calling the parent last.
    super(target, source);

    this.target = target;

    View view;
    // `findRequiredView` fails with an error that quotes this description if the id is not in the
    // layout. Every id looked up here must therefore be present.
    view = Utils.findRequiredView(source, R.id.iv_head_photo, "field 'ivHeadPhoto' and method 'onClick'");
    // `castView` fails if the found view is not an XCRoundImageView, so the layout's view type
    // must match the field type.
    target.ivHeadPhoto = Utils.castView(view, R.id.iv_head_photo, "field 'ivHeadPhoto'", XCRoundImageView.class);
    ivHeadPhotoView = view;
    // ButterKnife's debouncing listener drops a click that arrives while an earlier click from any
    // such listener has not yet been released on the main thread. A double tap therefore reaches
    // the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All clickable views share one `onClick`, so the target must tell them apart by the view
        // passed in.
        target.onClick(p0);
      }
    });
    target.flHeadPhoto = Utils.findRequiredViewAsType(source, R.id.fl_head_photo, "field 'flHeadPhoto'", RelativeLayout.class);
    target.tvNickNameTitle = Utils.findRequiredViewAsType(source, R.id.tv_nick_name_title, "field 'tvNickNameTitle'", TextView.class);
    target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tv_nick_name, "field 'tvNickName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.sex_selector, "field 'sexSelector' and method 'onCheckedChanged'");
    target.sexSelector = Utils.castView(view, R.id.sex_selector, "field 'sexSelector'", CheckBox.class);
    sexSelectorView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckedChanged(p0, p1);
      }
    });
    target.rlNickName = Utils.findRequiredViewAsType(source, R.id.rl_nick_name, "field 'rlNickName'", RelativeLayout.class);
    target.tvRealNameTitle = Utils.findRequiredViewAsType(source, R.id.tv_real_name_title, "field 'tvRealNameTitle'", TextView.class);
    target.tvRealName = Utils.findRequiredViewAsType(source, R.id.tv_real_name, "field 'tvRealName'", EditText.class);
    target.rlRealName = Utils.findRequiredViewAsType(source, R.id.rl_real_name, "field 'rlRealName'", RelativeLayout.class);
    target.tvSchoolTitle = Utils.findRequiredViewAsType(source, R.id.tv_school_title, "field 'tvSchoolTitle'", TextView.class);
    target.tvSchoolName = Utils.findRequiredViewAsType(source, R.id.tv_school_name, "field 'tvSchoolName'", TextView.class);
    target.rlSchoolTitle = Utils.findRequiredViewAsType(source, R.id.rl_school_title, "field 'rlSchoolTitle'", RelativeLayout.class);
    target.tvGradeClass = Utils.findRequiredViewAsType(source, R.id.tv_grade_class, "field 'tvGradeClass'", TextView.class);
    target.tvGradeName = Utils.findRequiredViewAsType(source, R.id.tv_grade_name, "field 'tvGradeName'", TextView.class);
    target.tvClassName = Utils.findRequiredViewAsType(source, R.id.tv_class_name, "field 'tvClassName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_grade_class, "field 'llGradeClass' and method 'onClick'");
    target.llGradeClass = Utils.castView(view, R.id.ll_grade_class, "field 'llGradeClass'", LinearLayout.class);
    llGradeClassView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.lvGradeName = Utils.findRequiredViewAsType(source, R.id.lv_grade_name, "field 'lvGradeName'", LoopView.class);
    target.lvClassName = Utils.findRequiredViewAsType(source, R.id.lv_class_name, "field 'lvClassName'", LoopView.class);
    target.llGradeClassSelect = Utils.findRequiredViewAsType(source, R.id.ll_grade_class_select, "field 'llGradeClassSelect'", LinearLayout.class);
    // These are bound as plain View with no cast, so any view type in the layout is accepted.
    target.divide = Utils.findRequiredView(source, R.id.divide, "field 'divide'");
    view = Utils.findRequiredView(source, R.id.btn_save, "field 'btnSave' and method 'onClick'");
    target.btnSave = Utils.castView(view, R.id.btn_save, "field 'btnSave'", Button.class);
    btnSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_school_select, "field 'btnSchoolSelect' and method 'onClick'");
    target.btnSchoolSelect = Utils.castView(view, R.id.btn_school_select, "field 'btnSchoolSelect'", Button.class);
    btnSchoolSelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.lineNickView = Utils.findRequiredView(source, R.id.line_nick_view, "field 'lineNickView'");
    target.tvUpdateTip = Utils.findRequiredViewAsType(source, R.id.tv_update_tip, "field 'tvUpdateTip'", TextView.class);
    // Only the listener is bound here and no target field is set. The id is still required, so the
    // layout must contain it.
    view = Utils.findRequiredView(source, R.id.tv_right_operation, "method 'onClick'");
    tvRightOperationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The back view is routed to `leftBackClick` instead of the shared `onClick`.
    view = Utils.findRequiredView(source, R.id.iv_left_back, "method 'leftBackClick'");
    ivLeftBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.leftBackClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    UserInfoView target = this.target;
    // A second `unbind` throws, because the first one set the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // `target` is cleared before the field work, so a failure further down still leaves this
    // binding marked as used.
    this.target = null;

    // Nulling the fields drops the target's references to the layout's views.
    target.ivHeadPhoto = null;
    target.flHeadPhoto = null;
    target.tvNickNameTitle = null;
    target.tvNickName = null;
    target.sexSelector = null;
    target.rlNickName = null;
    target.tvRealNameTitle = null;
    target.tvRealName = null;
    target.rlRealName = null;
    target.tvSchoolTitle = null;
    target.tvSchoolName = null;
    target.rlSchoolTitle = null;
    target.tvGradeClass = null;
    target.tvGradeName = null;
    target.tvClassName = null;
    target.llGradeClass = null;
    target.lvGradeName = null;
    target.lvClassName = null;
    target.llGradeClassSelect = null;
    target.divide = null;
    target.btnSave = null;
    target.btnSchoolSelect = null;
    target.lineNickView = null;
    target.tvUpdateTip = null;

    // Each anonymous listener holds the target, so it is removed from its view before the stored
    // reference is dropped.
    ivHeadPhotoView.setOnClickListener(null);
    ivHeadPhotoView = null;
    ((CompoundButton) sexSelectorView).setOnCheckedChangeListener(null);
    sexSelectorView = null;
    llGradeClassView.setOnClickListener(null);
    llGradeClassView = null;
    btnSaveView.setOnClickListener(null);
    btnSaveView = null;
    btnSchoolSelectView.setOnClickListener(null);
    btnSchoolSelectView = null;
    tvRightOperationView.setOnClickListener(null);
    tvRightOperationView = null;
    ivLeftBackView.setOnClickListener(null);
    ivLeftBackView = null;

    // The parent is unbound last, in the reverse order of the constructor.
    super.unbind();
  }
}
