/*
 * Shows a titled list screen for types 2 and 3. The int extra latest_msg_type chooses the title: 2
 * gives 最新文章 and 3 gives 最新时讯, and any other value keeps the layout's title. It reuses
 * AdapterLatestClass with ten copies of a fixed string, and the back area closes the screen.
 */
package com.dj.zfwx.client.activity.new_message;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dj.zfwx.client.activity.ParentActivity;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.util.AndroidUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

//最新文章，最新时讯
public class LatestTypeActivity extends ParentActivity implements View.OnClickListener {
    private int latest_msg_type;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before initView, because findViewById needs the content view to be set.
        setContentView(R.layout.activity_latest_type);
        AndroidUtil.setStatusBar(this, R.color.color_2932e1);
        initView();
    }

    private void initView() {
        // A missing extra gives -1, so neither title branch runs.
        latest_msg_type = getIntent().getIntExtra("latest_msg_type", -1);
        RelativeLayout back = findViewById(R.id.msg_back_rel);
        back.setOnClickListener(this);
        TextView messageCheck = findViewById(R.id.message_check);
        if (latest_msg_type == 2) {
            messageCheck.setText("最新文章");
        } else if (latest_msg_type == 3) {
            messageCheck.setText("最新时讯");
        }
        initRecyclerview();
    }

    private void initRecyclerview() {
        SmartRefreshLayout smartRefreshLayout = findViewById(R.id.latest_msg_smartrefresh);
        //列表
        RecyclerView recyclerView = findViewById(R.id.latest_msg_recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Allows up to 100 cached views, more than the ten rows, so no row view needs to be
        // rebuilt while scrolling.
        recyclerView.setItemViewCacheSize(100);
        // max recycled views for view type 0
        recyclerView.getRecycledViewPool().setMaxRecycledViews(0, 100);
        List<String> list = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            list.add("ssada");
        }
        // Uses the same adapter class as LatestClassActivity but a different layout id,
        // item_latest_classs_msg. The adapter binds nothing, so the rows show that layout's own
        // content.
        BaseQuickAdapter<String, BaseViewHolder> adapter = new AdapterLatestClass(R.layout.item_latest_classs_msg, list);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            // The listener is empty, so a row tap has no effect.
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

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
