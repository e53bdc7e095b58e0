/*
 * Builds the styled price texts for the detail and purchase screens and drives the purchase flow.
 * A detail screen calls purchaseConfirm, which packs the item into an Intent and passes it to
 * getOrders, which requests an order from the pay controller. A free order that needs no
 * third-party payment is paid at once with study beans through paymentsStudyBeans. Any other order
 * opens PurchaseConfirmActivity with the order attached. payResult ends the successful paths by
 * closing the progress dialog and opening PayResultActivity. The Intent keys "type", "title",
 * "bean" and "order" set here are the ones PurchaseConfirmActivity and PayResultActivity read.
 */
package com.example.qsd.edictionary.module.pay;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;

import com.example.qsd.edictionary.CustomerApplication;
import com.example.qsd.edictionary.R;
import com.example.qsd.edictionary.config.EvenUtil;
import com.example.qsd.edictionary.data.observer.DRRequestObserver;
import com.example.qsd.edictionary.module.Exercise.ExerciseDetailActivity;
import com.example.qsd.edictionary.module.Exercise.bean.PaperBean;
import com.example.qsd.edictionary.module.course.CourseDetailActivity;
import com.example.qsd.edictionary.module.course.bean.CourseBean;
import com.example.qsd.edictionary.module.pay.bean.OrderBean;
import com.example.qsd.edictionary.net.NetControllerFactory;
import com.example.qsd.edictionary.utils.ActivityUtil;
import com.example.qsd.edictionary.utils.AnalyticsUtil;
import com.example.qsd.edictionary.utils.ProgressManager;
import com.example.qsd.edictionary.utils.SpanUtils;

/**
 * 支付逻辑处理
 */
public class PayLogic {
    /**
     * 获取详情的价格显示
     *
     * @param price
     * @param dPrice
     * @return
     */
    public static SpannableStringBuilder getDetailPayPriceSpannable(double dPrice, double price) {
        // The price actually paid always comes first, in red; e.g. dPrice 98.0 and price 58.0 give
        // "￥58.0元 ￥98.0元", because Java prints a double with ".0".
        SpanUtils spanUtils = new SpanUtils();
        spanUtils = spanUtils.append("￥" + price + "元").setForegroundColor(ContextCompat.getColor(CustomerApplication.getInstance(), R.color.main_theme_red));

        // The grey struck-through original price is added only when it is set (non-zero) and
        // differs from the paid price, so a dPrice of 0 or 58.0 leaves just "￥58.0元".
        if (dPrice != 0 && dPrice != price) {
            spanUtils = spanUtils.append(" ");
            spanUtils = spanUtils.append("￥" + dPrice + "元").setStrikethrough().setForegroundColor(ContextCompat.getColor(CustomerApplication.getInstance(), R.color.main_theme_grey));
        }
        return spanUtils.create();
    }

    /**
     * 获取支付的价格显示
     *
     * @param price
     * @param dPrice
     * @return
     */
    public static SpannableStringBuilder getPayPriceSpannable(double dPrice, double price) {
        // Same inputs as getDetailPayPriceSpannable, but the struck-through original price comes
        // before the paid one.
        SpanUtils spanUtils = new SpanUtils();

        // Skipped when dPrice is 0 or equal to price; the leading space on the red part below is
        // then still printed, e.g. " ￥58.0元".
        if (dPrice != 0 && dPrice != price) {
            spanUtils = spanUtils.append("￥" + dPrice + "元").setStrikethrough().setForegroundColor(ContextCompat.getColor(CustomerApplication.getInstance(), R.color.main_theme_grey));
        }
        // The red paid price is always appended last.
        spanUtils = spanUtils.append(" ￥" + price + "元").setForegroundColor(ContextCompat.getColor(CustomerApplication.getInstance(), R.color.main_theme_red));

        return spanUtils.create();
    }

    /**
     * 获取支付的价格显示
     *
     * @param fBeans      总价
     * @param dBeans      学习豆抵扣
     * @param isShowBeans 是否显示学习豆抵扣部分
     * @return
     */
    public static SpannableStringBuilder getPayPriceSpannable(double fBeans, double dBeans, boolean isShowBeans) {
        SpanUtils spanUtils = new SpanUtils();
        // The total is drawn at size 20; e.g. fBeans 30.0, dBeans 5.0 and isShowBeans true give
        // "￥30.0元(学习豆抵扣5.0元)".
        spanUtils.append("￥" + fBeans + "元").setFontSize(20, true);

        // The smaller size-14 deduction note needs both the caller's flag and a positive
        // deduction, so 0 or a negative value prints the total alone.
        if (isShowBeans && dBeans > 0) {
            spanUtils = spanUtils.append("(学习豆抵扣" + dBeans + "元)").setFontSize(14, true);
        }

        return spanUtils.create();
    }

    /**
     * 课程购买确认
     * @param mActivity
     */
    public static void purchaseConfirm(final CourseDetailActivity mActivity, final CourseBean mCourse) {
        String mTitle = mCourse.getName() + "课程";

        Intent intent = new Intent();
        // Type 0 tells PurchaseConfirmActivity to read "bean" as a CourseBean.
        intent.putExtra("type", 0);
        intent.putExtra("id", mActivity.classId);
        intent.putExtra("bean", mCourse);
        // The title is passed on to PayResultActivity through payResult.
        intent.putExtra("title", mTitle);
        //获取订单
        getOrders(intent, mActivity, mActivity.classId, 0, mTitle, mCourse.getPreferentialPrice());
        // Records the course purchase tap with subject, name and preferential price; the analytics
        // call runs right after the order request is started, without waiting for its result.
        AnalyticsUtil.analyticsEvent(mActivity, "1025", EvenUtil.getInstance()
                .putParam("courseName", mCourse.getSubjectName())
                .putParam("name", mCourse.getName())
                .putParam("preferentialPrice", mCourse.getPreferentialPrice() + "")
                .putEventId("1026")
                .build());
    }

