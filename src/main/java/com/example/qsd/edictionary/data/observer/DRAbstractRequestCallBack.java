package com.example.qsd.edictionary.data.observer;

import com.example.qsd.edictionary.data.base.DataMessage;
import com.example.qsd.edictionary.module.base.BaseModel;

/**
 * Receives the result of a list request of model K: each page as a DataMessage, or the error
 * message and code.
 */
public abstract class DRAbstractRequestCallBack<K> {

    public abstract void handleError(String msg, int msgCode);

    public abstract void handleNext(DataMessage<BaseModel> dataMessage);
}
