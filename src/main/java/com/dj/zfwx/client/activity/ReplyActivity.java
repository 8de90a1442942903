/*
 * Shows the paged discussion list for one course and lets the user post, like, reply to and
 * re-share comments, optionally syncing the text to Weibo, WeChat or WeChat Moments first. Every
 * network call ends by posting a Message to the handler, whose switch sends the result to an
 * onDataReady method on the main thread. get_review stores a jType in the response, so the reload
 * after a login dialog can resume the action that was waiting: posting, liking, or re-sharing the
 * comment held in discuss. shareImgTag, discuss, isMore and disVector are shared by the listeners,
 * callbacks and handler.
 */
package com.dj.zfwx.client.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dj.zfwx.client.activity.wxapi.WXEntryActivity;
import com.dj.zfwx.client.bean.Discuss;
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
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXTextObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import app.api.CoursesManager;
import app.api.StudyManager;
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
public class ReplyActivity extends ParentActivity {
	private static final String TAG = "ReplyActivity";

	/**
	 * Message codes for this activity's own handler. Generic failures go as 10001 and 10002 to
	 * getHandle() instead, so they never reach this switch.
	 */
	private static final int PUSH_WEIBO_SUCCESS = 1407; // 微博通用
	private static final int PUSH_WEIBO_ERROR = 1408;
	private static final int PUSH_WEIBO_ERROR_TIME = 1409;
	private static final int USER_SINA_BIND = 1410;
	private static final int LIKEORDISLIKELECTUREOFSTUDY_SUCCESS = 1411; // 喜欢评论
	private static final int GET_LECTURE_DISCUSS_SUCCESS = 1417;
	private static final int PUSH_DISCUSS_SUCCESS = 1418;

	private IWXAPI wxApi;
	/**
	 * Compared with getWXAppSupportAPI() before a Moments share. A lower value ends in the upgrade
	 * toast and nothing is sent.
	 */
	private static final int TIMELINE_SUPPORTED_VERSION = 0x21020001;

	/**
	 * Course id taken from the "CID" extra. It stays null when the intent has no extras, and it is
	 * passed to getReviews and submitCourseReview.
	 */
	private String cid;
	/**
	 * Set by get_review. When true, assembleToDiscussVector appends a page; when false, it
	 * replaces the list and the refresh scrolls back to the top.
	 */
	private boolean isMore = false;
	private EditText editText;
	private TextView noTextView;
	private ListView listView;
	private LoadMoreView moreView;
	private ReplyAdapter adapter;
	/**
	 * Backing list shared with the adapter. After any change, adapter.notifyDataSetChanged() must
	 * be called, and replyClickListener indexes it by the clicked view's tag.
	 */
	private Vector<Discuss> disVector;
	/**
	 * 10 means no share target is selected; 0 to 4 is the selected icon index.
	 * disShareClickListener toggles it, and disInputFunction reads it to pick the share path.
	 */
	private int shareImgTag = 10; // 微博、微信、微信圈、有声网、发到论坛
	private LinearLayout popDisShareWeiboLayout, popDisShareWechatLayout,
			popDisShareWeQuanLayout, popDisShareNetLayout, popDisShareQunLayout;

	/**
	 * Snapshot of the text and caret taken before each edit, so afterTextChanged can undo an edit
	 * that goes over the limit.
	 */
	private String oldText = null;
	private int beforeChangedCursorIndex = 0;
	/**
	 * The list item last tapped. It must stay set because a reload after login with jType 1 or 2
	 * acts on it again.
	 */
	private Discuss discuss;
	
	private final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Any message, including codes not handled below, dismisses the progress dialog first.
			cancelProgressBarDialog();
			switch (msg.what) {
			case PUSH_DISCUSS_SUCCESS:
				onDataReadyForPushSuccess(); // 发布评论
				break;
			case GET_LECTURE_DISCUSS_SUCCESS: // 评论列表
				onDataReadyForGetDisSuccess(msg.obj);
				break;
			case PUSH_WEIBO_SUCCESS: // 微博
				// The Weibo post succeeded; the same text is now submitted as a course review.
				review_submit(msg.obj.toString());
				break;
			case USER_SINA_BIND: // 新浪要先绑定一下
				onDataReadyForBindSina(msg.obj.toString());
				break;
			case PUSH_WEIBO_ERROR:
				showToast(R.string.lecture_talk_weibo_error);
				break;
			case PUSH_WEIBO_ERROR_TIME:
				showToast(R.string.lecture_talk_weibo_error_time);
				break;
			case LIKEORDISLIKELECTUREOFSTUDY_SUCCESS: // 喜欢评论
				// obj is "name#flag", built by comment_like or comment_dislike, e.g. "abc#true"
				// gives s1 "abc" and t true. With no '#', s1 stays empty, so no toast is shown but
				// the list is still reloaded.
				String s = msg.obj.toString();
				String s1 = "";
				boolean t = false;
				if(s.indexOf("#") != -1 ) {
					s1 = s.substring(0, s.indexOf("#"));
					t = Boolean.parseBoolean(
							s.substring(s.indexOf("#") + 1, s.length()));
				}
				onDataReadyForLikeLecture(t, s1);
				break;
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * 监听文本变换---判断字数
	 */
	private TextWatcher editWatcher = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

		}

