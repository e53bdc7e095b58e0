/*
 * Binds a RankingListView to its layout with ButterKnife helpers: each required view is looked up
 * in source and cast to its field's type, and the model and difficulty grids forward item clicks
 * to onModelItemClick and onDifficultyItemClick. unbind() reverses this, nulling every field and
 * detaching both listeners. RankingListView uses these fields right after ButterKnife.bind
 * returns, so all must be set by the end of the constructor. A missing or mistyped view makes the
 * lookup throw with the quoted field description, so layout ids and field types have to match.
 */
package com.example.qsd.edictionary.module.concentration.view;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.example.qsd.edictionary.R;
import com.example.qsd.edictionary.common.BaseView_ViewBinding;
import com.example.qsd.edictionary.module.dialog.XCRoundImageView;
import com.example.qsd.edictionary.widget.EmptyLayout;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;

public class RankingListView_ViewBinding extends BaseView_ViewBinding {
  private RankingListView target;

  /**
   * Both grids are also kept here because unbind() nulls the target's fields before detaching
   * their listeners.
   */
  private View modelGridView;

  private View difficultyGridView;

  @UiThread
  public RankingListView_ViewBinding(final RankingListView target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each grid is looked up once and used both for its field and for its click listener.
    view = Utils.findRequiredView(source, R.id.grid_view_model, "field 'gridViewModel' and method 'onModelItemClick'");
    target.gridViewModel = Utils.castView(view, R.id.grid_view_model, "field 'gridViewModel'", GridView.class);
    modelGridView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        target.onModelItemClick(p0, p1, p2, p3);
      }
    });
    view = Utils.findRequiredView(source, R.id.grid_view_difficulty, "field 'gridViewDifficulty' and method 'onDifficultyItemClick'");
    target.gridViewDifficulty = Utils.castView(view, R.id.grid_view_difficulty, "field 'gridViewDifficulty'", GridView.class);
    difficultyGridView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        target.onDifficultyItemClick(p0, p1, p2, p3);
      }
    });
    target.ivHeader = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'ivHeader'", XCRoundImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.ivRankingMineLeft = Utils.findRequiredViewAsType(source, R.id.iv_ranking_mine_left, "field 'ivRankingMineLeft'", ImageView.class);
    target.tvRankingMine = Utils.findRequiredViewAsType(source, R.id.tv_ranking_mine, "field 'tvRankingMine'", TextView.class);
    target.ivRankingMineRight = Utils.findRequiredViewAsType(source, R.id.iv_ranking_mine_right, "field 'ivRankingMineRight'", ImageView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    // These two are bound as plain View because the ranking view only toggles their visibility.
    target.rlMyRanking = Utils.findRequiredView(source, R.id.rl_my_ranking, "field 'rlMyRanking'");
    target.llMyRanking = Utils.findRequiredView(source, R.id.ll_my_ranking, "field 'llMyRanking'");
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'emptyLayout'", EmptyLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", PullToRefreshLayout.class);
  }

  @Override
  public void unbind() {
    RankingListView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target makes a second unbind() fail at the check above.
    this.target = null;

    target.gridViewModel = null;
    target.gridViewDifficulty = null;
    target.ivHeader = null;
    target.tvName = null;
    target.tvTime = null;
    target.ivRankingMineLeft = null;
    target.tvRankingMine = null;
    target.ivRankingMineRight = null;
    target.recyclerView = null;
    target.rlMyRanking = null;
    target.llMyRanking = null;
    target.emptyLayout = null;
    target.refreshLayout = null;

    ((AdapterView<?>) modelGridView).setOnItemClickListener(null);
    modelGridView = null;
    ((AdapterView<?>) difficultyGridView).setOnItemClickListener(null);
    difficultyGridView = null;

    // The base binding is released last, after this class's own fields and listeners.
    super.unbind();
  }
}
