/*
 * Opens a full-screen page that loads one fixed instructions URL in a WebView, with a bold title
 * and a back area that finishes the activity. initView enables JavaScript, DOM storage and file
 * and content access, sets no-cache mode and clears the cache before loading.
 */
package com.dj.zfwx.client.activity.fullsetcourses.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dj.zfwx.client.activity.ParentActivity;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.util.AndroidUtil;

public class OperateInstructionActivity extends ParentActivity {
    private ImageView yinsi_fanhui;
    private RelativeLayout yinsi_back_rela;
    private WebView wv;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_operateinstruction);
        AndroidUtil.setStatusBar(this);//设定状态栏的背景颜色
        initView();
    }
    private void initView(){
        TextView wv_title_tv = (TextView)findViewById(R.id.wv_title_tv);
        yinsi_fanhui = (ImageView)findViewById(R.id.yinsi_fanhui);
        wv = (WebView)findViewById(R.id.wv);
        yinsi_back_rela = (RelativeLayout)findViewById(R.id.yinsi_back_rela);
        wv_title_tv.getPaint().setFakeBoldText(true);
        yinsi_back_rela.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // 设置启用支持javascript
        final WebSettings websettings = wv.getSettings();
        websettings.setJavaScriptCanOpenWindowsAutomatically(true);
        websettings.setJavaScriptEnabled(true);

        websettings.setLoadWithOverviewMode(true);

        websettings.setDomStorageEnabled(true);
        websettings.setAllowContentAccess(true); // 是否可访问 Content Provider 的资源，默认值 true
        websettings.setAllowFileAccess(true);    // 是否可访问本地文件，默认值 true
        websettings.setAllowFileAccessFromFileURLs(true);
        websettings.setAllowUniversalAccessFromFileURLs(true);
        websettings.setAppCacheEnabled(true);
        // LOAD_NO_CACHE together with clearCache(true) makes each opening fetch the page from the
        // network instead of using stored copies.
        websettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        wv.clearCache(true);
        wv.setWebViewClient(new WebViewClient() { //调用WebClient加载，不会调用系统的浏览器加载页面
        });
        wv.setVerticalScrollBarEnabled(false);// 去掉滚动条
        // Loaded last so that every setting above applies to the first request.
        wv.loadUrl("https://m.edu-site.example/htGuidepage.html");
    }
}
