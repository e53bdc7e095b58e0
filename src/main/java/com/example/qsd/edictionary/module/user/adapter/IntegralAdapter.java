/*
 * Shows a list of IntegralBean entries in a RecyclerView. setList swaps the backing list and asks
 * for a full redraw, and getItemCount reads its size. Each bound row shows the entry's content,
 * its createTime passed to DateUtil.format with a minute-precision pattern, and its signed points.
 * There is one view type and one holder class, so every row inflates item_user_integral.
 */
package com.example.qsd.edictionary.module.user.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.qsd.edictionary.R;
import com.example.qsd.edictionary.module.user.bean.IntegralBean;
import com.example.qsd.edictionary.utils.DateUtil;

import java.util.List;

/**
 * 积分明细: one row per points log entry, with what it was for, when, and the points gained
 * ("+5") or spent ("-3").
 */
public class IntegralAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private List<IntegralBean> mList;

    /**
     * The list is kept by reference; changes show after setList.
     */
    public IntegralAdapter(Context context, List<IntegralBean> list) {
        this.mContext = context;
        this.mList = list;
    }

    public void setList(List<IntegralBean> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent but attachToRoot false takes the layout params from the
        // RecyclerView and leaves attaching the row to it.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_user_integral, parent, false);
        return new IntegralViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns IntegralViewHolder.
        IntegralViewHolder viewHolder = (IntegralViewHolder) holder;
        IntegralBean bean = mList.get(position);
        viewHolder.tvContent.setText(bean.getContent());
        viewHolder.tvTime.setText(DateUtil.format(bean.getCreateTime(), "yyyy-MM-dd HH:mm"));
        int points = bean.getPoints();
        // Only positive values get a sign added: 5 shows "+5", -3 already carries its minus and
        // shows "-3", and 0 shows "0".
        viewHolder.tvPoints.setText(points > 0 ? "+" + points : String.valueOf(points));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so setList(null) clears the view instead of failing.
        return mList == null ? 0 : mList.size();
    }

    private class IntegralViewHolder extends RecyclerView.ViewHolder {
        private TextView tvContent;
        private TextView tvTime;
        private TextView tvPoints;

        IntegralViewHolder(View itemView) {
            super(itemView);
            tvContent = itemView.findViewById(R.id.tv_integral_content);
            tvTime = itemView.findViewById(R.id.tv_integral_time);
            tvPoints = itemView.findViewById(R.id.tv_integral_points);
        }
    }
}
