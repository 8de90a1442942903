/*
 * Shows one event ticket. The id and name come from the launching intent's TICKETID and TICKETNAME
 * extras, or only the id from saved state, and are shown straight away. The full ticket is fetched
 * on create and again when refresh is tapped. A parsed reply is stored in ticket and message 3490
 * is posted; onDataReady calls updateLayout, which fills the text fields with reformatted times,
 * loads the QR image and turns on the map link only for usable coordinates. onSaveInstanceState
 * keeps the id so it survives the activity being recreated.
 */
package com.dj.zfwx.client.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dj.zfwx.client.bean.Ticket;
import com.dj.zfwx.client.util.ImageFactory;
import com.dj.zfwx.client.util.MyApplication;

import app.db.JsonCache;
import app.api.OfflineManager;
import app.callback.ResponseCallback;

import java.text.ParseException;
import java.text.SimpleDateFormat;

import org.json.JSONObject;

public class TicketDetailActivity extends ParentActivity {
	private static final String TAG = "TicketDetailActivity";
	private static final String TICKETVIEW_ID = "ticketview_id";

	private String id, name;
	private Ticket ticket;
	private TextView ticketidTextView, nameTextView, aplaceTextView,
			atimeTextView, timeTextView, totimeTextView;
	private LinearLayout seemapLayout;
	private ImageView ticketImageView;

	/**
	 * Both inputs are parsed as yyyy-MM-dd HH:mm:ss; the start is printed with its full date and
	 * time, the end only as hour and minute, and both go into the signup string resource. Returns
	 * null if either one fails to parse.
	 */
	private String getSignUpTime(String starttime, String endtime) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		SimpleDateFormat format1 = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
		SimpleDateFormat format2 = new SimpleDateFormat("HH:mm");
		String signuptime = null;
		try {
			signuptime = String.format(
					getString(R.string.informationdetail_signup_to),
					format1.format(format.parse(starttime)),
					format2.format(format.parse(endtime)));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return signuptime;
	}

	/**
	 * Uses the same input pattern but keeps only the date part; on a parse failure it returns
	 * null, and setText then shows empty text.
	 */
	private String getTimeByFormat(String time) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		SimpleDateFormat format1 = new SimpleDateFormat("yyyy年MM月dd日");
		String atime = null;
		try {
			atime = format1.format(format.parse(time));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return atime;
	}

