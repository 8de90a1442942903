package com.dj.zfwx.client.activity.voiceroom.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.market.adapter.NotificationDetailAdapter;
import com.dj.zfwx.client.activity.market.bean.MarketNotificationDetail;
import com.dj.zfwx.client.activity.market.bean.MarketNotificationDetailNet;
import com.dj.zfwx.client.activity.market.bean.NetBean;
import com.dj.zfwx.client.activity.market.utils.function.LoginTools;
import com.dj.zfwx.client.activity.market.utils.view.ActivityStackManager;
import com.dj.zfwx.client.bean.ResponseData;
import com.dj.zfwx.client.util.MyApplication;

import app.api.ShopRequest;
import app.callback.DataCallback;

import in.srain.cube.views.ptr.LoadMoreListView;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

public class SystemMessageFragment extends Fragment implements android.view.View.OnClickListener, DataCallback {
    private final String TAG = "NotificationDetail";

    private boolean DEBUG = false;

    private ImageView mBack;
    private TextView mTitle;

    private LoadMoreListView mLoadMoreListView;
    private List<MarketNotificationDetail> mDataItems;
    private final int INIT_PAGE_NUMBER = 1;
    private int mPageNumber = INIT_PAGE_NUMBER;
    private int mPageSize = 20;
    private int mTypeId = 1;

    private String mTitleText;

    private NotificationDetailAdapter mNDAdapter;

    //is current refresh
    private boolean mCurrentRefresh;
    private PtrClassicFrameLayout mPtrFrame;

    private ShopRequest mCMManager;

    private Handler mHandler;

