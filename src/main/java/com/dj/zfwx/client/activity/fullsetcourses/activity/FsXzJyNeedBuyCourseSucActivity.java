/*
 * Shows the after-purchase screen and fills it with study-time figures fetched from the server.
 * onCreate reads the pack id from the intent and calls initView. initView binds the views, bolds
 * some labels, wires the click handlers and sends the request. The response callback passes the
 * result to getDjStudyReportVoSuc, which shows one of two panels depending on whether a course set
 * is already chosen. The back and continue-choosing buttons just close the screen, while the
 * other-courses button opens StudyActivity first.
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
import com.dj.zfwx.client.activity.fullsetcourses.util.NumberFormatUtil;
import com.dj.zfwx.client.util.AndroidUtil;
import com.dj.zfwx.client.util.MyApplication;

import java.util.HashMap;
import java.util.Map;

/**
 * @Description: 需要购买课程成功页面
 */
public class FsXzJyNeedBuyCourseSucActivity extends ParentActivity implements View.OnClickListener {
    private RelativeLayout buyfullset_cousuc_back_rela;//返回
    private TextView bfscs_qtk_tv,bfscs_qxz_tv;//查看其他课
    private LinearLayout bfscs_xh_lin;
    private LinearLayout bfscs_feixh_lin;
    private TextView xh_tk_tv;
    private TextView xh_yx_tv;
    private TextView xh_hyx_tv;
    private TextView feixh_yx_tv;
    private TextView feixh_yt_tv;
    private TextView feixh_wt_tv;
    private TextView bfscs_xkcg_tv;


