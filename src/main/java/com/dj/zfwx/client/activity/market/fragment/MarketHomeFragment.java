/*
 * Builds and feeds the contract market home screen. It has a header (banner pager, stats marquee,
 * two short top lists and shortcut tiles) that is attached as the head row of a paged bottom list
 * inside a pull-to-refresh layout. onCreate registers for EventBus and creates the document lists.
 * onCreateView wires views and adapters over those same list objects, marks the fragment prepared
 * and starts the first load. Every load goes through ShopGoodsApi.getGoodsListForFirstPage with
 * this fragment as the callback. showData uses mIsRefresh to decide whether a response replaces or
 * extends the lists, and it advances mCurrentPages and mIsHasMore for paging; pay and refresh
 * events restart the load from page one.
 */
package com.dj.zfwx.client.activity.market.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.dj.zfwx.client.activity.market.adapter.MHPDocumentAdapterNew;
import com.dj.zfwx.client.activity.market.bean.ContractDocument;
import com.dj.zfwx.client.activity.market.bean.ContractMarketHomeNetBean;
import com.dj.zfwx.client.activity.market.bean.DTBMarketHomeInfo;
import com.dj.zfwx.client.activity.market.bean.MarketHomeBanner;
import com.dj.zfwx.client.activity.market.bean.MarketHomePageItem;
import com.dj.zfwx.client.activity.market.event.MarketHomePageCutEvent;
import com.dj.zfwx.client.activity.market.event.MarketRefreshfEvent;
import com.dj.zfwx.client.activity.market.event.MessageEvent;
import com.dj.zfwx.client.activity.market.event.PayEvent;
import com.dj.zfwx.client.activity.market.utils.function.DataTools;
import com.dj.zfwx.client.activity.market.utils.function.LoginTools;
import com.dj.zfwx.client.activity.market.utils.function.PayTools;
import com.dj.zfwx.client.activity.market.view.BadgeView;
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

import java.util.ArrayList;
import java.util.List;

/**
 * 合同集市首页
 */
public class MarketHomeFragment extends LazyFragment implements View.OnClickListener, AdapterView.OnItemClickListener ,DataCallback{

	private PtrClassicFrameLayout mRefreshLayout;
	private String mGrayV3Code = "90009";//首页界面版本控制
	private String TAG = "ContractMarketFragment";
	private ImageView mBack;
	private View mServiceView;
	private LinearLayout mSearch;
	private TextView mSearchContent;
	private String mSearchContentStr;
	private ImageView mClassifyMenu;

	private View mTopAddView;
	private View mDotCounter;//点数计价器
	private LinearLayout mRootLayoutView;
	private RelativeLayout mTopToolsView; // Title条Layout，用于改变背景透明度
	private AutoScrollViewPager mViewPager;// 最上面图片循环普通控件
	private CirclePageIndicator mIndicator;
	
	/**
	 * The document lists below are handed to adapters and page items by reference and are only
	 * ever cleared and refilled, never reassigned, so the adapters always see the current
	 * contents.
	 */
	private List<ContractDocument> mTopDocuments;//热门合同集合
	private List<ContractDocument> mTopDocumentsHot;//最热合同集合
	private ArrayList<MarketHomePageItem> mTopPageItemsHot;
	
	// 中部三级菜单
	private TextView mDetailTileTop;// 此页无此功能
	in.srain.cube.views.ptr.LoadMoreListView m_LvTopView; // 三级菜单上边的Listview 热门推荐
	in.srain.cube.views.ptr.LoadMoreListView m_LvTopViewHot; // 三级菜单上边的Listview 最热门典型合同
	private ArrayList<MarketHomePageItem> mTopPageItems; // 二级菜单
	private MHPDocumentAdapterNew mTopDetailAdapter; // 二级菜单合同适配器
	private MHPDocumentAdapterNew mTopDetailAdapterHot; // 二级菜单合同适配器
	// 底部listview
	private LoadMoreListView m_LvBottomView; // 底部listview
	private List<ContractDocument> mBottomDocuments;
	private ArrayList<MarketHomePageItem> mBottomPageItems;
	private MHPDocumentAdapterNew mBottomDetailAdapter; // 底部listview适配器
	/**************vip信息动态消息通知*******************/
	private UPMarqueeView mUpmvVipInfoView; //动态消息通知
	private ArrayList<View> mVipViews;
	// 中间ViewPager
	private BannerAdapter mBannerPagerAdapter;// viewpager适配器
	private List<MarketHomeBanner> mBnnerList; // 展示信息
	// 消息
	private MessageEvent mMsgEvent;
	//消息悬浮按钮
	private View mFlNoticeViewBg;
	private BadgeView mBadgeView;
	
