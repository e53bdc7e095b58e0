/*
 * Shows the settings screen: it marks which sign-in accounts (phone, WeChat, QQ, Weibo) are
 * already bound, binds a third-party account on request, and logs the user out. In onCreate,
 * initView marks the phone row from local storage first, then getThirdAccounts asks the login
 * controller for the bound list. Each result goes through updateView, which greys out the matching
 * row. thirdBindingDirectly also uses updateView. loginOut clears stored user info and sends the
 * user back to the login screen.
 */
package com.example.qsd.edictionary.module.user;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.qsd.edictionary.R;
import com.example.qsd.edictionary.config.EvenUtil;
import com.example.qsd.edictionary.data.observer.DRRequestObserver;
import com.example.qsd.edictionary.module.base.BaseActivity;
import com.example.qsd.edictionary.module.user.bean.BindAccountBean;
import com.example.qsd.edictionary.module.user.view.SettingView;
import com.example.qsd.edictionary.net.NetControllerFactory;
import com.example.qsd.edictionary.net.controller.LoginController;
import com.example.qsd.edictionary.utils.APPManager;
import com.example.qsd.edictionary.utils.ActivityUtil;
import com.example.qsd.edictionary.utils.AnalyticsUtil;
import com.example.qsd.edictionary.utils.GsonUtil;
import com.example.qsd.edictionary.utils.LogUtils;
import com.example.qsd.edictionary.utils.ProgressManager;
import com.example.qsd.edictionary.utils.SPUtils;
import com.example.qsd.edictionary.utils.StringUtil;
import com.example.qsd.edictionary.utils.ToastUtils;

/**
 * 设置
 */
public class SettingActivity extends BaseActivity {

    private LoginController mController;
    private SettingView mView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // The view helper must exist before initView and the account request, since both write
        // into its rows.
        mView = new SettingView(this);
        mController = NetControllerFactory.getInstance().getLoginController();
        initView();
        getThirdAccounts();
    }

    /**
     * 查看已绑定账号
     */
    private void getThirdAccounts() {
        // The dialog opened here is closed only inside handleData, just before the returned
        // accounts are applied.
        ProgressManager.showProgressDialog(this);
        mController.getThirdAccounts(BindAccountBean[].class).subscribe(new DRRequestObserver<BindAccountBean[]>() {
            @Override
            public void handleData(BindAccountBean[] response) {
                super.handleData(response);
                ProgressManager.closeProgressDialog();
                loadSuccess(response);
            }
        });
    }

    /**
     * 判断绑定成功
     */
    private void loadSuccess(BindAccountBean[] response) {
        // A null array leaves every row as it is. Each returned account marks its own row, so a
        // phone row already marked by initView is just marked again with the same result.
        if (response != null) {
            for (BindAccountBean bindAccount : response) {
                updateView(bindAccount.getType());
            }
        }
    }

    private void updateView(int accountType) {
        // Stays null for any type outside the four cases, so an unknown type changes nothing on
        // screen.
        LinearLayout viewGourp = null;
        // -1 手机, 1 微信, 2 QQ, 3 微博
        switch (accountType) {
            case -1:
                viewGourp = mView.llPhone;
                mView.ivPhone.setImageResource(R.mipmap.icon_phone_bind);
                break;
            case 1:
                viewGourp = mView.llWx;
                mView.ivWx.setImageResource(R.mipmap.icon_wx_bind);
                break;
            case 2:
                viewGourp = mView.llQq;
                mView.ivQq.setImageResource(R.mipmap.icon_qq_bind);
                break;
            case 3:
                viewGourp = mView.llWb;
                mView.ivWb.setImageResource(R.mipmap.icon_wb_bind);
                break;
        }
        if (viewGourp != null) {
            // Disabling the row stops it from reacting to clicks. Children from index 2 onward are
            // rewritten: text views show 已绑定 in the dark theme colour and any other view is
            // hidden. The first two children keep their content.
            viewGourp.setEnabled(false);
            for (int i = 2; i < viewGourp.getChildCount(); i++) {
                View child = viewGourp.getChildAt(i);
                if (child instanceof TextView) {
                    ((TextView) child).setText("已绑定");
                    ((TextView) child).setTextColor(ContextCompat.getColor(this, R.color.main_theme_black));
                } else {
                    child.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    /**
     * 设置本地默认开关
     */
    private void initView() {
        // The phone row can be marked bound from stored data alone. The notification switch
        // defaults to on when no value is stored.
        String phone = SPUtils.getUserInfo().getStringValue("phone");
        boolean noticeSwitch = SPUtils.getUserInfo().getBoolleanValue("notice_switch", true);
        mView.noticeSwitch.setChecked(noticeSwitch);

        if (StringUtil.isNotEmpty(phone)) {
            updateView(-1);
        }
    }

    /**
     * 直接绑定第三方
     */
    public void thirdBindingDirectly(final BindAccountBean account) {
        // On success the row for the account's type is marked bound, by the same path the server
        // list takes.
        mController.thirdBindingDirectly(account, Object.class).subscribe(new DRRequestObserver<Object>() {
            @Override
            public void handleData(Object response) {
                super.handleData(response);
                ToastUtils.showShortToast("绑定成功");
                updateView(account.getType());
            }
        });
        // This event is sent right after subscribing, outside the observer, so it is recorded
        // whether or not the binding request succeeds.
        AnalyticsUtil.analyticsEvent(this, "1021", EvenUtil.getInstance()
                .putParam("bindingAccountType", String.valueOf(account.getType()))
                .putParam("accountInfo", GsonUtil.toJson(account))
                .build());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.i(requestCode + "请求code" + resultCode + "返回码" + data);
        // Only results that carry an Intent are passed on to the share manager held by the view.
        if (data != null) {
            mView.mUMShareManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * 退出登录
     */
    public void loginOut() {
        ProgressManager.showProgressDialog(this);
        mController.loginOut(Object.class).subscribe(new DRRequestObserver<Object>() {
            @Override
            public void handleData(Object response) {
                super.handleData(response);
                ProgressManager.closeProgressDialog();
                // Stored user info is cleared before the login screen starts. Then all activities
                // tracked by APPManager are finished.
                SPUtils.getUserInfo().clear();
                ActivityUtil.startActivity(SettingActivity.this, LoginActivity.class);
                APPManager.finishAllActivity();
            }
        });
    }

}
