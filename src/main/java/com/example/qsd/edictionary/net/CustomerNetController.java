/*
 * Builds request descriptions for the app's feature controllers and hands them to DRNetController.
 * Every public verb method narrows to one private getReqObservable, which fills a DRRequestParams
 * with the HTTP verb, parameter map, endpoint path, body-format flag and result type, then sends
 * it with this object's config and callback. The class is a lazily created singleton, so one
 * CustomerNetConfig and one CustomerResultCallBack are shared by every request made through it.
 * POST defaults to a JSON body, while GET, PUT and DELETE always pass postBodyJson as false.
 */
package com.example.qsd.edictionary.net;

import com.example.qsd.edictionary.net.config.CustomerNetConfig;
import com.example.qsd.edictionary.net.config.CustomerResultCallBack;
import com.example.qsd.edictionary.net.config.RequestType;
import com.example.qsd.edictionary.net.retrofit.DRNetService;
import com.example.qsd.edictionary.net.retrofit.DRRequestParams;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

import rx.Observable;

/**
 * 业务层：调用网络框架
 * 1.实现自定义的请求配置
 * 2.实现自定义的回调通知
 */
public class CustomerNetController {

    /**
     * Created once with the instance and passed to every request, so any change to it affects all
     * later calls.
     */
    private CustomerNetConfig netConfig = new CustomerNetConfig();
    private CustomerResultCallBack resultCallBack = new CustomerResultCallBack();

    /**
     * Private so that getInstance is the only way to obtain an instance.
     */
    private CustomerNetController() {

    }

    private static volatile CustomerNetController mInstance;

    /**
     * Double-checked locking: the unlocked first check skips the lock once the instance exists,
     * and the second check inside the lock stops two threads that both saw null from each creating
     * one. The volatile field makes the fully built object visible to other threads.
     */
    public static CustomerNetController getInstance() {
        if (mInstance == null) {
            synchronized (DRNetService.class) {
                if (mInstance == null) {
                    mInstance = new CustomerNetController();
                }
            }
        }
        return mInstance;
    }

    /**
     * 默认post请求，数据以json格式提交
     *
     * @param clazz 返回数据的类型
     * @param <T>
     * @return
     */
    public <T> Observable<T> post(Map<String, Object> map, String method, Class<T> clazz) {
        // Defaults postBodyJson to true, so the body is sent as JSON.
        return post(map, method, true, clazz);
    }

    public <T> Observable<T> post(Map<String, Object> map, String method, boolean postBodyJson, Class<T> clazz) {
        return post(map, method, postBodyJson, clazz, null);
    }

    /**
     * @param postBodyJson true:数据以json格式提交
     * @param clazz        返回数据的类型
     * @param <T>
     * @return
     */
    public <T> Observable<T> post(Map<String, Object> map, String method, boolean postBodyJson, Class<T> clazz, TypeToken<T> type) {
        // Always passes isPostReq as true. The type may be null, as it is when the shorter
        // overloads call this one.
        return getReqObservable(map, method, true, postBodyJson, clazz, type);
    }

    /**
     * get请求
     *
     * @param clazz
     * @param <T>
     * @return
     */
    public <T> Observable<T> get(Map map, String method, Class<T> clazz) {
        return getReqObservable(map, method, false, false, clazz, null);
    }

    public <T> Observable<T> get(Map map, String method, TypeToken<T> type) {
        // Passes a null clazz and supplies the TypeToken instead, since a TypeToken can carry a
        // generic type such as a list of beans that a Class object cannot.
        return getReqObservable(map, method, false, false, null, type);
    }
    /**
     * 删除请求，数据不以json格式提交
     *
     * @param clazz
     * @param <T>
     * @return
     */
    public <T> Observable<T> delete(Map map, String method, Class<T> clazz) {
        return getReqObservable(map, method, RequestType.DELETE, false, clazz, null);
    }

    /**
     * put请求，数据不以json格式提交
     *
     * @param clazz
     * @param <T>
     * @return
     */
    public <T> Observable<T> put(Map map, String method, Class<T> clazz) {
        return getReqObservable(map, method, RequestType.PUT, false, clazz, null);
    }

    private <T> Observable<T> getReqObservable(Map<String, Object> map, String method, boolean isPostReq, boolean postBodyJson, Class<T> clazz, TypeToken<T> type) {
        // Maps the boolean to POST or GET. PUT and DELETE callers skip this overload and pass the
        // RequestType directly.
        RequestType requestType = isPostReq ? RequestType.POST : RequestType.GET;
        return getReqObservable(map, method, requestType, postBodyJson, clazz, type);
    }

    private <T> Observable<T> getReqObservable(Map<String, Object> map, String method, RequestType requestType, boolean postBodyJson, Class<T> clazz, TypeToken<T> type) {
        DRRequestParams<T> requestData = new DRRequestParams<>();
        //设置请求类别：POST,GET,PUT,DELETE
        requestData.setRequestType(requestType);
        //设置请求参数集合--params
        requestData.setParams(map);
        //设置请求接口--method
        requestData.setMethod(method);
        //设置数据是否以json格式提交
        requestData.setPostBodyJson(postBodyJson);
        //设置请求返回数据的类型--泛型
        requestData.setClazz(clazz);
        // The get(TypeToken) overload leaves clazz null, and every other path except the
        // five-argument post leaves type null. Both are stored as given.
        requestData.setTypeToken(type);
        // Hands over this instance's shared config and callback. DRNetController sets the callback
        // on the service before sending.
        return DRNetController.requestUrl(netConfig, requestData, resultCallBack);
    }

}
