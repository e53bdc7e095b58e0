/*
 * Holds the views of the problem tab and routes their clicks. The constructor binds the radio
 * group, search text, publish icon, toolbar, grid, pull-to-refresh layout and empty layout against
 * the fragment's root view. Search opens SearchActivity, and both the publish icon and the
 * empty-state action button open QuestionsActivity. Activities are launched through the fragment.
 */
package com.example.qsd.edictionary.module.problem.view;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.qsd.edictionary.R;
import com.example.qsd.edictionary.module.base.BaseFragment;
import com.example.qsd.edictionary.module.problem.publish.QuestionsActivity;
import com.example.qsd.edictionary.module.search.SearchActivity;
import com.example.qsd.edictionary.widget.EmptyLayout;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;

public class ProblemView{

    private BaseFragment mFragment;
    private FragmentActivity mActivity;

    @BindView(R.id.radio_group_main)
    public RadioGroup radioGroupMain;
    @BindView(R.id.pro_search)
    public TextView proSearch;
    @BindView(R.id.publish_pro)
    public ImageView publishPro;
    @BindView(R.id.ques_toolbar)
    public LinearLayout quesToolbar;
    @BindView(R.id.problem_recycler)
    public GridView problemRecycler;
    @BindView(R.id.problem_refresh)
    public PullToRefreshLayout problemRefresh;
    @BindView(R.id.layout_empty)
    public EmptyLayout layoutEmpty;

    @OnClick(R.id.pro_search)
    public void onSearchClick(View view) {
        Intent intent = new Intent(mActivity, SearchActivity.class);
        intent.putExtra("type", -200);
        // Fragment.startActivity throws if the fragment is not attached to an activity.
        mFragment.startActivity(intent);
    }

    @OnClick({R.id.publish_pro,R.id.btn_empty_action})
    public void onPublishClick(View view){
        Intent intent = new Intent(mActivity, QuestionsActivity.class);
        // No "QuesType" extra is sent, so QuestionsActivity falls back to 0 and opens in
        // question-posting mode.
        mFragment.startActivity(intent);
    }

    public ProblemView(BaseFragment mFragment, View view) {
        this.mFragment = mFragment;
        // The activity is captured once, so the view must be built after the fragment is attached,
        // or mActivity is null.
        this.mActivity = mFragment.getActivity();
        // Every bound id must exist in view; a missing required view throws during binding.
        ButterKnife.bind(this, view);
    }
}
