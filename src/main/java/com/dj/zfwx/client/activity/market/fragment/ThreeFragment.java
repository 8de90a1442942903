/*
 * Shows a paged, searchable list of contract documents, and the "fromWhere" argument picks which
 * list it is. Every fetch goes through initData, which calls ShopGoodsApi.getGoodsList with the
 * fragment as callback. The response comes back in showData, which appends items and moves
 * mCurrentPages forward. Search, pull-to-refresh and a PayEvent each clear mContractDocuments and
 * reset the page to 1 before fetching, because showData only appends. The same list instance is
 * shared with the adapter, so changes to it show up after notifyDataSetChanged.
 */
package com.dj.zfwx.client.activity.market.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.djyunshouye.util.ToastUtil;
import com.dj.zfwx.client.activity.market.ContractDtailActivity;
import com.dj.zfwx.client.activity.market.adapter.MHPDocumentAdapter;
import com.dj.zfwx.client.activity.market.bean.ContractDocument;
import com.dj.zfwx.client.activity.market.bean.DocumentListNetBean;
import com.dj.zfwx.client.activity.market.event.MarketHomePageCutEvent;
import com.dj.zfwx.client.activity.market.event.PayEvent;
import com.dj.zfwx.client.activity.market.utils.function.PayTools;
import com.dj.zfwx.client.activity.market.view.KeyboardRelativeLayout;
import com.dj.zfwx.client.bean.ResponseData;
import com.dj.zfwx.client.util.MyApplication;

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

public class ThreeFragment extends LazyFragment implements View.OnClickListener, DataCallback, AdapterView.OnItemClickListener {

	/**
	 * Stamped on every list request and checked in showData, so only list responses are handled
	 * there.
	 */
	public static final int NET_REQUEST_GETGOODSLIST_CODE = 1048593;

	private LoadMoreListView mContentListView;
	private TextView mSearchButton;
	private MHPDocumentAdapter mContentAdapter;
	private List<ContractDocument> mContractDocuments;
	private LinearLayout mNothingLayout;
	private View mContentMask;
	private InputMethodManager mInputMM;
	private ShopGoodsApi shopGoodsApi;
	/**
	 * Holds the type last passed to initData: 0 for normal loads, 1 for the reload after a
	 * PayEvent.
	 */
	private int loadType = 0;
	/** 每页数据数	 */
	private int mPageSizes = 20;
	/** 当前页数 */
	private int mCurrentPages = 1;
	private PtrClassicFrameLayout mRefreshLayout;

	/** 搜索关键字*/
	private String mCurrKeyWord = null;
	private RelativeLayout mTitleSearchBar,mRootViewRl;
	private RelativeLayout mTitleBar;
	private EditText mTopSearchEdit;
	private ImageView mTopSearchImg;
	private ImageView mTopSearchConCancel;
	private TextView mTopSeaRightCancel;
	private ImageView mTitleBack;
	private TextView mTitle;
	private ImageView mTitlePop;
	private PopupWindow mPopTitle;

	/**
	 * Gates onLoadMore. showData sets it after each successful page by comparing the loaded count
	 * with the server total.
	 */
	private boolean mIsHasMore = true;
	
	private int fromWhere;
	/**
	 * These three codes come from the "fromWhere" argument and select both the query in initData
	 * and the title in setTile. FROM_WHERE_CODE_NEW (51) is also the request tag that PayEvent
	 * reloads respond to.
	 */
	public static final int FROM_WHERE_CODE_RECOMMEND=17;
	public static final int FROM_WHERE_CODE_RANKING=34;
	public static final int FROM_WHERE_CODE_NEW=51;
	
