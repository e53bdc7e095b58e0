package com.example.qsd.edictionary.net.retrofit;

import okhttp3.Interceptor;
import retrofit2.CallAdapter;
import retrofit2.Converter;

/**
 * What DRNetService needs to build its client: base URL (ending in "/"), a head interceptor,
 * optional converter and call adapter factories (null falls back to Gson and RxJava), debug
 * logging, and timeouts in seconds (0 or less falls back to 15).
 */
public interface IDRNetConfig {

    String getBaseUrl();

    Interceptor createHeadInterceptor();

    Converter.Factory createConverterFactory();

    CallAdapter.Factory createCallAdapterFactory();

    boolean isDebug();

    int getConnectTimeout();

    int getReadTimeout();
}
