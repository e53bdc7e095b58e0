/*
 * Holds one analytics record. Type, session and time are fixed at construction; the other fields
 * are set afterwards according to the type. toJson writes the record as the flat object that is
 * saved as one line.
 */
package com.example.mylibrary.analytics.data.message;

import com.example.mylibrary.common.ConsoleLog;

import org.json.JSONObject;

import java.util.Map;

/**
 * One record: a resume, a pause, a page visit or a custom event, with its session and time.
 */
public class Message {
    public static final String TYPE_RESUME = "resume";
    public static final String TYPE_PAUSE = "pause";
    public static final String TYPE_PAGE = "page";
    public static final String TYPE_EVENT = "event";

    private final String type;
    private final String sessionId;
    /**
     * Milliseconds from Common.currentTime; for page records MessageManage passes the begin time
     * rather than the end.
     */
    private final long time;
    private String uid;
    private String pageId;
    private String eventId;
    private Map<String, String> attrs;
    /**
     * Value and duration are boxed so that null means absent and the key is omitted, unlike time,
     * which is always written.
     */
    private Integer value;
    private Long duration;

    public Message(String type, String sessionId, long time) {
        this.type = type;
        this.sessionId = sessionId;
        this.time = time;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    /**
     * Stores the reference as given; MessageManage passes its own copy of the caller's map.
     */
    public void setAttrs(Map<String, String> attrs) {
        this.attrs = attrs;
    }

    public void setValue(Integer value) {
        this.value = value;
    }

    public void setDuration(Long duration) {
        this.duration = duration;
    }

    /**
     * Only non-null fields become keys.
     */
    public JSONObject toJson() {
        JSONObject msgObj = new JSONObject();
        try {
            // Type and time are always written; a null type makes put remove the key.
            msgObj.put("type", type);
            msgObj.put("time", time);
            if (null != sessionId) {
                msgObj.put("session", sessionId);
            }
            if (null != uid) {
                msgObj.put("uid", uid);
            }
            if (null != pageId) {
                msgObj.put("page", pageId);
            }
            if (null != eventId) {
                msgObj.put("event", eventId);
            }
            if (null != attrs) {
                // The map is converted when toJson runs, so its contents at that moment are what
                // gets written.
                msgObj.put("attrs", new JSONObject(attrs));
            }
            if (null != value) {
                msgObj.put("value", value);
            }
            if (null != duration) {
                msgObj.put("duration", duration);
            }
        } catch (Exception ex) {
            ConsoleLog.error("run error: " + ex.getMessage());
        }
        return msgObj;
    }
}
