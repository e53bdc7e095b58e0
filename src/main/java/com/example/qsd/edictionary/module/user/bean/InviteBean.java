/*
 * Plain holder for one invited user as the invite list shows it: id, name, phone, photo and
 * registration time, with no checks in any accessor.
 */
package com.example.qsd.edictionary.module.user.bean;

/**
 * A user who registered with the current user's invitation. createTime in milliseconds.
 */
public class InviteBean {

    private String id;
    /**
     * May be empty, in which case InviteRecordAdapter shows a placeholder instead.
     */
    private String name;
    private String phone;
    private String profilePhoto;
    /**
     * InviteRecordAdapter prints this with a year-month-day pattern, so the time of day is not
     * shown there.
     */
    private long createTime;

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

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getProfilePhoto() {
        return profilePhoto;
    }

    public void setProfilePhoto(String profilePhoto) {
        this.profilePhoto = profilePhoto;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}
