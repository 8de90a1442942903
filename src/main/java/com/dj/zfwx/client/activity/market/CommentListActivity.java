/*
 * Shows a paged list of comments for one goods id, with a header grid of comment tags above it.
 * onCreate wires the views, listeners and API object, then requests page 1. Pull-to-refresh resets
 * mPageNum to 1 and load-more increments it, and both then call getData. Each response goes
 * through setData, which replaces or appends items in mList (the list shared with the adapter),
 * rebuilds the tag header and marks the last page. The header shows tags three per row, and past
 * nine tags an arrow toggles between three rows and all rows.
 */
package com.dj.zfwx.client.activity.market;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dj.zfwx.client.activity.ParentActivity;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.market.adapter.CommentListAdapter;
import com.dj.zfwx.client.activity.market.bean.ContractCommentListBean;
import com.dj.zfwx.client.bean.ResponseData;
import com.dj.zfwx.client.util.AndroidUtil;
import com.dj.zfwx.client.util.MyApplication;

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
 * Description：评论列表
 */
public class CommentListActivity extends ParentActivity implements View.OnClickListener {
    private ImageView mIvBack;
    private TextView mTitle;
    private LoadMoreListView mLoadMore;
    private PtrClassicFrameLayout mRefresh;
    private ShopGoodsApi mManager;
    /**
     * Read from the "goods_id" extra, -1 when that extra is absent, and sent unchanged with every
     * comments request.
     */
    private long mGoodsId;
    /**
     * This is the same list instance the adapter was built with, so it is only cleared or appended
     * in place, and each change is followed by notifyDataSetChanged.
     */
    private List<ContractCommentListBean.Item> mList;
    /**
     * Holds a synthetic "全部" tag followed by the tags from the latest response; the arrow handler
     * redraws the header from it.
     */
    private List<ContractCommentListBean.Tag> mHeaderList;
    private CommentListAdapter mAdapter;
    private ImageView mIvArrow;
    private LinearLayout mHeaderContainer;
    /**
     * Expanded state of the tag header. It starts false and is not reset by setData, so it
     * survives refreshes.
     */
    private boolean mIsShowAllTag;

