/*
 * Makes a RecyclerView take the full size of all its items, so an enclosing scroll container does
 * the scrolling. On each measure pass, every adapter position is fetched from the recycler,
 * measured, and recycled again. Sizes add up along the orientation and take the largest across it,
 * then padding is added. An EXACTLY spec from the parent replaces the computed size.
 */
package com.example.qsd.edictionary.module.Exercise.fragmnet;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * 测量全部条目的 LinearLayoutManager：RecyclerView 放在 ScrollView 里时，
 * 高度（横向时为宽度）取所有条目之和，列表整体展开，由外层负责滚动。
 */
public class FullyLinearLayoutManager extends LinearLayoutManager {

    /**
     * Scratch pair of width and height, with margins included, written by measureScrapChild for
     * the item just measured and read straight after by onMeasure.
     */
    private final int[] mMeasuredDimension = new int[2];

    public FullyLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        // 自己在 onMeasure 里测量全部条目
        return false;
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        int widthMode = View.MeasureSpec.getMode(widthSpec);
        int heightMode = View.MeasureSpec.getMode(heightSpec);
        int widthSize = View.MeasureSpec.getSize(widthSpec);
        int heightSize = View.MeasureSpec.getSize(heightSpec);
        boolean vertical = getOrientation() == VERTICAL;

        int width = 0;
        int height = 0;
        for (int i = 0; i < state.getItemCount(); i++) {
            // The scrolling axis gets UNSPECIFIED so each item takes its natural length; the cross
            // axis passes the parent's spec on.
            measureScrapChild(recycler, i, vertical ? widthSpec : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    vertical ? View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED) : heightSpec);
            // Example for a vertical list with items of 40, 60 and 50 px height and 300, 320 and
            // 310 px width: height is 150 and width is 320, before padding. With no items, only
            // the padding remains.
            if (vertical) {
                height += mMeasuredDimension[1];
                width = Math.max(width, mMeasuredDimension[0]);
            } else {
                width += mMeasuredDimension[0];
                height = Math.max(height, mMeasuredDimension[1]);
            }
        }
        width += getPaddingLeft() + getPaddingRight();
        height += getPaddingTop() + getPaddingBottom();

        // Only EXACTLY overrides. An AT_MOST limit is not applied, so a wrap_content list may
        // report more than the size offered.
        if (widthMode == View.MeasureSpec.EXACTLY) {
            width = widthSize;
        }
        if (heightMode == View.MeasureSpec.EXACTLY) {
            height = heightSize;
        }
        setMeasuredDimension(width, height);
    }

    /**
     * getChildMeasureSpec takes padding and margins off the parent spec before the item is
     * measured. Every position is bound just to measure it, so the cost grows with the item count.
     */
    private void measureScrapChild(RecyclerView.Recycler recycler, int position, int widthSpec, int heightSpec) {
        View view = recycler.getViewForPosition(position);
        RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) view.getLayoutParams();
        int childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec,
                getPaddingLeft() + getPaddingRight() + p.leftMargin + p.rightMargin, p.width);
        int childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec,
                getPaddingTop() + getPaddingBottom() + p.topMargin + p.bottomMargin, p.height);
        view.measure(childWidthSpec, childHeightSpec);
        mMeasuredDimension[0] = view.getMeasuredWidth() + p.leftMargin + p.rightMargin;
        mMeasuredDimension[1] = view.getMeasuredHeight() + p.topMargin + p.bottomMargin;
        recycler.recycleView(view);
    }
}
