/*
 * Shows the user's study list of all course types in a paged RecyclerView, with an empty-state
 * panel whose button posts a navigation event on EventBus. Every reload first calls getStudyInfo,
 * which stores a study summary in MyApplication and then chains getSelCouCenterAll; each page goes
 * to getSelCouCenterAllSuc, which appends on load-more or replaces on a first load. The list is
 * rebuilt when the fragment becomes visible while resumed, or on resume unless isToDetail or
 * isToBack is set, and both flags are cleared after each visible resume. Tapping a row opens the
 * course detail screen with a Course built from the row id.
 */
package com.dj.zfwx.client.activity.fullsetcourses.fragment;

import android.app.Activity;
import android.content.ComponentCallbacks2;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.text.TextPaint;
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
import com.dj.zfwx.client.activity.fullsetcourses.adapter.SzzjStudyAllAdapter;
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

public class SzzjStudyAllFragment extends BaseDiaFragment implements View.OnClickListener {
    private  View view;
    private RecyclerView xkzx_zuixin_rv;
    private SzzjStudyAllAdapter adapter;
    /**
     * 1-based page number sent as pageno; raised before each load-more request and lowered again
     * when that request fails, so the retry asks for the same page.
     */
    private int pageNo=1;
    /**
     * True only while a load-more request is in flight; it selects append over replace in
     * getSelCouCenterAllSuc and decides whether failures touch the footer.
     */
    private boolean isLoadMore=false;
    /**
     * Total count from the last page response; the only end-of-list check here, since no page
     * total is kept.
     */
    private int amount;
    private LinearLayoutManager linearLayoutManager;
    private MemoryBoss memoryBoss;
    private List<SzzjStudyCenterBean.ItemsBean> lectureSearchList=new ArrayList<>();
    private boolean isToDetail=false;//是否是去了其他页面
    /**
     * Set by MemoryBoss when the app's UI is hidden, so the next visible onResume keeps the list
     * instead of reloading.
     */
    private boolean isToBack=false;
    private LinearLayout szzj_study_nonedata_lin;
    private TextView szzj_nonedata_tv,szzj_qxk_tv;
    /**
     * Read by toJump to pick which event the empty-state button posts; setNoData sets it to 0 when
     * the stored NumAll is 0.
     */
    private int goType=0;//0 去选课，其他值去未听课程
    @Override
    protected void initViewBase() {

    }

