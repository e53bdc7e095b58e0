/*
 * Method annotation kept at runtime so it can be read by reflection, carrying one int value.
 */
package com.example.qsd.edictionary.utils.permissions;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 获取权限注解
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface AfterPermissionGranted {

     int value();
}
