/*
 * Parent of every controller here; its static getRequestParams returns the given map unchanged.
 */
package com.example.qsd.edictionary.net.controller.base;

import java.util.Map;

/**
 * 基础的网络控制器
 */

public class BaseController {


    protected static Map getRequestParams(Map map){
        return map;
    }
}
