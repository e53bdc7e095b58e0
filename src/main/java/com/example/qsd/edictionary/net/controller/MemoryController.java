package com.example.qsd.edictionary.net.controller;

import com.example.qsd.edictionary.net.CustomerNetController;
import com.example.qsd.edictionary.net.controller.base.BaseController;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;

public class MemoryController extends BaseController {
    /**
     * 查询巩固列表
     *
     * @param type 类型：0诵读，1默写
     * @param clazz
     * @param <T>
     * @return
     */
    public <T> Observable<T> getMemoryCodingList(int type, Class<T> clazz) {
        // type is 0 for reading aloud and 1 for dictation; other values are passed on unchecked.
        Map map = new HashMap<>();
        map.put("type", type);
        return CustomerNetController.getInstance()
                .get(map, "memory/coding/list", clazz);
    }

    /**
     * 诵读默写 提交诵读/默写
     *
     * @param duration       单位：秒
     * @param questions      总题数
     * @param questionsRight 正确题数
     * @param type           0：诵读，1：默写
     * @param clazz
     * @param <T>
     * @return
     */
    public <T> Observable<T> postMemoryCodingPractices(int duration, int questions, int questionsRight, int type, Class<T> clazz) {
        // duration is in seconds. questionsRight is not checked against questions here.
        Map map = new HashMap<>();
        map.put("duration", duration);
        map.put("questions", questions);
        map.put("questionsRight", questionsRight);
        map.put("type", type);
        return CustomerNetController.getInstance()
                .post(map, "memory/coding/practices", clazz);
    }
}
