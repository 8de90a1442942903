/*
 * Shows a paged list of the user's contract documents in one of two modes (bought or created),
 * fetched through ShopGoodsApi with the access token, page number and search key. Loads start in
 * onCreate, on tab switches, pull-to-refresh, load-more, search events, refresh events and pay
 * events; most of these first clear mDocuments, reset the page to 1 and re-enable load-more before
 * calling initData. Responses arrive in showData, which appends items, advances mCureentPages
 * while more remain and marks the list exhausted otherwise. After a successful pay event,
 * mShowFinishPending makes the next non-empty page open a bottom dialog about the first document,
 * whose buttons lead through the three listener fields. EventBus registration in onCreate is
 * paired with unregistration in onDestroy.
 */
package com.dj.zfwx.client.activity.market.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.djyunshouye.util.ToastUtil;
import com.dj.zfwx.client.activity.market.ContractDtailActivity;
import com.dj.zfwx.client.activity.market.ContractEvaluateActivity;
import com.dj.zfwx.client.activity.market.MarketHomePageActivity;
import com.dj.zfwx.client.activity.market.PcEditGuideActivity;
import com.dj.zfwx.client.activity.market.PcOperationalGuideActivity;
import com.dj.zfwx.client.activity.market.adapter.MHPDocumentAdapterMine;
import com.dj.zfwx.client.activity.market.bean.ContractDocument;
import com.dj.zfwx.client.activity.market.bean.DocumentListNetBean;
import com.dj.zfwx.client.activity.market.event.MarketRefreshfEvent;
import com.dj.zfwx.client.activity.market.event.PayEvent;
import com.dj.zfwx.client.activity.market.event.ViewActionEvent;
import com.dj.zfwx.client.activity.market.utils.function.LoginTools;
import com.dj.zfwx.client.activity.market.utils.function.NOpenDocTools;
import com.dj.zfwx.client.activity.market.view.dialog.MarketPayFinishCheckDialog;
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

