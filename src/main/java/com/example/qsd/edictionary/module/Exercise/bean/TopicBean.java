package com.example.qsd.edictionary.module.Exercise.bean;

import java.io.Serializable;

/**
 * A knowledge point linked to a question: a word (domainId) of a textbook.
 */
public class TopicBean implements Serializable {

    private String content;
    private String domainId;
    private String textbookId;
    /**
     * True when the user may open the word.
     */
    private boolean available;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDomainId() {
        return domainId;
    }

    public void setDomainId(String domainId) {
        this.domainId = domainId;
    }

    public String getTextbookId() {
        return textbookId;
    }

    public void setTextbookId(String textbookId) {
        this.textbookId = textbookId;
    }

    public boolean isAvailable() {
        return available;
    }

    public void setAvailable(boolean available) {
        this.available = available;
    }
}
