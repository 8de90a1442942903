/*
 * Shows the user agreement as a web page inside a WebView whose back bar closes the screen.
 */
package com.dj.zfwx.client.activity.fullsetcourses.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dj.zfwx.client.activity.ParentActivity;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.util.AndroidUtil;

public class UserAgreementActivity extends ParentActivity {
    private WebView wv;
    private ImageView yinsi_fanhui;
    private RelativeLayout yinsi_back_rela;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_useragreement);
        //设置状态栏沉侵式
        AndroidUtil.setStatusBar(UserAgreementActivity.this);
        initView();
    }
    private void initView() {
        yinsi_fanhui = (ImageView) findViewById(R.id.yinsi_fanhui);
        wv = (WebView) this.findViewById(R.id.wv);
        yinsi_back_rela = (RelativeLayout) findViewById(R.id.yinsi_back_rela);
        yinsi_back_rela.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Turns on JavaScript, window opening, DOM storage, overview layout and file and content
        // access for the loaded page.
        WebSettings webSettings = wv.getSettings();
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setAllowFileAccessFromFileURLs(true);
        webSettings.setAllowUniversalAccessFromFileURLs(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setAllowContentAccess(true);
        // Clearing the cache and choosing LOAD_NO_CACHE make each visit fetch the page from the
        // network instead of showing a stored copy.
        wv.clearCache(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // An empty WebViewClient keeps link navigation inside this WebView instead of passing it
        // to an external browser.
        wv.setWebViewClient(new WebViewClient() {
        });
        wv.setVerticalScrollBarEnabled(false);
        wv.loadUrl("https://m.coursehub.example/userAgreement.html");

    }

}
