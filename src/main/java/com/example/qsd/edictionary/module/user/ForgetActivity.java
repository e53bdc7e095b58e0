/*
 * Resets a forgotten password by phone. The user enters a phone number, requests an SMS code,
 * types the code and the new password twice, and submits. onCreate sets the layout, binds the
 * views through ViewHolder, gets the login controller, styles the inputs and wires the listeners.
 * The listeners read the bound fields and call sendSms or forgetPassWdCommit, which subscribe to
 * the controller's observables. A 60-second MyCountDownTimer locks the code button after each
 * request and is cancelled in onDestroy. Both a successful reset and the back action open
 * LoginActivity and finish this screen.
 */
package com.example.qsd.edictionary.module.user;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.qsd.edictionary.R;
import com.example.qsd.edictionary.data.observer.DRRequestObserver;
import com.example.qsd.edictionary.module.base.BaseActivity;
import com.example.qsd.edictionary.net.NetControllerFactory;
import com.example.qsd.edictionary.net.controller.LoginController;
import com.example.qsd.edictionary.utils.DrawablesUtil;
import com.example.qsd.edictionary.utils.ProgressManager;
import com.example.qsd.edictionary.utils.ToastUtils;
import com.example.qsd.edictionary.utils.Utils;

public class ForgetActivity extends BaseActivity {

