/*
 * Screen showing a user's study progress. initPresenter asks VoiceStatisticPresenter for progress
 * data, user info and the online count, and each answer comes back through getDataSucess, which
 * picks its branch by the result's runtime type. Progress data fills the header (photo, name,
 * money), the required, studied and remaining figures, the progress image, the countdown and the
 * pass or fail result. User info decides whether CompleteUserinfoDialog is shown, and the online
 * count fills a single label. getDataSucess writes to views found in initViews, so those must be
 * bound before any result is delivered.
 */
package com.dj.zfwx.client.activity.voiceroom;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.voiceroom.view.ProgressImageView;
import com.dj.zfwx.client.bean.UserInfo;
import com.dj.zfwx.client.util.AndroidUtil;
import com.dj.zfwx.client.view.CompleteUserinfoDialog;
import com.dj.zfwx.client.view.RoundImageView;

import java.util.List;

/**
 * 学习进度界面
 */
public class StudyProgressActivity extends BaseVoiceActivity implements CompleteUserinfoListener {
    private TextView mEmptyButton;
    private ImageView mEmptyIcon;
    private TextView mEmptyTitle;
    private RelativeLayout mEmptyView;
    private ImageView mBack;
    private RoundImageView mIcon;
    private TextView mMoney;
    private TextView mName;
    private ProgressImageView mProgressImg;
    private TextView mHaveToReadList;
    private TextView mHasReadList;
    private TextView mNoReadList;
    private TextView mHasRead;

    private TextView mRemainDay;
    private TextView mEndDay;
    private TextView mOnlineNum;

    private ImageView mFinalResultIcon;
    private TextView mFinalResult;
    private VoiceStatisticPresenter mPresenter;

    @Override
    protected void initPresenter() {
        mPresenter = new VoiceStatisticPresenter();
        mPresenter.attachView(this);
        mPresenter.getVoiceProgressData();
        mPresenter.getUserInfo();
        mPresenter.getOnlineNum();
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_voiceprogress;
    }

    @Override
    protected void initDatas() {
    }

    @Override
    protected void initViews() {
        AndroidUtil.setStatusBar(this);
        mEmptyView = (RelativeLayout) findViewById(R.id.voice_statistic_empty_view);
        mEmptyIcon = (ImageView) findViewById(R.id.voice_statistic_empty_icon);
        mBack = findViewById(R.id.voice_statistics_progress_back);
        mEmptyTitle = (TextView) findViewById(R.id.voice_statistic_empty_title);
        mEmptyButton = (TextView) findViewById(R.id.voice_statistic_empty_button);


        mIcon =  findViewById(R.id.fragment_voiceprogress_icon);
        mName =  findViewById(R.id.fragment_voiceprogress_name);
        mMoney = findViewById(R.id.fragment_voiceprogress_money);
        mHasRead =  findViewById(R.id.fragment_voiceprogress_hasreaded);
        mHaveToReadList = findViewById(R.id.fragment_voiceprogress_list_havetoreaded);
        mHasReadList =  findViewById(R.id.fragment_voiceprogress_list_hasreaded);
        mNoReadList =  findViewById(R.id.fragment_voiceprogress_list_noreaded);
        mProgressImg =  findViewById(R.id.fragment_voiceprogress_progress);

        mRemainDay =  findViewById(R.id.voice_statistic_time_billboard);
        mEndDay =  findViewById(R.id.voice_statistic_time);

        mFinalResult = findViewById(R.id.voice_statistics_finalresult);
        mFinalResultIcon = findViewById(R.id.voice_statistic_result_icon);

        mOnlineNum = findViewById(R.id.voice_online_num);
        mEmptyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }



