/*
 * Shows a paged list of course packages fetched ten at a time and opens a package's detail screen
 * on tap. Each time the page becomes visible, either through onResume while the visible hint is
 * set or through setUserVisibleHint while resumed, initView and initData build a new adapter and
 * request page 1. After that, the adapter's load-more callback advances pageNo and appends
 * results. The isLoadMore flag, shared by that callback and the request callbacks, decides between
 * appending and replacing and whether pageNo is rolled back on failure. isToDetail, set by a tap
 * or the XKZX_TO_OTHERACT event, and isToBack, set by MemoryBoss when the UI is hidden, make the
 * next onResume skip one reload; hiding the page empties the list.
 */
package com.dj.zfwx.client.activity.fullsetcourses.fragment;

import android.app.Activity;
import android.content.ComponentCallbacks2;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.fullsetcourses.activity.FullSetCourseDetailActivity;
import com.dj.zfwx.client.activity.fullsetcourses.adapter.SelCouAllAdapter;
import com.dj.zfwx.client.activity.fullsetcourses.bean.LectureSearchBean;
import com.dj.zfwx.client.activity.fullsetcourses.cusview.CustomLoadMoreView;
import com.dj.zfwx.client.activity.voiceroom.common.AbstractUiCallBack;
import com.dj.zfwx.client.activity.voiceroom.common.OkhttpUtils;
import com.dj.zfwx.client.util.MyApplication;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelCourseAllFragment extends BaseDiaFragment implements View.OnClickListener {

    /**
     * Total item count and page count from the last successful response, used to decide when
     * load-more ends.
     */
    private int amount; //total数量
    private int totalPage; //总页数
    /**
     * One-based page last requested; it is incremented before a load-more request and decremented
     * when that request fails.
     */
    private int pageNo = 1; //界面获取1为起始
    /**
     * True while a load-more request is in flight, so its response is appended rather than
     * replacing the list.
     */
    private boolean isLoadMore = false;

    private LinearLayoutManager linearLayoutManager;
    private View view;
    private SelCouAllAdapter adapter;
    private RecyclerView xkzx_zuixin_rv;
    private MemoryBoss memoryBoss;
    private List<String> list = new ArrayList<>();
    private List<LectureSearchBean.ResultBean.DataBean> lectureSearchList = new ArrayList<>();
    /**
     * Set when leaving for another screen; onResume consumes it to skip one reload.
     */
    private boolean isToDetail;
    private boolean isToBack = false; //进入不自动刷新

    public static SelCourseAllFragment newInstance() {
        SelCourseAllFragment fragment = new SelCourseAllFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.frag_selcoulatest, null);

        //添加内存监听器
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH && memoryBoss == null) {
            memoryBoss = new MemoryBoss();
            getActivity().registerComponentCallbacks(memoryBoss);
        }
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        return view;
    }

    /**
     * Empty, so the base class's lazyLoad, reached through super.setUserVisibleHint, only sets its
     * flag; loading here is driven by this class's onResume and setUserVisibleHint.
     */
    @Override
    protected void initViewBase() {

    }

    @Override
    protected void initDataBase() {

    }

    /**
     * Needs the view from onCreateView, so it can only run after that view exists.
     */
    private void initView() {
        xkzx_zuixin_rv = view.findViewById(R.id.xkzx_zuixin_rv);
    }

    /**
     * Builds a fresh adapter over lectureSearchList on every call, replacing the previous one,
     * then resets to page 1, shows the loading dialog and requests the first page.
     */
    private void initData() {
        //参数设置
        adapter = new SelCouAllAdapter(getActivity(), R.layout.item_selcoucenter_all_tk, lectureSearchList);

        linearLayoutManager = new LinearLayoutManager(getActivity());
        /**绑定RecycleView*/
        xkzx_zuixin_rv.setLayoutManager(linearLayoutManager);
        xkzx_zuixin_rv.setAdapter(adapter);

        adapter.bindToRecyclerView(xkzx_zuixin_rv);

        adapter.setLoadMoreView(new CustomLoadMoreView());
        //加载更多
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                System.out.println("240509---列表数据长度=" + lectureSearchList.size() + ", " + " amount=" + amount + ", " + "totalpage=" + totalPage);
                // Stops paging once the list holds every item or the last page was fetched: with
                // amount 25 and totalPage 3, pageNo equals 3 after page 3 and the footer ends.
                if (lectureSearchList.size() == amount || pageNo == totalPage) {
                    adapter.loadMoreEnd();
                } else {
                    // pageNo is advanced before the request so the failure paths can roll it back.
                    pageNo++;
                    isLoadMore = true;
                    getSelCouCenterAll();
                }
            }
        });