public class MyContractDownloadFragment extends LazyFragment implements View.OnClickListener, DataCallback,
		AdapterView.OnItemClickListener {
	private Dialog showMyContractDialog;
	private PtrClassicFrameLayout mRefreshLayout;
	private LoadMoreListView mDownLoadListView;
	private LinearLayout mNothingLayout, mSearchEditView, mSearchEditTop;
	private RelativeLayout mSearchFrame;
	private ContractDocument mCurrCDoc;
	private TextView mSelf,mBuy,mHint,mNoMoreText,mRootSelf, mRootBuy,mRootHint;
	private MHPDocumentAdapterMine mhpDocumentAdapter;
	private List<ContractDocument> mDocuments;
	private View mAddFrameView;
	/**
	 * mIsFirst comes from the "isFirst" argument and is cleared after the first response; while
	 * true, onBtnChange restyles without reloading and showData skips the login flow. mIsHasMore
	 * gates onLoadMore.
	 */
	private boolean mIsFirst, mIsHasMore = true;
	private int mBtnState = 1; // 1---我购买的,2---我创建的
	/**
	 * Next page to request: reset to 1 on every reload and incremented in showData only while
	 * fewer than count items are held.
	 */
	private int mCureentPages = 1;
	private int mPageSize = 20;
	/**
	 * Request code echoed back in ResponseData so showData can recognise this list request.
	 */
	private final int NET_REQUEST_OWN_GOODS_LIST_CODE = 0x99;
	/**
	 * Search key sent with every list request; it is replaced by whatever text a search event
	 * carries, including empty or null.
	 */
	private String mCurrSearchKey = "";
	private boolean temp = false;
	/**
	 * Set by a successful pay event and consumed by showData once a non-empty page has been
	 * appended.
	 */
	private boolean mShowFinishPending = false;
	private ShopGoodsApi mCMM;
	/**
	 * Stays null when the host is not MarketHomePageActivity, so the progress bar calls are
	 * guarded.
	 */
	private MarketHomePageActivity mCurrentActivity;

	/**
	 * Requests page mCureentPages of size mPageSize for mode mBtnState; it never clears
	 * mDocuments, so callers reset the list and page first or the result is appended.
	 */
	private void initData() {
		mCMM.getOwnGoodsList(mBtnState, mCureentPages, mPageSize,
				MyApplication.getInstance().getAccess_token(),mCurrSearchKey,this,
				DocumentListNetBean.class, NET_REQUEST_OWN_GOODS_LIST_CODE);
	}

	/**
	 * Tapping the already active tab does nothing, except while mIsFirst is true, when only
	 * styling is applied because onCreate has already sent a request.
	 */
	private void onBtnChange(int btnState) {
		if (mBtnState == btnState && !mIsFirst) {
			return;
		}
		if (btnState == 2) {
			mSelf.setSelected(true);
			mRootSelf.setSelected(true);
			mSelf.setTextColor(0xffffffff);
			mRootSelf.setTextColor(0xffffffff);
			mBuy.setSelected(false);
			mRootBuy.setSelected(false);
			mBuy.setTextColor(0xff000000);
			mRootBuy.setTextColor(0xff000000);
			// The adapter flag is false for created documents and true for bought ones.
			mhpDocumentAdapter.setFlag(false);
		} else {
			mBuy.setSelected(true);
			mRootBuy.setSelected(true);
			mBuy.setTextColor(0xffffffff);
			mRootBuy.setTextColor(0xffffffff);
			mSelf.setSelected(false);
			mRootSelf.setSelected(false);
			mSelf.setTextColor(0xff000000);
			mRootSelf.setTextColor(0xff000000);
			mhpDocumentAdapter.setFlag(true);
		}
		mBtnState = btnState;
		if (!mIsFirst) {
			refresh();
		}
	}

	/**
	 * The reset runs from a zero-delay message on the current thread's looper, so it happens after
	 * the caller (for example the pull-to-refresh callback) has returned.
	 */
	private void refresh() {
		new Handler() {
			@Override
			public void handleMessage(Message msg) {
				mCureentPages = 1;
				mDocuments.clear();
                initData();
				// Re-enables load-more if an earlier response marked the list as exhausted.
				if(mDownLoadListView.getIsSetNoLoad()){
					mDownLoadListView.setOkToLoad();
				}
			}
		}.sendEmptyMessageDelayed(0, 0);

	}

	/**
	 * The header is inflated without a parent and later attached as the list's head view; it holds
	 * the empty-state layout, the search entry and the in-list copies of the two tabs.
	 */
	private void setTopView(LayoutInflater inflater) {
		mAddFrameView = inflater.inflate(R.layout.fragment_mycontract_download_topheader, null, false);
		mNothingLayout=(LinearLayout)mAddFrameView.findViewById(R.id.market_my_contract_download_nothing_layout);
		mSearchEditView = (LinearLayout) mAddFrameView
				.findViewById(R.id.market_mycontract_search_edit);
		mSelf = mAddFrameView.findViewById(R.id.tv_self);
		mBuy = mAddFrameView.findViewById(R.id.tv_buy);
		mHint=mAddFrameView.findViewById(R.id.tv_hint);
		mNoMoreText=mAddFrameView.findViewById(R.id.tv_no_more);
	}

	@Override
	protected void lazyLoad() {
		// Only the guard exists here; loading is driven by onCreate, events and the boolean
		// overload.
		if (!isPrepared || !isVisible) {
			return;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Both search entries, in the header and in the floating top bar, post the same event; the
		// entered text comes back later as ViewActionEvent action 3.
		case R.id.market_mycontract_search_edit:// 点击放大镜搜索图标
		case R.id.market_mycontract_search_edit_top:// 点击放大镜搜索图标

			EventBus.getDefault().post(new ViewActionEvent(ViewActionEvent.VIEW_VISIBILTY_VISIBLE));

			break;
		// Each tab exists in the header and in the floating bar; both copies route to the same
		// state change and onBtnChange styles both.
		case R.id.tv_root_self:
		case R.id.tv_self:
			onBtnChange(2);
			break;
		case R.id.tv_root_buy:
		case R.id.tv_buy:
			onBtnChange(1);

			break;

		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (getActivity() instanceof MarketHomePageActivity) {
			mCurrentActivity = (MarketHomePageActivity) getActivity();
		}
		// Requires arguments carrying "isFirst"; without them getArguments returns null and this
		// line throws.
		mIsFirst = getArguments().getBoolean("isFirst");
		EventBus.getDefault().register(this);
		mDocuments = new ArrayList<ContractDocument>();
		mCMM = new ShopGoodsApi();
		mDocuments.clear();
		mCureentPages = 1;
		// The first request is sent before any view exists, and showData uses views built in
		// onCreateView, so this response must be delivered after the view is created.
		initData();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View elMineView = inflater.inflate(R.layout.fragment_mycontract_download, container, false);
		setTopView(inflater);
		mRefreshLayout = (PtrClassicFrameLayout) elMineView.findViewById(R.id.refresh_view);
		mSearchFrame = (RelativeLayout) elMineView.findViewById(R.id.market_mycontract_search_frame_top);
		mSearchEditTop = (LinearLayout) elMineView.findViewById(R.id.market_mycontract_search_edit_top);
		mRootSelf = elMineView.findViewById(R.id.tv_root_self);
		mRootBuy = elMineView.findViewById(R.id.tv_root_buy);
		mRootHint=elMineView.findViewById(R.id.tv_root_hint);
		mDownLoadListView = (LoadMoreListView) elMineView.findViewById(R.id.market_mycontract_download_list);
		mhpDocumentAdapter = new MHPDocumentAdapterMine(getActivity(), mDocuments);
		// Pull-to-refresh starts only when the content cannot scroll further up; showData ends the
		// animation with refreshComplete.
		mRefreshLayout.setPtrHandler(new PtrHandler() {
			@Override
			public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
				return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
			}

			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				refresh();

			}

		});
		mDownLoadListView.setOnItemClickListener(this);
		mDownLoadListView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// The floating search bar is hidden only while the header row sits exactly at the
				// top; once the first item scrolls away its visibility stays as last set.
				if (firstVisibleItem == 0) {
					View firstVisibleView = mDownLoadListView.getChildAt(0);
					if (firstVisibleView != null && firstVisibleView.getTop() == 0) {
						mSearchFrame.setVisibility(View.GONE);

					} else {
						mSearchFrame.setVisibility(View.VISIBLE);
					}
				}

			}
		});
		mDownLoadListView.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
			@Override
			public void onLoadMore() {
				// No request is sent once showData has cleared mIsHasMore; the page number was
				// already advanced when the previous page arrived.
				if (mIsHasMore) {
					new Handler() {
						@Override
						public void handleMessage(Message msg) {
                            initData();
						}
					}.sendEmptyMessageDelayed(0, 0);
				}
			}
		});
		// Adding the header shifts adapter positions by one, which onItemClick corrects with
		// position - 1.
		mDownLoadListView.setHeadView(mAddFrameView);
		mDownLoadListView.setAdapter(mhpDocumentAdapter);
		mSearchEditView.setOnClickListener(this);
		mSelf.setOnClickListener(this);
		mBuy.setOnClickListener(this);
		mSearchEditTop.setOnClickListener(this);


		mRootSelf.setOnClickListener(this);
		mRootBuy.setOnClickListener(this);
		// Applies the bought-tab styling only while mIsFirst is true; otherwise mBtnState is
		// already 1 and onBtnChange returns early.
		onBtnChange(1);
		// Lets the lazyLoad guard pass from now on.
		isPrepared = true;
		return elMineView;
	}

	@Override
	public void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	public void onEventMainThread(final ViewActionEvent event) {
		if (event.getAction() == 3) {
			// An empty or null search text restores the default hint on both hint views.
			if (!"".equals(event.getSearchContent()) && event.getSearchContent() != null) {
				mRootHint.setText(event.getSearchContent());
				mHint.setText(event.getSearchContent());
			} else {
				mCurrSearchKey = null;
				mRootHint.setText("请输入搜索内容");
				mHint.setText("请输入搜索内容");
			}
			mCurrSearchKey = event.getSearchContent();
			mDocuments.clear();
			mCureentPages = 1;
			if(mDownLoadListView.getIsSetNoLoad()){
				mDownLoadListView.setOkToLoad();
			}
			// Requests page 1 directly, which matches the page counter just reset.
			mCMM.getOwnGoodsList(mBtnState, 1, mPageSize, MyApplication.getInstance().getAccess_token(),  mCurrSearchKey,this, DocumentListNetBean.class,
					NET_REQUEST_OWN_GOODS_LIST_CODE);
		}
	}

	/**
	 * Does nothing before onCreate has created mCMM; otherwise shows the host's progress bar and
	 * reloads page 1 of the current tab.
	 */
	public void lazyLoad(boolean SelectedItem) {
		if ( SelectedItem&& mCMM != null) {
			if (mCurrentActivity != null) {
				mCurrentActivity.showLoadingProgressBar();
			}
			mCureentPages = 1;
			if (mDocuments != null) {
				mDocuments.clear();
			}
			initData();
			if(mDownLoadListView.getIsSetNoLoad()){
			mDownLoadListView.setOkToLoad();
			}
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// In bought mode position 0 is the header and is ignored; tapping position 3 opens the
		// detail of mDocuments.get(2). In created mode the position is not used and the guide
		// screen opens with from = 2.
		if (mBtnState == 1) {
			if (position < 1) {
				return;
			}
			Intent i = new Intent(getActivity(), ContractDtailActivity.class);
			i.putExtra("goodsid", mDocuments.get(position - 1).goodsId);
			startActivity(i);

		} else {
			Intent i = new Intent(getActivity(), PcEditGuideActivity.class);
			i.putExtra("from", 2);
			startActivity(i);

		}
	}

	@Override
	public void onResume() {
		super.onResume();

	}

	/*
	 * 根据滚动位置显示或隐藏悬浮搜索栏
	 */
	@SuppressLint("NewApi")
	public void setSearchViewPositions(View view, int scrollX, int scrollY, int oldX, int oldY) {

		int top = view.getTop();
		float y = view.getY();
		// With top = 300, oldY 280 or more shows the floating search bar and oldY 279 hides it.
		if (oldY >= top - 20) {
			mSearchFrame.setVisibility(View.VISIBLE);
		} else {
			mSearchFrame.setVisibility(View.GONE);
		}

		Log.i("view_positions", "Top:" + top + "-------Y:" + y + "scrollX:" + scrollX + "scrollY:" + scrollY + "OldX:"
				+ oldX + "OldY:" + oldY);
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isPrepared) {

		}

	}

	@Override
	public void showData(ResponseData result) {
		if (mCurrentActivity != null) {
			mCurrentActivity.cancelProgressBarDialog();
		}
		// The progress bar and the refresh animation are stopped before the request code is
		// checked.
		mRefreshLayout.refreshComplete();
		if (result.requestCode == NET_REQUEST_OWN_GOODS_LIST_CODE) {
			DocumentListNetBean mList = (DocumentListNetBean) result.obj;
			if (mList.ret == 0) {
				// Null items leave the list and views unchanged.
				if (mList.items == null) {
				} else if (mList.items.size() == 0) {
					mDownLoadListView.setVisibility(View.VISIBLE);
					mNothingLayout.setVisibility(View.VISIBLE);
					if(mBtnState==1){
						mNoMoreText.setText("你还没有购买合同,来合同商城看看吧~");
					}else{
						mNoMoreText.setText("你还没有写合同,来合同商城看看吧~");
					}
					if (mDocuments != null) {
						mDocuments.clear();
					}
					mhpDocumentAdapter.notifyDataSetChanged();
				} else {
					mDownLoadListView.onLoadMoreComplete();
					mDownLoadListView.setVisibility(View.VISIBLE);
					mNothingLayout.setVisibility(View.GONE);

					mDocuments.addAll(mList.items);
					mhpDocumentAdapter.notifyDataSetChanged();
					// Shown after appending so that mDocuments.get(0) in showFinishDialog is the
					// first item of the fresh page.
					if (mShowFinishPending) {
						mShowFinishPending = false;
						showFinishDialog();
					}
					// With count 45 and page size 20, pages 1 and 2 advance the counter (20 and 40
					// held), and page 3 brings 45, which ends loading.
					if (mDocuments.size() >= mList.count) {
						mIsHasMore = false;
						if (!mDownLoadListView.getIsSetNoLoad()) {
							mDownLoadListView.setNoMoreToLoad();
						}

					} else {
						mIsHasMore = true;
						mCureentPages = mCureentPages + 1;
					}
				}
			} else if ((mList.ret == 10011
					|| mList.ret == 10008) && !mIsFirst) {
				// 登录失效,就去登录
				LoginTools.getInstance(getActivity()).goLogin(getActivity(), new LoginTools.LoginCallBack(){
					@Override
					public void loginSuccess() {
						if (mCMM != null) {
							initData();
						}
					}

					@Override
					public void loginFailed() {
						return;
					}
				});
			}

		}
		// Cleared after every response, whatever its code or result.
		mIsFirst = false;
	}

	@Override
	protected void setSelectedFragment() {

	}
    /**
     * Reloads the current tab and search key from page 1.
     */
    public void onEventMainThread(final MarketRefreshfEvent event) {
        mDocuments.clear();
        mCureentPages = 1;
        if(mDownLoadListView.getIsSetNoLoad()){
            mDownLoadListView.setOkToLoad();
        }
        initData();
    }

    public void onEventMainThread(final PayEvent event) {
        // Only request 51 is handled; the list reloads whatever the result, and RESULT_OK also
        // shows a toast.
        if (event.getRequest() != 51) {
            return;
        }
        mDocuments.clear();
        mCureentPages = 1;
        initData();
        if(event.getState() ==  android.app.Activity.RESULT_OK){
            ToastUtil.showToast(getActivity(), "支付成功!");
            // The dialog is shown once the reload has brought back the first page.
            mShowFinishPending = true;
        }
    }

	/**
	 * Needs a non-empty mDocuments; showData calls it only after appending a non-empty page. An
	 * open dialog is dismissed first so two never stack, and the new one spans the display width
	 * at the bottom.
	 */
	protected void showFinishDialog() {
		mCurrCDoc = mDocuments.get(0);
		if (showMyContractDialog != null && showMyContractDialog.isShowing()) {
			showMyContractDialog.dismiss();
		}
		showMyContractDialog = new Dialog(getActivity(), R.style.DownLoadBaseDialog_Beifen);
		View contentMyContractView = View.inflate(getActivity(), R.layout.dialog_contract_finish, null);
		LinearLayout mFinishLayout = (LinearLayout) contentMyContractView
				.findViewById(R.id.market_finished_pay_layout);
		LinearLayout cScrollView = (LinearLayout) contentMyContractView.findViewById(R.id.market_hide_layout);
		LinearLayout checkContract = (LinearLayout) contentMyContractView
				.findViewById(R.id.market_click_to_check_layout);
		LinearLayout giveCommentFinished = (LinearLayout) contentMyContractView
				.findViewById(R.id.market_finish_give_comment_layout);
		LinearLayout payed2check = (LinearLayout) contentMyContractView
				.findViewById(R.id.market_payed2check_contract_layout);
		LinearLayout payed2Comment = (LinearLayout) contentMyContractView
				.findViewById(R.id.market_payed2give_comment_layout);
		checkContract.setClickable(true);
		TextView mContractName = contentMyContractView
				.findViewById(R.id.market_buy_contract_name_tv);
		mContractName.setText(mCurrCDoc.goodsName);
		Button mClickBtn = contentMyContractView
				.findViewById(R.id.market_check_right_now_btn);
		Button mClose = (Button) contentMyContractView.findViewById(R.id.market_close_btn);
		giveCommentFinished.setClickable(false);
		cScrollView.setVisibility(View.GONE);
		mFinishLayout.setVisibility(View.VISIBLE);
		payed2Comment.setVisibility(View.GONE);
		payed2check.setVisibility(View.VISIBLE);
		mClickBtn.setOnClickListener(mCotractOpenListener);
		mClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showMyContractDialog.dismiss();
			}
		});
		checkContract.setOnClickListener(mCotractDetailListener);
		payed2check.setOnClickListener(mCotractOpenListener);
		payed2Comment.setOnClickListener(mCotractCommetListener);
		showMyContractDialog.setContentView(contentMyContractView);
		WindowManager wm = (WindowManager) getActivity()
				.getSystemService(Context.WINDOW_SERVICE);
		WindowManager.LayoutParams lp = showMyContractDialog.getWindow().getAttributes();
		lp.width = wm.getDefaultDisplay().getWidth();
		lp.horizontalMargin = 0;
		lp.verticalMargin = 0;
		showMyContractDialog.getWindow().setAttributes(lp);
		showMyContractDialog.getWindow().setGravity(Gravity.BOTTOM); // 此处可以设置dialog显示的位置
		showMyContractDialog.show();
	}

	/**
	 * Closes the finish dialog and offers a choice: the PC guide screen, or opening mCurrCDoc on
	 * the phone through NOpenDocTools.
	 */
	public View.OnClickListener mCotractOpenListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			showMyContractDialog.dismiss();
			final MarketPayFinishCheckDialog dialog = new MarketPayFinishCheckDialog(getActivity());
			dialog.setPcOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(getActivity(), PcOperationalGuideActivity.class);
					getActivity().startActivity(intent);
					dialog.dismiss();
				}
			});
			dialog.setPhoneOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					NOpenDocTools.getInstance(getActivity()).openNDoc(getActivity(),mCurrCDoc);
				}
			});
			dialog.show();
		}
	};
	/**
	 * Opens the detail of mCurrCDoc with isFromOwn set to true.
	 */
	public View.OnClickListener mCotractDetailListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			showMyContractDialog.dismiss();
			// 跳转合同详情
			Intent intent = new Intent(getActivity(), ContractDtailActivity.class);
			Bundle bundle = new Bundle();
			bundle.putLong("goodsid", mCurrCDoc.goodsId);
			bundle.putBoolean("isFromOwn", true);
			intent.putExtras(bundle);
			startActivity(intent);
		}
	};
	public View.OnClickListener mCotractCommetListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			showMyContractDialog.dismiss();

			// 跳转评论页面
			String img = "null";
			// The image is the last path segment of imgString joined to a fixed base address, so
			// "a/b/c.png" yields the base plus "c.png"; without imgString the literal string
			// "null" is passed.
			if (mCurrCDoc.imgString != null && !"".equals(mCurrCDoc.imgString)) {
				String[] temp = mCurrCDoc.imgString.split("/");
				img = "https://admin.example/GI/" + temp[temp.length - 1];
			}
			Intent intent = new Intent(getActivity(), ContractEvaluateActivity.class);
			Bundle bundle = new Bundle();
			bundle.putLong("goodsid", mCurrCDoc.goodsId);
			bundle.putString("contractName", mCurrCDoc.goodsName);
			bundle.putString("contractImg", img);
			intent.putExtras(bundle);
			startActivity(intent);
			return;
		}
	};
}