    /**
     * Network controller for the SMS and reset calls, taken from the factory singleton in
     * onCreate.
     */
    private LoginController mController;
    private ViewHolder mViewHolder;
    /**
     * Created inside initOnClick, so onDestroy depends on initOnClick having run.
     */
    private MyCountDownTimer mCountDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must exist before ViewHolder binds, because binding looks the views up
        // in it.
        setContentView(R.layout.activity_forget);
        mViewHolder = new ViewHolder(this);
        mController = NetControllerFactory.getInstance().getLoginController();
        // mViewHolder and mController are assigned first because both of these calls dereference
        // them.
        initView();
        initOnClick();
    }

    private void initOnClick() {
        mViewHolder.ivLeftBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through the overridden onBackPressed, so the back arrow also opens
                // LoginActivity rather than just closing.
                onBackPressed();
            }
        });

        mViewHolder.forgetPhone.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                // Runs on every edit. Non-empty text shows the clear icon and makes commit
                // clickable. Empty text hides the icon and makes commit unclickable. The clear
                // listener is set again on each edit; setOnClickListener replaces the previous
                // one, so only one is ever attached.
                if (!TextUtils.isEmpty(s.toString())) {
                    mViewHolder.delete.setVisibility(View.VISIBLE);
                    mViewHolder.delete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Clearing fires onTextChanged again with empty text, which hides this
                            // icon and disables commit.
                            mViewHolder.forgetPhone.getText().clear();
                        }
                    });
                    mViewHolder.commit.setClickable(true);

                } else {
                    mViewHolder.delete.setVisibility(View.INVISIBLE);
                    mViewHolder.commit.setClickable(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        //倒计时
        mCountDownTimer = new MyCountDownTimer(60000, 1000);
        mViewHolder.registerCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order: empty first, then Utils.isnumber. Only a number that passes
                // both sends the SMS.
                String phone = mViewHolder.forgetPhone.getText().toString();
                if (TextUtils.isEmpty(phone)) {
                    Toast.makeText(ForgetActivity.this, "手机不能为空", Toast.LENGTH_SHORT).show();
                } else if (!Utils.isnumber(phone)) {
                    Toast.makeText(ForgetActivity.this, "手机号填写有误", Toast.LENGTH_SHORT).show();
                } else {
                    sendSms(phone);
                    // The timer starts as soon as the request is issued, not on success, so the
                    // button locks for 60 s whatever the request's outcome.
                    mCountDownTimer.start();

                }
            }
        });

        mViewHolder.commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the first failing check shows a toast. An empty password has length 0, so
                // it gets the length message from the check below.
                String code = mViewHolder.forgetCode.getText().toString();
                String password = mViewHolder.forgetPass.getText().toString();
                String phone = mViewHolder.forgetPhone.getText().toString();
                if (TextUtils.isEmpty(code)) {
                    Toast.makeText(ForgetActivity.this, "您的验证码没有填写", Toast.LENGTH_SHORT).show();
                } else if (password.length() < 6 || password.length() > 15) {
                    Toast.makeText(ForgetActivity.this, "密码长度6至15位", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(password)) {
                    Toast.makeText(ForgetActivity.this, "密码不能为空", Toast.LENGTH_SHORT).show();
                } else if (!password.equals(mViewHolder.surePass.getText().toString())) {
                    Toast.makeText(ForgetActivity.this, "两次密码不一致", Toast.LENGTH_SHORT).show();
                } else {
                    forgetPassWdCommit(phone, password, code);
                }
            }
        });

        mViewHolder.forgetPassEyes.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    //显示密码时样式
                    mViewHolder.forgetPass.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    //隐藏密码时样式
                    mViewHolder.forgetPass.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                // Moves the cursor back to the end of the text after the display mode changes.
                mViewHolder.forgetPass.setSelection(mViewHolder.forgetPass.length());

            }
        });
        // The confirm field has its own toggle, independent of the first field's.
        mViewHolder.surePassEyes.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    //显示密码时样式
                    mViewHolder.surePass.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    //隐藏密码时样式
                    mViewHolder.surePass.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                mViewHolder.surePass.setSelection(mViewHolder.surePass.length());

            }
        });

    }

    private void sendSms(String phone) {
        // Only the success callback is overridden here; any other outcome is left to
        // DRRequestObserver.
        mController.sendFindPassSms(phone, Object.class)
                .subscribe(new DRRequestObserver<Object>() {
                    @Override
                    public void handleData(Object data) {
                        super.handleData(data);
                        ToastUtils.showShortToast("发送成功请查收短信");
                    }
                });
    }

    private void forgetPassWdCommit(String phoneNum, String password, String code) {
        // The dialog opens before the request. In this method it is closed only in the success
        // callback.
        ProgressManager.showProgressDialog(this);
        mController.forgetPassWdCommit(phoneNum, password, code, Object.class)
                .subscribe(new DRRequestObserver<Object>() {
                    @Override
                    public void handleData(Object data) {
                        super.handleData(data);
                        ProgressManager.closeProgressDialog();
                        ToastUtils.showShortToast("修改成功");
                        // A successful reset opens the login screen and finishes this one, so back
                        // will not return here.
                        Intent intent = new Intent(ForgetActivity.this, LoginActivity.class);
                        startActivity(intent);
                        finish();
                    }
                });
    }

    private void initView() {
        // Both password fields get the same two Utils input restrictions, so the new password and
        // its confirmation accept the same characters.
        Utils.setEditTextInhibitInputSpeChat(mViewHolder.forgetPass);
        Utils.setEditTextInhibitInputSpace(mViewHolder.forgetPass);
        Utils.setEditTextInhibitInputSpeChat(mViewHolder.surePass);
        Utils.setEditTextInhibitInputSpace(mViewHolder.surePass);
        // The phone field uses the three-argument overload; the other three fields use the
        // four-argument one.
        DrawablesUtil.setStartDrawable(mViewHolder.forgetPhone, R.mipmap.icon_login_phone, 18.0F);
        DrawablesUtil.setStartDrawable(mViewHolder.forgetCode, R.mipmap.icon_login_phone_code, 16.0F, 20.0F);
        DrawablesUtil.setStartDrawable(mViewHolder.forgetPass, R.mipmap.icon_login_password, 16.0F, 20.0F);
        DrawablesUtil.setStartDrawable(mViewHolder.surePass, R.mipmap.icon_login_password, 16.0F, 20.0F);
    }


    @Override
    public void onBackPressed() {
        // Back always starts LoginActivity as a new activity instead of returning to whatever was
        // below.
        Intent intent = new Intent(ForgetActivity.this, LoginActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Stops the timer so that onTick and onFinish cannot reach the views after the activity is
        // destroyed.
        mCountDownTimer.cancel();
        super.onDestroy();
    }


    /**
     * The fields are package-private so that the generated binding class can assign them directly.
     */
    static class ViewHolder {
        @BindView(R.id.iv_left_back)
        ImageView ivLeftBack;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.forget_phone)
        EditText forgetPhone;
        @BindView(R.id.forget_code)
        EditText forgetCode;
        @BindView(R.id.register_Check)
        TextView registerCheck;
        @BindView(R.id.forget_pass)
        EditText forgetPass;
        @BindView(R.id.sure_pass)
        EditText surePass;
        @BindView(R.id.commit)
        Button commit;
        @BindView(R.id.activity_forget)
        LinearLayout activityForget;
        @BindView(R.id.delete)
        ImageView delete;
        @BindView(R.id.forget_pass_eyes)
        CheckBox forgetPassEyes;
        @BindView(R.id.sure_pass_eyes)
        CheckBox surePassEyes;

        ViewHolder(FragmentActivity view) {
            ButterKnife.bind(this, view);
            // The title can be set only after bind, since tvTitle is null until then.
            tvTitle.setText(R.string.login_forget_password);
        }
    }

    /**
     * A non-static inner class, so it can reach mViewHolder of the enclosing activity.
     */
    private class MyCountDownTimer extends CountDownTimer {
        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Sets the button unclickable on every tick. The label shows whole seconds by integer
            // division: 59500 ms displays "59s".
            mViewHolder.registerCheck.setClickable(false);
            mViewHolder.registerCheck.setText(millisUntilFinished / 1000 + "s");
        }

        @Override
        public void onFinish() {
            // When the countdown ends, the button label is restored and the button can be tapped
            // again.
            mViewHolder.registerCheck.setText("重新获取验证码");
            mViewHolder.registerCheck.setClickable(true);
        }
    }


}
