/*
 * Lists orders with status 1 page by page, with a progress overlay, an empty-state panel and
 * load-more from a SpringView footer. The presenter, SpringView, empty panel, page counter, order
 * list and status are static, so the static boughtRefresh can restart loading from outside while a
 * view exists. onResume, boughtRefresh and EventBus string events each reset to page 1 and clear
 * rows before requesting. success appends to orderList and then attaches or notifies the adapter.
 * failure steps the page back and restores panels on the UI thread.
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
import com.dj.zfwx.client.activity.face.adapter.FaceOrdersBoughtAdapter;
import com.dj.zfwx.client.activity.face.bean.FaceGetOrdersBean;
import com.dj.zfwx.client.activity.face.presenter.FaceCancelPresenter;
import com.dj.zfwx.client.activity.face.presenter.FaceGetOrdersPresenter;
import com.dj.zfwx.client.activity.face.view.FaceGetOrdersViewCallBack;
import com.liaoinstan.springview.widget.SpringView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class OrderBoughtFragment extends Fragment implements FaceGetOrdersViewCallBack {


    private RecyclerView order_bought_recyview;
    private LinearLayoutManager linearLayoutManager;
    private View view;
    private static FaceGetOrdersPresenter faceGetOrdersPresenter;
    private FaceOrdersBoughtAdapter faceOrdersBoughtAdapter;
    private static SpringView order_bought_springview;
    /**
     * Static, so every instance shares it. It is reset to 1 on each reload, raised by load-more
     * and lowered by a failed load-more.
     */
    static int pageNo = 1;
    /**
     * Static list that the adapter wraps. It is only appended to between resets, so its size tells
     * whether any rows are loaded.
     */
    static List<FaceGetOrdersBean.ResultBean.DataBean> orderList = new ArrayList<>();
    /**
     * Status filter sent with every request; nothing here changes it from 1.
     */
    static int orderStatus = 1;
    private static LinearLayout order_none_linear;
    private RelativeLayout proBar_view;
    private FaceCancelPresenter faceCancelPresenter;
    /**
     * Set true when a response yields rows, and reset to false at the end of every success call.
     */
    boolean flag  = false;


    public OrderBoughtFragment() {
    }

    /**
     * Restarts the list from page 1, but only while the static views and presenter are set, which
     * is between onCreateView and onDestroyView. It posts "boughtProgress" so the registered
     * instance clears its adapter and shows the overlay, hides both panels, then requests page 1.
     */
    public static void boughtRefresh() {
        if (order_bought_springview!=null&&faceGetOrdersPresenter!=null&&order_none_linear!=null){
            pageNo  =1 ;
            orderList.clear();
            EventBus.getDefault().post("boughtProgress");
            order_bought_springview.setVisibility(View.GONE);
            order_none_linear.setVisibility(View.GONE);
            faceGetOrdersPresenter.getData(pageNo,orderStatus);
            System.out.println("boughtRefresh重新展示 "+"已支付fragment");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        // The static fields are cleared only if they still point at this view's panel. A newer
        // instance that has already overwritten them keeps its references.
        if (view != null && order_none_linear == view.findViewById(R.id.order_none_linear)) {
            faceGetOrdersPresenter = null;
            order_bought_springview = null;
            order_none_linear = null;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_order_bought, container, false);
        order_bought_springview = (SpringView)view.findViewById(R.id.order_bought_springview);
        order_bought_recyview = (RecyclerView)view.findViewById(R.id.order_bought_recyview);
        order_none_linear = (LinearLayout)view.findViewById(R.id.order_none_linear);

        // Paired with unregister in onDestroyView. The fragment only receives the string events while
        // registered.
        EventBus.getDefault().register(this);
        linearLayoutManager = new LinearLayoutManager(getActivity(),RecyclerView.VERTICAL,false);
        order_bought_recyview.setLayoutManager(linearLayoutManager);
        // Stored in the static field, so boughtRefresh and later events use the presenter of the
        // most recently created view.
        faceGetOrdersPresenter = new FaceGetOrdersPresenter(this);

        order_bought_springview.setFooter(new com.liaoinstan.springview.container.DefaultFooter(getActivity()));

        // Pull-down refresh does nothing here. Only the footer's load-more fetches, and it
        // advances pageNo first.
        order_bought_springview.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {


            }

            @Override
            public void onLoadmore() {
                pageNo++;
                faceGetOrdersPresenter.getData(pageNo,orderStatus);
            }
        });

        return view;
    }

    /**
     * EventBus calls this on the main thread. "zfbFail" or "wechatFail" reloads from page 1.
     * "order_bought" clears the rows and refetches from page 1. "boughtProgress" only clears the
     * rows and shows the overlay.
     */
    public void onEventMainThread(String result) {
        if (result.equals("zfbFail")||result.equals("wechatFail")){
            showProgressBarDialog(R.id.order_bought_linear);
            pageNo = 1;
            orderList.clear();
            if (order_bought_recyview!=null) {
                // Both the shown rows and the adapter's data are emptied before the reload, so
                // page 1 does not stack on old rows.
                order_bought_recyview.removeAllViews();
            }
            if (faceOrdersBoughtAdapter!=null){
                faceOrdersBoughtAdapter.clearList();

            }
            // Both panels stay hidden until success or failure decides which one to show.
            order_bought_springview.setVisibility(View.GONE);
            order_none_linear.setVisibility(View.GONE);
            faceGetOrdersPresenter.getData(pageNo,orderStatus);
        }else if (result.equals("order_bought")){
            pageNo = 1;
            orderList.clear();
            if (faceOrdersBoughtAdapter!=null){
                faceOrdersBoughtAdapter.clearList();
            }
            faceGetOrdersPresenter.getData(pageNo,orderStatus);
        }else if (result.equals("boughtProgress")){
            if (order_bought_recyview!=null) {
                order_bought_recyview.removeAllViews();
            }
            if (faceOrdersBoughtAdapter != null) {
                faceOrdersBoughtAdapter.clearList();
            }
            showProgressBarDialog(R.id.order_bought_linear);
        }


    }

    /**
     * Every return to the screen reloads from page 1. The list and adapter are emptied before the
     * request, and both panels stay hidden until a response arrives.
     */
    @Override
    public void onResume() {
        super.onResume();
        showProgressBarDialog(R.id.order_bought_linear);
        pageNo = 1;
        orderList.clear();
        if (order_bought_recyview!=null) {
            order_bought_recyview.removeAllViews();
        }
        if (faceOrdersBoughtAdapter!=null){
            faceOrdersBoughtAdapter.clearList();

        }
        order_bought_springview.setVisibility(View.GONE);
        order_none_linear.setVisibility(View.GONE);
        faceGetOrdersPresenter.getData(pageNo,orderStatus);
        System.out.println("onResume展示 "+"已支付fragment");
    }

    @Override
    public void success(FaceGetOrdersBean result) {
        // A response that lands after the view is gone is dropped, so no detached view is touched.
        if (getView() == null) {
            return;
        }
        cancelProgressBarDialog();

        // With a null result or null data, only the overlay is closed and both panels keep their
        // current visibility.
        if (result.getResult()!=null) {
        if (result.getResult().getData()!=null) {

            // The sum is what is tested. With 10 rows already loaded, an empty later page still
            // takes this branch and only notifies. Only an empty list plus an empty page reaches
            // the empty-state branch.
            if (orderList.size()+result.getResult().getData().size()>0) {
                flag = true;
                orderList.addAll(result.getResult().getData());
            order_bought_springview.setVisibility(View.VISIBLE);
            order_bought_recyview.setVisibility(View.VISIBLE);
            order_none_linear.setVisibility(View.GONE);

            // The first non-empty response for a new list view creates and attaches the adapter
            // over orderList. Later responses only notify it after addAll.
            if (faceOrdersBoughtAdapter == null || order_bought_recyview.getAdapter() != faceOrdersBoughtAdapter) {
                faceOrdersBoughtAdapter = new FaceOrdersBoughtAdapter(getActivity(),orderList);
                order_bought_recyview.setAdapter(faceOrdersBoughtAdapter);
            }else {
                faceOrdersBoughtAdapter.notifyDataSetChanged();
                // The footer's loading state is finished here only when the adapter was already
                // attached.
                order_bought_springview.onFinishFreshAndLoad();
            }

            // The listener is set again on every response with rows. A click passes the order's
            // activity id and the "fromOrderBought" extra to the detail screen.
            faceOrdersBoughtAdapter.setOrdersBoughtClickListener(new FaceOrdersBoughtAdapter.OrdersBoughtClickListener() {
                @Override
                public void onOrderBoughtClick(int activityId) {

                    Intent intent = new Intent(getActivity(), FaceTeachDetailActivity.class);
                    intent.putExtra("activityId",activityId);
                    intent.putExtra("fromOrderBought","yes");
                    startActivity(intent);

                }
            });

            }else {
                if (flag){
                    order_bought_springview.onFinishFreshAndLoad();

                }else {
                    order_bought_springview.setVisibility(View.GONE);
                    order_none_linear.setVisibility(View.VISIBLE);
                    order_bought_recyview.setVisibility(View.GONE);

                }
            }
        }

    }
        // Runs after every non-null-view response, whatever branch was taken above.
        flag = false;

    }
    /**
     * Does nothing until the overlay has been inflated once.
     */
    public void cancelProgressBarDialog() {
        //关闭进度框
        if (proBar_view != null) {
            proBar_view.setVisibility(View.GONE);
        }
    }
    /**
     * Shows a full-size overlay inside the LinearLayout with the given id, inflating and attaching
     * it only on the first call; later calls just make it visible. The empty click listener makes
     * the overlay take taps, so the list below cannot be touched while loading. If the id does not
     * resolve to a LinearLayout, ordersList stays null, the exception is caught and proBar_view is
     * set back to null so the next call inflates again.
     */
    public void showProgressBarDialog(int id) {
        cancelProgressBarDialog();
        try {
            if (proBar_view == null) {
                LayoutInflater layoutInflater = LayoutInflater.from(getActivity());
                proBar_view = (RelativeLayout) layoutInflater.inflate(
                        R.layout.linear_progress_view, null);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.MATCH_PARENT);
                LinearLayout ordersList = null;
                if (view.findViewById(id) instanceof LinearLayout) {
                    ordersList = (LinearLayout) view.findViewById(id);
                }

                proBar_view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
                ordersList.removeView(proBar_view);
                ordersList.addView(proBar_view, layoutParams);
            }
            proBar_view.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
            proBar_view = null;
        }

    }

    @Override
    public void failure() {
        System.out.println("OrderBoughtFragment面授订单页面  error");
        // Called on the network thread, so the views are touched on the main thread.
        if (getView() == null || getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (getView() == null) {
                    return;
                }
                cancelProgressBarDialog();
                // A failed load-more gives back the page it advanced to. If page 3 fails, pageNo
                // returns to 2 and the next pull asks for page 3 again; page 1 stays at 1.
                if (pageNo > 1) {
                    pageNo--;
                }
                order_bought_springview.onFinishFreshAndLoad();
                // Rows already loaded stay visible. With none loaded, the empty panel is shown.
                if (orderList.size() > 0) {
                    order_bought_springview.setVisibility(View.VISIBLE);
                    order_bought_recyview.setVisibility(View.VISIBLE);
                } else {
                    order_none_linear.setVisibility(View.VISIBLE);
                }
            }
        });
    }
}
