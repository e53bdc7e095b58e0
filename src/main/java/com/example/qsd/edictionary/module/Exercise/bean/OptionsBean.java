package com.example.qsd.edictionary.module.Exercise.bean;

import java.io.Serializable;

/**
 * One option of a question: its index label, rich text, plain option text and whether it is picked.
 */
public class OptionsBean implements Serializable {

    private String index;
    private RichtextBean richtext;
    private String option;
    private boolean selected;

    public String getIndex() {
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public RichtextBean getRichtext() {
        return richtext;
    }

    public void setRichtext(RichtextBean richtext) {
        this.richtext = richtext;
    }

    public String getOption() {
        return option;
    }

    public void setOption(String option) {
        this.option = option;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
