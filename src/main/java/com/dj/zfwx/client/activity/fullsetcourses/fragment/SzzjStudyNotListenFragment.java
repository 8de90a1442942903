/*
 * Shows a paged list of the user's courses from the study list endpoint with type 0, and an
 * empty-state prompt when there are none. Each time the fragment is both visible and resumed,
 * initView and initData rebuild the list, reset to page 1 and first request study info, which is
 * stored in MyApplication before the first course page is fetched. Later pages come from the
 * adapter's load-more callback, tracked by pageNo, isLoadMore and amount. When the first page is
 * empty, setNoData reads the stored study info to pick a message and a target, and a tap on the
 * prompt posts that target as an EventBus string.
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
import com.dj.zfwx.client.activity.fullsetcourses.adapter.SzzjStudyNotListenAdapter;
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

public class SzzjStudyNotListenFragment extends BaseDiaFragment implements View.OnClickListener {
    private View view;
    private RecyclerView xkzx_zuixin_rv;

    private SzzjStudyNotListenAdapter adapter;//列表
    private LinearLayoutManager linearLayoutManager;
    /**
     * 1-based page index sent as pageno; it is raised before a load-more request and lowered again
     * when that request fails, so after a failure it names the last page that loaded.
     */
    private int pageNo = 1;
    /**
     * True while a load-more request is pending; it tells the success handler to append instead of
     * replacing, and the failure handler to undo the page increment.
     */
    private boolean isLoadMore = false;
    /**
     * Total item count reported by the server; the list counts as complete when its size equals
     * this value.
     */
    private int amount;
    /**
     * Data handed to each new adapter; cleared when the fragment is hidden, and replaced or
     * appended to by getSelCouCenterAllSuc.
     */
    private List<SzzjStudyCenterBean.ItemsBean> lectureSearchList = new ArrayList<>();

    private LinearLayout szzj_study_nonedata_lin;
    private TextView szzj_nonedata_tv;
    private TextView szzj_qxk_tv;
    /**
     * Created and registered with the activity once in onCreateView, and unregistered in
     * onDestroy.
     */
    private MemoryBoss memoryBoss;
    /**
     * Receives system memory callbacks so the fragment can tell when the app's UI went to the
     * background; only the TRIM_MEMORY_UI_HIDDEN level is acted on.
     */
    public class MemoryBoss implements ComponentCallbacks2 {

        @Override
        public void onTrimMemory(int i) {
            // The next onResume, on the way back from the background, then keeps the current list
            // instead of reloading it.
            if (i == TRIM_MEMORY_UI_HIDDEN) {
                isToBack = true;
            }
        }

        @Override
        public void onConfigurationChanged(Configuration configuration) {

        }

        @Override
        public void onLowMemory() {

        }
    }

    /**
     * 是否跳转到下级页面
     */
    private boolean isToDetail = false;
    /**
     * Chosen by setNoData and read by toJump to decide which event string the prompt posts.
     */
    private int goType = 0; //0 去选课 1 去听课 2去上课
    private boolean isToBack = false;//是否跳转到后台

    public static SzzjStudyNotListenFragment newInstance() {
        SzzjStudyNotListenFragment fragment = new SzzjStudyNotListenFragment();
        return fragment;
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
        // The null check keeps a recreated view from registering a second callback object.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH && memoryBoss == null) {
            memoryBoss = new MemoryBoss();
            getActivity().registerComponentCallbacks(memoryBoss);
        }
        // Paired with unregister in onDestroy; the view may be created again, so it registers
        // only when not already registered.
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
     * EventBus delivers posted strings here on the main thread; XKZX_TO_OTHERACT sets isToDetail,
     * so the next onResume keeps the current list.
     */
    public void onEventMainThread(String str) {
        if(str.equals("XKZX_TO_OTHERACT")){
            isToDetail = true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the visible page reloads; a resume after a detail screen or after the app went to
        // the background skips the reload, and both flags are then cleared so the following resume
        // reloads again.
        if (getUserVisibleHint()) {
            if(!isToDetail&&!isToBack){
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
        // Covers the case where the fragment is already resumed when it becomes visible.
        if (isVisibleToUser) {
            if (isResumed()) {
                initView();
                initData();
            }
        }else{
            // Hiding the page empties the list and refreshes the adapter; the next
            // visible-and-resumed pass fetches it again from page 1.
            if(lectureSearchList!=null)
                lectureSearchList.clear();
            if(adapter!=null)
                adapter.notifyDataSetChanged();
        }
    }

    /**
     * Looks up the views from the inflated layout and makes the prompt text clickable; it needs
     * view, so it can only run after onCreateView.
     */
    private void initView() {
        xkzx_zuixin_rv = (RecyclerView) view.findViewById(R.id.xkzx_zuixin_rv);
        szzj_study_nonedata_lin = (LinearLayout) view.findViewById(R.id.szzj_study_nonedata_lin);
        szzj_nonedata_tv = (TextView) view.findViewById(R.id.szzj_nonedata_tv);
        szzj_qxk_tv = (TextView) view.findViewById(R.id.szzj_qxk_tv);
        szzj_qxk_tv.getPaint().setFakeBoldText(true);
        szzj_qxk_tv.setOnClickListener(this);

    }

    /**
     * Builds a new adapter and layout manager on every call, attaches the load-more and item-click
     * listeners, then resets to page 1 and starts the study-info request that leads to the first
     * page.
     */
    private void initData() {
        adapter = new SzzjStudyNotListenAdapter(getActivity(),R.layout.item_szzjstudycenter_all,lectureSearchList);
        linearLayoutManager= new LinearLayoutManager(getActivity());
        xkzx_zuixin_rv.setLayoutManager(linearLayoutManager);
        xkzx_zuixin_rv.setAdapter(adapter);
        adapter.bindToRecyclerView(xkzx_zuixin_rv);
        adapter.setLoadMoreView(new CustomLoadMoreView());//加载更多样式
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // 所有页数已加载完毕
                System.out.println("240509---列表数据长度="+lectureSearchList.size()
                        +",  amount="+amount+", totalpage="+"");
                // Example with count 25 and page size 10: after pages 1 and 2 the list holds 20,
                // so page 3 is requested; after it the list holds 25 and the next request ends
                // loading.
                if (lectureSearchList.size()==amount) {
                    adapter.loadMoreEnd(); //显示没有更多数据
                }else {
                    pageNo++;
                    isLoadMore = true;
                    getSelCouCenterAll();
                }
            }

        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                // The position indexes lectureSearchList directly, so this relies on the adapter
                // rows matching that list one to one.
                SzzjStudyCenterBean.ItemsBean lectureSetDetailBean = lectureSearchList.get(i);
                Course newCouese = new Course();
                // Only the course id comes from the item; price and counts are passed as zero, and
                // the detail screen receives the Course under the COURSE extra.
                newCouese.setNewCourse(String.valueOf(lectureSetDetailBean.getId()), 0.00, 0, 0.0, "false");
                newCouese.setStudyAndCommentNum("0", "0");
                Intent activityIntent = new Intent(getActivity(), LectureSetNewActivity.class);
                activityIntent.putExtra("COURSE", newCouese);
                getActivity().startActivity(activityIntent);
                // Set after launching so that returning from the detail screen does not reload the
                // list and reset it to page 1.
                isToDetail = true;
            }
        });
        // Reset here so a reload starts from the first page even after load-more had advanced it.
        pageNo = 1;
        loadingProgress();
        getStudyInfo();
    }

    /**
     * Requests the user's study info for the current domain; the access token is added only when
     * one is set.
     */
    private void getStudyInfo(){
        Map<String, String> params = new HashMap<>();
        params.put("domain", String.valueOf(MyApplication.getInstance().getGroupChoose()));
        String access_token = MyApplication.getInstance().getAccess_token();
        if (access_token != null) {
            params.put("access_token", access_token);
        }
        OkhttpUtils.getInstance().asy(params, "https://api.lawcourse.example/v3/study/getStudyInfo.json",
                new AbstractUiCallBack<SzzjStudyinfoBean>() {
                    @Override
                    public void failure(Exception e) {
                        System.out.println("--- e=" + e.toString());
                        // The callback can arrive after the fragment is detached, when getActivity
                        // returns null, and the work is then dropped.
                        final Activity activity = getActivity();
                        if (activity == null) {
                            return;
                        }
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                completeLoading();
                                // A failed info request still loads the list, but setNoData then
                                // reads whatever study info was stored earlier.
                                getSelCouCenterAll();
                            }
                        });
                    }

                    @Override
                    public void success(SzzjStudyinfoBean response) {
                        completeLoading();
                        if (response != null) {
                            if (response.getRet()==0) {
                                if(response.getData()!=null){
                                    getStudyInfoSuc(response.getData());
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Copies the study-info flags and counts into MyApplication, where setNoData later reads them.
     */
    private void getStudyInfoSuc(SzzjStudyinfoBean.DataBean data){
        if(data!=null){
            MyApplication.getInstance().setToStudyBegin(data.isToStudyBegin());
            MyApplication.getInstance().setNumAll(data.getNumAll());
            MyApplication.getInstance().setChoose(data.isChoose());
            MyApplication.getInstance().setToStudyNum(data.getToStudyNum());
            MyApplication.getInstance().setToStudyAll(data.isToStudyAll());
        }

        // The list is fetched only after the study info is stored, because setNoData reads those
        // stored values. If the info request returns a nonzero ret, the list isn't requested.
        getSelCouCenterAll();
    }



    /**
     * 分页获取课程列表
     */
    private void getSelCouCenterAll() {
        // Requests one page of ten items for list type 0 at the current pageNo; a successful
        // result goes to getSelCouCenterAllSuc.
        final Map<String, String> params = new HashMap<String, String>();
        params.put("img_type", MyApplication.getInstance().IMG_TYPE + "");
        params.put("pageno", pageNo+"");
        params.put("pagesize", "10");
        params.put("domain", String.valueOf(MyApplication.getInstance().getGroupChoose()));
        params.put("type", "0");
        String access_token = MyApplication.getInstance().getAccess_token();
        if (access_token != null) {
            params.put("access_token", access_token);
        }
        OkhttpUtils.getInstance().asy(params, "https://api.lawcourse.example/v3/study/list_courses.json",
                new AbstractUiCallBack<SzzjStudyCenterBean>() {
                    @Override
                    public void failure(Exception e) {
                        System.out.println("240227--- e=" + e.toString());
                        final Activity activity = getActivity();
                        if (activity == null) {
                            return;
                        }
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                completeLoading();
                                // Only a load-more failure needs undoing: the page number returns
                                // to the last loaded page and the adapter shows its load-failed
                                // footer.
                                if (isLoadMore) {
                                    isLoadMore = false;
                                    pageNo--;
                                    adapter.loadMoreFail();
                                }
                            }
                        });
                    }

                    @Override
                    public void success(SzzjStudyCenterBean response) {
                        completeLoading();
                        if (response != null) {
                            if (response.getRet()==0) {
                                // With ret 0 but no items array, nothing is updated beyond
                                // clearing the loading state.
                                if(response.getItems()!=null){
                                    getSelCouCenterAllSuc(response);
                                }
                            }else{
                                // A nonzero ret counts as a failed page: the page number is
                                // lowered only while it is positive, and load more is marked
                                // failed.
                                if (pageNo>0) {
                                    pageNo--;
                                }
                                adapter.loadMoreFail();//加载失败
                            }
                        }
                    }
                });
    }

    private void getSelCouCenterAllSuc(SzzjStudyCenterBean result){

        amount = Integer.valueOf(result.getCount());
        if(result.getItems() != null){
            if (result.getItems().size()>0) {
                xkzx_zuixin_rv.setVisibility(View.VISIBLE);
                szzj_study_nonedata_lin.setVisibility(View.GONE);
                if (isLoadMore) {
                    // 当前页列表加载完毕
                    isLoadMore = false;
                    lectureSearchList.addAll(result.getItems());
                }else {
                    // 当前页列表加载初始化
                    lectureSearchList.clear();
                    lectureSearchList.addAll(result.getItems());
                }
                adapter.notifyDataSetChanged();
                // The check uses the size after merging, so loading ends once the last page
                // arrives; if the size never matches amount, loading continues until an empty page
                // ends it.
                if (lectureSearchList.size()==amount){
                    adapter.loadMoreEnd();
                }else {
                    adapter.loadMoreComplete();
                }
            }else if (isLoadMore) {
                // An empty later page ends loading and keeps the list.
                isLoadMore = false;
                adapter.loadMoreEnd();
            }else{
                setNoData();
            }
        }else{
            adapter.setEnableLoadMore(false);
            setNoData();
        }
    }

    /**
     * Replaces the list with the empty-state panel and picks its message, button text and goType
     * from the study info stored by getStudyInfoSuc.
     */
    private void setNoData(){
        xkzx_zuixin_rv.setVisibility(View.GONE);
        szzj_study_nonedata_lin.setVisibility(View.VISIBLE);

        int numAll = MyApplication.getInstance().getNumAll();
        boolean isChoose = MyApplication.getInstance().getChoose();
        int toStudyNum = MyApplication.getInstance().getToStudyNum();
        boolean toStudyAll = MyApplication.getInstance().getToStudyAll();

        String szzj_nonedata_str
                = "您还没有未听的课程，请先去听课";
        String szzj_qxk_str
                = "去听课";
        if(numAll == 0){//全部课程为0就去选课
            goType = 0;
            szzj_nonedata_str = "您还没有课程，请先去选课";
            szzj_qxk_str = "去选课";
        }else{//全部课程数据不为0时
            // With courses present, the checks run in order: toStudyNum 0 with toStudyAll true
            // leads to course selection, its text set by isChoose; toStudyAll false gives goType
            // 2, and toStudyNum above 0 gives goType 1, both with the default text.
            if(!isChoose&&toStudyNum==0&&toStudyAll){//未选课过，未听课数量等于0，未好课数量等于0 需去选课
                goType = 0;
                szzj_nonedata_str = "您还没有未听的课程，请先去选课";
                szzj_qxk_str = "去选课";
            }else if(isChoose&&toStudyNum==0&&toStudyAll){//已选课过，未听课数量等于0，未好课数量等于0
                goType = 0;
                szzj_nonedata_str
                        = "您已完成所修课时，可去点睛律师频道选课";
                szzj_qxk_str = "去选课";
            }else if (!toStudyAll){//未使用开始好好学习功能 需去要上课
                goType = 2;
            }else if (toStudyNum>0&&toStudyAll){//未听课数量大于0，未好课数量等于0， 需去要听课
                goType = 1;
            }else{
                // Reached only when toStudyAll is true and toStudyNum is negative; the text
                // changes but goType keeps the value it had before.
                szzj_nonedata_str = "您还没有课程，请先去选课";
                szzj_qxk_str = "去选课";
            }

        }
        szzj_nonedata_tv.setText(szzj_nonedata_str);
        szzj_qxk_tv.setText(szzj_qxk_str);
    }

    /**
     * Posts one of three strings on the default EventBus; goType 2 and any other value fall to the
     * last branch.
     */
    private void toJump(){
        if(goType==0){
            EventBus.getDefault().post("SZZJ_STUDY_NONE_TO_XUANKE");
        }else if(goType==1){
            EventBus.getDefault().post("SZZJ_STUDY_NONE_TO_NOTLISTENED");
        }else{
            EventBus.getDefault().post("SZZJ_STUDY_NONE_TO_NOTLISTENING");
        }
    }

    @Override
    public void onClick(View view) {
        // Only the prompt text view has this fragment as its click listener, set in initView.
        switch (view.getId()) {
            case R.id.szzj_qxk_tv:
                toJump();
                break;
        }
    }
}
