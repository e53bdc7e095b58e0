/*
 * Drives one exercise question screen inside a fragment. Construction binds the views, reads the
 * serialized parameter and the question JSON from the fragment arguments, walks the question tree
 * down its first children to a leaf, and loads the answer fragment for that leaf's type. upSubject
 * and nextSubject check the answer through that fragment, post it, and request the previous or
 * next question through TypeIntentLogic. All of these use the single shared mParameter, which
 * getExerciseParameter rewrites in place. Exit paths choose a confirmation dialog from the paper
 * type, the preview flag, unsaved changes and the unfinished count, pausing the timer while it
 * shows.
 */
package com.example.qsd.edictionary.module.Exercise.view;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTouch;

import com.example.qsd.edictionary.R;
import com.example.qsd.edictionary.config.EvenUtil;
import com.example.qsd.edictionary.module.Exercise.ExeFeedbackActivity;
import com.example.qsd.edictionary.module.Exercise.ExerciseQuestionListActivity;
import com.example.qsd.edictionary.module.Exercise.TypeIntentLogic;
import com.example.qsd.edictionary.module.Exercise.TypeParsingLogic;
import com.example.qsd.edictionary.module.Exercise.bean.ExerciseParameter;
import com.example.qsd.edictionary.module.Exercise.bean.QuestionItemBean;
import com.example.qsd.edictionary.module.Exercise.bean.QuestionsBean;
import com.example.qsd.edictionary.module.Exercise.fragmnet.ExerciseMainFragment;
import com.example.qsd.edictionary.module.Exercise.fragmnet.parsing.ParsingFragment;
import com.example.qsd.edictionary.module.base.BaseExerciseActivity;
import com.example.qsd.edictionary.module.base.ExerciseFragment;
import com.example.qsd.edictionary.module.dialog.CommonDialog;
import com.example.qsd.edictionary.module.dialog.CustomExerciseDialog;
import com.example.qsd.edictionary.utils.ActivityUtil;
import com.example.qsd.edictionary.utils.AnalyticsUtil;
import com.example.qsd.edictionary.utils.DrawablesUtil;
import com.example.qsd.edictionary.utils.GsonUtil;
import com.example.qsd.edictionary.utils.KeyboardUtils;
import com.example.qsd.edictionary.utils.MediaPlayerUtil;
import com.example.qsd.edictionary.utils.MyDialogUtil;
import com.example.qsd.edictionary.utils.ProgressManager;
import com.example.qsd.edictionary.utils.SharedpreferencesUtils;
import com.example.qsd.edictionary.utils.StringUtil;
import com.example.qsd.edictionary.utils.ToastUtils;
import com.example.qsd.edictionary.utils.Utils;
import com.example.qsd.edictionary.widget.SplitView;
import com.example.qsd.edictionary.widget.listview.MyScrollView;
import com.example.qsd.edictionary.widget.richtext.RichTextViewGroup;

import java.util.List;
import java.util.Map;

public class ExerciseMainView {
    @BindView(R.id.question_content_sv)
    MyScrollView questionContentSv;
    @BindView(R.id.tv_progress)
    TextView tvProgress;
    @BindView(R.id.question_desc_parent_sc)
    LinearLayout questionDescParentSc;
    @BindView(R.id.exercise_split_view)
    public SplitView exerciseSplitView;
    @BindView(R.id.question_content_ll_container)
    FrameLayout questionContentLlContainer;
    @BindView(R.id.question_content_bottom_bg)
    View questionContentBottomBg;
    @BindView(R.id.v_footer_feedback)
    View vFooterFeedback;
    @BindView(R.id.tv_footer_feedback)
    TextView tvFooterFeedback;
    @BindView(R.id.question_content_ll_parsing)
    View questionContentLlParsing;
    @BindView(R.id.v_parsing_line)
    View vParsingLine;
    @BindView(R.id.fl_rest)
    View flRest;
    @BindView(R.id.ll_answer_parsing)
    View llAnswerParsing;
    @BindView(R.id.tv_answer_parsing)
    TextView tvAnswerParsing;
    @BindView(R.id.handler)
    View handler;
    /**
     * Shared, mutable request state: getExerciseParameter overwrites its position and post fields
     * and hands back this same object, so every later request sees the last values written.
     */
    private ExerciseParameter mParameter;
    /**
     * mMax is the size of the leaf question list, mPro is the 0-based position of the current
     * question in it, and mUnfinished is the remaining count shown in tvProgress.
     */
    private int mMax, mPro, mUnfinished;
    private ExerciseMainFragment mFragment;
    private ExerciseFragment mExerciseFragment;
    private List<QuestionsBean> mQuestionsList;
    /**
     * The leaf being answered; parseLeafQuestion sets it to the deepest first child of the parsed
     * structure.
     */
    private QuestionsBean mQuestion;
    public BaseExerciseActivity mContent;
    /**
     * Timer reading taken at construction; getExerciseParameter subtracts it from the current
     * reading to get the time spent on this question.
     */
    private long mDuration;

