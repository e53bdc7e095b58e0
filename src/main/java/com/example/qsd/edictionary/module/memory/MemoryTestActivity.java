/*
 * Runs a timed test in which twenty codes drawn at random from the "bean" extra are flipped onto
 * the display one by one, spread evenly over the test time from the "time" extra (60 seconds by
 * default). A countdown timer drives the progress bar and the remaining-seconds label on its own
 * schedule. A java.util.Timer posts message codes to mHandler, and handleMessage either shows the
 * next code or, after the twentieth, opens the settlement screen in test mode. Confirming there
 * restarts both timers with a new draw; any other result closes the screen.
 */
package com.example.qsd.edictionary.module.memory;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;

import com.example.qsd.edictionary.R;
import com.example.qsd.edictionary.module.base.BaseActivity;
import com.example.qsd.edictionary.module.base.BaseHandler;
import com.example.qsd.edictionary.module.memory.bean.MemoryCodeBean;
import com.example.qsd.edictionary.module.memory.view.MemoryTestView;
import com.example.qsd.edictionary.utils.ActivityUtil;
import com.example.qsd.edictionary.utils.LogUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class MemoryTestActivity extends BaseActivity {
    private MemoryTestView mView;
    private Timer executeSchedule;
    private List<MemoryCodeBean> numberList = new ArrayList<>();
    private int mPos;
    private int mTime;
    private MyCountDownTimer mTimer;
    private List<MemoryCodeBean> codeList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_memory_test);
        mView = new MemoryTestView(this);
        initIntentParams();
        initCountDownTimer();
        initTestContentTimer();
    }

    private void initIntentParams() {
        codeList = (List<MemoryCodeBean>) getIntent().getSerializableExtra("bean");
        mTime = getIntent().getIntExtra("time", 60);
        mView.progressTestTime.setMax(mTime);
    }

    private void initTestContentTimer() {
        mHandler = new BaseHandler(this);
        // mPos and numberList are reset so a repeated round starts from the first of twenty fresh
        // codes.
        mPos = 0;
        numberList.clear();
        for (int i = 0; i < 20; i++) {
            numberList.add(getRandomBean());
        }

        int period;
        // Twenty items share the total time, so 60 seconds gives 3.0 s and a period of 3000 ms.
        // The first tick fires at once, the twentieth code shows at 57 s and the end message is
        // sent at 60 s.
        double time = mTime / 20.0;
        period = (int) (time * 1000);
        executeSchedule = new Timer();
        executeSchedule.schedule(new TimerTask() {
            @Override
            public void run() {
                // 273 and 546 equal 0x111 and 0x222, the codes handleMessage matches for showing
                // the next code and for finishing.
                if (mPos < 20) {
                    mHandler.sendEmptyMessage(273);
                } else {
                    mHandler.sendEmptyMessage(546);
                    executeSchedule.cancel();
                }
            }
        }, 0, period);
    }

    public MemoryCodeBean getRandomBean() {
        MemoryCodeBean numberBean = new MemoryCodeBean();
        Random random = new Random();
        int key = random.nextInt(codeList.size());
        if (key >= 0 && codeList != null && key < codeList.size()) {
            numberBean = codeList.get(key).clone();
        }
        return numberBean;
    }

    /**
     * 初始化倒计时
     */
    private void initCountDownTimer() {
        updateTime(mTime);
        mTimer = new MyCountDownTimer(mTime * 1000, 1000);
        mTimer.start();
    }

    private void updateTime(int seconds) {
        // Progress counts elapsed seconds: with 60 s in total and 45 s left, the bar is at 15 of
        // 60.
        mView.progressTestTime.setProgress(mTime - seconds);
        mView.tvTestTime.setText("倒计时" + seconds + "s");
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 0x111) {
            // The bound check keeps a late extra show message from indexing past the list, while
            // mPos still advances.
            if (mPos < numberList.size()) {
                // Tests of 30 s or more, which means a period of at least 1.5 s, use the smooth
                // flip; shorter tests flip instantly.
                if (mTime >= 30) {
                    mView.tvTestContent.smoothFlip(numberList.get(mPos).getKey());
                } else {
                    mView.tvTestContent.flip(numberList.get(mPos).getKey());
                }
                LogUtils.i("pos=" + mPos + "\t\t" + numberList.get(mPos).getKey());
            }
            mPos++;
        } else if (msg.what == 0x222) {
            // The display is cleared before the result screen opens in test mode with request code
            // 100.
            mView.tvTestContent.flip("");
            Intent intent = new Intent();
            intent.putExtra("mode", MemorySettlementActivity.MemoryType.MEMORY_TEST);
            intent.putExtra("bean", (Serializable) numberList);
            intent.putExtra("type", getIntent().getIntExtra("type", 1));//1数字 2 字母
            ActivityUtil.startActivity(intent, this, 100, MemorySettlementActivity.class);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100) {
            if (resultCode == Activity.RESULT_OK) {
                // Both timers are rebuilt, so the countdown resets to the full time and a new set
                // of twenty codes is drawn.
                initCountDownTimer();
                initTestContentTimer();
            } else {
                finish();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mTimer.cancel();
        executeSchedule.cancel();
    }

    public class MyCountDownTimer extends CountDownTimer {
        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division rounds down, so 59,999 ms left shows as 59 s.
            long seconds = millisUntilFinished / 1000;
            updateTime((int) seconds);
        }

        @Override
        public void onFinish() {
            // Writing zero on finish fills the bar and updates the label, which the last tick can
            // leave at one second.
            updateTime(0);
        }
    }
}
