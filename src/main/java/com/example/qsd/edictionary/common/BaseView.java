/*
 * Holds the shared toolbar views, which the matching view binding fills in from a layout, and
 * closes the hosting activity when the left back icon is tapped.
 */
package com.example.qsd.edictionary.common;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.qsd.edictionary.R;
import com.example.qsd.edictionary.utils.KeyboardUtils;

/**
 * Description：Toolbar通用控件
 */
public class BaseView {
    @BindView(R.id.iv_left_back)
    public ImageView ivLeftBack;
    @BindView(R.id.toolbar_view)
    public View toolbarView;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tv_right_operation)
    public TextView tvRightOperation;
    @BindView(R.id.iv_right_operation)
    public ImageView ivRightOperation;
    @BindView(R.id.rl_toolbar_content)
    public RelativeLayout rlToolbarContent;
    /**
     * While this is null, a tap on the back icon does nothing.
     */
    protected FragmentActivity mContent;

    /**
     * 返回
     */
    @OnClick(R.id.iv_left_back)
    protected void leftBackClick(View view) {
        // The soft keyboard is hidden before finishing so it does not stay open after the activity
        // closes.
        if (mContent != null) {
            KeyboardUtils.hideSoftInput(mContent);
            mContent.finish();
        }
    }
}
