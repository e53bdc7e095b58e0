package com.example.qsd.edictionary.net.config;

import com.example.qsd.edictionary.net.retrofit.DRNetResponseModel;
import com.example.qsd.edictionary.net.retrofit.IDRResultCallBack;
import com.example.qsd.edictionary.utils.LogUtils;
import com.google.gson.reflect.TypeToken;

import rx.Observable;

/**
 * Leaves every envelope to DRNetService's default handling and logs errors; the subscriber's
 * DRRequestObserver reports them to the user.
 */
public class CustomerResultCallBack implements IDRResultCallBack {

    @Override
    public boolean isHandleResult(DRNetResponseModel model) {
        return false;
    }

    @Override
    public <T> Observable<T> handleResult(DRNetResponseModel model, TypeToken<T> typeToken, Class<T> clazz) {
        return null;
    }

    @Override
    public void handleError(Throwable t) {
        LogUtils.e("request failed: " + t);
    }
}