    private int mPageNum = 1;//页码
    /**
     * A page shorter than this, such as 5 items when 8 were asked for, is taken as the last page.
     */
    private final static int PAGE_SIZE = 8;//每页展示条数


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_comment_list);
        init();
    }

    /**
     * Order matters: views must be found before listeners are set, and initData (mManager) and
     * initDataView (mList, adapter) must run before getData can deliver a response.
     */
    private void init(){
        initStatusBar();
        findView();
        addListener();
        initData();
        initDataView();
        showLoadingProgressBar();
        getData();
    }

    /**
     * 初始化状态栏
     */
    private void initStatusBar(){
        RelativeLayout rlViewBar = (RelativeLayout) findViewById(R.id.tools_bar_rl_view_bar);
        AndroidUtil.setStatusBar(this);
    }

    private void findView(){
        mIvBack = (ImageView) findViewById(R.id.market_top_bar_left_back);
        mTitle = (TextView) findViewById(R.id.market_top_bar_title_label);
        mLoadMore = (LoadMoreListView) findViewById(R.id.lmlv_load_more);
        mRefresh = (PtrClassicFrameLayout) findViewById(R.id.pcfl_refresh);

    }

    /**
     * 添加监听器
     */
    private void addListener() {
        mIvBack.setOnClickListener(this);

        mLoadMore.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page number is advanced before fetching, so setData appends rather than
                // clears.
                mPageNum++;
                getData();
            }
        });

        mRefresh.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A refresh restarts at page 1 and re-enables load-more if an earlier short or
                // empty page had turned it off.
                mPageNum = 1;
                if(mLoadMore.getIsSetNoLoad()){
                    mLoadMore.setOkToLoad();
                }
                getData();
            }
        });
    }

    /**
     * 初始化数据View
     */
    private void initDataView(){
        mTitle.setText("全部评论");

        mList = new ArrayList<>();
        mHeaderList = new ArrayList<>();
        mAdapter = new CommentListAdapter(this, mList);
        mLoadMore.setHeadView(initHeader());
        mLoadMore.setAdapter(mAdapter);
    }

    /**
     * 初始化数据
     */
    private void initData(){
        mManager = new ShopGoodsApi();
        mGoodsId = getIntent().getLongExtra("goods_id", -1);
    }

    private View initHeader(){
        View header = View.inflate(this, R.layout.item_market_comment_list_head, null);
        mHeaderContainer = (LinearLayout) header.findViewById(R.id.ll_container_top);
        mIvArrow = (ImageView) header.findViewById(R.id.iv_arrow);
        return header;
    }

    /**
     * 展示进度条
     */
    public void showLoadingProgressBar() {
        showProgressBarDialog(R.id.father);
    }

    /**
     * 去掉进度条
     */
    @Override
    public void cancelProgressBarDialog() {
        super.cancelProgressBarDialog();
    }

    private void getData() {
        // The same request serves the first load, refresh and load more; only mPageNum differs
        // between them.
        mManager.getAllComments(MyApplication.getInstance().getAccess_token(), mGoodsId, PAGE_SIZE, mPageNum, new DataCallback() {
            @Override
            public void showData(ResponseData data) {
                // The progress dialog, load-more footer and pull header are all stopped before
                // setData, so they end even when setData returns early.
                cancelProgressBarDialog();
                mLoadMore.onLoadMoreComplete();
                mRefresh.refreshComplete();
                setData(data);

            }
        }, ContractCommentListBean.class, 0);

    }

    private void setData(ResponseData data) {
        // On a null response, null JSON or null parsed bean nothing changes: the list keeps its
        // items and mRefresh stays hidden if it was.
        if (null == data)
            return;
        String strContent = data.jsonString;
        if (strContent == null)
            return;
        ContractCommentListBean obj = (ContractCommentListBean) data.obj;
        if (obj == null)
            return;
        if (obj.ret == 0) {
            //当页码为第一页时清除数据
            if (mPageNum == 1) {
                mList.clear();
            }
            // Tags are rebuilt only when the response carries some; a missing or empty tag list
            // leaves the previous header as it is.
            List<ContractCommentListBean.Tag> allTags = obj.allTags;
            if (allTags != null && allTags.size() > 0) {
                mHeaderList.clear();
                // Tag is an inner class, so an enclosing bean is created just to build it. Its
                // count of 0 makes setTag show the bare name.
                ContractCommentListBean.Tag tag = new ContractCommentListBean().new Tag();
                tag.tagName = "全部";
                tag.count = 0;
                mHeaderList.add(tag);
                mHeaderList.addAll(obj.allTags);
                setHeaderData(mHeaderList);
            }

            if (obj.page != null && obj.page.list != null && obj.page.list.size() > 0) {
                mList.addAll(obj.page.list);
                // Fewer than PAGE_SIZE items, for example 3 on page 2, ends paging.
                if (obj.page.list.size() < PAGE_SIZE) {
                    mLoadMore.setNoMoreToLoad();
                }
            } else {
                // A missing page or list, or an empty list past page 1, ends paging. An empty list
                // on page 1 instead clears mList, so no comments are shown.
                if ((obj.page == null || obj.page.list == null || (obj.page.list.size() == 0 && mPageNum != 1))) {
                    mLoadMore.setNoMoreToLoad();
                } else {
                    mList.clear();
                }
            }

        } else {
            showToast(obj.msg);
        }
        // This is reached for both success and error replies, so the list appears after the first
        // parsed response.
        mRefresh.setVisibility(View.VISIBLE);

        mAdapter.notifyDataSetChanged();
    }

    private void setHeaderData(List<ContractCommentListBean.Tag> tags){
        // Old rows are removed first so that a refresh or an arrow tap does not stack duplicate
        // rows.
        mHeaderContainer.removeAllViews();
        int row;
        // Nine tags fill three rows of three, so the arrow only appears when there are more.
        if(tags.size() <= 9){
            mIvArrow.setVisibility(View.GONE);
        }else{
            mIvArrow.setVisibility(View.VISIBLE);
            // Each tap flips the expanded state, swaps the up or down icon and redraws the header
            // from mHeaderList.
            mIvArrow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mIsShowAllTag = !mIsShowAllTag;
                    if(mIsShowAllTag){
                        mIvArrow.setImageDrawable(getResources().getDrawable(R.drawable.img_market_comment_list_up));
                    }else{
                        mIvArrow.setImageDrawable(getResources().getDrawable(R.drawable.img_market_comment_list_down));
                    }
                    setHeaderData(mHeaderList);
                }
            });
        }

        // Example: 11 tags give 3 rows (9 tags) collapsed and ceil(11/3.0) = 4 rows expanded,
        // while 7 tags give 3 rows either way.
        if(mIsShowAllTag){
            row = (int)Math.ceil(tags.size()/3.0);
        }else{
            if(tags.size() > 9){
                row = 3;
            }else{
                row = (int)Math.ceil(tags.size()/3.0);
            }
        }

        for(int i = 0; i< row; i++){
            View headerView = View.inflate(this, R.layout.item_market_command_title, null);
            final TextView tag1 = (TextView) headerView.findViewById(R.id.tv_first);
            TextView tag2 = (TextView) headerView.findViewById(R.id.tv_second);
            TextView tag3 = (TextView) headerView.findViewById(R.id.tv_third);

            tag1.setVisibility(View.VISIBLE);
            // Only the first tag of the first row gets the selected background; from setData that
            // tag is "全部".
            if(i == 0){
                tag1.setBackgroundResource(R.drawable.img_contract_comment_selected);
            }
            // Slot i*3 always exists because row never exceeds ceil(size/3). Slots past the end
            // are set INVISIBLE, so they keep their space in the row.
            tag1.setText(setTag( tags.get(i*3).tagName,tags.get(i*3).count));
            int index = i*3 + 1;
            if (index < tags.size()) {
                tag2.setText(setTag(tags.get(index).tagName, tags.get(index).count));
                tag2.setVisibility(View.VISIBLE);
            } else {
                tag2.setVisibility(View.INVISIBLE);
            }
            index++;
            if (index < tags.size()) {
                tag3.setText(setTag(tags.get(index).tagName, tags.get(index).count));
                tag3.setVisibility(View.VISIBLE);
            } else {
                tag3.setVisibility(View.INVISIBLE);
            }

            mHeaderContainer.addView(headerView);
        }
    }

    /**
     * The count is added in brackets only when it is positive, so "A" with 12 gives "A(12)" and a
     * count of 0 gives "A".
     */
    private String setTag(String tagName, int count) {
        if (count > 0) {
            return tagName + "(" + count + ")";
        }
        return tagName;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.market_top_bar_left_back:
                CommentListActivity.this.finish();
                break;
        }
    }
}
