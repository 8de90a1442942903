package com.dj.zfwx.client.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Message;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import app.api.CartManager;
import app.api.StudyManager;
import app.callback.ResponseCallback;
import app.db.JsonCache;
import com.dj.zfwx.client.bean.Course;
import com.dj.zfwx.client.bean.Monitor;
import com.dj.zfwx.client.util.AndroidUtil;
import com.dj.zfwx.client.util.MyApplication;
import com.dj.zfwx.client.view.PPTLoadMoreScrollView;
import com.dj.zfwx.client.view.monitor.MonitorHintMessageDialog;
import com.dj.zfwx.client.view.monitor.MonitorPunishDialog;

import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint({ "HandlerLeak", "InflateParams" })
public class LectureSetActivity extends ParentActivity implements PPTLoadMoreScrollView.ScrollBottomListener{
	private Course cLecture;
	private RelativeLayout popRel, monitor_rl;

	private String itemsCousewareId,itemsCousewareName;	

	private String mPath;
	private String failMsg;
	
	private long startTime, currentTime, popShowPeriod, popShowTime;

	
	private Dialog messageDialog,redDialog,yellowDialog,warnDialog;
	private int funcsCode;
	private String id;
	private String userid1;

	private int sharePopImgTag;
	private boolean needCheck;

	
	private EditText popDisInputEditText;

	private List<Monitor> monitorChatData;

	private String user_cash;
	private Long related_course_id;
	private double related_course_price;

	private final Handler handler;

	class myPhoneStateListener extends PhoneStateListener {
		@Override
		public void onCallStateChanged(int state, String incomingNumber) {
			switch (state) {
			// Only an incoming ring pauses the video. Other call states are ignored.
			case TelephonyManager.CALL_STATE_RINGING: // 电话来了
				mVideoView.pause();
				break;

			default:
				break;
			}

			super.onCallStateChanged(state, incomingNumber);
		}
	}

	private void add_cart() {

		String access_token = MyApplication.getInstance().getAccess_token();

		// Add course to cart
		String id = cLecture.id;

		// A null or empty id does nothing, and no progress dialog is shown.
		if (id != null && id.length() > 0) {
			showProgressBarDialog(R.id.lecture_view_all);

			CartManager cartMgr = new CartManager();
			cartMgr.addToCart(id, access_token, new ResponseCallback() {

				@Override
				public void handleError(int errorCode) {
					Log.e("LectureSetActivity", "\t Error code: " + errorCode);
					getHandle().sendEmptyMessage(10001);
				}

				@Override
				public void handleResponse(JSONObject jsonObject) {
					
					if (jsonObject == null) return;
					
					// A missing "ret" defaults to 0, so a reply without it is treated as success.
					int ret = jsonObject.optInt("ret", 0);
					String msg = jsonObject.optString("msg", "");
					setFailedMessage(ret, msg);
					
					if (ret == 0) {
						Log.i("LectureSetActivity", "\t start to parse jdata");
						try {
							handler.sendEmptyMessage(1405);
						} catch (Exception e) {
							e.printStackTrace();
							getHandle().sendEmptyMessage(10001);
						}
					} else {
						Log.i("LectureSetActivity", "\t jdata == null");
						getHandle().sendEmptyMessage(10002);
					}
				}

			}, false);
		}
	}

