/*
 * Builds the app's server addresses. The API and H5 base URLs are read once from PropertyUtils
 * when the class initializes, and the H5 page addresses append fixed paths to H5URL.
 */
package com.example.qsd.edictionary.config;

import com.example.qsd.edictionary.utils.PropertyUtils;

public class UrlString {
    public static final String URL = PropertyUtils.getApiBaseUrl();//请求域名
    public static final String H5URL = PropertyUtils.getH5ApiBaseUrl();//h5服务域名

    /**
     * INVITATION and MERCHANTS end with a query start ("?userPhone=" and "?"), so callers append
     * the parameter text directly.
     */
    public final static class H5Api{
        /**
         * 邀请链接地址
         */
        public final static String INVITATION = H5URL + "/dfc/invitation.html?userPhone=";
        /**
         * 服务协议
         */
        public final static String USER_AGREEMENT = H5URL + "/dfc/agreement.html";
        /**
         * 隐私政策
         */
        public final static String PRIVACY = H5URL + "/dfc/privacy.html";
        /**
         * 帮助与反馈
         */
        public final static String HELP = H5URL + "/dfc/help.html";

        /**
         * 点击邀请好友注册
         */
        public final static String INVITATION_REGISTER = H5URL + "/dfc/register.html";

        /**
         * 商家
         */
        public final static String MERCHANTS = H5URL + "/dfc/merchants.html?";

        /**
         * 分享课程
         */
        public final static String SHARE_COURSE = H5URL + "/jydsApi/h5/invite-friends-praise.html";
    }

    /**
     * Returns a fixed address for the writing page that depends on neither configured base URL.
     */
    public static final String getWritingUrl() {
        return "https://www.writer-app.example/paper-manage/views/chswriter.html?q=0&w=280&h=280&l=1";
    }
}
