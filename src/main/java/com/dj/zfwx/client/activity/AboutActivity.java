/*
 * Shows the about page: sets up the shared top bar with a back button and title, then loads a
 * fixed remote page into a web view with wide viewport, zoom, JavaScript, caching and DOM and
 * database storage enabled.
 */
package com.dj.zfwx.client.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.dj.zfwx.client.activity.R;

public class AboutActivity extends ParentActivity {
	private static final String TAG = "AboutActivity";
	
	void initUI() {
		super.setTopBar();
		backBtn.setVisibility(View.VISIBLE);
		setMidTitles(R.string.set_about);
		
		WebView webView = (WebView) findViewById(R.id.aboutus_webview);
		WebSettings settings = webView.getSettings();
			
		settings.setUseWideViewPort(true); //调整适配 
		settings.setLoadWithOverviewMode(true);
		
		settings.setJavaScriptEnabled(true); // 打开 javascript 
		settings.setBuiltInZoomControls(true); // 设置显示缩放按钮 
		settings.setSupportZoom(true); // 支持缩放 
		// webview缓存设置
		settings.setAppCacheEnabled(true);//打开缓存机制
		settings.setDatabaseEnabled(true);//开启database storage API功能
		settings.setDomStorageEnabled(true); //开启 DOM storage API 功能
		// LOAD_DEFAULT uses a cached copy while it is valid and otherwise fetches the page from
		// the network.
		settings.setCacheMode(WebSettings.LOAD_DEFAULT);
		webView.loadUrl("https://site.example/about.html");
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		Log.i(TAG, "onCreate");

		super.onCreate(savedInstanceState);
		// The layout must be set before initUI runs, because initUI looks up the web view and top
		// bar views inside it.
		setContentView(R.layout.activity_aboutus);
		initUI();
	}
}
