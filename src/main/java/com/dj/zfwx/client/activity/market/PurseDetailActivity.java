package com.dj.zfwx.client.activity.market;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dj.zfwx.client.activity.ParentActivity;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.market.adapter.PointCopyrightDetailAdapter;
import com.dj.zfwx.client.activity.market.bean.PointCopyrightDetailBean;
import com.dj.zfwx.client.activity.market.bean.PointDailyRequestBean;
import com.dj.zfwx.client.activity.market.bean.PointDailyResponseBean;
import com.dj.zfwx.client.bean.ResponseData;
import com.dj.zfwx.client.util.AndroidUtil;
import com.dj.zfwx.client.util.MyApplication;

import app.callback.DataCallback;
import app.api.ShopRequest;

import in.srain.cube.views.ptr.LoadMoreListView;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;

public class PurseDetailActivity extends ParentActivity implements View.OnClickListener {
	private static final int COPYRIGHT = 1;
	/**
	 * Compared with mBean.mFun to pick usage labels and fields.
	 */
	private static final int USE = 2;

	private ImageView mBack;
	private TextView mTitle;

	private TextView mHeadLeft, mHeadRight;

	private PtrClassicFrameLayout mPtrFrame;
	private LoadMoreListView mLoadMoreListView;

	private TextView mSelectedAll;
	private TextView mDate, mTotalNum, mTotalPrice;

	private PointCopyrightDetailAdapter mAdapter;
	/**
	 * Backs the adapter; setData changes it in place and then notifies the adapter.
	 */
	private ArrayList<PointCopyrightDetailBean> mList = new ArrayList<PointCopyrightDetailBean>();

	/**
	 * Items per request; a page that returns fewer than this marks the list as fully loaded.
	 */
	private static final int PAGE_SIZE = 1000;
	/**
	 * 1-based number of the page last requested; it is decremented after a failed later page, so
	 * it matches what was actually loaded.
	 */
	private int page_no = 1;
	private PointDailyRequestBean mBean;
	private ShopRequest mManager;

	private void addListener() {
		mBack.setOnClickListener(this);
	}

	private void firstGetData() {
		showLoadingProgressBar();
		getData();
	}

	/**
	 * Sends the access token, the request bean and the current page; the response comes back
	 * through the callback to setData.
	 */
	private void getData() {
		mManager.getSystemRecordDetailFromStatistics(MyApplication.getInstance().getAccess_token(), mBean,
				page_no, PAGE_SIZE, new DataCallback() {
					@Override
					public void showData(ResponseData responseData) {
						setData(responseData);
					}
				}, PointDailyResponseBean.class, 0);
	}

	private void initData() {
		mManager = new ShopRequest();
		// When the extra is missing, setInitData is skipped and the header labels keep the
		// layout's text.
		mBean = getIntent().getParcelableExtra("bean");
		if (mBean != null) {
			setInitData();
		}
	}

