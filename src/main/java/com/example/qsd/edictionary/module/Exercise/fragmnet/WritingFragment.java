/*
 * Writing question. It shows the title and body from the "question" argument, prefills the text
 * box with the saved answer, and builds the submit data from the typed text. checkAnswers relies
 * on checkNoChange. getUserAnswers refills the base class's mAnswers and mUserAnswers and returns
 * that shared map. The view is built once and reused across view recreations.
 */
package com.example.qsd.edictionary.module.Exercise.fragmnet;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.example.qsd.edictionary.R;
import com.example.qsd.edictionary.module.Exercise.TypeIntentLogic;
import com.example.qsd.edictionary.module.Exercise.bean.QuestionsBean;
import com.example.qsd.edictionary.module.base.ExerciseFragment;
import com.example.qsd.edictionary.utils.GsonUtil;
import com.example.qsd.edictionary.utils.StringUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 写作题：显示题目内容，下面是一个输入框，提交输入的文字。
 * 没有标准答案，填写了即算作答（与看图写话的文字模式相同）。
 */
public class WritingFragment extends ExerciseFragment {

    @BindView(R.id.edit_content_et)
    EditText editContentEt;
    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Same reuse rule as the other exercise fragments: initialise once, and bind again only
        // after onDestroyView cleared unbinder.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_exercise_writing, container, false);
            unbinder = ButterKnife.bind(this, rootView);
            initParameter();
            initView();
        } else if (unbinder == null) {
            unbinder = ButterKnife.bind(this, rootView);
        }
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    private void initParameter() {
        if (getArguments() != null) {
            mQuestion = (QuestionsBean) getArguments().getSerializable("question");
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initView() {
        if (mQuestion != null) {
            questionDescRichText.setQuestionType(mQuestion.getTypeId());
            questionTitleTv.setText(mQuestion.getNumber() + mQuestion.getTitle());
            questionTitleTv.setVisibility(View.VISIBLE);
            if (StringUtil.isNotEmpty(mQuestion.getContent())) {
                questionDescRichText.setVisibility(View.VISIBLE);
                questionDescRichText.initText(mQuestion.getContent());
            }
        }
        //上次保存的答案
        if (mAnswersList.size() > 0) {
            editContentEt.setText(mAnswersList.get(0).getAnswer());
        }
        // 翻页手势不进入输入框；预览时不能编辑
        editContentEt.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // Every event goes to the paging check. Only ACTION_UP is consumed, and only when
                // it was a paging swipe or in preview mode. Returning false otherwise lets the
                // EditText handle the touch normally.
                boolean isTouchPaging = TypeIntentLogic.onScrollTouchEvent(view, event);
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (isTouchPaging) {
                        return true;
                    }
                    if (mParameter != null && mParameter.isPreview) {
                        TypeIntentLogic.previewTip();
                        return true;
                    }
                }
                return false;
            }
        });
    }

    private String getText() {
        return editContentEt.getText().toString();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        unbinder = null;
    }

    @Override
    public boolean checkNoChange() {
        // Returns true when the text equals any saved answer. With no saved answers it returns
        // false, so a first attempt always counts as changed.
        String text = getText();
        for (int j = 0; j < mAnswersList.size(); j++) {
            if (StringUtil.isSame(text, mAnswersList.get(j).getAnswer())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public LogicControl.CheckResult checkAnswers() {
        LogicControl.CheckResult checkResult = LogicControl.CheckResult.RESULT_OK;
        // Empty text is rejected only when a question is present and canError is false. With
        // canError true, empty text passes as RESULT_OK.
        if (mQuestion != null && !mQuestion.isCanError() && StringUtil.isEmpty(getText())) {
            checkResult = LogicControl.CheckResult.RESULT_EMPTY;
        }
        // Runs only after the empty check passes. For example, a saved "abc" and typed "abc" give
        // RESULT_NO_CHANGE, while a typed "abcd" gives RESULT_OK.
        if (checkResult == LogicControl.CheckResult.RESULT_OK && checkNoChange()) {
            checkResult = LogicControl.CheckResult.RESULT_NO_CHANGE;
        }
        return checkResult;
    }

    @Override
    public Map<String, Object> getUserAnswers() {
        String text = getText();
        // Clearing first keeps repeated calls from piling up entries. The same mUserAnswers
        // instance is returned every time, so an earlier result changes too.
        mAnswers.clear();
        mUserAnswers.clear();
        Map<String, Object> map = new HashMap<>();
        // There is no model answer, so any typed text counts as right (1) and empty text as 0.
        // Scores are fixed at 3 whatever the question's own score.
        map.put(LogicControl.ANSWER_IS_RIGHT, StringUtil.isEmpty(text) ? 0 : 1);
        map.put(LogicControl.ANSWER_INDEX, "txt");
        map.put(LogicControl.ANSWER_SCORES, 3);
        map.put(LogicControl.ANSWER_ANSWER, text);
        mAnswers.add(map);
        mUserAnswers.put(LogicControl.QUESTION_SCORES, 3);
        mUserAnswers.put(LogicControl.QUESTION_ANSWER_STATUS, 2);
        mUserAnswers.put(LogicControl.QUESTION_DONE, true);
        if (mParameter != null) {
            mUserAnswers.put(LogicControl.QUESTION_PAPER_ID, mParameter.getPaperId());
        }
        // The single answer entry is stored as a JSON array text, not as a list.
        mUserAnswers.put(LogicControl.QUESTION_ANSWERS, GsonUtil.toJson(mAnswers));
        return mUserAnswers;
    }
}
