package com.example.qsd.edictionary.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The open activities, oldest first. An activity is added when it resumes (moving to the top if
 * already there) and removed when it is destroyed, so the top one is the last resumed.
 */
public class APPManager {

    private static final List<Activity> sActivities = new ArrayList<>();

    public static void addActivity(Activity activity) {
        sActivities.remove(activity);
        sActivities.add(activity);
    }

    public static void removeActivity(Activity activity) {
        sActivities.remove(activity);
    }

    /** The last resumed activity still open, or null. */
    public static Activity getCurrentActivity() {
        return sActivities.isEmpty() ? null : sActivities.get(sActivities.size() - 1);
    }

    /** Finishes every open activity of this class. */
    public static void finishActivity(Class<?> cls) {
        Iterator<Activity> it = sActivities.iterator();
        while (it.hasNext()) {
            Activity activity = it.next();
            if (activity.getClass().equals(cls)) {
                it.remove();
                activity.finish();
            }
        }
    }

    /** Finishes all open activities. */
    public static void finishAllActivity() {
        List<Activity> all = new ArrayList<>(sActivities);
        sActivities.clear();
        for (Activity activity : all) {
            activity.finish();
        }
    }

    /** Whether an activity of this class is open. */
    public static boolean isExistActivity(Class<?> cls) {
        for (Activity activity : sActivities) {
            if (activity.getClass().equals(cls)) {
                return true;
            }
        }
        return false;
    }
}
