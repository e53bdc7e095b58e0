/*
 * Vertical layout that shows the explanation part of an exercise question. It holds the rendered
 * answer parsing, a wrapping row of clickable knowledge-point tags, a line with the done count and
 * correct rate, and the correct answer. Construction inflates the layout into this view and binds
 * the ViewHolder. loadView then fills the parsing, tags and stats from a QuestionsBean, and a
 * loadRightAnswerView overload fills the answer area from rich text or from a view the caller
 * passes in. Sections with nothing to show are set to GONE.
 */
package com.example.qsd.edictionary.widget;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.qsd.edictionary.R;
import com.example.qsd.edictionary.module.Exercise.bean.AnswersBean;
import com.example.qsd.edictionary.module.Exercise.bean.QuestionsBean;
import com.example.qsd.edictionary.module.Exercise.bean.TopicBean;
import com.example.qsd.edictionary.module.course.CourseDetailActivity;
import com.example.qsd.edictionary.module.course.WordDetailActivity;
import com.example.qsd.edictionary.utils.ActivityUtil;
import com.example.qsd.edictionary.utils.DecimalUtil;
import com.example.qsd.edictionary.utils.DimensionsUtil;
import com.example.qsd.edictionary.utils.GsonUtil;
import com.example.qsd.edictionary.utils.StringUtil;
import com.example.qsd.edictionary.widget.richtext.RichTextViewGroup;

import java.util.List;

public class AnswerParsingView extends LinearLayout {
    public AnswerParsingView(Context context) {
        this(context,null);
    }

    public AnswerParsingView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public AnswerParsingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Orientation is set before initView, so the inflated children are stacked top to bottom.
        setOrientation(LinearLayout.VERTICAL);

        initView();
    }

    private ViewHolder viewHolder;
    private void initView(){
        // With attachToRoot true the content is added under this view and this view is returned,
        // so the ViewHolder binds against this layout itself.
        View view=LayoutInflater.from(getContext()).inflate(R.layout.item_layout_parsing_merge,this,true);
        viewHolder=new ViewHolder(view);

    }


    /**
     * Expects one call per view. Each call appends a new tag for every topic without removing
     * earlier tags, and sections hidden here are never shown again.
     */
    public void loadView(QuestionsBean question){
        final String answersParsing = question.getAnswersParsing();
        if (StringUtil.isNotEmpty(answersParsing)) {
            viewHolder.tvAnswerParsing.initText(answersParsing);
        } else {
            viewHolder.llAnswerParsing.setVisibility(GONE);
        }
        List<TopicBean> topics = question.getTopics();
        if (topics != null && topics.size() > 0) {
            for (final TopicBean topic : topics) {
                TextView view=new TextView(getContext());
                // Padding is converted from dp so the tags look the same size on different screen
                // densities.
                int paddingV = DimensionsUtil.dip2px(getContext(), 5);
                int paddingH = DimensionsUtil.dip2px(getContext(), 10);
                LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                view.setLayoutParams(layoutParams);
                view.setPadding(paddingH, paddingV, paddingH, paddingV);
                // Long topic text stays on one line and ends with an ellipsis, so every tag in the
                // wrapping row has the same height.
                view.setMaxLines(1);
                view.setEllipsize(TextUtils.TruncateAt.END);
                view.setText(topic.getContent());
                view.setBackgroundResource(R.drawable.knowledge_rect_round_bg);
                viewHolder.wllPointsKnowledge.addView(view);
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // An available topic opens the word detail with its domain id and isFree
                        // set to true. Any other topic opens the course detail for its textbook
                        // id.
                        if (topic.isAvailable()) {
                            Intent intent = new Intent(getContext(), WordDetailActivity.class);
                            intent.putExtra("id", topic.getDomainId());
                            intent.putExtra("isFree", true);
                            getContext().startActivity(intent);
                        } else {
                            Intent intent = new Intent();
                            intent.putExtra("objectId", topic.getTextbookId());
                            ActivityUtil.startActivity(intent, getContext(), CourseDetailActivity.class);
                        }
                    }
                });
            }
        } else {
            viewHolder.llPointsKnowledge.setVisibility(GONE);
        }
        String info = getContext().getText(R.string.exercise_question_info).toString();

        // If no one has done the question, the rate is 0 instead of a division by zero. The float
        // cast avoids integer division. For example, 3 right of 4 done gives 0.75 * 100 = 75, and
        // formatTwo then formats it.
        float correctRate = question.getPersonsDone() == 0 ? 0 : ((float) question.getPersonsRight() / question.getPersonsDone()) * 100;
        info = String.format(info, question.getPersonsDone(), DecimalUtil.formatTwo(correctRate));

        // The formatted string is parsed as HTML, so markup in the string resource is rendered
        // instead of shown as text.
        viewHolder.tvQuestionInfo.setText(Html.fromHtml(info));

    }

    /**
     * 加载正确答案
     * @param view
     * @return  加载到View,返回true 否则false
     */
    public boolean loadRightAnswerView(AnswersBean.ItemBean answer, View view){
        // A null answer falls back to the caller's view. A non-null answer is serialized to JSON
        // for the rich text group only if its rich text content list is not empty, and
        // getRichtext() must not be null.
        if (answer!=null){
            if (answer.getRichtext().getContent().size()>0) {
                viewHolder.tvRightAnswer.initText(GsonUtil.toJson(answer));
            }else {
                // An empty content list returns false here without trying the view fallback.
                return false;
            }

        }else {
            return loadRightAnswerView(view);
        }
        return true;
    }

    /**
     * 加载正确答案
     * @param view
     * @return 加载到View,返回true 否则false
     */
    public boolean loadRightAnswerView(View view){
        // Only a ViewGroup with at least one child is accepted, and the instanceof test also
        // rejects null. The rich text view is hidden so the supplied view takes its place.
        if (view != null && view instanceof ViewGroup&& ((ViewGroup) view).getChildCount()>0) {
            viewHolder.tvRightAnswer.setVisibility(GONE);
            viewHolder.llRightAnswer.addView(view);
            return true;
        }
        return false;
    }




    /**
     * The generated ViewHolder binding class fills these fields by id, so their names and ids must
     * stay in step with that class.
     */
    class ViewHolder {
        @BindView(R.id.ll_right_answer)
        LinearLayout llRightAnswer;
        @BindView(R.id.tv_right_answer)
        RichTextViewGroup tvRightAnswer;
        @BindView(R.id.tv_answer_parsing)
        RichTextViewGroup tvAnswerParsing;
        @BindView(R.id.ll_answer_parsing)
        LinearLayout llAnswerParsing;
        @BindView(R.id.wll_points_knowledge)
        WarpLinearLayout wllPointsKnowledge;
        @BindView(R.id.ll_points_knowledge)
        LinearLayout llPointsKnowledge;
        @BindView(R.id.tv_question_info)
        TextView tvQuestionInfo;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
