/*
 * Runs third-party account authorization through the sharing SDK and turns the returned profile
 * map into a BindAccountBean for the caller. authorize checks that the Weibo client is installed
 * when Weibo is chosen, records the listener and a display name, then asks the SDK for platform
 * info with this object as the callback. onComplete builds the bean, while onError and onCancel
 * only show toasts. onActivityResult passes the result on to the SDK and needs authorize to have
 * run first.
 */
package com.example.qsd.edictionary.common;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.example.qsd.edictionary.module.user.bean.BindAccountBean;
import com.example.qsd.edictionary.utils.LogUtils;
import com.example.qsd.edictionary.utils.ToastUtils;
import com.example.qsd.edictionary.utils.Utils;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;
import java.util.Set;

/**
 * Description：友盟分享
 */

public class UMShareManager implements UMAuthListener {
    private UMShareAPI umShareAPI;
    private UMAuthorizeListener listener;
    /**
     * Set on each authorize call and used in the toasts. For platforms other than WeChat, QQ and
     * Weibo it keeps its previous value, which starts as null.
     */
    private String typeName;//类型名称
    public UMShareAPI authorize(FragmentActivity context, SHARE_MEDIA shareMedia, UMAuthorizeListener listener) {
        //判断微博授权登录时是否安装微博客户端
        if (shareMedia == SHARE_MEDIA.SINA) {
            boolean isInstalled = Utils.isWeiboInstalled(context);
            if (!isInstalled) {
                ToastUtils.showLongToast("您未安装微博客户端请前去安装");
                // A null return means no authorization started. listener and typeName keep their
                // earlier values.
                return null;
            }
        }

        this.listener = listener;
        setTypeName(shareMedia);

        // 直接执行授权功能操作
        umShareAPI = UMShareAPI.get(context);
        umShareAPI.getPlatformInfo(context, shareMedia, this);
        return umShareAPI;
    }

    /**
     * 设置类型名称
     * @param shareMedia
     */
    private void setTypeName(SHARE_MEDIA shareMedia) {
        if (shareMedia == SHARE_MEDIA.WEIXIN) {
            typeName = "微信";
        } else if (shareMedia == SHARE_MEDIA.QQ) {
            typeName = "QQ";
        } else if (shareMedia == SHARE_MEDIA.SINA) {
            typeName = "微博";
        }
    }

    @Override
    public void onComplete(SHARE_MEDIA shareMedia, int i, Map<String, String> map) {

        try {
            ToastUtils.showShortToast(typeName + "授权成功");
            // Any exception in this block, including one from a null map, is caught and logged,
            // and the listener is then not called.
            Set<String> keySet = map.keySet();
            LogUtils.i("所有信息=" + keySet.toString());

            String thirdProfilePhoth = "";//头像地址
            String thirdNickname = "";//昵称

            String uid = "";
            String openID = "";

            //头像 map.get("profile_image_url");
            if (map.containsKey("profile_image_url")) {
                thirdProfilePhoth = map.get("profile_image_url");
            }

            // 昵称 map.get("screen_name");
            if (map.containsKey("screen_name")) {
                thirdNickname = map.get("screen_name");
            }

            // 性别 map.get("gender");
            if (map.containsKey("gender")) {
                String gender = map.get("gender");
            }

            //获取uid
            if (map.containsKey("uid")) {
                uid = map.get("uid");
            }
            //微信获取unionid
            if (shareMedia == SHARE_MEDIA.WEIXIN) {
                if (map.containsKey("unionid")) {
                    uid = map.get("unionid");
                    openID = map.get("openid");
                }
            }
            if (listener != null) {
                BindAccountBean bean = new BindAccountBean();
                bean.setThirdNickname(thirdNickname);
                bean.setThirdProfilePhoto(thirdProfilePhoth);
                bean.setUid(uid);
                bean.setOpenId(openID);
                //设置类型
                if (shareMedia == SHARE_MEDIA.WEIXIN) {
                    bean.setType(1);
                } else if (shareMedia == SHARE_MEDIA.QQ) {
                    bean.setType(2);
                } else if (shareMedia == SHARE_MEDIA.SINA) {
                    bean.setType(3);
                }
                listener.authorizeSuccess(bean);
            }
        } catch (Exception e) {
            LogUtils.e("友盟推送授权成功回调出错",e);
        }

    }

    @Override
    public void onError(SHARE_MEDIA shareMedia, int i, Throwable throwable) {
        ToastUtils.showShortToast(typeName + "授权 失败");
    }

    @Override
    public void onCancel(SHARE_MEDIA shareMedia, int i) {
        ToastUtils.showShortToast(typeName + "授权 取消");
    }


    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // umShareAPI is set only in authorize after the Weibo check, so calling this first throws
        // a NullPointerException.
        umShareAPI.onActivityResult(requestCode, resultCode, data);
    }

    public interface UMAuthorizeListener {
        void authorizeSuccess(BindAccountBean bean);
    }
}