    /**
     * 练习试卷购买确认
     * @param mActivity
     */
    public static void purchaseConfirm(final ExerciseDetailActivity mActivity, final PaperBean mPaper) {
        String mTitle = mPaper.getPracticeName();
        // Paper type 1 gets the suffix "试卷", every other type "练习册".
        mTitle += mPaper.getType() == 1 ? "试卷" : "练习册";

        Intent intent = new Intent();
        // Type 2 makes PurchaseConfirmActivity read "bean" as a PaperBean and pick the paper or
        // book placeholder image.
        intent.putExtra("type", 2);
        intent.putExtra("id", mPaper.getId());
        intent.putExtra("bean", mPaper);
        intent.putExtra("title", mTitle);
        //获取订单
        getOrders(intent, mActivity, mPaper.getId(), 2, mTitle, mPaper.getPreferentialPrice());
        // Same analytics record as the course variant, with "试卷" or "练习" as the category depending
        // on the paper type.
        AnalyticsUtil.analyticsEvent(mActivity, "1052", EvenUtil.getInstance()
                .putParam("courseName", mPaper.getType() == 1 ? "试卷" : "练习")
                .putParam("name", mPaper.getName())
                .putParam("preferentialPrice", mPaper.getPreferentialPrice() + "")
                .putEventId("1053")
                .build());
    }

    /**
     * price is the item's preferential price; together with order.isNeedThirdPay() it decides
     * whether payment skips the confirm screen.
     */
    private static void getOrders(final Intent intent, final FragmentActivity mActivity, String id, int type, final String mTitle, final double price){
        // The dialog opened here stays up on the direct bean payment path and is closed by
        // payResult; the other branches below close it themselves.
        ProgressManager.showProgressDialog(mActivity);

        NetControllerFactory.getInstance().getPayController()
                .getPayOrders(id, type, OrderBean.class)
                .subscribe(new DRRequestObserver<OrderBean>() {
                    @Override
                    public void handleData(OrderBean order) {
                        super.handleData(order);

                        // A null order closes the dialog and does nothing else.
                        if (order != null) {
                            //判断是否有价格
                            if (price == 0 && !order.isNeedThirdPay()) {
                                //直接支付
                                PayLogic.paymentsStudyBeans(mActivity, order.getOutTradeNo(), mTitle);
                            } else {
                                // The dialog is closed before leaving for the confirm screen,
                                // which shows its own dialog when paying.
                                ProgressManager.closeProgressDialog();

                                //启动购买页面
                                intent.putExtra("order", order);
                                // The order is added to the Intent built by purchaseConfirm, so
                                // the confirm screen gets item, title and order together.
                                ActivityUtil.startActivity(intent, mActivity, PurchaseConfirmActivity.class);
                            }
                        } else {
                            ProgressManager.closeProgressDialog();
                        }
                    }
                });
    }

    /**
     * 学习豆支付
     *
     * @param orderNo
     */
    public static void paymentsStudyBeans(final FragmentActivity activity, String orderNo, final String mTitle) {
        // Pays the order with study beans; used both for free items straight from getOrders and
        // from PurchaseConfirmActivity when no third-party payment is needed.
        NetControllerFactory.getInstance().getPayController()
                .paymentsStudyBeans(orderNo, Object.class)
                .subscribe(new DRRequestObserver<Object>() {
                    @Override
                    public void handleError(String s, int code) {
                        // On failure only an analytics record is made, with payType "3" and the
                        // error text; payResult is not called, so no result page opens.
                        super.handleError(s, code);
                        //AI统计
                        EvenUtil evenUtil = EvenUtil.getInstance(false)
                                .putParam("isPaySuccess", "0")
                                .putParam("payType", "3")
                                .putParam("failedReason", s + "");
                        AnalyticsUtil.analyticsEvent(activity, evenUtil.getEventId(), evenUtil.build());
                    }

                    @Override
                    public void handleData(Object isSuccess) {
                        super.handleData(isSuccess);
                        // Any data callback counts as success: the returned object is not
                        // inspected and payResult always gets true.
                        PayLogic.payResult(activity, mTitle, true);

                        //AI统计
                        EvenUtil evenUtil = EvenUtil.getInstance(false)
                                .putParam("isPaySuccess", "1")
                                .putParam("payType", "3");
                        // payType "3" marks bean payments, next to "1" for Alipay and "2" for
                        // WeChat in PurchaseConfirmActivity.
                        AnalyticsUtil.analyticsEvent(activity, evenUtil.getEventId(), evenUtil.build());
                    }
                });
    }

    /**
     * 支付结果
     *
     * @param isSuccess
     */
    public static void payResult(FragmentActivity activity, String mTitle, boolean isSuccess) {
        // Closes the dialog left open by whichever payment path led here.
        ProgressManager.closeProgressDialog();

        Intent intent = new Intent();
        // 0 and 1 match PayResultActivity.PAY_SUCCESS and PAY_FAIL.
        intent.putExtra("type", isSuccess ? 0 : 1);
        intent.putExtra("title", mTitle);
        ActivityUtil.startActivity(intent, activity, PayResultActivity.class);

        // Closing the confirm screen keeps Back on the result page from returning to an
        // already-paid order; when called from a detail screen, that screen stays open.
        if (activity instanceof PurchaseConfirmActivity) {
            activity.finish();
        }
    }
}
