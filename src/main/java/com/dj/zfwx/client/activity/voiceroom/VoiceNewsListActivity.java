/*
 * Shows a scrolling list of news cards, filled page by page with ten items per request, through
 * VoiceNewsListPresenter, which answers with getDataSucess or getDataFailed. The activity owns
 * mList and hands that same instance to VoiceNewsListAdapter, so rows change only after mList is
 * mutated and notifyDataSetChanged is called. Pull-to-refresh clears the list and asks for page 1,
 * while scrolling to the last row asks for the next page; the flags isLoad and isUpdate keep these
 * two paths from overlapping. The search icon and keyboard search open VoiceMoreActivity with a
 * keyword, and tapping a card opens VoiceNewsActivity.
 */
package com.dj.zfwx.client.activity.voiceroom;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.util.AndroidUtil;
import com.google.android.material.appbar.AppBarLayout;

import java.util.ArrayList;
import java.util.List;

public class VoiceNewsListActivity extends BaseVoiceActivity implements TextView.OnEditorActionListener,
        OnRecycleviewClickListener {

    private RecyclerView mRecyclerView;
    private Toolbar mToobar;
    private VoiceNewsListPresenter mPresenter;
    private ImageView mMenu;
    private ImageView mBack;
    private ImageView mSearch;
    private TextView mTitle;
    private EditText mSearchInput;


    private VoiceNewsListAdapter mAdapter;
    /**
     * Shared with the adapter by reference; each page response is appended here and a refresh
     * empties it.
     */
    private List<VoiceNewsListData.ResultBean.DataBean> mList = new ArrayList<>();
    private SwipeRefreshLayout mRefresh;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Set by pull-to-refresh so that the next successful response also stops the refresh spinner.
     */
    private boolean isUpdate = false;
    private AppBarLayout mAppBarLayout;

    /**
     * True while a next-page request is pending; it blocks pull-to-refresh and further page
     * requests until a success or failure callback clears it.
     */
    private boolean isLoad = false;
    /**
     * Number of the last page requested, starting at 1; raised before a next-page request and
     * lowered again if that request fails.
     */
    private int startIndex = 1;
    /**
     * Adapter position of the last visible row, updated on every scroll so the idle-state check
     * can compare it with the item count.
     */
    private int lastVisibleItem;
    /**
     * Total page count from the latest response; while it is -1 the test startIndex < endPage
     * fails, so no next page is requested before the first page arrives.
     */
    private int endPage = -1;

    @Override
    protected int getContentView() {
        return R.layout.voicemore_fragment_classify;
    }

    @Override
    public void getDataSucess(Object object) {
        // The initial load sets neither flag, so the spinner is stopped here only for a refresh or
        // a page load.
        if (isLoad || isUpdate) mRefresh.setRefreshing(false);
        isLoad = false;
        if (object instanceof VoiceNewsListData) {
            // Appends rather than replaces; a refresh relies on onRefresh having cleared mList
            // first.
            mList.addAll(((VoiceNewsListData) object).getResult().getData());
            endPage = ((VoiceNewsListData) object).getResult().getTotalPage();
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void getDataFailed() {
        mRefresh.setRefreshing(false);
        if (isLoad) {
            // Rolls back the page number so the same page is requested again the next time the
            // list reaches its end: a load that moved startIndex from 2 to 3 and fails leaves it
            // at 2.
            --startIndex;
            isLoad = false;
        }
    }

    @Override
    protected void initDatas() {
        // Uses mRecyclerView, so initViews must have run before this.
        linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mAdapter = new VoiceNewsListAdapter(this, this, mList);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void initPresenter() {
        mPresenter = new VoiceNewsListPresenter();
        mPresenter.attachView(this);
        // Requests page 1 with ten items, matching the initial startIndex of 1.
        mPresenter.getVoiceNewsList("v3/listen/djsx_list.json", 1, 10);
    }

    @Override
    protected void initViews() {
        AndroidUtil.enableTranslucentStatusbar(this);

        mAppBarLayout = (AppBarLayout) findViewById(R.id.activity_include);
        mRefresh = (SwipeRefreshLayout) findViewById(R.id.voice_classify_fragment_swip);
        ((RelativeLayout.LayoutParams) mRefresh.getLayoutParams()).setMargins(0, 30, 0, 0);
        mRecyclerView = (RecyclerView) findViewById(R.id.voice_classify_fragment_recyclerview);

        mAppBarLayout.setVisibility(View.VISIBLE);
        mToobar = (Toolbar) findViewById(R.id.voicemain_toolbar);

        mToobar.setTitle("");
        mToobar.setSubtitle("");
        setSupportActionBar(mToobar);

        mMenu = findViewById(R.id.voice_main_menu);
        mMenu.setVisibility(View.GONE);

        mBack = findViewById(R.id.voice_main_back);
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mSearch = findViewById(R.id.item_voice_top_search);
        mTitle = findViewById(R.id.item_voice_top_title);
        mTitle.setText("时讯新闻");
        mSearchInput = findViewById(R.id.new_design_topbar_serach);

        mSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap while the input is hidden only reveals it; a tap while the input is shown
                // and holds text starts the search, and in both cases the input's visibility is
                // then toggled.
                if (mSearchInput.getVisibility() == View.VISIBLE && !TextUtils.isEmpty(mSearchInput.getText())) {
                    Intent intent = new Intent(VoiceNewsListActivity.this, VoiceMoreActivity.class);
                    intent.putExtra("KEYWORD", mSearchInput.getText().toString().trim());
                    intent.putExtra("ISSEARCH", true);
                    startActivity(intent);
                }
                mSearchInput.setVisibility(mSearchInput.getVisibility() == View.VISIBLE
                        ? View.GONE : View.VISIBLE);
                // Reads the input's new visibility, so the title is shown exactly when the input
                // is hidden.
                mTitle.setVisibility(mSearchInput.getVisibility() != View.VISIBLE
                        ? View.VISIBLE : View.GONE);
            }
        });
        mSearchInput.setOnEditorActionListener(this);

        mRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Ignored while a page load is pending, because clearing mList now would let that
                // page be appended to an empty list.
                if (isLoad) {
                    mRefresh.setRefreshing(false);
                    return;
                }
                isUpdate = true;
                startIndex = 1;
                // Clearing and notifying before the request removes old rows at once, and
                // resetting startIndex makes the next page load ask for page 2.
                mList.clear();
                mAdapter.notifyDataSetChanged();
                mPresenter.getVoiceNewsList("v3/listen/djsx_list.json", 1, 10);
            }
        });

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Fires only when scrolling stops with the last row visible: with 10 rows the last
                // position is 9, and 9 + 1 equals the item count of 10.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 ==
                        mAdapter.getItemCount()) {
                    // Needs a known later page and no load or refresh in progress; with startIndex
                    // 1 and endPage 3 this requests page 2.
                    if (startIndex < endPage && !isLoad && !mRefresh.isRefreshing()) {
                        isLoad = true;
                        startIndex += 1;
                        mPresenter.getVoiceNewsList("v3/listen/djsx_list.json", startIndex, 10);
                    }
                }
            }
        });
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Unlike the search icon, this path hides the keyboard, searches even with empty text, and
        // closes this activity.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            //隐藏软键盘
            InputMethodManager imm = (InputMethodManager) mSearchInput.getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(VoiceNewsListActivity.this.getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
            Intent intent = new Intent(this, VoiceMoreActivity.class);
            intent.putExtra("KEYWORD", mSearchInput.getText().toString().trim());
            intent.putExtra("ISSEARCH", true);
            startActivity(intent);
            finish();
            return true;
        }
        return false;
    }

    @Override
    public void onRecycleviewClick(View view, int position) {
        // Only taps on the card open a news item; position indexes mList because the adapter
        // displays that same list.
        if (view.getId() == R.id.voice_news_cardview) {
            Intent intent = new Intent(this, VoiceNewsActivity.class);
            intent.putExtra("NEWS_ID", mList.get(position).getId());
            startActivity(intent);
        }
    }
}
