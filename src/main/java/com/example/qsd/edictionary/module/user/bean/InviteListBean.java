package com.example.qsd.edictionary.module.user.bean;

import java.util.List;

/**
 * One page of invited users.
 */
public class InviteListBean {

    /**
     * One page of records; null when the reply carries none.
     */
    private List<InviteBean> records;

    public List<InviteBean> getRecords() {
        return records;
    }

    public void setRecords(List<InviteBean> records) {
        this.records = records;
    }
}
