package com.example.mylibrary.analytics.data.message;

import com.example.mylibrary.common.Common;

import java.util.HashMap;
import java.util.Map;

/**
 * Turns the calls of AIOAnalytics into records and keeps the session: a resume more than
 * SESSION_TIMEOUT after the last pause starts a new one.
 */
public class MessageManage {
    private static final long SESSION_TIMEOUT = 30 * 1000L;

    private static Session session;
    private static Long resumeTime;
    private static Long pauseTime;
    private static final Map<String, Long> pageBeginTimes = new HashMap<>();

    private static Session currentSession() {
        if (session == null) {
            session = new Session();
        }
        return session;
    }

    public static synchronized Message addResumeEvent(String uid) {
        long now = Common.currentTime();
        if (pauseTime != null && now - pauseTime > SESSION_TIMEOUT) {
            session = null;
        }
        resumeTime = now;
        Message msg = new Message(Message.TYPE_RESUME, currentSession().getId(), now);
        msg.setUid(uid);
        return msg;
    }

    /**
     * Null when there was no resume before it; otherwise the record carries the time since the
     * resume.
     */
    public static synchronized Message addPauseEvent(String uid) {
        if (resumeTime == null) {
            return null;
        }
        long now = Common.currentTime();
        Message msg = new Message(Message.TYPE_PAUSE, currentSession().getId(), now);
        msg.setUid(uid);
        msg.setDuration(now - resumeTime);
        resumeTime = null;
        pauseTime = now;
        return msg;
    }

    public static synchronized void addPageBeginEvent(String pageId) {
        pageBeginTimes.put(pageId, Common.currentTime());
    }

    /**
     * Null when the page was never begun; otherwise one record of the visit, stamped with its
     * begin time and carrying its length.
     */
    public static synchronized Message addPageEndEvent(String pageId) {
        Long beginTime = pageBeginTimes.remove(pageId);
        if (beginTime == null) {
            return null;
        }
        Message msg = new Message(Message.TYPE_PAGE, currentSession().getId(), beginTime);
        msg.setPageId(pageId);
        msg.setDuration(Common.currentTime() - beginTime);
        return msg;
    }

    public static Message addEvent(String eventId) {
        return newEvent(eventId, null, null);
    }

    public static Message addEvent(String eventId, Map<String, String> mapAttr) {
        return newEvent(eventId, mapAttr, null);
    }

    public static Message addEvent(String eventId, Map<String, String> mapAttr, int value) {
        return newEvent(eventId, mapAttr, value);
    }

    /**
     * The attributes are copied, so later changes to the caller's map do not reach the record.
     */
    private static synchronized Message newEvent(String eventId, Map<String, String> mapAttr, Integer value) {
        Message msg = new Message(Message.TYPE_EVENT, currentSession().getId(), Common.currentTime());
        msg.setEventId(eventId);
        if (mapAttr != null) {
            msg.setAttrs(new HashMap<>(mapAttr));
        }
        msg.setValue(value);
        return msg;
    }
}
