/*
 * Sends the textbook-study requests: filtered textbook lists and details, filter conditions,
 * English units, word lists and details, word favorites and the latest topics. Each method builds
 * a fresh parameter map, runs it through getRequestParams and returns CustomerNetController's
 * Observable for the given path and result class. Three methods use the same words path and differ
 * only in the keys they send. These are searchText with unitId, favorite alone, or fuzzyName with
 * favorite set to false.
 */
package com.example.qsd.edictionary.net.controller;

import com.example.qsd.edictionary.net.CustomerNetController;
import com.example.qsd.edictionary.net.controller.base.BaseController;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;

/**
 * 课本的网络控制器
 */

public class StudyController extends BaseController {

    /**
     * Although named get, this list is fetched with post. The map carries the conditions list as
     * given, the search text under searchText, and the paging values.
     */
    public <T> Observable<T> getMyCourseList(List conditions, String fuzzyName, int pageNo, int pageSize, Class<T> clazz){
        Map<String, Object> map = new HashMap<>();
        map.put("conditions", conditions);
        map.put("searchText", fuzzyName);
        map.put("pageNo", pageNo);
        map.put("pageSize",pageSize);
        return CustomerNetController.getInstance().post(getRequestParams(map), "textbooks", clazz);
    }

    public <T> Observable<T> getCourseDetail(String textbookID, Class<T> clazz){
        Map map = new HashMap();
        return CustomerNetController.getInstance().get(getRequestParams(map), "textbooks/"+textbookID, clazz);
    }

    /**
     * The two getFilterList overloads reach different paths. With a type, they ask
     * conditions/textbook and send type; without one, they ask conditions/practice with an empty
     * map.
     */
    public <T> Observable<T> getFilterList(int type,  Class<T> clazz){
        Map map = new HashMap();
        map.put("type",type);
        return CustomerNetController.getInstance().get(getRequestParams(map), "conditions/textbook", clazz);
    }

    public <T> Observable<T> getFilterList(Class<T> clazz){
        Map map = new HashMap();
        return CustomerNetController.getInstance().get(getRequestParams(map), "conditions/practice", clazz);
    }

    /**
     * Course units are under units/english/{courseId}, whereas getEnglishUnitsDetail puts the id
     * first: units/{unitId}/english.
     */
    public <T> Observable<T> getUnitList(String courseId, Class<T> clazz){
        Map map = new HashMap();
        return CustomerNetController.getInstance().get(getRequestParams(map), "units/english/"+courseId, clazz);
    }

    /**
     * fuzzyName is sent under the key searchText. A null unitId is still put in the map, as a key
     * with a null value, which HashMap allows.
     */
    public <T>Observable<T> getWordList(String fuzzyName,String unitId, int pageNo, int pageSize, Class<T> clazz){
        Map map = new HashMap();
        map.put("searchText", fuzzyName);
        map.put("unitId",unitId);
        map.put("pageNo", pageNo);
        map.put("pageSize",pageSize);
        return CustomerNetController.getInstance().get(getRequestParams(map), "words", clazz);
    }

    public <T>Observable<T> getWordFavoriteList(boolean favorite, int pageNo, int pageSize, Class<T> clazz){
        Map map = new HashMap();
        map.put("favorite",favorite);
        map.put("pageNo", pageNo);
        map.put("pageSize",pageSize);
        return CustomerNetController.getInstance().get(getRequestParams(map), "words", clazz);
    }

    /**
     * Here the text goes under the key fuzzyName rather than searchText as in getWordList, and
     * favorite is always false.
     */
    public <T>Observable<T> getWordSearchList(String fuzzyName, int pageNo, int pageSize, Class<T> clazz){
        Map map = new HashMap();
        map.put("fuzzyName",fuzzyName);
        map.put("favorite",false);
        map.put("pageNo", pageNo);
        map.put("pageSize",pageSize);
        return CustomerNetController.getInstance().get(getRequestParams(map), "words", clazz);
    }

    /**
     * Adding a favorite posts wordId in the body map without getRequestParams. Removing one puts
     * wordId in the path favorites/words/{wordId} with an empty map.
     */
    public <T>Observable<T> postFavoritesWords(String wordId, Class<T> clazz){
        Map<String, Object> map = new HashMap<>();
        map.put("wordId", wordId);
        return CustomerNetController.getInstance().post(map, "favorites/words", clazz);
    }

    public <T> Observable<T> deleteFavoritesWords(String wordId, Class<T> clazz){
        Map map = new HashMap();
        return CustomerNetController.getInstance().delete(getRequestParams(map), "favorites/words/"+wordId, clazz);
    }

    public <T> Observable<T> getWordDetail(String wordId, Class<T> clazz){
        Map map = new HashMap();
        return CustomerNetController.getInstance().get(getRequestParams(map), "words/"+wordId, clazz);
    }

    public <T> Observable<T> getLastTopics(Class<T> clazz){
        Map map = new HashMap();
        return CustomerNetController.getInstance().get(getRequestParams(map), "topics/last", clazz);
    }

    public <T> Observable<T> getEnglishUnitsDetail(String unitId, Class<T> clazz){
        Map map = new HashMap();
        return CustomerNetController.getInstance().get(getRequestParams(map), "units/"+unitId+"/english", clazz);
    }
}
