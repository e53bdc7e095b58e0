/*
 * Shows the ranking list and turns the base activity's refresh and load-more callbacks into page
 * requests on RankingListView. Paging state lives in the view, not here.
 */
package com.example.qsd.edictionary.module.concentration;

import android.os.Bundle;

import com.example.qsd.edictionary.R;
import com.example.qsd.edictionary.module.base.BaseActivity;
import com.example.qsd.edictionary.module.concentration.view.RankingListView;

public class RankingListActivity extends BaseActivity {
    private RankingListView mView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ranking_list);
        mView = new RankingListView(this);
    }

    @Override
    public void refresh() {
        super.refresh();
        // A refresh always requests page 1, whatever page is currently shown.
        mView.getData(1);
    }

    @Override
    public void loadMore() {
        super.loadMore();
        // The next page is the view's mPageNo plus one. For example, after page 3 has been shown
        // this asks for page 4.
        mView.getData(mView.mPageNo + 1);
    }
}
