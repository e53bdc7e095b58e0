// Stand-in for com.alipay.sdk.app.PayTask; the real Alipay SDK (and the Alipay app) is not
// available here, so a payment is never made.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    /**
     * Only tests set this. "6001" (the default): the payment was not made, as when the user
     * leaves Alipay; a test may set "9000" to have payV2 answer that the payment succeeded.
     */
    public static String testResultStatus = "6001";

    public PayTask(Activity activity) {
    }

    /** Answers in Alipay's result keys: resultStatus, memo, result. */
    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = new HashMap<>();
        String status = testResultStatus;
        result.put("resultStatus", status);
        result.put("memo", "9000".equals(status) ? "" : "未支付：此处没有支付宝服务");
        result.put("result", "");
        return result;
    }
}
