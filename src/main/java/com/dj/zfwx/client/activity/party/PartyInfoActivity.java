/*
 * Shows a tabbed, paged list of offline items fetched through OfflineManager, and lets the user
 * open an item, enter its class group, or share a reward invitation, optionally posting it to Sina
 * Weibo. Tab clicks and onResume call info_list, and onDataReady passes list responses to
 * updateLayout, which refills the shared partyInfoVectors that the adapter displays and that each
 * row listener indexes by its view tag. Sharing needs the user's real name and mobile; UserApi
 * fetches them while either is empty and caches them in fields. Network callbacks hand results to
 * myHandler or getHandle() as Messages, and the Weibo chain runs authorize, bind, then post, in
 * that order.
 */
package com.dj.zfwx.client.activity.party;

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
import android.view.View.OnClickListener;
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
import com.dj.zfwx.client.activity.face.activity.FaceTeachDetailActivity;
import com.dj.zfwx.client.activity.live_new.LiveMainActivity;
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

@SuppressLint("HandlerLeak")
public class PartyInfoActivity extends ParentActivity {

	private static final String TAG = "SignInfoActivity";
	/**
	 * Message codes handled by myHandler; they are kept apart from 3490, 10001 and 10002, which
	 * this class sends to getHandle().
	 */
	private static final int PUSH_WEIBO_SUCCESS_FOR_SHARELEC = 1408;
	private static final int PUSH_WEIBO_ERROR = 1409;
	private static final int PUSH_WEIBO_ERROR_TIME = 1410;
	private static final int USER_SINA_BIND = 1411;
	private static final int USER_GET_REALNAME = 1412;
	private static final int GET_INFO_SUCCESS = 1413;

	private PartyInfoAdapter adapters;
	private TextView leftView, weikeView, midView, luntanTextView, rightView,
			noTextView;
	/**
	 * Rows shown by adapters. The same Vector is handed to each new PartyInfoAdapter and is
	 * cleared and refilled in place, so row listeners can index it with the position stored in a
	 * view's tag.
	 */
	private Vector<OfflineSummary> partyInfoVectors = new Vector<OfflineSummary>();
	private LoadMoreView moreView;
	private Button turnBtn;
	private Button liveBtn;
	/**
	 * True while the current request is a next-page load; assembleToNewsSummaryVector then appends
	 * rows instead of replacing them.
	 */
	private boolean isMore = false;
	private LinearLayout bomInfoLayout;
	/**
	 * Cached from getUserDetail; both this and user_mobile must be non-empty before the share text
	 * is built.
	 */
	private String user_realname;
	private String user_mobile;
	/**
	 * 1 when the stored role is ROLE_SALESMAN, else 0; setLayoutByUserInfo sets it.
	 */
	private int user_info_id = 0;
	/**
	 * Selected tab code, matching the tags 0 to 4 set in initUI; the default 2 selects leftView
	 * first.
	 */
	private int state = 2;

