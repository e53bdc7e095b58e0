/*
 * Runs the login screen. It binds the form, sets the title bar to show a register link instead of
 * a back arrow, and routes every click through one handler that hides the keyboard first. Phone
 * login is validated here and handed to LoginActivity.loginApp. The WeChat, QQ and Sina icons
 * start third-party authorization through UMShareManager with the activity as listener.
 * Forgot-password and register each open their screen and finish this one.
 */
package com.example.qsd.edictionary.module.user.view;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.qsd.edictionary.R;
import com.example.qsd.edictionary.common.BaseView;
import com.example.qsd.edictionary.common.UMShareManager;
import com.example.qsd.edictionary.module.user.ForgetActivity;
import com.example.qsd.edictionary.module.user.LoginActivity;
import com.example.qsd.edictionary.module.user.RegisterActivity;
import com.example.qsd.edictionary.utils.ActivityUtil;
import com.example.qsd.edictionary.utils.DrawablesUtil;
import com.example.qsd.edictionary.utils.KeyboardUtils;
import com.example.qsd.edictionary.utils.NetUtils;
import com.example.qsd.edictionary.utils.ToastUtils;
import com.example.qsd.edictionary.utils.Utils;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class LoginView extends BaseView {
    @BindView(R.id.username)
    public EditText username;
    @BindView(R.id.password)
    public EditText password;
    @BindView(R.id.forget)
    public TextView forget;
    @BindView(R.id.login)
    public Button login;
    @BindView(R.id.text_login)
    public TextView textLogin;
    @BindView(R.id.wxLogin)
    public ImageView wxLogin;
    @BindView(R.id.qqLogin)
    public ImageView qqLogin;
    @BindView(R.id.wbLogin)
    public ImageView wbLogin;
    @BindView(R.id.login_delete)
    public ImageView loginDelete;
    @BindView(R.id.register_agreement)
    public TextView registerAgreement;
    @BindView(R.id.login_eyes)
    public CheckBox loginEyes;

    public UMShareManager mUMShareManager;

    private LoginActivity mActivity;

    /**
     * Takes LoginActivity itself rather than just a FragmentActivity, because login and the social
     * callbacks call back into it; it is kept both as mActivity and as the base class's mContent.
     */
    public LoginView(LoginActivity mActivity) {
        this.mActivity = mActivity;
        this.mContent = mActivity;
        ButterKnife.bind(this, mActivity);
        tvTitle.setText(R.string.login_title);
        tvRightOperation.setText(R.string.login_right_register);
        tvRightOperation.setVisibility(View.VISIBLE);
        ivLeftBack.setVisibility(View.GONE);
        mUMShareManager = new UMShareManager();
        DrawablesUtil.setUnderLine(forget);
    }

    @OnClick({R.id.login, R.id.forget, R.id.wxLogin, R.id.qqLogin, R.id.wbLogin, R.id.tv_right_operation})
    public void onClick(View view) {
        // The keyboard is hidden before the switch, so this applies to every bound id, including
        // the social icons.
        KeyboardUtils.hideSoftInput(mActivity);
        switch (view.getId()) {
            case R.id.login:
                onLogin();
                break;
            case R.id.forget:
                // Finishing after starting the next screen keeps the login screen off the back
                // stack.
                ActivityUtil.startActivity(mActivity, ForgetActivity.class);
                mActivity.finish();
                break;
            case R.id.wxLogin:
                // The activity is passed twice, once as the Android context and once as the
                // authorization listener, so LoginActivity must also be the listener type that
                // authorize expects.
                mUMShareManager.authorize(mActivity, SHARE_MEDIA.WEIXIN, mActivity);
                break;
            case R.id.qqLogin:
                mUMShareManager.authorize(mActivity, SHARE_MEDIA.QQ, mActivity);
                break;
            case R.id.wbLogin:
                mUMShareManager.authorize(mActivity, SHARE_MEDIA.SINA, mActivity);
                break;
            case R.id.tv_right_operation:
                ActivityUtil.startActivity(mActivity, RegisterActivity.class);
                mActivity.finish();
                break;
            default:
                break;
        }
    }

    /**
     * Checks run in order and stop at the first failure: empty username, then a username that
     * Utils.isnumber rejects, then an empty password. Only when all three pass does loginApp get
     * the raw strings.
     */
    private void onLogin() {
        // The network check only shows a dialog when offline and returns nothing, so the field
        // checks below run regardless.
        checkNetState();
        String name = username.getText().toString();
        String pw = password.getText().toString();
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showShortToast("用户名不能为空");
        } else {
            if (!Utils.isnumber(name)) {
                ToastUtils.showShortToast("手机号填写有误");
            } else {
                if (TextUtils.isEmpty(pw)) {
                    ToastUtils.showShortToast("密码不能为空");
                } else {
                    mActivity.loginApp(name, pw);
                }
            }
        }
    }

    private void checkNetState() {
        // 确定 opens a settings screen, and 取消 has an empty handler, so it only closes the dialog.
        if (!NetUtils.isNetWork(mActivity)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(mActivity).setTitle("网络状态提醒").setMessage("当前网络状态不可以，是否打开网络设置？？").setNegativeButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    //进入无线网络配置界面
                    if (Build.VERSION.SDK_INT > 10) { // 3.0以上打开设置界面，也可以直接用ACTION_WIRELESS_SETTINGS打开到wifi界面
                        mActivity.startActivity(new Intent(Settings.ACTION_SETTINGS));
                    } else {
                        mActivity.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                    }
                }
            }).setNeutralButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            // Creates and shows the dialog on the calling thread, which is the UI thread because
            // this is reached from a click.
            builder.create().show();
        }
    }
}
