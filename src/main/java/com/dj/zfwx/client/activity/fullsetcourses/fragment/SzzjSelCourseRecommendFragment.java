/*
 * Shows a paged list of recommended courses (request condition "coursetj") in a RecyclerView, and
 * opens the lecture-set screen for a tapped row that has a course id. A load always runs initView
 * and then initData: from onResume while the user-visible hint is set, or from
 * setUserVisibleHint(true) once resumed. Hiding the fragment clears the rows. getSelCouCenterAll
 * fetches one page, and getSelCouCenterAllSuc replaces the list for a first page or appends for a
 * load-more, coordinated through the shared pageNo, isLoadMore, amount and totalPage fields.
 * isToDetail and isToBack let onResume keep the current list after a detail screen or after coming
 * back from background.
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
import com.dj.zfwx.client.activity.fullsetcourses.adapter.SzzjSelCouRecommendAdapter;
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

/*
*  推荐
* */
public class SzzjSelCourseRecommendFragment extends BaseDiaFragment implements View.OnClickListener {
    private View view;
    private LinearLayoutManager linearLayoutManager;

    /**
     * Bound again by each initView call; initData uses it, so the two must run in that order.
     */
    private RecyclerView xkzx_zuixin_rv;
    /**
     * One-based page number for the next request. Load-more increments it first, and a failed
     * load-more decrements it, so retrying requests the same page.
     */
    private int pageNo=1;

    private int amount; //讲座总条数
    private int totalPage;  //讲座总页数
    /**
     * Set only while an appended page is loading. It picks append over replace on success and
     * permits the pageNo rollback on failure.
     */
    private boolean isLoadMore=false;

    /**
     * One shared list instance that each adapter wraps; loads change it in place and then notify
     * the adapter.
     */
    private List<SzzjCourseCenterBean.ResultBean.ListBean> lectureSearchList=new ArrayList<>();
    private SzzjSelCouRecommendAdapter adapter;

    /**
     * Row last opened, or -1. Cleared whenever the rows are replaced or dropped, so purchase
     * events only touch a current row.
     */
    private int toLecDetailPos=-1;

    private boolean isToDetail=false;   //是否跳到具体的讲座详情页面，true表示不重新加载数据

    /**
     * Raised by MemoryBoss when the app's UI is hidden; the next visible resume uses it to skip
     * reloading, then resets it.
     */
    private boolean isToBack=false;

    @Override
    protected void initDataBase() {

    }

