/*
 * Holds two public string constants, "question" and "paper_id", for use as shared keys.
 */
package com.example.qsd.edictionary.module.Exercise.bean;

public class TransmitKey {
    /**
     * 单个数据或对象
     */
    public static final String QUESTION = "question";
    /**
     * 试卷ID
     */
    public static final String PAPER_ID = "paper_id";
}
