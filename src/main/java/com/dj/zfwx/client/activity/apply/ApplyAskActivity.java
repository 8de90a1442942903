/*
 * Shows the discussion list for one class and lets the user post a new entry to it. The class id
 * arrives in the starting intent, and get_review loads pages from OfflineManager.listDiscuss into
 * the shared disVector that the adapter displays. Network callbacks never touch views directly;
 * they send codes to handler, which either refreshes the UI here or passes failures to the
 * parent's handler. A successful post clears the input and reloads page one, and the
 * LoadMoreView's load-more callback asks for the next page and appends it.
 */
package com.dj.zfwx.client.activity.apply;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dj.zfwx.client.activity.ParentActivity;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.bean.Discuss;
import com.dj.zfwx.client.util.AndroidUtil;
import com.dj.zfwx.client.util.InterfaceForJump;
import com.dj.zfwx.client.util.MyApplication;
import com.dj.zfwx.client.view.LoadMoreView;

import app.api.OfflineManager;
import app.callback.ResponseCallback;

import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

//互动列表
public class ApplyAskActivity extends ParentActivity {

	/**
	 * Message codes handled by the switch below. Codes 10001 and 10002 report a failed load or
	 * post and go on to the parent's handler, which closes the progress dialog and shows the error.
	 */
	private static final int GET_LECTURE_DISCUSS_SUCCESS = 1418;
	/**
	 * Sent after submitDiscuss returns ret 0; the handler then clears the input and reloads the
	 * list.
	 */
	private static final int PUSH_DISCUSS_SUCCESS = 1419;
	/**
	 * Sent only when a post returns ret 60001; any other nonzero ret goes out as 10002.
	 */
	private static final int POST_MESSAGE_FAILED = 1422;
			

	private View topBar;
	private TextView topTitle;
	private ImageView backImageView;
	private EditText askEditText;

	private ListView discussListView;
	private ApplyAskAdapter adapter;
	private LoadMoreView moreView;
	private TextView noView;
	/**
	 * Records whether the request in flight is a load-more, so the response callback knows whether
	 * to keep or clear the rows already shown.
	 */
	private boolean isMore;

