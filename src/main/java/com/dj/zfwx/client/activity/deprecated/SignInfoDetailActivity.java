/*
 * Shows the detail page for one activity the user has signed up for, fetching its JSON by id and
 * filling the title, time, place and HTML content from it. The id and title come from the
 * launching intent, or the id alone from saved state; onResume starts the fetch while no response
 * has been stored. The network callback keeps the response in jsonInfoObject and posts status
 * codes through getHandle(), and onDataReady later builds an OfflineInfo from that object to fill
 * the views. The two bottom buttons open the sign-up payment and check-in screens, each through
 * the login dialog when the user is not logged in.
 */
package com.dj.zfwx.client.activity.deprecated;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dj.zfwx.client.activity.BaiduMapActivity;
import com.dj.zfwx.client.activity.ParentActivity;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.bean.OfflineInfo;
import com.dj.zfwx.client.util.AndroidUtil;
import com.dj.zfwx.client.util.InterfaceForJump;
import com.dj.zfwx.client.util.MyApplication;

import app.api.OfflineManager;
import app.callback.ResponseCallback;
import app.db.JsonCache;

import java.text.SimpleDateFormat;

import org.json.JSONObject;

/**
 * 
 * <p>
 * 类名:@link SignInfoDetailActivity
 * </p>
 * 
 * <p>
 * 描述: 已报名申请模块：活动详情页面
 * </p>
 * 
 *
 */
@SuppressLint("HandlerLeak")
public class SignInfoDetailActivity extends ParentActivity {

	private static final String TAG = "SignInfoDetailActivity";

	private Button controlBtn, payBtn; // 审核和报名的button
	private TextView titleTextView, partytimeTextView, placeTextView,
			contentTextView; // 标题、时间、地点、内容的textView
	private LinearLayout controLayout; // 审核布局
	private RelativeLayout signupRelativeLayout; // 报名入口布局
	private String id; // 活动id
	private String title; // 活动title
	private OfflineInfo offlineInfo; // 活动列表内实体类
	/**
	 * Not assigned anywhere in this class, so it keeps its initial value and is sent to the
	 * payment screen as String.valueOf(0.0), which is "0.0".
	 */
	private double signCash = 0; // 活动报名费用
	/**
	 * Copied from apply_person in onDataReady and sent to the check-in screen, so it is 0 until
	 * data has been shown.
	 */
	private int checkSum = 0; // 报名人数
	/**
	 * Raw response from the last successful fetch; while it is null, onResume fetches again, so it
	 * also marks whether loading is finished.
	 */
	private JSONObject jsonInfoObject;
	/**
	 * Bundle key shared by onSaveInstanceState and initInstance; both must use the same value.
	 */
	private final String INFORMATIONDETAIL_ID = "informationdetail_id"; // 活动id标签

