/*
 * Lists hot-selling courses, requested with condition "coursehot" ten at a time, in a RecyclerView
 * that loads further pages on scroll. initData, which depends on initView having found the
 * RecyclerView, creates the adapter over lectureSearchList and asks for page 1. Later pages come
 * from the load-more listener, which raises pageNo and flags isLoadMore so the success path
 * appends; a failed request lowers pageNo again. Showing or resuming the fragment reloads from
 * page 1 unless isToDetail or isToBack says the user is returning from a course screen or from the
 * background. A purchase event from EventBus marks the row last opened as bought.
 */
package com.dj.zfwx.client.activity.fullsetcourses.fragment;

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
import com.dj.zfwx.client.activity.dianvideo.LectureSetNewActivity;
import com.dj.zfwx.client.activity.fullsetcourses.adapter.SzzjSelCouHotAdapter;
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

/**
 * 热销课程
 */
public class SzzjSelCourseHotFragment extends BaseDiaFragment implements View.OnClickListener {

    /**
     * Rebuilt by each initData call and backed by lectureSearchList, so edits to that list show
     * after notifyDataSetChanged.
     */
    private SzzjSelCouHotAdapter adapter;
    /**
     * Last requested page; incremented before a load-more request and decremented when it fails,
     * so the same page is retried.
     */
    private int pageNo = 1;
    /**
     * Course total from the latest successful response, compared with the list size to decide
     * whether more pages exist.
     */
    private int amount;
    /**
     * Number of pages from the latest successful response; no load-more request is made once
     * pageNo equals it.
     */
    private int totalPage;
    /**
     * Raised only in the load-more listener; makes the success path add to the list instead of
     * replacing it.
     */
    private boolean isLoadMore = false;
    private List<SzzjCourseCenterBean.ResultBean.ListBean> lectureSearchList = new ArrayList<>();
    //记录跳转了那个位置的课程专辑item
    private int toLecDetailPos = -1;
    //防止进入详情页再次刷新
    private boolean isToDetail = false;
    private boolean isToBack = false;
    /**
     * Registered once in onCreateView and unregistered in onDestroy; it only sets isToBack.
     */
    private MemoryBoss memoryBoss;

    /**
     * Asks the server for page pageNo at 10 items per page; the access token is included only when
     * the application has one.
     */
    private void getSelCouCenterAll() {
        Map<String, String> params = new HashMap<>();
        params.put("pageNo", pageNo + "");
        params.put("pageSize", "10");
        params.put("deviceinfo", "android");
        params.put("appVersion", AndroidUtil.getVersionName(getActivity()));
        params.put("condition", "coursehot");
        String accessToken = MyApplication.getInstance().getAccess_token();
        if (accessToken != null) {
            params.put("access_token", accessToken);
        }
        params.put("wxId", MyApplication.getInstance().getSzzjWxId());
        String url = "https://app.example/findWxCourse.json";
        OkhttpUtils.getInstance()
                .asy(params, url, new AbstractUiCallBack<SzzjCourseCenterBean>() {

                    @Override
                    public void failure(Exception e) {
                        System.out.println("240227--- e=" + e.toString());
                        // Runs the error handling on the UI thread via the activity and returns
                        // quietly when the fragment is no longer attached. pageNo is rolled back
                        // only for a load-more; a failed first page just hides the progress
                        // indicator.
                        final android.app.Activity activity = getActivity();
                        if (activity == null) {
                            return;
                        }
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                completeLoading();
                                if (isLoadMore) {
                                    isLoadMore = false;
                                    // Example: page 4 fails, pageNo returns to 3, and the next
                                    // scroll requests page 4 again.
                                    if (pageNo > 0) {
                                        pageNo = pageNo - 1;
                                    }
                                    adapter.loadMoreFail();
                                }
                            }
                        });
                    }

