/*
 * Shows keyword search results for lectures in a paged list with three filter tabs, each tab
 * mapped to its own search endpoint. The view and data are rebuilt when the fragment becomes
 * visible while resumed, or resumes while visible; each rebuild selects tab 0, clears the list and
 * runs a first-page search for the keyword held by MyApplication. Responses flow from
 * lectureSearch into getLectureSearchSuc, which replaces or appends to lectureSearchList and sets
 * the load-more footer; first pages also update a cached search history and a three-item
 * recent-results cache. The isToDetail and isToBack flags, set by item clicks and by a memory
 * callback, make the next onResume skip the rebuild so a returning user keeps the current list.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.dianvideo.LectureSetNewActivity;
import com.dj.zfwx.client.activity.fullsetcourses.activity.FullSetCourseDetailActivity;
import com.dj.zfwx.client.activity.fullsetcourses.adapter.SearchResultLectureMutiAdapter;
import com.dj.zfwx.client.activity.fullsetcourses.bean.LectureSearchBean;
import com.dj.zfwx.client.activity.fullsetcourses.cusview.CustomLoadMoreView;
import com.dj.zfwx.client.activity.fullsetcourses.util.TitleIconUtil;
import com.dj.zfwx.client.activity.voiceroom.common.AbstractUiCallBack;
import com.dj.zfwx.client.activity.voiceroom.common.OkhttpUtils;
import com.dj.zfwx.client.bean.Course;
import com.dj.zfwx.client.util.MyApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *  描述：综合搜索---》讲座/公开课Fragment
 */
public class SsResultLectureFragment extends BaseDiaFragment implements View.OnClickListener {

    /**
     * Page to request; starts at 1, is raised before a load-more request and lowered again when
     * that request fails, so a retry asks for the same page.
     */
    private int pageNo = 1;
    /**
     * True while a next-page request is pending; decides whether a success appends or replaces and
     * whether a failure rolls pageNo back.
     */
    private boolean isLoadMore = false;
    private View view;
    private RecyclerView ssresult_rv;
    private RelativeLayout ssresult_datanone;
    private List<String> list = new ArrayList<>();
    /**
     * Total count reported by the server; the list counts as complete when its size equals this,
     * e.g. a total of 23 with pages of 10 ends after the third page.
     */
    private int amount;//条数
    private SearchResultLectureMutiAdapter adapter;//搜索结果列表适配器
    private LinearLayoutManager linearLayoutManager;
    /**
     * Backing list handed to the adapter; the code changes it in place and then calls
     * notifyDataSetChanged.
     */
    private List<LectureSearchBean.ResultBean.DataBean> lectureSearchList = new ArrayList<>();
    private LinearLayout ssresultlec_rvlin;
    private TextView lec_all_tv,lec_taoke_tv,lec_danke_tv;
    /**
     * Read from MyApplication at the start of each search; lectureSearch returns without a request
     * while it is null.
     */
    private String keyWord;


    private TextView kwzf_tv,bfal_tv;

    @Override
    protected void initViewBase() {

    }

    @Override
    protected void initDataBase() {

    }

    /**
     * Set after an item click opens a detail screen, so the next visible onResume keeps the list
     * instead of reloading; that resume clears it again.
     */
    private boolean isToDetail = false;
    private boolean isSame = false;


    @Override
    public void onResume() {
        super.onResume();
        // Only a visible fragment reloads here, and both flags are reset on each visible resume,
        // so one detail visit or one trip to the background skips exactly one reload.
        if (getUserVisibleHint() == true) {
            if (isToDetail == false && isToBack == false){
                System.out.println("221213-----SsResultLectureFragment onResume ");
                initView();
                initData();
            }
            isToDetail = false;
            isToBack = false;
        }
    }

