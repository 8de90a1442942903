/*
 * Walks a place hierarchy one level at a time and returns the chosen path to the caller. It starts
 * from a group JSON in the GROUPJSONG extra, or fetches the top level with id "1". Tapping a row
 * records its name in pendingName and fetches that row's children. When onDataReady gets the
 * children, it appends the name to placeString and replaces the list. An empty level ends the
 * activity with placeString in the CHOOSEPLACE extra. Each new item keeps the previous level in
 * its sub list, which the back button uses to step up one level.
 */
package com.dj.zfwx.client.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ListView;

import com.dj.zfwx.client.bean.GroupSub;

import app.api.UserApi;
import app.callback.ResponseCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChoosePlaceActivity extends ParentActivity {

	private static final String TAG = "ChoosePlaceActivity";

	private List<GroupSub> groupList = new ArrayList<>();
	private ChoosePlaceAdapter adapters;
	private ListView listView;

	/**
	 * Chosen names joined by tabs, e.g. "A\tB" after picking A and then B; empty until the first
	 * pick.
	 */
	private String placeString = "";

	/**
	 * Name of the row whose children are loading; while it is non-null, further taps are ignored.
	 * It is volatile because the callbacks that clear it may run off the main thread.
	 */
	private volatile String pendingName = null;

	/**
	 * On success the response goes to the parent handler as message 3490. On an error or a
	 * non-zero ret, pendingName is cleared so the user can tap again, and 10001 or 10002 is sent.
	 */
	private void getPlaceAddr(String addr) {
		showProgressBarDialog(R.id.place_view_view_all_rel);
		new UserApi().getAddr(addr, new ResponseCallback() {
			@Override
			public void handleError(int status) {
				pendingName = null;
				getHandle().sendEmptyMessage(10001);
			}

			@Override
			public void handleResponse(JSONObject obj) {
				JSONObject response = obj;
				// A missing ret counts as 0, which means success.
				if (response.optInt("ret", 0) == 0) {
					try {
						Message msgMessage = new Message();
						msgMessage.what = 3490;
						msgMessage.obj = obj;
						getHandle().sendMessage(msgMessage);
					} catch (Exception e) {
						e.printStackTrace();
						pendingName = null;
						getHandle().sendEmptyMessage(10001);
					}
				} else {
					pendingName = null;
					getHandle().sendEmptyMessage(10002);
				}

			}
		});
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_place);

		initUI(initInstance());

	}

	/**
	 * setResult does not start RegisterActivity; only the extras of this intent reach the caller.
	 */
	private void onFinishActivity() {
		Intent intent = new Intent(this, RegisterActivity.class);
		Log.e(TAG, "placeString = " + placeString);
		intent.putExtra("CHOOSEPLACE", placeString);

		// 设置结果，并进行传送
		this.setResult(RESULT_OK, intent);
		finish();
	}

	public void assembleToCartVector(JSONObject jsonobj) {
		if (null == jsonobj) {
			return;
		}

		// Copies the current level before groupList is cleared, because the new items must point
		// to it.
		JSONArray jsonArray = jsonobj.optJSONArray("items");
		List<GroupSub> cparentList = new ArrayList<>();
		for (int m = 0; m < groupList.size(); m++)
			cparentList.add(groupList.get(m));
		groupList.clear();
		try {
			if (jsonArray != null && jsonArray.length() > 0) {
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject ticketJSONObject = jsonArray.optJSONObject(i);

					if (ticketJSONObject == null)
						continue;
					GroupSub d = new GroupSub(ticketJSONObject);
					// Every item of the new level shares the same parent list, so any of them can
					// restore it.
					d.sub = cparentList;
					groupList.add(d);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * With extras, parses GROUPJSONG into the first level. Without them, it starts the top-level
	 * request and returns null, so initUI loads nothing yet.
	 */
	JSONObject initInstance() {
		JSONObject jsObj = null;
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			try {
				jsObj = new JSONObject(getIntent().getStringExtra("GROUPJSONG"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			getPlaceAddr("1");
			return null;
		}
		return jsObj;
	}

	void initUI(JSONObject jsonobj) {
		super.setTopBar();
		backBtn.setVisibility(View.VISIBLE);
		this.setMidTitles(R.string.reg_province_city_place_select);
		backBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Nothing has been picked yet, so back returns an empty place string.
				if (placeString.length() == 0) {
					onFinishActivity();
				} else {
					List<GroupSub> cparentList = new ArrayList<>();
					// The first item's sub is the previous level; if it is empty, the top level is
					// showing and back finishes.
					for (int m = 0; m < groupList.get(0).sub.size(); m++)
						cparentList.add(groupList.get(0).sub.get(m));
					if (cparentList.size() > 0) {
						// Drops the last picked name, so "A\tB" becomes "A" and "A" becomes "".
						int laspos = placeString.lastIndexOf("\t");
						if (laspos != -1) {
							placeString = placeString.substring(0, laspos);
						} else
							placeString = "";
						groupList.clear();
						for (int i = 0; i < cparentList.size(); i++) {
							groupList.add(cparentList.get(i));
						}
						adapters.notifyDataSetChanged();
					} else
						onFinishActivity();
				}
			}
		});

		listView = (ListView) findViewById(R.id.place_view_view_list);
		// The adapter shares groupList itself, so in-place changes show after
		// notifyDataSetChanged.
		adapters = new ChoosePlaceAdapter(getLayoutInflater(), groupList, placeOnClickListener);
		this.listView.setAdapter(adapters);

		if (jsonobj != null) {
			assembleToCartVector(jsonobj);

			adapters.notifyDataSetChanged();
		}
	}

	@Override
	public void onDataReady(Object o) {
		Log.i(TAG, "onDataReady()");
		final JSONObject jsonObject = (JSONObject) o;
		// Posted to the parent handler so placeString and the list change on that handler's
		// thread.
		getHandle().post(new Runnable() {
			@Override
			public void run() {
				String name = pendingName;
				if (name != null) {
					// The tab goes only between names, never before the first one.
					placeString = (placeString.length() > 0) ? placeString + "\t" + name : placeString + name;
					pendingName = null;
				}
				assembleToCartVector(jsonObject);
				adapters.notifyDataSetChanged();
				// No children means the last pick was a leaf, so the path is returned.
				if (groupList.size() == 0) {
					onFinishActivity();
				}
			}
		});
	}

	View.OnClickListener placeOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Row position comes from the tag set by ChoosePlaceAdapter.
			int groupPos = Integer.parseInt(v.getTag().toString());
			GroupSub groupSub = groupList.get(groupPos);
			if (pendingName != null)
				return;
			pendingName = groupSub.name;
			getPlaceAddr(groupSub.id);
		}
	};

}