	/**
	 * A search key on the soft keyboard starts a new search: the keyboard is hidden, the list and
	 * page are reset, and the trimmed text becomes the keyword used by every later page and
	 * refresh.
	 */
	private TextView.OnEditorActionListener mEditorActionListeners = new TextView.OnEditorActionListener() {
		@Override
		public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
			// actionId，参数必须是EditorInfo.IME_ACTION_SEARCH
			if (actionId == EditorInfo.IME_ACTION_SEARCH) {
				InputMethodManager imm = (InputMethodManager) v.getContext()
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				if (imm.isActive()) {
					imm.hideSoftInputFromWindow(v.getApplicationWindowToken(),
							0);
				}
				// Reset first; otherwise showData would append the new results after the old ones
				// and keep counting pages from where the old search stopped.
				mContractDocuments.clear();
				mCurrentPages = 1;
				mCurrKeyWord=mTopSearchEdit.getText().toString().trim();
				initData(fromWhere,0,mCurrKeyWord);
				setTopSearchViewGone();
				return true;
			}
			return false;
		}
	};

	/**
	 * Requests page mCurrentPages of size mPageSizes. The three sources differ only in the fixed
	 * arguments passed to getGoodsList. Any other fromWhere value, such as 0 when the argument is
	 * missing, sends no request, so showData never runs and the list stays empty.
	 */
	private void initData(int fromWhere,int type,String keyWord) {
		loadType = type;
		switch (fromWhere) {
		case FROM_WHERE_CODE_RECOMMEND:
			shopGoodsApi.getGoodsList(MyApplication.getInstance().getAccess_token(), keyWord, 1, -1L, 1L, 3, mCurrentPages, mPageSizes, ThreeFragment.this, DocumentListNetBean.class, NET_REQUEST_GETGOODSLIST_CODE);
			break;
		case FROM_WHERE_CODE_RANKING:
			shopGoodsApi.getGoodsList(MyApplication.getInstance().getAccess_token(), keyWord, 2, 3L, -1L, 1, mCurrentPages, mPageSizes, ThreeFragment.this, DocumentListNetBean.class, NET_REQUEST_GETGOODSLIST_CODE);
			break;
		case FROM_WHERE_CODE_NEW:
			shopGoodsApi.getGoodsList(MyApplication.getInstance().getAccess_token(), keyWord, 2, 3L, -1L, 3, mCurrentPages, mPageSizes, ThreeFragment.this, DocumentListNetBean.class, NET_REQUEST_GETGOODSLIST_CODE);
			break;
		default:
			break;
		}

	}
	private void initPopupwindow() {
		LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		View contentview = inflater.inflate(R.layout.popupwindow_up_layout,
				null);
		mPopTitle = new PopupWindow(contentview, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// 需要设置一下此参数，点击外边可消失
		mPopTitle.setFocusable(true);
		// A background drawable (transparent here), together with outside touchability, lets a tap
		// outside the popup dismiss it.
		mPopTitle.setBackgroundDrawable(new ColorDrawable(0));

		mPopTitle.setOutsideTouchable(true);
		
		TextView mNews = (TextView) contentview.findViewById(R.id.market_pop_news);
		TextView mFriend = (TextView) contentview.findViewById(R.id.market_pop_friend);
		
		mNews.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ToastUtil.showToast(getActivity(), "暂未开通,敬请期待~");
				mPopTitle.dismiss();
			}
		});
		
		mFriend.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ToastUtil.showToast(getActivity(), "暂未开通,敬请期待~");
				mPopTitle.dismiss();
			}
		});

	}
	/**
	 * For an unknown source the title keeps whatever text the layout gives it.
	 */
	private void setTile(int from){
		switch (from) {
		case FROM_WHERE_CODE_RECOMMEND:
			mTitle.setText("推荐合同");
			break;
		case FROM_WHERE_CODE_RANKING:
			mTitle.setText("人气排行");
			break;
		case FROM_WHERE_CODE_NEW:
			mTitle.setText("最新上传");
			break;

		default:
			break;
		}
	}
	/**
	 * Search mode and normal mode swap the title bar and the search bar. The mask's visibility
	 * doubles as the search-mode flag that onBackPressed and the mask's touch listener read.
	 */
	private void setTopSearchViewGone() {
		mContentMask.setVisibility(View.GONE);
		mTitleSearchBar.setVisibility(View.GONE);
		mSearchButton.setVisibility(View.VISIBLE);
		mTitleBar.setVisibility(View.VISIBLE);
		
	}

	private void setTopSearchViewVisible() {
		mContentMask.setVisibility(View.VISIBLE);
		mTitleSearchBar.setVisibility(View.VISIBLE);
		mTitleBar.setVisibility(View.GONE);
		mSearchButton.setVisibility(View.GONE);
		// Focus moves to the edit so typing can start at once.
		mTopSearchEdit.requestFocus();
	}

	private boolean hasMore = true;

	@Override
	public boolean onBackPressed() {
		// While the mask is visible the fragment is in search mode. Back reruns the search with
		// the edit text and consumes the key. mCurrKeyWord is updated here, so later pages and
		// refreshes use the same keyword.
		if (mContentMask.getVisibility() == View.VISIBLE) {
			mContractDocuments.clear();
			mCurrentPages = 1;
			mCurrKeyWord = mTopSearchEdit.getText().toString().trim();
			initData(fromWhere,0, mCurrKeyWord);
			setTopSearchViewGone();
			return true;
		}
		return super.onBackPressed();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.market_my_contract_search_cancel_img:
			mTopSearchEdit.setText("");
			break;
		case R.id.market_my_contract_right_cancel:
			setTopSearchViewGone();
			break;
		case R.id.market_mycontract_search_edit:
			setTopSearchViewVisible();
			break;
		case R.id.market_all_back:
			getActivity().finish();
			break;
		case R.id.market_tools_popupwindow:
			// mPopTitle is built by initPopupwindow in onCreateView, so it exists whenever this
			// view can be clicked.
			mPopTitle.showAsDropDown(v);
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		EventBus.getDefault().register(this);
		shopGoodsApi = new ShopGoodsApi();
		// getArguments must be non-null, since there is no check here.
		fromWhere=getArguments().getInt("fromWhere");
		mContractDocuments = new ArrayList<ContractDocument>();

		// The first page is requested before any view exists. The list is created on the previous
		// line so that showData always has somewhere to add results.
		initData(fromWhere, 0, null);
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_three_search_page,
				container, false);
		KeyboardRelativeLayout relativeLayout = (KeyboardRelativeLayout) view.findViewById(R.id.rootview_krl);
		relativeLayout.setKeyboardBackKeyListener(new KeyboardRelativeLayout.KeyboardBackKeyListener() {

			@Override
			public void onKeyBack() {
				//先隐藏键盘
				InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
						Context.INPUT_METHOD_SERVICE);
				// Uses the window token of the activity's focused view to hide the keyboard.
				imm.hideSoftInputFromWindow(getActivity().getCurrentFocus()
						.getWindowToken(), 0);
			}
		});
		initPopupwindow();
		mRootViewRl=(RelativeLayout) view.findViewById(R.id.root_view_rl);
		mNothingLayout = (LinearLayout) view
				.findViewById(R.id.market_my_contract_detail_nothing_layout);
		mRefreshLayout = (PtrClassicFrameLayout) view
				.findViewById(R.id.refresh_view);

		mTitleBar = (RelativeLayout) view.findViewById(R.id.title_bar);
		mTitleSearchBar = (RelativeLayout) view.findViewById(R.id.market_my_contract_search_rootview);
		mSearchButton = (TextView) view.findViewById(R.id.market_mycontract_search_edit);
		mContentListView = (LoadMoreListView) view.findViewById(R.id.market_mycontract_contentshow_listview);
		mContentMask = view.findViewById(R.id.market_mycontract_contentshow_mask);

		mTopSearchImg = (ImageView) view.findViewById(R.id.market_my_contract_search_img);
		mTopSearchEdit = (EditText) view.findViewById(R.id.market_my_contract_search_content);
		mTopSearchConCancel = (ImageView) view.findViewById(R.id.market_my_contract_search_cancel_img);
		mTopSeaRightCancel = (TextView) view.findViewById(R.id.market_my_contract_right_cancel);
		
		mTitleBack = (ImageView) view.findViewById(R.id.market_all_back);
		mTitle = (TextView) view.findViewById(R.id.market_my_contract_tab);
		mTitlePop = (ImageView) view.findViewById(R.id.market_tools_popupwindow);
		
		setTile(fromWhere);

		mSearchButton.setOnClickListener(this);
		mContentMask.setOnClickListener(this);

		mTopSearchImg.setOnClickListener(this);
		mTopSearchConCancel.setOnClickListener(this);
		mTopSeaRightCancel.setOnClickListener(this);
		
		mTitleBack.setOnClickListener(this);
		mTitlePop.setOnClickListener(this);
		
		// While the mask is visible, it consumes every touch, so the list underneath cannot be
		// scrolled or tapped during a search.
		mContentMask.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				if (mContentMask.getVisibility() == View.VISIBLE) {

					return true;
				}
				return false;
			}

		});

		// The adapter is given mContractDocuments itself. clear() and addAll() elsewhere change
		// what it shows once notifyDataSetChanged is called.
		mContentAdapter = new MHPDocumentAdapter(getActivity(), mContractDocuments);
		mContentListView.setAdapter(mContentAdapter);
		mContentListView.setOnItemClickListener(this);
		mContentAdapter.setOnPriceClickListener(mOnPriceClickListener);
		mTopSearchEdit.setOnEditorActionListener(mEditorActionListeners);

		mContentListView.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
			@Override
			public void onLoadMore() {
				if (mIsHasMore) {
					// The request is posted with zero delay, so initData runs on a later pass of
					// the main loop. It fetches mCurrentPages, which showData has already advanced
					// past the last loaded page.
					Handler handler = new Handler() {

						@Override
						public void handleMessage(Message msg) {
							// 在这里请求网络即可
							initData(fromWhere, 0, mCurrKeyWord);

						}

					};
					handler.sendEmptyMessageDelayed(0, 0);

				}
			}
		});

		mRefreshLayout.setPtrHandler(new PtrHandler() {

			@Override
			public boolean checkCanDoRefresh(PtrFrameLayout frame, View content,
					View header) {
				return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
			}

			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				Handler handler = new Handler() {

					@Override
					public void handleMessage(Message msg) {
						// A refresh restarts from page 1 with the current keyword, so an active
						// search survives a pull-down.
						mContractDocuments.clear();
						mCurrentPages = 1;
						initData(fromWhere, 0, mCurrKeyWord);
						// Load-more is switched back on if a previous response marked the list as
						// exhausted, because the reloaded data may have more pages.
						if (mContentListView.getIsSetNoLoad()) {
							mContentListView.setOkToLoad();
						}
					}

				};
				handler.sendEmptyMessageDelayed(0, 0);

			}
		});

		return view;
	}

	@Override
	protected void lazyLoad() {
	}

	@Override
	public void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	// 在主线程中订阅该方法一定要进行主线程通知
	public void onEventMainThread(PayEvent event) {
		// Only events tagged 51 trigger a reload, and it is sent with type 1. A state of -1
		// additionally shows the finish dialog.
		int tag = event.getRequest();
		if(tag==FROM_WHERE_CODE_NEW){
			mContractDocuments.clear();
			mCurrentPages = 1;
			initData(fromWhere, 1, mCurrKeyWord);
			int state = event.getState();
			if(state==-1){
				showFinishDialog();
			}

		}

	}

	@Override
	public void showData(ResponseData responseData) {

		// Called on every response so that the pull-to-refresh header always closes, even for
		// errors or other request codes.
		mRefreshLayout.refreshComplete();
		if (responseData.requestCode == NET_REQUEST_GETGOODSLIST_CODE) {

			DocumentListNetBean jsonData = (DocumentListNetBean) responseData.obj;
			// An empty page hides the list and shows the empty layout only when nothing is loaded.
			if (jsonData.ret == 0) {
				// If this page is empty but earlier pages exist, the list stays as it is and only
				// the load-more footer is closed.
				if (jsonData.items == null || jsonData.items.size() == 0) {
					if (mContractDocuments.isEmpty()) {
						mRootViewRl.setVisibility(View.GONE);
						mNothingLayout.setVisibility(View.VISIBLE);
					}
					mContentListView.onLoadMoreComplete();
				} else {
					mRootViewRl.setVisibility(View.VISIBLE);
					mNothingLayout.setVisibility(View.GONE);
					mContractDocuments.addAll(jsonData.items);
					mContentAdapter.notifyDataSetChanged();
					mContentListView.onLoadMoreComplete();
				}

				// Example with page size 20 and count 45: after page 1, 20 < 45 so the page moves
				// to 2; after page 2, 40 < 45 so it moves to 3; page 3 adds 5, giving 45 >= 45, so
				// loading stops. An empty result with count 0 also stops, because 0 >= 0.
				if (mContractDocuments.size() >= jsonData.count) {
					mIsHasMore = false;
					mContentListView.setNoMoreToLoad();
					// 如果总数比初始化数据小，说明无需再加载
				} else {
					mIsHasMore = true;
					// 否则说明需要再加载
					mCurrentPages++;

				}

			} else {
				// A non-zero ret replaces the whole list area with the empty layout, even when
				// pages are already loaded.
				mRootViewRl.setVisibility(View.GONE);
				mNothingLayout.setVisibility(View.VISIBLE);
				mContentListView.onLoadMoreComplete();
			}

		}
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
		// Position i indexes straight into mContractDocuments, the list the adapter displays. The
		// goodsId is sent as a long extra named "goodsid".
		long goodsId=mContractDocuments.get(i).goodsId;
		Intent intent=new Intent(getActivity(), ContractDtailActivity.class);
		intent.putExtra("goodsid", goodsId);
		Log.i("testDetail", "OUTSIDE:"+goodsId);
		getActivity().startActivity(intent);
		
	}

	@Override
	protected PayTools.OnPayFinishListener OnPayFinish() {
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
}
