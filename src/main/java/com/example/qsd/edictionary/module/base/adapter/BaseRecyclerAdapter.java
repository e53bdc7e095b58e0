package com.example.qsd.edictionary.module.base.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

/**
 * Base of the app's RecyclerView adapters. Subclasses create and bind their own holders;
 * mContext is the context of the RecyclerView the adapter is attached to.
 */
public abstract class BaseRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected Context mContext;

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        mContext = recyclerView.getContext();
    }
}
