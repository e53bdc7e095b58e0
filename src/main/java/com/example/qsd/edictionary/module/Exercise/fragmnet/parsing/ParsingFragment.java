/*
 * Inflates the answer-analysis layout once and keeps it in rootView. It fills the
 * AnswerParsingView from the QuestionsBean passed under the "question" argument, then lets
 * TypeParsingLogic add the correct-answer view for that question's type. Later calls reuse the
 * same view, detaching it from any old parent before it is returned again.
 */
package com.example.qsd.edictionary.module.Exercise.fragmnet.parsing;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.qsd.edictionary.R;
import com.example.qsd.edictionary.module.Exercise.TypeParsingLogic;
import com.example.qsd.edictionary.module.Exercise.bean.QuestionsBean;
import com.example.qsd.edictionary.module.base.BaseFragment;
import com.example.qsd.edictionary.widget.AnswerParsingView;

/**
 * 答案解析：显示题目（参数 question）的正确答案、解析、知识点和作答统计。
 */
public class ParsingFragment extends BaseFragment {

    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is built and filled only on the first call; every later call returns the same
        // instance with its content already loaded.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_exercise_parsing, container, false);
            AnswerParsingView parsingView = (AnswerParsingView) rootView.findViewById(R.id.answer_parsing_view);
            QuestionsBean question = null;
            if (getArguments() != null) {
                question = (QuestionsBean) getArguments().getSerializable("question");
            }
            // With no arguments, or a null "question", the layout is shown unfilled.
            if (question != null) {
                parsingView.loadView(question);
                //正确答案按题型生成
                TypeParsingLogic.loadRightAnswerView(parsingView, question);
            }
        }
        // A view that still has a parent cannot be added to a container again, so the cached view
        // is detached before it is returned.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }
}
