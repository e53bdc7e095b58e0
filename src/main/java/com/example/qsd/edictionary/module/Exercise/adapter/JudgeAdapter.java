/*
 * Lists the sub-items of a true/false question, each with a number, a rich-text statement and
 * "对"/"错" buttons lit according to the public map. The constructor seeds that map from saved
 * answers, and select updates it on each tap before redrawing the row. When isShowAnswer is set,
 * every row also shows the correct answer, and taps only call TypeIntentLogic.previewTip, leaving
 * the map untouched.
 */
package com.example.qsd.edictionary.module.Exercise.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.example.qsd.edictionary.R;
import com.example.qsd.edictionary.module.Exercise.TypeIntentLogic;
import com.example.qsd.edictionary.module.Exercise.bean.AnswersBean;
import com.example.qsd.edictionary.module.Exercise.bean.UserAnswersBean;
import com.example.qsd.edictionary.utils.StringUtil;
import com.example.qsd.edictionary.widget.richtext.RichTextViewGroup;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 判断题的小题列表：每行一句题目，后面是“对”“错”两个选项。
 * 用户的选择保存在 map 中：小题 index → "1"（对）或 "0"（错）。
 */
public class JudgeAdapter extends RecyclerView.Adapter<JudgeAdapter.ViewHolder> {

    /**
     * The values stored in map and compared with each sub-item's correct answer.
     */
    public static final String ANSWER_RIGHT = "1";
    public static final String ANSWER_WRONG = "0";

    private Context mContext;
    private List<AnswersBean> optionList;
    /**
     * 预览时显示正确答案，且不能修改
     */
    private boolean isShowAnswer;
    /**
     * 用户的答案：小题 index → 答案
     */
    public Map<String, Object> map = new HashMap<>();

    /**
     * Saved answers with a null or empty answer are left out, so those rows start with neither
     * button lit; a later answer with the same index overwrites an earlier one.
     */
    public JudgeAdapter(Context context, List<AnswersBean> optionList, List<UserAnswersBean.AnswersBean> userAnswers, boolean isShowAnswer) {
        this.mContext = context;
        this.optionList = optionList;
        this.isShowAnswer = isShowAnswer;
        //上次保存的答案
        if (userAnswers != null) {
            for (UserAnswersBean.AnswersBean answer : userAnswers) {
                if (StringUtil.isNotEmpty(answer.getAnswer())) {
                    map.put(answer.getIndex(), answer.getAnswer());
                }
            }
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_exercise_judge, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final AnswersBean answersBean = optionList.get(position);
        // Numbering follows position, not the sub-item index: position 0 shows "(1)".
        holder.index.setText("(" + (position + 1) + ")");
        if (answersBean.getOption() != null) {
            holder.content.initText(JSONObject.toJSONString(answersBean.getOption().getRichtext()));
        }

        Object userAnswer = map.get(answersBean.getIndex());
        // Map values are Objects, so toString lets any stored value be compared with "1" and "0";
        // a missing entry gives null and lights neither button.
        String selected = userAnswer == null ? null : userAnswer.toString();
        holder.right.setBackgroundResource(StringUtil.isSame(selected, ANSWER_RIGHT) ? R.drawable.green_rect_round_bg_checked : R.drawable.grey_rect_round_bg);
        holder.wrong.setBackgroundResource(StringUtil.isSame(selected, ANSWER_WRONG) ? R.drawable.red_rect_round_bg_checked : R.drawable.grey_rect_round_bg);

        if (isShowAnswer) {
            holder.answer.setVisibility(View.VISIBLE);
            // A correct answer other than "1" or "0" leaves the text after "正确答案：" empty.
            String rightAnswer = StringUtil.isSame(answersBean.getAnswer(), ANSWER_RIGHT) ? "对"
                    : StringUtil.isSame(answersBean.getAnswer(), ANSWER_WRONG) ? "错" : "";
            holder.answer.setText("正确答案：" + rightAnswer);
        } else {
            holder.answer.setVisibility(View.GONE);
        }

        // Listeners are rebuilt on each bind and read getAdapterPosition at click time, so the
        // redraw targets the row's current position.
        holder.right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                select(answersBean.getIndex(), ANSWER_RIGHT, holder.getAdapterPosition());
            }
        });
        holder.wrong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                select(answersBean.getIndex(), ANSWER_WRONG, holder.getAdapterPosition());
            }
        });
    }

    /**
     * Keys the answer by sub-item index, so it follows the item rather than the row; tapping the
     * already chosen button stores the same value again.
     */
    private void select(String index, String answer, int position) {
        if (isShowAnswer) {
            TypeIntentLogic.previewTip();
            return;
        }
        map.put(index, answer);
        notifyItemChanged(position);
    }

    @Override
    public int getItemCount() {
        // Expects a non-null option list.
        return optionList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView index;
        RichTextViewGroup content;
        TextView right;
        TextView wrong;
        TextView answer;

        ViewHolder(View itemView) {
            super(itemView);
            index = (TextView) itemView.findViewById(R.id.tv_judge_index);
            content = (RichTextViewGroup) itemView.findViewById(R.id.tv_judge_content);
            right = (TextView) itemView.findViewById(R.id.tv_judge_right);
            wrong = (TextView) itemView.findViewById(R.id.tv_judge_wrong);
            answer = (TextView) itemView.findViewById(R.id.tv_judge_answer);
        }
    }
}
