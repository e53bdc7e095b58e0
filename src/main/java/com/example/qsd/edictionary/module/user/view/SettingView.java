/*
 * Drives the settings screen: it binds the screen's views, sets the title, and turns taps into
 * actions on the owning SettingActivity. The password row opens another activity. The three social
 * rows start a third-party authorization and pass this object as the listener. Both account
 * buttons log out through the activity. When authorization succeeds, the returned account data
 * goes to the activity, which binds it.
 */
package com.example.qsd.edictionary.module.user.view;

import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.example.qsd.edictionary.R;
import com.example.qsd.edictionary.common.BaseView;
import com.example.qsd.edictionary.common.UMShareManager;
import com.example.qsd.edictionary.module.user.ChangePassActivity;
import com.example.qsd.edictionary.module.user.SettingActivity;
import com.example.qsd.edictionary.module.user.bean.BindAccountBean;
import com.example.qsd.edictionary.utils.ActivityUtil;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class SettingView extends BaseView implements UMShareManager.UMAuthorizeListener {
    @BindView(R.id.ll_update_password)
    public LinearLayout llUpdatePassword;
    @BindView(R.id.iv_phone)
    public ImageView ivPhone;
    @BindView(R.id.iv_wx)
    public ImageView ivWx;
    @BindView(R.id.iv_qq)
    public ImageView ivQq;
    @BindView(R.id.iv_wb)
    public ImageView ivWb;
    @BindView(R.id.ll_clear_cache)
    public LinearLayout llClearCache;
    //推送开关
    @BindView(R.id.notice_switch)
    public Switch noticeSwitch;
    //切换用户
    @BindView(R.id.btn_switch_account)
    public Button btnSwitchAccount;
    //登出
    @BindView(R.id.btn_login_out)
    public Button btnLoginOut;
    @BindView(R.id.ll_phone)
    public LinearLayout llPhone;
    @BindView(R.id.ll_wx)
    public LinearLayout llWx;
    @BindView(R.id.ll_qq)
    public LinearLayout llQq;
    @BindView(R.id.ll_wb)
    public LinearLayout llWb;

    /**
     * Created in the constructor after binding; onClick relies on it for the social rows.
     */
    public UMShareManager mUMShareManager;
    /**
     * Same object as mContent, typed so loginOut and thirdBindingDirectly can be called on it.
     */
    private SettingActivity mActivity;

    @OnCheckedChanged(R.id.notice_switch)
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    }

    @OnClick({R.id.ll_update_password, R.id.ll_phone, R.id.ll_wx
            , R.id.ll_qq, R.id.ll_wb, R.id.btn_switch_account
            , R.id.btn_login_out})
    public void onClick(View view) {
        // Dispatches on the view id; a registered id with no case falls through to default and
        // does nothing.
        switch (view.getId()) {
            case R.id.ll_update_password:
                ActivityUtil.startActivity(mContent, ChangePassActivity.class);
                break;
            case R.id.ll_wx:
                //一键直接绑定
                mUMShareManager.authorize(mContent, SHARE_MEDIA.WEIXIN, this);
                break;
            case R.id.ll_qq:
                // Each social row passes its platform constant and this view as the callback, and
                // a success comes back through authorizeSuccess.
                mUMShareManager.authorize(mContent, SHARE_MEDIA.QQ, this);
                break;
            case R.id.ll_wb:
                mUMShareManager.authorize(mContent, SHARE_MEDIA.SINA, this);
                break;
            // Switching account and logging out run the same loginOut call.
            case R.id.btn_switch_account:
                //切换账号
                mActivity.loginOut();
                break;
            case R.id.btn_login_out:
                //登出
                mActivity.loginOut();
                break;
            default:
                break;
        }
    }

    public SettingView(SettingActivity activity) {
        mContent = activity;
        mActivity = activity;
        // mContent and mActivity are set before binding so they already exist when a click handler
        // fires; tvTitle can be used only after bind.
        ButterKnife.bind(this, activity);
        tvTitle.setText(R.string.mine_setting);
        mUMShareManager = new UMShareManager();
    }

    @Override
    public void authorizeSuccess(BindAccountBean bindAccountBean) {
        mActivity.thirdBindingDirectly(bindAccountBean);
    }


}
