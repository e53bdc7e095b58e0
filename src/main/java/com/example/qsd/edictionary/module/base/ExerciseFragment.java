/*
 * Base fragment for one exercise question. onCreate loads saved answers from shared preferences
 * into mAnswersList and reads the ExerciseParameter argument. onViewCreated hides the title or
 * appends the question score to it. The check and upload methods return fixed defaults.
 * getUserAnswers returns a map whose answerData entry is a JSON string of the answer list.
 */
package com.example.qsd.edictionary.module.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.example.qsd.edictionary.R;
import com.example.qsd.edictionary.module.Exercise.TypeIntentLogic;
import com.example.qsd.edictionary.module.Exercise.bean.ExerciseParameter;
import com.example.qsd.edictionary.module.Exercise.bean.QuestionsBean;
import com.example.qsd.edictionary.module.Exercise.bean.UserAnswersBean;
import com.example.qsd.edictionary.module.Exercise.fragmnet.LogicControl;
import com.example.qsd.edictionary.utils.GsonUtil;
import com.example.qsd.edictionary.utils.LogUtils;
import com.example.qsd.edictionary.utils.SharedpreferencesUtils;
import com.example.qsd.edictionary.widget.richtext.RichTextViewGroup;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ExerciseFragment extends BaseFragment {

    public ExerciseParameter mParameter;
    public QuestionsBean mQuestion;
    /**
     * The same instance is cleared and refilled on every getUserAnswers call, so a caller holding
     * an earlier result sees it change.
     */
    public Map<String, Object> mUserAnswers = new HashMap<>();
    public List<Map<String, Object>> mAnswers = new ArrayList<>();
    /**
     * Starts as RESULT_EMPTY and nothing in this class changes it.
     */
    public LogicControl.CheckResult mCheckResult = LogicControl.CheckResult.RESULT_EMPTY;

    @BindView(R.id.question_title_tv)
    public TextView questionTitleTv;

    @BindView(R.id.question_desc_rich_text)
    public RichTextViewGroup questionDescRichText;

    public View rootView;

    public List<UserAnswersBean.AnswersBean> mAnswersList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initUserAnswers();
        if (getArguments() != null){
            mParameter = (ExerciseParameter) getArguments().getSerializable("parameter");
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // These checks skip the title work when the view is not bound or no argument was supplied.
        if (questionTitleTv != null && mParameter != null){
            if (mParameter.isHideTitle){
                questionTitleTv.setVisibility(View.GONE);
            }
            // The current title is joined with the exercise_paper_quest_score string, and the
            // result is used as the format pattern with the score, as a string, for its one
            // argument.
            if (mQuestion != null && mParameter.getPaperType() == 1){
                String title = questionTitleTv.getText().toString();
                title += getActivity().getText(R.string.exercise_paper_quest_score).toString();
                title = String.format(title, String.valueOf(mQuestion.getScore()));
                questionTitleTv.setText(title);
            }
        }
        if (questionDescRichText != null){
            questionDescRichText.setParameter(mParameter);
        }
    }

    /**
     * 初始化用户答案
     */
    private void initUserAnswers() {
        // A result equal to "false", the value passed in, is treated as meaning no saved answers.
        String answerData = SharedpreferencesUtils.getAnswerData(getActivity(), "false");
        LogUtils.i("答案"+answerData);
        Map<String, String> answers_map = new HashMap<>();
        if (!answerData.equals("false")) {
            UserAnswersBean userAnswersBean = new Gson().fromJson(answerData, UserAnswersBean.class);
            if (userAnswersBean != null && userAnswersBean.getAnswers() != null && userAnswersBean.getAnswers().size() > 0) {
                for (int i = 0; i < userAnswersBean.getAnswers().size(); i++) {
                    UserAnswersBean.AnswersBean answer = userAnswersBean.getAnswers().get(i);
                    // A later answer with the same index replaces the earlier one in answers_map,
                    // while mAnswersList keeps both in stored order.
                    answers_map.put(answer.getIndex(), answer.getAnswer());
                    mAnswersList.add(answer);
                }
            }
        }
    }

    /**
     * 检测答案是否正确
     */
    public LogicControl.CheckResult checkAnswers(){
        // The default reports every answer as correct.
        return LogicControl.CheckResult.RESULT_OK;
    }

    /**
     * 检测答案是否未改动
     */
    public boolean checkNoChange(){
        return true;
    }
    
    /**
     * checkUserAnswers：是否有未填写的内容.
     * @return true：表示填写了，false表示没有填写完整
     */
    public boolean checkUserAnswers() {
        return true;
    }

    public int checkUserAnswers(String answer) {
        return 1;
    }

    public int checkUserAnswers(int position) {
        return 1;
    }

    /**
     * uploadPicture：上传图片，完成后回调.
     */
    public void uploadPicture(TypeIntentLogic.CallBack mCallBack) {
        // Calls success at once on the caller's thread, with no upload; isNeedUploadPicture
        // likewise defaults to false.
        mCallBack.success();
    }


    /**
     * 是否需要上传自定义图片
     */
    public boolean isNeedUploadPicture(){
        return false;
    }

    /**
     * 获取用户的答案
     */
    public Map<String, Object> getUserAnswers() {
        // Both collections are cleared first so repeated calls do not pile up entries.
        mAnswers.clear();
        mUserAnswers.clear();

        // The result has score 3, answerStatus 2 and done true, and answerData holds a JSON array
        // of one object with is_right 1, index 1, scores 3 and an empty answer.
        Map<String, Object> mAnswer = new HashMap<>();
        mAnswer.put("is_right", 1);
        mAnswer.put("index", 1);
        mAnswer.put("scores", 3);
        mAnswer.put("answer", "");

        mAnswers.add(mAnswer);

        mUserAnswers.put("score", 3);
        mUserAnswers.put("answerStatus", 2);
        mUserAnswers.put("done", true);
        // Without a parameter the paperId key is left out entirely rather than set to null.
        if (mParameter != null){
            mUserAnswers.put("paperId", mParameter.getPaperId());
        }
        mUserAnswers.put("answerData", GsonUtil.toJson(mAnswers));
        return mUserAnswers;
    }
}
