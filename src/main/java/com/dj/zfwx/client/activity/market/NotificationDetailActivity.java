package com.dj.zfwx.client.activity.market;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dj.zfwx.client.activity.ParentActivity;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.market.adapter.NotificationDetailAdapter;
import com.dj.zfwx.client.activity.market.bean.MarketNotificationDetail;
import com.dj.zfwx.client.activity.market.bean.MarketNotificationDetailNet;
import com.dj.zfwx.client.activity.market.bean.NetBean;
import com.dj.zfwx.client.activity.market.utils.view.ActivityStackManager;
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
import java.util.List;

/**
 * Paged list of messages of one type. Every page that loads with items is also reported as read.
 */
public class NotificationDetailActivity extends ParentActivity implements View.OnClickListener, DataCallback {

    public static final int NET_REQUEST_CODE = 1;
    public static final int NET_REQUEST_CODE_SET_READ = 2;
    private final String TAG = "NotificationDetail";
    private boolean DEBUG = false;

    private final int INIT_PAGE_NUMBER = 1;

    private ImageView mBack;
    private TextView mTitle;

    private String mTitleText;
    private LoadMoreListView mLoadMoreListView;
    private List<MarketNotificationDetail> mDataItems;
    private NotificationDetailAdapter mNDAdapter;

    private ShopRequest mCMManager;

    /**
     * Pages start at 1. mPageNumber holds the next page to request.
     */
    private int mPageNumber = INIT_PAGE_NUMBER;
    private int mPageSize = 20;

    private PtrClassicFrameLayout mPtrFrame;
    private boolean mCurrentRefresh;

    private int mTypeId;

    private Handler mHandler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStackManager.add2Stack(TAG, this);
        mHandler = new Handler();

        mCMManager = new ShopRequest();

        setContentView(R.layout.fragment_contract_notification_detail);

        RelativeLayout viewBar = (RelativeLayout) findViewById(R.id.tools_bar_rl_view_bar);
        viewBar.setBackgroundColor(getResources().getColor(R.color.color_title_blue));
        AndroidUtil.setStatusBar(this, R.color.color_title_blue);

        // Must run before the adapter is created, because it creates mDataItems and the title
        // text.
        initDatas();//初始化数据

        mBack = (ImageView) findViewById(R.id.market_top_bar_left_back);
        mTitle = (TextView) findViewById(R.id.market_top_bar_title_label);

        mTitle.setText(mTitleText);

        mPtrFrame = (PtrClassicFrameLayout) findViewById(R.id.refresh_view);

        mLoadMoreListView = (LoadMoreListView) findViewById(R.id.lv_market_homepage_bottom_list);
        mNDAdapter = new NotificationDetailAdapter(this, mDataItems);
        mLoadMoreListView.setAdapter(mNDAdapter);

