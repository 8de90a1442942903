/*
 * Shows one alliance news article passed in through the launching Intent. onCreate builds the
 * toolbar and views, then requests the article body from AllianceManager; the callback hands the
 * response to the handler, which parses it in onDataReadyForDetial. The body HTML is loaded into a
 * WebView. A copy with its style tags removed is turned into a Spanned on a background thread,
 * because its image getter fetches images over the network. Both the request and the conversion
 * show the progress dialog, and the handler dismisses it on the error codes.
 */
package com.dj.zfwx.client.activity.alliance;

import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dj.zfwx.client.activity.ParentActivity;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.bean.AllianceNews;
import com.dj.zfwx.client.util.AndroidUtil;

import app.api.AllianceManager;
import app.callback.ResponseCallback;

import java.io.InputStream;
import java.net.URL;

import org.json.JSONObject;

public class AllianceNewsDetailActivity extends ParentActivity {
	private static final int READY_FOR_DETAIL = 1001;
	private TextView title, content, time;
	private AllianceNews news;
	private ImageView imgView;
	private WebView webView;
	private View topBar;
	private TextView topTitle;
	private ImageView backImageView;
	private ImageView setImageView;
	private String txtString;

	private void getNewsDetail(final int cid, final boolean showFail) {
		showProgressBarDialog(R.id.activity_alliance_newsdetail);
		new AllianceManager().getNewsDetail(cid, new ResponseCallback() {
			@Override
			public void handleResponse(JSONObject response) {
				// A response without "ret" counts as success because the default is 0; any other
				// value goes to the handler as 10002.
				int ret = response.optInt("ret", 0);
				if (ret == 0) {
					try {
						// The response goes through the handler, so parsing and view updates run
						// on the thread the handler was created on, the main thread.
						Message msg = new Message();
						msg.obj = response;
						msg.what = READY_FOR_DETAIL;
						handler.sendMessage(msg);
					} catch (Exception e) {
						e.printStackTrace();
						handler.sendEmptyMessage(10001);
					}
				} else {
					Log.i("ParentActivity", "\t jdata == null");
					handler.sendEmptyMessage(10002);
				}
			}

			@Override
			public void handleError(int statusCode) {
				Log.e("ParentActivity", "\t Error code: " + statusCode);
				// Both 10001 and 10002 only dismiss the progress dialog in the handler.
				handler.sendEmptyMessage(10001);
			}
		}, showFail);
	}

	private void initView() {
		content = (TextView) findViewById(R.id.alliance_newsdetail_txt_content);
		title = (TextView) findViewById(R.id.alliance_newsdetail_txt_title);
		time = (TextView) findViewById(R.id.alliance_newsdetail_txt_time);
		imgView=(ImageView)findViewById(R.id.alliance_newsdetail_img);
		webView=(WebView)findViewById(R.id.alliance_newsdetail_wb);
		webView.setBackgroundColor(Color.parseColor("#f5f6f7"));
	}

