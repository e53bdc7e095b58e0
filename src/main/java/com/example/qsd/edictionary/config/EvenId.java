/*
 * Holds analytics event IDs as string constants, grouped by screen under Chinese headings. Every
 * value is a four-digit string between 1001 and 1062, and no two constants share a value. The
 * order in the file does not follow the numbers: 1028 is declared before 1027, and
 * chain_click_enter (1056) comes last. PushReceiver passes chain_click_enter to
 * AnalyticsUtil.analyticsEvent with parameters built by EvenUtil. The fields are compile-time
 * String constants, so classes using them receive copies and must be recompiled to pick up a
 * changed value.
 */
package com.example.qsd.edictionary.config;

/**
 * Two constants can share a Chinese label yet carry different IDs. course_study_play is 1010 and
 * video_play is 1014, and both are marked 视频播放, so the constant name, not the label, selects the
 * event. A new constant needs a value not yet taken to keep the IDs distinct.
 */
public class EvenId {

    /**登录*/
    //去登录
    public static final String login_button = "1001";
    //登录按钮点击
    public static final String login_sms_button = "1002";

    /**注册*/
    //去注册
    public static final String regist_button = "1003";
    //注册按钮点击
    public static final String regist_sms_button = "1004";

    /**搜索*/
    //搜索内容
    public static final String search_content = "1005";

    /**选择竞赛班*/
    //竞赛班列表筛选
    public static final String course_list_filter = "1007";
    //竞赛班单元学习
    public static final String course_unit_study = "1008";
    //竞赛班学习页面浏览
    public static final String course_study_page = "1009";
    //视频播放
    public static final String course_study_play = "1010";
    //学习-朗读例句
    public static final String course_study_read = "1011";
    //学习-书写
    public static final String course_study_write = "1012";
    //学习-收藏(点赞)
    public static final String course_study_like = "1013";
    //视频播放
    public static final String video_play = "1014";
    //视频结束-收藏(点赞)
    public static final String video_like = "1015";


    /**首页*/
    //朗读肖像-分享
    public static final String home_subject_share = "1016";
    //记忆课程-更多按钮
    public static final String memory_progress = "1017";
    //助记难度-直接按钮
    public static final String memory_difficulty = "1018";

    /**个人主页*/
    //更改信息
    public static final String mine_update_info="1020";
    //绑定帐号
    public static final String mine_binding_account="1021";

    /**课程支付*/
    //课程-支付按钮
    public static final String course_pay_button = "1025";
    //课程-支付结果
    public static final String course_pay_result = "1026";

    /**选择(习题班)课程*/
    //课程筛选
    public static final String course_list_button = "1042";
    //目录切换
    public static final String course_catalog_switch = "1043";
    //推广信息
    public static final String course_promotional_info = "1044";
    //练习-执行
    public static final String course_bundled_exe = "1045";
    //练习习题-执行
    public static final String course_bundled_pager = "1046";

    /**习题*/
    //列表-筛选
    public static final String exe_list_filter = "1047";
    //列表-单元详情
    public static final String exe_list_detail = "1048";
    //目录切换
    public static final String exe_catalog_switch = "1049";
    //单元-开始记忆
    public static final String exe_unit_start = "1050";
    //内容-左滑
    public static final String exe_content_left_slip = "1051";
    //习题-支付按钮
    public static final String exe_pay_button = "1052";
    //习题-支付结果
    public static final String exe_pay_result = "1053";

    /**复习*/
    //记忆训练
    public static final String memory_practice = "1054";
    //课程列表-继续记忆
    public static final String course_list_continue = "1055";

    //答案解析
    public static final String exercise_answer_parsing = "1057";
    //习题反馈
    public static final String exercise_feedback = "1058";
    //习题时间按钮
    public static final String exercise_time_button = "1059";
    //再次检验记忆难度
    public static final String exercise_reexaminationn= "1060";
    //专注度难度
    public static final String concentration_difficulty= "1061";


    /**首页部分跳转*/
    //首页-每日一答-回答问题
    public static final String problem_answer = "1028";
    //首页-每日一答-查看
    public static final String problem_look = "1027";
    //首页-今日荐校-分享
    public static final String institution_share = "1030";
    //首页-今日荐校-查看
    public static final String institution_look = "1029";
    //首页-名师证言-分享
    public static final String testimonial_share = "1032";
    //首页-名师证言-查看
    public static final String testimonial_look = "1031";
    //完善信息界面页面-提交信息
    public static final String person_info_submit = "1033";
    //完善信息界面页面-跳过
    public static final String person_info_skip = "1034";
    //首页-搜索-热词搜索
    public static final String search_hot = "1035";
    //首页-搜索-联想词搜索
    public static final String search_association = "1036";
    //首页-Banner-切换Banner
    public static final String home_banner = "1037";
    //首页-获取九宫格里所有课程的权限名称
    public static final String home_nine_course = "1041";
    //首页-我的课程
    public static final String home_my_course = "1038";
    //首页-我的练习
    public static final String home_my_exercise = "1039";
    //首页-我的练习-邀请好友
    public static final String mine_invite_button = "1040";
    //埋点-年级改变
    public static final String home_grade_update ="1062";
    //埋点-链接点击进入
    public static final String chain_click_enter ="1056";
}
