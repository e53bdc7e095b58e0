/*
 * Shows one choice or fill-in question and lets the user place option texts into the blanks of the
 * question's rich text, questionDescRichText. onCreateView builds everything once: it reads the
 * question and options, adds one option view per option into the wrapping layout, wires tap, touch
 * and drag listeners, and restores saved answers. Options are drawn in one of two ways, chosen by
 * TypeIntentLogic.isShowIndex: an index layout (rows with a label, answered by tapping) or a chip
 * layout (rich text chips that can be tapped or dragged onto a blank). Selection state lives in
 * optionList and is mirrored onto the option views by position. The check and answer methods read
 * the blanks back from questionDescRichText to grade them, detect edits against mAnswersList and
 * build the answer map.
 */
package com.example.qsd.edictionary.module.Exercise.fragmnet;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipDescription;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Layout;
import android.view.DragEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSONObject;
import com.example.qsd.edictionary.R;
import com.example.qsd.edictionary.module.Exercise.TypeIntentLogic;
import com.example.qsd.edictionary.module.Exercise.bean.OptionsBean;
import com.example.qsd.edictionary.module.Exercise.bean.QuestionsBean;
import com.example.qsd.edictionary.module.Exercise.bean.UserAnswersBean;
import com.example.qsd.edictionary.module.base.ExerciseFragment;
import com.example.qsd.edictionary.utils.DimensionsUtil;
import com.example.qsd.edictionary.utils.GsonUtil;
import com.example.qsd.edictionary.utils.StringUtil;
import com.example.qsd.edictionary.widget.TouchLinkMovementMethod;
import com.example.qsd.edictionary.widget.WarpLinearLayout;
import com.example.qsd.edictionary.widget.richtext.RichTextViewGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChoiceFragment extends ExerciseFragment implements View.OnDragListener,
        View.OnTouchListener, View.OnClickListener, RichTextViewGroup.AnswerRemoveListener {

    /**
     * Container for the option views; child i is always the view built for optionList.get(i),
     * which updateOptionStatus relies on.
     */
    @BindView(R.id.ll_option)
    WarpLinearLayout optionLl;
    Unbinder unbinder;

    /**
     * 是否填空
     */
    private boolean isFillBlank;
    /**
     * 选项
     */
    private List<OptionsBean> optionList = new ArrayList<>();
    /**
     * Set by startDrag to the chip found by getOptionPosition.
     */
    private RichTextViewGroup optionView;
    /**
     * 拖动的选项索引
     */
    private String dragIndex = "";
    /**
     * 拖动的选项内容
     */
    private String dragText = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The view is built once and reused. Later calls skip setup and only bind it again.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_exercise_choice, container, false);
            unbinder = ButterKnife.bind(this, rootView);
            // The order matters: initParameter fills mQuestion and optionList, initView builds one
            // view per option from them, and fillAnswer needs those views to exist before
            // updateOptionStatus walks them by position.
            initParameter();
            initView();
            initListener();
            fillAnswer();
        } else {
            unbinder = ButterKnife.bind(this, rootView);
        }

        // A reused rootView may still be attached to the parent from an earlier call, and Android
        // refuses to add a view that already has a parent, so it is detached first.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }

        return rootView;
    }

    /**
     * questionDescRichText is the drop target for dragged chips (onDrag) and reports answers the
     * user takes out of a blank through onRemove.
     */
    private void initListener() {
        questionDescRichText.setMovementMethod(new TouchLinkMovementMethod());
        questionDescRichText.setOnDragListener(this);
        questionDescRichText.setAnswerRemoveListener(this);
    }

    private void initParameter() {
        if (getArguments() != null) {
            mQuestion = (QuestionsBean) getArguments().getSerializable("question");
            // Options are copied only when the question has a non-empty option list; otherwise
            // optionList stays empty and no option views are built.
            if (mQuestion != null && mQuestion.getOptions() != null && mQuestion.getOptions().size() > 0) {
                optionList.addAll(mQuestion.getOptions());
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initView() {
        if (mQuestion != null) {
            //题型
            questionDescRichText.setQuestionType(mQuestion.getTypeId());
            //题干
            questionTitleTv.setText(mQuestion.getNumber() + mQuestion.getTitle());
            questionTitleTv.setVisibility(View.VISIBLE);
            //题目内容
            if (StringUtil.isNotEmpty(mQuestion.getContent())) {
                questionDescRichText.setVisibility(View.VISIBLE);
                questionDescRichText.initText(mQuestion.getContent());
            }
        }

        // Index layout: each option becomes a row with its index label and rich text, and the row
        // tag is the list position.
        if (TypeIntentLogic.isShowIndex(mQuestion.getTypeId())) {
            for (int i = 0; i < optionList.size(); i++) {

                View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_exercise_choice_index, optionLl, false);

                final ViewHolder viewHolder = new ViewHolder(view);

                // The option's rich text is serialised to a JSON string because initText takes the
                // text in that form.
                final String text = JSONObject.toJSONString(optionList.get(i).getRichtext());

                viewHolder.index.setText(optionList.get(i).getIndex());
                viewHolder.answer.initText(text);
                viewHolder.answer.setTag(i);

                // The loop variable is copied into a final local so that the listeners created in
                // this iteration can capture it.
                final int finalI = i;
                viewHolder.answer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onItemClick(finalI);
                    }
                });

                // Every event except ACTION_UP returns false so the scroll container still
                // receives it. On ACTION_UP the touch is consumed, and it counts as a tap only
                // when onScrollTouchEvent did not treat the gesture as paging.
                view.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent event) {
                        boolean isTouchPaging = TypeIntentLogic.onScrollTouchEvent(view, event);
                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            if (!isTouchPaging) {
                                // 点击选项
                                onItemClick(finalI);
                            }
                        } else {
                            return false;
                        }
                        return true;
                    }
                });

                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 点击选项
                        onItemClick(finalI);
                    }
                });

                optionLl.addView(view);
            }
        } else {
            // Chip layout: each option is a wrap-content chip with a 10dp right margin. The chip's
            // tag is the option index string, which startDrag and getOptionPosition read back.
            for (int i = 0; i < optionList.size(); i++) {

                View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_exercise_choice, optionLl, false);
                RichTextViewGroup answer = (RichTextViewGroup) view.findViewById(R.id.choice_answer);

                String text = JSONObject.toJSONString(optionList.get(i).getRichtext());

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.setMargins(0, 0, DimensionsUtil.dp2px(getActivity(), 10.0f), 0);
                view.setLayoutParams(params);

                answer.initText(text);
                answer.setTag(optionList.get(i).getIndex());
                answer.setOnClickListener(this);
                answer.setOnTouchListener(this);

                optionLl.addView(view);
            }
        }
    }

    /**
     * 填充答案
     */
    private void fillAnswer() {
        // Restores saved answers. Each blank's saved answer string is read one character at a
        // time, and each character is matched against an option index. For example, "AC" marks
        // options A and C as selected and places both texts into that blank's answersBean.
        for (int j = 0; j < mAnswersList.size(); j++) {
            UserAnswersBean.AnswersBean answersBean = mAnswersList.get(j);
            String answers = answersBean.getAnswer();
            if (StringUtil.isNotEmpty(answers)) {
                char[] answersIndex = answers.toCharArray();

                for (char index : answersIndex) {
                    String answerIndex = String.valueOf(index);

                    for (int i = 0; i < optionList.size(); i++) {
                        String optionIndex = optionList.get(i).getIndex();
                        if (StringUtil.isSame(answerIndex, optionIndex)) {

                            updateOptionStatus(optionIndex, true);

                            String answer = TypeIntentLogic.getRichText(optionList.get(i).getRichtext());
                            // Which fillAnswer argument receives the index follows the same order
                            // as onItemClick (index layout, index first) and onClick (chip layout,
                            // text first), so onRemove and the check methods can read the index
                            // back from the matching field.
                            if (mQuestion != null && TypeIntentLogic.isShowIndex(mQuestion.getTypeId())) {
                                questionDescRichText.fillAnswer(optionIndex, answer, answersBean);
                            } else {
                                questionDescRichText.fillAnswer(answer, optionIndex, answersBean);
                            }
                            // Only the first option with a matching index is used for each
                            // character.
                            break;
                        }
                    }
                }

            }
        }
        questionDescRichText.mPosition = 0;
    }

    /**
     * 点击item处理
     *
     * @param position 点击位置
     */
    public void onItemClick(int position) {
        // 预览的时候不能编辑答案
        if (mParameter != null && mParameter.isPreview) {
            TypeIntentLogic.previewTip();
            return;
        }

        OptionsBean optionsBean = optionList.get(position);

        // For these four types an option that is already selected is ignored. Other types let the
        // same option be placed again.
        TypeIntentLogic.QuestionType type = TypeIntentLogic.QuestionType.fromTypeName(mQuestion.getTypeId());
        //单选和多选
        if (optionsBean.isSelected() && (type == TypeIntentLogic.QuestionType.TYPE_RADIO_CHOICE_NUM_ONE || type == TypeIntentLogic.QuestionType.TYPE_MULTI_CHOICE_NUM_ONE
                || type == TypeIntentLogic.QuestionType.TYPE_RADIO_CHOICE_NUM || type == TypeIntentLogic.QuestionType.TYPE_MULTI_CHOICE_NUM)) {
            // 单选/多选题已选中的选项不能再次填入
            return;
        }

        // Options without rich text, or whose extracted text is empty, cannot be placed.
        if (optionsBean.getRichtext() == null || !StringUtil.isNotEmpty(TypeIntentLogic.getRichText(optionsBean.getRichtext()))) {
            return;
        }

        String text = TypeIntentLogic.getRichText(optionsBean.getRichtext());
        String index = optionsBean.getIndex();

        updateOptionStatus(index, true);
        questionDescRichText.fillAnswer(index, text);
    }

    /**
     * 更新选项样式
     *
     * @param index      选项索引
     * @param isSelected 是否选中
     */
    private void updateOptionStatus(String index, boolean isSelected) {
        // Only the six types listed below track selection. For any other type this method changes
        // neither optionList nor the option views.
        TypeIntentLogic.QuestionType type = TypeIntentLogic.QuestionType.fromTypeName(mQuestion.getTypeId());

        if (type == TypeIntentLogic.QuestionType.TYPE_RADIO_CHOICE_NUM || type == TypeIntentLogic.QuestionType.TYPE_MULTI_CHOICE_NUM
                || type == TypeIntentLogic.QuestionType.TYPE_RADIO_CHOICE_NUM_ONE || type == TypeIntentLogic.QuestionType.TYPE_RADIO_CHOICE_TXT_ONE
                || type == TypeIntentLogic.QuestionType.TYPE_MULTI_CHOICE_NUM_ONE || type == TypeIntentLogic.QuestionType.TYPE_MULTI_CHOICE_TXT_ONE) {

            // Only the first option whose index matches is updated.
            for (OptionsBean option : optionList) {
                if (StringUtil.isSame(index, option.getIndex())) {
                    option.setSelected(isSelected);
                    break;
                }
            }

            if (TypeIntentLogic.isShowIndex(mQuestion.getTypeId())) {
                // Every row is redrawn, not only the changed one. Selected rows get the green
                // background and show the second child of their second child; unselected rows get
                // the grey background and hide it, keeping its space.
                for (int i = 0; i < optionLl.getChildCount(); i++) {
                    ViewGroup viewGroup = (ViewGroup) optionLl.getChildAt(i);
                    viewGroup.setBackgroundResource(optionList.get(i).isSelected() ? R.drawable.green_light_rect_round_bg : R.drawable.grey_rect_round_bg);

                    int visible;
                    if (optionList.get(i).isSelected()) {
                        visible = View.VISIBLE;
                    } else {
                        visible = View.INVISIBLE;
                    }

                    if (viewGroup.getChildCount() > 1) {
                        ViewGroup childView = (ViewGroup) viewGroup.getChildAt(1);
                        if (childView.getChildCount() > 1) {
                            childView.getChildAt(1).setVisibility(visible);
                        }
                    }
                }
            } else {
                // In the chip layout a selected option hides its first child (the rich text), so a
                // used option leaves the pool. It shows again once it is deselected.
                for (int i = 0; i < optionLl.getChildCount(); i++) {
                    ViewGroup viewGroup = (ViewGroup) optionLl.getChildAt(i);
                    int visibility = optionList.get(i).isSelected() ? View.INVISIBLE : View.VISIBLE;
                    if (viewGroup.getChildCount() > 0) {
                        viewGroup.getChildAt(0).setVisibility(visibility);
                    }
                }
            }
        }
    }

    /**
     * Called when an answer is removed from a blank. The option index is read from answer.text or
     * answer.index according to the argument order used when that answer was filled, then that
     * option is deselected.
     */
    @Override
    public void onRemove(RichTextViewGroup.Answer answer) {
        if (answer != null) {
            if (TypeIntentLogic.isShowIndex(mQuestion.getTypeId())) {
                // 更新选项样式
                updateOptionStatus(answer.text, false);
            } else {
                // 更新选项样式
                updateOptionStatus(answer.index, false);
            }
        }
    }

    /**
     * Chip tap: startDrag sets dragIndex and dragText from the tapped chip (and also starts a drag
     * with its shadow), and then the option is placed and marked selected at once.
     */
    @Override
    public void onClick(View view) {
        // 预览的时候不能编辑答案
        if (mParameter != null && mParameter.isPreview) {
            TypeIntentLogic.previewTip();
            return;
        }

        startDrag(view);

        updateOptionStatus(dragIndex, true);
        questionDescRichText.fillAnswer(dragText, dragIndex);
    }

    /**
     * In preview every touch is consumed, so neither a drag nor a click starts. Otherwise
     * returning false lets the click still reach onClick after a move has started a drag.
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // 预览的时候不能编辑答案
        if (mParameter != null && mParameter.isPreview) {
            TypeIntentLogic.previewTip();
            return true;
        }

        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            startDrag(view);
        }
        return false;
    }

    /**
     * Records which option is being dragged in dragIndex and dragText, because the drop in onDrag
     * reads them from these fields rather than from the clip.
     */
    private void startDrag(View view) {
        RichTextViewGroup richText = (RichTextViewGroup) view;
        CharSequence text = richText.getText();

        optionView = getOptionPosition(text.toString());

        // If no option matches or its rich text is empty, dragText is left empty.
        dragIndex = richText.getTag().toString();
        dragText = "";
        for (OptionsBean optionsBean : optionList) {
            if (StringUtil.isSame(dragIndex, optionsBean.getIndex()) && optionsBean.getRichtext() != null
                    && StringUtil.isNotEmpty(TypeIntentLogic.getRichText(optionsBean.getRichtext()))) {
                dragText = TypeIntentLogic.getRichText(optionsBean.getRichtext());
                break;
            }
        }

        // The clip carries an empty plain-text item. Its only role is the plain-text MIME type
        // that onDrag checks on ACTION_DRAG_STARTED.
        ClipData.Item item = new ClipData.Item("");
        ClipData data = new ClipData(null, new String[]{ClipDescription.MIMETYPE_TEXT_PLAIN}, item);
        View.DragShadowBuilder shadow = new View.DragShadowBuilder(view);
        view.startDrag(data, shadow, null, 0);
    }

    /**
     * Returns the first row whose first child's tag equals optionTag, or null if none does. It
     * casts each row's first child to RichTextViewGroup, which matches the chip layout built in
     * initView.
     */
    private RichTextViewGroup getOptionPosition(String optionTag) {
        RichTextViewGroup childAt;
        ViewGroup viewGroup;
        for (int i = 0; i < optionLl.getChildCount(); i++) {
            viewGroup = (ViewGroup) optionLl.getChildAt(i);

            childAt = (RichTextViewGroup) viewGroup.getChildAt(0);

            if (StringUtil.isSame(childAt.getTag().toString(), optionTag)) {
                return childAt;
            }
        }

        return null;
    }

    /**
     * Drop listener on questionDescRichText. Returning true on ACTION_DRAG_STARTED keeps this view
     * receiving events for plain-text drags only.
     */
    @Override
    public boolean onDrag(View view, DragEvent event) {
        int action = event.getAction();
        switch (action) {
            case DragEvent.ACTION_DRAG_STARTED:
                return event.getClipDescription().hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN);
            case DragEvent.ACTION_DRAG_ENTERED:
            case DragEvent.ACTION_DRAG_LOCATION:
            case DragEvent.ACTION_DRAG_EXITED:
                break;
            case DragEvent.ACTION_DROP:
                //答案放置的输入框位置
                int position = calculatingPosition(event, questionDescRichText);

                // A position of -1 means the drop landed outside every blank, so nothing is placed
                // or selected. The drop is still reported as handled by the return true below.
                if (position >= 0) {
                    updateOptionStatus(dragIndex, true);
                    questionDescRichText.fillAnswer(dragText, dragIndex, position);
                    isFillBlank = true;
                }
                break;
            case DragEvent.ACTION_DRAG_ENDED:
                if (isFillBlank) {
                    isFillBlank = false;
                }
                break;
            default:
                return false;
        }

        return true;
    }

    /**
     * 计算答案位置
     *
     * @param event                  事件
     * @param questionDescRichText   富文本
     * @return                       输入框位置
     */
    private int calculatingPosition(DragEvent event, RichTextViewGroup questionDescRichText) {
        int position = 0;
        boolean isContinue = false;

        Layout layout = questionDescRichText.getLayout();
        List<RichTextViewGroup.InputboxAndAnswer> answerRangeList = questionDescRichText.getInputBox();
        float currentX = event.getX();
        float currentY = event.getY();

        int padding = DimensionsUtil.dp2px(getActivity(), 10.0f);
        for (int i = 0; i < answerRangeList.size(); i++) {
            RichTextViewGroup.InputboxAndAnswer inputBox = answerRangeList.get(i);

            Rect startBound = new Rect();
            layout.getLineBounds(layout.getLineForOffset(inputBox.posStart), startBound);

            Rect endBound = new Rect();
            layout.getLineBounds(layout.getLineForOffset(inputBox.posEnd), endBound);

            int yAxisTop = startBound.top - padding;
            int yAxisBottom = endBound.bottom + padding;

            float xAxisLeft = layout.getPrimaryHorizontal(inputBox.posStart) - padding;
            float xAxisRight = layout.getSecondaryHorizontal(inputBox.posEnd) + padding;

            // lineHeight is the height of the start line alone, and currentLineHeight runs from
            // the top of the start line to the bottom of the end line; the two are equal only when
            // the blank sits on a single line.
            int lineHeight = startBound.bottom - startBound.top;
            int currentLineHeight = endBound.bottom - startBound.top;

            if (currentLineHeight <= lineHeight) {
                if (currentX > xAxisLeft && currentX < xAxisRight
                        && currentY < yAxisBottom && currentY > yAxisTop) {
                    position = i;
                    isContinue = true;
                    break;
                }
            } else {
                // For a blank that wraps over several lines, the x test is an OR. With the start
                // at x=300, the end at x=80 and 10dp taken as 10, left is 290 and right is 90: a
                // drop at x=150 fails while x=20 or x=310 passes, provided y is inside.
                if ((currentX > xAxisLeft || currentX < xAxisRight)
                        && currentY < yAxisBottom && currentY > yAxisTop) {
                    position = i;
                    isContinue = true;
                    break;
                }
            }
        }

        // -1 is returned when no blank matched, which onDrag treats as no drop.
        if (!isContinue) {
            position = -1;
        }

        return position;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views. rootView itself is kept and bound again on the next
        // onCreateView.
        unbinder.unbind();
    }


    /**
     * Compares the blanks with the saved mAnswersList by position. A blank with a saved answer is
     * unchanged only when it holds as many answers as the saved string has characters and each
     * answer's index is one of those characters, in any order; saved "AB" against B then A counts
     * as unchanged. A blank with an empty saved answer, or with no saved entry at all, counts as
     * changed once it holds an answer.
     */
    @Override
    public boolean checkNoChange() {
        boolean noChange = true;

        List<RichTextViewGroup.InputboxAndAnswer> inputBoxs = questionDescRichText.getInputBox();
        int size = inputBoxs.size();
        for (int i = 0; i < size; i++) {
            RichTextViewGroup.InputboxAndAnswer inputBox = inputBoxs.get(i);
            List<RichTextViewGroup.Answer> answers = inputBox.answer;
            if (i < mAnswersList.size()) {
                UserAnswersBean.AnswersBean answersBean = mAnswersList.get(i);
                String userAnswer = answersBean.getAnswer();
                if (StringUtil.isNotEmpty(userAnswer)) {
                    char[] answersIndex = userAnswer.toCharArray();
                    if (answers.size() <= 0 || answers.size() != answersIndex.length) {
                        return false;
                    }
                    for (RichTextViewGroup.Answer answer : answers) {
                        String index;
                        if (mQuestion != null && TypeIntentLogic.isShowIndex(mQuestion.getTypeId())) {
                            index = answer.text;
                        } else {
                            index = answer.index;
                        }
                        // The flag is cleared before searching and set again only on a match, so
                        // an index that is not in the saved string ends the comparison as changed.
                        noChange = false;
                        for (char indexChar : answersIndex) {
                            String answerIndex = String.valueOf(indexChar);
                            if (StringUtil.isSame(answerIndex, index)) {
                                noChange = true;
                                break;
                            }
                        }
                        if (!noChange) {
                            break;
                        }
                    }
                } else if (answers.size() > 0) {
                    noChange = false;
                }
            } else {
                for (RichTextViewGroup.Answer answer : answers) {
                    String index = "";
                    if (mQuestion != null && TypeIntentLogic.isShowIndex(mQuestion.getTypeId())) {
                        index = answer.text;
                    } else {
                        index += answer.index;
                    }

                    if (StringUtil.isNotEmpty(index)) {
                        noChange = false;
                        break;
                    }
                }
            }

            if (!noChange) {
                break;
            }
        }

        return noChange;
    }

    /**
     * When the question is not isCanError, the result follows the number of filled blanks. With 3
     * blanks: 0 filled gives RESULT_EMPTY, 3 gives RIGHT or WRONG, and 1 or 2 give
     * RESULT_PROGRESS. That branch always replaces RESULT_OK, so RESULT_NO_CHANGE can only come
     * when mQuestion is null or isCanError is true.
     */
    @Override
    public LogicControl.CheckResult checkAnswers() {
        LogicControl.CheckResult checkResult = LogicControl.CheckResult.RESULT_OK;
        if (mQuestion != null && !mQuestion.isCanError()) {
            List<RichTextViewGroup.InputboxAndAnswer> inputBoxs = questionDescRichText.getInputBox();
            int size = inputBoxs.size();
            int answerSize = 0;
            for (int i = 0; i < size; i++) {
                RichTextViewGroup.InputboxAndAnswer inputBox = inputBoxs.get(i);
                List<RichTextViewGroup.Answer> answers = inputBox.answer;
                if (answers.size() > 0) {
                    answerSize++;
                }
            }

            if (answerSize == 0) {
                checkResult = LogicControl.CheckResult.RESULT_EMPTY;
            } else if (answerSize == size) {
                if (!checkUserAnswers()) {
                    checkResult = LogicControl.CheckResult.RESULT_WRONG;
                } else {
                    checkResult = LogicControl.CheckResult.RESULT_RIGHT;
                }
            } else if (answerSize > 0) {
                checkResult = LogicControl.CheckResult.RESULT_PROGRESS;
            }
        }
        if (checkResult == LogicControl.CheckResult.RESULT_OK && checkNoChange()) {
            checkResult = LogicControl.CheckResult.RESULT_NO_CHANGE;
        }
        return checkResult;
    }

    /**
     * True only when every blank scores 1. With no blanks at all, the result stays true.
     */
    @Override
    public boolean checkUserAnswers() {
        boolean isRight = true;
        List<RichTextViewGroup.InputboxAndAnswer> inputBoxs = questionDescRichText.getInputBox();
        int size = inputBoxs.size();
        for (int i = 0; i < size; i++) {
            if (checkUserAnswers(i) == 0) {
                isRight = false;
                break;
            }
        }
        return isRight;
    }

    /**
     * Returns 1 when every answer in the blank matches one of its paper answers, and 0 otherwise.
     * An empty blank or an out-of-range index also gives 0, because isRight starts at 0. Only
     * membership is tested: with paper answers A and B, a blank holding just A scores 1.
     */
    @Override
    public int checkUserAnswers(int index) {
        int isRight = 0;
        List<RichTextViewGroup.InputboxAndAnswer> inputBoxs = questionDescRichText.getInputBox();
        if (index < inputBoxs.size()) {
            RichTextViewGroup.InputboxAndAnswer inputBox = inputBoxs.get(index);
            List<RichTextViewGroup.Answer> answers = inputBox.answer;
            List<String> paperAnswers = inputBox.paperAnswer;
            for (RichTextViewGroup.Answer answer : answers) {
                String answerIndex = answer.index;
                if (mQuestion != null && TypeIntentLogic.isShowIndex(mQuestion.getTypeId())) {
                    answerIndex = answer.text;
                }

                isRight = 0;
                for (String paperAnswer : paperAnswers) {
                    if (StringUtil.isSame(answerIndex, paperAnswer)) {
                        isRight = 1;
                        break;
                    }
                }
                if (isRight == 0) {
                    break;
                }
            }
        }
        return isRight;
    }

    /**
     * Rebuilds mAnswers and mUserAnswers from scratch on each call, with one entry per blank. The
     * answer texts are joined, so a blank holding A then C gives "AC", the same form that
     * fillAnswer splits by character when restoring.
     */
    @Override
    public Map<String, Object> getUserAnswers() {
        mAnswers.clear();
        mUserAnswers.clear();

        List<RichTextViewGroup.InputboxAndAnswer> inputBoxs = questionDescRichText.getInputBox();
        int size = inputBoxs.size();
        for (int i = 0; i < size; i++) {
            RichTextViewGroup.InputboxAndAnswer inputBox = inputBoxs.get(i);
            List<RichTextViewGroup.Answer> answers = inputBox.answer;

            String text = "";
            for (RichTextViewGroup.Answer answer : answers) {
                if (mQuestion != null && TypeIntentLogic.isShowIndex(mQuestion.getTypeId())) {
                    text += answer.text;
                } else {
                    text += answer.index;
                }
            }

            Map<String, Object> map = new HashMap<>();
            map.put("is_right", checkUserAnswers(i));
            map.put("index", inputBox.inputId);
            map.put("scores", 3);
            map.put("answer", text);
            mAnswers.add(map);
        }

        mUserAnswers.put("score", 3);
        mUserAnswers.put("answerStatus", 2);
        mUserAnswers.put("done", true);
        if (mParameter != null) {
            mUserAnswers.put("paperId", mParameter.getPaperId());
        }
        // The per-blank list is stored as a JSON string, not as a nested list.
        mUserAnswers.put("answerData", GsonUtil.toJson(mAnswers));
        return mUserAnswers;
    }

    /**
     * Holds the three views of an index-layout row. The ButterKnife bind call in the constructor
     * fills them when the row is created.
     */
    class ViewHolder {
        @BindView(R.id.choice_index)
        TextView index;
        @BindView(R.id.choice_answer)
        RichTextViewGroup answer;
        @BindView(R.id.iv_choice)
        ImageView choice;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
