package com.dj.zfwx.client.activity.market;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dj.zfwx.client.activity.ParentActivity;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.market.adapter.PointCopyrightDivideAdapter;
import com.dj.zfwx.client.activity.market.bean.PointCopyrightDivideBean;
import com.dj.zfwx.client.activity.market.bean.PointDailyRequestBean;
import com.dj.zfwx.client.activity.market.bean.PointDailyResponseBean;
import com.dj.zfwx.client.activity.market.bean.PointDoDivide;
import com.dj.zfwx.client.bean.ResponseData;
import com.dj.zfwx.client.util.AndroidUtil;
import com.dj.zfwx.client.util.MyApplication;

import app.api.ShopRequest;
import app.callback.DataCallback;

import in.srain.cube.views.ptr.LoadMoreListView;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;

public class AccountingPointDivideActivity extends ParentActivity implements View.OnClickListener {

    /**
     * Read once in initData and sent unchanged with every refresh; its mFun and mModular are also
     * copied into the bean for the detail screen.
     */
    private PointDailyRequestBean mBean;
    private ShopRequest mManager;

    /**
     * Operation codes passed as n to divideDtvForUser; the batch path in doDivideAll always sends
     * DIVIDE.
     */
    private static final int DIVIDE = 1;
    private static final int REFUSE = 2;
    private ImageView mBack;
    private TextView mTitle;
    private TextView mDivide;
    private TextView mSelectedNum;
    private TextView mSelectedAll;

    private LoadMoreListView mLoadMoreListView;//加载更多列表控件
    private PtrClassicFrameLayout mPtrFrame;

    private TextView mDate;
    private TextView mHeadLeft;
    private TextView mHeadRight;
    private TextView mTotalNum;
    private TextView mTotalPrice;

    private PointCopyrightDivideAdapter mAdapter;
    /**
     * Backing list shared with mAdapter, whose callbacks report positions as direct indexes into
     * it. setData fills it with newly created beans on each successful refresh, so earlier
     * isSelected values are not carried over.
     */
    private ArrayList<PointCopyrightDivideBean> mList = new ArrayList<>();

