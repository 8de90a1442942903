/*
 * Shows the check-ins recorded for one check-in id, re-fetching page 1 from the server every 20
 * seconds while the screen is resumed and fetching further pages on pull-down. check_list chooses
 * the page number and calls CheckinManager; a successful response is parked in jsonObject and
 * announced to getHandle() with message 3490. onDataReady runs updateLayout, which merges the
 * parked response into the list shared with the adapter and redraws the counter text. The timer is
 * armed in onResume and on every refresh, and cleared in onPause and onStop.
 */
package com.dj.zfwx.client.activity.deprecated;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.dj.zfwx.client.activity.ParentActivity;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.bean.Checkin;
import com.dj.zfwx.client.util.MyApplication;
import com.dj.zfwx.client.view.SimplePullDownView;

import app.api.CheckinManager;
import app.callback.ResponseCallback;
import app.db.JsonCache;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

@SuppressLint("HandlerLeak")
public class SignUpNowActivity extends ParentActivity {

	private final static String TAG = "SignUpNowActivity";
	/**
	 * Backs the adapter, which is built over this same list object.
	 */
	private ArrayList<Checkin> list = new ArrayList<Checkin>();
	private ListView listView;
	private SignUpNowAdapter adapter;
	private Button passBtn;
	private Button scanBtn;// 扫描二维码
	private SimplePullDownView pullDownView;
	private TextView signupTextView;
	private int pageno = 1;// 获取列表页码
	private int count = 0;// 列表总个数
	/**
	 * When true, the next merge adds to the list instead of clearing it first.
	 */
	private boolean isMoreOfDiscuss = false;
	private String id;// 签到详情id 获取列表使用
	private String realPersion;// 签到列表数量
	/**
	 * Latest successful response waiting to be merged; assembleCommentVector nulls it once
	 * consumed.
	 */
	private JSONObject jsonObject;
	private final String CHECK_SIGNUP_ID = "check_signup_id";

