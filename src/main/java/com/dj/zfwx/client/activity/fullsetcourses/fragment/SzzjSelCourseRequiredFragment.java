/*
 * Shows a paged list of required courses fetched from a remote endpoint in a RecyclerView, and
 * opens a course detail screen when a row is tapped. Lifecycle and visibility callbacks decide
 * when the list is rebuilt. initView and initData run when the fragment becomes visible while
 * resumed, or on resume unless the user is returning from a detail screen or from the background.
 * initData wires the adapter, resets paging and calls getSelCouCenterAll, whose successful
 * response goes to getSelCouCenterAllSuc. Load-more requests reuse the same request with the next
 * pageNo, and EventBus string events can mark the last opened course as bought.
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
import com.dj.zfwx.client.activity.fullsetcourses.adapter.SzzjSelCouRequiredAdapter;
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

public class SzzjSelCourseRequiredFragment extends BaseDiaFragment implements View.OnClickListener {
    private  View view;
    private RecyclerView xkzx_zuixin_rv;
    private SzzjSelCouRequiredAdapter adapter;
    /**
     * 1-based page number sent to the server; raised before each load-more request and stepped
     * back when that request fails, so a retry asks for the same page again.
     */
    private int pageNo=1;
    /**
     * True only while a load-more request is in flight; it tells getSelCouCenterAllSuc to append
     * rather than replace, and tells the failure paths to report loadMoreFail on the footer.
     */
    private boolean isLoadMore=false;
    /**
     * Total course count from the last successful response; load-more stops once the list size
     * equals it.
     */
    private int amount;
    /**
     * Page count from the last successful response, used as a second end-of-list check beside
     * amount.
     */
    private int totalPage;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Created and registered on the hosting activity at most once, while null; its trim callback
     * sets isToBack.
     */
    private MemoryBoss memoryBoss;
    private List<SzzjCourseCenterBean.ResultBean.ListBean> lectureSearchList=new ArrayList<>();
    /**
     * Index of the row last opened, or -1; the buy-success event updates that row, so it is reset
     * whenever the list is cleared or reloaded and cannot point at a different or missing row.
     */
    private int toLecDetailPos=-1;
    private boolean isToDetail=false;//是否是去了其他页面
    /**
     * Set by MemoryBoss when the app's UI is hidden, so the next visible onResume keeps the
     * current list instead of reloading it.
     */
    private boolean isToBack=false;
    @Override
    protected void initViewBase() {

    }

    @Override
    protected void initDataBase() {

    }
    public static SzzjSelCourseRequiredFragment newInstance() {
        SzzjSelCourseRequiredFragment fragment=new SzzjSelCourseRequiredFragment();
        return fragment;
    }
    @Override
    public void onClick(View v) {

    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.frag_selcoulatest, null);
        // The memoryBoss == null guard keeps a recreated view from registering a second callback
        // object on the activity.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH && memoryBoss == null) {//注册内存溢出界面处理
            memoryBoss = new MemoryBoss();
            getActivity().registerComponentCallbacks(memoryBoss);
        }
        // The isRegistered check stops a repeated onCreateView from registering this fragment
        // twice, which EventBus would reject with an exception.
        if(!EventBus.getDefault().isRegistered(this)){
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
     * Receives string events posted on EventBus; tags other than the two below are ignored. The
     * buy-success tag only changes a row when an item click has set toLecDetailPos since the last
     * reload.
     */
    public void onEventMainThread(String tag){
        if(tag.equals("zxfb_buysuccess")){//购买回来后，更新对应课程的状态（已购）
            if(toLecDetailPos!=-1){//说明是从其他页面回来
                lectureSearchList.get(toLecDetailPos).setIsBuy("1");
                adapter.notifyDataSetChanged();
            }
        }else if(tag.equals("XKZX_TO_OTHERACT")){//去了其他页面
            isToDetail=true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (this.getUserVisibleHint()) {
            // Both flags are cleared after every visible resume, so only the first resume after a
            // detail screen or after backgrounding skips the reload. Example: tap a course, press
            // back, isToDetail is true, the list is kept and the flag is reset.
            if(!isToDetail&&!isToBack){//是切换过来的
                initView();
                initData();
            }
            isToDetail=false;
            isToBack=false;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {//当前在前台
            // When not yet resumed the load is left to onResume, which checks getUserVisibleHint
            // itself.
            if (isResumed()) {
                initView();
                initData();
            }
        } else {//当前界面消失，不在前台
            if(lectureSearchList!=null){
                lectureSearchList.clear();
            }
            toLecDetailPos=-1;
            if(adapter!=null){
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Builds a new adapter over the shared lectureSearchList on every call, attaches load-more and
     * click handlers, then resets paging and fetches page 1. initView must have run first so
     * xkzx_zuixin_rv is set.
     */
    private void initData(){
        //设置适配器
        adapter=new SzzjSelCouRequiredAdapter(getActivity(), R.layout.item_szzjselcoucenter_all, lectureSearchList);
        //设置布局管理器
        linearLayoutManager = new LinearLayoutManager(getActivity());
        xkzx_zuixin_rv.setLayoutManager(linearLayoutManager);
        //绑定适配器
        xkzx_zuixin_rv.setAdapter(adapter);
        adapter.bindToRecyclerView(xkzx_zuixin_rv);
        adapter.setLoadMoreView(new CustomLoadMoreView());
        //设置上拉刷新回调
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                System.out.println("240509---列表数据长度="+lectureSearchList.size()+",  amount="+amount+", totalpage="+totalPage);
                // Example: amount 25, 10 per page, totalPage 3. After page 2 the list holds 20 and
                // pageNo is 2, so page 3 is requested; after it the list holds 25 and the footer
                // is ended.
                if(lectureSearchList.size()==amount||pageNo==totalPage){//数据长度等于总数或已到最后一页
                    adapter.loadMoreEnd();
                }else{
                    pageNo=pageNo+1;
                    isLoadMore=true;
                    getSelCouCenterAll();
                }
            }
        });
        //数据点击
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                SzzjCourseCenterBean.ResultBean.ListBean bean = lectureSearchList.get(position);
                // Rows without a course id do nothing when tapped.
                if(bean.getCourseId()!=null){
                    Course course=new Course();
                    course.setNewCourse(bean.getCourseId(),0.0,0,0.0,"false");
                    course.setStudyAndCommentNum("0","0");
                    Intent lecturesetnew = new Intent(getActivity(), LectureSetNewActivity.class);
                    lecturesetnew.putExtra("COURSE", course);
                    getActivity().startActivity(lecturesetnew);
                    // isToDetail makes the onResume on return keep the list, and toLecDetailPos
                    // lets a later buy-success event update this row.
                    isToDetail=true;
                    toLecDetailPos=position;
                }
            }
        });
        pageNo=1;
        toLecDetailPos=-1;
        loadingProgress();
        getSelCouCenterAll();
    }
