/*
 * Flattens a question tree into display rows. A question with children becomes a heading row
 * followed by its children one level deeper. A childless question becomes a clickable leaf row
 * unless TypeIntentLogic.isClear is true for its type. While the rows are built, isAllDone is
 * cleared as soon as any listed leaf is not done. Rows are indented by depth, and a tapped leaf
 * passes its question to the listener from setOnItemClickListener.
 */
package com.example.qsd.edictionary.module.Exercise.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.qsd.edictionary.R;
import com.example.qsd.edictionary.module.Exercise.TypeIntentLogic;
import com.example.qsd.edictionary.module.Exercise.bean.QuestionsBean;
import com.example.qsd.edictionary.utils.DimensionsUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 试卷/练习的题目目录：大题作为标题行，小题一行一题并标出已做/未做，点击小题进入该题。
 * 不需要作答的题型（TypeIntentLogic.isClear）不列出。
 */
public class QuestionCatalogAdapter extends RecyclerView.Adapter<QuestionCatalogAdapter.ViewHolder> {

    private Context mContext;
    /**
     * 是否在训练中（否则是查看已提交的试卷）
     */
    private boolean isSubject;
    /**
     * 展开后的目录行
     */
    private List<Row> mRows = new ArrayList<>();
    /**
     * 是否所有小题都已作答
     */
    public boolean isAllDone;
    /**
     * May stay null, in which case leaf taps do nothing.
     */
    private onRecyclerViewItemClickListener itemClickListener;

    public QuestionCatalogAdapter(Context context, List<QuestionsBean> questions, boolean isSubject) {
        this.mContext = context;
        this.isSubject = isSubject;
        setRows(questions);
    }

    public void setList(List<QuestionsBean> questions) {
        setRows(questions);
        notifyDataSetChanged();
    }

    /**
     * isAllDone starts true and only addRows clears it, so a null or empty list, or one where
     * nothing is listed, reports all done.
     */
    private void setRows(List<QuestionsBean> questions) {
        mRows.clear();
        isAllDone = true;
        addRows(questions, 0);
    }

    private void addRows(List<QuestionsBean> questions, int level) {
        if (questions == null) return;
        for (QuestionsBean question : questions) {
            List<QuestionsBean> children = question.getChildQuestions();
            if (children != null && children.size() > 0) {
                // 没有可作答小题的大题整个不显示
                if (TypeIntentLogic.getNotClearPosNew(children) == -1) continue;
                mRows.add(new Row(question, level, false));
                // Adding the heading before recursing keeps reading order, with each heading
                // directly above its own children.
                addRows(children, level + 1);
            } else if (!TypeIntentLogic.isClear(question.getTypeId())) {
                mRows.add(new Row(question, level, true));
                if (!question.isHasBeenDone()) {
                    isAllDone = false;
                }
            }
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_question_catalog, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final Row row = mRows.get(position);
        // The left inset is 15dp plus 16dp per level, each converted separately; level 2 gives
        // dip2px(15) + 2 × dip2px(16), about 47dp. The right inset is 15dp, and top and bottom
        // keep the layout's values.
        int padding = DimensionsUtil.dip2px(mContext, 15);
        holder.itemView.setPadding(padding + DimensionsUtil.dip2px(mContext, 16) * row.level,
                holder.itemView.getPaddingTop(), padding, holder.itemView.getPaddingBottom());
        holder.title.setText(row.question.getNumber() + "  " + row.question.getTitle());

        if (row.isLeaf) {
            boolean done = row.question.isHasBeenDone();
            holder.state.setVisibility(View.VISIBLE);
            if (isSubject) {
                holder.state.setText(done ? "已做" : "未做");
            } else {
                holder.state.setText(done ? "已作答" : "未作答");
            }
            holder.state.setTextColor(ContextCompat.getColor(mContext, done ? R.color.main_theme_green : R.color.main_theme_red));
            // Capturing row per bind makes a recycled holder report the question it now shows.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(row.question);
                    }
                }
            });
        } else {
            holder.state.setVisibility(View.GONE);
            // Setting a null listener does not undo the clickable flag a recycled leaf row gained,
            // so setClickable(false) is needed to stop heading rows reacting to presses.
            holder.itemView.setOnClickListener(null);
            holder.itemView.setClickable(false);
        }
    }

    @Override
    public int getItemCount() {
        return mRows.size();
    }

    /**
     * 点击小题的回调
     */
    public interface onRecyclerViewItemClickListener {
        void onItemClick(QuestionsBean itemData);
    }

    public void setOnItemClickListener(onRecyclerViewItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * One display row: the question, its nesting depth from 0 and whether it is an answerable
     * leaf.
     */
    private static class Row {
        QuestionsBean question;
        int level;
        boolean isLeaf;

        Row(QuestionsBean question, int level, boolean isLeaf) {
            this.question = question;
            this.level = level;
            this.isLeaf = isLeaf;
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        TextView state;

        ViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.tv_catalog_title);
            state = (TextView) itemView.findViewById(R.id.tv_catalog_state);
        }
    }
}
