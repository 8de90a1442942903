/*
 * Shows the details of a scanned ticket and lets the user confirm it. The ticket id and a check id
 * come from the launching intent, and onResume fetches the ticket through OfflineManager. The
 * network callbacks never touch views: they store the response or pick a message code, and the
 * handler dismisses the progress dialog and updates the screen on its thread. A successful show
 * fills six text views and arms the confirm button, which sends a verify request. A failed show
 * closes the screen after a toast, and a successful verify opens a dialog whose button finishes
 * the activity.
 */
package com.dj.zfwx.client.activity.deprecated;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dj.zfwx.client.activity.ParentActivity;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.bean.TicketVerify;
import com.dj.zfwx.client.util.MyApplication;

import app.db.JsonCache;
import app.api.OfflineManager;
import app.callback.ResponseCallback;

import org.json.JSONObject;

/**
 * 取票
 */
@SuppressLint({ "SetJavaScriptEnabled", "HandlerLeak" })
public class CheckTicketActivity extends ParentActivity {

	private static final String TAG = "CheckTicketActivity";
	private static final int GET_TICKET_SHOW_SUCCESS = 2937911;
	private static final int GET_TICKET_SHOW_ERROR = 4393543;
	private static final int GET_TICKET_VERIFY_SUCCESS = 7952134;
	
	private String 		id;
	private String		checkId;
	private JSONObject	showJsonObject;
	private TextView 	ticketTextView;
	private TextView	nameTextView;
	private TextView	placeTextView;
	private TextView	jobTextView;
	private TextView	phoneTextView;
	private TextView	icTextView;
	private Button		sureBtn;
	
	
	
