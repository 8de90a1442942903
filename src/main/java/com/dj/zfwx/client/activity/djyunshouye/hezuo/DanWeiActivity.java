/*
 * A single-button screen: tapping submit clears CooperationActivity's static isneedSelectVip flag,
 * then opens ZhengFuFormActivity with an aIdentity extra of 1.
 */
package com.dj.zfwx.client.activity.djyunshouye.hezuo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dj.zfwx.client.activity.ParentActivity;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.djyunshouye.biaodan.ZhengFuFormActivity;
import com.dj.zfwx.client.activity.djyunshouye.shouye.CooperationActivity;

public class DanWeiActivity extends ParentActivity implements View.OnClickListener {

    private TextView danwei_tijiao;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_danwei);
        danwei_tijiao = findViewById(R.id.danwei_tijiao);
        danwei_tijiao.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.danwei_tijiao) {
            // The static flag is set before startActivity, so it already reads false when the form
            // activity starts.
            CooperationActivity.isneedSelectVip = false;
            Intent intent = new Intent(DanWeiActivity.this, ZhengFuFormActivity.class);
            intent.putExtra("aIdentity",1);
            startActivity(intent);
        }
    }

}
