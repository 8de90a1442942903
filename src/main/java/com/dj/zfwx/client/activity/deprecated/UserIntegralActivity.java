/*
 * Shows a two-tab list of point entries with a blue-highlighted amount on each row, switching tabs
 * with the two top text views. Each tab index (0 or 1) selects its own stored JSON response and
 * its own OfflineSummary vector through the same switch mapping. setJsonObject stores a response,
 * onDataReady parses it into the current tab's vector, and the adapter reads that same vector. The
 * int field state names the visible tab. A tab switch builds a new adapter for that tab and shows
 * a progress dialog.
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
import com.dj.zfwx.client.activity.face.activity.FaceTeachDetailActivity;
import com.dj.zfwx.client.bean.OfflineSummary;
import com.dj.zfwx.client.util.AndroidUtil;
import com.dj.zfwx.client.util.MyApplication;

import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserIntegralActivity extends ParentActivity {
	
	private static final String TAG = "UserIntegralActivity";
	
	private UserIntegralAdapter adapters;
	
	/**
	 * Passed by reference to the tab 0 adapter, so entries added here appear after
	 * notifyDataSetChanged without rebinding.
	 */
	private Vector<OfflineSummary> newsPXZSVectors = new Vector<OfflineSummary>();
	
	private Vector<OfflineSummary> newsDJSXVectors = new Vector<OfflineSummary>();
	
	private ListView listView;
	
	private JSONObject jsonOfResponsePXZS = null;
	private JSONObject jsonOfResponseDJSX = null;
	
	private TextView leftView, rightView, moneytxtView, nocontentTextView;
	
	/**
	 * Current tab: 0 or 1; every lookup through getNewsVector and getJsonObject keys off it.
	 */
	private int state = 0;
	
	private class MyOnClickListener implements View.OnClickListener {
		
		public MyOnClickListener() {}
		
		@Override
		public void onClick(View v) {
			// The row's tag holds its list position, set by the adapter on the clicked layout, so
			// it indexes the current tab's vector.
			int poss = Integer.parseInt(String.valueOf(v.getTag()));
			OfflineSummary summary = getNewsVector(state).get(poss);
			Intent intent = new Intent(UserIntegralActivity.this, 
					FaceTeachDetailActivity.class);
			// The summary id must be a decimal integer; anything else makes parseInt throw
			// NumberFormatException.
			int id = Integer.parseInt(summary.id);
			intent.putExtra("activityId", id);
			startActivity(intent);
		}
		
	}
	
	private JSONObject getJsonObject(int types) {
		switch (types) {
		case 0:
			return jsonOfResponsePXZS;
		case 1:
			return jsonOfResponseDJSX;
		// Any tab other than 0 or 1 gives null, and callers then fail with NullPointerException.
		default: return null;
		}
	}
	
	private Vector<OfflineSummary> getNewsVector(int types) {
		switch (types) {
		case 0:
			return newsPXZSVectors;
		case 1:
			return newsDJSXVectors;
		default: return null;
		}
	}
	
	public void setJsonObject(JSONObject jsonOfResponse, int types) {
		switch (types) {
		case 0:
			jsonOfResponsePXZS = jsonOfResponse;
			break;
		case 1:
			jsonOfResponseDJSX = jsonOfResponse;
			break;
		default:
			break;
		}
	}
	
	/**
	 * Rebuilds the tab's vector from the "items" array of its stored response; setJsonObject must
	 * have stored one, or the null response throws NullPointerException, which this catch does not
	 * handle.
	 */
	public void assembleToCartVector(int types) {
		try {
			JSONArray array = new JSONArray(
					getJsonObject(types).optString("items"));
			JSONObject tmpObject = null;
			getNewsVector(types).clear();
			if(array.length() > 0) {
				for(int j = 0; j < array.length(); j++) {
					tmpObject = array.optJSONObject(j);
					// Entries that are not JSON objects are skipped rather than added as empty
					// summaries.
					if(tmpObject != null) {
						OfflineSummary summary = new OfflineSummary(tmpObject);
						getNewsVector(types).add(summary);
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_userintegral);
		initUI();
	}

	/**
	 * The adapter is rebuilt before rebinding so the list shows the new tab's vector, then the
	 * loading dialog appears.
	 */
	void changeTab() {
		setNewsAdapter();
		setNewsList();
		info_list(state, false);
	}
	
	void initUI() {
		super.setTopBar();
		rightRelativeLayout.setVisibility(View.VISIBLE);
		backBtn.setVisibility(View.VISIBLE);
		search_layout.setVisibility(View.GONE);
		righttext.setText(R.string.set_userintegral_money);
		setMidTitles(R.string.set_userintegral_title);
		leftView = (TextView) findViewById(R.id.userintegral_top_rel_left);
		rightView = (TextView) findViewById(R.id.userintegral_top_rel_right);
		moneytxtView = (TextView) findViewById(R.id.userintegral_money_txt);
		nocontentTextView = (TextView) findViewById(R.id.userintegral_nocontent_txt);
		listView = (ListView) findViewById(R.id.userintegral_view_list);
		leftView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Clicking the already selected tab does nothing, so no extra dialog or rebinding
				// happens.
				if(state != 0) {
					nocontentTextView.setVisibility(View.GONE);
					leftView.setBackgroundResource(R.drawable.study_top_left_selected);
					rightView.setBackgroundResource(R.drawable.study_top_right_normal);
					leftView.setTextColor(getResources().getColor(
							R.color.color_pure_white));
					rightView.setTextColor(getResources().getColor(
							R.color.color_pure_black));
					// Padding is set again after the background swap, since a new background
					// drawable can replace the view's padding.
					setPaddingAfterChangeBackground();
					state = 0;
					changeTab();
				}
			}
		});
		rightView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(state != 1) {
					nocontentTextView.setVisibility(View.GONE);
					leftView.setBackgroundResource(R.drawable.study_top_left_normal);
					rightView.setBackgroundResource(R.drawable.study_top_right_selected);
					leftView.setTextColor(getResources().getColor(
							R.color.color_pure_black));
					rightView.setTextColor(getResources().getColor(
							R.color.color_pure_white));
					setPaddingAfterChangeBackground();
					state = 1;
					changeTab();
				}
			}
		});
		
		rightRelativeLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
			}
		});
		
		// The first binding uses state 0, so the left tab's list shows first.
		setNewsAdapter();
		setNewsList();
	}
	
	void info_list(int types, boolean LastItemVisible) {
		showProgressBarDialog(R.id.userintegral_view_all_rel);
	}
	
	void setNewsAdapter() {
		switch (state) {
		case 0:
			adapters = new UserIntegralAdapter(this, 
					getNewsVector(0), 0, new MyOnClickListener());
			break;
		case 1:
			adapters = new UserIntegralAdapter(this, 
					getNewsVector(1), 1, new MyOnClickListener());
			break;
		default:
			break;
		}
	} 
	
	void setNewsList() {
		listView.setAdapter(adapters);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	/**
	 * Parsing runs before the notify so the adapter's count already matches the new vector; the
	 * empty-text view shows only when no entry was parsed.
	 */
	@Override
	public void onDataReady() {
		Log.i(TAG, "onDataReady()");
		assembleToCartVector(state);
		if(getNewsVector(state).size() < 1) {
			nocontentTextView.setVisibility(View.VISIBLE);
		} else {
			nocontentTextView.setVisibility(View.GONE);
		}
		adapters.notifyDataSetChanged();
		moneytxtView.setText(AndroidUtil.setParamString("", 
				UserIntegralActivity.this, R.string.set_userintegral_card, "123780789"));
	}

	@Override
	public void onResume() {
		super.onResume();
		// A fetch starts on resume only for an empty tab and a logged-in user, so returning to a
		// filled list does not reload it.
		if(getNewsVector(state).size() < 1
				&& MyApplication.getInstance().isLogin()) {
			info_list(state, false);
		}
		
	}
	
	void setPaddingAfterChangeBackground() {
		int top = (int) getResources().getDimension(
				R.dimen.three_top_bar_height);
		leftView.setPadding(0, top, 0, 0);
		rightView.setPadding(0, top, 0, 0);
	}
}
