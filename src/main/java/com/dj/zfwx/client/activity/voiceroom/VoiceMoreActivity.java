/*
 * Shows a paged list of voice courses, choosing the query from intent flags read in initViews:
 * special category, keyword search, recommended, hot, old category, or by value. initPresenter
 * requests page 1, pull-to-refresh clears the list and requests page 1 again, and scrolling to the
 * last row requests the next page. All of these go through VoiceFreePresenter with a page size of
 * 10. getDataSucess appends results to mList behind the adapter, and getDataFailed stops the
 * spinner and steps the page counter back. Searching opens a new instance of this activity with
 * KEYWORD and ISSEARCH set.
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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.ReadPageSwitchActivity;
import com.dj.zfwx.client.activity.voiceroom.view.VoiceFreePresenter;
import com.dj.zfwx.client.util.AndroidUtil;
import com.dj.zfwx.client.util.MyApplication;
import com.dj.zfwx.client.view.LogoutDialog;
import com.google.android.material.appbar.AppBarLayout;

import java.util.ArrayList;

public class VoiceMoreActivity extends BaseVoiceActivity implements OnRecycleviewClickListener, TextView.OnEditorActionListener {

    //标题栏
    private Toolbar mToobar;
    //菜单按钮
    private ImageView mMunu;
    //返回键
    private ImageView mBack;
    //搜索按钮
    private ImageView mSearch;
    //标题
    private TextView mTitle;
    //搜索内容框
    private EditText mSearchInput;
    //RecyclerView
    private RecyclerView mRecyclerView;
    //刷新
    private SwipeRefreshLayout mSwipeView;

    //存放分类数据的集合
    private ArrayList<VoiceListData.ResultBean.DataBean> mList = new ArrayList<>();
    //接收数据的adapter
    private NewDianduFragmentAdapter mAdapter;
    /**
     * Created and attached in initPresenter, and detached in onDestroy.
     */
    private VoiceFreePresenter mPresenter;
    /**
     * Read once, when the activity object is built.
     */
    private String accessToken = MyApplication.getInstance().getAccess_token();

    /**
     * Set by pull-to-refresh; while it is true, an empty result no longer opens the nothing-found
     * dialog.
     */
    private boolean isUpdate = false;
    /**
     * True while a next-page request is in flight, which blocks further scroll loads until
     * getDataSucess or getDataFailed clears it.
     */
    private boolean isLoad = false;

    /**
     * One-based number of the last page requested.
     */
    private int startIndex = 1;

    //传递的参数value
    private int mValueInt = -1;
    /**
     * Every request block tests these mode flags in a fixed order, so the first true flag decides
     * the query.
     */
    private boolean mIsClassify;
    //是否是老分类进来的
    private boolean mIsClassifyOld;
    private boolean mIsHot;
    private boolean mIsRecommended;
    private boolean mIsSearch;
    //存放传递过来的id
    private int mIdInt = -1;
    //标题文字
    private String mTitleText;
    //查询文字
    private String mSearchText;


    private LinearLayoutManager linearLayoutManager;
    /**
     * Index of the last visible row, updated on every scroll and compared with the item count to
     * detect the end of the list.
     */
    private int lastVisibleItem;

    private AppBarLayout appBarLayout;

    private int tmpPosition = -1;

    @Override
    protected int getContentView() {
        return R.layout.voicemore_fragment_classify;
    }

    @Override
    protected void initViews() {
        //设置透明状态栏
        AndroidUtil.enableTranslucentStatusbar(this);
        //接收传递的数据
        Intent intent = getIntent();
        if (null != intent) {
            // Falls back to 0 when the extra is missing; -1 stays only when there is no intent at
            // all.
            mValueInt = intent.getIntExtra("VALUEINT", 0);
            //判断是否是分类进来的
            mIsClassify = intent.getBooleanExtra("ISVOICECLASSIFY", false);
            //判断是否是老分类进来的
            mIsClassifyOld = intent.getBooleanExtra("ISVOICECLASSIFYOLD", false);
            //判断是否是热门推荐进入的
            mIsHot = intent.getBooleanExtra("ISHOT", false);
            //判断是否是编辑推荐进入的
            mIsRecommended = intent.getBooleanExtra("RECOMMENDED", false);
            mIsSearch = intent.getBooleanExtra("ISSEARCH", false);
            //获取传递过来的id
            mIdInt = intent.getIntExtra("IDINT", -1);
            //搜索文字
            mSearchText = intent.getStringExtra("KEYWORD");
            //标题文字，代表对应的分类名称
            mTitleText = intent.getStringExtra("TITLENAME");
        }

        appBarLayout = findViewById(R.id.activity_include);
        appBarLayout.setVisibility(View.VISIBLE);

        mToobar = findViewById(R.id.voicemain_toolbar);
        //隐藏toolbar自带的标题和子标题
        mToobar.setTitle("");
        mToobar.setSubtitle("");
        // Set after the toolbar's own title is cleared, so the visible title comes from the mTitle
        // TextView.
        setSupportActionBar(mToobar);
        //菜单按钮
        mMunu = findViewById(R.id.voice_main_menu);
        //设置返回键
        mBack = findViewById(R.id.voice_main_back);

        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        //搜索按钮
        mSearch = findViewById(R.id.item_voice_top_search);
        //标题
        mTitle = findViewById(R.id.item_voice_top_title);
        //搜索内容框
        mSearchInput = findViewById(R.id.new_design_topbar_serach);
        //RecyclerView
        mRecyclerView = findViewById(R.id.voice_classify_fragment_recyclerview);
        //刷新
        mSwipeView = findViewById(R.id.voice_classify_fragment_swip);

        //一开始设置标题
        mTitle.setText(mTitleText);


        //点击搜索按钮：输入框有内容时搜索，并切换输入框与标题的显示
        mSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With the input shown and non-empty, the tap opens a new search screen for the
                // trimmed text, and this screen stays open underneath.
                if (mSearchInput.getVisibility()==View.VISIBLE&&!TextUtils.isEmpty(mSearchInput.getText())){
                    Intent searchIntent = new Intent(VoiceMoreActivity.this,VoiceMoreActivity.class);
                    searchIntent.putExtra("KEYWORD",mSearchInput.getText().toString().trim());
                    searchIntent.putExtra("ISSEARCH",true);
                    startActivity(searchIntent);

                }
                // Toggles the input, then gives the title the opposite visibility, so exactly one
                // of them shows. The first tap only reveals the input.
                mSearchInput.setVisibility(mSearchInput.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                mTitle.setVisibility(mSearchInput.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            }
        });

        // Created here but attached to the RecyclerView in initDatas; onScrolled reads its last
        // visible position.
        linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);

        //输入框监听
        mSearchInput.setOnEditorActionListener(this);


        //刷新监听
        mSwipeView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clearing the list before the request removes the old rows at once, so
                // getDataSucess appends page 1 to an empty list.
                isUpdate = true;
                mList.clear();
                mAdapter.notifyDataSetChanged();

                // Each mode restarts at page 1 and repeats the query that initPresenter used;
                // recommended sends openSelect "1" and hot sends "2".
                if(mIsClassify){
                    startIndex = 1;
                    mPresenter.getVoiceSpecialList(startIndex, 10,
                            mIdInt);
                }else if(mIsSearch){
                    startIndex = 1;
                    mPresenter.getVoiceList(startIndex, 10, null, mSearchText,
                            null, null, null);
                } else if (mIsRecommended) {
                    startIndex = 1;
                    mPresenter.getVoiceList(startIndex, 10, null, null,
                            null, null,"1");
                } else if (mIsHot) {
                    startIndex = 1;
                    mPresenter.getVoiceList(startIndex, 10, null, null,
                            null, null,"2");
                }else if (mIsClassifyOld){
                    startIndex = 1;
                    mPresenter.getVoiceList(startIndex, 10, null, null,
                            String.valueOf(mIdInt), null,"3");
                }else {
                    startIndex = 1;
                    mPresenter.getVoiceList(startIndex, 10, String.valueOf(mValueInt), null,
                            null, null,"3");
                }
            }
        });

        //上拉加载更多
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Loads only when scrolling has stopped, no load is pending and the last row is
                // visible. With 10 rows, that means lastVisibleItem is 9.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !isLoad
                        && lastVisibleItem + 1 == mAdapter.getItemCount()) {
                    isLoad = true;
                    // The page counter moves forward before the request. If page 3 fails,
                    // getDataFailed puts startIndex back to 2, so the next scroll asks for 3
                    // again.
                    if (mIsClassify){
                        ++startIndex;
                        mPresenter.getVoiceSpecialList(startIndex, 10, mIdInt);
                    }else if (mIsSearch){
                        ++startIndex;
                        mPresenter.getVoiceList(startIndex, 10, null, mSearchText,
                                null, null, null);
                    }  else if (mIsHot){
                        ++startIndex;
                        mPresenter.getVoiceList(startIndex, 10, null, null,
                                null,null,"2");
                    }
                   else if (mIsRecommended){
                        ++startIndex;
                        mPresenter.getVoiceList(startIndex, 10, null, null,
                                null,null,"1");
                    }else if (mIsClassifyOld){
                        ++startIndex;
                        mPresenter.getVoiceList(startIndex, 10, null, null,
                                String.valueOf(mIdInt), null,"3");
                    } else {
                        ++startIndex;
                        mPresenter.getVoiceList(startIndex, 10, String.valueOf(mValueInt), null,
                                null, null,"3");
                    }

                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
            }
        });


        mMunu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the group choice equals 8, the menu opens ReadPageSwitchActivity; otherwise
                // it opens VoiceClassifyActivity.
                if (MyApplication.getInstance().getGroupChoose() == 8) {
                    Intent intent = new Intent(VoiceMoreActivity.this, ReadPageSwitchActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(VoiceMoreActivity.this, VoiceClassifyActivity.class);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Tells the user nothing was found; confirming cancels the dialog and closes this screen.
     */
    private void showDialog(){
        final LogoutDialog dialog=new LogoutDialog(VoiceMoreActivity.this,true);
        dialog.setTitle(getResources().getString(R.string.dialog_notice));
        dialog.setContent(getResources().getString(R.string.search_nolecture));
        dialog.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                finish();
            }
        },true);
        dialog.show();
    }

    @Override
    protected void initDatas() {
        //给RecyclerView设置效果
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // The adapter is given mList, and the code here changes that same list and then calls
        // notifyDataSetChanged.
        mAdapter = new NewDianduFragmentAdapter(VoiceMoreActivity.this, mList, this);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void initPresenter() {
        mPresenter = new VoiceFreePresenter();
        mPresenter.attachView(this);
        //查询接口
        if (mIsClassify) {
            mPresenter.getVoiceSpecialList(startIndex, 10, mIdInt);
            //搜索
        } else if (mIsSearch) {
            startIndex = 1;
            mPresenter.getVoiceList(1, 10, null, mSearchText,
                    null, null, null);
        } else if (mIsRecommended) {
            startIndex = 1;
            mPresenter.getVoiceList(1, 10, null, null,
                    null, null,"1");
        } else if (mIsHot) {
            startIndex = 1;
            mPresenter.getVoiceList(1, 10, null, null,
                    null, null,"2");
        } else if (mIsClassifyOld){
            mPresenter.getVoiceList(startIndex, 10, null, null,
                    String.valueOf(mIdInt), null,"3");
        }else {
            mPresenter.getVoiceList(startIndex, 10, String.valueOf(mValueInt), null,
                    null, null, "3");
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the rows and detaches this view from the presenter.
        mList.clear();
        mPresenter.detachView();
    }

    //接收网路请求数据
    @Override
    public void getDataSucess(Object data) {
        // Responses of any other type are ignored.
        if (data instanceof VoiceListData) {
            // Stops the refresh spinner after a refresh or a next-page load, then clears isLoad so
            // another page can be requested.
            if (isLoad||isUpdate){
                mSwipeView.setRefreshing(false);
            }
            isLoad = false;

            VoiceListData listData = (VoiceListData) data;
            // The dialog appears only when a first load outside a refresh returns no rows; an
            // empty later page simply appends nothing.
            if (listData.getResult().getData().size()==0&&mList.size()==0&&!isUpdate){
                showDialog();
            }
            mList.addAll(listData.getResult().getData());
            mAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void getDataFailed() {
        // Only a failed next-page load moves the counter back; after a failed first load or
        // refresh, startIndex stays at 1.
        mSwipeView.setRefreshing(false);
        if (isLoad) {
            --startIndex;
            isLoad = false;
        }
    }


    //搜索监听的回调
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        //隐藏键盘
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            // On the keyboard's search action, hides the keyboard, opens a new search screen for
            // the trimmed input and closes this one. Returning true consumes the action; any other
            // action is left to the system.
            InputMethodManager imm = (InputMethodManager) mSearchInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            Intent intent = new Intent(this, VoiceMoreActivity.class);
            intent.putExtra("KEYWORD", mSearchInput.getText().toString().trim());
            intent.putExtra("ISSEARCH", true);
            startActivity(intent);
            finish();
            return true;
        }
        return false;
    }

    //点击item进入听读详情
    @Override
    public void onRecycleviewClick(View view, int position) {
        // Only taps on the select_out_rel view open the detail screen, which receives the course
        // id as a string under VOICEFRAGMENTID.
        if (view.getId() == R.id.select_out_rel) {
            Intent intent = new Intent(VoiceMoreActivity.this, VoiceFreeLectureActivity.class);
            intent.putExtra("VOICEFRAGMENTID", "" + mList.get(position).getCourseId());
            startActivity(intent);
        }
    }
}
