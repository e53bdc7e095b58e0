package com.example.mylibrary.analytics.data.header;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.example.mylibrary.analytics.config.AnalyticsConfig;
import com.example.mylibrary.common.ConsoleLog;

import org.json.JSONObject;

/**
 * Cell info of the device part: the mobile operator (country and network codes, name, SIM
 * country), read when constructed. Values the phone does not report stay null.
 */
public class Ce {
    private String mcc;
    private String mnc;
    private String operatorName;
    private String simCountry;

    public Ce() {
        TelephonyManager tm = (TelephonyManager) AnalyticsConfig.getAppContext().getSystemService(Context.TELEPHONY_SERVICE);
        if (tm == null) {
            return;
        }
        // The operator is "mcc" (3 digits) followed by "mnc" (2 or 3 digits).
        String operator = tm.getNetworkOperator();
        if (operator != null && operator.length() > 3) {
            mcc = operator.substring(0, 3);
            mnc = operator.substring(3);
        }
        operatorName = TextUtils.isEmpty(tm.getNetworkOperatorName()) ? null : tm.getNetworkOperatorName();
        simCountry = TextUtils.isEmpty(tm.getSimCountryIso()) ? null : tm.getSimCountryIso();
    }

    /**
     * Only non-null fields become keys.
     */
    public JSONObject toJson() {
        JSONObject ceObj = new JSONObject();
        try {
            if (null != mcc) {
                ceObj.put("mcc", mcc);
            }
            if (null != mnc) {
                ceObj.put("mnc", mnc);
            }
            if (null != operatorName) {
                ceObj.put("op", operatorName);
            }
            if (null != simCountry) {
                ceObj.put("iso", simCountry);
            }
        } catch (Exception ex) {
            ConsoleLog.error("run error: " + ex.getMessage());
        }
        return ceObj;
    }
}
