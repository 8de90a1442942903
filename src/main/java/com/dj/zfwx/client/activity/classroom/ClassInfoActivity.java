/*
 * Lists the classes of one classroom under three tabs, loads them page by page from
 * ClassRoomManager, and lets the user open a class, enter its group or share an invitation to Sina
 * Weibo. Tab clicks, load-more and onResume call info_list, which hands each list response to the
 * parent's handler; updateLayout turns such a response into rows in the shared classInfoVectors
 * and refreshes the selected tab's adapter. Row click listeners use the clicked view's tag as an
 * index into that vector. Sharing needs the user's realname and mobile, fetched on demand by
 * detail. The Weibo path authorizes, binds the account on the server and posts a status, and each
 * network callback reports back through a message to myHandler.
 */
package com.dj.zfwx.client.activity.classroom;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dj.zfwx.client.activity.DianDetailActivity;
import com.dj.zfwx.client.activity.DianGroupActivity;
import com.dj.zfwx.client.activity.ParentActivity;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.bean.ClassDetail;
import com.dj.zfwx.client.bean.ClassSummary;
import com.dj.zfwx.client.util.AndroidUtil;
import com.dj.zfwx.client.util.InterfaceForJump;
import com.dj.zfwx.client.util.MyApplication;
import com.dj.zfwx.client.util.weibo.RequestListener;
import com.dj.zfwx.client.util.weibo.StatusesAPI;
import com.dj.zfwx.client.view.LoadMoreView;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuth;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;

import app.api.ClassRoomManager;
import app.api.UserApi;
import app.callback.ResponseCallback;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("HandlerLeak")
public class ClassInfoActivity extends ParentActivity
{
	private static final String TAG = "SignInfoActivity";

	/**
	 * Codes handled only by myHandler; list results and failures go to the parent's getHandle()
	 * with 3490, 10001 and 10002 instead.
	 */
	private static final int PUSH_WEIBO_SUCCESS_FOR_SHARELEC = 1408;
	private static final int PUSH_WEIBO_ERROR = 1409;
	private static final int PUSH_WEIBO_ERROR_TIME = 1410;
	private static final int USER_SINA_BIND = 1411;
	private static final int USER_GET_REALNAME = 1412;
	private static final int GET_INFO_SUCCESS = 1413;
	private static final int GET_CLASS_DETAIL_SUCCESS = 1414;
	
	private String classroom_id;
	private String classroom_name;
	
	/**
	 * Backs both ClassInfoAdapter (tab 0) and ClassInfo1Adapter (tabs 1 and 2), so switching tabs
	 * clears it before the new tab's rows arrive; row tags are positions in it.
	 */
	private Vector<ClassSummary> classInfoVectors = new Vector<ClassSummary>();
	
	private ClassInfoAdapter adapters;
	private ClassInfo1Adapter classInfo1Adapter;
	private LoadMoreView moreView;
	private TextView leftView;
	private TextView midView;
	private TextView rightView;
	private TextView noTextView;

	private TextView consoleTextView;
	/**
	 * True while the latest info_list call asked for a next page; assembleToNewsSummaryVector
	 * reads it to append rather than replace rows.
	 */
	private boolean isMore = false;

	private String user_realname;
	private String user_mobile;
	
	private int user_info_id = 0;

	/**
	 * Selected tab, 0 to 2, matching the tags set on the three top views in initUI; it is also
	 * sent to the server as the list filter.
	 */
	private int state = 0;

	private Handler myHandler = new Handler()
	{
		public void handleMessage(android.os.Message msg)
		{
			switch (msg.what)
			{
				case PUSH_WEIBO_SUCCESS_FOR_SHARELEC:
					onDataReadyForShareSinaSuccess();
					break;
				case USER_SINA_BIND:
					onDataReadyForBindSina(msg.obj.toString());
					break;
				case USER_GET_REALNAME:
					// Checked again because detail() may store an empty realname or mobile;
					// calling chooseAndGetUserInfo then would call detail() again and loop, so the
					// progress dialog is closed instead.
					if (!AndroidUtil.isEmpty(user_realname) && !AndroidUtil.isEmpty(user_mobile))
						chooseAndGetUserInfo(msg.obj);
					else
						cancelProgressBarDialog();
					break;
				case GET_INFO_SUCCESS:
					chooseAndGetUserInfo(msg.obj);
					break;
				case GET_CLASS_DETAIL_SUCCESS:
					jumpToClassLecture(msg.obj);
					break;
				case PUSH_WEIBO_ERROR:
					cancelProgressBarDialog();
					showToast(R.string.lecture_talk_weibo_error);
					break;
				case PUSH_WEIBO_ERROR_TIME:
					cancelProgressBarDialog();
					showToast(R.string.lecture_talk_weibo_error_time);
					break;
			}
		}
	};

