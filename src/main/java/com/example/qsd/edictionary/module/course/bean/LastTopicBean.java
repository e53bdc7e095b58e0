/*
 * Serializable holder for a last-studied position: unitId and domainId locate the word, and
 * content and lastStudyInfo are two free-text Strings. Being Serializable, it can be put into a
 * Bundle or Intent extra with putSerializable. There are only getters and setters.
 */
package com.example.qsd.edictionary.module.course.bean;

import java.io.Serializable;

/**
 * Where the user last studied: the word (domainId) in its unit.
 */
public class LastTopicBean implements Serializable {

    /**
     * All four fields are Strings, null until set, and none is checked here.
     */
    private String content;
    private String lastStudyInfo;
    private String unitId;
    private String domainId;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getLastStudyInfo() {
        return lastStudyInfo;
    }

    public void setLastStudyInfo(String lastStudyInfo) {
        this.lastStudyInfo = lastStudyInfo;
    }

    public String getUnitId() {
        return unitId;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public String getDomainId() {
        return domainId;
    }

    public void setDomainId(String domainId) {
        this.domainId = domainId;
    }
}
