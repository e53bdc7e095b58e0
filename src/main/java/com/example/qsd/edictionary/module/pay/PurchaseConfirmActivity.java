/*
 * Confirm screen for an order created by PayLogic.getOrders. It shows the item from the "bean"
 * extra and the amounts from the "order" extra, then pays through WeChat, Alipay or study beans
 * depending on the order and the checked box. Alipay runs on a worker thread and hands its result
 * back as a Message to handleMessage. The WeChat result arrives through update, since the activity
 * registers with ObserverManager in onCreate and unregisters in onDestroy. Both third-party paths
 * then ask the server through paymentsResult whether the order is paid, and PayLogic.payResult
 * opens the result page and finishes this screen.
 */
package com.example.qsd.edictionary.module.pay;

import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.view.View;

import com.alipay.sdk.app.PayTask;
import com.example.qsd.edictionary.R;
import com.example.qsd.edictionary.config.EvenUtil;
import com.example.qsd.edictionary.data.observer.DRRequestObserver;
import com.example.qsd.edictionary.module.Exercise.bean.PaperBean;
import com.example.qsd.edictionary.module.base.BaseActivity;
import com.example.qsd.edictionary.module.course.bean.CourseBean;
import com.example.qsd.edictionary.module.dialog.CustomDialogBack;
import com.example.qsd.edictionary.module.pay.bean.OrderBean;
import com.example.qsd.edictionary.module.pay.bean.PayBean;
import com.example.qsd.edictionary.module.pay.bean.WXBean;
import com.example.qsd.edictionary.module.pay.view.PurchaseConfirmView;
import com.example.qsd.edictionary.net.NetControllerFactory;
import com.example.qsd.edictionary.net.controller.PayController;
import com.example.qsd.edictionary.utils.AnalyticsUtil;
import com.example.qsd.edictionary.utils.HtmlUtil;
import com.example.qsd.edictionary.utils.LogUtils;
import com.example.qsd.edictionary.utils.PayResult;
import com.example.qsd.edictionary.utils.ProgressManager;
import com.example.qsd.edictionary.utils.SpanUtils;
import com.example.qsd.edictionary.utils.StringUtil;
import com.example.qsd.edictionary.utils.ToastUtils;
import com.example.qsd.edictionary.utils.observer.ObserverManager;
import com.squareup.picasso.Picasso;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.List;
import java.util.Map;

/**
 * @描述 确认购买
 */
