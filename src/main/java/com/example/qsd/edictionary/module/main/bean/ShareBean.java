/*
 * Holds one share as three strings with paired accessors and no checks, so each value is null
 * until its setter runs, and then it is whatever was passed, empty or not.
 */
package com.example.qsd.edictionary.module.main.bean;

/**
 * Texts and link of a share.
 */
public class ShareBean {

    private String title;
    private String content;
    private String url;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
