/*
 * Shows the list of cooperating associations, with a collapse/expand toggle and a button that
 * opens ZhengFuFormActivity. onCreate wires the views and then calls getXieHui(1), which requests
 * the list asynchronously through OkhttpUtils. A response with code "100" reaches getDataSuccess,
 * which fills the adapter with the full list; with five or more entries it also keeps the first
 * four in fourSublist for the collapsed view. finsCsSubList and fourSublist are shared by the
 * loader, the pull-to-refresh handler and onClick, and the refresh handler empties both before
 * reloading.
 */
package com.dj.zfwx.client.activity.djyunshouye.hezuo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dj.zfwx.client.activity.ParentActivity;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.djyunshouye.adapter.AssociationRecyAdapter;
import com.dj.zfwx.client.activity.djyunshouye.bean.FindCSubBean;
import com.dj.zfwx.client.activity.djyunshouye.biaodan.ZhengFuFormActivity;
import com.dj.zfwx.client.activity.voiceroom.common.AbstractUiCallBack;
import com.dj.zfwx.client.activity.voiceroom.common.OkhttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 合作协会页面
 */
public class XieHuiActivity extends ParentActivity implements View.OnClickListener{
    private NestedScrollView cooperation_scrollview;
    private SwipeRefreshLayout xiehui_refreshlayout;
    private RecyclerView xh_recy;
    private TextView xiehui_tijiao,xiehui_shouqi,xiehui_zhankai;
    private AssociationRecyAdapter associationRecyAdapter;
    /**
     * The full list last loaded; getDataSuccess replaces this reference with the bean's own result
     * list.
     */
    List<FindCSubBean.ResultBean> finsCsSubList=new ArrayList<>();
    /**
     * The first four entries, for collapsed mode. They are only ever appended to, so the list must
     * be emptied before each reload.
     */
    List<FindCSubBean.ResultBean> fourSublist=new ArrayList<>();

    private void getDataSuccess(FindCSubBean data){
        // A null or empty result leaves the adapter, both lists and the buttons as they were.
        if (data.getResult()!=null&&data.getResult().size()>0){
            finsCsSubList=data.getResult();
            // Example: with 7 results the adapter shows all 7, fourSublist gets indices 0 to 3 and
            // 收起 appears. With 1 to 4 results both toggle buttons stay hidden, since there is
            // nothing to collapse.
            if (data.getResult().size()>=5){
                for (int i = 0; i <4 ; i++) {
                    fourSublist.add(data.getResult().get(i));
                }
                xiehui_shouqi.setVisibility(View.VISIBLE);
                xiehui_zhankai.setVisibility(View.GONE);
            }else{
                xiehui_shouqi.setVisibility(View.GONE);
                xiehui_zhankai.setVisibility(View.GONE);
            }
            associationRecyAdapter.setActualList(finsCsSubList);
        }
    }

    private void getXieHui(int pid){
        // Every callback path ends with completeLoading, so each loadingProgress is matched.
        loadingProgress();
        Map<String,String> map=new HashMap<>();
        map.put("pid",String.valueOf(pid));
        OkhttpUtils.getInstance().asy(map, "https://app.example/coo/findCooperatesub.json?", new AbstractUiCallBack<FindCSubBean>() {
            @Override
            public void failure(Exception e) {
                cooperation_scrollview.scrollTo(0,0);
                xiehui_refreshlayout.setRefreshing(false);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // completeLoading is posted to the UI thread with runOnUiThread.
                        completeLoading();
                    }
                });
                System.out.println("获取合作协会接口error："+e.getMessage());
            }

            @Override
            public void success(FindCSubBean data) {
                if (data!=null){
                    System.out.println("获取合作协会success："+data.getCode());
                    // Only code "100" updates the list; a null bean or any other code falls
                    // through to the same cleanup.
                    if (data.getCode().equals("100")){
                        int resultSize=data.getResult()!=null?data.getResult().size():0;
                        System.out.println("resultSize 共多少个："+resultSize);
                        getDataSuccess(data);
                    }
                }
                // Scrolls back to the top and stops the refresh spinner whether or not the list
                // changed.
                cooperation_scrollview.scrollTo(0,0);
                completeLoading();
                xiehui_refreshlayout.setRefreshing(false);
            }
        });
    }

    private void initView(){
        cooperation_scrollview=findViewById(R.id.cooperation_scrollview);
        xiehui_refreshlayout=findViewById(R.id.xiehui_refreshlayout);
        xiehui_tijiao=findViewById(R.id.xiehui_tijiao);
        xiehui_shouqi=findViewById(R.id.xiehui_shouqi);
        xiehui_zhankai=findViewById(R.id.xiehui_zhankai);
        xh_recy=findViewById(R.id.xiehui_linear1_recy);
        xh_recy.setLayoutManager(new LinearLayoutManager(this));
        associationRecyAdapter=new AssociationRecyAdapter(this);
        xh_recy.setAdapter(associationRecyAdapter);
        // With nested scrolling off, the enclosing NestedScrollView handles all scrolling of the
        // list.
        xh_recy.setNestedScrollingEnabled(false);
        xiehui_shouqi.setOnClickListener(this);
        xiehui_zhankai.setOnClickListener(this);
        xiehui_tijiao.setOnClickListener(this);
        xiehui_refreshlayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Without this clear, getDataSuccess would add four more items to fourSublist on
                // every refresh.
                fourSublist.clear();
                finsCsSubList.clear();
                getXieHui(1);
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xiehui);
        initView();
        getXieHui(1);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            //收起
            case R.id.xiehui_shouqi:
                // Collapses to the first four items and swaps the buttons, so that 展开 can restore
                // the full list.
                associationRecyAdapter.setActualList(fourSublist);
                xiehui_shouqi.setVisibility(View.GONE);
                xiehui_zhankai.setVisibility(View.VISIBLE);
                break;
            //展开
                 case R.id.xiehui_zhankai:
                     associationRecyAdapter.setActualList(finsCsSubList);
                     xiehui_shouqi.setVisibility(View.VISIBLE);
                     xiehui_zhankai.setVisibility(View.GONE);
                     break;
                case R.id.xiehui_tijiao:
                    Intent intent=new Intent(XieHuiActivity.this, ZhengFuFormActivity.class);
                    // Opens the same form that ZhengFuActivity opens, but with aIdentity 2 instead
                    // of 4.
                    intent.putExtra("aIdentity",2);
                    startActivity(intent);
                    break;
        }
    }
}
