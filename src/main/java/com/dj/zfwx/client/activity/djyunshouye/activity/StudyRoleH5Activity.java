/*
 * Shows a popup page in a WebView, chosen by a popup id and title from the launching intent, and
 * blocks the back key so the user must leave through one of two buttons. onCreate reads the extras
 * before initView binds the views, because initWebView uses them: the title is shown in bold, and
 * the page loads only when an id is present, with its cache cleared and JavaScript on. The bottom
 * button calls MyApplication.setFirstStudyRole before finishing; the close button finishes with no
 * exit animation.
 */
package com.dj.zfwx.client.activity.djyunshouye.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dj.zfwx.client.activity.ParentActivity;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.fullsetcourses.util.StatusBarUtils;
import com.dj.zfwx.client.util.AndroidUtil;
import com.dj.zfwx.client.util.MyApplication;

public class StudyRoleH5Activity extends ParentActivity implements View.OnClickListener {


    private WebView wb;
    private LinearLayout studyrole_close, studyrole_botlin;

    private String studyRolePopId; //弹框id
    private String studyRolePopTitle;  //弹框标题
    private TextView title;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_studyroleh5);
        StatusBarUtils.setTextDark(this, true);
        AndroidUtil.setStatusBar(this, R.color.white);
        //获取上一个页面的传递过来的参数
        Intent data = getIntent();
        // The extras must be read before initView, since initWebView builds the title and URL from
        // these fields.
        if (data != null) {
            studyRolePopId = data.getStringExtra("studyRolePopId");
            studyRolePopTitle = data.getStringExtra("studyRolePopTitle");
        }
        initView();
    }

    /**
     * 初始化视图
     */
    private void initView() {
        wb = (WebView) findViewById(R.id.studyrole_wv);
        studyrole_close = (LinearLayout) findViewById(R.id.studyrole_close);
        studyrole_botlin = (LinearLayout) findViewById(R.id.studyrole_botlin);
        title = (TextView) findViewById(R.id.title);

        studyrole_close.setOnClickListener(this);
        studyrole_botlin.setOnClickListener(this);

        initWebView();
    }

    /**
     * 初始化webView
     */
    private void initWebView() {
        if (studyRolePopTitle != null && !TextUtils.isEmpty(studyRolePopTitle)) {
            title.setText(studyRolePopTitle);
            title.getPaint().setFakeBoldText(true);
        }

        // With no id the WebView stays blank, and the page can only be left through the two
        // buttons.
        if (studyRolePopId != null && !TextUtils.isEmpty(studyRolePopId)) {
            String url = "https://m.academy.example/popup/toPopUpReminder.json?popId="+studyRolePopId;
            // Clearing the cache and using LOAD_NO_CACHE makes each opening fetch the popup from
            // the network again.
            wb.clearCache(true);
            wb.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE); //设置无缓存加载
            wb.setHorizontalScrollBarEnabled(false);
            wb.setVerticalScrollBarEnabled(false);
            wb.getSettings().setJavaScriptEnabled(true);
            wb.loadUrl(url);
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Consuming the back key's ACTION_DOWN here stops it from reaching onKeyDown and the
        // default back handling; ACTION_UP still goes to super. onKeyDown repeats the same check
        // as a second guard.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.studyrole_close://关闭
                finish();
                // overridePendingTransition(0, 0) after finish removes the exit animation, and
                // only this button does so.
                overridePendingTransition(0, 0);
                break;
            case R.id.studyrole_botlin://关闭
                // Only this button records setFirstStudyRole; closing with the other button leaves
                // that state unchanged.
                MyApplication.getInstance().setFirstStudyRole();
                finish();
                break;
        }
    }
}
