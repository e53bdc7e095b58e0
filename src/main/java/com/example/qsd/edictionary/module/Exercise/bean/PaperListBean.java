package com.example.qsd.edictionary.module.Exercise.bean;

import java.util.List;

/**
 * One page of practices.
 */
public class PaperListBean {

    /**
     * One page of records; null when the reply carries none.
     */
    private List<PaperBean> records;

    public List<PaperBean> getRecords() {
        return records;
    }

    public void setRecords(List<PaperBean> records) {
        this.records = records;
    }
}
