/*
 * Turns a QuestionsBean into the answer-explanation UI in two separate steps. One step places a
 * ParsingFragment into an activity container and hands it the question. The other builds the
 * correct-answer display and passes it to an AnswerParsingView. Choice, fill-in and
 * picture-writing questions become an AnswersBean.ItemBean: a list of rich-text ContentBean
 * segments assembled through getAnswerObj and the insert helpers. Judge, matching, sorting and egg
 * questions become ready-made view groups. When the parsing view reports no answer, the static
 * ParsingCallBack set through setParsingCallBack is notified. It must therefore be registered
 * before loadRightAnswerView runs.
 */
package com.example.qsd.edictionary.module.Exercise;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.example.qsd.edictionary.CustomerApplication;
import com.example.qsd.edictionary.R;
import com.example.qsd.edictionary.module.Exercise.bean.AnswersBean;
import com.example.qsd.edictionary.module.Exercise.bean.ContentBean;
import com.example.qsd.edictionary.module.Exercise.bean.OptionsBean;
import com.example.qsd.edictionary.module.Exercise.bean.QuestionsBean;
import com.example.qsd.edictionary.module.Exercise.bean.RichtextBean;
import com.example.qsd.edictionary.module.Exercise.fragmnet.parsing.ParsingFragment;
import com.example.qsd.edictionary.utils.DrawablesUtil;
import com.example.qsd.edictionary.utils.GsonUtil;
import com.example.qsd.edictionary.utils.LogUtils;
import com.example.qsd.edictionary.utils.StringUtil;
import com.example.qsd.edictionary.widget.AnswerParsingView;
import com.example.qsd.edictionary.widget.WarpLinearLayout;
import com.example.qsd.edictionary.widget.richtext.RichTextViewGroup;

import java.util.ArrayList;
import java.util.List;

public class TypeParsingLogic {

    /**
     * Every listed question type currently gets a plain ParsingFragment. Types reaching default
     * leave it null, so nothing is committed and null is returned.
     */
    public static ParsingFragment loadTypeParsingFragment(Context context, QuestionsBean question, int layoutId) {
        ParsingFragment fragment = null;
        TypeIntentLogic.QuestionType type = TypeIntentLogic.QuestionType.fromTypeName(question.getTypeId());
        switch (type) {
            case TYPE_RADIO_CHOICE_NUM:         //单选题（选项标识）
            case TYPE_RADIO_CHOICE_TXT:         //单选题（选项内容）
            case TYPE_RADIO_CHOICE_NUM_ONE:     //单选题（选项标识-样式2）
            case TYPE_RADIO_CHOICE_TXT_ONE:     //单选题（选项内容-样式2）
            case TYPE_MULTI_CHOICE_NUM:         //多选题（选项标识）
            case TYPE_MULTI_CHOICE_TXT:         //多选题（选项内容）
            case TYPE_MULTI_CHOICE_NUM_ONE:     //多选题（选项标识-样式2）
            case TYPE_MULTI_CHOICE_TXT_ONE:     //多选题（选项内容-样式2）
                fragment = new ParsingFragment();
                break;
            case TYPE_JUDGE:                    //判断题
                fragment = new ParsingFragment();
                break;
            case TYPE_FILL_BANK:                //填空题
                fragment = new ParsingFragment();
                break;
            case TYPE_MATCHING:                 //双列匹配题
                fragment = new ParsingFragment();
                break;
            case TYPE_THREE_MATCHING:           //三列匹配题
                fragment = new ParsingFragment();
                break;
            case TYPE_SORT_FILL:                //排序填空题
            case TYPE_SEQUENCING_FILL:          //选选排序题
                fragment = new ParsingFragment();
                break;
            case TYPE_CHOICE_EGG:               //趣味选蛋
                fragment = new ParsingFragment();
                break;
            case TYPE_PICTURE_WRITE:            //看图写词题
                fragment = new ParsingFragment();
                break;
            default:
                break;
        }
        // The fragment is only attached when the context is a FragmentActivity. With any other
        // context the new fragment is still returned, but it is unattached and has no arguments.
        if (context instanceof FragmentActivity && fragment != null) {
            FragmentManager supportFragmentManager = ((FragmentActivity) context).getSupportFragmentManager();
            FragmentTransaction transaction = supportFragmentManager.beginTransaction();
            transaction.replace(layoutId, fragment);
            Bundle bundle = new Bundle();
            // The question travels as a Serializable under the key "question". The arguments are
            // set after replace but before commit, so they are in place before the transaction
            // runs.
            bundle.putSerializable("question", question);
            fragment.setArguments(bundle);
            transaction.commit();
            LogUtils.i("小题答案解析为=" + JSONObject.toJSONString(question));
        }
        return fragment;
    }

