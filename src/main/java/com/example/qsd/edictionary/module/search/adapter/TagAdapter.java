/*
 * Shows module tags in an AdapterView and marks one of them as selected. setFilterData swaps the
 * list and resets the selection to the first tag, setSelected moves the selection, and both
 * redraw. getView colors each tag and shows its underline only when its position equals mPosition.
 */
package com.example.qsd.edictionary.module.search.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.qsd.edictionary.module.search.ModuleBean;
import com.example.qsd.edictionary.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Row of module tags over the results of a global search. mPosition is the tag whose results are
 * shown (the first one until another is chosen); it is drawn selected.
 */
public class TagAdapter extends BaseAdapter {
    private Context context;
    private List<ModuleBean> moduleList = new ArrayList<>();
    /**
     * Public and not range-checked; a value outside the list leaves every tag drawn unselected.
     */
    public int mPosition = 0;

    public TagAdapter(Context context) {
        this.context = context;
    }

    public void setFilterData(List<ModuleBean> moduleList) {
        this.moduleList = moduleList;
        mPosition = 0;
        notifyDataSetChanged();
    }

    public void setSelected(int position) {
        mPosition = position;
        // Example: with four tags, setSelected(2) redraws so that tag 2 is green with its line
        // visible, while tags 0, 1 and 3 are black.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return moduleList == null ? 0 : moduleList.size();
    }

    @Override
    public ModuleBean getItem(int position) {
        return moduleList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_search_tag, parent, false);
        }
        TextView tvTag = (TextView) convertView.findViewById(R.id.tv_search_tag);
        tvTag.setText(getItem(position).getName());
        boolean selected = position == mPosition;
        tvTag.setTextColor(ContextCompat.getColor(context, selected ? R.color.main_theme_green : R.color.main_theme_black));
        // INVISIBLE rather than GONE keeps the line's space, so tags do not shift when the
        // selection moves.
        convertView.findViewById(R.id.v_search_tag_line).setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
        return convertView;
    }
}
