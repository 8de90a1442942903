/*
 * Shows the question-and-answer list for one course and lets a logged-in user post a new question.
 * initView takes the course from ApplyFragment1.applyVectors, wires the submit button and, when a
 * course id was found, loads the list through get_review. OfflineManager callbacks fill disVector
 * and send message codes to this activity's handler. The handler dispatches them to the
 * onDataReady methods, which close the progress dialog, update the count text and refresh the
 * adapter. A successful post clears the input and calls get_review again, so the list and count
 * are refreshed from the server.
 */
package com.dj.zfwx.client.activity.apply;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dj.zfwx.client.activity.DianDetailAdapter;
import com.dj.zfwx.client.activity.DianGroupActivity;
import com.dj.zfwx.client.activity.ParentActivity;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.djyunshouye.util.ToastUtil;
import com.dj.zfwx.client.bean.Discuss;
import com.dj.zfwx.client.bean.OfflineSummary;
import com.dj.zfwx.client.util.AndroidUtil;
import com.dj.zfwx.client.util.InterfaceForJump;
import com.dj.zfwx.client.util.MyApplication;
import com.dj.zfwx.client.view.LoadMoreView;

import app.callback.ResponseCallback;
import app.api.OfflineManager;

import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 申报-你问我答
 */
@SuppressLint("InflateParams")
public class ApplyDianAskActivity extends ParentActivity {
	private String TAG = "ApplyDianAskActivity";
	private TextView titleTextView;