    public static final int NET_REQUEST_CODE = 1;
    public static final int NET_REQUEST_CODE_SET_READ = 2;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_system_message, container, false);
        ActivityStackManager.add2Stack(TAG, getActivity());
        mHandler = new Handler();
        mCMManager = new ShopRequest();
        RelativeLayout rlTitleRoot = (RelativeLayout) view.findViewById(R.id.tools_bar_rl_view_bar);
        // The list must exist before the adapter is built, since the adapter is given this
        // instance.
        initDatas();
        mPtrFrame = (PtrClassicFrameLayout) view.findViewById(R.id.refresh_view);
        mLoadMoreListView = (LoadMoreListView) view.findViewById(R.id.lv_market_homepage_bottom_list);
        mNDAdapter = new NotificationDetailAdapter(getActivity(), mDataItems);
        mLoadMoreListView.setAdapter(mNDAdapter);

        mLoadMoreListView.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Marks this as a load-more so the reply appends instead of clearing the list.
                mCurrentRefresh = false;
                loadMoreList();
            }
        });
        mPtrFrame.setPtrHandler(new PtrHandler() {

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                refreshList();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });
        // Runs last because the reply handler uses mPtrFrame, mLoadMoreListView and mNDAdapter.
        refreshList();
        return view;
    }

    /**
     * Returns false when the response signals a missing login and the login flow has been started,
     * and true otherwise.
     */
    public boolean checkLogin(ResponseData data) {
        final int responseCode = data.ret;
        if (responseCode == 10011 || responseCode == 10008) {
            // is not log in
            LoginTools.getInstance(getActivity()).goLogin(getActivity(), new LoginTools.LoginCallBack() {

                @Override
                public void loginSuccess() {
                    // log in success
                    onLoginSuccess();
                }

                @Override
                public void loginFailed() {
                    // log in failed
                    onLoginFailed();
                }

            });
            return false;
        }
        return true;
    }

    protected void refreshList() {
        // If a refresh follows an earlier refresh that hit the end of the list, this re-enables
        // load-more, since a new first page may have more behind it.
        if (mCurrentRefresh && mLoadMoreListView != null && mLoadMoreListView.getIsSetNoLoad()) {
            mLoadMoreListView.setOkToLoad();
        }
        mPageNumber = INIT_PAGE_NUMBER;
        mCurrentRefresh = true;
        // Always asks for the first page. mPageNumber moves on to 2 only when the reply arrives.
        mCMManager.getMyMessage(INIT_PAGE_NUMBER, mPageSize, MyApplication.getInstance().getAccess_token(), mTypeId, this, MarketNotificationDetailNet.class, NET_REQUEST_CODE);
    }

    protected void loadMoreList() {
        mCMManager.getMyMessage(mPageNumber, mPageSize, MyApplication.getInstance().getAccess_token(), mTypeId, this, MarketNotificationDetailNet.class, NET_REQUEST_CODE);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }

    protected void onLoginSuccess() {

    }

    protected void onLoginFailed() {

    }

    @Override
    public void showData(ResponseData data) {
        cancelProgressBarDialog();
        // Codes 10011 and 10008 start the login flow and drop this response before any list
        // handling.
        if (!checkLogin(data)) {
            return;
        }
        switch (data.requestCode) {
            case NET_REQUEST_CODE:
                setMessageListData(data);
                break;
            case NET_REQUEST_CODE_SET_READ:
                setMessageRea(data);
                break;

            default:
                break;
        }
        if (DEBUG) {
            Log.i(TAG, "showData-->" + data.jsonString);
        }
    }

    private void initDatas() {
        mDataItems = new ArrayList<MarketNotificationDetail>();
    }

    private void setMessageRea(ResponseData data) {
        if (data == null || data.obj == null || !NetBean.class.isInstance(data.obj)) {
            return;
        }
        NetBean netBean = (NetBean) data.obj;
        if (netBean.ret == 0 && DEBUG) {
            Log.i(TAG, "setMessageRea" + netBean.msg);
        }
    }

    /**
     * Whether mCurrentRefresh is set decides which indicator to stop, and this runs before the
     * response is checked, so the pull-to-refresh or load-more indicator ends even when the reply
     * carries no usable list.
     */
    private void setMessageListData(ResponseData data) {
        if (mCurrentRefresh) {
            // The list is cleared and refilled rather than replaced, because the adapter holds
            // this same instance.
            mDataItems.clear();
            mPtrFrame.refreshComplete();
        } else {
            mLoadMoreListView.onLoadMoreComplete();
        }
        if (data.jsonString == null || data.obj == null || !MarketNotificationDetailNet.class.isInstance(data.obj)) {
            return;
        }

        MarketNotificationDetailNet netItemsObjs = (MarketNotificationDetailNet) data.obj;
        if (netItemsObjs.items == null || netItemsObjs.items.size() == 0) {

        } else {
            mDataItems.addAll(netItemsObjs.items);
            // A type id of 1 sends isSystem as false, and any other type id sends true.
            if (mTypeId == 1) {
                setMessageRead(netItemsObjs.items, false);
            } else {
                setMessageRead(netItemsObjs.items, true);
            }
        }
        mNDAdapter.notifyDataSetChanged();
        // mPageNumber always names the next page to fetch and only advances while fewer than count
        // items are held. With count 45 and page size 20, the pages go 1 → 2 → 3, and after the
        // third reply 45 ≥ 45 stops further loading.
        if (mDataItems.size() >= netItemsObjs.count) {
            mLoadMoreListView.setNoMoreToLoad();
        } else {
            mPageNumber++;
        }
    }

    private void setMessageRead(List<MarketNotificationDetail> items, boolean isSystem) {
        StringBuffer sbMsgIds = new StringBuffer();
        if (items == null || items.size() == 0) {
            return;
        }
        // collect the ids of unread messages, comma separated
        String divider = ",";
        for (int i = 0; i < items.size(); i++) {
            MarketNotificationDetail mnd = items.get(i);
            if (i == items.size() - 1) {
                divider = "";
            }
            if (mnd.isRead == 0) {
                sbMsgIds.append(mnd.msgId + divider);
            }
        }
        mCMManager.setMessageRead(isSystem, MyApplication.getInstance().getAccess_token(), sbMsgIds.toString(), this, NetBean.class, NET_REQUEST_CODE_SET_READ);
    }

    public void showLoadingProgressBar() {
    }

    public void cancelProgressBarDialog() {

    }
}
