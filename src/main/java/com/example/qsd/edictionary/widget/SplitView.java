package com.example.qsd.edictionary.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * Two panes stacked vertically with a draggable divider: its three children are, in order, the
 * top pane, the handle and the bottom pane. Dragging the handle moves the split; the top pane is
 * never taller than its content. When the top pane has no content, the handle is hidden and the
 * bottom pane takes the whole height. The first layout (and the next one after
 * setInitCustomized(true)) puts the split at the top pane's content height, at most half.
 */
public class SplitView extends ViewGroup {

    private static boolean sInitCustomized;

    /** The split is reset to the content-fitted position at the next layout. */
    public static void setInitCustomized(boolean initCustomized) {
        sInitCustomized = initCustomized;
    }

    private int mTopHeight = -1;
    private boolean mDragging;
    private float mLastY;

    public SplitView(Context context) {
        super(context);
    }

    public SplitView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        if (getChildCount() < 3) {
            return;
        }
        View top = getChildAt(0), handle = getChildAt(1), bottom = getChildAt(2);
        int widthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        top.measure(widthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        int content = top.getMeasuredHeight();
        int handleVisibility = content > 0 ? VISIBLE : GONE;
        if (handle.getVisibility() != handleVisibility) {
            handle.setVisibility(handleVisibility);
        }
        int handleHeight = 0;
        if (handleVisibility == VISIBLE) {
            handle.measure(widthSpec, getChildMeasureSpec(heightMeasureSpec, 0, handle.getLayoutParams().height));
            handleHeight = handle.getMeasuredHeight();
        }
        int available = Math.max(0, height - handleHeight);
        if (sInitCustomized || mTopHeight < 0) {
            sInitCustomized = false;
            mTopHeight = Math.min(content, available / 2);
        }
        mTopHeight = Math.max(0, Math.min(mTopHeight, Math.min(content, available)));
        top.measure(widthSpec, MeasureSpec.makeMeasureSpec(mTopHeight, MeasureSpec.EXACTLY));
        bottom.measure(widthSpec, MeasureSpec.makeMeasureSpec(available - mTopHeight, MeasureSpec.EXACTLY));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (getChildCount() < 3) {
            return;
        }
        int y = 0;
        for (int i = 0; i < 3; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            child.layout(0, y, child.getMeasuredWidth(), y + child.getMeasuredHeight());
            y += child.getMeasuredHeight();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN && getChildCount() >= 3) {
            View handle = getChildAt(1);
            mDragging = handle.getVisibility() == VISIBLE
                    && ev.getY() >= handle.getTop() && ev.getY() <= handle.getBottom();
            mLastY = ev.getY();
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mDragging) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                int dy = (int) (event.getY() - mLastY);
                mTopHeight += dy;
                mLastY += dy;
                requestLayout();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                break;
        }
        return true;
    }
}
