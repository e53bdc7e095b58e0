/*
 * Shows a course's units one per row with the unit name, its word count and a marker when the unit
 * has free words. Rows are striped white and grey by position. setUnitList swaps the whole list
 * and redraws. getView reuses recycled rows through a holder kept in the view tag and resets every
 * view it touches, so no state carries over from an earlier unit.
 */
package com.example.qsd.edictionary.module.course.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.qsd.edictionary.R;
import com.example.qsd.edictionary.module.course.bean.UnitBean;
import com.example.qsd.edictionary.widget.MultipleStarsView;

import java.util.List;

public class UnitListAdapter extends BaseAdapter {

    private Context context;
    private List<UnitBean> unitList;

    public UnitListAdapter(Context context, List<UnitBean> unitList) {
        this.context = context;
        this.unitList = unitList;
    }

    public void setUnitList(List<UnitBean> unitList) {
        this.unitList = unitList;
        notifyDataSetChanged();

    }

    @Override
    public int getCount() {
        return unitList.size();
    }

    @Override
    public Object getItem(int position) {
        return unitList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it is not stable when the list is replaced.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_course_unit, viewGroup, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        UnitBean unit = unitList.get(position);
        viewHolder.tvUnitName.setText(unit.getName());
        // The count is suffixed directly; for example, 25 words shows "25个".
        viewHolder.tvUnitWordNum.setText(unit.getWordsCount() + "个");
        // Visibility is set in both directions because a recycled row may still show the marker
        // from a unit that had free words.
        viewHolder.ivUnitExperience.setVisibility(!unit.isHasFreeWords() ? View.GONE : View.VISIBLE);
        // The study-state text and the star view are hidden on every row, yet the star view still
        // gets three stars highlighted on each bind.
        viewHolder.tvUnitStudyState.setVisibility(View.GONE);
        viewHolder.svUnit.setVisibility(View.GONE);
        viewHolder.svUnit.setStarsHighlightNum(3);
        // Even positions get white and odd positions get grey, so positions 0, 1, 2 come out
        // white, grey, white. The color is reapplied each time because recycled rows keep their
        // old background.
        int bgColorRes = position % 2 == 0 ? R.color.white : R.color.item_grey_bg;
        convertView.setBackgroundColor(ContextCompat.getColor(context, bgColorRes));

        return convertView;
    }

    /**
     * Static holder whose fields are filled by ButterKnife.bind. It is stored in the row's tag so
     * lookups happen only when the row is inflated.
     */
    static class ViewHolder {
        @BindView(R.id.tv_unit_name)
        TextView tvUnitName;
        @BindView(R.id.tv_unit_word_num)
        TextView tvUnitWordNum;
        @BindView(R.id.tv_unit_study_state)
        TextView tvUnitStudyState;
        @BindView(R.id.sv_unit)
        MultipleStarsView svUnit;
        @BindView(R.id.iv_unit_experience)
        ImageView ivUnitExperience;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
