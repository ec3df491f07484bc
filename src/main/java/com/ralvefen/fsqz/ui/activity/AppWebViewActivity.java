package com.ralvefen.fsqz.ui.activity;

import android.annotation.SuppressLint;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ralvefen.fsqz.R;
import com.ralvefen.fsqz.ui.base.BaseActivity;
import com.ralvefen.fsqz.ui.base.BasePresenter;

/**************
 * 类描述：H5 页面，地址在 "url" 中；头部返回键关闭本页
 *************/
public class AppWebViewActivity extends BaseActivity {

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_app_web_view;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void initView() {
        WebView webView = findViewById(R.id.web_view);
        // The H5 pages are script-driven single pages that keep state in local storage.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // Links open inside this WebView, not in a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
