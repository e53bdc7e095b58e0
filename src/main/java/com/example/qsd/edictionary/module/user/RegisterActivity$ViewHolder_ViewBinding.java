/*
 * Wires the register form's views into a RegisterActivity.ViewHolder through ButterKnife. The base
 * binding runs first, then each form field is found and cast. The send label, the register button
 * and the back arrow get debouncing click listeners, and those three views are kept so that unbind
 * can detach their listeners. unbind clears this class's fields and listeners before handing over
 * to the base unbind.
 */
package com.example.qsd.edictionary.module.user;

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
 * Connects the register ViewHolder fields and its three click handlers to views found in the given
 * source view.
 */
public class RegisterActivity$ViewHolder_ViewBinding extends BaseView_ViewBinding {
  /**
   * Null once unbind has run, so a second unbind throws.
   */
  private RegisterActivity.ViewHolder target;

  private View registerCheckView;

  private View commitView;

  private View ivLeftBackView;

  @UiThread
  public RegisterActivity$ViewHolder_ViewBinding(final RegisterActivity.ViewHolder target, View source) {
    // The base binding runs first, so the fields declared on BaseView are bound before this form's
    // fields.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view is not of the given class,
    // so the layout must match these types.
    target.registerPhone = Utils.findRequiredViewAsType(source, R.id.register_phone, "field 'registerPhone'", EditText.class);
    target.delete = Utils.findRequiredViewAsType(source, R.id.delete, "field 'delete'", ImageView.class);
    target.registerCode = Utils.findRequiredViewAsType(source, R.id.register_code, "field 'registerCode'", EditText.class);
    // The id is register_Check with a capital C, and the layout must use the same spelling.
    view = Utils.findRequiredView(source, R.id.register_Check, "field 'registerCheck' and method 'sendSmsClick'");
    target.registerCheck = Utils.castView(view, R.id.register_Check, "field 'registerCheck'", TextView.class);
    registerCheckView = view;
    // Each click is forwarded to the matching ViewHolder method, and the debouncing listener drops
    // rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendSmsClick(p0);
      }
    });
    target.registerPass = Utils.findRequiredViewAsType(source, R.id.register_pass, "field 'registerPass'", EditText.class);
    target.registerPassEyes = Utils.findRequiredViewAsType(source, R.id.register_pass_eyes, "field 'registerPassEyes'", CheckBox.class);
    target.registerInviterPhone = Utils.findRequiredViewAsType(source, R.id.register_inviter_phone, "field 'registerInviterPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.commit, "field 'commit' and method 'registerClick'");
    target.commit = Utils.castView(view, R.id.commit, "field 'commit'", Button.class);
    commitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.registerClick(p0);
      }
    });
    target.registerAgreement = Utils.findRequiredViewAsType(source, R.id.register_agreement, "field 'registerAgreement'", TextView.class);
    // Only a click is bound here; the back arrow's field is set by the base binding.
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
    RegisterActivity.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.registerPhone = null;
    target.delete = null;
    target.registerCode = null;
    target.registerCheck = null;
    target.registerPass = null;
    target.registerPassEyes = null;
    target.registerInviterPhone = null;
    target.commit = null;
    target.registerAgreement = null;

    // Listeners are removed so that the views stop calling into the holder after unbind.
    registerCheckView.setOnClickListener(null);
    registerCheckView = null;
    commitView.setOnClickListener(null);
    commitView = null;
    ivLeftBackView.setOnClickListener(null);
    ivLeftBackView = null;

    // The base unbind runs last, after this class's own fields and listeners are gone.
    super.unbind();
  }
}
