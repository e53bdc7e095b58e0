/*
 * Handles JPush broadcasts: it starts the JPush PushService on every broadcast, then picks a
 * branch by the action string. Registration, custom-message, notification-received, rich-push and
 * connection broadcasts are only logged, and printBundle flattens their extras into text. Only a
 * tapped notification leads to navigation. processCustomMessage reads a "router" value from the
 * JSON extra and opens it, or, when no phone and token are stored, sends the user to LoginActivity
 * and keeps the route in the static mLastRouter. restartUriActivity later opens that kept route
 * once and clears it.
 */
package com.example.qsd.edictionary.common.push;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.jpush.android.service.PushService;

import com.example.qsd.edictionary.config.EvenId;
import com.example.qsd.edictionary.config.EvenUtil;
import com.example.qsd.edictionary.module.user.LoginActivity;
import com.example.qsd.edictionary.module.welcome.WelcomeImageActivity;
import com.example.qsd.edictionary.utils.APPManager;
import com.example.qsd.edictionary.utils.ActivityUtil;
import com.example.qsd.edictionary.utils.AnalyticsUtil;
import com.example.qsd.edictionary.utils.LogUtils;
import com.example.qsd.edictionary.utils.SPUtils;
import com.example.qsd.edictionary.utils.StringUtil;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义推送接收器
 */
public class PushReceiver extends BroadcastReceiver {

    /**
     * Route waiting to be opened. It is static, so every receiver instance shares it.
     * processCustomMessage sets it when the user is not logged in or no activity is current, and
     * only restartUriActivity clears it.
     */
    private static String mLastRouter;
    @Override
    public void onReceive(Context context, Intent intent) {
        Intent startService = new Intent(context, PushService.class);
        context.startService(startService);
        // Any exception here ends handling without a log, for example one from printBundle when
        // the intent carries no extras.
        try {
            Bundle bundle = intent.getExtras();
            LogUtils.i("[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + printBundle(bundle));
            LogUtils.i("[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + printBundle(bundle));

            // Actions are compared as plain strings, and only NOTIFICATION_OPENED goes beyond
            // logging.
            if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
                String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
                LogUtils.i("[MyReceiver] 接收Registration Id : " + regId);

            } else if("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
                LogUtils.i("[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));

            } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
                LogUtils.i("[MyReceiver] 接收到推送下来的通知");
                int notifactionId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
                LogUtils.i("[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);
            } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
                LogUtils.i("[MyReceiver] 用户点击打开了通知");
               processCustomMessage(context, bundle);

            } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
                LogUtils.i("[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));

            } else if("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
                boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
                LogUtils.i("[MyReceiver]" + intent.getAction() +" connected state change to "+connected);
            } else {
                LogUtils.i("[MyReceiver] Unhandled intent - " + intent.getAction());
            }
        } catch (Exception e){

        }

    }

    // 打印所有的 intent extra 数据
    private static String printBundle(Bundle bundle) {
        // Builds one line per key, each starting with a newline. NOTIFICATION_ID and
        // CONNECTION_CHANGE use typed getters, EXTRA is expanded as JSON, and any other key goes
        // through Bundle.get.
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if(key.equals("cn.jpush.android.CONNECTION_CHANGE")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals("cn.jpush.android.EXTRA")) {
                // TextUtils.isEmpty is true for both null and empty text, so such an EXTRA adds
                // nothing and the loop moves to the next key.
                if (TextUtils.isEmpty(bundle.getString("cn.jpush.android.EXTRA"))) {
                    LogUtils.i("This message has no Extra data");
                    continue;
                }

                try {
                    JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
                    Iterator<String> it =  json.keys();

                    // Each top-level JSON key becomes its own line: an EXTRA of {"router":"a"}
                    // yields "key:cn.jpush.android.EXTRA, value: [router - a]".
                    while (it.hasNext()) {
                        String myKey = it.next();
                        sb.append("\nkey:" + key + ", value: [" +
                                myKey + " - " +json.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                    // Parsing fails before anything is appended, so a malformed EXTRA contributes
                    // no lines while the other keys are still printed.
                    LogUtils.i("Get message extra JSON error!");
                }

            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.get(key));
            }
        }
        return sb.toString();
    }

    // 根据推送附带的 router 跳转页面，未登录时先跳转登录页并记下 router
    private void processCustomMessage(Context context, Bundle bundle) {
        String extras = bundle.getString("cn.jpush.android.EXTRA");
        LogUtils.i("[MyReceiver] extras=" + extras);
        // Without EXTRA text nothing happens at all: no login redirect, no kept route and no
        // analytics event.
        if (!StringUtil.isEmpty(extras)) {
            try {
                JSONObject extraJson = new JSONObject(extras);
                // getString throws JSONException when "router" is absent, so the catch below logs
                // it and no page is opened.
                String router = extraJson.getString("router");
                Activity currentActivity = APPManager.getCurrentActivity();
                String phone = SPUtils.getUserInfo().getStringValue("phone", "");
                final String token = SPUtils.getUserInfo().getStringValue("token", "");
                // Both phone and token must be stored to count as logged in; an empty value for
                // either sends the user to login first.
                if (StringUtil.isEmpty(token) || StringUtil.isEmpty(phone)) {
                    if (!(currentActivity instanceof LoginActivity)) {
                        // All activities are finished before LoginActivity is started, passing the
                        // activity that was current before the finish. If LoginActivity is already
                        // current, this is skipped and only the route is kept.
                        APPManager.finishAllActivity();
                        ActivityUtil.startActivity(currentActivity, LoginActivity.class);
                    }
                    mLastRouter=router;
                    return;
                }
                // With no current activity, WelcomeImageActivity is started and the route is also kept.
                // Execution continues, so the route is still opened below.
                if(currentActivity==null){
                    ActivityUtil.startActivity(context, WelcomeImageActivity.class);
                    mLastRouter=router;
                }
                ActivityUtil.startUriActivity(router);
                // Records chain_click_enter with sourseId "0" and the route as content.
                // EvenUtil.getInstance() empties the shared parameter map before these are added.
                AnalyticsUtil.analyticsEvent(context, EvenId.chain_click_enter, EvenUtil.getInstance().
                        putParam("sourseId","0").putParam("content",router).build());
            } catch (Exception e){
                LogUtils.e("消息推送数据解析出错",e);
            }
        }
    }
    /**
     * Opens the kept route once and then sets it to null, so a second call does nothing until
     * another route is stored.
     */
    public static void restartUriActivity(){
        if(StringUtil.isNotEmpty(mLastRouter)){
            ActivityUtil.startUriActivity(mLastRouter);
            mLastRouter=null;
        }
    }
}
