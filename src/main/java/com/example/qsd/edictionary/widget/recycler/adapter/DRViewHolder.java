package com.example.qsd.edictionary.widget.recycler.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * ViewHolder that inflates its own row layout into the parent and binds items of type T. The
 * subclass finds its views in findView (called from this constructor) and fills them in bindTo.
 */
public abstract class DRViewHolder<T> extends RecyclerView.ViewHolder {

    protected Context mContext;

    public DRViewHolder(Context context, ViewGroup parent, int layoutId) {
        super(LayoutInflater.from(context).inflate(layoutId, parent, false));
        mContext = context;
        findView(itemView);
    }

    public abstract void findView(View view);

    public abstract void bindTo(T model, int pos);
}