    //设置正确答案
    public static void loadRightAnswerView(AnswerParsingView parsingView, QuestionsBean question) {
        // Depending on the type, exactly one of item or view is filled. Types hitting default
        // leave both null and still reach the parsing view.
        AnswersBean.ItemBean item = null;
        View view = null;

        TypeIntentLogic.QuestionType type = TypeIntentLogic.QuestionType.fromTypeName(question.getTypeId());
        switch (type) {
            case TYPE_RADIO_CHOICE_NUM:         //单选题（选项标识）
            case TYPE_RADIO_CHOICE_TXT:         //单选题（选项内容）
            case TYPE_RADIO_CHOICE_NUM_ONE:     //单选题（选项标识-样式2）
            case TYPE_RADIO_CHOICE_TXT_ONE:     //单选题（选项内容-样式2）
            case TYPE_MULTI_CHOICE_NUM:         //多选题（选项标识）
            case TYPE_MULTI_CHOICE_TXT:         //多选题（选项内容）
            case TYPE_MULTI_CHOICE_NUM_ONE:     //多选题（选项标识-样式2）
            case TYPE_MULTI_CHOICE_TXT_ONE:     //多选题（选项内容-样式2）
                item = loadBankView(question);
                break;
            case TYPE_JUDGE:                    //判断题
                view = loadJudgeView(question);
                break;
            case TYPE_FILL_BANK:                //填空题
                item = loadBankView(question);
                break;
            case TYPE_MATCHING:                 //双列匹配题
                view = loadMatchingView(question);
                break;
            case TYPE_THREE_MATCHING:           //三列匹配题
                view = loadMatchingView(question);
                break;
            case TYPE_SORT_FILL:                //排序填空题
            case TYPE_SEQUENCING_FILL:          //选选排序题
                view = loadSortView(question);
                break;
            case TYPE_CHOICE_EGG:               //趣味选蛋
                view = loadEggView(question);
                break;
            case TYPE_PICTURE_WRITE:            //看图写词题
                item = loadPictureWriteView(question);
                break;
            default:
                break;
        }
        // The parsing view's boolean decides whether anyone is told that no answer could be shown.
        // With no callback registered, a missing answer passes silently.
        boolean isHaveAnswer = parsingView.loadRightAnswerView(item, view);
        if (!isHaveAnswer && parsingCallBack != null) {
            parsingCallBack.callBack();
        }
    }






    /**
     * A single static callback is shared by every call. It stays in place until replaced, and
     * setting null turns the notification off.
     */
    private static ParsingCallBack parsingCallBack;
    public abstract static class ParsingCallBack {
        protected abstract void callBack();
    }

    public static void setParsingCallBack(ParsingCallBack callBack) {
        parsingCallBack = callBack;
    }


   /**
    * Collects the answers of picture-writing blanks without labels or separators. It parses the
    * question content, keeps segments of type "3" to "6", and appends each non-empty answer as an
    * answer segment. For example, blanks ["cat"] and ["", "dog"] give two red segments, cat and
    * dog. Unlike loadBankView, nothing is cleared when no answer is found.
    */
   private static AnswersBean.ItemBean loadPictureWriteView(QuestionsBean quest) {
       AnswersBean.ItemBean gropBean = getAnswerObj();
       if (StringUtil.isNotEmpty(quest.getContent())) {
           //获取该题的正确答案
           AnswersBean.ItemBean itemBean = GsonUtil.parseObject(quest.getContent(), AnswersBean.ItemBean.class);
           if (itemBean != null && itemBean.getRichtext() != null && itemBean.getRichtext().getContent() != null) {
               List<ContentBean> content = itemBean.getRichtext().getContent();
               for (ContentBean contentBean : content) {
                   String type = contentBean.getType();
                   // Types "3" to "6" are the segment kinds treated as blanks. It is the same set
                   // that loadBankView checks.
                   if (StringUtil.isSame(type, "3") || StringUtil.isSame(type, "4")
                           || StringUtil.isSame(type, "5") || StringUtil.isSame(type, "6")) {
                       List<String> answers = contentBean.getAnswer();
                       if (answers != null && answers.size() > 0) {
                           for (int i = 0; i < answers.size(); i++) {
                               String answer = answers.get(i);
                               if (StringUtil.isNotEmpty(answer)) {
                                   insertAnswerContent(gropBean, answer);
                               }
                           }
                       }
                   }
               }
           }
       }
       return gropBean;
   }

