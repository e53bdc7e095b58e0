/*
 * Shows a video screen with a row of up to three headline videos passed in through the intent and
 * a grid of videos fetched from the server. `onCreate` sets the layout, builds the view holder and
 * controller, fills the top row synchronously from the intent, and then starts the request. The
 * grid adapter is created only when the response arrives.
 */
package com.example.qsd.edictionary.module.video;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.RadioButton;

import com.example.qsd.edictionary.R;
import com.example.qsd.edictionary.data.observer.DRRequestObserver;
import com.example.qsd.edictionary.module.base.BaseActivity;
import com.example.qsd.edictionary.module.video.adapter.VideoListAdapter;
import com.example.qsd.edictionary.module.video.bean.VideoBean;
import com.example.qsd.edictionary.module.video.bean.VideoListBean;
import com.example.qsd.edictionary.module.video.view.VideoListView;
import com.example.qsd.edictionary.net.NetControllerFactory;
import com.example.qsd.edictionary.net.controller.VideoController;
import com.example.qsd.edictionary.utils.ProgressManager;
import com.example.qsd.edictionary.utils.Utils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class VideoListActivity extends BaseActivity {
    /**
     * Filled from the response's records, and the same list instance is handed to the grid
     * adapter.
     */
    public List<VideoBean> bottomVideo = new ArrayList();
    public List<VideoBean> topVideo = new ArrayList();
    private VideoController mController;
    private VideoListView mView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_list);
        mView = new VideoListView(VideoListActivity.this);
        mController = NetControllerFactory.getInstance().getVideoController();
        initIntentParams();
        initData();
    }

    private void initIntentParams() {
        // The "bean" extra is read as a serialized list with an unchecked cast. If it is missing
        // or empty, `topVideo` stays empty and the top row is left as the layout defines it.
        List<VideoBean> videoBeans = (List<VideoBean>) getIntent().getSerializableExtra("bean");
        if (videoBeans != null && videoBeans.size() > 0) {
            topVideo.addAll(videoBeans);
            loadTopVideo();
        }
    }

    private void initData() {
        ProgressManager.showProgressDialog(VideoListActivity.this);
        // Asks for the first page of 20 records. The progress dialog shown above is closed only
        // inside `handleData`.
        mController.getMemorySeriesVideo("", false, 1, 20, VideoListBean.class)
                .subscribe(new DRRequestObserver<VideoListBean>() {
                    @Override
                    public void handleData(VideoListBean videoListBean) {
                        super.handleData(videoListBean);
                        ProgressManager.closeProgressDialog();
                        // A null body adds nothing, so no adapter is set and the grid stays empty.
                        if (videoListBean != null) {
                            bottomVideo.addAll(videoListBean.getRecords());
                            loadBottomVideo();
                        }
                    }
                });
    }


    private void loadBottomVideo() {
        VideoListAdapter adapter = new VideoListAdapter(VideoListActivity.this, bottomVideo);
        mView.videoGrid.setAdapter(adapter);
        // Phones get two columns. On a tablet, the column count from the layout is kept.
        if (!Utils.isPad(VideoListActivity.this)) {
            mView.videoGrid.setNumColumns(2);
        }
    }

    private void loadTopVideo() {
        for (int i = 0; i < topVideo.size(); i++) {
            // At most three buttons are filled. For example, with 5 videos only indexes 0, 1 and 2
            // are used, and the radio group must have at least min(size, 3) RadioButton children.
            if (i >= 3) break;
            RadioButton button = (RadioButton) mView.radioGroupMain.getChildAt(i);
            // The tag is the video's index in `topVideo`, so a handler can map a checked button
            // back to its video.
            button.setTag(i);
            button.setText(topVideo.get(i).getTitle());
            if (i == 0) {
                // Only the first video's image is loaded, and its id is stored on the image view
                // as the tag. RGB_565 uses 2 bytes per pixel instead of the 4 bytes of ARGB_8888.
                mView.ivTopVideo.setTag(topVideo.get(i).getId());
                Picasso.with(VideoListActivity.this)
                        .load(topVideo.get(i).getImg())
                        .placeholder(R.mipmap.example)
                        .config(Bitmap.Config.RGB_565)
                        .into(mView.ivTopVideo);
            }
        }

    }
}
