/*
 * Chooses which exercise screen to show for each question's type code and drives the network steps
 * of a paper attempt. The flow runs from postPaperReplies, which stores the submit id, to
 * getUserAnswer, which caches saved answers, to intoType, which fetches the questions and passes
 * their JSON to TypeIntentClass. postAnswers scores the answer map in place before uploading it,
 * and postPaperSubmitLogs ends the attempt by opening the question list. The static treeQuestions
 * and leafQuestions lists hold the flattened question tree: parseQuestionList rebuilds them,
 * writes them to user exercise storage, and the getters return these same objects. The type
 * predicates compare the string codes held by QuestionType.
 */
package com.example.qsd.edictionary.module.Exercise;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.MotionEvent;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.example.qsd.edictionary.R;
import com.example.qsd.edictionary.data.observer.DRRequestObserver;
import com.example.qsd.edictionary.module.Exercise.bean.AnswerData;
import com.example.qsd.edictionary.module.Exercise.bean.AnswersBean;
import com.example.qsd.edictionary.module.Exercise.bean.ContentBean;
import com.example.qsd.edictionary.module.Exercise.bean.ExerciseParameter;
import com.example.qsd.edictionary.module.Exercise.bean.QuestionsBean;
import com.example.qsd.edictionary.module.Exercise.bean.RichtextBean;
import com.example.qsd.edictionary.module.Exercise.fragmnet.ChoiceFragment;
import com.example.qsd.edictionary.module.Exercise.fragmnet.EggBasketFragment;
import com.example.qsd.edictionary.module.Exercise.fragmnet.ExerciseContentFragment;
import com.example.qsd.edictionary.module.Exercise.fragmnet.FillBlanksFragment;
import com.example.qsd.edictionary.module.Exercise.fragmnet.JudgeFragment;
import com.example.qsd.edictionary.module.Exercise.fragmnet.MatchingFragment;
import com.example.qsd.edictionary.module.Exercise.fragmnet.PictureWritingFragment;
import com.example.qsd.edictionary.module.Exercise.fragmnet.ReadingFragment;
import com.example.qsd.edictionary.module.Exercise.fragmnet.SortFillFragment;
import com.example.qsd.edictionary.module.Exercise.fragmnet.ThreeMatchingFragment;
import com.example.qsd.edictionary.module.Exercise.fragmnet.WritingFragment;
import com.example.qsd.edictionary.module.base.BaseExerciseActivity;
import com.example.qsd.edictionary.module.base.BaseFragment;
import com.example.qsd.edictionary.module.base.ExerciseFragment;
import com.example.qsd.edictionary.net.NetControllerFactory;
import com.example.qsd.edictionary.net.controller.ExerciseController;
import com.example.qsd.edictionary.utils.APPManager;
import com.example.qsd.edictionary.utils.ActivityUtil;
import com.example.qsd.edictionary.utils.GsonUtil;
import com.example.qsd.edictionary.utils.LogUtils;
import com.example.qsd.edictionary.utils.ProgressManager;
import com.example.qsd.edictionary.utils.SPUtils;
import com.example.qsd.edictionary.utils.SharedpreferencesUtils;
import com.example.qsd.edictionary.utils.StringUtil;
import com.example.qsd.edictionary.utils.ToastUtils;
import com.example.qsd.edictionary.utils.observer.ObserverManager;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class TypeIntentLogic {
    //保存最终的子题列表
    private static List<QuestionsBean> leafQuestions = new ArrayList<>();
    //保存树状结构的子题列表
    private static List<QuestionsBean> treeQuestions = new ArrayList<>();
    public static ExerciseFragment loadTypeFragment(Context context, QuestionsBean question, ExerciseParameter parameter, int containerViewId){
        ExerciseFragment fragment = null;
        // Any code that matches no QuestionType value resolves to TYPE_COMPREHENSIVE, so unknown
        // types get ExerciseContentFragment. Every enum value has a case below, so the fragment is
        // set before it is used.
        QuestionType type = QuestionType.fromTypeName(question.getTypeId());
        switch (type) {
            case TYPE_COMPREHENSIVE:
                fragment = new ExerciseContentFragment();
                break;
            case TYPE_FILL_BANK:
                fragment = new FillBlanksFragment();
                break;
            case TYPE_RADIO_CHOICE_NUM:
            case TYPE_RADIO_CHOICE_TXT:
            case TYPE_RADIO_CHOICE_NUM_ONE:
            case TYPE_RADIO_CHOICE_TXT_ONE:
            case TYPE_MULTI_CHOICE_NUM:
            case TYPE_MULTI_CHOICE_TXT:
            case TYPE_MULTI_CHOICE_NUM_ONE:
            case TYPE_MULTI_CHOICE_TXT_ONE:
                fragment = new ChoiceFragment();
                break;
            case TYPE_MATCHING:
                fragment = new MatchingFragment();
                break;
            case TYPE_THREE_MATCHING:
                fragment = new ThreeMatchingFragment();
                break;
            case TYPE_JUDGE:
                fragment = new JudgeFragment();
                break;
            case TYPE_READ:
                fragment = new ReadingFragment();
                break;
            case TYPE_WRITE:
                fragment = new WritingFragment();
                break;
            case TYPE_SORT_FILL:
            case TYPE_SEQUENCING_FILL:
                fragment = new SortFillFragment();
                break;
            case TYPE_CHOICE_EGG:
                fragment = new EggBasketFragment();
                break;
            case TYPE_READING_PY:
                fragment = new ReadingFragment();
                break;
            case TYPE_WRITING_PY:
                fragment = new ExerciseContentFragment();
                break;
            case TYPE_PICTURE_WRITE:
                fragment = new PictureWritingFragment();
                break;
            case TYPE_SELECT_CIRCLING:
                fragment = new ExerciseContentFragment();
                break;
        }
        // When the context is not a FragmentActivity, the fragment is returned with no arguments
        // and is never attached to any container.
        if (context instanceof FragmentActivity) {
            FragmentTransaction fragmentTransaction = ((FragmentActivity) context).getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(containerViewId, fragment);
            Bundle bundle = new Bundle();
            bundle.putSerializable("parameter",parameter);
            bundle.putSerializable("question",question);
            // The bundle is attached before commit, so the fragment has its "parameter" and
            // "question" arguments by the time the scheduled transaction runs.
            fragment.setArguments(bundle);
            fragmentTransaction.commit();
            LogUtils.i("小题为=" + JSONObject.toJSONString(question));
        }
        return fragment;
    }

    /**
     * Fetches the questions for the paper id and parameter.questionId, turns the reply back into a
     * JSON string and hands it to TypeIntentClass. It closes the progress dialog only on success;
     * errors go only to the base observer.
     */
    public static void intoType(final Context context, final ExerciseParameter parameter){
        ExerciseController controller = NetControllerFactory.getInstance().getExerciseController();
        controller.getQuestions(parameter.getPaperId(),parameter.questionId,Object.class).subscribe(new DRRequestObserver<Object>() {
            @Override
            public void handleError(String msg, int msgCode) {
                super.handleError(msg, msgCode);
            }

            @Override
            public void handleData(Object data) {
                super.handleData(data);
                String dataString = JSONObject.toJSONString(data);
                LogUtils.i("*****进入题型*****");
                LogUtils.i("题目为=" + dataString);
                TypeIntentClass.StartIntent(context,dataString,parameter);
                ProgressManager.closeProgressDialog();
            }
        });
    }

    /**
     * The answer map must contain a non-null "answerData" entry. handlerUserAnswer adds status,
     * duration, score and submitId to this same map before it is uploaded. callBack.success() runs
     * only after a successful upload, and callBack must not be null.
     */
    public static void postAnswers(ExerciseParameter parameter, final Map<String,Object> answers, final CallBack callBack){
        handlerUserAnswer(parameter,answers);
        ExerciseController controller = NetControllerFactory.getInstance().getExerciseController();
        controller.postAnswers(answers, parameter,String.class).subscribe(new DRRequestObserver<String>() {
            @Override
            public void handleError(String msg, int msgCode) {
                super.handleError(msg, msgCode);
            }

            @Override
            public void handleData(String data) {
                super.handleData(data);
                LogUtils.i("*****上传答案成功*****");
                LogUtils.i("答案为=" + JSON.toJSONString(answers));
                callBack.success();
            }
        });
    }

    /**
     * Same upload as the overload above. After success, a non-empty questionId skips the callback
     * and reloads saved answers through getUserAnswer, which then re-enters intoType for that
     * question.
     */
    public static void postAnswers(final Context context, final ExerciseParameter parameter, final Map<String,Object> answers, final CallBack callBack){
        handlerUserAnswer(parameter,answers);
        ExerciseController controller = NetControllerFactory.getInstance().getExerciseController();
        controller.postAnswers(answers, parameter,String.class).subscribe(new DRRequestObserver<String>() {
            @Override
            public void handleError(String msg, int msgCode) {
                super.handleError(msg, msgCode);
            }

            @Override
            public void handleData(String data) {
                super.handleData(data);
                LogUtils.i("*****上传答案成功*****");
                LogUtils.i("答案为=" + JSON.toJSONString(answers));
                if(StringUtil.isEmpty(parameter.questionId))
                    callBack.success();
                else  getUserAnswer(context,parameter);
            }
        });
    }

    /**
     * Works out answerStatus and score from the is_right flags in the answerData JSON array. When
     * answerData is empty or the array has no items, status and score both stay 0.
     */
    private static Map<String,Object> handlerUserAnswer(ExerciseParameter parameter,Map<String,Object> answers){
        int answerStatus = 0;
        float score = 0;
        String answerData = answers.get("answerData").toString();
        if(StringUtil.isNotEmpty(answerData)){
            int rightCount = 0;
            List<AnswerData> json = GsonUtil.parseArray(answerData, AnswerData.class);
            // answerStatus is 2 only while every item is right, and stays 1 once any item is
            // wrong.
            for (AnswerData answer:json) {
                if(answer.getIs_right() == 1){//1对
                    if(answerStatus != 1) answerStatus = 2;
                    rightCount++;
                }else{
                    answerStatus = 1;
                }
            }
            // A single wrong item reports 0 rather than 1; several items with any wrong one
            // still report 1.
            if(json.size() == 1 && answerStatus == 1)
                answerStatus = 0;
            // Split types give partial credit: with a question score of 6 and 2 of 3 items right,
            // the score is 6*2/3 = 4. Any other type scores the full value only when every item is
            // right, and 0 otherwise.
            if(json.size() > 0) {
                if(isNeedSplit(parameter.postQuestionType))
                    score = parameter.postQuestionScore*rightCount/json.size();
                else if(rightCount == json.size())
                    score = parameter.postQuestionScore;
                else score = 0;
                // The "#.##" pattern rounds to at most two decimals, for example 3.456 becomes
                // "3.46". US symbols keep '.' as the separator so Float.parseFloat can read the
                // text whatever the device locale is.
                DecimalFormat df = new DecimalFormat("#.##", new DecimalFormatSymbols(Locale.US));
                String result = df.format(score);
                score = Float.parseFloat(result);
            }
        }
        // These keys are written into the caller's map, so the uploaded body and the logged
        // answers both contain them.
        answers.put("answerStatus",answerStatus);
        answers.put("duration",parameter.duration);
        answers.put("score",score);
        answers.put("submitId",parameter.getSubmitId());
        return answers;
    }

    /**
     * Downloads the user's answers for this parameter, replaces the cached answer data in shared
     * preferences, and only then calls intoType. This way the cache is filled before the question
     * screen loads. Errors go only to the base observer.
     */
    public static void getUserAnswer(final Context context, final ExerciseParameter parameter){
        ExerciseController controller = NetControllerFactory.getInstance().getExerciseController();
        controller.getUserAnswers(parameter,Object.class).subscribe(new DRRequestObserver<Object>() {
            @Override
            public void handleData(Object data) {
                super.handleData(data);
                String dataString = JSONObject.toJSONString(data);
                LogUtils.i("*****获取答案成功*****");
                LogUtils.i("答案为="+dataString);
                SharedpreferencesUtils.clearAnswerData(context);//清理之前的数据缓存
                SharedpreferencesUtils.saveAnswerData(context, dataString);
                intoType(context, parameter);
            }
        });
    }

    /**
     * 提交作答记录，获取答案后进入题目
     */
    public static void postPaperReplies(final FragmentActivity mActivity,final ExerciseParameter parameter){
        // A null parameter does nothing. Otherwise the reply string becomes the submit id that
        // handlerUserAnswer and postPaperSubmitLogs send later, and preview mode is turned off
        // before answers are loaded.
        if(parameter != null){
            ProgressManager.showProgressDialog(mActivity);
            ExerciseController controller = NetControllerFactory.getInstance().getExerciseController();
            controller.postPaperReplies(parameter.getPaperId(), String.class).subscribe(new DRRequestObserver<String>() {
                @Override
                public void handleData(String o) {
                    super.handleData(o);
                    // This closes the dialog opened just above. intoType closes a dialog again
                    // once the questions arrive.
                    ProgressManager.closeProgressDialog();
                    parameter.setSubmitId(o);
                    parameter.isPreview = false;
                    getUserAnswer(mActivity,parameter);
                }
            });
        }
    }

    /**
     * 提交试卷问题列表
     */
    public static void postPaperSubmitLogs(final FragmentActivity mActivity, final ExerciseParameter parameter){
        // Passing a null fragment makes the list screen start from the activity rather than from a
        // fragment with request code 100.
        postPaperSubmitLogs(null,mActivity,parameter);
    }

    /**
     * Sends the paper id, the duration and the submit id. On success it opens
     * ExerciseQuestionListActivity with isSubject false, then finishes this activity,
     * ExePhoneActivity and ExePidActivity. It then sends "refresh" to observers registered for
     * ExerciseDetailActivity. A null parameter does nothing.
     */
    public static void postPaperSubmitLogs(final BaseFragment fragment, final FragmentActivity mActivity, final ExerciseParameter parameter){
        if(parameter != null){
            ProgressManager.showProgressDialog(mActivity);
            ExerciseController controller = NetControllerFactory.getInstance().getExerciseController();
            controller.postPaperSubmitLogs(parameter.getPaperId(),parameter.duration,parameter.getSubmitId(),Object.class).subscribe(new DRRequestObserver<Object>() {
                @Override
                public void handleData(Object o) {
                    super.handleData(o);
                    ProgressManager.closeProgressDialog();
                    Intent intent = new Intent();
                    intent.putExtra("parameter",parameter);
                    intent.putExtra("isSubject",false);
                    if(fragment != null) {
                        ActivityUtil.startActivity(intent, fragment, 100, ExerciseQuestionListActivity.class);
                    }else {
                        ActivityUtil.startActivity(intent, mActivity, ExerciseQuestionListActivity.class);
                    }
                    mActivity.finish();
                    APPManager.finishActivity(ExePhoneActivity.class);
                    APPManager.finishActivity(ExePidActivity.class);
                    ObserverManager.getInstance().doCallBack(ExerciseDetailActivity.class,"refresh");
                }
            });
        }
    }

    //判断是否为多选题 是 true
    public static boolean isMultiSelect(String type){
        // Only the four multiple-choice codes (4, 19, 20, 21) count here; the other predicates
        // reuse this one.
        return StringUtil.isSame(type,QuestionType.TYPE_MULTI_CHOICE_NUM.getType()) ||
                StringUtil.isSame(type,QuestionType.TYPE_MULTI_CHOICE_TXT.getType()) ||
                StringUtil.isSame(type,QuestionType.TYPE_MULTI_CHOICE_NUM_ONE.getType()) ||
                StringUtil.isSame(type,QuestionType.TYPE_MULTI_CHOICE_TXT_ONE.getType());
    }

    //判断是否为选择题 是 true
    public static boolean isSelect(String type){
        // Covers the four single-choice codes plus every multiple-choice code.
        return StringUtil.isSame(type,QuestionType.TYPE_RADIO_CHOICE_NUM.getType()) ||
                StringUtil.isSame(type,QuestionType.TYPE_RADIO_CHOICE_TXT.getType()) ||
                StringUtil.isSame(type,QuestionType.TYPE_RADIO_CHOICE_NUM_ONE.getType()) ||
                StringUtil.isSame(type,QuestionType.TYPE_RADIO_CHOICE_TXT_ONE.getType()) ||
                isMultiSelect(type);
    }

    //判断是否为排序题或多选题 是 true
    public static boolean isSort(String type){
        return StringUtil.isSame(type,QuestionType.TYPE_SEQUENCING_FILL.getType()) ||
                StringUtil.isSame(type,QuestionType.TYPE_SORT_FILL.getType()) ||
                isMultiSelect(type);
    }

    //是否为连线题(3连线题和2连线题)或多选题 是 true
    public static boolean isMatching(String type){
        return StringUtil.isSame(type,QuestionType.TYPE_MATCHING.getType()) ||
                StringUtil.isSame(type,QuestionType.TYPE_THREE_MATCHING.getType()) ||
                isMultiSelect(type);
    }

    //是否需要显示顺序 true 显示
    public static boolean isShowIndex(String type){
        // Only the numeric variants, single and multiple choice, show an index; the text variants
        // do not.
        return StringUtil.isSame(type,QuestionType.TYPE_RADIO_CHOICE_NUM.getType()) ||
                StringUtil.isSame(type,QuestionType.TYPE_RADIO_CHOICE_NUM_ONE.getType()) ||
                StringUtil.isSame(type,QuestionType.TYPE_MULTI_CHOICE_NUM.getType()) ||
                StringUtil.isSame(type,QuestionType.TYPE_MULTI_CHOICE_NUM_ONE.getType());
    }

    /**
     * Unlike isMatching, this leaves out multiple-choice types and covers only the two matching
     * codes.
     */
    public static boolean isDoubleClick(String type){
        return StringUtil.isSame(type,QuestionType.TYPE_MATCHING.getType()) ||
                StringUtil.isSame(type,QuestionType.TYPE_THREE_MATCHING.getType());
    }

    /**
     * Reads only the first content item: type "2" gives its fe_img value, and any other type gives
     * its txt. A null richtext or empty content list gives "".
     */
    public static String getRichText(RichtextBean richtext){
        if(richtext == null || richtext.getContent() == null || richtext.getContent().size() <= 0)
            return "";
        if(StringUtil.isSame(richtext.getContent().get(0).getType(),"2")){
            return richtext.getContent().get(0).getFe_img();
        }else return richtext.getContent().get(0).getTxt();
    }

    /**
     * Skips cleared types and takes the first kept question; if it has children, the search goes
     * into them. The index returned belongs to the innermost list searched, not to the top list.
     * For [circling, comprehensive with children [pinyin writing, fill]] the result is 1, the fill
     * blank inside the child list. When that child list holds only cleared types, -1 comes back
     * even though a parent was found.
     */
    public static int getNotClearPosNew(List<QuestionsBean> questions) {//递归找到树状列表中最里面的题
        int pos = -1;
        for (int i = 0;i < questions.size();i++) {
            QuestionsBean question = questions.get(i);
            String type = question.getTypeId();
            if (isClear(type)) continue;
            pos = i;
            if(question.getChildQuestions() != null && question.getChildQuestions().size() > 0)
                pos = getNotClearPosNew(question.getChildQuestions());
            break;
        }
        return pos;//没找到返回-1
    }

    /**
     * Goes down only into the first kept question's children. If that subtree holds only cleared
     * types, it returns null without trying later siblings.
     */
    private static QuestionsBean getNotClearQuestionNew(List<QuestionsBean> questions) {
        for (QuestionsBean question : questions) {
            if (isClear(question.getTypeId())) continue;
            if (question.getChildQuestions() != null && question.getChildQuestions().size() > 0)
                return getNotClearQuestionNew(question.getChildQuestions());
            return question;
        }
        return null;
    }

    public static boolean isNeedSplit(String type){
        // Matching, three-way matching, multiple choice (through isMatching) and judge questions
        // are scored in proportion to their right items.
        return isMatching(type) || StringUtil.isSame(type, QuestionType.TYPE_JUDGE.getType());
    }

    //true 需要清除此题
    public static boolean isClear(String type){
        // Questions of these two types are left out of the flattened lists and skipped when
        // searching for the innermost question.
        return StringUtil.isSame(type,QuestionType.TYPE_WRITING_PY.getType()) || StringUtil.isSame(type,QuestionType.TYPE_SELECT_CIRCLING.getType());
    }

    //把题目转换成完全展开的List
    public static List<QuestionsBean> parseQuestionList(List<QuestionsBean> questions){
        // Both static lists are emptied first. Any list taken earlier from the getters changes
        // too, because they are the same objects.
        treeQuestions.clear();
        leafQuestions.clear();
        parseQuestionList(questions,"");
        SPUtils.getUserExercise().clearListData("tree_questions");
        SPUtils.getUserExercise().clearListData("leaf_questions");
        SPUtils.getUserExercise().putListData("tree_questions",treeQuestions);
        SPUtils.getUserExercise().putListData("leaf_questions",leafQuestions);
        // The returned list is the static leafQuestions object itself, not a copy.
        return leafQuestions;
    }

    /**
     * Walks the tree depth first, adding each parent before its children. Each level adds four
     * spaces of indent before "number  title", so number 1 titled A one level down becomes "    1
     * A".
     */
    private static void parseQuestionList(List<QuestionsBean> questions,String blank){
        if(questions == null) return;
        for (QuestionsBean question:questions) {
            // Changes to the title, id and type are made on the clone instead of on the caller's
            // question.
            question = question.clone();
            List<QuestionsBean> childQuestions = question.getChildQuestions();
            question.setTitle(blank + question.getNumber() + "  " + question.getTitle());
            if(childQuestions != null && childQuestions.size() != 0){
                QuestionsBean child = getNotClearQuestionNew(childQuestions);
                // A parent whose subtree has no kept question is dropped along with all of its
                // children. Because a kept parent shares its first kept leaf's id, looking up that
                // id with getIndexInLeaf finds that leaf.
                if(child != null) {
                    // The parent entry carries the id and type of the innermost kept question
                    // below it rather than its own.
                    question.setId(child.getId());
                    question.setTypeId(child.getTypeId());
                    treeQuestions.add(question);//保存树状题目列表
                    LogUtils.i(blank+question.getNumber() + "  " + question.getTitle());
                     String mBlank = blank + "    ";
                    parseQuestionList(childQuestions,mBlank);
                }
            }else {
                // Only leaves go into leafQuestions; both lists leave out the cleared types.
                if(!isClear(question.getTypeId())){
                    leafQuestions.add(question);//保存题目列表
                    treeQuestions.add(question);//保存树状题目列表
                    LogUtils.i(blank + question.getNumber() + "  " + question.getTitle());
                }

            }
        }
    }

    public static List<QuestionsBean> getTreeQuestions() {
        // Returns the live list that the next parseQuestionList call clears and refills.
        return treeQuestions;
    }

    public static List<QuestionsBean> getLeafQuestions() {
        // Returns the live list that the next parseQuestionList call clears and refills.
        return leafQuestions;
    }

    //找到指定题目的位置
    public static int getIndexInLeaf(String questionsId,List<QuestionsBean> leafQuestions){
        // Returns the first matching index. When no id matches it returns 0, which looks the same
        // as a match at position 0.
        int index = 0;
        for (int i = 0; i < leafQuestions.size(); i++) {
            if(StringUtil.isSame(questionsId,leafQuestions.get(i).getId())){
                index = i;
                break;
            }
        }
        return index;
    }

    /**
     * 计算没有答案的数量
     */

    public static int noAnswerCount(List<QuestionsBean> list) {
        // Adds up the unanswered counts of the leaves only, going down through every level of
        // children. A null list counts as 0.
        int count = 0;

        if (list != null) {
            for (QuestionsBean quest : list) {
                if (quest.getChildQuestions() != null && quest.getChildQuestions().size() > 0) {
                    count += noAnswerCount(quest.getChildQuestions());
                } else {
                    count += parseTypeQuestion(quest);
                }
            }
        }
        return count;
    }

    /**
     * Fill-blank, choice and picture-writing questions add at most 1, when any answer slot is
     * missing or blank. Judge questions add 1 for every empty or unreadable answer object, so they
     * can exceed 1. Sort, sequencing and egg-basket questions add at most 1. Every other type,
     * including unknown codes, adds 0.
     */
    private static int parseTypeQuestion(QuestionsBean quest) {
        int count = 0;
        QuestionType type = QuestionType.fromTypeName(quest.getTypeId());
        switch (type) {
            case TYPE_COMPREHENSIVE:
                break;
            case TYPE_FILL_BANK:
            case TYPE_RADIO_CHOICE_NUM:
            case TYPE_RADIO_CHOICE_TXT:
            case TYPE_RADIO_CHOICE_NUM_ONE:
            case TYPE_RADIO_CHOICE_TXT_ONE:
            case TYPE_MULTI_CHOICE_NUM:
            case TYPE_MULTI_CHOICE_TXT:
            case TYPE_MULTI_CHOICE_NUM_ONE:
            case TYPE_MULTI_CHOICE_TXT_ONE:
            case TYPE_PICTURE_WRITE:
                // The content string is parsed as an item whose richtext contents are scanned one
                // by one; empty content counts as answered.
                if (StringUtil.isNotEmpty(quest.getContent())) {
                    AnswersBean.ItemBean item = GsonUtil.parseObject(quest.getContent(), AnswersBean.ItemBean.class);
                    if (item.getRichtext() != null
                            && item.getRichtext().getContent() != null) {
                        List<ContentBean> contents = item.getRichtext().getContent();
                        for (ContentBean content : contents) {
                            String contentType = content.getType();
                            // Only contents with type 3, 4, 5 or 6 are checked for answers; any
                            // other content type is ignored.
                            if (StringUtil.isSame(contentType, "3")
                                    || StringUtil.isSame(contentType, "4")
                                    || StringUtil.isSame(contentType, "5")
                                    || StringUtil.isSame(contentType, "6")) {
                                if (content.getAnswer() != null && content.getAnswer().size() != 0) {
                                    //遍历答案字符数组
                                    for (String answer : content.getAnswer()) {
                                        //答案有空
                                        if (StringUtil.isEmpty(answer)) {
                                            count = 1;
                                        }

                                    }
                                } else {
                                    //答案值为空
                                    count = 1;
                                }

                            }

                        }
                    }
                }
                break;
            case TYPE_JUDGE:
                // A judge question with no answer objects at all counts as a single missing
                // answer.
                if (quest.getAnswerObj() != null && quest.getAnswerObj().size() > 0) {
                    for (String answerObj : quest.getAnswerObj()) {
                        AnswersBean answer = GsonUtil.parseObject(answerObj, AnswersBean.class);
                        if (answer == null || StringUtil.isEmpty(answer.getAnswer())) {
                            count++;
                        }
                    }
                } else {
                    //答案长度为0
                    count++;
                }
                break;
            case TYPE_SORT_FILL:
            case TYPE_SEQUENCING_FILL:
            case TYPE_CHOICE_EGG:
                // Any blank entry sets the count to 1 instead of adding to it, so two blanks still
                // give 1.
                if (quest.getAnswerObj() != null && quest.getAnswerObj().size() > 0) {
                    for (String answer : quest.getAnswerObj()) {

                        if (StringUtil.isEmpty(answer)) {
                            count = 1;
                        }

                    }
                } else {
                    count++;
                }
                break;
            case TYPE_MATCHING:
                break;
            case TYPE_THREE_MATCHING:
                break;
            case TYPE_READ:
                break;
            case TYPE_WRITE:
                break;
            case TYPE_READING_PY:
                break;
            case TYPE_SELECT_CIRCLING:
                break;
        }
        return count;

    }

    public static void previewTip(){
        ToastUtils.showShortToast(R.string.exercise_paper_submit_go_preview);
    }

    /**
     * Forwards the touch to the hosting BaseExerciseActivity. Any other host returns false, so the
     * event is not consumed.
     */
    public static boolean onScrollTouchEvent(View widget, MotionEvent event){
        Context context = widget.getContext();
        if(context instanceof BaseExerciseActivity)
            return ((BaseExerciseActivity) context).onScrollTouchEvent(event);
        else return false;
    }

    /**
     * Each constant maps to the string type code that questions carry; the order of the constants
     * does not affect lookup.
     */
    public enum QuestionType {
        //综合题
        TYPE_COMPREHENSIVE("1"),
        //填空
        TYPE_FILL_BANK("2"),
        //选择题(数字)
        TYPE_RADIO_CHOICE_NUM("3"),
        //选择题(文字)
        TYPE_RADIO_CHOICE_TXT("16"),
        TYPE_RADIO_CHOICE_NUM_ONE("17"),
        TYPE_RADIO_CHOICE_TXT_ONE("18"),
        //多选(数字)
        TYPE_MULTI_CHOICE_NUM("4"),
        //多选(文字)
        TYPE_MULTI_CHOICE_TXT("19"),
        TYPE_MULTI_CHOICE_NUM_ONE("20"),
        TYPE_MULTI_CHOICE_TXT_ONE("21"),
        //连线题
        TYPE_MATCHING("5"),
        //三连线
        TYPE_THREE_MATCHING("6"),
        //判断
        TYPE_JUDGE("7"),
        //阅读
        TYPE_READ("8"),
        //写作
        TYPE_WRITE("9"),
        //排序填空
        TYPE_SORT_FILL("10"),
        //排序填空
        TYPE_SEQUENCING_FILL("11"),
        //鸡蛋篮
        TYPE_CHOICE_EGG("12"),
        //拼音阅读
        TYPE_READING_PY("13"),
        //拼音写作
        TYPE_WRITING_PY("14"),
        //看图写话
        TYPE_PICTURE_WRITE("15"),
        //选词圈画题
        TYPE_SELECT_CIRCLING("22");

        private String type;

        QuestionType(String type) {
            this.type = type;
        }

        /**
         * This code is what fromTypeName and every predicate above compare against.
         */
        public String getType() {
            return type;
        }

        /**
         * Enum constants are shared singletons, so changing a code here changes every lookup and
         * predicate that uses it.
         */
        public void setType(String type) {
            this.type = type;
        }

        /**
         * A linear search with exact string equality. Null or unknown codes fall back to
         * TYPE_COMPREHENSIVE and never return null.
         */
        public static QuestionType fromTypeName(String mType){
            for (QuestionType type : QuestionType.values()) {
                if(type.getType().equals(mType)) return type;
            }
            return TYPE_COMPREHENSIVE;
        }
    }

    /**
     * The empty default methods let callers override only the success form they need; the uploads
     * in this class call only the no-argument success().
     */
    public static class CallBack{
        //成功的回调
        public void success(String reult){

        }

        public void success(){

        }
    }
}
