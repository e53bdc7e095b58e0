package com.example.qsd.edictionary.module.course.bean;

import com.example.qsd.edictionary.module.base.BaseModel;

/**
 * One option of a filter group (SelectBean).
 */
public class FilterBean extends BaseModel implements Cloneable {

    private String id;
    private String name;
    private boolean selected;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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
    public FilterBean clone() {
        FilterBean bean = null;
        try {
            bean = (FilterBean) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return bean;
    }
}
