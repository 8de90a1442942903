/*
 * Shows a paged list of hot courses for one of four periods (week, month, year, all-time) and lets
 * the user switch period, load further pages and open a course. When the fragment is resumed while
 * visible, or becomes visible while resumed, initView then initData rebuild the views and adapter
 * and request page 1; a period tap resets to page 1 and refetches, while the adapter's load-more
 * hook advances pageNo. Each response either replaces or extends lectureSearchList, the list the
 * adapter displays. The flags isToDetail and isToBack are set by item clicks, EventBus strings and
 * a memory-trim callback, and they keep onResume from rebuilding the list after a return from
 * another screen or from the background; a purchase event marks the last-opened row as bought.
 */
package com.dj.zfwx.client.activity.fullsetcourses.fragment;

import android.app.Activity;
import android.content.ComponentCallbacks2;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.dianvideo.LectureSetNewActivity;
import com.dj.zfwx.client.activity.fullsetcourses.adapter.SelCouHotcourseAdapter;
import com.dj.zfwx.client.activity.fullsetcourses.bean.LectureSearchBean;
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
 * 精品课程 热点课程fragment
 */
public class SelCourseHotcourseFragment extends BaseDiaFragment implements View.OnClickListener {
    private View view;

    private RecyclerView xkzx_zuixin_rv;
    private SelCouHotcourseAdapter adapter;
    /**
     * 1-based page to request; it is raised before a load-more request and lowered again when that
     * request fails or returns a non-success code.
     */
    private int pageNo = 1;
    /**
     * Total item count from the last successful response; once the list reaches this size, loading
     * more ends.
     */
    private int amount;
    /**
     * Page count from the last successful response; load-more stops once pageNo equals it.
     */
    private int totalPage;
    /**
     * True while a following page is being fetched, so the response is appended instead of
     * replacing the list; each response path that sees it clears it.
     */
    private boolean isLoadMore = false;
    private LinearLayoutManager linearLayoutManager;
    private List<String> list = new ArrayList<>();
    /**
     * The adapter is built over this same list, so it is changed in place and followed by
     * notifyDataSetChanged rather than reassigned.
     */
    private List<LectureSearchBean.ResultBean.DataBean> lectureSearchList = new ArrayList<>();

    private TextView selco_hotco_zrk_tv;//    周热帖
    private TextView selco_hotco_yrk_tv;//    月热帖
    private TextView selco_hotco_nrk_tv;//    年热帖
    private TextView selco_hotco_lrk_tv;//    历史热帖

    private ImageView selco_hotco_zrk_img;//    周热帖img
    private ImageView selco_hotco_yrk_img;//    月热帖img
    private ImageView selco_hotco_nrk_img;//    年热帖img
    private ImageView selco_hotco_lrk_img;//    历史热帖img

    /**
     * Set when a course is opened or an "XKZX_TO_OTHERACT" event arrives, so the next onResume
     * keeps the current list; onResume clears it again.
     */
    private boolean isToDetail = false;
    /**
     * -1 until an item of the current list has been opened.
     */
    private int toLecDetailPos = -1;
    List<LectureSearchBean.ResultBean.DataBean.CategoryPathAndIdListBean> list1 = new ArrayList<>();

    private int selco_hotcourse_sel = 0;//    0 周热帖    1 月热帖 2年热帖    3 历史热帖
    /**
     * Kept so the same callback can be unregistered before a new one is registered, and again in
     * onDestroy.
     */
    private MemoryBoss memoryBoss;

    /**
     * Set when the UI is hidden; like isToDetail, it makes the next onResume skip the reload.
     */
    private boolean isToBack = false;

    public static SelCourseHotcourseFragment newInstance() {
        SelCourseHotcourseFragment fragment = new SelCourseHotcourseFragment();
        return fragment;
    }

    @Override
    protected void initDataBase() {

    }

    @Override
    protected void initViewBase() {

    }

