/*
 * Drives sign-up as a fixed chain. sendSmsClick checks the phone, calls sendSms and starts the
 * countdown. registerClick checks every field and calls register, whose success calls login.
 * Login's success saves the user and opens the next screen. onCreate must build the ViewHolder
 * after setContentView, then create the timer and the LoginController, before initView styles the
 * fields and the agreement text and initListener hooks up the phone watcher and the password eye.
 * The holder, the timer and the controller are the state these steps share, and onDestroy cancels
 * the timer.
 */
package com.example.qsd.edictionary.module.user;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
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
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.qsd.edictionary.R;
import com.example.qsd.edictionary.common.BaseView;
import com.example.qsd.edictionary.config.EvenId;
import com.example.qsd.edictionary.config.UrlString;
import com.example.qsd.edictionary.data.observer.DRRequestObserver;
import com.example.qsd.edictionary.module.base.BaseActivity;
import com.example.qsd.edictionary.module.main.MainActivity;
import com.example.qsd.edictionary.module.user.bean.LoginBean;
import com.example.qsd.edictionary.module.user.controller.UserInfoController;
import com.example.qsd.edictionary.module.web.BannerActivity;
import com.example.qsd.edictionary.net.NetControllerFactory;
import com.example.qsd.edictionary.net.controller.LoginController;
import com.example.qsd.edictionary.utils.ActivityUtil;
import com.example.qsd.edictionary.utils.AnalyticsUtil;
import com.example.qsd.edictionary.utils.DrawablesUtil;
import com.example.qsd.edictionary.utils.KeyboardUtils;
import com.example.qsd.edictionary.utils.ProgressManager;
import com.example.qsd.edictionary.utils.SPUtils;
import com.example.qsd.edictionary.utils.SpanUtils;
import com.example.qsd.edictionary.utils.StringUtil;
import com.example.qsd.edictionary.utils.ToastUtils;
import com.example.qsd.edictionary.utils.Utils;
import com.example.qsd.edictionary.widget.richtext.ClickableMovementMethod;

/**
 * 注册: phone, SMS code, password and an optional inviter phone. A new account is logged in right
 * away with the same phone and password, and then goes on like a password login (the profile screen
 * while the profile is incomplete). Back returns to the login screen.
 */
public class RegisterActivity extends BaseActivity {

