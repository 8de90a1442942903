/*
 * Shows the canceled orders (status 2) as a paged list that grows by one page per footer pull.
 * Each load asks FaceOrdersCanceledPresenter for a page, and the reply comes back through success
 * or failure. Those callbacks fill the shared orderList, switch between the list and the empty
 * view, and hide the loading overlay. The presenter, the list, the page counter and two views are
 * static, so the static canceledRefresh can restart the list from another screen; EventBus string
 * events and onResume restart it the same way. A restart sets pageNo to 1 and empties orderList
 * before page 1 is requested.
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
import com.dj.zfwx.client.activity.face.adapter.FaceOrdersCanceledAdapter;
import com.dj.zfwx.client.activity.face.bean.FaceOrdersCanceledBean;
import com.dj.zfwx.client.activity.face.presenter.FaceOrdersCanceledPresenter;
import com.dj.zfwx.client.activity.face.view.FaceOrdersCanceledViewCallBack;
import com.liaoinstan.springview.widget.SpringView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 面授订单页面 - 已取消fragment
 */
public class OrderCanceledFragment extends Fragment implements FaceOrdersCanceledViewCallBack {
    private FaceOrdersCanceledAdapter faceOrdersCanceledAdapter;
    private View view;
    /**
     * Static so that canceledRefresh, a static method, can reach the presenter of the most
     * recently created view; onDestroyView clears it only while it still belongs to that view.
     */
    private static FaceOrdersCanceledPresenter ordersCanceledPresenter;
    private static SpringView order_canceled_springview;
    private RecyclerView order_canceled_recyview;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Shared across instances, and the adapter is built on this same list object, so clearing it
     * and notifying the adapter empties the shown rows.
     */
    static List<FaceOrdersCanceledBean.ResultBean.DataBean> orderList = new ArrayList<>();
    /**
     * Next page to request, starting at 1. onLoadmore raises it before the request and failure
     * lowers it again, so a failed page 3 is asked for again on the next pull.
     */
    static int pageNo = 1;
    /**
     * Status code sent with every request; this list only asks for status 2.
     */
    static int orderStatus = 2;
    boolean flag = false;
    private static LinearLayout order_none_linear;
    private RelativeLayout proBar_view;

    //其他页面更新了本页面的数据
    public static void canceledRefresh() {
        // Does nothing until onCreateView has set all three statics, so a call before any view
        // exists, or after onDestroyView cleared them, is ignored.
        if (order_canceled_springview != null && ordersCanceledPresenter != null && order_none_linear != null) {
            pageNo = 1;
            orderList.clear();

            // Handled by the canceledProgress branch of onEventMainThread, which clears the
            // adapter rows and shows the loading overlay while page 1 is fetched.
            EventBus.getDefault().post("canceledProgress");
            order_canceled_springview.setVisibility(View.GONE);
            order_none_linear.setVisibility(View.GONE);
            ordersCanceledPresenter.getData(pageNo, orderStatus);
            System.out.println("boughtRefresh重新展示 已取消fragment");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        view = inflater.inflate(R.layout.fragment_order_canceled, container, false);

        order_canceled_springview = (SpringView) view.findViewById(R.id.order_canceled_springview);

        order_canceled_recyview = (RecyclerView) view.findViewById(R.id.order_canceled_recyview);

        order_none_linear = (LinearLayout) view.findViewById(R.id.order_none_linear);

        linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        order_canceled_recyview.setLayoutManager(linearLayoutManager);

        // A new presenter is made for each view, and it reports back through this instance's
        // success and failure.
        ordersCanceledPresenter = new FaceOrdersCanceledPresenter(this);


        // Lets the string events handled in onEventMainThread reach this instance; onDestroyView
        // and onDestroy both unregister it.
        EventBus.getDefault().register(this);

        order_canceled_springview.setFooter(new com.liaoinstan.springview.container.DefaultFooter(getActivity()));
        // Only load-more is wired: pull-to-refresh does nothing, and each footer pull asks for the
        // next page.
        order_canceled_springview.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {


            }

            @Override
            public void onLoadmore() {

                pageNo++;
                ordersCanceledPresenter.getData(pageNo, orderStatus);
            }
        });

