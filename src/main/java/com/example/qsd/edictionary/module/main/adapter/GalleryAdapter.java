/*
 * Feeds a RecyclerView with one card per VideoBean, showing its title and a Picasso-loaded image
 * whose .png address is first rewritten to a size variant chosen by whether the device counts as a
 * pad. onCreateViewHolder inflates gallery_item and FirstViewHolder looks up its three views once,
 * and onBindViewHolder then fills them for each position. Callers may replace the list through
 * setList, which redraws everything, and may register a click listener at any time, since each
 * click reads the field when it happens.
 */
package com.example.qsd.edictionary.module.main.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.qsd.edictionary.R;
import com.example.qsd.edictionary.module.video.bean.VideoBean;
import com.example.qsd.edictionary.utils.StringUtil;
import com.example.qsd.edictionary.utils.Utils;
import com.squareup.picasso.Picasso;

import java.util.List;

public class GalleryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<VideoBean> videos;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.gallery_item, parent, false);

        return new FirstViewHolder(view);
    }

    /**
     * FirstViewHolder绑定的地方
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because onCreateViewHolder only ever creates FirstViewHolder.
        FirstViewHolder viewHolder = (FirstViewHolder)holder;
        // With an empty list getItemCount is 0, so RecyclerView should not bind at all; this check
        // just skips the work if it does.
        if(videos.size() != 0){
            VideoBean video = videos.get(position);
            viewHolder.titleText.setText(video.getTitle());
            if (StringUtil.isNotEmpty(video.getImg())) {
                // RGB_565 uses two bytes per pixel and no alpha, about half the memory of
                // ARGB_8888; the placeholder shows until the download finishes.
                Picasso.with(context).load(specialHandleUrl(video.getImg())).placeholder(R.mipmap.ic_empty_video)
                        .config(Bitmap.Config.RGB_565).into(viewHolder.imageView);
            } else {
                // A recycled holder may still have a load pending for an earlier item, and
                // cancelling it stops that image landing on this card after the fallback icon is
                // set.
                Picasso.with(context).cancelRequest(viewHolder.imageView);
                viewHolder.imageView.setImageResource(R.mipmap.ic_empty_video);
            }
            // The listener reports the position captured at bind time, and a fresh listener
            // replaces the old one on every bind.
            viewHolder.linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(v, position);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    private class FirstViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageView;
        private TextView titleText;
        private LinearLayout linearLayout;

        public FirstViewHolder(View itemView) {
            super(itemView);
            linearLayout = itemView.findViewById(R.id.item_video);
            imageView = itemView.findViewById(R.id.id_index_gallery_item_image);
            titleText = itemView.findViewById(R.id.id_index_gallery_item_text);
        }
    }

    public GalleryAdapter(Context context,List<VideoBean> videos) {
        this.context = context;
        this.videos = videos;
    }

    /**
     * The list is held by reference, not copied, so later changes to it also need a notify call.
     */
    public void setList(List<VideoBean> videos){
        this.videos = videos;
        notifyDataSetChanged();
    }

    /**
     * Inserts a suffix before the first ".png", for example "a/b.png" has index 3 and becomes
     * "a/b-small.png", or "a/b-pad.png" on a pad. Addresses without ".png" (index -1) or starting
     * with it (index 0) come back unchanged.
     */
    private String specialHandleUrl(String url) {
        int index = url.indexOf(".png");
        if (index > 0) {
            String addPath = "-small";
            if (Utils.isPad(context)) {
                addPath = "-pad";
            }
            url = url.substring(0, index) + addPath + url.substring(index);
        }
        return url;
    }

    // 自定义一个接口
    public interface onRecyclerViewItemClickListener {
        void onItemClick(View view, int data);
    }

    // 声明一个自定义的接口对象
    private onRecyclerViewItemClickListener itemClickListener = null;

    // 设置监听器的方法, 在Adapter类中
    public void setOnItemClickListener(onRecyclerViewItemClickListener listener) {
        this.itemClickListener = listener;
    }
}
