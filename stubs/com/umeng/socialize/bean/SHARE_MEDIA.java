// Stand-in for com.umeng.socialize.bean.SHARE_MEDIA; the real UMeng share SDK is not available here.
package com.umeng.socialize.bean;

/** The platforms the app offers for sign-in and sharing. */
public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE, QQ, QZONE, SINA
}
