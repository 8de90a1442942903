/*
 * Shows a study summary screen: each time it resumes it asks the server for the user's detail and,
 * when logged in, for the study summary. The summary callback parses a StudyProgress into
 * studySummary and posts message 3490 through getHandle; onDataReady reads studySummary and
 * rebuilds one inflated row per StudyProgressDetail showing hours, end date and a percentage bar,
 * plus a pass or fail mark. The user-detail callback opens a dialog asking for a complete profile
 * whenever a required field is empty, and fetches the detail again when that dialog refreshes. The
 * progress dialog is cancelled in onPause, onStop and onDestroy.
 */
package com.dj.zfwx.client.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dj.zfwx.client.bean.StudyProgress;
import com.dj.zfwx.client.bean.StudyProgressDetail;
import com.dj.zfwx.client.bean.UserInfo;
import com.dj.zfwx.client.util.AndroidUtil;
import com.dj.zfwx.client.util.InterfaceForJump;
import com.dj.zfwx.client.util.MyApplication;

import app.db.JsonCache;
import app.api.StudyManager;
import app.api.UserApi;
import app.callback.ResponseCallback;

import org.json.JSONObject;

public class SummaryActivity extends ParentActivity {

	private static final String TAG = "SummaryActivity";
	private StudyProgress studySummary;
	
