/*
 * Shows the terms-of-service web page in a WebView full screen, with a back bar that closes the
 * activity. The page is loaded over the network each time the activity opens.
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

public class ServiceTermActivity extends ParentActivity {

    private RelativeLayout yinsi_back_rela;
    private WebView wv;
    private ImageView yinsi_fanhui;


    private void initView() {
        yinsi_fanhui = findViewById(R.id.yinsi_fanhui);
        wv = findViewById(R.id.wv);
        yinsi_back_rela = findViewById(R.id.yinsi_back_rela);
        yinsi_back_rela.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // JavaScript and DOM storage are enabled so the page's scripts and local storage can run.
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
        // Clearing the cache and using LOAD_NO_CACHE makes each opening fetch the current page
        // instead of a stored copy.
        wv.clearCache(true);// 启动清除缓存
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);


        // An empty WebViewClient keeps link navigation inside this WebView instead of handing it
        // to an external browser.
        wv.setWebViewClient(new WebViewClient() {
        });
        wv.setVerticalScrollBarEnabled(false);// 取消垂直滚动条

        wv.loadUrl("https://m.courseapp.example/appTOS.html");
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_serviceterm);
        // Called with no color argument, unlike the other screens, which pass one.
        AndroidUtil.setStatusBar(this);
        initView();
    }
}
