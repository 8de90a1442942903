/*
 * Shows a paged list of courses for the selected domain (the request sends courseAttr "1") and
 * reloads it each time the fragment becomes both visible and resumed. initView binds the views,
 * then initData builds a new adapter over lectureSearchList with load-more and item-click
 * handlers. initData calls getStudyInfo, which saves summary counts in MyApplication and then
 * chains into getSelCouCenterAll for page pageNo, 10 items per page. Each page replaces or extends
 * the shared list, and the server count in amount decides when load-more stops; an empty first
 * page shows a no-data panel whose button posts an EventBus string. The isToDetail and isToBack
 * flags let the next onResume skip one reload after opening a detail screen or going to the
 * background.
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
import com.dj.zfwx.client.activity.fullsetcourses.adapter.SzzjStudyRequiredAdapter;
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
 * 全集课程--必修课列表
 */

public class SzzjStudyRequiredFragment extends BaseDiaFragment implements View.OnClickListener {
    /**
     * Root view inflated in onCreateView; initView finds its children from here, so it must run
     * after onCreateView.
     */
    private View view;
    private RecyclerView xkzx_zuixin_rv;
    /**
     * One-based page index sent as "pageno". It rises before each load-more request and steps back
     * when that request fails, so the same page is asked for again on retry.
     */
    private int pageNo = 1;

    private SzzjStudyRequiredAdapter adapter;
    /**
     * Server total from the last page response; once the list size equals it, no more pages are
     * requested.
     */
    private int amount;//总数
    /**
     * Tells the list response to append instead of replace. It is set just before a load-more
     * request and cleared when the page arrives empty or with items, or when the request fails.
     */
    private boolean isLoadMore = false;//是否加载更多

    private List<SzzjStudyCenterBean.ItemsBean> lectureSearchList = new ArrayList<>();
    private LinearLayoutManager linearLayoutManager;
    /**
     * Set by an item click or an "XKZX_TO_OTHERACT" event; the next visible onResume skips the
     * reload and clears it.
     */
    private boolean isToDetail = false;//是否跳转详情
    private MemoryBoss memoryBoss;//内存监听
    /**
     * Set by MemoryBoss when the UI is hidden; it has the same one-time effect on onResume as
     * isToDetail.
     */
    private boolean isToBack = false;//是否跳转后台
    /**
     * Picks which EventBus string toJump posts; setNoData sets it to 0.
     */
    private int goType = 0;// 0 选课，1 未报名的列表，2 未学习的列表
    private LinearLayout szzj_study_nonedata_lin;//暂无数据的框
    private TextView szzj_nonedata_tv;//暂无数据的提示
    private TextView szzj_qxk_tv;//去选课


