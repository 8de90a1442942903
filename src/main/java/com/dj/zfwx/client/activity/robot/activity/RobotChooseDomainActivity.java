/*
 * Runs a robot welcome screen that shows a prompt and a grid of choices from a WelcomeAskBean, and
 * reads the prompt aloud with an iFlytek speech synthesizer when auto-speak is on. Questions come
 * from typed text, a grid tap or a voice transcription, and all go through getAnswer to DxlMgr. A
 * "chat" reply opens ChatMainActivity, while an "instruct" reply is fed back into setData and
 * redraws the screen. When the data carries a domain and a scene, the screen jumps on through
 * RobotJump: after speech completes if auto-play is on, or after an 800 ms timer if it is off. The
 * synthesizer is shared through MyApplication, and isInitSuccess makes the first speech wait until
 * both synthesizer init and setData have run.
 */
package com.dj.zfwx.client.activity.robot.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dj.zfwx.client.activity.ParentActivity;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.dianxiaoli.ChatMainActivity;
import com.dj.zfwx.client.activity.dianxiaoli.bean.ChatEntityBean;
import com.dj.zfwx.client.activity.dianxiaoli.logic.DxlMgr;
import com.dj.zfwx.client.activity.djyunshouye.util.ToastUtil;
import com.dj.zfwx.client.activity.robot.GridSpacingItemDecoration;
import com.dj.zfwx.client.activity.robot.MyActivityManager;
import com.dj.zfwx.client.activity.robot.RobotJump;
import com.dj.zfwx.client.activity.robot.VoiceMicButtonLayout;
import com.dj.zfwx.client.activity.robot.adapter.ChooseDomainAdapter;
import com.dj.zfwx.client.activity.robot.bean.ChoicesBean;
import com.dj.zfwx.client.activity.robot.bean.WelcomeAskBean;
import com.dj.zfwx.client.util.AndroidUtil;
import com.dj.zfwx.client.util.MyApplication;
import com.dj.zfwx.client.util.permission.PermissionHelper;
import com.dj.zfwx.client.util.permission.PermissionModel;
import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SynthesizerListener;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

public class RobotChooseDomainActivity extends ParentActivity implements View.OnClickListener {
    /**
     * Taken from MyApplication when one is cached; otherwise created here and stored there only
     * after a successful init callback.
     */
    private SpeechSynthesizer mTts;
    private ImageView iv_stop;
    private RecyclerView welcome_list;
    private ChooseDomainAdapter mDomainAdapter;
    private PermissionHelper mPermissionHelper;
    private GridSpacingItemDecoration mGridSpacingItemDecoration;
    private GridLayoutManager mGridLayoutManager;
    private TextView tv_sub_title;
    /**
     * Text of the first chat entry with bracketed segments stripped; it is both shown and spoken.
     */
    private String mSub_text;
    private VoiceMicButtonLayout iv_welcome_voice_mic;
    private EditText ed_text;
    private WelcomeAskBean mWelcomeAskBean;
    private String jumpKey;
    private RelativeLayout rl_edit;
    private TextView tv_change;
    /**
     * Mirrors the application-wide auto-speak flag. When false, starCompose is a no-op, and the
     * jump is driven by mCountDownTimer instead of onCompleted.
     */
    private boolean mAutoPlay;
    /**
     * Holds at most one pending delayed jump; setData cancels the old one before making a new one,
     * and back() cancels it.
     */
    private CountDownTimer mCountDownTimer;
    /**
     * Initial data from the "KEY_DATA" extra; if it is null, setData does nothing and the screen
     * stays empty.
     */
    private WelcomeAskBean mAskBean;
    /**
     * Last voice transcription; getAnswer forwards it to the chat screen only for type 2 requests.
     */
    private ChatEntityBean mBean;
    /**
     * Rendezvous flag between synthesizer init and setData. Whichever runs first sets it, and the
     * second one starts speaking.
     */
    private boolean isInitSuccess;
    private String askString;
    // 默认3列
    private static final int COLUMN = 3;
    /**
     * Voice input needs the microphone plus storage read and write; PermissionHelper walks this
     * array when asking.
     */
    private PermissionModel[] mPermissionModels = new PermissionModel[] {
            new PermissionModel("麦克风", Manifest.permission.RECORD_AUDIO, R.string.per_record_audio_first, R.string.per_record_audio_second, 6),
            new PermissionModel("存储", Manifest.permission.WRITE_EXTERNAL_STORAGE, R.string.per_write_external_storage_first, R.string.per_write_external_storage_second, 4),
            new PermissionModel("存储", Manifest.permission.READ_EXTERNAL_STORAGE, R.string.per_read_external_storage_first, R.string.per_read_external_storage_second, 5)
    };

