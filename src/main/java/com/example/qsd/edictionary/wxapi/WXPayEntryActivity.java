/*
 * Receives WeChat's responses once the SDK has parsed the launching intent. A payment's result
 * code is passed on as text to the observer registered under PurchaseConfirmActivity, and then the
 * activity closes itself.
 */
package com.example.qsd.edictionary.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.example.qsd.edictionary.module.pay.PurchaseConfirmActivity;
import com.example.qsd.edictionary.utils.observer.ObserverManager;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * WeChat answers a payment to this activity of the app's package. The answer goes on to
 * PurchaseConfirmActivity's update(), which asks the server for the order's outcome.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so that a later getIntent() returns this response rather than
        // the one the activity was created with.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only payment responses reach the observer; any other response type skips the callback
        // but still closes the screen.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            ObserverManager.getInstance().doCallBack(PurchaseConfirmActivity.class, String.valueOf(resp.errCode));
        }
        finish();
    }
}