    /**
     * Created in onCreate after setContentView, because its constructor binds views from the
     * layout just set.
     */
    private ViewHolder mViewHolder;
    private MyCountDownTimer myCountDownTimer;//倒计时
    private LoginController mController;//请求

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        mViewHolder = new ViewHolder();
        // 60 s in total, one tick a second; each tick relabels the send label.
        myCountDownTimer = new MyCountDownTimer(60000, 1000);
        // One controller serves all three calls: sendRegisterSms, register and phonePasswordLogin.
        mController = NetControllerFactory.getInstance().getLoginController();
        initView();
        initListener();
    }

    private void initListener() {
        mViewHolder.registerPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty input hides the clear icon and stops the register button from taking taps.
                if (TextUtils.isEmpty(s.toString())) {
                    mViewHolder.delete.setVisibility(View.INVISIBLE);
                    // Nothing here runs until the phone text first changes, so registerClick
                    // repeats the empty-phone check.
                    mViewHolder.commit.setClickable(false);
                } else {
                    mViewHolder.delete.setVisibility(View.VISIBLE);
                    // Set on each change, where each call replaces the previous listener. Clearing
                    // the text fires this watcher again, which hides the icon.
                    mViewHolder.delete.setOnClickListener(v -> mViewHolder.registerPhone.getText().clear());
                    mViewHolder.commit.setClickable(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mViewHolder.registerPassEyes.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checked shows the password as typed; unchecked masks it.
                if (isChecked) {
                    mViewHolder.registerPass.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    mViewHolder.registerPass.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                // Swapping the transformation moves the cursor, so it is put back at the end of
                // the text.
                mViewHolder.registerPass.setSelection(mViewHolder.registerPass.length());
            }
        });
    }

    /**
     * 发送注册验证码
     */
    private void sendSms(String phone) {
        // The event is logged before the request is made, whatever its outcome.
        AnalyticsUtil.analyticsEvent(this, EvenId.regist_sms_button);
        // The reply body is not used, so it is read as a plain Object, and only success shows a
        // toast.
        mController.sendRegisterSms(phone, Object.class).subscribe(new DRRequestObserver<Object>() {
            @Override
            public void handleData(Object result) {
                super.handleData(result);
                ToastUtils.showShortToast("发送成功请查收短信");
            }
        });
    }

    /**
     * 注册, then log in with the same phone and password.
     *
     * @param invitePhone null when no inviter was given
     */
    private void register(final String phone, final String password, String code, String invitePhone) {
        AnalyticsUtil.analyticsEvent(this, EvenId.regist_button);
        // The dialog stays open through the login that follows. Login's success closes it, and
        // login's failure closes it through onBackPressed.
        ProgressManager.showProgressDialog(this);
        mController.register(phone, password, code, invitePhone, Object.class).subscribe(new DRRequestObserver<Object>() {
            @Override
            public void handleData(Object result) {
                super.handleData(result);
                ToastUtils.showShortToast("注册成功");
                // The phone and password passed on here are the ones already validated in
                // registerClick.
                login(phone, password);
            }
        });
    }

    private void login(final String phone, final String password) {
        mController.phonePasswordLogin(phone, password, LoginBean.class).subscribe(new DRRequestObserver<LoginBean>() {
            @Override
            public void handleError(String msg, int msgCode) {
                super.handleError(msg, msgCode);
                // The account exists by now, so the user can log in from the login screen.
                onBackPressed();
            }

            @Override
            public void handleData(LoginBean loginBean) {
                super.handleData(loginBean);
                ProgressManager.closeProgressDialog();
                UserInfoController.saveUserInfo(loginBean, -1);
                //保存手机号，密码不做本地保存
                SPUtils.getUserInfo().putStringValue("password", "");
                // Only the phone is kept; the empty write above wipes any password stored by an
                // earlier session.
                SPUtils.getUserInfo().putStringValue("phone", phone);
                // An empty name, school, class or grade, any one of them, sends the user to
                // UserInfoActivity. For example, a new account with a name but no school goes
                // there, and MainActivity opens only when all four are filled.
                if (StringUtil.isEmpty(loginBean.getName()) || StringUtil.isEmpty(loginBean.getSchoolName())
                        || StringUtil.isEmpty(loginBean.getClassNumber())
                        || StringUtil.isEmpty(loginBean.getGradeId())) {
                    //跳转完善信息页面
                    ActivityUtil.startActivity(RegisterActivity.this, UserInfoActivity.class);
                } else {
                    ActivityUtil.startActivity(RegisterActivity.this, MainActivity.class);
                }
                // Finishing this screen stops back from returning to the form once the user is in.
                finish();
            }
        });
    }

    private void initView() {
        DrawablesUtil.setStartDrawable(mViewHolder.registerPhone, R.mipmap.icon_login_phone, 18.0F);
        DrawablesUtil.setStartDrawable(mViewHolder.registerCode, R.mipmap.icon_login_phone_code, 16.0F, 20.0F);
        DrawablesUtil.setStartDrawable(mViewHolder.registerPass, R.mipmap.icon_login_password, 16.0F, 20.0F);
        DrawablesUtil.setStartDrawable(mViewHolder.registerInviterPhone, R.mipmap.icon_login_phone, 18.0F);
        // Both input filters apply to the password field only; the phone fields get no such filter
        // here.
        Utils.setEditTextInhibitInputSpeChat(mViewHolder.registerPass);
        Utils.setEditTextInhibitInputSpace(mViewHolder.registerPass);

        //文案、协议跳转
        SpannableStringBuilder stringBuilder = new SpanUtils()
                .append("注册表示同意").append("《用户协议》").setForegroundColor(ContextCompat.getColor(this, R.color.main_theme_green))
                .setClickSpan(new ClickableSpan() {
                    @Override
                    public void updateDrawState(TextPaint ds) {
                        ds.setUnderlineText(false);//取消下划线
                    }

                    @Override
                    public void onClick(View widget) {
                        Intent intent = new Intent(RegisterActivity.this, BannerActivity.class);
                        intent.putExtra("banner", UrlString.H5Api.USER_AGREEMENT);
                        intent.putExtra("title", "用户协议");
                        // Only the agreement link passes an analytics page id; the privacy link
                        // sends the banner and title alone.
                        intent.putExtra("analyticsPageId", "userProtocol");
                        startActivity(intent);
                    }
                }).append("和").append("《用户隐私政策》").setForegroundColor(ContextCompat.getColor(this, R.color.main_theme_green))
                .setClickSpan(new ClickableSpan() {
                    @Override
                    public void updateDrawState(TextPaint ds) {
                        ds.setUnderlineText(false);
                    }

                    @Override
                    public void onClick(View widget) {
                        Intent intent = new Intent(RegisterActivity.this, BannerActivity.class);
                        intent.putExtra("banner", UrlString.H5Api.PRIVACY);
                        intent.putExtra("title", "用户隐私政策");
                        startActivity(intent);
                    }
                }).create();
        mViewHolder.registerAgreement.setText(stringBuilder);
        mViewHolder.registerAgreement.setHighlightColor(ContextCompat.getColor(this, R.color.trans));//去除点击高亮背景色
        mViewHolder.registerAgreement.setMovementMethod(ClickableMovementMethod.getInstance());//响应链接点击
    }

    /**
     * Back always leads to a fresh login screen, which finished itself when this one opened.
     */
    @Override
    public void onBackPressed() {
        KeyboardUtils.hideSoftInput(this);
        // Closing the dialog here ends the one register opened, in the case where the login after
        // sign-up fails and comes back through this method.
        ProgressManager.closeProgressDialog();
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Canceled so that no later tick writes to the send label of a destroyed screen.
        myCountDownTimer.cancel();
        super.onDestroy();
    }

    class ViewHolder extends BaseView {
        @BindView(R.id.register_phone)
        EditText registerPhone;
        @BindView(R.id.delete)
        ImageView delete;
        @BindView(R.id.register_code)
        EditText registerCode;
        @BindView(R.id.register_Check)
        TextView registerCheck;
        @BindView(R.id.register_pass)
        EditText registerPass;
        @BindView(R.id.register_pass_eyes)
        CheckBox registerPassEyes;
        @BindView(R.id.register_inviter_phone)
        EditText registerInviterPhone;
        @BindView(R.id.commit)
        Button commit;
        @BindView(R.id.register_agreement)
        TextView registerAgreement;

        ViewHolder() {
            // Binds this holder against the activity's views, so the activity's content must be
            // set before the holder is made.
            ButterKnife.bind(this, RegisterActivity.this);
            // tvTitle comes from BaseView and is bound by the same call.
            tvTitle.setText(R.string.login_right_register);
        }

        @OnClick(R.id.iv_left_back)
        @Override
        protected void leftBackClick(View view) {
            RegisterActivity.this.onBackPressed();
        }

        @OnClick(R.id.register_Check)
        void sendSmsClick(View view) {
            String phone = registerPhone.getText().toString();
            // These are the same first two checks as in registerClick, so no code is ever
            // requested for an empty phone or for one that fails Utils.isnumber.
            if (TextUtils.isEmpty(phone)) {
                ToastUtils.showShortToast("手机不能为空");
                return;
            }
            if (!Utils.isnumber(phone)) {
                ToastUtils.showShortToast("手机号填写有误");
                return;
            }
            sendSms(phone);
            // Starts as soon as the request is issued, as on the binding and reset screens.
            myCountDownTimer.start();
        }

        @OnClick(R.id.commit)
        void registerClick(View view) {
            KeyboardUtils.hideSoftInput(RegisterActivity.this);
            String phone = registerPhone.getText().toString();
            String code = registerCode.getText().toString();
            String password = registerPass.getText().toString();
            String invitePhone = registerInviterPhone.getText().toString();
            // Only the first failed check is shown.
            if (TextUtils.isEmpty(phone)) {
                ToastUtils.showShortToast("手机不能为空");
            } else if (!Utils.isnumber(phone)) {
                ToastUtils.showShortToast("手机号填写有误");
            } else if (TextUtils.isEmpty(code)) {
                ToastUtils.showShortToast("您的验证码没有填写");
            } else if (TextUtils.isEmpty(password)) {
                ToastUtils.showShortToast("密码不能为空");
            } else if (password.length() < 6 || password.length() > 15) {
                // Length counts chars: "abc12" (5) and any 16-char password land here, while
                // "abc123" (6) passes.
                ToastUtils.showShortToast("密码长度6至15位");
            } else if (!TextUtils.isEmpty(invitePhone) && !Utils.isnumber(invitePhone)) {
                // An empty inviter phone is allowed, but a filled one must pass the same number
                // check as the user's phone.
                ToastUtils.showShortToast("邀请人手机号填写有误");
            } else {
                // An empty inviter field goes to the server as null, not as an empty string.
                register(phone, password, code, TextUtils.isEmpty(invitePhone) ? null : invitePhone);
            }
        }
    }

    /**
     * A single instance is made in onCreate. Each tick locks the send label, so the label cannot
     * start a second countdown until onFinish unlocks it.
     */
    private class MyCountDownTimer extends CountDownTimer {

        MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Set on every tick, including the first one, which runs right after start, so the
            // label locks at once.
            mViewHolder.registerCheck.setClickable(false);
            // Uses integer division of the remaining time: with 30 500 ms left, the label shows
            // "30s".
            mViewHolder.registerCheck.setText((millisUntilFinished / 1000) + "s");
        }

        @Override
        public void onFinish() {
            // Unlocks the label so that a new code can be requested.
            mViewHolder.registerCheck.setText("重新获取验证码");
            mViewHolder.registerCheck.setClickable(true);
        }
    }
}
