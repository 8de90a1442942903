/*
 * Shows the classmates of one course package: the package id arrives as the "PACKAGEID" intent
 * extra, and the screen requests the matching student list from the server. onCreate calls
 * initView, which wires the RecyclerView and its header and then starts the request. The network
 * callback hands a response with code "100" to getTkStudentSuc. That method fills the count label,
 * the header title and the shared list, then tells the adapter whether more pages remain.
 */
package com.dj.zfwx.client.activity.fullsetcourses.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dj.zfwx.client.activity.ParentActivity;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.fullsetcourses.adapter.TkStudentItemAdapter;
import com.dj.zfwx.client.activity.fullsetcourses.bean.TkStudentBean;
import com.dj.zfwx.client.activity.voiceroom.common.AbstractUiCallBack;
import com.dj.zfwx.client.activity.voiceroom.common.OkhttpUtils;
import com.dj.zfwx.client.util.AndroidUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TkStudentActivity extends ParentActivity implements View.OnClickListener {
    private TkStudentItemAdapter adapter;
    private TextView dkstu_amount_tv;
    private RecyclerView dkstudent_rv;
    /**
     * The adapter is built over this same list object, so refreshes must clear and refill it in
     * place and then call notifyDataSetChanged; swapping in a new list would leave the adapter
     * showing the old one.
     */
    private List<TkStudentBean.ResultBean.StuBean.CoursesBean> dkStudentList = new ArrayList<>();
    private TextView dktitle_tv;
    private int amount;
    private int packageId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tkstudent);
        //设置状态栏沉侵式
        AndroidUtil.setStatusBar(TkStudentActivity.this, R.color.color_2932e1);
        Intent myintent = getIntent();
        // With no extras, packageId keeps its default 0, and 0 is what gets sent as the packageId
        // parameter.
        if(myintent!=null&&myintent.getExtras()!=null){
            //获取套课包id
            packageId = getIntent().getIntExtra("PACKAGEID",0);
        }
        initView();

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    private void initView() {
        RelativeLayout xkzx_back_rela = findViewById(R.id.xkzx_back_rela);
        dkstu_amount_tv = findViewById(R.id.dkstu_amount_tv);
        dkstudent_rv = findViewById(R.id.dkstudent_rv);
        xkzx_back_rela.setOnClickListener(this);

        adapter = new TkStudentItemAdapter(this, R.layout.item_tk_student, dkStudentList);
        dkstudent_rv.setLayoutManager(new LinearLayoutManager(this));
        dkstudent_rv.setAdapter(adapter);

        // The header is inflated without a parent and handed to the adapter, so the package title
        // scrolls with the rows.
        View view = LayoutInflater.from(this).inflate(R.layout.dkstudent_head, null,false);
        dktitle_tv = view.findViewById(R.id.dktitle_tv);
        dktitle_tv.getPaint().setFakeBoldText(true);
        adapter.addHeaderView(view);

        // Shows the loading indicator before the request; both the success and failure callbacks
        // call completeLoading.
        loadingProgress();
        getTkStudent();
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.xkzx_back_rela:
                finish();
        }
    }
    private void getTkStudent() {
        String apiUrl="https://app.coursehub.example/csstu/findUserStudiedForTK.json";
        Map<String, String> params = new HashMap<>();

        // Asks for a page of 10 entries for this package.
        params.put("size", "10");
        params.put("packageId",packageId+"");

        OkhttpUtils.getInstance().asy(params, apiUrl, new AbstractUiCallBack<TkStudentBean>() {
            @Override
            public void success(TkStudentBean response) {
                completeLoading();
                // A null response or a null code skips all of the branches below, so only the
                // loading indicator is dismissed.
                if (response != null) {
                    if (response.getCode()!=null){
                        if (response.getCode().equals("100")){
                            getTkStudentSuc(response);
                        }else {
                            dkstudent_rv.setVisibility(View.GONE);
                        }
                    }
                }
            }
            @Override
            public void failure(Exception e) {
                // Dismissal is posted with runOnUiThread so the indicator is removed on the main
                // thread whichever thread reports the failure.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        completeLoading();
                    }
                });
            }
        });
    }
    /**
     * A null result disables load-more and hides the list, while a null stu or null courses leaves
     * the screen unchanged. A non-empty course list replaces the contents of dkStudentList.
     */
    private void getTkStudentSuc(TkStudentBean tkStudentBean) {
        if(tkStudentBean.getResult()!=null){
            if (tkStudentBean.getResult().getStu()!=null){
                this.amount = tkStudentBean.getResult().getStu().getAmount();
                dkstu_amount_tv.setText("套课同学（"+amount+"）");
                // An empty or null package name leaves the header title at its layout default.
                if (tkStudentBean.getResult().getPackName()!=null&&(!tkStudentBean.getResult().getPackName().equals(""))){
                    dktitle_tv.setText(tkStudentBean.getResult().getPackName());
                }
                if(tkStudentBean.getResult().getStu().getCourses()!=null){
                    if (tkStudentBean.getResult().getStu().getCourses().size()>0){
                        dkstudent_rv.setVisibility(View.VISIBLE);
                        dkStudentList.clear();
                        dkStudentList.addAll(tkStudentBean.getResult().getStu().getCourses());
                        adapter.notifyDataSetChanged();
                        // The list holds everything loaded so far, so it is compared with the
                        // server total. For example, with amount 10 and 10 rows, load-more ends;
                        // with amount 25 and 10 rows, it is marked complete so another page can be
                        // asked for.
                        if (dkStudentList.size() == amount) {
                            adapter.loadMoreEnd();
                        } else {
                            adapter.loadMoreComplete();
                        }
                    }else {
                        dkstudent_rv.setVisibility(View.GONE);
                    }
                }
            }
        }else {
            adapter.setEnableLoadMore(false);
            dkstudent_rv.setVisibility(View.GONE);
        }
    }
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {

            }
        }
    };
}
