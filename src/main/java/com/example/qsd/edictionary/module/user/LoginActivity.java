/*
 * Drives the sign-in screen, where phone-and-password login and third-party login both end in
 * loginSuccess, which stores the user record and picks the next screen. Third-party authorization
 * arrives through authorizeSuccess, which asks the server whether the external account is known;
 * error code 10 sends the user to BindingActivity with the account bean instead. onActivityResult
 * forwards activity results to the UMShare SDK so its authorization callbacks can fire. initView
 * wires the password visibility toggle, enables the login button only while a username is typed,
 * and builds the agreement text with two clickable links.
 */
package com.example.qsd.edictionary.module.user;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CompoundButton;

import com.example.qsd.edictionary.R;
import com.example.qsd.edictionary.common.UMShareManager;
import com.example.qsd.edictionary.config.EvenUtil;
import com.example.qsd.edictionary.config.UrlString;
import com.example.qsd.edictionary.data.observer.DRRequestObserver;
import com.example.qsd.edictionary.module.base.BaseActivity;
import com.example.qsd.edictionary.module.main.MainActivity;
import com.example.qsd.edictionary.module.user.bean.BindAccountBean;
import com.example.qsd.edictionary.module.user.bean.LoginBean;
import com.example.qsd.edictionary.module.user.controller.UserInfoController;
import com.example.qsd.edictionary.module.user.view.LoginView;
import com.example.qsd.edictionary.module.web.BannerActivity;
import com.example.qsd.edictionary.net.NetControllerFactory;
import com.example.qsd.edictionary.net.controller.LoginController;
import com.example.qsd.edictionary.utils.ActivityUtil;
import com.example.qsd.edictionary.utils.AnalyticsUtil;
import com.example.qsd.edictionary.utils.DrawablesUtil;
import com.example.qsd.edictionary.utils.GsonUtil;
import com.example.qsd.edictionary.utils.LogUtils;
import com.example.qsd.edictionary.utils.ProgressManager;
import com.example.qsd.edictionary.utils.SPUtils;
import com.example.qsd.edictionary.utils.SpanUtils;
import com.example.qsd.edictionary.utils.StringUtil;
import com.example.qsd.edictionary.utils.Utils;
import com.example.qsd.edictionary.widget.richtext.ClickableMovementMethod;
import com.google.gson.Gson;
import com.umeng.socialize.UMShareAPI;

/**
 * 描述： 登陆
 */
public class LoginActivity extends BaseActivity implements UMShareManager.UMAuthorizeListener {


