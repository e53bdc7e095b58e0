package com.example.qsd.edictionary.module.course.bean;

import java.util.List;

/**
 * One page of textbooks.
 */
public class CourseListBean {

    /**
     * One page of records; null when the reply carries none.
     */
    private List<CourseBean> records;

    public List<CourseBean> getRecords() {
        return records;
    }

    public void setRecords(List<CourseBean> records) {
        this.records = records;
    }
}