        return view;
    }

    @Override
    public void success(FaceOrdersCanceledBean faceOrdersCanceledBean) {

        cancelProgressBarDialog();
        // A reply that arrives after the view is gone, or after onDestroyView cleared the statics,
        // is dropped once the overlay is hidden.
        if (getView() == null || order_canceled_springview == null || order_none_linear == null) {
            return;
        }
        if (faceOrdersCanceledBean.getResult() != null) {
            if (faceOrdersCanceledBean.getResult().getData() != null) {


                // A page-1 reply replaces the list; any later page is appended to it.
                if (pageNo == 1) {
                    orderList.clear();
                }
                // Adds the rows already shown to the new ones. An empty first page gives 0 and
                // shows the empty view. An empty page 4 after 30 rows gives 30, so the list stays
                // and only the footer load ends.
                if (orderList.size() + faceOrdersCanceledBean.getResult().getData().size() > 0) {
                    flag = true;
                    //取出list中数据
                    orderList.addAll(faceOrdersCanceledBean.getResult().getData());

                    order_canceled_springview.setVisibility(View.VISIBLE);
                    order_canceled_recyview.setVisibility(View.VISIBLE);
                    order_none_linear.setVisibility(View.GONE);
                    // The adapter is made from orderList once per list view. Later pages only call
                    // notifyDataSetChanged.
                    if (faceOrdersCanceledAdapter == null || order_canceled_recyview.getAdapter() != faceOrdersCanceledAdapter) {
                        faceOrdersCanceledAdapter = new FaceOrdersCanceledAdapter(getActivity(), orderList);
                        order_canceled_recyview.setAdapter(faceOrdersCanceledAdapter);
                    } else {
                        faceOrdersCanceledAdapter.notifyDataSetChanged();
                        order_canceled_springview.onFinishFreshAndLoad();
                    }

                    // The listener is set again after every page; a tap passes the clicked
                    // position under the activityId extra to FaceTeachDetailActivity.
                    faceOrdersCanceledAdapter.setOrdersCanceledClickListener(new FaceOrdersCanceledAdapter.OrdersCanceledClickListener() {
                        @Override
                        public void onOrderWaitClick(int position) {
                            Intent intent = new Intent(getActivity(), FaceTeachDetailActivity.class);
                            intent.putExtra("activityId", position);
                            startActivity(intent);
                        }
                    });

                } else if (flag) {
                    order_canceled_springview.onFinishFreshAndLoad();
                } else {
                    // Reached only when no rows are shown and the first page came back empty: the
                    // empty view replaces the list.
                    order_none_linear.setVisibility(View.VISIBLE);
                    order_canceled_recyview.setVisibility(View.GONE);
                    order_canceled_springview.setVisibility(View.GONE);
                }

                flag = false;
            }
        }


    }

    @Override
    public void failure() {
        // Hides the loading view, shows the list, ends the footer and steps back a failed load-more page.
        // Called on the network thread, so this runs on the main thread.
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    cancelProgressBarDialog();
                    // Any failed request past page 1 steps pageNo back, so the next footer pull
                    // asks for the same page; pageNo never drops below 1.
                    if (pageNo > 1) {
                        pageNo--;
                    }
                    if (getView() != null && order_canceled_springview != null) {
                        order_canceled_springview.setVisibility(View.VISIBLE);
                        order_canceled_springview.onFinishFreshAndLoad();
                    }
                }
            });
        }
        System.out.println("OrderCanceledFragment面授订单页面  error");
    }

    /**
     * Handles string events posted through EventBus on the main thread. "true" restarts from page
     * 1 behind the overlay, the payment-failure events restart without it, "order_canceled"
     * refetches without clearing the adapter, and "canceledProgress", posted by canceledRefresh,
     * only clears the rows and shows the overlay.
     */
    public void onEventMainThread(String refresh) {
        if (refresh.equals("true")) {
            pageNo = 1;
            orderList.clear();
            showProgressBarDialog(R.id.order_canceled_linear);
            if (order_canceled_recyview != null) {
                order_canceled_recyview.removeAllViews();
            }
            if (faceOrdersCanceledAdapter != null) {
                faceOrdersCanceledAdapter.clearList();
            }
            order_canceled_springview.setVisibility(View.GONE);
            order_none_linear.setVisibility(View.GONE);
            ordersCanceledPresenter.getData(pageNo, orderStatus);
        } else if (refresh.equals("zfbFail") || refresh.equals("wechatFail")) {
            pageNo = 1;
            orderList.clear();
            if (order_canceled_recyview != null) {
                order_canceled_recyview.removeAllViews();
            }
            if (faceOrdersCanceledAdapter != null) {
                faceOrdersCanceledAdapter.clearList();
            }
            order_canceled_springview.setVisibility(View.GONE);
            order_none_linear.setVisibility(View.GONE);
            ordersCanceledPresenter.getData(pageNo, orderStatus);
            System.out.println("走了ordercancelfragment的这里");

        } else if (refresh.equals("order_canceled")) {

            //EventBus触发本页面的刷新 - 主动触发
            pageNo = 1;
            orderList.clear();
            order_canceled_springview.setVisibility(View.GONE);
            ordersCanceledPresenter.getData(pageNo, orderStatus);


        } else if (refresh.equals("canceledProgress")) {
            if (order_canceled_recyview != null) {
                order_canceled_recyview.removeAllViews();
            }
            if (faceOrdersCanceledAdapter != null) {
                faceOrdersCanceledAdapter.clearList();
            }

            showProgressBarDialog(R.id.order_canceled_linear);

        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        // Clears the statics only if they still point at this instance's views, so a newer
        // instance created in the meantime keeps its references and canceledRefresh keeps working
        // for it.
        if (view != null && order_canceled_springview == view.findViewById(R.id.order_canceled_springview)) {
            order_canceled_springview = null;
            order_none_linear = null;
            ordersCanceledPresenter = null;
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

        //刷新数据
        pageNo = 1;
        // Each resume starts over: the shared list and the adapter rows are cleared, the list and
        // the empty view are hidden, and the overlay stays up until success or failure hides it.
        orderList.clear();
        showProgressBarDialog(R.id.order_canceled_linear);
        if (order_canceled_recyview != null) {
            order_canceled_recyview.removeAllViews();
        }
        if (faceOrdersCanceledAdapter != null) {
            faceOrdersCanceledAdapter.clearList();
        }
        order_canceled_springview.setVisibility(View.GONE);
        order_none_linear.setVisibility(View.GONE);
        ordersCanceledPresenter.getData(pageNo, orderStatus);
        System.out.println("onResume展示 已取消fragment");

    }


    /**
     * Shows a full-size loading overlay inside the LinearLayout with the given id. The overlay is
     * inflated and attached on first use, cached in proBar_view, and on later calls only made
     * visible again.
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

                // The empty click handler lets the overlay consume taps, so the rows beneath it
                // can't be tapped while loading.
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
            // Any exception while building the overlay resets proBar_view to null, so the next
            // call tries to build it again.
            e.printStackTrace();
            proBar_view = null;
        }

    }

    /**
     * Only hides the overlay; it stays attached and is reused by showProgressBarDialog.
     */
    public void cancelProgressBarDialog() {
        //取消加载页
        if (proBar_view != null) {
            proBar_view.setVisibility(View.GONE);
        }
    }


}
