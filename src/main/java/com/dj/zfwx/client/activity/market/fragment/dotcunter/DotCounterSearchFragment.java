/*
 * Provides the search screen inside DotCounterActivity, which runs in one of three modes chosen by
 * the "fromWhere" argument: searching counters, searching goods inside one counter, or searching
 * inside a package. onCreate reads the arguments. onCreateView then builds the search bar and the
 * pull-to-refresh list, and setViewValue creates the lists and adapter for the active mode.
 * Pressing the keyboard search key in the first two modes triggers a pull-to-refresh, which clears
 * the lists and requests page 1; scrolling to the bottom requests the next page. showData appends
 * each response and either advances mPageNumber or stops paging. The mCurrentRefresh flag tells
 * showData which of the two spinners to stop.
 */
package com.dj.zfwx.client.activity.market.fragment.dotcunter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.market.ContractDtailActivity;
import com.dj.zfwx.client.activity.market.DotCounterActivity;
import com.dj.zfwx.client.activity.market.adapter.CounterSearchAdapter;
import com.dj.zfwx.client.activity.market.adapter.DotCounterLawFirmListSearchAdapter;
import com.dj.zfwx.client.activity.market.adapter.MHPDocumentAdapter;
import com.dj.zfwx.client.activity.market.bean.ContractDocument;
import com.dj.zfwx.client.activity.market.bean.DocumentListNetBean;
import com.dj.zfwx.client.activity.market.bean.dotcounter.DotCounterLawFirm;
import com.dj.zfwx.client.activity.market.bean.dotcounter.DotCounterLawFirmList;
import com.dj.zfwx.client.activity.market.bean.dotcounter.DotCounterLawFirmSearchList;
import com.dj.zfwx.client.activity.market.bean.dotcounter.DotCounterPackageDetail;
import com.dj.zfwx.client.activity.market.event.MarketHomePageCutEvent;
import com.dj.zfwx.client.activity.market.event.PackageContractSearchEvent;
import com.dj.zfwx.client.activity.market.event.PayEvent;
import com.dj.zfwx.client.activity.market.fragment.LazyFragment;
import com.dj.zfwx.client.activity.market.utils.function.PayTools;
import com.dj.zfwx.client.bean.ResponseData;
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
import java.util.List;

/**
 * The fragment itself acts as click, network-callback, list-item and touch listener, so it is
 * passed as `this` to each of those APIs.
 */
public class DotCounterSearchFragment extends LazyFragment implements View.OnClickListener, DataCallback, AdapterView.OnItemClickListener, View.OnTouchListener {
	private final String TAG = "DotCounterSearchFragment";
	/**
	 * Gates only the trace log at the top of showData.
	 */
	private boolean DEBUG = true;

	private View mRootView;
	private RelativeLayout mTopToolsView;
	private PtrClassicFrameLayout mPtrFrame;
	/**
	 * Set true by onRefreshBegin and false by onLoadMore; showData reads it to stop the matching
	 * spinner and, in mode 2, to decide whether package results are added.
	 */
	private boolean mCurrentRefresh = false;
	private LoadMoreListView mLoadMoreListView;

	private RelativeLayout mRlSearchViewLayout;
	private ImageView mBackView;
	private EditText mETSearchInput;
	private TextView mTXSearchCancel;
	private ImageView mInputContentCancelImg;

	/**
	 * Holds one of the SEARCH_ constants from the arguments; a missing key reads as 0, which
	 * matches no case, so every mode switch does nothing.
	 */
	private int mFromWhere;
	private InputMethodManager mInputMM;
	private RelativeLayout mListViewHeadView, mHeadViewController;

	private DotCounterActivity mDotCounterActivity;

	private TextView mTvTitleView;

	/**
	 * Store id sent with the in-counter goods search (mode 2).
	 */
	private long mCurrentStoreId;

