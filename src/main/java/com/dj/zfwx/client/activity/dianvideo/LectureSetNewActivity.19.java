package com.dj.zfwx.client.activity.dianvideo;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.dj.zfwx.client.activity.DianDetailAdapter;
import com.dj.zfwx.client.activity.LectureSetPayDialogCash;
import com.dj.zfwx.client.activity.ParentActivity;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.dianvideo.lockscreen.ScreenListener;
import com.dj.zfwx.client.bean.Course;
import com.dj.zfwx.client.bean.Discuss;
import com.dj.zfwx.client.mediaplayer.dianjingplayer.DianJingPlayer;
import com.dj.zfwx.client.util.AndroidUtil;
import com.dj.zfwx.client.util.MyApplication;
import com.dj.zfwx.client.util.permission.PermissionHelper;
import com.dj.zfwx.client.view.PPTLoadMoreScrollView;
import com.dj.zfwx.client.view.ShareDialogClone;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import app.callback.ResultCallback;
import app.api.StudyManager;
import app.callback.ApiClient;
import app.callback.ResponseCallback;
import d.h.a.a.o;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import org.apache.http.Header;
import org.json.JSONObject;

// Lecture player screen: loads the lecture list, handles purchase and renewal
// results, likes on the course and on comments, and screen-off notifications.
@SuppressLint({"HandlerLeak", "InflateParams"})
public class LectureSetNewActivity extends ParentActivity implements PPTLoadMoreScrollView.ScrollBottomListener,ResultCallback,ShareDialogClone.GetImgBitmapListener,View.OnClickListener {

	public static Activity mLectureSetNewActivity;
	private int mhight;//屏幕高度
	private int mwidth;//屏幕宽度
	private int mimgHight;//按屏幕宽度16:10比例计算的图片高度
	
	
	public static int RENEW_COURSE_CODE = 1438;
	private Map<String, String> headers;
	
	private NotificationManager manager;//通知管理者
	public ButtonBroadcastReceiver bReceiver;//广播接收者
	public NotificationManager mNotificationManager;
	private Bitmap bitmap;
	
	private ScreenListener screenListener;
	private Timer timer;
	private TimerTask task;
	private boolean isMore;

	private ImageView addImageView;
	private int allnumber;
	int beforeBuyPos;
	String beforeBuyType;
	private LinearLayout bomLayout;
	private Course cLecture;
	private LinearLayout controlLayout;
	float djplayerheight;
	private boolean isfromPPTlecpay;
	private boolean isfromPPTpay;
	private boolean isfromTempletpay;
	private ImageView likeImageView;
	private TextView likeTextView;
	private PermissionHelper mPermissionHelper;
	private DianJingPlayer mVideoView;
	private LinearLayout midLayout;
	private PPTLoadMoreScrollView mscrollView;
	private ImageView popWindowIcon;
	private String pptgetviptype;
	private RelativeLayout rl_free_watch;
	private int temtotalHeight;
	private View topView;
	int widthpx;
	private final Handler handler;
	private boolean isLandScape;
	boolean isScreenOff;
	boolean isFreeListen;
	String screenUrl;
	String name;
	int renewCheckCount;
	IUiListener qqShareListener;
	private boolean isNetCanUsed;

