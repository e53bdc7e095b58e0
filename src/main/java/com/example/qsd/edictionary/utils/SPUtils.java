/*
 * Stores and reads simple values in Android SharedPreferences through one shared singleton. Each
 * static selector (getInstance, getUserInfo, getUserOperation, getUserExercise and the others)
 * first points the static settings field at a named preferences file and then returns the
 * instance. The instance methods read and write whichever file was selected last. Callers
 * therefore chain a selector straight into the call, as in getUserInfo().putStringValue(k, v).
 * Lists are stored as one JSON string through GsonUtil.
 */
package com.example.qsd.edictionary.utils;

import android.app.Activity;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.example.qsd.edictionary.CustomerApplication;

import java.util.Arrays;
import java.util.List;

public class SPUtils {
    // 由各个 getXxx() 静态方法切换当前使用的 SharedPreferences 文件
    private static SharedPreferences settings;
    /**
     * Holds no state of its own; every selector hands back this same object.
     */
    private static SPUtils instance = new SPUtils();
    public final static String USEINFO = "useInfo";
    private static final String SHARED_NAME = "edictionary_shared";

    /**
     * Throws until some selector has assigned settings; once one has, it never throws again,
     * because nothing resets the field to null.
     */
    private static SharedPreferences getSettings() {
        if (settings == null) {
            throw new IllegalArgumentException("must call #UtilsManager.init(context) in application");
        }
        return settings;
    }

    private SPUtils() {
    }

    public static SPUtils getInstance() {
        // The default file is edictionary_shared, opened private to the app.
        settings = CustomerApplication.getInstance().getSharedPreferences(SHARED_NAME, Activity.MODE_PRIVATE);
        return instance;
    }
    public static SPUtils getInstance(String sharedName) {
        settings = CustomerApplication.getInstance().getSharedPreferences(sharedName, Activity.MODE_PRIVATE);
        return instance;
    }
    public static SPUtils getUserInfo( ) {
        settings = CustomerApplication.getInstance().getSharedPreferences(USEINFO, Activity.MODE_PRIVATE);
        return instance;
    }
    public static SharedPreferences getUserSharedPreferences( ) {
         // Unlike the other selectors, this returns the SharedPreferences object itself, but it
         // still switches the shared field to the useInfo file as a side effect.
         return settings = CustomerApplication.getInstance().getSharedPreferences(USEINFO, Activity.MODE_PRIVATE);

    }
    public static SPUtils getUserOperation( ) {
        settings = CustomerApplication.getInstance().getSharedPreferences("user_operation", Activity.MODE_PRIVATE);
        return instance;
    }
    public static SPUtils getUserExercise( ) {
        settings = CustomerApplication.getInstance().getSharedPreferences("user_exercise", Activity.MODE_PRIVATE);
        return instance;
    }
    // 保存数据

    public void putStringValue(String key, String value) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        // An empty or null key is silently ignored; apply() updates memory at once and writes to
        // disk in the background.
        getSettings().edit().putString(key, value).apply();
    }
    public void putBoolleanValue(String key, boolean values) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        getSettings().edit().putBoolean(key, values).apply();
    }
    public void putIntegerValue(String key, int values) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        getSettings().edit().putInt(key, values).apply();
    }
    public void putLongValue(String key, long values) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        getSettings().edit().putLong(key, values).apply();
    }
    public void putFloatValue(String key, float values) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        getSettings().edit().putFloat(key, values).apply();
    }
    /**
     * 存储数组
     * @param key
     * @param values
     */
    public void putStringArrayValue(String key, String[] values){
        if (TextUtils.isEmpty(key)) {
            return;
        }
        // For {"a", "b"}, Arrays.toString gives "[a, b]" and the substring strips the brackets,
        // storing "a, b"; an empty array stores "".
        String temp = Arrays.toString(values);
        temp = temp.substring(1, temp.length() - 1);
        getSettings().edit().putString(key, temp).apply();
    }
//取数据

    public String getStringValue(String key) {
        return getStringValue(key, "");
    }

    public String getStringValue(String key, String defaultStr) {

        if (TextUtils.isEmpty(key)) {
            // An empty key returns "" even when a different defaultStr was passed.
            return "";
        }
        String str = getSettings().getString(key, defaultStr);
        return str;

    }
    public  boolean getBoolleanValue(String key) {
        return getBoolleanValue(key, false);
    }
    public  boolean getBoolleanValue(String key, boolean defaultBool) {

        if (TextUtils.isEmpty(key)) {
            return defaultBool;
        }
        return getSettings().getBoolean(key, defaultBool);
    }
    public  int getIntValue(String key) {
        if (TextUtils.isEmpty(key)) {
            return 0;
        }
        // A missing key or an empty key both give 0, so 0 cannot tell the two apart.
        return getSettings().getInt(key, 0);
    }
    public  int getIntValue(String key, int defaultInt) {
        if (TextUtils.isEmpty(key)) {
            return defaultInt;
        }
        return getSettings().getInt(key, defaultInt);
    }
    public  float getFloatValue(String key, float defaultInt) {
        if (TextUtils.isEmpty(key)) {
            return defaultInt;
        }
        return getSettings().getFloat(key, defaultInt);
    }
    public  long getLongValue(String key) {
        if (TextUtils.isEmpty(key)) {
            return 0;
        }
        return getSettings().getLong(key, 0);
    }

    public static void saveUserInfo( ) {
        // Only selects the useInfo file; nothing is written.
        settings = CustomerApplication.getInstance().getSharedPreferences(USEINFO, Activity.MODE_PRIVATE);
    }

    /** 清空sharedPreference */
    public void clear() {
        // Wipes every key in the currently selected file, not just the keys this class wrote.
        getSettings().edit().clear().apply();
    }

    //列表存储
    public <T> List<T> getListData(String key, Class<T> tClass) {
        // A missing key yields "", and that empty string is what gets handed to the parser.
        String json = getStringValue(key);

        return GsonUtil.parseArray(json,tClass);
    }
    public void putListData(String key, List<?> datalist) {
        // Stored under the key as a JSON string, so an empty key is dropped by putStringValue.
        String json = GsonUtil.toJson(datalist);
            putStringValue(key, json);


    }
    public void clearListData(String key) {
        // Unlike the put methods, there is no empty-key check here.
        getSettings().edit().remove(key).apply();

    }

}