    public void leftBackClick(View view) {
        // The soft keyboard is hidden before any exit dialog appears.
        KeyboardUtils.hideSoftInput(mContent);
        onExitExercise();
    }

    public void rightOperationClick(View view) {
        //题目列表
        Intent intent = new Intent(mContent, ExerciseQuestionListActivity.class);
        // This stores the total counted time, not the per-question difference that
        // getExerciseParameter computes.
        mParameter.duration = mContent.getCountTime();
        intent.putExtra("parameter", mParameter);
        mFragment.startActivity(intent);
    }

    /**
     * Touches on the scroll view, the answer container and the description area go to the
     * activity, whose return value decides whether the event is consumed.
     */
    @OnTouch({R.id.question_content_sv, R.id.question_content_ll_container, R.id.question_desc_parent_sc})
    boolean onTouch(View view, MotionEvent event) {
        return mContent.onScrollTouchEvent(event);
    }

    @OnClick(R.id.tv_footer_feedback)
    void onClick(View view) {
        // Feedback opens only once a question is loaded; the analytics event additionally needs a
        // parameter for its paper id.
        if (mQuestion != null) {
            Intent intent = new Intent();
            intent.putExtra("id", mQuestion.getId());
            ActivityUtil.startActivity(intent, mFragment, ExeFeedbackActivity.class);
            if (mParameter != null) {
                EvenUtil build = EvenUtil.getInstance().putParam("paperId", mParameter.getPaperId())
                        .putParam("questionId", mQuestion.getId());
                AnalyticsUtil.analyticsEvent(mContent, "1058", build.build());
            }
        }
    }

    @OnClick(R.id.ll_answer_parsing)
    void onParsingClick() {
        // The label and arrow come from the state before the toggle: a visible panel becomes gone
        // and gets the expand_up icon and the "up" string, and vice versa.
        int visibility = questionContentLlParsing.getVisibility();
        questionContentLlParsing.setVisibility(visibility == View.VISIBLE ? View.GONE : View.VISIBLE);
        int endResId = visibility == View.VISIBLE ? R.mipmap.icon_expand_up : R.mipmap.icon_expand_down;
        int strResId = visibility == View.VISIBLE ? R.string.exercise_answer_parsing_up : R.string.exercise_answer_parsing_down;
        tvAnswerParsing.setText(strResId);
        DrawablesUtil.setEndDrawable(tvAnswerParsing, endResId, 18, 10);
    }

    public ExerciseMainView(ExerciseMainFragment fragment, View view) {
        // Binding must come before initParameter, because parseLeafQuestion may add header views
        // to questionDescParentSc. initParameter must come before initView, which reads
        // mParameter, mQuestion and mUnfinished.
        mFragment = fragment;
        mContent = (BaseExerciseActivity) fragment.getActivity();
        ButterKnife.bind(this, view);
        initParameter();
        initView();
    }

