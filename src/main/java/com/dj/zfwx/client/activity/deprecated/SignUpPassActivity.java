/*
 * Shows the members signed up for one activity in one list and keyword search results in a second
 * list, and lets the user confirm a member's sign-up from either list. Each network call through
 * CheckinManager stores its JSON response in a field and posts a message. Search and sign-up
 * results go to the local handler, while member-list results go to the parent class's handler, so
 * screen updates run on the main thread. member_list and member_keywords restart at page 1 unless
 * loading more. The two assemble methods then replace or extend the Vector that backs each
 * adapter. After a confirmation, whichever list was shown last (isGetMember) is reloaded.
 */
package com.dj.zfwx.client.activity.deprecated;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dj.zfwx.client.activity.ParentActivity;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.bean.Member;
import com.dj.zfwx.client.util.AndroidUtil;
import com.dj.zfwx.client.util.MyApplication;
import com.dj.zfwx.client.view.LoadMoreView;

import app.api.CheckinManager;
import app.callback.ResponseCallback;
import app.db.JsonCache;

import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

@SuppressLint("HandlerLeak") 
public class SignUpPassActivity extends ParentActivity {
	private static final String TAG = "SignUpPassActivity";
	
	/**
	 * Message codes handled only by the local handler below; the other codes (3490, 10001, 10002)
	 * are sent to the parent's handler instead.
	 */
	private static final int SIGNUP_SEARCH_SUCCESS = 9693475;
	private static final int SIGNUP_SUCCESS   = 189801;    // 报名成功
	
	private String id; // 活动ID
	private Vector<Member> memberVectors = new Vector<Member>(); // 报名
	private Vector<Member> searchVectors = new Vector<Member>(); // 搜索
	

	private TextView noTextView;  // 暂无内容
	private LoadMoreView  moreView;
	private ListView listView;
	
	private LoadMoreView  searchMoreView;
	private ListView searchListView;
	
	private SignUpPassAdapter adapters; // 报名
	private SignUpPassAdapter searchAdapters; // 搜索
	
	
	private String searchString; // 搜索关键字
	
	/**
	 * Holds the latest member-list response between the network callback and onDataReady; it is
	 * set to null after a successful parse, so a repeated parse with no new response does nothing.
	 */
	private JSONObject jsonOfResponse = null;
	/**
	 * Unlike jsonOfResponse, this is never cleared after parsing.
	 */
	private JSONObject jdataOfSearch = null; // 搜索返回的数据
	
	/**
	 * Read by onDataReadyForSignUpSuccess to decide which list to reload after a confirmation.
	 */
	private boolean isGetMember = true; // 是否获取报名成员，false则获取搜索成员
	
	/**
	 * The two isMore flags decide whether parsed items are appended to the current Vector or
	 * replace it, and whether the list scrolls back to the top.
	 */
	private boolean isMoreOfSearch = false; // 是否搜索更多
	private boolean isMoreOfMember = false; // 是否报名更多
	

	private final String SIGNUP_PASS_ID        = "signup_pass_id";   // 签到id的key

	/**
	 * Footer load-more for search repeats the last stored keyword with the next page.
	 */
	private class searchLoadMoreListener implements LoadMoreView.OnRefreshListioner {

		@Override
		public void loadMore() {
			member_keywords(searchString, true, false);
		}
	}

	private class loadMoreListener implements LoadMoreView.OnRefreshListioner {

		@Override
		public void loadMore() {
			member_list(true, false);
		}

	}
	
	/**
	 * Dismisses the progress dialog for every message it receives, including codes it does not
	 * dispatch.
	 */
	private final Handler handler = new Handler()
	{
		@Override
		public void handleMessage(final Message msg)
		{
			{
				cancelProgressBarDialog();

				switch (msg.what)
				{
	                   case SIGNUP_SEARCH_SUCCESS:
                       	onDataReadyForSearchSuccess();           // 搜索成功的回调处理
                       	break;
                       case SIGNUP_SUCCESS:
                       	onDataReadyForSignUpSuccess();           // 报名成功的回调处理
	                   break;
				
				}
				super.handleMessage(msg);
			}
		}
	};
	