    @Override
    protected void initDataBase() {

    }
    public static SzzjStudyAllFragment newInstance() {
        SzzjStudyAllFragment fragment=new SzzjStudyAllFragment();
        return fragment;
    }
    @Override
    public void onClick(View v) {
        // Only the empty-state button is handled; initView gives this listener to no other view.
        int id=v.getId();
        if(id==R.id.szzj_qxk_tv){
            toJump();
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.frag_szzjstudycenter, null);
        // The memoryBoss == null guard keeps a recreated view from registering a second callback
        // object on the activity.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH && memoryBoss == null) {//注册内存溢出界面处理
            memoryBoss = new MemoryBoss();
            getActivity().registerComponentCallbacks(memoryBoss);
        }
        // The isRegistered check stops a repeated onCreateView from registering twice, which
        // EventBus would reject with an exception.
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
    public void onEventMainThread(String tag){

        // Only the departure tag is acted on; it sets isToDetail so the next visible onResume
        // keeps the current list.
        if(tag.equals("XKZX_TO_OTHERACT")){//去了其他页面
            isToDetail=true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (this.getUserVisibleHint()) {
            // Only the first resume after a detail screen or after backgrounding skips the reload,
            // because both flags are cleared right after this check. Example: open a course, press
            // back, isToDetail is true, the list stays and the flag resets.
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
        // Becoming visible while resumed reloads everything; when not yet resumed, onResume does
        // the load because it checks getUserVisibleHint.
        if (isVisibleToUser) {//当前在前台
            if (isResumed()) {
                initView();
                initData();
            }
        } else {//当前界面消失，不在前台
            // Leaving the page empties the list and refreshes the adapter, so the next visit
            // starts from an empty list and page 1.
            if(lectureSearchList!=null){
                lectureSearchList.clear();
            }
            if(adapter!=null){
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Builds a new adapter over the shared lectureSearchList on every call, attaches load-more and
     * click handlers, and resets pageNo to 1 before loading. initView must have run first so the
     * RecyclerView and empty-state views are set.
     */
    private void initData(){
        //设置适配器
        adapter=new SzzjStudyAllAdapter(getActivity(), R.layout.item_szzjstudycenter_all, lectureSearchList);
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
                System.out.println("240509---列表数据长度="+lectureSearchList.size()+",  amount="+amount+", totalpage=");
                // Example: amount 12, 10 per page. After page 1 the list holds 10, so pageNo
                // becomes 2 and page 2 is requested; it brings 2 items, the size reaches 12 and
                // the footer is ended.
                if(lectureSearchList.size()==amount){//数据长度等于总数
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
                SzzjStudyCenterBean.ItemsBean bean = lectureSearchList.get(position);
                Course course=new Course();
                // Every row opens the detail screen; the numeric id is turned into the course id
                // string that Course expects.
                course.setNewCourse(bean.getId()+"",0.0,0,0.0,"false");
                course.setStudyAndCommentNum("0","0");
                Intent lecturesetnew = new Intent(getActivity(), LectureSetNewActivity.class);
                lecturesetnew.putExtra("COURSE", course);
                getActivity().startActivity(lecturesetnew);
                // Makes the onResume on return keep the list instead of reloading from page 1.
                isToDetail=true;
            }
        });
        pageNo=1;
        loadingProgress();
        // The list request is chained from getStudyInfoSuc, so the summary is stored before the
        // first page arrives. If the summary has a nonzero ret or has no data, no list
        // request is made.
        getStudyInfo();
    }



//获取课程列表
private void getSelCouCenterAll() {
    // Requests one page of 10 items with the image type and selected domain from MyApplication,
    // adding access_token only when one exists. The failure callback moves onto the UI thread
    // before touching the adapter and does nothing if the fragment has lost its activity.
    Map<String,String> params = new HashMap<>();
    params.put("img_type", String.valueOf(MyApplication.getInstance().IMG_TYPE));
    params.put("pageno", pageNo+"");
    params.put("pagesize","10" );
    params.put("domain", String.valueOf(MyApplication.getInstance().getGroupChoose()));
    params.put("type","-1");//-选全部课程
    String access_token= MyApplication.getInstance().getAccess_token();
    if(access_token!=null){
        params.put("access_token", access_token);
    }


    OkhttpUtils.getInstance().asy(params,"https://api.learnhub.example/v3/study/list_courses.json", new AbstractUiCallBack<SzzjStudyCenterBean>() {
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
                    // Only a failed load-more steps pageNo back and marks the footer failed; a
                    // failed first load just ends the progress indicator.
                    if(isLoadMore){
                        isLoadMore=false;
                        pageNo-=1;
                        adapter.loadMoreFail();
                    }
                }
            });

        }
        @Override
        public void success(SzzjStudyCenterBean so) {
            completeLoading();
            if(so!=null){
                // ret 0 with items passes the page on, while ret 0 without items only ends
                // progress. A nonzero ret steps pageNo back unless it is already 0 and marks the
                // footer failed; a null response only ends progress.
                if(so.getRet()==0){
                    if(so.getItems()!=null){
                    getSelCouCenterAllSuc(so);}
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

    private void getSelCouCenterAllSuc(SzzjStudyCenterBean so){
            // amount is taken first so the end-of-list check below uses this response's count. A
            // non-empty page hides the empty panel and shows the list, replacing it on a first
            // load and appending on load-more.
            amount=so.getCount();
            if(so.getItems()!=null){
                if(so.getItems().size()>0){//有数据
                    xkzx_zuixin_rv.setVisibility(View.VISIBLE);
                    szzj_study_nonedata_lin.setVisibility(View.GONE);
                    if(isLoadMore){
                        isLoadMore=false;
                        lectureSearchList.addAll(so.getItems());
                    }else{
                        lectureSearchList.clear();
                        lectureSearchList.addAll(so.getItems());
                    }
                    adapter.notifyDataSetChanged();
                    // Equality with amount ends the footer; any other size leaves it ready to
                    // request the next page.
                    if(lectureSearchList.size()==amount){
                        adapter.loadMoreEnd();
                    }else{
                        adapter.loadMoreComplete();
                    }
                }else{//无数据
                    // An empty first page hides the list and shows the empty view; an empty later page ends loading.
                    if(isLoadMore){
                        isLoadMore=false;
                        adapter.loadMoreEnd();
                    }else{
                        setNoData();
                    }
                }
            }else{
                // A null item list turns load-more off and shows the empty panel.
                adapter.setEnableLoadMore(false);
                setNoData();
            }

    }

    /**
     * Fetches the study summary for the selected domain. A network failure still requests the list
     * on the UI thread, so the list can load without a fresh summary.
     */
    private void getStudyInfo(){
        Map<String,String> params = new HashMap<>();
        params.put("domain", String.valueOf(MyApplication.getInstance().getGroupChoose()));
        String access_token= MyApplication.getInstance().getAccess_token();
        if(access_token!=null){
            params.put("access_token", access_token);
        }
        OkhttpUtils.getInstance().asy(params,"https://api.learnhub.example/v3/study/getStudyInfo.json", new AbstractUiCallBack<SzzjStudyinfoBean>() {
            @Override
            public void failure(Exception e) {
                System.out.println("--- e="+e.toString());
                Activity activity=getActivity();
                if(activity==null){
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        completeLoading();
                        getSelCouCenterAll();
                    }
                });
            }
            @Override
            public void success(SzzjStudyinfoBean so) {
                completeLoading();
                // A nonzero ret or missing data only ends progress, so neither the summary nor the
                // list is loaded.
                if(so!=null&&so.getRet()==0){
                    if(so.getData()!=null){
                    getStudyInfoSuc(so.getData());}
                }
            }
        });
    }
    /**
     * Copies the five summary values into MyApplication before the list request starts, so
     * setNoData can read NumAll when the first page comes back empty.
     */
    private void getStudyInfoSuc(SzzjStudyinfoBean.DataBean so){
        if(so!=null){
            MyApplication.getInstance().setToStudyBegin(so.isToStudyBegin());
            MyApplication.getInstance().setNumAll(so.getNumAll());
            MyApplication.getInstance().setChoose(so.isChoose());
            MyApplication.getInstance().setToStudyNum(so.getToStudyNum());
            MyApplication.getInstance().setToStudyAll(so.isToStudyAll());
        }
        getSelCouCenterAll();
    }

    private void initView(){
        xkzx_zuixin_rv=(RecyclerView)view.findViewById(R.id.xkzx_zuixin_rv);
        szzj_study_nonedata_lin=(LinearLayout)view.findViewById(R.id.szzj_study_nonedata_lin);
        szzj_nonedata_tv=(TextView)view.findViewById(R.id.szzj_nonedata_tv);
        szzj_qxk_tv=(TextView)view.findViewById(R.id.szzj_qxk_tv);
        // Setting fake bold on the paint makes the button text look bold without a bold typeface.
        TextPaint textPaint=szzj_qxk_tv.getPaint();
        textPaint.setFakeBoldText(true);
        szzj_qxk_tv.setOnClickListener(this);
    }
    /**
     * Hides the list and shows the empty panel with fixed text and button label; goType becomes 0
     * only when NumAll is 0 and otherwise keeps its current value.
     */
    private void setNoData(){
        xkzx_zuixin_rv.setVisibility(View.GONE);
        szzj_study_nonedata_lin.setVisibility(View.VISIBLE);
        int num=MyApplication.getInstance().getNumAll();
        if(num==0){//去选课
            goType=0;
        }
        szzj_nonedata_tv.setText("您还没有课程，请先去选课");
        szzj_qxk_tv.setText("去选课");
    }
    /**
     * Posts one of three string events chosen by goType: 0, 1, or any other value; subscribers to
     * those tags handle the navigation.
     */
    private void toJump(){
        switch (goType){
            case 0:
                EventBus.getDefault().post("SZZJ_STUDY_NONE_TO_XUANKE");
                break;
            case 1:
                EventBus.getDefault().post("SZZJ_STUDY_NONE_TO_NOTLISTENED");
                break;
            default:
                EventBus.getDefault().post("SZZJ_STUDY_NONE_TO_NOTLISTENING");
                break;
        }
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
            // sets isToBack; other trim levels are ignored.
            if (level == ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN) {
                isToBack=true;
            }
        }
    }
}
