package com.dj.zfwx.client.activity.expert;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import com.dj.zfwx.client.activity.LectureTempletAdapter;
import com.dj.zfwx.client.activity.ParentActivity;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.wxapi.WXEntryActivity;
import com.dj.zfwx.client.bean.Course;
import com.dj.zfwx.client.bean.Templet;
import com.dj.zfwx.client.mediaplayer.dianjingplayer.DianJingPlayer;
import com.dj.zfwx.client.util.MyApplication;
import com.dj.zfwx.client.util.videoview.FileDownloadHelper;
import com.dj.zfwx.client.view.PPTLoadMoreScrollView;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import org.json.JSONArray;
import org.json.JSONObject;

@SuppressLint({ "HandlerLeak", "InflateParams" })
public class ExpertLectureDetailActivity extends ParentActivity implements PPTLoadMoreScrollView.ScrollBottomListener
{
	// Set before a load request; when false, templetData treats the reply as a first page and
	// replaces templetList.
	private	boolean				isMore = false;					// 判断是否是加载更多数据
	private	int					allnumber;							// 当前总共记录数
	
	//
	private	LectureTempletAdapter 	templetAdapter;						// templetList Adapter
	private	List<Templet>			templetList = new ArrayList<Templet>();		// 存放全部模板的List
	private	PPTLoadMoreScrollView 	mscrollView;						// 自定义ScrollView
	private	int						page = 1;							// 模板加载页数
	
	//
	private	Timer 					dismissTimer;						// 视频浮现时，一定时间后消失
	private	FileDownloadHelper		fileDownloadHelper;					// 文件下载凭借工具类
	private	DianJingPlayer 			mVideoView;							// mVideoView播放视期器
	
	//
	private	Course		cLecture;										// 该讲座课程的对象
	private	boolean 	isFromStudyView;								// 判断是否从录播课直播课界面进入专家讲座
	private	boolean		isPauseForCall = false;							// 控制因为电话挂起播放，恢复播放
	
	//
	private 	ListView 			templist;							// templetList显示ListView
	private		int 				temtotalHeight;						// 了列表的总高度
	private		ArrayList<View>		views = new ArrayList<View>();		// ViewPager中的各个页面
	private		int					viewTag = 0;
	private		boolean				isDestory = false;
	private final Handler handler;

