/*
 * Holds the envelope code that DRNetService treats as success.
 */
package com.example.qsd.edictionary.net.retrofit;

public interface NetResultCode {
    /**
     * 请求数据成功
     */
    int SUCCESS_CODE = 0;
}
