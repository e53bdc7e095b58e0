/*
 * Plain serializable data holder for one word: each field is read and written only through its
 * getter and setter, with no checks, copies or derived values. A new instance has null for every
 * String and false for every boolean until a setter runs. The class implements Serializable
 * without declaring a serialVersionUID, so the runtime computes one from the class shape, and
 * adding, removing or retyping a field changes it.
 */
package com.example.qsd.edictionary.module.course.bean;

import java.io.Serializable;

/**
 * A word of a unit. association is split on "~"; previousId and nextId are empty at the ends.
 */
public class WordBean implements Serializable {

    /**
     * Kept apart from content, so two beans can be told apart by id even when their text is the
     * same.
     */
    private String id;
    private String content;
    private String explain;
    private String phonogram;
    private String img;
    private String split;
    private String association;
    /**
     * Defaults to false, like free and textbookSubscribed, when no setter has run.
     */
    private boolean favorite;
    private boolean free;
    private boolean textbookSubscribed;
    private String source;
    private String textbookId;
    private String unitId;
    private String unitName;
    /**
     * Ids of the neighbouring words, held as plain Strings; nothing here checks that they point at
     * a real word.
     */
    private String previousId;
    private String nextId;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        // Setters store exactly what they are given, including null; a String reference cannot be
        // changed through it.
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getExplain() {
        return explain;
    }

    public void setExplain(String explain) {
        this.explain = explain;
    }

    public String getPhonogram() {
        return phonogram;
    }

    public void setPhonogram(String phonogram) {
        this.phonogram = phonogram;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getSplit() {
        return split;
    }

    public void setSplit(String split) {
        this.split = split;
    }

    public String getAssociation() {
        return association;
    }

    public void setAssociation(String association) {
        this.association = association;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    public boolean isFree() {
        return free;
    }

    public void setFree(boolean free) {
        this.free = free;
    }

    public boolean isTextbookSubscribed() {
        return textbookSubscribed;
    }

    public void setTextbookSubscribed(boolean textbookSubscribed) {
        this.textbookSubscribed = textbookSubscribed;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getTextbookId() {
        return textbookId;
    }

    public void setTextbookId(String textbookId) {
        this.textbookId = textbookId;
    }

    public String getUnitId() {
        return unitId;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public String getUnitName() {
        return unitName;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    public String getPreviousId() {
        return previousId;
    }

    public void setPreviousId(String previousId) {
        this.previousId = previousId;
    }

    public String getNextId() {
        return nextId;
    }

    public void setNextId(String nextId) {
        this.nextId = nextId;
    }
}
