/*
 * Wires a LoginView to its layout. The constructor first lets BaseView_ViewBinding bind the shared
 * views, then finds the login form's edit texts, buttons, icons and checkbox by id and stores them
 * in the target's fields. Six views get debouncing listeners that all call the single
 * target.onClick, so onClick must tell them apart by the view it receives. unbind nulls the
 * fields, detaches the six listeners and calls the base unbind last.
 */
package com.example.qsd.edictionary.module.user.view;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.qsd.edictionary.R;
import com.example.qsd.edictionary.common.BaseView_ViewBinding;

/**
 * Sets LoginView's fields and routes six views to its shared onClick.
 */
public class LoginView_ViewBinding extends BaseView_ViewBinding {
  private LoginView target;

  /**
   * The six View fields hold the clickable views so unbind can remove their listeners, since by
   * then the target's own fields are already null.
   */
  private View forgetView;

  private View loginView;

  private View wxLoginView;

  private View qqLoginView;

  private View wbLoginView;

  private View tvRightOperationView;

  @UiThread
  public LoginView_ViewBinding(final LoginView target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each findRequiredViewAsType call throws if the id is missing or the view has another type,
    // so a layout mismatch fails at bind time rather than later.
    target.username = Utils.findRequiredViewAsType(source, R.id.username, "field 'username'", EditText.class);
    target.password = Utils.findRequiredViewAsType(source, R.id.password, "field 'password'", EditText.class);
    // For clickable views, the lookup and the cast are split so the same View is both stored in
    // the target's field and kept here for removing the listener.
    view = Utils.findRequiredView(source, R.id.forget, "field 'forget' and method 'onClick'");
    target.forget = Utils.castView(view, R.id.forget, "field 'forget'", TextView.class);
    forgetView = view;
    // Each listener passes on the clicked view, so onClick receives, for example, the qqLogin view
    // and can branch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login, "field 'login' and method 'onClick'");
    target.login = Utils.castView(view, R.id.login, "field 'login'", Button.class);
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.textLogin = Utils.findRequiredViewAsType(source, R.id.text_login, "field 'textLogin'", TextView.class);
    view = Utils.findRequiredView(source, R.id.wxLogin, "field 'wxLogin' and method 'onClick'");
    target.wxLogin = Utils.castView(view, R.id.wxLogin, "field 'wxLogin'", ImageView.class);
    wxLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.qqLogin, "field 'qqLogin' and method 'onClick'");
    target.qqLogin = Utils.castView(view, R.id.qqLogin, "field 'qqLogin'", ImageView.class);
    qqLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.wbLogin, "field 'wbLogin' and method 'onClick'");
    target.wbLogin = Utils.castView(view, R.id.wbLogin, "field 'wbLogin'", ImageView.class);
    wbLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.loginDelete = Utils.findRequiredViewAsType(source, R.id.login_delete, "field 'loginDelete'", ImageView.class);
    target.registerAgreement = Utils.findRequiredViewAsType(source, R.id.register_agreement, "field 'registerAgreement'", TextView.class);
    // loginDelete, registerAgreement and loginEyes get no listeners in this binding.
    target.loginEyes = Utils.findRequiredViewAsType(source, R.id.login_eyes, "field 'loginEyes'", CheckBox.class);
    // The right-hand title button has its field in BaseView; only the click is bound here.
    view = Utils.findRequiredView(source, R.id.tv_right_operation, "method 'onClick'");
    tvRightOperationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LoginView target = this.target;
    // Throws on a second call, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls exactly the eleven fields that the constructor set on the target.
    target.username = null;
    target.password = null;
    target.forget = null;
    target.login = null;
    target.textLogin = null;
    target.wxLogin = null;
    target.qqLogin = null;
    target.wbLogin = null;
    target.loginDelete = null;
    target.registerAgreement = null;
    target.loginEyes = null;

    // Removing each listener drops the anonymous class's reference to target; nulling the saved
    // views then releases them.
    forgetView.setOnClickListener(null);
    forgetView = null;
    loginView.setOnClickListener(null);
    loginView = null;
    wxLoginView.setOnClickListener(null);
    wxLoginView = null;
    qqLoginView.setOnClickListener(null);
    qqLoginView = null;
    wbLoginView.setOnClickListener(null);
    wbLoginView = null;
    tvRightOperationView.setOnClickListener(null);
    tvRightOperationView = null;

    // The base unbind runs last, after this subclass has released its own views.
    super.unbind();
  }
}