	/**
	 * Replaced in onCreate by the CLASS_ID extra, which is null when the intent lacks that extra.
	 */
	private String class_id = "-1";
	/**
	 * Backing list shared with the adapter by reference, so rows added in the callbacks appear
	 * once notifyDataSetChanged runs.
	 */
	private Vector<Discuss> disVector = new Vector<>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_apply_ask);
		AndroidUtil.setStatusBar(this);
		Intent intent = getIntent();
		if (intent != null) {
			class_id = intent.getStringExtra("CLASS_ID");
		}
		setToolBar();
		initView();
	}

	private void setToolBar() {
		topBar = findViewById(R.id.apply_ask_toolbar);
		topTitle = (TextView) topBar
				.findViewById(R.id.top_bar_title_label);
		topTitle.setVisibility(View.VISIBLE);
		topTitle.setText(R.string.apply_ask);
		backImageView = (ImageView) topBar.findViewById(R.id.top_bar_left_back);
		// Tapping the title closes the screen just as the back arrow does.
		topTitle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		backImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void initView() {
		askEditText = ((EditText) findViewById(R.id.apply_ask_edit));
		askEditText.setOnEditorActionListener(inputEditActionListener);
		noView = (TextView) findViewById(R.id.apply_ask_txt_no);
		moreView = (LoadMoreView) findViewById(R.id.apply_ask_select_loadMoreView);
		discussListView = (ListView) findViewById(R.id.apply_ask_list);
		adapter = new ApplyAskAdapter(getLayoutInflater(), disVector, null);
		discussListView.setAdapter(adapter);
		moreView.setRefreshListioner(new loadMoreListener());
		// The first page is requested as soon as the views exist.
		get_review(class_id, false);
	}

	/**
	 * Fetches one page of discussion for resource_id. A first load uses page 1 and resets the
	 * LoadMoreView to 10 rows per page; a load-more uses the next page that the view reports.
	 */
	private void get_review(String resource_id, boolean isMore) {
		int page = 1;
		if (moreView != null && isMore) {
			page = moreView.getAlreadyNextPage();
		} else {
			moreView.setFirstPageSize(10);
			moreView.setPageSize(10);
			moreView.setMore(1, 1);
		}
		this.isMore = isMore;
		if (!isMore) {
			// The blocking progress dialog appears only for a first load; a load-more relies on
			// the list footer instead.
			showProgressBarDialog(R.id.activity_apply_ask_rel);
		}
		String token = MyApplication.getInstance().getAccess_token();
		OfflineManager manager = new OfflineManager();
		manager.listDiscuss(resource_id, page, token, new ResponseCallback() {

					@Override
					public void handleError(int error) {
						Log.e("ParentActivity", "\t Error code: " + error);
						handler.sendEmptyMessage(10001);
					}

					@Override
					public void handleResponse(JSONObject response) {
						if (response == null) {
							return;
						}
						int ret = response.optInt("ret", 0);
						// A missing "ret" counts as 0, or success. The code and message are stored
						// first so the parent's handler can show them if 10002 follows.
						setFailedMessage(
								response.optInt("ret", 0),
								response.optString("msg", ""));
						if (ret == 0) {
							Log.i(ParentActivity.class.getSimpleName(),
									"\t start to parse jdata");
							try {
								JSONArray array = new JSONArray(response
										.optString("items"));
								if (!ApplyAskActivity.this.isMore) {
									// A first load or a reload after posting replaces the list; a
									// load-more keeps the existing rows and appends to them.
									disVector.clear();
								}
								if (array.length() > 0) {
									for (int i = 0; i < array.length(); ++i) {
										JSONObject jobj = array.optJSONObject(i);
										// Entries in "items" that are not JSON objects are skipped
										// without error.
										if (jobj != null) {
											Discuss discuss = new Discuss(jobj);
											disVector.add(discuss);
										}
									}
									// With rows present, the server's "count" and the current page
									// number drive the footer's paging state; an empty page resets
									// it with setMore(1, 1).
									moreView.setMore(response.optInt(
											"count", 0), moreView
											.getCurPageNo());
								} else {
									moreView.setMore(1, 1);
								}
								handler.sendEmptyMessage(GET_LECTURE_DISCUSS_SUCCESS);
							} catch (Exception e) {
								e.printStackTrace();
								handler.sendEmptyMessage(10001);
							}
						} else {
							Log.i(ParentActivity.class.getSimpleName(),
									"\t jdata == null");
							handler.sendEmptyMessage(10002);
						}
					}
				}, false);
	}

	private void onDataReadyForGetDisSuccess() {
		// Runs on the handler's thread because views can change only there.
		handler.post(new Runnable() {
			public void run() {
				cancelProgressBarDialog();
				if (adapter != null) {
					adapter.notifyDataSetChanged();
					moreView.delListViewTopView();
					// The "no content" label shows only when the list ended up empty.
					noView.setVisibility(disVector.size() > 0 ? View.GONE
							: View.VISIBLE);
					moreView.updateFootLayout();
				}

			}
		});
	}

	private TextView.OnEditorActionListener inputEditActionListener = new TextView.OnEditorActionListener() {
		@Override
		public boolean onEditorAction(final TextView textView, int i,
				KeyEvent keyEvent) {
			// Only the keyboard's Send action posts; other editor actions fall through.
			if (i == EditorInfo.IME_ACTION_SEND) {
				if (MyApplication.getInstance().isLogin()) {
					if (textView.getText().toString().trim() != null
							&& !textView.getText().toString().trim()
									.equals("")) {
						review_submit(textView.getText().toString().trim());
					} else {
						showToast(R.string.apply_edit_alert_nothing);
					}
				} else {
					// A logged-out user is sent to log in first; viewRefresh then re-reads the
					// text and posts it, so typed text survives the login.
					showLoginDialog(new InterfaceForJump() {
						@Override
						public void viewRefresh() {
							if (textView.getText().toString().trim() != null
									&& !textView.getText().toString().trim()
											.equals("")) {
								review_submit(textView.getText().toString()
										.trim());
							} else {
								showToast(R.string.apply_edit_alert_nothing);
							}
						}
					});
				}
			}
			// Returning false leaves the editor event unconsumed, so default IME handling still
			// runs.
			return false;
		}
	};

	private void review_submit(String content) {
		showProgressBarDialog(R.id.activity_apply_ask_rel);
		String token = MyApplication.getInstance().getAccess_token();
		OfflineManager mgr = new OfflineManager();
		// The post goes to the current class_id with the fixed arguments "0" and 0 and the user's
		// access token.
		mgr.submitDiscuss(class_id, "0", content, 0, token, false,
				new ResponseCallback() {

					@Override
					public void handleError(int error) {
						Log.e("ParentActivity", "\t Error code: " + error);
						handler.sendEmptyMessage(10001);
					}

					@Override
					public void handleResponse(JSONObject response) {
						int ret = response.optInt("ret", 0);
						setFailedMessage(
								response.optInt("ret", 0),
								response.optString("msg", ""));
						if (ret == 0) {
							Log.i(ParentActivity.class.getSimpleName(),
									"\t start to parse jdata");
							try {
								handler.sendEmptyMessage(PUSH_DISCUSS_SUCCESS);
							} catch (Exception e) {
								e.printStackTrace();
							}
						} else {
							Log.i(ParentActivity.class.getSimpleName(),
									"\t jdata == null");
							if(ret == 60001) {
								handler.sendEmptyMessage(POST_MESSAGE_FAILED);
							} else {
								handler.sendEmptyMessage(10002);
							}
						}
					}
				});
	}

	/**
	 * Every callback result comes through here. 10001 and 10002 go on to getHandle(), the parent's
	 * handler, and each message is then passed to Handler's own handleMessage.
	 */
	private final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case GET_LECTURE_DISCUSS_SUCCESS:
				onDataReadyForGetDisSuccess();
				break;
			case PUSH_DISCUSS_SUCCESS:
				onDataReadyForPushSuccess();
				break;
			case POST_MESSAGE_FAILED:
				onDataReadyForPostMessageFailed();
				break;
			case 10001:
			case 10002:
				getHandle().sendEmptyMessage(msg.what);
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	};
	
	/**
	 * Closes the progress dialog and shows a one-button dialog with the post-failed text; the
	 * button only dismisses it.
	 */
	void onDataReadyForPostMessageFailed() {
		handler.post(new Runnable() {
			public void run() {
				cancelProgressBarDialog();
				showSureBtnDialog(null, getResources().getString(R.string.dian_group_post_msg_failed_course),
						new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								cancelSureBtnDialog();
							}
						});
			}
		});
	}
	

	/**
	 * After a successful post this reloads from page 1, so the list replaces its rows and shows
	 * the new entry on a fresh first page before the view scrolls to the top.
	 */
	private void onDataReadyForPushSuccess() {
		cancelProgressBarDialog();
		askEditText.setText("");
		showReviewDialog();
		get_review(class_id, false);
		AndroidUtil.hideSoftInput(askEditText);
		discussListView.setSelection(0);
	}

	/**
	 * Load-more requests from the LoadMoreView footer; each one appends the next page for the same
	 * class.
	 */
	private class loadMoreListener implements
			LoadMoreView.OnRefreshListioner {
		@Override
		public void loadMore() {
			get_review(class_id, true);
		}
	}

}