    @Override
    public void onClick(View view) {
        // A tab acts only if it is not already selected, so tapping the current period does
        // nothing; otherwise it restyles the tabs, shows progress and fetches page 1 of the new
        // period.
        switch (view.getId()) {
            case R.id.selco_hotco_zrk_tv:
                if (selco_hotcourse_sel != 0) {
                    selco_hotcourse_sel = 0;
                    changeSelShow();
                    loadingProgress();
                    pageNo = 1;
                    getSelCouCenterHotcourse();
                }
                break;
            case R.id.selco_hotco_yrk_tv:
                if (selco_hotcourse_sel != 1) {
                    selco_hotcourse_sel = 1;
                    changeSelShow();
                    loadingProgress();
                    pageNo = 1;
                    getSelCouCenterHotcourse();
                }
                break;
            case R.id.selco_hotco_nrk_tv:
                if (selco_hotcourse_sel != 2) {
                    selco_hotcourse_sel = 2;
                    changeSelShow();
                    loadingProgress();
                    pageNo = 1;
                    getSelCouCenterHotcourse();
                }
                break;
            case R.id.selco_hotco_lrk_tv:
                if (selco_hotcourse_sel != 3) {
                    selco_hotcourse_sel = 3;
                    changeSelShow();
                    loadingProgress();
                    pageNo = 1;
                    getSelCouCenterHotcourse();
                }
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.frag_selcouhotcourse, null);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            // onCreateView can run more than once for one instance; the earlier callback is
            // removed first so only one stays registered with the activity.
            if (memoryBoss != null) {
                getActivity().unregisterComponentCallbacks(memoryBoss);
            }
            memoryBoss = new MemoryBoss();
            getActivity().registerComponentCallbacks(memoryBoss);
        }
        // greenrobot EventBus throws if the same subscriber registers twice, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return view;
    }

    /**
     * Watches for the app's UI being hidden; the other two callbacks are required by
     * ComponentCallbacks2 and do nothing here.
     */
    public class MemoryBoss implements ComponentCallbacks2 {
        @Override
        public void onTrimMemory(int level) {
            // TRIM_MEMORY_UI_HIDDEN 比如程序在后台运行的时候会触发
            if (level == TRIM_MEMORY_UI_HIDDEN) {
                isToBack = true;
            }
        }

        @Override
        public void onConfigurationChanged(Configuration newConfig) {

        }

        @Override
        public void onLowMemory() {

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
     * EventBus delivers posted String events here on the main thread, so the adapter can be
     * updated directly.
     */
    public void onEventMainThread(String event) {
        if (event.equals("zxfb_buysuccess")) {
            // -1 means no item of the current list has been opened. Otherwise the index from the
            // last item click marks that course as bought without refetching.
            if (toLecDetailPos != -1) {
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
        // 不是页面跳转回来的情况才初始化
        if (getUserVisibleHint()) {
            // Reloads only when neither flag is set. Example: opening a course sets isToDetail,
            // returning skips the reload and keeps list and scroll, then both flags are cleared so
            // the following resume reloads normally.
            if (!isToDetail && !isToBack) {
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
        // Becoming visible while already resumed, as when paging to this fragment, rebuilds and
        // loads page 1. Being hidden empties the list and resets the opened position, so a later
        // purchase event cannot mark a row from an old list.
        if (isVisibleToUser) {
            if (isResumed()) {
                initView();
                initData();
            }
        } else {
            if (lectureSearchList != null) {
                lectureSearchList.clear();
                toLecDetailPos = -1;
            }
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }


    private void initView() {
        // Looks views up in the view from onCreateView, so this must run after it.
        xkzx_zuixin_rv = (RecyclerView) view.findViewById(R.id.xkzx_zuixin_rv);

        selco_hotco_zrk_tv = (TextView) view.findViewById(R.id.selco_hotco_zrk_tv);
        selco_hotco_yrk_tv = (TextView) view.findViewById(R.id.selco_hotco_yrk_tv);
        selco_hotco_nrk_tv = (TextView) view.findViewById(R.id.selco_hotco_nrk_tv);
        selco_hotco_lrk_tv = (TextView) view.findViewById(R.id.selco_hotco_lrk_tv);

        selco_hotco_zrk_img = (ImageView) view.findViewById(R.id.selco_hotco_zrk_img);
        selco_hotco_yrk_img = (ImageView) view.findViewById(R.id.selco_hotco_yrk_img);
        selco_hotco_nrk_img = (ImageView) view.findViewById(R.id.selco_hotco_nrk_img);
        selco_hotco_lrk_img = (ImageView) view.findViewById(R.id.selco_hotco_lrk_img);

        selco_hotco_zrk_tv.setOnClickListener(this);
        selco_hotco_yrk_tv.setOnClickListener(this);
        selco_hotco_nrk_tv.setOnClickListener(this);
        selco_hotco_lrk_tv.setOnClickListener(this);

        // Every rebuild starts on the weekly tab, whatever was selected before.
        selco_hotcourse_sel = 0;
        changeSelShow();
    }

    // 选热帖
    private void changeSelShow() {
        // The tab whose index equals selco_hotcourse_sel gets the highlight colour, fake bold,
        // dp_15 instead of dp_14 and a visible indicator image; the other three are reset.
        // getDimension returns pixels, hence COMPLEX_UNIT_PX.
        selco_hotco_zrk_tv.setTextColor(selco_hotcourse_sel == 0 ? getResources().getColor(R.color.color_e2342f) : getResources().getColor(R.color.color_666666));
        selco_hotco_zrk_tv.getPaint().setFakeBoldText(selco_hotcourse_sel == 0);
        selco_hotco_zrk_tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, selco_hotcourse_sel == 0 ? getResources().getDimension(R.dimen.dp_15) : getResources().getDimension(R.dimen.dp_14));
        selco_hotco_zrk_img.setVisibility(selco_hotcourse_sel == 0 ? View.VISIBLE : View.GONE);

        selco_hotco_yrk_tv.setTextColor(selco_hotcourse_sel == 1 ? getResources().getColor(R.color.color_e2342f) : getResources().getColor(R.color.color_666666));
        selco_hotco_yrk_tv.getPaint().setFakeBoldText(selco_hotcourse_sel == 1);
        selco_hotco_yrk_tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, selco_hotcourse_sel == 1 ? getResources().getDimension(R.dimen.dp_15) : getResources().getDimension(R.dimen.dp_14));
        selco_hotco_yrk_img.setVisibility(selco_hotcourse_sel == 1 ? View.VISIBLE : View.GONE);

        selco_hotco_nrk_tv.setTextColor(selco_hotcourse_sel == 2 ? getResources().getColor(R.color.color_e2342f) : getResources().getColor(R.color.color_666666));
        selco_hotco_nrk_tv.getPaint().setFakeBoldText(selco_hotcourse_sel == 2);
        selco_hotco_nrk_tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, selco_hotcourse_sel == 2 ? getResources().getDimension(R.dimen.dp_15) : getResources().getDimension(R.dimen.dp_14));
        selco_hotco_nrk_img.setVisibility(selco_hotcourse_sel == 2 ? View.VISIBLE : View.GONE);

        selco_hotco_lrk_tv.setTextColor(selco_hotcourse_sel == 3 ? getResources().getColor(R.color.color_e2342f) : getResources().getColor(R.color.color_666666));
        selco_hotco_lrk_tv.getPaint().setFakeBoldText(selco_hotcourse_sel == 3);
        selco_hotco_lrk_tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, selco_hotcourse_sel == 3 ? getResources().getDimension(R.dimen.dp_15) : getResources().getDimension(R.dimen.dp_14));
        selco_hotco_lrk_img.setVisibility(selco_hotcourse_sel == 3 ? View.VISIBLE : View.GONE);
    }

    private void initData() {
        // A new adapter is built on each call over the same lectureSearchList and replaces the one
        // set before.
        adapter = new SelCouHotcourseAdapter(getActivity(), R.layout.item_selcoucenter_latest_dk, lectureSearchList);
        linearLayoutManager = new LinearLayoutManager(getActivity());
        xkzx_zuixin_rv.setLayoutManager(linearLayoutManager);
        xkzx_zuixin_rv.setAdapter(adapter);
        adapter.bindToRecyclerView(xkzx_zuixin_rv);
        adapter.setLoadMoreView(new CustomLoadMoreView());
        xkzx_zuixin_rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                linearLayoutManager.findFirstCompletelyVisibleItemPosition();
            }
        });

        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The next page is asked for only if the list is short of the total and the last
                // page has not been requested. Example: amount 25, totalPage 3, pageNo 2 with 20
                // rows gives pageNo 3; after its 5 rows the size equals 25 and load-more ends.
                if (lectureSearchList.size() != amount && pageNo != totalPage) {
                    pageNo++;
                    isLoadMore = true;
                    getSelCouCenterHotcourse();
                } else {
                    adapter.loadMoreEnd();
                }
            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                LectureSearchBean.ResultBean.DataBean lectureBean = lectureSearchList.get(i);
                Course course = new Course();
                // Only the course id is taken from the row; the other Course fields get zero or
                // "false" defaults, and the row's buy state goes separately as the "isBuy" extra.
                course.setNewCourse(lectureBean.getCourseId() + "", 0.0, 0, 0.0, "false");
                course.setStudyAndCommentNum("0", "0");

                final Intent intent = new Intent(getActivity(), LectureSetNewActivity.class);
                intent.putExtra("COURSE", course);
                intent.putExtra("isBuy", lectureBean.getIsBuy());
                startActivity(intent);

                // Leaving for the detail screen: the onResume on return keeps the list, and the
                // row index lets a "zxfb_buysuccess" event update it.
                isToDetail = true;
                toLecDetailPos = i;
            }
        });
        // A fresh build always starts at page 1 behind a progress indicator.
        pageNo = 1;
        loadingProgress();
        getSelCouCenterHotcourse();
    }

    /*
        获取 精品课程热点课程数据 周热贴 月热贴 年热贴 历史热贴
     */
    private void getSelCouCenterHotcourse() {
        String strUrl;
        // The endpoint follows the selected tab; any value other than 0, 1 or 2 falls through to
        // the all-time list.
        if (selco_hotcourse_sel == 0) {
            strUrl = "https://app.lecture-host.example/csphb/weekTop.json";
        } else if (selco_hotcourse_sel == 1) {
            strUrl = "https://app.lecture-host.example/csphb/monthTop.json";
        } else if (selco_hotcourse_sel == 2) {
            strUrl = "https://app.lecture-host.example/csphb/yearTop.json";
        } else {
            strUrl = "https://app.lecture-host.example/csphb/hotTop.json";
        }

        Map<String, String> map = new HashMap<>();
        // Page size is fixed at 10, domain is the app's current group choice, and the token is
        // sent only when one exists.
        map.put("pageNo", pageNo + "");
        map.put("pageSize", 10 + "");
        map.put("domain", MyApplication.getInstance().getGroupChoose() + "");
        String access_token = MyApplication.getInstance().getAccess_token();
        if (null != access_token) {
            map.put("access_token", access_token);
        }

        OkhttpUtils.getInstance().asy(map, strUrl, new AbstractUiCallBack<LectureSearchBean>() {
            @Override
            public void failure(Exception e) {
                // The fragment may be detached by the time the request fails; with no activity
                // there is nothing to update.
                Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        completeLoading();
                        // Only a failed load-more undoes the page step, so a retry asks for the
                        // same page; a failed first-page request just hides the progress.
                        if (isLoadMore) {
                            isLoadMore = false;
                            if (pageNo > 0) {
                                pageNo = pageNo - 1;
                            }
                            adapter.loadMoreFail();
                        }
                    }
                });

            }

            @Override
            public void success(final LectureSearchBean result) {
                completeLoading();
                // A null result or null code only hides the progress. Code "100" counts as
                // success; any other code undoes the page step and reports a load-more failure.
                if (result != null && result.getCode() != null) {
                    if (result.getCode().equals("100")) {
                        getSelCouCenterHotcourseSuc(result);
                    } else {
                        if (pageNo > 0) {
                            pageNo = pageNo - 1;
                        }
                        isLoadMore = false;
                        adapter.loadMoreFail();
                    }
                }
            }
        });
    }

    /**
     * 获取热点课程数据 成功回调
     */
    private void getSelCouCenterHotcourseSuc(LectureSearchBean result) {
        if (result.getResult() != null) {
            // Totals are refreshed from every successful response before the list changes, so the
            // end check below compares against the latest count.
            amount = result.getResult().getTotalCount();
            totalPage = result.getResult().getTotalPage();
            if (result.getResult().getData() != null) {
                // An empty load-more page leaves the current list untouched and ends loading.
                if (result.getResult().getData().size() > 0 || !isLoadMore) {
                    xkzx_zuixin_rv.setVisibility(View.VISIBLE);
                    // Appending keeps earlier pages; a first-page response scrolls to the top,
                    // empties the list and drops the opened position, whose index no longer points
                    // at the same course.
                    if (isLoadMore) {
                        isLoadMore = false;
                        lectureSearchList.addAll(result.getResult().getData());
                    } else {
                        xkzx_zuixin_rv.scrollToPosition(0);
                        lectureSearchList.clear();
                        toLecDetailPos = -1;
                        lectureSearchList.addAll(result.getResult().getData());
                    }
                    adapter.notifyDataSetChanged();
                    // A full list ends load-more; otherwise the adapter may ask for another page.
                    // Example: amount 10 with a first page of 10 rows ends it at once.
                    if (lectureSearchList.size() == amount) {
                        adapter.loadMoreEnd();
                    } else {
                        adapter.loadMoreComplete();
                    }
                } else {
                    isLoadMore = false;
                    adapter.loadMoreEnd();
                }
            } else {
                // A result with no data list turns load-more off.
                adapter.setEnableLoadMore(false);
            }
        }
    }

}
