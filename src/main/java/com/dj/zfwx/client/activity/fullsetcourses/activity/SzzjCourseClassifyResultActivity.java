/*
 * Lists the courses of one category, given as the cgId extra, fetching them 10 per page and
 * appending pages as the user scrolls. initView binds the views and calls initData, which sets up
 * the load-more adapter and sends the page-1 request. Each successful response goes through
 * getSzzjClassifyResultSuc, which either replaces or appends to lectureSearchList depending on
 * isLoadMore. Tapping a course opens its detail screen and remembers that row. A later purchase
 * event arriving over EventBus then marks the row as bought.
 */
package com.dj.zfwx.client.activity.fullsetcourses.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dj.zfwx.client.activity.ParentActivity;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.dianvideo.LectureSetNewActivity;
import com.dj.zfwx.client.activity.fullsetcourses.adapter.SzzjClassifyResultAdapter;
import com.dj.zfwx.client.activity.fullsetcourses.bean.SzzjCourseCenterBean;
import com.dj.zfwx.client.activity.fullsetcourses.bean.TkStudentBean;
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

/**
 * 分类搜索结果界面
 */
public class SzzjCourseClassifyResultActivity extends ParentActivity implements View.OnClickListener {
    private TextView dkstu_amount_tv,title_tv,commit_tv;
    private List<TkStudentBean.ResultBean.StuBean.CoursesBean> dkStudentList = new ArrayList<>();
    /**
     * Row last opened in the detail screen. It stays -1 until a course is tapped and is read by
     * onEventMainThread.
     */
    private int toLecDetailPos = -1;

