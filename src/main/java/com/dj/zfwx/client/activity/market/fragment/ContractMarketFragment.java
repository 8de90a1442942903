/*
 * Drives a market home screen: a header with an auto-scrolling banner pager, a marquee of
 * statistics and a recommended list, above a paged document list with pull-to-refresh and
 * load-more. onCreate casts the host activity, registers with EventBus and calls init, which
 * creates the shared document lists and schedules the first request. onCreateView then binds
 * adapters and listeners to those same lists. Every request, whether first load, load-more,
 * pull-to-refresh or an event-driven reload, goes to ShopGoodsApi with this fragment as callback
 * and comes back through showData, which fills the lists and advances the page counter.
 */
package com.dj.zfwx.client.activity.market.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.market.BuyDTBVipActivity;
import com.dj.zfwx.client.activity.market.ClassifyActivity;
import com.dj.zfwx.client.activity.market.ContractDtailActivity;
import com.dj.zfwx.client.activity.market.ContractSearchActivity;
import com.dj.zfwx.client.activity.market.DotCounterActivity;
import com.dj.zfwx.client.activity.market.MarketHomePageActivity;
import com.dj.zfwx.client.activity.market.NotificationBoxActivity;
import com.dj.zfwx.client.activity.market.ThreeSearchPageActivity;
import com.dj.zfwx.client.activity.market.adapter.MHPDocumentAdapter;
import com.dj.zfwx.client.activity.market.bean.ContractDocument;
import com.dj.zfwx.client.activity.market.bean.ContractMarketHomeNetBean;
import com.dj.zfwx.client.activity.market.bean.DTBMarketHomeInfo;
import com.dj.zfwx.client.activity.market.bean.MarketHomeBanner;
import com.dj.zfwx.client.activity.market.bean.MarketHomePageItem;
import com.dj.zfwx.client.activity.market.event.MarketHomePageCutEvent;
import com.dj.zfwx.client.activity.market.event.MarketRefreshfEvent;
import com.dj.zfwx.client.activity.market.event.MessageEvent;
import com.dj.zfwx.client.activity.market.event.PayEvent;
import com.dj.zfwx.client.activity.market.utils.function.PayTools;
import com.dj.zfwx.client.activity.market.view.BadgeView;
import com.dj.zfwx.client.activity.market.view.LoadMoreScrollView;
import com.dj.zfwx.client.activity.market.view.ServiceDialog;
import com.dj.zfwx.client.activity.market.view.UPMarqueeView;
import com.dj.zfwx.client.activity.market.view.floatview.FloatViewHelper;
import com.dj.zfwx.client.activity.robot.RobotJump;
import com.dj.zfwx.client.bean.ResponseData;
import com.dj.zfwx.client.component.viewpager.widget.AutoScrollViewPager;
import com.dj.zfwx.client.component.viewpager.widget.indicator.CirclePageIndicator;
import com.dj.zfwx.client.util.AndroidUtil;
import com.dj.zfwx.client.util.GrayLevelHelper;
import com.dj.zfwx.client.util.MyApplication;

import app.home.adapter.BannerAdapter;
import app.api.ShopGoodsApi;
import app.callback.DataCallback;

import de.greenrobot.event.EventBus;

import in.srain.cube.views.ptr.LoadMoreListView;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

