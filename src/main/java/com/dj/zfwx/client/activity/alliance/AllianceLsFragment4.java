/*
 * Shows an alliance organization's introduction, or a "not open" notice when the shared status in
 * AllianceLsMainActivity.ls is not 1. The view is inflated once in onCreate and handed back by
 * each onCreateView call. The network callback passes its result to the handler as a message:
 * 10001 means network failure, 10002 means a server-reported error, and 1001 means success. On
 * success, onDataReady parses the nested JSON, builds a Spanned from the HTML on a worker thread
 * using imgGetter, and loads the same markup into the WebView. A lazily created progress overlay
 * is shared by the show and cancel methods.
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

public class AllianceLsFragment4 extends Fragment{

	/**
	 * Message code for a successful response; failure codes 10001 and 10002 are used as bare
	 * literals in the handler and in the callback.
	 */
	private static final int READY_FOR_AllIANCE_CONSTITUTION = 1001;
	private String TAG = "AllianceLsFragment4";
	private View mMainView;
	private RelativeLayout proBar_view;
	
	private TextView contentTextView,noContentTextView;
	private WebView webView;
	private String contentString;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.v(TAG,"fragment2-->onCreate()");
		// Inflated against the pager as layout parent but not attached to it, so onCreateView can
		// return this same view each time the pager asks for it.
		mMainView = getActivity().getLayoutInflater().inflate(R.layout.alliance_ls_fragment4,(ViewGroup)getActivity().findViewById(R.id.alliance_ls_viewpager),false);
		initView();
		// Only status 1 triggers the request; any other value shows the fixed not-open string and
		// never contacts the server.
		if (AllianceLsMainActivity.ls.status!=1) {
			noContentTextView.setVisibility(View.VISIBLE);
			noContentTextView.setText(R.string.alliance_ls_notopen);
		} else {
			getLsCustomer(false);
		}
	}
	
	@SuppressWarnings("deprecation")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Log.v(TAG,"fragment4-->onCreateView()");
		// The reused view may still hang on its previous container, and returning it attached
		// would throw, so it is removed from that container first.
		ViewGroup parent = (ViewGroup) mMainView.getParent();
	    if (parent != null) {
	    	parent.removeView(mMainView);
	    	Log.v(TAG,"fragment4-->removeAllViewsInLayout");
	    }
		return mMainView;
	}
	@Override
	public void onStart() {
		super.onStart();
		Log.v(TAG,"fragment4-->onStart()");
	}
	@Override
	public void onResume() {
		super.onResume();
		Log.v(TAG,"fragment4-->onResume()");
	}
	@Override
	public void onPause() {
		super.onPause();
		Log.v(TAG,"fragment4-->onPause()");
	}
	@Override
	public void onStop() {
		super.onStop();
		Log.v(TAG,"fragment4-->onStop()");
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		Log.v(TAG,"fragment4-->onDestroy()");
	}
	
	private void initView(){
		contentTextView = (TextView)mMainView.findViewById(R.id.alliance_ls_fragment4_txt_content);
		noContentTextView = (TextView)mMainView.findViewById(R.id.alliance_ls_fragment4_txt_no);
		
		webView = (WebView)mMainView.findViewById(R.id.alliance_ls_fragment4_wv); 
		webView.setBackgroundColor(Color.parseColor("#f5f6f7"));  

	}
	
	
	/**
	 * Created with no Looper argument during fragment setup on the main thread, so messages sent
	 * from the network callback are handled where views may be touched.
	 */
	private final Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 10001:
                cancelProgressBarDialog();
                if (getActivity() != null)
                    ToastUtil.showToast(getActivity(), 
                    		getResources().getString(R.string.network_lost));
				break;
            case 10002:
                cancelProgressBarDialog();
                noContentTextView.setVisibility(View.VISIBLE);
                // optString returns an empty string when the response has no msg field, so the
                // notice can be left blank.
                noContentTextView.setText(((JSONObject)msg.obj).optString("msg"));
                break;
			case READY_FOR_AllIANCE_CONSTITUTION:
				cancelProgressBarDialog();
				onDataReady(msg.obj);
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	};
	
	/**
	 * Only hides the overlay, so showProgressBarDialog can reuse the same view later without
	 * inflating it again.
	 */
	private void cancelProgressBarDialog(){
		if (proBar_view!=null) {
			proBar_view.setVisibility(View.GONE);
		}
	}
	
	@SuppressLint("InflateParams")
	private void showProgressBarDialog(int viewId){
		cancelProgressBarDialog();
		RelativeLayout layout = null; 
		try {
			if (proBar_view==null) {
				LayoutInflater inflater = LayoutInflater.from(getActivity());
				proBar_view = (RelativeLayout)inflater.inflate(R.layout.rel_progress_view, null);
				RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
				if(mMainView.findViewById(viewId) instanceof RelativeLayout)
					layout = (RelativeLayout)mMainView.findViewById(viewId);
				// The empty listener consumes taps so views under the overlay do not react while
				// loading.
				proBar_view.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
					}
				});
				layout.removeView(proBar_view);
				layout.addView(proBar_view, lp);
			}
			proBar_view.setVisibility(View.VISIBLE);
		} catch (Exception e) {
			e.printStackTrace();
			// Reset so the next call tries to inflate and attach a fresh overlay instead of
			// reusing a half-set-up one.
			proBar_view = null;
		}
	}

	private void getLsCustomer(boolean refresh) {
		showProgressBarDialog(R.id.alliance_ls_fragment4_rel);
		AllianceManager manager = new AllianceManager();
		manager.getOrgIntroduction(AllianceLsMainActivity.ls.orgId, "lmlvkh",
				new ResponseCallback() {
					@Override
					public void handleResponse(JSONObject jdata) {
						// A response with no ret field reads as 0 and is treated as success.
						if(jdata.optInt("ret", 0)==0){
							try {
								Message msg = new Message();
								msg.obj = jdata;
								msg.what = READY_FOR_AllIANCE_CONSTITUTION;
								handler.sendMessage(msg);
							} catch (Exception e) {
								e.printStackTrace();
								handler.sendEmptyMessage(10001);
							}
						} else {
							Log.i(TAG, "\t jdata == null");
							Message msg = new Message();
							msg.obj = jdata;
							msg.what = 10002;
							handler.sendMessage(msg);
						}
					}
					@Override
					public void handleError(int statusCode) {
						Log.e(TAG, "\t Error code: " + statusCode);
						handler.sendEmptyMessage(10001);
					}
				}, refresh);
	}
	
	/**
	 * The payload holds JSON inside a string. For example,
	 * {"ret":0,"wqContentTxt":"{\"txt\":\"<p>Hi</p>\"}"} is parsed twice and yields txt
	 * "<p>Hi</p>". If wqContentTxt is missing, optString gives "", parsing that throws
	 * JSONException, and the no-content path runs.
	 */
	private void onDataReady(Object obj){
		if (obj==null) return;
		String wqContentTxtStr = null;
		JSONObject jdata = null;
		try {
			JSONObject ljdata = new JSONObject(obj.toString());
			jdata = new JSONObject(ljdata.optString("wqContentTxt"));
		} catch (JSONException e) {
			e.printStackTrace();
			onDataReadyForNone();
			return;
		}
		
		noContentTextView.setVisibility(View.GONE);
		wqContentTxtStr = jdata.optString("txt");
		contentString = wqContentTxtStr;
		
		
		  //处理style标签  
		contentString = AndroidUtil.deleteHtml(contentString,"style");
		contentString = AndroidUtil.deleteHtml(contentString,"STYLE");
		
		contentTextView.setMovementMethod(LinkMovementMethod.getInstance()); 
		showProgressBarDialog(R.id.alliance_ls_fragment1_rel);
		// Html.fromHtml runs off the UI thread because imgGetter opens each image URL
		// synchronously. The finished Spanned is posted back through the handler so the TextView
		// is set on the main thread.
		new Thread(new Runnable() {
			@Override
			public void run() {
				final Spanned spanned = Html.fromHtml(contentString, imgGetter, null);
				handler.post(new Runnable() {
					@Override
					public void run() {
						contentTextView.setText(spanned);
						cancelProgressBarDialog();
					}
				});
			}
		}).start();
		
		// The WebView gets the text before style removal, wrapped with a rule that caps images at
		// the view width. The TextView is hidden, so the WebView is what the user sees, while the
		// worker thread still sets the hidden TextView later.
		String htmlString="<html><head><style>img{max-width:100% !important;}</style> \n" + wqContentTxtStr + "</head></html>";
		contentTextView.setVisibility(View.GONE);
		webView.loadDataWithBaseURL(null, htmlString, "text/html","utf-8",null);
		webView.setBackgroundColor(Color.parseColor("#f5f6f7"));
		webView.setWebChromeClient(new WebChromeClient());
	}
	
	/**
	 * Leaves the notice's current text unchanged and only switches visibility.
	 */
	private void onDataReadyForNone(){
		contentTextView.setVisibility(View.GONE);
		noContentTextView.setVisibility(View.VISIBLE);
		
	}
	
	/**
	 * Called by fromHtml once per img tag, on the worker thread. Each image is scaled to the
	 * layout width minus 24dp, with height kept in proportion. With a width of 1080 and 24dp equal
	 * to 72px, width is 1008, so a 500x250 image becomes 1008x504. The multiply happens before the
	 * integer divide.
	 */
	private Html.ImageGetter imgGetter = new Html.ImageGetter() { 
        //对应Html.fromHtml方法中的第二个参数 
        @Override 
        public Drawable getDrawable(String source) { 
            //source:得到html文本中img标签的src属性填充在这个参数里，我们可以根据他来确定我们要显示的图片路径 
            Drawable drawable = null; 
            URL url; 
            try { 
                url = new URL(source); 
                InputStream is = url.openStream();
                try {
                    drawable = Drawable.createFromStream(is, "");
                } finally {
                    is.close();
                }
                int width = AndroidUtil.getLayoutWidth(getActivity()) -
                		AndroidUtil.dip2px(getActivity(),24.0F);
                drawable.setBounds(0, 0, width,drawable.getIntrinsicHeight()*width/drawable.getIntrinsicWidth()); 
            } catch (Exception e) { 
            	// Any failure lands here: a bad URL, a stream error, a null decode result hitting
            	// setBounds, or a zero intrinsic width dividing by zero. The replacement drawable
            	// keeps its default empty bounds and draws nothing, so the image takes no space.
            	drawable = new Drawable() {
					@Override
					public void setColorFilter(ColorFilter cf) {
						
					}
					@Override
					public void setAlpha(int alpha) {
	                    
					}
					@Override
					public int getOpacity() {
	                    
						return 0;
					}
					@Override
					public void draw(Canvas canvas) {
						return;
					}
				};
            } 
            //经过处理后我们一定要根据图片的实际大小设置图片显示的大小 
            return drawable; 
        } 
    };
    
    
}