    //课程搜索接口
    private int amount, totalPage;
    /**
     * Page number of the latest request, starting at 1. onLoadMoreRequested raises it before
     * requesting, and failures lower it again.
     */
    private int pageNo = 1;
    /**
     * Set before a load-more request, so the next successful page is appended instead of replacing
     * the list.
     */
    private boolean isLoadMore = false;
    private RecyclerView result_rv;
    SzzjClassifyResultAdapter adapter;
    private List<SzzjCourseCenterBean.ResultBean.ListBean> lectureSearchList = new ArrayList<>();
    private String cgId;

    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {

            }
        }
    };

    /**
     * Sends the request with pageNo, a page size of 10, the app version, cgId and wxId;
     * access_token is added only when it is set. Only code "100" counts as success. Any other
     * code, or a failure, lowers pageNo and shows the load-more retry state. A null body or a null
     * code returns with nothing changed.
     */
    private void getSzzjClassifyResult(String cgId) {
        Map<String, String> params = new HashMap<>();
        params.put("pageNo", pageNo + "");
        params.put("pageSize", "10");
        params.put("deviceinfo", "android");
        params.put("appVersion", AndroidUtil.getVersionName(this));
        params.put("cgId", cgId);
        String access_token = MyApplication.getInstance().getAccess_token();
        if (access_token!=null){
            params.put("access_token", access_token);
        }
        params.put("wxId", MyApplication.getInstance().getSzzjWxId());
        OkhttpUtils.getInstance().asy(params, "https://app.example/findWxCourse.json", new AbstractUiCallBack<SzzjCourseCenterBean>() {
            @Override
            public void success(SzzjCourseCenterBean num) {
                if (null != num) {
                    if (num.getCode()==null)return;
                    if (num.getCode().equals("100")) {
                        getSzzjClassifyResultSuc(num);
                    } else {
                        // If page 3 fails, pageNo drops back to 2, and the next load-more raises
                        // it to 3 again, so the same page is requested. The guard keeps pageNo
                        // from going below 0.
                        if (pageNo > 0) pageNo--;
                        adapter.loadMoreFail();//显示加载更多失败。页面点击查看更多加载
                    }
                }
            }

            @Override
            public void failure(Exception e) {
                // The rollback and the adapter call are wrapped in runOnUiThread so the adapter is
                // changed on the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (pageNo > 0) pageNo--;
                        adapter.loadMoreFail();//显示加载更多失败。页面点击查看更多加载
                    }
                });
            }
        });
    }

    /**
     * Applies a successful page. The server message becomes the title, and count and totalPage are
     * saved for the load-more checks.
     */
    private void getSzzjClassifyResultSuc(SzzjCourseCenterBean num){
        if (num.getMessage()!=null) {
            title_tv.setText(num.getMessage());
        }
        if (num.getResult() != null) {
            amount = num.getResult().getCount();
            totalPage = num.getResult().getTotalPage();
            if (num.getResult().getList() != null) {
                if (num.getResult().getList().size() > 0) {
                    result_rv.setVisibility(View.VISIBLE);
                    // A load-more appends the page, and any other request replaces the list.
                    // isLoadMore is reset here, or below when an empty page arrives.
                    if (isLoadMore) {
                        isLoadMore = false;
                        lectureSearchList.addAll(num.getResult().getList());
                    } else {
                        lectureSearchList.clear();
                        lectureSearchList.addAll(num.getResult().getList());
                    }
                    adapter.notifyDataSetChanged();
                    // Ending depends on the loaded size matching count exactly. With count 25,
                    // pages of 10, 10 and 5 give sizes 10, 20 and 25, and only the third reaches
                    // loadMoreEnd.
                    if (lectureSearchList.size() == amount) {
                        adapter.loadMoreEnd();//显示没有更多数据
                    } else {
                        adapter.loadMoreComplete();// 显示完成
                    }
                } else {
                    isLoadMore = false;
                    adapter.loadMoreEnd();//显示没有更多数据
                }
            } else {
                // A null list disables load-more. An empty list ends loading.
                adapter.setEnableLoadMore(false);//加载更多(暂无数据)
            }
        }
    }

    /**
     * Creates the adapter over lectureSearchList, attaches the custom load-more view and the
     * listeners, then requests page 1.
     */
    private void initData(){
        adapter = new SzzjClassifyResultAdapter(this, R.layout.item_szzjselcoucenter_all, lectureSearchList);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        result_rv.setLayoutManager(manager);
        result_rv.setAdapter(adapter);
        adapter.bindToRecyclerView(result_rv);
        adapter.setLoadMoreView(new CustomLoadMoreView());//加载更多 view
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Stops once every counted item is loaded or the last page has been fetched.
                // Otherwise it moves to the next page and marks the request as a load-more.
                if (lectureSearchList.size() == amount || pageNo == totalPage) {
                    adapter.loadMoreEnd();
                } else {
                    //网络请求数据
                    pageNo++;
                    isLoadMore = true;
                    getSzzjClassifyResult(cgId);
                }
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                SzzjCourseCenterBean.ResultBean.ListBean v3LectureSearchBean = lectureSearchList.get(position);
                if (v3LectureSearchBean.getCourseId() != null) {
                    Course mcourse = new Course();
                    // The Course handed to the detail screen carries only the row's course id,
                    // with zero counts.
                    mcourse.setNewCourse(v3LectureSearchBean.getCourseId(), 0, 0, 0, "false");
                    mcourse.setStudyAndCommentNum("0","0");
                    Intent intent = new Intent(SzzjCourseClassifyResultActivity.this, LectureSetNewActivity.class);
                    intent.putExtra("COURSE", mcourse);
                    startActivity(intent);
                    // Saved so a purchase made on the detail screen can be shown on this row.
                    toLecDetailPos = position;
                }
            }
        });
        // Resets to page 1 so the first response replaces the list.
        pageNo = 1;
        getSzzjClassifyResult(cgId);
    }

    private void initView() {
        RelativeLayout back_rela = (RelativeLayout) findViewById(R.id.result_back_rela);
        title_tv = (TextView) findViewById(R.id.title_tv);
        result_rv = (RecyclerView) findViewById(R.id.result_rv);

        back_rela.setOnClickListener(this);
        initData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.result_back_rela:
                finish();
                break;

            default:
                break;
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_szzjclassifyresult);
        AndroidUtil.setStatusBar(SzzjCourseClassifyResultActivity.this, R.color.color_2932e1);
        // Registered here and unregistered in onDestroy, so String events reach onEventMainThread
        // while this screen exists.
        EventBus.getDefault().register(this);
        Intent intent = getIntent();
        if (intent != null) {
            if (getIntent().getExtras() != null) {
                // cgId stays null when the intent carries no extras.
                cgId = getIntent().getStringExtra("cgId");
            }
        }
        initView();
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus calls this on the main thread for each posted String. On "zxfb_buysuccess" it sets
     * isBuy to "1" on the row last opened and redraws the list. Nothing changes if no row has been
     * opened.
     */
    public void onEventMainThread(String string) {
        if(string.equals("zxfb_buysuccess")) {
            System.out.println("240218--- 买完了 最新列表需要刷新");
            if(toLecDetailPos!=-1) {
                lectureSearchList.get(toLecDetailPos).setIsBuy("1");
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
