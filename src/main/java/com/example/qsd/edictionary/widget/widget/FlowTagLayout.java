package com.example.qsd.edictionary.widget.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;

import com.example.qsd.edictionary.widget.WarpLinearLayout;

/**
 * Shows an adapter's views as tags that flow left to right and wrap onto new lines (the layout of
 * WarpLinearLayout), rebuilt whenever the adapter's data changes. The checked mode decides what a
 * tap on a tag does to its selected state: 0 nothing, 1 one selected at a time, 2 each toggled on
 * its own. A tag view with its own click listener (set by the adapter) keeps it.
 */
public class FlowTagLayout extends WarpLinearLayout {

    private static final int FLOW_TAG_CHECKED_NONE = 0;
    private static final int FLOW_TAG_CHECKED_SINGLE = 1;
    private static final int FLOW_TAG_CHECKED_MULTI = 2;

    private ListAdapter mAdapter;
    private int mTagCheckedMode = FLOW_TAG_CHECKED_NONE;
    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            reloadData();
        }

        @Override
        public void onInvalidated() {
            reloadData();
        }
    };

    public FlowTagLayout(Context context) {
        super(context);
    }

    public FlowTagLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTagCheckedMode(int tagCheckedMode) {
        mTagCheckedMode = tagCheckedMode;
    }

    public void setAdapter(ListAdapter adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mObserver);
        }
        reloadData();
    }

    private void reloadData() {
        removeAllViews();
        if (mAdapter == null) {
            return;
        }
        for (int i = 0; i < mAdapter.getCount(); i++) {
            final View child = mAdapter.getView(i, null, this);
            addView(child);
            if (mTagCheckedMode != FLOW_TAG_CHECKED_NONE && !child.hasOnClickListeners()) {
                child.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        toggle(v);
                    }
                });
            }
        }
    }

    private void toggle(View tag) {
        boolean selected = !tag.isSelected();
        if (mTagCheckedMode == FLOW_TAG_CHECKED_SINGLE) {
            for (int i = 0; i < getChildCount(); i++) {
                getChildAt(i).setSelected(false);
            }
        }
        tag.setSelected(selected);
    }
}
