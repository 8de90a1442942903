/*
 * Builds a home screen from one paged server feed. The list header holds a banner carousel, a menu
 * grid and several titled sections, and a paged list of newest courses sits below it. getData
 * requests page mPageNum, and setData rebuilds the header on page 1 and appends rows on every
 * page. Refresh, load-more, returned activities and EventBus strings set mPageNum before calling
 * getData again. Each accepted reply also runs the update check, may show a popup ad with a
 * countdown, and shows the privacy dialog on first use.
 */
package com.dj.zfwx.client.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.baidu.mobstat.StatService;
import com.dj.zfwx.client.activity.apply.ApplyNoticeDetailActivity;
import com.dj.zfwx.client.activity.classroom.ClassDetailActivity;
import com.dj.zfwx.client.activity.classroom.ClassInfoActivity;
import com.dj.zfwx.client.activity.dianvideo.LectureSetNewActivity;
import com.dj.zfwx.client.activity.djyunshouye.shouye.HomePageActivity;
import com.dj.zfwx.client.activity.djyunshouye.shouye.MeaRecyclerview;
import com.dj.zfwx.client.activity.expert.ExpertLectureDetailActivity;
import com.dj.zfwx.client.activity.face.activity.FaceTeachDetailActivity;
import com.dj.zfwx.client.activity.fullsetcourses.bean.ForceUpdateVersionBean;
import com.dj.zfwx.client.activity.fullsetcourses.util.StatusBarUtils;
import com.dj.zfwx.client.activity.fullsetcourses.util.UpgradePromptHelper;
import com.dj.zfwx.client.activity.live.LiveDetailActivity;
import com.dj.zfwx.client.activity.live_new.logic.TCIMInitMgr;
import com.dj.zfwx.client.activity.market.BuyDTBVipActivity;
import com.dj.zfwx.client.activity.market.ContractDtailActivity;
import com.dj.zfwx.client.activity.market.MarketHomePageActivity;
import com.dj.zfwx.client.activity.market.bean.MarketHomeBanner;
import com.dj.zfwx.client.activity.market.bean.NetBean;
import com.dj.zfwx.client.activity.market.event.HideTabHostEvent;
import com.dj.zfwx.client.activity.market.event.LoginEvent;
import com.dj.zfwx.client.activity.market.guide.MarketGuideActivity;
import com.dj.zfwx.client.activity.market.utils.function.CircleTransform;
import com.dj.zfwx.client.activity.market.utils.function.DataTools;
import com.dj.zfwx.client.activity.market.view.floatview.FloatViewHelper;
import com.dj.zfwx.client.activity.robot.MyActivityManager;
import com.dj.zfwx.client.activity.robot.activity.RobotWelcomeActivity;
import com.dj.zfwx.client.activity.taoxiaowa.TaoxiaowaChatActivity;
import com.dj.zfwx.client.activity.voiceroom.VoiceFreeLectureActivity;
import com.dj.zfwx.client.activity.voiceroom.VoiceMoreActivity;
import com.dj.zfwx.client.activity.voiceroom.common.AbstractUiCallBack;
import com.dj.zfwx.client.activity.voiceroom.common.OkhttpUtils;
import com.dj.zfwx.client.activity.voiceroom.mixbaidu.FileUtil;
import com.dj.zfwx.client.activity.voiceroom.view.RecordClassDialog;
import com.dj.zfwx.client.bean.Course;
import com.dj.zfwx.client.bean.HomeDataNewBean;
import com.dj.zfwx.client.bean.ResponseData;
import com.dj.zfwx.client.bean.SkipBean;
import com.dj.zfwx.client.bean.StartActivityListPlayBean;
import com.dj.zfwx.client.bean.StartActvityListTitleBean;
import com.dj.zfwx.client.util.AndroidUtil;
import com.dj.zfwx.client.util.GetPhoneInfoUtil;
import com.dj.zfwx.client.util.InterfaceForJump;
import com.dj.zfwx.client.util.MyApplication;
import com.dj.zfwx.client.util.RotationHelper;
import com.dj.zfwx.client.util.StartActivitySkipManager;
import com.dj.zfwx.client.util.permission.PermissionHelper;
import com.dj.zfwx.client.util.permission.PermissionModel;
import com.dj.zfwx.client.view.SuspentionWindow;
import com.dj.zfwx.client.view.UpdateService;
import com.dj.zfwx.client.view.WelcomeRecyclerView;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SpeechUtility;
import com.microquation.linkedme.android.LinkedME;
import com.squareup.picasso.Picasso;
import com.tencent.bugly.crashreport.CrashReport;

import app.home.adapter.LiveAdapter2;
import app.home.adapter.ReadAdapter;
import app.home.adapter.BannerPagerAdapter;
import app.home.adapter.HomeCourseAdapter;
import app.home.adapter.CourseTrainAdapter;
import app.home.adapter.MenuAdapter;
import app.home.adapter.VideoAdapter;
import app.callback.ApiClient;
import app.callback.DataCallback;
import app.callback.RequestQueue;
import app.callback.ResponseCallback;
import app.api.AuthManager;
import app.api.ShopRequest;
import app.api.StudyManager;
import app.api.SystemManager;
import app.api.UserApi;

import in.srain.cube.views.ptr.LoadMoreListView;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.io.File;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Acts as its own click listener for the title-bar views registered in addListener, and onClick
 * routes those clicks by view id.
 */
public class StartActivityNew extends ParentActivity implements View.OnClickListener {
    private static final String TAG = "StartActivityNew";
    /**
     * Title strings indexed by the selected group id in changeTitle, where index 8 is the
     * government label. Ids at or past its 15 entries fall through to an empty title unless a
     * later override matches.
     */
    private static final int[] schools = new int[]{R.string.main_group_lvshi, R.string.main_group_jianding,
            R.string.main_group_jinrong, R.string.main_group_gongzheng, R.string.main_group_qiye,
            R.string.main_group_gaoxiao, R.string.main_group_sikao, R.string.main_group_shiye,
            R.string.main_group_zhengfu, R.string.main_group_gongjian, R.string.main_group_jumin,
            R.string.main_group_cunmin, R.string.main_group_shenqing, R.string.main_group_zhongcai,
            R.string.main_group_fagong};

    /**
     * Assigned in onCreate and returned by getObj, so it holds whichever instance ran onCreate
     * last.
     */
    public static StartActivityNew mStartActivityNew;//供外界调用
    /**
     * Delay in milliseconds between automatic banner advances, used each time mTimerTask reposts
     * itself.
     */
    private static final int BANNER_CYCLE_TIME = 5000;
    private static final int BANNER_CYCLE_WHAT = 3000;
    private static final int PAGE_SIZE = 10;
    /**
     * What-code that MyHandler receives after a successful automatic login. The handler then
     * forwards code 8794 through getHandle and closes the login dialog.
     */
    private static final int STARTVIEW_LOGIN = 1409;
    /**
     * Checked by runPermission before a download starts. It has a single write-storage entry.
     */
    private PermissionModel[] mDownLoadPermissionModels = new PermissionModel[]{ //更新APP时-需检测的权限
            new PermissionModel("存储", Manifest.permission.WRITE_EXTERNAL_STORAGE, R.string.per_write_external_storage_first, R.string.per_write_external_storage_second, 4),
    };
    /**
     * Checked by runOpenPermission before the downloaded package is installed.
     */
    private PermissionModel[] mInstallPermissionModels = new PermissionModel[]{ //安装APP时-需检测的权限
            new PermissionModel("存储", Manifest.permission.READ_EXTERNAL_STORAGE, R.string.per_read_external_storage_first, R.string.per_read_external_storage_second, 5),
    };
    private ImageView back_to_new_shouye;
    private TextView mBack;
    private TextView mTitle;
    private ImageView mSwitchClick;
    private ImageView mSearch;
    private PtrClassicFrameLayout mPtr;
    private LoadMoreListView mLoadMore;
    private LinearLayout mContainer;
    private LinearLayout mPointContainer;
    private ViewPager mBannerPager;
    private ViewGroup all_view;
    /**
     * Server message from a rejected login reply, kept for the 10002 branch of MyHandler.
     */
    private String msgs = null;
    /**
     * Dialog built by showUpdate. It is kept as a field so the close button can dismiss it.
     */
    private BaseDialog versionDialog;

    private ViewPager mWelcome;
    private View mHeaderView;
    /**
     * Created in initData, before initView, so the banner timer, showWelcome, updateForVersion and
     * the like and login callbacks all have a handler to post to.
     */
    private MyHandler handler;
    private SpeechSynthesizer mTts;//语音合成对象
    /**
     * Becomes non-null the first time an ad is built. After that, showAd shows no further ad in
     * this activity.
     */
    RecordClassDialog adDilaog;
    private boolean mCanDoRefresh = true;
    /**
     * Page that getData requests next. Page 1 rebuilds the header sections, and higher pages only
     * append to the course list.
     */
    private int mPageNum = 1;
    /**
     * Banner frame inside the list header. findView sets its height from homebannerheight.
     */
    RelativeLayout home_top_rela;
    private TextView djs_tv, update;
    private LinearLayout skip_lin;
    /**
     * Banner height in pixels. getWindowValues computes it before findView applies it to
     * home_top_rela.
     */
    float homebannerheight;
    private Thread mTimerThread;
    /**
     * Starts true, so the carousel stays still until a reply shows two or more banners. mTimerTask
     * reads it on every cycle.
     */
    private boolean mStopTimer = true;
    private ShopRequest mManager;
    private HomeCourseAdapter mListAdapter;
    private MenuAdapter mGridAdapter;
    private BannerPagerAdapter mBannerAdapter;
    /**
     * Holds one dot per banner. Its size stands in for the banner count in setData and in the page
     * listener.
     */
    private List<ImageView> mPoints;
    /**
     * Backs mListAdapter. Row clicks, like messages and event strings all use indexes into this
     * list.
     */
    private List<HomeDataNewBean.CsGkListBean> mLoadMoreList;
    private UpgradePromptHelper upgradePromptHelper;//版本升级相关
    /**
     * Category used in the government group's title and sent with every home request. onCreate
     * loads it, and onActivityResult replaces it when the switch screen returns a choice.
     */
    private String cgName, cgId;//首页左上角政府系统id和名称

    private PermissionHelper mPermissionHelper;

    private static final int LIKE_OR_DISLIKE_LECTURE_OF_STUDY_SUCCESS = 1097;//修改喜欢标识
    /**
     * Latest version number from the last update check. firstUpdateClick sends it to
     * UpdateService.
     */
    private double updateCode;

    //弹窗开始
    private String confTitle;
    private String confInfo;
    private View.OnClickListener infoOKListener;
    /**
     * Last popup received on page 1. It is kept so onResume can show it after an offline-message
     * jump.
     */
    private HomeDataNewBean.IndexPop saveIndexPop;
    //弹窗结束

