/*
 * Serializable holder for one difficulty's scores; the game screen reads myBest and best from it,
 * and the difficulty list gets an array of these from the server.
 */
package com.example.qsd.edictionary.module.concentration.bean;

import java.io.Serializable;

public class DifficultyBean implements Serializable {
    /**
     * best and myBest are times that the game screen passes to DateUtil.formatBestTime and shows
     * only when above zero, so zero means no record.
     */
    private int best;
    private int mode;
    private int myBest;
    private int myRank;
    private int size;

    public int getBest() {
        return best;
    }

    public void setBest(int best) {
        this.best = best;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getMyBest() {
        return myBest;
    }

    public void setMyBest(int myBest) {
        this.myBest = myBest;
    }

    public int getMyRank() {
        return myRank;
    }

    public void setMyRank(int myRank) {
        this.myRank = myRank;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }
}
