/*
 * Shows the concentration ranking screen for an activity: two grids choose a model and a
 * difficulty, a paged RecyclerView lists ranking records, and a header shows the stored user's own
 * rank. The constructor binds views, builds the adapters and starts loading page 1, and each grid
 * tap reloads through getData. getData fires one request for a ranking page and one for the user's
 * own result. Pages accumulate in mData, which is cleared whenever a response reports page 1, and
 * the load-more switch follows whether the last page came back full.
 */
package com.example.qsd.edictionary.module.concentration.view;

import android.graphics.Bitmap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnItemClick;

import com.example.qsd.edictionary.R;
import com.example.qsd.edictionary.common.BaseView;
import com.example.qsd.edictionary.data.observer.DRRequestObserver;
import com.example.qsd.edictionary.module.concentration.RankingListActivity;
import com.example.qsd.edictionary.module.concentration.adapter.ConcentrationAdapter;
import com.example.qsd.edictionary.module.concentration.adapter.DifficultyAdapter;
import com.example.qsd.edictionary.module.concentration.adapter.RankingListAdapter;
import com.example.qsd.edictionary.module.concentration.bean.DifficultyBean;
import com.example.qsd.edictionary.module.concentration.bean.RankingBean;
import com.example.qsd.edictionary.module.concentration.bean.RankingList;
import com.example.qsd.edictionary.module.dialog.XCRoundImageView;
import com.example.qsd.edictionary.net.NetControllerFactory;
import com.example.qsd.edictionary.utils.DateUtil;
import com.example.qsd.edictionary.utils.ProgressManager;
import com.example.qsd.edictionary.utils.SPUtils;
import com.example.qsd.edictionary.utils.StringUtil;
import com.example.qsd.edictionary.widget.EmptyLayout;
import com.jwenfeng.library.pulltorefresh.PageBean;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * Module：排行榜 View
 */

