package com.example.mylibrary.analytics.data.message;

import com.example.mylibrary.common.Common;

import java.util.UUID;

/**
 * One use of the app: a random id and the time it started.
 */
public class Session {
    private final String id;
    private final long startTime;

    public Session() {
        id = UUID.randomUUID().toString();
        startTime = Common.currentTime();
    }

    public String getId() {
        return id;
    }

    public long getStartTime() {
        return startTime;
    }
}
