/*
 * Binds FavoriteView's three fields by id from a source view, on top of the BaseView bindings, and
 * unbind reverses this. Each lookup is required, so a layout missing any of the ids fails at bind
 * time instead of leaving a null field.
 */
package com.example.qsd.edictionary.module.user.view;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.example.qsd.edictionary.R;
import com.example.qsd.edictionary.common.BaseView_ViewBinding;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;

public class FavoriteView_ViewBinding extends BaseView_ViewBinding {
    private FavoriteView target;

    @UiThread
    public FavoriteView_ViewBinding(FavoriteView target, View source) {
        super(target, source);
        this.target = target;

        target.tvNoFavorite = Utils.findRequiredViewAsType(source, R.id.tv_no_favorite, "field 'tvNoFavorite'", TextView.class);
        target.favoriteListView = Utils.findRequiredViewAsType(source, R.id.favorite_list_view, "field 'favoriteListView'", ListView.class);
        target.favoriteRefresh = Utils.findRequiredViewAsType(source, R.id.favorite_refresh, "field 'favoriteRefresh'", PullToRefreshLayout.class);
    }

    @Override
    public void unbind() {
        FavoriteView target = this.target;
        // A second unbind is refused: the first call clears target, so any repeated call throws
        // instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvNoFavorite = null;
        target.favoriteListView = null;
        target.favoriteRefresh = null;

        super.unbind();
    }
}
