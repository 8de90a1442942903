/*
 * Shows a fixed expert-consultation web page in a WebView, with a load progress bar and a top bar
 * offering back and share. Links load in the same view, tel: links open the dialer, and back walks
 * the page history before closing. Share opens a dialog whose confirm action posts the page URL to
 * Weibo. With a stored binding and a logged-in user the stored token is used; otherwise Weibo
 * OAuth runs first and AuthListener passes the new token on. When the FROM_ROBOT extra is true,
 * closing also calls RobotJump.backToHome.
 */
package com.dj.zfwx.client.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dj.zfwx.client.activity.robot.RobotJump;
import com.dj.zfwx.client.util.MyApplication;
import com.dj.zfwx.client.util.weibo.RequestListener;
import com.dj.zfwx.client.util.weibo.StatusesAPI;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuth;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("SetJavaScriptEnabled")
public class WebViewActivity extends ParentActivity {
    WebView wv;
    /**
     * Address posted to Weibo; onCreate sets it to the same address it loads.
     */
    String shareurl;
    RelativeLayout topbar;
    LinearLayout backLinearLayout;
    TextView leftTextView;
    TextView righTextView;
    private ProgressBar progress_bar;

    private void loadurl(final WebView view, final String url) {
        new Thread() {
            public void run() {
                view.loadUrl(url);//加载url
            }
        }.start();
    }

    /**
     * getLoginBinded(0) together with isLogin selects the stored-token path. Slot 0 is the same
     * binding slot that AuthListener writes and shareSinaWeiBo reads.
     */
    private void setShareFunction(String shareUrl) {
        Log.i("ParentActivity", "setShareFunction()!!!");
        if (MyApplication.getInstance().getLoginBinded(0) && MyApplication.getInstance().isLogin()) {
            shareSinaWeiBo(shareUrl, null);
        } else {
            //手动指定的url和回调地址
            WeiboAuth mWeiboAuth = new WeiboAuth(this, "YOUR_WEIBO_APP_KEY", "https://api.weibo.com/oauth2/default.html", "");
            // AuthListener keeps shareUrl so the post can be sent once authorization returns.
            mWeiboAuth.anthorize(new AuthListener(shareUrl));
        }
    }

    /**
     * Finishes a share after Weibo OAuth. A valid session leads to a post with the new token, and
     * the binding is saved first only for a logged-in user. An invalid session or an SDK exception
     * shows the network-lost toast, and cancel does nothing.
     */
    class AuthListener implements WeiboAuthListener {

        private String shareContent;

        public AuthListener(String shareContent) {
            this.shareContent = shareContent;

        }


        @Override
        public void onComplete(Bundle values) {
            Oauth2AccessToken mAccessToken = Oauth2AccessToken.parseAccessToken(values);
            if (mAccessToken.isSessionValid()) {
                // 已登录时保存绑定信息
                if (MyApplication.getInstance().isLogin()) {
                    // The expiry time is stored as its yyyyMMddHHmmss digits read as a single
                    // long, so larger numbers mean later times.
                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
                    String date = dateFormat.format(new Date(mAccessToken.getExpiresTime()));
                    MyApplication.getInstance().setLoginBind(mAccessToken.getToken(),
                            Long.parseLong(date), mAccessToken.getUid(), 0);
                    shareSinaWeiBo(shareContent, mAccessToken.getToken());
                } else {
                    shareSinaWeiBo(shareContent, mAccessToken.getToken());
                }
            } else {
                showToast(R.string.network_lost);
            }
        }

        @Override
        public void onWeiboException(WeiboException e) {
            showToast(R.string.network_lost);
        }

        @Override
        public void onCancel() {

        }

    }

    /**
     * The confirm listener closes the dialog and then shares shareurl; the cancel listener does
     * nothing.
     */
    private void shareMyProject() {
        String shareContent = "针对委托人提出的法律问题，组织权威专家进行研讨论证或“一对一”咨询。";  //专家分享内容
        String shareTitle = "明律在线专家咨询论证合作方案";
        SpannableString ss = new SpannableString(shareTitle);

        showShareDialogNoWb(ss, shareContent, shareurl, 0, new View.OnClickListener() {   //专家分享点击事件
            @Override
            public void onClick(View v) {
                cancelShareDialog();  //取消分享
                setShareFunction(shareurl);   //分享
            }
        }, null, null, new View.OnClickListener() { //取消按钮的监听器点击事件

            @Override
            public void onClick(View v) {

            }
        }, false);
    }

