/*
 * Shows the user's listened courses in a paged RecyclerView, or an empty-state panel with a single
 * button when the list is empty. A reload runs only while the fragment is both visible and
 * resumed: onResume covers a visibility hint that arrives before resume, and setUserVisibleHint
 * covers one that arrives after. initView and initData wire the views and adapter, then a
 * study-info request stores flags on the MyApplication singleton and leads into the paged list
 * request. isToDetail and isToBack make exactly one following onResume skip the reload. setNoData
 * picks the empty-state text and goType from those stored flags, and the button posts the EventBus
 * string that goType selects.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.dianvideo.LectureSetNewActivity;
import com.dj.zfwx.client.activity.fullsetcourses.adapter.SzzjStudyListenedAdapter;
import com.dj.zfwx.client.activity.fullsetcourses.bean.SzzjStudyCenterBean;
import com.dj.zfwx.client.activity.fullsetcourses.bean.SzzjStudyinfoBean;
import com.dj.zfwx.client.activity.fullsetcourses.cusview.CustomLoadMoreView;
import com.dj.zfwx.client.activity.voiceroom.common.AbstractUiCallBack;
import com.dj.zfwx.client.activity.voiceroom.common.OkhttpUtils;
import com.dj.zfwx.client.bean.Course;
import com.dj.zfwx.client.util.MyApplication;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 学习中心，已听课程列表
 */
public class SzzjStudyListenedFragment extends BaseDiaFragment implements View.OnClickListener {

    /**
     * Root view inflated in onCreateView; initView finds every child view through it, so initView
     * works only after onCreateView has run.
     */
    private View view;
    private RecyclerView xkzx_zuixin_rv;
    private SzzjStudyListenedAdapter adapter;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Page index sent as "pageno", starting at 1; it is raised before a load-more request and
     * lowered again when that request fails, so the retry asks for the same page.
     */
    private int pageNo = 1;
    /**
     * Total item count from the last successful list response; it starts at 0 and is compared with
     * the list size to decide when paging ends.
     */
    private int amount = 0;
    /**
     * Tells a response whether to append a next page or replace the list; every response path that
     * reads it also clears it.
     */
    private boolean isLoadMore = false;
    /**
     * Backing list handed to the adapter; the fragment changes it directly and then calls
     * notifyDataSetChanged.
     */
    private List<SzzjStudyCenterBean.ItemsBean> lectureSearchList = new ArrayList<SzzjStudyCenterBean.ItemsBean>();
    /**
     * Set when a course detail screen opens or a "XKZX_TO_OTHERACT" event arrives; the next
     * onResume skips the reload and clears it.
     */
    private boolean isToDetail = false;

    private LinearLayout szzj_study_nonedata_lin;
    private TextView szzj_nonedata_tv, szzj_qxk_tv;
    /**
     * 0, 1 or 2, set by setNoData and read by toJump to choose which event to post.
     */
    private int goType = 0;

    private boolean isToBack = false;

    public static SzzjStudyListenedFragment newInstance() {
        SzzjStudyListenedFragment fragment = new SzzjStudyListenedFragment();
        return fragment;
    }

    @Override
    protected void initViewBase() {
    }

    /**
     * Runs again on every reload, so the views are looked up afresh and the click listener is
     * bound again each time.
     */
    private void initView() {
        xkzx_zuixin_rv = (RecyclerView) view.findViewById(R.id.xkzx_zuixin_rv);

        szzj_study_nonedata_lin = (LinearLayout) view.findViewById(R.id.szzj_study_nonedata_lin);
        szzj_nonedata_tv = (TextView) view.findViewById(R.id.szzj_nonedata_tv);
        szzj_qxk_tv = (TextView) view.findViewById(R.id.szzj_qxk_tv);
        szzj_qxk_tv.getPaint().setFakeBoldText(true);
        szzj_qxk_tv.setOnClickListener(this);
    }

    @Override
    protected void initDataBase() {
    }

