/*
 * Runs a chat screen where the user talks to a robot by typed text, recorded voice or a flower
 * greeting; robot voice replies are spoken through a speech synthesizer. onCreate binds views and
 * sets up the synthesizer, then getQuide fetches guide data, and only when that returns ret 0 does
 * init load up to 60 stored messages, wire listeners and build the emoji pager. Each outgoing
 * message is saved, appended through addItem and posted with askRobot, and the shared response
 * handler appends reply beans the same way or opens a call dialog. Playback state is shared across
 * callbacks through mLastPosition, mEntityBean, mTempEntityBean, mContentView and mAnimView, and
 * startRecording resets it before any new playback, recording or call.
 */
package com.dj.zfwx.client.activity.jiangwa;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dj.zfwx.client.activity.BaseDialog;
import com.dj.zfwx.client.activity.ParentActivity;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.dianxiaoli.BindPhoneActivity;
import com.dj.zfwx.client.activity.dianxiaoli.CustomAnimationDrawable;
import com.dj.zfwx.client.activity.dianxiaoli.DianXiaoLiSetting;
import com.dj.zfwx.client.activity.dianxiaoli.DisplayUtils;
import com.dj.zfwx.client.activity.dianxiaoli.EmojiGvAdapter;
import com.dj.zfwx.client.activity.dianxiaoli.EmojiIndicatorView;
import com.dj.zfwx.client.activity.dianxiaoli.EmotionGridViewAdapter;
import com.dj.zfwx.client.activity.dianxiaoli.EmotionKeyboard;
import com.dj.zfwx.client.activity.dianxiaoli.EmotionPagerAdapter;
import com.dj.zfwx.client.activity.dianxiaoli.GlobalOnItemClickManagerUtils;
import com.dj.zfwx.client.activity.dianxiaoli.JsonParser;
import com.dj.zfwx.client.activity.dianxiaoli.MediaManager;
import com.dj.zfwx.client.activity.dianxiaoli.TranslateDialog;
import com.dj.zfwx.client.activity.dianxiaoli.TranslatePopupWindow;
import com.dj.zfwx.client.activity.dianxiaoli.bean.AdoptSuccessEvent;
import com.dj.zfwx.client.activity.dianxiaoli.logic.DxlMgr;
import com.dj.zfwx.client.activity.djyunshouye.util.ToastUtil;
import com.dj.zfwx.client.activity.live_new.utils.L;
import com.dj.zfwx.client.activity.market.view.EasyShareDialogNoWb;
import com.dj.zfwx.client.activity.taoxiaowa.TXWAudioRecorderButton;
import com.dj.zfwx.client.activity.taoxiaowa.TXWSplashBean;
import com.dj.zfwx.client.util.AndroidUtil;
import com.dj.zfwx.client.util.InterfaceForJump;
import com.dj.zfwx.client.util.MyApplication;
import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SynthesizerListener;
import com.loopj.android.http.AsyncHttpResponseHandler;

import data.dao.api.app.framework.ApiWrapper;
import de.greenrobot.event.EventBus;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.litepal.crud.DataSupport;
import org.litepal.crud.callback.FindMultiCallback;

/**
 * 聊天界面
 */
public class JiangwaChatActivity extends ParentActivity implements View.OnClickListener, JiangwaChatAdapter.CallPhoneListener {

    private EditText mEtWord;
    private TXWAudioRecorderButton mArbVoice;
    private ImageView mIvFace;
    private ImageView mIvMore;
    private TextView mTvSendWord;
    private LinearLayout mLlMore;
    private LinearLayout mLlFace;
    /**
     * Messages in display order, oldest first. The same list instance is handed to the adapter in
     * initData, so changes must go through this list and be followed by notifyDataSetChanged to
     * appear.
     */
    private List<JWChatEntityBean> mList;
    private EmotionKeyboard mEkMore;
    private EmotionKeyboard mEkFace;
    private ViewPager mViewPager;
    private EmojiIndicatorView mEidPoint;
    private EmotionPagerAdapter mPageAdapter;
    private ListView mLvChat;
    private JiangwaChatAdapter mAdapter;
    private String mContent; //咨询关键词
    private ImageView mIvChangeInput;
    /**
     * Starts in voice mode; changeInput is the only method that flips it between the two
     * input-state constants.
     */
    private int mInputState = INPUT_STATE_VOICE; //输入状态
    private boolean mIsFlowerPlay; //是否在播放中
    private boolean isFirst; //第一条有播放动画
    private boolean lastIsError;
    private ImageView mIvShare;
    private ImageView mIvBack;
    /**
     * Passed to EmotionGridViewAdapter and to the global click manager in createEmotionGridView,
     * so both use the same emotion mapping.
     */
    private int emotion_map_type = 1; //表情映射类型
    private TextView mTitle;
    private boolean mIsBind;
    private ApiWrapper mApi;
    private String mUserPhotoPath; //用户头像地址
    private String mRobotPhotoPath; //机器人头像地址
    private RelativeLayout mTitleBg;
    private String mRobotName; //机器人名称
    private EasyShareDialogNoWb.ShareDialogBean mShareBean = new EasyShareDialogNoWb.ShareDialogBean(this);
    private View mAnimView;
    private CustomAnimationDrawable mFlowerAnim;
    private ImageView mIvFlower;
    /**
     * Position of the voice row currently playing, or -1 when none is. onVoiceClick compares a
     * tapped position against it, so a second tap on the same row stops playback instead of
     * restarting it.
     */
    private int mLastPosition = -1;
    /**
     * User voice message being played through MediaManager; its playing flag is cleared on
     * completion or when startRecording pauses the player.
     */
    private JWChatEntityBean mTempEntityBean;
    /**
     * Robot message being spoken by the synthesizer. mTtsListener.onCompleted clears its playing
     * flag, so it must be set before starCompose is called.
     */
    private JWChatEntityBean mEntityBean;
    private SpeechSynthesizer mTts;
    /**
     * Re-armed by askRobot and showTime. The adapter's first-state callback speaks only while this
     * is true and clears it, so each robot reply is auto-played at most once.
     */
    private boolean mIsFirstPlay = true;
    /**
     * Captured in onPause from MediaManager.isPlay(), so onResume resumes only audio that was
     * actually playing when the screen was left.
     */
    private boolean mPausedOnPause; //录音是否因界面暂停而暂停
    private LinearLayout mLlFlower;
    private ImageView mContentView;
    private LinearLayout mLlSetting;
    /**
     * Incremented by refresh after each page; the history query itself pages by the current list
     * size.
     */
    private int pageNum = 1;
    private static final int PAGE_SIZE = 20;
    private boolean mNoMoreToLoad = false;
    private boolean mIsFirstGetList = true;
    /**
     * The two input-state constants only need to differ; they are compared with each other and
     * never shown.
     */
    private static final int INPUT_STATE_WORD = 0x22; //文字输入
    private static final int INPUT_STATE_VOICE = 0x11; //语音输入
    private LinearLayout mLlInputFa;
    private TranslatePopupWindow mPopupWindow;
    private TranslateDialog mTranslateDialog;
    private String mQuestionMsg;
    private BaseDialog dialog;

