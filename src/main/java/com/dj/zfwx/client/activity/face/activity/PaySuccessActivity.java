/*
 * Confirmation screen shown after payment: it fills in the address and start date and time from
 * intent extras, then asks FaceDetailPresenter for the activity's details so that success can show
 * a tappable contact number. Every exit (the back arrow, the hardware back key and the two
 * buttons) branches on the buyFrom extra, "detailPage" or "orderPage". Each one finishes earlier
 * screens reached through static instance fields on those activity classes, starts the next screen
 * with boughtRefresh set to yes, and then finishes itself. On Android 6.0 and later, calling the
 * number goes through PermissionHelper, whose results come back through onRequestPermissionsResult
 * and onActivityResult.
 */
package com.dj.zfwx.client.activity.face.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dj.zfwx.client.activity.ParentActivity;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.face.bean.FaceDetailBean;
import com.dj.zfwx.client.activity.face.presenter.FaceDetailPresenter;
import com.dj.zfwx.client.activity.face.view.FaceDetailViewCallBack;
import com.dj.zfwx.client.util.AndroidUtil;
import com.dj.zfwx.client.util.permission.PermissionHelper;
import com.dj.zfwx.client.util.permission.PermissionModel;

public class PaySuccessActivity extends ParentActivity implements FaceDetailViewCallBack {
    private TextView pay_success_addr,pay_success_year,pay_success_month,pay_success_day,pay_success_time;
    private TextView success_special_phone;
    private TextView success_chakan_order;
    private TextView success_back_face;
    private ImageView face_success_back;
    /**
     * Earlier screens, captured in onCreate from static fields on their classes. The exit handlers
     * call finish on them, so the ones used by the chosen buyFrom path must be set.
     */
    private FacePayforActivity facePayforActivity;
    private FaceSignUpActivity faceSignUpActivity;
    private FaceTeachDetailActivity faceTeachDetailActivity;
    private FaceOrderActivity faceOrderActivity;
    private FaceTeachRecyHeaderActivity faceTeachRecyHeaderActivity;
    /**
     * Which flow led here. Only "detailPage" and "orderPage" lead anywhere; with any other value,
     * taps do nothing and the first back press is consumed without leaving.
     */
    private String buyFrom;
    private int activityId;
    private FaceDetailPresenter faceDetailPresenter;
    private PermissionHelper mPermissionHelper;

    //    需要申请的权限列表
    private PermissionModel[] mPermissionModels = new PermissionModel[]{
            new PermissionModel("电话", Manifest.permission.CALL_PHONE, R.string.per_call_phone_first, R.string.per_call_phone_second, 1)
    };

