/*
 * Binds the settlement screen's summary, coding grid and bottom buttons from the host activity and
 * closes the screen from either button: back closes it with no result, while continue first
 * reports success to the activity that started it.
 */
package com.example.qsd.edictionary.module.memory.view;

import android.app.Activity;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.qsd.edictionary.R;
import com.example.qsd.edictionary.common.BaseView;
import com.example.qsd.edictionary.module.memory.MemorySettlementActivity;

public class MemorySettlementView extends BaseView {

    @BindView(R.id.tv_settlement_summary)
    public TextView tvSettlementSummary;
    @BindView(R.id.rl_settlement_summary)
    public RelativeLayout rlSettlementSummary;
    @BindView(R.id.tv_settlement_coding)
    public TextView tvSettlementCoding;
    @BindView(R.id.grid_view_test)
    public GridView gridViewTest;
    @BindView(R.id.rl_settlement_coding)
    public RelativeLayout rlSettlementCoding;
    @BindView(R.id.tv_settlement_back)
    public TextView tvSettlementBack;
    @BindView(R.id.tv_settlement_continue)
    public TextView tvSettlementContinue;
    @BindView(R.id.ll_bottom)
    public LinearLayout llBottom;
    @BindView(R.id.v_test_line)
    public View vTestLine;

    private MemorySettlementActivity mActivity;

    /**
     * Both buttons share this handler and are told apart by view id; any other id falls through
     * the switch and does nothing.
     */
    @OnClick({R.id.tv_settlement_back, R.id.tv_settlement_continue})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_settlement_back:
                mContent.finish();
                break;
            case R.id.tv_settlement_continue:
                // The result is set before finish so it reaches the calling activity; the back
                // branch leaves the default canceled result.
                mContent.setResult(Activity.RESULT_OK);
                mContent.finish();
                break;
        }
    }

    public MemorySettlementView(MemorySettlementActivity activity) {
        mActivity = activity;
        // mContent is the view source for the bind call below, so it is assigned first.
        mContent = activity;
        ButterKnife.bind(this, mContent);
    }
}
