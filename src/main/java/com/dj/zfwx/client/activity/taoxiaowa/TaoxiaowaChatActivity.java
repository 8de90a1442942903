/*
 * Runs a chat screen where the user talks to a robot by typed text, recorded voice, emoji or a
 * flower gesture, and keeps the history in a local LitePal table. onCreate prepares speech
 * synthesis and an AIUI agent, then requests a guide/config bean; only a successful reply runs
 * init(), which loads stored messages, wires listeners and builds the emoji pager. User messages
 * are appended through addItem and posted to the server by askRobot, and the JSON reply is
 * appended as robot messages or turned into a call prompt. Robot voice replies are read aloud by
 * the synthesizer, and AIUI result events become replies, page jumps or follow-up server
 * questions. Playback state is shared by mLastPosition, mEntityBean, mTempEntityBean and the
 * iv_voice view tagged on the playing row.
 */
package com.dj.zfwx.client.activity.taoxiaowa;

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
import com.dj.zfwx.client.activity.market.MarketHomePageActivity;
import com.dj.zfwx.client.activity.market.guide.MarketGuideActivity;
import com.dj.zfwx.client.activity.market.utils.function.DataTools;
import com.dj.zfwx.client.activity.market.view.EasyShareDialogNoWb;
import com.dj.zfwx.client.util.AndroidUtil;
import com.dj.zfwx.client.util.InterfaceForJump;
import com.dj.zfwx.client.util.MyApplication;
import com.dj.zfwx.client.util.StartActivitySkipManager;
import com.iflytek.aiui.AIUIAgent;
import com.iflytek.aiui.AIUIEvent;
import com.iflytek.aiui.AIUIListener;
import com.iflytek.aiui.AIUIMessage;
import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SynthesizerListener;
import com.loopj.android.http.AsyncHttpResponseHandler;

import app.api.ShopRequest;
import de.greenrobot.event.EventBus;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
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
 * Description :桃小娃 聊天界面
 */
public class TaoxiaowaChatActivity extends ParentActivity implements View.OnClickListener, TaoxiaowaChatAdapter.CallPhoneListener {
    private TextView mTitle;
    private ImageView mIvBack;
    private ImageView mIvShare;
    private RelativeLayout mTitleBg;
    private ListView mLvChat;
    private EditText mEtWord;
    private TextView mTvSendWord;
    private TXWAudioRecorderButton mArbVoice;
    private ImageView mIvFace;
    private ImageView mIvMore;
    private LinearLayout mLlMore;
    private EmotionKeyboard mEkMore;
    private EmotionKeyboard mEkFace;
    private LinearLayout mLlFlower;
    private LinearLayout mLlSetting;
    private ImageView mIvChangeInput;
    private LinearLayout mLlFace;
    private ViewPager mViewPager;
    private EmojiIndicatorView mEidPoint;
    private EmotionPagerAdapter mPageAdapter;
    //输入状态(文字和语音)
    private int mInputState = INPUT_STATE_VOICE;
    /**
     * The two values compared against mInputState; changeInput treats any value other than
     * INPUT_STATE_WORD like voice and switches it to word mode.
     */
    private static final int INPUT_STATE_VOICE = 0x11;//语音
    private static final int INPUT_STATE_WORD = 0x22;//文字
    //表情类型
    private int emotion_map_type = 1;
    /**
     * Backing list of the adapter, oldest message first; several callbacks read
     * mList.get(mList.size() - 1) as the newest message, which holds because addItem appends at
     * the end.
     */
    private List<TXWChatEntityBean> mList;
    private TaoxiaowaChatAdapter mAdapter;
    private ShopRequest mCmpm;
    private String mContent;
    /**
     * askRobot and showTime set this to true; the adapter's first-state callback clears it after
     * one auto-play attempt, so that callback acts at most once per reset.
     */
    private boolean mIsFirstPlay = true;
    private static final int PAGE_SIZE = 20;
    /**
     * Only refresh increments this; the history query pages by mList.size() rather than by this
     * counter.
     */
    private int pageNum = 1;//第一页
    private boolean mNoMoreToLoad = false;//没有更多了
    private boolean mIsFirstGetList = true;
    private EasyShareDialogNoWb.ShareDialogBean mShareBean = new EasyShareDialogNoWb.ShareDialogBean(this);

    /**
     * Copied from the splash bean in init and set to true by onEventMainThread; setting() and the
     * adopt callback use it to choose between settings and the bind screen.
     */
    private boolean mIsBind;
    private LinearLayout mLlInputFa;
    private ImageView mIvFlower;
    private CustomAnimationDrawable mFlowerAnim;
    /**
     * True while the flower frames run; sendFlower and the check-flower callback return early
     * while it is set, and starAnim clears it after the last frame.
     */
    private boolean mIsFlowerPlay;
    private BaseDialog dialog;
    private String mUserPhotoPath;
    private String mRobotPhotoPath;
    /**
     * The user's own recording currently played through MediaManager; startRecording clears its
     * playing flag when playback is stopped.
     */
    private TXWChatEntityBean mTempEntityBean;
    /**
     * mAnimView and mContentView both point at the iv_voice view of the row that is animating;
     * startRecording and mTtsListener restore idle icons through them.
     */
    private View mAnimView;
    /**
     * Index of the row whose voice is playing, or -1; a tap on the same index stops playback
     * instead of restarting it.
     */
    private int mLastPosition = -1;
    /**
     * The robot message being spoken by the synthesizer; mTtsListener.onCompleted and
     * startRecording clear its playing flag, so it must be set before starCompose is called.
     */
    private TXWChatEntityBean mEntityBean;
    private ImageView mContentView;
    private TranslatePopupWindow mPopupWindow;
    private TranslateDialog mTranslateDialog;
    // 用HashMap存储听写结果
    private HashMap<String, String> mIatResults = new LinkedHashMap<>();
    /**
     * Holds arg1 of the last AIUI event of type 3; startVoiceNlp sends a wake-up message first
     * whenever this is not 3.
     */
    private int mAIUIState = 1;
    private AIUIAgent mAIUIAgent;
    private boolean isFirst;
    private String mQuestionMsg;
    private String mRobotName;

    // 语音合成对象
    private SpeechSynthesizer mTts;

    private boolean lastIsError;

    /**
     * Reuses the synthesizer cached in the application when one exists; otherwise initTts creates
     * it. Both branches request audio permission and create the AIUI agent, and getQuide then
     * starts the request that the rest of setup waits for.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_chat_taoxiaowa);
        MyApplication.getInstance().setIsTaoxiaowa(1);

        AndroidUtil.setStatusBar(TaoxiaowaChatActivity.this);
        findView();
        if (MyApplication.getInstance().getTts() != null) {
            mTts = MyApplication.getInstance().getTts();
            applyPermission();
            checkAIUIAgent();
        } else {
            initTts();
        }
        getQuide();
    }

    /**
     * 添加聊天内容
     */
    private void addItem(TXWChatEntityBean entity) {
        // Persists the entity, marks robot voice messages (role 1, type 2) as playing so the
        // adapter's first-state callback can speak them, appends it and scrolls to it. isFirst is
        // reset to false on every add.
        isFirst = false;
        entity.save();
        if (entity.getRole() == 1 && entity.getType() == 2) {
            entity.setPlaying(true);
        }
        mList.add(entity);
        mAdapter.notifyDataSetChanged();
        //将SelectionForBottom定位到最后一行
        if (null != mList && mList.size() > 0) {
            // The scroll is posted to the list's message queue so it runs after the adapter change
            // has been handed to the ListView, rather than inside the same pass.
            mLvChat.post(new Runnable() {
                @Override
                public void run() {
                    mLvChat.setSelection(mList.size() - 1);
                }
            });
        }
    }

