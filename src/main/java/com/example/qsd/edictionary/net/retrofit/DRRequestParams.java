/*
 * A mutable holder for one request's settings, filled through setters and read back through
 * getters. It does no checking of its own, so any field may still be null, or false, when it is
 * read.
 */
package com.example.qsd.edictionary.net.retrofit;

import com.example.qsd.edictionary.net.config.RequestType;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

/**
 * One request: its verb, relative path (method), parameters, whether a POST body is JSON, and
 * the type its data is parsed into (clazz, or typeToken for generic types).
 */
public class DRRequestParams<T> {

    private RequestType requestType;
    private Map<String, Object> params;
    private String method;
    /**
     * Defaults to false, so a POST body is not JSON unless this is set.
     */
    private boolean postBodyJson;
    /**
     * clazz and typeToken both carry T. Set typeToken when T is generic, for example
     * List<VideoBean>, because a Class cannot express the type argument.
     */
    private Class<T> clazz;
    private TypeToken<T> typeToken;

    public RequestType getRequestType() {
        return requestType;
    }

    public void setRequestType(RequestType requestType) {
        this.requestType = requestType;
    }

    public Map<String, Object> getParams() {
        return params;
    }

    public void setParams(Map<String, Object> params) {
        this.params = params;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public boolean isPostBodyJson() {
        return postBodyJson;
    }

    public void setPostBodyJson(boolean postBodyJson) {
        this.postBodyJson = postBodyJson;
    }

    public Class<T> getClazz() {
        return clazz;
    }

    public void setClazz(Class<T> clazz) {
        this.clazz = clazz;
    }

    public TypeToken<T> getTypeToken() {
        return typeToken;
    }

    public void setTypeToken(TypeToken<T> typeToken) {
        this.typeToken = typeToken;
    }
}
