/*
 * Wraps one page of question rows so the shared list base can reach them through findList, which
 * hands back the same records list that getRecords returns. ProblemModel is the row type, each row
 * with an id, text, a time and an answer count.
 */
package com.example.qsd.edictionary.module.problem.list.demo;

import com.example.qsd.edictionary.module.base.BaseListModel;
import com.example.qsd.edictionary.module.base.BaseModel;

import java.util.List;

/**
 * One page of questions for the list data accessor.
 */
public class ProblemListModel extends BaseListModel {

    private List<ProblemModel> records;

    public List<ProblemModel> getRecords() {
        return records;
    }

    public void setRecords(List<ProblemModel> records) {
        this.records = records;
    }

    /**
     * Returns the stored list itself, not a copy, and null when no records were set.
     */
    @Override
    public List<ProblemModel> findList() {
        return records;
    }

    /**
     * One question row. The content accessors are spelled getcontent/setcontent.
     */
    public static class ProblemModel extends BaseModel {

        private String id;
        private String content;
        private long createTime;
        /**
         * Held as a double, unlike the int counts in CommentBean.
         */
        private double answersCount;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getcontent() {
            return content;
        }

        public void setcontent(String content) {
            this.content = content;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public double getAnswersCount() {
            return answersCount;
        }

        public void setAnswersCount(double answersCount) {
            this.answersCount = answersCount;
        }
    }
}