	// isCache is passed both to the cart request and to the local JsonCache write on success.
	private void buy(final boolean isCache) {
		String access_token = MyApplication.getInstance().getAccess_token();

		showProgressBarDialog(R.id.lecture_view_all);

		CartManager cartMgr = new CartManager();
		//number	1
		cartMgr.buyCart(cLecture.id, 1, access_token, new ResponseCallback() {

			@Override
			public void handleError(int errorCode) {
				Log.e("LectureSetActivity", "\t Error code: " + errorCode);
				getHandle().sendEmptyMessage(10001);
			}

			@Override
			public void handleResponse(JSONObject jsonObject) {
				if (jsonObject == null) return;
				
				int ret = jsonObject.optInt("ret", 0);
				String msg = jsonObject.optString("msg", "");
				setFailedMessage(ret, msg);
				
				// cache the json data.
				if (jsonObject.length() > 0 && ret == 0 && isCache) {
					JsonCache.save("v3/cart/buy.json", jsonObject);
				}
				
				if (ret == 0) {
					Log.i("LectureSetActivity", "\t start to parse jdata");
					try {
						// Success is routed through the handler as 1402 so the UI update runs on
						// the handler's thread.
						handler.sendEmptyMessage(1402);
					} catch (Exception e) {
						e.printStackTrace();
						getHandle().sendEmptyMessage(10001);
					}
				} else {
					Log.i("LectureSetActivity", "\t jdata == null");
					getHandle().sendEmptyMessage(10002);
				}
			}

		}, isCache);

	}

	
	private void buyZero() {
		CartManager cartMgr = new CartManager();
		cartMgr.buyFreeCourse(cLecture.id, new ResponseCallback() {

			@Override
			public void handleError(int e) {
			}

			@Override
			public void handleResponse(JSONObject jsonObject) {
				if (jsonObject == null) return;
				
				// A response without "code" defaults to 100 and counts as success. Here 100 means
				// success, unlike the "ret" == 0 rule of the other cart calls.
				int code = jsonObject.optInt("code", 100);
				String msg = jsonObject.optString("msg", "");
				setFailedMessage(code, msg);
				
				if (code == 100) {
					Log.i("LectureSetActivity", "\t start to parse jdata");
					try {
						Message msg2 = new Message();
						msg2.what = 1501;
						// obj carries the Integer 1 to the 1501 handler.
						msg2.obj = 1;
						handler.sendMessage(msg2);
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					Log.i("LectureSetActivity", "\t jdata == null");
				}
			}

		});

	}
	
	
	// Buys the related course with quantity 1. On success the dialog offers to buy the handout
	// (get_detail(10)) or to go to class on the related course.
	private void buy_pptLec(final boolean isCache) {
		String access_token = MyApplication.getInstance().getAccess_token();

		// user_cash must parse as a number; a null or non-numeric balance throws here before any
		// request is sent. When the balance is below the price, only a toast is shown.
		if (Double.parseDouble(user_cash)<related_course_price) {
			showToast("点币不足！");
		}else{

		CartManager cartMgr = new CartManager();
		//number	1
		cartMgr.buyCart(related_course_id.toString(), 1, access_token, new ResponseCallback() {

			@Override
			public void handleError(int errorCode) {
				Log.e("LectureSetActivity", "\t Error code: " + errorCode);
				getHandle().sendEmptyMessage(10001);
			}

			@Override
			public void handleResponse(JSONObject jsonObject) {
				if (jsonObject == null) return;
				
				int ret = jsonObject.optInt("ret", 0);
				String msg = jsonObject.optString("msg", "");
				setFailedMessage(ret, msg);
				
				// cache the json data.
				if (jsonObject.length() > 0 && ret == 0 && isCache) {
					JsonCache.save("v3/cart/buy.json", jsonObject);
				}
				
				if (ret == 0) {
					View.OnClickListener sure_btn_lt = new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							cancelSureBtnDialog();
							get_detail(10);
						} 
					};
					View.OnClickListener can_btn_lt = new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							cancelSureBtnDialog();
							// The lecture id is switched to the related course before
							// get_detail(-1), so anything reading cLecture.id afterwards sees the
							// bought course, not the original one.
							cLecture.id=related_course_id.toString();
							get_detail(-1);
						}
					};
					showPPTbuyLecDoneDialog("选购网课成功！", "购买讲义","去听课", sure_btn_lt, can_btn_lt);
				} else {
					Log.i("LectureSetActivity", "\t jdata == null");
					getHandle().sendEmptyMessage(10002);
				}
			}

		}, isCache);
		}
	}
	
	private void cancelPhoneListener() {
		try {
			TelephonyManager tMgr = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
			tMgr.listen(null, PhoneStateListener.LISTEN_NONE);
		} catch (Exception e) {

		}
	}
	private void checkTimeupForPop(){
		currentTime = System.currentTimeMillis();
		// needCheck is cleared before showing, so the popup appears once per arming. With
		// startTime 0 and popShowTime 30000, the first call after 30 s shows it, and it hides
		// popShowPeriod ms later.
		if ( ((currentTime-startTime)>popShowTime)&&needCheck) {
			needCheck = false;
			popRel.setVisibility(View.VISIBLE);
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					popRel.setVisibility(View.GONE);
				}
			}, popShowPeriod);
		}		
	}
	
	private void clickExamLayoutFunction() {
		Log.i("LectureSetActivity", "testOnClickListener onClick!");

		// With no items, no dialog is shown.
		if (cLecture.items.size() > 0) {

			// Any open exam dialog is closed before a new one is built.
			cancelExamDialog();

			View.OnClickListener[] oclBtns = new View.OnClickListener[cLecture.items
					.size()];
			String[] items = new String[cLecture.items.size()];
			for (int i = 0; i < items.length; i++) {
				// Per-iteration final locals give each button its own id and name.
				final String id = cLecture.items.get(i).cw_id;
				items[i] = cLecture.items.get(i).cw_name;
				final String name = items[i];

				oclBtns[i] = new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						cancelExamDialog();
						showProgressBarDialog(R.id.lecture_view_all);
						// The chosen courseware is stored before test(id) so later steps can refer
						// to it.
						itemsCousewareId=id;
						itemsCousewareName=name;
						test(id);
					}
				};
			}

			View.OnClickListener cancelClicked = new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					cancelExamDialog();
				}
			};
			Resources resources = getResources();
			showExamDialog(resources.getString(R.string.lecture_wanttest), items,
					cancelClicked, oclBtns, false);
		}
	}
	
	private String createMessage(String msg) {
		JSONObject object = new JSONObject();
		long createTime = System.currentTimeMillis();
		Monitor monitor = new Monitor(MyApplication.getInstance()
				.getLoginNameAndPwd()[0], userid1,
				msg, "1", funcsCode, 1,
				1, id, createTime);
		
		
		// The message is added to the local chat list before serialising, so it shows even if the
		// JSON below is incomplete.
		monitorChatData.add(monitor);
		
		
		try {
			// The JSON "userid1" comes from the Monitor, while this activity's userid1 field is
			// sent as "userid2".
			object.put("userid1", monitor.getUserid1());
			object.put("userid2", userid1);
			object.put("msg", msg);
			object.put("replyId", id);
			object.put("status", 1);
			object.put("readStatus", 1);
			object.put("funcsCode", funcsCode);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return object.toString();
	}
	// funcsCode 0 is an unanswered question, 4 stops playback, and 5 and 6 pause it. Other codes
	// do nothing.
	private void createDifferentDialogByfuncode() {
		switch (funcsCode) {
		case 0:
			// 未回复提问
			if(monitor_rl.getVisibility() == View.VISIBLE){
				updateMonitorChatView();
			}else{
				exitFullScreen();
				if(messageDialog == null){
					messageDialog = new MonitorHintMessageDialog.Builder(this)
					.setPositiveButton("回复", new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							monitor_rl.setVisibility(View.VISIBLE);
							updateMonitorChatView();
						}
					}).create();
					messageDialog.show();
				}else if(!messageDialog.isShowing()){
					messageDialog.show();
				}
			}
		
			
			break;
		case 4:
			// 警告1(红色)
			exitFullScreen();
			monitorStopPlayer();
			if(monitor_rl.getVisibility() == View.VISIBLE){
				updateMonitorChatView();
			}
			// Each dialog is built once and reused. It is shown again only when not already
			// showing, so repeated events never stack copies.
			if(redDialog == null){
				redDialog = new MonitorPunishDialog.Builder(this).setText(
						getString(R.string.monitor_punish_red),
						getResources().getColor(R.color.monitor_warn),
						getResources().getColor(R.color.monitor_red_hint))
						.setOutBackground(R.drawable.monitor_punish_red_out)
						.setInBackground(R.drawable.monitor_punish_red_in)
						.setPositiveButton(
								getResources().getString(R.string.monitor_look),
								new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										monitor_rl.setVisibility(View.VISIBLE);
										updateMonitorChatView();
									}
								}).create();
				redDialog.show();
			}else if(!redDialog.isShowing()){
				redDialog.show();
			}
			
			
			break;
		case 5:
			// 警告2(黄色)
			exitFullScreen();
			monitorPausePlayer();
			if(monitor_rl.getVisibility() == View.VISIBLE){
				updateMonitorChatView();
			}
			if(yellowDialog == null){
				yellowDialog = new MonitorPunishDialog.Builder(this).setText(
						getString(R.string.monitor_punish_yellow),
						getResources().getColor(R.color.monitor_yellow),
						getResources().getColor(R.color.monitor_yellow_hint))
						.setOutBackground(
								R.drawable.monitor_punish_yellow_out)
						.setInBackground(
								R.drawable.monitor_punish_yellow_in)
						.setPositiveButton(
								getResources().getString(R.string.monitor_look),
								new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										monitor_rl.setVisibility(View.VISIBLE);
										updateMonitorChatView();
									}
								}).create();
				yellowDialog.show();
			}else if(!yellowDialog.isShowing()){
				yellowDialog.show();
			}
			
			
			break;
		case 6:
			// 警告
			exitFullScreen();
			monitorPausePlayer();
			if(monitor_rl.getVisibility() == View.VISIBLE){
				updateMonitorChatView();
			}
			if(warnDialog == null){
				warnDialog = new MonitorPunishDialog.Builder(this).setText(
						getString(R.string.monitor_punish_warn),
						getResources().getColor(R.color.monitor_warn),
						getResources().getColor(R.color.monitor_warn_hint))
						.setOutBackground(R.drawable.monitor_punish_warn_out)
						.setInBackground(R.drawable.monitor_punish_warn_in)
						.setPositiveButton(
								getResources().getString(R.string.monitor_look),
								new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										monitor_rl.setVisibility(View.VISIBLE);
										updateMonitorChatView();
									}
								}).create();
				warnDialog.show();
			}else if(!warnDialog.isShowing()){
				warnDialog.show();
			}
			
			
			break;
		default:
			break;
		}
	}
	// Fetches the media URL for one courseware item. Success stores the path and posts 1413 with
	// courseTag.
	private void cw_m_url(String cw_id, final int courseTag) {
		
		showProgressBarDialog(R.id.lecture_view_all);
		String access_token = MyApplication.getInstance().getAccess_token();
		StudyManager studyMgr = new StudyManager();
		studyMgr.getCwMediaUrl(cw_id, access_token, new ResponseCallback() {

			@Override
			public void handleError(int errorCode) {
				Log.e("LectureSetActivity", "\t Error code: " + errorCode);
				getHandle().sendEmptyMessage(10001);
			}

			@Override
			public void handleResponse(JSONObject jsonObject) {
				if (jsonObject == null) return;
				
				int ret = jsonObject.optInt("ret", 0);
				try {
					setFailedMessage(ret, jsonObject.optString("msg", ""));
					if (ret == 0) {
						Log.i("LectureSetActivity", "\t  cw_m_url start to parse jdata = " + ret);
						// Type 0 and 1 pick different limit messages. Any other type leaves
						// failMsg as it was. failMsg is filled even on success, for the handler of
						// 1413 to use.
						if (jsonObject.optInt("type")==0) {
							failMsg=String.format(getResources().getString(R.string.lecture_notimeforplay), jsonObject.opt("value"));
						}else if (jsonObject.optInt("type")==1) {
							failMsg=String.format(getResources().getString(R.string.lecture_nodayforplay), jsonObject.opt("value"));
						}
						// If "mp4_url" is absent, optString yields an empty path, not null.
						mPath=jsonObject.optString("mp4_url");
						Message msg = new Message();
						msg.what = 1413;
						// courseTag travels to the 1413 handler as a boxed Integer.
						msg.obj = courseTag;
						handler.sendMessage(msg);
						
					} else {

						getHandle().sendEmptyMessage(10002);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		}, false);
	}
	
	private void delete() {
		String access_token = MyApplication.getInstance().getAccess_token();
		showProgressBarDialog(R.id.lecture_view_all);
		CartManager cartMgr = new CartManager();

		// A successful removal from the cart posts 1406. A failure reply posts 10002 and a request
		// error posts 10001.
		cartMgr.deleteCourseFromCart(cLecture.id, access_token, new ResponseCallback() {

			@Override
			public void handleError(int errorCode) {
				Log.e("LectureSetActivity", "\t Error code: " + errorCode);
				getHandle().sendEmptyMessage(10001);
				
			}

			@Override
			public void handleResponse(JSONObject jsonObject) {
				
				if (jsonObject == null) return;
				
				int ret = jsonObject.optInt("ret", 0);
				String msg = jsonObject.optString("msg", "");
				setFailedMessage(ret, msg);
				
				if (ret == 0) {
						Log.i("LectureSetActivity", "\t start to parse jdata");
						try {
							handler.sendEmptyMessage(1406);
						} catch (Exception e) {
							e.printStackTrace();
							getHandle().sendEmptyMessage(10001);
						}
					} else {
						Log.i("LectureSetActivity", "\t jdata == null");
						getHandle().sendEmptyMessage(10002);
					}
		
			}

		}, false);
	}
	
	private void createPhoneListener() {
		try {
			TelephonyManager tMgr = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
			PhoneStateListener pdl = new myPhoneStateListener();

			// Each call registers a new listener instance. Exceptions from the telephony service
			// are swallowed.
			tMgr.listen(pdl, PhoneStateListener.LISTEN_CALL_STATE);
		} catch (Exception e) {

		}
	}
	 
	private void disInputFunctionForPop() {
		// Whitespace-only input counts as empty and only shows a toast.
		if (popDisInputEditText.getText().toString().trim().length() > 0) {
			AndroidUtil.hideSoftInput(popDisInputEditText);
			// Tags 0 to 2 share the trimmed text. Any other tag submits a review with the
			// untrimmed text.
			if (sharePopImgTag == 0) {
				setShareFunction(sharePopImgTag,popDisInputEditText.getText().toString().trim());
			}else if (sharePopImgTag==1) {
				setShareFunction(sharePopImgTag,popDisInputEditText.getText().toString().trim());
			}else if (sharePopImgTag==2) {
				setShareFunction(sharePopImgTag,popDisInputEditText.getText().toString().trim());
			}else {
				review_submit(popDisInputEditText.getText().toString());
			}
		} else {
			showToast(R.string.lecture_lec_talk_failed);
		}
	}
}
