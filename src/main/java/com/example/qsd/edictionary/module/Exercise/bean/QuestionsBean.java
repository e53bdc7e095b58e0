package com.example.qsd.edictionary.module.Exercise.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One question, or a group of questions, of a paper or workbook. content, words and the
 * entries of answers / answerObj hold JSON text that the question screens parse themselves.
 */
public class QuestionsBean implements Serializable, Cloneable {

    private String id;
    /**
     * Question type id, see TypeIntentLogic.QuestionType.
     */
    private String typeId;
    private String title;
    private String number;
    /**
     * Rich-text JSON of the question body.
     */
    private String content;
    private List<QuestionsBean> childQuestions;
    private List<OptionsBean> options;
    /**
     * Right answers, each a JSON text (an AnswersBean) or a plain value, by question type.
     */
    private List<String> answers;
    private List<String> answerObj;
    /**
     * JSON array of WordsBean for the reading types.
     */
    private String words;
    private float score;
    /**
     * When true the answer is not checked locally.
     */
    private boolean canError;
    private boolean hasBeenDone;
    private int personsDone;
    private int personsRight;
    /**
     * Rich-text JSON of the explanation.
     */
    private String answersParsing;
    private List<TopicBean> topics;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<QuestionsBean> getChildQuestions() {
        return childQuestions;
    }

    public void setChildQuestions(List<QuestionsBean> childQuestions) {
        this.childQuestions = childQuestions;
    }

    public List<OptionsBean> getOptions() {
        return options;
    }

    public void setOptions(List<OptionsBean> options) {
        this.options = options;
    }

    public List<String> getAnswers() {
        return answers;
    }

    public void setAnswers(List<String> answers) {
        this.answers = answers;
    }

    public List<String> getAnswerObj() {
        return answerObj;
    }

    public void setAnswerObj(List<String> answerObj) {
        this.answerObj = answerObj;
    }

    public String getWords() {
        return words;
    }

    public void setWords(String words) {
        this.words = words;
    }

    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public boolean isCanError() {
        return canError;
    }

    public void setCanError(boolean canError) {
        this.canError = canError;
    }

    public boolean isHasBeenDone() {
        return hasBeenDone;
    }

    public void setHasBeenDone(boolean hasBeenDone) {
        this.hasBeenDone = hasBeenDone;
    }

    public int getPersonsDone() {
        return personsDone;
    }

    public void setPersonsDone(int personsDone) {
        this.personsDone = personsDone;
    }

    public int getPersonsRight() {
        return personsRight;
    }

    public void setPersonsRight(int personsRight) {
        this.personsRight = personsRight;
    }

    public String getAnswersParsing() {
        return answersParsing;
    }

    public void setAnswersParsing(String answersParsing) {
        this.answersParsing = answersParsing;
    }

    public List<TopicBean> getTopics() {
        return topics;
    }

    public void setTopics(List<TopicBean> topics) {
        this.topics = topics;
    }

    /**
     * Shallow copy: nested objects and lists are shared with the original. Returns null if
     * super.clone fails.
     */
    public QuestionsBean clone() {
        QuestionsBean bean = null;
        try {
            bean = (QuestionsBean) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return bean;
    }
}
