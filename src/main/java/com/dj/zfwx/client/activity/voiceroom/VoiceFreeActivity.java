/*
 * Shows a paged list of voice courses with pull-to-refresh and load-more, fed by
 * VoiceFreePresenter, which calls back getDataSucess or getDataFailed. Requests ask for pages of
 * 10 by a 1-based page number. The flags isUpdate, isLoad and noMore stop overlapping or useless
 * requests. The IS_VOICE_CHARGE extra picks "1" or "0" as a request argument. A search from the
 * top bar opens VoiceMoreActivity with the keyword, and tapping a row opens
 * VoiceFreeLectureActivity with that row's course id.
 */
package com.dj.zfwx.client.activity.voiceroom;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.voiceroom.view.VoiceFreePresenter;
import com.dj.zfwx.client.util.AndroidUtil;
import com.dj.zfwx.client.util.MyApplication;
import com.google.android.material.appbar.AppBarLayout;

import java.util.ArrayList;
import java.util.List;

public class VoiceFreeActivity extends BaseVoiceActivity implements TextView.OnEditorActionListener, OnRecycleviewClickListener {

	private RecyclerView mRecyclerView;
	/**
	 * The same list instance is handed to the adapter. It is cleared on refresh and appended to on
	 * each successful load.
	 */
	private ArrayList<VoiceListData.ResultBean.DataBean> mList = new ArrayList<>();
	private NewDianduFragmentAdapter mAdapter;
	private LinearLayoutManager linearLayoutManager;
	private String accessToken = MyApplication.getInstance().getAccess_token();
	private SwipeRefreshLayout mSwipe;
	private AppBarLayout mTop;
	/**
	 * True while a pull-to-refresh request is pending.
	 */
	private boolean isUpdate = false;
	/**
	 * True while a load-more request is pending.
	 */
	private boolean isLoad = false;
	/**
	 * Set when the last page came back with fewer than 10 items; it blocks further load-more.
	 */
	private boolean noMore = false;
	/**
	 * 1-based page number. It is incremented before a load-more and rolled back if that load
	 * fails.
	 */
	private int startIndex = 1;
	/**
	 * Refreshed on every scroll so the idle check can tell whether the last row is showing.
	 */
	private int lastVisibleItem;
	private VoiceFreePresenter mPresenter;
	private EditText mEditText;
	private boolean isCharge;
	private Toolbar mToobar;
	private int tmpPosition = -1;

	@Override
	protected int getContentView() {
		return R.layout.fragment_classify;
	}

	@Override
	protected void initViews() {
		AndroidUtil.enableTranslucentStatusbar(this);

		Intent intent = getIntent();
		if (intent != null) {
			// A missing extra leaves isCharge false, so requests send "0".
			isCharge = intent.getBooleanExtra("IS_VOICE_CHARGE", false);
		}
		mToobar = findViewById(R.id.voicemain_toolbar);
		mToobar.setTitle("");
		mToobar.setSubtitle("");
		setSupportActionBar(mToobar);


		linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
		mEditText = findViewById(R.id.new_design_topbar_serach);
		mEditText.setOnEditorActionListener(this);
		final ImageView mMenuImg = findViewById(R.id.voice_main_menu);
		ImageView mBackImg = findViewById(R.id.voice_main_back);
		mMenuImg.setVisibility(View.VISIBLE);
		mMenuImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(VoiceFreeActivity.this, VoiceClassifyActivity.class);
				startActivity(intent);
			}
		});
		mBackImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				VoiceFreeActivity.this.finish();
			}
		});
		mRecyclerView = findViewById(R.id.voice_classify_fragment_recyclerview);
		mSwipe = findViewById(R.id.voice_classify_fragment_swip);
		mTop = findViewById(R.id.activity_include);
		mTop.setVisibility(View.VISIBLE);

		mSwipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				isUpdate = true;
				noMore = false;
				// The list is emptied and the adapter told before the request, so old rows are not
				// shown while page 1 reloads.
				mList.clear();
				mAdapter.notifyDataSetChanged();
				startIndex = 1;
				mPresenter.getVoiceList(startIndex, 10, isCharge ? "1" : "0", null, null, null, "3");
			}
		});
		mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				super.onScrollStateChanged(recyclerView, newState);
				// 滚动停止且已到最后一项时加载下一页
				if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == mAdapter.getItemCount()
						&& !isLoad && !isUpdate && !noMore) {
					isLoad = true;
					startIndex++;
					mPresenter.getVoiceList(startIndex, 10, isCharge ? "1" : "0", null, null, null, "3");

				}
			}

			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);
				lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();

			}
		});
	}

	@Override
	protected void initDatas() {
		mRecyclerView.setLayoutManager(linearLayoutManager);
		mAdapter = new NewDianduFragmentAdapter(this, mList, this);
		mRecyclerView.setAdapter(mAdapter);
	}

	@Override
	protected void initPresenter() {
		mPresenter = new VoiceFreePresenter();
		mPresenter.attachView(this);
		mPresenter.getVoiceList(startIndex, 10, isCharge ? "1" : "0", null, null, null, "3");
	}

	/**
	 * 视图返回结果方法
	 *
	 * @param result 视图数据
	 */
	@Override
	public void getDataSucess(Object result) {
		// Results of any other type are ignored and leave the flags unchanged.
		if (result instanceof VoiceListData) {
			if (isUpdate || isLoad) {
				// Stops the refresh spinner whether the pending request was a refresh or a
				// load-more.
				mSwipe.setRefreshing(false);
			}
			isUpdate = false;
			isLoad = false;
			List<VoiceListData.ResultBean.DataBean> dataBean = ((VoiceListData) result).getResult().getData();
			// A page of 7 sets noMore. A final page of exactly 10 leaves it false, so one more
			// request is made, returns fewer, and then sets it.
			noMore = dataBean.size() < 10;
			// New rows are appended; a refresh gets a fresh list only because onRefresh cleared
			// it.
			mList.addAll(dataBean);
			mAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * 视图数据失败方法
	 */
	@Override
	public void getDataFailed() {
		mSwipe.setRefreshing(false);
		if (isLoad) {
			// Only a failed load-more rolls back the page number, so the next scroll to the end
			// asks for the same page again.
			startIndex--;
		}
		isUpdate = false;
		isLoad = false;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if (actionId == EditorInfo.IME_ACTION_SEARCH) {
			InputMethodManager methodManager = (InputMethodManager) mEditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
			methodManager.hideSoftInputFromWindow(VoiceFreeActivity.this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			Intent intent = new Intent(VoiceFreeActivity.this, VoiceMoreActivity.class);
			// The trimmed text goes out as KEYWORD, with ISSEARCH true.
			String trim = mEditText.getText().toString().trim();
			intent.putExtra("KEYWORD", trim);
			intent.putExtra("ISSEARCH", true);
			startActivity(intent);
			return true;
		}
		return false;
	}

	@Override
	public void onRecycleviewClick(View view, int position) {
		// Only clicks on the row view with id select_out_rel open a lecture; other ids do nothing.
		if (view.getId() == R.id.select_out_rel) {
			Intent intent = new Intent(VoiceFreeActivity.this, VoiceFreeLectureActivity.class);
			if (mList != null && mList.size() != 0) {
				if (position <= mList.size()) {
					// The numeric course id is sent as a string extra.
					intent.putExtra("VOICEFRAGMENTID", mList.get(position).getCourseId() + "");
					startActivity(intent);
					return;
				}
			}

		}
	}

}
