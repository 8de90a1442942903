/*
 * Shows one store's page as a pull-to-refresh, load-more list with three tabs, and starts
 * purchases from its rows. Home mode loads a store page, which decorateFirstList turns into five
 * fixed header rows followed by package rows. The All and Newest tabs load contract lists. Each
 * request goes out through ShopManager and comes back in showData, which appends to
 * mLoadMoreListDatas and advances mPageNumber; the adapter only sees those rows once
 * setListViewRefreshDatas copies them while scrolling is settled. Price buttons either open a
 * bought contract or run login and then the pay dialog, whose Alipay result arrives back through
 * mHandler.
 */
package com.dj.zfwx.client.activity.market.fragment.dotcunter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.alipay.sdk.app.PayTask;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.djyunshouye.util.ToastUtil;
import com.dj.zfwx.client.activity.live_new.utils.L;
import com.dj.zfwx.client.activity.live_new.utils.PayResult;
import com.dj.zfwx.client.activity.market.ContractDtailActivity;
import com.dj.zfwx.client.activity.market.DotCounterActivity;
import com.dj.zfwx.client.activity.market.MarketHomePageActivity;
import com.dj.zfwx.client.activity.market.adapter.MHPDocumentAdapter;
import com.dj.zfwx.client.activity.market.adapter.MultipleItemTypeAdapter;
import com.dj.zfwx.client.activity.market.bean.ContractDocument;
import com.dj.zfwx.client.activity.market.bean.Goods;
import com.dj.zfwx.client.activity.market.bean.NetBean;
import com.dj.zfwx.client.activity.market.bean.ZfbPayBean;
import com.dj.zfwx.client.activity.market.bean.dotcounter.DotCounterLawFirmContractList;
import com.dj.zfwx.client.activity.market.bean.dotcounter.DotCounterLawFirmDetail;
import com.dj.zfwx.client.activity.market.bean.dotcounter.DotCounterLawFirmExtras;
import com.dj.zfwx.client.activity.market.bean.dotcounter.DotCounterPackageDetail;
import com.dj.zfwx.client.activity.market.event.MarketHomePageCutEvent;
import com.dj.zfwx.client.activity.market.event.MarketRefreshfEvent;
import com.dj.zfwx.client.activity.market.fragment.BaseFragment;
import com.dj.zfwx.client.activity.market.utils.function.LoginTools;
import com.dj.zfwx.client.activity.market.utils.function.PayTools;
import com.dj.zfwx.client.activity.market.utils.view.DotCounterTabUtils;
import com.dj.zfwx.client.activity.voiceroom.common.AbstractUiCallBack;
import com.dj.zfwx.client.activity.voiceroom.common.OkhttpUtils;
import com.dj.zfwx.client.activity.wxapi.WXPayEntryActivity;
import com.dj.zfwx.client.bean.ResponseData;
import com.dj.zfwx.client.util.AndroidUtil;
import com.dj.zfwx.client.util.MyApplication;

import app.api.ShopManager;
import app.callback.DataCallback;

import de.greenrobot.event.EventBus;