public class RankingListView extends BaseView {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.ll_my_ranking)
    View llMyRanking;
    @BindView(R.id.empty_layout)
    EmptyLayout emptyLayout;
    @BindView(R.id.refresh_layout)
    PullToRefreshLayout refreshLayout;
    @BindView(R.id.grid_view_model)
    GridView gridViewModel;
    @BindView(R.id.grid_view_difficulty)
    GridView gridViewDifficulty;
    @BindView(R.id.rl_my_ranking)
    View rlMyRanking;
    @BindView(R.id.iv_header)
    XCRoundImageView ivHeader;
    @BindView(R.id.iv_ranking_mine_left)
    ImageView ivRankingMineLeft;
    @BindView(R.id.iv_ranking_mine_right)
    ImageView ivRankingMineRight;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_ranking_mine)
    TextView tvRankingMine;
    /**
     * Same object as mContent, kept with its concrete type for the progress dialog and as the
     * refresh listener.
     */
    private RankingListActivity mActivity;
    private ConcentrationAdapter mModelAdapter;
    private DifficultyAdapter mDifficultyAdapter;

    /**
     * Every record loaded so far across pages; the adapter is handed this same list after each
     * response.
     */
    private List<RankingBean> mData = new ArrayList<>();
    private RankingListAdapter mRankingListAdapter;
    /**
     * Page number of the latest getData call; public, so code outside this view can read or change
     * it.
     */
    public int mPageNo;

    public RankingListView(RankingListActivity content) {
        super();
        this.mContent = content;
        this.mActivity = content;
        // mContent must be set before binding, and binding must come before tvTitle and initView,
        // which use the bound views.
        ButterKnife.bind(this, this.mContent);
        tvTitle.setText(R.string.concentration_ranking_list);
        initView();
        // Only the ranking-list observer closes this dialog, on either data or error.
        ProgressManager.showProgressDialog(mActivity);
        getData(1);
    }

    private void initView() {
        // The model selected on entry comes from the intent extra "index"; without it, position 0
        // is selected.
        int index = mContent.getIntent().getIntExtra("index", 0);
        mModelAdapter = new ConcentrationAdapter(this.mContent, true);
        mModelAdapter.setSelected(index);
        this.gridViewModel.setAdapter(mModelAdapter);

        mDifficultyAdapter = new DifficultyAdapter(this.mContent, true);
        mDifficultyAdapter.setSelected(0);
        this.gridViewDifficulty.setAdapter(mDifficultyAdapter);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this.mContent);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        mRankingListAdapter = new RankingListAdapter();
        recyclerView.setAdapter(mRankingListAdapter);
        // Pull-to-refresh and load-more gestures are reported to the activity, not to this view.
        refreshLayout.setRefreshListener(mActivity);
    }

    /**
     * Both grid handlers record the new selection and reload from page 1; old records stay on
     * screen until the page-1 response clears them.
     */
    @OnItemClick(R.id.grid_view_difficulty)
    void onDifficultyItemClick(AdapterView<?> parent, View view, int position, long id) {
        mDifficultyAdapter.setSelected(position);
        getData(1);
    }

    @OnItemClick(R.id.grid_view_model)
    void onModelItemClick(AdapterView<?> parent, View view, int position, long id) {
        mModelAdapter.setSelected(position);
        getData(1);
    }

    public void getData(int page) {
        // The requested model type is the grid position plus one, so position 0 is sent as 1.
        int modelType = mModelAdapter.getPos() + 1;
        int difficulty = mDifficultyAdapter.getDifficulty();
        // Recorded before the request, so it holds the page asked for while the response is
        // pending.
        mPageNo = page;
        NetControllerFactory.getInstance()
                .getConcentrationController()
                .getRanksList(modelType, difficulty, page, PageBean.pageSize, RankingList.class)
                .subscribe(new DRRequestObserver<RankingList>() {
                    @Override
                    public void handleError(String message, int code) {
                        super.handleError(message, code);
                        ProgressManager.closeProgressDialog();
                        // Both finish calls are made because one handler serves pull-to-refresh
                        // and load-more alike, and either may be in progress.
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                    }

                    @Override
                    public void handleData(RankingList data) {
                        super.handleData(data);
                        ProgressManager.closeProgressDialog();
                        if (data != null && data.getRecords() != null) {
                            // The reset keys off the page number in the response, not the
                            // requested page: a page-1 reply replaces everything, later pages
                            // append.
                            if (data.getPageNo() == 1) {
                                mData.clear();
                                recyclerView.smoothScrollToPosition(0);
                            }
                            mData.addAll(data.getRecords());
                            // A full page means more may exist; a shorter or empty page turns
                            // load-more off. If PageBean.pageSize were 20, 20 records keep it on
                            // and 13 turn it off.
                            refreshLayout.setCanLoadMore(data.getRecords().size() == PageBean.pageSize);
                            mRankingListAdapter.setList(mData);
                        }
                        // Runs even when data or its records are null, so the empty state reflects
                        // whatever mData already holds.
                        emptyLayout.setVisibility(mData.size() > 0 ? View.GONE : View.VISIBLE);
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                    }
                });

        // Sent alongside the list request, so the two replies may arrive in either order; its
        // errors get only the base observer's handling.
        NetControllerFactory.getInstance()
                .getConcentrationController()
                .getMyResult(modelType, difficulty, DifficultyBean.class)
                .subscribe(new DRRequestObserver<DifficultyBean>() {
                    @Override
                    public void handleData(DifficultyBean data) {
                        super.handleData(data);
                        if (data != null) {
                            loadMyRanking(data);
                        }
                    }
                });
    }

    private void loadMyRanking(DifficultyBean data) {
        // A rank of 0 or below hides both the personal row and its header.
        if (data.getMyRank() <= 0) {
            rlMyRanking.setVisibility(View.GONE);
            llMyRanking.setVisibility(View.GONE);
        } else {
            rlMyRanking.setVisibility(View.VISIBLE);
            llMyRanking.setVisibility(View.VISIBLE);
            // Ranks above 100 take concentration_ranking_mine and the first icon, ranks 1 to 100
            // take concentration_ranking_mine_on and the second: rank 150 gets the first pair,
            // rank 100 the second. The chosen text is a format pattern filled with the rank.
            String rankStr = mContent.getText(data.getMyRank() > 100 ? R.string.concentration_ranking_mine : R.string.concentration_ranking_mine_on)
                    .toString();
            rankStr = String.format(rankStr, data.getMyRank());
            tvRankingMine.setText(rankStr);
            int iconResId = data.getMyRank() > 100 ? R.mipmap.icon_ranking_mine_01 : R.mipmap.icon_ranking_mine_02;
            ivRankingMineLeft.setImageResource(iconResId);
            ivRankingMineRight.setImageResource(iconResId);
            tvTime.setText(DateUtil.formatBestTime(data.getMyBest()));
            // Name and photo come from locally stored user info, not from the server response.
            String name = SPUtils.getUserInfo().getStringValue("name");
            tvName.setText(name);
            String profilePhoto = SPUtils.getUserInfo().getStringValue("profilePhoto");
            // Picasso rejects an empty path, so an empty one is replaced by a non-empty string
            // before load().
            if (StringUtil.isEmpty(profilePhoto)) {
                profilePhoto = "http";
            }
            Picasso.with(mContent)
                    .load(profilePhoto)
                    .placeholder(R.mipmap.image)
                    .config(Bitmap.Config.RGB_565)
                    .into(ivHeader);
        }
    }
}