	/**
	 * isCache goes to getTicketDetail and also controls the JsonCache write of a successful,
	 * non-empty reply. handleError posts 10001 and a ret other than 0 posts 10002, but a parse
	 * exception posts no message.
	 */
	private void ticket_detail(final boolean isCache) {
		// 显示对话框
		showProgressBarDialog(R.id.ticketdetail_view_all_rel);
		String access_token = MyApplication.getInstance().getAccess_token();
		OfflineManager offlineManager = new OfflineManager();
		offlineManager.getTicketDetail(id, access_token, isCache,
				new ResponseCallback() {
					@Override
					public void handleError(int errorCode) {
						Log.e(TAG, "\t Error code: " + errorCode);
						getHandle().sendEmptyMessage(10001);
					}

					@Override
					public void handleResponse(JSONObject jdata) {
						// With ret missing, the default of 0 makes the reply count as success.
						int ret = jdata.optInt("ret", 0);
						String msg = jdata.optString("msg", "");
						setFailedMessage(ret, msg);
						if (jdata.length() > 0
								&& ret == 0) {
							if (isCache)
								JsonCache.save("v3/activity/ticket/detail.json", jdata);
						}
						if (ret == 0) {
							Log.i(TAG, "\t start to parse jdata");
							try {
								ticket = new Ticket(jdata);
								getHandle().sendEmptyMessage(
										3490);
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

	private void updateLayout() {
		// ticket stays null until a fetch parses, so an earlier call leaves the intent values on
		// screen.
		if (ticket == null)
			return;
		ticketidTextView.setText(ticket.no);
		nameTextView.setText(ticket.name);
		aplaceTextView.setText(ticket.addr);
		atimeTextView.setText(getSignUpTime(ticket.checkin_begin_time,
				ticket.checkin_end_time));
		timeTextView.setText(getTimeByFormat(ticket.begin_time));
		totimeTextView.setText(getTimeByFormat(ticket.end_time));
		// qrcode_url is appended to a fixed base address, so it has to be a path rather than a
		// full address.
		ImageFactory.getInstance().download(
				"https://admin.example" + ticket.qrcode_url, ticketImageView);
		// The map link is hidden when either coordinate is null or empty.
		if (ticket.addr_lat == null || ticket.addr_lat.length() <= 0
				|| ticket.addr_lon == null || ticket.addr_lon.length() <= 0) {
			seemapLayout.setVisibility(View.GONE);
			return;
		}
		// Both coordinates must parse as doubles and must not both be 0.0: "0" and "0" hide the
		// link, while "0" with "116.4" shows it. If parsing fails, the method returns without
		// changing the link's visibility.
		try {
			double lat = Double.parseDouble(ticket.addr_lat);
			double lon = Double.parseDouble(ticket.addr_lon);
			if (lat == 0.0 && lon == 0.0) {
				seemapLayout.setVisibility(View.GONE);
				return;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		seemapLayout.setVisibility(View.VISIBLE);
		seemapLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(TicketDetailActivity.this,
						BaiduMapActivity.class);
				// The coordinates are parsed again at click time from whatever ticket holds then.
				intent.putExtra("LAT", Double.parseDouble(ticket.addr_lat));
				intent.putExtra("LON", Double.parseDouble(ticket.addr_lon));
				intent.putExtra("POINAME", ticket.addr_name);
				startActivity(intent);
			}
		});
	}

	/**
	 * Intent extras win over saved state; the name is not saved, so a restore from the bundle
	 * alone brings back only the id.
	 */
	void initInstance(Bundle savedInstanceState) {
		if (getIntent().getExtras() != null) {
			Intent intent = getIntent();
			id = intent.getStringExtra("TICKETID");
			name = intent.getStringExtra("TICKETNAME");
		} else if (savedInstanceState != null) {
			id = savedInstanceState.getString(TICKETVIEW_ID);
		}
	}

	void initUI() {
		super.setTopBar();
		backBtn.setVisibility(View.VISIBLE);
		setMidTitles(R.string.ticketdetail_title);
		refresh_layout.setVisibility(View.VISIBLE);
		ticketidTextView = (TextView) findViewById(R.id.ticketdetail_view_ticketid);
		nameTextView = (TextView) findViewById(R.id.ticketdetail_view_name);
		atimeTextView = (TextView) findViewById(R.id.ticketdetail_view_signuptime);
		aplaceTextView = (TextView) findViewById(R.id.ticketdetail_view_activityplace);
		timeTextView = (TextView) findViewById(R.id.ticketdetail_view_activitytime);
		totimeTextView = (TextView) findViewById(R.id.ticketdetail_view_toactivitytime);
		seemapLayout = (LinearLayout) findViewById(R.id.ticketdetail_seemap_lin);
		ticketImageView = (ImageView) findViewById(R.id.ticketdetail_view_integel_ticket_img);
		// Shows the intent values at once so the fields are not blank while the request runs.
		if (id != null && id.length() > 0)
			ticketidTextView.setText(id);
		if (name != null && name.length() > 0)
			nameTextView.setText(name);

		refresh_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Refresh skips the cache path, as the first load in onCreate does.
				ticket_detail(false);
			}
		});

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		Log.i(TAG, "onCreate");
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ticketdetail);
		initInstance(savedInstanceState);
		initUI();
		ticket_detail(false);
	}

	@Override
	public void onDataReady() {
		updateLayout();
	}

	@Override
	public void onDestroy() {
		// 取消对话框
		cancelProgressBarDialog();
		super.onDestroy();
	}

	@Override
	public void onPause() {
		cancelProgressBarDialog();
		super.onPause();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Only the id is stored, under TICKETVIEW_ID, which is the key initInstance reads back.
		outState.putString(TICKETVIEW_ID, id);
		super.onSaveInstanceState(outState);
	}
}
