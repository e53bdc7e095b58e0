/*
 * Drives the memory tab's main page inside a MemoryFragment: it binds the page's views, sets up a
 * grid of difficulty levels backed by MemoryAdapter, and starts the coding-table, practice and
 * test activities with the fragment's codeList attached. Touches on those three buttons are
 * intercepted while codeList is empty so the fragment can load the codes first. The fragment's
 * mType selects the letter texts and is passed on, and the adapter's selected position and time
 * feed the test launch.
 */
package com.example.qsd.edictionary.module.memory.view;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;
import butterknife.OnTouch;

import com.example.qsd.edictionary.R;
import com.example.qsd.edictionary.config.EvenUtil;
import com.example.qsd.edictionary.module.memory.MemoryFragment;
import com.example.qsd.edictionary.module.memory.MemoryPracticeActivity;
import com.example.qsd.edictionary.module.memory.MemorySettlementActivity;
import com.example.qsd.edictionary.module.memory.MemoryTestActivity;
import com.example.qsd.edictionary.module.memory.adapter.MemoryAdapter;
import com.example.qsd.edictionary.utils.ActivityUtil;
import com.example.qsd.edictionary.utils.AnalyticsUtil;
import com.example.qsd.edictionary.utils.DrawablesUtil;
import com.example.qsd.edictionary.utils.ToastUtils;
import com.example.qsd.edictionary.utils.Utils;
import com.example.qsd.edictionary.widget.ExpandableGridView;

import java.io.Serializable;

public class MemoryView {

    @BindView(R.id.memory_sv)
    public ScrollView memorySv;
    @BindView(R.id.tv_view_content)
    public TextView tvViewContent;
    @BindView(R.id.tv_view_expand)
    public TextView tvViewExpand;
    @BindView(R.id.tv_coding_table_look)
    public TextView tvCodingTableLook;
    @BindView(R.id.tv_practice_start)
    public TextView tvPracticeStart;
    @BindView(R.id.tv_test_tips)
    public TextView tvTestTips;
    @BindView(R.id.tv_test_start)
    public TextView tvTestStart;
    @BindView(R.id.grid_view_test)
    public ExpandableGridView gridViewTest;

    @BindString(R.string.memory_coding_table)
    public String memoryCodingTable;

    /**
     * The fragment's activity, used as the context for starting activities, for analytics and for
     * the adapter.
     */
    private FragmentActivity mContent;
    private MemoryAdapter mAdapter;
    private MemoryFragment mFragment;

    /**
     * For the three launch buttons a click only arrives once onTouch lets the touch pass, that is
     * once codeList is non-empty; the expand label has no touch hook.
     */
    @OnClick({R.id.tv_coding_table_look, R.id.tv_view_expand, R.id.tv_practice_start, R.id.tv_test_start})
    public void onClick(View view) {
        Intent intent;
        EvenUtil evenUtil;
        switch (view.getId()) {
            case R.id.tv_coding_table_look:
                intent = new Intent();
                // The cast throws ClassCastException if the list behind codeList is not
                // Serializable.
                intent.putExtra("bean", (Serializable) mFragment.codeList);
                intent.putExtra("mode", MemorySettlementActivity.MemoryType.MEMORY_CODING_TABLE);
                ActivityUtil.startActivity(intent, mContent, MemorySettlementActivity.class);
                break;
            case R.id.tv_view_expand:
                expandOrCloseView();
                break;
            case R.id.tv_practice_start:
                intent = new Intent();
                intent.putExtra("bean", (Serializable) mFragment.codeList);
                intent.putExtra("type", mFragment.mType);
                ActivityUtil.startActivity(intent, mContent, MemoryPracticeActivity.class);
                break;
            case R.id.tv_test_start:
                // A position of -1 means no level is picked in the grid, so the user is asked to
                // choose one and nothing starts.
                if (mAdapter.getPos() == -1) {
                    ToastUtils.showShortToast("请选择难度等级");
                    break;
                }
                intent = new Intent();
                intent.putExtra("bean", (Serializable) mFragment.codeList);
                intent.putExtra("time", mAdapter.getTime());
                intent.putExtra("type", mFragment.mType);
                ActivityUtil.startActivity(intent, mContent, MemoryTestActivity.class);
                // The level is reported one-based: adapter position 0 is sent as "1", position 2
                // as "3"; duration is the adapter's time as text.
                evenUtil = EvenUtil.getInstance()
                        .putParam("level", String.valueOf(mAdapter.getPos() + 1))
                        .putParam("duration", String.valueOf(mAdapter.getTime()));
                AnalyticsUtil.analyticsEvent(mContent, "1018", evenUtil.build());
                break;
        }
    }

    @OnTouch({R.id.tv_coding_table_look, R.id.tv_practice_start, R.id.tv_test_start})
    public boolean onTouch(View view, MotionEvent event) {
        // Returning true consumes the touch so the click handler does not fire, and the fragment
        // is asked to fetch the codes instead; once the list has entries, false lets the normal
        // click through.
        if (mFragment.codeList.size() == 0) {
            mFragment.getMemoryCode(view);
            return true;
        } else
            return false;
    }

    private void expandOrCloseView() {
        // Exactly 3 lines marks the collapsed state: from there a tap lifts the limit and the
        // ellipsis; any other limit, including the unlimited one, collapses back to 3 lines with
        // an end ellipsis.
        if (tvViewContent.getMaxLines() == 3) {
            tvViewContent.setMaxLines(Integer.MAX_VALUE);
            tvViewContent.setEllipsize(null);
            tvViewExpand.setText(R.string.memory_view_close);
            DrawablesUtil.setStartDrawable(tvViewExpand, R.mipmap.icon_expand_up, 18, 10);
        } else {
            tvViewContent.setEllipsize(TextUtils.TruncateAt.END);
            tvViewContent.setMaxLines(3);
            tvViewExpand.setText(R.string.memory_view_expand);
            DrawablesUtil.setStartDrawable(tvViewExpand, R.mipmap.icon_expand_down, 18, 10);
        }
    }

    @OnItemClick(R.id.grid_view_test)
    public void onTestSelectClick(AdapterView<?> parent, View view, int position, long id) {
        // Only records the chosen position; getPos and getTime are read later when the test
        // starts.
        mAdapter.setPos(position);
    }

    public MemoryView(MemoryFragment fragment, View view) {
        mFragment = fragment;
        mContent = fragment.getActivity();
        ButterKnife.bind(this, view);
        initView();
    }

    private void initView() {
        mAdapter = new MemoryAdapter(mContent);
        gridViewTest.setSelector(new ColorDrawable(Color.TRANSPARENT));
        gridViewTest.setAdapter(mAdapter);
        // Phones get three columns; on a pad the column count from the layout stays.
        if (!Utils.isPad(mContent)) {
            gridViewTest.setNumColumns(3);
        }

        DrawablesUtil.setUnderLine(tvViewExpand);
        DrawablesUtil.setStartDrawable(tvViewExpand, R.mipmap.icon_expand_down, 18, 10);

        // Posting defers the scroll until after the pending layout, so the page opens at the top.
        memorySv.post(new Runnable() {
            @Override
            public void run() {
                memorySv.scrollTo(0, 0);
            }
        });

        // Type 2 swaps the description and test tips for their letter versions; other types keep
        // the layout's text.
        if (mFragment.mType == 2) {
            tvViewContent.setText(R.string.memory_view_content_letter);
            tvTestTips.setText(R.string.memory_test_tips_letter);
        }
    }
}
