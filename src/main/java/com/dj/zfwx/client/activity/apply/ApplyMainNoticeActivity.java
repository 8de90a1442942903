/*
 * Lists signup notices fetched page by page through OfflineManager.listInfo into
 * applyNoticeVectors, which backs ApplyNoticeAdapter. onResume asks getNotice for the first page,
 * and the LoadMoreView's loadMore callback asks for later pages. On success, the response callback
 * wraps the JSON in a message for handler, and its handleMessage calls onDataReady on the main
 * thread. onDataReady parses items into the shared vector, clearing it first unless the isMore
 * field marks a load-more, then refreshes the empty-text view, the footer and the list. The screen
 * also carries the same top bar, options panel and bottom-tab routing as the guide screen.
 */
package com.dj.zfwx.client.activity.apply;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dj.zfwx.client.activity.CourseMainActivity;
import com.dj.zfwx.client.activity.DianGroupActivity;
import com.dj.zfwx.client.activity.ParentActivity;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.bean.OfflineSummary;
import com.dj.zfwx.client.util.AndroidUtil;
import com.dj.zfwx.client.util.InterfaceForJump;
import com.dj.zfwx.client.util.MyApplication;
import com.dj.zfwx.client.view.LoadMoreView;

import app.api.OfflineManager;
import app.callback.ResponseCallback;

import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @Description: 我要报名
 */
public class ApplyMainNoticeActivity extends ParentActivity {
	private String TAG = "ApplyMainNoticeActivity";
	private TextView noView;
	private ListView listView;
	private ApplyNoticeAdapter adapter;
	private LoadMoreView moreView;
	/**
	 * Remembers whether the latest request was a load-more. assembleToKindslsVector reads it after
	 * the async reply to decide whether to clear the list.
	 */
	private boolean isMore = false;
	private LinearLayout directLayout, askLayout, signupLayout, fileLayout;
	private View topBar;
	private RelativeLayout setRel;
	private ImageView setImageView;
	private TextView groupTitle;

	private static final int READY_FOR_APPLY_INTRODUCTION = 1001;
	/**
	 * The adapter is given this same instance, so items added here appear after
	 * notifyDataSetChanged.
	 */
	private Vector<OfflineSummary> applyNoticeVectors = new Vector<OfflineSummary>();
	private boolean mIsFromHome = false;

