/*
 * Lists the strings of the concentration_model array, which ButterKnife binds into difficulty when
 * the adapter is built. Each row is a TextView. In ranking mode it uses the item_difficulty layout
 * and marks the row at pos with a checked background, white text and, on Lollipop or later,
 * elevation; setSelected moves pos and redraws. Outside ranking mode the item_concentration_model
 * layout is used and pos has no visible effect.
 */
package com.example.qsd.edictionary.module.concentration.adapter;

import android.os.Build;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindArray;
import butterknife.ButterKnife;

import com.example.qsd.edictionary.R;

/**
 * The modes of concentration_model: large tiles on the mode screen, or a selectable row on the
 * ranking screen.
 */
public class ConcentrationAdapter extends BaseAdapter {

    /**
     * Filled by ButterKnife.bind in the constructor from the array resource; getCount still treats
     * null as zero rows.
     */
    @BindArray(R.array.concentration_model)
    String[] difficulty;

    private FragmentActivity context;
    private boolean isRanking;
    /**
     * Starts at 0, so the first mode is drawn as selected until setSelected is called.
     */
    private int pos;

    public ConcentrationAdapter(FragmentActivity activity) {
        this(activity, false);
    }

    public ConcentrationAdapter(FragmentActivity activity, boolean isRanking) {
        // Binding with the activity as the source reads the array from its resources; this must
        // happen before getView, which indexes difficulty.
        ButterKnife.bind(this, activity);
        this.context = activity;
        this.isRanking = isRanking;
    }

    @Override
    public int getCount() {
        return difficulty == null ? 0 : difficulty.length;
    }

    @Override
    public Object getItem(int i) {
        return difficulty[i];
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            int layout = isRanking ? R.layout.item_difficulty : R.layout.item_concentration_model;
            view = LayoutInflater.from(context).inflate(layout, viewGroup, false);
        }
        // The cast requires both row layouts to have a TextView as their root.
        TextView textView = (TextView) view;
        textView.setText(difficulty[i]);

        // Recycled rows keep their old background, color and elevation, so every ranking row is
        // reset both ways here, not only the selected one.
        if (isRanking) {
            // The selected mode is drawn like the selected size in DifficultyAdapter.
            textView.setBackgroundResource(pos == i ?
                    R.drawable.green_rect_round_bg_checked : R.drawable.green_rect_round_bg);
            // View.setElevation exists only from API 21 (Lollipop), hence the version check.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                textView.setElevation(pos == i ? 5.0F : 0.0F);
            }
            int colorRes = pos == i ? R.color.white : R.color.main_theme_grey;
            textView.setTextColor(ContextCompat.getColor(context, colorRes));
        }
        return view;
    }

    /**
     * 0-based position of the selected mode.
     */
    public int getPos() {
        return pos;
    }

    /**
     * There is no bounds check: a position outside the array still becomes pos, and then no row is
     * drawn as selected.
     */
    public void setSelected(int position) {
        pos = position;
        notifyDataSetChanged();
    }
}
