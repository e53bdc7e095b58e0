/*
 * Builds one shared Retrofit client from an IDRNetConfig and sends requests described by
 * DRRequestParams through the matching DRApi verb. Each request carries headers from the config's
 * interceptor and a fixed interceptor, which reads the stored token through the static Context.
 * The envelope comes back as DRNetResponseModel and is unwrapped by doNextCall: success code 0
 * parses data into the caller's type, and any other code becomes a DRResponseException.
 * initNetService must run before the first request for the token header to be added. An optional
 * result callback, shared by every request, may take over result handling and is told of every
 * error.
 */
package com.example.qsd.edictionary.net.retrofit;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.example.qsd.edictionary.net.exception.DRResponseException;
import com.example.qsd.edictionary.net.util.AppUtil;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.CallAdapter;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class DRNetService {

    /**
     * Static, so it is shared by every request. It stays null until initNetService runs, and while
     * null no access-token header is sent.
     */
    private static Context mContext = null;

    private static DRNetService mInstance;

    private final DRApi mHttpApi;

    /**
     * Optional. When null, doNextCall uses only its default handling and doErrorCall does nothing.
     */
    private IDRResultCallBack resultCallBack;

    private IDRNetConfig netConfig;


    public static void initNetService(Context context) {
        mContext = context;
    }


    private DRNetService(IDRNetConfig netConfig) {
        this.netConfig = netConfig;

        // newBuilder appends this interceptor after the config's head interceptor and the logging
        // interceptor from getClient. The headers added here are therefore sent, but they do not
        // show in the logged request.
        OkHttpClient client = getClient().newBuilder()
            .addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    Request.Builder request = chain.request().newBuilder();
                    if (mContext != null) {
                        // The token is read from the "useInfo" preferences on every request, so a
                        // newly saved token applies to the next call without rebuilding the
                        // client. With no token stored, the header is sent with an empty value.
                        String mToken = 	mContext.getSharedPreferences("useInfo", Context.MODE_PRIVATE).getString("token", "");
                        request.addHeader("access-token",mToken );
                    }
                    request.addHeader("sys-type","1");
                    request.addHeader("os-version", AppUtil.getSysVersion());
                    request.addHeader("os-type","Android");
                    request.addHeader("app-version",String.valueOf( AppUtil.getVersionCode(mContext)));
                    return chain.proceed(request.build());
                }
            })
            .build();


        Retrofit retrofit = new Retrofit.Builder()
            .baseUrl(getBaseUrl())
            .addConverterFactory(createConverterFactory())
            .addCallAdapterFactory(createCallAdapterFactory())
            .client(client)
            .build();

        mHttpApi = retrofit.create(DRApi.class);

    }

    /**
     * Double-checked creation: only the config passed on the first successful call builds the
     * client, and later configs are validated but otherwise ignored.
     */
    public static DRNetService getInstance(IDRNetConfig netConfig) {
        validNetConfig(netConfig);
        if (mInstance == null) {
            synchronized (DRNetService.class) {
                if (mInstance == null) {
                    mInstance = new DRNetService(netConfig);
                }
            }
        }

        return mInstance;
    }

    /**
     * Rejects a missing config, an empty base URL or a missing head interceptor by throwing
     * IllegalArgumentException before any client is built.
     */
    private static void validNetConfig(IDRNetConfig netConfig) {
        if (netConfig == null) {
            throw new IllegalArgumentException("INetConfig must not null...");
        }

        if (TextUtils.isEmpty(netConfig.getBaseUrl())) {
            throw new IllegalArgumentException("INetConfig.getBaseUrl() must not empty...");
        }

        if (netConfig.createHeadInterceptor() == null) {
            throw new IllegalArgumentException("INetConfig.createHeadInterceptor() must not null...");
        }
    }

    protected String getBaseUrl() {
        return netConfig.getBaseUrl();
    }


    protected Interceptor createHeadInterceptor() {
        return netConfig.createHeadInterceptor();
    }

    /**
     * Falls back to Gson when the config returns no converter factory.
     */
    private retrofit2.Converter.Factory createConverterFactory() {
        retrofit2.Converter.Factory factory = netConfig.createConverterFactory();
        if (factory == null) {
            factory = GsonConverterFactory.create();
        }
        return factory;
    }

    /**
     * Falls back to the RxJava adapter when the config returns no factory; DRApi's Observable
     * return types depend on it.
     */
    protected CallAdapter.Factory createCallAdapterFactory() {
        CallAdapter.Factory factory = netConfig.createCallAdapterFactory();
        if (factory == null) {
            factory = RxJavaCallAdapterFactory.create();
        }
        return factory;
    }


    protected boolean isDebug() {
        return netConfig.isDebug();
    }

    /**
     * A value of zero or less means the default: 0 gives 15 seconds and 30 stays 30.
     * getReadTimeout below follows the same rule.
     */
    protected int getConnectTimeout() {
        return netConfig.getConnectTimeout() > 0 ? netConfig.getConnectTimeout() : 15;
    }

    protected int getReadTimeout() {
        return netConfig.getReadTimeout() > 0 ? netConfig.getReadTimeout() : 15;
    }

    protected OkHttpClient getClient() {
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        // Debug builds log full request and response bodies, and other builds log only the request
        // line and status.
        if (isDebug()){
            logging.setLevel(HttpLoggingInterceptor.Level.BODY);
        }else {
            logging.setLevel(HttpLoggingInterceptor.Level.BASIC);
        }
        return new OkHttpClient.Builder()
            .addInterceptor(createHeadInterceptor())
            .addInterceptor(logging)
            .connectTimeout(getConnectTimeout(), TimeUnit.SECONDS)
            .readTimeout(getReadTimeout(), TimeUnit.SECONDS)
            .cookieJar(new CookieJar() {
                // Keyed by a URL built from the host alone with scheme http, so all ports, paths
                // and both schemes of one host share a single entry. Each save replaces the whole
                // stored list for that host.
                private final HashMap<HttpUrl, List<Cookie>> cookieStore = new HashMap<>();

                @Override
                public synchronized void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
                    cookieStore.put(new HttpUrl.Builder().scheme("http").host(url.host()).build(), cookies);
                }

                @Override
                public synchronized List<Cookie> loadForRequest(HttpUrl url) {
                    List<Cookie> cookies = cookieStore.get(new HttpUrl.Builder().scheme("http").host(url.host()).build());
                    // Returns an empty list rather than null when the host has no stored cookies.
                    return cookies != null ? cookies : new ArrayList<Cookie>();
                }
            })
            .build();
    }

    /**
     * Builds a cold Observable: getParams is read now, but no request is sent until subscription.
     * The HTTP call and the parsing in doNextCall run on the io scheduler, and the result is
     * delivered on the main thread.
     */
    public <T> Observable<T> sendRequest(final DRRequestParams<T> requestParams) {
        return Observable
            .just(requestParams.getParams())
            .flatMap(new Func1<Map, Observable<DRNetResponseModel>>() {
                @Override
                public Observable<DRNetResponseModel> call(Map networkParams) {
                    Observable retObservable = null;
                    // Picks the DRApi call from the request type. POST uses a JSON body only when
                    // isPostBodyJson is true, and any other type falls back to GET.
                    switch (requestParams.getRequestType()) {
                        case GET:
                            retObservable = mHttpApi.docRabGet(requestParams.getMethod(), networkParams);
                            break;
                        case POST:
                            if(requestParams.isPostBodyJson()){
                                retObservable = mHttpApi.docRabPostJson(networkParams, requestParams.getMethod());
                            }else {
                                retObservable = mHttpApi.docRabPost(networkParams, requestParams.getMethod());
                            }
                            break;
                        case DELETE:
                            retObservable = mHttpApi.docRabDelete(requestParams.getMethod(),networkParams);
                            break;
                        case PUT:
                            retObservable = mHttpApi.docRabPut(networkParams,requestParams.getMethod());
                            break;
                        default:
                            retObservable = mHttpApi.docRabGet(requestParams.getMethod(), networkParams);
                            break;
                    }
                    return retObservable;
                }
            })
            .subscribeOn(Schedulers.io())
            .flatMap(new Func1<DRNetResponseModel, Observable<T>>() {
                @Override
                public Observable<T> call(DRNetResponseModel netModel) {
                    // Both type hints are passed along, and doNextCall prefers the TypeToken when
                    // one is present.
                    return doNextCall(netModel, requestParams.getTypeToken(), requestParams.getClazz());
                }
            })
            .observeOn(AndroidSchedulers.mainThread())
            .doOnError(new Action1<Throwable>() {
                @Override
                public void call(Throwable t) {
                    // A side effect only: the error still reaches the subscriber after the
                    // callback runs.
                    doErrorCall(t);
                }
            });
    }

    /**
     * Unwraps the response envelope into the caller's type. If the callback claims the result but
     * returns null, handling falls through to the default path below.
     */
    protected <T> Observable<T> doNextCall(DRNetResponseModel netModel, TypeToken<T> tTypeToken, Class<T> clazz) {
        Observable retObservable = null;
        if (resultCallBack != null && resultCallBack.isHandleResult(netModel)) {
            retObservable = resultCallBack.handleResult(netModel, tTypeToken, clazz);
            if (retObservable != null) {
                return retObservable;
            }
        }

        if (netModel.code == NetResultCode.SUCCESS_CODE) {
            if (netModel.data == null) {
                // With no data, the success path emits a single null item rather than completing
                // empty.
                retObservable = Observable.just(null);
            } else {
                // data is written back to JSON text with fastjson and then parsed, which turns
                // whatever form the converter produced into the requested type.
                String jObj = JSON.toJSONString(netModel.data);
                Log.i(DRNetService.class.getSimpleName(), jObj);
                // A TypeToken carries generic types such as a list of a model class; the plain
                // Class is used only when no TypeToken was given.
                if (tTypeToken != null) {
                    T t =  JSON.parseObject(jObj,  tTypeToken.getType());
                    retObservable = Observable.just(t);
                } else {
                    T t = JSONObject.parseObject(jObj,  clazz);
                    retObservable = Observable.just(t);
                }
            }
        } else {
            // Any code other than 0, for example 1, becomes an error carrying that code and the
            // server message.
            retObservable = Observable.error(new DRResponseException(netModel.code, netModel.message));
        }

        return retObservable;
    }

    protected void doErrorCall(Throwable t) {
        if (resultCallBack != null) {
            resultCallBack.handleError(t);
        }
    }

    /**
     * The callback is set on the shared instance, so it applies to every later request, including
     * those still in flight that have not reached doNextCall.
     */
    public void setResultCallBack(IDRResultCallBack resultCallBack) {
        this.resultCallBack = resultCallBack;
    }
}
