/*
 * Runs the launch screen. On creation it fetches a support hotline number and a boot-screen ad in
 * the background. A two-second timer started in onResume then either shows the ad for up to five
 * more seconds or moves straight on. The ad image is shown only when a cached file named after its
 * URL already exists; otherwise it is downloaded and saved there, and this launch shows no ad.
 * Timer ends and the skip tap go through into(), which starts the next screen and finishes, while
 * a tap on the ad opens its URL in WebActivity. A separate chain asks for storage and then
 * phone-state permission, and onRequestPermissionsResult resumes it through a stored listener.
 */
package com.dj.zfwx.client.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.dj.zfwx.client.activity.djyunshouye.shouye.HomePageActivity;
import com.dj.zfwx.client.activity.fullsetcourses.activity.CompleteHomePageActivity;
import com.dj.zfwx.client.activity.jiangwa.JiangwaChatActivity;
import com.dj.zfwx.client.activity.robot.MyActivityManager;
import com.dj.zfwx.client.activity.taoxiaowa.TaoxiaowaChatActivity;
import com.dj.zfwx.client.activity.vip.bean.HotLineBean;
import com.dj.zfwx.client.activity.voiceroom.common.AbstractUiCallBack;
import com.dj.zfwx.client.activity.voiceroom.common.OkhttpUtils;
import com.dj.zfwx.client.bean.AdInfo;
import com.dj.zfwx.client.util.AndroidUtil;
import com.dj.zfwx.client.util.BitmapUtil;
import com.dj.zfwx.client.util.MyApplication;
import com.dj.zfwx.client.util.permission.PermissionHelper;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Picasso.LoadedFrom;
import com.squareup.picasso.Picasso.Priority;
import com.squareup.picasso.Target;

import app.api.SystemManager;
import app.callback.ApiClient;
import app.callback.RequestQueue;
import app.callback.ResponseCallback;

