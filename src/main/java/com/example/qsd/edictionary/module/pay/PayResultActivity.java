/*
 * Shows the outcome of a payment from the "type" and "title" extras sent by PayLogic.payResult:
 * success or failure icon, text and button style, plus a success message with the item title. When
 * the user leaves a successful result with Back, it asks the course or exercise screens still in
 * the stack, through ObserverManager, to refresh so the purchase shows.
 */
package com.example.qsd.edictionary.module.pay;

import android.os.Bundle;
import android.view.View;

import com.example.qsd.edictionary.R;
import com.example.qsd.edictionary.module.Exercise.ExerciseDetailActivity;
import com.example.qsd.edictionary.module.base.BaseActivity;
import com.example.qsd.edictionary.module.course.CourseDetailActivity;
import com.example.qsd.edictionary.module.course.MyCourseActivity;
import com.example.qsd.edictionary.module.main.exe.ExerciseTabFragment;
import com.example.qsd.edictionary.module.pay.view.PayResultView;
import com.example.qsd.edictionary.utils.APPManager;
import com.example.qsd.edictionary.utils.observer.ObserverManager;

/**
 * 支付结果
 */
public class PayResultActivity extends BaseActivity {
    //成功
    public static final int PAY_SUCCESS = 0;
    //失败
    public static final int PAY_FAIL = 1;
    private PayResultView mView;
    /**
     * Kept from initView so onBackPressed knows whether to trigger refreshes.
     */
    private int mPayResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_result);
        mView = new PayResultView(this);
        
        initView();
    }

    private void initView() {
        // A missing "type" extra is treated as a failure, never as a success.
        mPayResult = getIntent().getIntExtra("type", PAY_FAIL);
        String mPayTitle = getIntent().getStringExtra("title");

        mView.ivPayResult.setImageResource(mPayResult == PAY_SUCCESS ? R.mipmap.icon_pay_success : R.mipmap.icon_pay_fail);
        mView.tvPayResult.setText(mPayResult == PAY_SUCCESS ? R.string.pay_result_success : R.string.pay_result_fail);
        mView.btnPayAction.setBackgroundResource(mPayResult == PAY_SUCCESS ? R.drawable.green_rect_round_bg_checked : R.drawable.red_rect_round_bg_checked);
        // The text is always set but hidden on failure; INVISIBLE rather than GONE keeps the
        // layout's space for it.
        mView.tvPayResultDesc.setText("恭喜你订阅成功" + mPayTitle);
        mView.tvPayResultDesc.setVisibility(mPayResult == PAY_SUCCESS ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void onBackPressed() {
        // The activity finishes first; the refresh callbacks below still run afterwards.
        super.onBackPressed();

        if (mPayResult == PAY_SUCCESS) {
            //支付成功则刷新
            if (APPManager.isExistActivity(CourseDetailActivity.class)) {
                // Both the detail screen and the course list are refreshed so the bought course
                // shows on each.
                ObserverManager.getInstance().doCallBack(CourseDetailActivity.class, "refresh");
                ObserverManager.getInstance().doCallBack(MyCourseActivity.class, "refresh");
            } else if (APPManager.isExistActivity(ExerciseDetailActivity.class)) {
                // The exercise detail screen and the exercise tab are refreshed together in the
                // same way.
                ObserverManager.getInstance().doCallBack(ExerciseDetailActivity.class, "refresh");
                ObserverManager.getInstance().doCallBack(ExerciseTabFragment.class, "refresh");
            }
        }
    }
}
