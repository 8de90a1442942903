/*
 * Shows a paged, pull-to-refresh list of withdrawal records, filtered by a transaction type that
 * two tabs switch between. Pages are requested through ShopRequest.getApply, and each result comes
 * back in showData. A refresh (pull, tab switch, lazy load or refreshForResult) goes back to page
 * 1 and clears the list, while load-more asks for the current mPageNumber. mCurrentRefresh is set
 * before each request so showData knows which indicator to stop and whether to clear before
 * appending. Tapping a row opens a detail activity for result through the host activity.
 */
package com.dj.zfwx.client.activity.market.fragment.property;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.market.AccountingWCashDtailActivity;
import com.dj.zfwx.client.activity.market.MarketAccountingActivity;
import com.dj.zfwx.client.activity.market.adapter.MarketAccountingWithdrawCashAdapter;
import com.dj.zfwx.client.activity.market.bean.property.AccountingManagerDetail;
import com.dj.zfwx.client.activity.market.bean.property.AccountingWithdrawDetail;
import com.dj.zfwx.client.bean.ResponseData;
import com.dj.zfwx.client.util.MyApplication;

import app.api.ShopRequest;
import app.callback.DataCallback;

import in.srain.cube.views.ptr.LoadMoreListView;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

public class AccountingWithdrawCashFragment extends PropertyFragment implements View.OnClickListener,DataCallback,AdapterView.OnItemClickListener{
	
	private final String TAG = "AccountingWithdrawCa";
	private boolean DEBUG = false;
	private final int NET_REQUEST_CODE = 1;

	private AccountingWithdrawView aWView;
	private boolean mCurrentRefresh;
	private final int INIT_PAGE_NUMBER = 1;
	/**
	 * Next page to request: refreshList resets it to 1, and showData increments it only while
	 * fewer than the reported count have been loaded.
	 */
	private int mPageNumber = INIT_PAGE_NUMBER;
	private int mPageSize = 20;
	/**
	 * 1 when the has-invoice tab is selected and 0 for the no-invoice tab, as set in onClick; the
	 * default of 1 matches the has-invoice tab.
	 */
	private int mTransType = 1;

