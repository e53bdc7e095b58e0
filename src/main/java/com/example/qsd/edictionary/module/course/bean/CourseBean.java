/*
 * Serializable data holder for one textbook course: descriptive text, pricing, sales text,
 * subscription state, counts, the most recently studied topic and two lists of PaperBean
 * exercises. It only stores and returns values; each setter keeps the given reference, so a list
 * passed in stays shared with the caller. CourseDetailView reads it to decide which links, tips,
 * prices and progress rows to show.
 */
package com.example.qsd.edictionary.module.course.bean;

import com.example.qsd.edictionary.module.Exercise.bean.PaperBean;

import java.io.Serializable;
import java.util.List;

/**
 * 课本信息
 */

public class CourseBean implements Serializable {
    private String description;
    /**
     * Passed with preferentialPrice to PayLogic.getDetailPayPriceSpannable to build the pay button
     * text while the course is unsubscribed.
     */
    private double fullPrice;
    private String gradeName;
    private String id;
    private String img;
    private String name;
    /**
     * Shown on the detail page followed by the text "人已订阅".
     */
    private int ordersCount;
    private int pointsWillGet;
    private double preferentialPrice;
    private String publishingHouse;
    private String salesInfo;
    private String subjectName;
    /**
     * When true, the detail page hides the pay bar and tips, and every unit in the list can be
     * opened; when false, only units with free words open.
     */
    private boolean subscribed;
    private int term;
    private int unitsCount;


    /**
     * May be null; the progress row is then not shown and its click does nothing.
     */
    private LastTopicBean lastTopic;

    /**
     * May be null or empty; only a non-empty list shows the workbook link and the tips row.
     */
    private List<PaperBean> workbooks;

    /**
     * Same rule as workbooks, for the test-paper link.
     */
    private List<PaperBean> papers;


    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public double getFullPrice() {
        return fullPrice;
    }

    public void setFullPrice(double fullPrice) {
        this.fullPrice = fullPrice;
    }

    public String getGradeName() {
        return gradeName;
    }

    public void setGradeName(String gradeName) {
        this.gradeName = gradeName;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getOrdersCount() {
        return ordersCount;
    }

    public void setOrdersCount(int ordersCount) {
        this.ordersCount = ordersCount;
    }

    public int getPointsWillGet() {
        return pointsWillGet;
    }

    public void setPointsWillGet(int pointsWillGet) {
        this.pointsWillGet = pointsWillGet;
    }

    public double getPreferentialPrice() {
        return preferentialPrice;
    }

    public void setPreferentialPrice(double preferentialPrice) {
        this.preferentialPrice = preferentialPrice;
    }

    public String getPublishingHouse() {
        return publishingHouse;
    }

    public void setPublishingHouse(String publishingHouse) {
        this.publishingHouse = publishingHouse;
    }

    public String getSalesInfo() {
        return salesInfo;
    }

    public void setSalesInfo(String salesInfo) {
        this.salesInfo = salesInfo;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public boolean isSubscribed() {
        return subscribed;
    }

    public void setSubscribed(boolean subscribed) {
        this.subscribed = subscribed;
    }

    public int getTerm() {
        return term;
    }

    public void setTerm(int term) {
        this.term = term;
    }

    public int getUnitsCount() {
        return unitsCount;
    }

    public void setUnitsCount(int unitsCount) {
        this.unitsCount = unitsCount;
    }

    public List<PaperBean> getPapers() {
        return papers;
    }

    public void setPapers(List<PaperBean> papers) {
        this.papers = papers;
    }

    public List<PaperBean> getWorkbooks() {
        return workbooks;
    }

    public void setWorkbooks(List<PaperBean> workbooks) {
        this.workbooks = workbooks;
    }

    public LastTopicBean getLastTopic() {
        return lastTopic;
    }

    public void setLastTopic(LastTopicBean lastTopic) {
        this.lastTopic = lastTopic;
    }
}