	private void onDataReadyForDetial(Object object) {
		cancelProgressBarDialog();
		if (object == null)
			return;
		JSONObject contentData = null;
		JSONObject jdata;
		try {
			// If rebuilding the JSON fails, jdata stays null, the next optString throws,
			// contentData stays null, and the method returns.
			jdata = new JSONObject(object.toString());
		} catch (Exception e1) {
			e1.printStackTrace();
			jdata = null;
		}
		try {
			// "wqContentTxt" holds JSON encoded as a string, so it is parsed a second time before
			// its "txt" field is read.
			contentData = new JSONObject(jdata.optString("wqContentTxt"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (contentData == null)
			return;
		String rawTxt = txtString = contentData.optString("txt");
		title.setText(news.title);
		String rl = news.releaseDate;
		// Each T becomes two spaces, so a value shaped like dateTtime shows as date and time
		// separated by two spaces.
		if (rl.contains("T")) {
			rl = rl.replaceAll("T", "  ");
		}
		time.setText(rl);
		String imgurl = news.titleImg.trim();
		// Paths without "upload" anywhere get it prepended before being appended to a fixed host;
		// the image view is hidden right after the load starts.
		if (imgurl.indexOf("upload")==-1) {
			imgurl = "upload/" + imgurl;
		}
		AndroidUtil.loadNetImage("https://www.newsportal.example/" + imgurl, imgView,
				R.drawable.img_preview);
		imgView.setVisibility(View.GONE);
		txtString = AndroidUtil.deleteHtml(txtString, "style");
		txtString = AndroidUtil.deleteHtml(txtString, "STYLE");
		content.setMovementMethod(LinkMovementMethod.getInstance());
		showProgressBarDialog(R.id.activity_alliance_newsdetail);
		// Html.fromHtml calls imgGetter, which opens network streams, so conversion runs on a new
		// thread, and only setText and dismissing the dialog are posted back to the handler.
		new Thread(new Runnable() {
			@Override
			public void run() {
				final Spanned span = Html.fromHtml(txtString, imgGetter, null);
				handler.post(new Runnable() {
					@Override
					public void run() {
						content.setText(span);
						cancelProgressBarDialog();
					}
				});
			}
		}).start();
		// the web view gets the text as delivered, before the style tags are stripped
		String htmlData = "<html><head><style>img{max-width:100% !important;}</style> \n" + rawTxt
				+ "</head></html>";
		// The TextView is hidden, so the WebView is the visible body, though the Spanned is still
		// built and set on the TextView.
		content.setVisibility(View.GONE);
		webView.loadDataWithBaseURL(null, htmlData, "text/html", "utf-8", null);
		webView.setBackgroundColor(Color.parseColor("#f5f6f7"));
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebChromeClient(new WebChromeClient());
	}

	private void setToolBar(){
		topBar = findViewById(R.id.alliance_news_detail_toolbar);
		topBar.findViewById(R.id.top_bar_search_btn_rel).setVisibility(View.VISIBLE);
		topTitle = (TextView)topBar.findViewById(R.id.top_bar_title_label);
		topTitle.setVisibility(View.VISIBLE);
		topTitle.setText(R.string.alliance_news);
		backImageView = (ImageView)topBar.findViewById(R.id.top_bar_left_back);
		backImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		setImageView = (ImageView)topBar.findViewById(R.id.top_bar_btn_set_img);
		setImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_alliance_newsdetail);
		Intent intent = getIntent();
		if (intent != null) {
			news = intent.getParcelableExtra("NEWS");
		}
		// Views are set up before the request so the handler has them ready when the response
		// arrives.
		setToolBar();
		initView();
		getNewsDetail(news.contentId, false);
	}

	private final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == READY_FOR_DETAIL) {
				onDataReadyForDetial(msg.obj);
			} else if (msg.what == 10001 || msg.what == 10002) {
				cancelProgressBarDialog();
			}
			super.handleMessage(msg);
		}
	};

	private Html.ImageGetter imgGetter = new Html.ImageGetter() {
		public Drawable getDrawable(String url) {
			Drawable drawable = null;
			try {
				URL urls = new URL(url);
				InputStream is = urls.openStream();
				try {
					drawable = Drawable.createFromStream(is, "");
				} finally {
					is.close();
				}
				// Images are scaled to the layout width less 24dp while keeping the aspect ratio:
				// with a width of 696 px and a 400 by 300 image, height is 696 * 300 / 400 = 522.
				int width = AndroidUtil.getLayoutWidth(AllianceNewsDetailActivity.this)
						- AndroidUtil.dip2px(AllianceNewsDetailActivity.this, 24);
				int height = width * drawable.getIntrinsicHeight() / drawable.getIntrinsicWidth();
				drawable.setBounds(0, 0, width, height);
			} catch (Exception e) {
				drawable = new Drawable() {
					@Override
					public void setAlpha(int alpha) {
					}
					@Override
					public void setColorFilter(ColorFilter cf) {
					}
					@Override
					public void draw(Canvas canvas) {
					}
					@Override
					public int getOpacity() {
						return 0;
					}
				};
			}
			return drawable;
		}
	};
}
