/*
 * A plain message record with paired accessors and no checks. In the message centre it is changed
 * only through setRead, when an opened message has been marked read on the server.
 */
package com.example.qsd.edictionary.module.message.bean;

/**
 * A message of the message centre. type 0 system, 1 task; createTime in milliseconds.
 */
public class MessageBean {

    /**
     * The message centre sends this id to the server when it marks the message read.
     */
    private String id;
    private String title;
    private String content;
    private int type;
    /**
     * Defaults to false, so a message that never had this set shows the unread dot.
     */
    private boolean read;
    /**
     * Milliseconds; it defaults to 0 when it is never set.
     */
    private long createTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}
