/*
 * Holds a single int, is_right, as a Serializable bean with a getter and setter.
 */
package com.example.qsd.edictionary.module.Exercise.bean;

import java.io.Serializable;

public class AnswerData implements Serializable {

    /**
     * is_right : 1
     */

    private int is_right;

    public int getIs_right() {
        return is_right;
    }

    public void setIs_right(int is_right) {
        this.is_right = is_right;
    }
}
