// Small working replacement for com.zhy.http.okhttp.callback.StringCallback (the okhttputils
// library is not served here).
package com.zhy.http.okhttp.callback;

import okhttp3.Call;
import okhttp3.Request;

/** Result of an OkHttpUtils request as text. All three methods are called on the main thread. */
public abstract class StringCallback {
    /** Called with the built request just before it is sent. */
    public void onBefore(Request request) {
    }

    /** The request failed, or the server answered with a non-2xx status. */
    public abstract void onError(Call call, Exception e);

    /** The body of a 2xx answer. */
    public abstract void onResponse(String response);
}
