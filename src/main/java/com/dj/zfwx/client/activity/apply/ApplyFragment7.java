/*
 * Shows a list of ApplyNews items, reusing the layout and view ids of the course list screen and
 * showing the building image. A READY_FOR_NEWS message hands a JSON reply to onDataReady. On the
 * handler's looper, onDataReady parses the reply's "items" into newsVector through
 * assembleToKindsNewsVector, removes the list's top view, updates the empty text and footer,
 * refreshes the adapter and then hides the progress overlay. get_news prepares LoadMoreView paging
 * and shows the overlay for a first page, and the load-more listener calls it in append mode.
 * newsVector and isMoreForNews are shared by these steps.
 */
package com.dj.zfwx.client.activity.apply;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.djyunshouye.util.ToastUtil;
import com.dj.zfwx.client.bean.ApplyNews;
import com.dj.zfwx.client.util.MyApplication;
import com.dj.zfwx.client.view.LoadMoreView;

import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("InflateParams")
public class ApplyFragment7 extends Fragment {

	private String TAG = "ApplyFragment7";
	
	private View mMainView;
	
	// 初始化进度条加载框
	private RelativeLayout proBar_view;
	
	// 新闻数据就绪
	private static final int READY_FOR_NEWS = 1001;
	
	private LoadMoreView moreView;
	
	private TextView nolecView;
	
	private ImageView buildingImageView;
	
	private ApplyNewsAdapter adapter;	
	
	// 是否加载更多
	private boolean isMoreForNews;
	
	/**
	 * Backing list of the adapter; it is changed only inside the runnable posted by onDataReady.
	 */
	private Vector<ApplyNews> newsVector = new Vector<ApplyNews>();
	
	/**
	 * Bound to the looper of the thread that creates the fragment; READY_FOR_NEWS carries the
	 * reply in msg.obj, and 10001 reports a network failure.
	 */
	private final Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch(msg.what) {
			case READY_FOR_NEWS:
				onDataReady(msg.obj);
				break;
			case 10001:
				cancelProgressBarDialog();
				// The toast needs the fragment's activity (getResources, getActivity), so a failure that
				// comes after the user left the screen shows none.
				if (getActivity() != null) {
					ToastUtil.showToast(getActivity(),getResources().getString(R.string.network_lost));
				}
				break;
			}
			
