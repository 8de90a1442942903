/*
 * Runs a keyword search screen over five scopes, whose index 0–4 is held in editHintType and
 * equals both the TabLayout position and the fragment position in the ViewPager. While the default
 * panel shows, the scope decides which history list loads (stored in MyApplication and shown
 * reversed), along with the frequently-searched list and the discover list, and each edit of
 * face_search_edit posts a suggestion request whose reply fills lenovo_rv. A search can start from
 * the Enter key, a history or discover chip, or a voice result. Each goes through toDirectlySearch
 * or toSearch, which save the keyword in MyApplication, switch to the result panel and, from the
 * second search on, ask the current scope's fragment to search. Voice input opens a bottom dialog
 * once the microphone permission is granted, and the recognizer's callbacks pass through a
 * five-second silence check before the recognized text is searched.
 */
package com.dj.zfwx.client.activity.fullsetcourses.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dj.zfwx.client.activity.ParentActivity;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.dianvideo.LectureSetNewActivity;
import com.dj.zfwx.client.activity.dianxiaoli.JsonParser;
import com.dj.zfwx.client.activity.djyunshouye.util.ToastUtil;
import com.dj.zfwx.client.activity.face.activity.FaceTeachDetailActivity;
import com.dj.zfwx.client.activity.face.bean.FaceSearchBean;
import com.dj.zfwx.client.activity.fullsetcourses.adapter.SearchDiscoverAllAdapter;
import com.dj.zfwx.client.activity.fullsetcourses.adapter.SearchDiscoverArticleAdapter;
import com.dj.zfwx.client.activity.fullsetcourses.adapter.SearchDiscoverClassAdapter;
import com.dj.zfwx.client.activity.fullsetcourses.adapter.SearchDiscoverLectureAdapter;
import com.dj.zfwx.client.activity.fullsetcourses.adapter.SearchDiscoverModelAdapter;
import com.dj.zfwx.client.activity.fullsetcourses.adapter.SearchHistoryAllAdapter;
import com.dj.zfwx.client.activity.fullsetcourses.adapter.SearchHistoryArticleAdapter;
import com.dj.zfwx.client.activity.fullsetcourses.adapter.SearchHistoryClassAdapter;
import com.dj.zfwx.client.activity.fullsetcourses.adapter.SearchHistoryLectureAdapter;
import com.dj.zfwx.client.activity.fullsetcourses.adapter.SearchHistoryModelAdapter;
import com.dj.zfwx.client.activity.fullsetcourses.adapter.SearchLenovoAllAdapter;
import com.dj.zfwx.client.activity.fullsetcourses.adapter.SearchLenovoArticleAdapter;
import com.dj.zfwx.client.activity.fullsetcourses.adapter.SearchLenovoClassAdapter;
import com.dj.zfwx.client.activity.fullsetcourses.adapter.SearchLenovoLectureAdapter;
import com.dj.zfwx.client.activity.fullsetcourses.adapter.SearchLenovoModelAdapter;
import com.dj.zfwx.client.activity.fullsetcourses.adapter.SearchOftenArticleAdapter;
import com.dj.zfwx.client.activity.fullsetcourses.adapter.SearchOftenClassAdapter;
import com.dj.zfwx.client.activity.fullsetcourses.adapter.SearchOftenLectureAdapter;
import com.dj.zfwx.client.activity.fullsetcourses.adapter.SearchOftenModelAdapter;
import com.dj.zfwx.client.activity.fullsetcourses.adapter.SearchSpecifyContentAdapter;
import com.dj.zfwx.client.activity.fullsetcourses.adapter.SsResultVpAdapter;
import com.dj.zfwx.client.activity.fullsetcourses.bean.ArticleSearchBean;
import com.dj.zfwx.client.activity.fullsetcourses.bean.ClassSearchBean;
import com.dj.zfwx.client.activity.fullsetcourses.bean.LectureSearchBean;
import com.dj.zfwx.client.activity.fullsetcourses.bean.ModelSearchBean;
import com.dj.zfwx.client.activity.fullsetcourses.bean.SearchDiscoverBean;
import com.dj.zfwx.client.activity.fullsetcourses.bean.SearchLenovBean;
import com.dj.zfwx.client.activity.fullsetcourses.fragment.SsResultAllOptimizeFragment;
import com.dj.zfwx.client.activity.fullsetcourses.fragment.SsResultArticleFragment;
import com.dj.zfwx.client.activity.fullsetcourses.fragment.SsResultClassFragment;
import com.dj.zfwx.client.activity.fullsetcourses.fragment.SsResultLectureFragment;
import com.dj.zfwx.client.activity.fullsetcourses.fragment.SsResultModelFragment;
import com.dj.zfwx.client.activity.fullsetcourses.util.BottomDialog;
import com.dj.zfwx.client.activity.fullsetcourses.util.SySearchPerHelper;
import com.dj.zfwx.client.activity.fullsetcourses.util.TitleIconUtil;
import com.dj.zfwx.client.activity.market.ContractDtailActivity;
import com.dj.zfwx.client.activity.voiceroom.VoiceFreeLectureActivity;
import com.dj.zfwx.client.activity.voiceroom.common.AbstractUiCallBack;
import com.dj.zfwx.client.activity.voiceroom.common.OkhttpUtils;
import com.dj.zfwx.client.activity.voiceroom.view.RecordClassDialog;
import com.dj.zfwx.client.bean.Course;
import com.dj.zfwx.client.util.AndroidUtil;
import com.dj.zfwx.client.util.MyApplication;
import com.dj.zfwx.client.util.permission.PermissionModel;
import com.google.android.material.tabs.TabLayout;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.SpeechUtility;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * Implements View.OnClickListener so that the seven header and history controls registered in
 * initListener share the single switch in onClick; the remaining widgets get their own anonymous
 * listeners.
 */
