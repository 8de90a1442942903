/*
 * Shows a menu list, passed in by the caller as the "items" parcelable extra, in a four-column
 * grid with a back button and a fixed title. onCreate sets the layout and calls init. init reads
 * the extra first, then binds the views (which assigns mGv), then builds the grid; that last step
 * needs both earlier ones.
 */
package com.dj.zfwx.client.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dj.zfwx.client.bean.HomeDataNewBean;
import com.dj.zfwx.client.util.AndroidUtil;

import app.home.adapter.MenuBannerAdapter;

import java.util.ArrayList;

public class StartActivityMoreActivity extends ParentActivity {

    private boolean mIsTest = false;

    private ArrayList<HomeDataNewBean.MenuList> mGridList;
    private MenuBannerAdapter mGridAdapter;


    private RecyclerView mGv;

    /**
     * 初始化控件
     */
    private void findView() {
        // The back arrow only finishes the activity, returning to the previous screen.
        findViewById(R.id.market_top_bar_left_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.market_top_bar_title_label)).setText("全部频道");

        mGv = findViewById(R.id.rv);
    }

    private void init() {
        initData();
        initView();
        initGridView();

    }

    private void initData() {

        Intent intent = getIntent();
        // Null when the starting intent has no "items" extra. The value is handed to the adapter
        // unchanged.
        mGridList = intent.getParcelableArrayListExtra("items");

    }

    private void initGridView() {
        // Must run after initData and findView, since it uses mGridList and mGv.
        mGridAdapter = new MenuBannerAdapter(StartActivityMoreActivity.this, mGridList);


        // Four columns. For example, ten items fill rows of 4, 4 and 2.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(StartActivityMoreActivity.this, 4);
        mGv.setLayoutManager(gridLayoutManager);
        mGv.setAdapter(mGridAdapter);

    }

    private void initStatusBar() {
        RelativeLayout toolsBar = findViewById(R.id.tools_bar_rl_view_bar);
        AndroidUtil.setStatusBar(this);
    }

    private void initView() {
        initStatusBar();
        findView();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start_more);
        init();
    }

}
