package com.example.qsd.edictionary.module.memory;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import com.example.qsd.edictionary.module.memory.adapter.UniversalAdapter;
import com.example.qsd.edictionary.module.memory.bean.MemoryCodeBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Swiping of the practice card pile. Only the top card (the last item) can be swiped, in any
 * direction. A swiped card counts as practised, and a new random card slides in under the pile, so
 * the practice goes on until the user ends it. The recycler view itself is driven by the
 * ItemTouchHelper this callback is attached with.
 */
public class MemoryPracticeCallBack extends ItemTouchHelper.Callback {
    private UniversalAdapter mAdapter;
    private List<MemoryCodeBean> mList;
    private MemoryPracticeActivity mActivity;
    private List<MemoryCodeBean> mPracticeList = new ArrayList<>();

    public MemoryPracticeCallBack(RecyclerView recyclerView, UniversalAdapter adapter, List<MemoryCodeBean> list, MemoryPracticeActivity activity) {
        mAdapter = adapter;
        mList = list;
        mActivity = activity;
    }

    /**
     * The cards swiped away so far, in order. A card tapped to see its back is marked selected.
     */
    public List<MemoryCodeBean> getPracticeList() {
        return mPracticeList;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        int swipeFlags = 0;
        if (viewHolder.getAdapterPosition() == mList.size() - 1) {
            swipeFlags = ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT | ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        }
        return makeMovementFlags(0, swipeFlags);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        return false;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        int position = viewHolder.getAdapterPosition();
        if (position < 0 || position >= mList.size()) {
            return;
        }
        mPracticeList.add(mList.remove(position));
        mList.add(0, mActivity.getRandomBean());
        mAdapter.notifyDataSetChanged();
    }
}
