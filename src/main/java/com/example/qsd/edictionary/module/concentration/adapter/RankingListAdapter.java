/*
 * Binds RankingBean rows to a RecyclerView. setList swaps in a whole list and redraws. Each bind
 * writes the rank, the name and the formatted millis, then loads the photo with Picasso into a
 * round image view. The list starts empty and is replaced, never appended to.
 */
package com.example.qsd.edictionary.module.concentration.adapter;

import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.qsd.edictionary.R;
import com.example.qsd.edictionary.module.concentration.bean.RankingBean;
import com.example.qsd.edictionary.module.dialog.XCRoundImageView;
import com.example.qsd.edictionary.utils.DateUtil;
import com.example.qsd.edictionary.utils.StringUtil;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * Ranking rows: rank, photo and name of the player, best time.
 */
public class RankingListAdapter extends RecyclerView.Adapter<RankingListAdapter.ViewHolder> {
    /**
     * Replaced by whatever setList is given, so it may become null; getItemCount treats null as
     * zero rows.
     */
    private List<RankingBean> mList = new ArrayList<>();

    public void setList(List<RankingBean> list) {
        // The caller's list is kept by reference, so later edits to it reach the screen only after
        // another notify call.
        this.mList = list;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ranking_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        RankingBean bean = mList.get(position);
        holder.tvRank.setText(String.valueOf(bean.getRank()));
        holder.tvName.setText(bean.getName());
        holder.tvTime.setText(DateUtil.formatBestTime(bean.getMillis()));
        // Picasso rejects an empty path, so the placeholder is set directly instead.
        if (StringUtil.isEmpty(bean.getProfilePhoto())) {
            // A recycled holder may still have a load pending from an earlier row; cancelling it
            // stops that photo from arriving later and replacing the placeholder.
            Picasso.with(holder.itemView.getContext()).cancelRequest(holder.ivHeader);
            holder.ivHeader.setImageResource(R.mipmap.image);
        } else {
            // RGB_565 stores 2 bytes per pixel instead of the 4 of ARGB_8888, halving bitmap
            // memory, but it drops the alpha channel.
            Picasso.with(holder.itemView.getContext())
                    .load(bean.getProfilePhoto())
                    .placeholder(R.mipmap.image)
                    .config(Bitmap.Config.RGB_565)
                    .into(holder.ivHeader);
        }
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    /**
     * Looks up the four views once per inflated row, so binds do not call findViewById again.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvRank;
        XCRoundImageView ivHeader;
        TextView tvName;
        TextView tvTime;

        ViewHolder(View view) {
            super(view);
            tvRank = (TextView) view.findViewById(R.id.tv_rank);
            ivHeader = (XCRoundImageView) view.findViewById(R.id.iv_header);
            tvName = (TextView) view.findViewById(R.id.tv_name);
            tvTime = (TextView) view.findViewById(R.id.tv_time);
        }
    }
}
