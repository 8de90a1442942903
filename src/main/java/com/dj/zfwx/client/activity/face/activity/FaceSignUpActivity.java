/*
 * Collects the sign-up details for one course. The name, phone and unit fields are first filled
 * from the server for activityId, and pressing Next saves them, but only when a name and a phone
 * are entered. A save reply with code "100" leads on: a free course (payMoney exactly "free") goes
 * to the detail page with a refresh marker and this page closes, while any other course goes to
 * the payment page with the price and schedule extras this page received. Any other code shows the
 * server's message as a toast.
 */
package com.dj.zfwx.client.activity.face.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dj.zfwx.client.activity.ParentActivity;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.djyunshouye.util.ToastUtil;
import com.dj.zfwx.client.activity.face.bean.FaceGetSignUpBean;
import com.dj.zfwx.client.activity.face.bean.FaceSaveSignErrorBean;
import com.dj.zfwx.client.activity.face.presenter.FaceGetSignUpPresenter;
import com.dj.zfwx.client.activity.face.presenter.FaceSaveSignPresenter;
import com.dj.zfwx.client.activity.face.view.FaceGetSignUpViewCallBack;
import com.dj.zfwx.client.activity.face.view.FaceSaveSignViewCallBack;
import com.dj.zfwx.client.util.AndroidUtil;

//无论课程免费收费，都需要强制填写报名资料，即填写完之后，点击下一步，对收费的，跳转到去支付的界面，对免费的，直接跳转到课程详情界面，并且刷新课程详情界面。
public class FaceSignUpActivity extends ParentActivity implements FaceGetSignUpViewCallBack, FaceSaveSignViewCallBack {
    public static FaceSignUpActivity mFaceSignUpActivity;// 供支付成功页关闭本页用
    private ImageView face_sign_back;
    private TextView face_sign_bottom_next;
    private FaceGetSignUpPresenter getSignUpPresenter;
    private FaceSaveSignPresenter saveSignPresenter;
    private int activityId;
    private String addr;
    private EditText sign_edit_name;
    private EditText sign_edit_phone;
    private EditText sign_edit_unit;
    private String beginTimeStr;
    private int pay_type;
    private String activityName;
    private float cashPrice;
    private float mixRealPrice;
    private float mixErPrice;
    private String buyFrom;
    private String payMoney;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_face_sign_up);
        mFaceSignUpActivity = this;
        //设置状态栏
        AndroidUtil.setStatusBar(this);
        // When extras are missing, pay_type falls back to 1, activityId to 604 and the three
        // prices to 0.
        Intent intent = getIntent();
        addr = intent.getStringExtra("addr");
        beginTimeStr = intent.getStringExtra("beginTimeStr");
        pay_type = intent.getIntExtra("pay_type", 1);
        activityId = intent.getIntExtra("activityId", 604);
        activityName = intent.getStringExtra("activityName");
        cashPrice = intent.getFloatExtra("cashPrice", 0f);
        mixRealPrice = intent.getFloatExtra("mixRealPrice", 0f);
        mixErPrice = intent.getFloatExtra("mixErPrice", 0f);
        buyFrom = intent.getStringExtra("buyFrom");
        payMoney = intent.getStringExtra("payMoney");
        face_sign_back = findViewById(R.id.voice_detail_back);
        face_sign_bottom_next = findViewById(R.id.face_sign_bottom_next);
        sign_edit_name = findViewById(R.id.sign_edit_name);
        sign_edit_phone = findViewById(R.id.sign_edit_phone);
        sign_edit_unit = findViewById(R.id.sign_edit_unit);
        getSignUpPresenter = new FaceGetSignUpPresenter(this);
        saveSignPresenter = new FaceSaveSignPresenter(this);

        // The prefill is requested at once, and its reply overwrites whatever is already in the
        // three fields.
        getSignUpPresenter.getData(activityId);
        //点击下一步
        face_sign_bottom_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //将信息存进去
                String name = sign_edit_name.getText().toString();
                String phone = sign_edit_phone.getText().toString();
                String unit = sign_edit_unit.getText().toString();
                // Only the name and the phone are required; the unit may be left empty and is
                // still sent.
                if (name != null && !name.equals("") && phone != null && !phone.equals("")) {
                    saveSignPresenter.getData(activityId, name, phone, unit);
                } else {
                    ToastUtil.showToast(FaceSignUpActivity.this, "信息不完整，不能进行下一步，请填写信息");
                }
            }
        });
        face_sign_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void success(FaceGetSignUpBean faceGetSignUpBean) {
        // With no result all three fields are emptied; otherwise the mobile value is turned into
        // text by concatenating it with an empty string.
        if (faceGetSignUpBean.getResult() != null) {
            sign_edit_name.setText(faceGetSignUpBean.getResult().getRealname());
            sign_edit_phone.setText(faceGetSignUpBean.getResult().getMobile() + "");
            sign_edit_unit.setText(faceGetSignUpBean.getResult().getUnit());
        } else {
            sign_edit_name.setText("");
            sign_edit_phone.setText("");
            sign_edit_unit.setText("");
        }
    }

    @Override
    public void success(FaceSaveSignErrorBean faceSaveSignErrorBean) {
        // A reply whose code is null is ignored, so the user sees no change.
        if (faceSaveSignErrorBean.getCode() != null) {
            if (faceSaveSignErrorBean.getCode().equals("100")) {
                //免费的跳转到课程详情页面，收费的跳转到支付页面
                if (payMoney != null && !payMoney.equals("") && payMoney.equals("free")) {
                    Intent intent = new Intent(FaceSignUpActivity.this, FaceTeachDetailActivity.class);
                    intent.putExtra("activityId", activityId);
                    intent.putExtra("boughtRefresh", "yes");
                    startActivity(intent);
                    // Only the free path closes this page right away; on the paid path it stays
                    // open under the payment page.
                    finish();
                } else {
                    // All the received extras are passed on to the payment page except payMoney.
                    Intent intent = new Intent(FaceSignUpActivity.this, FacePayforActivity.class);
                    intent.putExtra("pay_type", pay_type);
                    intent.putExtra("activityId", activityId);
                    intent.putExtra("activityName", activityName);
                    intent.putExtra("cashPrice", cashPrice);
                    intent.putExtra("mixRealPrice", mixRealPrice);
                    intent.putExtra("mixErPrice", mixErPrice);
                    intent.putExtra("addr", addr);
                    intent.putExtra("beginTimeStr", beginTimeStr);
                    intent.putExtra("buyFrom", buyFrom);
                    startActivity(intent);
                }
            } else {
                // For any code other than "100", the message from the reply's result is shown as a
                // toast.
                ToastUtil.showToast(FaceSignUpActivity.this, faceSaveSignErrorBean.getResult().getMessage());
            }
        }
    }

    @Override
    public void failure() {
        // A failed request is only logged: no toast appears, and the fields keep what the user
        // typed.
        System.out.println("保存报名信息error");
    }
    @Override
    public void destroy() {
        // The presenter can close the page through this callback.
        finish();
    }
}
