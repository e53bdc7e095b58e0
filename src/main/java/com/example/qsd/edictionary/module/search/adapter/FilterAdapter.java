/*
 * Feeds words to an AdapterView. setFilterData swaps the list and redraws, and getView inflates or
 * reuses a row, sets the word and colors it by isHot. isHot is fixed at construction, so every row
 * of one adapter shares one color.
 */
package com.example.qsd.edictionary.module.search.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.qsd.edictionary.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of search words (hot searches or the search history); the screen handles the taps. Hot
 * words are drawn in the theme's red, history words in black.
 */
public class FilterAdapter extends BaseAdapter {
    private Context context;
    private boolean isHot;
    /**
     * Starts as an empty list so that getCount and getView work before any data is set.
     */
    private List<String> filterData = new ArrayList<>();

    public FilterAdapter(Context context, boolean isHot) {
        this.context = context;
        this.isHot = isHot;
    }

    public void setFilterData(List<String> filterData) {
        // The caller's list is kept, not copied; null is allowed and gives a count of 0.
        this.filterData = filterData;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return filterData == null ? 0 : filterData.size();
    }

    @Override
    public String getItem(int position) {
        // Not null-guarded; it is only reached for positions under getCount, which is 0 for a null
        // list.
        return filterData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_search_word, parent, false);
        }
        TextView tvWord = (TextView) convertView.findViewById(R.id.tv_search_word);
        tvWord.setText(getItem(position));
        tvWord.setTextColor(ContextCompat.getColor(context, isHot ? R.color.main_theme_red : R.color.main_theme_black));
        return convertView;
    }
}
