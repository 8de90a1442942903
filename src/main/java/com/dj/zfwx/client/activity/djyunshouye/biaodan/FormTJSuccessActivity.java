/*
 * Success screen shown after a form is submitted. Its only action, the back control, finishes the
 * activity.
 */
package com.dj.zfwx.client.activity.djyunshouye.biaodan;

import android.os.Bundle;
import android.view.View;

import com.dj.zfwx.client.activity.ParentActivity;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.util.AndroidUtil;

/**
 * 合作表单提交成功页：只有返回。
 */
public class FormTJSuccessActivity extends ParentActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before findViewById, or the lookup of the back view returns
        // null.
        setContentView(R.layout.activity_form_tj_success);
        AndroidUtil.setStatusBar(this);
        findViewById(R.id.form_tj_success_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
