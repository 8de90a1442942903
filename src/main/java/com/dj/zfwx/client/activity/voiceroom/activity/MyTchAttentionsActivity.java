/*
 * Lists entries that each carry a teacher id and an isAttention value, with a count,
 * pull-to-refresh and load-more, and lets a row click toggle that value on the server.
 * MyTchAttentionsPresenter delivers pages to success(MyTchAttentionsBean), and AttentionsPresenter
 * answers a toggle through success(AttentionsBean). tmpPosition carries the clicked row from
 * attention() to that second success. pageNo and attentionsTotalPage drive paging: refresh resets
 * to page 1, load-more steps forward, and failure steps back.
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
import com.dj.zfwx.client.activity.voiceroom.adapter.AttentionsRecyAdapter;
import com.dj.zfwx.client.activity.voiceroom.bean.AttentionsBean;
import com.dj.zfwx.client.activity.voiceroom.bean.MyTchAttentionsBean;
import com.dj.zfwx.client.activity.voiceroom.presenter.AttentionsPresenter;
import com.dj.zfwx.client.activity.voiceroom.presenter.MyTchAttentionsPresenter;
import com.dj.zfwx.client.activity.voiceroom.viewcallback.AttentionsViewCallBack;
import com.dj.zfwx.client.activity.voiceroom.viewcallback.MyTchAttentionsViewCallBack;
import com.dj.zfwx.client.util.AndroidUtil;
import com.liaoinstan.springview.container.DefaultHeader;
import com.liaoinstan.springview.widget.SpringView;

import java.util.ArrayList;
import java.util.List;

public class MyTchAttentionsActivity extends ParentActivity implements MyTchAttentionsViewCallBack, AttentionsViewCallBack {

    private ImageView attentions_back_img;
    private TextView attentions_numbers;
    private LinearLayout attentions_no_linear;
    private RecyclerView attentions_recyview;
    private SpringView attentions_springview;
    private RelativeLayout proBar_view;
    /**
     * 0 until a non-empty page arrives; while 0, load-more does nothing.
     */
    private int attentionsTotalPage;
    private AttentionsPresenter attentionsPresenter;
    private MyTchAttentionsPresenter myTchAttentionsPresenter;
    private AttentionsRecyAdapter attentionsRecyAdapter;

    int pageNo = 1;
    /**
     * Shared by reference with AttentionsRecyAdapter; rows are appended per page and cleared only
     * on refresh.
     */
    List<MyTchAttentionsBean.ResultBean.DataBean> attentionsList = new ArrayList<>();
    /**
     * True once an answer leaves the list non-empty, and cleared at the end of every list success.
     */
    boolean flag = false;
    /**
     * Row index of the last toggle sent; set to -1 on refresh, so a toggle answer that arrives
     * after the list was cleared changes nothing.
     */
    private int tmpPosition;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_tch_attentions);
        AndroidUtil.setStatusBar(this);
        attentions_back_img = (ImageView) findViewById(R.id.attentions_back_img);
        attentions_numbers = (TextView) findViewById(R.id.attentions_numbers);
        attentions_no_linear = (LinearLayout) findViewById(R.id.attentions_no_linear);
        attentions_recyview = (RecyclerView) findViewById(R.id.attentions_recyview);
        attentions_springview = (SpringView) findViewById(R.id.attentions_springview);

        //设置布局管理器
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        attentions_recyview.setLayoutManager(linearLayoutManager);
        // Used only for the toggle requests started by attention().
        attentionsPresenter = new AttentionsPresenter(this);
        // 获取数据
        myTchAttentionsPresenter = new MyTchAttentionsPresenter(this);
        myTchAttentionsPresenter.getData(pageNo);
        showProgressBarDialog1(R.id.attentions_linear);
        attentions_back_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //上下拉的SpringView
        attentions_springview.setHeader(new DefaultHeader(MyTchAttentionsActivity.this));
        attentions_springview.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                pageNo = 1;
                // Clearing and notifying before the request empties the screen at once, and page 1
                // then fills an empty list.
                attentionsList.clear();
                tmpPosition = -1;
                if (attentionsRecyAdapter != null) {
                    attentionsRecyAdapter.notifyDataSetChanged();
                }
                myTchAttentionsPresenter.getData(pageNo);
            }

            @Override
            public void onLoadmore() {
                // Example: with 4 total pages, pageNo 1 to 3 step forward and request the next
                // page; at pageNo 4 only the load animation is ended.
                if (attentionsTotalPage != 0) {
                    if (pageNo < attentionsTotalPage) {
                        pageNo++;
                        myTchAttentionsPresenter.getData(pageNo);
                    } else {
                        attentions_springview.onFinishFreshAndLoad();
                    }
                }
            }
        });
    }

    /**
     * Places a full-size overlay that swallows clicks over the LinearLayout with this id; built
     * once, then only made visible. Errors while building, such as an id that is not a
     * LinearLayout, are printed and proBar_view reset to null for a retry on the next call.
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
     * Hides the overlay but keeps it attached for reuse.
     */
    public void cancelProgressBarDialog1() {
        if (proBar_view != null) {
            proBar_view.setVisibility(View.GONE);
        }
    }

    @Override
    public void failure() {
        // failure arrives on the network thread, so the views are changed on the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                cancelProgressBarDialog1();
                attentions_springview.onFinishFreshAndLoad();
                // Gives back the page that load-more advanced to, so the next load-more retries
                // it; example: a failed page 2 leaves pageNo 1. pageNo never drops below 1.
                if (pageNo > 1) {
                    pageNo--;
                }
            }
        });
    }


    /**
     * Handles one page of the list; nothing changes when the bean or its data is null.
     */
    @Override
    public void success(MyTchAttentionsBean bean) {
        cancelProgressBarDialog1();
        if (bean != null) {
            if (bean.getResult().getData() != null) {
                // Entered when rows already exist or this page adds some. Example: 15 shown rows
                // and an empty page enter here, add nothing, and the count stays 15.
                if (attentionsList.size()+ bean.getResult().getData().size() > 0) {
                    flag = true;
                    attentionsTotalPage = bean.getResult().getTotalPage();
                    // 添加到全局的集合当中
                    attentionsList.addAll(bean.getResult().getData());
                    //赋值
                    attentions_numbers.setText(attentionsList.size() + "");
                    attentions_springview.setVisibility(View.VISIBLE);
                    attentions_no_linear.setVisibility(View.GONE);
                    // First non-empty page builds the adapter; later pages only notify it, because
                    // it reads attentionsList, and end any refresh or load animation.
                    if (attentionsRecyAdapter == null) {
                        attentionsRecyAdapter = new AttentionsRecyAdapter(this, attentionsList);
                        attentions_recyview.setAdapter(attentionsRecyAdapter);
                    } else {
                        attentionsRecyAdapter.notifyDataSetChanged();
                        attentions_springview.onFinishFreshAndLoad();
                    }

                    //设置Adapter的点击事件
                    attentionsRecyAdapter.setAttentionsClickListener(new AttentionsRecyAdapter.AttentionsClickListener() {
                        @Override
                        public void onAttentionsClick(int isAttentions, int UserId, int postion) {
                           attention(postion);
                        }


                    });


                } else {
                    // After data was shown, an empty page only ends the animation; before any, the
                    // empty view replaces the list and the count reads 0.
                    if (flag) {
                        attentions_springview.onFinishFreshAndLoad();
                    } else {
                        attentions_springview.setVisibility(View.GONE);
                        attentions_no_linear.setVisibility(View.VISIBLE);
                        //赋值
                        attentions_numbers.setText(attentionsList.size() + "");
                    }
                }
            }


        }
        flag =false;
    }

    /**
     * 关注或取消关注
     * @param postion 列表中的位置
     */
    private void attention(int postion) {
        // isFocus copies the row's current state: 1 when isAttention is 1, 0 for any other value.
        // Example: a row with isAttention 0 sends 0 with its teacher id.
        int isFocus;
        if (attentionsList.get(postion).getIsAttention() != 1){
            isFocus = 0;
        }else {
            isFocus = 1;
        }

        // Stored before the request so the answer knows which row to change.
        tmpPosition = postion;
        attentionsPresenter.getData(isFocus,attentionsList.get(postion).getTeacherId());
    }

    @Override
    public void success(AttentionsBean bean) {
       // Flips the stored row between 0 and 1 and redraws; a null bean or a tmpPosition of -1
       // leaves the list as it is. Any isAttention other than 0 becomes 0.
       if (bean != null && tmpPosition >= 0){
           if (attentionsList.get(tmpPosition).getIsAttention() == 0){
               attentionsList.get(tmpPosition).setIsAttention(1);
           }else {
               attentionsList.get(tmpPosition).setIsAttention(0);
           }
           attentionsRecyAdapter.notifyDataSetChanged();
       }


    }
}
