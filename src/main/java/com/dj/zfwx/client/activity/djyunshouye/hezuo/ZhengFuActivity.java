/*
 * Shows a page whose xianyin_linear section can be hidden and shown again, plus a submit button
 * that opens ZhengFuFormActivity with aIdentity 4. onCreate binds the three buttons to this
 * activity's onClick, which acts on the clicked view's id.
 */
package com.dj.zfwx.client.activity.djyunshouye.hezuo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dj.zfwx.client.activity.ParentActivity;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.djyunshouye.biaodan.ZhengFuFormActivity;
import com.dj.zfwx.client.activity.djyunshouye.shouye.CooperationActivity;

public class ZhengFuActivity extends ParentActivity implements View.OnClickListener {
    private TextView zhengfu_shouqi,zhengfu_zhankai,zhengfu_tijiao;
    private LinearLayout xianyin_linear;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhengfu);
        zhengfu_shouqi=findViewById(R.id.zhengfu_shouqi);
        zhengfu_zhankai=findViewById(R.id.zhengfu_zhankai);
        xianyin_linear=findViewById(R.id.xianyin_linear);
        zhengfu_tijiao=findViewById(R.id.zhengfu_tijiao);
        zhengfu_shouqi.setOnClickListener(this);
        zhengfu_zhankai.setOnClickListener(this);
        zhengfu_tijiao.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()){
            //提交
            case R.id.zhengfu_tijiao:
                // Sets the static flag on CooperationActivity to false before the form starts, so
                // it is already false for anything that reads it afterwards.
                CooperationActivity.isneedSelectVip=false;
                intent=new Intent(this, ZhengFuFormActivity.class);
                intent.putExtra("aIdentity", 4);
                startActivity(intent);
                break;
            //收起
            case R.id.zhengfu_shouqi:
                // Hides the section and swaps the buttons so that only 展开 is visible; the 展开 case
                // below reverses all three.
                xianyin_linear.setVisibility(View.GONE);
                zhengfu_shouqi.setVisibility(View.GONE);
                zhengfu_zhankai.setVisibility(View.VISIBLE);
                break;
            //展开
            case R.id.zhengfu_zhankai:
                xianyin_linear.setVisibility(View.VISIBLE);
                zhengfu_shouqi.setVisibility(View.VISIBLE);
                zhengfu_zhankai.setVisibility(View.GONE);
                break;
        }
    }
}
