/*
 * Runs one round of the concentration game. It reads the mode index and grid size from the
 * launching intent and plays a countdown animation. It then builds the grid through GameAdapter
 * and starts two clocks: a Chronometer for whole seconds and a Timer that ticks a 0–99 hundredths
 * counter every 10 ms. The Timer thread only bumps mCount and sends message 273, and handleMessage
 * writes the two-digit fraction into the millisecond view and its tag. When the adapter reports
 * the finish, both clocks stop, the elapsed time is posted and the returned GameResult fills a
 * finish dialog. The dialog's restart button reloads the scores and replays the countdown.
 */
package com.example.qsd.edictionary.module.concentration.view;

import android.content.DialogInterface;
import android.os.Message;
import android.os.SystemClock;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.Chronometer;
import android.widget.CompoundButton;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.example.qsd.edictionary.R;
import com.example.qsd.edictionary.common.BaseView;
import com.example.qsd.edictionary.data.observer.DRRequestObserver;
import com.example.qsd.edictionary.module.base.BaseHandler;
import com.example.qsd.edictionary.module.concentration.ConcentrationGameActivity;
import com.example.qsd.edictionary.module.concentration.adapter.GameAdapter;
import com.example.qsd.edictionary.module.concentration.bean.DifficultyBean;
import com.example.qsd.edictionary.module.concentration.bean.GameResult;
import com.example.qsd.edictionary.module.dialog.CustomDialogGameFinish;
import com.example.qsd.edictionary.net.NetControllerFactory;
import com.example.qsd.edictionary.utils.DateUtil;
import com.example.qsd.edictionary.utils.MediaPlayerUtil;
import com.example.qsd.edictionary.utils.MyDialogUtil;
import com.example.qsd.edictionary.utils.ProgressManager;
import com.example.qsd.edictionary.utils.SPUtils;
import com.example.qsd.edictionary.utils.SpanUtils;
import com.example.qsd.edictionary.utils.StringUtil;
import com.example.qsd.edictionary.widget.ExpandableGridView;
import com.example.qsd.edictionary.widget.LoadingSurfaceView;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Acts as its own handler callback, so the Timer's background ticks reach the views through
 * mHandler.
 */
public class ConcentrationGameView extends BaseView implements BaseHandler.HandleCallBack {
    @BindString(R.string.concentration_game_format)
    String format;

    @BindView(R.id.rl_bg)
    View rlBg;
    @BindView(R.id.grid_view)
    ExpandableGridView gridView;
    @BindView(R.id.scroll_view)
    ScrollView scrollView;
    @BindView(R.id.timer)
    public Chronometer timer;
    @BindView(R.id.millisecond)
    TextView millisecond;
    @BindView(R.id.rl_time)
    View rlTime;
    @BindView(R.id.ll_record)
    View llRecord;
    @BindView(R.id.ll_close_eye)
    View llCloseEye;
    @BindView(R.id.iv_point_view)
    LoadingSurfaceView ivPointView;
    @BindView(R.id.tv_my_best)
    TextView tvMyBest;
    @BindView(R.id.tv_world_rankings)
    TextView tvWorldRankings;
    @BindView(R.id.cb_sound_effect)
    CheckBox cbSoundEffect;

    private BaseHandler mHandler;
    private ConcentrationGameActivity mActivity;
    private GameAdapter mAdapter;
    public Timer mTimer;
    /**
     * Hundredths of a second, 0 to 99. The Timer thread writes it and handleMessage reads it;
     * postData reads the copy stored in the millisecond view's tag.
     */
    private int mCount = 0;
    /**
     * Zero-based mode index from the intent. Server calls send mIndex + 1, and values 2 and 3 turn
     * on the guide dialog and the close-eye flow.
     */
    private int mIndex;
    /**
     * Grid side from the intent, default 2. It is used as the column count and passed to
     * GameAdapter.
     */
    private int mType;

    public ConcentrationGameView(ConcentrationGameActivity activity) {
        mContent = activity;
        mActivity = activity;

        ButterKnife.bind(this, activity);

        // This must come before initView: the non-guide path calls doPointViewAnimation, whose
        // clearTimer sends through mHandler.
        mHandler = new BaseHandler(this);

        initView();
        getMyResult();
    }

