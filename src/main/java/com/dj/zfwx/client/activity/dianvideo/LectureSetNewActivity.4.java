package com.dj.zfwx.client.activity.dianvideo;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import app.callback.ResultCallback;
import app.api.CartManager;
import app.api.StudyManager;
import app.callback.ResponseCallback;
import com.dj.zfwx.client.activity.ParentActivity;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.VIPChooseActivity;
import com.dj.zfwx.client.activity.voiceroom.mixbaidu.FileUtil;
import com.dj.zfwx.client.bean.Course;
import com.dj.zfwx.client.bean.Monitor;
import com.dj.zfwx.client.bean.PPT;
import com.dj.zfwx.client.util.AndroidUtil;
import com.dj.zfwx.client.util.InterfaceForJump;
import com.dj.zfwx.client.util.MyApplication;
import com.dj.zfwx.client.view.PPTLoadMoreScrollView;
import com.dj.zfwx.client.view.ShareDialogClone;
import com.dj.zfwx.client.view.monitor.MonitorHintMessageDialog;
import com.dj.zfwx.client.view.monitor.MonitorPunishDialog;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("deprecation")
@SuppressLint({"HandlerLeak", "InflateParams"})
public class LectureSetNewActivity extends ParentActivity implements PPTLoadMoreScrollView.ScrollBottomListener, ResultCallback, ShareDialogClone.GetImgBitmapListener, View.OnClickListener {

	private static final int LEC_MSG_GET_ONLISTEN_SUCCESS=1413;//成功获取可试听课程
	private static final int LEC_RESULT_PAY=1441;//从支付页面返回

	private RelativeLayout monitor_rl;

	//监控提示
	private int funcsCode;
	private String userid1;
	private String id;
	private List<Monitor> monitorChatData;
	private Dialog messageDialog;
	private Dialog warnDialog;
	private Dialog yellowDialog;
	private Dialog redDialog;

	//分享
	private EditText popDisInputEditText;
	private int sharePopImgTag;
	String accessToken;

	private Course cLecture;
	private String failMsg;
	private String mPath;

	private final Handler handler;

	class myPhoneStateListener extends PhoneStateListener{
		@Override
		public void onCallStateChanged(int state, String incomingNumber){
			switch (state)
			{
				case TelephonyManager.CALL_STATE_IDLE: //挂断
					System.out.println("Call ended or no call");
					break;
				case TelephonyManager.CALL_STATE_OFFHOOK: //通话中
					System.out.println("Call is active");
					break;
				// Only an incoming ring pauses the video. Answering or ending a call only logs.
				case TelephonyManager.CALL_STATE_RINGING: //来电
					System.out.println("Incoming call from: " + incomingNumber);
					mVideoView.pauseVideo();
					break;
				default:
					break;
			}
			super.onCallStateChanged(state, incomingNumber);
		}

	}