	private void initRefreshListView() {
		// The date and totals live in a separately inflated header that is added to the list as
		// its head view, so their fields are found on header_view.
		View header_view = View.inflate(this, R.layout.header_market_accounting_point_detail, null);
		mSelectedAll = (TextView) header_view.findViewById(R.id.tv_point_selected_all);

		mDate = (TextView) header_view.findViewById(R.id.tv_date);
		mHeadLeft = (TextView) header_view.findViewById(R.id.tv_head_left);
		mHeadRight = (TextView) header_view.findViewById(R.id.tv_head_right);
		mTotalNum = (TextView) header_view.findViewById(R.id.tv_total_num);
		mTotalPrice = (TextView) header_view.findViewById(R.id.tv_total_divide);

		mPtrFrame = (PtrClassicFrameLayout) findViewById(R.id.refresh_view);
		mLoadMoreListView = (LoadMoreListView) findViewById(R.id.lv_loadmore_listview);

		mPtrFrame = (PtrClassicFrameLayout) findViewById(R.id.refresh_view);
		mLoadMoreListView = (LoadMoreListView) findViewById(R.id.lv_loadmore_listview);
		mAdapter = new PointCopyrightDetailAdapter(this, mList);

		mLoadMoreListView.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
			@Override
			public void onLoadMore() {
				loadMore();
			}
		});

		mPtrFrame.setPtrHandler(new PtrHandler() {

			@Override
			public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
				// A refresh can only start when the list content is scrolled to its top.
				return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
			}

			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				refresh();
			}

		});

		mLoadMoreListView.setHeadView(header_view);
		mLoadMoreListView.setAdapter(mAdapter);
	}

	private void initStatusBar() {
		RelativeLayout tools_bar_rl_view_bar;
		tools_bar_rl_view_bar = (RelativeLayout) findViewById(R.id.tools_bar_rl_view_bar);
		AndroidUtil.setStatusBar(this, R.color.color_title_blue);
		tools_bar_rl_view_bar.setBackgroundColor(getResources().getColor(R.color.color_title_blue));
	}

	private void initView() {
		initStatusBar();
		initViews();
		initRefreshListView();
	}

	private void initViews() {
		mBack = (ImageView) findViewById(R.id.market_top_bar_left_back);
		mTitle = (TextView) findViewById(R.id.market_top_bar_title_label);
	}

	/**
	 * 加载更多
	 */
	private void loadMore() {
		// The page advances before the request; setData undoes this if the request fails.
		page_no++;
		getData();
	}

	/**
	 * 刷新
	 */
	private void refresh() {
		page_no = 1;
		// Clears an earlier no-more-to-load state, so paging can continue again after page 1.
		if (mLoadMoreListView.getIsSetNoLoad()) {
			mLoadMoreListView.setOkToLoad();
		}
		getData();
	}

	private void setData(ResponseData responseData) {
		cancelProgressBarDialog();
		// With no response or no body, a load-more page is rolled back and both indicators stop;
		// the list and adapter are left as they were.
		if (responseData == null || responseData.jsonString == null) {
			if (page_no > 1) {
				page_no--;
			}
			mPtrFrame.refreshComplete();
			mLoadMoreListView.onLoadMoreComplete();
			return;
		}
		PointDailyResponseBean bean = (PointDailyResponseBean) responseData.obj;
		if (bean == null) {
			if (page_no > 1) {
				page_no--;
			}
			mPtrFrame.refreshComplete();
			mLoadMoreListView.onLoadMoreComplete();
			return;
		}
		if (bean.ret == 0) {
			// Page 1 replaces the list; later pages append to it.
			if (page_no == 1) {
				mList.clear();
			}
			if (bean.result != null) {
				// Only the part before the first "T" is shown, e.g. "xTy" shows "x".
				mDate.setText(bean.result.divideDate.split("T")[0]);
				// 总数量
				if (mBean.mFun == COPYRIGHT) {
					mTitle.setText("点同宝版权分成明细");
					mTotalNum.setText("" + bean.result.numContractTotal);
					mTotalPrice.setText("¥" + bean.result.moneyEditionPlan);
				} else if (mBean.mFun == USE) {
					mTitle.setText("点同宝使用分成明细");
					mTotalNum.setText("" + bean.result.numDownloadTotal);
					mTotalPrice.setText("¥" + bean.result.moneyDownloadPlan);
				}
			}
			if (bean.items != null && bean.items.size() > 0) {
				for (int i = 0; i < bean.items.size(); i++) {
					PointCopyrightDetailBean detailBean = new PointCopyrightDetailBean();
					detailBean.name = bean.items.get(i).realName;
					// 发放状态
					detailBean.state = bean.items.get(i).editionDistributeDone;
					if (mBean.mFun == COPYRIGHT) {
						detailBean.contract = "" + bean.items.get(i).contractNum;
						detailBean.price = "¥" + bean.items.get(i).moneyCopyright;
					} else if (mBean.mFun == USE) {
						detailBean.contract = "" + bean.items.get(i).downloadTime;
						detailBean.price = "¥" + bean.items.get(i).moneyDownload;
					}
					mList.add(detailBean);
				}
				// A short page is the last one, e.g. 37 items < 1000 stops further loading.
				if (bean.items.size() < PAGE_SIZE) {
					mLoadMoreListView.setNoMoreToLoad();
				}
			} else if (page_no != 1) {
				mLoadMoreListView.setNoMoreToLoad();
			}else {
				mList.clear();
			}
		} else {
			// 请求失败
			if (page_no == 1) {
				mList.clear();
			} else {
				page_no--;
			}
			showToast(bean.msg);
		}
		// Reached on both success and a non-zero ret, so the indicators stop and the adapter
		// redraws in both cases.
		mPtrFrame.refreshComplete();
		mLoadMoreListView.onLoadMoreComplete();
		mAdapter.notifyDataSetChanged();
	}

	private void setInitData() {
		if (mBean.mFun == COPYRIGHT) {
			mHeadLeft.setText("总合同数");
			mHeadRight.setText("总版权分成");
		} else if (mBean.mFun == USE) {
			mHeadLeft.setText("总使用次数");
			mHeadRight.setText("总使用分成");
		}
	}

	@Override
	public void cancelProgressBarDialog() {
		super.cancelProgressBarDialog();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.market_top_bar_left_back:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_accounting_point_copyright_detail);
		// initView must come before initData, because setInitData writes header views that
		// initRefreshListView creates.
		initView();
		addListener();
		initData();
		firstGetData();
	}

	/**
	 * The progress dialog is tied to the R.id.father view; setData dismisses it at the start of
	 * every response.
	 */
	public void showLoadingProgressBar() {
		showProgressBarDialog(R.id.father);
	}
}
