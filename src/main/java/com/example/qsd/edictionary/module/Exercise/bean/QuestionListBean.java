/*
 * Holds a paper's question tree with its total score and, for a submitted paper, the user's score
 * and how many times it was submitted. It is a plain data holder filled and read field by field.
 */
package com.example.qsd.edictionary.module.Exercise.bean;

import java.util.List;

/**
 * The question tree of a paper with its total score and, once submitted, the user's score.
 */
public class QuestionListBean {

    private List<QuestionsBean> questions;
    private float score;
    private float userScore;
    /**
     * Defaults to false, so an instance whose reply lacks the flag reads as unsubmitted, with both
     * scores at 0 and submitTimes at 0.
     */
    private boolean submitted;
    private int submitTimes;

    public List<QuestionsBean> getQuestions() {
        return questions;
    }

    public void setQuestions(List<QuestionsBean> questions) {
        this.questions = questions;
    }

    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public float getUserScore() {
        return userScore;
    }

    public void setUserScore(float userScore) {
        this.userScore = userScore;
    }

    public boolean isSubmitted() {
        return submitted;
    }

    public void setSubmitted(boolean submitted) {
        this.submitted = submitted;
    }

    public int getSubmitTimes() {
        return submitTimes;
    }

    public void setSubmitTimes(int submitTimes) {
        this.submitTimes = submitTimes;
    }
}