public class ContractMarketFragment extends LazyFragment implements LoadMoreScrollView.ScrollLoadMoreListener, View.OnClickListener,
        AdapterView.OnItemClickListener, DataCallback {
    /**
     * Gray-release code checked in onCreateView; only when GrayLevelHelper accepts it is the
     * notice entry made clickable and visible.
     */
    private String mGrayV3Code="90009"; 
    private ImageView mBack;

    private MarketHomePageActivity cHomePageActivity;

    private RelativeLayout mTopToolsView;
    private PtrClassicFrameLayout mRefreshLayout;
    private LoadMoreListView m_LvBottomView;
    private TextView mSearchContent;
    private View mRootView;
    private LinearLayout mSearch;
    private String TAG = "ContractMarketFragment";

    private AutoScrollViewPager mViewPager;
    private CirclePageIndicator mIndicator;

    private MHPDocumentAdapter mBottomDetailAdapter;
    private List<ContractDocument> mBottomDocuments;
    private List<MarketHomeBanner> mBnnerList;
    private BannerAdapter mBannerPagerAdapter;
    private ImageView mClassifyMenu;
    in.srain.cube.views.ptr.LoadMoreListView m_LvTopView;

    private LinearLayout mRootLayoutView;
    private UPMarqueeView mUpmvVipInfoView;
    private ArrayList<View> mVipViews;
    private TextView mDetailTileTop;
    private View mTopAddView;
    private View mFlNoticeViewBg;
    private View mDotCounter;

    private MHPDocumentAdapter mTopDetailAdapter;
    private ArrayList<MarketHomePageItem> mTopPageItems;
    private ArrayList<MarketHomePageItem> mBottomPageItems;
    private List<ContractDocument> mTopDocuments;

    private ShopGoodsApi mCMM;

    /**
     * Request code sent with every goods-list request; showData handles only responses that carry
     * this value.
     */
    public final int NET_REQUEST_CODE_GOOGS_LIST_FORFIRST = 1;

    private String mSearchContentStr;

    private BadgeView mBadgeView;

    /**
     * One event object is reused for every response; its count is overwritten and it is posted
     * again each time.
     */
    private MessageEvent mMsgEvent;
    /**
     * Set by the pay and refresh events; the next successful response rebuilds both adapters
     * instead of notifying them, then clears the flag.
     */
    private boolean mIsRefresh;
    /**
     * Starts true so the first load-more can go out; showData sets it false once the bottom list
     * holds at least the server's count.
     */
    private boolean mIsHasMore = true;
    /**
     * Page to request next: reset to 1 by initData and pull-to-refresh, and raised by one after
     * each response that leaves more items to fetch.
     */
    private int mCurrentPages = 1;
    private int mPageSizes = 20;
    /**
     * Set to 1 in initData before any request, then reused unchanged by load-more and
     * pull-to-refresh.
     */
    private long mActivityId;

    /**
     * Request code used when starting the VIP purchase screen from the header.
     */
    public static final int mDTBVipRequestCode = 21;

    /**
     * 通过反射读取系统状态栏高度，失败时返回 0
     */
    private int getStatusHight() {
        int statusBarHeight = 0;
        Class<?> dimenClass = null;
        Object dimenInstance = null;
        java.lang.reflect.Field field = null;
        int statusBarHeightId = 0;

        try {
            dimenClass = Class.forName("com.android.internal.R$dimen");
            dimenInstance = dimenClass.newInstance();
            field = dimenClass.getField("status_bar_height");
            // The field holds the resource id of the dimension, so its value is parsed to an int
            // and then resolved to pixels through this fragment's resources.
            statusBarHeightId = Integer.parseInt(field.get(dimenInstance).toString());
            statusBarHeight = getResources().getDimensionPixelSize(statusBarHeightId);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return statusBarHeight;
    }

    /**
     * Called from onCreate before any view exists, so it creates only data: the lists, the API
     * client and one titled page item per list.
     */
    private void init() {
        mMsgEvent = new MessageEvent();
        mTopPageItems = new ArrayList<MarketHomePageItem>();
        mBottomPageItems = new ArrayList<MarketHomePageItem>();
        mBottomDocuments = new ArrayList<ContractDocument>();
        mTopDocuments = new ArrayList<ContractDocument>();
        mBnnerList = new ArrayList<MarketHomeBanner>();
        mCMM = new ShopGoodsApi();
        // onCreateView builds both adapters from mTopDocuments and mBottomDocuments, and the first
        // request is posted to run later instead of being issued inline. The adapters keep
        // references to mTopDocuments and
        // mBottomDocuments, not to the item lists.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                initData(true);
            }
        }, 10);

        // Each page item wraps the same document list the adapters later use, so filling the lists
        // also fills these items.
        MarketHomePageItem mTopPageItem = new MarketHomePageItem();
        mTopPageItem.setmItemTitle("我为你推荐");
        mTopPageItem.setmDocuments(mTopDocuments);

        MarketHomePageItem mBottomPageItem = new MarketHomePageItem();
        mBottomPageItem.setmItemTitle("最热门合同");
        mBottomPageItem.setmDocuments(mBottomDocuments);

        mTopPageItems.add(mTopPageItem);
        mBottomPageItems.add(mBottomPageItem);
    }

    /**
     * Issues the first-page request. With the flag true it first empties both page item lists and
     * the bottom documents, and, once the bottom adapter exists, refreshes it so the list shows
     * empty while waiting; top documents stay until a response replaces them. Page and activity id
     * are reset either way, so later load-more continues from page 1.
     */
    private void initData(boolean isShowProgress) {
        if (isShowProgress) {
            mTopPageItems.clear();
            mBottomPageItems.clear();
            mBottomDocuments.clear();
            if (mBottomDetailAdapter != null) {
                mBottomDetailAdapter.notifyDataSetChanged();
            }
        }
        mActivityId = 1;
        mCurrentPages = 1;
        mCMM.getGoodsListForFirstPage(
                MyApplication.getInstance().getAccess_token(),
                1, 1, mActivityId, mCurrentPages, mPageSizes,
                this, ContractMarketHomeNetBean.class, NET_REQUEST_CODE_GOOGS_LIST_FORFIRST);
    }

    private void initTopView(LayoutInflater inflater) {
        // With a null parent the header's root layout params are not applied; this header is later
        // added above the bottom list in onCreateView.
        mTopAddView = inflater.inflate(R.layout.fragment_market_home_page_topheader, null, false);

        mRootLayoutView = (LinearLayout) mTopAddView.findViewById(R.id.ll_toprootview);

        mDetailTileTop = (TextView) mTopAddView.findViewById(R.id.tv_item_detail_tile_type_top);

        m_LvTopView = (in.srain.cube.views.ptr.LoadMoreListView) mTopAddView.findViewById(R.id.lv_market_homepage_detail_list);

        mViewPager = (AutoScrollViewPager) mTopAddView.findViewById(R.id.rl_market_homepage_viewpager);

        mIndicator = (CirclePageIndicator) mTopAddView.findViewById(R.id.rl_market_homepage_indicator);

        mTopAddView.findViewById(R.id.iv_market_homepage_recommend_layout).setOnClickListener(this);

        mTopAddView.findViewById(R.id.iv_market_homepage_rank_layout).setOnClickListener(this);

        mUpmvVipInfoView = (UPMarqueeView) mTopAddView.findViewById(R.id.upmv_market_home_vips_info);

        mTopAddView.findViewById(R.id.iv_market_homepage_newest_layout).setOnClickListener(this);

        // The dot counter entry becomes visible and clickable only when its gray check passes;
        // showData repeats the same check on every response.
        setDotCounterGrayShow();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        switch (parent.getId()) {
            case R.id.lv_market_homepage_bottom_list:
                // The bottom list carries mTopAddView as a header, so its positions are shifted by
                // one: tapping position 1 opens mBottomDocuments index 0.
                long mClickedGoodsId = mBottomDocuments.get(position - 1).goodsId;
                Intent intentBottom = new Intent(getActivity(), ContractDtailActivity.class);
                Log.i("testDetail", "OUTSIDE:" + mClickedGoodsId);
                intentBottom.putExtra("goodsid", mClickedGoodsId);
                getActivity().startActivity(intentBottom);
                break;
            case R.id.lv_market_homepage_detail_list:
                // The top list has no header, so the position indexes mTopDocuments directly; both
                // branches pass the goods id under the goodsid extra.
                long mClickedGoodsIdTop = mTopDocuments.get(position).goodsId;
                Intent intentTop = new Intent(getActivity(), ContractDtailActivity.class);
                intentTop.putExtra("goodsid", mClickedGoodsIdTop);
                Log.i("testDetail", "OUTSIDE:" + mClickedGoodsIdTop);
                getActivity().startActivity(intentTop);
                break;
            default:
                break;
        }
    }

    /**
     * Builds one marquee row per title, pairing arrTitles and arrStrings by index, so arrStrings
     * must be at least as long as arrTitles. Each call replaces mVipViews with a fresh list and
     * hands it to the marquee.
     */
    private void initUPMarqueeViews(ArrayList<String> arrTitles, ArrayList<String> arrStrings) {
        mVipViews = null;
        mVipViews = new ArrayList<View>();
        ForegroundColorSpan mSpan = new ForegroundColorSpan(Color.RED);
        for (int i = 0; i < arrTitles.size(); i++) {
            String string = arrTitles.get(i);
            String stringNum = arrStrings.get(i);
            SpannableString spannableString = new SpannableString(stringNum);
            // Colours all but the last character red: for "120  份", length 6, the span covers 0 to
            // 5 and leaves the unit 份 in the default colour. The same span object is set on every
            // row.
            spannableString.setSpan(mSpan, 0, stringNum.length() - 1,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            RelativeLayout view = (RelativeLayout) LayoutInflater.from(getActivity()).inflate(
                    R.layout.item_market_home_vipinfo_news, null);
            TextView textview1 = (TextView) view.findViewById(R.id.tv_item_market_home_vipinfo_title);
            TextView textview2 = (TextView) view.findViewById(R.id.tv_item_market_home_vipinfo_boby);
            textview1.setText(string);
            textview2.setText(spannableString);
            mVipViews.add(view);
        }
        mUpmvVipInfoView.setViews(mVipViews);
    }

    private void initViewpagerIndicator() {
        // The adapter holds mBnnerList itself, so showData only has to refill that list and
        // notify. Pages switch every 5000 ms and cycle past the last one; the dot radius is 4 dp
        // converted to pixels.
        mBannerPagerAdapter = new BannerAdapter(getActivity(), mBnnerList);
        mViewPager.setAdapter(mBannerPagerAdapter);
        mIndicator.setViewPager(mViewPager);
        mIndicator.setRadius(AndroidUtil.dip2px(getActivity(), 4));
        mIndicator.setOrientation(LinearLayout.HORIZONTAL);
        mIndicator.setStrokeWidth(2);
        mIndicator.setSnap(true);
        mViewPager.setInterval(5000);
        mViewPager.setSlideBorderMode(1);
        mViewPager.setCycle(true);
        mViewPager.setBorderAnimation(false);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.iv_market_homepage_back:
                FloatViewHelper.getInstance(getActivity()).hide();
                // When this screen was opened with FROM_ROBOT, the robot home is reopened before
                // the activity finishes; the float view is hidden in both cases.
                if (getActivity().getIntent().getBooleanExtra("FROM_ROBOT", false)) {
                    RobotJump.backToHome(getActivity());
                }
                getActivity().finish();
                break;
            case R.id.fl_market_homepage_notice_img:
                intent = new Intent();
                intent.setClass(getActivity(), NotificationBoxActivity.class);
                intent.putExtras(new Bundle());
                intent.putExtra("fromWhere", 51);
                startActivity(intent);
                break;

            case R.id.iv_market_homepage_newest_layout:
                Intent it_buy_dtb_vip = new Intent(getActivity().getApplicationContext(), BuyDTBVipActivity.class);
                // The FROM_ROBOT flag is forwarded to the purchase screen, which is started for a
                // result under mDTBVipRequestCode.
                if (getActivity().getIntent().getBooleanExtra("FROM_ROBOT", false)) {
                    it_buy_dtb_vip.putExtra("FROM_ROBOT", true);
                }
                startActivityForResult(it_buy_dtb_vip, mDTBVipRequestCode);
                break;

            case R.id.iv_market_homepage_rank_layout:
                intent = new Intent();
                intent.setClass(getActivity(), ThreeSearchPageActivity.class);
                intent.putExtra("fromWhere", 34);
                startActivity(intent);
                break;

            case R.id.iv_market_homepage_recommend_layout:
                intent = new Intent();
                intent.setClass(getActivity(), ThreeSearchPageActivity.class);
                intent.putExtra("fromWhere", 17);
                startActivity(intent);
                break;

            case R.id.iv_market_homepage_service_img:
                ServiceDialog dialog = new ServiceDialog(getActivity());
                dialog.toggle();
                break;
            case R.id.iv_market_homepage_menu:
                // The classify screen receives a bundle under parameters naming this fragment's
                // TAG as origin with an empty search flag, and is started for a result.
                Intent it_classify = new Intent(getActivity(), ClassifyActivity.class);
                Bundle bun = new Bundle();
                bun.putString("isFrom",TAG);
                bun.putString("searchFlags", "");
                it_classify.putExtra("parameters", bun);
                startActivityForResult(it_classify,73);
                break;

            case R.id.ll_market_homepage_search:
                intent = new Intent();
                intent.setClass(getActivity(), ContractSearchActivity.class);
                Bundle bundle = new Bundle();
                // Passes whatever the search bar currently shows, which is the server keyword once
                // a response has supplied one.
                bundle.putString("searchContent", mSearchContent.getText().toString());
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.iv_market_homepage_dot_counter_layout:
                intent = new Intent();
                intent.setClass(getActivity(), DotCounterActivity.class);
                startActivity(intent);
                break;

            default:
                break;
        }

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && isPrepared) {
        }
    }

    @Override
    protected void lazyLoad() {
        if (!isPrepared || !isVisible) {
            return;
        }
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
    }

    private void setDotCounterGrayShow() {
        if (AndroidUtil.isGray("9000401")) {
            // Looks the dot counter up in the header, so mTopAddView must already be inflated by
            // initTopView.
            mDotCounter = mTopAddView.findViewById(R.id.iv_market_homepage_dot_counter_layout);
            mDotCounter.setOnClickListener(this);
            mDotCounter.setVisibility(View.VISIBLE);
        }
    }

    @SuppressLint("NewApi")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_market_home_page,
                container, false);

        // The whole screen stays GONE until the first successful response, when showData reveals
        // it with a scale animation.
        mRootView.setVisibility(View.GONE);

        // The header must exist before the setup below, which uses m_LvTopView, the pager and the
        // header itself.
        initTopView(inflater);
        View fl_notice_img = mRootView.findViewById(R.id.fl_market_homepage_notice_img);
        mFlNoticeViewBg = mRootView.findViewById(R.id.fl_market_homepage_noticebg);
        if(GrayLevelHelper.isMarketV3(mGrayV3Code)) {
            fl_notice_img.setOnClickListener(this);
            fl_notice_img.setVisibility(View.VISIBLE);
        }
        View iv_sevice = mRootView.findViewById(R.id.iv_market_homepage_service_img);
        // The service button is always hidden here.
        iv_sevice.setVisibility(View.GONE);

        mRefreshLayout = (PtrClassicFrameLayout) mRootView.findViewById(R.id.refresh_view);
        // Keeps a horizontal swipe on the banner pager from starting pull-to-refresh.
        mRefreshLayout.disableWhenHorizontalMove(true);
        mBack = (ImageView) mRootView.findViewById(R.id.iv_market_homepage_back);
        mSearch = (LinearLayout) mRootView.findViewById(R.id.ll_market_homepage_search);
        mSearchContent = (TextView) mRootView.findViewById(R.id.tv_market_homepage_search);

        mRootView.findViewById(R.id.tools_bar_temp);

        mTopToolsView = (RelativeLayout) mRootView.findViewById(R.id.rl_market_homepage_title);

        mClassifyMenu = (ImageView) mRootView.findViewById(R.id.iv_market_homepage_menu);

        m_LvBottomView = (LoadMoreListView) mRootView.findViewById(R.id.lv_market_homepage_bottom_list);
        m_LvBottomView.setTopColor(getActivity().getResources().getColor(R.color.color_title_blue));

        mTopToolsView.requestLayout();

        initViewpagerIndicator();

        m_LvTopView.setIsMeasure(true);

        // Both adapters are bound to the document lists created in init, so later responses only
        // need to notify them.
        mTopDetailAdapter = new MHPDocumentAdapter(getActivity(), mTopDocuments);
        mBottomDetailAdapter = new MHPDocumentAdapter(getActivity(), mBottomDocuments);

        m_LvTopView.setAdapter(mTopDetailAdapter);

        setListener();

        // Shows the last server keyword; the field is null until a response supplies one, which
        // leaves the text empty.
        mSearchContent.setText(mSearchContentStr);

        // 底部更多数据
        m_LvBottomView.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Load-more requests the page held in mCurrentPages, already advanced by the
                // previous response; once mIsHasMore is false the callback does nothing.
                if (mIsHasMore) {
                    // The request is sent from a handler message with zero delay, so it runs after
                    // the current callback returns rather than inside it.
                    new Handler() {
                        @Override
                        public void handleMessage(Message msg) {
                            mCMM.getGoodsListForFirstPage(MyApplication.getInstance().getAccess_token(),
                                    1, 1, mActivityId, mCurrentPages, mPageSizes,
                                    ContractMarketFragment.this, ContractMarketHomeNetBean.class,
                                    NET_REQUEST_CODE_GOOGS_LIST_FORFIRST);
                        }
                    }.sendEmptyMessageDelayed(0, 0);
                }
            }
        });

        // 最上面的刷新
        mRefreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Pull-to-refresh restarts paging at page 1 with an empty bottom list, so the
                // response's items are not appended after stale ones; top items and banners change
                // only if the response replaces them.
                mCurrentPages = 1;
                mBottomDocuments.clear();
                mBottomDetailAdapter.notifyDataSetChanged();
                mCMM.getGoodsListForFirstPage(MyApplication.getInstance().getAccess_token(),
                        1, 1, mActivityId, mCurrentPages, mPageSizes,
                        ContractMarketFragment.this, ContractMarketHomeNetBean.class,
                        NET_REQUEST_CODE_GOOGS_LIST_FORFIRST);
                // Re-enables load-more if an earlier response had marked the list as having
                // nothing more.
                if (m_LvBottomView.getIsSetNoLoad()) {
                    m_LvBottomView.setOkToLoad();
                }
            }
        });

        // The header is set before the adapter, and the adapter is told about it through
        // setIsHasHead, matching the one-row shift used in onItemClick.
        m_LvBottomView.setHeadView(mTopAddView);
        mBottomDetailAdapter.setIsHasHead(true);
        m_LvBottomView.setAdapter(mBottomDetailAdapter);

        // The list supplies a drawable as it scrolls, which becomes the title bar background.
        m_LvBottomView.setTopAlphaListener(new LoadMoreListView.TopAlphaListener() {
            @Override
            public void showTopAlphaDrawable(Drawable drawable) {
                mTopToolsView.setBackgroundDrawable(drawable);
            }
        });

        // Badge attached to the notice background; it starts hidden and showData shows it only for
        // a non-zero message count.
        mBadgeView = new BadgeView (getActivity(), mFlNoticeViewBg);
        mBadgeView.setText("");
        mBadgeView.setTextSize(12);//设置小圆点圆点的大小
        mBadgeView.toggle(true);
        mBadgeView.setVisibility(View.GONE);

        // Marks the views as built for LazyFragment; set only after every view and adapter above
        // exists.
        isPrepared = true;

        return mRootView;
    }

    /**
     * Must run after both adapters exist, since it installs the price-click listener on each.
     */
    private void setListener() {
        mSearch.setOnClickListener(this);
        mTopDetailAdapter.setOnPriceClickListener(mOnPriceClickListener);
        mBottomDetailAdapter.setOnPriceClickListener(mOnPriceClickListener);

        mClassifyMenu.setOnClickListener(this);
        mBack.setOnClickListener(this);

        m_LvBottomView.setOnItemClickListener(this);
        m_LvTopView.setOnItemClickListener(this);
    }

    @Override
    public void showData(ResponseData responseData) {
        // Runs for every response, whatever its request code or result.
        setDotCounterGrayShow();
        Log.i("requestNet", "请求了网络!!!");
        // Ends any running pull-to-refresh before the response is inspected, so the header closes
        // even when ret is not 0.
        mRefreshLayout.refreshComplete();
        if (responseData.requestCode == NET_REQUEST_CODE_GOOGS_LIST_FORFIRST) {
            ContractMarketHomeNetBean mDataNet = (ContractMarketHomeNetBean) responseData.obj;

            DTBMarketHomeInfo mTopInfo = mDataNet.statistics;

            // Statistics rebuild the marquee whenever present, independent of the ret check below.
            if (null != mTopInfo) {
                ArrayList<String> mUpLeftTitles = new ArrayList<String>();
                ArrayList<String> mUpInfos = new ArrayList<String>();
                mUpLeftTitles.add("合同总份数：");
                mUpLeftTitles.add("会员总人数：");
                mUpLeftTitles.add("今日下载量：");
                mUpLeftTitles.add("今日更新：");
                // Each value ends in two spaces and a unit character, which initUPMarqueeViews
                // leaves uncoloured.
                mUpInfos.add(mTopInfo.djshGoodsNum + "  份");
                mUpInfos.add(mTopInfo.djshVipNum + "  人");
                mUpInfos.add(mTopInfo.djshDownlodNum + "  份");
                mUpInfos.add(mTopInfo.djshGoodsNumOfDay + "  份");

                //初始化节点消息
                initUPMarqueeViews(mUpLeftTitles, mUpInfos);
            }

            // 刷新搜索词
            if (!"".equals(mDataNet.keyword)) {
                if (null != mDataNet.keyword) {
                    mSearchContentStr = mDataNet.keyword;
                    mSearchContent.setText(mDataNet.keyword);
                }
            }

            // Only ret 0 updates lists, paging, badge and banners; any other ret leaves them
            // unchanged, and the root stays hidden if no success has come yet.
            if (mDataNet.ret == 0) {

                // 动画展示主布局
                if (mRootView.getVisibility() == View.GONE) {
                    mRootView.setVisibility(View.VISIBLE);
                    // 创建缩放动画
                    ScaleAnimation Anim = new ScaleAnimation(
                            //这四个参数分别是x轴缩放的起始大小，x轴缩放的结束大小，y轴方向和x轴大小一样。下同
                            0,1.0f,0,1.0f,
                            //x轴缩放的渲染中心点的模型百分比，0.5f代表渲染中心点为该模型的中心点
                            Animation.RELATIVE_TO_SELF, 0.5f,
                            Animation.RELATIVE_TO_SELF, 0.5f
                    );
                    //设置动画执行时间
                    Anim.setDuration(500);
                    mRootView.setAnimation(Anim);
                    //启动缩放动画
                    Anim.startNow();
                }

                // 关闭进度框
                cHomePageActivity.cancelProgressBarDialog();
                // Marks the pending load-more as finished so the list can trigger the next one.
                m_LvBottomView.onLoadMoreComplete();

                List<ContractDocument> mNetBottomDocuments = mDataNet.items;
                List<ContractDocument> mNetTopDocuments = mDataNet.commondItems;
                List<MarketHomeBanner> mNetBannerList = mDataNet.banner;

                // The count reaches EventBus subscribers through the shared mMsgEvent and is also
                // shown on the badge; a count of 0 hides the badge.
                mMsgEvent.msgCount = mDataNet.messageCount;
                EventBus.getDefault().post(mMsgEvent);
                mBadgeView.setText(mDataNet.messageCount + "");
                if (mDataNet.messageCount == 0) {
                    mBadgeView.setVisibility(View.GONE);
                } else {
                    mBadgeView.setVisibility(View.VISIBLE);
                }

                // Banners are replaced only by a non-empty list, so a missing or empty one keeps
                // the current pages; the offscreen limit equals the banner count so every page
                // stays created.
                if (null != mNetBannerList && 0 != mNetBannerList.size()) {
                    mBnnerList.clear();
                    mBnnerList.addAll(mNetBannerList);
                    mViewPager.setOffscreenPageLimit(mBnnerList.size());
                }
                mBannerPagerAdapter.notifyDataSetChanged();

                // Bottom items are appended, which is how pages accumulate: after pages 1 and 2 of
                // 20 items, the list holds 40.
                if (null != mNetBottomDocuments) {
                    mBottomDocuments.addAll(mNetBottomDocuments);
                }

                // Top items are replaced only by a non-empty list.
                if (null != mNetTopDocuments && mNetTopDocuments.size() >= 1) {
                    mTopDocuments.clear();
                    mTopDocuments.addAll(mNetTopDocuments);
                }

                // After a pay or refresh event both adapters are rebuilt over the same lists and
                // the price listener is set again; otherwise notifying them is enough.
                if (mIsRefresh) {
                    mIsRefresh = false;
                    mTopDetailAdapter = new MHPDocumentAdapter(getActivity(), mTopDocuments);
                    mBottomDetailAdapter = new MHPDocumentAdapter(getActivity(), mBottomDocuments);
                    m_LvTopView.setAdapter(mTopDetailAdapter);
                    mBottomDetailAdapter.setIsHasHead(true);
                    m_LvBottomView.setAdapter(mBottomDetailAdapter);
                    mTopDetailAdapter.setOnPriceClickListener(mOnPriceClickListener);
                    mBottomDetailAdapter.setOnPriceClickListener(mOnPriceClickListener);
                } else {
                    mBottomDetailAdapter.notifyDataSetChanged();
                    mTopDetailAdapter.notifyDataSetChanged();
                }

                // Paging stops once the bottom list holds count items: with count 45 and pages of
                // 20, after page 1 (20 < 45) the next page is 2, after page 2 (40 < 45) it is 3,
                // and after page 3 (45) mIsHasMore turns false and the list shows no more.
                if (mBottomDocuments.size() >= mDataNet.count) {
                    mIsHasMore = false;
                    if (!m_LvBottomView.getIsSetNoLoad()) {
                        m_LvBottomView.setNoMoreToLoad();
                    }
                } else {
                    mCurrentPages++;
                    mIsHasMore = true;
                }
            }
        }
    }

    @Override
    public void onLoadScrollMore() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host must be a MarketHomePageActivity or this cast throws; showData and onPause use
        // it to cancel the progress dialog.
        cHomePageActivity = (MarketHomePageActivity) getActivity();
        // Registered here and unregistered in onDestroy, so both onEventMainThread handlers
        // receive events for the fragment's whole life.
        EventBus.getDefault().register(this);
        init();
    }

    /**
     * A pay event with request 51 clears the bottom list and reloads from page 1 with the adapters
     * rebuilt on the response; a state of -1 also shows the finish dialog.
     */
    public void onEventMainThread(PayEvent event) {
        if (event.getRequest() == 51 ){
            mIsRefresh = true;
            mBottomDocuments.clear();
            initData(true);
            if (event.getState() == -1) {
                Log.i("payover", "succeed!");
                showFinishDialog();
            }
        }
    }

    /**
     * State 1 reloads from page 1 and rebuilds the adapters on the response; other states are
     * ignored.
     */
    public void onEventMainThread(MarketRefreshfEvent marketRefreshfEvent) {
        if (marketRefreshfEvent.getState() == 1) {
            mIsRefresh = true;
            initData(true);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing dismisses the host's progress dialog and stops the banner timer; onResume starts
        // it again.
        cHomePageActivity.cancelProgressBarDialog();
        mViewPager.stopAutoScroll();
    }

    @Override
    public void onResume() {
        super.onResume();
        mViewPager.startAutoScroll();
    }

    @Override
    protected PayTools.OnPayFinishListener OnPayFinish() {
        // onContinue does nothing; onGoCheck posts MarketHomePageCutEvent with 1 on EventBus.
        return new PayTools.OnPayFinishListener() {
            @Override
            public void onContinue() {

            }

            @Override
            public void onGoCheck() {
                EventBus.getDefault().post(new MarketHomePageCutEvent(1));
            }
        };
    }
}
