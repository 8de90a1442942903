/*
 * Shows the signed-in user's orders in three tabs and fetches them page by page through
 * OfflineManager.listOrders. The field state (0, 1 or 2) selects the tab and is also sent as the
 * list type. Each response is kept in that tab's JSON field. updateLayout, reached through
 * onDataReady, parses it into the tab's Vector, which the adapter reads directly. Tab clicks,
 * onResume, the web_pay_msg broadcast handler and returns from the order detail screen all reload
 * page 1. The load-more footer requests the next page, and that page is appended rather than
 * replacing the list.
 */
package com.dj.zfwx.client.activity.party;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dj.zfwx.client.activity.OrderDetailActivity;
import com.dj.zfwx.client.activity.ParentActivity;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.bean.OrderSummary;
import com.dj.zfwx.client.util.MyApplication;
import com.dj.zfwx.client.util.message.WebPayMessageReceiver;
import com.dj.zfwx.client.view.LoadMoreView;

import app.callback.ResponseCallback;
import app.api.OfflineManager;
import app.db.JsonCache;

import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The lint warning is suppressed because mHandle is an anonymous Handler subclass held by the
 * activity.
 */
@SuppressLint("HandlerLeak")
public class PartyOrderActivity extends ParentActivity {

	/**
	 * Rebuilt on every tab change for the current state; it wraps the same Vector instance that
	 * getOrderVector returns, so filling that Vector and calling notifyDataSetChanged is enough to
	 * refresh the list.
	 */
	private PartyOrderAdapter adapters;

	private RelativeLayout below_rel;
	private ListView listView;
	private LoadMoreView moreView;

	private static final String TAG = "PartyOrderActivity";
	/**
	 * Request code used to match results coming back from OrderDetailActivity in onActivityResult.
	 */
	private static final int ORDERDETAIL_CODE = 32763;

	private TextView noTextView;
    private TextView leftView,midView, rightView;

	private WebPayMessageReceiver receiver;

	/**
	 * One list per tab, indexed by type through getOrderVector: 0 is wait, 1 is already, 2 is
	 * cancel.
	 */
	private Vector<OrderSummary> waitVectors = new Vector<OrderSummary>();
	private Vector<OrderSummary> alreadyVectors = new Vector<OrderSummary>();
	private Vector<OrderSummary> cancelVectors = new Vector<OrderSummary>();

	/**
	 * Raw response last received for each tab; setJsonObject writes it and assembleToOrderVector
	 * reads it.
	 */
	private JSONObject jsonOfResponseWait = null;
	private JSONObject jsonOfResponseAlready = null;
	private JSONObject jsonOfResponseCancel = null;
	/**
	 * When true, the next parsed page for that tab is appended instead of replacing the list;
	 * order_list sets these before each request.
	 */
	private boolean isMoreOfWait = false;
	private boolean isMoreOfAlready = false;
	private boolean isMoreOfCancel = false;

	/**
	 * Index of the selected tab, only ever set to 0, 1 or 2 by the tab click listeners.
	 */
	private int state = 0;

	/**
	 * Drops the stored responses of the two tabs other than type, so only the current tab keeps
	 * its JSON.
	 */
	private void clearJson(int type) {
		switch (type) {
			case 0:
				jsonOfResponseAlready = null;
				jsonOfResponseCancel = null;
				break;
			case 1:
				jsonOfResponseWait = null;
				jsonOfResponseCancel = null;
				break;
			case 2:
				jsonOfResponseAlready = null;
				jsonOfResponseWait = null;
				break;
		}
	}

	/**
	 * Empties the two lists not belonging to type; adapters for the other tabs are rebuilt from
	 * these Vectors when their tab is chosen and reloaded.
	 */
	private void clearVector(int type) {
		switch (type) {
			case 0:
				alreadyVectors.clear();
				cancelVectors.clear();
				break;
			case 1:
				waitVectors.clear();
				cancelVectors.clear();
				break;
			case 2:
				waitVectors.clear();
				alreadyVectors.clear();
				break;
		}
	}

