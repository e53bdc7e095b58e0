/*
 * Shows the questions of one exercise paper as a vertical list and opens the chosen one.
 * onCreateView builds the view only once: it reads the ExerciseParameter from the arguments, sets
 * up the adapter and its click listener, then requests the paper's questions. The response is
 * parsed by TypeIntentLogic into a tree list, which the adapter shows, and a leaf list, which is
 * only used to find a question's position. A tap writes the question's id, type and leaf position
 * into the shared parameter and hands it to TypeIntentLogic.getUserAnswer. The submit bar is shown
 * only for paper type 1 outside preview.
 */
package com.example.qsd.edictionary.module.Exercise.fragmnet;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.example.qsd.edictionary.R;
import com.example.qsd.edictionary.data.observer.DRRequestObserver;
import com.example.qsd.edictionary.module.Exercise.TypeIntentLogic;
import com.example.qsd.edictionary.module.Exercise.adapter.QuestionListAdapter;
import com.example.qsd.edictionary.module.Exercise.bean.ExerciseParameter;
import com.example.qsd.edictionary.module.Exercise.bean.QuestionListBean;
import com.example.qsd.edictionary.module.Exercise.bean.QuestionsBean;
import com.example.qsd.edictionary.module.base.BaseFragment;
import com.example.qsd.edictionary.net.NetControllerFactory;
import com.example.qsd.edictionary.net.controller.ExerciseController;
import com.example.qsd.edictionary.utils.ProgressManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 试卷题目列表
 */
public class QuestionListFragment extends BaseFragment {

    @BindView(R.id.recycler_question_list)
    RecyclerView recyclerQuestionList;
    @BindView(R.id.ll_paper_submit)
    LinearLayout llPaperSubmit;

    private QuestionListAdapter mAdapter;
    private ExerciseController mController;
    private List<QuestionsBean> questionsList = new ArrayList<>();  //树结构
    private List<QuestionsBean> leafQuestions = new ArrayList<>();  //叶子结构
    /**
     * Comes from the "parameter" argument and stays null without arguments; then no request is
     * made and the submit bar stays hidden. Item clicks change its fields in place.
     */
    private ExerciseParameter parameter;
    Unbinder unbinder;
    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated and loaded only once and then kept in rootView, so later
        // calls reuse it without requesting the question list again; a reused view is bound again.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_question_list, container, false);
            unbinder = ButterKnife.bind(this, rootView);
            mController = NetControllerFactory.getInstance().getExerciseController();
            initParameter();
            initView();
            initListener();
            // The order matters: initView needs parameter, initListener needs the adapter that
            // initView creates, and the response handler in initData calls mAdapter.setList.
            initData();
        } else {
            unbinder = ButterKnife.bind(this, rootView);
        }
        // A view can have only one parent, so the kept view is detached from its previous
        // container before it is returned for re-attachment.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }


    @OnClick(R.id.bt_submit)
    void onClick() {
        TypeIntentLogic.postPaperSubmitLogs(this,mActivity,parameter);
    }

    private void initListener() {
        mAdapter.setOnItemClickListener(new QuestionListAdapter.onRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View v, int pos) {
                // pos is a row of the tree list, because the adapter holds this same questionsList
                // instance.
                QuestionsBean question = questionsList.get(pos);
                // The progress dialog opened here is not closed in this class; closing it is left
                // to the answer-loading path.
                ProgressManager.showProgressDialog(getActivity());
                parameter.questionId = question.getId();
                parameter.type = question.getTypeId();
                // pro is the question's position among the leaf questions, so it can differ from
                // pos whenever the tree list holds non-leaf rows.
                parameter.pro = TypeIntentLogic.getIndexInLeaf(question.getId(), leafQuestions);
                TypeIntentLogic.getUserAnswer(getActivity(), parameter);
            }
        });
    }

    private void initView() {
        mAdapter = new QuestionListAdapter(getActivity(), questionsList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), OrientationHelper.VERTICAL, false);
        recyclerQuestionList.setLayoutManager(linearLayoutManager);
        recyclerQuestionList.setAdapter(mAdapter);
        // The submit bar is hidden by default and made visible only when all three conditions
        // hold.
        if (parameter != null && parameter.getPaperType() == 1 && !parameter.isPreview) {
            llPaperSubmit.setVisibility(View.VISIBLE);
        }
    }

    private void initParameter() {
        if (getArguments() != null) {
            parameter = (ExerciseParameter) getArguments().getSerializable("parameter");
        }
    }

    private void initData() {
        if (parameter != null) {
            // The dialog is closed only inside handleData, so only the data callback dismisses it
            // here.
            ProgressManager.showProgressDialog(getActivity());
            mController.getQuestionsList(parameter.getPaperId(), QuestionListBean.class).subscribe(new DRRequestObserver<QuestionListBean>() {
                @Override
                public void handleData(QuestionListBean questionList) {
                    super.handleData(questionList);
                    ProgressManager.closeProgressDialog();
                    // A null response leaves the previous lists and adapter contents unchanged.
                    if (questionList != null) {
                        //将题目解析成树结构和叶子结构的习题列表
                        TypeIntentLogic.parseQuestionList(questionList.getQuestions());
                        // The parse leaves its results in TypeIntentLogic, so they are read right
                        // after parsing, into lists emptied first.
                        questionsList.clear();
                        leafQuestions.clear();
                        questionsList.addAll(TypeIntentLogic.getTreeQuestions());
                        leafQuestions.addAll(TypeIntentLogic.getLeafQuestions());
                        mAdapter.setList(questionsList);
                    }
                }
            });
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases this round's bindings; a reused rootView is bound again in onCreateView.
        unbinder.unbind();
    }

}
