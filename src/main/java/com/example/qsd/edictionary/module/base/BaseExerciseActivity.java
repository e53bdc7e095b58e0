/*
 * Base activity for exercise screens, with a title bar holding back and right-action buttons and
 * an Anticlockwise timer. initView binds these through ButterKnife, so it must be called after a
 * layout with those ids has been set. Button clicks, timer expiry and horizontal flings go to
 * mFragment.mView; they are ignored while mFragment is null. mStarted and mComplete track the
 * timer: tapping it switches between pause and resume until the time runs out, and after that taps
 * do nothing.
 */
package com.example.qsd.edictionary.module.base;

import android.annotation.SuppressLint;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.qsd.edictionary.R;
import com.example.qsd.edictionary.module.Exercise.bean.ExerciseParameter;
import com.example.qsd.edictionary.module.Exercise.fragmnet.ExerciseMainFragment;
import com.example.qsd.edictionary.utils.DimensionsUtil;
import com.example.qsd.edictionary.utils.DrawablesUtil;
import com.example.qsd.edictionary.utils.LogUtils;
import com.example.qsd.edictionary.utils.MediaPlayerUtil;
import com.example.qsd.edictionary.utils.MyDialogUtil;
import com.example.qsd.edictionary.widget.Anticlockwise;

@SuppressLint("Registered")
public class BaseExerciseActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_left_back)
    ImageView ivLeftBack;
    @BindView(R.id.iv_right_operation)
    ImageView ivRightOperation;
    @BindView(R.id.timer)
    Anticlockwise timer;

    protected ExerciseMainFragment mFragment;
    /**
     * True while the timer runs; set by startTime and restartTime, cleared by pauseTime.
     */
    private boolean mStarted;
    /**
     * Set when the timer completes and never cleared, so the timer can no longer be toggled.
     */
    private boolean mComplete;
    private GestureDetector mDetector;
    /**
     * Limits showLeftRightGuideDialog to one dialog per initView call.
     */
    private boolean mFirstGuide;
    /**
     * After a pause this holds the timestamp in milliseconds; after the next resume it holds the
     * length of that break.
     */
    private long mPauseTime;

    protected void initView() {
        mFirstGuide = true;
        // Must come before the listener setup below, because timer is null until the views are
        // bound.
        ButterKnife.bind(this);
        timer.setOnTimeCompleteListener(new Anticlockwise.OnTimeCompleteListener() {
            @Override
            public void onTimeComplete() {
                // Acts only when a fragment is attached: it stops the timer, locks the toggle
                // through mComplete, then tells the view the time ran out.
                if (mFragment != null) {
                    pauseTime();
                    mComplete = true;
                    mFragment.mView.timeOut();
                }
            }
        });
        mDetector = new GestureDetector(this, new ExeOnGestureListener());
        // When the "parameter" extra is absent, MediaPlayerUtil.playerReadyGo is skipped.
        ExerciseParameter mParameter = (ExerciseParameter) getIntent().getSerializableExtra("parameter");
        if (mParameter != null) {
            MediaPlayerUtil.playerReadyGo(mParameter.getGradeId());
        }
    }

    public void setTopTitle(String title) {
        tvTitle.setText(title);
    }

    public long getCountTime() {
        return timer.getCountTime();
    }

    public String getPauseTime() {
        // Integer division truncates to whole seconds, so 2999 ms gives "2".
        return String.valueOf(mPauseTime / 1000);
    }

    public void startTime() {
        mStarted = true;
        timer.reStart();
    }

    /**
     * Same as calling initTime and then startTime: resets the mode and base first, then runs the
     * timer.
     */
    public void startTime(boolean isCountDown, long base) {
        initTime(isCountDown, base);
        startTime();
    }

    public void initTime(boolean isCountDown, long base) {
        DrawablesUtil.setStartDrawable(timer, R.mipmap.icon_time_pause, 11, 14);
        timer.initTime(isCountDown, base);
    }

    public void restartTime(){
        mStarted = true;
        // Unlike startTime, this calls onResume on the timer rather than reStart.
        timer.onResume();
        DrawablesUtil.setStartDrawable(timer, R.mipmap.icon_time_pause, 11, 14);

    }

    public void pauseTime() {
        mStarted = false;
        timer.onPause();
        DrawablesUtil.setStartDrawable(timer, R.mipmap.icon_time_start, 11, 14);
    }

    @OnClick(R.id.iv_left_back)
    void leftBackClick(View view) {
        if (mFragment != null) {
            mFragment.mView.leftBackClick(view);
        }
    }

    @OnClick(R.id.iv_right_operation)
    void rightOperationClick(View view) {
        if (mFragment != null) {
            mFragment.mView.rightOperationClick(view);
        }
    }

    @OnClick(R.id.timer)
    void startOrPauseClick() {
        // After time-out the timer stays paused and taps are ignored.
        if (mComplete){
            return;
        }
        if (mStarted) {
            pauseTime();
            // Example: a pause at 10000 ms stores 10000; a resume at 13000 ms stores 3000, which
            // getPauseTime reports as "3". The next pause overwrites it with a timestamp again.
            mPauseTime = System.currentTimeMillis();
        } else {
            mPauseTime = System.currentTimeMillis() - mPauseTime;
            restartTime();
        }
        if (mFragment != null) {
            // mStarted is already the new state here: false just after pausing, true just after
            // resuming.
            mFragment.mView.restBreak(mStarted);
        }
    }

    public void setRightVisibility(int visibility) {
        if (visibility == View.GONE) {
            // Only GONE adds the 20 dp end padding; any other value leaves the padding as it is.
            timer.setPadding(0, 0, DimensionsUtil.dip2px(this, 20), 0);
        }
        ivRightOperation.setVisibility(visibility);
    }

    public void setTimeVisibility(int visibility){
        timer.setVisibility(visibility);
    }

    /**
     * 只显示第一次进入左右滑的提示
     */
    public void showLeftRightGuideDialog() {
        // This flag blocks repeat dialogs only within this instance; the key passed below is the
        // preference key named in the existing comment.
        if (mFirstGuide){
            mFirstGuide = false;
            // first_enter_left_right_pages 为sharedPreferences的key
            MyDialogUtil.showGuideDialog(this,
                    "first_enter_left_right_pages",
                    5);
        }
    }

    public boolean onScrollTouchEvent(MotionEvent motionEvent){
        // Returns the detector's result, which is true when the gesture listener consumed the
        // event.
        return mDetector.onTouchEvent(motionEvent);
    }

    public class ExeOnGestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onDown(MotionEvent e) {
            LogUtils.i("onDown");
            // GestureDetector reports onFling for a gesture only when onDown returned true.
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            LogUtils.i("onFling");
            // Distance in pixels and velocity in pixels per second.
            int minX = 100;
            int mSwipeVelocityX = 10;
            boolean swipe = false;
            float x = Math.abs(e1.getRawX() - e2.getRawX());
            float y = Math.abs(e1.getRawY() - e2.getRawY());
            // The gesture counts as horizontal when the finger moved further in x than in y, or
            // otherwise when the x velocity was larger.
            swipe = x > y;
            if(!swipe) {
                swipe = Math.abs(velocityX) > Math.abs(velocityY);
            }
            // A move left of more than 100 px goes to nextSubject; for example, down at x 500 and
            // up at x 350 gives 150. A move right of more than 100 px goes to upSubject. Both
            // branches return true even when no fragment is attached.
            if (e1.getRawX() - e2.getRawX() > minX && Math.abs(velocityX) > mSwipeVelocityX && swipe) {
                if (mFragment != null) {
                    mFragment.mView.nextSubject();
                }
                return true;
            } else if (e2.getRawX() - e1.getRawX() > minX && Math.abs(velocityX) > mSwipeVelocityX && swipe) {
                if (mFragment != null) {
                    mFragment.mView.upSubject();
                }
                return true;
            } else {
                return false;
            }
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            LogUtils.i("onScroll=" + distanceX + "\t" + distanceY);
            // Returning false leaves scroll events unconsumed.
            return false;
        }
    }
}
