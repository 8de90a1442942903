/*
 * Shows one announcement passed in as the "ANNOUNCE" Parcelable extra. onCreate reads the extra
 * before setToolBar and initView, which fills the title and time and prepares the body two ways. A
 * background thread parses the style-stripped HTML into the content TextView, using imgGetter to
 * download images, and posts the result back, closing the progress dialog. The raw content is also
 * loaded into a WebView with CSS that caps image width, and the TextView is hidden, so the WebView
 * is what the user sees.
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
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dj.zfwx.client.activity.ParentActivity;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.bean.AllianceAnnounce;
import com.dj.zfwx.client.util.AndroidUtil;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/** 
 *简介 : 最新公告详情-Alliance new announce detail module. 
 */
public class AllianceAnnounceDetailActivity extends ParentActivity{
	
	private View topBar;
	private TextView topTitle;
	private ImageView backImageView;
	private ImageView setImageView;
	
	private TextView content,title,time;
	private WebView webView;
	private AllianceAnnounce announce;
	private String txtString;

	private static final int READY_FOR_DETAIL = 1001;

	/**
	 * No message is ever handled here; the handler is used only to post the parsed text back to
	 * the UI thread.
	 */
	private final Handler handler = new Handler() {
		
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case READY_FOR_DETAIL:
				
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_alliance_announcedetail);
		Intent intent = getIntent();
		if (intent != null) {
			// The key must match the one AllianceAnnounceActivity uses when it starts this screen.
			announce = intent.getParcelableExtra("ANNOUNCE");
		}
		setToolBar();
		initView();
	}
	
	
	/** 设置工具条*/
	private void setToolBar() {
		topBar = findViewById(R.id.alliance_announce_detail_toolbar);
		topBar.findViewById(R.id.top_bar_search_btn_rel).setVisibility(View.VISIBLE);
		topTitle =(TextView) topBar.findViewById(R.id.top_bar_title_label);
		topTitle.setVisibility(View.VISIBLE);
		topTitle.setText(R.string.alliance_notice);
		backImageView=(ImageView) topBar.findViewById(R.id.top_bar_left_back);
		backImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		setImageView=(ImageView) topBar.findViewById(R.id.top_bar_btn_set_img);
		setImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//TODO 查找 功能，暂不开放-
			}
		});
	}
	
	/**
	 * 初始化控件.
	 */
	private void initView() {
		
		content=(TextView) findViewById(R.id.alliance_announcedetail_txt_content);
		title=(TextView) findViewById(R.id.alliance_announcedetail_txt_title);
		time=(TextView) findViewById(R.id.alliance_announcedetail_txt_time);
		webView=(WebView) findViewById(R.id.alliance_announcedetail_wb);
		webView.setBackgroundColor(Color.parseColor("#f5f6f7")); //设置背景色
		
		// initView needs announce to be set; without the ANNOUNCE extra it is null here.
		txtString=announce.content;
		
		title.setText(announce.title);
		String timeStr=announce.sendTime;
		// The same "T" to two-space change as in the list rows, so both screens show the time the
		// same way.
		if (timeStr.contains("T")) {
			timeStr =timeStr.replaceAll("T", "  ");
		}
		time.setText(timeStr);
		// Style content is removed under both lower and upper case tag names before the HTML is
		// parsed for the TextView.
		txtString=AndroidUtil.deleteHtml(txtString,"style");
		txtString=AndroidUtil.deleteHtml(txtString,"STYLE");
		
		// Lets links in the parsed HTML be tapped inside the TextView.
		content.setMovementMethod(LinkMovementMethod.getInstance());
		
		showProgressBarDialog(R.id.activity_alliance_announcedetail);
		
		// Parsing runs off the UI thread because imgGetter opens a network stream for every image
		// in the HTML.
		Thread parseThread=new Thread(new Runnable() {
			@Override
			public void run() {
				final Spanned htmlString= Html.fromHtml(txtString, imgGetter, null);
				handler.post(new Runnable() {
					@Override
					public void run() {
						content.setText(htmlString);
						cancelProgressBarDialog();
					}
				});
			}
		});
		
		parseThread.start();
		
		// This uses the raw content, not the style-stripped txtString, wrapped in a style rule
		// that keeps images no wider than the page.
		final String usingWebView="<html><head><style>img{max-width:100% !important;}</style> \n"+announce.content+"</head></html>";
		
		// Hidden right after the parse thread starts. That thread still finishes, sets the text
		// and closes the dialog.
		content.setVisibility(View.GONE);
		// There is no base URL, so the page is built from the string alone and decoded as UTF-8.
		webView.loadDataWithBaseURL(null,usingWebView,"text/html","utf-8",null);//设置网页源码
		
		webView.setBackgroundColor(Color.parseColor("#f5f6f7")); //设置背景色
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebChromeClient(new WebChromeClient());
	}
	
	private Html.ImageGetter imgGetter = new Html.ImageGetter() {  
        @Override  
        public Drawable getDrawable(String source) {  
            Drawable drawable = null;  
            URL url;  
            InputStream in = null;
            try {  
                url = new URL(source);  
                in = url.openStream();
                drawable = Drawable.createFromStream(in, "");  
                // The width is the layout width minus 24dp, and the height keeps the aspect ratio:
                // for a width of 1032 and a 500x250 image, the height is 1032*250/500 = 516. The
                // multiplication comes first to keep integer precision.
                int width=AndroidUtil.getLayoutWidth(AllianceAnnounceDetailActivity.this)-AndroidUtil.dip2px(AllianceAnnounceDetailActivity.this, 24);
                drawable.setBounds(0, 0, width, drawable.getIntrinsicHeight() * width / drawable.getIntrinsicWidth());    
            } catch (Exception e) {  
                // On any failure, such as a bad URL, a network error, or a null drawable from an
                // undecodable stream failing at setBounds, an empty drawable that draws nothing is
                // used instead.
                return new Drawable() {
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
					
				};  
            } finally {
                // The stream is closed on both the success and failure paths, and errors during
                // close are ignored.
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException ignored) {
                    }
                }
            }  
            return drawable;  
        } 
	}; 
 
}
