/*
 * Lists the schools returned by a server request in a four-column grid and, when one is picked,
 * switches the app to that school's domain and closes. onCreate binds views, shows a progress
 * dialog and starts getAllSchool, whose callback passes a code "100" response to getDataSuccess.
 * getDataSuccess fills allSchoolList and builds the adapter, whose listener calls changeDomain,
 * posts an EventBus string event, sets the home-refresh flag and finishes. The selected domain and
 * refresh flags live in MyApplication, where other screens also read and write them.
 */
package com.dj.zfwx.client.activity.djyunshouye.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dj.zfwx.client.activity.ParentActivity;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.djyunshouye.adapter.AssessChangeSchoolAdapter;
import com.dj.zfwx.client.activity.djyunshouye.bean.FindAllSchoolBean;
import com.dj.zfwx.client.activity.voiceroom.common.AbstractUiCallBack;
import com.dj.zfwx.client.activity.voiceroom.common.OkhttpUtils;
import com.dj.zfwx.client.util.AndroidUtil;
import com.dj.zfwx.client.util.MyApplication;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 考核页面  切换学院页面
 */
public class AssessChangeSchoolActivity extends ParentActivity implements View.OnClickListener {


    private LinearLayout cschool_back_linear;//返回按钮
    private RecyclerView choose_vipschool_recyview;

    /**
     * Backing list handed to the adapter; it is cleared before refilling, so a repeated load
     * replaces entries instead of appending duplicates.
     */
    List<FindAllSchoolBean.ResultBean> allSchoolList = new ArrayList<>();
    private AssessChangeSchoolAdapter chooseVipJggadapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_assess_change_school);
        AndroidUtil.setStatusBar(this);
        initId();
        // The dialog is cancelled in getDataSuccess, on a request failure, and when the server
        // answers with a code other than "100".
        showProgressBarDialog(R.id.choose_vip_school_rela);
        getAllSchool();
    }


    private void getDataSuccess(FindAllSchoolBean findAllSchool) {
        cancelProgressBarDialog();
        // A response whose result is null leaves the grid without an adapter; the dialog has
        // already been closed above.
        if (findAllSchool != null && findAllSchool.getResult()!= null ) {
            allSchoolList.clear();
            allSchoolList.addAll(findAllSchool.getResult());
            // The layout manager and adapter are rebuilt on every successful load rather than
            // reused.
            choose_vipschool_recyview.setLayoutManager(new GridLayoutManager(this, 4));
            chooseVipJggadapter = new AssessChangeSchoolAdapter(this, allSchoolList);
            choose_vipschool_recyview.setAdapter(chooseVipJggadapter);
            chooseVipJggadapter.setOnAssessChangedListener(new AssessChangeSchoolAdapter.OnAssessChangedListener() {
                @Override
                public void onAssessChanged(String domainId) {
                    MyApplication.getInstance().setIsFromH5Linked(true);
                    // domainId goes through Integer.parseInt, so an id that is not a number throws
                    // NumberFormatException here, before the event is posted or the page closes.
                    changeDomain(Integer.parseInt(domainId));
                    // Subscribers receive one comma-joined string, e.g. "assess_change_school,5"
                    // for domainId "5".
                    EventBus.getDefault().post("assess_change_school,"+domainId);
                    MyApplication.getInstance().setHomeRefresh(true);
                    AssessChangeSchoolActivity.this.finish();//关闭此页面
                }
            });
        }
    }


    /**
     * 初始化ID
     */
    private void initId() {
        cschool_back_linear = (LinearLayout) findViewById(R.id.cschool_back_linear);
        choose_vipschool_recyview = findViewById(R.id.choose_vipschool_recyview);
        //添加监听
        cschool_back_linear.setOnClickListener(this);

    }

    /**
     * Compares the chosen domain with MyApplication's current group choice. A different value is
     * stored and the course-domain refresh flag is set true; an equal value leaves the choice as
     * is and sets the flag false. For example, current 3 and chosen 5 gives choice 5 and refresh
     * true, while chosen 3 gives refresh false. welcomeShowed is called in both cases.
     */
    public void changeDomain(int domain) {
        MyApplication myApp = MyApplication.getInstance();
        int groupChoose = myApp.getGroupChoose();
        if (groupChoose != domain) {
            System.out.println("RecyclerviewDjyunActivity" + "上一个domain:" + groupChoose + "，此时选择的domain：" + domain);
            myApp.setGroupChoose(domain);
            myApp.setIsCourseDomainRefresh(true);
            System.out.println("选择后的domain:" + myApp.getGroupChoose() + "，此时选择的domain:" + domain);
        } else {
            myApp.setIsCourseDomainRefresh(false);
            System.out.println("上一个domain:" + groupChoose + "，此时选择的domain:" + domain);
        }
        MyApplication.getInstance().welcomeShowed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cschool_back_linear:
                finish();
                break;
        }
    }


    /**
     * 获取全部学院
     */
    public void getAllSchool(){
        // The domain string from MyApplication is sent unchanged as the "domains" parameter.
        String domainStr = MyApplication.getInstance().getDomainStr();
        System.out.println("进度统计-切换学院domainStr ： " + domainStr);
        Map<String, String> map = new HashMap<>();
        map.put("domains", domainStr);

        String url = "https://app.academy.example/adp/findAppSchool.json";
        OkhttpUtils.getInstance().asy(map,url, new AbstractUiCallBack<FindAllSchoolBean>() {
            @Override
            public void failure(Exception e) {
                // A network failure is logged and the dialog closed (on the UI thread, as failure
                // runs on OkHttp's): no retry, and the list stays empty.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        cancelProgressBarDialog();
                    }
                });
                System.out.println("获取全部学院error："+ e.getMessage());
            }

            @Override
            public void success(FindAllSchoolBean findAllSchool) {
                if (findAllSchool != null) {
                    System.out.println("获取全部学院success："+ findAllSchool.getCode());
                    // Only code "100" counts as success. Other codes are logged and close the dialog.
                    if(findAllSchool.getCode().equals("100")){
                        getDataSuccess(findAllSchool);
                    } else {
                        cancelProgressBarDialog();
                    }
                }
            }
        });
    }


}
