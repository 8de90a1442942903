/*
 * Shows the user's progress against a reading requirement. initPresenter makes a
 * VoiceStatisticPresenter, attaches this fragment and asks for progress data. The presenter
 * answers through getDataSucess with a VoiceProgressData. That fills a header (avatar, name,
 * money, hours read) and, when the first assessment item exists, the required, read and remaining
 * hours, a progress image, a countdown or ended badge, the end date and a pass or fail result.
 * getDataSucess writes into the views found in initViews, so those must be bound before the answer
 * arrives.
 */
package com.dj.zfwx.client.activity.voiceroom;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.voiceroom.view.ProgressImageView;
import com.dj.zfwx.client.util.AndroidUtil;
import com.dj.zfwx.client.view.RoundImageView;

import java.util.List;

public class VoiceProgressFragment extends BaseVoiceFragment {

    private RoundImageView mIcon;
    private TextView mName;
    private TextView mMoney;
    private TextView mHasRead;
    private TextView mHaveToReadList;
    private TextView mHasReadList;
    private TextView mNoReadList;
    private ProgressImageView mProgressImg;
    private TextView mRemainDay;
    private TextView mEndDay;
    private TextView mFinalResult;
    private RelativeLayout mEmptyView;
    private ImageView mEmptyIcon;
    private TextView mEmptyTitle;
    private TextView mEmptyButton;
    private ImageView mFinalResultIcon;

    /**
     * Built and attached in initPresenter, so the presenter's answers come back to getDataSucess
     * or getDataFailed on this fragment.
     */
    private VoiceStatisticPresenter mPresenter;

    @Override
    protected View getContentView(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        return layoutInflater.inflate(R.layout.fragment_voiceprogress, viewGroup, false);
    }

    @Override
    public void getDataSucess(Object result) {
        // A result of any other type is ignored and nothing on screen changes.
        if (result instanceof VoiceProgressData) {
            VoiceProgressData data = (VoiceProgressData) result;
            AndroidUtil.loadNetImage(data.getPotoUrl(), mIcon, R.drawable.setting_portrait);
            mName.setText(data.getRealname());
            mMoney.setText(String.valueOf((data.getUser_money())));
            // Kept in a local because it feeds both the header text and the progress image below.
            double hasRead = data.getUser_hour();
            mHasRead.setText(String.valueOf(hasRead));

            List<VoiceProgressData.ItemsBean> item = data.getItems();
            // With no items only the header is filled, and the assessment views keep whatever text
            // they already had.
            if (item == null || item.size() == 0)
                return;
            // Only the first item is shown, even when the list holds several.
            VoiceProgressData.ItemsBean itemsBean = item.get(0);
            if (itemsBean == null)
                return;
            double haveToRead = itemsBean.getCheck_period();
            mHaveToReadList.setText(String.valueOf(haveToRead));
            mHasReadList.setText(String.valueOf(data.getUser_hour()));
            // The remaining hours do not go below zero. Required 10 and read 3.5 shows 6.5, while
            // read 12 shows 0.0.
            double noReadList = Math.max(0d, itemsBean.getCheck_period() - data.getUser_hour());
            mNoReadList.setText(String.valueOf(noReadList));
            // Passes the required hours first and the hours read second, so required 10 and read
            // 3.5 arrive as (10f, 3.5f).
            mProgressImg.setPercentage((float) haveToRead,(float) hasRead);

            // A remaining day count of -1 marks an ended assessment: grey text on the "off"
            // background. Any other value becomes a red countdown, so 5 shows "倒计时5天".
            if(itemsBean.getRemain_day() == -1){
                mRemainDay.setBackgroundResource(R.drawable.voice_statistics_timeoff);
                mRemainDay.setText("考核结束");
                mRemainDay.setTextColor(Color.parseColor("#ff999999"));
            }else {
                mRemainDay.setBackgroundResource(R.drawable.voice_statistics_timeon);
                mRemainDay.setText("倒计时" + itemsBean.getRemain_day() + "天");
                mRemainDay.setTextColor(Color.parseColor("#FF7C7C"));
            }
            mEndDay.setText(itemsBean.getEnd_date());
            // The finish flag alone picks both the result label and its icon.
            if(itemsBean.isIs_finish()){
                mFinalResult.setText("通过");
                mFinalResultIcon.setImageResource(R.drawable.voice_statistics_sucess);
            }else{
                mFinalResult.setText("不及格");
                mFinalResultIcon.setImageResource(R.drawable.voice_statistics_failed);
            }
        }
    }


    /**
     * A failed request leaves every view as it was.
     */
    @Override
    public void getDataFailed() {

    }

    @Override
    protected void initPresenter() {
        mPresenter = new VoiceStatisticPresenter();
        mPresenter.attachView(this);
        mPresenter.getVoiceProgressData();
    }

    @Override
    protected void initViews(View view) {
        //empty
        mEmptyView = view.findViewById(R.id.voice_statistic_empty_view);
        mEmptyIcon = view.findViewById(R.id.voice_statistic_empty_icon);
        mEmptyTitle = view.findViewById(R.id.voice_statistic_empty_title);
        mEmptyButton = view.findViewById(R.id.voice_statistic_empty_button);


        mIcon = view.findViewById(R.id.fragment_voiceprogress_icon);
        mName = view.findViewById(R.id.fragment_voiceprogress_name);
        mMoney = view.findViewById(R.id.fragment_voiceprogress_money);
        mHasRead = view.findViewById(R.id.fragment_voiceprogress_hasreaded);
        mHaveToReadList = view.findViewById(R.id.fragment_voiceprogress_list_havetoreaded);
        mHasReadList = view.findViewById(R.id.fragment_voiceprogress_list_hasreaded);
        mNoReadList = view.findViewById(R.id.fragment_voiceprogress_list_noreaded);
        mProgressImg = view.findViewById(R.id.fragment_voiceprogress_progress);
        mRemainDay = view.findViewById(R.id.voice_statistic_time_billboard);
        mEndDay = view.findViewById(R.id.voice_statistic_time);
        mFinalResult = view.findViewById(R.id.voice_statistics_finalresult);
        mFinalResultIcon = view.findViewById(R.id.voice_statistic_result_icon);

        // The empty-state button acts as a back press by clicking the host activity's back view,
        // so that view's own handler does the navigation.
        mEmptyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().findViewById(R.id.voice_statistics_back).performClick();
            }
        });
    }

    @Override
    protected void initDatas() {

    }
}
