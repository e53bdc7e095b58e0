/*
 * Loads one course or paper by the "id" extra and lists its units. getExerciseDetail fetches a
 * PaperBean and renders it. Type 1 papers go on to getUnitList, which fetches the question list,
 * parses it through TypeIntentLogic into tree and leaf lists, and turns each top-level question
 * into a UnitBean row. Other types list the paper's own units. The activity registers with
 * ObserverManager, so every update notification reloads everything, and it unregisters in
 * onDestroy.
 */
package com.example.qsd.edictionary.module.Exercise;

import android.os.Bundle;

import com.example.qsd.edictionary.R;
import com.example.qsd.edictionary.data.observer.DRRequestObserver;
import com.example.qsd.edictionary.module.Exercise.adapter.UnitListAdapter;
import com.example.qsd.edictionary.module.Exercise.bean.PaperBean;
import com.example.qsd.edictionary.module.Exercise.bean.QuestionListBean;
import com.example.qsd.edictionary.module.Exercise.bean.QuestionsBean;
import com.example.qsd.edictionary.module.Exercise.bean.UnitBean;
import com.example.qsd.edictionary.module.Exercise.view.ExerciseDetailView;
import com.example.qsd.edictionary.module.base.BaseActivity;
import com.example.qsd.edictionary.net.NetControllerFactory;
import com.example.qsd.edictionary.net.controller.ExerciseController;
import com.example.qsd.edictionary.utils.ProgressManager;
import com.example.qsd.edictionary.utils.observer.ObserverManager;

import java.util.ArrayList;
import java.util.List;

public class ExerciseDetailActivity extends BaseActivity {
    private ExerciseController mController;
    private ExerciseDetailView mView;
    private UnitListAdapter mAdapter;
    /**
     * The same list object is handed to UnitListAdapter in initView; it is cleared and refilled in
     * place, never reassigned.
     */
    public List<UnitBean> mUnitList = new ArrayList<>();
    /**
     * Top-level questions from TypeIntentLogic.getTreeQuestions; getUnitList makes one unit row
     * per entry.
     */
    public List<QuestionsBean> mQuestionList = new ArrayList<>();
    /**
     * Leaf questions from the same parse, cleared and refilled together with mQuestionList.
     */
    public List<QuestionsBean> leafQuestions = new ArrayList<>();
    public String mCourseId;
    /**
     * Set only when a type 1 question list loads; otherwise it keeps its previous value, false at
     * start.
     */
    public boolean mSubmitted;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_detail);
        mView = new ExerciseDetailView(this);
        mController = NetControllerFactory.getInstance().getExerciseController();
        // Paired with removeObserver in onDestroy; while registered, update() triggers a full
        // reload.
        ObserverManager.getInstance().registerObserver(this, this);
        initIntentParams();
        // initView creates mAdapter, which the response handlers call setUnitList on, so it must
        // run before getExerciseDetail.
        initView();
        getExerciseDetail();
    }

    private void getExerciseDetail() {
        ProgressManager.showProgressDialog(this);
        mController.getExerciseDetail(mCourseId, PaperBean.class)
                .subscribe(new DRRequestObserver<PaperBean>() {
                    @Override
                    public void handleData(PaperBean paper) {
                        super.handleData(paper);
                        // A null paper only closes the dialog, and the rows already shown stay in
                        // place.
                        if (paper == null) {
                            ProgressManager.closeProgressDialog();
                            return;
                        }
                        mView.loadDetailView(paper);
                        // For type 1 the dialog is not closed here; it closes when the
                        // question-list response arrives in getUnitList.
                        if (paper.getType() == 1) {
                            getUnitList(paper);
                        }else {
                            ProgressManager.closeProgressDialog();
                            // Null units leave the previous rows untouched, and an empty list
                            // clears them.
                            if (paper.getUnits() != null) {
                                mUnitList.clear();
                                mUnitList.addAll(paper.getUnits());
                                mAdapter.setUnitList(mUnitList);
                            }
                        }
                    }
                });
    }

    private void initIntentParams() {
        mCourseId = getIntent().getStringExtra("id");
    }

    private void initView() {
        mAdapter = new UnitListAdapter(this, mUnitList);
        mView.courseListView.setAdapter(mAdapter);
    }

    private void getUnitList(PaperBean paper) {
        if (paper.getType() == 1) {
            ProgressManager.showProgressDialog(this);
            String paperId = paper.getId();
            mController.getQuestionsList(paperId, QuestionListBean.class)
                    .subscribe(new DRRequestObserver<QuestionListBean>() {
                        @Override
                        public void handleData(QuestionListBean questionList) {
                            super.handleData(questionList);
                            ProgressManager.closeProgressDialog();
                            if (questionList != null) {
                                // The score is copied onto the paper held by the detail view.
                                mView.mPaper.setScore(questionList.getScore());
                                mView.mPaper.setScore(questionList.getScore());
                                mSubmitted = questionList.isSubmitted();
                                // The parse stores its results inside TypeIntentLogic, and the
                                // getTreeQuestions and getLeafQuestions calls below read that
                                // state, so it must come first.
                                TypeIntentLogic.parseQuestionList(questionList.getQuestions());
                                // a refresh replaces the previously loaded questions
                                mQuestionList.clear();
                                leafQuestions.clear();
                                mUnitList.clear();
                                mQuestionList.addAll(TypeIntentLogic.getTreeQuestions());
                                leafQuestions.addAll(TypeIntentLogic.getLeafQuestions());
                                // Each top-level question becomes a row with its id and title; for
                                // example, 3 tree questions give 3 rows, whatever the number of
                                // leaves.
                                for (int i =0;i<mQuestionList.size();i++){
                                    UnitBean unit = new UnitBean();
                                    unit.setId(mQuestionList.get(i).getId());
                                    unit.setName(mQuestionList.get(i).getTitle());
                                    mUnitList.add(unit);
                                }
                                mAdapter.setUnitList(mUnitList);
                            }
                        }
                    });
        }
    }

    @Override
    public void update(String name) {
        super.update(name);
        // Every notification, whatever its name, refetches the paper detail and, for type 1, the
        // question list.
        getExerciseDetail();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ObserverManager.getInstance().removeObserver(this);
    }
}
