/*
 * Shows a guide web page in a full-screen WebView under a white status bar. Two different views,
 * the register text and the back bar, both close the activity. WebView setup matches the terms
 * screen: scripts and storage enabled, and the page fetched fresh each time it opens.
 */
package com.dj.zfwx.client.activity.fullsetcourses.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dj.zfwx.client.activity.ParentActivity;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.fullsetcourses.util.StatusBarUtils;
import com.dj.zfwx.client.util.AndroidUtil;

public class SocietyAccountAskActivity extends ParentActivity {

    private LinearLayout oftenback_lin;
    private WebView wv;

    private void initView() {
        wv = findViewById(R.id.wv);
        TextView regist_tv = findViewById(R.id.regist_tv);
        oftenback_lin = findViewById(R.id.oftenback_lin);
        // Both handlers only call finish, so either view returns to the previous screen.
        regist_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        oftenback_lin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Same settings as the terms page: JavaScript, DOM storage and file/content access are on
        // so the page and its scripts can run.
        WebSettings settings = wv.getSettings();
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setJavaScriptEnabled(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setAllowFileAccessFromFileURLs(true);
        settings.setAllowUniversalAccessFromFileURLs(true);
        settings.setAppCacheEnabled(true);
        settings.setAllowContentAccess(true);
        // The cache is cleared and caching is turned off, so each visit loads the page fresh from
        // the network.
        wv.clearCache(true);// 启动清除缓存
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);


        // The empty client keeps links inside this WebView.
        wv.setWebViewClient(new WebViewClient() {
        });
        wv.setVerticalScrollBarEnabled(false);// 取消垂直滚动条

        wv.loadUrl("https://m.courseapp.example/appguild.html");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_societyaccountask);
        // Dark status-bar text is set before the status bar is colored white, keeping the bar's
        // text readable.
        StatusBarUtils.setTextDark(this, true);
        AndroidUtil.setStatusBar(this, R.color.white);
        // Views are looked up only after setContentView has inflated the layout, so initView must
        // run last.
        initView();
    }
}
