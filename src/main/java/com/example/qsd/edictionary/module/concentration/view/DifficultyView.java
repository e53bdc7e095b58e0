/*
 * Lists the difficulty levels of one mode. It fetches per-difficulty scores for mode index + 1 and
 * hands them to DifficultyAdapter. Tapping a row retargets the incoming intent, which keeps
 * "index" and "title", to ConcentrationGameActivity, adds the grid size as "type", launches it for
 * result 100 and logs an analytics event. The ranking icon sends the same intent to
 * RankingListActivity.
 */
package com.example.qsd.edictionary.module.concentration.view;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindArray;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.example.qsd.edictionary.R;
import com.example.qsd.edictionary.common.BaseView;
import com.example.qsd.edictionary.config.EvenUtil;
import com.example.qsd.edictionary.data.observer.DRRequestObserver;
import com.example.qsd.edictionary.module.concentration.ConcentrationGameActivity;
import com.example.qsd.edictionary.module.concentration.RankingListActivity;
import com.example.qsd.edictionary.module.concentration.adapter.DifficultyAdapter;
import com.example.qsd.edictionary.module.concentration.bean.DifficultyBean;
import com.example.qsd.edictionary.net.NetControllerFactory;
import com.example.qsd.edictionary.utils.AnalyticsUtil;
import com.example.qsd.edictionary.utils.ProgressManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DifficultyView extends BaseView {
    @BindView(R.id.list_view)
    ListView gridView;

    /**
     * The grid sizes sent as "type"; ConcentrationGameView uses the chosen one as its column
     * count.
     */
    @BindArray(R.array.concentration_difficulty)
    int[] difficulty;
    /**
     * Replaced with a fixed-size Arrays.asList view once data arrives, so adding to or removing
     * from it would throw.
     */
    private List<DifficultyBean> mData = new ArrayList<>();

    public DifficultyView(FragmentActivity activity) {
        mContent = activity;

        ButterKnife.bind(this, activity);

        String title = activity.getIntent().getStringExtra("title");

        tvTitle.setText(title);
        ivRightOperation.setImageResource(R.mipmap.icon_concentration_ranking_list);
        ivRightOperation.setVisibility(View.VISIBLE);

        getData();
    }

    @OnClick(R.id.iv_right_operation)
    void onRankingList(View view){
        // setClass changes this activity's own intent object. Extras added on a row tap, such as
        // "type", are still on it when the ranking screen opens.
        Intent intent = mContent.getIntent();
        if (intent != null){
            intent.setClass(mContent, RankingListActivity.class);
            mContent.startActivity(intent);
        }
    }

    /**
     * Each call builds a new adapter from the given list.
     */
    public void initView(List<DifficultyBean> data) {
        DifficultyAdapter mAdapter = new DifficultyAdapter(mContent, data);

        gridView.setAdapter(mAdapter);
    }

    @OnItemClick(R.id.list_view)
    void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Taps on rows beyond the sizes array are ignored.
        if (position >= 0 && position < difficulty.length) {
            Intent intent = mContent.getIntent();
            if (intent != null) {
                intent.setClass(mContent, ConcentrationGameActivity.class);
                intent.putExtra("type", difficulty[position]);
                mContent.startActivityForResult(intent, 100);

                // Recomputed as index + 1 so the analytics mode id matches the id sent to the
                // server.
                int modeId = mContent.getIntent().getIntExtra("index", 0) + 1;
                EvenUtil evenUtil = EvenUtil.getInstance()
                        .putParam("modeId", modeId)
                        .putParam("difficultyId", difficulty[position]);
                AnalyticsUtil.analyticsEvent(mContent, "1061", evenUtil.build());
            }
        }
    }

    public void getData() {
        // The dialog is closed only in handleData.
        ProgressManager.showProgressDialog(mContent);
        // index + 1 turns the zero-based position from ConcentrationView into the server's mode
        // id.
        int model = mContent.getIntent().getIntExtra("index", 0) + 1;
        NetControllerFactory.getInstance().getConcentrationController().getMyResults(model, DifficultyBean[].class)
                .subscribe(new DRRequestObserver<DifficultyBean[]>() {
                    @Override
                    public void handleData(DifficultyBean[] difficultyBeans) {
                        super.handleData(difficultyBeans);
                        ProgressManager.closeProgressDialog();
                        // A null array leaves the list empty and initView is not called.
                        if (difficultyBeans != null) {
                            mData = Arrays.asList(difficultyBeans);
                            initView(mData);
                        }
                    }
                });
    }
}
