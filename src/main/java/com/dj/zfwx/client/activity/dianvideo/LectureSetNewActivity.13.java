package com.dj.zfwx.client.activity.dianvideo;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import com.dj.zfwx.client.activity.BaseDialog;
import com.dj.zfwx.client.activity.ParentActivity;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.dianvideo.activity.CourseXjRenewActivity;
import com.dj.zfwx.client.activity.dianvideo.util.SimpleWss;
import com.dj.zfwx.client.activity.dianvideo.view.DianVideoPopupWindow;
import com.dj.zfwx.client.bean.Course;
import com.dj.zfwx.client.bean.Courseware;
import com.dj.zfwx.client.mediaplayer.dianjingplayer.DianJingPlayer;
import com.dj.zfwx.client.util.AndroidUtil;
import com.dj.zfwx.client.util.Debug;
import com.dj.zfwx.client.util.MyApplication;
import com.dj.zfwx.client.util.permission.PermissionHelper;
import com.dj.zfwx.client.util.permission.PermissionModel;
import com.dj.zfwx.client.view.PPTLoadMoreScrollView;
import com.dj.zfwx.client.view.ShareDialogClone;
import com.sina.weibo.sdk.auth.WeiboAuth;
import app.callback.ResultCallback;
import app.callback.ResponseCallback;
import app.api.OfflineManager;
import websocket.client.core.WebSocketConnector;
import java.io.File;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint({ "HandlerLeak", "InflateParams" })
public class LectureSetNewActivity extends ParentActivity implements PPTLoadMoreScrollView.ScrollBottomListener, ResultCallback, ShareDialogClone.GetImgBitmapListener, View.OnClickListener{

	/** 评论界面的标记 */
	private TextView reviewText;
	/** 通讯录界面的标记 */
	private TextView contractText;
	private ImageView popWindowIcon;

	private DianVideoPopupWindow popupWindowForCategory;
	
	/** 程序检测网络可以使用标志*/
	private boolean isNetCanUsed;
	private TextView bomTitleView, bomInfoView, bomPPTView, bomTeacherView;

	/** 续期页面的请求码 */
	public static int RENEW_COURSE_CODE = 1438;

	private int renewMoney;


	private Course cLecture;// 当前需要播放的课程
	private String id;

	/** 运行时权限申请 */
	private PermissionHelper mPermissionHelper;
	/** 写外部存储的权限 */
	private PermissionModel[] mPermissionModels = {
			new PermissionModel("存储", Manifest.permission.WRITE_EXTERNAL_STORAGE, R.string.per_write_external_storage_first, R.string.per_write_external_storage_second, 4) };

	/** 读外部存储的权限 */
	private PermissionModel[] mOpenPermissionModels = {
			new PermissionModel("存储", Manifest.permission.READ_EXTERNAL_STORAGE, R.string.per_read_external_storage_first, R.string.per_read_external_storage_second, 5) };
	
	private int popTag ;
	private boolean isFromStudyView;
	private DianJingPlayer mVideoView;

	private WebSocketConnector wsConnect;
	SimpleWss wssClient;

	private String monitor_cw_id ;
	private String user_cash;//当前用户的余额
	private int renewDays;//当前课程具体授权期限
	private int viewTag;
	private int renewPos ;//续期某个条目的索引
	private int coursePrece;// 课程价格
	
	private int currentPlayPos;// 当前播放课程的索引
	int newTag ;
	private int monitor_view_id;
	private final Handler handler;
	