	private final int INIT_PAGE_NUMBER = 1;
	/**
	 * Next page to request. Refresh resets it to 1, and showData advances it only while fewer
	 * items are held than the server total. For example, with count 45 and page size 20: after
	 * page 1, 20 < 45 gives page 2; after page 2, 40 < 45 gives page 3; after page 3, 45 >= 45
	 * calls setNoMoreToLoad.
	 */
	private int mPageNumber = INIT_PAGE_NUMBER;
	private int mPageSize = 20;

	private ShopManager dotCounterRequest;

	/**
	 * Created only in setFromDotCounterList, so it and its adapter are null outside mode 1.
	 */
	private List<DotCounterLawFirm> mLawFirmListDatas;
	private DotCounterLawFirmListSearchAdapter mLawFirmListAdapter;

	/**
	 * Mode 2 backs one adapter with two lists: packages and goods.
	 */
	private List<DotCounterPackageDetail> mDotCounterPackageList;
	private List<ContractDocument> mPackgeDetailtDatas;
	private List<ContractDocument> mDotCounterContractList;
	private CounterSearchAdapter mCounterSearchAdapter;
	private MHPDocumentAdapter mPackgeDetailistAdapter;

	private int mHeadViewHeight;

	/**
	 * Values of mFromWhere; modes 1 and 2 also reuse 1 and 2 as request codes that showData
	 * switches on.
	 */
	public static final int SEARCH_DOT_COUNTER_LIST = 1;
	public static final int SEARCH_DOT_COUNTER_LAWFIRM_DETAIL = 2;
	public static final int SEARCH_DOT_COUNTER_PAKAGE_DETAIL = 3;
	/**
	 * Passed on as "moreSearch" when a package is opened from mode 2 results.
	 */
	private boolean mIsSearch;

