/*
 * Binds the twelve view fields of ForgetActivity's ViewHolder by looking each one up by resource
 * id inside a source view, and clears them again on unbind. The constructor resolves every field
 * at once, and Butter Knife's required lookup throws if an id is missing or the view has another
 * type. unbind may run only once, because clearing the stored target is what marks the binding as
 * spent.
 */
package com.example.qsd.edictionary.module.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.qsd.edictionary.R;

public class ForgetActivity$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the bound holder until unbind; it is null afterwards, and that null is what unbind
   * checks to detect a second call.
   */
  private ForgetActivity.ViewHolder target;

  @UiThread
  public ForgetActivity$ViewHolder_ViewBinding(ForgetActivity.ViewHolder target, View source) {
    this.target = target;

    // The quoted field description is used only to build the error message when the view is absent
    // or of the wrong class.
    target.ivLeftBack = Utils.findRequiredViewAsType(source, R.id.iv_left_back, "field 'ivLeftBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.forgetPhone = Utils.findRequiredViewAsType(source, R.id.forget_phone, "field 'forgetPhone'", EditText.class);
    target.forgetCode = Utils.findRequiredViewAsType(source, R.id.forget_code, "field 'forgetCode'", EditText.class);
    // The layout id is spelled register_Check with a capital C, so the layout and this lookup must
    // keep that exact spelling.
    target.registerCheck = Utils.findRequiredViewAsType(source, R.id.register_Check, "field 'registerCheck'", TextView.class);
    target.forgetPass = Utils.findRequiredViewAsType(source, R.id.forget_pass, "field 'forgetPass'", EditText.class);
    target.surePass = Utils.findRequiredViewAsType(source, R.id.sure_pass, "field 'surePass'", EditText.class);
    target.commit = Utils.findRequiredViewAsType(source, R.id.commit, "field 'commit'", Button.class);
    target.activityForget = Utils.findRequiredViewAsType(source, R.id.activity_forget, "field 'activityForget'", LinearLayout.class);
    target.delete = Utils.findRequiredViewAsType(source, R.id.delete, "field 'delete'", ImageView.class);
    target.forgetPassEyes = Utils.findRequiredViewAsType(source, R.id.forget_pass_eyes, "field 'forgetPassEyes'", CheckBox.class);
    target.surePassEyes = Utils.findRequiredViewAsType(source, R.id.sure_pass_eyes, "field 'surePassEyes'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ForgetActivity.ViewHolder target = this.target;
    // A second unbind throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the holder's references to the views, so it no longer keeps the
    // inflated layout reachable.
    target.ivLeftBack = null;
    target.tvTitle = null;
    target.forgetPhone = null;
    target.forgetCode = null;
    target.registerCheck = null;
    target.forgetPass = null;
    target.surePass = null;
    target.commit = null;
    target.activityForget = null;
    target.delete = null;
    target.forgetPassEyes = null;
    target.surePassEyes = null;
  }
}
