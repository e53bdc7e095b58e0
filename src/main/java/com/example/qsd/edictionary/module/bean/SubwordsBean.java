/*
 * Carries a list of word entries. Each entry holds string ids, the word itself, an image URL and
 * several text fields, plus int codes for pay type and collection type. The outer holder and each
 * entry implement Serializable, so the whole list can go through Java serialization as long as
 * every field value can.
 */
package com.example.qsd.edictionary.module.bean;

import com.example.qsd.edictionary.module.base.BaseModel;

import java.io.Serializable;
import java.util.List;

public class SubwordsBean extends BaseModel implements Serializable {
    /**
     * Null until set. The getter returns the stored list itself, so a caller that adds or removes
     * items changes this bean's contents.
     */
    private List<SubWordListBean> subWordList;

    public List<SubWordListBean> getSubWordList() {
        return subWordList;
    }

    public void setSubWordList(List<SubWordListBean> subWordList) {
        this.subWordList = subWordList;
    }

    /**
     * Nested and static, so an entry can be created and serialized without an enclosing
     * SubwordsBean.
     */
    public static class SubWordListBean extends BaseModel implements Serializable {
        private String id;
        /**
         * Both codes are plain ints. An unset code reads as 0, which cannot be told apart from an
         * explicit 0.
         */
        private int payType;
        private int collectionType;
        /**
         * Fields such as class_id, unit_id and word_explain keep their underscored spelling. Their
         * accessors repeat it, so callers must use getclass_id and getUnit_id as written.
         */
        private String class_id;
        private String wordId;
        private String word;
        private String unit_id;
        private String imgUrl;
        private String split;
        private String phonogram;
        private String associate;
        private String word_explain;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public int getPayType() {
            return payType;
        }

        public void setPayType(int payType) {
            this.payType = payType;
        }

        /**
         * The accessor names keep the lowercase field name after get and set. Code looking for
         * getCollectionType will not find this method.
         */
        public int getcollectionType() {
            return collectionType;
        }

        public void setcollectionType(int collectionType) {
            this.collectionType = collectionType;
        }

        public String getclass_id() {
            return class_id;
        }

        public void setclass_id(String class_id) {
            this.class_id = class_id;
        }

        public String getWordId() {
            return wordId;
        }

        public void setWordId(String wordId) {
            this.wordId = wordId;
        }

        public String getWord() {
            return word;
        }

        public void setWord(String word) {
            this.word = word;
        }

        public String getUnit_id() {
            return unit_id;
        }

        public void setUnit_id(String unit_id) {
            this.unit_id = unit_id;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public String getSplit() {
            return split;
        }

        public void setSplit(String split) {
            this.split = split;
        }

        public String getPhonogram() {
            return phonogram;
        }

        public void setPhonogram(String phonogram) {
            this.phonogram = phonogram;
        }

        public String getAssociate() {
            return associate;
        }

        public void setAssociate(String associate) {
            this.associate = associate;
        }

        public String getWord_explain() {
            return word_explain;
        }

        public void setWord_explain(String word_explain) {
            this.word_explain = word_explain;
        }
    }
}
