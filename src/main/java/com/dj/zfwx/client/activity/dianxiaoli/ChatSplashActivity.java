/*
 * Shows the assistant's start screen. On create it makes sure the iFlytek speech service exists,
 * reuses or creates a text-to-speech synthesizer, and fetches the screen data, asking for a login
 * first when needed. The synthesizer's init callback and the data request both finish
 * asynchronously and share the isInitSuccess flag, so whichever completes second reads out the
 * chat greeting. Fetched questions fill the list, and taps on list items route to fixed screens,
 * to skip targets, or to the chat screen with the picked question. Speech is stopped when the user
 * leaves or the screen stops.
 */
package com.dj.zfwx.client.activity.dianxiaoli;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.dj.zfwx.client.activity.ParentActivity;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.dianxiaoli.adapter.SplashQuestionAdapter;
import com.dj.zfwx.client.activity.dianxiaoli.bean.DXLSplashBean;
import com.dj.zfwx.client.activity.dianxiaoli.bean.QuestionBean;
import com.dj.zfwx.client.activity.dianxiaoli.logic.DxlMgr;
import com.dj.zfwx.client.activity.djyunshouye.util.ToastUtil;
import com.dj.zfwx.client.activity.market.MarketHomePageActivity;
import com.dj.zfwx.client.activity.market.guide.MarketGuideActivity;
import com.dj.zfwx.client.activity.market.utils.function.DataTools;
import com.dj.zfwx.client.util.AndroidUtil;
import com.dj.zfwx.client.util.InterfaceForJump;
import com.dj.zfwx.client.util.MyApplication;
import com.dj.zfwx.client.util.StartActivitySkipManager;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SpeechUtility;
import com.iflytek.cloud.SynthesizerListener;

import com.loopj.android.http.AsyncHttpResponseHandler;
import app.api.AuthManager;
import app.callback.ResponseCallback;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 点小理首界面
 */
public class ChatSplashActivity extends ParentActivity {

    /**
     * Either the app-wide synthesizer kept in MyApplication or one built by initTts; the null
     * checks before stopSpeaking cover the case where none was set.
     */
    private SpeechSynthesizer mTts;

    private TextView tv_click;
    private ListView mListView;

    /**
     * Rendezvous flag between TTS initialisation and the data request: the first to finish sets it
     * true, and the second sees true and starts speaking. Example: the data arrives first and sets
     * it, then init succeeds and speaks the stored greeting.
     */
    private boolean isInitSuccess = false;

    private SplashQuestionAdapter mQuestionAdapter;

    // 初始化语音合成监听。
    private InitListener mTtsInitListener = new InitListener() {
        @Override
        public void onInit(int code) {
            // A non-zero code is an init error; the synthesizer is then not stored app-wide, so a
            // later launch creates a fresh one.
            if (code != 0) {
                ToastUtil.showToast(ChatSplashActivity.this, "初始化失败,错误码：" + code);
            } else {
                // Storing it lets later launches skip creation and preset isInitSuccess in
                // onCreate.
                MyApplication.getInstance().setTts(mTts);
                // 初始化成功，之后可以调用startSpeaking方法
                if (isInitSuccess) {
                    // The flag is only true here after getQuide's success path stored the bean, so
                    // the greeting can be read from MyApplication.
                    starCompose(MyApplication.getInstance().getDXLSplashBean().getChat().getContent());
                } else {
                    isInitSuccess = true;
                }
            }
        }
    };

    // 设置合成
    private void initTts() {
        // 1.创建SpeechSynthesizer对象,第二个参数:本地合成时传InitListener
        mTts = SpeechSynthesizer.createSynthesizer(ChatSplashActivity.this, mTtsInitListener);

        // Parameters are only set on a created synthesizer; engine_type cloud makes synthesis run
        // online with the named voice.
        if (null != mTts) {
            // 设置在线合成发音人
            mTts.setParameter("voice_name", "nannan");
            // 设置合成语速
            mTts.setParameter("speed", "100");
            // 设置合成音量
            mTts.setParameter("volume", "65");
            // 设置合成音调
            mTts.setParameter("pitch", "60");

            // 设置调用方式
            mTts.setParameter("engine_type", "cloud");
        }
    }

