/*
 * Lists the goods inside one package, identified by the packageId argument, in a pull-to-refresh
 * ListView with paging. A pull, or autoRefresh from onStart, onResume and search events, clears
 * the list and requests page one. Reaching the bottom requests the current mPageNumber. Both paths
 * call ShopManager.listGoodsInStore with this fragment as the callback. showData appends each
 * page, advances the page counter and stops the matching indicator, which mCurrentRefresh selects.
 * A PackageContractSearchEvent sets the name filter before refreshing. Tapping a row opens its
 * detail screen, and the search box asks DotCounterActivity to switch fragments.
 */
package com.dj.zfwx.client.activity.market.fragment.dotcunter;

import android.content.Intent;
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

import androidx.fragment.app.FragmentManager;

import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.market.ContractDtailActivity;
import com.dj.zfwx.client.activity.market.DotCounterActivity;
import com.dj.zfwx.client.activity.market.adapter.MHPDocumentAdapter;
import com.dj.zfwx.client.activity.market.bean.ContractDocument;
import com.dj.zfwx.client.activity.market.bean.Goods;
import com.dj.zfwx.client.activity.market.bean.dotcounter.DotCounterLawFirmContractList;
import com.dj.zfwx.client.activity.market.event.PackageContractSearchEvent;
import com.dj.zfwx.client.activity.market.fragment.LazyFragment;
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