//获取课程列表
private void getSelCouCenterAll() {
    // Requests one page of 10 required courses for the current pageNo, adding access_token only
    // when one exists. The failure callback moves onto the UI thread before touching the adapter
    // and does nothing if the fragment has lost its activity.
    Map<String,String> params = new HashMap<>();
    params.put("pageNo", pageNo+"");
    params.put("pageSize","10" );
    params.put("deviceinfo","android");
    params.put("appVersion",AndroidUtil.getVersionName(getActivity()));
    params.put("condition","required");
    String access_token= MyApplication.getInstance().getAccess_token();
    if(access_token!=null){
        params.put("access_token", access_token);
    }
    params.put("wxId", MyApplication.getInstance().getSzzjWxId());

    OkhttpUtils.getInstance().asy(params,"https://app.learnhub.example/findWxCourse.json", new AbstractUiCallBack<SzzjCourseCenterBean>() {
        @Override
        public void failure(Exception e) {
            System.out.println("240227--- e="+e.toString());
            Activity activity=getActivity();
            if(activity==null){
                return;
            }
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    completeLoading();
                    // Only a failed load-more changes paging and the footer; a failed first load
                    // just ends the progress indicator.
                    if(isLoadMore){
                        isLoadMore=false;
                        if(pageNo>0){
                            pageNo-=1;
                        }
                        adapter.loadMoreFail();
                    }
                }
            });

        }
        @Override
        public void success(SzzjCourseCenterBean so) {
            completeLoading();
            if(so!=null&&so.getCode()!=null){
                // Any code other than "100" counts as a failed page: pageNo steps back unless it
                // is already 0, and the footer shows the failure. A null response or null code
                // only ends the progress indicator.
                if(so.getCode().equals("100")){
                    getSelCouCenterAllSuc(so);
                }else{//获取数据失败
                    if(pageNo>0){
                        pageNo-=1;
                    }
                    isLoadMore=false;
                    adapter.loadMoreFail();
                }
            }
        }
    });
}

    /**
     * Stores count and page total, then replaces the list on a first load or appends on load-more.
     * A null result changes nothing, and a null list turns load-more off for this adapter.
     */
    private void getSelCouCenterAllSuc(SzzjCourseCenterBean so){
        if(so.getResult()!=null){
            amount=so.getResult().getCount();
            totalPage=so.getResult().getTotalPage();
            if(so.getResult().getList()!=null){
                // An empty page leaves the list and ends the footer.
                if(so.getResult().getList().size()>0){//有数据
                    xkzx_zuixin_rv.setVisibility(View.VISIBLE);
                    if(isLoadMore){
                        isLoadMore=false;
                        lectureSearchList.addAll(so.getResult().getList());
                    }else{
                        lectureSearchList.clear();
                        lectureSearchList.addAll(so.getResult().getList());
                    }
                    adapter.notifyDataSetChanged();
                    // Equality with amount ends the footer; any other size leaves it ready to
                    // request the next page.
                    if(lectureSearchList.size()==amount){
                        adapter.loadMoreEnd();
                    }else{
                        adapter.loadMoreComplete();
                    }
                }else{
                    isLoadMore=false;
                    adapter.loadMoreEnd();
                }
            }else{
                adapter.setEnableLoadMore(false);
            }
        }

    }



    private void initView(){
        xkzx_zuixin_rv=(RecyclerView)view.findViewById(R.id.xkzx_zuixin_rv);
    }

    public class MemoryBoss implements ComponentCallbacks2 {

        @Override
        public void onConfigurationChanged(Configuration newConfig) {
        }

        @Override
        public void onLowMemory() {
        }

        @Override
        public void onTrimMemory(int level) {
            // Only TRIM_MEMORY_UI_HIDDEN, delivered when the app's whole UI leaves the screen,
            // sets isToBack; every other trim level is ignored.
            if (level == ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN) {
                isToBack=true;
            }
        }
    }
}
