/*
 * Shows one store's home page as a pull-to-refresh list with load-more paging, a header stack
 * above it, and a pinned tab bar. Starting the fragment, pulling down, or clicking a tab all call
 * autoRefresh; onRefreshBegin then runs refreshList, which resets the page and the staging list
 * and sends either the home-page request or the tab listing request through ShopManager. Load-more
 * sends the next page of the same request. Each response arrives in showData, which appends items
 * to mLoadMoreListDatasTemp and advances or closes paging. That staging list is copied into the
 * adapter's list only while scrolling is idle, either at once or from the scroll-state listener.
 */
package com.dj.zfwx.client.activity.market.fragment.dotcunter;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.market.DotCounterActivity;
import com.dj.zfwx.client.activity.market.adapter.CounterLawFirmHomeAdapter;
import com.dj.zfwx.client.activity.market.bean.ContractDocument;
import com.dj.zfwx.client.activity.market.bean.Goods;
import com.dj.zfwx.client.activity.market.bean.dotcounter.DotCounterLawFirmContractList;
import com.dj.zfwx.client.activity.market.bean.dotcounter.DotCounterLawFirmDetail;
import com.dj.zfwx.client.activity.market.bean.dotcounter.DotCounterLawFirmExtras;
import com.dj.zfwx.client.activity.market.bean.dotcounter.DotCounterPackageDetail;
import com.dj.zfwx.client.activity.market.fragment.BaseFragment;
import com.dj.zfwx.client.activity.market.utils.view.DotCounterTabUtils;
import com.dj.zfwx.client.activity.market.utils.view.SuperToast;
import com.dj.zfwx.client.bean.ResponseData;
import com.dj.zfwx.client.util.MyApplication;

import in.srain.cube.views.ptr.LoadMoreListView;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import app.api.ShopManager;
import app.callback.DataCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as both the click listener for the title bar and the DataCallback that ShopManager reports
 * results to, because every request passes this fragment as its callback.
 */
public class CounterHomeFragment extends BaseFragment implements View.OnClickListener , DataCallback {

    /**
     * Set in initListViewHeadView from the hosting activity; it inflates each header view with no
     * parent.
     */
    private LayoutInflater mInflater;

    /**
     * RootView
     */
    private View mRootView;
    /*****************************************************************************************/
    /**
     * Title & Tools (interface)
     */
    private RelativeLayout mTopToolsView;  // (title) parent layout
    private TextView mTvTitleView;  // (title)  title app name
    private ImageView mBackView;  // (title) back view

    /**
     * Taken by casting getActivity() in onCreate; used for the progress bar, as the toast context
     * and to switch to the search fragment.
     */
    private DotCounterActivity mDotCounterActivity;
    private LinearLayout mLlAlphaSearchLayout;    // (tools) alpha search layout
    private RelativeLayout mRlSearchViewLayout;  // (tools)  search layout
    /*****************************************************************************************/
    /**
     *  ListViewHead (interface)
     */

    // head (LawFirm bg & logo & attention & name)
    static class LawFirmCoverViewHolder {
        ImageView mLawFirmBg;
        ImageView mLawFirmLogo;
        ImageView mLawFirmAttention;
        TextView mLawFirmName;
    }

    // headFlag
    static class LawFirmForYViewHolder {
        TextView mLawFirmFlagTv;
    }

    // 联动
    static class mHeadTabHolderViewHolder {
        LinearLayout mmHeadTabHolderRadioGr; // tab RadioGroup
        LinearLayout mmHeadTabHolderAllLl;   // 全部
        ImageView mmHeadTabHolderAllIv;      // 全部图片
        TextView mmHeadTabHolderAllTv;       // 全部文字

        LinearLayout mmHeadTabHolderHomeLl;  // 首页
        ImageView mmHeadTabHolderHomeIv;
        TextView mmHeadTabHolderHomeTv;

        LinearLayout mmHeadTabHolderNewestLl; // 最新
        ImageView mmHeadTabHolderNewestIv;
        TextView mmHeadTabHolderNewestTv;

    }
    // 单元
    static class ContractViewHolder {
        RelativeLayout mContractRootView;    // head (contract)
        TextView mContractName;    // head contract name
        TextView mUpLoadDate;      // head contract  date
        TextView mPages;  // head contract page
        TextView mDownLoads; // head contact download
        ImageView mDocumentType; // head document type
        Button mPriceBuy; // head price/BUY
    }