    //合成监听器
    private SynthesizerListener mTtsListener  = new SynthesizerListener(){
        @Override
        public void onSpeakBegin() {
        }

        @Override
        public void onSpeakPaused() { }

        @Override
        public void onSpeakResumed() {  }

        @Override
        public void onBufferProgress(int percent, int beginPos, int endPos,
                                     String info) {
            // 合成进度
        }

        @Override
        public void onSpeakProgress(int percent, int beginPos, int endPos) {
            //播放进度
        }

        // Called when the spoken prompt ends, so auto-play jumps wait for speech. With a domain
        // and a non-empty scene, the domain id is stored as both domain and group choice. Scene
        // "access_tk" then needs a keyword and goes to search; any other scene goes to jumpToAct.
        // Without a domain, only scene "access_dzAI" leads anywhere.
        @Override
        public void onCompleted(SpeechError error) {
            if (mWelcomeAskBean.getDomain() != null) {
                if(!TextUtils.isEmpty(mWelcomeAskBean.getScene())){
                    MyApplication.getInstance().setDomain(mWelcomeAskBean.getDomain().getId());
                    MyApplication.getInstance().setGroupChoose(mWelcomeAskBean.getDomain().getId());
                    if (mWelcomeAskBean.getScene().equals("access_tk")) {
                        if(!TextUtils.isEmpty(mWelcomeAskBean.getKeyword())){
                            RobotJump.jumpToSearchAct(RobotChooseDomainActivity.this,  mWelcomeAskBean.getScene(),mWelcomeAskBean.getKeyword());
                        }
                    }else{
                        RobotJump.jumpToAct(RobotChooseDomainActivity.this, mWelcomeAskBean.getScene());
                    }

                }
            }else{
                if("access_dzAI".equals(mWelcomeAskBean.getScene())){
                    RobotJump.jumpToApply(RobotChooseDomainActivity.this);
                }
            }
        }

        @Override
        public void onEvent(int i, int i1, int i2, Bundle bundle) {
        }
    };


    /**
     * Parameters are set right after creation, before the asynchronous init callback reports
     * success.
     */
    private void initTts(){
        // 初始化合成对象
        mTts = SpeechSynthesizer.createSynthesizer(this, mTtsInitListener);
        // 设置发音人
        mTts.setParameter(SpeechConstant.VOICE_NAME, "nannan");
        // 设置语速
        mTts.setParameter(SpeechConstant.SPEED, "100");
        // 设置音量
        mTts.setParameter(SpeechConstant.VOLUME, "65");
        // 设置音调
        mTts.setParameter(SpeechConstant.PITCH, "60");
        // 设置云端
        mTts.setParameter(SpeechConstant.ENGINE_TYPE, "cloud");
    }

    private void starCompose(String text) {
        // With auto-speak off nothing is spoken, so onCompleted never fires and no speech-driven
        // jump happens.
        if(!mAutoPlay) return;
        mTts.startSpeaking(text, mTtsListener);
    }

    /**
     * 初始化监听。
     */
    private InitListener mTtsInitListener = new InitListener() {
        @SuppressLint("ShowToast")
        @Override
        public void onInit(int code) {
            // A failed init only shows the error code; mTts is not stored in MyApplication, so the
            // next screen creates a new one.
            if (code != ErrorCode.SUCCESS) {
                ToastUtil.showToast(RobotChooseDomainActivity.this,"初始化失败,错误码："+code);
            } else {
                MyApplication.getInstance().setTts(mTts);
                // If setData already ran, the stored subtitle is spoken now. Otherwise the flag is
                // set so setData speaks when it runs.
                if(isInitSuccess){
                    if(!TextUtils.isEmpty(mSub_text)){
                        starCompose(mSub_text);
                    }
                }else{
                    isInitSuccess = true;
                }
            }
        }
    };