    public void loadParsingView() {
        // The callback is registered before the fragment loads; whenever TypeParsingLogic invokes
        // it, both the toggle row and the parsing panel are hidden.
        TypeParsingLogic.setParsingCallBack(new TypeParsingLogic.ParsingCallBack() {
            @Override
            protected void callBack() {
                llAnswerParsing.setVisibility(View.GONE);
                questionContentLlParsing.setVisibility(View.GONE);
            }
        });
        ParsingFragment parsingFragment = TypeParsingLogic.loadTypeParsingFragment(mContent, mQuestion, R.id.question_content_ll_parsing);
        // The toggle row appears only when a parsing fragment was created; on null its visibility
        // is left unchanged.
        if (parsingFragment != null) llAnswerParsing.setVisibility(View.VISIBLE);
    }

    public void loadGuideView() {
        // The type guide needs a loaded question, while the split guide depends only on the drag
        // handler being visible, so both can show.
        if (mQuestion != null) {
            mContent.showLeftRightGuideDialog();
            MyDialogUtil.showTypeGuideDialog(mContent, mQuestion.getTypeId());
        }
        if (handler.getVisibility() == View.VISIBLE)
            MyDialogUtil.showTypeGuideDialog(mContent, "split");
    }

    private void initParameter() {
        SplitView.setInitCustomized(true);

        // With a null or empty list mMax stays 0, so getExerciseParameter yields an empty
        // questionId for every position and skipNext ends the exercise.
        mQuestionsList = TypeIntentLogic.getLeafQuestions();
        if (mQuestionsList != null && mQuestionsList.size() > 0) {
            mMax = mQuestionsList.size();
        }
        // Without arguments, mParameter stays null and no question is parsed; initView then skips
        // all of its setup.
        if (mFragment.getArguments() != null) {
            mParameter = (ExerciseParameter) mFragment.getArguments().getSerializable("parameter");
            String data = mFragment.getArguments().getString("data");
            mPro = mParameter.pro;
            parseQuestionItem(data);
        }
        // Baseline for the per-question duration.
        mDuration = mContent.getCountTime();
    }

    private void parseQuestionItem(String data) {
        // The flag is set before walking the tree, so the first level that has a title moves it
        // into the activity's top bar. A negative unfinished count is clamped to 0.
        QuestionItemBean bean = GsonUtil.parseObject(data, QuestionItemBean.class);
        if (bean != null) {
            mParameter.isHideTitle = true;
            parseLeafQuestion(bean.getQuestionStructure());
            mUnfinished = bean.getQuestionsUnfinished();
            mUnfinished = mUnfinished > 0 ? mUnfinished : 0;
        }
    }

    private void parseLeafQuestion(QuestionsBean leafQuestion) {
        // Each level that has children adds its own header through loadParentView and descends
        // only into its first child. For a group whose children are [A, B] with A a leaf,
        // mQuestion ends as A. If no parent consumed isHideTitle, the leaf's number plus title
        // becomes the top title.
        if (leafQuestion != null) {
            mQuestion = leafQuestion;
            List<QuestionsBean> childQuestions = mQuestion.getChildQuestions();
            if (childQuestions != null && childQuestions.size() > 0) {
                loadParentView(mQuestion);
                parseLeafQuestion(childQuestions.get(0));
            } else {
                if (mParameter.isHideTitle) {
                    String number = leafQuestion.getNumber() + leafQuestion.getTitle();
                    mContent.setTopTitle(number);
                }
            }
        }
    }

