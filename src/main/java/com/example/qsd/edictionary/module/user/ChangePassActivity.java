/*
 * Changes the user's password. onCreate sets the layout, builds a ChangePwdView that is handed
 * this activity, and gets the user controller. changePwd shows a progress dialog and sends the old
 * and new passwords. On success it shows a toast, clears the stored user info, opens LoginActivity
 * and calls APPManager.finishAllActivity.
 */
package com.example.qsd.edictionary.module.user;

import android.os.Bundle;

import com.example.qsd.edictionary.R;
import com.example.qsd.edictionary.data.observer.DRRequestObserver;
import com.example.qsd.edictionary.module.base.BaseActivity;
import com.example.qsd.edictionary.module.user.view.ChangePwdView;
import com.example.qsd.edictionary.net.NetControllerFactory;
import com.example.qsd.edictionary.net.controller.UserController;
import com.example.qsd.edictionary.utils.APPManager;
import com.example.qsd.edictionary.utils.ActivityUtil;
import com.example.qsd.edictionary.utils.ProgressManager;
import com.example.qsd.edictionary.utils.SPUtils;
import com.example.qsd.edictionary.utils.ToastUtils;

/**
 * 修改密码的activity
 */

public class ChangePassActivity extends BaseActivity {

    private ChangePwdView mView;
    private UserController mController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_pass);

        mView = new ChangePwdView(this);

        mController = NetControllerFactory.getInstance().getUserController();
    }


    public void changePwd(String oldPwd, String newPwd) {//更改密码
        ProgressManager.showProgressDialog(this);
        // Only the success path is handled here; the dialog is not closed in this handler.
        mController.modifyPassword(oldPwd, newPwd, Object.class).subscribe(new DRRequestObserver<Object>() {
            @Override
            public void handleData(Object result) {
                super.handleData(result);
                ToastUtils.showShortToast("修改成功");
                //数据清空
                SPUtils.getUserInfo().clear();
                ActivityUtil.startActivity(ChangePassActivity.this, LoginActivity.class);
                APPManager.finishAllActivity();
            }
        });
    }

}
