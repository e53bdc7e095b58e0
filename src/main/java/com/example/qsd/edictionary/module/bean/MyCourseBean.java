/*
 * Holds a course list as EnglisBookListBean entries. Each entry has a url, a class title and name,
 * a total_lessons count and an orders value. There is no logic, only getters and setters, and the
 * list is null until setEnglisBookList is called.
 */
package com.example.qsd.edictionary.module.bean;

import com.example.qsd.edictionary.module.base.BaseModel;

import java.util.List;

/**
 * Legacy course list (module/adapter/MyCourseAdapter).
 */
public class MyCourseBean extends BaseModel {

    /**
     * Returned exactly as stored, so callers must handle a null list.
     */
    private List<EnglisBookListBean> englisBookList;

    public List<EnglisBookListBean> getEnglisBookList() {
        return englisBookList;
    }

    public void setEnglisBookList(List<EnglisBookListBean> englisBookList) {
        this.englisBookList = englisBookList;
    }

    /**
     * A static nested class, so it can be created without an outer MyCourseBean instance.
     */
    public static class EnglisBookListBean extends BaseModel {

        private String url;
        private String classTitle;
        private String className;
        /**
         * total_lessons and orders are primitive ints and read 0 when never set, while the String
         * fields read null.
         */
        private int total_lessons;
        private int orders;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getClassTitle() {
            return classTitle;
        }

        public void setClassTitle(String classTitle) {
            this.classTitle = classTitle;
        }

        public String getClassName() {
            return className;
        }

        public void setClassName(String className) {
            this.className = className;
        }

        public int getTotal_lessons() {
            return total_lessons;
        }

        public void setTotal_lessons(int total_lessons) {
            this.total_lessons = total_lessons;
        }

        public int getOrders() {
            return orders;
        }

        public void setOrders(int orders) {
            this.orders = orders;
        }
    }
}
