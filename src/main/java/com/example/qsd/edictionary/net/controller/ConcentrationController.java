/*
 * Sends the Schulte-grid score requests: a user's best result for a mode and grid size, submitting
 * a result, the history for a mode, and the paged ranking. Each method puts its arguments into a
 * raw map and calls CustomerNetController, using GET for reads and a JSON-bodied POST for the
 * submission.
 */
package com.example.qsd.edictionary.net.controller;

import com.example.qsd.edictionary.net.CustomerNetController;
import com.example.qsd.edictionary.net.controller.base.BaseController;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;

/**
 * 舒尔特
 */

public class ConcentrationController extends BaseController {
    /*
    获取当前模式中用户的最好成绩
     */
    public <T> Observable<T> getMyResult(int mode, int size, Class<T> clazz) {
        Map map = new HashMap<>();
        map.put("mode", mode);
        map.put("size", size);
        return CustomerNetController.getInstance()
                .get(map, "schulte/myResult", clazz);
    }

    /*
    提交成绩
     */
    public <T> Observable<T> postMyResults(int millis, int mode, int size, Class<T> clazz) {
        // Posted with the default JSON body, and millis, mode and size are the only fields sent.
        Map map = new HashMap<>();
        map.put("millis", millis);
        map.put("mode", mode);
        map.put("size", size);
        return CustomerNetController.getInstance()
                .post(map, "schulte/myResults", clazz);
    }

    /*
    查询个人历史成绩
     */
    public <T> Observable<T> getMyResults(int mode, Class<T> clazz) {
        // The mode travels in the path, so the map stays empty; for example, mode 3 calls
        // schulte/myResults/3.
        Map map = new HashMap<>();
        return CustomerNetController.getInstance()
                .get(map, "schulte/myResults/" + mode, clazz);
    }

    /*
    查询排行榜（分页）
     */
    public <T> Observable<T> getRanksList(int mode, int size, int pageNo, int pageSize, Class<T> clazz) {
        Map map = new HashMap<>();
        map.put("mode", mode);
        map.put("size", size);
        map.put("pageNo", pageNo);
        map.put("pageSize", pageSize);
        return CustomerNetController.getInstance()
                .get(map, "schulte/ranks", clazz);
    }


}
