/*
 * Shows the privacy-policy page in a full-screen WebView with JavaScript and DOM storage enabled
 * and caching turned off. Download links are handed to an ACTION_VIEW intent. onCreate sets the
 * layout and status bar before initView looks up the views, sets the back handler and loads the
 * page.
 */
package com.dj.zfwx.client.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dj.zfwx.client.util.AndroidUtil;

/*
隐私政策页面
 */
public class YinSiActivity extends ParentActivity {

    private ImageView yinsi_fanhui;
    private WebView yinsi_webview;
    private RelativeLayout yinsi_back_rela;

    /* 初始化view(控件) */
    private void initView() {
        yinsi_fanhui = findViewById(R.id.yinsi_fanhui);
        yinsi_webview = findViewById(R.id.yinsi_webview);
        yinsi_back_rela = findViewById(R.id.yinsi_back_rela);

        // The whole back area finishes the activity, not just the icon inside it.
        yinsi_back_rela.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                YinSiActivity.this.finish();
            }
        });

        WebSettings settings = yinsi_webview.getSettings();
        // 允许JavaScript自动打开窗口
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        // 设置WebView是否支持JavaScript
        settings.setJavaScriptEnabled(true);
        // 缩放至屏幕的大小
        settings.setLoadWithOverviewMode(true);
        // 设置启用或禁用文档存储API
        settings.setDomStorageEnabled(true);
        // 用于设置启用或禁用文件访问,允许WebView使用File协议。
        settings.setAllowFileAccess(true);
        // 设置是否允许通过file url加载的Javascript读取其他的本地文件
        settings.setAllowFileAccessFromFileURLs(true);
        // 设置是否允许通过file url加载的Javascript读取全部资源(包括文件,http,https)
        settings.setAllowUniversalAccessFromFileURLs(true);
        // 设置是否启用应用程序缓存API
        settings.setAppCacheEnabled(true);
        // 设置是否可以使用Content URL访问
        settings.setAllowContentAccess(true);
        // Clearing the cache and choosing LOAD_NO_CACHE makes every visit fetch the page from the
        // network instead of showing a stored copy.
        yinsi_webview.clearCache(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // An empty WebViewClient keeps link navigation inside this WebView instead of handing it
        // to an external browser.
        yinsi_webview.setWebViewClient(new WebViewClient() {
        });
        // 隐藏滚动条
        yinsi_webview.setVerticalScrollBarEnabled(false);

        // Loaded after all settings are applied, so they already hold for the first page; the
        // download listener set next applies to later downloads.
        yinsi_webview.loadUrl("https://m.app-site.example/Policy.html");
        // 下载监听
        yinsi_webview.setDownloadListener(new MyDownLoadListener(this));
    }

    /**
     * Opens each download URL through whichever app handles ACTION_VIEW; user agent, disposition,
     * MIME type and length are not used.
     */
    public class MyDownLoadListener implements DownloadListener {

        private Context mContext;

        public MyDownLoadListener(Context context) {
            this.mContext = context;
        }

        @Override
        public void onDownloadStart(String url, String userAgent,
                                    String contentDisposition, String mimetype, long contentLength) {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            mContext.startActivity(intent);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_yin_si);
        // Applied after setContentView so the status bar styling acts on the inflated window.
        AndroidUtil.setStatusBar(this);
        initView();
    }
}
