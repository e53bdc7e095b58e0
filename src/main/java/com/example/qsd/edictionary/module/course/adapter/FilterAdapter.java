package com.example.qsd.edictionary.module.course.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.qsd.edictionary.R;
import com.example.qsd.edictionary.module.course.bean.FilterBean;
import com.example.qsd.edictionary.module.course.bean.SelectBean;

import java.util.List;

/**
 * Grid of the options of one filter group (SelectBean). A tap toggles an option; in a group that
 * is not multiple, choosing an option clears the others. The adapter edits the SelectBean it was
 * given, so callers hand it a clone and take it back with getData when the choice is confirmed.
 */
public class FilterAdapter extends BaseAdapter {
    private Context context;
    /**
     * True inside the filter popup (grey chips on white), false in the panel under the filter
     * buttons (white chips on grey).
     */
    private boolean isPopup;
    private SelectBean filterData;

    public FilterAdapter(Context context, boolean isPopup) {
        this.context = context;
        this.isPopup = isPopup;
    }

    public void setFilterData(SelectBean filterData) {
        this.filterData = filterData;
        notifyDataSetChanged();
    }

    public SelectBean getData() {
        return filterData;
    }

    public void setSelected(int position) {
        List<FilterBean> options = filterData.getOptions();
        FilterBean option = options.get(position);
        boolean selected = !option.isSelected();
        if (!filterData.isMultiple()) {
            for (FilterBean bean : options) {
                bean.setSelected(false);
            }
        }
        option.setSelected(selected);
        notifyDataSetChanged();
    }

    public void resetSelected() {
        if (filterData != null && filterData.getOptions() != null) {
            for (FilterBean bean : filterData.getOptions()) {
                bean.setSelected(false);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return filterData == null || filterData.getOptions() == null ? 0 : filterData.getOptions().size();
    }

    @Override
    public FilterBean getItem(int position) {
        return filterData.getOptions().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_course_filter, parent, false);
        }
        TextView tvName = (TextView) convertView.findViewById(R.id.tv_filter_name);
        FilterBean option = getItem(position);
        tvName.setText(option.getName());
        if (option.isSelected()) {
            tvName.setBackgroundResource(R.drawable.green_rect_round_bg_checked);
            tvName.setTextColor(ContextCompat.getColor(context, R.color.white));
        } else {
            tvName.setBackgroundResource(isPopup ? R.drawable.grey_rect_round_bg : R.drawable.white_rect_round_bg);
            tvName.setTextColor(ContextCompat.getColor(context, R.color.main_theme_black));
        }
        return convertView;
    }
}