	private ShopRequest cMPropertyM;
	private List<AccountingManagerDetail> mListDatas;
	private MarketAccountingActivity mMarketAccountingActivity;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mMarketAccountingActivity = (MarketAccountingActivity) getActivity();
		initData();
	}
	
	private void initData(){
		// Created in onCreate, before onCreateView builds the adapter over this same instance, so
		// the list must be cleared and filled in place rather than replaced.
		mListDatas = new ArrayList<AccountingManagerDetail>();
		cMPropertyM = new ShopRequest();
	};
	
	private void setCheckedText(TextView selectText) {
		selectText.setTextColor(0xFF2081F8);
		selectText.setBackgroundResource(R.drawable.shape_property_rectangle_blue_wireframe_bg);
	}

	private void setUnCheckedText(TextView unselectText) {
		unselectText.setTextColor(0xFF777E8C);
		unselectText.setBackgroundResource(R.drawable.shape_property_rectangle_gray_wireframe_bg);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		aWView = new AccountingWithdrawView(inflater);
		aWView.mLoadMoreListView.setAdapter(aWView.mListViewAdapter);
		aWView.mLoadMoreListView.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {

			@Override
			public void onLoadMore() {
				// Must be set before the request, because showData reads it when the response
				// arrives.
				mCurrentRefresh = false;
				loadMoreList();
			}
		});
		
		aWView.mPtrFrame.setPtrHandler(new PtrHandler() {
			@Override
			public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {

				return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
			}

			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {

				mCurrentRefresh = true;
				refreshList();
			}

		});

		aWView.mTvHasInvoice.setOnClickListener(this);
		aWView.mTvNoInvoice.setOnClickListener(this);
		aWView.mLoadMoreListView.setOnItemClickListener(this);
		
		return aWView.mRootView;
	}
	

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_market_contract_divide_withdraw_cash_info_tab_has_invoice:
			// Switching tabs sets the filter, restyles both tabs and restarts from page 1.
			mTransType = 1;
			setCheckedText(aWView.mTvHasInvoice);
			setUnCheckedText(aWView.mTvNoInvoice);

			mCurrentRefresh = true;
			refreshList();
			break;

		case R.id.tv_market_contract_divide_withdraw_cash_info_tab_no_invoice:
			mTransType = 0;
			setCheckedText(aWView.mTvNoInvoice);
			setUnCheckedText(aWView.mTvHasInvoice);
			
			mCurrentRefresh = true;
			refreshList();
			break;
		}
	}
	
	@Override
	protected void lazyLoad() {
		if (mListDatas != null || mListDatas.size() == 0) {
			refreshList();
		}
	}
	
	/**
	 * Does not reset paging; it relies on showData having already advanced mPageNumber after the
	 * previous page.
	 */
	protected void loadMoreList() {
		cMPropertyM.getApply(mPageNumber, mPageSize,
				MyApplication.getInstance().getAccess_token(), mTransType, this, AccountingWithdrawDetail.class,
				NET_REQUEST_CODE);
	}

	protected void refreshList() {
		if (aWView != null) {
			// Re-enables load-more in case an earlier list end called setNoMoreToLoad.
			if (aWView.mLoadMoreListView.getIsSetNoLoad()) {
				aWView.mLoadMoreListView.setOkToLoad();
			}
		}
		// aWView is null until onCreateView runs, so view updates are skipped then while the
		// request still goes out.
		mPageNumber = 1;
		mListDatas.clear();
		if (aWView != null) {
			aWView.mListViewAdapter.notifyDataSetChanged();
		}
		cMPropertyM.getApply(mPageNumber, mPageSize,
				MyApplication.getInstance().getAccess_token(), mTransType, this, AccountingWithdrawDetail.class,
				NET_REQUEST_CODE);
	}
	
	@Override
	public void showData(ResponseData responseData) {
		// When checkLogin rejects the response, nothing else runs, including stopping the refresh
		// or load-more indicator.
		if (!checkLogin(responseData)) {
			return;
		}
		if (mCurrentRefresh) {
			aWView.mPtrFrame.refreshComplete();
		} else {
			aWView.mLoadMoreListView.onLoadMoreComplete();
		}
		
		if (responseData != null && responseData.jsonString != null) {
			AccountingWithdrawDetail obj = (AccountingWithdrawDetail) responseData.obj;
			if (obj != null) {
				// An empty page hides the whole refresh frame, whether it came from a refresh or a
				// load-more.
				if (obj.items == null || obj.items.size() == 0 || mListDatas == null) {
					aWView.mPtrFrame.setVisibility(View.GONE);
				}
				else {
					aWView.mPtrFrame.setVisibility(View.VISIBLE);
					if (mCurrentRefresh) {
						mListDatas.clear();
					}
					mListDatas.addAll(obj.items);
					// Example with count 45 and page size 20: page 1 gives 20 < 45, so page 2
					// follows; that gives 40, so page 3 follows; that gives 45 >= 45, so load-more
					// stops.
					if (mListDatas.size() >= obj.count) {
						aWView.mLoadMoreListView.setNoMoreToLoad();
					} else {
						mPageNumber++;
					}
				}
			}
			aWView.mListViewAdapter.notifyDataSetChanged();
			if (DEBUG) {
				Log.i(TAG, "-->showData<--" + "responseData.jsonString" + responseData.jsonString);
			}
		}
	}
	
	/**
	 * Holds the inflated views and the adapter; being a non-static inner class, it can pass
	 * getActivity() and the fragment's mListDatas to the adapter.
	 */
	public class AccountingWithdrawView{
		
		private View mRootView;
		public TextView mTvHasInvoice;
		public TextView mTvNoInvoice;
		private PtrClassicFrameLayout mPtrFrame;
		private MarketAccountingWithdrawCashAdapter mListViewAdapter;
		private LoadMoreListView mLoadMoreListView;
		
		public AccountingWithdrawView(LayoutInflater inflater){
			mRootView = inflater.inflate(R.layout.fragment_market_accounting_withdraw_cash_info,null,false);
			mTvHasInvoice = (TextView) mRootView.findViewById(R.id.tv_market_contract_divide_withdraw_cash_info_tab_has_invoice);
			mTvNoInvoice = (TextView) mRootView.findViewById(R.id.tv_market_contract_divide_withdraw_cash_info_tab_no_invoice);
			mPtrFrame = (PtrClassicFrameLayout) mRootView.findViewById(R.id.refresh_view);
			mLoadMoreListView = (LoadMoreListView) mRootView.findViewById(R.id.lv_loadmore_listview);
			mListViewAdapter = new MarketAccountingWithdrawCashAdapter(getActivity(), mListDatas);
			
		}
	}
	

	@SuppressWarnings("deprecation")
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		AccountingManagerDetail propertyMarkertInfo = ((AccountingManagerDetail) parent.getAdapter().getItem(position));
		
		// A record with applyId 0 is opened with requestType 2, any other with requestType 1.
		int isRequestType = propertyMarkertInfo.applyId == 0 ?2 : 1;
		Bundle bundle = new Bundle();
		bundle.putInt("requestType", isRequestType);
		bundle.putLong("applyId", propertyMarkertInfo.applyId);
		bundle.putString("applyNo", propertyMarkertInfo.applyNo + "");
		
		Intent intent = new Intent(getActivity(), AccountingWCashDtailActivity.class);
		intent.putExtras(bundle);
		// Started through the host activity with request code 2, so the result is delivered to the
		// activity rather than to this fragment.
		mMarketAccountingActivity.startActivityForResult(intent, 2);
	}
	public void refreshForResult(){
		// Refreshes only when the host reports page 2 as the current page.
		if(mMarketAccountingActivity.getCurrentPage() != 2){
			return ;
		}
		mCurrentRefresh = true;
		refreshList();
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return true;
	}
	
	
	
}
