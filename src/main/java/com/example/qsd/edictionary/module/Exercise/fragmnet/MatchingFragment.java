/*
 * Shows a matching question in which each answer JSON supplies a left and a right rich-text item.
 * initParameter keeps the left items in question order and shuffles the right ones. initView
 * inflates both columns and registers every item with leftMatchingLine, a MatchView that also
 * holds the lines the user draws. After the first layout pass, initListener replays the saved
 * pairs in mAnswersList onto that view. Checking and export read leftMatchingLine.getAnswers(),
 * comparing each line's start and end values with the object ids of the correct pairs. The middle
 * column and rightMatchingLine are hidden, so only the two-column layout is used.
 */
package com.example.qsd.edictionary.module.Exercise.fragmnet;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSONObject;
import com.example.qsd.edictionary.R;
import com.example.qsd.edictionary.module.Exercise.bean.AnswersBean;
import com.example.qsd.edictionary.module.Exercise.bean.QuestionsBean;
import com.example.qsd.edictionary.module.Exercise.bean.RichtextBean;
import com.example.qsd.edictionary.module.Exercise.bean.UserAnswersBean;
import com.example.qsd.edictionary.module.Exercise.fragmnet.LogicControl.CheckResult;
import com.example.qsd.edictionary.module.base.ExerciseFragment;
import com.example.qsd.edictionary.utils.GsonUtil;
import com.example.qsd.edictionary.utils.StringUtil;
import com.example.qsd.edictionary.widget.MatchView;
import com.example.qsd.edictionary.widget.richtext.RichTextViewGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static com.example.qsd.edictionary.module.Exercise.fragmnet.LogicControl.ANSWER_INDEX;
import static com.example.qsd.edictionary.module.Exercise.fragmnet.LogicControl.ANSWER_IS_RIGHT;
import static com.example.qsd.edictionary.module.Exercise.fragmnet.LogicControl.ANSWER_LEFT;
import static com.example.qsd.edictionary.module.Exercise.fragmnet.LogicControl.ANSWER_RIGHT;
import static com.example.qsd.edictionary.module.Exercise.fragmnet.LogicControl.ANSWER_SCORES;
import static com.example.qsd.edictionary.module.Exercise.fragmnet.LogicControl.QUESTION_ANSWERS;
import static com.example.qsd.edictionary.module.Exercise.fragmnet.LogicControl.QUESTION_ANSWER_STATUS;
import static com.example.qsd.edictionary.module.Exercise.fragmnet.LogicControl.QUESTION_DONE;
import static com.example.qsd.edictionary.module.Exercise.fragmnet.LogicControl.QUESTION_PAPER_ID;
import static com.example.qsd.edictionary.module.Exercise.fragmnet.LogicControl.QUESTION_SCORES;

public class MatchingFragment extends ExerciseFragment {

