/*
 * Holds the home page reply as two lists. Each setter keeps the list it is given and each getter
 * returns that same list, with no copy and no check.
 */
package com.example.qsd.edictionary.module.main.bean;

import com.example.qsd.edictionary.module.video.bean.VideoBean;

import java.util.List;

/**
 * Home page data: banners and memory videos.
 */
public class IndexBean {

    /**
     * Null until set, since nothing here puts an empty list in place of a missing one.
     */
    private List<BannersBean> banners;
    private List<VideoBean> memoryVideos;

    public List<BannersBean> getBanners() {
        return banners;
    }

    public void setBanners(List<BannersBean> banners) {
        this.banners = banners;
    }

    public List<VideoBean> getMemoryVideos() {
        return memoryVideos;
    }

    public void setMemoryVideos(List<VideoBean> memoryVideos) {
        this.memoryVideos = memoryVideos;
    }
}