	private OnClickListener topTabClickListener = new OnClickListener() {
		public void onClick(View v) {
			// Tags 0, 1 and 2 are set in initUI; clicking the tab that is already selected does
			// nothing, so no reload happens.
			int tag = Integer.valueOf(v.getTag().toString());
			if(tag != state){
				state = tag;
				// Resets paging state left by the previous tab, so the first response for the new
				// tab replaces rows instead of appending.
				isMore = false;
				moreView.loadMoreComplete();
				noTextView.setVisibility(View.GONE);
				leftView.setBackgroundResource(state == 0 ? R.drawable.study_top_left_selected : R.drawable.study_top_left_normal);
				midView.setBackgroundResource(state == 1 ? R.drawable.study_top_mid_selected : R.drawable.study_top_mid_normal);
				rightView.setBackgroundResource(state == 2 ? R.drawable.study_top_right_selected : R.drawable.study_top_right_normal);
				leftView.setTextColor(state == 0 ? getResources().getColor(R.color.color_pure_white) : getResources().getColor(R.color.color_blue_selectactivity_lecture));
				midView.setTextColor(state == 1 ? getResources().getColor(R.color.color_pure_white) : getResources().getColor(R.color.color_blue_selectactivity_lecture));
				rightView.setTextColor(state == 2? getResources().getColor(R.color.color_pure_white) : getResources().getColor(R.color.color_blue_selectactivity_lecture));
				changeTab();
			}
		}
	};
	
	/**
	 * Tab 0 gets the four-listener ClassInfoAdapter and tabs 1 and 2 a ClassInfo1Adapter wired to
	 * lectureClickListener; both start again from page 1.
	 */
	void changeTab()
	{
		if(state == 0)
		{
			setNewsSummaryAdapter();
			setNewsSummaryList();
			info_list(false, state, false, null);
		}
		else
		{
			classInfoVectors.clear();
			classInfo1Adapter = new ClassInfo1Adapter(this, classInfoVectors, lectureClickListener);
			moreView.getMoreViewListView().setAdapter(classInfo1Adapter);
			info_list(false, state ,false, null);
		}
	}
	
