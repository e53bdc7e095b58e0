/*
 * Plays one video chosen by the "objectId" intent extra. It loads the video's detail from the
 * server and fills the player, title, like and play counts, date and text. It also lets the user
 * like the video once per screen and sends analytics for the like and for one type of player
 * event. JCVideoPlayer's static user-action listener is set when the detail arrives and cleared in
 * `onDestroy`. All videos are released in `onPause`, and the player gets the first chance to
 * handle back presses.
 */
package com.example.qsd.edictionary.module.video;

import android.os.Bundle;
import android.view.View;

import com.example.qsd.edictionary.R;
import com.example.qsd.edictionary.config.EvenUtil;
import com.example.qsd.edictionary.data.observer.DRRequestObserver;
import com.example.qsd.edictionary.module.base.BaseActivity;
import com.example.qsd.edictionary.module.video.bean.VideoBean;
import com.example.qsd.edictionary.module.video.view.VideoPlayView;
import com.example.qsd.edictionary.net.NetControllerFactory;
import com.example.qsd.edictionary.net.controller.VideoController;
import com.example.qsd.edictionary.utils.AnalyticsUtil;
import com.example.qsd.edictionary.utils.DateUtil;
import com.example.qsd.edictionary.utils.LogUtils;
import com.example.qsd.edictionary.utils.ProgressManager;
import com.example.qsd.edictionary.utils.StringUtil;
import com.example.qsd.edictionary.utils.ToastUtils;
import com.squareup.picasso.Picasso;

import fm.jiecao.jcvideoplayer_lib.JCUserActionStandard;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class VideoPlayActivity extends BaseActivity {
    /**
     * Read from the intent in `initData`. The detail request, the like request and both analytics
     * events use it.
     */
    private String mMemoryId;
    private VideoPlayView mView;
    private VideoController mController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_play);
        mView = new VideoPlayView(this);
        mController = NetControllerFactory.getInstance().getVideoController();

        initData();
    }

    private void initData() {
        // The dialog is closed in `handleData`, and `initView` ignores a null body.
        ProgressManager.showProgressDialog(this);
        mMemoryId = getIntent().getStringExtra("objectId");
        mController.getMemoryVideoDetail(mMemoryId, VideoBean.class)
                .subscribe(new DRRequestObserver<VideoBean>() {
                    @Override
                    public void handleData(VideoBean videoBean) {
                        super.handleData(videoBean);
                        ProgressManager.closeProgressDialog();
                        initView(videoBean);
                    }
                });
    }

    //点赞
    public void memoryLikes() {
        ProgressManager.showProgressDialog(this);
        mController.memoryLikes(mMemoryId, Object.class)
                .subscribe(new DRRequestObserver<Object>() {
                    @Override
                    public void handleData(Object object) {
                        super.handleData(object);
                        ProgressManager.closeProgressDialog();
                        ToastUtils.showShortToast("点赞成功");
                        // After a successful like, the checkbox stops taking clicks, so the like
                        // cannot be sent again from this screen.
                        mView.cbThumbsUp.setClickable(false);
                    }
                });

        // The event is sent as soon as the request is subscribed, without waiting for the reply,
        // and `likeResult` is always "1".
        AnalyticsUtil.analyticsEvent(this, "1015", EvenUtil.getInstance()
                .putParam("videoID", mMemoryId)
                .putParam("likeResult", "1")
                .build());
    }

    private void initView(VideoBean vedioinfoBean) {
        if (vedioinfoBean != null) {
            String title = vedioinfoBean.getTitle();
            mView.tvTitle.setText(title);//标题
            mView.videoPlayer.setUp(vedioinfoBean.getVideoUrl(), 0, title);//设置播放链接跟标题
            Picasso.with(this).load(vedioinfoBean.getImg()).into(mView.videoPlayer.thumbImageView);//设置首帧图
            // 播放监听
            JCVideoPlayer.setJcUserAction(new MyUserActionStandard());
            //判断是否点赞了
            int likes = vedioinfoBean.getLikes();
            // The checkbox always starts unchecked when the detail is shown.
            mView.cbThumbsUp.setChecked(false);
            //已点赞，设置不可点击
            if (false) {
                mView.cbThumbsUp.setClickable(false);
            }
            // For example, 12345 likes gives 1.2345. "#.0" with its default half-even rounding
            // turns this into "1.2", which shows as "1.2万赞". Exactly 10000 takes the else branch
            // and shows "10000赞". Locale.US keeps a dot as the decimal mark so `parseDouble` can
            // read the string back.
            if (likes > 10000) {
                DecimalFormat df = new DecimalFormat("#.0", new DecimalFormatSymbols(Locale.US));
                String formatIds = df.format(likes / 10000.0);
                double ids = Double.parseDouble(formatIds);
                mView.tvThumbsUp.setText(ids + "万赞");
            } else {
                mView.tvThumbsUp.setText(likes + "赞");
            }
            int views = vedioinfoBean.getViews();
            // Uses the same scaling as likes. For example, 250000 views becomes "25.0", which is
            // parsed to 25.0 and shown as "25.0万次播放".
            if (views > 10000) {
                DecimalFormat df = new DecimalFormat("#.0", new DecimalFormatSymbols(Locale.US));
                String player = df.format(views / 10000.0);
                double data = Double.parseDouble(player);
                mView.tvPlayer.setText(data + "万次播放");
            } else {
                mView.tvPlayer.setText(views + "次播放");
            }
            mView.tvPublishTime.setText(DateUtil.formatTime(vedioinfoBean.getCreateTime(), "yyyy年MM月dd日"));

            mView.tvVideoContent.setText(vedioinfoBean.getContent());//内容

            //数字密码视频，显示训练入口
            if (StringUtil.isSame(title, "数字密码上") || StringUtil.isSame(title, "数字密码下")) {
                mView.rlRightBrain.setVisibility(View.VISIBLE);
                mView.btnTrainNow.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releasing all videos stops playback whenever the screen leaves the foreground.
        JCVideoPlayer.releaseAllVideos();
    }

    @Override
    protected void onDestroy() {
        // The static listener is an inner-class instance that holds this activity, so it is
        // cleared before the activity is destroyed.
        JCVideoPlayer.setJcUserAction(null);
        super.onDestroy();
    }


    @Override
    public void onBackPressed() {
        // When the player handles the back press itself, the activity is not finished.
        if (JCVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    /**
     * 视频播放监听
     */
    class MyUserActionStandard implements JCUserActionStandard {
        @Override
        public void onEvent(int type, String url, int screen, Object... objects) {
            // `objects[0]` is read only when there are arguments, so an empty varargs call logs an
            // empty title.
            LogUtils.i("USER_EVENT==" + type + " title is : " + (objects.length == 0 ? "" : objects[0]) + " url is : " + url + " screen is : " + screen);
            // Only events of type 3 are reported, together with the player's current position at
            // the time the event fires.
            if (type == 3) {
                EvenUtil evenUtil = EvenUtil.getInstance()
                        .putParam("videoID", mMemoryId)
                        .putParam("playTimeCount", mView.videoPlayer.getCurrentPositionWhenPlaying() + "");
                AnalyticsUtil.analyticsEvent(VideoPlayActivity.this, "1014", evenUtil.build());
            }
        }
    }

}
