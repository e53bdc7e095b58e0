/*
 * Binds the home screen's widgets and routes their events. Clicks on the tiles, search bar and
 * message icon each open one activity, and two of them also log an analytics event. Item clicks on
 * the subject grid and the memory-video grid pass the position to the fragment. Touches on the
 * scroll view recolor the header. The fragment and its activity are captured in the constructor,
 * before ButterKnife.bind fills the fields, and every handler uses one or both of them.
 */
package com.example.qsd.edictionary.module.main.view;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindArray;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;
import butterknife.OnTouch;

import com.example.qsd.edictionary.R;
import com.example.qsd.edictionary.config.EvenUtil;
import com.example.qsd.edictionary.module.concentration.ConcentrationActivity;
import com.example.qsd.edictionary.module.course.MyCourseActivity;
import com.example.qsd.edictionary.module.main.exe.ExerciseActivity;
import com.example.qsd.edictionary.module.main.home.MainFragment;
import com.example.qsd.edictionary.module.memory.MemoryActivity;
import com.example.qsd.edictionary.module.message.MessageCenterActivity;
import com.example.qsd.edictionary.module.search.SearchActivity;
import com.example.qsd.edictionary.module.video.VideoListActivity;
import com.example.qsd.edictionary.utils.ActivityUtil;
import com.example.qsd.edictionary.utils.AnalyticsUtil;
import com.example.qsd.edictionary.widget.ExpandableGridView;
import com.gc.flashview.FlashView;

import java.io.Serializable;

public class MainView{
    @BindView(R.id.search_words_re)
    public RelativeLayout searchWordsRe;
    @BindView(R.id.scroll)
    public ScrollView scrollView;
    @BindView(R.id.fore_main)
    public LinearLayout foreMain;
    @BindView(R.id.re_main)
    public RelativeLayout reMain;
    @BindView(R.id.nine_gride)
    public ExpandableGridView nineGride;
    @BindView(R.id.recy_main)
    public RecyclerView recyMain;
    @BindView(R.id.message_image)
    public ImageView messageImage;
    @BindView(R.id.memory_video_grid)
    public ExpandableGridView memoryVideoGrid;
    @BindView(R.id.yaoqing)
    public ImageView yaoqing;
    @BindView(R.id.xunlian)
    public ImageView xunlian;
    @BindView(R.id.my_course)
    public ImageView myCourse;
    @BindView(R.id.my_video)
    public ImageView myVideo;
    @BindView(R.id.re_yaoqing)
    public RelativeLayout reYaoqing;
    @BindView(R.id.re_xunlian)
    public RelativeLayout reXunlian;
    @BindView(R.id.re_mycourse)
    public RelativeLayout reMycourse;
    @BindView(R.id.re_myvideo)
    public RelativeLayout reMyvideo;
    @BindView(R.id.flashview_main)
    public FlashView flashviewMain;
    @BindView(R.id.nine)
    public ImageView nine;
    @BindView(R.id.re_nine)
    public RelativeLayout reNine;
    @BindView(R.id.message_image_point)
    public ImageView messageImagePoint;
    @BindView(R.id.more_video)
    public TextView moreVideo;

    /**
     * Used to reach fragment data and to start activities from the fragment rather than from the
     * activity.
     */
    private MainFragment mFragment;
    private FragmentActivity mActivity;

    @BindArray(R.array.main_subject)
    public int[] mainSubject;
    /**
     * Indexed by grid position in onItemClick, so it must have an entry at every position the
     * subject grid can report.
     */
    @BindArray(R.array.main_subject_title)
    public String[] mainSubjectTitle;
    @BindArray(R.array.main_subject_cz)
    public String[] mainSubjectCZ;
    @BindArray(R.array.main_subject_gz)
    public String[] mainSubjectGZ;

    public MainView(MainFragment mFragment, View mView) {
        this.mFragment = mFragment;
        // The activity is captured once, here, and reused by every handler afterwards.
        mActivity = mFragment.getActivity();

        ButterKnife.bind(this, mView);
    }

    @OnClick({R.id.re_mycourse, R.id.re_myvideo, R.id.re_xunlian,
            R.id.re_yaoqing, R.id.more_video, R.id.search_words_re, R.id.message_image})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.re_mycourse://我的课程
                ActivityUtil.startActivity(mActivity, MyCourseActivity.class);
                AnalyticsUtil.analyticsEvent(mActivity,"1038");

                break;
            case R.id.re_myvideo://练习库
                ActivityUtil.startActivity(mActivity, ExerciseActivity.class);
                AnalyticsUtil.analyticsEvent(mActivity,"1039");
                break;
            case R.id.re_xunlian://记忆训练
                ActivityUtil.startActivity(mActivity, MemoryActivity.class);
                break;
            case R.id.re_yaoqing://专注训练
                ActivityUtil.startActivity(mActivity, ConcentrationActivity.class);
                break;
            case R.id.more_video://更多
                Intent intent = new Intent();
                // getIndexMemory is cast to Serializable so it can travel as the "bean" extra.
                // Unlike the other cases, this activity is started through the fragment.
                intent.putExtra("bean", (Serializable) mFragment.getIndexMemory);
                ActivityUtil.startActivity(intent, mFragment, VideoListActivity.class);
                break;
            case R.id.search_words_re: //搜索框点击事件
                ActivityUtil.startActivity(mActivity, SearchActivity.class);
                break;
            case R.id.message_image: //消息中心
                ActivityUtil.startActivity(mActivity, MessageCenterActivity.class);
                break;
            default:
                break;
        }
    }

    @OnTouch(R.id.scroll)
    public boolean onScrollViewTouch(View view, MotionEvent event) {
        // Only move, up and cancel events update the header; down events pass through without a
        // change.
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // At scroll offset 0 the header is transparent; any other offset paints it with
                // main_theme_green.
                if (view.getScrollY() == 0) {
                    reMain.setBackgroundColor(Color.TRANSPARENT);
                } else {
                    reMain.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.main_theme_green));
                }
                break;
        }

        // Returning false leaves the event unconsumed, so the ScrollView still handles it and
        // scrolls.
        return false;
    }

    @OnItemClick(R.id.nine_gride)
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 opens MyCourseActivity with a fixed objectId of "1" and that position's
        // title; every other position goes to the fragment's judgeSubject.
        if (position == 0) {//常规课程标记
            Intent intent = new Intent();
            intent.putExtra("title", mainSubjectTitle[position]);
            intent.putExtra("objectId", "1");
            intent.putExtra("analyticsPageId", "englishCourseList");
            ActivityUtil.startActivity(intent, mFragment, MyCourseActivity.class);
        } else {
            mFragment.judgeSubject(position);
        }

        // Subject ids sent to analytics are one-based: grid position 2 is logged as "3". The event
        // is logged for position 0 as well.
        EvenUtil param = EvenUtil.getInstance().putParam("subjectId", String.valueOf(position + 1));
        AnalyticsUtil.analyticsEvent(mActivity,"1041", param.build());
    }

    @OnItemClick(R.id.memory_video_grid)
    public void onVideoClick(AdapterView<?> parent, View view, int position, long id){
        // Only the position is passed on; the fragment's searchVideo decides what to open.
        mFragment.searchVideo(position);
    }
}
