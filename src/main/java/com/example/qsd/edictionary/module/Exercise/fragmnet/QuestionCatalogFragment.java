/*
 * Lists the questions of a paper and opens one when it is tapped. initData fetches the list
 * through ExerciseController, keeps the full list for the adapter plus a flattened leaf list from
 * TypeIntentLogic, and draws the score banner for a submitted paper. During training, a tap hands
 * the shared ExerciseParameter back through ObserverManager; otherwise it loads the user's
 * answers. reexamination restarts from the first leaf in a new ExePaperActivity, and a successful
 * child result reloads everything through refresh.
 */
package com.example.qsd.edictionary.module.Exercise.fragmnet;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.example.qsd.edictionary.R;
import com.example.qsd.edictionary.config.EvenUtil;
import com.example.qsd.edictionary.data.observer.DRRequestObserver;
import com.example.qsd.edictionary.module.Exercise.ExePaperActivity;
import com.example.qsd.edictionary.module.Exercise.TypeIntentLogic;
import com.example.qsd.edictionary.module.Exercise.adapter.QuestionCatalogAdapter;
import com.example.qsd.edictionary.module.Exercise.bean.ExerciseParameter;
import com.example.qsd.edictionary.module.Exercise.bean.QuestionListBean;
import com.example.qsd.edictionary.module.Exercise.bean.QuestionsBean;
import com.example.qsd.edictionary.module.Exercise.view.QuestionCatalogView;
import com.example.qsd.edictionary.module.base.BaseFragment;
import com.example.qsd.edictionary.net.NetControllerFactory;
import com.example.qsd.edictionary.net.controller.ExerciseController;
import com.example.qsd.edictionary.utils.ActivityUtil;
import com.example.qsd.edictionary.utils.AnalyticsUtil;
import com.example.qsd.edictionary.utils.DimensionsUtil;
import com.example.qsd.edictionary.utils.DrawablesUtil;
import com.example.qsd.edictionary.utils.HtmlUtil;
import com.example.qsd.edictionary.utils.ProgressManager;
import com.example.qsd.edictionary.utils.observer.ObserverManager;

import java.util.ArrayList;
import java.util.List;

public class QuestionCatalogFragment extends BaseFragment {

    private View rootView;
    private List<QuestionsBean> questionsCatalog = new ArrayList<>();
    /**
     * Leaf questions in order. A question's position here becomes parameter.pro, and the first one
     * is where a redo starts.
     */
    private List<QuestionsBean> leafQuestions = new ArrayList<>();
    private QuestionCatalogView mView;
    private ExerciseController mController;
    public QuestionCatalogAdapter mAdapter;
    public ExerciseParameter parameter;
    /**
     * 是否在训练
     */
    private boolean isSubject;
    /**
     * Set while ivSubmitScore is shrunk for the lowest band. scoreImageHeight and
     * scoreImageTopMargin hold the layout values to restore on the next load.
     */
    private boolean scoreImageShrunk;
    private int scoreImageHeight;
    private int scoreImageTopMargin;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflation and setup happen only once. initListener must follow initView, because
        // initView creates mAdapter.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_question_catalog, container, false);
            mView = new QuestionCatalogView(this, rootView);
            mController = NetControllerFactory.getInstance().getExerciseController();

