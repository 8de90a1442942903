/*
 * Shows the combined "all" tab of a search screen. For the keyword held in MyApplication, it sends
 * four queries (lectures, articles, multi-mode services and online activities) and fills four
 * stacked sub-lists inside the header of a single RecyclerView. onResume, setUserVisibleHint and
 * toSearch all rebuild through initView and then initData, in that order, because initData uses
 * the RecyclerView that initView looks up. The four result lists are fields shared by their
 * adapters, the network callbacks, the click handlers and updateDataNone, which shows the empty
 * view only when all four lists are empty. Each search also moves the keyword to the end of the
 * saved global history.
 */
package com.dj.zfwx.client.activity.fullsetcourses.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.dianvideo.LectureSetNewActivity;
import com.dj.zfwx.client.activity.djyunshouye.util.ToastUtil;
import com.dj.zfwx.client.activity.face.activity.FaceTeachDetailActivity;
import com.dj.zfwx.client.activity.fullsetcourses.adapter.SearchResultAllAdapter;
import com.dj.zfwx.client.activity.fullsetcourses.adapter.SearchResultAllArticleAdapter;
import com.dj.zfwx.client.activity.fullsetcourses.adapter.SearchResultAllClassAdapter;
import com.dj.zfwx.client.activity.fullsetcourses.adapter.SearchResultAllLectureAdapter;
import com.dj.zfwx.client.activity.fullsetcourses.adapter.SearchResultAllModelAdapter;
import com.dj.zfwx.client.activity.fullsetcourses.bean.ArticleSearchBean;
import com.dj.zfwx.client.activity.fullsetcourses.bean.ClassSearchBean;
import com.dj.zfwx.client.activity.fullsetcourses.bean.LectureSearchBean;
import com.dj.zfwx.client.activity.fullsetcourses.bean.ModelSearchBean;
import com.dj.zfwx.client.activity.fullsetcourses.util.TitleIconUtil;
import com.dj.zfwx.client.activity.market.ContractDtailActivity;
import com.dj.zfwx.client.activity.voiceroom.VoiceFreeLectureActivity;
import com.dj.zfwx.client.activity.voiceroom.common.AbstractUiCallBack;
import com.dj.zfwx.client.activity.voiceroom.common.OkhttpUtils;
import com.dj.zfwx.client.bean.Course;
import com.dj.zfwx.client.util.MyApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SsResultAllFragment extends Fragment {
    /**
     * Root view inflated in onCreateView; initView searches it, and the failure callbacks post
     * their UI work through it, so it must exist before any search runs.
     */
    private View view;
    private RecyclerView ssresult_rv;
    private RelativeLayout ssresult_datanone;
    private SearchResultAllAdapter adapter;
    /**
     * Backs the outer adapter; this class never adds to it, so the outer list shows only its
     * header, which holds the four sections.
     */
    private List<String> list = new ArrayList<>();
    private View ssresultall_header;
    private SearchResultAllLectureAdapter ssResultAllLecAdapter;
    private SearchResultAllArticleAdapter ssResultAllArticleAdapter;
    private SearchResultAllModelAdapter ssResultAllModelAdapter;
    private SearchResultAllClassAdapter ssResultAllClassAdapter;
    private LinearLayout belowheader_container;
    private String keyWord;
    /**
     * Each of these four lists is handed to its section adapter by reference, so clearing or
     * filling a list here and calling notifyDataSetChanged is how a section changes.
     */
    private List<LectureSearchBean.ResultBean.DataBean> lectureSearchList = new ArrayList<>();
    private List<ArticleSearchBean.ResultBean.DataBean> articleSearchList = new ArrayList<>();
    private List<ClassSearchBean.ResultBean.DataBean> classSearchList = new ArrayList<>();
    private List<ModelSearchBean.ResultBean.DataBean> modelSearchList = new ArrayList<>();
    /**
     * Working copy of the saved global history, rebuilt from MyApplication on every search before
     * it is saved back.
     */
    private List<String> searchHisAllList = new ArrayList<>();
    /**
     * Set when an item click opens a detail screen, so the onResume that follows the return skips
     * the rebuild and keeps the current results.
     */
    private boolean isToDetail = false;
    /**
     * Divider under each section, shown only while that section has items.
     */
    private View lectureLine;
    private View articleLine;
    private View modelLine;
    private TextView kwzf_tv;
    private View classLine;
    private TextView bfal_tv;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.frag_ssresultall, null);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only a page whose hint is true reloads on resume; a hidden page waits until
        // setUserVisibleHint makes it visible.
        if (getUserVisibleHint()) {
            if (!isToDetail){
                initView();
                initData();
            }
            // Reset after every visible resume, so only the first resume after a detail screen is
            // skipped.
            isToDetail=false;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // Before the fragment is resumed the view may not exist yet; in that case onResume
            // performs the load instead.
            if (isResumed()) {
                initView();
                initData();
            }
        } else {
            // Emptying every section when the tab is hidden means that, when it is shown again,
            // results from an earlier keyword do not appear while the new requests are pending.
            // The class divider is not touched because initData hides it permanently.
            if (lectureSearchList!=null) {
                lectureSearchList.clear();
                if (ssResultAllLecAdapter!=null){
                    ssResultAllLecAdapter.notifyDataSetChanged();
                }
                if (lectureLine!=null){
                    lectureLine.setVisibility(View.GONE);
                }
            }
            if (articleSearchList!=null) {
                articleSearchList.clear();
                if (ssResultAllArticleAdapter!=null){
                    ssResultAllArticleAdapter.notifyDataSetChanged();
                }
                if (articleLine!=null){
                    articleLine.setVisibility(View.GONE);
                }
            }
            if (classSearchList!=null) {
                classSearchList.clear();
                if (ssResultAllClassAdapter!=null){
                    ssResultAllClassAdapter.notifyDataSetChanged();
                }
            }
            if (modelSearchList!=null) {
                modelSearchList.clear();
                if (ssResultAllModelAdapter!=null){
                    ssResultAllModelAdapter.notifyDataSetChanged();
                }
                if (modelLine!=null){
                    modelLine.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Lets the host rerun the search with the keyword currently stored in MyApplication; it needs
     * onCreateView to have run, since initView reads the root view.
     */
    public void toSearch(){
        initView();
        initData();
    }

    private void initView() {
        ssresult_rv = view.findViewById(R.id.ssresult_rv);
        ssresult_datanone = view.findViewById(R.id.ssresult_datanone);
    }

    private void initData() {
        // A fresh header and outer adapter are built on each call, and setAdapter replaces the
        // previous adapter, so sections from earlier calls are dropped rather than stacked.
        ssresultall_header = LayoutInflater.from(getActivity()).inflate(R.layout.ssresultall_header, null, false);
        belowheader_container = ssresultall_header.findViewById(R.id.belowheader_container);
        adapter = new SearchResultAllAdapter(getActivity(), R.layout.item_ssresult_all, list);
        ssresult_rv.setLayoutManager(new LinearLayoutManager(getActivity()));
        ssresult_rv.setAdapter(adapter);
        adapter.addHeaderView(ssresultall_header);

        ///全部   课程 套课 讲座-------------------------------------------------
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.ssresultall_lecture, null);
        RecyclerView ssresultall_typerv = view.findViewById(R.id.ssresultall_typerv);
        lectureLine = view.findViewById(R.id.item_type_line);
        ssResultAllLecAdapter = new SearchResultAllLectureAdapter(getActivity(), lectureSearchList);
        ssresultall_typerv.setLayoutManager(new LinearLayoutManager(getActivity()));
        ssresultall_typerv.setAdapter(ssResultAllLecAdapter);
        ssResultAllLecAdapter.setAllLecItemClickListener(new SearchResultAllLectureAdapter.AllLecItemClick() {
            @Override
            public void onItemClick(int position) {
                // The click position indexes lectureSearchList directly, so adapter positions must
                // match list indexes.
                LectureSearchBean.ResultBean.DataBean dataBean = lectureSearchList.get(position);
                // A union type of 2 only shows a toast, a type of 0 opens the course screen, and
                // any other value does nothing.
                if (dataBean.getUnionType() == 2){//套课
                    ToastUtil.showToast(getActivity(), "套课-暂无详情页");
                }else if (dataBean.getUnionType() == 0){
                    if (dataBean.getCourseId() != null){
                        // A non-empty domain string is parsed as an int and passed to changeDomain
                        // before the course screen opens.
                        if (dataBean.getDomain() != null && !dataBean.getDomain().equals("")){
                            TitleIconUtil.changeDomain(Integer.parseInt(dataBean.getDomain()));
                        }
                        Course course = new Course();
                        // The Course passed on carries only the id from the search result; price
                        // and counts are filled with zero defaults.
                        course.setNewCourse(dataBean.getCourseId(), 0.00, 0, 0.00, "false");
                        course.setStudyAndCommentNum("0","0");
                        Intent intent = new Intent(getActivity(), LectureSetNewActivity.class);
                        intent.putExtra("COURSE", course);
                        getActivity().startActivity(intent);
                        // Set after startActivity so that returning from the detail screen does
                        // not rebuild the tab or resend the four searches.
                        isToDetail = true;
                    }
                }
            }
        });
        belowheader_container.addView(view);
        ///全部   课程 套课 讲座-------------------------------------------------


        ///全部   文章-------------------------------------------------
        View articleView = LayoutInflater.from(getActivity()).inflate(R.layout.ssresultall_lecture, null);
        RecyclerView ssresultall_art = articleView.findViewById(R.id.ssresultall_typerv);
        articleLine = articleView.findViewById(R.id.item_type_line);
        ssResultAllArticleAdapter = new SearchResultAllArticleAdapter(getActivity(), articleSearchList);
        ssresultall_art.setLayoutManager(new LinearLayoutManager(getActivity()));
        ssresultall_art.setAdapter(ssResultAllArticleAdapter);
        ssResultAllArticleAdapter.setAllLecItemClickListener(new SearchResultAllArticleAdapter.AllLecItemClick() {
            @Override
            public void onItemClick(int position) {
                ArticleSearchBean.ResultBean.DataBean dataBean = articleSearchList.get(position);
                if (dataBean.getCourseId() != null){
                    Intent intent = new Intent(getActivity(), VoiceFreeLectureActivity.class);
                    intent.putExtra("VOICEFRAGMENTID", dataBean.getCourseId());
                    getActivity().startActivity(intent);
                    isToDetail = true;
                }
            }
        });
        belowheader_container.addView(articleView);
        ///全部   文章------------------------------------------------


        ///全部   多模式服务-------------------------------------------------
        View modelView = LayoutInflater.from(getActivity()).inflate(R.layout.ssresultall_lecture, null);
        RecyclerView ssresultall_model = modelView.findViewById(R.id.ssresultall_typerv);
        modelLine = modelView.findViewById(R.id.item_type_line);
        ssResultAllModelAdapter = new SearchResultAllModelAdapter(getActivity(), modelSearchList);
        ssresultall_model.setLayoutManager(new LinearLayoutManager(getActivity()));
        ssresultall_model.setAdapter(ssResultAllModelAdapter);
        ssResultAllModelAdapter.setAllLecItemClickListener(new SearchResultAllModelAdapter.AllLecItemClick() {
            @Override
            public void onItemClick(int position) {
                ModelSearchBean.ResultBean.DataBean dataBean = modelSearchList.get(position);
                if (dataBean.getGoodsId() != null){
                    Intent intent = new Intent(getActivity(), ContractDtailActivity.class);
                    // goodsId arrives as a string and is converted to a Long, because the detail
                    // screen reads the "goodsid" extra as a long.
                    intent.putExtra("goodsid",Long.valueOf(dataBean.getGoodsId()));
                    getActivity().startActivity(intent);
                    isToDetail = true;
                }
            }
        });
        belowheader_container.addView(modelView);
        ///全部   多模式服务--------------------------------------------------


        ///全部   线上活动---------------------------------------------------------
        View classView = LayoutInflater.from(getActivity()).inflate(R.layout.ssresultall_lecture, null);
        RecyclerView ssresultall_act = classView.findViewById(R.id.ssresultall_typerv);
        classLine = classView.findViewById(R.id.item_type_line);
        // The activity section's divider is hidden here, and no code in this class ever shows it
        // again.
        classLine.setVisibility(View.GONE);
        ssResultAllClassAdapter = new SearchResultAllClassAdapter(getActivity(), classSearchList);
        ssresultall_act.setLayoutManager(new LinearLayoutManager(getActivity()));
        ssresultall_act.setAdapter(ssResultAllClassAdapter);
        ssResultAllClassAdapter.setAllLecItemClickListener(new SearchResultAllClassAdapter.AllLecItemClick() {
            @Override
            public void onItemClick(int position) {
                ClassSearchBean.ResultBean.DataBean dataBean = classSearchList.get(position);
                if (dataBean.getActivityId() != null){
                    Intent intent = new Intent(getActivity(), FaceTeachDetailActivity.class);
                    // activityId is parsed to an int for the "activityId" extra.
                    intent.putExtra("activityId", Integer.parseInt(dataBean.getActivityId()));
                    getActivity().startActivity(intent);
                    isToDetail = true;
                }
            }
        });
        belowheader_container.addView(classView);
        ///全部   线上活动-------------------------------------------------------


        //全局搜索历史记录
        keyWord = MyApplication.getInstance().getKeyWord();
        // With an empty keyword no request is sent and the history is left as it is; the sections
        // are still built, but empty, and the no-data view keeps its current visibility.
        if (!keyWord.equals("")) {
            // The four requests run at the same time and their responses can arrive in any order;
            // each one updates only its own list and then rechecks the no-data view.
            lectureSearch();
            articleSearch();
            classSearch();
            modelSearch();
            searchHisAllList.clear();
            searchHisAllList.addAll(MyApplication.getInstance().getSySearchHistoryAllList());
            // Removes earlier occurrences of the keyword, so that appending it below moves it to
            // the end instead of duplicating it.
            for (int i=0; i<searchHisAllList.size(); i++){
                if (searchHisAllList.get(i).equals(keyWord)){
                    searchHisAllList.remove(i);
                }
            }
            // Drops the oldest entry when six are left. For example, [a,b,c,d,e,f] searched with g
            // becomes [b,c,d,e,f,g], while searching with c gives [a,b,d,e,f,c], because removing
            // c brings the size down to five first.
            if (searchHisAllList.size()==6){
                searchHisAllList.remove(0);
            }
            // The newest keyword always goes last, so the list runs from oldest to newest.
            searchHisAllList.add(keyWord);
            MyApplication.getInstance().saveSySearchHistoryAllList(searchHisAllList);
            System.out.println("-----全部keyWord = " + keyWord + " , 全局集合长度=" + searchHisAllList.size() + ", 集合: " + searchHisAllList.toString());
        }
    }

    //讲座搜索
    private void lectureSearch() {
        // Each search sends nothing when keyWord is null.
        if (keyWord == null) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("keyWord", keyWord);
        // Asks for page 1 with two items per page, so a section lists only what that first page
        // returns; the server's total count is passed to the adapter separately.
        map.put("pageNo", "1");
        map.put("pageSize", "2");
        OkhttpUtils.getInstance().asy(map, "https://app.example/search/fuzzyCsPackSearchOnline.json", new AbstractUiCallBack<LectureSearchBean>() {
            @Override
            public void success(LectureSearchBean o) {
                if (o == null || o.getCode() == null) {
                    return;
                }
                // Code "100" means success. Any other code empties this section. A null body or
                // null code returns early, leaving the previous contents. A failure callback
                // empties this section.
                if (o.getCode().equals("100")) {
                    // The whole response is passed on so that the total count and the items are
                    // both applied together.
                    getLectureSearchSuc(o);
                } else {
                    lectureSearchList.clear();
                    ssResultAllLecAdapter.notifyDataSetChanged();
                    updateDataNone();
                }
            }

            // On failure the section is emptied, so results of an earlier keyword are not shown.
            @Override
            public void failure(Exception e) {
                // failure runs off the UI thread, so the views are changed in a posted runnable.
                view.post(new Runnable() {
                    @Override
                    public void run() {
                        lectureSearchList.clear();
                        lectureLine.setVisibility(View.GONE);
                        ssResultAllLecAdapter.notifyDataSetChanged();
                        updateDataNone();
                    }
                });
            }
        });
    }

    private void getLectureSearchSuc(LectureSearchBean o) {
        // Cleared first so the new response replaces the old results instead of being added to
        // them. If the result object is null, the section ends up empty and its total count and
        // divider stay as they were.
        lectureSearchList.clear();
        if (o.getResult() != null) {
            // Server-reported number of matches, which can be larger than the at most two items
            // requested.
            int totalCount = o.getResult().getTotalCount();
            ssResultAllLecAdapter.setTotalCount(totalCount);
            if (o.getResult().getData() != null) {
                if (o.getResult().getData().size() > 0) {
                    // The divider appears only when at least one item arrived; with a null or
                    // empty data list it is hidden.
                    lectureLine.setVisibility(View.VISIBLE);
                    lectureSearchList.addAll(o.getResult().getData());
                } else {
                    lectureLine.setVisibility(View.GONE);
                }
            } else {
                lectureLine.setVisibility(View.GONE);
            }
        }
        // The adapter is refreshed and the empty view rechecked on every path through this method,
        // including a null result.
        ssResultAllLecAdapter.notifyDataSetChanged();
        updateDataNone();
    }

    //文章搜索
    private void articleSearch() {
        // Same flow as lectureSearch against the article endpoint: the first page of two items,
        // with success code "100" handled by getArticleSearchSuc.
        if (keyWord == null) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("keyWord", keyWord);
        map.put("pageNo", "1");
        map.put("pageSize", "2");
        OkhttpUtils.getInstance().asy(map, "https://app.example/search/fuzzyLisreaSearch.json", new AbstractUiCallBack<ArticleSearchBean>() {
            @Override
            public void success(ArticleSearchBean o) {
                if (o == null || o.getCode() == null) {
                    return;
                }
                // A code other than "100" empties only the article section; a null body or null
                // code leaves it unchanged.
                if (o.getCode().equals("100")) {
                    getArticleSearchSuc(o);
                } else {
                    articleSearchList.clear();
                    ssResultAllArticleAdapter.notifyDataSetChanged();
                    updateDataNone();
                }
            }

            @Override
            public void failure(Exception e) {
                // Empties the article section and hides its divider, so a failed request never
                // leaves an earlier keyword's articles on screen.
                view.post(new Runnable() {
                    @Override
                    public void run() {
                        articleSearchList.clear();
                        articleLine.setVisibility(View.GONE);
                        ssResultAllArticleAdapter.notifyDataSetChanged();
                        updateDataNone();
                    }
                });
            }
        });
    }

    private void getArticleSearchSuc(ArticleSearchBean o) {
        // Same steps as getLectureSearchSuc, applied to the article list, adapter and divider.
        articleSearchList.clear();
        if (o.getResult() != null) {
            int totalCount = o.getResult().getTotalCount();
            ssResultAllArticleAdapter.setTotalCount(totalCount);
            if (o.getResult().getData() != null) {
                if (o.getResult().getData().size() > 0) {
                    articleLine.setVisibility(View.VISIBLE);
                    articleSearchList.addAll(o.getResult().getData());
                } else {
                    articleLine.setVisibility(View.GONE);
                }
            } else {
                articleLine.setVisibility(View.GONE);
            }
        }
        ssResultAllArticleAdapter.notifyDataSetChanged();
        updateDataNone();
    }

    //多模式服务搜索
    private void modelSearch() {
        // Same flow as lectureSearch against the multi-mode service endpoint, with the first page
        // of two items.
        if (keyWord == null) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("keyWord", keyWord);
        map.put("pageNo", "1");
        map.put("pageSize", "2");
        OkhttpUtils.getInstance().asy(map, "https://app.example/search/fuzzyDjshSearch.json", new AbstractUiCallBack<ModelSearchBean>() {
            @Override
            public void success(ModelSearchBean o) {
                if (o == null || o.getCode() == null) {
                    return;
                }
                // A code other than "100" empties only the service section; a null body or null
                // code leaves it unchanged.
                if (o.getCode().equals("100")) {
                    getModelSearchSuc(o);
                } else {
                    modelSearchList.clear();
                    ssResultAllModelAdapter.notifyDataSetChanged();
                    updateDataNone();
                }
            }

            @Override
            public void failure(Exception e) {
                // Empties the service section and hides its divider after a failed request.
                view.post(new Runnable() {
                    @Override
                    public void run() {
                        modelSearchList.clear();
                        modelLine.setVisibility(View.GONE);
                        ssResultAllModelAdapter.notifyDataSetChanged();
                        updateDataNone();
                    }
                });
            }
        });
    }

    private void getModelSearchSuc(ModelSearchBean o) {
        // Same steps as getLectureSearchSuc, applied to the service list, adapter and divider.
        modelSearchList.clear();
        if (o.getResult() != null) {
            int totalCount = o.getResult().getTotalCount();
            ssResultAllModelAdapter.setTotalCount(totalCount);
            if (o.getResult().getData() != null) {
                if (o.getResult().getData().size() > 0) {
                    modelLine.setVisibility(View.VISIBLE);
                    modelSearchList.addAll(o.getResult().getData());
                } else {
                    modelLine.setVisibility(View.GONE);
                }
            } else {
                modelLine.setVisibility(View.GONE);
            }
        }
        ssResultAllModelAdapter.notifyDataSetChanged();
        updateDataNone();
    }

    //线上活动搜索
    private void classSearch() {
        // Same flow as lectureSearch against the online activity endpoint, with the first page of
        // two items.
        if (keyWord == null) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("keyWord", keyWord);
        map.put("pageNo", "1");
        map.put("pageSize", "2");
        OkhttpUtils.getInstance().asy(map, "https://app.example/search/fuzzyActivitySearch.json", new AbstractUiCallBack<ClassSearchBean>() {
            @Override
            public void success(ClassSearchBean o) {
                if (o == null || o.getCode() == null) {
                    return;
                }
                // A code other than "100" empties only the activity section; a null body or null
                // code leaves it unchanged.
                if (o.getCode().equals("100")) {
                    getClassSearchSuc(o);
                } else {
                    classSearchList.clear();
                    ssResultAllClassAdapter.notifyDataSetChanged();
                    updateDataNone();
                }
            }

            @Override
            public void failure(Exception e) {
                // Unlike the other failure handlers, this one does not touch a divider, because
                // the activity divider is hidden in initData and never shown.
                view.post(new Runnable() {
                    @Override
                    public void run() {
                        classSearchList.clear();
                        ssResultAllClassAdapter.notifyDataSetChanged();
                        updateDataNone();
                    }
                });
            }
        });
    }

    private void getClassSearchSuc(ClassSearchBean o) {
        // Cleared first, then refilled only when the data list is non-null and non-empty; no
        // divider is changed here.
        classSearchList.clear();
        if (o.getResult() != null) {
            int totalCount = o.getResult().getTotalCount();
            ssResultAllClassAdapter.setTotalCount(totalCount);
            // Null and empty data are handled by one combined check, because this section has no
            // divider to switch.
            if (o.getResult().getData() != null && o.getResult().getData().size() > 0) {
                classSearchList.addAll(o.getResult().getData());
            }
        }
        ssResultAllClassAdapter.notifyDataSetChanged();
        updateDataNone();
    }

    // The no-data view is refreshed after each section's response, reading all four lists as
    // they stand at that moment.
    private void updateDataNone() {
        // For example, if the lecture response fills two items while the other three lists are
        // still empty, the check finds one non-empty list and hides the no-data view; it shows
        // again only once all four lists are empty.
        if (lectureSearchList.size() == 0 && articleSearchList.size() == 0
                && classSearchList.size() == 0 && modelSearchList.size() == 0) {
            ssresult_datanone.setVisibility(View.VISIBLE);
        } else {
            ssresult_datanone.setVisibility(View.GONE);
        }
    }
}
