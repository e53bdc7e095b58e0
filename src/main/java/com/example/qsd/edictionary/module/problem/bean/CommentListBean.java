package com.example.qsd.edictionary.module.problem.bean;

import java.util.List;

/**
 * One page of questions or answers.
 */
public class CommentListBean {

    /**
     * One page of records; null when the reply carries none.
     */
    private List<CommentBean> records;

    public List<CommentBean> getRecords() {
        return records;
    }

    public void setRecords(List<CommentBean> records) {
        this.records = records;
    }
}