	private OnClickListener lectureClickListener = new OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			int pos = (Integer) v.getTag();
			// A logged-in user who has paid goes through class_detail to the lecture screen;
			// everyone else sees the class detail page.
			if(MyApplication.getInstance().isLogin() && classInfoVectors.get(pos).ispaid)
			{
				class_detail(classInfoVectors.get(pos).classId);
			}
			else
			{
				ClassSummary mSummary = classInfoVectors
					.get(Integer.parseInt(v.getTag().toString()));
				Intent mIntent = new Intent(ClassInfoActivity.this, ClassDetailActivity.class);
				mIntent.putExtra("CLASSID", mSummary.classId);
				mIntent.putExtra("CLASSNAME", mSummary.className);
				// IFCOMPLETE is 0 for tab 0 and 1 for tabs 1 and 2.
				if(state == 0)
				{
					mIntent.putExtra("IFCOMPLETE", 0);
				}
				else if(state == 1 || state == 2)
				{
					mIntent.putExtra("IFCOMPLETE", 1);
				}
				startActivity(mIntent);
			}
		}
	};
	
	private OnClickListener signSubmitShareClickListener = new OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			try
			{
				ClassSummary mSummary = classInfoVectors
						.get(Integer.parseInt(v.getTag().toString()));
				Intent mIntent = new Intent(ClassInfoActivity.this, ClassDetailActivity.class);
				mIntent.putExtra("CLASSID", mSummary.classId);
				mIntent.putExtra("CLASSNAME", mSummary.className);
				// Differs from detailClickListener only by ISFROMSCHEME, and never checks login or
				// payment.
				mIntent.putExtra("ISFROMSCHEME", true);
				startActivity(mIntent);
			}
			catch(Exception e){
				Log.e(TAG, "调转到有奖邀请页 onClick has a error!");
			}
		}
	};

	private OnClickListener detailClickListener = new OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			try
			{
				int position = (Integer) v.getTag();
				if (MyApplication.getInstance().isLogin()
						&& classInfoVectors.get(position).ispaid)
				{
					class_detail(classInfoVectors.get(position).classId);
				}
				else
				{
					ClassSummary mSummary = classInfoVectors
							.get(Integer.parseInt(v.getTag().toString()));
					Intent mIntent = new Intent(ClassInfoActivity.this,
							ClassDetailActivity.class);
					mIntent.putExtra("CLASSID", mSummary.classId);
					mIntent.putExtra("CLASSNAME", mSummary.className);
					startActivity(mIntent);
				}
			}
			catch(Exception e)
			{
				Log.e(TAG, "调转到资讯详情页 onClick has a error!");
			}
		}
	};

	private OnClickListener rewardShareClickListener = new OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			// When logged out, the share is resumed after login by reloading page 1 with
			// isFromUser true and the row tag, which updateLayout turns into a GET_INFO_SUCCESS
			// message back into chooseAndGetUserInfo.
			if(MyApplication.getInstance().isLogin()){
				chooseAndGetUserInfo(v.getTag());
			}
			else {
				showLoginDialog(new InterfaceForJump() {
					@Override
					public void viewRefresh() {
						info_list(false, state, true, v.getTag());
					}
				});
			}
		}
	};
	
	private String class_name = null;
	/**
	 * Sharing needs both realname and mobile. If either is empty, detail() fetches them and its
	 * USER_GET_REALNAME message re-enters this method with the same tag once both are set.
	 */
	private void chooseAndGetUserInfo(Object tag)
	{
		ClassSummary mSummary = classInfoVectors
				.get(Integer.parseInt(tag.toString()));
		if (!AndroidUtil.isEmpty(user_realname)
				&& !AndroidUtil.isEmpty(user_mobile))
		{
			cancelProgressBarDialog();
			// invitePrice is passed as the class_id string and inviteBackPrice is cast to int for
			// shareInfoFunction.
			String class_id = String.valueOf(mSummary.invitePrice);
			int playVoice = (int) mSummary.inviteBackPrice;
			shareInfoFunction(class_id, mSummary.inviteUrl, playVoice);
			class_name = mSummary.className;
		}
		else
		{
			detail(tag);
		}
	}

	private OnClickListener classQunClickListener = new OnClickListener() {
				@Override
				public void onClick(View v) {
					if(MyApplication.getInstance().isLogin())
					{
						jumpToClassGroupActivity(v);
					}
					else {
						showLoginDialog(new InterfaceForJump() {
							@Override
							public void viewRefresh() {
								jumpToClassGroupActivity(v);
							}
						});
					}
				}
			};

	private void jumpToClassGroupActivity(View v)
	{
		ClassSummary mSummary = classInfoVectors
				.get(Integer.parseInt(v.getTag().toString()));
		// Paid members go to DianDetailActivity with the group id; others first see a notice that
		// they are not enrolled, and confirming it opens DianGroupActivity with no extras.
		Class distClass = mSummary.ispaid ? DianDetailActivity.class : DianGroupActivity.class;
		if (!mSummary.ispaid)
		{
			showSureBtnDialog("温馨提示",
					"您未报名该班，无法进入班群！", new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent = new Intent(ClassInfoActivity.this, distClass);
							startActivity(intent);
							cancelSureBtnDialog();
						}
					});
		}
		else
		{
			Intent mIntent = new Intent(this, distClass);
			mIntent.putExtra("DID", mSummary.group_id);
			mIntent.putExtra("DNAME", mSummary.className);
			mIntent.putExtra("DSTATE", 1);
			startActivity(mIntent);
		}
	}

	private void jumpToClassLecture(Object obj)
	{
		cancelProgressBarDialog();
		JSONObject jObj = (JSONObject)obj;
		// The response JSON is parsed into ClassDetail and passed whole as the CLASSDETAIL extra.
		ClassDetail retVal = new ClassDetail(jObj);
		Intent intent_detail = new Intent(ClassInfoActivity.this, ClassLectureActivity.class);
		intent_detail.putExtra("CLASSDETAIL", retVal);
		startActivity(intent_detail);
	}
	
	private void onDataReadyForBindSina(final String content)
	{
		// Posted rather than run directly, so the share starts after the current message finishes.
		myHandler.post(new Runnable()
		{
			@Override
			public void run()
			{
				cancelProgressBarDialog();
				shareSinaWeiBo(content);
			}
		});
	}
	
	private void onDataReadyForShareSinaSuccess()
	{
		myHandler.post(new Runnable()
		{
			@Override
			public void run()
			{
				cancelProgressBarDialog();
				showToast(R.string.lecture_talk_weibo_success);
			}
		});
	}
	
	private void setLayoutByUserInfo()
	{
		LinearLayout view = (LinearLayout)findViewById(R.id.class_bom_lin_view);
		RelativeLayout searchBtn = (RelativeLayout)findViewById(R.id.top_bar_search_btn_rel);
		// Shows the classroom name as the title and hides the bottom bar every time, whatever the
		// user state.
		setMidTitles(classroom_name);
		view.setVisibility(View.GONE);
	}
	
	private void shareInfoFunction(String class_id, String invite_url, int play_price)
	{
		myHandler.post(new Runnable()
		{
			@Override
			public void run()
			{
				cancelProgressBarDialog();
				// The message text is classroom_share_content filled with user_realname; the Weibo
				// post adds the share description and URL after it.
				SpannableString shareTitle = new SpannableString("分享");
				String strContent = String
						.format(getResources().getString(
								R.string.classroom_share_content), user_realname);
				String picUrl = getResources().getString(R.string.classroom_share_url);
				String url = getResources().getString(R.string.classroom_share_description) +
						getResources().getString(R.string.classroom_share_url);
				showShareDialog(shareTitle, strContent, picUrl, 0, new ShareWeiboClickListener(
						strContent + url), null, null, new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// This listener only shows the progress dialog, and it is passed in the
						// share dialog's final listener slot.
						showProgressBarDialog(R.id.class_view_all_rel);
					}
				});
			}
		});
	}
	
	private class ShareWeiboClickListener implements View.OnClickListener {
		private String content;
		public ShareWeiboClickListener(String content) { this.content = content;}

		@Override
		public void onClick(View v) {
			cancelShareDialog();
			// Account slot 0 is used for Sina throughout; without a binding the user is first sent
			// through OAuth, and AuthListener continues the share once a token arrives.
			if (!MyApplication.getInstance().getLoginBinded(0)) {
				// 1. 创建微博对象
				WeiboAuth mWeiboAuth = new WeiboAuth(ClassInfoActivity.this,
						"YOUR_WEIBO_APP_KEY", "https://api.weibo.com/oauth2/default.html", "");
				mWeiboAuth.anthorize(new AuthListener(content));
			} else {
				shareSinaWeiBo(content);
			}
		}
	}
	
	private void shareSinaWeiBo(final String content)
	{
		// Progress stays shown until one of the RequestListener callbacks sends a message that
		// myHandler answers by cancelling it.
		showProgressBarDialog(R.id.class_view_all_rel);
		String access_token = MyApplication.getInstance().getLoginBindToken(0);
		if(access_token != null)
		{
			Oauth2AccessToken accessToken = new Oauth2AccessToken(access_token, null);
			StatusesAPI api = new StatusesAPI(accessToken);
			// Posts the text as a status with "0.0" for both coordinates; every callback reports
			// through myHandler rather than touching views.
			api.update(content, "0.0", "0.0", new RequestListener()
			{
				@Override
				public void onIOException(IOException e)
				{// 网络中断
					myHandler.sendEmptyMessage(PUSH_WEIBO_ERROR);
				}
				
				@Override
				public void onError(WeiboException exception)
				{
					JSONObject json = null;
					try
					{
						// The exception message is expected to be a JSON body; if it is not, json
						// stays null and the generic error is shown.
						json = new JSONObject(exception.getMessage());
					}
					catch (JSONException e)
					{
						e.printStackTrace();
					}
					// Only error_code 20019 gets the separate lecture_talk_weibo_error_time
					// message; every other failure gets lecture_talk_weibo_error.
					if(json != null && json.optInt("error_code", -1) == 20019)
					{
						myHandler.sendEmptyMessage(PUSH_WEIBO_ERROR_TIME);
					}
					else
					{
						myHandler.sendEmptyMessage(PUSH_WEIBO_ERROR);
					}
				}
				
				@Override
				public void onComplete4binary(ByteArrayOutputStream responseOS)
				{
				}
				
				@Override
				public void onComplete(String response)
				{
					Message mes = new Message();
					mes.what = PUSH_WEIBO_SUCCESS_FOR_SHARELEC;
					mes.obj = content;
					myHandler.sendMessage(mes);
				}
			});
		}
	}
	
	class AuthListener implements WeiboAuthListener
	{
		private String content;

		public AuthListener(String content)
		{
			this.content = content;
		}

		@Override
		public void onCancel()
		{
		}

		@Override
		public void onComplete(Bundle data)
		{
			Oauth2AccessToken token = Oauth2AccessToken.parseAccessToken(data);
			if (token.isSessionValid())
			{
				SimpleDateFormat format = new SimpleDateFormat(
						"yyyyMMddHHmmss");
				// The expiry instant is formatted as yyyyMMddHHmmss and read back as a 14-digit
				// long, so digits read as year, month, day, hour, minute, second rather than
				// milliseconds.
				String expires = format.format(new Date(token.getExpiresTime()));
				long expire_time = Long.parseLong(expires);
				MyApplication.getInstance().setLoginBind(token.getToken(),
						expire_time, token.getUid(), 0);
				// The token is stored locally first, then user_bind registers the binding on the
				// server and, on success, sends USER_SINA_BIND so the status is posted.
				user_bind(content);
			}
			else
			{
				showToast(R.string.network_lost);
			}
		}

		@Override
		public void onWeiboException(WeiboException e)
		{
			showToast(R.string.network_lost);
		}
	}

	private void user_bind(final String content)
	{
		showProgressBarDialog(R.id.class_view_all_rel);
		String access_token = MyApplication.getInstance().getAccess_token();
		UserApi uApi = new UserApi();
		uApi.bindUser(access_token, "sina", new ResponseCallback()
		{
			@Override
			public void handleResponse(JSONObject jobs)
			{
				if (jobs == null)
				{
					return;
				}
				// A missing ret counts as success (0); setFailedMessage receives the code and
				// message before the branch.
				int errCode = jobs.optInt("ret", 0);
				String errmMsg = jobs.optString("msg", "");
				setFailedMessage(errCode, errmMsg);
				if (errCode == 0)
				{
					Log.i(TAG, "\t start to parse jdata");
					try
					{
						Message mes = new Message();
						mes.what = USER_SINA_BIND;
						mes.obj = content;
						myHandler.sendMessage(mes);
					}
					catch (Exception e)
					{
						e.printStackTrace();
						getHandle().sendEmptyMessage(10001);
					}
				}
				else
				{
					Log.i(TAG, "\t jdata == null");
					getHandle().sendEmptyMessage(10002);
				}
			}

			@Override
			public void handleError(int statusCode)
			{
				Log.e(TAG, "\t Error code: " + statusCode);
				getHandle().sendEmptyMessage(10001);
			}
		}, false);
	}

	private void detail(final Object tag)
	{
		showProgressBarDialog(R.id.class_view_all_rel);
		String access_token = MyApplication.getInstance().getAccess_token();
		UserApi uApi = new UserApi();
		uApi.getUserDetail(access_token, new ResponseCallback()
		{
			@Override
			public void handleResponse(JSONObject jobs)
			{
				// Pulls realname, mobile and head image from the profile, then sends
				// USER_GET_REALNAME with the same row tag so the share can resume.
				int errCode = jobs.optInt("ret", 0);
				String errmMsg = jobs.optString("msg", "");
				setFailedMessage(errCode, errmMsg);
				if (errCode == 0)
				{
					Log.i(TAG, "\t start to parse jdata");
					try
					{
						// optString yields an empty string when a key is absent, which the
						// handler's emptiness check catches.
						user_realname = jobs.optString("realname");
						user_mobile = jobs.optString("mobile");
						MyApplication.getInstance().setHeadUrl(jobs.optString("image"));
						Message mes = new Message();
						mes.what = USER_GET_REALNAME;
						mes.obj = tag;
						myHandler.sendMessage(mes);
					}
					catch (Exception e)
					{
						e.printStackTrace();
						getHandle().sendEmptyMessage(10001);
					}
				}
				else
				{
					Log.i(TAG, "\t jdata == null");
					getHandle().sendEmptyMessage(10002);
				}
			}

			@Override
			public void handleError(int statusCode)
			{
				Log.e(TAG, "\t Error code: " + statusCode);
				ClassInfoActivity.this.getHandle()
						.sendEmptyMessage(10001);
			}
		}, false);
	}
	
	void class_detail(String classId)
	{
		// Success sends the whole response to jumpToClassLecture via GET_CLASS_DETAIL_SUCCESS;
		// server and network failures use 10002 and 10001 on the parent's handler.
		showProgressBarDialog(R.id.class_view_all_rel);
		String access_token = MyApplication.getInstance().getAccess_token();
		ClassRoomManager uApi = new ClassRoomManager();
		uApi.getClassDetail(classId, access_token, false, new ResponseCallback()
		{
			@Override
			public void handleResponse(JSONObject jobs)
			{
				int errCode = jobs.optInt("ret", 0);
				String errmMsg = jobs.optString("msg", "");
				setFailedMessage(errCode, errmMsg);
				if (errCode == 0)
				{
					Log.i(TAG, "\t start to parse jdata");
					try
					{
						Message mes = new Message();
						mes.what = GET_CLASS_DETAIL_SUCCESS;
						mes.obj = jobs;
						myHandler.sendMessage(mes);
					}
					catch (Exception e)
					{
						e.printStackTrace();
						getHandle().sendEmptyMessage(10001);
					}
				}
				else
				{
					Log.i(TAG, "\t jdata == null");
					getHandle().sendEmptyMessage(10002);
				}
			}

			@Override
			public void handleError(int statusCode)
			{
				Log.e(TAG, "\t Error code: " + statusCode);
				getHandle().sendEmptyMessage(10001);
			}
		});
	}
	
	void info_list(final boolean isMore, final int state, boolean isFromUser, final Object tag)
	{
		this.isMore = isMore;
		int pageno = 1;
		// Page 1 for a fresh load, resetting the load-more view; for load-more the view supplies
		// the next page number.
		if (moreView != null && isMore)
			pageno = moreView.getAlreadyNextPage();
		else moreView.setMore(1, pageno);
		// Only fresh loads show the blocking progress dialog; load-more relies on the list footer.
		if (!isMore)
		{
			showProgressBarDialog(R.id.class_view_all_rel);
		}
		// Requires the CLASSROOM_ID extra to be a numeric string; Long.parseLong throws otherwise.
		long class_room_id = Long.parseLong(classroom_id);
		String access_token = MyApplication.getInstance().getAccess_token();
		ClassRoomManager uApi = new ClassRoomManager();
		uApi.listClasses(state, class_room_id, pageno, access_token, new ResponseCallback()
		{
			@Override
			public void handleResponse(JSONObject jobs)
			{
				// Drops responses for a tab the user has since left, e.g. a tab-1 request that
				// returns after switching to tab 2 would otherwise fill tab 2 with tab-1 rows.
				if (state != ClassInfoActivity.this.state) return;
				int errCode = jobs.optInt("ret", 0);
				String errmMsg = jobs.optString("msg", "");
				setFailedMessage(errCode, errmMsg);
				if (errCode == 0)
				{
					Log.i(TAG, "\t start to parse jdata");
					try
					{
						// isFromUser and tag ride inside the response so updateLayout can resume a
						// share started before login.
						jobs.put("ISFROMUSER", isFromUser);
						jobs.put("INFOTAG", tag);
						Message mes = new Message();
						mes.what = 3490;
						mes.obj = jobs;
						getHandle().sendMessage(mes);
					}
					catch (Exception e)
					{
						e.printStackTrace();
						getHandle().sendEmptyMessage(10001);
					}
				}
				else
				{
					Log.i(TAG, "\t jdata == null");
					getHandle().sendEmptyMessage(10002);
				}
			}

			@Override
			public void handleError(int statusCode)
			{
				Log.e(TAG, "\t Error code: " + statusCode);
				getHandle().sendEmptyMessage(10001);
			}
		}, false);
	}

	public void assembleToNewsSummaryVector(Object obj)
	{
		// If "items" is not a JSON array text the constructor throws before the clear, so the rows
		// shown stay as they were.
		LoadMoreView moreView = this.moreView;
		Vector<ClassSummary> ret = this.classInfoVectors;
		try
		{
			JSONObject jobs = (JSONObject) obj;
			if (jobs == null) return;
			JSONArray newsArray = new JSONArray(jobs.optString("items"));
			// A fresh load replaces rows; a load-more appends, e.g. page 2 adds its items after
			// page 1's.
			if (!isMore)
			{
				ret.clear();
			}
			int len = newsArray.length();
			if (len > 0)
			{
				for (int i = 0; i < len; i++)
				{
					JSONObject ity = newsArray.optJSONObject(i);
					if (ity == null) continue;
					ret.add(new ClassSummary(ity));
				}
				if(moreView == null) return;
				// count from the server tells the load-more view whether further pages exist; an
				// empty page calls setMore(1, 1) instead.
				moreView.setMore(jobs.optInt("count", 0),
						moreView.getCurPageNo());
			}
			else
			{
				moreView.setMore(1, 1);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	void initInstance(Bundle savedInstanceState)
	{
		if(getIntent().getExtras() != null)
		{
			// Both extras stay null without them; info_list then cannot parse classroom_id.
			classroom_id = getIntent().getStringExtra("CLASSROOM_ID");
			classroom_name = getIntent().getStringExtra("CLASSROOM_NAME");
		}
	}

	void initUI()
	{
		this.setTopBar();
		backBtn.setVisibility(View.VISIBLE);
		leftView = (TextView) findViewById(R.id.class_top_rel_left);
		midView = (TextView) findViewById(R.id.class_top_rel_mid);
		rightView = (TextView) findViewById(R.id.class_top_rel_right);
		noTextView = (TextView) findViewById(R.id.class_nocontent_txt);
		consoleTextView = (TextView) findViewById(R.id.class_bom_lin_btn_console);
		moreView = (LoadMoreView) findViewById(R.id.class_loadMoreView);
		moreView.setRefreshListioner(new loadMoreListener());
		
		leftView.setTag(0);
		midView.setTag(1);
		rightView.setTag(2);
		
		leftView.setOnClickListener(topTabClickListener);
		midView.setOnClickListener(topTabClickListener);
		rightView.setOnClickListener(topTabClickListener);
		consoleTextView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showToast(R.string.classroom_doing);
			}
		});
		
		Button linBtn = (Button)findViewById(R.id.class_bom_lin_btn);
		linBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showToast(R.string.classroom_doing);
			}
		});
			
		setLayoutByUserInfo();
		// Installs the tab-0 adapter before the first load, which onResume starts.
		setNewsSummaryAdapter();
		setNewsSummaryList();
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_class);
		initInstance(savedInstanceState);
		initUI();
	}

	@Override
	public void onDataReady(Object obj)
	{
		updateLayout(obj);
	}

	@Override
	protected void onDestroy()
	{
		cancelProgressBarDialog();
		super.onDestroy();
	}

	@Override
	public void onPause()
	{
		super.onPause();
		moreView.loadMoreComplete();
		cancelProgressBarDialog();
	}

	@Override
	public void onResume()
	{
		super.onResume();
		// Reloads page 1 of the current tab on every resume, including the first start.
		info_list(false, state, false, null);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onStop()
	{
		super.onStop();
		moreView.loadMoreComplete();
		cancelProgressBarDialog();
	}

	void setNewsSummaryAdapter()
	{
		// Clears the shared rows and builds a new tab-0 adapter; setNewsSummaryList must follow to
		// attach it to the list.
		classInfoVectors.clear();
		adapters = new ClassInfoAdapter(this, classInfoVectors,
				detailClickListener, rewardShareClickListener, classQunClickListener,
				signSubmitShareClickListener);
	}

	void setNewsSummaryList()
	{
		moreView.getMoreViewListView().setAdapter(adapters);
	}

	void updateLayout(Object obj)
	{
		Log.i(TAG, "updateLayout()");
		setLayoutByUserInfo();

		assembleToNewsSummaryVector(obj);
		// The empty-state text appears only when no rows remain after assembling.
		noTextView.setVisibility(classInfoVectors.size() > 0 ? View.GONE : View.VISIBLE);
		moreView.updateFootLayout();
		// Only the adapter of the selected tab is notified, since just that one is attached to the
		// list.
		if(state == 0)
			adapters.notifyDataSetChanged();
		else classInfo1Adapter.notifyDataSetChanged();
		JSONObject jo = (JSONObject)obj;
		// Set only by the list reload after login from rewardShareClickListener; it resumes the
		// share for the stored row tag.
		if(jo.optBoolean("ISFROMUSER", false))
		{
			Message mes = new Message();
			mes.what = GET_INFO_SUCCESS;
			mes.obj = jo.opt("INFOTAG");
			myHandler.sendMessage(mes);
		}
	}

	private class loadMoreListener implements LoadMoreView.OnRefreshListioner
	{
		@Override
		public void loadMore()
		{
			// Asks for the next page of the tab currently shown.
			info_list(true, state,false, null);
		}
	}
}
