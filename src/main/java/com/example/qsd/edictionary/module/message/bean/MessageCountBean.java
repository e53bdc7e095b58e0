/*
 * Holds three unread counts as plain ints, each 0 until it is set. The message centre adds all
 * three into one total and sends it to the home page.
 */
package com.example.qsd.edictionary.module.message.bean;

/**
 * Unread message counts by kind.
 */
public class MessageCountBean {

    private int eventUnreadCount;
    private int orgUnreadCount;
    private int sysUnreadCount;

    public int getEventUnreadCount() {
        return eventUnreadCount;
    }

    public void setEventUnreadCount(int eventUnreadCount) {
        this.eventUnreadCount = eventUnreadCount;
    }

    public int getOrgUnreadCount() {
        return orgUnreadCount;
    }

    public void setOrgUnreadCount(int orgUnreadCount) {
        this.orgUnreadCount = orgUnreadCount;
    }

    public int getSysUnreadCount() {
        return sysUnreadCount;
    }

    public void setSysUnreadCount(int sysUnreadCount) {
        this.sysUnreadCount = sysUnreadCount;
    }
}