//        click事件的处理
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position is used directly as an index into lectureSearchList, the list handed to
                // the adapter.
                LectureSearchBean.ResultBean.DataBean dataBean = lectureSearchList.get(position);
                if (dataBean.getPackId() != null) {
                    Intent intent = new Intent(getActivity(), FullSetCourseDetailActivity.class);
                    // packId arrives as a string and must be numeric, or parseInt throws
                    // NumberFormatException.
                    intent.putExtra("packId", Integer.parseInt(dataBean.getPackId()));

                    getActivity().startActivity(intent);
                    // Marks the navigation so the onResume on return keeps the current list
                    // instead of reloading.
                    isToDetail = true;
                }

            }
        });

        pageNo = 1;
        loadingProgress();
        getSelCouCenterAll();
    }

    private void getSelCouCenterAll() {
        // Sends pageNo, a fixed page size of 10, the chosen domain, and the access token only when
        // one exists.
        Map<String, String> map = new HashMap<>();
        map.put("pageNo", pageNo + "");
        map.put("pageSize", "10");
        map.put("domain", MyApplication.getInstance().getGroupChoose() + "");
        String token = MyApplication.getInstance().getAccess_token();
        if (token != null) {
            map.put("access_token", token);
        }

        OkhttpUtils.getInstance().asy(map, "https://api.example/cscenter/packageAll.json", new AbstractUiCallBack<LectureSearchBean>() {
            @Override
            public void failure(Exception e) {
                System.out.println("240227--- e=" + e.toString());
                // The callback can arrive after the fragment is detached; with no activity there
                // is nothing to update.
                Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        completeLoading();
                        if (isLoadMore) {
                            isLoadMore = false;
                            // Undoes the increment made by the load-more listener so a retry asks
                            // for the same page; a failed first-page load only dismisses the
                            // dialog.
                            if (pageNo > 1) {
                                pageNo -= 1;
                            }
                            adapter.loadMoreFail();
                        }
                    }
                });
            }

            @Override
            public void success(LectureSearchBean bean) {
                completeLoading();
                if (bean != null && bean.getCode() != null) {
                    // Only code 100 counts as success; any other code goes to the rollback branch
                    // below.
                    if (bean.getCode().equals("100")) {
                        if (bean.getResult() != null) {
                            // Totals are refreshed from every successful page, so the load-more
                            // checks use the latest server counts.
                            amount = bean.getResult().getTotalCount();
                            totalPage = bean.getResult().getTotalPage();
                            if (bean.getResult().getData() != null) {
                                // An empty page leaves the list and ends the load-more footer.
                                if (bean.getResult().getData().size() > 0) {
                                    xkzx_zuixin_rv.setVisibility(View.VISIBLE);
                                    // A load-more response is appended to the list, while a
                                    // first-page response replaces it.
                                    if (isLoadMore) {
                                        isLoadMore = false;
                                        lectureSearchList.addAll(bean.getResult().getData());
                                    } else {
                                        lectureSearchList.clear();
                                        lectureSearchList.addAll(bean.getResult().getData());
                                    }
                                    adapter.notifyDataSetChanged();

                                    // E.g. with amount 23 and pages of 10, 10 and 3, the list
                                    // holds 23 after the third page and the footer ends; before
                                    // that, loadMoreComplete lets it request again.
                                    if (lectureSearchList.size() == amount) {
                                        adapter.loadMoreEnd();
                                    }else{
                                        adapter.loadMoreComplete();
                                    }
                                } else {
                                    isLoadMore = false;
                                    adapter.loadMoreEnd();
                                }
                            } else {
                                // A null data list turns load-more off altogether.
                                adapter.setEnableLoadMore(false);
                            }

                        }
                    } else {
                        // Steps pageNo back while it is positive and marks load-more failed,
                        // whether or not a load-more was in progress.
                        if (pageNo > 0) {
                            pageNo -= 1;
                        }
                        isLoadMore = false;
                        adapter.loadMoreFail();
                    }
                }
            }

        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    /**
     * 收到EventBus消息
     */
    public void onEventMainThread(String msg) {
        if (msg.equals("XKZX_TO_OTHERACT")) {
            isToDetail = true;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters what onCreateView registered, using getActivity() while the fragment is
        // still attached during onDestroy.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            getActivity().unregisterComponentCallbacks(memoryBoss);
        }
        EventBus.getDefault().unregister(this);

    }

    @Override
    public void onResume() {
        super.onResume();

        // Only the visible page acts; a set flag skips exactly one reload, and both flags are then
        // cleared.
        if (getUserVisibleHint()) {
            if (isToDetail || isToBack) {
                isToDetail = false;
                isToBack = false;
            } else {
                initView();
                initData();
            }
        }
    }

    //    Fragment里面的懒加载
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (isResumed()) {
                initView();
                initData();
            }
        } else {
            // Hiding the page empties the list so the next visible load starts fresh; the null
            // checks cover a hint that arrives before initData has built the adapter.
            if (lectureSearchList != null) {
                lectureSearchList.clear();
            }
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }

        }
    }



    /**
     * 监听内存回调，界面转入后台时做标记
     */
    public class MemoryBoss implements ComponentCallbacks2 {
        @Override
        public void onConfigurationChanged(Configuration newConfig) {

        }

        @Override
        public void onLowMemory() {

        }

        @Override
        public void onTrimMemory(int level) {
            // TRIM_MEMORY_UI_HIDDEN means the app's UI went out of view; the flag makes the next
            // onResume keep the current list.
            if (level == TRIM_MEMORY_UI_HIDDEN) {
                //在后台，切回来不自动刷新
                isToBack = true;
            }
        }
    }
}