    /**
     * Selected tab: 0 for lec_all_tv, 1 for lec_taoke_tv, 2 for lec_danke_tv; it picks the
     * endpoint in lectureSearch and the highlighted tab.
     */
    private int wangke_current_sel = 0; //网课卖课
    /**
     *  描述：清空列表并刷新三个标签的选中样式
     */
    private void changeSelShow() {
        // Uses adapter, so this must only run after initData has created it; clearing first keeps
        // the previous tab's results off screen while the new search runs.
        lectureSearchList.clear();
        adapter.notifyDataSetChanged();

        // Each tab gets the highlight color and background only when its index equals
        // wangke_current_sel; the other two get the normal style.
        lec_all_tv.setTextColor(wangke_current_sel == 0 ? getActivity().getResources().getColor(R.color.color_e2342f) : getActivity().getResources().getColor(R.color.color_666666));
        lec_all_tv.setBackgroundResource(wangke_current_sel == 0 ? R.drawable.ds_pc_rghttop_back : R.drawable.wk_searchtab_normal_bg);
        lec_taoke_tv.setTextColor(wangke_current_sel == 1 ? getActivity().getResources().getColor(R.color.color_e2342f) : getActivity().getResources().getColor(R.color.color_666666));
        lec_taoke_tv.setBackgroundResource(wangke_current_sel == 1 ? R.drawable.ds_pc_rghttop_back : R.drawable.wk_searchtab_normal_bg);
        lec_danke_tv.setTextColor(wangke_current_sel == 2 ? getActivity().getResources().getColor(R.color.color_e2342f) : getActivity().getResources().getColor(R.color.color_666666));
        lec_danke_tv.setBackgroundResource(wangke_current_sel == 2 ? R.drawable.ds_pc_rghttop_back : R.drawable.wk_searchtab_normal_bg);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.frag_ssresultlecture, null);