    /**
     * Each answers entry is parsed as an AnswersBean with left, right and an optional middle. One
     * inflated row is added per entry that has both left and right. n counts only added rows.
     * Entries valid, missing right, valid are therefore labelled 组1 and 组2, with no gap.
     */
    private static View loadMatchingView(QuestionsBean quest) {
        LinearLayout view = getLinearLayout();
        List<String> answers = quest.getAnswers();
        if (answers != null && answers.size() > 0) {
            for (int i = 0, len = answers.size(), n = 1; i < len; i++) {
                AnswersBean answersBean = GsonUtil.parseObject(answers.get(i), AnswersBean.class);
                if (answersBean != null && answersBean.getLeft() != null && answersBean.getRight() != null) {
                    ViewHolder viewHolder = getItemViewHolder();
                    viewHolder.tvGroupName.setText("组" + n++ + "：");
                    viewHolder.tvGroupLeft.initText(GsonUtil.toJson(answersBean.getLeft()));
                    viewHolder.tvGroupRight.initText(GsonUtil.toJson(answersBean.getRight()));
                    if (answersBean.getMiddle() != null) {
                        viewHolder.tvGroupMiddle.initText(GsonUtil.toJson(answersBean.getMiddle()));
                    } else {
                        // With no middle column, both the middle text and the right divider are
                        // hidden. The row then shows left, the left divider, and right.
                        viewHolder.tvGroupMiddle.setVisibility(View.GONE);
                        viewHolder.lineRight.setVisibility(View.GONE);
                    }
                    view.addView(viewHolder.view);
                }
            }
        }
        return view;
    }

    /**
     * Adds one centered rich-text label per parsed answer. Answer "0" gets the wrong icon, "1"
     * gets the right icon, and any other value gets no icon at all.
     */
    private static View loadJudgeView(QuestionsBean quest) {
        WarpLinearLayout view = getWarpLinearLayout();
        List<String> answers = quest.getAnswers();
        if (answers != null && answers.size() > 0) {
            for (int i = 0; i < answers.size(); i++) {
                AnswersBean answersBean = GsonUtil.parseObject(answers.get(i), AnswersBean.class);
                if (answersBean != null) {
                    RichTextViewGroup tvAnswer = getRichTextView();
                    int id = -1;
                    if (StringUtil.isSame("0", answersBean.getAnswer())) {       //错误
                        id = R.mipmap.icon_wrong_selected;
                    } else if (StringUtil.isSame("1", answersBean.getAnswer())) {  //正确
                        id = R.mipmap.icon_right_selected;
                    }
                    if (id != -1) {
                        DrawablesUtil.setEndDrawable(tvAnswer, id, 18, 18);
                    }
                    // The label uses the list position i+1, not a running count. An entry that
                    // fails to parse leaves a gap, for example 1: then 3:.
                    tvAnswer.setText((i + 1) + ":");
                    view.addView(tvAnswer);
                }
            }
        }
        return view;
    }

    /**
     * Shows the correct egg options in answer order. Each answer string is matched against option
     * indexes, and every match adds that option's rich text as a new view. Answers with no
     * matching option add nothing.
     */
    private static View loadEggView(QuestionsBean quest) {
        WarpLinearLayout view = getWarpLinearLayout();
        List<OptionsBean> options = quest.getOptions();
        //获取该题的正确答案
        if (StringUtil.isNotEmpty(quest.getContent())) {
            AnswersBean.ItemBean itemBean = GsonUtil.parseObject(quest.getContent(), AnswersBean.ItemBean.class);
            if (itemBean != null && itemBean.getRichtext() != null && itemBean.getRichtext().getContent() != null) {
                List<ContentBean> richContents = itemBean.getRichtext().getContent();
                for (ContentBean content : richContents) {
                    List<String> answers = content.getAnswer();
                    // Only the first content segment that has a non-empty answer list is used. The
                    // break after this block skips all later segments.
                    if (answers != null && answers.size() > 0) {
                        for (int i = 0; i < answers.size(); i++) {
                            String answer = answers.get(i);
                            if (options != null && options.size() > 0) {
                                for (OptionsBean option : options) {
                                    if (StringUtil.isSame(option.getIndex(), answer)) {
                                        RichTextViewGroup textView = getRichTextView();
                                        textView.initText(GsonUtil.toJson(option.getRichtext()));
                                        view.addView(textView);
                                        break;
                                    }
                                }
                            }
                        }
                        //只显示第一个有答案的内容
                        break;
                    }
                }
            }
        }
        return view;
    }

