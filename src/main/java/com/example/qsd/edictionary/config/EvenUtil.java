/*
 * Builds parameter maps for analytics events through one lazily created shared instance, whose
 * single HashMap is reused for every event. getInstance() empties that map, putParam and
 * putEventId chain on it, and build returns the map itself, so a later getInstance() call clears a
 * map a caller may still hold.
 */
package com.example.qsd.edictionary.config;

import java.util.HashMap;
import java.util.Map;

public class EvenUtil {
    private Map<String,String> mapAttr;

    private static EvenUtil mInstance;

    public synchronized static EvenUtil getInstance() {
        return getInstance(true);
    }
    /**
     * When isClear is false, earlier parameters are kept, so one map can be filled across several
     * calls.
     */
    public synchronized static EvenUtil getInstance(boolean isClear) {
        if (null == mInstance) {
            mInstance = new EvenUtil();
        }
        if (null == mInstance.mapAttr) {
            mInstance.mapAttr = new HashMap<String, String>();
        }
        if (isClear) {
            mInstance.mapAttr.clear();
        }
        return mInstance;
    }

    /**
     * 添加参数
     * 注意:key="eventId" 为保留字段，代指事件id号，不可作为普通变量使用
     */
    public EvenUtil putParam(String key, String value) {
        if (mapAttr!=null){
            mapAttr.put(key, value);
        }
        return this;
    }
    /**
     * 添加参数
     * 注意:key="eventId" 为保留字段，代指事件id号，不可作为普通变量使用
     */
    public EvenUtil putParam(String key, Object value) {
        if (mapAttr!=null){
            mapAttr.put(key,String.valueOf(value));
        }
        return this;
    }
    /**
     * 添加eventId
     */
    public EvenUtil putEventId(String eventId) {
        if (mapAttr!=null){
            mapAttr.put("eventId", eventId);
        }
        return this;
    }
    /**
     * 获取eventId号
     */
    public String getEventId() {
        return mapAttr!=null?mapAttr.get("eventId"):"";
    }
    public Map<String,String> build(){
        return this.mapAttr;
    }
}
