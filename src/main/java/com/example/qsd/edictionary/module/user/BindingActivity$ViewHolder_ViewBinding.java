/*
 * Binds the views of a BindingActivity.ViewHolder from a source view tree, and in unbind clears
 * them again. The constructor looks up each required view by id and stores it on the target's
 * fields. Three of those views get debounced click listeners that forward to the target's
 * sendSmsClick, bindingClick and leftBackClick. Those three views are kept in fields so that
 * unbind can detach their listeners. Call unbind at most once: a second call throws.
 */
package com.example.qsd.edictionary.module.user;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.qsd.edictionary.R;
import com.example.qsd.edictionary.common.BaseView_ViewBinding;

public class BindingActivity$ViewHolder_ViewBinding extends BaseView_ViewBinding {
  /**
   * Needed so unbind can null the target's fields; it is set to null on unbind, which is how a
   * repeated unbind is detected.
   */
  private BindingActivity.ViewHolder target;

  private View view2131689618;

  private View view2131689620;

  private View view2131689698;

  @UiThread
  public BindingActivity$ViewHolder_ViewBinding(BindingActivity.ViewHolder target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.registerPhone = Utils.findRequiredViewAsType(source, R.id.register_phone, "field 'registerPhone'", EditText.class);
    target.delete = Utils.findRequiredViewAsType(source, R.id.delete, "field 'delete'", ImageView.class);
    target.registerCode = Utils.findRequiredViewAsType(source, R.id.register_code, "field 'registerCode'", EditText.class);
    // This view is both a field and a click target, so it is fetched once untyped, cast for the
    // field, and kept for detaching its listener later.
    view = Utils.findRequiredView(source, R.id.register_Check, "field 'registerCheck' and method 'sendSmsClick'");
    target.registerCheck = Utils.castView(view, R.id.register_Check, "field 'registerCheck'", TextView.class);
    view2131689618 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendSmsClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.binding_login, "field 'bindingLogin' and method 'bindingClick'");
    target.bindingLogin = Utils.castView(view, R.id.binding_login, "field 'bindingLogin'", Button.class);
    view2131689620 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bindingClick(p0);
      }
    });
    target.registerAgreement = Utils.findRequiredViewAsType(source, R.id.register_agreement, "field 'registerAgreement'", TextView.class);
    // Only a listener is bound here; no field on the target receives this view.
    view = Utils.findRequiredView(source, R.id.iv_left_back, "method 'leftBackClick'");
    view2131689698 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.leftBackClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BindingActivity.ViewHolder target = this.target;
    // A null target means unbind already ran, so a second call fails fast here instead of touching
    // cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.registerPhone = null;
    target.delete = null;
    target.registerCode = null;
    target.registerCheck = null;
    target.bindingLogin = null;
    target.registerAgreement = null;

    // Listeners are removed before the references are dropped, so the views can no longer call
    // into the released target.
    view2131689618.setOnClickListener(null);
    view2131689618 = null;
    view2131689620.setOnClickListener(null);
    view2131689620 = null;
    view2131689698.setOnClickListener(null);
    view2131689698 = null;

    // The base class cleanup runs last, after this class has cleared its own fields and listeners.
    super.unbind();
  }
}
