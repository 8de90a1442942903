/*
 * Runs the main voice course screen, which has a tab bar, category shortcuts, a search box, an
 * auto-rotating banner and a grid that loads more items when scrolled. The presenter requests the
 * main data once; its answers come back through getDataSucess, which branches on the result type.
 * VoiceMainData fills the adapter, the banner pager, its dots and the notice badge, and
 * VoiceListData appends a page to mList. The scroll listener, getDataSucess and getDataFailed
 * share isLoad, startIndex and lastVisibleItem to manage paging. mVoiceMainAdapter and mViewPager
 * must already exist before any result arrives.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.fullsetcourses.activity.CompleteHomePageActivity;
import com.dj.zfwx.client.activity.market.view.BadgeView;
import com.dj.zfwx.client.util.MyApplication;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Receives grid item clicks through onRecycleviewClick and the search key from the search box
 * through onEditorAction.
 */
public class VoiceMainActivity extends BaseVoiceActivity implements OnRecycleviewClickListener, TextView.OnEditorActionListener {
    private Toolbar mToobar;
    private ImageView mMunu;
    private AppBarLayout mAppBarLayout;
    private TabLayout mTabLayout;
    /**
     * Tabs are added in this order, so each tab's position is also the TAB_INDEX that
     * onTabSelected sends; position 0 is this screen.
     */
    private String[] tabTitles = new String[]{"首页", "分类", "免费", "收费"};
    private RelativeLayout categoryIcon, freeIcon;
    private RecyclerView mRecyclerView;
    private NewVoiceMainAdapter mVoiceMainAdapter;
    private String accessToken = MyApplication.getInstance().getAccess_token();
    /**
     * Grows with every page that is received; the click positions in onRecycleviewClick are used
     * as indexes into it.
     */
    private List<VoiceListData.ResultBean.DataBean> mList = new ArrayList<>();
    //mRecyclerView setLayoutManager
    private GridLayoutManager gridLayoutManager;
    /**
     * While true, the end-of-list scroll sends no request; it is set when a request goes out,
     * cleared on failure or on a non-empty page, and left true after an empty page.
     */
    private boolean isLoad;//是否已经加载了
    private int lastVisibleItem;//最后一个显示的item
    /**
     * Next page number to request; it starts at 1 and goes up as each request is sent, not when
     * its answer arrives.
     */
    private int startIndex = 1;
    private RelativeLayout originalIcon;//原创
    private LinearLayout mDot;//小点view
    private LinearLayout categoryParent; //分类

    private ViewPager mViewPager;
    private LinearLayout dotParent;
    private List<ImageView> dotList;
    private int tmpPosition; //小点被选中值
    /**
     * The number of dots, which is also the modulus that maps a pager position to a dot.
     */
    private int tmpSize; //小点长度
    private ImageViewPagerAdapter mViewPagerAdapter;
    /**
     * Virtual pager position. It starts at bannerCount*1000, so with 4 banners it is 4000, and
     * 4000 % 4 = 0 matches the first dot that setDot marks as selected.
     */
    private int currentItem;//viwpager被选中值
    private VoiceMainPresenter mPresenter;
    private ScheduledExecutorService executor;
    private EditText mEditText;


