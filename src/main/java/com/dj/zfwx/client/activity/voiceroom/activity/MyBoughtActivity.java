/*
 * Lists the user's purchases page by page in a RecyclerView inside a SpringView that offers
 * pull-down refresh and pull-up load-more. MyBoughtPresenter fetches the page for pageNo and
 * answers through the MyBoughtViewCallBack methods success and failure. Each page is appended to
 * myBoughtList, which the adapter reads directly, and boughtTotalPage, taken from each reply,
 * limits how far pageNo may grow. An overlay from showProgressBarDialog1 covers the content while
 * the first page loads. An empty-state view replaces the list when no items arrive.
 */
package com.dj.zfwx.client.activity.voiceroom.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dj.zfwx.client.activity.ParentActivity;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.voiceroom.adapter.MyBoughtRecyAdapter;
import com.dj.zfwx.client.activity.voiceroom.bean.MyBoughtBean;
import com.dj.zfwx.client.activity.voiceroom.presenter.MyBoughtPresenter;
import com.dj.zfwx.client.activity.voiceroom.viewcallback.MyBoughtViewCallBack;
import com.dj.zfwx.client.util.AndroidUtil;
import com.liaoinstan.springview.container.DefaultFooter;
import com.liaoinstan.springview.container.DefaultHeader;
import com.liaoinstan.springview.widget.SpringView;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的订阅
 */
public class MyBoughtActivity extends ParentActivity implements MyBoughtViewCallBack{

    private ImageView bought_back_img;
    private LinearLayout bought_no_linear;
    private RecyclerView bought_recyview;
    private RelativeLayout proBar_view;
    /**
     * Stays 0 until a reply with items arrives, and load-more does nothing while it is 0.
     */
    private int boughtTotalPage;
    /**
     * Shared with the adapter, so new rows appear by appending here and notifying.
     */
    List<MyBoughtBean.ResultBean.DataBean> myBoughtList = new ArrayList<>();
    private MyBoughtPresenter myBoughtPresenter;
    private MyBoughtRecyAdapter myBoughtRecyAdapter;
    private SpringView bought_springview;
    int pageNo = 1;
    /**
     * Set true in success when items are present, and reset to false at the end of every success
     * call.
     */
    boolean flag = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_bought);
        AndroidUtil.setStatusBar(this);
        bought_back_img = (ImageView) findViewById(R.id.bought_back_img);
        bought_no_linear = (LinearLayout) findViewById(R.id.bought_no_linear);
        bought_recyview = (RecyclerView) findViewById(R.id.bought_recyview);
        bought_springview = (SpringView) findViewById(R.id.bought_springview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);

        bought_recyview.setLayoutManager(layoutManager);
        myBoughtPresenter = new MyBoughtPresenter(this);
        // Requests page 1. The overlay shown next covers bought_linear until success or failure
        // hides it.
        myBoughtPresenter.getData(pageNo);
        showProgressBarDialog1(R.id.bought_linear);



        bought_back_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        /********************** 上拉和下拉刷新 ***********************/
        bought_springview.setHeader(new DefaultHeader(this));
        bought_springview.setFooter(new DefaultFooter(this));
        bought_springview.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onLoadmore() {
                // Example: with boughtTotalPage 3, successive pulls move pageNo from 1 to 2 to 3.
                // At 3 the next pull only ends the footer animation.
                if(boughtTotalPage!=0){
                    if (pageNo < boughtTotalPage) {
                        pageNo++;
                        myBoughtPresenter.getData(pageNo);
                    } else {
                        bought_springview.onFinishFreshAndLoad();
                    }
                }
            }

            @Override
            public void onRefresh() {
                // Refresh restarts from page 1 and empties the list first, notifying the adapter
                // so the old rows disappear before the new page is appended.
                pageNo = 1;
                myBoughtList.clear();
                if (myBoughtRecyAdapter != null) {
                    myBoughtRecyAdapter.notifyDataSetChanged();
                }
                myBoughtPresenter.getData(pageNo);
            }
        });


    }


    /**
     * 显示加载进度条
     */
    public void showProgressBarDialog1(int viewId) {
        // Hides any current overlay first. An overlay that already exists is only made visible
        // again below.
        cancelProgressBarDialog1();
        try {
            if (null == proBar_view) {
                LayoutInflater inflater = LayoutInflater.from(this);
                proBar_view = (RelativeLayout) inflater.inflate(R.layout.linear_progress_view, null);

                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                // The overlay is only attached when viewId names a LinearLayout. Otherwise
                // rootView stays null, the resulting exception is caught below, and proBar_view is
                // reset so the next call inflates afresh.
                LinearLayout rootView = null;
                if (findViewById(viewId) instanceof LinearLayout) {
                    rootView = (LinearLayout) findViewById(viewId);
                }
                // An empty click listener makes the overlay consume taps, so the views beneath
                // cannot be clicked while it shows.
                proBar_view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
                rootView.removeView(proBar_view);
                rootView.addView(proBar_view, layoutParams);
            }
            proBar_view.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
            proBar_view = null;
        }
    }

    public void cancelProgressBarDialog1() {
        if (null != proBar_view) {
            proBar_view.setVisibility(View.GONE);
        }
    }



    @Override
    public void success(MyBoughtBean myBoughtBean) {
        cancelProgressBarDialog1();
        // A reply without result or data changes nothing on screen but still resets flag.
        if (myBoughtBean.getResult() != null && myBoughtBean.getResult().getData() != null) {
            // The test counts items already held plus the new page. For example, 10 held rows and
            // an empty later page still take this branch, which notifies the adapter and ends the
            // load animation.
            if (myBoughtList.size()+myBoughtBean.getResult().getData().size() > 0) {
                flag = true;
                boughtTotalPage = myBoughtBean.getResult().getTotalPage();
                myBoughtList.addAll(myBoughtBean.getResult().getData());
                bought_springview.setVisibility(View.VISIBLE);
                bought_no_linear.setVisibility(View.GONE);
                // The first reply with items creates and attaches the adapter. Later replies only
                // notify it and end the SpringView refresh or load animation.
                if (myBoughtRecyAdapter == null) {
                    myBoughtRecyAdapter = new MyBoughtRecyAdapter(this, myBoughtList);
                    bought_recyview.setAdapter(myBoughtRecyAdapter);
                } else {
                    myBoughtRecyAdapter.notifyDataSetChanged();
                    bought_springview.onFinishFreshAndLoad();
                }
            } else {
                if(flag){
                    bought_springview.onFinishFreshAndLoad();
                }else{
                    bought_springview.setVisibility(View.GONE);
                    bought_no_linear.setVisibility(View.VISIBLE);
                }
            }
        }
        flag = false;
    }

    @Override
    public void failure() {
        System.out.println("MyBoughtActivity获取购买出错");
        // failure arrives on the network thread, so the views are changed on the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                cancelProgressBarDialog1();
                bought_springview.onFinishFreshAndLoad();
                // Rolls back the page whose request failed, so the next pull-up asks for it again.
                // For example, a failed page 2 leaves pageNo at 1, and page 1 is never rolled
                // below 1.
                if (pageNo > 1) {
                    pageNo--;
                }
            }
        });
    }
}