	private View mRootView;
	private MarketHomePageActivity cHomePageActivity;
	private ShopGoodsApi mCMM;
	
	/**
	 * Request code used when BuyDTBVipActivity is started from the newest-tile click.
	 */
	public static final int mDTBVipRequestCode = 21;
	
	/**
	 * Request code passed to every goods-list request; showData's switch matches it as the literal
	 * case 1.
	 */
	public final int NET_REQUEST_CODE_GOOGS_LIST_FORFIRST =1;
	//下拉刷新和上拉加载更多的标志
	private boolean mIsRefresh = true;
	//底部listview 是否有更多
	private boolean mIsHasMore = true;
	//页码设置
	private int mCurrentPages = 1;
	private int mPageSizes = 20;
	/**
	 * Set to 1 by initData before each first-page request and reused unchanged by load-more and
	 * pull-to-refresh requests.
	 */
	private long mActivityId;
	
	/**
	 * Looks up the platform's internal status_bar_height dimension id by reflection and converts
	 * it to pixels; any failure (class or field missing, parse error) is printed and yields 0.
	 */
	private int getStatusHight() {
		int statusbarHeight = 0;
		try {
			Class<?> dimenClass = Class.forName("com.android.internal.R$dimen");
			Object dimenInstance = dimenClass.newInstance();
			int statusBarHeightId = Integer.parseInt(dimenClass.getField("status_bar_height").get(dimenInstance).toString());
			statusbarHeight = getResources().getDimensionPixelSize(statusBarHeightId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return statusbarHeight;
	}
	
	private void init() {
		// Reused for every unread-count broadcast in showData; only msgCount changes between
		// posts.
		mMsgEvent = new MessageEvent();
		
		// 初始化对象
		mTopPageItems = new ArrayList<MarketHomePageItem>();
		mTopPageItemsHot = new ArrayList<MarketHomePageItem>();
		mBottomPageItems = new ArrayList<MarketHomePageItem>();

		mBottomDocuments = new ArrayList<ContractDocument>();
		mTopDocuments = new ArrayList<ContractDocument>();
		mTopDocumentsHot = new ArrayList<ContractDocument>();
		mBnnerList = new ArrayList<MarketHomeBanner>();
		
		// Single API instance shared by the initial load, pull-to-refresh, load-more and
		// event-driven reloads.
		mCMM = new ShopGoodsApi();
		Handler lHandler = new Handler();
		// Fallback first load: after 10 ms it requests data only if isPrepared is still false;
		// onCreateView sets isPrepared and makes its own request, so this one only fires when the
		// view has not been prepared by then.
		lHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (!isPrepared) {
					initData(true);
				}
			}
		}, 10);
		// 基本单元

		// 推荐
		MarketHomePageItem tItem = new MarketHomePageItem();
		// Each page item wraps one of the shared document lists, so filling a list in showData
		// also fills its item.
		tItem.setmItemTitle("我为你推荐");
		tItem.setmDocuments(mTopDocuments);// 热门推荐(推荐)
		
		MarketHomePageItem tItemHot = new MarketHomePageItem();
		tItemHot.setmDocuments(mTopDocumentsHot);// 最热门(hot)

		// 最热列表
		MarketHomePageItem tItem2 = new MarketHomePageItem();
		tItem2.setmItemTitle("最热门合同");
		tItem2.setmDocuments(mBottomDocuments);// 最热合同(hot)