			super.handleMessage(msg);
		}
	};
	
	/**
	 * The update runs as a posted Runnable in a later looper turn, and hiding the overlay is
	 * posted once more so it follows the list refresh.
	 */
	private void onDataReady(final Object obj) {
		
		handler.post(new Runnable() {
        	@Override
    		public void run() {
        		assembleToKindsNewsVector(obj);
        		
        		moreView.delListViewTopView();// 去掉listview中的头
				
        		//设置没有时的提示信息
				nolecView.setVisibility(newsVector.size() > 0 ? View.GONE : View.VISIBLE);
				
				// 更新提示信息为"更多", 重置LoadMoreView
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
	 * 新闻详情点击事件监听器
	 */
	private View.OnClickListener newsDetailClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
		}
	};
	
	/**
	 * 取消进度条提示框
	 */
	private void cancelProgressBarDialog() {
		if (proBar_view != null)
			proBar_view.setVisibility(View.GONE);
	}
	
	
	private void initView() {
		moreView = (LoadMoreView) mMainView.findViewById(R.id.apply_fragment5_select_loadMoreView);
		
		ListView listView = (ListView) mMainView.findViewById(R.id.apply_fragment5_select_view_list);
		// The adapter reads newsVector directly, so every change to it is followed by
		// notifyDataSetChanged.
		adapter = new ApplyNewsAdapter(getActivity(),newsVector,newsDetailClickListener);
		listView.setAdapter(adapter);
		
		nolecView = (TextView) mMainView.findViewById(R.id.apply_nonews_txt);
		
		buildingImageView = (ImageView) mMainView.findViewById(R.id.apply_img_building);
		// The building image becomes visible as soon as the view is set up.
		buildingImageView.setVisibility(View.VISIBLE);
		
		moreView.setRefreshListioner(new loadMoreListener());
	}

	private class loadMoreListener implements LoadMoreView.OnRefreshListioner {
		@Override
		public void loadMore() {
			// Load-more requests fetch in append mode, without caching.
			get_news(true, false);
		}
	}
	
	/**
	 * Uses the same overlay logic as the course list: the overlay is inflated and attached once to
	 * the RelativeLayout with the given id, made visible on later calls, consumes taps while
	 * shown, and is dropped on any failure so the next call retries.
	 */
	private void showProgressBarDialog(int id) {
		cancelProgressBarDialog();
		try {
			if (proBar_view == null) {
				LayoutInflater inflater = LayoutInflater.from(getActivity());
				proBar_view = (RelativeLayout) inflater.inflate(R.layout.rel_progress_view, null);
				
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.MATCH_PARENT,
						RelativeLayout.LayoutParams.MATCH_PARENT);
				
				RelativeLayout relLayout = null;
				if (mMainView.findViewById(id) instanceof RelativeLayout) {
					relLayout =  (RelativeLayout)mMainView.findViewById(id);
				}
				
				proBar_view.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
					}
				});
				
				relLayout.removeView(proBar_view);
				relLayout.addView(proBar_view, params);
			}
			proBar_view.setVisibility(View.VISIBLE);
		} catch (Exception e) {
			e.printStackTrace();
			proBar_view = null;
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.v(TAG, "fragment5-->onCreate()");
		// Inflates the course list layout apply_fragment5 once, without attaching it; onCreateView
		// hands back this same view each time.
		mMainView = getActivity().getLayoutInflater().inflate(R.layout.apply_fragment5,
				(ViewGroup)getActivity().findViewById(R.id.apply_viewpager), false);
		// 初始化布局
		initView();
		
		// The empty-list text starts hidden until the first result sets it.
		nolecView.setVisibility(View.GONE);
		
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Log.v(TAG, "fragment5-->onCreateView()");
		// A View can have only one parent, so it is detached from any previous parent before
		// returning it.
		ViewGroup parent = (ViewGroup) mMainView.getParent();
		if (parent!=null){
			parent.removeView(mMainView);
			Log.v(TAG, "fragment5-->removeView");
		}
		return mMainView;
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		Log.v(TAG, "fragment5-->onDestroy()");
	}
	
	@Override
	public void onPause() {
		super.onPause();
		Log.v(TAG, "fragment5-->onPause()");
	}
	
	@Override
	public void onResume() {
		super.onResume();
		Log.v(TAG, "fragment5-->onResume()");
	}
	
	@Override
	public void onStart() {
		super.onStart();
		Log.v(TAG, "fragment5-->onStart()");
	}
	
	@Override
	public void onStop() {
		super.onStop();
		Log.v(TAG, "fragment5-->onStop()");
	}
 
	/**
	 * 获取新闻列表
	 * @param isFlag
	 * @param isCache
	 */
	private void get_news(boolean isFlag, boolean isCache) {
		// Records append mode, which the next assembleToKindsNewsVector call reads.
		this.isMoreForNews = isFlag;
		
		// A first page resets LoadMoreView to 10 rows first and 10 per page with setMore(1, 1);
		// only a first page shows the overlay.
		if (moreView != null && isMoreForNews) {
			moreView.getAlreadyNextPage();
		} else {
			moreView.setFirstPageSize(10);
			moreView.setPageSize(10);
			moreView.setMore(1, 1);
		}
		if (!isMoreForNews){			
			showProgressBarDialog(R.id.apply_fragment5_rel);
		}
		
		MyApplication.getInstance().getGroupChoose();
	}
	
	private void assembleToKindsNewsVector(Object obj) {
		if (obj == null ) return;
		JSONArray news = null;
		JSONObject response = null;
		try {
			// If obj is not JSON, response stays null, the items step fails and is caught, and
			// paging falls back to setMore(1, 1).
			response = new JSONObject(obj.toString());
		} catch(Exception e) {
			e.printStackTrace();
		}
		try {
		    String content = response.optString("items");
		    news = new JSONArray(content);
		} catch(Exception e) {
			e.printStackTrace();
		}
		
		// A first page replaces newsVector, and a load-more appends to it.
		if (!isMoreForNews)
			newsVector.clear();
		
		if (news != null  && news.length() > 0) {
			for(int i = 0; i < news.length(); i++) {
				JSONObject temp = news.optJSONObject(i);
				if(temp != null) {
					ApplyNews applyNews = new ApplyNews(temp);
					newsVector.add(applyNews);
				}
			}
			// The reply's "count" (0 if absent) and the current page number go to LoadMoreView.
			moreView.setMore(response.optInt("count", 0), moreView.getCurPageNo());
		} else {
			moreView.setMore(1,1);
		}
	}
	
	/**
	 * Builds a reply in the shape assembleToKindsNewsVector reads: an "items" array of four
	 * entries, each with title, description, releaseDate and contentId.
	 */
	private JSONObject makeStaticJson() {
		JSONObject root = new JSONObject();
		JSONArray items = new JSONArray();

		JSONObject news1 = new JSONObject();
		JSONObject news2 = new JSONObject();
		JSONObject news3 = new JSONObject();
		JSONObject news4 = new JSONObject();
		
		try {
			news1.put("title", "规定标题1");
			news1.put("description", "规定描述1规定描述1规定描述1规定描述1规定描述1规定描述1规定描述1");
			news1.put("releaseDate", "releaseDate1");
			news1.put("contentId", "101");
			
			news2.put("title", "规定标题2");
			news2.put("description", "规定描述2规定描述2规定描述2规定描述2");
			news2.put("releaseDate", "releaseDate2");
			news2.put("contentId", "102");
			
			news3.put("title", "规定标题3");
			news3.put("description", "规定描述3规定描述3规定描述3规定描述3规定描述3规定描述3规定描述3规定描述3规定描述3");
			news3.put("releaseDate", "releaseDate3");
			news3.put("contentId", "103");
			
			news4.put("title", "规定标题4");
			news4.put("description", "规定描述4规定描述4规定描述4");
			news4.put("releaseDate", "releaseDate4");
			news4.put("contentId", "104");
			
			items.put(news1);
			items.put(news2);
			items.put(news3);
			items.put(news4);
			
			root.put("items", items);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return root;
	}
}