    private void initView() {
        if (mParameter != null) {
            // The question-list button is hidden on tablets and shown otherwise.
            mContent.setRightVisibility(Utils.isPad(mContent)?View.GONE:View.VISIBLE);
            tvProgress.setText("余" + mUnfinished);
            // An alpha of 120 out of 255 makes the progress badge background partly transparent.
            tvProgress.getBackground().setAlpha(120);

            // The returned answer fragment is later used by nextSubject, checkForm and
            // onExitExercise for checking, collecting and posting answers.
            mExerciseFragment = TypeIntentLogic.loadTypeFragment(mContent, mQuestion, mParameter, R.id.question_content_ll_container);
            questionContentSv.smoothScrollTo(0, 0);
            // Sort and select types get the bottom background and the theme colour behind the
            // feedback footer.
            if (mQuestion != null && (TypeIntentLogic.isSort(mQuestion.getTypeId()) || TypeIntentLogic.isSelect(mQuestion.getTypeId()))) {
                questionContentBottomBg.setVisibility(View.VISIBLE);
                vFooterFeedback.setBackgroundColor(ContextCompat.getColor(mContent, R.color.main_theme_bg));
            }
            // Preview hides the progress, list button and timer, toggles the parsing panel from
            // its initial state and loads the parsing. Outside preview, only papers whose type is
            // not 1 show parsing, and only for questions already done.
            if (mParameter.isPreview) {
                tvProgress.setVisibility(View.INVISIBLE);
                mContent.setRightVisibility(View.GONE);
                mContent.setTimeVisibility(View.GONE);
                onParsingClick();
                loadParsingView();
            } else if (mParameter.getPaperType() != 1) {
                if (mQuestion != null && mQuestion.isHasBeenDone()) {
                    loadParsingView();
                }
            }
            // The timer starts only while its counter is still 0; a positive limit is passed with
            // true, and otherwise with false.
            if (mParameter.paperBean != null && mContent.getCountTime() == 0) {
                int time = mParameter.getTimeLimit();
                mContent.startTime(time > 0, time);
            }
            DrawablesUtil.setEndDrawable(tvFooterFeedback, R.mipmap.icon_publish_pro, 12);
            DrawablesUtil.setUnderLine(tvFooterFeedback);
            DrawablesUtil.setEndDrawable(tvAnswerParsing, R.mipmap.icon_expand_up, 18, 10);
            DrawablesUtil.setUnderLine(tvAnswerParsing);
        }
    }

    private void loadParentView(QuestionsBean leafQuestion) {
        if (leafQuestion != null) {
            boolean isHaveContent = true;
            // The header is inflated against the description container for layout parameters but
            // not attached; it is added at the end only if it still has content.
            View descView = LayoutInflater.from(mContent).inflate(R.layout.fragment_exercise_content, questionDescParentSc, false);
            ViewHolder viewHolder = new ViewHolder(descView);
            viewHolder.questionTitleTv.setVisibility(View.VISIBLE);
            String topTitle = leafQuestion.getNumber() + leafQuestion.getTitle();
            String title = topTitle;

            // The resource is a format pattern with the score as its single argument; the result
            // is appended, so the title itself is never read as a pattern.
            if (mParameter.getPaperType() == 1) { //正式套题展示题目分数
                String scoreText = String.format(mContent.getText(R.string.exercise_paper_quest_score).toString(), String.valueOf(leafQuestion.getScore()));
                title = title + scoreText;
            }
            viewHolder.questionTitleTv.setText(title);
            // Content starts as whether the title is non-empty.
            isHaveContent = StringUtil.isEmpty(leafQuestion.getTitle()) ? false : true;

            // The first parent reached while the flag is set moves its title to the top bar and
            // hides it in the header. Clearing the flag means deeper levels and the leaf keep
            // their titles. It also marks the header empty, so it is kept only if the description
            // below has text.
            if (mParameter.isHideTitle) {
                viewHolder.questionTitleTv.setVisibility(View.GONE);
                mContent.setTopTitle(topTitle);
                isHaveContent = mParameter.isHideTitle = false;
            }
            if (StringUtil.isNotEmpty(leafQuestion.getContent())) {
                isHaveContent = true;
                viewHolder.questionDescRichText.setVisibility(View.VISIBLE);
                viewHolder.questionDescRichText.initText(leafQuestion.getContent());
                //手动过滤额外的字符
                String richText = viewHolder.questionDescRichText.getText().toString().replaceAll("\u200b", "");
                if (StringUtil.isEmpty(richText) || StringUtil.isBlank(richText)) {
                    viewHolder.questionDescRichText.setVisibility(View.GONE);
                    isHaveContent = false;
                }
            }
            if (isHaveContent) questionDescParentSc.addView(descView);
        }
    }

