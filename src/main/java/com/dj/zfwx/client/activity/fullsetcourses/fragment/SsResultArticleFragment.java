/*
 * Shows paged article search results for the keyword held in MyApplication, and records that
 * keyword in the search history. When the fragment becomes the visible, resumed tab, or when
 * toSearch is called, initView finds the list views again and initData builds a fresh adapter over
 * articleSearchList, resets to page 1 and requests the first page. Scrolling to the end requests
 * the next page. Responses pass through articleSearch to getArticleSearchSuc, which replaces or
 * appends rows depending on the shared isLoadMore flag and pageNo, and stops paging using the
 * total kept in amount. A first page also refreshes a three-entry often-searched list in
 * MyApplication.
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
import com.dj.zfwx.client.activity.fullsetcourses.activity.SySearchActivity;
import com.dj.zfwx.client.activity.fullsetcourses.adapter.SearchResultArticleAdapter;
import com.dj.zfwx.client.activity.fullsetcourses.bean.ArticleSearchBean;
import com.dj.zfwx.client.activity.fullsetcourses.cusview.CustomLoadMoreView;
import com.dj.zfwx.client.activity.voiceroom.VoiceFreeLectureActivity;
import com.dj.zfwx.client.activity.voiceroom.common.AbstractUiCallBack;
import com.dj.zfwx.client.activity.voiceroom.common.OkhttpUtils;
import com.dj.zfwx.client.util.MyApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SsResultArticleFragment extends BaseDiaFragment {
    /**
     * Inflated in onCreateView; initView searches inside it, so onCreateView must have run before
     * initView, initData or toSearch.
     */
    private View view;

    private RecyclerView ssresult_rv;
    private RelativeLayout ssresult_datanone;

    /**
     * 1-based page number sent to the server. It is raised before each next-page request and
     * lowered again if that request fails, so a retry asks for the same page.
     */
    private int pageNo = 1;//当前页
    /**
     * Server's total result count, compared with the list size to stop paging: with 23 results and
     * pages of 10, the list grows 10, 20, 23, and at 23 loading ends.
     */
    private int amount;
    private boolean isLoadMore = false;
    private String keyWord;
    private SearchResultArticleAdapter adapter;//适配器
    private List<String> list = new ArrayList<>();
    private List<ArticleSearchBean.ResultBean.DataBean> articleSearchList = new ArrayList<>();//搜索的文章列表
    private TextView kwzf_tv;
    private TextView bfal_tv;

    private List<String> searchHisArticleList = new ArrayList<>();//文章历史搜索关键字列表
    private List<ArticleSearchBean.ResultBean.DataBean> oftenSearchArticleList = new ArrayList<>();//常搜的文章列表


    /**
     * Set by an item click that opens a detail screen, so the next onResume skips the rebuild and
     * search and keeps the current rows.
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
        view = inflater.inflate(R.layout.frag_ssresultarticle, null);
        return view;
    }

    private void initView() {
        ssresult_rv = (RecyclerView) view.findViewById(R.id.ssresult_rv);
        ssresult_datanone = (RelativeLayout) view.findViewById(R.id.ssresult_datanone);
    }

    private void initData() {
        // A new adapter is made for each search, but it wraps the same articleSearchList, which is
        // only cleared and refilled and never replaced.
        adapter = new SearchResultArticleAdapter(getActivity(), R.layout.item_ssresult_article, articleSearchList);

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
                // Once every row is loaded, the footer is closed instead of requesting a page past
                // the total.
                if (articleSearchList.size() == amount) {
                    adapter.loadMoreEnd();
                } else {
                    // Tells the response handler to append the page instead of replacing the list.
                    // It is reset when a page arrives, when the load fails and when a new search starts.
                    isLoadMore = true;
                    pageNo += 1;
                    articleSearch();
                }
            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {
                ArticleSearchBean.ResultBean.DataBean sea = articleSearchList.get(position);
                // Rows without a course id ignore clicks.
                if (sea.getCourseId() != null) {
                    Intent intent = new Intent(getActivity(), VoiceFreeLectureActivity.class);
                    intent.putExtra("VOICEFRAGMENTID", sea.getCourseId());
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
            // A new search always starts at page 1 in replace mode, whatever paging state the
            // previous search left.
            pageNo = 1;
            isLoadMore = false;
            articleSearch();

            //存储搜索记录
            searchHisArticleList.clear();
            searchHisArticleList.addAll((List) MyApplication.getInstance().getSySearchHistoryArticleList());
            //去除重复

            for (int i = 0; i < searchHisArticleList.size(); i++) {

                // Drops a saved entry equal to the new keyword so it moves to the end instead of
                // appearing twice: [a, b, c] with keyword b becomes [a, c], then [a, c, b].
                if (searchHisArticleList.get(i).equals(keyWord)) {
                    searchHisArticleList.remove(i);
                }

            }
            //限制最多六个

            if (searchHisArticleList.size() == 6) {

                // The oldest entry, at index 0, is removed only when exactly six are held, so
                // after the append there are six again: [a, b, c, d, e, f] plus g gives [b, c, d,
                // e, f, g].
                searchHisArticleList.remove(0);

            }

            //加到末尾
            searchHisArticleList.add(keyWord);
            MyApplication.getInstance().saveSySearchHistoryArticleList(searchHisArticleList);
            System.out.println("221229-----文章keyWord = " + keyWord + " , 全局集合长度=" + searchHisArticleList.size() + ", 集合: " + searchHisArticleList.toString());
        }
    }

    /**
     * Requests one page of 10 rows for keyWord at pageNo; the callback either hands the response
     * to getArticleSearchSuc or rolls back a failed load-more.
     */
    private void articleSearch() {
        //如果没输入关键字返回
        if (keyWord == null) {
            return;
        }

        Map<String, String> params = new HashMap<String, String>();
        params.put("keyWord", keyWord);//关键字
        params.put("pageNo", "" + pageNo);//分页的页码
        params.put("pageSize", "10");//分页的每页条数

        OkhttpUtils.getInstance().asy(params, "https://api.example/searchv2/fuzzyLisreaSearch.json", new AbstractUiCallBack<ArticleSearchBean>() {
            @Override
            public void failure(Exception e) {
                // The callback can arrive after the fragment has left its activity; with no
                // activity, nothing is updated.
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
                            // Undoes the increment made before this request, so the next load-more
                            // asks for the same page again.
                            pageNo -= 1;
                            adapter.loadMoreFail();
                        }
                    }
                });
            }

            @Override
            public void success(ArticleSearchBean regServerBean) {

                completeLoading();
                if (regServerBean != null && regServerBean.getCode() != null) {
                    // "100" is the success code. Any other code fails the load-more footer for a
                    // next page, or else shows the no-data view. A null response or null code only
                    // closes the loading indicator.
                    if (regServerBean.getCode().equals("100")) {
                        // getArticleSearchSuc first casts the host activity to SySearchActivity to
                        // close its progress dialog, so this fragment must sit inside that screen.
                        getArticleSearchSuc(regServerBean);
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
     * 文章搜索成功的处理
     */
    private void getArticleSearchSuc(ArticleSearchBean articleSearchBean) {
        ((SySearchActivity) getActivity()).cancelProgressBarDialog();
        if (articleSearchBean.getResult() != null) {
            // Updated from every successful page, so the end point follows the latest total.
            amount = articleSearchBean.getResult().getTotalCount();
            if (articleSearchBean.getResult().getData() != null) {
                if (articleSearchBean.getResult().getData().size() > 0) {
                    ssresult_rv.setVisibility(View.VISIBLE);
                    ssresult_datanone.setVisibility(View.GONE);
                    if (isLoadMore) {
                        isLoadMore = false;
                        // Next page: rows are appended after those already shown.
                        articleSearchList.addAll(articleSearchBean.getResult().getData());
                    } else {
                        // First page: the list is cleared and refilled in place, which keeps the
                        // adapter's reference valid.
                        articleSearchList.clear();
                        articleSearchList.addAll(articleSearchBean.getResult().getData());
                        //取前三条
                        List<ArticleSearchBean.ResultBean.DataBean> articleSearchListClone = articleSearchBean.getResult().getData();

                        //请求的时候取一次常搜
                        oftenSearchArticleList.clear();
                        // Starts from the saved often-searched list; the saved entries are kept
                        // only when this page has fewer than three rows.
                        oftenSearchArticleList.addAll((List) MyApplication.getInstance().getOftenSearchArticleList());
                        //如果集合数量大于等于3
                        if (articleSearchListClone.size() >= 3) {
                            //清空
                            oftenSearchArticleList.clear();
                            // With three or more rows, the saved list becomes exactly the first
                            // three rows of this page.
                            for (int i = 0; i < 3; i++) {
                                oftenSearchArticleList.add(articleSearchListClone.get(i));
                            }
                        } else {//如果集合数量小于3
                            //那么新搜索的全加进来
                            for (int i = 0; i < articleSearchListClone.size(); i++) {
                                // For each new row, any equal saved entry is removed, the oldest
                                // is dropped when three remain, and the row is appended: saved [x,
                                // y, z] with page [p] gives [y, z, p].
                                for (int j = 0; j < oftenSearchArticleList.size(); j++) {
                                    if (oftenSearchArticleList.get(j).equals(articleSearchListClone.get(i))) {
                                        oftenSearchArticleList.remove(j);
                                    }
                                }
                                if (oftenSearchArticleList.size() == 3) {
                                    oftenSearchArticleList.remove(0);
                                }
                                oftenSearchArticleList.add(articleSearchListClone.get(i));
                            }
                        }
                        System.out.println("221230-----文章经常keyWord = " + keyWord + " , 集合长度=" + oftenSearchArticleList.size() + ", 集合数据 : " + oftenSearchArticleList.toString());
                        MyApplication.getInstance().saveOftenSearchArticleList(oftenSearchArticleList);
                    }
                    adapter.notifyDataSetChanged();
                    System.out.println("221213-----onEv keyWord1= brvah 列表目前长度size = " + articleSearchList.size());
                    // Equal counts close the footer for good; otherwise it is reset so that the
                    // next scroll to the end can request another page.
                    if (articleSearchList.size() == amount) {
                        adapter.loadMoreEnd();
                    } else {
                        adapter.loadMoreComplete();
                    }
                } else {//没有数据
                    // An empty load-more page ends paging. Any other empty page shows the no-data
                    // view and leaves the list as it was.
                    if (isLoadMore) {
                        isLoadMore = false;
                        adapter.loadMoreEnd();
                    } else {
                        ssresult_rv.setVisibility(View.GONE);
                        ssresult_datanone.setVisibility(View.VISIBLE);
                    }
                }
            } else {//没有信息
                // A response without a result also turns off load-more on the current adapter.
                adapter.setEnableLoadMore(false);
                ssresult_rv.setVisibility(View.GONE);
                ssresult_datanone.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getUserVisibleHint()) {
            if (!isToDetail) {
                System.out.println("221213-----SsResultArticleFragment onResume ");
                initView();
                initData();
            }
            // Cleared whether or not the rebuild ran, so only the first resume after a detail
            // screen skips the search.
            isToDetail = false;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Becoming visible while resumed rebuilds the adapter and searches again; becoming hidden
        // empties the list and refreshes the adapter, so the tab shows no rows until its next
        // search.
        if (isVisibleToUser) {
            if (isResumed()) {
                System.out.println("221213-----SsResultArticleFragment setUserVisibleHint 可见 ");
                initView();
                initData();
            }
        } else {
            System.out.println("221213-----SsResultClassFragment setUserVisibleHint 不可见 ");



            if (articleSearchList != null) {
                articleSearchList.clear();
            }
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Called from outside to run the search again with the current keyword in MyApplication, using
     * the same path as a resume.
     */
    public void toSearch() {
        initView();
        initData();
    }
}