    /**
     * Treats the answers as option indexes in correct order and displays the matched options' text
     * in that order. For example, answers ["2","1"] show option 2 and then option 1. A match whose
     * option text is null still ends the search for that answer but adds no view.
     */
    private static View loadSortView(QuestionsBean quest) {
        WarpLinearLayout viewGroup = getWarpLinearLayout();
        List<String> answers = quest.getAnswers();
        List<OptionsBean> options = quest.getOptions();
        if (answers != null && answers.size() > 0) {
            for (int i = 0; i < answers.size(); i++) {
                String answer = answers.get(i);
                if (options != null && options.size() > 0) {
                    for (OptionsBean option : options) {
                        if (StringUtil.isSame(option.getIndex(), answer)) {
                            if (option.getOption() != null) {
                                RichTextViewGroup textView = getRichTextView();
                                textView.initText(option.getOption());
                                viewGroup.addView(textView);
                            }
                            break;
                        }
                    }
                }
            }
        }
        return viewGroup;
    }

    /**
     * Builds labelled fill-in answers as rich-text segments. Two blanks, the first with answers
     * ["a","b"] and the second with none, give: 空1:, a, space, b, space, 空2:, 暂无. If no blank has
     * any non-empty answer, clearAnswerObj empties the whole list, including labels and 暂无.
     */
    private static AnswersBean.ItemBean loadBankView(QuestionsBean quest) {
        //返回Item对象
        AnswersBean.ItemBean gropBean = getAnswerObj();
        if (StringUtil.isNotEmpty(quest.getContent())) {
            //获取该填空题的正确答案
            AnswersBean.ItemBean itemBean = GsonUtil.parseObject(quest.getContent(), AnswersBean.ItemBean.class);
            if (itemBean != null && itemBean.getRichtext() != null && itemBean.getRichtext().getContent() != null) {
                List<ContentBean> content = itemBean.getRichtext().getContent();
                boolean isHaveAnswer = false;
                for (int i = 0, len = content.size(), n = 1; i < len; i++) {
                    ContentBean contentBean = content.get(i);
                    String type = contentBean.getType();
                    if (StringUtil.isSame(type, "3") || StringUtil.isSame(type, "4")
                            || StringUtil.isSame(type, "5") || StringUtil.isSame(type, "6")) {
                        // A full-width space precedes every blank label except the first, so
                        // blanks are separated but nothing leads the list.
                        if (n != 1) {
                            insertPlaceContent(gropBean);
                        }
                        insertContent(gropBean, "空" + n++ + ":");
                        if (contentBean.getAnswer() != null && contentBean.getAnswer().size() != 0) {
                            List<String> answers = contentBean.getAnswer();
                            for (int j = 0; j < answers.size(); j++) {
                                String answer = answers.get(j);
                                if (StringUtil.isNotEmpty(answer)) {
                                    isHaveAnswer = true;
                                    // The separator depends on the list position j, not on whether
                                    // an earlier answer was written. An empty first answer
                                    // followed by a real one still gets a leading space.
                                    if (j != 0) {
                                        insertPlaceContent(gropBean);
                                    }
                                    // For choice types that display option content, this turns the
                                    // stored option index into the option's text before it is
                                    // shown.
                                    answer = parseShowAnswer(quest, answer);
                                    insertAnswerContent(gropBean, answer);
                                }
                            }
                        } else {
                            insertContent(gropBean, "暂无");
                        }


                    }
                }
                // Runs only when the content parsed. If the content is empty or unparsable, the
                // fresh empty item from getAnswerObj is returned unchanged.
                clearAnswerObj(gropBean, isHaveAnswer);
            }
        }
        return gropBean;
    }



    /**
     * Rewrites the answer only for types where isSelect is true and isShowIndex is false. The
     * answer becomes the rich text of the first option with an equal index. An answer matching no
     * option is returned as it came.
     */
    private static String parseShowAnswer(QuestionsBean quest, String answer) {
        if (TypeIntentLogic.isSelect(quest.getTypeId()) && !TypeIntentLogic.isShowIndex(quest.getTypeId())) {
            List<OptionsBean> options = quest.getOptions();
            if (options != null && options.size() > 0) {
                for (OptionsBean option : options) {
                    if (StringUtil.isSame(option.getIndex(), answer)) {
                        answer = TypeIntentLogic.getRichText(option.getRichtext());
                        break;
                    }
                }
            }
        }
        return answer;
    }

