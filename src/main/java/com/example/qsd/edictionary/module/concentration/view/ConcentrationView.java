/*
 * Shows the mode menu as a grid. Tapping a cell opens DifficultyActivity with the zero-based
 * position as "index" and the matching name from the concentration_model array as "title".
 */
package com.example.qsd.edictionary.module.concentration.view;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ScrollView;

import butterknife.BindArray;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnItemClick;

import com.example.qsd.edictionary.R;
import com.example.qsd.edictionary.common.BaseView;
import com.example.qsd.edictionary.module.concentration.DifficultyActivity;
import com.example.qsd.edictionary.module.concentration.adapter.ConcentrationAdapter;
import com.example.qsd.edictionary.widget.ExpandableGridView;

public class ConcentrationView extends BaseView {
    @BindView(R.id.grid_view)
    ExpandableGridView gridView;
    @BindView(R.id.scroll_view)
    ScrollView scrollView;

    /**
     * Supplies the titles and bounds which cells respond to taps.
     */
    @BindArray(R.array.concentration_model)
    String[] difficulty;

    public ConcentrationView(FragmentActivity activity) {
        mContent = activity;

        ButterKnife.bind(this,activity);

        initView();
    }

    private void initView(){
        ConcentrationAdapter mAdapter = new ConcentrationAdapter(mContent);

        tvTitle.setText(R.string.concentration_title);

        gridView.setAdapter(mAdapter);

        //滚动到顶部
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                scrollView.scrollTo(0, 0);
            }
        });
    }

    @OnItemClick(R.id.grid_view)
    void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions outside the names array are ignored, so grid cells beyond it open nothing.
        if (position >= 0 && position < difficulty.length){
            Intent intent = new Intent(mContent, DifficultyActivity.class);
            intent.putExtra("index", position);
            intent.putExtra("title", difficulty[position]);
            mContent.startActivity(intent);
        }
    }
}