public class PurchaseConfirmActivity extends BaseActivity {
    /**
     * View holder whose widgets, such as the two payment check boxes, every method here reads or
     * fills.
     */
    private PurchaseConfirmView mView;
    /**
     * Stays null when no "order" extra came in, and confirmPurchase then does nothing.
     */
    private OrderBean mOrder;
    /**
     * Title from the Intent, passed on to the result page.
     */
    private String mTitle;
    /**
     * Pay controller shared by the Alipay, WeChat and server-check requests.
     */
    private PayController mController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comfirm_purchase);
        mView = new PurchaseConfirmView(this);
        mController = NetControllerFactory.getInstance().getPayController();
        //注册微信处理结果观察者
        ObserverManager.getInstance().registerObserver(this, this);

        // initView must run first: for a free item it hides llPayBeans, and loadOrderInfo reads
        // that visibility to decide whether to show the bean deduction.
        initView();
        loadOrderInfo();
    }

    /**
     * 加载订单信息
     */
    private void loadOrderInfo() {
        // Set by PayLogic.getOrders just before starting this activity.
        mOrder = (OrderBean) getIntent().getSerializableExtra("order");
        if (mOrder != null) {
            // With no beans the bean row is hidden, though the texts below are still filled in.
            if (mOrder.getStudyBeans() <= 0) {
                mView.llPayBeans.setVisibility(View.GONE);
            }

            SpannableStringBuilder sumBuilder = new SpanUtils()
                    .append("学习豆").setForegroundColor(ContextCompat.getColor(this, R.color.main_theme_black))
                    .append("(共" + mOrder.getStudyBeans() + "豆)").setForegroundColor(ContextCompat.getColor(this, R.color.main_theme_red))
                    .create();
            mView.tvBeansSum.setText(sumBuilder);

            SpannableStringBuilder beansPayBuilder = new SpanUtils()
                    .append("使用").setForegroundColor(ContextCompat.getColor(this, R.color.main_theme_grey))
                    .append(mOrder.getStudyBeans() + "豆").setForegroundColor(ContextCompat.getColor(this, R.color.main_theme_red))
                    .create();
            mView.tvBeansPay.setText(beansPayBuilder);

            // The row is visible only if the item has a price and the order has beans; e.g. price
            // 0 hides it in initView, so isBean is false.
            boolean isBean = (mView.llPayBeans.getVisibility() == View.VISIBLE);
            // The total amount is shown large, with the bean count added as a note only when
            // isBean is true.
            SpannableStringBuilder payBuilder = PayLogic.getPayPriceSpannable(mOrder.getTotalAmount(), mOrder.getStudyBeans(), isBean);
            mView.tvPayPrice.setText(payBuilder);
        }
    }

    private void initView() {
        // 0 is a course and 2 is a paper, as set by the two purchaseConfirm methods; a missing
        // extra falls back to the course layout.
        int type = getIntent().getIntExtra("type", 0);
        mTitle = getIntent().getStringExtra("title");

        // These defaults are shown when the bean extra is missing or the type is neither 0 nor 2.
        String name = "", publishingHouse = "", img = "";
        int emptyImage = R.mipmap.ic_empty_course, ordersCount = 0;
        double price = 0, fullPrice = 0;

        if (type == 0) {
            CourseBean mCourse = (CourseBean) getIntent().getSerializableExtra("bean");
            if (mCourse != null) {
                name = mCourse.getName();
                publishingHouse = mCourse.getPublishingHouse();
                ordersCount = mCourse.getOrdersCount();
                img = mCourse.getImg();
                emptyImage = R.mipmap.ic_empty_course;
                price = mCourse.getPreferentialPrice();
                fullPrice = mCourse.getFullPrice();
            }
        } else if (type == 2) {
            PaperBean mPaper = (PaperBean) getIntent().getSerializableExtra("bean");
            if (mPaper != null) {
                name = mPaper.getPracticeName();
                publishingHouse = mPaper.getTextbookPublishingHouse();
                ordersCount = mPaper.getOrders();
                img = mPaper.getPracticeImg();
                // Paper type 1 gets the paper placeholder, every other type the book one, matching
                // the "试卷"/"练习册" titles.
                if (mPaper.getType() == 1) {
                    emptyImage = R.mipmap.ic_empty_paper;
                } else {
                    emptyImage = R.mipmap.ic_empty_book;
                }
                price = mPaper.getPreferentialPrice();
                fullPrice = mPaper.getFullPrice();
            }
        }

        // The placeholder is set first so something shows even when there is no image URL.
        mView.ivPayContent.setImageResource(emptyImage);
        if (StringUtil.isNotEmpty(img)) {
            // RGB_565 uses two bytes per pixel with no alpha, halving memory over ARGB_8888.
            Picasso.with(this).load(img).config(Bitmap.Config.RGB_565).placeholder(emptyImage).into(mView.ivPayContent);
        }

        mView.tvPayName.setText(name);
        mView.tvPayVersion.setText(publishingHouse);
        mView.tvPayCount.setText(HtmlUtil.fromHtmlForRed(ordersCount, "人已订阅"));

        // Full price first, struck through when it differs from the paid price.
        SpannableStringBuilder priceBuilder = PayLogic.getPayPriceSpannable(fullPrice, price);
        mView.tvPrice.setText(priceBuilder);

        // A free item needs no payment choice, so both the bean and third-party rows are hidden.
        if (price == 0) {
            mView.llPayBeans.setVisibility(View.GONE);
            mView.llPayThird.setVisibility(View.GONE);
        }
    }

    private boolean isWeChatAppInstalled() {
        // Used only for the capability check; the payment request makes its own instance later.
        IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        boolean isInstalled = false;

        // First asks the SDK whether WeChat is installed and supports payment.
        if (api.isWXAppInstalled() && api.getWXAppSupportAPI() >= com.tencent.mm.opensdk.constants.Build.PAY_SUPPORTED_SDK_INT) {
            return true;
        } else {
            // If the SDK check fails, the installed packages are scanned for the WeChat package
            // name, compared case-insensitively, and a match also returns true.
            PackageManager packageManager = getPackageManager();//获取packagemanager
            List<PackageInfo> pInfo = packageManager.getInstalledPackages(0);
            if (pInfo != null) {
                for (int i = 0; i < pInfo.size(); i++) {
                    String pn = pInfo.get(i).packageName;
                    if (pn.equalsIgnoreCase("com.tencent.mm")) {
                        return true;
                    }
                }
            }
        }
        // Reached only when neither check finds WeChat, so false.
        return isInstalled;
    }

    /**
     * 返回处理
     */
    @Override
    public void onBackPressed() {
        // Back does not leave at once; a dialog asks whether to cancel the order payment.
        CustomDialogBack.Builder builder = new CustomDialogBack.Builder(this)
                .setTitle("提示").setMessage("确认取消支付订单吗？");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Only the positive button leaves the screen; the negative one just closes the
                // dialog.
                finish();
                dialog.dismiss();
            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * 确认购买
     */
    public void confirmPurchase() {
        // With no order loaded the button does nothing.
        if (mOrder != null) {
            // The order itself, not the checked box, decides whether third-party payment is
            // needed.
            if (mOrder.isNeedThirdPay()) {
                //第三方支付
                if (mView.cbPayWeiXin.isChecked()) {
                    //微信支付
                    paymentsWxApp();
                } else if (mView.cbPayAli.isChecked()) {
                    //支付宝支付
                    paymentsAliApp();
                } else {
                    // WeChat wins if both boxes are checked; the toast shows only when neither is.
                    ToastUtils.showShortToast("请选择支付种类");
                }
            } else {
            //学习豆支付
                ProgressManager.showProgressDialog(this);
                // The dialog opened just before is closed by PayLogic.payResult on success.
                PayLogic.paymentsStudyBeans(this, mOrder.getOutTradeNo(), mTitle);
            }
        }
    }

    /**
     * 支付宝支付
     */
    private void paymentsAliApp() {
        // Closed as soon as the server answers, before the Alipay app opens.
        ProgressManager.showProgressDialog(this);
        // The server returns the signed order string the Alipay SDK needs.
        mController.paymentsAliApp(mOrder.getOutTradeNo(), PayBean.class)
                .subscribe(new DRRequestObserver<PayBean>() {
                    @Override
                    public void handleData(final PayBean pay) {
                        super.handleData(pay);
                        ProgressManager.closeProgressDialog();

                        // A null answer just leaves the screen as it is, with the dialog already
                        // closed.
                        if (pay != null) {
                            Runnable payRunnable = new Runnable() {
                                @Override
                                public void run() {
                                    PayTask aliPay = new PayTask(PurchaseConfirmActivity.this);
                                    // payV2 blocks until the user finishes in Alipay, which is why
                                    // it runs on a new thread and not the main one.
                                    Map<String, String> result = aliPay.payV2(pay.getSignEncode(), true);
                                    LogUtils.i("msp" + result.toString());

                                    // The raw result map is sent as msg.obj; handleMessage casts
                                    // it back to a Map.
                                    Message msg = new Message();
                                    msg.obj = result;
                                    mHandler.sendMessage(msg);
                                }
                            };
                            // 必须异步调用
                            Thread payThread = new Thread(payRunnable);
                            payThread.start();
                        }
                    }
                });
    }

    /**
     * 微信支付
     */
    private void paymentsWxApp() {
        // Without WeChat the user gets a toast and no request is made, so no dialog is left open.
        if (!isWeChatAppInstalled()) {
            ToastUtils.showLongToast("请先安装微信");
            return;
        }

        // Closed when the server answers, before WeChat opens.
        ProgressManager.showProgressDialog(this);
        mController.paymentsWxApp(mOrder.getOutTradeNo(), WXBean.class)
                .subscribe(new DRRequestObserver<WXBean>() {
                    @Override
                    public void handleData(WXBean wx) {
                        super.handleData(wx);
                        ProgressManager.closeProgressDialog();

                        if (wx != null) {
                            IWXAPI api = WXAPIFactory.createWXAPI(PurchaseConfirmActivity.this, "YOUR_WECHAT_APP_ID");
                            // Hands the server's pay request to WeChat; the outcome comes back
                            // through update, not here.
                            api.sendReq(wx.getPayReq());
                        }
                    }
                });
    }

    /**
     * 支付结果
     *
     * @param payType
     */
    private void paymentsResult(final String payType) {
        // Both third-party paths end here: the server, not the client-side result, decides whether
        // the order counts as paid.
        mController.paymentsSuccessful(mOrder.getOutTradeNo(), Boolean.class)
                .subscribe(new DRRequestObserver<Boolean>() {
                    @Override
                    public void handleData(Boolean isSuccess) {
                        super.handleData(isSuccess);
                        // Called from this activity, so payResult also finishes it after opening
                        // the result page.
                        PayLogic.payResult(PurchaseConfirmActivity.this, mTitle, isSuccess);

                        //AI统计
                        EvenUtil evenUtil = EvenUtil.getInstance(false).putParam("isPaySuccess", isSuccess ? "1" : "0")
                                .putParam("payType", payType);
                        // payType is "1" for Alipay or "2" for WeChat, as passed by handleMessage
                        // and update.
                        AnalyticsUtil.analyticsEvent(PurchaseConfirmActivity.this, evenUtil.getEventId(), evenUtil.build());
                    }
                });
    }

    /**
     * 支付宝支付结果
     *
     * @param msg
     */
    @Override
    public void handleMessage(Message msg) {
        new PayResult((Map<String, String>) msg.obj);
        LogUtils.i(msg.toString());
        // Whatever the message holds, the server is asked for the order's status, tagged "1" for
        // Alipay.
        paymentsResult("1");
    }

    /**
     * 微信支付结果
     *
     * @param what
     */
    @Override
    public void update(String what) {
        // Called through the observer registered in onCreate; every call leads to a server check
        // tagged "2" for WeChat.
        super.update(what);
        paymentsResult("2");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate so a later WeChat result cannot reach a
        // destroyed activity.
        ObserverManager.getInstance().removeObserver(this);
    }
}
