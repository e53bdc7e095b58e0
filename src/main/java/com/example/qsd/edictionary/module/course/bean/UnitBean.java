/*
 * Plain holder for a unit: a String id and name, an int wordsCount and a boolean hasFreeWords,
 * read and written only through getters and setters. When unset, wordsCount is 0 and hasFreeWords
 * is false.
 */
package com.example.qsd.edictionary.module.course.bean;

/**
 * A unit of a textbook.
 */
public class UnitBean {

    private String id;
    private String name;
    private int wordsCount;
    private boolean hasFreeWords;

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

    public int getWordsCount() {
        return wordsCount;
    }

    public void setWordsCount(int wordsCount) {
        this.wordsCount = wordsCount;
    }

    /**
     * For the boolean hasFreeWords the getter takes the is prefix, giving isHasFreeWords.
     */
    public boolean isHasFreeWords() {
        return hasFreeWords;
    }

    public void setHasFreeWords(boolean hasFreeWords) {
        this.hasFreeWords = hasFreeWords;
    }
}