	/**
	 * Returns null for any type outside 0..2.
	 */
	private JSONObject getJsonObject(int type) {
		switch (type) {
			case 0:
				return jsonOfResponseWait;
			case 1:
				return jsonOfResponseAlready;
			case 2:
				return jsonOfResponseCancel;
		}
		return null;
	}

	private Vector<OrderSummary> getOrderVector(int type) {
		switch (type) {
			case 0:
				return waitVectors;
			case 1:
				return alreadyVectors;
			case 2:
				return cancelVectors;
		}
		return null;
	}

	private final Handler mHandle = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// The receiver registered for web_pay_msg is given this handler; message 10221 reloads
			// page 1 of the current tab and scrolls to the top, but only while logged in.
			switch (msg.what) {
				case 10221:
					if (MyApplication.getInstance().isLogin()) {
						order_list(false, state, false);
						listView.setSelection(0);
					}
					break;
			}

			super.handleMessage(msg);
		}
	};

	/**
	 * Parses the "items" array of the stored response into OrderSummary rows and skips entries
	 * that are not objects. Example: a more-page for type 1 has getMore(1) true, so alreadyVectors
	 * keeps its rows and the new ones are appended after them.
	 */
	public void assembleToOrderVector(int type) {
		try {

			if (getJsonObject(type) == null) {
				return;
			}

			JSONArray itemArray = new JSONArray(getJsonObject(type).optString("items"));

			if (!getMore(type)) {
				getOrderVector(type).clear();
			}

			if (itemArray.length() > 0) {
				for (int i = 0; i < itemArray.length(); i++) {
					JSONObject jOrder = itemArray.optJSONObject(i);

					if (jOrder == null) {
						continue;
					}

					OrderSummary order = new OrderSummary(jOrder);

					getOrderVector(type).add(order);

				}
				// The footer is told the server's "count" (0 if absent) together with the current
				// page, so it can decide whether more pages exist.
				if (moreView != null) {
					moreView.setMore(getJsonObject(type).optInt("count", 0), moreView.getCurPageNo());
				}
			} else {
				// An empty page resets the footer to a single page.
				moreView.setMore(1, 1);
			}
			clearJson(type);
			clearVector(type);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The adapter must be swapped before the request so that the later notifyDataSetChanged
	 * reaches the adapter for the new tab.
	 */
	void changeTab() {
		setOrderAdapter();
		setOrderList();
		order_list(false, state, false);
	}

	public boolean getMore(int type) {
		switch (type) {
			case 0:
				return isMoreOfWait;
			case 1:
				return isMoreOfAlready;
			case 2:
				return isMoreOfCancel;
		}
		return false;
	}

	void initUI() {
		super.setTopBar();
		backBtn.setVisibility(View.VISIBLE);
		search_layout.setVisibility(View.GONE);
		setMidTitles(R.string.partyorder_title);

		//注册消息广播管理者
		receiver = new WebPayMessageReceiver(mHandle);
		IntentFilter filter = new IntentFilter("web_pay_msg");
		this.registerReceiver(receiver, filter);

        leftView = (TextView) findViewById(R.id.partyorder_top_rel_left);
        midView = (TextView) findViewById(R.id.partyorder_top_rel_mid);
        rightView = (TextView) findViewById(R.id.partyorder_top_rel_right);

		noTextView = (TextView) findViewById(R.id.partyorder_nocontent_txt);
		below_rel = (RelativeLayout) findViewById(R.id.partyorder_below_rel);

		moreView = (LoadMoreView) findViewById(R.id.partyorder_loadMoreView);
		moreView.setRefreshListioner(new loadMoreListener());

		listView = (ListView) findViewById(R.id.partyorder_view_list);

		below_rel.setVisibility(View.GONE);
        // Each tab listener clears the footer's loading state and hides both the empty text and
        // the list area until the new data arrives. It then highlights its own tab and sets state
        // before calling changeTab.
        leftView.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
		
			moreView.loadMoreComplete();
			noTextView.setVisibility(View.GONE);
			below_rel.setVisibility(View.GONE);

			leftView.setBackgroundResource(R.drawable.study_top_left_selected);
			midView.setBackgroundResource(R.drawable.study_top_mid_normal);
			rightView.setBackgroundResource(R.drawable.study_top_right_normal);
			leftView.setTextColor(getResources().getColor(R.color.color_pure_white));
			midView.setTextColor(getResources().getColor(R.color.color_172dca));
			rightView.setTextColor(getResources().getColor(R.color.color_172dca));

			state = 0;
			changeTab();
		}});

        midView.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
		
			moreView.loadMoreComplete();
			noTextView.setVisibility(View.GONE);
			below_rel.setVisibility(View.GONE);

			leftView.setBackgroundResource(R.drawable.study_top_left_normal);
			midView.setBackgroundResource(R.drawable.study_top_mid_selected);
			rightView.setBackgroundResource(R.drawable.study_top_right_normal);

			leftView.setTextColor(getResources().getColor(R.color.color_172dca));
			midView.setTextColor(getResources().getColor(R.color.color_pure_white));
			rightView.setTextColor(getResources().getColor(R.color.color_172dca));

			state = 1;
			changeTab();
		}});

        rightView.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
		
			moreView.loadMoreComplete();
			noTextView.setVisibility(View.GONE);
			below_rel.setVisibility(View.GONE);

			leftView.setBackgroundResource(R.drawable.study_top_left_normal);
			midView.setBackgroundResource(R.drawable.study_top_mid_normal);
			rightView.setBackgroundResource(R.drawable.study_top_right_selected);

			leftView.setTextColor(getResources().getColor(R.color.color_172dca));
			midView.setTextColor(getResources().getColor(R.color.color_172dca));
			rightView.setTextColor(getResources().getColor(R.color.color_pure_white));

			state = 2;
			changeTab();
		}});

		setOrderAdapter();
		setOrderList();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The detail screen reports an outcome with boolean extras. ORDERDETAIL jumps to the
		// middle tab (state 1) and ORDERCANCEL to the right tab (state 2); performClick runs that
		// tab's full listener, including the reload.
		if (requestCode == ORDERDETAIL_CODE && resultCode == Activity.RESULT_OK) {
			if (data.getBooleanExtra("ORDERDETAIL", false)) {
				midView.performClick();
			} else if (data.getBooleanExtra("ORDERCANCEL", false)) {
				rightView.performClick();
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_partyorder);
		initUI();
	}

	@Override
	public void onDataReady() {
		updateLayout();
	}

	@Override
	protected void onDestroy() {
		cancelProgressBarDialog();

		// Matches the registerReceiver call in initUI.
		unregisterReceiver(receiver);
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
		moreView.loadMoreComplete();
		cancelProgressBarDialog();
	}

	@Override
	public void onResume() {
		super.onResume();
		// onCreate only builds the UI; the first load happens here, and it is repeated every time
		// the screen returns to the foreground.
		if (MyApplication.getInstance().isLogin()) {
			order_list(false, state, false);
			listView.setSelection(0);
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onStop() {
		super.onStop();
		moreView.loadMoreComplete();

		cancelProgressBarDialog();
	}

	/**
	 * 我的订单 v3/activity/order/list.json
	 */
	void order_list(boolean isMore, int type, boolean isCache) {
		setVectorMore(type, isMore);
		int page = 1;
		// Example: scrolling to the end calls order_list(true, state, false), so page comes from
		// getAlreadyNextPage; a reload starts at page 1 and also resets the footer to one page.
		if (moreView != null && isMore) {
			page = moreView.getAlreadyNextPage();
		} else {
			moreView.setMore(1, page);
		}
		if (!isMore) {
			showProgressBarDialog(R.id.partyorder_view_all_rel);
		}
		String token = MyApplication.getInstance().getAccess_token();

		new OfflineManager().listOrders(type, page, token, new ResponseCallback() {

			/**
			 * 加载失败/错误
			 */
			@Override
			public void handleError(int errorCode) {
				Log.e(TAG, "\t Error code: " + errorCode);
				getHandle().sendEmptyMessage(10001);
			}

			/**
			 * json数据解析/加载成功
			 */
			@Override
			public void handleResponse(JSONObject jResponse) {
				final int ret = jResponse.optInt("ret", 0);
				setFailedMessage(ret, jResponse.optString("msg", ""));
				if (jResponse.length() > 0 && ret == 0 && isCache) {//如果为缓存则直接缓存到本地
					JsonCache.save("v3/activity/order/list.json", jResponse);
				}
				if (ret == 0) {
					Log.i(TAG, "\t start to parse jdata");
					try {

						// Only the raw JSON is stored here; parsing into rows is deferred to
						// updateLayout.
						setJsonObject(jResponse, type);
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
		}, isCache);

	}

	/**
	 * json赋值
	 * @param jsonobject
	 */
	public void setJsonObject(JSONObject jsonobject, int type) {
		switch (type) {
			case 0:
				jsonOfResponseWait = jsonobject;
				break;
			case 1:
				jsonOfResponseAlready = jsonobject;
				break;
			case 2:
				jsonOfResponseCancel = jsonobject;
				break;
		}
	}

	void setOrderAdapter() {
		adapters = null;
		switch (state) {
			case 0:
				adapters = new PartyOrderAdapter(this, getOrderVector(0), 0, new MyOnClickListener());
				break;
			case 1:

				adapters = new PartyOrderAdapter(this, getOrderVector(1), 1, new MyOnClickListener());

				break;
			case 2:

				adapters = new PartyOrderAdapter(this, getOrderVector(2), 2, new MyOnClickListener());
				break;
		}
	}

	void setOrderList() {
		listView.setAdapter(adapters);
	}

	/**
	 * Records the append flag that getMore reads for the given type.
	 */
	public void setVectorMore(int type, boolean more) {
		switch (type) {
			case 0:
				isMoreOfWait = more;
			case 1:
				isMoreOfAlready = more;
				isMoreOfCancel = more;
				break;
			case 2:
				isMoreOfCancel = more;
				break;
		}
	}

	/**
	 * Parses the current tab's stored response, then shows either the list area or the "no
	 * content" text depending on whether any rows exist, and finally refreshes the footer and the
	 * adapter.
	 */
	void updateLayout() {
		Log.i(TAG, "updateLayout()");
		int type = state;
		assembleToOrderVector(type);

		if (getOrderVector(type).size() > 0) {
			noTextView.setVisibility(View.GONE);
			below_rel.setVisibility(View.VISIBLE);
		} else {
			below_rel.setVisibility(View.GONE);
			noTextView.setVisibility(View.VISIBLE);
			noTextView.setText(R.string.news_no_content);
		}
		moreView.updateFootLayout();
		adapters.notifyDataSetChanged();
	}

	/**
	 * Triggered by the footer; it always loads the next page of whichever tab is currently
	 * selected.
	 */
	private class loadMoreListener implements LoadMoreView.OnRefreshListioner {
		@Override
		public void loadMore() {
			order_list(true, state, false);
		}
	}

	private class MyOnClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			try {
				// The row's tag holds its position, set by PartyOrderAdapter.getView, and it
				// indexes into the current tab's Vector. A bad tag or an out-of-range index lands
				// in the catch block and is only logged.
				OrderSummary order = getOrderVector(state).get(Integer.parseInt(v.getTag().toString()));
				Intent intent = new Intent(PartyOrderActivity.this, OrderDetailActivity.class);
				intent.putExtra("NEWSNO", order.no);//取no
				intent.putExtra("NEWSTITLE", order.item_name);//取item_name
				intent.putExtra("STATE", state);
				intent.putExtra("FROMPARTORDER", true);
				startActivityForResult(intent, ORDERDETAIL_CODE);
			} catch (Exception e) {
				Log.e(TAG, "调转到资讯详情页 onClick has a error!");
			}
		}
	}
}
