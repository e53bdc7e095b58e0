package com.example.qsd.edictionary.module.web;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.example.qsd.edictionary.R;
import com.example.qsd.edictionary.config.UrlString;
import com.example.qsd.edictionary.module.base.BaseActivity;

/**
 * The partner schools near the user: the merchants H5 page for the position in extras
 * "longitude" and "latitude" (doubles, from the discover tab's location fix).
 */
public class SchoolActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_school);
        double longitude = getIntent().getDoubleExtra("longitude", 0);
        double latitude = getIntent().getDoubleExtra("latitude", 0);
        ((TextView) findViewById(R.id.tv_title)).setText("合作机构");
        findViewById(R.id.iv_left_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        WebView webView = (WebView) findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        // MERCHANTS ends with "?", so the query follows directly.
        webView.loadUrl(UrlString.H5Api.MERCHANTS + "longitude=" + longitude + "&latitude=" + latitude);
    }
}