	public void lecture_templetlist(boolean isMore) {
		// Calls made before the scroll view exists are dropped.
		if(mscrollView==null){
			return ;
		}
		mscrollView.loadMore();
		this.isMore = isMore;
		String access_token = MyApplication.getInstance().getAccess_token();
		int subjectid=MyApplication.getInstance().getDomain();
		
		ResponseCallback callback = new ResponseCallback() {
			
			@Override
			public void handleResponse(JSONObject response) {
				if (response != null) {
					// A response without "ret" counts as success, because the default is 0.
					int ret = response.optInt("ret",0);
					String message = response.optString("msg","");
					setFailedMessage(ret, message);
					
					if(ret==0){
						Log.i("LectureSetNewActivity", "\t start to parse jdata");
						try {
							Message msg = new Message();
							msg.what = 1424;
							msg.obj = response;
							handler.sendMessage(msg);
						} catch (Exception e) {
							e.printStackTrace();
							getHandle().sendEmptyMessage(10001);
						}
					}
					else
					{
						Log.i("LectureSetNewActivity", "\t jdata == null");
						getHandle().sendEmptyMessage(10002);
					}
				}
			}
			
			@Override
			public void handleError(int errorCode) {
				final int iErrorCode = errorCode;
				Log.e("LectureSetNewActivity", "\t Error code: " + iErrorCode);
				getHandle().sendEmptyMessage(10001);
			}
		};
		o params = new o();
		params.k("access_token", access_token);
		// Page size comes from the scroll view and the page number from the page field; the
		// callers reset page to 1 to reload from the start.
		params.h("pagesize", mscrollView.number);
		params.h("pageno", page);
		params.h("domain", subjectid);
		Log.i("TAG","https://api.lecture-service.example/v3/study/getLibraryList.json?"+params.toString());
		// An unparsable body leaves jo null; handleResponse then ignores it and sends no message.
		ApiClient.request("https://api.lecture-service.example/v3/study/getLibraryList.json", params, new d.h.a.a.c_2() {
			
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				Log.i("LectureSetNewActivity", "info_list onSuccess!");
				JSONObject jo = null;
				try {
					String strEntity = new String(responseBody);
					jo = new JSONObject(strEntity);
				} catch (Exception e1) {
					e1.printStackTrace();
				}
				callback.handleResponse(jo);
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable arg3) {
				Log.i("LectureSetNewActivity", "info_list onFailure!");
				callback.handleError(-1);
			}
		});
	}

	void like() {
		Log.i("LectureSetNewActivity", "like");
		showProgressBarDialog(R.id.lecture_view_all);
		String access_token = MyApplication.getInstance().getAccess_token();
		new StudyManager().likeLecture(cLecture.id, access_token, new ResponseCallback() {
			
			@Override
			public void handleError(int errorCode) {
				Log.e("LectureSetNewActivity", "\t Error code: " + errorCode);
				getHandle().sendEmptyMessage(10001);
			}
			
			@Override
			public void handleResponse(JSONObject response) {
				if (response == null) {
					return;
				}
				int ret = response.optInt("ret",0);
				String likeNumStr = response.optString("likeNumStr","");
				setFailedMessage(ret, response.optString("msg",""));
				if(ret==0){
					Log.i("LectureSetNewActivity", "\t start to parse jdata");
					try {
						Message msg = new Message();
						msg.what = 1004;
						// The handler receives the new like count after "true@", e.g. "true@12".
						msg.obj = "true@" + likeNumStr;
						handler.sendMessage(msg);
					} catch (Exception e) {
						e.printStackTrace();
						getHandle().sendEmptyMessage(10001);
					}
				}
				else
				{
					Log.i("LectureSetNewActivity", "\t jdata == null");
					getHandle().sendEmptyMessage(10002);
				}
			}
		}, false);
	}
  
		public void measureWith()
		{	
		//确定当前的窗口大小
		DisplayMetrics localDisplayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(localDisplayMetrics);
			mwidth = localDisplayMetrics.widthPixels;
			mhight = localDisplayMetrics.heightPixels;
			// Image height follows a 16:10 ratio of the screen width, e.g. 1080 px wide gives 675
			// px.
			mimgHight =(int)(mwidth*10d/16d);
			Log.e("measureWith",  mwidth+","+mhight);
		}
		
	    
		@Override
		protected void onActivityResult(int requestCode, int resultCode, Intent data) {
			super.onActivityResult(requestCode, resultCode, data);
			
			// resultCode 0 is RESULT_CANCELED. Any cancelled result, for every request code,
			// resets paging and reloads the list from page 1 before the request-specific branches
			// below run.
			if(resultCode==0){//取消返回时重新加载列表
				page = 1;
				temtotalHeight = 0;
				allnumber = 0;
				lecture_templetlist(false);
			}
			if (requestCode == 51)
			{
				// The cash dialog is dismissed whatever the result; the purchase continues only on
				// RESULT_OK.
				cashDialog.dismiss();
				if (resultCode == RESULT_OK)// 成功返回
				{
					onDataReadyForBuy();
				}
			} 
			if(requestCode==1414){
				cancelProgressBarDialog();
				//充值或者购买成功
				if (resultCode == RESULT_OK) {
					// At most one of these flags is acted on per result, checked in this order.
					// Each is cleared before use so a later payment result does not repeat the
					// same follow-up.
					if(isfromPPTpay){
						isfromPPTpay = false;
						View.OnClickListener listener = new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								cancelSureBtnDialog();
								// From API 23 on, runtime permissions must be granted before
								// downloading, so the permission flow runs first.
								if (Build.VERSION.SDK_INT >= 23) {
									runPermission(beforeBuyPos, beforeBuyType);
								} else {
									downloadBreak(beforeBuyPos, beforeBuyType);
								}
							}
						};
						showPPTSureBtnDialog("支付成功！", getResources().getString(R.string.lecture_buy_ppt_warn), listener);
					}else if(isfromPPTlecpay){
						isfromPPTlecpay = false;
						user_detail(11);
					}else if(isfromTempletpay){
						isfromTempletpay = false;
						View.OnClickListener listener = new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								if (Build.VERSION.SDK_INT >= 23) {
									runOnActResultIsfromTempletpayPermission();
								
								} else {
									onActResultIsfromTempletpay();
								}
							}
						};
						showPPTSureBtnDialog("支付成功！", getResources().getString(R.string.lecture_buy_ppt_warn), listener);
					}
					else{
						showToast("充值成功！");
						user_detail(1);
					}
				}
			} else if(requestCode==1423){
				if (resultCode == RESULT_OK) {
					pptgetviptype = data.getStringExtra("VIPTYPE");
					isfromPPTlecpay = false;
					user_detail(9);
				}
			}else if (requestCode == 7) {// 权限设置返回
				if (mPermissionHelper != null) {
					mPermissionHelper.onActivityResult(requestCode);
				}
			}
		else if(requestCode == RENEW_COURSE_CODE){

			System.out.println("221206------ onActivityResult 回到课程详情页的");
			// Both RESULT_OK and a non-null data intent are needed before any extra is read.
			if (resultCode == RESULT_OK && data!=null){
				String orderId =data.getStringExtra("orderId");
				String paytype=data.getStringExtra("payType");
				String xgCourseId=data.getStringExtra("xgCourseId");
				// With an order id the payment is confirmed by polling. Without one it is treated
				// as already complete and handled right away.
				if(paytype!=null){
					if(orderId!=null){
						System.out.println("221206------  回到课程详情页的orderId："+orderId+"");
						// A new poller starts only when none exists, so a second renewal result
						// during polling does not start a parallel timer.
						if (task==null || timer==null) {
							timer = new Timer();
							task = new TimerTask() {
								@Override
								public void run() {
									// Polls at most 11 times, for renewCheckCount 0 to 10. With a
									// 6000 ms period starting at 0 ms, the last check goes out at
									// about 60 s, and the next tick cancels the timer.
									// renewCheckCount is not reset here.
									if(renewCheckCount<11){
										System.out.println("221130---- 第 "+renewCheckCount+" 次执行");
										Message msg = new Message();
										msg.what = 1440;
										// Order id and pay type travel together as one string
										// joined by "_", e.g. "A1_buycourse".
										msg.obj = orderId+"_"+paytype;//订单号_ 支付类型
										handler.sendMessage(msg);
										renewCheckCount++;
									}else{
										if (timer != null) {
											timer.cancel();
											System.out.println("221130---- 第 "+renewCheckCount+" 次结束 不执行");
										}
									}
								};
							};
							// The first check runs at once, then every 6 s on the Timer thread.
							// Because of that, each check is handed to the main thread through the
							// handler.
							timer.schedule(task,0,6000);
						}
					}else{
						System.out.println("221206------  回到课程详情页的orderId："+"空的 paytype="+paytype);
						if(paytype.equals("buyXgcourse")){
							if(xgCourseId!=null){
								xGCourseId=xgCourseId;
								System.out.println("买完的相关讲义网课的id："+xgCourseId);
							}
						}
						if (paytype.equals("buycourse")){
							// After buying the course, the free-watch overlay goes away and the
							// player is destroyed and unlocked, so it no longer runs in
							// free-listen mode.
							hideAllFreeWatch();
							mVideoView.setIsNotFree(false);
							mVideoView.destroyPlayer();
							mVideoView.setControlsLocked(false);
							isFreeListen = false;
						}
						showRenewSucDia(paytype);
					}
				}
			}
			}else if(requestCode==10103||requestCode==10104){// QQ / QQ空间分享返回
				Tencent.onActivityResultData(requestCode, resultCode, data, qqShareListener);
				return;
			}else if(requestCode==1441){
				if (resultCode == RESULT_OK) {
					showLecCzBuySuccessDia();
				}
			}
		}  


		@Override
		public void onClick(View v) {
			// Two views lead to each action: yhj_rela and yhj_lkxk_yhjtv both call yhjBtnClick,
			// and both lkxklin views call lkxkBtnClick.
			switch (v.getId()) {
			case R.id.yhj_rela:
				yhjBtnClick();
				break;
			case R.id.cz_lkxk_cztv:
				czBtnClick();
				break;
			case R.id.cz_lkxk_lkxklin:
				lkxkBtnClick();
				break;
			case R.id.yhj_lkxk_lkxklin:
				lkxkBtnClick();
				break;
			case R.id.yhj_lkxk_yhjtv:
				yhjBtnClick();
				break;
			default:
				break;
			}
			
		}

