/*
 * Holds a video list as GetMyMemoryVideoBean entries. Each entry has a memoryId, title, content
 * text, image url, an orders value and a likes count. The class only stores these values through
 * getters and setters, and the outer list stays null until setGetMyMemoryVideo is called.
 */
package com.example.qsd.edictionary.module.bean;

import com.example.qsd.edictionary.module.base.BaseModel;

import java.util.List;

/**
 * Legacy memory video list (module/adapter/MyVedioListAdapter).
 */
public class MyVedioBean extends BaseModel {

    /**
     * Because the field name starts with "get", its accessors are named getGetMyMemoryVideo and
     * setGetMyMemoryVideo.
     */
    private List<GetMyMemoryVideoBean> getMyMemoryVideo;

    public List<GetMyMemoryVideoBean> getGetMyMemoryVideo() {
        return getMyMemoryVideo;
    }

    public void setGetMyMemoryVideo(List<GetMyMemoryVideoBean> getMyMemoryVideo) {
        // The list is kept by reference, not copied, so later changes to the caller's list show
        // through the getter.
        this.getMyMemoryVideo = getMyMemoryVideo;
    }

    /**
     * A static nested class, usable without an outer MyVedioBean instance.
     */
    public static class GetMyMemoryVideoBean extends BaseModel {

        private String memoryId;
        private String title;
        private String content;
        private String imgUrl;
        /**
         * orders and likes are ints and default to 0 when unset; the String fields default to
         * null.
         */
        private int orders;
        private int likes;

        public String getMemoryId() {
            return memoryId;
        }

        public void setMemoryId(String memoryId) {
            this.memoryId = memoryId;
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

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public int getOrders() {
            return orders;
        }

        public void setOrders(int orders) {
            this.orders = orders;
        }

        public int getLikes() {
            return likes;
        }

        public void setLikes(int likes) {
            this.likes = likes;
        }
    }
}
