/*
 * Sends page-lifecycle and custom events to two analytics back ends, Umeng's MobclickAgent and
 * AIOAnalytics, so each screen reports to both with one call. Each lifecycle hook has a fragment
 * overload. That overload resolves the page id from the fragment's class, then passes it to the
 * Context overload along with the fragment's host activity. getPageId keeps any page id the caller
 * supplies. It uses its fixed class-to-id table only when that id is empty, and if no id results,
 * the start, resume, pause and end calls are skipped. The current user id is read again from
 * SPUtils user info on every resume, pause and event.
 */
package com.example.qsd.edictionary.utils;

import android.content.Context;

import com.example.mylibrary.analytics.AIOAnalytics;
import com.example.qsd.edictionary.module.Exercise.ExerciseDetailActivity;
import com.example.qsd.edictionary.module.Exercise.ExerciseUnitActivity;
import com.example.qsd.edictionary.module.Exercise.fragmnet.ExerciseMainFragment;
import com.example.qsd.edictionary.module.base.BaseFragment;
import com.example.qsd.edictionary.module.course.CourseDetailActivity;
import com.example.qsd.edictionary.module.course.MyCourseActivity;
import com.example.qsd.edictionary.module.course.UnitListActivity;
import com.example.qsd.edictionary.module.course.WordDetailActivity;
import com.example.qsd.edictionary.module.main.home.MainFragment;
import com.example.qsd.edictionary.module.main.user.MineFragment;
import com.example.qsd.edictionary.module.memory.MemoryActivity;
import com.example.qsd.edictionary.module.memory.MemoryPracticeActivity;
import com.example.qsd.edictionary.module.memory.MemoryTestActivity;
import com.example.qsd.edictionary.module.problem.detail.QuestionDetailActivity;
import com.example.qsd.edictionary.module.problem.list.MyproblemFragment;
import com.example.qsd.edictionary.module.search.SearchActivity;
import com.example.qsd.edictionary.module.user.AboutActivity;
import com.example.qsd.edictionary.module.user.BindingActivity;
import com.example.qsd.edictionary.module.user.ChangePassActivity;
import com.example.qsd.edictionary.module.user.FeedbackActivity;
import com.example.qsd.edictionary.module.user.ForgetActivity;
import com.example.qsd.edictionary.module.user.LoginActivity;
import com.example.qsd.edictionary.module.user.MyFavoriteActivity;
import com.example.qsd.edictionary.module.user.MyIntegralActivity;
import com.example.qsd.edictionary.module.user.RegisterActivity;
import com.example.qsd.edictionary.module.user.SettingActivity;
import com.example.qsd.edictionary.module.user.UserInfoActivity;
import com.example.qsd.edictionary.module.user.fragment.InviteFragment;
import com.example.qsd.edictionary.module.user.fragment.InviteRecordFragment;
import com.example.qsd.edictionary.module.video.VideoListActivity;
import com.example.qsd.edictionary.module.video.VideoPlayActivity;
import com.example.qsd.edictionary.module.web.SchoolActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class AnalyticsUtil {

    /**
     * Only AIOAnalytics is set up here, with the debug flag passed straight through; MobclickAgent
     * is not initialised by this method.
     */
    public static void onInit(Context context, boolean debug) {
        AIOAnalytics.onInit(context, debug);
    }

    /**
     * The early return on an unresolved id means fragment.getActivity() is never read for unlisted
     * fragments.
     */
    public static void onStart(BaseFragment fragment, String pageId) {
        LogUtils.i("onStart=" + fragment.getClass().getSimpleName());
        pageId = getPageId(fragment.getClass(), pageId);
        if (StringUtil.isEmpty(pageId)) {
            return;
        }
        // The host activity is passed, so the next call logs the activity's class name. The id
        // already resolved from the fragment stays in force, because getPageId returns any
        // non-empty id unchanged.
        onStart(fragment.getActivity(), pageId);
    }

    /**
     * Activities call this directly. An empty pageId is replaced by the entry for the activity's
     * class, so a LoginActivity calling onStart(this, null) reports "login" to both SDKs.
     */
    public static void onStart(Context context, String pageId) {
        LogUtils.i("onStart=" + context.getClass().getSimpleName());
        pageId = getPageId(context.getClass(), pageId);
        if (StringUtil.isNotEmpty(pageId)) {
            MobclickAgent.onPageStart(pageId);
            AIOAnalytics.onPageBegin(pageId);
        }
    }

    /**
     * There is no early return here, unlike onStart. An unresolved, empty id is still passed on,
     * and the Context overload then does nothing.
     */
    public static void onResume(BaseFragment fragment, String pageId) {
        LogUtils.i("onResume=" + fragment.getClass().getSimpleName());
        pageId = getPageId(fragment.getClass(), pageId);
        onResume(fragment.getActivity(), pageId);
    }

    /**
     * This overload does not map the class to an id, so an activity that passes an empty pageId
     * reports no resume. Umeng receives the context, while AIOAnalytics receives the stored user
     * id.
     */
    public static void onResume(Context context, String pageId) {
        LogUtils.i("onResume=" + context.getClass().getSimpleName());
        if (StringUtil.isNotEmpty(pageId)) {
            MobclickAgent.onResume(context);
            // The id is read on every call, so a login or logout between pages shows up in the
            // next resume.
            String userId = SPUtils.getUserInfo()
                    .getStringValue("id");
            AIOAnalytics.onResume(userId);
        }
    }

    /**
     * Mirrors onResume: the id is resolved from the fragment's class and passed on with the host
     * activity even when it is empty.
     */
    public static void onPause(BaseFragment fragment, String pageId) {
        LogUtils.i("onPause=" + fragment.getClass().getSimpleName());
        pageId = getPageId(fragment.getClass(), pageId);
        onPause(fragment.getActivity(), pageId);
    }

    /**
     * Like onResume(Context), this acts only when a non-empty id is passed in; it never looks the
     * class up itself.
     */
    public static void onPause(Context context, String pageId) {
        LogUtils.i("onPause=" + context.getClass().getSimpleName());
        if (StringUtil.isNotEmpty(pageId)) {
            MobclickAgent.onPause(context);
            String userId = SPUtils.getUserInfo()
                    .getStringValue("id");
            AIOAnalytics.onPause(userId);
        }
    }

    /**
     * Uses the same guard as onStart(BaseFragment), so a fragment with no id never reaches
     * getActivity().
     */
    public static void onDestroy(BaseFragment fragment, String pageId) {
        LogUtils.i("onDestroy=" + fragment.getClass().getSimpleName());
        pageId = getPageId(fragment.getClass(), pageId);
        if (StringUtil.isEmpty(pageId)) {
            return;
        }
        onDestroy(fragment.getActivity(), pageId);
    }

    /**
     * Uses the same page id as onStart, so both SDKs can pair the begin and end of a page.
     * AIOAnalytics is told first here, the reverse of onStart's order.
     */
    public static void onDestroy(Context context, String pageId) {
        LogUtils.i("onDestroy=" + context.getClass().getSimpleName());
        pageId = getPageId(context.getClass(), pageId);
        if (StringUtil.isNotEmpty(pageId)) {
            AIOAnalytics.onPageEnd(pageId);
            MobclickAgent.onPageEnd(pageId);
        }
    }

    /**
     * Builds a fresh map holding only "uid", so events sent without attributes are still tagged
     * with the user.
     */
    public static void analyticsEvent(Context context, String eventId) {
        String userId = SPUtils.getUserInfo().getStringValue("id");
        Map<String, String> mapAttr = new HashMap<>();
        mapAttr.put("uid", userId);
        MobclickAgent.onEvent(context, eventId, mapAttr);
        AIOAnalytics.onEvent(eventId, mapAttr);
    }

    /**
     * 友盟统计自定义事件统计
     *
     * @param eventId 关联到Umeng后台的填入的事件Id的统计
     * @param mapAttr 属性数组
     */
    public static void analyticsEvent(Context context, String eventId,
                                      Map<String, String> mapAttr) {
        // mapAttr must be non-null and mutable, because this method writes into the caller's map.
        String userId = SPUtils.getUserInfo().getStringValue("id");
        // Any "uid" the caller already put in the map is overwritten with the stored user id.
        mapAttr.put("uid", userId);
        MobclickAgent.onEvent(context, eventId, mapAttr);
        AIOAnalytics.onEvent(eventId, mapAttr);
    }

    /**
     * Matches on package name plus simple name, not Class identity. A subclass of a listed screen
     * has its own simple name, so it does not inherit that screen's id.
     */
    private static boolean isSameClass(Class<?> tClass, Class<?> pClass) {
        return StringUtil.isSame(tClass.getPackage().getName(), pClass.getPackage().getName()) &&
                StringUtil.isSame(tClass.getSimpleName(), pClass.getSimpleName());
    }

    /**
     * The table is consulted only when pageId is empty, and the first matching class wins. For
     * example, MineFragment with "" gives "minePage", while MineFragment with "custom" gives
     * "custom". An unlisted class returns the id as passed, which is null or empty.
     */
    private static String getPageId(Class<?> tClass, String pageId) {
        if (StringUtil.isEmpty(pageId)) {
            if (isSameClass(tClass, MainFragment.class)) {
                pageId = "home";
            } else if (isSameClass(tClass, MyCourseActivity.class)) {
                pageId = "myCourseList";
            } else if (isSameClass(tClass, MyCourseActivity.class)) {
                pageId = "myCourseList";
            } else if (isSameClass(tClass, CourseDetailActivity.class)) {
                pageId = "textbookDetail";
            } else if (isSameClass(tClass, CourseDetailActivity.class)) {
                pageId = "textbookDetail";
            } else if (isSameClass(tClass, UnitListActivity.class)) {
                pageId = "textCatalog";
            } else if (isSameClass(tClass, WordDetailActivity.class)) {
                pageId = "wordDetail";
            } else if (isSameClass(tClass, ExerciseDetailActivity.class)) {
                pageId = "practiceDetail";
            } else if (isSameClass(tClass, ExerciseUnitActivity.class)) {
                pageId = "practiceCatalog";
            } else if (isSameClass(tClass, ExerciseMainFragment.class)) {
                pageId = "topicDetail";
            } else if (isSameClass(tClass, MemoryActivity.class)) {
                pageId = "mindExercise";
            } else if (isSameClass(tClass, MemoryPracticeActivity.class)) {
                pageId = "startExercise";
            } else if (isSameClass(tClass, MemoryTestActivity.class)) {
                pageId = "startTraining";
            } else if (isSameClass(tClass, InviteFragment.class)) {
                pageId = "inviteFriend";
            } else if (isSameClass(tClass, InviteRecordFragment.class)) {
                pageId = "inviteRecords";
            } else if (isSameClass(tClass, VideoListActivity.class)) {
                pageId = "videoList";
            } else if (isSameClass(tClass, VideoPlayActivity.class)) {
                pageId = "videoDetail";
            } else if (isSameClass(tClass, MyproblemFragment.class)) {
                pageId = "studentRecollection";
            } else if (isSameClass(tClass, QuestionDetailActivity.class)) {
                pageId = "answerDetail";
            } else if (isSameClass(tClass, SchoolActivity.class)) {
                pageId = "agencyList";
            } else if (isSameClass(tClass, MineFragment.class)) {
                pageId = "minePage";
            } else if (isSameClass(tClass, UserInfoActivity.class)) {
                pageId = "personalInfo";
            } else if (isSameClass(tClass, MyIntegralActivity.class)) {
                pageId = "myPoint";
            } else if (isSameClass(tClass, MyFavoriteActivity.class)) {
                pageId = "myCollect";
            } else if (isSameClass(tClass, AboutActivity.class)) {
                pageId = "aboutUs";
            } else if (isSameClass(tClass, FeedbackActivity.class)) {
                pageId = "feedBack";
            } else if (isSameClass(tClass, SettingActivity.class)) {
                pageId = "settings";
            } else if (isSameClass(tClass, BindingActivity.class)) {
                pageId = "bindingPhone";
            } else if (isSameClass(tClass, ChangePassActivity.class)) {
                pageId = "changePassword";
            } else if (isSameClass(tClass, LoginActivity.class)) {
                pageId = "login";
            } else if (isSameClass(tClass, ForgetActivity.class)) {
                pageId = "forgetPwd";
            } else if (isSameClass(tClass, RegisterActivity.class)) {
                pageId = "register";
            } else if (isSameClass(tClass, SearchActivity.class)) {
                pageId = "homeSearch";
            }
        }
        // This logs every resolution, including ones that leave the id empty.
        LogUtils.i("pageId=" + pageId);
        return pageId;
    }
}
