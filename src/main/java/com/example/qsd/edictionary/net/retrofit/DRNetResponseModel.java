package com.example.qsd.edictionary.net.retrofit;

/**
 * The server's envelope: code 0 is success, data holds the payload.
 */
public class DRNetResponseModel {
    public int code;
    public String message;
    public Object data;
}