public class SySearchActivity extends ParentActivity
        implements View.OnClickListener {

    /**
     * Pixel sizes filled by getValueSp at the very start of onCreate. Being static, they can be
     * read without an instance, hold 0 until an instance of this activity has run onCreate, and
     * are overwritten by every later onCreate.
     */
    public static int dimen12;
    public static int dimen17;
    public static int dimen25;
    public static int dimen35;
    /**
     * Built anew on each microphone tap on API 23 and later, so it stays null until then;
     * onActivityResult and onRequestPermissionsResult check for null before forwarding to it.
     */
    private SySearchPerHelper mPermissionHelper;//权限帮助类
    private InputMethodManager manager;
    private LinearLayout oftenback_lin, hisclear_lin, sysearchcus_close, allclear_lin, search_lenovo_lin;
    private LinearLayout holdonspeak_lin,history_linear,discover_linear;
    private RelativeLayout seardelete_rela, searmkf_rela, voicemic_rela,search_big_linear;
    private TextView allclear_tv, oftensearlec_tv, seaspecify_tv, sy_search_cancel;
    private TextView voiceresult_tv, normal_tv,allclear_complete_tv,face_clear_history,face_history_text;
    private TextView hold_tv;
    private View oftenback_view;
    private RecyclerView sy_searchspecon_rv, oftensearlec_rv, sy_oftenmodel_rv, sy_searchhistory_rv,sy_searchfind_rv;
    private SearchSpecifyContentAdapter sySpecifyContentAdapter;
    private SearchHistoryAllAdapter sySearchHistoryAllAdapter;
    private SearchHistoryLectureAdapter sySearchHistoryLectureAdapter;
    private SearchHistoryArticleAdapter sySearchHistoryArticleAdapter;
    private SearchHistoryClassAdapter sySearchHistoryClassAdapter;
    private SearchHistoryModelAdapter sySearchHistoryModelAdapter;
    private SearchLenovoAllAdapter searchLenovoAdapter;
    private SearchLenovoLectureAdapter lectureLenovoAdapter;
    private SearchLenovoArticleAdapter articleLenovoAdapter;
    private SearchLenovoClassAdapter classLenovoAdapter;
    private SearchLenovoModelAdapter modelLenovoAdapter;
    //发现数据
    private SearchDiscoverAllAdapter searchDiscoverAllAdapter;
    private SearchDiscoverLectureAdapter searchDiscoverLectureAdapter;
    private SearchDiscoverArticleAdapter searchDiscoverArticleAdapter;
    private SearchDiscoverClassAdapter searchDiscoverClassAdapter;
    private SearchDiscoverModelAdapter searchDiscoverModelAdapter;

    private ImageView mImageView,oftenback_img;
    private EditText face_search_edit;
    private ViewPager seresult_vp;
    private TabLayout sy_searchtab;
    /**
     * Order matters: index 0–4 here must match the fragment order in getFragmentList, the
     * editHintType values, the indicator images in changeIndicatorSearchShow and the tab indexes
     * used in onEventMainThread.
     */
    private String[] tabTitles = {"综合", "网课", "班级", "范本", "文章"};
    private List<String> specifyContentList = new ArrayList<>();
    private List<String> searchFindList = new ArrayList<>();
    private List<FaceSearchBean.ResultBean.PageBean.DataBean> bigXiangGuanList = new ArrayList<>();
    /**
     * Sent as the page number with every suggestion request and reset to 1 on each non-blank edit
     * of the search field before the request is built.
     */
    int pageNo = 1;
    int pageSize = 10;
    private int searchTotalPage;
    private List<Fragment> fragments;
    private SsResultAllOptimizeFragment ssResultAllOptimizeFragment;
    private SsResultLectureFragment ssResultLectureFragment;
    private SsResultArticleFragment ssResultArticleFragment;
    private SsResultModelFragment ssResultModelFragment;
    private SsResultClassFragment ssResultClassFragment;
    private LinearLayout search_result_lin, search_default_lin;
    /**
     * Single permission model for RECORD_AUDIO, handed to SySearchPerHelper in runPermission
     * together with its title and description strings and its request code.
     */
    private PermissionModel[] mPermissionModels = new PermissionModel[]{
            new PermissionModel("麦克风", Manifest.permission.RECORD_AUDIO, R.string.sysearchper_record_audio_title, R.string.sysearchper_record_audio_des, 0x06)
    };
    /**
     * Besides naming the scope, this value is the tab index: changeResultTabSelect selects the tab
     * at this index and onTabSelected writes the tab position back. Every per-scope branch
     * (history, frequent lists, discover, suggestions, fragment search, history clearing) switches
     * on it, and a value outside 0–4 matches no branch.
     */
    private int editHintType = 0;//0-综合 1-网课，2-班级，3-范本 4-文章
    /**
     * One list per scope backs one suggestion adapter; replies clear and refill these lists in
     * place, so the adapters built in initData keep pointing at the same list objects.
     */
    private List<SearchLenovBean.ResultBean.DataBean> searchlenovoList = new ArrayList<>();
    private List<LectureSearchBean.ResultBean.DataBean> lectureLenovoList = new ArrayList<>();
    private List<ArticleSearchBean.ResultBean.DataBean> articleLenovoList = new ArrayList<>();
    private List<ClassSearchBean.ResultBean.DataBean> classLenovoList = new ArrayList<>();
    private List<ModelSearchBean.ResultBean.DataBean> modelLenovoList = new ArrayList<>();

    /**
     * Discover lists for the five scopes, refilled in place by the matching get…DiscoverSearchSuc
     * method before its adapter is attached to sy_searchfind_rv.
     */
    private List<SearchDiscoverBean.ResultBean.DataBean> allDiscoverList = new ArrayList<>();
    private List<SearchDiscoverBean.ResultBean.DataBean> lectureDiscoverList = new ArrayList<>();
    private List<SearchDiscoverBean.ResultBean.DataBean> articleDiscoverList = new ArrayList<>();
    private List<SearchDiscoverBean.ResultBean.DataBean> classDiscoverList = new ArrayList<>();
    private List<SearchDiscoverBean.ResultBean.DataBean> modelDiscoverList = new ArrayList<>();
    /**
     * When true, the next all-scope suggestion reply is appended to searchlenovoList instead of
     * replacing it, and the flag drops back to false in that same reply.
     */
    private boolean isLoadMore = false;
    /**
     * Holds the non-blank text that triggered the latest suggestion request; the five request
     * methods read this field rather than the EditText, so each request carries the text as it was
     * when the watcher fired.
     */
    private String editingContent = "";
    //搜索历史
    private List<String> searchHisAllList = new ArrayList<>();
    private List<String> searchHisLectureList = new ArrayList<>();
    private List<String> searchHisArticleList = new ArrayList<>();
    private List<String> searchHisClassList = new ArrayList<>();
    private List<String> searchHisModelList = new ArrayList<>();
    /**
     * Scratch list shared by all five single-item delete handlers; it is cleared, filled from the
     * edited history list, reversed and passed to the save call, so it never holds more than one
     * scope at a time.
     */
    List<String> afterClearLocalHislist = new ArrayList<>();
    /**
     * Created in onCreate and released and set to null in onDestroy; every use in this class
     * checks it for null first.
     */
    private SpeechRecognizer mIat;// 语音听写对象
    // 用HashMap存储听写结果
    private HashMap<String, String> mIatResults = new LinkedHashMap<String, String>();
    /**
     * Text recognized so far in the current press; null means nothing yet. It is set to null on
     * each press and on recognizer error, and onResult and stopSpeech treat null and blank the
     * same way.
     */
    private StringBuffer resultBuffer;
    /**
     * Taken from mImageView's drawable each time the animation starts or stops, so that drawable
     * must be an AnimationDrawable.
     */
    private AnimationDrawable mAnimationDrawable;
    //经常搜索课程

    private List<ArticleSearchBean.ResultBean.DataBean> oftenSearchArticleList = new ArrayList<>();
    /**
     * Frequently-searched lists for the lecture, class and model scopes, next to the article one;
     * changeEditHint refills each from MyApplication, reverses it and wraps it in a freshly built
     * adapter.
     */
    private List<LectureSearchBean.ResultBean.DataBean> oftenSearchLectureList = new ArrayList<>();
    private List<ClassSearchBean.ResultBean.DataBean> oftenSearchClassList = new ArrayList<>();
    private List<ModelSearchBean.ResultBean.DataBean> oftenSearchModelList = new ArrayList<>();
    /**
     * Shared by all five suggestion adapters; whichever reply is handled swaps in its own adapter
     * and a new LinearLayoutManager.
     */
    private RecyclerView lenovo_rv;
    /**
     * One indicator per tab, in tabTitles order; changeIndicatorSearchShow leaves at most one of
     * them visible.
     */
    private ImageView searchtab_indicator_zh, searchtab_indicator_wk, searchtab_indicator_bj, searchtab_indicator_fb, searchtab_indicator_wz;
    //----------开始搜索页面传递的----------
    private String syRecommend = "";
    /**
     * True only while a search is being started from code, so that the TextWatcher, which fires
     * synchronously inside setText, skips the suggestion request; toSearch sets it back to false
     * as its last step.
     */
    private boolean isDirectlySearch = false;
    /**
     * While true, typing never sends suggestion requests. onCreate sets it when a recommendation
     * string arrives and initData clears it in that same case, so it is false again by the end of
     * onCreate.
     */
    private boolean isDoNotLenovo = false;
    //--------语音开始-----------
    private InitListener mInitListener = new InitListener() {

        // The init result code is ignored; the recognizer is used whether or not its
        // initialization reported success.
        @Override
        public void onInit(int code) {
        }

    };
    //是否持续5s没有声音
    private boolean isNoVolume5s = false;
    /**
     * isNoVolume5s is set once five seconds of zero volume pass after speech begins, and it blocks
     * onResult from showing or searching. It goes back to false when a new press starts or when a
     * zero reading comes within those five seconds. isNoVolumed becomes true on the first non-zero
     * reading and switches the silence check off until the finger is lifted.
     */
    private boolean isNoVolumed = false;
    //上个点时间，5s没有音量为0
    private long exitTime = 0;
    /**
     * Callbacks for one press-to-talk session: start of speech arms the silence timer, volume
     * readings drive the five-second check, results build resultBuffer, and end or error settle
     * the dialog through stopSpeech.
     */
    private RecognizerListener mRecognizerListenr = new RecognizerListener() {

        @Override
        public void onBeginOfSpeech() {
            // Start mark for the silence check. Zero-volume readings never move it, so the five
            // seconds are counted from the start of speech, not from the last sound.
            exitTime = System.currentTimeMillis();

            System.out.println("---onBeginOfSpeech 开始说话：exitTime=" + exitTime);
        }

        @Override
        public void onEndOfSpeech() {

            System.out.println("---onEndOfSpeech 结束说话");
            // stopSpeech picks which dialog text to show from whatever resultBuffer holds at this
            // moment; onResult repeats the call when the last piece arrives.
            stopSpeech();
            // 此回调表示：检测到了语音的尾端点，已经进入识别过程，不再接受语音输入
        }

        @Override
        public void onError(SpeechError error) {
            System.out.println("---onError ");
            // Dropping the partial text makes stopSpeech show the hold prompt, and an empty buffer
            // is what onResult checks before deciding to search.
            resultBuffer = null;
            stopSpeech();
        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
            System.out.println("---onEvent  " + eventType);
        }

        @Override
        public void onResult(RecognizerResult result, boolean isLast) {
            System.out.println("---onResult = " + result.getResultString());
            // After five seconds of silence, noVolume has already shown the retry message, so
            // later pieces are neither shown nor searched until the next press resets the flag.
            if (!isNoVolume5s) {
                printResult(result);
                // On the last piece the dialog settles first; a search then happens only when the
                // joined text is non-blank. For example, pieces "北京" (sn 1) and "律师" (sn 2, last)
                // give "北京律师", which closes the dialog and is searched directly.
                if (isLast) {

                    stopSpeech();
                    if (resultBuffer == null || TextUtils.isEmpty(resultBuffer.toString().trim())) {

                    } else {
                        // Reuses the close button's listener from audioSearch, so dismissing the
                        // dialog also stops and cancels the recognizer before the search begins.
                        sysearchcus_close.performClick();
                        toDirectlySearch(resultBuffer.toString());
                    }
                    System.out.println("---onResult对内容搜索： " + resultBuffer.toString());

                }
            }
        }

        @Override
        public void onVolumeChanged(int volume, byte[] data) {
            System.out.println("---111onVolumeChanged 音量111 " + volume + ", 当前时间= " + System.currentTimeMillis() + ", exitTime= " + exitTime);

            // Silence check: it runs only until a non-zero reading arrives and only after
            // onBeginOfSpeech has set exitTime. With exitTime T, a zero reading at T+5200 ms gives
            // 5200 ≥ 5000, so the press is marked silent and noVolume runs; a zero at T+3000 ms
            // just keeps the flag false.
            if (!isNoVolumed) {
                if (exitTime != 0) {
                    if (volume == 0) {
                        // 1000 * 5 is the five-second window in milliseconds, compared with the
                        // wall-clock time elapsed since onBeginOfSpeech.
                        if ((System.currentTimeMillis() - exitTime) >= (1000 * 5)) {
                            System.out.println("---onVolumeChanged 音量为0超过5秒了 当前时间= " + System.currentTimeMillis() + ", exitTime= " + exitTime);
                            isNoVolume5s = true;
                            noVolume();
                        } else {
                            isNoVolume5s = false;
                        }
                    } else {
                        // The first audible reading switches the check off for the rest of the
                        // press; ACTION_UP resets it, together with exitTime, for the next press.
                        isNoVolumed = true;
                    }
                }

            }


        }

    };
    //--------语音结束-----------
    private boolean isSearched = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ADJUST_PAN makes the soft keyboard pan the window instead of resizing it, so the result
        // and history panels keep their size when the keyboard opens.
        getWindow().setSoftInputMode(

                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_sysearch);
        getValueSp();
        // SpeechUtility is created at most once per process: getUtility stays null until
        // createUtility has run. The application context is passed so that the utility does not
        // hold on to this activity.
        if (SpeechUtility.getUtility() == null) {
            System.out.println("230518----之前未初始化过 现在初始化  SySearchActivity ");
            SpeechUtility.createUtility(getApplicationContext(), "appid=YOUR_APP_ID");
        }
        //透明状态栏 小于21的不做处理
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);


        }
        // setSystemUiVisibility replaces the earlier flags rather than adding to them, so on
        // Marshmallow and later the decor ends up with LAYOUT_FULLSCREEN plus dark status-bar
        // icons, which suit the white bar set just below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

        //注册eventbus
        EventBus.getDefault().register(this);

        // Used by toSearch and by the Enter-key handler to hide the soft keyboard once a search
        // starts or an empty entry is rejected.
        manager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        AndroidUtil.setStatusBar(this, R.color.white);
        // The syRecommend extra may be absent, leaving the field null; every later use checks for
        // null or uses TextUtils.isEmpty.
        Intent syIntent = getIntent();
        if (syIntent != null) {
            syRecommend = syIntent.getStringExtra("syRecommend");
            if (syRecommend != null && !TextUtils.isEmpty(syRecommend)) {
            isDoNotLenovo = true;
        }
        }



        //语音
        mIat = SpeechRecognizer.createRecognizer(this, mInitListener);

        // Runs last because initData reads syRecommend and the listeners need mIat to exist.
        initView();


    }

    /**
     * Inflates a new dialog on every call and rebinds the voice fields to its views, so recognizer
     * callbacks always write into the most recently opened dialog.
     */
    private void audioSearch() {
        View view = LayoutInflater.from(this).inflate(R.layout.audiosearch_bottomdia, null);
        sysearchcus_close = view.findViewById(R.id.sysearchcus_close);
        normal_tv = view.findViewById(R.id.normal_tv);
        hold_tv = view.findViewById(R.id.hold_tv);
        voicemic_rela = view.findViewById(R.id.voicemic_rela);
        voiceresult_tv = view.findViewById(R.id.voiceresult_tv);
        mImageView = (ImageView) view.findViewById(R.id.mImageView);
        // Declared final so that the close listener below can dismiss this very dialog instance.
        final Dialog dialog = BottomDialog.showDialog(this, view);

        // A click listener makes the microphone view clickable. Because the touch listener returns
        // false, a clickable view is what keeps receiving the gesture after ACTION_DOWN, so
        // ACTION_UP reaches the touch listener.
        voicemic_rela.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // Press-to-talk: pressing starts a recognition session and lifting the finger ends it
        // unless the silence check already has.
        voicemic_rela.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (v.getId() == R.id.voicemic_rela) {
                    // Each press resets the dialog text, the silence flag and the partial result,
                    // so nothing from an earlier attempt leaks into this one.
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        System.out.println("---按下");
                        startAnim();
                        voiceresult_tv.setVisibility(View.GONE);
                        voiceresult_tv.setText("");
                        normal_tv.setVisibility(View.VISIBLE);
                        normal_tv.setText("请说出你想搜索的内容...");
                        hold_tv.setVisibility(View.INVISIBLE);
                        isNoVolume5s = false;
                        resultBuffer = null;
                        // setParam runs before every startListening because its first step wipes
                        // all recognizer parameters.
                        if (null != mIat) {
                            mIatResults.clear();
                            // 设置参数
                            setParam();
                            mIat.startListening(mRecognizerListenr);
                        }

                    }
                    // Lifting resets exitTime and isNoVolumed, so the next press starts the
                    // silence check afresh.
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        System.out.println("---抬起");
                        exitTime = 0;
                        isNoVolumed = false;
                        // When the press was already marked silent, noVolume has stopped listening
                        // and shown the retry message; skipping stopSpeech keeps that message on
                        // screen.
                        if (!isNoVolume5s) {
                            stopSpeech();
                        }
                    }
                }
                // Returning false leaves the event to the view's own click handling, which the
                // empty click listener above enables.
                return false;
            }
        });
        //关闭dialog
        sysearchcus_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing both dismisses the dialog and stops and cancels the recognizer; onResult
                // triggers this same listener through performClick after a successful result.
                if (dialog != null) {
                    dialog.dismiss();
                }
                if (null != mIat) {
                    mIat.stopListening();
                    mIat.cancel();
                }
            }
        });
    }

    /**
     * mImageView is null until the first voice dialog is inflated, hence the guard; the drawable
     * is cast to AnimationDrawable and started.
     */
    public void startAnim() {
        if (mImageView != null) {
            mImageView.setVisibility(View.VISIBLE);
            mAnimationDrawable = (AnimationDrawable) mImageView.getDrawable();
            mAnimationDrawable.start();
        }

    }

    /**
     * Hides the animation view and stops its frames; stopSpeech and noVolume both call it to end
     * the listening cue.
     */
    public void stopAnim() {
        if (mImageView != null) {
            mImageView.setVisibility(View.INVISIBLE);
            mAnimationDrawable = (AnimationDrawable) mImageView.getDrawable();
            mAnimationDrawable.stop();
        }
    }

    /**
     * EventBus delivers posted String events here on the main thread. Four fixed strings select
     * tabs 1–4; any other string is ignored. Selecting a tab fires onTabSelected, which updates
     * editHintType and the indicator.
     */
    public void onEventMainThread(String str) {
        if (str.equals("ssresult_all_totab_lecture")) {
            sy_searchtab.getTabAt(1).select();
        } else if (str.equals("ssresult_all_totab_class")) {
            sy_searchtab.getTabAt(2).select();
        } else if (str.equals("ssresult_all_totab_model")) {
            sy_searchtab.getTabAt(3).select();
        } else if (str.equals("ssresult_all_totab_article")) {
            sy_searchtab.getTabAt(4).select();
        }
    }

    /**
     * Binds all views first, because initViewPager, initListener and initData all use the bound
     * fields.
     */
    private void initView() {
        face_search_edit = (EditText) findViewById(R.id.face_search_edit);
        seardelete_rela = (RelativeLayout) findViewById(R.id.seardelete_rela);
        sy_search_cancel = (TextView) findViewById(R.id.sy_search_cancel);
        sy_searchtab = (TabLayout) findViewById(R.id.sy_searchtab);
        sy_searchspecon_rv = (RecyclerView) findViewById(R.id.sy_searchspecon_rv);
        sy_searchhistory_rv = (RecyclerView) findViewById(R.id.sy_searchhistory_rv);
        sy_searchfind_rv = (RecyclerView) findViewById(R.id.sy_searchfind_rv);
        search_big_linear = (RelativeLayout) findViewById(R.id.search_big_linear);
        seaspecify_tv = (TextView) findViewById(R.id.seaspecify_tv);
        searmkf_rela = (RelativeLayout) findViewById(R.id.searmkf_rela);
        oftensearlec_tv = (TextView) findViewById(R.id.oftensearlec_tv);
        oftensearlec_rv = (RecyclerView) findViewById(R.id.oftensearlec_rv);
        oftenback_img = (ImageView)findViewById(R.id.oftenback_img);
        oftenback_lin = (LinearLayout) findViewById(R.id.oftenback_lin);
        oftenback_view = findViewById(R.id.oftenback_view);
        sy_oftenmodel_rv = (RecyclerView) findViewById(R.id.sy_oftenmodel_rv);
        search_result_lin = (LinearLayout) findViewById(R.id.search_result_lin);
        search_default_lin = (LinearLayout) findViewById(R.id.search_default_lin);
        seresult_vp = (ViewPager) findViewById(R.id.seresult_vp);
        hisclear_lin = (LinearLayout) findViewById(R.id.hisclear_lin);
        allclear_lin = (LinearLayout) findViewById(R.id.allclear_lin);
        allclear_tv = (TextView) findViewById(R.id.allclear_tv);
        lenovo_rv = (RecyclerView) findViewById(R.id.lenovo_rv);
        search_lenovo_lin = (LinearLayout) findViewById(R.id.search_lenovo_lin);
        allclear_complete_tv = (TextView) findViewById(R.id.allclear_complete_tv);
        history_linear = (LinearLayout)findViewById(R.id.history_linear);
        discover_linear = (LinearLayout)findViewById(R.id.discover_linear);
        searchtab_indicator_zh = (ImageView) findViewById(R.id.searchtab_indicator_zh);
        searchtab_indicator_wk = (ImageView) findViewById(R.id.searchtab_indicator_wk);
        searchtab_indicator_bj = (ImageView) findViewById(R.id.searchtab_indicator_bj);
        searchtab_indicator_fb = (ImageView) findViewById(R.id.searchtab_indicator_fb);
        searchtab_indicator_wz = (ImageView) findViewById(R.id.searchtab_indicator_wz);

        // Requested 200 ms later so that focus and the keyboard request come after the window has
        // been laid out rather than during onCreate.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                face_search_edit.requestFocus();
                AndroidUtil.showSoftInput(face_search_edit);
            }
        }, 200);

        // Order: tabs and pages first, then listeners, then data (which starts the first discover
        // request), and finally the indicator for scope 0.
        initViewPager();
        initListener();
        initData();
        changeIndicatorSearchShow(0);

    }

    /**
     * 获取view
     *
     * @param position 位置
     */
    private View getTabView(int position) {

        // Inflated with no parent; the tab hosts it, and its custom text view shows the title at
        // the same index in tabTitles.
        View view = LayoutInflater.from(this).inflate(R.layout.ss_result_tabitem, null);
        //设置tabItem的内容
        TextView textView = view.findViewById(R.id.custab_text);
        textView.setText(tabTitles[position]);
        return view;

    }

    /**
     * The order here (all, lecture, class, model, article) must match tabTitles and editHintType,
     * since toSearch calls the fragment chosen by that same index. The fragment fields are kept so
     * that toSearch can reach them directly.
     */
    private List<Fragment> getFragmentList() {
        ssResultAllOptimizeFragment = new SsResultAllOptimizeFragment();
        ssResultLectureFragment = new SsResultLectureFragment();
        ssResultArticleFragment = new SsResultArticleFragment();
        ssResultModelFragment = new SsResultModelFragment();
        ssResultClassFragment = new SsResultClassFragment();
        List<Fragment> fragmentsList = new ArrayList<>();
        fragmentsList.add(ssResultAllOptimizeFragment);
        fragmentsList.add(ssResultLectureFragment);
        fragmentsList.add(ssResultClassFragment);
        fragmentsList.add(ssResultModelFragment);
        fragmentsList.add(ssResultArticleFragment);
        return fragmentsList;
    }

    private void initViewPager() {
        fragments = getFragmentList();
        SsResultVpAdapter adapter = new SsResultVpAdapter(getSupportFragmentManager(), fragments, tabTitles);
        //设置缓存的Fragment数
        seresult_vp.setOffscreenPageLimit(-1);
        seresult_vp.setAdapter(adapter);

        //将TabLayout和viewpage进行关联，让两者联动起来
        sy_searchtab.setupWithViewPager(seresult_vp);

        // setupWithViewPager builds the tabs from the adapter, so custom views can only be
        // attached after that call. Styling applies only when the custom view's root is a
        // TextView.
        for (int i = 0; i < sy_searchtab.getTabCount(); i++) {
            TabLayout.Tab tab = sy_searchtab.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(getTabView(i));
                View customView = null;
                customView = tab.getCustomView();
                // Tab 0 starts selected, so it gets the bold selected style and the others get the
                // normal style.
                if (i == 0) {
                    if (customView != null && customView instanceof TextView) {
                        TextView tv = (TextView) customView;
                        //设置切换标题样式
                        tv.setTextAppearance(SySearchActivity.this, R.style.sysearch_tab_select);
                        tv.getPaint().setFakeBoldText(true);
                    }
                } else {
                    if (customView != null && customView instanceof TextView) {
                        //设置切换标题样式
                        ((TextView) customView).setTextAppearance(SySearchActivity.this, R.style.sysearch_tab_normal);

                    }
                }
            }
        }
        {
            View customView0 = sy_searchtab.getTabAt(0).getCustomView();

            if (customView0 != null && customView0 instanceof TextView) {
                TextView tv = (TextView) customView0;
                //设置切换标题样式
                tv.setTextAppearance(SySearchActivity.this, R.style.sysearch_tab_select);
                tv.getPaint().setFakeBoldText(true);
            }
        }
        //监听tab被选择或者取消选择事件
        sy_searchtab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                View customView = null;
                customView = tab.getCustomView();
                if (customView != null && customView instanceof TextView) {
                    TextView tv = (TextView) customView;
                    //设置切换标题样式
                    tv.setTextAppearance(SySearchActivity.this, R.style.sysearch_tab_select);
                    tv.getPaint().setFakeBoldText(true);
                }
                // Only the scope index and the indicator change here; the history, frequent and
                // discover panels are reloaded by changeEditHint, not by selecting a tab.
                editHintType = tab.getPosition();
                changeIndicatorSearchShow(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                //设置没有被选择的tab样式
                View customView = null;
                customView = tab.getCustomView();
                if (customView != null && customView instanceof TextView) {
                    TextView tv = (TextView) customView;
                    tv.setTextAppearance(SySearchActivity.this, R.style.sysearch_tab_normal);
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

    }

    /**
     * getDimension returns pixels as a float, and the cast truncates: for example, 35dp at density
     * 2.75 gives 96.25, stored as 96.
     */
    private void getValueSp() {
        dimen35 = (int) getResources().getDimension(R.dimen.dp_35);
        dimen17 = (int) getResources().getDimension(R.dimen.dp_17);
        dimen25 = (int) getResources().getDimension(R.dimen.dp_25);
        dimen12 = (int) getResources().getDimension(R.dimen.dp_12);
    }

    /**
     * Sets up the default panel: the scope chooser, the history and discover adapters, the
     * suggestion adapters and their click routing, and then the first all-scope discover request.
     */
    private void initData() {
        // A recommendation passed in becomes the field's hint, and the Enter key searches it when
        // the field is left blank.
        if (syRecommend != null && !TextUtils.isEmpty(syRecommend)) {
            face_search_edit.setHint(syRecommend);
            isDoNotLenovo = false;
        }
        // The guard keeps the four labels from being added twice; they must match the strings
        // compared in onSpecifyConClick.
        if (specifyContentList.size() == 0) {
            specifyContentList.add("网课");
            specifyContentList.add("班级");
            specifyContentList.add("范本");
            specifyContentList.add("文章");
        }
        //发现
        searchDiscoverAllAdapter = new SearchDiscoverAllAdapter(R.layout.item_searchfind, allDiscoverList);
        // Each discover adapter wraps its list once; replies refill the list and reattach the
        // adapter, so no adapter is rebuilt later.
        searchDiscoverLectureAdapter = new SearchDiscoverLectureAdapter(R.layout.item_searchfind, lectureDiscoverList);
        searchDiscoverArticleAdapter = new SearchDiscoverArticleAdapter(R.layout.item_searchfind, articleDiscoverList);
        searchDiscoverClassAdapter = new SearchDiscoverClassAdapter(R.layout.item_searchfind, classDiscoverList);
        searchDiscoverModelAdapter = new SearchDiscoverModelAdapter(R.layout.item_searchfind, modelDiscoverList);
        if (searchDiscoverAllAdapter != null) {
            // A discover chip's text is searched directly; blank or whitespace-only text is
            // ignored. The four handlers below follow the same rule.
            searchDiscoverAllAdapter.setItemSearchClickListener(new SearchDiscoverAllAdapter.ItemSearchClick() {

                @Override
                public void onItemSearchClick(String position) {
                    if (position.trim().equals("")) {

                    } else {
                        toDirectlySearch(position);
                    }

                }
            });
        }
        if (searchDiscoverLectureAdapter != null) {
            searchDiscoverLectureAdapter.setItemSearchClickListener(new SearchDiscoverLectureAdapter.ItemSearchClick() {

                @Override
                public void onItemSearchClick(String position) {
                    if (position.trim().equals("")) {

                    } else {
                        toDirectlySearch(position);
                    }

                }
            });
        }
        if (searchDiscoverArticleAdapter != null) {
            searchDiscoverArticleAdapter.setItemSearchClickListener(new SearchDiscoverArticleAdapter.ItemSearchClick() {

                @Override
                public void onItemSearchClick(String position) {
                    if (position.trim().equals("")) {

                    } else {
                        toDirectlySearch(position);
                    }

                }
            });
        }
        if (searchDiscoverClassAdapter != null) {
            searchDiscoverClassAdapter.setItemSearchClickListener(new SearchDiscoverClassAdapter.ItemSearchClick() {

                @Override
                public void onItemSearchClick(String position) {
                    if (position.trim().equals("")) {

                    } else {
                        toDirectlySearch(position);
                    }

                }
            });
        }
        if (searchDiscoverModelAdapter != null) {
            searchDiscoverModelAdapter.setItemSearchClickListener(new SearchDiscoverModelAdapter.ItemSearchClick() {

                @Override
                public void onItemSearchClick(String position) {
                    if (position.trim().equals("")) {

                    } else {
                        toDirectlySearch(position);
                    }

                }
            });
        }
        // Four columns, so the four scope labels fit in one row.
        sy_searchspecon_rv.setLayoutManager(new GridLayoutManager(this, 4));
        sySpecifyContentAdapter = new SearchSpecifyContentAdapter(R.layout.item_specialcontent, specifyContentList);
        sy_searchspecon_rv.setAdapter(sySpecifyContentAdapter);
        // Choosing a scope hides the chooser, shows the back link and sets editHintType from the
        // label; changeEditHint then loads that scope's hint, lists and tab. A label outside the
        // four leaves editHintType unchanged.
        sySpecifyContentAdapter.setSpecifyConClickListener(new SearchSpecifyContentAdapter.SpecifyConClick() {
            @Override
            public void onSpecifyConClick(String position) {
                sy_searchspecon_rv.setVisibility(View.GONE);
                oftenback_lin.setVisibility(View.VISIBLE);
                oftenback_view.setVisibility(View.GONE);
                if (position.equals("网课")) {
                    editHintType = 1;
                } else if (position.equals("班级")) {
                    editHintType = 2;
                } else if (position.equals("范本")) {
                    editHintType = 3;
                } else if (position.equals("文章")) {
                    editHintType = 4;
                }
                face_search_edit.requestFocus();
                AndroidUtil.showSoftInput(face_search_edit);
                changeEditHint();

            }
        });
        //历史记录
        sySearchHistoryAllAdapter = new SearchHistoryAllAdapter(R.layout.item_searcistory, searchHisAllList);
        //取出保存的数据
        searchHisAllList.clear();
        // Reads the stored list and reverses it for display; for example, stored [a, b, c] is
        // shown as c, b, a.
        searchHisAllList.addAll(MyApplication.getInstance().getSySearchHistoryAllList());
        Collections.reverse(searchHisAllList);
        // The history section shows only when at least one entry exists; the grid has two columns.
        if (searchHisAllList.size() > 0) {
            history_linear.setVisibility(View.VISIBLE);
            sy_searchhistory_rv.setLayoutManager(new GridLayoutManager(this, 2));
            sy_searchhistory_rv.setAdapter(sySearchHistoryAllAdapter);
        } else {
            history_linear.setVisibility(View.GONE);
        }
        sySearchHistoryLectureAdapter = new SearchHistoryLectureAdapter(R.layout.item_searcistory, searchHisLectureList);
        sySearchHistoryArticleAdapter = new SearchHistoryArticleAdapter(R.layout.item_searcistory, searchHisArticleList);
        sySearchHistoryClassAdapter = new SearchHistoryClassAdapter(R.layout.item_searcistory, searchHisClassList);
        sySearchHistoryModelAdapter = new SearchHistoryModelAdapter(R.layout.item_searcistory, searchHisModelList);
        if (sySearchHistoryAllAdapter != null) {
            // Removing shown item 0 from [c, b, a] leaves [b, a]. The reversed copy [a, b] is
            // saved, so the stored order stays as before, minus c. The section hides once the list
            // is empty.
            sySearchHistoryAllAdapter.setHistoryItemClearClickListener(new SearchHistoryAllAdapter.HistoryItemClearClick() {
                @Override
                public void onHistoryItemClearClick(int position) {
                    if (searchHisAllList.size() > 0) {
                        searchHisAllList.remove(position);
                        sySearchHistoryAllAdapter.notifyDataSetChanged();
                        System.out.println("230425----1全部-点击item的×时候：searchHisAllList: " + searchHisAllList.toString());
                        afterClearLocalHislist.clear();
                        afterClearLocalHislist.addAll(searchHisAllList);
                        Collections.reverse(afterClearLocalHislist);
                        MyApplication.getInstance().saveSySearchHistoryAllList(afterClearLocalHislist);
                    }
                    if (searchHisAllList.size() == 0) {
                        history_linear.setVisibility(View.GONE);
                    }
                }
            });
            // While the delete icons are shown (isHisClearShow), tapping an entry does not search;
            // blank entries are never searched.
            sySearchHistoryAllAdapter.setItemSearchClickListener(new SearchHistoryAllAdapter.ItemSearchClick() {

                @Override
                public void onItemSearchClick(String position) {
                    if (isHisClearShow || position.trim().equals("")) {

                    } else {
                        toDirectlySearch(position);
                    }

                }
            });
        }
        if (sySearchHistoryLectureAdapter != null) {
            // The lecture, article, class and model history handlers below repeat the all-scope
            // pattern, each with its own list and save method.
            sySearchHistoryLectureAdapter.setHistoryItemClearClickListener(new SearchHistoryLectureAdapter.HistoryItemClearClick() {
                @Override
                public void onHistoryItemClearClick(int position) {
                    System.out.println("221230----课程-点击item的×时候：searchHisLectureList: " + searchHisLectureList.toString());
                    if (searchHisLectureList.size() > 0) {
                        searchHisLectureList.remove(position);
                        sySearchHistoryLectureAdapter.notifyDataSetChanged();
                        afterClearLocalHislist.clear();
                        afterClearLocalHislist.addAll(searchHisLectureList);
                        Collections.reverse(afterClearLocalHislist);
                        MyApplication.getInstance().saveSySearchHistoryLecList(afterClearLocalHislist);
                    }
                    if (searchHisLectureList.size() == 0) {
                        history_linear.setVisibility(View.GONE);
                    }
                }
            });
            sySearchHistoryLectureAdapter.setItemSearchClickListener(new SearchHistoryLectureAdapter.ItemSearchClick() {

                @Override
                public void onItemSearchClick(String position) {
                    if (isHisClearShow || position.trim().equals("")) {

                    } else {
                        toDirectlySearch(position);
                    }

                }
            });
        }
        if (sySearchHistoryArticleAdapter != null) {
            sySearchHistoryArticleAdapter.setHistoryItemClearClickListener(new SearchHistoryArticleAdapter.HistoryItemClearClick() {
                @Override
                public void onHistoryItemClearClick(int position) {
                    System.out.println("221230----文章-点击item的×时候：searchHisArticleList: " + searchHisArticleList.toString());
                    if (searchHisArticleList.size() > 0) {
                        searchHisArticleList.remove(position);
                        sySearchHistoryArticleAdapter.notifyDataSetChanged();
                        afterClearLocalHislist.clear();
                        afterClearLocalHislist.addAll(searchHisArticleList);
                        Collections.reverse(afterClearLocalHislist);
                        MyApplication.getInstance().saveSySearchHistoryArticleList(afterClearLocalHislist);
                    }
                    if (searchHisArticleList.size() == 0) {
                        history_linear.setVisibility(View.GONE);
                    }
                }
            });
            sySearchHistoryArticleAdapter.setItemSearchClickListener(new SearchHistoryArticleAdapter.ItemSearchClick() {

                @Override
                public void onItemSearchClick(String position) {
                    if (isHisClearShow || position.trim().equals("")) {

                    } else {
                        toDirectlySearch(position);
                    }

                }
            });
        }
        if (sySearchHistoryClassAdapter != null) {
            sySearchHistoryClassAdapter.setHistoryItemClearClickListener(new SearchHistoryClassAdapter.HistoryItemClearClick() {
                @Override
                public void onHistoryItemClearClick(int position) {
                    System.out.println("221230----班级-点击item的×时候：searchHisClassList: " + searchHisClassList.toString());
                    if (searchHisClassList.size() > 0) {
                        searchHisClassList.remove(position);
                        sySearchHistoryClassAdapter.notifyDataSetChanged();
                        afterClearLocalHislist.clear();
                        afterClearLocalHislist.addAll(searchHisClassList);
                        Collections.reverse(afterClearLocalHislist);
                        MyApplication.getInstance().saveSySearchHistoryClassList(afterClearLocalHislist);
                    }
                    if (searchHisClassList.size() == 0) {
                        history_linear.setVisibility(View.GONE);
                    }
                }
            });
            sySearchHistoryClassAdapter.setItemSearchClickListener(new SearchHistoryClassAdapter.ItemSearchClick() {

                @Override
                public void onItemSearchClick(String position) {
                    if (isHisClearShow || position.trim().equals("")) {

                    } else {
                        toDirectlySearch(position);
                    }

                }
            });
        }
        if (sySearchHistoryModelAdapter != null) {
            sySearchHistoryModelAdapter.setHistoryItemClearClickListener(new SearchHistoryModelAdapter.HistoryItemClearClick() {
                @Override
                public void onHistoryItemClearClick(int position) {
                    System.out.println("221230----范本-点击item的×时候：searchHisModelList: " + searchHisModelList.toString());
                    if (searchHisModelList.size() > 0) {
                        searchHisModelList.remove(position);
                        sySearchHistoryModelAdapter.notifyDataSetChanged();
                        afterClearLocalHislist.clear();
                        afterClearLocalHislist.addAll(searchHisModelList);
                        Collections.reverse(afterClearLocalHislist);
                        MyApplication.getInstance().saveSySearchHistoryModelList(afterClearLocalHislist);
                    }
                    if (searchHisModelList.size() == 0) {
                        history_linear.setVisibility(View.GONE);
                    }
                }
            });
            sySearchHistoryModelAdapter.setItemSearchClickListener(new SearchHistoryModelAdapter.ItemSearchClick() {

                @Override
                public void onItemSearchClick(String position) {
                    if (isHisClearShow || position.trim().equals("")) {

                    } else {
                        toDirectlySearch(position);
                    }

                }
            });
        }


        // Suggestion adapters take the activity as context; their item clicks open detail pages
        // directly instead of searching.
        searchLenovoAdapter = new SearchLenovoAllAdapter(this, R.layout.item_search_lenovo, searchlenovoList);
        lectureLenovoAdapter = new SearchLenovoLectureAdapter(this, R.layout.item_search_lenovo, lectureLenovoList);
        // A non-empty domain is applied through TitleIconUtil before routing, so it must be a
        // decimal integer string. unionType 0 opens the course page and 2 opens the package page;
        // any other type does nothing.
        lectureLenovoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                LectureSearchBean.ResultBean.DataBean dataBean = lectureLenovoList.get(position);
                if (dataBean.getDomain() != null && !dataBean.getDomain().equals("")) {
                    TitleIconUtil.changeDomain(Integer.parseInt(dataBean.getDomain()));
                }
                //跳转逻辑
                if (dataBean.getUnionType() == 0) {
                    if (dataBean.getCourseId() != null) {
                        Course course = new Course();
                        // Only the course id comes from the suggestion; the other arguments to
                        // setNewCourse and setStudyAndCommentNum are fixed constants.
                        course.setNewCourse(dataBean.getCourseId(), 0.00, 0, 0.00, "false");
                        course.setStudyAndCommentNum("0", "0");
                        Intent intent = new Intent(SySearchActivity.this, LectureSetNewActivity.class);
                        intent.putExtra("COURSE", course);
                        startActivity(intent);
                    }
                } else if (dataBean.getUnionType() == 2) {
                    if (dataBean.getPackId() != null) {
                        Intent intent = new Intent(SySearchActivity.this, FullSetCourseDetailActivity.class);
                        // packId goes through Integer.parseInt, so it must be a decimal integer
                        // string when present.
                        intent.putExtra("packId", Integer.parseInt(dataBean.getPackId()));
                        startActivity(intent);
                    }
                }
            }
        });
        articleLenovoAdapter = new SearchLenovoArticleAdapter(this, R.layout.item_search_lenovo, articleLenovoList);
        // An article suggestion opens VoiceFreeLectureActivity with its course id as
        // VOICEFRAGMENTID; items without a course id do nothing.
        articleLenovoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ArticleSearchBean.ResultBean.DataBean dataBean = articleLenovoList.get(position);
                //跳转逻辑
                if (dataBean.getCourseId() != null) {
                    Intent intent = new Intent(SySearchActivity.this, VoiceFreeLectureActivity.class);
                    intent.putExtra("VOICEFRAGMENTID", dataBean.getCourseId());
                    startActivity(intent);
                }

            }
        });
        classLenovoAdapter = new SearchLenovoClassAdapter(this, R.layout.item_search_lenovo, classLenovoList);
        // A class suggestion opens FaceTeachDetailActivity with activityId parsed as an int.
        classLenovoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ClassSearchBean.ResultBean.DataBean dataBean = classLenovoList.get(position);
                //跳转逻辑
                if (dataBean.getActivityId() != null) {
                    Intent intent = new Intent(SySearchActivity.this, FaceTeachDetailActivity.class);
                    intent.putExtra("activityId", Integer.parseInt(dataBean.getActivityId()));
                    startActivity(intent);
                }

            }
        });
        modelLenovoAdapter = new SearchLenovoModelAdapter(this, R.layout.item_search_lenovo, modelLenovoList);
        // A model suggestion opens ContractDtailActivity with goodsId parsed by Long.valueOf, so
        // it must be numeric.
        modelLenovoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ModelSearchBean.ResultBean.DataBean dataBean = modelLenovoList.get(position);
                //跳转逻辑
                if (dataBean.getGoodsId() != null) {
                    Intent intent = new Intent(SySearchActivity.this, ContractDtailActivity.class);
                    intent.putExtra("goodsid", Long.valueOf(dataBean.getGoodsId()));
                    startActivity(intent);
                }

            }
        });
        // Mixed suggestions route by unionType: 0 course, 1 article, 2 package, 3 class activity,
        // 4 model document, each requiring its id to be non-null. The domain is applied only for
        // types 0 and 2.
        searchLenovoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                SearchLenovBean.ResultBean.DataBean dataBean = searchlenovoList.get(position);
                if (dataBean.getUnionType() == 0) {
                    //网课
                    if (dataBean.getCourseId() != null) {
                        if (dataBean.getDomain() != null && !dataBean.getDomain().equals("")) {
                            TitleIconUtil.changeDomain(Integer.parseInt(dataBean.getDomain()));
                        }
                        Course course = new Course();
                        course.setNewCourse(dataBean.getCourseId(), 0.00, 0, 0.00, "false");
                        course.setStudyAndCommentNum("0", "0");
                        Intent intent = new Intent(SySearchActivity.this, LectureSetNewActivity.class);
                        intent.putExtra("COURSE", course);
                        startActivity(intent);
                    }
                } else if (dataBean.getUnionType() == 1) {
                    //文章
                    if (dataBean.getCourseId() != null) {
                        Intent intent = new Intent(SySearchActivity.this, VoiceFreeLectureActivity.class);
                        intent.putExtra("VOICEFRAGMENTID", dataBean.getCourseId());
                        startActivity(intent);
                    }
                } else if (dataBean.getUnionType() == 2) {
                    //套课
                    if (dataBean.getPackId() != null) {
                        if (dataBean.getDomain() != null && !dataBean.getDomain().equals("")) {
                            TitleIconUtil.changeDomain(Integer.parseInt(dataBean.getDomain()));
                        }
                        Intent intent = new Intent(SySearchActivity.this, FullSetCourseDetailActivity.class);
                        intent.putExtra("packId", Integer.parseInt(dataBean.getPackId()));
                        startActivity(intent);
                    }
                } else if (dataBean.getUnionType() == 3) {
                    //面授
                    if (dataBean.getActivityId() != null) {
                        Intent intent = new Intent(SySearchActivity.this, FaceTeachDetailActivity.class);
                        intent.putExtra("activityId", Integer.parseInt(dataBean.getActivityId()));
                        startActivity(intent);
                    }
                } else if (dataBean.getUnionType() == 4) {
                    //范本
                    if (dataBean.getGoodsId() != null) {
                        Intent intent = new Intent(SySearchActivity.this, ContractDtailActivity.class);
                        intent.putExtra("goodsid", Long.valueOf(dataBean.getGoodsId()));
                        startActivity(intent);
                    }
                }
            }
        });

        //发现进入

        AllDiscoverSearch();

    }


    /**
     * True while history is in delete mode; set only through showHistoryItemClearIcon, and read by
     * every history item click to block searching.
     */
    private boolean isHisClearShow = false;

    /**
     * Resets the default panel for the current editHintType: clears the field, selects the
     * matching tab, leaves delete mode, then loads the hint, frequently-searched list, history and
     * discover data for that scope.
     */
    private void changeEditHint() {
        String searedit = face_search_edit.getText().toString();
        // setText("") fires the TextWatcher synchronously, which hides the delete button and the
        // suggestions; an already empty field is left alone.
        if (searedit != null && searedit != "" && !searedit.equals("")) {
            face_search_edit.setText("");
        }
        // Selecting the tab at editHintType keeps the tab bar in step; if that tab is already
        // selected, only onTabReselected fires, and it does nothing.
        changeResultTabSelect();
        //切换输入框都是默认历史隐藏状态
        hisclear_lin.setVisibility(View.VISIBLE);
        allclear_lin.setVisibility(View.GONE);
        showHistoryItemClearIcon(false);
        // The all scope shows the scope chooser in place of a frequently-searched list; the
        // recommendation, when present, takes priority over the default hint in every branch.
        if (editHintType == 0) {
            if (!TextUtils.isEmpty(syRecommend)) {
                face_search_edit.setHint(syRecommend);
            } else {
                face_search_edit.setHint("请输入关键词");
            }

            oftensearlec_tv.setVisibility(View.VISIBLE);
            oftenback_lin.setVisibility(View.GONE);
            oftenback_view.setVisibility(View.VISIBLE);
            oftensearlec_tv.setText("指定搜索内容");
            sy_searchspecon_rv.setVisibility(View.VISIBLE);
            oftensearlec_rv.setVisibility(View.GONE);
            sy_oftenmodel_rv.setVisibility(View.GONE);
            //历史记录
            searchHisAllList.clear();
            searchHisAllList.addAll(MyApplication.getInstance().getSySearchHistoryAllList());
            Collections.reverse(searchHisAllList);
            if (searchHisAllList.size() > 0) {
                history_linear.setVisibility(View.VISIBLE);
                sy_searchhistory_rv.setLayoutManager(new GridLayoutManager(this, 2));
                sy_searchhistory_rv.setAdapter(sySearchHistoryAllAdapter);
                sySearchHistoryAllAdapter.notifyDataSetChanged();
            } else {
                history_linear.setVisibility(View.GONE);
            }
            //进入综合页面，更换dicover数据
            AllDiscoverSearch();
        } else if (editHintType == 1) {
            if (!TextUtils.isEmpty(syRecommend)) {
                face_search_edit.setHint(syRecommend);
            } else {
                face_search_edit.setHint("搜索课程名称或关键词");
            }

            // In the lecture, class and article branches the frequent list uses oftensearlec_rv
            // with three columns; the model branch below uses sy_oftenmodel_rv instead.
            oftensearlec_tv.setText("经常搜索的课程");

            oftenSearchLectureList.clear();
            oftenSearchLectureList.addAll(MyApplication.getInstance().getOftenSearchLectureList());
            Collections.reverse(oftenSearchLectureList);
            // The title and the grid are shown only when the stored list has entries; a new
            // adapter is created on every scope switch.
            if (oftenSearchLectureList.size() > 0) {
                oftensearlec_tv.setVisibility(View.VISIBLE);
                oftensearlec_rv.setVisibility(View.VISIBLE);
                oftensearlec_rv.setLayoutManager(new GridLayoutManager(this, 3));
                SearchOftenLectureAdapter oftenLectureAdapter = new SearchOftenLectureAdapter(R.layout.item_oftensearchlecture, oftenSearchLectureList);
                oftensearlec_rv.setAdapter(oftenLectureAdapter);
            } else {
                oftensearlec_tv.setVisibility(View.GONE);
                oftensearlec_rv.setVisibility(View.GONE);
            }
            //历史记录
            searchHisLectureList.clear();
            searchHisLectureList.addAll(MyApplication.getInstance().getSySearchHistoryLecList());
            Collections.reverse(searchHisLectureList);
            if (searchHisLectureList.size() > 0) {
                history_linear.setVisibility(View.VISIBLE);
                sy_searchhistory_rv.setLayoutManager(new GridLayoutManager(this, 2));
                sy_searchhistory_rv.setAdapter(sySearchHistoryLectureAdapter);
                sySearchHistoryLectureAdapter.notifyDataSetChanged();
            } else {
                history_linear.setVisibility(View.GONE);
            }
            // Each branch ends with the discover request for its own scope, whose reply replaces
            // the adapter on sy_searchfind_rv.
            lectureDiscoverSearch();
        } else if (editHintType == 2) {
            if (!TextUtils.isEmpty(syRecommend)) {
                face_search_edit.setHint(syRecommend);
            } else {
                face_search_edit.setHint("搜索班级名称");
            }

            oftensearlec_tv.setText("经常搜索的班级");

            oftenSearchClassList.clear();
            oftenSearchClassList.addAll(MyApplication.getInstance().getOftenSearchClassList());
            Collections.reverse(oftenSearchClassList);
            if (oftenSearchClassList.size() > 0) {
                oftensearlec_tv.setVisibility(View.VISIBLE);
                oftensearlec_rv.setVisibility(View.VISIBLE);
                oftensearlec_rv.setLayoutManager(new GridLayoutManager(this, 3));
                SearchOftenClassAdapter oftenClassAdapter = new SearchOftenClassAdapter(R.layout.item_oftensearchclass, oftenSearchClassList);
                oftensearlec_rv.setAdapter(oftenClassAdapter);
            } else {
                oftensearlec_tv.setVisibility(View.GONE);
                oftensearlec_rv.setVisibility(View.GONE);
            }

            //历史记录
            searchHisClassList.clear();
            searchHisClassList.addAll(MyApplication.getInstance().getSySearchHistoryClassList());
            Collections.reverse(searchHisClassList);
            if (searchHisClassList.size() > 0) {
                history_linear.setVisibility(View.VISIBLE);
                sy_searchhistory_rv.setLayoutManager(new GridLayoutManager(this, 2));
                sy_searchhistory_rv.setAdapter(sySearchHistoryClassAdapter);
                sySearchHistoryClassAdapter.notifyDataSetChanged();
            } else {
                history_linear.setVisibility(View.GONE);
            }
            classDiscoverSearch();
        } else if (editHintType == 3) {
            if (!TextUtils.isEmpty(syRecommend)) {
                face_search_edit.setHint(syRecommend);
            } else {
                face_search_edit.setHint("搜索范本名称或关键词");
            }

            oftensearlec_tv.setText("经常搜索的范本");


            oftenSearchModelList.clear();
            oftenSearchModelList.addAll(MyApplication.getInstance().getOftenSearchModelList());
            Collections.reverse(oftenSearchModelList);
            // Model documents use their own recycler with two columns and the discover item
            // layout, so oftensearlec_rv is not touched in this branch.
            if (oftenSearchModelList.size() > 0) {
                oftensearlec_tv.setVisibility(View.VISIBLE);
                sy_oftenmodel_rv.setVisibility(View.VISIBLE);
                sy_oftenmodel_rv.setLayoutManager(new GridLayoutManager(this, 2));
                SearchOftenModelAdapter modelAdapter = new SearchOftenModelAdapter(R.layout.item_searchfind, oftenSearchModelList);
                sy_oftenmodel_rv.setAdapter(modelAdapter);
            } else {
                oftensearlec_tv.setVisibility(View.GONE);
                sy_oftenmodel_rv.setVisibility(View.GONE);
            }

            //历史记录
            searchHisModelList.clear();
            searchHisModelList.addAll(MyApplication.getInstance().getSySearchHistoryModelList());
            Collections.reverse(searchHisModelList);
            if (searchHisModelList.size() > 0) {
                history_linear.setVisibility(View.VISIBLE);
                sy_searchhistory_rv.setLayoutManager(new GridLayoutManager(this, 2));
                sy_searchhistory_rv.setAdapter(sySearchHistoryModelAdapter);
                sySearchHistoryModelAdapter.notifyDataSetChanged();
            } else {
                history_linear.setVisibility(View.GONE);
            }
            modelDiscoverSearch();
        } else if (editHintType == 4) {
            if (!TextUtils.isEmpty(syRecommend)) {
                face_search_edit.setHint(syRecommend);
            } else {
                face_search_edit.setHint("搜索文章标题或关键词");
            }

            oftensearlec_tv.setText("经常搜索的文章");
            oftenSearchArticleList.clear();
            oftenSearchArticleList.addAll(MyApplication.getInstance().getOftenSearchArticleList());
            Collections.reverse(oftenSearchArticleList);
            if (oftenSearchArticleList.size() > 0) {
                oftensearlec_tv.setVisibility(View.VISIBLE);
                oftensearlec_rv.setVisibility(View.VISIBLE);
                oftensearlec_rv.setLayoutManager(new GridLayoutManager(this, 3));
                SearchOftenArticleAdapter articleAdapter = new SearchOftenArticleAdapter(R.layout.item_oftensearcharticle, oftenSearchArticleList);
                oftensearlec_rv.setAdapter(articleAdapter);
            } else {
                oftensearlec_tv.setVisibility(View.GONE);
                oftensearlec_rv.setVisibility(View.GONE);
            }

            //历史记录
            searchHisArticleList.clear();
            searchHisArticleList.addAll(MyApplication.getInstance().getSySearchHistoryArticleList());
            Collections.reverse(searchHisArticleList);
            if (searchHisArticleList.size() > 0) {
                history_linear.setVisibility(View.VISIBLE);
                sy_searchhistory_rv.setLayoutManager(new GridLayoutManager(this, 2));
                sy_searchhistory_rv.setAdapter(sySearchHistoryArticleAdapter);
                sySearchHistoryArticleAdapter.notifyDataSetChanged();
            } else {
                history_linear.setVisibility(View.GONE);
            }
            articleDiscoverSearch();
        }
    }

    /**
     * Shows only the indicator matching the position; any value outside 0–4 hides all five.
     */
    private void changeIndicatorSearchShow(int positionIndicator) {
        searchtab_indicator_zh.setVisibility(positionIndicator == 0 ? View.VISIBLE : View.GONE);
        searchtab_indicator_wk.setVisibility(positionIndicator == 1 ? View.VISIBLE : View.GONE);
        searchtab_indicator_bj.setVisibility(positionIndicator == 2 ? View.VISIBLE : View.GONE);
        searchtab_indicator_fb.setVisibility(positionIndicator == 3 ? View.VISIBLE : View.GONE);
        searchtab_indicator_wz.setVisibility(positionIndicator == 4 ? View.VISIBLE : View.GONE);

    }

    /**
     * Registers the seven onClick controls, the text watcher that drives suggestions and the
     * Enter-key handler that starts searches.
     */
    private void initListener() {
        // 设置监听
        seardelete_rela.setOnClickListener(this);
        sy_search_cancel.setOnClickListener(this);
        searmkf_rela.setOnClickListener(this);
        oftenback_lin.setOnClickListener(this);
        hisclear_lin.setOnClickListener(this);
        allclear_tv.setOnClickListener(this);
        allclear_complete_tv.setOnClickListener(this);
        face_search_edit.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(
                    Editable s) {// 输入框内容发生变化之后的回调
                // An empty field hides the delete button and the suggestions. If results were
                // showing, the screen returns to scope 0 with the default panel and the stored
                // keyword cleared.
                String content = face_search_edit.getText().toString();
                if (content == null || content.equals("")) {
                    seardelete_rela.setVisibility(View.GONE);
                    search_lenovo_lin.setVisibility(View.GONE);
                    if (search_result_lin.getVisibility() == View.VISIBLE) {
                        //有搜索结果页展示的时候输入内容删除，返回输入页面默认状态
                        MyApplication.getInstance().saveKeyWord("");
                        editHintType = 0;
                        changeEditHint();
                        search_result_lin.setVisibility(View.GONE);
                        search_default_lin.setVisibility(View.VISIBLE);
                    }

                } else {
                    seardelete_rela.setVisibility(View.VISIBLE);
                    // Suggestions are requested only for non-blank text that the user typed:
                    // searches started from code set isDirectlySearch around their setText, and
                    // isDoNotLenovo blocks them entirely.
                    if (!content.trim().equals("") && !isDirectlySearch && !isDoNotLenovo) {
                        MyApplication.getInstance().saveKeyWord(content);
                        editingContent = content;
                        // Each new keyword starts at page 1; the request then goes to the endpoint
                        // for the current scope.
                        pageNo = 1;
                        if (editHintType == 0) {
                            searchLenovo();
                        } else if (editHintType == 1) {
                            lectureLenovoSearch();
                        } else if (editHintType == 2) {
                            classLenovoSearch();
                        } else if (editHintType == 3) {
                            modelLenovoSearch();
                        } else if (editHintType == 4) {
                            articleLenovoSearch();
                        }
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

        });
        // Enter searches the typed text; a blank field falls back to the recommendation; otherwise
        // a toast asks for input.
        face_search_edit.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only ACTION_DOWN is handled, so one key press starts one search even though both
                // down and up events arrive here.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    //回车键事件
                    String content = face_search_edit.getText().toString();
                    if (content != null) {
                        if (!content.trim().equals("")) {
                            isDirectlySearch = true;
                            toSearch(content);
                        } else {
                            // Showing the recommendation in the field with isDirectlySearch set
                            // means the watcher triggered by setText does not request suggestions
                            // for it.
                            if (syRecommend != null) {
                                if (!syRecommend.equals("")) {
                                    isDirectlySearch = true;
                                    face_search_edit.clearFocus();
                                    face_search_edit.setText(syRecommend);
                                    toSearch(syRecommend);
                                } else {
                                    ToastUtil.showToastCentrally(SySearchActivity.this, "请输入要搜索的内容!");
                                }
                            } else {
                                // With no recommendation, the keyboard is hidden before the toast;
                                // with an empty recommendation, the toast shows and the keyboard
                                // stays open.
                                if (manager.isActive()) {
                                    manager.hideSoftInputFromWindow(face_search_edit.getApplicationWindowToken(), 0);
                                }
                                ToastUtil.showToastCentrally(SySearchActivity.this, "请输入要搜索的内容!");
                            }


                        }
                    }


                }
                // Returning false leaves the key event unconsumed, so the EditText still processes
                // it after this listener runs.
                return false;
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 0x07 is forwarded, and only if the helper exists, meaning the
        // microphone button was tapped on API 23 or later.
        if (requestCode == 0x07) {
            if (mPermissionHelper != null) {
                mPermissionHelper.onActivityResult(requestCode);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Every permission result is forwarded to the helper, which matches the code against its
        // models.
        if (mPermissionHelper != null) {
            mPermissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Clearing the field through setText lets the watcher do the rest: hiding suggestions
            // and, if results were showing, returning to scope 0.
            case R.id.seardelete_rela:
                MyApplication.getInstance().saveKeyWord("");
                String searedit = face_search_edit.getText().toString();
                if (searedit != null && searedit != "" && !searedit.equals("")) {
                    face_search_edit.setText("");
                }
                break;
            // The stored keyword is cleared before finishing, so nothing from this screen is left
            // in MyApplication.
            case R.id.sy_search_cancel:
                MyApplication.getInstance().saveKeyWord("");
                SySearchActivity.this.finish();
                break;
            // From API 23 on, the microphone permission is checked at runtime first; earlier
            // versions open the voice dialog at once.
            case R.id.searmkf_rela:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    runPermission();
                } else {
                    audioSearch();
                }
                break;
            // The back link returns to the all scope, clearing the keyword and the field before
            // changeEditHint reloads the panel.
            case R.id.oftenback_lin:
                MyApplication.getInstance().saveKeyWord("");
                String searedit1 = face_search_edit.getText().toString();
                if (searedit1 != null && searedit1 != "" && !searedit1.equals("")) {
                    face_search_edit.setText("");
                }
                editHintType = 0;
                changeEditHint();
                break;
            // Enters delete mode: the clear header swaps to the "all clear" bar and each history
            // item shows its remove icon.
            case R.id.hisclear_lin:
                hisclear_lin.setVisibility(View.GONE);
                allclear_lin.setVisibility(View.VISIBLE);
                showHistoryItemClearIcon(true);
                break;
            case R.id.allclear_tv:
                showHisClearDia();
                break;
            case R.id.allclear_complete_tv:
                hisclear_lin.setVisibility(View.VISIBLE);
                allclear_lin.setVisibility(View.GONE);
                showHistoryItemClearIcon(false);
                break;
            default:
                break;
        }
    }

    /**
     * Records the mode and toggles icons only on the current scope's history adapter; the other
     * adapters keep their last state until they are shown and reset.
     */
    private void showHistoryItemClearIcon(boolean isShowHisClear) {
        isHisClearShow = isShowHisClear;
        if (editHintType == 0) {
            if (sySearchHistoryAllAdapter != null) {
                sySearchHistoryAllAdapter.showItemClearHis(isShowHisClear);
            }
        } else if (editHintType == 1) {
            if (sySearchHistoryLectureAdapter != null) {
                sySearchHistoryLectureAdapter.showItemClearHis(isShowHisClear);
            }
        } else if (editHintType == 2) {
            if (sySearchHistoryClassAdapter != null) {
                sySearchHistoryClassAdapter.showItemClearHis(isShowHisClear);
            }
        } else if (editHintType == 3) {
            if (sySearchHistoryModelAdapter != null) {
                sySearchHistoryModelAdapter.showItemClearHis(isShowHisClear);
            }
        } else if (editHintType == 4) {
            if (sySearchHistoryArticleAdapter != null) {
                sySearchHistoryArticleAdapter.showItemClearHis(isShowHisClear);
            }
        }
    }

    /**
     * Confirmation dialog: close and cancel only dismiss it, while confirm dismisses it and then
     * clears the history of the current scope.
     */
    private void showHisClearDia() {
        View view = LayoutInflater.from(this).inflate(R.layout.sysearchper_custom, null);
        final RecordClassDialog hisClearDialog = new RecordClassDialog(this, view);
        TextView sysearchcus_title = (TextView) view.findViewById(R.id.sysearchcus_title);
        TextView sysearchcus_des = (TextView) view.findViewById(R.id.sysearchcus_des);
        TextView permission_second_set = (TextView) view.findViewById(R.id.permission_second_set);
        TextView permission_second_cancel = (TextView) view.findViewById(R.id.permission_second_cancel);
        LinearLayout sysearchcus_close = (LinearLayout) view.findViewById(R.id.sysearchcus_close);

        sysearchcus_title.setText("提示");
        sysearchcus_des.setText("是否清空搜索历史？");
        permission_second_cancel.setText("取消");
        permission_second_set.setText("确定");
        sysearchcus_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (hisClearDialog != null) {
                    hisClearDialog.dismiss();
                }

            }
        });
        permission_second_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (hisClearDialog != null) {
                    hisClearDialog.dismiss();
                }

            }
        });
        permission_second_set.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (hisClearDialog != null) {
                    hisClearDialog.dismiss();
                }
                clearLocalHistory();
            }
        });
        // Not cancelable, so back or an outside tap cannot close it; only its three buttons can.
        hisClearDialog.setCancelable(false);
        hisClearDialog.show();
    }

    /**
     * Empties the shown list for the current scope, refreshes its adapter, saves the empty list
     * and hides the history section; other scopes' histories are untouched.
     */
    private void clearLocalHistory() {
        if (editHintType == 0) {
            searchHisAllList.clear();
            if (sySearchHistoryAllAdapter != null) {
                sySearchHistoryAllAdapter.notifyDataSetChanged();
            }
            MyApplication.getInstance().saveSySearchHistoryAllList(searchHisAllList);
            history_linear.setVisibility(View.GONE);
        } else if (editHintType == 1) {
            searchHisLectureList.clear();
            if (sySearchHistoryLectureAdapter != null) {
                sySearchHistoryLectureAdapter.notifyDataSetChanged();
            }
            MyApplication.getInstance().saveSySearchHistoryLecList(searchHisLectureList);
            history_linear.setVisibility(View.GONE);
        } else if (editHintType == 2) {
            searchHisClassList.clear();
            if (sySearchHistoryClassAdapter != null) {
                sySearchHistoryClassAdapter.notifyDataSetChanged();
            }
            MyApplication.getInstance().saveSySearchHistoryClassList(searchHisClassList);
            history_linear.setVisibility(View.GONE);
        } else if (editHintType == 3) {
            searchHisModelList.clear();
            if (sySearchHistoryModelAdapter != null) {
                sySearchHistoryModelAdapter.notifyDataSetChanged();
            }
            MyApplication.getInstance().saveSySearchHistoryModelList(searchHisModelList);
            history_linear.setVisibility(View.GONE);
        } else if (editHintType == 4) {
            searchHisArticleList.clear();
            if (sySearchHistoryArticleAdapter != null) {
                sySearchHistoryArticleAdapter.notifyDataSetChanged();
            }
            MyApplication.getInstance().saveSySearchHistoryArticleList(searchHisArticleList);
            history_linear.setVisibility(View.GONE);
        }
    }


    private void runPermission() {


        // A new helper is created on each tap; its listener is empty, so granting the permission
        // through the prompt does not open the voice dialog by itself, and a later tap with the
        // permission granted does.
        mPermissionHelper = new SySearchPerHelper(this, mPermissionModels);
        mPermissionHelper.setOnApplyPermissionListener(new SySearchPerHelper.OnApplyPermissionListener() {
            @Override
            public void onAfterApplyAllPermission() {
            }
        });
        if (mPermissionHelper.isAllRequestedPermissionGranted()) {
            audioSearch();
        } else {
            mPermissionHelper.applyPermissions("SySearchActivity");
        }
    }

    /**
     * The flag is set before setText so the synchronous watcher skips suggestions; the cursor goes
     * to the end of the keyword, e.g. position 4 for a four-character word.
     */
    private void toDirectlySearch(String keyword) {
        isDirectlySearch = true;
        face_search_edit.setText(keyword);
        face_search_edit.setSelection(keyword.length());
        toSearch(keyword);
    }

    /**
     * Common end of every search: hides the keyboard, stores the keyword, hides the suggestions
     * and the back link, then either reveals the result panel or asks the current fragment to
     * search.
     */
    private void toSearch(String searchWord) {
        if (manager.isActive()) {
            //事件搜索将软件键盘隐藏
            manager.hideSoftInputFromWindow(face_search_edit.getApplicationWindowToken(), 0);
        }
        System.out.println("套课 搜索页- 搜索时候 输入的内容：" + searchWord);
        // Stored before any fragment's toSearch() runs; those calls take no argument.
        MyApplication.getInstance().saveKeyWord(searchWord);
        search_lenovo_lin.setVisibility(View.GONE);
        oftenback_lin.setVisibility(View.GONE);
        oftenback_view.setVisibility(View.VISIBLE);
        // First search from the default panel: only the result panel appears. Any later search,
        // whether or not the panel is showing, also calls toSearch() on the fragment chosen by
        // editHintType (0 all, 1 lecture, 2 class, 3 model, 4 article).
        if (search_result_lin.getVisibility() == View.VISIBLE || isSearched) {
            //包括搜索结果页点击搜索 和 之前已经搜索过
            if (search_result_lin.getVisibility() != View.VISIBLE) {
                search_result_lin.setVisibility(View.VISIBLE);
                search_default_lin.setVisibility(View.GONE);
            }
            if (editHintType == 0) {
                ssResultAllOptimizeFragment.toSearch();
            } else if (editHintType == 1) {
                ssResultLectureFragment.toSearch();
            } else if (editHintType == 2) {
                ssResultClassFragment.toSearch();
            } else if (editHintType == 3) {
                ssResultModelFragment.toSearch();
            } else if (editHintType == 4) {
                ssResultArticleFragment.toSearch();
            }
        } else {
            //首次搜索，显示结果页
            search_result_lin.setVisibility(View.VISIBLE);
            search_default_lin.setVisibility(View.GONE);
        }
        // isSearched stays true for the rest of this activity's life; isDirectlySearch is released
        // here because the programmatic setText has already passed through the watcher.
        isSearched = true;
        isDirectlySearch = false;
    }

    //--------语音书写开始-----------

    private void noVolume() {
        // Triggered by the five-second silence check: stops listening, shows the retry message in
        // place of the recognized text and stops the animation.
        if (null != mIat) {
            mIat.stopListening();
        }
        voiceresult_tv.setVisibility(View.GONE);
        normal_tv.setVisibility(View.VISIBLE);
        normal_tv.setText("抱歉，没有听清，再说一次吧");
        hold_tv.setVisibility(View.INVISIBLE);
        stopAnim();
    }

    /**
     * Resets all recognizer parameters, then asks for cloud recognition with JSON results in
     * Chinese with no punctuation. Both the front and back endpoint timeouts are 60000 ms, so
     * pressing, lifting and the five-second check in this class are what end a session.
     */
    private void setParam() {
        // 清空参数
        mIat.setParameter("params", null);

        // 设置听写引擎
        mIat.setParameter("engine_type", "cloud");
        // 设置返回结果格式
        mIat.setParameter("result_type", "json");

        // 设置语言
        mIat.setParameter("language", "zh_cn");

        //60000 60s
        mIat.setParameter("vad_bos", "60000");
        // 设置语音后端点:后端点静音检测时间，即用户停止说话多长时间内即认为不再输入， 自动停止录音
        mIat.setParameter("vad_eos", "60000");

        // 设置标点符号,设置为"0"返回结果无标点,设置为"1"返回结果有标点
        mIat.setParameter("asr_ptt", "0");
    }

    /**
     * Parses each piece's text with JsonParser, stores it under its sn, and rebuilds the whole
     * buffer from all stored pieces, so the dialog always shows the full text so far.
     */
    private void printResult(RecognizerResult results) {
        String text = JsonParser.parseIatResult(results.getResultString());

        String sn = null;
        // 读取json结果中的sn字段
        try {
            JSONObject resultJson = new JSONObject(results.getResultString());
            // optString yields an empty string when sn is missing; if the JSON does not parse, sn
            // stays null, which the map still accepts as a single shared key.
            sn = resultJson.optString("sn");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        mIatResults.put(sn, text);

        // Rebuilt from scratch each time: with pieces {1: "合同", 2: "范本"} the buffer becomes "合同范本"
        // regardless of how many pieces came before.
        resultBuffer = new StringBuffer();
        for (String key : mIatResults.keySet()) {
            resultBuffer.append(mIatResults.get(key));
        }

        voiceresult_tv.setText(resultBuffer.toString());
        voiceresult_tv.setVisibility(View.VISIBLE);
        normal_tv.setVisibility(View.GONE);
    }

    //结束松开屏幕or5s没有声音说话
    private void stopSpeech() {
        // Three outcomes: non-empty text shows the recognized result; empty or null text shows the
        // hold prompt and hides the others. Nothing changes in the dialog if the recognizer was
        // already released.
        stopAnim();
        if (null != mIat) {
            mIat.stopListening();
            if (resultBuffer != null) {
                if (!TextUtils.isEmpty(resultBuffer.toString().trim())) {
                    System.out.println("---有内容：" + resultBuffer.toString());
                    voiceresult_tv.setVisibility(View.VISIBLE);
                    normal_tv.setVisibility(View.GONE);
                    hold_tv.setVisibility(View.INVISIBLE);
                } else {
                    System.out.println("---无内容：" + resultBuffer.toString());
                    voiceresult_tv.setVisibility(View.GONE);
                    normal_tv.setVisibility(View.INVISIBLE);
                    hold_tv.setVisibility(View.VISIBLE);
                }
            } else {
                System.out.println("---无内容2：");
                voiceresult_tv.setVisibility(View.GONE);
                normal_tv.setVisibility(View.INVISIBLE);
                hold_tv.setVisibility(View.VISIBLE);
            }

        }
    }

    //--------语音书写结束-----------

    private void AllDiscoverSearch() {
        // Discover request for the all scope, sent with no parameters; its reply is applied only
        // when the code is "100", and a failure leaves the section as it was.
        OkhttpUtils.getInstance().asyPost(null, "https://app.course.example/search/discoverFindMulti.json", new AbstractUiCallBack<SearchDiscoverBean>() {
            @Override
            public void success(SearchDiscoverBean result) {
                if (result != null && result.getCode() != null && result.getCode().equals("100")) {
                    getAllDiscoverSearchSuc(result);
                }
            }

            @Override
            public void failure(Exception e) {

            }
        });


    }

    /**
     * Shows the section and two-column grid when the reply has data, hides it when the data is
     * empty or missing, and changes nothing when the result itself is null.
     */
    private void getAllDiscoverSearchSuc(SearchDiscoverBean result) {
        cancelProgressBarDialog();
        if (result.getResult() != null) {
            if (result.getResult().getData() != null) {
                if (result.getResult().getData().size() > 0) {
                    discover_linear.setVisibility(View.VISIBLE);
                    allDiscoverList.clear();
                    allDiscoverList.addAll(result.getResult().getData());
                    sy_searchfind_rv.setLayoutManager(new GridLayoutManager(this, 2));
                    sy_searchfind_rv.setAdapter(searchDiscoverAllAdapter);
                    searchDiscoverAllAdapter.notifyDataSetChanged();
                } else {
                    discover_linear.setVisibility(View.GONE);
                }
            } else {
                discover_linear.setVisibility(View.GONE);
            }
        }
    }

    private void lectureDiscoverSearch() {
        // Discover request for the lecture scope; same handling as the all scope, with its own
        // list and adapter.
        OkhttpUtils.getInstance().asyPost(null, "https://app.course.example/search/courseFindDiscover.json", new AbstractUiCallBack<SearchDiscoverBean>() {
            @Override
            public void success(SearchDiscoverBean result) {
                if (result != null && result.getCode() != null && result.getCode().equals("100")) {
                    getLectureDiscoverSearchSuc(result);
                }
            }

            @Override
            public void failure(Exception e) {

            }
        });


    }

    /**
     * Refills lectureDiscoverList in place and swaps searchDiscoverLectureAdapter onto the shared
     * discover recycler.
     */
    private void getLectureDiscoverSearchSuc(SearchDiscoverBean result) {
        cancelProgressBarDialog();
        if (result.getResult() != null) {
            if (result.getResult().getData() != null) {
                if (result.getResult().getData().size() > 0) {
                    discover_linear.setVisibility(View.VISIBLE);
                    lectureDiscoverList.clear();
                    lectureDiscoverList.addAll(result.getResult().getData());
                    sy_searchfind_rv.setLayoutManager(new GridLayoutManager(this, 2));
                    sy_searchfind_rv.setAdapter(searchDiscoverLectureAdapter);
                    searchDiscoverLectureAdapter.notifyDataSetChanged();
                } else {
                    discover_linear.setVisibility(View.GONE);
                }
            } else {
                discover_linear.setVisibility(View.GONE);
            }
        }
    }

    private void articleDiscoverSearch() {
        // Discover request for the article scope; only code "100" replies reach the handler.
        OkhttpUtils.getInstance().asyPost(null, "https://app.course.example/search/lisreaFindDiscover.json", new AbstractUiCallBack<SearchDiscoverBean>() {
            @Override
            public void success(SearchDiscoverBean result) {
                if (result != null && result.getCode() != null && result.getCode().equals("100")) {
                    getArticleDiscoverSearchSuc(result);
                }
            }

            @Override
            public void failure(Exception e) {

            }
        });


    }

    /**
     * Same visibility rules as the other discover handlers, applied to the article list and
     * adapter.
     */
    private void getArticleDiscoverSearchSuc(SearchDiscoverBean result) {
        cancelProgressBarDialog();
        if (result.getResult() != null) {
            if (result.getResult().getData() != null) {
                if (result.getResult().getData().size() > 0) {
                    discover_linear.setVisibility(View.VISIBLE);
                    articleDiscoverList.clear();
                    articleDiscoverList.addAll(result.getResult().getData());
                    sy_searchfind_rv.setLayoutManager(new GridLayoutManager(this, 2));
                    sy_searchfind_rv.setAdapter(searchDiscoverArticleAdapter);
                    searchDiscoverArticleAdapter.notifyDataSetChanged();
                } else {
                    discover_linear.setVisibility(View.GONE);
                }
            } else {
                discover_linear.setVisibility(View.GONE);
            }
        }
    }

    private void classDiscoverSearch() {
        // Discover request for the class scope; a failure leaves the discover section unchanged.
        OkhttpUtils.getInstance().asyPost(null, "https://app.course.example/search/activityFindDiscover.json", new AbstractUiCallBack<SearchDiscoverBean>() {
            @Override
            public void success(SearchDiscoverBean result) {
                if (result != null && result.getCode() != null && result.getCode().equals("100")) {
                    getClassDiscoverSearchSuc(result);
                }
            }

            @Override
            public void failure(Exception e) {

            }
        });


    }

    /**
     * Refills classDiscoverList and swaps in its adapter; an empty data list hides the section.
     */
    private void getClassDiscoverSearchSuc(SearchDiscoverBean result) {
        cancelProgressBarDialog();
        if (result.getResult() != null) {
            if (result.getResult().getData() != null) {
                if (result.getResult().getData().size() > 0) {
                    discover_linear.setVisibility(View.VISIBLE);
                    classDiscoverList.clear();
                    classDiscoverList.addAll(result.getResult().getData());
                    sy_searchfind_rv.setLayoutManager(new GridLayoutManager(this, 2));
                    sy_searchfind_rv.setAdapter(searchDiscoverClassAdapter);
                    searchDiscoverClassAdapter.notifyDataSetChanged();
                } else {
                    discover_linear.setVisibility(View.GONE);
                }
            } else {
                discover_linear.setVisibility(View.GONE);
            }
        }
    }

    private void modelDiscoverSearch() {
        // Discover request for the model scope; the handler runs only for code "100".
        OkhttpUtils.getInstance().asyPost(null, "https://app.course.example/search/goodsFindDiscover.json", new AbstractUiCallBack<SearchDiscoverBean>() {
            @Override
            public void success(SearchDiscoverBean result) {
                if (result != null && result.getCode() != null && result.getCode().equals("100")) {
                    getModelDiscoverSearchSuc(result);
                }
            }

            @Override
            public void failure(Exception e) {

            }
        });


    }

    /**
     * Refills modelDiscoverList in place and attaches searchDiscoverModelAdapter to the shared
     * grid.
     */
    private void getModelDiscoverSearchSuc(SearchDiscoverBean result) {
        cancelProgressBarDialog();
        if (result.getResult() != null) {
            if (result.getResult().getData() != null) {
                if (result.getResult().getData().size() > 0) {
                    discover_linear.setVisibility(View.VISIBLE);
                    modelDiscoverList.clear();
                    modelDiscoverList.addAll(result.getResult().getData());
                    sy_searchfind_rv.setLayoutManager(new GridLayoutManager(this, 2));
                    sy_searchfind_rv.setAdapter(searchDiscoverModelAdapter);
                    searchDiscoverModelAdapter.notifyDataSetChanged();
                } else {
                    discover_linear.setVisibility(View.GONE);
                }
            } else {
                discover_linear.setVisibility(View.GONE);
            }
        }
    }

    private void searchLenovo() {
        // Suggestion request for the all scope: the keyword captured in editingContent, the
        // current page and a page size of 7.
        Map<String, String> mapParam = new HashMap<>();
        mapParam.put("keyWord", editingContent);
        mapParam.put("pageNo", pageNo + "");
        mapParam.put("pageSize", "7");
        OkhttpUtils.getInstance().asy(mapParam, "https://app.course.example/searchv2/fuzzyMultiSearch2.json", new AbstractUiCallBack<SearchLenovBean>() {
            @Override
            public void success(SearchLenovBean result) {
                cancelProgressBarDialog();
                if (result != null && result.getCode() != null && result.getCode().equals("100")) {
                    getLenovoSearchSuc(result);
                }
            }

            @Override
            public void failure(Exception e) {

            }
        });


    }

    /**
     * Reply for the all scope. Suggestions appear only if the field still holds non-blank text, so
     * a reply arriving after the field was cleared stays hidden.
     */
    private void getLenovoSearchSuc(SearchLenovBean result) {
        cancelProgressBarDialog();
        if (result.getResult() != null) {
            if (result.getResult().getData() != null) {
                if (result.getResult().getData().size() > 0) {
                    String searedit = face_search_edit.getText().toString();
                    if (searedit != null && !searedit.trim().equals("")) {
                        search_lenovo_lin.setVisibility(View.VISIBLE);
                        // Append mode adds this page after the current items; otherwise the list
                        // is replaced, then the layout manager and adapter are set again.
                        if (isLoadMore) {
                            isLoadMore = false;
                            searchlenovoList.addAll(result.getResult().getData());
                        } else {
                            searchlenovoList.clear();
                            searchlenovoList.addAll(result.getResult().getData());

                        }
                        lenovo_rv.setLayoutManager(new LinearLayoutManager(this));
                        lenovo_rv.setAdapter(searchLenovoAdapter);
                    } else {
                        search_lenovo_lin.setVisibility(View.GONE);
                    }
                } else {
                    search_lenovo_lin.setVisibility(View.GONE);
                }
            } else {
                search_lenovo_lin.setVisibility(View.GONE);
            }
        }
    }

    private void lectureLenovoSearch() {
        // Lecture suggestions send the same three parameters plus access_token whenever the
        // application holds a non-null token.
        Map<String, String> mapParam = new HashMap<>();
        mapParam.put("keyWord", editingContent);
        mapParam.put("pageNo", pageNo + "");
        mapParam.put("pageSize", "7");
        String accessToken = MyApplication.getInstance().getAccess_token();
        if (accessToken != null) {
            mapParam.put("access_token", accessToken);
        }
        OkhttpUtils.getInstance().asy(mapParam, "https://app.course.example/searchv2/fuzzyCsPackSearch.json", new AbstractUiCallBack<LectureSearchBean>() {
            @Override
            public void success(LectureSearchBean result) {
                cancelProgressBarDialog();
                if (result != null && result.getCode() != null && result.getCode().equals("100")) {
                    getLectureSearchSuc(result);
                }
            }

            @Override
            public void failure(Exception e) {

            }
        });


    }

    /**
     * Same visibility rules as the all-scope reply, but the list is always replaced, never
     * appended.
     */
    private void getLectureSearchSuc(LectureSearchBean result) {
        cancelProgressBarDialog();
        if (result.getResult() != null) {
            if (result.getResult().getData() != null) {
                if (result.getResult().getData().size() > 0) {
                    String searedit = face_search_edit.getText().toString();
                    if (searedit != null && !searedit.trim().equals("")) {
                        search_lenovo_lin.setVisibility(View.VISIBLE);
                        lectureLenovoList.clear();
                        lectureLenovoList.addAll(result.getResult().getData());
                        lenovo_rv.setLayoutManager(new LinearLayoutManager(this));
                        lenovo_rv.setAdapter(lectureLenovoAdapter);
                    } else {
                        search_lenovo_lin.setVisibility(View.GONE);
                    }
                } else {
                    search_lenovo_lin.setVisibility(View.GONE);
                }
            } else {
                search_lenovo_lin.setVisibility(View.GONE);
            }
        }
    }

    private void articleLenovoSearch() {
        // Article suggestion request with keyword, page and a page size of 7; no token is sent.
        Map<String, String> mapParam = new HashMap<>();
        mapParam.put("keyWord", editingContent);
        mapParam.put("pageNo", pageNo + "");
        mapParam.put("pageSize", "7");
        OkhttpUtils.getInstance().asy(mapParam, "https://app.course.example/searchv2/fuzzyLisreaSearch.json", new AbstractUiCallBack<ArticleSearchBean>() {
            @Override
            public void success(ArticleSearchBean result) {
                cancelProgressBarDialog();
                if (result != null && result.getCode() != null && result.getCode().equals("100")) {
                    getArticleSearchSuc(result);
                }
            }

            @Override
            public void failure(Exception e) {

            }
        });


    }

    /**
     * Fills articleLenovoList and attaches its adapter when the field is still non-blank and the
     * reply has data.
     */
    private void getArticleSearchSuc(ArticleSearchBean result) {
        cancelProgressBarDialog();
        if (result.getResult() != null) {
            if (result.getResult().getData() != null) {
                if (result.getResult().getData().size() > 0) {
                    String searedit = face_search_edit.getText().toString();
                    if (searedit != null && !searedit.trim().equals("")) {
                        search_lenovo_lin.setVisibility(View.VISIBLE);
                        articleLenovoList.clear();
                        articleLenovoList.addAll(result.getResult().getData());
                        lenovo_rv.setLayoutManager(new LinearLayoutManager(this));
                        lenovo_rv.setAdapter(articleLenovoAdapter);
                    } else {
                        search_lenovo_lin.setVisibility(View.GONE);
                    }
                } else {
                    search_lenovo_lin.setVisibility(View.GONE);
                }
            } else {
                search_lenovo_lin.setVisibility(View.GONE);
            }
        }
    }

    private void classLenovoSearch() {
        // Class suggestion request; only code "100" replies reach the handler.
        Map<String, String> mapParam = new HashMap<>();
        mapParam.put("keyWord", editingContent);
        mapParam.put("pageNo", pageNo + "");
        mapParam.put("pageSize", "7");
        OkhttpUtils.getInstance().asy(mapParam, "https://app.course.example/searchv2/fuzzyActivitySearch.json", new AbstractUiCallBack<ClassSearchBean>() {
            @Override
            public void success(ClassSearchBean result) {
                cancelProgressBarDialog();
                if (result != null && result.getCode() != null && result.getCode().equals("100")) {
                    getClassSearchSuc(result);
                }
            }

            @Override
            public void failure(Exception e) {

            }
        });


    }

    /**
     * Replaces classLenovoList and attaches the class adapter to lenovo_rv; empty or missing data
     * hides the suggestion panel.
     */
    private void getClassSearchSuc(ClassSearchBean result) {
        cancelProgressBarDialog();
        if (result.getResult() != null) {
            if (result.getResult().getData() != null) {
                if (result.getResult().getData().size() > 0) {
                    String searedit = face_search_edit.getText().toString();
                    if (searedit != null && !searedit.trim().equals("")) {
                        search_lenovo_lin.setVisibility(View.VISIBLE);
                        classLenovoList.clear();
                        classLenovoList.addAll(result.getResult().getData());
                        lenovo_rv.setLayoutManager(new LinearLayoutManager(this));
                        lenovo_rv.setAdapter(classLenovoAdapter);
                    } else {
                        search_lenovo_lin.setVisibility(View.GONE);
                    }
                } else {
                    search_lenovo_lin.setVisibility(View.GONE);
                }
            } else {
                search_lenovo_lin.setVisibility(View.GONE);
            }
        }
    }

    private void modelLenovoSearch() {
        // Model suggestion request with the same keyword, page and page-size parameters.
        Map<String, String> mapParam = new HashMap<>();
        mapParam.put("keyWord", editingContent);
        mapParam.put("pageNo", pageNo + "");
        mapParam.put("pageSize", "7");
        OkhttpUtils.getInstance().asy(mapParam, "https://app.course.example/searchv2/fuzzyDjshSearch.json", new AbstractUiCallBack<ModelSearchBean>() {
            @Override
            public void success(ModelSearchBean result) {
                cancelProgressBarDialog();
                if (result != null && result.getCode() != null && result.getCode().equals("100")) {
                    getModelSearchSuc(result);
                }
            }

            @Override
            public void failure(Exception e) {

            }
        });


    }

    /**
     * Replaces modelLenovoList and attaches the model adapter, subject to the same check that the
     * field is still non-blank.
     */
    private void getModelSearchSuc(ModelSearchBean result) {
        cancelProgressBarDialog();
        if (result.getResult() != null) {
            if (result.getResult().getData() != null) {
                if (result.getResult().getData().size() > 0) {
                    String searedit = face_search_edit.getText().toString();
                    if (searedit != null && !searedit.trim().equals("")) {
                        search_lenovo_lin.setVisibility(View.VISIBLE);
                        modelLenovoList.clear();
                        modelLenovoList.addAll(result.getResult().getData());
                        lenovo_rv.setLayoutManager(new LinearLayoutManager(this));
                        lenovo_rv.setAdapter(modelLenovoAdapter);
                    } else {
                        search_lenovo_lin.setVisibility(View.GONE);
                    }
                } else {
                    search_lenovo_lin.setVisibility(View.GONE);
                }
            } else {
                search_lenovo_lin.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Requires editHintType to be 0–4: getTabAt returns null for any other index, and the result
     * is used without a check.
     */
    private void changeResultTabSelect() {
        TabLayout.Tab tab = sy_searchtab.getTabAt(editHintType);
        tab.select();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the EventBus subscriber registered in onCreate, then stops, cancels and
        // releases the recognizer so the null checks elsewhere skip it.
        EventBus.getDefault().unregister(this);
        // 退出时释放连接
        if (null != mIat) {
            mIat.stopListening();
            mIat.cancel();
            mIat = null;
        }


    }
}
