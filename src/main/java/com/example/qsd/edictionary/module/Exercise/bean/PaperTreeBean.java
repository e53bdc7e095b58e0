/*
 * Declares a class with no members, so it carries no data and adds no behaviour.
 */
package com.example.qsd.edictionary.module.Exercise.bean;

public class PaperTreeBean {
}
