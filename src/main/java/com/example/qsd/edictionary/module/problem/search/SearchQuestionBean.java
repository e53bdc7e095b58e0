/*
 * Holds the question list from a search reply. Each QuestionBean gives an id, a title, a time and
 * an answer count, all set and read through plain accessors.
 */
package com.example.qsd.edictionary.module.problem.search;

import java.util.List;

/**
 * Questions found by a search.
 */
public class SearchQuestionBean {

    /**
     * Null when the reply has no question list, so callers must check before iterating.
     */
    private List<QuestionBean> question;

    public List<QuestionBean> getQuestion() {
        return question;
    }

    public void setQuestion(List<QuestionBean> question) {
        this.question = question;
    }

    public static class QuestionBean {

        /**
         * The row key is questionId here, where the other question beans use id.
         */
        private String questionId;
        private String title;
        private long createTime;
        /**
         * A double, as in ProblemModel, not an int.
         */
        private double answersCount;

        public String getQuestionId() {
            return questionId;
        }

        public void setQuestionId(String questionId) {
            this.questionId = questionId;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public double getAnswersCount() {
            return answersCount;
        }

        public void setAnswersCount(double answersCount) {
            this.answersCount = answersCount;
        }
    }
}
