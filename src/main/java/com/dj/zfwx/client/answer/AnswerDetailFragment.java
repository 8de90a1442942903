/*
 * Shows one answer's details and reviews and offers purchase through Alipay or WeChat Pay. After
 * onCreateView reads answerID and answerType, initViews wires the views and asks the presenter for
 * the detail and the review list. Results arrive as AnswerDetailHolder and ReviewListHolder events
 * on the EventBus, and onResume also requests view permission. Both payment paths use request code
 * 2414, and AnswerDetailActivity relays the result to handlePayResult, which shows a success or
 * failure dialog. The host is cast to AnswerDetailActivity for the progress dialog, so this
 * fragment only works inside that activity.
 */
package com.dj.zfwx.client.answer;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.djyunshouye.util.ToastUtil;
import com.dj.zfwx.client.activity.wxapi.WXPayEntryActivity;
import com.dj.zfwx.client.answer.adapter.ReviewAdapter;
import com.dj.zfwx.client.answer.model.AnswerDetailHolder;
import com.dj.zfwx.client.answer.model.ReviewListHolder;
import com.dj.zfwx.client.bean.AnswerDetail;
import com.dj.zfwx.client.bean.AnswerReview;
import com.dj.zfwx.client.util.AndroidUtil;
import com.dj.zfwx.client.util.pay.PayZFBTask;
import com.dj.zfwx.client.view.MyStarBar;
import com.dj.zfwx.client.view.RoundImageView;

import java.util.List;

/**
 * 功能：答案内容展示
 * 根据参数中的答案ID展示答案基本信息、评论列表，并提供购买入口
 */


@SuppressLint("NewApi")
public class AnswerDetailFragment extends Fragment implements View.OnClickListener {


    private ListView listView;        //评论
    private Activity activity;       //获得所在的Activity
    private ImageView backImage;
    private LinearLayout aliPayLayout, wxPayLayout, priceLayout;

    private TextView getMoreText, watchText, lookNumberText;  //点击进入查看更多评论页面
    private TextView titleText, teacherText, priceText;
    private RoundImageView headerImage;     //老师头像
    private MyStarBar starBar;
    /**
     * 1 opens AnswerLectureActivity1 and 2 opens AnswerTxtActivity; any other value only shows a
     * toast with the number.
     */
    private int answerType;   // 决定查看答案时打开的页面

    private int answerId;    //答案Id
    /**
     * 0 until a pay layout is clicked, then 1 for Alipay or 2 for WeChat; the failure dialog uses
     * it to retry the same method.
     */
    private int payType;    //支付方式
    /**
     * Null until an AnswerDetailHolder with code 0 arrives; both pay clicks do nothing while it is
     * null.
     */
    private AnswerDetail answerDetail;

    private ReviewAdapter reviewAdapter;

    private List<AnswerReview> reviews;

    private AnswerDetailPresenter presenter;


    public void initViews(View root) {
        getMoreText = (TextView) root.findViewById(R.id.answer_review_getmore);
        aliPayLayout = (LinearLayout) root.findViewById(R.id.answer_buy_aly_pay);
        wxPayLayout = (LinearLayout) root.findViewById(R.id.answer_buy_wx_pay);
        watchText = (TextView) root.findViewById(R.id.answer_detail_after_buy_watch);
        lookNumberText = (TextView) root.findViewById(R.id.answer_detail_look_number);
        listView = (ListView) root.findViewById(R.id.answer_detail_list);
        backImage = (ImageView) root.findViewById(R.id.answer_detail_back);

        titleText = (TextView) root.findViewById(R.id.answer_detail_title);
        starBar = (MyStarBar) root.findViewById(R.id.answer_detail_rate);
        teacherText = (TextView) root.findViewById(R.id.answer_detail_teacher_name);
        priceText = (TextView) root.findViewById(R.id.answer_detail_price);
        headerImage = (RoundImageView) root.findViewById(R.id.answer_detail_header);
        priceLayout = (LinearLayout) root.findViewById(R.id.answer_detail_price_layout);

        // The star bar only displays a rating here, so touch and focus are turned off.
        starBar.setClickable(false);
        starBar.setFocusable(false);

        backImage.setOnClickListener(this);
        aliPayLayout.setOnClickListener(this);
        wxPayLayout.setOnClickListener(this);
        getMoreText.setOnClickListener(this);
        watchText.setOnClickListener(this);
        reviewAdapter = new ReviewAdapter(activity);
        listView.setAdapter(reviewAdapter);

        // Needs presenter already set and the adapter already attached, because the review result
        // is pushed into reviewAdapter.
        presenter.loadAnswerDetail(answerId);
        presenter.loadReviews(answerId);


    }

