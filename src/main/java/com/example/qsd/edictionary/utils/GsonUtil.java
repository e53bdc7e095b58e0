/*
 * Wraps fastjson's JSON so that serialising and parsing errors are logged and turned into "" or
 * null instead of thrown. Callers must check for these values.
 */
package com.example.qsd.edictionary.utils;

import com.alibaba.fastjson.JSON;

import java.util.List;
import java.util.Map;

public class GsonUtil {

    /**
     * Raw Map arguments select this overload; it behaves exactly like the Object one.
     */
    public static String toJson(Map parms) {
        try {
            return JSON.toJSONString(parms);
        } catch (Exception e) {
            LogUtils.i("toJson数据解析出错", e);
            return "";
        }
    }

    public static String toJson(Object object) {
        try {
            return JSON.toJSONString(object);
        } catch (Exception e) {
            LogUtils.i("toJson数据解析出错", e);
            return "";
        }
    }

    /**
     * Returns null when parsing throws, for example on malformed text or a type mismatch.
     */
    public static <T> T parseObject(String data, Class<T> tClass) {
        try {
            return JSON.parseObject(data, tClass);
        } catch (Exception e) {
            LogUtils.i("parseObject数据解析出错", e);
            return null;
        }
    }

    public static <T> List<T> parseArray(String data, Class<T> tClass) {
        try {
            return JSON.parseArray(data, tClass);
        } catch (Exception e) {
            LogUtils.i("parseObject数据解析出错", e);
            return null;
        }
    }

}