	// Selects the item at playPos and either sends it to renewal or starts it. Any exception, such
	// as an index outside cLecture.items or a non-numeric dayRemaining or user_cash, is caught
	// below, so nothing plays.
	private void playCompleteAuto(int playPos) {
		currentPlayPos = playPos;
		System.out.println("240506---playCompleteAuto 222currentPlayPos="+currentPlayPos);
		if(popupWindowForCategory != null){
			popupWindowForCategory.dismiss();
		}
		try{
			int len = currentPlayPos;
			Courseware cw = cLecture.items.get(len);
			newTag = len;
			// A remaining day count of exactly 0 means the item has expired. A fractional value
			// such as 0.5 still counts as playable.
			if(Double.parseDouble(cw.dayRemaining) == 0){
				// 已到期，进入续期页面
				renewPos = len;
				System.out.println("renewPos = "+renewPos);
				setPauseJumping();
				Intent intent2RenewPage  = new Intent(LectureSetNewActivity.this, CourseXjRenewActivity.class);
				intent2RenewPage.putExtra("renewName", cw.cw_name);
				intent2RenewPage.putExtra("renewDbPrice", coursePrece);
				intent2RenewPage.putExtra("renewMoney", renewMoney);
				intent2RenewPage.putExtra("renewDays", renewDays);
				intent2RenewPage.putExtra("cw_id", cw.cw_id);
				// The renewal page is started before the balance check, so both branches below run
				// after it has been launched.
				startActivityForResult(intent2RenewPage, RENEW_COURSE_CODE);
				// user_cash must hold a number. A null or non-numeric value throws here and the
				// whole step is abandoned in the catch.
				if(Double.parseDouble(user_cash) >= coursePrece){//余额足
					AndroidUtil.setParamString("", LectureSetNewActivity.this, R.string.lecture_adapter_re_buy_title, "《"+cw.cw_name+"》");
					AndroidUtil.setParamString("", LectureSetNewActivity.this, R.string.lecture_buy_price, coursePrece);
					SpannableStringBuilder finalOfCoursePrice = new SpannableStringBuilder(
							String.format(LectureSetNewActivity.this.getResources().getString(R.string.lecture_buy_mycash), user_cash));
					System.out.println("210408 续期条目点击");
				}else{//否则，不够
					// The shortfall is rounded to two decimals and then rounded up to a whole
					// amount for display. For example, price 50 and cash "12.5" give 37.5, shown
					// as "38".
					double finalOfShenYuCash = AndroidUtil.formatDoubleToTwo(coursePrece-Double.parseDouble(user_cash));//剩余需要充值金额的初始值
					String finalOfCash = String.valueOf((int)Math.ceil(Double.parseDouble(String.valueOf(finalOfShenYuCash))));
					AndroidUtil.setParamString("", LectureSetNewActivity.this, R.string.lecture_adapter_re_buy_title, "《"+cw.cw_name+"》");
					AndroidUtil.setParamString("", LectureSetNewActivity.this, R.string.lecture_buy_price, coursePrece);
					SpannableStringBuilder finalOfCoursePrice = new SpannableStringBuilder(
							String.format(LectureSetNewActivity.this.getResources().getString(R.string.lecture_buy_mycash), user_cash));
					AndroidUtil.setParamString("", LectureSetNewActivity.this, R.string.lecture_buy_sheng_3, finalOfCash);
					finalOfShenYuCash = AndroidUtil.formatDoubleToTwo(coursePrece-Double.parseDouble(user_cash));//剩余需要充值金额的初始值
					System.out.println("210310 payCash8--:"+finalOfShenYuCash);
					// The same shortfall is converted to hundredths by truncation, so 37.5 becomes
					// 3750.
					int fianlChengFinalOfPayCash = (int)(finalOfShenYuCash*100);
					System.out.println("210310 payCash9--:"+fianlChengFinalOfPayCash);
					String payScdk = MyApplication.getInstance().getGroupChoose()+"_"+fianlChengFinalOfPayCash;
				}
				// Returning here leaves playback paused by setPauseJumping. The item is not
				// started until renewal is handled.
				return;
			}else{
				monitor_cw_id =cw.cw_id;
				mVideoView.setEnabled(true);
				System.out.println("66===210423 试听中，买，买完回来后，点击屏幕，来回显隐2");
				mVideoView.setControlsLocked(false);
				
				// sendUserName checks wssClient again and sends only through it. If both
				// connections report open, the message is sent twice. If only wsConnect is
				// connected, nothing is sent.
				if(wsConnect.isConnected()){
					sendUserName(monitor_cw_id);
				}
				if(null != wssClient && wssClient .isOpen()){
					sendUserName(monitor_cw_id);
				}
				
				// A cw_passed value of 0 fetches the play address directly. Any other value checks
				// the item's expiry first.
				if(Double.parseDouble(cLecture.items.get(len).cw_passed) == 0){
					getAliPlayUrlJust(cw.cw_id,len,1);
				}else{
					getCwExpireInfo(cw.cw_id, len, 1);
				}
				// monitor_view_id is updated only when an item actually starts, never on the
				// renewal path.
				monitor_view_id = len;
			}

		}catch(Exception e){
			e.printStackTrace();
		}
	}

