/*
 * Shows one fixed policy web page in a WebView with JavaScript and DOM storage on and caching off.
 * The back row closes the screen. Any download from the page opens in another app through an
 * ACTION_VIEW intent.
 */
package com.dj.zfwx.client.activity.dianvideo.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.util.AndroidUtil;

public class RenewRuleWebNewsActivity extends AppCompatActivity {
    private ImageView yinsi_fanhui;
    private WebView yinsi_webview;
    private RelativeLayout yinsi_back_rela;

    /**
     * Call this after setContentView, because the views come from that layout.
     */
    private void initView(){
        yinsi_fanhui = (ImageView)findViewById(R.id.yinsi_fanhui);
        yinsi_webview = (WebView)findViewById(R.id.yinsi_webview);

        yinsi_back_rela = (RelativeLayout)findViewById(R.id.yinsi_back_rela);
        // The listener is on the row rather than on yinsi_fanhui, so the whole row acts as the
        // back button.
        yinsi_back_rela.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        android.webkit.WebSettings settings = yinsi_webview.getSettings();
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setJavaScriptEnabled(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDomStorageEnabled(true); //使用localStorage则必须打开
        settings.setAllowFileAccess(true);
        settings.setAllowFileAccessFromFileURLs(true);
        settings.setAllowUniversalAccessFromFileURLs(true);
        settings.setAppCacheEnabled(true);//设置缓存可用
        settings.setAllowContentAccess(true);
        // With LOAD_NO_CACHE set below, nothing is reused, and every open fetches the page again.
        yinsi_webview.clearCache(true);//清除缓存

        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        // With this client set, tapped links stay in this WebView instead of going to a browser.
        yinsi_webview.setWebViewClient(new WebViewClient() {
        });
        yinsi_webview.setVerticalScrollBarEnabled(false);
        yinsi_webview.loadUrl("https://m.learning-portal.example/Policy.html");
        // Downloads are routed to MyDownLoadListener.
        yinsi_webview.setDownloadListener(new MyDownLoadListener(RenewRuleWebNewsActivity.this));

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_renew_rule_web);
        AndroidUtil.setStatusBar(this, R.color.color_2932e1);

        initView();
    }

    /**
     * An inner class that stores the activity context passed in and launches the viewer with it.
     */
    public class MyDownLoadListener implements android.webkit.DownloadListener {
        private Context mContext;

        public MyDownLoadListener(Context context) {
            mContext = context;
        }

        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            Uri webPageUrl = Uri.parse(url);
            // Only the URL is forwarded to another app. When none can open it, startActivity
            // throws ActivityNotFoundException.
            Intent intent = new Intent(Intent.ACTION_VIEW,webPageUrl);
            mContext.startActivity(intent);
        }
    }
}