    public void upSubject() {
        // mPro is 0-based, so the first question cannot go back.
        if (mPro <= 0) {
            ToastUtils.showShortToast("已经是第一题了！");
        } else {
            ProgressManager.showProgressDialog(mContent);
            // The shared parameter is rewritten to point at the previous position before the
            // answer is requested.
            TypeIntentLogic.getUserAnswer(mContent, getExerciseParameter(mPro - 1));
        }
    }

    public void nextSubject() {
        // Preview moves on without checking answers.
        if (mParameter != null && mParameter.isPreview) {
            skipNext();
        } else {
            // OK and RIGHT both post the answer, and RIGHT also praises except on the two reading
            // types. EMPTY, PROGRESS and WRONG show the wrong feedback and the parsing without
            // posting, while NO_CHANGE moves on without posting.
            switch (mExerciseFragment.checkAnswers()) {
                case RESULT_OK:
                    checkForm();
                    break;
                case RESULT_RIGHT:
                    if (StringUtil.isNotSame(mQuestion.getTypeId(), TypeIntentLogic.QuestionType.TYPE_READ.getType()) &&
                            StringUtil.isNotSame(mQuestion.getTypeId(), TypeIntentLogic.QuestionType.TYPE_READING_PY.getType())) {
                        ToastUtils.showShortToast("答对了^_^");
                        MediaPlayerUtil.playerGoodSoungs(11, mParameter != null ? mParameter.getGradeId() : null);
                    }
                    checkForm();
                    break;
                case RESULT_EMPTY:
                case RESULT_PROGRESS:
                case RESULT_WRONG:
                    //答错
                    ToastUtils.showShortToast("答错了^_^");
                    MediaPlayerUtil.playerWrongSoungs(mParameter != null ? mParameter.getGradeId() : null);
                    loadParsingView();
                    break;
                case RESULT_NO_CHANGE:
                    skipNext();
                    break;
                default:
                    break;
            }
        }
    }

    private void skipNext() {
        // A position past the last one yields an empty id. For example, with mMax 5 and mPro 4,
        // position 5 is not below 5, so the id is empty and the exercise completes without a post.
        ExerciseParameter parameter = getExerciseParameter(mPro + 1);
        if (StringUtil.isEmpty(parameter.questionId)) {
            //没有下一题
            completeExercise(false);
        } else {//继续下一题
            ProgressManager.showProgressDialog(mContent);
            TypeIntentLogic.getUserAnswer(mContent, parameter);
        }
    }

    private void checkForm() {
        // The activity result is set before posting, so it stays OK even if the post never
        // succeeds.
        mContent.setResult(Activity.RESULT_OK);
        // The parameter and the answers are captured now, so the upload callback posts the answers
        // as they were when the check passed (a picture's address is filled in by its upload).
        final ExerciseParameter parameter = getExerciseParameter(mPro + 1);
        final Map<String, Object> userAnswers = mExerciseFragment.getUserAnswers();
        ProgressManager.showProgressDialog(mContent);
        // For picture-writing questions that still need an upload, posting waits for the upload's
        // success callback; otherwise it happens at once.
        if (StringUtil.isSame(mQuestion.getTypeId(), TypeIntentLogic.QuestionType.TYPE_PICTURE_WRITE.getType())
                && mExerciseFragment.isNeedUploadPicture()) {
            mExerciseFragment.uploadPicture(new TypeIntentLogic.CallBack() {
                @Override
                public void success() {
                    postAnswers(parameter, userAnswers);
                }
            });
        } else {
            postAnswers(parameter, userAnswers);
        }

    }

    private void postAnswers(ExerciseParameter parameter, Map<String, Object> userAnswers) {
        // Each successful post ends in completeExercise(true), which lowers the unfinished count
        // and shows the finished dialog.
        TypeIntentLogic.postAnswers(mContent, parameter, userAnswers, new TypeIntentLogic.CallBack() {
            @Override
            public void success() {
                completeExercise(true);
            }
        });
    }

