/*
 * Holds one linked third-party account as plain fields with getters and setters: its type code,
 * its identifiers, and the nickname and photo from that platform. Because it is Serializable, an
 * instance can be put whole into an Intent extra or a Bundle.
 */
package com.example.qsd.edictionary.module.user.bean;

import java.io.Serializable;

/**
 * A third-party account: type 1 WeChat, 2 QQ, 3 Weibo (-1 the phone in settings).
 */
public class BindAccountBean implements Serializable {

    /**
     * Holds the codes listed above, but nothing here checks the value, so an unknown code passes
     * through unchanged.
     */
    private int type;
    private String uid;
    private String openId;
    private String thirdNickname;
    private String thirdProfilePhoto;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getThirdNickname() {
        return thirdNickname;
    }

    public void setThirdNickname(String thirdNickname) {
        this.thirdNickname = thirdNickname;
    }

    public String getThirdProfilePhoto() {
        return thirdProfilePhoto;
    }

    public void setThirdProfilePhoto(String thirdProfilePhoto) {
        this.thirdProfilePhoto = thirdProfilePhoto;
    }
}
