/*
 * Single-screen web viewer: it sets its title, then loads the address passed in the launching
 * intent into a WebView.
 */
package com.king.jinduoduo.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.king.jinduoduo.R;
import com.king.jinduoduo.config.BaseActivity;

/**
 * Shows the page given by the "url" extra.
 */
public class FWebActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fweb);
        setTitleText("详情");
        WebView webView = findViewById(R.id.web_view);
        // Links open inside this screen instead of an outside browser.
        webView.setWebViewClient(new WebViewClient());
        // The url is read once, in onCreate, and nothing here loads a different address later.
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
