/*
 * Lists the users who have viewed one goods item, identified by the "goods_id" extra, in pages of
 * PAGE_SIZE rows. init looks up views, attaches listeners, creates the API object, list and
 * adapter, then fetches page 1. Pull-to-refresh resets mPageNum to 1 and load-more increments it;
 * both call getData. Its callback ends the progress and loading indicators before setData merges
 * the page into mList, which the adapter displays. A page shorter than PAGE_SIZE, or a missing
 * page, switches load-more off until the next refresh.
 */
package com.dj.zfwx.client.activity.market;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dj.zfwx.client.activity.ParentActivity;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.market.adapter.ContractUsedListAdapter;
import com.dj.zfwx.client.activity.market.bean.ContractUsedListBean;
import com.dj.zfwx.client.bean.ResponseData;
import com.dj.zfwx.client.util.AndroidUtil;
import com.dj.zfwx.client.util.MyApplication;
import com.dj.zfwx.client.util.Utils;

import app.callback.DataCallback;
import app.api.ShopGoodsApi;

import in.srain.cube.views.ptr.LoadMoreListView;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 全部看过页面
 */
public class ContractUsedListActivity extends ParentActivity{

    /**pageSize*/
    private static final int   PAGE_SIZE          = 27;
    
    private ImageView          mIvBack;
    private TextView           mTvTitle;
    private PtrClassicFrameLayout mRefresh;
    private LoadMoreListView  mLoadMore;

    /**ListView的当前pageIndex*/
    private int                mPageNum           = 1;

    /**列表的Adapter*/
    private ContractUsedListAdapter mAdapter;
    /**与数据交互的Manager*/
    private ShopGoodsApi        mManager;
    /**列表数据*/
    private List<ContractUsedListBean.Item>    mList;
    /**
     * -1 when the intent carries no "goods_id" extra; sent as is with every request.
     */
    private long               mGoodsId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_list);
        init();
    }

    /**
     * 设置监听
     */
    private void addListener() {
        // 顶部返回按钮监听
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // 加载更多-列表ScrollView监听
        mLoadMore.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Incremented before the request, so setData treats the reply as the next page.
                mPageNum++;
                getData();
            }
        });
        // 刷新-最外层视图监听
        mRefresh.setPtrHandler(new PtrHandler() {

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                mPageNum = 1;
                // Re-enables load-more if an earlier short page turned it off, so the refreshed
                // list can page again.
                if(mLoadMore.getIsSetNoLoad()){
                	mLoadMore.setOkToLoad();
                }
                getData();
            }
        });
    }

    private void findView() {
        mIvBack = (ImageView) findViewById(R.id.market_top_bar_left_back);
        mTvTitle = (TextView) findViewById(R.id.market_top_bar_title_label);
        mRefresh = (PtrClassicFrameLayout) findViewById(R.id.pcfl_refresh);
        mLoadMore = (LoadMoreListView) findViewById(R.id.lmlv_load_more);
    }

    private void getData() {
        // The same callback serves the first load, refreshes and later pages; request code 0 is
        // passed.
        mManager.getUsedUser(MyApplication.getInstance().getAccess_token(), mGoodsId, PAGE_SIZE, mPageNum, new DataCallback() {
            @Override
            public void showData(ResponseData data) {
                // 取消进度条显示
                // 刷新完成
            	cancelProgressBarDialog();
            	// Both indicators are ended on every reply, whichever gesture started it, before
            	// the data is applied.
            	mLoadMore.onLoadMoreComplete();
            	mRefresh.refreshComplete();
                setData(data);
            }
        }, ContractUsedListBean.class, 0);
    }

    private void init() {
        initStatusBar();
        // findView must run first, because addListener and initData both use the views it looks
        // up.
        findView();
        addListener();
        // 初始化变量
        initData();
        initDataView();
        // 显示加载
        showLoadingProgressBar();
        // Relies on initData having created mManager above.
        getData();
    }

    private void initData() {
        mManager = new ShopGoodsApi();
        mList = new ArrayList<ContractUsedListBean.Item>();
        mAdapter = new ContractUsedListAdapter(ContractUsedListActivity.this, mList);
        mLoadMore.setAdapter(mAdapter);
        Intent intent = getIntent();
        mGoodsId = intent.getLongExtra("goods_id", -1);
    }

    private void initDataView() {
        mTvTitle.setText("全部看过");
        mLoadMore.setPadding(Utils.dip2px(this, 10), 0, Utils.dip2px(this, 10), 0);
    }

    private void initStatusBar() {
        RelativeLayout mRlStatusBar = (RelativeLayout) findViewById(R.id.tools_bar_rl_view_bar);
        AndroidUtil.setStatusBar(this);
    }

    /**
     * 设置列表数据
     * @param data
     */
    private void setData(ResponseData data) {
        // Returns without touching the list or making the refresh layout visible when the reply,
        // its JSON or its parsed bean is missing.
        if(data == null || data.jsonString == null)
            return;
        ContractUsedListBean bean = (ContractUsedListBean) data.obj;
        if(bean == null)
            return;
        if(bean.ret == 0){
            if(mPageNum == 1)
	            mList.clear();
            //如果返回数据不为空
            if(bean.page != null && bean.page.list != null && bean.page.list.size() > 0){
                mList.addAll(bean.page.list);
                //判断下部刷新是否显示了“没有更多数据”
                if(bean.page.list.size()<PAGE_SIZE){
                	mLoadMore.setNoMoreToLoad();
                }
            }else{//返回数据为空
                // A missing page or list, or an empty page after page 1, ends loading. An empty
                // page 1 just leaves the list empty.
                if(bean.page == null || bean.page.list == null || (bean.page.list.size() == 0 && mPageNum != 1)){
                	mLoadMore.setNoMoreToLoad();
                }else{
                    mList.clear();
                }
            }
            
        }else{
            // A non-zero ret shows the bean's success field as a toast and leaves mList as it was.
            showToast(bean.success);
        }
        // Reached for every parsed reply, successful or not; the adapter then redraws from mList.
        mRefresh.setVisibility(View.VISIBLE);
        mAdapter.notifyDataSetChanged();
    }
    
    @Override
    public void cancelProgressBarDialog() {
        super.cancelProgressBarDialog();
    }
    
    public void showLoadingProgressBar() {
        // Shows the progress dialog using the view id R.id.father.
        showProgressBarDialog(R.id.father);
    }
}
