/*
 * Runtime field annotation that carries a view id and whether that view is clickable, which
 * defaults to false.
 */
package com.example.qsd.edictionary.widget.richtext;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 字段绑定视图id
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface BindView {
    int id();

    boolean clickable() default false;
}
