/*
 * Names one search module by an int id and a name. The two-argument constructor builds entries in
 * code, and the empty one leaves id at 0 and name at null.
 */
package com.example.qsd.edictionary.module.search;

/**
 * A search module (filter): id 0 is the synthetic "all".
 */
public class ModuleBean {

    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ModuleBean() {
    }

    public ModuleBean(int id, String name) {
        this.id = id;
        this.name = name;
    }
}