    /**
     * Shows the start position and then listens for page changes, so that the dots and the
     * auto-scroll timer follow each page change.
     */
    private void initPagerView() {

        mViewPager.setCurrentItem(currentItem);
        //滑动监听
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps currentItem matched to the page shown, so the timer's ++currentItem
                // carries on from a manual swipe.
                currentItem = position;
//                tmpSize就是你图片的数量
                for (int i = 0; i < tmpSize; i++) {
                    // Example: position 4005 with 4 banners gives 4005 % 4 = 1, which selects the
                    // second dot. With zero banners the loop body never runs, so no modulo by zero
                    // happens.
                    if (i == (position % tmpSize)) {
                        dotList.get(i).setImageResource(R.drawable.dot_selected);
                    } else {
                        dotList.get(i).setImageResource(R.drawable.dot_nomal);
                    }
                }
                // Restarting the timer gives every newly shown page a full 3 seconds before the
                // next automatic step.
                startAutoScroll();
            }
        });
    }


    /**
     * 进入界面默认选中0，所以第一个小点默认为选中
     *
     * @param num
     */
    private void setDot(int num) {
        // Adds num new dot views to dotParent and keeps them in dotList for onPageSelected to
        // update.
        tmpSize = num;
        dotList = new ArrayList<>();
        //这里就是做动态添加小点
        for (int i = 0; i < num; i++) {
            ImageView mImage = new ImageView(this);

            if (i == 0) {//第一个小点默认是选中的
                mImage.setImageResource(R.drawable.dot_selected);
            } else {
                mImage.setImageResource(R.drawable.dot_nomal);
            }
            // LinearLayout.LayoutParams take pixels, so each dot is 20x20 px with 10 px of space
            // on its right and bottom.
            LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(20, 20);
            mParams.setMargins(0, 0, 10, 10);
            dotParent.addView(mImage, mParams);

            dotList.add(mImage);
        }
    }

    private void stopAutoScroll() {
        // executor is null until startAutoScroll first runs; shutdownNow cancels the pending
        // repeats.
        if (executor != null) {
            executor.shutdownNow();
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_voice_main;
    }

    @Override
    protected void initViews() {
        mToobar = findViewById(R.id.voicemain_toolbar);
        mAppBarLayout = findViewById(R.id.voice_main_appbar);
        mTabLayout = findViewById(R.id.voice_tablayout);
        categoryIcon = findViewById(R.id.voicemain_category_total);
        mDot = findViewById(R.id.voice_dot);
        categoryParent = findViewById(R.id.category_parent);
        freeIcon = findViewById(R.id.voicemain_free_total);
        mMunu = findViewById(R.id.voice_main_menu);
        mViewPager = findViewById(R.id.voice_main_viewpager);
        dotParent = findViewById(R.id.dot_parent);
        mEditText = findViewById(R.id.new_design_topbar_serach);
        mEditText.setOnEditorActionListener(this);
        for (int i = 0; i < tabTitles.length; i++) {
            mTabLayout.addTab(mTabLayout.newTab().setText(tabTitles[i]));
        }
        mToobar.setTitle("");
        mToobar.setSubtitle("");
        setSupportActionBar(mToobar);
        // Opens the course home page and finishes this screen, so Back does not come back here.
        mToobar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(VoiceMainActivity.this, CompleteHomePageActivity.class);
                startActivity(intent);
                VoiceMainActivity.this.finish();
            }
        });
        categoryIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(VoiceMainActivity.this, VoiceAuxiliaryActivity.class);
                intent.putExtra("TAB_INDEX", 1);
                startActivity(intent);
            }
        });

        freeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening the free section hides the notice badge.
                mDot.setVisibility(View.GONE);
                Intent intent = new Intent(VoiceMainActivity.this, VoiceAuxiliaryActivity.class);
                intent.putExtra("TAB_INDEX", 2);
                startActivity(intent);
            }
        });
        mMunu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(VoiceMainActivity.this, VoiceAuxiliaryActivity.class);
                intent.putExtra("TAB_INDEX", 1);
                startActivity(intent);
            }
        });
        mTabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Position 0 is this screen, so only the other tabs open VoiceAuxiliaryActivity,
                // each with its own position as TAB_INDEX.
                if (tab.getPosition() != 0) {
                    Intent intent = new Intent(VoiceMainActivity.this, VoiceAuxiliaryActivity.class);
                    intent.putExtra("TAB_INDEX", tab.getPosition());
                    startActivity(intent);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    protected void initPresenter() {
        mPresenter = new VoiceMainPresenter();
        mPresenter.attachView(this);
        // The answer comes back asynchronously through getDataSucess or getDataFailed.
        mPresenter.getMainInfo();
    }

    @Override
    protected void initDatas() {
        mRecyclerView = findViewById(R.id.voice_main_recyclerview);
        gridLayoutManager = new GridLayoutManager(this, 6, GridLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // 折叠到只剩标签栏高度时显示标签栏，否则显示分类栏
                if (-verticalOffset >= (mAppBarLayout.getHeight() - mTabLayout.getHeight()) && mTabLayout.getVisibility() == View.INVISIBLE) {
                    mTabLayout.setVisibility(View.VISIBLE);
                    categoryParent.setVisibility(View.INVISIBLE);
                } else if (-verticalOffset < (mAppBarLayout.getHeight() - mTabLayout.getHeight()) && mTabLayout.getVisibility() == View.VISIBLE) {
                    mTabLayout.setVisibility(View.INVISIBLE);
                    categoryParent.setVisibility(View.VISIBLE);
                }
            }
        });
        mVoiceMainAdapter = new NewVoiceMainAdapter(VoiceMainActivity.this, this);
        mRecyclerView.setAdapter(mVoiceMainAdapter);

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                //当不滚动时
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !isLoad && lastVisibleItem + 1 >= gridLayoutManager.getItemCount()) {
                    isLoad = true;
                    // Asks for 10 items of page startIndex; the null filters and "3" are passed on
                    // to the presenter unchanged.
                    mPresenter.getVoiceList(startIndex, 10, null, null, null, null, "3");
                    startIndex = startIndex + 1;
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //获取最后一个显示的item
                lastVisibleItem = gridLayoutManager.findLastVisibleItemPosition();
            }
        });

    }

    @Override
    public void getDataSucess(Object data) {
        // A single callback serves both requests, so the result type decides which part of the
        // screen is updated.
        if (data instanceof VoiceMainData) {
            mVoiceMainAdapter.setVoiceMaidData(((VoiceMainData) data).getResult());
            mVoiceMainAdapter.notifyDataSetChanged();
            mViewPagerAdapter = new ImageViewPagerAdapter(this, ((VoiceMainData) data).getResult().getAdvT2List());
            mViewPager.setAdapter(mViewPagerAdapter);
            // A large start value leaves room to page backwards; it is set before initPagerView
            // applies it to the pager.
            currentItem = ((VoiceMainData) data).getResult().getAdvT2List().size() * 1000;
            setDot(((VoiceMainData) data).getResult().getAdvT2ListSize());
            initPagerView();
            num = ((VoiceMainData) data).getResult().getSxNoticeListSize();
            // Example: 150 notices shows "99+", 5 shows "5", and 0 hides the badge container.
            if (num > 0) {
                // Clears the container before a new BadgeView is attached to it.
                mDot.removeAllViews();
                mDot.setVisibility(View.VISIBLE);
                BadgeView badgeView = new BadgeView(this, mDot);
                badgeView.toggle(true);
                badgeView.setTextSize(10);
                badgeView.setText("" + num);
                if (num > 99) {
                    badgeView.setText("99+");
                }
            } else {
                mDot.setVisibility(View.GONE);
            }
        } else if (data instanceof VoiceListData) {
            // mList keeps every page, while the adapter is given only the page that just arrived.
            mList.addAll(((VoiceListData) data).getResult().getData());
            // An empty page means there is nothing more to request.
            isLoad = ((VoiceListData) data).getResult().getData().isEmpty();
            mVoiceMainAdapter.setListData(((VoiceListData) data).getResult().getData());
            mVoiceMainAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The notice count from the latest main data, used to fill the badge.
     */
    private int num = 0;

    @Override
    public void getDataFailed() {
        // Lets the next end-of-list scroll try again; startIndex is left as it is.
        isLoad = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the timer so no more page changes are posted to the UI thread after the screen is
        // destroyed.
        stopAutoScroll();
        if (mPresenter != null) {
            mPresenter.detachView();
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // On the search key, hides the keyboard and opens VoiceMoreActivity with the trimmed text.
        // It returns true to consume the action, and other actions return false so default
        // handling goes on.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            //关闭软键盘
            InputMethodManager inputMethodManager = (InputMethodManager) mEditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            Intent intent = new Intent(VoiceMainActivity.this, VoiceMoreActivity.class);
            intent.putExtra("KEYWORD", mEditText.getText().toString().trim());
            intent.putExtra("ISSEARCH", true);
            startActivity(intent);
            return true;
        }
        return false;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onRecycleviewClick(View view, int position) {
        switch (view.getId()) {
            case R.id.select_out_rel:
                Intent intent = new Intent(VoiceMainActivity.this, VoiceFreeLectureActivity.class);
                // Positions outside mList are ignored; for example, position 5 with 3 loaded
                // entries starts nothing.
                if (mList == null || mList.size() == 0 || position >= mList.size()) {

                } else {
                    intent.putExtra("VOICEFRAGMENTID", "" + mList.get(position).getCourseId());
                    startActivity(intent);
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The timer runs only while the screen is resumed; startAutoScroll first stops any older
        // executor.
        startAutoScroll();
        if (mTabLayout != null && mTabLayout.getTabAt(0) != null) {
            try {
                // Selecting tab 0 on return shows the home tab again after a visit to another
                // section; selecting a tab that is already selected goes to onTabReselected, which
                // starts nothing.
                mTabLayout.getTabAt(0).select();
            } catch (NullPointerException e) {
                e.printStackTrace();
            }

        }
    }

    public void startAutoScroll() {
        // Stopping first ensures only one timer runs, however many times this is called.
        stopAutoScroll();
        executor = Executors.newSingleThreadScheduledExecutor();
        // 通过定时器定时更新
        executor.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                //每三秒切换一张图片
                selectNextItem();
            }

            /**
             * 切换到下一张图片
             */

            private void selectNextItem() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // ViewPager must be changed on the UI thread. The resulting onPageSelected
                        // restarts the timer, so each automatic step schedules the next one
                        // afresh.
                        mViewPager.setCurrentItem(++currentItem);
                    }
                });
            }
        }, 3, 3, TimeUnit.SECONDS);

    }

    /**
     * Maps the view's Integer tag 0, 1 or 2 to TAB_INDEX 1, 2 or 3; any other tag starts the
     * activity without a TAB_INDEX extra.
     */
    private View.OnClickListener tabClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The cast needs the clicked view to carry an Integer tag.
            int position = (Integer) v.getTag();
            Intent intent = new Intent(VoiceMainActivity.this, VoiceAuxiliaryActivity.class);
            switch (position) {
                case 0:
                    intent.putExtra("TAB_INDEX", 1);
                    break;
                case 1:
                    intent.putExtra("TAB_INDEX", 2);
                    break;
                case 2:
                    intent.putExtra("TAB_INDEX", 3);
                    break;
            }
            startActivity(intent);
        }
    };

}