import in.srain.cube.views.ptr.LoadMoreListView;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DotCounterHomeFragment extends BaseFragment implements View.OnClickListener, DataCallback {	
	/**
	 * Request codes that showData switches on to tell a store-page reply from a contract-list
	 * reply.
	 */
	private final int REQUEST_DOT_COUNTER_HOME_DETAIL = 17;
	private final int REQUEST_DOT_COUNTER_CONTRACT_ALL_DETAIL = 18;
	private final String TAG = "DotCounterHomeFragment";
	private boolean DEBUG = true;
	/**
	 * Set to the server total only once a contract list has been fully loaded.
	 */
	private int mCurrentCount;
	private long mLawFirmId;
	private View mRootView;
	private LoadMoreListView mLoadMore;
	private MultipleItemTypeAdapter mMultipleLoadMoreAdapter;
	private PtrClassicFrameLayout mPtrFrame;
	/**
	 * Chooses which request loadMoreList and refreshList send and how many item types the adapter
	 * uses (5 in home mode, 3 otherwise).
	 */
	private boolean mIsHome = true;
	/**
	 * The adapter holds this list and mLoadMoreListDatasTemp by reference, so both are changed in
	 * place with clear and add and are never reassigned.
	 */
	private List<DotCounterLawFirmExtras> mFirstContents;
	private LinearLayout mLlAlphaSearchLayout;
	private boolean mIsSetTopFadingHeight;
	private boolean mIsSearch;
	private TextView mTvTitleView;
	private RelativeLayout mRlSearchViewLayout;
	private DotCounterActivity mDotCounterActivity;
	private ImageView mBackView;
	/**
	 * The copy the adapter actually reads; it changes only in setListViewRefreshDatas, so rows do
	 * not shift under a finger-driven scroll.
	 */
	private List<NetBean> mLoadMoreListDatasTemp;
	/**
	 * False while a reply is waiting to be copied into the adapter list; scroll-state changes
	 * check it to finish a deferred copy.
	 */
	private boolean mIsRefreshCurrentView;

	private ShopManager mCDCM;
	private final int INIT_PAGE_NUMBER = 1;
	/**
	 * Next page to request; 1 means a refresh is in flight or the first page already held every
	 * row.
	 */
	private int mPageNumber = INIT_PAGE_NUMBER;
	private int mPageSize = 20;
	
	private RelativeLayout mTopToolsView;
	private RelativeLayout dotcounter_list_rela;
	/**
	 * True for a refresh and false for a load-more, so showData knows whether to end the
	 * pull-to-refresh header or the load-more footer.
	 */
	private boolean mCurrentRefresh = false;
	/**
	 * Passed as the list filter in listGoodsInStore: 1 for All and 2 for Newest; home mode does
	 * not read it.
	 */
	private int mTabIndex;
	private LinearLayout mTabViewHome;
	private LinearLayout mTabViewAll;
	private LinearLayout mTabViewNewest;
	private View mTabRootView;
	private TextView mTabTextViewHome;
	private TextView mTabTextViewAll;
	private TextView mTabTextViewNewest;
	private LinearLayout mTabView;
	/**
	 * Shared by the pinned tab strip and the adapter's in-list tab row; it switches mode and then
	 * reloads page 1.
	 */
	private View.OnClickListener mTabOnClickListener = new View.OnClickListener() {
		@SuppressLint("NewApi")
		@Override
		public void onClick(View v) {
			// The three pinned tab views are all tagged 1 in setTabOnClickListener, so clicks from
			// them reach setLinkage with tabIndex 1.
			int tabIndex = (int) v.getTag();
			int viewId = v.getId();
			// The list jumps back to the top before the mode changes, so the new first page is not
			// shown at the old scroll offset.
			mMultipleLoadMoreAdapter.notifyDataSetChanged();
			mLoadMore.smoothScrollToPositionFromTop(0, 0);
			switch(viewId){
			case R.id.ll_market_dot_counter_lawfirm_tab_all:
					mTabIndex = 1;
					Log.i("DotCounterHomeFragment", "tv_market_dot_counter_lawfirm_tab_all");
					mIsHome = false;
					DotCounterTabUtils.setImgDrawable(v, 1);
					setLinkage(v, tabIndex, 1);
				break;
			case R.id.ll_market_dot_counter_lawfirm_tab_newest:
					mTabIndex = 2;
					Log.i("DotCounterHomeFragment", "tv_market_dot_counter_lawfirm_tab_newest");
					mIsHome = false;
					DotCounterTabUtils.setImgDrawable(v, 2);
					setLinkage(v, tabIndex, 2);
				break;
			// Home leaves mTabIndex at its last value, since home requests do not use it.
			case R.id.ll_market_dot_counter_lawfirm_tab_home:
				Log.i("DotCounterHomeFragment", "tv_market_dot_counter_lawfirm_tab_home");
				mIsHome = true;
				setLinkage(v, tabIndex, 0);
				break;
			}
			refreshView();
		}
	};
	/**
	 * False only during a finger-driven scroll; idle and fling both set it back to true.
	 */
	private boolean mIsScrollIdle = true;
	/**
	 * Price-button handler: it normalizes the clicked goods and then routes to detail, login or
	 * payment.
	 */
	protected MHPDocumentAdapter.OnPriceClickListener mOnPriceClickListener1 = new MHPDocumentAdapter.OnPriceClickListener() {
		@Override
		public void OnPriceClick(View view, Goods goods) {
			if (goods == null) {
				return;
			}
			// Package rows keep their id, price and name in pk fields; these are copied into the
			// Goods fields that the detail screen and the pay dialog read, and the goods type
			// becomes 9. Every other row gets type 8.
			if (goods instanceof DotCounterPackageDetail) {
				DotCounterPackageDetail packageDetail = (DotCounterPackageDetail) goods;
				goods.goodsId = packageDetail.pkId;				
				goods.price = packageDetail.pkPrice;
				goods.goodsName = packageDetail.pkName;
				goods.setGoodsType(9);
			}else if (goods instanceof DotCounterLawFirmExtras) {
				goods.setGoodsType(8);
			}else {
				goods.setGoodsType(8);
			}
			boolean isLogin = MyApplication.getInstance().isLogin();
			
			// Stored on the fragment because goPay1 hands this field, not its parameter, to the
			// pay dialog.
			mCurrentDocument = goods;
			// An item that is bought and not a VIP-set purchase opens the contract detail screen
			// and skips payment.
			if (mCurrentDocument.buy && !mCurrentDocument.isVipSetBuy) {
				long goodsId = mCurrentDocument.goodsId;
				Intent intent = new Intent(getActivity(), ContractDtailActivity.class);
				intent.putExtra("goodsid", goodsId);
				getActivity().startActivity(intent);
			}else {
				// Logged-out users are sent to login first; the purchase is not resumed
				// afterwards, and the page only refreshes.
				if (!isLogin) {
					LoginTools.getInstance(getActivity()).goLogin(getActivity(), new LoginTools.LoginCallBack(){

						@Override
						public void loginFailed() {
						}

						@Override
						public void loginSuccess() {
							LoginSuccess();
						}});
				}else {
					goPay1(getActivity(), mCurrentDocument);
					System.out.println("---210302 律师事务所页-三个列表里右侧按钮 购买");
				}
			}
		}
	};
	private Goods mCurrentDocument;

	private PayTools.OnPayFinishListener mPayFinishListener;

	private PayTools.OnZfbPayListener mOnZfbPayListener;
	private PayTools.OnWxPayListener mOnWxPayListener;
	private List<NetBean> mLoadMoreListDatas;
	
	/**
	 * The posted event also reaches onEventMainThread in this fragment, so a login here reloads
	 * page 1.
	 */
	private void LoginSuccess() {
		EventBus.getDefault().post(new MarketRefreshfEvent(1, -1));
	}

	/**
	 * Looks up the title bar views from mRootView, so it must run after the layout is inflated;
	 * the inflater argument is not read.
	 */
	private void initTitleToolsBar(LayoutInflater inflater)
	{
		dotcounter_list_rela = (RelativeLayout) mRootView.findViewById(R.id.dotcounter_list_rela);
		mTopToolsView = (RelativeLayout) mRootView.findViewById(R.id.market_search_top_bar);
		mLlAlphaSearchLayout = (LinearLayout) mRootView.findViewById(R.id.ll_market_dot_counter_homepage_search);
		mTvTitleView = (TextView) mRootView.findViewById(R.id.tv_market_title_view);
		mBackView = (ImageView) mRootView.findViewById(R.id.market_dotcunter_title_back);
		mRlSearchViewLayout = (RelativeLayout) mRootView.findViewById(R.id.market_search_rl);
		mLlAlphaSearchLayout.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Asks for mPageNumber under the current mode; the reply reaches showData through the
	 * DataCallback passed as this, marked with the matching request code.
	 */
	private void loadMoreList() {
		if (mIsHome) {
			mCDCM.getStoreHomePage(MyApplication.getInstance().getAccess_token(), mPageNumber, mPageSize, mLawFirmId, DotCounterHomeFragment.this,
					DotCounterLawFirmDetail.class, REQUEST_DOT_COUNTER_HOME_DETAIL);
		}else {
			Log.i("DotCounterHomeFragment", "loadMoreList");
			mCDCM.listGoodsInStore(MyApplication.getInstance().getAccess_token(), 
					mPageNumber, mPageSize, mTabIndex, mLawFirmId, -1L, null, DotCounterHomeFragment.this, DotCounterLawFirmContractList.class, REQUEST_DOT_COUNTER_CONTRACT_ALL_DETAIL);
		}
		
	}
	/**
	 * Empties the collected rows and resets to page 1 before sending, so the reply starts the list
	 * afresh. The adapter's copy keeps the old rows until setListViewRefreshDatas runs.
	 */
	private void refreshList() {
		mLoadMoreListDatas.clear();
		mPageNumber = INIT_PAGE_NUMBER;
		if (mIsHome) {
			mCDCM.getStoreHomePage(MyApplication.getInstance().getAccess_token(), mPageNumber, mPageSize, mLawFirmId, DotCounterHomeFragment.this,
					DotCounterLawFirmDetail.class, REQUEST_DOT_COUNTER_HOME_DETAIL);
		}else {
			mCDCM.listGoodsInStore(MyApplication.getInstance().getAccess_token(), 
					mPageNumber, mPageSize, mTabIndex, mLawFirmId, -1L, null, DotCounterHomeFragment.this, DotCounterLawFirmContractList.class, REQUEST_DOT_COUNTER_CONTRACT_ALL_DETAIL);
		}
	}
	/**
	 * Marks the request as a refresh and re-enables load-more in case an earlier reply reached the
	 * total and switched it off.
	 */
	private void refreshView() {
		mCurrentRefresh = true;
		refreshList();
		if (mLoadMore.getIsSetNoLoad()) {
			mLoadMore.setOkToLoad();
		}
	}
	/**
	 * Copies the collected rows into the adapter's list only while scrolling is idle or flinging.
	 * Otherwise mIsRefreshCurrentView stays false and the scroll-state listener makes the copy
	 * when the drag ends.
	 */
	private void setListViewRefreshDatas() {
		mIsRefreshCurrentView = false;
		if (mIsScrollIdle) {
			if (mIsHome) {
				mMultipleLoadMoreAdapter.setCurrentItemTypeCount(5);
			}else {
				mMultipleLoadMoreAdapter.setCurrentItemTypeCount(3);
			}
			mLoadMoreListDatasTemp.clear();
			mLoadMoreListDatasTemp.addAll(mLoadMoreListDatas);
			Log.i(TAG, "mLoadMoreListDatasSize:" + mLoadMoreListDatas.size() + "count:" + mCurrentCount);
			mMultipleLoadMoreAdapter.notifyDataSetChanged();
			mIsRefreshCurrentView = true;
		}
	}
	/**
	 * Each load-more request is marked as not a refresh, so showData ends the footer rather than
	 * the pull header.
	 */
	private void setLoadMore() {
		mLoadMore.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener(){
		@Override
		public void onLoadMore() {
			// Page 1 of a refresh is still on its way: it alone fills the list.
			if (mPageNumber == INIT_PAGE_NUMBER) {
				mLoadMore.onLoadMoreComplete();
				return;
			}
			mCurrentRefresh = false;
			loadMoreList();
		}});
	}
	/**
	 * Pull-down is allowed only when the list content is at its top; starting a refresh reloads
	 * page 1.
	 */
	private void setRefresh() {
		mPtrFrame.setPtrHandler(new PtrHandler(){
			@Override
			public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
				return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
			}
			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				refreshView();
			}});
	}
	/**
	 * The same listener serves the adapter's tab row and the pinned strip, so both tab sets switch
	 * the page the same way.
	 */
	private void setTabOnClickListener() {
		mMultipleLoadMoreAdapter.setTabOnClickListener(mTabOnClickListener);
		mTabViewHome.setOnClickListener(mTabOnClickListener);
		mTabViewHome.setTag(1);
		mTabViewAll.setOnClickListener(mTabOnClickListener);
		mTabViewAll.setTag(1);
		mTabViewNewest.setOnClickListener(mTabOnClickListener);
		mTabViewNewest.setTag(1);
	}
	/**
	 * Wires the title bar fade and the pinned tab strip to the list's scroll position. 524 is only
	 * a starting fade height; the scroll listener replaces it once with the tab row's first
	 * nonzero top.
	 */
	private void setTopTransition() {
		mLoadMore.setFadingHeight(524);
		mLoadMore.setTopColor(getResources().getColor(R.color.color_title_blue));

		mLoadMore.mIsOpenAlpha = false;
		final Drawable navDrawable = new ColorDrawable(getResources().getColor(R.color.color_title_blue));
		mLoadMore.setOnTopAlphaListener(new LoadMoreListView.OnTopAlphaListener() {
			@Override
			@SuppressLint("NewApi")
			public void showTopAlphaDrawable(Drawable drawable, int alpha) {
				// alpha runs from 0 to 0xFF; for example 128 gives fAlpha of about 0.5, and
				// navDrawable gets 0xFF - 128 = 127.
				float fAlpha = alpha / (float)0xFF;
				// 如果是更改字体颜色，可以在这里，根据透明度alpha来改变字体颜色
				if(DEBUG ) {
					Log.i(TAG, "alpha--->"+fAlpha);
				}
				if(drawable != null && dotcounter_list_rela!= null)
				{
					dotcounter_list_rela.setBackground(drawable);
					navDrawable.setAlpha(0xFF - alpha);
				}
			}
			
		});
		mLoadMore.setOnScrollChangedListener(new LoadMoreListView.OnScrollChangedListener (){
			@Override
			public void onScrollChanged(int l, int t, int oldl, int oldt) {
				View view = mMultipleLoadMoreAdapter.getTabView();
				if (view != null) {
					// The tab group lies at 0 in its row: the row's top is what moves in the list (a row scrolled out is off the list).
					View row = (View) view.getParent();
					// Example: a tab row whose top is at 300 gives top 300. Once the row is
					// scrolled out, top becomes minus its height, so the fade value is forced to 0
					// and the pinned strip shows.
					int top = row.getParent() == mLoadMore ? row.getTop() : -row.getHeight();
					Log.i("ContentFragmentscroll", "top--:"+top);
					
					// The fade height is fixed once, from the first nonzero position of the tab
					// row, so the bar reaches full color where the in-list tabs start.
					if (!mIsSetTopFadingHeight && Math.abs(top) != 0) {
						mIsSetTopFadingHeight = true;
						mLoadMore.setFadingHeight(top);
					}

					if (top < 0) {
						// 一般是滑到listView Item的最底部或上拉
						mLoadMore.setTopAlphaOpen(0);
					} else {
						mLoadMore.setTopAlphaOpen(top);
					}
					// The pinned tab strip stays hidden while the in-list tabs sit below the title
					// bar. For example, with a bar 150 tall, top 300 hides the strip and top 100
					// shows it.
					if (top > dotcounter_list_rela.getHeight()) {
						if (mTabRootView.getVisibility() == View.VISIBLE) {
							mTabRootView.setVisibility(View.GONE);
						}
					}else {
						if (mTabRootView.getVisibility() == View.GONE) {
							mTabRootView.setVisibility(View.VISIBLE);
						}
					}
				}

			}
			
		});
		// Finishes a copy that setListViewRefreshDatas put off during a drag, as soon as the list
		// goes idle or starts flinging.
		mLoadMore.setStateChangedListenr(new LoadMoreListView.OnScrollStateChangedListener(){
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				mIsScrollIdle = false;
				if(scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
					mIsScrollIdle = true;
					if (!mIsRefreshCurrentView) {
						setListViewRefreshDatas();
					}
				}
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
					mIsScrollIdle = true;
					if (!mIsRefreshCurrentView) {
						setListViewRefreshDatas();
					}
				}
			}});
	}

	private void setViewValue() {
		mBackView.setOnClickListener(this);
		mLlAlphaSearchLayout.setOnClickListener(this);
	}
	/**
	 * Fills responseData in place with a generated page: errCode 0, mPageSize rows, and a count of
	 * 50. Its requestCode follows the current mode, so showData would route it like a server
	 * reply; the row names carry "refresh" or "loadMore" and the row index.
	 */
	private void testData(ResponseData responseData) {
		String flag;
		if (mCurrentRefresh) {
			flag = "refresh";
		}else {
			flag = "loadMore";
		}
		responseData.errCode = 0;
		DotCounterLawFirmDetail lawFirmDetail = new DotCounterLawFirmDetail();
		DotCounterLawFirmContractList contractList = new DotCounterLawFirmContractList();
		lawFirmDetail.storeBk = "http://img02.tooopen.com/images/20160327/tooopen_sy_157411913573.jpg";
		lawFirmDetail.storeLogo = "http://img02.tooopen.com/images/20160625/tooopen_sy_166543931576.jpg";
		lawFirmDetail.storeName = "示例律所GoA";
		lawFirmDetail.count = 50;
		contractList.count = 50;
		List<DotCounterPackageDetail> items = new ArrayList<DotCounterPackageDetail>();
		List<ContractDocument> contracts = new ArrayList<ContractDocument>();
		for (int i = 0; i < mPageSize; i++) {
			if (!mIsHome) {
				ContractDocument contractDocument = new ContractDocument();
				contractDocument.applyPrice = 50;
				contractDocument.buy = false;
				contractDocument.cartNum = 50;
				contractDocument.goodsName = "hetong"+flag+i;
				contractDocument.createTime = "2016-07-09 23:49:07";
				contracts.add(contractDocument);
			}else {
				DotCounterPackageDetail packageDetail = new DotCounterPackageDetail();
				packageDetail.commentsNum = 50;
				packageDetail.pkId = 11251313;
				packageDetail.pkDesc = "ddddd";
				packageDetail.pkName = "合同包"+flag+i;
				packageDetail.pkPrice = 50+i;
				items.add(packageDetail);	
			}
		}
		
		if (!mIsHome) {
			contractList.items = contracts;
			responseData.requestCode = 18;
			responseData.obj = contractList;
		}else {
			lawFirmDetail.items = items;
			responseData.requestCode = 17;
			responseData.obj = lawFirmDetail;
		}	
	}
	/**
	 * Turns the store-page reply into the five header rows the adapter draws above the packages,
	 * in this order: store info, tab counts, first section title, one contract row, second section
	 * title.
	 */
	private void decorateFirstList(DotCounterLawFirmDetail obj) {
		
		DotCounterLawFirmExtras lawFirmDetail = new DotCounterLawFirmExtras();
		DotCounterLawFirmExtras contractListTab = new DotCounterLawFirmExtras();
		DotCounterLawFirmExtras packageListTitle = new DotCounterLawFirmExtras();
		DotCounterLawFirmExtras packageListTitle1 = new DotCounterLawFirmExtras();
		DotCounterLawFirmExtras contractDocument = new DotCounterLawFirmExtras();
		lawFirmDetail.addTime = obj.addTime;
		lawFirmDetail.endTime = obj.endTime;
		lawFirmDetail.openTime = obj.openTime;
		lawFirmDetail.storeBk = obj.storeBk;
		lawFirmDetail.headImg = obj.headImg;
		lawFirmDetail.storeDesc = obj.storeDesc;
		lawFirmDetail.storeFirmName = obj.storeFirmName;
		// A storeId of 0 in the reply falls back to the id this fragment was opened with.
		lawFirmDetail.storeId = obj.storeId==0?mLawFirmId:obj.storeId;
		lawFirmDetail.storeLogo = obj.storeLogo;
		lawFirmDetail.storeName = obj.storeName;
		lawFirmDetail.storeState = obj.storeState;
		lawFirmDetail.type = obj.type;
		
		contractListTab.countAll = obj.countAll;
		contractListTab.countNew = obj.countNew;
		// The tab labels carry the totals, for example countAll 12 gives "全部(12)". They are also
		// written straight to the pinned strip.
		contractListTab.countAllStr = "全部(" + obj.countAll + ")";
		contractListTab.countNewStr = "上新(" + obj.countNew + ")";
		mTabTextViewAll.setText(contractListTab.countAllStr);
		mTabTextViewNewest.setText(contractListTab.countNewStr);
		
		packageListTitle.flagName = "人气单品";
		packageListTitle1.flagName = "打包合同";
		
		contractDocument.goodsDate = obj.goodsDate;
		contractDocument.goodsId = obj.goodsId;
		contractDocument.goodsName = obj.goodsName;
		contractDocument.goodsPageNum = obj.goodsPageNum;
		contractDocument.goodsSize = obj.goodsSize;
		contractDocument.goodsTag = obj.goodsTag;
		contractDocument.payNum = obj.payNum;
		contractDocument.price = obj.price;
		contractDocument.fileString = obj.fileString;
		contractDocument.filePath = obj.filePath;
		contractDocument.viewNum = obj.viewNum;
		contractDocument.isfree = obj.isfree;
		contractDocument.createTime = obj.createTime;	
		contractDocument.buy = obj.buy;
		
		// Cleared first so that a refresh replaces the five header rows instead of adding another
		// five.
		mFirstContents.clear();	
		mFirstContents.add(lawFirmDetail);
		mFirstContents.add(contractListTab);
		mFirstContents.add(packageListTitle);
		mFirstContents.add(contractDocument);
		mFirstContents.add(packageListTitle1);
	}

	/**
	 * Pay-dialog callbacks: the check action opens the market home page and posts a
	 * MarketHomePageCutEvent with 1, and continue does nothing.
	 */
	@Override
	protected PayTools.OnPayFinishListener OnPayFinish() {

		return new PayTools.OnPayFinishListener() {
			@Override
			public void onGoCheck() {
				Intent intent = new Intent(getActivity().getApplicationContext(), MarketHomePageActivity.class);
				startActivity(intent);
				EventBus.getDefault().post(new MarketHomePageCutEvent(1));
			}

			@Override
			public void onContinue() {
			}
		};
	}

	/**
	 * Sends the purchase to the WeChat pay activity with these extras and request code 0x33; the
	 * result comes back through onActivityResult, which is not overridden here.
	 */
	protected PayTools.OnWxPayListener OnWxPay() {

		return new PayTools.OnWxPayListener() {
			@Override
			public void onWxPay(Goods goods, String requestCode) {
				//微信支付
				System.out.println("210302，新改律师事务所页三个列表里按钮"+"-微信onWxPay");
				Intent i = new Intent(getActivity(), WXPayEntryActivity.class);
				i.putExtra("payMode", "11");
				i.putExtra("productType", "17");
				i.putExtra("buyChannel", "12");
				i.putExtra("productId", String.valueOf(goods.goodsId));
				i.putExtra("accessToken", MyApplication.getInstance().getAccess_token());
				startActivityForResult(i, 0x33);
	        }
		};
	}

	
	/**
	 * Prepay string from the server, set on the main thread and then read by the payment thread.
	 */
	String zfbSign;
	/**
	 * Alipay path: it builds an order number from the goods type, id and price, asks the server
	 * for a prepay string, and then runs the SDK payment on a worker thread.
	 */
	@Override
	public PayTools.OnZfbPayListener OnZfbPay() {
		
		return new PayTools.OnZfbPayListener() {
			@Override
			public void onZfbPay(Goods goods, final String requestCode) {
				requestCode1 = requestCode;

				String out_trade_no1 = AndroidUtil.createOrderNo(goods.getGoodsType(), null, goods.goodsId + "");
				String sno = goods.price + "";
				// A null result ends the payment without any message. obj[0] is a prefix that
				// picks product_type, and obj[1] is the product id.
				String[] obj = AndroidUtil.parseNoCreate(out_trade_no1, sno);
				if (obj == null) {
					return;
				}
				MyApplication.getInstance().getGroupChoose();
				Map map = new HashMap<String, String>();
				map.put("access_token", MyApplication.getInstance().getAccess_token());
				map.put("product_id", obj[1]);
				// A prefix other than SH, PK or DTV sends the request without product_type.
				if (obj[0].equals("SH")) {
					map.put("product_type","17");
				}
				else if (obj[0].equals("PK")) {
					map.put("product_type","18");
				}
				else if (obj[0].equals("DTV")){
					map.put("product_type","19");
				}

				map.put("pay_mode", "10");
				map.put("buy_channel","12");
				Log.i("合同专柜支付宝", "DotCounterHomeFragment ： https://pay.shop.example/paymanage/pay");
				OkhttpUtils.getInstance().asy(map, "https://pay.shop.example/paymanage/pay", new AbstractUiCallBack<ZfbPayBean>() {
										  @Override
										  public void failure(Exception e) {
											  System.out.println("DotCounterHomeFragment获取支付宝秘钥error1");
											  ToastUtil.showToast(getActivity(), "支付失败");
										  }

										  @Override
										  public void success(ZfbPayBean zfbPayBean) {

											 // A null bean or a null prepay string ends the payment
											 // without any message; a ret other than "0" shows the
											 // failure toast.
											 if (zfbPayBean==null) return;
											 Log.i("PayTools", "返回： "+zfbPayBean.toString());
											 if(zfbPayBean.getRet().equals("0")){
												 //0 请求成功
												 if(zfbPayBean.getPrepayStr()!=null){
													 zfbSign=zfbPayBean.getPrepayStr();
													 // PayTask.payV2 blocks until the user finishes, so
													 // it runs on its own thread and posts the result map
													 // back to mHandler on the main thread.
													 Runnable payRunnable = new Runnable() {
														 @Override
														 public void run() {
															 // 构造PayTask 对象
															 PayTask alipay = new PayTask(getActivity());
															 System.out.println("DotCounterHomeFragment支付宝购买支付宝sign : "+zfbSign+ "  =====");
															 // 调用支付接口，获取支付结果
															 Map<String, String> result = alipay.payV2(zfbSign, true);

															 L.i("DotCounterHomeFragment支付宝msp", result.toString());

															 Message msg = new Message();
															 msg.what = SDK_PAY_FLAG;
															 msg.obj = result;
															 mHandler.sendMessage(msg);
														 }
													 };
													 Thread payThread = new Thread(payRunnable);
													 payThread.start();
												 }

											 } else {
												 ToastUtil.showToast(getActivity(), "支付失败");
											 }
										  }

									  }
				);
			}

		};
	}

	/**
	 * what value that marks an Alipay result message for mHandler.
	 */
	private static final int SDK_PAY_FLAG = 1;
	String requestCode1 = "";
	/**
	 * Created without a Looper argument, so it is tied to the thread that creates the fragment;
	 * this is where the pay result is handled on the UI thread.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case SDK_PAY_FLAG:
					PayResult payResult = new PayResult((Map<String, String>) msg.obj);
					String resultInfo = payResult.getResult();

					String resultStatus = payResult.getResultStatus();
					// 判断resultStatus 为9000则代表支付成功
					L.e(resultInfo + ",DotCounterHomeFragment支付宝resultStatus==" + resultStatus);
					// On success page 1 reloads, so the bought item's state is shown; any other
					// status shows the failure toast.
					if (TextUtils.equals(resultStatus, "9000")) {
						refreshView();
						L.e(resultInfo + ",DotCounterHomeFragment支付成功" + resultStatus);
					} else {
						ToastUtil.showToast(DotCounterHomeFragment.this.getActivity(), "支付失败");
					}
					break;
				default:
					break;
			}
		};
	};

	/**
	 * Builds fresh pay listeners for this purchase and attaches each one to the shared PayTools
	 * dialog for mCurrentDocument. It then clears isVipSetBuy on the goods.
	 */
	protected void goPay1(FragmentActivity context, Goods goods) {
		mPayFinishListener = OnPayFinish();
		mOnZfbPayListener = OnZfbPay();
		mOnWxPayListener = OnWxPay();

		PayTools payTools = PayTools.getInstance(getActivity()).showDTBPayDialog(
				context, mCurrentDocument, true);

		if (mPayFinishListener != null) {
			payTools.setPayFinishListener(mPayFinishListener);
		}
		if (mOnZfbPayListener != null) {
			payTools.setOnZfbPayListener(mOnZfbPayListener);
		}
		if (mOnWxPayListener != null) {
			payTools.setOnWxPayListener(mOnWxPayListener);
		}
		goods.isVipSetBuy = false;
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Click listeners are attached after onCreateView, so the back and search views already
		// exist.
		setViewValue();
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Opens fragment 2 of DotCounterActivity for searching within this store; the bundle
		// passes the store id and the search flag.
		case R.id.ll_market_dot_counter_homepage_search:
			Bundle bundle = new Bundle();
			bundle.putInt("fromWhere", 2);
			bundle.putLong("storeId", mLawFirmId);
			bundle.putBoolean("isSearch", mIsSearch);
			mDotCounterActivity.setCurrentFragment(2, bundle);
			break;
		// Back pops the fragment back stack and does not finish the activity.
		case R.id.market_dotcunter_title_back:
			getActivity().getSupportFragmentManager().popBackStack();
			break;
		default:
			break;
		}
	}
	/**
	 * Needs a DotCounterActivity host and an arguments bundle, since getArguments() is read
	 * without a null check. The shared lists are created here before onCreateView hands them to
	 * the adapter.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mLoadMoreListDatas = new ArrayList<NetBean>();
		mLoadMoreListDatasTemp = new ArrayList<NetBean>();
		mFirstContents = new ArrayList<DotCounterLawFirmExtras>();
		mCDCM = new ShopManager();
		mDotCounterActivity = (DotCounterActivity) getActivity();
		
		Bundle bundle = getArguments();
		mLawFirmId = bundle.getLong("LawFirmId");
		mIsSearch = bundle.getBoolean("isSearch");
		mDotCounterActivity.showLoadingProgressBar();
		// Registered for MarketRefreshfEvent here and unregistered in onDestroy, so the refresh
		// listener matches the fragment's lifetime.
		EventBus.getDefault().register(this);
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mRootView = inflater.inflate(R.layout.fragment_market_dot_counter_home, container, false);
		initTitleToolsBar(inflater);
		mTabView = (LinearLayout) mRootView.findViewById(R.id.rg_market_dot_counter_lawfirm_tab_layout);
		mTabViewHome = (LinearLayout) mRootView.findViewById(R.id.ll_market_dot_counter_lawfirm_tab_home);
		mTabRootView = mRootView.findViewById(R.id.view_tab_view);
		mTabTextViewAll = (TextView) mRootView.findViewById(R.id.tv_market_dot_counter_lawfirm_tab_all);
		mTabTextViewHome = (TextView) mRootView.findViewById(R.id.tv_market_dot_counter_lawfirm_tab_home);
		mTabTextViewNewest = (TextView) mRootView.findViewById(R.id.tv_market_dot_counter_lawfirm_tab_newest);
		mTabViewAll = (LinearLayout) mRootView.findViewById(R.id.ll_market_dot_counter_lawfirm_tab_all);
		mTabViewNewest = (LinearLayout) mRootView.findViewById(R.id.ll_market_dot_counter_lawfirm_tab_newest);
		mPtrFrame = (PtrClassicFrameLayout) mRootView.findViewById(R.id.pf_dot_counter_list_view_frame);
		mLoadMore = (LoadMoreListView) mRootView.findViewById(R.id.load_more_listview);
		// The adapter reads the header rows and the synced copy, never mLoadMoreListDatas
		// directly.
		mMultipleLoadMoreAdapter = new MultipleItemTypeAdapter(getActivity(), mFirstContents, mLoadMoreListDatasTemp);
		mMultipleLoadMoreAdapter.setIsFromSeacrh(mIsSearch);
		setTabOnClickListener();
		// The view starts in home mode, which has five item types.
		mMultipleLoadMoreAdapter.setCurrentItemTypeCount(5);
		mLoadMore.setAdapter(mMultipleLoadMoreAdapter);
		mMultipleLoadMoreAdapter.setOnPriceClickListener(mOnPriceClickListener1);
		setTopTransition();
		setRefresh();
		setLoadMore();
		return mRootView;
	}
	@Override
	public void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}
	/**
	 * Called by EventBus on the main thread for each MarketRefreshfEvent, including the one this
	 * fragment posts after login.
	 */
	public void onEventMainThread(MarketRefreshfEvent event) {
		refreshView();
	}
	@Override
	public void onResume() {
		super.onResume();
	}
	@Override
	public void onStart() {
		// Every start, including a return from the detail or pay screens, reloads page 1.
		refreshView();
		super.onStart();
	}
	/**
	 * Both tabIndex branches do the same thing: they tell the adapter which tab is current and
	 * update the icon on the matching pinned tab view. A currentTabIndex outside 0 to 2 only
	 * updates the adapter.
	 */
	protected void setLinkage(View view, int tabIndex, int currentTabIndex) {
		if (tabIndex == 1) {
			mMultipleLoadMoreAdapter.setCurrentTabIndex(currentTabIndex);
			switch (currentTabIndex) {
			case 0:
				DotCounterTabUtils.setImgDrawable(mTabViewHome, currentTabIndex);
				break;
			case 1:
				DotCounterTabUtils.setImgDrawable(mTabViewAll, currentTabIndex);
				break;
			case 2:
				DotCounterTabUtils.setImgDrawable(mTabViewNewest, currentTabIndex);
				break;
			default:
				break;
			}
		}else {
			mMultipleLoadMoreAdapter.setCurrentTabIndex(currentTabIndex);
			switch (currentTabIndex) {
			case 0:
				DotCounterTabUtils.setImgDrawable(mTabViewHome, currentTabIndex);
				break;
			case 1:
				DotCounterTabUtils.setImgDrawable(mTabViewAll, currentTabIndex);
				break;
			case 2:
				DotCounterTabUtils.setImgDrawable(mTabViewNewest, currentTabIndex);
				break;
			default:
				break;
			}
		}
		
	}
	@Override
	public void showData(ResponseData responseData) {
			mDotCounterActivity.cancelProgressBarDialog();
			if (DEBUG) {
				Log.i(TAG, "To");
			}
			// Ends the spinner that belongs to the request that was sent.
			if (mCurrentRefresh) {
				mPtrFrame.refreshComplete();
			}else {
				mLoadMore.onLoadMoreComplete();
			}
			switch (responseData.errCode) {
			// Error codes -1 and -2 are only logged. The sync below still runs, so after a refresh
			// the list shows as empty.
			case -1:
			case -2:
				Log.e(TAG, "responseData.errCode"+responseData.errCode);
				break;
			default:
				if (mPtrFrame.getVisibility() == View.GONE) {
					mPtrFrame.setVisibility(View.VISIBLE);
				}
				mDotCounterActivity.cancelProgressBarDialog();
				
				switch (responseData.requestCode) {
				case REQUEST_DOT_COUNTER_HOME_DETAIL:
					DotCounterLawFirmDetail homeDetail = (DotCounterLawFirmDetail)responseData.obj;
					List<DotCounterPackageDetail> items = homeDetail.items;
					// The header rows are rebuilt from every home reply, even when it carries no
					// items.
					decorateFirstList(homeDetail);
					if (items != null) {
						mLoadMoreListDatas.addAll(items);
						// Paging example with count 50 and 20 rows per page: 20 rows moves to page
						// 2, 40 rows moves to page 3, and 50 rows reaches the count, so load-more
						// is switched off.
						if (mLoadMoreListDatas.size() >= homeDetail.count) {
							mLoadMore.setNoMoreToLoad();
						}else {
							mPageNumber ++;
						}								
					}
					break;
				case REQUEST_DOT_COUNTER_CONTRACT_ALL_DETAIL:
					Log.i(TAG,"loadMoreList1111111111111");
					DotCounterLawFirmContractList firmContracts = (DotCounterLawFirmContractList)responseData.obj;
					List<ContractDocument>  itemsContract= firmContracts.items;
					if (itemsContract != null) {
						mLoadMoreListDatas.addAll(itemsContract);
						if (mLoadMoreListDatas.size() >= firmContracts.count) {
							mCurrentCount = firmContracts.count;
							mLoadMore.setNoMoreToLoad();
						}else {
							mPageNumber ++;
						}								
					}
					break;
				default:
					break;
				}
			}	
			// Runs after every reply, success or error, so the adapter catches up with the new
			// rows unless a drag is in progress.
			setListViewRefreshDatas();	
	}
}
