/*
 * Static helpers that point an Intent at a target activity class and start it from a Context,
 * Activity, FragmentActivity or BaseFragment, with or without a request code. startUriActivity
 * routes a link string from the activity APPManager reports as current. Strings starting with
 * "http" open BannerActivity with the link, and strings starting with "dowemm" are parsed as URIs.
 * For those URIs, the last path segment, matched against Path, and the "module" query parameter
 * choose the screen and its extras.
 */
package com.example.qsd.edictionary.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;

import com.example.qsd.edictionary.R;
import com.example.qsd.edictionary.module.Exercise.ExerciseDetailActivity;
import com.example.qsd.edictionary.module.base.BaseFragment;
import com.example.qsd.edictionary.module.concentration.ConcentrationActivity;
import com.example.qsd.edictionary.module.course.CourseDetailActivity;
import com.example.qsd.edictionary.module.course.MyCourseActivity;
import com.example.qsd.edictionary.module.main.MainActivity;
import com.example.qsd.edictionary.module.memory.MemoryActivity;
import com.example.qsd.edictionary.module.web.BannerActivity;

/**
 * 用于跳转的工具类
 */

public class ActivityUtil {

    /**
     * Uses a fresh Intent with no extras or flags.
     */
    public static void startActivity(Context mContext, Class<?> className) {
        Intent intent = new Intent();
        intent.setClass(mContext, className);
        mContext.startActivity(intent);
    }

    /**
     * The caller's Intent keeps its extras; only its target class is overwritten.
     */
    public static void startActivity(Intent intent, Context mContext, Class<?> className) {
        intent.setClass(mContext, className);
        mContext.startActivity(intent);
    }

    public static void startActivity(FragmentActivity mActivity, int requestCode, Class<?> className) {
        Intent intent = new Intent();
        intent.setClass(mActivity, className);
        mActivity.startActivityForResult(intent, requestCode);
    }

    public static void startActivity(BaseFragment fragment, Class<?> className) {
        Intent intent = new Intent();
        intent.setClass(fragment.getActivity(), className);
        fragment.startActivity(intent);
    }

    /**
     * Starting through the fragment routes the result to the fragment's onActivityResult rather
     * than the host activity's.
     */
    public static void startActivity(BaseFragment fragment, int requestCode, Class<?> className) {
        Intent intent = new Intent();
        intent.setClass(fragment.getActivity(), className);
        fragment.startActivityForResult(intent, requestCode);
    }

    public static void startActivity(Intent intent, BaseFragment fragment, Class<?> className) {
        intent.setClass(fragment.getActivity(), className);
        fragment.startActivity(intent);
    }

    public static void startActivity(Intent intent, BaseFragment fragment, int requestCode, Class<?> className) {
        intent.setClass(fragment.getActivity(), className);
        fragment.startActivityForResult(intent, requestCode);
    }

    public static void startActivity(Intent intent, FragmentActivity mActivity, Class<?> className) {
        intent.setClass(mActivity, className);
        mActivity.startActivity(intent);
    }

    public static void startActivity(Intent intent, FragmentActivity mActivity, int requestCode, Class<?> className) {
        intent.setClass(mActivity, className);
        mActivity.startActivityForResult(intent, requestCode);
    }

    public static void startActivity(Intent intent, Activity mActivity, Class<?> className) {
        intent.setClass(mActivity, className);
        mActivity.startActivity(intent);
    }

    public static void startActivity(Intent intent, Activity mActivity, int requestCode, Class<?> className) {
        intent.setClass(mActivity, className);
        mActivity.startActivityForResult(intent, requestCode);
    }

    /**
     * Routes with a fresh Intent, so only the extras set by the routing itself are sent.
     */
    public static void startUriActivity(String s) {
        Intent intent = new Intent();
        startUriActivity(intent, s);
    }

    public static void startUriActivity(Intent i, String s) {

        // Returns without navigating when StringUtil.isEmpty accepts the string.
        if (StringUtil.isEmpty(s))
            return;
        // The current activity both launches the target and supplies the resources for subject
        // titles.
        Activity ctx = APPManager.getCurrentActivity();

        // Any string starting with "http", including "https", opens BannerActivity with the link
        // under "banner" and the fixed title "详情".
        if (s.startsWith("http")) {
            i.putExtra("banner", s);
            i.putExtra("title", "详情");
            startActivity(i, ctx, BannerActivity.class);
        } else if (s.startsWith("dowemm")) {
            // The dowemm branch builds its own Intent, so extras on the Intent passed in are not
            // forwarded. Strings with neither prefix, and segments that match no Path value, start
            // nothing.
            Intent it = new Intent();
            Uri u = Uri.parse(s);
            String pos = u.getLastPathSegment();
            String module = u.getQueryParameter("module");
            // The home, mine and discover segments all open MainActivity and pass the segment as
            // "pos" to pick the tab.
            if (StringUtil.isSame(pos, Path.home.name()) || StringUtil.isSame(pos, Path.mine.name()) || StringUtil.isSame(pos, Path.discover.name())) {
                it.putExtra("pos", pos);
                startActivity(it, ctx, MainActivity.class);
            } else if (StringUtil.isSame(pos, Path.course.name())) {
                // A course link whose module is none of nineCourse, mine or detail starts nothing.
                if (StringUtil.isSame(module, "nineCourse")) {
                    String subjectId = u.getQueryParameter("subjectId");
                    // subjectId is 1-based: with 5 titles, "2" selects index 1, while "0" or "6"
                    // fall back to index 0.
                    int intId = StringUtil.getIntString(subjectId);
                    String[] subjectTitles = ctx.getResources().getStringArray(R.array.main_subject_title);
                    if (intId > 0 && intId <= subjectTitles.length)
                        intId = intId - 1;
                    else
                        intId = 0;

                    it.putExtra("title", subjectTitles[intId]);
                    // The nineCourse route always sends objectId "1", whatever the link holds.
                    it.putExtra("objectId", "1");
                    it.putExtra("analyticsPageId", "englishCourseList");

                    startActivity(it, ctx, MyCourseActivity.class);
                } else if (StringUtil.isSame(module, "mine"))
                    startActivity(it, ctx, MyCourseActivity.class);
                else if (StringUtil.isSame(module, "detail")) {// jump to the course details page
                    // bookId is forwarded under "objectId"; a link without it passes null.
                    String objectId = u.getQueryParameter("bookId");
                    it.putExtra("objectId", objectId);
                    startActivity(it, ctx, CourseDetailActivity.class);
                }
            } else if (StringUtil.isSame(pos, Path.train.name())) {
                startActivity(it, ctx, MemoryActivity.class);
            } else if (StringUtil.isSame(pos, Path.focus.name())) {
                startActivity(it, ctx, ConcentrationActivity.class);
            } else if (StringUtil.isSame(pos, Path.exercise.name())) {
                if (StringUtil.isSame(module, "detail")) {//The exercises page can jump directly to the specified topic details page
                    // practiceId is forwarded under the key "id".
                    String objectId = u.getQueryParameter("practiceId");
                    it.putExtra("id", objectId);
                    startActivity(it, ctx, ExerciseDetailActivity.class);
                } else {
                    // Other exercise modules open the exercise tab of MainActivity.
                    it.putExtra("pos", pos);
                    startActivity(it, ctx, MainActivity.class);
                }
            }
        }
    }

    /**
     * Segments are compared with each constant's name, so the names are the literal URI segments,
     * and renaming a constant changes which links are accepted.
     */
    public enum Path {
        home, mine, discover, course, train, focus, exercise
    }
}