	/**
	 * isCache is passed through to getSummary and also decides whether a successful response is
	 * written to JsonCache. Outcomes: handleError posts 10001, ret 0 with a clean parse posts
	 * 3490, a parse exception posts 10001, and any other ret posts 10002.
	 */
	private void summary(final boolean isCache) {
		// 显示对话框
		showProgressBarDialog(R.id.summary_view_all_rel);

		String access_token = MyApplication.getInstance().getAccess_token();
		StudyManager studyManager = new StudyManager();
		studyManager.getSummary(access_token,
				new ResponseCallback() {
					@Override
					public void handleError(int errorCode) {
						Log.e(TAG, "\t Error code: " + errorCode);
						getHandle().sendEmptyMessage(10001);
					}

					@Override
					public void handleResponse(JSONObject jdata) {
						// A missing ret defaults to 0, so a body without that field is treated as
						// success.
						int ret = jdata.optInt("ret", 0);
						String msg = jdata.optString("msg", "");
						setFailedMessage(ret, msg);
						// The cache write happens before parsing, so a body that later fails to
						// parse is still saved.
						if (jdata.length() > 0 && ret == 0) {
							if (isCache)
								JsonCache.save("v3/study/summary.json",
										jdata);
						}
						if (ret == 0) {
							Log.i(TAG, "\t start to parse jdata = " + ret);
							try {
								// studySummary is assigned only here, and onDataReady dereferences
								// it, so the screen fills only after a successful parse.
								studySummary = new StudyProgress(jdata);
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
	 * Unlike summary, this shows no progress dialog and posts no success message; a good response
	 * matters only when the profile is found incomplete.
	 */
	private void user_detail() {
		String access_token = MyApplication.getInstance().getAccess_token();
		UserApi userApi = new UserApi();
		userApi.getUserDetail(access_token,
				new ResponseCallback() {
					@Override
					public void handleError(int errorCode) {
						Log.e(TAG, "\t Error code: " + errorCode);
						getHandle().sendEmptyMessage(10001);
					}

					@Override
					public void handleResponse(JSONObject jdata) {
						// A null body is dropped without posting any message.
						if (jdata == null)
							return;
						int ret = jdata.optInt("ret", 0);
						String msg = jdata.optString("msg", "");
						setFailedMessage(ret, msg);
						if (ret == 0) {
							Log.i(TAG, "\t start to parse jdata");
							try {
								UserInfo userInfo;
								userInfo = new UserInfo(jdata);
								// The profile counts as incomplete if realname, org_name, mobile
								// or email is null or empty, or mobile_verify is anything other
								// than the string "1".
								if (userInfo.realname == null
										|| userInfo.realname.equals("")
										|| userInfo.org_name == null
										|| userInfo.org_name.equals("")
										|| userInfo.mobile == null
										|| userInfo.mobile.equals("")
										|| !userInfo.mobile_verify.equals("1")
										|| userInfo.email == null
										|| userInfo.email.equals("")) {
									showCompleteInfoDialog(SummaryActivity.this,
											userInfo, new InterfaceForJump() {
												@Override
												public void viewRefresh() {
													// Fetching again after the dialog refreshes checks
													// the profile once more, so the dialog keeps coming
													// back until every field passes.
													user_detail();
												}
											});
								}
									
							} catch (Exception e) {
								e.printStackTrace();
								getHandle().sendEmptyMessage(10001);
							}
						} else {
							Log.i(TAG, "\t jdata == null");
							getHandle().sendEmptyMessage(10002);
						}

					}
				}, false);
	}
	
	void initUI() {
		super.setTopBar();
		backBtn.setVisibility(View.VISIBLE);
		
		setMidTitles(R.string.summary_title);
		
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		Log.i(TAG, "onCreate");
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_summary);
		initUI();

	}

	@Override
	public void onDataReady() {
		try {
			LinearLayout layout = (LinearLayout) findViewById(R.id.summary_top_lin);
			
			TextView nameTextView = (TextView) findViewById(R.id.summary_name_txt);
			TextView cashTextView = (TextView) findViewById(R.id.summary_cash_txt);
			TextView passTextView = (TextView) findViewById(R.id.summary_exam_result_yes);
			TextView noPassTextView = (TextView) findViewById(R.id.summary_exam_result_no);
			
			nameTextView.setText(studySummary.realname);
			cashTextView
					.setText(AndroidUtil
							.setParamString(
									"",
									SummaryActivity.this,
									R.string.summary_cash,
									new Object[] { studySummary.user_money }));
			// Clears the rows from the previous call, since the summary is requested again each
			// time the screen resumes while logged in and rows would otherwise pile up.
			layout.removeAllViews();
			boolean isPass = true;
			for (int i = 0; i < studySummary.items.size(); i++) {
				LinearLayout summarayitem = (LinearLayout) getLayoutInflater()
						.inflate(R.layout.view_studysummary, null);
				TextView orgNameTextView = (TextView) summarayitem.findViewById(R.id.txt_org_name);
				TextView examTextView = (TextView) summarayitem.findViewById(R.id.summary_exam_txt);
				TextView endTextView = (TextView) summarayitem.findViewById(R.id.summary_end_txt);
				TextView percentTextView = (TextView) summarayitem.findViewById(R.id.summary_view_percent);
				
				ImageView passImageView = (ImageView) summarayitem.findViewById(R.id.summary_ispass_img);
				ProgressBar progressBar = (ProgressBar) summarayitem.findViewById(R.id.summary_view_probar);
				
				StudyProgressDetail item = studySummary.items.get(i);
				orgNameTextView.setText(item.org_name);
				// Remaining hours are check_period minus studied_period, passed through
				// formatDoubleToTwo and floored at 0; for example, 24 required and 30 studied
				// gives -6, which is shown as 0.
				double remain_period = AndroidUtil.formatDoubleToTwo(item.check_period - item.studied_period);
				if (remain_period < 0) {
					remain_period = 0;
				}
				examTextView
						.setText(AndroidUtil
								.setParamString(
										"",
										SummaryActivity.this,
										R.string.summary_center_examinfo,
										new Object[] { item.check_year,
												item.check_period,
												item.studied_period, String.valueOf(remain_period)}));
				endTextView
						.setText(AndroidUtil
								.setParamString(
										"",
										SummaryActivity.this,
										R.string.summary_center_endinfo,
										new Object[] { item.end_date,
												item.remain_day }));
				// The percentage is truncated and capped at 100: 45 of 60 gives 75, and 70 of 60
				// gives 116, then 100. With 0.3 of 60 it gives 0, which the next check raises to
				// 1. A check_period of 0 with hours studied gives infinity, which the cast and cap
				// turn into 100.
				int percent = (int) (item.studied_period * 100.0 / item.check_period);
				percent = percent > 100 ? 100 : percent;
				if (percent == 0 && item.studied_period != 0)
					percent = 1;	//占0% 但不是0学时时，显示1%
				
				progressBar.setProgress(percent);
				percentTextView.setText(percent + "%");
				// Only the first item's is_finish, compared with the string "true", decides pass
				// or fail. The result is drawn on the last row's image view, so with one item both
				// are the same row.
				if (i == 0)
					if(item.is_finish.equals("true"))
						isPass = true;
					else
						isPass = false;
				// With an empty items list the loop never runs, so the pass and fail views keep
				// their layout defaults.
				if (i == studySummary.items.size() - 1) {
					if (isPass){
						passImageView.setBackgroundResource(R.drawable.has_pass_icon);
						passTextView.setVisibility(View.VISIBLE);
						noPassTextView.setVisibility(View.GONE);
					}
					else {
						passImageView.setBackgroundResource(R.drawable.no_pass_icon);
						passTextView.setVisibility(View.GONE);
						noPassTextView.setVisibility(View.VISIBLE);
					}
					
				}
				layout.addView(summarayitem);
			}
		} catch (Exception e) {
			Log.e(TAG, "updateLayout() has a error!");
			e.printStackTrace();
		}
	}

	@Override
	protected void onDestroy() {
		// 取消对话框
		cancelProgressBarDialog();
		unbindDrawables(findViewById(R.id.summary_view_all_rel));
		super.onDestroy();
	}

	@Override
	public void onPause() {
		cancelProgressBarDialog();
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		// The summary needs a logged-in user, but user_detail runs on every resume regardless.
		if (MyApplication.getInstance().isLogin())
			summary(false);
		user_detail();
	}

	@Override
	protected void onStop() {
		cancelProgressBarDialog();
		super.onStop();
	}
}