    private void initView() {
        // A checked box means effects are off; see playSoundEffect.
        boolean isChecked = SPUtils.getUserOperation().getBoolleanValue("sound_effect_switch", false);
        cbSoundEffect.setChecked(isChecked);
        mIndex = mContent.getIntent().getIntExtra("index", 0);
        mType = mContent.getIntent().getIntExtra("type", 2);
        String title = mContent.getIntent().getStringExtra("title");
        // format receives mType for both placeholders, so type 4 fills both with 4.
        title = title + String.format(format, mType, mType);
        tvTitle.setText(title);

        //滚动到顶部
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                scrollView.scrollTo(0, 0);
            }
        });

        // Modes 2 and 3 show a guide dialog first and start the countdown only when it is
        // cancelled. Other modes start the countdown at once.
        if (mIndex == 2 || mIndex == 3) {
            MyDialogUtil.showGuideDialog(mContent, "first_enter_concentration_eye", new MyDialogUtil.GuideCancelListener() {
                @Override
                protected void onCancel() {
                    doPointViewAnimation();
                }
            });
        } else {
            doPointViewAnimation();
        }
    }

    /**
     * Null or zero values leave the current text untouched, so after a restart a zero keeps
     * whatever was shown before.
     */
    private void loadMyResultView(DifficultyBean bean) {
        if (bean != null) {
            if (bean.getMyBest() > 0) {
                tvMyBest.setText(DateUtil.formatBestTime(bean.getMyBest()));
            }
            if (bean.getBest() > 0) {
                tvWorldRankings.setText(DateUtil.formatBestTime(bean.getBest()));
            }
        }
    }

    private void showDialogGameFinish(GameResult gameResult) {
        // -1 is RESULT_OK for the caller, which DifficultyView launched with request code 100.
        mContent.setResult(-1);
        String title;
        int image = -1;
        // Example: broken with rank 5 gives the ranking title formatted with 5, broken with rank
        // 150 gives the plain break title, and not broken gives the no-break title.
        if (gameResult.isBroken()) {
            if (gameResult.getRank() <= 100) {
                title = mContent.getText(R.string.concentration_result_break_ranking).toString();
                title = String.format(title, gameResult.getRank());
            } else {
                title = mContent.getText(R.string.concentration_result_break).toString();
            }
        } else {
            title = mContent.getText(R.string.concentration_result_break_no).toString();
        }
        String current = mContent.getText(R.string.concentration_result_current).toString();
        current = String.format(current, DateUtil.formatBestTime(gameResult.getCurrent()));
        String myBest = mContent.getText(R.string.concentration_result_best).toString();
        // No previous best marks a first finish. It overrides the title chosen above, adds the
        // first-finish image and forces broken to true so the dialog is built in its broken form.
        if (gameResult.getMyBest() == 0) {
            image = R.mipmap.icon_first_finished;
            if (gameResult.getRank() <= 100) {
                title = mContent.getText(R.string.concentration_result_break_world).toString();
                title = String.format(title, gameResult.getRank());
            } else {
                title = mContent.getText(R.string.concentration_result_first_finished).toString();
            }
            gameResult.setBroken(true);
        } else {
            myBest = String.format(myBest, DateUtil.formatBestTime(gameResult.getMyBest()));
        }

        SpanUtils spanUtils = new SpanUtils();
        spanUtils.append(current).setFontSize(20, true);
        // The best line is appended only when myBest was formatted above; on a first finish the
        // string still holds its raw placeholder.
        if (gameResult.getMyBest() != 0) {
            spanUtils.append("\n").append(myBest).setFontSize(14, true);
        }
        CustomDialogGameFinish.Builder builder = new CustomDialogGameFinish.Builder(mContent)
                .setTitle(title)
                .setTopImage(image)
                .setMessage(spanUtils.create())
                .setNegativeButton(R.string.common_restart, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Restart refreshes the scores and replays the countdown. The old adapter
                        // stays on screen until the animation ends and initOrResetView replaces
                        // it.
                        dialogInterface.dismiss();
                        getMyResult();
                        doPointViewAnimation();
                    }
                })
                .setPositiveButton(R.string.common_quit, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        mContent.finish();
                    }
                });
        CustomDialogGameFinish customDialogGameFinish = builder.create(gameResult.isBroken());
        customDialogGameFinish.show();
    }

    /**
     * Resets both clocks and sends 273 so the fraction immediately reads ".00". The Timer itself
     * is not cancelled here; onFinished does that.
     */
    private void clearTimer() {
        timer.setBase(SystemClock.elapsedRealtime());
        mCount = 0;
        mHandler.sendEmptyMessage(273);
    }

    private void initTimer() {
        timer.setBase(SystemClock.elapsedRealtime());
        timer.setFormat("%s");//修改时间格式
        timer.start();
        mTimer = new Timer();
        // Delay 0, period 10 ms, so each tick is one hundredth. The counter wraps from 99 to 0 on
        // its own and is not tied to the Chronometer's seconds.
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (mCount == 99) {
                    mCount = 0;
                } else {
                    mCount++;
                }
                mHandler.sendEmptyMessage(273);
            }
        }, 0L, 10L);
    }

    /**
     * Order: play the sound, zero the clocks, show the time overlay on the green background, then
     * run the frame animation at 70 ms per frame. The grid is built only when the animation stops.
     */
    private void doPointViewAnimation() {
        playSoundEffect(R.raw.concentration_321go);
        clearTimer();
        rlTime.setVisibility(View.VISIBLE);
        rlBg.setBackgroundColor(ContextCompat.getColor(mContent, R.color.main_theme_green));
        ivPointView.setFrameSpaceTime(70L, true);
        ivPointView.setBitmapResourceArray(R.array.concentration_time, 220);
        ivPointView.setOnAnimStopListener(new LoadingSurfaceView.OnAnimationStoppedListener() {
            @Override
            public void AnimationStopped() {
                initOrResetView();
            }
        });
    }

    private void initOrResetView() {
        rlBg.setBackgroundColor(ContextCompat.getColor(mContent, R.color.main_theme_bg));
        // A fresh adapter each round discards the previous round's state.
        gridView.setNumColumns(mType);
        mAdapter = new GameAdapter(mActivity, mType, mIndex);
        mAdapter.setBgView(rlBg);
        gridView.setAdapter(mAdapter);
        mAdapter.setGameListener(new GameAdapter.GameListener() {
            @Override
            protected void onFinished() {
                // Both clocks stop before postData reads them, so the posted time is fixed at the
                // moment of finishing.
                mTimer.cancel();
                timer.stop();
                postData();
            }
        });
        rlTime.setVisibility(View.GONE);

        // In modes 2 and 3 the record row stays hidden until the close-eye button is pressed.
        if (mIndex == 2 || mIndex == 3) {
            llRecord.setVisibility(View.GONE);
            llCloseEye.setVisibility(View.VISIBLE);
        }
        // Timing starts last, once the grid is in place.
        initTimer();
    }

    private void postData() {
        // Example: Chronometer at 12 s and tag 37 gives 12000 + 370 = 12370 ms.
        int millis = DateUtil.getChronometerSeconds(timer) * 1000;
        millis += StringUtil.getIntTag(millisecond) * 10;
        ProgressManager.showProgressDialog(mContent);
        // mIndex + 1 turns the zero-based index into the mode id the server expects, as in
        // getMyResult.
        NetControllerFactory.getInstance().getConcentrationController().postMyResults(millis, mIndex + 1, mType, GameResult.class)
                .subscribe(new DRRequestObserver<GameResult>() {
                    @Override
                    public void handleData(GameResult gameResult) {
                        super.handleData(gameResult);
                        ProgressManager.closeProgressDialog();
                        // The progress dialog closes on any response, but the finish dialog
                        // appears only for a non-null result.
                        if (gameResult != null) {
                            showDialogGameFinish(gameResult);
                        }
                    }
                });
    }

    @OnItemClick(R.id.grid_view)
    void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        mAdapter.setSelected(position);
    }

    @OnClick(R.id.btn_close_eye)
    void onCloseEyeClick(View view) {
        llRecord.setVisibility(View.VISIBLE);
        llCloseEye.setVisibility(View.GONE);
        // Besides the visibility swap, the adapter is told that the eyes-closed phase has begun.
        mAdapter.setClosedEye();
    }

    @OnCheckedChanged(R.id.cb_sound_effect)
    void onSoundEffectChanged(CompoundButton buttonView, boolean isChecked) {
        // Stored so initView restores the switch next time.
        SPUtils.getUserOperation().putBoolleanValue("sound_effect_switch", isChecked);
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 273:
                String s;
                // Pads to two digits: 7 shows ".07" and 42 shows ".42". The int tag is what
                // postData reads back.
                if (mCount > 9) {
                    s = "." + mCount;
                } else {
                    s = ".0" + mCount;
                }
                millisecond.setText(s);
                millisecond.setTag(mCount);
                break;
        }
    }

    private void getMyResult() {
        // Asks for this mode's and size's scores. It runs at construction and on each restart.
        NetControllerFactory.getInstance().getConcentrationController().getMyResult(mIndex + 1, mType, DifficultyBean.class)
                .subscribe(new DRRequestObserver<DifficultyBean>() {
                    @Override
                    public void handleData(DifficultyBean difficulty) {
                        super.handleData(difficulty);
                        loadMyResultView(difficulty);
                    }
                });
    }

    public void playSoundEffect(int res) {
        // Sound plays only while the box is unchecked.
        if (!cbSoundEffect.isChecked()) {
            MediaPlayerUtil.startPlayer(res);
        }
    }
}
