/*
 * Plain holder of six String fields: the unit id, its textbook id and name, a lastStudyInfo text,
 * and the last word with its id. There is no logic, and every field is null until its setter is
 * called, so readers must expect null.
 */
package com.example.qsd.edictionary.module.course.bean;

/**
 * A unit with its textbook and the last word studied in it.
 */
public class UnitDetailBean {

    private String id;
    private String textbookId;
    private String textbookName;
    private String lastStudyInfo;
    /**
     * lastWord and lastWordId are set separately, and nothing here keeps them matched to each
     * other.
     */
    private String lastWord;
    private String lastWordId;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTextbookId() {
        return textbookId;
    }

    public void setTextbookId(String textbookId) {
        this.textbookId = textbookId;
    }

    public String getTextbookName() {
        return textbookName;
    }

    public void setTextbookName(String textbookName) {
        this.textbookName = textbookName;
    }

    public String getLastStudyInfo() {
        return lastStudyInfo;
    }

    public void setLastStudyInfo(String lastStudyInfo) {
        this.lastStudyInfo = lastStudyInfo;
    }

    public String getLastWord() {
        return lastWord;
    }

    public void setLastWord(String lastWord) {
        this.lastWord = lastWord;
    }

    public String getLastWordId() {
        return lastWordId;
    }

    public void setLastWordId(String lastWordId) {
        this.lastWordId = lastWordId;
    }
}
