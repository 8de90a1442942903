/*
 * Shows one news item: the title and time come from the launching intent, and the body is fetched
 * by id through NewsManager. The reply's HTML is first rendered as text only, then a worker thread
 * downloads every <img> source into hashMap. It then re-renders the HTML with imgGetter, which
 * takes drawables from that cache, and posts the result back to the handler to replace the text.
 * The progress dialog opened in detail() is closed when that post runs, or when the worker fails.
 */
package com.dj.zfwx.client.activity;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.dj.zfwx.client.util.AndroidUtil;

import app.db.JsonCache;
import app.callback.ResponseCallback;
import app.api.NewsManager;

import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;

import org.json.JSONObject;

public class NewsDetailActivity extends ParentActivity {

	private static final String TAG = "NoticeDetailActivity";
	
	private TextView titleTextView; // 标题
	private TextView timeTextView; // 时间
	private TextView contentTextView; // 正文

	private String id;
	private String title; // 标题
	private String time; // 时间
	private String content; // 正文
	private String section;
	/**
	 * Image cache keyed by the exact src string. getContentImgs fills it on the worker thread,
	 * imgGetter reads entries and removes them, and onDestroy clears whatever is left.
	 */
	private HashMap<String, Drawable> hashMap = new HashMap<String, Drawable>();

	private final String NEWDETAIL_ID = "newdetail_id";
	
	/**
	 * Only id is saved; title, time and section are not.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		outState.putString(NEWDETAIL_ID, id);
		super.onSaveInstanceState(outState);
	}

	/**
	 * Intent extras win. Saved state is read only when the intent carries no extras, and then only
	 * id comes back.
	 */
	void initInstance(Bundle savedInstanceState) {
		if (getIntent().getExtras() != null) {
			id = getIntent().getStringExtra("NEWSID");
			title = getIntent().getStringExtra("NEWSTITLE");
			time = getIntent().getStringExtra("NEWSTIME");
			section = getIntent().getStringExtra("NEWSSTATE");
		} else if (null != savedInstanceState) {
			id = savedInstanceState.getString(NEWDETAIL_ID);
		}
	}

