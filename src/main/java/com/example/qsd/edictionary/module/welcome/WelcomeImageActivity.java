/*
 * Splash screen that shows a fixed image and then sends the user either to the main screen or to
 * login. If a token is stored, it first asks the server for user info. A failed request goes to
 * login after 1.5 s. A successful one saves the result and then runs the same delayed check used
 * when no token is stored. Every path finishes this activity after starting the next one.
 */
package com.example.qsd.edictionary.module.welcome;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.qsd.edictionary.R;
import com.example.qsd.edictionary.data.observer.DRRequestObserver;
import com.example.qsd.edictionary.module.base.BaseActivity;
import com.example.qsd.edictionary.module.main.MainActivity;
import com.example.qsd.edictionary.module.user.LoginActivity;
import com.example.qsd.edictionary.module.user.bean.LoginBean;
import com.example.qsd.edictionary.module.user.controller.UserInfoController;
import com.example.qsd.edictionary.net.NetControllerFactory;
import com.example.qsd.edictionary.net.controller.LoginController;
import com.example.qsd.edictionary.utils.BitmapUtils;
import com.example.qsd.edictionary.utils.LogUtils;
import com.example.qsd.edictionary.utils.SPUtils;
import com.example.qsd.edictionary.utils.StringUtil;

public class WelcomeImageActivity extends BaseActivity {
    @BindView(R.id.iv_welcome)
    ImageView ivWelcome;

    private LoginController mController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome_image);
        ButterKnife.bind(this);
        initView();
        // Must be set before loadInfo(), which uses it for the request.
        mController = NetControllerFactory.getInstance().getLoginController();
        loadInfo();
    }

    private void initView(){
        ivWelcome.setImageDrawable(BitmapUtils.getBitmapDrawable(R.mipmap.welcom3));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Skips the superclass's key handling and reports every key as unhandled while the splash
        // is showing.
        return false;
    }

    // Opens the main screen if a session is stored, otherwise the login screen, after a short delay
    private void skipController(){
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Both values are read when the delayed task runs, not when it is posted.
                String name = SPUtils.getUserInfo().getStringValue("phone","");
                String token =SPUtils.getUserInfo().getStringValue("token","");
                LogUtils.i("用户名"+name);
                // Either value being empty is enough to go to login, e.g. a stored token with no
                // phone still opens LoginActivity.
                if (StringUtil.isEmpty(token) || StringUtil.isEmpty(name)){
                    LogUtils.i("第一次输密码");
                    Intent intent = new Intent(WelcomeImageActivity.this, LoginActivity.class);
                    startActivity(intent);
                    // Finishing removes the splash screen, so Back from the next screen does not
                    // return here.
                    finish();
                } else {
                    Intent intent = new Intent(WelcomeImageActivity.this, MainActivity.class);
                    startActivity(intent);
                    finish();
                }
            }
        },1500);
    }

    private void loadInfo(){
        String token = SPUtils.getUserInfo().getStringValue("token","");
        if (StringUtil.isNotEmpty(token)){
            mController.getUserInfo(LoginBean.class).subscribe(new DRRequestObserver<LoginBean>() {
                @Override
                public void handleError(String msg, int msgCode) {
                    // On any request error this goes straight to login, without re-checking the
                    // stored phone or token.
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Intent intent = new Intent(WelcomeImageActivity.this, LoginActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    },1500);
                }

                @Override
                public void handleData(LoginBean loginBean) {
                    super.handleData(loginBean);
                    // The result is stored before skipController() reads the stored values.
                    UserInfoController.saveUserInfo(loginBean,-2);
                    skipController();
                }
            });
        } else {
            // No token, so no request is made; routing depends only on the stored values.
            skipController();
        }
    }

}
