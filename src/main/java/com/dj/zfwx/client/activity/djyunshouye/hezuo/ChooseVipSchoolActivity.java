/*
 * Lists the schools for the domains the app has stored and lets the user pick one, to pay for the
 * VIP plan whose vipId came in the launching intent. onCreate reads vipId, shows a progress dialog
 * and calls getAllSchool. Its callback passes a result with code "100" to getDataSuccess, which
 * fills a four-column grid. Tapping a school runs changeDomain to switch the application-wide
 * group choice to that school's domain. It then opens GeRenChoosePayActivity with the vipId and
 * the domain string. Every outcome of the request dismisses the progress dialog.
 */
package com.dj.zfwx.client.activity.djyunshouye.hezuo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dj.zfwx.client.activity.ParentActivity;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.djyunshouye.adapter.ChooseVipSchoolJggAdapter;
import com.dj.zfwx.client.activity.djyunshouye.bean.FindAllSchoolBean;
import com.dj.zfwx.client.activity.voiceroom.common.AbstractUiCallBack;
import com.dj.zfwx.client.activity.voiceroom.common.OkhttpUtils;
import com.dj.zfwx.client.util.AndroidUtil;
import com.dj.zfwx.client.util.MyApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChooseVipSchoolActivity extends ParentActivity implements View.OnClickListener {
    private ImageView choosevip_school_back;
    private RecyclerView choose_vipschool_recyview;
    /**
     * Backing list for the grid adapter. It is cleared and refilled on each successful load, and
     * click positions index straight into it.
     */
    List<FindAllSchoolBean.ResultBean> allSchoolList = new ArrayList<>();
    private ChooseVipSchoolJggAdapter chooseVipJggadapter;
    private int vipId;//机构vipId
    public static Activity mChooseVipSchoolActivity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choosevipschool);
        // Kept in a static field so other classes can reach the running instance. It is cleared
        // in onDestroy.
        mChooseVipSchoolActivity = this;
        AndroidUtil.setStatusBar(this);
        // Defaults to 0 when the extra is absent. The value is only forwarded unchanged to the pay
        // screen.
        vipId = getIntent().getIntExtra("vipId", 0);//接收合作机构vipId
        System.out.println("ChooseVipSchoolActivity接收的vipId : " + vipId);
        initId();
        // The dialog stays up until getAllSchool's callback dismisses it on success, on a
        // non-"100" code, on a null body or on failure.
        showProgressBarDialog(R.id.choose_vip_school_rela);
        getAllSchool();
    }

    private void initId() {
        choosevip_school_back = (ImageView) findViewById(R.id.choosevip_school_back);
        choose_vipschool_recyview = (RecyclerView) findViewById(R.id.choose_vipschool_recyview);
        choosevip_school_back.setOnClickListener(this);
    }

    //获取全部学院数据成功后
    private void getDataSuccess(FindAllSchoolBean bean) {
        cancelProgressBarDialog();
        if(bean==null || bean.getResult()==null){
            return;
        }
        allSchoolList.clear();
        allSchoolList.addAll(bean.getResult());
        // The layout manager and adapter are built here rather than in initId, so the grid has
        // nothing attached until the first successful load.
        choose_vipschool_recyview.setLayoutManager(new GridLayoutManager(ChooseVipSchoolActivity.this, 4));
        chooseVipJggadapter = new ChooseVipSchoolJggAdapter(this, allSchoolList);
        choose_vipschool_recyview.setAdapter(chooseVipJggadapter);
        //添加点击事件
        chooseVipJggadapter.setOnChooseVipSchoolClickListener(new ChooseVipSchoolJggAdapter.OnChooseVipSchoolClickListener() {
            @Override
            public void onChooseVipSchoolClick(int position) {
                // A school with no domain is ignored, because the domain is needed both for
                // changeDomain and for the intent.
                if(allSchoolList.get(position)==null || allSchoolList.get(position).getDomain()==null){
                    return;
                }
                //进入对应机构方的缴费页面
                int domain = Integer.parseInt(allSchoolList.get(position).getDomain());
                // Runs before startActivity, so the application's group choice already holds this
                // school's domain when the pay screen starts.
                changeDomain(domain);
                Intent intent = new Intent(ChooseVipSchoolActivity.this, GeRenChoosePayActivity.class);
                intent.putExtra("vipId", vipId);
                intent.putExtra("domain", allSchoolList.get(position).getDomain());
                startActivity(intent);
            }
        });
    }

    //切换domain
    public void changeDomain(int domainNum) {
        MyApplication myapp = MyApplication.getInstance();
        int last_domain = myapp.getGroupChoose();
        // The refresh flag is set only on a real change. With a stored choice of 3, picking 5
        // stores 5 and sets the flag true; picking 3 again keeps 3 and sets it false.
        if (last_domain != domainNum) {
            System.out.println("RecyclerviewDjyunActivity上一个domain:" + myapp.getGroupChoose() + "，此时选择的domain：" + domainNum);
            myapp.setGroupChoose(domainNum);
            myapp.setIsCourseDomainRefresh(true);
            System.out.println("选择后的domain:" + myapp.getGroupChoose() + "，此时选择的domain:" + domainNum);
        } else {
            myapp.setIsCourseDomainRefresh(false);
            System.out.println("上一个domain:" + myapp.getGroupChoose() + "，此时选择的domain:" + domainNum);
        }
        // Called on both branches, whether or not the domain changed.
        MyApplication.getInstance().welcomeShowed();
    }

    //获取全部学院
    public void getAllSchool() {
        String domainStr = MyApplication.getInstance().getDomainStr();
        System.out.println("全部学院页获取存储过的domainStr ： " + domainStr);
        Map<String, String> map = new HashMap<>();
        // The stored domain string is sent unchanged as the "domains" parameter.
        map.put("domains", domainStr);//关注学院domains
        OkhttpUtils.getInstance().asy(map, "https://app.example/adp/findAppSchool.json", new AbstractUiCallBack<FindAllSchoolBean>() {
            @Override
            public void failure(Exception e) {
                System.out.println("获取全部学院error：" + e.getMessage());
                // The dismissal is posted with runOnUiThread, so it runs on the main thread
                // whichever thread delivers the failure.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        cancelProgressBarDialog();
                    }
                });
            }

            @Override
            public void success(FindAllSchoolBean bean) {
                if (bean != null) {
                    System.out.println("获取全部学院success：" + bean.getCode());
                    // Only code "100" renders the list. Any other code just dismisses the dialog
                    // and leaves the grid empty.
                    if (bean.getCode().equals("100")) {
                        getDataSuccess(bean);
                    } else {
                        cancelProgressBarDialog();
                    }
                } else {
                    cancelProgressBarDialog();
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        // A newer instance may already have replaced the static reference, so the field is cleared
        // only while it still points at this one.
        if (mChooseVipSchoolActivity == this) {
            mChooseVipSchoolActivity = null;
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.choosevip_school_back) {
            finish();
        }
    }
}
