// Stand-in for com.iflytek.cloud.RecognizerResult; the real iFlytek speech SDK is not available here.
package com.iflytek.cloud;

/** One piece of dictation result, as the SDK's JSON text. */
public class RecognizerResult {
    private final String resultString;

    public RecognizerResult(String resultString) {
        this.resultString = resultString;
    }

    public String getResultString() {
        return resultString;
    }
}