    /**
     * Read from the "buytksuc_packid" intent extra in onCreate; it stays 0 when there is no intent
     * or the extra is missing.
     */
    private int  buytksuc_packid; //专业套课ID


    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int what = msg.what;

        }
    };
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fs_xz_jy_needbuycourse_suc);
        AndroidUtil.setStatusBar(this,R.color.color_2932e1);//这里设置状态栏颜色
        Intent intent = getIntent();
        if (intent != null) {
            // getIntExtra returns the default 0 when the key is absent, so a missing extra does
            // not throw.
            buytksuc_packid = intent.getIntExtra("buytksuc_packid",0);
        }
        // Must come after setContentView, because findViewById in initView needs the inflated
        // layout.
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
        bfscs_feixh_lin = findViewById(R.id.bfscs_feixh_lin);
        bfscs_xh_lin = findViewById(R.id.bfscs_xh_lin);
        feixh_yx_tv = findViewById(R.id.feixh_yx_tv);
        feixh_yt_tv = findViewById(R.id.feixh_yt_tv);
        feixh_wt_tv = findViewById(R.id.feixh_wt_tv);
        xh_tk_tv = findViewById(R.id.xh_tk_tv);
        xh_yx_tv = findViewById(R.id.xh_yx_tv);
        xh_hyx_tv = findViewById(R.id.xh_hyx_tv);
        bfscs_xkcg_tv = (TextView) findViewById(R.id.bfscs_xkcg_tv);
        bfscs_qtk_tv = (TextView) findViewById(R.id.bfscs_qtk_tv);
        bfscs_qxz_tv = (TextView) findViewById(R.id.bfscs_qxz_tv);
        buyfullset_cousuc_back_rela = findViewById(R.id.buyfullset_cousuc_back_rela);
        //加粗
        bfscs_xkcg_tv.getPaint().setFakeBoldText(true);
        xh_hyx_tv.getPaint().setFakeBoldText(true);
        feixh_wt_tv.getPaint().setFakeBoldText(true);
        bfscs_qxz_tv.getPaint().setFakeBoldText(true);
        bfscs_qtk_tv.getPaint().setFakeBoldText(true);
        // Only the back area and the two bottom buttons get this activity as listener; onClick
        // handles exactly these three ids.
        buyfullset_cousuc_back_rela.setOnClickListener(this);
        bfscs_qxz_tv.setOnClickListener(this);
        bfscs_qtk_tv.setOnClickListener(this);
        // The report is requested once per creation here, not in onResume, so returning to this
        // screen does not refresh the figures.
        initData();
        getDjStudyReportVo();
    }


    private void initData() {
    }

    /**
     * 获取购买完学习信息详情
     */
    private void getDjStudyReportVo() {
        // The indicator shown here is dismissed by both callbacks, so it goes away on failure as
        // well as on any reply.
        loadingProgress();
        Map<String, String> params = new HashMap<String, String>();
        // The domain is the chosen group turned into a string; access_token is added only when
        // non-null, so the request is still sent without a login token.
        params.put("domain", String.valueOf(MyApplication.getInstance().getGroupChoose()));
        String access_token = MyApplication.getInstance().getAccess_token();
        if (access_token != null) {
            params.put("access_token", access_token);
        }
        String url = "https://app.lawcourse.example/common/getDjStudyReportVo.json";//获取购买完学习信息详情
        OkhttpUtils.getInstance().asy(params, url, new AbstractUiCallBack<BuyFullSetDjStudyReportVoBean>() {

            @Override
            public void failure(Exception e) {
                // On failure only the indicator is removed; both panels keep whatever visibility
                // and text the layout gives them.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        completeLoading();
                    }
                });

            }

            @Override
            public void success(BuyFullSetDjStudyReportVoBean buyFullSetDjStudyReportVoBean) {
                completeLoading();
                // Panels are filled only for code "100" with a non-null result; any other code
                // just removes the indicator.
                if (buyFullSetDjStudyReportVoBean !=null && buyFullSetDjStudyReportVoBean.getCode().equals("100")){
                    if (buyFullSetDjStudyReportVoBean.getResult() != null){
                        getDjStudyReportVoSuc(buyFullSetDjStudyReportVoBean.getResult());
                    }
                }
            }
        });
    }

    /**
     * 获取购买完信息成功
     */
    private void getDjStudyReportVoSuc(final BuyFullSetDjStudyReportVoBean.ResultBean result) {
        // An orgSetId above 0 picks the chosen-set panel (set total, selected, still to select); 0
        // or below picks the other panel (selected, learned, still to learn).
        if (result.getOrgSetId() > 0){//已选套课--已学习(套课)
            //需要学习的总时长
            //selectCstime  已选课程总时长
            //orgsetCstime  套课总时长
            //needSelectTotaltime   还需选课程总时长 （选完需要学习的总时长）
            bfscs_feixh_lin.setVisibility(View.GONE);
            bfscs_xh_lin.setVisibility(View.VISIBLE);
            // Adding the value to "" turns what dbformat2 returns into a String for setText.
            xh_tk_tv.setText(""+NumberFormatUtil.dbformat2(result.getOrgsetCstime()));
            xh_yx_tv.setText(""+NumberFormatUtil.dbformat2(result.getSelectCstime()));
            xh_hyx_tv.setText(""+NumberFormatUtil.dbformat2(result.getNeedSelectTotaltime()));
        }else {//非已选套课--未学习
            bfscs_feixh_lin.setVisibility(View.VISIBLE);
            bfscs_xh_lin.setVisibility(View.GONE);
            // This panel reuses selectCstime but shows learned and still-to-learn totals instead
            // of set figures.
            feixh_yx_tv.setText(""+NumberFormatUtil.dbformat2(result.getSelectCstime()));
            feixh_yt_tv.setText(""+NumberFormatUtil.dbformat2(result.getAllLearnTotaltime()));
            feixh_wt_tv.setText(""+NumberFormatUtil.dbformat2(result.getNeedLearnTotaltime()));
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.buyfullset_cousuc_back_rela://返回
                finish();
                break;
            // Continue choosing only closes this page and returns to the screen that opened it.
            case R.id.bfscs_qxz_tv://继续选课
                finish();
                break;
            case R.id.bfscs_qtk_tv://查看其他课
                // StudyActivity is opened with isMoveSliding and isSelectWeiTing both true, then
                // this page finishes, so Back from StudyActivity skips it.
                Intent intentQtk = new Intent(FsXzJyNeedBuyCourseSucActivity.this, StudyActivity.class);
                intentQtk.putExtra("isMoveSliding",true);
                intentQtk.putExtra("isSelectWeiTing",true);
                startActivity(intentQtk);
                finish();
                break;
            default:
                break;
        }
    }




}