	/**
	 * Backing list of the adapter; get_review clears and refills it with at most five entries
	 * before the adapter is notified.
	 */
	private Vector<Discuss> disVector = new Vector<Discuss>();
	private LoadMoreView moreView;
	private TextView nolecView;
	private TextView discussNumTextView;
	private EditText askEditText;
	private Button submitButton;
	private DianDetailAdapter adapter;
	private ListView discussListView;
	private RelativeLayout setRel;
	private TextView groupTitle;
	private ImageView setImageView;
	/**
	 * Stays "-1" when the shared course list is empty, and initView then skips the initial load.
	 */
	private String class_id = "-1";// 课程id
	private Vector<OfflineSummary> offVector = new Vector<OfflineSummary>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_apply_dianask);
		initView();
	}

	private void initView() {
		setToolBar();
		titleTextView = (TextView) findViewById(R.id.fragment3_txt_title);
		// The courses ApplyFragment1 listed, as ApplyFragment3 takes them. The first summary
		// supplies both the course id used for requests and the title shown.
		offVector = ApplyFragment1.applyVectors;
		if (offVector.size() > 0) {
			class_id = offVector.get(0).id;
			titleTextView.setText(offVector.get(0).name);
		}
		askEditText = (EditText) findViewById(R.id.apply_fragment3_edit_question);
		discussNumTextView = (TextView) findViewById(R.id.apply_fragment3_txt_discussnum);
		submitButton = (Button) findViewById(R.id.apply_fragment3_btn_ask_submit);

		submitButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Trimmed so that input of only spaces counts as empty and gets the alert instead
				// of being posted.
				final String submitString = askEditText.getText().toString()
						.trim();
				if (MyApplication.getInstance().isLogin()) {
					if (submitString.equals("") || submitString == null) {
						ToastUtil
								.showToast(
										ApplyDianAskActivity.this,
										ApplyDianAskActivity.this
												.getResources()
												.getString(
														R.string.apply_edit_alert_nothing));
						return;
					} else {
						review_submit(submitString);
					}
				} else {
					// The text captured before the dialog is what gets posted after login, even if
					// the field changes meanwhile.
					showLoginDialog(new InterfaceForJump() {// 需要登录，登录后刷新页面
								@Override
								public void viewRefresh() {
									review_submit(submitString);
								}
							});
				}
			}
		});

		moreView = (LoadMoreView) findViewById(R.id.apply_fragment3_select_loadMoreView);
		discussListView = (ListView) findViewById(R.id.apply_fragment3_select_view_list);

		// The adapter is given disVector itself, so clearing and refilling that vector followed by
		// notifyDataSetChanged is how the list updates.
		adapter = new DianDetailAdapter(getLayoutInflater(), disVector, null);

		discussListView.setAdapter(adapter);

		nolecView = (TextView) findViewById(R.id.apply_fragment3_nols_txt);

		moreView.setRefreshListioner(new loadMoreListener());

		if (!class_id.equals("-1")) {
			get_review(class_id);
		}
		nolecView.setVisibility(View.GONE);
	}

	/**
	 * Message codes handled by this activity's own handler; error codes 10001 and 10002 go to the
	 * handler from getHandle() instead.
	 */
	private static final int LIKEORDISLIKELECTUREOFSTUDY_SUCCESS = 1411;
	private static final int GET_LECTURE_DISCUSS_SUCCESS = 1418;
	private static final int PUSH_DISCUSS_SUCCESS = 1419;
	private static final int POST_MESSAGE_FAILED = 1422;

	@SuppressLint("HandlerLeak")
	private final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			int what = msg.what;
			switch (what) {
			case GET_LECTURE_DISCUSS_SUCCESS:
				onDataReadyForGetDisSuccess();
				break;
			case PUSH_DISCUSS_SUCCESS:
				onDataReadyForPushSuccess();
				break;
			case POST_MESSAGE_FAILED:
				onDataReadyForPostMessageFailed();
				break;
			// msg.obj is split at the first "#": "42#true" gives discussId "42" and isLike true.
			// Without a "#", discussId stays "" and isLike false. parseBoolean yields true only
			// for "true" in any case.
			case LIKEORDISLIKELECTUREOFSTUDY_SUCCESS:
				boolean isLike = false;
				String discussId = "";
				String str = msg.obj.toString();
				if (str.indexOf("#") != -1) {
					discussId = str.substring(0, str.indexOf("#"));
					str = str.substring(str.indexOf("#") + 1, str.length());
					isLike = Boolean.parseBoolean(str);
				}
				onDataReadyForLikeLecture(isLike, discussId);
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * Reached through the handler when submitDiscuss answers with ret 60001; it closes the
	 * progress dialog and shows the failure text.
	 */
	void onDataReadyForPostMessageFailed() {
		handler.post(new Runnable() {
			@Override
			public void run() {
				cancelProgressBarDialog();
				ToastUtil.showToast(
						ApplyDianAskActivity.this,
						getResources().getString(
								R.string.dian_group_post_msg_failed_course));
			}
		});
	}

	/**
	 * 回复成功
	 */
	private void onDataReadyForPushSuccess() {
		cancelProgressBarDialog();
		askEditText.setText("");
		// Reloading shows the progress dialog again; onDataReadyForGetDisSuccess closes it once
		// the new list arrives.
		get_review(class_id);
		// 隐藏软键盘
		AndroidUtil.hideSoftInput(askEditText);
		ToastUtil.showToast(this,
				getResources().getString(R.string.lecture_lec_talk_success));
	}

	/***
	 * 点赞
	 */
	void onDataReadyForLikeLecture(boolean isLike, String dis_id) {

	}

	void comment_like(String commentid, String class_id) {

	}

	void comment_dislike(String commentid, String class_id) {

	}

	/**
	 * 获取问答列表（最多取前5条）
	 * 
	 * @param class_id
	 *            课程id
	 */
	private void get_review(String class_id) {
		// On success the dialog is closed in onDataReadyForGetDisSuccess; error paths hand off to
		// getHandle() with 10001 or 10002.
		showProgressBarDialog(R.id.apply_dianask_rel);
		String access_token = MyApplication.getInstance().getAccess_token();

		OfflineManager offlineManager = new OfflineManager();
		// Requests page 1 only; the five-entry cap below is applied on top of that page.
		offlineManager.listDiscuss(class_id, 1, access_token,
				new ResponseCallback() {

					@Override
					public void handleError(int errorCode) {
						Log.e(TAG, "	Error code: " + errorCode);
						getHandle().sendEmptyMessage(10001);
					}

					@Override
					public void handleResponse(JSONObject obj) {
						if (obj == null) {
							return;
						}

						// A missing "ret" defaults to 0 and is treated as success.
						int ret = obj.optInt("ret", 0);
						setFailedMessage(ret,obj.optString("msg", ""));
						if (ret == 0) {
							Log.i(TAG, "	start to parse jdata");
							try {
								// "items" is read as a string and parsed again; if it is missing,
								// parsing "" throws and the catch sends 10001.
								JSONArray itemArray = new JSONArray(obj.optString("items"));
								// Cleared first so a reload after posting replaces the old entries
								// instead of appending.
								disVector.clear();
								if (itemArray.length() > 0) {
									// The i <= 4 bound reads indices 0 to 4: eight items give five
									// entries. A null entry still uses up one index, so a null at
									// index 2 leaves four.
									for (int i = 0; i < itemArray.length()&& i <= 4; i++) {
										JSONObject jsonObject = itemArray.optJSONObject(i);
										if (jsonObject == null) {
											continue;
										}
										Discuss discuss = new Discuss(jsonObject);
										disVector.add(discuss);
									}
								}
								handler.sendEmptyMessage(GET_LECTURE_DISCUSS_SUCCESS);
							} catch (Exception e) {
								e.printStackTrace();
								getHandle().sendEmptyMessage(10001);
							}
						} else {
							Log.i(TAG, "	jdata == null");
							getHandle().sendEmptyMessage(10002);
						}
					}
				}, false);
	}

	/**
	 * 获取评论列表成功
	 */
	private void onDataReadyForGetDisSuccess() {
		handler.post(new Runnable() {
			@Override
			public void run() {
				cancelProgressBarDialog();
				if (adapter != null) {
					int count = adapter.getCount();
					String nn = String.valueOf(count);
					if (nn != null && !nn.trim().equals("")) {
					}
					// The count is formatted into the apply_ask_new_question_number string as
					// text.
					discussNumTextView.setText(String.format(
							getResources().getString(
									R.string.apply_ask_new_question_number),
							String.valueOf(count)));
					adapter.notifyDataSetChanged();
				}

			}
		});
	}

	/***
	 * 提交评论
	 *
	 */
	private void review_submit(String submitString) {
		showProgressBarDialog(R.id.apply_dianask_rel);
		String access_token = MyApplication.getInstance().getAccess_token();
		OfflineManager offlineManager = new OfflineManager();
		offlineManager.submitDiscuss(class_id, "0", submitString, 0,
				access_token,false, new ResponseCallback() {

					@Override
					public void handleError(int errorCode) {
						Log.e(TAG, "	Error code: " + errorCode);
						getHandle().sendEmptyMessage(10001);
					}

					@Override
					public void handleResponse(JSONObject obj) {
						int ret = obj.optInt("ret", 0);

						String str = obj.optString("msg", "");
						setFailedMessage(ret,str);
						if (ret == 0) {
							Log.i(TAG, "	start to parse jdata");
							try {
								handler.sendEmptyMessage(PUSH_DISCUSS_SUCCESS);
							} catch (Exception e) {
								e.printStackTrace();
								return;
							}
						} else {
							Log.i(TAG, "	jdata == null");
							// Only 60001 gets its own failure toast; any other nonzero ret goes to
							// getHandle() as 10002.
							if (ret == 60001) {
								handler.sendEmptyMessage(POST_MESSAGE_FAILED);
							}else {
								getHandle().sendEmptyMessage(10002);
							}
						}
					}
				});
	}

	/**
	 * 加载更多
	 * 
	 */
	private class loadMoreListener implements LoadMoreView.OnRefreshListioner {
		@Override
		public void loadMore() {
		}
	}

	/**
	 * 设置标题栏
	 */
	private void setToolBar() {
		// Needs the layout from setContentView, which onCreate sets before initView calls this.
		super.setTopBar();
		backBtn.setVisibility(View.VISIBLE);
		setMidTitles("你问我答");
		setRel = (RelativeLayout) findViewById(R.id.top_bar_search_btn_rel);
		setRel.setVisibility(View.VISIBLE);
		setRel.findViewById(R.id.top_bar_btn_search_img).setVisibility(
				View.GONE);
		groupTitle = (TextView) setRel
				.findViewById(R.id.top_bar_left_set_textview);
		groupTitle.setVisibility(View.VISIBLE);
		// Opens DianGroupActivity with ISFROMAPPLY set to true; a logged-out user is shown the
		// login dialog and is sent there after logging in.
		groupTitle.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (MyApplication.getInstance().isLogin()) {
					Intent intent = new Intent(ApplyDianAskActivity.this,
							DianGroupActivity.class);
					intent.putExtra("ISFROMAPPLY", true);
					startActivity(intent);
				} else {
					showLoginDialog(new InterfaceForJump() {// 需要登录，登录后刷新页面

						@Override
						public void viewRefresh() {
							Intent intent = new Intent(
									ApplyDianAskActivity.this,
									DianGroupActivity.class);
							intent.putExtra("ISFROMAPPLY", true);
							startActivity(intent);
						}
					});
				}
			}
		});
		setImageView = (ImageView) findViewById(R.id.top_bar_btn_set_img);
		setImageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Toggles apply_main_more_rel between VISIBLE and GONE. If it is INVISIBLE,
				// neither branch matches and it stays unchanged.
				if (findViewById(R.id.apply_main_more_rel).getVisibility() == View.VISIBLE) {
					findViewById(R.id.apply_main_more_rel).setVisibility(
							View.GONE);
				} else if (findViewById(R.id.apply_main_more_rel)
						.getVisibility() == View.GONE) {
					findViewById(R.id.apply_main_more_rel).setVisibility(
							View.VISIBLE);
				}
			}
		});
	}
}
