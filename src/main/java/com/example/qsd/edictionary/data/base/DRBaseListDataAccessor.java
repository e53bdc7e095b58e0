/*
 * Loads a paged list for a list screen either from a local database or from a server. It picks the
 * source from network availability and from how long ago the last server fetch was stored in
 * shared preferences. getData starts a fresh load and getNextData loads the next page; both wrap
 * the caller's callback in a list observer whose handleData routes each response into
 * handleNewData, which replaces or extends the shared list and tracks the page number and loaded
 * count. Subclasses supply the real server and database fetches, the post-update hooks, and
 * optionally the preference key, refresh interval and sort order. The mLoadDBSuccess flag links
 * the two entry points: getNextData keeps reading the database only while the last database read
 * reported success.
 */
package com.example.qsd.edictionary.data.base;

import com.example.qsd.edictionary.CustomerApplication;
import com.example.qsd.edictionary.data.observer.DRAbstractRequestCallBack;
import com.example.qsd.edictionary.data.observer.DRListRequestObserver;
import com.example.qsd.edictionary.data.observer.DRRequestObserver;
import com.example.qsd.edictionary.module.base.BaseListModel;
import com.example.qsd.edictionary.module.base.BaseModel;
import com.example.qsd.edictionary.net.exception.DRResponseException;
import com.example.qsd.edictionary.utils.LogUtils;
import com.example.qsd.edictionary.utils.NetUtils;
import com.example.qsd.edictionary.utils.SPUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * K is the response type the observers receive and M is the element type kept in list; the
 * observer hands the response's list to handleNewData as a raw List, so its elements must be M.
 */
