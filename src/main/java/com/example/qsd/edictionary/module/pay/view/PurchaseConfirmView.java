/*
 * Screen controller for the purchase confirmation page. It binds the product, price, bean and
 * payment-method views from the activity's layout and sets the title. A confirm tap is handed to
 * PurchaseConfirmActivity. It also keeps the WeChat and Alipay checkboxes from both being checked
 * at once. The constructor takes that concrete activity because confirming calls back into it.
 */
package com.example.qsd.edictionary.module.pay.view;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.example.qsd.edictionary.R;
import com.example.qsd.edictionary.common.BaseView;
import com.example.qsd.edictionary.module.pay.PurchaseConfirmActivity;
import com.example.qsd.edictionary.utils.KeyboardUtils;
import com.example.qsd.edictionary.widget.RoundImageView;

public class PurchaseConfirmView extends BaseView {
    @BindView(R.id.iv_pay_content)
    public RoundImageView ivPayContent;
    @BindView(R.id.tv_pay_name)
    public TextView tvPayName;
    @BindView(R.id.tv_pay_version)
    public TextView tvPayVersion;
    @BindView(R.id.tv_pay_count)
    public TextView tvPayCount;
    @BindView(R.id.rl_pay_content)
    public RelativeLayout rlPayContent;
    @BindView(R.id.tv_price)
    public TextView tvPrice;
    @BindView(R.id.rl_pay_price)
    public LinearLayout rlPayPrice;
    @BindView(R.id.iv_beans)
    public ImageView ivBeans;
    @BindView(R.id.ll_pay_beans)
    public LinearLayout llPayBeans;
    @BindView(R.id.ll_pay_third)
    public LinearLayout llPayThird;
    @BindView(R.id.cb_pay_wei_xin)
    public CheckBox cbPayWeiXin;
    @BindView(R.id.wexin)
    public LinearLayout wexin;
    @BindView(R.id.cb_pay_ali)
    public CheckBox cbPayAli;
    @BindView(R.id.rl_pay_wx)
    public LinearLayout rlPayWx;
    @BindView(R.id.tv_pay_price)
    public TextView tvPayPrice;
    @BindView(R.id.btn_pay)
    public Button btnPay;
    @BindView(R.id.tv_beans_sum)
    public TextView tvBeansSum;
    @BindView(R.id.tv_beans_pay)
    public TextView tvBeansPay;
    /**
     * This is the same object as mContent, kept with its concrete type so that confirmPurchase can
     * be called.
     */
    private PurchaseConfirmActivity activity;
    /**
     * 确认购买逻辑
     */
    @OnClick(R.id.btn_pay)
    public void onConfirmPurchaseClick(View view){
        activity.confirmPurchase();
    }
    @Override
    @OnClick(R.id.iv_left_back)
    protected void leftBackClick(View view) {
        KeyboardUtils.hideSoftInput(mContent);
        mContent.onBackPressed();
    }

    @OnCheckedChanged({R.id.cb_pay_ali, R.id.cb_pay_wei_xin})
    public void onPayTypeChanged(CompoundButton buttonView, boolean isChecked) {
        // Only a newly checked box clears the other. Example: checking Alipay calls
        // setChecked(false) on WeChat, which fires this method again with isChecked false, and the
        // chain stops there. Unchecking a box does not check the other, so both may end up
        // unchecked.
        if (isChecked) {
            if (buttonView.getId() == R.id.cb_pay_ali) {
                cbPayWeiXin.setChecked(false);
            } else {
                cbPayAli.setChecked(false);
            }
        }
    }

    public PurchaseConfirmView( PurchaseConfirmActivity mActivity) {
        mContent = mActivity;
        activity=mActivity;
        // Fields are bound before the title is set, and the title view is used only after this
        // call.
        ButterKnife.bind(this, mActivity);
        tvTitle.setText(R.string.course_buy);
    }
}
