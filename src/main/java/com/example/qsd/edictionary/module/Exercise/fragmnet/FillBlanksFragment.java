/*
 * Fill-in-the-blank exercise: the question's rich text is rendered by questionDescRichText, whose
 * input boxes hold what the user typed. Earlier answers from mAnswersList are filled in once, when
 * the view is first built. Every check reads getInputBox(): checkAnswers counts filled boxes to
 * choose empty, progress, right or wrong, and checkUserAnswers compares each box's entries with
 * that box's paper answers. checkNoChange compares the boxes with the saved answers.
 * getUserAnswers turns the boxes into a per-box list serialised as JSON, with fixed score fields.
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
import com.example.qsd.edictionary.module.Exercise.bean.UserAnswersBean;
import com.example.qsd.edictionary.module.base.ExerciseFragment;
import com.example.qsd.edictionary.utils.GsonUtil;
import com.example.qsd.edictionary.utils.StringUtil;
import com.example.qsd.edictionary.widget.richtext.RichTextViewGroup;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Describe 填空题型
 */

public class FillBlanksFragment extends ExerciseFragment {

    /**
     * Replaced on each onCreateView and released in onDestroyView, pairing one bind with one
     * unbind per view.
     */
    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated only once and bound again on each call. Later calls reuse rootView so typed answers survive the
        // view being recreated.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_exercise_fill_blanks, container, false);
            unbinder = ButterKnife.bind(this, rootView);

