/*
 * Opens from a notification, reads extras from the launching intent, starts the matching screen
 * and then finishes. The branches are checked in order: a NEWSID extra first, then several fixed
 * type values, then a non-empty courseId, and the message screen otherwise. In the revenue and
 * courseId branches it calls login with the stored name and password when no user is logged in,
 * and it adds NEW_TASK, CLEAR_TOP and RESET_TASK_IF_NEEDED flags. Those two branches also call
 * isTopActivity. If CompleteHomePageActivity is not the base of a running task, they launch it
 * together with the target through startActivities, so the home screen sits under the target. The
 * NEWSID, courseId and fallback branches mark the application with setFromNotify(true).
 */
package com.dj.zfwx.client.activity;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningTaskInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.dj.zfwx.client.activity.dianvideo.LectureSetNewActivity;
import com.dj.zfwx.client.activity.dianxiaoli.ChatMainActivity;
import com.dj.zfwx.client.activity.face.activity.FaceTeachDetailActivity;
import com.dj.zfwx.client.activity.fullsetcourses.activity.CompleteHomePageActivity;
import com.dj.zfwx.client.activity.fullsetcourses.activity.FullSetCourseDetailActivity;
import com.dj.zfwx.client.activity.live_new.LivePlayActivity;
import com.dj.zfwx.client.activity.market.ContractDtailActivity;
import com.dj.zfwx.client.activity.market.MarketAccountingActivity;
import com.dj.zfwx.client.activity.market.MarketPurseActivity;
import com.dj.zfwx.client.activity.review.ReviewDatailActivity;
import com.dj.zfwx.client.activity.review.ReviewMainActivity;
import com.dj.zfwx.client.activity.voiceroom.VoiceFreeLectureActivity;
import com.dj.zfwx.client.util.MyApplication;

import java.util.List;

public class SaveMessageActivity extends ParentActivity{


