/*
 * Binds a phone number to an account, confirmed by an SMS code. onCreate builds the ViewHolder,
 * which binds the views, a 60-second countdown and the login controller, then reads an optional
 * "bean" extra. Whether that extra is present decides which request bindingPhone sends. Without
 * it, the phone is bound for the current user and saved to preferences. With it, the third-party
 * account is bound directly and the returned login data is saved. The send-code button fires the
 * SMS request and starts the countdown, which keeps that button disabled until it ends; either
 * successful binding opens UserInfoActivity and finishes this screen.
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
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.qsd.edictionary.R;
import com.example.qsd.edictionary.common.BaseView;
import com.example.qsd.edictionary.config.UrlString;
import com.example.qsd.edictionary.data.observer.DRRequestObserver;
import com.example.qsd.edictionary.module.base.BaseActivity;
import com.example.qsd.edictionary.module.user.bean.BindAccountBean;
import com.example.qsd.edictionary.module.user.bean.LoginBean;
import com.example.qsd.edictionary.module.user.controller.UserInfoController;
import com.example.qsd.edictionary.module.web.BannerActivity;
import com.example.qsd.edictionary.net.NetControllerFactory;
import com.example.qsd.edictionary.net.controller.LoginController;
import com.example.qsd.edictionary.utils.ActivityUtil;
import com.example.qsd.edictionary.utils.DrawablesUtil;
import com.example.qsd.edictionary.utils.KeyboardUtils;
import com.example.qsd.edictionary.utils.LogUtils;
import com.example.qsd.edictionary.utils.ProgressManager;
import com.example.qsd.edictionary.utils.SPUtils;
import com.example.qsd.edictionary.utils.SpanUtils;
import com.example.qsd.edictionary.utils.ToastUtils;
import com.example.qsd.edictionary.utils.Utils;
import com.example.qsd.edictionary.widget.richtext.ClickableMovementMethod;

public class BindingActivity extends BaseActivity {

    private ViewHolder mViewHolder;
    /**
     * Null when the intent had no "bean" extra; bindingPhone checks this to choose between the
     * self-binding and third-party flows.
     */
    private BindAccountBean mBindAccount;
    private MyCountDownTimer myCountDownTimer;//倒计时
    private LoginController mController;//请求

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_binding);

        mViewHolder = new ViewHolder();
        // 60000 ms in total with 1000 ms ticks, so the code button counts down in whole seconds
        // for about a minute before it is enabled again.
        myCountDownTimer = new MyCountDownTimer(60000, 1000);

        mController = NetControllerFactory.getInstance().getLoginController();
        mBindAccount = (BindAccountBean) getIntent().getSerializableExtra("bean");
        // Both initView and onClick dereference mViewHolder, so the holder must be created first,
        // and after setContentView so its views exist.
        initView();

        onClick();
    }

    private void onClick() {
        mViewHolder.registerPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty text hides the clear icon and makes the bind button unclickable; any text
                // shows the icon and makes the button clickable again.
                if (TextUtils.isEmpty(s.toString())) {
                    mViewHolder.delete.setVisibility(View.INVISIBLE);
                    //按钮不可点击
                    mViewHolder.bindingLogin.setClickable(false);
                } else {
                    mViewHolder.delete.setVisibility(View.VISIBLE);
                    // The clear listener is reassigned on every non-empty change; clearing the
                    // text fires this watcher again with empty text, which hides the icon.
                    mViewHolder.delete.setOnClickListener(v -> mViewHolder.registerPhone.getText().clear());
                    //按钮可点击
                    mViewHolder.bindingLogin.setClickable(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * 绑定手机号
     *
     * @param phone 手机号
     * @param code  验证码
     */
    private void bindingPhone(String phone, String code) {
        // The dialog is closed only inside the success handlers below.
        ProgressManager.showProgressDialog(this);
        // No "bean" extra means the logged-in user is binding their own phone.
        if (mBindAccount == null) {//自身绑定流程
            mController.bindingPhone(phone, code, Object.class).subscribe(new DRRequestObserver<Object>() {
                @Override
                public void handleData(Object result) {
                    super.handleData(result);
                    // On success the phone is written under the "phone" key of the user-info
                    // preferences, then UserInfoActivity opens and finish removes this screen from
                    // the back stack.
                    ProgressManager.closeProgressDialog();

                    //记录绑定的号码
                    SPUtils.getUserInfo().putStringValue("phone", phone);

                    //输入验证码成功，跳到个人详情页
                    ActivityUtil.startActivity(BindingActivity.this, UserInfoActivity.class);
                    finish();
                }
            });
        } else {
            // With a bind account present, the account plus phone and code are sent and a
            // LoginBean comes back, to be stored together with the account's type.
            mController.thirdBindingDirectly(mBindAccount, phone, code, LoginBean.class).subscribe(new DRRequestObserver<LoginBean>() {
                @Override
                public void handleData(LoginBean loginBean) {
                    super.handleData(loginBean);
                    // The returned login data is saved before the user-info screen opens, then
                    // this screen finishes.
                    ProgressManager.closeProgressDialog();
                    LogUtils.i("登录成功");

                    //保存用户信息到data
                    UserInfoController.saveUserInfo(loginBean, mBindAccount.getType());

                    //跳转个人信息详情页
                    ActivityUtil.startActivity(BindingActivity.this, UserInfoActivity.class);
                    finish();
                }
            });
        }
    }

    /**
     * 发送短信验证码
     *
     * @param phone 手机号
     */
    private void sendSms(String phone) {
        // No progress dialog is shown here, and only a successful reply shows the toast; the
        // caller starts the countdown whether or not this succeeds.
        mController.sendRegisterSms(phone, Object.class).subscribe(new DRRequestObserver<Object>() {
            @Override
            public void handleData(Object result) {
                super.handleData(result);
                ToastUtils.showShortToast("发送成功请查收短信");
            }
        });
    }

    private void initView() {

        DrawablesUtil.setStartDrawable(mViewHolder.registerPhone, R.mipmap.icon_login_phone, 18.0F);
        DrawablesUtil.setStartDrawable(mViewHolder.registerCode, R.mipmap.icon_login_phone_code, 16.0F, 20.0F);

        //文案、协议跳转
        SpannableStringBuilder stringBuilder = new SpanUtils()
                .append("注册表示同意").append("《用户协议》").setForegroundColor(ContextCompat.getColor(this, R.color.main_theme_green))
                .setClickSpan(new ClickableSpan() {
                    @Override
                    public void updateDrawState(TextPaint ds) {
                        // The underline is dropped, so the two links stand out only by their
                        // theme-green color.
                        ds.setUnderlineText(false);//取消下划线
                    }

                    @Override
                    public void onClick(View widget) {
                        // The agreement link opens BannerActivity with the H5 agreement URL, a
                        // title and an analytics page id; the privacy link below sends no
                        // analytics id.
                        Intent intent = new Intent(BindingActivity.this, BannerActivity.class);
                        intent.putExtra("banner", UrlString.H5Api.USER_AGREEMENT);
                        intent.putExtra("title", "用户协议");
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
                        Intent intent = new Intent(BindingActivity.this, BannerActivity.class);
                        intent.putExtra("banner", UrlString.H5Api.PRIVACY);
                        intent.putExtra("title", "用户隐私政策");
                        startActivity(intent);
                    }
                }).create();
        mViewHolder.registerAgreement.setText(stringBuilder);
        // A transparent highlight stops a colored background from flashing over the link when it
        // is tapped.
        mViewHolder.registerAgreement.setHighlightColor(ContextCompat.getColor(BindingActivity.this, R.color.trans));//去除点击高亮背景色
        // Without a movement method on the TextView, the clickable spans would not respond to
        // taps.
        mViewHolder.registerAgreement.setMovementMethod(ClickableMovementMethod.getInstance());//响应链接点击
    }

    @Override
    public void onBackPressed() {
        // Back always goes to LoginActivity rather than the previous screen; the keyboard is
        // hidden first and this screen is finished.
        KeyboardUtils.hideSoftInput(this);
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops onTick and onFinish from touching the views after the activity is
        // destroyed.
        myCountDownTimer.cancel();
        super.onDestroy();
    }

    /**
     * ButterKnife binds these fields against the activity's content view, so a holder can only be
     * built after setContentView.
     */
    class ViewHolder extends BaseView {
        @BindView(R.id.register_phone)
        EditText registerPhone;
        @BindView(R.id.delete)
        ImageView delete;
        @BindView(R.id.register_code)
        EditText registerCode;
        @BindView(R.id.register_Check)
        TextView registerCheck;
        @BindView(R.id.binding_login)
        Button bindingLogin;
        @BindView(R.id.register_agreement)
        TextView registerAgreement;

        ViewHolder() {

            ButterKnife.bind(this, BindingActivity.this);
            tvTitle.setText("绑定");
        }

        @OnClick(R.id.iv_left_back)
        @Override
        protected void leftBackClick(View view) {
            // The back arrow reuses onBackPressed, so it also hides the keyboard and returns to
            // LoginActivity.
            BindingActivity.this.onBackPressed();
        }

        @OnClick(R.id.register_Check)
        void sendSmsClick(View view) {
            // The number must be non-empty and pass Utils.isnumber; a failing check shows a toast
            // and returns before any request or countdown.
            String phone = mViewHolder.registerPhone.getText().toString();
            if (TextUtils.isEmpty(phone)) {
                ToastUtils.showShortToast("手机不能为空");
                return;
            }
            if (!Utils.isnumber(phone)) {
                ToastUtils.showShortToast("手机号填写有误");
                return;
            }
            sendSms(phone);
            // The countdown starts as soon as the request is sent, not when it succeeds, which
            // blocks a repeat tap at once.
            myCountDownTimer.start();
        }

        @OnClick(R.id.binding_login)
        void bindingClick(View view) {
            // Only emptiness is checked here; unlike sendSmsClick, the phone format is not checked
            // with Utils.isnumber.
            String phone = mViewHolder.registerPhone.getText().toString();
            String smsCode = mViewHolder.registerCode.getText().toString();
            if (TextUtils.isEmpty(phone)) {
                ToastUtils.showShortToast("手机不能为空");
                return;
            }
            if (TextUtils.isEmpty(smsCode)) {
                ToastUtils.showShortToast("您的验证码没有填写");
                return;
            }
            bindingPhone(phone, smsCode);
        }
    }

    /**
     * Drives the send-code button. Each tick shows the remaining seconds and keeps the button
     * unclickable; when it finishes, the button shows a retry label and becomes clickable again.
     */
    private class MyCountDownTimer extends CountDownTimer {


        /**
         * @param millisInFuture    The number of millis in the future from the call
         *   to {@link #start()} until the countdown is done and {@link #onFinish()}
         *   is called.
         * @param countDownInterval The interval along the way to receive
         *   {@link #onTick(long)} callbacks.
         */
        MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            mViewHolder.registerCheck.setClickable(false);
            // Integer division truncates, e.g. 42500 ms left gives 42 and the label "42s".
            String msg = (millisUntilFinished / 1000) + "s";
            mViewHolder.registerCheck.setText(msg);
        }

        @Override
        public void onFinish() {
            // Only when the countdown ends does the button become clickable again, now labeled to
            // request a new code.
            mViewHolder.registerCheck.setText("重新获取验证码");
            mViewHolder.registerCheck.setClickable(true);
        }
    }
}
