/*
 * Shows the law firm's business text for the shared AllianceLsMainActivity.ls. onCreate inflates
 * the reused view and, when ls.status is 1, getLsBusiness calls AllianceManager.getOrgIntroduction
 * with a fixed section key. Replies reach the handler, which toasts on transport errors, shows the
 * server msg when ret is non-zero, or passes the reply to onDataReady. onDataReady reads
 * wqContentTxt as nested JSON and renders its txt HTML twice: into contentTextView through
 * Html.fromHtml on a background thread, using imgGetter for images, and into webView with an
 * image-width rule. contentTextView is hidden at the end of onDataReady, so the WebView stays
 * visible.
 */
package com.dj.zfwx.client.activity.alliance;

import android.annotation.SuppressLint;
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.djyunshouye.util.ToastUtil;
import com.dj.zfwx.client.util.AndroidUtil;

import app.callback.ResponseCallback;
import app.api.AllianceManager;

import java.io.InputStream;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @description 联盟-律所详情-律所业务
 */
public class AllianceLsFragment3 extends Fragment {

	/**
	 * Inflated once in onCreate and reused by every onCreateView, with the same
	 * detach-from-old-parent step as the member list fragment.
	 */
	private View mMainView = null;

	// request key word
	private final static int READY_FOR_AllIANCE_CONSTITUTION = 1001;

	private TextView noContentTextView;
	private TextView contentTextView;
	/**
	 * Holds the HTML after both deleteHtml passes; the background thread in onDataReady reads it.
	 */
	private String contentString;
	private WebView webView;
	private String TAG = "AllianceLsFragment3";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.v(TAG, "fragment2-->onCreate()");

		mMainView = getActivity().getLayoutInflater().inflate(R.layout.alliance_ls_fragment3,
				(ViewGroup) getActivity().findViewById(R.id.alliance_ls_viewpager), false);

		initView();
		// Any status other than 1 shows the not-open message and makes no request.
		if(AllianceLsMainActivity.ls.status != 1){
			noContentTextView.setVisibility(View.VISIBLE);
			noContentTextView.setText(R.string.alliance_ls_notopen);
		} else {
			//获取律所业务
			getLsBusiness(false);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Log.v(TAG, "fragment3-->onCreateView()");
		ViewGroup parent = (ViewGroup) mMainView.getParent();
		if (parent != null) {
			parent.removeView(mMainView);
			Log.v(TAG, "fragment3-->remove View");
		}

		return mMainView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Log.v(TAG, "fragment3-->onDestroy()");
	}

	@Override
	public void onPause() {
		super.onPause();
		Log.v(TAG, "fragment3-->onPause()");
	}

	@Override
	public void onResume() {
		super.onResume();
		Log.v(TAG, "fragment3-->onResume()");
	}

	@Override
	public void onStart() {
		super.onStart();
		Log.v(TAG, "fragment3-->onStart()");
	}

	@Override
	public void onStop() {
		super.onStop();
		Log.v(TAG, "fragment3-->onStop()");
	}

	/**
	 * Html.fromHtml calls this once for each img tag, and only from the background thread in
	 * onDataReady, so the blocking URL read happens off the handler's thread.
	 */
	private Html.ImageGetter imgGetter = new Html.ImageGetter() {

		@Override
		public Drawable getDrawable(String source) {
			Drawable drawable = null;
			try {
				URL url = new URL(source);
				InputStream is = url.openStream();
				try {
					drawable = Drawable.createFromStream(is, "");
				} finally {
					// Closing in finally releases the stream even if decoding throws.
					is.close();
				}

				// Target width is the layout width minus 24dp, e.g. 1080 px minus 72 px at density
				// 3 gives 1008.
				int width = AndroidUtil.getLayoutWidth(getActivity()) - AndroidUtil.dip2px(getActivity(), 24f);
				// Height keeps the aspect ratio, and multiplying before dividing avoids integer
				// truncation, e.g. a 500x300 image at width 1008 gets height 300*1008/500 = 604.
				drawable.setBounds(0, 0, width, drawable.getIntrinsicHeight() * width / drawable.getIntrinsicWidth());

			} catch (Exception e) {
				// empty placeholder when the image cannot be loaded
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
			}

			return drawable;
		}
	};

	private void initView() {
		contentTextView = (TextView) mMainView.findViewById(R.id.alliance_ls_fragment3_txt_content);
		noContentTextView = (TextView) mMainView.findViewById(R.id.alliance_ls_fragment3_txt_no);
		webView = (WebView) mMainView.findViewById(R.id.alliance_ls_fragment3_wv);
		// The same background color is set again after the WebView loads content in onDataReady.
		webView.setBackgroundColor(Color.parseColor("#f5f6f7"));
		
	}

	private RelativeLayout proBar_view;