@Override
public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
	Configuration mConfiguration = this.getResources().getConfiguration();
	int ori = mConfiguration.orientation; //获取方向
	// In landscape the page sections are hidden, and the player and free-watch overlay get the
	// same height so the overlay keeps covering the video.
	if (ori == mConfiguration.ORIENTATION_LANDSCAPE) 
	{
		int width=widthpx;
		topView.setVisibility(View.GONE);
			midLayout.setVisibility(View.GONE);
		bomLayout.setVisibility(View.GONE);
		// 非免费课程且网络可用时显示购买控制栏
		if (!cLecture.isFree)
		{
			if ((isNetCanUsed)){
				controlLayout.setVisibility(View.VISIBLE);
			}
		}

		//改图片视频高度

		ViewGroup.LayoutParams videolp = (ViewGroup.LayoutParams)mVideoView.getLayoutParams();
		videolp.height = width;
		mVideoView.setLayoutParams(videolp);

		ViewGroup.LayoutParams freeLp = (ViewGroup.LayoutParams)rl_free_watch.getLayoutParams();
		freeLp.height = width;
		rl_free_watch.setLayoutParams(freeLp);

		isLandScape = true;
		hideSystemUI();

	}
	else 
	{
		topView.setVisibility(View.GONE);
			midLayout.setVisibility(View.VISIBLE);
		bomLayout.setVisibility(View.VISIBLE);
		controlLayout.setVisibility(View.GONE);
		popWindowIcon.setVisibility(View.GONE);

		//改图片视频高度
		mVideoView.getLayoutParams().height = (int) djplayerheight;

		rl_free_watch.getLayoutParams().height = (int) djplayerheight;

		isLandScape = false;
		showSystemUI();
		mVideoView.requestFocus();
	}

}