    /**
     * A null token falls back to the stored binding token; if that is also null, the progress
     * dialog is closed and nothing is posted. Otherwise StatusesAPI.update posts shareContent as
     * the status text with coordinates "0.0", and each outcome closes the dialog and shows a
     * toast.
     */
    private void shareSinaWeiBo(String shareContent, String token) {
        showProgressBarDialog(R.id.set_view_all_lin);
        if (token == null) {
            token = MyApplication.getInstance().getLoginBindToken(0);
        }
        if (token != null) {
            Oauth2AccessToken accessToken = new Oauth2AccessToken(token, null);
            StatusesAPI weiboAPI = new StatusesAPI(accessToken);
            weiboAPI.update(shareContent, "0.0", "0.0", new RequestListener() {
                @Override
                public void onComplete(String s) {
                    cancelProgressBarDialog();
                    showToast(R.string.lecture_talk_weibo_success);
                }

                @Override
                public void onComplete4binary(ByteArrayOutputStream stream) {
                }

                @Override
                public void onError(WeiboException exception) {
                    // Here the dialog is dismissed through runOnUiThread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            cancelProgressBarDialog();
                        }
                    });
                    // The message is parsed as JSON to read error_code; a non-JSON message leaves
                    // object null, and every path shows lecture_talk_weibo_error.
                    JSONObject object = null;
                    try {
                        object = new JSONObject(exception.getMessage());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (object != null && object.optInt("error_code", -1) == 20019) {
                        showToast(R.string.lecture_talk_weibo_error);
                    } else {
                        showToast(R.string.lecture_talk_weibo_error);
                    }
                }

                @Override
                public void onIOException(IOException e) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            cancelProgressBarDialog();
                        }
                    });
                    showToast(R.string.lecture_talk_weibo_error);
                }
            });
        } else {
            cancelProgressBarDialog();
        }
    }


    /**
     * wv is assigned only here, so init must run before onCreate loads the page.
     */
    public void init() {
        topbar = (RelativeLayout) findViewById(R.id.top_bar_buttons_background_layout);
        backLinearLayout = (LinearLayout) findViewById(R.id.left_back_lin);
        leftTextView = (TextView) findViewById(R.id.top_bar_title_label);
        righTextView = (TextView) findViewById(R.id.top_bar_right_send_txt);

        backLinearLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // With FROM_ROBOT set, backToHome runs before finish; without it the activity just
                // closes.
                if (WebViewActivity.this.getIntent().getBooleanExtra("FROM_ROBOT", false)) {
                    RobotJump.backToHome(WebViewActivity.this);
                }
                WebViewActivity.this.finish();
            }
        });
        leftTextView.setVisibility(View.VISIBLE);
        leftTextView.setText("首页");

        righTextView.setVisibility(View.VISIBLE);
        righTextView.setText("分享");

        progress_bar = (ProgressBar) findViewById(R.id.progress_bar);
        // A max of 100 matches the 0 to 100 range that onProgressChanged reports.
        progress_bar.setMax(100);
        progress_bar.setProgress(0);
        righTextView.setOnClickListener(new View.OnClickListener() {    //点击顶部"分享"

            @Override
            public void onClick(View v) {
                shareMyProject();     //分享
            }
        });

        topbar.setBackgroundResource(R.drawable.title_bar1);

        wv = (WebView) findViewById(R.id.wv);
        wv.getSettings().setJavaScriptEnabled(true);
        wv.setWebViewClient(new WebViewClient() {
            // Any URL containing "tel:" goes to ACTION_DIAL, which fills in the dialer without
            // placing the call; every other URL loads here with the progress bar shown. Returning
            // true stops the WebView from loading the URL a second time itself.
            public boolean shouldOverrideUrlLoading(WebView view, String url) {//当WebView需要载入新的连接时，会回调该方法

                //调用电话
                if(!url.contains("tel:")){
                    progress_bar.setVisibility(View.VISIBLE);
                    view.loadUrl(url);
                }else{
                    startActivity(new Intent(Intent.ACTION_DIAL,Uri.parse(url)));
                }
                return true;
            }
        });
        wv.setWebChromeClient(new WebChromeClient() {
            public void onProgressChanged(WebView view, int newProgress) {//获取加载进度，并根据加载进度显示或隐藏进度条
                // At 100 the bar hides; below that it reappears if hidden and shows the value, so
                // each new load shows it again.
                if (newProgress == 100) {
                    progress_bar.setVisibility(View.GONE);
                } else {
                    if (View.GONE == progress_bar.getVisibility()) {
                        progress_bar.setVisibility(View.VISIBLE);
                    }
                    progress_bar.setProgress(newProgress);
                }
            }
        });

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        init();
        // The share dialog and the Weibo post use shareurl, so it holds the address of the loaded
        // page.
        shareurl = "http://expert-site.example/fp/page/display/557cdb81c055aaf107501227";
        wv.loadUrl("http://expert-site.example/fp/page/display/557cdb81c055aaf107501227");
    }

    /**
     * 销毁所有组件
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        wv.clearCache(true);
        wv.removeAllViews();
        wv.destroy();
    }

    /**
     * 返回键监听事件
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back returns to the previous page while one exists; otherwise it closes the activity,
        // after backToHome when FROM_ROBOT is set, and consumes the key.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && wv.canGoBack()) {
            wv.goBack();
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (WebViewActivity.this.getIntent().getBooleanExtra("FROM_ROBOT", false)) {
                RobotJump.backToHome(this);
            }
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
