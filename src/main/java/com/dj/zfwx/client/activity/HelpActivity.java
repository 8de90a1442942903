/*
 * Shows the help page in a WebView under the standard top bar, with a visible back button.
 * JavaScript, zoom and offline caching are turned on.
 */
package com.dj.zfwx.client.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

public class HelpActivity extends ParentActivity {
	private static final String TAG = "HelpActivity";

	private WebView mWebView;

	/**
	 * Must run after setContentView, because it looks up the top bar and the WebView in the
	 * inflated layout.
	 */
	void initUI() {
		super.setTopBar();
		backBtn.setVisibility(View.VISIBLE);
		setMidTitles(R.string.set_help);

		mWebView = (WebView) findViewById(R.id.help_webview);
		WebSettings webSettings = mWebView.getSettings();
		// A wide viewport together with overview mode scales the page to fit the screen width.
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setBuiltInZoomControls(true);
		// 设置可以支持缩放
		webSettings.setSupportZoom(true);
		// support offline
        webSettings.setAppCacheEnabled(true);
        // Database and DOM storage, together with the app cache above, let the page keep data
        // offline. LOAD_DEFAULT uses cached copies while they are still valid.
        webSettings.setDatabaseEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);

		mWebView.loadUrl("https://m.eduapp.example/jgk/help/help.html");
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		Log.i(TAG, "onCreate");
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_help);
		
		
		
		initUI();
	}
}
