/*
 * Shows the students who have studied a course in a five-column grid, with the course name above
 * the grid and a footer below it. onCreate reads the course ID. initView then builds the grid with
 * its header and footer, shows the loading indicator and requests the first 100 students. The
 * response either fills dkStudentList and refreshes the adapter or switches to the empty section.
 * Comparing the list size with the reported total decides the load-more state, and the list size
 * decides whether the footer shows.
 */
package com.dj.zfwx.client.activity.fullsetcourses.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dj.zfwx.client.activity.ParentActivity;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.fullsetcourses.adapter.DkStudentItemAdapter;
import com.dj.zfwx.client.activity.fullsetcourses.bean.DkStudentBean;
import com.dj.zfwx.client.activity.voiceroom.common.AbstractUiCallBack;
import com.dj.zfwx.client.activity.voiceroom.common.OkhttpUtils;
import com.dj.zfwx.client.util.AndroidUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DkStudentActivity extends ParentActivity implements View.OnClickListener{

    private TextView dkstu_rvnone_title_tv,dktitle_tv,dkstu_amount_tv;
    private LinearLayout dkstu_rvnone_titlelin,dkstu_rv_foot_lin;
    private RecyclerView dkstudent_rv;
    private DkStudentItemAdapter adapter;
    /**
     * Backing list shared with the adapter. It is cleared and refilled in place, and the adapter
     * shows the new rows after notifyDataSetChanged.
     */
    private List<DkStudentBean.ResultBean.StuListBean> dkStudentList=new ArrayList<>();

    /**
     * Comes from the COURSEID extra, or 0 if absent, and is sent as the courseId parameter.
     */
    private int courseId;
    /**
     * Total student count reported by the server; it is compared with the list size to decide when
     * loading more ends.
     */
    private int amount;

    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int what = msg.what;
        }
    } ;

    @Override
    public void onClick(View v) {
        // Only the back button is handled, and it closes the screen.
        switch (v.getId()){
            case R.id.xkzx_back_rela:
                finish();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dkstudent);
        AndroidUtil.setStatusBar(this, R.color.color_2932e1);

        // Without extras, courseId stays 0 and the request is still sent with that value.
        if(getIntent() != null && getIntent().getExtras() != null){
            courseId = getIntent().getIntExtra("COURSEID",0);
        }

        initView();
    }

    private void initView() {

        dkstu_rvnone_title_tv=findViewById(R.id.dkstu_rvnone_title_tv);
        dkstu_rvnone_titlelin=findViewById(R.id.dkstu_rvnone_titlelin);
        RelativeLayout xkzx_back_rela=findViewById(R.id.xkzx_back_rela);
        dkstu_amount_tv=findViewById(R.id.dkstu_amount_tv);
        dkstudent_rv=findViewById(R.id.dkstudent_rv);

        xkzx_back_rela.setOnClickListener(this);

        // The adapter wraps dkStudentList directly, so later changes to that list reach the grid.
        adapter = new DkStudentItemAdapter(this, R.layout.item_dk_student, dkStudentList);
        // 创建一个包含5列的网格布局
        GridLayoutManager layoutManager = new GridLayoutManager(this, 5);
        dkstudent_rv.setLayoutManager(layoutManager);
        dkstudent_rv.setAdapter(adapter);

        // The head layout goes into footview and the foot layout into headview, as the names
        // stand. Below, footview is added as the header and headview as the footer.
        View footview = LayoutInflater.from(this).inflate(R.layout.dkstudent_head,null,false);
        View headview = LayoutInflater.from(this).inflate(R.layout.dkstudent_foot,null,false);


        dktitle_tv=footview.findViewById(R.id.dktitle_tv);
        dkstu_rv_foot_lin=headview.findViewById(R.id.dkstu_rv_foot_lin);
        dktitle_tv.getPaint().setFakeBoldText(true);
        dkstu_rvnone_title_tv.getPaint().setFakeBoldText(true);

        adapter.addHeaderView(footview);

        adapter.addFooterView(headview);

        // The request starts only after the adapter, the header and the footer exist, because the
        // response writes into them.
        loadingProgress();
        getDkStudent();

    }

    private void getDkStudent() {
        Map<String,String> params=new HashMap<>();
        // Only page 1, with a page size of 100, is requested.
        String pageNum="1";
        String pageSize="100";
        params.put("pageNo",pageNum);
        params.put("pageSize",pageSize);
        params.put("courseId",courseId+"");
        OkhttpUtils.getInstance().asy(params, "https://api.courses.example/csstu/findUserStudiedForCourse.json", new AbstractUiCallBack<DkStudentBean>() {
            @Override
            public void failure(Exception e) {
                // On failure the loading indicator closes and the screen keeps its current state.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        completeLoading();
                    }
                });
            }

            @Override
            public void success(DkStudentBean bean) {
                completeLoading();
                // A null bean or code leaves the views unchanged. A code other than "100" hides
                // both the grid and the empty section.
                if(bean!=null && bean.getCode()!=null){
                    if(bean.getCode().equals("100")){
                        getDkStudentSuc(bean);
                    }else{
                        dkstudent_rv.setVisibility(View.GONE);
                        dkstu_rvnone_titlelin.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    private void getDkStudentSuc(DkStudentBean bean) {
        if(bean.getResult()!=null){
            // 学生总数
            amount=bean.getResult().getAmount();
            dkstu_amount_tv.setText("本课同学（"+amount+"）");

            // 课程名
            if(bean.getResult().getCsName()!=null && !bean.getResult().getCsName().equals("")){
                dktitle_tv.setText(bean.getResult().getCsName());

                dkstu_rvnone_title_tv.setText(bean.getResult().getCsName());
            }
            // 学生列表
            if(bean.getResult().getStuList()!=null){
                if(bean.getResult().getStuList().size()>0){
                    dkstudent_rv.setVisibility(View.VISIBLE);
                    dkstu_rvnone_titlelin.setVisibility(View.GONE);

                    dkStudentList.clear();
                    dkStudentList.addAll(bean.getResult().getStuList());
                    adapter.notifyDataSetChanged();
                    // When the list already holds the reported total, load-more ends. Otherwise it
                    // is marked complete so another load can follow, e.g. with 100 rows of 250.
                    if (dkStudentList.size() == amount) {
                        //数据全部加载完毕
                        adapter.loadMoreEnd();
                    } else {
                        //成功获取更多数据
                        adapter.loadMoreComplete();
                    }
                    // More than 99 rows means the full page of 100 came back, so the footer is
                    // shown; smaller lists hide it.
                    if(dkStudentList.size()>99){
                        dkstu_rv_foot_lin.setVisibility(View.VISIBLE);
                    }else{
                        dkstu_rv_foot_lin.setVisibility(View.GONE);
                    }

                }else{
                    // An empty list swaps the grid for the empty section.
                    dkstudent_rv.setVisibility(View.GONE);
                    dkstu_rvnone_titlelin.setVisibility(View.VISIBLE);
                }

            }else{
                // A missing list also turns load-more off before the empty section is shown.
                adapter.setEnableLoadMore(false);
                dkstudent_rv.setVisibility(View.GONE);
                dkstu_rvnone_titlelin.setVisibility(View.VISIBLE);
            }
        }
    }



    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