    /**
     * Each holder keeps the child views of one header view, bound once in initListViewHeadView.
     */
    private ContractViewHolder mHeadContractHolder;
    private LawFirmForYViewHolder mHeadFlagHolder;
    /**
     * Its text is fixed to "打包合同" at creation; the first flag holder's text is not set in this
     * class.
     */
    private LawFirmForYViewHolder mHeadFlagHolder2;
    private LawFirmCoverViewHolder mHeadLawFirmDesHolder;
    private mHeadTabHolderViewHolder mHeadTabHolder;
    /*****************************************************************************************/
    /**
     * pull down to refresh
     */
    private PtrClassicFrameLayout mPtrFrame;
    /*****************************************************************************************/
    /**
     * listview  and headView
     */
    private LoadMoreListView mLoadMore;  // list


    /**
     * Built over the same mLoadMoreListDatas instance, so clearing and refilling that list and
     * then calling notifyDataSetChanged is how new data reaches the screen.
     */
    private CounterLawFirmHomeAdapter mMultipleLoadMoreAdapter;  // list adapter
    /**
     * Displayed rows; replaced wholesale from the staging list, never appended to directly.
     */
    private List<Goods> mLoadMoreListDatas;              // list datas
    /**
     * Staging list that responses append to. Its items reach mLoadMoreListDatas, which the adapter
     * shows, only while the list is idle with mIsRequestNetData set.
     */
    private List<Goods> mLoadMoreListDatasTemp;              // list datas

    /**
     * The five header views are added to the list in the order cover, tab, flag, contract, package
     * flag, which is the same order as indices 0 to 4 of mFirstContents.
     */
    private View mRHeadLawFirmDesView; // (兼包含背景)
    private View mRHeadFlagView;   // flag
    private View mRHeadFlagView2;   // flag(打包合同)
    private View mRHeadContractView; // 单元(合同)
    private View mRHeadTabView; //  联动
    /*****************************************************************************************/

    /**
     * DotLawFirmDatas (stored all stored datas)
     * 初始
     *
     */
    private List<DotCounterLawFirmExtras> mFirstContents;

    /**
     * Issues both kinds of request; results come back asynchronously to showData, routed by
     * request code.
     */
    private ShopManager mCDCM;
    /**
     * 1 for the all tab and 2 for the newest tab, passed to listGoodsInStore; it is only read when
     * mIsHome is false, and the home tab leaves it at its previous value.
     */
    private int mTabIndex;
    /**
     * Read from the "LawFirmId" argument in onCreate; sent with every request, put into the search
     * bundle and used as the fallback storeId.
     */
    private long mLawFirmId;
    /**
     * Request codes that showData switches on to choose how to cast and unpack the response.
     */
    private final int REQUEST_DOT_COUNTER_HOME_DETAIL = 17;
    private final int REQUEST_DOT_COUNTER_CONTRACT_ALL_DETAIL = 18;
    private final String TAG = "DotCounterHomeFragment";
    private boolean DEBUG = true;
    /**
     * Starts true, so the first automatic refresh loads the store home page rather than a tab
     * listing.
     */
    private boolean mIsHome = true;
    /**
     * 上拉加载更多的基本属性
     */
    private final int INIT_PAGE_NUMBER = 1;
    /**
     * Next page to request: refreshList resets it to 1 and showData increments it only while more
     * items remain.
     */
    private int mPageNumber = 1;
    private int mPageSize = 20;
    /**
     * Set true by onRefreshBegin and false by onLoadMore, so showData knows whether to stop the
     * pull-down header or the load-more footer.
     */
    private boolean mCurrentRefresh = false;

    /**
     * layout - Tab
     */
    private View mTabRootView;
    private LinearLayout mTabView; // tab RadioGroup
    private LinearLayout mTabViewAll;   // 全部
    private LinearLayout mTabViewHome;  // 首页
    private LinearLayout mTabViewNewest; // 最新


    /**
     * 初始化
     *
     * @param inflater
     */

