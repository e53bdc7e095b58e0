/*
 * Builds the request maps for the question-and-answer endpoints (student reflections, comments,
 * replies and likes). It passes each map, with a relative path and the expected result class, to
 * the shared CustomerNetController singleton and returns that call's Observable. Each method makes
 * its own new map, so calls share no state and may run in any order. Every map except the one in
 * postComment goes through getRequestParams, which returns it unchanged. Ids are joined into paths
 * as text, so a null id becomes the word null in the path.
 */
package com.example.qsd.edictionary.net.controller;

import com.example.qsd.edictionary.net.CustomerNetController;
import com.example.qsd.edictionary.net.controller.base.BaseController;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;

/**
 * 问答的网络控制器
 */

public class QuestionController extends BaseController{

    public <T> Observable<T> getStuTestimonial(int pageNo, int pageSize, Class<T> clazz){
        Map map = new HashMap();
        map.put("pageNo", pageNo);
        map.put("pageSize",pageSize);
        return CustomerNetController.getInstance().get(getRequestParams(map), "reflections", clazz);
    }

    /**
     * All three flags are always sent, true or false, together with fuzzyContent and the paging
     * values; nothing here stops more than one flag being true at once.
     */
    public <T> Observable<T> getCommentList(String fuzzyContent,boolean latest, boolean hot, boolean mine, int pageNo,int pageSize, Class<T> clazz){
        Map map = new HashMap();
        map.put("mine", mine);
        map.put("fuzzyContent", fuzzyContent);
        map.put("hot", hot);
        map.put("latest", latest);
        map.put("pageNo", pageNo);
        map.put("pageSize",pageSize);
        return CustomerNetController.getInstance().get(getRequestParams(map), "comments", clazz);
    }

    /**
     * Only paging goes in the map; the comment id goes in the path, so id "42" gives
     * comments/42/replies.
     */
    public <T> Observable<T> getCommentRepliesList(String  id, int pageNo, int pageSize, Class<T> clazz){
        Map map = new HashMap();
        map.put("pageNo", pageNo);
        map.put("pageSize",pageSize);
        return CustomerNetController.getInstance().get(getRequestParams(map), "comments/"+id+"/replies", clazz);
    }

    public <T> Observable<T> getCommentDetail(String  id,  Class<T> clazz){
        Map map = new HashMap();
        return CustomerNetController.getInstance().get(getRequestParams(map), "comments/"+id, clazz);
    }

    /**
     * The map goes to post directly, skipping getRequestParams; because that method returns its
     * argument, the result is the same.
     */
    public <T> Observable<T> postComment(String content, String parentId, Class<T> clazz){
        Map<String, Object> map = new HashMap<>();
        map.put("content", content);
        map.put("parentId", parentId);
        return CustomerNetController.getInstance().post(map, "comments", clazz);
    }

    /**
     * Like and unlike use the same path, comments/{id}/likes, and differ only in the verb (post
     * here, delete below), each with an empty map.
     */
    public <T> Observable<T> postCommentsLikes(String id, Class<T> clazz){
        Map map = new HashMap();
        return CustomerNetController.getInstance().post(getRequestParams(map), "comments/"+id+"/likes", clazz);
    }

    public <T> Observable<T> deleteCommentsLikes(String id, Class<T> clazz){
        Map map = new HashMap();
        return CustomerNetController.getInstance().delete(getRequestParams(map), "comments/"+id+"/likes", clazz);
    }
}
