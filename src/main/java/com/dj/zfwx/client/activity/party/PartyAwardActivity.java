/*
 * Shows a paged list of OfflineSummary entries fetched with OfflineManager.listInfo, using a
 * LoadMoreView footer for further pages. onCreate reads the intent extras, builds the top bar and
 * attaches an adapter that shares the partyawardVectors vector. Each onResume requests page 1, and
 * the footer's listener requests later pages. info_list posts each result to the activity's
 * handler as a Message (what 3490 on success, 10001 or 10002 otherwise). onDataReady sends data on
 * to updateLayout, which parses the items into the shared vector and refreshes the empty label,
 * the footer and the adapter.
 */
package com.dj.zfwx.client.activity.party;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dj.zfwx.client.activity.DianGroupActivity;
import com.dj.zfwx.client.activity.ParentActivity;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.face.activity.FaceTeachDetailActivity;
import com.dj.zfwx.client.bean.OfflineSummary;
import com.dj.zfwx.client.util.AndroidUtil;
import com.dj.zfwx.client.util.MyApplication;
import com.dj.zfwx.client.view.LoadMoreView;

import app.db.JsonCache;
import app.callback.ResponseCallback;
import app.api.OfflineManager;

import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

public class PartyAwardActivity extends ParentActivity{

	private static final String TAG = "SignInfoActivity";
	/**
	 * The adapter holds this same Vector instance, so rows change only through in-place clear/add
	 * followed by notifyDataSetChanged; assigning a new Vector here would leave the adapter
	 * showing the old one.
	 */
	private Vector<OfflineSummary> partyawardVectors = new Vector<OfflineSummary>();// 微党课数据源
	private LoadMoreView moreView;
	private PartyAwardAdapter adapters;
	private TextView noTextView;
	/**
	 * Set by info_list at the start of every request. assembleToNewsSummaryVector reads it to
	 * append a page (true) or replace the list (false), and handleResponse compares it with its
	 * own flag to drop stale load-more results.
	 */
	private boolean isMore = false;
	private boolean isFromTurn = false;
	/**
	 * Only the value 1 selects the seller top bar in initUI; any other value, including the
	 * default 0, shows the search icon instead.
	 */
	private int user_info = 0;// 1：发布者
	/**
	 * Status passed to every listInfo request from this screen; no code here changes it from 2.
	 */
	private int state=2;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_party_award);		
		initInstance(savedInstanceState);
		initUI();		
	}

	/**
	 * 初始化数据
	 * 
	 * @param savedInstanceState
	 */
	void initInstance(Bundle savedInstanceState) {
		// With no extras bundle, user_info stays 0 and isFromTurn stays false.
		if (getIntent().getExtras() != null) {
			user_info = getIntent().getIntExtra("USER_INFO", 0);
			isFromTurn = getIntent().getBooleanExtra("ISFROMTURN", false);
		}

	}

	void initUI() {
		super.setTopBar();
		backBtn.setVisibility(View.VISIBLE);
		RelativeLayout top_bar_search_btn_rel = (RelativeLayout) findViewById(R.id.top_bar_search_btn_rel);		
		// 卖家查看发布事件
		if (user_info == 1) {
			setMidTitles(R.string.signInfo_title_seller);
			TextView top_bar_right_send_txt = (TextView) findViewById(R.id.top_bar_right_send_txt);
			top_bar_right_send_txt.setText(R.string.signInfo_top_right_seller);
			top_bar_search_btn_rel.setVisibility(View.GONE);
			top_bar_right_send_txt.setVisibility(View.VISIBLE);
		} else {
			setMidTitles(R.string.party_award_title);
			ImageView top_bar_btn_search = (ImageView) findViewById(R.id.top_bar_btn_search_img);
			ImageView top_bar_btn_set_img = (ImageView) findViewById(R.id.top_bar_btn_set_img);
			top_bar_search_btn_rel.setVisibility(View.VISIBLE);
			top_bar_btn_search.setVisibility(View.VISIBLE);	
			top_bar_btn_set_img.setVisibility(View.GONE);
			RelativeLayout.LayoutParams params =(RelativeLayout.LayoutParams)top_bar_btn_search.getLayoutParams();
			// Gives the search icon a 10dp right margin, converted to pixels for the current
			// screen density.
			params.setMargins(0, 0, AndroidUtil.dip2px(this, 10), 0);  
			top_bar_btn_search.setLayoutParams(params);
		}

		noTextView = (TextView) findViewById(R.id.partyaward_nocontent_txt);
		moreView = (LoadMoreView) findViewById(R.id.partyaward_loadMoreView);
		moreView.setRefreshListioner(new loadMoreListener());
		// The adapter must exist before setNewsSummaryList attaches it to the ListView inside
		// moreView; no data is requested here, because loading starts in onResume.
		setNewsSummaryAdapter();
		setNewsSummaryList();
	}

	/**
	 * 上拉刷新
	 * 
	 */
	private class loadMoreListener implements LoadMoreView.OnRefreshListioner {
		@Override
		public void loadMore() {
			// A load-more request: info_list takes the page number from
			// moreView.getAlreadyNextPage(), and isMore=true makes the parsed items append to the
			// list.
			info_list(true,state,false);
		}
	}


	/**
	 * 设置适配器
	 */
	void setNewsSummaryAdapter() {
		// Empties the shared vector before the adapter is built, so the first layout has zero
		// rows.
		partyawardVectors.clear();
		adapters = new PartyAwardAdapter(getLayoutInflater(), partyawardVectors,
				new MyOnClickListener(),dianClickListener);
	}

	/**
	 * 为listview设置适配器
	 */
	void setNewsSummaryList() {
		moreView.getMoreViewListView().setAdapter(adapters);
	}

	/**
	 * 更新listView
	 * 
	 * @param jData
	 */
	void updateLayout(Object jData) {
		Log.i(TAG, "updateLayout()");
		assembleToNewsSummaryVector(jData);
		// When jData is null or "items" fails to parse, the vector keeps its earlier rows, so this
		// label reflects the previous content rather than an empty response.
		if (partyawardVectors.size() > 0) {
			noTextView.setVisibility(View.GONE);
		} else {
			noTextView.setVisibility(View.VISIBLE);
			noTextView.setText(R.string.news_no_content);
		}
		moreView.updateFootLayout();
		adapters.notifyDataSetChanged();
	}
	
	/**
	 * json转成实体
	 * 
	 * @param jData
	 */
	public void assembleToNewsSummaryVector(Object jData) {
		// 正在加载的显示状态
		LoadMoreView loadMV = moreView;
		// 总数据源
		Vector<OfflineSummary> vInfoSummary = partyawardVectors;

		try {
			JSONObject jo = (JSONObject) jData;
			if (jo == null) {
				return;
			} else {				
				// "items" is read as text and parsed again; if the key is absent, optString
				// returns "" and the JSONArray constructor throws, which the catch below absorbs
				// before anything is cleared.
				JSONArray jInfoSumTary = new JSONArray(jo.optString("items"));

				// A full refresh (isMore false) clears the list first, so page 1 replaces the
				// rows; a load-more page is appended to them.
				if (!isMore) {
					vInfoSummary.clear();
				}

				if (jInfoSumTary.length() > 0) {
					for (int i = 0, size = jInfoSumTary.length(); i < size; i++) {
						JSONObject jInfoSummary = jInfoSumTary.optJSONObject(i);
						if (jInfoSummary != null) {
							vInfoSummary.add(new OfflineSummary(jInfoSummary));
						}
					}
					if (loadMV != null) {
						// Passes the response's total "count" (0 when absent) together with the
						// current page so LoadMoreView can decide whether another page exists.
						loadMV.setMore(jo.optInt("count", 0),
								loadMV.getCurPageNo());
					}
				} else {
					// An empty page resets the footer with the same (1, 1) values that info_list
					// uses for a first-page request.
					loadMV.setMore(1, 1);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** 
	 * 咨询栏目列表
	 */
	void info_list(final boolean isMoreThread,final int status,final boolean isCache) {
		// Stored before the request is sent: if a full refresh runs while a load-more is pending,
		// isMore becomes false and the older callback sees isMoreThread && !isMore and returns.
		isMore = isMoreThread;
		int pageNo = 1;
		// A load-more asks the view for its next page number; a full refresh stays on page 1 and
		// resets the footer with setMore(1, 1).
		if (moreView != null && isMore) {
			pageNo = moreView.getAlreadyNextPage();
		} else {
			moreView.setMore(1, 1);
		}
		// Only a full refresh shows the blocking progress dialog; a load-more relies on the
		// footer's own loading state.
		if (!isMore) {
			showProgressBarDialog(R.id.partyaward_view_all_rel);
		}
		// Used only as the JsonCache key when a successful response is saved.
		final String PATH = "v3/activity/info_list.json";
		String access_token =  MyApplication.getInstance().getAccess_token();
		new OfflineManager().listInfo(status,MyApplication.getInstance().getGroupChoose(),pageNo, access_token, new ResponseCallback() {

			@Override
			public void handleError(int errorCode) {
				Log.e(TAG, "\t Error code: " + errorCode);
				getHandle().sendEmptyMessage(10001);
			}

			@Override
			public void handleResponse(JSONObject response) {
				if (isMoreThread && !isMore) {
					// A full refresh started after this page was requested; its result replaces the list.
					return;
				}
				JSONObject respData = response;
				int ret = respData.optInt("ret", 0);
				// Called with ret and msg for every response, before checking whether ret signals
				// success.
				setFailedMessage(ret, respData.optString("msg", ""));
				// Saves only non-empty successful responses and only when isCache is true;
				// onResume and loadMore in this class both pass false.
				if ((respData.length() > 0) && (ret == 0) && isCache) {
					JsonCache.save(PATH, respData); // 有数据缓存在本地
				}
				if (ret == 0) {
					Log.i(TAG, "\t start to parse jdata");
					try {
						Message msgGetUserInfo = new Message();
						// The raw response goes to the handler as what 3490; errors from the
						// network post 10001, and a non-zero ret posts 10002.
						msgGetUserInfo.what = 3490;
						msgGetUserInfo.obj = response;
						getHandle().sendMessage(msgGetUserInfo);
					} catch (Exception e) {
						e.printStackTrace();
						getHandle().sendEmptyMessage(10001);
					}
				} else {// 没有取到
					Log.i(TAG, "\t jdata == null");
					getHandle().sendEmptyMessage(10002);
				}
			}
		}, isCache);
	}

	/**
	 * 教学动态item单击事件
	 * 
	 */
	private class MyOnClickListener implements View.OnClickListener {

		public MyOnClickListener() {
		}
		@Override
		public void onClick(View v) {
			try {
				/*** 获取当前的item索引.*/
				int index = Integer.parseInt(v.getTag().toString());
				OfflineSummary offilineSummary = partyawardVectors.get(index);
				
				// 不需要判断是否登陆
				Intent intent = new Intent(PartyAwardActivity.this, FaceTeachDetailActivity.class);		    
				
			//没有弹出框，直接跳转				
				intent.putExtra("activityId",Integer.parseInt(offilineSummary.id));
				startActivity(intent);
				

			} catch (Exception e) {
				Log.e(TAG, "调转到资讯详情页 onClick has a error!");
			}
		}
	}
	
	/**
	 * 打开DianGroupActivity
	 */
	private View.OnClickListener dianClickListener = new View.OnClickListener() {

		public void onClick(View v) {
			// Opens DianGroupActivity with no extras.
			Intent intent=new Intent(PartyAwardActivity.this,DianGroupActivity.class);			
			PartyAwardActivity.this.startActivity(intent);
			
		}
	};

	/**
	 * 当屏幕切换时，该方法会被回调到
	 */
	@Override
	protected void onSaveInstanceState(Bundle bundle) {
		super.onSaveInstanceState(bundle);
	}

	/**
	 * 待获取到服务器端的数据后，该方法将被回调。
	 */
	public void onDataReady(Object jData) {
		updateLayout(jData);

	}	
	
	@Override
	protected void onDestroy() {
		cancelProgressBarDialog();
		super.onDestroy();
	}

	
	@Override
	protected void onStop() {
		super.onStop();
		// Ends any footer loading state and closes the dialog when the screen stops; onPause does
		// the same.
		moreView.loadMoreComplete();
		cancelProgressBarDialog();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Paired with OfflineManager.setPreApi, which onResume calls when isFromTurn is set.
		OfflineManager.resetPreApi(); 
		moreView.loadMoreComplete();
		cancelProgressBarDialog();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		if(isFromTurn)
		{
			OfflineManager.setPreApi(isFromTurn);				
		}		 
		// Each resume reloads page 1 as a full refresh, replacing the list, and then scrolls the
		// list back to the top.
		info_list(false,state,false);
		//listview返回顶部
		moreView.getMoreViewListView().setSelection(0);
	}

}
