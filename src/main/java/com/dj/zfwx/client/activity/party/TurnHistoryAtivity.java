/*
 * Shows a paged history list with two tabs, and lets the user share a list entry to Sina Weibo.
 * Both tabs share one vector of OfflineSummary items; the `state` field (1 or 2) picks the adapter
 * and is sent with each list request. getWantHistory fetches a page and passes the JSON reply to
 * the base class handler under code 3490, and onDataReady fills the vector from its "items" and
 * "count". Sharing goes through several steps in order: check login, fetch and cache the real name
 * and mobile, show the share dialog, authorize and bind Weibo if needed, then post the status.
 * Results reach the main thread as messages on myHandler.
 */
package com.dj.zfwx.client.activity.party;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dj.zfwx.client.activity.DianDetailActivity;
import com.dj.zfwx.client.activity.DianGroupActivity;
import com.dj.zfwx.client.activity.ParentActivity;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.face.activity.FaceTeachDetailActivity;
import com.dj.zfwx.client.bean.OfflineSummary;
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

import app.api.OfflineManager;
import app.api.TurnClassApi;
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

public class TurnHistoryAtivity extends ParentActivity implements View.OnClickListener,
		LoadMoreView.OnRefreshListioner {
	/**
	 * Tab headers; the selected one gets the selected background and white text, and setTitle
	 * makes it unclickable.
	 */
	private TextView firstTitle, secondTitle;
	private BaseAdapter adapter;
	//分页状态 默认在列表显示
	private int state = 1;

	/**
	 * True when the last request was a load-more; onDataReady then appends to the vector instead
	 * of clearing it first.
	 */
	private boolean ismore;
	private LoadMoreView moreView;
	private TurnHistoryAdapter wantadapter;
	private PartyInfoAdapter partyadapter;
	/**
	 * Backs both adapters, so clearing or refilling it changes whichever adapter is on screen.
	 * Click tags hold indices into this vector.
	 */
	private Vector<OfflineSummary> partyInfoVectors = new Vector<OfflineSummary>();

	private static final int PUSH_WEIBO_SUCCESS_FOR_SHARELEC = 1408;
	private static final int PUSH_WEIBO_ERROR = 1409;
	private static final int PUSH_WEIBO_ERROR_TIME = 1410;
	private static final int USER_SINA_BIND = 1411;
	private static final int USER_GET_REALNAME = 1412;

	/**
	 * Cached from the user detail request; while either is empty, a share tap fetches the detail
	 * again first.
	 */
	private String user_realname;
	private String user_mobile;
	/**
	 * Created on the activity's thread, so every case below runs on the UI thread even when a
	 * network callback sends the message.
	 */
	private Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case PUSH_WEIBO_SUCCESS_FOR_SHARELEC:// 微博推送成功
				onDataReadyForShareSinaSuccess();
				break;

			case PUSH_WEIBO_ERROR:// 微博推送错误
				cancelProgressBarDialog();
				showToast(R.string.lecture_talk_weibo_error);
				break;
			case USER_SINA_BIND:// 用户绑定微博访问授权
				onDataReadyForBindSina(msg.obj.toString());
				break;
			case PUSH_WEIBO_ERROR_TIME:// 推送的微博内容与之前的重复
				cancelProgressBarDialog();
				showToast(R.string.lecture_talk_weibo_error_time);
				break;
			case USER_GET_REALNAME:// 获取用户真实姓名和手机号码
				// msg.obj is the original view tag. If the server still gave no name or mobile,
				// the progress dialog is closed and nothing is shared.
				if (AndroidUtil.isEmpty(user_realname)
						|| AndroidUtil.isEmpty(user_mobile)) {
					cancelProgressBarDialog();
				} else {
					chooseAndGetUserInfo(msg.obj);
				}
				break;
			default:
				break;
			}
		}
	};

	/**
	 * The view tag is the item's index in partyInfoVectors. A bad tag, an index out of range or a
	 * non-numeric id throws, and the error is only logged, so the tap does nothing.
	 */
	private View.OnClickListener detailClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			try {
				int position = Integer.parseInt(v.getTag().toString());
				OfflineSummary info = partyInfoVectors.get(position);
				Intent intent = new Intent(TurnHistoryAtivity.this,FaceTeachDetailActivity.class);
				intent.putExtra("activityId", Integer.parseInt(info.id));
				startActivity(intent);
			} catch (Exception e) {
				Log.e("ParentActivity", "调转到资讯详情页 onClick has a error!");
			}
		}
	};

	private View.OnClickListener classQunClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			jumpToClassGroupActivity(v);
		}
	};

	/**
	 * When logged out, the login dialog gets an empty refresh callback, so the user has to tap
	 * share again after logging in.
	 */
	private View.OnClickListener rewardShareClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (MyApplication.getInstance().isLogin()) {
				chooseAndGetUserInfo(v.getTag());
			} else {
				showLoginDialog(new InterfaceForJump() {
					@Override
					public void viewRefresh() {
					}
				});
			}
		}
	};

	/**
	 * Shares only once both real name and mobile are known. Otherwise it fetches the user detail,
	 * which comes back here with the same tag once both are set. The values are kept in fields,
	 * so later taps skip the request.
	 */
	private void chooseAndGetUserInfo(Object tag) {
		int position=Integer.parseInt(tag.toString());
		OfflineSummary offlineSummary = partyInfoVectors.get(position);
		if (AndroidUtil.isEmpty(user_realname)
				|| AndroidUtil.isEmpty(user_mobile)) {
			detail(tag);
		} else {
			shareInfoFunction(offlineSummary.invite_price,offlineSummary.url,offlineSummary.invite_back_price);
		}
	}

	/**
	 * Shows the progress dialog and requests the user detail. On ret 0 it stores realname and
	 * mobile and sends USER_GET_REALNAME with the same tag, which leads back to
	 * chooseAndGetUserInfo. Transport errors and parse failures send 10001 and other ret values
	 * send 10002, both to the base class handler. A missing "ret" counts as 0.
	 */
	private void detail(final Object tag) {
		showProgressBarDialog(R.id.partyinfo_view_all_rel);
		
		String access_token = MyApplication.getInstance().getAccess_token();
		UserApi api = new UserApi();
		api.getUserDetail(access_token, new ResponseCallback() {
			@Override
			public void handleError(int statusCode) {
				Log.e("ParentActivity", "\t Error code: " + statusCode);
				TurnHistoryAtivity.this.getHandle().sendEmptyMessage(10001);
			}

			@Override
			public void handleResponse(JSONObject res) {
				int ret = res.optInt("ret", 0);
				String errmsg = res.optString("msg", "");
				setFailedMessage(ret, errmsg);

				if (ret == 0) {
					Log.i("ParentActivity", "\t start to parse jdata");
					try {
						user_realname = res.optString("realname");
						user_mobile = res.optString("mobile");
						MyApplication.getInstance().setHeadUrl(
								res.optString("image"));
						
						Message message = new Message();
						message.what = USER_GET_REALNAME;
						message.obj = tag;
						myHandler.sendMessage(message);
					} catch (Exception e) {
						e.printStackTrace();
						TurnHistoryAtivity.this.getHandle().sendEmptyMessage(10001);
					}
				} else {
					Log.i("ParentActivity", "\t jdata == null");
					TurnHistoryAtivity.this.getHandle().sendEmptyMessage(10002);
				}
			}
		}, false);
	}

	/**
	 * A signed-up user opens DianDetailActivity directly. Otherwise a notice dialog is shown
	 * first, and its confirm button opens DianGroupActivity with the same extras. Type 5 entries
	 * also get ISFROMTURN.
	 */
	private void jumpToClassGroupActivity(View v) {
		int position = Integer.parseInt(v.getTag().toString());
		final OfflineSummary newsSummary = partyInfoVectors.get(position);
		final Class c;
		if (newsSummary.signedup) {
			c = DianDetailActivity.class;
		} else {
			c = DianGroupActivity.class;
		}
		
		if (!newsSummary.signedup) {
			showSureBtnDialog("温馨提示", "您未报名该班，无法进入班群！", new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent groupIntent = new Intent(TurnHistoryAtivity.this, c);
					groupIntent.putExtra("DID", newsSummary.group_id);
					groupIntent.putExtra("DNAME", newsSummary.name);
					groupIntent.putExtra("DSTATE", 1);
					if (newsSummary.type == 5) {
						groupIntent.putExtra("ISFROMTURN", true);
					}
					TurnHistoryAtivity.this.startActivity(groupIntent);
					cancelSureBtnDialog();
				}
			});
		} else {
			Intent intent = new Intent(TurnHistoryAtivity.this, c);
			intent.putExtra("DID", newsSummary.group_id);
			intent.putExtra("DNAME", newsSummary.name);
			intent.putExtra("DSTATE", 1);
			if (newsSummary.type == 5) {
				intent.putExtra("ISFROMTURN", true);
			}
			startActivity(intent);
		}
	}

	/**
	 * Runs after the bind succeeds: it closes the bind request's progress dialog, then
	 * shareSinaWeiBo opens its own dialog for the post.
	 */
	private void onDataReadyForBindSina(final String content) {
		myHandler.post(new Runnable() {
			@Override
			public void run() {
				cancelProgressBarDialog();
				shareSinaWeiBo(content);
			}
		});
	}

	private void onDataReadyForShareSinaSuccess() {
		myHandler.post(new Runnable() {
			@Override
			public void run() {
				cancelProgressBarDialog();
				showToast(R.string.lecture_talk_weibo_success);
			}
		});
	}

	/**
	 * Called with invite_price as description and invite_back_price as money. The money fills the
	 * title and gets the red span; realname, description and mobile fill the content text, in that
	 * order. Posting through the handler moves this to the UI thread.
	 */
	private void shareInfoFunction(final String description,final String url,final int money) {
		myHandler.post(new Runnable() {
			@Override
			public void run() {
				cancelProgressBarDialog();

				SpannableString title = new SpannableString(
						String.format(getResources().getString(R.string.summary_pro_share_bonus),String.valueOf(money)));
				// The span covers fixed character offsets 23 to 27, so the formatted title must be
				// at least 27 characters long or setSpan throws.
				title.setSpan(new ForegroundColorSpan(getResources().getColor(
						R.color.color_red_party_share)), 23, 27,
						Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

				String content = String.format(getResources().getString(
						R.string.summary_pro_share_content), user_realname,description,user_mobile);

				// The content string is handed to the Weibo listener. The last listener only shows
				// the progress dialog and does nothing else.
				showShareDialog(title, content,
						url,
						0, new ShareWeiboClickListener(content), null, null,
						new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								showProgressBarDialog(R.id.partyinfo_view_all_rel);
							}
						});
			}
		});
	}

	/**
	 * Holds the share text until the user picks Weibo. It closes the share dialog, then posts
	 * directly when binding slot 0 is already bound. Otherwise it starts authorization with an
	 * AuthListener that carries the same text.
	 */
	private class ShareWeiboClickListener implements View.OnClickListener {
		private String content;

		public ShareWeiboClickListener(String content) {
			this.content = content;
		}

		public void onClick(View v) {
			cancelShareDialog();
			boolean isSinaBinded = MyApplication.getInstance().getLoginBinded(
					0);
			if (!isSinaBinded) {
				WeiboAuth mAuth = new WeiboAuth(TurnHistoryAtivity.this,
						"YOUR_SINA_APP_KEY",
						"https://api.weibo.com/oauth2/default.html", "");
				mAuth.anthorize(new AuthListener(content));
			} else {
				shareSinaWeiBo(content);
			}
		}
	}

	/**
	 * Posts only when a bound token exists in slot 0. The reply is turned into a handler message:
	 * onComplete sends the success code, and an I/O failure sends the generic error.
	 * onComplete4binary is never used for this text post.
	 */
	private void shareSinaWeiBo(final String content) {
		
		showProgressBarDialog(R.id.partyinfo_view_all_rel);
		
		String access_token = MyApplication.getInstance().getLoginBindToken(0);
		if (access_token != null) {
			Oauth2AccessToken accessToken = new Oauth2AccessToken(access_token,
					null);
			StatusesAPI mStatusesAPI = new StatusesAPI(accessToken);

			mStatusesAPI.update(content, "0.0", "0.0", new RequestListener() {
				@Override
				public void onComplete(String response) {
					Message msg = new Message();
					msg.what = PUSH_WEIBO_SUCCESS_FOR_SHARELEC;
					msg.obj = content;
					myHandler.sendMessage(msg);
				}

				@Override
				public void onError(WeiboException exception) {
					// The exception message is parsed as JSON. When it doesn't parse, json stays
					// null and the generic error is reported.
					JSONObject json = null;
					try {
						json = new JSONObject(exception.getMessage());

					} catch (JSONException e) {
						e.printStackTrace();
					}
					// Only error_code 20019 maps to the duplicate-content toast; any other code,
					// or a missing one (-1), gives the generic error.
					if (json != null
							&& json.optInt("error_code", -1) == 20019) {
						myHandler.sendEmptyMessage(PUSH_WEIBO_ERROR_TIME);
					} else {
						myHandler.sendEmptyMessage(PUSH_WEIBO_ERROR);
					}
				}

				@Override
				public void onIOException(IOException e) {
					myHandler.sendEmptyMessage(PUSH_WEIBO_ERROR);
				}

				@Override
				public void onComplete4binary(
						ByteArrayOutputStream responseOS) {
				}
			});
		}
	}

	/**
	 * Receives the result of Weibo authorization. A valid session is saved locally under binding
	 * slot 0, then bound on the server through user_bind. An invalid session or an SDK exception
	 * shows the network-lost toast. Cancelling does nothing, so any progress state is left as it
	 * is.
	 */
	class AuthListener implements WeiboAuthListener {
		private String content;

		public AuthListener(String content) {
			this.content = content;
		}

		@Override
		public void onComplete(Bundle values) {
			Oauth2AccessToken accessToken = Oauth2AccessToken
					.parseAccessToken(values);
			if (accessToken.isSessionValid()) {
				// 保存Token、Expires_in、uid
				SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
				// The expiry is stored as the 14-digit number made from its yyyyMMddHHmmss digits,
				// not as epoch milliseconds.
				String date = format.format(new Date(accessToken
						.getExpiresTime()));
				MyApplication.getInstance().setLoginBind(accessToken.getToken(),
						Long.parseLong(date), accessToken.getUid(), 0);

				user_bind(content);
			} else {
				showToast(R.string.network_lost);
			}
		}

		@Override
		public void onWeiboException(WeiboException e) {
			showToast(R.string.network_lost);
		}

		@Override
		public void onCancel() {
		}
	}

	/**
	 * Tells the server about the Sina binding. On ret 0, USER_SINA_BIND carries the share text on
	 * to onDataReadyForBindSina. A null reply returns without closing the progress dialog. Errors
	 * send 10001 or 10002 to the base class handler, as in detail.
	 */
	private void user_bind(final String content) {
		showProgressBarDialog(R.id.partyinfo_view_all_rel);

		String access_token = MyApplication.getInstance().getAccess_token();
		UserApi api = new UserApi();
		api.bindUser(access_token, "sina", new ResponseCallback() {
			@Override
			public void handleError(int statusCode) {
				Log.e("ParentActivity", "\t Error code: " + statusCode);
				getHandle().sendEmptyMessage(10001);
			}

			@Override
			public void handleResponse(JSONObject res) {
				if (res == null) {
					return;
				}
				int ret = res.optInt("ret", 0);
				String errmsg = res.optString("msg", "");
				setFailedMessage(ret, errmsg);

				if (ret == 0) {
					Log.i("ParentActivity", "\t start to parse jdata");
					try {
						Message message = new Message();
						message.what = USER_SINA_BIND;
						message.obj = content;
						myHandler.sendMessage(message);
					} catch (Exception e) {
						e.printStackTrace();
						getHandle().sendEmptyMessage(10001);
					}
				} else {
					Log.i("ParentActivity", "\t jdata == null");
					getHandle().sendEmptyMessage(10002);
				}
			}
		}, false);
	}
	
	/**
	 * A refresh (loadMore false) asks for page 0, resets the footer with setMore(1, 1) and shows
	 * the progress dialog. A load-more asks for the next page that moreView reports and shows no
	 * dialog. The current `state` goes with the request, so the server answers for the selected
	 * tab.
	 */
	public void getWantHistory(boolean loadMore) {
		this.ismore = loadMore;

		int pageindex = 0;
		if (moreView != null && loadMore) {
			pageindex = moreView.getAlreadyNextPage();
		} else {
			moreView.setMore(1, 1);
		}

		if (!loadMore) {
			showProgressBarDialog(R.id.turn_history);
		} 

		String access_token = MyApplication.getInstance().getAccess_token();
		TurnClassApi api = new TurnClassApi();
		api.getHistoryList(access_token, pageindex, new ResponseCallback() {
			@Override
			public void handleError(int statusCode) {
				Log.e("ParentActivity", "\t Error code: " + statusCode);
				TurnHistoryAtivity.this.getHandle().sendEmptyMessage(10001);
			}

			@Override
			public void handleResponse(JSONObject res) {
				int ret = res.optInt("ret", 0);
				String errmsg = res.optString("msg", "");
				setFailedMessage(ret, errmsg);

				if (ret == 0) {
					Log.i("ParentActivity", "\t start to parse jdata");
					try {
						Message message = new Message();
						// 3490 is the code under which the base class handler receives the list
						// reply; onDataReady parses it.
						message.what = 3490;
						message.obj = res;
						TurnHistoryAtivity.this.getHandle().sendMessage(message);
					} catch (Exception e) {
						e.printStackTrace();
						TurnHistoryAtivity.this.getHandle().sendEmptyMessage(10001);
					}
				} else {
					Log.i("ParentActivity", "\t jdata == null");
					TurnHistoryAtivity.this.getHandle().sendEmptyMessage(10002);
				}
			}
		}, state);
	}

	public void initui() {
		setTopBar();
		backBtn.setVisibility(View.VISIBLE);
		titleTextView.setVisibility(View.VISIBLE);
		titleTextView.setText(getResources().getString(R.string.turn_history));

		firstTitle = (TextView) findViewById(R.id.turn_history_want);
		secondTitle = (TextView) findViewById(R.id.turn_history_in);

		firstTitle.setOnClickListener(this);
		secondTitle.setOnClickListener(this);

		moreView = (LoadMoreView) findViewById(R.id.turn_history_loadmore);
		moreView.setRefreshListioner(this);

		// Both adapters wrap the same vector. The want adapter is installed first to match the
		// default state 1.
		wantadapter = new TurnHistoryAdapter(this, partyInfoVectors);
		
		partyadapter = new PartyInfoAdapter(this, partyInfoVectors,
				detailClickListener,
				rewardShareClickListener, classQunClickListener,null);

		moreView.getMoreViewListView().setAdapter(wantadapter);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initui must come before setTitle and getWantHistory, because both use the views and
		// moreView that initui looks up.
		setContentView(R.layout.activity_turn_history);
		initui();
		AndroidUtil.setStatusBar(this);
		setTitle();
		OfflineManager.setPreApi(true);
		getWantHistory(false);
	}

	/**
	 * Parses "items" into OfflineSummary objects and skips null entries. A refresh clears the
	 * vector first. An empty page marks the footer as setMore(1, 1). A non-empty page passes the
	 * server "count" and the current page number to setMore. Any parse exception is only printed,
	 * leaving the list as it was.
	 */
	@Override
	public void onDataReady(Object obj) {
		LoadMoreView tmpMoreView = moreView;
		try {
			JSONObject totalobj = (JSONObject) obj;
			if (totalobj == null) {
				return;
			}

			JSONArray listarray = new JSONArray(totalobj.optString("items"));

			if (!ismore) {
				partyInfoVectors.clear();
			}

			int len = listarray.length();
			if (len <= 0) {
				tmpMoreView.setMore(1, 1);
			} else {

				for (int i = 0; i < len; i++) {
					JSONObject itemObj = listarray.optJSONObject(i);
					if (itemObj != null) {
						OfflineSummary ol = new OfflineSummary(itemObj);
						partyInfoVectors.add(ol);
					}
				}
				if (tmpMoreView != null) {
					int totalCount = totalobj.optInt("count", 0);

					tmpMoreView.setMore(totalCount,
							tmpMoreView.getCurPageNo());
				}
			}

			moreView.updateFootLayout();
			// The adapter to notify follows the current tab, since the list view was switched to
			// that adapter on the tab click.
			adapter = state == 1 ? wantadapter : partyadapter;
			adapter.notifyDataSetChanged();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void loadMore() {
		getWantHistory(true);
	}

	/**
	 * Clears the shared vector before switching, so the new tab's adapter never shows the old
	 * tab's items while its first page loads. setTitle makes the active tab unclickable, so
	 * tapping the tab already shown fires nothing.
	 */
	@Override
	public void onClick(View v) {
		partyInfoVectors.clear();

		int viewId = v.getId();
		switch (viewId) {
		case R.id.turn_history_want: {
			state = 1;
			setTitle();
			moreView.getMoreViewListView().setAdapter(wantadapter);
			getWantHistory(false);
		}
			break;
		case R.id.turn_history_in: {
			state = 2;
			setTitle();
			moreView.getMoreViewListView().setAdapter(partyadapter);
			getWantHistory(false);
		}
			break;

		default:
			break;
		}
	}

	/**
	 * State 1 highlights the left tab and state 2 the right one. Any other value leaves both
	 * unselected and clickable.
	 */
	public void setTitle() {
		firstTitle.setBackgroundResource(state == 1 ? R.drawable.study_top_left_selected
				: R.drawable.study_top_left_normal);
		secondTitle.setBackgroundResource(state == 2 ? R.drawable.study_top_right_selected
				: R.drawable.study_top_right_normal);

		firstTitle.setTextColor(state == 1 ? getResources().getColor(
				R.color.color_pure_white) : getResources().getColor(
				R.color.color_blue_selectactivity_lecture));
		secondTitle.setTextColor(state == 2 ? getResources().getColor(
				R.color.color_pure_white) : getResources().getColor(
				R.color.color_blue_selectactivity_lecture));

		firstTitle.setClickable(state == 1 ? false : true);
		secondTitle.setClickable(state == 2 ? false : true);
	
	}


	/**
	 * Resets the OfflineManager pre-API flag while the screen is hidden; onResume and onCreate set
	 * it again.
	 */
	@Override
	public void onPause() {
		super.onPause();
		OfflineManager.resetPreApi();
	}

	@Override
	public void onResume() {
		super.onResume();
		OfflineManager.setPreApi(true);
	}
}