    @Override
    public void getDataSucess(Object bean) {
        if(bean instanceof VoiceProgressData){
            VoiceProgressData dataBean = (VoiceProgressData) bean;
            // The photo path from the response is appended to a fixed base address; the header is
            // filled even when the item list below turns out to be empty.
            String url = "https://base.example/photo/"+dataBean.getPotoUrl();

            // setting_portrait is passed as the default image for the avatar.
            AndroidUtil.loadNetImage(url,mIcon, R.drawable.setting_portrait);
            mName.setText(dataBean.getRealname());
            mMoney.setText(String.valueOf(dataBean.getUser_money()));
            List<VoiceProgressData.ItemsBean> dataList = dataBean.getItems();
            // With no items only the header is filled; the progress, countdown and result views
            // keep whatever they showed before.
            if(dataList == null || dataList.size()==0){
                return;
            }
            // Only the first item is shown; any further items are ignored.
            VoiceProgressData.ItemsBean data = dataList.get(0);
            if(data == null){
                return;
            }

            double haveToRead = data.getCheck_period();
            double hasStudied = data.getStudied_period();
            mHasRead.setText(String.valueOf(hasStudied));
            mHaveToReadList.setText(String.valueOf(haveToRead));

            mHasReadList.setText(String.valueOf(hasStudied));

            // Example: required 40 and studied 12.5 give 27.5 remaining. Studied 45 gives -5,
            // which is clamped to 0 below, so the remaining count never shows a negative value.
            double noStudied = AndroidUtil.formatDoubleToTwo(haveToRead - hasStudied);
            if(noStudied<0 || noStudied<0){
                noStudied = 0;
            }
            mNoReadList.setText(String.valueOf(noStudied));
            // The progress image receives the raw required and studied totals rather than a
            // precomputed ratio.
            mProgressImg.setPercentage((float)haveToRead,(float)hasStudied);

            int remainDays = data.getRemain_day();
            // -1 marks a finished assessment and gets the grey "ended" style. Any other value,
            // including 0, shows the red countdown text "倒计时N天".
            if(remainDays == -1){
                mRemainDay.setBackgroundResource(R.drawable.voice_statistics_timeoff);
                mRemainDay.setText("考核结束");
                mRemainDay.setTextColor(Color.parseColor("#ff999999"));
            }else{
                mRemainDay.setBackgroundResource(R.drawable.voice_statistics_timeon);
                String text = "倒计时"+ data.getRemain_day()+"天";
                mRemainDay.setText(text);
                mRemainDay.setTextColor(Color.parseColor("#FF7C7C"));
            }
            mEndDay.setText(data.getEnd_date());
            // Only is_finish decides pass or fail; the studied hours are not compared here.
            if(data.isIs_finish()){
                mFinalResult.setText(" 通过 ");
                mFinalResultIcon.setImageResource(R.drawable.voice_statistics_sucess);
            }else{
                mFinalResult.setText(" 不及格 ");
                mFinalResultIcon.setImageResource(R.drawable.voice_statistics_failed);
            }

        }else if (bean instanceof UserInfo){
            UserInfo info = (UserInfo) bean;
            // 用户信息不完整时弹出补全信息的对话框
            boolean completeAuth = true;
            // completeAuth starts true and is set to false only when realname, orgname, mobile and
            // email are all filled and mobile_verify equals "1". Any empty one of these, or a
            // mobile_verify other than "1", leaves it true, and the dialog is then shown.
            if(!(TextUtils.isEmpty(info.realname)||TextUtils.isEmpty(info.orgname)||TextUtils.isEmpty(info.mobile)||!info.mobile_verify.equals("1")||TextUtils.isEmpty(info.email))) {
                completeAuth = false;
            }
            if(completeAuth){
                CompleteUserinfoDialog dialog = new CompleteUserinfoDialog(this, info);
                // The dialog can be cancelled, and its completion callback comes back to this
                // activity as CompleteUserinfoListener.
                dialog.setCancelable(true);
                dialog.setCompleteUserinfoListener(this);
                dialog.show();
            }
        }else if(bean instanceof VoiceOnlineData){
            String text = "在学 " + ((VoiceOnlineData) bean).getNum()+"人";
            mOnlineNum.setText(text);
        }
    }

    @Override
    public void getDataFailed() {

    }

    @Override
    public void closeDialog() {

    }

    @Override
    public void closeActivity() {
        finish();
    }
}
