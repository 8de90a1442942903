/*
 * Shows a paged list of the courses the user is currently listening to, or an empty-state panel
 * whose button posts a navigation event. When the fragment is resumed or becomes visible, it looks
 * up its views, builds the adapter and starts a chain of two async requests: study summary first,
 * then a page of courses. The summary values are stored on MyApplication so that setNoData can
 * read them later. lectureSearchList, pageNo and isLoadMore are shared by the request callbacks
 * and the load-more listener. isToDetail and isToBack suppress one rebuild after returning from
 * another screen or from the background.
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
import com.dj.zfwx.client.activity.fullsetcourses.adapter.SzzjStudyListeningAdapter;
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

public class SzzjStudyListeningFragment extends BaseDiaFragment implements View.OnClickListener {

    private View view;
    private RecyclerView xkzx_zuixin_rv;
    private SzzjStudyListeningAdapter adapter;
    private LinearLayoutManager linearLayoutManager;//线性布局管理器
    /**
     * One-based page index sent as "pageno". It is incremented just before a load-more request and
     * decremented again if that request fails, so a retry asks for the same page.
     */
    private int pageNo = 1;

    /**
     * Tells getSelCouCenterAllSuc whether to append a page or replace the list. It is set just
     * before a load-more request and cleared when that response is handled.
     */
    private boolean isLoadMore = false;
    /**
     * This same list instance is given to each new adapter, then mutated in place and followed by
     * notifyDataSetChanged. Item clicks index into it directly by position.
     */
    private List<SzzjStudyCenterBean.ItemsBean> lectureSearchList = new ArrayList<>();//课程数据
    /**
     * Total course count reported by the last list response. Comparing it with the list size
     * decides whether more pages exist.
     */
    private int amount;

    /**
     * Set by an item click or by the XKZX_TO_OTHERACT event. The next onResume then skips
     * rebuilding the list and clears the flag.
     */
    private boolean isToDetail = false;//标记 是否 跳转到 其他界面
    private MemoryBoss memoryBoss;//内存监听

    private LinearLayout szzj_study_nonedata_lin;
    private TextView szzj_nonedata_tv;
    private TextView szzj_qxk_tv;
    /**
     * Chosen in setNoData and read by toJump to pick which event to post. setNoData's last branch
     * leaves it unchanged, so it can keep the value from an earlier call.
     */
    private int goType = 0;//0：选课 1：跳转听课界面 2：听课
    /**
     * Set by MemoryBoss when the UI is hidden, and consumed by onResume in the same skip-once way
     * as isToDetail.
     */
    private boolean isToBack = false;//是否跳转后台


    @Override
    protected void initViewBase() {

    }

    @Override
    protected void initDataBase() {

    }

    public static SzzjStudyListeningFragment newInstance() {
        SzzjStudyListeningFragment instance = new SzzjStudyListeningFragment();
        return instance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views are not looked up here. initView does that later, from onResume or
        // setUserVisibleHint.
        view = inflater.inflate(R.layout.frag_szzjstudycenter, null);
        // The null check keeps a repeated onCreateView from registering a second callback object.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            //注册内存监听器
            if (memoryBoss == null) {
                memoryBoss = new MemoryBoss();
                getActivity().registerComponentCallbacks(memoryBoss);
            }
        }
        // Registering with EventBus.getDefault() lets onEventMainThread receive events. It is removed again in
        // onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return view;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            // Reverses the registration made in onCreateView, along with the EventBus unregister
            // below.
            getActivity().unregisterComponentCallbacks(memoryBoss);
        }
        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(String event) {
        // This is the only string acted on; any other String event on the bus is ignored.
        if (event.equals("XKZX_TO_OTHERACT")) {
            isToDetail = true;
        }
    }

    /**
     * 界面隐藏到后台时做标记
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
            // Only the UI-hidden trim level counts as going to the background; other levels are
            // ignored.
            if (level == ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN) {
                isToBack = true;
            }
        }

    }


    /**
     * Can run many times, once per resume or visibility change; each call looks the views up again
     * and re-attaches the click listener.
     */
    private void initView() {
        xkzx_zuixin_rv = view.findViewById(R.id.xkzx_zuixin_rv);

        szzj_study_nonedata_lin = view.findViewById(R.id.szzj_study_nonedata_lin);
        szzj_nonedata_tv = view.findViewById(R.id.szzj_nonedata_tv);

        szzj_qxk_tv = view.findViewById(R.id.szzj_qxk_tv);
        szzj_qxk_tv.getPaint().setFakeBoldText(true);
        szzj_qxk_tv.setOnClickListener(this);
    }


    /**
     * Each call builds a new adapter over the existing list, installs the listeners, resets to
     * page 1 and starts the getStudyInfo then getSelCouCenterAll chain.
     */
    private void initData() {
        adapter = new SzzjStudyListeningAdapter(getActivity(), R.layout.item_szzjstudycenter_all, lectureSearchList);
        linearLayoutManager = new LinearLayoutManager(getActivity());
        xkzx_zuixin_rv.setLayoutManager(linearLayoutManager);
        xkzx_zuixin_rv.setAdapter(adapter);
        adapter.bindToRecyclerView(xkzx_zuixin_rv);//绑定

        //loadMore
        adapter.setLoadMoreView(new CustomLoadMoreView());

        //上拉加载
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                System.out.println("240509---列表数据长度=" + lectureSearchList.size() + ",  amount=" + amount + ", totalpage=");
                // For example, with count 23 and a page size of 10, pages 1 to 3 bring the list to
                // 23 items, which equals amount, so loading ends instead of requesting page 4.
                if (lectureSearchList.size() == amount) {//判断列表数据 是否 等于 总数据数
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
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                SzzjStudyCenterBean.ItemsBean itemsBean = lectureSearchList.get(position);
                Course course = new Course();
                // Only the course id is carried over; the price and count arguments are zeroed and
                // the flag is "false".
                course.setNewCourse(String.valueOf(itemsBean.getId()), 0.0, 0, 0.0, "false");
                course.setStudyAndCommentNum("0", "0");
                Intent intent = new Intent(getActivity(), LectureSetNewActivity.class);
                intent.putExtra("COURSE", course);
                getActivity().startActivity(intent);
                // Marks the navigation so that the onResume on return does not rebuild the list.
                isToDetail = true;
            }
        });

        pageNo = 1;
        // Starts the loading indicator; the success callbacks below call completeLoading.
        loadingProgress();
        getStudyInfo();
    }

    /**
     * 获取 学习 构成信息
     */
    private void getStudyInfo() {
        Map<String, String> params = new HashMap<String, String>();
        // The domain comes from the current group choice; access_token is sent only when one
        // exists.
        params.put("domain", String.valueOf(MyApplication.getInstance().getGroupChoose()));
        String userId = MyApplication.getInstance().getAccess_token();
        if (userId != null) {
            params.put("access_token", userId);
        }
        String getViplist = "https://api.study-host.example/v3/study/getStudyInfo.json";
        OkhttpUtils.getInstance().asy(params, getViplist, new AbstractUiCallBack<SzzjStudyinfoBean>() {

            @Override
            public void failure(Exception e) {
                // On failure the exception is only printed; the course list request that success
                // would trigger is not made.
                System.out.println("--- e=" + e.toString());

            }

            @Override
            public void success(SzzjStudyinfoBean resultVo) {
                // The next step runs only when ret is 0 and data is non-null; otherwise the course
                // list is not requested.
                completeLoading();

                if (resultVo != null) {

                    if (resultVo.getRet() == 0) {

                        if (resultVo.getData() != null) {
                            getStudyInfoSuc(resultVo.getData());
                        }

                    }
                }

            }
        });

    }

    /**
     * 获取 学习 构成信息 成功
     */
    private void getStudyInfoSuc(SzzjStudyinfoBean.DataBean dataBean) {

        if (dataBean != null) {

            // These values are copied into MyApplication because setNoData reads them from there
            // later.
            MyApplication.getInstance().setToStudyBegin(dataBean.isToStudyBegin());
            MyApplication.getInstance().setNumAll(dataBean.getNumAll());
            MyApplication.getInstance().setChoose(dataBean.isChoose());
            MyApplication.getInstance().setToStudyNum(dataBean.getToStudyNum());
            MyApplication.getInstance().setToStudyAll(dataBean.isToStudyAll());


        }

        // Runs even when dataBean is null, so the list is still requested; the empty state then
        // uses whatever values MyApplication already held.
        getSelCouCenterAll();

    }


    /**
     * 获取 听课 数据
     */
    private void getSelCouCenterAll() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("img_type", String.valueOf(MyApplication.getInstance().IMG_TYPE));
        params.put("pageno", pageNo + "");
        // The page size is fixed at 10; the load-more logic relies on the server count, not on
        // this size.
        params.put("pagesize", "10");
        params.put("domain", String.valueOf(MyApplication.getInstance().getGroupChoose()));
        params.put("type", "1");
        String userId = MyApplication.getInstance().getAccess_token();
        if (userId != null) {
            params.put("access_token", userId);
        }
        String getViplist = "https://api.study-host.example/v3/study/list_courses.json";
        OkhttpUtils.getInstance().asy(params, getViplist, new AbstractUiCallBack<SzzjStudyCenterBean>() {

            @Override
            public void failure(Exception e) {

                System.out.println("240227--- e=" + e.toString());

                // This callback finishes the loading state through runOnUiThread, and does
                // nothing once the fragment is no longer attached to an activity.
                final Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        completeLoading();
                        // Only a failed load-more rolls back pageNo and marks the footer failed; a
                        // failed first page just ends loading.
                        if (isLoadMore) {
                            isLoadMore = false;
                            // Guards against pageNo going below zero.
                            if (pageNo > 0) {
                                pageNo--;
                            }
                            adapter.loadMoreFail();
                        }
                    }
                });
            }

            @Override
            public void success(SzzjStudyCenterBean resultVo) {
                // A null response, or ret 0 with null items, changes nothing beyond ending the
                // loading state.
                completeLoading();

                if (resultVo != null) {

                    if (resultVo.getRet() == 0) {

                        if (resultVo.getItems() != null) {
                            getSelCouCenterAllSuc(resultVo);
                        }

                    } else {
                        // Any non-zero ret rolls back pageNo and fails the load-more footer,
                        // including for a first-page request.
                        if (pageNo > 0) {
                            pageNo--;
                        }
                        isLoadMore = false;
                        adapter.loadMoreFail();
                    }

                }

            }
        });

    }

    /**
     * 听课 数据 成功
     */
    private void getSelCouCenterAllSuc(SzzjStudyCenterBean resultVo) {

        // amount is refreshed from every response, so a changed server total takes effect on the
        // next check.
        amount = resultVo.getCount();//获取总课程
        if (resultVo.getItems() != null) {

            if (resultVo.getItems().size() > 0) {

                xkzx_zuixin_rv.setVisibility(View.VISIBLE);
                szzj_study_nonedata_lin.setVisibility(View.GONE);

                // A load-more response appends to the list; a first page clears the list and
                // refills it.
                if (isLoadMore) {//加载更多

                    isLoadMore = false;
                    lectureSearchList.addAll(resultVo.getItems());

                } else {//刷新
                    //第一次 清空 重新赋值
                    lectureSearchList.clear();
                    lectureSearchList.addAll(resultVo.getItems());
                }

                adapter.notifyDataSetChanged();

                // A full list ends load-more; otherwise the footer resets so that scrolling can
                // request the next page.
                if (lectureSearchList.size() == amount) {

                    adapter.loadMoreEnd();

                } else {

                    adapter.loadMoreComplete();

                }

            } else if (isLoadMore) {
                // An empty page during load-more ends loading and keeps the items already shown.
                isLoadMore = false;
                adapter.loadMoreEnd();
            } else {
                //当无数据时
                setNoData();
            }
        } else {
            adapter.setEnableLoadMore(false);
            //当无数据时
            setNoData();
        }
    }


    /**
     * Hides the list and picks the message and goType from the summary values; the first branch
     * that matches wins.
     */
    private void setNoData() {

        xkzx_zuixin_rv.setVisibility(View.GONE);
        szzj_study_nonedata_lin.setVisibility(View.VISIBLE);

        int numAll = MyApplication.getInstance().getNumAll();//文化总课程数=0 无课程，先去选课
        boolean choose = MyApplication.getInstance().getChoose();
        int toStudyNum = MyApplication.getInstance().getToStudyNum();//正学志愿
        boolean toStudyAll = MyApplication.getInstance().getToStudyAll();

        String actionText = "去听课";
        String noneDataText = "您还没有正听的课程，请先去听课";

        // Example: numAll 5, choose false, toStudyNum 0, toStudyAll true skips this branch and
        // matches the next one, giving goType 0 and the select-course text.
        if (numAll == 0) {//文化总课程数=0 无课程，先去选课

            goType = 0;
            actionText = "去选课";
            noneDataText = "您还没有课程，请先去选课";

        } else if (choose == false && toStudyNum == 0 && toStudyAll == true) {

            goType = 0;
            actionText = "去选课";
            noneDataText = "您还没有正听的课程，请先去选课";

        } else if (choose == true && toStudyNum == 0 && toStudyAll == true) {

            goType = 0;
            actionText = "去选课";
            noneDataText = "您已完成所修课时，可去博学律师频道选课";
        } else if (toStudyAll == false) {

            // Keeps the default listen texts and sets goType 2, which makes toJump post
            // NOTLISTENING.
            goType = 2;

        } else if (toStudyNum > 0 && toStudyAll == true) {//正学志愿

            goType = 1;
            actionText = "去听课";
            noneDataText = "您还没有正听的课程，请先去听课";

        } else {

            // goType is not assigned here, so it keeps its previous value.
            actionText = "去选课";
            noneDataText = "您还没有课程，请先去选课";
        }

        szzj_nonedata_tv.setText(noneDataText);
        szzj_qxk_tv.setText(actionText);

    }


    private void toJump() {

        // The three events are handled by whoever subscribes to these strings on the default bus;
        // any goType other than 0 or 1 posts NOTLISTENING.
        if (goType == 0) {

            EventBus.getDefault().post("SZZJ_STUDY_NONE_TO_XUANKE");

        } else if (goType == 1) {

            EventBus.getDefault().post("SZZJ_STUDY_NONE_TO_NOTLISTENED");

        } else {

            EventBus.getDefault().post("SZZJ_STUDY_NONE_TO_NOTLISTENING");

        }

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.szzj_qxk_tv) {
            toJump();
        }
    }


    @Override
    public void onResume() {
        super.onResume();

        // Acts only for the fragment currently marked visible to the user.
        if (getUserVisibleHint()) {

            // Both flags are cleared whether or not the rebuild ran, so each navigation or
            // background trip suppresses exactly one rebuild.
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

        // When visible but not yet resumed, the rebuild is left to onResume; when hidden, the list
        // is emptied so the next visit reloads from page 1.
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
