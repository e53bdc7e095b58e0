/*
 * Holds its callback only through a weak reference and forwards each non-null message to it. Once
 * the callback has been garbage-collected, messages are dropped, so queued messages do not keep an
 * activity alive.
 */
package com.example.qsd.edictionary.module.base;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

public class BaseHandler extends Handler {

    private WeakReference<HandleCallBack> mRes;

    public BaseHandler(HandleCallBack res) {
        if (mRes == null) {
            mRes = new WeakReference<HandleCallBack>(res);
        }
    }

    @Override
    public void handleMessage(Message msg) {
        if(mRes == null){
            return ;
        }
        if(msg == null){
            return ;
        }
        HandleCallBack callBack = mRes.get();
        if(callBack == null){
            return ;
        }
        callBack.handleMessage(msg);
    }

    public interface HandleCallBack {
        void handleMessage(Message msg);
    }
}
