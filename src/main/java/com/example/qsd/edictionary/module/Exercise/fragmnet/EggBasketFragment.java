/*
 * Exercise where the user moves option eggs from a flow layout into caoDuiRl, either by clicking
 * an egg or by dragging it onto caoDuiRl, caoDuiBgRl or an egg already placed. Options and the
 * paper answer are read from the question argument. Placed eggs are kept as source views in
 * mEggView, and every add or remove rebuilds caoDuiRl from that list using copies that carry the
 * option's tag. Checking compares the tags of caoDuiRl's children with the paper answer or the
 * saved answers, and getUserAnswers reports one entry per placed egg. In preview mode each
 * interaction only shows a tip.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.example.qsd.edictionary.R;
import com.example.qsd.edictionary.module.Exercise.TypeIntentLogic;
import com.example.qsd.edictionary.module.Exercise.adapter.ChoiceEggAdapter;
import com.example.qsd.edictionary.module.Exercise.bean.OptionsBean;
import com.example.qsd.edictionary.module.Exercise.bean.QuestionsBean;
import com.example.qsd.edictionary.module.base.ExerciseFragment;
import com.example.qsd.edictionary.utils.DimensionsUtil;
import com.example.qsd.edictionary.utils.GsonUtil;
import com.example.qsd.edictionary.utils.StringUtil;
import com.example.qsd.edictionary.widget.richtext.RichTextObject;
import com.example.qsd.edictionary.widget.widget.FlowTagLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Describe 往蛋框放蛋题型
 */

public class EggBasketFragment extends ExerciseFragment implements View.OnDragListener, View.OnTouchListener, View.OnClickListener {

    @BindView(R.id.egg_flow_layout)
    FlowTagLayout eggFlowLayout;
    @BindView(R.id.cao_dui_rl)
    RelativeLayout caoDuiRl;
    @BindView(R.id.cao_dui_bg_rl)
    RelativeLayout caoDuiBgRl;
    Unbinder unbinder;

    /**
     * Parallel lists built in initParameter: the i-th option's display text and the i-th option's
     * index.
     */
    private List<String> mEggData = new ArrayList<>();
    private List<String> mEggIndex = new ArrayList<>();
    /**
     * Source egg views currently placed, in placement order; caoDuiRl's children are rebuilt from
     * this list, so child i mirrors element i.
     */
    private List<TextView> mEggView = new ArrayList<>();