	@SuppressLint("InflateParams")
	private void showProgressBarDialog(int res) {
		cancelProgressBarDialog();
		try {
			if (proBar_view == null) {
				LayoutInflater inflater = LayoutInflater.from(getActivity());
				proBar_view = (RelativeLayout) inflater.inflate(R.layout.rel_progress_view, null);
				RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
						RelativeLayout.LayoutParams.MATCH_PARENT);
				RelativeLayout myLayout = null;
				if (mMainView.findViewById(res) instanceof RelativeLayout) {
					myLayout = (RelativeLayout) mMainView.findViewById(res);
				}
				proBar_view.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
					}
				});

				myLayout.removeView(proBar_view);
				myLayout.addView(proBar_view, rl);
			}
			proBar_view.setVisibility(View.VISIBLE);
		} catch (Exception e) {
			e.printStackTrace();
			proBar_view = null;
		}
	}

	private void cancelProgressBarDialog() {
		if (proBar_view != null)
			proBar_view.setVisibility(View.GONE);
	}

	private final Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case READY_FOR_AllIANCE_CONSTITUTION:
				cancelProgressBarDialog();
				onDataReady(msg.obj);
				break;
			case 10001:
				cancelProgressBarDialog();
				if (getActivity() != null)
					ToastUtil.showToast(getActivity(),
							AllianceLsFragment3.this.getResources().getString(R.string.network_lost));
				break;
			case 10002:
				cancelProgressBarDialog();
				noContentTextView.setVisibility(View.VISIBLE);
				if (((JSONObject) msg.obj).optString("msg") != null)
					noContentTextView.setText(((JSONObject) msg.obj).optString("msg"));
				break;
			}
			super.handleMessage(msg);
		}
	};
	
	/**
	 * 获取律所业务
	 * @param isFast
	 */
	private void getLsBusiness(boolean isFast) {
		// The overlay is shown before the request and hidden by whichever handler message the
		// reply produces.
		showProgressBarDialog(R.id.alliance_ls_fragment3_rel);
		AllianceManager manager = new AllianceManager();
		// Asks for the introduction section named by the fixed key; isFast is passed through to
		// the manager unchanged.
		manager.getOrgIntroduction(AllianceLsMainActivity.ls.orgId, "lmlvyw",new ResponseCallback() {

			@Override
			public void handleResponse(JSONObject jsonObject) {
				// A missing ret defaults to 0 and is treated as success.
				int retStatus = jsonObject.optInt("ret", 0);
				if (retStatus == 0) {
					try {
						Message msg = new Message();
						msg.obj = jsonObject;
						msg.what = READY_FOR_AllIANCE_CONSTITUTION;
						handler.sendMessage(msg);
					} catch (Exception e) {
						e.printStackTrace();
						handler.sendEmptyMessage(10001);
					}
				} else {
					Log.i(TAG, "\t jdata == null");
					Message msg = new Message();
					msg.obj = jsonObject;
					msg.what = 10002;
					handler.sendMessage(msg);
				}
			}

			@Override
			public void handleError(int statusCode) {
				Log.e(TAG, "\t Error code: " + statusCode);
				// Transport errors become message 10001, which shows the network-lost toast.
				handler.sendEmptyMessage(10001);

			}
		}, isFast);
	}

	private void onDataReady(Object obj) {
		if (null == obj) {
			return;
		}
		JSONObject receiveJSON = null;
		JSONObject contentJSON = null;
		String s = "";
		try {
			receiveJSON = new JSONObject(obj.toString());
			// wqContentTxt holds JSON inside a string, so it is parsed a second time; if either
			// parse fails, contentJSON stays null and the method returns with the view unchanged.
			contentJSON = new JSONObject(receiveJSON.optString("wqContentTxt"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (contentJSON == null) {
			return;
		}
		
		noContentTextView.setVisibility(View.GONE);
		// s keeps the txt HTML as received; only contentString goes through deleteHtml, and the
		// WebView below gets s.
		s = contentJSON.optString("txt");
		contentString  = s;
		// The tag name is passed in both letter cases, lower-case first.
		contentString = AndroidUtil.deleteHtml(contentString, "style");
		contentString = AndroidUtil.deleteHtml(contentString, "STYLE");
		// Makes links in the converted text tappable once the text is set.
		contentTextView.setMovementMethod(LinkMovementMethod.getInstance());
		showProgressBarDialog(R.id.alliance_ls_fragment1_rel);
		new Thread(new Runnable() {  
            @Override  
            public void run() {
    			 // Conversion runs off the handler's thread because imgGetter blocks on network
    			 // reads for every image.
    			 final Spanned text = Html.fromHtml(contentString,imgGetter,  null);
    			 // setText and hiding the overlay are posted back to the handler's thread, which
    			 // owns the views.
    			 handler.post(new Runnable() {
					
					@Override
					public void run() {
						contentTextView.setText(text);
						cancelProgressBarDialog();
					}
				});
            }  
        }).start(); 
		

		// The content goes inside head after a style rule that caps images at the WebView's width.
		String html = "<html><head><style>img{max-width:100% !important;}</style> \n" + s + "</head></html>";
		
		contentTextView.setVisibility(View.GONE);
		// A null base URL means relative links and image paths in the content have no base to
		// resolve against.
		webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
		webView.setBackgroundColor(Color.parseColor("#f5f6f7"));
		webView.setWebChromeClient(new WebChromeClient());


		
	}
}
