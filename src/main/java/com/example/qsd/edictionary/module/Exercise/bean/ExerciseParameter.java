/*
 * Carries the settings for one exercise session as a Serializable object: type, question ids,
 * progress, display flags, duration, submission fields and an optional PaperBean. Callers set the
 * public fields directly. The paper getters read through paperBean and fall back to defaults when
 * it is null: "" for ids, name and grade, 1 for the type, and 0 for the time limit.
 */
package com.example.qsd.edictionary.module.Exercise.bean;

import java.io.Serializable;

public class ExerciseParameter implements Serializable {
    /**
     * 练习类型，具体值参考 TypeIntentLogic
     *
     * @see com.example.qsd.edictionary.module.Exercise.TypeIntentLogic
     */
    public String type;
    /**
     * 试卷题目ID
     */
    public String questionId;
    /**
     * 进度
     */
    public int pro;
    /**
     * 是否获取题目后隐藏标题栏
     */
    public boolean isHideTitle;

    /**
     * 试卷信息，可能为空
     */
    public PaperBean paperBean;
    /**
     * 总时长
     */
    public long duration;
    /**
     * 是否为只查看的试卷
     */
    public boolean isPreview = false;
    /**
     * 提交时试卷题目ID
     */
    public String postQuestionId;
    /**
     * 提交时试卷题目类型
     */
    public String postQuestionType;
    /**
     * 提交时试卷题目分值
     */
    public float postQuestionScore;

    public String getPaperId() {
        return paperBean != null ? paperBean.getId() : "";
    }

    public String getPaperName() {
        return paperBean != null ? paperBean.getPracticeName() : "";
    }

    public int getPaperType() {
        // With no paper the type defaults to 1, not 0, unlike the time limit below.
        return paperBean != null ? paperBean.getType() : 1;
    }

    public int getTimeLimit() {
        return paperBean != null ? paperBean.getTimeLimit() : 0;
    }

    public String getSubmitId() {
        return paperBean != null ? paperBean.getSubmitId() : "";
    }

    /**
     * Has no effect when paperBean is null, so getSubmitId keeps returning "" in that case.
     */
    public void setSubmitId(String submitId) {
        if (paperBean != null) {
            paperBean.setSubmitId(submitId);
        }
    }

    public String getGradeId() {
        return paperBean != null ? paperBean.getGradeId() : "";
    }
}
