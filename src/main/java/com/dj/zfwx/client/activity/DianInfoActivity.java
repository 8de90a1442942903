/*
 * Shows a group's details screen. The name, the member count and a grid of up to forty member
 * avatars come from Intent extras, and three more text fields are filled from a server request.
 * onCreate reads the extras, builds the grid, sets the OfflineManager pre-API flag from the
 * ISFROMTURN extra and starts the request. The response reaches the UI through the parent
 * activity's handler. onPause resets the flag and onResume sets it again, so the flag follows
 * whether this screen is in the foreground.
 */
package com.dj.zfwx.client.activity;

import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dj.zfwx.client.bean.DianMember;
import com.dj.zfwx.client.util.AndroidUtil;

import app.callback.ResponseCallback;
import app.api.OfflineManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class DianInfoActivity extends ParentActivity {

	private final static String TAG = "DianInfoActivity";
	/**
	 * Message code used to post a successful group response to the handler.
	 */
	private final static int RESULT_CODE_GROUP_INFO = 3490;

	/* pass-in parameter */
	private String dianId;
	private String dianName;
	/**
	 * Starts as an empty list so initUI can size it even when there are no extras; initInstance
	 * also replaces a null extra with an empty list.
	 */
	private List<DianMember> listMembers = new ArrayList<DianMember>();
	/**
	 * Passed to OfflineManager.setPreApi in onCreate and onResume, and stays false when there are
	 * no extras.
	 */
	private boolean isFromTurn = false;

	/* view */
	private TextView dianNameTxtView;
	private TextView studentSumTxtView;
	private TextView classComTxtView;
	private TextView classTeaTxtView;
	private TextView courseTeaTxtView;
	private LinearLayout headLayout;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		Log.i(TAG, "onCreate");
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dian_group_info);

		// initInstance must run first because initUI reads the member list and the name it fills.
		initInstance();
		initUI();

		OfflineManager.setPreApi(isFromTurn);
		group_info();
	}

	void initInstance() {
		// Without extras, dianId stays null and is still passed to getGroupInfo.
		if (this.getIntent().getExtras() != null) {
			dianId = this.getIntent().getStringExtra("DID");
			dianName = this.getIntent().getStringExtra("DNAME");
			listMembers = this.getIntent().getParcelableArrayListExtra("DMEMBERS");
			isFromTurn = this.getIntent().getBooleanExtra("ISFROMTURN", false);
			listMembers = (listMembers == null) ? new ArrayList<DianMember>() : listMembers;
		}
	}

	void initUI() {
		super.setTopBar();
		backBtn.setVisibility(View.VISIBLE);
		setMidTitles(String.format(getResources().getString(R.string.dian_info_top_show)
				, String.valueOf(listMembers.size())));
		dianNameTxtView = (TextView) findViewById(R.id.dian_info_rel_info1_name_txt);
		studentSumTxtView = (TextView) findViewById(R.id.dian_info_rel_info2_study_num_txt);
		classComTxtView = (TextView) findViewById(R.id.dian_info_rel_info2_class_com_txt);
		classTeaTxtView = (TextView) findViewById(R.id.dian_info_rel_info2_class_tea_txt);
		courseTeaTxtView = (TextView) findViewById(R.id.dian_info_rel_info2_course_tea_txt);
		headLayout = (LinearLayout) findViewById(R.id.dian_info_head_lin);
		headLayout.removeAllViews();
		// 显示信息
		dianNameTxtView.setText((dianName == null || dianName.length() <= 0) ? "" : dianName);
		studentSumTxtView.setText(String.valueOf(listMembers.size()));
		if (listMembers != null && listMembers.size() > 0) {
			// keep at most the first 40 members
			if (listMembers.size() > 40) {
				List<DianMember> tempList = new ArrayList<DianMember>();
				for (int k = 0; k < 40; k++) {
					tempList.add(listMembers.get(k));
				}
				listMembers.clear();
				for (int k = 0; k < tempList.size(); k++) {
					listMembers.add(tempList.get(k));
				}
			}
			// four members per row
			int sumLines = (listMembers.size() / 4);
			sumLines += (listMembers.size() % 4 == 0) ? 0 : 1;
			for (int i = 0; i < sumLines; i++) {
				View item = this.getLayoutInflater().inflate(R.layout.adapter_dian_info_view, null);
				headLayout.addView(item);
				TextView nameTxt1 = (TextView) item.findViewById(R.id.dian_info_head_name_txt1);
				ImageView headImg1 = (ImageView) item.findViewById(R.id.dian_info_head_img1);
				TextView nameTxt2 = (TextView) item.findViewById(R.id.dian_info_head_name_txt2);
				ImageView headImg2 = (ImageView) item.findViewById(R.id.dian_info_head_img2);
				TextView nameTxt3 = (TextView) item.findViewById(R.id.dian_info_head_name_txt3);
				ImageView headImg3 = (ImageView) item.findViewById(R.id.dian_info_head_img3);
				TextView nameTxt4 = (TextView) item.findViewById(R.id.dian_info_head_name_txt4);
				ImageView headImg4 = (ImageView) item.findViewById(R.id.dian_info_head_img4);
				// Only the last row can be partial. A remainder of 1 hides slots 2 to 4, 2 hides
				// slots 3 and 4, and 3 hides slot 4. A remainder of 0 means a full row, so every
				// slot stays visible.
				if (i == (sumLines - 1)) {
					int lastLine = listMembers.size() % 4;
					nameTxt2.setVisibility(lastLine == 1 ? View.GONE : View.VISIBLE);
					headImg2.setVisibility(lastLine == 1 ? View.GONE : View.VISIBLE);
					nameTxt3.setVisibility((lastLine < 3 && lastLine > 0) ? View.GONE : View.VISIBLE);
					headImg3.setVisibility((lastLine < 3 && lastLine > 0) ? View.GONE : View.VISIBLE);
					nameTxt4.setVisibility((lastLine < 4 && lastLine > 0) ? View.GONE : View.VISIBLE);
					headImg4.setVisibility((lastLine < 4 && lastLine > 0) ? View.GONE : View.VISIBLE);
				}
				{
					// Slot 1 needs no bounds check because every row holds at least one member.
					DianMember dmember = listMembers.get(0 + 4 * i);
					String path = dmember.icon.trim();
					String imageUrl = "https://images.example/photo/" + path;
					nameTxt1.setText(dmember.name);
					AndroidUtil.loadNetImage(imageUrl, headImg1, R.drawable.headimg);
				}
				{
					// Index 1+4i is the second member of row i. The check skips slots past the end
					// of the list, which the visibility step above has already hidden.
					if ((1 + 4 * i) < listMembers.size()) {
						DianMember dmember = listMembers.get(1 + 4 * i);
						String path = dmember.icon.trim();
						String imageUrl = "https://images.example/photo/" + path;
						nameTxt2.setText(dmember.name);
						AndroidUtil.loadNetImage(imageUrl, headImg2, R.drawable.headimg);
					}
				}
				{
					if ((2 + 4 * i) < listMembers.size()) {
						DianMember dmember = listMembers.get(2 + 4 * i);
						String path = dmember.icon.trim();
						String imageUrl = "https://images.example/photo/" + path;
						nameTxt3.setText(dmember.name);
						AndroidUtil.loadNetImage(imageUrl, headImg3, R.drawable.headimg);
					}
				}
				{
					if ((3 + 4 * i) < listMembers.size()) {
						DianMember dmember = listMembers.get(3 + 4 * i);
						String path = dmember.icon.trim();
						String imageUrl = "https://images.example/photo/" + path;
						nameTxt4.setText(dmember.name);
						AndroidUtil.loadNetImage(imageUrl, headImg4, R.drawable.headimg);
					}
				}
			}
		} else {
			headLayout.setVisibility(View.GONE);
		}
	}

	void group_info() {
		showProgressBarDialog(R.id.dian_info_view_all_rel);
		OfflineManager manager = new OfflineManager();
		manager.getGroupInfo(dianId, new ResponseCallback() {

			@Override
			public void handleError(int errorCode) {
				Log.e(TAG, "\t Error code: " + errorCode);
				// 10001 signals a request error; 10002 below signals a nonzero ret.
				getHandle().sendEmptyMessage(10001);
			}

			@Override
			public void handleResponse(JSONObject response) {
				// A missing ret reads as 0 and is treated as success.
				int result = response.optInt("ret", 0);
				String msg = response.optString("msg", "");
				// The code and message reach setFailedMessage before the branch, on success as
				// well as failure.
				setFailedMessage(result, msg);
				if (result == 0) {
					Log.i(TAG, "\t start to parse jdata");
					try {
						Message m = new Message();
						m.what = RESULT_CODE_GROUP_INFO;
						// The whole response is passed on, and onDataReady later reads three keys
						// from it.
						m.obj = response;
						getHandle().sendMessage(m);
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					Log.i(TAG, "\t jdata == null");
					getHandle().sendEmptyMessage(10002);
				}
			}
		});
	}

	@Override
	public void onDataReady(final Object obj) {
		// The text updates are posted through the activity's handler instead of running directly
		// on the calling thread.
		getHandle().post(new Runnable() {

			@Override
			public void run() {
				// The cast expects a JSONObject; optString gives an empty string for any missing
				// key.
				JSONObject response = (JSONObject) obj;
				classComTxtView.setText(response.optString("banzhang"));
				classTeaTxtView.setText(response.optString("banzhuren"));
				courseTeaTxtView.setText(response.optString("laoshi"));
			}
		});
	}

	@Override
	public void onPause() {
		super.onPause();
		// Cleared while the screen is paused; onResume restores it from isFromTurn.
		OfflineManager.resetPreApi();
	}

	@Override
	public void onResume() {
		super.onResume();
		OfflineManager.setPreApi(isFromTurn);
	}
}
