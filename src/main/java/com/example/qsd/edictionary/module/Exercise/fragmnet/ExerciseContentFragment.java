/*
 * Shows a question that takes no input. The view is inflated and filled once from the serializable
 * "question" argument, then reused whenever the fragment's view is created again. Answer checking
 * and submission fall to ExerciseFragment.
 */
package com.example.qsd.edictionary.module.Exercise.fragmnet;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.example.qsd.edictionary.R;
import com.example.qsd.edictionary.module.Exercise.bean.QuestionsBean;
import com.example.qsd.edictionary.module.base.ExerciseFragment;
import com.example.qsd.edictionary.utils.StringUtil;

/**
 * 综合题（阅读材料）等只展示内容的题型：显示题目标题和题干，不需要作答。
 * 答案检测、提交内容都沿用 ExerciseFragment 的默认实现。
 */
public class ExerciseContentFragment extends ExerciseFragment {

    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView survives onDestroyView, so initParameter and initView run only once per
        // fragment instance. Later calls only bind again when onDestroyView has cleared unbinder.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_exercise_content, container, false);
            unbinder = ButterKnife.bind(this, rootView);
            initParameter();
            initView();
        } else if (unbinder == null) {
            unbinder = ButterKnife.bind(this, rootView);
        }
        // The reused view can still be attached to the container from the previous creation. A
        // View may have only one parent, so it must be detached before the new container adds it.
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

    private void initView() {
        if (mQuestion != null) {
            questionDescRichText.setQuestionType(mQuestion.getTypeId());
            // Number and title are joined with no separator: "1." and "Read the text" show as
            // "1.Read the text".
            questionTitleTv.setText(mQuestion.getNumber() + mQuestion.getTitle());
            questionTitleTv.setVisibility(View.VISIBLE);
            // The body view is made visible only when content is non-empty. Otherwise it keeps the
            // visibility it has in the layout.
            if (StringUtil.isNotEmpty(mQuestion.getContent())) {
                questionDescRichText.setVisibility(View.VISIBLE);
                questionDescRichText.initText(mQuestion.getContent());
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Setting unbinder to null is what lets onCreateView bind the kept rootView again on the
        // next creation.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }
}
