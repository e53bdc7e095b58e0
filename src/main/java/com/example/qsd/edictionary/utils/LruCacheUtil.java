/*
 * Keeps a most-recent-first list of distinct strings per key in the SPUtils user-operation store,
 * capped at cacheCount entries.
 */
package com.example.qsd.edictionary.utils;

import java.util.ArrayList;
import java.util.List;

public class LruCacheUtil {
    
    /**
     * This caps each key's list; once it is exceeded, the oldest, last entry is dropped.
     */
    private static int cacheCount = 20;
    
    public static void putString(String key, String value) {
        // Empty values are ignored and nothing is stored.
        if (!StringUtil.isEmpty(value)) {
            List<String> listData = SPUtils.getUserOperation().getListData(key, String.class);
            if (listData == null) {
                listData = new ArrayList<>();
            }
            // A value already in the list is neither added nor moved to the front, and storage is
            // not rewritten.
            boolean isAdd = true;
            for (String preValue : listData) {
                if (StringUtil.isSame(preValue, value)) {
                    isAdd = false;
                }
            }
            if (isAdd) {
                listData.add(0, value);
                // One removal suffices because each call adds at most one item. For example, 20
                // entries plus a new one gives 21, and the oldest is dropped.
                if (listData.size() > cacheCount) {
                    listData.remove(listData.size() - 1);
                }
                SPUtils.getUserOperation().putListData(key, listData);
            }
        }
    }
    
    /**
     * Never returns null; a missing key yields an empty list.
     */
    public static List<String> getAllList(String key) {
        List<String> listData = SPUtils.getUserOperation().getListData(key, String.class);
        if (listData == null) {
            listData = new ArrayList<>();
        }
        return listData;
    }
    
    public static void clear(String key) {
        SPUtils.getUserOperation().clearListData(key);
    }
}
