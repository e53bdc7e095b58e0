package com.example.qsd.edictionary.module.video.bean;

import java.util.List;

/**
 * One page of memory videos.
 */
public class VideoListBean {

    /**
     * One page of records; null when the reply carries none.
     */
    private List<VideoBean> records;

    public List<VideoBean> getRecords() {
        return records;
    }

    public void setRecords(List<VideoBean> records) {
        this.records = records;
    }
}
