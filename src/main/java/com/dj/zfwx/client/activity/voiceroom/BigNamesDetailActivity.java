/*
 * Shows one teacher's profile page: a collapsing header with a square photo, name, major, article
 * and fan counts and a follow button, above a paged list of that teacher's courses. The teacher id
 * comes from the launching intent. BigNamesDetailPresenter fetches the detail and the course pages
 * and hands each reply to getDataSucess, which branches on the reply's type. Course pages of 10
 * are appended to mList, which the adapter shares, while startIndex and isLoad track paging across
 * pull-to-refresh, scroll-to-end and failures. The follow button sends the current follow state,
 * and the reply flips the icon and the fan count.
 */
package com.dj.zfwx.client.activity.voiceroom;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.util.AndroidUtil;
import com.dj.zfwx.client.util.InterfaceForJump;
import com.dj.zfwx.client.util.MyApplication;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 名师
 */

public class BigNamesDetailActivity extends BaseVoiceActivity implements OnRecycleviewClickListener {

    private AppBarLayout mAppBarLayout;
    private Toolbar mToolbar;
    private TextView mToolbarTitle;
    private TextView mBigNamesName;
    private TextView mBigNamesMsg;
    private TextView mBigNamesArticle;
    private TextView mBigNamesFans;
    private TextView mBigNamesArticleNUnm;
    private ImageView mBigNamesAttention;
    private SwipeRefreshLayout mSwipeView;
    private RecyclerView mRecyclerView;
    private LinearLayoutManager linearLayoutManager;
    private BigNamesDetailAdapter mAdapter;
    private BigNamesDetailPresenter mPresenter;
    private ImageView mBigNamesIcon;
    private ImageView mBigNamesIconMeng;
    /**
     * This is -1 when the intent has no TEACHERID extra, and it is still sent to the presenter as
     * is.
     */
    private int teacherId;
    /**
     * The last visible adapter position, updated on each scroll and read when scrolling stops.
     */
    private int lastVisibleItem;
    /**
     * Read once when the activity is built, and read again only in the post-login callback.
     */
    private String accessToken = MyApplication.getInstance().getAccess_token();
    /**
     * Shared with the adapter by reference, so every change here is followed by
     * notifyDataSetChanged.
     */
    private List<TeacherCourseListData.ResultBean.DataBean> mList = new ArrayList<>();
    private boolean isUpdate = false;
    private boolean isLoad = false;
    /**
     * The page index is 1-based: the first request asks for page 1.
     */
    private int startIndex = 1;
    /**
     * Both hold -1 until the detail reply arrives, so the follow button does nothing before then.
     */
    private int tmpIsAttention = -1;
    private int tmpTeacherId = -1;

    @Override
    protected int getContentView() {
        return R.layout.activity_bignames_detail;
    }

