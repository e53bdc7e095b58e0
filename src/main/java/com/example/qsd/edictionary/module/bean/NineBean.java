/*
 * Holds a like count, a share id and a pay type, each read and written through plain getters and
 * setters on top of what BaseModel carries.
 */
package com.example.qsd.edictionary.module.bean;

import com.example.qsd.edictionary.module.base.BaseModel;

public class NineBean extends BaseModel {
    private int countLikes;
    private String shareId;
    private String payType;

    public int getCountLikes() {
        return countLikes;
    }

    public void setCountLikes(int countLikes) {
        this.countLikes = countLikes;
    }

    public String getshareId() {

        return shareId;
    }

    public void setshareId(String shareId) {
        this.shareId = shareId;
    }

    /**
     * The pay type is stored as text here, while the word entries in SubwordsBean keep their pay
     * type as an int.
     */
    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }
}
