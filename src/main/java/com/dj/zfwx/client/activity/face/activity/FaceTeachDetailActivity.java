/*
 * Loads one course's details through a presenter that calls back success or failure, shows its h5
 * page in a WebView and labels the bottom button by whether the course is already bought. A click
 * on that button does nothing until details exist and the course is unbought. A logged-in user
 * goes straight to the sign-up form with the course's name, place, time and prices as extras,
 * while a logged-out user first sees a login dialog.
 */
package com.dj.zfwx.client.activity.face.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.dj.zfwx.client.activity.ParentActivity;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.face.bean.FaceDetailBean;
import com.dj.zfwx.client.activity.face.presenter.FaceDetailPresenter;
import com.dj.zfwx.client.activity.face.view.FaceDetailViewCallBack;
import com.dj.zfwx.client.util.AndroidUtil;
import com.dj.zfwx.client.util.InterfaceForJump;
import com.dj.zfwx.client.util.MyApplication;

/**
 * 面授课程详情：按 activityId 取详情，展示 h5 页面，底部“报名”进入报名资料页（再到支付）。
 */
public class FaceTeachDetailActivity extends ParentActivity implements FaceDetailViewCallBack {
    public static FaceTeachDetailActivity mFaceTeachDetailActivity;// 供支付成功页关闭本页用
    private int activityId;
    private WebView face_detail_webview;
    private TextView face_detail_signup;
    private FaceDetailPresenter faceDetailPresenter;
    private FaceDetailBean.ResultBean detail;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_face_teach_detail);
        // Set on each creation, so it refers to the latest instance.
        mFaceTeachDetailActivity = this;
        AndroidUtil.setStatusBar(this);
        // A missing extra yields 0, which is still sent to the presenter.
        activityId = getIntent().getIntExtra("activityId", 0);

        ImageView face_detail_back = (ImageView) findViewById(R.id.face_detail_back);
        face_detail_webview = (WebView) findViewById(R.id.face_detail_webview);
        face_detail_signup = (TextView) findViewById(R.id.face_detail_signup);
        face_detail_webview.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps followed links inside this WebView instead of opening an
        // external browser.
        face_detail_webview.setWebViewClient(new WebViewClient());

        face_detail_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        face_detail_signup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // detail is null before the first load completes or when the result was empty.
                if (detail == null || detail.isIsBuy()) {
                    return;
                }
                if (MyApplication.getInstance().isLogin()) {
                    toSignUp();
                } else {
                    showLoginDialog(new InterfaceForJump() {
                        @Override
                        public void viewRefresh() {
                            // After login the details are fetched again rather than opening the
                            // form, so the button reflects a purchase already made by the now
                            // logged-in account, and the user taps again to sign up.
                            faceDetailPresenter.getData(activityId);
                        }
                    });
                }
            }
        });

        faceDetailPresenter = new FaceDetailPresenter(this);
        // The progress dialog is dismissed in both success and failure.
        showProgressBarDialog(R.id.face_detail_rela);
        faceDetailPresenter.getData(activityId);
    }

    private void toSignUp() {
        // A course counts as free only when both the cash price and the mixed real price are 0;
        // cash 0 with mixed 50 sends an empty payMoney.
        boolean free = detail.getCashPrice() == 0 && detail.getMixRealPrice() == 0;
        Intent intent = new Intent(this, FaceSignUpActivity.class);
        intent.putExtra("activityId", activityId);
        intent.putExtra("activityName", detail.getActivityName());
        intent.putExtra("addr", detail.getAddr());
        intent.putExtra("beginTimeStr", detail.getBeginTimeStr());
        intent.putExtra("pay_type", detail.getPayType());
        intent.putExtra("cashPrice", (float) detail.getCashPrice());
        intent.putExtra("mixRealPrice", (float) detail.getMixRealPrice());
        intent.putExtra("mixErPrice", (float) detail.getMixEcPrice());
        intent.putExtra("buyFrom", "detailPage");
        intent.putExtra("payMoney", free ? "free" : "");
        startActivity(intent);
    }

    @Override
    public void success(FaceDetailBean faceDetailBean) {
        cancelProgressBarDialog();
        detail = faceDetailBean.getResult();
        // An empty result leaves detail null, so later sign-up clicks are ignored.
        if (detail == null) {
            return;
        }
        if (detail.getH5Url() != null) {
            face_detail_webview.loadUrl(detail.getH5Url());
        }
        face_detail_signup.setText(detail.isIsBuy() ? "已报名" : "立即报名");
    }

    @Override
    public void failure() {
        cancelProgressBarDialog();
    }
}