	void initUI() {
		super.setTopBar();
		super.backBtn.setVisibility(View.VISIBLE);
		super.setMidTitles(R.string.news_detail_title);
		titleTextView = (TextView) findViewById(R.id.noticedetail_title);
		timeTextView = ((TextView) findViewById(R.id.news_view_time));
		contentTextView = (TextView) findViewById(R.id.noticedetail_content);
		titleTextView.setText(title);
		timeTextView.setText(time);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		Log.i(TAG, "onCreate");
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_newdetail);
		initInstance(savedInstanceState);
		initUI();
		// isCache is false here, so this request never writes to JsonCache.
		detail(id, section, false);
	}

	@Override
	public void onDataReady() {
		// Renders without an image getter, so the text shows at once while images are still
		// loading.
		contentTextView.setText(Html.fromHtml(content));
		contentTextView.setMovementMethod(LinkMovementMethod.getInstance());
		// URL.openStream blocks, so the downloads run on a separate thread.
		new Thread(new Runnable() {

			@Override
			public void run() {
				getContentImgs(content);
			}
		}).start();
	}

	/**
	 * Called by Html.fromHtml once for each <img>. It uses the cached drawable, or downloads it if
	 * absent, and scales it to the screen's layout width less 24dp. Height keeps the aspect ratio.
	 */
	private Html.ImageGetter imgGetter = new Html.ImageGetter() {
		public Drawable getDrawable(String source) {
			try {
				
				Drawable drawable = hashMap.get(source);
				if (drawable == null) {
					URL url = new URL(source);
					InputStream in = url.openStream();
					try {
						drawable = Drawable.createFromStream(in, ""); // 获取网路图片
					} finally {
						in.close();
					}
				}
				// The entry is removed once it is used, so the same src appearing twice is
				// downloaded again for its second use.
				hashMap.remove(source);
				// Example: if the layout width is 1080 and 24dp is 72px, dw is 1008. A 600x400
				// image then gets dh = 400*1008/600 = 672.
				int dw = AndroidUtil.getLayoutWidth(NewsDetailActivity.this)
						- AndroidUtil.dip2px(NewsDetailActivity.this, 24.0F);
				int dh = (drawable.getIntrinsicHeight() * dw) / drawable.getIntrinsicWidth();
				
				drawable.setBounds(0, 0, dw, dh);
				return drawable;
			} catch (Exception e) {
				// Any failure, including a bad URL or a stream that does not decode, yields a
				// zero-size drawable that draws nothing.
				return new Drawable(){

					@Override
					public void draw(Canvas canvas) {
						
					}

					@Override
					public void setAlpha(int alpha) {
						
					}

					@Override
					public void setColorFilter(ColorFilter cf) {
						
					}

					@Override
					public int getOpacity() {
						return 0;
					}
					
				};// 加载失败时返回空白图片
			}
		}
	};

	private void getContentImgs(String content) {
		try {
			if (null != content && content.length() > 0) {
				// Example: "<p>a<img src=\"a.png\"/>" splits into "<p>a" and " src=\"a.png\"/>".
				// Only the second piece has src=", and it yields "a.png".
				String[] contentStr = content.split("<img");
				if (contentStr.length > 0) {
					for (int i = 0; i < contentStr.length; i++) {
						if (contentStr[i].indexOf("src=\"") != -1) {
							try {
								// index is the closing quote after the value. The substring
								// between the opening quote and index is the URL.
								int index = contentStr[i].indexOf("\"", contentStr[i].indexOf("src=\"") + "src=\"".length());
								String url_s = contentStr[i]
										.substring(contentStr[i].indexOf("src=\"") + "src=\"".length(),index);
								URL url = new URL(url_s);
								InputStream in = url.openStream();
								Drawable drawable;
								try {
									drawable = Drawable.createFromStream(in, "");
								} finally {
									in.close();
								}
								// A repeated src overwrites the earlier download, so the cache
								// holds one drawable per distinct URL.
								if (hashMap.get(url_s) != null) {
									hashMap.remove(url_s);
								}
								hashMap.put(url_s, drawable);
							} catch (Exception e) {
								e.printStackTrace();
							}

						}
					}
				}
			}
			// Parsing here on the worker thread means imgGetter's fallback downloads also stay off
			// the main thread.
			final Spanned text = Html.fromHtml(content, imgGetter, null);

			// Views are touched only inside this posted runnable, which runs on the handler's
			// thread.
			getHandle().post(new Runnable() {
				public void run() {
					cancelProgressBarDialog();
					contentTextView.setText(text);
				}
			});
		} catch (Exception e) {
			cancelProgressBarDialog();
			e.printStackTrace();
		}
	}

	void detail(String newsId, String newsState,boolean isCache) {
		showProgressBarDialog(R.id.noticedetail_view_all);
		new NewsManager().newsDetail(newsId,
				section, isCache, new ResponseCallback() {

					@Override
					public void handleError(int errorCode) {
						Log.e(TAG, "\t Error code: " + errorCode);
						getHandle().sendEmptyMessage(10001);
					}

					@Override
					public void handleResponse(JSONObject jsonObject) {
						// A reply with no ret field counts as 0, the success path.
						final int ret = jsonObject.optInt("ret", 0);
						final String msg = jsonObject.optString("msg", "");
						setFailedMessage(ret, msg);
						// A reply is cached only when the caller asked for it, ret is 0 and the
						// object is non-empty.
						if (jsonObject.length()>0 && ret == 0 && isCache) {
							JsonCache.put("v3/news/detail.json", jsonObject);
						}
						
						if (ret == 0) {
							Log.i(TAG, "\t start to parse jdata");
							try {
								content = jsonObject.optString("content", "");
								// Message 3490 is sent only after content is set. Failures send
								// 10001, and a non-zero ret sends 10002.
								getHandle().sendEmptyMessage(3490);
							} catch (Exception e) {
								e.printStackTrace();
								getHandle().sendEmptyMessage(10001);
							}
						} else {
							Log.i(TAG, "\t jdata == null");
							getHandle().sendEmptyMessage(10002);
						}
					}
				});
	}

	@Override
	protected void onDestroy() {
		if (hashMap != null) {
			hashMap.clear();
		}
		// Passes the root layout to unbindDrawables after the image cache is emptied.
		unbindDrawables(findViewById(R.id.noticedetail_view_all));

		super.onDestroy();
	}
}