	/** 处理快讯博客转发结果 */
	private Handler myHandler = new Handler() {
		// The handler is created with the activity, so it runs on that thread; network callbacks
		// post here before touching views or dialogs.
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case PUSH_WEIBO_SUCCESS_FOR_SHARELEC:
				onDataReadyForShareSinaSuccess();
				break;

			case PUSH_WEIBO_ERROR:
				cancelProgressBarDialog();
				showToast(R.string.lecture_talk_weibo_error);
				break;

			case PUSH_WEIBO_ERROR_TIME:
				cancelProgressBarDialog();
				showToast(R.string.lecture_talk_weibo_error_time);
				break;

			case USER_SINA_BIND:
				onDataReadyForBindSina(msg.obj.toString());
				break;

			case USER_GET_REALNAME:
				// detail() stored whatever the server returned. If either value is still empty it
				// stops here, because calling chooseAndGetUserInfo would call detail() again and
				// repeat the request.
				if (AndroidUtil.isEmpty(user_realname) || AndroidUtil.isEmpty(user_mobile)) {
					cancelProgressBarDialog();
				} else {
					chooseAndGetUserInfo(msg.obj);
				}
				break;
			case GET_INFO_SUCCESS:
				// Sent by updateLayout after a list reload that began from the login dialog,
				// carrying the row tag so the share continues on the fresh list.
				chooseAndGetUserInfo(msg.obj);
			break;
			// myHandler ignores any other code; 10001 and 10002 go to getHandle().
			default:
				break;
			}
		}
	};

	private OnClickListener topTabClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			// Tag values are the integers set in initUI; tapping the tab that is already selected
			// does nothing.
			int type = Integer.valueOf(v.getTag().toString());
			if (type != state) {
				state = type;
				// A new tab starts from page 1, so a pending load-more is stopped and append mode
				// is cleared.
				isMore = false;
				moreView.loadMoreComplete(); // 停止读取更多
				noTextView.setVisibility(View.GONE);
				// Exactly one tab gets the selected background and white text. For example, state
				// 3 highlights weikeView only and the other four show their normal look.
				leftView.setBackgroundResource(state == 2 ? R.drawable.study_top_left_selected
						: R.drawable.study_top_left_normal);
				weikeView
						.setBackgroundResource(state == 3 ? R.drawable.study_top_mid_selected
								: R.drawable.study_top_mid_weike_normal);
				midView.setBackgroundResource(state == 1 ? R.drawable.study_top_mid_selected
						: R.drawable.study_top_mid_weike_normal);
				luntanTextView
						.setBackgroundResource(state == 0 ? R.drawable.study_top_mid_selected
								: R.drawable.study_top_mid_normal);
				rightView.setBackgroundResource(state == 4 ? R.drawable.study_top_right_selected
						: R.drawable.study_top_right_normal);
				leftView.setTextColor(state == 2 ? getResources().getColor(
						R.color.color_pure_white) : getResources().getColor(
						R.color.color_blue_selectactivity_lecture));
				weikeView.setTextColor(state == 3 ? getResources().getColor(
						R.color.color_pure_white) : getResources().getColor(
						R.color.color_blue_selectactivity_lecture));
				midView.setTextColor(state == 1 ? getResources().getColor(
						R.color.color_pure_white) : getResources().getColor(
						R.color.color_blue_selectactivity_lecture));
				luntanTextView.setTextColor(state == 0 ? getResources().getColor(
						R.color.color_pure_white) : getResources().getColor(
						R.color.color_blue_selectactivity_lecture));
				rightView.setTextColor(state == 4 ? getResources().getColor(
						R.color.color_pure_white) : getResources().getColor(
						R.color.color_blue_selectactivity_lecture));
				// Rebuilds the adapter and loads page 1 for the new state.
				changeTab();
			}
		}
	};

	// 点击报名提交进入此监听，传递过来滞空id
	private OnClickListener signSubmitShareClickListener = new OnClickListener() {
		@Override
		public void onClick(View view) {
			try {
				// The tag holds the row's position in partyInfoVectors. A bad tag, an out-of-range
				// position or a non-numeric pro.id is caught below and only logged.
				int p = Integer.parseInt(view.getTag().toString());
				OfflineSummary pro = partyInfoVectors.get(p);

				Intent intent = new Intent(PartyInfoActivity.this,FaceTeachDetailActivity.class);
				intent.putExtra("activityId", Integer.parseInt(pro.id));
				int stateResult = state; 
				startActivity(intent);

			} catch (Exception e) {
				Log.e(TAG, "调转到有奖邀请页 onClick has a error!");
			}
		}

	};

	// 点击详情进入此监听，传递过来直控id
	private OnClickListener detailClickListener = new OnClickListener() {
		@Override
		public void onClick(View view) {
			try {
				// Same lookup as signSubmitShareClickListener; both open FaceTeachDetailActivity
				// with the item id as activityId.
				int p = Integer.parseInt(view.getTag().toString());
				OfflineSummary pro = partyInfoVectors.get(p);

				Intent intent = new Intent(PartyInfoActivity.this,FaceTeachDetailActivity.class);
				intent.putExtra("activityId", Integer.parseInt(pro.id));
				int stateResult = state; 
				startActivity(intent);
			} catch (Exception e) {
				Log.e(TAG, "调转到资讯详情页 onClick has a error!");
			}
		}

	};

	// 点击推广进入此监听，
	private OnClickListener rewardShareClickListener = new OnClickListener() {
		@Override
		public void onClick(final View vi) {
			// When logged in, the share starts at once. Otherwise, after login the list is
			// reloaded with isFromUser true and this tag, and updateLayout resumes the share
			// through GET_INFO_SUCCESS, so the position indexes the refreshed list.
			if (MyApplication.getInstance().isLogin()) {
				chooseAndGetUserInfo(vi.getTag());
			} else {
				showLoginDialog(new InterfaceForJump() {

					@Override
					public void viewRefresh() {
						info_list(false, state, true, vi.getTag());
					}
				});
			}
		}
	};

	private OnClickListener classQunClickListener = new OnClickListener() {
		@Override
		public void onClick(final View vi) {

			// After a login the same view's tag is used again, so it indexes whatever
			// partyInfoVectors holds at that moment.
			if (MyApplication.getInstance().isLogin()) {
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

	/**
	 * Parses the tag as a position into partyInfoVectors; a non-numeric tag or an out-of-range
	 * index throws here.
	 */
	private void chooseAndGetUserInfo(Object tag) {
		int p = Integer.parseInt(tag.toString());
		OfflineSummary pro = partyInfoVectors.get(p);
		// If the name or mobile is still unknown, detail() fetches them first. Its
		// USER_GET_REALNAME message comes back here with the same tag only when both were fetched
		// non-empty, and the share dialog opens only once both are non-empty.
		if (AndroidUtil.isEmpty(user_realname) || AndroidUtil.isEmpty(user_mobile)) {
			detail(tag);
		} else {
			// The row's invite price, link and back price fill the share dialog.
			shareInfoFunction(pro.invite_price, pro.url,pro.invite_back_price);
		}
	
	}

	/**
	 * Shows the progress dialog, then asks UserApi for the account details. On ret 0 it caches
	 * realname and mobile, stores image as the head URL and posts USER_GET_REALNAME with the
	 * caller's tag to myHandler; a non-zero ret sends 10002 and a request error sends 10001 to
	 * getHandle().
	 */
	private void detail(final Object tag) {


		showProgressBarDialog(R.id.partyinfo_view_all_rel);	
		String access_token = MyApplication.getInstance().getAccess_token();
		UserApi u = new UserApi();
		u.getUserDetail(access_token, new ResponseCallback() {
			
			@Override
			public void handleResponse(JSONObject obj) {
				int ret = obj.optInt("ret", 0);
				String msg = obj.optString("msg", "");
				// Every response passes ret and msg to setFailedMessage before the check; a
				// missing ret counts as 0.
				setFailedMessage(ret, msg);
				if (ret == 0) {
					Log.i(TAG, "\t start to parse jdata");
					try {
						
						// optString yields an empty string for a missing key, which myHandler then
						// treats as still unknown.
						user_realname = obj.optString("realname");
						user_mobile = obj.optString("mobile");
						MyApplication.getInstance().setHeadUrl(obj.optString("image"));
						Message realNameMessage = new Message();
						realNameMessage.what = USER_GET_REALNAME;
						realNameMessage.obj = tag;
						myHandler.sendMessage(realNameMessage);
					} catch (Exception e) {
						e.printStackTrace();
						getHandle().sendEmptyMessage(10001);
					}
				} else {
					Log.i(TAG, "\t jdata == null");
					getHandle().sendEmptyMessage(10002);
				}
			}
			
			@Override
			public void handleError(int error) {
				Log.e(TAG, "\t Error code: "+error);
				getHandle().sendEmptyMessage(10001);
			}
		},false);
	
	}

	/**
	 * Rows already signed up open DianDetailActivity at once. Other rows show a notice whose
	 * confirm button opens DianGroupActivity. Both paths pass the group id, the name and DSTATE 1.
	 */
	private void jumpToClassGroupActivity(View v) {
		int p = Integer.parseInt(v.getTag().toString());
		final OfflineSummary pro = partyInfoVectors.get(p);
		final Class<?> c;
		if(pro.signedup) {
			c = DianDetailActivity.class;
		} else {
			c = DianGroupActivity.class;
		}
			
		if (pro.signedup == false) {
			showSureBtnDialog("温馨提示", "您未报名该班，无法进入班群！",
					new OnClickListener() {

						@Override
						public void onClick(View v) {
							Intent intent = new Intent(PartyInfoActivity.this,
									c);
							intent.putExtra("DID", pro.group_id);
							intent.putExtra("DNAME", pro.name);
							intent.putExtra("DSTATE", 1);
							PartyInfoActivity.this.startActivity(intent);
							cancelSureBtnDialog();
						}
					});
		} else {
			Intent intent = new Intent(this, c);
			intent.putExtra("DID", pro.group_id);
			intent.putExtra("DNAME", pro.name);
			intent.putExtra("DSTATE", 1);
			this.startActivity(intent);
		}
	
	}

	/**
	 * Links the stored Weibo login to the account through bindUser with "sina". On ret 0 it posts
	 * USER_SINA_BIND carrying the post text, so myHandler goes on to shareSinaWeiBo. A null
	 * response returns without sending any message.
	 */
	private void user_bind(final String content) {
		showProgressBarDialog(R.id.partyinfo_view_all_rel);	
		String access_token = MyApplication.getInstance().getAccess_token();
		UserApi u = new UserApi();
		u.bindUser( access_token,"sina",new ResponseCallback() {
			@Override
			public void handleResponse(JSONObject obj) {
				if (obj == null) {
					return;
				}
				int ret = obj.optInt("ret", 0);
				String msg = obj.optString("msg", "");
				setFailedMessage(ret, msg);
				if (ret == 0) {
					Log.i(TAG, "\t start to parse jdata");
					try {	
						Message sinaBindAccountMessage = new Message();
						sinaBindAccountMessage.what = USER_SINA_BIND;
						sinaBindAccountMessage.obj = content;
						myHandler.sendMessage(sinaBindAccountMessage);
					} catch (Exception e) {
						e.printStackTrace();
						getHandle().sendEmptyMessage(10001);
					}
				} else {
					Log.i(TAG, "\t jdata == null");
					getHandle().sendEmptyMessage(10002);
				}
			}

			@Override
			public void handleError(int error) {
				Log.e(TAG, "\t Error code: " + error);
				getHandle().sendEmptyMessage(10001);
			}
		}, false);
		
	}

	/**
	 * Weibo button of the share dialog. It closes the dialog, then posts directly when
	 * getLoginBinded(0) is true; otherwise it authorizes first and lets AuthListener carry the
	 * text through binding.
	 */
	private class ShareWeiboClickListener implements View.OnClickListener {
		private String content = null;

		public ShareWeiboClickListener(String content) {
			this.content = content;
		}

		@Override
		public void onClick(View view) {
			cancelShareDialog();
			if (!MyApplication.getInstance().getLoginBinded(0)) {
				WeiboAuth mw = new WeiboAuth(PartyInfoActivity.this,
						"YOUR_WEIBO_APP_KEY",
						"https://api.weibo.com/oauth2/default.html", "");
				mw.anthorize(new AuthListener(content));
			} else {
				shareSinaWeiBo( content);
			}
		}

	}

	/**
	 * Receives the Weibo authorization result and keeps the post text for the bind step.
	 */
	class AuthListener implements WeiboAuthListener {
		private String content = null;

		public AuthListener(String content) {
			this.content = content;
		}

		public void onComplete(Bundle values) {
			Oauth2AccessToken token = Oauth2AccessToken.parseAccessToken(values);
			if (token.isSessionValid()) {
				// The expiry time is stored as a 14-digit number whose digits read year, month,
				// day, hour, minute and second.
				SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
				String date = sdf.format(new java.util.Date(token
						.getExpiresTime()));
				long da = Long.parseLong(date);
				MyApplication.getInstance().setLoginBind(token.getToken(), da,
						token.getUid(), 0);

				// The token is saved with index 0 before binding, so shareSinaWeiBo can later read
				// it with getLoginBindToken(0).
				user_bind(content);

			} else {
				showToast(R.string.network_lost);
			}
		}

		/**
		 * Cancelling shows no toast and sends no message.
		 */
		public void onCancel() {
		}

		public void onWeiboException(WeiboException e) {
			showToast(R.string.network_lost);
		}

	}

	/**
	 * Posts the text as a status with coordinates "0.0" and "0.0". The request is made only when a
	 * token is stored under index 0. Results come back as myHandler messages for success, a
	 * duplicate post, or any other error.
	 */
	private void shareSinaWeiBo(final String content) {
		showProgressBarDialog(R.id.partyinfo_view_all_rel);	
		String at = MyApplication.getInstance().getLoginBindToken(0);
		if (at != null) {
			Oauth2AccessToken accessToken = new Oauth2AccessToken(at, null);
			StatusesAPI statusesAPI = new StatusesAPI(accessToken);
			statusesAPI.update(content, "0.0", "0.0", new RequestListener() {
				public void onComplete(String response) {
					Message msg = new Message();
					msg.what = PUSH_WEIBO_SUCCESS_FOR_SHARELEC;
					msg.obj = content;
					myHandler.sendMessage(msg);
				}

				public void onComplete4binary(
						ByteArrayOutputStream responseOS) {
				}

				public void onIOException(IOException e) {
					myHandler.sendEmptyMessage(PUSH_WEIBO_ERROR);
				}

				public void onError(WeiboException weiboException) {
					boolean isWeiboError = false;
					JSONObject jo = null;
					try {
						// The exception message is parsed as JSON; text that is not JSON leaves jo
						// null, and the failure then counts as a general error.
						jo = new JSONObject(weiboException.getMessage());
					} catch (JSONException e) {
						e.printStackTrace();
					}
					if (jo != null) {
						int errCode = jo.optInt("error_code", -1);
						if (errCode == 20019) {// 微博重复
							isWeiboError = true;
						}
					}

					// Error code 20019 leads to the lecture_talk_weibo_error_time toast, and any
					// other error leads to lecture_talk_weibo_error.
					if (isWeiboError) {
						myHandler.sendEmptyMessage(PUSH_WEIBO_ERROR_TIME);
					} else {
						myHandler.sendEmptyMessage(PUSH_WEIBO_ERROR);
					}
				}
			});
		}
	}

	/**
	 * Posted to myHandler so the progress dialog from user_bind closes before shareSinaWeiBo opens
	 * its own.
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
	 * Wires the bottom menu. The more icon toggles bomInfoLayout, and each entry hides the menu
	 * before it acts.
	 */
	private void setBomInfoAndClickListener() {
		ImageView imgMore = (ImageView) findViewById(R.id.partyinfo_bom_lin_img_more);
		imgMore.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				bomInfoLayout
						.setVisibility(bomInfoLayout.getVisibility() == View.VISIBLE ? View.GONE
								: View.VISIBLE);
		}
		});

		LinearLayout bomOrder = (LinearLayout) findViewById(R.id.partyinfo_bom_set_order);
		bomOrder.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				bomInfoLayout.setVisibility(View.GONE);

				// The order, ticket, group and user entries follow the same pattern: open the
				// screen directly when logged in, or open it from the login dialog's viewRefresh.
				if (MyApplication.getInstance().isLogin()) {
					Intent intent = new Intent(PartyInfoActivity.this,
							PartyOrderActivity.class);
					PartyInfoActivity.this.startActivity(intent);
				} else {
					showLoginDialog(new InterfaceForJump() {
						@Override
						public void viewRefresh() {
							Intent intent = new Intent(PartyInfoActivity.this,
									PartyOrderActivity.class);
							PartyInfoActivity.this.startActivity(intent);
						}
					});
				}
			}

		});
		LinearLayout bomTicket = (LinearLayout) findViewById(R.id.partyinfo_bom_set_ticket);
		bomTicket.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				bomInfoLayout.setVisibility(View.GONE);

				if (MyApplication.getInstance().isLogin()) {
					Intent intent = new Intent(PartyInfoActivity.this,
							PartyTicketActivity.class);
					PartyInfoActivity.this.startActivity(intent);
				} else {
					showLoginDialog(new InterfaceForJump() {
						@Override
						public void viewRefresh() {
							Intent intent = new Intent(PartyInfoActivity.this,
									PartyTicketActivity.class);
							PartyInfoActivity.this.startActivity(intent);
						}
					});
				}
			}

		});
		LinearLayout bomGroup = (LinearLayout) findViewById(R.id.partyinfo_bom_set_group);
		bomGroup.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				bomInfoLayout.setVisibility(View.GONE);

				if (MyApplication.getInstance().isLogin()) {
					Intent intent = new Intent(PartyInfoActivity.this,
							DianGroupActivity.class);
					PartyInfoActivity.this.startActivity(intent);
				} else {
					showLoginDialog(new InterfaceForJump() {
						@Override
						public void viewRefresh() {
							Intent intent = new Intent(PartyInfoActivity.this,
									DianGroupActivity.class);
							PartyInfoActivity.this.startActivity(intent);
						}
					});
				}
			}

		});
		LinearLayout bomSeen = (LinearLayout) findViewById(R.id.partyinfo_bom_set_history);
		bomSeen.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// The history entry only closes the menu.
				bomInfoLayout.setVisibility(View.GONE);
			}

		});

		LinearLayout bomUser = (LinearLayout) findViewById(R.id.partyinfo_bom_set_user);
		bomUser.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				bomInfoLayout.setVisibility(View.GONE);

				if (MyApplication.getInstance().isLogin()) {
					Intent intent = new Intent(PartyInfoActivity.this,
							UserInfoActivity.class);
					PartyInfoActivity.this.startActivity(intent);
				} else {
					showLoginDialog(new InterfaceForJump() {
						@Override
						public void viewRefresh() {
							Intent intent = new Intent(PartyInfoActivity.this,
									UserInfoActivity.class);
							PartyInfoActivity.this.startActivity(intent);
						}
					});
				}
			}

		});

	}

	/**
	 * Called from initUI and on every list update, so the bar follows login and role changes.
	 * Logged-in salesmen get the seller title and right text, with the search area and bottom bar
	 * hidden. Everyone else gets the normal title and bottom bar, with the search area shown but
	 * its two images hidden.
	 */
	private void setLayoutByUserInfo() {
		LinearLayout bomLin = (LinearLayout) findViewById(R.id.partyinfo_bom_lin_view);
		RelativeLayout rightSearch = (RelativeLayout) findViewById(R.id.top_bar_search_btn_rel);
		String role = MyApplication.getInstance().getRole();
		user_info_id = role != null
				&& role.equals("ROLE_SALESMAN") ? 1 : 0;

		if (user_info_id == 1
				&& MyApplication.getInstance().isLogin()) {
			setMidTitles(R.string.signInfo_title_seller);
			TextView rightSetTxt = (TextView) findViewById(R.id.top_bar_right_send_txt);
			rightSetTxt.setText(R.string.signInfo_top_right_seller);
			rightSearch.setVisibility(View.GONE);
			bomLin.setVisibility(View.GONE);
			rightSetTxt.setVisibility(View.VISIBLE);
		} else {
			setMidTitles(R.string.signInfo_title);
			ImageView rightSearchImg = (ImageView) findViewById(R.id.top_bar_btn_search_img);
			ImageView rightSetImg = (ImageView) findViewById(R.id.top_bar_btn_set_img);

			rightSearch.setVisibility(View.VISIBLE);
			rightSearchImg.setVisibility(View.GONE);
			rightSetImg.setVisibility(View.GONE);
			bomLin.setVisibility(View.VISIBLE);

			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rightSearchImg
					.getLayoutParams();
			// A right margin of 10dp, converted to pixels, for the search image.
			params.setMargins(0, 0, AndroidUtil.dip2px(this, 10), 0);
			rightSearchImg.setLayoutParams(params);

		}

	}

	/**
	 * Posted to myHandler so the dialog opens on the UI thread, after the progress dialog is
	 * closed.
	 */
	private void shareInfoFunction(final String price,final String url,final int invite_back_price) {
		myHandler.post(new Runnable() {
		@Override
		public void run() {
			cancelProgressBarDialog();
			// Inserts invite_back_price into summary_pro_share_bonus. Characters at indexes 23 to
			// 26 are then colored with color_red_party_share; the end index 27 is excluded.
			SpannableString title = new SpannableString(String.format(
					getResources().getString(R.string.summary_pro_share_bonus),
					String.valueOf(invite_back_price)));
			ForegroundColorSpan titleColor = new ForegroundColorSpan(
					getResources().getColor(R.color.color_red_party_share));
			title.setSpan(titleColor, 23, 27, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
			// The share text is summary_pro_share_content filled with real name, price and mobile,
			// in that order; the same text goes to the Weibo button.
			String content = String
				.format(getResources().getString(
						R.string.summary_pro_share_content), user_realname,
						price, user_mobile); // 有奖邀请
			int state_share = state;

			showShareDialog(title, content, url, 0,
					new ShareWeiboClickListener(content), null, null,
					new OnClickListener() {
						@Override
						public void onClick(View view) {
							showProgressBarDialog(R.id.partyinfo_view_all_rel);	
						}

					});
		}
	});	
	}

	/**
	 * Loads one page of items for a tab. A page-1 load resets the load-more view and shows a
	 * progress dialog, while a next-page load asks getAlreadyNextPage() for the page. On ret 0 the
	 * response gets the ISFROMUSER and INFOTAG keys and goes to getHandle() with code 3490;
	 * otherwise 10002 or 10001 is sent.
	 */
	void info_list(boolean isMore, int state, final boolean isFromUser,
			final Object tag) {

		// Stored before the request so assembleToNewsSummaryVector knows whether to append.
		this.isMore = isMore;
		int next = 1;
		if (moreView != null && isMore) {
			next = moreView.getAlreadyNextPage();
		} else {
			moreView.setMore(1, 1);
		}
		if (!isMore) {
			showProgressBarDialog(R.id.partyinfo_view_all_rel);	
		}

		String access_token = MyApplication.getInstance().getAccess_token();
		// Tab 4 is requested as -3. Only this parameter changes; the state field keeps 4.
		if (state == 4) {
			state = -3;
		}
		OfflineManager om = new OfflineManager();
		// The group chosen in MyApplication is sent along with the tab code and page number.
		om.listInfo(state, MyApplication.getInstance().getGroupChoose(), next, access_token,
				new ResponseCallback() {
					
					@Override	
					public void handleResponse(JSONObject obj) {
						int ret = obj.optInt("ret", 0);
						String msg = obj.optString("msg", "");
						setFailedMessage(ret, msg);
						if (ret == 0) {
							Log.i(TAG, "\t start to parse jdata");
							try {	
								
								// These extra keys let updateLayout decide whether to resume a
								// share after login.
								obj.put("ISFROMUSER", isFromUser);
								obj.put("INFOTAG", tag);
								Message listMessage = new Message();
								listMessage.what = 3490;
								listMessage.obj = obj;
								getHandle().sendMessage(listMessage);
								
							} catch (Exception e) {
								e.printStackTrace();
								getHandle().sendEmptyMessage(10001);
							}
						} else {
							Log.i(TAG, "\t jdata == null");
							getHandle().sendEmptyMessage(10002);
						}
					}
					
					@Override
					public void handleError(int error) {
						Log.e(TAG, "\t Error code: " + error);
						getHandle().sendEmptyMessage(10001);
					}
				}, false);
		}

	
	/**
	 * Must run after setContentView, since it looks up views in activity_partyinfo. Tabs, the
	 * bottom menu and the empty list are set up here, and onResume then starts the first load.
	 */
	void initUI() {
		// backBtn and titleTextView are used right after this call.
		super.setTopBar();
		backBtn.setVisibility(View.VISIBLE);
		backBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// 获取机器人跳转标识
				if (getIntent().getBooleanExtra(
						"FROM_ROBOT",
						false)) {
					RobotJump.backToHome(PartyInfoActivity.this);
				}
				finish();
			}
		});
		titleTextView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// 获取机器人跳转标识
				if (getIntent().getBooleanExtra("FROM_ROBOT", false)) { 
					RobotJump.backToHome(PartyInfoActivity.this);
				}
				finish();
			}});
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
		turnBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent turnClassIntent =new Intent(PartyInfoActivity.this, TurnClassActivity.class);
				PartyInfoActivity.this.startActivity(turnClassIntent);
			}
		});
		liveBtn = (Button) findViewById(R.id.live);
		liveBtn.setVisibility(View.GONE);
		liveBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent turnClassIntent =new Intent(PartyInfoActivity.this, LiveMainActivity.class);
				PartyInfoActivity.this.startActivity(turnClassIntent);
			}
		});
		MyApplication.getInstance().getGrayReleaseAllList();// 灰度总开关数据
		MyApplication.getInstance().getGrayReleasePartList();// 灰度各版块总开关数据
		if(MyApplication.getInstance().getGroupChoose()!=0)
		{
			liveBtn.setVisibility(View.GONE);
		}else{			
			if(AndroidUtil.isGray("90003"))
			{
				liveBtn.setVisibility(View.VISIBLE);
			}
		}liveBtn.setVisibility(View.GONE);
		// These tags are the state codes that topTabClickListener reads.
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
		setBomInfoAndClickListener();
		setLayoutByUserInfo();
		// The adapter is created before it is attached to the list.
		setNewsSummaryAdapter();
		setNewsSummaryList();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout is set first so the findViewById calls in initUI succeed.
		setContentView(R.layout.activity_partyinfo);
		initUI();
		AndroidUtil.setStatusBar(this);
	}


	@Override
	public void onDataReady(Object obj) {
		// Forwards the data to updateLayout, which expects the JSONObject built by info_list.
		updateLayout(obj);
	}

	@Override
	public void onPause() {
		super.onPause();
		// When the activity leaves the foreground, stops a pending load-more and closes the menu
		// and the dialog.
		moreView.loadMoreComplete(); // 停止读取更多
		bomInfoLayout.setVisibility(View.GONE);
		cancelProgressBarDialog();
	}

	@Override
	public void onResume() {
		super.onResume();

		// Reloads page 1 of the current tab each time the activity comes back, including its first
		// start.
		info_list(false, state, false, null);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onStop() {
		super.onStop();
		moreView.loadMoreComplete(); // 停止读取更多
		cancelProgressBarDialog();
	}

	private class loadMoreListener implements LoadMoreView.OnRefreshListioner {
		@Override
		public void loadMore() {
			// Loads the next page of the same tab.
			info_list(true, state, false, null);
		}
	}

	/**
	 * A new adapter over the cleared Vector is attached, then page 1 is loaded; no rows show until
	 * the response arrives.
	 */
	void changeTab() {
		setNewsSummaryAdapter();
		setNewsSummaryList();
		info_list(false, state, false, null);
	}

	/**
	 * Clearing the shared Vector here drops the old rows before the new adapter is built.
	 */
	void setNewsSummaryAdapter() {
		partyInfoVectors.clear();
		adapters = new PartyInfoAdapter(this, partyInfoVectors,
				detailClickListener, rewardShareClickListener,
				classQunClickListener, signSubmitShareClickListener);
	}

	void setNewsSummaryList() {
		moreView.getMoreViewListView().setAdapter(adapters);
	}


	/**
	 * Reapplies the role layout, rebuilds the rows, then shows the empty text when no rows remain.
	 */
	void updateLayout(Object obj) {
		Log.i(TAG, "updateLayout()");
		setLayoutByUserInfo();
		assembleToNewsSummaryVector(obj);
		
		noTextView
		.setVisibility(partyInfoVectors.size() > 0 ? View.GONE : View.VISIBLE);
		moreView.updateFootLayout();// 必须在数组已改变
		adapters.notifyDataSetChanged();
		
		// 送朵朵分享
		JSONObject resultJson = (JSONObject) obj;
		boolean isFromUser = resultJson.optBoolean("ISFROMUSER", false);
		if (isFromUser) {
			Message shareMessage = new Message();
			shareMessage.what = GET_INFO_SUCCESS;
			shareMessage.obj = resultJson.opt("INFOTAG");
			myHandler.sendMessage(shareMessage);
		}
	}

	/**
	 * Parses items as a JSON array. A page-1 load replaces the rows and a next-page load appends
	 * them. Non-null entries become OfflineSummary rows; when there are any, count and the current
	 * page go to setMore. Errors are printed, and rows added before the error stay.
	 */
	public void assembleToNewsSummaryVector(Object obj) {
		LoadMoreView mv = moreView;
		Vector<OfflineSummary> nSVector = partyInfoVectors;
		try {
			JSONObject resultJson = (JSONObject) obj;
			if (resultJson == null) {
				return;
			}
			String items = resultJson.optString("items");
			// A missing items key gives an empty string, which JSONArray rejects, so the rows stay
			// unchanged.
			JSONArray itemArr = new JSONArray(items);

			if (!isMore) {
				nSVector.clear();
			}
			int itemNum = itemArr.length();
			if (itemNum > 0) {
				for (int i = 0; i < itemNum; i++) {
					JSONObject itemObj = itemArr.optJSONObject(i);
					if (itemObj != null) {
						nSVector.add(new OfflineSummary(itemObj));
					}
				}
				if (mv != null) {
					// total is 0 when count is missing.
					int total = resultJson.optInt("count", 0);
					mv.setMore(total, mv.getCurPageNo());
				}
			} else {
				// 此处为无数据
				mv.setMore(1, 1);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onDestroy() {
		// Closes the progress dialog before the activity is torn down.
		cancelProgressBarDialog();
		super.onDestroy();
	}

	/**
	 * 机器人跳转进入时，返回键回到首页
	 */
	@Override
	public void onBackPressed() {
		// 获取机器人跳转标识
		if (getIntent().getBooleanExtra(
				"FROM_ROBOT",
				false)){ 
			// Same FROM_ROBOT check as the back and title buttons.
			RobotJump.backToHome(PartyInfoActivity.this);
		}	
		super.onBackPressed();
		
	}

}
