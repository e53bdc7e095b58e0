package com.example.qsd.edictionary.module.user.bean;

/**
 * One points log entry: what it was for, the points gained (negative when spent) and when.
 */
public class IntegralBean {

    private String id;
    private String content;
    private int points;
    private long createTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getPoints() {
        return points;
    }

    public void setPoints(int points) {
        this.points = points;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}
