/*
 * Lists the user's favorite words page by page, 20 per request, with pull-to-refresh and load-more
 * driving pageNo. refresh resets to page 1 and replaces the list, while loadMore advances the page
 * and appends. A long press offers to unfavorite a word, after which the list reloads from page 1.
 * The activity also registers with ObserverManager so a "refresh" message from elsewhere reloads
 * it, and it unregisters in onDestroy.
 */
package com.example.qsd.edictionary.module.user;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.example.qsd.edictionary.R;
import com.example.qsd.edictionary.data.observer.DRRequestObserver;
import com.example.qsd.edictionary.module.base.BaseActivity;
import com.example.qsd.edictionary.module.course.adapter.WordListAdapter;
import com.example.qsd.edictionary.module.course.bean.WordBean;
import com.example.qsd.edictionary.module.course.bean.WordListBean;
import com.example.qsd.edictionary.module.user.view.FavoriteView;
import com.example.qsd.edictionary.net.NetControllerFactory;
import com.example.qsd.edictionary.net.controller.StudyController;
import com.example.qsd.edictionary.utils.ProgressManager;
import com.example.qsd.edictionary.utils.StringUtil;
import com.example.qsd.edictionary.utils.ToastUtils;
import com.example.qsd.edictionary.utils.observer.ObserverManager;

import java.util.ArrayList;
import java.util.List;

import zhangphil.iosdialog.widget.ActionSheetDialog;

/**
 * 描述： 收藏单词
 */
public class MyFavoriteActivity extends BaseActivity implements AdapterView.OnItemLongClickListener {
    private WordListAdapter mAdapter;
    /**
     * A single list shared with the adapter: page 1 results replace its contents and later pages
     * append to it.
     */
    private List<WordBean> collectionList = new ArrayList<>();
    private FavoriteView mView;
    /**
     * The page number starts at 1 and is rolled back after a failed load, so the next loadMore
     * retries the same page.
     */
    private int pageNo = 1;
    private StudyController mStudyController;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_favorite);
        mStudyController = NetControllerFactory.getInstance().getStudyController();
        mView = new FavoriteView(this);
        // Paired with removeObserver in onDestroy.
        ObserverManager.getInstance().registerObserver(this, this);
        initIntentParams();
        initData();
        initClick();

    }

    private void initIntentParams() {
        mAdapter = new WordListAdapter(this, collectionList);
        mView.favoriteListView.setAdapter(mAdapter);
    }


    private void initData() {
        ProgressManager.showProgressDialog(this);
        // The first argument is always true here, and the page size is fixed at 20.
        mStudyController.getWordFavoriteList(true, pageNo, 20, WordListBean.class).subscribe(new DRRequestObserver<WordListBean>() {
            @Override
            public void handleError(String msg, int msgCode) {
                super.handleError(msg, msgCode);
                // Example: loadMore moves pageNo from 2 to 3, and if page 3 fails it returns to 2;
                // page 1 is never decremented. Both indicators are stopped because either gesture
                // may have started the request.
                if (pageNo > 1) {
                    pageNo--;
                }
                mView.favoriteRefresh.finishRefresh();
                mView.favoriteRefresh.finishLoadMore();
            }

            @Override
            public void handleData(WordListBean likeWordsBean) {
                super.handleData(likeWordsBean);
                ProgressManager.closeProgressDialog();
                // A null result leaves the list unchanged but still rebinds the adapter and
                // updates the empty label.
                if (likeWordsBean != null) {
                    if (pageNo == 1) {
                        collectionList.clear();
                    }
                    collectionList.addAll(likeWordsBean.getRecords());
                }
                mAdapter.setList(collectionList);
                mView.tvNoFavorite.setVisibility(collectionList.size() == 0 ? View.VISIBLE : View.GONE);
                mView.favoriteRefresh.finishRefresh();
                mView.favoriteRefresh.finishLoadMore();
            }
        });
    }


    private void initClick() {
        // This activity is passed as the refresh listener, so refresh and loadMore below are its
        // callbacks.
        mView.favoriteRefresh.setRefreshListener(this);
        mView.favoriteListView.setOnItemLongClickListener(this);
    }


    @Override
    public void refresh() {
        pageNo = 1;
        initData();
    }

    @Override
    public void loadMore() {
        pageNo++;
        initData();
    }

    /**
     * 长按事件
     */
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
        new ActionSheetDialog(this).builder().setCancelable(true).setCanceledOnTouchOutside(true)
                .addSheetItem("取消收藏", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        // The position captured at the long press indexes collectionList, and the
                        // word id is read only when the sheet item is tapped.
                        String wordId = collectionList.get(position).getId();
                        cancelCollectionWord(wordId);
                    }
                }).show();

        return true;
    }


    private void cancelCollectionWord(String wordId) {
        mStudyController.deleteFavoritesWords(wordId, Object.class).subscribe(new DRRequestObserver<Object>() {
            @Override
            public void handleData(Object o) {
                super.handleData(o);
                // Reloads from page 1 so the removed word disappears from the list.
                refresh();
                ToastUtils.showShortToast("取消收藏成功");
            }
        });
    }


    @Override
    public void update(String data) {
        // Only the message "refresh" triggers a reload; any other message is ignored.
        if (StringUtil.isSame(data, "refresh")) {
            refresh();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ObserverManager.getInstance().removeObserver(this);
    }
}
