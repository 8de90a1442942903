/*
 * Confirms a completed course-package purchase and sums up the study time for it. onCreate reads
 * the package id from the intent and binds the views, and initView then requests the study report,
 * whose result decides which of two summary layouts is shown. The go-select button posts an
 * EventBus event and requests the next package id, then opens either that package's detail page or
 * the course selection center. The go-listen button opens StudyActivity. Both requests show the
 * loading indicator first and dismiss it on success or failure.
 */
package com.dj.zfwx.client.activity.fullsetcourses.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dj.zfwx.client.activity.ParentActivity;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.StudyActivity;
import com.dj.zfwx.client.activity.voiceroom.common.AbstractUiCallBack;
import com.dj.zfwx.client.activity.voiceroom.common.OkhttpUtils;
import com.dj.zfwx.client.activity.fullsetcourses.bean.BuyFullSetDjStudyReportVoBean;
import com.dj.zfwx.client.activity.fullsetcourses.bean.FsCommonResultIntBean;
import com.dj.zfwx.client.activity.fullsetcourses.util.NumberFormatUtil;
import com.dj.zfwx.client.util.AndroidUtil;
import com.dj.zfwx.client.util.MyApplication;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

/**
 * 购买套课成功页面
 */
public class BuyFullSetCouSuccessActivity extends ParentActivity implements View.OnClickListener {
    private RelativeLayout buyfullset_cousuc_back_rela;
    private LinearLayout bfscs_feixh_lin;
    private LinearLayout bfscs_xh_lin;
    private TextView feixh_yx_tv;
    private TextView feixh_yt_tv;
    private TextView feixh_wt_tv;
    private TextView xh_tk_tv;
    private TextView xh_yx_tv;
    private TextView xh_hyx_tv;
    private TextView bfscs_xkcg_tv;
    private TextView bfscs_qxk_tv;
    private TextView bfscs_qtk_tv;
    /**
     * Package id passed by the opener under "buytksuc_packid". It stays 0 when the extra or the
     * intent is missing, and it is sent as packageId when looking up the next package.
     */
    private int buytksuc_packid;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buyfullsetcousuccess);
        AndroidUtil.setStatusBar(this, R.color.color_2932e1);
        Intent intent = getIntent();
        if (intent != null) {
            buytksuc_packid = intent.getIntExtra("buytksuc_packid", 0);
        }
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {

            }
        }
    };

    //界面的初始化操作
    private void initView() {
        bfscs_feixh_lin = findViewById(R.id.bfscs_feixh_lin);
        bfscs_xh_lin = findViewById(R.id.bfscs_xh_lin);
        feixh_yx_tv = findViewById(R.id.feixh_yx_tv);
        feixh_yt_tv = findViewById(R.id.feixh_yt_tv);
        feixh_wt_tv = findViewById(R.id.feixh_wt_tv);
        xh_tk_tv = findViewById(R.id.xh_tk_tv);
        xh_yx_tv = findViewById(R.id.xh_yx_tv);
        xh_hyx_tv = findViewById(R.id.xh_hyx_tv);
        bfscs_xkcg_tv = findViewById(R.id.bfscs_xkcg_tv);
        bfscs_qxk_tv = findViewById(R.id.bfscs_qxk_tv);
        bfscs_qtk_tv = findViewById(R.id.bfscs_qtk_tv);
        buyfullset_cousuc_back_rela = findViewById(R.id.buyfullset_cousuc_back_rela);
        bfscs_xkcg_tv.getPaint().setFakeBoldText(true); //字体加粗
        xh_hyx_tv.getPaint().setFakeBoldText(true); //字体加粗
        feixh_wt_tv.getPaint().setFakeBoldText(true); //字体加粗
        bfscs_qxk_tv.getPaint().setFakeBoldText(true); //字体加粗
        bfscs_qtk_tv.getPaint().setFakeBoldText(true); //字体加粗
        buyfullset_cousuc_back_rela.setOnClickListener(this);
        bfscs_qxk_tv.setOnClickListener(this);
        bfscs_qtk_tv.setOnClickListener(this);
        initData();
        // The study report is requested only after all views are bound, because its success
        // handler writes into them directly.
        getDjStudyReportVo();
    }


    private void initData() {


    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buyfullset_cousuc_back_rela:
                finish();
                break;
            case R.id.bfscs_qxk_tv:
                // The event is posted before the request is sent, so subscribers are told even if
                // the lookup later fails or returns a code other than "100".
                EventBus.getDefault().post("TK_BUYSUCCESS_QXK");
                //去获取选课系列Pid
                getQxkNextPackId();
                break;
            case R.id.bfscs_qtk_tv:
                // Opens StudyActivity with isMoveSliding and isSelectWeiTing set to true, then
                // closes this screen so that back does not return here.
                Intent intent1 = new Intent(this, StudyActivity.class);
                intent1.putExtra("isMoveSliding",true);
                intent1.putExtra("isSelectWeiTing",true);
                startActivity(intent1);

                finish();
                break;
        }
    }


    /**
     * 获取学情返回的结果
     */
    private void getDjStudyReportVo() {
        // Shows the loading indicator; both the success and failure paths below call
        // completeLoading to dismiss it.
        loadingProgress();
        Map<String, String> paramsMap = new HashMap<>();
        // The selected group is sent as the domain parameter, and String.valueOf turns it into
        // text.
        paramsMap.put("domain", String.valueOf(MyApplication.getInstance().getGroupChoose()));
        String access_token = MyApplication.getInstance().getAccess_token();
        // When the token is null the request carries only domain.
        if (access_token != null) {
            paramsMap.put("access_token", access_token);
        }
        OkhttpUtils.getInstance().asy(paramsMap, "https://app.courses.example/common/getDjStudyReportVo.json", new AbstractUiCallBack<BuyFullSetDjStudyReportVoBean>() {
            @Override
            public void success(BuyFullSetDjStudyReportVoBean bean) {
                completeLoading();
                // Only code "100" with a non-null result updates the layout. Any other response
                // leaves both summary layouts as the XML defines them and only hides the loading
                // indicator.
                if (bean != null && bean.getCode().equals("100") && bean.getResult() != null) {
                    BuyFullSetDjStudyReportVoBean.ResultBean resultBean = bean.getResult();
                    getDjStudyReportVoSuc(resultBean);
                }
            }

            @Override
            public void failure(Exception msg) {
                // Failure only dismisses the loading indicator, posted to the UI thread; no
                // message is shown to the user.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        completeLoading();
                    }
                });
            }
        });
    }


    private void getDjStudyReportVoSuc(BuyFullSetDjStudyReportVoBean.ResultBean resultBean) {
        // A positive org set id selects the course-selection layout. For example, orgSetId 12
        // shows bfscs_xh_lin filled from getOrgsetCstime, getSelectCstime and
        // getNeedSelectTotaltime. A value of 0 or any negative id shows bfscs_feixh_lin filled
        // from getSelectCstime, getAllLearnTotaltime and getNeedLearnTotaltime.
        if (resultBean.getOrgSetId() > 0) { //选课
            bfscs_feixh_lin.setVisibility(View.GONE);
            bfscs_xh_lin.setVisibility(View.VISIBLE);
            // Each value passes through NumberFormatUtil.dbformat2, and the + "" concatenation
            // turns the formatted value into a String for setText.
            xh_tk_tv.setText(NumberFormatUtil.dbformat2(resultBean.getOrgsetCstime()) + "");
            xh_yx_tv.setText(NumberFormatUtil.dbformat2(resultBean.getSelectCstime()) + "");
            xh_hyx_tv.setText(NumberFormatUtil.dbformat2(resultBean.getNeedSelectTotaltime()) + "");
        } else {
            bfscs_feixh_lin.setVisibility(View.VISIBLE);
            bfscs_xh_lin.setVisibility(View.GONE);
            feixh_yx_tv.setText(NumberFormatUtil.dbformat2(resultBean.getSelectCstime()) + "");
            feixh_yt_tv.setText(NumberFormatUtil.dbformat2(resultBean.getAllLearnTotaltime()) + "");
            feixh_wt_tv.setText(NumberFormatUtil.dbformat2(resultBean.getNeedLearnTotaltime()) + "");
        }

    }

    /**
     * Asks the server which package follows buytksuc_packid and routes the user to match. The id
     * is sent as text, so "0" is sent when no id was passed in.
     */
    private void getQxkNextPackId(){
        loadingProgress();
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("packageId", buytksuc_packid + "");
        String access_token = MyApplication.getInstance().getAccess_token();
        if (access_token != null) {
            paramsMap.put("access_token", access_token);
        }
        OkhttpUtils.getInstance().asy(paramsMap, "https://app.courses.example/common/getNextPackageId.json", new AbstractUiCallBack<FsCommonResultIntBean>() {
            @Override
            public void success(FsCommonResultIntBean resultBean) {
                completeLoading();
                // Routing happens only for code "100"; any other code just hides the loading
                // indicator and leaves this screen open.
                if (resultBean != null && resultBean.getCode().equals("100") ) {
                    // A non-null result is the next package id, which is opened in
                    // FullSetCourseDetailActivity under packId. A null result sends the user to
                    // the course selection center instead, and either way this screen finishes.
                    if(resultBean.getResult()!=null){
                        Intent intent = new Intent(BuyFullSetCouSuccessActivity.this, FullSetCourseDetailActivity.class);
                        intent.putExtra("packId", resultBean.getResult());
                        startActivity(intent);
                        finish();
                    }else{
                        Intent intent = new Intent(BuyFullSetCouSuccessActivity.this, CourseSelCenterContainerActivity.class);
                        startActivity(intent);
                        finish();
                    }
                }
            }

            @Override
            public void failure(Exception msg) {
                // On failure the screen stays open, and only the loading indicator is dismissed on
                // the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        completeLoading();
                    }
                });
            }
        });

    }

    private void getQxkNextPackIdSuc(int code){


    }
}