                    @Override
                    public void success(SzzjCourseCenterBean infoUserActionBean) {
                        completeLoading();
                        // With no body or no code, pageNo and isLoadMore stay unchanged.
                        if (infoUserActionBean == null || infoUserActionBean.getCode() == null) {
                            return;
                        }
                        // Only code "100" counts as success; other codes lower pageNo and signal a
                        // load-more failure, also for page 1.
                        if (infoUserActionBean.getCode().equals("100")) {
                            getSelCouCenterAllSuc(infoUserActionBean);
                        } else {
                            if (pageNo > 0) {
                                pageNo = pageNo - 1;
                            }
                            isLoadMore = false;
                            adapter.loadMoreFail();
                        }
                    }
                });
    }


    /**
     * 获取课程中心课程分类成功
     */
    private void getSelCouCenterAllSuc(SzzjCourseCenterBean infoUserActionBean) {
        // A missing result leaves every field, isLoadMore included, as it was.
        if (infoUserActionBean.getResult() == null) {
            return;
        }
        amount = infoUserActionBean.getResult().getCount();
        totalPage = infoUserActionBean.getResult().getTotalPage();
        if (infoUserActionBean.getResult().getList() != null) {
            if (infoUserActionBean.getResult().getList().size() > 0) {
                xkzx_zuixin_rv.setVisibility(View.VISIBLE);
                // Appends for load-more; otherwise the list is cleared and refilled with this
                // first page.
                if (isLoadMore) {
                    isLoadMore = false;
                    lectureSearchList.addAll(infoUserActionBean.getResult().getList());
                } else {
                    lectureSearchList.clear();
                    lectureSearchList.addAll(infoUserActionBean.getResult().getList());
                }
                adapter.notifyDataSetChanged();
                // Example: a count of 15 gives pages of 10 and 5; after page 1 the size is 10 and
                // loading stays open, after page 2 it is 15 and loading ends.
                if (lectureSearchList.size() == amount) {
                    adapter.loadMoreEnd();
                } else {
                    adapter.loadMoreComplete();
                }
            } else {
                // An empty page ends loading and keeps the current rows.
                isLoadMore = false;
                adapter.loadMoreEnd();
            }
        } else {
            // A null list disables load-more; an empty one ends loading.
            adapter.setEnableLoadMore(false);
        }
    }

    private View view;

    /**
     * Must follow initView, which sets xkzx_zuixin_rv. Every call makes a new adapter, starts
     * again at page 1 and shows the progress indicator until completeLoading runs in the callback.
     */
    private void initData() {
        adapter = new SzzjSelCouHotAdapter(getActivity(), R.layout.item_szzjselcoucenter_all, lectureSearchList);
        linearLayoutManager = new LinearLayoutManager(getActivity());
        xkzx_zuixin_rv.setLayoutManager(linearLayoutManager);
        xkzx_zuixin_rv.setAdapter(adapter);
        adapter.bindToRecyclerView(xkzx_zuixin_rv);
        adapter.setLoadMoreView(new CustomLoadMoreView());
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Example: with 10 of 15 loaded and pageNo 1 of 2, page 2 is fetched; once pageNo
                // equals totalPage or the size reaches the count, loading ends.
                if (lectureSearchList.size() != amount && pageNo != totalPage) {
                    pageNo = pageNo + 1;
                    isLoadMore = true;
                    getSelCouCenterAll();
                } else {
                    adapter.loadMoreEnd();
                }
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Rows without a course id ignore the click; the Course carries zero prices and
                // counts. isToDetail stops the next onResume from reloading, and toLecDetailPos
                // records which row a purchase event should update.
                SzzjCourseCenterBean.ResultBean.ListBean speakerSearchBean = lectureSearchList.get(position);
                if (speakerSearchBean.getCourseId() != null) {
                    Course course = new Course();
                    course.setNewCourse(speakerSearchBean.getCourseId(), 0.00, 0, 0.00, "false");
                    course.setStudyAndCommentNum("0", "0");
                    Intent intent = new Intent(getActivity(), LectureSetNewActivity.class);
                    intent.putExtra("COURSE", course);
                    getActivity().startActivity(intent);
                    isToDetail = true;
                    toLecDetailPos = position;
                }
            }
        });

        pageNo = 1;
        // The list is reloaded from scratch, so an old position could point at another course; -1
        // makes a purchase event do nothing until a row is clicked again.
        toLecDetailPos = -1;
        loadingProgress();
        getSelCouCenterAll();
    }

    private void initView() {
        // Depends on view, which onCreateView sets.
        xkzx_zuixin_rv = (RecyclerView) view.findViewById(R.id.xkzx_zuixin_rv);

    }

    private LinearLayoutManager linearLayoutManager;
    private RecyclerView xkzx_zuixin_rv;

    public SzzjSelCourseHotFragment() {
        // Required empty public constructor
    }

    /**
     * Creates a new instance of this fragment.
     *
     * @return A new instance of fragment.
     */
    public static SzzjSelCourseHotFragment newInstance() {
        SzzjSelCourseHotFragment fragment = new SzzjSelCourseHotFragment();
        return fragment;
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.frag_selcoulatest, null);
        // Registers the memory callback only once even if the view is inflated again; the EventBus
        // check prevents registering this subscriber twice.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH && memoryBoss == null) {
            memoryBoss = new MemoryBoss();
            getActivity().registerComponentCallbacks(memoryBoss);
        }
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return view;
    }

    @Override
    protected void initViewBase() {

    }

    @Override
    protected void initDataBase() {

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
     * Called on the main thread by EventBus because of its name. A purchase marks the remembered
     * row as bought if it is still inside the list; "XKZX_TO_OTHERACT" makes the next resume skip
     * the reload.
     */
    public void onEventMainThread(String event) {
        if (event.equals("zxfb_buysuccess")) {
            if (toLecDetailPos != -1 && toLecDetailPos < lectureSearchList.size()) {
                lectureSearchList.get(toLecDetailPos).setIsBuy("1");
                adapter.notifyDataSetChanged();
            }
        } else if (event.equals("XKZX_TO_OTHERACT")) {
            isToDetail = true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads only when visible and neither flag is set, then clears both so each flag
        // suppresses one resume.
        if (getUserVisibleHint()) {
            if (!(isToDetail) && !(isToBack)) {
                initView();
                initData();
            }
            isToDetail = false;
            isToBack = false;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            //是否初始化完成
            if (isResumed()) {
                initView();
                initData();
            }
        } else {
            // Emptying the list on hide means it is rebuilt from page 1 when shown again.
            if (lectureSearchList != null)
                lectureSearchList.clear();
            if (adapter != null)
                adapter.notifyDataSetChanged();

        }
    }

    /**
     * 进入后台
     */
    public class MemoryBoss implements ComponentCallbacks2 {

        @Override
        public void onConfigurationChanged(Configuration configuration) {

        }

        @Override
        public void onLowMemory() {

        }

        @Override
        public void onTrimMemory(int level) {
            // Sent when the app's UI is no longer visible; isToBack keeps the list from reloading
            // when the user comes back.
            if (level == TRIM_MEMORY_UI_HIDDEN) {
                isToBack = true;
            }
        }
    }
}
