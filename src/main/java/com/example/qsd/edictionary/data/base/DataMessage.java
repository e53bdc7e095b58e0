package com.example.qsd.edictionary.data.base;

import java.util.List;

/**
 * One page delivered to a list callback.
 */
public class DataMessage<T> {

    // 1 - load success
    public int status;
    // items the server returned
    public int returnNum;
    // items actually added to the list
    public int appendNum;
    // items in data
    public int totalNum;
    public List<T> data;
}
