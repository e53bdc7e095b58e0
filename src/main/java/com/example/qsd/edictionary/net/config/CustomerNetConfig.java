/*
 * Supplies the client settings the network layer asks for. These are the base URL from UrlString,
 * an interceptor that adds an Accept: application/json header to each request it sees, no custom
 * converter or call adapter, debug logging off, and 15-second connect and read timeouts.
 */
package com.example.qsd.edictionary.net.config;

import com.example.qsd.edictionary.config.UrlString;
import com.example.qsd.edictionary.net.retrofit.IDRNetConfig;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;
import retrofit2.CallAdapter;
import retrofit2.Converter;

/**
 * The app's request set-up: the API base URL from the settings, headers added by DRNetService
 * itself, default converter and call adapter.
 */
public class CustomerNetConfig implements IDRNetConfig {

    @Override
    public String getBaseUrl() {
        return UrlString.URL;
    }

    @Override
    public Interceptor createHeadInterceptor() {
        return new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                // OkHttp's header() replaces any Accept value already set, so the request carries
                // exactly one.
                return chain.proceed(chain.request().newBuilder()
                        .header("Accept", "application/json").build());
            }
        };
    }

    @Override
    public Converter.Factory createConverterFactory() {
        // Returning null here and in the next method supplies no custom factory.
        return null;
    }

    @Override
    public CallAdapter.Factory createCallAdapterFactory() {
        return null;
    }

    @Override
    public boolean isDebug() {
        return false;
    }

    @Override
    public int getConnectTimeout() {
        // The value is in seconds, as the interface expects.
        return 15;
    }

    @Override
    public int getReadTimeout() {
        return 15;
    }
}
