/*
 * Plain holder for one ranking row with getters and setters only. rank and millis are ints and
 * default to 0; name and profilePhoto default to null.
 */
package com.example.qsd.edictionary.module.concentration.bean;

/**
 * One ranking row: the player's best time in milliseconds and rank.
 */
public class RankingBean {

    private int rank;
    private String name;
    private String profilePhoto;
    /**
     * As an int, the largest value is 2,147,483,647 ms, about 24.8 days.
     */
    private int millis;

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getProfilePhoto() {
        return profilePhoto;
    }

    public void setProfilePhoto(String profilePhoto) {
        this.profilePhoto = profilePhoto;
    }

    public int getMillis() {
        return millis;
    }

    public void setMillis(int millis) {
        this.millis = millis;
    }
}
