/*
 * Runs the face-to-face course search screen: it loads the signed-in user's search history into a
 * two-column grid, runs paged keyword searches, and switches between the history, result and
 * no-result panels. A search starts either from the enter key or from a tapped history entry, with
 * pageNo reset to 1. Pulling up then asks for pageNo+1 until searchTotalPage is reached. Every
 * request first shows a shared progress overlay inside search_big_linear, and each success or
 * failure callback hides it again. Result pages accumulate in bigXiangGuanList, and flag records
 * whether results are already on screen, which decides how an empty page is shown.
 */
package com.dj.zfwx.client.activity.face.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.dj.zfwx.client.activity.ParentActivity;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.djyunshouye.util.ToastUtil;
import com.dj.zfwx.client.activity.face.adapter.FaceHistoryRecyAdapter;
import com.dj.zfwx.client.activity.face.adapter.FaceSearchCourseRecyAdapter;
import com.dj.zfwx.client.activity.face.adapter.FaceSearchRecommendRecyAdapter;
import com.dj.zfwx.client.activity.face.bean.FaceHistoryClearBean;
import com.dj.zfwx.client.activity.face.bean.FaceHistoryRecordBean;
import com.dj.zfwx.client.activity.face.bean.FaceSearchBean;
import com.dj.zfwx.client.activity.face.presenter.FaceHistoryClearPresenter;
import com.dj.zfwx.client.activity.face.presenter.FaceHistoryRecordPresenter;
import com.dj.zfwx.client.activity.face.presenter.FaceSearchPresenter;
import com.dj.zfwx.client.activity.face.view.FaceHistoryClearViewCallBack;
import com.dj.zfwx.client.activity.face.view.FaceHistoryRecordViewCallBack;
import com.dj.zfwx.client.activity.face.view.FaceSearchViewCallBack;
import com.dj.zfwx.client.util.MyApplication;
import com.liaoinstan.springview.container.DefaultFooter;
import com.liaoinstan.springview.widget.SpringView;

import java.util.ArrayList;
import java.util.List;

