package com.example.qsd.edictionary.module.concentration.bean;

import java.util.List;

/**
 * One page of a Schulte ranking.
 */
public class RankingList {

    /**
     * One page of records; null when the reply carries none.
     */
    private List<RankingBean> records;
    private int pageNo;

    public List<RankingBean> getRecords() {
        return records;
    }

    public void setRecords(List<RankingBean> records) {
        this.records = records;
    }

    public int getPageNo() {
        return pageNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }
}
