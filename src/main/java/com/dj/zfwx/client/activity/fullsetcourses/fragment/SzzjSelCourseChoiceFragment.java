/*
 * Shows a paged list of courses requested with condition "choice", ten per page, in a RecyclerView
 * whose adapter asks for more as the user scrolls. initView must run before initData, which builds
 * the adapter over lectureSearchList and fetches page 1. The load-more listener raises pageNo and
 * sets isLoadMore so that a successful response is appended instead of replacing the list, while
 * failures step pageNo back. onResume and setUserVisibleHint reload the list when the fragment is
 * shown, except once after a course was opened or after the app's UI was hidden, which isToDetail
 * and isToBack record. String events from EventBus mark the last opened course as bought.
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
import com.dj.zfwx.client.activity.dianvideo.LectureSetNewActivity;
import com.dj.zfwx.client.activity.fullsetcourses.adapter.SzzjSelCouChoiceAdapter;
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
 * 精选课程
 */
public class SzzjSelCourseChoiceFragment extends BaseDiaFragment implements View.OnClickListener {

    /**
     * Replaced by a new instance on each initData call; it shares lectureSearchList, so changes to
     * that list appear after notifyDataSetChanged.
     */
    private SzzjSelCouChoiceAdapter adapter;
    /**
     * Page last requested; raised before a load-more request and lowered again when that request
     * fails, so the next scroll asks for the same page.
     */
    private int pageNo = 1;
    /**
     * Total course count from the last successful response; the list counts as complete when its
     * size equals this.
     */
    private int amount;
    /**
     * Page count from the last successful response; load-more stops once pageNo reaches it.
     */
    private int totalPage;
    /**
     * Set only by the load-more listener; tells the success path to append the page rather than
     * clear the list first.
     */
    private boolean isLoadMore = false;
    private List<SzzjCourseCenterBean.ResultBean.ListBean> lectureSearchList = new ArrayList<>();
    //记录跳转了那个位置的课程专辑item
    private int toLecDetailPos = -1;
    //防止进入详情页再次刷新
    private boolean isToDetail = false;
    //进入后台
    private boolean isToBack = false;
    /**
     * Created and registered once in onCreateView and unregistered in onDestroy; its only effect
     * on the list is setting isToBack.
     */
    private MemoryBoss memoryBoss;

    /**
     * Requests page pageNo with a fixed page size of 10; access_token is sent only when the
     * application holds one, and the result arrives through the callback below.
     */
    private void getSelCouCenterAll() {
        Map<String, String> params = new HashMap<>();
        params.put("pageNo", pageNo + "");
        params.put("pageSize", "10");
        params.put("deviceinfo", "android");
        params.put("appVersion", AndroidUtil.getVersionName(getActivity()));
        params.put("condition", "choice");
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
                        // The error path reaches the UI thread through the activity and does
                        // nothing once the fragment is detached. Only a failed load-more rolls
                        // pageNo back; a failed first load only hides the progress indicator.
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
                                    // Example: loading page 3 fails, pageNo drops to 2, so the
                                    // next load-more asks for page 3 again.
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
                        // A null body or null code leaves pageNo and isLoadMore as they were.
                        if (infoUserActionBean == null || infoUserActionBean.getCode() == null) {
                            return;
                        }
                        // "100" is the only code handled as success; any other code steps pageNo
                        // back and marks load-more as failed, the first page included.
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
        // Without a result nothing changes, isLoadMore included.
        if (infoUserActionBean.getResult() == null) {
            return;
        }
        amount = infoUserActionBean.getResult().getCount();
        totalPage = infoUserActionBean.getResult().getTotalPage();
        if (infoUserActionBean.getResult().getList() != null) {
            if (infoUserActionBean.getResult().getList().size() > 0) {
                xkzx_zuixin_rv.setVisibility(View.VISIBLE);
                // A load-more page is appended; a first-page response replaces whatever was shown.
                if (isLoadMore) {
                    isLoadMore = false;
                    lectureSearchList.addAll(infoUserActionBean.getResult().getList());
                } else {
                    lectureSearchList.clear();
                    lectureSearchList.addAll(infoUserActionBean.getResult().getList());
                }
                adapter.notifyDataSetChanged();
                // Example: a count of 23 gives pages of 10, 10 and 3; after the second page the
                // size is 20 and loading stays open, after the third it is 23 and loading ends.
                if (lectureSearchList.size() == amount) {
                    adapter.loadMoreEnd();
                } else {
                    adapter.loadMoreComplete();
                }
            } else {
                // An empty page ends loading and leaves the shown list as it is.
                isLoadMore = false;
                adapter.loadMoreEnd();
            }
        } else {
            // A null list turns load-more off; an empty list ends loading.
            adapter.setEnableLoadMore(false);
        }
    }

    private View view;

    /**
     * Needs xkzx_zuixin_rv from initView. Each call builds a new adapter, resets to page 1 and
     * shows the progress indicator until the callback calls completeLoading.
     */
    private void initData() {
        adapter = new SzzjSelCouChoiceAdapter(getActivity(), R.layout.item_szzjselcoucenter_all, lectureSearchList);
        linearLayoutManager = new LinearLayoutManager(getActivity());
        xkzx_zuixin_rv.setLayoutManager(linearLayoutManager);
        xkzx_zuixin_rv.setAdapter(adapter);
        adapter.bindToRecyclerView(xkzx_zuixin_rv);
        adapter.setLoadMoreView(new CustomLoadMoreView());
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                System.out.println("240509---列表数据长度=" + lectureSearchList.size() + ",  amount=" + amount + ", totalpage=" + totalPage);
                // Both checks must pass: with 10 of 23 courses loaded and pageNo 1 of 3, page 2 is
                // requested; once pageNo equals totalPage no further request is made.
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
                // Only items with a course id open the detail screen, and the Course is built with
                // zero prices and counts. isToDetail keeps the next onResume from reloading, and
                // toLecDetailPos lets a later purchase event update this row.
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
        loadingProgress();
        getSelCouCenterAll();
    }

    private void initView() {
        // view is set in onCreateView, so this works only after that has run.
        xkzx_zuixin_rv = (RecyclerView) view.findViewById(R.id.xkzx_zuixin_rv);

    }

    private LinearLayoutManager linearLayoutManager;
    private RecyclerView xkzx_zuixin_rv;

    public SzzjSelCourseChoiceFragment() {
        // Required empty public constructor
    }

    /**
     * Creates a new instance of this fragment.
     *
     * @return A new instance of fragment.
     */
    public static SzzjSelCourseChoiceFragment newInstance() {
        SzzjSelCourseChoiceFragment fragment = new SzzjSelCourseChoiceFragment();
        return fragment;
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.frag_selcoulatest, null);
        // The null check registers the memory callback once even if the view is created again; the
        // EventBus check keeps the same subscriber from being registered twice.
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
     * EventBus delivers this on the main thread because of the method name. A purchase event marks
     * the remembered row as bought, and the bounds check covers a list that was cleared or
     * reloaded since the click.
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
        // Reloads only while visible and when neither flag is set; both flags are cleared here, so
        // each one skips a single resume.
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
            // Hiding the page empties the list, so it is rebuilt from page 1 when shown again.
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
            System.out.println("240122----2222进入后台了");

        }

        @Override
        public void onTrimMemory(int level) {
            // TRIM_MEMORY_UI_HIDDEN is sent when the app's UI leaves the screen; the flag stops
            // the reload when the user returns.
            if (level == TRIM_MEMORY_UI_HIDDEN) {
                System.out.println("240122----进入后台了");
                isToBack = true;
            }
        }
    }
}
