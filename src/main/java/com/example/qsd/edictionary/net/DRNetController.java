/*
 * Dispatches a prepared DRRequestParams to the service object returned by
 * DRNetService.getInstance(netConfig) and returns that service's observable. A non-null callback
 * is set on that service before sending, and the two-argument overload skips that step by passing
 * null.
 */
package com.example.qsd.edictionary.net;

import com.example.qsd.edictionary.net.retrofit.DRNetService;
import com.example.qsd.edictionary.net.retrofit.DRRequestParams;
import com.example.qsd.edictionary.net.retrofit.IDRNetConfig;
import com.example.qsd.edictionary.net.retrofit.IDRResultCallBack;

import rx.Observable;

/**
 * 网络框架控制类
 */
public class DRNetController {

    /**
     * @param requestData 请求数据的封装类
     * @param <T>         泛型：解析返回数据的类
     * @return
     */
    public static <T> Observable<T> requestUrl(IDRNetConfig netConfig, DRRequestParams<T> requestData) {
        return requestUrl(netConfig, requestData, null);
    }

    /**
     * @param netConfig        自定义网络请求配置
     * @param requestData      网络请求参数类
     * @param iDRResultCallBack 网络请求结果的回调
     * @param <T>
     * @return
     */
    public static <T> Observable<T> requestUrl(IDRNetConfig netConfig, DRRequestParams<T> requestData, IDRResultCallBack iDRResultCallBack) {
        // Fails fast with a message instead of a later NullPointerException from getRequestType.
        if (requestData == null) {
            throw new NullPointerException("requestData must not null.....");
        }
        if (iDRResultCallBack != null) {
            DRNetService.getInstance(netConfig).setResultCallBack(iDRResultCallBack);
        }
        // Raw type, so returning it as Observable<T> is an unchecked conversion.
        Observable result;
        // All four request types make the same sendRequest call, so the verb reaches the service
        // only through requestData itself. A null request type makes the enum switch throw
        // NullPointerException, and any other constant reaches the default branch.
        switch (requestData.getRequestType()) {
            case POST:
                result = DRNetService.getInstance(netConfig).sendRequest(requestData);
                break;
            case GET:
                result = DRNetService.getInstance(netConfig).sendRequest(requestData);
                break;
            case PUT:
                result = DRNetService.getInstance(netConfig).sendRequest(requestData);
                break;
            case DELETE:
                result = DRNetService.getInstance(netConfig).sendRequest(requestData);
                break;
            default:
                throw new IllegalArgumentException("invalid operation...");
        }
        return result;
    }

}
