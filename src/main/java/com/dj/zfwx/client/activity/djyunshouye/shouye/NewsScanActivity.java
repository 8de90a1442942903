package com.dj.zfwx.client.activity.djyunshouye.shouye;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dj.zfwx.client.activity.ParentActivity;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.djyunshouye.adapter.NewScanRecyAdapter;
import com.dj.zfwx.client.activity.djyunshouye.bean.NewScanBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 时讯 tab: the newsletter list; a row opens NewLettersDetailActivity. The host tab activity
 * reaches the live instance through getObj() and hands its activity results on.
 */
public class NewsScanActivity extends ParentActivity {
    private static NewsScanActivity mNewsScanActivity;
    /**
     * Playback position set by the detail page's seek bars, read by this list's player.
     */
    public static int detailProgressValue;
    private final List<NewScanBean.ResultBean.DataBean> newScanList = new ArrayList<>();
    private NewScanRecyAdapter newScanRecyAdapter;

    public static NewsScanActivity getObj() {
        return mNewsScanActivity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mNewsScanActivity = this;
        setContentView(R.layout.activity_news_scan);
        RecyclerView newsscan_recy = (RecyclerView) findViewById(R.id.newsscan_recy);
        newsscan_recy.setLayoutManager(new LinearLayoutManager(this));
        newScanRecyAdapter = new NewScanRecyAdapter(this, newScanList);
        newsscan_recy.setAdapter(newScanRecyAdapter);
    }

    /**
     * Results reach the tab host, not this child; the host forwards the request code here. The
     * list waits for no result, so the list is only redrawn (e.g. read rows greyed).
     */
    public void onTabActivityResult(int requestCode) {
        newScanRecyAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mNewsScanActivity == this) {
            mNewsScanActivity = null;
        }
    }
}
