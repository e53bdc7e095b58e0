package com.example.qsd.edictionary.net.controller;

import com.example.qsd.edictionary.net.CustomerNetController;
import com.example.qsd.edictionary.net.controller.base.BaseController;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;

public class MessageController extends BaseController {
    private static final String METHOD = "message/";

    /**
     * 获取全部消息
     *
     * @param type     消息类别 0系统消息 1任务消息
     * @param pageNo   当前页数
     * @param pageSize 每页条数
     * @param clazz
     * @param <T>
     * @return
     */
    public <T> Observable<T> getNoticeTypeList(int type, int pageNo, int pageSize, Class<T> clazz) {
        // type 0 means system messages and 1 means task messages. The paging values are sent as
        // query parameters without checks.
        Map map = new HashMap<>();
        map.put("type", type);
        map.put("pageNo", pageNo);
        map.put("pageSize", pageSize);
        return CustomerNetController.getInstance()
                .get(map, "messages", clazz);
    }

    /**
     * 查询未读消息数
     *
     * @param clazz
     * @param <T>
     * @return
     */
    public <T> Observable<T> getMessageUnread(Class<T> clazz) {
        // GET with no parameters; the path alone selects the unread count.
        Map map = new HashMap<>();
        return CustomerNetController.getInstance()
                .get(map, "messages/count/unread", clazz);
    }

    /**
     * 更新消息状态
     *
     * @param messageId
     * @param clazz
     * @param <T>
     * @return
     */
    public <T> Observable<T> updateMessageCount(String messageId, Class<T> clazz) {
        // messageId goes into the path and the PUT body is empty; a null id becomes the text
        // "null" in the path.
        Map map = new HashMap<>();
        return CustomerNetController.getInstance()
                .put(map, "messages/" + messageId + "/read", clazz);
    }
}