            initParameter();
            initView();
            fillAnswer();
        } else {
            unbinder = ButterKnife.bind(this, rootView);
        }

        ViewGroup viewGroup = (ViewGroup) rootView.getParent();
        if (viewGroup != null) {
            viewGroup.removeView(rootView);
        }
        return rootView;
    }

    /**
     * Runs only on first creation, after initView has given the content to questionDescRichText.
     */
    private void fillAnswer() {
        questionDescRichText.fillAnswer(mAnswersList);
        questionDescRichText.mPosition = 0;
    }

    private void initParameter() {
        if (getArguments() != null) {
            mQuestion = (QuestionsBean) getArguments().getSerializable("question");
        }
    }

    private void initView() {
        if (mQuestion != null) {
            questionTitleTv.setText(mQuestion.getNumber() + mQuestion.getTitle());
            questionTitleTv.setVisibility(View.VISIBLE);
            if (StringUtil.isNotEmpty(mQuestion.getContent())) {
                questionDescRichText.setVisibility(View.VISIBLE);
                questionDescRichText.initText(mQuestion.getContent());
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Needed because onCreateView binds again each time the reused view is returned.
        unbinder.unbind();
    }

    /**
     * Unchanged means each box matches the saved answer at the same position. An empty box with a
     * non-empty saved answer, or any entry that differs from the saved answer, counts as a change,
     * and boxes beyond the saved list must hold no non-empty entry. Example: saved answers ["cat"]
     * with boxes [["cat"], []] gives true, and typing "dog" in the second box gives false.
     */
    @Override
    public boolean checkNoChange() {
        List<RichTextViewGroup.InputboxAndAnswer> list = questionDescRichText.getInputBox();
        int size = list.size();
        for (int i = 0; i < size; i++) {
            RichTextViewGroup.InputboxAndAnswer inputboxAndAnswer = list.get(i);
            List<RichTextViewGroup.Answer> answerList = inputboxAndAnswer.answer;

            if (i < mAnswersList.size()) {
                UserAnswersBean.AnswersBean answersBean = mAnswersList.get(i);
                String answer = answersBean.getAnswer();
                if (answerList.size() <= 0 && StringUtil.isNotEmpty(answer)) {
                    return false;
                } else {
                    for (RichTextViewGroup.Answer answer1 : answerList) {
                        String text = answer1.text;
                        if (StringUtil.isNotSame(text, answer)) {
                            return false;
                        }
                    }
                }
            } else {
                for (RichTextViewGroup.Answer answer1 : answerList) {
                    String text = answer1.text;
                    if (StringUtil.isNotEmpty(text)) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /**
     * Only questions that are not canError are graded: no filled box gives EMPTY, every box filled
     * gives RIGHT or WRONG from checkUserAnswers, and some boxes filled gives PROGRESS. With zero
     * boxes, answerSize is zero and the result is EMPTY. Otherwise RESULT_OK remains, and it
     * becomes NO_CHANGE when checkNoChange holds.
     */
    @Override
    public LogicControl.CheckResult checkAnswers() {
        LogicControl.CheckResult result = LogicControl.CheckResult.RESULT_OK;
        if (mQuestion != null && !mQuestion.isCanError()) {
            int answerSize = 0;
            List<RichTextViewGroup.InputboxAndAnswer> list = questionDescRichText.getInputBox();
            int size = list.size();
            for (int i = 0; i < size; i++) {
                RichTextViewGroup.InputboxAndAnswer inputboxAndAnswer = list.get(i);
                List<RichTextViewGroup.Answer> answerList = inputboxAndAnswer.answer;
                // A box counts as filled when it holds at least one entry, whatever its text.
                if (answerList.size() > 0) {
                    answerSize++;
                }
            }
            if (answerSize == 0) {
                result = LogicControl.CheckResult.RESULT_EMPTY;
            } else if (answerSize == size) {
                if (checkUserAnswers()) {
                    result = LogicControl.CheckResult.RESULT_RIGHT;
                } else {
                    result = LogicControl.CheckResult.RESULT_WRONG;
                }
            } else if (answerSize > 0) {
                result = LogicControl.CheckResult.RESULT_PROGRESS;
            }
        }
        if (result == LogicControl.CheckResult.RESULT_OK && checkNoChange()) {
            result = LogicControl.CheckResult.RESULT_NO_CHANGE;
        }
        return result;
    }

    /**
     * True only if every box scores 1; with no boxes the loop does nothing and the answer counts
     * as right.
     */
    @Override
    public boolean checkUserAnswers() {
        List<RichTextViewGroup.InputboxAndAnswer> list = questionDescRichText.getInputBox();
        int size = list.size();
        for (int i = 0; i < size; i++) {
            if(checkUserAnswers(i)==0){
                return false;
            }
        }
        return true;
    }

    /**
     * Returns 1 when the box has entries and each entry equals one of that box's paper answers; an
     * index past the last box returns 0. Example: paper answers ["go","goes"] with entries
     * ["goes"] give 1, while entries ["goes","went"] give 0.
     */
    @Override
    public int checkUserAnswers(int position) {
        List<RichTextViewGroup.InputboxAndAnswer> list = questionDescRichText.getInputBox();
        if (position < list.size()) {
            RichTextViewGroup.InputboxAndAnswer inputboxAndAnswer = list.get(position);
            List<RichTextViewGroup.Answer> answerList = inputboxAndAnswer.answer;
            List<String> paperList = inputboxAndAnswer.paperAnswer;
            for (RichTextViewGroup.Answer answer1 : answerList) {
                String text = answer1.text;
                boolean isSame = false;
                for (String paperText : paperList) {
                    if (StringUtil.isSame(text, paperText)) {
                        isSame = true;
                        break;
                    }
                }
                if (!isSame) {
                    return 0;
                }
            }
            // an empty input box counts as wrong
            return answerList.size() > 0 ? 1 : 0;
        }
        return 0;
    }

    @Override
    public Map<String, Object> getUserAnswers() {
        mAnswers.clear();
        mUserAnswers.clear();

        List<RichTextViewGroup.InputboxAndAnswer> list = questionDescRichText.getInputBox();
        int size = list.size();
        for (int i = 0; i < size; i++) {
            // Entries of one box are joined with no separator, so entries "ab" and "c" are sent as
            // "abc".
            String answerText = "";
            RichTextViewGroup.InputboxAndAnswer inputboxAndAnswer = list.get(i);
            List<RichTextViewGroup.Answer> answerList = inputboxAndAnswer.answer;
            for (RichTextViewGroup.Answer answer : answerList) {
                answerText += answer.text;
            }
            Map<String, Object> paper = new HashMap<>();
            paper.put("is_right", checkUserAnswers(i));
            paper.put("index", inputboxAndAnswer.inputId);
            paper.put("scores", 3);
            paper.put("answer", answerText);
            mAnswers.add(paper);
        }
        // Score, status and done are fixed values and are not derived from the check.
        mUserAnswers.put("score", 3);
        mUserAnswers.put("answerStatus", 2);
        mUserAnswers.put("done", true);
        if (mParameter != null) {
            mUserAnswers.put("paperId", mParameter.getPaperId());
        }
        // answerData holds the per-box list as a JSON string, not as nested objects.
        mUserAnswers.put("answerData", GsonUtil.toJson(mAnswers));
        return mUserAnswers;
    }
}
