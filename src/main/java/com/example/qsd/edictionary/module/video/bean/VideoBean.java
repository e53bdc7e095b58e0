/*
 * Holds one memory video as plain properties with getters and setters: id, title, image and video
 * URLs, text content, like and view counts, and creation time. Because it is Serializable, it can
 * be put in an Intent extra or a Bundle.
 */
package com.example.qsd.edictionary.module.video.bean;

import java.io.Serializable;

/**
 * A memory video. createTime in milliseconds.
 */
public class VideoBean implements Serializable {

    private String id;
    private String title;
    private String img;
    private String videoUrl;
    private String content;
    /**
     * The counts are 0 until set, and as ints they cannot exceed 2147483647.
     */
    private int likes;
    private int views;
    /**
     * In milliseconds, so it can go straight into new Date(createTime); it is 0 until set.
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

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getLikes() {
        return likes;
    }

    public void setLikes(int likes) {
        this.likes = likes;
    }

    public int getViews() {
        return views;
    }

    public void setViews(int views) {
        this.views = views;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}
