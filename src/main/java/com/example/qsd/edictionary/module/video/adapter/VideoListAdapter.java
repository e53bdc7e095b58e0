/*
 * Feeds a list of VideoBean items into an AdapterView, drawing each item as a cover image, title
 * and view count. One of two row layouts is chosen by the search flag. Rows are recycled through a
 * ViewHolder kept in the view's tag. A click on a row opens VideoPlayActivity for that item.
 * setVideoList either swaps the backing list or appends to it, then asks the view to redraw.
 */
package com.example.qsd.edictionary.module.video.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.qsd.edictionary.R;
import com.example.qsd.edictionary.module.video.VideoPlayActivity;
import com.example.qsd.edictionary.module.video.bean.VideoBean;
import com.example.qsd.edictionary.utils.StringUtil;
import com.example.qsd.edictionary.widget.RoundImageView;
import com.squareup.picasso.Picasso;

import java.util.List;

public class VideoListAdapter extends BaseAdapter {
    private Context context;
    private List<VideoBean> bottomVideo;
    /**
     * Fixed at construction; true selects the search row layout, and the two-argument constructor
     * leaves it false.
     */
    private boolean isSearch;

    public VideoListAdapter(Context context, List<VideoBean> bottomVideo) {
        this.context = context;
        this.bottomVideo = bottomVideo;
    }

    public VideoListAdapter(Context context, List<VideoBean> bottomVideo, boolean isSearch) {
        this.context = context;
        this.bottomVideo = bottomVideo;
        this.isSearch = isSearch;
    }

    /**
     * With isAdd true, the new items are appended to the list already held, which may be the
     * caller's own list. With isAdd false, the held list is replaced by the given one.
     */
    public void setVideoList(List<VideoBean> bottomVideo, boolean isAdd) {
        if (isAdd) {
            this.bottomVideo.addAll(bottomVideo);
        } else {
            this.bottomVideo = bottomVideo;
        }

        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the view shows no rows instead of failing.
        return bottomVideo == null ? 0 : bottomVideo.size();
    }

    @Override
    public Object getItem(int i) {
        return bottomVideo.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is just the position, so ids are not stable when items are added or removed.
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // A null convertView means a new row: inflate it and attach a holder through setTag, so
        // later recycled rows can reuse the bound views.
        if (convertView == null) {
            if (isSearch) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_video_list_search, viewGroup, false);
            } else {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_video_list, viewGroup, false);
            }
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final VideoBean video = bottomVideo.get(i);
        // A recycled row may still have a cover load pending for its old item. Cancelling that
        // load and resetting to the placeholder keeps the old cover from appearing on the new
        // item.
        Picasso.with(context).cancelRequest(viewHolder.videoCover);
        viewHolder.videoCover.setImageResource(R.mipmap.ic_empty_video);
        // Items without an image URL keep the placeholder and no request is started.
        if (StringUtil.isNotEmpty(video.getImg())) {
            Picasso.with(context)
                    .load(video.getImg())
                    .config(Bitmap.Config.RGB_565)
                    .placeholder(R.mipmap.ic_empty_video)
                    .into(viewHolder.videoCover);
        }
        viewHolder.videoName.setText(video.getTitle());
        // Shows the count followed by a fixed Chinese suffix, e.g. 42 becomes "42人浏览".
        viewHolder.videoPlay.setText(video.getViews() + "人浏览");

        // The listener is replaced on every bind, so a recycled row opens the item it shows now
        // and not the one it was first made for.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, VideoPlayActivity.class);
                intent.putExtra("objectId", video.getId());
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    class ViewHolder {

        @BindView(R.id.video_cover)
        RoundImageView videoCover;
        @BindView(R.id.video_name)
        TextView videoName;
        @BindView(R.id.video_play)
        TextView videoPlay;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }
}
