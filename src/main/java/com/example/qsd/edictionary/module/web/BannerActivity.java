/*
 * A web screen whose URL and title come from intent extras. onCreate binds the views with
 * ButterKnife, shows the title, turns the right-hand icon into a share button and loads the page
 * with JavaScript enabled. Tapping the icon opens a share panel for the same URL and title, with
 * the app logo as the image, and reports the outcome in a toast. The back arrow finishes the
 * activity. The share handler reads mUrl and mTitle, so it relies on onCreate having run.
 */
package com.example.qsd.edictionary.module.web;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.qsd.edictionary.R;
import com.example.qsd.edictionary.module.base.BaseActivity;
import com.example.qsd.edictionary.utils.ToastUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

/**
 * Shows the web page given as extra "banner" under the title from extra "title" (banners, pushes,
 * agreements, help, testimonials). The right icon shares the page; back closes the screen. The
 * optional "analyticsPageId" is read by BaseActivity.
 */
public class BannerActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_right_operation)
    ImageView ivRightOperation;
    @BindView(R.id.web_view)
    WebView webView;

    /**
     * Kept from the intent so that sharing sends the same page that was loaded; both are null when
     * the extra is absent.
     */
    private String mUrl;
    private String mTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_banner);
        // Must follow setContentView, since the bound ids live in that layout and required
        // bindings throw when a view is missing.
        ButterKnife.bind(this);
        mUrl = getIntent().getStringExtra("banner");
        mTitle = getIntent().getStringExtra("title");
        tvTitle.setText(mTitle);
        ivRightOperation.setImageResource(android.R.drawable.ic_menu_share);
        ivRightOperation.setVisibility(View.VISIBLE);
        webView.getSettings().setJavaScriptEnabled(true);
        // Links open inside this WebView rather than in a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(mUrl);
    }

    @OnClick(R.id.iv_right_operation)
    public void onIvRightOperationClicked() {
        // The panel offers only the four platforms listed, and shares the page URL with the title
        // as both the heading and the text.
        new ShareAction(this)
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE)
                .withTitle(mTitle)
                .withText(mTitle)
                .withTargetUrl(mUrl)
                .withMedia(new UMImage(this, R.mipmap.logo))
                .setCallback(new UMShareListener() {
                    @Override
                    public void onResult(SHARE_MEDIA platform) {
                        // Each of the three callbacks toasts the platform name followed by a short
                        // success, failure or cancel notice.
                        ToastUtils.showShortToast(platform + " 分享成功啦");
                    }

                    @Override
                    public void onError(SHARE_MEDIA platform, Throwable t) {
                        ToastUtils.showShortToast(platform + " 分享失败啦");
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA platform) {
                        ToastUtils.showShortToast(platform + " 分享取消了");
                    }
                }).open();
    }

    @OnClick(R.id.iv_left_back)
    public void onIvLeftBackClicked() {
        finish();
    }
}