    /**
     * Starts a direct call to the number through a tel: URI. The lint warning is silenced because
     * on Android 6.0 and later the click handler reaches this only through runPermission.
     */
    @SuppressLint("MissingPermission")
    private void call(String phone_number){
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone_number));
        startActivity(intent);
    }

    /**
     * A new helper is built on each tap. If the permission is already granted the call goes out at
     * once; otherwise the helper requests it, and the results arrive through
     * onRequestPermissionsResult and onActivityResult.
     */
    private void runPermission(String phone) {
        mPermissionHelper = new PermissionHelper(this, mPermissionModels);
        mPermissionHelper.setOnApplyPermissionListener(new PermissionHelper.OnApplyPermissionListener() {
            @Override
            public void onAfterApplyAllPermission() {
            }
        });
        if (mPermissionHelper.isAllRequestedPermissionGranted()) {
            call(phone);
        } else {
            mPermissionHelper.applyPermissions();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 7 is forwarded, and only once runPermission has created the helper.
        switch (requestCode) {
            case 7:
                if (mPermissionHelper != null) {
                    mPermissionHelper.onActivityResult(requestCode);
                }
                break;
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_success);
        AndroidUtil.setStatusBar(this);

        facePayforActivity=FacePayforActivity.mFacePayforActivity;
        faceSignUpActivity=FaceSignUpActivity.mFaceSignUpActivity;
        faceTeachDetailActivity=FaceTeachDetailActivity.mFaceTeachDetailActivity;
        faceTeachRecyHeaderActivity=new FaceTeachRecyHeaderActivity();
        faceOrderActivity=FaceOrderActivity.mFaceOrderActivity;

        pay_success_addr=(TextView)findViewById(R.id.pay_success_addr);
        pay_success_year=(TextView)findViewById(R.id.pay_success_year);
        pay_success_month=(TextView)findViewById(R.id.pay_success_month);
        pay_success_day=(TextView)findViewById(R.id.pay_success_day);
        pay_success_time=(TextView)findViewById(R.id.pay_success_time);
        success_special_phone=(TextView)findViewById(R.id.success_special_phone);
        face_success_back=(ImageView)findViewById(R.id.face_success_back);
        success_back_face=(TextView)findViewById(R.id.success_back_face);
        success_chakan_order=(TextView)findViewById(R.id.success_chakan_order);


        success_special_phone.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //文字下划线

        // The presenter reports back to this activity through success and failure.
        faceDetailPresenter = new FaceDetailPresenter(this);

        Intent intent=getIntent();
        String addr=intent.getStringExtra("addr");
        String beginTimeStr=intent.getStringExtra("beginTimeStr");
        // activityId falls back to 604 when the extra is missing. It is sent to the presenter
        // right away and reused by the exit handlers that reopen the detail page.
        activityId=intent.getIntExtra("activityId",604);
        buyFrom=intent.getStringExtra("buyFrom");
        faceDetailPresenter.getData(activityId);
        // Expects a date, a space and then a time, with the date as year-month-day separated by
        // dashes. An absent or empty value leaves the address and date fields as the layout has
        // them.
        if(beginTimeStr!=null&&!beginTimeStr.equals("")){
            String[] beginTimeStr1 = beginTimeStr.split(" ");
            String[] beginDate = beginTimeStr1[0].split("-");

            pay_success_addr.setText(addr);
            pay_success_year.setText(beginDate[0]);
            pay_success_day.setText(beginDate[2]);
            pay_success_time.setText(beginTimeStr1[1]);

            // Drops the leading zero from one-digit months: "05" parses to 5, which is below 10,
            // so charAt(1) shows "5", while "12" is shown as it is. This relies on one-digit
            // months being written with two characters.
            int integer = Integer.parseInt(beginDate[1]);
            if(integer>=10){
            pay_success_month.setText(beginDate[1]);
            }else {
                pay_success_month.setText(String.valueOf(beginDate[1].charAt(1)));
            }
        }

        face_success_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                 // From the detail flow: close the pay and sign-up screens, then reopen the detail
                 // page for this activityId with boughtRefresh set to yes.
                 if(buyFrom.equals("detailPage")){
                     facePayforActivity.finish();
                     faceSignUpActivity.finish();

                     Intent intent=new Intent(PaySuccessActivity.this,FaceTeachDetailActivity.class);
                     intent.putExtra("activityId",activityId);
                     intent.putExtra("boughtRefresh","yes");
                     startActivity(intent);
                     finish();

                 }else if(buyFrom.equals("orderPage")){
                     facePayforActivity.finish();
                     faceOrderActivity.finish();

                     Intent intent=new Intent(PaySuccessActivity.this,FaceTeachDetailActivity.class);
                     intent.putExtra("activityId",activityId);
                     intent.putExtra("boughtRefresh","yes");
                     startActivity(intent);
                     finish();
                 }
            }
        });

        success_back_face.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Goes to the list screen; in the detail flow the detail page is also closed. No
                // activityId is passed here.
                if(buyFrom.equals("detailPage")){
                    facePayforActivity.finish();
                    faceSignUpActivity.finish();
                    faceTeachDetailActivity.finish();

                    Intent intent=new Intent(PaySuccessActivity.this,FaceTeachRecyHeaderActivity.class);
                    intent.putExtra("boughtRefresh","yes");
                    startActivity(intent);
                    finish();
                }else if(buyFrom.equals("orderPage")){
                    facePayforActivity.finish();
                    faceOrderActivity.finish();

                    Intent intent=new Intent(PaySuccessActivity.this,FaceTeachRecyHeaderActivity.class);
                    intent.putExtra("boughtRefresh","yes");
                    startActivity(intent);
                    finish();
                }
            }
        });

        success_chakan_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(buyFrom.equals("detailPage")){
                    facePayforActivity.finish();
                    faceSignUpActivity.finish();
                    faceTeachDetailActivity.finish();

                    Intent intent=new Intent(PaySuccessActivity.this,FaceOrderActivity.class);
                    intent.putExtra("boughtRefresh","yes");
                    startActivity(intent);
                    finish();
                }else if(buyFrom.equals("orderPage")){
                    facePayforActivity.finish();

                    Intent intent=new Intent(PaySuccessActivity.this,FaceOrderActivity.class);
                    intent.putExtra("boughtRefresh","yes");
                    startActivity(intent);
                    finish();
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back event (repeat count 0) is handled, following the same paths as the
        // back arrow. Held-key repeats fall through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            if(buyFrom.equals("detailPage")){
                facePayforActivity.finish();
                faceSignUpActivity.finish();

                Intent intent=new Intent(PaySuccessActivity.this,FaceTeachDetailActivity.class);
                intent.putExtra("boughtRefresh","yes");
                intent.putExtra("activityId",activityId);
                startActivity(intent);
                finish();
            }else if(buyFrom.equals("orderPage")){
                facePayforActivity.finish();
                faceOrderActivity.finish();

                Intent intent=new Intent(PaySuccessActivity.this,FaceTeachDetailActivity.class);
                intent.putExtra("activityId",activityId);
                intent.putExtra("boughtRefresh","yes");
                startActivity(intent);
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Ignored until runPermission has built the helper.
        if (mPermissionHelper != null) {
            mPermissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void success(FaceDetailBean faceDetailBean) {
        // The number is shown and made tappable only when the result holds a non-empty mobile;
        // otherwise the field keeps its layout text and gets no click handler.
        if(faceDetailBean.getResult()!=null&&faceDetailBean.getResult().getMobile()!=null&&!faceDetailBean.getResult().getMobile().equals("")){
            success_special_phone.setText(faceDetailBean.getResult().getMobile());

            success_special_phone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Below Android 6.0 the permission is granted at install time, so the call
                    // goes straight out.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        runPermission(success_special_phone.getText().toString());
                    }else {
                        call(success_special_phone.getText().toString());
                    }
                }
            });
        }
    }

    @Override
    public void failure() {

    }
}
