/*
 * Holds one global search result grouped by category: five values typed as plain Object plus a
 * list of modules. Each is exposed through a getter and setter that store and return the reference
 * with no checks.
 */
package com.example.qsd.edictionary.module.search.bean;

import com.example.qsd.edictionary.module.search.ModuleBean;

import java.util.List;

public class GlobalItemBean {

    /**
     * Typed as Object, so callers must cast or inspect whatever was stored; each field stays null
     * until its setter runs.
     */
    private Object merchants;
    private Object practices;
    private Object textbooks;
    private Object topic;
    private Object videos;
    /**
     * The list reference is kept as given, so changes made through the caller's list or the
     * returned one show up in this bean.
     */
    private List<ModuleBean> modules;

    public Object getMerchants() {
        return merchants;
    }

    public void setMerchants(Object merchants) {
        this.merchants = merchants;
    }

    public Object getPractices() {
        return practices;
    }

    public void setPractices(Object practices) {
        this.practices = practices;
    }

    public Object getTextbooks() {
        return textbooks;
    }

    public void setTextbooks(Object textbooks) {
        this.textbooks = textbooks;
    }

    public Object getTopic() {
        return topic;
    }

    public void setTopic(Object topic) {
        this.topic = topic;
    }

    public Object getVideos() {
        return videos;
    }

    public void setVideos(Object videos) {
        this.videos = videos;
    }

    public List<ModuleBean> getModules() {
        return modules;
    }

    public void setModules(List<ModuleBean> modules) {
        this.modules = modules;
    }
}
