package com.example.qsd.edictionary.module.course.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One page of words.
 */
public class WordListBean implements Serializable {

    /**
     * One page of records; null when the reply carries none.
     */
    private List<WordBean> records;

    public List<WordBean> getRecords() {
        return records;
    }

    public void setRecords(List<WordBean> records) {
        this.records = records;
    }
}