    private void initTitleToolsBar(LayoutInflater inflater) {
        /****************************            head           *********************************************/

        /*
          A. top-tools
         */
        mTopToolsView = (RelativeLayout) mRootView.findViewById(R.id.market_search_top_bar);
        // These lookups need mRootView, so this method must run after onCreateView inflates the
        // root.
        mLlAlphaSearchLayout = (LinearLayout) mRootView.findViewById(R.id.ll_market_dot_counter_homepage_search);
        mTvTitleView = (TextView) mRootView.findViewById(R.id.tv_market_title_view);
        mBackView = (ImageView) mRootView.findViewById(R.id.market_dotcunter_title_back);
        mRlSearchViewLayout = (RelativeLayout) mRootView.findViewById(R.id.market_search_rl);

        mLlAlphaSearchLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Needs mLoadMore already found, because it ends by adding every header view to it.
     */
    private void initListViewHeadView() {
        /****************************            head           *********************************************/
        mInflater = LayoutInflater.from(getActivity());
        //    A. cover_contract view
        mHeadContractHolder = new ContractViewHolder();
        // Inflated with a null parent and attachToRoot false, so the view stays free to be added
        // as a list header.
        mRHeadContractView = mInflater.inflate(R.layout.item_multiple_view_fourthly, null, false);  // 重新引用
        mHeadContractHolder.mContractRootView = (RelativeLayout) mRHeadContractView.findViewById(R.id.rl_contract_root);

        mHeadContractHolder.mContractName = (TextView) mRHeadContractView.findViewById(R.id.tv_document_title);
        mHeadContractHolder.mUpLoadDate = (TextView) mRHeadContractView.findViewById(R.id.tv_document_date);
        mHeadContractHolder.mPages = (TextView) mRHeadContractView.findViewById(R.id.tv_document_pages);
        mHeadContractHolder.mDownLoads = (TextView) mRHeadContractView.findViewById(R.id.tv_document_download_num);
        mHeadContractHolder.mDocumentType = (ImageView) mRHeadContractView.findViewById(R.id.iv_document_type);
        mHeadContractHolder.mPriceBuy = (Button) mRHeadContractView.findViewById(R.id.bt_market_contract_document_price_buy);

        /*
           B. head：cover_Law_firm_bg_head
         */

        mHeadLawFirmDesHolder = new LawFirmCoverViewHolder();
        mRHeadLawFirmDesView = mInflater.inflate(R.layout.item_multiple_view_fourthly, null, false);
        mRHeadLawFirmDesView = mInflater.inflate(R.layout.item_multiple_view_first, null, false);  // 重新引用 --(有背景类)
        mHeadLawFirmDesHolder.mLawFirmBg = (ImageView) mRHeadLawFirmDesView.findViewById(R.id.iv_dot_counter_bg);
        mHeadLawFirmDesHolder.mLawFirmAttention = (ImageView) mRHeadLawFirmDesView.findViewById(R.id.iv_dot_counter_attention);
        mHeadLawFirmDesHolder.mLawFirmLogo = (ImageView) mRHeadLawFirmDesView.findViewById(R.id.iv_dot_counter_logo);
        mHeadLawFirmDesHolder.mLawFirmName = (TextView) mRHeadLawFirmDesView.findViewById(R.id.tv_dot_counter_lawfirw_name);

        /*
           C. flag views
         */
        mHeadFlagHolder = new LawFirmForYViewHolder();
        mRHeadFlagView = mInflater.inflate(R.layout.item_multiple_view_thirdly, null, false);  // flag
        mHeadFlagHolder.mLawFirmFlagTv = (TextView) mRHeadFlagView.findViewById(R.id.tv_item_detail_tile_type_top);


        /*
           D. second flag view
         */
        mHeadFlagHolder2 = new LawFirmForYViewHolder();
        mRHeadFlagView2 = mInflater.inflate(R.layout.item_multiple_view_thirdly, null, false);  // flag
        mHeadFlagHolder2.mLawFirmFlagTv = (TextView) mRHeadFlagView2.findViewById(R.id.tv_item_detail_tile_type_top);
        // Only the second flag gets fixed text here.
        mHeadFlagHolder2.mLawFirmFlagTv.setText("打包合同");


        /*
           E. tab views
         */
        mHeadTabHolder = new mHeadTabHolderViewHolder();
        mRHeadTabView = mInflater.inflate(R.layout.item_multiple_view_second, null, false);
        mHeadTabHolder.mmHeadTabHolderRadioGr = (LinearLayout) mRHeadTabView.findViewById(R.id.rg_market_dot_counter_lawfirm_tab_layout);

        mHeadTabHolder.mmHeadTabHolderAllLl = (LinearLayout) mRHeadTabView.findViewById(R.id.ll_market_dot_counter_lawfirm_tab_all);

        mHeadTabHolder.mmHeadTabHolderHomeLl = (LinearLayout) mRHeadTabView.findViewById(R.id.ll_market_dot_counter_lawfirm_tab_home);

        mHeadTabHolder.mmHeadTabHolderNewestLl = (LinearLayout) mRHeadTabView.findViewById(R.id.ll_market_dot_counter_lawfirm_tab_newest);


        // Headers are added before setAdapter in onCreateView, and this order sets their on-screen
        // order from top to bottom.
        mLoadMore.addHeaderView(mRHeadLawFirmDesView);  // LawFirm cover view
        mLoadMore.addHeaderView(mRHeadTabView);  //  tab -views
        mLoadMore.addHeaderView(mRHeadFlagView);  //  flag
        mLoadMore.addHeaderView(mRHeadContractView); // 合同
        mLoadMore.addHeaderView(mRHeadFlagView2);  //  打包合同

    }

    /**
     * Shared by the header tabs and the pinned tabs; the tag tells them apart. The home tab only
     * flips mIsHome, while all and newest also set mTabIndex and their own drawable before
     * mirroring the choice onto the pinned bar.
     */
    private View.OnClickListener mTabOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // 设置网络请求方式
            int tabState = (int) v.getTag();
            switch (v.getId()) {
                // 首页
                case R.id.ll_market_dot_counter_lawfirm_tab_home:
                    Log.i(TAG, "tv_market_dot_counter_lawfirm_tab_home");
                    mIsHome = true;
                    setLinkage(v, tabState, 0);
                    break;
                // 全部合同
                case R.id.ll_market_dot_counter_lawfirm_tab_all:
                    mTabIndex = 1;
                    Log.i(TAG, "tv_market_dot_counter_lawfirm_tab_all");
                    mIsHome = false;
                    DotCounterTabUtils.setImgDrawable(v, 1);
                    setLinkage(v, tabState, 1);
                    break;
                // 最新合同
                case R.id.ll_market_dot_counter_lawfirm_tab_newest:
                    mTabIndex = 2;
                    Log.i(TAG, "tv_market_dot_counter_lawfirm_tab_newest");
                    mIsHome = false;
                    DotCounterTabUtils.setImgDrawable(v, 2);
                    setLinkage(v, tabState, 2);
                    break;
                default:
                    break;
            }
            // 统一通过下拉刷新获取数据
            mPtrFrame.autoRefresh();


        }
    };

    /**
     * Set when a response added items to the staging list and cleared once those items are copied
     * to the adapter's list.
     */
    private boolean mIsRequestNetData = false;

    /**
     * True while the list is not being scrolled.
     */
    private boolean mIsScrollIdle = true;

    /**
     * Maps index 0, 1 and 2 to the home, all and newest views of the pinned bar and sets that
     * view's drawable. Both tabState branches make the same call for each index, so a header-tab
     * click and a pinned-tab click leave the pinned bar in the same state.
     */
    protected void setLinkage(View view, int tabState, int i) {
        if (tabState == 1) {
            switch (i) {
                //点击首页
                case 0:
                    DotCounterTabUtils.setImgDrawable(mTabViewHome, 0);
                    break;
                case 1:
                    //点击全部
                    DotCounterTabUtils.setImgDrawable(mTabViewAll, 1);
                    break;
                case 2:
                    //点击最新
                    DotCounterTabUtils.setImgDrawable(mTabViewNewest, 2);
                    break;
                default:
                    break;
            }
        } else {
            switch (i) {
                case 0:
                    DotCounterTabUtils.setImgDrawable(mTabViewHome, 0);

                    break;
                case 1:
                    //点击全部
                    DotCounterTabUtils.setImgDrawable(mTabViewAll, 1);
                    break;
                case 2:
                    //点击最新
                    DotCounterTabUtils.setImgDrawable(mTabViewNewest, 2);
                    break;
                default:
                    break;
            }
        }
    }




    /*
      Get Data Start
     */

    private void loadMoreList() {
        // Home or Others
        if (mIsHome) {
            // Uses mPageNumber as it stands; showData has already advanced it after the last page,
            // and nothing here resets it.
            mCDCM.getStoreHomePage(MyApplication.getInstance().getAccess_token(),
                    mPageNumber,
                    mPageSize,
                    mLawFirmId,
                    this, DotCounterLawFirmDetail.class,
                    REQUEST_DOT_COUNTER_HOME_DETAIL);
        } else {
            Log.i(TAG, "loadMoreList");
            // The -1L and null arguments are passed unchanged by both load paths.
            mCDCM.listGoodsInStore(MyApplication.getInstance().getAccess_token(),
                    mPageNumber,
                    mPageSize,
                    mTabIndex,
                    mLawFirmId,
                    -1L,
                    null,
                    this, DotCounterLawFirmContractList.class,
                    REQUEST_DOT_COUNTER_CONTRACT_ALL_DETAIL);
        }
    }

    /**
     * Clears only the staging list, so the old rows stay on screen until the first page arrives
     * and replaces them, for example when switching tabs.
     */
    private void refreshList() {
        mLoadMoreListDatasTemp.clear();
        mPageNumber = INIT_PAGE_NUMBER;
        // Home or Others
        if (mIsHome) {
            mCDCM.getStoreHomePage(MyApplication.getInstance().getAccess_token(),
                    mPageNumber,
                    mPageSize,
                    mLawFirmId,
                    this, DotCounterLawFirmDetail.class, REQUEST_DOT_COUNTER_HOME_DETAIL);
        } else {
            mCDCM.listGoodsInStore(MyApplication.getInstance().getAccess_token(),
                    mPageNumber,
                    mPageSize,
                    mTabIndex,
                    mLawFirmId,
                    -1L,
                    null,
                    this, DotCounterLawFirmContractList.class,
                    REQUEST_DOT_COUNTER_CONTRACT_ALL_DETAIL);
        }
    }

    /*
        Logic
     */

    /**
     * 1. 把原有的 Response obj 解析为 temp 数据
     * 2. 同时转移信息
     *
     * @param responseObj
     */
    private void decorateFirstList(DotCounterLawFirmDetail responseObj) {

        // Splits one home-page response into five entries: 0 holds the store fields, 1 is an empty
        // tab placeholder, 2 is the "精选合同" flag, 3 holds the single goods fields from the same
        // response, and 4 is the "打包合同" flag.
        final DotCounterLawFirmExtras lawFirmAttri = new DotCounterLawFirmExtras();
        final DotCounterLawFirmExtras lawFirmTabAttri = new DotCounterLawFirmExtras();
        final DotCounterLawFirmExtras lawFirmFlagAttri = new DotCounterLawFirmExtras();
        final DotCounterLawFirmExtras lawFirmFlagAttri2 = new DotCounterLawFirmExtras();
        final DotCounterLawFirmExtras lawFirmAttri2 = new DotCounterLawFirmExtras();

        //  lawFirm Attribute
        lawFirmAttri.addTime = responseObj.addTime;
        lawFirmAttri.endTime = responseObj.endTime;
        lawFirmAttri.openTime = responseObj.openTime;
        lawFirmAttri.storeBk = responseObj.storeBk;
        lawFirmAttri.headImg = responseObj.headImg;
        lawFirmAttri.storeDesc = responseObj.storeDesc;
        lawFirmAttri.storeFirmName = responseObj.storeFirmName;
        // 无 storeId 时使用传入的律所 id
        if (responseObj.storeId == 0) {
            lawFirmAttri.storeId = mLawFirmId;

        }else {
            lawFirmAttri.storeId = responseObj.storeId;
        }
        Log.i(TAG,"stroeId:" + lawFirmAttri.storeId);
        lawFirmAttri.storeLogo = responseObj.storeLogo;
        lawFirmAttri.storeName = responseObj.storeName;
        lawFirmAttri.storeState = responseObj.storeState;
        lawFirmAttri.type = responseObj.type;

        // 第一个flag 
        lawFirmFlagAttri.flagName = "精选合同";
        // 第一个flag 对应的数据
        lawFirmAttri2.goodsDate = responseObj.goodsDate;
        lawFirmAttri2.goodsId = responseObj.goodsId;
        lawFirmAttri2.goodsName = responseObj.goodsName;
        lawFirmAttri2.goodsPageNum = responseObj.goodsPageNum;
        lawFirmAttri2.goodsSize = responseObj.goodsSize;
        lawFirmAttri2.goodsTag = responseObj.goodsTag;
        lawFirmAttri2.payNum = responseObj.payNum;
        lawFirmAttri2.price = responseObj.price;
        lawFirmAttri2.fileString = responseObj.fileString;
        lawFirmAttri2.filePath = responseObj.filePath;
        lawFirmAttri2.viewNum = responseObj.viewNum;
        lawFirmAttri2.isfree = responseObj.isfree;
        lawFirmAttri2.createTime = responseObj.createTime;
        // 第二个flag
        lawFirmFlagAttri2.flagName = "打包合同";

        // Cleared first, so repeated refreshes keep exactly five entries at indices 0 to 4.
        mFirstContents.clear();
        mFirstContents.add(0, lawFirmAttri);
        mFirstContents.add(1, lawFirmTabAttri);
        mFirstContents.add(2, lawFirmFlagAttri);
        mFirstContents.add(3, lawFirmAttri2);
        mFirstContents.add(4, lawFirmFlagAttri2);

    }

    /**
     * 顶部渐变与滚动监听
     */
    private void setTopTransition() {
        // default bg topColor
        mLoadMore.setFadingHeight(524);
        // Sets the fade distance and base colour that the list uses when it reports alpha
        // drawables to the listener below.
        mLoadMore.setTopColor(getResources().getColor(R.color.color_title_blue));
        mLoadMore.mIsOpenAlpha = false;

        //实现透明度改变的监听接口
        mLoadMore.setOnTopAlphaListener(new LoadMoreListView.OnTopAlphaListener() {

            @Override
            @SuppressLint("NewApi")
            public void showTopAlphaDrawable(Drawable drawable, int p) {
                // Scales the reported 0 to 255 value to 0 to 1; for example, 128 gives about
                // 0.502. The value is only logged.
                float alpha = p / 255.0f;
                if (DEBUG) Log.i(TAG, "alpha--->" + alpha);
                // The title bar background takes whatever drawable the list hands over; a null
                // drawable leaves it unchanged.
                if (drawable != null && mTopToolsView != null) mTopToolsView.setBackground(drawable);
            }
        });




        // On every scroll, reads the tab header's top. It passes that top to setTopAlphaOpen, with
        // negative values clamped to 0, and shows or hides the pinned bar.
        mLoadMore.setOnScrollChangedListener(new LoadMoreListView.OnScrollChangedListener() {
            @Override
            public void onScrollChanged(int l, int t, int oldl, int oldt) {
                if (mRHeadTabView != null) {
                    int top = mRHeadTabView.getTop();
                    Log.i("ContentFragmentscroll", "top--:" + top);
                    if (top < 0) {
                        mLoadMore.setTopAlphaOpen(0);
                    } else {
                        mLoadMore.setTopAlphaOpen(top);
                    }
                    //判断top滑动到top条的高度不显示table项目
                    if (top > mTopToolsView.getHeight()) {
                        if (mTabRootView.getVisibility() == View.VISIBLE) {
                            mTabRootView.setVisibility(View.GONE);
                        }
                    } else {
                        // Listeners and tag 1 are attached only on a GONE to VISIBLE change, so
                        // pinned tabs respond only after the bar has been hidden once and shown
                        // again.
                        if (mTabRootView.getVisibility() == View.GONE) {
                            mTabRootView.setVisibility(View.VISIBLE);
                            /** tabView option */
                            mTabViewHome.setOnClickListener(mTabOnClickListener);
                            mTabViewHome.setTag(1);
                            mTabViewAll.setOnClickListener(mTabOnClickListener);
                            mTabViewAll.setTag(1);
                            mTabViewNewest.setOnClickListener(mTabOnClickListener);
                            mTabViewNewest.setTag(1);
                        }
                    }

                }
            }


        });

        // Tracks the idle state that showData checks. When scrolling stops with a pending
        // response, it moves the staged items into the displayed list, so adapter data changes
        // only while the list is not moving.
        mLoadMore.setStateChangedListenr(new LoadMoreListView.OnScrollStateChangedListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                mIsScrollIdle = scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE;

                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && mIsRequestNetData) {
                    //update your data here

                    mLoadMoreListDatas.clear();
                    mLoadMoreListDatas.addAll(mLoadMoreListDatasTemp);

                    mMultipleLoadMoreAdapter.notifyDataSetChanged();

                    Log.i("onScrollSteteis", "停止了");
                    mIsRequestNetData = false;
                }
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    Log.i("onScrollSteteis", "停止了滑行");
                }
            }
        });
    }


    /**
     * 添加下拉刷新 监听器
     */
    private void setRefresh() {
        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Uses the library's default test, so pull-down refresh starts only when the list
                // content is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Must be set before refreshList, because showData reads it to decide which
                // indicator to complete.
                mCurrentRefresh = true;
                refreshList();
                // Re-enables load-more if an earlier response reached the item count and called
                // setNoMoreToLoad; otherwise paging would stay closed after the reset to page 1.
                if (mLoadMore.getIsSetNoLoad()) {
                    mLoadMore.setOkToLoad();
                }
            }
        });
    }


    /**
     * 设置加载更多的监听器
     */
    private void setLoadMore() {
        mLoadMore.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Marks this as a paging request, so showData completes the footer rather than the
                // pull-down header.
                mCurrentRefresh = false;
                loadMoreList();
            }
        });
    }

    /**
     * Header tabs get tag 2, which tells the shared listener the click came from the list header
     * rather than the pinned bar.
     */
    private void setTabOnClickListener() {

        mHeadTabHolder.mmHeadTabHolderHomeLl.setOnClickListener(mTabOnClickListener);
        mHeadTabHolder.mmHeadTabHolderHomeLl.setTag(2);

        mHeadTabHolder.mmHeadTabHolderAllLl.setOnClickListener(mTabOnClickListener);
        mHeadTabHolder.mmHeadTabHolderAllLl.setTag(2);

        mHeadTabHolder.mmHeadTabHolderNewestLl.setOnClickListener(mTabOnClickListener);
        mHeadTabHolder.mmHeadTabHolderNewestLl.setTag(2);
    }


    private void setViewValue() {
        // Called from onActivityCreated, which runs after onCreateView has bound mBackView and
        // mLlAlphaSearchLayout.
        mBackView.setOnClickListener(this);
        mLlAlphaSearchLayout.setOnClickListener(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setViewValue();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 回退键
            case R.id.market_dotcunter_title_back:
                // Back pops this fragment off the activity's back stack instead of finishing the
                // activity.
                getActivity().getSupportFragmentManager().popBackStack();
                break;
            case R.id.ll_market_dot_counter_homepage_search:
                // Search switches the activity to fragment index 2 with this store's id and a
                // fromWhere value of 2, both passed as-is.
                Bundle bundle = new Bundle();
                bundle.putInt("fromWhere", 2);
                bundle.putLong("storeId", mLawFirmId);
                mDotCounterActivity.setCurrentFragment(2,bundle);
                break;
            default:
                break;
        }
    }


    /*********************************************************************************************************************/
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lists are created here, before onCreateView builds the adapter over mLoadMoreListDatas,
        // and they survive view recreation.
        mLoadMoreListDatas = new ArrayList<>();
        mLoadMoreListDatasTemp = new ArrayList<>();
        mFirstContents = new ArrayList<>();
        mCDCM = new ShopManager();
        mDotCounterActivity = (DotCounterActivity) getActivity();
        // getArguments() must be non-null; a missing "LawFirmId" key yields 0 from Bundle.getLong.
        mLawFirmId = getArguments().getLong("LawFirmId");
        // The progress bar stays up until showData cancels it on the first response.
        mDotCounterActivity.showLoadingProgressBar();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        mRootView = inflater.inflate(R.layout.fragment_market_dot_counter_home, container, false);
        // The list must be found before initListViewHeadView runs, since that method adds headers
        // to it.
        mLoadMore = (LoadMoreListView) mRootView.findViewById(R.id.load_more_listview);


        /**
         *  Listview header
         */
        // A. tab views
        mTabRootView = mRootView.findViewById(R.id.view_tab_view);
        mTabView = (LinearLayout) mRootView.findViewById(R.id.rg_market_dot_counter_lawfirm_tab_layout);
        mTabViewHome = (LinearLayout) mRootView.findViewById(R.id.ll_market_dot_counter_lawfirm_tab_home);
        mTabViewAll = (LinearLayout) mRootView.findViewById(R.id.ll_market_dot_counter_lawfirm_tab_all);
        mTabViewNewest = (LinearLayout) mRootView.findViewById(R.id.ll_market_dot_counter_lawfirm_tab_newest);


        /** init listview headview && titletool if add Head <注意顺序>
         *
         * head views are added before setting adapter
         */
        initListViewHeadView();
        initTitleToolsBar(inflater); // (title)   title

        /*--------------------------------------------------------------------------------------------
         *                                               Frames & LoadMore & Head
         * ------------------------------------------------------------------------------------------*/

        /**------------------------**
         *    ListView with  PtrFrames
         * **-----------------------**/

        mPtrFrame = (PtrClassicFrameLayout) mRootView.findViewById(R.id.pf_dot_counter_list_view_frame);


        // setTabOnClickListener, setTopTransition, setRefresh and setLoadMore all use views bound
        // above, so they must follow initListViewHeadView and initTitleToolsBar.
        mMultipleLoadMoreAdapter = new CounterLawFirmHomeAdapter(getActivity(), mLoadMoreListDatas);

        setTabOnClickListener();

        mLoadMore.setAdapter(mMultipleLoadMoreAdapter);

        setTopTransition();

        setRefresh();

        setLoadMore();


        return mRootView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Each start triggers autoRefresh. This performs the first load and also reloads page 1
        // whenever the fragment returns to the foreground.
        mPtrFrame.autoRefresh();
    }

    @Override
    public void showData(ResponseData responseData) {
        // Completes exactly one indicator, chosen by mCurrentRefresh, before any error check, so a
        // failed request still stops the spinner.
        mDotCounterActivity.cancelProgressBarDialog();
        if (DEBUG) Log.i(TAG, "To");
        if (mCurrentRefresh) {
            mPtrFrame.refreshComplete();
        } else {
            mLoadMore.onLoadMoreComplete();
        }
        // Error codes -1 and -2 are only logged, leaving both lists and paging as they were; any
        // other code is treated as a usable result.
        if (!(responseData.errCode == -1) && !(responseData.errCode == -2)) {
            if (mPtrFrame.getVisibility() == View.GONE) {
                mPtrFrame.setVisibility(View.VISIBLE);
            }
            mDotCounterActivity.cancelProgressBarDialog();
            switch (responseData.requestCode) {
                case REQUEST_DOT_COUNTER_HOME_DETAIL:
                    DotCounterLawFirmDetail resultLawFirmObj = (DotCounterLawFirmDetail) responseData.obj;
                    // A null items list shows the server message or a default toast, but the store
                    // header data is still unpacked below.
                    if (resultLawFirmObj.items == null) {
                        SuperToast.showToast(mDotCounterActivity, resultLawFirmObj.msg != null ? resultLawFirmObj.msg : "哇哦~数据跑丢了!刷新试试吧!");
                    }

                    decorateFirstList(resultLawFirmObj);

                    List<DotCounterPackageDetail> items = resultLawFirmObj.items;
                    if (items != null) {
                        mLoadMoreListDatasTemp.addAll(items);
                        mIsRequestNetData = true;

                        // Paging ends when staged items reach count. With count 45 and page size
                        // 20, the staging list holds 20 after page 1 and 40 after page 2, so the
                        // page advances each time; after page 3 it holds 45 and setNoMoreToLoad is
                        // called.
                        if (mLoadMoreListDatasTemp.size() >= resultLawFirmObj.count) {
                            mLoadMore.setNoMoreToLoad();
                        } else {
                            mPageNumber++;
                        }
                    }

                    break;

                case REQUEST_DOT_COUNTER_CONTRACT_ALL_DETAIL:
                    Log.i(TAG, "loadMoreList1111111111111");
                    DotCounterLawFirmContractList resultLawFirmTabObj = (DotCounterLawFirmContractList) responseData.obj;
                    if (resultLawFirmTabObj.items == null) {
                        SuperToast.showToast(mDotCounterActivity, resultLawFirmTabObj.msg != null ? resultLawFirmTabObj.msg : "哇哦~数据跑丢了!刷新试试吧!");
                    }
                    List<ContractDocument> itemContract = resultLawFirmTabObj.items;
                    if (itemContract != null) {
                        // ContractDocument items go into the same List<Goods> as the home-page
                        // package items, so both types are Goods subtypes.
                        mLoadMoreListDatasTemp.addAll(itemContract);
                        mIsRequestNetData = true;
                        // Same end-of-data test as the home branch; a null items list leaves
                        // mPageNumber unchanged, so the next load-more asks for the same page
                        // again.
                        if (mLoadMoreListDatasTemp.size() >= resultLawFirmTabObj.count) {
                            mLoadMore.setNoMoreToLoad();
                        } else {
                            mPageNumber++;
                        }
                    }

                    break;
            }
            // When the list is idle the copy happens now; during a scroll it is left to the
            // scroll-state listener. After a refresh the displayed list is fully replaced, because
            // refreshList cleared the staging list.
            if (mIsRequestNetData && mIsScrollIdle) {
                mLoadMoreListDatas.clear();
                mLoadMoreListDatas.addAll(mLoadMoreListDatasTemp);
                mMultipleLoadMoreAdapter.notifyDataSetChanged();
                mIsRequestNetData = false;
            }
        } else {
            Log.e(TAG, "responseData.errCode" + responseData.errCode);
        }

    }

}