		// 输入前调用
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

			// The saved caret is one less than the selection end, e.g. a caret at 3 in "abc" is
			// saved as 2. A caret at 0 gives -1, which the restore step skips.
			oldText = s.toString();
			beforeChangedCursorIndex = editText.getSelectionEnd() - 1;
		}

		@Override
		public void afterTextChanged(Editable s) {
			// When the measure AndroidUtil returns for the new text goes above 180, the whole
			// field is reset to the pre-edit text. That setText runs this watcher again with the
			// old text.
			if ((180.0 - AndroidUtil
					.isChineseAndNumber(s.toString(), false)) < 0) {
				editText.setText(oldText);
				// Range check needed because setSelection throws on an index outside the text.
				if (beforeChangedCursorIndex >= 0
						&& beforeChangedCursorIndex <= editText.getText()
								.length()) {
					editText.setSelection(beforeChangedCursorIndex);
				}
				showToast("讨论内容不能多于180个字！");
			}
		}
	};
 
	
	// 分享图标监听
	private View.OnClickListener disShareClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The tag (0 to 4) is assigned in setViewClickListener and matches the imgs order. All
			// icons are reset, then the clicked one is marked only if it was not already selected.
			// Example: from 10, tapping 1 selects icon 1 and sets 1; tapping 1 again clears all
			// and sets 10.
			int tag = Integer.parseInt(v.getTag().toString());
			ImageView[] imgs = new ImageView[5];
			imgs[0] = (ImageView) findViewById(R.id.reply_view_syn_weibo_img);
			imgs[1] = (ImageView) findViewById(R.id.reply_view_syn_wechat_img);
			imgs[2] = (ImageView) findViewById(R.id.reply_view_syn_wechat_quan_img);
			imgs[3] = (ImageView) findViewById(R.id.reply_view_syn_net_img);
			imgs[4] = (ImageView) findViewById(R.id.reply_view_syn_qun_img);
			for (int i = 0; i < imgs.length; i++) {
				ImageView iv = imgs[i];
				iv.setImageResource(R.drawable.pop_category_red_normal);
				if (i == tag && tag != shareImgTag)
					iv.setImageResource(R.drawable.pop_category_red_select);
			}
			shareImgTag = shareImgTag == tag ? 10 : tag;
		}
	};

	void initInstance() {
		// cid stays null when no extras are present.
		if (getIntent().getExtras() != null)
			cid = getIntent().getStringExtra("CID"); // 获取该课程的id
	}

	void initUI() {
		super.setTopBar();
		setMidTitles(R.string.lecture_bom_lin_discuss_old);
		backBtn.setVisibility(View.VISIBLE);
		TextView name = (TextView)findViewById(R.id.top_bar_right_send_txt);
		name.setVisibility(View.VISIBLE);

		moreView = (LoadMoreView) findViewById(R.id.reply_view_loadMoreView);
		listView = (ListView) findViewById(R.id.reply_view_view_list);
		editText = (EditText) findViewById(R.id.reply_view_edit);
		popDisShareWeiboLayout = (LinearLayout) findViewById(R.id.reply_view_syn_weibo_lin); // 同步到微博
		popDisShareWechatLayout = (LinearLayout) findViewById(R.id.reply_view_syn_wechat_lin); // 同步到微信
		popDisShareWeQuanLayout = (LinearLayout) findViewById(R.id.reply_view_syn_wechat_quan_lin); // 同步到微信圈
		popDisShareNetLayout = (LinearLayout) findViewById(R.id.reply_view_syn_net_lin); // 同步到Bbs
		popDisShareQunLayout = (LinearLayout) findViewById(R.id.reply_view_syn_qun_lin); // 分享到群
		noTextView = (TextView)findViewById(R.id.reply_nocontent_txt);

		disVector = new Vector<Discuss>();
		// 列表控件
		moreView.setPageSize(20);
		// 点击发布按钮事件监听
		name.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A logged-out tap opens the login dialog. Its refresh reloads page 1 with jType
				// 0, and the reload then calls disInputFunction, so the typed text is still sent.
				if (MyApplication.getInstance().isLogin()) 
					disInputFunction();
				 else {
					 showLoginDialog(new InterfaceForJump() {
						@Override
						public void viewRefresh() {
							get_review(false, 0);
						}
					 });
				}
			}
		});
		setViewClickListener();
	}

	/**
	 * 设置列表、分享图标及编辑框的监听
	 */
	private void setViewClickListener() {
		// Listeners for like (0), resend (1) and reply (2). Each one reads the clicked view's tag
		// as a position in disVector.
		adapter = new ReplyAdapter(this, disVector, new replyClickListener(0),
				new replyClickListener(1), new replyClickListener(2));
		listView.setAdapter(adapter);
		moreView.setRefreshListioner(new loadMoreListener());

		// 以下是分享图标的相关事件监听
		popDisShareWeiboLayout.setTag(0);
		popDisShareWeiboLayout.setOnClickListener(disShareClickListener);
		popDisShareWechatLayout.setTag(1);
		popDisShareWechatLayout.setOnClickListener(disShareClickListener);
		popDisShareWeQuanLayout.setTag(2);
		popDisShareWeQuanLayout.setOnClickListener(disShareClickListener);
		popDisShareNetLayout.setTag(3);
		popDisShareNetLayout.setOnClickListener(disShareClickListener);
		popDisShareQunLayout.setTag(4);
		popDisShareQunLayout.setOnClickListener(disShareClickListener);

		// 为编辑框设置监听器
		editText.addTextChangedListener(editWatcher);
		editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// The login check comes before the action check, so any editor action while logged
				// out opens the login dialog. Returning false leaves default IME handling in
				// place.
				if (MyApplication.getInstance().isLogin()) { // 判断是否登录
					if (actionId == EditorInfo.IME_ACTION_SEND) {
						disInputFunction();
					}
				} else {
					showLoginDialog(new InterfaceForJump() {
						@Override
						public void viewRefresh() {
							get_review(false, 0);
						}
					});
				}
				return false;
			}
		});
	}

	/**
	 * 对list加入新的内容时
	 */
	public void assembleToDiscussVector(Object jdata) {
		// Reads the "reviews" array string and the "count" total. Array items that are not objects
		// are skipped. A page with items passes the total and current page to moreView; an empty
		// page calls setMore(1, 1). A parse exception is only printed, and items added before it
		// stay in the list.
		if (jdata == null)
			return;
		try {
			JSONObject	json = (JSONObject) jdata;
			JSONArray j = new JSONArray(json.optString("reviews"));
			int total = json.optInt("count", 0); // 评论总数量
			if (!isMore)
				disVector.clear();
			int size = j.length();
			if (size > 0) {
				for (int i = 0; i < size; i++) {
					JSONObject o = j.optJSONObject(i);
					if(o != null)
						disVector.add(new Discuss(o));
				}
				if (moreView != null)
					moreView.setMore(total, moreView.getCurPageNo());
			} else {
				moreView.setMore(1, 1);
			} 
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 评论列表
	 * @param requestMore -- 是否请求下一页
	 * @param jType -- 0 :发布评论 1:评论点赞 2:转发
	 */
	private void get_review(final boolean requestMore, final int jType) {
		// requestMore asks moreView for the next page number. Otherwise a progress dialog is
		// shown, paging is reset and page 1 is loaded. jType goes back through the response; -1
		// means no follow-up action.
		isMore = requestMore;
		int readyLoadPageNum = 0; // 即将加载的页数
		if (moreView != null && requestMore) {
			readyLoadPageNum = moreView.getAlreadyNextPage();
		} else {
			showProgressBarDialog(R.id.reply_view_all_rel); // 重新设置加载等待动画
			moreView.setMore(1, 1);
			readyLoadPageNum = 1;
		}
 
		new CoursesManager().getReviews(cid,readyLoadPageNum, 20, new ResponseCallback() {
			@Override
			public void handleError(int error_code) {
				Log.e(TAG, "\t Error code: " + error_code);
				getHandle().sendEmptyMessage(10001);
			}
 
			@Override
			public void handleResponse(JSONObject response) {
				// A missing "ret" defaults to 0 and counts as success. setFailedMessage is handed
				// every ret and msg before the branch.
				int ret = response.optInt("ret", 0);
				String msg = response.optString("msg", "");
				setFailedMessage(ret, msg);
				if (ret == 0) {
					try {
						// put can throw JSONException, which is reported as 10001.
						response.put("jType", jType);
						Message message = new Message();
						message.what = GET_LECTURE_DISCUSS_SUCCESS;
						message.obj = response;
						handler.sendMessage(message);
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

	/**
	 * 发布评论
	 */
	private void review_submit(final String content) {
		// Posts the text unchanged. On success, PUSH_DISCUSS_SUCCESS clears the input and reloads
		// page 1.
		showProgressBarDialog(R.id.reply_view_all_rel);
		String token = MyApplication.getInstance().getAccess_token();
		new CoursesManager().submitCourseReview(cid, content, token,
				new ResponseCallback() {
					@Override
					public void handleError(int error_code) {
						Log.e(TAG, "\t Error code: " + error_code);
						getHandle().sendEmptyMessage(10001);
					}

					@Override
					public void handleResponse(JSONObject response) {
						int ret = response.optInt("ret", 0);
						String msg = response.optString("msg", "");
						setFailedMessage(ret, msg);
						if (ret == 0) {
							Log.i(TAG, "\t start to parse jdata");
							try {
								handler.sendEmptyMessage(PUSH_DISCUSS_SUCCESS);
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

	/**
	 * 用户绑定
	 */
	private void user_bind(final int type, final String content) {
		showProgressBarDialog(R.id.reply_view_all_rel);
		String token = MyApplication.getInstance().getAccess_token();
		// Type 0 binds "sina"; any other value binds "wx". Only type 0 yields USER_SINA_BIND,
		// which goes on to shareSinaWeiBo. What value 1 matches no case, so it only dismisses the
		// dialog.
		String t = type == 0 ? "sina" : "wx";
		UserApi api = new UserApi();
		api.bindUser(token, t, new ResponseCallback() {
			@Override
			public void handleError(int error_code) {
				Log.e(TAG, "\t Error code: " + error_code);
				getHandle().sendEmptyMessage(10001);
			}

			@Override
			public void handleResponse(JSONObject response) {
				int ret = response.optInt("ret", 0);
				String msg = response.optString("msg", "");
				setFailedMessage(ret, msg);
				if (ret == 0) {
					Log.i(TAG, "\t start to parse jdata");
					try {
						Message message = new Message();
						message.what = type == 0 ? USER_SINA_BIND : 1; // 不用通知绑定情况
						message.obj = content;
						handler.sendMessage(message);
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

	/**
	 * 喜欢 或 不喜欢 评论
	 */
	void comment_like(final String cid, final String realName) {
		// The cid parameter here is the comment id and shadows the course id field. realName is
		// carried through to the toast.
		Log.i(TAG, "comment_like");
		showProgressBarDialog(R.id.reply_view_all_rel);
		final String token = MyApplication.getInstance().getAccess_token();
		new StudyManager().likeComment(cid, token, new ResponseCallback() {
			@Override
			public void handleError(int hyId) {
				Log.e(TAG, "\t Error code: " + hyId);
				getHandle().sendEmptyMessage(10001);
			}

			@Override
			public void handleResponse(JSONObject response) {
				int ret = response.optInt("ret", 0);
				String msg = response.optString("msg", "");
				setFailedMessage(ret, msg);
				if (ret == 0) {
					Log.i(TAG, "\t start to parse jdata");
					try {
						Message message = new Message();
						message.what = LIKEORDISLIKELECTUREOFSTUDY_SUCCESS;
						// Encoded as "name#true" for the handler to split.
						message.obj = realName + "#" + true;
						handler.sendMessage(message);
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

	/**
	 * 喜欢 或 不喜欢 评论
	 */
	void comment_dislike(final String cid, final String realName) {
		Log.i(TAG, "comment_dislike");
		showProgressBarDialog(R.id.reply_view_all_rel);
		final String token = MyApplication.getInstance().getAccess_token();
		new StudyManager().dislikeComment(cid, token,
				new ResponseCallback() {
					@Override
					public void handleError(int hyId) {
						Log.e(TAG, "\t Error code: " + hyId);
						getHandle().sendEmptyMessage(10001);
					}

					@Override
					public void handleResponse(JSONObject response) {
						int ret = response.optInt("ret", 0);
						String msg = response.optString("msg", "");
						setFailedMessage(ret, msg);
						if (ret == 0) {
							Log.i(TAG, "\t start to parse jdata");
							try {
								Message message = new Message();
								message.what = LIKEORDISLIKELECTUREOFSTUDY_SUCCESS;
								// Encoded as "name#false", so the handler shows the un-like toast.
								message.obj = realName + "#" + false;
								handler.sendMessage(message);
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

	/**
	 * Loads the next page with jType -1, so no follow-up action runs after it.
	 */
	private class loadMoreListener implements LoadMoreView.OnRefreshListioner {
		@Override
		public void loadMore() {
			get_review(true, -1);
		}
	}

	/**
	 * 点击回复按钮后的监听
	 */
	private class replyClickListener implements View.OnClickListener {
		private int tag = -1;

		public replyClickListener(int tag) {
			this.tag = tag;
		}

		@Override
		public void onClick(View clickView) {
			// Stores the tapped item in discuss so a reload after login can act on the same
			// comment.
			final int position = Integer.parseInt(clickView.getTag().toString());
			discuss = disVector.get(position);
			if(tag == 0) {
				if (MyApplication.getInstance().isLogin()) { // 判断是否登录
					// Toggles: a comment already liked is un-liked, any other is liked.
					if(discuss.liked) 
						comment_dislike(discuss.id, discuss.realname);
					else 
						comment_like(discuss.id, discuss.realname);
				} else {
					showLoginDialog(new InterfaceForJump() {
						@Override
						public void viewRefresh() {
							get_review(false, 1);
						}
					});
				}
			} else if(tag == 1) { 
				if (MyApplication.getInstance().isLogin()) { // 判断是否登录
					// The comment text is built into styled resend text with the "@name律师" prefix
					// and the resend blue colour.
					String content = ("%s" + discuss.msg);
					String contentStart = "@" + (discuss.realname) + "律师\t";
					SpannableStringBuilder style = AndroidUtil.setParamStringWithSizeAndColor(
									content, ReplyActivity.this, -1, getResources().getColor(R.color.color_lec_resend_blue),
									contentStart);
					showLectureResendDialog(style, new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							cancelLectureResendDialog();
							if (resendDialog != null) {
								// Share choice 0, 1 or 2 shares the trimmed text to Weibo, WeChat
								// or Moments. 3, 4 or 10 submits the untrimmed text as a review;
								// any other value does nothing.
								int tag = resendDialog.getShareInteger();
								String s = resendDialog.getSendTxt().toString();
								if (tag == 0) {
									setShareFunction(0, s.trim());
								} else if (tag == 1) {
									setShareFunction(1, s.trim());
								} else if (tag == 2) {
									setShareFunction(2, s.trim());
								} else if (tag == 3 || tag == 4 || tag == 10) { // 3，4，10
									review_submit(s);
								}
							}
						}
					});
				} else {
					showLoginDialog(new InterfaceForJump() {
						@Override
						public void viewRefresh() {
							get_review(false, 2);
						}
					});
				}
			} else if (tag == 2) { // 评论功能
				// Clearing and filling are split so the prefill in the posted Runnable runs after
				// the clear and clearFocus are handled. It then writes "@name：", focuses the field
				// and opens the keyboard.
				editText.setText("");
				editText.clearFocus();
				final String s = "@" + discuss.realname + "：";
				final int size = s.length();
				editText.post(new Runnable() {
					@Override
					public void run() {
						editText.setText(s);
						editText.setFocusable(true);
						editText.setFocusableInTouchMode(true);
						editText.requestFocus(size);
						AndroidUtil.showSoftInput(editText);
					}
				});
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		Log.i(TAG, "onCreate");
		// initInstance must read cid before initUI, because initUI wires listeners that load
		// reviews for that id.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reply);
		initInstance();
		initUI();
	}

	@Override
	public void onDataReady() {
		MyApplication.getInstance().saveFeedBackList(editText.getText().toString().trim());	
		finish();
		showToast(getResources().getString(R.string.lecture_talk_j_success));
	}
	
	/**
	 * 喜欢 或 取消 评论
	 */
	void onDataReadyForLikeLecture(final boolean islike, final String name) {
		// An empty name shows no toast. Page 1 is always reloaded with jType -1 so the like state
		// shown matches the server.
		handler.post(new Runnable() {
			@Override
			public void run() {
				if(name.length() > 0) {
					if(islike) {
						showToast("您给了" + name + "的评论一个赞！");
					} else {
						showToast("您取消了给" + name + "评论的赞！");
					}
				}
				get_review(false, -1);
			}
		});
	}
	
	/**
	 * 绑定成功,提交执行分享功能
	 */
	private void onDataReadyForBindSina(final String content) {
		// The progress dialog is dismissed before shareSinaWeiBo opens its own.
		handler.post(new Runnable() {
			public void run() {
				cancelProgressBarDialog();
				shareSinaWeiBo(content);
			}
		});
	}

	/**
	 * 分享到微信,成功后发布评论
	 */
	private void onDataReadyForBindWechat(final String content) {
		Log.i(TAG, "onDataReadyForBindWechat()  content = " + content);
		handler.post(new Runnable() {
			@Override
			public void run() {
				showProgressBarDialog(R.id.reply_view_all_rel);

				// The IWXAPI is created once and reused by both WeChat paths.
				wxApi = wxApi == null ? WXAPIFactory.createWXAPI(
						ReplyActivity.this, "YOUR_WX_APP_ID") : wxApi;

				if (wxApi.isWXAppInstalled()) {
					wxApi.registerApp("YOUR_WX_APP_ID");

					WXTextObject textObject = new WXTextObject();
					textObject.text = content;
					WXMediaMessage msg = new WXMediaMessage();
					msg.mediaObject = textObject;
					msg.description = getResources().getString(
							R.string.lecture_talk_t);

					SendMessageToWX.Req req = new SendMessageToWX.Req();
					req.transaction = "wechat_discuss_share_bind";
					req.message = msg;

					// The result callback is registered before sendReq, so WXEntryActivity can
					// report back. The review is submitted only when the share reports it was
					// sent.
					WXEntryActivity.setInterface(new WXEntryActivity.wxEnterActivityInterface() {
						@Override
						public void showRefresh(boolean isSend, String string, String extra) {
							cancelProgressBarDialog();
							if (isSend)
								review_submit(content);
							else {
								showToast(R.string.lecture_lec_talk_share_wx_failed);
							}
						}
					});
					wxApi.sendReq(req);
				} else {
					cancelProgressBarDialog();
					showRegToast("您未安装微信，请先下载安装！");
				}
			}
		});
	}

	/**
	 * 分享到微信朋友圈,成功后发布评论
	 */
	private void onDataReadyForBindWechatQuan(final String content) {
		showProgressBarDialog(R.id.lecture_view_all);
		wxApi = wxApi == null ? WXAPIFactory.createWXAPI(this,
				"YOUR_WX_APP_ID") : wxApi;

		if (wxApi.isWXAppInstalled()) {
			wxApi.registerApp("YOUR_WX_APP_ID");
			// Moments sharing needs at least TIMELINE_SUPPORTED_VERSION; below that, the upgrade
			// toast is shown.
			if (wxApi.getWXAppSupportAPI() >= TIMELINE_SUPPORTED_VERSION) {
				wxApi.registerApp("YOUR_WX_APP_ID");

				WXTextObject textObject = new WXTextObject();
				textObject.text = content;
				WXMediaMessage msg = new WXMediaMessage();
				msg.mediaObject = textObject;
				msg.description = getResources().getString(
						R.string.lecture_talk_t);

				SendMessageToWX.Req req = new SendMessageToWX.Req();
				req.transaction = "wechat_discuss_share_bind";
				req.message = msg;
				// Timeline scene is set here; the plain WeChat path leaves scene at its default.
				req.scene = SendMessageToWX.Req.WXSceneTimeline;

				WXEntryActivity.setInterface(new WXEntryActivity.wxEnterActivityInterface() {
					@Override
					public void showRefresh(boolean isSend, String string, String extra) {
						cancelProgressBarDialog();
						if (isSend)
							review_submit(content);
						else {
							showToast(R.string.lecture_lec_talk_share_wx_failed);
						}
					}
				});
				wxApi.sendReq(req);
			} else {
				cancelProgressBarDialog();
				showRegToast("您的微信版本过低，不支持朋友圈分享功能，请升级！");
			}
		} else {
			cancelProgressBarDialog();
			showRegToast("您未安装微信，请先下载安装！");
		}
	}
	
	/**
	 * 刷新 评论列表
	 */
	private void onDataReadyForGetDisSuccess(final Object obj) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				// Merge the page, then update the footer, then notify the adapter, so the adapter
				// draws the new list size.
				assembleToDiscussVector(obj);// 分页加载---更新总列表
				moreView.updateFootLayout();
				adapter.notifyDataSetChanged();
				if(disVector.size() > 0){
					if(!isMore)
						listView.setSelection(0);
					noTextView.setVisibility(View.GONE);
				}else {
					noTextView.setVisibility(View.VISIBLE);
				}
				// Resumes the action waiting from before login: 0 sends the input, 1 toggles the
				// like on discuss, 2 reopens the resend dialog. Reloads started by likes or paging
				// pass -1, so this does not loop.
				int jType = ((JSONObject)obj).optInt("jType");
				if(jType == 0) {
					disInputFunction();
				} else if(jType == 1) {
					if(discuss.liked) { // 评论变不喜欢
						comment_dislike(discuss.id, discuss.realname);
					} else { // 评论喜欢
						comment_like(discuss.id, discuss.realname);
					}
				} else if(jType == 2) {
					final String content = ("%s" + discuss.msg);
					String contentStart = "@" + (discuss.realname) + "律师\t";
					SpannableStringBuilder style = AndroidUtil.setParamStringWithSizeAndColor(
									content, ReplyActivity.this, -1, getResources().getColor(R.color.color_lec_resend_blue),
									contentStart);
					showLectureResendDialog(style, new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							cancelLectureResendDialog();
							if (resendDialog != null) {
								// In this path, choice 0 or 1 shares, and 2, 3 or 10 submits the
								// untrimmed text; any other value does nothing.
								int tag = resendDialog.getShareInteger();
								String s = resendDialog.getSendTxt().toString();
								if (tag == 0) {
									setShareFunction(0, s.trim());
								} else if (tag == 1) {
									setShareFunction(1, s.trim());
								} else if (tag == 2 || tag == 3 || tag == 10) { // 2，3，10
									review_submit(s);
								}
							}
						}
					});
				}
			}
		});
	}
	
	/**
	 * 发布讨论成功
	 */
	private void onDataReadyForPushSuccess() {
		// Clears the input, shows the review dialog, and reloads page 1 with no follow-up action.
		cancelProgressBarDialog();
		if (editText != null)
			editText.setText("");
		showReviewDialog();
		get_review(false, -1);
	}

	@Override
	public void onResume() {
		super.onResume();
		cancelProgressBarDialog();
		// Each resume reloads page 1, so coming back from login or a share app shows fresh data.
		get_review(false, -1);  
	}

	@Override
	protected void onDestroy(){
		super.onDestroy();
	}

	/**
	 * 输入内容提交
	 */
	private void disInputFunction() {
		// Empty or whitespace-only input shows the failure toast. Example: with shareImgTag 10 the
		// untrimmed text goes straight to review_submit; with 0 to 2 the trimmed text is shared
		// first.
		if (editText.getText().toString().trim().length() > 0) {
			AndroidUtil.hideSoftInput(editText);
			if (shareImgTag == 0) 
				setShareFunction(shareImgTag, editText.getText().toString().trim());
			else if (shareImgTag == 1) 
				setShareFunction(shareImgTag, editText.getText().toString().trim());
			else if (shareImgTag == 2) 
				setShareFunction(shareImgTag, editText.getText().toString().trim());
			else if(shareImgTag == 3 || shareImgTag == 4 || shareImgTag == 10) 
				review_submit(editText.getText().toString());
		} else {
			showToast(R.string.lecture_lec_talk_failed);
		}
	}

	/**
	 * 设置分享功能
	 * @param shareImgTag 0:微博 1:微信 2:微信朋友圈
	 */
	private void setShareFunction(int shareImgTag, String content) {
		Log.i(TAG, "setShareFunction()!!!  content  = " + content);
		// Weibo without a binding first authorizes. AuthListener then stores the token and calls
		// user_bind, which ends in shareSinaWeiBo. With a binding, the text is shared directly.
		if (shareImgTag == 0) {
			if (!MyApplication.getInstance().getLoginBinded(0)) {
				WeiboAuth weiboAuth = new WeiboAuth(ReplyActivity.this,
						"YOUR_WEIBO_APP_KEY", "https://api.weibo.com/oauth2/default.html", "");
				weiboAuth.anthorize(new AuthListener(content));
			} else {
				shareSinaWeiBo(content);
			}
		} else if (shareImgTag == 1) { // 微信
			onDataReadyForBindWechat(content);
		} else if (shareImgTag == 2) { // 微信朋友圈
			onDataReadyForBindWechatQuan(content);
		}
	}

	class AuthListener implements WeiboAuthListener {
		private String content;
		public AuthListener(String string) {
			content = string;
		}

		@Override
		public void onComplete(Bundle values) {
			// The expiry is formatted as yyyyMMddHHmmss and read as one long number for
			// setLoginBind. An invalid session only shows the network toast, and onCancel does
			// nothing.
			Oauth2AccessToken accessToken = Oauth2AccessToken
					.parseAccessToken(values);
			if (accessToken.isSessionValid()) {
				SimpleDateFormat dateFormat = new SimpleDateFormat(
						"yyyyMMddHHmmss");
				Date date = new Date(accessToken.getExpiresTime());
				String time = dateFormat.format(date);
				MyApplication.getInstance().setLoginBind(accessToken.getToken(),
						Long.parseLong(time), accessToken.getUid(), 0);
				user_bind(0, content);
			} else {
				showToast(R.string.network_lost);
			}
		}

		@Override
		public void onCancel() {
		}

		@Override
		public void onWeiboException(WeiboException e) {
			showToast(R.string.network_lost);
		}
	}

	/**
	 * for share to sina weibo
	 */
	private void shareSinaWeiBo(final String content) {
		showProgressBarDialog(R.id.reply_view_all_rel);
		// Without a stored Weibo token, the dialog is closed and nothing is posted.
		String sinatoken = MyApplication.getInstance().getLoginBindToken(0);

		if (sinatoken != null) {
			Oauth2AccessToken accessToken = new Oauth2AccessToken(sinatoken,
					null);
			StatusesAPI statusesAPI = new StatusesAPI(accessToken);
			statusesAPI.update(content, "0.0", "0.0", new RequestListener() {
				@Override
				public void onIOException(IOException e) {
					handler.sendEmptyMessage(PUSH_WEIBO_ERROR);
				}

				@Override
				public void onError(WeiboException e) {
					// The exception message is parsed as JSON. error_code 20019 shows the
					// time-error toast; any other code or unparsable text shows the general Weibo
					// error.
					JSONObject jsUser = null;
					try {
						jsUser = new JSONObject(e.getMessage()); 
					} catch (JSONException e1) {
						e1.printStackTrace();
					}
					if (jsUser != null) {
						int code = jsUser.optInt("error_code", -1);
						if (code == 20019)
							handler.sendEmptyMessage(PUSH_WEIBO_ERROR_TIME);
						else
							handler.sendEmptyMessage(PUSH_WEIBO_ERROR);
					} else
						handler.sendEmptyMessage(PUSH_WEIBO_ERROR);
				}

				@Override
				public void onComplete(String response) {
					// The posted text goes on to review_submit through PUSH_WEIBO_SUCCESS.
					Message message = new Message();
					message.what = PUSH_WEIBO_SUCCESS;
					message.obj = content;
					handler.sendMessage(message);
				}

				@Override
				public void onComplete4binary(ByteArrayOutputStream responseOS) {

				}
			});
		} else {
			cancelProgressBarDialog();
		}
	}

	public void shareLectureOrDiscuss(final SpannableString title,
			final String content) {
		// When logged out, the same share dialog opens after login. Its Weibo option uses
		// ShareWeiboClickListener, and the last listener only shows a progress dialog.
		if (MyApplication.getInstance().isLogin()) {
			showShareDialog(title, content, "", 1,
					new ShareWeiboClickListener(content), null, null,
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							showProgressBarDialog(R.id.reply_view_all_rel);
						}
					});
		} else {
			showLoginDialog(new InterfaceForJump() {
				@Override
				public void viewRefresh() {
					showShareDialog(title, content, "", 1,
							new ShareWeiboClickListener(content), null, null,
							new View.OnClickListener() {
								public void onClick(View v) {
									showProgressBarDialog(R.id.reply_view_all_rel);
								}
							});
				}
			});
		}
	}

	private class ShareWeiboClickListener implements View.OnClickListener {
		private String content;

		public ShareWeiboClickListener(String s) {
			content = s;
		}

		@Override
		public void onClick(View v) {
			// Closes the dialog before starting the Weibo path, which may open the authorization
			// screen.
			cancelShareDialog();
			setShareFunction(0, content);
		}
	}
}
