/*
 * Shows the current user's fans as a vertical list with a count. onCreate asks MyFansPresenter for
 * page 1 and lays a progress mask over the container. The presenter answers through success with a
 * MyFansBean, or through failure. success appends each page to fansList, which FansRecyAdapter
 * reads by reference, so after the first page only a notify is needed. The flag field records that
 * data has been shown, which decides whether an empty or failed answer switches to the no-fans
 * view.
 */
package com.dj.zfwx.client.activity.voiceroom.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dj.zfwx.client.activity.ParentActivity;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.voiceroom.adapter.FansRecyAdapter;
import com.dj.zfwx.client.activity.voiceroom.bean.MyFansBean;
import com.dj.zfwx.client.activity.voiceroom.presenter.MyFansPresenter;
import com.dj.zfwx.client.activity.voiceroom.viewcallback.MyFansViewCallBack;
import com.dj.zfwx.client.util.AndroidUtil;
import com.liaoinstan.springview.widget.SpringView;

import java.util.ArrayList;
import java.util.List;

public class MyFansActivity extends ParentActivity implements MyFansViewCallBack {

    private TextView fans_numbers;
    private ImageView fans_back_img;
    private LinearLayout fans_no_linear;
    private RecyclerView fans_recyview;
    private SpringView fans_springview;
    private MyFansPresenter myFansPresenter;


    //展示的粉丝条目
    List<MyFansBean.ResultBean.DataBean> fansList = new ArrayList<>();
    FansRecyAdapter fansRecyAdapter;
    private RelativeLayout proBar_view;

    private int attentionsTotalPage;
    int pageNo = 1;

    /**
     * Becomes true on the first success that leaves fansList non-empty and is not cleared anywhere
     * in this class; it stops a later empty or failed answer from replacing a shown list with the
     * no-fans view.
     */
    boolean flag = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_fans);
        AndroidUtil.setStatusBar(this);
        fans_back_img = (ImageView) findViewById(R.id.fans_back_img);
        fans_numbers = (TextView) findViewById(R.id.fans_numbers);
        fans_no_linear = (LinearLayout) findViewById(R.id.fans_no_linear);
        fans_recyview = (RecyclerView) findViewById(R.id.fans_recyview);
        fans_springview = (SpringView) findViewById(R.id.fans_springview);


        //设置布局管理器
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        fans_recyview.setLayoutManager(linearLayoutManager);



        //获取数据
        myFansPresenter = new MyFansPresenter(this);
        // The progress mask is shown right after the request starts and is hidden at the top of
        // success() and in failure().
        myFansPresenter.getData(pageNo);
        showProgressBarDialog1(R.id.fans_linear);

        // The back arrow only closes this screen.
        fans_back_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


    }


    /**
     * Covers the LinearLayout with the given id with a full-size overlay inflated from
     * linear_progress_view. The overlay is built and attached once, then only toggled between
     * VISIBLE and GONE. Any exception during setup is printed and proBar_view reset to null, so
     * the next call inflates again; an id that is not a LinearLayout leaves proLLView null and
     * ends up on that path.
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
                // Attached as a child of the container, sized MATCH_PARENT both ways.
                proLLView.addView(proBar_view, proPars);
            }
            proBar_view.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
            proBar_view = null;
        }
    }

    /**
     * Hides the overlay but leaves it attached, so showProgressBarDialog1 can reuse it; does
     * nothing if none has been built.
     */
    public void cancelProgressBarDialog1() {
        if (proBar_view != null) {
            proBar_view.setVisibility(View.GONE);
        }
    }

    /**
     * Each call handles one page: a null bean, result or data list leaves the screen as it was.
     */
    @Override
    public void success(MyFansBean myFansBean) {

        cancelProgressBarDialog1();
        if (myFansBean != null) {

            if (myFansBean.getResult() != null) {
                if (myFansBean.getResult().getData() != null) {
                    // Entered when the list already holds items or this page brings some. Example:
                    // 10 shown items and an empty page enter here, add nothing, and the count
                    // stays 10.
                    if (fansList.size()+myFansBean.getResult().getData().size() > 0) {
                        flag = true;
                        attentionsTotalPage = myFansBean.getResult().getTotalPage();
                        //添加到全局的集合当中
                        fansList.addAll(myFansBean.getResult().getData());
                        //赋值
                        fans_numbers.setText(fansList.size() + "");
                        fans_springview.setVisibility(View.VISIBLE);
                        fans_no_linear.setVisibility(View.GONE);

                        // The first non-empty answer creates the adapter over fansList; later ones
                        // only notify, because the adapter reads the same list, and end any
                        // SpringView animation.
                        if (fansRecyAdapter == null) {
                            fansRecyAdapter = new FansRecyAdapter(this, fansList);
                            fans_recyview.setAdapter(fansRecyAdapter);
                        } else {
                            fansRecyAdapter.notifyDataSetChanged();
                            fans_springview.onFinishFreshAndLoad();
                        }
                    } else {
                        // With data already shown, an empty answer only ends the SpringView
                        // animation; before any data, the no-fans view replaces the list and the
                        // count reads 0.
                        if (flag){
                            fans_springview.onFinishFreshAndLoad();
                        }else {
                            fans_springview.setVisibility(View.GONE);
                            fans_no_linear.setVisibility(View.VISIBLE);
                            fans_numbers.setText(fansList.size() + "");

                        }
                    }
                }

            }


        }
    }

    @Override
    public void failure() {
        // failure arrives on the network thread, so the views are changed on the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                cancelProgressBarDialog1();
                // Switches to the no-fans view only while nothing has been shown; a list already
                // on screen stays.
                if (!flag) {
                    fans_springview.setVisibility(View.GONE);
                    fans_no_linear.setVisibility(View.VISIBLE);
                }
            }
        });
    }
}
