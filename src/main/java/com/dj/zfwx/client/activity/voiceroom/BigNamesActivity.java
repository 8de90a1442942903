/*
 * Shows a pull-to-refresh, endlessly scrolling list of teachers that a BigNamesPresenter loads in
 * pages of 10, and lets the user follow or unfollow each one. Page results and follow results both
 * come back through getDataSucess and are told apart by type. startIndex, isLoad, isUpdate and
 * hasMore gate the paging, and tmpPosition remembers which row a follow request is for. A follow
 * tap while logged out opens the inherited login dialog and retries the follow after the login
 * succeeds. The search button and the keyboard action both open VoiceMoreActivity with the typed
 * keyword.
 */
package com.dj.zfwx.client.activity.voiceroom;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dj.zfwx.client.activity.PersonalDetailActivity;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.util.AndroidUtil;
import com.dj.zfwx.client.util.InterfaceForJump;
import com.dj.zfwx.client.util.MyApplication;

import java.util.ArrayList;

/**
 * @Description : 名师
 */
public class BigNamesActivity extends BaseVoiceActivity<BigNamesActivityData> implements OnRecycleviewClickListener, TextView.OnEditorActionListener {

    /**
     * Read when the activity is built; attention reads it again so a token gained later through
     * the login dialog is used, also for later page loads.
     */
    private String accessToken = MyApplication.getInstance().getAccess_token();
    private RecyclerView mRecyclerView;
    private LinearLayoutManager linearLayoutManager;
    private Toolbar mToolbar;
    private TextView mTitle;
    private EditText mSearchInput;
    private ImageView mMunu;
    private SwipeRefreshLayout mSwipeView;
    private BigNamesActivityAdapter mAdapter;
    private ArrayList<BigNamesActivityData.ResultBean.DataBean> mList = new ArrayList<>();
    /**
     * isUpdate marks a pull refresh, isLoad a next-page request in flight, and hasMore whether the
     * last page came back full.
     */
    private boolean isUpdate = false;
    private boolean isLoad = false;
    private boolean hasMore = true;
    private int lastVisibleItem;
    /**
     * The last page already received, not the one being requested.
     */
    private int startIndex = 1;          //起始页
    private ImageView mBack;
    private BigNamesPresenter mPresenter;
    private ImageView mSearch;
    private String mTitleText;
    /**
     * Row whose follow request is pending; getDataSucess toggles this row when the LikeData reply
     * arrives.
     */
    private int tmpPosition;


    @Override
    protected int getContentView() {

        return R.layout.acitivity_voice;
    }

