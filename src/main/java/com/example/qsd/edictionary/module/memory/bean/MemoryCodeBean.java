package com.example.qsd.edictionary.module.memory.bean;

import java.io.Serializable;

/**
 * One memory code: a key (number or letter), its code word and picture.
 */
public class MemoryCodeBean implements Serializable, Cloneable {

    private String key;
    private String value;
    private String img;
    private boolean selected;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Shallow copy: nested objects and lists are shared with the original. Returns null if
     * super.clone fails.
     */
    public MemoryCodeBean clone() {
        MemoryCodeBean bean = null;
        try {
            bean = (MemoryCodeBean) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return bean;
    }
}