	// Every message first dismisses the progress dialog opened by ticket_show or ticket_verify,
	// then dispatches on msg.what; any other code only dismisses the dialog.
	private final Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			cancelProgressBarDialog();
			switch (msg.what) {
			case GET_TICKET_SHOW_SUCCESS:
				onDataReadyForShow();
				break;
			case GET_TICKET_SHOW_ERROR:
				onDataReadyForShowError();
				break;
			case GET_TICKET_VERIFY_SUCCESS:
				onDataReadyForVERIFY();
			}
			super.handleMessage(msg);
		}
	};
	
	//显示解析
	private void onDataReadyForShow(){
		// Each TicketVerify field goes into the matching text view, so the layout's six views map
		// one-to-one to the response.
		if(showJsonObject != null){
			TicketVerify tv = new TicketVerify(showJsonObject);
			ticketTextView.setText(tv.no);
			nameTextView.setText(tv.realname);
			placeTextView.setText(tv.unit);
			jobTextView.setText(tv.duty);
			phoneTextView.setText(tv.mobile);
			icTextView.setText(tv.zyzh);
			
			// The listener is only attached here, so the confirm button does nothing until a show
			// request has succeeded; verification reuses the scanned id.
			sureBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ticket_verify(id, false);
				}
			});
			
		}
	}
	
	
	//显示解析失败
	private void onDataReadyForShowError(){
		showToast(R.string.checkticket_show_error);
		// Closing the screen stops onResume from retrying the fetch.
		this.finish();
	}
	
	// VERIFY返回成功
	private void onDataReadyForVERIFY(){
		showSureBtnDialog(getResources().getString(R.string.dialog_notice),
				getResources().getString(R.string.checkticket_oksure),
				okClickListener);
	}
	
	// Finishing is the only exit after a successful verify, so the user must dismiss the notice to
	// leave.
	private View.OnClickListener okClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			CheckTicketActivity.this.finish();
		}
	};

	//获取取票信息
	private void ticket_show(final String id, boolean cache) {
		showProgressBarDialog(R.id.checkticket_view_top);
		String access_token =  MyApplication.getInstance().getAccess_token();
		new OfflineManager().showTicket(id, access_token, cache, new ResponseCallback() {
			
			@Override
			public void handleResponse(JSONObject jo) {
				// A missing "ret" defaults to 0, so a response without that key is treated as
				// success.
				final int ret = jo.optInt("ret", 0);
				setFailedMessage(ret, jo.optString("msg", ""));
				// The response is cached only when the caller asks; onResume passes false.
				if(jo.length() > 0 && ret == 0 && cache){
					JsonCache.save("v3/activity/ticket/show.json", jo);
				}
				
				if (ret == 0) {// 获取数据成功
					Log.i(TAG, "\t start to parse jdata");
					try {
						// Keeping the response also marks the ticket as loaded, which onResume
						// checks before fetching again.
						showJsonObject = jo;
						handler.sendEmptyMessage(GET_TICKET_SHOW_SUCCESS);
						
					} catch (Exception e) {
						e.printStackTrace();
						handler.sendEmptyMessage(GET_TICKET_SHOW_ERROR);
					}
				} else {
					Log.i(TAG, "\t jdata == null");
					handler.sendEmptyMessage(GET_TICKET_SHOW_ERROR);
				}
			}
			
			
			@Override
			public void handleError(int errorType) {
				handler.sendEmptyMessage(GET_TICKET_SHOW_ERROR); 
			}
		});
		
	}
	

	//取票核验		
	private void ticket_verify(final String id, boolean cache) {
		showProgressBarDialog(R.id.checkticket_view_top);
		String access_token =  MyApplication.getInstance().getAccess_token();
		// checkId is null when the intent carried no extras, and it is passed on as is.
		new OfflineManager().verifyTicket(id, checkId, access_token, cache, new ResponseCallback() {
			
			@Override
			public void handleResponse(JSONObject jo) {
				int ret = jo.optInt("ret", 0);
				setFailedMessage(ret, jo.optString("msg", ""));
				if(jo.length() > 0 && ret == 0 && cache){
					JsonCache.save("v3/activity/ticket/verify.json", jo);
				}
				
				if (ret == 0) {// 获取数据成功
					Log.i(TAG, "\t start to parse jdata");
					try {
						// Only success goes to this activity's handler; the failure codes below go
						// to the ParentActivity handler, so this screen's dialog logic never sees
						// them.
						handler.sendEmptyMessage(GET_TICKET_VERIFY_SUCCESS);
						
					} catch (Exception e) {
						e.printStackTrace();
						getHandle().sendEmptyMessage(10001);
					}
				} else {
					Log.i(TAG, "\t jdata == null");
					getHandle().sendEmptyMessage(10002);
				}
			}

			@Override
			public void handleError(int errorType) {
				Log.e(TAG, "\t Error code: " + errorType);
				getHandle().sendEmptyMessage(10001);
			}
			
		});
		
	}
	
	
	void initInstance (){
		// Without extras both ids stay null, and onResume then skips the fetch entirely.
		if (this.getIntent().getExtras()!=null){
			id = this.getIntent().getStringExtra("ZXINGSCAN");
			checkId = this.getIntent().getStringExtra("ID");
		}
	}
	
	
	void initUI(){
		super.setTopBar();
		backBtn.setVisibility(View.VISIBLE);
		setMidTitles(R.string.checkticket_title);
		
		ticketTextView	= (TextView)findViewById(R.id.checkticket_view_ticket_txt);
		nameTextView 	= (TextView)findViewById(R.id.checkticket_view_name_txt);
		placeTextView 	= (TextView)findViewById(R.id.checkticket_view_place_txt);
		jobTextView		= (TextView)findViewById(R.id.checkticket_view_job_txt);
		phoneTextView	= (TextView)findViewById(R.id.checkticket_view_phone_txt);
		icTextView 		= (TextView)findViewById(R.id.checkticket_view_ic_txt);

		sureBtn = (Button)findViewById(R.id.checkticket_view_sure_btn);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		Log.i(TAG, "onCreate");
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_checkticket);
		initInstance();
		initUI();
	}

	@Override
	public void onResume() {
		
		// The fetch runs only while no ticket has been shown, so returning to the screen after a
		// success does not request it again.
		if(id != null && id.length() > 0){
			if(showJsonObject == null)
				ticket_show(id, false);
		}
		super.onResume();
	}
	
	

}
