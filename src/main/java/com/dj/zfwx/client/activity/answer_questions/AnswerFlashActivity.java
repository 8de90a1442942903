/*
 * Fetches the unit's question set on open, fills the three text views from the result and keeps
 * the result. The start button then passes that same data to AnswerQuestionsActivity, with
 * courseId and accessToken. The static field points at the current instance while it is alive.
 */
package com.dj.zfwx.client.activity.answer_questions;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.answer_questions.bean.AnswerHomeDataBean;
import com.dj.zfwx.client.activity.voiceroom.common.AbstractUiCallBack;
import com.dj.zfwx.client.activity.voiceroom.common.OkhttpUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 答题欢迎页：取本单元试题，显示欢迎语，点按钮进入答题页（本页留在栈里，由答题页结束时关闭）。
 */
public class AnswerFlashActivity extends AppCompatActivity {
    public static AnswerFlashActivity mAnswerFlashActivity;
    private String courseId;
    private String accessToken;
    private AnswerHomeDataBean data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mAnswerFlashActivity = this;
        setContentView(R.layout.activity_answer_flash);
        courseId = getIntent().getStringExtra("courseId");
        accessToken = getIntent().getStringExtra("accessToken");
        final TextView welcome = findViewById(R.id.answer_flash_welcome);
        final TextView welcomeTwo = findViewById(R.id.answer_flash_welcometwo);
        final TextView start = findViewById(R.id.answer_flash_start);
        start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps before a usable reply has arrived do nothing, because there is no data to
                // pass on yet.
                if (data == null) {
                    return;
                }
                Intent intent = new Intent(AnswerFlashActivity.this, AnswerQuestionsActivity.class);
                intent.putExtra("courseId", courseId);
                intent.putExtra("accessToken", accessToken);
                // Passing the loaded bean lets the next screen skip its own request; it makes that
                // request only when this extra is missing.
                intent.putExtra("data", data);
                startActivity(intent);
            }
        });
        Map<String, String> map = new HashMap<>();
        map.put("courseId", courseId);
        // The token goes under the key access_token here, while the intent extra is named
        // accessToken.
        map.put("access_token", accessToken);
        OkhttpUtils.getInstance().asy(map, "https://app.answerhub.example/homework1/generateHomeworkByUnit.json",
                new AbstractUiCallBack<AnswerHomeDataBean>() {
                    @Override
                    public void failure(Exception e) {
                        // A failure leaves data null, so the start button keeps doing nothing.
                        e.printStackTrace();
                        runOnUiThread(() -> Toast.makeText(AnswerFlashActivity.this, "加载失败，请稍后重试", Toast.LENGTH_SHORT).show());
                    }

                    @Override
                    public void success(AnswerHomeDataBean bean) {
                        // A reply without a result is ignored the same way, which leaves the
                        // default texts and an inactive button.
                        if (bean == null || bean.getResult() == null) {
                            return;
                        }
                        data = bean;
                        welcome.setText(bean.getResult().getWelcome());
                        welcomeTwo.setText(bean.getResult().getWelcometwo());
                        start.setText(bean.getResult().getButtonStr());
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The static field is cleared only if it still points here, so a newer instance already
        // stored is not lost when an older one is destroyed.
        if (mAnswerFlashActivity == this) {
            mAnswerFlashActivity = null;
        }
    }
}