		mTopPageItems.add(tItem);
		mTopPageItemsHot.add(tItemHot);
		mBottomPageItems.add(tItem2);

	}
	
	/******************VIP通知新闻*****NEW************************/
	/** 
	 * function: 利用数字处理标题，正文开头的数字高亮显示
	 */
	private void initUPMarqueeViews(ArrayList<String> lTitles, ArrayList<String> lBodies) {
		// Does nothing when detached; otherwise it rebuilds mVipViews from scratch so repeated
		// refreshes never stack old rows. lBodies must hold at least as many entries as lTitles,
		// since both are read by the same index.
		if (getActivity() != null) {
			mVipViews = null;
			mVipViews = new ArrayList<View>();
			
			// One red span object is applied to every body string built in the loop.
			ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.RED);
			for (int i = 0; i < lTitles.size(); i++) {
				//设置文本信息
				String lTitle = lTitles.get(i);
				String lBoby = lBodies.get(i);
				String highObjs = DataTools.matcherNum(lBoby);
				SpannableString spannableString = new SpannableString(lBoby);  
				// The span runs from index 0 to the length of the string matcherNum returns, so
				// only the leading characters are coloured; if it returns a 4-character string,
				// characters 0 to 3 of the body turn red.
				spannableString.setSpan(foregroundColorSpan, 0, highObjs.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);                 
              
				RelativeLayout tMarketHomeVipInfoItem = (RelativeLayout) LayoutInflater.from(getActivity()).inflate(R.layout.item_market_home_vipinfo_news, null);
				TextView tvTitle = (TextView) tMarketHomeVipInfoItem.findViewById(R.id.tv_item_market_home_vipinfo_title);
				TextView tvBody = (TextView) tMarketHomeVipInfoItem.findViewById(R.id.tv_item_market_home_vipinfo_boby);
				tvTitle.setText(lTitle);
				tvBody.setText(spannableString);
				mVipViews.add(tMarketHomeVipInfoItem);
			}
			mUpmvVipInfoView.setViews(mVipViews);
		}
	}
	
	/**
	 * With true it clears the page-item lists and the bottom documents before loading; in every
	 * case it resets to page 1 and requests the first page. It leaves mIsRefresh unchanged, so
	 * callers set it first; the first load relies on its initial value of true.
	 */
	private void initData(boolean isFinishActiivity) {
		if(isFinishActiivity){
			mTopPageItems.clear();
			mTopPageItemsHot.clear();
			mBottomPageItems.clear();
			mBottomDocuments.clear();
		}
		mActivityId = 1L;
		mCurrentPages = 1;
		
		mCMM.getGoodsListForFirstPage(MyApplication.getInstance().getAccess_token(), 1L, 1L,
				mActivityId, mCurrentPages, mPageSizes, MarketHomeFragment.this, ContractMarketHomeNetBean.class,NET_REQUEST_CODE_GOOGS_LIST_FORFIRST);
	}
	
	private void initTopView(LayoutInflater inflater) {
		//获取上层View，和里面ListView，将带入
		mTopAddView = inflater.inflate(R.layout.fragment_market_home_page_topheader, null, false);
		mRootLayoutView = (LinearLayout)mTopAddView.findViewById(R.id.ll_toprootview);
		// 三级菜单的TOPLayout
		mDetailTileTop = (TextView) mTopAddView.findViewById(R.id.tv_item_detail_tile_type_top);
		//两个Listview的加载位置
		m_LvTopView = (in.srain.cube.views.ptr.LoadMoreListView) mTopAddView.findViewById(R.id.lv_market_homepage_detail_list);
		m_LvTopViewHot = (in.srain.cube.views.ptr.LoadMoreListView) mTopAddView.findViewById(R.id.lv_market_homepage_detail_list_hot);
		
		// 中部的ViewPager
		mViewPager = (AutoScrollViewPager) mTopAddView.findViewById(R.id.rl_market_homepage_viewpager);
		mIndicator = (CirclePageIndicator) mTopAddView.findViewById(R.id.rl_market_homepage_indicator);
		
		mTopAddView.findViewById(R.id.iv_market_homepage_recommend_layout).setOnClickListener(this);
		mTopAddView.findViewById(R.id.tv_more).setOnClickListener(this);
		mTopAddView.findViewById(R.id.iv_market_homepage_rank_layout).setOnClickListener(this);
		//滚动vip通知
		mUpmvVipInfoView = (UPMarqueeView) mTopAddView.findViewById(R.id.upmv_market_home_vips_info);
		mTopAddView.findViewById(R.id.iv_market_homepage_newest_layout).setOnClickListener(this);
		// The dot-counter tile is looked up and shown here only when its gray check passes.
		setDotCounterGrayShow();
	}
	
	private void initViewpagerIndicator() {
		// The adapter keeps mBnnerList itself, so showData updates banners by refilling that list
		// and notifying.
		mBannerPagerAdapter = new BannerAdapter(getActivity(), mBnnerList);
		mViewPager.setAdapter(mBannerPagerAdapter);
		mIndicator.setViewPager(mViewPager);

		// Indicator dot radius is 4 dp converted to pixels for the current screen density.
		mIndicator.setRadius(AndroidUtil.dip2px(getActivity(), 4));
		mIndicator.setOrientation(LinearLayout.HORIZONTAL);
		mIndicator.setStrokeWidth(2);
		mIndicator.setSnap(true);
		
		// Pages advance every 5000 ms; cycling wraps from the last banner back to the first.
		mViewPager.setInterval(5000);//动态设置viewpager轮播时间
		//自动切换模式
		mViewPager.setSlideBorderMode(1);
		mViewPager.setCycle(true);//循环播放
		mViewPager.setBorderAnimation(false);
	}
	
	private void setListener() {
		mSearch.setOnClickListener(this);
		mClassifyMenu.setOnClickListener(this); // 菜单
		mBack.setOnClickListener(this);
		// All three lists share onItemClick, which tells them apart by the parent view's id.
		m_LvBottomView.setOnItemClickListener(this);
		m_LvTopView.setOnItemClickListener(this);
		m_LvTopViewHot.setOnItemClickListener(this);
	}
	
	private void setDotCounterGrayShow() {
		// Only shows the tile, never hides it, so once a check passes the tile stays visible for
		// this view even if a later call fails the check.
		if(AndroidUtil.isGray("9000401")){
			mDotCounter = mTopAddView.findViewById(R.id.iv_market_homepage_dot_counter_layout);
			mDotCounter.setOnClickListener(this);
			mDotCounter.setVisibility(View.VISIBLE);
		}
	}
	
	/***************************以下合同购买支付流程段落**********************/

	@Override
	protected PayTools.OnPayFinishListener OnPayFinish() {
		// Handed to the pay flow; after a purchase, choosing to view posts
		// MarketHomePageCutEvent(1), and continuing does nothing.
		PayTools.OnPayFinishListener tl = new PayTools.OnPayFinishListener() {
			@Override
			public void onGoCheck() {
				// 跳转到查看页面
				EventBus.getDefault().post(new MarketHomePageCutEvent(1));
			}
			
			@Override
			public void onContinue() {
				
			}	
		};
		return tl;
	}

	@SuppressLint("NewApi")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// 获取状态栏高度
		getStatusHight();
		
		// 先设置好总体布局
		mRootView = inflater.inflate(R.layout.fragment_market_home_page, container, false);
		// The whole page stays hidden until showData receives the first response with ret 0, which
		// reveals it with a scale animation.
		mRootView.setVisibility(View.GONE);
		
		//初始化头部加载View 和隐藏
		initTopView(inflater);
		
		// 消息图标处理（灰度版本控制）
		View mFlNoticeView =mRootView.findViewById(R.id.fl_market_homepage_notice_img);
		mFlNoticeViewBg =mRootView.findViewById(R.id.fl_market_homepage_noticebg);
		// The notice icon only becomes visible and clickable when the V3 gray check for
		// mGrayV3Code passes.
		if(GrayLevelHelper.isMarketV3(mGrayV3Code)){
			mFlNoticeView.setOnClickListener(this);
			mFlNoticeView.setVisibility(View.VISIBLE);
		}
		
		mServiceView = mRootView.findViewById(R.id.iv_market_homepage_service_img);
		mServiceView.setOnClickListener(this);
		// Hidden at start; showData shows or hides it on every response according to
		// DataTools.getServicePop.
		mServiceView.setVisibility(View.GONE);
		
		mRefreshLayout = (PtrClassicFrameLayout) mRootView.findViewById(R.id.refresh_view);
		// Horizontal drags, such as swipes on the banner pager, are not taken as pull-to-refresh
		// gestures.
		mRefreshLayout.disableWhenHorizontalMove(true);
		
		// 设置顶部标题等等
		mBack = (ImageView) mRootView.findViewById(R.id.iv_market_homepage_back); // 后退
		mSearch = (LinearLayout) mRootView.findViewById(R.id.ll_market_homepage_search); // 搜索
		mSearchContent = (TextView)mRootView.findViewById(R.id.tv_market_homepage_search);
		
		// 导航条的问题
		mRootView.findViewById(R.id.tools_bar_temp);
		mTopToolsView = (RelativeLayout) mRootView.findViewById(R.id.rl_market_homepage_title);
		mClassifyMenu = (ImageView) mRootView.findViewById(R.id.iv_market_homepage_menu);// 分类合同菜单
		//初始化底部ListView 赋值位置变动
		m_LvBottomView = (LoadMoreListView) mRootView.findViewById(R.id.lv_market_homepage_bottom_list);
		m_LvBottomView.setTopColor(getActivity().getResources().getColor(R.color.title));
		
		mTopToolsView.requestLayout();
		
		//初始化广告栏
		initViewpagerIndicator();
		
		// 三级适配器
		m_LvTopView.setIsMeasure(true);
		m_LvTopViewHot.setIsMeasure(true);
		m_LvBottomView.setIsMeasure(false);// 全部layout 不使用listview 效果（是主要原因之一），现需要listview
		
		// Adapter 设置
		mTopDetailAdapter = new MHPDocumentAdapterNew(1,getActivity(), mTopDocuments);//二级适配器，无图hot为第三级
		mTopDetailAdapterHot = new MHPDocumentAdapterNew(2,getActivity(), mTopDocumentsHot);//三级适配器，无图

		mBottomDetailAdapter = new MHPDocumentAdapterNew(3, getActivity(), mBottomDocuments); // 四级适配器，有图
		
		m_LvTopView.setAdapter(mTopDetailAdapter);//初始化热门合同二级适配器
		m_LvTopViewHot.setAdapter(mTopDetailAdapterHot);//初始化热门合同三级适配器
		
		setListener();//设置监听器
		
		// Shows the keyword from the last response if this view is recreated; null on the first
		// creation.
		mSearchContent.setText(mSearchContentStr);

		// 添加上拉加载更多事件
		m_LvBottomView.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
			@Override
			public void onLoadMore() {
				// Does nothing once a response has shown that every document is loaded.
				if(mIsHasMore){
					// The request runs from a message posted with zero delay, so it executes on a
					// later pass of this thread's message loop, after the load-more callback
					// returns. mIsRefresh is set to false first so showData appends this page
					// instead of replacing the list.
					new Handler() {
			        	@Override
						public void handleMessage(Message msg) {
			        		mIsRefresh = false;
			        		mCMM.getGoodsListForFirstPage(MyApplication.getInstance().getAccess_token(), 1L, 1L,
									mActivityId, mCurrentPages, mPageSizes, MarketHomeFragment.this, ContractMarketHomeNetBean.class,NET_REQUEST_CODE_GOOGS_LIST_FORFIRST);
			        	}
			        }.sendEmptyMessageDelayed(0, 0);
				}
			}
		});
		
		//下拉刷新效果
		mRefreshLayout.setPtrHandler(new in.srain.cube.views.ptr.PtrHandler() {
			@Override
			public boolean checkCanDoRefresh(in.srain.cube.views.ptr.PtrFrameLayout frame, View content, View header) {
				return in.srain.cube.views.ptr.PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
			}

			@Override
			public void onRefreshBegin(in.srain.cube.views.ptr.PtrFrameLayout frame) {
				// A pull restarts paging: page 1, mIsRefresh true and an emptied bottom list, so
				// the response replaces everything.
				mIsRefresh = true;
				mCurrentPages = 1;
				mBottomDocuments.clear();
				mCMM.getGoodsListForFirstPage(MyApplication.getInstance().getAccess_token(), 1L, 1L,
						mActivityId, mCurrentPages, mPageSizes, MarketHomeFragment.this, ContractMarketHomeNetBean.class,NET_REQUEST_CODE_GOOGS_LIST_FORFIRST);
				//如果已经上拉过，判定为设置没有更多
				if(m_LvBottomView.getIsSetNoLoad()){
					m_LvBottomView.setOkToLoad();
				}
			}
		});

		// The header becomes list row 0, which is why onItemClick subtracts 1 for bottom-list
		// positions.
		m_LvBottomView.setHeadView(mTopAddView);
		mBottomDetailAdapter.setIsHasHead(true);
		m_LvBottomView.setAdapter(mBottomDetailAdapter);
		m_LvBottomView.setTopAlphaListener(new LoadMoreListView.TopAlphaListener() {
			
			@Override
			public void showTopAlphaDrawable(Drawable alphaDrawable) {
				// Applies whatever drawable the list supplies on scroll as the title bar
				// background.
				mTopToolsView.setBackgroundDrawable(alphaDrawable);
			}
		});
		
		// Badge is attached to the notice background view and starts hidden; showData sets its
		// text and visibility from the unread count.
		mBadgeView = new BadgeView(getActivity(), mFlNoticeViewBg);
		mBadgeView.setText("");
		mBadgeView.setTextSize(12);
		mBadgeView.toggle(true);
		mBadgeView.setVisibility(View.GONE);
		
		// isPrepared must be set before this initData call so the delayed request posted in init
		// skips its own load if it has not yet run.
		isPrepared = true;//设置好后，触发子类加载
		initData(true);
		
		return mRootView;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The cast requires the host activity to be MarketHomePageActivity; the reference is used
		// to dismiss its progress dialog.
		cHomePageActivity = (MarketHomePageActivity) getActivity();
		// Registration is paired with unregister in onDestroy; the onEventMainThread methods
		// receive events only in between.
		EventBus.getDefault().register(this);
		
		// 初始化对象
		init();
	}
	
	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	protected void lazyLoad() {//懒加载
		if (isPrepared && !isVisible) {

		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_market_homepage_back:
			// Hides the floating view first, then returns to the robot home when the launch intent
			// carried FROM_ROBOT, then finishes the host activity.
			FloatViewHelper.getInstance(getActivity()).hide();
			//如果是来自机器人的跳转，需要将其关掉
			if(getActivity().getIntent().getBooleanExtra("FROM_ROBOT", false)) {
				RobotJump.backToHome(getActivity());
			}
			getActivity().finish();
			break;
		case R.id.fl_market_homepage_notice_img:
			// Logged-in users open the notification box with fromWhere 51; others are sent to
			// login, and both login callbacks are empty, so nothing opens afterwards.
			if (MyApplication.getInstance().isLogin()) {
				Intent i = new Intent();
				i.setClass(getActivity(), NotificationBoxActivity.class);
				Bundle bundle = new Bundle();
				i.putExtras(bundle);
				i.putExtra("fromWhere", 51);
				startActivity(i);
			} else {
				LoginTools.getInstance(getActivity()).goLogin(getActivity(), new LoginTools.LoginCallBack() {
					
					@Override
					public void loginSuccess() {
						
					}
					
					@Override
					public void loginFailed() {

					}
				});
			}
			break;
		case R.id.ll_market_homepage_search:
			// 加入智能搜索
			Intent i = new Intent();
			i.setClass(getActivity(), ContractSearchActivity.class);
			Bundle b = new Bundle();
			// Passes the text currently shown in the search bar, which is the server keyword once
			// one has arrived.
			b.putString("searchContent", mSearchContent.getText().toString());
			i.putExtras(b);
			startActivity(i);
			break;

			//三个子图标按钮属性
		case R.id.iv_market_homepage_service_img:
			ServiceDialog d = new ServiceDialog(getActivity());
			d.toggle();
			break;
		case R.id.iv_market_homepage_dot_counter_layout:
			// Reuses the Intent variable declared in the search case, since all cases of a switch
			// share one scope; it is assigned here before use.
			i = new Intent();
			i.setClass(getActivity(), DotCounterActivity.class);
			startActivity(i);
			break;
		case R.id.iv_market_homepage_recommend_layout:
			//此处跳转到分类界面中去了，后续手动设置requestCode，选择合同查看详情
			Intent categoryIntent = new Intent(getActivity(),ClassifyActivity.class);
			Bundle searchBundle = new Bundle();
			//什么地方点击的分类，为了页面返回时清掉过滤
			searchBundle.putString("isFrom", "ContractMarketFragment");
			searchBundle.putString("searchFlags", "");
			categoryIntent.putExtra("parameters", searchBundle);
			startActivityForResult(categoryIntent, 73);
			break;
		case R.id.iv_market_homepage_rank_layout:
		// The rank tile and the "more" link share this branch and open the same screen with
		// fromWhere 34.
		case R.id.tv_more:
			//此处跳转到排行榜界面
			Intent rankIntent = new Intent();
			rankIntent.setClass(getActivity(), ThreeSearchPageActivity.class);
			rankIntent.putExtra("fromWhere", 34);
			startActivity(rankIntent);
			break;
		case R.id.iv_market_homepage_newest_layout: //最新推出新需求
			Intent newestIntent = new Intent(getActivity().getApplicationContext(),BuyDTBVipActivity.class);
			Bundle newestBundle = new Bundle();
			newestBundle.putInt("fromWhere", 93);
			newestIntent.putExtras(newestBundle);
			// Passes the robot flag on so the VIP screen knows the flow started from the robot.
			if(getActivity().getIntent().getBooleanExtra("FROM_ROBOT", false)) {
				newestIntent.putExtra("FROM_ROBOT", true);
			}
			startActivityForResult(newestIntent,mDTBVipRequestCode );
			break;
		default:
			break;
		}
	}

	// 三级菜单中，ListView item点击
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		switch (parent.getId()) {
		// The two header lists have no head row, so position indexes their document lists
		// directly.
		case R.id.lv_market_homepage_detail_list:
			long lGidTop = mTopDocuments.get(position).goodsId;
			Intent g = new Intent(getActivity(), ContractDtailActivity.class);
			g.putExtra("goodsid", lGidTop);
			Log.i("testDetail", "OUTSIDE:" + lGidTop);
			getActivity().startActivity(g);
			break;
		case R.id.lv_market_homepage_detail_list_hot:
			long lGidHot = mTopDocumentsHot.get(position).goodsId;
			Intent g2 = new Intent(getActivity(), ContractDtailActivity.class);
			g2.putExtra("goodsid", lGidHot);
			Log.i("testDetail", "OUTSIDE:" + lGidHot);
			getActivity().startActivity(g2);
			break;
		case R.id.lv_market_homepage_bottom_list:
			// Position 0 is the header view, so list position 1 maps to mBottomDocuments index 0.
			long lGid = mBottomDocuments.get(position -1).goodsId;
			Intent g3 = new Intent(getActivity(), ContractDtailActivity.class);
			Log.i("testDetail", "OUTSIDE:" + lGid);
			g3.putExtra("goodsid", lGid);
			getActivity().startActivity(g3);
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onInvisible() {
		super.onInvisible();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// Dismisses the host's progress dialog and pauses the banner rotation while the fragment
		// is not in front; onResume restarts the rotation.
		cHomePageActivity.cancelProgressBarDialog();
		mViewPager.stopAutoScroll();
	}

	@Override
	public void onResume() {
		super.onResume();
		mViewPager.startAutoScroll();
	}
	
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser && isPrepared) {
		}
	}
	
	@Override
	public void showData(ResponseData responseData) {
		// The service icon shows when DataTools.getServicePop returns false and hides when it
		// returns true.
		if(!DataTools.getServicePop(getActivity())){
			mServiceView.setVisibility(View.VISIBLE);
		}else{
			mServiceView.setVisibility(View.GONE);
		}
		setDotCounterGrayShow();
		Log.i("requestNet","请求了网络!!!");
		
		// Ends the pull or load-more indicator that matches the request type. A refresh empties
		// the bottom list before the response is checked, so a null bean also leaves it empty.
		if(mIsRefresh){
			mRefreshLayout.refreshComplete();
			mBottomDocuments.clear();
		}else{
			m_LvBottomView.onLoadMoreComplete();
		}
		
		switch (responseData.requestCode) {
		//发现首页
		case 1:
			ContractMarketHomeNetBean bean = (ContractMarketHomeNetBean)responseData.obj;
			if(bean != null){
				// A non-empty phone value is passed to the floating view helper.
				if (bean.phone != null && !bean.phone.equals("")) {
					System.out.println("231026---setPhoneNo1 phone="
							+ bean.phone);
					FloatViewHelper.getInstance(getActivity()).setPhoneNo("" + bean.phone);
				}
			}
			if(bean == null){
				break;
			}
			DTBMarketHomeInfo statistics = bean.statistics;
			// The marquee is only rebuilt on refresh responses, so paging does not restart it.
			if(statistics!=null&&mIsRefresh){
				//处理数数
				String[] tsDjshGoodsNum = statistics.djshGoodsNumString.split("：");
				String[] tsDjshVips = statistics.djshVipNumString.split("：");
				String[] tsDjshDownload = statistics.djshDownlodNumString.split("：");
				String[] tsDjshGoodsNumOfDay = statistics.djshGoodsNumOfDayString.split("：");
				ArrayList<String> tTitles = new ArrayList<String>();
				ArrayList<String> tBodies = new ArrayList<String>();
				tTitles.add(tsDjshGoodsNum[0] + "：");//货架数量
				tTitles.add(tsDjshVips[0] + "：");//VIP会员
				tTitles.add(tsDjshDownload[0] + "：");//下载数量
				tTitles.add(tsDjshGoodsNumOfDay[0] + "：");//今日新增
		
				tBodies.add(tsDjshGoodsNum[1]);
				tBodies.add(tsDjshVips[1]);
				tBodies.add(tsDjshDownload[1]);
				tBodies.add(tsDjshGoodsNumOfDay[1]);
				
				//设置新闻展示
				initUPMarqueeViews(tTitles,tBodies);
			}
			
			// Only a non-empty keyword replaces the search hint; otherwise the previous hint
			// stays.
			if(!"".equals(bean.keyword) && bean.keyword != null){
				mSearchContentStr = bean.keyword;
				if(mSearchContentStr!=null&&!"".equals(mSearchContentStr)){
					mSearchContent.setText(mSearchContentStr);
				}
			}
			// Every UI update below, including list data, paging and the unread badge, depends on
			// ret being 0; any other value only ends the indicator.
			if(bean.ret == 0){
				if(mRootView.getVisibility() == View.GONE){
					mRootView.setVisibility(View.VISIBLE);
					ScaleAnimation myAnimation=new ScaleAnimation(0, 1, 0, 1, 
							ScaleAnimation.RELATIVE_TO_SELF,0.5f , ScaleAnimation.RELATIVE_TO_SELF, 0.5f);  
					myAnimation.setDuration(500);
					mRootView.setAnimation(myAnimation);
					myAnimation.startNow();
				}
				cHomePageActivity.cancelProgressBarDialog();
				List<ContractDocument> contractBottomDocumentList = bean.items;
				List<ContractDocument> contractTopDocumentList = bean.commondItems;
				
				List<ContractDocument> contractTopDocumentListHot = bean.hotItems;//最热门三级
				
				List<MarketHomeBanner> ContractBnnerList = bean.banner; //展示信息
				// Broadcasts the unread count through EventBus and mirrors it on the badge, which
				// is hidden when the count is 0.
				mMsgEvent.msgCount = bean.messageCount;
				EventBus.getDefault().post(mMsgEvent);//消息的发送，在onDestroy中注销
				mBadgeView.setText(bean.messageCount+"");
				if(bean.messageCount==0){
					mBadgeView.setVisibility(View.GONE);
				}else{
					mBadgeView.setVisibility(View.VISIBLE);
				}
				//如果页面展示的banner存在数据，则需要对其进行更换
				if(ContractBnnerList!=null&&ContractBnnerList.size()!=0&&mIsRefresh){
					mBnnerList.clear();
					mBnnerList.addAll(ContractBnnerList);
					mViewPager.setOffscreenPageLimit(mBnnerList.size());
					mBannerPagerAdapter.notifyDataSetChanged();
				}
				
				//此处需要把四级列表的数据加载进来
				if(contractBottomDocumentList!=null){
					// On a refresh the list was cleared above, so this replaces it; on load-more
					// it appends the next page.
					mBottomDocuments.addAll(contractBottomDocumentList);
				}
				mBottomDetailAdapter.notifyDataSetChanged();

				//此处需要处理二级栏目中的数据
				if(contractTopDocumentList!=null&&contractTopDocumentList.size() >=1&&mIsRefresh){
					mTopDocuments.clear();
					mTopDocuments.addAll(contractTopDocumentList);
					mTopDetailAdapter.notifyDataSetChanged();
				}
				//此处对最热门推荐栏目进行适配
				if(contractTopDocumentListHot!=null&&contractTopDocumentListHot.size() >=1&&mIsRefresh){
					mTopDocumentsHot.clear();
					mTopDocumentsHot.addAll(contractTopDocumentListHot);
					mTopDetailAdapterHot.notifyDataSetChanged();
				}
				//判断是否存在下一页(当数据加载完毕时)
				if(mBottomDocuments.size() >= bean.count){
					//当前为最后一页,将他进行变更
					mIsHasMore = false;
					if(!m_LvBottomView.getIsSetNoLoad()){
						m_LvBottomView.setNoMoreToLoad();
					}
				}else{
					// The page number advances only when more items remain, so the next load-more
					// asks for the following page.
					mCurrentPages = mCurrentPages +1;
					mIsHasMore = true;
				}
			}
			break;
		}
	}
	
	public void onEventMainThread(PayEvent event){
		// Only pay events with request 51 reload the page from page one; state -1 also shows the
		// finish dialog.
		if (event.getRequest() == 51) {
			mIsRefresh = true;
			mBottomDocuments.clear();
			initData(true);
			if(event.getState() == -1){//支付成功后弹出提示框
				Log.i("payover", "succeed!");
				showFinishDialog();
			}
		}
	}
	
	public void onEventMainThread(MarketRefreshfEvent event){
		// Only state 1 triggers a full reload; mIsRefresh is set first so the response replaces
		// the current data.
		if (event.getState()==1) {
			Log.i(TAG, "onEventMainThread------------------------------------------");
			mIsRefresh = true;
			initData(true); // 重新后台获取数据
		}
	}

}
