/*
 * Lists course packages in a paged RecyclerView, fetching ten per page over HTTP and appending
 * pages as the user scrolls. Loading starts lazily: onCreateView only inflates the layout and
 * registers listeners, and the list is wired up and page 1 requested on the first visible
 * callback. The load-more listener advances pageNo and sets isLoadMore; the response handlers
 * merge the data, read amount and totalPage, and roll pageNo back on failure. isToDetail and
 * isToBack record that the user left for another screen or the app went to the background.
 */
package com.dj.zfwx.client.activity.fullsetcourses.fragment.kt_fz_fragment;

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
import com.dj.zfwx.client.activity.fullsetcourses.activity.FullSetCourseDetailActivity;
import com.dj.zfwx.client.activity.fullsetcourses.adapter.SelCouAllAdapter;
import com.dj.zfwx.client.activity.fullsetcourses.bean.LectureSearchBean;
import com.dj.zfwx.client.activity.fullsetcourses.cusview.CustomLoadMoreView;
import com.dj.zfwx.client.activity.voiceroom.common.AbstractUiCallBack;
import com.dj.zfwx.client.activity.voiceroom.common.OkhttpUtils;
import com.dj.zfwx.client.util.MyApplication;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelCourseKtAllFragment extends LazyResumeFragment {

    private View view;
    private RecyclerView xkzx_zuixin_rv;
    private SelCouAllAdapter adapter;
    private LinearLayoutManager linearLayoutManager;
    private MemoryBoss memoryBoss;
    private int pageNo = 1;
    private int amount;
    private int totalPage;
    private boolean isLoadMore = false;
    private List<String> list = new ArrayList<>();
    private List<LectureSearchBean.ResultBean.DataBean> lectureSearchList = new ArrayList<>();
    private boolean isToDetail = false;
    private boolean isToBack = false;

    public SelCourseKtAllFragment(){

    }

    /**
     * Builds the query from pageNo, a fixed page size of 10 and the application's group choice as
     * domain. The access token is added only when present.
     */
    private void getSelCouCenterAll(){
        Map<String, String> createMap = new HashMap<>();
        createMap.put("pageNo",pageNo+"");
        createMap.put("pageSize","10");
        createMap.put("domain",MyApplication.getInstance().getGroupChoose()+"");
        String access_token = MyApplication.getInstance().getAccess_token();
        if (access_token!=null){
            createMap.put("access_token",access_token);
        }
        OkhttpUtils.getInstance().asy(createMap, "https://app.courses.example/cscenter/packageAll.json", new AbstractUiCallBack<LectureSearchBean>() {
            @Override
            public void failure(Exception e) {
                System.out.println("240227--- e="+e.toString());
                // The UI work is posted through the activity, and is dropped if the fragment no
                // longer has one.
                final Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        completeLoading();
                        // Undoes the load-more listener's increment so a retry requests the same
                        // page. For example, a failed page 3 leaves pageNo at 2.
                        if (pageNo>0){
                            pageNo-=1;
                        }
                        adapter.loadMoreFail();
                    }
                });
            }

            @Override
            public void success(LectureSearchBean object) {
                completeLoading();
                if (object==null || object.getCode()==null){
                    return;
                }

                // Only a code of "100" is treated as data; any other code is handled like a failed
                // page.
                if (object.getCode().equals("100")){
                    getSelCouCenterAllSuc(object);
                }else {
                    if (pageNo>0){
                        pageNo-=1;
                    }
                    adapter.loadMoreFail();
                }
            }
        });
    }

    private void getSelCouCenterAllSuc(LectureSearchBean object) {
        if (object.getResult()!=null){
            amount = object.getResult().getTotalCount();
            totalPage = object.getResult().getTotalPage();
            if (object.getResult().getData()!=null){
                if (object.getResult().getData().size()>0){
                    xkzx_zuixin_rv.setVisibility(View.VISIBLE);
                    // A load-more response is appended and the flag cleared. Any other response
                    // replaces the list, so a fresh first page drops the old rows.
                    if (isLoadMore){
                        isLoadMore = false;
                        lectureSearchList.addAll(object.getResult().getData());
                    }else {
                        lectureSearchList.clear();
                        lectureSearchList.addAll(object.getResult().getData());
                    }
                    adapter.notifyDataSetChanged();
                    // The end is reached when the rows held equal the server's total count. For
                    // example, totalCount 25 ends after the third page of 10.
                    if (lectureSearchList.size()==amount){
                        adapter.loadMoreEnd();
                    }else {
                        adapter.loadMoreComplete();
                    }
                }
            }else {
                // A result with no data list turns load-more off. An empty list leaves the current
                // state unchanged.
                adapter.setEnableLoadMore(false);
            }
        }
    }

    private void initData(){
        // The adapter wraps lectureSearchList itself, so the handlers change that list and then
        // call notifyDataSetChanged.
        adapter = new SelCouAllAdapter(getActivity(), R.layout.item_selcoucenter_all_tk, lectureSearchList);
        linearLayoutManager = new LinearLayoutManager(getActivity());
        xkzx_zuixin_rv.setLayoutManager(linearLayoutManager);
        xkzx_zuixin_rv.setAdapter(adapter);
        adapter.bindToRecyclerView(xkzx_zuixin_rv);
        adapter.setLoadMoreView(new CustomLoadMoreView());
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                System.out.println("240509---列表数据长度="+lectureSearchList.size()+",  amount="+amount+", totalpage="+totalPage);
                // Another page is requested only while the rows held differ from the total and the
                // last page has not been fetched. Otherwise the footer is marked finished.
                if (lectureSearchList.size()!=amount && pageNo!=totalPage){
                    pageNo++;
                    isLoadMore = true;
                    getSelCouCenterAll();
                }else {
                    adapter.loadMoreEnd();
                }
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                LectureSearchBean.ResultBean.DataBean dataBean = lectureSearchList.get(position);
                if (dataBean.getPackId()!=null){
                    Intent intent = new Intent(getActivity(), FullSetCourseDetailActivity.class);
                    // packId arrives as a string and is passed on as an int, so a non-numeric
                    // value throws NumberFormatException.
                    intent.putExtra("packId",Integer.parseInt(dataBean.getPackId()));
                    getActivity().startActivity(intent);
                    isToDetail = true;
                }
            }
        });
        // Starts from the first page, with the loading dialog shown until a response arrives.
        pageNo = 1;
        loadingProgress();
        getSelCouCenterAll();
    }

    public static SelCourseKtAllFragment newInstance() {
        return new SelCourseKtAllFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The inflated view is cached in a field, so a recreated view reuses the same hierarchy.
        if (view == null) {
            view = inflater.inflate(R.layout.frag_selcoulatest, null);
        }
        // These guards make repeated onCreateView calls register the memory callback and EventBus
        // only once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH && memoryBoss == null) {
            memoryBoss = new MemoryBoss();
            getActivity().registerComponentCallbacks(memoryBoss);
        }
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        return view;

    }

    /**
     * Records when the app's UI is hidden, using the trim level reported through the activity's
     * component callbacks.
     */
    public class MemoryBoss implements ComponentCallbacks2 {

        @Override
        public void onTrimMemory(int level) {
            // the app's UI went to the background
            if (level == ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN) {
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
     * EventBus delivers String posts here on the main thread; this message marks that the user
     * left for another screen.
     */
    public void onEventMainThread(String msg) {
        if (msg.equals("XKZX_TO_OTHERACT")) {
            isToDetail = true;
        }
    }

    @Override
    protected void onFragmentFirstVisible() {
        super.onFragmentFirstVisible();
        // The list view is looked up only now, on first visibility, because initData needs it and
        // the cached view already exists.
        xkzx_zuixin_rv = view.findViewById(R.id.xkzx_zuixin_rv);
        initData();
    }
}
