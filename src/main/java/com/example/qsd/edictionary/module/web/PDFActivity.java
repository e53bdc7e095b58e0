/*
 * Shows up to two web pages in one WebView. onCreate reads both URLs and the title from the
 * intent, wires the back arrow, enables JavaScript and always loads url2 first. Only when url3 is
 * non-empty does it reveal a two-tab bar, whose listener swaps the WebView between url2 at
 * position 0 and url3 at position 1.
 */
package com.example.qsd.edictionary.module.web;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.example.qsd.edictionary.R;
import com.example.qsd.edictionary.module.base.BaseActivity;
import com.example.qsd.edictionary.utils.StringUtil;

/**
 * A lit subject of the home grid: its H5 pages under the subject title (extra "title"). Extra
 * "url2" is the senior high page; when "url3" (junior high) is given too, two tabs switch between
 * them. Extra "classId" is the subject id.
 */
public class PDFActivity extends BaseActivity {

    private WebView mWebView;
    /**
     * mUrl2 and mUrl3 are fields so that the tab listener, which runs after onCreate returns, can
     * still read them.
     */
    private String mUrl2;
    private String mUrl3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf);
        mUrl2 = getIntent().getStringExtra("url2");
        mUrl3 = getIntent().getStringExtra("url3");
        ((TextView) findViewById(R.id.tv_title)).setText(getIntent().getStringExtra("title"));
        findViewById(R.id.iv_left_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mWebView = (WebView) findViewById(R.id.web_view);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebViewClient(new WebViewClient());
        if (StringUtil.isNotEmpty(mUrl3)) {
            TabLayout tabLayout = (TabLayout) findViewById(R.id.tab_pdf);
            tabLayout.setVisibility(View.VISIBLE);
            // Both tabs are added before the listener is attached, so the automatic selection of
            // the first tab triggers no load; url2 is loaded explicitly below instead.
            tabLayout.addTab(tabLayout.newTab().setText("高中"));
            tabLayout.addTab(tabLayout.newTab().setText("初中"));
            tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    // Position 0 is the first tab added, so selecting it loads url2 and selecting
                    // the second tab loads url3; reselecting the current tab does nothing.
                    mWebView.loadUrl(tab.getPosition() == 0 ? mUrl2 : mUrl3);
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {

                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });
        }
        mWebView.loadUrl(mUrl2);
    }
}
