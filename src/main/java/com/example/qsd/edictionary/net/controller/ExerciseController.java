/*
 * Builds the practice-paper requests: listing papers, loading a paper's question tree and units,
 * fetching single questions, submitting and reading answers, logging time spent, submitting a
 * paper, uploading a picture and sending feedback. Identifiers mostly go into the endpoint path,
 * and the remaining fields go into the map given to CustomerNetController. Methods that read an
 * ExerciseParameter add submitId only when its paper type is 1, so the same call works with or
 * without a submission id.
 */
package com.example.qsd.edictionary.net.controller;

import com.example.qsd.edictionary.module.Exercise.bean.ExerciseParameter;
import com.example.qsd.edictionary.net.CustomerNetController;
import com.example.qsd.edictionary.net.controller.base.BaseController;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;

public class ExerciseController extends BaseController {
    private static final String METHOD = "paper/";

    /**
     * 获取试卷列表
     *
     * @param conditions
     * @param fuzzyTextbookName
     * @param pageNo
     * @param pageSize
     * @param clazz
     * @param <T>
     * @return
     */
    public <T> Observable<T> getPaperList(List conditions, String fuzzyTextbookName, int pageNo, int pageSize, Class<T> clazz) {
        // A raw map lets values of mixed types share one map. The conditions list is put in as is
        // and sent in the JSON body of a POST, not as GET parameters.
        Map map = new HashMap<>();
        map.put("conditions", conditions);
        // The fuzzyTextbookName argument is sent under the key searchText.
        map.put("searchText", fuzzyTextbookName);
        map.put("pageNo", pageNo);
        map.put("pageSize", pageSize);
        return CustomerNetController.getInstance()
                .post(map, "practices", clazz);
    }

    /**
     * 获取模卷/真题内容
     *
     * @param parameter
     * @param clazz
     * @param <T>
     * @return
     */
    public <T> Observable<T> getQuestionsList(ExerciseParameter parameter, Class<T> clazz) {
        String paperId = parameter.getPaperId();
        String submitId = parameter.getSubmitId();
        Map map = new HashMap<>();
        // Only paper type 1 adds submitId. For any other type the map stays empty, and only
        // paperId in the path selects the tree.
        if (parameter.getPaperType() == 1) {
            map.put("submitId", submitId);
        }
        return CustomerNetController.getInstance()
                .get(map, "practices/paperTrees/" + paperId, clazz);
    }

    /**
     * 获取模卷/真题内容
     *
     * @param paperId
     * @param clazz
     * @param <T>
     * @return
     */
    public <T> Observable<T> getQuestionsList(String paperId, Class<T> clazz) {
        // Uses the same endpoint as the ExerciseParameter overload but never sends submitId.
        Map map = new HashMap<>();
        return CustomerNetController.getInstance()
                .get(map, "practices/paperTrees/" + paperId, clazz);
    }

    /**
     * 获取题
     *
     * @param practiceId
     * @param questionId
     * @param clazz
     * @param <T>
     * @return
     */
    public <T> Observable<T> getQuestions(String practiceId, String questionId, Class<T> clazz) {
        Map map = new HashMap<>();
        // For example, practiceId p1 and questionId q2 give the path questions/p1/q2.
        return CustomerNetController.getInstance()
                .get(map, "questions/" + practiceId + "/" + questionId, clazz);
    }

    /**
     * 分组题目
     *
     * @param practiceId
     * @param clazz
     * @param <T>
     * @return
     */
    public <T> Observable<T> getUnitList(String practiceId, Class<T> clazz) {
        Map map = new HashMap<>();
        return CustomerNetController.getInstance()
                .get(map, "practices/workbooks/" + practiceId + "/units", clazz);
    }
    /**
     * 试卷详情
     *
     * @param courseId
     * @param clazz
     * @param <T>
     * @return
     */
    public <T> Observable<T> getExerciseDetail(String courseId, Class<T> clazz) {
        Map map = new HashMap<>();
        return CustomerNetController.getInstance()
                .get(map, "practices/" + courseId, clazz);
    }

    /**
     * 提交答案
     *
     * @param clazz
     * @param <T>
     * @return
     */
    public <T> Observable<T> postAnswers(Map<String, Object> paramsMap, ExerciseParameter parameter, Class<T> clazz) {

        // Holds the value returned by getSubmitId, which is added to the caller's map only for
        // paper type 1.
        String paperId = parameter.getSubmitId();
        // Reads the postQuestionId field, whereas getUserAnswers reads questionId; the value fills
        // the answers path.
        String questionId = parameter.postQuestionId;
        if (parameter.getPaperType() == 1) {
            // Writes into the caller's paramsMap, so this call changes the map that was passed in.
            paramsMap.put("submitId", paperId);
        }
        return CustomerNetController.getInstance()
                .post(paramsMap, "questions/" + questionId + "/answers", clazz);
    }

    /**
     * 获取之前提交的答案
     *
     * @param parameter
     * @param clazz
     * @param <T>
     * @return
     */
    public <T> Observable<T> getUserAnswers(ExerciseParameter parameter, Class<T> clazz) {
        String paperId = parameter.getSubmitId();
        String questionId = parameter.questionId;
        Map map = new HashMap<>();
        // Applies the same submitId rule as postAnswers, but on a fresh map sent with GET.
        if (parameter.getPaperType() == 1) {
            map.put("submitId", paperId);
        }
        return CustomerNetController.getInstance()
                .get(map, "questions/" + questionId + "/answers", clazz);
    }

    /**
     * 图片上传
     *
     * @param clazz
     * @param <T>
     * @return
     */
    public <T> Observable<T> uploadPicture(String userPhone, String paperId, String topicId, String questionId, Class<T> clazz) {
        Map googleMap = new HashMap<>();
        googleMap.put("userPhone", userPhone);
        Map map = new HashMap<>();
        map.put("paramStr", new Gson().toJson(googleMap));
        // Posts with postBodyJson false, so unlike the other POSTs here the body is not JSON. The
        // parameters come from BaseController's getRequestParams applied to the map holding
        // userPhone.
        return CustomerNetController.getInstance()
                .post(getRequestParams(googleMap), "common/upload", false, clazz);
    }

    /**
     * 试卷提交时长
     *
     * @param paperId
     * @param clazz
     * @param <T>
     * @return
     */
    public <T> Observable<T> postPaperSubmitLogs(String paperId, long duration, String submitId, Class<T> clazz) {
        Map map = new HashMap<>();
        map.put("paperId", paperId);
        map.put("duration", duration);
        map.put("submitId", submitId);
        // paperId, duration and submitId all go in the JSON body of the POST.
        return CustomerNetController.getInstance()
                .post(map, "practices/paperSubmitLogs", clazz);
    }

    /**
     * 试卷提交
     *
     * @param paperId
     * @param clazz
     * @param <T>
     * @return
     */
    public <T> Observable<T> postPaperReplies(String paperId, Class<T> clazz) {
        Map map = new HashMap<>();
        map.put("paperId", paperId);
        return CustomerNetController.getInstance()
                .post(map, "practices/paperReplies", clazz);
    }

    /**
     * 反馈
     *
     * @param content
     * @param questionId
     * @param clazz
     * @param <T>
     * @return
     */
    public <T> Observable<T> postFeedback(String content, String questionId, Class<T> clazz) {
        Map map = new HashMap<>();
        map.put("content", content);
        // content goes in the body, and questionId appears only in the path.
        return CustomerNetController.getInstance()
                .post(map, "questions/" + questionId + "/feedbacks", clazz);
    }

}
