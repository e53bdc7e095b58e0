/*
 * Static helpers for the course screens: opening a word either in its unit list or in its own
 * screen, depending on Utils.isPad, and turning a last-studied text into a styled Spanned.
 */
package com.example.qsd.edictionary.module.course;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.text.Spanned;

import com.example.qsd.edictionary.utils.ActivityUtil;
import com.example.qsd.edictionary.utils.HtmlUtil;
import com.example.qsd.edictionary.utils.StringUtil;
import com.example.qsd.edictionary.utils.Utils;

public class CourseLogic {
    /**
     * On a pad, wordId is ignored and the whole unit opens with isLastTopic true; on a phone, the
     * single word opens with request code 100.
     */
    public static void enterWordDetail(FragmentActivity mActivity, String unitId, String wordId) {
        if (Utils.isPad(mActivity)) {
            enterWordUnit(mActivity, unitId, true);
        } else {
            Intent intent = new Intent();
            intent.putExtra("id", wordId);
            intent.putExtra("isHide", false);
            intent.putExtra("isLastTopic", true);
            ActivityUtil.startActivity(intent, mActivity, 100, WordDetailActivity.class);
        }
    }

    public static void enterWordUnit(FragmentActivity mActivity, String unitId) {
        enterWordUnit(mActivity, unitId, false);
    }

    public static void enterWordUnit(FragmentActivity mActivity, String unitId, boolean isLastTopic) {
        Intent intent = new Intent();
        intent.putExtra("unitId", unitId);
        intent.putExtra("isLastTopic", isLastTopic);
        ActivityUtil.startActivity(intent, mActivity, 100, UnitListActivity.class);
    }

    public static Spanned formStyle(String content, String info) {
        Spanned spanned;
        // Splits info around the first occurrence of content. For content "apple" and info "Last:
        // apple, unit 3", the pieces are "Last: ", "apple" and ", unit 3". Content is expected to
        // occur inside info; if either string is empty, info is passed whole with an empty second
        // part.
        if (StringUtil.isNotEmpty(content) && StringUtil.isNotEmpty(info)) {
            String startStr = info.substring(0, info.indexOf(content));
            String endStr = info.substring(info.indexOf(content) + content.length());
            spanned = HtmlUtil.fromHtmlForRed2(startStr, content, endStr);
        } else
            spanned = HtmlUtil.fromHtmlForRed2(info, "");
        return spanned;
    }
}
