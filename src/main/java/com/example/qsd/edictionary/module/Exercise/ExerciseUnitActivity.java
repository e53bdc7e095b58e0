/*
 * Lists the units and papers of one practice as a two-level list that stays expanded, fetched by
 * the practice id of the paper passed in the intent. When Utils.isPad is true, choosing a paper
 * fills the side frame with a QuestionListFragment. Otherwise a half-finished paper first asks
 * whether to continue or restart; then an analytics event is logged, the paper's questions are
 * fetched and the starting question is handed to TypeIntentLogic.getUserAnswer. Refresh and
 * load-more both re-run the same full fetch. Activity results and observer updates reload the list
 * and ask ExerciseTabFragment to refresh.
 */
package com.example.qsd.edictionary.module.Exercise;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ExpandableListView;

import com.example.qsd.edictionary.R;
import com.example.qsd.edictionary.config.EvenUtil;
import com.example.qsd.edictionary.data.observer.DRRequestObserver;
import com.example.qsd.edictionary.module.Exercise.bean.ExerciseParameter;
import com.example.qsd.edictionary.module.Exercise.bean.LastQuestionBean;
import com.example.qsd.edictionary.module.Exercise.bean.PaperBean;
import com.example.qsd.edictionary.module.Exercise.bean.QuestionListBean;
import com.example.qsd.edictionary.module.Exercise.bean.QuestionsBean;
import com.example.qsd.edictionary.module.Exercise.bean.UnitBean;
import com.example.qsd.edictionary.module.Exercise.fragmnet.QuestionListFragment;
import com.example.qsd.edictionary.module.Exercise.view.UnitListView;
import com.example.qsd.edictionary.module.base.BaseActivity;
import com.example.qsd.edictionary.module.dialog.CustomExerciseDialog;
import com.example.qsd.edictionary.module.main.exe.ExerciseTabFragment;
import com.example.qsd.edictionary.net.NetControllerFactory;
import com.example.qsd.edictionary.net.controller.ExerciseController;
import com.example.qsd.edictionary.utils.AnalyticsUtil;
import com.example.qsd.edictionary.utils.ProgressManager;
import com.example.qsd.edictionary.utils.StringUtil;
import com.example.qsd.edictionary.utils.Utils;
import com.example.qsd.edictionary.utils.observer.ObserverManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ExerciseUnitActivity extends BaseActivity {
    private ExerciseController controller;
    private IndicatorExpandableListAdapter mAdapter;
    /**
     * Unit to select after each load; starts from the intent extra "index" (default 0) and follows
     * later clicks. loadDataView uses it only when it is below the unit count.
     */
    private int mGroupPosition;
    private PaperBean mPaper; // 前一页传过来的Paper对象
    /**
     * Cleared and refilled in place on each successful fetch; the adapter is built over this same
     * list.
     */
    private List<UnitBean> mUnitList = new ArrayList<UnitBean>();

    private UnitListView mView;
    

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exercise_unit_list);
        mView = new UnitListView(this);
        controller = NetControllerFactory.getInstance().getExerciseController();
        // Registration lets ObserverManager call update(); it is undone in onDestroy.
        ObserverManager.getInstance().registerObserver(this, this);

        initView();

        // Closed in handleData once the unit list arrives.
        ProgressManager.showProgressDialog(this);
        initData();
    }

    private void initView() {
        mPaper = (PaperBean) getIntent().getSerializableExtra("bean");
        mGroupPosition = getIntent().getIntExtra("index", 0);

        // This activity is the refresh listener, so pull and load-more gestures land in refresh()
        // and loadMore().
        mView.listRefresh.setRefreshListener(this);

        mView.ivCourseTips.setImageResource(R.mipmap.icon_last_question);
        // Hidden by default and shown only when the passed paper has a non-empty last-question
        // summary.
        mView.llCourseTips.setVisibility(View.GONE);
        if (mPaper != null && StringUtil.isNotEmpty(mPaper.getLastQuestionSummary())) {
            mView.tvCourseTips.setText(mPaper.getLastQuestionSummary());
            mView.llCourseTips.setVisibility(View.VISIBLE);
        }

        mView.unitListView.setGroupIndicator(null);
        mView.unitListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Consuming every group click stops groups from collapsing, so the expansion done
                // in loadDataView stays in place.
                return true;
            }
        });

        // The detail frame exists for the pad layout only; phones navigate away instead.
        mView.wordDetailFrame.setVisibility(Utils.isPad(this) ? View.VISIBLE : View.GONE);
        mView.unitListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
				if (Utils.isPad(ExerciseUnitActivity.this)) {
                    initQuestionListFragment(groupPosition, childPosition);
                } else {
                    mGroupPosition = groupPosition;
                    final PaperBean paper = mUnitList.get(groupPosition).getPapers().get(childPosition); // 第二级

                    // Counts as in progress only when some but not all questions are done: 10
                    // questions with 3 finished shows the dialog, while 0 or 10 finished starts
                    // fresh with no last question.
                    boolean isInExercise = paper.getQuestionsFinished() > 0 && paper.getQuestions() > paper.getQuestionsFinished();
                    if (isInExercise) {
                        showEnterQuestionDialog(paper);
                    } else {
                        enterQuestionDetail(paper, null);
                    }
                }
                // Returning true marks the child click as handled.
                return true;
            }
        });
    }

    /**
     * 获取单元列表
     */
    private void initData() {
        // Stays empty when no paper was passed in.
        String practiceId = "";
        if (mPaper != null) {
            practiceId = mPaper.getId();
        }
        controller.getUnitList(practiceId, UnitBean[].class).subscribe(new DRRequestObserver<UnitBean[]>() {
            @Override
            public void handleError(String msg, int msgCode) {
                super.handleError(msg, msgCode);
                // Spinners are stopped on failure too, so the list does not stay in the refreshing
                // state.
                mView.listRefresh.finishRefresh();
                mView.listRefresh.finishLoadMore();
            }

            @Override
            public void handleData(UnitBean[] unitList) {
                super.handleData(unitList);
                ProgressManager.closeProgressDialog();
                mView.listRefresh.finishRefresh();
                mView.listRefresh.finishLoadMore();
                // A null response keeps the current list and adapter as they were.
                if (unitList != null) {
                    mUnitList.clear();
                    mUnitList.addAll(Arrays.asList(unitList));
                    loadDataView();
                }
            }
        });
    }

    private void loadDataView() {
        // A fresh adapter is set on every load, so scroll and expand state are rebuilt from
        // scratch.
        mAdapter = new IndicatorExpandableListAdapter(mUnitList);
        mView.unitListView.setAdapter(mAdapter);
        for (int i = 0; i < mUnitList.size(); i++) {
            mView.unitListView.expandGroup(i);
        }
        // Guards a stale index: with "index" 3 and only 2 units, nothing is selected and no
        // fragment is loaded.
        if (mGroupPosition < mUnitList.size()) {
            mView.unitListView.setSelectedGroup(mGroupPosition);
            if (!mUnitList.get(mGroupPosition).getPapers().isEmpty()) {
                // On the pad layout this shows the selected unit's first paper; on phones the call
                // does nothing.
                initQuestionListFragment(mGroupPosition, 0);
            }
        }
    }

    /**
     * 平板直接在FrameLayout中进行fragment布局填充
     */
    private void initQuestionListFragment(int groupPosition, int childPosition) {
        // Both the first load and child clicks call this, so the check keeps phones from building
        // fragments.
        if (Utils.isPad(this)) {
            mGroupPosition = groupPosition;
            // 第二级
            PaperBean paper = mUnitList.get(groupPosition).getPapers().get(childPosition);
            // Writes the outer paper's grade into the list item itself, so later uses of that item
            // see it too.
            if (mPaper != null) {
                paper.setGradeName(mPaper.getGradeName());
                paper.setGradeId(mPaper.getGradeId());
            }

            ExerciseParameter parameter = new ExerciseParameter();
            parameter.paperBean = paper;

            QuestionListFragment questionList = new QuestionListFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("parameter", parameter);
            questionList.setArguments(bundle);

            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            // Replacing rather than adding keeps a single question-list fragment in the frame.
            fragmentTransaction.replace(R.id.word_detail_frame, questionList);
            fragmentTransaction.commit();
        }
    }

    /**
     * 弹出进入题目
     */
    private void showEnterQuestionDialog(final PaperBean paper) {
        // The negative button resumes from the paper's last question; the positive button restarts
        // by passing null.
        new CustomExerciseDialog.Builder(this).setContentView(R.layout.dialog_exercise_continue_layout).
                setMessage(R.string.exercise_continue_confirm).setCanClose(false).
                setNegativeButton(R.string.memory_practice_continue, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        enterQuestionDetail(paper, paper.getLastQuestion());
                    }
                })
                .setPositiveButton(R.string.common_restart, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        enterQuestionDetail(paper, null);
                    }
                }).create().show();
    }

    /**
     * 统计事件后获取题目列表，进入题目
     */
    private void enterQuestionDetail(final PaperBean paper, final LastQuestionBean lastQuestion) {
        // The practice id and grade come from the paper passed in, and the grade is written onto
        // the chosen paper before it is sent on.
        String practiceId = "";
        if (mPaper != null) {
            practiceId = mPaper.getId();
            paper.setGradeId(mPaper.getGradeId());
            paper.setGradeName(mPaper.getGradeName());
        }
        // The event carries the unit id, unit name and practice id.
        AnalyticsUtil.analyticsEvent(ExerciseUnitActivity.this, "1050",
                EvenUtil.getInstance().putParam("unitId", paper.getId()).putParam("unitName", paper.getName()).putParam("practiceId", practiceId).build());

        getQuestionsList(paper, lastQuestion);
    }

    /**
     * 获取所有题目列表
     */
    private void getQuestionsList(final PaperBean paper, final LastQuestionBean lastQuestion) {
        // Closed in handleData; it is not closed in this observer when the request fails.
        ProgressManager.showProgressDialog(this);
        controller.getQuestionsList(paper.getId(), QuestionListBean.class).subscribe(new DRRequestObserver<QuestionListBean>() {

            @Override
            public void handleData(QuestionListBean questionList) {
                super.handleData(questionList);
                ProgressManager.closeProgressDialog();
                if (questionList != null) {
                    // getLeafQuestions takes no argument and reads what parseQuestionList has just
                    // built, so the two calls must stay in this order.
                    TypeIntentLogic.parseQuestionList(questionList.getQuestions());
                    final List<QuestionsBean> leafQuestions = TypeIntentLogic.getLeafQuestions();
                    // With no leaf questions nothing opens and the progress dialog is already
                    // closed.
                    if (leafQuestions.isEmpty()) {
                        return;
                    }
                    // The first leaf is the default start; when resuming, the clone's id and type
                    // are overwritten with the last question's.
                    QuestionsBean question = leafQuestions.get(0).clone();
                    if (lastQuestion != null) {
                        question.setId(lastQuestion.getId());
                        question.setTypeId(lastQuestion.getTypeId());
                    }
                    ExerciseParameter parameter = new ExerciseParameter();
                    parameter.questionId = question.getId();
                    parameter.paperBean = paper;
                    parameter.type = question.getTypeId();
                    // Position of the starting question within the leaf list, found by its id.
                    parameter.pro = TypeIntentLogic.getIndexInLeaf(question.getId(), leafQuestions);

                    TypeIntentLogic.getUserAnswer(ExerciseUnitActivity.this, parameter);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result reloads the units and asks the exercise tab to refresh.
        if (resultCode == RESULT_OK) {
            refresh();
            ObserverManager.getInstance().doCallBack(ExerciseTabFragment.class, "refresh");
        }
        // Set for every result, so the next update() call reloads once more.
        isNeedRefresh = true;
    }

    /**
     * 需要暴露到外面，Update需要调用refresh刷新
     */
    @Override
    public void refresh() {
        super.refresh();
        // Refresh re-fetches the whole unit list.
        initData();
    }

    @Override
    public void loadMore() {
        super.loadMore();
        // Load-more also re-fetches the whole list rather than a next page.
        initData();
    }

    /**
     * One-shot flag set in onActivityResult and cleared by the next update().
     */
    boolean isNeedRefresh = false;

    @Override
    public void update(String data) {
        super.update(data);
        // Cleared before reloading, so repeated updates trigger at most one reload per activity
        // result.
        if (isNeedRefresh) {
            isNeedRefresh = false;
            refresh();
            ObserverManager.getInstance().doCallBack(ExerciseTabFragment.class, "refresh");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate.
        ObserverManager.getInstance().removeObserver(this);
    }

}
