package com.example.qsd.edictionary.module.Exercise.bean;

import java.util.List;

/**
 * A word of a reading question and its characters.
 */
public class WordsBean {

    private List<CharsBean> chars;

    public List<CharsBean> getChars() {
        return chars;
    }

    public void setChars(List<CharsBean> chars) {
        this.chars = chars;
    }

    /**
     * One character and its pinyin. The field is not called char (a keyword); fastjson maps the
     * key "char" through getChar/setChar.
     */
    public static class CharsBean {

        private String character;
        private String pinyin;

        public String getChar() {
            return character;
        }

        public void setChar(String character) {
            this.character = character;
        }

        public String getPinyin() {
            return pinyin;
        }

        public void setPinyin(String pinyin) {
            this.pinyin = pinyin;
        }
    }
}