	/**
	 * 监控功能
	 * 0-消息
	 * 4-红牌
	 * 5-黄牌
	 * 6-警告
	 */
	private void createDifferentDialogByfuncode() {
		// Only codes 0, 4, 5 and 6 do anything; any other code is ignored. The three punishment
		// cases differ in whether playback is stopped (4) or only paused (5, 6).
		switch (funcsCode){
			case 0:
				//如果弹出聊天框时，直接刷新消息列表就行。
				if (monitor_rl.getVisibility() == View.VISIBLE){
					updateMonitorChatView();
				}else {
					// Full screen is left before the dialog is shown, so the dialog appears over
					// the normal layout.
					exitFullScreen();

					// Each dialog is built once and reused. Later events only re-show it if it is
					// hidden, so repeated monitor messages never stack dialogs.
					if (null == messageDialog) {
						messageDialog = new MonitorHintMessageDialog.Builder(this)
								.setPositiveButton("回复", new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										//弹出聊天框
										monitor_rl.setVisibility(View.VISIBLE);
										//更新聊天内容
										updateMonitorChatView();
									}
								})
								.create();
						// The dialog cannot be dismissed by tapping outside, so the user has to
						// use its button.
						messageDialog.setCanceledOnTouchOutside(false);
						messageDialog.show();
					} else if (!messageDialog.isShowing()) {
						messageDialog.show();
					}
				}
				break;
			case 4:
				//红色独占弹框
				//先退出全屏，再独占
				//监控独占 停止播放  视屏
				exitFullScreen();
				monitorStopPlayer();
				// For punishment codes the open chat is refreshed, but the dialog is still shown.
				if (monitor_rl.getVisibility() == View.VISIBLE){
					updateMonitorChatView();
				}
				if (null == redDialog) {
					redDialog = new MonitorPunishDialog.Builder(this).setText(
							getString(R.string.monitor_punish_red),
							getResources().getColor(R.color.monitor_warn),
							getResources().getColor(R.color.monitor_red_hint))
							.setOutBackground(R.drawable.monitor_punish_red_out)
							.setInBackground(R.drawable.monitor_punish_red_in)
							.setPositiveButton(getResources().getString(R.string.monitor_look), new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									//弹出聊天框
									monitor_rl.setVisibility(View.VISIBLE);
									//更新聊天内容
									updateMonitorChatView();
								}
							})
							.create();
					redDialog.setCanceledOnTouchOutside(false);
					redDialog.show();
				} else if (!redDialog.isShowing()) {
					redDialog.show();
				}

				break;
			case 5:
				//黄色独占弹框
				exitFullScreen();
				//监控黄牌独占暂停视频播放
				monitorPausePlayer();
				if (monitor_rl.getVisibility() == View.VISIBLE){
					updateMonitorChatView();
				}
				if (null == yellowDialog) {
					yellowDialog = new MonitorPunishDialog.Builder(this).setText(
							getString(R.string.monitor_punish_yellow),
							getResources().getColor(R.color.monitor_yellow),
							getResources().getColor(R.color.monitor_yellow_hint))
							.setOutBackground(R.drawable.monitor_punish_yellow_out)
							.setInBackground(R.drawable.monitor_punish_yellow_in)
							.setPositiveButton(getResources().getString(R.string.monitor_look), new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									//弹出聊天框
									monitor_rl.setVisibility(View.VISIBLE);
									//更新聊天内容
									updateMonitorChatView();
								}
							})
							.create();
					yellowDialog.setCanceledOnTouchOutside(false);
					yellowDialog.show();
				} else if (!yellowDialog.isShowing()) {
					yellowDialog.show();
				}
				break;
			case 6:
				//监控警告独占弹框
				exitFullScreen();
				//暂停视频播放
				monitorPausePlayer();
				if (monitor_rl.getVisibility() == View.VISIBLE){
					updateMonitorChatView();
				}
				if (null == warnDialog) {
					warnDialog = new MonitorPunishDialog.Builder(this).setText(
							getString(R.string.monitor_punish_warn),
							getResources().getColor(R.color.monitor_warn),
							getResources().getColor(R.color.monitor_warn_hint))
							.setOutBackground(R.drawable.monitor_punish_warn_out)
							.setInBackground(R.drawable.monitor_punish_warn_in)
							.setPositiveButton(getResources().getString(R.string.monitor_look), new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									//弹出聊天框
									monitor_rl.setVisibility(View.VISIBLE);
									//更新聊天内容
									updateMonitorChatView();
								}
							})
							.create();
					warnDialog.setCanceledOnTouchOutside(false);
					warnDialog.show();
				} else if (!warnDialog.isShowing()) {
					warnDialog.show();
				}
				break;
		}
	}

	/************↓↓↓---监控功能---↓↓↓************/
	private String createMessage(String msg) {
		JSONObject object = new JSONObject();
		long time = System.currentTimeMillis();
		// The message is added to the local chat list before the JSON is built, so it appears even
		// if sending fails later.
		Monitor info = new Monitor(MyApplication.getInstance().getLoginNameAndPwd()[0],
				userid1,
				msg,
				"1",
				funcsCode,
				1,
				1,
				id,time);
		monitorChatData.add(info);

		try {
			// userid1 in the JSON is the login name stored in info, while userid2 is this class's
			// userid1 field.
			object.put("userid1", info.getUserid1());
			object.put("userid2", userid1);
			object.put("msg", msg);
			object.put("replyId", id);
			// status and readStatus are both 1, matching the values given to the Monitor
			// constructor.
			object.put("status", 1);
			object.put("readStatus", 1);
			object.put("funcsCode",funcsCode);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return object.toString();
	}

	//增加电话监听
	private void createPhoneListener() {
		// If the telephony service is unavailable or throws, call-state listening is skipped
		// silently.
		try{
			TelephonyManager telephonyManager = ((TelephonyManager)this
					.getSystemService(android.content.Context.TELEPHONY_SERVICE));
			telephonyManager.listen(new myPhoneStateListener(),PhoneStateListener.LISTEN_CALL_STATE);
		}catch (Exception e){

		}

	}

	//获取免费试听地址及剩余时长
	private void cw_m_url(String id,int position) {
		showProgressBarDialog(R.id.lecture_view_all);
		String user_Id = MyApplication.getInstance().getAccess_token();
		StudyManager studyNetManager = new StudyManager();
		studyNetManager.getCwMediaUrl(id, user_Id, new ResponseCallback() {
			@Override
			public void handleError(int code) {
				Log.e("LectureSetNewActivity", "\t Error code: " + code);
				// 10001 goes to the parent handler on transport errors, and 10002 when ret is
				// non-zero.
				getHandle().sendEmptyMessage(10001);
			}

			@Override
			public void handleResponse(JSONObject jdata) {
				// A null response returns without posting any message.
				if (null == jdata) {
					return;
				}
				// A missing "ret" is read as 0 and treated as success.
				int ret = jdata.optInt("ret", 0);
				try {
					setFailedMessage(ret, jdata.optString("msg", ""));
					if (ret == 0) {
						Log.i("LectureSetNewActivity", "\t  cw_m_url start to parse jdata = " + ret);
						//获取成功，返回的类型 0课时 1天 值
						//设置弹出时的中间文案
						if (jdata.optInt("type") == 0) {
							failMsg = String.format(getResources().getString(R.string.lecture_notimeforplay),jdata.opt("value"));
						}else if(jdata.optInt("type") == 1){
							failMsg = String.format(getResources().getString(R.string.lecture_nodayforplay),jdata.opt("value"));
						}
						mPath = jdata.optString("mp4_url");
						System.out.println("免费试听url:"+mPath);
						Message message = new Message();
						message.what = LEC_MSG_GET_ONLISTEN_SUCCESS;
						// The position is boxed into an Integer, so the handler must unbox obj.
						message.obj = position;
						handler.sendMessage(message);

					} else {
						getHandle().sendEmptyMessage(10002);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		},false);
	}

	/**
	 * 打开充值页面
	 */
	private void czBtnClick() {
		cancelBuyLectureForRechargeDialog();
		setPauseJumping();
		Intent mIntent = new Intent(this, VIPChooseActivity.class);
		mIntent.putExtra("courseId", cLecture.id);
		mIntent.putExtra("courseName",cLecture.name);
		mIntent.putExtra("buyPrice", cLecture.price);
		mIntent.putExtra("fromWhere", "lec_chongzhi");
		//是否是从其他地方跳转到钱包充值页面，而非从第一个界面点击充值进入。
		mIntent.putExtra("isFromOther", true);
		// LEC_RESULT_PAY is the request code the result handler uses to recognise the return from
		// the payment page.
		startActivityForResult(mIntent, LEC_RESULT_PAY);
	}
	/**
	 * 删除课件
	 *
	 */

	private void delete() {
		String current_user_token = MyApplication.getInstance().getAccess_token();
		showProgressBarDialog(R.id.lecture_view_all );
		new CartManager().deleteCourseFromCart(cLecture.id, current_user_token, new ResponseCallback() {
			@Override
			public void handleError(int code) {
				Log.e("LectureSetNewActivity", "\t Error code: " + code);
				getHandle().sendEmptyMessage(10001);
			}

			@Override
			public void handleResponse(JSONObject jdata) {
				if (jdata == null) {
					return;
				}
				int ret = jdata.optInt("ret", 0);
				setFailedMessage(ret, jdata.optString("msg", ""));
				if (ret == 0) {
					Log.i("LectureSetNewActivity", "\t start to parse jdata");
					try {
						handler.sendEmptyMessage(1406);
					} catch (Exception e) {
						e.printStackTrace();
						getHandle().sendEmptyMessage(10001);
					}
				} else {
					Log.i("LectureSetNewActivity", "\t jdata == null");
					getHandle().sendEmptyMessage(10002);
				}
			}
		}, false);
	}

	/**
	 * 处理弹框输入框中的内容：分享或评论
	 */
	private void disInputFunctionForPop() {
		Log.e("zzz", "disInputFunctionForPop");
		// Blank or whitespace-only input only shows the failure toast.
		if (popDisInputEditText.getText().toString().trim().length()>0){
			AndroidUtil.hideSoftInput(popDisInputEditText);
			// Tags 0 to 2 share to the matching target with trimmed text. Any other tag posts a
			// comment with the untrimmed text.
			if (sharePopImgTag == 0) {
				setShareFunction(sharePopImgTag,popDisInputEditText.getText().toString().trim());
			} else if (sharePopImgTag == 1) {
				setShareFunction(sharePopImgTag,popDisInputEditText.getText().toString().trim());
			} else if  (sharePopImgTag == 2) {
				setShareFunction(sharePopImgTag,popDisInputEditText.getText().toString().trim());
			} else {
				//评论
				review_submit(popDisInputEditText.getText().toString());
			}
		} else {
			showToast(Integer.valueOf(R.string.lecture_lec_talk_failed));
		}
	}

	private void doForLogout() {
		Log.i("LectureSetNewActivity", "点视详情页doForLogout()!");
		// The logout work runs through the handler, so the state reset and the login dialog run on
		// the handler's thread.
		handler.post(new Runnable() {
			@Override
			public void run() {
				MyApplication application = MyApplication.getInstance();
				// The group choice is read before the logout resets and written back after them,
				// so it outlives the logout.
				int chooseTemp = application.getGroupChoose();
				application.setIsLogin(false);
				application.setLoginNameAndPwd(null, null);
				application.setGroupChoose(chooseTemp);
				application.setAccess_token(null);
				application.setAutoLogin(false);
				application.setIslisrea(0);
				application.setIsCourseDomainRefresh(-1 != chooseTemp && application.getGroupChoose() != chooseTemp);
				Log.i("LectureSetNewActivity", "mpp close!  " + chooseTemp);
				System.out.println("退出登录后groupchoose : " + chooseTemp);
				AndroidUtil.cancelNotification(LectureSetNewActivity.this, 101);
				showLoginDialog(new InterfaceForJump() {
					@Override
					public void viewRefresh() {
						// After a new login, get_detail(-1) reloads the page details.
						get_detail(-1);
					}
				});
			}
		});
	}

	//返回 1002 文件已存在，1003 未能创建文件，其余情况 1001
	private int downfile(String fileName, String fileType,String prefix) {
		InputStream in=null;
		OutputStream out=null;
		try {

			File file = FileUtil.getFile(LectureSetNewActivity.this, fileType, prefix);//这里必须限定不能一下载过了
			// The existing-file check comes before opening the connection, so a file already
			// downloaded needs no network request.
			if (file.exists()) return 1002;
			File f=null;
			in = ((HttpURLConnection)new URL(fileName).openConnection()).getInputStream();
			try {
				f=FileUtil.createFile(LectureSetNewActivity.this, fileType, prefix);
				out=new FileOutputStream(f);
				byte[] buf=new byte[4096];
				int b;
				while((b=in.read(buf))!=-1)
					out.write(buf, 0, b);
				out.flush();
			} catch (Exception e) {
				e.printStackTrace();
			} finally{
				try{
					out.close();
				}catch (Exception e) {
					e.printStackTrace();
				}
			}
			// 1003 means the local file could not be created. An IOException while connecting also
			// returns 1001, so 1001 alone does not prove the download finished.
			return f!=null?1001:1003;
		} catch (IOException e) {
			e.printStackTrace();
			return 1001;
		}
	}

	//下载前先进行滑块验证
	private void downloadBreak(int positon,String type) {
		String pptId;
		// type must be non-null. "atta" selects from atta and any other value selects from
		// related_atta, and positon must be a valid index in that list.
		if (type.equals("atta")){
			pptId = ((PPT) cLecture.atta.get(positon)).atta_id;
		}else {
			pptId = ((PPT) cLecture.related_atta.get(positon)).atta_id;
		}
		accessToken = MyApplication.getInstance().getAccess_token();
		String url = "https://m.course-portal.example/sliderVerification/slider.html?type=slide&productType=1&productId="+pptId+"&accessToken="+accessToken;
		// The position and list type are added to the verification address along with the product
		// id and token.
		String domainUrl = url + "&pos="+positon+"&downType="+type;
		System.out.println("210527下载讲义:"+pptId+"&pos="+positon+"&downType="+type);
		// 先显示滑动验证
		showH5CheckDialog(domainUrl);
	}

}
