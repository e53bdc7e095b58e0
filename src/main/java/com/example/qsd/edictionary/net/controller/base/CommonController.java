/*
 * Sends general app requests: the home index, whether a subject is available, share info for a
 * share type, and a share update for a subject. Ids go into the path, and updateShare is the only
 * one of these calls that puts a parameter in its map.
 */
package com.example.qsd.edictionary.net.controller.base;

import com.example.qsd.edictionary.net.CustomerNetController;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;

/**
 * 常用的网络控制器
 */

public class CommonController extends BaseController {

    private static final String METHOD = "common/";

    public <T> Observable<T> getIndex(Class<T> clazz){
        Map map = new HashMap();
        return CustomerNetController.getInstance().get(getRequestParams(map), "app/index", clazz);
    }

    /**
     * The map is empty; the answer comes from subjects/{subjectId}/available.
     */
    public <T> Observable<T> judgeSubject(int subjectId, Class<T> clazz){
        Map map = new HashMap();
        return CustomerNetController.getInstance().get(getRequestParams(map), "subjects/"+subjectId+"/available", clazz);
    }

    public <T> Observable<T> getShareInfo(int shareType, Class<T> clazz){
        Map map = new HashMap();
        return CustomerNetController.getInstance().get(getRequestParams(map), "shares/"+shareType, clazz);
    }

    /**
     * Posts shareType in the map to subjects/{subjectID}; for example, subject 7 with type 2 posts
     * shareType 2 to subjects/7.
     */
    public <T> Observable<T> updateShare(int subjectID,int shareType, Class<T> clazz){
        Map map = new HashMap();
        map.put("shareType", shareType);
        return CustomerNetController.getInstance().post(getRequestParams(map), "subjects/"+subjectID, clazz);
    }
}
