package com.dj.zfwx.client.activity.dianvideo;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RemoteViews;
import android.widget.TextView;

import androidx.core.app.NotificationCompat;
import app.callback.ResultCallback;
import com.dj.zfwx.client.activity.BaseDialog;
import com.dj.zfwx.client.activity.ParentActivity;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.dianvideo.lockscreen.BaseTools;
import com.dj.zfwx.client.activity.dianvideo.lockscreen.ScreenListener;
import com.dj.zfwx.client.activity.dianvideo.util.SimpleWss;
import com.dj.zfwx.client.activity.voiceroom.common.AbstractUiCallBack;
import com.dj.zfwx.client.activity.voiceroom.common.OkhttpUtils;
import com.dj.zfwx.client.activity.wxapi.WXEntryActivity;
import com.dj.zfwx.client.bean.Course;
import com.dj.zfwx.client.mediaplayer.dianjingplayer.DianJingPlayer;
import com.dj.zfwx.client.util.MyApplication;
import com.dj.zfwx.client.util.permission.PermissionHelper;
import com.dj.zfwx.client.util.videoview.FileDownloadHelper;
import com.dj.zfwx.client.view.CircleProgressBarNoNumView;
import com.dj.zfwx.client.view.PPTLoadMoreScrollView;
import com.dj.zfwx.client.view.ShareDialogClone;
import de.greenrobot.event.EventBus;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;

/**
 * 列表式听课页面（试听音频）播出列表
 *
 */
