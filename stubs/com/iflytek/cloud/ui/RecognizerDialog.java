// Stand-in for com.iflytek.cloud.ui.RecognizerDialog; the real iFlytek speech SDK (and its cloud
// recogniser) is not available here, so nothing is ever recognised.
package com.iflytek.cloud.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.iflytek.cloud.SpeechError;

import java.util.HashMap;
import java.util.Map;

/** show() reports, on the main thread, that no speech was recognised (onError, code 10118). */
public class RecognizerDialog {
    private final Map<String, String> parameters = new HashMap<>();
    private RecognizerDialogListener listener;

    /** initListener: the SDK's init callback; there is nothing to initialise here. */
    public RecognizerDialog(Context context, Object initListener) {
    }

    public boolean setParameter(String key, String value) {
        parameters.put(key, value);
        return true;
    }

    public void setListener(RecognizerDialogListener listener) {
        this.listener = listener;
    }

    public void show() {
        final RecognizerDialogListener target = listener;
        if (target == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                target.onError(new SpeechError(SpeechError.ERROR_NO_MATCH,
                        "您好像没有说话哦（此处没有语音识别服务，语言 " + parameters.get("language") + "）"));
            }
        });
    }
}
