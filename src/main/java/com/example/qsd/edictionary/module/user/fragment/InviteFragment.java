/*
 * Shows an invitation web page for the signed-in user and opens a share board when that page asks
 * for it. onCreateView builds the view once and uses the stored userPhone in both the page URL and
 * the later share link. initView then loads the page with a JavaScript bridge, while initData
 * fetches the share texts. The page calls the bridge, which switches to the UI thread and runs
 * showShare; that call does nothing until the share data has arrived. umShareListener reports each
 * share outcome as a toast and an analytics event, and onDestroy detaches the WebView callbacks.
 */
package com.example.qsd.edictionary.module.user.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.example.qsd.edictionary.R;
import com.example.qsd.edictionary.config.EvenUtil;
import com.example.qsd.edictionary.config.UrlString;
import com.example.qsd.edictionary.data.observer.DRRequestObserver;
import com.example.qsd.edictionary.module.base.BaseFragment;
import com.example.qsd.edictionary.module.main.bean.ShareBean;
import com.example.qsd.edictionary.module.user.view.InviteView;
import com.example.qsd.edictionary.net.NetControllerFactory;
import com.example.qsd.edictionary.net.controller.base.CommonController;
import com.example.qsd.edictionary.utils.AnalyticsUtil;
import com.example.qsd.edictionary.utils.ProgressManager;
import com.example.qsd.edictionary.utils.SPUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.shareboard.ShareBoardConfig;

/**
 * 邀请好友fragment
 */
public class InviteFragment extends BaseFragment {


    private CommonController mController;
    private InviteView mView;
    private String mInvitationUrl;
    /**
     * Set only from a non-null share info response and null until then, which keeps showShare
     * inert.
     */
    private ShareBean mShareBean;
    private View rootView;
    private String userPhone;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The view and its setup are built only on the first call; later calls reuse the same
        // WebView and page instead of reloading.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_invite, container, false);
            mController = NetControllerFactory.getInstance().getCommonController();
            mView = new InviteView(this, rootView);
            userPhone = SPUtils.getUserInfo().getStringValue("userPhone");
            // The phone is appended directly onto the H5 invitation base URL.
            mInvitationUrl= UrlString.H5Api.INVITATION+userPhone;
            initView();
            initData();
        }
        ViewGroup parent = (ViewGroup) rootView.getParent();

        // A cached view may still belong to the previous container, and Android throws when adding
        // a view that already has a parent.
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    private void initData() {
        // Requests share info with the argument 1. This response and the page load callbacks both
        // close the progress dialog that initView opened.
        mController.getShareInfo(1, ShareBean.class).subscribe(new DRRequestObserver<ShareBean>(){
            @Override
            public void handleData(ShareBean shareBean) {
                super.handleData(shareBean);
                ProgressManager.closeProgressDialog();
                if (shareBean != null) {
                    mShareBean=shareBean;
                }
            }

        });

    }


    private void initView() {
        ProgressManager.showProgressDialog(getActivity());
        //启用支持javascript
        mView.webView.getSettings().setJavaScriptEnabled(true);
        // Page scripts reach the bridge under the name "index", e.g. index.andr_out_invite().
        mView.webView.addJavascriptInterface(new JavaScriptInterface(), "index");
        mView.webView.setWebChromeClient(new WebChromeClient());
        mView.webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                ProgressManager.closeProgressDialog();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // The dialog is closed as soon as loading starts, not only when it finishes.
                ProgressManager.closeProgressDialog();
            }

        });

        mView.webView.loadUrl(mInvitationUrl);
    }


    public void showShare() {
        // Without share data, for example before the request returns or after it failed, a call
        // from the page has no effect.
        if (mShareBean != null) {
            ShareBoardConfig config = new ShareBoardConfig();
            config.setShareboardPostion(ShareBoardConfig.SHAREBOARD_POSITION_BOTTOM);
            config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_CIRCULAR);
            config.setCancelButtonVisibility(true);

            new ShareAction(getActivity())
                    .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.QQ,SHARE_MEDIA.QZONE,SHARE_MEDIA.WEIXIN_CIRCLE)
                    .withTitle(mShareBean.getTitle())
                    .withText(mShareBean.getContent())
                    .withTargetUrl(mShareBean.getUrl()+"?userPhone="+userPhone)
                    .withMedia(new UMImage(getActivity(), R.mipmap.logo))
                    .setCallback(umShareListener).open();

        }
    }

    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(getActivity(), platform + " 分享成功啦", Toast.LENGTH_SHORT).show();
            // Each outcome logs event "1040" with the platform's enum name and isShareSuccess set
            // to "0" on success, "1" on error and "2" on cancel.
            EvenUtil evenUtil = EvenUtil.getInstance().putParam("isShareSuccess", "0")
                    .putParam("sharePlatform", platform.name());
            AnalyticsUtil.analyticsEvent(mActivity, "1040", evenUtil.build());
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(getActivity(), platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
            if (t != null) {
                Log.d("throw", "throw:" + t.getMessage());
            }
            EvenUtil evenUtil = EvenUtil.getInstance().putParam("isShareSuccess", "1")
                    .putParam("sharePlatform", platform.name());
            AnalyticsUtil.analyticsEvent(mActivity, "1040", evenUtil.build());
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(getActivity(), platform + " 分享取消了", Toast.LENGTH_SHORT).show();
            EvenUtil evenUtil = EvenUtil.getInstance().putParam("isShareSuccess", "2")
                    .putParam("sharePlatform", platform.name());
            AnalyticsUtil.analyticsEvent(mActivity, "1040", evenUtil.build());
        }
    };


    @Override
    public void onDestroy() {
        super.onDestroy();
        mView.webView.setWebChromeClient(null);
        mView.webView.setWebViewClient(null);
        mView.webView.getSettings().setJavaScriptEnabled(false);
        // Passing true also clears the disk cache, not just the memory cache.
        mView.webView.clearCache(true);
    }


    private class JavaScriptInterface {

        public JavaScriptInterface() {

        }


        /**
         * 分享
         */
        @JavascriptInterface
        public void andr_out_invite() {
            // Methods called from JavaScript run on a WebView background thread, so the share
            // board is opened on the UI thread.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showShare();
                }
            });

        }


    }
}