        // Registers the memory callback once per fragment instance; the null check prevents a
        // second registration if the view is created again.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH && memoryBoss == null) {
            memoryBoss = new MemoryBoss();
            getActivity().registerComponentCallbacks(memoryBoss);
        }

        return view;
    }

    private boolean isToBack = false;
    private MemoryBoss memoryBoss;

    /**
     * Sets isToBack when the app's UI is hidden, so the next onResume treats the return as coming
     * back from the background and skips the reload; the other callbacks only log or do nothing.
     */
    public class MemoryBoss implements ComponentCallbacks2 {
        @Override
        public void onLowMemory() {
            System.out.println("240122----2222进入后台了");
        }

        @Override
        public void onTrimMemory(int level) {
            if (level == android.content.ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN) {
                System.out.println("240122----进入后台了");
                isToBack = true;
            }
        }
        @Override
        public void onConfigurationChanged(Configuration newConfig) {
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            // Pairs with the registration in onCreateView, using the same callback instance.
            getActivity().unregisterComponentCallbacks(memoryBoss);
        }
    }

    /**
     *  描述：fragment数据属性更新状态（如果用户可见）
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Becoming visible while resumed reloads from scratch; before resume, onResume does the
        // reload instead. Becoming hidden empties the list, and the adapter check is needed
        // because adapter stays null until initData has run.
        if (isVisibleToUser) {
            if (isResumed()) {
                System.out.println("221213-----SsResultLectureFragment setUserVisibleHint 可见 ");
                initView();
                initData();
            }
        }else {
            System.out.println("221213-----SsResultClassFragment setUserVisibleHint 不可见 ");

            if (lectureSearchList != null) {
                lectureSearchList.clear();
            }
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Runs the same rebuild as the visibility paths, so it also creates a new adapter and resets
     * to tab 0.
     */
    public void toSearch() {
        initView();
        initData();
    }
    /**
     * Looks views up in the root inflated by onCreateView, so view must already be set; all three
     * tabs route their clicks to onClick.
     */
    private void initView() {
        ssresult_rv = view.findViewById(R.id.ssresult_rv);
        ssresult_datanone = view.findViewById(R.id.ssresult_datanone);
        ssresultlec_rvlin = view.findViewById(R.id.ssresultlec_rvlin);
        lec_all_tv = view.findViewById(R.id.lec_all_tv);
        lec_taoke_tv = view.findViewById(R.id.lec_taoke_tv);
        lec_danke_tv = view.findViewById(R.id.lec_danke_tv);

        lec_all_tv.setOnClickListener(this);
        lec_taoke_tv.setOnClickListener(this);
        lec_danke_tv.setOnClickListener(this);
    }


    private void initData() {
        // A new adapter is created on every reload over the same backing list, replacing the
        // previous adapter and its listeners.
        adapter = new SearchResultLectureMutiAdapter(getActivity(), lectureSearchList);
        linearLayoutManager = new LinearLayoutManager(getActivity());
        ssresult_rv.setLayoutManager(linearLayoutManager);
        ssresult_rv.setAdapter(adapter);
        //采用依附的方式填充数据源
        adapter.bindToRecyclerView(ssresult_rv);
        //设置尾部加载更多布局
        adapter.setLoadMoreView(new CustomLoadMoreView());

        //加载更多
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            // Stops when the list already holds amount items; otherwise asks for the next page in
            // append mode.
            @Override
            public void onLoadMoreRequested() {
                //已加载全部数据则结束加载更多
                if (lectureSearchList.size() == amount) {
                    adapter.loadMoreEnd();
                } else {
                    pageNo = pageNo + 1;

                    isLoadMore = true;
                    lectureSearch();
                }
            }
        });
        //点击课程事件
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // position indexes lectureSearchList directly, so the list and the adapter's rows
                // must stay in step.
                LectureSearchBean.ResultBean.DataBean dataBean = lectureSearchList.get(position);
                // A non-empty domain is parsed with Integer.parseInt, which throws
                // NumberFormatException for non-numeric text.
                if (dataBean.getDomain() != null && !dataBean.getDomain().equals("")) {
                    TitleIconUtil.changeDomain(Integer.parseInt(dataBean.getDomain()));
                }

                // unionType 2 opens the pack detail screen with packId as an int, unionType 0
                // opens the lecture screen with a Course carrying courseId; other types, or a
                // missing id, do nothing.
                if (dataBean.getUnionType() == 2){
                    //跳转套课详情
                    if (dataBean.getPackId() != null){
                        Intent intent = new Intent(getActivity() , FullSetCourseDetailActivity.class);
                        intent.putExtra("packId" , Integer.parseInt(dataBean.getPackId()));
                        getActivity().startActivity(intent);
                        isToDetail = true;
                    }
                }else if (dataBean.getUnionType() == 0){
                    if (dataBean.getCourseId() != null){
                        Course course = new Course();
                        course.setNewCourse(dataBean.getCourseId(), 0.0, 0, 0.0, "false");
                        course.setStudyAndCommentNum("0", "0");
                        Intent intent = new Intent(getActivity() , LectureSetNewActivity.class);
                        intent.putExtra("COURSE", course);
                        getActivity().startActivity(intent);

                        isToDetail = true;
                    }
                }
            }
        });

        // Every reload starts on tab 0 and clears the list before the first-page search.
        wangke_current_sel = 0;
        changeSelShow();
        toExcuteLecSearch();
    }
    /**
     * 描述：讲座/公开课搜索操作
     */
    private void lectureSearch() {
        // The endpoint depends on the selected tab; page size is fixed at 10, and access_token is
        // sent only when present.
        if (keyWord == null) return;
        String urls = "";
        if (wangke_current_sel == 0){
            urls = "https://app.courses.example/searchv2/fuzzyCsPackSearch.json";
        }else if (wangke_current_sel == 1){
            urls = "https://app.courses.example/searchv2/fuzzyPackSearch.json";
        }else {
            urls = "https://app.courses.example/searchv2/fuzzyCsPackSearchOnline.json";
        }
        Map<String, String> map = new HashMap<>();
        map.put("keyWord", keyWord);
        map.put("pageNo", pageNo + "");//页码
        map.put("pageSize", "10");//每页条数
        String access_token = MyApplication.getInstance().getAccess_token();
        if (access_token != null) {
            map.put("access_token", access_token);
        }

        // Captures the tab this request was made for; a success that arrives after the user
        // switched tabs is dropped, so it cannot fill the new tab's list.
        final int requestSel = wangke_current_sel;
        OkhttpUtils.getInstance().asy(map, urls, new AbstractUiCallBack<LectureSearchBean>() {
            @Override
            public void success(final LectureSearchBean response) {
                if (requestSel != wangke_current_sel) return;
                //关闭动画
                completeLoading();
                if (response != null && response.getCode() != null) {
                    // Only code "100" counts as success. Other codes fail the load-more footer
                    // for a next page, or else show the empty view. A missing response or code
                    // only closes the loading animation.
                    if (response.getCode().equals("100")) {
                        System.out.println("modelsearch  success");

                        getLectureSearchSuc(response);
                    } else if (isLoadMore) {
                        isLoadMore = false;
                        pageNo = pageNo - 1;
                        adapter.loadMoreFail();
                    } else {
                        ssresult_rv.setVisibility(View.GONE);
                        ssresult_datanone.setVisibility(View.VISIBLE);
                    }
                }

            }

            @Override
            public void failure(Exception e) {
                // Returns when no activity is attached, otherwise does its UI work through
                // runOnUiThread. A failed next page restores pageNo so the footer's retry asks for
                // the same page; a failed first page only stops the loading animation.
                final Activity activity = getActivity();
                if (activity == null) return;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        completeLoading();
                        if (isLoadMore) {
                            isLoadMore = false;
                            pageNo = pageNo - 1;
                            adapter.loadMoreFail();
                        }
                    }
                });
            }
        });
    }

    private List<String> searchHisLectureList = new ArrayList<>();
    private List<LectureSearchBean.ResultBean.DataBean> oftenSearchLectureList = new ArrayList<>();

    private void getLectureSearchSuc(LectureSearchBean lectureSearchBean){
        if (lectureSearchBean.getResult() != null) {
            // amount is refreshed on every response, so the end checks use the latest total.
            amount = lectureSearchBean.getResult().getTotalCount();
            if (lectureSearchBean.getResult().getData() != null) {
                if (lectureSearchBean.getResult().getData().size() > 0) {
                    ssresult_rv.setVisibility(View.VISIBLE);
                    ssresult_datanone.setVisibility(View.GONE);
                    //是否加载更多
                    if (isLoadMore) {
                        // A next page is appended and append mode ends; a first page instead
                        // replaces the list and refreshes the recent-results cache.
                        isLoadMore = false;
                        lectureSearchList.addAll(lectureSearchBean.getResult().getData());
                    } else {
                        System.out.println("240109---linearLayoutManager.scrollToPositionWithOffset");
                        lectureSearchList.clear();
                        lectureSearchList.addAll(lectureSearchBean.getResult().getData());

                        List<LectureSearchBean.ResultBean.DataBean> lecIndexList = lectureSearchBean.getResult().getData();
                        //将列表里面的数据取出前三个 缓存放在列表里
                        oftenSearchLectureList.clear();
                        // Starts from the cache in MyApplication. A page of three or more items
                        // replaces it with its first three; a shorter page moves each item to the
                        // end, dropping an equal entry and then the oldest once three are held.
                        // Example: cache A,B,C and page D gives B,C,D.
                        oftenSearchLectureList.addAll(MyApplication.getInstance().getOftenSearchLectureList());
                        if (lecIndexList.size() >= 3){
                            oftenSearchLectureList.clear();
                            for (int i = 0 ; i<3 ; i++){
                                oftenSearchLectureList.add(lecIndexList.get(i));
                            }
                        }else {
                            for (int i = 0 ; i<lecIndexList.size() ; i++){
                                for (int k = 0 ; k< oftenSearchLectureList.size();k++){
                                    if (oftenSearchLectureList.get(k).equals(lecIndexList.get(i))){
                                        oftenSearchLectureList.remove(k);
                                    }
                                }
                                if (oftenSearchLectureList.size() == 3){
                                    oftenSearchLectureList.remove(0);
                                }
                                oftenSearchLectureList.add(lecIndexList.get(i));
                            }
                        }
                        System.out.println("221230-----课程经常keyWord = "+keyWord+" , 集合长度="+oftenSearchLectureList.size()+", 集合数据 : " + oftenSearchLectureList.toString());

                        //集合缓存
                        MyApplication.getInstance().saveOftenSearchLectureList(oftenSearchLectureList);
                    }

                    // After the list changes, the footer is set to ended when size equals amount,
                    // otherwise to complete so that reaching the end triggers the next page.
                    adapter.notifyDataSetChanged();

                    System.out.println("221213-----onEv keyWord1= brvah 列表目前长度size = "+lectureSearchList.size());
                    //加载更多是否已加载完整部数据
                    if (lectureSearchList.size() == amount) {
                        adapter.loadMoreEnd();
                    } else {
                        //本次数据加载完成后需要在此添加
                        adapter.loadMoreComplete();
                    }

                }else if (isLoadMore) {
                    // An empty next page ends loading and leaves the list as it is; an empty first
                    // page shows the empty view.
                    isLoadMore = false;
                    adapter.loadMoreEnd();
                }else {
                    ssresult_rv.setVisibility(View.GONE);
                    ssresult_datanone.setVisibility(View.VISIBLE);
                }
            } else {
                // A response without a result disables load more and shows the empty view; a
                // result whose data is null changes nothing on screen, only amount.
                adapter.setEnableLoadMore(false);
                ssresult_rv.setVisibility(View.GONE);
                ssresult_datanone.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     *  描述：点击某个点 执行 搜索判断
     */
    private void toExcuteLecSearch() {
        System.out.println("240116--- toExcuteLecSearch= "+wangke_current_sel);
        // Searches only for a non-empty keyword, and each search starts at page 1 in replace mode.
        keyWord = MyApplication.getInstance().getKeyWord();
        if (!keyWord.equals("")){
            loadingProgress();
            pageNo = 1;//页码
            isLoadMore = false;
            lectureSearch();


            // Keeps a search history in MyApplication: a matching earlier entry is removed so the
            // keyword moves to the end, and when six entries are held the oldest at index 0 is
            // dropped first. Example: six entries without the keyword become the last five plus
            // the keyword.
            searchHisLectureList.clear();
            searchHisLectureList.addAll(MyApplication.getInstance().getSySearchHistoryLecList());
            for (int i = 0 ; i<searchHisLectureList.size() ;i++){
                if (searchHisLectureList.get(i).equals(keyWord)){
                    searchHisLectureList.remove(i);
                }
            }
            if (searchHisLectureList.size() == 6){
                searchHisLectureList.remove(0);
            }
            searchHisLectureList.add(keyWord);

            //集合缓存
            MyApplication.getInstance().saveSySearchHistoryLecList(searchHisLectureList);
            System.out.println("221229-----课程keyWord = "+keyWord+" , 全局集合长度="+searchHisLectureList.size()+", 集合: " + searchHisLectureList.toString());
        }
    }

    @Override
    public void onClick(View v) {
        // A tab acts only when it is not already selected: it records the new index, clears and
        // restyles the tabs, then searches from page 1 on that tab's endpoint.
        switch (v.getId()) {
            case R.id.lec_all_tv:
                //条件
                if (wangke_current_sel != 0) {
                    wangke_current_sel = 0;
                    changeSelShow();
                    toExcuteLecSearch();
                }
                break;
            case R.id.lec_danke_tv:
                //条件
                if (wangke_current_sel != 2) {
                    wangke_current_sel = 2;
                    changeSelShow();
                    toExcuteLecSearch();
                }
                break;
            case R.id.lec_taoke_tv:

                //条件
                if (wangke_current_sel != 1) {
                    wangke_current_sel = 1;
                    changeSelShow();
                    toExcuteLecSearch();
                }
                break;
        }
    }
}
