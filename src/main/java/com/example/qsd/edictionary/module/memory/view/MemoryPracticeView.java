/*
 * Wires the memory-practice screen's views to its activity: the constructor binds the recycler,
 * end label, chronometer and bottom bar from the activity, and a tap on the bottom bar is handed
 * back to the activity as the end of practice.
 */
package com.example.qsd.edictionary.module.memory.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Chronometer;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.qsd.edictionary.R;
import com.example.qsd.edictionary.common.BaseView;
import com.example.qsd.edictionary.module.memory.MemoryPracticeActivity;
import com.example.qsd.edictionary.module.memory.adapter.MemoryAdapter;

public class MemoryPracticeView extends BaseView {

    @BindView(R.id.recycler_practice)
    public RecyclerView recyclerPractice;
    @BindView(R.id.tv_practice_end)
    public TextView tvPracticeEnd;
    @BindView(R.id.timer)
    public Chronometer timer;

    private MemoryAdapter mAdapter;

    private MemoryPracticeActivity mActivity;

    @OnClick(R.id.ll_bottom)
    public void onPracticeEndClick(View view) {
        mActivity.practiceEnd();
    }

    /**
     * mContent is the source the bind call looks views up in, so it is assigned first, and the
     * title is set only after binding.
     */
    public MemoryPracticeView(MemoryPracticeActivity activity) {
        mActivity = activity;
        mContent = activity;
        ButterKnife.bind(this, mContent);
        tvTitle.setText(R.string.memory_practice);
    }
}