import java.io.File;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class FlashViewActivity extends ParentActivity {
	private static final int STARTVIEW_LOGIN = 1409;

	/**
	 * The no-ad timer gives the ad request two seconds to answer, and isShowAd is read only when
	 * that timer finishes. A reply that arrives later cannot change this launch's choice. The ad
	 * timer runs only after the ad is shown.
	 */
	private CountDownTimer mNoAdCountDownTimer, mAdCountDownTimer;

	private AdInfo mAdInfo;
	private TextView tv_main_jump;
	private ImageView main_ad_into;
	private String customStr;
	/**
	 * Built once when the activity is constructed, from the external storage root. Both the cache
	 * lookup and the download target use this directory.
	 */
	private String filePath = Environment.getExternalStorageDirectory() + "/zfwx/img_cache/";
	/**
	 * Set in getAd before any download starts. The download target reads it later to name the
	 * saved file.
	 */
	private String fileName;
	/**
	 * Defaults to false and is set true only when the cached image file already exists, so a fresh
	 * download never shows on the same launch.
	 */
	private boolean isShowAd;
	private Target mAdTarget; // Picasso holds a Target only weakly: the download's is kept here until it is saved
	private PermissionHelper mPermissionHelper;
	/**
	 * When true, into() starts the next screen directly. After the first call into() sets it
	 * false, and a later call starts the screen only if mPermissionHelper is set.
	 */
	private boolean isFirst = true;

	/**
	 * Holds the permission requested most recently, so the shared listener knows which step of the
	 * chain a result belongs to.
	 */
	private String currentPerStr = "android.permission.WRITE_EXTERNAL_STORAGE";
	private String WRITE_EXTERNAL_STORAGE_PER = "android.permission.WRITE_EXTERNAL_STORAGE";
	private String READ_EXTERNAL_STORAGE_PER = "android.permission.READ_EXTERNAL_STORAGE";
	private String READ_PHONE_STATE_PER = "android.permission.READ_PHONE_STATE";
	private onOnlyAskOnceResultListener mOnOnlyAskOnceResultListener;


	/**
	 * Sends the startup log without clearing, drops the API client and all queued requests, and
	 * resets login state in MyApplication. The saved name and password are wiped only when
	 * auto-login is off.
	 */
	private void exitApp() {
		log(false);
		ApiClient.clear();
		RequestQueue.getInstance().cancelAll();

		MyApplication app = MyApplication.getInstance();
		app.setIsLogin(false);
		app.setAccess_token(null);
		app.setIsCourseDomainRefresh(false);

		if (!app.isAutoLogin()) {
			app.setLoginNameAndPwd(null, null);
		}
		AndroidUtil.delFolder(null);
		AndroidUtil.delFolder("11");
		
	}

	/**
	 * Returns true only on the first call for this app's stored data. That call writes false with
	 * commit(), which is synchronous, so every later call reads false.
	 */
	private boolean firstRun() {
		SharedPreferences mSharedPreferences = getSharedPreferences(
				"FirstRun", Activity.MODE_PRIVATE);
		Boolean isFirstRun = mSharedPreferences.getBoolean("First", true);

		if (isFirstRun) {
			mSharedPreferences.edit().putBoolean("First", false).commit();
			return true;
		} else {
			return false;
		}
	}

	private void getHwToken() {
	}

	/**
	 * The hotline is stored only when the code is exactly "100" and both the result and its
	 * hotline are non-null. A failure just prints and leaves the stored value unchanged.
	 */
	private void getHotLine() {
		OkhttpUtils.getInstance().asy(null, "https://app.eduapp.example/app/hotline.json", new AbstractUiCallBack<HotLineBean>() {

			@Override
			public void success(HotLineBean response) {
				if(response != null && response.getCode() != null && response.getCode().equals("100")) {
					if(response.getResult() != null && response.getResult().getHotline() != null) {
						System.out.println("hotline:" + response.getResult().getHotline());
						MyApplication.getInstance().setHotLine(response.getResult().getHotline());
					}
				}
			}

			@Override
			public void failure(Exception ex) {
				System.out.println("启动页获取电话出错");
			}
		});
	}

	private void getAd() {
		new SystemManager().getOpenAd(new ResponseCallback() {

			@Override
			public void handleResponse(JSONObject response) {
				try {
					// org.json's getJSONObject throws instead of returning null when "bootPic" is
					// absent, so that case ends in the catch below with isShowAd false.
					if (response == null
							|| response.getJSONObject("bootPic") == null) {
						return;
					}
					// An adStatus of 0 turns the ad off. Any other value parses the whole bootPic
					// object into AdInfo.
					if (response.getJSONObject("bootPic").getInt("adStatus") == 0) {
						isShowAd = false;
					} else {
						mAdInfo = JSON.parseObject(response.getJSONObject(
								"bootPic").toString(), AdInfo.class);

						fileName = AndroidUtil.getUrlFileName(mAdInfo
								.getAdImg())
								+ ".png";
						File file = new File(filePath, fileName);
						// A cache hit loads the local file into the hidden ad view right away, so
						// it is ready when the two-second timer makes it visible.
						if (file.exists()) {
							isShowAd = true;

							Picasso.with(FlashViewActivity.this).load(file)
									.priority(Priority.HIGH)
									.into(main_ad_into);
						} else {
							// On a cache miss isShowAd stays false, so this launch skips the ad
							// and the bitmap is only saved for the next one.
							Picasso.with(FlashViewActivity.this)
									.load(mAdInfo.getAdImg())
									.priority(Priority.HIGH)
									.into(mAdTarget = new Target() {

										@Override
										public void onPrepareLoad(
												Drawable placeHolderDrawable) {
										}

										@Override
										public void onBitmapLoaded(
												Bitmap bitmap,
												LoadedFrom from) {
											try {
												File path = new File(
														filePath);
												// mkdirs also creates missing parent folders such as
												// /zfwx.
												if (!path.exists()) {
													path.mkdirs();
												}
												File file = new File(
														filePath,
														fileName);
												file.createNewFile();
												BitmapUtil
														.saveImageToSD(
																file.getPath(),
																bitmap);
											} catch (IOException e) {
												e.printStackTrace();
												onBitmapFailed(null);
											}
										}

										@Override
										public void onBitmapFailed(Drawable errorDrawable) {
										}
									});
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
					isShowAd = false;
				}
			}

			@Override
			public void handleError(int errorCode) {
				isShowAd = false;
			}
		});
	}

	/**
	 * Returns the Settings.Secure ANDROID_ID string for this device and user.
	 */
	public static String getDeviceId(Context context) {
		return Settings.Secure.getString(context.getContentResolver(),
				Settings.Secure.ANDROID_ID);
	}

	/**
	 * Sends a "startup" log entry, passing isClear through. Both the response and any error are
	 * ignored.
	 */
	void log(boolean isClear) {
		new SystemManager().sendLog("startup", new ResponseCallback() {

			@Override
			public void handleResponse(JSONObject response) {

			}

			@Override
			public void handleError(int errorCode) {
			}
		}, isClear);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.acitivty_flashviewactivity);

		customStr = getIntent().getStringExtra("customStr");
		MyActivityManager.getInstance().pushActivity(this);

		// When the launch only brought an existing task to the front, this instance finishes
		// before any timer is built. That is why onResume and onStop check the timers for null.
		// The activity was already pushed to MyActivityManager above.
		if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
			finish();
			return;
		}
		// Two seconds with one-second ticks that do nothing. It is started in onResume, not here.
		mNoAdCountDownTimer = new CountDownTimer(2000, 1000) {
			
			@Override
			public void onTick(long millisUntilFinished) {
			}
			
			@Override
			public void onFinish() {
				if (isShowAd) {
					main_ad_into.setVisibility(View.VISIBLE);
					tv_main_jump.setVisibility(View.VISIBLE);
					mAdCountDownTimer.start();
				} else {
					into();
				}
			}
		};
		
		mAdCountDownTimer = new CountDownTimer(5000, 1000) {
			
			@Override
			public void onTick(long millisUntilFinished) {
				// Integer division of the remaining time gives whole seconds; for example, 3990 ms
				// left shows 3.
				tv_main_jump.setText(String.format("跳过%d秒", millisUntilFinished / 1000));
			}
			
			@Override
			public void onFinish() {
				into();
			}
		};
		
		
		main_ad_into = (ImageView) findViewById(R.id.main_ad_into);
		main_ad_into.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Taps are ignored until getAd has parsed an AdInfo. finish() keeps the back
				// button from returning to this screen.
				if (mAdInfo != null) {
					Intent intent = new Intent(FlashViewActivity.this,
							WebActivity.class);
					intent.putExtra("url", mAdInfo.getAdUrl());
					intent.putExtra("title", mAdInfo.getAdTitle());
					intent.putExtra("isFromFlash", true);
					startActivity(intent);
					finish();
				}
			}
		});
		tv_main_jump = (TextView) findViewById(R.id.tv_main_jump);
		tv_main_jump.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				into();
			}
		});
		getHotLine();

		getAd();

		isFirst = true;
	}

	private void into() {
		Intent intent;
		//如果是淘小娃
		if(MyApplication.getInstance().getIsTaoxiaowa()==1){
			intent= new Intent(this,TaoxiaowaChatActivity.class);
		}else if(MyApplication.getInstance().getIsTaoxiaowa()==2){
			//如果是匠娃
			intent= new Intent(this, JiangwaChatActivity.class);
		}
		// These branches choose an intent, but the assignment below replaces it, so only customStr
		// carries over to the started screen.
		if(MyApplication.getInstance().getIsMoRenXueYuan()){
			if(!MyApplication.getInstance().isWelcomeShow()){
				intent = new Intent(this, CourseMainActivity.class);
				intent.putExtra("home", true);
				if (customStr != null) 
					intent.putExtra("customStr", customStr);
			}else{
				intent= new Intent(this, HomePageActivity.class);
				if (customStr != null) {
					intent.putExtra("customStr", customStr);
				}
			}
		}else{
			intent = new Intent(this, HomePageActivity.class);
			if (customStr != null)
				intent.putExtra("customStr", customStr);
		}
		// 最终总是进入CompleteHomePageActivity
		intent = new Intent(this, CompleteHomePageActivity.class);
		if (customStr != null)
			intent.putExtra("customStr", customStr);

		System.out.println("启动页isFirst: "+isFirst);
		// The first call always starts the next screen and finishes. isFirst is cleared
		// afterwards, so a repeated call from a timer or a skip tap takes the else branch.
		if (isFirst){
			startActivity(intent);
			this.finish();
		}else {
			if (mPermissionHelper == null){

			}else {
				startActivity(intent);
				this.finish();
			}

		}

		isFirst = false;

	}

	/**
	 * 依次申请存储和电话权限，处理完后启动intent
	 * @param intent
	 * @param per
	 *            权限名称，可以是单个权限，也可以是权限组
	 * @param perRequestCode
	 */
	private void runOnlyAskOncePer(final Intent intent, final String per, int perRequestCode) {
		// Steps through the chain: write storage, then phone state with request code 2, then start
		// the intent and finish. A permission already granted moves straight on to the next step.
		// The listener is set again on every call, so it always holds the latest intent.
		currentPerStr = per;
		if (ContextCompat.checkSelfPermission(this, per) != PackageManager.PERMISSION_GRANTED) {
			// 若未被授予该权限
			ActivityCompat.requestPermissions(this, new String[] { per }, perRequestCode);
			System.out.println("210720  弹出动态申请弹框 runOnlyAskOncePer() :" + per);
		}else{
			if(per.equals(WRITE_EXTERNAL_STORAGE_PER)){
				runOnlyAskOncePer(intent, READ_PHONE_STATE_PER, 2);
			}else if(per.equals(READ_PHONE_STATE_PER)){

				startActivity(intent);
				finish();
			}

		}

		// Setting the listener after requestPermissions works because the result is delivered
		// later, on the main thread.
		setmOnOnlyAskOnceResultListener(new onOnlyAskOnceResultListener() {
			@Override
			public void onOnlyAskOnceResult() {
				if(currentPerStr.equals(WRITE_EXTERNAL_STORAGE_PER)){
					runOnlyAskOncePer(intent, READ_PHONE_STATE_PER, 2);
				}else if(currentPerStr.equals(READ_PHONE_STATE_PER)){
					startActivity(intent);
					finish();
				}
			}
		});
	}

	public void setmOnOnlyAskOnceResultListener(onOnlyAskOnceResultListener mOnOnlyAskOnceResultListener){
		this.mOnOnlyAskOnceResultListener = mOnOnlyAskOnceResultListener;
	}

	public interface onOnlyAskOnceResultListener{
		void onOnlyAskOnceResult();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// 对申请权限做统一处理
		switch (requestCode) {
			// Codes 2, 4 and 5 share one path. Granted and denied both continue the chain, so a
			// refusal never blocks startup. An empty grantResults, as when the dialog is
			// cancelled, does nothing.
			case 2:
			case 4:
			case 5:
				if (grantResults != null){
					if(grantResults.length > 0  && grantResults[0] == PackageManager.PERMISSION_GRANTED){
						//已授权
						if (mOnOnlyAskOnceResultListener != null){
							mOnOnlyAskOnceResultListener.onOnlyAskOnceResult();
						}
					}else {
						// 被禁止
						if (mOnOnlyAskOnceResultListener != null){
							mOnOnlyAskOnceResultListener.onOnlyAskOnceResult();
						}
					}
				}

				break;
			default:
				break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// start() restarts the full two seconds on every resume. onStop cancels both timers, so
		// coming back replays the no-ad wait, which then restarts the ad timer if isShowAd is
		// true.
		if(mNoAdCountDownTimer != null) mNoAdCountDownTimer.start();
	}

	@Override
	protected void onStop() {
		super.onStop();
		if(mAdCountDownTimer != null) {
			mAdCountDownTimer.cancel();
		}
		if(mNoAdCountDownTimer != null) {
			mNoAdCountDownTimer.cancel();
		}
	}
	
}
