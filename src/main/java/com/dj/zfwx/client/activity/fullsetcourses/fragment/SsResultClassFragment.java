/*
 * Shows paged class search results for the keyword held in MyApplication, and records that keyword
 * in the class search history. When the fragment becomes the visible, resumed tab, or when
 * toSearch is called, initView finds the list views again and initData builds a new adapter over
 * classSearchList, resets to page 1 and requests the first page. Scrolling to the end requests the
 * next page. classSearch sends each request and passes successes to getClassSearchSuc, which
 * replaces or appends rows depending on the shared isLoadMore flag and pageNo, uses amount to end
 * paging, and refreshes a three-entry often-searched list in MyApplication on a first page.
 */
package com.dj.zfwx.client.activity.fullsetcourses.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.face.activity.FaceTeachDetailActivity;
import com.dj.zfwx.client.activity.fullsetcourses.adapter.SearchResultClassAdapter;
import com.dj.zfwx.client.activity.fullsetcourses.bean.ClassSearchBean;
import com.dj.zfwx.client.activity.fullsetcourses.cusview.CustomLoadMoreView;
import com.dj.zfwx.client.activity.voiceroom.common.AbstractUiCallBack;
import com.dj.zfwx.client.activity.voiceroom.common.OkhttpUtils;
import com.dj.zfwx.client.util.MyApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SsResultClassFragment extends BaseDiaFragment {
    /**
     * Set in onCreateView; initView looks up views inside it, so every initView, initData or
     * toSearch call needs onCreateView to have run.
     */
    private View view;

    private RecyclerView ssresult_rv;
    private RelativeLayout ssresult_datanone;

    /**
     * 1-based page number sent with each request. It is raised before a next-page request and
     * lowered again if that request fails, so a retry fetches the same page.
     */
    private int pageNo = 1;//当前页
    /**
     * Total count from the latest successful page. Paging stops when the list size equals it: with
     * 15 results and pages of 10, the list holds 10, then 15, and loading ends.
     */
    private int amount;
    private boolean isLoadMore = false;
    private String keyWord;
    private SearchResultClassAdapter adapter;//适配器
    private List<String> list = new ArrayList<>();
    private List<ClassSearchBean.ResultBean.DataBean> classSearchList = new ArrayList<>();//搜索的班级列表
    private TextView kwzf_tv;
    private TextView bfal_tv;

    private List<String> searchHisClassList = new ArrayList<>();//班级历史搜索关键字列表
    private List<ClassSearchBean.ResultBean.DataBean> oftenSearchClassList = new ArrayList<>();//常搜的班级列表


    /**
     * Set by an item click that opens a class detail screen, so the following onResume keeps the
     * current rows instead of searching again.
     */
    private boolean isToDetail = false;
    private boolean isSame = false;

    @Override
    protected void initViewBase() {

    }

    @Override
    protected void initDataBase() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.frag_ssresultclass, null);
        return view;
    }

    private void initView() {
        ssresult_rv = (RecyclerView) view.findViewById(R.id.ssresult_rv);
        ssresult_datanone = (RelativeLayout) view.findViewById(R.id.ssresult_datanone);
    }

    private void initData() {
        // Each call builds a new adapter, but it always wraps the same classSearchList, which is
        // only cleared and refilled.
        adapter = new SearchResultClassAdapter(getActivity(), R.layout.item_ssresult_class, classSearchList);

        //设置布局管理器
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        ssresult_rv.setLayoutManager(mLayoutManager);
        //设置adapter
        ssresult_rv.setAdapter(adapter);
        adapter.bindToRecyclerView(ssresult_rv);
        adapter.setLoadMoreView(new CustomLoadMoreView());
        //设置加载更多监听
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // When the list already holds every result, the footer is closed instead of
                // requesting another page.
                if (classSearchList.size() == amount) {
                    adapter.loadMoreEnd();
                } else {
                    // Makes the response handler append instead of replace. It is reset when a page
                    // arrives, when the load fails and when a new search starts.
                    isLoadMore = true;
                    pageNo += 1;
                    System.out.println("-----SsResultClassFragment onLoadMoreRequested pageno=" + pageNo);
                    classSearch();
                }
            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {
                ClassSearchBean.ResultBean.DataBean sea = classSearchList.get(position);
                // Rows without an activity id ignore clicks; for the rest the id string is parsed
                // to an int for the detail screen's extra.
                if (sea.getActivityId() != null) {
                    Intent intent = new Intent(getActivity(), FaceTeachDetailActivity.class);
                    intent.putExtra("activityId", Integer.parseInt(sea.getActivityId()));
                    getActivity().startActivity(intent);
                    isToDetail = true;
                }
            }
        });

        //每次重新获取一次关键字
        keyWord = MyApplication.getInstance().getKeyWord();
        //只有不是空的时候才搜索
        if (!keyWord.equals("")) {
            loadingProgress();
            // A new search starts at page 1 in replace mode, whatever state the previous search's
            // paging left.
            pageNo = 1;
            isLoadMore = false;
            classSearch();

            //存储搜索记录
            searchHisClassList.clear();
            searchHisClassList.addAll((List) MyApplication.getInstance().getSySearchHistoryClassList());
            //去除重复

            for (int i = 0; i < searchHisClassList.size(); i++) {

                // Removes a saved entry equal to the new keyword, so it moves to the end: [a, b,
                // c] with keyword a becomes [b, c], then [b, c, a].
                if (searchHisClassList.get(i).equals(keyWord)) {
                    searchHisClassList.remove(i);
                }

            }
            //限制最多六个

            if (searchHisClassList.size() == 6) {

                // Only at exactly six entries is the oldest, at index 0, dropped before the
                // append: [a, b, c, d, e, f] with g gives [b, c, d, e, f, g].
                searchHisClassList.remove(0);

            }

            //加到末尾
            searchHisClassList.add(keyWord);
            MyApplication.getInstance().saveSySearchHistoryClassList(searchHisClassList);
            System.out.println("221229-----班级keyWord = " + keyWord + " , 全局集合长度=" + searchHisClassList.size() + ", 集合: " + searchHisClassList.toString());

        }
    }

    /**
     * Requests one page of 10 classes for keyWord at pageNo; results go to getClassSearchSuc,
     * while a failed load-more rolls pageNo back.
     */
    private void classSearch() {
        //如果没输入关键字返回
        if (keyWord == null) {
            return;
        }

        Map<String, String> params = new HashMap<String, String>();
        params.put("keyWord", keyWord);//关键字
        params.put("pageNo", "" + pageNo);//分页的页码
        params.put("pageSize", "10");//分页的每页条数

        OkhttpUtils.getInstance().asy(params, "https://api.example/searchv2/fuzzyActivitySearch.json", new AbstractUiCallBack<ClassSearchBean>() {
            @Override
            public void failure(Exception e) {
                // The response can arrive after the fragment has left its activity; with no
                // activity, the failure is ignored.
                final Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        completeLoading();
                        if (isLoadMore) {
                            isLoadMore = false;
                            // Cancels the increment made before this request, so the next
                            // load-more asks for the same page.
                            pageNo -= 1;
                            adapter.loadMoreFail();
                        }
                    }
                });
            }

            @Override
            public void success(ClassSearchBean regServerBean) {

                completeLoading();
                if (regServerBean != null && regServerBean.getCode() != null) {
                    // "100" is the success code. Any other code fails the load-more footer for a
                    // next page, or else shows the no-data view. A null response or null code only
                    // closes the loading indicator.
                    if (regServerBean.getCode().equals("100")) {
                        // Unlike the article tab, this path does not close any host dialog, so it
                        // works with any host activity.
                        getClassSearchSuc(regServerBean);
                    } else if (isLoadMore) {
                        isLoadMore = false;
                        pageNo -= 1;
                        adapter.loadMoreFail();
                    } else {
                        ssresult_rv.setVisibility(View.GONE);
                        ssresult_datanone.setVisibility(View.VISIBLE);
                    }
                }

            }

        });
    }

    /**
     * 获取班级搜索成功
     */
    private void getClassSearchSuc(ClassSearchBean classSearchBean) {
        if (classSearchBean.getResult() != null) {
            // Refreshed on each successful page, so the paging end follows the latest total.
            amount = classSearchBean.getResult().getTotalCount();
            if (classSearchBean.getResult().getData() != null) {
                if (classSearchBean.getResult().getData().size() > 0) {
                    ssresult_rv.setVisibility(View.VISIBLE);
                    ssresult_datanone.setVisibility(View.GONE);
                    if (isLoadMore) {
                        isLoadMore = false;
                        // Next page: new rows go after the existing ones.
                        classSearchList.addAll(classSearchBean.getResult().getData());
                    } else {
                        // First page: the list is refilled in place so the adapter keeps seeing
                        // the same object.
                        classSearchList.clear();
                        classSearchList.addAll(classSearchBean.getResult().getData());
                        List<ClassSearchBean.ResultBean.DataBean> classSearchListClone = classSearchBean.getResult().getData();

                        oftenSearchClassList.clear();
                        // Loads the saved often-searched classes; they survive only when this page
                        // has fewer than three rows.
                        oftenSearchClassList.addAll((List) MyApplication.getInstance().getOftenSearchClassList());

                        //如果集合数量大于等于3
                        if (classSearchListClone.size() >= 3) {
                            //清空
                            oftenSearchClassList.clear();
                            // Three or more rows: the saved list becomes the first three rows of
                            // this page.
                            for (int i = 0; i < 3; i++) {
                                oftenSearchClassList.add(classSearchListClone.get(i));
                            }
                        } else {//如果集合数量小于3
                            //那么新搜索的全加进来
                            for (int i = 0; i < classSearchListClone.size(); i++) {
                                // For each new row, any equal saved entry is removed, the oldest
                                // is dropped at three entries, and the row is appended: saved [x,
                                // y, z] with page [p, q] gives [z, p, q].
                                for (int j = 0; j < oftenSearchClassList.size(); j++) {
                                    if (oftenSearchClassList.get(j).equals(classSearchListClone.get(i))) {
                                        oftenSearchClassList.remove(j);
                                    }
                                }
                                if (oftenSearchClassList.size() == 3) {
                                    oftenSearchClassList.remove(0);
                                }
                                oftenSearchClassList.add(classSearchListClone.get(i));
                            }
                        }
                        System.out.println("221230-----班级经常keyWord = " + keyWord + " , 集合长度=" + oftenSearchClassList.size() + ", 集合数据: " + oftenSearchClassList.toString());
                        MyApplication.getInstance().saveOftenSearchClassList(oftenSearchClassList);
                    }
                    adapter.notifyDataSetChanged();
                    System.out.println("221213-----onEv keyWord1= brvah 列表目前长度size = " + classSearchList.size());
                    // When the counts match, the footer is closed; otherwise it is reset so
                    // scrolling can request another page.
                    if (classSearchList.size() == amount) {
                        adapter.loadMoreEnd();
                    } else {
                        adapter.loadMoreComplete();
                    }
                } else {//没有数据
                    // An empty load-more page ends paging. Any other empty page shows the no-data
                    // view and leaves the list unchanged.
                    if (isLoadMore) {
                        isLoadMore = false;
                        adapter.loadMoreEnd();
                    } else {
                        ssresult_rv.setVisibility(View.GONE);
                        ssresult_datanone.setVisibility(View.VISIBLE);
                    }
                }
            } else {//没有信息
                // With no result object, load-more is also switched off on the current adapter.
                adapter.setEnableLoadMore(false);
                ssresult_rv.setVisibility(View.GONE);
                ssresult_datanone.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        System.out.println("221213-----SsResultClassFragment onPause ");

    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the visible tab reruns its search when resumed.
        if (getUserVisibleHint()) {

            System.out.println("221213-----SsResultClassFragment onResume ");

            if (!isToDetail) {

                initView();
                initData();
            }

            // Reset every time, so only the first resume after a detail screen skips the search.
            isToDetail = false;
        }

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Becoming visible while resumed rebuilds and searches; becoming hidden clears the rows
        // and refreshes the adapter, so the tab stays empty until its next search.
        if (isVisibleToUser) {
            if (isResumed()) {
                System.out.println("221213-----SsResultClassFragment setUserVisibleHint 可见 ");
                initView();
                initData();
            }
        } else {
            System.out.println("221213-----SsResultClassFragment setUserVisibleHint 不可见 ");

            if (classSearchList != null) {
                classSearchList.clear();
            }
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Public entry for rerunning the search with the current keyword in MyApplication, through the
     * same initView and initData path as a resume.
     */
    public void toSearch() {
        initView();
        initData();
    }
}
