/*
 * Shows the signed-in user's own discussion posts as a paged list with a load-more footer.
 * onResume fetches the head-image URL again if none is stored, and it requests page 1 whenever the
 * list is empty; the footer listener requests later pages. Each successful response is kept in
 * jsonCommentObject, and handler message 3490 is sent. onDataReady then merges that JSON into the
 * list shared with UserDiscussAdapter and updates the empty-state text, the footer and the
 * adapter. Tapping a row opens the detail screen for its activity id.
 */
package com.dj.zfwx.client.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dj.zfwx.client.activity.face.activity.FaceTeachDetailActivity;
import com.dj.zfwx.client.bean.MyDiscuss;
import com.dj.zfwx.client.bean.UserInfo;
import com.dj.zfwx.client.util.AndroidUtil;
import com.dj.zfwx.client.util.MyApplication;
import com.dj.zfwx.client.view.LoadMoreView;

import app.api.UserApi;
import app.callback.ResponseCallback;
import app.db.JsonCache;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 用户个人讨论
 */
public class UserDiscussActivity extends ParentActivity {

	private static final String TAG = "UserDiscussActivity";

	private LoadMoreView moreView;

	private ListView listView;

	private TextView noContentTxt;

	private UserInfo userInfo;

	private JSONObject jsonCommentObject;

	private ArrayList<MyDiscuss> list = new ArrayList<MyDiscuss>();
	private UserDiscussAdapter adapter;

	/**
	 * Set by each request and read when its response is parsed. False replaces the list with the
	 * new page, and true appends the new page to it.
	 */
	private boolean isMoreOfDiscuss = false;

	/**
	 * Footer callback that asks for the next page, never from cache.
	 */
	private class loadMoreListener implements LoadMoreView.OnRefreshListioner {
		@Override
		public void loadMore() {
			mydiscuss_list(true, false);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		Log.i(TAG,"onCreate");
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_userdiscuss);
		initUI();
	}

	void initUI() {
		// 初始化顶部栏
		super.setTopBar();
		backBtn.setVisibility(View.VISIBLE);
		setMidTitles(R.string.set_discuss);
		listView = (ListView) findViewById(R.id.userdiscuss_view_list);
		noContentTxt = (TextView) findViewById(R.id.userdiscuss_nocontent_txt);
		moreView = (LoadMoreView) findViewById(R.id.userdiscuss_loadMoreView);
		moreView.setRefreshListioner(new loadMoreListener());
		setCommentAdapter();
	}

	@Override
	protected void onStop() {
		super.onStop();
		moreView.loadMoreComplete();
	}

	@Override
	public void onResume() {
		// The adapter shows this URL as every row's avatar, so the profile is fetched only when no
		// URL is stored.
		if(MyApplication.getInstance().getHeadUrl() ==null  ||
				MyApplication.getInstance().getHeadUrl().length() <1){
			detail(false);
		}

		// 当详情的评论列表为空时，需重新请求数据
		if(list.isEmpty()){
			// An empty list means nothing has loaded yet, so page 1 is requested and the list is
			// scrolled to the top.
			mydiscuss_list(false,false);

			if(null != listView){
				listView.setSelection(0);
			}
		}
		super.onResume();
	}

