/*
 * Holds one testimonial row from a server reply, read and written only through its getters and
 * setters, with no logic of its own.
 */
package com.example.qsd.edictionary.module.problem.bean;

/**
 * A student testimonial; content is the address of its page. createTime in milliseconds.
 */
public class TestimonialBean {

    private String id;
    private String title;
    private String img;
    private String content;
    /**
     * A primitive long, so a missing time reads as 0 rather than null.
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

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}
