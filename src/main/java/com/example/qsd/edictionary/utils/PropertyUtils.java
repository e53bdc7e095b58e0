/*
 * Loads assets/config.properties once, on the first call to get, and answers every later lookup
 * from the cached Properties. The two URL getters just ask for fixed keys.
 */
package com.example.qsd.edictionary.utils;

import com.example.qsd.edictionary.CustomerApplication;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Reads the app's settings file, assets/config.properties.
 */
public class PropertyUtils {

    private static Properties properties;

    /**
     * synchronized, so two threads cannot load the file at the same time. A failed read is logged
     * and is not retried.
     */
    public static synchronized String get(String key) {
        if (properties == null) {
            properties = new Properties();
            try (InputStream in = CustomerApplication.getInstance().getAssets().open("config.properties")) {
                properties.load(in);
            } catch (IOException e) {
                LogUtils.e("config.properties not readable", e);
            }
        }
        // A missing key gives "" and never null.
        return properties.getProperty(key, "");
    }

    public static String getApiBaseUrl() {
        return get("api.base.url");
    }

    public static String getH5ApiBaseUrl() {
        return get("h5.base.url");
    }
}
