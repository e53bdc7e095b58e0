/*
 * Controls the video list screen: the title bar, a top-video image switched by three radio tabs,
 * and a grid of videos. The tabs read the activity's topVideo list and store the chosen item's id
 * as the image's tag. A click on the image reads that tag back to open VideoPlayActivity. Every
 * handler does nothing while topVideo is empty.
 */
package com.example.qsd.edictionary.module.video.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.qsd.edictionary.R;
import com.example.qsd.edictionary.common.BaseView;
import com.example.qsd.edictionary.module.video.VideoListActivity;
import com.example.qsd.edictionary.module.video.VideoPlayActivity;
import com.squareup.picasso.Picasso;

public class VideoListView extends BaseView {
    @BindView(R.id.iv_top_video)
    public ImageView ivTopVideo;
    @BindView(R.id.rb_video_opening)
    public RadioButton rbVideoOpening;
    @BindView(R.id.rb_video_collection)
    public RadioButton rbVideoCollection;
    @BindView(R.id.rb_video_memory)
    public RadioButton rbVideoMemory;
    @BindView(R.id.radio_group_main)
    public RadioGroup radioGroupMain;
    @BindView(R.id.video_grid)
    public GridView videoGrid;

    /**
     * Kept so the handlers can read the activity's topVideo list.
     */
    private VideoListActivity mActivity;

    public VideoListView(VideoListActivity video) {
        mActivity = video;
        mContent = video;
        // The activity's own layout is the source for these fields and for the tvTitle used next.
        ButterKnife.bind(this, video);
        tvTitle.setText(R.string.video_list_title);
    }

    @OnClick(R.id.iv_top_video)
    public void onTopVideoClick(View view) {
        // Nothing is shown or stored for the top slot until topVideo has items.
        if (mActivity.topVideo.size() == 0) {
            return;
        }
        // The tag is the id stored by onTopChangeClick, so a tab must have been chosen before the
        // image opens a video.
        enterVideoPlay(view.getTag().toString());
    }

    @OnClick({R.id.rb_video_opening, R.id.rb_video_collection, R.id.rb_video_memory})
    public void onTopChangeClick(View view) {
        if (mActivity.topVideo.size() == 0) {
            return;
        }
        // The group's background is swapped to show which of the three tabs is selected.
        switch (view.getId()) {
            case R.id.rb_video_opening:
                radioGroupMain.setBackgroundResource(R.mipmap.icon_video_left_selected);
                break;
            case R.id.rb_video_collection:
                radioGroupMain.setBackgroundResource(R.mipmap.icon_video_middle_selected);
                break;
            case R.id.rb_video_memory:
                radioGroupMain.setBackgroundResource(R.mipmap.icon_video_right_selected);
                break;
            default:
                break;
        }
        try {
            // Each tab's tag is read as an index into topVideo, e.g. tag "2" gives
            // topVideo.get(2). An index past the end of the list also lands in the catch below.
            int type = Integer.parseInt(view.getTag().toString());
            // Stores the chosen video's id on the image, so the next image click opens this video.
            ivTopVideo.setTag(mActivity.topVideo.get(type).getId());
            Picasso.with(mActivity)
                    .load(mActivity.topVideo.get(type).getImg())
                    .placeholder(R.mipmap.example)
                    .config(Bitmap.Config.RGB_565)
                    .into(ivTopVideo);
        } catch (Exception e) {
            // a missing or invalid tag leaves the top video unchanged
        }

    }

    /**
     * Passes the id under the "objectId" extra, the same key the list adapter uses.
     */
    private void enterVideoPlay(String memoryId) {
        Intent intent = new Intent(mContent, VideoPlayActivity.class);
        intent.putExtra("objectId", memoryId);
        mContent.startActivity(intent);
    }
}
