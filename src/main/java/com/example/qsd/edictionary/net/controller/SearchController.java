/*
 * Wraps the global-search endpoints: the module list, hot search texts for a module, topic and
 * item searches, and associations for a search text. The topic and item searches send their text
 * under the key searchTextV2. The associations call puts the text in the path instead. Each call
 * returns the Observable that CustomerNetController gives for its path and class.
 */
package com.example.qsd.edictionary.net.controller;

import com.example.qsd.edictionary.net.CustomerNetController;
import com.example.qsd.edictionary.net.controller.base.BaseController;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;

/**
 * 搜索的网络控制器
 */

public class SearchController extends BaseController{

    public <T> Observable<T> getGlobalModules(Class<T> clazz){
        Map map = new HashMap();
        return CustomerNetController.getInstance().get(getRequestParams(map), "globalItems/modules", clazz);
    }

    public <T> Observable<T> getGlobalHot(String module, Class<T> clazz){
        Map map = new HashMap();
        map.put("moduleId", module);
        return CustomerNetController.getInstance().get(getRequestParams(map), "globalItems/recSearchTexts", clazz);
    }

    public <T> Observable<T> searchGlobalTopic(String search, Class<T> clazz){
        Map map = new HashMap();
        map.put("searchTextV2", search);
        return CustomerNetController.getInstance().get(getRequestParams(map), "globalItems/topic", clazz);
    }

    public <T> Observable<T> searchGlobalItems(String searchText, Class<T> clazz){
        Map map = new HashMap();
        map.put("searchTextV2", searchText);
        return CustomerNetController.getInstance().get(getRequestParams(map), "globalItems", clazz);
    }

    /**
     * The map stays empty and the text goes into the path. A type above zero adds a segment before
     * it: type 3 with "abc" gives globalItems/3/abc/associations, while type 0 or below gives
     * globalItems/abc/associations.
     */
    public <T> Observable<T> getAssociationsList(int type, String searchText, Class<T> clazz){
        Map map = new HashMap();
        String m = "globalItems/" + searchText + "/associations";
        if(type > 0){
            m = "globalItems/" + type + "/" + searchText + "/associations";
        }
        return CustomerNetController.getInstance().get(getRequestParams(map), m, clazz);
    }

}
