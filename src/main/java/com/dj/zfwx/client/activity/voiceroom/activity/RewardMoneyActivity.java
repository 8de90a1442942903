/*
 * Shows a goods item's reward list page by page inside a pull-to-refresh SpringView. onCreate
 * requests page 1 through RewardMoneyPresenter and covers the R.id.reward_linear area with a
 * progress overlay. The presenter answers through success or failure: success adds the response to
 * rewardMoneyList, and failure steps pageNo back. Pull-down clears the list and reloads from page
 * 1. Pull-up posts "rewardRecyBottom" on the default EventBus, and the "onFinishFreshAndLoad"
 * event stops the spinner. The activity stays on the bus from onCreate until onDestroy.
 */
package com.dj.zfwx.client.activity.voiceroom.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dj.zfwx.client.activity.ParentActivity;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.voiceroom.adapter.RewardMoneyAdapter;
import com.dj.zfwx.client.activity.voiceroom.bean.RewardMoneyBean;
import com.dj.zfwx.client.activity.voiceroom.presenter.RewardMoneyPresenter;
import com.dj.zfwx.client.activity.voiceroom.viewcallback.RewardMoneyViewCallBack;
import com.dj.zfwx.client.util.AndroidUtil;
import com.liaoinstan.springview.container.DefaultFooter;
import com.liaoinstan.springview.container.DefaultHeader;
import com.liaoinstan.springview.widget.SpringView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class RewardMoneyActivity extends ParentActivity implements RewardMoneyViewCallBack {
    private TextView reward_guize;
    private ImageView reward_back_img;
    private RelativeLayout reward_back_rela;
    private SpringView reward_springview_big;
    private RecyclerView reward_recy_big;
    private RewardMoneyAdapter rewardMoneyAdapter;
    private String goodsId;
    private RewardMoneyPresenter rewardMoneyPresenter;
    /**
     * 1-based number of the page most recently requested; refresh resets it, load-more advances
     * it, and failure steps it back.
     */
    int pageNo=1;

    /**
     * Each successful response is added whole as one element, so the list holds one
     * RewardMoneyBean per loaded page rather than one per reward row.
     */
    List<RewardMoneyBean> rewardMoneyList=new ArrayList<>();
    boolean flag=false;
    private RelativeLayout proBar_view;
    /**
     * Stays 0 until the first success, and load-more treats 0 as an unknown total.
     */
    int rewardTotalPage;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reward_money);
        AndroidUtil.setStatusBar(this);

        // Registered before any request is made, so "onFinishFreshAndLoad" posts can reach
        // onEventMainThread; onDestroy removes it again.
        EventBus.getDefault().register(this);
        reward_back_rela = (RelativeLayout) findViewById(R.id.reward_back_rela);
        reward_back_img = (ImageView) findViewById(R.id.reward_back_img);
        reward_guize = (TextView) findViewById(R.id.reward_guize);
        reward_recy_big=(RecyclerView)findViewById(R.id.reward_recy_big);
        reward_springview_big = (SpringView) findViewById(R.id.reward_springview_big);



        goodsId = getIntent().getStringExtra("goodsId");
        reward_springview_big.setHeader(new DefaultHeader(this));
        reward_springview_big.setFooter(new DefaultFooter(this));
        rewardMoneyPresenter = new RewardMoneyPresenter(this);
        rewardMoneyPresenter.getData(goodsId,pageNo);
        // The overlay is shown after the request is started; success or failure hides it again
        // through cancelProgressBarDialog1.
        showProgressBarDialog1(R.id.reward_linear);


        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        reward_recy_big.setLayoutManager(linearLayoutManager);
        // rewardMoneyAdapter is still null at this point; the real adapter is built and attached
        // on the first success.
        reward_recy_big.setAdapter(rewardMoneyAdapter);

        reward_springview_big.setListener(new SpringView.OnFreshListener() {
                @Override
                public void onRefresh() {
                    // 刷新
                    pageNo=1;
                    // The list is cleared before the request, so the page-1 response that follows
                    // replaces the old rows instead of being added after them.
                    rewardMoneyList.clear();
                    rewardMoneyPresenter.getData(goodsId,pageNo);
                }

                @Override
                public void onLoadmore() {
                    // With rewardTotalPage at 3, pulls move pageNo from 1 to 2 and then to 3; at 3
                    // the test 3 < 3 fails and the spinner simply stops.
                    if(rewardTotalPage == 0){//未获取total值
                        reward_springview_big.onFinishFreshAndLoad();
                    }else{//已获取total值
                        if(pageNo < rewardTotalPage){
                            pageNo+=1;
                            // No request is made here; pageNo is only advanced, and the load is
                            // left to whatever handles this event on the bus.
                            EventBus.getDefault().post("rewardRecyBottom");
                        }else{
                            reward_springview_big.onFinishFreshAndLoad();
                        }
                    }
                }
            });
            reward_back_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        reward_recy_big.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                //down searchLoad
                boolean noMore1 = reward_recy_big.canScrollVertically(1);
                //up refresh
                boolean noMore2 = reward_recy_big.canScrollVertically(-1);

            }
        });
        reward_guize.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent =new Intent(RewardMoneyActivity.this,VoiceRulesActivity.class);
                startActivity(intent);

            }
        });
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both the activity and, if one was built, the adapter are taken off the default bus, so
        // no later event reaches a destroyed screen.
        EventBus.getDefault().unregister(this);
        if (rewardMoneyAdapter != null) {
            EventBus.getDefault().unregister(rewardMoneyAdapter);
        }
    }
    /**
     * Called on the main thread for any String posted on the bus; only "onFinishFreshAndLoad" is
     * acted on, and the null check covers events that arrive before the view is looked up.
     */
    public void onEventMainThread(String event){
        if(event.equals("onFinishFreshAndLoad")){
            if(reward_springview_big != null){
                reward_springview_big.onFinishFreshAndLoad();
            }
        }

    }

    /**
     * Inflates the overlay once and adds it full-size to the RelativeLayout with the given id;
     * later calls only make it visible again. If that view is not a RelativeLayout, tempRela stays
     * null, the add throws, and the catch resets proBar_view so the next call inflates again.
     */
    public void showProgressBarDialog1(int layoutId){
        cancelProgressBarDialog1();
        try{
            if(proBar_view == null){
                LayoutInflater inflater = LayoutInflater.from(this);
                proBar_view = (RelativeLayout) inflater.inflate(R.layout.linear_progress_view,null);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
                RelativeLayout tempRela = null;
                if(findViewById(layoutId) instanceof RelativeLayout){
                    tempRela = (RelativeLayout) findViewById(layoutId);
                }
                // An empty click listener makes the overlay take taps, so the views under it can't
                // be pressed while it is showing.
                proBar_view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
                // Removing first keeps the same overlay view from being added twice to the
                // container.
                tempRela.removeView(proBar_view);
                tempRela.addView(proBar_view,layoutParams);
            }
            proBar_view.setVisibility(View.VISIBLE);
        }catch (Exception e){
            e.printStackTrace();
            proBar_view = null;
        }
    }
    public void cancelProgressBarDialog1(){
        if(proBar_view != null){
            proBar_view.setVisibility(View.GONE);
        }
    }

    @Override
    public void success(RewardMoneyBean bean) {
        cancelProgressBarDialog1();
        if (bean!=null){
            // The total is read again from every response, so each page can change how far
            // load-more goes.
            rewardTotalPage = bean.getResult().getPage().getTotalPage();
            reward_back_rela.setVisibility(View.VISIBLE);
            reward_springview_big.setVisibility(View.VISIBLE);
            rewardMoneyList.add(bean);
            // The first success creates the adapter over the shared list; later successes reuse it
            // and only notify it, because the list object itself is the same.
            if (rewardMoneyAdapter==null){
                rewardMoneyAdapter=new RewardMoneyAdapter(this,rewardMoneyList,goodsId);
                reward_recy_big.setAdapter(rewardMoneyAdapter);
            }else {
                rewardMoneyAdapter.notifyDataSetChanged();
                reward_springview_big.onFinishFreshAndLoad();
            }
        }
        flag=false;
    }

    @Override
    public void failure() {
        System.out.println("RewardMoney赏金页面，获取分成接口error");
        // failure arrives on the network thread, so the views are changed on the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                cancelProgressBarDialog1();
                reward_springview_big.onFinishFreshAndLoad();
                // pageNo is stepped back only when it is above 1. A failed load of page 2 returns
                // it to 1, so the next pull asks for page 2 again.
                if (pageNo > 1) {
                    pageNo -= 1;
                }
            }
        });
    }
}