    @Override
    protected void initViewBase() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }

    public static SzzjSelCourseRecommendFragment newInstance() {
        SzzjSelCourseRecommendFragment fragment = new SzzjSelCourseRecommendFragment();

        return fragment;
    }

    public SzzjSelCourseRecommendFragment() {
    }

    /**
     * Registered with the host activity at most once per instance, thanks to the null check, and
     * unregistered in onDestroy.
     */
    private MemoryBoss memoryBoss;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view=inflater.inflate(R.layout.frag_selcoulatest, null);
        // ComponentCallbacks2 needs API 14 or higher.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH && memoryBoss == null) {
            memoryBoss = new MemoryBoss();
            getActivity().registerComponentCallbacks(memoryBoss);
        }
        // The view can be recreated for the same instance, and the isRegistered check prevents a
        // second subscription.
        if(!EventBus.getDefault().isRegistered(this)) {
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

    public void onEventMainThread(String obj) {
        if(obj.equals("zxfb_buysuccess")) {
            // The size check makes a stale index do nothing instead of reading past the current
            // rows.
            if(toLecDetailPos!=-1 && toLecDetailPos<lectureSearchList.size()) {
                lectureSearchList.get(toLecDetailPos).setIsBuy("1");
                adapter.notifyDataSetChanged();
            }
        }else if(obj.equals("XKZX_TO_OTHERACT")) {
            isToDetail=true;
        }
    }

    public class MemoryBoss implements ComponentCallbacks2 {
        @Override
        public void onTrimMemory(int level) {
            // TRIM_MEMORY_UI_HIDDEN means every screen of the app has left view, so the coming
            // resume returns from background.
            if(level==ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN) {
                isToBack=true;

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
    public void onResume() {
        super.onResume();
        // Pager neighbours resumed alongside this page do not load until they become the visible
        // page.
        if(getUserVisibleHint()) {
            // Returning from a detail screen keeps the rows and any bought mark.
            if(isToDetail) {


            }else {
                if(!isToBack) {
                    initView();
                    initData();
                }

            }

            // Both flags hold for one resume only.
            isToDetail=false;
            isToBack=false;
        }

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // Before the fragment is resumed the load is left to onResume.
            if (isResumed()) {
                initView();
                initData();

            }

        } else {
            // Rows are dropped when the page is hidden, so the next visit shows fresh data from
            // page 1.
            if(lectureSearchList!=null) lectureSearchList.clear();
            toLecDetailPos=-1;
            if(adapter!=null) adapter.notifyDataSetChanged();
        }
    }

    private void initView() {
        xkzx_zuixin_rv=view.findViewById(R.id.xkzx_zuixin_rv);

    }

    private void initData() {
        // A new adapter and listeners are created on every load, all around the same
        // lectureSearchList.
        adapter=new SzzjSelCouRecommendAdapter(getActivity(),R.layout.item_szzjselcoucenter_all,lectureSearchList);
        linearLayoutManager=new LinearLayoutManager(getActivity());
        xkzx_zuixin_rv.setLayoutManager(linearLayoutManager);
        xkzx_zuixin_rv.setAdapter(adapter);
        adapter.bindToRecyclerView(xkzx_zuixin_rv);
        adapter.setLoadMoreView(new CustomLoadMoreView());

        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                System.out.println("240509---列表数据长度="+lectureSearchList.size()+",  amount="+amount+", totalpage="+totalPage);
                // Example: amount 23 and totalPage 3. After page 2 the list holds 20 and pageNo is
                // 2, so page 3 is fetched. Once pageNo equals totalPage the end footer is shown.
                if(lectureSearchList.size()!=amount&&pageNo!=totalPage) {  //如果当前已加载的数量不等于总数，则继续加载
                    pageNo++;
                    isLoadMore=true;
                    getSelCouCenterAll();
                }else {
                    adapter.loadMoreEnd();

                }
            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                SzzjCourseCenterBean.ResultBean.ListBean bean=lectureSearchList.get(position);

                if(bean.getCourseId()!=null) {

                    Course course=new Course();
                    // The course is built from the id alone, with zero prices and counts and the
                    // flag "false", and passed to the detail screen as the "COURSE" extra.
                    course.setNewCourse(bean.getCourseId(),0.00,0,0.00,"false");
                    course.setStudyAndCommentNum("0","0");

                    Intent intent=new Intent(getActivity(),LectureSetNewActivity.class);
                    intent.putExtra("COURSE",course);
                    getActivity().startActivity(intent);

                    // Makes the following resume keep the list, and lets a purchase event mark
                    // this row.
                    isToDetail=true;
                    toLecDetailPos=position;
                }


            }
        });

        pageNo=1;
        // Resetting both fields makes the page-1 response replace the rows and clears any old
        // opened-row index.
        isLoadMore=false;
        toLecDetailPos=-1;
        loadingProgress();
        getSelCouCenterAll();

    }

    private void getSelCouCenterAll() {
        Map map = new HashMap<>();

        map.put("pageNo", "" + pageNo);
        // Pages hold 10 rows; the totals come from the response.
        map.put("pageSize", "10");
        map.put("deviceinfo", "android");
        map.put("appVersion", AndroidUtil.getVersionName(getActivity()));
        map.put("condition", "coursetj");

        String access_token = MyApplication.getInstance().getAccess_token();
        // The token key is sent only when a token exists.
        if (access_token != null) {
            map.put("access_token", access_token);
        }

        map.put("wxId", MyApplication.getInstance().getSzzjWxId());

        OkhttpUtils.getInstance().asy(map, "https://app.courses.example/findWxCourse.json", new AbstractUiCallBack<SzzjCourseCenterBean>() {

            @Override
            public void success(final SzzjCourseCenterBean basebean) {

                // Runs on every response, whatever its code, so the loading indicator is always
                // dismissed.
                completeLoading();

                // A null body or null code changes nothing.
                if (basebean != null && basebean.getCode() != null) {

                    if (basebean.getCode().equals("100")) {
                        getSelCouCenterAllSuc(basebean);

                    } else {
                        // A non-"100" code rolls back the page increment and shows the retry
                        // footer.
                        if(pageNo>0) pageNo--;
                        adapter.loadMoreFail();
                    }

                }
            }

            @Override
            public void failure(Exception e) {
                System.out.println("240227--- e="+e.toString());
                final Activity activity = getActivity();
                // getActivity returns null once detached, and the UI update is skipped then.
                if (activity == null) return;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        completeLoading();
                        // Only a failed load-more restores pageNo; a failed first page only hides
                        // the indicator.
                        if(isLoadMore) {
                            isLoadMore=false;
                            if(pageNo>0) pageNo--;
                            adapter.loadMoreFail();
                        }
                    }
                });

            }

        });

    }

    private void getSelCouCenterAllSuc(SzzjCourseCenterBean basebean) {
        if(basebean.getResult()!=null) {
            // The totals are taken from each successful response.
            amount=basebean.getResult().getCount();
            totalPage=basebean.getResult().getTotalPage();
            if(basebean.getResult().getList()!=null) {
                // An empty page leaves the list and ends the load-more state.
                if(basebean.getResult().getList().size()>0) {
                    xkzx_zuixin_rv.setVisibility(View.VISIBLE);
                    if(isLoadMore) {     //代表需要加载更多
                        isLoadMore=false;

                        lectureSearchList.addAll(basebean.getResult().getList());

                    }else {
                        lectureSearchList.clear();
                        toLecDetailPos=-1;
                        lectureSearchList.addAll(basebean.getResult().getList());

                    }

                    adapter.notifyDataSetChanged();

                    // Example: amount 23. When the third page brings the list to 23, paging ends;
                    // at 20 the footer allows another request.
                    if(lectureSearchList.size()==amount) adapter.loadMoreEnd();
                    else  adapter.loadMoreComplete();
                }else {
                    isLoadMore=false;
                    adapter.loadMoreEnd();
                }

            }else {
                // Without a list in the result, load-more is switched off.
                adapter.setEnableLoadMore(false);
            }

        }


    }
}
