/*
 * Runs the chat screen with the robot: it restores stored messages, sends questions to the robot
 * service, appends the replies, speaks robot voice replies and plays the user's own recordings.
 * Setup waits in init until the application holds a splash bean, fetching it first when absent;
 * then initData loads history before getData picks the opening request. New messages, whether
 * typed, emoji-edited, recorded and transcribed, or a flower, go through addItem and then
 * askRobot, and replies come back through mAsyncHttpResponseHandler or the shared
 * RobotAIUIListener callback into addItem. Playback state is shared by mLastPosition,
 * mContentView, mAnimView, mEntityBean and mTempEntityBean, so the tap, synthesizer, recorder and
 * lifecycle paths each reset it.
 */
package com.dj.zfwx.client.activity.dianxiaoli;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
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

import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dj.zfwx.client.activity.ParentActivity;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.dianxiaoli.bean.AdoptSuccessEvent;
import com.dj.zfwx.client.activity.dianxiaoli.bean.ChatEntityBean;
import com.dj.zfwx.client.activity.dianxiaoli.bean.DXLSplashBean;
import com.dj.zfwx.client.activity.dianxiaoli.logic.DxlMgr;
import com.dj.zfwx.client.activity.djyunshouye.util.ToastUtil;
import com.dj.zfwx.client.activity.live_new.utils.L;
import com.dj.zfwx.client.activity.market.view.EasyShareDialogNoWb;
import com.dj.zfwx.client.activity.robot.RobotAI;
import com.dj.zfwx.client.activity.robot.RobotAIUIListener;
import com.dj.zfwx.client.util.AndroidUtil;
import com.dj.zfwx.client.util.InterfaceForJump;
import com.dj.zfwx.client.util.MyApplication;
import com.dj.zfwx.client.util.permission.PermissionHelper;
import com.dj.zfwx.client.util.permission.PermissionModel;
import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SpeechUtility;
import com.iflytek.cloud.SynthesizerListener;
import com.tencent.tauth.DefaultUiListener;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import app.callback.ResponseCallback;
import app.api.AuthManager;
import app.api.Cmpm;
import com.loopj.android.http.AsyncHttpResponseHandler;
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
 * 点小励聊天界面
 */
public class ChatMainActivity extends ParentActivity implements View.OnClickListener {

    /**
     * Views looked up by findView; they stay null while init waits for the guide, so anything that
     * can run earlier must check before touching them.
     */
    private TextView mTitle;
    private ImageView mIvBack;
    private ImageView mIvShare;
    private ListView mLvChat;
    private ImageView mIvChangeInput;
    private EditText mEtWord;
    private AudioRecorderButton mArbVoice;
    private ImageView mIvFace;
    private ImageView mIvMore;
    private TextView mTvSendWord;
    private LinearLayout mLlMore;
    private LinearLayout mLlFace;
    private LinearLayout mLlFlower;
    private LinearLayout mLlSetting;
    private ViewPager mViewPager;
    private EmojiIndicatorView mEidPoint;

    /**
     * The two input modes that changeInput flips between: voice shows the hold-to-record button,
     * word shows the text field and soft keyboard.
     */
    private static final int INPUT_STATE_VOICE = 0x11;
    private static final int INPUT_STATE_WORD = 0x22;
    private LinearLayout mLlInputFa;
    private RelativeLayout mTitleBg;
    /**
     * Passed unchanged to EmotionGridViewAdapter and to the global click manager, so both resolve
     * icons from the same emotion map.
     */
    private int emotion_map_type = 1;
    /**
     * Messages in display order, oldest first. The adapter reads this same list, so each change
     * needs notifyDataSetChanged, and several callbacks treat the last element as the most recent
     * message.
     */
    private List<ChatEntityBean> mList;
    private ChatAdapter mAdapter;
    private ImageView mIvFlower;
    private boolean mIsFlowerPlay;
    private CustomAnimationDrawable mFlowerAnim;
    /**
     * Both bottom panels share the chat list and the text field; the back key, taps on chat rows
     * and changeInput close both of them.
     */
    private EmotionKeyboard mEkFace;
    private EmotionKeyboard mEkMore;
    /**
     * Set by askRobot and cleared by the adapter's first-state callback, so that callback acts at
     * most once per question sent.
     */
    private boolean mIsFirstPlay = false;
    private Cmpm mCmpm;
    /**
     * Emoji per page in the emoji pager. Each page array gets one extra slot for the delete key,
     * giving 21 cells, which fills the 7 columns by 3 rows that initEmotion sizes the pager for.
     */
    private static final int PAGE_SIZE = 20;
    /**
     * Advanced by refresh each time an older batch of stored messages is put at the head of the
     * list.
     */
    private int pageNum = 1;
    private TranslatePopupWindow mPopupWindow;
    private TranslateDialog mTranslateDialog;
    private boolean mNoMoreToLoad = false;
    /**
     * Mirrors the splash bean's isBind flag; decides whether the settings entry opens the settings
     * screen or the phone binding screen.
     */
    private boolean mIsBind;
    /**
     * The iv_voice view now animating; playAnim sets it together with mContentView, and the stop
     * paths reset its background to the static icon.
     */
    private View mAnimView;
    private boolean mIsFirstGetList = true;
    private String mRobotName;
    private String mRobotPhotoPath;
    private String mUserPhotoPath;
    /**
     * Created with the activity and refilled from the splash bean by goShare on each share.
     */
    private EasyShareDialogNoWb.ShareDialogBean mShareBean = new EasyShareDialogNoWb.ShareDialogBean(this);

