package com.example.qsd.edictionary.net.exception;

/**
 * A non-zero envelope code with the server's message.
 */
public class DRResponseException extends RuntimeException {

    public int resultCode;
    public String errMsg;

    public DRResponseException(int resultCode, String errMsg) {
        super(errMsg);
        this.resultCode = resultCode;
        this.errMsg = errMsg;
    }
}
