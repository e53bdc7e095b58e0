/*
 * Shows one exercise question whose options are listed in a RecyclerView. initParameter reads the
 * serialized question from the fragment arguments and parses each answer JSON string into an
 * AnswersBean for optionList. initView then builds a JudgeAdapter over those options together with
 * the inherited mAnswersList, so initParameter must run first. The adapter's map, keyed by option
 * index, holds the user's current choices, and checkAnswers, checkNoChange, checkUserAnswers and
 * getUserAnswers all read it. mQuestion, mParameter, mAnswersList, mAnswers, mUserAnswers,
 * rootView and the question views are inherited from ExerciseFragment.
 */
package com.example.qsd.edictionary.module.Exercise.fragmnet;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnTouch;
import butterknife.Unbinder;

import com.example.qsd.edictionary.R;
import com.example.qsd.edictionary.module.Exercise.adapter.JudgeAdapter;
import com.example.qsd.edictionary.module.Exercise.bean.AnswersBean;
import com.example.qsd.edictionary.module.Exercise.bean.QuestionsBean;
import com.example.qsd.edictionary.module.Exercise.bean.UserAnswersBean;
import com.example.qsd.edictionary.module.Exercise.fragmnet.LogicControl.CheckResult;
import com.example.qsd.edictionary.module.base.BaseExerciseActivity;
import com.example.qsd.edictionary.module.base.ExerciseFragment;
import com.example.qsd.edictionary.utils.GsonUtil;
import com.example.qsd.edictionary.utils.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class JudgeFragment extends ExerciseFragment {

    @BindView(R.id.judge_recycler)
    RecyclerView judgeRecycler;
    /**
     * Reassigned on every onCreateView call and released in onDestroyView, so bound view fields
     * are only valid between those two calls.
     */
    Unbinder unbinder;
    private BaseExerciseActivity mContent;
    /**
     * Holds one entry per answer string that parsed to a non-null bean, so its size can be smaller
     * than getAnswers().size(); checkAnswers compares this size with the number of answered keys.
     */
    private List<AnswersBean> optionList = new ArrayList<>();

    private boolean isFillBlank;
    private JudgeAdapter mJudgeAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Setup runs only on the first call. Later calls reuse the same inflated view and bind it again.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_exercise_judge, container, false);
            unbinder = ButterKnife.bind(this, rootView);
            initParameter();
            initView();
        } else {
            unbinder = ButterKnife.bind(this, rootView);
        }
        // The cached rootView can still be attached to the container from an earlier view
        // creation, and Android refuses to add a view that already has a parent, so it is detached
        // before being returned.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    private void initParameter() {
        // Kept so that onTouch can forward touch events to the hosting activity; the cast fails if
        // the host is not a BaseExerciseActivity.
        mContent = (BaseExerciseActivity) getActivity();
        if (getArguments() != null) {
            mQuestion = (QuestionsBean) getArguments().getSerializable("question");
            if (mQuestion != null) {
                List<String> answers = mQuestion.getAnswers();
                if (answers != null && answers.size() > 0) {
                    for (int i = 0; i < answers.size(); i++) {
                        AnswersBean answersBean = GsonUtil.<AnswersBean>parseObject(answers.get(i), AnswersBean.class);
                        if (answersBean != null) {
                            optionList.add(answersBean);
                        }
                    }
                }
            }
        }
    }

    @OnTouch(R.id.question_desc_ll)
    boolean onTouch(View view, MotionEvent motionEvent){
        // The activity's return value decides whether the touch on the description area counts as
        // consumed.
        return mContent.onScrollTouchEvent(motionEvent);
    }
    private void initView() {
        if (mQuestion != null) {
            questionDescRichText.setQuestionType(mQuestion.getTypeId());
            // Number and title are joined with no separator.
            questionTitleTv.setText(mQuestion.getNumber() + mQuestion.getTitle());
            questionTitleTv.setVisibility(View.VISIBLE);

            //显示题干
            if (StringUtil.isNotEmpty(mQuestion.getContent())) {
                questionDescRichText.setVisibility(View.VISIBLE);
                questionDescRichText.initText(mQuestion.getContent());
            }
        }
        //是否显示答案
        boolean isShowAnswer = mParameter != null && mParameter.isPreview;
        mJudgeAdapter = new JudgeAdapter(getActivity(), optionList, mAnswersList, isShowAnswer);
        FullyLinearLayoutManager linearLayoutManager = new FullyLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        judgeRecycler.setLayoutManager(linearLayoutManager);
        judgeRecycler.setAdapter(mJudgeAdapter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views; if the fragment's view is created again, onCreateView binds the
        // cached rootView anew.
        unbinder.unbind();
    }

    /**
     * Returns true when every entry in the adapter map has a saved answer with the same index and
     * the same answer string, for example map {"0": A} against saved {index "0", answer "A"}. An
     * empty map returns true, and saved answers with no map entry are not looked at.
     */
    @Override
    public boolean checkNoChange() {
        boolean isFinished = true;
        Iterator<String> iterator = mJudgeAdapter.map.keySet().iterator();
        while (iterator.hasNext()) {
            String key = iterator.next();
            // Appending "" turns any value, null included, into its string form so it can be
            // compared with the saved answer string.
            String userAnswer = mJudgeAdapter.map.get(key) + "";
            // Reset for each key and set back only on a match; the outer loop stops at the first
            // key without one.
            isFinished = false;
            for (int j = 0; j < mAnswersList.size(); j++) {
                UserAnswersBean.AnswersBean answersBean = mAnswersList.get(j);
                if (StringUtil.isSame(key, answersBean.getIndex()) && StringUtil.isSame(userAnswer, answersBean.getAnswer())) {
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
     * Grades only when mQuestion exists and isCanError() is false: no answers gives EMPTY, all
     * options answered gives RIGHT or WRONG, and some answered gives PROGRESS (for example 2 of
     * 3). Otherwise the result stays OK, and only then can it become NO_CHANGE.
     */
    @Override
    public CheckResult checkAnswers() {
        CheckResult result = CheckResult.RESULT_OK;
        if (mQuestion != null && !mQuestion.isCanError()) {
           int key= mJudgeAdapter.map.size();
            if (key == 0) {
                result = CheckResult.RESULT_EMPTY;
            } else if (key == optionList.size()) {
                if (!checkUserAnswers()) {
                    result = CheckResult.RESULT_WRONG;
                } else {
                    result = CheckResult.RESULT_RIGHT;
                }
            } else if (key > 0) {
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
     * True unless some answered key scores 0; stops at the first wrong key, and an empty map
     * yields true.
     */
    @Override
    public boolean checkUserAnswers() {
        boolean isRight = true;
        Iterator<String> iterator = mJudgeAdapter.map.keySet().iterator();
        while (iterator.hasNext()) {
            String key = iterator.next();
            int isright= checkUserAnswers(key);
            if (isright==0){
                isRight=false;
                break;
            }
        }
        return isRight;
    }

    /**
     * Finds the first option whose index equals key and compares its answer with the user's value
     * as a string, giving 1 for equal and 0 otherwise; for example option answer "A" and user
     * value "B" give 0. A key with no matching option keeps the initial 1.
     */
    @Override
    public int  checkUserAnswers(String key) {
       int isRight = 1;
        for (int i = 0; i < optionList.size(); i++) {
            if (StringUtil.isSame(optionList.get(i).getIndex(),key)) {
                String rightAnswer = optionList.get(i).getAnswer();
                String userAnswer = mJudgeAdapter.map.get(key).toString();
                if (StringUtil.isNotSame(rightAnswer, userAnswer)) {
                    isRight = 0;
                }
                break;
            }
        }
        return isRight;
    }

    /**
     * Rebuilds the shared mAnswers and mUserAnswers from scratch on each call, with one entry per
     * answered key, and returns the shared map itself, so a later call overwrites what an earlier
     * caller holds.
     */
    @Override
    public Map<String, Object> getUserAnswers() {
        mAnswers.clear();
        mUserAnswers.clear();
        Iterator<String> iterator = mJudgeAdapter.map.keySet().iterator();
        while (iterator.hasNext()) {
            String key = iterator.next();
            int isright= checkUserAnswers(key);
            Map<String, Object> mAnswer = new HashMap<>();
            mAnswer.put(LogicControl.ANSWER_IS_RIGHT, isright);
            mAnswer.put(LogicControl.ANSWER_INDEX, key);
            // Score and status are fixed constants written whatever the correctness result.
            mAnswer.put(LogicControl.ANSWER_SCORES, 3);
            mAnswer.put(LogicControl.ANSWER_ANSWER, mJudgeAdapter.map.get(key));
            mAnswers.add(mAnswer);
        }
        mUserAnswers.put(LogicControl.QUESTION_SCORES, 3);
        mUserAnswers.put(LogicControl.QUESTION_ANSWER_STATUS, 2);
        mUserAnswers.put(LogicControl.QUESTION_DONE, true);
        if (mParameter != null) {
            mUserAnswers.put(LogicControl.QUESTION_PAPER_ID, mParameter.getPaperId());
        }
        // The per-answer maps are stored as one JSON string, not as a nested list.
        mUserAnswers.put(LogicControl.QUESTION_ANSWERS, GsonUtil.toJson(mAnswers));
        return mUserAnswers;
    }
}
