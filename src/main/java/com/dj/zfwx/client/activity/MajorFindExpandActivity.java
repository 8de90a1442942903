/*
 * Shows course categories in a two-column RecyclerView grid. onCreate builds the grid and its
 * MajorClassfiyAdaptor, reads the list tag and voice flag from the intent, then initUI sets up the
 * top bar and calls get_category. get_category asks CoursesManager for the categories and reports
 * the outcome to the activity's handler as message codes, keeping the parsed items in
 * jdataOfKinds. onDataReady posts a task that flattens jdataOfKinds into kindsVectors and data and
 * hands data to the grid adapter.
 */
package com.dj.zfwx.client.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsMessage;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dj.zfwx.client.activity.voiceroom.ClassifyData;
import com.dj.zfwx.client.bean.CourseCategory;
import com.dj.zfwx.client.util.AndroidUtil;
import com.dj.zfwx.client.util.MyApplication;

import app.db.JsonCache;
import app.api.CoursesManager;
import app.callback.ResponseCallback;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

@SuppressLint("HandlerLeak")
public class MajorFindExpandActivity extends ParentActivity {

	private final String TAG = "MajorFindActivity";

	/**
	 * Read from the MAJORLISTTAG extra; stays 0 when the intent has no extras.
	 */
	private int currentListTag = 0;
	
	private ListView listView;
	private MajorFindExpandAdapter adapter;
	private JSONArray jdataOfKinds;
	/**
	 * Flat list of grid items, rebuilt by assembleToKindsVector on each data refresh.
	 */
	private Vector<ClassifyData.ItemsBean> kindsVectors = new Vector<>();

