// Stand-in for com.iflytek.cloud.SpeechError; the real iFlytek speech SDK is not available here.
package com.iflytek.cloud;

/** Why a recognition ended without a result: an SDK error code and its description. */
public class SpeechError extends Exception {
    /** The SDK's code for "no speech was heard". */
    public static final int ERROR_NO_MATCH = 10118;

    private final int errorCode;

    public SpeechError(int errorCode, String description) {
        super(description);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    @Override
    public String toString() {
        return getMessage() + "(错误码:" + errorCode + ")";
    }
}
