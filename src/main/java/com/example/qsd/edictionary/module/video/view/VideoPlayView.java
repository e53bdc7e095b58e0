/*
 * Holds the views of the video playback screen: the player, like and play counts, publish time,
 * description, tips and training section. Its two click handlers send the work elsewhere. The
 * thumbs-up box calls the activity's memoryLikes, and the train button opens MemoryActivity. The
 * fields are public so the activity can fill them with data itself.
 */
package com.example.qsd.edictionary.module.video.view;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.qsd.edictionary.R;
import com.example.qsd.edictionary.common.BaseView;
import com.example.qsd.edictionary.module.memory.MemoryActivity;
import com.example.qsd.edictionary.module.video.VideoPlayActivity;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

public class VideoPlayView extends BaseView {
    @BindView(R.id.iv_video_icon)
    public ImageView ivVideoIcon;
    @BindView(R.id.video_player)
    public JCVideoPlayerStandard videoPlayer;
    @BindView(R.id.iv_video_play)
    public ImageView ivVideoPlay;
    @BindView(R.id.rl_video_player)
    public RelativeLayout rlVideoPlayer;
    @BindView(R.id.cb_thumbs_up)
    public CheckBox cbThumbsUp;
    @BindView(R.id.tv_thumbs_up)
    public TextView tvThumbsUp;
    @BindView(R.id.iv_player)
    public ImageView ivPlayer;
    @BindView(R.id.tv_player)
    public TextView tvPlayer;
    @BindView(R.id.rl_video_play_info)
    public RelativeLayout rlVideoPlayInfo;
    @BindView(R.id.tv_publish_time)
    public TextView tvPublishTime;
    @BindView(R.id.divide)
    public View divide;
    @BindView(R.id.tv_video_content)
    public TextView tvVideoContent;
    @BindView(R.id.rl_video_detail)
    public LinearLayout rlVideoDetail;
    @BindView(R.id.tv_tips)
    public TextView tvTips;
    @BindView(R.id.tv_tips_content)
    public TextView tvTipsContent;
    @BindView(R.id.tv_train)
    public TextView tvTrain;
    @BindView(R.id.rl_right_brain)
    public RelativeLayout rlRightBrain;
    @BindView(R.id.btn_train_now)
    public Button btnTrainNow;

    /**
     * Needed so the thumbs-up handler can call back into the activity.
     */
    private VideoPlayActivity mActivity;

    public VideoPlayView(VideoPlayActivity activity) {
        mActivity = activity;
        mContent = activity;
        // Fields are looked up in the activity's current layout, so the content view must be set
        // before this constructor runs.
        ButterKnife.bind(this, activity);

    }

    @OnClick(R.id.btn_train_now)
    public void onTrainNowClick(View view) {
        // The activity is started with no extras.
        Intent intent = new Intent(mContent, MemoryActivity.class);

        mContent.startActivity(intent);
    }

    /**
     * By the time this runs, the CheckBox has already toggled its own checked state, so
     * memoryLikes sees the new state.
     */
    @OnClick(R.id.cb_thumbs_up)
    public void onThumbsUpClick(View view) {
        mActivity.memoryLikes();
    }
}
