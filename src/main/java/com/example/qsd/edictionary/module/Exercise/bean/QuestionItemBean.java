/*
 * Pairs a QuestionsBean, questionStructure, with an int, questionsUnfinished, as a Serializable
 * bean. Its plain accessors do no checking, so the structure is null and the int 0 until they are
 * set.
 */
package com.example.qsd.edictionary.module.Exercise.bean;

import java.io.Serializable;

public class QuestionItemBean implements Serializable {

    private QuestionsBean questionStructure;
    private int  questionsUnfinished;

    public QuestionsBean getQuestionStructure() {
        return questionStructure;
    }

    public void setQuestionStructure(QuestionsBean questionStructure) {
        this.questionStructure = questionStructure;
    }

    public int getQuestionsUnfinished() {
        return questionsUnfinished;
    }

    public void setQuestionsUnfinished(int questionsUnfinished) {
        this.questionsUnfinished = questionsUnfinished;
    }
}
