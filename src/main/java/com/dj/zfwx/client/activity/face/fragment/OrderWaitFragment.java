/*
 * Shows the unpaid orders (status 0) as a paged list and lets each row cancel its order. List
 * pages come from FaceGetOrdersPresenter through success(FaceGetOrdersBean). A cancel tap goes
 * through FaceCancelPresenter to success(FaceCancelOrderBean), which on a positive result reloads
 * page 1 and posts "true" on EventBus for other screens. Both presenters share failure, which
 * hides the loading overlay and clears the cancel and load-more flags. The list, the page counter,
 * the list presenter and two views are static, so the static waitRefresh can restart loading.
 */
package com.dj.zfwx.client.activity.face.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.face.activity.FaceTeachDetailActivity;
import com.dj.zfwx.client.activity.face.adapter.FaceOrdersWaitAdapter;
import com.dj.zfwx.client.activity.face.bean.FaceCancelOrderBean;
import com.dj.zfwx.client.activity.face.bean.FaceGetOrdersBean;
import com.dj.zfwx.client.activity.face.presenter.FaceCancelPresenter;
import com.dj.zfwx.client.activity.face.presenter.FaceGetOrdersPresenter;
import com.dj.zfwx.client.activity.face.view.FaceCancelViewCallBack;
import com.dj.zfwx.client.activity.face.view.FaceGetOrdersViewCallBack;
import com.liaoinstan.springview.widget.SpringView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 面授订单页面 - 待支付fragment
 */
