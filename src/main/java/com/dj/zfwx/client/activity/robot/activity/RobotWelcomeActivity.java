/*
 * onCreate reads isShowClose, sets up the speech synthesizer, builds the views, requests the guide
 * and registers this screen with MyActivityManager. Speaking the greeting needs two asynchronous
 * results, the synthesizer's init and the guide, and isInitSuccess joins them: whichever arrives
 * first sets it, and the second calls starCompose. The synthesizer is shared through
 * MyApplication, so after one successful init later screens reuse it and wait only for the guide.
 * Question taps and typed text go through getAnswer, which routes by the reply's asktype; mic
 * permission runs through PermissionHelper, with both result callbacks forwarded to it.
 */
package com.dj.zfwx.client.activity.robot.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dj.zfwx.client.activity.ParentActivity;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.dianxiaoli.ChatMainActivity;
import com.dj.zfwx.client.activity.dianxiaoli.DxlConstants;
import com.dj.zfwx.client.activity.dianxiaoli.bean.DXLSplashBean;
import com.dj.zfwx.client.activity.dianxiaoli.bean.QuestionBean;
import com.dj.zfwx.client.activity.dianxiaoli.logic.DxlMgr;
import com.dj.zfwx.client.activity.djyunshouye.util.ToastUtil;
import com.dj.zfwx.client.activity.robot.MyActivityManager;
import com.dj.zfwx.client.activity.robot.RobotJump;
import com.dj.zfwx.client.activity.robot.VoiceMicButtonLayout;
import com.dj.zfwx.client.activity.robot.adapter.RobotWelcomeAdapter;
import com.dj.zfwx.client.activity.robot.bean.WelcomeAskBean;
import com.dj.zfwx.client.util.AndroidUtil;
import com.dj.zfwx.client.util.InterfaceForJump;
import com.dj.zfwx.client.util.MyApplication;
import com.dj.zfwx.client.util.permission.PermissionHelper;
import com.dj.zfwx.client.util.permission.PermissionModel;
import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechSynthesizer;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

import java.util.ArrayList;
import java.util.List;

/**
 * The robot assistant's welcome screen (after the first-run guide, and from the service icons of
 * the home screens, then with "isShowClose"). It loads the robot's guide: the greeting is shown
 * and, with auto-speak on, spoken; the suggested questions ("icon|title|subtitle") are listed.
 * A tapped question or typed text is asked of the robot: a "chat" answer opens the chat, an
 * "instruct" answer opens the domain screen with it (KEY_DATA). Holding the mic records a spoken
 * question. Without the close button, leaving goes to the home screen.
 */
public class RobotWelcomeActivity extends ParentActivity implements View.OnClickListener {

    /**
     * Either the app-wide synthesizer or one created here; see initSpeak.
     */
    private SpeechSynthesizer mTts;
    /**
     * True once the first of the two events (synthesizer ready, guide loaded) has happened; e.g.
     * if the guide comes first it sets this, then init sees it and speaks.
     */
    private boolean isInitSuccess;
    /**
     * Mirrors the app-wide auto-speak setting; iv_stop toggles and saves it.
     */
    private boolean mAutoPlay;
    private boolean mIsShowClose;
    /**
     * Greeting text with bracketed tags removed; null until a guide with chat content has loaded.
     */
    private String mSub_text;
    private TextView tv_sub_title;
    private TextView tv_change;
    private EditText ed_text;
    private ImageView iv_stop;
    private VoiceMicButtonLayout iv_welcome_voice_mic;
    private RobotWelcomeAdapter mAdapter;
    /**
     * The same list instance the adapter is given, refilled in place on each guide load.
     */
    private final List<QuestionBean> mQuestions = new ArrayList<>();
    private PermissionHelper mPermissionHelper;
    /**
     * Microphone plus storage write and read, all checked together by PermissionHelper in
     * runPermission.
     */
    private PermissionModel[] mPermissionModels = new PermissionModel[] {
            new PermissionModel("麦克风", Manifest.permission.RECORD_AUDIO, R.string.per_record_audio_first, R.string.per_record_audio_second, 6),
            new PermissionModel("存储", Manifest.permission.WRITE_EXTERNAL_STORAGE, R.string.per_write_external_storage_first, R.string.per_write_external_storage_second, 4),
            new PermissionModel("存储", Manifest.permission.READ_EXTERNAL_STORAGE, R.string.per_read_external_storage_first, R.string.per_read_external_storage_second, 5)
    };

