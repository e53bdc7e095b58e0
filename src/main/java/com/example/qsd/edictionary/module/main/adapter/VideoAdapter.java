/*
 * Lists VideoBean items in an AdapterView, showing each title and loading its image with Picasso
 * after rewriting the .png address to a small or pad variant. getView reuses recycled views
 * through a ViewHolder stored as a tag, binds with ButterKnife only on first inflation, and resets
 * the text and image on every call. setList swaps the whole backing list and notifies observers,
 * and getCount and getItem read whichever list is current.
 */
package com.example.qsd.edictionary.module.main.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.qsd.edictionary.R;
import com.example.qsd.edictionary.module.video.bean.VideoBean;
import com.example.qsd.edictionary.utils.StringUtil;
import com.example.qsd.edictionary.utils.Utils;
import com.squareup.picasso.Picasso;

import java.util.List;

public class VideoAdapter extends BaseAdapter {

    private Context context;
    /**
     * Held by reference, so a list passed to the constructor must not be null, or getCount throws
     * a NullPointerException.
     */
    private List<VideoBean> videos;

    public VideoAdapter(Context context, List<VideoBean> videos) {
        this.context = context;
        this.videos = videos;
    }

    public void setList(List<VideoBean> videos){
        this.videos = videos;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return videos.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the VideoBean itself, while getItemId only echoes the position.
        return videos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.video_item,null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        // Positions come from getCount, so they index the current list; replacing the list without
        // setList can break that link.
        VideoBean video = videos.get(position);
        holder.idIndexGalleryItemText.setText(video.getTitle());
        if (StringUtil.isNotEmpty(video.getImg())) {
            // RGB_565 halves memory per pixel compared with ARGB_8888 but drops transparency.
            Picasso.with(context).load(specialHandleUrl(video.getImg())).placeholder(R.mipmap.ic_empty_video)
                    .config(Bitmap.Config.RGB_565).into(holder.idIndexGalleryItemImage);
        } else {
            // Cancels any pending load for a recycled view so an earlier item's image cannot
            // replace the fallback icon later.
            Picasso.with(context).cancelRequest(holder.idIndexGalleryItemImage);
            holder.idIndexGalleryItemImage.setImageResource(R.mipmap.ic_empty_video);
        }
        return convertView;
    }

    static class ViewHolder{
        @BindView(R.id.item_video)
        LinearLayout itemVideo;
        @BindView(R.id.id_index_gallery_item_image)
        ImageView idIndexGalleryItemImage;
        @BindView(R.id.id_index_gallery_item_text)
        TextView idIndexGalleryItemText;

        ViewHolder(View view) {
            ButterKnife.bind(this,view);
        }
    }

    /**
     * Puts "-small", or "-pad" on a pad, in front of the first ".png", so "x/v.png" has index 3
     * and becomes "x/v-small.png". Addresses with no ".png", or starting with it, come back
     * unchanged.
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
}