    @Override
    protected void initViews() {
        WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        int winWidth = wm.getDefaultDisplay().getWidth();
        Intent intent = getIntent();
        if (intent != null) {
            teacherId = intent.getIntExtra("TEACHERID", -1);
        }
        mAppBarLayout = (AppBarLayout) findViewById(R.id.bignames_top_barlayout);
        mToolbar = (Toolbar) findViewById(R.id.bignames_top_toobar);
        mToolbarTitle = (TextView) findViewById(R.id.bignames_toolbar_title);
        mToolbar.setTitle("");
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mBigNamesName = (TextView) findViewById(R.id.bignames_name);
        mBigNamesMsg = (TextView) findViewById(R.id.bignames_name_msg);
        mBigNamesArticle = (TextView) findViewById(R.id.bignames_name_atten);
        mBigNamesFans = (TextView) findViewById(R.id.bignames_name_fans);
        mBigNamesIcon = (ImageView) findViewById(R.id.main_iv_placeholder);
        mBigNamesIconMeng = (ImageView) findViewById(R.id.main_iv_placeholder_meng);
        // The header photo and its overlay are sized to the screen width in both directions, so a
        // 1080-pixel-wide screen gives two 1080 by 1080 squares.
        CollapsingToolbarLayout.LayoutParams ll = (CollapsingToolbarLayout.LayoutParams) mBigNamesIcon.getLayoutParams();
        ll.width = winWidth;
        ll.height = winWidth;
        mBigNamesIcon.setLayoutParams(ll);

        CollapsingToolbarLayout.LayoutParams ll_meng = (CollapsingToolbarLayout.LayoutParams) mBigNamesIconMeng.getLayoutParams();
        ll_meng.width = winWidth;
        ll_meng.height = winWidth;
        mBigNamesIconMeng.setLayoutParams(ll_meng);

        mBigNamesAttention = (ImageView) findViewById(R.id.bignames_attention);
        mSwipeView = (SwipeRefreshLayout) findViewById(R.id.swipeRefresh);
        mRecyclerView = (RecyclerView) findViewById(R.id.item_bignames_detail_recyclerview);
        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // verticalOffset runs from 0 when expanded to -totalScrollRange when collapsed,
                // and the alpha is |offset|/range; for example, -150 of 300 gives half-opaque
                // white.
                mToolbar.setBackgroundColor(VoiceNetUtil.getInstance().changeAlpha(getResources().getColor(R.color.white), Math.abs(verticalOffset * 1.0f) / appBarLayout.getTotalScrollRange()));
                // The back icon is swapped only at exact full collapse; every other offset uses
                // the normal icon.
                if (verticalOffset == -appBarLayout.getTotalScrollRange()) {
                    mToolbar.setNavigationIcon(R.drawable.top_toobar_back);
                } else {
                    mToolbar.setNavigationIcon(R.drawable.top_bar_back_normal);
                }
            }
        });

        linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mSwipeView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The list is emptied and the adapter notified before the request, so page 1
                // replaces the old rows instead of being appended after them.
                isUpdate = true;
                mList.clear();
                mAdapter.notifyDataSetChanged();
                startIndex = 1;
                mPresenter.getBigNamesCourse(teacherId, startIndex, 10);
            }
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Loads the next page when scrolling stops, no load is pending and the last item
                // is visible; for example, 10 items with lastVisibleItem 9. Setting isLoad first
                // blocks repeat requests until a reply or a failure clears it.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !isLoad && (lastVisibleItem + 1) == mAdapter.getItemCount()) {
                    isLoad = true;
                    startIndex++;
                    mPresenter.getBigNamesCourse(teacherId, startIndex, 10);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
            }
        });
        mBigNamesAttention.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both branches send the same request. When the user is not logged in, the login
                // dialog comes first, and its callback sends the request afterwards.
                if (MyApplication.getInstance().isLogin()) {
                    if (tmpIsAttention != -1 && tmpTeacherId != -1) {
                        // Sends 1 when the teacher is already followed and 0 otherwise, so the
                        // flag passed is the current state.
                        if (tmpIsAttention == 1) {
                            if (mPresenter != null) {
                                mPresenter.attention(accessToken, tmpTeacherId, 1);
                            }
                        } else {
                            if (mPresenter != null) {
                                mPresenter.attention(accessToken, tmpTeacherId, 0);
                            }
                        }
                    }
                } else {
                    showLoginDialog(new InterfaceForJump() {
                        @Override
                        public void viewRefresh() {
                            // The token field was captured before login, so it has to be read
                            // again here.
                            accessToken = MyApplication.getInstance().getAccess_token();
                            if (tmpIsAttention != -1 && tmpTeacherId != -1) {
                                if (tmpIsAttention == 1) {
                                    if (mPresenter != null) {
                                        mPresenter.attention(accessToken, tmpTeacherId, 1);
                                    }
                                } else {
                                    if (mPresenter != null) {
                                        mPresenter.attention(accessToken, tmpTeacherId, 0);
                                    }
                                }
                            }
                        }
                    });
                }
            }
        });
    }

    @Override
    protected void initPresenter() {
        // The view is attached before any request. The detail and page 1 are requested one after
        // the other, and their replies are handled independently.
        mPresenter = new BigNamesDetailPresenter();
        mPresenter.attachView(this);
        mPresenter.getBigNamesDetail(accessToken, teacherId);
        mPresenter.getBigNamesCourse(teacherId, 1, 10);
    }

    @Override
    protected void initDatas() {
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mAdapter = new BigNamesDetailAdapter(this, mList, this);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onRecycleviewClick(View v, int position) {
    }

    @Override
    public void getDataSucess(Object object) {
        if (object instanceof BigNamesDetailData) {
            BigNamesDetailData mBigNamesDetailData = (BigNamesDetailData) object;
            mBigNamesName.setText(mBigNamesDetailData.getResult().getTchName());
            mBigNamesMsg.setText(mBigNamesDetailData.getResult().getTchMajor());
            mBigNamesArticle.setText(mBigNamesDetailData.getResult().getArticleNum());
            mBigNamesFans.setText(mBigNamesDetailData.getResult().getFansNum());
            AndroidUtil.loadNetImage(mBigNamesDetailData.getResult().getTchPhoto(), mBigNamesIcon, R.drawable.bignames_bigicon_load);
            // The adapter also receives the detail for its top data, then is redrawn after the
            // follow state is stored.
            mAdapter.setTopData(mBigNamesDetailData.getResult());
            tmpIsAttention = mBigNamesDetailData.getResult().getIsAttention();
            tmpTeacherId = mBigNamesDetailData.getResult().getTeacherId();
            if (mBigNamesDetailData.getResult().getIsAttention() == 1) {
                mBigNamesAttention.setImageResource(R.drawable.bignames_attentioned);
            } else {
                mBigNamesAttention.setImageResource(R.drawable.bignames_attention);
            }
            mAdapter.notifyDataSetChanged();

        } else if (object instanceof TeacherCourseListData) {
            // Stops the refresh spinner after a refresh or a load-more, and clears isLoad so the
            // next page can be requested.
            if (isLoad || isUpdate) {
                mSwipeView.setRefreshing(false);
            }
            isLoad = false;
            TeacherCourseListData mTeacherCourseListData = (TeacherCourseListData) object;
            // Pages are appended in the order their replies arrive.
            mList.addAll(mTeacherCourseListData.getResult().getData());
            mAdapter.notifyDataSetChanged();
        } else if (object instanceof LikeData) {
            LikeData mLikeData = (LikeData) object;
            // Counts as followed only when ret is 0 and the message equals the exact success text;
            // any other reply is handled as an unfollow, which shows the not-followed icon and
            // lowers the count.
            if (mLikeData.getRet() == 0 && mLikeData.getMsg().equals("关注成功")) {
                mBigNamesAttention.setImageResource(R.drawable.bignames_attentioned);
                tmpIsAttention = 1;
                // The fan count is parsed from the shown text, so that text must be a plain
                // integer; for example, "12" becomes "13".
                mBigNamesFans.setText(String.valueOf(Integer.valueOf(mBigNamesFans.getText().toString().trim()) + 1));
            } else {
                mBigNamesAttention.setImageResource(R.drawable.bignames_attention);
                tmpIsAttention = 0;
                mBigNamesFans.setText(String.valueOf(Integer.valueOf(mBigNamesFans.getText().toString().trim()) - 1));
            }
        }
    }

    @Override
    public void getDataFailed() {
        // The spinner always stops. After a failed load-more, the page number is stepped back so
        // the next scroll asks for the same page again; for example, startIndex 3 returns to 2.
        mSwipeView.setRefreshing(false);
        if (isLoad) {
            --startIndex;
            isLoad = false;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        // Empties the list shared with the adapter after the presenter is detached.
        if (mList != null) {
            mList.clear();
        }
    }
}
