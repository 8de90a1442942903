/*
 * Shows a paged list of discounted courses, fetched ten at a time for the app's chosen domain, and
 * otherwise follows the same paging, detail and reload rules as the latest-courses list. initView
 * and initData run from onResume or setUserVisibleHint once the fragment is visible and resumed,
 * initData requests page 1, and the load-more callback raises pageNo for each next page. The
 * request callbacks and the load-more test share pageNo, isLoadMore, amount and totalPage. Opening
 * a course, an XKZX_TO_OTHERACT message, or the UI being hidden (seen by MemoryBoss) makes the
 * next onResume keep the current list. toLecDetailPos is reset to -1 wherever the list is rebuilt,
 * so a purchase message marks a row of the current list.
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
import com.dj.zfwx.client.activity.fullsetcourses.adapter.SelCouPreferentialAdapter;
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

public class SelCoursePreferentialFragment extends BaseDiaFragment implements View.OnClickListener{
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.frag_selcoulatest,  null);
        // One MemoryBoss per fragment instance is registered with the activity; onDestroy removes
        // it.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH && memoryBoss == null) {
            memoryBoss = new MemoryBoss();
            getActivity().registerComponentCallbacks(memoryBoss);
        }
        // Guarded so a repeated onCreateView on the same instance does not register it again;
        // posted Strings reach onEventMainThread.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return view;
    }
    private View view;

    /**监听系统内存回调，用于判断界面是否从后台返回*/
    private SelCoursePreferentialFragment.MemoryBoss memoryBoss;
    /**当前的页码*/
    private int pageNo = 1;
    private RecyclerView xkzx_zuixin_rv;
    private SelCouPreferentialAdapter adapter ;
    /** 是否处于加载更多状态 */
    private boolean isLoadMore = false;
    private List<String> list = new ArrayList<>();
    private List<LectureSearchBean.ResultBean.DataBean> lectureSearchList = new ArrayList<>();
    /**
     * Server total count and total pages from the last successful response, used by the load-more
     * listener; both are 0 before any response.
     */
    private int amount,totalPage;
    /**
     * Skips the next visible onResume reload once, after a detail screen opens or XKZX_TO_OTHERACT
     * arrives.
     */
    private boolean isToDetail = false;
    /**
     * Row in lectureSearchList last opened, or -1; cleared with the list so it never outlives the
     * rows it indexes.
     */
    private int toLecDetailPos = -1;
    private boolean isToBack = false;
    public static SelCoursePreferentialFragment newInstance() {
        return new SelCoursePreferentialFragment();
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            default:
                break;
        }
    }

    @Override
    protected void initViewBase() {

    }

    @Override
    protected void initDataBase() {

    }
    private LinearLayoutManager linearLayoutManager;
    private void initView(){
        xkzx_zuixin_rv = (RecyclerView) view.findViewById(R.id.xkzx_zuixin_rv);
    }
    /**
     * Builds a fresh adapter over the shared lectureSearchList and requests page 1; it runs on
     * each visible resume that is not a return from detail or background.
     */
    private void initData(){
        adapter = new SelCouPreferentialAdapter(getActivity(), R.layout.item_selcoucenter_latest_dk, lectureSearchList);
        linearLayoutManager = new LinearLayoutManager(getActivity());
        // initData reuses the same RecyclerView on every reload, so earlier scroll listeners are
        // dropped before one new one is added.
        xkzx_zuixin_rv.clearOnScrollListeners();
        xkzx_zuixin_rv.setLayoutManager(linearLayoutManager);
        xkzx_zuixin_rv.setAdapter(adapter);
        adapter.bindToRecyclerView(xkzx_zuixin_rv);
        adapter.setLoadMoreView(new CustomLoadMoreView());
        xkzx_zuixin_rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                linearLayoutManager.findFirstCompletelyVisibleItemPosition();
                System.out.println("240126---xkzx_zuixin_rv滚动   dx="+dx+", dy="+dy);
            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Example with 23 courses over 3 pages: after the third page the list holds 23
                // rows and pageNo is 3, so either test ends paging.
                if (lectureSearchList.size() == amount || pageNo == totalPage) {
                    adapter.loadMoreEnd();
                } else {
                    // Raised before the request so it asks for the next page; the handlers lower
                    // it again if the request fails.
                    pageNo++;
                    isLoadMore = true;
                    getSelCouCenterPreferential();
                }
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter1, View view, final int position) {
                LectureSearchBean.ResultBean.DataBean bean = lectureSearchList.get(position);
                // A tap opens a detail screen only for a unionType 0 row with a course id; other
                // rows ignore it.
                if(bean.getUnionType() == 0){
                    if(bean.getCourseId() != null) {
                        Course course = new Course();
                        course.setNewCourse(bean.getCourseId(), 0.0, 0, 0.0, "false");
                        course.setStudyAndCommentNum("0","0");
                        Intent intent = new Intent(getActivity(), LectureSetNewActivity.class);
                        intent.putExtra("COURSE", course);
                        startActivity(intent);
                        // Marks that the following onResume is a return from detail, and remembers
                        // the row for the purchase message.
                        isToDetail = true;
                        toLecDetailPos = position;
                    }
                }
            }
        });
        pageNo = 1;
        // Clearing isLoadMore makes the page-1 response replace the list rather than append to it.
        isLoadMore = false;
        loadingProgress();
        getSelCouCenterPreferential();
    }
    /**
     * Sends pageNo, a fixed page size of 10, the chosen domain and the token only if one exists;
     * the callbacks then update the list and the paging state.
     */
    private void getSelCouCenterPreferential(){
        Map<String,String> map = new HashMap<>();
        map.put("pageNo",""+pageNo);
        map.put("pageSize","10");//每页返回数量
        map.put("domain", String.valueOf(MyApplication.getInstance().getGroupChoose()));
        String tokenStr = MyApplication.getInstance().getAccess_token();
        if (tokenStr != null) {
            map.put("access_token",tokenStr);
        }
        OkhttpUtils.getInstance().asy(map, "https://app.example/cscenter/thCourse.json", new AbstractUiCallBack<LectureSearchBean>() {
            @Override
            public void success(LectureSearchBean testBean) {
                completeLoading();
                // When the bean or its code is null, only the loading indicator is dismissed.
                if (testBean != null && testBean.getCode() != null) {
                    if (testBean.getCode().equals("100")) {
                        System.out.println("modelsearch  success");
                        getSelCouCenterPreferentialSuc(testBean);
                    } else {
                        // Undoes the page step so a retry asks for the same page again; the guard
                        // keeps pageNo from going below 0.
                        if (pageNo > 0) {
                            pageNo = pageNo - 1;
                        }
                        adapter.loadMoreFail();
                    }
                }
            }
            @Override
            public void failure(Exception e) {
                // A detached fragment has no activity to run UI work on, so the failure is
                // dropped.
                if (getActivity() == null) {
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        completeLoading();
                        // A failed first page only dismisses the loading indicator; a failed
                        // load-more also rolls pageNo back and shows the failed footer.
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
        });

    }
    /**
     * Handles code 100. A null data list turns off load-more. An empty data list leaves the list
     * and ends loading.
     */
    private void getSelCouCenterPreferentialSuc(LectureSearchBean testBean){
        if (testBean.getResult() != null) {
            amount = testBean.getResult().getTotalCount();
            totalPage = testBean.getResult().getTotalPage();
            if (null != testBean.getResult().getData()) {
                if(testBean.getResult().getData().size()>0){
                    xkzx_zuixin_rv.setVisibility(View.VISIBLE);
                    // Append for a load-more page, replace for page 1.
                    if (isLoadMore) {
                        isLoadMore = false;
                        lectureSearchList.addAll(testBean.getResult().getData());
                    } else {
                        System.out.println("240109---linearLayoutManager.scrollToPositionWithOffset");
                        lectureSearchList.clear();
                        // Replacing the rows invalidates the old index, so the purchase message
                        // cannot mark a different course.
                        toLecDetailPos = -1;
                        lectureSearchList.addAll(testBean.getResult().getData());
                    }
                    adapter.notifyDataSetChanged();
                    System.out.println("221213-----onEv keyWord1= brvah 列表目前长度size = "+lectureSearchList.size());
                    // With amount 23: 10 rows after page 1 and 20 after page 2 keep loading open,
                    // and 23 after page 3 shows the end footer.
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
    /**
     * 监听系统内存回调，界面进入后台时做标记
     */
    public class MemoryBoss implements ComponentCallbacks2 {
        @Override
        public void onConfigurationChanged(Configuration newConfig) {
        }
        @Override
        public void onLowMemory() {
        }

        /**
         *界面隐藏（进入后台）时标记，返回时不重新加载
         */
        @Override
        public void onTrimMemory(int level) {
            switch (level) {
                case ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN://20
                    isToBack = true;
                    break;
                default:
                    break;
            }
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            //当OnDestroy时注销MemoryBoss
            getActivity().unregisterComponentCallbacks(memoryBoss);
        }
       EventBus.getDefault().unregister(this);
    }
    /**
     * EventBus calls this on the main thread for each posted String; XKZX_TO_OTHERACT suppresses
     * the next reload just as opening a detail screen does.
     */
    public void onEventMainThread(String message) {
        if (message.equals("zxfb_buysuccess")) {
            if(toLecDetailPos != -1){
                lectureSearchList.get(toLecDetailPos).setIsBuy("1");
                adapter.notifyDataSetChanged();
            }
        }else if(message.equals("XKZX_TO_OTHERACT")){
            isToDetail = true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the visible tab reloads; both flags are cleared after one resume whether or not
        // they skipped the load.
        if (getUserVisibleHint()) {
            if (!isToDetail && !isToBack) { //从详情页或后台返回时不重新加载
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
            // If not yet resumed, the coming onResume performs the load instead.
            if (isResumed()) {
                initView();
                initData();
            }
        } else {
            // Hiding the tab drops all rows and the remembered index, so showing it again starts
            // from an empty list and page 1.
            if (lectureSearchList != null) {
                lectureSearchList.clear();
            }
            toLecDetailPos = -1;
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }
}