    /**
     * Compared with mBean.mFun; any other value leaves the header labels, title and totals unset
     * and the item texts empty.
     */
    private final static int COPYRIGHT = 1;
    private final static int USE = 2;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_accounting_point_copyright_divide);

        // initView must run before addListener because the listeners attach to views it finds.
        // initData must run before firstGetData because refresh uses mManager and mBean.
        initView();
        addListener();
        initData();
        firstGetData();

    }

    /**
     * 刷新数据
     */
    private void firstGetData() {
        // setData cancels this dialog on every path, including early returns.
        showLoadingProgressBar();
        refresh();
    }

    private void setInitData() {
        // Only sets the static header captions; the numbers beneath them come from setData.
        if (mBean.mFun == COPYRIGHT) {
            mHeadLeft.setText("总合同数");
            mHeadRight.setText("总版权分成");
        } else if (mBean.mFun == USE) {
            mHeadLeft.setText("总使用次数");
            mHeadRight.setText("总使用分成");
        }
    }

    private void initData() {
        mManager = new ShopRequest();
        mBean = getIntent().getParcelableExtra("bean");
        if (mBean != null) {
            setInitData();
        }
    }

    private void addListener() {
        mBack.setOnClickListener(this);
        mSelectedAll.setOnClickListener(this);
        mDivide.setOnClickListener(this);
        // The divide button starts unclickable and stays so until checkSelectedNum counts at least
        // one selected record.
        mDivide.setClickable(false);
    }

    private void initView() {
        initStatusBar();
        initViews();
        initRefreshListView();
    }

    private void initStatusBar() {
        RelativeLayout rl = (RelativeLayout) findViewById(R.id.tools_bar_rl_view_bar);
        AndroidUtil.setStatusBar(this, R.color.color_title_blue);
        rl.setBackgroundColor(getResources().getColor(R.color.color_title_blue));
    }

    private void initViews() {
        mBack = (ImageView) findViewById(R.id.market_top_bar_left_back);
        mTitle = (TextView) findViewById(R.id.market_top_bar_title_label);

        mSelectedNum = (TextView) findViewById(R.id.tv_divide_selected);
        mDivide = (TextView) findViewById(R.id.tv_do_divide);
    }

    private void initRefreshListView() {
        // The header is inflated on its own and attached with setHeadView, so the select-all, date
        // and total views must be looked up on headView, not on the activity. It takes list
        // position 0.
        View headView = View.inflate(this, R.layout.header_market_accounting_point_daily, null);
        mSelectedAll = (TextView) headView.findViewById(R.id.tv_point_selected_all);
        mDate = (TextView)  headView.findViewById(R.id.tv_date);
        mHeadLeft = (TextView)  headView.findViewById(R.id.tv_head_left);
        mHeadRight = (TextView)  headView.findViewById(R.id.tv_head_right);
        mTotalNum = (TextView)  headView.findViewById(R.id.tv_total_num);
        mTotalPrice = (TextView)  headView.findViewById(R.id.tv_total_divide);

        mPtrFrame = (PtrClassicFrameLayout) findViewById(R.id.refresh_view);
        mLoadMoreListView = (LoadMoreListView) findViewById(R.id.lv_loadmore_listview);
        mAdapter = new PointCopyrightDivideAdapter(this, mList, new PointCopyrightDivideAdapter.onItemButtonClickListener() {

            // Positions from these adapter callbacks are used directly as mList indexes, unlike
            // onItemClick, which subtracts the header.
            @Override
            public void onRefuceClick(int position) {
                doDivide(position, REFUSE);
            }

            @Override
            public void onNameClick(int position) {
                updateItem(position);
            }

            @Override
            public void onConfirmClick(int position) {
                doDivide(position, DIVIDE);
            }
        });

        // 上拉加载查询更多数据
        mLoadMoreListView.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {

            @Override
            public void onLoadMore() {

                loadMore();

            }
        });

        // Pull-down is allowed only when the list content is already at its top; releasing it
        // reloads everything through refresh.
        mPtrFrame.setPtrHandler(new PtrHandler() {

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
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

                // Position 0 is the header. A tap on the first record gives position 1, so index
                // 0; a tap on the header gives -1 and is ignored.
                int index = position - 1;
                if (index < 0) {
                    return ;
                }
                // Rows whose accountId is -10000 open no detail screen.
                if (mList.get(index).accountId == -10000) {
                    return ;
                }

                Intent intent = new Intent(AccountingPointDivideActivity.this, AccountingPointCopyrightActivity.class);
                int id1 = mList.get(index).id;
                int modular = mBean.mModular;
                int fun = mBean.mFun;
                // The date is the header text set in setData, that is, the part of divideDate
                // before 'T'.
                String date = mDate.getText().toString();
                PointDailyRequestBean bean = new PointDailyRequestBean(id1, modular, fun, date);
                intent.putExtra("bean", bean);
                startActivity(intent);
            }
        });


    }

    /**
     * Does nothing; setData marks the list as having no more to load after every refresh.
     */
    private void loadMore() {

    }

    private void refresh() {
        String access_token = MyApplication.getInstance().getAccess_token();
        // Fetches the whole record set in one request with request code 0. Pull-to-refresh and a
        // successful checkData also land here.
        mManager.getSystemRecordDetail(access_token, mBean, new DataCallback() {

            @Override
            public void showData(ResponseData responseData) {
                setData(responseData);
            }

        }, PointDailyResponseBean.class, 0);
    }

    /**
     * 设置获取的数据
     */
    private void setData(ResponseData responseData) {
        cancelProgressBarDialog();
        // A missing response or body only stops the pull-to-refresh indicator; the list keeps its
        // current rows.
        if (responseData == null || responseData.jsonString == null) {
            mPtrFrame.refreshComplete();
            return;
        }

        PointDailyResponseBean obj = (PointDailyResponseBean) responseData.obj;
        if (obj == null) {
            mPtrFrame.refreshComplete();
            return;
        }

        if (obj.ret == 0) {
            if (obj.result != null) {
                // A timestamp written as date 'T' time keeps only the date part; a value without
                // 'T' is kept whole.
                String[] split = obj.result.divideDate.split("T");
                mDate.setText(split[0]);
                if (mBean.mFun == COPYRIGHT) {
                    mTitle.setText("点同宝版权分成明细");
                    mTotalNum.setText(obj.result.numContractTotal + "");
                    // Totals are shown with a "¥" prefix, and each item's price with "+¥".
                    mTotalPrice.setText("¥" + obj.result.moneyEditionPlan);
                } else if (mBean.mFun == USE) {
                    mTitle.setText("点同宝使用分成明细");
                    mTotalNum.setText(obj.result.numDownloadTotal + "");
                    mTotalPrice.setText("¥" + obj.result.moneyDownloadPlan);
                }
            }

            if (obj.items != null) {
                mList.clear();
                for (int i = 0; i < obj.items.size(); i++) {
                    PointCopyrightDivideBean bean = new PointCopyrightDivideBean();
                    bean.id = obj.items.get(i).id;
                    bean.accountId = obj.items.get(i).accountId;
                    bean.name = obj.items.get(i).realName;
                    if (mBean.mFun == COPYRIGHT) {
                        bean.totalName = "合同";
                        bean.totalPrice = "" + obj.items.get(i).contractNum;
                        bean.price = "+¥" + obj.items.get(i).moneyCopyright;
                    } else if (mBean.mFun == USE) {
                        bean.totalName = "使用数";
                        bean.totalPrice = "" + obj.items.get(i).downloadTime;
                        bean.price = "+¥" + obj.items.get(i).moneyDownload;
                    }
                    mList.add(bean);
                }

            } else {// 没有任何数据时直接清空数据集合
                mList.clear();
            }
            // checkSelectedNum runs after the rebuild so the select-all state, the count and the
            // divide button match the new list.
            mAdapter.notifyDataSetChanged();
            checkSelectedNum();

        } else {
            // A non-zero ret leaves the list unchanged and shows the server's msg.
            showToast(obj.msg);
        }

        mLoadMoreListView.setOkToLoad();// 下次采用加载更多功能前，必须先设置为可加载
        mLoadMoreListView.setNoMoreToLoad();// 已经加载完成所有数据，禁止加载更多
        mPtrFrame.refreshComplete();
    }

    /**
     * 对单条记录进行分成处理（确认或拒绝）
     */
    private void doDivide(int position, int n) {
        // position comes from an adapter callback and indexes mList directly. n is DIVIDE or
        // REFUSE.
        String id = mList.get(position).id + "";
        showLoadingProgressBar();
        String access_token = MyApplication.getInstance().getAccess_token();
        mManager.divideDtvForUser(access_token, mBean.mFun, id, n, new DataCallback() {

            @Override
            public void showData(ResponseData responseData) {
                checkData(responseData);
            }
        }, PointDoDivide.class, 0);
    }

    /**
     * 对所有选中记录进行分成
     */
    private void doDivideAll() {
        // Joins the selected ids with commas and drops the trailing one, so selected ids 3 and 7
        // give "3,7," then "3,7".
        String id = "";
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).isSelected) {
                id += mList.get(i).id + ",";
            }
        }

        // When nothing is selected the string stays empty and substring is skipped.
        if (!TextUtils.isEmpty(id)) {
            id = id.substring(0, id.length() - 1);
        }

        showLoadingProgressBar();
        String access_token = MyApplication.getInstance().getAccess_token();
        mManager.divideDtvForUser(access_token, mBean.mFun, id, DIVIDE, new DataCallback() {

            @Override
            public void showData(ResponseData responseData) {
                checkData(responseData);
            }
        }, PointDoDivide.class, 0);

    }

    /**
     * Shared by single and batch division. Success reloads the list and totals through refresh, a
     * non-zero ret shows msg, and a missing response does nothing beyond closing the dialog.
     */
    private void checkData(ResponseData responseData) {
        cancelProgressBarDialog();
        if (responseData == null || responseData.jsonString == null) {
            return;
        }

        PointDoDivide obj = (PointDoDivide) responseData.obj;
        if (obj == null) {
            return;
        }

        if (obj.ret == 0) {
            refresh();
        } else {
            showToast(obj.msg);
        }

    }

    /**
     * 进度条
     */
    public void showLoadingProgressBar() {
        // The dialog is attached to the R.id.father view of the layout.
        this.showProgressBarDialog(R.id.father);
    }

    /**
     * 关闭进度条
     */
    @Override
    public void cancelProgressBarDialog() {
        super.cancelProgressBarDialog();
    }

    /**
     * 判断是否选中
     */
    private void checkSelectedNum() {
        // If 3 of 5 records are selected, select-all is off, the count shows "3" and divide is
        // enabled. An empty list gives 0 == 0, so select-all shows as selected while divide stays
        // disabled.
        int num = 0;
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).isSelected) {
                num++;
            }
        }

        if (num == mList.size()) {
            mSelectedAll.setSelected(true);
        } else {
            mSelectedAll.setSelected(false);
        }

        mSelectedNum.setText(num + "");

        if (num > 0) {
            mDivide.setSelected(true);
            mDivide.setClickable(true);
        } else {
            mDivide.setSelected(false);
            mDivide.setClickable(false);
        }

    }

    /**
     * 全选
     */
    private void updateAll() {
        for (int i = 0; i < mList.size(); i++) {
            // Each item gets the inverse of the select-all state before the call. When everything
            // was selected, all are cleared; otherwise all become selected. checkSelectedNum then
            // updates select-all itself.
            mList.get(i).isSelected = !mSelectedAll.isSelected();
        }

        mAdapter.notifyDataSetChanged();
        checkSelectedNum();
    }

    /**
     * 单个更改
     */
    private void updateItem(int position) {
        // Triggered by a tap on a row's name; it toggles only that record.
        mList.get(position).isSelected = !mList.get(position).isSelected;
        mAdapter.notifyDataSetChanged();
        checkSelectedNum();
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.market_top_bar_left_back:
                finish();
                break;
            case R.id.tv_point_selected_all:
                updateAll();
                break;
            case R.id.tv_do_divide:
                doDivideAll();
                break;

            default:
                break;
        }
    }
}
