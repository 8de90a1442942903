package com.dj.zfwx.client.activity.djyunshouye.shouye;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dj.zfwx.client.activity.ParentActivity;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.djyunshouye.adapter.NewScanRecyAdapter;
import com.dj.zfwx.client.activity.djyunshouye.bean.NewScanBean;
import com.dj.zfwx.client.activity.voiceroom.common.AbstractUiCallBack;
import com.dj.zfwx.client.activity.voiceroom.common.OkhttpUtils;
import com.dj.zfwx.client.util.MyApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 时讯 tab: the newsletter list, 10 a page, the next page asked for when the last row shows; a row
 * opens NewLettersDetailActivity. The host tab activity reaches the live instance through getObj()
 * and hands its activity results on.
 */
public class NewsScanActivity extends ParentActivity {
    private static NewsScanActivity mNewsScanActivity;
    /**
     * Playback position set by the detail page's seek bars, read by this list's player.
     */
    public static int detailProgressValue;
    private final List<NewScanBean.ResultBean.DataBean> newScanList = new ArrayList<>();
    private NewScanRecyAdapter newScanRecyAdapter;
    private int totalCount;
    private boolean isLoading;

    public static NewsScanActivity getObj() {
        return mNewsScanActivity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mNewsScanActivity = this;
        setContentView(R.layout.activity_news_scan);
        RecyclerView newsscan_recy = (RecyclerView) findViewById(R.id.newsscan_recy);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        newsscan_recy.setLayoutManager(layoutManager);
        newScanRecyAdapter = new NewScanRecyAdapter(this, newScanList);
        newsscan_recy.setAdapter(newScanRecyAdapter);
        newsscan_recy.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (!isLoading && newScanList.size() < totalCount
                        && layoutManager.findLastVisibleItemPosition() == newScanList.size() - 1) {
                    getNewsletterList();
                }
            }
        });
        getNewsletterList();
    }

    private void getNewsletterList() {
        isLoading = true;
        Map<String, String> map = new HashMap<>();
        // Pages hold 10 rows: the next page follows the rows already listed.
        map.put("pageNo", "" + (newScanList.size() / 10 + 1));
        map.put("pageSize", "10");
        if (MyApplication.getInstance().getAccess_token() != null)
            map.put("access_token", MyApplication.getInstance().getAccess_token());
        OkhttpUtils.getInstance().asy(map, "https://app.course-portal.example/adp/getNewsletterList.json", new AbstractUiCallBack<NewScanBean>() {
            @Override
            public void success(NewScanBean newScanBean) {
                isLoading = false;
                if (newScanBean != null && "100".equals(newScanBean.getCode()) && newScanBean.getResult() != null
                        && newScanBean.getResult().getData() != null) {
                    totalCount = newScanBean.getResult().getTotalCount();
                    newScanList.addAll(newScanBean.getResult().getData());
                    newScanRecyAdapter.setTotalCount(totalCount);
                    newScanRecyAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void failure(Exception e) {
                isLoading = false;
                System.out.println("时讯列表error：" + e.getMessage());
            }
        });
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
