/*
 * Binds the memory test screen's time label, flipping content area and time progress bar from the
 * host activity and titles the screen as the memory test.
 */
package com.example.qsd.edictionary.module.memory.view;

import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.qsd.edictionary.R;
import com.example.qsd.edictionary.common.BaseView;
import com.example.qsd.edictionary.module.memory.MemoryTestActivity;
import com.example.qsd.edictionary.widget.FlipLayout;

public class MemoryTestView extends BaseView {

    @BindView(R.id.tv_test_time)
    public TextView tvTestTime;
    @BindView(R.id.tv_test_content)
    public FlipLayout tvTestContent;
    @BindView(R.id.progress_test_time)
    public ProgressBar progressTestTime;

    private MemoryTestActivity mActivity;

    public MemoryTestView(MemoryTestActivity activity) {
        mActivity = activity;
        // mContent must be set before bind, which looks the views up in it; the title is set only
        // after binding.
        mContent = activity;
        ButterKnife.bind(this, mContent);
        tvTitle.setText(R.string.memory_test);
    }
}
