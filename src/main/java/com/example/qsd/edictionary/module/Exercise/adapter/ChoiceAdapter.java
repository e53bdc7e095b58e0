/*
 * Lists a choice question's options, one row each with its label, rich-text content and a tick
 * that, like the green background, appears only when the option's selected flag is set. The
 * adapter reads those flags but never changes them. For a row to change, whoever holds the option
 * list must set the flag and notify the adapter.
 */
package com.example.qsd.edictionary.module.Exercise.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.example.qsd.edictionary.R;
import com.example.qsd.edictionary.module.Exercise.bean.OptionsBean;
import com.example.qsd.edictionary.widget.richtext.RichTextViewGroup;

import java.util.List;

/**
 * 选择题选项列表：选项标识 + 选项内容，选中的选项显示勾选图标。
 */
public class ChoiceAdapter extends BaseAdapter {

    private Context mContext;
    private List<OptionsBean> optionList;

    public ChoiceAdapter(Context context, List<OptionsBean> optionList) {
        this.mContext = context;
        this.optionList = optionList;
    }

    @Override
    public int getCount() {
        // Expects a non-null option list.
        return optionList.size();
    }

    @Override
    public Object getItem(int position) {
        return optionList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_exercise_choice_index, parent, false);
            holder = new ViewHolder();
            holder.index = (TextView) convertView.findViewById(R.id.choice_index);
            holder.answer = (RichTextViewGroup) convertView.findViewById(R.id.choice_answer);
            holder.choice = (ImageView) convertView.findViewById(R.id.iv_choice);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        OptionsBean option = optionList.get(position);
        holder.index.setText(option.getIndex());
        // The rich text is serialised to a JSON string with fastjson because that is the form
        // initText takes.
        holder.answer.initText(JSONObject.toJSONString(option.getRichtext()));
        // INVISIBLE rather than GONE keeps the tick's space, so the row's layout does not shift
        // when an option is selected.
        holder.choice.setVisibility(option.isSelected() ? View.VISIBLE : View.INVISIBLE);
        // Tick and background are both set on every bind because a recycled row may still show
        // another option's state.
        convertView.setBackgroundResource(option.isSelected() ? R.drawable.green_light_rect_round_bg : R.drawable.grey_rect_round_bg);
        return convertView;
    }

    private static class ViewHolder {
        TextView index;
        RichTextViewGroup answer;
        ImageView choice;
    }
}
