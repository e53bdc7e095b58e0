/*
 * Holds the favorites screen's empty-state text, list and pull-to-refresh container, bound from
 * the activity's layout, and sets the screen title. This class itself never fills the list or
 * toggles the empty text.
 */
package com.example.qsd.edictionary.module.user.view;

import android.support.v4.app.FragmentActivity;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.qsd.edictionary.R;
import com.example.qsd.edictionary.common.BaseView;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;

public class FavoriteView extends BaseView {
    @BindView(R.id.tv_no_favorite)
    public TextView tvNoFavorite;
    @BindView(R.id.favorite_list_view)
    public ListView favoriteListView;
    @BindView(R.id.favorite_refresh)
    public PullToRefreshLayout favoriteRefresh;

    public FavoriteView(FragmentActivity mActivity) {
        this.mContent = mActivity;
        ButterKnife.bind(this, mActivity);
        tvTitle.setText(R.string.mine_my_favorite);
    }

}
