/*
 * Shows one row per UnitBean, with its name and alternating white and grey backgrounds, in a
 * ListView. getView reuses recycled rows through a ViewHolder kept in the view tag, and Butter
 * Knife fills the holder's fields. The word count, study state, experience icon and star view are
 * hidden on every row, although the star count is still set to three. setUnitList swaps the list
 * and redraws.
 */
package com.example.qsd.edictionary.module.Exercise.adapter;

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
import com.example.qsd.edictionary.module.Exercise.bean.UnitBean;
import com.example.qsd.edictionary.widget.MultipleStarsView;

import java.util.List;

/**
 * 课文列表适配器
 */

public class UnitListAdapter extends BaseAdapter {

    private Context context;
    /**
     * Held by reference and read directly by getCount, getItem and getView, so it must not be
     * null.
     */
    private List<UnitBean> unitList;

    public UnitListAdapter(Context context, List<UnitBean> unitList) {
        this.context = context;
        this.unitList = unitList;
    }

    /**
     * Replaces the list and tells the ListView to refetch every row.
     */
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
        // Returns the UnitBean itself. An index outside the list throws IndexOutOfBoundsException
        // from List.get.
        return unitList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow list order and change whenever the list is
        // reordered or replaced.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A newly inflated view gets its holder stored as the tag, and a recycled view returns it
        // through getTag. Every view this method inflates must therefore carry the tag.
        if (convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.item_course_unit,parent,false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        UnitBean unit = unitList.get(position);
        viewHolder.tvUnitName.setText(unit.getName());
        // These views are hidden again on each bind, so no row shows them even when it reuses a
        // recycled view.
        viewHolder.tvUnitWordNum.setVisibility(View.GONE);
        viewHolder.tvUnitStudyState.setVisibility(View.GONE);
        viewHolder.ivUnitExperience.setVisibility(View.GONE);
        viewHolder.svUnit.setVisibility(View.GONE);
        // The star count is set while the star view is GONE, so it shows only if something else
        // makes the view visible.
        viewHolder.svUnit.setStarsHighlightNum(3);//设置高亮星星个数

        int itemBg;
        // Even positions are white and odd ones grey: position 0 is white, 1 grey, 2 white.
        if (position%2==0){
            itemBg = R.color.white;
        }else {
            itemBg = R.color.item_grey_bg;
        }
        // The background is set on every call, because a recycled row may still carry the colour
        // of its previous position.
        convertView.setBackgroundColor(ContextCompat.getColor(context,itemBg));

        return convertView;
    }


    /**
     * The fields are package-private so that the generated UnitListAdapter$ViewHolder_ViewBinding
     * can assign them directly.
     */
    static class ViewHolder{
        @BindView(R.id.tv_unit_name)
        TextView tvUnitName;//课文名称
        @BindView(R.id.tv_unit_word_num)
        TextView tvUnitWordNum;//生字数量
        @BindView(R.id.tv_unit_study_state)
        TextView tvUnitStudyState;//学习状态
        @BindView(R.id.sv_unit)
        MultipleStarsView svUnit;//学习掌握程度：星星级别
        @BindView(R.id.iv_unit_experience)
        ImageView ivUnitExperience;//体验图标
        ViewHolder(View view){
            // Assigns every @BindView field through the generated binding. It throws if any of the
            // ids is missing from item_course_unit.
            ButterKnife.bind(this,view);
        }
    }
}
