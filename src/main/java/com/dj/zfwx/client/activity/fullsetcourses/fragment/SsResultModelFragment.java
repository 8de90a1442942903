/*
 * Shows paged search results for the keyword held by the application object, fetched ten at a time
 * from a fuzzy-search endpoint into a RecyclerView with a load-more footer. onResume and
 * setUserVisibleHint(true) both rebuild the views and adapter and fetch page 1, while hiding the
 * page empties the list. initData also files the keyword into a search history capped at six, and
 * each first-page response refreshes a stored list of at most four result items. pageNo,
 * isLoadMore and amount are shared by the load-more listener and the network callbacks, and a
 * failed next page rolls pageNo back so that the same page is asked for again. isToDetail skips a
 * single reload after a detail screen is opened.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.fullsetcourses.adapter.SearchResultModelAdapter;
import com.dj.zfwx.client.activity.fullsetcourses.bean.ModelSearchBean;
import com.dj.zfwx.client.activity.fullsetcourses.cusview.CustomLoadMoreView;
import com.dj.zfwx.client.activity.market.ContractDtailActivity;
import com.dj.zfwx.client.activity.voiceroom.common.AbstractUiCallBack;
import com.dj.zfwx.client.activity.voiceroom.common.OkhttpUtils;
import com.dj.zfwx.client.util.MyApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 搜索结果 - 范本列表
 * **/
public class SsResultModelFragment extends BaseDiaFragment {

    private View view;

    private RecyclerView ssresult_rv;
    private SearchResultModelAdapter adapter;
    private RelativeLayout ssresult_datanone;
    private TextView kwzf_tv, bfal_tv;
    private List<String> list = new ArrayList<>();

    private List<ModelSearchBean.ResultBean.DataBean> modelSearchList = new ArrayList<>();
    private List<String> searchHisModelList = new ArrayList<>();
    private List<ModelSearchBean.ResultBean.DataBean> oftenSearchModelList = new ArrayList<>();
    /**
     * Total hit count from the last successful response. Load-more stops once modelSearchList
     * reaches this size.
     */
    private int amount;

