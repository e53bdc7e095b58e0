/*
 * Screen controller for the payment result page. It binds the result icon, texts and action button
 * from the given activity's layout, sets the page title, and closes the page when the action
 * button or the back arrow is tapped.
 */
package com.example.qsd.edictionary.module.pay.view;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.qsd.edictionary.R;
import com.example.qsd.edictionary.common.BaseView;
import com.example.qsd.edictionary.utils.KeyboardUtils;

public class PayResultView extends BaseView {
    @BindView(R.id.iv_pay_result)
    public ImageView ivPayResult;
    @BindView(R.id.tv_pay_result)
    public TextView tvPayResult;
    @BindView(R.id.tv_pay_result_desc)
    public TextView tvPayResultDesc;
    @BindView(R.id.btn_pay_action)
    public Button btnPayAction;

    @OnClick(R.id.btn_pay_action)
    public void onPayActionClick(View view) {
        // Leaves the screen the same way the back key does.
        mContent.onBackPressed();
    }

    @Override
    @OnClick(R.id.iv_left_back)
    protected void leftBackClick(View view) {
        // Unlike the action button, the back arrow hides the soft keyboard first.
        KeyboardUtils.hideSoftInput(mContent);
        mContent.onBackPressed();
    }

    public PayResultView( FragmentActivity mActivity) {
        mContent = mActivity;
        // Fields are bound before the title is set, and the title view is used only after this
        // call.
        ButterKnife.bind(this, mActivity);
        tvTitle.setText(R.string.pay_result_title);
    }
}
