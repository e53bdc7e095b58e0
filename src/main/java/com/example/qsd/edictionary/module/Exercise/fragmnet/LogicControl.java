/*
 * Defines the string keys used for the answer maps that exercise fragments build in
 * getUserAnswers, and the CheckResult values their checkAnswers methods return.
 */
package com.example.qsd.edictionary.module.Exercise.fragmnet;

public class LogicControl {

    public static final String QUESTION_ANSWER_STATUS = "answerStatus";
    public static final String QUESTION_DONE = "done";
    public static final String QUESTION_SCORES = "score";
    public static final String QUESTION_PAPER_ID = "paperId";
    /**
     * The value stored under this key is the JSON text of the list of per-answer maps.
     */
    public static final String QUESTION_ANSWERS = "answerData";
    public static final String ANSWER_INDEX = "index";
    public static final String ANSWER_IS_RIGHT = "is_right";
    public static final String ANSWER_SCORES = "scores";
    /**
     * MatchingFragment stores a line's start value under ANSWER_LEFT and its end value under
     * ANSWER_RIGHT.
     */
    public static final String ANSWER_LEFT = "left";
    public static final String ANSWER_RIGHT = "right";
    public static final String ANSWER_ANSWER = "answer";
    public static final String ANSWER_MIDDLE = "middle";
    public static final String QUESTION_DURATION = "duration";
    public static final String QUESTION_SUBMITID = "submitId";

    //答案检测结果
    public enum CheckResult {
        RESULT_OK,//未检测
        RESULT_EMPTY,//答案为空
        RESULT_PROGRESS,//未填完
        RESULT_WRONG,//完成，但错误
        RESULT_RIGHT,//完成且正确
        /**
         * Set only when a check would stay at RESULT_OK and checkNoChange finds the current
         * answers equal to the saved ones.
         */
        RESULT_NO_CHANGE
    }

}
