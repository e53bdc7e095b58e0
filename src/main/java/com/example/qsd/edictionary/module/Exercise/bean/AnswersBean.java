/*
 * Holds one answer entry as a Serializable bean: an answer string, an index string, an OptionsBean
 * option, and three ItemBean slots named left, middle and right, each wrapping a RichtextBean. The
 * class has no logic. Its accessors store and return references directly, and field names match
 * the keys in the sample above. Any field that is never set stays null.
 */
package com.example.qsd.edictionary.module.Exercise.bean;

import java.io.Serializable;

public class AnswersBean implements Serializable {

    /**
     * answer : A
     * index : 0
     * option : {"richtext":{"version":"1.0.0","content":[{"content":[{"content":[{"alignment":"center","indent_num":"0","content":[],"type":"span","style":{"font-weight":"normal","color":"#000000","font-family":"宋体","font-size":"30px","font-style":"normal"}}],"type":"p"}],"type":"td","attrs":{"width":"430","align":"center","colspan":"1","rowspan":"1","height":"60"}}]}}
     */

    private String answer;
    /**
     * The index is kept as a String, so the sample's 0 arrives as text, and callers must parse it
     * before using it as a number.
     */
    private String index;
    private OptionsBean option;
    /**
     * The three slots share the ItemBean type. They do not appear in the sample, so they stay null
     * unless set.
     */
    private ItemBean left;
    private ItemBean middle;
    private ItemBean right;

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public String getIndex() {
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public OptionsBean getOption() {
        return option;
    }

    public void setOption(OptionsBean option) {
        this.option = option;
    }

    public ItemBean getLeft() {
        return left;
    }

    public void setLeft(ItemBean left) {
        this.left = left;
    }

    public ItemBean getMiddle() {
        return middle;
    }

    public void setMiddle(ItemBean middle) {
        this.middle = middle;
    }

    public ItemBean getRight() {
        return right;
    }

    public void setRight(ItemBean right) {
        this.right = right;
    }

    /**
     * Being static, an ItemBean holds no reference to an enclosing AnswersBean and can be created
     * and serialized alone.
     */
    public static class ItemBean implements Serializable{
        /**
         * richtext : {"version":"1.0.0","content":[{"content":[{"content":[{"alignment":"center","indent_num":"0","content":[],"type":"span","style":{"font-weight":"normal","color":"#000000","font-family":"宋体","font-size":"30px","font-style":"normal"}}],"type":"p"}],"type":"td","attrs":{"width":"430","align":"center","colspan":"1","rowspan":"1","height":"60"}}]}
         */

        private RichtextBean richtext;

        public RichtextBean getRichtext() {
            return richtext;
        }

        public void setRichtext(RichtextBean richtext) {
            this.richtext = richtext;
        }

    }
}