    /**
     * The egg last clicked or dragged; addEggsOption places this view, so it must be set before a
     * drop or click adds it.
     */
    private View optionView;
    /**
     * Correct option tags used by checkUserAnswers, compared by membership and not by order.
     */
    private List<String> mPaperAnswer = new ArrayList<>();
    private ChoiceEggAdapter mEggAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_exercise_egg_basket, container, false);
            unbinder = ButterKnife.bind(this, rootView);

            initParameter();
            initView();
            initListener();
        }

        ViewGroup viewGroup = (ViewGroup) rootView.getParent();
        if (viewGroup != null) {
            viewGroup.removeView(rootView);
        }
        return rootView;
    }

    private void initParameter() {
        if (getArguments() != null) {
            mQuestion = (QuestionsBean) getArguments().getSerializable("question");
            if (mQuestion != null) {
                if(null!=mQuestion.getOptions()&&mQuestion.getOptions().size()>0){
                    for (int i = 0; i < mQuestion.getOptions().size(); i++) {
                        OptionsBean optionsBean = mQuestion.getOptions().get(i);
                        mEggData.add(TypeIntentLogic.getRichText(optionsBean.getRichtext()));
                        mEggIndex.add(optionsBean.getIndex());
                    }
                }
                // The answer key is parsed from the richtext field of the question content, not
                // from the options.
                RichTextObject richTextObject = RichTextObject.objectFromData(mQuestion.getContent(), "richtext");
                if (richTextObject != null) {
                    List<RichTextObject.ContentBean> contentBeanList = richTextObject.getContent();
                    if (null != contentBeanList && contentBeanList.size() > 0) {
                        // only the first non-empty answer list is used
                        for (RichTextObject.ContentBean contentBean : contentBeanList) {
                            List<String> answerList = contentBean.getAnswer();
                            if(null!=answerList&&answerList.size()>0){
                                mPaperAnswer.addAll(answerList);
                                break;
                            }
                        }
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
            if (StringUtil.isNotEmpty(mQuestion.getContent())) {
                questionDescRichText.setVisibility(View.VISIBLE);
                questionDescRichText.initText(mQuestion.getContent());
            }

            // The fragment itself is handed to the adapter, and it implements the click, touch and
            // drag listener interfaces handled below.
            mEggAdapter = new ChoiceEggAdapter<>(getActivity(), this);
            eggFlowLayout.setTagCheckedMode(2);
            eggFlowLayout.setAdapter(mEggAdapter);
            mEggAdapter.clearAndAddAll(mEggData, mEggIndex, mAnswersList);
        }
    }

    private void initListener() {
        // Both the basket and its background accept drops, so dropping on either one places the
        // egg.
        caoDuiRl.setOnDragListener(this);
        caoDuiBgRl.setOnDragListener(this);
    }

    @Override
    public void onClick(View view) {
        if(null!=mParameter&&mParameter.isPreview){
            TypeIntentLogic.previewTip();
        }else {
            // Eggs in the flow layout have id tv_egg and are added; a click on any other view
            // removes the placed egg whose tag equals that view's tag.
            if (view.getId() == R.id.tv_egg) {
                optionView = view;
                addEggsOption();
            }else {
                removeEggsOption(view);
            }
        }
    }

    @Override
    public boolean onDrag(View v, DragEvent event) {
        if(null!=mParameter&&mParameter.isPreview){
            TypeIntentLogic.previewTip();
        }else {
            final int action = event.getAction();
            switch (action) {
                case DragEvent.ACTION_DRAG_STARTED:
                    // Accepts the drag only for plain-text clip data, which startDrag always
                    // supplies; returning false here means this view gets no drop for that drag.
                    return event.getClipDescription().hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN);
                case DragEvent.ACTION_DRAG_ENTERED:
                    break;
                case DragEvent.ACTION_DRAG_LOCATION:
                    break;
                case DragEvent.ACTION_DRAG_EXITED:
                    break;
                case DragEvent.ACTION_DROP:
                    // The dropped egg is the one saved in optionView by startDrag, because the
                    // clip data carries only empty text.
                    addEggsOption();
                    break;
                case DragEvent.ACTION_DRAG_ENDED:
                    break;
                default:
                    return false;
            }
        }
        return true;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if(null!=mParameter&&mParameter.isPreview){
            TypeIntentLogic.previewTip();
            return true;
        }else {
            // A move starts the drag; returning false leaves the touch unconsumed, so a plain tap
            // can still reach onClick.
            if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
                startDrag(view);
            }
        }
        return false;
    }

    private void startDrag(View view) {
        // Recorded here because drop handling uses optionView rather than the clip data.
        optionView = view;
        // Create a ClipData.Item with empty text
        ClipData.Item item = new ClipData.Item("");

        // Create a ClipData with no label and the plain text MIME type
        ClipData dragData = new ClipData(null, new String[]{ClipDescription.MIMETYPE_TEXT_PLAIN}, item);

        // Instantiates the drag shadow builder.
        View.DragShadowBuilder myShadow = new View.DragShadowBuilder(view);

        // Starts the drag
        view.startDrag(dragData,  // the data to be dragged
                myShadow,  // the drag shadow builder
                null,      // no local data
                0          // no flags
        );
    }

    private void addEggsOption() {
        TextView eggView = (TextView) optionView;
        // Disabling the source egg marks it as used until removeEggsOption enables it again.
        optionView.setEnabled(false);
        optionView.setBackgroundResource(R.drawable.bg_egg_sel);
        mEggView.add(eggView);
        refreshEggsView();
    }

    private void refreshEggsView() {
        // All copies are rebuilt from mEggView, so child order always follows placement order.
        caoDuiRl.removeAllViews();
        for (int i = 0; i < mEggView.size(); i++) {
            View addView = LayoutInflater.from(getActivity()).inflate(R.layout.item_choice_egg, caoDuiRl, false);
            TextView tvEgg = (TextView) addView.findViewById(R.id.tv_egg);
            String text = mEggView.get(i).getText().toString();
            String index = mEggView.get(i).getTag().toString();
            tvEgg.setText(text);
            tvEgg.setTag(index);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) addView.getLayoutParams();
            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            params.addRule(RelativeLayout.ALIGN_PARENT_START);
            // Each egg is shifted 35dp further from the left edge than the one before, so i = 0
            // sits at 0 and i = 2 at 70dp, stepping across in placement order.
            params.setMargins(DimensionsUtil.dp2px(getActivity(), 35) * i, 0, 0, 0);
            // The root gets the tag as well, because the check methods and removeEggsOption read
            // the tag of the child or the clicked view.
            addView.setTag(index);

            addView.setLayoutParams(params);

            // Clicking a placed copy reaches onClick and removes it unless its id is tv_egg; a
            // drop on it adds the current egg.
            addView.setOnClickListener(this);
            addView.setOnDragListener(this);
            caoDuiRl.addView(addView);
        }
    }

    private synchronized void removeEggsOption(View view) {
        for (int i = 0; i < mEggView.size(); i++) {
            TextView eggView = mEggView.get(i);
            // Matching is by tag, so only the first placed egg with that tag is removed.
            if(StringUtil.isSame(eggView.getTag().toString(),view.getTag().toString())){
                eggView.setEnabled(true);
                eggView.setBackgroundResource(R.drawable.bg_egg);
                mEggView.remove(eggView);
                break;
            }
        }
        refreshEggsView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    /**
     * Unchanged when the number of placed eggs equals the number of saved answers and each placed
     * tag is found among them, in any order. Example: saved answers A, B with placed B, A gives
     * true, while placed A alone gives false. With nothing placed and no saved answers the loop is
     * skipped and the result is true.
     */
    @Override
    public boolean checkNoChange() {
        if (caoDuiRl.getChildCount() == mAnswersList.size()) {
            boolean noChange = true;
            for (int i = 0; i < caoDuiRl.getChildCount(); i++) {
                // Reset for each child; only a match in the inner loop sets it back to true.
                noChange = false;
                View childView = caoDuiRl.getChildAt(i);
                for (int j = 0; j < mAnswersList.size(); j++) {
                    if(StringUtil.isSame(childView.getTag().toString(),mAnswersList.get(j).getAnswer())){
                        noChange = true;
                        break;
                    }
                }
                if(!noChange){
                    break;
                }
            }
            return noChange;
        } else {
            return false;
        }
    }

    /**
     * Only questions that are not canError are graded: no placed egg gives EMPTY, otherwise RIGHT
     * or WRONG from checkUserAnswers. Otherwise RESULT_OK remains, and it becomes NO_CHANGE when
     * checkNoChange holds.
     */
    @Override
    public LogicControl.CheckResult checkAnswers() {
        LogicControl.CheckResult result = LogicControl.CheckResult.RESULT_OK;
        if (mQuestion != null && !mQuestion.isCanError()) {
            int answerSize = caoDuiRl.getChildCount();
            if (answerSize == 0) {
                result = LogicControl.CheckResult.RESULT_EMPTY;
            } else if (answerSize > 0) {
                if (checkUserAnswers()) {
                    result = LogicControl.CheckResult.RESULT_RIGHT;
                } else {
                    result = LogicControl.CheckResult.RESULT_WRONG;
                }
            }
        }
        if (result == LogicControl.CheckResult.RESULT_OK && checkNoChange()) {
            result = LogicControl.CheckResult.RESULT_NO_CHANGE;
        }
        return result;
    }

    /**
     * Right when the placed count equals the paper answer count and every placed tag is one of the
     * paper answers; order does not matter, so paper answers A, B with placed B, A is right.
     */
    @Override
    public boolean checkUserAnswers() {
        if (caoDuiRl.getChildCount() == mPaperAnswer.size()) {
            for (int i = 0; i < caoDuiRl.getChildCount(); i++) {
                if(checkUserAnswers(i)==0){
                    return false;
                }
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns 1 if the child at position has a tag listed in mPaperAnswer; positions at or beyond
     * the paper answer count return 0 even when an egg is there.
     */
    @Override
    public int checkUserAnswers(int position) {
        if (position < mPaperAnswer.size()) {
            View childView = caoDuiRl.getChildAt(position);
            for (int j = 0; j < mPaperAnswer.size(); j++) {
                if (StringUtil.isSame(childView.getTag().toString(), mPaperAnswer.get(j))) {
                    return 1;
                }
            }
        }
        return 0;
    }

    @Override
    public Map<String, Object> getUserAnswers() {
        mAnswers.clear();
        mUserAnswers.clear();
        int size = mEggView.size();
        for (int i = 0; i < size; i++) {
            // The answer is the placed egg's tag, while the index below is the i-th option's index
            // from mEggIndex.
            String answer= mEggView.get(i).getTag().toString();
            Map<String, Object> paper = new HashMap<>();
            // Relies on caoDuiRl child i being the copy of mEggView element i, which
            // refreshEggsView maintains.
            paper.put("is_right", checkUserAnswers(i));
            paper.put("index", mEggIndex.get(i));
            paper.put("scores", 3);
            paper.put("answer", answer);
            mAnswers.add(paper);
        }
        // Score, status and done are fixed values; answerData carries the per-egg list as a JSON
        // string.
        mUserAnswers.put("score", 3);
        mUserAnswers.put("answerStatus", 2);
        mUserAnswers.put("done", true);
        if (mParameter != null) {
            mUserAnswers.put("paperId", mParameter.getPaperId());
        }
        mUserAnswers.put("answerData", GsonUtil.toJson(mAnswers));
        return mUserAnswers;
    }
}
