/*
 * Sizes a ListViewForScrollView to the full height of all its rows. It measures each row view from
 * the adapter at the screen width and adds up the heights. It then adds the dividers between rows
 * and writes the total into the list's layout params.
 */
package com.example.qsd.edictionary.widget.listview;

import android.view.View;
import android.view.ViewGroup;

import com.example.qsd.edictionary.CustomerApplication;
import com.example.qsd.edictionary.module.Exercise.adapter.ChoiceAdapter;

public class ListScrollUtil {
    public static void setListViewHeightBasedOnChildren(ListViewForScrollView listView) {
        if (listView == null)
            return;

        // The cast requires the adapter to be a ChoiceAdapter; any other adapter type throws
        // ClassCastException.
        ChoiceAdapter adapter = (ChoiceAdapter) listView.getAdapter();
        if (adapter == null) {
            return;
        }
        int totalHeight = 0;
        int mScreenWidth = CustomerApplication.getInstance().getResources().getDisplayMetrics().widthPixels;
        // Each row is built fresh with no recycled view, so the cost grows with the row count.
        for (int i = 0; i < adapter.getCount(); i++) {
            View listItem = adapter.getView(i, null, listView);
            int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(mScreenWidth, View.MeasureSpec.EXACTLY);
            int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(widthMeasureSpec, View.MeasureSpec.UNSPECIFIED);
            listItem.measure(widthMeasureSpec, heightMeasureSpec);
            totalHeight += listItem.getMeasuredHeight();
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Dividers only sit between rows, so 3 rows with a 2px divider add 2 * 2 = 4px, and
        // Math.max keeps an empty adapter from subtracting a divider.
        params.height = totalHeight + listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1);
        listView.setLayoutParams(params);
    }
}