        mLoadMoreListView.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // false makes the next response append to the list instead of clearing it.
                mCurrentRefresh = false;
                loadMoreList();
            }
        });

        //设置下拉刷新
        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                refreshList();
            }
        });

        mBack.setOnClickListener(this);

        refreshList();
    }

    private void initDatas() {
        Bundle bundle = getIntent().getExtras();
        mTitleText = bundle.getString("title");
        // Without type_id, messages of type 1 are loaded.
        mTypeId = bundle.getInt("type_id", 1);

        mDataItems = new ArrayList<>();
    }

    protected void refreshList() {
        // At this point mCurrentRefresh still holds the mode of the previous request. It is set to
        // true below.
        if (mCurrentRefresh) {
            if (mLoadMoreListView != null
                    && mLoadMoreListView.getIsSetNoLoad()) {
                mLoadMoreListView.setOkToLoad();
            }
        }

        // A refresh always restarts from the first page. The list itself is cleared only when the
        // response arrives.
        mPageNumber = INIT_PAGE_NUMBER;
        mCurrentRefresh = true;

        mCMManager.getMyMessage(mPageNumber, mPageSize, MyApplication.getInstance().getAccess_token(), mTypeId, this, MarketNotificationDetailNet.class, NotificationDetailActivity.NET_REQUEST_CODE);
    }

    protected void loadMoreList() {
        // Uses the page number already advanced by the previous response; it is not incremented
        // here.
        mCMManager.getMyMessage(mPageNumber, mPageSize, MyApplication.getInstance().getAccess_token(), mTypeId, this, MarketNotificationDetailNet.class, NotificationDetailActivity.NET_REQUEST_CODE);
    }

    @Override
    public void cancelProgressBarDialog() {
        super.cancelProgressBarDialog();
    }

    public void showLoadingProgressBar() {
        showProgressBarDialog(R.id.activity_market_user_rel_all);
    }

    @Override
    public void showData(ResponseData rd) {
        // The dialog is cancelled before the login check, so a login redirect does not leave it
        // showing.
        cancelProgressBarDialog();
        if(!checkLogin(rd)) {
            return;
        }
        switch (rd.requestCode) {
            case NET_REQUEST_CODE:
                setMessageListData(rd);
                break;
            case NET_REQUEST_CODE_SET_READ:
                setMessageRea(rd);
                break;
        }
        if (DEBUG) {
            Log.i(TAG, "showData-->" + rd.jsonString);
        }
    }

    private void setMessageListData(ResponseData rd) {
        // The clear happens even if the response carries no items, which leaves the list empty.
        if (mCurrentRefresh) {
            mDataItems.clear();
            mPtrFrame.refreshComplete();
        } else {
            mLoadMoreListView.onLoadMoreComplete();
        }

        if (rd.jsonString != null && rd.obj != null) {
            if (MarketNotificationDetailNet.class.isInstance(rd.obj)) {
                MarketNotificationDetailNet mdNet = (MarketNotificationDetailNet) rd.obj;

                // An empty page is neither appended nor reported as read.
                if (mdNet.items != null && mdNet.items.size() != 0) {
                    mDataItems.addAll(mdNet.items);

                    //将本页消息设为已读，类型1为通知消息，其余按系统消息处理
                    if (mTypeId == 1) {
                        setMessageRead(mdNet.items, false);
                    } else {
                        setMessageRead(mdNet.items, true);
                    }
                }

                mNDAdapter.notifyDataSetChanged();

                // Loading stops once the loaded count reaches the server count. With count 45 and
                // page size 20, pages 1 to 3 give 20, 40 and 45 rows, then loading stops.
                if (mDataItems.size() >= mdNet.count) {
                    mLoadMoreListView.setNoMoreToLoad();
                } else {
                    mPageNumber++;
                }
            }
        }
    }

    /**
     * Builds a comma-separated string of unread msgIds, e.g. unread 7 and 9 give "7,9". The
     * request is sent even when every item is read, with an empty string.
     */
    private void setMessageRead(List<MarketNotificationDetail> datas, boolean isSys) {
        StringBuffer stringBuffer = new StringBuffer();

        if (datas != null && datas.size() != 0) {

            //这里的逗号用于分开消息id字符串
            String str = ",";

            for (int i = 0; i < datas.size(); i++) {
                MarketNotificationDetail mdn = datas.get(i);

                if (i == datas.size() - 1)
                    str = "";

                //遍历，find是没读过的消息，然后把ids添加到stirngbuffer里
                if (mdn.isRead == 0) {
                    stringBuffer.append((mdn.msgId + str));
                }
            }

            mCMManager.setMessageRead(isSys, MyApplication.getInstance().getAccess_token(), stringBuffer.toString(), this, NetBean.class, NET_REQUEST_CODE_SET_READ);
        }
    }

    /**
     * The read result is only logged when DEBUG is on. Nothing else changes.
     */
    private void setMessageRea(ResponseData rd) {
        if (rd != null && rd.obj != null) {
            if (NetBean.class.isInstance(rd.obj)) {
                NetBean netBean = (NetBean) rd.obj;
                if (netBean != null && netBean.ret == 0) {
                    if (DEBUG) {
                        Log.i(TAG, "setMessageRea" + netBean.msg);
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.market_top_bar_left_back://回退
                finish();
                break;
        }

    }

}
