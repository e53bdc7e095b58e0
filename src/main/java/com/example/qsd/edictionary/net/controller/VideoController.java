/*
 * Requests memory-video data: one video by id, a paged, searchable series list that can include
 * banners, and a like on a video. Each result is the Observable that CustomerNetController returns
 * for the given path and class.
 */
package com.example.qsd.edictionary.net.controller;

import com.example.qsd.edictionary.net.CustomerNetController;
import com.example.qsd.edictionary.net.controller.base.BaseController;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;

/**
 * 视频相关网络控制器
 */

public class VideoController extends BaseController {

    private static final String METHOD = "video/";

    public <T> Observable<T> getMemoryVideoDetail(String memoryId, Class<T> clazz){
        Map map = new HashMap();
        return CustomerNetController.getInstance().get(getRequestParams(map), "memory/videos/"+memoryId, clazz);
    }

    public <T> Observable<T> getMemorySeriesVideo(String fuzzyName,boolean containsBanner, int pageNo,int pageSize, Class<T> clazz){
        Map map = new HashMap();
        map.put("fuzzyName", fuzzyName);
        map.put("containsBanner", containsBanner);
        map.put("pageNo", pageNo);
        map.put("pageSize", pageSize);
        return CustomerNetController.getInstance().get(getRequestParams(map), "memory/videos", clazz);
    }

    /**
     * The like is a post with an empty map and an extra true argument, the same form saveFeedback
     * uses. The video id sits in the path memory/videos/{memoryId}/likes.
     */
    public <T> Observable<T> memoryLikes(String memoryId, Class<T> clazz){
        Map map = new HashMap();
        return CustomerNetController.getInstance().post(getRequestParams(map), "memory/videos/"+memoryId+"/likes",true,clazz);
    }
}