public class OrderWaitFragment extends Fragment implements FaceGetOrdersViewCallBack,
        FaceCancelViewCallBack {

    private FaceOrdersWaitAdapter faceOrdersWaitAdapter;
    private View view;
    /**
     * Static so that waitRefresh can reach the presenter of the latest view; it is replaced each
     * time onCreateView runs.
     */
    private static FaceGetOrdersPresenter faceGetOrdersPresenter;
    private FaceCancelPresenter faceCancelPresenter;
    private static SpringView order_wait_springview;
    private RecyclerView order_wait_recyview;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Shared list that success appends to and that the adapter is built on. success never clears
     * it, so each caller that asks for page 1 clears it first.
     */
    static List<FaceGetOrdersBean.ResultBean.DataBean> orderList = new ArrayList<>();
    static int pageNo = 1;
    /**
     * Status code sent with each list request; this list asks for status 0.
     */
    static int orderStatus = 0;
    boolean flag = false;
    private RelativeLayout proBar_view;
    private static LinearLayout order_none_linear;

    /**
     * True while a cancel request is outstanding. It is cleared when an order list arrives in
     * success, when the cancel is refused, or on failure.
     */
    boolean cancel = false;

    /**
     * Set by onLoadmore and cleared by either success or failure; failure checks it to step pageNo
     * back only after a failed footer page.
     */
    private boolean loadingMore = false;

    //其他页面更新了本页面的数据
    public static void waitRefresh() {
        // Ignored until onCreateView has set these statics.
        if (order_wait_springview != null && faceGetOrdersPresenter != null && order_none_linear != null) {
            pageNo = 1;
            orderList.clear();

            // Handled by the waitProgress branch of onEventMainThread, which clears the adapter
            // rows and shows the overlay while page 1 loads.
            EventBus.getDefault().post("waitProgress");
            order_wait_springview.setVisibility(View.GONE);
            order_none_linear.setVisibility(View.GONE);
            faceGetOrdersPresenter.getData(pageNo, orderStatus);
            System.out.println("boughtRefresh重新展示 待支付fragment");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        view = inflater.inflate(R.layout.fragment_order_wait, container, false);

        order_wait_springview = (SpringView) view.findViewById(R.id.order_wait_springview);
        order_wait_recyview = (RecyclerView) view.findViewById(R.id.order_wait_recyview);
        order_none_linear = (LinearLayout) view.findViewById(R.id.order_none_linear);

        // Unregistering happens only in onDestroy, so a second onCreateView on the same instance
        // would otherwise register it twice, which EventBus rejects.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        order_wait_recyview.setLayoutManager(linearLayoutManager);

        faceGetOrdersPresenter = new FaceGetOrdersPresenter(this);
        faceCancelPresenter = new FaceCancelPresenter(this);

        order_wait_springview.setFooter(new com.liaoinstan.springview.container.DefaultFooter(getActivity()));
        // Only load-more is wired; each footer pull marks a load-more as running and asks for the
        // next page.
        order_wait_springview.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadmore() {

                pageNo++;
                loadingMore = true;
                faceGetOrdersPresenter.getData(pageNo, orderStatus);
            }
        });

        // When scrolling stops with the last item in view and the list longer than the screen,
        // this only logs. For example, 15 rows with 6 on screen and a last visible index of 14
        // pass all three checks.
        order_wait_recyview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                //newState==0是闲置状态
                if (newState == 0) {
                    int lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
                    if (linearLayoutManager.getChildCount() > 0
                            && lastVisibleItemPosition >= linearLayoutManager.getItemCount() - 1
                            && linearLayoutManager.getItemCount() > linearLayoutManager.getChildCount()) {

                        System.out.println("待支付 页面 滑到了底端");

                    }
                }
            }
        });
        return view;
    }

    @Override
    public void success(FaceGetOrdersBean faceGetOrdersBean) {
        // Any list page that arrives ends a pending cancel, because a confirmed cancel is followed
        // by this page-1 reload.
        cancel = false;
        loadingMore = false;
        cancelProgressBarDialog();


        if (faceGetOrdersBean.getResult() != null) {
            if (faceGetOrdersBean.getResult().getData() != null) {

                // Adds the rows already shown to the new ones. 0 on an empty first page shows the
                // empty view; an empty later page after 20 rows gives 20, so the list stays and
                // the adapter is only notified.
                if (orderList.size() + faceGetOrdersBean.getResult().getData().size() > 0) {
                    flag = true;
                    //取出list中数据
                    orderList.addAll(faceGetOrdersBean.getResult().getData());

                    order_wait_springview.setVisibility(View.VISIBLE);
                    order_wait_recyview.setVisibility(View.VISIBLE);
                    order_none_linear.setVisibility(View.GONE);
                    // A new adapter is built when none exists or the RecyclerView holds another
                    // one; otherwise the same list object has grown and notifying is enough.
                    if (faceOrdersWaitAdapter == null || order_wait_recyview.getAdapter() != faceOrdersWaitAdapter) {
                        faceOrdersWaitAdapter = new FaceOrdersWaitAdapter(getActivity(), orderList);
                        order_wait_recyview.setAdapter(faceOrdersWaitAdapter);
                    } else {
                        faceOrdersWaitAdapter.notifyDataSetChanged();
                        order_wait_springview.onFinishFreshAndLoad();
                    }

                    faceOrdersWaitAdapter.setOrdersWaitClickListener(new FaceOrdersWaitAdapter.OrdersWaitClickListener() {
                        @Override
                        public void onOrderWaitClick(int activityId) {
                            Intent intent = new Intent(getActivity(), FaceTeachDetailActivity.class);
                            intent.putExtra("activityId", activityId);
                            startActivity(intent);
                        }
                    });
                    faceOrdersWaitAdapter.setCancelOrderClickListener(new FaceOrdersWaitAdapter.CancelOrderClickListener() {
                        @Override
                        public void onCancelClick(String batchNo) {
                            // 正在取消时忽略重复点击
                            if (!cancel) {
                                cancel = true;
                                showProgressBarDialog(R.id.order_wait_linear);
                                // The reply arrives in success(FaceCancelOrderBean) or failure;
                                // the overlay stays up until one of them, or the page-1 reload
                                // that follows, hides it.
                                faceCancelPresenter.getData(batchNo);
                            }
                        }
                    });

                } else if (flag) {
                    order_wait_springview.onFinishFreshAndLoad();
                } else {
                    // Reached only when no rows are shown and the first page came back empty: the
                    // empty view replaces the list.
                    order_none_linear.setVisibility(View.VISIBLE);
                    order_wait_recyview.setVisibility(View.GONE);
                    order_wait_springview.setVisibility(View.GONE);
                }
            }

        }

        flag = false;
    }


    @Override
    public void success(FaceCancelOrderBean faceCancelOrderBean) {
        // A null bean or a false result leaves the list untouched and hides the loading view.
        if (faceCancelOrderBean != null && faceCancelOrderBean.isResult()) {
            // A confirmed cancel restarts from page 1. The list is emptied and the adapter
            // notified before the request, so the canceled order disappears at once; cancel stays
            // true until the new page arrives.
            pageNo = 1;
            orderList.clear();
            if (faceOrdersWaitAdapter != null) {
                faceOrdersWaitAdapter.notifyDataSetChanged();
            }

            // The "true" event posted next goes to other subscribers; this class's
            // onEventMainThread has no branch for it, so it does not trigger a second reload here.
            faceGetOrdersPresenter.getData(pageNo, orderStatus);

            //取消成功后 提示其他界面刷新页面
            EventBus.getDefault().post("true");
        } else {
            cancel = false;
            cancelProgressBarDialog();
        }
    }

    @Override
    public void failure() {
        // Logs, hides the loading view, ends the footer load, re-enables cancel taps and steps
        // back a page after a failed load-more. Called on the network thread, so this runs on the
        // main thread.
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    cancel = false;
                    cancelProgressBarDialog();
                    if (order_wait_springview != null) {
                        order_wait_springview.onFinishFreshAndLoad();
                    }
                    // Only a failed footer load steps back: if page 3 was loading, pageNo returns
                    // to 2 and the next pull asks for 3 again. A failed cancel or page-1 load
                    // leaves pageNo as it is.
                    if (loadingMore) {
                        loadingMore = false;
                        if (pageNo > 1) {
                            pageNo--;
                        }
                    }
                }
            });
        }
        System.out.println("OrderWaitFragment面授订单页面  error");
    }

    /**
     * Handles string events on the main thread. The payment-failure events restart from page 1
     * behind the overlay, "order_wait" restarts without it, and "waitProgress", posted by
     * waitRefresh, only clears the rows and shows the overlay.
     */
    public void onEventMainThread(String refresh) {

        if (refresh.equals("zfbFail") || refresh.equals("wechatFail")) {
            showProgressBarDialog(R.id.order_wait_linear);
            pageNo = 1;
            orderList.clear();
            if (order_wait_recyview != null) {
                order_wait_recyview.removeAllViews();
            }
            if (faceOrdersWaitAdapter != null) {
                faceOrdersWaitAdapter.clearList();
            }
            order_wait_springview.setVisibility(View.GONE);
            order_none_linear.setVisibility(View.GONE);


            faceGetOrdersPresenter.getData(pageNo, orderStatus);

        } else if (refresh.equals("order_wait")) {
            // Clears the rows and refetches from page 1, so no page is added twice.
            pageNo = 1;
            orderList.clear();
            if (faceOrdersWaitAdapter != null) {
                faceOrdersWaitAdapter.clearList();
            }
            faceGetOrdersPresenter.getData(pageNo, orderStatus);

        } else if (refresh.equals("waitProgress")) {
            if (order_wait_recyview != null) {
                order_wait_recyview.removeAllViews();
            }
            if (faceOrdersWaitAdapter != null) {
                faceOrdersWaitAdapter.clearList();
            }
            showProgressBarDialog(R.id.order_wait_linear);

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Paired with the EventBus.getDefault().register(this) call in onCreateView.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume starts over: the overlay shows, the list and the adapter are emptied, and
        // page 1 is requested. The list and the empty view stay hidden until success decides which
        // one to show.
        showProgressBarDialog(R.id.order_wait_linear);
        pageNo = 1;
        orderList.clear();
        if (order_wait_recyview != null) {
            order_wait_recyview.removeAllViews();
        }
        if (faceOrdersWaitAdapter != null) {
            faceOrdersWaitAdapter.clearList();
        }
        order_wait_springview.setVisibility(View.GONE);
        order_none_linear.setVisibility(View.GONE);
        faceGetOrdersPresenter.getData(pageNo, orderStatus);
        System.out.println("onResume展示 待支付fragment");


    }


    /**
     * Builds a full-size loading overlay in the LinearLayout with the given id on first use and
     * caches it in proBar_view; later calls only make it visible again.
     */
    public void showProgressBarDialog(int linerID) {
        //显示加载页
        cancelProgressBarDialog();

        try {
            if (proBar_view == null) {
                //获取布局
                LayoutInflater flater = LayoutInflater.from(getActivity());
                RelativeLayout loading = (RelativeLayout) flater.inflate(R.layout.linear_progress_view, null);//得到加载view
                proBar_view = loading;
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
                LinearLayout layout = null;

                if (view.findViewById(linerID) instanceof LinearLayout) {
                    layout = (LinearLayout) view.findViewById(linerID);
                }

                // The empty click handler lets the overlay consume taps, so rows and cancel
                // buttons beneath it can't be hit while loading.
                loading.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });

                layout.removeView(loading);
                layout.addView(loading, params);//添加到liner布局
            }
            proBar_view.setVisibility(View.VISIBLE);


        } catch (Exception e) {
            // Any exception while building the overlay leaves proBar_view null, so the next call
            // tries to build it again.
            e.printStackTrace();
            proBar_view = null;
        }

    }

    /**
     * Hides the overlay without detaching it, so showProgressBarDialog reuses the cached view.
     */
    public void cancelProgressBarDialog() {
        //取消加载页
        if (proBar_view != null) {
            proBar_view.setVisibility(View.GONE);
        }
    }
}
