/*
 * Keeps one process-wide registry of listeners keyed by a string and sends string or Intent
 * messages to the listener under a key. Fragments, activities and Class objects are reduced to
 * getSimpleName() before reaching the string-keyed methods, so two classes with the same simple
 * name share one slot. A listener must be registered before doCallBack for it to receive anything.
 * Calls for keys that are not present do nothing.
 */
package com.example.qsd.edictionary.utils.observer;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.example.qsd.edictionary.module.base.BaseFragment;

import java.util.HashMap;

/**
 * 观察者注册管理类
 */
public class ObserverManager {

    private static final ObserverManager mManager = new ObserverManager();

    public static synchronized ObserverManager getInstance() {
        return mManager;
    }


    /**
     * Created lazily on the first registration and null until then, which is why every lookup
     * checks it first. It holds at most one listener per key.
     */
    private HashMap<String, ObserverListener> mHashMap;

    public void registerObserver(Class<?> mClass, ObserverListener observer) {

        if (mHashMap == null) {
            mHashMap = new HashMap<>();
        }

        // The first registration for a name wins. A later one with the same simple name is ignored
        // rather than replacing it, so a new listener needs removeObserver first.
        if (!mHashMap.containsKey(mClass.getSimpleName())) {
            mHashMap.put(mClass.getSimpleName(), observer);
        }


    }

    public void registerObserver(String key, ObserverListener observer) {

        if (mHashMap == null) {
            mHashMap = new HashMap<>();
        }

        // Same first-wins rule as above: an existing key keeps its old listener.
        if (!mHashMap.containsKey(key)) {
            mHashMap.put(key, observer);
        }


    }

    public void registerObserver(BaseFragment fragment, ObserverListener observer) {
        registerObserver(fragment.getClass().getSimpleName(), observer);
    }

    public void registerObserver(FragmentActivity activity, ObserverListener observer) {
        registerObserver(activity.getClass().getSimpleName(), observer);
    }

    public void removeObserver(BaseFragment fragment) {
        removeObserver(fragment.getClass().getSimpleName());
    }

    public void removeObserver(Class<?> mClas) {
        removeObserver(mClas.getSimpleName());
    }
    
    public void removeObserver(FragmentActivity activity) {
        removeObserver(activity.getClass().getSimpleName());
    }

    /**
     * Removing a key that is absent, or removing before any registration, is a no-op.
     */
    public void removeObserver(String key) {

        if (mHashMap != null && mHashMap.containsKey(key)) {
            mHashMap.remove(key);
        }

    }

    public void doCallBack(Class<?> tClass, String data) {
        doCallBack(tClass.getSimpleName(), data);

    }

    /**
     * Any exception thrown by the listener's update is caught and printed, so it never reaches the
     * caller of doCallBack.
     */
    public void doCallBack(String key, String message) {
        if (mHashMap != null && mHashMap.containsKey(key)) {
            try {
                ObserverListener myObserver = mHashMap.get(key);
                myObserver.update(message);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    public void doCallBack(Class<?> tClass, Intent intent) {

        doCallBack(tClass.getSimpleName(), intent);

    }

    public void doCallBack(String key, Intent intent) {
        if (mHashMap != null && mHashMap.containsKey(key)) {
            try {
                ObserverListener myObserver = mHashMap.get(key);
                myObserver.update(intent);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

}
