// Stand-in for com.iflytek.cloud.ui.RecognizerDialogListener; the real iFlytek speech SDK is not
// available here.
package com.iflytek.cloud.ui;

import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;

public interface RecognizerDialogListener {
    void onResult(RecognizerResult result, boolean isLast);

    void onError(SpeechError error);
}