	// Pauses playback and shows a blocking dialog. When isDuodian is false, it shows the
	// network-failure image and a resume button. When isDuodian is true, it keeps the layout's
	// image and hides the resume button.
	private void popDiaglog(final boolean isDuodian) {
		mVideoView.pausePlayback();
		final BaseDialog dialog = new BaseDialog(LectureSetNewActivity.this).builder();
		View dialogView = LayoutInflater.from(LectureSetNewActivity.this).inflate(R.layout.lesson_pop_dialog, null);
		ImageView popImg = (ImageView) dialogView.findViewById(R.id.lesson_pop_img);
		TextView netResume = (TextView) dialogView.findViewById(R.id.net_resume);
		if(!isDuodian){
			popImg.setImageResource(R.drawable.internet_failed);
			netResume.setVisibility(View.VISIBLE);
		}else{
			netResume.setVisibility(View.GONE);
		}
		dialog.setView(dialogView);
		// The dialog can be dismissed with back only if the network was usable at the moment it
		// was shown.
		dialog.setCancelable(isNetCanUsed);
		dialog.show();
		popImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.disMiss();
				// While the network is still unusable, each tap reopens a new failure dialog
				// instead of resuming.
				if(isNetCanUsed){
					if(isDuodian){
						finish();
					}else{
						mVideoView.resumePlayback();
					}
				}else{
					// 网络仍不可用，继续提示
					popDiaglog(false);
				}
			}
		});
		System.gc();
		netResume.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.disMiss();
				if(isNetCanUsed){
					mVideoView.resumePlayback();
				}else{
					popDiaglog(false);
				}
			}
		});
	}
	
	private void setReFreshViewOfStudyView(){
		if(!isFromStudyView){
			// is_bought is compared as the string "true" and must not be null. The flag only ever
			// goes from false to true here.
			if(cLecture.is_bought.equals("true") && MyApplication.getInstance().isLogin()){
				isFromStudyView = true;
				setViewOnClickListener(false);
				System.out.println("setReFreshViewOfStudyView: "+isFromStudyView);
			}
		}
	}
	
	private void setTextViewChangeColor() {
		// viewTag selects the highlighted tab: 0 title, 1 info, 2 teacher.
		bomTitleView.setTextAppearance(LectureSetNewActivity.this, viewTag==0?R.style.lecdetail_tab_font18_red:R.style.lecdetail_tab_font18_normal);
		bomInfoView.setTextAppearance(LectureSetNewActivity.this, viewTag==1?R.style.lecdetail_tab_font18_red:R.style.lecdetail_tab_font18_normal);
		bomTeacherView.setTextAppearance(LectureSetNewActivity.this, viewTag==2?R.style.lecdetail_tab_font18_red:R.style.lecdetail_tab_font18_normal);
		// In study view, tag 1 also highlights the PPT tab, tag 2 the review tab, and tag 3 the
		// contacts tab.
		if(isFromStudyView) {
			bomPPTView.setTextAppearance(LectureSetNewActivity.this, viewTag==1?R.style.lecdetail_tab_font18_red:R.style.lecdetail_tab_font18_normal);
			reviewText.setTextAppearance(LectureSetNewActivity.this, viewTag==2?R.style.lecdetail_tab_font18_red:R.style.lecdetail_tab_font18_normal);
			contractText.setTextAppearance(LectureSetNewActivity.this, viewTag==3?R.style.lecdetail_tab_font18_red:R.style.lecdetail_tab_font18_normal);
		}
	}
	
	private void setShareFunction(int MSG_SET_PTF,String contents2Share){
		Log.i("LectureSetNewActivity","setShareFunction()!!!");
		// Platform codes: 0 and 3 are Weibo (passing 0 or 1 on to sharing), 1 is WeChat, 2 is
		// WeChat Moments. Any other value does nothing.
		if(MSG_SET_PTF == 0){
			/* 微博分享 */
			if(!MyApplication.getInstance().getLoginBinded(0)){
				new WeiboAuth(LectureSetNewActivity.this,
						"YOUR_WEIBO_APP_KEY", "https://api.weibo.com/oauth2/default.html", "")
						.anthorize(new AuthListener(contents2Share, 0));
			}else{
				shareSinaWeiBo(contents2Share, 0);
			}
		}else if(MSG_SET_PTF == 1){
			/* 微信分享 */
			onDataReadyForBindWechat(contents2Share);
		}else if(MSG_SET_PTF == 2){
			/* 微信朋友圈分享 */
			onDataReadyForBindWechatQuan(contents2Share);
		}else if(MSG_SET_PTF == 3){
			/* 微博分享 */
			if(!MyApplication.getInstance().getLoginBinded(0)){
				new WeiboAuth(LectureSetNewActivity.this,
						"YOUR_WEIBO_APP_KEY", "https://api.weibo.com/oauth2/default.html", "")
						.anthorize(new AuthListener(contents2Share, 1));
			}else{
				shareSinaWeiBo(contents2Share, 1);
			}
		}
	}

	private void setTryListenFunction(int tag) {
		ImageView lecture_tab_online_play_login =  findViewById(R.id.lecture_view_try_listen_img);
		TextView red =  findViewById(R.id.lecture_view_try_listen_red_txt);
		TextView common =  findViewById(R.id.lecture_view_try_listen_com_txt);
		// Tag 0 shows the try-listen image and hides the red text. Any other tag does the reverse
		// and switches the text and style.
		lecture_tab_online_play_login.setVisibility(tag==0?View.VISIBLE:View.GONE);
		red.setVisibility(tag==0?View.GONE:View.VISIBLE);
		common.setText(tag==0?R.string.lecture_listen_try_try:R.string.lecture_listen_try_show);
		common.setTextAppearance(LectureSetNewActivity.this, tag==0?R.style.text_style_font21_white_bold:R.style.text_style_font21_red_bold);
	}

	private void setViewButtons() {
		popWindowIcon.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// popTag 1 opens the discussion popup. Every other value opens the category popup.
				if(popTag == 0){
					initPopWindowForCategory();
				}else if(popTag == 1){
					initPopWindowForDiscuss();
				}else{
					initPopWindowForCategory();
				}
			}
		});
	}

	/** 提交评论 */
	private void review_submit( String str1 ){
		// The progress dialog is shown before posting. Each outcome below is reported through a
		// handler message: 10001 for a network error, 1419 for success, 1422 for ret 60001, and
		// 10002 otherwise.
		showProgressBarDialog(R.id.lecture_view_all);
		String param1 = cLecture.group_id;
		String param2 = str1;
		new OfflineManager().postMessage(param1, param2, new ResponseCallback() {
			@Override
			public void handleError(int errorCode){
				Log.e("LectureSetNewActivity", "\t Error code: " + errorCode);
				getHandle().sendEmptyMessage(10001);
			}

			@Override
			public void handleResponse(JSONObject j){
				int ret = j.optInt("ret", 0);
				String msg = j.optString("msg", "");
				setFailedMessage(ret, msg);
				if (ret == 0){
					Log.i("LectureSetNewActivity", "\t start to parse jdata");
					try {
						handler.sendEmptyMessage(1419);
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					Log.i("LectureSetNewActivity", "\t jdata == null");
					if (ret == 60001){
						handler.sendEmptyMessage(1422);
					}else {
						getHandle().sendEmptyMessage(10002);
					}
				}
			}
		});
	}

	private void runOnActResultIsfromPPTpayPermission() {
		/* 运行时申请动态权限 */
		mPermissionHelper = new PermissionHelper(this, mPermissionModels);
		mPermissionHelper.setOnApplyPermissionListener(new PermissionHelper.OnApplyPermissionListener() {
			@Override
			public void onAfterApplyAllPermission() {
			}
		});
		if (mPermissionHelper.isAllRequestedPermissionGranted()) {
			/* 全部已授权 */
			onActResultIsfromPPTpay();
		} else {
			/* 如果申请的权限没有全部申请，则先重新申请 */
			String TAG = "LectureSetNewActivity";
			mPermissionHelper.applyPermissions(TAG);
		}	
	}

	private void runOnActResultIsfromTempletpayPermission() {
		/* 运行时申请动态权限 */
		mPermissionHelper = new PermissionHelper(this, mPermissionModels);
		mPermissionHelper.setOnApplyPermissionListener(new PermissionHelper.OnApplyPermissionListener() {
			@Override
			public void onAfterApplyAllPermission() {
			}
		});
		if (mPermissionHelper.isAllRequestedPermissionGranted()) {
			/* 全部已授权 */
			onActResultIsfromTempletpay();
		} else {
			/* 如果申请的权限没有全部申请，则先重新申请 */
			String TAG = "LectureSetNewActivity";
			mPermissionHelper.applyPermissions(TAG);
		}	
	}

	private void runOpenPermission(File file) {
		/* 运行时申请读存储权限 */
		mPermissionHelper = new PermissionHelper(this, mOpenPermissionModels);
		mPermissionHelper.setOnApplyPermissionListener(new PermissionHelper.OnApplyPermissionListener() {
			@Override
			public void onAfterApplyAllPermission() {
			}
		});
		if (mPermissionHelper.isAllRequestedPermissionGranted()) {
			openFileExisted(file);
		} else {
			String TAG = "LectureSetNewActivity";
			mPermissionHelper.applyPermissions(TAG);
		}
	}

	// Downloading needs write access. If it is not granted, only the permission request is made.
	private void runPermission(View view) {
		/* 运行时申请写存储权限 */
		mPermissionHelper = new PermissionHelper(this, mPermissionModels);
		mPermissionHelper.setOnApplyPermissionListener(new PermissionHelper.OnApplyPermissionListener() {
			@Override
			public void onAfterApplyAllPermission() {
			}
		});
		if (mPermissionHelper.isAllRequestedPermissionGranted()) {
			downloadIfPayed(view);
		} else {
			String TAG = "LectureSetNewActivity";
			mPermissionHelper.applyPermissions(TAG);
		}
	}

	private void sendUserName(String cwId) {
		JSONObject userInfo = new JSONObject();
		try {
			// The first element of the stored login pair is sent as the user name.
			userInfo.put("userName", MyApplication.getInstance().getLoginNameAndPwd()[0]);
			userInfo.put("cwId", cwId);
			userInfo.put("platform", "mobile-android");
			// This prefix differs from the one in sendWsMessage, and both share the same socket.
			String message = "_online_user_func_" + userInfo.toString();
			if (wssClient != null && wssClient.isOpen()) {
				wssClient.send(message);
				System.out.println("conWebSocket sendUserName:" + message);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void sendWsMessage(String content) {
		String message = "_online_user_msg_" + createMessage(content);
		Debug.Log("TAG", "发送的消息=" + message);
		if (wssClient != null && wssClient.isOpen()) {
			wssClient.send(message);
			System.out.println("conWebSocket sendWsMessage:" + message);
		}
	}

	/** 重新打开本页面并关闭当前页面 */
	private void setActivityAndJumpView() {
		// Starts a fresh instance keyed by the lecture id, then finishes this one so the stack
		// does not grow.
		Intent intent = new Intent(LectureSetNewActivity.this, LectureSetNewActivity.class);
		intent.putExtra("ISFROMEID", true);
		intent.putExtra("LECTUREID", String.valueOf(cLecture.id));
		startActivity(intent);
		finish();
	}
}