	@SuppressLint("HandlerLeak")
	private final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case READY_FOR_APPLY_INTRODUCTION:
				onDataReady(msg.obj);
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_apply_main_notice);

		getData();
		AndroidUtil.setStatusBar(this);
		// initView assigns moreView, which getNotice dereferences, so it must run before onResume
		// triggers the first load.
		initView();
	}

	/**
	 * @Title: getData
	 * @Description: 获取启动参数
	 */
	private void getData() {
		mIsFromHome = getIntent().getBooleanExtra("from_home", false);
	}

	/**
	 * @Title: getNotice
	 * @Description: 获取列表数据并通知界面更新
	 * @param isMore
	 *            是否加载更多
	 */
	private void getNotice(boolean isMore, boolean needToCache) {
		// The first page is 1, and a load-more takes the next page number from the LoadMoreView.
		int pageNo = 1;
		if (moreView != null && isMore) {
			pageNo = moreView.getAlreadyNextPage();
		} else {
			// A fresh load resets the view to 10 items per page with paging state setMore(1, 1).
			moreView.setFirstPageSize(10);
			moreView.setPageSize(10);
			moreView.setMore(1, 1);
		}
		// Stored before the async call so the reply handler knows whether to append or replace.
		this.isMore = isMore;

		// Only first-page loads show the blocking progress dialog, and onDataReady cancels it.
		if (!isMore) {
			showProgressBarDialog(R.id.apply_main_notice_rel);
		}

		String token = MyApplication.getInstance().getAccess_token();
		int groupId = MyApplication.getInstance().getGroupChoose();

		OfflineManager manager = new OfflineManager();
		manager.listInfo(-2, groupId, pageNo, token, new ResponseCallback() {
			@Override
			public void handleResponse(JSONObject jdata) {
				int ret = jdata.optInt("ret", 0);
				// A ret of 0 is treated as success, and the JSON object itself is passed on as
				// msg.obj. A nonzero ret sends 10002 to the parent's handler, while an exception
				// here or a transport error sends 10001.
				if (ret == 0) {
					try {
						String msg = jdata.optString("msg", "");
						setFailedMessage(ret, msg);
						Message message = new Message();
						message.obj = jdata;
						message.what = READY_FOR_APPLY_INTRODUCTION;
						handler.sendMessage(message);
					} catch (Exception e) {
						e.printStackTrace();
						Handler handle = getHandle();
						handle.sendEmptyMessage(10001);
					}
				} else {
					Log.i(TAG, "\t jdata == null");
					Handler handle = getHandle();
					handle.sendEmptyMessage(10002);
				}
			}

			@Override
			public void handleError(int error) {
				Log.e(TAG, "\t Error code: " + error);
				Handler handle = getHandle();
				handle.sendEmptyMessage(10001);
			}
		}, needToCache);

	}

	/**
	 * @Title: assembleToKindslsVector
	 * @Description: 将数据转化到列表中
	 */
	private void assembleToKindslsVector(Object obj) {
		// obj is the response JSONObject, and it is parsed again from its string form.
		if (obj == null)
			return;

		JSONObject jdata = null;
		try {
			jdata = new JSONObject(obj.toString());

		} catch (Exception e) {
			e.printStackTrace();
		}

		JSONArray jArray = null;

		try {
			jArray = new JSONArray(jdata.optString("items"));

		} catch (Exception e) {
			e.printStackTrace();
		}

		// Replacing on a first-page load keeps a refresh from duplicating items, while a load-more
		// appends.
		if (!isMore) {
			applyNoticeVectors.clear();
		}
		if (jArray != null && jArray.length() > 0) {
			for (int i = 0; i < jArray.length(); i++) {
				JSONObject temp = jArray.optJSONObject(i);
				// Non-object entries in items are skipped rather than failing the whole page.
				if (temp == null) {
					continue;
				}
				OfflineSummary notice = new OfflineSummary(temp);
				applyNoticeVectors.add(notice);
			}
			// Paging uses the response's count (0 if absent) and the current page number. An empty
			// or missing items array resets the paging state to setMore(1, 1).
			moreView.setMore(jdata.optInt("count", 0),
					moreView.getCurPageNo());
		} else {		
			moreView.setMore(1, 1);
		}
	}

	/**
	 * @Title: initView
	 * @Description: 初始化界面控件
	 */
	private void initView() {
		setToolBar();
		setOption();
		// When the screen is opened from home, the bottom tab bar is collapsed by setting its
		// height to 0, and the group link and settings icon are hidden.
		if (mIsFromHome) {
			LinearLayout bottomTabLayout = (LinearLayout) this
					.findViewById(R.id.diangroup_view_bom_lin);
			ViewGroup.LayoutParams linearParams = bottomTabLayout
					.getLayoutParams(); 
			linearParams.height = 0;
			bottomTabLayout.setLayoutParams(linearParams);
			groupTitle.setVisibility(View.GONE);
			setImageView.setVisibility(View.GONE);
		}

		noView = (TextView) this.findViewById(R.id.apply_main_notice_txt_no);
		moreView = (LoadMoreView) this
				.findViewById(R.id.apply_main_notice_select_loadMoreView);
		listView = (ListView) this
				.findViewById(R.id.apply_main_notice_listview);

		// The adapter receives applyNoticeVectors itself plus three row listeners. The class and
		// share listeners have empty bodies.
		adapter = new ApplyNoticeAdapter(this, applyNoticeVectors,
				detailClickListener, classClickListener,
				signSubmitShareClickListener);
		listView.setAdapter(adapter);

		moreView.setRefreshListioner(new loadMoreListener());

		ImageView buyImageView, selectImageView, studyImageView, treasureImageView, moreImageView;
		buyImageView = (ImageView) this
				.findViewById(R.id.diangroup_view_bom_buy);
		selectImageView = (ImageView) this
				.findViewById(R.id.diangroup_view_bom_select);
		studyImageView = (ImageView) this
				.findViewById(R.id.diangroup_view_bom_study);
		treasureImageView = (ImageView) this
				.findViewById(R.id.diangroup_view_bom_partyinfo);
		moreImageView = (ImageView) this
				.findViewById(R.id.diangroup_view_bom_more);

		buyImageView.setOnClickListener(jumpToMainListener);
		selectImageView.setOnClickListener(jumpToMainListener);
		studyImageView.setOnClickListener(jumpToMainListener);
		treasureImageView.setOnClickListener(jumpToMainListener);
		moreImageView.setOnClickListener(jumpToMainListener);

		// Shows the partyinfo tab icon in its selected state on this screen.
		treasureImageView.setImageResource(R.drawable.course_main_apply_select);
	}

	/**
	 * 	控制更多选项的按钮
	 */
	private void setOption() {
		directLayout = (LinearLayout) this
				.findViewById(R.id.apply_main_more_direct);
		askLayout = (LinearLayout) this
				.findViewById(R.id.apply_main_more_askanswer);
		fileLayout = (LinearLayout) this
				.findViewById(R.id.apply_main_more_file);
		signupLayout = (LinearLayout) this
				.findViewById(R.id.apply_main_more_signup);

		// Here the direct entry opens ApplyGuideActivity and signup only shows a toast, the
		// reverse of the guide screen.
		directLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				 Intent intent = new Intent(ApplyMainNoticeActivity.this,
				 ApplyGuideActivity.class);
				 startActivity(intent);
			}
		});

		askLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showToast(Integer.valueOf(R.string.apply_doing));
			}
		});

		fileLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showToast(Integer.valueOf(R.string.apply_doing));
			}
		});

		signupLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showToast(Integer.valueOf(R.string.apply_in_signup));
			}
		});
	}

	/**
	 * @Title: setToolBar
	 * @Description: 设置头部栏内容
	 */
	private void setToolBar() {
		super.setTopBar();
		backBtn.setVisibility(View.VISIBLE);
		setMidTitles("我要报名");

		topBar = this.findViewById(R.id.apply_main_notice_top_rel);
		setRel = (RelativeLayout) this.findViewById(R.id.top_bar_search_btn_rel);
		setRel.setVisibility(View.VISIBLE);
		setRel.findViewById(R.id.top_bar_btn_search_img).setVisibility(View.GONE);
		groupTitle = (TextView) setRel
				.findViewById(R.id.top_bar_left_set_textview);
		groupTitle.setVisibility(View.VISIBLE);

		groupTitle.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// A logged-in user opens DianGroupActivity with ISFROMAPPLY at once. Otherwise the
				// same intent is sent after login through viewRefresh.
				if (MyApplication.getInstance().isLogin()) {
					Intent intent = new Intent(ApplyMainNoticeActivity.this,
							DianGroupActivity.class);
					intent.putExtra("ISFROMAPPLY", true);
					startActivity(intent);
				} else {
					showLoginDialog(new InterfaceForJump() {
						@Override
						public void viewRefresh() {
							Intent intent = new Intent(
									ApplyMainNoticeActivity.this,
									DianGroupActivity.class);
							intent.putExtra("ISFROMAPPLY", true);
							startActivity(intent);
						}
					});

				}

			}
		});

		setImageView = (ImageView) topBar.findViewById(R.id.top_bar_btn_set_img);
		setImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A panel that is INVISIBLE matches neither branch, so only the VISIBLE and GONE
				// states toggle.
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

	@Override
	public void onDataReady(final Object obj) {
		// Posting to the main-thread handler runs the work on a later queue turn. The nested post
		// then cancels the progress dialog only after the list has been rebuilt and notified.
		handler.post(new Runnable() {
			@Override
			public void run() {
				assembleToKindslsVector(obj);

				moreView.delListViewTopView();
				// Example: an empty first page leaves size 0, so the no-data text shows. Any item
				// at all hides it.
				noView.setVisibility(applyNoticeVectors.size() > 0 ? View.GONE
						: View.VISIBLE);
				Log.i(TAG, applyNoticeVectors.size() + "----");
				moreView.updateFootLayout();

				adapter.notifyDataSetChanged();

				handler.post(new Runnable() {
					@Override
					public void run() {
						cancelProgressBarDialog();
					}
				});

			}
		});
	}

	/**
	 * 点击底栏跳转，tag 为 3 时不跳转
	 */
	private View.OnClickListener jumpToMainListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			int index = Integer.parseInt(v.getTag().toString());
			// Tag 3 is where the guide screen sends users to this screen, so here it does nothing.
			// Other tags reuse an existing CourseMainActivity through CLEAR_TOP with SINGLE_TOP.
			if (index != 3) {
				Intent intent = new Intent(ApplyMainNoticeActivity.this,
						CourseMainActivity.class);
				intent.putExtra("BOTTOMINDEX", index);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				CourseMainActivity.bottomIndex = index;
				startActivity(intent);
			}
		}
	};

	/**
	 * 	详情点击监听事件
	 */
	private View.OnClickListener detailClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			try {
				// The tag holds a row index into applyNoticeVectors. A bad tag or a stale index is
				// caught and only logged.
				int index = Integer.parseInt(v.getTag().toString());
				OfflineSummary notice = applyNoticeVectors.get(index);

				Intent intent = new Intent(ApplyMainNoticeActivity.this,
						ApplyNoticeDetailActivity.class);
				intent.putExtra("NEWSID", notice.id);
				intent.putExtra("NEWSTITLE", notice.name);
				startActivity(intent);

			} catch (Exception e) {
				Log.e(TAG, "to detail onClick has a error!");
			}
		}
	};

	/**
	 * 	分类点击监听事件
	 */
	private View.OnClickListener classClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
		}
	};

	/**
	 * 签到及分享监听事件
	 */
	private View.OnClickListener signSubmitShareClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
		}
	};

	/**
	 * 	加载更多监听
	 */
	private class loadMoreListener implements LoadMoreView.OnRefreshListioner {
		@Override
		public void loadMore() {
			// A load-more fetches the next page and appends it, without caching and without the
			// progress dialog.
			getNotice(true, false);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		
		// Reloads the first page on every resume and replaces the list, including right after
		// onCreate.
		getNotice(false, false);
	}
}
