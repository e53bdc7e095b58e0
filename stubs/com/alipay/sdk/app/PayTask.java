// Stand-in for com.alipay.sdk.app.PayTask; the real Alipay SDK (and the Alipay app) is not
// available here, so a payment is never made.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    public PayTask(Activity activity) {
    }

    /** Answers in Alipay's result keys that the payment was not made ("6001", as when the user leaves Alipay). */
    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("memo", "未支付：此处没有支付宝服务");
        result.put("result", "");
        return result;
    }
}