	/**
	 * Switches to search mode. A non-null string from the parser means an empty first page, so a
	 * notice dialog and the empty-content text are shown. The member footer is hidden and the
	 * search footer shown. The list scrolls to the top only for a fresh search.
	 */
	private void onDataReadyForSearchSuccess() {
		isGetMember = false;
		String strMsg = assembleToSearchLecturesVector(); //解析jdata中的成员搜索信息

		if (strMsg != null) {
			showSureBtnDialog(getResources().getString(R.string.dialog_notice), strMsg,
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							cancelSureBtnDialog();
						}
					});
			noTextView.setVisibility(View.VISIBLE);
		} else {
			noTextView.setVisibility(View.GONE);
		}

		moreView.setVisibility(View.GONE);
		searchMoreView.setVisibility(View.VISIBLE);
		searchMoreView.updateFootLayout();
		searchAdapters.notifyDataSetChanged();
		if (!isMoreOfSearch)
			searchListView.setSelection(0);
	}
	
	/**
	 * Reloads page 1 of the list that was active. In search mode with no stored keyword, nothing
	 * is reloaded.
	 */
	private void onDataReadyForSignUpSuccess() {
		showToast(R.string.signUpPass_signup);
		if (isGetMember) {
			member_list(false, false);
		} else {
			if (searchString != null && searchString.length() > 0)
				member_keywords(searchString, false, false);
		}
	}
	
	/**
	 * Rebuilds the member list from jsonOfResponse and switches the footers back to member mode.
	 * The empty-content text follows the size of memberVectors after parsing.
	 */
	@Override
	public void onDataReady()
	{

		isGetMember = true;

		assembleToMemberVector();

		if (memberVectors.size() > 0)
			noTextView.setVisibility(View.GONE);
		else
			noTextView.setVisibility(View.VISIBLE);

		moreView.setVisibility(View.VISIBLE);
		searchMoreView.setVisibility(View.GONE);

		moreView.updateFootLayout();
		adapters.notifyDataSetChanged();
		if (!isMoreOfMember)
			listView.setSelection(0);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_signuppass);

		initInstance(savedInstanceState);

		initUI();

		member_list(false, false);

	}
	
	/**
	 * A saved id takes precedence over the intent extra "SIGNID". If neither is present, id stays
	 * null and is passed as-is to the requests.
	 */
	void initInstance(Bundle savedInstanceState)
	{

		final Bundle bundle = getIntent().getExtras();
		if (savedInstanceState != null)
		{
			id = savedInstanceState.getString(SIGNUP_PASS_ID);
		}
		else
		{
			if (bundle != null)
			{
				id = getIntent().getStringExtra("SIGNID");
			}
		}
	}
	
	/**
	 * setTopBar is called first, before any of the inherited top-bar fields are used here.
	 */
	void initUI() 
	{
		super.setTopBar();

		search_layout.setVisibility(View.VISIBLE);
		backBtn.setVisibility(View.VISIBLE);

		leftText.setText(R.string.signUpPass_title);

		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) leftText
				.getLayoutParams();
		layoutParams.setMargins(AndroidUtil.dip2px(this, 43), 0, 0, 0);
		leftText.setLayoutParams(layoutParams);

		// 搜索
		searchImg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				AndroidUtil.hideSoftInput(findViewById(R.id.signup_pass_view_all_rel));

				// Non-blank trimmed input starts a fresh page-1 search; blank input falls back to
				// reloading the full member list.
				if (searchEditText.getText().toString() != null
						&& searchEditText.getText().toString().trim().length() > 0) {
					// 获取搜索流程数据
					member_keywords(searchEditText.getText().toString()
							.trim(), false, false);
				} else {
					member_list(false, false);
				}
			}
		});
		searchEditText
				.setOnEditorActionListener(new TextView.OnEditorActionListener() {

					@Override
					public boolean onEditorAction(TextView v, int actionId,
							KeyEvent event) {
						AndroidUtil.hideSoftInput(findViewById(R.id.signup_pass_view_all_rel));

						if (searchEditText.getText().toString() != null
								&& searchEditText.getText().toString().trim()
										.length() > 0) {
							// 获取搜索流程数据
							member_keywords(searchEditText.getText()
									.toString().trim(), false, false);
						} else {
							member_list(false, false);
						}
						// Returning false leaves the editor action unconsumed, so the default IME
						// handling still runs.
						return false;
					}
				});

		AndroidUtil.hideSoftInput(findViewById(R.id.signup_pass_view_all_rel));

		noTextView = (TextView) findViewById(R.id.signup_pass_nocontent_txt);
        
		moreView = (LoadMoreView) findViewById(R.id.signup_pass_loadMoreView);
		moreView.setRefreshListioner(new loadMoreListener());

		listView = (ListView) findViewById(R.id.signup_pass_view_list);
		
		searchMoreView = (LoadMoreView) findViewById(R.id.signup_pass_search_loadMoreView);
		searchMoreView.setRefreshListioner(new searchLoadMoreListener());

		searchListView = (ListView) findViewById(R.id.signup_pass_view_search_list);
		
		// Both adapters must exist before setSignPassList assigns them to the ListViews.
		setMemberAdapter(); //设置适配器
		
        setSignPassList();	//设置列表
	}
	
	@Override
	public void onPause() {
		super.onPause();

		// Ends any pending load-more on whichever footer is visible so it does not stay in a
		// loading state while the screen is hidden.
		if (moreView.getVisibility() == View.VISIBLE)
			moreView.loadMoreComplete();
		if (searchMoreView.getVisibility() == View.VISIBLE)
			searchMoreView.loadMoreComplete();

		cancelProgressBarDialog();
	}

	@Override
	protected void onStop() {
		super.onStop();

		if (moreView.getVisibility() == View.VISIBLE)
			moreView.loadMoreComplete();
		if (searchMoreView.getVisibility() == View.VISIBLE)
			searchMoreView.loadMoreComplete();
		cancelProgressBarDialog();
	}
	
	@Override
	protected void onDestroy()
	{
		cancelProgressBarDialog();

		super.onDestroy();
	}

	/**
	 * Persists id under the key initInstance reads on recreation.
	 */
	@Override
	protected void onSaveInstanceState(Bundle savedInstanceState)
	{
		savedInstanceState.putString(SIGNUP_PASS_ID, id);
		super.onSaveInstanceState(savedInstanceState);
	}
	
	void setMemberAdapter() {
		adapters = new SignUpPassAdapter(getLayoutInflater(), memberVectors, 0,new MyOnClickListener(memberVectors));
		searchAdapters = new SignUpPassAdapter(getLayoutInflater(), searchVectors, 0,new MyOnClickListener(searchVectors));
	}
	
	void setSignPassList() {
		listView.setAdapter(adapters);
		searchListView.setAdapter(searchAdapters);
	}

	/**
	 * When isMore is true, the page comes from moreView.getAlreadyNextPage(). Otherwise the footer
	 * is reset with setMore(1, 1), page 1 is requested, and a progress dialog is shown. Load-more
	 * requests show no dialog.
	 */
	void member_list(boolean isMore, boolean isTest) {
		this.isMoreOfMember = isMore;

		int pg;

		if (moreView != null && isMore) {
			pg = moreView.getAlreadyNextPage();
		} else {
			moreView.setMore(1, 1);
			pg = 1;
		}

		if (!isMore)
			showProgressBarDialog(R.id.signup_pass_view_all_rel);

		String token = MyApplication.getInstance().getAccess_token();

		CheckinManager checkinManager = new CheckinManager();
		checkinManager.listMembers(id, pg, token, new ResponseCallback() {
			@Override
			public void handleError(int error) {
				Log.e(TAG, "\t Error code: " + error);
				getHandle().sendEmptyMessage(10001);
			}

			@Override
			public void handleResponse(JSONObject response) {
				// A missing "ret" counts as 0, the success status. setFailedMessage is called with
				// every status, success included.
				int status = response.optInt("ret", 0);
				setFailedMessage(status, response.optString("msg", ""));
				// In test mode, a non-empty successful response is also stored in JsonCache under
				// the endpoint-like key.
				if (response.length() > 0 && status == 0 && isTest)
					JsonCache.put("v3/activity/member/list.json", response);
				if (status == 0) {
					Log.i(TAG, "\t start to parse jdata");
					try {
						// The response must be stored before the message is posted, because
						// parsing reads it from this field rather than from the message.
						jsonOfResponse = response;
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

		}, isTest);
	}
	
	/**
	 * Always shows a progress dialog. On success, SIGNUP_SUCCESS is posted to the local handler,
	 * which reloads the active list.
	 */
	void member_signup(String signId, boolean isTest) {

		showProgressBarDialog(R.id.signup_pass_view_all_rel);

		String token = MyApplication.getInstance().getAccess_token();

		CheckinManager checkinManager = new CheckinManager();
		checkinManager.signUpMembers(signId, token, isTest, new ResponseCallback() {
			@Override
			public void handleError(int error) {
				Log.e(TAG, "\t Error code: " + error);
				getHandle().sendEmptyMessage(10001);
			}

			@Override
			public void handleResponse(JSONObject response) {
				int status = response.optInt("ret", 0);
				setFailedMessage(status, response.optString("msg", ""));
				if (response.length() > 0 && status == 0 && isTest)
					JsonCache.put("v3/activity/member/signup.json", response);
				if (status == 0) {
					Log.i(TAG, "\t start to parse jdata");
					try {
						handler.sendEmptyMessage(SIGNUP_SUCCESS);
					} catch (Exception e) {
						e.printStackTrace();
						getHandle().sendEmptyMessage(10001);
					}
				} else {
					Log.i(TAG, "\t jdata == null");
					getHandle().sendEmptyMessage(10002);
				}
			}

		});
	}
	
	/**
	 * Same paging rules as member_list, but driven by searchMoreView. The keyword is stored so
	 * that load-more and the reload after a confirmation reuse it.
	 */
	void member_keywords(String keywords,boolean isMore, boolean isTest) {

		this.searchString = keywords;
		this.isMoreOfSearch = isMore;

		int pg;

		if (searchMoreView != null && isMore) {
			pg = searchMoreView.getAlreadyNextPage();
		} else {
			searchMoreView.setMore(1, 1);
			pg = 1;
		}

		if (!isMore)
			showProgressBarDialog(R.id.signup_pass_view_all_rel);

		String token = MyApplication.getInstance().getAccess_token();

		CheckinManager checkinManager = new CheckinManager();
		checkinManager.searchMembersByKeyword(id, keywords, pg, token,
				new ResponseCallback() {
					@Override
					public void handleError(int error) {
						Log.e(TAG, "\t Error code: " + error);
						getHandle().sendEmptyMessage(10001);
					}

					@Override
					public void handleResponse(JSONObject response) {
						int status = response.optInt("ret", 0);
						setFailedMessage(status, response.optString("msg", ""));
						if (response.length() > 0 && status == 0 && isTest)
							JsonCache.put("v3/activity/member/by_keywords.json",response);
						if (status == 0) {
							Log.i(TAG, "\t start to parse jdata");
							try {
								jdataOfSearch = response;
								handler.sendEmptyMessage(SIGNUP_SEARCH_SUCCESS);
							} catch (Exception e) {
								e.printStackTrace();
								getHandle().sendEmptyMessage(
										10001);
							}
						} else {
							Log.i(TAG, "\t jdata == null");
							getHandle().sendEmptyMessage(
									10002);
						}
					}

				}, isTest);
	}
	
	/**
	 * optString returns an empty string when "items" is missing, and new JSONArray on that throws.
	 * The exception is caught, so the vector is left unchanged and jsonOfResponse stays set.
	 * Example: a fresh load with 3 item objects and count 25 replaces the vector with 3 members
	 * and calls setMore(25, current page). An empty array resets the footer to setMore(1, 1).
	 */
	public void assembleToMemberVector() {
		try {
			if (jsonOfResponse == null)
				return; // 无报名者

			JSONArray jarr = new JSONArray(jsonOfResponse.optString("items"));

			if (!isMoreOfMember)
				memberVectors.clear();

			if (jarr.length() > 0) {
				for (int i = 0; i < jarr.length(); i++) {
					JSONObject jitem = jarr.optJSONObject(i);
					if (jitem == null)
						continue;
					Member member = new Member(jitem);
					memberVectors.add(member);
				}

				if (moreView != null)
					moreView.setMore(jsonOfResponse.optInt("count", 0),
							moreView.getCurPageNo());

			} else {
				moreView.setMore(1, 1);
			}
			jsonOfResponse = null;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns the no-results string only when the page is empty and the footer is on page 1; that
	 * case also empties searchVectors. An empty later page leaves the vector untouched and returns
	 * null. The vector is cleared only when new items arrived for a fresh search. Any parse
	 * failure, including a null jdataOfSearch, is caught and also returns null.
	 */
	public String assembleToSearchLecturesVector() {
		try {
			JSONArray jarr = new JSONArray(jdataOfSearch.optString("items"));

			if (jarr.length() > 0) {
				if (!isMoreOfSearch)
					searchVectors.clear();

				for (int i = 0; i < jarr.length(); i++) {
					JSONObject jitem = jarr.optJSONObject(i);

					if (jitem == null)
						continue;

					Member member = new Member(jitem);
					searchVectors.add(member);
				}

				if (searchMoreView != null)
					searchMoreView.setMore(jdataOfSearch.optInt("count", 0),
							searchMoreView.getCurPageNo());

			} else if (searchMoreView != null
					&& searchMoreView.getCurPageNo() == 1) {
				searchVectors.clear();
				return getResources().getString(R.string.search_nolecture);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * Bound to the same Vector as its adapter, so the position stored in the button tag indexes
	 * the list the button belongs to.
	 */
	private class MyOnClickListener implements View.OnClickListener {
		private Vector<Member> vector;

		public MyOnClickListener(Vector<Member> vector) {
			this.vector = vector;
		}

		@Override
		public void onClick(View v)
		{
			try
			{
				// The tag is the row position set by the adapter. A missing tag or an out-of-range
				// index throws, and the exception is caught here, so the click does nothing.
				int position = Integer.parseInt(v.getTag().toString());
				Member member = vector.get(position);
				member_signup(member.signup_id, false);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}
}
