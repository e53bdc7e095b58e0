package com.example.qsd.edictionary.module.Exercise.bean;

import java.util.List;

/**
 * The answers the user already saved for a question, read with Gson by field name.
 */
public class UserAnswersBean {

    private List<AnswersBean> answers;

    public List<AnswersBean> getAnswers() {
        return answers;
    }

    public void setAnswers(List<AnswersBean> answers) {
        this.answers = answers;
    }

    /**
     * One saved answer: index is the input or option key; left, middle and right are the object
     * ids of a matching line.
     */
    public static class AnswersBean {

        private String index;
        private String answer;
        private String left;
        private String middle;
        private String right;

        public String getIndex() {
            return index;
        }

        public void setIndex(String index) {
            this.index = index;
        }

        public String getAnswer() {
            return answer;
        }

        public void setAnswer(String answer) {
            this.answer = answer;
        }

        public String getLeft() {
            return left;
        }

        public void setLeft(String left) {
            this.left = left;
        }

        public String getMiddle() {
            return middle;
        }

        public void setMiddle(String middle) {
            this.middle = middle;
        }

        public String getRight() {
            return right;
        }

        public void setRight(String right) {
            this.right = right;
        }
    }
}
