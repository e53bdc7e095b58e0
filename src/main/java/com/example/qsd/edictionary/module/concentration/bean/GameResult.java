/*
 * Serializable result the server returns after a finished round, which the game screen turns into
 * its finish dialog.
 */
package com.example.qsd.edictionary.module.concentration.bean;

import java.io.Serializable;

public class GameResult implements Serializable {
    /**
     * 是否打破纪录
     */
    private boolean broken;
    /**
     * 本次成绩
     */
    private int current;
    /**
     * A myBest of zero makes the finish dialog treat the round as a first finish and force broken
     * to true. A rank of 100 or less picks the titles that show the rank.
     */
    private int myBest;
    private int rank;

    public boolean isBroken() {
        return broken;
    }

    public void setBroken(boolean broken) {
        this.broken = broken;
    }

    public int getCurrent() {
        return current;
    }

    public void setCurrent(int current) {
        this.current = current;
    }

    public int getMyBest() {
        return myBest;
    }

    public void setMyBest(int myBest) {
        this.myBest = myBest;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }
}
