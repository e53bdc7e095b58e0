/*
 * Binds one row of the problem list. findView caches the title, time, count and container views
 * from the problemitem layout, and bindTo fills them from a ProblemModel. bindTo also stores the
 * question id as a tag on the row container. Tapping the row opens QuestionDetailActivity with
 * that id passed as the "questionId" extra. bindTo relies on the fields that findView sets.
 */
package com.example.qsd.edictionary.module.problem.list.demo;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.qsd.edictionary.R;
import com.example.qsd.edictionary.module.problem.detail.QuestionDetailActivity;
import com.example.qsd.edictionary.widget.recycler.adapter.DRViewHolder;

public class ProblemVH extends DRViewHolder<ProblemListModel.ProblemModel>{

    private TextView tvTitle;
    private TextView tvTime;
    private TextView tvNum;
    private RelativeLayout rlContent;

    public ProblemVH(Context context, ViewGroup parent) {
        super(context, parent, R.layout.problemitem);
    }

    @Override
    public void findView(View view) {
        tvTitle= (TextView) view.findViewById(R.id.problem_title);
        tvTime=(TextView)view.findViewById(R.id.problem_time);
        tvNum=(TextView)view.findViewById(R.id.problem_num);
        rlContent = (RelativeLayout)view.findViewById(R.id.problem_item);
    }

    @Override
    public void bindTo(ProblemListModel.ProblemModel model, int pos) {
        tvTitle.setText(model.getcontent());
        tvTime.setText(""+model.getCreateTime());
        // The int cast drops any fraction before the number is joined to the suffix, so a count of
        // 3.0 shows as 3 followed by the suffix.
        tvNum.setText((int)(model.getAnswersCount())+"个回答");
        rlContent.setTag(""+model.getId());
        // Each bind sets a new listener, which replaces the one from the row's previous data.
        rlContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, QuestionDetailActivity.class);
                // The tag is read when the row is clicked, not when it is bound, so a recycled row
                // always sends the id it was bound to last.
                intent.putExtra("questionId",rlContent.getTag().toString());
                mContext.startActivity(intent);
            }
        });
    }
}
