/*
 * Shows a paged list of stores fetched through ShopManager.listStores, with pull-to-refresh and
 * load-more on scroll. Starting the fragment triggers an automatic refresh; the refresh handler
 * resets the page to 1, empties the list and requests that page, while the load-more listener
 * requests the current page. Both requests answer through showData, which stops the matching
 * indicator, appends the returned items and either advances the page or disables further loading.
 * Item taps and search taps hand a Bundle to the host activity's setCurrentFragment.
 */
package com.dj.zfwx.client.activity.market.fragment.dotcunter;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.market.DotCounterActivity;
import com.dj.zfwx.client.activity.market.adapter.DotCounterLawFirmListAdapter;
import com.dj.zfwx.client.activity.market.bean.dotcounter.DotCounterLawFirm;
import com.dj.zfwx.client.activity.market.bean.dotcounter.DotCounterLawFirmList;
import com.dj.zfwx.client.activity.market.fragment.LazyFragment;
import com.dj.zfwx.client.bean.ResponseData;

import app.api.ShopManager;
import app.callback.DataCallback;

import in.srain.cube.views.ptr.LoadMoreListView;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

public class DotCounterListFragment extends LazyFragment implements AdapterView.OnItemClickListener, View.OnClickListener, DataCallback {
    private final int DOT_COUNTER_LIST = 1;
    private final String TAG = "DotCounterListFragment";
    private boolean DEBUG = true;
    private View mRootView;
    private TextView mTvTitleView;
    private LoadMoreListView mLoadMoreListView;
    private PtrClassicFrameLayout mPtrFrame;
    private DotCounterLawFirmListAdapter mDCLFLAdater;
    /**
     * Set before each request so that showData knows whether to stop the pull-to-refresh header or
     * the load-more footer.
     */
    private boolean mCurrentRefresh = false;//判断是刷新还是加载更多
    private ArrayList<DotCounterLawFirm> mLoadMoreDatas;
    private DotCounterActivity mDotCounterActivity;
    private ShopManager mCDCM;
    private final int INIT_PAGE_NUMBER = 1;
    /**
     * Reset to 1 on refresh and advanced only by showData after a page that leaves more to load.
     * For example, with a count of 45 and a page size of 20, pages 1 and 2 bring the list to 20
     * and 40 and move the page to 2 and 3, and page 3 reaches 45, so loading stops.
     */
    private int mPageNumber = INIT_PAGE_NUMBER;//当前页数
    private int mPageSize = 20;//每页数量
    private FrameLayout mFlSearchViewLayout;
    private RelativeLayout mRlSearchViewLayout;
    private RelativeLayout mTopToolsView;
    private ImageView mBackView;

    public DotCounterListFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        mCDCM = new ShopManager();
        // The cast requires that the fragment is hosted by DotCounterActivity; any other host
        // throws ClassCastException here.
        mDotCounterActivity = (DotCounterActivity) getActivity();
        // Created before onCreateView so the adapter is built on this same list; later clear and
        // addAll calls change the rows shown once notifyDataSetChanged runs.
        mLoadMoreDatas = new ArrayList();
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater
                .inflate(R.layout.fragment_market_dot_counter_list, container, false);
        initTitleToolsBar(inflater);
        mPtrFrame = (PtrClassicFrameLayout) mRootView.findViewById(R.id.refresh_view);
        mLoadMoreListView = (LoadMoreListView) mRootView.findViewById(R.id.lv_market_homepage_bottom_list);

