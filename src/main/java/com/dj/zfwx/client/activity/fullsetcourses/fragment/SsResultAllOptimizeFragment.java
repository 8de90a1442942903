/*
 * Runs a grouped search across several kinds of content for the keyword stored in the application,
 * and shows the groups in a RecyclerView or an empty-state view when nothing comes back. onResume,
 * setUserVisibleHint and toSearch each call initView and then initData, which builds a fresh
 * adapter, wires one click listener per item kind, starts the request and records the keyword in a
 * saved search history. The request captures its keyword, and its callbacks drop any reply once
 * keyWord has changed, so a slow older search cannot overwrite newer results. Item clicks set
 * isToDetail so that the next resume does not search again.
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

import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.dianvideo.LectureSetNewActivity;
import com.dj.zfwx.client.activity.face.activity.FaceTeachDetailActivity;
import com.dj.zfwx.client.activity.fullsetcourses.activity.FullSetCourseDetailActivity;
import com.dj.zfwx.client.activity.fullsetcourses.adapter.SearchResultAllOptimizeAdapter;
import com.dj.zfwx.client.activity.fullsetcourses.bean.AutoMutliSearchBean;
import com.dj.zfwx.client.activity.fullsetcourses.util.LoadingDialog;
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

public class SsResultAllOptimizeFragment extends BaseDiaFragment {
    private View view;
    private RecyclerView ssresult_rv;
    private RelativeLayout ssresult_datanone;
    private List<String> list = new ArrayList<>();
    private List<String> searchHisAllList = new ArrayList<>();
    private SearchResultAllOptimizeAdapter searchResultAllOptimizeAdapter;
    /**
     * Current search term, read from the application in initData; the callbacks compare against it
     * to detect replies that are out of date.
     */
    private String keyWord;
    /**
     * Result groups handed to the adapter; each group holds its own item list, which the click
     * handlers address by group position and item position.
     */
    private List<AutoMutliSearchBean.ResultBean.DataBean> autoMutliSearchList = new ArrayList<>();
    private TextView bfal_tv;
    private TextView kwzf_tv;
    private View classLine;
    /**
     * Set when a detail screen is opened so that the next visible onResume keeps the current
     * results; that onResume clears it again.
     */
    private boolean isToDetail = false;
    private LoadingDialog loadingDialog;

    /**
     * Sends the keyword and, when there is one, the access token; a null keyword sends no request
     * at all.
     */
    private void allResultSearch() {
        if (keyWord == null) {
            return;
        }
        // Captured so that the callbacks can tell whether this reply still matches the keyword
        // being shown.
        final String requestKeyWord = keyWord;
        Map<String, String> map = new HashMap<>();
        map.put("keyWord", keyWord);
        String accessToken = MyApplication.getInstance().getAccess_token();
        if (accessToken != null) {
            map.put("access_token", accessToken);
        }
        OkhttpUtils.getInstance().asy(map, "https://app.lecture-platform.example/searchv2/autoMultiSearchHighway.json",
                new AbstractUiCallBack<AutoMutliSearchBean>() {
                    @Override
                    public void failure(Exception e) {
                        final Activity activity = getActivity();
                        if (activity == null) {
                            return;
                        }
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                System.out.println("240116--- e = "+e.toString());
                                // A failure for an older keyword is ignored, which leaves the
                                // loading indicator to the newer request.
                                if (!requestKeyWord.equals(keyWord)) {
                                    return;
                                }
                                // A failure of the current search clears the old results and shows
                                // the empty-state view.
                                completeLoading();
                                autoMutliSearchList.clear();
                                searchResultAllOptimizeAdapter.notifyDataSetChanged();
                                ssresult_rv.setVisibility(View.GONE);
                                ssresult_datanone.setVisibility(View.VISIBLE);
                            }
                        });
                    }

                    @Override
                    public void success(AutoMutliSearchBean bean) {
                        // A reply for a keyword that has since changed is dropped entirely, before
                        // completeLoading, for the same reason.
                        if (!requestKeyWord.equals(keyWord)) {
                            return;
                        }
                        completeLoading();
                        // A "100" reply with a null result or null data, or a reply without a
                        // code, shows the empty-state view.
                        if (bean != null && "100".equals(bean.getCode()) && bean.getResult() != null
                                && bean.getResult().getData() != null) {
                            getAllResultSearchSuc(bean.getResult().getData());
                        } else {
                            autoMutliSearchList.clear();
                            searchResultAllOptimizeAdapter.notifyDataSetChanged();
                            ssresult_rv.setVisibility(View.GONE);
                            ssresult_datanone.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    /**
     * Replaces the shown results with data and then picks the view: an empty list shows the
     * empty-state view and hides the RecyclerView, and any other list does the reverse.
     */
    private void getAllResultSearchSuc(List<AutoMutliSearchBean.ResultBean.DataBean> data) {
        autoMutliSearchList.clear();
        if (data.size() > 0) {
            autoMutliSearchList.addAll(data);
        }
        searchResultAllOptimizeAdapter.notifyDataSetChanged();
        if (autoMutliSearchList.size() == 0) {
            ssresult_rv.setVisibility(View.GONE);
            ssresult_datanone.setVisibility(View.VISIBLE);
        } else {
            ssresult_rv.setVisibility(View.VISIBLE);
            ssresult_datanone.setVisibility(View.GONE);
        }
    }

    private void initData() {
        searchResultAllOptimizeAdapter = new SearchResultAllOptimizeAdapter(getActivity(), autoMutliSearchList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        ssresult_rv.setLayoutManager(linearLayoutManager);
        ssresult_rv.setAdapter(searchResultAllOptimizeAdapter);

        // Lecture items: unionType 2 opens a course pack by its numeric packId and 0 opens a
        // single course built from its id alone; any other type, or a missing id, does nothing.
        searchResultAllOptimizeAdapter.setAllLectureItemClick(new SearchResultAllOptimizeAdapter.AllLectureItemClick() {
            @Override
            public void onItemClick(int groupPosition, int itemPosition) {
                AutoMutliSearchBean.ResultBean.DataBean.DataItemBean dataItemBean =
                        autoMutliSearchList.get(groupPosition).getData().get(itemPosition);
                // A non-empty domain must be numeric, because it goes through Integer.parseInt
                // before being passed to TitleIconUtil.
                if (dataItemBean.getDomain() != null && !dataItemBean.getDomain().equals("")) {
                    TitleIconUtil.changeDomain(Integer.parseInt(dataItemBean.getDomain()));
                }
                if (dataItemBean.getUnionType() == 2) {
                    if (dataItemBean.getPackId() != null) {
                        Intent intent = new Intent(getActivity(), FullSetCourseDetailActivity.class);
                        intent.putExtra("packId", Integer.parseInt(dataItemBean.getPackId()));
                        startActivity(intent);
                        isToDetail = true;
                    }
                } else if (dataItemBean.getUnionType() == 0) {
                    if (dataItemBean.getCourseId() != null) {
                        Course course = new Course();
                        course.setNewCourse(dataItemBean.getCourseId(), 0, 0,
                                0, "false");
                        course.setStudyAndCommentNum("0", "0");

                        Intent intent = new Intent(getActivity(), LectureSetNewActivity.class);
                        intent.putExtra("COURSE", course);
                        startActivity(intent);
                        isToDetail = true;
                    }
                }
            }
        });

        // Article items open the voice lecture screen and pass the course id as a string.
        searchResultAllOptimizeAdapter.setAllArticleItemClick(new SearchResultAllOptimizeAdapter.AllArticleItemClick() {
            @Override
            public void onItemClick(int groupPosition, int itemPosition) {
                AutoMutliSearchBean.ResultBean.DataBean.DataItemBean dataItemBean =
                        autoMutliSearchList.get(groupPosition).getData().get(itemPosition);
                if (dataItemBean.getCourseId() != null) {
                    Intent intent = new Intent(getActivity(), VoiceFreeLectureActivity.class);
                    intent.putExtra("VOICEFRAGMENTID", dataItemBean.getCourseId());
                    startActivity(intent);
                    isToDetail = true;
                }
            }
        });

        // Class items open the face-teaching detail screen and pass activityId parsed as an int.
        searchResultAllOptimizeAdapter.setAllClassItemClick(new SearchResultAllOptimizeAdapter.AllClassItemClick() {
            @Override
            public void onItemClick(int groupPosition, int itemPosition) {
                AutoMutliSearchBean.ResultBean.DataBean.DataItemBean dataItemBean = autoMutliSearchList.get(groupPosition).getData().get(itemPosition);
                if (dataItemBean.getActivityId() != null) {
                    Intent intent = new Intent(getActivity(), FaceTeachDetailActivity.class);
                    intent.putExtra("activityId", Integer.parseInt(dataItemBean.getActivityId()));
                    startActivity(intent);
                    isToDetail = true;
                }
            }
        });

        // Model items open the contract detail screen and pass goodsId parsed as a long.
        searchResultAllOptimizeAdapter.setAllModelItemClick(new SearchResultAllOptimizeAdapter.AllModelItemClick() {
            @Override
            public void onItemClick(int groupPosition, int itemPosition) {
                AutoMutliSearchBean.ResultBean.DataBean.DataItemBean dataItemBean = autoMutliSearchList.get(groupPosition).getData().get(itemPosition);
                if (dataItemBean.getGoodsId() != null) {
                    Intent intent = new Intent(getActivity(), ContractDtailActivity.class);
                    intent.putExtra("goodsid", Long.valueOf(dataItemBean.getGoodsId()));
                    startActivity(intent);
                    isToDetail = true;
                }
            }
        });

        // An empty keyword skips both the search and the history update, and leaves whatever is
        // already on screen.
        keyWord = MyApplication.getInstance().getKeyWord();
        if (!keyWord.equals("")) {
            loadingProgress();
            ssresult_datanone.setVisibility(View.GONE);
            // Old results are cleared before the request so that they are not shown under the new
            // keyword while it loads.
            if (autoMutliSearchList != null) {
                autoMutliSearchList.clear();
                if (searchResultAllOptimizeAdapter != null) {
                    searchResultAllOptimizeAdapter.notifyDataSetChanged();
                }
            }
            allResultSearch();
            //添加到集合中存起来
            searchHisAllList.clear();
            // The history is rebuilt from the saved list so that the keyword can be moved to the
            // end, the newest slot.
            searchHisAllList.addAll(MyApplication.getInstance().getSySearchHistoryAllList());
            // Entries equal to the keyword are removed before it is appended again.
            for (int i = 0; i < searchHisAllList.size(); i++) {
                if (searchHisAllList.get(i).equals(keyWord)) {
                    searchHisAllList.remove(i);
                }
            }
            // When six entries remain, the oldest at index 0 is dropped before appending:
            // [a,b,c,d,e,f] plus g becomes [b,c,d,e,f,g], while searching c again leaves five
            // entries after removal, so nothing is dropped and the result is [a,b,d,e,f,c].
            if (searchHisAllList.size() == 6) {
                searchHisAllList.remove(0);
            }
            searchHisAllList.add(keyWord);

            // The updated history is saved back through the application, where the next search
            // reads it.
            MyApplication.getInstance().saveSySearchHistoryAllList(searchHisAllList);
            System.out.println("-----全部keyWord = "
                    + keyWord + " , 全局集合长度=" + searchHisAllList
                    .size() + ", 集合: " + searchHisAllList.toString());
        }

    }

    private void initView() {
        ssresult_rv = view.findViewById(R.id.ssresult_rv);
        ssresult_datanone = view.findViewById(R.id.ssresult_datanone);
    }

    @Override
    protected void initViewBase() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.frag_ssresultall, null);
        return view;
    }

    @Override
    protected void initDataBase() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // A visible resume searches again unless a detail screen was opened; the flag is then
        // cleared, so only that one return keeps the old results.
        if (getUserVisibleHint()) {
            if (!this.isToDetail) {
                initView();
                initData();
            }
            this.isToDetail = false;

        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Becoming visible while resumed searches again with the current keyword; becoming hidden
        // empties the results so that they are not shown out of date later.
        if (isVisibleToUser) {
            if (isResumed()) {
                initView();
                initData();
            }
        } else {
            if (autoMutliSearchList != null) {
                autoMutliSearchList.clear();
                if (searchResultAllOptimizeAdapter != null) {
                    searchResultAllOptimizeAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Reruns the whole setup, so the keyword now stored in the application is searched and added
     * to the history.
     */
    public void toSearch() {
        initView();
        initData();
    }
}
