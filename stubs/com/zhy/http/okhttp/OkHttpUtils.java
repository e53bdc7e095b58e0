// Small working replacement for com.zhy.http.okhttp.OkHttpUtils (the okhttputils library is not
// served here). Requests really go out through okhttp3.
package com.zhy.http.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.io.IOException;
import java.net.URLConnection;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/** Entry to a builder chain: post().url(..).addParams(..).addFile(..).build().execute(callback). */
public class OkHttpUtils {
    private static final OkHttpClient CLIENT = new OkHttpClient();

    public static PostFormBuilder post() {
        return new PostFormBuilder();
    }

    /** A multipart/form-data POST: text fields and files. */
    public static class PostFormBuilder {
        private String url;
        private final MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);

        public PostFormBuilder url(String url) {
            this.url = url;
            return this;
        }

        public PostFormBuilder addParams(String name, String value) {
            body.addFormDataPart(name, value);
            return this;
        }

        public PostFormBuilder addFile(String name, String filename, File file) {
            String type = URLConnection.guessContentTypeFromName(filename);
            MediaType mediaType = MediaType.parse(type != null ? type : "application/octet-stream");
            body.addFormDataPart(name, filename, RequestBody.create(mediaType, file));
            return this;
        }

        public RequestCall build() {
            return new RequestCall(new Request.Builder().url(url).post(body.build()).build());
        }
    }

    /** A built request, sent by execute on okhttp's threads; the callback hears back on the main thread. */
    public static class RequestCall {
        private final Request request;

        RequestCall(Request request) {
            this.request = request;
        }

        /**
         * okhttputils also calls the callback's onAfter once the request ends; this stub has no
         * such hook, so only onBefore is called and then either onError or onResponse.
         */
        public void execute(final StringCallback callback) {
            final Handler main = new Handler(Looper.getMainLooper());
            callback.onBefore(request);
            CLIENT.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    postError(call, e);
                }

                @Override
                public void onResponse(final Call call, Response response) {
                    try {
                        final String text = response.body().string();
                        if (!response.isSuccessful()) {
                            postError(call, new IOException("HTTP " + response.code() + ": " + text));
                            return;
                        }
                        main.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onResponse(text);
                            }
                        });
                    } catch (IOException e) {
                        postError(call, e);
                    } finally {
                        response.close();
                    }
                }

                private void postError(final Call call, final Exception e) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onError(call, e);
                        }
                    });
                }
            });
        }
    }
}
