/*
 * Sends user feedback. onCreate sets the layout, builds a FeedbackView that is handed this
 * activity, and gets the user controller. feedback shows a progress dialog and posts the content
 * with null as the second argument. On success it closes the dialog, shows a toast and finishes,
 * returning to the previous screen.
 */
package com.example.qsd.edictionary.module.user;

import android.os.Bundle;

import com.example.qsd.edictionary.R;
import com.example.qsd.edictionary.data.observer.DRRequestObserver;
import com.example.qsd.edictionary.module.base.BaseActivity;
import com.example.qsd.edictionary.module.user.view.FeedbackView;
import com.example.qsd.edictionary.net.NetControllerFactory;
import com.example.qsd.edictionary.net.controller.UserController;
import com.example.qsd.edictionary.utils.ProgressManager;
import com.example.qsd.edictionary.utils.ToastUtils;

/**
 * 用户反馈的activity
 */

public class FeedbackActivity extends BaseActivity {

    private FeedbackView mView;
    private UserController mController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);

        mView = new FeedbackView(this);
        mController = NetControllerFactory.getInstance().getUserController();
    }

    public void feedback(String content) {
        ProgressManager.showProgressDialog(this);
        // The second argument is always null here, so only the text content is sent.
        mController.saveFeedback(content, null, Object.class).subscribe(new DRRequestObserver<Object>() {
            @Override
            public void handleData(Object result) {
                super.handleData(result);
                // The dialog is closed before the toast and finish; only the success path is
                // handled here.
                ProgressManager.closeProgressDialog();
                ToastUtils.showShortToast("反馈成功");
                finish();
            }
        });
    }

}
