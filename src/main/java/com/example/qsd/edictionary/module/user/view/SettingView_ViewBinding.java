/*
 * Connects SettingView to its layout. The constructor looks up each required view and assigns it
 * to the matching public field. For interactive views it also keeps the raw view and installs a
 * listener that forwards to onClick or onCheckedChanged. unbind throws if it has already run;
 * otherwise it nulls every field, removes each installed listener and clears the kept views before
 * the base binding releases its own.
 */
package com.example.qsd.edictionary.module.user.view;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.qsd.edictionary.R;
import com.example.qsd.edictionary.common.BaseView_ViewBinding;

public class SettingView_ViewBinding extends BaseView_ViewBinding {
  /**
   * Non-null from construction until unbind, which uses it to detect a second call.
   */
  private SettingView target;

  /**
   * Each of these views has a listener and is kept so unbind can remove it; views bound only as
   * fields are not kept.
   */
  private View llUpdatePasswordView;

  private View noticeSwitchView;

  private View btnSwitchAccountView;

  private View btnLoginOutView;

  private View llPhoneView;

  private View llWxView;

  private View llQqView;

  private View llWbView;

  @UiThread
  public SettingView_ViewBinding(final SettingView target, View source) {
    // The base binding is set up first, so the shared title bar fields are bound before this
    // class's own fields.
    super(target, source);

    this.target = target;

    View view;
    // When a view is both a field and a click target, it is found once and then cast for the
    // field, so one lookup serves both. The description string names both uses in any error raised
    // when the view is missing or has the wrong type.
    view = Utils.findRequiredView(source, R.id.ll_update_password, "field 'llUpdatePassword' and method 'onClick'");
    target.llUpdatePassword = Utils.castView(view, R.id.ll_update_password, "field 'llUpdatePassword'", LinearLayout.class);
    llUpdatePasswordView = view;
    // Every click row and button shares target.onClick, which tells them apart by view id. The
    // debouncing wrapper ignores clicks that follow the first before the main thread moves on.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These views get only a field and no listener, so nothing is kept for them for unbind.
    target.ivPhone = Utils.findRequiredViewAsType(source, R.id.iv_phone, "field 'ivPhone'", ImageView.class);
    target.ivWx = Utils.findRequiredViewAsType(source, R.id.iv_wx, "field 'ivWx'", ImageView.class);
    target.ivQq = Utils.findRequiredViewAsType(source, R.id.iv_qq, "field 'ivQq'", ImageView.class);
    target.ivWb = Utils.findRequiredViewAsType(source, R.id.iv_wb, "field 'ivWb'", ImageView.class);
    target.llClearCache = Utils.findRequiredViewAsType(source, R.id.ll_clear_cache, "field 'llClearCache'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.notice_switch, "field 'noticeSwitch' and method 'onCheckedChanged'");
    target.noticeSwitch = Utils.castView(view, R.id.notice_switch, "field 'noticeSwitch'", Switch.class);
    noticeSwitchView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckedChanged(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_switch_account, "field 'btnSwitchAccount' and method 'onClick'");
    target.btnSwitchAccount = Utils.castView(view, R.id.btn_switch_account, "field 'btnSwitchAccount'", Button.class);
    btnSwitchAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login_out, "field 'btnLoginOut' and method 'onClick'");
    target.btnLoginOut = Utils.castView(view, R.id.btn_login_out, "field 'btnLoginOut'", Button.class);
    btnLoginOutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The phone row is wired like the other rows; what a tap does depends on whether onClick has a
    // case for its id.
    view = Utils.findRequiredView(source, R.id.ll_phone, "field 'llPhone' and method 'onClick'");
    target.llPhone = Utils.castView(view, R.id.ll_phone, "field 'llPhone'", LinearLayout.class);
    llPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_wx, "field 'llWx' and method 'onClick'");
    target.llWx = Utils.castView(view, R.id.ll_wx, "field 'llWx'", LinearLayout.class);
    llWxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_qq, "field 'llQq' and method 'onClick'");
    target.llQq = Utils.castView(view, R.id.ll_qq, "field 'llQq'", LinearLayout.class);
    llQqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_wb, "field 'llWb' and method 'onClick'");
    target.llWb = Utils.castView(view, R.id.ll_wb, "field 'llWb'", LinearLayout.class);
    llWbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SettingView target = this.target;
    // A second call fails here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are cleared on the target itself, so SettingView drops its view references too.
    target.llUpdatePassword = null;
    target.ivPhone = null;
    target.ivWx = null;
    target.ivQq = null;
    target.ivWb = null;
    target.llClearCache = null;
    target.noticeSwitch = null;
    target.btnSwitchAccount = null;
    target.btnLoginOut = null;
    target.llPhone = null;
    target.llWx = null;
    target.llQq = null;
    target.llWb = null;

    llUpdatePasswordView.setOnClickListener(null);
    llUpdatePasswordView = null;
    ((CompoundButton) noticeSwitchView).setOnCheckedChangeListener(null);
    noticeSwitchView = null;
    btnSwitchAccountView.setOnClickListener(null);
    btnSwitchAccountView = null;
    btnLoginOutView.setOnClickListener(null);
    btnLoginOutView = null;
    llPhoneView.setOnClickListener(null);
    llPhoneView = null;
    llWxView.setOnClickListener(null);
    llWxView = null;
    llQqView.setOnClickListener(null);
    llQqView = null;
    llWbView.setOnClickListener(null);
    llWbView = null;

    // The base binding releases its fields last.
    super.unbind();
  }
}