	/**
	 * 处理子线程队列
	 */
	private Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			cancelProgressBarDialog();
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		Log.i(TAG, "onCreate");
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_informationdetail);
		initInstance(savedInstanceState);
		initUI();
	}

	/**
	 * The intent wins whenever it has any extras: saved state is read only when there are none,
	 * and the title is never restored from it.
	 */
	void initInstance(Bundle savedInstanceState) {
		if (getIntent().getExtras() != null) {
			id = getIntent().getStringExtra("NEWSID");
			title = getIntent().getStringExtra("NEWSTITLE");
		} else if (savedInstanceState != null) {
			id = savedInstanceState.getString(INFORMATIONDETAIL_ID);
		}
	}

	/**
	 * 初始化相关ui控件
	 */
	void initUI() {
		super.setTopBar();
		backBtn.setVisibility(View.VISIBLE);
		setMidTitles(R.string.informationdetail_title);

		controlBtn = (Button) findViewById(R.id.information_view_control_btn);
		payBtn = (Button) findViewById(R.id.information_view_pay_btn);

		titleTextView = (TextView) findViewById(R.id.information_title);
		partytimeTextView = (TextView) findViewById(R.id.information_view_partytime);
		placeTextView = (TextView) findViewById(R.id.information_view_partyplace);
		contentTextView = (TextView) findViewById(R.id.information_content);
		controLayout = (LinearLayout) findViewById(R.id.information_view_control_lin);
		signupRelativeLayout = (RelativeLayout) findViewById(R.id.informationdetail_signup_bom_rel);

		// Shows the title passed in by the caller right away, before the fetch; onDataReady later
		// replaces it with the name from the response.
		if (title != null && title.length() > 0) {
			titleTextView.setText(title);
		}

		controlBtn.setOnClickListener(controlBtnClickListener);
		payBtn.setOnClickListener(payBtnClickListener);

		// The sign-up entry area starts hidden, and nothing in this class shows it again.
		signupRelativeLayout.setVisibility(View.GONE);
	}

	/**
	 * Shows a progress dialog over the whole page, then posts 10001 on a request error, 10002 when
	 * ret is non-zero, and 3490 on success after storing the response. A missing ret counts as 0,
	 * so a response without it is treated as success.
	 */
	void info_detail(String id, final boolean isCache) {
		showProgressBarDialog(R.id.information_view_all);
		String access_token = MyApplication.getInstance().getAccess_token();
		OfflineManager offlineManager = new OfflineManager();
		offlineManager.getInfoDetail(id, access_token, isCache,
				new ResponseCallback() {
					@Override
					public void handleError(int errorCode) {
						Log.e(TAG, "\t Error code: " + errorCode);
						getHandle().sendEmptyMessage(10001);
					}

					@Override
					public void handleResponse(JSONObject jo) {
						int ret = jo.optInt("ret", 0);
						String msg = jo.optString("msg", "");
						setFailedMessage(ret, msg);
						// Caching happens only for a non-empty response with ret 0 and only when
						// the caller asks for it; onResume passes false, so its fetches are never
						// saved.
						if (jo.length() > 0 && ret == 0
								&& isCache) {
							JsonCache.save("v3/activity/info_detail.json", jo);
						}
						if (ret == 0) {
							Log.i(TAG, "\t start to parse jdata");
							try {
								jsonInfoObject = jo;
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
				});
	}

	@Override
	public void onDataReady() {
		// Posting the work to the main-thread handler makes the view updates run on the UI thread,
		// whatever thread called onDataReady.
		myHandler.post(new Runnable() {
			public void run() {
				controLayout.setVisibility(View.VISIBLE);
				// Any failure while parsing or filling views is printed and dropped, so the page
				// can end up partly filled, for example with a title but without the map link.
				try {
					offlineInfo = new OfflineInfo(jsonInfoObject);
					titleTextView.setText(offlineInfo.name);
					partytimeTextView
							.setText(getTimeByFormat(offlineInfo.begin_time));
					placeTextView.setText(offlineInfo.addr);
					if(offlineInfo.content != null){
						// The content goes through deleteHtml twice, once for each letter case of
						// "style", before Html.fromHtml turns the rest into styled text.
						String content = AndroidUtil.deleteHtml(offlineInfo.content,"style");//去除style
						content = AndroidUtil.deleteHtml(content,"STYLE");//去除STYLE
						Spanned sp = Html.fromHtml(content, null, null);
						contentTextView.setText(sp);						
					}
					// LinkMovementMethod is what lets the user tap links inside the HTML content.
					contentTextView.setMovementMethod(LinkMovementMethod.getInstance());
					
					checkSum = offlineInfo.apply_person;
					//进入地图模式
					if (offlineInfo.addr_lat != null
							&& offlineInfo.addr_lat.length() > 0
							&& offlineInfo.addr_lon != null
							&& offlineInfo.addr_lon.length() > 0) {
						// A coordinate that is not a number throws here; the outer catch then
						// leaves the plain address with no map link.
						double lat = Double
								.parseDouble(offlineInfo.addr_lat);
						double lon = Double
								.parseDouble(offlineInfo.addr_lon);
						// Both coordinates must be non-zero; for example, lat 0.0 with any lon
						// keeps the plain address and adds no click handler.
						if (lat != 0 && lon != 0) {
							// The place text becomes the address followed by the see-map string in
							// full-width brackets, with white and the color_172dca resource passed
							// in to style it.
							SpannableStringBuilder sbElse = AndroidUtil
									.setParamStringWithSizeAndColor(
											offlineInfo.addr + "（%s）",
											SignInfoDetailActivity.this, Color.WHITE,
											getResources().getColor(R.color.color_172dca),
											getResources()
													.getString(
															R.string.informationdetail_seemap));
							placeTextView.setText(sbElse);
							placeTextView
									.setOnClickListener(new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											Intent intent = new Intent(
													SignInfoDetailActivity.this,
													BaiduMapActivity.class);
											// The coordinates are parsed again at click time from
											// the same strings, which already parsed once to get
											// here.
											intent.putExtra("LAT", Double
													.parseDouble(offlineInfo.addr_lat));
											intent.putExtra("LON", Double
													.parseDouble(offlineInfo.addr_lon));
											intent.putExtra("POINAME",
													offlineInfo.addr_name);
											startActivity(intent);
										}
									});
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
	// 格式化时间戳
	private String getTimeByFormat(String oldStr) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat formatTimeStr = new SimpleDateFormat("yyyy年MM月dd日");
        String sDateTime = null;
		try {
			sDateTime = formatTimeStr.format(formatter.parse(oldStr));
		} catch (Exception e) {
			e.printStackTrace();
		}  
        return sDateTime;
    }
	// 报名
	private View.OnClickListener payBtnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Logged-in users go straight to payment; otherwise the same jump is passed to
			// showLoginDialog as its callback.
			if (MyApplication.getInstance().isLogin()) {
				jumpToPayActivity();
			} else {
				showLoginDialog(new InterfaceForJump() {
					@Override
					public void viewRefresh() {
						jumpToPayActivity();
					}
				});
			}
		}
	};
	// 跳转到报名
	private void jumpToPayActivity() {
		Intent intent = new Intent(SignInfoDetailActivity.this,
				SignUpPayActivity.class);
		// The payment screen receives the fee as text and the activity id, not the parsed activity
		// object.
		intent.putExtra("SIGNCASH", String.valueOf(signCash));
		intent.putExtra("SIGNID", id);
		startActivity(intent);
	}
	// 跳转到报名签到
	private void jumpToSignupOnlineActivity() {
		Intent intent = new Intent(SignInfoDetailActivity.this,SignUpNowActivity.class);
		intent.putExtra("CHECKID", id);
		// The sign-up count goes as a string, so it shows 0 if pressed before data has arrived.
		intent.putExtra("CHECKPERSIONSUM", String.valueOf(checkSum));
		startActivity(intent);
	}
	// 签到
	private View.OnClickListener controlBtnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (MyApplication.getInstance().isLogin()) {
				jumpToSignupOnlineActivity();
			} else {
				showLoginDialog(new InterfaceForJump() {
					@Override
					public void viewRefresh() {
						jumpToSignupOnlineActivity();
					}
				});
			}
		}
	};

	@Override
	protected void onDestroy() {
		// Drawables are unbound from the root view before super.onDestroy, while the views can
		// still be found.
		unbindDrawables(findViewById(R.id.information_view_all));
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
		if(jsonInfoObject == null){
			info_detail(id, false);	
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		outState.putString(INFORMATIONDETAIL_ID, id);
		super.onSaveInstanceState(outState);
	}

}
