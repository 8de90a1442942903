/*
 * Shows an on/off switch image for the default-school setting and keeps it in step with the
 * app-wide flag held by MyApplication. onCreate reads the stored flag and paints the image through
 * setMoRenXueYuanKaiGuan. Each tap on the switch flips the local field, repaints, then writes the
 * new value back to MyApplication.
 */
package com.dj.zfwx.client.activity.djyunshouye;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.dj.zfwx.client.activity.ParentActivity;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.util.AndroidUtil;
import com.dj.zfwx.client.util.MyApplication;

/**
 * 设置app默认学院
 */
public class SetMoRenXueYuanActivity extends ParentActivity implements View.OnClickListener {


    private ImageView moren_xueyuan_back;//返回
    private ImageView moren_xueyuan_on_off;//开关
    /**
     * Mirrors the switch on screen; onCreate overwrites it from MyApplication, so this starting
     * value only matters before that call.
     */
    boolean isMoRenXY = true;//默认是开的状态

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.moren_xueyuan_back:{
                finish();
                break;
            }
            case R.id.moren_xueyuan_on_off:{
                // The field flips first, the helper repaints, and only then is the value stored,
                // so MyApplication always holds the state that is shown.
                isMoRenXY = !isMoRenXY;
                setMoRenXueYuanKaiGuan(isMoRenXY);
                MyApplication.getInstance().setIsMoRenXueYuan(isMoRenXY);
                break;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_mo_ren_xue_yuan);
         /*
          * 修改状态栏
          */
        AndroidUtil.setStatusBar(this);
        moren_xueyuan_back = (ImageView) findViewById(R.id.moren_xueyuan_back);
        moren_xueyuan_on_off = (ImageView) findViewById(R.id.moren_xueyuan_on_off);
        moren_xueyuan_back.setOnClickListener(this);
        moren_xueyuan_on_off.setOnClickListener(this);
        setMoRenXueYuanKaiGuan(MyApplication.getInstance().getIsMoRenXueYuan());//设置默认开关的状态
    }
    /**
     * 设置默认学院开关
     */
    private void setMoRenXueYuanKaiGuan(boolean isMoRenXY){
        // Besides choosing the on or off drawable, this sets this.isMoRenXY to the argument, which
        // is how the stored value read in onCreate reaches the field that onClick toggles.
        if(isMoRenXY){
            moren_xueyuan_on_off.setImageResource(R.drawable.play_alert_on);
            this.isMoRenXY = true;
        }else{
            moren_xueyuan_on_off.setImageResource(R.drawable.play_alert_off);
            this.isMoRenXY = false;
        }
    }
}