    // 合成监听器
    private SynthesizerListener mTtsListener = new SynthesizerListener() {
        // Every callback is empty, so playback progress, completion and errors are ignored.
        @Override
        public void onSpeakBegin() {
        }

        @Override
        public void onSpeakPaused() {
        }

        @Override
        public void onSpeakResumed() {
        }

        @Override
        public void onBufferProgress(int percent, int beginPos, int endPos, String info) {
        }

        @Override
        public void onSpeakProgress(int percent, int beginPos, int endPos) {
        }

        @Override
        public void onCompleted(SpeechError error) {
        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
        }
    };

    /**
     * 开始语音合成
     */
    private void starCompose(String content) {
        // startSpeaking returns 0 when synthesis starts; any other code is shown to the user and
        // nothing plays.
        int code = mTts.startSpeaking(content, mTtsListener);
        if (code != 0) {
            ToastUtil.showToast(ChatSplashActivity.this, "语音合成失败,错误码: " + code);
        }
    }

    /**
     * 获取界面数据
     */
    private void getQuide() {
        // The progress dialog is cancelled on both the success and the failure path.
        showProgressBarDialog(R.id.rl_content);
        DxlMgr.getInstance().getQuideWithRobotId(null, new AsyncHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                cancelProgressBarDialog();
                // A server body, if present, is shown raw as the toast text; without a body the
                // message points to the network.
                if (responseBody != null) {
                    ToastUtil.showToast(ChatSplashActivity.this, new String(responseBody));
                    return;
                }
                ToastUtil.showToast(ChatSplashActivity.this, "请检查您的网络后重试");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                cancelProgressBarDialog();
                // fastjson parses the body into a JSON object and maps it onto DXLSplashBean; ret
                // 0 means success.
                DXLSplashBean bean = JSON.parseObject(new String(responseBody)).toJavaObject(DXLSplashBean.class);
                if (bean.getRet() == 0) {
                    tv_click.setVisibility(View.VISIBLE);
                    // Stored app-wide so the TTS init listener can read the greeting if synthesis
                    // becomes ready after this response.
                    MyApplication.getInstance().setDXLSplashBean(bean);
                    mQuestionAdapter.addData(bean.getQuestion());
                    if (isInitSuccess) {
                        starCompose(bean.getChat().getContent());
                    } else {
                        isInitSuccess = true;
                    }
                } else if (bean.getRet() == 10008) {
                    // Ret 10008 leads to goLogin, which repeats getQuide after a successful login
                    // or through the login dialog.
                    goLogin();
                } else {
                    ToastUtil.showToast(ChatSplashActivity.this, bean.getMsg());
                }
            }
        });
    }

    /**
     * 登录失效时重新登录
     */
    private void goLogin() {
        // Saved credentials from MyApplication; if either part is empty the user is asked to log
        // in, and the dialog callback repeats the request.
        final String j_username = MyApplication.getInstance().getLoginNameAndPwd()[0];
        final String j_password = MyApplication.getInstance().getLoginNameAndPwd()[1];
        if (TextUtils.isEmpty(j_username) || TextUtils.isEmpty(j_password)) {
            showLoginDialog(new InterfaceForJump() {
                @Override
                public void viewRefresh() {
                    getQuide();
                }
            });
            return;
        }

        AuthManager mAuthManager = new AuthManager();
        mAuthManager.login(j_username, j_password, new ResponseCallback() {

            @Override
            public void handleResponse(JSONObject json) {
                // A missing ret defaults to 0 and so counts as success.
                int ret = json.optInt("ret", 0);
                if (ret == 0) {
                    try {
                        // Login data is stored before getQuide retries; an exception here skips
                        // the retry and is only printed.
                        AndroidUtil.onLoginDataReady(json, j_username, j_password, true);
                        getQuide();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtil.showToast(ChatSplashActivity.this, "登录失败,请退出登录后重试");
                }
            }

            @Override
            public void handleError(int statusCode) {
                ToastUtil.showToast(ChatSplashActivity.this, "登录失败,请退出登录后重试");
            }
        }, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_chat_splash);
        // The speech utility is created once per process; later launches find it already set.
        if (SpeechUtility.getUtility() == null) {
            System.out.println("230518----之前未初始化过 现在初始化  ChatSplashActivity ");
            SpeechUtility.createUtility(ChatSplashActivity.this.getApplicationContext(), "appid=YOUR_IFLYTEK_APP_ID");
        }

        AndroidUtil.setStatusBar(this);
        // A synthesizer kept from an earlier launch is already initialised, so the flag is preset
        // and the greeting plays as soon as the data arrives.
        if (MyApplication.getInstance().getTts() != null) {
            mTts = MyApplication.getInstance().getTts();
            isInitSuccess = true;
        } else {
            initTts();
        }
        // initView must run first because initData attaches the adapter to the mListView found
        // there.
        initView();
        initData();
    }

    /**
     * 加载数据
     */
    private void initData() {
        mQuestionAdapter = new SplashQuestionAdapter(this);
        mListView.setAdapter(mQuestionAdapter);

        // Without a login, the dialog defers the request until viewRefresh is called.
        if (MyApplication.getInstance().isLogin()) {
            getQuide();
        } else {
            showLoginDialog(new InterfaceForJump() {
                @Override
                public void viewRefresh() {
                    getQuide();
                }
            });
        }
    }

    /**
     * 加载控件
     */
    private void initView() {

        tv_click = (TextView) findViewById(R.id.tv_click);

        mListView = (ListView) findViewById(R.id.list_view);

        tv_click.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 进入答疑界面
                Intent intent = new Intent(ChatSplashActivity.this, ChatMainActivity.class);
                startActivity(intent);
                if (mTts != null) {
                    mTts.stopSpeaking();
                }
            }
        });

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                if (mTts != null) {
                    mTts.stopSpeaking();
                }

                // Positions 0 to 2 are checked before the last position, so with three or fewer
                // items a tap on the last one takes a fixed branch. Only these first three
                // branches finish this screen.
                if (position == 0) {
                    //跳到课程首页
                    if (DataTools.getGuideLog(ChatSplashActivity.this)) {
                        Intent intent = new Intent(ChatSplashActivity.this, MarketGuideActivity.class);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(ChatSplashActivity.this, MarketHomePageActivity.class);
                        startActivity(intent);
                    }

                    finish();
                } else if (position == 1) {
                    //跳到我的收藏界面
                    StartActivitySkipManager.getInstance(ChatSplashActivity.this).getSkipBean("1").skip();
                    finish();
                } else if (position == 2) {
                    //跳到成绩查询界面
                    StartActivitySkipManager.getInstance(ChatSplashActivity.this).getSkipBean("2").skip();
                    finish();
                } else if (position == mQuestionAdapter.getCount() - 1) {
                    //点进人工服务
                    StartActivitySkipManager.getInstance(ChatSplashActivity.this).getSkipBean("25").skip();
                } else {
                    // Middle items are QuestionBean entries; their id and text go to
                    // ChatMainActivity as extras.
                    QuestionBean bean = (QuestionBean) parent.getAdapter().getItem(position);
                    Intent intent = new Intent(ChatSplashActivity.this, ChatMainActivity.class);
                    intent.putExtra("QUESTION_ID", bean.getId());
                    intent.putExtra("QUESTION_MSG", bean.getQuestion());
                    startActivity(intent);
                }
            }
        });
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        // 关闭界面 停止播放
        if (mTts != null) {
            // Covers exits that don't stop speech themselves, such as the back button or moving to
            // the background.
            mTts.stopSpeaking();
        }
    }
}
