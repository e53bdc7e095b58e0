/*
 * Requests an image list by posting the given type in a JSON body to files/images, with the result
 * typed by the caller's clazz.
 */
package com.example.qsd.edictionary.net.controller;

import com.example.qsd.edictionary.net.CustomerNetController;
import com.example.qsd.edictionary.net.controller.base.BaseController;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import rx.Observable;

/**
 * 文件
 */

public class FileController extends BaseController {
    /**
     * 获取图片列表
     *
     * @param clazz
     * @param <T>
     * @return
     */
    public <T> Observable<T> getNoticeTypeList(int type, File file, Class<T> clazz) {
        Map map = new HashMap<>();
        map.put("type", type);
        return CustomerNetController.getInstance()
                .post(map, "files/images", clazz);
    }
}
