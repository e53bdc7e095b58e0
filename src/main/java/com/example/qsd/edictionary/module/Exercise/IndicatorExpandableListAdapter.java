/*
 * Builds the rows of an ExpandableListView from the unit list handed to the constructor: units are
 * the groups and each unit's papers are the children. Counts and lookups read that list directly
 * on every call, so a change to it shows once the list is notified. Group and child rows are
 * recycled through view holders stored as view tags. Each get*View call therefore resets every
 * field it shows. Ids are plain positions and hasStableIds is false.
 */
package com.example.qsd.edictionary.module.Exercise;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.example.qsd.edictionary.R;
import com.example.qsd.edictionary.module.Exercise.bean.PaperBean;
import com.example.qsd.edictionary.module.Exercise.bean.UnitBean;

import java.util.List;

/**
 * Units of a workbook as groups and each unit's papers as children. A group row carries an
 * indicator that turns to point up while the unit is open; a child row shows the paper's name and
 * how many of its questions are done.
 */
public class IndicatorExpandableListAdapter extends BaseExpandableListAdapter {
    /**
     * Degrees the indicator turns from its closed (pointing down) position when a unit opens.
     */
    private static final float EXPANDED_ROTATION = 180f;

    /**
     * The caller's list itself, not a copy; it may be null, in which case the list shows no groups
     * at all.
     */
    private List<UnitBean> mUnitList;

    public IndicatorExpandableListAdapter(List<UnitBean> unitList) {
        mUnitList = unitList;
    }

    @Override
    public int getGroupCount() {
        return mUnitList == null ? 0 : mUnitList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A unit whose papers list is null reports no children, so getChild is never asked for a
        // paper of such a unit.
        List<PaperBean> papers = getGroup(groupPosition).getPapers();
        return papers == null ? 0 : papers.size();
    }

    @Override
    public UnitBean getGroup(int groupPosition) {
        return mUnitList.get(groupPosition);
    }

    @Override
    public PaperBean getChild(int groupPosition, int childPosition) {
        // Relies on getChildrenCount: the list only asks for child positions below the count it
        // reported, which is zero when papers is null.
        return getGroup(groupPosition).getPapers().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Positional ids; with hasStableIds false the list does not use them to track rows across
        // data changes.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder holder;
        if (convertView == null) {
            // attachToRoot is false so the row takes layout params from the parent while the list
            // itself adds the row.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_exeact_unit_group, parent, false);
            holder = new GroupViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }
        holder.tvName.setText(getGroup(groupPosition).getName());
        // Turns from wherever the (possibly recycled) row's indicator stands to this group's state.
        holder.ivIndicator.animate().rotation(isExpanded ? EXPANDED_ROTATION : 0f);
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_exeact_unit_paper, parent, false);
            holder = new ChildViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }
        PaperBean paper = getChild(groupPosition, childPosition);
        holder.tvName.setText(paper.getName());
        int total = paper.getQuestions();
        // Capping at total keeps the text and the bar consistent when the finished count runs
        // high: total 10, finished 12 gives finished 10, which shows "已完成".
        int finished = Math.min(paper.getQuestionsFinished(), total);
        // The total > 0 guard keeps a paper with no questions from showing as complete: total 0,
        // finished 0 shows "已做0/0题" instead.
        if (total > 0 && finished == total) {
            holder.tvProgress.setText("已完成");
        } else {
            holder.tvProgress.setText("已做" + finished + "/" + total + "题");
        }
        // Max is set before progress because ProgressBar clamps progress to the current max, which
        // on a recycled row may be an older, smaller total.
        holder.pbProgress.setMax(total);
        holder.pbProgress.setProgress(finished);
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children must be selectable for the list to deliver child clicks.
        return true;
    }

    /**
     * Holds the views found once per inflated group row so rebinding skips findViewById.
     */
    static class GroupViewHolder {
        TextView tvName;
        ImageView ivIndicator;

        GroupViewHolder(View view) {
            tvName = (TextView) view.findViewById(R.id.tv_unit_group_name);
            ivIndicator = (ImageView) view.findViewById(R.id.iv_unit_group_indicator);
        }
    }

    static class ChildViewHolder {
        TextView tvName;
        TextView tvProgress;
        ProgressBar pbProgress;

        ChildViewHolder(View view) {
            tvName = (TextView) view.findViewById(R.id.tv_unit_paper_name);
            tvProgress = (TextView) view.findViewById(R.id.tv_unit_paper_progress);
            pbProgress = (ProgressBar) view.findViewById(R.id.pb_unit_paper_progress);
        }
    }
}
