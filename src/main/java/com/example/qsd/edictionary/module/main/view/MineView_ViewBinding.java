/*
 * The constructor lets the base binding go first, then looks up six profile views by id and stores
 * them in MineView's fields. Each of the eight rows gets a listener that forwards to
 * MineView.onClick. The row views are kept in private fields rather than on MineView, because
 * unbind needs them to take the listeners off again. unbind works in reverse: it clears MineView's
 * fields, detaches and drops the row views, and only then lets the base binding clear its own
 * part.
 */
package com.example.qsd.edictionary.module.main.view;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.qsd.edictionary.R;
import com.example.qsd.edictionary.common.BaseView_ViewBinding;
import com.example.qsd.edictionary.module.dialog.XCRoundImageView;

/**
 * Binds MineView's profile views and routes its eight rows to onClick; the toolbar is bound by
 * BaseView_ViewBinding. unbind() may run only once.
 */
public class MineView_ViewBinding extends BaseView_ViewBinding {
  /**
   * Set in the constructor and nulled by unbind; a null here is how a repeated unbind is detected.
   */
  private MineView target;

  /**
   * These eight views are held only so unbind can remove their listeners. MineView has no field
   * for any of them.
   */
  private View llMineInfoView;
  private View llInviteFriendView;
  private View llFeedbackView;
  private View llFavoriteView;
  private View llContactUsView;
  private View llAboutUsView;
  private View llSettingView;
  private View llIntegralView;

  @UiThread
  public MineView_ViewBinding(final MineView target, View source) {
    // The base binding uses the same source view, so the toolbar is bound before any of the views
    // below.
    super(target, source);

    this.target = target;

    View view;
    // The quoted text only names the field in the exception thrown when the id is missing or the
    // view is not of the given class.
    target.ivHeadImage = Utils.findRequiredViewAsType(source, R.id.iv_head_image, "field 'ivHeadImage'", XCRoundImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.tvSchoolClass = Utils.findRequiredViewAsType(source, R.id.tv_school_class, "field 'tvSchoolClass'", TextView.class);
    target.tvStudyBeans = Utils.findRequiredViewAsType(source, R.id.tv_study_beans, "field 'tvStudyBeans'", TextView.class);
    target.tvIntegral = Utils.findRequiredViewAsType(source, R.id.tv_integral, "field 'tvIntegral'", TextView.class);
    target.tvCallPhone = Utils.findRequiredViewAsType(source, R.id.tv_call_phone, "field 'tvCallPhone'", TextView.class);
    // Every row calls the same onClick, which tells them apart by view id. The debouncing
    // listener drops a fast repeat tap.
    view = Utils.findRequiredView(source, R.id.ll_mine_info, "method 'onClick'");
    // Kept so that unbind can reach this row after the local variable is reused for the next one.
    llMineInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // This uses the constructor's final target parameter, not the field, so it keeps working
        // while the field is cleared by unbind.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_invite_friend, "method 'onClick'");
    llInviteFriendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_feedback, "method 'onClick'");
    llFeedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_favorite, "method 'onClick'");
    llFavoriteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_contact_us, "method 'onClick'");
    llContactUsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_about_us, "method 'onClick'");
    llAboutUsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_setting, "method 'onClick'");
    llSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_integral, "method 'onClick'");
    llIntegralView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MineView target = this.target;
    // A second unbind() fails here, before anything else is cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so a second call stops at the check above.
    this.target = null;

    target.ivHeadImage = null;
    target.tvUserName = null;
    target.tvSchoolClass = null;
    target.tvStudyBeans = null;
    target.tvIntegral = null;
    target.tvCallPhone = null;

    // Removing each listener drops the anonymous class that holds MineView, so the row views no
    // longer point at it.
    llMineInfoView.setOnClickListener(null);
    llMineInfoView = null;
    llInviteFriendView.setOnClickListener(null);
    llInviteFriendView = null;
    llFeedbackView.setOnClickListener(null);
    llFeedbackView = null;
    llFavoriteView.setOnClickListener(null);
    llFavoriteView = null;
    llContactUsView.setOnClickListener(null);
    llContactUsView = null;
    llAboutUsView.setOnClickListener(null);
    llAboutUsView = null;
    llSettingView.setOnClickListener(null);
    llSettingView = null;
    llIntegralView.setOnClickListener(null);
    llIntegralView = null;

    // Called last, so the base binding clears its views only after this class has finished. A
    // repeated call has already thrown before reaching this point.
    super.unbind();
  }
}
