/*
 * Opens the web address passed in the "hyperlink" intent extra inside a full-screen WebView.
 * onCreate sets the layout and status bar, then initIntent reads the extra and calls initView only
 * when an intent exists. initView binds the views, configures the WebView and loads the address
 * last, after all settings are in place. Tapping the hyperlink_rela container closes the screen.
 */
package com.dj.zfwx.client.activity.djyunshouye.newscan;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dj.zfwx.client.activity.ParentActivity;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.util.AndroidUtil;

public class HyperLinkActivity extends ParentActivity {
    private RelativeLayout hyperlink_rela;
    WebView hyperlink_webview;
    ImageView hyperlink_fanhui;
    /**
     * Address read from the intent extra; it stays null if the extra is absent and is passed to
     * loadUrl as it is.
     */
    String hyperlink;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hyper_link);
        AndroidUtil.setStatusBar(this);
        initIntent();
    }

    private void initIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            hyperlink = intent.getStringExtra("hyperlink");
            System.out.println("hyperlink: " + hyperlink);
            initView();
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initView() {
        hyperlink_webview = (WebView) findViewById(R.id.hyperlink_webview);
        hyperlink_fanhui = (ImageView) findViewById(R.id.hyperlink_fanhui);
        hyperlink_rela = (RelativeLayout) findViewById(R.id.hyperlink_rela);
        // A tap anywhere on hyperlink_rela finishes the activity; hyperlink_fanhui gets no
        // listener of its own here.
        hyperlink_rela.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HyperLinkActivity.this.finish();
            }
        });

        WebSettings settings = hyperlink_webview.getSettings();
        // 设置支持Js,将Js的弹窗打开
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setJavaScriptEnabled(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setAppCacheEnabled(true);
        settings.setAllowContentAccess(true);
        settings.setBuiltInZoomControls(false);
        /**
         *              用WebView显示图片，可使用这个属性让图片自适应屏幕
         */
        /**自适应屏幕*/
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        /**网页图片自适应*/
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        DisplayMetrics m = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(m);
        // Maps the three classic screen densities to a default zoom: 120 dpi gives CLOSE, 160
        // gives MEDIUM and 240 gives FAR. Any other density, such as 320 or 480, keeps the
        // WebView's default zoom.
        int density = m.densityDpi;
        if (density == 120) {
            settings.setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
        } else if (density == 160) {
            settings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        } else if (density == 240) {
            settings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        }
        // An empty WebViewClient is enough to keep link clicks inside this WebView instead of
        // handing them to an external browser.
        hyperlink_webview.setWebViewClient(new WebViewClient() {
        });

        hyperlink_webview.setVerticalScrollBarEnabled(false);
        hyperlink_webview.loadUrl(hyperlink);
    }
}
