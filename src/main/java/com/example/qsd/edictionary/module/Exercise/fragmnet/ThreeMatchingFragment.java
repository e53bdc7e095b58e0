/*
 * Runs a three-column matching exercise in which each answer entry of a question supplies a left,
 * middle and right rich-text item, and the user links them through a ThreeMatchView. onCreateView
 * parses the question into three lists, adds one item view per entry to each column, sizes the
 * line view once layout is done, and replays saved answers onto it after the first layout pass.
 * The checking and export methods then read the lines the view holds, comparing their endpoints
 * against the question's answers by object id, and fill the answer maps shared with the base
 * class.
 */
package com.example.qsd.edictionary.module.Exercise.fragmnet;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSONObject;
import com.example.qsd.edictionary.R;
import com.example.qsd.edictionary.module.Exercise.bean.AnswersBean;
import com.example.qsd.edictionary.module.Exercise.bean.QuestionsBean;
import com.example.qsd.edictionary.module.Exercise.bean.RichtextBean;
import com.example.qsd.edictionary.module.Exercise.bean.UserAnswersBean;
import com.example.qsd.edictionary.module.base.ExerciseFragment;
import com.example.qsd.edictionary.utils.GsonUtil;
import com.example.qsd.edictionary.utils.StringUtil;
import com.example.qsd.edictionary.widget.ThreeMatchView;
import com.example.qsd.edictionary.widget.richtext.RichTextViewGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Relies on state that is not declared here and so comes from ExerciseFragment: rootView,
 * mQuestion, mAnswersList (the saved answers), mParameter, mAnswers, mUserAnswers and the title
 * and description views.
 */
public class ThreeMatchingFragment extends ExerciseFragment {

    @BindView(R.id.left_matching_line)
    ThreeMatchView threeMatchingLine;
    @BindView(R.id.left_matching_ll)
    LinearLayout leftMatchingLl;
    @BindView(R.id.middle_matching_ll)
    LinearLayout middleMatchingLl;
    @BindView(R.id.right_matching_ll)
    LinearLayout rightMatchingLl;
    @BindView(R.id.item_matching_ll)
    LinearLayout itemMatchingLl;
    /**
     * Rich-text JSON of each column, one entry per parsed answer. The left list keeps answer
     * order, while the middle and right lists are shuffled, so rows no longer line up. The size of
     * the left list is the number of lines a finished exercise must hold.
     */
    List<String> mLeftList = new ArrayList<>();
    List<String> mRightList = new ArrayList<>();
    List<String> mMiddleList = new ArrayList<>();

