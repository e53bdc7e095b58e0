package com.example.qsd.edictionary.module.problem.bean;

import java.util.List;

/**
 * One page of testimonials.
 */
public class TestimonialListBean {

    /**
     * One page of records; null when the reply carries none.
     */
    private List<TestimonialBean> records;

    public List<TestimonialBean> getRecords() {
        return records;
    }

    public void setRecords(List<TestimonialBean> records) {
        this.records = records;
    }
}
