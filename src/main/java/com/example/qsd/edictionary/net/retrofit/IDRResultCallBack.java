package com.example.qsd.edictionary.net.retrofit;

import com.google.gson.reflect.TypeToken;

import rx.Observable;

/**
 * Lets the app take over an envelope before the default handling, and see every error.
 */
public interface IDRResultCallBack {

    boolean isHandleResult(DRNetResponseModel model);

    /**
     * Returning null leaves the envelope to the default handling.
     */
    <T> Observable<T> handleResult(DRNetResponseModel model, TypeToken<T> typeToken, Class<T> clazz);

    void handleError(Throwable t);
}
