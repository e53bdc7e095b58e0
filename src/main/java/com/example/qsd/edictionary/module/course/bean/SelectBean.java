/*
 * Describes one selectable filter group: an int id, a name, whether several options may be picked,
 * and its list of FilterBean options. clone gives a copy whose option list and options can be
 * changed without touching the original, and setSubjectId turns the instance into a group with a
 * single option carrying a subject id.
 */
package com.example.qsd.edictionary.module.course.bean;

import com.example.qsd.edictionary.module.base.BaseModel;

import java.util.ArrayList;
import java.util.List;

public class SelectBean extends BaseModel implements Cloneable {

    private int id;
    private boolean multiple;
    private String name;
    private List<FilterBean> options;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public boolean isMultiple() {
        return multiple;
    }

    public void setMultiple(boolean multiple) {
        this.multiple = multiple;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<FilterBean> getOptions() {
        return options;
    }

    public void setOptions(List<FilterBean> options) {
        this.options = options;
    }

    /**
     * super.clone copies fields shallowly, so the options list is then rebuilt from cloned
     * FilterBeans; options must be non-null here because the loop iterates it directly, and the
     * method returns null if the catch is taken.
     */
    public SelectBean clone() {
        SelectBean selectBean = null;
        try {
            selectBean = (SelectBean) super.clone();
            List<FilterBean> filterBeans = new ArrayList<>();
            for (FilterBean filterBean : selectBean.getOptions()) {
                filterBeans.add(filterBean.clone());
            }
            selectBean.setOptions(filterBeans);
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return selectBean;
    }

    /**
     * Overwrites the id and replaces any existing options with one new FilterBean whose id is
     * subjectId; name and multiple are left unchanged. Returns this so the call can be chained.
     */
    public SelectBean setSubjectId(int id, String subjectId) {
        this.id = id;
        FilterBean filterBean = new FilterBean();
        filterBean.setId(subjectId);
        List<FilterBean> filterBeans = new ArrayList<>();
        filterBeans.add(filterBean);
        setOptions(filterBeans);
        return this;
    }
}
