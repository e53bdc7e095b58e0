package com.example.qsd.edictionary.widget;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.qsd.edictionary.R;
import com.example.qsd.edictionary.utils.DimensionsUtil;

/**
 * The empty state shown in place of a list that has nothing (its screen toggles its visibility).
 * Children given in the layout (e.g. a btn_empty_action button) are its content, centred; without
 * any, it shows a default picture and "暂无数据".
 */
public class EmptyLayout extends LinearLayout {

    public EmptyLayout(Context context) {
        this(context, null);
    }

    public EmptyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() > 0) {
            return;
        }
        ImageView image = new ImageView(getContext());
        image.setImageResource(R.mipmap.ic_empty_paper);
        addView(image, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        TextView text = new TextView(getContext());
        text.setText(R.string.empty_layout_tip);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        text.setTextColor(ContextCompat.getColor(getContext(), R.color.main_theme_grey));
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.topMargin = DimensionsUtil.dip2px(getContext(), 10);
        addView(text, params);
    }
}