    /**
     * Builds a new adapter over the same lectureSearchList on every call and resets paging to the
     * first page.
     */
    private void initData() {

        adapter = new SzzjStudyListenedAdapter(getActivity(), R.layout.item_szzjstudycenter_all, lectureSearchList);

        linearLayoutManager = new LinearLayoutManager(getActivity());
        xkzx_zuixin_rv.setLayoutManager(linearLayoutManager);
        xkzx_zuixin_rv.setAdapter(adapter);

        adapter.bindToRecyclerView(xkzx_zuixin_rv);
        adapter.setLoadMoreView(new CustomLoadMoreView());
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {

                System.out.println("240509---列表数据长度=" + lectureSearchList.size() + ",  amount=" + amount + ", totalpage=");

                // Paging stops once every item is held. Example: amount 25 with 20 items loaded
                // raises pageNo from 2 to 3 and requests again; at 25 items loadMoreEnd stops
                // further requests.
                if (lectureSearchList.size() == amount) {
                    adapter.loadMoreEnd();
                } else {
                    pageNo++;
                    isLoadMore = true;
                    getSelCouCenterAll();
                }

            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter quickAdapter, View view, int position) {

                // The position indexes lectureSearchList directly, because the adapter was built
                // over that list.
                SzzjStudyCenterBean.ItemsBean bean = lectureSearchList.get(position);

                Course course = new Course();
                // The Course carries only the item id; all other values are passed as zero or
                // "false".
                course.setNewCourse(String.valueOf(bean.getId()), 0.0, 0, 0.00, "false");
                course.setStudyAndCommentNum("0", "0");
                Intent intent = new Intent(getActivity(), LectureSetNewActivity.class);
                intent.putExtra("COURSE", course);
                getActivity().startActivity(intent);

                // Marks the detail visit so the onResume after returning keeps the current list
                // instead of rebuilding it.
                isToDetail = true;


            }
        });

        pageNo = 1;
        loadingProgress();
        // The study-info request runs first. Its success handler stores the flags that setNoData
        // reads, then requests the course list. If that request returns a non-zero ret, the list
        // is not requested; if it fails, the list is still requested.
        getStudyInfo();
    }

    //  分页获取已听课程列表
    private void getSelCouCenterAll() {

        Map<String, String> map = new HashMap<String, String>();
        map.put("img_type", String.valueOf(MyApplication.getInstance().IMG_TYPE));
        map.put("pageno", "" + pageNo);
        // Fixed page size: with a count of 25, pages 1, 2 and 3 hold 10, 10 and 5 items.
        map.put("pagesize", "10");
        map.put("domain", String.valueOf(MyApplication.getInstance().getGroupChoose()));
        map.put("type", "2");

        String access_token = MyApplication.getInstance().getAccess_token();
        // The token is sent only when one is stored; otherwise the request goes without it.
        if (access_token != null) {
            map.put("access_token", access_token);
        }

        OkhttpUtils.getInstance().asy(map, "https://api.courseapp.example/v3/study/list_courses.json", new AbstractUiCallBack<SzzjStudyCenterBean>() {

            @Override
            public void success(SzzjStudyCenterBean bean) {

                completeLoading();

                // A null bean changes nothing, so pageNo and isLoadMore keep their values.
                if (bean != null) {
                    if (bean.getRet() == 0) {
                        getSelCouCenterAllSuc(bean);
                    } else {
                        // A non-zero ret undoes the page advance; the guard keeps pageNo from
                        // going below 0. Example: a failed page 3 leaves pageNo at 2.
                        if (pageNo > 0) {
                            --pageNo;
                        }
                        isLoadMore = false;
                        adapter.loadMoreFail();
                    }
                }

            }

            @Override
            public void failure(Exception e) {
                System.out.println("240227--- e=" + e.toString());
                // A failure can arrive after the fragment is detached, so it returns when there is
                // no activity and otherwise touches views and the adapter through runOnUiThread.
                final android.app.Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        completeLoading();
                        // Only a failed load-more is rolled back, and pageNo never drops below 1
                        // here; a failed first load leaves the list and pageNo as they were.
                        if (isLoadMore) {
                            isLoadMore = false;
                            if (pageNo > 1) {
                                --pageNo;
                            }
                            adapter.loadMoreFail();
                        }
                    }
                });
            }

        });

    }

    private void getSelCouCenterAllSuc(SzzjStudyCenterBean result) {

        // The total is stored even when the response holds no items.
        amount = result.getCount();

        if (result.getItems() != null) {
            if (result.getItems().size() > 0) {

                xkzx_zuixin_rv.setVisibility(View.VISIBLE);
                szzj_study_nonedata_lin.setVisibility(View.GONE);


                // Example: 10 items held plus a 5-item page gives 15 when appending; a first load
                // instead replaces the list with the 5 items.
                if (isLoadMore) {
                    isLoadMore = false;
                    lectureSearchList.addAll(result.getItems());
                } else {
                    lectureSearchList.clear();
                    lectureSearchList.addAll(result.getItems());
                }

                adapter.notifyDataSetChanged();

                // loadMoreEnd shows that paging has ended; loadMoreComplete lets the next scroll
                // to the bottom request another page.
                if (lectureSearchList.size() == amount) {
                    adapter.loadMoreEnd();
                } else {
                    adapter.loadMoreComplete();
                }

            } else if (isLoadMore) {
                // An empty page during load-more ends paging and keeps the items already shown.
                isLoadMore = false;
                adapter.loadMoreEnd();
            } else {
                setNoData();
            }
        } else {
            // A response without an items list also turns off load-more, so no further page
            // requests follow. On a first load it shows the empty view; a later page keeps the list.
            adapter.setEnableLoadMore(false);
            if (isLoadMore) {
                isLoadMore = false;
            } else {
                setNoData();
            }
        }


    }

    /**
     * Registered on the hosting activity in onCreateView; of its callbacks, only onTrimMemory does
     * anything.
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

            // 界面不可见时做标记，回到前台时不重新加载数据
            if (level == TRIM_MEMORY_UI_HIDDEN) {
                isToBack = true;
            }

        }
    }

    /**
     * Sends only the domain and the token; its response decides whether the list request follows.
     */
    private void getStudyInfo() {

        Map<String, String> map = new HashMap<String, String>();

        map.put("domain", String.valueOf(MyApplication.getInstance().getGroupChoose()));

        String access_token = MyApplication.getInstance().getAccess_token();
        if (access_token != null) {
            map.put("access_token", access_token);
        }

        OkhttpUtils.getInstance().asy(map, "https://api.courseapp.example/v3/study/getStudyInfo.json", new AbstractUiCallBack<SzzjStudyinfoBean>() {

            @Override
            public void success(SzzjStudyinfoBean bean) {

                completeLoading();

                // When ret is 0 but data is null, the list is not requested either, so the
                // progress indicator is hidden and nothing is shown.
                if (bean != null && bean.getRet() == 0) {
                    if (bean.getData() != null) {
                        getStudyInfoSuc(bean.getData());
                    }
                    return;
                } else {
                    return;
                }

            }

            @Override
            public void failure(Exception e) {
                System.out.println("--- e=" + e.toString());
                final android.app.Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        completeLoading();
                        // On failure the list is still loaded, and setNoData then reads whatever
                        // flags MyApplication already held.
                        getSelCouCenterAll();
                    }
                });
            }

        });

    }

    /**
     * Copies the flags that setNoData reads into MyApplication before the list request, so an
     * empty result is worded by this response; a null result skips the copy but still requests the
     * list.
     */
    private void getStudyInfoSuc(SzzjStudyinfoBean.DataBean result) {

        if (result != null) {
            MyApplication.getInstance().setToStudyBegin(result.isToStudyBegin());
            MyApplication.getInstance().setNumAll(result.getNumAll());
            MyApplication.getInstance().setChoose(result.isChoose());
            MyApplication.getInstance().setToStudyNum(result.getToStudyNum());
            MyApplication.getInstance().setToStudyAll(result.isToStudyAll());
        }

        getSelCouCenterAll();
    }


    @Override
    public void onResume() {
        super.onResume();
        if (getUserVisibleHint()) {
            // Both flags are cleared whether or not the reload ran, so each one suppresses a
            // single resume only.
            if (!isToDetail && !isToBack) {
                initView();
                initData();
            }
            isToDetail = false;
            isToBack = false;
        }
    }

    /**
     * fragment加载可见="当前fragment对用户可以预览"
     */

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The null checks cover a hint that arrives before initData has built the adapter.
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) { // 下面这些是在fragment中返回fragment获取最新显示 实例化fragment 控件
            if (isResumed()) {
                initView();
                initData();
            }


        } else {
            // Hiding the fragment clears the shown items, so the next visible reload starts from
            // an empty list.
            if (lectureSearchList != null) {
                lectureSearchList.clear();
            }
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }

    }

    /**
     * Created once and kept until onDestroy, which unregisters it from the activity.
     */
    private MemoryBoss memoryBoss;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.frag_szzjstudycenter, null);
        // The null check stops a recreated view from registering a second MemoryBoss.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH && memoryBoss == null) {
            memoryBoss = new MemoryBoss();
            getActivity().registerComponentCallbacks(memoryBoss);
        }

        // The isRegistered check keeps a second onCreateView from registering this fragment with
        // EventBus twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        return view;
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
     * EventBus delivers every posted String here on the main thread, including the strings toJump
     * posts; only "XKZX_TO_OTHERACT" has any effect.
     */
    public void onEventMainThread(String event) {
        if (event.equals("XKZX_TO_OTHERACT")) {
            isToDetail = true;
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.szzj_qxk_tv:
                toJump();
                break;

        }
    }

    /**
     * Branch order matters: numAll 0 wins first. Example: numAll 5, choose false, toStudyNum 0,
     * toStudyAll true gives goType 0 with the choose-courses text; toStudyAll false gives goType 2
     * with the default text.
     */
    private void setNoData() {

        xkzx_zuixin_rv.setVisibility(View.GONE);
        szzj_study_nonedata_lin.setVisibility(View.VISIBLE);

        int numAll = MyApplication.getInstance().getNumAll();
        boolean choose = MyApplication.getInstance().getChoose();
        int toStudyNum = MyApplication.getInstance().getToStudyNum();
        boolean toStudyAll = MyApplication.getInstance().getToStudyAll();

        String text1 = "去听课";
        String text2 = "您还没有已听的课程，请先去听课";

        if (numAll == 0) {// 所有课程为空，去选课
            goType = 0;
            text1 = "去选课";
            text2 = "您还没有课程，请先去选课";
        } else if (!choose && toStudyNum == 0 && toStudyAll) {// 去选课，已听课程为空
            goType = 0;
            text1 = "去选课";
            text2 = "您还没有已听的课程，请先去选课";
        } else if (choose && toStudyNum == 0 && toStudyAll) {// 已完成所修课时，去点睛律师频道选课

            goType = 0;
            text1 = "去选课";
            text2 = "您已完成所修课时，可去点睛律师频道选课";

        } else if (!toStudyAll) {// 去听课，已听课程为空
            goType = 2;

        } else if (toStudyNum > 0 && toStudyAll) {// 去听课，已听课程为空
            goType = 1;
        } else {
            text1 = "去选课";
            text2 = "您还没有课程，请先去选课";
        }

        szzj_nonedata_tv.setText(text2);
        szzj_qxk_tv.setText(text1);

    }

    /**
     * goType 1 and anything other than 0 or 1, including 2, each post a different string, so an
     * unset goType of 0 leads to the choose-courses event.
     */
    private void toJump() {

        if (goType == 0) {

            EventBus.getDefault().post("SZZJ_STUDY_NONE_TO_XUANKE");

        } else if (goType == 1) {

            EventBus.getDefault().post("SZZJ_STUDY_NONE_TO_NOTLISTENED");

        } else {

            EventBus.getDefault().post("SZZJ_STUDY_NONE_TO_NOTLISTENING");

        }

    }

}
