/*
 * Shows a paged list of recommended courses, ten per request, in a RecyclerView with a load-more
 * footer. initView and initData run together from onResume or setUserVisibleHint: initData builds
 * a new adapter over lectureSearchList and fetches page 1, and later pages come from the load-more
 * listener. pageNo, totalPage, amount and isLoadMore are shared by the request, its callbacks and
 * that listener, and pageNo is rolled back when a page fails. The isToDetail and isToBack flags
 * are set by item clicks, EventBus messages and the nested memory callback, and each stops one
 * reload when the user comes back from a detail screen or from the background.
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
import com.dj.zfwx.client.activity.fullsetcourses.activity.FullSetCourseDetailActivity;
import com.dj.zfwx.client.activity.fullsetcourses.adapter.SelCouRecommendAdapter;
import com.dj.zfwx.client.activity.fullsetcourses.bean.LectureSearchBean;
import com.dj.zfwx.client.activity.fullsetcourses.cusview.CustomLoadMoreView;
import com.dj.zfwx.client.activity.fullsetcourses.util.TitleIconUtil;
import com.dj.zfwx.client.activity.voiceroom.common.AbstractUiCallBack;
import com.dj.zfwx.client.activity.voiceroom.common.OkhttpUtils;
import com.dj.zfwx.client.bean.Course;
import com.dj.zfwx.client.util.MyApplication;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelCourseRecommendFragment extends BaseDiaFragment implements View.OnClickListener {

    private View view;
    private RecyclerView xkzx_zuixin_rv;
    /**
     * One-based number of the last page requested; it is raised before a load-more request and
     * lowered again when that request fails.
     */
    private int pageNo = 1;
    /**
     * Total item count from the last successful response; the list counts as complete once its
     * size equals this value.
     */
    private int amount;
    private int totalPage;
    /**
     * True while the pending request is a load-more, so a success appends instead of replacing and
     * a failure rolls pageNo back.
     */
    private boolean isLoadMore = false;
    private List<String> list = new ArrayList<>();
    private SelCouRecommendAdapter adapter;
    /**
     * The list handed to the adapter; it is changed in place and the adapter is then told with
     * notifyDataSetChanged.
     */
    private List<LectureSearchBean.ResultBean.DataBean> lectureSearchList = new ArrayList<>();
    private LinearLayoutManager linearLayoutManager;
    /**
     * Set when a detail screen is opened so that the next visible onResume skips the reload; that
     * onResume clears it again.
     */
    private boolean isToDetail = false;
    /**
     * Position of the last single course opened, used by the purchase event to mark that row
     * bought; stays -1 until a course is clicked.
     */
    private int toLecDetailPos = -1;
    /**
     * Set by MemoryBoss when the UI goes to the background, so that returning to the screen does
     * not reload the list.
     */
    private boolean isToBack = false;
    private MemoryBoss memoryBoss;

    /**
     * Requests page pageNo with a page size of 10, getGroupChoose as the domain and the access
     * token when there is one; a reply with code "100" goes to getSelCouCenterRecommendSuc.
     */
    private void getSelCouCenterRecommend() {
        Map<String, String> map = new HashMap<>();
        map.put("pageNo", "" + pageNo);
        map.put("pageSize", "10");
        map.put("domain", String.valueOf(MyApplication.getInstance().getGroupChoose()));
        String accessToken = MyApplication.getInstance().getAccess_token();
        if (accessToken != null) {

            map.put("access_token", accessToken);
        }
        OkhttpUtils.getInstance().asy(map, "https://app.lecture-platform.example/cscenter/tjCourse.json",
                new AbstractUiCallBack<LectureSearchBean>() {
                    @Override
                    public void failure(Exception e) {
                        // The fragment may be detached by the time the request fails, and without
                        // an activity there is no UI to update.
                        if (getActivity() == null) {
                            return;
                        }
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                completeLoading();
                                // Only a load-more has its page number rolled back, so a failed
                                // first load keeps pageNo at 1 and leaves the list as it was.
                                if (isLoadMore) {
                                    isLoadMore = false;
                                    pageNo -= 1;
                                    adapter.loadMoreFail();
                                }
                            }
                        });
                    }

                    @Override
                    public void success(LectureSearchBean bean) {
                        completeLoading();
                        // A null reply, or a reply without a code, only hides the loading
                        // indicator and leaves the list and pageNo untouched.
                        if (bean != null && bean.getCode() != null) {
                            if (bean.getCode().equals("100")) {
                                System.out.println("modelsearch  success");
                                getSelCouCenterRecommendSuc(bean);


                            } else {
                                // Any code other than "100" undoes the page step and marks
                                // load-more failed; a failing page 3, for example, sets pageNo
                                // back to 2 so the next scroll asks for page 3 again.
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

    /**
     * Copies the totals from the response. A load-more page is appended, and any other load
     * replaces the list. An empty page ends loading. A null data list turns load-more off.
     */
    private void getSelCouCenterRecommendSuc(LectureSearchBean bean) {
        if (bean.getResult() != null) {
            amount = bean.getResult().getTotalCount();
            totalPage = bean.getResult().getTotalPage();
            if (bean.getResult().getData() != null) {
                if (bean.getResult().getData().size() > 0) {
                    xkzx_zuixin_rv.setVisibility(View.VISIBLE);
                    if (isLoadMore) {
                        isLoadMore = false;
                        lectureSearchList.addAll(bean.getResult().getData());
                    } else {
                        System.out.println("240109---linearLayoutManager.scrollToPositionWithOffset");
                        lectureSearchList.clear();
                        lectureSearchList.addAll(bean.getResult().getData());
                    }
                    adapter.notifyDataSetChanged();
                    // With 23 items in total and pages of 10, the third page brings the list to 23
                    // and the footer switches to its end state; any smaller count keeps load-more
                    // open.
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
                adapter.setEnableLoadMore(false);
            }
        }

    }

    private void initData() {
        adapter = new SelCouRecommendAdapter(getActivity(), lectureSearchList);
        linearLayoutManager = new LinearLayoutManager(getActivity());

        xkzx_zuixin_rv.setLayoutManager(linearLayoutManager);
        xkzx_zuixin_rv.setAdapter(adapter);
        adapter.bindToRecyclerView(xkzx_zuixin_rv);
        adapter.setLoadMoreView(new CustomLoadMoreView());
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The next page is asked for only while items are still missing and the last page
                // has not been reached; with totalPage 3 and pageNo 3 the footer ends even if the
                // counts still differ.
                if (lectureSearchList.size() != amount) {
                    if (pageNo != totalPage) {
                        pageNo++;
                        isLoadMore = true;
                        getSelCouCenterRecommend();
                    } else {
                        adapter.loadMoreEnd();
                    }

                } else {
                    adapter.loadMoreEnd();
                }
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                LectureSearchBean.ResultBean.DataBean dataBean = lectureSearchList.get(position);
                // A non-empty domain must be numeric, because it goes through Integer.parseInt
                // before being passed to TitleIconUtil.
                if (dataBean.getDomain() != null && !dataBean.getDomain().equals("")) {
                    TitleIconUtil.changeDomain(Integer.parseInt(dataBean.getDomain()));
                }
                // unionType 2 opens a course pack by its numeric packId and 0 opens a single
                // course; any other type, or a missing id, does nothing. Both branches set
                // isToDetail so that returning does not reload the list.
                if (dataBean.getUnionType() == 2) {
                    if (dataBean.getPackId() != null) {
                        Intent intent = new Intent(getActivity(), FullSetCourseDetailActivity.class);
                        intent.putExtra("packId", Integer.parseInt(dataBean.getPackId()));
                        startActivity(intent);
                        isToDetail = true;
                    }
                } else if (dataBean.getUnionType() == 0) {
                    if (dataBean.getCourseId() != null) {
                        // The course screen gets a Course built from the id alone, with zero
                        // counters and "false" as the last argument.
                        Course course = new Course();
                        course.setNewCourse(dataBean.getCourseId(), 0, 0,
                                0, "false");
                        course.setStudyAndCommentNum("0", "0");

                        Intent intent = new Intent(getActivity(), LectureSetNewActivity.class);
                        intent.putExtra("COURSE", course);
                        startActivity(intent);
                        isToDetail = true;
                        // Only single courses record their position, since only they are updated
                        // by the purchase event.
                        toLecDetailPos = position;
                    }
                }


            }
        });
        // Each init starts again from page 1, and a successful first page replaces the list.
        pageNo = 1;
        loadingProgress();
        getSelCouCenterRecommend();
    }


    private void initView() {
        xkzx_zuixin_rv = view.findViewById(R.id.xkzx_zuixin_rv);


    }

    public static SelCourseRecommendFragment newInstance() {
        return new SelCourseRecommendFragment();
    }

    @Override
    protected void initViewBase() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.frag_selcoulatest, null);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            // The memory callback is registered on the activity once per fragment instance, and
            // onDestroy unregisters it.
            if (memoryBoss == null) {
                memoryBoss = new MemoryBoss();
                getActivity().registerComponentCallbacks(memoryBoss);
            }
        }
        // The check avoids a second EventBus registration when the view is created again;
        // onDestroy unregisters.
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
     * EventBus calls this on the main thread for String events: "zxfb_buysuccess" marks the last
     * opened course bought and redraws, and "XKZX_TO_OTHERACT" suppresses the next reload the way
     * an item click does.
     */
    public void onEventMainThread(String message) {
        if (message.equals("zxfb_buysuccess")) {
            if (toLecDetailPos != -1) {
                lectureSearchList.get(toLecDetailPos).setIsBuy("1");
                adapter.notifyDataSetChanged();
            }
        } else if (message.equals("XKZX_TO_OTHERACT")) {
            isToDetail = true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // A resume reloads only when the fragment is visible and neither flag is set; both flags
        // are then cleared, so each one suppresses a single reload.
        if (getUserVisibleHint()) {
            if (!this.isToDetail && !isToBack) {
                initView();
                initData();
            }
            this.isToDetail = false;
            isToBack = false;
        }

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Becoming visible while resumed reloads at once; becoming hidden empties the list so that
        // old rows are not shown before the next load.
        if (isVisibleToUser) {
            if (isResumed()) {
                initView();
                initData();
            }
        } else {
            if (lectureSearchList != null) {
                lectureSearchList.clear();
            }
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void initDataBase() {

    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
    }

    /**
     * Receives the system memory callbacks registered on the activity; only the hidden-UI trim
     * level changes fragment state.
     */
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
            // TRIM_MEMORY_UI_HIDDEN is reported when the app's UI is no longer visible, so setting
            // isToBack keeps the return from the background from fetching page 1 again.
            if (level == ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN) {
                // 界面不可见，视为进入后台
                System.out.println("240122----进入后台了");
                isToBack = true;
            }
        }
    }

}
