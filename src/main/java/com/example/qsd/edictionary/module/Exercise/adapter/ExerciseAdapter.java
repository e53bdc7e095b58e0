/*
 * Binds each PaperBean to a tile showing cover, name, publisher, order count and a subscription
 * badge. A tap starts ExerciseDetailActivity with the paper's id under "id" and logs an analytics
 * event. Data comes in through the constructors or the two setPaperList methods, which notify the
 * list. The adapter keeps the list reference it is given rather than a copy. Tiles are recycled
 * through ViewHolder, so getView sets every field each time.
 */
package com.example.qsd.edictionary.module.Exercise.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.qsd.edictionary.R;
import com.example.qsd.edictionary.config.EvenId;
import com.example.qsd.edictionary.config.EvenUtil;
import com.example.qsd.edictionary.module.Exercise.ExerciseDetailActivity;
import com.example.qsd.edictionary.module.Exercise.bean.PaperBean;
import com.example.qsd.edictionary.utils.ActivityUtil;
import com.example.qsd.edictionary.utils.AnalyticsUtil;
import com.example.qsd.edictionary.utils.HtmlUtil;
import com.example.qsd.edictionary.utils.StringUtil;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Paper and workbook tiles of the exercise library and of the exercise search. A tap opens the
 * tile's detail screen. type 0 is the full library, where unsubscribed tiles show their price;
 * any other type is the purchased list, where every tile reads "已订阅".
 */
public class ExerciseAdapter extends BaseAdapter {
    private Context context;
    private List<PaperBean> paperList;
    /**
     * Chosen at construction only; the two-argument constructor passes 0, the full library.
     */
    private int type;

    public ExerciseAdapter(Context context, List<PaperBean> paperList) {
        this(context, paperList, 0);
    }

    public ExerciseAdapter(Context context, List<PaperBean> paperList, int type) {
        this.context = context;
        this.paperList = paperList;
        this.type = type;
    }

    /**
     * A null list is allowed and simply shows no tiles.
     */
    public void setPaperList(List<PaperBean> paperList) {
        this.paperList = paperList;
        notifyDataSetChanged();
    }

    /**
     * With isAdd true the papers are appended to the list the adapter holds (the next page);
     * otherwise they replace it.
     */
    public void setPaperList(List<PaperBean> paperList, boolean isAdd) {
        if (isAdd) {
            // Appending grows the list object last passed in, so the caller's own list grows too;
            // that list must be non-null and modifiable, or addAll throws.
            this.paperList.addAll(paperList);
        } else {
            this.paperList = paperList;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return paperList == null ? 0 : paperList.size();
    }

    @Override
    public PaperBean getItem(int position) {
        return paperList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_exeact_paper, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final PaperBean paper = getItem(position);
        // Papers (type 1) and workbooks have their own empty cover; it also stands in while the
        // cover loads, so a recycled tile never keeps the previous picture.
        int emptyImage = paper.getType() == 1 ? R.mipmap.ic_empty_paper : R.mipmap.ic_empty_book;
        if (StringUtil.isNotEmpty(paper.getPracticeImg())) {
            // RGB_565 decodes at two bytes per pixel instead of four, halving cover memory at the
            // cost of transparency.
            Picasso.with(context).load(paper.getPracticeImg()).config(Bitmap.Config.RGB_565)
                    .placeholder(emptyImage).into(viewHolder.ivPaperPic);
        } else {
            // The empty cover also goes through Picasso, which cancels any earlier request for
            // this ImageView, so a slow download for the tile's previous paper cannot land here.
            Picasso.with(context).load(emptyImage).into(viewHolder.ivPaperPic);
        }
        viewHolder.tvPaperName.setText(paper.getPracticeName());
        viewHolder.tvPaperEdition.setText(paper.getTextbookPublishingHouse());
        viewHolder.tvPaperOrders.setText(HtmlUtil.fromHtmlForRed(paper.getOrders(), "人在做"));

        // Only the full library with an unsubscribed paper shows a price. For example, type 0 with
        // preferentialPrice 9.9 reads "￥9.9". Because the price is a double, 10 reads "￥10.0".
        boolean showPrice = type == 0 && !paper.isSubscribed();
        viewHolder.tvPaperSubscribe.setBackgroundResource(showPrice ? R.mipmap.icon_subscribe_no : R.mipmap.icon_subscribe_yes);
        viewHolder.tvPaperSubscribe.setText(showPrice ? "￥" + paper.getPreferentialPrice() : "已订阅");

        // A fresh listener per bind captures this position's paper, so a recycled tile opens the
        // paper it now shows.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("id", paper.getId());
                ActivityUtil.startActivity(intent, context, ExerciseDetailActivity.class);

                AnalyticsUtil.analyticsEvent(context, EvenId.exe_list_detail,
                        EvenUtil.getInstance().putParam("id", paper.getId()).build());
            }
        });
        return convertView;
    }

    static class ViewHolder {
        ImageView ivPaperPic;
        TextView tvPaperName;
        TextView tvPaperEdition;
        TextView tvPaperOrders;
        TextView tvPaperSubscribe;

        ViewHolder(View view) {
            ivPaperPic = (ImageView) view.findViewById(R.id.iv_paper_pic);
            tvPaperName = (TextView) view.findViewById(R.id.tv_paper_name);
            tvPaperEdition = (TextView) view.findViewById(R.id.tv_paper_edition);
            tvPaperOrders = (TextView) view.findViewById(R.id.tv_paper_orders);
            tvPaperSubscribe = (TextView) view.findViewById(R.id.tv_paper_subscribe);
        }
    }
}
