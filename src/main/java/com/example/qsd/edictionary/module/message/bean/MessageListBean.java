package com.example.qsd.edictionary.module.message.bean;

import java.util.List;

/**
 * One page of messages.
 */
public class MessageListBean {

    /**
     * One page of records; null when the reply carries none.
     */
    private List<MessageBean> records;

    public List<MessageBean> getRecords() {
        return records;
    }

    public void setRecords(List<MessageBean> records) {
        this.records = records;
    }
}