    @Override
    protected void initViews() {

        AndroidUtil.enableTranslucentStatusbar(this);
        Intent intent = getIntent();
        if (intent != null) {
            // The title comes from the TITLENAME extra; it stays null when the activity is started
            // without an intent.
            mTitleText = intent.getStringExtra("TITLENAME");
        }
        mToolbar = (Toolbar) findViewById(R.id.voicemain_toolbar);
        mRecyclerView = (RecyclerView) findViewById(R.id.voice_classify_fragment_recyclerview);
        mSwipeView = (SwipeRefreshLayout) findViewById(R.id.voice_classify_fragment_swip);
        mSearchInput = (EditText) findViewById(R.id.new_design_topbar_serach);
        mSearchInput.setOnEditorActionListener(this);
        mMunu = (ImageView) findViewById(R.id.voice_main_menu);
        mBack = (ImageView) findViewById(R.id.voice_main_back);
        mSearch = (ImageView) findViewById(R.id.item_voice_top_search);
        mTitle = (TextView) findViewById(R.id.item_voice_top_title);
        mTitle.setText(mTitleText);
        //跳转到搜索页面
        mSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //当点击搜索按钮后，展示的是输入框，并且隐藏标题栏，同时需求发起搜索功能
                if (mSearchInput.getVisibility() == View.VISIBLE && !TextUtils.isEmpty(mSearchInput.getText())) {
                    Intent intents = new Intent(BigNamesActivity.this, VoiceMoreActivity.class);
                    intents.putExtra("KEYWORD", mSearchInput.getText().toString().trim());
                    intents.putExtra("ISSEARCH", true);
                    startActivity(intents);
                }
                // Toggles between the title and the input box. First tap: input shown, title
                // hidden. A second tap with text opens the search, then hides the input and shows
                // the title again.
                mSearchInput.setVisibility(mSearchInput.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                mTitle.setVisibility(mSearchInput.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            }
        });
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        // A pull refresh resets paging to page 1, empties the list at once, and asks again for the
        // first 10 items.
        mSwipeView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                startIndex = 1;
                isUpdate = true;
                isLoad = false;
                hasMore = true;
                mList.clear();
                mAdapter.notifyDataSetChanged();
                mPresenter.getBigNamesList(accessToken, 1, 10);
            }
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Loads the next page when scrolling stops with the last item visible; startIndex
                // is advanced once that page arrives.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == mAdapter.getItemCount()
                        && !isLoad && hasMore) {
                    isLoad = true;
                    // For example, after page 1 (10 rows) the last visible index 9 plus 1 equals
                    // the item count 10, so page 2 is requested.
                    mPresenter.getBigNamesList(accessToken, startIndex + 1, 10);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Kept up to date on every scroll so the idle check above can compare it against
                // the item count.
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
            }
        });
        mMunu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens VoiceAuxiliaryActivity with TAB_INDEX set to 1.
                Intent intent = new Intent(BigNamesActivity.this, VoiceAuxiliaryActivity.class);
                intent.putExtra("TAB_INDEX", 1);
                startActivity(intent);
            }
        });

    }

    @Override
    protected void initDatas() {

        mRecyclerView.setLayoutManager(linearLayoutManager);
        // The activity is passed as the click listener, so row taps come back to
        // onRecycleviewClick.
        mAdapter = new BigNamesActivityAdapter(this, mList, this);
        mRecyclerView.setAdapter(mAdapter);

    }

    @Override
    protected void initPresenter() {
        mPresenter = new BigNamesPresenter();
        mPresenter.attachView(this);
        // Asks for page 1 after the adapter exists, since getDataSucess appends to mList and
        // notifies mAdapter.
        mPresenter.getBigNamesList(accessToken, 1, 10);

    }

    /**
     * Receives Object because the base class uses the raw BaseView. Page data is added to the
     * list; a LikeData reply flips the follow state of the row in tmpPosition.
     */
    @Override
    public void getDataSucess(Object object) {

        if (object instanceof BigNamesActivityData) {
            // The refresh spinner is stopped for a pull refresh or a page load; the very first
            // load never started it.
            if (isLoad || isUpdate) {
                mSwipeView.setRefreshing(false);
            }
            // startIndex moves forward only after a requested page has arrived, so a failed load
            // asks for the same page next time.
            if (isLoad) {
                startIndex += 1;
                isLoad = false;
            }
            // A short page ends paging: pages of 10 and then 4 give a list of 14, startIndex 2,
            // and hasMore false.
            hasMore = ((BigNamesActivityData) object).getResult().getData().size() >= 10;
            mList.addAll(((BigNamesActivityData) object).getResult().getData());
            mAdapter.notifyDataSetChanged();
        } else if (object instanceof LikeData) {
            // The server's reply is not examined; the local flag is simply toggled between 0 and
            // 1.
            if (mList.get(tmpPosition).getIsAttention() == 0) {
                mList.get(tmpPosition).setIsAttention(1);
            } else {
                mList.get(tmpPosition).setIsAttention(0);
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Clears isLoad so scrolling can retry the same page.
     */
    @Override
    public void getDataFailed() {
        mSwipeView.setRefreshing(false);
        isLoad = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the presenter so no late response reaches this destroyed view.
        mPresenter.detachView();
        if (mList != null) {
            mList.clear();
        }
    }

    /**
     * @Description: 点击搜索，跳转到搜索界面
     * @method: onEditorAction
     * @param: [textView, i, keyEvent]
     * @return: boolean
     * @param keyEvent
     */
    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // Action id 3 hides the keyboard and opens the search with the trimmed text. Other actions
        // return false and are left to the default handling.
        if (actionId == 3) {
            InputMethodManager imm = (InputMethodManager) mSearchInput
                    .getContext().getSystemService(
                            Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(
                    getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
            Intent intent = new Intent(BigNamesActivity.this, VoiceMoreActivity.class);
            intent.putExtra("KEYWORD", mSearchInput.getText().toString().trim());
            intent.putExtra("ISSEARCH", true);
            startActivity(intent);
            return true;
        }
        return false;
    }


    @Override
    public void onRecycleviewClick(View view, final int position) {
        int id = view.getId();
        // One listener serves the whole row and its follow button, told apart by view id.
        if (id == R.id.item_bignames_layout) {

                //跳转到名师详情页
                Intent intent = new Intent(BigNamesActivity.this, PersonalDetailActivity.class);
                // Returns without opening details when the list is null or empty.
                if (mList == null || mList.size() == 0 || position > mList.size()) {
                    return;
                }
                intent.putExtra("TEACHERID", mList.get(position).getTeacherId());
                startActivity(intent);
        } else if (id == R.id.item_bignames_attention) {
                // When logged out, the follow is delayed: the login dialog is shown with a
                // callback that repeats attention(position) after a successful login.
                if (!MyApplication.getInstance().isLogin()) {
                    showLoginDialog(new InterfaceForJump() {
                        @Override
                        public void viewRefresh() {
                            attention(position);
                        }
                    });
                    return;
                }
                attention(position);
        }
    }

    private void attention(int position) {

        int mode = 0;

        // mode 1 is sent for a teacher already followed (isAttention 1), and 0 otherwise.
        if (mList.get(position).getIsAttention() == 1) {
            mode = 1;
        } else {
            mode = 0;
        }
        // Saved before the request so the reply updates the row that was tapped.
        tmpPosition = position;
        // Read again because a login just before this call may have issued a new token.
        accessToken = MyApplication.getInstance().getAccess_token();
        mPresenter.attention(accessToken, mList.get(position).getTeacherId(), mode);

    }
}
