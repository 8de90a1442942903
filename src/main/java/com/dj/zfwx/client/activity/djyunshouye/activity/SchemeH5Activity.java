/*
 * Entry point for a scheme link opened from a web page: it logs the full URI and its type and id
 * query parameters, then starts FlashViewActivity and finishes. The parsed values are only printed
 * and not passed on, so every link lands on the same start screen.
 */
package com.dj.zfwx.client.activity.djyunshouye.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.dj.zfwx.client.activity.FlashViewActivity;
import com.dj.zfwx.client.activity.R;

/**
 * 处理来自h5的点击scheme跳转
 */
public class SchemeH5Activity extends AppCompatActivity {

    private static final String TAG = "SchemeH5Activity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mfr_message_layout);
        System.out.println(TAG +" 被h5唤起 启动");
        // Scheme: 如果一个网页通过Scheme打开该App, data将会有具体数据
        // 获取整个h5字符串
        Uri data = getIntent().getData();
        if (data != null) {
            String urlStr = data.toString();
            System.out.println(TAG + " 完整url = " + urlStr) ;
            String type = data.getQueryParameter("type");
            String id = data.getQueryParameter("id");
            System.out.println(TAG + " type = " + type + ", id=" + id);
        }
        // This runs whether or not the intent carried a URI, so a launch without data behaves the
        // same way.
        Intent mainIntent = new Intent(SchemeH5Activity.this, FlashViewActivity.class);
        startActivity(mainIntent);
        this.finish();
    }
}
