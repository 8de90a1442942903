/*
 * Shows a paged list of offline activities for the tab the user picks, and lets the user open an
 * activity's detail, share a reward invitation or enter its class group. Each list request goes
 * through OfflineManager.listInfo; the response is handed to the parent activity's handler, and
 * onDataReady passes it to updateLayout, which fills partyInfoVectors, the vector the
 * PartyInfoAdapter wraps. The fields state, isMore, partyInfoVectors and the cached user name and
 * mobile are shared by the tab listener, the paging code and the share flow. Network callbacks
 * post message codes to myHandler so that dialogs and toasts change on the handler's thread.
 * Sharing runs as a chain: fetch user details, show the share dialog, then bind Sina Weibo if
 * needed and post the status.
 */
package com.dj.zfwx.client.activity.face.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dj.zfwx.client.activity.DianDetailActivity;
import com.dj.zfwx.client.activity.DianGroupActivity;
import com.dj.zfwx.client.activity.ParentActivity;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.UserInfoActivity;
import com.dj.zfwx.client.activity.live_new.LiveMainActivity;
import com.dj.zfwx.client.activity.party.PartyInfoAdapter;
import com.dj.zfwx.client.activity.party.PartyOrderActivity;
import com.dj.zfwx.client.activity.party.PartyTicketActivity;
import com.dj.zfwx.client.activity.party.TurnClassActivity;
import com.dj.zfwx.client.activity.robot.RobotJump;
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

/**
 * HandlerLeak is silenced because myHandler is an anonymous inner Handler that keeps a reference
 * to this activity.
 */
@SuppressLint("HandlerLeak")
public class PartyInfoActivity extends ParentActivity {
	private static final String TAG = "SignInfoActivity";
	/**
	 * Codes 1408 to 1413 are handled only by myHandler; the other numeric codes in this class go
	 * to the parent's handler from getHandle().
	 */
	private static final int USER_SINA_BIND = 1411; // 绑定新浪微博完成
	private static final int PUSH_WEIBO_SUCCESS_FOR_SHARELEC = 1408; // 分享讲座活动成功
	private static final int PUSH_WEIBO_ERROR = 1409; // 分享微博失败
	private static final int PUSH_WEIBO_ERROR_TIME = 1410; // 发送跟前一次一样的数微博
	private static final int USER_GET_REALNAME = 1412; // 获取用户姓名手机号码
	private static final int GET_INFO_SUCCESS = 1413; // 获取活动列表成功
	private LinearLayout bomInfoLayout;
	private LoadMoreView moreView;
	/**
	 * Click listeners parse a view's tag as an int and use it as an index into this vector, so the
	 * tags must match the current contents.
	 */
	private Vector<OfflineSummary> partyInfoVectors = new Vector<OfflineSummary>();
	private PartyInfoAdapter adapters;
	/**
	 * Written by info_list and read by assembleToNewsSummaryVector: true appends the new page,
	 * false replaces the list.
	 */
	private boolean isMore = false;
	private int user_info_id = 0; // 0 user 1 seller
	private int state = 2; // 0论坛 1直播 2政务 3微课 4全部
	/**
	 * Filled by detail(); once both are non-empty, chooseAndGetUserInfo opens the share dialog
	 * without another request.
	 */
	private String user_realname, user_mobile;
	private TextView noTextView;
	private TextView leftView, midView, rightView, weikeView, luntanTextView;
	private Button turnBtn;
	private Button liveBtn;

