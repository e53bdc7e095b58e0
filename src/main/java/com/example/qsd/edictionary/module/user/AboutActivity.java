/*
 * Shows the app's name with its version, its last update time, and whether the server reports a
 * newer version. onCreate inflates the layout, builds an AboutView, gets the login controller,
 * fills the static text, and then requests the server version. The reply is stored in mAppVersion
 * and compared with the installed version code, and checkVersion later compares that same stored
 * value again to pick a toast.
 */
package com.example.qsd.edictionary.module.user;

import android.os.Bundle;

import com.example.qsd.edictionary.R;
import com.example.qsd.edictionary.data.observer.DRRequestObserver;
import com.example.qsd.edictionary.module.base.BaseActivity;
import com.example.qsd.edictionary.module.main.adapter.VersionBean;
import com.example.qsd.edictionary.module.user.view.AboutView;
import com.example.qsd.edictionary.net.NetControllerFactory;
import com.example.qsd.edictionary.net.controller.LoginController;
import com.example.qsd.edictionary.utils.DateUtil;
import com.example.qsd.edictionary.utils.LogUtils;
import com.example.qsd.edictionary.utils.ToastUtils;
import com.example.qsd.edictionary.utils.Utils;

public class AboutActivity extends BaseActivity {

    private AboutView mView;

    private LoginController mController;
    /**
     * Starts as "0", so if checkVersion runs before the reply arrives it parses 0; with a local
     * code of 12, 0 <= 12 reports the app as up to date.
     */
    private String mAppVersion = "0";

    private int mLocalVersion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        mView = new AboutView(this);
        mController = NetControllerFactory.getInstance().getLoginController();
        initView();
        initUpdateData();
    }


    private void initView(){
        mLocalVersion = Utils.getVersionCode(this);
        //应用名称
        String appName = Utils.getAppName(this);
        // For an app name "Dict" and version name "1.2", the label reads "DictV1.2".
        appName = appName + "V" + Utils.getVersionName(this);
        mView.tvVersionName.setText(appName);

        //更新日期
        String updateTime = DateUtil.format(Utils.getLastUpdateTime(this), "yyyy年MM月dd日 HH:mm");
        mView.tvUpdateTime.setText("最新更新" + updateTime);

    }

    //版本检测
    public void checkVersion()
    {
        // Parsing sits inside try, so a non-numeric version string only logs an error and shows no
        // toast.
        try
        {
            if (Integer.parseInt(mAppVersion) <= mLocalVersion)
            {
                ToastUtils.showShortToast("已经是最新版本");
            }

            else
            {
                ToastUtils.showShortToast("请前去更新");
            }
        }
        catch (Exception e)
        {
            LogUtils.e("版本检测出错", e);
        }
    }

    private void initUpdateData(){
        mController.getAppVersion(VersionBean.class).subscribe(new DRRequestObserver<VersionBean>() {
            @Override
            public void handleData(VersionBean versionBean) {
                super.handleData(versionBean);

                mAppVersion = versionBean.getAppVersion();

                // A server version equal to or lower than the local code counts as current; for
                // example, server 5 with local 5 shows the up-to-date label.
                if (Integer.parseInt(mAppVersion) <= mLocalVersion)
                {
                    mView.tvUpdate.setText("已是最新版本");
                }
                else {
                    mView.tvUpdate.setText("已有新版本");

                }
            }
        });
    }

}
