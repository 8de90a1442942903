/*
 * Shows a paged list for the current user, with pull-to-refresh and load-more through a
 * SpringView. Every request goes through MyLisreasPresenter with a page number and the app's
 * version name, and the presenter answers with success or failure. success appends pages to
 * myLisreasList, which MyLisreasRecyAdapter reads directly. onRefresh clears the list and restarts
 * at page 1, onLoadmore moves pageNo toward the total page count from the last answer, and failure
 * steps pageNo back so the same page is asked for again.
 */
package com.dj.zfwx.client.activity.voiceroom.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dj.zfwx.client.activity.ParentActivity;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.voiceroom.adapter.MyLisreasRecyAdapter;
import com.dj.zfwx.client.activity.voiceroom.bean.MyLisreasBean;
import com.dj.zfwx.client.activity.voiceroom.presenter.MyLisreasPresenter;
import com.dj.zfwx.client.activity.voiceroom.viewcallback.MyLisreasViewCallBack;
import com.dj.zfwx.client.util.AndroidUtil;
import com.liaoinstan.springview.container.DefaultFooter;
import com.liaoinstan.springview.container.DefaultHeader;
import com.liaoinstan.springview.widget.SpringView;

import java.util.ArrayList;
import java.util.List;

public class MyLisreasActivity extends ParentActivity implements MyLisreasViewCallBack {

