/*
 * Collects the fixed string keys the app uses to name values. General keys sit at the top level,
 * first-use guide flags sit in FirstGuide, and user profile fields sit in UserInfo. Any lookup
 * must use the same text on both sides, so changing a value breaks any match made with the old
 * text.
 */
package com.example.qsd.edictionary.common;

/**
 * Description：全局常量类（除网络外的其他标识）
 */
public class GlobalConstant {

    public static final String ANALYTICS_PAGE_ID = "analyticsPageId";//统计的页面id

    /**
     * The text differs from the constant name ("useInfo", not "userInfo"), so code must refer to
     * the constant rather than retype the key.
     */
    public static final String USER_INFO = "useInfo";//用户信息
    public static final String MODE = "mode";//模式
    public static final String IS_SUBJECT = "isSubject";//是否主科
    public static final String IS_STUDY = "isStudy";//是否已经学习
    public static final String IS_MINE = "isMine";
    public static final String UNITID = "unitId";
    public static final String BANNER = "banner";
    public static final String BEAN = "bean";
    /**
     * It has the same text as UserInfo.ID, so the two constants can be used interchangeably
     * wherever they name the same entry.
     */
    public static final String ID = "id";
    public static final String TITLE = "title";
    public static final String POS = "pos";
    public static final String TYPE = "type";
    public static final String TIME = "time";
    public static final String LATITUDE = "latitude";//纬度
    public static final String LONGITUDE = "longitude";//经度
    public static final String DATA = "data";
    public static final String PARAMETER = "parameter";
    public static final String IS_FREE = "isFree";//是否免费
    public static final String IS_HIDE = "isHide";
    public static final String PAY_TYPE = "payType";//支付方式
    public static final String OBJECT_ID = "objectId";
    public static final String OBJECT_NAME = "objectName";
    public static final String INDEX = "index";
    /**
     * This key and LEAF_QUESTIONS are separate keys, so the full tree list and the leaf-only list
     * can be carried side by side without overwriting each other.
     */
    public static final String TREE_QUESTIONS = "tree_questions";//由多级树连接起来的题目列表
    public static final String LEAF_QUESTIONS = "leaf_questions";//由多级树连接起来的叶子节点题目列表

    public static final String ORDER = "order";
    public static final String QUESTION_ID = "questionId";
    public static final String REFRESH = "refresh";//是否是刷新
    public static final String COUNT = "count";//总共题目数
    public static final String USER_OPERATION = "user_operation";
    public static final String HINT = "hint";
    public static final String IS_LAST_TOPIC = "isLastTopic";
    public static final String USER_EXERCISE = "user_exercise";//练习页面
    public static final String EVENT_ID = "eventId";

    /**
     * These two switches are named by keys here, while their values are kept elsewhere.
     */
    public static final String SOUND_EFFECT_SWITCH = "sound_effect_switch";//音效开关
    public static final String NOTICE_SWITCH = "notice_switch";//通知开关

    //引导
    public static class FirstGuide {
        /**
         * Each key in this group names one first-use flag, either for the app as a whole or for a
         * single screen or question type, so each guide is tracked on its own.
         */
        public static final String FIRST = "first";//首次进入APP key值
        public static final String FIRST_ENTER_HOME = "first_enter_home";//首页
        public static final String FIRST_STUDY_WORD = "first_study_word";//学习字首页

        /**
         * The key names under one prefix put the text question types and the number question types
         * side by side.
         */
        public static final String FIRST_ENTER_TYPE_CHOICE_TXT = "first_enter_type_choice_txt";//文本-选择题
        public static final String FIRST_ENTER_TYPE_WRITE = "first_enter_type_write";//文本-坐标书写
        public static final String FIRST_ENTER_TYPE_FILL_BANK = "first_enter_type_fill_bank";//文本-填空
        public static final String FIRST_ENTER_TYPE_READING = "first_enter_type_reading";//文本-点名朗读
        public static final String FIRST_ENTER_LEFT_RIGHT_PAGES = "first_enter_left_right_pages";//文本-左右双页
        public static final String FIRST_ENTER_TYPE_SPLIT = "first_enter_type_split";//文本-汉字拆分
        public static final String FIRST_ENTER_TYPE_CHOICE_NUM = "first_enter_type_choice_num";//数字-选择题
        public static final String FIRST_ENTER_TYPE_PICTURE_WRITE = "first_enter_type_picture_write";//数字-图形书写

        public static final String FIRST_ENTER_RIGHT_BRAIN = "first_enter_right_brain";//开发右脑
        public static final String FIRST_ENTER_CONCENTRATION_EYE = "first_enter_concentration_eye";//集中注意
    }
    //用户信息
    public static class UserInfo {
        /**
         * These keys name the fields of a user profile. Several share their text with top-level
         * keys, for example ID and "id".
         */
        public static final String ID = "id";
        public static final String TOKEN = "token";
        public static final String NAME = "name";
        /**
         * The key text is all lowercase ("nickname"), unlike the camel-case constant name.
         */
        public static final String NICK_NAME = "nickname";
        public static final String SEX = "sex";
        public static final String AGE = "age";
        public static final String PASSWORD = "password";
        public static final String PROFILE_PHOTO = "profilePhoto";
        public static final String PHONE = "phone";
        public static final String GRADE_ID = "gradeId";
        public static final String GRADE_NAME = "gradeName";
        public static final String POINTS = "points";
        public static final String SCHOOL_ID = "schoolId";
        public static final String SCHOOL_NAME = "schoolName";
        public static final String CLASS_NUMBER = "classNumber";
        public static final String LAST_LOGIN_TIME = "lastLoginTime";
        public static final String INVITER_USER_ID = "inviterUserId";
        /**
         * This key is separate from PHONE ("phone"), so the two can hold different values.
         */
        public static final String USER_PHONE = "userPhone";
        public static final String STATUS = "status";
        public static final String OPEN = "open";
        public static final String STUDY_BEANS = "studyBeans";
    }
}