    /**
     * Set when an item opens its detail screen. The next visible onResume sees it, skips the
     * reload so the list stays as it was, and clears it.
     */
    private boolean isToDetail = false;
    private String keyWord;
    private boolean isLazyLoaded = false;
    private boolean isPrepared = false;
    private boolean isSame = false;
    private int pageNo = 1;
    /**
     * True while a next-page request is pending. It decides whether results are appended or
     * replace the list, and whether a failure rolls pageNo back.
     */
    private boolean isLoadMore = false;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.frag_ssresultmodel, null);
        System.out.println("221213-----" + " onCreateView ");
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only a page that is visible to the user loads here. A page that is not yet visible loads
        // later through setUserVisibleHint(true).
        if (getUserVisibleHint()) {
            if (!isToDetail) {
                System.out.println("221213-----" + " onResume ");

                initView();
                initData();
            }
            // Cleared on every visible resume, so a single detail visit suppresses exactly one
            // reload.
            isToDetail = false;
        }
    }

    /**
     * 懒加载
     *
     * @param isVisibleToUser
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // If the fragment is not resumed yet, onResume does the load instead, so this path and
            // onResume do not both run for the same showing.
            if (isResumed()) {
                System.out.println("221213-----" + " setUserVisibleHint 可见 ");

                initView();
                initData();
            }
        } else {
            System.out.println("221213-----" + "SsResultClassFragment setUserVisibleHint 不可见 ");

            // Hiding empties the shared list and refreshes the adapter, so the next showing starts
            // empty until page 1 arrives.
            if (modelSearchList != null) {
                modelSearchList.clear();
            }
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Entry point for another screen to start a new search. It rebuilds the views and reloads with
     * the application's current keyword.
     */
    public void toSearch() {
        initView();
        initData();
    }

    @Override
    protected void initViewBase() {

    }

    @Override
    protected void initDataBase() {

    }

    private void initData() {
        // A new adapter is built on every call, but it wraps the same modelSearchList, so the
        // listeners below and the network callbacks all work on one list.
        adapter = new SearchResultModelAdapter(getActivity(), R.layout.item_ssresult_model, modelSearchList);
        ssresult_rv.setLayoutManager(new LinearLayoutManager(getActivity()));
        ssresult_rv.setAdapter(adapter);
        adapter.bindToRecyclerView(ssresult_rv);
        adapter.setLoadMoreView(new CustomLoadMoreView());//自定义加载动画
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Example: amount 23 and 20 rows loaded moves pageNo from 2 to 3 and sends a
                // request. With 23 rows loaded, the footer ends instead.
                if (modelSearchList.size() == amount) {
                    adapter.loadMoreEnd();
                } else {
                    //做加载更多的操作
                    pageNo++;
                    isLoadMore = true;
                    modelSearch();
                }
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ModelSearchBean.ResultBean.DataBean model = modelSearchList.get(position);
                if (model.getGoodsId() != null) {
                    Intent intent = new Intent(getActivity(), ContractDtailActivity.class);
                    intent.putExtra("goodsid", Long.valueOf(model.getGoodsId()));
                    getActivity().startActivity(intent);
                    isToDetail = true;
                }
            }
        });
        // An empty keyword skips both the request and the history update.
        keyWord = MyApplication.getInstance().getKeyWord();
        if (!keyWord.equals("")) {
            loadingProgress();
            // A fresh search always starts at page 1, whatever page the last search had reached.
            pageNo = 1;
            modelSearch();

            searchHisModelList.clear();
            searchHisModelList.addAll(MyApplication.getInstance().getSySearchHistoryModelList());
            // Entries equal to the keyword are removed so that it is added again at the end as the
            // newest entry.
            for (int i = 0; i < searchHisModelList.size(); i++) {
                if (searchHisModelList.get(i).equals(keyWord)) {
                    searchHisModelList.remove(i);
                }
            }

            // Keeps at most six entries by dropping the oldest at index 0. Example: [a,b,c,d,e,f]
            // plus g gives [b,c,d,e,f,g]. If the keyword was already present, the removal leaves
            // five and nothing is dropped.
            if (searchHisModelList.size() == 6) {
                searchHisModelList.remove(0);
            }

            searchHisModelList.add(keyWord);
            MyApplication.getInstance().saveSySearchHistoryModelList(searchHisModelList);
            System.out.println("221229-----" + "范本keyWord = " + keyWord + " , 全局集合长度=" + searchHisModelList.size() + ", 集合: " + searchHisModelList.toString());
        }
    }

    private void initView() {
        ssresult_rv = view.findViewById(R.id.ssresult_rv);
        ssresult_datanone = view.findViewById(R.id.ssresult_datanone);
    }

    private void modelSearch() {
        // keyWord stays null until initData has run, so no request is sent before then.
        if (keyWord == null) return;
        Map<String, String> params = new HashMap<>();
        params.put("keyWord", keyWord);
        params.put("pageNo", pageNo + "");
        params.put("pageSize", "10");
        OkhttpUtils.getInstance().asy(params, "https://api.example/searchv2/fuzzyDjshSearch.json", new AbstractUiCallBack<ModelSearchBean>() {
            @Override
            public void failure(Exception e) {
                // The failure path posts its work with runOnUiThread before it touches views. It
                // returns early when the fragment no longer has an activity.
                final Activity activity = getActivity();
                if (activity == null) return;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        completeLoading();
                        if (isLoadMore) {
                            isLoadMore = false;
                            // Undoes the pageNo++ from the load-more listener so that a retry asks
                            // for the same page.
                            pageNo--;
                            adapter.loadMoreFail();
                        }
                    }
                });
            }

            @Override
            public void success(ModelSearchBean t) {
                completeLoading();
                if (t == null) return;
                if (t.getCode() == null) return;
                // Only code "100" counts as success. Any other code shows the empty view, or fails
                // the load-more footer for a next page.
                if (t.getCode().equals("100")) {
                    System.out.println("modelsearch " + " success");
                    getModelSearchSuc(t);
                } else if (isLoadMore) {
                    isLoadMore = false;
                    pageNo--;
                    adapter.loadMoreFail();
                } else {
                    ssresult_rv.setVisibility(View.GONE);
                    ssresult_datanone.setVisibility(View.VISIBLE);
                }

            }
        });
    }

    /**
     * Takes a code-"100" response, updates amount, and either fills the list or shows the empty
     * view. On a first page it also updates the stored list of recent result items.
     */
    private void getModelSearchSuc(ModelSearchBean t) {
        if (t.getResult() == null) return;
        amount = t.getResult().getTotalCount();
        // A null data list disables load-more and shows the empty view in place of the list.
        if (t.getResult().getData() == null) {
            adapter.setEnableLoadMore(false);
            ssresult_rv.setVisibility(View.GONE);
            ssresult_datanone.setVisibility(View.VISIBLE);
        } else {
            if (t.getResult().getData().size() > 0) {
                ssresult_rv.setVisibility(View.VISIBLE);
                ssresult_datanone.setVisibility(View.GONE);

                // A next page is appended. A first page replaces the whole list, which is also the
                // only case that updates the recent-items list below.
                if (isLoadMore) {
                    isLoadMore = false;
                    modelSearchList.addAll(t.getResult().getData());
                } else {
                    modelSearchList.clear();
                    modelSearchList.addAll(t.getResult().getData());

                    //处理历史数据 数据集合长度上限四个
                    List<ModelSearchBean.ResultBean.DataBean> tempList = t.getResult().getData();
                    oftenSearchModelList.clear();
                    oftenSearchModelList.addAll(MyApplication.getInstance().getOftenSearchModelList());

                    // Four or more results replace the stored list with the first four of this
                    // page. Example: ten results store items 0 to 3.
                    if (tempList.size() >= 4) {
                        oftenSearchModelList.clear();
                        for (int j = 0; j < 4; j++) {
                            oftenSearchModelList.add(tempList.get(j));
                        }
                    } else {
                        // With fewer than four results, each one is moved to the end of the stored
                        // list. Equal older entries (by DataBean.equals) are removed, and the
                        // oldest entry is dropped when four remain. Example: stored [A,B,C,D] and
                        // results [E,B] give [B,C,D,E], then [C,D,E,B].
                        for (int i = 0; i < tempList.size(); i++) {
                            for (int j = 0; j < oftenSearchModelList.size(); j++) {
                                if (oftenSearchModelList.get(j).equals(tempList.get(i))) {
                                    oftenSearchModelList.remove(j);
                                }
                            }

                            if (oftenSearchModelList.size() == 4) {
                                oftenSearchModelList.remove(0);
                            }

                            oftenSearchModelList.add(tempList.get(i));
                        }
                    }

                    System.out.println("221230-----" + "范本经常keyWord = " + keyWord + " , 集合长度=" + oftenSearchModelList.size() + ", 集合数据: " + oftenSearchModelList.toString());

                    MyApplication.getInstance().saveOftenSearchModelList(oftenSearchModelList);
                }

                adapter.notifyDataSetChanged();
                System.out.println("-----" + "onEv keyWord1= " + "brvah 列表目前长度size = " + modelSearchList.size());

                // Ends the footer once every hit is loaded. Otherwise the footer is reset so that
                // the next scroll to the bottom can request more.
                if (modelSearchList.size() == amount) {
                    adapter.loadMoreEnd();
                } else {
                    // 上拉加载完成
                    adapter.loadMoreComplete();
                }
            } else if (isLoadMore) {
                isLoadMore = false;
                adapter.loadMoreEnd();
            } else {
                ssresult_rv.setVisibility(View.GONE);
                ssresult_datanone.setVisibility(View.VISIBLE);
            }
        }
    }
}
