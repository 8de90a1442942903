/*
 * Shows one web page in a WebView under a title bar, with the URL, title and an isFromFlash flag
 * taken from the starting Intent. onCreate reads those extras first, then binds views, the
 * listener, the title and the WebView settings, and only then loads the URL, so the configured
 * client handles the first load. Leaving by the top-left icon or the system back key either just
 * finishes or, when isFromFlash is set, first routes to a chat or home screen chosen by
 * application-wide state. Ten quick taps on a settings button reveal a hidden spinner.
 */
package com.dj.zfwx.client.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.dj.zfwx.client.activity.djyunshouye.util.ToastUtil;
import com.dj.zfwx.client.activity.fullsetcourses.activity.CompleteHomePageActivity;
import com.dj.zfwx.client.activity.jiangwa.JiangwaChatActivity;
import com.dj.zfwx.client.activity.taoxiaowa.TaoxiaowaChatActivity;
import com.dj.zfwx.client.util.AndroidUtil;
import com.dj.zfwx.client.util.MyApplication;

public class WebActivity extends ParentActivity {
	/**
	 * 日志Tag
	 */
	private static final String TAG = "WebActivity";

	private String mTitle;// 即将加载显示的url连接标题
	private String mUrl;// 即将加载显示的url连接
	private WebView mWvWeb;// 访问网页组件
	/**
	 * Set from the isFromFlash extra, default false; when true, leaving goes through into()
	 * instead of a plain finish.
	 */
	private boolean isFromFlash = false;
	private ImageView mIvBack;

	private TextView mTvTitle;
	/**
	 * Starts hidden; only onDisplaySettingButton makes it visible.
	 */
	private Spinner mSwitch;

	private void findView() {
		mWvWeb = (WebView) findViewById(R.id.wv_web);
		mIvBack = (ImageView) findViewById(R.id.market_top_bar_left_back);
		mTvTitle = (TextView) findViewById(R.id.market_top_bar_title_label);
		mSwitch = (Spinner) findViewById(R.id.switch_app_http);
	}

	/**
	 * Missing extras leave mUrl and mTitle null; loadWebUrl then shows the empty-address toast
	 * instead of loading anything.
	 */
	private void initData() {
		Intent intent = getIntent();
		mUrl = intent.getStringExtra("url");
		mTitle = intent.getStringExtra("title");
		isFromFlash = intent.getBooleanExtra("isFromFlash", false);
	}

	private void initStatusBar() {
		RelativeLayout rl = (RelativeLayout) findViewById(R.id.tools_bar_rl_view_bar);
		AndroidUtil.setStatusBar(this);
	}

	/**
	 * findView must run before setListener and setData, because both dereference the view fields
	 * it fills.
	 */
	private void initView() {
		initStatusBar();
		findView();
		setListener();
		setData();
		initWebView();
	}

	private void initWebView() {
		mWvWeb.setHorizontalScrollBarEnabled(true);
		mWvWeb.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
		WebSettings webSettings = mWvWeb.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setSupportMultipleWindows(true);
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		webSettings.setDomStorageEnabled(true);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webSettings.setAllowFileAccess(true);

		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);
		// 清除缓存并关闭HTTP缓存
		mWvWeb.clearCache(true);
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		webSettings.setDatabaseEnabled(true); // HTML5需要Web支持的数据库
		webSettings.setSaveFormData(true);
		webSettings.setSupportZoom(true);

		mWvWeb.setWebChromeClient(new WebChromeClient());
		mWvWeb.setWebViewClient(new WebViewClient() {
			@Override
			public void onLoadResource(WebView view, String url) {
				super.onLoadResource(view, url);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// Dismisses any open progress dialog, such as the one showLoadingProgressBar
				// shows, once a page finishes loading.
				cancelProgressBarDialog();

			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
			}

			@Override
			public void onReceivedSslError(WebView view,
										   SslErrorHandler handler, SslError error) {
				super.onReceivedSslError(view, handler, error);
			}

			// Returning false lets the WebView load every link itself, inside this same view.
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				return false;
			}
		});
	}

	/**
	 * Picks the next screen from getIsTaoxiaowa: 1 opens TaoxiaowaChatActivity, 2 opens
	 * JiangwaChatActivity, and any other value opens CompleteHomePageActivity only while
	 * isWelcomeShow is false. In every case this activity then finishes.
	 */
	private void into() {
		if (MyApplication.getInstance().getIsTaoxiaowa() == 1) {
			Intent intent = new Intent(WebActivity.this,
					TaoxiaowaChatActivity.class);
			startActivity(intent);
		} else if (MyApplication.getInstance().getIsTaoxiaowa() == 2) {
			Intent intent = new Intent(WebActivity.this,
					JiangwaChatActivity.class);
			startActivity(intent);
		} else {
			if (!MyApplication.getInstance().isWelcomeShow()) {
				startActivity(new Intent(WebActivity.this,
						CompleteHomePageActivity.class));
			}
		}
		this.finish();
	}

	/**
	 * Tests the FLAG_DEBUGGABLE bit of the application flags; any exception while reading them
	 * yields false.
	 */
	private static boolean isDebugVersion(Context ctx) {
		try {
			return (ctx.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	private void loadWebUrl() {
		if (!TextUtils.isEmpty(mUrl)) {
			Log.i(TAG, "--url:" + mUrl);
			mWvWeb.loadUrl(mUrl);
		} else {
			showToast("连接地址为空");
		}
	}

	private void setData() {
		mTvTitle.setText(mTitle);
	}

	private void setListener() {
		mIvBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (isFromFlash) {
					into();
				} else
					finish();

			}
		});
	}

	public void onBackPressed() {
		if (isFromFlash) {
			into();
		} else
			finish();
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web);
		initData();
		initView();
		loadWebUrl();
	}

	@Override
	public void onDestroy() {
		mWvWeb.reload();
		mWvWeb.stopLoading();
		mWvWeb.destroy();
		super.onDestroy();
	}

	public void showLoadingProgressBar() {
		showProgressBarDialog(R.id.rl_father);
	}

	long[] mHints = new long[10];// 初始全部为0

	/**
	 * Each tap shifts the ten stored times left by one and writes the current uptime into the last
	 * slot, so mHints[0] holds the time of the tenth-latest tap. The spinner appears when that tap
	 * was at most 2000 ms ago, meaning ten taps within two seconds. The initial zeros keep the
	 * first nine taps from triggering as long as uptime exceeds 2000 ms.
	 */
	public void onDisplaySettingButton(View v) {
		// 每次点击时，数组向前移动一位
		System.arraycopy(mHints, 1, mHints, 0, mHints.length - 1);
		// 为数组最后一位赋值
		mHints[mHints.length - 1] = SystemClock.uptimeMillis();
		if (SystemClock.uptimeMillis() - mHints[0] <= 2000) {
			ToastUtil.showToast(this, "您已连续点击【" + mHints.length + "】次了！！！");
			mSwitch.setVisibility(View.VISIBLE);
		}
	}
}
