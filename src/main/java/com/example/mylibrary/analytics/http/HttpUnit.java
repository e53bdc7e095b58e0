package com.example.mylibrary.analytics.http;

import android.text.TextUtils;
import android.util.Log;

import com.example.mylibrary.analytics.config.AnalyticsConfig;
import com.example.mylibrary.common.ConsoleLog;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpUnit {

    /**
     * The result of the post in progress: reset at its start and set by its own response, so a
     * failed post reports false.
     */
    static boolean isSuccess = false;

    /**
     * description : 请求服务器
     *
     * @param param post参数
     * @return true：成功 false：失败
     */
    public static boolean sendPost(final String param) {

        // A null or empty param sends nothing and reports true, so callers treat an empty payload
        // as uploaded.
        if (param == null || TextUtils.isEmpty(param)) {
            ConsoleLog.debug("http post: param is null");
            return true;
        }

        final String url = AnalyticsConfig.getSrvHost() + AnalyticsConfig.getSrvUrl();
        final OkHttpClient okHttpClient = new OkHttpClient();
        // The server reads the payload from the single form field "paramStr".
        final RequestBody requestBody = new FormBody.Builder().add("paramStr", param).build();
        final Request request = new Request.Builder()
                .url(url)
                .post(requestBody)
                .build();

        // The call runs on the caller's thread (SendThread), so the callbacks below have run
        // when this method returns.
        isSuccess = false;
        final Call call = okHttpClient.newCall(request);
        Callback callback = new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // string() reads and closes the whole body. It can be consumed only once.
                String str = response.body().string();
                Log.i("qsd", "上传服务器" + str);
                String code = null;
                String data = null;
                JSONObject jsonObject=null;
                // A body that is not JSON leaves isSuccess false.
                try {
                    jsonObject = new JSONObject(str);
                } catch (JSONException e) {
                    return;
                }
                try {
                    // getString throws if "code" or "data" is absent, which also leaves isSuccess
                    // false.
                    code=jsonObject.getString("code");
                    data=jsonObject.getString("data");
                    Log.i("qsd", param + "上传服务器" + data);
                    // The code is compared as the text "200", not as a number.
                    if (code.equals("200")) {
                        isSuccess = true;
                    } else {
                        isSuccess = false;
                    }
                } catch (JSONException e) {

                }
            }
        };
        try {
            callback.onResponse(call, call.execute());
        } catch (IOException e) {
            callback.onFailure(call, e);
        }

        return isSuccess;
    }
}