public abstract class DRBaseListDataAccessor<K extends BaseListModel, M extends BaseModel>
        extends DRBaseDataAccessor<DRAbstractRequestCallBack<K>> {

    /**
     * Shared list backing the screen: reset responses clear and refill it, and append responses
     * add only elements it does not already contain by equals.
     */
    public List<M> list = new ArrayList<>();
    /**
     * Page size returned by getLimit; subclasses may change it before fetching.
     */
    protected int mLimit = 20;

    private int mPage;//当前页码，从0开始
    private int mLoadNum;//加载数据的总条数，从0开始
    private boolean mShouldPullDownToRefresh;//当前列表是否可以下拉刷新

    /**
     * 从数据库加载数据成功标志，成功时加载更多数据继续走数据库，否则从服务器加载
     */
    private boolean mLoadDBSuccess;

    /**
     * Chooses the first-page source. With a network and a stale timestamp it fetches everything
     * from the server and, if shouldShowLocalData allows, also delivers database data through a
     * second observer. Otherwise it tries the database and falls back to the server, or, with no
     * network, reports a -100 network error through the callback.
     */
    @Override
    public void getData(DRAbstractRequestCallBack<K> requestCallback) {
        // 默认可以下拉刷新
        mShouldPullDownToRefresh = true;

        // 1、判断网络是否可用
        if (NetUtils.isNetWork(CustomerApplication.getInstance())) {
            // 2、判断是否需要更新数据
            if (shouldUpdateData()) {
                LogUtils.d("should update data,so get data from server");
                mShouldPullDownToRefresh = false;
                // Both observers reset the list, so whichever of the two responses reaches
                // handleNewData last decides the list contents.
                getAllDataFromServer(createObserver(false, requestCallback));
                if (shouldShowLocalData()) {
                    getDataFromDb(createObserver(false, requestCallback));
                }
            } else {
                // 不是满足更新时间间隔，直接拉取数据库以减少网络请求
                LogUtils.d("should not update data,so get data from db");
                // The result is kept so that getNextData keeps paging from the database after a
                // successful read.
                mLoadDBSuccess = getDataFromDb(createObserver(false, requestCallback));
                if (!mLoadDBSuccess) {
                    // 拉取db失败时，从服务器重新把所有数据拉下来
                    LogUtils.d("load db failed,so get data from server");
                    getAllDataFromServer(createObserver(false, requestCallback));
                }
            }

        } else {
            // 没网络，直接拉取数据库
            LogUtils.d("no network,so get data from db");
            mLoadDBSuccess = getDataFromDb(createObserver(false, requestCallback));
            if (!mLoadDBSuccess) {
                // 数据库没有数据，或者数据库读取失败，此时返回无网络错误
                Observable<K> observable = Observable.error(new DRResponseException(-100, DRRequestObserver
                        .MSG_NETWORK_ERROR));

                // Sending the error through an Observable makes it reach the callback through
                // DRRequestObserver.onError on the main thread, like any other failure.
                observable.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(createObserver(false, requestCallback));
            }
        }
    }

    /**
     * useAppend is captured, so every list delivered to this observer is either appended (true) or
     * replaces the list (false).
     */
    private Observer<K> createObserver(final boolean useAppend,
                                       DRAbstractRequestCallBack<K> requestCallback) {
        Observer<K> observer = new DRListRequestObserver<K>(requestCallback) {
            @Override
            public int handleData(List data, int status) {
                return handleNewData(useAppend, data, status);
            }
        };
        return observer;
    }

    /**
     * After a database miss, this call and every later one page from the server until a later
     * getData reads the database successfully and sets the flag again.
     */
    @Override
    public void getNextData(DRAbstractRequestCallBack<K> requestCallback) {
        if (!mLoadDBSuccess) {// 数据库未加载成功，从服务器加载
            LogUtils.d("getNextData,get data from db failed,so get next data from server");
            getDataFromServerAndAppend(createObserver(true, requestCallback));
        } else {// 继续读数据库
            LogUtils.d("getNextData,get data from db success,so continue");
            mLoadDBSuccess = getDataFromDb(createObserver(true, requestCallback));

            if (!mLoadDBSuccess) {
                LogUtils.d("getNextData,load db failed,so get Next data from server");
                getDataFromServerAndAppend(createObserver(true, requestCallback));
            }
        }
    }

    /**
     * 初始化时从服务器拉取数据
     */
    public void getAllDataFromServer(Observer<K> observer) {
        // Clearing the flag makes later getNextData calls page from the server.
        mLoadDBSuccess = false;
        // Stores the fetch time so that shouldUpdateData returns false until getUpdateTimeInterval
        // milliseconds have passed.
        SPUtils.getInstance().putLongValue(getDataSPkey(),System.currentTimeMillis());
        getDataFromServerAndReset(observer);
    }

    protected void getDataFromServerAndReset(Observer<K> observer) {
        getDataFromServer(observer, false);
    }

    protected void getDataFromServerAndAppend(Observer<K> observer) {
        SPUtils.getInstance().putLongValue(getDataSPkey(),System.currentTimeMillis());
        getDataFromServer(observer, true);
    }

    /**
     * True only once more than the interval has passed since the stored time; with the 900000 ms
     * default and a stored time of 0, a call at 900001 ms returns true and one at 900000 ms
     * returns false.
     */
    protected boolean shouldUpdateData(){
        return System.currentTimeMillis() - SPUtils.getInstance().getLongValue(getDataSPkey())
                > getUpdateTimeInterval();
    }

    /**
     * 15 * 60 * 1000 = 900000 ms; subclasses override this to refresh more or less often.
     */
    protected long getUpdateTimeInterval(){
        //默认15分钟更新一次
        return 15 * 60 * 1000;
    }

    /**
     * 该sp量的key值，因共用DRBaseListDataAccessor，抽象出来，如果不需要更新数据，则将
     * {@link DRBaseListDataAccessor#shouldUpdateData()}覆写
     */
    protected String getDataSPkey(){
        return "";
    }

    /**
     * 是否需要在请求服务器Api的同时显示本地数据库数据，默认显示
     */
    protected boolean shouldShowLocalData() {
        return true;
    }


    /**
     * 追加或重置列表数据
     *
     * @param useAppend  : true-append, false-reset
     * @param newData    : new data
     * @param msgStatus : 1 - load success
     */
    public int handleNewData(boolean useAppend, List<M> newData, int msgStatus) {
        int appendNewData;
        if (useAppend) {
            if (msgStatus == 1) {
                // Append responses advance the page only on status 1, while reset responses below
                // always set it to the page after the first. DRListRequestObserver always passes 1.
                mPage++;
                mLoadNum += newData.size();
                LogUtils.d("-------- now add  mLoadNum = " + mLoadNum);
            }
            appendNewData = appendNewData(newData, msgStatus);
        } else {
            // getPage(false) sets mPage to 1, so mPage becomes 2 and mLoadNum restarts from this
            // response; a reset with 20 items leaves mPage 2 and mLoadNum 20, and a following
            // append of 20 gives mPage 3 and mLoadNum 40.
            mPage = getPage(false) + 1;
            mLoadNum = newData.size();
            LogUtils.d("-------- now mLoadNum = " + mLoadNum);
            appendNewData = resetData(newData, msgStatus);
        }
        return appendNewData;
    }

    /**
     * Called with false for a fresh load and true for a next-page load; the observer passed in
     * must receive the result.
     */
    protected abstract void getDataFromServer(final Observer<K> observer, final boolean useAppend);

    /**
     * @return 新增到列表中的数据条数
     */
    protected int appendNewData(List<M> newData, int msgStatus) {
        // Drops elements list already contains, sorts only the new ones if a comparator is set,
        // and adds them after the existing ones; list [a, b] with response [b, c] adds [c] and
        // returns 1.
        int newNum = 0;
        List<M> mData = list;
        if (mData == null) {
            return newNum;
        } else {
            final List<M> newDataLst = new ArrayList<>();
            for (M tmp : newData) {
                if (!mData.contains(tmp)) {
                    newDataLst.add(tmp);
                    newNum++;
                }
            }
            if (getSortComparator() != null) {
                Collections.sort(newDataLst, getSortComparator());
            }
            mData.addAll(newDataLst);

            // newData is rewritten in place to hold only the added elements, so
            // DRListRequestObserver reports this filtered size as totalNum and passes this list on
            // as data.
            newData.clear();
            newData.addAll(newDataLst);
            afterAppendNewData(newDataLst, msgStatus);
        }

        return newNum;
    }

    protected abstract void afterAppendNewData(List<M> newDataList, int msgStatus);

    /**
     * A null data keeps the current contents but still sorts them and calls afterResetData; the
     * result is the list size after the reset.
     */
    protected int resetData(List<M> data, int msgStatus) {
        List<M> mData = list;
        int resultNum;
        if (mData == null) {
            resultNum = 0;
        } else {
            if (data != null) {
                mData.clear();
                mData.addAll(data);
            }
            if (getSortComparator() != null) {
                Collections.sort(mData, getSortComparator());
            }
            afterResetData(mData, msgStatus);
            resultNum = mData.size();
        }
        return resultNum;
    }

    protected abstract void afterResetData(List<M> mData, int msgStatus);

    protected int getPage(boolean useAppend) {
        // A reset request always asks for page 1. handleNewData then sets the page after it for
        // every reset response, so the following append request gets page 2.
        mPage = useAppend ? mPage : 1;
        return mPage;
    }

    public int getPage() {
        return mPage;
    }

    /**
     * Sets the page directly; the next append request uses this value.
     */
    public void setPage(int mPage) {
        this.mPage = mPage;
    }

    public int getLimit() {
        return mLimit;
    }

    public abstract void unSubscribe();

    /**
     * Returns whether database data could be read; on false, getData and getNextData fall back to
     * the server.
     */
    protected abstract boolean getDataFromDb(Observer<K> observer);

    /**
     * Raw Comparator applied to M elements in appendNewData and resetData; returning null keeps
     * arrival order.
     */
    protected Comparator getSortComparator() {
        return null;
    }

}
