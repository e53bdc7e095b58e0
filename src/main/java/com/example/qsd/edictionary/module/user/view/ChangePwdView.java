/*
 * Drives the change-password form. It has three password fields, each with an eye toggle that
 * switches it between masked and plain text, and a commit button whose click validates the input
 * and then passes the old and new passwords to the hosting ChangePassActivity. Validation runs in
 * a fixed order and shows the first failing rule as a toast: old and new must both be non-empty,
 * the new one must be 6 to 15 characters, and the confirmation must match it exactly.
 */
package com.example.qsd.edictionary.module.user.view;

import android.support.v4.app.FragmentActivity;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.example.qsd.edictionary.R;
import com.example.qsd.edictionary.common.BaseView;
import com.example.qsd.edictionary.module.user.ChangePassActivity;
import com.example.qsd.edictionary.utils.DrawablesUtil;
import com.example.qsd.edictionary.utils.StringUtil;
import com.example.qsd.edictionary.utils.ToastUtils;

public class ChangePwdView extends BaseView {
    @BindView(R.id.et_old_pwd)
    public EditText etOldPwd;
    @BindView(R.id.et_new_pwd)
    public EditText etNewPwd;
    @BindView(R.id.et_sure_pwd)
    public EditText etSurePwd;
    @BindView(R.id.commit)
    public Button commit;

    /**
     * Must be given a ChangePassActivity whose layout is already set, since commit casts mContent
     * to that type.
     */
    public ChangePwdView(FragmentActivity mActivity) {
        this.mContent = mActivity;
        ButterKnife.bind(this, mActivity);
        tvTitle.setText(R.string.mine_setting_change_pwd);
        DrawablesUtil.setStartDrawable(etOldPwd,R.mipmap.icon_login_password,16F,20F);
        DrawablesUtil.setStartDrawable(etNewPwd,R.mipmap.icon_login_password,16F,20F);
        DrawablesUtil.setStartDrawable(etSurePwd,R.mipmap.icon_login_password,16F,20F);
    }

    /**
     * Only the old-password field decides clickability here: an empty old password makes the
     * commit button unclickable, and any text makes it clickable again.
     */
    @OnTextChanged(value = R.id.et_old_pwd, callback = OnTextChanged.Callback.TEXT_CHANGED)
    void onTextChanged(CharSequence s, int start, int before, int count) {
        String old_pass = etOldPwd.getText().toString();
        if (StringUtil.isEmpty(old_pass)) {
            commit.setClickable(false);
        } else {
            commit.setClickable(true);
        }
    }

    @OnCheckedChanged({R.id.old_pwd_eyes, R.id.new_pwd_eyes, R.id.sure_pwd_eyes})
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        EditText pwdEt = null;
        switch (buttonView.getId()) {
            case R.id.old_pwd_eyes:
                pwdEt = etOldPwd;
                break;
            case R.id.new_pwd_eyes:
                pwdEt = etNewPwd;
                break;
            case R.id.sure_pwd_eyes:
                pwdEt = etSurePwd;
                break;
        }
        // An id outside the three cases leaves pwdEt null, so that toggle is ignored.
        if (pwdEt != null) {
            if (isChecked) {
                pwdEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                pwdEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
            // Puts the cursor after the last character once the display mode changes, so typing
            // continues at the end.
            pwdEt.setSelection(pwdEt.length());
        }
    }

    @OnClick(R.id.commit)
    public void commit(View view) {
        String old_pass = etOldPwd.getText().toString();
        String new_pass = etNewPwd.getText().toString();
        String sure_pass = etSurePwd.getText().toString();
        if (!old_pass.isEmpty() && !new_pass.isEmpty()) {
            // Length is counted in chars on the new password only: 5 characters fails, 6 and 15
            // pass, 16 fails.
            if (new_pass.length() >= 6 && new_pass.length() <= 15) {
                if (new_pass.equals(sure_pass)) {
                    ((ChangePassActivity) mContent).changePwd(old_pass, new_pass);
                } else {
                    ToastUtils.showShortToast("两次密码填写不一样");
                }
            } else {
                ToastUtils.showShortToast("密码长度6至15位");
            }
        } else {
            ToastUtils.showShortToast("请填写新旧密码");
        }
    }
}