@Override
public void onCreate(Bundle bundle) {
	super.onCreate(bundle);
	// The screen stays on while this activity is in front.
	getWindow().setFlags(
			WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
			WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	setContentView(R.layout.activity_lecture_player_new);
	 getWindowValues();
		MyApplication.getInstance().setAppLogoutStatus(false);//未logout
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);//开启硬件加速

	// This instance is kept in a static field so other classes can reach the open screen.
	mLectureSetNewActivity = LectureSetNewActivity.this;

	de.greenrobot.event.EventBus.getDefault().register(this);//注册
	conWebSocket();//连接websocket
	
	initInstance(bundle);
	showProgressBarDialog(R.id.lecture_view_all);
	initUI();
	AndroidUtil.setStatusBar(this,R.color.black);


	initMonitorView();
	initMonitorBroadCastReceiver();
	measureWith();
	manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);//管理
	//创建广播接收者对象
	bReceiver=new ButtonBroadcastReceiver();


    //注册广播
	IntentFilter intentFilter=new IntentFilter();
	intentFilter.addAction("com.notifications.intent.action.ButtonClick");
	// Only broadcasts with exactly this action reach bReceiver.
	this.registerReceiver(bReceiver, intentFilter);
	((ImageView)findViewById(R.id.top_bar_left_back)).setVisibility(View.GONE);
    mNotificationManager = (NotificationManager)this.getSystemService( Context.NOTIFICATION_SERVICE );

    screenListener = new ScreenListener(this);
    screenListener.begin(new ScreenListener.ScreenStateListener() {
            @Override
            public void onScreenOn() {
                if(isScreenOff){
                    isScreenOff = false;
                }

            }

            @Override
            public void onScreenOff() {
                isScreenOff = true;
                // A playback notification is shown only if the video is playing when the screen
                // goes off.
                if(mVideoView.isVideoPlaying()){
                    if(bitmap!=null){
                        showButtonNotify(bitmap);
                    }else{
                        // The cover bitmap is loaded once from screenUrl and kept in the field for
                        // later screen-offs.
                        bitmap = returnBitMap(screenUrl);
                        showButtonNotify(bitmap);
                    }
                }
            }

            @Override
            public void onUserPresent() {
                isScreenOff = true;
            }
        });
}