    private void applyCallPermission() {
        // On API 23 and above, requests CALL_PHONE with request code 2 when it is not yet granted;
        // below API 23 nothing is requested.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] PERMISSION_EXTERNAL = {
                    Manifest.permission.CALL_PHONE
            };
            for (int i = 0; i < PERMISSION_EXTERNAL.length; i++) {
                String permission = PERMISSION_EXTERNAL[i];
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, 2);
                }
            }
        }
    }

    private void applyPermission() {
        // On API 23 and above, requests RECORD_AUDIO with request code 1 when it is not yet
        // granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] PERMISSION_EXTERNAL = {
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
            };
            for (int i = 0; i < PERMISSION_EXTERNAL.length; i++) {
                String permission = PERMISSION_EXTERNAL[i];
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, 1);
                }
            }
        }
    }

    private void callPhoneNet(final String phoneNum, final String id) {
        // Reports a placed call to the server for the given id. A reply with ret 0 closes the call
        // dialog, any other ret shows the server's msg, and a reply without ret does nothing; a
        // network failure closes the dialog and shows a toast.
        DxlMgr.getInstance().callTaoxiaowa(id, 102, new AsyncHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                if (dialog != null) {
                    dialog.disMiss();
                }
                ToastUtil.showToast(TaoxiaowaChatActivity.this, "网络不太好，请检查网络");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // new String(responseBody) decodes with the platform default charset before
                // fastjson parses the object.
                JSONObject jsonObject = JSON.parseObject(new String(responseBody));
                if (jsonObject.containsKey("ret")) {
                    if (jsonObject.getInteger("ret") == 0) {
                        if (dialog != null) {
                            dialog.disMiss();
                        }
                    } else {
                        ToastUtil.showToast(TaoxiaowaChatActivity.this, jsonObject.getString("msg"));
                    }
                }

            }
        });
    }

    private void changeInput() {
        //输入方式切换时，底部更多表情和更多按钮都隐藏
        mEkFace.interceptBackPress();
        mEkMore.interceptBackPress();
        // 语音和文字切换
        if (mInputState == INPUT_STATE_WORD) {
            hideKeyBoard();
            mInputState = INPUT_STATE_VOICE;
            mIvChangeInput.setImageResource(R.drawable.img_chat_keyboard);
            mIvFace.setImageResource(R.drawable.img_chat_face);
            mEtWord.setVisibility(View.GONE);
            mArbVoice.setVisibility(View.VISIBLE);
        } else {
            showKeyBoard();
            isEditRequestFocus(true);
            mInputState = INPUT_STATE_WORD;
            mIvChangeInput.setImageResource(R.drawable.img_chat_voice);
            mIvFace.setImageResource(R.drawable.img_chat_face);
            mEtWord.setVisibility(View.VISIBLE);
            mArbVoice.setVisibility(View.GONE);
        }
    }

    private boolean checkAIUIAgent() {
        // 创建AIUIAgent
        if (null == mAIUIAgent) {
            // The agent is created at most once per activity; later calls only report whether it
            // exists. Its parameters come from getAIUIParams and its events go to mAIUIListener.
            Log.i("ParentActivity", "create aiui agent");

            mAIUIAgent = AIUIAgent.createAgent(this, getAIUIParams(), mAIUIListener);

            // 创建后启动AIUI
            AIUIMessage startMsg = new AIUIMessage(5, 0, 0, null, null);
            if (null != mAIUIAgent) {
                mAIUIAgent.sendMessage(startMsg);
            }
        }

        // The failure toast appears on every call while the agent is null, not only on the first
        // attempt.
        if (null == mAIUIAgent) {
            ToastUtil.showToast(this, "创建AI失败");
        }

        return null != mAIUIAgent;
    }

    private TXWChatEntityBean createChatEntity(int role, int type, String content, String timeLen, String contentPath, int playType) {
        // Builds and saves an entity in one step; callers then pass it to addItem, which calls
        // save() on the same object again. In this class role 2 marks entries produced by the user
        // and role 1 robot entries; playType 1 is set only by showTime for a voice reply.
        TXWChatEntityBean chatEntityBean = new TXWChatEntityBean();
        chatEntityBean.setRole(role);
        chatEntityBean.setType(type);
        chatEntityBean.setContent(content);
        chatEntityBean.setTimeLen(timeLen);
        chatEntityBean.setPlayType(playType);
        chatEntityBean.setContentPath(contentPath);
        chatEntityBean.save();
        return chatEntityBean;
    }

    private GridView createEmojiGridView(final Context context, String[] eomjis, int pagePos) {
        // Overwrites the last slot of eomjis with "del", so the caller must pass an array one
        // longer than its emojis. Tapping "del" sends a KEYCODE_DEL key-down to mEtWord, deleting
        // like a backspace; any other cell appends its text at the end of the box.
        GridView emojiGrideView = new GridView(context);
        emojiGrideView.setNumColumns(7);
        emojiGrideView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        emojiGrideView.setCacheColorHint(Color.TRANSPARENT);
        emojiGrideView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        emojiGrideView.setGravity(Gravity.CENTER);
        eomjis[eomjis.length - 1] = "del";
        EmojiGvAdapter gvAdapter = new EmojiGvAdapter(context, eomjis);
        emojiGrideView.setAdapter(gvAdapter);
        emojiGrideView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String text = (String) parent.getAdapter().getItem(position);
                //删除键的点击事件
                if ("del".equals(text)) {
                    KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
                    mEtWord.onKeyDown(KeyEvent.KEYCODE_DEL, event);
                } else {//显示表情
                    mEtWord.append(text);
                }
            }
        });
        return emojiGrideView;
    }

    /**
     * 创建显示表情的GridView
     */
    private GridView createEmotionGridView(List<String> emotionNames, int gridviewWidth, int padding, int itemWidth, int itemHeight) {
        // Builds a seven-column grid of named emotions whose taps go to the shared
        // GlobalOnItemClickManagerUtils listener for emotion_map_type; the grid's height is fixed
        // to itemHeight by its layout params.
        GridView gridView = new GridView(this);
        //设置点击后的颜色为透明，否则会一直出现背景框
        gridView.setSelector(android.R.color.transparent);
        gridView.setNumColumns(7);
        gridView.setPadding(padding, padding, padding, padding);
        gridView.setHorizontalSpacing(padding);
        gridView.setVerticalSpacing(padding * 2);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(gridviewWidth, itemHeight);
        gridView.setLayoutParams(params);

        EmotionGridViewAdapter adapter = new EmotionGridViewAdapter(this, emotionNames, itemWidth, emotion_map_type);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(GlobalOnItemClickManagerUtils.getInstance(this).getOnItemClickListener(emotion_map_type));
        return gridView;
    }

    private void findView() {
        // Binds views and colours the title bar only; listeners are attached later by setListener,
        // after the guide request succeeds.
        mTitle = (TextView) findViewById(R.id.market_top_bar_title_label);
        mIvBack = (ImageView) findViewById(R.id.market_top_bar_left_back);
        mIvShare = (ImageView) findViewById(R.id.market_top_bar_right);
        mTitleBg = (RelativeLayout) findViewById(R.id.top_bar_buttons);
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

    private String getAIUIParams() {
        // Reads the whole config asset into a buffer sized by available() and returns it as a
        // string; on IOException the empty string is returned and passed to createAgent.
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

    private void getData() {
        // Seeds the conversation only when no "content" extra was given. A QUESTION_MSG extra
        // takes priority: its first and last characters are dropped (for example "xhiy" becomes
        // "hi") and it is added as a user text message. Otherwise the first splash chat entry, if
        // it has content, is added as a robot message with its own type and time length.
        List<TXWSplashBean.ChatBean> chat = MyApplication.getInstance().getTXWSplashBean().getChat();
        if (TextUtils.isEmpty(mContent)) {//不是来自我的跳转
            if (!TextUtils.isEmpty(mQuestionMsg)) {
                mQuestionMsg = mQuestionMsg.substring(1, mQuestionMsg.length() - 1);
                addItem(createChatEntity(2, 1, mQuestionMsg, mQuestionMsg, "", 0));
            } else {
                if (chat != null) {
                    if (chat.size() != 0) {
                        if (!TextUtils.isEmpty(chat.get(0).getContent())) {
                            TXWChatEntityBean entity = createChatEntity(1, chat.get(0).getType(), chat.get(0).getContent(), chat.get(0).getTimeLen(), "", 0);
                            isFirst = true;
                            addItem(entity);
                        }
                    }
                }

            }
        }
    }

    private void getQuide() {
        // The guide request gates all further setup. ret 0 caches the bean in the application and
        // runs init(); ret 10008 shows the login dialog, whose refresh callback repeats this
        // request; other ret values and network failures just close the progress dialog, leaving
        // listeners and the adapter unset.
        showProgressBarDialog(R.id.rl_content);
        DxlMgr.getInstance().getTaoxiaowaQuide("", new AsyncHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                cancelProgressBarDialog();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                cancelProgressBarDialog();
                JSONObject jsonObject = JSON.parseObject(new String(responseBody));
                TXWSplashBean quideBean = jsonObject.toJavaObject(TXWSplashBean.class);
                if (quideBean.getRet() == 0) {
                    MyApplication.getInstance().setTXWSplashBean(quideBean);
                    init();
                } else if (quideBean.getRet() == 10008) {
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

    private void goBind() {
        startActivity(new Intent(this, BindPhoneActivity.class));
    }

    private void goSetting() {
        startActivity(new Intent(this, DianXiaoLiSetting.class));
    }

    private void goShare() {
        // Share fields are read from the application's DXL splash bean each time, and the share
        // bitmap is decoded from a local drawable on every call.
        if (mShareBean == null) {
            return;
        }
        mShareBean.sharedUrl = (MyApplication.getInstance().getDXLSplashBean().getUrl());
        mShareBean.shareContent = MyApplication.getInstance().getDXLSplashBean().getShareSubTitle();
        mShareBean.shareTile = (MyApplication.getInstance().getDXLSplashBean().getShareTitle());
        mShareBean.shareImg = (MyApplication.getInstance().getDXLSplashBean().getShareImg());
        mShareBean.shareImgBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.img_chat_item_photo_write);

        new EasyShareDialogNoWb(mShareBean, null).show();
    }

    private void hideKeyBoard() {
        // Hides the soft keyboard attached to mEtWord's window.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mEtWord.getWindowToken(), 0);
    }

    private void init() {
        // Order matters: initData creates mList and mAdapter, setListener registers callbacks on
        // mAdapter, and initView attaches the adapter and builds mEkFace and mEkMore, which
        // changeInput and onKeyDown use. The window flags turn the screen on and keep it lit while
        // chatting.
        initData();
        setListener();
        initView();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);//保持屏幕常亮

        mIsBind = MyApplication.getInstance().getTXWSplashBean().isIsBind();

    }

    private void initChatView() {
        mLvChat.setAdapter(mAdapter);
    }

    private void initData() {
        // These intent extras steer getData: a non-empty "content" suppresses the opening message,
        // and QUESTION_MSG replaces the splash greeting.
        mContent = getIntent().getStringExtra("content");
        mQuestionMsg = getIntent().getStringExtra("QUESTION_MSG");
        mList = new ArrayList<>();
        mAdapter = new TaoxiaowaChatAdapter(this, mList, this);
        mCmpm = new ShopRequest();

        // The query runs asynchronously: the newest 60 rows by id are fetched, reversed into
        // oldest-first order and appended before getData adds an opening message, so any greeting
        // lands after the history. Example: with ids 1 to 100 stored, rows 100 down to 41 come
        // back and are reversed to 41 up to 100.
        showProgressBarDialog(R.id.rl_content);
        //按id倒序查询最近60条聊天记录
        DataSupport.select().order("id desc").limit(60)
                .findAsync(TXWChatEntityBean.class).listen(new FindMultiCallback() {
            @Override
            public <T> void onFinish(List<T> list) {
                cancelProgressBarDialog();
                if (list != null && !list.isEmpty()) {
                    Collections.reverse(list);
                    mList.addAll((List<TXWChatEntityBean>) list);
                }
                getData();
            }
        });
    }

    private void initEmotion() {
        // Worked numbers: if the screen is 1080 px wide and spacing comes out as 36 px, itemWidth
        // is (1080 - 288) / 7 = 113 and gvHeight is 113 * 3 + 216 = 555. Emojis are cut into pages
        // of 20 plus a delete cell; 45 emojis give pages of 20, 20 and 5, so the indicator gets
        // three dots.
        int gvWidth = DisplayUtils.getScreenWidthPixels(this);//表情区域总宽度，一行排列7个表情
        int spacing = DisplayUtils.dp2px(this, 12);//水平间距为12dp
        int itemWidth = (gvWidth - spacing * 8) / 7;//表情宽度
        int gvHeight = itemWidth * 3 + spacing * 6;//表情高度=3行表情+间距
        List<GridView> views = new ArrayList<>();
        List<String> emosWithoutDeletBtn = null;
        String[] emos = getEmojis(this);
        for (int i = 0; i < emos.length; i++) {
            if (emosWithoutDeletBtn == null) {
                emosWithoutDeletBtn = new ArrayList<>();
            }
            emosWithoutDeletBtn.add(emos[i]);
            if (emosWithoutDeletBtn.size() == 20) {
                // toArray into an array of size + 1 leaves one extra final slot, which
                // createEmojiGridView overwrites with "del".
                views.add(createEmojiGridView(this, emosWithoutDeletBtn.toArray(new String[emosWithoutDeletBtn.size() + 1]), views.size()));
                emosWithoutDeletBtn = new ArrayList<>();
            }
        }
        // Adds the last partial page; when the emoji count is an exact multiple of 20 the list is
        // empty here and no extra page is created.
        if (emosWithoutDeletBtn != null && emosWithoutDeletBtn.size() > 0) {
            views.add(createEmojiGridView(this, emosWithoutDeletBtn.toArray(new String[emosWithoutDeletBtn.size() + 1]), views.size()));
        }
        mEidPoint.initIndicator(views.size());
        mPageAdapter = new EmotionPagerAdapter(views);
        mViewPager.setAdapter(mPageAdapter);
        //设置ViewPager高度等于表情区域高度
        LinearLayout.LayoutParams vpLP = new LinearLayout.LayoutParams(gvWidth, gvHeight);
        mViewPager.setLayoutParams(vpLP);
        GlobalOnItemClickManagerUtils.getInstance(this).attachToEditText(mEtWord);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            // Remembers the previously selected page so the indicator can animate from it to the
            // newly selected one.
            int oldPagerPos = 0;

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                mEidPoint.playByStartPointToNext(oldPagerPos, position);
                oldPagerPos = position;
            }
        });
    }

    /**
     * 初始化表情布局
     */
    private void initEmotionLayout() {
        //实例化更多布局的实例
        mEkMore = EmotionKeyboard.with(this)
                .setEmotionView(mLlMore)//绑定表情面板
                .bindToContent(mLvChat)//绑定内容view
                .bindToEditText(mEtWord)//判断绑定那种EditView
                .bindToEmotionButton(mIvMore)//绑定表情按钮
                .build();
        //实例化表情布局的实例
        mEkFace = EmotionKeyboard.with(this)
                .setEmotionView(mLlFace)//绑定表情面板
                .bindToContent(mLvChat)//绑定内容view
                .bindToEditText(mEtWord)//判断绑定那种EditView
                .bindToEmotionButton(mIvFace)//绑定表情按钮
                .build();
        //设置表情布局的按钮点击事件
        mEkFace.setOnEmotionButtonClickListener(new EmotionKeyboard.OnEmotionButtonClickListener() {
            @Override
            public void onEmotionButtonClick(View view, boolean isPopupShown) {
                if (isPopupShown) {
                    //设置点击表情按钮弹出或消失的图标
                    mIvFace.setImageResource(R.drawable.img_chat_keyboard);
                } else {
                    mIvFace.setImageResource(R.drawable.img_chat_face);
                }
                //点击表情按钮时，如果输入框是默认是语音输入状态，则先切换为文字输入状态，然后弹出表情布局，否则直接弹出表情
                if (mInputState == INPUT_STATE_VOICE) {
                    changeInput();
                }
                // Opening the face panel hides the more panel and gives the EditText focus, the
                // reverse of the more button below, which hides the face panel and takes focus
                // away from the EditText.
                mLlMore.setVisibility(View.GONE);
                isEditRequestFocus(true);
            }
        });
        mEkMore.setOnEmotionButtonClickListener(new EmotionKeyboard.OnEmotionButtonClickListener() {
            @Override
            public void onEmotionButtonClick(View view, boolean isPopupShown) {
                //点击更多按钮时，如果输入框是默认是语音输入状态，则先切换为文字输入状态
                if (mInputState == INPUT_STATE_VOICE) {
                    changeInput();
                }
                isEditRequestFocus(false);
                mLlFace.setVisibility(View.GONE);

            }
        });
    }

    /**
     * 初始化表情布局
     */
    private void initEmotionView() {
        initEmotion();
    }

    private void initStatusBar() {
        // Sets the share icon but leaves it hidden; a click on it would reach goShare through
        // onClick.
        mIvShare.setImageResource(R.drawable.img_chat_share);
        mIvShare.setVisibility(View.GONE);
        mIvShare.setOnClickListener(this);

    }

    private void initTts() {
        // 语音合成对象
        mTts = SpeechSynthesizer.createSynthesizer(this, mTtsInitListener);
        // The synthesizer uses the cloud engine with the voice, speed, pitch and volume strings
        // set here; mTtsInitListener caches it in the application once init succeeds, which lets
        // onCreate skip this method later.
        mTts.setParameter(SpeechConstant.VOICE_NAME, "nannan");
        //设置合成语速
        mTts.setParameter(SpeechConstant.SPEED, "100");
        //设置合成音调
        mTts.setParameter(SpeechConstant.PITCH, "60");
        //设置合成音量
        mTts.setParameter(SpeechConstant.VOLUME, "65");
        //设置引擎类型
        mTts.setParameter(SpeechConstant.ENGINE_TYPE, SpeechConstant.TYPE_CLOUD);

        // Permission and AIUI agent setup repeat here so both onCreate branches end in the same
        // state.
        applyPermission();
        checkAIUIAgent();
    }

    private void initView() {
        // EventBus registration happens here, so AdoptSuccessEvent reaches this activity only
        // after init has run.
        mTitle.setText(MyApplication.getInstance().getTXWSplashBean().getDxlNickname());
        initChatView();
        initEmotionLayout();
        initEmotionView();
        EventBus.getDefault().register(TaoxiaowaChatActivity.this);
    }

    /**
     * @param isFocus 输入框是否获取焦点
     */
    private void isEditRequestFocus(boolean isFocus) {
        // Focus is moved between the EditText and its parent row: gaining focus makes the parent
        // non-focusable and clears it so requestFocus lands on the EditText; losing focus makes
        // the parent focusable before the EditText clears its own focus.
        if (isFocus) {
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

    private void jumpBack() {
        // Both the top-bar back button and onBackPressed end here.
        finish();
    }

    private void loadData() {
        String nickNameID = MyApplication.getInstance().getTXWSplashBean().getNicknameId();
    }

    private void playAnim(View view, int type, int resId) {
        // Does nothing for a null row view. Otherwise the row's iv_voice becomes both mAnimView
        // and mContentView, is tagged with type under key -1 and gets resId as background; start()
        // on the AnimationDrawable is posted to the view's queue rather than called directly.
        if (view == null) {
            return;
        }
        mAnimView = view.findViewById(R.id.iv_voice);
        mContentView = (ImageView) view.findViewById(R.id.iv_voice);
        // 记录动画类型：2为自己的语音，3为机器人的语音
        mContentView.setTag(-1, type);
        mAnimView.setBackgroundResource(resId);
        final AnimationDrawable anim = (AnimationDrawable) mAnimView.getBackground();
        mAnimView.post(new Runnable() {
            @Override
            public void run() {
                anim.start();
                L.e("---动画执行中---");
            }
        });
    }

    private void printResult(RecognizerResult results) {
        // Each partial recognition result is stored under its sn field in a LinkedHashMap, so
        // texts keep arrival order and a repeated sn replaces its earlier text; the toast shows
        // all texts joined. Example: sn "1" with "今天" then sn "2" with "天气" toasts "今天天气". If the
        // JSON cannot be parsed, sn stays null and the text goes under the null key.
        String text = JsonParser.parseIatResult(results.getResultString());

        String sn = null;
        // 读取json结果中的sn字段
        try {
            org.json.JSONObject resultJson = new org.json.JSONObject(results.getResultString());
            sn = resultJson.optString("sn");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        mIatResults.put(sn, text);

        StringBuffer resultBuffer = new StringBuffer();
        for (String key : mIatResults.keySet()) {
            resultBuffer.append(mIatResults.get(key));
        }
        ToastUtil.showToast(this, resultBuffer.toString());
    }

    /**
     * 从文件中获取音频文件的字节流
     *
     * @param audioPath 音频文件路径
     * @return byte[]
     */
    public static byte[] readAudioFile(String audioPath) {
        // Sizes the buffer with available() and reads it in one call; any IOException, including a
        // missing file, yields null.
        try {
            File file = new File(audioPath);
            InputStream is = new FileInputStream(file);
            int length = is.available();
            byte[] audioData = new byte[length];
            is.read(audioData);
            is.close();
            return audioData;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    private void refresh(String type) {
        // Loads the next 10 older rows, using the current list size as offset so rows already
        // shown are skipped, inserts them at index 0 and increments pageNum.
        DataSupport.select().order("id desc").limit(10).offset(mList.size())
                .findAsync(TXWChatEntityBean.class).listen(new FindMultiCallback() {
            @Override
            public <T> void onFinish(List<T> list) {
                pageNum++;
                mList.addAll(0, (List<TXWChatEntityBean>) list);
                mAdapter.notifyDataSetChanged();
            }
        });

    }

    private void sendFlower() {
        // While the flower frames run a second flower is ignored. A flower is both shown as a user
        // message of type 4 and sent to the server with content type 4.
        if (mIsFlowerPlay) {//送花动画正在播放
            return;
        }
        mIvFlower.setVisibility(View.VISIBLE);
        mIsFlowerPlay = true;
        starAnim(1);
        String content = MyApplication.getInstance().getTXWSplashBean().getDxlNickname();
        String msg = "我向" + content + "送了一朵花    点击查看";
        addItem(createChatEntity(2, 4, msg, "", "", 0));
        askRobot(4, msg);
    }

    private void sendWord() {
        // Empty or whitespace-only input is ignored, for example "  " returns without sending;
        // otherwise the text is saved and shown as a user text message, the box is cleared, and
        // the text is sent with content type 1.
        String word = mEtWord.getText().toString();
        if (TextUtils.isEmpty(word)) {
            return;
        }
        if (TextUtils.isEmpty(word.trim())) {
            return;
        }
        TXWChatEntityBean entity = createChatEntity(2, 1, word, "", "", 0);
        addItem(entity);
        mEtWord.setText("");
        //给语义另一端服务器发发送请求
        askRobot(1, entity.getContent());
    }

    private void setListener() {
        mIvChangeInput.setOnClickListener(this);
        mTvSendWord.setOnClickListener(this);
        mLlFlower.setOnClickListener(this);
        mLlSetting.setOnClickListener(this);
        mIvBack.setOnClickListener(this);
        // Focusing the EditText hides the more panel if it is showing.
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
        // When recording starts, any playback is stopped first. On finish the seconds string is
        // rounded, for example "3.6" becomes "4", and a user voice message with the file path and
        // empty content is appended; Float.parseFloat throws on a non-numeric string.
        mArbVoice.setAudioFinishRecorderListener(new TXWAudioRecorderButton.AudioFinishRecorderListener() {
            @Override
            public void onStart() {
                startRecording();
            }

            @Override
            public void onError() {
                lastIsError = true;
            }

            @Override
            public void onFinish(String seconds, String filePath) {
                String timeLen = Math.round(Float.parseFloat(seconds)) + "";
                Log.e("lis", "filePath" + filePath);
                TXWChatEntityBean entity = createChatEntity(2, 2, "", timeLen, filePath, 0);
                addItem(entity);
            }
        });
        mArbVoice.setOnTransSuccessListener(new TXWAudioRecorderButton.OnTransSuccessListener() {
            @Override
            public void onTransSuccess(String str, String filePath) {
                // The transcript is written into the newest message, which must be the voice
                // message just appended by onFinish, saved asynchronously by its id, and sent to
                // the server with content type 2.
                String fileName = filePath.substring(filePath.lastIndexOf("/") + 1, filePath.length());
                TXWChatEntityBean entityBean = mList.get(mList.size() - 1);
                entityBean.setContent(str);
                entityBean.updateAsync(entityBean.getId());

                Log.e("lis", "filePath" + filePath);
                askRobot(2, str);
            }
        });
        mAdapter.setOnFirstStateItemFinishListener(new TaoxiaowaChatAdapter.OnFirstStateItemFinishListener() {
            @Override
            public void onFirstStateItemFinish(View view, TXWChatEntityBean entity) {
                // Any open translate popup is closed. Only the first call after mIsFirstPlay is
                // set acts: it records the row's iv_voice and entity, speaks the text if the
                // entity is flagged playing and the synthesizer is idle, and sets mLastPosition to
                // the last row so the next tap there stops playback.
                if (mPopupWindow != null) {
                    mPopupWindow.dismiss();
                }
                if (mIsFirstPlay) {
                    mIsFirstPlay = false;
                    mContentView = (ImageView) view.findViewById(R.id.iv_voice);
                    mEntityBean = entity;
                    if (entity.isPlaying() && !mTts.isSpeaking()) {
                        starCompose(mEntityBean.getContent());
                    }
                    mLastPosition = mList.size() - 1;
                }
            }
        });
        mAdapter.setOnAdoptClickListener(new TaoxiaowaChatAdapter.OnAdoptClickListener() {
            @Override
            public void onAdoptClick() {
                // Adopting needs a bound phone; when unbound the bind screen opens, otherwise
                // nothing happens.
                if (!mIsBind) {
                    goBind();
                }
            }
        });
        mAdapter.setOnCheckFlowerListener(new TaoxiaowaChatAdapter.OnCheckFlowerListener() {
            @Override
            public void onCheckFlower() {
                // Replays the flower animation for an existing flower message without adding a
                // message or contacting the server.
                if (mIsFlowerPlay) {//送花动画正在播放
                    return;
                }
                mIvFlower.setVisibility(View.VISIBLE);
                mIsFlowerPlay = true;
                starAnim(1);
            }
        });
        mAdapter.setVoiceClickListener(new TaoxiaowaChatAdapter.OnVoiceClickListener() {
            @Override
            public void onVoiceClick(final View view, int position) {
                // Playback is stopped before anything else. A tap on the row held in mLastPosition
                // only resets it to -1, acting as stop. Otherwise a user voice message (role 2,
                // type 2) plays from its file with the mine animation, and a robot voice message
                // (role 1, type 2) is spoken by the synthesizer, whose listener starts the robot
                // animation; other rows play nothing but still set mLastPosition.
                startRecording();
                if (mLastPosition == position) {
                    L.e("---点击暂停了---");
                    mLastPosition = -1;
                    return;
                }
                L.e("---点击播放了---");
                final TXWChatEntityBean entity = mList.get(position);
                if (entity.getType() == 2 && entity.getRole() == 2) {
                    mTempEntityBean = entity;
                    playAnim(view, 2, R.drawable.anim_chat_mine_voice);
                    mTempEntityBean.setPlaying(true);
                    MediaManager.playSound(mTempEntityBean.getContentPath(), new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            // On completion the playing flag and mLastPosition are cleared and the
                            // idle mine icon is restored on mAnimView.
                            mTempEntityBean.setPlaying(false);
                            mLastPosition = -1;
                            mAnimView.setBackgroundResource(R.drawable.img_chat_mine_voice1);
                        }
                    });

                } else if (mList.get(position).getType() == 2 && mList.get(position).getRole() == 1) {
                    mEntityBean = entity;
                    mContentView = (ImageView) view.findViewById(R.id.iv_voice);
                    mEntityBean.setPlaying(true);
                    starCompose(mEntityBean.getContent());
                }
                mLastPosition = position;
            }
        });
        mAdapter.setVoiceLongClickListener(new TaoxiaowaChatAdapter.OnVoiceLongClickListener() {
            @Override
            public void onLongClick(TXWChatEntityBean entity, View view, boolean isMine) {
                // Long-pressing a voice message opens a popup built from its text content, placed
                // by who sent it.
                String showMsg = entity.getContent();
                showPup(showMsg, view, isMine);
            }
        });
        mLvChat.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //底部布局消失
                mEkFace.interceptBackPress();
                mEkMore.interceptBackPress();
                hideKeyBoard();
            }
        });

    }

    private void setting() {
        // Settings open only for a bound account; otherwise the bind screen opens.
        if (mIsBind) {
            goSetting();
        } else {
            goBind();
        }
    }

    private void showCallDialog(String content, final String id) {
        // The dialog is kept in the dialog field so callPhoneNet can close it later. Confirming
        // stops playback, dials the number and reports the call; cancelling just closes the
        // dialog.
        dialog = new BaseDialog(this).builder();
        final String phoneNum = content;
        View view = LayoutInflater.from(this).inflate(R.layout.txw_call_dialog, null);
        TextView title = (TextView) view.findViewById(R.id.txw_call_title);
        TextView sure = (TextView) view.findViewById(R.id.txw_call_sure);
        TextView no = (TextView) view.findViewById(R.id.txw_call_no);

        title.setText(content);
        dialog.setView(view);
        dialog.show();
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startRecording();
                callPhone(phoneNum);
                callPhoneNet(phoneNum, id);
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
     * 强制显示键盘
     */
    private void showKeyBoard() {
        // Makes the EditText focusable before asking the input method to show the keyboard with no
        // flags.
        mEtWord.setFocusable(true);
        mEtWord.setFocusableInTouchMode(true);
        InputMethodManager inputManager = (InputMethodManager) mEtWord.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(mEtWord, 0);
    }

    private void showPup(final String showMsg, View anchorView, boolean isMine) {
        // A new popup replaces mPopupWindow on each long press; tapping it opens a TranslateDialog
        // titled with the message and closes the popup. The user's own messages anchor it up-left
        // and robot messages up-right.
        mPopupWindow = new TranslatePopupWindow(this);
        View contentView = getLayoutInflater().inflate(R.layout.dialog_dxl_translate, null);
        contentView.findViewById(R.id.rl_content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //弹出显示的翻译文字
                mTranslateDialog = new TranslateDialog(v.getContext());
                L.e("展示的翻译文字" + showMsg);
                mTranslateDialog.setTitle(showMsg);
                mTranslateDialog.show();
                mPopupWindow.dismiss();
            }
        });
        mPopupWindow.setContentView(contentView);
        if (isMine) {
            mPopupWindow.showUpLeft2(anchorView);
        } else {
            mPopupWindow.showUpRight2(anchorView);
        }
    }

    private void showTime(String add) {
        // Adds an AIUI answer as a robot message whose time length is one unit per three
        // characters, for example 31 characters give "10". If the newest message is voice (type 2)
        // the reply becomes a voice message with playType 1 and mIsFirstPlay is set so it can be
        // spoken automatically; otherwise it is type 3. mList must be non-empty here.
        if (mList.get(mList.size() - 1).getType() == 2) {
            TXWChatEntityBean entity = createChatEntity(1, 2, add, String.valueOf(add.length() / 3), "", 1);
            mIsFirstPlay = true;
            addItem(entity);
        } else {
            TXWChatEntityBean entity = createChatEntity(1, 3, add, String.valueOf(add.length() / 3), "", 0);
            addItem(entity);
        }
    }

    private void starAnim(final int i) {
        // Shows frame i and schedules the next odd frame 5 ms later, naming drawables
        // "chat_flower_1_00" + i, so i = 7 gives "chat_flower_1_007". Starting from 1 the frames
        // are 1, 3, ..., 45; frame 45 is set and then, because 45 is at least 44, the view is
        // hidden and mIsFlowerPlay cleared.
        final String num = "" + i;
        mIvFlower.postDelayed(new Runnable() {
            @Override
            public void run() {
                mIvFlower.setImageResource(getResources().getIdentifier("chat_flower_1_00" + num, "drawable", getPackageName()));
                if (i >= 44) {
                    mIvFlower.setVisibility(View.GONE);
                    mIsFlowerPlay = false;
                } else {
                    starAnim((i + 2));
                }
            }
        }, 5);
    }

    private void starCompose(String content) {
        // startSpeaking returns a code at once; a non-success code is toasted, and progress then
        // arrives through mTtsListener.
        int code = mTts.startSpeaking(content, mTtsListener);
        if (code != ErrorCode.SUCCESS) {
            ToastUtil.showToast(TaoxiaowaChatActivity.this, "语音合成失败,错误码: " + code);
        }
    }

    /**
     * 停止语音合成和播放，并重置正在播放的语音动画
     */
    private void startRecording() {
        // Despite its name, this stops playback: tag 2 restores the mine idle icon and tag 3 the
        // robot idle icon on both views, MediaManager is paused if playing, and the synthesizer is
        // stopped, clearing the playing flags on mTempEntityBean and mEntityBean.
        if (mContentView != null) {
            if (mContentView.getTag(-1) != null) {
                if ((int) mContentView.getTag(-1) == 2) {//暂停上一个正在播放的动画
                    mContentView.setBackgroundResource(R.drawable.img_chat_mine_voice1);
                    mAnimView.setBackgroundResource(R.drawable.img_chat_mine_voice1);
                } else if ((int) mContentView.getTag(-1) == 3) {
                    mContentView.setBackgroundResource(R.drawable.img_chat_robot_voice1);
                    mAnimView.setBackgroundResource(R.drawable.img_chat_robot_voice1);
                }
            }
        }
        if (MediaManager.isPlay()) {
            if (mTempEntityBean != null) {
                mTempEntityBean.setPlaying(false);
            }
            MediaManager.pause();
        }
        if (mTts != null) {
            mTts.stopSpeaking();
            if (mEntityBean != null) {
                mEntityBean.setPlaying(false);
            }
        }

    }

    private void startVoiceNlp(String str) {
        // Sends text to the AIUI agent as bytes in the platform charset; mAIUIAgent must be
        // non-null, that is, checkAIUIAgent must have succeeded.
        Log.i("ParentActivity", "start voice nlp");
        //如果AIUI不在工作状态，先唤醒
        if (3 != mAIUIState) {
            AIUIMessage wakeupMsg = new AIUIMessage(7, 0, 0, "", null);
            mAIUIAgent.sendMessage(wakeupMsg);
        }
        byte[] bytes = str.getBytes();
        AIUIMessage writeMsg = new AIUIMessage(2, 0, 0, "data_type=text", bytes);//写入文本数据
        mAIUIAgent.sendMessage(writeMsg);
    }

    private void stopVoiceNlp() {
        // Sends message type 23 with a 16 kHz audio parameter string; it also needs a live agent.
        Log.i("ParentActivity", "stop voice nlp");
        AIUIMessage stopWrite = new AIUIMessage(23, 0, 0,
                "sample_rate=16000,data_type=audio", null);
        mAIUIAgent.sendMessage(stopWrite);
    }

    public void askRobot(final int contentType, String content) {
        mIsFirstPlay = true;//刷新期间，不给播放
        // The nickname id from the splash bean is sent with every question; the reply is handled
        // by the shared mAsyncHttpResponseHandler, which appends the returned chat entries.
        String nicknameId = MyApplication.getInstance().getTXWSplashBean().getNicknameId();

        DxlMgr.getInstance().askTaoxiaowaQuestion(nicknameId, contentType, content, mAsyncHttpResponseHandler);
    }

    /**
     * 打电话
     */
    @Override
    public void callPhone(final String phoneNum) {
        // The intent carries FLAG_ACTIVITY_NEW_TASK and a tel: URI. Without CALL_PHONE granted,
        // this requests the permission and returns without dialing.
        Log.e("唐小哇", phoneNum);
        Intent intent = new Intent(Intent.ACTION_CALL);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri data = Uri.parse("tel:" + phoneNum);
        intent.setData(data);
        if (ContextCompat.checkSelfPermission(TaoxiaowaChatActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            applyCallPermission();
            return;
        }
        startActivity(intent);
    }

    /**
     * 读取asset目录下文件。
     *
     * @return content
     */
    public String[] getEmojis(Context context) {
        // Reads emoji.json line by line, joining lines with CRLF, parses the text as a JSON array
        // and returns each element as a string. It returns null for an empty array or any read or
        // parse error; optString turns non-string elements into their string form.
        StringBuffer sb = new StringBuffer();
        BufferedReader br = null;
        String[] result = null;
        try {
            InputStream assetsjson = context.getAssets().open("emoji.json");

            br = new BufferedReader(new InputStreamReader(assetsjson));
            String line;
            while (((line = br.readLine()) != null)) {
                sb.append(line);
                sb.append("\r\n");
            }

            JSONArray jsonArray = new JSONArray(sb.toString());
            if (jsonArray.length() > 0) {
                result = new String[jsonArray.length()];
                for (int i = 0; i < jsonArray.length(); i++) {
                    String text = jsonArray.optString(i);
                    result[i] = text;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        jumpBack();
    }

    @Override
    public void onClick(View v) {
        // Routes clicks by view id; ids not listed fall through to the empty default.
        switch (v.getId()) {
            case R.id.market_top_bar_left_back:
                jumpBack();
                break;
            case R.id.ll_flower://送花
                sendFlower();
                break;
            case R.id.ll_setting:
                setting();
                break;
            case R.id.tv_send_word://发送文字
                sendWord();
                break;
            case R.id.market_top_bar_right:
                goShare();
                break;
            case R.id.iv_change_input:
                changeInput();
                break;
            default:
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the AIUI agent with message 6 before destroying it and nulling the field, releases
        // the shared MediaManager player and stops speech; mTts is used here and in onPause
        // without a null check.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        MediaManager.release();
        if (mAIUIAgent != null) {
            AIUIMessage stopMsg = new AIUIMessage(6, 0, 0, null, null);
            mAIUIAgent.sendMessage(stopMsg);
            mAIUIAgent.destroy();
            mAIUIAgent = null;
        }
        mTts.stopSpeaking();
    }

    /**
     * greenrobot EventBus delivers onEventMainThread on the main thread. The bound flag and
     * nickname are written both to the field or title and to the cached splash bean so later reads
     * of either agree.
     */
    public void onEventMainThread(AdoptSuccessEvent event) {
        if (event.isBind) {
            mIsBind = true;
            MyApplication.getInstance().getTXWSplashBean().setIsBind(true);
        }
        if (!TextUtils.isEmpty(event.nickName)) {
            MyApplication.getInstance().getTXWSplashBean().setDxlNickname(event.nickName);
            mTitle.setText(event.nickName);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // && binds more loosely than |, so this reads mEkFace != null && (face | more); the
            // non-short-circuit | makes both panels handle the back press even when the first
            // returns true, and back is consumed when either call returns true.
            if (mEkFace != null && mEkFace.interceptBackPress() | mEkMore.interceptBackPress()) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses both file playback and speech; onResume resumes only MediaManager, so speech
        // stays paused after returning.
        MediaManager.pause();
        mTts.pauseSpeaking();

    }

    @Override
    protected void onResume() {
        super.onResume();
        MediaManager.resume();
    }

    //---------------------科大讯飞-----------------------
    private AsyncHttpResponseHandler mAsyncHttpResponseHandler = new AsyncHttpResponseHandler() {
        // Shared reply handler for every askRobot call; a network failure closes the progress
        // dialog and shows a toast.
        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            cancelProgressBarDialog();
            ToastUtil.showToast(TaoxiaowaChatActivity.this, "网络不太好，请检查网络");
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            // On ret 0 every entry of "chat" is appended, except that a type 7 entry when asktype
            // is "call_phone" opens the call dialog with its content as the number. ret 10008 is
            // ignored, any other ret toasts msg, and a reply without ret does nothing.
            JSONObject object = JSON.parseObject(new String(responseBody));
            if (object.containsKey("ret")) {
                if (object.getInteger("ret") == 0) {
                    List<TXWChatEntityBean> temp = object.getJSONArray("chat").toJavaList(TXWChatEntityBean.class);
                    String askType = object.getString("asktype");
                    for (TXWChatEntityBean entity : temp) {
                        if (entity.getType() == 7 && "call_phone".equals(askType)) {
                            String id = MyApplication.getInstance().getTXWSplashBean().getNicknameId();
                            showCallDialog(entity.getContent(), id);
                        } else {
                            addItem(entity);
                        }
                    }
                } else if (object.getInteger("ret") == 10008) {
                } else {
                    ToastUtil.showToast(TaoxiaowaChatActivity.this, object.getString("msg"));
                }
            }
        }
    };

    private InitListener mTtsInitListener = new InitListener() {
        @Override
        public void onInit(int code) {
            // On success the synthesizer is cached in the application, so onCreate reuses it on
            // later visits.
            if (code != ErrorCode.SUCCESS) {
                ToastUtil.showToast(TaoxiaowaChatActivity.this, "初始化失败,错误码：" + code);
            } else {
                // 初始化成功，保存合成对象
                MyApplication.getInstance().setTts(mTts);
            }
        }
    };

    private InitListener mInitListener = new InitListener() {
        @Override
        public void onInit(int code) {
            // Reports init failures with a toast and does nothing on success.
            if (code != ErrorCode.SUCCESS) {
                ToastUtil.showToast(TaoxiaowaChatActivity.this, "初始化失败,错误码：" + code);
            }
        }
    };

    private SynthesizerListener mTtsListener = new SynthesizerListener() {

        @Override
        public void onBufferProgress(int percent, int beginPos, int endPos,
                                     String info) {
            // 合成进度
        }

        @Override
        public void onCompleted(SpeechError error) {
            // Resets mLastPosition, the playing flag and the robot idle icon whether or not error
            // is null; it reads mEntityBean and mContentView, which the click or first-state
            // callbacks set before speaking.
            mLastPosition = -1;
            mEntityBean.setPlaying(false);
            mContentView.setBackgroundResource(R.drawable.img_chat_robot_voice1);
        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
        }

        @Override
        public void onSpeakBegin() {
            // The animation is given the parent of mContentView because playAnim looks up iv_voice
            // inside the view it receives.
            playAnim((View) mContentView.getParent(), 3, R.drawable.anim_chat_content_voice);
        }

        @Override
        public void onSpeakPaused() {
            // A pause restores the robot idle icon on both views; onSpeakResumed restarts the
            // animation.
            mAnimView.setBackgroundResource(R.drawable.img_chat_robot_voice1);
            mContentView.setBackgroundResource(R.drawable.img_chat_robot_voice1);
        }

        @Override
        public void onSpeakProgress(int percent, int beginPos, int endPos) {
            // 播放进度
        }

        @Override
        public void onSpeakResumed() {
            L.e("--onSpeakResumed--");
            playAnim((View) mContentView.getParent(), 3, R.drawable.anim_chat_content_voice);
        }
    };

    private RecognizerListener mRecognizerListener = new RecognizerListener() {

        @Override
        public void onBeginOfSpeech() {
            // 此回调表示：sdk内部录音机已经准备好了，用户可以开始语音输入
            Log.e("-----lis------:", "begin");
        }

        @Override
        public void onError(SpeechError error) {
            // Any recognition error produces the same "no content" toast; the error code is only
            // logged.
            ToastUtil.showToast(TaoxiaowaChatActivity.this, "没有识别内容");
            Log.e("-----lis------:", "error:" + error.getErrorCode());

        }

        @Override
        public void onEndOfSpeech() {
            // 此回调表示：检测到了语音的尾端点，已经进入识别过程，不再接受语音输入
            Log.e("-----lis------:", "end");
        }

        @Override
        public void onResult(RecognizerResult results, boolean isLast) {
            Log.e("-----lis------:", "result");
            // Every result, partial or final, goes to printResult, which shows the accumulated
            // text.
            printResult(results);
        }

        @Override
        public void onVolumeChanged(int volume, byte[] data) {
        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
        }
    };
    //---------------------科大讯飞-----------------------

    //----------------AIUI---------------------
    //获取AIUI的事件与结果
    private AIUIListener mAIUIListener = new AIUIListener() {

        @Override
        public void onEvent(AIUIEvent event) {

            // Only types 1 and 3 change state: type 1 results are parsed below and type 3 stores
            // arg1 in mAIUIState; the other listed types are only logged.
            switch (event.eventType) {
                case 4:
                    Log.i("ParentActivity", "on event: " + event.eventType);
                    break;

                case 1: {// 结果事件
                    Log.i("ParentActivity", "on event: " + event.eventType);
                    // Parsing follows data[0]: params.sub selects the result kind and
                    // content[0].cnt_id is the key of the UTF-8 payload in event.data. Results
                    // without cnt_id, or whose sub is not "nlp", are ignored.
                    try {
                        /*根据文档定义，获取结果的格式。*/
                        String info = event.info;
                        org.json.JSONObject data_info = new org.json.JSONObject(info);
                        JSONArray data_array = data_info.getJSONArray("data");
                        org.json.JSONObject data_0 = data_array.getJSONObject(0);
                        org.json.JSONObject params_info = data_0.getJSONObject("params");
                        JSONArray content_array = data_0.getJSONArray("content");
                        org.json.JSONObject content_array_0 = content_array.getJSONObject(0);

                        /*用于获取文本结果*/
                        if (content_array_0.has("cnt_id")) {
                            String cnt_id = content_array_0.getString("cnt_id");
                            byte[] cnt_bytes = event.data.getByteArray(cnt_id);
                            String resultStr = new String(cnt_bytes, "utf-8");
                            org.json.JSONObject cnt_obj = new org.json.JSONObject(resultStr);

                            if ("nlp".equals(params_info.optString("sub"))) {
                                String strInent = cnt_obj.optString("intent");
                                // The intent field is itself a JSON string and is parsed a second
                                // time.
                                org.json.JSONObject intent_obj = new org.json.JSONObject(strInent);
                                if (intent_obj.has("answer")) {
                                    org.json.JSONObject answerObj = intent_obj.getJSONObject("answer");
                                    String text = answerObj.getString("text");
                                    // Removes bracketed segments non-greedily before display, for
                                    // example "a[x]b[y]" becomes "ab".
                                    text = text.replaceAll("\\[.*?\\]", "");
                                    Log.i("--Main--", text);

                                    showTime(text);

                                } else { //没有answer时代表有语义
                                    boolean isMarket = false;
                                    if (intent_obj.has("semantic")) {
                                        // Without an answer, the first semantic entry's intent
                                        // picks a page: access_dd and access_tk open skip targets
                                        // "2" and "1", and access_ht opens the market guide when
                                        // DataTools.getGuideLog is true and the market home page
                                        // otherwise.
                                        org.json.JSONObject intent_obj_1 = intent_obj.getJSONArray("semantic").getJSONObject(0);
                                        if (intent_obj_1.has("intent")) {
                                            String type = intent_obj_1.getString("intent");
                                            switch (type) {
                                                case "access_dd":
                                                    isMarket = true;
                                                    StartActivitySkipManager.getInstance(TaoxiaowaChatActivity.this).getSkipBean("2").skip();
                                                    break;
                                                case "access_ht":
                                                    isMarket = true;
                                                    if (DataTools.getGuideLog(TaoxiaowaChatActivity.this)) {
                                                        startActivity(new Intent(TaoxiaowaChatActivity.this, MarketGuideActivity.class));
                                                    } else {
                                                        startActivity(new Intent(TaoxiaowaChatActivity.this, MarketHomePageActivity.class));
                                                    }
                                                    break;
                                                case "access_tk":
                                                    isMarket = true;
                                                    StartActivitySkipManager.getInstance(TaoxiaowaChatActivity.this).getSkipBean("1").skip();
                                                    break;
                                            }
                                        }
                                    }

                                    // Any other intent, or none, sends the recognised text to the
                                    // server with the newest message's type as content type.
                                    if (!isMarket) {
                                        askRobot(mList.get(mList.size() - 1).getType(), intent_obj.getString("text"));
                                    }
                                }

                            }
                        }

                    } catch (Throwable e) {
                        // Any parse failure resends the newest message's content and type to the
                        // server, so a reply still arrives through mAsyncHttpResponseHandler.
                        e.printStackTrace();
                        askRobot(mList.get(mList.size() - 1).getType(), mList.get(mList.size() - 1).getContent());
                    }
                }
                break;

                case 2: {
                    Log.i("ParentActivity", "on event: " + event.eventType);
                    break;
                }

                case 11: {
                    Log.i("ParentActivity", "on event: " + event.eventType);
                    break;
                }

                case 12: {
                    Log.i("ParentActivity", "on event: " + event.eventType);
                    break;
                }

                case 3: {    // 状态事件
                    // arg1 of a state event is stored as the current AIUI state that startVoiceNlp
                    // compares with 3.
                    mAIUIState = event.arg1;
                }
                break;

                default:
                    break;
            }

        }

    };

}