	@Override
	protected void onDestroy() {
		Log.i("ExpertLectureDetailActivity", "onDestroy()");
		// Downloads, timer and player are all stopped before super.onDestroy(). The timer is
		// nulled so it is never cancelled twice.
		if (fileDownloadHelper != null) {
			fileDownloadHelper.stopALl();
		}

		// 取消定时器
		if (dismissTimer != null) {
			dismissTimer.cancel();
			dismissTimer = null;
		}
		if (mVideoView != null)
			mVideoView.release();
		WXEntryActivity.cleanStaticObject();
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			if (event.getAction() == KeyEvent.ACTION_DOWN) {
				// While the player's orientation check holds, back is routed through backBtn and
				// the event is consumed.
				if (mVideoView != null && mVideoView.checkOrientationForPlay()) {
					if (backBtn != null) backBtn.performClick();
					return true;
				}
			}
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onPause() {
		if (mVideoView != null)
			mVideoView.onDisconnectPause();
		super.onPause();
	}

	@Override
	public void onResume() {
		Log.i("ExpertLectureDetailActivity", "onResume()");
		// Posted so it runs after super.onResume() returns. The detail and online users are
		// reloaded on every resume, not only the first.
		handler.post(new Runnable() {
			
			@Override
			public void run() {
				cancelProgressBarDialog();
				isDestory = false;
				get_detail(-1);
				onlineusers();
			}
		});
		super.onResume();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Keys must match the ones read when the activity is recreated.
		outState.putBoolean("where_is_from", isFromStudyView);
		outState.putParcelable("course", cLecture);
		super.onSaveInstanceState(outState);
	}
	


	
	@Override
	protected void onStop() {
		Log.i("ExpertLectureDetailActivity", "onStop()");
		super.onStop();
	
	}

	/************************************************************************************/
	
	private class buyLectureSuccessClickListener implements android.view.View.OnClickListener
	{
		private int tag = -1;
		private int lecturewareTag = 0; // 当前课件的标记
		
		public buyLectureSuccessClickListener(int tag, int lecturewareTag) {
			super();
			this.tag = tag;
			this.lecturewareTag = lecturewareTag;
		}

		@Override
		public void onClick(View v) {
			cancelConfDialogRed();
			// Tag 0 returns result 111 so the lecture list refreshes. Tag 1 closes this screen and
			// reopens it on the chosen courseware, but only when that index exists in items.
			switch (tag) {
			case 0:
				// 返回到讲座列表,并刷新列表
				setResult(111);
				backBtn.performClick();
				break;
			case 1:
				backBtn.performClick();
				if (cLecture != null
						&& cLecture.items != null && cLecture.items.size() > 0 
						&& cLecture.items.size() > lecturewareTag) {
					setActivityAndJumpView();
					Intent intent = new Intent(ExpertLectureDetailActivity.this, ExpertLectureDetailActivity.class);
					intent.putExtra("ISFROMSTUDYVIEW", true);
					intent.putExtra("ISPLAYNO1", true);
					intent.putExtra("COURSE", cLecture);
					intent.putExtra("COURSEWARE_TAG", lecturewareTag);
					startActivity(intent);
				} else {
					setActivityAndJumpView();
				}
				break;
			
			default:
				break;
			}
		}
		
	}
	

	private class ShareWeiboClickListener implements android.view.View.OnClickListener
	{
		private int tag = -1;
		private String content = "";	// 内容
		
		public ShareWeiboClickListener(String content, int tag) {
			super();
			this.tag = tag;
			this.content = content;
		}

		@Override
		public void onClick(View v) {
			cancelShareDialog();
			setShareFunction(tag, content);
		}
	}

	
	private class alertSureOrNotSureClickListener implements android.view.View.OnClickListener
	{
		private	String csId;
		private	boolean isSureOrNot;
		private int courseTag;
		
		public alertSureOrNotSureClickListener(String csId, boolean isSureOrNot, int courseTag) {
			super();
			this.csId = csId;
			this.isSureOrNot = isSureOrNot;
			this.courseTag = courseTag;
		}

		@Override
		public void onClick(View v) {
			cancelLectureWarnDialog();
			if (isSureOrNot) {
				if (csId != null) {
					cw_m_url(csId, courseTag);
				}
				
				if (warnningDialog != null) {
					boolean isAfterAlertPlay = warnningDialog.isWarnAfterShow();
					MyApplication.getInstance().setIsAlertPlay(isAfterAlertPlay);
				}	
			}
			// Cleared on both confirm and cancel, so the dialog's setting is read only on confirm.
			warnningDialog = null;				
		}
	}
	
	
	
	public class ViewPagerCourseAdapter extends PagerAdapter  {
		  public ViewPagerCourseAdapter(){
			  // 给ViewPager添加相应的布局
			  initSubViews(viewTag);
		  }
		  
		  @Override
		  public int getCount(){
			  // Two pages when opened from the study view, otherwise four.
			  return isFromStudyView ? 2 : 4;
		  }
		  
		  @Override
		  public boolean isViewFromObject(View view, Object object){
			  return view == object;
		  }

		  @Override
		  public void destroyItem(View viewpager, int viewTag, Object object) {
		      try {
		          // The page view is not removed here. Only its drawables are unbound, and any
		          // error is swallowed.
		          unbindDrawables(viewpager);	              
		      } catch (Exception e) {
		          e.printStackTrace();
		      }
		  }
		  
		  @Override
		  public void finishUpdate(View arg0){}
		  
		  @Override
		  public Object instantiateItem(View viewpager, int viewTag) {
			  ViewPager pViewPager = (ViewPager)viewpager;
			  // All pages are added on the first call only, with index order matching views. Later
			  // calls just return the page at viewTag.
			  if (pViewPager.getChildCount() == 0) {
				  for (int i = 0; i < views.size(); i++) {
					  pViewPager.addView(views.get(i), i);
				  }
			  }
			  return views.get(viewTag);// 返回该View
		  }
		  
		  @Override
		  public void restoreState(Parcelable arg0, ClassLoader arg1){}
		  
		  @Override
		  public Parcelable saveState(){
			  return null;
		  }
		  
		  @Override
		  public void startUpdate(View arg0){}
	}
	
	
	
	class ScreenActionReceiver extends BroadcastReceiver {

		private boolean isRegisterReceiver = false;

		@Override
		public void onReceive(Context context, android.content.Intent intent) {
			String action = intent.getAction();
			if (action.equals(Intent.ACTION_SCREEN_ON)) {
				
			} else if (action.equals(Intent.ACTION_SCREEN_OFF)) {
			
			}
		}

		public void registerScreenActionReceiver(Context context) {
			// The flag prevents a double registration, and unregisterReceiver throws if the
			// receiver is not registered.
			if (!isRegisterReceiver) {
				isRegisterReceiver = true;
				IntentFilter filter = new IntentFilter();
				filter.addAction(Intent.ACTION_SCREEN_OFF);
				filter.addAction(Intent.ACTION_SCREEN_ON);
				context.registerReceiver(this, filter);
			}
		}

		public void unRegisterScreenActionReceiver(Context context) {
			if (isRegisterReceiver) {
				isRegisterReceiver = false;
				context.unregisterReceiver(this);
			}
		}
	}
	
	class PhoneStatReceiver extends BroadcastReceiver {
		private boolean isRegisterReceiver = false;

		@Override
		public void onReceive(Context context, android.content.Intent intent) {
			String action = intent.getAction();
			if (!action.equals(Intent.ACTION_NEW_OUTGOING_CALL)) { // 非呼出电话
				TelephonyManager tmanager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
				// A ringing state marks playback as paused for a call.
				if (tmanager.getCallState() == TelephonyManager.CALL_STATE_RINGING) { // 呼入电话
					isPauseForCall = true;
				}
			}
		}

		public void registerScreenActionReceiver(Context context) {
			if (!isRegisterReceiver) {
				isRegisterReceiver = true;
				IntentFilter filter = new IntentFilter();
				filter.addAction(Intent.ACTION_NEW_OUTGOING_CALL); // 去电广播
				context.registerReceiver(this, filter);
			}
		}

		public void unRegisterScreenActionReceiver(Context context) {
			if (isRegisterReceiver) {
				isRegisterReceiver = false;
				context.unregisterReceiver(this);
			}
		}
	}

	class myPhoneStateListener extends PhoneStateListener {
		@Override
		public void onCallStateChanged(int state, String incomingNumber) {
			// Only ringing is recorded; other call states leave isPauseForCall unchanged.
			if (state == TelephonyManager.CALL_STATE_RINGING) {
				isPauseForCall = true;
			}
			super.onCallStateChanged(state, incomingNumber);
		}
	}
	
	
	/**
	 * 添加微博相应模块(ExpertLectureDetailActivity)
	 */
	class AuthListener implements WeiboAuthListener {
		private	int tag;
		private	String content;
		
		public AuthListener(String content, int tag) {
			this.tag = tag;
			this.content = content;
		}

		@Override
		public void onCancel() {
		}

		@Override
		public void onComplete(Bundle values) {
			Oauth2AccessToken accessToken = Oauth2AccessToken.parseAccessToken(values);
			if (accessToken.isSessionValid()) {
				// The expiry is stored as the digits of yyyyMMddHHmmss parsed into a long, so the
				// stored value keeps the time's order but is not epoch milliseconds.
				SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
				String date = sdf.format(new Date(accessToken.getExpiresTime()));
				MyApplication.getInstance().setLoginBind(accessToken.getToken(), Long.parseLong(date),accessToken.getUid(), 0);
				// 调用接口把subID添加到用户记录中
				user_bind(0, content, tag);
			} else {
				// An invalid session and an SDK error both show the same network message.
				showToast(R.string.network_lost);
			}
		}

		@Override
		public void onWeiboException(WeiboException e) {
			showToast(R.string.network_lost);
		}
	}
	
	/**
	 * 模板加载模块
	 */
	public void templetData(Object t) {
		
		try {
			JSONObject jObject=(JSONObject)t;
			if (jObject == null)	return;
			
			JSONArray jsonArray = new JSONArray(jObject.optString("model_library_list"));
			// Replaces the list for a fresh load; on load-more the new rows are appended.
			if(!isMore) templetList.clear();
			int length = jsonArray.length();
			if (length > 0) {
				for (int i = 0; i < length; i++) {
					JSONObject jsonObj = jsonArray.optJSONObject(i);
					if (jsonObj != null) {
						Templet templet = new Templet(jsonObj);
						templetList.add(templet);						
					}
				}
				allnumber = jObject.optInt("count",0);
				templetAdapter.notifyDataSetChanged();
				int currentPage = page * mscrollView.number;
				// 逐项测量新加载的模板，累计列表高度
				for(int i=16*(page-1);i<currentPage;i++){
					View listItem = templetAdapter.getView(i, null, templist);
                    Log.e("listitem", listItem.toString());  
                    listItem.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));  
                    // Zero specs are UNSPECIFIED, so each row reports its natural height. One
                    // pixel per row is then taken off the total.
                    listItem.measure(0, 0);  
                    temtotalHeight +=  listItem.getMeasuredHeight()-1;
				}
				// Advanced only after a non-empty page, so an empty reply leaves the next request
				// on the same page.
				page++;
				ViewGroup.LayoutParams params = templist.getLayoutParams();   
				// The ListView sits inside a scroll view, so its height is set to the sum of all
				// rows plus number divider heights.
				params.height = temtotalHeight  +templist.getDividerHeight() * (mscrollView.number );   
				templist.setLayoutParams(params);
				// Releases the scroll view's loading state. On an empty or unparsable reply this
				// is never reached.
				mscrollView.loadMoreComplete();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	@Override
	public void scrollBottom() {

		// Requests another page only while the rows already loaded are fewer than the server
		// count. With number 16 and page 3, 32 rows are loaded, and loading continues only if
		// count exceeds 32.
		if (mscrollView.number * (page - 1) < allnumber)
			lecture_templetlist(true);

	}
	
	private void setViewButtons() {
	}

}