        mDCLFLAdater = new DotCounterLawFirmListAdapter(getActivity(), mLoadMoreDatas, 2);
        mLoadMoreListView.setAdapter(mDCLFLAdater);
        mLoadMoreListView.setOnItemClickListener(this);
        mLoadMoreListView.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                mCurrentRefresh = false;
                loadMoreList();
            }
        });
        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Allows a pull only when the list content is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Must happen before refreshList, because the request reads mPageNumber.
                mPageNumber = INIT_PAGE_NUMBER;
                mCurrentRefresh = true;
                refreshList();

                // Re-enables load-more after showData disabled it on reaching the total.
                if (mLoadMoreListView.getIsSetNoLoad()) {
                    mLoadMoreListView.setOkToLoad();//恢复加载
                }
            }
        });

        mTvTitleView = (TextView) mRootView.findViewById(R.id.tv_title_view);
        setViewValue();
        return mRootView;
    }

    private void initTitleToolsBar(LayoutInflater inflater) {
        RelativeLayout rl = (RelativeLayout) mRootView.findViewById(R.id.dotcounter_list_rela);
        mTopToolsView = (RelativeLayout) mRootView.findViewById(R.id.market_search_top_bar);
        mTvTitleView = (TextView) mRootView.findViewById(R.id.tv_title_view);

        mBackView = (ImageView) mRootView.findViewById(R.id.market_dotcunter_title_back);
        mRlSearchViewLayout = (RelativeLayout) mRootView.findViewById(R.id.market_search_rl);
        mTopToolsView.setBackgroundColor(getResources().getColor(R.color.title));
        rl.setBackgroundColor(getResources().getColor(R.color.title));

        mFlSearchViewLayout = (FrameLayout) mRootView.findViewById(R.id.fl_market_mycontract_search_edit_layout);
        mFlSearchViewLayout.setOnClickListener(this);
        mBackView.setOnClickListener(this);
        mTvTitleView.setVisibility(View.VISIBLE);
        mTvTitleView.setText("专柜列表");
    }

    //加更多
    private void loadMoreList() {
        // Requests the page that showData last advanced to; the number is not changed here.
        mCDCM.listStores(mPageNumber, mPageSize, this, DotCounterLawFirmList.class, DOT_COUNTER_LIST);
    }

    //刷新列表
    private void refreshList() {
        Log.i(TAG, "refreshList");
        // Emptying the list before the request drops stale rows, so page 1 results are appended to
        // an empty list.
        mLoadMoreDatas.clear();
        mDCLFLAdater.notifyDataSetChanged();
        mCDCM.listStores(mPageNumber, mPageSize, this, DotCounterLawFirmList.class, DOT_COUNTER_LIST);
    }
    @Override
    public void onStart() {
        super.onStart();
        // Runs the refresh handler every time the fragment starts, so returning to it reloads from
        // page 1.
        mPtrFrame.autoRefresh();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void lazyLoad() {
    }

    private void setViewValue() {
        mTvTitleView.setText("专柜列表");
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        Bundle ss = new Bundle();
        // The position indexes the backing list directly, which matches the adapter's rows because
        // both share mLoadMoreDatas; the storeId goes to fragment index 1 under the key
        // "LawFirmId".
        ss.putLong("LawFirmId", mLoadMoreDatas.get(position).storeId);
        ((DotCounterActivity) getActivity()).setCurrentFragment(1, ss);
    }

    @Override
    public void showData(ResponseData responseData) {
        mDotCounterActivity.cancelProgressBarDialog();
        if(DEBUG)Log.i(TAG, "To");
        // Stops only the indicator that belongs to the request that just finished.
        if (mCurrentRefresh) {
            mPtrFrame.refreshComplete();
        } else {
            mLoadMoreListView.onLoadMoreComplete();
        }
        switch (responseData.errCode) {
            case -1:
            case -2:
                // On errors -1 and -2 the list and page number stay unchanged, so the next
                // load-more asks for the same page again.
                Log.e(TAG, "responseData.errCode" + responseData.errCode);
                break;
            default:
                DotCounterLawFirmList dotCounterLawFirmList = (DotCounterLawFirmList) responseData.obj;
                List<DotCounterLawFirm> items = dotCounterLawFirmList.items;
                if (items != null) {
                    mLoadMoreDatas.addAll(items);
                    mDCLFLAdater.notifyDataSetChanged();
                    // Compares the number of rows held so far against the total count reported by
                    // the server.
                    if (mLoadMoreDatas.size() >= dotCounterLawFirmList.count) {//加载完
                        mLoadMoreListView.setNoMoreToLoad();
                    } else {
                        // When items is null, neither branch runs, so the page neither advances
                        // nor ends.
                        mPageNumber++;
                    }
                }
                break;	

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.fl_market_mycontract_search_edit_layout:
                Bundle bundle = new Bundle();
                // Arguments read by fragment index 2, which opens the search screen.
                bundle.putInt("fromWhere", 1);
                bundle.putBoolean("isSearch", false);
                ((DotCounterActivity) getActivity()).setCurrentFragment(2, bundle);
                break;
            case R.id.market_dotcunter_title_back:
                // Closes the host activity, leaving this list entirely.
                getActivity().finish();
                break;
        }
    }
}
