/*
 * Shows the signed-in user's selected courses as a paged list, loading when the fragment is both
 * resumed and visible to the user. A load first requests study info and stores its counts and
 * flags on the MyApplication singleton, then requests page 1 of the course list and replaces the
 * rows. Scrolling to the end requests further pages of 10, which are appended until the list size
 * reaches the server's total count. An empty result shows a panel whose button posts a String
 * event on EventBus. The isToDetail and isToBack flags make the next onResume skip reloading after
 * the user opens a course, after another screen's event, or after the app's UI was hidden.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.dianvideo.LectureSetNewActivity;
import com.dj.zfwx.client.activity.fullsetcourses.adapter.SzzjStudyChoiceAdapter;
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

//我的选课
public class SzzjStudyChoiceFragment extends BaseDiaFragment implements View.OnClickListener {
    private View view;
    /**
     * One-based page number sent as pageno; it is raised before a load-more request and lowered
     * again when that request fails.
     */
    private int pageNo = 1;
    /**
     * Total course count reported by the server; once the list holds this many rows, load-more
     * ends, e.g. count 23 at 10 per page ends after page 3 brings the list to 23.
     */
    private int amount;
    private RecyclerView xkzx_zuixin_rv;

    /**
     * True while the pending list request is a load-more, so its rows are appended rather than
     * replacing the list.
     */
    private boolean isLoadMore = false;
    /**
     * The adapter keeps this same list object, so it is only cleared and filled in place and then
     * followed by notifyDataSetChanged.
     */
    private List<SzzjStudyCenterBean.ItemsBean> lectureSearchList = new ArrayList<>();
    private SzzjStudyChoiceAdapter adapter;
    private LinearLayoutManager linearLayoutManager;
    private LinearLayout szzj_study_nonedata_lin;
    private TextView szzj_nonedata_tv;
    //去选课
    private TextView szzj_qxk_tv;
    //无数据时按钮的跳转类型
    private int goType = 0;

    /**
     * Either flag makes the next onResume skip the reload, and that onResume clears both, so only
     * one resume is skipped.
     */
    private boolean isToDetail = false;
    private boolean isToBack = false;

    public static SzzjStudyChoiceFragment newInstance() {
        return new SzzjStudyChoiceFragment();
    }

    @Override
    protected void initViewBase() {

    }

    @Override
    protected void initDataBase() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.frag_szzjstudycenter, null);
        // The null check registers at most one MemoryBoss per fragment instance on the host
        // activity; onDestroy unregisters it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH && memoryBoss == null) {
            memoryBoss = new MemoryBoss();
            getActivity().registerComponentCallbacks(memoryBoss);
        }
        // The check stops a second registration when onCreateView runs again for the same
        // instance.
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

    //接收消息，进入其他页面时返回不刷新
    public void onEventMainThread(String msg) {
        // Every String posted on EventBus reaches this method, including the ones toJump posts;
        // only this message sets the flag.
        if (msg.equals("XKZX_TO_OTHERACT")) {
            isToDetail = true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A fragment that is resumed but hidden in a pager does not load here; setUserVisibleHint
        // loads it when it is shown.
        if (getUserVisibleHint()) {
            // Example: tapping a row sets isToDetail, so coming back from the course screen keeps
            // the current list, and the flag is cleared for the next resume.
            if (!isToDetail && !isToBack) {
                initView();
                initData();
            }
            isToDetail = false;
            isToBack = false;
        }
    }

    private void initView() {
        xkzx_zuixin_rv = view.findViewById(R.id.xkzx_zuixin_rv);
        szzj_study_nonedata_lin = view.findViewById(R.id.szzj_study_nonedata_lin);
        szzj_nonedata_tv = view.findViewById(R.id.szzj_nonedata_tv);

        szzj_qxk_tv = view.findViewById(R.id.szzj_qxk_tv);
        szzj_qxk_tv.getPaint().setFakeBoldText(true);
        szzj_qxk_tv.setOnClickListener(this);
    }


    /**
     * Each call builds a new adapter over the same list, so rows already in the list stay on
     * screen until the new page 1 replaces them.
     */
    private void initData() {
        adapter = new SzzjStudyChoiceAdapter(getActivity(), R.layout.item_szzjstudycenter_all, lectureSearchList);
        linearLayoutManager = new LinearLayoutManager(getActivity());
        xkzx_zuixin_rv.setLayoutManager(linearLayoutManager);
        xkzx_zuixin_rv.setAdapter(adapter);
        adapter.bindToRecyclerView(xkzx_zuixin_rv);
        adapter.setLoadMoreView(new CustomLoadMoreView());
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Example: with amount 23 and 23 rows loaded, the footer ends without a request;
                // with 20 rows, page 3 is requested.
                if (lectureSearchList.size() == amount) {
                    adapter.loadMoreEnd();
                    return;
                } else {
                    pageNo++;
                    isLoadMore = true;
                    getSelCouCenterAll();
                }
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the row's id is used; the other Course values are fixed zeros and "false".
                SzzjStudyCenterBean.ItemsBean itemsBean = lectureSearchList.get(position);
                Course course = new Course();

                course.setNewCourse(String.valueOf(itemsBean.getId()), 0.0, 0, 0.0, "false");
                course.setStudyAndCommentNum("0", "0");
                Intent it = new Intent(getActivity(), LectureSetNewActivity.class);
                it.putExtra("COURSE", course);
                getActivity().startActivity(it);
                // Returning from the course screen then keeps the list instead of reloading.
                isToDetail = true;
            }
        });
        // Each initial load starts again from page 1 and replaces the list. Study info is fetched
        // first, and the list request follows from it.
        pageNo = 1;
        isLoadMore = false;
        loadingProgress();
        getStudyInfo();
    }

    //获取学习中心数据
    private void getStudyInfo() {
        String url = "https://api.courses.example/v3/study/getStudyInfo.json";
        Map<String, String> map = new HashMap<String, String>();
        map.put("domain", MyApplication.getInstance().getGroupChoose() + "");
        String access_token = MyApplication.getInstance().getAccess_token();
        // The token is sent only when the user has one.
        if (access_token != null) {
            map.put("access_token", access_token);
        }
        OkhttpUtils.getInstance().asy(map, url, new AbstractUiCallBack<SzzjStudyinfoBean>() {
            @Override
            public void failure(Exception e) {
                System.out.println("--- e="+e.toString());
                final Activity activity = getActivity();
                // A null activity means the fragment is detached, so the callback does nothing.
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        completeLoading();
                        // The course list is still requested when study info fails, using whatever
                        // counts the singleton already holds.
                        getSelCouCenterAll();
                    }
                });
            }

            @Override
            public void success(SzzjStudyinfoBean studyinfoBean) {
                completeLoading();
                // Only a ret of 0 with non-null data moves on to the course list request.
                if (studyinfoBean != null) {
                    if (studyinfoBean.getRet() == 0) {
                        if (studyinfoBean.getData() != null) {
                            getStudyInfoSuc(studyinfoBean.getData());
                        }
                    }
                }
            }
        });
    }

    private void getStudyInfoSuc(SzzjStudyinfoBean.DataBean data) {
        if (data!=null){
            // These values stay on the singleton; setNoData later reads getNumAll to choose its
            // message.
            MyApplication.getInstance().setToStudyBegin(data.isToStudyBegin());
            MyApplication.getInstance().setNumAll(data.getNumAll());
            MyApplication.getInstance().setChoose(data.isChoose());
            MyApplication.getInstance().setToStudyNum(data.getToStudyNum());
            MyApplication.getInstance().setToStudyAll(data.isToStudyAll());
        }
        getSelCouCenterAll();
    }

    /**
     * 获取课程中心全部列表
     */
    private void getSelCouCenterAll() {
        String url = "https://api.courses.example/v3/study/list_courses.json";
        Map<String, String> map = new HashMap<String, String>();
        map.put("img_type", String.valueOf(MyApplication.getInstance().IMG_TYPE));
        // Paging uses pageNo with a fixed size of 10; type and courseAttr are fixed filters for
        // this list.
        map.put("pageno", pageNo + "");
        map.put("pagesize", "10");
        map.put("domain", String.valueOf(MyApplication.getInstance().getGroupChoose()));
        map.put("type", "-1");
        map.put("courseAttr", "0");
        String access_token = MyApplication.getInstance().getAccess_token();
        if (access_token != null) {
            map.put("access_token", access_token);
        }
        OkhttpUtils.getInstance().asy(map, url, new AbstractUiCallBack<SzzjStudyCenterBean>() {
            @Override
            public void failure(Exception e) {
                System.out.println("--- e="+e.toString());
                final Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        completeLoading();
                        // Only a failed load-more rolls the page back and shows the retry footer;
                        // a failed first load leaves the list as it was.
                        if (isLoadMore) {
                            isLoadMore = false;
                            pageNo--;
                            adapter.loadMoreFail();
                        }
                    }
                });
            }

            @Override
            public void success(SzzjStudyCenterBean courseListBean) {
                completeLoading();
                if (courseListBean != null) {
                    if (courseListBean.getRet() == 0) {
                        if (courseListBean.getItems() != null) {
                            getSelCouCenterAllSuc(courseListBean);
                        }
                    } else {
                        // The guard keeps pageNo from going below 0; a failed first load turns 1
                        // into 0, so the next load-more requests page 1 again.
                        if (pageNo > 0) {
                            pageNo = pageNo - 1;
                        }
                        adapter.loadMoreFail();
                    }
                }
            }
        });
    }

    private void getSelCouCenterAllSuc(SzzjStudyCenterBean courseListBean) {
        // amount is refreshed from every page, so a changed server total takes effect on the next
        // check.
        amount = courseListBean.getCount();
        if (courseListBean.getItems() != null) {
            if (courseListBean.getItems().size() > 0) {
                xkzx_zuixin_rv.setVisibility(View.VISIBLE);
                szzj_study_nonedata_lin.setVisibility(View.GONE);

                if (isLoadMore) {
                    isLoadMore = false;
                    lectureSearchList.addAll(courseListBean.getItems());
                } else {
                    lectureSearchList.clear();
                    lectureSearchList.addAll(courseListBean.getItems());
                }
                adapter.notifyDataSetChanged();
                // Example: count 23, pages of 10: after page 2 the list has 20, so loading stays
                // open; page 3 brings it to 23 and ends it.
                if (lectureSearchList.size() == amount) {
                    adapter.loadMoreEnd();
                } else {
                    adapter.loadMoreComplete();
                }
            } else if (isLoadMore) {
                // An empty later page ends loading and keeps the list.
                isLoadMore = false;
                adapter.loadMoreEnd();
            } else {
                setNoData();
            }
        } else {
            adapter.setEnableLoadMore(false);
            setNoData();
        }
    }

    /**
     * Hides the list and shows the empty panel; getNumAll of 0 selects the no-courses text, and
     * any other value selects the no-selected-courses text.
     */
    private void setNoData() {
        xkzx_zuixin_rv.setVisibility(View.GONE);
        szzj_study_nonedata_lin.setVisibility(View.VISIBLE);
        String noDataText = "";
        if (MyApplication.getInstance().getNumAll() == 0) {
            noDataText = "您还没有课程，请先去选课";
            goType = 0;
        } else {
            noDataText = "您还没有选修的课程，请先去选课";
            goType = 0;
        }
        szzj_nonedata_tv.setText(noDataText);
        szzj_qxk_tv.setText("去选课");
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.szzj_qxk_tv) {
            toJump();
        }
    }

    /**
     * goType picks which String event is posted for other EventBus subscribers; setNoData sets it
     * to 0.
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

    private MemoryBoss memoryBoss;

    /**
     * Registered on the host activity; a TRIM_MEMORY_UI_HIDDEN call means the app's UI went to the
     * background, so isToBack makes the next resume keep the list.
     */
    public class MemoryBoss implements ComponentCallbacks2 {

        public void onLowMemory() {
        }

        public void onTrimMemory(int level) {
            if (level == ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN) {
                isToBack = true;
            }
        }

        public void onConfigurationChanged(Configuration conf) {
        }

    }

    /**
     * Shown and resumed: reload from page 1. Hidden: the rows are cleared, so the list starts
     * empty the next time it is shown. Before the fragment is resumed, onResume does the load
     * instead.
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
            if (lectureSearchList != null) {
                lectureSearchList.clear();
            }
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }
}
