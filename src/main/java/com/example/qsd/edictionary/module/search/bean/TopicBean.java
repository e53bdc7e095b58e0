/*
 * Pairs a word list with a sinograms string for one search topic; serializing it whole succeeds
 * only if the WordListBean it holds is also serializable.
 */
package com.example.qsd.edictionary.module.search.bean;

import com.example.qsd.edictionary.module.course.bean.WordListBean;

import java.io.Serializable;

public class TopicBean implements Serializable {

    private WordListBean words;
    private String sinograms;

    public WordListBean getWords() {
        return words;
    }

    public void setWords(WordListBean words) {
        this.words = words;
    }

    public String getSinograms() {
        return sinograms;
    }

    public void setSinograms(String sinograms) {
        this.sinograms = sinograms;
    }
}