    private int seconds = 9; //广告倒计时默认9秒
    /**
     * Runs the ad countdown on the main looper. Each what=1 message shows the current seconds
     * value, decrements it, and schedules the next tick 1000 ms later until the value runs out.
     */
    private Handler djsHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    //每秒刷新一次倒计时，结束后关闭广告弹窗
                    djs_tv.setText("（" + seconds-- + "s）");
                    System.out.println("230223-----当前展示的：" + djs_tv.getText().toString());
                    // Trace from 9: ticks show 9, 8 and so on down to 0, then -1. On that last
                    // tick seconds becomes -2 and fails this test, so the dialog closes about ten
                    // seconds after the first tick.
                    if (seconds >= -1) {
                        djsHandler.sendEmptyMessageDelayed(1, 1000);
                    } else {
                        System.out.println("230223-----倒计时结束：" + djs_tv.getText().toString());
                        if (!isFinishing() && (adDilaog != null && adDilaog.isShowing())) {
                            adDilaog.dismiss();
                        }
                        if (djsHandler != null) {
                            djsHandler.removeCallbacksAndMessages(null);
                        }
                    }
                    break;
            }
        }
    };//倒计时

    private int zxfbToDetailPos = -1;//从最新发布列表跳转到详情的条目位置，用于同步赞和购买状态

    /**
     * Login, logout and domain-change events set this flag. setData then scrolls the list back to
     * the top once and clears it.
     */
    boolean isFromLogin = false;//是否是登录 后的动作

    /**
     * Advances the carousel by one page and reposts itself through handler every BANNER_CYCLE_TIME
     * ms, whether it moved or not. pointSelected maps the new position to its dot.
     */
    private Runnable mTimerTask = new Runnable() {
        @Override
        public void run() {
            if (!mStopTimer) {
                int curr = mBannerPager.getCurrentItem();
                mBannerPager.setCurrentItem(curr + 1);
            }
            // Rescheduling happens even while paused, so clearing mStopTimer resumes motion within
            // one cycle without restarting the loop. Only onDestroy clearing handler's queue ends
            // the loop.
            handler.postDelayed(mTimerTask, BANNER_CYCLE_TIME);
        }
    };

    /**
     * Returns the instance last stored in onCreate.
     */
    public static StartActivityNew getObj() {
        return mStartActivityNew;
    }

    /**
     * Sets up the layout, status bar and banner size, registers for events and loads the saved
     * category before init starts the first load.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start_new);
        setStatusBarHeight(findViewById(R.id.v_status_bar));
        StatusBarUtils.initStatusBar(this);
        //获取首页imgbanner内容高度
        getWindowValues();
        mStartActivityNew = StartActivityNew.this;
        // Registers this activity for the LoginEvent and String handlers below. onDestroy
        // unregisters it.
        de.greenrobot.event.EventBus.getDefault().register(this);
        Build.MANUFACTURER.equalsIgnoreCase("huawei");
        //政府企业等级 特殊处理
        cgId = MyApplication.getInstance().getCatgoryClassicSet("MAIN_CATGORY_ID");
        cgName = MyApplication.getInstance().getCatgoryClassicSet("MAIN_CATGORY_NAME");
        // Whenever the stored name equals this value, a fixed id replaces the stored one before
        // the first request.
        if (cgName.equals("司法")) {
            cgId = "1040352";
        }

        // initUpgrade runs straight after init and before any reply can arrive, so
        // upgradePromptHelper exists when getForceUpdateSuccess calls it.
        init();
        initUpgrade();
    }

    /**
     * The order matters. initData creates the handler, list and adapter that initView wires into
     * the views, and showWelcome posts the first getData so it runs after onCreate returns.
     */
    private void init() {
        initData();
        initView();
        getPhoneInfo();
        showWelcome();
        jumpToLogin();
    }

    /**
     * 获取手机的屏幕值
     */
    private void getWindowValues() {
        DisplayMetrics dm = getResources().getDisplayMetrics();//获取手机分辨率参数 px
        int widthPixels = dm.widthPixels;
        int heightPixels = dm.heightPixels;
        // Keeps a width-to-height ratio of 2.58 to 1. A 1080 px wide screen gives 1080 / 2.58,
        // about 418.6, which findView truncates to 418 px.
        homebannerheight = (float) (widthPixels / 2.58);
        System.out.println("px屏幕宽度：" + widthPixels + ",高度：" + heightPixels + ",homebannerheight:" + homebannerheight);
    }

    /**
     * 首次启动时上报手机信息，上报成功后不再上报
     */
    private void getPhoneInfo() {
        // The flag lives in its own preferences file and turns false only after the server accepts
        // the report. A failed or rejected upload is therefore sent again on the next start.
        SharedPreferences sp = getSharedPreferences("firstGetInfoData", 0);
        if (sp.getBoolean("firstGetInfo", true)) {
            GetPhoneInfoUtil phoneInfoUtil = GetPhoneInfoUtil.getInstance();
            // Joins brand, model, system version, app version and ROM info with semicolons. The
            // same string is stored locally and uploaded.
            String phoneInfo = phoneInfoUtil.getDeviceBrand() + ";" + phoneInfoUtil.getPhoneModel() + ";"
                    + phoneInfoUtil.getSystemVersion() + ";" + phoneInfoUtil.getVersion(this) + ";"
                    + phoneInfoUtil.getRomInfo();
            AndroidUtil.setIphoneInfo(phoneInfo, true);
            new UserApi().saveDevicesInfo(phoneInfo, new DataCallback() {
                @Override
                public void showData(ResponseData response) {
                    if (response != null) {
                        Object obj = response.obj;
                        // Only a NetBean reply carrying this request code is accepted. Any other
                        // reply leaves the flag set.
                        if (obj != null && response.requestCode == 20161028 && NetBean.class.isInstance(obj)) {
                            NetBean netBean = (NetBean) response.obj;
                            if (netBean.ret == 0) {
                                // commit writes synchronously. A ret of 0 is the only result that
                                // stops later uploads.
                                sp.edit().putBoolean("firstGetInfo", false).commit();
                                Log.e(TAG, "getIhoneinfo....." + netBean.msg);
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Appends the newest-list heading to mContainer. setListData calls it on page 1 after the
     * other sections, so it sits last in the header.
     */
    private void addListHead() {
        View home_head = View.inflate(this, R.layout.item_start_activity_new_list_head, null);
        mContainer.addView(home_head);
    }

    /**
     * Converts server ad entries into banner beans, installs a new adapter, rebuilds the dots and
     * switches the carousel on or off.
     */
    private void setBannerData(List<HomeDataNewBean.AdvListBean> dataList) {
        ArrayList<MarketHomeBanner> list = new ArrayList<>();
        for (int i = 0; i < dataList.size(); i++) {
            MarketHomeBanner bean = new MarketHomeBanner();
            HomeDataNewBean.AdvListBean dataBean = dataList.get(i);
            // Relative image paths get the site prefix. targetId and advType fall back to 0 when
            // they are empty or not numeric.
            bean.img_path = handleImgUrl(dataBean.adImg);
            bean.goods_id = stringToLong(dataBean.targetId);
            bean.bJumpType = stringToInt(dataBean.advType);
            bean.title = dataBean.adTitle;
            Log.i(TAG, "--img_path:" + bean.img_path);
            bean.burl = dataBean.adUrl;
            Log.i(TAG, "--adUrl:" + bean.burl);
            list.add(bean);
        }
        mBannerAdapter = new BannerPagerAdapter(this, list);
        mBannerPager.setAdapter(mBannerAdapter);
        // Starting at 10000 times the count keeps position % count at 0, so the first banner and
        // the first dot match. With 3 banners the pager starts at 30000, and a swipe to 30001
        // lights dot 1.
        mBannerPager.setCurrentItem(10000 * list.size());//循环滑动.
        initPoints(list.size());
        // With one banner the carousel stays stopped, and the page listener enforces the same
        // rule.
        if (list.size() < 2) {
            mStopTimer = true;
        } else {
            mStopTimer = false;
        }
    }

    /**
     * Null or empty input gives an empty string. Values starting with http, which covers https,
     * are used as they are. Any other value is treated as a site-relative path and appended to the
     * fixed base.
     */
    private String handleImgUrl(String imgurl) {
        if (TextUtils.isEmpty(imgurl)) {
            return "";
        }
        if (imgurl.startsWith("http")) {
            return imgurl;
        } else {
            return "https://www.lawschool.example/" + imgurl;
        }
    }

    /**
     * Adds the menu grid to the header and then stores the menu's unread total.
     */
    private void setGridData(List<HomeDataNewBean.MenuList> dataList, String menuSize) {
        View v = View.inflate(this, R.layout.item_start_activity_grid, null);
        RecyclerView rv = (RecyclerView) v.findViewById(R.id.rv_grid);
        int spanCount = 4;
        // menuSize from the server sets the column count. Null or non-numeric values keep the
        // default of 4.
        try {
            spanCount = Integer.parseInt(menuSize);
        } catch (Exception e) {
        }
        // The adapter receives twice the column count, enough for two full rows. A menuSize of 5
        // gives 5 columns and passes 10.
        mGridAdapter = new MenuAdapter(this, dataList, spanCount * 2);
        // Vertical scrolling is turned off so the grid lays out at full height inside the
        // scrolling list header instead of scrolling on its own.
        rv.setLayoutManager(new GridLayoutManager(this, spanCount) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        rv.setAdapter(mGridAdapter);
        mContainer.addView(v);
        // Runs after the grid is added, so the stored unread total matches the menu just shown.
        setDots(dataList);
    }

    /**
     * Adds up the msgCount of every menu item and stores the total through DataTools. An empty
     * list stores 0.
     */
    private void setDots(List<HomeDataNewBean.MenuList> data) {
        int count = 0;
        for (int i = 0; i < data.size(); i++) {
            count = count + data.get(i).msgCount;
        }
        DataTools.setMsgNumConfig(this, count);
    }

    /**
     * Only the back text, the new-home icon and the switch arrow act here. The search icon and the
     * title are also registered in addListener, but their ids reach the default branch.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back://首页点击进入选择学院页面
                chooseSchool();
                break;
            case R.id.back_to_new_shouye:
                backToDjyNewShouYe();
                break;
            case R.id.homepage_switch_click:
                Intent intent = new Intent(StartActivityNew.this, HomePageSwitchActivity.class);
                // onActivityResult handles request code 222. It saves the chosen category and
                // reloads page 1.
                startActivityForResult(intent, 222);
                break;
            default:
                break;
        }
    }

    /**
     * Opens HomePageActivity and finishes this screen, so pressing back does not return here.
     */
    private void backToDjyNewShouYe() {
        Intent intentToHome = new Intent(StartActivityNew.this, HomePageActivity.class);
        startActivity(intentToHome);
        finish();
    }

    /**
     * Opens the group chooser with its close button shown, under request code 111, and then
     * finishes this activity.
     */
    private void chooseSchool() {
        Intent intent = new Intent(this, RobotWelcomeActivity.class);
        intent.putExtra("isShowClose", true);
        startActivityForResult(intent, 111);
        finish();
    }

    /**
     * Refreshes the title first, then requests page mPageNum of the home feed. The request carries
     * the current group, category, access token and app version, and the callback passes the reply
     * to setData.
     */
    private void getData() {
        changeTitle();
        int id = MyApplication.getInstance().getGroupChoose();
        // Page size is fixed at 10 here. setListData treats any page with fewer than 10 rows as
        // the last one.
        int pagesize = 10;//默认值是10
        System.out.println("StartActivityNew里getData() :" + id);
        String authorization = MyApplication.getInstance().getAccess_token();
        String versionName = AndroidUtil.getVersionName(this);
        // Pauses the carousel while loading. setData turns it back on when any reply arrives and
        // two or more banners are shown.
        mStopTimer = true;
        mManager.getHomeData(authorization, id, pagesize, mPageNum, versionName, cgId, new DataCallback() {
            @Override
            public void showData(ResponseData response) {
                // Any exception thrown while laying out the reply is caught here and dropped.
                try {
                    setData(response);
                } catch (Exception e) {
                }
            }
        }, HomeDataNewBean.class, 0);
    }

    /**
     * Applies one home-feed reply. On page 1 it rebuilds the header sections, on every page it
     * updates the course list, and after an accepted reply it handles the popup, the update check,
     * the privacy dialog and scrolling.
     */
    private void setData(ResponseData data) {
        // Both loading indicators and the progress dialog stop first, so they end even when the
        // reply is rejected below.
        mPtr.refreshComplete();
        mLoadMore.onLoadMoreComplete();
        cancelProgressBarDialog();
        // Lets the carousel run again after any reply when two or more banners are shown.
        mStopTimer = mPoints.size() < 2;
        // A failed later page moves mPageNum back, so the next load-more asks for the same page.
        if ((data == null || data.jsonString == null || data.obj == null
                || ((HomeDataNewBean) data.obj).ret != 0) && mPageNum > 1) {
            mPageNum--;
        }
        // A null reply, a missing body, a null bean or a nonzero ret all return here and leave the
        // current views as they were.
        if (data == null || data.jsonString == null) {
            return;
        }
        HomeDataNewBean bean = (HomeDataNewBean) data.obj;
        if (bean == null) {
            return;
        }
        if (bean.ret != 0) {
            return;
        }
        // Page 1 clears mContainer and rebuilds each section that has data, in this order: banner,
        // menu grid, apply area for group 12, videos, readings, face-to-face and contracts.
        if (mPageNum == 1) {//首部数据
            mContainer.removeAllViews();
            if (bean.advList != null && bean.advList.size() > 0) {
                setBannerData(bean.advList);
            }
            if (bean.menuList != null && bean.menuList.size() > 0) {
                setGridData(bean.menuList, bean.menuSize);//新版九宫格。抽成复用
            }
            //增加申请专区
            if (MyApplication.getInstance().getGroupChoose() == 12) {
                setApplyData();
            }

            if (bean.csGkList != null && bean.csGkList.size() > 0) {
                setVideoData(bean.csGkList);
            }
            if (bean.csLdtList != null && bean.csLdtList.size() > 0) {
                setReadData(bean.csLdtList);
            }

            if (bean.actList != null && bean.actList.size() > 0) {
                setTeachData(bean.actList);
            }
            if (bean.goodsList != null && bean.goodsList.size() > 0) {
                setContractData(bean.goodsList);
            }
        }
        // Newest courses are handled on every page. An empty list marks the end on later pages and
        // empties the list on page 1.
        if (bean.zxCsGkList != null && bean.zxCsGkList.size() > 0) {//公共数据
            setListData(bean.zxCsGkList);
        } else {
            if (mPageNum != 1) {
                System.out.println("211207 1.setNoMoreToLoad");
                mLoadMore.setNoMoreToLoad();
            } else {
                // When page 1 has no rows, addListHead is skipped as well, so no heading appears.
                mLoadMoreList.clear();
                mListAdapter.notifyDataSetChanged();
            }
        }

        // The popup only comes with page 1. It is saved even when it is not shown, so onResume can
        // show it after an offline-message jump.
        if (mPageNum == 1 && bean.indexPop != null) {//弹窗跳转
            saveIndexPop = bean.indexPop;
            // Coming back through the head-icon path suppresses the popup once, and the flag is
            // then reset.
            if (!MyApplication.getInstance().getFromdjyheadiconto()) {
                if (!MyApplication.getInstance().getIsFromOfflineMsgJump()) {//在个人中心离线消息跳转过来触发弹框，不在这里重复触发
                    showAd(bean.indexPop);
                }
            } else {//回到首页后， 要重置fromdjyheadiconto 标识
                MyApplication.getInstance().setFromdjyheadiconto(false);
            }
        }

        // Runs after every accepted reply, load-more pages included. get_version returns at once
        // after a non-forced prompt has been dismissed.
        checkUpdate();
        if (MyApplication.getInstance().isFirstYinSi()) {//隐私政策
            showYinSiZhengCe();
        }

        // Scrolls to the top once after a login, logout or domain change, then clears the flag.
        if (isFromLogin) {
            if (mLoadMore != null && mLoadMore.getChildCount() > 0) {
                mLoadMore.setSelection(0);
                System.out.println("211207 加载完数据后滚动到最顶部");
            }
            isFromLogin = false;
        }
    }

    /**
     * Page 1 replaces the list and adds the heading, and later pages append. A page with fewer
     * than 10 rows turns off load-more: page 3 returning 7 rows ends paging. A full page of 10
     * leaves it on, so the next page may come back empty and reach the end branch in setData.
     */
    private void setListData(List<HomeDataNewBean.CsGkListBean> dataList) {
        if (mPageNum == 1) {
            mLoadMoreList.clear();
            addListHead();
        }
        mLoadMoreList.addAll(dataList);
        if (dataList.size() < 10) {//每页大小是10
            System.out.println("211207 2.setNoMoreToLoad");
            mLoadMore.setNoMoreToLoad();
        }
        mListAdapter.notifyDataSetChanged();
    }

    /**
     * Starts the asynchronous version check. getForceUpdateSuccess handles its result.
     */
    private void checkUpdate() {
        get_version(false);
        MyApplication.getInstance();
    }

    /**
     * Posts to the main-thread handler, parses the object's string form as JSON and compares its
     * numeric version with the installed versionCode. jumpToLogin runs afterwards whenever parsing
     * and the package lookup succeed, whether or not a newer version was found.
     */
    private void updateForVersion(Object object) {
        Log.i(TAG, "updateForVersion()");
        final Object json = object;
        handler.post(new Runnable() {

            @Override
            public void run() {
                JSONObject obj = null;
                try {
                    obj = new JSONObject(json.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (obj != null) {
                    try {
                        int version = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;

                        if (obj != null) {
                            // A missing version reads as 0, which is not greater than any positive
                            // versionCode, so no prompt appears.
                            updateCode = obj.optDouble("version", 0);
                            MyApplication.getInstance().setUpdateDesc(obj.optString("desc", ""));
                            if (updateCode > version) {
                                // The lookup key is the version as String.valueOf(double) formats
                                // it, for example "25.0" rather than "25". A true result shows the
                                // download-complete dialog, and false shows the upgrade prompt.
                                boolean isUpdate = MyApplication.getInstance().getIsUpdate(String.valueOf(obj.optDouble("version", 0)));
                                if (!isUpdate) {
                                    showUpdate("", -1, "", false, true);

                                } else {
                                    if (isUpdate == true) {
                                        showUpdate("", -1, "", false, false);
                                    }
                                }
                            }
                        }
                        jumpToLogin();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Builds a non-cancelable dialog in one of two states. With isDown true it shows the title,
     * the stored description and an upgrade button that starts the download. With isDown false it
     * shows the finished-download text and a button that installs through updateClickListener.
     * needHide hides the close icon.
     */
    private void showUpdate(String confTitle, int forceStatus, String confInfo, boolean needHide, boolean isDown) {
        String des = MyApplication.getInstance().getUpdateDesc();
        versionDialog = new BaseDialog(this).builder();
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_version_update, null);
        update = (TextView) view.findViewById(R.id.liji_update);
        TextView update_title = (TextView) view.findViewById(R.id.update_title);
        TextView update_des = (TextView) view.findViewById(R.id.update_des);
        update_title.getPaint().setFakeBoldText(true);
        if (!isDown) {
            update_title.setText("下载完成");
            // confInfo supplies the version number that follows the fixed app-name prefix.
            update_des.setText("明途堂V" + confInfo + "\r\n");
            update.setText("下一步");
        } else {
            update_title.setText(confTitle);
            update_des.setText(des);
            update.setText("立即升级");
        }
        ImageView close_update = (ImageView) view.findViewById(R.id.close_update);
        versionDialog.setView(view);
        versionDialog.setCanceledOnTouchOutside(false);
        versionDialog.setCancelable(false);
        if (needHide) {
            close_update.setVisibility(View.INVISIBLE);
        } else {
            close_update.setVisibility(View.VISIBLE);
        }
        versionDialog.show();
        if (isDown) {
            update.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//6.0
                        runPermission();//申请权限
                    } else {
                        firstUpdateClick();
                    }
                }
            });
        } else {
            update.setOnClickListener(updateClickListener);
        }
        close_update.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                versionDialog.disMiss();
                // A forceStatus of 1 clears the invite code, logs out and finishes every activity.
                // Any other value records the dismissal, after which get_version stops checking.
                if (forceStatus == 1) {//强制更新，退出应用
                    MyApplication.getInstance().setInviteCode(null);
                    exitApp();
                    MyActivityManager.getInstance().finishAllActivity();
                } else {
                    MyApplication.getInstance().setNoForceShowed(true);
                }
            }
        });
    }

    /**
     * Install step. On Android 6.0 and later it goes through runOpenPermission, which asks the
     * helper to install. Earlier versions open the package directly with updateClick.
     */
    private View.OnClickListener updateClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//6.0
                runOpenPermission();//申请权限
            } else {
                updateClick();
            }
        }
    };

    /**
     * Opens the downloaded package in the app's downloads directory. It uses the package-archive
     * MIME type and a read grant on the URI from FileUtil, starts it in a new task, then finishes
     * this screen.
     */
    public void updateClick() {
        File f = FileUtil.getFile(this, Environment.DIRECTORY_DOWNLOADS, "lawschool-android.apk");
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);// 6.0读写权限
        intent.setDataAndType(FileUtil.getUri(this, f),
                "application/vnd.android.package-archive");
        startActivity(intent);
        finish();
    }

    /**
     * Starts the floating window service and passes the layout width from AndroidUtil under
     * PARAMX.
     */
    private void beginService() {
        Intent i = new Intent(this, SuspentionWindow.class);
        i.putExtra("PARAMX", AndroidUtil.getLayoutWidth(this));
        startService(i);
    }

    /**
     * 增加申请专区
     *
     * @param listener
     */
    private void addApply(View.OnClickListener listener) {
        View v = View.inflate(this, R.layout.item_start_activity_new_apply, null);
        ImageView iv = (ImageView) v.findViewById(R.id.iv_content);
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.img_start_activity_new_apply_content);
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int windowWidth = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
        // Scales the image height to the screen width while keeping the bitmap's aspect ratio. A
        // 750 by 300 bitmap on a 1080 px screen gives 1080 * 300 / 750 = 432 px. Multiplying first
        // keeps integer division from losing the ratio.
        int windowheight = windowWidth * height / width;
        ViewGroup.LayoutParams lp = iv.getLayoutParams();
        lp.height = windowheight;
        iv.setLayoutParams(lp);
        iv.setOnClickListener(listener);
        mContainer.addView(v);
    }

    /**
     * Adds the video section. The header's change controls call adapter.change, while its name,
     * text and icon open skip target "1". Then come the two-column grid and a more row with that
     * same target.
     */
    private void setVideoData(List<HomeDataNewBean.CsGkListBean> datas) {
        VideoAdapter adapter = new VideoAdapter(this, datas);
        StartActvityListTitleBean titleBean = new StartActvityListTitleBean();
        titleBean.drawableId = R.drawable.img_start_activity_new_video;
        titleBean.name = "点视";
        titleBean.content = "精彩视频  每周更新";
        //换一换 和 更多点击执行的方法
        View.OnClickListener titleListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adapter.change();
            }
        };
        View.OnClickListener moreListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SkipBean skipBean = StartActivitySkipManager.getInstance(StartActivityNew.this).getSkipBean("1");
                skipBean.skip();
            }
        };
        titleBean.listener = titleListener;
        addVideoTitle(titleBean, moreListener);
        addVideoNew(adapter);
        addMore(moreListener);
    }

    /**
     * Same layout as setVideoData, with a three-column reading grid and skip target "2".
     */
    private void setReadData(List<HomeDataNewBean.CsLdtListBean> datas) {
        ReadAdapter adapter = new ReadAdapter(this, datas);
        StartActvityListTitleBean titleBean = new StartActvityListTitleBean();
        titleBean.drawableId = R.drawable.img_start_activity_new_read;
        titleBean.name = "点读";
        titleBean.content = "读屏听书  文章共享";
        //换一换 和 更多点击执行的方法
        View.OnClickListener titleListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adapter.change();
            }
        };
        View.OnClickListener moreListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SkipBean skipBean = StartActivitySkipManager.getInstance(StartActivityNew.this).getSkipBean("2");
                skipBean.skip();
            }
        };
        titleBean.listener = titleListener;
        addVideoTitle(titleBean, moreListener);
        addReadNew(adapter);
        addMore(moreListener);
    }

    /**
     * Splits the header's clicks. The change text and its icon use titleBean.listener, while the
     * name, subtitle and left icon use moreListener. A null bean adds nothing.
     */
    private void addVideoTitle(StartActvityListTitleBean titleBean, View.OnClickListener moreListener) {
        if (titleBean == null) {
            return;
        }
        View v = View.inflate(this, R.layout.item_start_activity_new_video_title, null);
        TextView tv_name = (TextView) v.findViewById(R.id.tv_item_name);
        tv_name.setText(titleBean.name);
        TextView tv_content = (TextView) v.findViewById(R.id.tv_item_content);
        tv_content.setText(titleBean.content);
        TextView tv_change = (TextView) v.findViewById(R.id.tv_item_change);
        ImageView leftImg = (ImageView) v.findViewById(R.id.name_leftimg);
        ImageView changeLeftImg = (ImageView) v.findViewById(R.id.change_leftimg);
        tv_change.setOnClickListener(titleBean.listener);
        tv_name.setOnClickListener(moreListener);
        tv_content.setOnClickListener(moreListener);
        leftImg.setOnClickListener(moreListener);
        changeLeftImg.setOnClickListener(titleBean.listener);
        leftImg.setImageDrawable(getResources().getDrawable(titleBean.drawableId));
        mContainer.addView(v);
    }

    /**
     * Adds the two-column video grid to the header with vertical scrolling off. An item tap passes
     * the tapped bean to videoSkip.
     */
    private void addVideoNew(VideoAdapter adapter) {
        View v = View.inflate(this, R.layout.item_sac_video, null);
        RecyclerView recyclerView = (MeaRecyclerview) v.findViewById(R.id.rv_grid);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        recyclerView.setAdapter(adapter);
        mContainer.addView(v);
        adapter.setOnItemClickListener(new VideoAdapter.OnItemClickListener() {
            @Override
            public void onListItemClick(HomeDataNewBean.CsGkListBean data) {
                videoSkip(data);
            }
        });
    }

    /**
     * Adds a three-column reading grid. A tap opens the free lecture screen with the item's id
     * under VOICEFRAGMENTID.
     */
    private void addReadNew(ReadAdapter adapter) {
        View v = View.inflate(this, R.layout.item_start_activity_new_video_new, null);
        RecyclerView recyclerView = (MeaRecyclerview) v.findViewById(R.id.rv_grid);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        recyclerView.setAdapter(adapter);
        mContainer.addView(v);
        adapter.setOnItemClickListener(new ReadAdapter.ReadItemClickListener() {
            @Override
            public void onListItemClick(String id) {
                Intent intent = new Intent(StartActivityNew.this, VoiceFreeLectureActivity.class);
                intent.putExtra("VOICEFRAGMENTID", id);
                startActivity(intent);
            }
        });
    }

    /**
     * Appends a more row bound to the section's more listener.
     */
    private void addMore(View.OnClickListener listener) {
        View v = View.inflate(this, R.layout.item_start_activity_new_video_more, null);
        LinearLayout ll_more = (LinearLayout) v.findViewById(R.id.ll_more);
        ll_more.setOnClickListener(listener);
        mContainer.addView(v);
    }

    /**
     * Adds an organization section whose header, name and text all open skip target "13", followed
     * by rows from addVideo.
     */
    private void setOrgData(List<HomeDataNewBean.CsGkListBean> datas) {
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SkipBean skipBean = StartActivitySkipManager.getInstance(StartActivityNew.this).getSkipBean("13");
                skipBean.skip();
            }
        };
        StartActvityListTitleBean titleBean = new StartActvityListTitleBean();
        titleBean.drawableId = R.drawable.img_start_activity_new_org;
        titleBean.name = "机构";
        titleBean.content = "让每一家机构  都有一所律师学院";
        titleBean.listener = listener;
        addTitle(titleBean, listener);
        addVideo(datas);
    }

    /**
     * Inflates one row per course, with a divider between rows but none after the last. Each row
     * stores its bean as the view tag, and the click handler reads it back from the clicked view
     * and passes it to videoSkip. A null list adds nothing.
     */
    @Deprecated
    private void addVideo(List<HomeDataNewBean.CsGkListBean> datas) {
        if (datas == null) return;
        for (int i = 0; i < datas.size(); i++) {
            HomeDataNewBean.CsGkListBean data = datas.get(i);
            View v = View.inflate(this, R.layout.item_start_activity_new_video, null);
            if (!TextUtils.isEmpty(data.csImg)) {
                Picasso.with(this).load(handleImgUrl(data.csImg))
                        .placeholder(R.drawable.img_start_activity_new_home_bg_normal)
                        .error(R.drawable.img_start_activity_new_home_bg_normal)
                        .into(((ImageView) v.findViewById(R.id.iv_img)));
            }
            ((TextView) v.findViewById(R.id.tv_title)).setText(data.csName);
            ((TextView) v.findViewById(R.id.tv_content)).setText(data.csSummary);
            ((TextView) v.findViewById(R.id.tv_num)).setText(data.csStudynum + "");
            ((TextView) v.findViewById(R.id.tv_mark)).setText(data.csLike + "");
            ((TextView) v.findViewById(R.id.tv_message)).setText(data.csCommentnum + "");
            ((TextView) v.findViewById(R.id.tv_price)).setText(data.csDiscountprice + "");
            TextView tvDetail = (TextView) v.findViewById(R.id.tv_detail);
            RelativeLayout rlItem = (RelativeLayout) v.findViewById(R.id.rl_item);
            rlItem.setTag(datas.get(i));
            mContainer.addView(v);
            if (i != datas.size() - 1) {
                View line = View.inflate(this, R.layout.item_start_activity_new_line, null);
                mContainer.addView(line);
            }
            rlItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HomeDataNewBean.CsGkListBean data = (HomeDataNewBean.CsGkListBean) v.getTag();
                    videoSkip(data);
                }
            });
        }
    }

    /**
     * Builds a Course from the list bean and opens LectureSetNewActivity. isBuy travels twice: as
     * a string inside the Course and as the boolean extra newIsBuy.
     */
    private void videoSkip(HomeDataNewBean.CsGkListBean data) {
        Course course = new Course();
        course.setNewCourse(data.courseId + "", data.csPrice, data.csLike, data.csHour, String.valueOf(data.isBuy));
        course.setStudyAndCommentNum(data.csStudynum + "", data.csCommentnum + ""); //设置学习人数和留言量
        System.out.println("学院主页csStudynum:" + data.csStudynum + ",csCommentnum:" + data.csCommentnum + ",isBuy:" + data.isBuy);
        Intent intent = new Intent(this, LectureSetNewActivity.class);
        intent.putExtra("COURSE", course);
        intent.putExtra("newIsBuy", data.isBuy);
        startActivity(intent);
    }

    /**
     * Wraps the live entries in a play bean with fixed left and right captions and hands it to
     * addPlay.
     */
    private void setPlayData(List<HomeDataNewBean.CsLiveListBean> datas) {
        StartActivityListPlayBean bean = new StartActivityListPlayBean();
        bean.contentLeft = "法律直播";
        bean.contentRight = "咫尺天涯";
        bean.list = datas;
        addPlay(bean);
    }

    /**
     * Adds a horizontal live list. The title opens skip target "3", and an item tap opens
     * LiveDetailActivity with state 2, the item's name, and its transcribe time as the begin time.
     */
    private void addPlay(StartActivityListPlayBean bean) {
        View v = View.inflate(this, R.layout.item_start_activity_new_play, null);
        ((TextView) v.findViewById(R.id.tv_content_left)).setText(bean.contentLeft);
        ((TextView) v.findViewById(R.id.tv_content_right)).setText(bean.contentRight);
        ((TextView) v.findViewById(R.id.tv_title)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SkipBean skipBean = StartActivitySkipManager.getInstance(StartActivityNew.this).getSkipBean("3");
                skipBean.skip();
            }
        });
        RecyclerView rv = (RecyclerView) v.findViewById(R.id.rv_play);
        LiveAdapter2 adapter = new LiveAdapter2(this, bean);
        adapter.setOnItemClickListener(new LiveAdapter2.LiveItemClickListener() {
            @Override
            public void onListItemClick(HomeDataNewBean.CsLiveListBean data) {
                //点播跳转到直播界面
                Intent intent = new Intent(StartActivityNew.this, LiveDetailActivity.class);
                intent.putExtra("LIVE_ID", "6245");
                intent.putExtra("LIVE_NAME", data.csName);
                intent.putExtra("LIVE_STATE", 2);
                intent.putExtra("LIVE_BEGAINTIME", data.transcribeTime);
                Log.i("StartActivityNew", "--点播：id:" + data.courseId + "--name:" + data.csName + "--state:" + data.csLiveStatus + "--begaintime:" + data.transcribeTime);
                startActivity(intent);
            }
        });
        rv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rv.setAdapter(adapter);
        mContainer.addView(v);
    }

    /**
     * Adds the expert section, with its header bound to skip target "10" and its grid built by
     * addTrain.
     */
    private void setExpertData(List<HomeDataNewBean.CsFCListBean> datas) {
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SkipBean skipBean = StartActivitySkipManager.getInstance(StartActivityNew.this).getSkipBean("10");
                skipBean.skip();
            }
        };
        StartActvityListTitleBean titleBean = new StartActvityListTitleBean();
        titleBean.drawableId = R.drawable.img_start_activity_new_expert;
        titleBean.name = "专家教室";
        titleBean.content = "牛人私塾  传道受业";
        titleBean.listener = listener;
        addTitle(titleBean, listener);
        addTrain(datas);
    }

    /**
     * Adds a two-column grid. A tap builds a Course the same way videoSkip does and opens
     * ExpertLectureDetailActivity, also sending isBuy under ISFROMSTUDYVIEW.
     */
    private void addTrain(List<HomeDataNewBean.CsFCListBean> datas) {
        if (datas == null) return;
        View v = View.inflate(this, R.layout.item_start_activity_new_expert, null);
        RecyclerView rv = (RecyclerView) v.findViewById(R.id.rv_train);
        rv.setLayoutManager(new GridLayoutManager(this, 2));
        CourseTrainAdapter adapter = new CourseTrainAdapter(this, datas);
        adapter.setListener(new CourseTrainAdapter.OnListItemClickListener() {
            @Override
            public void onListItemClick(HomeDataNewBean.CsFCListBean data) {
                //跳转到专家教室页面
                Course course = new Course();
                course.setNewCourse(String.valueOf(data.courseId), data.csPrice, data.csLike,
                        data.csHour, String.valueOf(data.isBuy));
                course.setStudyAndCommentNum(data.csStudynum + "", data.csCommentnum + ""); //设置学习人数和留言量
                Intent intent = new Intent(StartActivityNew.this, ExpertLectureDetailActivity.class);
                intent.putExtra("ISFROMSTUDYVIEW", data.isBuy);
                intent.putExtra("COURSE", course);
                startActivity(intent);
            }
        });
        rv.setAdapter(adapter);
        mContainer.addView(v);
    }

    /**
     * Adds the face-to-face section. The header normally opens skip target "9", and group 12 swaps
     * in target "21". The group is read when the section is built, not when it is tapped.
     */
    private void setTeachData(List<HomeDataNewBean.ActListBean> datas) {
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SkipBean skipBean = StartActivitySkipManager.getInstance(StartActivityNew.this).getSkipBean("9");
                skipBean.skip();
            }
        };
        //分组12跳转到申请通知
        View.OnClickListener listener2 = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SkipBean skipBean = StartActivitySkipManager.getInstance(StartActivityNew.this).getSkipBean("21");
                skipBean.skip();
            }
        };
        if (MyApplication.getInstance().getGroupChoose() == 12) {
            listener = listener2;
        }
        StartActvityListTitleBean titleBean = new StartActvityListTitleBean();
        titleBean.drawableId = R.drawable.img_start_activity_new_teach;
        titleBean.name = "面授";
        titleBean.content = "感受体验  心领神会";
        titleBean.listener = listener;
        addStudyGuideTitle(titleBean, listener);
        addTeachNew(datas);
    }

    /**
     * Older row layout showing image, name, date range from formatData, address and price for each
     * activity, with dividers between rows. A tap opens FaceTeachDetailActivity. The long
     * activityId is turned into an int by parsing its decimal string, so it must fit in int range.
     */
    @Deprecated
    private void addTeach(List<HomeDataNewBean.ActListBean> datas) {
        if (datas == null) return;
        for (int i = 0; i < datas.size(); i++) {
            HomeDataNewBean.ActListBean data = datas.get(i);
            View v = View.inflate(this, R.layout.item_start_activity_new_teach, null);
            if (!TextUtils.isEmpty(data.publicityImg)) {
                Picasso.with(this).load(handleImgUrl(data.publicityImg))
                        .placeholder(R.drawable.img_start_activity_new_home_bg_normal)
                        .error(R.drawable.img_start_activity_new_home_bg_normal)
                        .into(((ImageView) v.findViewById(R.id.iv_img)));
            }
            ((TextView) v.findViewById(R.id.tv_title)).setText(data.activityName);
            ((TextView) v.findViewById(R.id.tv_content_time)).setText(formatData(data.beginTime, data.endTime));
            ((TextView) v.findViewById(R.id.tv_content_location)).setText(data.addr);
            ((TextView) v.findViewById(R.id.tv_price)).setText(data.price + "");
            TextView tvDetail = (TextView) v.findViewById(R.id.tv_detail);
            RelativeLayout rlItem = (RelativeLayout) v.findViewById(R.id.rl_item);
            rlItem.setTag(datas.get(i));
            mContainer.addView(v);
            if (i != datas.size() - 1) {
                View line = View.inflate(this, R.layout.item_start_activity_new_line, null);
                mContainer.addView(line);
            }
            rlItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HomeDataNewBean.ActListBean data = (HomeDataNewBean.ActListBean) v.getTag();
                    Intent intent = new Intent(StartActivityNew.this, FaceTeachDetailActivity.class);
                    intent.putExtra("activityId", Integer.parseInt(Long.toString(data.activityId)));
                    startActivity(intent);
                }
            });
        }
    }

    /**
     * Adds one image row per activity and stores the bean as the image's tag. The group is checked
     * at tap time: group 12 opens the apply notice with the id as a string, and other groups open
     * the face-to-face detail with the id parsed to an int.
     */
    private void addTeachNew(List<HomeDataNewBean.ActListBean> datas) {
        if (datas == null) return;
        for (int i = 0; i < datas.size(); i++) {
            View v = View.inflate(this, R.layout.item_start_activity_new_recycler_teach, null);
            ImageView iv = (ImageView) v.findViewById(R.id.iv_img);
            if (!TextUtils.isEmpty(datas.get(i).publicityImg)) {
                Picasso.with(this).load(handleImgUrl(datas.get(i).publicityImg))
                        .placeholder(R.drawable.img_start_activity_new_home_bg_normal)
                        .error(R.drawable.img_start_activity_new_home_bg_normal)
                        .into(iv);
            }
            iv.setTag(datas.get(i));
            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HomeDataNewBean.ActListBean data = (HomeDataNewBean.ActListBean) v.getTag();
                    if (MyApplication.getInstance().getGroupChoose() == 12) {
                        //跳转到申请通知详情页面
                        Intent intent = new Intent(StartActivityNew.this, ApplyNoticeDetailActivity.class);
                        intent.putExtra("NEWSID", data.activityId + "");
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(StartActivityNew.this, FaceTeachDetailActivity.class);
                        intent.putExtra("activityId", Integer.parseInt(Long.toString(data.activityId)));
                        startActivity(intent);
                    }
                }
            });
            mContainer.addView(v);
        }
    }

    /**
     * Formats two epoch-millisecond times as yyyy.MM.dd in the device's default time zone and
     * joins them with a hyphen, begin time first.
     */
    private String formatData(long beginTime, long endTime) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");
        String begin = sdf.format(new Date(beginTime));
        String end = sdf.format(new Date(endTime));
        return begin + "-" + end;
    }

    /**
     * Adds the professional classroom section, with its header bound to skip target "11" and its
     * rows from addProfession.
     */
    private void setProfessionData(List<HomeDataNewBean.ZyListBean> datas) {
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SkipBean skipBean = StartActivitySkipManager.getInstance(StartActivityNew.this).getSkipBean("11");
                skipBean.skip();
            }
        };
        StartActvityListTitleBean titleBean = new StartActvityListTitleBean();
        titleBean.drawableId = R.drawable.img_start_acitivity_profession;
        titleBean.name = "专业教室";
        titleBean.content = "精益求精  极致到底";
        titleBean.listener = listener;
        addTitle(titleBean, listener);
        addProfession(datas);
    }

    /**
     * Each row shows the classroom name, class count and student count, and its image URL comes
     * from handleProUrl. A tap opens ClassInfoActivity with the classroom id as a string and the
     * classroom name.
     */
    private void addProfession(List<HomeDataNewBean.ZyListBean> datas) {
        if (datas == null) return;
        for (int i = 0; i < datas.size(); i++) {
            HomeDataNewBean.ZyListBean data = datas.get(i);
            View v = View.inflate(this, R.layout.item_start_activity_new_profession, null);
            if (!TextUtils.isEmpty(data.imageUrl)) {
                Picasso.with(this).load(handleProUrl(data.imageUrl))
                        .placeholder(R.drawable.img_start_activity_new_home_bg_normal)
                        .error(R.drawable.img_start_activity_new_home_bg_normal)
                        .into(((ImageView) v.findViewById(R.id.iv_img)));
            }
            ((TextView) v.findViewById(R.id.tv_title)).setText(data.classroomName);
            ((TextView) v.findViewById(R.id.tv_class)).setText(data.classNumber + "");
            ((TextView) v.findViewById(R.id.tv_num)).setText(data.studentNumber + "");
            TextView tvTest = (TextView) v.findViewById(R.id.tv_test);
            RelativeLayout rlItem = (RelativeLayout) v.findViewById(R.id.rl_item);
            rlItem.setTag(datas.get(i));
            mContainer.addView(v);
            if (i != datas.size() - 1) {
                View line = View.inflate(this, R.layout.item_start_activity_new_line, null);
                mContainer.addView(line);
            }
            rlItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HomeDataNewBean.ZyListBean data = (HomeDataNewBean.ZyListBean) v.getTag();
                    Intent intent = new Intent(StartActivityNew.this, ClassInfoActivity.class);//专业教室
                    intent.putExtra("CLASSROOM_ID", data.classroomId + "");
                    intent.putExtra("CLASSROOM_NAME", data.classroomName);
                    startActivity(intent);
                }
            });
        }
    }

    /**
     * Unlike handleImgUrl, this prefixes every value with the classroom upload path. Its caller
     * skips empty values first.
     */
    private String handleProUrl(String imageUrl) {
        return "https://admin.lawschool.example//upload/classroom/" + imageUrl;
    }

    /**
     * Registers a skip action under key "16" that opens sxUrl in WebActivity only when sxUrl is
     * non-empty. The header listener looks the key up at click time, so the action registered by
     * the latest page-1 rebuild is the one that runs.
     */
    private void setNewsData(List<HomeDataNewBean.NewsOfSXListBean> datas, String sxUrl) {
        SkipBean skipBean = new SkipBean() {
            @Override
            public void skip() {
                if (!TextUtils.isEmpty(sxUrl)) {
                    Intent intent = new Intent(StartActivityNew.this, WebActivity.class);
                    intent.putExtra("url", sxUrl);
                    startActivity(intent);
                }
            }
        };
        StartActivitySkipManager.getInstance(this).putSkipBean("16", skipBean);
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SkipBean skipBean = StartActivitySkipManager.getInstance(StartActivityNew.this).getSkipBean("16");
                skipBean.skip();
            }
        };
        StartActvityListTitleBean titleBean = new StartActvityListTitleBean();
        titleBean.drawableId = R.drawable.img_start_acitivity_new_news;
        titleBean.name = "明途时讯";
        titleBean.content = "";
        titleBean.listener = listener;
        addTitle(titleBean, listener);
        addNews(datas);
    }

    /**
     * Each row shows the title, createTime with its T separator replaced by two spaces, and the
     * browse, collect and comment counts. A tap opens the item's linkUrl in WebActivity.
     * createTime must be non-null.
     */
    private void addNews(List<HomeDataNewBean.NewsOfSXListBean> datas) {
        if (datas == null) return;
        for (int i = 0; i < datas.size(); i++) {
            HomeDataNewBean.NewsOfSXListBean data = datas.get(i);
            View v = View.inflate(this, R.layout.item_start_activity_new_news, null);
            if (!TextUtils.isEmpty(data.img)) {
                Picasso.with(this).load(handleImgUrl(data.img))
                        .placeholder(R.drawable.img_start_activity_new_home_bg_normal)
                        .error(R.drawable.img_start_activity_new_home_bg_normal)
                        .into(((ImageView) v.findViewById(R.id.iv_img)));
            }
            ((TextView) v.findViewById(R.id.tv_title)).setText(data.title);
            ((TextView) v.findViewById(R.id.tv_time)).setText(data.createTime.replace("T", "  "));
            ((TextView) v.findViewById(R.id.tv_num)).setText(data.browse + "");
            ((TextView) v.findViewById(R.id.tv_mark)).setText(data.collectNum + "");
            ((TextView) v.findViewById(R.id.tv_message)).setText(data.commentNum + "");
            RelativeLayout rlItem = (RelativeLayout) v.findViewById(R.id.rl_item);
            rlItem.setTag(datas.get(i));
            mContainer.addView(v);
            if (i != datas.size() - 1) {
                View line = View.inflate(this, R.layout.item_start_activity_new_line, null);
                mContainer.addView(line);
            }
            rlItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HomeDataNewBean.NewsOfSXListBean data = (HomeDataNewBean.NewsOfSXListBean) v.getTag();
                    Intent intent = new Intent(StartActivityNew.this, WebActivity.class);
                    intent.putExtra("url", data.linkUrl);
                    startActivity(intent);
                }
            });
        }
    }

    /**
     * Follows the same pattern as setNewsData under key "12" with tzUrl. The key is registered
     * before any click can reach the header listener that reads it.
     */
    private void setDynamicData(List<HomeDataNewBean.NoticeListBean> datas, String tzUrl) {
        SkipBean skipBean = new SkipBean() {
            @Override
            public void skip() {
                if (!TextUtils.isEmpty(tzUrl)) {
                    Intent intent = new Intent(StartActivityNew.this, WebActivity.class);
                    intent.putExtra("url", tzUrl);
                    startActivity(intent);
                }
            }
        };
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SkipBean skipBean = StartActivitySkipManager.getInstance(StartActivityNew.this).getSkipBean("12");
                skipBean.skip();
            }
        };
        StartActivitySkipManager.getInstance(this).putSkipBean("12", skipBean);
        StartActvityListTitleBean titleBean = new StartActvityListTitleBean();
        titleBean.drawableId = R.drawable.img_start_activity_new_train;
        titleBean.name = "培训动态";
        titleBean.content = "";
        titleBean.listener = listener;
        addTitle(titleBean, listener);
        addDynamic(datas);
    }

    /**
     * Uses the same row layout, precondition and click behaviour as addNews, for notice entries.
     */
    private void addDynamic(List<HomeDataNewBean.NoticeListBean> datas) {
        if (datas == null) return;
        for (int i = 0; i < datas.size(); i++) {
            HomeDataNewBean.NoticeListBean data = datas.get(i);
            View v = View.inflate(this, R.layout.item_start_activity_new_news, null);
            if (!TextUtils.isEmpty(data.img)) {
                Picasso.with(this).load(handleImgUrl(data.img))
                        .placeholder(R.drawable.img_start_activity_new_home_bg_normal)
                        .error(R.drawable.img_start_activity_new_home_bg_normal)
                        .into(((ImageView) v.findViewById(R.id.iv_img)));
            }
            ((TextView) v.findViewById(R.id.tv_title)).setText(data.title);
            ((TextView) v.findViewById(R.id.tv_time)).setText(data.createTime.replace("T", "  "));
            ((TextView) v.findViewById(R.id.tv_num)).setText(data.browse + "");
            ((TextView) v.findViewById(R.id.tv_mark)).setText(data.collectNum + "");
            ((TextView) v.findViewById(R.id.tv_message)).setText(data.commentNum + "");
            RelativeLayout rlItem = (RelativeLayout) v.findViewById(R.id.rl_item);
            rlItem.setTag(datas.get(i));
            mContainer.addView(v);
            if (i != datas.size() - 1) {
                View line = View.inflate(this, R.layout.item_start_activity_new_line, null);
                mContainer.addView(line);
            }
            rlItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HomeDataNewBean.NoticeListBean data = (HomeDataNewBean.NoticeListBean) v.getTag();
                    Intent intent = new Intent(StartActivityNew.this, WebActivity.class);
                    intent.putExtra("url", data.linkUrl);
                    startActivity(intent);
                }
            });
        }
    }

    /**
     * Adds the contract section. Its header opens MarketHomePageActivity directly instead of going
     * through a skip key.
     */
    private void setContractData(List<HomeDataNewBean.GoodsListBean> datas) {
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转到合同主页MarketHomePageActivity
                Intent intent = new Intent(StartActivityNew.this, MarketHomePageActivity.class);
                startActivity(intent);
            }
        };
        StartActvityListTitleBean titleBean = new StartActvityListTitleBean();
        titleBean.drawableId = R.drawable.img_start_activity_new_contract;
        titleBean.name = "点同";
        titleBean.content = "共享合同  经验变现";
        titleBean.listener = listener;
        addStudyGuideTitle(titleBean, listener);
        addContract(datas);
    }

    /**
     * Adds one row per contract with its image, name, info and drafter and company line, plus
     * dividers between rows.
     */
    private void addContract(List<HomeDataNewBean.GoodsListBean> datas) {
        if (datas == null) return;
        for (int i = 0; i < datas.size(); i++) {
            HomeDataNewBean.GoodsListBean data = datas.get(i);
            View v = View.inflate(this, R.layout.item_start_activity_new_contract, null);
            if (!TextUtils.isEmpty(data.imgString)) {
                String imgUrl = data.imgString;
                // Keeps only the file name after the last slash and appends it to the contract
                // image base, so "x/y/c.png" becomes the base plus "c.png". With no slash,
                // lastIndexOf gives -1 and the whole string is kept.
                imgUrl = "https://admin.lawschool.example/GI/" + imgUrl.substring(imgUrl.lastIndexOf("/") + 1);
                Log.i(TAG, "---contract--URL:" + imgUrl);
                Picasso.with(this).load(imgUrl)
                        .placeholder(R.drawable.market_homepage_detail_compact)
                        .error(R.drawable.market_homepage_detail_compact)
                        .into(((ImageView) v.findViewById(R.id.iv_img)));
            }
            ((TextView) v.findViewById(R.id.tv_title)).setText(data.goodsName);
            ((TextView) v.findViewById(R.id.tv_content)).setText(data.goodsInfo);
            ((TextView) v.findViewById(R.id.tv_detail)).setText(data.goodsDraftman + "   " + data.goodsCompany);
            RelativeLayout rlItem = (RelativeLayout) v.findViewById(R.id.rl_item);
            // The tag is the boxed goodsId. The click handler unboxes it back to long for the
            // detail screen's goodsid extra.
            rlItem.setTag(datas.get(i).goodsId);
            mContainer.addView(v);
            if (i != datas.size() - 1) {
                View line = View.inflate(this, R.layout.item_start_activity_new_line, null);
                mContainer.addView(line);
            }
            rlItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //跳转到合同详情ContractDtailActivity
                    Intent intent = new Intent(StartActivityNew.this, ContractDtailActivity.class);
                    intent.putExtra("goodsid", (long) v.getTag());
                    Log.i(TAG, "--goodsid:" + v.getTag());
                    startActivity(intent);
                }
            });
        }
    }

    /**
     * Adds a review section with isHead set, which hides the header's more area. Its listeners do
     * nothing.
     */
    private void setCommonData(List<HomeDataNewBean.CommentListBean> datas) {
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        };
        StartActvityListTitleBean titleBean = new StartActvityListTitleBean();
        titleBean.drawableId = R.drawable.img_start_activity_new_comment;
        titleBean.name = "学友好评";
        titleBean.content = "";
        titleBean.isHead = true;
        titleBean.listener = listener;
        addTitle(titleBean, listener);
        addComment(datas);
    }

    /**
     * Each row shows a round avatar, the comment text, and the author name followed by commentTime
     * cut before its first T. commentTime must contain a T, because indexOf returning -1 would
     * make substring throw.
     */
    private void addComment(List<HomeDataNewBean.CommentListBean> datas) {
        if (datas == null) return;
        for (int i = 0; i < datas.size(); i++) {
            HomeDataNewBean.CommentListBean data = datas.get(i);
            View v = View.inflate(this, R.layout.item_start_activity_new_comment, null);
            if (!TextUtils.isEmpty(data.photoUrl)) {
                Picasso.with(this).load(handleImgUrl(data.photoUrl)).transform(new CircleTransform())
                        .placeholder(R.drawable.voice_main_expert_load)
                        .error(R.drawable.voice_main_expert_load)
                        .into(((ImageView) v.findViewById(R.id.iv_img)));
            }
            ((TextView) v.findViewById(R.id.tv_title)).setText(data.content);
            ((TextView) v.findViewById(R.id.tv_content)).setText(data.realName + "  " + data.commentTime.substring(0, data.commentTime.indexOf("T")));
            RelativeLayout rlItem = (RelativeLayout) v.findViewById(R.id.rl_item);
            mContainer.addView(v);
            if (i != datas.size() - 1) {
                View line = View.inflate(this, R.layout.item_start_activity_new_line, null);
                mContainer.addView(line);
            }
            rlItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }
    }

    /**
     * Builds a generic section header. isHead hides the more area, and otherwise the more area
     * uses titleBean.listener. The name and subtitle use moreListener.
     */
    private void addTitle(StartActvityListTitleBean titleBean, View.OnClickListener moreListener) {
        if (titleBean == null) {
            return;
        }
        View v = View.inflate(this, R.layout.item_start_activity_new, null);
        TextView tv_name = (TextView) v.findViewById(R.id.tv_item_name);
        tv_name.setText(titleBean.name);
        Drawable drawable = getResources().getDrawable(titleBean.drawableId);
        // setCompoundDrawables draws nothing unless bounds are set, so the drawable is given its
        // minimum size here.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tv_name.setCompoundDrawables(drawable, null, null, null);
        TextView tv_content = (TextView) v.findViewById(R.id.tv_item_content);
        tv_content.setText(titleBean.content);
        LinearLayout ll_more = (LinearLayout) v.findViewById(R.id.ll_more);
        if (titleBean.isHead) {
            ll_more.setVisibility(View.GONE);
        } else {
            ll_more.setOnClickListener(titleBean.listener);
        }
        tv_name.setOnClickListener(moreListener);
        tv_content.setOnClickListener(moreListener);
        mContainer.addView(v);
    }

    /**
     * Works like addTitle, except the icon is a separate ImageView that also takes moreListener.
     */
    private void addStudyGuideTitle(StartActvityListTitleBean titleBean, View.OnClickListener moreListener) {
        if (titleBean == null) {
            return;
        }
        View v = View.inflate(this, R.layout.item_study_guide_title, null);
        TextView tv_name = (TextView) v.findViewById(R.id.tv_item_name);
        ImageView leftImg = (ImageView) v.findViewById(R.id.name_leftimg);
        tv_name.setText(titleBean.name);
        TextView tv_content = (TextView) v.findViewById(R.id.tv_item_content);
        tv_content.setText(titleBean.content);
        LinearLayout ll_more = (LinearLayout) v.findViewById(R.id.ll_more);
        if (titleBean.isHead) {
            ll_more.setVisibility(View.GONE);
        } else {
            ll_more.setOnClickListener(titleBean.listener);
        }
        tv_name.setOnClickListener(moreListener);
        tv_content.setOnClickListener(moreListener);
        leftImg.setOnClickListener(moreListener);
        leftImg.setImageDrawable(getResources().getDrawable(titleBean.drawableId));
        mContainer.addView(v);
    }

    /**
     * Creates the request object, the weak-reference handler, and the course list with its
     * adapter. The two icon listeners are tagged 1 for like and 2 for reply.
     */
    private void initData() {
        mManager = new ShopRequest();
        handler = new MyHandler(this);
        mLoadMoreList = new ArrayList<>();
        mListAdapter = new HomeCourseAdapter(this, mLoadMoreList, new adapterIconClickListener(1), new adapterIconClickListener(2));
        initPush();
    }

    /**
     * setGrayShow builds a message only when the new-feature flag is set and at least one of the
     * two release lists exists.
     */
    private void checkTasteNewFunction() {
        MyApplication myApplication = MyApplication.getInstance();
        if (myApplication.getShowwelcomeusenewdialog()) {
            String allList = myApplication.getGrayReleaseAllList();
            String partList = myApplication.getGrayReleasePartList();
            if (allList != null || partList != null) {
                setGrayShow(allList, partList);
            }
        }
    }

    /**
     * Each listed function id found in either JSON list adds one line of its functionValue, taken
     * from the full list when the id is there and from the partial list otherwise. A non-empty
     * message is shown through showwelcomeusenew and the flag is cleared. If no id matches,
     * nothing is shown and the flag stays set.
     */
    private void setGrayShow(String allList, String partList) {
        String allPowerList = allList;
        String partPowerList = partList;

        String typeOfOrgZZJG = "90004";
        String typeOfOrgZJZY = "90001";
        String typeOfOrgGJZN = "90002";
        String typeOfOrgQT = "90005";
        String typeOfOrgPX = "90003";
        String typeOfBogFT = "9000401";
        String typeOfOrgCX = "90006";
        String typeOfOrgBXBY = "9010001";
        String typeOfOrgHXXG = "9000501";
        String typeOfOrgZHLK = "90009";
        String typeOfOrgPXXQ = "90007";
        //需要视情况提示的新功能
        String hideOrgList[] = {typeOfOrgZZJG, typeOfOrgZJZY, typeOfOrgGJZN, typeOfOrgQT, typeOfOrgPX, typeOfBogFT, typeOfOrgCX, typeOfOrgBXBY, typeOfOrgHXXG, typeOfOrgZHLK, typeOfOrgPXXQ};
        String msgForWelcomeUse = "";

        for (int i = 0; i < hideOrgList.length; i++) {
            //先判断id是否存在
            if (!AndroidUtil.findIdInJsonArray(allPowerList, "functionid", hideOrgList[i])
                    && !AndroidUtil.findIdInJsonArray(partPowerList, "functionid", hideOrgList[i])) {
                continue;
            }
            if (AndroidUtil.findIdInJsonArray(allPowerList, "functionid", hideOrgList[i])) {
                msgForWelcomeUse += AndroidUtil.getDesForId(allPowerList, "functionid", "functionValue", hideOrgList[i]) + "\n";
            } else {
                msgForWelcomeUse += AndroidUtil.getDesForId(partPowerList, "functionid", "functionValue", hideOrgList[i]) + "\n";
            }
        }
        if (!"".equals(msgForWelcomeUse)) {
            showwelcomeusenew("欢迎体验新功能:", msgForWelcomeUse, null);
            MyApplication.getInstance().setShowwelcomeusenewdialog(Boolean.FALSE);
        }
    }

    /**
     * Adds the apply area for group 12: a head-style guide title with no more area and a
     * full-width image, both opening skip target "19".
     */
    private void setApplyData() {
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SkipBean skipBean = StartActivitySkipManager.getInstance(StartActivityNew.this).getSkipBean("19");
                skipBean.skip();
            }
        };
        StartActvityListTitleBean titleBean = new StartActvityListTitleBean();
        titleBean.drawableId = R.drawable.img_start_activity_new_apply;
        titleBean.name = "学习指南";
        titleBean.content = "";
        titleBean.isHead = true;
        addStudyGuideTitle(titleBean, listener);
        addApply(listener);
    }

    /**
     * Sets the statistics session timeout used by the analytics library.
     */
    private void initPush() {
        //百度统计
        StatService.setSessionTimeOut(100);
    }

    /**
     * findView must run first so addListener and initBanner find their views.
     */
    private void initView() {
        findView();
        addListener();

        initBanner();
    }

    /**
     * Keeps the dots in step with the pager and pauses the carousel while the user drags, then
     * starts the timer loop.
     */
    private void initBanner() {
        mPoints = new ArrayList<>();
        mBannerPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                pointSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // With fewer than two dots the carousel stays stopped, whatever the scroll state.
                if (mPoints.size() < 2) {
                    mStopTimer = true;
                    return;
                }
                // Dragging pauses auto-advance so it does not move the page under the user's
                // finger. Idle and settling let it run again.
                switch (state) {
                    case ViewPager.SCROLL_STATE_IDLE:             //空闲状态
                        mStopTimer = false;
                        break;
                    case ViewPager.SCROLL_STATE_DRAGGING:         //滑动状态
                        mStopTimer = true;
                        break;
                    case ViewPager.SCROLL_STATE_SETTLING:
                        mStopTimer = false;
                        break;
                }
            }
        });
        // mTimerTask first runs on this new thread. From then on it repeats through handler on the
        // main looper.
        mTimerThread = new Thread(mTimerTask);
        mTimerThread.start();
    }

    /**
     * Rebuilds the dots, one per banner with 8 px side margins, and marks the first one selected.
     */
    private void initPoints(int size) {
        mPointContainer.removeAllViews();
        mPoints.clear();
        for (int i = 0; i < size; i++) {
            ImageView point = new ImageView(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(8, 0, 8, 0);
            point.setLayoutParams(params);
            point.setBackgroundResource(R.drawable.selector_start_activity_new_banner);
            mPoints.add(point);
            mPointContainer.addView(point);
            if (i == 0) {
                point.setSelected(true);
            }
        }
    }

    /**
     * Maps a pager position onto a dot with modulo, so with 4 dots position 40002 selects dot 2.
     * With no dots or a negative position, the dots are left as they are.
     */
    private void pointSelected(int position) {
        if (mPoints.size() == 0 || position < 0) return;
        int pos = position % mPoints.size();
        for (int i = 0; i < mPoints.size(); i++) {
            if (i == pos) {
                mPoints.get(i).setSelected(true);
            } else {
                mPoints.get(i).setSelected(false);
            }
        }
    }

    /**
     * The helper's buttons call back into runPermission for download and runOpenPermission for
     * install, so the storage check happens here before the helper acts.
     */
    private void initUpgrade() {
        upgradePromptHelper = new UpgradePromptHelper(StartActivityNew.this, "other");
        upgradePromptHelper.setRunPermissionListener(new UpgradePromptHelper.RunPermissionListener() { //初始化权限申请监听方法
            @Override
            public void onRunPermission() {
                runPermission();//申请权限
            }

            @Override
            public void onRunOpenPermission() {
                runOpenPermission();//申请权限
            }
        });
    }

    /**
     * Builds a fresh helper for read access to storage, attached to the parent activity. If access
     * is already granted the install starts. Otherwise only the request is made, and because the
     * listener is empty, a later grant does not resume the install by itself.
     */
    private void runOpenPermission() {
        mPermissionHelper = new PermissionHelper(getParent(), mInstallPermissionModels);
        mPermissionHelper.setOnApplyPermissionListener(new PermissionHelper.OnApplyPermissionListener() {
            @Override
            public void onAfterApplyAllPermission() {
            }
        });
        if (mPermissionHelper.isAllRequestedPermissionGranted()) {
            upgradePromptHelper.installClick();
        } else {
            mPermissionHelper.applyPermissions(TAG);
        }
    }

    /**
     * Follows the same flow for write access to storage before downloadClick.
     */
    private void runPermission() {
        mPermissionHelper = new PermissionHelper(getParent(), mDownLoadPermissionModels);
        mPermissionHelper.setOnApplyPermissionListener(new PermissionHelper.OnApplyPermissionListener() {
            @Override
            public void onAfterApplyAllPermission() {
            }
        });
        if (mPermissionHelper.isAllRequestedPermissionGranted()) {
            upgradePromptHelper.downloadClick();
        } else {
            mPermissionHelper.applyPermissions(TAG);
        }
    }

    /**
     * Null, empty or unparseable input gives 0. For example, "12" gives 12 and "1a" gives 0.
     */
    private int stringToInt(String s) {
        int value = 0;
        try {
            if (!TextUtils.isEmpty(s)) {
                value = Integer.parseInt(s);
            }
        } catch (Exception e) {
        }
        return value;
    }

    /**
     * Long version of stringToInt, also returning 0 for null, empty or unparseable input.
     */
    private long stringToLong(String s) {
        long value = 0;
        try {
            if (!TextUtils.isEmpty(s)) {
                value = Long.parseLong(s);
            }
        } catch (Exception e) {
        }
        return value;
    }

    /**
     * Compares dot-separated versions part by part as integers and pads the shorter one with
     * zeros. "2.1" against "2.1.0" gives 0, and "3.2" against "3.12" gives -1. Non-numeric parts
     * count as 0, and the result is always -1, 0 or 1.
     */
    private int compareVersion(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? stringToInt(x[i]) : 0;
            int q = i < y.length ? stringToInt(y[i]) : 0;
            if (p != q) {
                return p < q ? -1 : 1;
            }
        }
        return 0;
    }

    /**
     * The banner, dots and section container live in a header view that becomes the list's header,
     * so every section scrolls together with the newest-course list.
     */
    private void findView() {
        back_to_new_shouye = (ImageView) findViewById(R.id.back_to_new_shouye);
        mBack = (TextView) findViewById(R.id.tv_back);
        mTitle = (TextView) findViewById(R.id.tv_title);
        mSwitchClick = (ImageView) findViewById(R.id.homepage_switch_click);
        mSearch = (ImageView) findViewById(R.id.iv_search);
        mWelcome = (ViewPager) findViewById(R.id.welcome_view_pager);
        all_view = (ViewGroup) findViewById(R.id.activity_start_all);

        mHeaderView = View.inflate(this, R.layout.item_start_activity_new_banner, null);
        home_top_rela = (RelativeLayout) mHeaderView.findViewById(R.id.home_top_rela);
        mBannerPager = (ViewPager) mHeaderView.findViewById(R.id.asvp_banner);
        mPointContainer = (LinearLayout) mHeaderView.findViewById(R.id.ll_point_container);
        mContainer = (LinearLayout) mHeaderView.findViewById(R.id.item_container);

        mPtr = (PtrClassicFrameLayout) findViewById(R.id.refresh_view);
        // Horizontal drags go to the banner pager instead of starting a refresh.
        mPtr.disableWhenHorizontalMove(true);
        mPtr.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A refresh goes back to page 1 and turns load-more on again if a short page had
                // turned it off.
                mPageNum = 1;
                if (mLoadMore.getIsSetNoLoad()) {
                    //第一次登陆可能没有数据，设置刷新后恢复底部加载的状态
                    mLoadMore.setOkToLoad();//开启加载更多
                }
                getData();
            }
        });

        mLoadMore = (LoadMoreListView) findViewById(R.id.load_more);
        mLoadMore.addHeaderView(mHeaderView);
        mLoadMore.setAdapter(mListAdapter);
        mLoadMore.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Position 0 is the header view, so rows start at 1 and map to list index i - 1.
                if (i < 1) {
                    return;
                }
                final HomeDataNewBean.CsGkListBean data = mLoadMoreList.get(i - 1);
                //点击条目后跳转到视频课详情界面
                videoSkip(data);

                zxfbToDetailPos = (i - 1);//记录跳转的课程位置，用于详情页返回后同步数据
                MyApplication.getInstance().setDsBrowsed(String.valueOf(data.courseId));
                // The redraw waits one second, after the browsed course id has been recorded, so
                // the adapter can show it.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mListAdapter.notifyDataSetChanged();
                    }
                }, 1000);
            }
        });
        mLoadMore.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                Log.e(TAG, "--loadmore:" + mPageNum);
                // The page number goes up before the request. setData moves it back if the reply
                // fails.
                mPageNum++;
                getData();
            }

        });
        // Applies the ratio-based banner height from getWindowValues.
        home_top_rela.getLayoutParams().height = (int) homebannerheight;
    }

    private void addListener() {
        mBack.setOnClickListener(this);
        mSearch.setOnClickListener(this);
        mSwitchClick.setOnClickListener(this);
        back_to_new_shouye.setOnClickListener(this);
        mTitle.setOnClickListener(this);
    }

    /**
     * Reloads once when returning from an H5 link or a common login, clearing each flag. The
     * offline-jump flag is cleared only once a saved popup exists, so it waits until page 1 has
     * delivered one.
     */
    @Override
    protected void onResume() {
        try {
            MyApplication.getInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onResume();
        if (MyApplication.getInstance().getIsFromH5Linked()) {
            getData();
            MyApplication.getInstance().setIsFromH5Linked(false);
        }
        if (MyApplication.getInstance().getCommonLoginSuc()) {//通用登陆后
            getData();
            MyApplication.getInstance().setCommonLoginSuc(false);
        }

        if (MyApplication.getInstance().getIsFromOfflineMsgJump()) {//离线在线消息的跳转
            System.out.println("230609---这里弹出的1");
            if (saveIndexPop != null) {
                showAd(saveIndexPop);
                MyApplication.getInstance().setIsFromOfflineMsgJump(false);
            }
        }
    }

    /**
     * Shows the non-cancelable privacy dialog. Its disagree button opens a second prompt, and its
     * agree button completes consent.
     */
    private void showYinSiZhengCe() {
        final YinSiDialog yinsiZhengceDialog = new YinSiDialog(StartActivityNew.this).builder();
        View zhengceView = LayoutInflater.from(StartActivityNew.this).inflate(R.layout.yinsizhengce_dialog, null);
        TextView yinsiZhengceContent = (TextView) zhengceView.findViewById(R.id.zhengce_content);
        TextView zhengce_butongyi = (TextView) zhengceView.findViewById(R.id.zhengce_butongyi);
        TextView zhengce_tongyi = (TextView) zhengceView.findViewById(R.id.zhengce_tongyi);
        String content = "欢迎使用“明途堂”！我们非常重视您的个人信息和隐私保护。在您使用“明途堂”服务之前，请仔细阅读《明途堂隐私政策》，我们将严格按照经您同意的各项条款使用您的个人信息，以便为您提供更好的服务。";
        yinsiZhengceContent.setText(content);

        // The plain text set above is replaced by this spannable copy, whose characters 47 up to
        // 56 become a clickable link.
        SpannableStringBuilder ssb = new SpannableStringBuilder(content);
        //《隐私政策》在文本中的位置
        int startIndex = 47;
        int endIndex = 56;
        System.out.println("startIndex: " + startIndex + ", endIndex:" + endIndex);
        ssb.setSpan(new TextClick(), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod makes the span respond to taps, and the transparent highlight hides
        // the default pressed background.
        yinsiZhengceContent.setMovementMethod(LinkMovementMethod.getInstance());
        yinsiZhengceContent.setText(ssb);
        //修改textView点击后默认的背景色
        yinsiZhengceContent.setHighlightColor(Color.parseColor("#00000000"));

        yinsiZhengceDialog.setView(zhengceView);
        yinsiZhengceDialog.setCancelable(false);
        yinsiZhengceDialog.show();

        zhengce_butongyi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showBaoHuTiShi();
            }
        });
        //同意隐私协议后初始化第三方SDK
        zhengce_tongyi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                yinsiZhengceDialog.disMiss();
                // In this class the consent flag is stored and the third-party SDKs are
                // initialized only here, after the user agrees.
                MyApplication.getInstance().setFirstYinSi();
                LinkedME.getInstance().setPrivacyStatus(true);
                TCIMInitMgr.init(getApplicationContext());//腾讯云音视频
                SpeechUtility.createUtility(StartActivityNew.this.getApplicationContext(), "appid=" + "YOUR_IFLYTEK_APPID");//讯飞语音
                CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APPID", false);//bugly
            }
        });
    }

    /**
     * Opens the privacy policy screen and draws the link in blue without an underline.
     */
    private class TextClick extends ClickableSpan {
        @Override
        public void onClick(View widget) {
            Intent intent = new Intent(StartActivityNew.this, YinSiActivity.class);
            startActivity(intent);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(Color.parseColor("#5293FF"));
            ds.setUnderlineText(false);
        }
    }

    /**
     * Shows a second non-cancelable prompt after the user declines. Its other button closes only
     * this prompt, leaving the privacy dialog open underneath.
     */
    private void showBaoHuTiShi() {
        final YinSiDialog baohuTishiDialog = new YinSiDialog(StartActivityNew.this).builder();
        View zhengceView = LayoutInflater.from(StartActivityNew.this).inflate(R.layout.baohutishi_dialog, null);
        TextView zhengce_butongyi = (TextView) zhengceView.findViewById(R.id.baohu_butongyi);
        TextView zhengce_tongyi = (TextView) zhengceView.findViewById(R.id.baohu_zaixx);

        baohuTishiDialog.setView(zhengceView);
        baohuTishiDialog.setCancelable(false);
        baohuTishiDialog.show();

        zhengce_butongyi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posts a string event on EventBus. This class's own string handler does not match
                // it.
                de.greenrobot.event.EventBus.getDefault().post("butongyi_bingtuichu");
            }
        });

        zhengce_tongyi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                baohuTishiDialog.disMiss();
            }
        });
    }

    /**
     * 退出app
     */
    private void exitApp() {
        // Sends the startup log, drops the API client and pending requests, then clears the login
        // state. Saved credentials are kept only when auto-login is on, and both folders are
        // deleted afterwards.
        log(false);
        ApiClient.clear();
        RequestQueue.getInstance().cancelAll();

        MyApplication.getInstance().setIsLogin(false);
        MyApplication.getInstance().setAccess_token(null);
        MyApplication.getInstance().setIsCourseDomainRefresh(Boolean.FALSE);
        if (!MyApplication.getInstance().isAutoLogin()) {
            MyApplication.getInstance().setLoginNameAndPwd(null, null);
        }
        AndroidUtil.delFolder(null);
        AndroidUtil.delFolder("11");

    }

    /**
     * Sends a startup log entry, with asy passed through to SystemManager. Both callbacks ignore
     * the result.
     */
    void log(boolean asy) {
        new SystemManager().sendLog("startup", new ResponseCallback() {

            @Override
            public void handleError(int value) {
            }

            @Override
            public void handleResponse(JSONObject obj) {
            }
        }, asy);
    }

    /**
     * Request 111 reloads for a newly chosen group: title first, then page 1, load-more back on,
     * the list scrolled to the top, a spinner and the request. Request 222 applies a new category,
     * and request 7 goes to the permission helper.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 111) {
            changeTitle();
            mPageNum = 1;
            if (mLoadMore.getIsSetNoLoad()) {
                mLoadMore.setOkToLoad();//开启加载更多
            }
            if (mLoadMore != null && mLoadMore.getChildCount() > 0) {
                mLoadMore.setSelection(0);
            }
            showLoadingProgressBar();
            getData();
        } else if (requestCode == 222) {
            // The chosen category is persisted so the next launch starts with it.
            if (resultCode == RESULT_OK) {
                // The new title joins the government label and the new name with a middle dot.
                cgName = data.getStringExtra("resultName");
                cgId = data.getStringExtra("resultId");
                mTitle.setText(getResources().getString(R.string.main_group_zhengfu) + "·" + cgName);
                //保存设置，以便下次进入首页时沿用
                MyApplication.getInstance().setCatgoryClassicSet("MAIN_CATGORY_NAME", cgName);
                MyApplication.getInstance().setCatgoryClassicSet("MAIN_CATGORY_ID", cgId);
                mPageNum = 1;
                getData();
            }
        } else if (requestCode == 7) {
            // Hands the settings result to the current permission helper, when one exists.
            if (mPermissionHelper != null)
                mPermissionHelper.onActivityResult(requestCode);
        }
    }


    /**
     * Marks the welcome pages as shown, hides and unbinds the welcome pager and drops the
     * reference, then plays the closing rotation of the whole screen from 92 to 0 degrees.
     */
    public void rotateView() {
        Log.i(TAG, "rotateView() !!");
        MyApplication.getInstance().welcomeShowed();
        mWelcome.setVisibility(View.GONE);
        unbindDrawables(mWelcome);
        mWelcome = null;
        RotationHelper rotationHelper = new RotationHelper(StartActivityNew.this, 20011);
        rotationHelper.applyLastRotation(all_view, 92.0f, 0.0f);
    }

    public void runView() {

    }

    /**
     * Posting to handler defers the first load until onCreate has returned. It then shows the
     * spinner, requests the page and sends the startup log.
     */
    private void showWelcome() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                showLoadingProgressBar();
                getData();
                log(false);
            }
        });
    }

    public void showLoadingProgressBar() {
        showProgressBarDialog(R.id.activity_start_all);
    }

    /**
     * Sends code 8794 to the base class handler from getHandle.
     */
    protected void setLoginsMessage() {
        getHandle().sendEmptyMessage(8794);
    }

    /**
     * Holds the activity through a weak reference and ignores messages once it is gone. Like
     * results, login success and the two login failures arrive here, and every login path closes
     * the login dialog.
     */
    private class MyHandler extends Handler {
        WeakReference<StartActivityNew> weakReference;

        public MyHandler(StartActivityNew activity) {
            weakReference = new WeakReference<StartActivityNew>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (weakReference.get() != null) {
                Log.d("mmmmmmmm", "handler " + msg.what);
                switch (msg.what) {
                    case LIKE_OR_DISLIKE_LECTURE_OF_STUDY_SUCCESS:
                        int index = -1;
                        String likeNum = "";
                        boolean isLike = false;

                        Object objVal = msg.obj;
                        if (objVal != null) {
                            // Expects "bool@index@count", so "true@3@12" gives isLike true, row 3
                            // and count "12". Fewer than three parts, or an empty count, skips the
                            // update.
                            String vals[] = String.valueOf(objVal).split("@");
                            if (vals != null && vals.length >= 3) {
                                if (vals[0] != null) {
                                    isLike = Boolean.parseBoolean(vals[0]);
                                }
                                if (vals[1] != null) {
                                    index = Integer.parseInt(vals[1]);
                                }
                                if (vals[2] != null) {
                                    likeNum = vals[2];
                                }
                            }

                            if (index != -1 && !likeNum.equals("")) {
                                onDataReadyForLikeLecture(isLike, index, likeNum);
                            }
                        }
                        break;
                    case STARTVIEW_LOGIN:
                        // setLoginsMessage forwards code 8794 to the base handler before the login
                        // dialog closes.
                        weakReference.get().setLoginsMessage();
                        String messageLogin = weakReference.get().msgs;
                        weakReference.get().cancelLoginDialog();
                        break;
                    case 10001:
                        weakReference.get().cancelLoginDialog();
                        break;
                    case 10002:
                        String messageNo = weakReference.get().msgs;
                        weakReference.get().cancelLoginDialog();
                        break;
                }

                super.handleMessage(msg);
            }

        }

    }

    /**
     * Runs on the handler. It closes the progress dialog, sets the row's like state and count
     * string from the server, moves csLike up or down by one, and shows a toast with the first
     * character of tchNames when that is present.
     */
    void onDataReadyForLikeLecture(final boolean likeOrnot, final int index, final String likeNum) {
        handler.post(new Runnable() {

            @Override
            public void run() {
                cancelProgressBarDialog();

                HomeDataNewBean.CsGkListBean data = mLoadMoreList.get(index);
                data.setIsLike(likeOrnot);
                data.likeNumStr = likeNum;
                if (likeOrnot) {
                    data.setCsLike(data.csLike + 1);
                    if (data != null && !TextUtils.isEmpty(data.tchNames)) {
                        showToast("您给了" + data.tchNames.substring(0, 1) + "老师的课程一个赞！");
                    }
                } else {
                    data.setCsLike(data.csLike - 1);
                    if (data != null && !TextUtils.isEmpty(data.tchNames)) {
                        showToast("您取消了给" + data.tchNames.substring(0, 1) + "老师课程的赞！");
                    }
                }
                mListAdapter.notifyDataSetChanged();

            }
        });
    }

    /**
     * One instance per icon type is shared by every row, and the row index comes from the tapped
     * view's tag. Tag 1 toggles the like and logs in first when needed, and tag 2 opens the reply
     * screen for the course.
     */
    private class adapterIconClickListener implements View.OnClickListener {
        private int iconTag = -1;

        public adapterIconClickListener(int iconTag) {
            this.iconTag = iconTag;
        }

        @Override
        public void onClick(View v) {
            int index = -1;
            try {
                // A missing or non-numeric tag leaves index at -1.
                index = Integer.parseInt(v.getTag().toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
            final int tag = index;
            final HomeDataNewBean.CsGkListBean cLecture = mLoadMoreList.get(index);
            switch (iconTag) {
                case 1:
                    if (MyApplication.getInstance().isLogin()) {
                        if (cLecture.isLike) {
                            dislike(String.valueOf(cLecture.courseId), tag);
                        } else {
                            like(String.valueOf(cLecture.courseId), tag);
                        }
                    } else {
                        // After login the toggle is decided again, using the row's like state at
                        // that moment.
                        showLoginDialog(new InterfaceForJump() {
                            @Override
                            public void viewRefresh() {
                                if (cLecture.isLike) {
                                    dislike(String.valueOf(cLecture.courseId), tag);
                                } else {
                                    like(String.valueOf(cLecture.courseId), tag);
                                }
                            }
                        });
                    }
                    break;
                case 2:
                    Intent intent = new Intent(StartActivityNew.this, ReplyActivity.class);
                    intent.putExtra("CID", String.valueOf(cLecture.courseId));
                    startActivity(intent);
                    break;


            }
        }
    }

    /**
     * Posts a like for the course with a progress dialog over rel_tab. A ret of 0, or no ret at
     * all, counts as success and sends "true@tag@likeNum" to MyHandler. Other ret values send
     * 10002 to the base handler and transport errors send 10001, after ret and msg are passed to
     * setFailedMessage.
     */
    void like(String cId, final int tag) {
        Log.i(TAG, "like");
        showProgressBarDialog(R.id.rel_tab);
        String authorization = MyApplication.getInstance().getAccess_token();
        new StudyManager().likeCourse(cId, authorization, new ResponseCallback() {

            @Override
            public void handleError(int value) {
                Log.e(TAG, "\t Error code: " + value);
                getHandle().sendEmptyMessage(10001);
            }

            @Override
            public void handleResponse(JSONObject response) {
                int ret = response.optInt("ret", 0);
                String likeNum = response.optString("likeNumStr", "");
                String msgs = response.optString("msg", "");
                setFailedMessage(ret, msgs);
                if (ret == 0) {
                    Log.i(TAG, "\t start to parse jdata");
                    try {
                        Message msg = new Message();
                        msg.what = LIKE_OR_DISLIKE_LECTURE_OF_STUDY_SUCCESS;
                        msg.obj = "true" + "@" + String.valueOf(tag) + "@" + likeNum;
                        handler.sendMessage(msg);
                    } catch (Exception e) {
                        e.printStackTrace();
                        getHandle().sendEmptyMessage(10001);
                    }
                } else {
                    Log.i(TAG, "\t jdata == null");
                    getHandle().sendEmptyMessage(10002);
                }
            }

        }, false);
    }

    /**
     * Mirrors like, sending "false@tag@count" on success.
     */
    void dislike(String cId, final int tag) {
        Log.i(TAG, "dislike");
        showProgressBarDialog(R.id.rel_tab);
        String authorization = MyApplication.getInstance().getAccess_token();
        new StudyManager().dislikeCourse(cId, authorization, new ResponseCallback() {

            @Override
            public void handleError(int value) {
                Log.e(TAG, "\t Error code: " + value);
                getHandle().sendEmptyMessage(10001);
            }

            @Override
            public void handleResponse(JSONObject response) {
                int ret = response.optInt("ret", 0);
                String dislikeNum = response.optString("likeNumStr", "");
                String msgs = response.optString("msg", "");
                setFailedMessage(ret, msgs);
                if (ret == 0) {
                    Log.i(TAG, "\t start to parse jdata");
                    try {
                        Message msg = new Message();
                        msg.what = LIKE_OR_DISLIKE_LECTURE_OF_STUDY_SUCCESS;
                        msg.obj = "false" + "@" + String.valueOf(tag) + "@" + dislikeNum;
                        handler.sendMessage(msg);
                    } catch (Exception e) {
                        e.printStackTrace();
                        getHandle().sendEmptyMessage(10001);
                    }
                } else {
                    Log.i(TAG, "\t jdata == null");
                    getHandle().sendEmptyMessage(10002);
                }
            }

        }, false);
    }

    /**
     * Forwards the grant results to the most recently created permission helper, if any.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        System.out.println("回调activity的这里1111");
        if (mPermissionHelper != null)
            mPermissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Resets paging to page 1, turns load-more back on and scrolls to the top. It does not fetch,
     * so the data changes only on the next load.
     */
    public void onEventMainThread(LoginEvent event) {
        System.out.println("StartActivityNew接收到11的: " + MyApplication.getInstance().getGroupChoose());
        mPageNum = 1;
        if (mLoadMore.getIsSetNoLoad()) {
            mLoadMore.setOkToLoad();//开启加载更多
        }

        if (mLoadMore != null && mLoadMore.getChildCount() > 0) {
            mLoadMore.setSelection(0);
        }
    }

    /**
     * Hides the floating view, unregisters from EventBus as registered in onCreate, and clears
     * handler's queue. That ends the banner loop, since mTimerTask can no longer repost itself.
     */
    @Override
    protected void onDestroy() {
        FloatViewHelper.getInstance(getApplicationContext()).hide();
        de.greenrobot.event.EventBus.getDefault().unregister(this);
        if (updateClickListener != null) {
            updateClickListener = null;
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (upgradePromptHelper != null) {
            upgradePromptHelper = null;
        }
        super.onDestroy();
    }

    /**
     * A purchase flag marks the course opened from the list as bought, and a likeordislike string
     * updates its like count; both use zxfbToDetailPos from the last row opened. Login-related
     * flags reload page 1 and scroll up, and a domain change does the same after turning load-more
     * back on.
     */
    public void onEventMainThread(String flag) {
        if (flag.equals("zxfb_buysuccess")) {//购买成功需要刷新数据
            mLoadMoreList.get(zxfbToDetailPos).isBuy = true;
            mListAdapter.notifyDataSetChanged();
        } else if (flag.contains("likeordislike@")) {
            // The format is "likeordislike@count@bool", the reverse of MyHandler's order.
            // "likeordislike@15@true" sets the count text to "15", marks the row liked and adds
            // one to csLike.
            String[] prices = flag.split("@");
            String likeNum = "";
            boolean isLike = false;

            if (prices.length > 0) {
                likeNum = (prices[1] != null) ? prices[1] : "";
                if (prices[2] != null) {
                    isLike = Boolean.parseBoolean(prices[2]);
                }

                HomeDataNewBean.CsGkListBean data = mLoadMoreList.get(zxfbToDetailPos);
                data.setIsLike(isLike);
                data.likeNumStr = likeNum;
                if (isLike) {
                    data.setCsLike(data.csLike + 1);
                } else {
                    data.setCsLike(data.csLike - 1);
                }
                mListAdapter.notifyDataSetChanged();
            }
        } else if (flag.equals("szzx_logout") || flag.equals("mine_login") || flag.equals("vip_login") || flag.equals("study_login") || flag.equals("lecdetail_login")) {
            System.out.println("211208 设置中心页-退出登录，我的页-登录");
            mPageNum = 1;
            isFromLogin = true;
            getData();
        } else if (flag.equals("setactivity_changeDomain")) {
            mPageNum = 1;
            isFromLogin = true;
            if (mLoadMore.getIsSetNoLoad()) {
                mLoadMore.setOkToLoad();//开启加载更多
            }
            getData();
        }
    }

    /**
     * Entry point for results that arrive through a tab host. Only code 7 is forwarded to the
     * permission helper.
     */
    public void onTabActivityResult(int requestCode) {
        System.out.println("回调activity的这里55555");
        if (requestCode == 7) {
            if (mPermissionHelper != null)
                mPermissionHelper.onActivityResult(requestCode);
        }
    }

    /**
     * Stores the title, text and OK listener in fields, then removes any cached dialog 9129 before
     * showing it again. The managed-dialog callback therefore builds it afresh with the new values
     * instead of reusing the old one.
     */
    public void showwelcomeusenew(String title, String info, View.OnClickListener okListener) {
        removeDialog(9129);
        this.confTitle = title;
        this.confInfo = info;
        this.infoOKListener = okListener;
        showDialog(9129);
    }

    /**
     * Switches the button to its downloading text and removes its listener so a second tap cannot
     * start another download. It then starts UpdateService with updateCode and the source "other".
     */
    public void firstUpdateClick() {

        if (update != null) {
            update.setText("正在下载");
            update.setOnClickListener(null);
        }

        Intent intent = new Intent(this, UpdateService.class);
        intent.putExtra("UPDATECODE", String.valueOf(updateCode));
        intent.putExtra("UPDATEFROM", "other");
        startService(intent);
    }

    /**
     * 请求接口检查是否需要版本更新
     */
    void get_version(boolean asy) {
        // Skips the request once a non-forced prompt has been dismissed. Otherwise it posts the
        // app version and device type "0", acts only on a reply with code "100" and a result, and
        // ignores failures.
        if (MyApplication.getInstance().getNoForceShowed()) {
            System.out.println("230511---1 非强制版本更新弹窗 已经弹出过啦 本次进程不再弹出");
            return;
        }
        Map<String, String> stringMap = new HashMap<>();
        stringMap.put("appVersion", AndroidUtil.getVersionName(this));
        stringMap.put("appDevice", "0");
        //请求接口判断版本
        OkhttpUtils.getInstance().asy(stringMap, "https://app.lawschool.example/adp/djAppForceUpdate.json",
                new AbstractUiCallBack<ForceUpdateVersionBean>() {
                    @Override
                    public void success(ForceUpdateVersionBean forceUpdateVersionBean) {
                        if (forceUpdateVersionBean != null && forceUpdateVersionBean.getCode() != null &&
                                forceUpdateVersionBean.getCode().equals("100") && forceUpdateVersionBean.getResult() != null) {
                            getForceUpdateSuccess(forceUpdateVersionBean.getResult());
                        }
                    }

                    @Override
                    public void failure(Exception e) {
                    }
                });
    }

    /**
     * Stores a non-blank description, then requires forceStatus, title and a non-blank version.
     * updateCode is the version string parsed as a double, and a prompt appears only when the
     * server version is newer. isDown is false when getIsUpdate is true and true otherwise, the
     * same split as the local showUpdate.
     */
    private void getForceUpdateSuccess(ForceUpdateVersionBean.ResultBean bean) {
        // Version names are compared part by part, so "3.10" is newer than "3.9".
        String version = AndroidUtil.getVersionName(StartActivityNew.this);
        //存储描述信息，备下次取用
        if (bean.getDesc() != null && !bean.getDesc().trim().equals("")) {
            MyApplication.getInstance().setUpdateDesc(bean.getDesc());
        }
        if (bean.getForceStatus() != null && bean.getTitle() != null && bean.getVersion() != null && !bean.getVersion().trim().equals("")) {
            updateCode = Double.parseDouble(bean.getVersion());
            if (compareVersion(bean.getVersion().trim(), version) > 0) {
                System.out.println("230509--- 需要更新 最新版本是" + updateCode);
                boolean isUpdate = MyApplication.getInstance().getIsUpdate(bean.getVersion());
                if (!isUpdate) {
                    upgradePromptHelper.showUpdate(updateCode, bean.getTitle(), bean.getForceStatus(), bean.getVersion(), false, true);
                } else if (isUpdate) {
                    upgradePromptHelper.showUpdate(updateCode, bean.getTitle(), bean.getForceStatus(), bean.getVersion(), false, false);
                }
            } else {
                System.out.println("230509--- 已是最新版本=" + version);
            }
        }
    }


    //根据所选学院改变左上角标题
    private void changeTitle() {
        // A non-empty school name wins. Otherwise the group id indexes schools, with -1 treated as
        // 0. Groups 15, 8 and 18 then override whatever was set, and group 8 also shows the
        // category arrow and cgName.
        int groupId = MyApplication.getInstance().getGroupChoose();
        String appLevel = MyApplication.getInstance().getAppSchoolName();
        String title = "";

        if (!appLevel.equals("")) {
            mTitle.setText(appLevel);
        } else if (groupId < schools.length) {
            Log.i(TAG, "--group:" + groupId);
            if (groupId == -1) {
                groupId = 0;
            }
            mTitle.setText(schools[groupId]);
        } else {
            mTitle.setText(title);
        }
        if (groupId == 15) {
            mTitle.setText(getResources().getString(R.string.main_group_qingshaonian));
        }
        if (groupId == 8) {//政府
            mSwitchClick.setVisibility(View.VISIBLE);//是否显示右上角切换标题的箭头
            mTitle.setText(getResources().getString(R.string.main_group_zhengfu) + "·" + cgName);
        } else {
            mSwitchClick.setVisibility(View.GONE);
        }
        if (groupId == 18) {
            mTitle.setText(getResources().getString(R.string.main_group_pufaxueyuan));
        }
    }

    /**
     * Shows a confirm dialog with the stored description. The description is cleared afterwards,
     * so another call shows nothing until a new check stores one.
     */
    private void showUpdateDialog() {
        String updateDesc = MyApplication.getInstance().getUpdateDesc();
        if (updateDesc != null && updateDesc.length() > 0) {
            showConfDialogRed(getResources().getString(R.string.set_upload_title), updateDesc,
                    getResources().getString(R.string.set_upload), updateClickListener, getResources().getString(R.string.btn_cancel), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            cancelConfDialogRed();
                        }
                    });
            MyApplication.getInstance().setUpdateDesc(null);
        }
    }

    /**
     * Ad taps dismiss the dialog and route through switchActivity, with adUrl as both id and url.
     * Close and skip only dismiss. Every exit removes the pending countdown messages.
     */
    private void showAd(final HomeDataNewBean.IndexPop obj) {
        System.out.println("210713执行 showAd 1111");
        // Only the first ad per activity is shown, and none when adStatus is "0".
        if (adDilaog == null && !"0".equals(obj.adStatus)) {
            System.out.println("210713执行 showAd 2222");

            View view = LayoutInflater.from(this).inflate(R.layout.dialog_ad_view, null);
            adDilaog = new RecordClassDialog(this, view);
            ImageView main_ad_jump = (ImageView) view.findViewById(R.id.main_ad_jump);
            AndroidUtil.loadNetImage(obj.adImg, main_ad_jump, R.drawable.main_ad_img);

            ImageView main_ad_close = (ImageView) view.findViewById(R.id.main_ad_close);
            djs_tv = (TextView) view.findViewById(R.id.djs_tv);
            skip_lin = (LinearLayout) view.findViewById(R.id.skip_lin);

            adDilaog.setCancelable(false);
            adDilaog.show();

            main_ad_jump.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    adDilaog.dismiss();
                    switchActivity(obj.adType, obj.adUrl, obj.adTitle, obj.adUrl);
                    //去跳转了，就将倒计时消息取消
                    if (djsHandler != null) {
                        djsHandler.removeCallbacksAndMessages(null);
                    }
                }
            });

            //点击关闭按钮
            main_ad_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    adDilaog.dismiss();
                    if (djsHandler != null) {
                        djsHandler.removeCallbacksAndMessages(null);
                    }
                }
            });

            //点击跳过
            skip_lin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    adDilaog.dismiss();
                    if (djsHandler != null) {
                        djsHandler.removeCallbacksAndMessages(null);
                    }
                }
            });
            // The first tick runs at once and shows 9 before any delay.
            djsHandler.sendEmptyMessage(1);
        }
    }

    //根据广告类型跳转到对应页面
    private void switchActivity(int type, String id, String title, String url) {
        int flag = 0;
        Intent intent = new Intent();
        switch (type) {
            case 1://视频课程
                Course course = new Course();
                course.setNewCourse(id + "", 0, 0, 0, "false");
                course.setStudyAndCommentNum("0", "0"); //设置学习人数和留言量
                intent.setClass(StartActivityNew.this, LectureSetNewActivity.class);
                intent.putExtra("COURSE", course);
                break;

            case 2://听书
                intent.setClass(StartActivityNew.this, VoiceFreeLectureActivity.class);
                intent.putExtra("VOICEFRAGMENTID", id + "");
                break;

            case 3://面授活动
                intent.setClass(StartActivityNew.this, FaceTeachDetailActivity.class);
                intent.putExtra("activityId", Integer.parseInt(id));
                break;

            case 4:
                intent.setClass(StartActivityNew.this, CoursesActivity.class);
                intent.putExtra("from_home", true);//跳转首页字段
                intent.putExtra("title", title);
                intent.putExtra("id", id + "");
                break;

            case 5://跳转到听书更多
                intent.setClass(StartActivityNew.this, VoiceMoreActivity.class);
                intent.putExtra("IDINT", Integer.parseInt(id));
                intent.putExtra("ISVOICECLASSIFY", true);
                intent.putExtra("TITLENAME", title);
                break;

            case 6:
                // Type 6 opens the guide when DataTools reports that it should, and otherwise the
                // VIP purchase screen.
                if (DataTools.getGuideLog(StartActivityNew.this)) {
                    //跳转到引导界面
                    intent.setClass(StartActivityNew.this, MarketGuideActivity.class);
                } else {
                    //跳转到购买界面
                    intent.setClass(StartActivityNew.this, BuyDTBVipActivity.class);
                }
                break;

            case 7://班课详情
                intent.setClass(StartActivityNew.this, ClassDetailActivity.class);
                intent.putExtra("CLASSID", id + "");
                intent.putExtra("IFCOMPLETE", 1);
                break;

            case 8://申请详情
                intent.setClass(StartActivityNew.this, ApplyNoticeDetailActivity.class);
                intent.putExtra("NEWSID", id + "");
                break;

            case 9://合同交易市场：点同首页
                intent.setClass(StartActivityNew.this, MarketHomePageActivity.class);
                break;

            case 10://合同详情
                intent.setClass(StartActivityNew.this, ContractDtailActivity.class);
                intent.putExtra("goodsid", stringToLong(id));
                break;

            case 11://网页
                intent.setClass(StartActivityNew.this, WebActivity.class);
                intent.putExtra("url", url);
                intent.putExtra("title", title);
                break;
            default:
                flag = -1;
                break;
        }
        if (flag == 0) {//跳转的类型符合要求
            startActivity(intent);
        }
    }

    /**
     * Provides five welcome pages: four images and a final page with the group chooser. Each page
     * is inflated fresh and added at index 0 of the pager.
     */
    class ViewPagerAdapter extends PagerAdapter {
        private boolean isFirst = true;

        @Override
        public int getCount() {
            return 5;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = LayoutInflater.from(StartActivityNew.this).inflate(R.layout.welcome_tmp_imageview, null);

            ImageView image = (ImageView) view.findViewById(R.id.welcome_imageview);
            final RelativeLayout last_rel = (RelativeLayout) view.findViewById(R.id.welcome_last_rel);
            try {
                switch (position) {
                    case 0:
                        image.setImageResource(R.drawable.welcomeview_page1);
                        image.setOnClickListener(null);
                        image.setVisibility(View.VISIBLE);
                        last_rel.setVisibility(View.GONE);

                        break;
                    case 1:
                        image.setImageResource(R.drawable.welcomeview_page2);
                        image.setOnClickListener(null);
                        image.setVisibility(View.VISIBLE);
                        last_rel.setVisibility(View.GONE);

                        break;
                    case 2:
                        image.setImageResource(R.drawable.welcomeview_page3);
                        image.setOnClickListener(null);
                        image.setVisibility(View.VISIBLE);

                        last_rel.setVisibility(View.GONE);
                        break;

                    case 3:
                        image.setImageResource(R.drawable.welcomeview_page4);
                        image.setVisibility(View.VISIBLE);
                        last_rel.setVisibility(View.GONE);
                        break;

                    case 4:
                        //最后一页显示学院选择
                        last_rel.setVisibility(View.VISIBLE);
                        image.setVisibility(View.GONE);
                        WelcomeRecyclerView mWelcomeView = (WelcomeRecyclerView) view.findViewById(R.id.mWelcomeView);
                        ImageView entrance_taoxiaowa = (ImageView) view.findViewById(R.id.entrance_taoxiaowa);
                        entrance_taoxiaowa.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //跳转到聊天界面
                                Intent intent = new Intent(StartActivityNew.this, TaoxiaowaChatActivity.class);
                                startActivity(intent);
                            }
                        });
                        mWelcomeView.setCanAlpha(true);
                        mWelcomeView.setCanScale(true);
                        mWelcomeView.setBaseScale(0.75f);
                        mWelcomeView.setBaseAlpha(0.6f);
                        mWelcomeView.setAdapter(new WelcomeViewAdapter(StartActivityNew.this, new WelcomeViewAdapter.WelcomeClickListener() {
                            @Override
                            public void onClick(int position) {
                                // Choosing a group starts the closing rotation, stores the group,
                                // clears the course-domain refresh flag, and posts
                                // HideTabHostEvent(false). It then loads page 1 for that group.
                                rotatePagerView();
                                MyApplication.getInstance().setGroupChoose(position);

                                MyApplication.getInstance().setIsCourseDomainRefresh(Boolean.FALSE);
                                de.greenrobot.event.EventBus.getDefault().post(new HideTabHostEvent(false));
                                showLoadingProgressBar();
                                getData();
                            }
                        }));

                        break;
                }
                ((ViewPager) container).addView(view, 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return view;
        }
    }

    /**
     * Plays the opening half of the turn, rotating the whole screen from 0 to -90 degrees.
     * rotateView plays the rest, from 92 to 0.
     */
    private void rotatePagerView() {
        RotationHelper rotationHelper = new RotationHelper(StartActivityNew.this, 21);
        rotationHelper.applyLastRotation(all_view, 0.0f, -90.0f);
    }

    /**
     * Logs in silently only after the welcome pages are done, when auto-login is on and saved
     * credentials exist. Index 0 is the name and index 1 the password.
     */
    private void jumpToLogin() {
        if (!MyApplication.getInstance().isWelcomeShow()) {
            if (MyApplication.getInstance().isAutoLogin()) {
                if (MyApplication.getInstance().getLoginNameAndPwd() != null && MyApplication.getInstance().getLoginNameAndPwd().length > 0) {
                    login(MyApplication.getInstance().getLoginNameAndPwd()[0], MyApplication.getInstance().getLoginNameAndPwd()[1], false);//异步登陆false
                }
            }
        }
    }

    /**
     * A reply with ret 0, or with no ret, stores the login through AndroidUtil and posts
     * STARTVIEW_LOGIN. Another ret keeps the server message in msgs and posts 10002, errors post
     * 10001, and a null reply posts nothing.
     */
    private void login(final String j_username, final String j_password, boolean asy) {
        if (j_username == null || j_password == null) {
            handler.sendEmptyMessage(10001);
        }
        new AuthManager().login(j_username, j_password, new ResponseCallback() {

            @Override
            public void handleError(int value) {
                Log.e(TAG, "\t Error code: " + value);
                handler.sendEmptyMessage(10001);
            }

            @Override
            public void handleResponse(JSONObject obj) {
                if (obj != null) {
                    if (obj.optInt("ret", 0) == 0) {
                        Log.i(TAG, "\t start to parse jdata");
                        try {
                            AndroidUtil.onLoginDataReady(obj, j_username, j_password, true);
                            handler.sendEmptyMessage(STARTVIEW_LOGIN);
                        } catch (Exception e) {
                            e.printStackTrace();
                            handler.sendEmptyMessage(10001);
                        }
                    } else {
                        Log.i(TAG, "\t jdata == null");
                        msgs = obj.optString("msg", null);
                        handler.sendEmptyMessage(10002);
                    }
                }
            }

        }, asy);
    }

}
