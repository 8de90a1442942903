/*
 * Shows one offline class: its address and telephone text and a list of its ClassOfflineCourse
 * sessions, fetched by id through ClassRoomManager. onCreate reads the id, name, group and
 * ISFROMDETAIL extras, builds the toolbar and views, then requests data. The callback forwards the
 * JSON to the handler from getHandle(). onDataReady parses ms_items into detailList, which
 * ClassOfflineDetailAdapter shares by reference. After each update the ListView is resized to the
 * summed height of all its rows.
 */
package com.dj.zfwx.client.activity.classroom;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dj.zfwx.client.activity.DianDetailActivity;
import com.dj.zfwx.client.activity.ParentActivity;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.bean.ClassOfflineCourse;
import com.dj.zfwx.client.util.MyApplication;

import app.api.ClassRoomManager;
import app.callback.ResponseCallback;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ClassOfflineDetailActivity extends ParentActivity {

	private View topBar;
	private TextView topTitle;
	private ImageView backImageView;
	private TextView topRightTitle;

	private String offline_id, offline_name;

	private ImageView shareImageView;
	private TextView addressTextView;
	private TextView teachTextView;
	private Button onlineButton;
	private ListView listView;

	private ClassOfflineDetailAdapter adapter;
	/**
	 * Shared with the adapter by reference; parseJson refills it in place, so the adapter sees new
	 * rows after notifyDataSetChanged.
	 */
	private ArrayList<ClassOfflineCourse> detailList = new ArrayList<>();

	/**
	 * True when the screen is opened with ISFROMDETAIL; initView then hides the bottom button and
	 * the toolbar's right-hand group link.
	 */
	private boolean isFromDetail;

	private String group_id;
	private String group_name;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_class_offline);

		Intent intent = getIntent();
		if (intent != null) {

			offline_id = intent.getStringExtra("OFFLINE_ID");
			offline_name = intent.getStringExtra("OFFLINE_NAME");
			isFromDetail = intent.getBooleanExtra("ISFROMDETAIL", false);
			group_id = intent.getStringExtra("GROUP_ID");
			group_name = intent.getStringExtra("GROUP_NAME");
		}

		// setToolBar must run before initView. initView hides topRightTitle, which is assigned
		// only in setToolBar, so the other order would dereference null.
		setToolBar();

		initView();

		// No request is made for a missing or empty id, which leaves the list empty.
		if (offline_id != null && !offline_id.equals("")) {

			getDetail(offline_id, false);// 获取数据
		}
	}

	private void setToolBar() {

		topBar = findViewById(R.id.classoffline_view_all_rel);
		topTitle = topBar.findViewById(R.id.top_bar_title_label);
		topTitle.setVisibility(View.VISIBLE);
		topTitle.setText(offline_name);
		backImageView = topBar.findViewById(R.id.top_bar_left_back);
		// Both the title and the back arrow close the screen.
		topTitle.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				finish();
			}
		});
		backImageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				finish();
			}
		});

		topRightTitle = topBar.findViewById(R.id.top_bar_right_send_txt);
		topRightTitle.setText(R.string.classoffline_topright_title_banqun);
		topRightTitle.setVisibility(View.VISIBLE);
		topRightTitle.setOnClickListener(dianClickListener);
	}

	/**
	 * Opens DianDetailActivity for the group passed in by GROUP_ID and GROUP_NAME, with DSTATE
	 * fixed at 1.
	 */
	private View.OnClickListener dianClickListener = new android.view.View.OnClickListener() {

		@Override
		public void onClick(View v) {

			Intent intent = new Intent(ClassOfflineDetailActivity.this, DianDetailActivity.class);
			intent.putExtra("DID", group_id);
			intent.putExtra("DNAME", group_name);
			intent.putExtra("DSTATE", 1);
			startActivity(intent);
		}
	};

	private void initView() {

		listView = findViewById(R.id.classoffline_planlist);
		addressTextView = findViewById(R.id.classoffline_txt_address);
		teachTextView = findViewById(R.id.classoffline_txt_teach);
		shareImageView = findViewById(R.id.classoffline_bom_share_img);
		onlineButton = findViewById(R.id.classoffline_bom_btn);
		adapter = new ClassOfflineDetailAdapter(ClassOfflineDetailActivity.this, detailList, null);
		listView.setAdapter(adapter);

		onlineButton.setOnClickListener(onlineClickListener);
		shareImageView.setOnClickListener(shareClickListener);

		if (isFromDetail) {

			onlineButton.setVisibility(View.GONE);
			topRightTitle.setVisibility(View.GONE);
		}
	}

	/**
	 * The bottom button only closes this screen.
	 */
	private View.OnClickListener onlineClickListener = new android.view.View.OnClickListener() {

		@Override
		public void onClick(View v) {

			finish();
		}
	};

	private View.OnClickListener shareClickListener = new android.view.View.OnClickListener() {

		@Override
		public void onClick(View v) {

		}
	};

	// 获取线下详情数据
	private void getDetail(String offline_id, boolean isMore) {

		// The dialog is tied to the root layout and is cancelled at the start of onDataReady.
		showProgressBarDialog(R.id.classoffline_view_all_rel);

		String access_token = MyApplication.getInstance().getAccess_token();
		ClassRoomManager classRoomManager = new ClassRoomManager();
		classRoomManager.getOfflineDetail(offline_id, access_token, false, new ResponseCallback() {
			@Override
			public void handleResponse(JSONObject jsonObject) {

				// A missing ret counts as 0, so a response without that field is treated as
				// success.
				int ret = jsonObject.optInt("ret", 0);
				if (ret == 0) {

					try {

						Message msg = new Message();
						msg.obj = jsonObject;
						// The whole response object goes to the handler under code 3490. Failures
						// send 10001 (an exception here or handleError) or 10002 (a non-zero ret).
						msg.what = 3490;
						getHandle().sendMessage(msg);

					} catch (Exception e) {

						e.printStackTrace();
						getHandle().sendEmptyMessage(10001);
					}
				} else {

					Log.i("ParentActivity", "\t jdata == null");
					getHandle().sendEmptyMessage(10002);
				}
			}

			@Override
			public void handleError(int error_code) {

				Log.e("ParentActivity", "\t Error code: " + error_code);
				getHandle().sendEmptyMessage(10001);
			}
		});
	}

	private void parseJson(Object result) {

		try {

			JSONObject jsonObject = new JSONObject(result.toString());
			// ms_items is read as a string and parsed again. If it is absent, optString returns an
			// empty string and JSONArray throws. The catch then leaves detailList holding its
			// previous contents, because clear runs only after the array parses.
			JSONArray jsonArray = new JSONArray(jsonObject.optString("ms_items"));
			int len = jsonArray.length();
			detailList.clear();
			if (len > 0) {

				for (int i = 0; i < len; i++) {

					// Elements that are not objects come back null and are skipped, so detailList
					// can end up shorter than len.
					JSONObject jobj = jsonArray.optJSONObject(i);
					if (jobj != null) {

						ClassOfflineCourse t = new ClassOfflineCourse(jobj);
						detailList.add(t);
					}
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public void onDataReady(Object result) {

		cancelProgressBarDialog();
		// A null result only dismisses the dialog and keeps the current rows and text.
		if (result == null)
			return;
		parseJson(result);
		adapter.notifyDataSetChanged();
		try {
			// The response is parsed again for the header fields. Missing keys show as empty text
			// because optString defaults to an empty string.
			JSONObject jsonObject = new JSONObject(result.toString());
			addressTextView.setText(jsonObject.optString("address"));
			teachTextView.setText(jsonObject.optString("telephone"));
		} catch (JSONException ex) {
			ex.printStackTrace();
		}

		int height = 0;
		// Before layout the list width is 0, so rows are then measured with an unspecified width
		// instead.
		int listWidth = listView.getWidth() - listView.getPaddingLeft() - listView.getPaddingRight();
		int widthSpec = listWidth > 0
				? View.MeasureSpec.makeMeasureSpec(listWidth, View.MeasureSpec.EXACTLY)
				: View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		for (int i = 0; i < adapter.getCount(); i++) {
			// getView is called with a null convertView, so each row is inflated fresh just for
			// measuring and then dropped.
			View v = adapter.getView(i, null, listView);
			// Each row is measured at the list's content width once known, so wrapped text is
			// counted in its height.
			v.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
			height += v.getMeasuredHeight();
		}
		ViewGroup.LayoutParams LayoutParams = listView.getLayoutParams();
		// Total height is the rows plus one divider between each pair. For example, three rows of
		// 100px with 2px dividers give 300 + 2 × 2 = 304. With no rows, Math.max keeps the divider
		// term at 0.
		LayoutParams.height = height + listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1);
		listView.setLayoutParams(LayoutParams);

	}
}
