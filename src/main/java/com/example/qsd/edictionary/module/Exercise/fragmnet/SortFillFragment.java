/*
 * Runs a sort-and-fill exercise in which the question's options are laid out in an option area and
 * the learner taps or drags them into a result area, whose order forms the answer. Tapping an
 * option appends a copy of it to the result area. Dropping an option on the result area inserts it
 * before the result item under the drop point. Tapping a result item removes it and shows the
 * option again. The optionView field carries the moved option from the tap or drag start to the
 * point where it is hidden. Result items carry their option index as tag, which is compared with
 * the correct answers and the saved answers for checking, change detection and export.
 */
package com.example.qsd.edictionary.module.Exercise.fragmnet;

import android.content.ClipData;
import android.content.ClipDescription;
import android.os.Bundle;
import android.view.DragEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.example.qsd.edictionary.R;
import com.example.qsd.edictionary.module.Exercise.TypeIntentLogic;
import com.example.qsd.edictionary.module.Exercise.bean.OptionsBean;
import com.example.qsd.edictionary.module.Exercise.bean.QuestionsBean;
import com.example.qsd.edictionary.module.base.ExerciseFragment;
import com.example.qsd.edictionary.utils.DimensionsUtil;
import com.example.qsd.edictionary.utils.GsonUtil;
import com.example.qsd.edictionary.utils.LogUtils;
import com.example.qsd.edictionary.utils.StringUtil;
import com.example.qsd.edictionary.widget.WarpLinearLayout;
import com.example.qsd.edictionary.widget.richtext.RichTextViewGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SortFillFragment extends ExerciseFragment implements View.OnDragListener, View.OnTouchListener, View.OnClickListener {
    Unbinder unbinder;
    @BindView(R.id.result_ll)
    WarpLinearLayout resultLl;
    @BindView(R.id.option_ll)
    WarpLinearLayout optionLl;
    @BindView(R.id.rl_result)
    RelativeLayout rlResult;
    /**
     * Holds the option text view last tapped or dragged. addResultOption hides it after adding its
     * copy, and a drop reads its tag to learn which option was dragged, because the drag clip
     * itself carries no data.
     */
    private View optionView;
    @BindView(R.id.choice_drag_rl)
    RelativeLayout choice_drag_rl;
    /**
     * Holds the question's options in display order; result items are matched to them by index.
     */
    private List<OptionsBean> optionList = new ArrayList<>();
    /**
     * Holds the correct answers in order, as option indexes. They are copied only when the
     * question has options.
     */
    private List<String> mPaperAnswer = new ArrayList<>();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept across view recreation: only the first creation builds the
        // options and listeners, and later ones just rebind the fields.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_exercise_sort_fill, container, false);
            unbinder = ButterKnife.bind(this, rootView);
            initParameter();
            initView();
            initListener();
        } else {
            unbinder = ButterKnife.bind(this, rootView);
        }
        // A reused rootView may still be attached to its old container, and a view can have only
        // one parent, so it is detached before being returned.
        ViewGroup vg = (ViewGroup) rootView.getParent();
        if (vg != null) {
            vg.removeView(rootView);
        }

        return rootView;
    }

    private void initParameter() {
        if (getArguments() != null) {
            mQuestion = (QuestionsBean) getArguments().getSerializable("question");
            if (mQuestion != null) {
                List<String> mAnswer = mQuestion.getAnswers();
                // Without options both lists stay empty, and checkUserAnswers then succeeds only
                // when the result area is empty too (0 items against 0 answers).
                if (mQuestion.getOptions() != null && mQuestion.getOptions().size() > 0) {
                    optionList.addAll(mQuestion.getOptions());
                    if (mAnswer != null && mAnswer.size() > 0) {
                        mPaperAnswer.addAll(mAnswer);
                    }
                }
            }
        }
    }

    private void initView() {
        if (mQuestion != null) {
            questionDescRichText.setQuestionType(mQuestion.getTypeId());
            questionTitleTv.setText(mQuestion.getNumber() + mQuestion.getTitle());
            questionTitleTv.setVisibility(View.VISIBLE);
            //加载题目描述
            if (StringUtil.isNotEmpty(mQuestion.getContent())) {
                questionDescRichText.setVisibility(View.VISIBLE);
                questionDescRichText.initText(mQuestion.getContent());
            }

            // Each option becomes an item whose text view and root both carry the option index as
            // tag. The text view takes touch for dragging and click for tapping.
            for (int i = 0; i < optionList.size(); i++) {
                View optionView;
                optionView = LayoutInflater.from(getActivity()).inflate(R.layout.item_exercise_choice, optionLl, false);//布局填充器
                RichTextViewGroup answerText = (RichTextViewGroup) optionView.findViewById(R.id.choice_answer);
                String str_option = "";
                if (optionList.get(i) != null && optionList.get(i).getOption() != null) {
                    str_option = optionList.get(i).getOption();
                }

                LinearLayout.LayoutParams params =
                        new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.setMargins(0, 0, DimensionsUtil.dp2px(getActivity(), 10), 0);

                optionView.setLayoutParams(params);

                answerText.initText(str_option);
                answerText.setTag(optionList.get(i).getIndex());
                optionView.setTag(optionList.get(i).getIndex());
                answerText.setOnTouchListener(this);
//                答案点击自动输入事件
                answerText.setOnClickListener(this);

                optionLl.addView(optionView);

                // 判断选项所填的内容是否已使用
                for (int p = 0; p < mAnswersList.size(); p++) {
                    if (StringUtil.isSame(optionList.get(i).getIndex(), mAnswersList.get(p).getAnswer())) {
                        ViewGroup parent = (ViewGroup) optionView;
                        if (parent.getChildCount() > 0) {
                            View acen = parent.getChildAt(0);
                            acen.setVisibility(View.INVISIBLE);
                        }
                        break;
                    }
                }
            }
        }
        // Saved answers are appended in their saved order, rebuilding the result area.
        // hideOptionView does nothing here because optionView is still null on first creation.
        for (int t = 0; t < mAnswersList.size(); t++) {
            addResultOption(resultLl.getChildCount(), mAnswersList.get(t).getAnswer());
        }
    }

    private void initListener() {
        rlResult.setOnDragListener(this);
    }

    @Override
    public void onClick(View v) {
        if (mParameter != null && mParameter.isPreview) {
            TypeIntentLogic.previewTip();
        } else {
            // The clicked text view's grandparent shows which area it sits in. Inside option_ll
            // the tap appends the option to the result area; anywhere else it is a result item and
            // is removed.
            View v1 = (View) v.getParent().getParent();
            if (v1.getId() == R.id.option_ll) {
                optionView = v;
                String str_answer = optionView.getTag().toString();
                addResultOption(resultLl.getChildCount(), str_answer);
            } else {
                removeResultOption(v);
            }
        }

    }

    @Override
    public boolean onDrag(View v, DragEvent event) {
        // This is the value returned to the drag system. In preview mode it stays true after the
        // tip is shown.
        boolean flag = true;
        if (mParameter != null && mParameter.isPreview) {
            TypeIntentLogic.previewTip();
        } else {
            int action = event.getAction();
            switch (action) {
                // Returning false here means rlResult gets no further events for that drag, so
                // only drags with a plain-text clip, as startDrag creates, reach the drop case.
                case DragEvent.ACTION_DRAG_STARTED:
                    //如果当前数据类型不对直接返回
                    flag = event.getClipDescription().hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN);
                    break;
                case DragEvent.ACTION_DRAG_ENTERED:
                    break;
                case DragEvent.ACTION_DRAG_LOCATION:
                    break;
                case DragEvent.ACTION_DRAG_EXITED:
                    break;
                case DragEvent.ACTION_DROP:

                    // For example, dropping over the second result item gives x = 1, so the new
                    // item is inserted before it. A drop over no item appends at the end.
                    int x = calculatingPosition(v, event);
                    String str_answer = optionView.getTag().toString();
                    addResultOption(x, str_answer);
                    break;
                case DragEvent.ACTION_DRAG_ENDED:
                    break;
                default:
                    // Any other action returns false.
                    flag = false;
                    break;
            }
        }
        return flag;
    }

    //隐藏选项视图
    private void hideOptionView() {
        // The guard covers the case where no option has yet been tapped or dragged.
        if (optionView != null)
            optionView.setVisibility(View.INVISIBLE);
    }

    /**
     * Inserts a copy of the option whose index equals mAnswer at position index in resultLl; an
     * index equal to the child count appends. If no option matches, nothing is inserted, but the
     * current optionView is still hidden. The copy gets only a click listener, so it can be tapped
     * out but not dragged.
     */
    private void addResultOption(int index, String mAnswer) {

        View optionView;
        optionView = LayoutInflater.from(getActivity()).inflate(R.layout.item_exercise_choice, optionLl, false);//布局填充器
        RichTextViewGroup answerText = (RichTextViewGroup) optionView.findViewById(R.id.choice_answer);

        LinearLayout.LayoutParams params =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        params.setMargins(0, 0, DimensionsUtil.dp2px(getActivity(), 10), 0);
        optionView.setLayoutParams(params);
        answerText.setOnClickListener(this);

        for (int i = 0; i < optionList.size(); i++) {
            if (optionList.get(i) != null) {
                // The loop stops at the first match, so duplicate option indexes resolve to the
                // earliest option.
                if (StringUtil.isSame(optionList.get(i).getIndex(), mAnswer)) {
                    answerText.initText(optionList.get(i).getOption());
                    answerText.setTag(mAnswer);
                    optionView.setTag(mAnswer);
                    resultLl.addView(optionView, index);
                    break;
                }
            }
        }


        rlResult.setOnDragListener(this);
        hideOptionView();
    }

    /**
     * Removes the first result item whose tag equals the tapped view's tag. Then it makes visible
     * the first child of the option item with the same tag, so both lookups rely on the option
     * index being the tag on both sides.
     */
    private void removeResultOption(View v) {
        for (int i = 0; i < resultLl.getChildCount(); i++) {
            View child = resultLl.getChildAt(i);
            if (StringUtil.isSame(child.getTag().toString(), v.getTag().toString())) {
                resultLl.removeView(child);
                break;
            }
        }

        for (int j = 0; j < optionLl.getChildCount(); j++) {
            ViewGroup option = (ViewGroup) optionLl.getChildAt(j);
            if (StringUtil.isSame(option.getTag().toString(), v.getTag().toString())) {
                if (option.getChildCount() > 0) {
                    View acen = option.getChildAt(0);
                    acen.setVisibility(View.VISIBLE);
                }
                break;
            }
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning true in preview mode consumes the touch, so the click listener does not run.
        // Otherwise false lets a tap still reach onClick, while a move starts a drag.
        if (mParameter != null && mParameter.isPreview) {
            TypeIntentLogic.previewTip();
            return true;
        } else {
            if (event.getAction() == MotionEvent.ACTION_MOVE) {
                startDrag(v);
            }
            return false;
        }
    }


    private void startDrag(View view) {
        // The dragged view is recorded before the drag starts because the clip holds only an empty
        // plain-text item. Its MIME type is what onDrag checks on DRAG_STARTED.
        optionView = view;
        ClipData.Item item = new ClipData.Item("");
        ClipData data = new ClipData(null, new String[]{ClipDescription.MIMETYPE_TEXT_PLAIN}, item);
        //参数依次为拖动的数据、拖动阴影、传给DragEvent的本地状态（此处为null）和标志位
        view.startDrag(data, new View.DragShadowBuilder(view), null, 0);
    }

    //计算拖放位置
    private int calculatingPosition(View v, DragEvent event) {
        LogUtils.i("x=" + event.getX() + "\tY=" + event.getY());
        int index;

        // The index defaults to the child count, so a drop not over any result item appends.
        index = resultLl.getChildCount();
        for (int x = 0; x < resultLl.getChildCount(); x++) {
            View child = resultLl.getChildAt(x);
            LogUtils.i("left=" + getViewLeft(child) + "\ttop=" + getViewTop(child)
                    + "\tRight=" + getViewRight(child) + "\tBottom=" + getViewBottom(child));
            // A child's bounds are its position in resultLl plus resultLl's own offset, which puts
            // them in resultLl's parent's coordinates. The drop point is reported relative to the
            // drop-target view. The first child containing the point wins; for example, with
            // resultLl at left 20 and a child at left 50, width 80, x from 70 to 150 hits.
            if (event.getX() >= getViewLeft(child) && event.getX() <= getViewRight(child) &&
                    event.getY() <= getViewBottom(child) && event.getY() >= getViewTop(child)) {
                index = x;
                break;
            }
        }
        return index;
    }

    /**
     * Gives only the direct parent's offset, one level up.
     */
    private int getParentLeft(View child) {
        ViewGroup parent = (ViewGroup) child.getParent();
        return parent.getLeft();
    }

    private int getParentTop(View child) {
        ViewGroup parent = (ViewGroup) child.getParent();
        return parent.getTop();
    }

    private float getViewLeft(View child) {
        return getParentLeft(child) + child.getLeft();
    }

    private float getViewTop(View child) {
        return getParentTop(child) + child.getTop();
    }

    private float getViewRight(View child) {
        return getViewLeft(child) + child.getWidth();
    }

    private float getViewBottom(View child) {
        return getViewTop(child) + child.getHeight();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder is set on every onCreateView, and unbinding nulls the bound view fields.
        unbinder.unbind();
    }

    /**
     * 判断结果区的答案是否与已保存的答案相同
     */
    @Override
    public boolean checkNoChange() {
        // Compares position by position. For example, saved answers [B, A] against result items
        // [A, B] return false at the first item, and differing counts return false at once.
        if (resultLl.getChildCount() == mAnswersList.size()) {
            boolean isRight = true;
            for (int i = 0; i < resultLl.getChildCount(); i++) {
                View child = resultLl.getChildAt(i);
                isRight = StringUtil.isSame(child.getTag().toString(), mAnswersList.get(i).getAnswer());
                if (!isRight) {
                    return isRight;
                }
            }
            return isRight;
        } else {
            return false;
        }

    }

    @Override
    public LogicControl.CheckResult checkAnswers() {

        LogicControl.CheckResult result = LogicControl.CheckResult.RESULT_OK;

        // When mQuestion is non-null and does not allow errors, every branch replaces RESULT_OK.
        // The NO_CHANGE check below therefore applies only to a missing question or one that
        // allows errors.
        if (mQuestion != null && !mQuestion.isCanError()) {
            int answerCount = resultLl.getChildCount();
            if (answerCount == 0) {
                result = LogicControl.CheckResult.RESULT_EMPTY;
            } else if (answerCount == optionList.size()) {
                if (!checkUserAnswers()) {
                    result = LogicControl.CheckResult.RESULT_WRONG;
                } else {
                    result = LogicControl.CheckResult.RESULT_RIGHT;
                }
            } else if (answerCount > 0) {
                result = LogicControl.CheckResult.RESULT_PROGRESS;
            }
        }

        if (result == LogicControl.CheckResult.RESULT_OK) {
            if (checkNoChange()) {
                result = LogicControl.CheckResult.RESULT_NO_CHANGE;
            }
        }
        return result;
    }

    /**
     * 检查所有的答案
     */
    @Override
    public boolean checkUserAnswers() {
        // The answer is correct only when the result count equals the correct-answer count and
        // every position matches; it returns at the first mismatch.
        if (resultLl.getChildCount() == mPaperAnswer.size()) {
            boolean isRight = true;
            for (int i = 0; i < resultLl.getChildCount(); i++) {

                isRight = checkUserAnswers(i) != 0;

                if (!isRight) {
                    return isRight;
                }
            }
            return isRight;
        } else {
            return false;
        }
    }

    /**
     * 检查第i个答案
     *
     * @param i 需要检查的答案位置
     */
    @Override
    public int checkUserAnswers(int i) {

        // Positions beyond the correct answers score 0. Result items are read by position, so i
        // must be below resultLl's child count.
        if (i >= mPaperAnswer.size()) {
            return 0;
        }
        View answerView = resultLl.getChildAt(i);
        if (StringUtil.isSame(answerView.getTag().toString(), mPaperAnswer.get(i))) {
            return 1;
        } else {
            return 0;
        }
    }

    @Override
    public Map<String, Object> getUserAnswers() {
        // Both inherited containers are cleared first, so repeated calls rebuild the export from
        // the current result area instead of appending to it.
        mAnswers.clear();
        mUserAnswers.clear();
        for (int i = 0; i < resultLl.getChildCount(); i++) {
            View answerView = resultLl.getChildAt(i);
            String child_index = answerView.getTag().toString();

            Map<String, Object> map = new HashMap<>();
            map.put("is_right", checkUserAnswers(i));
            // The "index" entry comes from optionList at the same position as the result item,
            // while "answer" holds the placed option's index.
            map.put("index", optionList.get(i).getIndex());
            map.put("scores", 3);
            map.put("answer", child_index);
            mAnswers.add(map);
        }
        mUserAnswers.put("score", 3);
        mUserAnswers.put("answerStatus", 2);
        mUserAnswers.put("done", true);
        if (mParameter != null) {
            mUserAnswers.put("paperId", mParameter.getPaperId());
        }
        // answerData carries the per-item list serialized to JSON by GsonUtil.
        mUserAnswers.put("answerData", GsonUtil.toJson(mAnswers));
        return mUserAnswers;
    }


}
