package com.example.qsd.edictionary.module.Exercise.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A unit of a workbook and its papers; also a row of a test paper's question list.
 */
public class UnitBean implements Serializable {

    private String id;
    private String name;
    private List<PaperBean> papers;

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

    public List<PaperBean> getPapers() {
        return papers;
    }

    public void setPapers(List<PaperBean> papers) {
        this.papers = papers;
    }
}
