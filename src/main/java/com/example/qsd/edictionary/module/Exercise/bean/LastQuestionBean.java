/*
 * Serializable pair of a question's id and its type id, held by PaperBean as lastQuestion.
 */
package com.example.qsd.edictionary.module.Exercise.bean;

import java.io.Serializable;

/**
 * The last question answered in a paper.
 */
public class LastQuestionBean implements Serializable {

    private String id;
    private String typeId;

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
}