    private void initSpeak(){
        // A cached synthesizer is already initialised, so the flag is set at once and setData may
        // speak immediately.
        if(MyApplication.getInstance().getTts() != null){
            mTts = MyApplication.getInstance().getTts();
            isInitSuccess = true;
        }else{
            initTts();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_robot_choose_domain);
        mAskBean = getIntent().getParcelableExtra("KEY_DATA");
        // Must run before initData, because setData reads isInitSuccess and calls starCompose on
        // mTts.
        initSpeak();
        initView();
        initData();
        // Registering here lets ChooseIdActivity's back handler finish this screen too.
        MyActivityManager.getInstance().pushActivity(this);
    }



    private void initView() {
        welcome_list = (RecyclerView) findViewById(R.id.welcome_list);
        tv_sub_title = (TextView) findViewById(R.id.tv_sub_title);
        iv_welcome_voice_mic = (VoiceMicButtonLayout) findViewById(R.id.iv_welcome_voice_mic);
        iv_welcome_voice_mic.setType(-1);
        // The mic button asks before recording; runPermission either calls afterPermission at once
        // or starts the system request.
        iv_welcome_voice_mic.setOnAskPermissionListener(new VoiceMicButtonLayout.OnAskPermissionListener() {
            @Override
            public void onAskPermission() {
                runPermission();
            }
        });
        iv_welcome_voice_mic.setTransSuccess(new VoiceMicButtonLayout.TransSuccess() {
            @Override
            public void onSuccess(ChatEntityBean bean) {
                mBean = bean;
                // Type 2 marks a voice question, and mBean is saved first because getAnswer reads
                // it.
                getAnswer(2,bean.getContent());
            }
        });
        iv_stop = (ImageView) findViewById(R.id.iv_stop);
        mAutoPlay = MyApplication.getInstance().getAutoSpeak();
        iv_stop.setImageResource(MyApplication.getInstance().getAutoSpeak()?R.drawable.img_dxl_volume_on : R.drawable.img_dxl_volume_off);
        iv_stop.setOnClickListener(this);
        findViewById(R.id.iv_more).setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);
        tv_change = (TextView) findViewById(R.id.tv_change);
        tv_change.setOnClickListener(this);
        ed_text =  (EditText) findViewById(R.id.ed_text);
        // Unlimited lines with horizontal scrolling off let long text wrap while the keyboard
        // still offers its Done action.
        ed_text.setMaxLines(Integer.MAX_VALUE);
        ed_text.setHorizontallyScrolling(false);
        ed_text.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Done leaves edit mode, matching a tap on ll_welcome, and then submits the
                // trimmed text as a type 1 question.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    tv_change.setVisibility(View.VISIBLE);
                    ed_text.setCursorVisible(false);
                    ed_text.setFocusable(false);
                    ed_text.setFocusableInTouchMode(false);
                    ed_text.setSelected(false);
                    rl_edit.setBackgroundResource(R.drawable.d_dxl_ed_chat_bg_normal);
                    AndroidUtil.hideSoftInput(v);
                    getAnswer(1,ed_text.getText().toString().trim());
                }
                // Returning false leaves the editor's default Done handling in place.
                return false;
            }
        });
        ed_text.setOnClickListener(this);
        // Assigned after the listeners that use it, which is fine because they only run on later
        // user events.
        rl_edit = (RelativeLayout) findViewById(R.id.rl_edit);
        findViewById(R.id.ll_welcome).setOnClickListener(this);
    }

    private void getAnswer(int type, String question){
        // Captured as final for the callback, so a later voice input cannot change which bean this
        // request forwards.
        final ChatEntityBean askBean = type == 2 ? mBean : null;
        // The dialog stays up until the response handler cancels it on success or failure.
        showProgressBarDialog(R.id.voice_welcome);
        // The 100 sent here is also passed to the chat screen as ROBOT_NO_KEY.
        DxlMgr.getInstance().getAnswer(type,question,100, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] content) {
                cancelProgressBarDialog();
                JSONObject jo = JSON.parseObject(new String(content));
                WelcomeAskBean bean = jo.toJavaObject(WelcomeAskBean.class);
                // When the body does not map to a WelcomeAskBean, the raw "msg" field is shown
                // instead.
                if(bean == null) {
                    ToastUtil.showToast(RobotChooseDomainActivity.this, jo.getString("msg"));
                } else if (bean.getRet() == 0) {
                    // A non-empty nickname id from any successful reply is kept application-wide.
                    if(!TextUtils.isEmpty(bean.getNicknameId())){
                        MyApplication.getInstance().setNicknameId(bean.getNicknameId());
                    }
                    // Asktype values other than "chat" and "instruct" are ignored after the
                    // nickname update.
                    if(bean.getAsktype() != null ){
                        if(bean.getAsktype().equals("chat")){
                            Intent intent = new Intent(RobotChooseDomainActivity.this, ChatMainActivity.class);
                            // askBean is only set for voice input. A voice question forwards
                            // that voice bean instead of the quoted ask text.
                            if(askBean != null){
                                intent.putExtra("QUESTION_LIST",askBean);
                            }else{
                                // Typed and grid questions send the server's echoed ask text
                                // wrapped in double quotes, not the raw input.
                                intent.putExtra("QUESTION_MSG","\""+bean.getAsk()+"\"");
                            }
                            intent.putExtra("ROBOT_NO_KEY", 100);
                            startActivity(intent);
                        }else if(bean.getAsktype().equals("instruct")){
                            // An instruct reply redraws this screen and may speak or schedule a
                            // new jump.
                            setData(bean);
                        }
                    }
                } else {
                    ToastUtil.showToast(RobotChooseDomainActivity.this, bean.getMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] error, Throwable throwable) {
                // Failures dismiss the dialog and tell the user the request failed.
                cancelProgressBarDialog();
                ToastUtil.showToast(RobotChooseDomainActivity.this, "网络异常，请稍后重试");
            }
        });
    }

    private void initData() {
        // Three columns with 8 dp gaps; the final false is passed through to
        // GridSpacingItemDecoration as given.
        mGridLayoutManager = new GridLayoutManager(this, COLUMN);
        mGridSpacingItemDecoration = new GridSpacingItemDecoration(COLUMN, AndroidUtil.dip2px(this,8),false);
        mDomainAdapter = new ChooseDomainAdapter(this);
        mDomainAdapter.setItemClick(new ChooseDomainAdapter.ItemClick() {
            @Override
            public void onItemClick(ChoicesBean bean) {
                // A grid tap sends the choice's name as a typed (type 1) question.
                getAnswer(1,bean.getName());
            }
        });
        welcome_list.setLayoutManager(mGridLayoutManager);
        welcome_list.addItemDecoration(mGridSpacingItemDecoration);
        // The intent data goes through the same path as instruct replies.
        setData(mAskBean);
    }

    private void setData(final WelcomeAskBean data){
        if(data != null){
            mWelcomeAskBean  =  data;
            jumpKey = data.getScene();
            if(data.getChat() != null && !data.getChat().isEmpty()){
                // The lazy pattern removes each bracket pair on its own: "a[x]b[y]c" becomes
                // "abc", where a greedy pattern would remove "[x]b[y]" as one span.
                mSub_text = data.getChat().get(0).getContent().replaceAll("\\[.*?\\]","");
                tv_sub_title.setText(mSub_text);
                // Speaks only if synthesizer init already happened. Otherwise the init callback
                // speaks mSub_text when it arrives.
                if(isInitSuccess){
                    starCompose(mSub_text);
                }else{
                    isInitSuccess = true;
                }
            }
            // The adapter is attached only when there are choices; an empty list hides the grid
            // but keeps its space (INVISIBLE).
            if(data.getChoices() != null && !data.getChoices().isEmpty()){
                welcome_list.setVisibility(View.VISIBLE);
                welcome_list.setAdapter(mDomainAdapter);
                mDomainAdapter.setBeans(data.getChoices());
            }else{
                welcome_list.setVisibility(View.INVISIBLE);
            }
            if(data.getAsk() != null){
                ed_text.setText(data.getAsk());
            }

            // Without auto-play no speech completion arrives, so a timer does the jump instead,
            // after a short pause.
            if(!mAutoPlay){
                if(data.getDomain() != null){
                    if(!TextUtils.isEmpty(data.getScene())){
                        if(mCountDownTimer != null){
                            mCountDownTimer.cancel();
                        }
                        // Interval equals the total time, so only onFinish matters, 800 ms after
                        // start.
                        mCountDownTimer = new CountDownTimer(800, 800) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                            }

                            @Override
                            public void onFinish() {
                                MyApplication.getInstance().setDomain(data.getDomain().getId());
                                MyApplication.getInstance().setGroupChoose(data.getDomain().getId());
                                // Unlike onCompleted, any scene with a keyword goes to search
                                // here; only the start below is limited by scene.
                                if(!TextUtils.isEmpty(data.getKeyword())){
                                    RobotJump.jumpToSearchAct(RobotChooseDomainActivity.this,  data.getScene(),data.getKeyword());
                                }else{
                                    RobotJump.jumpToAct(RobotChooseDomainActivity.this,  data.getScene());
                                }
                            }
                        };
                        // For "access_tk" the timer starts only with a keyword; every other scene
                        // starts it unconditionally.
                        if (data.getScene().equals("access_tk")) {
                            if(!TextUtils.isEmpty(data.getKeyword())){
                                mCountDownTimer.start();
                            }
                        }else{
                            mCountDownTimer.start();
                        }
                    }
                }
            }
        }

    }

    /**
     * A new helper is built on each mic request, and the result callbacks below forward to the
     * latest one.
     */
    private void runPermission(){
        mPermissionHelper = new PermissionHelper(this, mPermissionModels);
        mPermissionHelper.setOnApplyPermissionListener(new PermissionHelper.OnApplyPermissionListener() {
            @Override
            public void onAfterApplyAllPermission() {

            }
        });
        if(mPermissionHelper.isAllRequestedPermissionGranted()){
            iv_welcome_voice_mic.afterPermission();
        }else {
            mPermissionHelper.applyPermissions();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 7 is passed on to the helper; other results are dropped, and super is
        // not called.
        if (requestCode == 7){
            if(mPermissionHelper != null){
                mPermissionHelper.onActivityResult(requestCode);
            }
        }
    }

    @Override
    public void onBackPressed() {
        back();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if(mPermissionHelper != null){
            mPermissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onPause() {
        // Stops the mic button's animation whenever the screen leaves the foreground.
        iv_welcome_voice_mic.stopAnim();
        super.onPause();
    }

    /**
     * Cancelling the timer keeps a pending jump from firing after this screen is gone. The shared
     * synthesizer is stopped through MyApplication because mTts may be the same instance.
     */
    private void back(){
        if(mCountDownTimer != null){
            mCountDownTimer.cancel();
        }
        if(MyApplication.getInstance().getTts() != null &&  MyApplication.getInstance().getTts().isSpeaking()){
            MyApplication.getInstance().getTts().stopSpeaking();
        }
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_stop:
                changeSpeak();
                break;
            case R.id.iv_back:
                back();
                break;
            case R.id.iv_more:
                // Speech is stopped after the jump starts, so onCompleted does not also trigger a
                // jump.
                RobotJump.jumpToWelcomeAct(this);
                if( mTts.isSpeaking()){
                    mTts.stopSpeaking();
                }
                break;
            case  R.id.ll_welcome:
                // Tapping the background leaves edit mode: cursor hidden, focus removed, normal
                // background and keyboard hidden.
                tv_change.setVisibility(View.VISIBLE);
                ed_text.setCursorVisible(false);
                ed_text.setFocusable(false);
                ed_text.setFocusableInTouchMode(false);
                rl_edit.setBackgroundResource(R.drawable.d_dxl_ed_chat_bg_normal);
                AndroidUtil.hideSoftInput(ed_text);
                break;
            case R.id.tv_change:
            case R.id.ed_text:
                // Enters edit mode, puts the cursor after the existing text and shows the
                // keyboard. This is undone by Done or a background tap.
                tv_change.setVisibility(View.INVISIBLE);
                ed_text.setCursorVisible(true);
                ed_text.setFocusableInTouchMode(true);
                ed_text.requestFocus();
                ed_text.setSelection(ed_text.getText().toString().length());
                rl_edit.setBackgroundResource(R.drawable.d_dxl_ed_chat_bg);
                AndroidUtil.showSoftInput(ed_text);
                break;
        }
    }

    /**
     * Flips and saves the auto-speak flag, then stops any current speech whichever way it was
     * toggled.
     */
    private void changeSpeak(){
        mAutoPlay = !mAutoPlay;
        MyApplication.getInstance().setAutoSpeak(mAutoPlay);
        iv_stop.setImageResource(mAutoPlay? R.drawable.img_dxl_volume_on : R.drawable.img_dxl_volume_off);
        if(mTts.isSpeaking()){
            mTts.stopSpeaking();
        }
    }
}