	private Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Ends the pull-down refresh animation after a failed or rejected request.
			case 7979:
				if (pullDownView != null)
					pullDownView.onRefreshComplete();
				break;
			}
		}
	};

	private View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
		}

	};

	/**
	 * 组合签到列表的数据数组
	 */
	private void assembleCommentVector() {
		try {

			if (jsonObject == null) {
				return;
			}

			// A missing "items" key gives an empty string, which JSONArray rejects; the catch
			// below then leaves count and jsonObject unchanged.
			JSONArray jsonArray = new JSONArray(jsonObject.optString("items"));

			if (!isMoreOfDiscuss) {
				list.clear();
			}

			if (jsonArray.length() > 0) {
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject obj = jsonArray.optJSONObject(i);
					if (obj != null) {
						Checkin comm = new Checkin(obj);
						// Inserting at index 0 reverses each batch, and each later page lands
						// above the items already shown.
						list.add(0, comm);
					}
				}
			}
			count = jsonObject.optInt("count", 0);

			// Without this, another updateLayout call would add the same items again.
			jsonObject = null;

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取签到列表
	 */
	private void check_list(final boolean isMoreOfDiscuss, String par_id, final boolean isCache) {

		this.isMoreOfDiscuss = isMoreOfDiscuss;

		// Paging forward needs at least 10 rows, so a short list always restarts at page 1 and is
		// cleared. The page stops at count / 10 + 2: with count 25, pageno goes 2, 3, 4 and then
		// stays at 4.
		if (isMoreOfDiscuss && list != null && list.size() >= 10) {
			if (++pageno > (count / 10 + 1)) {
				pageno = count / 10 + 2;
			}
		} else {
			pageno = 1;
			// Forces the merge to replace the list, even if a pull-down asked for more.
			this.isMoreOfDiscuss = false;
		}

		String access_token = MyApplication.getInstance().getAccess_token();
		new CheckinManager().listCheckins(par_id, pageno, access_token, new ResponseCallback() {

			@Override
			public void handleResponse(JSONObject response) {
				int ret = response.optInt("ret", 0);
				setFailedMessage(ret, response.optString("msg", ""));

				// Caches only a non-empty success, and only when the caller asked for caching.
				if (response.length() > 0 && ret == 0 && isCache)
					JsonCache.save("v3/activity/checkin/list.json", response);

				if (ret == 0) {
					Log.i(TAG, "\t start to parse jdata");
					try {
						jsonObject = response;
						getHandle().sendEmptyMessage(3490);
					} catch (Exception e) {
						e.printStackTrace();
						myHandler.sendEmptyMessage(7979);
						myHandler.sendEmptyMessage(10001);
					}

				} else {
					Log.i(TAG, "\t jdata == null");
					myHandler.sendEmptyMessage(7979);
					getHandle().sendEmptyMessage(10002);
				}
			}

			@Override
			public void handleError(int statusCode) {
				Log.e(TAG, "\t Error code: " + statusCode);
				myHandler.sendEmptyMessage(7979);
				getHandle().sendEmptyMessage(10001);
			}
		}, isCache);

	}

	private void listForTime() {
		if (myHandler != null) {
			// Removing first keeps a single pending timer when onResume and onRefresh both arm it.
			myHandler.removeCallbacks(scanTimeRunnable);
			myHandler.postDelayed(scanTimeRunnable, 20 * 1000);
		}
	}

	private Runnable scanTimeRunnable = new Runnable() {
		public void run() {
			// Each tick reloads page 1 with clearing, then re-arms itself, so it repeats every 20
			// seconds until removed.
			check_list(false, id, false);
			listForTime();
		}
	};

	private class ListenerForPuller implements SimplePullDownView.OnRefreshListioner {

		@Override
		public void onRefresh() {
			myHandler.post(new Runnable() {
				public void run() {
					Log.i(TAG, "onRefresh");

					// A pull-down asks for the next page, so its items are added rather than
					// replacing the list.
					check_list(true, id, false);
					listForTime();
				}
			});

		}
	}

	private void updateLayout() {

		// Returns early when no response is pending, so the first call from initUI only draws the
		// counter.
		assembleCommentVector();

		if (pullDownView != null) {
			pullDownView.setVisibility(View.VISIBLE);
			pullDownView.onRefreshComplete();
		}

		if (realPersion != null && realPersion.length() > 0) {
			// Shows the head count passed in by the starting screen beside the server's count.
			signupTextView.setText(setParamString(R.string.signupNow_sumpersion, realPersion, String.valueOf(count)));
		} else {
			signupTextView.setText(setParamString(R.string.signupNow_sumpersion, "0", "0"));
		}

		adapter.notifyDataSetChanged();

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		Log.i(TAG, "onCreate");
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_signupnow);
		initInstance(savedInstanceState);
		initUI();

	}

	void initInstance(Bundle savedInstanceState) {

		// Intent extras win; saved state restores only the id, leaving realPersion null.
		if (getIntent().getExtras() != null) {
			id = getIntent().getStringExtra("CHECKID");
			realPersion = getIntent().getStringExtra("CHECKPERSIONSUM");
		} else if (savedInstanceState != null) {
			id = savedInstanceState.getString(CHECK_SIGNUP_ID);
		}

	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		outState.putString(CHECK_SIGNUP_ID, id);
		super.onSaveInstanceState(outState);
	}

	void initUI() {
		super.setTopBar();
		backBtn.setVisibility(View.VISIBLE);

		setMidTitles(R.string.signupNow_title);

		pullDownView = ((SimplePullDownView) findViewById(R.id.signupnow_view_bom_pullDownView));

		signupTextView = (TextView) findViewById(R.id.signupnow_view_bom_txt);
		scanBtn = (Button) findViewById(R.id.signupnow_view_bom_btn);
		passBtn = (Button) findViewById(R.id.signupnow_view_pass_btn);

		listView = (ListView) findViewById(R.id.signupnow_view_list);
		pullDownView.setRefreshListioner(new ListenerForPuller());
		pullDownView.onRefreshComplete();

		scanBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(SignUpNowActivity.this, ZXingActivity.class);
				intent.putExtra("ACTIVITYID", id);
				startActivity(intent);
			}
		});

		passBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(SignUpNowActivity.this, SignUpPassActivity.class);
				intent.putExtra("SIGNID", id);
				startActivity(intent);
			}
		});

		// The adapter must exist before setList hands it to the ListView.
		setAdapter();

		setList();

		updateLayout();

	}

	// 设置参数内容格式
	public SpannableStringBuilder setParamString(int id, Object... args) {

		String str = String.format(getResources().getString(id), args);
		int len = args.length;
		int[] nIndex = new int[len];
		SpannableStringBuilder spBuilder = new SpannableStringBuilder(str);
		for (int i = 0; i < len; i++) {
			if (i > 0) {
				// Searches only after the end of the previous argument, so equal values get
				// separate spans. If the text were "0/0" with args "0" and "0", the first index is
				// 0 and the second search runs on "/0", giving 1 + 0 + 1 = 2.
				nIndex[i] = str.substring(nIndex[i - 1] + args[i - 1].toString().length()).indexOf(args[i].toString())
						+ nIndex[i - 1] + args[i - 1].toString().length();
			} else
				nIndex[i] = str.indexOf(args[i].toString());
			ForegroundColorSpan span = new ForegroundColorSpan(Color.BLUE);
			// Colors each argument's text blue within the formatted string.
			spBuilder.setSpan(span, nIndex[i], nIndex[i] + args[i].toString().length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		}
		return spBuilder;
	}

	void setAdapter() {
		adapter = new SignUpNowAdapter(getLayoutInflater(), list, clickListener);
	}

	void setList() {

		listView.setAdapter(adapter);

	}

	@Override
	public void onDataReady() {
		updateLayout();
	}

	@Override
	public void onPause() {
		myHandler.removeCallbacks(scanTimeRunnable);
		super.onPause();
	}

	@Override
	public void onResume() {
		// Resuming always reloads the first page and restarts the 20-second timer.
		check_list(false, id, false);
		listForTime();
		super.onResume();
	}

	@Override
	public void onStop() {
		myHandler.removeCallbacks(scanTimeRunnable);
		super.onStop();
	}

}
