/*
 * Runs a practice round of five cards drawn at random from the code list in the "bean" extra,
 * shown as a swipeable card stack. A chronometer starts only once the guide dialog is dismissed.
 * practiceEnd stops it and opens the settlement screen with the callback's practice list and the
 * elapsed seconds. Confirming there starts a fresh round with the same code list; any other result
 * closes this screen.
 */
package com.example.qsd.edictionary.module.memory;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v7.widget.helper.ItemTouchHelper;

import com.example.qsd.edictionary.R;
import com.example.qsd.edictionary.module.base.BaseActivity;
import com.example.qsd.edictionary.module.memory.adapter.UniversalAdapter;
import com.example.qsd.edictionary.module.memory.bean.MemoryCodeBean;
import com.example.qsd.edictionary.module.memory.view.MemoryPracticeView;
import com.example.qsd.edictionary.utils.ActivityUtil;
import com.example.qsd.edictionary.utils.DateUtil;
import com.example.qsd.edictionary.utils.MyDialogUtil;
import com.example.qsd.edictionary.widget.swipecard.CardConfig;
import com.example.qsd.edictionary.widget.swipecard.OverLayCardLayoutManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class MemoryPracticeActivity extends BaseActivity {
    private MemoryPracticeView mView;
    private List<MemoryCodeBean> memoryList = new ArrayList<>();
    private MemoryPracticeCallBack mCallback;

    private List<MemoryCodeBean> codeList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_memory_practice);
        mView = new MemoryPracticeView(this);
        initData();
        setAdapter();
        // The timer starts in the dialog's cancel callback rather than here, so time spent on the
        // guide is not counted.
        MyDialogUtil.showGuideDialog(this, "first_enter_right_brain", new MyDialogUtil.GuideCancelListener() {
            @Override
            protected void onCancel() {
                initTimer();
            }
        });
    }

    /**
     * 初始化计时器
     */
    private void initTimer() {
        mView.timer.setBase(SystemClock.elapsedRealtime());
        mView.timer.start();
    }

    private void initData() {
        memoryList.clear();
        codeList = (List<MemoryCodeBean>) getIntent().getSerializableExtra("bean");
        // Each draw is independent, so one code can appear on more than one of the five cards.
        for (int i = 0; i < 5; i++) {
            memoryList.add(getRandomBean());
        }
    }

    public MemoryCodeBean getRandomBean() {
        MemoryCodeBean numberBean = new MemoryCodeBean();
        Random random = new Random();
        // nextInt(size) yields 0 to size - 1, so the range check passes for every draw; the list
        // needs at least one entry because nextInt rejects a bound of zero.
        int key = random.nextInt(codeList.size());
        if (key >= 0 && codeList != null && key < codeList.size()) {
            numberBean = codeList.get(key).clone();
        }
        return numberBean;
    }

    /**
     * 设置适配器
     */
    private void setAdapter() {
        mView.recyclerPractice.setLayoutManager(new OverLayCardLayoutManager());
        UniversalAdapter swipeAdapter = new UniversalAdapter(memoryList, this);
        mView.recyclerPractice.setAdapter(swipeAdapter);
        CardConfig.initConfig(this);
        // The adapter and the swipe callback share the same memoryList instance. The callback is
        // kept in mCallback so that practiceEnd can read its practice list.
        ItemTouchHelper.Callback callback = mCallback = new MemoryPracticeCallBack(mView.recyclerPractice, swipeAdapter, memoryList, this);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(mView.recyclerPractice);
    }

    /**
     * 练习完毕
     */
    public void practiceEnd() {
        mView.timer.stop();
        Intent intent = new Intent();
        intent.putExtra("mode", MemorySettlementActivity.MemoryType.MEMORY_PRACTICE);
        intent.putExtra("bean", (Serializable) mCallback.getPracticeList());
        intent.putExtra("type", getIntent().getIntExtra("type", 1));//1数字 2 字母
        intent.putExtra("time", DateUtil.getChronometerSeconds(mView.timer));
        // Request code 100 ties the settlement result back to onActivityResult below.
        ActivityUtil.startActivity(intent, this, 100, MemorySettlementActivity.class);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100) {
            if (resultCode == Activity.RESULT_OK) {
                Intent intent = new Intent();
                // A new round is launched as a new activity with the original code list and type,
                // and this one finishes, so this screen is replaced rather than stacked.
                intent.putExtra("bean", (Serializable) codeList);
                intent.putExtra("type", getIntent().getIntExtra("type", 1));
                ActivityUtil.startActivity(intent, this, MemoryPracticeActivity.class);
                finish();
            } else {
                finish();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping the chronometer here also covers leaving the screen before practiceEnd runs.
        mView.timer.stop();
    }
}
