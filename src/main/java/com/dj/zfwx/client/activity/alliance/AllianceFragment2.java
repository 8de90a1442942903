/*
 * Shows the alliance constitution and an apply button. onCreate inflates and caches the root view,
 * wires the button to AllianceMainActivity.toApplyPage, and requests the text through
 * AllianceManager while a progress overlay that absorbs clicks covers the content area. The
 * callback forwards the reply to handler. The handler hides the overlay, then renders the
 * wqContentTxt.txt HTML or shows a toast when the request fails or is rejected. onCreateView
 * returns the same root on every call.
 */
package com.dj.zfwx.client.activity.alliance;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.djyunshouye.util.ToastUtil;
import com.dj.zfwx.client.util.AndroidUtil;

import app.api.AllianceManager;
import app.callback.ResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class AllianceFragment2 extends Fragment{
	private String TAG = "AllianceFragment2";
	private View mMainView;
	private RelativeLayout proBar_view;  
	private TextView contentTextView;	
	private Button applyButton;
	
	/**
	 * Holds the last rendered constitution HTML after style removal; each successful reply
	 * overwrites it.
	 */
	private String contentString;
	
	/**
	 * Message code for a successful reply; 10001 marks a failed request and 10002 a reply whose
	 * ret is non-zero.
	 */
	private static final int READY_FOR_AllIANCE_CONSTITUTION = 1001;
	
	/***
	 * 加载本地布局文件
	 * */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.v(TAG, "fragment2-->onCreate()");
		// The root is built before any view callback, so initView, the button listener and the
		// overlay can use it at once.
		mMainView = getActivity().getLayoutInflater().inflate(R.layout.alliance_fragment2,
				(ViewGroup) getActivity().findViewById(R.id.alliance_viewpager), false);
	    initView();
	    getConstitution(false);
	}
	
	/***
	 * 初始化布局文件
	 * */
	private void initView(){
		contentTextView = (TextView) mMainView.findViewById(R.id.fragment2_txt_content);
		applyButton = (Button) mMainView.findViewById(R.id.fragment2_btn_apply);
		applyButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// A static call on the host activity; no fragment state is passed.
				AllianceMainActivity.toApplyPage();				
			}
		});
	}
	
	/***
	 * 获取联盟章程
	 * */
	private void getConstitution(boolean isFlush) {
		showProgressBarDialog(R.id.alliance_fragment2_rel);  
		AllianceManager meAllianceManager = new AllianceManager();
		meAllianceManager.getConstitution(new ResponseCallback() {
			@Override
			public void handleResponse(JSONObject jdata) {
				// A missing ret counts as 0, so the reply is treated as success.
				if(jdata.optInt("ret", 0) == 0) {
					try{
						Message msg = new Message();
						msg.obj = jdata;
						msg.what = READY_FOR_AllIANCE_CONSTITUTION;
						handler.sendMessage(msg);						
					}catch(Exception e){
						e.printStackTrace();
						handler.sendEmptyMessage(10001);
					}
				}
				else {
					Log.i(TAG, "\t jdata == null");
					// For a non-zero ret the whole reply goes to the handler so it can toast the
					// msg field.
					Message msg = new Message();
					msg.obj = jdata;
					msg.what = 10002;
					handler.sendMessage(msg);
				}				
			}
			@Override
			public void handleError(int errorCode) {
				Log.e(TAG, "\t Error code: " + errorCode);
				handler.sendEmptyMessage(10001);
			}
			
		}, isFlush);	
	}
	
	/**
	 * 接口返回数据解析
	 * */
	private void onDataReady(Object e) {
		if (e == null) {
		} else {
			JSONObject infoJson = null;
			try {
				JSONObject json = new JSONObject(e.toString());
				// The field is read as text and parsed, so either a nested object or a string
				// holding one works. When the field is missing, optString gives an empty string,
				// the constructor throws, and the method returns without touching the view.
				infoJson = new JSONObject(json.optString("wqContentTxt"));
			} catch (JSONException e1) {
				e1.printStackTrace();
				return;
			}
			// A missing txt yields an empty string, so the view is cleared rather than left
			// unchanged.
			contentString = infoJson.optString("txt");
			contentString = AndroidUtil.deleteHtml(contentString, "style");
			contentString = AndroidUtil.deleteHtml(contentString, "STYLE");
			Spanned sp=Html.fromHtml(contentString, null, null);
			contentTextView.setText(sp);
		}
	}
	
	/***
	 * 显示加载框
	 * */
	@SuppressLint("InflateParams")
	private void showProgressBarDialog(int id) {
		// The overlay is built once and fills the RelativeLayout with the given id; later calls
		// only make it visible.
		cancelProgressBarDialog();
		try {				
			if(proBar_view == null){
				LayoutInflater inflater = LayoutInflater.from(getActivity() );
				proBar_view = (RelativeLayout) inflater.inflate(R.layout.rel_progress_view, null );;
				RelativeLayout.LayoutParams rel_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,
						RelativeLayout.LayoutParams.FILL_PARENT);		
				RelativeLayout rel = null;
				if(mMainView.findViewById(id) instanceof RelativeLayout){
					rel = (RelativeLayout)mMainView.findViewById(id);
				}				
				proBar_view.setOnClickListener(new View.OnClickListener() {				
					/**
					 * 防止进度条点透操作
					 */
					@Override
					public void onClick(View v) {	
					}
				});				
				rel.removeView(proBar_view);
				rel.addView(proBar_view, rel_params);
			} 
			
			proBar_view.setVisibility(View.VISIBLE);  				
		} catch (Exception e) {
			e.printStackTrace();
			// Clearing the field after any failure makes the next call build the overlay again.
			proBar_view = null;
		}			
	}
	
	/***
	 * 取消加载框
	 * */
	private void cancelProgressBarDialog() {
		// This only hides the overlay; it stays attached for reuse.
		if(proBar_view != null){
			proBar_view.setVisibility(View.GONE);
		}			
	}
	 	
	/**
     * Handle message
     */
	private final Handler handler = new Handler() {
	// Bound to the looper of the thread that built the fragment, so view updates run there; each
	// branch hides the overlay first.
	@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case READY_FOR_AllIANCE_CONSTITUTION:
				cancelProgressBarDialog(); 	
				onDataReady(msg.obj);
				break;
			case 10001:
				cancelProgressBarDialog();
				// The toasts need the fragment's activity (getResources, getActivity), so a reply that
				// comes after the user left the screen shows none.
				if(getActivity() != null){
					ToastUtil.showToast(getActivity(), getResources().getString(R.string.network_lost));	
				}
				break;
			case 10002:
				cancelProgressBarDialog(); 
				// optString returns an empty string, not null, when msg is absent, so only the
				// activity check can block the toast.
				if(getActivity() != null && ((JSONObject) msg.obj).optString("msg")!= null){
					ToastUtil.showToast(getActivity(), ((JSONObject) msg.obj).optString("msg"));	
				}
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	};
	
	 @Override  
	 public View onCreateView(LayoutInflater inflater,  
	                           ViewGroup container,  
	                           Bundle savedInstanceState) {  
	   
	     Log.v(TAG, "fragment2-->onCreateView()");   
	     //缓存的rootView需要判断是否已经被加过parent，  
	     //如果有parent需要从parent删除，要不然会发生这个rootview已经有parent的错误。  
	     ViewGroup parent = (ViewGroup) mMainView.getParent();  
	     if (parent != null) {  
	         parent.removeView(mMainView);
	         Log.v("Alliance", "fragment2-->removeAllViewsInLayout");  
	     }  
	     return mMainView;  
	 }  
	
	/**
	 * These lifecycle overrides only log and defer to Fragment.
	 */
	@Override  
    public void onStart() {  
        Log.v(TAG, "fragment2-->onStart()");  
        super.onStart();    
    }  
      
    @Override  
    public void onResume() {  
        Log.v(TAG, "fragment2-->onResume()");  
        super.onResume();  
    }  
      
    @Override  
    public void onPause() {  
        Log.v(TAG, "fragment2-->onPause()");  
      
        super.onPause();  
    }  
  
    @Override  
    public void onStop() {  
        Log.v(TAG, "fragment2-->onStop()");  
        super.onStop();  
    }  
      
    @Override  
    public void onDestroy() {  
        Log.v(TAG, "fragment2-->onDestroy()");  
        super.onDestroy();  
    }

		
}