    /**
     * @param pro 当前题型位置
     */
    private ExerciseParameter getExerciseParameter(int pro) {
        // These defaults apply when pro is at or past mMax, and an empty questionId tells callers
        // there is no such question.
        String questionId = "", type = "0";
        if (pro < mMax) {
            questionId = mQuestionsList.get(pro).getId();
            type = mQuestionsList.get(pro).getTypeId();
        }
        if (mParameter == null) mParameter = new ExerciseParameter();
        // Time on this question is the absolute difference from the baseline; for example, a
        // reading of 130 against a baseline of 100 gives 30.
        mParameter.duration = Math.abs(mContent.getCountTime() - mDuration);
        // The post fields describe the question being submitted, while questionId, pro and type
        // describe the target position, so mQuestion must be loaded here.
        mParameter.postQuestionId = mQuestion.getId();
        mParameter.postQuestionScore = mQuestion.getScore();
        mParameter.postQuestionType = mQuestion.getTypeId();

        //继续下一题
        mParameter.questionId = questionId;
        mParameter.pro = pro;
        mParameter.type = type;
        return mParameter;
    }

    private void completeExercise(boolean isPost) {
        ProgressManager.closeProgressDialog();
        if (isPost) {
            // The count is lowered but never below 0: 1 becomes 0, and 0 stays 0.
            mUnfinished = mUnfinished > 0 ? mUnfinished - 1 : 0;
            tvProgress.setText("余" + mUnfinished);
        }
        if (mParameter != null && mParameter.isPreview) {//结束
            ToastUtils.showShortToast("已经是最后一题了！");
        } else {
            // The timer is paused before the dialog, which cannot be closed. On confirm, type 1
            // papers clear saved answers and submit the paper log with the total time; other
            // papers open the question list.
            mContent.pauseTime();
            new CustomExerciseDialog.Builder(mContent)
                    .setContentView(R.layout.dialog_exercise_finished_layout)
                    .setMessage(R.string.exercise_finished_submit)
                    .setCanClose(false)
                    .setNegativeButton(R.string.common_sure, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            if (!mParameter.isPreview) {
                                if (mParameter != null && mParameter.getPaperType() == 1) {
                                    MediaPlayerUtil.playerAllRightSoungs(mParameter != null ? mParameter.getGradeId() : null);
                                    SharedpreferencesUtils.clearAnswerData(mContent);
                                    mParameter.duration = mContent.getCountTime();
                                    TypeIntentLogic.postPaperSubmitLogs(mContent, mParameter);
                                } else {
                                    rightOperationClick(null);
                                }
                            }
                        }
                    }).create().show();
        }
    }

    public void timeOut() {
        // After acknowledgement, saved answers are cleared and the paper log is submitted. The
        // duration is not refreshed here, unlike in completeExercise.
        new CommonDialog.Builder(mContent)
                .setTitle(R.string.common_tip)
                .setMessage(R.string.exercise_paper_submit_got_it)
                .setCanClose(false)
                .setPositiveButton(R.string.common_got_it, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        MediaPlayerUtil.playerAllRightSoungs(mParameter == null ? null : mParameter.getGradeId());
                        SharedpreferencesUtils.clearAnswerData(mContent);
                        TypeIntentLogic.postPaperSubmitLogs(mContent, mParameter);
                    }
                }).create().show();
    }

    /**
     * 退出
     */
    private void onExitExercise() {
        ProgressManager.closeProgressDialog();
        // The no-change check runs before any branching, so the answer fragment must already be
        // loaded.
        boolean isNochange = mExerciseFragment.checkNoChange();
        if (mParameter == null) {
            mContent.finish();
        } else if (!mParameter.isPreview) {
            // Type 1 papers always ask before leaving. Other papers ask to save when the answer
            // changed, warn when questions remain unfinished, and otherwise finish directly.
            if (mParameter.getPaperType() == 1) {
                showNoSubmitDialog();
            } else {
                if (!isNochange) {
                    showChangeDialog();
                } else if (mUnfinished > 0) {
                    showUnfinishedDialog();
                } else {
                    mContent.finish();
                }
            }
        } else {
            mContent.finish();
        }
    }

    private void showNoSubmitDialog() {
        mContent.pauseTime();
        new CustomExerciseDialog.Builder(mContent)
                .setContentView(R.layout.dialog_exercise_no_finished_layout)
                .setMessage(R.string.exercise_exit_save_confirm_preview)
                .setCanClose(false)
                .setNegativeButton(R.string.common_continue_answer, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        restartTime();
                    }
                })
                .setPositiveButton(R.string.common_force_quit, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // The current answers are posted against the next position, and the
                        // activity finishes only in the post's success callback.
                        ExerciseParameter parameter = getExerciseParameter(mPro + 1);
                        Map<String, Object> userAnswers = mExerciseFragment.getUserAnswers();
                        TypeIntentLogic.postAnswers(parameter, userAnswers, new TypeIntentLogic.CallBack() {
                            @Override
                            public void success() {
                                mContent.setResult(Activity.RESULT_OK);
                                mContent.finish();
                            }
                        });
                    }
                })
                .create().show();
    }

    /**
     * 本题修改提示
     */
    private void showChangeDialog() {
        mContent.pauseTime();
        new CustomExerciseDialog.Builder(mContent)
                .setContentView(R.layout.dialog_exercise_no_finished_layout)
                .setMessage(R.string.exercise_exit_save_confirm)
                .setCanClose(false)
                .setNegativeButton(R.string.common_continue_answer, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        restartTime();
                    }
                })
                .setPositiveButton(R.string.common_save_quit, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        ExerciseParameter parameter = getExerciseParameter(mPro + 1);
                        Map<String, Object> userAnswers = mExerciseFragment.getUserAnswers();
                        TypeIntentLogic.postAnswers(parameter, userAnswers, new TypeIntentLogic.CallBack() {
                            @Override
                            public void success() {
                                // On tablets the activity finishes without setting RESULT_OK.
                                if(!Utils.isPad(mContent)) mContent.setResult(Activity.RESULT_OK);
                                mContent.finish();
                            }
                        });
                    }
                })
                .create().show();
    }

    /**
     * 未完成题目 退出提示
     */
    private void showUnfinishedDialog() {
        mContent.pauseTime();
        int msg = R.string.exercise_no_finished_confirm;
        if (mParameter.getPaperType() == 1)
            msg = R.string.exercise_no_finished_confirm_paper;
        new CustomExerciseDialog.Builder(mContent)
                .setContentView(R.layout.dialog_exercise_no_finished_layout)
                .setMessage(msg)
                .setCanClose(false)
                .setNegativeButton(R.string.common_continue_answer, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        restartTime();
                    }
                })
                .setPositiveButton(R.string.common_quit, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        mContent.finish();
                    }
                })
                .create().show();
    }

    public void restartTime() {
        // The timer resumes only when the rest overlay is gone, so closing a dialog during a break
        // leaves the timer paused.
        if (flRest.getVisibility() == View.GONE) mContent.restartTime();
    }

    public void restBreak(boolean mStarted) {
        // true hides the rest overlay and false shows it. The analytics event includes the pause
        // duration only when a break begins, and is sent only with both a parameter and a
        // question.
        flRest.setVisibility(mStarted ? View.GONE : View.VISIBLE);

        if (mParameter != null && mQuestion != null) {
            EvenUtil build = EvenUtil.getInstance().putParam("paperId", mParameter.getPaperId())
                    .putParam("questionId", mQuestion.getId());
            if (!mStarted) {
                build = build.putParam("duration", mContent.getPauseTime());
            }
            AnalyticsUtil.analyticsEvent(mContent, "1059", build.build());
        }
    }

    /**
     * One holder is created for each parent header inflated in loadParentView, binding its title
     * and rich-text description.
     */
    class ViewHolder {
        @BindView(R.id.question_title_tv)
        TextView questionTitleTv;
        @BindView(R.id.question_desc_rich_text)
        RichTextViewGroup questionDescRichText;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
