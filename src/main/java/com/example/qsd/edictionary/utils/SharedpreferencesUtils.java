/*
 * Reads and writes payment, study-bean, answer and string-list values in the useInfo preferences
 * file, the same file that SPUtils.getUserInfo selects. Every write uses commit(), so it completes
 * on the calling thread before returning. The Save methods always reopen the file into the static
 * field, while the answer and clear methods open it only when the field is still null. The private
 * helpers fetch the file on each call instead. Lists are split into a size entry plus one entry
 * per index.
 */
package com.example.qsd.edictionary.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

public class SharedpreferencesUtils {
    /**
     * Every method that sets this field sets it to useInfo, so the lazy and the eager paths reach
     * the same file.
     */
    static SharedPreferences sharedPreferences;

    public static void SaveStudyCode(Context context, int studyBean, int costStudyBean) {
        sharedPreferences = context.getSharedPreferences("useInfo", context.MODE_PRIVATE);
        // Both counts go in one editor and one commit, so they are saved together.
        sharedPreferences.edit().putInt("studyBean", studyBean).putInt("costStudyBean", costStudyBean).commit();
    }
    public static void Saveout_trade_no(Context context, String out_trade_no) {
        sharedPreferences = context.getSharedPreferences("useInfo", context.MODE_PRIVATE);
        sharedPreferences.edit().putString("out_trade_no", out_trade_no).commit();
    }
    public static void Savefreecount(Context context, int freecount) {
        sharedPreferences = context.getSharedPreferences("useInfo", context.MODE_PRIVATE);
        sharedPreferences.edit().putInt("freeCount", freecount).commit();
    }
    public static void Saveout_trade_type(Context context, int type) {
        sharedPreferences = context.getSharedPreferences("useInfo", context.MODE_PRIVATE);
        sharedPreferences.edit().putInt("paytype", type).commit();
    }
    public static void saveAnswerData(Context context, String answerData) {
        // Reuses the cached preferences when a Save method or an earlier call has already set the
        // field.
        if (null == sharedPreferences) {
            sharedPreferences = context.getSharedPreferences("useInfo", context.MODE_PRIVATE);
        }
        sharedPreferences.edit().putString("Answer", answerData).commit();
    }
    public static String getAnswerData(Context context, String s) {
        if (null == sharedPreferences) {
            sharedPreferences = context.getSharedPreferences("useInfo", context.MODE_PRIVATE);
        }
        // The second argument is the fallback returned when no Answer entry exists.
        return sharedPreferences.getString("Answer", s);
    }
    public static void clearAnswerData(Context context) {
        if (null == sharedPreferences) {
            sharedPreferences = context.getSharedPreferences("useInfo", context.MODE_PRIVATE);
        }
        sharedPreferences.edit().remove("Answer").commit();

    }
    public static void clearQuestionidData(Context context) {
        if (null == sharedPreferences) {
            sharedPreferences = context.getSharedPreferences("useInfo", context.MODE_PRIVATE);
        }
        sharedPreferences.edit().remove("LIST").commit();
    }
    public static void clearTYPEData(Context context) {
        if (null == sharedPreferences) {
            sharedPreferences = context.getSharedPreferences("useInfo", context.MODE_PRIVATE);
        }
        sharedPreferences.edit().remove("TYPE").commit();
    }
    public static void clearListData(Context context, String tag) {
        if (null == sharedPreferences) {
            sharedPreferences = context.getSharedPreferences("useInfo", context.MODE_PRIVATE);
        }
        sharedPreferences.edit().remove(tag).commit();
    }
    /*
      * 存储list：先存大小，再按下标逐项存储
      * */
    public static void putStrListValue(Context context, String key, List<String> strList) {
        // A null list is ignored and leaves old entries alone; an empty list stores size 0.
        if (null == strList) {
            return;
        }
        int size = strList.size();
        // For key "ids" and ["a", "b"], this writes idssize=2, ids0="a" and ids1="b", with a
        // separate commit for each entry.
        putIntValue(context, key + "size", size);
        for (int i = 0; i < size; i++) {
            putStringValue(context, key + i, strList.get(i));
        }
    }
    private static void putIntValue(Context context, String key, int value) {
        // Opens the file afresh each time and does not touch the static field.
        SharedPreferences sp = context.getSharedPreferences("useInfo", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(key, value);
        editor.commit();
    }
    private static void putStringValue(Context context, String key, String value) {
        SharedPreferences sp = context.getSharedPreferences("useInfo", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putString(key, value);
        edit.commit();
    }
    private static String getStringValue(Context context, String key, String defValue) {
        SharedPreferences sp = context.getSharedPreferences("useInfo", Context.MODE_PRIVATE);
        String value = sp.getString(key, defValue);
        return value;
    }
    public static List<String> getStrListValue(Context context, String key) {
        List<String> strList = new ArrayList<String>();
        // With no size entry the count is 0, so the result is an empty list, never null.
        int size = getIntValue(context, key + "size", 0);
        // 遍历取出存储的keyValue
        for (int i = 0; i < size; i++) {
            // Entries left over from a longer earlier list are not read, because the loop stops at
            // the stored size; a missing entry is added as null.
            String itemValue = getStringValue(context, key + i, null);
            strList.add(itemValue);
        }
        return strList;
    }
    private static int getIntValue(Context context, String key, int defValue) {
        SharedPreferences sp = context.getSharedPreferences("useInfo", Context.MODE_PRIVATE);
        int value = sp.getInt(key, defValue);
        return value;
    }
}