            initParameter();
            initView();
            initListener();
            initData();
        }
        // A reused rootView is detached from its previous parent, since a view can have only one.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    private void initListener() {
        mAdapter.setOnItemClickListener(new QuestionCatalogAdapter.onRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(QuestionsBean itemData) {
                enterQuestion(itemData, false);
            }
        });
    }

    private void enterQuestion(QuestionsBean itemData, boolean reexamination) {
        if (parameter != null) {
            //设置用来传递哪个目录
            parameter.questionId = itemData.getId();
            parameter.type = itemData.getTypeId();
            parameter.pro = TypeIntentLogic.getIndexInLeaf(itemData.getId(), leafQuestions);
            //重新练习不需要去获取用户是否做过题目
            if (reexamination){
                Intent intent = new Intent();
                parameter.isPreview = false;
                intent.putExtra("parameter", parameter);
                ActivityUtil.startActivity(intent, mActivity, ExePaperActivity.class);
                parameter.isPreview = !isSubject;
            } else if (isSubject) {
                mActivity.finish();

                //点击目录回到做题
                Intent intent = new Intent();
                intent.putExtra("parameter", parameter);
                ObserverManager.getInstance().doCallBack(ExerciseMainFragment.class, intent);
            } else {
                // Outside training, the user's saved answers are fetched first through
                // TypeIntentLogic.getUserAnswer behind a progress dialog.
                ProgressManager.showProgressDialog(mActivity);
                TypeIntentLogic.getUserAnswer(mActivity, parameter);
            }
        }
    }

    /**
     * 重做
     */
    public void reexamination() {
        // Does nothing until leaf questions have loaded. The analytics event carries the paper id
        // and is logged only when parameter exists.
        if (leafQuestions.size() > 0) {
            enterQuestion(leafQuestions.get(0), true);
            if (parameter != null){
                EvenUtil evenUtil = EvenUtil.getInstance()
                        .putParam("paperId", parameter.getPaperId());
                AnalyticsUtil.analyticsEvent(mActivity, "1060", evenUtil.build());
            }
        }
    }

    private void initView() {
        // isSubject defaults to true when the argument is absent.
        isSubject = getArguments().getBoolean("isSubject", true);
        //列表填充数据
        mAdapter = new QuestionCatalogAdapter(getActivity(), questionsCatalog, isSubject);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mView.recyclerQuestionList.setLayoutManager(linearLayoutManager);
        mView.recyclerQuestionList.setHasFixedSize(true);
        mView.recyclerQuestionList.setNestedScrollingEnabled(false);
        mView.recyclerQuestionList.setAdapter(mAdapter);

        // The submit bar appears only for paper type 1 during training.
        if (parameter != null && parameter.getPaperType() == 1 && isSubject){
            mView.llPaperSubmit.setVisibility(View.VISIBLE);
        }
        if (parameter != null) {
            // Outside training the catalog is browse-only, so questions opened from it are in
            // preview mode.
            parameter.isPreview = !isSubject;
        }
    }

    /**
     * 初始化传递参数
     */
    private void initParameter() {
        if (getArguments() != null) {
            parameter  = (ExerciseParameter) getArguments().getSerializable("parameter");
        }
    }

    /**
     * 初始化目录数据
     */
    private void initData() {
        // Without a parameter nothing is fetched, and the list stays empty.
        if (parameter != null) {
            ProgressManager.showProgressDialog(getActivity());
            mController.getQuestionsList(parameter, QuestionListBean.class)
                    .subscribe(new DRRequestObserver<QuestionListBean>() {
                        @Override
                        public void handleData(QuestionListBean bean) {
                            super.handleData(bean);
                            ProgressManager.closeProgressDialog();
                            if (bean != null) {
                                // Both lists are cleared before refilling, so a refresh replaces
                                // them instead of appending. The leaves are read back from
                                // TypeIntentLogic right after it parses the new list, so these two
                                // calls must keep this order.
                                questionsCatalog.clear();
                                leafQuestions.clear();
                                questionsCatalog.addAll(bean.getQuestions());
                                TypeIntentLogic.parseQuestionList(bean.getQuestions());
                                leafQuestions.addAll(TypeIntentLogic.getLeafQuestions());
                                mAdapter.setList(questionsCatalog);
                                loadScoreView(bean);
                            }
                        }
                    });
        }
    }

    /**
     * 显示分数
     * @param result
     */
    private void loadScoreView(QuestionListBean result) {
        //试卷提交成功显示分数
        if (!isSubject && result.getScore() > 0){
            // The banner appears only outside training and only when the paper has a positive
            // total score.
            mView.ivThisScore.setImageResource(R.mipmap.icon_this_score);
            mView.shareView.setVisibility(View.GONE);
            // Restores the size saved when a previous load shrank the image for the lowest band,
            // so a better score is drawn at full size.
            if (scoreImageShrunk) {
                FrameLayout.LayoutParams originalParams = (FrameLayout.LayoutParams) mView.ivSubmitScore.getLayoutParams();
                originalParams.height = scoreImageHeight;
                originalParams.topMargin = scoreImageTopMargin;
                mView.ivSubmitScore.setLayoutParams(originalParams);
                scoreImageShrunk = false;
            }
            // Thresholds use integer arithmetic and truncate. With a total of 30, the 85% mark is
            // 2550/100 = 25, 75% is 22 and 60% is 18. A user score of 23 therefore falls in the
            // 75-84 band and shows the share view, which only the two top bands show.
            if (result.getUserScore() >= result.getScore() * 85 / 100){
                mView.ivSubmitScore.setImageResource(R.mipmap.icon_this_score_85_100);
                mView.shareView.setVisibility(View.VISIBLE);
            } else if (result.getUserScore() >= result.getScore() * 75 / 100){
                mView.ivSubmitScore.setImageResource(R.mipmap.icon_this_score_75_84);
                mView.shareView.setVisibility(View.VISIBLE);
            } else if (result.getUserScore() >= result.getScore() * 60 / 100){
                mView.ivSubmitScore.setImageResource(R.mipmap.icon_this_score_60_74);
            } else {
                mView.ivSubmitScore.setImageResource(R.mipmap.icon_this_score_0_59);
                // The lowest band saves the original height and top margin, then shrinks the image
                // to 40dp high with a 60dp top margin.
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mView.ivSubmitScore.getLayoutParams();
                scoreImageHeight = layoutParams.height;
                scoreImageTopMargin = layoutParams.topMargin;
                scoreImageShrunk = true;
                layoutParams.height = DimensionsUtil.dip2px(mActivity, 40);
                layoutParams.topMargin = DimensionsUtil.dip2px(mActivity, 60);
                mView.ivSubmitScore.setLayoutParams(layoutParams);
            }

            String submitTip;
            int noAnswer = TypeIntentLogic.noAnswerCount(result.getQuestions());
            // With every question answered, the tip takes the total and the user score; otherwise
            // the unanswered count comes first.
            if (noAnswer == 0){
                submitTip = mActivity.getText(R.string.exercise_paper_submit_score).toString();
                submitTip = String.format(submitTip, result.getScore(), result.getUserScore());
            } else {
                submitTip = mActivity.getText(R.string.exercise_paper_submit_no_score).toString();
                submitTip = String.format(submitTip, noAnswer, result.getScore(), result.getUserScore());
            }
            mView.tvSubmitTip.setText(submitTip);

            String tip = mActivity.getText(R.string.exercise_paper_submit_time).toString();
            // The submit time is wrapped in green HTML, and the whole tip is parsed by
            // Html.fromHtml.
            String time = HtmlUtil.stringToHtmlGreen(result.getSubmitTimes());
            tip = String.format(tip, time);
            mView.tvSubmitTime.setText(Html.fromHtml(tip));
            DrawablesUtil.setStartDrawable(mView.tvSubmitTime, R.mipmap.icon_last_question, 16);
            mView.rlScore.setVisibility(View.VISIBLE);
            mView.ivThisScore.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a RESULT_OK return outside training shows the tips and reloads the catalog, which
        // also redraws the score.
        if (resultCode == Activity.RESULT_OK){
            if (!isSubject){
                mView.llTips.setVisibility(View.VISIBLE);
                refresh();
            }
        }
    }

    @Override
    public void refresh() {
        // refresh reruns initData, which reloads both the list and the score banner.
        super.refresh();
        initData();
    }
}
