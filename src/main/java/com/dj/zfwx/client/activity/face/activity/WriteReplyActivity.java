/*
 * Shows a web page for writing a comment or reply inside a WebView, with a back arrow that simply
 * closes the screen. All five intent extras and the logged-in user name are packed into a single
 * activityId query value. The WebView gets the same settings as the comment list screen:
 * JavaScript and DOM storage on, and cross access from file URLs off.
 */
package com.dj.zfwx.client.activity.face.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;

import com.dj.zfwx.client.activity.ParentActivity;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.util.AndroidUtil;
import com.dj.zfwx.client.util.MyApplication;

import java.net.URLEncoder;

public class WriteReplyActivity extends ParentActivity {
    private WebView writeReply_webview;
    private ImageView face_writereply_back;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_write_reply);
        AndroidUtil.setStatusBar(this);

        face_writereply_back = (ImageView) findViewById(R.id.face_writereply_back);
        writeReply_webview = (WebView) findViewById(R.id.writeReply_webview);

        Intent intent = getIntent();
        String activityId = intent.getStringExtra("activityId");
        String activityName = intent.getStringExtra("activityName");
        String state = intent.getStringExtra("state");
        String name = intent.getStringExtra("name");
        String replyId = intent.getStringExtra("replyId");

        // Fields are joined by underscores in this order: activityId, encoded activityName, true,
        // user name, state, name, replyId. Only activityName is URL-encoded, so the others go in
        // raw, and a missing activityName makes encode throw.
        String applyId = activityId+"_" + URLEncoder.encode(activityName)+"_true_"+MyApplication.getInstance().getUserName()+"_"+state+"_"+name+"_"+replyId;
        String writeUrl = "https://m.sample.example/facetoface/commond.html?activityId=" + applyId;

        WebSettings settings = writeReply_webview.getSettings();
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setJavaScriptEnabled(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setAppCacheEnabled(true);
        settings.setAllowContentAccess(true);
        writeReply_webview.setVerticalScrollBarEnabled(false);//不显示垂直滚动条
        Log.i("writeReply","writeUrl : "+writeUrl);
        writeReply_webview.loadUrl(writeUrl);

        face_writereply_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


}
