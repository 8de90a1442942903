package com.dj.zfwx.client.activity.market;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dj.zfwx.client.activity.ParentActivity;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.market.adapter.PointCopyrightDetailAdapter;
import com.dj.zfwx.client.activity.market.bean.CopyrightDetailResBean;
import com.dj.zfwx.client.activity.market.bean.PointCopyrightDetailBean;
import com.dj.zfwx.client.activity.market.bean.PointDailyRequestBean;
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

public class AccountingPointCopyrightActivity extends ParentActivity implements
        View.OnClickListener {
    private static final int COPYRIGHT = 1;
    private static final int USE = 2;
    /**
     * With 1000 rows per page, most results fit in one request, and load-more fires only after a
     * full page.
     */
    private static final int PAGE_SIZE = 1000;
    /**
     * One-based page counter. It is raised before a load-more request and lowered again when that
     * request fails or returns nothing.
     */
    private int page_no = 1;
    private ShopRequest mManager;
    private TextView mTitle, mHeaderTotalName, mHeaderTotalNum, mHeaderTotalDivideName, mHeaderTotalDivide;
    private ImageView mBack;
    private PointCopyrightDetailAdapter mAdapter;
    private LoadMoreListView mLoadMoreListView;
    private PtrClassicFrameLayout mPtrFrame;
    /**
     * Request parameters taken from the intent; its mFun field decides the header labels and how
     * rows are built.
     */
    private PointDailyRequestBean bean;
    private ArrayList<PointCopyrightDetailBean> mList = new ArrayList<PointCopyrightDetailBean>();
    /**
     * Tells getData which query to use; only the value "MarketPurseActivity" switches to the
     * record variant.
     */
    private String mFrom;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_accounting_point_copyright_detail);
        // initData must come first, because firstGetData relies on mManager and bean being set.
        initData();
        initView();
        // addListener runs after initView because it needs mBack to be found.
        addListener();
        firstGetData();
    }

    private void initView() {
        initStatusBar();
        initViews();
        initRefreshListView();
    }

    private void initStatusBar() {
        RelativeLayout rl_bar = (RelativeLayout) findViewById(R.id.tools_bar_rl_view_bar);
        AndroidUtil.setStatusBar(this, R.color.color_title_blue);
        rl_bar.setBackgroundColor(getResources().getColor(R.color.color_title_blue));
    }


    private void initViews() {
        mBack = (ImageView) findViewById(R.id.market_top_bar_left_back);
        mTitle = (TextView) findViewById(R.id.market_top_bar_title_label);
    }

    private void initRefreshListView() {
        // The totals header is inflated separately and attached to the list as its head view
        // before the adapter is set.
        View headView = View.inflate(this, R.layout.header_market_accounting_point_copyright, null);
        mHeaderTotalName = (TextView) headView.findViewById(R.id.tv_total_num_name);
        mHeaderTotalNum = (TextView) headView.findViewById(R.id.tv_total_num);
        mHeaderTotalDivideName = (TextView) headView.findViewById(R.id.tv_total_divide_name);
        mHeaderTotalDivide = (TextView) headView.findViewById(R.id.tv_total_divide);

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
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content,
                                             View header) {
                // Refresh starts only when the list is scrolled to its top, so a pull in mid-list
                // scrolls instead.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame,
                        content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                refresh();
            }
        });
        mLoadMoreListView.setHeadView(headView);
        mLoadMoreListView.setAdapter(mAdapter);
        mLoadMoreListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });
    }

    private void loadMore() {
        // The page is advanced before the request; setData undoes this if the page fails or is
        // empty.
        page_no++;
        getData();
    }

    private void refresh() {
        // Going back to page 1 makes setData clear mList, so refreshed rows replace the old ones.
        page_no = 1;

        // Re-enables load-more if an earlier short page had switched it off.
        if (mLoadMoreListView.getIsSetNoLoad()) {
            mLoadMoreListView.setOkToLoad();
        }
        getData();

    }

    private void getData() {
        // Both branches send the same token, bean and paging values, and both finish in setData.
        if ("MarketPurseActivity".equals(mFrom)) {
            mManager.getUserIncomMoneyDetailFromRecord(MyApplication.getInstance().getAccess_token(), bean, page_no, PAGE_SIZE, new DataCallback() {
                @Override
                public void showData(ResponseData data) {
                    setData(data);
                }
            }, CopyrightDetailResBean.class, 0);
        } else {
            mManager.getUserIncomMoneyDetail(MyApplication.getInstance().getAccess_token(), bean, page_no, PAGE_SIZE, new DataCallback() {
                @Override
                public void showData(ResponseData data) {
                    setData(data);
                }
            }, CopyrightDetailResBean.class, 0);
        }
    }

    private void setData(ResponseData data) {
        // Runs on every response, closing the dialog that firstGetData opened.
        cancelProgressBarDialog();
        // A missing body counts as failure. For example, a failed load of page 3 moves page_no
        // back to 2, so the next load-more retries page 3; the list stays unchanged.
        if (data == null || data.jsonString == null) {
            if (page_no > 1) page_no--;
            mPtrFrame.refreshComplete();
            mLoadMoreListView.onLoadMoreComplete();
            return;
        }
        CopyrightDetailResBean response = (CopyrightDetailResBean) data.obj;
        if (response == null) {
            if (page_no > 1) page_no--;
            mPtrFrame.refreshComplete();
            mLoadMoreListView.onLoadMoreComplete();
            return;
        }
        // A ret of 0 means success. Any other value is handled at the bottom: the list is emptied
        // and response.msg is shown.
        if (response.ret == 0) {
            if (page_no == 1) {
                mList.clear();
            }
            if (response.result != null) {
                // Header texts are set only for the two known modes; any other mFun leaves them
                // unchanged.
                switch (bean.mFun) {
                    case COPYRIGHT:
                        mTitle.setText("版权分成明细");
                        mHeaderTotalName.setText("合同数");
                        mHeaderTotalDivideName.setText("版权分成");
                        mHeaderTotalNum.setText("" + response.result.contractNum);
                        mHeaderTotalDivide.setText("¥" + response.result.moneyCopyright);
                        break;
                    case USE:
                        mTitle.setText("使用分成明细");
                        mHeaderTotalName.setText("使用次数");
                        mHeaderTotalDivideName.setText("使用分成");
                        mHeaderTotalNum.setText("" + response.result.downloadTime);
                        mHeaderTotalDivide.setText("¥" + response.result.moneyDownload);
                        break;
                }
            }

            if (response.items != null && response.items.size() > 0) {
                for (int i = 0; i < response.items.size(); i++) {
                    // This local shadows the request field, which is why the switch below reads
                    // this.bean.
                    PointCopyrightDetailBean bean = new PointCopyrightDetailBean();
                    switch (this.bean.mFun) {
                        case COPYRIGHT:
                            bean.price = "+¥" + response.items.get(i).edtionMoney;
                            break;
                        case USE:
                            // createTime is split at "T". A value like xT10:15:30 gives dateTop x
                            // and dateBottom 10:15, cut at the last colon. A value with no "T", or
                            // with no colon after it, throws here.
                            String[] date = response.items.get(i).createTime.split("T");
                            bean.dateTop = date[0];
                            bean.dateBottom = date[1].substring(0, date[1].lastIndexOf(":"));
                            bean.name = response.items.get(i).realName;
                            bean.price = "+¥" + response.items.get(i).downMoney;
                            break;
                    }
                    bean.contract = response.items.get(i).goodsName;
                    mList.add(bean);
                }
                // A short page, for example 40 rows when 1000 were asked for, means the server has
                // no more.
                if (response.items.size() < PAGE_SIZE) {
                    mLoadMoreListView.setNoMoreToLoad();
                }
            } else if ((response.items == null || response.items.isEmpty()) && page_no != 1) {
                page_no--;
                mLoadMoreListView.setNoMoreToLoad();
            } else {
                mList.clear();
            }
        } else {
            if (page_no > 1) page_no--;
            mList.clear();
            showToast(response.msg);
        }
        // Every path that reaches here ends both the pull and the load-more indicators and redraws
        // the list.
        mPtrFrame.refreshComplete();
        mLoadMoreListView.onLoadMoreComplete();
        mAdapter.notifyDataSetChanged();
    }

    private void firstGetData() {
        // The blocking dialog is used only for the first load; later refreshes use the pull
        // header.
        showLoadingProgressBar();
        getData();
    }

    public void showLoadingProgressBar() {
        showProgressBarDialog(R.id.father);
    }

    @Override
    public void cancelProgressBarDialog() {
        super.cancelProgressBarDialog();
    }

    private void initData() {
        mManager = new ShopRequest();
        // Both values come from the extras "bean" and "from" set by the starting screen.
        bean = getIntent().getParcelableExtra("bean");
        mFrom = getIntent().getStringExtra("from");
    }

    private void addListener() {
        mBack.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.market_top_bar_left_back:
                finish();
                break;
        }
    }
}
