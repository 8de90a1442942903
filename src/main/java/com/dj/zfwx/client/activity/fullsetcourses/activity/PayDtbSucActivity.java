/*
 * Shows a payment-success screen: it reads two int extras, bolds three labels and wires three
 * clickable views. The qck button opens MyDownloadsActivity with myxz_current_pos and closes this
 * screen; the back area and the qxz button only close it.
 */
package com.dj.zfwx.client.activity.fullsetcourses.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dj.zfwx.client.activity.ParentActivity;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.util.AndroidUtil;

public class PayDtbSucActivity extends ParentActivity implements View.OnClickListener {
    private TextView bfscs_xkcg_tv;
    private TextView dtbpaysuc_qck_tv, dtbpaysuc_qxz_tv;
    private RelativeLayout buyfullset_cousuc_back_rela;
    private int buytksuc_packid, myxz_current_pos;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dtbhy_pay_suc);
        AndroidUtil.setStatusBar(this, R.color.color_2932e1);

        Intent mDataIntentd = getIntent();
        if (mDataIntentd != null) {
            // getIntExtra returns 0 for a missing extra, so both fields default to 0 when the
            // launching intent omits them.
            buytksuc_packid = mDataIntentd.getIntExtra("buytksuc_packid", 0);
            myxz_current_pos = mDataIntentd.getIntExtra("myxz_current_pos", 0);
        }

        initView();
    }

    private void initView() {
        bfscs_xkcg_tv = (TextView) findViewById(R.id.bfscs_xkcg_tv);
        dtbpaysuc_qxz_tv = (TextView) findViewById(R.id.dtbpaysuc_qxz_tv);
        dtbpaysuc_qck_tv = (TextView) findViewById(R.id.dtbpaysuc_qck_tv);
        buyfullset_cousuc_back_rela = (RelativeLayout) findViewById(R.id.buyfullset_cousuc_back_rela);

        bfscs_xkcg_tv.getPaint().setFakeBoldText(true);
        dtbpaysuc_qxz_tv.getPaint().setFakeBoldText(true);
        dtbpaysuc_qck_tv.getPaint().setFakeBoldText(true);
        buyfullset_cousuc_back_rela.setOnClickListener(this);
        dtbpaysuc_qck_tv.setOnClickListener(this);
        dtbpaysuc_qxz_tv.setOnClickListener(this);
        initData();
    }

    private void initData() {
    }

    @Override
    public void onClick(View v) {
        // Every handled click ends with finish(), so this screen does not stay in the back stack
        // after any of them.
        switch (v.getId()) {
            case R.id.buyfullset_cousuc_back_rela:
                finish();
                break;
            case R.id.dtbpaysuc_qck_tv:
                // myxz_current_pos is forwarded unchanged. Because finish() follows, pressing Back
                // on the downloads screen skips this one.
                Intent intent = new Intent(this, MyDownloadsActivity.class);
                intent.putExtra("myxz_current_pos", myxz_current_pos);
                startActivity(intent);
                finish();
                break;
            case R.id.dtbpaysuc_qxz_tv:
                finish();
                break;
        }
    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The switch has only a default case, so any message sent to this handler causes no
            // action.
            switch (msg.what) {
                default:
                    break;
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