public class FaceSearchActivity extends ParentActivity implements FaceHistoryRecordViewCallBack, FaceSearchViewCallBack, FaceHistoryClearViewCallBack {
    private RecyclerView history_recyclerview;
    private FaceHistoryRecyAdapter historyRecyAdapter;
    private SpringView search_course_springview;
    private FaceHistoryRecordPresenter faceHistoryRecordPresenter;
    private TextView face_history_text;
    private LinearLayout face_history_record_linear;
    private LinearLayout face_search_success_linear;
    private RelativeLayout proBar_view;
    private TextView face_search_cancel;
    private ImageView face_search_delete;
    private FaceSearchPresenter faceSearchPresenter;
    private EditText face_search_edit;
    private RecyclerView face_search_course_recyview;
    private LinearLayout face_search_fail_linear;
    private RecyclerView face_recommend_class_recyview;
    private FaceSearchRecommendRecyAdapter recommendRecyAdapter;
    private TextView face_search_course_number;
    private FaceSearchCourseRecyAdapter searchCourseRecyAdapter;
    /**
     * Courses from every page of the current search, in arrival order; only the enter-key search
     * clears it. It is passed to the course adapter when that adapter is first created, and its
     * size is what the count label shows.
     */
    private List<FaceSearchBean.ResultBean.PageBean.DataBean> bigXiangGuanList = new ArrayList<>();
    /**
     * Total page count from the latest search response that had content; it is 0 until such a
     * response arrives, and while it is 0 pulling up does nothing.
     */
    private int searchTotalPage;
    /**
     * pageNo is the 1-based page last requested, and pageSize is the page length sent with every
     * search request.
     */
    int pageNo = 1;
    int pageSize = 10;
    /**
     * True once the result list holds courses, so that a later empty page is treated as the end of
     * loading instead of as "nothing found".
     */
    boolean flag = false;
    private TextView face_clear_history;
    private LinearLayout clearhis_lin;
    private InputMethodManager manager;
    private FaceHistoryClearPresenter faceHistoryClearPresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_face_search);
        // From Lollipop on, content is laid out under the status bar and the bar itself is painted
        // transparent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            //设置透明状态栏
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            //需要设置这个 flag 才能设置状态栏
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            //设置状态栏颜色
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        // setSystemUiVisibility replaces all flags, so on Marshmallow and later this drops
        // LAYOUT_STABLE and asks for dark status-bar icons to suit a light background.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = getWindow().getDecorView();
            int option = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            decorView.setSystemUiVisibility(option);
        }
        //系统软键盘默认不弹出的设置
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Used only by the enter-key handler to close the keyboard before searching.
        manager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        search_course_springview = findViewById(R.id.search_course_springview);
        history_recyclerview = findViewById(R.id.face_search_history_recyview);
        face_history_text = findViewById(R.id.face_history_text);
        face_clear_history = findViewById(R.id.face_clear_history);
        clearhis_lin = findViewById(R.id.clearhis_lin);
        face_search_cancel = findViewById(R.id.face_search_cancel);
        face_search_delete = findViewById(R.id.face_search_delete);
        face_search_edit = findViewById(R.id.face_search_edit);
        face_search_success_linear = findViewById(R.id.face_search_success_linear);
        face_history_record_linear = findViewById(R.id.face_history_record_linear);
        face_search_fail_linear = findViewById(R.id.face_search_fail_linear);
        face_search_course_recyview = findViewById(R.id.face_search_course_recyview);
        face_recommend_class_recyview = findViewById(R.id.face_recommend_class_recyview);
        face_search_course_number = findViewById(R.id.face_search_course_number);
        // The delete icon appears once the box has text, and the history header and clear row
        // appear once the history response has entries.
        face_search_delete.setVisibility(View.GONE);
        clearhis_lin.setVisibility(View.GONE);
        face_history_text.setVisibility(View.GONE);
        List<String> listitem = new ArrayList<>();
        listitem.add("公司法司法解释");
        listitem.add("婚姻法");
        listitem.add("司法解释");
        listitem.add("民商诉讼");
        listitem.add("民商诉讼可视化");
        listitem.add("法则法规");
        listitem.add("行政机关需要什么样的点读");

        // History tags flow in two vertical staggered columns, while search results and
        // recommendations are plain vertical lists.
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        history_recyclerview.setLayoutManager(staggeredGridLayoutManager);
        LinearLayoutManager courseGridLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        LinearLayoutManager recommendGridLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        face_search_course_recyview.setLayoutManager(courseGridLayoutManager);
        face_recommend_class_recyview.setLayoutManager(recommendGridLayoutManager);
        historyRecyAdapter = new FaceHistoryRecyAdapter(this);
        recommendRecyAdapter = new FaceSearchRecommendRecyAdapter(this);
        faceHistoryRecordPresenter = new FaceHistoryRecordPresenter(this);
        faceSearchPresenter = new FaceSearchPresenter(this);
        faceHistoryClearPresenter = new FaceHistoryClearPresenter(this);
        // Tapping a recommendation opens the detail page with that activityId, in the same way as
        // tapping a course result.
        recommendRecyAdapter.setRecommendClickListener(new FaceSearchRecommendRecyAdapter.RecommendClickListener() {
            @Override
            public void onRecommendClick(int activityId) {
                Intent intent = new Intent(FaceSearchActivity.this, FaceTeachDetailActivity.class);
                intent.putExtra("activityId", activityId);
                startActivity(intent);
            }
        });
        // The token is read once here and captured by the history-click search; null stands for
        // not logged in and decides below whether history is fetched.
        String access_token = MyApplication.getInstance().getAccess_token();
        //历史搜索记录点击事件
        historyRecyAdapter.setOnHistoryTextListener(new FaceHistoryRecyAdapter.onHistoryTextClickListener() {
            @Override
            public void searchHistory(String text) {
                // A tapped history entry becomes the query: it fills the box and requests page 1.
                // Unlike the enter-key path, this path leaves bigXiangGuanList and its count as
                // they are.
                pageNo = 1;
                flag = false;
                System.out.println("点击历史记录 搜索的内容：" + text);
                face_search_edit.setText(text);
                showProgressBarDialog1(R.id.search_big_linear);
                faceSearchPresenter.getData(pageNo, pageSize, access_token, text);
            }
        });
        // Only a footer is set, so the empty onRefresh below is never the path that loads data;
        // pulling up drives onLoadmore.
        search_course_springview.setFooter(new DefaultFooter(this));
        // This token is read once at creation and reused by every load-more request made on this
        // screen.
        String search_access_token = MyApplication.getInstance().getAccess_token();
        String text = face_search_edit.getText().toString();
        search_course_springview.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadmore() {
                // Example: with searchTotalPage 3 and pageNo 2, a pull makes pageNo 3 and requests
                // page 3; at pageNo 3 the next pull only closes the footer. The query is read
                // again from the box on each pull.
                if (searchTotalPage != 0) {
                    if (pageNo < searchTotalPage) {
                        pageNo++;
                        String text = face_search_edit.getText().toString();
                        System.out.println("上拉加载时候 搜索的内容：" + text);
                        showProgressBarDialog1(R.id.search_big_linear);
                        faceSearchPresenter.getData(pageNo, pageSize, search_access_token, text);
                    } else {
                        search_course_springview.onFinishFreshAndLoad();
                    }
                }
            }
        });
        System.out.println("面授搜索access_token: " + access_token);
        // History is requested only for a logged-in user; otherwise the header and the clear row
        // stay hidden.
        if (access_token != null) {
            //查询搜索历史记录接口
            showProgressBarDialog1(R.id.search_big_linear);
            faceHistoryRecordPresenter.getData(access_token);
        } else {
            //当前未登录啊
            face_history_text.setVisibility(View.GONE);
            clearhis_lin.setVisibility(View.GONE);
        }
        clearhis_lin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The token is re-read at click time. The grid is hidden as soon as the clear
                // request is sent, without waiting for the reply.
                String access_token = MyApplication.getInstance().getAccess_token();
                if (access_token != null) {
                    showProgressBarDialog1(R.id.search_big_linear);
                    faceHistoryClearPresenter.getData(access_token);
                    history_recyclerview.setVisibility(View.GONE);
                } else {
                    ToastUtil.showToast(FaceSearchActivity.this, "当前未登录，没有搜索记录");
                }
            }
        });
        //搜索取消
        face_search_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //输入框时候监听
        face_search_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, including setText calls made by code, so the delete icon
                // tracks whether the box is empty.
                String str = face_search_edit.getText().toString();
                if (str != null && str != "" && !str.equals("")) {
                    face_search_delete.setVisibility(View.VISIBLE);

                } else {
                    face_search_delete.setVisibility(View.GONE);
                }
            }
        });
        face_search_edit.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                //设置只隐藏键盘事件的监听（选择是否隐藏呼出键盘的等待）
                //判断是否是“回车”键
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (manager.isActive()) {
                        manager.hideSoftInputFromWindow(face_search_edit.getApplicationWindowToken(), 0);
                    }
                    String str = face_search_edit.getText().toString();
                    // An empty box only hides the keyboard. Otherwise the old results and flag are
                    // reset and page 1 of the new query is requested.
                    if (str != null && str != "" && !str.equals("")) {
                        String access_token = MyApplication.getInstance().getAccess_token();
                        String text = face_search_edit.getText().toString();
                        bigXiangGuanList.clear();
                        flag = false;
                        System.out.println("搜索时候 输入的内容：" + text);
                        pageNo = 1;
                        showProgressBarDialog1(R.id.search_big_linear);
                        faceSearchPresenter.getData(pageNo, pageSize, access_token, text);
                    }
                }
                // Returning false lets the EditText still handle the key itself.
                return false;
            }
        });
        face_search_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String str = face_search_edit.getText().toString();
                if (str != null && str != "" && !str.equals("")) {
                    // Emptying the box also hides the delete icon, through the text watcher above.
                    face_search_edit.setText("");
                }
            }
        });
    }

    /**
     * 显示进度条对话框
     */
    public void showProgressBarDialog1(int sourceId) {
        // The overlay is inflated once and added full-size to the LinearLayout found by sourceId;
        // later calls only make it visible again, so sourceId matters only on the first successful
        // call.
        cancelProgressBarDialog();
        try {
            if (proBar_view == null) {

                LayoutInflater mInflater = LayoutInflater.from(this);
                proBar_view = (RelativeLayout) mInflater.inflate(R.layout.linear_progress_view, null);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

                LinearLayout sourceLin = null;
                if (findViewById(sourceId) instanceof LinearLayout) {
                    sourceLin = findViewById(sourceId);
                }
                // The empty click handler makes the overlay take all taps, so the views beneath
                // cannot be tapped while a request runs.
                proBar_view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
                sourceLin.removeView(proBar_view);
                sourceLin.addView(proBar_view, layoutParams);
            }
            proBar_view.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
            // If any step throws, the reference is cleared so that the next call inflates a new
            // overlay.
            proBar_view = null;
        }
    }

    @Override
    public void success(FaceHistoryRecordBean faceHistoryRecordBean) {
        cancelProgressBarDialog1();
        // A null bean or an empty history list returns early, which leaves the header and the
        // clear row hidden.
        if (faceHistoryRecordBean == null || faceHistoryRecordBean.getResult().getData().size() < 1) {
            return;
        }
        clearhis_lin.setVisibility(View.VISIBLE);
        face_history_text.setVisibility(View.VISIBLE);
        List<FaceHistoryRecordBean.ResultBean.DataBean> historyList = faceHistoryRecordBean.getResult().getData();
        // The entries go to the adapter, which is attached to the grid again on every call.
        historyRecyAdapter.addData(historyList);
        history_recyclerview.setAdapter(historyRecyAdapter);
    }

    /**
     * 取消进度条对话框
     */
    public void cancelProgressBarDialog1() {
        // The overlay is hidden rather than removed, so showProgressBarDialog1 can reuse the same
        // view.
        if (proBar_view != null) {
            proBar_view.setVisibility(View.GONE);
        }
    }

    @Override
    public void failure() {
        // This failure callback is shared by all three callback interfaces. It logs, removes the
        // overlay and ends any pending load-more, on the UI thread (it arrives on a worker thread).
        System.out.println("FaceSearchActivity搜索历史记录出错");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                cancelProgressBarDialog1();
                search_course_springview.onFinishFreshAndLoad();
            }
        });
    }

    @Override
    public void success(FaceSearchBean faceSearchBean) {
        cancelProgressBarDialog1();
        // If any of these parts is missing, flag is set to false and all panels are left exactly
        // as they were.
        if (faceSearchBean.getResult() == null || faceSearchBean.getResult().getPage() == null
                || faceSearchBean.getResult().getTjList() == null
                || faceSearchBean.getResult().getPage().getData() == null) {
            flag = false;
            return;
        }
        // The sizes cannot be negative, so this stops only when the stored list, this page and the
        // recommendations are all empty.
        if (bigXiangGuanList.size() + faceSearchBean.getResult().getPage().getData().size() + faceSearchBean.getResult().getTjList().size() <= 0) {
            flag = false;
            return;
        }
        searchTotalPage = faceSearchBean.getResult().getPage().getTotalPage();
        List<FaceSearchBean.ResultBean.PageBean.DataBean> mList = faceSearchBean.getResult().getPage().getData();
        bigXiangGuanList.addAll(mList);
        // The label shows the running total; for example, pages of 10 and 4 courses make it read
        // (14).
        face_search_course_number.setText("(" + bigXiangGuanList.size() + ")");
        List<FaceSearchBean.ResultBean.TjListBean> tuijianList = faceSearchBean.getResult().getTjList();
        if (mList.size() > 0) {
            flag = true;
            face_search_success_linear.setVisibility(View.VISIBLE);
            face_history_record_linear.setVisibility(View.GONE);
            face_search_fail_linear.setVisibility(View.GONE);
            // The first page with courses creates and attaches the adapter. Later pages only
            // refresh it and close the load-more footer.
            if (searchCourseRecyAdapter == null) {
                searchCourseRecyAdapter = new FaceSearchCourseRecyAdapter(this, bigXiangGuanList);
                face_search_course_recyview.setAdapter(searchCourseRecyAdapter);
            } else {
                searchCourseRecyAdapter.notifyDataSetChanged();
                search_course_springview.onFinishFreshAndLoad();
            }
            // The click listener is attached again for each page, and a tap opens the detail page
            // for that course.
            searchCourseRecyAdapter.setCourseClickListener(new FaceSearchCourseRecyAdapter.CourseClickListener() {
                @Override
                public void onCourseClick(int activityId) {
                    Intent intent = new Intent(FaceSearchActivity.this, FaceTeachDetailActivity.class);
                    intent.putExtra("activityId", activityId);
                    startActivity(intent);
                }
            });
        } else {
            // If a page comes back empty after results were already shown, it ends the load.
            // Otherwise the no-result panel opens with the recommended courses.
            if (flag) {
                search_course_springview.onFinishFreshAndLoad();
            } else {
                face_search_success_linear.setVisibility(View.GONE);
                face_history_record_linear.setVisibility(View.GONE);
                face_search_fail_linear.setVisibility(View.VISIBLE);
                recommendRecyAdapter.clear();
                recommendRecyAdapter.addData(tuijianList);
                face_recommend_class_recyview.setAdapter(recommendRecyAdapter);
            }
        }
        // flag is worked out again from the stored list, so it stays true only while courses are
        // listed.
        flag = bigXiangGuanList.size() > 0;
    }

    @Override
    public void success(FaceHistoryClearBean faceHistoryClearBean) {
        // The grid was already hidden when the user clicked, so a successful clear only needs to
        // remove the overlay.
        cancelProgressBarDialog1();
    }
}