public class CounterPackageContractListFragment extends LazyFragment implements
        View.OnClickListener, AdapterView.OnItemClickListener, DataCallback {

	/**
	 * Not read anywhere in the shown code.
	 */
	private final int DOT_COUNTER_PACKAGE_CONTRACT_LIST = 1;
  	private final String TAG = "CounterPackageContractListFragment";
  	private boolean DEBUG = true;
  	
  	/**
  	 * Creates the requests whose replies come back through showData.
  	 */
  	private ShopManager mCDCM;
  	private boolean mIsSearch;
    private boolean mIsMoreSearch;
	
	/**
	 * The same list object is handed to mDCLFLAdater, so paging appends to it and refresh clears
	 * it in place.
	 */
	private ArrayList<ContractDocument> mLoadMoreDatas;
	private LoadMoreListView mLoadMoreListView;
	
	private PtrClassicFrameLayout mPtrFrame;
	private MHPDocumentAdapter mDCLFLAdater;
	
	private View mRootView;
	private RelativeLayout mRlSearchViewLayout;
	private FrameLayout mFlSearchViewLayout;
	private TextView mTvTitleView;

	
	/**
	 * Cached in onCreate so showData can cancel the loading dialog shown there.
	 */
	private DotCounterActivity mDotCounterActivity;
	
	/**
	 * Sent unchanged as the request type argument of every list call.
	 */
	private int mRequestType = 4;
	/**
	 * Null unless a search event delivered non-blank text; each later request sends the current
	 * value.
	 */
	private String mSearchGoodsName = null;
	private long mPackageId = -1;
	private RelativeLayout mTopToolsView;
	private ImageView mBackView;
	private RelativeLayout dotcounter_list_rela;
	
	/**
	 * Chooses which indicator showData stops: true ends the pull refresh, false ends the load-more
	 * footer.
	 */
	private boolean mCurrentRefresh = false;
	
	private final int INIT_PAGE_NUMBER = 1;
	/**
	 * Page number to request next: refresh resets it to 1, and showData increments it only when
	 * more items remain.
	 */
	private int mPageNumber = INIT_PAGE_NUMBER;
	private int mPageSize = 20;
	
	/**
	 * Wires the search box and back arrow to onClick and sets the fixed title and hint texts;
	 * mRootView must be inflated first.
	 */
	private void initTitleToolsBar(LayoutInflater inflater){
		
		dotcounter_list_rela = (RelativeLayout) mRootView.findViewById(R.id.dotcounter_list_rela);
		mTopToolsView = (RelativeLayout) mRootView.findViewById(R.id.market_search_top_bar);
		mTvTitleView = (TextView) mRootView.findViewById(R.id.tv_market_title_view);
		mBackView = (ImageView) mRootView.findViewById(R.id.market_dotcunter_title_back);
		mRlSearchViewLayout = (RelativeLayout) mRootView.findViewById(R.id.market_search_rl);
		mTopToolsView.setBackgroundColor(getResources().getColor(R.color.color_title_blue));
		dotcounter_list_rela.setBackgroundColor(getResources().getColor(R.color.color_title_blue));
		
		mFlSearchViewLayout = (FrameLayout) mRootView.findViewById(R.id.fl_market_mycontract_search_edit_layout);
		TextView tv = (TextView) mRootView.findViewById(R.id.market_mycontract_search_edit);
		tv.setText("搜索套装内商品");
		mFlSearchViewLayout.setOnClickListener(this);
		mBackView.setOnClickListener(this);

		
		mTvTitleView.setText("套装详情");
		mTvTitleView.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Requests whatever page mPageNumber currently holds without clearing, so showData appends the
	 * reply below the rows already shown.
	 */
	private void loadMoreList(){
		
		if(DEBUG){
			Log.i(TAG, "loadMoreList");
		}
        mCDCM.listGoodsInStore(
        		MyApplication.getInstance().getAccess_token(),
        		mPageNumber, 
				mPageSize, 
				mRequestType, 
				-1,
				mPackageId,
				mSearchGoodsName, 
				this, 
				DotCounterLawFirmContractList.class, 
				1);
	}
	
	/**
	 * Clears rows and resets paging before the request, so the reply in showData becomes the new
	 * first page.
	 */
	private void refreshList(){
		
		if(DEBUG){
			Log.i(TAG, "refreshList");
		}
		mLoadMoreDatas.clear();
		mPageNumber = INIT_PAGE_NUMBER;
        mCDCM.listGoodsInStore(
				MyApplication.getInstance().getAccess_token(),
				mPageNumber, 
				mPageSize, 
				mRequestType, 
				-1, 
				mPackageId,
				mSearchGoodsName, 
				this, 
				DotCounterLawFirmContractList.class, 
				1);
	}
	
	private void setRefreshAndLoadMoreListener(){
		
		mLoadMoreListView.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
            	// Set before the request so the reply stops the footer rather than the pull
            	// header.
            	mCurrentRefresh = false;
            	loadMoreList();
            }
        });
		
		mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(final PtrFrameLayout frame, final View content, final View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(final PtrFrameLayout frame) {
            	mCurrentRefresh = true;
            	refreshList();
            	// A previous page may have disabled load-more; a fresh first page must allow it
            	// again.
            	if(mLoadMoreListView.getIsSetNoLoad()){
                	mLoadMoreListView.setOkToLoad();
                }
            }
        });
	}
	

	@Override
	protected void lazyLoad() {
		
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		// Arguments must be present, since packageId and the search flags are read directly from
		// them; the host activity must be a DotCounterActivity because of the cast.
		EventBus.getDefault().register(this);
		Bundle bundle = getArguments();
		mCDCM = new ShopManager();
		mPackageId = bundle.getLong("packageId");
		mIsSearch = bundle.getBoolean("isSearch");
		mIsMoreSearch = bundle.getBoolean("moreSearch");
		mDotCounterActivity = ((DotCounterActivity)getActivity());
		mDotCounterActivity.showLoadingProgressBar();
        // Created here, before onCreateView hands it to the adapter.
        mLoadMoreDatas = new ArrayList<ContractDocument>();
        
		super.onCreate(savedInstanceState);
	}

	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		mRootView = inflater.inflate(R.layout.fragment_market_dot_counter_list, container, false);
		initTitleToolsBar(inflater);
        
        mPtrFrame = (PtrClassicFrameLayout)mRootView.findViewById(R.id.refresh_view);
        mLoadMoreListView = (LoadMoreListView)mRootView.findViewById(R.id.lv_market_homepage_bottom_list);
        
		mTvTitleView = (TextView) mRootView.findViewById(R.id.tv_market_title_view);

        mDCLFLAdater = new MHPDocumentAdapter(getActivity(), mLoadMoreDatas);
        mDCLFLAdater.setOnPriceClickListener(mOnPriceClickListener);
        mLoadMoreListView.setAdapter(mDCLFLAdater);
        mLoadMoreListView.setOnItemClickListener(this);
        
        setRefreshAndLoadMoreListener();

        // Stays hidden until the first reply without an error code is processed in showData.
        mPtrFrame.setVisibility(View.GONE);
        return mRootView;
	}
	
	@Override
	public void onClick(View v) {
		
		int id = v.getId();
		switch (id) {
		case R.id.fl_market_mycontract_search_edit_layout:
			final Bundle bundle = new Bundle();
			// Carries the current search flags to the fragment the activity shows at index 2.
			bundle.putInt("fromWhere", 3);
			bundle.putBoolean("isSearch", mIsSearch);
			bundle.putBoolean("moreSearch", mIsMoreSearch);
			((DotCounterActivity)getActivity()).setCurrentFragment(2, bundle);
			break;
		case R.id.market_dotcunter_title_back:
			// Back simply pops this fragment off the activity's back stack.
			final FragmentManager mgr = getActivity().getSupportFragmentManager();
			mgr.popBackStack();
			break;
		}
		
	}
	
	@Override
	public void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}
	
	public void onEventMainThread(PackageContractSearchEvent event) {
		if(event == null) {
	        return;
	    }
		String searchContent = event.getSearchContent();
		// Null and empty text both become a null filter; autoRefresh then runs refreshList with
		// the new value.
		if(searchContent != null && !"".equals(searchContent)){
			mSearchGoodsName = searchContent;
		}else{
			mSearchGoodsName = null;
		}
		mPtrFrame.autoRefresh();
	}


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
		// Assigning a list entry to Goods works because ContractDocument is a Goods subtype; the
		// item's goodsId goes to ContractDtailActivity under the "goodsid" key.
		Goods document = mLoadMoreDatas.get(position);
		final Intent intent = new Intent(getActivity(), ContractDtailActivity.class);
		if(DEBUG){
			Log.i(TAG, "OUTSIDE:" + document.goodsName);
		}
		intent.putExtra("goodsid", document.goodsId);
		getActivity().startActivity(intent);
		
	}


	@Override
	public void showData(ResponseData responseData) {
		mDotCounterActivity.cancelProgressBarDialog();
		
		if(DEBUG){
			Log.i(TAG, "To");
		} 
		// The indicator is stopped before the error check, so a failed reply still ends the
		// spinner.
		if(mCurrentRefresh){
			mPtrFrame.refreshComplete();
		}else{
			mLoadMoreListView.onLoadMoreComplete();
		}

		// Error codes -1 and -2 return early, leaving the list, paging and visibility unchanged.
		if(responseData.errCode == -1 || responseData.errCode == -2){
       	 Log.e(TAG, "responseData.errCode" + responseData.errCode);
       	 return;
        }
		
		mDotCounterActivity.cancelProgressBarDialog();
		if(mPtrFrame.getVisibility() == View.GONE){
        	mPtrFrame.setVisibility(View.VISIBLE);
        }

		DotCounterLawFirmContractList lawFirmContractList = (DotCounterLawFirmContractList) responseData.obj;
		List<ContractDocument> documentInfoList = lawFirmContractList.items;
		if(documentInfoList != null){
			mLoadMoreDatas.addAll(documentInfoList);
			mDCLFLAdater.notifyDataSetChanged();
			// Example: count 45, page size 20. Two pages give 20 and 40 items, so mPageNumber goes
			// to 2 and then 3. The third reply gives 45, which is at least count, so load-more is
			// disabled instead.
			if (mLoadMoreDatas.size() >= lawFirmContractList.count) {
				mLoadMoreListView.setNoMoreToLoad();
	        }else{
	        	mPageNumber ++;
	        }
		}

	}
	
	@Override
	public void onStart() {
		super.onStart();
		// Starting the fragment triggers a pull refresh, which reloads page one.
		mPtrFrame.autoRefresh();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Each resume also triggers a pull refresh, so the list reloads from page one on every
		// return to this screen.
		mPtrFrame.autoRefresh();
	}
}