    /**
     * Created in onCreate before initView runs, because initView and loginSuccess both read its
     * widgets.
     */
    private LoginView mView;
    /**
     * Shared by both login paths and obtained from the factory singleton.
     */
    private LoginController mController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        mView = new LoginView(this);
        mController = NetControllerFactory.getInstance().getLoginController();
        initView();
    }

    /**
     * Callback from the third-party authorization flow; it hands the account straight to the
     * server lookup.
     */
    @Override
    public void authorizeSuccess(final BindAccountBean bindAccount) {
        //三方登陆 查询
        authThird(bindAccount);
    }

    /**
     * 三方登陆
     */
    private void authThird(final BindAccountBean bindAccount) {
        // Looks up the external account by type and uid. On success the account type is passed as
        // the binding type, so loginSuccess takes its third-party branch rather than the password
        // branch.
        mController.authThird(bindAccount.getType(), bindAccount.getUid(), LoginBean.class).subscribe(new DRRequestObserver<LoginBean>() {
            @Override
            public void handleError(String msg, int msgCode) {
                //10=跳转绑定手机号
                if (msgCode == 10) {
                    // Code 10 sends the user to bind a phone, and the account travels as the
                    // "bean" extra so BindingActivity can complete the binding; any other code
                    // falls back to the default error handling.
                    Intent intent = new Intent();
                    intent.putExtra("bean", bindAccount);
                    ActivityUtil.startActivity(intent, LoginActivity.this, BindingActivity.class);
                } else {
                    super.handleError(msg, msgCode);
                }
            }

            @Override
            public void handleData(LoginBean loginBean) {
                loginSuccess(loginBean, bindAccount.getType());
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.i(requestCode + "请求code" + resultCode + "返回码" + data);
        // Only non-null results are forwarded, because the UMShare SDK needs this call to deliver
        // its authorization result. Any exception it throws is caught here and the activity keeps
        // running.
        if (data != null) {
            try {
                if (UMShareAPI.get(this) != null) {
                    UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
                }
            } catch (Exception e) {

            }
        }
    }

    /**
     * 密码登陆
     * 过程回调已封装在observer中
     */
    public void loginApp(final String name, final String pw) {
        // Records event 1001 for the attempt; on failure the same event is sent again with the
        // phone number and the server error code as parameters.
        AnalyticsUtil.analyticsEvent(this, "1001");
        // The dialog is closed in loginSuccess.
        ProgressManager.showProgressDialog(this);
        mController.phonePasswordLogin(name, pw, LoginBean.class).subscribe(new DRRequestObserver<LoginBean>() {
            @Override
            public void handleError(String msg, int msgCode) {
                super.handleError(msg, msgCode);
                EvenUtil evenUtil = EvenUtil.getInstance().putParam("mobile", name).putParam("code", msgCode + "");
                AnalyticsUtil.analyticsEvent(LoginActivity.this, "1001", evenUtil.build());
            }

            @Override
            public void handleData(LoginBean loginBean) {
                LogUtils.i("登录成功" + new Gson().toJson(loginBean));
                // The value -1 marks a password login, which selects the account-password branch
                // of loginSuccess.
                loginSuccess(loginBean, -1);
            }
        });
    }


    /**
     * Closes the progress dialog and saves the user record with the binding type, then chooses one
     * of three screens. UserInfoActivity opens when a password-login profile lacks name, school,
     * class number or grade, and BindingActivity opens when a third-party login has no phone.
     * MainActivity opens otherwise, and the login screen finishes in every case.
     */
    private void loginSuccess(LoginBean loginBean, int bindingType) {
        ProgressManager.closeProgressDialog();
        LogUtils.i("登录成功" + GsonUtil.toJson(loginBean));
        UserInfoController.saveUserInfo(loginBean, bindingType);
        boolean isMain = true;
        if (bindingType == -1) {
            //账号密码登陆
            String name = mView.username.getText().toString();
            String pw = mView.password.getText().toString();
            //保存手机号，密码不做本地保存
            SPUtils.getUserInfo().putStringValue("password", "");
            SPUtils.getUserInfo().putStringValue("phone", name);

            // A single empty field among the four is enough to skip MainActivity.
            if (StringUtil.isEmpty(loginBean.getName()) || StringUtil.isEmpty(loginBean.getSchoolName()) ||
                    StringUtil.isEmpty(loginBean.getClassNumber())
                            || StringUtil.isEmpty(loginBean.getGradeId())) {
                //跳转完善信息页面
                isMain = false;
                ActivityUtil.startActivity(this, UserInfoActivity.class);
            }

        } else {
            //三方登陆
            if (StringUtil.isEmpty(loginBean.getPhone())) {
                //phone是空，重新去绑定
                isMain = false;
                ActivityUtil.startActivity(this, BindingActivity.class);
            }
        }

        if (isMain) {
            ActivityUtil.startActivity(this, MainActivity.class);
        }
        finish();
    }


    private void initView() {
        // Adds start icons to both fields and applies the two input filters from Utils to the
        // password field.
        DrawablesUtil.setStartDrawable(mView.username, R.mipmap.icon_login_phone, 18f);
        DrawablesUtil.setStartDrawable(mView.password, R.mipmap.icon_login_password, 16f, 20f);
        Utils.setEditTextInhibitInputSpeChat(mView.password);
        Utils.setEditTextInhibitInputSpace(mView.password);

        // Checked shows the password as plain text and unchecked masks it again. Moving the
        // selection to the length keeps the cursor after the last character once the display
        // changes.
        mView.loginEyes.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mView.password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    mView.password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                mView.password.setSelection(mView.password.length());
            }
        });

        mView.username.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An empty username disables the login button and hides the clear icon. Otherwise
                // the icon appears, a tap on it empties the field, and the button becomes
                // clickable again.
                if (TextUtils.isEmpty(mView.username.getText().toString())) {
                    mView.login.setClickable(false);
                    mView.loginDelete.setVisibility(View.INVISIBLE);
                } else {
                    mView.loginDelete.setVisibility(View.VISIBLE);
                    mView.loginDelete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mView.username.getText().clear();
                        }
                    });
                    mView.login.setClickable(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Builds the agreement line with both document titles in the theme green and clickable.
        // Each link opens BannerActivity with its page URL and title, and only the user-agreement
        // link also passes an analytics page id.
        SpannableStringBuilder stringBuilder = new SpanUtils().append("注册表示同意")
                .append("《用户协议》").setForegroundColor(ContextCompat.getColor(this, R
                        .color.main_theme_green)).setClickSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        //用户协议
                        Intent intent = new Intent(LoginActivity.this, BannerActivity.class);
                        intent.putExtra("banner", UrlString.H5Api.USER_AGREEMENT);
                        intent.putExtra("title", "用户协议");
                        intent.putExtra("analyticsPageId", "userProtocol");
                        startActivity(intent);
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        // Removes the underline that clickable spans draw by default.
                        ds.setUnderlineText(false);
                    }

                }).append("和").append("《用户隐私政策》").setForegroundColor(ContextCompat.getColor(this, R
                        .color.main_theme_green)).setClickSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        //用户隐私政策
                        Intent intent = new Intent(LoginActivity.this,BannerActivity.class);
                        intent.putExtra("banner", UrlString.H5Api.PRIVACY);
                        intent.putExtra("title","用户隐私政策");
                        startActivity(intent);
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        ds.setUnderlineText(false);
                    }
                })
                .create();
        mView.registerAgreement.setText(stringBuilder);
        // A transparent highlight keeps a tapped link from showing a colored block, and the
        // movement method routes touches to the spans so their onClick runs.
        mView.registerAgreement.setHighlightColor(ContextCompat.getColor(this, R.color.trans));
        mView.registerAgreement.setMovementMethod(ClickableMovementMethod.getInstance());

    }

}
