/*
 * Adapts a list response to the screen callback. Each onNext takes the response's list, or an
 * empty list if it has none, lets the subclass merge it through the abstract handleData(List,
 * int), and passes a DataMessage with the counts and the possibly filtered list to the callback.
 * Errors go to the same callback instead of the base toast; with a null callback both data and
 * errors are dropped.
 */
package com.example.qsd.edictionary.data.observer;

import com.example.qsd.edictionary.data.base.DataMessage;
import com.example.qsd.edictionary.module.base.BaseListModel;
import com.example.qsd.edictionary.module.base.BaseModel;

import java.util.ArrayList;
import java.util.List;

public abstract class DRListRequestObserver<T extends BaseListModel> extends DRRequestObserver<T> {

    private final DRAbstractRequestCallBack requestCallback;

    public DRListRequestObserver( DRAbstractRequestCallBack requestCallBack) {
        this.requestCallback = requestCallBack;
    }


    @Override
    public void handleData(T t) {

        DataMessage dataMessage = new DataMessage();
        dataMessage.status = 1;


        List data;
        if(t.findList() == null){
            data = new ArrayList<>();
        }else{
            data = t.findList();
        }

        // returnNum is the size as received, while appendNum and totalNum are read after the
        // subclass handler, which may shrink data in place; an append of 20 items with 5
        // duplicates gives returnNum 20, appendNum 15 and totalNum 15.
        dataMessage.returnNum = data.size();

        dataMessage.appendNum = handleData(data, dataMessage.status);
        dataMessage.totalNum = data.size();
        dataMessage.data = data;
        handleNext(dataMessage);
    }

    /**
     * @param dataList 返回的数据列表
     * @param status   : 1 - load success
     * @return 处理后的数据条数
     */
    public abstract int handleData(List<T> dataList, int status);

    @Override
    public void handleError(final String msg, final int msgCode) {
        if (requestCallback != null) {
            requestCallback.handleError(msg, msgCode);
        }
    }

    public void handleNext(DataMessage<BaseModel> dataMessage) {
        if (requestCallback != null) {
            List<BaseModel> data = dataMessage.data;
            requestCallback.handleNext(dataMessage);
        }
    }
}
