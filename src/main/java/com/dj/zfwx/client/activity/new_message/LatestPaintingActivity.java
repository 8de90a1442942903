/*
 * Shows a list screen of ten fixed strings through AdapterLatestPaintingClass, using the
 * item_latest_painting_msg layout. A tap on a row's go_details view shows a toast, and the back
 * area closes the screen. Unlike the other list screens, it reads no extra and never changes the
 * title.
 */
package com.dj.zfwx.client.activity.new_message;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dj.zfwx.client.activity.ParentActivity;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.djyunshouye.util.ToastUtil;
import com.dj.zfwx.client.util.AndroidUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

//最新书画
public class LatestPaintingActivity extends ParentActivity implements View.OnClickListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before initView, because the views it looks up exist only once the content
        // view is set.
        setContentView(R.layout.activity_latest_painting);
        AndroidUtil.setStatusBar(this, R.color.color_2932e1);
        initView();
    }

    private void initView() {
        RelativeLayout back = findViewById(R.id.msg_back_rel);
        back.setOnClickListener(this);
        SmartRefreshLayout smartRefreshLayout = findViewById(R.id.latest_msg_smartrefresh);
        //列表
        RecyclerView recyclerView = findViewById(R.id.latest_msg_recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // With only ten rows, these limits of 100 let every row view stay cached.
        recyclerView.setItemViewCacheSize(100);
        // max recycled views for view type 0
        recyclerView.getRecycledViewPool().setMaxRecycledViews(0, 100);
        List<String> list = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            list.add("ssada");
        }
        BaseQuickAdapter<String, BaseViewHolder> adapter = new AdapterLatestPaintingClass(R.layout.item_latest_painting_msg, list);
        recyclerView.setAdapter(adapter);
        // Receives child clicks only from views the adapter registers in convert. Here that is
        // go_details, so without that registration this listener never fires.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.go_details:
                        // Shows the same fixed text whatever the position, because position is not
                        // used.
                        ToastUtil.showToastTopTrally(LatestPaintingActivity.this,"范本");
                        break;
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Only msg_back_rel is handled; any other id does nothing.
        switch (view.getId()) {
            case R.id.msg_back_rel:
                finish();
                break;
        }
    }
}