    /**
     * Replaced on every onCreateView and released in onDestroyView, so each view lifetime gets its
     * own binding.
     */
    Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is kept and reused, so parsing, shuffling and listener setup run only
        // on the first call. Binding runs again on each later call, since onDestroyView unbinds.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_exercise_three_match, container, false);
            unbinder = ButterKnife.bind(this, rootView);
            initParameter();
            initView();
            initMatchingLineHigh();
            initListener();
        } else {
            unbinder = ButterKnife.bind(this, rootView);
        }
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    /**
     * Waits for a global layout because the replayed clicks act on item views that must already be
     * laid out. The listener removes itself at once, so the replay happens a single time per view.
     */
    private void initListener() {
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                for (UserAnswersBean.AnswersBean answers : mAnswersList) {
                    RichTextViewGroup leftRichView = getAnswerView(leftMatchingLl, answers.getLeft());
                    RichTextViewGroup middleRichView = getAnswerView(middleMatchingLl, answers.getMiddle());
                    RichTextViewGroup rightRichView = getAnswerView(rightMatchingLl, answers.getRight());
                    // A saved answer is replayed only when its middle item is found and at least
                    // one side is found. The middle is clicked first, then the sides that were
                    // found, and resetLine follows each set of clicks.
                    if ((leftRichView != null || rightRichView != null) && middleRichView != null) {
                        threeMatchingLine.onClick(middleRichView);
                        if (null != leftRichView) {
                            threeMatchingLine.onClick(leftRichView);
                        }
                        if (null != rightRichView) {
                            threeMatchingLine.onClick(rightRichView);
                        }
                        threeMatchingLine.resetLine();
                    }
                }
                threeMatchingLine.setParameter(mParameter);
            }
        });
    }

    /**
     * 获取作答的view
     */
    private RichTextViewGroup getAnswerView(LinearLayout MatchingLl, String answers) {
        // Scans one column in child order and returns the first item whose object id equals the
        // answer id, or null if none matches. Every child must be a RichTextViewGroup, because
        // addItemView adds only those.
        for (int i = 0; i < MatchingLl.getChildCount(); i++) {
            View view = MatchingLl.getChildAt(i);
            RichTextViewGroup group = (RichTextViewGroup) view;
            if (StringUtil.isSame(group.getJsonObject().getObjectId(), answers)) {
                return group;
            }
        }
        return null;
    }


    /**
     * 处理参数
     */
    private void initParameter() {
        //获取数据
        if (getArguments() != null) {
            // With no arguments, or no "question" entry, all three lists stay empty and initView
            // skips the question.
            mQuestion = (QuestionsBean) getArguments().getSerializable("question");
            if (null != mQuestion) {
                if (null != mQuestion.getAnswers() && mQuestion.getAnswers().size() > 0) {
                    //取出左右和答案
                    for (int i = 0; i < mQuestion.getAnswers().size(); i++) {
                        //answers 包含左右 和答案
                        AnswersBean answer = GsonUtil.parseObject(mQuestion.getAnswers().get(i), AnswersBean.class);
                        // An entry that does not parse is skipped in all three lists at once, so
                        // the lists stay the same length.
                        if (null != answer) {
                            //左侧富文本
                            AnswersBean.ItemBean leftItemRich = answer.getLeft();
                            AnswersBean.ItemBean rightItemRich = answer.getRight();
                            mLeftList.add(JSONObject.toJSONString(leftItemRich.getRichtext()));
                            mRightList.add(JSONObject.toJSONString(rightItemRich.getRichtext()));
                            AnswersBean.ItemBean middleItemRich = answer.getMiddle();
                            mMiddleList.add(JSONObject.toJSONString(middleItemRich.getRichtext()));
                        }
                    }
                    // The left list is left unshuffled. Shuffling only the middle and right
                    // columns means matching items do not sit side by side, e.g. three entries A,
                    // B, C may show as left A B C, middle C A B, right B C A.
                    Collections.shuffle(mRightList);
                    Collections.shuffle(mMiddleList);
                }
            }
        }
    }

    /**
     * 显示数据
     */
    private void initView() {
        if (null != mQuestion) {
            // The number and title are concatenated with no separator.
            questionTitleTv.setText(mQuestion.getNumber() + mQuestion.getTitle());
            questionTitleTv.setVisibility(View.VISIBLE);
            //题目内容，即题干
            if (StringUtil.isNotEmpty(mQuestion.getContent())) {
                questionDescRichText.setVisibility(View.VISIBLE);
                questionDescRichText.initText(mQuestion.getContent());
            }

            //添加左侧
            RichTextViewGroup richView;
            // Each column's views are both added to its layout and registered with the line view.
            // Left, right and middle are registered in that order.
            for (int i = 0; i < mLeftList.size(); i++) {
                richView = addItemView(mLeftList.get(i), leftMatchingLl);
                threeMatchingLine.addLeftItem(richView);
            }

            //添加右侧
            for (int i = 0; i < mRightList.size(); i++) {
                //添加的view
                richView = addItemView(mRightList.get(i), rightMatchingLl);
                //添加的view的监听

                threeMatchingLine.addRightItem(richView);

            }
            //添加中间
            for (int i = 0; i < mMiddleList.size(); i++) {
                //添加的view
                richView = addItemView(mMiddleList.get(i), middleMatchingLl);
                //添加的view的监听
                threeMatchingLine.addMiddleItem(richView);

            }
        }
    }


    /**
     * item的view添加布局
     */
    private RichTextViewGroup addItemView(String item, LinearLayout matchingLl) {
        // Inflates without attaching so that the parent's layout params are used. The view is then
        // added to the column explicitly.
        View itemView = LayoutInflater.from(getActivity()).inflate(R.layout.item_exercise_match, matchingLl, false);
        RichTextViewGroup richView = (RichTextViewGroup) itemView;
        richView.initText(item);
        matchingLl.addView(itemView);
        itemView.setBackgroundResource(R.drawable.grey_rect_round_bg);

        if (null != mQuestion) {
            richView.setQuestionType(mQuestion.getTypeId());
        }

        return richView;
    }

    /**
     * 设置contains的高度
     */
    private void initMatchingLineHigh() {
        // Posting defers the read until the item container has been measured. Reading its height
        // earlier would give 0. The cast assumes the line view sits in a RelativeLayout.
        itemMatchingLl.post(new Runnable() {
            @Override
            public void run() {
                int high = itemMatchingLl.getHeight();
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) threeMatchingLine.getLayoutParams();
                // Making the line view as tall as the item rows lets it draw across every row.
                layoutParams.height = high;
                threeMatchingLine.setLayoutParams(layoutParams);
                threeMatchingLine.requestLayout();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public boolean checkNoChange() {
        boolean noChange = true;
        int size = threeMatchingLine.getAnswers().size();
        // Every current line must match a saved answer whose answer field is the line's index as a
        // string, with the same left, middle and right ids. An absent endpoint compares as null.
        // The first unmatched line returns false. With no lines the result is true, and saved
        // answers with no line to match do not change the result.
        for (int i = 0; i < size; i++) {
            ThreeMatchView.MyThreeLine myLine = threeMatchingLine.getAnswers().get(i);
            noChange = false;
            for (int j = 0; j < mAnswersList.size(); j++) {
                UserAnswersBean.AnswersBean answer = mAnswersList.get(j);
                if (StringUtil.isSame(i + "", answer.getAnswer())
                        && StringUtil.isSame(null != myLine.pointStart ? myLine.pointStart.getValue() : null, answer.getLeft())
                        && StringUtil.isSame(null != myLine.pointEnd ? myLine.pointEnd.getValue() : null, answer.getRight())
                        && StringUtil.isSame(myLine.pointMiddle.getValue(), answer.getMiddle())) {
                    noChange = true;
                    break;
                }
            }
            if (!noChange) {
                return noChange;
            }
        }
        return noChange;
    }

    @Override
    public LogicControl.CheckResult checkAnswers() {
        LogicControl.CheckResult checkResult = LogicControl.CheckResult.RESULT_OK;
        //检查是否已完成
        if (null != mQuestion && !mQuestion.isCanError()) {
            //判斷是否全部连接，判断是否正确
            int size = threeMatchingLine.getAnswers().size();
            // A line counts only if it has both a left and a right endpoint. Example: with 3 left
            // items and lines (L,M,R), (L,M,-) and (L,M,R), size ends at 2 and the result is
            // PROGRESS.
            for (int i = 0; i < threeMatchingLine.getAnswers().size(); i++) {
                ThreeMatchView.MyThreeLine myLine = threeMatchingLine.getAnswers().get(i);
                if (null == myLine.pointStart || null == myLine.pointEnd) {
                    size--;
                }
            }

            if (size == 0) {
                checkResult = LogicControl.CheckResult.RESULT_EMPTY;
            } else if (size == mLeftList.size()) {
                // With every row linked, the result is RIGHT only if each line matches some answer
                // entry.
                if (!checkUserAnswers()) {
                    checkResult = LogicControl.CheckResult.RESULT_WRONG;
                } else {
                    checkResult = LogicControl.CheckResult.RESULT_RIGHT;
                }
            } else if (size > 0) {
                checkResult = LogicControl.CheckResult.RESULT_PROGRESS;
            }
        }
        // NO_CHANGE can replace only OK, never EMPTY, PROGRESS, RIGHT or WRONG.
        if (checkResult == LogicControl.CheckResult.RESULT_OK) {//无错误
            if (checkNoChange()) {
                checkResult = LogicControl.CheckResult.RESULT_NO_CHANGE;
            }
        }

        return checkResult;
    }

    @Override
    public boolean checkUserAnswers() {
        boolean isRight = true;
        // Stops at the first line that scores 0. With no lines the result is true.
        for (int i = 0; i < threeMatchingLine.getAnswers().size(); i++) {
            if (0 == checkUserAnswers(i)) {
                isRight = false;
                break;
            }
        }
        return isRight;
    }


    @Override
    public int checkUserAnswers(int index) {
        int isRight = 0;
        // Lines at or past the number of left items always score 0.
        if (index < mLeftList.size()) {
            ThreeMatchView.MyThreeLine myLine = threeMatchingLine.getAnswers().get(index);
            //验证是否连接正确
            //当前选中的作答
            for (int i = 0; i < mQuestion.getAnswers().size(); i++) {
                //第i个答案字符
                //answers 包含左右 和答案
                AnswersBean answer = GsonUtil.parseObject(mQuestion.getAnswers().get(i), AnswersBean.class);
                if (null != answer) {
                    //左侧富文本
                    AnswersBean.ItemBean leftItemRich = answer.getLeft();
                    AnswersBean.ItemBean rightItemRich = answer.getRight();
                    AnswersBean.ItemBean middleItemRich = answer.getMiddle();

                    RichtextBean leftRichText = leftItemRich.getRichtext();
                    RichtextBean rightRichText = rightItemRich.getRichtext();
                    RichtextBean middleRichText = middleItemRich.getRichtext();

                    String leftAnswer = leftRichText.getObject_id();
                    String rightAnswer = rightRichText.getObject_id();
                    String middleAnswer = middleRichText.getObject_id();
                    if (StringUtil.isSame(null != myLine.pointStart ? myLine.pointStart.getValue() : null, leftAnswer)
                            && StringUtil.isSame(null != myLine.pointEnd ? myLine.pointEnd.getValue() : null, rightAnswer)
                            && StringUtil.isSame(myLine.pointMiddle.getValue(), middleAnswer)) {
                        return 1;
                    }
                }
            }
        }
        return isRight;

    }

    @Override
    public Map<String, Object> getUserAnswers() {
        // Clears and refills the shared containers, so each call replaces the previous export
        // rather than appending to it.
        mAnswers.clear();
        mUserAnswers.clear();
        int size = threeMatchingLine.getAnswers().size();
        for (int i = 0; i < size; i++) {
            ThreeMatchView.MyThreeLine myLine = threeMatchingLine.getAnswers().get(i);
            Map<String, Object> map = new HashMap<>();
            map.put("is_right", checkUserAnswers(i));
            map.put("index", i);
            map.put("scores", 3);
            // The left and right keys are written only for endpoints that exist. The middle is
            // always written.
            if (null != myLine.pointStart) {
                map.put("left", myLine.pointStart.getValue());
            }
            map.put("middle", myLine.pointMiddle.getValue());
            if (null != myLine.pointEnd) {
                map.put("right", myLine.pointEnd.getValue());
            }
            mAnswers.add(map);
        }

        mUserAnswers.put("score", 3);
        mUserAnswers.put("answerStatus", 2);
        mUserAnswers.put("done", true);
        if (null != mParameter) {
            mUserAnswers.put("paperId", mParameter.getPaperId());
        }
        // answerData holds the per-line maps as a JSON string, not as a nested list.
        mUserAnswers.put("answerData", GsonUtil.toJson(mAnswers));
        return mUserAnswers;
    }
}
