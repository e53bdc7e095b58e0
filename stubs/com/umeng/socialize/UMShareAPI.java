// Stand-in for com.umeng.socialize.UMShareAPI; the real UMeng SDK (and WeChat/QQ/Weibo sign-in) is
// not available here.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * Third-party sign-in: getPlatformInfo answers, on the main thread, with the test identity of the
 * app's settings file (assets/config.properties, keys third.login.uid and third.login.name), in
 * the keys the app reads: uid, screen_name, and for WeChat unionid and openid.
 */
public class UMShareAPI {
    private static UMShareAPI instance;
    private final Context context;

    private UMShareAPI(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI(context);
        }
        return instance;
    }

    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        final Map<String, String> data = new HashMap<>();
        Exception error = null;
        try (InputStream in = context.getAssets().open("config.properties")) {
            Properties settings = new Properties();
            settings.load(new InputStreamReader(in, "UTF-8"));
            String uid = settings.getProperty("third.login.uid");
            data.put("uid", uid);
            data.put("screen_name", settings.getProperty("third.login.name", ""));
            if (platform == SHARE_MEDIA.WEIXIN) {
                data.put("unionid", uid);
                data.put("openid", uid);
            }
        } catch (Exception e) {
            error = e;
        }
        final Exception failure = error;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (failure == null) {
                    listener.onComplete(platform, UMAuthListener.ACTION_GET_PROFILE, data);
                } else {
                    listener.onError(platform, UMAuthListener.ACTION_GET_PROFILE, failure);
                }
            }
        });
    }

    /** The sign-in never leaves the app here, so there is no result of another app to hand on. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
