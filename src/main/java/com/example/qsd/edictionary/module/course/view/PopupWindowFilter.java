/*
 * Builds one inflated group row per SelectBean. Each row holds a grid whose FilterAdapter works on
 * a clone, and the adapters list keeps the same order as filterList. The popup fills the window
 * and takes focus. Outside, reset and confirm are the only controls wired here. Only confirm
 * touches the caller's list, by index, before it dismisses and fires the observer callback.
 * Dismissing any other way drops every pending edit.
 */
package com.example.qsd.edictionary.module.course.view;

import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.qsd.edictionary.R;
import com.example.qsd.edictionary.module.course.adapter.FilterAdapter;
import com.example.qsd.edictionary.module.course.bean.SelectBean;
import com.example.qsd.edictionary.module.main.MainActivity;
import com.example.qsd.edictionary.module.main.exe.ExerciseNewFragment;
import com.example.qsd.edictionary.utils.observer.ObserverManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Full filter panel: every filter group with all its options, reset and confirm. The groups are
 * edited as clones; confirm writes them back into the caller's list, in place and in order, and
 * then tells the screen that owns the list (its observer's update) to redraw its filter buttons
 * and reload.
 */
public class PopupWindowFilter {
    /**
     * Replaced on each call. The click listeners read this field when they run, so they act on the
     * popup from the latest call.
     */
    private PopupWindow mPopupWindow;

    /**
     * filterList is both input and output: confirm replaces its elements, so the caller must pass
     * a mutable list that it reads again after the callback.
     */
    public void showCourseFilterView(final FragmentActivity activity, View parent, final List<SelectBean> filterList) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        View contentView = inflater.inflate(R.layout.popupwindow_course_filter, null);
        LinearLayout llGroups = (LinearLayout) contentView.findViewById(R.id.ll_filter_groups);
        // Index i here matches index i of filterList; the confirm loop depends on this order, so
        // groups must be added in the same sequence.
        final List<FilterAdapter> adapters = new ArrayList<>();
        for (SelectBean selectBean : filterList) {
            View groupView = inflater.inflate(R.layout.item_course_filter_group, llGroups, false);
            ((TextView) groupView.findViewById(R.id.tv_filter_group_name)).setText(selectBean.getName());
            GridView grid = (GridView) groupView.findViewById(R.id.grid_filter_group);
            final FilterAdapter adapter = new FilterAdapter(activity, true);
            // Works on a clone so that clicks and reset leave the caller's bean untouched until
            // confirm.
            adapter.setFilterData(selectBean.clone());
            grid.setAdapter(adapter);
            grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> p, View view, int position, long id) {
                    // The grid position goes straight to the adapter, which keeps the selection
                    // state inside its cloned data.
                    adapter.setSelected(position);
                }
            });
            adapters.add(adapter);
            llGroups.addView(groupView);
        }

        // The last argument makes the popup focusable, so it receives the back key and touches
        // meant for the screen below.
        mPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0x80000000));

        // Closes without writing back, so any selection made since opening is lost.
        contentView.findViewById(R.id.v_filter_outside).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });
        contentView.findViewById(R.id.btn_filter_reset).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resets only the clones; the caller's list changes only if confirm follows.
                for (FilterAdapter adapter : adapters) {
                    adapter.resetSelected();
                }
            }
        });
        contentView.findViewById(R.id.btn_filter_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Bounded by both sizes so that neither list can be overrun, even if they differ
                // in length.
                for (int i = 0; i < adapters.size() && i < filterList.size(); i++) {
                    // Puts the clone itself in place of the old bean, so any reference held
                    // elsewhere to the old SelectBean no longer reflects the new choice.
                    filterList.set(i, adapters.get(i).getData());
                }
                // Dismissed before the callback, so the observer redraws and reloads with the
                // popup already gone.
                mPopupWindow.dismiss();
                // The same key the filter screens register under: MyCourseActivity and a hosted
                // ExerciseNewFragment by their activity, the exercise tab of MainActivity by the
                // fragment itself.
                String key = activity instanceof MainActivity
                        ? ExerciseNewFragment.class.getSimpleName()
                        : activity.getClass().getSimpleName();
                // Runs after the list has been written back, so the screen reads the new
                // selections when its update handles "filter".
                ObserverManager.getInstance().doCallBack(key, "filter");
            }
        });
        // Anchored at the top end with no offset; with a MATCH_PARENT size this covers the whole
        // window.
        mPopupWindow.showAtLocation(parent, Gravity.TOP | Gravity.END, 0, 0);
    }
}