private String id;

void onDataReadyForAddIntoCart() {
	// Posted to the handler so the dialog, toast and icon update run on the main thread;
	// get_detail(-1) then refreshes the course details.
	Runnable run = new Runnable() {
		
		@Override
		public void run() {
			cancelProgressBarDialog();
			showLongToast("“" + cLecture.name.trim() + "”"+"课程已加入收藏夹");
			addImageView.setImageResource(R.drawable.lecdetail_collected);
			get_detail(-1);
		}
	};
	handler.post(run);
}

void onDataReadyForDelete() {
	Runnable run = new Runnable() {
		
		@Override
		public void run() {
			cancelProgressBarDialog();
			showToast(R.string.cart_delete_success);
			addImageView.setImageResource(R.drawable.lecdetail_collect);
			get_detail(-1);
		}
	};	
	handler.post(run);
}


void onDataReadyForPostMessageFailed() {
	Runnable run = new Runnable() {
		@Override
		public void run() {
			cancelProgressBarDialog();
			showSureBtnDialog(null, getResources().getString(
					R.string.dian_group_post_msg_failed_course),
					new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							cancelSureBtnDialog();
						}
					});
		}
	};
	handler.post(run);
}

// islike is the new state. isLecturelike selects the course rather than a comment, and tag is the
// comment's index in disVector, which must be in range.
void onDataReadyForLikeLecture(final boolean islike, final boolean isLecturelike, final int tag) {
	Runnable run = new Runnable() {
		
		@Override
		public void run() {
			cancelProgressBarDialog();
			if (isLecturelike) {
				likeImageView.setImageResource(islike ? R.drawable.course_view_like_select
						: R.drawable.course_view_like_normal);
				cLecture.setIsLike(islike ? 1 : 0);
				int likeCount = 0;
				// Non-numeric text in the counter is taken as 0.
				try {
					likeCount = Integer.parseInt(likeTextView.getText()
							.toString().trim());
				} catch (Exception e) {
				}
				// The shown count changes only when the course has a teacher name, e.g. "12"
				// becomes "13" on like.
				if (cLecture.teacher_name.length() > 0
				) {
					if (islike) {
						likeTextView.setText(String.valueOf(++likeCount));
						showToast("您给了" + cLecture.teacher_name + "的课程一个赞！");
					} else {
						likeTextView.setText(String.valueOf(--likeCount));
						showToast("您取消了给" + cLecture.teacher_name + "课程的赞！");
					}
				}
			} else {
				Discuss dis = disVector.get(tag);
				String teacherName = dis.realname;
					dis.setIsLike(islike);
					try {
						disVector.set(tag, dis);
					} catch (Exception e) {
						e.printStackTrace();
					}
					if (popDisAdapter != null) {
						popDisAdapter.notifyDataSetChanged();
					}
				if (teacherName.length() > 0) {
					if (islike) {
						showToast("您给了" + teacherName + "的评论一个赞！");
					} else {
						showToast("您取消了给" + teacherName + "评论的赞！");
					}
				}
			}
		}
	};
	handler.post(run);
}



@Override
public void onDataSet() {
	if(mscrollView!=null){
		// Ends the load-more state of the scroll view once the list data is set.
		mscrollView.loadMoreComplete();
	}
}



	private DianDetailAdapter popDisAdapter;
	String xGCourseId;//相关讲义网课的id

	LectureSetPayDialogCash cashDialog;
	
	private Vector<Discuss> disVector;
	private int page;

}
