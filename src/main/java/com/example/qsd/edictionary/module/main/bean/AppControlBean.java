/*
 * Holds three values, a needGradeInc flag plus currentGrade and incedGrade strings, with plain
 * getters and setters. Being Serializable, it can be written with Java serialization, for example
 * into a Bundle.
 */
package com.example.qsd.edictionary.module.main.bean;

import java.io.Serializable;

public class AppControlBean implements Serializable{

    /**
     * Defaults to false, and both strings default to null until set.
     */
    private boolean needGradeInc;
    private String currentGrade;
    private String incedGrade;

    public boolean isNeedGradeInc() {
        return needGradeInc;
    }

    public void setNeedGradeInc(boolean needGradeInc) {
        this.needGradeInc = needGradeInc;
    }

    public String getCurrentGrade() {
        return currentGrade;
    }

    public void setCurrentGrade(String currentGrade) {
        this.currentGrade = currentGrade;
    }

    public String getIncedGrade() {
        return incedGrade;
    }

    public void setIncedGrade(String incedGrade) {
        this.incedGrade = incedGrade;
    }
}