@SuppressLint({ "HandlerLeak", "InflateParams" })
public class LectureSetNewActivity extends ParentActivity implements PPTLoadMoreScrollView.ScrollBottomListener,
		ResultCallback, ShareDialogClone.GetImgBitmapListener, View.OnClickListener {

	private PPTLoadMoreScrollView mscrollView;// 总listView包含主内容
	private DianJingPlayer mVideoView;// 直播回访页面播放器
	// 播出列表打开关闭使用的view
	private RelativeLayout rl_free_watch;// 试听模式遮罩层最外层整个布局
	private RelativeLayout rl_free_watch_start;
	private LinearLayout ll_free_watch_end;
	private CircleProgressBarNoNumView pb_progress;// 回放中的progressbar
	private RelativeLayout rl_progress;
	private Button start;// 重播按钮

	private Course cLecture;
	boolean isFreeListen = false;// 是否是试听

	String screenUrl;
	String name;

	int renewalTag ;// 支付方式 0 点币支付，1 支付宝支付，2 微信支付
	private int renewalPrice;// 点币购买价格

	private int renewalCashPrice;// rmb购买价格
	List<RenewalParamBean> paramBeanList;

	private BaseDialog renewal_dialog;
	private TextView renewal_money;

	private RelativeLayout renewal_db_rela;
	private ImageView db_radio_select;
	private RelativeLayout renewal_zfb_rela;
	private ImageView zfb_radio_select;

	private RelativeLayout renewal_wx_rela;
	private ImageView wx_radio_select;

	private TextView xufei_rules;//续费规则
	private Button renewal_btn_pay;// '立即支付按钮'

	private int allnumber, page;// 总页数、 回放列表滑动预加载下一页的总数
	private String id;
	private String url1;

	private PermissionHelper mPermissionHelper;


	/**
	 * 锁屏播放
	 * 
	 */
	NotificationCompat.Builder  mBuilder;
	public NotificationManager  mNotificationManager;
	public ButtonBroadcastReceiver bReceiver;
	private ScreenListener screenListener;
	boolean isSuoping=false;//判断是否锁屏
	private Bitmap bitmap=null ;//图片网络下载文件
	private Timer dismissTimer;

	boolean mStateEnable = false;
	private PhoneStatReceiver stateReceiver;

	private boolean isFromStudyView;

	private FileDownloadHelper fileDownloadHelper;

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		if(mPermissionHelper!=null){
			mPermissionHelper.onRequestPermissionsResult(requestCode,permissions,grantResults);
		}
	}

	@Override 
	protected void onDestroy() {
		Log.i("LectureSetNewActivity", "onDestroy()");
		if(fileDownloadHelper!=null){
			fileDownloadHelper.stopALl();
		}
		
		if (null != dismissTimer) {
			dismissTimer.cancel();
			dismissTimer = null;
		}
		if (null != mVideoView) {
			mVideoView.release();
		}

		WXEntryActivity.cleanStaticObject();
		// stateReceiver and screenListener are used without a null check, so both must have been
		// created before the activity can be destroyed.
		stateReceiver.unRegisterScreenActionReceiver(this);
		stateReceiver=null;
		if (wssClient != null) {
			wssClient.close();
		}

		unregisterReceiver(myMonitorReceiver);
		System.gc();
		System.gc();
		System.gc();

		screenListener.unregisterListener();
		screenListener = null;
		if (null != bReceiver) {
			unregisterReceiver(bReceiver);
		}
		if(mNotificationManager!=null){
			isSuoping=false;
			// Same id as the notify call in showButtonNotify.
			mNotificationManager.cancel(200);
		}
		EventBus.getDefault().unregister(this);

		if (null != username_differ_dialog) {
			username_differ_dialog.disMiss();
			username_differ_dialog = null;
		}
		gettopUserRank();
		super.onDestroy();
	}

	SimpleWss wssClient;
	private BaseDialog username_differ_dialog;

	private BroadcastReceiver myMonitorReceiver;
	/**
	 * 远程控制返回值处理方法
	 *
	 * @param value
	 */
	public void onEventMainThread(String value) {
		if (value.equals("STATUS_COMPLETED")) {
			//停止播放，当前播放完毕
			if (mRemoteViews != null) {
				mRemoteViews.setImageViewResource(R.id.btn_custom_play, R.drawable.tongzhilan_play);
			}
			status="STATUS_COMPLETED";

				//2.5秒后自动播放下一个
				mHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						getNextAutoPlay();
					}
				}, 2500);
				if (isFreeListen) {
					showFreeWatchEnd();
					System.out.println("1===210423 试听中，买，买完回来后，点击屏幕，来回显隐");
					mVideoView.setControlsLocked(true);
					mVideoView.resetPlayback();
					mVideoView.showLoadingState();

				}
		}
		if(value.equals("STATUS_PLAY")){
			//播放中
			if(mRemoteViews != null)
				mRemoteViews.setImageViewResource(R.id.btn_custom_play, R.drawable.tongzhilan_play);
			status="STATUS_PLAY";
		}
		if(value.equals("STATUS_PAUSE")){
			//播放暂停
			if(mRemoteViews != null)
				mRemoteViews.setImageViewResource(R.id.btn_custom_play, R.drawable.tongzhilan_pause);
			System.out.println("time:"+time);
			status="STATUS_PAUSE";
		}

		if(value.equals("FREE_STATUS_COMPLETED")){
			//试听结束信号在此不做处理
		}
		
		// showButtonNotify sets isSuoping to true, so once shown, the notification is rebuilt on
		// every later event until onDestroy clears the flag.
		if(isSuoping){
			//如果锁屏,显示锁屏通知
			if(bitmap==null){
				if(screenUrl!=null)
					bitmap=returnBitMap(screenUrl);
				showButtonNotify(bitmap);
			}else{
				showButtonNotify(bitmap);
			}
		}

		if (value.contains("STATUS")){
			return;
		}
		// Any value that does not contain "STATUS" must be an integer string, or parseInt throws;
		// the return above keeps status strings from reaching this line.
		int percent = Integer.parseInt(value);
		if(percent>=0){
			// Progress runs on a 0 to 1000 scale: 400 only moves the bar, and exactly 1000 both
			// fills the bar and ends the trial below.
			if(percent <= 1000){//不超过1000时更新进度条
				pb_progress.setProgress(percent);

			}
			if(percent >= 1000){
				//达到1000表示试听结束
				Log.i("DianJingPlayer传来",percent + "");
				showFreeWatchEnd();
				System.out.println("4===210423 试听中，买，买完回来后，点击屏幕，来回显隐" );
				mVideoView.setControlsLocked(true);
				mVideoView.resetPlayback();
				mVideoView.showLoadingState();

			}
		}
	}

	private final Handler handler;
	private Handler mHandler;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK)
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			// In the state that checkOrientationForPlay reports, Back goes through backBtn's click
			// handler instead of the default finish.
			if (mVideoView != null && mVideoView.checkOrientationForPlay()) {
				if (backBtn != null) {
					backBtn.performClick();
					return true;
				}
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	private boolean isDestory=false;

	@Override
	protected void onResume() {
		super.onResume();
		mStateEnable = true;

		cancelProgressBarDialog();
		isDestory = false;

		isHaveClass();
		// Reloads the details on every resume, including after returning from a purchase.
		get_detail(-1);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {

		outState.putBoolean("where_is_from", this.isFromStudyView);
		 // 要保存的数据
		outState.putParcelable("course", this.cLecture);
		

		super.onSaveInstanceState(outState);
		// Cleared after the state is saved and set again in onStart and onResume, so the flag is
		// true only between start or resume and save or stop.
		mStateEnable = false;

	}

	@Override
	protected void onStart() {
		super.onStart();
		mStateEnable = true;
	}

	@Override
	protected void onStop() {
		Log.i("LectureSetNewActivity", "onStop()");
		mStateEnable = false;
		super.onStop();
	}


	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (hasFocus) {
			// Each time the window regains focus, the system UI is hidden again after 3 s.
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					hideSystemUI();
				}
			}, 3000);
		}
	}

	/**
	 * 续费弹窗
	 */
	public void renewalDialog(){
		renewal_dialog = new BaseDialog(this).builder();
		View view = LayoutInflater.from(this).inflate(R.layout.lecture_renewal_dialog,
				null);
		renewal_money = (TextView) view.findViewById(R.id.renewal_money);

		renewal_db_rela = (RelativeLayout) view.findViewById(R.id.renewal_db_rela);
		db_radio_select = (ImageView) view.findViewById(R.id.db_radio_select);

		renewal_zfb_rela = (RelativeLayout) view.findViewById(R.id.renewal_zfb_rela);
		zfb_radio_select = (ImageView) view.findViewById(R.id.zfb_radio_select);

		renewal_wx_rela = (RelativeLayout) view.findViewById(R.id.renewal_wx_rela);
		wx_radio_select = (ImageView) view.findViewById(R.id.wx_radio_select);

		xufei_rules = (TextView) view.findViewById(R.id.xufei_rules);
		renewal_btn_pay = (Button) view.findViewById(R.id.renewal_btn_pay);

		renewal_dialog.setView(view);
		// Starts on Dianbi payment, matching the price shown in renewal_money below.
		renewalTag =0;
		// Needs at least one entry in paramBeanList; renewalParams puts exactly one there before
		// it calls this method.
		renewalPrice = (int) paramBeanList.get(0).getPrice();
		renewalCashPrice = (int) paramBeanList.get(0).getCashPrice();
		renewal_money.setText(renewalPrice + "点币");
		renewal_dialog.show();

		//点币支付选择
		renewal_db_rela.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				renewalTag = 0;
				renewal_money.setText(renewalPrice + "点币");
				db_radio_select.setImageResource(R.drawable.payfor_stype_select);
				zfb_radio_select.setImageResource(R.drawable.payfor_stype_unselect);
				wx_radio_select.setImageResource(R.drawable.payfor_stype_unselect);
				Log.i("renewal_db_rela点币支付", "renewalTag : " + renewalTag);
			}
		});

		//支付宝支付选择
		renewal_zfb_rela.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				renewalTag = 1;
				renewal_money.setText("\u00a5 " + renewalCashPrice + "元");
				db_radio_select.setImageResource(R.drawable.payfor_stype_unselect);
				zfb_radio_select.setImageResource(R.drawable.payfor_stype_select);
				wx_radio_select.setImageResource(R.drawable.payfor_stype_unselect);
				Log.i("renewal_zfb_rela支付宝支付", "renewalTag : " + renewalTag);
			}
		});

		//微信支付选择
		renewal_wx_rela.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				renewalTag = 2;
				renewal_money.setText("\u00a5 " + renewalCashPrice + "元");
				db_radio_select.setImageResource(R.drawable.payfor_stype_unselect);
				zfb_radio_select.setImageResource(R.drawable.payfor_stype_unselect);
				wx_radio_select.setImageResource(R.drawable.payfor_stype_select);
				Log.i("renewal_wx_rela微信支付", "renewalTag : " + renewalTag);

			}
		});

		//续费规则
		xufei_rules.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				renewal_dialog.disMiss();
				showRenewalRules();
			}
		});

		//立即支付按钮
		renewal_btn_pay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				renewal_dialog.disMiss();
				Log.i("renewal_dialog", "renewalTag : " + renewalTag);
				// Only payment type 0 starts a purchase here; picking 1 or 2 just closes the
				// dialog.
				if (renewalTag==0){
					dianbiContinue();
				}

			}
		});

	}

	/**
	 * 续费参数
	 */
	public void renewalParams() {

		String accessToken = MyApplication.getInstance().getAccess_token();

		String course_id = cLecture.id;
		Map<String, String> params = new HashMap<>();
		// Parameters are sent only when present; an empty course id is left out.
		if (accessToken != null)
			params.put("access_token", accessToken);
		if (course_id != null && course_id.length() > 0)
			params.put("course_id", course_id);

		OkhttpUtils.getInstance().asy(params, "https://api.lecture-service.example/v3/system/param.json", new AbstractUiCallBack<RenewalParamBean>() {

			@Override
			public void failure(Exception e) {
				Log.e("v3/system/param.json", "出错 " + e);
			}

			@Override
			public void success(RenewalParamBean renewalParamBean) {
				if (renewalParamBean != null) {
					// Each successful reply replaces the list with a single bean, so the dialog
					// always reads the latest parameters.
					paramBeanList.clear();
					paramBeanList.add(renewalParamBean);
					Log.i("v3/system/param.json", "paramBeanList： " + paramBeanList.toString());
					renewalDialog();
				}
			}

		});
	}


	public Bitmap returnBitMap(final String url) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				URL myFileUrl = null;
				try {
					myFileUrl = new URL(url);
				} catch (MalformedURLException e) {
					e.printStackTrace();
				}
				if (myFileUrl != null) {
					try {
						HttpURLConnection conn = (HttpURLConnection) myFileUrl
								.openConnection();
						conn.setDoInput(true);
						conn.connect();
						InputStream is = conn.getInputStream();
						// Writes the shared field directly, so the next showButtonNotify call can
						// pick the image up.
						bitmap = BitmapFactory.decodeStream(is);
						is.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}).start();
		// Returns whatever the field holds when the thread is started; the decoded image is
		// written to the field later, from the background thread.
		return bitmap;
	}


	@Override
	public void scrollBottom() {
		// Loads another page while the items already requested are fewer than the total: with
		// number 10, page 3 and allnumber 25, 10 * 2 = 20 < 25, so it loads.
		if (mscrollView.number * (page - 1) < allnumber) {
			lecture_templetlist(true);
		}
	}

	private int time;

	/**
	 * 暂停
	 */
	public void setPauseJumping() {
		if(mVideoView!=null){
			if(mVideoView.isVideoPlaying()){
				System.out.println("210507 播放中 要暂停");
				mVideoView.togglePlayPause();
			}
		}
	}

	private RemoteViews  mRemoteViews;
	String status;
	String yi;
	/**
	 * 显示通知栏的按钮
	 */
	public void showButtonNotify(Bitmap bitmap) {
		isSuoping=true;
		yi="yi";
		LayoutInflater inflater = LayoutInflater.from(this);
		View view = inflater.inflate(R.layout.notification_layout, null);
		ImageView image= (ImageView) view.findViewById(R.id.custom_song_icon);
		// From Android O on, a notification needs a channel id; older versions use the builder
		// without one.
		if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.O){
			mBuilder = new NotificationCompat.Builder(this,"channelId1");
		} else {
			mBuilder = new NotificationCompat.Builder(this);
		}

		mRemoteViews = new RemoteViews(getPackageName(), R.layout.notification_layout);
		System.out.println("bitmap : " + bitmap);
		if(bitmap!=null){
			System.out.println("调用showButtonNotify后bitmap : " + bitmap);
			mRemoteViews.setImageViewBitmap(R.id.custom_song_icon,bitmap);
		}
		mRemoteViews.setTextViewText(R.id.tv_custom_title, name);//设置按钮文字
		/* 系统版本不高于9时不显示按钮 */
		if (BaseTools.getSystemVersion() <= 9) {
			mRemoteViews.setViewVisibility(R.id.ll_custom_button, View.GONE);
		} else {
			mRemoteViews.setViewVisibility(R.id.ll_custom_button, View.VISIBLE);
			  if (mVideoView.isVideoPlaying()) {
				mRemoteViews.setImageViewResource(R.id.btn_custom_play, R.drawable.tongzhilan_pause);
			} else {
				mRemoteViews.setImageViewResource(R.id.btn_custom_play, R.drawable.tongzhilan_play);
			}

			// The stored status overrides the icon chosen from isVideoPlaying; status must already
			// be set by an earlier event, or equals throws on null.
			if(status.equals("STATUS_COMPLETED")){
				mRemoteViews.setImageViewResource(R.id.btn_custom_play, R.drawable.tongzhilan_play);
			}else if(status.equals("STATUS_PLAY")){
				mRemoteViews.setImageViewResource(R.id.btn_custom_play, R.drawable.tongzhilan_play);
			}else if(status.equals("STATUS_PAUSE")){
				mRemoteViews.setImageViewResource(R.id.btn_custom_play, R.drawable.tongzhilan_pause);
			}
		}

		//点击的事件处理
		Intent buttonIntent = new Intent("com.notifications.intent.action.ButtonClick");
		
		//上一首按钮
		buttonIntent.putExtra("ButtonId", 1);
		//这里加了广播，所及INTENT的必须用GETBROADCAST方法
		PendingIntent intent_prev = PendingIntent.getBroadcast(this, 1, buttonIntent,PendingIntent.FLAG_UPDATE_CURRENT);
		mRemoteViews.setOnClickPendingIntent(R.id.btn_custom_prev, intent_prev);
		//播放/暂停  按钮
		buttonIntent.putExtra("ButtonId", 2);
		PendingIntent intent_play = PendingIntent.getBroadcast(this, 2, buttonIntent,PendingIntent.FLAG_UPDATE_CURRENT);
		mRemoteViews.setOnClickPendingIntent(R.id.btn_custom_play, intent_play);
		//下一首 按钮
		buttonIntent.putExtra("ButtonId", 3);
		PendingIntent intent_next = PendingIntent.getBroadcast(this, 3, buttonIntent,PendingIntent.FLAG_UPDATE_CURRENT);
		mRemoteViews.setOnClickPendingIntent(R.id.btn_custom_next, intent_next);
		//播放器
		buttonIntent.putExtra("ButtonId", 4);
		PendingIntent intent_all = PendingIntent.getBroadcast(this, 4, buttonIntent,PendingIntent.FLAG_UPDATE_CURRENT);
		mRemoteViews.setOnClickPendingIntent(R.id.btn_custom_all,intent_all);
		//关闭按钮
		buttonIntent.putExtra("ButtonId", 5);
		PendingIntent intent_close = PendingIntent.getBroadcast(this, 5, buttonIntent,PendingIntent.FLAG_UPDATE_CURRENT);
		mRemoteViews.setOnClickPendingIntent(R.id.btn_custom_close, intent_close);
		//通过Builder创建一个Notification对象,并对其进行初始化

		mBuilder.f(mRemoteViews);
		mBuilder.r(System.currentTimeMillis());
		mBuilder.q("正在播放");
		mBuilder.n(0);
		mBuilder.m(true);
		mBuilder.o(R.drawable.ic_launcher);
		Notification notify = mBuilder.a();

		notify.flags = Notification.FLAG_ONGOING_EVENT;//常驻通知
		// Id 200 must match the cancel in onDestroy, which removes this ongoing notification.
		mNotificationManager.notify(200, notify);
		 
		
	}

	public void showFreeWatchEnd() {
		rl_free_watch.setBackgroundResource(R.color.transparent_back_60);
		rl_free_watch.setVisibility(View.VISIBLE);
		rl_free_watch_start.setVisibility(View.GONE);
		ll_free_watch_end.setVisibility(View.VISIBLE);
		rl_progress.setVisibility(View.GONE);
	}

}