    /**
     * The insert helpers call getRichtext().getContent().add directly. Every builder must
     * therefore start from this item, whose richtext and mutable content list are never null.
     */
    private static AnswersBean.ItemBean getAnswerObj() {
        AnswersBean.ItemBean item = new AnswersBean.ItemBean();
        RichtextBean quest1 = new RichtextBean();
        quest1.setContent(new ArrayList<>());
        item.setRichtext(quest1);
        return item;
    }

    /**
     * Views are built on the application context rather than an activity. Each is wrap-content,
     * centered, 14dip, in the theme's black color.
     */
    private static RichTextViewGroup getRichTextView() {
        Context context = CustomerApplication.getInstance();
        RichTextViewGroup textView = new RichTextViewGroup(context);
        ViewGroup.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textView.setLayoutParams(layoutParams);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        textView.setTextColor(ContextCompat.getColor(context, R.color.main_theme_black));
        return textView;
    }

    private static ViewHolder getItemViewHolder() {
        Context context = CustomerApplication.getInstance();
        // The row is inflated with no parent. Layout params from the root's XML only take effect
        // once it is added to the matching container.
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_parsing_match, null, false);
        ViewHolder viewHolder = new ViewHolder(itemView);
        return viewHolder;
    }

    /**
     * The annotated fields are filled by the generated binding when ButterKnife.bind runs. view
     * keeps the row's root so the caller can add it to a container.
     */
    static class ViewHolder {
        @BindView(R.id.tv_group_name)
        TextView tvGroupName;
        @BindView(R.id.tv_group_left)
        RichTextViewGroup tvGroupLeft;
        @BindView(R.id.line_left)
        View lineLeft;
        @BindView(R.id.tv_group_middle)
        RichTextViewGroup tvGroupMiddle;
        @BindView(R.id.line_right)
        View lineRight;
        @BindView(R.id.tv_group_right)
        RichTextViewGroup tvGroupRight;
        View view;
        ViewHolder(View view) {
            this.view = view;
            // Binding happens in the constructor, so the fields are usable as soon as the holder
            // exists. These holders are never unbound.
            ButterKnife.bind(this, view);
        }
    }

    private static LinearLayout getLinearLayout() {
        Context context = CustomerApplication.getInstance();
        LinearLayout view = new LinearLayout(context);
        view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        view.setOrientation(LinearLayout.VERTICAL);
        return view;
    }

    private static WarpLinearLayout getWarpLinearLayout() {
        Context context = CustomerApplication.getInstance();
        // The cast requires the root of item_exercise_sort_fill to be a WarpLinearLayout. Any
        // other root fails here with ClassCastException.
        WarpLinearLayout view = (WarpLinearLayout) LayoutInflater.from(context).inflate(R.layout.item_exercise_sort_fill, null, false);
        return view;
    }

    /**
     * Only an item with no real answer is emptied, so callers see an empty segment list rather
     * than labels followed by 暂无.
     */
    private static void clearAnswerObj(AnswersBean.ItemBean gropBean, boolean isHaveAnswer) {
        if (!isHaveAnswer) {
            List<ContentBean> itemBeans = gropBean.getRichtext().getContent();
            itemBeans.clear();
        }
    }

    /**
     * Inserts a single full-width space as a plain-text separator segment.
     */
    private static void insertPlaceContent(AnswersBean.ItemBean gropBean) {
        insertContent(gropBean, "　");
    }

    /**
     * Appends a plain text segment of type "1" with no styling. Labels, separators and 暂无 all go
     * through here.
     */
    private static void insertContent(AnswersBean.ItemBean gropBean, String txt) {
        ContentBean item = new ContentBean();
        item.setType("1");
        item.setTxt(txt);
        List<ContentBean> content1 = gropBean.getRichtext().getContent();
        content1.add(item);
    }

    /**
     * A string starting with "http", which also covers https, becomes an image segment of type "2"
     * at width 100. Anything else becomes red underlined text. The created segment is returned,
     * but callers in this class ignore it.
     */
    private static ContentBean insertAnswerContent(AnswersBean.ItemBean gropBean, String answer) {
        ContentBean item = new ContentBean();
        if (StringUtil.isNotEmpty(answer) && answer.startsWith("http")) {
            item.setType("2");
            item.setFe_img(answer);
            item.setWidth(100);
        } else {
            item.setType("1");
            item.setIs_underline(1);
            item.setFont_color("#FF0000");
            item.setTxt(answer);
        }
        List<ContentBean> content2 = gropBean.getRichtext().getContent();
        content2.add(item);
        return item;
    }
}