    public static SzzjStudyRequiredFragment newInstance() {
        SzzjStudyRequiredFragment currentFragment = new SzzjStudyRequiredFragment();
        return currentFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.frag_szzjstudycenter, null);
        // Registers the memory listener with the host activity only once per instance; onDestroy
        // unregisters it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH && memoryBoss == null) {
            memoryBoss = new MemoryBoss();
            getActivity().registerComponentCallbacks(memoryBoss);
        }
        // The guard avoids registering twice when the view is recreated. String events then reach
        // onEventMainThread.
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

    /**
     * Runs on every reload, from onResume or setUserVisibleHint, so views are looked up again and
     * the click listener is set again each time.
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
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.szzj_qxk_tv://暂无数据的去选课
                toJump();
                break;
        }

    }


    /**
     * Each call makes a fresh adapter over the same lectureSearchList, so list contents outlive
     * the adapter they were shown in.
     */
    private void initData() {
        adapter = new SzzjStudyRequiredAdapter(getActivity(), R.layout.item_szzjstudycenter_all, lectureSearchList);
        linearLayoutManager = new LinearLayoutManager(getActivity());
        xkzx_zuixin_rv.setLayoutManager(linearLayoutManager);
        xkzx_zuixin_rv.setAdapter(adapter);

        adapter.bindToRecyclerView(xkzx_zuixin_rv);
        adapter.setLoadMoreView(new CustomLoadMoreView());
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                System.out.println("240509---列表数据长度=" + lectureSearchList.size() + ",  amount=" + amount + ", totalpage=");
                // Example: with amount 25, pages of 10, 10 and 5 bring the size to 25 and loading
                // ends. At size 20 pageNo goes from 2 to 3 and the next page is fetched.
                if (lectureSearchList.size() == amount) {//说明到了最后一页了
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
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes lectureSearchList directly. The Course passed on carries
                // only the item id; every other field is zero, "0" or "false".
                SzzjStudyCenterBean.ItemsBean itemsBean = lectureSearchList.get(position);
                Course crs = new Course();
                crs.setNewCourse(String.valueOf(itemsBean.getId()), 0.0, 0, 0.0, "false");
                crs.setStudyAndCommentNum("0", "0");
                Intent intent = new Intent(getActivity(), LectureSetNewActivity.class);
                intent.putExtra("COURSE", crs);
                getActivity().startActivity(intent);

                // Keeps the next onResume from rebuilding the list when the user comes back from
                // the detail screen.
                isToDetail = true;
            }
        });
        // A reload always starts at page 1. The list itself is fetched only after getStudyInfo
        // finishes, either on success or on failure.
        pageNo = 1;
        loadingProgress();
        getStudyInfo();
    }


    private void setNoData() {
        xkzx_zuixin_rv.setVisibility(View.GONE);
        szzj_study_nonedata_lin.setVisibility(View.VISIBLE);
        // getNumAll holds the value getStudyInfoSuc stored; 0 selects the message for having no
        // courses at all.
        if (MyApplication.getInstance().getNumAll() == 0) {
            szzj_nonedata_tv.setText("您还没有课程，请先去选课");
            goType = 0;
        } else {
            szzj_nonedata_tv.setText("您还没有必修的课程，请先去选课");
            goType = 0; //选课
        }
        szzj_qxk_tv.setText("去选课");
    }


    /*
获取学习列表
*/
    private void getSelCouCenterAll() {
        Map<String, String> params = new HashMap<>();
        params.put("img_type", String.valueOf(MyApplication.getInstance().IMG_TYPE));
        params.put("pageno", pageNo + "");
        params.put("pagesize", "10");
        params.put("domain", String.valueOf(MyApplication.getInstance().getGroupChoose()));
        params.put("type", "-1");//-1 全部
        params.put("courseAttr", "1");
        String accessToken = MyApplication.getInstance().getAccess_token();
        // The token is added only when one is stored, so requests without a login still go out.
        if (accessToken != null)
            params.put("access_token", accessToken);

        OkhttpUtils
                .getInstance()
                .asy(params, "https://api.coursesapp.example/v3/study/list_courses.json", new AbstractUiCallBack<SzzjStudyCenterBean>() {
                    @Override
                    public void success(final SzzjStudyCenterBean value) {
                        completeLoading();
                        if (value != null) {
                            // A non-zero ret steps the page back, never below 0, and marks
                            // load-more as failed so the adapter can offer a retry.
                            if (value.getRet() == 0) {
                                // When ret is 0 but the items are null, only the loading indicator
                                // is closed.
                                if (value.getItems() != null) {
                                    getSelCouCenterAllSuc(value);
                                }
                            } else {
                                if (pageNo > 0) {
                                    pageNo--;
                                }
                                adapter.loadMoreFail();
                            }
                        }
                    }


                    @Override
                    public void failure(final Exception e) {
                        System.out.println("240227--- e=" + e.toString());
                        // Failure ends the loading indicator, posted to the UI thread, and steps a
                        // failed load-more page back.
                        final Activity activity = getActivity();
                        // The fragment may be detached by the time the response arrives; with no
                        // activity, nothing is updated.
                        if (activity == null) {
                            return;
                        }
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                completeLoading();
                                // A failed first page only closes the indicator and leaves the
                                // list as it was.
                                if (isLoadMore) {
                                    isLoadMore = false;
                                    pageNo--;
                                    adapter.loadMoreFail();
                                }
                            }
                        });
                    }
                });
    }


    private void getSelCouCenterAllSuc(SzzjStudyCenterBean value) {
        // Updated on every page, so the end-of-list check uses the latest server total.
        amount = value.getCount();
        if (value.getItems() != null) {
            if (value.getItems().size() > 0) {
                xkzx_zuixin_rv.setVisibility(View.VISIBLE);
                szzj_study_nonedata_lin.setVisibility(View.GONE);

                if (isLoadMore) {//加载更多
                    isLoadMore = false;
                    lectureSearchList.addAll(value.getItems());
                } else {
                    // A first page replaces whatever the list held before.
                    lectureSearchList.clear();
                    lectureSearchList.addAll(value.getItems());
                }
                adapter.notifyDataSetChanged();
                // loadMoreEnd stops further requests, while loadMoreComplete lets scrolling to the
                // bottom trigger the next page.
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
                // An empty first page swaps the list for the no-data panel. A null item list also
                // turns off load-more.
                setNoData();//无数据情况
            }
        } else {
            adapter.setEnableLoadMore(false);
            setNoData();
        }
    }


    //获得学习信息
    private void getStudyInfo() {
        // Fetches the summary counts that setNoData reads later.
        Map<String, String> params = new HashMap<>();
        params.put("domain", String.valueOf(MyApplication.getInstance().getGroupChoose()));
        String accessToken = MyApplication.getInstance().getAccess_token();
        if (accessToken != null)
            params.put("access_token", accessToken);
        OkhttpUtils
                .getInstance()
                .asy(params, "https://api.coursesapp.example/v3/study/getStudyInfo.json", new AbstractUiCallBack<SzzjStudyinfoBean>() {
                    @Override
                    public void success(final SzzjStudyinfoBean value) {
                        completeLoading();
                        if (value != null) {
                            if (value.getRet() == 0) {
                                if (value.getData() != null) {
                                    // With a non-zero ret or null data the chain stops here, and
                                    // the course list is not requested.
                                    getStudyInfoSuc(value.getData());
                                }
                            }
                        }
                    }


                    @Override
                    public void failure(final Exception e) {
                        System.out.println("--- e=" + e.toString());
                        final Activity activity = getActivity();
                        if (activity == null) {
                            return;
                        }
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                completeLoading();
                                // Even when the summary fails, the course list is still requested
                                // so the page is not left empty.
                                getSelCouCenterAll();
                            }
                        });
                    }
                });
    }


    /**
     * Stores the counts in the application singleton, where setNoData reads getNumAll, and then
     * always moves on to the first list page.
     */
    private void getStudyInfoSuc(SzzjStudyinfoBean.DataBean data) {
        if (data != null) {
            MyApplication.getInstance().setToStudyBegin(data.isToStudyBegin());
            MyApplication.getInstance().setNumAll(data.getNumAll());
            MyApplication.getInstance().setChoose(data.isChoose());
            MyApplication.getInstance().setToStudyNum(data.getToStudyNum());
            MyApplication.getInstance().setToStudyAll(data.isToStudyAll());
        }

        getSelCouCenterAll();//学习列表
    }


    /**
     * Watches system memory callbacks; of its three callbacks, only onTrimMemory has an effect.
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
            // TRIM_MEMORY_UI_HIDDEN arrives when the app's UI is no longer visible, so the return
            // to the foreground skips one reload.
            if (level == TRIM_MEMORY_UI_HIDDEN) {
                isToBack = true;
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
     * Every String posted on EventBus arrives here, including the ones this fragment posts in
     * toJump. Only "XKZX_TO_OTHERACT" has an effect.
     */
    public void onEventMainThread(String eventPart) {
        if (eventPart.equals("XKZX_TO_OTHERACT")) {
            isToDetail = true;
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // The fragment reloads only when it is visible and neither flag is set. Both flags are
        // cleared either way, so exactly one resume is skipped.
        if (this.getUserVisibleHint()) {//判断当前fragment是否显示到前台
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
        // If the fragment is not resumed yet, onResume does the reload once it runs.
        if (isVisibleToUser) {  //如果fragment可见进行初始化
            if (isResumed()) {
                initView();
                initData();
            }
        } else {
            // Hiding the fragment empties the list, so the next visit starts from a fresh first
            // page.
            if (lectureSearchList != null) {
                lectureSearchList.clear();
            }
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }

    }

    /**
     * Maps goType 0 and 1 to their own event strings; any other value posts the third string.
     */
    private void toJump() {
        if (goType == 0) {
            EventBus.getDefault().post("SZZJ_STUDY_NONE_TO_XUANKE");
        } else if (goType == 1) {//必修课的未报名列表
            EventBus.getDefault().post("SZZJ_STUDY_NONE_TO_NOTLISTENED");
        } else {//必修课的未学习列表
            EventBus.getDefault().post("SZZJ_STUDY_NONE_TO_NOTLISTENING");
        }
    }

}
