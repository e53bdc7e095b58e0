package com.example.qsd.edictionary.module.user.bean;

import java.util.List;

/**
 * One page of points log entries.
 */
public class IntegralListBean {

    /**
     * One page of records; null when the reply carries none.
     */
    private List<IntegralBean> records;

    public List<IntegralBean> getRecords() {
        return records;
    }

    public void setRecords(List<IntegralBean> records) {
        this.records = records;
    }
}
