/*
 * ButterKnife binding for ChangePwdView. After the base binding, it assigns the three password
 * fields and the commit button. It forwards text changes of the old-password field to
 * onTextChanged, commit clicks to commit, and check changes of the three eye toggles to a single
 * onCheckedChanged. Each view that gets a listener is kept in a private field. unbind clears the
 * target's fields, uses those kept views to remove the watcher and listeners, and then calls the
 * base unbind.
 */
package com.example.qsd.edictionary.module.user.view;

import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.qsd.edictionary.R;
import com.example.qsd.edictionary.common.BaseView_ViewBinding;

/**
 * Sets ChangePwdView's fields, a text watcher on the old password, a check listener on each of the
 * three eye toggles and the commit click.
 */
public class ChangePwdView_ViewBinding extends BaseView_ViewBinding {
  private ChangePwdView target;

  private View etOldPwdView;

  private TextWatcher etOldPwdViewTextWatcher;

  private View commitView;

  private View oldPwdEyesView;

  private View newPwdEyesView;

  private View surePwdEyesView;

  @UiThread
  public ChangePwdView_ViewBinding(final ChangePwdView target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // The old-password field is the only input with a watcher; the new and confirm fields are
    // bound without listeners.
    view = Utils.findRequiredView(source, R.id.et_old_pwd, "field 'etOldPwd' and method 'onTextChanged'");
    target.etOldPwd = Utils.castView(view, R.id.et_old_pwd, "field 'etOldPwd'", EditText.class);
    etOldPwdView = view;
    // Kept in a field because removeTextChangedListener needs this same instance.
    etOldPwdViewTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onTextChanged(p0, p1, p2, p3);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(etOldPwdViewTextWatcher);
    target.etNewPwd = Utils.findRequiredViewAsType(source, R.id.et_new_pwd, "field 'etNewPwd'", EditText.class);
    target.etSurePwd = Utils.findRequiredViewAsType(source, R.id.et_sure_pwd, "field 'etSurePwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.commit, "field 'commit' and method 'commit'");
    target.commit = Utils.castView(view, R.id.commit, "field 'commit'", Button.class);
    commitView = view;
    // Clicks pass through the debouncing listener, so rapid repeat taps on commit are suppressed
    // before they reach target.commit.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.commit(p0);
      }
    });
    // The eye toggles have no fields; each only forwards its check changes.
    view = Utils.findRequiredView(source, R.id.old_pwd_eyes, "method 'onCheckedChanged'");
    oldPwdEyesView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        // All three toggles share this method. It receives the toggle and its new checked state,
        // so it must tell the three apart by the button passed.
        target.onCheckedChanged(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.new_pwd_eyes, "method 'onCheckedChanged'");
    newPwdEyesView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckedChanged(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.sure_pwd_eyes, "method 'onCheckedChanged'");
    surePwdEyesView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckedChanged(p0, p1);
      }
    });
  }

  @Override
  public void unbind() {
    ChangePwdView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a second unbind throw.
    this.target = null;

    target.etOldPwd = null;
    target.etNewPwd = null;
    target.etSurePwd = null;
    target.commit = null;

    ((TextView) etOldPwdView).removeTextChangedListener(etOldPwdViewTextWatcher);
    etOldPwdViewTextWatcher = null;
    etOldPwdView = null;
    commitView.setOnClickListener(null);
    commitView = null;
    ((CompoundButton) oldPwdEyesView).setOnCheckedChangeListener(null);
    oldPwdEyesView = null;
    ((CompoundButton) newPwdEyesView).setOnCheckedChangeListener(null);
    newPwdEyesView = null;
    ((CompoundButton) surePwdEyesView).setOnCheckedChangeListener(null);
    surePwdEyesView = null;

    super.unbind();
  }
}