    /**
     * Must run before setListener and initView, which wire listeners and adapters onto these
     * fields.
     */
    private void findView() {
        mTitle = (TextView) findViewById(R.id.market_top_bar_title_label);
        mIvBack = (ImageView) findViewById(R.id.market_top_bar_left_back);
        mIvShare = (ImageView) findViewById(R.id.market_top_bar_right);
        mTitleBg = (RelativeLayout) findViewById(R.id.top_bar_buttons);
        mLvChat = (ListView) findViewById(R.id.lv_chat);
        mIvChangeInput = (ImageView) findViewById(R.id.iv_change_input);
        mEtWord = (EditText) findViewById(R.id.et_chat_word);
        mArbVoice = (AudioRecorderButton) findViewById(R.id.tv_chat_voice);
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
     * Reads the intent extras, builds the list and adapter, and gets a synthesizer, reusing the
     * one kept by the application when it exists. History loads asynchronously; only when it
     * finishes does the screen show the QUESTION_LIST question or fall through to getData, so the
     * opening exchange lands after the stored messages.
     */
    private void initData() {
        mContent = getIntent().getStringExtra("content");
        mQuestionMsg = getIntent().getStringExtra("QUESTION_MSG");
        mList = new ArrayList<>();
        mAdapter = new ChatAdapter(this, mList);
        mCmpm = new Cmpm();
        if (MyApplication.getInstance().getTts() != null) {
            mTts = MyApplication.getInstance().getTts();
            checkAIUIAgent();
        } else {
            initTts();//科大讯飞语音合成
        }
        // Closed again at the start of the history callback.
        showProgressBarDialog(R.id.rl_content);
        // Reads the 60 newest rows by descending id; reversing them gives oldest-first, e.g. ids
        // 100 down to 41 become 41 up to 100, matching mList's append-at-end order.
        DataSupport
                .select()
                .order("id desc")
                .limit(60)
                .findAsync(ChatEntityBean.class)
                .listen(new FindMultiCallback() {

                    @Override
                    public <T> void onFinish(List<T> t) {
                        cancelProgressBarDialog();
                        if (t != null && !t.isEmpty()) {
                            Collections.reverse(t);
                            mList.addAll((List<ChatEntityBean>) t);
                        }
                        ChatEntityBean blackWallBean =
                                getIntent().getParcelableExtra("QUESTION_LIST");
                        // A question handed in by the caller is shown and sent at once, and
                        // getData with its extras is skipped.
                        if (blackWallBean != null) {
                            addItem(blackWallBean);
                            if (blackWallBean.getContent() != null) {
                                startVoiceNlp(blackWallBean.getContent());
                            }
                        } else {
                            getData();
                        }

                    }
                });
    }

    /**
     * Creates a cloud synthesizer; mTtsInitListener reports a failing init code by toast. The
     * parameters below fix voice name, speed, pitch and volume for every reply that starCompose
     * speaks.
     */
    private void initTts() {
        // 初始化合成对象
        mTts = SpeechSynthesizer.createSynthesizer(ChatMainActivity.this, mTtsInitListener);

        // 根据合成引擎设置相应参数
        {
            mTts.setParameter(SpeechConstant.ENGINE_TYPE, SpeechConstant.TYPE_CLOUD);
            // 设置在线合成发音人
            mTts.setParameter(SpeechConstant.VOICE_NAME, "nannan");

            //设置合成语速
            mTts.setParameter(SpeechConstant.SPEED, "100");
            //设置合成音调
            mTts.setParameter(SpeechConstant.PITCH, "60");
            //设置合成音量
            mTts.setParameter(SpeechConstant.VOLUME, "65");
        }

        checkAIUIAgent();
    }

    /**
     * Only makes sure the RobotAI singleton has been obtained; the result is always true.
     */
    private boolean checkAIUIAgent() {
        RobotAI.getRobotAI();
        return true;
    }


    /**
     * Picks the opening request in priority order: a content extra leads to login and the guide
     * question, a QUESTION_MSG extra is shown and asked as a type 1 question, and with neither an
     * empty type 0 request is sent.
     */
    private void getData() {
        if (!TextUtils.isEmpty(mContent)) {
            goLogin(true);
        } else if (!TextUtils.isEmpty(mQuestionMsg)) {
            // Drops the first and last characters of the extra, e.g. a 7-character value keeps its
            // 5 inner characters; a value shorter than 2 characters would throw here.
            mQuestionMsg = mQuestionMsg.substring(1, mQuestionMsg.length() - 1);
            // Time length is a third of the text length by integer division, e.g. 9 characters
            // give "3".
            addItem(createChatEntity(2, 1, mQuestionMsg
                    , String.valueOf(mQuestionMsg.length() / 3), "", 0));
            askRobot(1, mQuestionMsg);
        } else {
            askRobot(0, null);
        }
    }

    /**
     * Logs in again with the stored name and password before continuing. Whether ret is 0 or not,
     * the flow goes on with loadData or an empty type 1 askRobot; only on success are the login
     * data stored first, and an exception while storing them stops the flow. A transport error
     * only shows a toast.
     */
    private void goLogin(final boolean loadData) {
        final String j_username = MyApplication.getInstance().getLoginNameAndPwd()[0];
        final String j_password = MyApplication.getInstance().getLoginNameAndPwd()[1];
        new AuthManager().login(j_username, j_password, new ResponseCallback() {
            @Override
            public void handleError(int errorCode) {
                ToastUtil.showToast(ChatMainActivity.this, "登录失败,请退出登录后重试");
            }

            @Override
            public void handleResponse(org.json.JSONObject o) {
                // A missing ret counts as 0, so the login data are stored in that case too.
                if (o.optInt("ret", 0) == 0) {
                    try {
                        AndroidUtil.onLoginDataReady(o, j_username, j_password, true);
                        if (loadData) {
                            loadData();
                        } else {
                            askRobot(1, null);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    if (loadData) {
                        loadData();
                    } else {
                        askRobot(1, null);
                    }
                }
            }
        }, false);
    }


    /**
     * Colors the title bar, sets the nickname title, builds the chat list and both input panels,
     * and registers for EventBus, which onDestroy pairs with an unregister. Without a nickname in
     * the splash bean the title keeps its layout text.
     */
    private void initView() {
        initStatusBar();
        mTitleBg.setBackgroundColor(getResources().getColor(R.color.color_title_green));
        if (MyApplication.getInstance().getDXLSplashBean() != null) {
            if (MyApplication.getInstance().getDXLSplashBean().getDxlNickname() != null) {
                mTitle.setText(MyApplication.getInstance().getDXLSplashBean().getDxlNickname());
            }
        }
        initChatView();
        initEmotionLayout();
        initEmotionView();
        EventBus.getDefault().register(this);
    }

    /**
     * 设置状态栏
     */
    private void initStatusBar() {
        com.githang.statusbar.StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.color_title_green), false);
        // The right-hand top bar button becomes the share button; onClick handles it under
        // market_top_bar_right.
        mIvShare.setImageResource(R.drawable.img_chat_share);
        mIvShare.setVisibility(View.VISIBLE);
        mIvShare.setOnClickListener(this);
    }

    private void initChatView() {
        mLvChat.setAdapter(mAdapter);
    }

    private void initEmotionView() {
        initEmotion();
    }

    /**
     * Reads the emoji list from assets, splits it into pages of PAGE_SIZE, gives the pager its
     * adapter and size, and links page changes to the indicator dots.
     */
    private void initEmotion() {
        int width = DisplayUtils.getScreenWidthPixels(this);
        int deep = DisplayUtils.dp2px(this, 12);
        // Height of three rows of square cells in seven columns with eight gaps across and six
        // down: with width 1080 and deep 36, (1080 - 288) / 7 is 113 by integer division, times 3
        // is 339, plus 216 gives 555.
        int height = (width - deep * 8) / 7 * 3 + deep * 6;
        List<GridView> views = new ArrayList<>();
        List<String> gifNames = new ArrayList<>();

        String[] emojis = getEmojis(this);
        for (int i = 0; i < emojis.length; i++) {
            gifNames.add(emojis[i]);
            // A page is flushed as soon as it reaches PAGE_SIZE; its array is one longer than the
            // names so createEmojiGridView can put the delete key in the spare last slot.
            if (gifNames.size() == PAGE_SIZE) {
                String[] strings = gifNames.toArray(new String[gifNames.size() + 1]);
                views.add(createEmojiGridView(this, strings, views.size()));
                gifNames = new ArrayList<>();
            }
        }

        // Leftover emoji form a shorter last page, e.g. 45 emoji give pages of 20, 20 and 5, the
        // last becoming a 6-cell array with the delete key at the end.
        if (gifNames.size() > 0) {
            String[] strings = gifNames.toArray(new String[gifNames.size() + 1]);
            views.add(createEmojiGridView(this, strings, views.size()));
        }
        mEidPoint.initIndicator(views.size());
        EmotionPagerAdapter adapter = new EmotionPagerAdapter(views);
        mPageAdapter = adapter;
        mViewPager.setAdapter(adapter);
        ViewGroup.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);
        mViewPager.setLayoutParams(layoutParams);

        // Hooks the shared click manager to the text field so its listeners insert into mEtWord.
        GlobalOnItemClickManagerUtils globalOnItemClickManager = GlobalOnItemClickManagerUtils.getInstance(this);
        globalOnItemClickManager.attachToEditText(mEtWord);

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // Remembers the previous page so the indicator can animate from it to the one just
            // selected.
            int oldPagerPos = 0;

            public void onPageScrolled(int position, float positionOffset, int positionOffseetPixels) {
            }

            public void onPageSelected(int position) {
                mEidPoint.playByStartPointToNext(oldPagerPos, position);
                oldPagerPos = position;
            }

            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Builds one emoji page of seven columns. A tap appends the emoji text to the field; the last
     * cell is overwritten with the delete marker, so the caller must pass an array whose final
     * slot is spare or its last emoji is lost.
     */
    private GridView createEmojiGridView(Context context, String[] emojis, int index) {
        GridView gv = new GridView(context);
        gv.setNumColumns(7);
        gv.setSelector(new ColorDrawable(0));
        gv.setCacheColorHint(0);
        gv.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        gv.setGravity(Gravity.CENTER);
        // the last cell of every page is the delete key
        emojis[emojis.length - 1] = "del";
        gv.setAdapter(new EmojiGvAdapter(context, emojis));
        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String emoji = (String) parent.getAdapter().getItem(position);
                if ("del".equals(emoji)) {
                    // Sends a synthetic delete key to the field, which removes the character
                    // before the cursor as a soft keyboard delete would.
                    KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
                    mEtWord.onKeyDown(KeyEvent.KEYCODE_DEL, event);
                } else {
                    mEtWord.append(emoji);
                }
            }
        });
        return gv;
    }

    /**
     * Builds a grid of emotion images whose padding serves as both border and horizontal spacing,
     * with vertical spacing doubled; clicks go to the shared listener for emotion_map_type.
     */
    private GridView createEmotionGridView(List<String> gifNames, int gvWidth, int padding, int itemWidth, int itemHeight) {
        GridView gv = new GridView(this);
        gv.setSelector(android.R.color.transparent);
        gv.setNumColumns(7);
        gv.setPadding(padding, padding, padding, padding);
        gv.setHorizontalSpacing(padding);
        gv.setVerticalSpacing(padding * 2);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(gvWidth, itemHeight);
        gv.setLayoutParams(params);
        EmotionGridViewAdapter adapter = new EmotionGridViewAdapter(this, gifNames, itemWidth, emotion_map_type);
        gv.setAdapter(adapter);
        AdapterView.OnItemClickListener onItemClickListener = GlobalOnItemClickManagerUtils.getInstance(this).getOnItemClickListener(emotion_map_type);
        gv.setOnItemClickListener(onItemClickListener);
        return gv;
    }

    private int mInputState = INPUT_STATE_VOICE;

    private EmotionPagerAdapter mPageAdapter;

    /**
     * Builds the more and face panels over the same content and text field, then sets what each
     * button does beyond opening its panel.
     */
    private void initEmotionLayout() {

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

        // Opening the face panel first leaves voice mode, since the emoji go into the text field;
        // the button shows a keyboard icon while the panel is up, the more panel is hidden and the
        // field takes focus.
        mEkFace.setOnEmotionButtonClickListener(new EmotionKeyboard.OnEmotionButtonClickListener() {
            @Override
            public void onEmotionButtonClick(View v, boolean isBtnOn) {
                if (isBtnOn) {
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

        // Opening the more panel also leaves voice mode, takes focus away from the field so the
        // keyboard stays down, and hides the face panel.
        mEkMore.setOnEmotionButtonClickListener(new EmotionKeyboard.OnEmotionButtonClickListener() {
            @Override
            public void onEmotionButtonClick(View v, boolean isBtnOn) {
                if (mInputState == INPUT_STATE_VOICE) {
                    changeInput();
                }
                isEditRequestFocus(false);
                mLlFace.setVisibility(View.GONE);
            }
        });


    }

    /**
     * One-shot flower drawable that hides the flower image when its last frame ends.
     */
    private void initFlowerAnim() {
        mFlowerAnim = new CustomAnimationDrawable((AnimationDrawable) getResources().getDrawable(R.drawable.anim_chat_send_flower)) {
            @Override
            void onAnimationFinish() {
                mIvFlower.setVisibility(View.GONE);
            }
        };
        mFlowerAnim.setOneShot(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_chat_main);
        // The speech SDK utility is created once per process; when one already exists this step is
        // skipped.
        if (SpeechUtility.getUtility() == null) {
            System.out.println("230518----之前未初始化过 现在初始化  ChatMainActivity ");
            SpeechUtility.createUtility(getApplicationContext(), "appid=YOUR_APP_ID");
        }
        AndroidUtil.setStatusBar(this);
        init();
    }

    /**
     * Either finishes setup or defers it. Without a splash bean only the back button is wired and
     * the guide is fetched, and getQuide calls init again once it has stored the bean; with the
     * bean, the full setup runs and the bind flag is copied from it.
     */
    private void init() {
        if (MyApplication.getInstance().getDXLSplashBean() == null) { // opened before a robot screen fetched the guide (a push)
            findViewById(R.id.market_top_bar_left_back).setOnClickListener(this); // the top bar's back leaves even if the guide never comes
            getQuide();
            return;
        }
        initData();
        findView();
        setListener();
        initView();
        // Turns the screen on and keeps it on while this chat is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        mIsBind = MyApplication.getInstance().getDXLSplashBean().isIsBind();
        // Sets the shared listener's type to 1 before its chat callbacks are relied on.
        RobotAIUIListener.getRobotAIUIListener().setType(1);
    }

    /** The guide, fetched as RobotWelcomeActivity.getQuide does; the chat goes on with it. */
    private void getQuide() {
        showProgressBarDialog(R.id.rl_content);
        DxlMgr.getInstance().getQuideWithRobotId(null, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                cancelProgressBarDialog();
                DXLSplashBean bean = JSON.parseObject(new String(responseBody)).toJavaObject(DXLSplashBean.class);
                if (bean.getRet() == 0) {
                    MyApplication.getInstance().setDXLSplashBean(bean);
                    init();
                } else {
                    ToastUtil.showToast(ChatMainActivity.this, bean.getMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                cancelProgressBarDialog();
                ToastUtil.showToast(ChatMainActivity.this, "请检查您的网络后重试");
            }
        });
    }


    private void setListener() {
        mIvChangeInput.setOnClickListener(this);
        mTvSendWord.setOnClickListener(this);
        mLlFlower.setOnClickListener(this);
        mLlSetting.setOnClickListener(this);
        mIvBack.setOnClickListener(this);
        mEtWord.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // When the field gains focus the more panel is hidden, so it never sits under the
                // soft keyboard.
                if (mEtWord.hasFocus()) {
                    if (mLlMore.isShown()) {
                        mLlMore.setVisibility(View.GONE);
                    }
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
                // Non-empty text swaps the more button for the send button; clearing the field, as
                // sendWord does, swaps them back.
                if (!TextUtils.isEmpty(s)) {
                    mTvSendWord.setVisibility(View.VISIBLE);
                    mIvMore.setVisibility(View.GONE);
                } else {
                    mTvSendWord.setVisibility(View.GONE);
                    mIvMore.setVisibility(View.VISIBLE);
                }
            }
        });
        mArbVoice.setOnAskPermissionListener(new AudioRecorderButton.OnAskPermissionListener() {
            @Override
            public void onAskPermission() {
                runPermission();
            }
        });
        mArbVoice.setAudioFinishRecorderListener(new AudioRecorderButton.AudioFinishRecorderListener() {

            @Override
            public void onFinish(String seconds, String filePath) {
                // The recorder reports the duration as a decimal string; it is rounded to whole
                // seconds, e.g. "3.6" becomes "4".
                seconds = "" + Math.round(Float.parseFloat(seconds));
                Log.e("lis", "filePath" + filePath);
                // Adds the user's voice item with empty content; onTransSuccess later writes the
                // recognized text onto this same last item.
                ChatEntityBean chatEntityBean = createChatEntity(2
                        , 2, "", seconds, filePath, 0);
                addItem(chatEntityBean);
            }

            @Override
            public void onStart() {
                // Before recording starts, the last animated icon is reset to the static image for
                // its role tag, 2 for the user's clip and anything else for the robot's, and any
                // clip or speech still playing is halted and its item marked not playing.
                if (mContentView != null) {
                    if (mContentView.getTag(-1) != null && (Integer) mContentView.getTag(-1) == 2) {
                        mContentView.setBackgroundResource(R.drawable.img_chat_mine_voice1);
                        if (mAnimView != null) {
                            mAnimView.setBackgroundResource(R.drawable.img_chat_mine_voice1);
                        }
                    } else {
                        mContentView.setBackgroundResource(R.drawable.img_chat_robot_voice1);
                        if (mAnimView != null) {
                            mAnimView.setBackgroundResource(R.drawable.img_chat_robot_voice1);
                        }
                    }
                    if (MediaManager.isPlay()) {
                        if (mTempEntityBean != null) {
                            mTempEntityBean.setPlaying(false);
                        }
                        MediaManager.pause();
                    }
                    if (mTts != null) {
                        mTts.pauseSpeaking();
                        mTts.stopSpeaking();
                        if (mEntityBean != null) {
                            mEntityBean.setPlaying(false);
                        }
                    }
                }
            }
        });


        mArbVoice.setOnTransSuccessListener(new AudioRecorderButton.OnTransSuccessListener() {
            @Override
            public void onTransSuccess(String result, String filePath) {
                String fileName = filePath.substring(filePath.lastIndexOf("/") + 1, filePath.length());
                // Relies on the item added by onFinish still being the last one; the recognized
                // text is saved onto it by id before being sent as the question.
                ChatEntityBean entityBean = mList.get(mList.size() - 1);
                entityBean.setContent(result);
                entityBean.updateAsync(entityBean.getId());
                Log.e("lis", "filePath" + filePath);
                // startVoiceNlp reads the last item's type, so this must come after the update
                // above.
                startVoiceNlp(result);
            }

        });

        // Called by the adapter for a reply row. While a question is pending it takes that row's
        // voice view and bean, starts speaking if addItem marked the bean playing, and records the
        // last index as active so a tap on that row stops it.
        mAdapter.setOnFirstStateItemFinishListener(new ChatAdapter.OnFirstStateItemFinishListener() {
            @Override
            public void onFirstStateItemFinish(View v, ChatEntityBean entityBean) {
                if (mPopupWindow != null) {
                    mPopupWindow.dismiss();
                }
                if (mIsFirstPlay) {
                    mIsFirstPlay = false;
                    mContentView = (ImageView) v.findViewById(R.id.iv_voice);
                    mEntityBean = entityBean;
                    if (entityBean.isPlaying()) {
                        starCompose(entityBean.getContent());
                    }
                    mLastPosition = mList.size() - 1;
                }
            }
        });
        mAdapter.setOnAdoptClickListener(new ChatAdapter.OnAdoptClickListener() {
            @Override
            public void onAdoptClick() {
                bindDxl();
            }
        });
        mAdapter.setOnCheckFlowerListener(new ChatAdapter.OnCheckFlowerListener() {
            @Override
            public void onCheckFlower() {
                // Ignored while a flower animation is already running.
                if (mIsFlowerPlay) {
                    return;
                }
                mIvFlower.setVisibility(View.VISIBLE);
                mIsFlowerPlay = true;
                starAnim(1);
            }
        });
        mAdapter.setOnAskPermissionListener(new ChatAdapter.OnAskPermissionListener() {
            @Override
            public void onAskPermission(View v, int position) {
                runListenPermission(v, position);
            }
        });

        mAdapter.setVoiceClickListener(new ChatAdapter.OnVoiceClickListener() {
            @Override
            public void onVoiceClick(View v, int position) {
                // Resets the previously animated icon: tag 2 marks the user's clip, tag 3 the
                // robot's speech.
                if (mContentView != null && mContentView.getTag(-1) != null) {
                    if ((Integer) mContentView.getTag(-1) == 2) {
                        mContentView.setBackgroundResource(R.drawable.img_chat_mine_voice1);
                        mAnimView.setBackgroundResource(R.drawable.img_chat_mine_voice1);
                    } else if ((Integer) mContentView.getTag(-1) == 3) {
                        mContentView.setBackgroundResource(R.drawable.img_chat_robot_voice1);
                        mAnimView.setBackgroundResource(R.drawable.img_chat_robot_voice1);
                    }
                }
                // Any clip or speech in progress is stopped first, so at most one plays at a time.
                if (MediaManager.isPlay()) {
                    if (mTempEntityBean != null) {
                        mTempEntityBean.setPlaying(false);
                    }
                    MediaManager.pause();
                }
                if (mTts.isSpeaking()) {
                    if (mEntityBean != null) {
                        L.e("---点击暂停了---");
                        mEntityBean.setPlaying(false);
                    }
                    mTts.stopSpeaking();
                }
                // Tapping the row that is already playing only stops it: e.g. tapping row 5 twice
                // plays it, then stops it and clears mLastPosition to -1.
                if (mLastPosition == position) {// 重复点击暂停
                    L.e("---点击暂停了---");
                    mLastPosition = -1;
                    return;
                } else {
                    L.e("---点击播放了---");
                }
                ChatEntityBean entityBean = mList.get(position);
                // Role 2 type 2 items are the user's recordings, played from their file path; role
                // 1 type 2 items are robot replies, spoken from their text by the synthesizer.
                if (entityBean.getType() == 2 && entityBean.getRole() == 2) {
                    mTempEntityBean = entityBean;
                    playAnim(v, 2, R.drawable.anim_chat_mine_voice);
                    mTempEntityBean.setPlaying(true);
                    MediaManager.playSound(mTempEntityBean.getContentPath(), new MediaPlayer
                            .OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            // On completion the row is marked idle and the icon restored, so the
                            // next tap on it plays again instead of counting as a stop.
                            mTempEntityBean.setPlaying(false);
                            mLastPosition = -1;
                            mAnimView.setBackgroundResource(R.drawable.img_chat_mine_voice1);
                        }
                    });
                } else if (mList.get(position).getType() == 2 && mList.get(position)
                        .getRole() == 1) {
                    mEntityBean = entityBean;
                    mContentView = (ImageView) v.findViewById(R.id.iv_voice);
                    starCompose(mEntityBean.getContent());
                }
                mLastPosition = position;
            }
        });
        mAdapter.setVoiceLongClickListener(new ChatAdapter.OnVoiceLongClickListener() {

            @Override
            public void onLongClick(ChatEntityBean entityBean, View v, boolean isMine) {
                // A long press opens the translation popup with the message text, placed by
                // whether the bubble is the user's own.
                showPup(entityBean.getContent(), v, isMine);
            }
        });
        mLvChat.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tap on any chat row closes both panels and the soft keyboard.
                mEkFace.interceptBackPress();
                mEkMore.interceptBackPress();
                hideKeyBoard();
            }
        });
        // Replies from the shared robot listener arrive here: an answer becomes a new robot
        // message through showTime, and a no-answer callback resends using the last item's type,
        // with the given content or, when that is empty, the last item's own content.
        RobotAIUIListener.getRobotAIUIListener().addChatCallBack(new RobotAIUIListener.ChatCallBack() {
            @Override
            public void onChatCallBack(String content) {
                showTime(content);
            }

            @Override
            public void onNoAnswerCallBack(String content) {
                if (TextUtils.isEmpty(content)) {
                    askRobot(mList.get(mList.size() - 1).getType(), mList.get(mList.size() - 1)
                            .getContent());
                } else {
                    askRobot(mList.get(mList.size() - 1).getType(), content);
                }
            }
        });
    }


    private void goBind() {

        Intent intent = new Intent(this, BindPhoneActivity.class);
        startActivity(intent);
    }


    private void goSetting() {
        startActivity(new Intent(ChatMainActivity.this, DianXiaoLiSetting.class));
    }

    private void hideKeyBoard() {
        InputMethodManager manager = (InputMethodManager) getSystemService
                (Context.INPUT_METHOD_SERVICE);
        // Flag 0 hides the keyboard tied to the text field's window without extra conditions.
        manager.hideSoftInputFromWindow(mEtWord.getWindowToken(),
                0);
    }

    /**
     * Moves focus between the text field and its parent row: true makes the field focusable and
     * focuses it, false makes the row focusable and clears the field so a panel can show without
     * the keyboard.
     */
    private void isEditRequestFocus(boolean isFocus) {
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

    /**
     * Ignores empty and whitespace-only text. The new item is added before sending because
     * startVoiceNlp takes the question type from the last item.
     */
    private void sendWord() {
        String content = mEtWord.getText().toString();
        if (!TextUtils.isEmpty(content) && !TextUtils.isEmpty(content.trim())) {
            ChatEntityBean blackWallBean = createChatEntity(2, 1, content, "", "", 0);
            addItem(blackWallBean);
            mEtWord.setText("");
            startVoiceNlp(blackWallBean.getContent());
        }
    }

    private void showKeyBoard() {
        mEtWord.setFocusable(true);
        mEtWord.setFocusableInTouchMode(true);
        InputMethodManager manager = (InputMethodManager) mEtWord.getContext()
                .getSystemService
                        (Context.INPUT_METHOD_SERVICE);
        manager.showSoftInput(mEtWord, 0);
    }

    /**
     * Closes both panels, then flips the mode. Leaving word mode hides the keyboard and shows the
     * recorder; entering it shows the keyboard and focuses the field. In each branch the toggle
     * icon shows the mode a tap would switch to, and the face icon is reset.
     */
    private void changeInput() {
        mEkFace.interceptBackPress();
        mEkMore.interceptBackPress();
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

    private String mContent;
    /**
     * Voice icon of the row last played or speaking; its tag under key -1 holds the role set by
     * playAnim.
     */
    private ImageView mContentView;
    /**
     * Index of the row now playing, or -1 when none is.
     */
    private int mLastPosition = -1;
    private String mQuestionMsg;
    /**
     * The robot item being spoken; mTempEntityBean below is the user recording played by
     * MediaManager.
     */
    private ChatEntityBean mEntityBean;
    private ChatEntityBean mTempEntityBean;

    /**
     * Starts speaking with mTtsListener attached; a non-success start code is reported by toast.
     */
    private void starCompose(String text) {
        int code = mTts.startSpeaking(text, mTtsListener);
        if (code != ErrorCode.SUCCESS) {
            ToastUtil.showToast(this, "语音合成失败,错误码: " + code);
        }
    }

    private SpeechSynthesizer mTts;

    private InitListener mTtsInitListener = new InitListener() {
        @Override
        public void onInit(int code) {
            if (code != ErrorCode.SUCCESS) {
                ToastUtil.showToast(ChatMainActivity.
                        this, "初始化失败,错误码：" + code);
            }
        }
    };

    private InitListener mInitListener = new InitListener() {
        @Override
        public void onInit(int code) {
            if (code != ErrorCode.SUCCESS) {
                ToastUtil.showToast(ChatMainActivity.
                        this, "初始化失败,错误码：" + code);
            }
        }
    };

    /**
     * Sends the text with the type of the current last item, so callers add their own item first.
     */
    private void startVoiceNlp(String text) {
        Log.i("ParentActivity", "start voice nlp");
        askRobot(mList.get(mList.size() - 1).getType(), text);
    }

    /**
     * Arms mIsFirstPlay for the next reply, then posts the question with the fixed 99 argument,
     * sending null or empty content as an empty string; the reply goes to
     * mAsyncHttpResponseHandler.
     */
    public void askRobot(int type, String content) {//发送消息
        mIsFirstPlay = true;
        DxlMgr.getInstance().askDxlQuestion(type, TextUtils.isEmpty(content) ? "" : content, 99, mAsyncHttpResponseHandler);
    }

    /**
     * Drives the robot voice icon: begin and resume start the robot animation in the row of
     * mContentView, pause resets the icons, and completion clears mLastPosition and the playing
     * flag so the row can be replayed.
     */
    private SynthesizerListener mTtsListener = new SynthesizerListener() {
        @Override
        public void onSpeakBegin() {
            // The parent of mContentView is searched for iv_voice, which finds that same view
            // again and tags it with role 3.
            playAnim((View) mContentView.getParent(), 3, R.drawable.anim_chat_content_voice);
        }

        @Override
        public void onSpeakPaused() {
            if (mAnimView != null) {
                mAnimView.setBackgroundResource(R.drawable.img_chat_robot_voice1);
            }
            if (mContentView != null) {
                mContentView.setBackgroundResource(R.drawable.img_chat_robot_voice1);
            }
        }

        @Override
        public void onSpeakResumed() {
            L.e("--onSpeakResumed--");
            if (mContentView != null) {
                playAnim((View) mContentView.getParent(), 3, R.drawable.anim_chat_content_voice);
            }
        }

        @Override
        public void onBufferProgress(int percent, int beginPos, int endPos,
                                     String info) {

        }

        @Override
        public void onSpeakProgress(int percent, int beginPos, int endPos) {

        }

        @Override
        public void onCompleted(SpeechError error) {
            mLastPosition = -1;
            if (mEntityBean != null) {
                mEntityBean.setPlaying(false);
            }
            if (mContentView != null) {
                mContentView.setBackgroundResource(R.drawable.img_chat_robot_voice1);
            }
        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {

        }
    };

    /**
     * Logs the recognition lifecycle; results go to printResult and errors show a toast saying
     * nothing was recognized.
     */
    private RecognizerListener mRecognizerListener = new RecognizerListener() {

        @Override
        public void onVolumeChanged(int volume, byte[] data) {
        }

        @Override
        public void onResult(RecognizerResult results, boolean isLast) {
            Log.e("-----lis------:", "result");
            printResult(results);
        }

        @Override
        public void onError(SpeechError error) {
            Log.e("-----lis------:", "error:" + error.getErrorCode());
            ToastUtil.showToast(ChatMainActivity.this, "没有识别内容");
        }

        @Override
        public void onEndOfSpeech() {
            Log.e("-----lis------:", "end");
        }

        @Override
        public void onBeginOfSpeech() {
            Log.e("-----lis------:", "begin");
        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {

        }
    };


    /**
     * Keyed by the sn field of each partial recognition result; insertion order gives the text
     * order when the pieces are joined.
     */
    private HashMap<String, String> mIatResults = new LinkedHashMap<String, String>();

    /**
     * Parses one partial result, stores it under its sn, then joins all pieces seen so far and
     * shows the whole text; a piece arriving again with the same sn replaces the earlier one.
     */
    private void printResult(RecognizerResult results) {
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
        ToastUtil.showToast(ChatMainActivity.this, resultBuffer.toString());
    }

    /**
     * Shared entry for each new message. Fills a missing time length from the text, e.g. 12
     * characters give "4", saves the bean, marks robot voice items as playing so the first-state
     * callback can speak them, then appends and scrolls. Null input is ignored.
     */
    private void addItem(ChatEntityBean chatEntityBean) {
        if (chatEntityBean == null) {
            return;
        }
        if (!TextUtils.isEmpty(chatEntityBean.getContent()) && TextUtils.isEmpty(chatEntityBean.getTimeLen())) {
            chatEntityBean.setTimeLen(String.valueOf(chatEntityBean.getContent().length() / 3));
        }
        chatEntityBean.save();
        if (chatEntityBean.getRole() == 1 && chatEntityBean.getType() == 2) {
            chatEntityBean.setPlaying(true);
        }
        mList.add(chatEntityBean);
        mAdapter.notifyDataSetChanged();
        if (mList != null && mList.size() > 0) {
            // Posted so the selection runs after the list has handled notifyDataSetChanged and the
            // new last row exists.
            mLvChat.post(new Runnable() {
                @Override
                public void run() {
                    // Select the last row so it will scroll into view...
                    mLvChat.setSelection(mList.size() - 1);
                }
            });
        }
    }

    /**
     * Runs the flower frames, adds a flower notice as a type 4 user item and sends the same text
     * as a type 4 question. A second tap while the animation runs returns early, so no duplicate
     * message is sent.
     */
    private void sendFlower() {
        if (mIsFlowerPlay) {
            return;
        }
        mIvFlower.setVisibility(View.VISIBLE);
        mIsFlowerPlay = true;
        starAnim(1);
        // The notice names the robot by the splash bean's nickname.
        String content = "我向" + MyApplication.getInstance().getDXLSplashBean().getDxlNickname() + "送了一朵花    点击查看";
        addItem(createChatEntity(2, 4, content, "", "", 0));
        askRobot(4, content);
    }

    /**
     * Builds and saves a bean from the given fields, storing playState as its playType; addItem
     * saves it again after any time length fill-in.
     */
    private ChatEntityBean createChatEntity(int role, int type, String content, String timeLen, String contentPath, int playState) {
        ChatEntityBean entityBean = new ChatEntityBean();
        entityBean.setRole(role);
        entityBean.setType(type);
        entityBean.setContent(content);
        entityBean.setTimeLen(timeLen);
        entityBean.setPlayType(playState);
        entityBean.setContentPath(contentPath);
        entityBean.save();
        return entityBean;
    }

    /**
     * The reply's form follows the last message: after a voice item (type 2) it becomes a robot
     * voice item with playType 1 and autoplay armed, otherwise a robot text item of type 3. Time
     * length is a third of the text length.
     */
    private void showTime(String content) {
        if (mList.get(mList.size() - 1).getType() == 2) {
            ChatEntityBean entityBean =
                    createChatEntity(1, 2, content, String.valueOf(content.length() / 3), "", 1);
            mIsFirstPlay = true;
            addItem(entityBean);
        } else {
            ChatEntityBean blackWallBean = createChatEntity(1, 3, content, String.valueOf(content.length() / 3), "", 0);
            addItem(blackWallBean);
        }
    }


    /**
     * Frame-by-frame flower: each 5 ms the image becomes the drawable named chat_flower_1_00 plus
     * the index, stepping by 2. Started from 1 it shows indices 1, 3, up to 45, 23 frames, and
     * after 45, the first index at or above 44, the view is hidden and the busy flag cleared.
     */
    private void starAnim(final int index) {
        final String temp = index + "";
        mIvFlower.postDelayed(new Runnable() {
            @Override
            public void run() {
                int id = getResources().getIdentifier("chat_flower_1_00" + temp, "drawable"
                        , getPackageName());
                mIvFlower.setImageResource(id);
                if (index >= 44) {
                    mIvFlower.setVisibility(View.GONE);
                    mIsFlowerPlay = false;
                } else {
                    starAnim(index + 2);
                }
            }
        }, 5);

    }


    /**
     * Reads a whole file into an array sized by available() before the read; returns null when
     * opening or reading fails.
     */
    public static byte[] readAudioFile(String filename) {
        try {
            File f = new File(filename);
            InputStream in = new FileInputStream(f);

            byte[] buffer = new byte[in.available()];
            in.read(buffer);
            in.close();

            return buffer;

        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Reads the emoji.json asset line by line, parses it as a JSON array and returns its entries
     * as strings; returns null when the array is empty or when reading or parsing fails.
     */
    public String[] getEmojis(Context context) {
        String[] emojis = null;
        BufferedReader reader = null;
        try {
            InputStream in = context.getAssets().open("emoji.json");
            StringBuffer buffer = new StringBuffer();
            reader = new BufferedReader(new InputStreamReader(in));
            String line;
            while ((line = reader.readLine()) != null) {
                buffer.append(line);
                buffer.append("\r\n");
            }
            JSONArray array = new JSONArray(buffer.toString());
            if (array.length() > 0) {
                emojis = new String[array.length()];
                for (int i = 0; i < array.length(); i++) {
                    emojis[i] = array.optString(i);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return emojis;
    }

    /**
     * Results go to whichever helper the latest runPermission or runListenPermission call created.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (mPermissionHelper != null) {
            mPermissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    private PermissionHelper mPermissionHelper;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 7 is handed to the permission helper; QQ share results go to the Tencent SDK with
        // qqShareListener.
        if (requestCode == 7) {
            if (mPermissionHelper != null) {
                mPermissionHelper.onActivityResult(requestCode);
            }
        } else if (requestCode == com.tencent.connect.common.Constants.REQUEST_QQ_SHARE) {
            Tencent.onActivityResultData(requestCode, resultCode, data, qqShareListener);
        }
    }

    /**
     * Checks microphone and storage access for recording: when all are granted the record button
     * continues at once, otherwise the helper requests them. Each call replaces the helper, so
     * results reach only the latest request.
     */
    private void runPermission() {
        mPermissionHelper = new PermissionHelper(ChatMainActivity.this, mPermissionModels);
        mPermissionHelper.setOnApplyPermissionListener(new PermissionHelper.OnApplyPermissionListener() {
            @Override
            public void onAfterApplyAllPermission() {
            }
        });
        if (mPermissionHelper.isAllRequestedPermissionGranted()) {
            mArbVoice.afterPermission();
        } else {
            mPermissionHelper.applyPermissions("ChatMainActivity");
        }
    }

    /**
     * Same pattern for playback, needing only storage read; when granted, the adapter resumes the
     * click on the given row.
     */
    private void runListenPermission(final View v, final int position) {
        mPermissionHelper = new PermissionHelper(ChatMainActivity.this, mListenPermissionModels);
        mPermissionHelper.setOnApplyPermissionListener(new PermissionHelper.OnApplyPermissionListener() {
            @Override
            public void onAfterApplyAllPermission() {

            }
        });
        if (mPermissionHelper.isAllRequestedPermissionGranted()) {
            mAdapter.afterPermission(v, position);
        } else {
            mPermissionHelper.applyPermissions();
        }
    }

    /**
     * The request codes evaluate to 6 for the microphone, 4 for storage write and 5 for storage
     * read.
     */
    private PermissionModel[] mPermissionModels = {
            new PermissionModel("麦克风", Manifest.permission.RECORD_AUDIO, R.string
                    .per_record_audio_first, R.string.per_record_audio_second, 0x3 + 3),
            new PermissionModel("存储", Manifest.permission.WRITE_EXTERNAL_STORAGE, R.string
                    .per_write_external_storage_first, R.string
                    .per_write_external_storage_second
                    , 0x1 + 3),
            new PermissionModel("存储", Manifest.permission.READ_EXTERNAL_STORAGE, R.string
                    .per_read_external_storage_first, R.string
                    .per_read_external_storage_second
                    , 0x2 + 3)};
    private PermissionModel[] mListenPermissionModels = {
            new PermissionModel("存储", Manifest.permission.READ_EXTERNAL_STORAGE, R.string
                    .per_read_external_storage_first, R.string
                    .per_read_external_storage_second
                    , 0x2 + 3)};

    /**
     * Unregisters from EventBus and releases the media player.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        MediaManager.release();
    }

    private void stopVoiceNlp() {
    }


    /**
     * Halts playback when leaving the screen: clips pause, speech pauses and the robot item is
     * marked idle.
     */
    @Override
    protected void onPause() {
        super.onPause();
        MediaManager.pause();
        if (mEntityBean != null) {
            mEntityBean.setPlaying(false);
        }
        if (mTts != null) {
            mTts.pauseSpeaking();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MediaManager.resume();
    }

    /**
     * Points both mAnimView and mContentView at the row's iv_voice, tags it with the role, 2 for
     * the user and 3 for the robot, that the reset code reads later, and sets the animation as its
     * background; the start is posted so it runs once the view has been drawn. A null row is
     * ignored.
     */
    private void playAnim(View v, int role, int animationId) {
        if (v == null) {
            return;
        }
        mAnimView = v.findViewById(R.id.iv_voice);
        mContentView = (ImageView) v.findViewById(R.id.iv_voice);
        mContentView.setTag(-1, role);
        mAnimView.setBackgroundResource(animationId);
        final AnimationDrawable anim = (AnimationDrawable) mAnimView.getBackground();
        mAnimView.post(new Runnable() {
            public void run() {
                anim.start();
                L.e("---动画执行中---");
            }
        });
    }

    /**
     * Loads the next 10 stored rows older than those shown, skipping the mList.size() newest, and
     * puts them at the head of the list; e.g. with 60 shown, rows 61 to 70 counting from the
     * newest are added.
     */
    private void refresh(final String content) {
        DataSupport
                .select()
                .order("id desc")
                .limit(10)
                .offset(mList.size())
                .findAsync(ChatEntityBean.class)
                .listen(new FindMultiCallback() {

                    @Override
                    public <T> void onFinish(List<T> t) {
                        pageNum++;
                        mList.addAll(0, (List<ChatEntityBean>) t);
                        mAdapter.notifyDataSetChanged();
                    }
                });
    }

    /**
     * Asks the guide question with the QUESTION_MSG extra when present, otherwise the content
     * extra; the reply goes to the shared handler.
     */
    private void loadData() {
        DxlMgr.getInstance().askQuideQuestion(mQuestionMsg == null ? mContent : mQuestionMsg, 99, mAsyncHttpResponseHandler);
    }

    /**
     * Shared reply handler for askRobot and loadData. On ret 0 it stores a non-empty nicknameId
     * and passes each chat entry in order to addItem; any other ret shows msg, and a body without
     * ret is ignored. Only the failure path closes the progress dialog.
     */
    private AsyncHttpResponseHandler mAsyncHttpResponseHandler = new AsyncHttpResponseHandler() {
        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            JSONObject resultJson = JSON.parseObject(new String(responseBody));
            if (resultJson.containsKey("ret")) {
                if (resultJson.getInteger("ret") == 0) {

                    if (resultJson.containsKey("nicknameId")) {
                        String ids = resultJson.getString("nicknameId");
                        if (!TextUtils.isEmpty(ids)) {
                            MyApplication.getInstance().setNicknameId(ids);
                        }
                    }
                    if (resultJson.getJSONArray("chat") != null) {
                        List<ChatEntityBean> chatList =
                                resultJson.getJSONArray("chat").toJavaList(ChatEntityBean.class);
                        for (ChatEntityBean chatEntityBean : chatList) {
                            addItem(chatEntityBean);
                        }
                    }
                } else {
                    ToastUtil.showToast(ChatMainActivity.this, resultJson.getString("msg"));
                }
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            cancelProgressBarDialog();
            ToastUtil.showToast(ChatMainActivity.this, "网络不太好，请检查网络");
        }
    };


    private int mAIUIState = 1;


    /**
     * Returns the text of the cfg/aiui_phone.cfg asset, or an empty string when it cannot be read.
     */
    private String getAIUIParams() {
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

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_change_input:
                changeInput();
                break;
            case R.id.ll_setting:
                setting();
                break;
            case R.id.ll_flower:
                sendFlower();
                break;
            case R.id.tv_send_word:
                sendWord();
                break;
            case R.id.market_top_bar_left_back:
                finish();
                break;
            case R.id.market_top_bar_right:
                // Sharing needs a login; when logged out, the login dialog runs goShare once it
                // completes.
                if (MyApplication.getInstance().isLogin()) {
                    goShare();
                } else {
                    showLoginDialog(new InterfaceForJump() {
                        @Override
                        public void viewRefresh() {
                            goShare();
                        }
                    });
                }
                break;
        }
    }

    /**
     * Logged in, opens settings or phone binding by mIsBind. Logged out, shows the login dialog,
     * then fetches the bind state, stores it in the field and the splash bean, and continues
     * through bindDxl.
     */
    private void setting() {
        if (MyApplication.getInstance().isLogin()) {
            if (mIsBind) {
                goSetting();
            } else {
                goBind();
            }
        } else {
            showLoginDialog(new InterfaceForJump() {
                @Override
                public void viewRefresh() {
                    showProgressBarDialog(R.id.rl_content);
                    DxlMgr.getInstance().getBind(new AsyncHttpResponseHandler() {
                        @Override
                        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                            cancelProgressBarDialog();
                            if (responseBody != null) {
                                ToastUtil.showToast(ChatMainActivity.this, new String(responseBody));
                            }
                        }

                        @Override
                        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                            cancelProgressBarDialog();
                            JSONObject resultJson = JSON.parseObject(new String(responseBody));
                            mIsBind = resultJson.getBoolean("isBind");
                            MyApplication.getInstance().getDXLSplashBean().setIsBind(mIsBind);
                            bindDxl();
                        }
                    });
                }
            });


        }
    }

    /**
     * Checks the adoption state on the server. ret 0 updates mIsBind and the splash bean, then
     * opens binding when unbound or shows an already-adopted toast; ret 10008 logs in again with
     * the stored credentials and sets the inherited refresh callback to call this method again;
     * other codes show msg. Logged out, the login dialog calls this method again.
     */
    private void bindDxl() {
        if (MyApplication.getInstance().isLogin()) {
            showProgressBarDialog(R.id.rl_content);
            DxlMgr.getInstance().getBind(new AsyncHttpResponseHandler() {
                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    cancelProgressBarDialog();
                    ToastUtil.showToast(ChatMainActivity.this, "请检查您的网络后重试");

                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    cancelProgressBarDialog();
                    JSONObject resultJson = JSON.parseObject(new String(responseBody));
                    int ret = resultJson.getInteger("ret");
                    if (ret == 0) {
                        mIsBind = resultJson.getBoolean("isBind");
                        MyApplication.getInstance().getDXLSplashBean().setIsBind(mIsBind);
                        if (!mIsBind) {
                            goBind();
                        } else {
                            ToastUtil.showToast(ChatMainActivity.this, "当前账户已经领养");
                        }
                    } else if (ret == 10008) {
                        String j_username = MyApplication.getInstance().getLoginNameAndPwd()[0];
                        String j_password = MyApplication.getInstance().getLoginNameAndPwd()[1];
                        if (!TextUtils.isEmpty(j_username) && !TextUtils.isEmpty(j_password)) {
                            login(false, j_username, j_password, MyApplication.getInstance().isAutoLogin(), false);
                            refresh = new InterfaceForJump() {
                                @Override
                                public void viewRefresh() {
                                    bindDxl();
                                }
                            };
                        }
                    } else {
                        showToast(resultJson.getString("msg"));
                    }

                }
            });
        } else {
            showLoginDialog(new InterfaceForJump() {
                @Override
                public void viewRefresh() {
                    bindDxl();
                }
            });
        }
    }


    /**
     * Congratulation dialog whose confirm button opens the settings screen.
     */
    private void showSuccessDialog() {
        ChatDialogManager.showBindPhoneDialog(this,
                "恭喜！",
                "点小力的听觉功能解锁啦！\n小力终于可以听到你的声音咯！",
                "确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(ChatMainActivity.this, DianXiaoLiSetting.class);
                        startActivity(intent);
                    }
                }).show();
    }

    /**
     * EventBus delivers this on the main thread after adoption: a bound event sets the flag and
     * the splash bean, and a non-empty nickname updates the splash bean and the title.
     */
    public void onEventMainThread(AdoptSuccessEvent event) {
        if (event.isBind) {
            mIsBind = true;
            MyApplication.getInstance().getDXLSplashBean().setIsBind(true);
        }
        if (!TextUtils.isEmpty(event.nickName)) {
            MyApplication.getInstance().getDXLSplashBean().setDxlNickname(event.nickName);
            mTitle.setText(event.nickName);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && mEkFace != null) { // null while a push-opened chat fetches its guide
            // The non-short-circuit or lets both panels close; the key is consumed when either of
            // them was open.
            if (mEkFace.interceptBackPress() | mEkMore.interceptBackPress()) {
                return true;
            }

        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Fills the share bean from the splash bean each time, with a bundled image as the bitmap, and
     * shows the share dialog full width at the bottom of the window.
     */
    private void goShare() {
        if (mShareBean == null) {
            return;
        }
        mShareBean.sharedUrl = MyApplication.getInstance().getDXLSplashBean().getUrl();
        mShareBean.shareContent = MyApplication.getInstance().getDXLSplashBean().getShareSubTitle();
        mShareBean.shareTile = MyApplication.getInstance().getDXLSplashBean().getShareTitle();
        mShareBean.shareImg = MyApplication.getInstance().getDXLSplashBean().getShareImg();
        mShareBean.shareImgBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.img_chat_item_photo_write);

        Dialog shareDialog = new EasyShareDialogNoWb(mShareBean, qqShareListener);
        Window window = shareDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        window.getDecorView().setPadding(0, 0, 0, 0);
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(layoutParams);
        shareDialog.show();
    }

    /**
     * QQ分享回调接口
     */
    IUiListener qqShareListener = new DefaultUiListener() {
        @Override
        public void onCancel() {
        }

        @Override
        public void onComplete(Object response) {

        }

        @Override
        public void onError(UiError error) {

        }

        @Override
        public void onWarning(int wCode) {
        }
    };

    /**
     * Shows a popup beside the pressed bubble, above-left for the user's own and above-right for
     * the robot's; tapping it opens a translate dialog titled with the message and closes the
     * popup. The popup is kept in mPopupWindow so the first-state callback can dismiss it.
     */
    private void showPup(final String showMsg, View v, boolean isMine) {
        mPopupWindow = new TranslatePopupWindow(this);
        View view = getLayoutInflater().inflate(R.layout.dialog_dxl_translate, null);
        view.findViewById(R.id.rl_content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mTranslateDialog = new TranslateDialog(v.getContext());
                L.e("展示的翻译文字" + showMsg);
                mTranslateDialog.setTitle(showMsg);
                mTranslateDialog.show();
                mPopupWindow.dismiss();
            }
        });
        mPopupWindow.setContentView(view);
        if (isMine) {
            mPopupWindow.showUpLeft2(v);
        } else {
            mPopupWindow.showUpRight2(v);
        }
    }
}