	/****************************************************************************
	 * Android lifecycle
	 ****************************************************************************/

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registration lets onEventMainThread receive PayEvent; onDestroy unregisters.
		EventBus.getDefault().register(this);
		System.out.println("TAG : " + TAG);
		// Must run before onCreateView, because setViewValue and the mode switches rely on
		// mFromWhere.
		init();

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mRootView = inflater.inflate(R.layout.fragment_market_dot_counter_search, container, false);
		// initTitleToolsBar and initView must both run before setViewValue, which sets the hint on
		// mETSearchInput and the adapter on mLoadMoreListView.
		initTitleToolsBar(inflater);
		initView();
		setViewValue();
		// onTouch returns true, so every touch reaching the root is consumed.
		mRootView.setOnTouchListener(this);
		return mRootView;
	}

	@Override
	protected void lazyLoad() {
	}

	@Override
	public void onDestroy() {
		EventBus.getDefault().unregister(this);
		// mInputMM is assigned in initTitleToolsBar, so this relies on onCreateView having run.
		mInputMM.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);
		super.onDestroy();
	}

	/****************************************************************************
	 * My Method
	 ****************************************************************************/

	/************************************
	 * 初始化 *
	 ************************************/

	private void init() {
		// The cast requires the host to be DotCounterActivity; any other host throws
		// ClassCastException.
		mDotCounterActivity = (DotCounterActivity) getActivity();
		dotCounterRequest = new ShopManager();
		Bundle bundle = getArguments();
		// getArguments() must be non-null. Missing keys yield 0, 0L and false.
		mFromWhere = bundle.getInt("fromWhere");
		mCurrentStoreId = bundle.getLong("storeId");
		mIsSearch = bundle.getBoolean("isSearch", false);
	}

	private void initTitleToolsBar(LayoutInflater inflater) {
		RelativeLayout dotcounterListHead = (RelativeLayout) mRootView.findViewById(R.id.dotcounter_list_rela);
		mTopToolsView = (RelativeLayout) mRootView.findViewById(R.id.market_search_top_bar);
		RelativeLayout td = (RelativeLayout) mRootView.findViewById(R.id.rl_tools_top_market_counter_search);
		mInputContentCancelImg = (ImageView) mRootView.findViewById(R.id.market_search_mic);
		td.setBackgroundColor(getActivity().getResources().getColor(R.color.color_title_blue));
		dotcounterListHead.setBackgroundColor(getResources().getColor(R.color.color_title_blue));

		mTvTitleView = (TextView) mRootView.findViewById(R.id.tv_market_title_view);
		mBackView = (ImageView) mRootView.findViewById(R.id.market_dotcunter_title_back);
		mRlSearchViewLayout = (RelativeLayout) mRootView.findViewById(R.id.market_search_rl);
		mETSearchInput = (EditText) mRootView.findViewById(R.id.market_search_content_in);
		mTXSearchCancel = (TextView) mRootView.findViewById(R.id.market_dotcunter_title_cacel);

		// With the back arrow hidden, the cancel text is the visible way to leave.
		mBackView.setVisibility(View.GONE);
		mETSearchInput.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// The clear icon (market_search_mic) shows only while the field has text; tapping
				// it empties the field in onClick.
				if (TextUtils.isEmpty(s)) {
					mInputContentCancelImg.setVisibility(View.GONE);
				} else {
					if (mInputContentCancelImg.getVisibility() == View.GONE) {
						mInputContentCancelImg.setVisibility(View.VISIBLE);
					}
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		mETSearchInput.setOnEditorActionListener(mEditorActionListener);

		mTXSearchCancel.setOnClickListener(this);
		mBackView.setOnClickListener(this);
		mInputContentCancelImg.setOnClickListener(this);
		// Focus is requested now and again 100 ms later, after the current messages on the main
		// looper have run.
		new Handler().postDelayed(new Runnable() {
			public void run() {
				mETSearchInput.setFocusable(true);
				mETSearchInput.setFocusableInTouchMode(true);
				mETSearchInput.requestFocus();
			}
		}, 100);
		mETSearchInput.requestFocus();
		mInputMM = (InputMethodManager) mETSearchInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		// toggleSoftInput flips the keyboard state; if the keyboard is hidden when the screen
		// opens, this shows it.
		mInputMM.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	}

	private void initView() {
		mPtrFrame = (PtrClassicFrameLayout) mRootView.findViewById(R.id.refresh_view);
		mLoadMoreListView = (LoadMoreListView) mRootView.findViewById(R.id.lv_market_homepage_bottom_list);
		mLoadMoreListView.setOnItemClickListener(this);

		mLoadMoreListView.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {

			@Override
			public void onLoadMore() {
				// Marks the pending request as a load-more, so showData stops the list footer
				// instead of the pull header.
				mCurrentRefresh = false;
				searchLoadMore();
			}
		});

		mPtrFrame.setPtrHandler(new PtrHandler() {
			@Override
			public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
				// Allows a pull only when the list is scrolled to its top.
				return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
			}

			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				mCurrentRefresh = true;
				searchRefresh();
				// A refresh restarts from page 1, so a load-more disabled by an earlier end of
				// data is re-enabled.
				if (mLoadMoreListView.getIsSetNoLoad()) {
					mLoadMoreListView.setOkToLoad();
				}
			}
		});
	}

	/************************************
	 * 加载更多和刷新 *
	 ************************************/
	private void searchLoadMore() {
		// Dispatches by mode; an unmatched mFromWhere does nothing.
		switch (mFromWhere) {
		case SEARCH_DOT_COUNTER_LIST:
			counterListLoadMore();
			break;

		case SEARCH_DOT_COUNTER_LAWFIRM_DETAIL:
			counterDetailLoadMore();
			break;

		case SEARCH_DOT_COUNTER_PAKAGE_DETAIL:
			packageDetailLoadMore();
			break;
		}
	}

	private void searchRefresh() {
		switch (mFromWhere) {
		case SEARCH_DOT_COUNTER_LIST:
			counterListRefresh();
			break;

		case SEARCH_DOT_COUNTER_LAWFIRM_DETAIL:
			counterDetailRefresh();
			break;

		case SEARCH_DOT_COUNTER_PAKAGE_DETAIL:
			packageDetailRefresh();
			break;
		}
	}

	private void counterListLoadMore() {
		String searchContent = mETSearchInput.getText().toString();
		// Uses the current mPageNumber without resetting it, so the response is appended. Request
		// code 1 routes it to case 1 of showData.
		dotCounterRequest.searchStores(MyApplication.getInstance().getAccess_token(), mPageNumber, mPageSize, searchContent, this, DotCounterLawFirmList.class, 1);
	}

	private void counterDetailLoadMore() {
		String searchContent = mETSearchInput.getText().toString();
		// Request code 2 routes the response to case 2, and the search is scoped to
		// mCurrentStoreId.
		dotCounterRequest.searchPkAndGoods(MyApplication.getInstance().getAccess_token(), mPageNumber, mPageSize, mCurrentStoreId, searchContent, this, DotCounterLawFirmSearchList.class, 2);
	}

	private void packageDetailLoadMore() {
	}

	private void counterListRefresh() {
		String searchContent = mETSearchInput.getText().toString();
		// Old results are cleared and redrawn before the request, so they vanish at once; the page
		// is then reset to 1.
		mLawFirmListDatas.clear();
		mLawFirmListAdapter.notifyDataSetChanged();
		mPageNumber = INIT_PAGE_NUMBER;
		dotCounterRequest.searchStores(MyApplication.getInstance().getAccess_token(), mPageNumber, mPageSize, searchContent, this, DotCounterLawFirmList.class, 1);
	}

	private void counterDetailRefresh() {
		String searchContent = mETSearchInput.getText().toString();
		// Both mode 2 lists are emptied; the adapter is only notified when the response arrives in
		// showData.
		mDotCounterContractList.clear();
		mDotCounterPackageList.clear();
		mPageNumber = INIT_PAGE_NUMBER;
		dotCounterRequest.searchPkAndGoods(MyApplication.getInstance().getAccess_token(), mPageNumber, mPageSize, mCurrentStoreId, searchContent, this, DotCounterLawFirmSearchList.class, 2);
	}

	private void packageDetailRefresh() {
	}

	/************************************
	 * DATA设置 *
	 ************************************/
	private void setViewValue() {
		switch (mFromWhere) {
		case SEARCH_DOT_COUNTER_LIST:
			setFromDotCounterList();
			break;

		case SEARCH_DOT_COUNTER_LAWFIRM_DETAIL:
			setFromDotCounterLawFirmDetail();
			break;

		case SEARCH_DOT_COUNTER_PAKAGE_DETAIL:
			setFromDotCounterPakageDetail();
			break;
		}
	}

	private void setFromDotCounterList() {
		mETSearchInput.setHint("搜索专柜");

		mRlSearchViewLayout.setVisibility(View.VISIBLE);
		mETSearchInput.setVisibility(View.VISIBLE);
		mTXSearchCancel.setVisibility(View.VISIBLE);

		// The adapter keeps a reference to this list, so addAll plus notifyDataSetChanged in
		// showData updates the display.
		mLawFirmListDatas = new ArrayList<DotCounterLawFirm>();
		mLawFirmListAdapter = null;
		mLawFirmListAdapter = new DotCounterLawFirmListSearchAdapter(getActivity(), mLawFirmListDatas, 1);
		mLoadMoreListView.setAdapter(mLawFirmListAdapter);
	}

	private void setFromDotCounterLawFirmDetail() {
		mETSearchInput.setHint("搜索专柜内商品");

		mRlSearchViewLayout.setVisibility(View.VISIBLE);
		mETSearchInput.setVisibility(View.VISIBLE);
		mTXSearchCancel.setVisibility(View.VISIBLE);

		mDotCounterPackageList = new ArrayList<DotCounterPackageDetail>();
		mDotCounterContractList = new ArrayList<ContractDocument>();
		mCounterSearchAdapter = new CounterSearchAdapter(getActivity(), mDotCounterPackageList, mDotCounterContractList);
		// Price taps on list rows go to mOnPriceClickListener.
		mCounterSearchAdapter.setOnPriceClickListener(mOnPriceClickListener);

		// The header is added before setAdapter because older ListView versions reject
		// addHeaderView after an adapter is set. It stays hidden until a response contains
		// packages.
		mListViewHeadView = (RelativeLayout) LayoutInflater.from(getActivity()).inflate(R.layout.item_multiple_view_thirdly, null, false);
		TextView title = (TextView) mListViewHeadView.findViewById(R.id.tv_item_detail_tile_type_top_conter);
		mHeadViewController = (RelativeLayout) mListViewHeadView.findViewById(R.id.rl_view_controller_layout);
		mListViewHeadView.findViewById(R.id.view_top_slip_line).setVisibility(View.GONE);
		title.setText("打包合同");
		mLoadMoreListView.addHeaderView(mListViewHeadView);
		setHeadViewShow(false);
		mLoadMoreListView.setAdapter(mCounterSearchAdapter);
	}

	private void setFromDotCounterPakageDetail() {
		mETSearchInput.setHint("搜索套装内商品");

		mRlSearchViewLayout.setVisibility(View.VISIBLE);
		mETSearchInput.setVisibility(View.VISIBLE);
		mTXSearchCancel.setVisibility(View.VISIBLE);

		mPackgeDetailtDatas = new ArrayList<ContractDocument>();
		mPackgeDetailistAdapter = new MHPDocumentAdapter(getActivity(), mPackgeDetailtDatas);
		mLoadMoreListView.setAdapter(mPackgeDetailistAdapter);

	}

	/**
	 * Toggles only the inner controller; the header row itself stays in the list.
	 */
	private void setHeadViewShow(boolean isShow) {
		if (isShow) {
			mHeadViewController.setVisibility(View.VISIBLE);
		} else {
			mHeadViewController.setVisibility(View.GONE);
		}
	}

	@Override
	protected PayTools.OnPayFinishListener OnPayFinish() {
		// onGoCheck posts MarketHomePageCutEvent(1) and closes the host activity; onContinue keeps
		// the user here.
		return new PayTools.OnPayFinishListener() {

			@Override
			public void onGoCheck() {
				EventBus.getDefault().post(new MarketHomePageCutEvent(1));
				getActivity().finish();
			}

			@Override
			public void onContinue() {
			}
		};
	}

	/****************************************************************************
	 * View.OnClickListener
	 ****************************************************************************/

	@Override
	public void onClick(View v) {
		// Back and cancel both pop this fragment off the back stack; the clear icon empties the
		// field.
		switch (v.getId()) {
		case R.id.market_dotcunter_title_back:
			getActivity().getSupportFragmentManager().popBackStack();
			break;

		case R.id.market_dotcunter_title_cacel:
			getActivity().getSupportFragmentManager().popBackStack();
			break;

		case R.id.market_search_mic:
			mETSearchInput.setText("");
			mInputContentCancelImg.setVisibility(View.GONE);
			break;
		}
	}

	/****************************************************************************
	 * DataCallback
	 ****************************************************************************/

	@Override
	public void showData(ResponseData responseData) {
		if (DEBUG) {
			Log.i(TAG, "To");
		}
		// Runs before the error check, so the spinner also stops when the request fails.
		if (mCurrentRefresh) {
			mPtrFrame.refreshComplete();
		} else {
			mLoadMoreListView.onLoadMoreComplete();
		}

		// errCode -1 and -2 count as failure: they are only logged and the lists stay unchanged.
		if (responseData.errCode != -1 && responseData.errCode != -2) {
			switch (responseData.requestCode) {

			case 1:
				// Re-shows the list container if it was hidden.
				if (null != mPtrFrame && mPtrFrame.getVisibility() == View.GONE) {
					mPtrFrame.setVisibility(View.VISIBLE);
				}

				DotCounterLawFirmList lawFirmList = (DotCounterLawFirmList) responseData.obj;
				List<DotCounterLawFirm> lawfirms = lawFirmList.items;
				if (lawfirms != null) {
					mLawFirmListDatas.addAll(lawfirms);
					mLawFirmListAdapter.notifyDataSetChanged();
					// Paging stops once the held count reaches the server's total count.
					if (mLawFirmListDatas.size() >= lawFirmList.count) {
						mLoadMoreListView.setNoMoreToLoad();
					} else {
						mPageNumber++;
					}
				}
				break;

			case 2:
				if (null != mPtrFrame && mPtrFrame.getVisibility() == View.GONE) {
					mPtrFrame.setVisibility(View.VISIBLE);
				}

				DotCounterLawFirmSearchList searList = (DotCounterLawFirmSearchList) responseData.obj;
				List<DotCounterPackageDetail> packgs = searList.pkItems;
				List<ContractDocument> contracts = searList.goodsItems;

				// A non-null package list shows the header. Packages are added only on a refresh
				// response, so later load-more pages do not append them again.
				if (packgs != null) {
					setHeadViewShow(true);
					if (mCurrentRefresh) {
						mDotCounterPackageList.addAll(packgs);
					}
				} else {
					setHeadViewShow(false);
				}

				if (contracts != null) {
					mDotCounterContractList.addAll(contracts);
					// Mode 2 paging compares only goods against goodsCount; packages are not
					// counted.
					if (mDotCounterContractList.size() >= searList.goodsCount) {
						mLoadMoreListView.setNoMoreToLoad();
					} else {
						mPageNumber++;
					}
				}
				// Notified once, after both lists have been updated.
				mCounterSearchAdapter.notifyDataSetChanged();
				break;

			case 3:

				if (null != mPtrFrame && mPtrFrame.getVisibility() == View.GONE) {
					mPtrFrame.setVisibility(View.VISIBLE);
				}

				// Mode 3 responses carry a DocumentListNetBean, which is paged like mode 1.
				DocumentListNetBean packgeDetailSearch = (DocumentListNetBean) responseData.obj;
				List<ContractDocument> documents = packgeDetailSearch.items;
				if (documents != null) {
					mPackgeDetailtDatas.addAll(documents);
					mPackgeDetailistAdapter.notifyDataSetChanged();
					if (mPackgeDetailtDatas.size() >= packgeDetailSearch.count) {
						mLoadMoreListView.setNoMoreToLoad();
					} else {
						mPageNumber++;
					}
				}
				break;
			}
		} else {
			Log.e(TAG, "responseData.errCode" + responseData.errCode);
		}
	}

	/****************************************************************************
	 * EventBus
	 ****************************************************************************/

	@SuppressWarnings("static-access")
	public void onEventMainThread(PayEvent event) {
		// Only PayEvent with request code 51 is handled. It reloads the list, and on RESULT_OK
		// (read through the activity instance, hence the suppression) shows the finish dialog.
		if (event.getRequest() == 51) {
			mPtrFrame.autoRefresh();
			int code = event.getState();
			if (code == mDotCounterActivity.RESULT_OK) {
				Log.i("payover", "succeed!");
				showFinishDialog();
			}
		}
	}

	/****************************************************************************
	 * View.OnTouchListener
	 ****************************************************************************/

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Compares the view id with the layout resource id; whatever the match, true is returned
		// and the touch is consumed.
		switch (v.getId()) {
		case R.layout.fragment_market_dot_counter_search:
			getActivity().getSupportFragmentManager().popBackStack();
			break;
		}
		return true;
	}

	/****************************************************************************
	 * AdapterView.OnItemClickListener
	 ****************************************************************************/
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		Object objOnCilck = null;
		switch (mFromWhere) {
		case SEARCH_DOT_COUNTER_LIST:
			// parent.getAdapter() returns the adapter the ListView wraps, so position maps
			// directly; the instanceof test skips anything that is not a law firm.
			objOnCilck = parent.getAdapter().getItem(position);

			DotCounterLawFirm lawFirm = null;
			if (objOnCilck instanceof DotCounterLawFirm) {
				lawFirm = (DotCounterLawFirm) objOnCilck;
			}

			if (lawFirm != null) {
				Bundle bundle = new Bundle();
				bundle.putLong("LawFirmId", lawFirm.storeId);
				bundle.putBoolean("isSearch", true);
				// Opens host fragment 1 with the chosen store id under "LawFirmId", marked as
				// reached from search.
				mDotCounterActivity.setCurrentFragment(1, bundle);
			}
			break;

		case SEARCH_DOT_COUNTER_LAWFIRM_DETAIL:
			// In mode 2 the ListView wraps the adapter to include the header row. Tapping the
			// header yields a null item, which neither branch accepts, so nothing happens.
			objOnCilck = parent.getAdapter().getItem(position);

			ContractDocument goods = null;
			DotCounterPackageDetail packageDetail = null;

			// View type 1 marks a goods row from CounterSearchAdapter; every other type is treated
			// as a package row.
			if (parent.getAdapter().getItemViewType(position) == 1) {
				if (objOnCilck instanceof ContractDocument) {
					goods = (ContractDocument) objOnCilck;
				}
				if (goods != null) {
					String goodsName = goods.goodsName;
					long goodsId = goods.goodsId;
					// Opens ContractDtailActivity, passing only the goods id as "goodsid".
					Intent intentPackgeDetail = new Intent(getActivity(), ContractDtailActivity.class);
					intentPackgeDetail.putExtra("goodsid", goodsId);
					getActivity().startActivity(intentPackgeDetail);
				}
			} else {
				if (objOnCilck instanceof DotCounterPackageDetail) {
					packageDetail = (DotCounterPackageDetail) objOnCilck;
				}

				if (packageDetail != null) {
					Bundle bundle = new Bundle();
					bundle.putBoolean("isSearch", true);
					// Carries the search-chain flag forward when this screen was itself opened
					// from a search.
					if (mIsSearch) {
						bundle.putBoolean("moreSearch", true);
					}
					bundle.putLong("pkId", packageDetail.pkId);
					// Opens host fragment 3 for the tapped package id, marked as reached from
					// search.
					mDotCounterActivity.setCurrentFragment(3, bundle);
				}
			}
			break;
		}
	}

	/****************************************************************************
	 * OnEditorActionListener
	 ****************************************************************************/
	private TextView.OnEditorActionListener mEditorActionListener = new TextView.OnEditorActionListener() {
		@Override
		public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
			// Only the search action is handled; any other action returns false so the default
			// behaviour runs.
			if (actionId == EditorInfo.IME_ACTION_SEARCH) {
				InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
				if (imm.isActive()) {
					imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
				}

				// The key is trimmed, but the refresh methods read the field again without
				// trimming.
				String key = mETSearchInput.getText().toString().trim();
				if (key == null) {
					return true;
				}
				switch (mFromWhere) {
				case SEARCH_DOT_COUNTER_LIST:
				case SEARCH_DOT_COUNTER_LAWFIRM_DETAIL:
					// autoRefresh starts onRefreshBegin, which calls searchRefresh, so the search
					// follows the pull-to-refresh path.
					mPtrFrame.autoRefresh();
					break;

				case SEARCH_DOT_COUNTER_PAKAGE_DETAIL:
					// Mode 3 does not search here: it posts the key in a
					// PackageContractSearchEvent for a subscriber to act on, then pops this
					// fragment.
					EventBus.getDefault().post(new PackageContractSearchEvent(key));
					getActivity().getSupportFragmentManager().popBackStack();
					break;
				}
				return true;
			}
			return false;
		}
	};

}