	/**
	 * Created on the activity's thread, so every message and Runnable below runs there and may
	 * touch views.
	 */
	private Handler myHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case PUSH_WEIBO_SUCCESS_FOR_SHARELEC:
				onDataReadyForShareSinaSuccess();
				break;
			case USER_SINA_BIND:
				onDataReadyForBindSina(msg.obj.toString());
				break;
			case PUSH_WEIBO_ERROR:
				cancelProgressBarDialog();
				showToast(R.string.lecture_talk_weibo_error);
				break;
			case PUSH_WEIBO_ERROR_TIME:
				cancelProgressBarDialog();
				showToast(R.string.lecture_talk_weibo_error_time);
				break;
			case USER_GET_REALNAME:
				// detail() has just stored the server values; if either is still empty, only the
				// dialog is closed, which stops chooseAndGetUserInfo from calling detail() again
				// in a loop.
				if (AndroidUtil.isEmpty(user_realname) || AndroidUtil.isEmpty(user_mobile)) {
					cancelProgressBarDialog();
				} else {
					chooseAndGetUserInfo(msg.obj);
				}
				break;
			// Sent by updateLayout when a list reload was started after a login, so the pending
			// share resumes with the row index in msg.obj.
			case GET_INFO_SUCCESS:
				chooseAndGetUserInfo(msg.obj);
				break;
			}
		}
	};

	@Override
	public void onDataReady(Object data) {
		// The data is expected to be the JSONObject built in info_list's success callback.
		updateLayout(data);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_partyinfonew);
		initUI();
		AndroidUtil.setStatusBar(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloads page 1 each time the screen becomes visible, so changes made on screens opened
		// from here appear on return.
		info_list(false, state, false, null);
	}

	@Override
	public void onPause() {
		super.onPause();
		moreView.loadMoreComplete();
		// The bottom menu is hidden here, so it is closed when the user comes back.
		bomInfoLayout.setVisibility(View.GONE);
		cancelProgressBarDialog();
	}

	@Override
	protected void onStop() {
		super.onStop();
		moreView.loadMoreComplete();
		cancelProgressBarDialog();
	}

	@Override
	protected void onDestroy() {
		cancelProgressBarDialog();
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		// When the screen was opened from the robot flow, the home screen is started first and the
		// normal back handling still finishes this activity.
		Boolean FROM_ROBOT = getIntent().getBooleanExtra("FROM_ROBOT", false);
		if (FROM_ROBOT) {
			RobotJump.backToHome(this);
		}
		super.onBackPressed();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	void initUI() {
		setTopBar();
		// The back button and the title both behave like onBackPressed, including the robot-flow
		// return to home.
		backBtn.setVisibility(View.VISIBLE);
		backBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Boolean FROM_ROBOT = getIntent().getBooleanExtra("FROM_ROBOT", false);
				if (FROM_ROBOT) {
					RobotJump.backToHome(PartyInfoActivity.this);
				}
				PartyInfoActivity.this.finish();
			}
		});
		titleTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Boolean FROM_ROBOT = getIntent().getBooleanExtra("FROM_ROBOT", false);
				if (FROM_ROBOT) {
					RobotJump.backToHome(PartyInfoActivity.this);
				}
				PartyInfoActivity.this.finish();
			}
		});
		// 0论坛1直播2政务3微课4全部
		leftView = (TextView) findViewById(R.id.partyinfo_top_rel_left);
		weikeView = (TextView) findViewById(R.id.partyinfo_top_rel_weike);
		midView = (TextView) findViewById(R.id.partyinfo_top_rel_mid);
		luntanTextView = (TextView) findViewById(R.id.partyinfo_top_rel_luntan);
		rightView = (TextView) findViewById(R.id.partyinfo_top_rel_right);
		noTextView = (TextView) findViewById(R.id.partyinfo_nocontent_txt);
		bomInfoLayout = (LinearLayout) findViewById(R.id.partyinfo_bom_set_lin);
		moreView = (LoadMoreView) findViewById(R.id.partyinfo_loadMoreView);
		moreView.setRefreshListioner(new loadMoreListener());
		turnBtn = (Button) findViewById(R.id.partyinfo_bom_lin_btn);
		turnBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(PartyInfoActivity.this, TurnClassActivity.class);
				PartyInfoActivity.this.startActivity(intent);
			}
		});

		liveBtn = (Button) findViewById(R.id.live);
		liveBtn.setVisibility(View.GONE);
		liveBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(PartyInfoActivity.this, LiveMainActivity.class);
				PartyInfoActivity.this.startActivity(intent);
			}
		});
		MyApplication.getInstance().getGrayReleaseAllList();
		MyApplication.getInstance().getGrayReleasePartList();
		if (MyApplication.getInstance().getGroupChoose() == 0) {
			if (AndroidUtil.isGray("90003")) {
				liveBtn.setVisibility(View.VISIBLE);
			}
		} else {
			liveBtn.setVisibility(View.GONE);
		}
		liveBtn.setVisibility(View.GONE);
		// Each tab carries its state value as a tag (left 2, weike 3, mid 1, luntan 0, right 4),
		// and topTabClickListener reads the tag back to pick the list type.
		leftView.setTag(2);
		weikeView.setTag(3);
		midView.setTag(1);
		luntanTextView.setTag(0);
		rightView.setTag(4);
		leftView.setOnClickListener(topTabClickListener);
		weikeView.setOnClickListener(topTabClickListener);
		midView.setOnClickListener(topTabClickListener);
		luntanTextView.setOnClickListener(topTabClickListener);
		rightView.setOnClickListener(topTabClickListener);
		// The adapter must be built before setNewsSummaryList attaches it to the list view, and
		// onResume's first load relies on both.
		setBomInfoAndClickListener();
		setLayoutByUserInfo();
		setNewsSummaryAdapter();
		setNewsSummaryList();
	}

	private void setBomInfoAndClickListener() {
		((ImageView) findViewById(R.id.partyinfo_bom_lin_img_more))
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// The "more" image toggles the bottom menu; each menu entry hides it again
						// before acting.
						bomInfoLayout.setVisibility(bomInfoLayout.getVisibility() == View.VISIBLE ? View.GONE
								: View.VISIBLE);
					}
				});
		((LinearLayout) findViewById(R.id.partyinfo_bom_set_order))
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						bomInfoLayout.setVisibility(View.GONE);
						// Every entry that needs a login opens its screen straight away when
						// logged in; otherwise the same screen is opened from the login dialog's
						// callback once login succeeds.
						if (MyApplication.getInstance().isLogin()) {
							Intent intent = new Intent(PartyInfoActivity.this, PartyOrderActivity.class);
							startActivity(intent);
						} else {
							showLoginDialog(new InterfaceForJump() {
								@Override
								public void viewRefresh() {
									Intent intent = new Intent(PartyInfoActivity.this, PartyOrderActivity.class);
									startActivity(intent);
								}
							});
						}
					}
				});
		((LinearLayout) findViewById(R.id.partyinfo_bom_set_ticket))
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						bomInfoLayout.setVisibility(View.GONE);
						if (MyApplication.getInstance().isLogin()) {
							Intent intent = new Intent(PartyInfoActivity.this, PartyTicketActivity.class);
							startActivity(intent);
						} else {
							showLoginDialog(new InterfaceForJump() {
								@Override
								public void viewRefresh() {
									Intent intent = new Intent(PartyInfoActivity.this, PartyTicketActivity.class);
									startActivity(intent);
								}
							});
						}
					}
				});
		((LinearLayout) findViewById(R.id.partyinfo_bom_set_group))
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						bomInfoLayout.setVisibility(View.GONE);
						if (MyApplication.getInstance().isLogin()) {
							Intent intent = new Intent(PartyInfoActivity.this, DianGroupActivity.class);
							startActivity(intent);
						} else {
							showLoginDialog(new InterfaceForJump() {
								@Override
								public void viewRefresh() {
									Intent intent = new Intent(PartyInfoActivity.this, DianGroupActivity.class);
									startActivity(intent);
								}
							});
						}
					}
				});
		((LinearLayout) findViewById(R.id.partyinfo_bom_set_history))
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// The history entry only closes the menu.
						bomInfoLayout.setVisibility(View.GONE);
					}
				});
		((LinearLayout) findViewById(R.id.partyinfo_bom_set_user))
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						bomInfoLayout.setVisibility(View.GONE);
						if (MyApplication.getInstance().isLogin()) {
							Intent intent = new Intent(PartyInfoActivity.this, UserInfoActivity.class);
							startActivity(intent);
						} else {
							showLoginDialog(new InterfaceForJump() {
								@Override
								public void viewRefresh() {
									Intent intent = new Intent(PartyInfoActivity.this, UserInfoActivity.class);
									startActivity(intent);
								}
							});
						}
					}
				});
	}

	private void setLayoutByUserInfo() {
		LinearLayout linearLayout = (LinearLayout) findViewById(R.id.partyinfo_bom_lin_view);
		RelativeLayout searchLayout = (RelativeLayout) findViewById(R.id.top_bar_search_btn_rel);
		String userRole = MyApplication.getInstance().getRole();
		// Only the exact role string "ROLE_SALESMAN" counts as seller; a null role or any other
		// value gives 0.
		user_info_id = userRole != null && userRole.equals("ROLE_SALESMAN") ? 1 : 0;
		// A seller who is not logged in gets the normal user layout.
		if (user_info_id == 1 && MyApplication.getInstance().isLogin()) {
			// Seller layout: seller title and right-hand text shown, search area and bottom bar
			// hidden.
			setMidTitles(R.string.signInfo_title_seller);
			TextView txView = (TextView) findViewById(R.id.top_bar_right_send_txt);
			txView.setText(R.string.signInfo_top_right_seller);
			searchLayout.setVisibility(View.GONE);
			linearLayout.setVisibility(View.GONE);
			txView.setVisibility(View.VISIBLE);
		} else {
			setMidTitles(R.string.signInfo_title);
			ImageView searchImg = (ImageView) findViewById(R.id.top_bar_btn_search_img);
			ImageView setImg = (ImageView) findViewById(R.id.top_bar_btn_set_img);
			// User layout: the search container stays visible while both of its icons are hidden,
			// and the bottom bar is shown.
			searchLayout.setVisibility(View.VISIBLE);
			searchImg.setVisibility(View.GONE);
			setImg.setVisibility(View.GONE);
			linearLayout.setVisibility(View.VISIBLE);
			RelativeLayout.LayoutParams parms = (RelativeLayout.LayoutParams) searchImg.getLayoutParams();
			// 10 dp is turned into pixels for the current screen density before it is used as the
			// right margin.
			parms.setMargins(0, 0, AndroidUtil.dip2px(this, 10.0f), 0);
			searchImg.setLayoutParams(parms);
		}
	}

	/**
	 * Invoked by LoadMoreView when the user asks for more; it requests the next page of the
	 * current tab and appends it.
	 */
	private class loadMoreListener implements LoadMoreView.OnRefreshListioner {
		@Override
		public void loadMore() {
			info_list(true, state, false, null);
		}
	}

	void setNewsSummaryAdapter() {
		// The adapter wraps this same vector, so rows added later appear after
		// notifyDataSetChanged without a new adapter.
		partyInfoVectors.clear();
		adapters = new PartyInfoAdapter(this, partyInfoVectors, detailClickListener, rewardShareClickListener,
				classQunClickListener, signSubmitShareClickListener);
	}

	void setNewsSummaryList() {
		moreView.getMoreViewListView().setAdapter(adapters);
	}

	/**
	 * On a tab switch the list is emptied and a new adapter is attached before page 1 of the new
	 * state is requested.
	 */
	void changeTab() {
		setNewsSummaryAdapter();
		setNewsSummaryList();
		info_list(false, state, false, null);
	}

	void updateLayout(Object objData) {
		Log.i("SignInfoActivity", "updateLayout()");
		// The role layout is applied again on each response, so a login or role change made
		// meanwhile is shown.
		setLayoutByUserInfo();
		assembleToNewsSummaryVector(objData);
		// The empty-content text is shown only when the list has no rows after merging, for
		// example when the first page returns no items.
		noTextView.setVisibility((partyInfoVectors.size() <= 0 ? View.VISIBLE
				: View.GONE));
		moreView.updateFootLayout();
		adapters.notifyDataSetChanged();
		JSONObject o = (JSONObject) objData;
		// ISFROMUSER and INFOTAG were added to the response by info_list; they are set only on the
		// reload that follows a login from the reward share button.
		boolean jumpFormuser = o.optBoolean("ISFROMUSER", false);
		if (jumpFormuser) {
			Message msg = new Message();
			msg.what = GET_INFO_SUCCESS;
			msg.obj = o.opt("INFOTAG");
			myHandler.sendMessage(msg);
		}
	}

	public void assembleToNewsSummaryVector(Object jdata) {
		// Local aliases of the shared fields; the vector is changed in place, so the adapter sees
		// the changes.
		LoadMoreView moreView2 = moreView;
		Vector<OfflineSummary> newsSummaryVectors2 = partyInfoVectors;
		try {
			JSONObject object = (JSONObject) jdata;
			if (object == null)
				return;
			// The items array is read as a string and parsed again; any parse or cast failure is
			// caught below and leaves the list as it was.
			JSONArray jsonArray = new JSONArray(object.optString("items"));
			// A first-page load (isMore false) replaces the old rows; a load-more keeps them and
			// appends.
			if (!isMore)
				newsSummaryVectors2.clear();
			int length = jsonArray.length();
			JSONObject obj = null;
			if (length > 0) {
				for (int i = 0; i < length; i++) {
					obj = jsonArray.optJSONObject(i);
					// Null entries in the array are skipped, so row indexes follow only the items
					// that were added.
					if (obj != null) {
						newsSummaryVectors2.add(new OfflineSummary(obj));
					}
				}
				if (moreView2 != null) {
					// The server's total count and the current page let LoadMoreView decide
					// whether to offer another page; a missing count is passed as 0.
					moreView2.setMore(object.optInt("count", 0), moreView2.getCurPageNo());
				}
			} else {
				// An empty page is reported as page 1 of 1, which ends paging for this tab.
				moreView2.setMore(1, 1);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Loads one page for the given state; isFromUser and tag are carried through the response so
	 * updateLayout can resume a share after login.
	 */
	void info_list(boolean isMore, int state, final boolean isFromUser, final Object tag) {
		this.isMore = isMore;
		int nextPageNo;
		// Load-more asks LoadMoreView for the next page number; any other call restarts paging at
		// page 1.
		if (moreView != null && isMore) {
			nextPageNo = moreView.getAlreadyNextPage();
		} else {
			moreView.setMore(1, 1);
			nextPageNo = 1;
		}
		// The blocking progress dialog is shown only for first-page loads; load-more relies on the
		// list footer instead.
		if (!isMore)
			showProgressBarDialog(R.id.partyinfo_view_all_rel);
		String access_token = MyApplication.getInstance().getAccess_token();
		OfflineManager offlineManager = new OfflineManager();
		// State 4 (all) is sent as type -3, and the other states are passed through unchanged; for
		// example, the weike tab sends 3.
		int type = state == 4 ? -3 : state;
		offlineManager.listInfo(type, MyApplication.getInstance().getGroupChoose(), nextPageNo, access_token,
				new ResponseCallback() {
					@Override
					public void handleError(int errorCode) {
						Log.e(TAG, "\t Error code: " + errorCode);
						getHandle().sendEmptyMessage(10001);
					}

					@Override
					public void handleResponse(JSONObject jdata) {
						// A response without "ret" is treated as 0, which is the success path.
						int retCode = jdata.optInt("ret", 0);
						String msgString = jdata.optString("msg", "");
						setFailedMessage(retCode, msgString);
						if (retCode == 0) {
							Log.i(TAG, "\t start to parse jdata");
							try {
								// The flag and row index are written into the response itself, so
								// they reach updateLayout along with the data.
								jdata.put("ISFROMUSER", isFromUser);
								jdata.put("INFOTAG", tag);
								Message msg = new Message();
								msg.obj = jdata;
								msg.what = 3490;
								getHandle().sendMessage(msg);
							} catch (Exception e) {
								e.printStackTrace();
								getHandle().sendEmptyMessage(10001);
							}
						} else {
							Log.i(TAG, "\t jdata == null");
							getHandle().sendEmptyMessage(10002);
						}
					}
				}, false);
	}

	// 0论坛1直播2政务3微课4全部
	private View.OnClickListener topTabClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			// The tag set in initUI is read back as the new state; tapping the tab that is already
			// selected does nothing.
			int tag = Integer.valueOf(view.getTag().toString());
			if (tag != state) {
				state = tag;
				// Resetting isMore before changeTab makes the next response replace the list
				// rather than append to it.
				isMore = false;
				moreView.loadMoreComplete();
				noTextView.setVisibility(View.GONE);
				// Exactly one tab gets a selected background and white text, the one whose tag
				// equals state; the others return to their normal look.
				leftView.setBackgroundResource(state == 2 ? R.drawable.study_top_left_selected
						: R.drawable.study_top_left_normal);
				weikeView.setBackgroundResource(state == 3 ? R.drawable.study_top_mid_selected
						: R.drawable.study_top_mid_weike_normal);
				midView.setBackgroundResource(state == 1 ? R.drawable.study_top_mid_selected
						: R.drawable.study_top_mid_weike_normal);
				luntanTextView.setBackgroundResource(state == 0 ? R.drawable.study_top_mid_selected
						: R.drawable.study_top_mid_normal);
				rightView.setBackgroundResource(state == 4 ? R.drawable.study_top_right_selected
						: R.drawable.study_top_right_normal);
				leftView.setTextColor(state == 2 ? getResources().getColor(R.color.color_pure_white)
						: getResources().getColor(R.color.color_blue_selectactivity_lecture));
				weikeView.setTextColor(state == 3 ? getResources().getColor(R.color.color_pure_white)
						: getResources().getColor(R.color.color_blue_selectactivity_lecture));
				midView.setTextColor(state == 1 ? getResources().getColor(R.color.color_pure_white)
						: getResources().getColor(R.color.color_blue_selectactivity_lecture));
				luntanTextView.setTextColor(state == 0 ? getResources().getColor(R.color.color_pure_white)
						: getResources().getColor(R.color.color_blue_selectactivity_lecture));
				rightView.setTextColor(state == 4 ? getResources().getColor(R.color.color_pure_white)
						: getResources().getColor(R.color.color_blue_selectactivity_lecture));
				changeTab();
			}
		}
	};
	private View.OnClickListener signSubmitShareClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			try {
				// The tag is the row index; a bad tag, an out-of-range index or a non-numeric id
				// is caught and only logged, and nothing is opened.
				int currentListIndex = Integer.parseInt(view.getTag().toString());
				OfflineSummary offlineSummary = partyInfoVectors.get(currentListIndex);
				Intent intent = new Intent(PartyInfoActivity.this, FaceTeachDetailActivity.class);
				intent.putExtra("activityId", Integer.parseInt(offlineSummary.id));
				PartyInfoActivity.this.startActivity(intent);
			} catch (Exception e) {
				Log.e(TAG, "调转到有奖邀请页 onClick has a error!");
			}
		}

	};
	private View.OnClickListener detailClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			try {
				// Same lookup as the sign-up listener: the row's id is parsed to an int and passed
				// as activityId.
				int currentListIndex = Integer.parseInt(view.getTag().toString());
				OfflineSummary offlineSummary = partyInfoVectors.get(currentListIndex);
				Intent intent = new Intent(PartyInfoActivity.this, FaceTeachDetailActivity.class);
				intent.putExtra("activityId", Integer.parseInt(offlineSummary.id));

				PartyInfoActivity.this.startActivity(intent);
			} catch (Exception e) {
				Log.e(TAG, "调转到资讯详情页 onClick has a error!");

			}

		}
	};

	/**
	 * Receives the Weibo authorization result and keeps the text to post, so posting can continue
	 * after binding.
	 */
	class AuthListener implements WeiboAuthListener {
		private String content;

		public AuthListener(String content) {
			this.content = content;
		}

		@Override
		public void onComplete(Bundle values) {
			Oauth2AccessToken accessToken = Oauth2AccessToken.parseAccessToken(values);
			if (accessToken.isSessionValid()) {
				// The expiry time is written as yyyyMMddHHmmss digits and parsed to a long, which
				// gives a 14-digit number that sorts in time order.
				String date = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(accessToken.getExpiresTime()));
				MyApplication.getInstance().setLoginBind(accessToken.getToken(), Long.parseLong(date),
						accessToken.getUid(), 0);
				// The token is stored locally first, and then the binding is registered with the
				// server, which leads on to the post.
				user_bind(content);
			} else {
				// An invalid session and an SDK error both show the network-lost toast; a cancel
				// does nothing.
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
	 * Holds the share text for the Weibo button in the share dialog.
	 */
	private class ShareWeiboClickListener implements View.OnClickListener {

		private String content;

		public ShareWeiboClickListener(String content) {
			this.content = content;
		}

		@Override
		public void onClick(View view) {
			cancelShareDialog();
			// Bind slot 0 is the slot this class reads and writes for its Weibo token; without a
			// binding, the post is made only after authorization succeeds.
			if (!MyApplication.getInstance().getLoginBinded(0)) {
				WeiboAuth mWeiboAuth = new WeiboAuth(PartyInfoActivity.this, "YOUR_WEIBO_APP_KEY",
						"https://api.weibo.com/oauth2/default.html", "");
				mWeiboAuth.anthorize(new AuthListener(content));
			} else {
				shareSinaWeiBo(content);
			}
		}
	}

	private void onDataReadyForBindSina(final String content) {
		// Runs as a posted Runnable, so the dialog closes and the post starts on a later pass of
		// the handler's loop.
		myHandler.post(new Runnable() {
			@Override
			public void run() {
				cancelProgressBarDialog();
				shareSinaWeiBo(content);
			}
		});
	}

	private void user_bind(final String content) {
		// The dialog stays up through binding and posting; it is closed in onDataReadyForBindSina
		// or in the share handlers.
		showProgressBarDialog(R.id.partyinfo_view_all_rel);
		String access_token = MyApplication.getInstance().getAccess_token();
		UserApi userApi = new UserApi();
		userApi.bindUser(access_token, "sina", new ResponseCallback() {
			@Override
			public void handleError(int errorCode) {
				Log.e(TAG, "\t Error code: " + errorCode);
				getHandle().sendEmptyMessage(10001);
			}

			@Override
			public void handleResponse(JSONObject jdata) {
				// A null response returns at once, with no message and no dialog cancel.
				if (jdata == null) {
					return;
				}
				int retCode = jdata.optInt("ret", 0);
				String msgString = jdata.optString("msg", "");
				setFailedMessage(retCode, msgString);
				if (retCode == 0) {
					Log.i(TAG, "\t start to parse jdata");
					try {
						Message msg = new Message();
						msg.what = USER_SINA_BIND;
						// The share text travels in msg.obj and is read back with toString in the
						// handler.
						msg.obj = content;
						myHandler.sendMessage(msg);
					} catch (Exception e) {
						e.printStackTrace();
						getHandle().sendEmptyMessage(10001);
					}
				} else {
					Log.i(TAG, "\t jdata == null");
					getHandle().sendEmptyMessage(10002);
				}
			}
		}, false);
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
	 * Posts the share text as a status with the token from bind slot 0, showing the progress
	 * dialog until a result message arrives.
	 */
	private void shareSinaWeiBo(final String content) {
		showProgressBarDialog(R.id.partyinfo_view_all_rel);
		String token = MyApplication.getInstance().getLoginBindToken(0);
		// A token is required; with none, no request is made.
		if (token != null) {
			Oauth2AccessToken accessToken = new Oauth2AccessToken(token, null);
			StatusesAPI statusesAPI = new StatusesAPI(accessToken);
			statusesAPI.update(content, "0.0", "0.0", new RequestListener() {
				@Override
				public void onComplete(String sequstr) {
					Message msg = new Message();
					msg.what = PUSH_WEIBO_SUCCESS_FOR_SHARELEC;
					msg.obj = content;
					myHandler.sendMessage(msg);
				}

				@Override
				public void onError(WeiboException error) {
					JSONObject jo = null;
					try {
						// Weibo errors carry a JSON message; if it is not JSON, jo stays null and
						// the generic error toast is shown.
						jo = new JSONObject(error.getMessage());
					} catch (JSONException e) {
						e.printStackTrace();
					}
					// Error code 20019 maps to PUSH_WEIBO_ERROR_TIME; any other code, or a message
					// without a code, maps to PUSH_WEIBO_ERROR.
					if (jo != null && jo.optInt("error_code", -1) == 20019) {
						myHandler.sendEmptyMessage(PUSH_WEIBO_ERROR_TIME);
					} else {
						myHandler.sendEmptyMessage(PUSH_WEIBO_ERROR);
					}
				}

				@Override
				public void onComplete4binary(ByteArrayOutputStream responseOS) {
				}

				@Override
				public void onIOException(IOException e) {
					myHandler.sendEmptyMessage(PUSH_WEIBO_ERROR);
				}
			});
		}
	}

	private void chooseAndGetUserInfo(Object tag) {
		// The tag is a row index into partyInfoVectors, given either by the clicked view or by the
		// stored INFOTAG.
		OfflineSummary news = partyInfoVectors.get(Integer.parseInt(tag.toString()));
		// With name and mobile cached, the share dialog opens right away; otherwise detail()
		// fetches them and comes back here through USER_GET_REALNAME.
		if (!AndroidUtil.isEmpty(user_realname) && !AndroidUtil.isEmpty(user_mobile)) {
			shareInfoFunction(news.invite_price, news.url, news.invite_back_price);
		} else {
			detail(tag);
		}
	}

	private void shareInfoFunction(final String user_price, final String user_url, final int invite_back_price) {
		myHandler.post(new Runnable() {
			@Override
			public void run() {
				cancelProgressBarDialog();
				// The bonus amount is formatted into the first line of the share dialog.
				SpannableString firstShareInfo = new SpannableString(String.format(
						getResources().getString(R.string.summary_pro_share_bonus), String.valueOf(invite_back_price)));
				firstShareInfo.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_red_party_share)),
						23, 27, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
				// The second line combines the user's real name, the invite price and the mobile
				// number; the same text becomes the Weibo post.
				String secondInfoContent = String.format(getResources().getString(R.string.summary_pro_share_content),
						user_realname, user_price, user_mobile);
				// The last listener shows the progress dialog again when that dialog option is
				// chosen.
				showShareDialog(firstShareInfo, secondInfoContent, user_url, 0,
						new ShareWeiboClickListener(secondInfoContent), null, null, new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								showProgressBarDialog(R.id.partyinfo_view_all_rel);
							}
						});
			}
		});
	}

	/**
	 * Fetches the logged-in user's details to fill the name and mobile the share text needs, then
	 * returns to the flow through USER_GET_REALNAME with the same row index.
	 */
	private void detail(final Object tag) {
		showProgressBarDialog(R.id.partyinfo_view_all_rel);
		String access_token = MyApplication.getInstance().getAccess_token();
		UserApi userApi = new UserApi();
		userApi.getUserDetail(access_token, new ResponseCallback() {
			@Override
			public void handleError(int errorCode) {
				Log.e(TAG, "\t Error code: " + errorCode);
				getHandle().sendEmptyMessage(10001);
			}

			@Override
			public void handleResponse(JSONObject jdata) {
				int retCode = jdata.optInt("ret", 0);
				String msgString = jdata.optString("msg", "");
				setFailedMessage(retCode, msgString);
				if (retCode == 0) {
					Log.i(TAG, "\t start to parse jdata");
					try {
						// optString yields an empty string for a missing key, so the handler's
						// isEmpty check decides whether sharing goes on.
						user_realname = jdata.optString("realname");
						user_mobile = jdata.optString("mobile");
						// The head image URL is also refreshed in the application as a side effect
						// of this request.
						MyApplication.getInstance().setHeadUrl(jdata.optString("image"));
						Message msg = new Message();
						msg.what = USER_GET_REALNAME;
						msg.obj = tag;
						myHandler.sendMessage(msg);
					} catch (Exception e) {
						e.printStackTrace();
						getHandle().sendEmptyMessage(10001);
					}
				} else {
					Log.i(TAG, "\t jdata == null");
					getHandle().sendEmptyMessage(10002);
				}
			}
		}, false);
	}

	private View.OnClickListener rewardShareClickListener = new View.OnClickListener() {
		@Override
		public void onClick(final View vi) {
			// When already logged in, the flow goes straight to the user-info check for the row.
			if (MyApplication.getInstance().isLogin()) {
				chooseAndGetUserInfo(vi.getTag());
			} else {
				showLoginDialog(new InterfaceForJump() {
					@Override
					public void viewRefresh() {
						// After a login the list is reloaded with isFromUser true, and
						// updateLayout then resumes the share for the same row index.
						info_list(false, state, true, vi.getTag());
					}
				});
			}
		}
	};
	private View.OnClickListener classQunClickListener = new View.OnClickListener() {
		@Override
		public void onClick(final View vi) {
			if (MyApplication.getInstance().isLogin()) {
				// Both paths open the class group the same way, the second one only after a
				// successful login.
				jumpToClassGroupActivity(vi);
			} else {
				showLoginDialog(new InterfaceForJump() {
					@Override
					public void viewRefresh() {
						jumpToClassGroupActivity(vi);
					}
				});
			}
		}
	};

	private void jumpToClassGroupActivity(View vi) {
		final OfflineSummary newsSummary = partyInfoVectors.get(Integer.parseInt(vi.getTag().toString()));
		// A signed-up user goes to the group detail screen; any other user is sent to the group
		// list screen.
		final Class<?> cla = newsSummary.signedup ? DianDetailActivity.class : DianGroupActivity.class;
		// An unsigned user first sees a notice that they have not signed up; confirming it opens
		// the group list screen and closes the notice.
		if (!newsSummary.signedup) {
			showSureBtnDialog("温馨提示", "您未报名该班，无法进入班群！", new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					Intent intent = new Intent(PartyInfoActivity.this, cla);
					intent.putExtra("DID", newsSummary.group_id);
					intent.putExtra("DNAME", newsSummary.name);
					intent.putExtra("DSTATE", 1);
					startActivity(intent);
					cancelSureBtnDialog();
				}
			});
		} else {
			// All group screens get the same extras: the group id, the activity name and DSTATE 1.
			Intent intent = new Intent(this, cla);
			intent.putExtra("DID", newsSummary.group_id);
			intent.putExtra("DNAME", newsSummary.name);
			intent.putExtra("DSTATE", 1);
			startActivity(intent);
		}
	}
}
