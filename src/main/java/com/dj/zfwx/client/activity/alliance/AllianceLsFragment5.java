/*
 * Lists an alliance organization's news in a paged ListView backed by newsVector. initView
 * attaches the adapter and the load-more listener, then requests page 1 if the shared status is 1.
 * get_lsnews records whether the request appends and picks the page number from LoadMoreView. Its
 * callback reaches the handler, whose success path runs onDataReady and assembleToKindsNewsVector
 * to refill or extend the list and update paging. Tapping a row opens AllianceNewsDetailActivity
 * with the matching item.
 */
package com.dj.zfwx.client.activity.alliance;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.djyunshouye.util.ToastUtil;
import com.dj.zfwx.client.bean.AllianceNews;
import com.dj.zfwx.client.view.LoadMoreView;

import app.callback.ResponseCallback;
import app.api.AllianceManager;

import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

public class AllianceLsFragment5 extends Fragment{

	private static final int READY_FOR_AllIANCE_NEWS = 1001;
	
	private String TAG = "AllianceLsFragment5";
	private View mMainView;
	private RelativeLayout proBar_view;
	private LoadMoreView  moreView;
	private ListView listView;
	private TextView nolecView;
	private AllianceNewsAdapter adapter;
	/**
	 * Shared with the adapter, which shows it directly. It is changed only inside code posted
	 * through the handler, so changes and notifyDataSetChanged happen on the main thread.
	 */
	private Vector<AllianceNews> newsVector = new Vector<AllianceNews>();
	/**
	 * Set by each get_lsnews call and read when a response is assembled, to decide whether to
	 * clear the list first.
	 */
	private boolean isMoreForNews;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.v(TAG,"fragment5-->onCreate()");
		// Inflated once without attaching, so onCreateView can hand back the same view.
		mMainView = getActivity().getLayoutInflater().inflate(R.layout.alliance_ls_fragment5,(ViewGroup)getActivity().findViewById(R.id.alliance_ls_viewpager),false);
		initView();
	}
	
	@SuppressWarnings("deprecation")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Log.v(TAG,"fragment5-->onCreateView()");
		ViewGroup parent = (ViewGroup) mMainView.getParent();
	    if (parent != null) {
	    	parent.removeView(mMainView);
	    	Log.v(TAG,"fragment5-->removeAllViewsInLayout");
	    }
		return mMainView;
	}
	@Override
	public void onStart() {
		super.onStart();
		Log.v(TAG,"fragment5-->onStart()");
	}
	@Override
	public void onResume() {
		super.onResume();
		Log.v(TAG,"fragment5-->onResume()");
	}
	@Override
	public void onPause() {
		super.onPause();
		Log.v(TAG,"fragment5-->onPause()");
	}
	@Override
	public void onStop() {
		super.onStop();
		Log.v(TAG,"fragment5-->onStop()");
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		Log.v(TAG,"fragment5-->onDestroy()");
	}
	
	private void initView(){
		moreView = (LoadMoreView)mMainView.findViewById(R.id.alliance_ls_fragment5_select_loadMoreView);
		listView = (ListView)mMainView.findViewById(R.id.alliance_ls_fragment5_select_view_list);
		adapter = new AllianceNewsAdapter(getActivity(), newsVector, newsDetailClickListener);
		listView.setAdapter(adapter);
		nolecView = (TextView)mMainView.findViewById(R.id.alliance_ls_fragment5_txt_no);
		// Scrolling to the end asks for the next page through get_lsnews(true, false).
		moreView.setRefreshListioner(new loadMoreListener());
		if (AllianceLsMainActivity.ls.status!=1) {
			nolecView.setVisibility(View.VISIBLE);
			nolecView.setText(R.string.alliance_ls_notopen);
		} else {
			get_lsnews(false,false);
		}
	}
	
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
                nolecView.setVisibility(View.VISIBLE);
                // optString gives an empty string, not null, for a missing msg, so a missing
                // message sets blank text.
                if (((JSONObject)msg.obj).optString("msg")!=null) {
                	nolecView.setText(((JSONObject)msg.obj).optString("msg"));
				}
                break;
			case READY_FOR_AllIANCE_NEWS:
				cancelProgressBarDialog();
				onDataReady(msg.obj);
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	};

	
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
			proBar_view = null;
		}
	}
	
	private void cancelProgressBarDialog(){
		if (proBar_view!=null) {
			proBar_view.setVisibility(View.GONE);
		}
	}
	
	/**
	 * A first load asks for page 1, resets LoadMoreView to pages of 10 with setMore(1,1), and
	 * shows the overlay. A load-more asks for getAlreadyNextPage() and shows no overlay.
	 */
	private void get_lsnews(boolean more,boolean refresh){
		int nextPageId = 1;
		isMoreForNews = more;
		if ( moreView!=null && more) {
			nextPageId = moreView.getAlreadyNextPage();
		} else {
			moreView.setFirstPageSize(10);
			moreView.setPageSize(10);
			moreView.setMore(1,1);
		}
		if (!more) {
			showProgressBarDialog(R.id.alliance_ls_fragment5_rel);
		}
		
		AllianceManager manager = new AllianceManager();
		manager.listOrgNews(AllianceLsMainActivity.ls.orgId, "lmlvdt", nextPageId,
				new ResponseCallback() {
					@Override
					public void handleResponse(JSONObject jdata) {
						if(jdata.optInt("ret", 0)==0){
							try {
								Message msg = new Message();
								msg.obj = jdata;
								msg.what = READY_FOR_AllIANCE_NEWS;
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
	 * Defers the update to a later turn of the main loop. Hiding the overlay is posted once more
	 * so it runs after the list and footer have been updated.
	 */
	private void onDataReady(final Object obj){
		handler.post(new Runnable() {
			@Override
			public void run() {
				assembleToKindsNewsVector(obj);
				moreView.delListViewTopView();
				nolecView.setVisibility(newsVector.size()>0? View.GONE: View.VISIBLE);
				moreView.updateFootLayout();
				adapter.notifyDataSetChanged();
				handler.post(new Runnable() {
					@Override
					public void run() {
						cancelProgressBarDialog();
					}
				});
			}
		});
	}
	
	/**
	 * 刷新类
	 */
	private class loadMoreListener implements LoadMoreView.OnRefreshListioner {
		@Override
		public void loadMore() {
			get_lsnews(true,false);
		}
	}

	/**
	 * Example: a first load returning ten entries in wqContentTxtList with count 25 clears the
	 * list, adds ten items, and calls setMore(25, current page). If wqContentTxtList is missing or
	 * unparseable, jsonArray stays null and setMore(1,1) is used. The list is still cleared on a
	 * first load, so it ends up empty.
	 */
	private void assembleToKindsNewsVector(Object obj){
		if (obj==null) return;
		JSONObject jsonObject = null;
		JSONObject mjsonObject = null;
		JSONArray jsonArray = null;
		try {
			jsonObject = new JSONObject(obj.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			mjsonObject = jsonObject;
			jsonArray = new JSONArray(mjsonObject.optString("wqContentTxtList"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		if(!isMoreForNews)
			newsVector.clear();
		if (jsonArray != null && jsonArray.length() > 0) {
			for (int i = 0; i < jsonArray.length(); i++) {
				// optJSONObject returns null for entries that are not objects, and those are
				// skipped.
				JSONObject object = jsonArray.optJSONObject(i);
				if (object != null) {
					AllianceNews alNews = new AllianceNews(object);
					newsVector.add(alNews);
				}
			}
			// A missing count field reads as 0.
			int count = mjsonObject.optInt("count", 0);
			int pageNo = moreView.getCurPageNo();
			moreView.setMore(count, pageNo);
		} else {
			moreView.setMore(1, 1);
		}
	}
	
	private View.OnClickListener newsDetailClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The clicked view's tag must be the row's index as text; Integer.parseInt throws on
			// anything else, and an index past the vector's end throws too.
			AllianceNews news = newsVector.get(Integer.parseInt(v.getTag().toString()));
			Intent intent = new Intent(getActivity(), AllianceNewsDetailActivity.class);
			intent.putExtra("NEWS", news);
			startActivity(intent);
		}
	};
	
}
