/*
 * Holds a list of GetStuTestimonialBean entries, each with a title, a create_time and an image
 * url, all kept as Strings. There is no logic beyond getters and setters, and the list is null
 * until it is set.
 */
package com.example.qsd.edictionary.module.bean;

import com.example.qsd.edictionary.module.base.BaseModel;

import java.util.List;

/**
 * Legacy testimonial list (module/adapter/StudentAdapter).
 */
public class StudentGanyanBean extends BaseModel {

    /**
     * Because the field name starts with "get", its accessors are getGetStuTestimonial and
     * setGetStuTestimonial.
     */
    private List<GetStuTestimonialBean> getStuTestimonial;

    public List<GetStuTestimonialBean> getGetStuTestimonial() {
        return getStuTestimonial;
    }

    public void setGetStuTestimonial(List<GetStuTestimonialBean> getStuTestimonial) {
        this.getStuTestimonial = getStuTestimonial;
    }

    public static class GetStuTestimonialBean extends BaseModel {

        private String n_title;
        /**
         * create_time is stored as a String and is not parsed here, so its format is left to
         * whoever reads it.
         */
        private String create_time;
        private String imgUrl;

        public String getN_title() {
            return n_title;
        }

        public void setN_title(String n_title) {
            this.n_title = n_title;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }
    }
}