	private boolean isFromVoice;
	private RecyclerView mRecyclerView;
	private MajorClassfiyAdaptor mAdapter;
	private ClassifyData data;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		Log.i(TAG, "onCreate");
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_majorfind);
		AndroidUtil.setStatusBar(this);

		// The adapter is attached to the RecyclerView before initUI starts the request, so data
		// arriving later only needs setClassifyData and a refresh.
		mAdapter = new MajorClassfiyAdaptor(this);
		this.mRecyclerView = (RecyclerView) findViewById(R.id.dianshi_classify_fragment_recyclerview);
		this.mRecyclerView.setLayoutManager(new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false));
		this.mRecyclerView.setAdapter(this.mAdapter);
		// Starts empty; only assembleToKindsVector fills it.
		data = new ClassifyData();
		initInstance(savedInstanceState);
		initUI();
	}

	void initInstance(Bundle savedInstanceState) {
		// Without an extras bundle both values keep their defaults: tag 0 and voice mode off.
		if (getIntent().getExtras() != null) {
			currentListTag = getIntent().getIntExtra("MAJORLISTTAG", 0);
			isFromVoice = getIntent().getBooleanExtra("ISFROMVOICE", false);
		}
	}

	void initUI() {
		super.setTopBar();
		titleTextView.setVisibility(View.VISIBLE);
		titleTextView.setText(R.string.majorfind_title);
		backBtn.setVisibility(View.VISIBLE);

		// The search bar is given layout params to the right of the back button but is then set to
		// GONE, as is leftText, so only the title and back button show.
		search_layout.setVisibility(View.VISIBLE);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		layoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.left_back_lin);
		layoutParams.setMargins(7, 0, 7, 0);
		search_layout.setLayoutParams(layoutParams);
		search_layout.setVisibility(View.GONE);

		leftText.setText(R.string.party_ticket);
		leftText.setVisibility(View.GONE);

		listView = (ListView) findViewById(R.id.majorfind_view_list);
		leftText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// false means the response is not written to JsonCache.
		get_category(false);
	}
	
	/**
	 * Flattens two levels: a category with subcategories adds one item per subcategory, and a
	 * category without any adds itself. For example [A with A1, A2; B with none] yields A1, A2, B.
	 * The list is cleared first so repeated calls do not pile up duplicates.
	 */
	private void assembleToKindsVector(){
		if (kindsVectors.size()  > 0){
			kindsVectors.clear();
		}
		if (jdataOfKinds != null && jdataOfKinds.length() > 0){
			for (int i = 0; i < jdataOfKinds.length(); i++) {
				JSONObject object = jdataOfKinds.optJSONObject(i);
				if (object != null) {
					CourseCategory category = new CourseCategory(object);
					ArrayList<CourseCategory> dataArr = category.sub;
					if (dataArr != null && dataArr.size() != 0) {
						for (CourseCategory temp : category.sub) {
							ClassifyData.ItemsBean majorInfo = new ClassifyData.ItemsBean();
							majorInfo.setCgIcon(temp.adUrl);
							majorInfo.setName(temp.name);
							majorInfo.setId(Integer.valueOf(temp.id));
							majorInfo.setCount(Integer.valueOf(temp.count));
							majorInfo.setDd_count(Integer.valueOf(temp.dd_count));
							kindsVectors.add(majorInfo);
						}

					} else {
						ClassifyData.ItemsBean majorInfo = new ClassifyData.ItemsBean();
						majorInfo.setId(Integer.valueOf(category.id));
						majorInfo.setCount(Integer.valueOf(category.count));
						majorInfo.setName(category.name);
						majorInfo.setDd_count(Integer.valueOf(category.dd_count));

						majorInfo.setCgIcon(category.adUrl);
						kindsVectors.add(majorInfo);
					}
					// Runs after each top-level category, so data ends up holding the list once
					// the loop finishes.
					data.setItems(kindsVectors);
				}
			}
		}
		
	}

	private void get_category(final boolean saveCache) {
		Log.i(TAG, "get_category");
		showProgressBarDialog(R.id.majorfind_view_rel);
		String access_token = MyApplication.getInstance().getAccess_token();
		boolean is_voice = isFromVoice;
		// The server takes the voice flag as 1 or 0, passed as the last argument of getCategory.
		int _is_voice = 0;
		if (is_voice) {
			_is_voice = 1;
		}
		new CoursesManager().getCategory(null, access_token,
				new ResponseCallback() {
					@Override
					public void handleError(int errorCode) {
						Log.e(TAG, "\t Error code: " + errorCode);
						getHandle().sendEmptyMessage(10001);
					}

					@Override
					public void handleResponse(JSONObject response) {
						// A response without ret counts as success (0); the msg goes to
						// setFailedMessage either way.
						int ret = response.optInt("ret",0);
						setFailedMessage(ret, response.optString("msg",""));
						// Cached only when asked to, and only for a non-empty successful response.
						if (response.length() > 0 && ret == 0 &&  saveCache) {
							
							JsonCache.put("v3/courses/get_category.json",  response);
						}
						if (ret == 0) {
							Log.i(TAG, "\t start to parse jdata");
							try {
								// Message codes: 3490 after items parse, 10001 for a network error
								// or unparsable items, 10002 for a non-zero ret.
								jdataOfKinds = new JSONArray(response.optString("items"));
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
				}, saveCache, _is_voice);
	}

	@Override
	public void onDataReady() {
		// Posted to the handler so the rebuild and notifyDataSetChanged run on the handler's
		// thread, not inside the network callback.
		getHandle().post(new Runnable() {
			
			@Override
			public void run() {
				assembleToKindsVector();
				mAdapter.setClassifyData(data);
				mAdapter.notifyDataSetChanged();
			}
		});
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// Drawables under the root layout are released and the progress dialog dismissed before
		// the base class tears down.
		adapter = null;

		unbindDrawables(findViewById(R.id.majorfind_view_rel));

		cancelProgressBarDialog();

		super.onDestroy();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	public class SMSBroadcastReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// 解析短信内容
			Bundle bundle = intent.getExtras();
			// The "pdus" extra holds one raw PDU per message part, each decoded on its own below.
			Object[] objArray = (Object[]) bundle.get("pdus");
			for (Object aObjArray : objArray) {
				byte[] byteMessage = (byte[]) aObjArray;
				SmsMessage smsMessage = SmsMessage.createFromPdu(byteMessage);
				// 短信发送方的号码
				String receiverAdress = smsMessage.getOriginatingAddress();
				// 短信内容
				String message = smsMessage.getMessageBody();
				// 短信接收时间
				long receiverTime = smsMessage.getTimestampMillis();
				Date date = new Date(receiverTime);
				SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
						"yyyy-MM-dd HH:mm:ss");
				String receiverDate = simpleDateFormat.format(date);
			}
		}
	}

}
