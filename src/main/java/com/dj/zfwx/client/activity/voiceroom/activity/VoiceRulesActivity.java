/*
 * Opens the rules page in an embedded WebView with JavaScript, DOM storage and the app cache
 * turned on. The back image closes the screen.
 */
package com.dj.zfwx.client.activity.voiceroom.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.dj.zfwx.client.activity.ParentActivity;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.util.AndroidUtil;

public class VoiceRulesActivity extends ParentActivity {

    private ImageView voice_rule_back;
    private WebView voice_rule_webview;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voice_rules);
        AndroidUtil.setStatusBar(this);

        voice_rule_back = (ImageView) findViewById(R.id.voice_rules_back);
        voice_rule_webview = (WebView) findViewById(R.id.voice_rules_webview);

        voice_rule_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        WebSettings settings = voice_rule_webview.getSettings();
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setJavaScriptEnabled(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setAppCacheEnabled(true);
        settings.setAllowContentAccess(true);
        // A plain WebViewClient keeps links that are followed inside this WebView instead of
        // passing them to another app.
        voice_rule_webview.setWebViewClient(new WebViewClient());
        voice_rule_webview.setVerticalScrollBarEnabled(false);
        // The address is fixed here; no extra is read from the launching Intent.
        voice_rule_webview.loadUrl("https://m.voice-app.example/rule.html");
    }
}
