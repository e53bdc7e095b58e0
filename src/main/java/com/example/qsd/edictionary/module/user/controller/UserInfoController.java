/*
 * Stores a login response in the user SharedPreferences and registers the user id as the JPush
 * alias. saveUserInfo chains the profile fields onto one editor and calls apply once at the end,
 * so they are written as a single asynchronous batch. BindingType lists the ways a user can be
 * signed in.
 */
package com.example.qsd.edictionary.module.user.controller;

import android.content.SharedPreferences;

import cn.jpush.android.api.JPushInterface;

import com.example.qsd.edictionary.CustomerApplication;
import com.example.qsd.edictionary.module.user.bean.LoginBean;
import com.example.qsd.edictionary.utils.LogUtils;
import com.example.qsd.edictionary.utils.SPUtils;
import com.example.qsd.edictionary.utils.StringUtil;

public class UserInfoController {

    /**
     * 绑定登陆类型
     */
    public enum BindingType {
        /**
         * 完善信息
         */
        TYPE_Info,

        /**
         * 手机号密码登陆
         */
        TYPE_PWD,

        /**
         * 微信登陆
         */
        TYPE_WX,

        /**
         * QQ登陆
         */
        TYPE_QQ,

        /**
         * 微博登陆
         */
        TYPE_WB

    }

    /**
     * 保存提起到的用户数据信息
     *
     * @param t1          用户登录信息
     * @param bindingType 绑定登陆类型
     */
    public static void saveUserInfo(LoginBean t1, int bindingType) {

        // Each put overwrites the value stored under the same key. points and studyBeans are kept
        // as floats; age, sex and status are kept as ints.
        SharedPreferences.Editor editor = SPUtils.getUserSharedPreferences().edit()
                .putInt("age", t1.getAge())
                .putString("classNumber", t1.getClassNumber())
                .putString("gradeId", t1.getGradeId())
                .putString("gradeName", t1.getGradeName())
                .putString("id", t1.getId())
                .putString("name", t1.getName())
                .putString("nickname", t1.getNickname())
                .putString("phone", t1.getPhone())
                .putFloat("points", t1.getPoints())
                .putString("profilePhoto", t1.getProfilePhoto())
                .putString("schoolId", t1.getSchoolId())
                .putString("schoolName", t1.getSchoolName())
                .putInt("sex", t1.getSex())
                .putString("inviterUserId", t1.getInviterUserId())
                .putString("lastLoginTime", t1.getLastLoginTime())
                .putFloat("studyBeans", t1.getStudyBeans())
                .putInt("status", t1.getStatus())
                .putString("userPhone", t1.getUserPhone());
        // An empty token is not written, so a response without one leaves the previously stored
        // token in place.
        if (StringUtil.isNotEmpty(t1.getToken())) {
            editor.putString("token", t1.getToken());
            LogUtils.i("TOKEN saved");
        }
        if (StringUtil.isNotEmpty(t1.getId())){// 极光推送以用户id设置别名
            // Sequence 0 is passed with the alias request. The alias is set only when there is a
            // non-empty user id.
            JPushInterface.setAlias(CustomerApplication.getInstance(), 0,  t1.getId());
        }

        // None of the puts above reach the preferences until this call.
        editor.apply();
    }

}
