/*
 * Lists words with their text, their explanation and a tag icon for words whose textbook is not
 * subscribed. Some rendering and tap behaviour depends on which activity the adapter's Context is.
 * Tapping opens the word detail for free or subscribed words, and otherwise the course detail of
 * the word's textbook. Inside UnitListActivity no tap handler is attached. Both setList forms
 * change the held list and then call notifyDataSetChanged.
 */
package com.example.qsd.edictionary.module.course.adapter;

import android.content.Context;
import android.content.Intent;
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
import com.example.qsd.edictionary.module.course.CourseDetailActivity;
import com.example.qsd.edictionary.module.course.UnitListActivity;
import com.example.qsd.edictionary.module.course.WordDetailActivity;
import com.example.qsd.edictionary.module.course.bean.WordBean;
import com.example.qsd.edictionary.module.search.SearchActivity;
import com.example.qsd.edictionary.module.user.MyFavoriteActivity;

import java.util.List;

public class WordListAdapter extends BaseAdapter {
    private List<WordBean> wordList;
    private Context context;

    public WordListAdapter(Context context, List<WordBean> wordList) {
        this.wordList = wordList;
        this.context = context;
    }

    public void setList(List<WordBean> wordList) {
        this.wordList = wordList;
        notifyDataSetChanged();
    }

    /**
     * With isAdd true the new words are appended into the list object already held, so the list
     * passed at construction grows in place. With isAdd false the reference is replaced.
     */
    public void setList(List<WordBean> wordList, boolean isAdd) {
        if (isAdd) {
            this.wordList.addAll(wordList);
        } else {
            this.wordList = wordList;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return wordList.size();
    }

    @Override
    public WordBean getItem(int position) {
        return wordList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ChildViewHolder childViewHolder;
        if (convertView == null) {
            // Inflates with the parent's context rather than the stored one; the stored context is
            // used only for the activity checks and starting screens.
            convertView = (LayoutInflater.from(parent.getContext()).inflate(R.layout.item_word_list, parent, false));
            childViewHolder = new ChildViewHolder(convertView);
            convertView.setTag(childViewHolder);
        } else {
            childViewHolder = (ChildViewHolder) convertView.getTag();
        }
        final WordBean word = getItem(position);
        childViewHolder.tvUnitName.setText(word.getContent());
        childViewHolder.tvUnitWordNum.setText(word.getExplain());

        // For an unsubscribed textbook the "not subscribed" icon is set first and then replaced by
        // the experience icon if the word is free. So free and unsubscribed shows the experience
        // icon, paid and unsubscribed shows the other, and subscribed hides the tag.
        if (!word.isTextbookSubscribed()) {
            childViewHolder.ivUnitTag.setImageResource(R.mipmap.icon_no_sub);
            if (word.isFree()) {
                childViewHolder.ivUnitTag.setImageResource(R.mipmap.icon_experience);
            }
            childViewHolder.ivUnitTag.setVisibility(View.VISIBLE);
        } else {
            childViewHolder.ivUnitTag.setVisibility(View.GONE);
        }

        // Only a search screen gets a transparent background, while search and favorites both show
        // the word's source. In any other activity tvSource and the background are left as the
        // layout defines them.
        if (context instanceof SearchActivity) {
            convertView.setBackgroundColor(ContextCompat.getColor(context, R.color.trans));
            childViewHolder.tvSource.setText((word.getSource()));
        } else if (context instanceof MyFavoriteActivity) {
            childViewHolder.tvSource.setText(word.getSource());
        }
        // The context is fixed for the adapter's lifetime, so within UnitListActivity no row ever
        // receives a listener, including recycled ones.
        if (!(context instanceof UnitListActivity)) {
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (word.isFree() || word.isTextbookSubscribed() ) {
                        //跳转词语详情
                        Intent intent = new Intent(context, WordDetailActivity.class);
                        intent.putExtra("id", word.getId());
                        // The flag is true only for a free word whose textbook is unsubscribed.
                        // For example, a free word in a subscribed textbook sends false.
                        intent.putExtra("isFree", word.isFree() && !word.isTextbookSubscribed());
                        context.startActivity(intent);
                    } else {
                        //跳转课程详情
                        Intent intent = new Intent(context, CourseDetailActivity.class);
                        // The textbook id travels as "objectId", the same key MyCourseAdapter uses
                        // for a course. Unlike that adapter, no "type" extra is added here.
                        intent.putExtra("objectId", word.getTextbookId());
                        context.startActivity(intent);
                    }
                }
            });
        }

        return convertView;
    }

    /**
     * Holder filled by ButterKnife.bind and kept in the row tag; it is declared final in getView
     * so the click listener can capture it.
     */
    class ChildViewHolder {
        @BindView(R.id.tv_unit_name)
        TextView tvUnitName;
        @BindView(R.id.tv_source)
        TextView tvSource;
        @BindView(R.id.tv_unit_word_num)
        TextView tvUnitWordNum;
        @BindView(R.id.iv_unit_experience)
        ImageView ivUnitExperience;
        @BindView(R.id.iv_unit_tag)
        ImageView ivUnitTag;

        ChildViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