	/**
	 * Fetches the user profile and stores its image URL in MyApplication. Errors are ignored, and
	 * rows already drawn are not redrawn here.
	 */
	private void detail(final boolean isCache) {
		String access_token = MyApplication.getInstance().getAccess_token();
		UserApi user = new UserApi();
		ResponseCallback callback = new ResponseCallback() {
			@Override
			public void handleError(int code) {
			}
			@Override
			public void handleResponse(JSONObject jdata) {
				int error_code = jdata.optInt("ret", 0);
				if (error_code == 0) {
					Log.i(TAG, "\t start to parse jdata");
					try {
						userInfo = new UserInfo(jdata);
						MyApplication.getInstance().setHeadUrl(userInfo.image);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		};

		user.getUserDetail(access_token, callback, isCache);
	}


	/**
	 * 我的讨论列表
	 */
	void mydiscuss_list(boolean isMore, final boolean isCache) {
		isMoreOfDiscuss = isMore;
		int curPageNo = 1;
		// A load-more asks the footer for its next page number. Any other call keeps page 1 and
		// resets the footer with setMore(1, 1).
		if (moreView != null && isMore) {
			curPageNo = moreView.getAlreadyNextPage();
		} else {
			moreView.setMore(1, curPageNo);
		}
		if (!isMoreOfDiscuss) {
			// Only a first-page load shows the progress dialog; a load-more relies on the footer.
			showProgressBarDialog(R.id.userdiscuss_view_all_rel);
		}
		String access_token = MyApplication.getInstance().getAccess_token();

		UserApi user = new UserApi();
		ResponseCallback callback = new ResponseCallback() {
			@Override
			public void handleError(int error_code) {
				Log.e(TAG, "\t Error code: " + error_code);
				getHandle().sendEmptyMessage(10001);
			}

			@Override
			public void handleResponse(JSONObject jdata) {
				int error_code = jdata.optInt("ret", 0);
				setFailedMessage(error_code, jdata.optString("msg"));
				if (jdata != null && jdata.length() > 0 && 0 == error_code ) {
					if (isCache) {
						JsonCache.put("v3/activity/mydiscuss/list.json", jdata);
					}
				}
				if (error_code == 0) {
					Log.i(TAG, "\t start to parse jdata");
					try {
						// The response is handed over through this field, and then message 3490 is
						// sent. A request error or an exception sends 10001 instead, and a nonzero
						// "ret" sends 10002.
						jsonCommentObject = jdata;
						getHandle().sendEmptyMessage(3490);
					} catch (Exception e) {
						e.printStackTrace();
						getHandle().sendEmptyMessage(10001);
					}
				} else {
					Log.i(TAG, "\t jdata == null");
					getHandle().sendEmptyMessage(10002);
				}
			}
		};
		user.getMyDiscussList(curPageNo,access_token, callback, isCache);
	}

	/**
	 * Merges the pending response into list. The empty-state text is shown only when list has no
	 * rows, and then the adapter redraws.
	 */
	@Override
	public void onDataReady() {
		assembleCommentVector();
		if(list.size()>0){
			noContentTxt.setVisibility(View.GONE);
		}else{
			noContentTxt.setVisibility(View.VISIBLE);
		}
		moreView.updateFootLayout();
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Parses "items" from the pending response and does nothing when none is pending. It clears
	 * the field at the end so the same page is not merged twice.
	 */
	private void assembleCommentVector() {
		try {
			if (jsonCommentObject == null) {
				return;
			}
			JSONArray jsonArray = new JSONArray(jsonCommentObject.optString("items"));

			if (!isMoreOfDiscuss) {
				list.clear();
			}

			if (jsonArray.length() > 0) {
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject myobject = jsonArray.optJSONObject(i);
					if (myobject != null) {
						MyDiscuss myDiscuss = new MyDiscuss(myobject);
						list.add(myDiscuss);
					}
				}
				// Walks from the last row down to row 1, setting show on each row whose day
				// differs from the row above it; row 0 keeps its own flag. For example, if A and B
				// fall on one day and C on the next, C gets true and B false.
				if (list.size() > 0) {
					for (int i = list.size() - 1; i >= 0; i--) {
						MyDiscuss bean1 = list.get(i);
						if (i - 1 >= 0) {
							MyDiscuss bean2 = list.get(i - 1);
							boolean show = !AndroidUtil.inSameDay(
									getTimeDate(bean2.time), getTimeDate(bean1.time));
							bean1.setShowTime(show);
						}
						list.remove(i);
						list.add(i, bean1);
					}
				}
				if (moreView != null) {
					moreView.setMore(jsonCommentObject.optInt("count", 0), moreView.getCurPageNo());
				}
			} else {
				// An empty items array resets the footer with the same setMore(1, 1) used for a
				// first-page request.
				moreView.setMore(1, 1);
			}
			jsonCommentObject = null;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 字符串time 转 对应 的 Date
	 */
	private Date getTimeDate(String time) {
		// Parses "yyyy-MM-dd HH:mm:ss". A null, empty or unparseable string yields the current
		// time, so such a row counts as today when days are compared.
		Date date = null;
		if (time != null && time.length() > 0) {
			Log.w(TAG, "getTimeDate()  time == " + time);
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			try {
				date = format.parse(time);
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		if (null == date) {
			date = new Date();
		}
		return date;
	}




	/**
	 * 进入该页面的监听事件
	 */
	private View.OnClickListener longClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The tag is the row position set in UserDiscussAdapter.getView. activity_id must be a
			// decimal integer string for Integer.parseInt.
			MyDiscuss myDiscuss = list.get(Integer.parseInt(v.getTag().toString()));
			Intent intent = new Intent(UserDiscussActivity.this, FaceTeachDetailActivity.class);

			intent.putExtra("activityId", Integer.parseInt(myDiscuss.activity_id));
			startActivity(intent);
		}
	};

	/**
	 * The adapter gets this same list object, so later changes show up once notifyDataSetChanged
	 * is called.
	 */
	void setCommentAdapter() {
		adapter = new UserDiscussAdapter(getLayoutInflater(), list,longClickListener);
		listView.setAdapter(adapter);
	}

	@Override
	protected void onDestroy() {
		unbindDrawables(findViewById(R.id.userdiscuss_view_all_rel));
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
		moreView.loadMoreComplete();
	}

}
