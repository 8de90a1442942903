/*
 * Shows offline activity summaries in one list with three tabs. Each tab is keyed by a state of 0,
 * 1 or 2, which selects its own stored JSON response, its own OfflineSummary Vector and its own
 * load-more flag. A tab click or onResume calls info_list, which requests one page through
 * OfflineManager. The callback stores the response with setJsonObject and sends message 3490 to
 * the handler, or 10001 or 10002 on failure. onDataReady runs updateLayout, which parses the
 * stored response into the current tab's Vector and refreshes the adapter; a load-more from
 * LoadMoreView asks for the next page and appends it.
 */
package com.dj.zfwx.client.activity.deprecated;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dj.zfwx.client.activity.ParentActivity;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.bean.OfflineSummary;
import com.dj.zfwx.client.util.MyApplication;
import com.dj.zfwx.client.view.LoadMoreView;

import app.db.JsonCache;
import app.callback.ResponseCallback;
import app.api.OfflineManager;

import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 
 * @ClassName: SignInfoActivity
 * @Description: 线下活动
 */
public class SignInfoActivity extends ParentActivity {

	private static final String TAG = "SignInfoActivity";
	private ListView listView;
	/**
	 * Tracks paging: info_list takes the next page number from it, and assembleToNewsSummaryVector
	 * passes it the server's item count.
	 */
	private LoadMoreView moreView;
	private SignInfoAdapter adapters;
	private TextView leftView;
	private TextView midView;
	private TextView rightView;
	private TextView noTextView;
	// 党课vector
	private Vector<OfflineSummary> classVectors = new Vector<OfflineSummary>();
	// 沙龙vector
	private Vector<OfflineSummary> sofaVectors = new Vector<OfflineSummary>();
	// 研讨vector
	private Vector<OfflineSummary> discussVectors = new Vector<OfflineSummary>();
	// 党课json
	private JSONObject jsonOfResponseClass = null;
	// 沙龙json
	private JSONObject jsonOfResponseSofa = null;
	// 研讨json
	private JSONObject jsonOfResponseDiscuss = null;
	// 党课更多
	private boolean isMoreOfClass = false;
	// 沙龙更多
	private boolean isMoreOfSofa = false;
	// 研讨更多
	private boolean isMoreOfDiscuss = false;
	// 默认党课
	private int state = 2;

	/**
	 * 清空json
	 */
	private void clearJson(int state) {
		// Clears the stored responses of the two tabs other than state and keeps that tab's own
		// response; for example, state 1 nulls the Class and Discuss fields and keeps Sofa.
		switch (state) {
		case 0:
			this.jsonOfResponseSofa = null;
			this.jsonOfResponseDiscuss = null;
			break;
		case 1:
			this.jsonOfResponseClass = null;
			this.jsonOfResponseDiscuss = null;
			break;
		case 2:
			this.jsonOfResponseClass = null;
			this.jsonOfResponseSofa = null;
			break;
		default:
			break;
		}
	}

	/**
	 * 清空vector
	 * 
	 * @param state
	 */
	private void clearVector(int state) {
		// Empties the Vectors of the two tabs other than state and keeps the given tab's own list,
		// using the same mapping as clearJson.
		switch (state) {
		case 0:
			this.sofaVectors.clear();
			this.discussVectors.clear();
			break;
		case 1:
			this.classVectors.clear();
			this.discussVectors.clear();
			break;
		case 2:
			this.classVectors.clear();
			this.sofaVectors.clear();
			break;
		default:
			break;
		}
	}

	/**
	 * 获取相应的json
	 * 
	 * @param state
	 * @return
	 */
	private JSONObject getJsonObject(int state) {
		// Maps state 0 to the Class response, 1 to Sofa and 2 to Discuss; any other value returns
		// null, which assembleToNewsSummaryVector treats as nothing to parse.
		JSONObject jsonObject = null;
		switch (state) {
		case 0:
			jsonObject = this.jsonOfResponseClass;
			break;
		case 1:
			jsonObject = this.jsonOfResponseSofa;
			break;
		case 2:
			jsonObject = this.jsonOfResponseDiscuss;
			break;
		default:
			break;
		}
		return jsonObject;
	}

