/*
 * Plain serializable bean for one practice, with getters and setters only: no field is checked,
 * defaulted or derived here. The same class fills library tiles in ExerciseAdapter and unit paper
 * rows in IndicatorExpandableListAdapter, each reading only the fields it shows. Being
 * Serializable, it can travel in an Intent or Bundle, which succeeds only if every object held in
 * its fields is Serializable too.
 */
package com.example.qsd.edictionary.module.Exercise.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A practice: a test paper (type 1) or a workbook (any other type), or one unit paper of a
 * workbook. Prices are in yuan; timeLimit is in seconds.
 */
public class PaperBean implements Serializable {

    /**
     * Passed as the "id" extra when a library tile opens the detail screen.
     */
    private String id;
    /**
     * Shown on a workbook unit's paper rows, whereas library tiles show practiceName.
     */
    private String name;
    /**
     * 1 selects the paper empty cover on library tiles; every other value selects the book cover.
     */
    private int type;
    private String practiceName;
    /**
     * Cover URL; null or empty makes the tile show the empty cover for its type.
     */
    private String practiceImg;
    private String textbookPublishingHouse;
    private String textbookId;
    /**
     * Count shown on library tiles followed by "人在做".
     */
    private int orders;
    private String description;
    /**
     * Read only when a library list is of type 0, where false turns the badge into a price.
     */
    private boolean subscribed;
    private double fullPrice;
    /**
     * Shown as "￥" plus its double form, so 10 appears as "￥10.0".
     */
    private double preferentialPrice;
    private String salesInfo;
    /**
     * Units of a workbook.
     */
    private List<UnitBean> units;
    /**
     * Number of questions.
     */
    private int questions;
    /**
     * May exceed questions; unit paper rows cap it at questions before showing progress.
     */
    private int questionsFinished;
    private float score;
    /**
     * Seconds, as an int, so a full hour is 3600.
     */
    private int timeLimit;
    /**
     * Id of the current sitting of a test paper.
     */
    private String submitId;
    private String gradeId;
    private String gradeName;
    /**
     * Id and type id of the paper's last answered question.
     */
    private LastQuestionBean lastQuestion;
    private String lastQuestionSummary;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getPracticeName() {
        return practiceName;
    }

    public void setPracticeName(String practiceName) {
        this.practiceName = practiceName;
    }

    public String getPracticeImg() {
        return practiceImg;
    }

    public void setPracticeImg(String practiceImg) {
        this.practiceImg = practiceImg;
    }

    public String getTextbookPublishingHouse() {
        return textbookPublishingHouse;
    }

    public void setTextbookPublishingHouse(String textbookPublishingHouse) {
        this.textbookPublishingHouse = textbookPublishingHouse;
    }

    public String getTextbookId() {
        return textbookId;
    }

    public void setTextbookId(String textbookId) {
        this.textbookId = textbookId;
    }

    public int getOrders() {
        return orders;
    }

    public void setOrders(int orders) {
        this.orders = orders;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public boolean isSubscribed() {
        return subscribed;
    }

    public void setSubscribed(boolean subscribed) {
        this.subscribed = subscribed;
    }

    public double getFullPrice() {
        return fullPrice;
    }

    public void setFullPrice(double fullPrice) {
        this.fullPrice = fullPrice;
    }

    public double getPreferentialPrice() {
        return preferentialPrice;
    }

    public void setPreferentialPrice(double preferentialPrice) {
        this.preferentialPrice = preferentialPrice;
    }

    public String getSalesInfo() {
        return salesInfo;
    }

    public void setSalesInfo(String salesInfo) {
        this.salesInfo = salesInfo;
    }

    public List<UnitBean> getUnits() {
        return units;
    }

    public void setUnits(List<UnitBean> units) {
        this.units = units;
    }

    public int getQuestions() {
        return questions;
    }

    public void setQuestions(int questions) {
        this.questions = questions;
    }

    public int getQuestionsFinished() {
        return questionsFinished;
    }

    public void setQuestionsFinished(int questionsFinished) {
        this.questionsFinished = questionsFinished;
    }

    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public int getTimeLimit() {
        return timeLimit;
    }

    public void setTimeLimit(int timeLimit) {
        this.timeLimit = timeLimit;
    }

    public String getSubmitId() {
        return submitId;
    }

    public void setSubmitId(String submitId) {
        this.submitId = submitId;
    }

    public String getGradeId() {
        return gradeId;
    }

    public void setGradeId(String gradeId) {
        this.gradeId = gradeId;
    }

    public String getGradeName() {
        return gradeName;
    }

    public void setGradeName(String gradeName) {
        this.gradeName = gradeName;
    }

    public LastQuestionBean getLastQuestion() {
        return lastQuestion;
    }

    public void setLastQuestion(LastQuestionBean lastQuestion) {
        this.lastQuestion = lastQuestion;
    }

    public String getLastQuestionSummary() {
        return lastQuestionSummary;
    }

    public void setLastQuestionSummary(String lastQuestionSummary) {
        this.lastQuestionSummary = lastQuestionSummary;
    }
}