    @BindView(R.id.left_matching_ll)
    LinearLayout leftMatchingLl;
    /**
     * All item registrations, replayed pairs and drawn lines go through this view;
     * rightMatchingLine is only hidden.
     */
    @BindView(R.id.left_matching_line)
    MatchView leftMatchingLine;
    @BindView(R.id.middle_matching_ll)
    LinearLayout middleMatchingLl;
    @BindView(R.id.right_matching_line)
    MatchView rightMatchingLine;
    @BindView(R.id.right_matching_ll)
    LinearLayout rightMatchingLl;
    Unbinder unbinder;
    /**
     * Each entry is an item's richtext serialized by fastjson; the left list keeps question order,
     * and the right list of the same length is shuffled in initParameter.
     */
    private List<String> mLeftList = new ArrayList<>();
    private List<String> mRightList = new ArrayList<>();
    private List<String> mMiddleList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Setup runs only on the first call. Later calls reuse the same view and bind it again.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_exercise_match, container, false);
            unbinder = ButterKnife.bind(this, rootView);
            initParameter();
            initView();
            initListener();
        } else {
            unbinder = ButterKnife.bind(this, rootView);
        }
        // The cached rootView may still have a parent from an earlier creation, and Android will
        // not add a view that already has one, so it is detached first.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    /**
     * Only run on first creation, after initView has added the items, because replaying needs the
     * item views to exist in both columns.
     */
    private void initListener() {
        //必须在ContentView绘制完成后获得，否则点时无法获得点的为止和控件宽高
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);//避免重复回调

                // For each saved pair, the left and right views are looked up by object id and
                // passed to onClick in that order; a pair is skipped when either view is not
                // found.
                for (UserAnswersBean.AnswersBean answers : mAnswersList) {
                    RichTextViewGroup leftRichTextView = getAnswerView(leftMatchingLl, answers.getLeft());
                    RichTextViewGroup rightRichTextView = getAnswerView(rightMatchingLl, answers.getRight());
                    if (leftRichTextView != null && rightRichTextView != null) {
                        leftMatchingLine.onClick(leftRichTextView);
                        leftMatchingLine.onClick(rightRichTextView);
                    }
                }

                leftMatchingLine.setParameter(mParameter);
            }
        });
    }

    private void initParameter() {
        if (getArguments() != null) {
            mQuestion = (QuestionsBean) getArguments().getSerializable("question");
            if (mQuestion != null && mQuestion.getAnswers() != null && mQuestion.getAnswers().size() > 0) {
                for (int i = 0; i < mQuestion.getAnswers().size(); i++) {
                    AnswersBean answers = GsonUtil.<AnswersBean>parseObject(mQuestion.getAnswers().get(i), AnswersBean.class);
                    if (answers != null) {
                        AnswersBean.ItemBean leftRichText = answers.getLeft();
                        AnswersBean.ItemBean rightRichText = answers.getRight();
                        // These JSON strings go to initText; getAnswerView later finds views by
                        // the objectId their getJsonObject() returns, and the checks compare
                        // against getObject_id() from the same richtext beans.
                        mLeftList.add(JSONObject.toJSONString(leftRichText.getRichtext()));
                        mRightList.add(JSONObject.toJSONString(rightRichText.getRichtext()));
                    }
                }
                //对答案乱序
                Collections.shuffle(mRightList);
                Collections.shuffle(mMiddleList);
            }
        }
    }

    private void initView() {
        if (mQuestion != null) {
            questionTitleTv.setText(mQuestion.getNumber() + mQuestion.getTitle());
            questionTitleTv.setVisibility(View.VISIBLE);
            if (StringUtil.isNotEmpty(mQuestion.getContent())) {
                questionDescRichText.setVisibility(View.VISIBLE);
                questionDescRichText.initText(mQuestion.getContent());
            }
            // Items are added to the layout and registered with leftMatchingLine in the same
            // order, left column first.
            for (int i = 0; i < mLeftList.size(); i++) {
                RichTextViewGroup richTextViewGroup = addItemView(mLeftList.get(i), leftMatchingLl);
                leftMatchingLine.addLeftItem(richTextViewGroup);
            }
            for (int i = 0; i < mRightList.size(); i++) {
                RichTextViewGroup richTextViewGroup = addItemView(mRightList.get(i), rightMatchingLl);
                leftMatchingLine.addRightItem(richTextViewGroup);
            }
        }
        // Hides the middle column and the second line view, then sets the remaining line view's
        // layout weight to 2 so it takes a larger share of the row width.
        middleMatchingLl.setVisibility(View.GONE);
        rightMatchingLine.setVisibility(View.GONE);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) leftMatchingLine.getLayoutParams();
        layoutParams.weight = 2;
        leftMatchingLine.setLayoutParams(layoutParams);
    }

    /**
     * Linear scan that returns the first child whose object id equals objectId, or null. Every
     * child is cast, so the layout must hold only RichTextViewGroup children.
     */
    private RichTextViewGroup getAnswerView(LinearLayout layout, String objectId) {
        for (int i = 0; i < layout.getChildCount(); i++) {
            View childAt = layout.getChildAt(i);
            RichTextViewGroup richTextViewGroup = (RichTextViewGroup) childAt;
            if (StringUtil.isSame(richTextViewGroup.getJsonObject().getObjectId(), objectId)) {
                return richTextViewGroup;
            }
        }
        return null;
    }

    /**
     * Inflates without attaching and then adds the view explicitly, so each item lands in the
     * column as the last child with a grey rounded background.
     */
    private RichTextViewGroup addItemView(String value, LinearLayout linearLayout) {
        View itemView = LayoutInflater.from(getActivity()).inflate(R.layout.item_exercise_match, linearLayout, false);
        RichTextViewGroup richTextViewGroup = (RichTextViewGroup) itemView;

        richTextViewGroup.initText(value);
        linearLayout.addView(itemView);
        itemView.setBackgroundResource(R.drawable.grey_rect_round_bg);

        if (mQuestion != null) {
            richTextViewGroup.setQuestionType(mQuestion.getTypeId());
        }

        return richTextViewGroup;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public boolean checkNoChange() {
        boolean isFinished = true;
        int size = leftMatchingLine.getAnswers().size();
        for (int i = 0; i < size; i++) {
            MatchView.MyLine line = leftMatchingLine.getAnswers().get(i);
            isFinished = false;
            for (int j = 0; j < mAnswersList.size(); j++) {
                UserAnswersBean.AnswersBean answersBean = mAnswersList.get(j);
                if (StringUtil.isSame(i + "", answersBean.getAnswer())
                        && StringUtil.isSame(line.pointStart.getValue(), answersBean.getLeft())
                        && StringUtil.isSame(line.pointEnd.getValue(), answersBean.getRight())) {
                    isFinished = true;
                    break;
                }
            }
            if (!isFinished) {
                break;
            }
        }
        return isFinished;
    }

    /**
     * Same grading as the other exercise fragments, but counts drawn lines against the number of
     * left items; for example 4 lines over 4 items gives RIGHT or WRONG, and 2 gives PROGRESS.
     */
    @Override
    public CheckResult checkAnswers() {
        CheckResult result = CheckResult.RESULT_OK;
        if (mQuestion != null && !mQuestion.isCanError()) {
            int answerSize = leftMatchingLine.getAnswers().size();
            if (answerSize == 0) {
                result = CheckResult.RESULT_EMPTY;
            } else if (answerSize == mLeftList.size()) {
                if (!checkUserAnswers()) {
                    result = CheckResult.RESULT_WRONG;
                } else {
                    result = CheckResult.RESULT_RIGHT;
                }
            } else if (answerSize > 0) {
                result = CheckResult.RESULT_PROGRESS;
            }
        }
        if (result == CheckResult.RESULT_OK) {
            if (checkNoChange()) {
                result = CheckResult.RESULT_NO_CHANGE;
            }
        }
        return result;
    }

    /**
     * True only when every line scores 1; stops at the first wrong line, and no lines gives true.
     */
    @Override
    public boolean checkUserAnswers() {
        boolean isRight = true;
        for (int i = 0; i < leftMatchingLine.getAnswers().size(); i++) {
            int isright = checkUserAnswers(i);
            if (isright == 0) {
                isRight = false;
                break;
            }
        }
        return isRight;
    }

    /**
     * Returns 1 when the line at index starts at the left object id and ends at the right object
     * id of any correct pair, otherwise 0; an index at or beyond the left item count returns 0.
     * The answer JSON is parsed again on every call, and a line drawn in the other direction does
     * not match.
     */
    @Override
    public int checkUserAnswers(int index) {
        int isRight = 0;
        if (index < mLeftList.size()) {
            MatchView.MyLine line = leftMatchingLine.getAnswers().get(index);
            for (int i = 0; i < mQuestion.getAnswers().size(); i++) {
                AnswersBean answers = GsonUtil.<AnswersBean>parseObject(mQuestion.getAnswers().get(i), AnswersBean.class);
                if (answers != null) {
                    AnswersBean.ItemBean leftRichText = answers.getLeft();
                    AnswersBean.ItemBean rightRichText = answers.getRight();
                    RichtextBean richtext=leftRichText.getRichtext();
                    RichtextBean richtext2=rightRichText.getRichtext();
                    String left = richtext.getObject_id();
                    String right = richtext2.getObject_id();
                    if (StringUtil.isSame(line.pointStart.getValue(), left) &&
                            StringUtil.isSame(line.pointEnd.getValue(), right)) {
                        isRight = 1;
                        break;
                    }
                    continue;
                }
            }
        }

        return isRight;
    }

    /**
     * Rebuilds the shared maps on each call, with one entry per drawn line holding its list
     * position, its correctness, a fixed score of 3 and its start and end values; the shared
     * mUserAnswers map is returned.
     */
    @Override
    public Map<String, Object> getUserAnswers() {
        mAnswers.clear();
        mUserAnswers.clear();
        int size = leftMatchingLine.getAnswers().size();
        for (int i = 0; i < size; i++) {
            MatchView.MyLine line = leftMatchingLine.getAnswers().get(i);
            int isright = checkUserAnswers(i);
            Map<String, Object> mAnswer = new HashMap<>();
            mAnswer.put(ANSWER_IS_RIGHT, isright);
            mAnswer.put(ANSWER_INDEX, i);
            mAnswer.put(ANSWER_SCORES, 3);
            mAnswer.put(ANSWER_LEFT, line.pointStart.getValue());
            mAnswer.put(ANSWER_RIGHT, line.pointEnd.getValue());
            mAnswers.add(mAnswer);
        }
        mUserAnswers.put(QUESTION_SCORES, 3);
        mUserAnswers.put(QUESTION_ANSWER_STATUS, 2);
        mUserAnswers.put(QUESTION_DONE, true);
        if (mParameter != null) {
            mUserAnswers.put(QUESTION_PAPER_ID, mParameter.getPaperId());
        }
        // The per-line maps are stored as a single JSON string.
        mUserAnswers.put(QUESTION_ANSWERS, GsonUtil.toJson(mAnswers));
        return mUserAnswers;
    }
}
