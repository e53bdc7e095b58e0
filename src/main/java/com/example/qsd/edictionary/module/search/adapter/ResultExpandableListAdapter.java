/*
 * Turns one TopicBean into an expandable list. setList rebuilds the group names and the shared
 * word list, then returns the group count. Each group is recognised by its name: the word group
 * shows one child per word, and the character group shows a single child holding the whole string.
 * Word rows are drawn by a WordListAdapter that reads the same list object, and the two child
 * types keep the two row layouts from being recycled into each other.
 */
package com.example.qsd.edictionary.module.search.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.example.qsd.edictionary.R;
import com.example.qsd.edictionary.module.course.adapter.WordListAdapter;
import com.example.qsd.edictionary.module.course.bean.WordBean;
import com.example.qsd.edictionary.module.search.bean.TopicBean;
import com.example.qsd.edictionary.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Result of a knowledge-point (topic) search, grouped: "单词" with one row per matched word (the
 * word list's own rows, which open the word or its textbook), and "汉字" with the matched Chinese
 * characters. Empty groups are left out.
 */
public class ResultExpandableListAdapter extends BaseExpandableListAdapter {
    private static final int CHILD_WORD = 0;
    private static final int CHILD_SINOGRAM = 1;

    private Context context;
    private List<String> groupNames = new ArrayList<>();
    /**
     * This exact list is handed to wordAdapter in the constructor, so it must be cleared and
     * refilled, never replaced, or the word rows would read stale data.
     */
    private List<WordBean> words = new ArrayList<>();
    private String sinograms;
    private WordListAdapter wordAdapter;

    public ResultExpandableListAdapter(Context context) {
        this.context = context;
        wordAdapter = new WordListAdapter(context, words);
    }

    /**
     * Takes a new result and returns how many groups it makes.
     */
    public int setList(TopicBean topic) {
        // Both lists are cleared first, so a result with no words drops the word group left by the
        // previous result.
        groupNames.clear();
        words.clear();
        // topic must not be null. sinograms may be null or empty, and either case drops the 汉字
        // group.
        sinograms = topic.getSinograms();
        if (topic.getWords() != null && topic.getWords().getRecords() != null) {
            words.addAll(topic.getWords().getRecords());
        }
        // Example: three words and sinograms "山水" give groups [单词, 汉字] and a return of 2, with
        // child counts 3 and 1. No words and an empty string give 0 groups.
        if (words.size() > 0) {
            groupNames.add("单词");
        }
        if (StringUtil.isNotEmpty(sinograms)) {
            groupNames.add("汉字");
        }
        notifyDataSetChanged();
        return groupNames.size();
    }

    /**
     * Groups are told apart by name, so this literal must match the one added in setList.
     */
    private boolean isWordGroup(int groupPosition) {
        return "单词".equals(groupNames.get(groupPosition));
    }

    @Override
    public int getGroupCount() {
        return groupNames.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return isWordGroup(groupPosition) ? words.size() : 1;
    }

    @Override
    public String getGroup(int groupPosition) {
        return groupNames.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return isWordGroup(groupPosition) ? words.get(childPosition) : sinograms;
    }

    @Override
    public long getGroupId(int groupPosition) {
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

    /**
     * There are two child types, CHILD_WORD and CHILD_SINOGRAM, and getChildType must always
     * return a value below this count.
     */
    @Override
    public int getChildTypeCount() {
        return 2;
    }

    @Override
    public int getChildType(int groupPosition, int childPosition) {
        return isWordGroup(groupPosition) ? CHILD_WORD : CHILD_SINOGRAM;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_search_result_group, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_result_group)).setText(getGroup(groupPosition));
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (isWordGroup(groupPosition)) {
            // Word rows come from wordAdapter. The convertView it receives is always a word row,
            // because getChildType keeps the two types apart.
            return wordAdapter.getView(childPosition, convertView, parent);
        }
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_search_result_sinogram, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_result_sinogram)).setText(sinograms);
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