	/**
	 * Resolves the CompleteHomePageActivity component and returns true if it is the base activity
	 * of any of the up to 10 tasks from getRunningTasks; it returns false when the component does
	 * not resolve.
	 */
	private boolean isTopActivity() {
		Intent intent = new Intent(this, CompleteHomePageActivity.class);
		ComponentName cn = intent.resolveActivity(getPackageManager());
		if (cn != null) {
			ActivityManager am = (ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE);
			List<RunningTaskInfo> tasksInfo = am.getRunningTasks(10);
			for (RunningTaskInfo appTask : tasksInfo) {
				if (appTask.baseActivity.equals(cn)) {
					return true;
				}
			}
		}
		return false;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A layout is set even though this activity finishes at the end of onCreate.
		setContentView(R.layout.activity_update);
		// NEWSID takes precedence over every type, and Integer.parseInt throws
		// NumberFormatException on a non-numeric id; this branch adds no task flags and no home
		// screen.
		if(getIntent().getStringExtra("NEWSID") != null){
			MyApplication.getInstance().setFromNotify(true);
			String id = getIntent().getStringExtra("NEWSID");
			Intent detailIntent = new Intent(this, FaceTeachDetailActivity.class);
			detailIntent.putExtra("activityId", Integer.parseInt(id));
			startActivity(detailIntent);
		}else if("_sys_shop_divide_for_counter".equals(getIntent().getStringExtra("type"))){//收益入账
			Intent intent = new Intent(this, MarketPurseActivity.class);
			startActivity(intent);
		}else if("_sys_course_buy_ldt_for_fin".equals(getIntent().getStringExtra("type"))//路路通收益
				|| "app_message_jgk_tzcw".equals(getIntent().getStringExtra("type"))){
			Intent intent = new Intent(this, MarketAccountingActivity.class);
			startActivity(intent);
		}else if("_sys_shop_dtv_fin_copyright".equals(getIntent().getStringExtra("type")) //高清版收益自动转账
				|| "_sys_shop_dtv_fin_download".equals(getIntent().getStringExtra("type")) //视频收益自动转账
				|| "_sys_shop_dtv_copyright".equals(getIntent().getStringExtra("type")) //高清版销售收益
				|| "_sys_shop_dtv_download".equals(getIntent().getStringExtra("type"))){ //视频销售收益

			// Elements 0 and 1 of getLoginNameAndPwd are passed as the login name and password.
			if(!MyApplication.getInstance().isLogin()){
				login(false, MyApplication.getInstance().getLoginNameAndPwd()[0], 
						MyApplication.getInstance().getLoginNameAndPwd()[1], 
						MyApplication.getInstance().isAutoLogin(),
						false);
			}
			Intent goIntent = new Intent();
			if(getIntent().getStringExtra("type").equals("_sys_shop_dtv_fin_copyright")){
				goIntent.setClass(this, MarketAccountingActivity.class);
				goIntent.putExtra("divide_push", 1);
			}else if(getIntent().getStringExtra("type").equals("_sys_shop_dtv_fin_download")){
				goIntent.setClass(this, MarketAccountingActivity.class);
				goIntent.putExtra("divide_push", 2);
			}else if(getIntent().getStringExtra("type").equals("_sys_shop_dtv_copyright")){
				goIntent.setClass(this, MarketPurseActivity.class);
				goIntent.putExtra("divide_push", 1);
			}else if(getIntent().getStringExtra("type").equals("_sys_shop_dtv_download")){
				goIntent.setClass(this, MarketPurseActivity.class);
				goIntent.putExtra("divide_push", 2);
			}
		 
			goIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
			// Without a task based on the home screen, it is started first and the target is
			// stacked on it.
			if(!isTopActivity()){
				startActivities(new Intent[]{new Intent(this,CompleteHomePageActivity.class),goIntent});
			}else{
				startActivity(goIntent);	
			}

		}else if("_sys_dxl_cast".equals(getIntent().getStringExtra("type"))){//首页通知点小理弹窗
				// This branch sets only CLEAR_TOP and passes the content extra through unchanged.
				Intent i = new Intent(this, ChatMainActivity.class);
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				i.putExtra("content", getIntent().getStringExtra("content"));
				startActivity(i);
		}else if(getIntent().getStringExtra("courseId") != null 
				&& !"".equals(getIntent().getStringExtra("courseId"))){
			if(!MyApplication.getInstance().isLogin()){
				login(false, MyApplication.getInstance().getLoginNameAndPwd()[0], 
						MyApplication.getInstance().getLoginNameAndPwd()[1], 
						MyApplication.getInstance().isAutoLogin(),
						false);
			}
			MyApplication.getInstance().setFromNotify(true);
			Intent goIntent = new Intent();

			// From here on, type is compared with type.equals(...), so this branch needs a
			// non-null type, and a missing type throws NullPointerException.
			if(getIntent().getStringExtra("type").equals("_sys_lisrea_verify")){
				goIntent.setClass(this, ReviewDatailActivity.class);
				goIntent.putExtra("reviewCoureseId", getIntent().getStringExtra("courseId"));
				goIntent.putExtra("isFromReviewActivity", true);
			}else if(getIntent().getStringExtra("type").equals("app_message_act_verify")){
				goIntent.setClass(this, ReviewMainActivity.class);
				// courseId is parsed as a number for PartyId, activityId, live_id, goodsid (a
				// long) and packId, and a non-numeric value throws NumberFormatException; the
				// other targets receive it as a String.
				goIntent.putExtra("PartyId", Integer.valueOf(getIntent().getStringExtra("courseId")));
			}else if(getIntent().getStringExtra("type").equals("app_message_open_cast")
					||getIntent().getStringExtra("type").equals("_sys_lisrea_result")
					||getIntent().getStringExtra("type").equals("_sys_lisrea_cast")
					|| getIntent().getStringExtra("type").equals("app_message_ddk_tzgmr")){
				goIntent.setClass(this, VoiceFreeLectureActivity.class);
				goIntent.putExtra("VOICEFRAGMENTID", getIntent().getStringExtra("courseId"));
			}else if(getIntent().getStringExtra("type").equals("app_message_jgk_cast")//解构课
					|| getIntent().getStringExtra("type").equals("app_message_djk_cast")){//导读课
				goIntent.setClass(this, LectureSetNewActivity.class);
				goIntent.putExtra("ISFROMEID", true);
				goIntent.putExtra("LECTUREID", getIntent().getStringExtra("courseId"));
			}else if(getIntent().getStringExtra("type").equals("app_message_act_cast")
					|| getIntent().getStringExtra("type").equals("app_message_dj_act_cast")){
				goIntent.setClass(this, FaceTeachDetailActivity.class);
				goIntent.putExtra("activityId", Integer.parseInt(getIntent().getStringExtra("courseId")));
			}else if(getIntent().getStringExtra("type").equals("app_message_zhibo_advance")
					|| getIntent().getStringExtra("type").equals("app_message_zhibo_progress")
					|| getIntent().getStringExtra("type").equals("app_message_zhibo_playback")){
				goIntent.setClass(this, LivePlayActivity.class);
				goIntent.putExtra("live_id", Integer.parseInt(getIntent().getStringExtra("courseId")));
			}else if(getIntent().getStringExtra("type").equals("app_message_dt_cast")){
				goIntent.setClass(this, ContractDtailActivity.class);
				goIntent.putExtra("goodsid", Long.parseLong(getIntent().getStringExtra("courseId")));

			}else if(getIntent().getStringExtra("type").equals("app_message_package_cast")) {

				System.out.println("240403---新增跳转套课详情页 = "+getIntent().getStringExtra("courseId"));
				goIntent.setClass(this, FullSetCourseDetailActivity.class);
				goIntent.putExtra("packId", Integer.parseInt(getIntent().getStringExtra("courseId")));
			}else{
				// Any type not listed above falls back to MessageActivity with no extras.
				goIntent.setClass(this, MessageActivity.class);
			}

			goIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);

			// Same home-stack rule as the revenue branch.
			if(!isTopActivity()){
				startActivities(new Intent[]{new Intent(this,CompleteHomePageActivity.class),goIntent});
			}else{
				startActivity(goIntent);	
			}
		}else{
			//主要跳到我的消息页面
			MyApplication.getInstance().setFromNotify(true);
			MyApplication.getInstance().setFromNotify(true);
			Intent intent = new Intent(this, MessageActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
			startActivity(intent);
		}
			// Runs after whichever branch was taken, so this activity does not stay in the back
			// stack unless onCreate threw first.
			finish();
	}

}
