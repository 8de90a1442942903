/*
 * Shows the authorization service agreement as a web page inside a WebView, with a back row that
 * closes the screen.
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

/**
 * 授权服务协议
 */
public class AuthorizeAgreementActivity extends ParentActivity {
    /**
     * Looked up in initView but given no listener; the back click is handled by yinsi_back_rela.
     */
    private ImageView yinsi_fanhui;
    private WebView wv;
    private RelativeLayout yinsi_back_rela;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_authorizeagreement);
        AndroidUtil.setStatusBar(this);
        initView();
    }

    //界面的初始化操作
    private void initView() {
        yinsi_fanhui = findViewById(R.id.yinsi_fanhui);
        wv = findViewById(R.id.wv);
        yinsi_back_rela = findViewById(R.id.yinsi_back_rela);
        // Tapping the back row only finishes the activity, which returns to whichever screen
        // opened it.
        yinsi_back_rela.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        WebSettings mWebSettings = wv.getSettings();
        mWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);//允许JS自动打开窗口
        mWebSettings.setJavaScriptEnabled(true);//支持js交互
        mWebSettings.setLoadWithOverviewMode(true);//自适应屏幕
        mWebSettings.setDomStorageEnabled(true);
        mWebSettings.setAllowFileAccess(true);// 允许访问文件
        mWebSettings.setAllowFileAccessFromFileURLs(true);
        mWebSettings.setAllowUniversalAccessFromFileURLs(true);
        mWebSettings.setAppCacheEnabled(true);
        mWebSettings.setAllowContentAccess(true);//设置是否允许WebView使用内容URL访问。
        // Clearing the cache and then using LOAD_NO_CACHE makes each opening fetch the agreement
        // from the network rather than from a stored copy.
        wv.clearCache(true);
        mWebSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // An empty WebViewClient keeps links clicked in the page loading inside this WebView
        // instead of handing them to another app.
        wv.setWebViewClient(new WebViewClient() {
        });
        wv.setVerticalScrollBarEnabled(false);//垂直不显示滚动条
        wv.loadUrl("https://m.courses.example/authorize.html");
    }
}