    private ImageView lisreas_back_img;
    private LinearLayout lisreas_no_linear;
    private RecyclerView lisreas_recyview;
    private SpringView lisreas_springview;
    private MyLisreasPresenter myLisreasPresenter;
    /**
     * Held by reference by the adapter, so clearing or appending here changes what it shows once
     * it is notified.
     */
    List<MyLisreasBean.ResultBean.DataBean> myLisreasList = new ArrayList<>();
    MyLisreasRecyAdapter myLisreasRecyAdapter;
    private RelativeLayout proBar_view;
    /**
     * 0 until the first non-empty answer; while it is 0, load-more sends no request.
     */
    private int attentionsTotalPage;
    /**
     * Read once in onCreate and sent with every page request.
     */
    private String versionName;
    int pageNo = 1;
    /**
     * Set true when an answer leaves the list non-empty and reset to false at the end of every
     * success call.
     */
    boolean flag = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_lisreas);
        // 沉浸
        AndroidUtil.setStatusBar(this);
        lisreas_back_img = (ImageView) findViewById(R.id.lisreas_back_img);
        lisreas_no_linear = (LinearLayout) findViewById(R.id.lisreas_no_linear);
        lisreas_recyview = (RecyclerView) findViewById(R.id.lisreas_recyview);
        lisreas_springview = (SpringView) findViewById(R.id.lisreas_springview);

        // 设置布局管理器
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        lisreas_recyview.setLayoutManager(linearLayoutManager);

        //获取数据
        myLisreasPresenter = new MyLisreasPresenter(this);
        versionName = AndroidUtil.getVersionName(this);
        myLisreasPresenter.getData(pageNo,versionName);
        // The mask is hidden again at the top of success() and in failure().
        showProgressBarDialog1(R.id.lisreas_linear);
        lisreas_back_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // 上下拉的springview的一些属性设置
        lisreas_springview.setHeader(new DefaultHeader(this));
        lisreas_springview.setFooter(new DefaultFooter(this));
        // Refresh and load-more both reuse pageNo, so a load-more that fails must undo its step in
        // failure.
        lisreas_springview.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                // The list is cleared and the adapter notified before the request, so old rows
                // vanish at once and page 1 is appended to an empty list.
                pageNo = 1;
                myLisreasList.clear();
                if (myLisreasRecyAdapter != null) {
                    myLisreasRecyAdapter.notifyDataSetChanged();
                }
                myLisreasPresenter.getData(pageNo, versionName);
            }

            @Override
            public void onLoadmore() {
                // Example: with 3 total pages, pageNo 1 or 2 moves on and requests the next page;
                // at pageNo 3 only the load animation is ended.
                if (attentionsTotalPage != 0) {
                    if (pageNo < attentionsTotalPage) {
                        pageNo++;
                        myLisreasPresenter.getData(pageNo, versionName);

                    } else {
                        lisreas_springview.onFinishFreshAndLoad();
                    }
                }
            }
        });


    }


    @Override
    public void failure() {
        System.out.println("MyLisreasActivity获取发布文章出错");
        // failure arrives on the network thread, so the views are changed on the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                cancelProgressBarDialog1();
                // Ends whichever of refresh or load-more was running.
                lisreas_springview.onFinishFreshAndLoad();
                // Undoes the increment from onLoadmore so the next load-more asks for the failed
                // page again. Example: a failed page 3 leaves pageNo at 2 and the retry requests
                // 3; page 1 is never stepped below 1.
                if (pageNo > 1) {
                    pageNo--;
                }
            }
        });
    }

    /**
     * Hides the overlay without detaching it; a no-op when it was never built.
     */
    public void cancelProgressBarDialog1() {
        if (proBar_view != null) {
            proBar_view.setVisibility(View.GONE);
        }
    }

    /**
     * Lays a click-swallowing, full-size overlay over the LinearLayout with this id, building it
     * only on the first call. A failure while building, such as an id that is not a LinearLayout,
     * is printed and proBar_view cleared so a later call starts over.
     */
    public void showProgressBarDialog1(int id) {
        cancelProgressBarDialog1();
        try {
            if (proBar_view == null) {

                LayoutInflater proViewInflater = LayoutInflater.from(this);
                proBar_view = (RelativeLayout) proViewInflater.inflate(
                        R.layout.linear_progress_view, null);
                RelativeLayout.LayoutParams proPars = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
                LinearLayout proLLView = null;
                if (findViewById(id) instanceof LinearLayout) {
                    proLLView = (LinearLayout) findViewById(id);
                }
                // 拦截进度遮罩上的点击
                proBar_view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
                proLLView.removeView(proBar_view);
                proLLView.addView(proBar_view, proPars);
            }
            proBar_view.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
            proBar_view = null;
        }
    }

    /**
     * Called once per page request; null bean, result or data leave the list and views unchanged.
     */
    @Override
    public void success(MyLisreasBean myLisreasBean) {

        cancelProgressBarDialog1();
        if (myLisreasBean != null) {

            if (myLisreasBean.getResult() != null) {
                if (myLisreasBean.getResult().getData() != null) {
                    // Entered when the list already has rows or this page adds some. Example:
                    // after a refresh cleared the list, an empty page 1 gives 0 + 0 and goes to
                    // the else branch.
                    if (myLisreasList.size() + myLisreasBean.getResult().getData().size() > 0) {
                        flag = true;
                        attentionsTotalPage = myLisreasBean.getResult().getTotalPage();
                        //添加到全局的集合当中
                        myLisreasList.addAll(myLisreasBean.getResult().getData());
                        lisreas_springview.setVisibility(View.VISIBLE);
                        lisreas_no_linear.setVisibility(View.GONE);

                        // The adapter is made on the first non-empty answer; afterwards the shared
                        // list only needs a notify, and any running refresh or load is ended.
                        if (myLisreasRecyAdapter == null) {
                            myLisreasRecyAdapter = new MyLisreasRecyAdapter(this, myLisreasList);
                            lisreas_recyview.setAdapter(myLisreasRecyAdapter);
                        } else {
                            myLisreasRecyAdapter.notifyDataSetChanged();
                            lisreas_springview.onFinishFreshAndLoad();
                        }


                    } else {

                        if (flag) {
                            lisreas_springview.onFinishFreshAndLoad();
                        } else {
                            // With nothing to show, the empty view replaces the SpringView.
                            lisreas_springview.setVisibility(View.GONE);
                            lisreas_no_linear.setVisibility(View.VISIBLE);

                        }
                    }
                }

            }


        }
        // Cleared after every answer, so each success call begins with flag false.
        flag = false;
    }
}