	/**
	 * 获取相应vector
	 * 
	 * @param state
	 * @return
	 */
	private Vector<OfflineSummary> getNewsSummaryVector(int state) {
		// Uses the same 0, 1, 2 mapping as getJsonObject, but for the summary Vectors; any other
		// state returns null.
		Vector<OfflineSummary> vector2 = null;
		switch (state) {
		case 0:
			vector2 = this.classVectors;
			break;
		case 1:
			vector2 = this.sofaVectors;
			break;
		case 2:
			vector2 = this.discussVectors;
			break;
		default:
			break;
		}
		return vector2;
	}

	/**
	 * Reads the current tab's stored response and turns its "items" string into a JSON array; each
	 * non-null element becomes an OfflineSummary added to that tab's Vector, and null elements are
	 * skipped.
	 */
	public void assembleToNewsSummaryVector(int state) {
		try {
			JSONObject jSONObject = getJsonObject(state);
			if (jSONObject == null) {
				return;
			}
			JSONArray jSONArray = new JSONArray(getJsonObject(state).optString("items"));
			// On a first-page load the Vector is emptied, so the new results replace the old list;
			// on a load-more they are appended to it.
			boolean mIsMore = getMore(state);
			if (!mIsMore) {
				getNewsSummaryVector(state).clear();
			}
			int jlength = jSONArray.length();
			if (jlength > 0) {
				for (int i = 0; i < jlength; i++) {
					JSONObject jsonobject = jSONArray.optJSONObject(i);
					if (!(jsonobject != null)) {
						continue;
					}
					OfflineSummary summary = new OfflineSummary(jsonobject);
					getNewsSummaryVector(state).add(summary);
				}
				if (this.moreView != null) {
					// Passes the response's "count" field (0 when it is absent) together with the
					// current page number, so the view can judge whether another page remains.
					this.moreView.setMore(getJsonObject(state).optInt("count", 0),
							this.moreView.getCurPageNo());
				}
			} else {
				// An empty items array resets the view with setMore(1, 1), the same values
				// info_list uses to restart paging.
				this.moreView.setMore(1, 1);
			}
			// Once parsing is done, the other two tabs' responses and lists are dropped, so only
			// the current tab keeps data in memory.
			clearJson(state);
			clearVector(state);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds a new adapter over the current tab's Vector, attaches it to the list, then requests
	 * that tab's first page without caching.
	 */
	void changeTab() {
		setNewsSummaryAdapter();
		setNewsSummaryList();
		info_list(false, this.state, false);
	}

	/**
	 * Returns the load-more flag that setVectorMore last stored for the tab; any other state gives
	 * false.
	 */
	public boolean getMore(int state) {
		boolean isMore = false;

		switch (state) {
		case 0:
			isMore = this.isMoreOfClass;
			break;
		case 1:
			isMore = this.isMoreOfSofa;
			break;
		case 2:
			isMore = this.isMoreOfDiscuss;
			break;
		}

		return isMore;

	}

	/**
	 * Records isMore for the tab before sending the request, so assembleToNewsSummaryVector later
	 * knows whether to append or replace. A first-page request resets paging to page 1 and shows a
	 * progress dialog, while a load-more asks moreView for its next page. isCache is passed on to
	 * listInfo and also decides whether a successful response is saved to JsonCache.
	 */
	void info_list(boolean isMore, int state, final boolean isCache) {
		setVectorMore(state, isMore);
		int pageNo;
		if (moreView != null && isMore) {
			pageNo = moreView.getAlreadyNextPage();
		} else {
			moreView.setMore(1, 1);
			pageNo = 1;
		}
		if (!isMore) {
			showProgressBarDialog(R.id.signinfo_view_all_rel);
		}
		String token = MyApplication.getInstance().getAccess_token();
		new OfflineManager().listInfo(state, MyApplication.getInstance().getGroupChoose(), pageNo, token, new ResponseCallback() {

			@Override
			public void handleError(int errorCode) {
				Log.e(TAG, "\t Error code: " + errorCode);
				SignInfoActivity.this.getHandle().sendEmptyMessage(10001);
			}

			@Override
			public void handleResponse(JSONObject jdata) {
				// ret defaults to 0 when it is absent, so a response without it counts as a
				// success.
				int ret = jdata.optInt("ret", 0);
				SignInfoActivity.this.setFailedMessage(ret, jdata.optString("msg", ""));
				if (jdata.length() > 0 && ret == 0 && isCache) {
					JsonCache.save("v3/activity/info_list.json", jdata);
				}
				if (ret == 0) {
					Log.i(TAG, "\t start to parse jdata");
					try {
						// state here is the value captured when the request started, while
						// updateLayout later parses whichever tab is current at that time.
						SignInfoActivity.this.setJsonObject(jdata, state);
						SignInfoActivity.this.getHandle().sendEmptyMessage(3490);
					} catch (Exception e) {
						e.printStackTrace();
						SignInfoActivity.this.getHandle().sendEmptyMessage(10001);
					}
				} else {
					Log.i(TAG, "\t jdata == null");
					SignInfoActivity.this.getHandle().sendEmptyMessage(10002);
				}
			}

		}, isCache);
	}

	/**
	 * Sets up the top bar and finds the three tab views. Each tab click ends any load-more in
	 * progress, hides the empty-list text, highlights the clicked tab and sets state before
	 * calling changeTab.
	 */
	void initUI() {
		super.setTopBar();
		backBtn.setVisibility(View.VISIBLE);
		search_layout.setVisibility(View.GONE);
		setMidTitles(R.string.signInfo_title);
		this.leftView = ((TextView) super.findViewById(R.id.signinfo_top_rel_left));
		this.midView = ((TextView) super.findViewById(R.id.signinfo_top_rel_mid));
		this.rightView = ((TextView) super.findViewById(R.id.signinfo_top_rel_right));
		this.noTextView = ((TextView) super.findViewById(R.id.signinfo_nocontent_txt));
		this.moreView = ((LoadMoreView) super.findViewById(R.id.signinfo_loadMoreView));
		this.moreView.setRefreshListioner(new loadMoreListener());
		this.listView = ((ListView) super.findViewById(R.id.signinfo_view_list));
		// 点击最左边之后
		leftView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				moreView.loadMoreComplete();
				noTextView.setVisibility(View.GONE);
				leftView.setBackgroundResource(R.drawable.study_top_left_selected);
				midView.setBackgroundResource(R.drawable.study_top_mid_normal);
				rightView.setBackgroundResource(R.drawable.study_top_right_normal);
				leftView.setTextColor(getResources().getColor(R.color.color_pure_white));
				midView.setTextColor(getResources().getColor(R.color.color_172dca));
				rightView.setTextColor(getResources().getColor(R.color.color_172dca));
				// The left tab selects state 2, which is also the starting value of state; the
				// middle tab selects 1 and the right tab selects 0.
				state = 2;
				changeTab();
			}
		});
		// 点击沙龙之后
		this.midView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				moreView.loadMoreComplete();
				noTextView.setVisibility(View.GONE);
				leftView.setBackgroundResource(R.drawable.study_top_left_normal);
				midView.setBackgroundResource(R.drawable.study_top_mid_selected);
				rightView.setBackgroundResource(R.drawable.study_top_right_normal);
				leftView.setTextColor(getResources().getColor(R.color.color_172dca));
				midView.setTextColor(getResources().getColor(R.color.color_pure_white));
				rightView.setTextColor(getResources().getColor(R.color.color_172dca));
				state = 1;
				changeTab();
			}
		});
		// 点击讨论之后
		this.rightView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				moreView.loadMoreComplete();
				noTextView.setVisibility(View.GONE);
				leftView.setBackgroundResource(R.drawable.study_top_left_normal);
				midView.setBackgroundResource(R.drawable.study_top_mid_normal);
				rightView.setBackgroundResource(R.drawable.study_top_right_selected);
				leftView.setTextColor(getResources().getColor(R.color.color_172dca));
				midView.setTextColor(getResources().getColor(R.color.color_172dca));
				rightView.setTextColor(getResources().getColor(R.color.color_pure_white));
				state = 0;
				changeTab();
			}
		});

		// Binds the first adapter for the starting state; the first request is made later, in
		// onResume.
		setNewsSummaryAdapter();
		setNewsSummaryList();
	}

	/**
	 * 更多事件
	 * 
	 * @ClassName: loadMoreListener
	 */
	private class loadMoreListener implements LoadMoreView.OnRefreshListioner {
		@Override
		public void loadMore() {
			info_list(true, state, false);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.activity_signinfo);
		// 获取界面控件
		initUI();
	}

	@Override
	public void onDataReady() {
		// 更新显示状态，主要包括更新ListView
		updateLayout();
	}

	protected void onDestroy() {
		cancelProgressBarDialog();
		super.onDestroy();
	}

	/**
	 * Ends any load-more in progress and dismisses the progress dialog, so neither stays visible
	 * while the activity is paused; onStop does the same.
	 */
	public void onPause() {
		super.onPause();
		moreView.loadMoreComplete();
		cancelProgressBarDialog();
	}

	/**
	 * Every resume reloads the current tab's first page and scrolls the list back to the top.
	 */
	public void onResume() {
		super.onResume();
		info_list(false, state, false);
		listView.setSelection(0);
	}

	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	protected void onStop() {
		super.onStop();
		moreView.loadMoreComplete();
		cancelProgressBarDialog();
	}

	/**
	 * 设置json
	 * 
	 * @param jObject
	 * @param state
	 */
	public void setJsonObject(JSONObject jObject, int state) {
		// Stores the response under the tab given by state; any other value is ignored.
		switch (state) {
		case 0:
			this.jsonOfResponseClass = jObject;
			break;
		case 1:
			this.jsonOfResponseSofa = jObject;
			break;
		case 2:
			this.jsonOfResponseDiscuss = jObject;
			break;

		}
	}

	/**
	 * Builds a new adapter on each call over the tab's own Vector, not a copy, so later changes to
	 * that Vector show up after notifyDataSetChanged; the three cases differ only by their index.
	 */
	void setNewsSummaryAdapter() {
		this.adapters = null;

		switch (this.state) {
		case 0:
			this.adapters = new SignInfoAdapter(getLayoutInflater(), getNewsSummaryVector(0), new MyOnClickListener());
			break;
		case 1:
			this.adapters = new SignInfoAdapter(getLayoutInflater(), getNewsSummaryVector(1), new MyOnClickListener());
			break;
		case 2:
			this.adapters = new SignInfoAdapter(getLayoutInflater(), getNewsSummaryVector(2), new MyOnClickListener());
			break;
		}
	}

	void setNewsSummaryList() {
		this.listView.setAdapter(this.adapters);
	}

	/**
	 * 更多变量
	 * 
	 * @param state
	 * @param isMore
	 */
	public void setVectorMore(int state, boolean isMore) {
		// Stores the load-more flag for the tab given by state; any other value is ignored.
		switch (state) {
		case 0:
			isMoreOfClass = isMore;
			break;
		case 1:
			isMoreOfSofa = isMore;
			break;
		case 2:
			isMoreOfDiscuss = isMore;
			break;
		}
	}

	/**
	 * 更新布局
	 */
	void updateLayout() {
		Log.i(TAG, "updateLayout()");
		int state = this.state;
		// The stored response is parsed first, so the empty check below sees the updated list.
		assembleToNewsSummaryVector(state);
		if (getNewsSummaryVector(state).size() > 0) {
			noTextView.setVisibility(View.GONE);
		} else {
			noTextView.setVisibility(View.VISIBLE);
			noTextView.setText(R.string.news_no_content);
		}
		moreView.updateFootLayout();
		adapters.notifyDataSetChanged();
	}

	private class MyOnClickListener implements View.OnClickListener {
		public MyOnClickListener() {
		}

		/**
		 * Reads the row position that SignInfoAdapter stored in the clicked view's tag, then opens
		 * SignInfoDetailActivity with that summary's id and name as NEWSID and NEWSTITLE. Any
		 * failure, such as a position beyond the current list, is only logged.
		 */
		public void onClick(View v) {
			try {
				// 取得我要发表，我要阅读的信息。重要的是要记下来要去哪里。所以这里要获取类别
				OfflineSummary summary = SignInfoActivity.this.getNewsSummaryVector(SignInfoActivity.this.state)
						.get(Integer.parseInt(v.getTag().toString()));
				Intent intent = new Intent(SignInfoActivity.this, SignInfoDetailActivity.class);
				intent.putExtra("NEWSID", summary.id);
				intent.putExtra("NEWSTITLE", summary.name);
				startActivity(intent);
			} catch (Exception e) {
				Log.e(TAG, "调转到资讯详情页 onClick has a error!");
			}
		}
	};
}