    /**
     * On failure a toast shows the code, and this path never speaks. On success the synthesizer is
     * stored app-wide so initSpeak can reuse it.
     */
    private InitListener mTtsInitListener = new InitListener() {
        @Override
        public void onInit(int code) {
            if (code != ErrorCode.SUCCESS) {
                ToastUtil.showToast(RobotWelcomeActivity.this, "初始化失败,错误码：" + code);
            } else {
                MyApplication.getInstance().setTts(mTts);
                if (isInitSuccess) {
                    starCompose(mSub_text);
                } else {
                    isInitSuccess = true;
                }
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_robot_choose_domain);
        // Read before initView, which uses it to show or hide the back button.
        mIsShowClose = getIntent().getBooleanExtra("isShowClose", false);
        initSpeak();
        initView();
        getQuide();
        MyActivityManager.getInstance().pushActivity(this);
    }

    private void initSpeak() {
        // A stored synthesizer is already initialised, so the latch is closed at once and the
        // guide load alone triggers speech.
        if (MyApplication.getInstance().getTts() != null) {
            mTts = MyApplication.getInstance().getTts();
            isInitSuccess = true;
        } else {
            mTts = SpeechSynthesizer.createSynthesizer(this, mTtsInitListener);
            mTts.setParameter(SpeechConstant.VOICE_NAME, "nannan");
            mTts.setParameter(SpeechConstant.SPEED, "100");
            mTts.setParameter(SpeechConstant.VOLUME, "65");
            mTts.setParameter(SpeechConstant.PITCH, "60");
            mTts.setParameter(SpeechConstant.ENGINE_TYPE, "cloud");
        }
    }

    private void starCompose(String text) {
        // Speaks only with auto-speak on and non-empty text, so a guide without chat content stays
        // silent.
        if (mAutoPlay && !TextUtils.isEmpty(text)) {
            mTts.startSpeaking(text, null);
        }
    }

    private void initView() {
        tv_sub_title = (TextView) findViewById(R.id.tv_sub_title);
        // The back button exists only for the close-button entry; otherwise the back key is the
        // way out.
        findViewById(R.id.iv_back).setVisibility(mIsShowClose ? View.VISIBLE : View.GONE);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.iv_more).setOnClickListener(this);
        iv_stop = (ImageView) findViewById(R.id.iv_stop);
        mAutoPlay = MyApplication.getInstance().getAutoSpeak();
        iv_stop.setImageResource(mAutoPlay ? R.drawable.img_dxl_volume_on : R.drawable.img_dxl_volume_off);
        iv_stop.setOnClickListener(this);
        iv_welcome_voice_mic = (VoiceMicButtonLayout) findViewById(R.id.iv_welcome_voice_mic);
        iv_welcome_voice_mic.setOnAskPermissionListener(new VoiceMicButtonLayout.OnAskPermissionListener() {
            @Override
            public void onAskPermission() {
                runPermission();
            }
        });
        tv_change = (TextView) findViewById(R.id.tv_change);
        tv_change.setOnClickListener(this);
        ed_text = (EditText) findViewById(R.id.ed_text);
        ed_text.setOnClickListener(this);
        ed_text.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Asks only on Done with non-blank text; returning false leaves the editor's
                // default Done handling in place.
                if (actionId == EditorInfo.IME_ACTION_DONE && ed_text.getText().toString().trim().length() > 0) {
                    AndroidUtil.hideSoftInput(v);
                    getAnswer(1, ed_text.getText().toString().trim());
                }
                return false;
            }
        });
        RecyclerView welcome_list = (RecyclerView) findViewById(R.id.welcome_list);
        welcome_list.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new RobotWelcomeAdapter(mQuestions, this);
        // Adapter in its main-screen mode, with clicks routed to getAnswer.
        mAdapter.setType(RobotWelcomeAdapter.TYPE_MAIN);
        mAdapter.setItemClick(new RobotWelcomeAdapter.ItemClick() {
            @Override
            public void onItemClick(QuestionBean bean) {
                // question format: "icon|title|subtitle"; the title is asked.
                getAnswer(1, bean.getQuestion().split("\\|")[1]);
            }
        });
        welcome_list.setAdapter(mAdapter);
    }

    private void getQuide() {
        showProgressBarDialog(R.id.voice_welcome);
        DxlMgr.getInstance().getQuideWithRobotId(null, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                cancelProgressBarDialog();
                // The whole body is parsed with fastjson into DXLSplashBean before ret is checked.
                DXLSplashBean bean = JSON.parseObject(new String(responseBody)).toJavaObject(DXLSplashBean.class);
                if (bean.getRet() == 0) {
                    MyApplication.getInstance().setDXLSplashBean(bean);
                    if (bean.getChat() != null && bean.getChat().getContent() != null) {
                        // The non-greedy match removes each bracketed segment: "Hi[smile] there"
                        // becomes "Hi there".
                        mSub_text = bean.getChat().getContent().replaceAll("\\[.*?\\]", "");
                        tv_sub_title.setText(mSub_text);
                    }
                    if (bean.getQuestion() != null) {
                        // Replaced, not appended, so a reload after login shows no duplicates.
                        mQuestions.clear();
                        mQuestions.addAll(bean.getQuestion());
                        mAdapter.setUrl_head(bean.getQuestionLogoUrl());
                        mAdapter.setObjects(mQuestions);
                    }
                    // The guide's side of the latch; reached only when ret is 0.
                    if (isInitSuccess) {
                        starCompose(mSub_text);
                    } else {
                        isInitSuccess = true;
                    }
                } else if (bean.getRet() == 10008) {
                    // ret 10008 shows the login dialog, whose refresh callback loads the guide
                    // again.
                    showLoginDialog(new InterfaceForJump() {
                        @Override
                        public void viewRefresh() {
                            getQuide();
                        }
                    });
                } else {
                    ToastUtil.showToast(RobotWelcomeActivity.this, bean.getMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // A network failure only closes the spinner and shows a toast; the latch is left
                // as it was.
                cancelProgressBarDialog();
                ToastUtil.showToast(RobotWelcomeActivity.this, "请检查您的网络后重试");
            }
        });
    }

    private void getAnswer(int type, String question) {
        showProgressBarDialog(R.id.voice_welcome);
        DxlMgr.getInstance().getAnswer(type, question, 100, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] content) {
                cancelProgressBarDialog();
                // Parsed to a JSONObject first, so msg can still be read when no bean results.
                JSONObject jo = JSON.parseObject(new String(content));
                WelcomeAskBean bean = jo.toJavaObject(WelcomeAskBean.class);
                // Without a bean, the raw reply's msg is shown.
                if (bean == null) {
                    ToastUtil.showToast(RobotWelcomeActivity.this, jo.getString("msg"));
                } else if (bean.getRet() == 0) {
                    // The nickname id is stored app-wide only when the reply has one.
                    if (!TextUtils.isEmpty(bean.getNicknameId())) {
                        MyApplication.getInstance().setNicknameId(bean.getNicknameId());
                    }
                    if ("chat".equals(bean.getAsktype())) {
                        Intent intent = new Intent(RobotWelcomeActivity.this, ChatMainActivity.class);
                        // The asked text goes to the chat wrapped in double quotes, with robot
                        // number 100.
                        intent.putExtra("QUESTION_MSG", "\"" + bean.getAsk() + "\"");
                        intent.putExtra("ROBOT_NO_KEY", 100);
                        startActivity(intent);
                    } else if ("instruct".equals(bean.getAsktype())) {
                        Intent intent = new Intent(RobotWelcomeActivity.this, RobotChooseDomainActivity.class);
                        // The whole answer bean travels to the domain screen under KEY_DATA.
                        intent.putExtra(DxlConstants.KEY_DATA, bean);
                        startActivity(intent);
                    }
                } else {
                    ToastUtil.showToast(RobotWelcomeActivity.this, bean.getMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] error, Throwable throwable) {
                cancelProgressBarDialog();
                ToastUtil.showToast(RobotWelcomeActivity.this, "请检查您的网络后重试");
            }
        });
    }

    private void runPermission() {
        // A new helper per mic request, kept in the field so the result callbacks below reach it.
        mPermissionHelper = new PermissionHelper(this, mPermissionModels);
        if (mPermissionHelper.isAllRequestedPermissionGranted()) {
            // Already granted: the mic button goes straight on.
            iv_welcome_voice_mic.afterPermission();
        } else {
            mPermissionHelper.applyPermissions("RobotWelcomeActivity");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 7 is forwarded, and only after runPermission has created a helper.
        if (requestCode == 7 && mPermissionHelper != null) {
            mPermissionHelper.onActivityResult(requestCode);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (mPermissionHelper != null) {
            mPermissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onPause() {
        // Stops the mic animation when the screen leaves the foreground.
        iv_welcome_voice_mic.stopAnim();
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        back();
    }

    private void back() {
        // Speech is stopped first, so the greeting does not keep playing after this screen closes.
        if (mTts != null && mTts.isSpeaking()) {
            mTts.stopSpeaking();
        }
        // When opened without the close button, leaving marks the welcome as shown and goes to the
        // home screen; with it, finish alone returns to the caller.
        if (!mIsShowClose) {
            MyApplication.getInstance().welcomeShowed();
            RobotJump.backToHome(this);
        }
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                back();
                break;
            case R.id.iv_more:
                // Current speech stops before the welcome screen is opened again through
                // RobotJump.
                if (mTts != null && mTts.isSpeaking()) {
                    mTts.stopSpeaking();
                }
                RobotJump.jumpToWelcomeAct(this);
                break;
            case R.id.iv_stop:
                mAutoPlay = !mAutoPlay;
                // Saved app-wide, so the next screen starts with the same choice.
                MyApplication.getInstance().setAutoSpeak(mAutoPlay);
                iv_stop.setImageResource(mAutoPlay ? R.drawable.img_dxl_volume_on : R.drawable.img_dxl_volume_off);
                // Either direction stops current speech; turning auto-speak on does not replay the
                // greeting.
                if (mTts != null && mTts.isSpeaking()) {
                    mTts.stopSpeaking();
                }
                break;
            case R.id.tv_change:
            case R.id.ed_text:
                // INVISIBLE keeps tv_change's space in the layout while the input takes focus,
                // shows its cursor and opens the keyboard.
                tv_change.setVisibility(View.INVISIBLE);
                ed_text.setCursorVisible(true);
                ed_text.setFocusableInTouchMode(true);
                ed_text.requestFocus();
                AndroidUtil.showSoftInput(ed_text);
                break;
        }
    }
}