    /**
     * Relayed from AnswerDetailActivity.onActivityResult. Only request code 2414, which both
     * payment paths use, builds the dialog; any other code returns right after the super call.
     */
    public void handlePayResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 2414) {
            ((AnswerDetailActivity) getActivity()).cancelProgressBarDialog();
            // The progress dialog shown by the WeChat path is cancelled first, then a custom
            // dialog with close, again and check actions is inflated.
            View view = LayoutInflater.from(activity).inflate(R.layout.dialog_answer_pay_finish, null);
            final Dialog dialog = new Dialog(activity, R.style.live_dialog);
            ImageView cancleBtn = (ImageView) view.findViewById(R.id.market_dialog_pay_finish_cancel);
            ImageView backImg = (ImageView) view.findViewById(R.id.answer_pay_bak_img);
            TextView againText = (TextView) view.findViewById(R.id.market_dialog_payfinish_again);
            TextView checkText = (TextView) view.findViewById(R.id.market_dialog_payfinish_checkt);
            TextView iconText = (TextView) view.findViewById(R.id.market_dialog_payfinish_icon);
            cancleBtn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            // The again text only closes the dialog, the same as the close icon.
            againText.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            // Only RESULT_OK counts as paid; any other code, including a cancelled payment, takes
            // the failure branch.
            if (resultCode == Activity.RESULT_OK) {
                // 支付成功
                watchText.setVisibility(View.VISIBLE);
                checkText.setText("去看看");
                iconText.setText("购买成功");
                backImg.setImageDrawable(getResources().getDrawable(R.drawable.answer_after_answer_review_yes));
                // Reuses the watch button's click handling, so the page opened follows answerType
                // exactly as a direct tap would.
                checkText.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // 去看看
                        watchText.performClick();
                        dialog.dismiss();
                    }
                });
            } else {
                watchText.setVisibility(View.GONE);
                checkText.setText("再试一次");
                iconText.setText("购买失败");
                backImg.setImageDrawable(getResources().getDrawable(R.drawable.answer_after_review_no));
                // Retries by clicking the same pay layout again, chosen by payType; if payType is
                // still 0, the dialog just closes.
                checkText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (payType == 1) {
                            aliPayLayout.performClick();
                        } else if (payType == 2) {
                            wxPayLayout.performClick();
                        }
                        dialog.dismiss();
                    }
                });
            }
            dialog.setContentView(view);
            dialog.show();
        }
    }

    public void setPresenter(AnswerDetailPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Assumes answerDetail is non-null; it is only called right after a code 0 event supplies it.
     */
    public void showDetail() {
        titleText.setText(answerDetail.answerTitle);
        starBar.setStarMark(answerDetail.starLevel);
        teacherText.setText(answerDetail.tchName + " | " + answerDetail.tchSpedesc);
        priceText.setText(answerDetail.realPrice);
        // lookCount is joined into the label, so 35 gives 35人看过.
        lookNumberText.setText(answerDetail.lookCount + "人看过");

        AndroidUtil.loadNetImage("https://admin.media-host.example/upload/" + answerDetail.tchPhoto, headerImage, R.drawable.img_preview);
        starBar.setEnabled(false);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public void onDestroy() {
        de.greenrobot.event.EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.answer_detail_after_buy_watch:
                if (answerType == 1) {
                    Intent intent = new Intent(activity, AnswerLectureActivity1.class);
                    intent.putExtra("answerID", answerId);
                    startActivity(intent);
                } else if (answerType == 2) {
                    Intent intent = new Intent(activity, AnswerTxtActivity.class);
                    intent.putExtra("answerID", answerId);
                    startActivity(intent);
                } else {
                    ToastUtil.showToast(activity, "" + answerType);
                }
                break;
            case R.id.answer_detail_back:
                activity.finish();
                break;
            case R.id.answer_buy_aly_pay:
                // 支付宝支付
                if (answerDetail == null) {
                    break;
                }
                // The Alipay task gets the hosting activity and request code 2414, the same code
                // handlePayResult checks.
                AsyncTask<String, String, String> task1 = new PayZFBTask(
                        getActivity(), 2414);
                task1.execute(answerDetail.answerId, "1", answerDetail.teacherId, "1", "2", "Z");
                // Recorded after the launch so that a failure dialog can retry Alipay.
                payType = 1;
                break;
            case R.id.answer_buy_wx_pay:
                // 微信支付
                if (answerDetail == null) {
                    break;
                }
                ((AnswerDetailActivity) getActivity()).showProgressBarDialog(R.id.answer_detail_main);
                // The progress dialog shown just before this is cancelled in handlePayResult or
                // when an AnswerDetailHolder arrives.
                Intent intent = new Intent(activity, WXPayEntryActivity.class);
                intent.putExtra("answerId", answerDetail.answerId);
                intent.putExtra("orderType", "1");
                intent.putExtra("teacherId", answerDetail.teacherId);
                intent.putExtra("platformId", "1");
                intent.putExtra("channelId", "2");
                intent.putExtra("payType", "w");
                intent.putExtra("isfromeanswer", true);

                // Started from the fragment with code 2414; the result reaches handlePayResult
                // through the activity's forwarding.
                startActivityForResult(intent, 2414);
                payType = 2;
                break;
            case R.id.answer_review_getmore:                 //进入查看更多评论页面
                Intent reviewListIntent = new Intent(activity, AnswerReviewListActivity.class);
                reviewListIntent.putExtra("answerID", answerId);
                startActivity(reviewListIntent);
                break;
            default:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_answer_detail, null);

        answerId = getArguments().getInt("answerID");
        answerType = getArguments().getInt("answerType");
        // onCreateView can run more than once for the same fragment while unregistering only
        // happens in onDestroy. The check avoids a second register call, which EventBus rejects.
        if (!de.greenrobot.event.EventBus.getDefault().isRegistered(this)) {
            de.greenrobot.event.EventBus.getDefault().register(this);
        }

        initViews(root);
        return root;
    }

    /**
     * Code 0 carries the detail to show, -1 is a network error, 1 shows the watch button and hides
     * the price, and 2 hides the watch button. The progress dialog is cancelled for every code.
     */
    public void onEventMainThread(AnswerDetailHolder holder) {        //展示答案基本信息
        ((AnswerDetailActivity) getActivity()).cancelProgressBarDialog();
        if (holder.getCode() == 0) {
            answerDetail = holder.getDetail();
            showDetail();
        } else if (holder.getCode() == -1) {
            ToastUtil.showToast(activity, "网络错误，请重试");
        } else if (holder.getCode() == 1) {
            watchText.setVisibility(View.VISIBLE);
            priceLayout.setVisibility(View.INVISIBLE);
        } else if (holder.getCode() == 2) {
            watchText.setVisibility(View.GONE);
        }
    }

    /**
     * Any non-zero code is treated as a network error; on 0 the list is kept in reviews and handed
     * to the adapter.
     */
    public void onEventMainThread(ReviewListHolder holder) {
        if (holder.getCode() == 0) {
            reviews = holder.getReviews();

            reviewAdapter.setReviews(reviews);

        } else {
            ToastUtil.showToast(activity, "获取评论网络错误，请重试");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including when coming back from the WeChat pay screen or an answer
        // viewer, so the permission request repeats each time the page returns.
        presenter.loadViewPermission(answerId);
    }
}