    /**
     * 语音听写结果
     */
    private HashMap<String, String> mIatResults = new LinkedHashMap<>();

    /**
     * Http请求回调
     */
    private AsyncHttpResponseHandler mAsyncHttpResponseHandler = new AsyncHttpResponseHandler() {
        @Override
        public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
            cancelProgressBarDialog();
            ToastUtil.showToast(JiangwaChatActivity.this, "网络不太好，请检查网络");
        }

        @Override
        public void onSuccess(int i, Header[] headers, byte[] bytes) {
            // A body without a ret key is ignored entirely.
            JSONObject json = JSON.parseObject(new String(bytes));
            if (json.containsKey("ret")) {
                if (json.getInteger("ret") == 0) {
                    // Reply beans are appended in server order; a type 7 bean arriving while
                    // asktype is call_phone is not shown in the list but opens the call dialog
                    // with its content as the number.
                    List<JWChatEntityBean> list = json.getJSONArray("chat").toJavaList(JWChatEntityBean.class);
                    String asktype = json.getString("asktype");
                    for (JWChatEntityBean bean : list) {
                        if (bean.getType() == 7  && "call_phone".equals(asktype)) {
                            String nicknameId = MyApplication.getInstance().getTXWSplashBean().getNicknameId();
                            showCallDialog(bean.getContent() , nicknameId);
                        } else {
                            addItem(bean);
                        }
                    }
                } else if (json.getInteger("ret") != 10008) {
                    ToastUtil.showToast(JiangwaChatActivity.this, json.getString("msg"));
                }
            }
        }
    };

    /**
     * Builds a confirm dialog titled with the number. The dialog field is replaced on each call,
     * and both buttons dismiss the instance that was current when they were clicked.
     */
    private void showCallDialog(final String phoneNum, String nickname) {
        dialog = new BaseDialog(this).builder();
        View inflate = LayoutInflater.from(this).inflate(R.layout.txw_call_dialog, null);
        TextView title = (TextView) inflate.findViewById(R.id.txw_call_title);
        TextView sure = (TextView) inflate.findViewById(R.id.txw_call_sure);
        TextView no = (TextView) inflate.findViewById(R.id.txw_call_no);
        title.setText(phoneNum);
        dialog.setView(inflate);
        dialog.show();
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops any voice playback and synthesis before dialing so audio doesn't keep
                // running into the call.
                startRecording();
                callPhone(phoneNum);
                dialog.disMiss();
            }
        });
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.disMiss();
            }
        });
    }

    /**
     * 添加一条记录
     */
    private void addItem(JWChatEntityBean bean) {
        // Persists the bean so server replies are stored alongside local messages and reappear in
        // the next history load.
        isFirst = false;
        bean.save();
        if (bean.getRole() == 1 && bean.getType() == 2) { //机器人的语音标记为播放中
            bean.setPlaying(true);
        }
        mList.add(bean);
        mAdapter.notifyDataSetChanged();
        if (mList != null && mList.size() > 0) {
            // Scrolling is posted so it runs after the ListView has laid out the new row;
            // selecting size minus one brings the newest message into view.
            mLvChat.post(new Runnable() {
                @Override
                public void run() {
                    mLvChat.setSelection(mList.size() - 1);
                }
            });
        }
    }

    /**
     * 语音合成监听器
     */
    private SynthesizerListener mTtsListener = new SynthesizerListener() {
        @Override
        public void onSpeakBegin() {
            // mContentView was bound to the row before starCompose was called; its parent row is
            // passed so playAnim can find iv_voice inside it, and tag 3 marks a robot voice
            // animation.
            playAnim((View) mContentView.getParent(), 3, R.drawable.anim_chat_content_voice);
        }

        @Override
        public void onSpeakPaused() {
            // On pause both references are put back to the robot's idle image, stopping the
            // visible animation.
            mAnimView.setBackgroundResource(R.drawable.img_chat_robot_voice1);
            mContentView.setBackgroundResource(R.drawable.img_chat_robot_voice1);
        }

        @Override
        public void onSpeakResumed() {
            L.e("--onSpeakResumed--");
            playAnim((View) mContentView.getParent(), 3, R.drawable.anim_chat_content_voice);
        }

        @Override
        public void onBufferProgress(int percent, int beginPos, int endPos,
                                     String info) {
            // 合成进度
        }

        @Override
        public void onSpeakProgress(int percent, int beginPos, int endPos) {

        }

        @Override
        public void onCompleted(SpeechError error) {
            // Clears the playing marker and the bean's flag so the next tap on any row starts
            // fresh playback.
            mLastPosition = -1;
            mEntityBean.setPlaying(false);
            mContentView.setBackgroundResource(R.drawable.img_chat_robot_voice1);
        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {

        }
    };

    /**
     * 语音听写初始化监听
     */
    private InitListener mInitListener = new InitListener() {
        @Override
        public void onInit(int code) {
            // Any non-success code is reported with the code in the toast; the screen keeps
            // running without recognition.
            if (code != ErrorCode.SUCCESS) {
                ToastUtil.showToast(JiangwaChatActivity.this, "初始化失败,错误码：" + code);
            }
        }
    };

    /**
     * 语音听写监听器
     */
    private RecognizerListener mRecognizerListener = new RecognizerListener() {
        @Override
        public void onBeginOfSpeech() {
            Log.e("-----lis------:", "begin");
        }

        @Override
        public void onEndOfSpeech() {
            Log.e("-----lis------:", "end");
        }

        @Override
        public void onError(SpeechError error) {
            Log.e("-----lis------:", "error:" + error.getErrorCode());
            ToastUtil.showToast(JiangwaChatActivity.this, "没有识别内容");
        }

        @Override
        public void onResult(RecognizerResult result, boolean isLast) {
            Log.e("-----lis------:", "result");
            printResult(result);
        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {

        }

        @Override
        public void onVolumeChanged(int volume, byte[] data) {

        }
    };

    /**
     * 显示听写结果
     */
    private void printResult(RecognizerResult result) {
        // Extracts the fragment text and its sn. If the result JSON can't be parsed, the fragment
        // is stored under a null key, which LinkedHashMap accepts.
        String text = JsonParser.parseIatResult(result.getResultString());
        String sn;
        try {
            sn = new org.json.JSONObject(result.getResultString()).optString("sn");
        } catch (JSONException e) {
            e.printStackTrace();
            sn = null;
        }
        // All fragments collected so far are joined and toasted, so each later result shows the
        // accumulated text rather than only the new piece.
        mIatResults.put(sn, text);
        StringBuffer resultBuffer = new StringBuffer();
        for (String key : mIatResults.keySet()) {
            resultBuffer.append(mIatResults.get(key));
        }
        ToastUtil.showToast(this, resultBuffer.toString());
    }

    /**
     * 播放语音的动画
     *
     * @param tag  左右标识
     */
    private void playAnim(View view, int tag, int res) {
        // A null row, for example one scrolled away, is ignored so nothing is animated.
        if (view == null) {
            return;
        }
        // Both fields point at the same iv_voice view. Tag key -1 records 2 for the user's voice
        // or 3 for the robot's, so startRecording knows which idle image to restore.
        mAnimView = view.findViewById(R.id.iv_voice);
        mContentView = (ImageView) view.findViewById(R.id.iv_voice);
        mContentView.setTag(-1, tag);
        mAnimView.setBackgroundResource(res);
        final AnimationDrawable anim = (AnimationDrawable) mAnimView.getBackground();
        // Starting the AnimationDrawable is posted to the view so it runs after the background has
        // been set and the view is attached.
        mAnimView.post(new Runnable() {
            @Override
            public void run() {
                anim.start();
                L.e("---动画执行中---");
            }
        });
    }

    /**
     * 发送给机器人信息
     */
    public void askRobot(int pageNum, String ask) {
        // Re-arms auto-play so the next robot voice reply is spoken. The first argument carries
        // the kind of message the callers send: 1 for text, 2 for voice, 4 for the flower
        // greeting.
        mIsFirstPlay = true;
        String nicknameId = MyApplication.getInstance().getTXWSplashBean().getNicknameId();
        DxlMgr.getInstance().askJangwaQuestion(nicknameId, pageNum, ask, mAsyncHttpResponseHandler);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        jumpBack();
    }

    @Override
    public void onClick(View v) {
        // Dispatches every button registered in setListener; the share case fires only if
        // initStatusBar has put this listener on mIvShare.
        switch (v.getId()) {
            case R.id.iv_change_input: //换输入方式
                changeInput();
                break;
            case R.id.tv_send_word: //发送文本信息
                sendWord();
                break;
            case R.id.ll_flower: //鲜花打招呼
                sendFlower();
                break;
            case R.id.market_top_bar_left_back: //返回
                jumpBack();
                break;
            case R.id.market_top_bar_right: //分享
                goShare();
                break;
            case R.id.ll_setting: //设置
                setting();
                break;
        }
    }

    /**
     * 唐小哇打电话
     */
    @Override
    public void callPhone(String phone) {
        Log.e("唐小哇",phone);
        // ACTION_CALL dials directly and needs CALL_PHONE. Without the permission it is requested
        // and this call is dropped, so the user has to trigger the call again after granting.
        Intent intent = new Intent(Intent.ACTION_CALL);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setData(Uri.parse("tel:" + phone));
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.CALL_PHONE)
                != PackageManager.PERMISSION_GRANTED) {
            applyCallPermission();
            return;
        }
        startActivity(intent);
    }

    private void applyCallPermission() {
        // Below Android M permissions are granted at install, so nothing is requested; otherwise
        // CALL_PHONE is requested with request code 2, at most once per call since the loop has
        // one pass.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] m = new String[]{
                    Manifest.permission.CALL_PHONE
            };
            for (String permission : m) {
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE)
                        != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, 2);
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_chat_taoxiaowa);
        MyApplication.getInstance().setIsTaoxiaowa(2);
        AndroidUtil.setStatusBar(this);
        // Views are looked up first because the progress dialog, the synthesizer callbacks and
        // init all use them.
        findView();
        // A synthesizer stored on the application object by an earlier successful init is reused;
        // otherwise initTts creates one and mTtsInitListener publishes it on success.
        if (MyApplication.getInstance().getTts() != null) {
            mTts = MyApplication.getInstance().getTts();
            applyPermission();
            checkAIUIAgent();
        }else {
            initTts();
        }
        // Everything that depends on server data waits for getQuide to succeed.
        getQuide();
    }

    /**
     *  获取江娃娃向导的数据 接口
     */
    private void getQuide() {
        // Shows a progress dialog over rl_content until the request ends. On ret 0 the guide bean
        // is stored application-wide and init runs; on 10008 a login dialog is shown whose refresh
        // callback calls getQuide again, so the request repeats after login. Other codes only hide
        // the dialog.
        showProgressBarDialog(R.id.rl_content);
        DxlMgr.getInstance().getJangwaQuide("", new AsyncHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                cancelProgressBarDialog();
            }
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                cancelProgressBarDialog();
                JSONObject object = JSON.parseObject(new String(bytes));
                TXWSplashBean txwSplashBean = object.toJavaObject(TXWSplashBean.class);
                if (txwSplashBean.getRet() == 0){
                    MyApplication.getInstance().setTXWSplashBean(txwSplashBean);
                    init();
                }else if (txwSplashBean.getRet() == 10008){
                    showLoginDialog(new InterfaceForJump() {
                        @Override
                        public void viewRefresh() {
                            getQuide();
                        }
                    });
                }

            }
        });
    }

    /**
     * 初始化语音合成
     */
    private void initTts() {
        // 初始化合成对象
        mTts = SpeechSynthesizer.createSynthesizer(this, mTtsInitListener);
        // 设置参数
        mTts.setParameter(SpeechConstant.VOICE_NAME, "nannan");
        // Speed, volume and pitch are passed to the synthesizer as strings; the engine type
        // selects cloud synthesis.
        mTts.setParameter(SpeechConstant.SPEED, "100");
        mTts.setParameter(SpeechConstant.VOLUME, "65");
        mTts.setParameter(SpeechConstant.PITCH, "60");
        mTts.setParameter(SpeechConstant.ENGINE_TYPE, SpeechConstant.TYPE_CLOUD);
        applyPermission();
        checkAIUIAgent();
    }

    /**
     * Always returns true; both callers ignore the result.
     */
    private boolean checkAIUIAgent() {
        return true;
    }

    /**
     * 获取配置文件
     */
    private String getAIUIParams() {
        // Reads the whole asset into a buffer sized by available() and returns it as a string; if
        // opening or reading throws, the empty string is returned.
        String params = "";

        AssetManager assetManager = getResources().getAssets();
        try {
            InputStream ins = assetManager.open("cfg/aiui_phone.cfg");
            byte[] buffer = new byte[ins.available()];

            ins.read(buffer);
            ins.close();

            params = new String(buffer);
        } catch (IOException e) {
            e.printStackTrace();
        }

        return params;
    }

    /**
     * 语音合成初始化监听。
     */
    private InitListener mTtsInitListener = new InitListener() {
        @Override
        public void onInit(int code) {
            // Only a successful init publishes mTts to the application, so a failed synthesizer is
            // not handed to the next screen that opens.
            if (code != ErrorCode.SUCCESS) {
                ToastUtil.showToast(JiangwaChatActivity.this, "初始化失败,错误码：" + code);
            } else {
                // 初始化成功
                MyApplication.getInstance().setTts(mTts);
            }
        }
    };

    @Override
    protected void onDestroy() {
        // Releases the shared media player and stops speech so audio doesn't continue after the
        // screen closes.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        MediaManager.release();
        mTts.stopSpeaking();
    }

    /**
     * 显示tts时间
     */
    private void showTime(String time) {
        // Requires a non-empty list. The new robot item's timeLen is a third of the text length,
        // e.g. a 9-character string gives "3". If the last item is type 2 the new item is type 2
        // with playType 1 and auto-play is re-armed; otherwise it is type 3 with playType 0.
        if (mList.get(mList.size() - 1).getType() == 2) {
            JWChatEntityBean bean = createChatEntity(1, 2, time,
                    String.valueOf(time.length() / 3), "", 1);
            mIsFirstPlay = true;
            addItem(bean);
        } else {
            addItem(createChatEntity(1, 3, time,
                    String.valueOf(time.length() / 3), "", 0));
        }
    }

    /**
     * 获取权限
     */
    private void applyPermission() {
        // Below Android M nothing is requested. Otherwise RECORD_AUDIO is requested with request
        // code 1; the loop makes one pass, so at most one request per call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] m = new String[]{
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
            };
            for (String permission : m) {
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO)
                        != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, 1);
                }
            }
        }
    }

    /**
     * 初始化
     */
    private void init() {
        // initData must run first because it creates mAdapter, which setListener and initChatView
        // use. The window flags keep the display on while chatting, and mIsBind starts from the
        // guide bean until an AdoptSuccessEvent changes it.
        initData();
        setListener();
        initView();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        mIsBind = MyApplication.getInstance().getTXWSplashBean().isIsBind();
    }

    /**
     * 视图的初始化
     */
    private void initView() {
        // The title comes from the guide bean's nickname. EventBus is registered last, once the
        // views that onEventMainThread updates are ready.
        mTitle.setText(MyApplication.getInstance().getTXWSplashBean().getDxlNickname());
        initChatView();
        initEmotionLayout();
        initEmotionView();
        EventBus.getDefault().register(this);
    }

    /**
     * 初始化表情界面
     */
    private void initEmotionView() {
        initEmotion();
    }

    /**
     * 初始化聊天界面
     */
    private void initChatView() {
        mLvChat.setAdapter(mAdapter);
    }

    /**
     * 数据的初始化
     */
    private void initData() {
        // Either extra may be absent; getData chooses the opening message from them.
        mContent = getIntent().getStringExtra("content");
        mQuestionMsg = getIntent().getStringExtra("QUESTION_MSG");
        mList = new ArrayList<>();
        mAdapter = new JiangwaChatAdapter(this, mList,JiangwaChatActivity.this);
        mApi = new ApiWrapper();
        showProgressBarDialog(R.id.rl_content);
        // Loads the 60 newest saved messages by id descending and reverses them to oldest-first.
        // getData runs only after this query returns, so the opening message always lands after
        // the restored history.
        DataSupport.select().order("id desc").limit(60).findAsync(JWChatEntityBean.class).listen(new FindMultiCallback() {
            @Override
            public <T> void onFinish(List<T> list) {
                cancelProgressBarDialog();
                if (list != null && !list.isEmpty()) {
                    Collections.reverse(list);
                    mList.addAll((List<JWChatEntityBean>) list);
                }
                getData();
            }
        });
    }

    private void getData() {
        // Nothing is added when a content extra was passed.
        List<TXWSplashBean.ChatBean> chat = MyApplication.getInstance().getTXWSplashBean().getChat();
        if (TextUtils.isEmpty(mContent)) {
            if (!TextUtils.isEmpty(mQuestionMsg)){
                // Drops the first and last characters, e.g. a five-character value ABCDE becomes
                // BCD; the value needs at least two characters or substring throws.
                mQuestionMsg = mQuestionMsg.substring(1,mQuestionMsg.length() - 1);
                // Shown as the user's text message (role 2, type 1) without being sent through
                // askRobot.
                addItem(createChatEntity(2, 1, mQuestionMsg,
                        mQuestionMsg, "", 0));
            }else {
                // Otherwise the first guide chat entry, if it has content, becomes a robot message
                // carrying its own type and time length.
                if (chat != null && chat.size() != 0 && !TextUtils.isEmpty(chat.get(0).getContent())) {
                    JWChatEntityBean object = createChatEntity(1, chat.get(0).getType(),
                            chat.get(0).getContent(), chat.get(0).getTimeLen(),"", 0);
                    isFirst = true;
                    addItem(object);
                }
            }
        }
    }

    /**
     * 数据请求
     */
    private void loadData() {
        String token = MyApplication.getInstance().getTXWSplashBean().getNicknameId();
    }

    /**
     * 聊天布局的初始化
     */
    private void findView() {
        mTitle = (TextView) findViewById(R.id.market_top_bar_title_label);
        mIvBack = (ImageView) findViewById(R.id.market_top_bar_left_back);
        mIvShare = (ImageView) findViewById(R.id.market_top_bar_right);
        mTitleBg = (RelativeLayout) findViewById(R.id.top_bar_buttons);
        // Apart from lookups, only the title bar colour is set here; listeners are attached later
        // in setListener, after the guide data arrives.
        mTitleBg.setBackgroundColor(getResources().getColor(R.color.color_title_green));
        mLvChat = (ListView) findViewById(R.id.lv_chat);
        mIvChangeInput = (ImageView) findViewById(R.id.iv_change_input);
        mEtWord = (EditText) findViewById(R.id.et_chat_word);
        mArbVoice = (TXWAudioRecorderButton) findViewById(R.id.tv_chat_voice);
        mIvFace = (ImageView) findViewById(R.id.iv_chat_face);
        mIvMore = (ImageView) findViewById(R.id.iv_chat_more);
        mTvSendWord = (TextView) findViewById(R.id.tv_send_word);
        mLlMore = (LinearLayout) findViewById(R.id.ll_more);
        mLlFace = (LinearLayout) findViewById(R.id.ll_face);
        mLlFlower = (LinearLayout) findViewById(R.id.ll_flower);
        mLlSetting = (LinearLayout) findViewById(R.id.ll_setting);
        mViewPager = (ViewPager) findViewById(R.id.vp_emotion);
        mEidPoint = (EmojiIndicatorView) findViewById(R.id.eiv_point_group);
        mLlInputFa = (LinearLayout) findViewById(R.id.ll_input_fa);
        mIvFlower = (ImageView) findViewById(R.id.iv_flower);
    }

    /**
     * 监听器的初始化
     */
    private void setListener() {
        mIvChangeInput.setOnClickListener(this);
        mTvSendWord.setOnClickListener(this);
        mLlFlower.setOnClickListener(this);
        mLlSetting.setOnClickListener(this);
        mIvBack.setOnClickListener(this);
        // When the text box gains focus while the more panel is showing, the panel is hidden.
        mEtWord.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (mEtWord.hasFocus() && mLlMore.isShown()) {
                    mLlMore.setVisibility(View.GONE);
                }
            }
        });
        mEtWord.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        mArbVoice.setAudioFinishRecorderListener(new TXWAudioRecorderButton.AudioFinishRecorderListener() {
            @Override
            public void onFinish(String seconds, String filePath) {
                // The recorder reports seconds as a string, rounded to whole seconds, e.g. "3.6"
                // becomes "4". The user voice item (role 2, type 2) starts with empty content
                // until recognition fills it in.
                String timeLen = "" + Math.round(Float.parseFloat(seconds));
                Log.e("lis", "filePath" + filePath);
                JWChatEntityBean bean = createChatEntity(2, 2, "",
                        timeLen, filePath, 0);
                addItem(bean);
            }

            @Override
            public void onStart() {
                // Stops any current playback and synthesis before recording begins.
                startRecording();
            }

            @Override
            public void onError() {
                lastIsError = true;
            }

        });
        mArbVoice.setOnTransSuccessListener(new TXWAudioRecorderButton.OnTransSuccessListener() {
            @Override
            public void onTransSuccess(String contents, String filePath) {
                // The recognized text is written into the newest list item, expected to be the
                // voice bean added by onFinish, updated in the database by its id, and sent to the
                // robot as kind 2.
                String lastContent = filePath.substring(filePath.lastIndexOf("/") + 1, filePath.length());
                JWChatEntityBean bean = mList.get(mList.size() - 1);
                bean.setContent(contents);
                bean.updateAsync(bean.getId());
                Log.e("lis", "filePath" + filePath);
                askRobot(2, contents);
            }
        });

        mAdapter.setOnFirstStateItemFinishListener(new JiangwaChatAdapter.OnFirstStateItemFinishListener() {
            @Override
            public void onFirstStateItemFinish(View view, JWChatEntityBean bean) {
                // Dismisses any long-press popup first. The body runs once per question because
                // mIsFirstPlay is cleared; it binds mContentView and mEntityBean to this row and
                // speaks only if the bean is flagged playing and the synthesizer is idle.
                // mLastPosition is set to the last index so a tap on that row stops it.
                if (mPopupWindow != null) {
                    mPopupWindow.dismiss();
                }
                if (mIsFirstPlay) {
                    mIsFirstPlay = false;
                    mContentView = (ImageView) view.findViewById(R.id.iv_voice);
                    mEntityBean = bean;
                    if (bean.isPlaying() && !mTts.isSpeaking()) {
                        starCompose(bean.getContent());
                    }
                    mLastPosition = mList.size() - 1;
                }
            }
        });
        mAdapter.setOnAdoptClickListener(new JiangwaChatAdapter.OnAdoptClickListener() {
            @Override
            public void onAdoptClick() {
                // Tapping adopt opens the bind screen only for users not yet bound; bound users
                // see no change.
                if (!mIsBind) {
                    goBind();
                }
            }
        });
        mAdapter.setOnCheckFlowerListener(new JiangwaChatAdapter.OnCheckFlowerListener() {
            @Override
            public void onCheckFlower() {
                // Ignored while a flower animation is running, so overlapping taps can't start a
                // second frame loop.
                if (mIsFlowerPlay) {
                    return;
                }
                mIvFlower.setVisibility(View.VISIBLE);
                mIsFlowerPlay = true;
                starAnim(1);
            }
        });
        mAdapter.setVoiceClickListener(new JiangwaChatAdapter.OnVoiceClickListener() {
            @Override
            public void onVoiceClick(View view, int position) {
                // Every tap first stops whatever is playing. Example: with row 5 playing, tapping
                // 5 stops it and resets to -1; tapping 7 instead stops 5, then plays 7 and records
                // 7.
                startRecording();
                if (mLastPosition == position) {
                    L.e("---点击暂停了---");
                    mLastPosition = -1;
                    return;
                }
                L.e("---点击播放了---");
                JWChatEntityBean bean = mList.get(position);
                // The user's own voice (role 2) is played from its saved file, with tag 2 for the
                // animation; completion resets the marker and the idle image.
                if (bean.getType() == 2 && bean.getRole() == 2) {
                    mTempEntityBean = bean;
                    playAnim(view, 2, R.drawable.anim_chat_mine_voice);
                    mTempEntityBean.setPlaying(true);
                    MediaManager.playSound(mTempEntityBean.getContentPath(), new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            mTempEntityBean.setPlaying(false);
                            mLastPosition = -1;
                            mAnimView.setBackgroundResource(R.drawable.img_chat_mine_voice1);
                        }
                    });
                } else if (mList.get(position).getType() == 2
                        && mList.get(position).getRole() == 1) {
                    mEntityBean = bean;
                    mContentView = (ImageView) view.findViewById(R.id.iv_voice);
                    mEntityBean.setPlaying(true);
                    starCompose(mEntityBean.getContent());
                }
                // Recorded even when neither branch matched, so a second tap on a non-voice row
                // only resets the marker.
                mLastPosition = position;
            }
        });
        mAdapter.setVoiceLongClickListener(new JiangwaChatAdapter.OnVoiceLongClickListener() {
            @Override
            public void onLongClick(JWChatEntityBean bean, View view, boolean isLeft) {
                // isLeft comes from the adapter and decides which corner the popup is anchored to.
                showPup(bean.getContent(), view, isLeft);
            }
        });
        mLvChat.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //回弹键盘
                mEkFace.interceptBackPress();
                mEkMore.interceptBackPress();
                hideKeyBoard();
            }
        });
    }

    /**
     * 获取下一页数据（刷新聊天记录）
     */
    private void refresh(final String contentType) {
        // Pages older history by offset: with 40 items loaded it skips the 40 newest rows and
        // fetches the next 10. They arrive newest first and are inserted at the top in that order.
        DataSupport.select()
                .order("id desc")
                .limit(10)
                .offset(mList.size())
                .findAsync(JWChatEntityBean.class)
                .listen(new FindMultiCallback() {
                    @Override
                    public <T> void onFinish(List<T> t) {
                        pageNum++;
                        List<JWChatEntityBean> temp = (List<JWChatEntityBean>) t;
                        mList.addAll(0, temp);
                        mAdapter.notifyDataSetChanged();
                    }
                });
    }

    /**
     * 显示长按的弹框
     *
     * @param content 内容
     * @param view    控件
     * @param left    是否点击在左侧 用来判断显示在左上角还是右上角
     */
    private void showPup(final String content, View view, boolean left) {
        // A new popup is created for each long press and kept in mPopupWindow so the first-state
        // callback can dismiss it. Tapping its content opens a TranslateDialog showing the message
        // text and closes the popup.
        mPopupWindow = new TranslatePopupWindow(this);
        View contentView = getLayoutInflater().inflate(R.layout.dialog_dxl_translate, null);
        contentView.findViewById(R.id.rl_content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mTranslateDialog = new TranslateDialog(v.getContext());
                L.e("展示的翻译文字" + content);
                mTranslateDialog.setTitle(content);
                mTranslateDialog.show();
                mPopupWindow.dismiss();
            }
        });
        mPopupWindow.setContentView(contentView);
        if (left) {
            mPopupWindow.showUpLeft2(view);
        } else {
            mPopupWindow.showUpRight2(view);
        }
    }

    /**
     * 输入类型切换（文字和语音）
     */
    private void changeInput() {
        // Both panels are closed first so neither stays open across the switch.
        mEkFace.interceptBackPress();
        mEkMore.interceptBackPress();
        if (mInputState == INPUT_STATE_WORD) {
            // Switching to voice hides the keyboard and swaps the text box for the record button.
            hideKeyBoard();
            mInputState = INPUT_STATE_VOICE;
            mIvChangeInput.setImageResource(R.drawable.img_chat_keyboard);
            mIvFace.setImageResource(R.drawable.img_chat_face);
            mEtWord.setVisibility(View.GONE);
            mArbVoice.setVisibility(View.VISIBLE);
        } else {
            // Switching to text shows the keyboard and focuses the box so typing can start at
            // once.
            showKeyBoard();
            isEditRequestFocus(true);
            mInputState = INPUT_STATE_WORD;
            mIvChangeInput.setImageResource(R.drawable.img_chat_voice);
            mIvFace.setImageResource(R.drawable.img_chat_face);
            mEtWord.setVisibility(View.VISIBLE);
            mArbVoice.setVisibility(View.GONE);
        }
    }

    /**
     * 显示键盘
     */
    private void showKeyBoard() {
        // Makes the box focusable, then asks the input method to show the keyboard for it.
        mEtWord.setFocusable(true);
        mEtWord.setFocusableInTouchMode(true);
        InputMethodManager inputManager = (InputMethodManager) mEtWord.getContext().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(mEtWord, 0);
    }

    /**
     * 隐藏键盘
     */
    private void hideKeyBoard() {
        // Hides the keyboard by the text box's window token, which works whichever view in the
        // window has focus.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mEtWord.getWindowToken(), 0);
    }

    /**
     * 创建一条chatEntity数据
     *
     * @param role       角色
     * @param type       类型
     * @param content    内容
     * @param timeLen    时间
     * @param contentPath 内容路径
     * @param playType   播放的类型
     */
    private JWChatEntityBean createChatEntity(int role, int type, String content,
                                              String timeLen, String contentPath, int playType) {
        // Saves at once so the bean has a database id before it is shown, which onTransSuccess
        // later needs for updateAsync.
        JWChatEntityBean entityBean = new JWChatEntityBean();
        entityBean.setRole(role);
        entityBean.setType(type);
        entityBean.setContent(content);
        entityBean.setTimeLen(timeLen);
        entityBean.setPlayType(playType);
        entityBean.setContentPath(contentPath);
        entityBean.save();
        return entityBean;
    }

    /**
     * 输入框添加请求焦点的监听
     */
    private void isEditRequestFocus(boolean flag) {
        // True moves focus into the text box and makes the input container unfocusable; false lets
        // the container take focus and clears it from the text box.
        if (flag)  // 文字输入的时候，Edittext 获取焦点
        {
            mEtWord.setFocusable(true);
            mEtWord.setFocusableInTouchMode(true);
            mLlInputFa.setFocusable(false);
            mLlInputFa.setFocusableInTouchMode(false);
            mLlInputFa.clearFocus();
            mEtWord.requestFocus();
        } else {
            mLlInputFa.setFocusable(true);
            mLlInputFa.setFocusableInTouchMode(true);
            mEtWord.clearFocus();
        }
    }

    /**
     * 发送鲜花
     */
    private void sendFlower() {
        // Taps during a running animation are ignored entirely, so no duplicate flower message is
        // sent.
        if (mIsFlowerPlay) {
            return;
        }
        mIvFlower.setVisibility(View.VISIBLE);
        mIsFlowerPlay = true;
        starAnim(1);
        // The message includes the robot's current nickname and is shown as a user item of type 4
        // before being sent as kind 4.
        String content = "我向" + MyApplication.getInstance().getTXWSplashBean().getDxlNickname() + "送了一朵花    点击查看";
        addItem(createChatEntity(2, 4, content, "", "", 0));
        askRobot(4, content);
    }

    /**
     * 发送文本
     */
    private void sendWord() {
        String content = mEtWord.getText().toString();
        // Empty or whitespace-only input is ignored and the box keeps its text.
        if (!TextUtils.isEmpty(content) && !TextUtils.isEmpty(content.trim())) { //非空验证
            JWChatEntityBean bean = createChatEntity(2, 1, content, "", "", 0);
            addItem(bean);
            mEtWord.setText("");
            // The text box is cleared after the item is shown; the bean's stored content is what
            // gets sent, as kind 1.
            askRobot(1, bean.getContent());
        }
    }

    /**
     * 开始播放发送鲜花的动画
     *
     * @param i 循环标识
     */
    private void starAnim(final int i) {
        // Walks odd frame numbers 1, 3, 5 … 45, one every 5 ms, loading drawables named
        // chat_flower_1_00 plus the number. Frame 45 is the first at or above 44, so it is shown,
        // then the view is hidden and the busy flag cleared: 23 frames in all.
        final String tmp = "" + i;
        mIvFlower.postDelayed(new Runnable() {
            @Override
            public void run() {
                mIvFlower.setImageResource(getResources().getIdentifier("chat_flower_1_00" + tmp, "drawable", getPackageName()));
                if (i >= 44) {
                    mIvFlower.setVisibility(View.GONE);
                    mIsFlowerPlay = false;
                    return;
                }
                starAnim(i + 2);
            }
        }, 5L);
    }

    /**
     * 开始语音合成
     *
     * @param content 内容
     */
    private void starCompose(String content) {
        //开始合成
        int code = mTts.startSpeaking(content, mTtsListener);
        // startSpeaking returns 0 when synthesis starts; any other code is shown in the toast and
        // no animation begins.
        if (code != 0) {
            ToastUtil.showToast(this, "语音合成失败,错误码: " + code);
        }
    }

    /**
     * 初始化表情
     */
    private void initEmotion() {
        // With a 1080 px screen and 12 dp at density 3 (36 px), itemWidth is (1080 - 288) / 7 =
        // 113 and gvHeight is 113 * 3 + 216 = 555, giving three rows of seven cells per page.
        int width = DisplayUtils.getScreenWidthPixels(this);
        int spacing = DisplayUtils.dp2px(this, 12.0F);
        int itemWidth = (width - spacing * 8) / 7;
        int gvHeight = itemWidth * 3 + spacing * 6;

        List<GridView> gridViews = new ArrayList<>();
        List<String> emojiList = new ArrayList<>();
        String[] emojis = getEmojis(this);
        // Emojis are split into pages of 20, each with an extra delete cell, e.g. 45 emojis give
        // pages of 20, 20 and 5 entries plus delete, and three indicator dots.
        for (int i = 0; i < emojis.length; i++) { //每20个表情加个删除符号
            emojiList.add(emojis[i]);
            if (emojiList.size() == 20) {
                // toArray into an array one longer than the page leaves the last slot null, which
                // createEmojiGridView fills with "del".
                GridView gv = createEmojiGridView(this, emojiList.toArray(new String[emojiList.size() + 1]), gridViews.size());
                gridViews.add(gv);
                // 添加完一组表情,重置emojiList
                emojiList = new ArrayList<String>();
            }
        }

        // 判断最后是否有剩余表情
        if (emojiList.size() > 0) {
            GridView gv = createEmojiGridView(this, emojiList.toArray(new String[emojiList.size() + 1]), gridViews.size());
            gridViews.add(gv);
        }
        // 初始化指示器
        mEidPoint.initIndicator(gridViews.size());
        // 将多个GridView添加显示到ViewPager中
        mPageAdapter = new EmotionPagerAdapter(gridViews);
        mViewPager.setAdapter(mPageAdapter);
        // 设置ViewPager宽高
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, gvHeight);
        mViewPager.setLayoutParams(params);

        // Registers mEtWord with the shared click manager that createEmotionGridView also uses for
        // its grids.
        GlobalOnItemClickManagerUtils.getInstance(this)
                .attachToEditText(mEtWord);
        // 翻页时更新指示器
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // Kept per listener so each page change animates the indicator from the previous page
            // to the new one.
            private int oldPagerPos = 0;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                mEidPoint.playByStartPointToNext(oldPagerPos, position);
                oldPagerPos = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * 初始化表情管理器
     */
    private void initEmotionLayout() {
        // Two keyboards share the chat list and text box but own separate panels and buttons, so
        // opening one must hide the other.
        mEkMore = EmotionKeyboard.with(this)
                .setEmotionView(mLlMore)
                .bindToContent(mLvChat)
                .bindToEditText(mEtWord)
                .bindToEmotionButton(mIvMore)
                .build();
        mEkFace = EmotionKeyboard.with(this)
                .setEmotionView(mLlFace)
                .bindToContent(mLvChat)
                .bindToEditText(mEtWord)
                .bindToEmotionButton(mIvFace)
                .build();
        mEkFace.setOnEmotionButtonClickListener(new EmotionKeyboard.OnEmotionButtonClickListener() {
            @Override
            public void onEmotionButtonClick(View v, boolean clickable) {
                // Shows the keyboard icon while the face panel is open and the face icon
                // otherwise. Voice mode is switched to text first, the more panel is hidden and
                // focus goes to the text box.
                if (clickable) {
                    mIvFace.setImageResource(R.drawable.img_chat_keyboard);
                } else {
                    mIvFace.setImageResource(R.drawable.img_chat_face);
                }
                if (mInputState == INPUT_STATE_VOICE) {
                    changeInput();
                }
                mLlMore.setVisibility(View.GONE);
                isEditRequestFocus(true);
            }
        });
        mEkMore.setOnEmotionButtonClickListener(new EmotionKeyboard.OnEmotionButtonClickListener() {
            @Override
            public void onEmotionButtonClick(View v, boolean clickable) {
                // Voice mode is switched to text, focus is moved off the text box and the face
                // panel is hidden.
                if (mInputState == INPUT_STATE_VOICE) {
                    changeInput();
                }
                isEditRequestFocus(false);
                mLlFace.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 创建表情的GridView
     */
    private GridView createEmojiGridView(Context context, String[] data, final int position) {
        // 创建GridView
        GridView gv = new GridView(context);
        gv.setNumColumns(7);
        // Transparent selector and cache hint keep the grid from drawing a highlight or scroll
        // background over the emojis.
        gv.setSelector(new ColorDrawable(Color.TRANSPARENT));//настройка селектора
        gv.setCacheColorHint(Color.TRANSPARENT);//设置视图滚动时的背景颜色
        gv.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);//列的宽度
        gv.setGravity(Gravity.CENTER);
        // Overwrites the last slot, left empty by initEmotion, so every page ends with a delete
        // cell.
        data[data.length - 1] = "del";
        EmojiGvAdapter adapter = new EmojiGvAdapter(context, data);
        gv.setAdapter(adapter);
        // 注册点击事件 Регистрируем событие клика
        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int itemPosition, long id) {
                String value = (String) parent.getAdapter().getItem(itemPosition);

                // The delete cell sends a DEL key-down to the text box, removing the character
                // before the cursor as a keyboard backspace would; other cells append their text.
                if ("del".equals(value)) {
                    KeyEvent keyEventDown = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
                    mEtWord.onKeyDown(KeyEvent.KEYCODE_DEL, keyEventDown);
                } else {
                    mEtWord.append(value);
                }
            }
        });
        return gv;
    }

    /**
     * 获取表情
     */
    public String[] getEmojis(Context context) {
        // Returns null when the asset can't be read or parsed, or when the array is empty.
        String[] array = null;
        BufferedReader br = null;
        try {
            InputStream inputStream = context.getAssets().open("emoji.json");
            StringBuffer stringBuffer = new StringBuffer();
            String temp = null;
            br = new BufferedReader(new InputStreamReader(inputStream));
            while ((temp = br.readLine()) != null) {
                // Lines are rejoined with line breaks; the whitespace doesn't affect parsing the
                // JSON array.
                stringBuffer.append(temp).append("\r\n");
            }

            JSONArray jsonArray = new JSONArray(stringBuffer.toString());
            int length = jsonArray.length();
            if (length > 0) {
                array = new String[length];
                for (int i = 0; i < jsonArray.length(); i++) {
                    array[i] = jsonArray.optString(i);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (br != null) {
                    br.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return array;
    }

    /**
     * 创建网格表情视图
     * @param emotionNames    表情名称
     * @param gvWidth         宽度
     * @param emotion_padding 间距
     * @param itemWidth       单个表情的宽度
     * @param gvHeight        高度
     */
    private GridView createEmotionGridView(List<String> emotionNames, int gvWidth, int emotion_padding, int itemWidth, int gvHeight) {
        // Seven columns with padding on all sides; vertical spacing is twice the horizontal so
        // rows sit further apart than columns.
        GridView gridView = new GridView(this);
        gridView.setSelector(android.R.color.transparent);
        gridView.setNumColumns(7);
        gridView.setPadding(emotion_padding, emotion_padding, emotion_padding, emotion_padding);
        gridView.setHorizontalSpacing(emotion_padding);
        gridView.setVerticalSpacing(emotion_padding * 2);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(gvWidth, gvHeight);
        gridView.setLayoutParams(params);

        EmotionGridViewAdapter adapter = new EmotionGridViewAdapter(this, emotionNames, itemWidth, emotion_map_type);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(GlobalOnItemClickManagerUtils.getInstance(this).getOnItemClickListener(emotion_map_type));
        return gridView;
    }

    /**
     * 跳转返回
     */
    private void jumpBack() {
        // Both the back button and the back key end up here and simply close the screen.
        finish();
    }

    /**
     * 初始化状态条
     */
    private void initStatusBar() {
        // The share icon is set and wired but kept hidden.
        mIvShare.setImageResource(R.drawable.img_chat_share);
        mIvShare.setVisibility(View.GONE);
        mIvShare.setOnClickListener(this);
    }

    /**
     * 跳转到分享界面
     */
    private void goShare() {
        // Share fields come from the DXL splash bean on the application, with a local drawable as
        // the bitmap.
        if (mShareBean == null) return;
        mShareBean.sharedUrl = MyApplication.getInstance().getDXLSplashBean().getUrl();
        mShareBean.shareContent = MyApplication.getInstance().getDXLSplashBean().getShareSubTitle();
        mShareBean.shareTile = MyApplication.getInstance().getDXLSplashBean().getShareTitle();
        mShareBean.shareImg = MyApplication.getInstance().getDXLSplashBean().getShareImg();
        mShareBean.shareImgBitmap = BitmapFactory.decodeResource(
                getResources(), R.drawable.img_chat_item_photo_write);
        EasyShareDialogNoWb dialog = new EasyShareDialogNoWb(mShareBean, null);
        dialog.show();
    }

    /**
     * 设置（已绑定进入设置，否则绑定手机号）
     */
    private void setting() {
        // Unbound users are sent to bind a phone number instead of to settings.
        if (mIsBind) {
            goSetting();
        } else {
            goBind();
        }
    }

    /**
     * 跳转到设置界面
     */
    private void goSetting() {
        startActivity(new Intent(this, DianXiaoLiSetting.class));
    }

    /**
     * 跳转绑定手机号界面
     */
    private void goBind() {
        startActivity(new Intent(this, BindPhoneActivity.class));
    }

    /**
     * 停止正在播放的语音和动画
     */
    private void startRecording() {
        // Restores the idle image for whichever voice animation last ran, read from tag key -1: 2
        // for the user's, 3 for the robot's. Nothing is reset before playAnim has tagged a view.
        if (mContentView != null && mContentView.getTag(-1) != null) {
            if ((int) mContentView.getTag(-1) == 2) {
                mContentView.setBackgroundResource(R.drawable.img_chat_mine_voice1);
                mAnimView.setBackgroundResource(R.drawable.img_chat_mine_voice1);
            } else if ((int) mContentView.getTag(-1) == 3) {
                mContentView.setBackgroundResource(R.drawable.img_chat_robot_voice1);
                mAnimView.setBackgroundResource(R.drawable.img_chat_robot_voice1);
            }
        }
        // Pauses a playing recording and clears its bean's flag so the adapter no longer shows it
        // as playing.
        if (MediaManager.isPlay()) {
            if (mTempEntityBean != null) {
                mTempEntityBean.setPlaying(false);
            }
            MediaManager.pause();
        }
        // Stops speech unconditionally and clears the robot bean's flag.
        if (mTts != null) {
            mTts.stopSpeaking();
            if (mEntityBean != null) {
                mEntityBean.setPlaying(false);
            }
        }
    }



    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared before resuming so a later resume doesn't replay audio the user has
        // since stopped.
        if (mPausedOnPause) {
            mPausedOnPause = false;
            MediaManager.resume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Recording whether media was playing must happen before pausing it, since isPlay would
        // report false afterwards. Speech is paused too, while only media playback is resumed in
        // onResume.
        mPausedOnPause = MediaManager.isPlay();
        MediaManager.pause();
        mTts.pauseSpeaking();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The non-short-circuit OR calls interceptBackPress on both keyboards, so both panels
            // are closed; back is consumed if either call returns true. Before init builds the
            // keyboards mEkFace is null and back behaves normally.
            if ((mEkFace != null && (mEkFace.interceptBackPress() | mEkMore.interceptBackPress()))) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * EventBus calls this on the main thread for each AdoptSuccessEvent. A bound event updates
     * both the local flag and the shared guide bean; a non-empty nickname renames the robot there
     * and in the title.
     */
    public void onEventMainThread(AdoptSuccessEvent event) {
        if (event.isBind) {
            mIsBind = true;
            MyApplication.getInstance().getTXWSplashBean().setIsBind(true);
        }
        if (!TextUtils.isEmpty(event.nickName)){
            MyApplication.getInstance().getTXWSplashBean().setDxlNickname(event.nickName);
            mTitle.setText(event.nickName);
        }
    }
}
