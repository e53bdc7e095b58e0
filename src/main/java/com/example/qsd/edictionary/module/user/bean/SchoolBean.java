/*
 * Plain holder for a school match: its id, its name and a combined address text, with no logic;
 * all three fields stay null until set.
 */
package com.example.qsd.edictionary.module.user.bean;

/**
 * A school found by name.
 */
public class SchoolBean {

    private String id;
    private String name;
    private String concatAddress;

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

    public String getConcatAddress() {
        return concatAddress;
    }

    public void setConcatAddress(String concatAddress) {
        this.concatAddress = concatAddress;
    }
}
