package com.example.qsd.edictionary.net.controller;

import com.example.qsd.edictionary.net.CustomerNetController;
import com.example.qsd.edictionary.net.controller.base.BaseController;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;

public class PayController extends BaseController {
    /**
     * 订单
     *
     * @param id
     * @param type     0 字典，1 记背，2 试卷
     * @param clazz
     * @param <T>
     * @return
     */
    public <T> Observable<T> getPayOrders(String id, int type, Class<T> clazz) {
        // Only one id key is set, chosen by type: textbookId, memoryId or paperId. For a type
        // outside 0 to 2 no id is sent, but type itself still is.
        Map map = new HashMap<>();
        if (type == 0) {
            map.put("textbookId", id);
        } else if (type == 1) {
            map.put("memoryId", id);
        } else if (type == 2) {
            map.put("paperId", id);
        }
        map.put("type", type);
        return CustomerNetController.getInstance()
                .post(map, "orders", clazz);
    }

    /**
     * 支付宝
     *
     * @param outTradeNo
     * @param clazz
     * @param <T>
     * @return
     */
    public <T> Observable<T> paymentsAliApp(String outTradeNo, Class<T> clazz) {
        // Each payment channel posts only outTradeNo as JSON; the path alone picks the channel.
        Map map = new HashMap<>();
        map.put("outTradeNo", outTradeNo);
        return CustomerNetController.getInstance()
                .post(map, "payments/aliApp", clazz);
    }

    /**
     * 微信
     *
     * @param outTradeNo
     * @param clazz
     * @param <T>
     * @return
     */
    public <T> Observable<T> paymentsWxApp(String outTradeNo, Class<T> clazz) {
        Map map = new HashMap<>();
        map.put("outTradeNo", outTradeNo);
        return CustomerNetController.getInstance()
                .post(map, "payments/wxApp", clazz);
    }

    /**
     * 学仕豆
     *
     * @param outTradeNo
     * @param clazz
     * @param <T>
     * @return
     */
    public <T> Observable<T> paymentsStudyBeans(String outTradeNo, Class<T> clazz) {
        Map map = new HashMap<>();
        map.put("outTradeNo", outTradeNo);
        return CustomerNetController.getInstance()
                .post(map, "payments/studyBeans", clazz);
    }

    /**
     * 通知服务支付结果
     *
     * @param outTradeNo
     * @param clazz
     * @param <T>
     * @return
     */
    public <T> Observable<T> paymentsSuccessful(String outTradeNo, Class<T> clazz) {
        // Reports success with a GET. outTradeNo is a path segment, so the query map stays empty.
        Map map = new HashMap<>();
        return CustomerNetController.getInstance()
                .get(map, "payments/" + outTradeNo + "/successful", clazz);
    }
}
