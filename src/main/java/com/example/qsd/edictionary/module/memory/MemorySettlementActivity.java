/*
 * Shows a grid of memory codes from the "bean" extra and adapts the page to the MemoryType in the
 * "mode" extra. Test mode shows the test heading and hides the summary. Practice mode counts the
 * marked cards, writes a summary with the marked count in red, posts the result to the memory
 * controller and logs an analytics event. Any other mode, including a missing one, shows the plain
 * coding table with the summary, coding label, divider and bottom bar hidden. The intent
 * parameters are read before the grid adapter is made, so the list is already filled when the
 * adapter gets it.
 */
package com.example.qsd.edictionary.module.memory;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.view.View;

import com.example.qsd.edictionary.R;
import com.example.qsd.edictionary.config.EvenUtil;
import com.example.qsd.edictionary.data.observer.DRRequestObserver;
import com.example.qsd.edictionary.module.base.BaseActivity;
import com.example.qsd.edictionary.module.memory.adapter.MemorySettlementAdapter;
import com.example.qsd.edictionary.module.memory.bean.MemoryCodeBean;
import com.example.qsd.edictionary.module.memory.view.MemorySettlementView;
import com.example.qsd.edictionary.net.NetControllerFactory;
import com.example.qsd.edictionary.net.controller.MemoryController;
import com.example.qsd.edictionary.utils.AnalyticsUtil;
import com.example.qsd.edictionary.utils.SpanUtils;
import com.example.qsd.edictionary.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class MemorySettlementActivity extends BaseActivity {
    private List<MemoryCodeBean> memoryList = new ArrayList<>();
    private MemorySettlementAdapter mAdapter;
    private MemorySettlementView mView;
    private MemoryController mController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_memory_settlement);
        mView = new MemorySettlementView(this);
        mController = NetControllerFactory.getInstance().getMemoryController();
        initIntentParams();
        initView();
    }

    private void initView() {
        mAdapter = new MemorySettlementAdapter(this, memoryList);
        mView.gridViewTest.setSelector(new ColorDrawable(0x00000000));  //设置GridView选择器为透明
        mView.gridViewTest.setAdapter(mAdapter);
        // Tablets keep the column count from the layout; other devices use three columns.
        if (!Utils.isPad(this)) {
            mView.gridViewTest.setNumColumns(3);
        }
    }

    private void initIntentParams() {
        MemorySettlementActivity.MemoryType mMemoryType = (MemorySettlementActivity.MemoryType) getIntent().getSerializableExtra("mode");
        List<MemoryCodeBean> dataList = (List<MemoryCodeBean>) getIntent().getSerializableExtra("bean");
        int mType = getIntent().getIntExtra("type", 1);//1数字 2 字母
        // A missing or empty list leaves the grid empty.
        if (dataList != null && dataList.size() > 0) {
            memoryList.addAll(dataList);
        }
        if (mMemoryType == MemoryType.MEMORY_TEST) {
            mView.tvTitle.setText(R.string.memory_test_settlement);
            mView.rlSettlementSummary.setVisibility(View.GONE);
            mView.tvSettlementCoding.setText(R.string.memory_test_coding);
            mAnalyticsPageId = "trainingResult";
        } else if (mMemoryType == MemoryType.MEMORY_PRACTICE) {
            mView.tvTitle.setText(R.string.memory_practice_settlement);
            mView.rlSettlementSummary.setVisibility(View.VISIBLE);
            mView.tvSettlementCoding.setText(R.string.memory_practice_coding);
            mView.tvSettlementBack.setText(R.string.memory_practice_back);
            mView.tvSettlementContinue.setText(R.string.memory_practice_continue);
            if (mType == 2) {
                mView.tvSettlementCoding.setText(R.string.memory_practice_coding_letter);
            }
            int time = getIntent().getIntExtra("time", 0);
            int count = memoryList.size();
            int noCorrectCount = 0;
            // A selected card counts as not correct. For 5 cards with 2 selected, the summary
            // shows 5 and 2, and 3 is reported as correct.
            for (MemoryCodeBean memoryCodeBean : memoryList) {
                if (memoryCodeBean.isSelected()) {
                    noCorrectCount++;
                }
            }
            SpannableStringBuilder amountText = new SpanUtils()
                    .append("本次练习了" + count + "组数字，都展示在下方面板中了。\n其中有")
                    .append(noCorrectCount + "个")
                    .setForegroundColor(ContextCompat.getColor(this, R.color.main_theme_red))
                    .append("比较模糊，记忆大师都帮你标记啦~加油吧~")
                    .create();
            // Type 2 changes the wording from number groups to letters; the counts stay the same.
            if (mType == 2) {
                amountText = new SpanUtils()
                        .append("本次练习了" + count + "个字母，都展示在下方面板中了。\n其中有")
                        .append(noCorrectCount + "个")
                        .setForegroundColor(ContextCompat.getColor(this, R.color.main_theme_red))
                        .append("比较模糊，记忆大师都帮你标记啦~加油吧~")
                        .create();
            }
            mView.tvSettlementSummary.setText(amountText);
            // The post sends the elapsed seconds (0 if the extra is absent), the total, the
            // correct count and the type. The observer overrides nothing, so the reply is not used
            // here.
            mController.postMemoryCodingPractices(time, count, count - noCorrectCount, mType, Object.class)
                    .subscribe(new DRRequestObserver<Object>() {

                    });
            mAnalyticsPageId = "exerciseResult";
            // Event parameters are sent as strings: questions is the total, duration is the
            // seconds, and questionsRight is the total minus the marked count.
            AnalyticsUtil.analyticsEvent(this, "1054"
                    , EvenUtil.getInstance().putParam("questions", String.valueOf(count))
                            .putParam("duration", String.valueOf(time))
                            .putParam("questionsRight", String.valueOf(count - noCorrectCount))
                            .build());
        } else {
            mView.tvTitle.setText(R.string.memory_coding_table);
            mView.rlSettlementSummary.setVisibility(View.GONE);
            mView.tvSettlementCoding.setVisibility(View.GONE);
            mView.vTestLine.setVisibility(View.GONE);
            mView.llBottom.setVisibility(View.GONE);
            mAnalyticsPageId = "codeChart";
        }
    }

    /**
     * Passed between activities as a Serializable intent extra under "mode".
     */
    public enum MemoryType {
        MEMORY_TEST, MEMORY_PRACTICE, MEMORY_CODING_TABLE;
    }
}
