/*
 * Lists every course of a series (condition "courseall") from a course endpoint, ten per page, in
 * a RecyclerView with a load-more footer. Becoming visible or resuming rebuilds the adapter and
 * fetches page 1, and hiding the page empties the list. isToDetail and isToBack let one onResume
 * be skipped after a detail screen opens or after the app went to the background; MemoryBoss sets
 * isToBack. EventBus string events mark the last-opened course as bought or set isToDetail.
 * MemoryBoss and the EventBus subscription are registered in onCreateView and released in
 * onDestroy.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.dianvideo.LectureSetNewActivity;
import com.dj.zfwx.client.activity.fullsetcourses.adapter.SzzjSelCouAllAdapter;
import com.dj.zfwx.client.activity.fullsetcourses.bean.SzzjCourseCenterBean;
import com.dj.zfwx.client.activity.fullsetcourses.cusview.CustomLoadMoreView;
import com.dj.zfwx.client.activity.voiceroom.common.AbstractUiCallBack;
import com.dj.zfwx.client.activity.voiceroom.common.OkhttpUtils;
import com.dj.zfwx.client.bean.Course;
import com.dj.zfwx.client.util.AndroidUtil;
import com.dj.zfwx.client.util.MyApplication;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SzzjSelCourseAllFragment extends BaseDiaFragment implements View.OnClickListener {

    private View view;

    private int pageNo = 1;
    private boolean isLoadMore = false;
    /**
     * Total course count and page count from the last successful response. Load-more ends when
     * either limit is reached.
     */
    private int amount, totalPage;

    private RecyclerView xkzx_zuixin_rv;
    private SzzjSelCouAllAdapter adapter;
    private LinearLayoutManager linearLayoutManager;
    private List<SzzjCourseCenterBean.ResultBean.ListBean> lectureSearchList = new ArrayList<>();

    /**
     * Index of the last course opened, or -1 if none. A purchase event uses it to mark that row.
     */
    private int toLecDetailPos = -1;
    private MemoryBoss memoryBoss;

    /**
     * Either flag makes the next visible onResume skip its reload. Both are cleared there.
     */
    private boolean isToDetail = false, isToBack = false;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.frag_selcoulatest, null);

        // The null check means the callback object is created and registered only once per
        // fragment instance, even if the view is inflated again.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH && memoryBoss == null) {
            memoryBoss = new MemoryBoss();
            getActivity().registerComponentCallbacks(memoryBoss);
        }

        // The isRegistered check matters because EventBus refuses to register the same subscriber
        // twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getUserVisibleHint()) {
            // Returning from a detail screen or from the background keeps the current list and its
            // position instead of reloading.
            if (!isToDetail && !isToBack) {
                initView();
                initData();
            }
            isToDetail = false;
            isToBack = false;
        }
    }

    /**
     * 懒加载
     *
     * @param isVisibleToUser
     */

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (isResumed()) {
                initView();
                initData();
            }
        } else {
            // Hiding empties the list, so a later showing starts from a fresh page 1.
            if (lectureSearchList != null) lectureSearchList.clear();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void initViewBase() {

    }

    @Override
    protected void initDataBase() {

    }

    private void initData() {
        adapter = new SzzjSelCouAllAdapter(getActivity(), R.layout.item_szzjselcoucenter_all, lectureSearchList);
        linearLayoutManager = new LinearLayoutManager(getActivity());
        xkzx_zuixin_rv.setLayoutManager(linearLayoutManager);
        xkzx_zuixin_rv.setAdapter(adapter);
        adapter.bindToRecyclerView(xkzx_zuixin_rv);
        adapter.setLoadMoreView(new CustomLoadMoreView());//自定义加载动画
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                System.out.println("240509---" + "列表数据长度=" + lectureSearchList.size() + ",  amount=" + amount + ", totalpage=" + totalPage);
                // Example: amount 25 and totalPage 3. Once pageNo is 3, or all 25 rows are loaded,
                // the footer ends without a request.
                if (lectureSearchList.size() == amount || pageNo == totalPage) {
                    adapter.loadMoreEnd();
                } else {
                    //做加载更多的操作
                    pageNo++;
                    isLoadMore = true;
                    getSelCouCenterAll();
                }
            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                SzzjCourseCenterBean.ResultBean.ListBean lecture = lectureSearchList.get(position);
                if (lecture.getCourseId() != null) {
                    Course cou = new Course();
                    // Only the course id comes from the list item. The other arguments are fixed
                    // values.
                    cou.setNewCourse(lecture.getCourseId(), 0.0, 0, 0.0, "false");
                    cou.setStudyAndCommentNum("0", "0");

                    Intent intent = new Intent(getActivity(), LectureSetNewActivity.class);
                    intent.putExtra("COURSE", cou);
                    getActivity().startActivity(intent);

                    isToDetail = true;
                    // Saved so that a later "zxfb_buysuccess" event can mark this row as bought.
                    toLecDetailPos = position;
                }
            }
        });


        // Every initData call restarts from page 1, and the response replaces the list because
        // isLoadMore is false.
        pageNo = 1;
        loadingProgress();
        getSelCouCenterAll();

    }


    private void initView() {
        xkzx_zuixin_rv = view.findViewById(R.id.xkzx_zuixin_rv);
    }

    public static SzzjSelCourseAllFragment newInstance() {
        return new SzzjSelCourseAllFragment();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
    }

    private void getSelCouCenterAll() {
        Map<String, String> param = new HashMap<>();
        param.put("pageNo", pageNo + "");
        param.put("pageSize", "10");
        param.put("deviceinfo", "android");
        param.put("appVersion", AndroidUtil.getVersionName(getActivity()));
        param.put("condition", "courseall");
        String token = MyApplication.getInstance().getAccess_token();
        // The access token is sent only when the application has one.
        if (token != null) param.put("access_token", token);
        param.put("wxId", MyApplication.getInstance().getSzzjWxId());

        OkhttpUtils.getInstance().asy(param, "https://api.example/findWxCourse.json", new AbstractUiCallBack<SzzjCourseCenterBean>() {
            @Override
            public void failure(Exception e) {
                System.out.println("240227--- e=" + e.toString());
                final Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        completeLoading();
                        if (isLoadMore) {
                            isLoadMore = false;
                            pageNo--;
                            adapter.loadMoreFail();
                        }
                    }
                });
            }

            @Override
            public void success(SzzjCourseCenterBean t) {
                completeLoading();
                if (t == null) return;
                if (t.getCode() == null) return;
                if (t.getCode().equals("100")) {
                    getSelCouCenterAllSuc(t);
                } else {
                    // Any code other than "100" rolls pageNo back (never below 0) and fails the
                    // footer, whether a next page or page 1 was being loaded.
                    if (pageNo > 0) pageNo--;
                    isLoadMore = false;
                    adapter.loadMoreFail();
                }
            }
        });
    }

    private void getSelCouCenterAllSuc(SzzjCourseCenterBean t) {
        if (t.getResult() == null) return;
        // Both limits are refreshed from every successful page and read by the load-more listener.
        amount = t.getResult().getCount();
        totalPage = t.getResult().getTotalPage();

        // A null list turns load-more off. An empty list leaves the current list and ends the
        // footer.
        if (t.getResult().getList() == null) {
            adapter.setEnableLoadMore(false);
        } else {
            if (t.getResult().getList().size() > 0) {
                xkzx_zuixin_rv.setVisibility(View.VISIBLE);

                if (isLoadMore) {
                    isLoadMore = false;
                    lectureSearchList.addAll(t.getResult().getList());
                } else {
                    lectureSearchList.clear();
                    lectureSearchList.addAll(t.getResult().getList());
                }

                adapter.notifyDataSetChanged();

                // The footer ends only when the row count equals the server count. Otherwise it is
                // reset to allow another request.
                if (lectureSearchList.size() == amount) {
                    adapter.loadMoreEnd();
                } else {
                    // 上拉加载完成
                    adapter.loadMoreComplete();
                }
            } else {
                isLoadMore = false;
                adapter.loadMoreEnd();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            getActivity().unregisterComponentCallbacks(memoryBoss);
        }
        EventBus.getDefault().unregister(this);

    }

    /**
     * EventBus calls this on the main thread for each posted String, so adapter updates can be
     * made here directly.
     */
    public void onEventMainThread(String ms) {
        if (ms.equals("zxfb_buysuccess")) {// 购买成功，刷新对应条目的购买状态
            // The bounds check covers a list that was cleared or reloaded with fewer rows after
            // the item was opened.
            if (toLecDetailPos != -1 && toLecDetailPos < lectureSearchList.size()) {
                lectureSearchList.get(toLecDetailPos).setIsBuy("1");
                adapter.notifyDataSetChanged();
            }
        } else if (ms.equals("XKZX_TO_OTHERACT")) {
            isToDetail = true;
        }
    }

    // 监听应用进入后台，回来时不重新加载
    public class MemoryBoss implements ComponentCallbacks2 {

        @Override
        public void onConfigurationChanged(Configuration newConfig) {

        }

        @Override
        public void onLowMemory() {
            System.out.println("240122----2222进入后台了");
        }

        @Override
        public void onTrimMemory(int level) {
            // TRIM_MEMORY_UI_HIDDEN arrives when the app's UI is no longer visible. Setting
            // isToBack makes the following onResume keep the list.
            if (level == ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN) {
                System.out.println("240122----进入后台了");
                isToBack = true;
            }
        }
    }
}
