/*
 * Covers the signed-in user's requests: point logs, invitees, feedback, password change, profile
 * update, school search and the grade list. Paged lists send pageNo and pageSize, while changes go
 * out through post or put on the CustomerNetController singleton. Paths are written in full, most
 * of them under users/me.
 */
package com.example.qsd.edictionary.net.controller;

import com.example.qsd.edictionary.net.CustomerNetController;
import com.example.qsd.edictionary.net.controller.base.BaseController;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;

/**
 * 用户的网络控制器
 */

public class UserController extends BaseController {

    private static final String METHOD = "user/";

    public <T> Observable<T> getIntegralList(int pageNo, int pageSize, Class<T> clazz){
        Map map = new HashMap();
        map.put("pageNo", pageNo);
        map.put("pageSize", pageSize);
        return CustomerNetController.getInstance().get(getRequestParams(map), "users/me/pointLogs", clazz);
    }

    /**
     * The parameter order is content then title, each stored under its own key. This post also
     * passes an extra true argument that postComment and postFavoritesWords do not.
     */
    public <T> Observable<T> saveFeedback(String content, String title, Class<T> clazz){
        Map<String, Object> map = new HashMap<>();
        map.put("title", title);
        map.put("content", content);
        return CustomerNetController.getInstance().post(map, "feedbacks",true, clazz);
    }

    /**
     * Both the old and the new password go in the map, sent with put to users/me/password.
     */
    public <T> Observable<T> modifyPassword(String  oldPassword, String newPassword, Class<T> clazz){
        Map map = new HashMap();
        map.put("oldPassword", oldPassword);
        map.put("newPassword", newPassword);
        return CustomerNetController.getInstance().put(getRequestParams(map), "users/me/password", clazz);
    }

    /**
     * The caller's map goes to put as is, with no getRequestParams step, so the caller chooses
     * every field sent to users/me.
     */
    public <T> Observable<T> saveUserInfo(Map<String, Object> map, Class<T> clazz) {
        return CustomerNetController.getInstance().put(map, "users/me", clazz);
    }

    public <T> Observable<T> searchSchool(String fuzzyName, Class<T> clazz){
        Map map = new HashMap();
        map.put("searchText", fuzzyName);
        return CustomerNetController.getInstance().get(getRequestParams(map), "schools", clazz);
    }

    public <T> Observable<T> getGradeList(Class<T> clazz){
        Map map = new HashMap();
        return CustomerNetController.getInstance().get(getRequestParams(map), "grades/all", clazz);
    }

    public <T> Observable<T> getInviteList(int pageNo, int pageSize, Class<T> clazz){
        Map map = new HashMap();
        map.put("pageNo", pageNo);
        map.put("pageSize", pageSize);
        return CustomerNetController.getInstance().get(getRequestParams(map), "users/me/invitees", clazz);
    }
}
