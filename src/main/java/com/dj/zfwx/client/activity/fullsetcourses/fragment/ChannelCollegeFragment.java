/*
 * Builds and runs one channel tab of a course home screen: a list whose header holds a banner
 * pager, its dots and a container of content sections, followed by an endless paged course list.
 * init() creates the data holders, the views and a banner timer, then posts the first getData().
 * Each reply goes through setData(): a page-1 reply clears mContainer and rebuilds the banner,
 * menu grid and section blocks, and every page appends to or ends the paged list. Refresh,
 * load-more, row clicks and EventBus events all share mPageNum, mLoadMoreList and zxfbToDetailPos,
 * while handler both repeats the banner timer and applies like results. Side flows show an ad
 * dialog once per group with a countdown, a privacy consent dialog, like and comment actions on
 * list rows, and an app-update dialog with permission checks.
 */
package com.dj.zfwx.client.activity.fullsetcourses.fragment;

import android.Manifest;
import android.app.Activity;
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
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager.widget.ViewPager.OnPageChangeListener;

import com.baidu.mobstat.StatService;
import com.dj.zfwx.client.activity.BaseDialog;
import com.dj.zfwx.client.activity.CoursesActivity;
import com.dj.zfwx.client.activity.ParentActivity;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.ReplyActivity;
import com.dj.zfwx.client.activity.StartActivityNew;
import com.dj.zfwx.client.activity.WebActivity;
import com.dj.zfwx.client.activity.YinSiActivity;
import com.dj.zfwx.client.activity.YinSiDialog;
import com.dj.zfwx.client.activity.apply.ApplyNoticeDetailActivity;
import com.dj.zfwx.client.activity.classroom.ClassDetailActivity;
import com.dj.zfwx.client.activity.classroom.ClassInfoActivity;
import com.dj.zfwx.client.activity.dianvideo.LectureSetNewActivity;
import com.dj.zfwx.client.activity.djyunshouye.shouye.MeaRecyclerview;
import com.dj.zfwx.client.activity.expert.ExpertLectureDetailActivity;
import com.dj.zfwx.client.activity.face.activity.FaceTeachDetailActivity;
import com.dj.zfwx.client.activity.fullsetcourses.activity.CompleteChannelActivity;
import com.dj.zfwx.client.activity.fullsetcourses.util.UpgradePromptHelper;
import com.dj.zfwx.client.activity.live.LiveDetailActivity;
import com.dj.zfwx.client.activity.live_new.logic.TCIMInitMgr;
import com.dj.zfwx.client.activity.market.BuyDTBVipActivity;
import com.dj.zfwx.client.activity.market.ContractDtailActivity;
import com.dj.zfwx.client.activity.market.MarketHomePageActivity;
import com.dj.zfwx.client.activity.market.bean.MarketHomeBanner;
import com.dj.zfwx.client.activity.market.bean.NetBean;
import com.dj.zfwx.client.activity.market.event.LoginEvent;
import com.dj.zfwx.client.activity.market.guide.MarketGuideActivity;
import com.dj.zfwx.client.activity.market.utils.function.CircleTransform;
import com.dj.zfwx.client.activity.market.utils.function.DataTools;
import com.dj.zfwx.client.activity.market.view.floatview.FloatViewHelper;
import com.dj.zfwx.client.activity.robot.MyActivityManager;
import com.dj.zfwx.client.activity.robot.activity.RobotWelcomeActivity;
import com.dj.zfwx.client.activity.voiceroom.VoiceFreeLectureActivity;
import com.dj.zfwx.client.activity.voiceroom.VoiceMoreActivity;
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
import com.dj.zfwx.client.util.StartActivitySkipManager;
import com.dj.zfwx.client.util.permission.PermissionHelper;
import com.dj.zfwx.client.util.permission.PermissionHelper.OnApplyPermissionListener;
import com.dj.zfwx.client.util.permission.PermissionModel;
import com.dj.zfwx.client.view.UpdateService;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SpeechUtility;
import com.microquation.linkedme.android.LinkedME;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.squareup.picasso.Picasso;
import com.tencent.bugly.crashreport.CrashReport;

import app.callback.ApiClient;
import app.callback.DataCallback;
import app.callback.RequestQueue;
import app.callback.ResponseCallback;
import app.api.AuthManager;
import app.api.SystemManager;
import app.api.ShopRequest;
import app.api.StudyManager;
import app.api.UserApi;
import app.home.adapter.BannerPagerAdapter;
import app.home.adapter.CourseTrainAdapter;
import app.home.adapter.HomeCourseAdapter;
import app.home.adapter.LiveAdapter2;
import app.home.adapter.MenuAdapter;
import app.home.adapter.ReadAdapter;
import app.home.adapter.VideoAdapter;

import de.greenrobot.event.EventBus;

import in.srain.cube.views.ptr.LoadMoreListView;

import java.io.File;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

/**
 * 功能描述:首页 课程中心视频——单独域名,原StartActivityNew的子页
 */
public class ChannelCollegeFragment extends BaseDiaFragment implements OnClickListener {

    //为了记录 发布时的具体位置
    private int zxfbToDetailPos = -1;

    /**
     * Host activity, captured in onAttach. showAd builds the ad dialog only while it is non-null,
     * and the countdown closes the dialog only while the host is not finishing.
     */
    protected Activity mActivity;

    /**
     * Image and close icon of the ad dialog. They are found when showAd first builds that dialog
     * and are reused by every later showing.
     */
    ImageView jump, close;
    /**
     * Countdown label of the ad dialog, rewritten by djsHandler once per second.
     */
    private TextView djs_tv;
    /**
     * Built lazily once and then kept, so each later showAd only reloads the image and shows the
     * same dialog again.
     */
    RecordClassDialog adDilaog;
    /**
     * 学院名称
     */
    private String cgName;
    /**
     * Category id sent with every getHomeData request. onCreate reads it from stored settings, and
     * a category chooser result replaces it.
     */
    private String cgId;
    /**
     * Paged list. mHeaderView sits at position 0, so adapter rows start at list position 1.
     */
    private LoadMoreListView mLoadMore;

    private SmartRefreshLayout ccollege_smart;
    /**
     * Created in initData. getData skips the request while this is still null, that is, before
     * init() has run.
     */
    private ShopRequest mManager;
    /**
     * Rebuilt by each permission check and kept so that permission callbacks can be forwarded to
     * it. Callbacks that arrive while it is null are dropped.
     */
    private PermissionHelper mPermissionHelper;
    /**
     * Message code for a finished like or unlike. Its obj is the text "islike@index@likeNum" built
     * in like() and dislike().
     */
    private static final int LIKE_OR_DISLIKE_LECTURE_OF_STUDY_SUCCESS = 1097;
    /**
     * Write access, checked by runPermission before the update download starts.
     */
    private PermissionModel[] mDownLoadPermissionModels = new PermissionModel[]{new PermissionModel("存储",
            Manifest.permission.WRITE_EXTERNAL_STORAGE, R.string.per_write_external_storage_first,
            R.string.per_write_external_storage_second, 4),};
    /**
     * Read access, checked by runOpenPermission before the downloaded package is opened for
     * install.
     */
    private PermissionModel[] mInstallPermissionModels = new PermissionModel[]{new PermissionModel("存储",
            Manifest.permission.READ_EXTERNAL_STORAGE, R.string.per_read_external_storage_first,
            R.string.per_read_external_storage_second, 5),};
    /**
     * Static, so every instance shares it. Each newInstance call overwrites it, which is why
     * onResume reads the instance's own arguments first and falls back to this value.
     */
    private static String position;
    public static StartActivityNew mStartActivityNew;
    private String msgs = null;
    private boolean mCanDoRefresh = true;
    /**
     * 1-based page of the paged list. At 1, the next reply rebuilds the whole screen; at any
     * higher value, the reply is appended.
     */
    private int mPageNum = 1;
    /**
     * Set by initDataBase and by the tab "0" path in onResume. onResume calls init() only while
     * this is still false.
     */
    private boolean isLoad;
    /**
     * When true, the next successful load scrolls the list to the top and then clears the flag.
     */
    boolean isFromLogin = false;

    private UpgradePromptHelper upgradePromptHelper;
    private String channelDomain;

    private static final String TAG = "StartActivityNew";
    private SpeechSynthesizer mTts;

    private static final int[] schools = new int[]{R.string.main_group_lvshi, R.string.main_group_jianding, R.string.main_group_jinrong,
            R.string.main_group_gongzheng, R.string.main_group_qiye, R.string.main_group_gaoxiao, R.string.main_group_sikao,
            R.string.main_group_shiye, R.string.main_group_zhengfu, R.string.main_group_gongjian, R.string.main_group_jumin,
            R.string.main_group_cunmin, R.string.main_group_shenqing, R.string.main_group_zhongcai, R.string.main_group_fagong,};

    /**
     * Banner header height in pixels, computed as width / 2.58 in getWindowValues. A 1080 px wide
     * screen gives about 418.6, which findView casts to 418.
     */
    float homebannerheight;
    private ViewPager mBannerPager;
    private LinearLayout mPointContainer;
    private LinearLayout mContainer;
    private View mHeaderView;
    private View view;
    /**
     * Indicator dots, one per banner. Its size drives the modulo in pointSelected and decides
     * whether the timer may run.
     */
    private List<ImageView> mPoints;

    private BannerPagerAdapter mBannerAdapter;

    /**
     * Milliseconds between banner timer ticks. Each tick moves the pager forward one page unless
     * the timer is paused.
     */
    private static final int BANNER_CYCLE_TIME = 5000;
    private static final int BANNER_CYCLE_WHAT = 3000;
    /**
     * Rows requested per page. A reply with fewer rows than this marks the list as fully loaded.
     */
    private static final int PAGE_SIZE = 10;
    /**
     * MyHandler created in initData. It carries the banner timer chain, like results, login
     * replies and showWelcome's first load.
     */
    private MyHandler handler;
    private static final int STARTVIEW_LOGIN = 1409;
    /**
     * Started in initBanner only to make the first timer call. Every later call is reposted on
     * handler.
     */
    private Thread mTimerThread;
    /**
     * Pauses banner auto-advance while true. getData sets it; setBannerData and the pager listener
     * clear it only when there are at least two banners.
     */
    private boolean mStopTimer = true;
    private MenuAdapter mGridAdapter;

    /**
     * Backing list of mListAdapter, changed in place so that the adapter sees each change after
     * notifyDataSetChanged. The row indices in icon tags and zxfbToDetailPos index into it.
     */
    private List<HomeDataNewBean.CsGkListBean> mLoadMoreList;
    private HomeCourseAdapter mListAdapter;

    /**
     * Button of the update dialog. firstUpdateClick changes its text and removes its listener.
     */
    private TextView update;
    private double updateCode;
    private BaseDialog versionDialog;

    private static final int STUDY_PLAN_REQUEST_CODE = 111;
    private static final int CHOOSE_CATEGORY_REQUEST_CODE = 222; //选择类别
    RelativeLayout home_top_rela;

    /**
     * Builds the list header and wires the list. It must run after initData because it installs
     * mListAdapter. It can also run again on re-init, so any old header is removed first and two
     * headers never stack.
     */
    private void findView() {
        if (mLoadMore != null && mHeaderView != null) {
            mLoadMore.removeHeaderView(mHeaderView);
        }
        // The header holds the banner, the dots and mContainer, which every page-1 reply clears
        // and refills.
        mHeaderView = View.inflate(getActivity(), R.layout.item_start_activity_new_banner, null);
        home_top_rela = (RelativeLayout) mHeaderView.findViewById(R.id.home_top_rela);
        mBannerPager = (ViewPager) mHeaderView.findViewById(R.id.asvp_banner);
        mPointContainer = (LinearLayout) mHeaderView.findViewById(R.id.ll_point_container);
        mContainer = (LinearLayout) mHeaderView.findViewById(R.id.item_container);
        ccollege_smart = (SmartRefreshLayout) view.findViewById(R.id.ccollege_smart);
        ccollege_smart.setOnRefreshListener(new OnRefreshListener() {

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-to-refresh restarts at page 1 and lifts any "no more" state left by earlier
                // paging; without that, load-more would stay off after the reload.
                mPageNum = 1;
                if (mLoadMore.getIsSetNoLoad()) {
                    mLoadMore.setOkToLoad();
                }
                getData();
            }
        });
        mLoadMore = (LoadMoreListView) view.findViewById(R.id.load_more);
        mLoadMore.addHeaderView(mHeaderView);
        mLoadMore.setAdapter(mListAdapter);

        mLoadMore.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // ListView counts the header as position 0, so row i of mLoadMoreList is at
                // position i+1. The header position, or any position past the rows, is ignored.
                if (position - 1 < 0 || position - 1 >= mLoadMoreList.size()) {
                    return;
                }
                HomeDataNewBean.CsGkListBean bean = mLoadMoreList.get(position - 1);
                videoSkip(bean);

                // Set after videoSkip, because videoSkip clears it. Swapping the two lines would
                // leave it at -1, and the purchase and like events would then skip this row.
                zxfbToDetailPos = position - 1;
                // Marks the course as browsed. The delayed refresh below redraws the row one
                // second later, after the detail screen has been started.
                MyApplication.getInstance().setDsBrowsed(String.valueOf(bean.courseId));
                // 延后刷新列表
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mListAdapter.notifyDataSetChanged();
                    }
                }, 1000);
            }
        });

        // Each load-more raises mPageNum before fetching, so setData treats the reply as an append
        // rather than a rebuild.
        mLoadMore.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                Log.e(TAG, "--loadmore:" + mPageNum);
                mPageNum++;
                getData();
            }
        });
        // Applies the banner height from getWindowValues. onCreate sets that value before any view
        // exists.
        home_top_rela.getLayoutParams().height = (int) homebannerheight;
    }


    /**
     * The framework recreates fragments through this no-argument constructor, which is why the
     * setup values travel in the arguments built by newInstance.
     */
    public ChannelCollegeFragment() {
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        // The given Context is cast directly, so the host must be an Activity.
        mActivity = (Activity) activity;
    }

    /**
     * Puts both values into the arguments bundle so that they survive recreation. position is also
     * written to the shared static field.
     */
    public static ChannelCollegeFragment newInstance(String channelPosition, String channelDomain) {
        position = channelPosition;
        System.out.println("231103--- ChannelCollegeFragment newInstance " + channelDomain);
        Bundle b = new Bundle();
        b.putString("channelDomain", channelDomain);
        b.putString("position", channelPosition);

        ChannelCollegeFragment channelCollegeFragment = new ChannelCollegeFragment();
        channelCollegeFragment.setArguments(b);

        return channelCollegeFragment;
    }

    public static StartActivityNew getObj() {
        return mStartActivityNew;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //获取窗口的宽度、高度
        getWindowValues();

        // Paired with the unregister in onDestroy. While registered, the two onEventMainThread
        // methods receive posted Strings and LoginEvents.
        EventBus.getDefault().register(this);

        // The category comes from stored settings. equals is called on cgName, so a stored name
        // must exist when this runs.
        cgId = MyApplication.getInstance().getCatgoryClassicSet("MAIN_CATGORY_ID");
        cgName = MyApplication.getInstance().getCatgoryClassicSet("MAIN_CATGORY_NAME");
        // For the name "司法", a fixed id replaces the stored one.
        if (cgName.equals("司法")) {
            cgId = "1040352";
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only inflates the layout. Views are looked up later, in findView, once initDataBase or
        // onResume runs init().
        view = inflater.inflate(R.layout.frag_channelcollege, null);
        Bundle arguments = this.getArguments();
        if (arguments != null) {
            // Taken from the arguments set by newInstance. In this class it appears only in log
            // output.
            channelDomain = (String) arguments.get("channelDomain");
            System.out.println("231103--- ChannelCollegeFragment onCreateView = " + channelDomain);
        }

        return view;
    }


    @Override
    protected void initViewBase() {
    }

    /**
     * Base-class hook that starts loading. Setting isLoad here keeps onResume's tab "0" path from
     * calling init() a second time.
     */
    @Override
    protected void initDataBase() {
        isLoad = true;
        System.out.println("231103--- ChannelCollegeFragment切换时调用接口：" + channelDomain);
        init();
    }

    /**
     * Order matters. initData creates the handler, list and adapter that initView wires into the
     * views and that the banner timer reposts on. showWelcome then posts the first fetch onto that
     * handler.
     */
    private void init() {
        initData();
        initView();
        getPhoneInfo();
        showWelcome();
    }

    private void initData() {
        mManager = new ShopRequest();
        // The host must be a CompleteChannelActivity, or this cast throws. The handler keeps the
        // host only through a weak reference.
        handler = new MyHandler((CompleteChannelActivity) getActivity());

        mLoadMoreList = new ArrayList<>();
        // Icon listeners are tagged 1 for the like icon and 2 for the comment icon.
        // adapterIconClickListener reads the row index from the clicked view's tag.
        mListAdapter = new HomeCourseAdapter(getActivity(), mLoadMoreList, new adapterIconClickListener(1),
                new adapterIconClickListener(2));
        initPush();
    }

    private void initPush() {
        StatService.setSessionTimeOut(100);
    }

    private void initView() {
        findView();
        initBanner();
    }

    /**
     * Fetches one page (page mPageNum, PAGE_SIZE rows) for the current group and cgId. The
     * callback hands the reply to setData.
     */
    private void getData() {
        int groupChoose = MyApplication.getInstance().getGroupChoose();
        System.out.println("StartActivityNew里getData() :" + groupChoose);
        String access_token = MyApplication.getInstance().getAccess_token();
        String version = AndroidUtil.getVersionName(getActivity());
        // Pauses banner auto-advance while a load is in flight. setBannerData, or the pager's next
        // idle or settling state, turns it back on when there are two or more banners.
        mStopTimer = true;

        // Before initData runs, mManager is null and no request is made, with no message shown.
        if (mManager != null) {
            mManager.getHomeData(access_token, groupChoose, PAGE_SIZE, mPageNum, version, cgId, new DataCallback() {
                @Override
                public void showData(ResponseData responseData) {
                    // An exception while applying the reply is logged and a load-failure message
                    // is shown.
                    try {
                        setData(responseData);
                    } catch (Exception e) {
                        e.printStackTrace();
                        showToast("加载失败，请下拉刷新重试");
                    }
                }
            }, HomeDataNewBean.class, 0);
        }
    }

    private void setData(ResponseData responseData) {
        // Every loading indicator is ended first, whatever the reply, so a failed request never
        // leaves the refresh header or the load-more footer spinning.
        ccollege_smart.finishRefresh();
        ccollege_smart.setEnableAutoLoadMore(true);
        mLoadMore.onLoadMoreComplete();

        completeLoading();
        // A failed later page moves mPageNum back, so the next load-more asks for the same page.
        if ((responseData == null || responseData.jsonString == null || responseData.obj == null
                || ((HomeDataNewBean) responseData.obj).ret != 0) && mPageNum > 1) {
            mPageNum--;
        }
        if (responseData != null) {
            if (responseData.jsonString != null) {
                HomeDataNewBean bean = (HomeDataNewBean) responseData.obj;
                if (bean != null) {
                    if (bean.ret == 0) {
                        if (mPageNum == 1) { // 如果是第一页，那么就刷新
                            // Page 1 rebuilds every section, so mContainer is emptied first. A
                            // section missing from the reply simply disappears instead of keeping
                            // stale content.
                            mContainer.removeAllViews();
                            if (bean.advList != null && bean.advList.size() > 0) {
                                setBannerData(bean.advList);
                            }

                            if (bean.menuList != null && bean.menuList.size() > 0) {
                                setGridData(bean.menuList, bean.menuSize);
                            }

                            MyApplication.getInstance().getGroupChoose();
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

                            // SCHOOL END //
                        }

                        // LIST START //
                        if (bean.zxCsGkList != null && bean.zxCsGkList.size() > 0) {
                            // A non-empty page goes to setListData. setListData also adds the list
                            // heading on page 1, so that heading appears only when the first page
                            // has rows.
                            setListData(bean.zxCsGkList);
                        } else {
                            // An empty later page ends paging. An empty first page clears the list
                            // and forgets the remembered row.
                            if (mPageNum != 1) {
                                System.out.println("211207 1.setNoMoreToLoad");
                                mLoadMore.setNoMoreToLoad();
                            } else {
                                mLoadMoreList.clear();
                                zxfbToDetailPos = -1;
                                mListAdapter.notifyDataSetChanged();
                            }
                        }
                        // LIST END //
                        if (mPageNum == 1) {
                            // Only a page-1 reply can trigger the ad. The payload is saved first
                            // so that onResume can still show it after an offline-message jump.
                            if (bean.indexPop != null) {
                                this.saveIndexPop = bean.indexPop;
                                // One-shot flag. When it is set, it is cleared and this load skips
                                // the ad.
                                if (MyApplication.getInstance().getFromdjyheadiconto()) {
                                    MyApplication.getInstance().setFromdjyheadiconto(false);
                                } else {
                                    // During an offline-message jump the ad is left to onResume,
                                    // which shows saveIndexPop once it sees that flag.
                                    if (!MyApplication.getInstance().getIsFromOfflineMsgJump()) {
                                        showAd(bean.indexPop);
                                    }
                                }
                            }
                        }

                        // Checked on every successful load for as long as the first-consent flag
                        // stays set.
                        if (MyApplication.getInstance().isFirstYinSi()) {
                            showYinSiZhengCe();
                        }

                        //如果是登录回调调用的refresh，滚动到顶部
                        if (isFromLogin) {
                            if (mLoadMore != null && mLoadMore.getChildCount() > 0) {
                                mLoadMore.setSelection(0);
                                System.out.println("211207 加载完数据后滚动到最顶部");
                            }
                            isFromLogin = false;
                        }
                    }
                }
            }
        }

    }

    //检查新功能
    private void checkTasteNewFunction() {
        // Shows newly released features once. It returns at once when the app-level flag is off,
        // and it moves on only when at least one of the two stored release lists exists.
        MyApplication mApplication = MyApplication.getInstance();
        if (!mApplication.getShowwelcomeusenewdialog()) {
            return;
        }
        String allDes = mApplication.getGrayReleaseAllList();
        String partDes = mApplication.getGrayReleasePartList();
        if (allDes != null || partDes != null) {
            setGrayShow(allDes, partDes);
        }

    }

    /**
     * Builds one line for each known feature id found in either list, taking the text from the
     * full list when the id is in both. Lines follow the order of the ids array, each ending in a
     * newline.
     */
    private void setGrayShow(String allDes, String partDes) {

        String[] ids = {"90004", "90001", "90002", "90005", "90003", "9000401", "90006", "9010001", "9000501", "90009",
                "90007",};
        String content = "";
        for (int i = 0, size = ids.length; i < size; i++) {
            if (AndroidUtil.findIdInJsonArray(allDes, "functionid", ids[i])
                    || AndroidUtil.findIdInJsonArray(partDes, "functionid", ids[i])) {
                String temp = "";
                if (AndroidUtil.findIdInJsonArray(allDes, "functionid", ids[i])) {
                    temp = AndroidUtil.getDesForId(allDes, "functionid", "functionValue", ids[i]);
                    content += temp + "\n";
                } else {
                    temp = AndroidUtil.getDesForId(partDes, "functionid", "functionValue", ids[i]);
                    content += temp + "\n";
                }

            }
        }
        // A non-empty result goes to showwelcomeusenew, and the flag is cleared so this prompt is
        // built only once.
        if (!"".equals(content)) {
            showwelcomeusenew("欢迎体验新功能:", content, null);
            MyApplication.getInstance().setShowwelcomeusenewdialog(Boolean.FALSE);
        }
    }

    /**
     * Adds the menu grid block, then refreshes the stored message count from the same list.
     */
    private void setGridData(List<HomeDataNewBean.MenuList> list, String gridNum) {
        View item = View.inflate(getActivity(), R.layout.item_start_activity_grid, null);
        RecyclerView recycler = (RecyclerView) item.findViewById(R.id.rv_grid);
        int spanCount = 4;
        // gridNum is the column count as text; a null or non-numeric value falls back to 4
        // columns. The adapter receives twice the column count, so "5" becomes 10.
        try {
            spanCount = Integer.parseInt(gridNum);
        } catch (Exception e) {
            spanCount = 4;
        }
        mGridAdapter = new MenuAdapter((ParentActivity) getActivity(), list, spanCount * 2);
        // Vertical scrolling is turned off because this grid sits inside the scrolling list and
        // must not scroll by itself.
        recycler.setLayoutManager(new GridLayoutManager(getActivity(), spanCount) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        recycler.setAdapter(mGridAdapter);
        mContainer.addView(item);

        setDots(list);
    }

    /**
     * Last page-1 ad payload, kept so that onResume can show it after an offline-message jump.
     */
    private HomeDataNewBean.IndexPop saveIndexPop;

    /**
     * 功能描述:弹出广告弹窗
     */
    private void showAd(final HomeDataNewBean.IndexPop adContent) {
        System.out.println("210713执行 showAd 1111：");
        // The ad shows once per group. The group number is saved into a stored record; if the
        // record already contains it, or if adStatus is "0", the dialog is skipped.
        String currGroup = String.valueOf(MyApplication.getInstance().getGroupChoose());
        String haveShow = MyApplication.getInstance().getHaveshowedIndexpop();
        if (MyApplication.getInstance().getHaveshowedIndexpop().contains(currGroup)
                || "0".equals(adContent.adStatus)) {
            System.out.println("210713执行 此学院广告弹窗已展示过：" + haveShow);
        } else {
            // Recorded before the dialog is shown, so even a dialog closed at once counts as shown
            // for this group.
            MyApplication.getInstance().saveHaveshowedIndexpop(currGroup);
            System.out.println("210713执行 showAd 2222");
            // The dialog and its views are created only on the first showing and only once the
            // host is attached. Later calls reuse them.
            if (adDilaog == null && mActivity != null) {
                View v = LayoutInflater.from(mActivity).inflate(R.layout.dialog_ad_view, null);
                adDilaog = new RecordClassDialog(mActivity, v);
                jump = (ImageView) v.findViewById(R.id.main_ad_jump);
                close = (ImageView) v.findViewById(R.id.main_ad_close);
                djs_tv = (TextView) v.findViewById(R.id.djs_tv);
                skip_lin = (LinearLayout) v.findViewById(R.id.skip_lin);
            }
            if (adDilaog != null) {
                AndroidUtil.loadNetImage(adContent.adImg, jump, R.drawable.main_ad_img);
                adDilaog.setCancelable(false);
                adDilaog.show();
            }

            // A tap on the image closes the dialog, opens the ad target and stops the countdown.
            // adUrl is passed both as the id and as the link, and switchActivity uses whichever
            // one adType needs.
            jump.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    adDilaog.dismiss();
                    switchActivity(adContent.adType, adContent.adUrl, adContent.adTitle, adContent.adUrl);
                    if (djsHandler != null) {
                        djsHandler.removeCallbacksAndMessages(null);
                    }
                }
            });
            // Close and skip only dismiss the dialog and stop the countdown. Without removing the
            // callbacks, the pending tick would keep rewriting djs_tv.
            close.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    adDilaog.dismiss();
                    if (djsHandler != null) {
                        djsHandler.removeCallbacksAndMessages(null);
                    }
                }
            });

            skip_lin.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    adDilaog.dismiss();
                    if (djsHandler != null) {
                        djsHandler.removeCallbacksAndMessages(null);
                    }
                }
            });
            // The countdown restarts from 8 on every showing, because both the dialog and this
            // field are reused.
            seconds = 8;
            djsHandler.sendEmptyMessage(1);
        }

    }

    private LinearLayout skip_lin;

    /**
     * Countdown value. Each tick shows it and then lowers it by one.
     */
    private int seconds = 8;

    /**
     * 功能描述:广告弹窗倒计时，结束后关闭弹窗
     */
    private Handler djsHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    djs_tv.setText("（" + (seconds--) + "s）");
                    System.out.println("230223-----当前展示的：" + djs_tv.getText().toString());
                    if (seconds >= -1) {
                        djsHandler.sendEmptyMessageDelayed(1, 1000);
                    } else {
                        System.out.println("230223-----倒计时结束：" + djs_tv.getText().toString());
                        // Closing is skipped while the host is finishing, so no dialog is
                        // dismissed on a window that is going away.
                        if (mActivity != null && !mActivity.isFinishing()) {
                            if (adDilaog != null && adDilaog.isShowing()) {
                                adDilaog.dismiss();
                            }
                        }
                        if (null != djsHandler) {
                            djsHandler.removeCallbacksAndMessages(null);
                        }
                    }
                    break;
            }
        }
    };

    /**
     * Shows the privacy consent dialog. It is not cancelable, so it closes only through the agree
     * path.
     */
    private void showYinSiZhengCe() {
        final YinSiDialog yinsiZhengceDialog = new YinSiDialog(getActivity()).builder();
        View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.yinsizhengce_dialog, null);
        TextView content = (TextView) dialogView.findViewById(R.id.zhengce_content);
        TextView butongyi = (TextView) dialogView.findViewById(R.id.zhengce_butongyi);
        TextView tongyi = (TextView) dialogView.findViewById(R.id.zhengce_tongyi);
        String text = "欢迎使用“学法网”！我们非常重视您的个人信息和隐私保护。在您使用“学法网”服务之前，请仔细阅读《学法网隐私政策》，我们将严格按照经您同意的各项条款使用您的个人信息，以便为您提供更好的服务。";
        content.setText(text);
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        // 隐私政策书名号所在区间可点击
        int startIndex = 47;
        int endIndex = 56;
        System.out.println("startIndex: " + startIndex + ", endIndex:" + endIndex);
        builder.setSpan(new TextClick(), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod is what routes taps to the ClickableSpan. The text is set again from
        // the builder because the first setText carried no span.
        content.setMovementMethod(LinkMovementMethod.getInstance());
        content.setText(builder);
        // A transparent highlight stops the tapped link from flashing a selection colour.
        content.setHighlightColor(Color.parseColor("#00000000"));
        yinsiZhengceDialog.setView(dialogView);
        yinsiZhengceDialog.setCancelable(false);
        yinsiZhengceDialog.show();
        butongyi.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showBaoHuTiShi();
            }
        });
        // Agreeing records consent and then, in this handler, starts the link, messaging, speech
        // and crash-report SDKs.
        tongyi.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                yinsiZhengceDialog.disMiss();
                MyApplication.getInstance().setFirstYinSi();
                LinkedME.getInstance().setPrivacyStatus(true);
                TCIMInitMgr.init(getActivity().getApplicationContext());
                SpeechUtility.createUtility(getActivity().getApplicationContext(),
                        "appid=YOUR_IFLYTEK_APP_ID");
                CrashReport.initCrashReport(getActivity().getApplicationContext(), "YOUR_BUGLY_APP_ID",
                        false);
            }
        });
    }

    /**
     * Second prompt, shown after a refusal. The consent dialog stays open underneath, so the
     * "zaixx" button only closes this prompt and returns the user to it.
     */
    private void showBaoHuTiShi() {
        final YinSiDialog baohuTishiDialog = new YinSiDialog(getActivity()).builder();
        View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.baohutishi_dialog, null);
        TextView butongyi = (TextView) dialogView.findViewById(R.id.baohu_butongyi);
        TextView zaixx = (TextView) dialogView.findViewById(R.id.baohu_zaixx);
        baohuTishiDialog.setView(dialogView);
        baohuTishiDialog.setCancelable(false);
        baohuTishiDialog.show();
        butongyi.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A final refusal is broadcast as an EventBus string. This fragment's own String
                // handler has no branch for it.
                EventBus.getDefault().post("butongyi_bingtuichu");
            }
        });
        zaixx.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                baohuTishiDialog.disMiss();
            }
        });
    }

    /**
     * Adds up msgCount over all menu items and stores the total, so counts 2, 0 and 3 store 5.
     */
    private void setDots(List<HomeDataNewBean.MenuList> list) {
        int num = 0;
        for (int i = 0, size = list.size(); i < size; i++) {
            num += list.get(i).msgCount;
        }
        DataTools.setMsgNumConfig(MyApplication.getInstance().getApplicationContext(), num);
    }

    /**
     * Page 1 replaces the list and adds its heading to mContainer after the other blocks. Later
     * pages only append.
     */
    private void setListData(List<HomeDataNewBean.CsGkListBean> list) {
        if (mPageNum == 1) {
            mLoadMoreList.clear();
            zxfbToDetailPos = -1;
            addListHead();
        }
        mLoadMoreList.addAll(list);
        // A short page means there is nothing more: 7 rows against PAGE_SIZE 10 turns load-more
        // off. A full page of 10 leaves it on, so the next load can return an empty page, which
        // then ends paging in setData.
        if (list.size() < PAGE_SIZE) {
            System.out.println("211207 2.setNoMoreToLoad");
            mLoadMore.setNoMoreToLoad();
        }
        mListAdapter.notifyDataSetChanged();
    }

    private void addListHead() {
        View head = View.inflate(getActivity(), R.layout.item_start_activity_new_list_head, null);
        mContainer.addView(head);
    }

    /**
     * Adds a head-style title, whose "more" link is hidden, followed by the comment rows. The
     * title listener does nothing.
     */
    private void setCommonData(List<HomeDataNewBean.CommentListBean> list) {
        OnClickListener listener = new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        };
        StartActvityListTitleBean bean = new StartActvityListTitleBean();
        bean.drawableId = R.drawable.img_start_activity_new_comment;
        bean.name = "学友好评";
        bean.content = "";
        bean.isHead = true;
        bean.listener = listener;
        addTitle(bean, listener);
        addComment(list);
    }

    /**
     * One row per comment, with a divider between rows but none after the last one.
     */
    private void addComment(List<HomeDataNewBean.CommentListBean> list) {
        if (list == null) {
            return;
        }

        for (int i = 0; i < list.size(); i++) {
            HomeDataNewBean.CommentListBean bean = list.get(i);
            View item = View.inflate(getActivity(), R.layout.item_start_activity_new_comment, null);
            // The avatar loads only when a URL is given and is cropped round. The date line below
            // shows only the text before "T", so commentTime must contain a "T".
            if (!TextUtils.isEmpty(bean.photoUrl)) {
                Picasso.with(getActivity()).load(handleImgUrl(bean.photoUrl)).transform(new CircleTransform())
                        .placeholder(R.drawable.voice_main_expert_load).error(R.drawable.voice_main_expert_load)
                        .into((ImageView) item.findViewById(R.id.iv_img));
            }
            ((TextView) item.findViewById(R.id.tv_title)).setText(bean.content);
            ((TextView) item.findViewById(R.id.tv_content))
                    .setText(bean.realName + "  " + bean.commentTime.substring(0, bean.commentTime.indexOf("T")));
            RelativeLayout rl_item = (RelativeLayout) item.findViewById(R.id.rl_item);

            mContainer.addView(item);
            if (i != list.size() - 1) {
                View line = View.inflate(getActivity(), R.layout.item_start_activity_new_line, null);
                mContainer.addView(line);
            }

            rl_item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }
    }

    /**
     * Formats two epoch-millisecond times as "yyyy.MM.dd-yyyy.MM.dd" in the device's default time
     * zone.
     */
    private String formatData(long start, long end) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");
        return sdf.format(new Date(start)) + "-" + sdf.format(new Date(end));
    }

    /**
     * Adds the contract block: a title whose tap opens the market home, then one row per goods
     * item.
     */
    private void setContractData(List<HomeDataNewBean.GoodsListBean> list) {
        OnClickListener listener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), MarketHomePageActivity.class); //跳转到合同市场
                startActivity(intent);
            }
        };
        StartActvityListTitleBean bean = new StartActvityListTitleBean();
        bean.drawableId = R.drawable.img_start_activity_new_contract;
        bean.name = "点同";
        bean.content = "共享合同  经验变现";
        bean.listener = listener;
        addStudyGuideTitle(bean, listener);
        addContract(list);
    }

    private void addContract(List<HomeDataNewBean.GoodsListBean> list) {
        if (list == null) {
            return;
        }

        for (int i = 0; i < list.size(); i++) {
            HomeDataNewBean.GoodsListBean bean = list.get(i);
            View item = View.inflate(getActivity(), R.layout.item_start_activity_new_contract, null);
            if (!TextUtils.isEmpty(bean.imgString)) {
                // Only the file name after the last "/" is kept and joined to a fixed image path,
                // so "a/b/c.png" becomes that path plus "c.png". A value with no "/" is used
                // whole.
                String tempUrl = bean.imgString.substring(bean.imgString.lastIndexOf("/") + 1);
                String url = "https://files.course-site.example/GI/" + tempUrl;

                Log.i("StartActivityNew", "---contract--URL:" + url);
                Picasso.with(getActivity()).load(url).placeholder(R.drawable.market_homepage_detail_compact)
                        .error(R.drawable.market_homepage_detail_compact)
                        .into((ImageView) item.findViewById(R.id.iv_img));
            }
            ((TextView) item.findViewById(R.id.tv_title)).setText(bean.goodsName);
            ((TextView) item.findViewById(R.id.tv_content)).setText(bean.goodsInfo);
            ((TextView) item.findViewById(R.id.tv_detail)).setText(bean.goodsDraftman + "   " + bean.goodsCompany);
            RelativeLayout rl_item = (RelativeLayout) item.findViewById(R.id.rl_item);
            // goodsId is boxed into a Long tag so that the row's click listener can read it back
            // from the clicked view.
            rl_item.setTag(Long.valueOf(list.get(i).goodsId));

            mContainer.addView(item);
            if (i != list.size() - 1) {
                View line = View.inflate(getActivity(), R.layout.item_start_activity_new_line, null);
                mContainer.addView(line);
            }

            rl_item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), ContractDtailActivity.class);
                    intent.putExtra("goodsid", ((Long) v.getTag()).longValue());
                    Log.i(TAG, "--goodsid:" + v.getTag());
                    startActivity(intent);
                }
            });
        }
    }

    /**
     * Adds the classroom block, whose title tap runs skip bean "11".
     */
    private void setProfessionData(List<HomeDataNewBean.ZyListBean> list) {
        OnClickListener listener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                StartActivitySkipManager.getInstance((ParentActivity) getActivity()).getSkipBean("11")
                        .skip();
            }
        };
        StartActvityListTitleBean bean = new StartActvityListTitleBean();
        bean.drawableId = R.drawable.img_start_acitivity_profession;
        bean.name = "专业教室";
        bean.content = "精益求精  极致到底";
        bean.listener = listener;
        addTitle(bean, listener);
        addProfession(list);
    }

    /**
     * One row per classroom. The bean is stored in the row's tag, and a tap opens
     * ClassInfoActivity with its id and name.
     */
    private void addProfession(List<HomeDataNewBean.ZyListBean> list) {
        if (list == null) {
            return;
        }

        for (int i = 0; i < list.size(); i++) {
            HomeDataNewBean.ZyListBean bean = list.get(i);
            View item = View.inflate(getActivity(), R.layout.item_start_activity_new_profession, null);
            if (!TextUtils.isEmpty(bean.imageUrl)) {
                Picasso.with(getActivity()).load(handleProUrl(bean.imageUrl))
                        .placeholder(R.drawable.img_start_activity_new_home_bg_normal)
                        .error(R.drawable.img_start_activity_new_home_bg_normal)
                        .into((ImageView) item.findViewById(R.id.iv_img));
            }
            ((TextView) item.findViewById(R.id.tv_title)).setText(bean.classroomName);
            ((TextView) item.findViewById(R.id.tv_class)).setText(bean.classNumber + "");
            ((TextView) item.findViewById(R.id.tv_num)).setText(bean.studentNumber + "");
            TextView tv_test = (TextView) item.findViewById(R.id.tv_test);
            RelativeLayout rl_item = (RelativeLayout) item.findViewById(R.id.rl_item);
            rl_item.setTag(list.get(i));

            mContainer.addView(item);
            if (i != list.size() - 1) {
                View line = View.inflate(getActivity(), R.layout.item_start_activity_new_line, null);
                mContainer.addView(line);
            }
            rl_item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    HomeDataNewBean.ZyListBean bean = (HomeDataNewBean.ZyListBean) v.getTag();
                    Intent intent = new Intent(getActivity(), ClassInfoActivity.class);
                    intent.putExtra("CLASSROOM_ID", bean.classroomId + "");
                    intent.putExtra("CLASSROOM_NAME", bean.classroomName);
                    startActivity(intent);
                }
            });
        }
    }

    /**
     * Group 12 sends the title tap to skip bean "21" instead of "9". The same group test picks
     * each image's target in addTeachNew.
     */
    private void setTeachData(List<HomeDataNewBean.ActListBean> list) {
        OnClickListener listener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                StartActivitySkipManager.getInstance((ParentActivity) getActivity()).getSkipBean("9")
                        .skip();
            }
        };
        OnClickListener listener2 = new OnClickListener() {
            @Override
            public void onClick(View v) {
                StartActivitySkipManager.getInstance((ParentActivity) getActivity()).getSkipBean("21")
                        .skip();
            }
        };
        if (MyApplication.getInstance().getGroupChoose() == 12) {
            listener = listener2;
        }
        StartActvityListTitleBean bean = new StartActvityListTitleBean();
        bean.drawableId = R.drawable.img_start_activity_new_teach;
        bean.name = "面授";
        bean.content = "感受体验  心领神会";
        bean.listener = listener;
        addStudyGuideTitle(bean, listener);
        addTeachNew(list);
    }

    /**
     * Row-per-activity layout showing name, date range, address and price, each row opening the
     * face-teaching detail screen.
     */
    @Deprecated
    private void addTeach(List<HomeDataNewBean.ActListBean> list) {
        if (list == null) {
            return;
        }

        for (int i = 0; i < list.size(); i++) {
            HomeDataNewBean.ActListBean bean = list.get(i);
            View item = View.inflate(getActivity(), R.layout.item_start_activity_new_teach, null);
            if (!TextUtils.isEmpty(bean.publicityImg)) {
                Picasso.with(getActivity()).load(handleImgUrl(bean.publicityImg))
                        .placeholder(R.drawable.img_start_activity_new_home_bg_normal)
                        .error(R.drawable.img_start_activity_new_home_bg_normal)
                        .into((ImageView) item.findViewById(R.id.iv_img));
            }
            ((TextView) item.findViewById(R.id.tv_title)).setText(bean.activityName);
            ((TextView) item.findViewById(R.id.tv_content_time)).setText(formatData(bean.beginTime, bean.endTime));
            ((TextView) item.findViewById(R.id.tv_content_location)).setText(bean.addr);
            ((TextView) item.findViewById(R.id.tv_price)).setText(bean.price + "");
            TextView test = (TextView) item.findViewById(R.id.tv_detail);
            RelativeLayout rl_item = (RelativeLayout) item.findViewById(R.id.rl_item);
            rl_item.setTag(list.get(i));

            mContainer.addView(item);
            if (i != list.size() - 1) {
                View line = View.inflate(getActivity(), R.layout.item_start_activity_new_line, null);
                mContainer.addView(line);
            }

            rl_item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    HomeDataNewBean.ActListBean bean = (HomeDataNewBean.ActListBean) v.getTag();
                    Intent intent = new Intent(getActivity(), FaceTeachDetailActivity.class);
                    // activityId goes through text to an int, so a value outside the int range
                    // throws NumberFormatException.
                    intent.putExtra("activityId", Integer.parseInt(Long.toString(bean.activityId)));
                    startActivity(intent);
                }
            });
        }
    }

    /**
     * Each activity gets its own inflated image item appended to mContainer. The bean rides in the
     * image tag for the click.
     */
    private void addTeachNew(List<HomeDataNewBean.ActListBean> list) {
        if (list == null) {
            return;
        }

        for (int i = 0; i < list.size(); i++) {
            View item = View.inflate(getActivity(), R.layout.item_start_activity_new_recycler_teach, null);
            ImageView img = (ImageView) item.findViewById(R.id.iv_img);
            if (!TextUtils.isEmpty(list.get(i).publicityImg)) {
                Picasso.with(getActivity()).load(handleImgUrl(list.get(i).publicityImg))
                        .placeholder(R.drawable.img_start_activity_new_home_bg_normal)
                        .error(R.drawable.img_start_activity_new_home_bg_normal).into(img);
            }
            img.setTag(list.get(i));
            img.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    HomeDataNewBean.ActListBean bean = (HomeDataNewBean.ActListBean) v.getTag();
                    // The group is read at click time, so if the group changes after the block is
                    // built, the target changes too.
                    if (MyApplication.getInstance().getGroupChoose() == 12) {
                        Intent intent = new Intent(getActivity(), ApplyNoticeDetailActivity.class);
                        intent.putExtra("NEWSID", bean.activityId + "");
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(getActivity(), FaceTeachDetailActivity.class);
                        intent.putExtra("activityId", Integer.parseInt(Long.toString(bean.activityId)));
                        startActivity(intent);
                    }
                }
            });
            mContainer.addView(item);
        }
    }

    /**
     * Clickable span over the policy title. It opens YinSiActivity and draws in blue without an
     * underline.
     */
    private class TextClick extends ClickableSpan {
        @Override
        public void onClick(View view) {
            Intent intent = new Intent(getActivity(), YinSiActivity.class);
            startActivity(intent);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(Color.parseColor("#5293FF"));
            ds.setUnderlineText(false);
        }

    }

    /**
     * Adds a two-column grid of courses. A tap builds a Course and opens the expert lecture detail
     * screen.
     */
    private void addTrain(List<HomeDataNewBean.CsFCListBean> list) {
        if (list == null) {
            return;
        }

        View item = View.inflate(getActivity(), R.layout.item_start_activity_new_expert, null);
        RecyclerView recycler = (RecyclerView) item.findViewById(R.id.rv_train);
        recycler.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        CourseTrainAdapter adapter = new CourseTrainAdapter(getActivity(), list);
        CourseTrainAdapter.OnListItemClickListener listener = new CourseTrainAdapter.OnListItemClickListener() {
            @Override
            public void onListItemClick(HomeDataNewBean.CsFCListBean bean) {
                // Counts are passed to Course as text, and isBuy also goes into the intent
                // separately.
                Course course = new Course();
                course.setNewCourse(bean.courseId + "", bean.csPrice, bean.csLike, bean.csHour, bean.isBuy + "");
                course.setStudyAndCommentNum(bean.csStudynum + "", bean.csCommentnum + "");
                Intent intent = new Intent(getActivity(), ExpertLectureDetailActivity.class);
                intent.putExtra("ISFROMSTUDYVIEW", bean.isBuy);
                intent.putExtra("COURSE", course);
                startActivity(intent);
            }
        };
        adapter.setListener(listener);
        recycler.setAdapter(adapter);
        mContainer.addView(item);
    }


    /**
     * Appends a "more" footer that runs the given listener.
     */
    private void addMore(OnClickListener listener) {
        View more = View.inflate(getActivity(), R.layout.item_start_activity_new_video_more, null);
        LinearLayout ll_more = (LinearLayout) more.findViewById(R.id.ll_more);
        ll_more.setOnClickListener(listener);
        mContainer.addView(more);
    }

    /**
     * The title's change control calls adapter.change(), while the name, the icon and the "more"
     * footer all run skip bean "2".
     */
    private void setReadData(List<HomeDataNewBean.CsLdtListBean> list) {
        final ReadAdapter adapter = new ReadAdapter(getActivity(), list);

        StartActvityListTitleBean bean = new StartActvityListTitleBean();
        bean.drawableId = R.drawable.img_start_activity_new_read;
        bean.name = "点读";
        bean.content = "读屏听书  文章共享";
        bean.listener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                adapter.change();
            }
        };

        OnClickListener listener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                StartActivitySkipManager.getInstance((ParentActivity) getActivity()).getSkipBean("2")
                        .skip();
            }
        };
        addVideoTitle(bean, listener);

        addReadNew(adapter);
        addMore(listener);
    }

    /**
     * Row-per-lecture layout for read items. A tap opens VoiceFreeLectureActivity with the course
     * id taken from the row's tag.
     */
    @Deprecated // old 点读
    private void addRead(List<HomeDataNewBean.CsLdtListBean> list) {
        if (list == null) {
            return;
        }

        for (int i = 0; i < list.size(); i++) {
            HomeDataNewBean.CsLdtListBean bean = list.get(i);
            View item = View.inflate(getActivity(), R.layout.item_start_activity_new_read, null);
            if (!TextUtils.isEmpty(bean.csImg)) {
                Picasso.with(getActivity()).load(handleImgUrl(bean.csImg))
                        .placeholder(R.drawable.img_start_activity_new_home_bg_normal)
                        .error(R.drawable.img_start_activity_new_home_bg_normal)
                        .into((ImageView) item.findViewById(R.id.iv_img));
            }

            ((TextView) item.findViewById(R.id.tv_title)).setText(bean.csName);
            ((TextView) item.findViewById(R.id.tv_num)).setText(bean.csStudynum + "");
            ((TextView) item.findViewById(R.id.tv_mark)).setText(bean.csLike + "");
            ((TextView) item.findViewById(R.id.tv_message)).setText(bean.csCommentnum + "");

            TextView tv_is_free = (TextView) item.findViewById(R.id.tv_is_free);
            // payType 0 is labelled free; any other value is labelled paid.
            if (bean.payType == 0) {
                tv_is_free.setText("免费");
            } else {
                tv_is_free.setText("收费");
            }

            TextView test = (TextView) item.findViewById(R.id.tv_detail);
            RelativeLayout rl_item = (RelativeLayout) item.findViewById(R.id.rl_item);
            // The tag holds the course id as a String, which the click listener casts back.
            rl_item.setTag(list.get(i).courseId + "");

            mContainer.addView(item);
            if (i != list.size() - 1) {
                View line = View.inflate(getActivity(), R.layout.item_start_activity_new_line, null);
                mContainer.addView(line);
            }

            rl_item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 跳转至点读
                    Intent intent = new Intent(getActivity(), VoiceFreeLectureActivity.class);
                    intent.putExtra("VOICEFRAGMENTID", (String) v.getTag());
                    startActivity(intent);
                }
            });
        }
    }


    /**
     * Shows the read items in a three-column grid that does not scroll by itself. A tap passes the
     * item's id to VoiceFreeLectureActivity.
     */
    private void addReadNew(final ReadAdapter adapter) {
        View item = View.inflate(getActivity(), R.layout.item_start_activity_new_video_new, null);
        RecyclerView recycler = (MeaRecyclerview) item.findViewById(R.id.rv_grid);
        recycler.setLayoutManager(new GridLayoutManager(getActivity(), 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }

        });
        recycler.setAdapter(adapter);
        mContainer.addView(item);
        adapter.setOnItemClickListener(new ReadAdapter.ReadItemClickListener() {
            @Override
            public void onListItemClick(String csid) {
                Intent intent = new Intent(getActivity(), VoiceFreeLectureActivity.class);
                intent.putExtra("VOICEFRAGMENTID", csid);
                startActivity(intent);
            }
        });
    }

    /**
     * Same pattern as setReadData: change calls adapter.change(), and the title and "more" footer
     * run skip bean "1".
     */
    private void setVideoData(List<HomeDataNewBean.CsGkListBean> list) {
        final VideoAdapter adapter = new VideoAdapter(getActivity(), list);

        final StartActvityListTitleBean bean = new StartActvityListTitleBean();
        bean.drawableId = R.drawable.img_start_activity_new_video;
        bean.name = "点视";
        bean.content = "精彩视频  每周更新";
        bean.listener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                adapter.change();
            }
        };

        OnClickListener listener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                StartActivitySkipManager.getInstance((ParentActivity) getActivity()).getSkipBean("1")
                        .skip();
            }
        };
        addVideoTitle(bean, listener);

        addVideoNew(adapter);
        addMore(listener);
    }

    /**
     * Two-column grid that does not scroll by itself. Taps go through videoSkip, the same path the
     * paged list uses.
     */
    private void addVideoNew(final VideoAdapter adapter) {
        View item = View.inflate(getActivity(), R.layout.item_sac_video, null);
        RecyclerView recycler = (MeaRecyclerview) item.findViewById(R.id.rv_grid);
        recycler.setLayoutManager(new GridLayoutManager(getActivity(), 2) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }

        });
        recycler.setAdapter(adapter);
        mContainer.addView(item);
        adapter.setOnItemClickListener(new VideoAdapter.OnItemClickListener() {
            @Override
            public void onListItemClick(HomeDataNewBean.CsGkListBean bean) {
                videoSkip(bean);
            }
        });
    }

    /**
     * Row-per-course layout for video items. A tap on a row passes its bean to videoSkip.
     */
    @Deprecated
    private void addVideo(List<HomeDataNewBean.CsGkListBean> list) {
        if (list == null) {
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            HomeDataNewBean.CsGkListBean bean = list.get(i);
            View item = View.inflate(getActivity(), R.layout.item_start_activity_new_video, null);
            if (!TextUtils.isEmpty(bean.csImg)) {
                Picasso.with(getActivity()).load(handleImgUrl(bean.csImg))
                        .placeholder(R.drawable.img_start_activity_new_home_bg_normal)
                        .error(R.drawable.img_start_activity_new_home_bg_normal)
                        .into((ImageView) item.findViewById(R.id.iv_img));
            }

            ((TextView) item.findViewById(R.id.tv_title)).setText(bean.csName);

            ((TextView) item.findViewById(R.id.tv_content)).setText(bean.csSummary);
            ((TextView) item.findViewById(R.id.tv_num)).setText(bean.csStudynum + "");
            ((TextView) item.findViewById(R.id.tv_mark)).setText(bean.csLike + "");
            ((TextView) item.findViewById(R.id.tv_message)).setText(bean.csCommentnum + "");
            ((TextView) item.findViewById(R.id.tv_price)).setText(bean.csDiscountprice + "");
            TextView test = (TextView) item.findViewById(R.id.tv_detail);
            RelativeLayout rl_item = (RelativeLayout) item.findViewById(R.id.rl_item);
            rl_item.setTag(list.get(i));

            mContainer.addView(item);
            if (i != list.size() - 1) {
                View line = View.inflate(getActivity(), R.layout.item_start_activity_new_line, null);
                mContainer.addView(line);
            }
            // 跳转至详情
            rl_item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    HomeDataNewBean.CsGkListBean bean = (HomeDataNewBean.CsGkListBean) v.getTag();
                    videoSkip(bean);
                }
            });
        }
    }

    /**
     * Opens the lecture screen for one course. It clears zxfbToDetailPos first so that opens from
     * the grid or other sections are not taken for a paged-list row; the list click sets the
     * position again afterwards.
     */
    private void videoSkip(HomeDataNewBean.CsGkListBean bean) {
        zxfbToDetailPos = -1;
        Course course = new Course();
        // Numbers go into Course as text, and isBuy is also sent on its own as "newIsBuy".
        course.setNewCourse(bean.courseId + "", bean.csPrice, bean.csLike, bean.csHour, bean.isBuy + "");
        course.setStudyAndCommentNum(bean.csStudynum + "", bean.csCommentnum + "");
        System.out.println(
                "学院主页csStudynum:" + bean.csStudynum + ",csCommentnum:" + bean.csCommentnum + ",isBuy:" + bean.isBuy);
        Intent intent = new Intent(getActivity(), LectureSetNewActivity.class);
        intent.putExtra("COURSE", course);
        intent.putExtra("newIsBuy", bean.isBuy);
        startActivity(intent);
    }

    /**
     * Registers skip bean "16", which opens url in WebActivity and does nothing when url is empty,
     * then adds the title and the rows. The title listener looks up the bean at click time, so
     * creating the listener before registering is fine.
     */
    private void setNewsData(final List<HomeDataNewBean.NewsOfSXListBean> list, final String url) {

        SkipBean skipBean = new SkipBean() {
            @Override
            public void skip() {
                if (!TextUtils.isEmpty(url)) {
                    Intent intent = new Intent(getActivity(), WebActivity.class);
                    intent.putExtra("url", url);
                    startActivity(intent);
                }
            }
        };
        OnClickListener listener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                StartActivitySkipManager.getInstance((ParentActivity) getActivity()).getSkipBean("16")
                        .skip();
            }
        };
        StartActivitySkipManager.getInstance((ParentActivity) getActivity()).putSkipBean("16", skipBean);

        final StartActvityListTitleBean bean = new StartActvityListTitleBean();
        bean.drawableId = R.drawable.img_start_acitivity_new_news;
        bean.name = "法治时讯";
        bean.content = "";
        bean.listener = listener;
        addTitle(bean, listener);

        addNews(list);

    }

    /**
     * One row per news item. createTime has its "T" replaced by two spaces, and a tap opens the
     * item's linkUrl in WebActivity.
     */
    private void addNews(List<HomeDataNewBean.NewsOfSXListBean> list) {
        if (list == null) {
            return;
        }

        for (int i = 0; i < list.size(); i++) {
            HomeDataNewBean.NewsOfSXListBean bean = list.get(i);
            View item = View.inflate(getActivity(), R.layout.item_start_activity_new_news, null);
            if (!TextUtils.isEmpty(bean.img)) {
                Picasso.with(getActivity()).load(handleImgUrl(bean.img))
                        .placeholder(R.drawable.img_start_activity_new_home_bg_normal)
                        .error(R.drawable.img_start_activity_new_home_bg_normal)
                        .into((ImageView) item.findViewById(R.id.iv_img));
            }

            ((TextView) item.findViewById(R.id.tv_title)).setText(bean.title);
            ((TextView) item.findViewById(R.id.tv_time)).setText(bean.createTime.replace("T", "  "));
            ((TextView) item.findViewById(R.id.tv_num)).setText(bean.browse + "");
            ((TextView) item.findViewById(R.id.tv_mark)).setText(bean.collectNum + "");
            ((TextView) item.findViewById(R.id.tv_message)).setText(bean.commentNum + "");

            RelativeLayout rl_item = (RelativeLayout) item.findViewById(R.id.rl_item);
            rl_item.setTag(list.get(i));

            mContainer.addView(item);
            if (i != list.size() - 1) {
                View line = View.inflate(getActivity(), R.layout.item_start_activity_new_line, null);
                mContainer.addView(line);
            }

            rl_item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    HomeDataNewBean.NewsOfSXListBean bean = (HomeDataNewBean.NewsOfSXListBean) v.getTag();
                    Intent intent = new Intent(getActivity(), WebActivity.class);
                    intent.putExtra("url", bean.linkUrl);
                    startActivity(intent);
                }
            });
        }
    }

    /**
     * Joins a fixed host, "/upload/classroom/" and the value. It does not check for an already
     * absolute URL.
     */
    private String handleProUrl(String url) {
        String head = "https://files.course-site.example/";
        String suffix = "/upload/classroom/" + url;
        return head + suffix;
    }


    /**
     * Empty text gives "". A value starting with "http" (including "https") is kept as is;
     * anything else gets the site root in front, so "img/a.png" becomes root + "img/a.png".
     */
    private String handleImgUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }

        if (url.startsWith("http")) {
            return url;
        }

        String head = "https://www.course-site.example/";
        return head + url;
    }

    /**
     * Same row layout and handling as addNews, but for notice items.
     */
    private void addDynamic(List<HomeDataNewBean.NoticeListBean> list) {
        if (list == null) {
            return;
        }

        for (int i = 0; i < list.size(); i++) {
            HomeDataNewBean.NoticeListBean bean = list.get(i);
            View item = View.inflate(getActivity(), R.layout.item_start_activity_new_news, null);
            if (!TextUtils.isEmpty(bean.img)) {
                Picasso.with(getActivity()).load(handleImgUrl(bean.img))
                        .placeholder(R.drawable.img_start_activity_new_home_bg_normal)
                        .error(R.drawable.img_start_activity_new_home_bg_normal)
                        .into((ImageView) item.findViewById(R.id.iv_img));
            }

            ((TextView) item.findViewById(R.id.tv_title)).setText(bean.title);
            ((TextView) item.findViewById(R.id.tv_time)).setText(bean.createTime.replace("T", "  "));
            ((TextView) item.findViewById(R.id.tv_num)).setText(bean.browse + "");
            ((TextView) item.findViewById(R.id.tv_mark)).setText(bean.collectNum + "");
            ((TextView) item.findViewById(R.id.tv_message)).setText(bean.commentNum + "");
            RelativeLayout rl_item = (RelativeLayout) item.findViewById(R.id.rl_item);
            rl_item.setTag(list.get(i));

            mContainer.addView(item);
            if (i != list.size() - 1) {
                View line = View.inflate(getActivity(), R.layout.item_start_activity_new_line, null);
                mContainer.addView(line);
            }

            rl_item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    HomeDataNewBean.NoticeListBean bean = (HomeDataNewBean.NoticeListBean) v.getTag();
                    Intent intent = new Intent(getActivity(), WebActivity.class);
                    intent.putExtra("url", bean.linkUrl); //获取bean中的linkurl
                    startActivity(intent);

                }
            });
        }
    }

    /**
     * Wraps the live list with its two caption texts and hands it to addPlay.
     */
    private void setPlayData(List<HomeDataNewBean.CsLiveListBean> list) {
        StartActivityListPlayBean bean = new StartActivityListPlayBean();
        bean.contentLeft = "法律直播";
        bean.contentRight = "咫尺天涯";
        bean.list = list;
        addPlay(bean);

    }

    /**
     * Adds a horizontal strip whose title tap runs skip bean "3".
     */
    private void addPlay(StartActivityListPlayBean bean) {
        View item = View.inflate(getActivity(), R.layout.item_start_activity_new_play, null);
        ((TextView) item.findViewById(R.id.tv_content_left)).setText(bean.contentLeft);
        ((TextView) item.findViewById(R.id.tv_content_right)).setText(bean.contentRight);
        ((TextView) item.findViewById(R.id.tv_title)).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                StartActivitySkipManager.getInstance((ParentActivity) getActivity()).getSkipBean("3")
                        .skip();
            }
        });

        RecyclerView recycler = (RecyclerView) item.findViewById(R.id.rv_play);
        LiveAdapter2 adapter = new LiveAdapter2(getActivity(), bean);
        adapter.setOnItemClickListener(new LiveAdapter2.LiveItemClickListener() {
            @Override
            public void onListItemClick(HomeDataNewBean.CsLiveListBean bean) {
                Intent intent = new Intent(getActivity(), LiveDetailActivity.class);
                // Every item opens the live detail screen with this fixed LIVE_ID and state 2.
                // Only the name and recording time come from the tapped bean.
                intent.putExtra("LIVE_ID", "6245");
                intent.putExtra("LIVE_NAME", bean.csName);
                intent.putExtra("LIVE_STATE", 2);
                intent.putExtra("LIVE_BEGAINTIME", bean.transcribeTime);
                Log.i(TAG, "--点播：id:" + bean.courseId + "--name:" + bean.csName + "--state:" + bean.csLiveStatus
                        + "--begaintime:" + bean.transcribeTime);
                startActivity(intent);
            }
        });
        recycler.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        recycler.setAdapter(adapter);

        mContainer.addView(item);
    }

    /**
     * Adds the expert block, whose title runs skip bean "10", with a two-column course grid.
     */
    private void setExpertData(List<HomeDataNewBean.CsFCListBean> list) {
        OnClickListener listener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                StartActivitySkipManager.getInstance((ParentActivity) getActivity()).getSkipBean("10")
                        .skip();
            }
        };
        StartActvityListTitleBean bean = new StartActvityListTitleBean();
        bean.drawableId = R.drawable.img_start_activity_new_expert;
        bean.name = "专家教室";
        bean.content = "牛人私塾  传道受业";
        bean.listener = listener;
        addTitle(bean, listener);
        addTrain(list);
    }

    /**
     * Adds the organisation block, whose title runs skip bean "13", with rows built by addVideo.
     */
    private void setOrgData(List<HomeDataNewBean.CsGkListBean> list) {
        OnClickListener listener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                StartActivitySkipManager.getInstance((ParentActivity) getActivity()).getSkipBean("13")
                        .skip();
            }
        };
        StartActvityListTitleBean bean = new StartActvityListTitleBean();
        bean.drawableId = R.drawable.img_start_activity_new_org;
        bean.name = "机构";
        bean.content = "让每一家机构  都有一所律师学院";
        bean.listener = listener;
        addTitle(bean, listener);
        addVideo(list);
    }

    /**
     * Registers skip bean "12" to open url when it is not empty, then adds the title and the
     * notice rows.
     */
    private void setDynamicData(List<HomeDataNewBean.NoticeListBean> list, final String url) {
        SkipBean skipBean = new SkipBean() {
            @Override
            public void skip() {
                if (!TextUtils.isEmpty(url)) {
                    Intent intent = new Intent(getActivity(), WebActivity.class);
                    intent.putExtra("url", url);
                    startActivity(intent);
                }
            }
        };
        OnClickListener listener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                StartActivitySkipManager.getInstance((ParentActivity) getActivity()).getSkipBean("12")
                        .skip();
            }
        };
        StartActivitySkipManager.getInstance((ParentActivity) getActivity()).putSkipBean("12", skipBean);

        StartActvityListTitleBean bean = new StartActvityListTitleBean();
        bean.drawableId = R.drawable.img_start_activity_new_train;
        bean.name = "培训动态";
        bean.content = "";
        bean.listener = listener;
        addTitle(bean, listener);
        addDynamic(list);

    }

    /**
     * Adds the study-guide block. isHead hides the "more" link, and both the title and the image
     * run skip bean "19".
     */
    private void setApplyData() {
        OnClickListener listener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                StartActivitySkipManager.getInstance((ParentActivity) getActivity()).getSkipBean("19")
                        .skip();
            }
        };
        StartActvityListTitleBean bean = new StartActvityListTitleBean();
        bean.drawableId = R.drawable.img_start_activity_new_apply;
        bean.name = "学习指南";
        bean.content = "";
        bean.isHead = true;
        addStudyGuideTitle(bean, listener);
        addApply(listener);
    }

    /**
     * Adds a section title. Both listeners are attached only here, so later taps reach whatever
     * the caller passed in.
     */
    private void addTitle(StartActvityListTitleBean bean, OnClickListener listener) {
        if (bean == null) {
            return;
        }
        View item = View.inflate(getActivity(), R.layout.item_start_activity_new, null);
        TextView name = (TextView) item.findViewById(R.id.tv_item_name);
        name.setText(bean.name);
        // setCompoundDrawables draws nothing unless the drawable has bounds, so they are set to
        // its minimum size first.
        Drawable drawable = getResources().getDrawable(bean.drawableId);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());// 设置图片的宽高
        name.setCompoundDrawables(drawable, null, null, null);// 左边添加图片
        TextView content = (TextView) item.findViewById(R.id.tv_item_content);
        content.setText(bean.content);
        LinearLayout ll_more = (LinearLayout) item.findViewById(R.id.ll_more);
        // isHead hides "more". Otherwise "more" uses the bean's listener, while the name and
        // summary use the listener argument; every caller in this class passes the same object for
        // both.
        if (bean.isHead) {
            ll_more.setVisibility(View.GONE);
        } else {
            ll_more.setOnClickListener(bean.listener);
        }
        name.setOnClickListener(listener);
        content.setOnClickListener(listener);

        mContainer.addView(item);
    }

    /**
     * Here the two listeners do different things: the bean's listener drives the change text and
     * its icon, while the argument drives the name, the summary and the left icon.
     */
    private void addVideoTitle(StartActvityListTitleBean bean, OnClickListener listener) {
        if (bean == null) {
            return;
        }
        View item = View.inflate(getActivity(), R.layout.item_start_activity_new_video_title, null);
        TextView name = (TextView) item.findViewById(R.id.tv_item_name);
        name.setText(bean.name);
        TextView content = (TextView) item.findViewById(R.id.tv_item_content);
        content.setText(bean.content);
        TextView change = (TextView) item.findViewById(R.id.tv_item_change);
        ImageView nameimag = (ImageView) item.findViewById(R.id.name_leftimg);
        ImageView changeimg = (ImageView) item.findViewById(R.id.change_leftimg);
        change.setOnClickListener(bean.listener);
        name.setOnClickListener(listener);
        content.setOnClickListener(listener);
        nameimag.setOnClickListener(listener);
        changeimg.setOnClickListener(bean.listener);
        Drawable drawables = getResources().getDrawable(bean.drawableId);
        nameimag.setImageDrawable(drawables);

        mContainer.addView(item);
    }

    /**
     * Same as addTitle, but the left icon is a separate ImageView that also runs the listener
     * argument.
     */
    private void addStudyGuideTitle(StartActvityListTitleBean bean, OnClickListener listener) {
        if (bean == null) {
            return;
        }
        View item = View.inflate(getActivity(), R.layout.item_study_guide_title, null);
        TextView name = (TextView) item.findViewById(R.id.tv_item_name);
        ImageView nameimag = (ImageView) item.findViewById(R.id.name_leftimg);
        name.setText(bean.name);
        TextView content = (TextView) item.findViewById(R.id.tv_item_content);
        content.setText(bean.content);
        LinearLayout ll_more = (LinearLayout) item.findViewById(R.id.ll_more);
        if (bean.isHead) {
            ll_more.setVisibility(View.GONE);
        } else {
            ll_more.setOnClickListener(bean.listener);
        }
        name.setOnClickListener(listener);
        content.setOnClickListener(listener);
        nameimag.setOnClickListener(listener);
        nameimag.setImageDrawable(getResources().getDrawable(bean.drawableId));
        mContainer.addView(item);
    }

    /**
     * Sizes the guide image to the full screen width while keeping the bitmap's aspect ratio.
     */
    private void addApply(OnClickListener listener) {
        View item = View.inflate(getActivity(), R.layout.item_start_activity_new_apply, null);
        ImageView content = (ImageView) item.findViewById(R.id.iv_content);
        Bitmap bitmap = BitmapFactory
                .decodeResource(getResources(), R.drawable.img_start_activity_new_apply_content);
        int bmpWidth = bitmap.getWidth();
        int bmpHeight = bitmap.getHeight();
        int width = ((WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay().getWidth();
        // Multiplies before dividing to keep integer precision. A 750×300 image on a 1080 px
        // screen gives 1080*300/750 = 432.
        int heigth = width * bmpHeight / bmpWidth;
        ViewGroup.LayoutParams params = content.getLayoutParams();
        params.height = heigth;
        content.setLayoutParams(params);
        content.setOnClickListener(listener);
        mContainer.addView(item);
    }

    /**
     * Rebuilds the dots, one per banner, each with 8 px side margins. Only the first dot starts
     * selected, matching the pager's start position.
     */
    private void initPoints(int size) {
        mPointContainer.removeAllViews();
        mPoints.clear();
        for (int i = 0; i < size; i++) {
            ImageView point = new ImageView(getActivity());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.setMargins(8, 0, 8, 0);
            point.setLayoutParams(lp);
            point.setBackgroundResource(R.drawable.selector_start_activity_new_banner);
            mPoints.add(point);
            mPointContainer.addView(point);

            if (i == 0) {
                point.setSelected(true);
            }

        }
    }

    /**
     * Passes login success on to the base class's handler.
     */
    public void setLoginsMessage() {
        getHandle().sendEmptyMessage(LOGIN_MESSAGE_SUCCESS);
    }

    /**
     * Reports a "startup" event. Both callbacks ignore the result.
     */
    void log(boolean isLogin) {
        SystemManager courseApi = new SystemManager();
        courseApi.sendLog("startup", new ResponseCallback() {
            @Override
            public void handleError(int error) {

            }

            @Override
            public void handleResponse(JSONObject jsonObject) {
            }
        }, isLogin);
    }

    private String confTitle, confInfo;
    private View.OnClickListener infoOKListener;

    /**
     * Only stores the title, the text and the listener in fields. Nothing is displayed here.
     */
    public void showwelcomeusenew(String confTitle, String confInfo, View.OnClickListener infoOKListener) {
        this.confTitle = confTitle;
        this.confInfo = confInfo;
        this.infoOKListener = infoOKListener;
    }

    /**
     * Logs out locally: sends the exit log, resets the API client and request queue, clears the
     * login flags and token, and keeps saved credentials only when auto-login is on.
     */
    private void exitApp() {
        log(false);

        ApiClient.reset();
        RequestQueue.getInstance().clear();

        MyApplication.getInstance().setIsLogin(false);

        MyApplication.getInstance().setAccess_token(null);
        MyApplication.getInstance().setIsCourseDomainRefresh(false);
        if (!MyApplication.getInstance().isAutoLogin()) {
            MyApplication.getInstance().setLoginNameAndPwd(null, null);
        }
        AndroidUtil.delFolder(null);
        AndroidUtil.delFolder("11");
    }

    /**
     * Forwards the permission result to the current helper, if there is one.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        System.out.println("回调activity的这里1111");
        if (mPermissionHelper != null) {
            mPermissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Only request code 7 is forwarded to the permission helper.
     */
    public void onTabActivityResult(int requestCode) {
        System.out.println("回调activity的这里55555");
        if (requestCode == 7) {
            if (mPermissionHelper != null) {
                mPermissionHelper.onActivityResult(requestCode);
            }
        }
    }

    /**
     * Handler that holds the host activity weakly. Once the activity has been collected, every
     * message is dropped.
     */
    private class MyHandler extends Handler {

        WeakReference<CompleteChannelActivity> mWeakReference;

        public MyHandler(CompleteChannelActivity activity) {
            mWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (mWeakReference.get() != null) {
                Log.d("mmmmmmmm", "handler " + msg.what);
                switch (msg.what) {
                    // Login succeeded, so the success message goes to the base handler and the
                    // login dialog closes. Code 10001 only closes the dialog.
                    case STARTVIEW_LOGIN:
                        setLoginsMessage();
                        mWeakReference.get().cancelLoginDialog();
                        break;
                    case 10001:
                        mWeakReference.get().cancelLoginDialog();
                        break;
                    case LIKE_OR_DISLIKE_LECTURE_OF_STUDY_SUCCESS:
                        Object obj = msg.obj;
                        if (obj != null) {
                            String back = String.valueOf(obj);
                            // obj is "islike@index@likeNum". For example, "true@3@12" gives islike
                            // true, row 3 and likeNum "12". With fewer than three parts, or an
                            // empty count, nothing is applied.
                            String[] split = back.split("@");
                            boolean islike = false;
                            int tag = -1;
                            String likeNum = "";
                            if (split != null && split.length >= 3) {
                                if (split[0] != null) {
                                    islike = Boolean.parseBoolean(split[0]);
                                }
                                if (split[1] != null) {
                                    tag = Integer.parseInt(split[1]);
                                }
                                if (split[2] != null) {
                                    likeNum = split[2];// 后台返回，直接展示
                                }
                            }

                            if (tag != -1 && !likeNum.equals("")) {
                                onDataReadyForLikeLecture(islike, tag, likeNum);
                            }
                        }
                        break;
                    default:
                        break;
                }
                super.handleMessage(msg);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    /**
     * Posts again on handler, so the update runs after the current message. The server's count
     * text replaces likeNumStr, csLike moves by one (12 becomes 13 on a like), and a toast names
     * the first character of tchNames.
     */
    void onDataReadyForLikeLecture(final boolean islike, final int tag, final String likeNum) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                completeLoading();
                HomeDataNewBean.CsGkListBean cLecture = mLoadMoreList.get(tag);
                cLecture.setIsLike(islike);
                cLecture.likeNumStr = likeNum;
                if (islike) {
                    cLecture.setCsLike(cLecture.csLike + 1);
                    if (cLecture != null && !TextUtils.isEmpty(cLecture.tchNames)) {
                        showToast("您给了" + cLecture.tchNames.substring(0, 1) + "老师的课程一个赞！");
                    }
                } else {
                    cLecture.setCsLike(cLecture.csLike - 1);
                    if (cLecture != null && !TextUtils.isEmpty(cLecture.tchNames)) {
                        showToast("您取消了给" + cLecture.tchNames.substring(0, 1) + "老师课程的赞！");
                    }
                }
                mListAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Unregisters EventBus to match onCreate. Removing every message on handler also ends the
     * banner timer chain and drops any pending like updates.
     */
    @Override
    public void onDestroy() {
        FloatViewHelper.getInstance(getActivity().getApplicationContext()).hide();
        EventBus.getDefault().unregister(this);

        if (null != updateClickListener) {
            updateClickListener = null;
        }
        if (null != handler) {
            handler.removeCallbacksAndMessages(null);
        }
        if (null != upgradePromptHelper) {
            upgradePromptHelper = null;
        }
        super.onDestroy();
    }

    /**
     * Sends an unlike for course cid. A reply whose "ret" is 0, or missing, counts as success and
     * queues the result for row tag on handler. Errors go to the base handler as 10001, and other
     * ret values as 10002.
     */
    void dislike(String cid, final int tag) {
        Log.i(TAG, "dislike");
        completeLoading();
        String access_token = MyApplication.getInstance().getAccess_token();
        new StudyManager().dislikeCourse(cid, access_token, new ResponseCallback() {
            @Override
            public void handleError(int code) {
                Log.e(TAG, "\t Error code: " + code);
                getHandle().sendEmptyMessage(10001);
            }

            @Override
            public void handleResponse(JSONObject jsonObject) {
                int ret = jsonObject.optInt("ret", 0);
                String likeNumStr = jsonObject.optString("likeNumStr", "");
                setFailedMessage(ret, jsonObject.optString("msg", ""));
                if (ret == 0) {
                    Log.i(TAG, "\t start to parse jdata");
                    try {
                        Message msg = new Message();
                        msg.what = LIKE_OR_DISLIKE_LECTURE_OF_STUDY_SUCCESS;
                        msg.obj = "false" + "@" + String.valueOf(tag) + "@" + likeNumStr;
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
     * Same flow as dislike, except it shows the progress bar first and sends "true" in the
     * message. completeLoading in onDataReadyForLikeLecture ends the progress.
     */
    void like(String cid, final int tag) {
        Log.i(TAG, "like");
        showLoadingProgressBar();
        String access_token = MyApplication.getInstance().getAccess_token();
        new StudyManager().likeCourse(cid, access_token, new ResponseCallback() {
            @Override
            public void handleError(int code) {
                Log.e(TAG, "\t Error code: " + code);
                getHandle().sendEmptyMessage(10001);
            }

            @Override
            public void handleResponse(JSONObject jsonObject) {
                int ret = jsonObject.optInt("ret", 0);
                String likeNumStr = jsonObject.optString("likeNumStr", "");
                setFailedMessage(ret, jsonObject.optString("msg", ""));
                if (ret == 0) {
                    Log.i(TAG, "\t start to parse jdata");
                    try {

                        Message msg = new Message();
                        msg.what = LIKE_OR_DISLIKE_LECTURE_OF_STUDY_SUCCESS;
                        msg.obj = "true" + "@" + String.valueOf(tag) + "@" + likeNumStr;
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

    public void runView() {
    }

    public void showLoadingProgressBar() {
        loadingProgress();
    }

    public void onEventMainThread(String ret) {
        if (ret.equals("zxfb_buysuccess")) { // 购买成功后更新列表项
            // zxfbToDetailPos is set by a list item click and cleared by other opens and by a list
            // reload, so this updates only the row opened from the current list.
            if (zxfbToDetailPos < 0 || zxfbToDetailPos >= mLoadMoreList.size()) {
                return;
            }
            HomeDataNewBean.CsGkListBean cLecture = mLoadMoreList.get(zxfbToDetailPos);
            cLecture.isBuy = true;
            String studyNumStr = cLecture.studyNumStr;
            if (studyNumStr == null || studyNumStr.equals("") || cLecture.studyNumStr.contains("w")) {
                //如果为空，进行此处处理
            } else {
                // A numeric count grows by one, so "41" becomes "42". Empty values and values
                // containing "w" are left unchanged.
                cLecture.studyNumStr = String.valueOf((Integer.parseInt(cLecture.studyNumStr) + 1));
            }
            mListAdapter.notifyDataSetChanged();
        } else if (ret.contains("likeordislike@")) { //点赞数据
            String[] split = ret.split("@"); //ret以此字符切割，作为点赞信息传递
            // The event text is "likeordislike@likeNum@islike". For example,
            // "likeordislike@25@true" sets likeNumStr to "25", marks the row liked and adds one to
            // csLike. The field order differs from the internal like message.
            if (split.length > 0 && zxfbToDetailPos >= 0 && zxfbToDetailPos < mLoadMoreList.size()) {
                boolean islike = false;
                String likeNum = "";
                if (split[1] != null) {
                    likeNum = split[1];
                }
                if (split[2] != null) {
                    islike = Boolean.parseBoolean(split[2]);
                }

                HomeDataNewBean.CsGkListBean cLecture = mLoadMoreList.get(zxfbToDetailPos);
                cLecture.setIsLike(islike);
                cLecture.likeNumStr = likeNum;
                if (islike) {
                    cLecture.setCsLike(cLecture.csLike + 1);
                } else {
                    cLecture.setCsLike(cLecture.csLike - 1);
                }
                mListAdapter.notifyDataSetChanged();
            }
        } else if (ret.equals("szzx_logout")
                || ret.equals("mine_login") || ret.equals("vip_login") || ret.equals("study_login")
                || ret.equals("lecdetail_login") || ret.equals("szzx_loginsuc")) {
            System.out.println("231103---  ChannelCollegeFragment 重新加载");
            // Login state changed. Paging restarts, every pending message on handler is removed,
            // which also ends the banner timer chain, and the base class's lazy-loaded flag is
            // cleared.
            mPageNum = 1;
            if (null != handler) {
                handler.removeCallbacksAndMessages(null);
            }
            setLazyLoaded(false);

        }
    }

    @Override
    public void onResume() {
        // position is read from this instance's arguments. Tab "0" loads itself here when
        // initDataBase has not run yet; isLoad stops a second init.
        if ("0".equals(getArguments() != null ? getArguments().getString("position") : position) && !isLoad) {
            isLoad = true;
            init();
        }
        try {
            MyApplication.getInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onResume();

        // Each flag triggers one reload and is then cleared, so a later resume does not reload
        // again.
        if (MyApplication.getInstance().getIsFromH5Linked()) {
            getData();
            MyApplication.getInstance().setIsFromH5Linked(false);
        }

        if (MyApplication.getInstance().getCommonLoginSuc()) {
            getData();
            MyApplication.getInstance().setCommonLoginSuc(false);
        }

        //界面重置回显广告弹窗
        if (MyApplication.getInstance().getIsFromOfflineMsgJump()) {
            System.out.println("230609---这里弹出的1");
            // The flag is cleared only when a saved ad exists. showAd still applies its
            // once-per-group check, so an ad already shown for this group stays hidden.
            if (saveIndexPop != null) {
                showAd(saveIndexPop);
                MyApplication.getInstance().setIsFromOfflineMsgJump(false);
            }
        }


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Returning from the study-plan screen restarts paging, lifts "no more", scrolls to the
        // top and reloads with the progress bar showing.
        if (requestCode == STUDY_PLAN_REQUEST_CODE) {
            mPageNum = 1;
            if (mLoadMore.getIsSetNoLoad()) {
                mLoadMore.setOkToLoad();
            }
            if (mLoadMore != null && mLoadMore.getChildCount() > 0) {
                mLoadMore.setSelection(0);
            }
            showLoadingProgressBar();
            getData();
        } else if (requestCode == CHOOSE_CATEGORY_REQUEST_CODE) {
            // A category choice is applied only on RESULT_OK. The new name and id are stored for
            // later launches, and page 1 is reloaded with the new cgId.
            if (resultCode != Activity.RESULT_OK) {
                return;
            }
            cgName = data.getStringExtra("resultName");
            cgId = data.getStringExtra("resultId");
            MyApplication.getInstance().setCatgoryClassicSet("MAIN_CATGORY_NAME", cgName);
            MyApplication.getInstance().setCatgoryClassicSet("MAIN_CATGORY_ID", cgId);
            mPageNum = 1;
            getData();
        } else if (requestCode == 7) {
            if (mPermissionHelper != null) {
                mPermissionHelper.onActivityResult(requestCode);
            }
        }
    }

    /*********************
     * 获取窗口的宽度、高度
     ************************/
    private void getWindowValues() {
        // Only the screen width feeds the banner height; the height is just logged.
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        homebannerheight = (float) (width / 2.58);
        System.out.println("px屏幕宽度：" + width + ",高度：" + height + ",homebannerheight:" + homebannerheight);
    }

    /**
     * Turns each ad into a banner model. Ids and types that cannot be parsed become 0 through
     * stringToLong and stringToInt.
     */
    private void setBannerData(List<HomeDataNewBean.AdvListBean> list) {
        List<MarketHomeBanner> models = new ArrayList<MarketHomeBanner>();
        for (int i = 0, size = list.size(); i < size; i++) {
            MarketHomeBanner bannerModel = new MarketHomeBanner();
            HomeDataNewBean.AdvListBean bean = list.get(i);
            bannerModel.img_path = handleImgUrl(bean.adImg);
            bannerModel.goods_id = stringToLong(bean.targetId);
            bannerModel.bJumpType = stringToInt(bean.advType);
            bannerModel.title = bean.adTitle;
            Log.i("StartActivityNew", "--img_path:" + bannerModel.img_path);
            bannerModel.burl = bean.adUrl;
            Log.i("StartActivityNew", "--adUrl:" + bannerModel.burl);
            models.add(bannerModel);
        }
        mBannerAdapter = new BannerPagerAdapter(getActivity(), models);
        mBannerPager.setAdapter(mBannerAdapter);
        // Starts at size*10000 so that the first banner maps to dot 0 in pointSelected. Three
        // banners start at 30000, and 30000 % 3 = 0.
        mBannerPager.setCurrentItem(models.size() * 10000);
        initPoints(models.size());

        // Auto-advance runs only when there are two or more banners.
        if (models.size() < 2) {
            mStopTimer = true;
        } else {
            mStopTimer = false;
        }
    }

    /**
     * Sets up the dot list and the pager listener, then starts the timer. Each call starts a new
     * timer chain.
     */
    private void initBanner() {
        mPoints = new ArrayList<>();
        mBannerPager.setOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                // With fewer than two dots, the timer stays paused whatever the scroll state.
                if (mPoints.size() < 2) {
                    mStopTimer = true;
                    return;
                }
                // Dragging pauses auto-advance; settling and idle resume it.
                switch (state) {
                    case ViewPager.SCROLL_STATE_IDLE:
                        mStopTimer = false;
                        break;
                    case ViewPager.SCROLL_STATE_DRAGGING:
                        mStopTimer = true;
                        break;
                    case ViewPager.SCROLL_STATE_SETTLING:
                        mStopTimer = false;
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int page) {
                pointSelected(page);
            }
        });
        mTimerThread = new Thread(mTimerTask);
        mTimerThread.start();
    }

    /**
     * Self-reposting banner tick. The first run comes from mTimerThread, and every later run is
     * posted on handler BANNER_CYCLE_TIME ms after the previous one. The chain stops only when
     * handler's messages are removed.
     */
    private Runnable mTimerTask = new Runnable() {
        public void run() {

            // mStopTimer starts true and getData sets it again, so the first run, on the worker
            // thread, normally only schedules the next one.
            if (!mStopTimer) {
                int cur = mBannerPager.getCurrentItem();
                mBannerPager.setCurrentItem(cur + 1);

                System.out.println("231016--- mTimerTask = " + cur);
            }

            handler.postDelayed(mTimerTask, BANNER_CYCLE_TIME);
        }
    };

    /**
     * Selects the dot for a pager page. Negative pages, and calls before any dots exist, are
     * ignored.
     */
    private void pointSelected(int page) {
        if (mPoints.size() == 0) {
            return;
        }
        if (page < 0) {
            return;
        }
        // Maps the large virtual page back to a banner index. Page 30004 with 3 dots gives 30004 %
        // 3 = 1, which selects the second dot.
        int curLoc = page % mPoints.size();
        for (int i = 0; i < mPoints.size(); i++) {
            if (i == curLoc) {
                mPoints.get(i).setSelected(true);
            } else {
                mPoints.get(i).setSelected(false);
            }
        }
    }

    /**
     * Returns 0 for empty or unparsable text, so "7" gives 7 and "7a" gives 0.
     */
    private int stringToInt(String s) {
        int ret = 0;
        try {
            if (!TextUtils.isEmpty(s)) {
                ret = Integer.parseInt(s);
            }
        } catch (Exception e) {

        }
        return ret;
    }

    /**
     * Same rule as stringToInt, for long values.
     */
    private long stringToLong(String s) {
        long ret = 0;
        try {
            if (!TextUtils.isEmpty(s)) {
                ret = Long.parseLong(s);
            }
        } catch (Exception e) {

        }
        return ret;
    }

    // 按广告类型跳转到对应页面
    private void switchActivity(final int type, String newsID, String ClassNames, String linkUrl) {
        // flag stays true, and nothing opens, for any type outside 1–11. Types 3 and 5 parse
        // newsID as an int and type 10 as a long, so those types need numeric ids.
        boolean flag = true;
        Intent intent = new Intent();

        switch (type) {
            case 1: {
                Course course = new Course();

                course.setNewCourse(newsID + "", 0, 0, 0, "false");
                course.setStudyAndCommentNum("0", "0");
                intent.setClass(getActivity(), LectureSetNewActivity.class);
                intent.putExtra("COURSE", course);
                flag = false;

                break;
            }
            case 2: {
                //点读界面
                intent.setClass(getActivity(), VoiceFreeLectureActivity.class);
                intent.putExtra("VOICEFRAGMENTID", newsID + "");
                flag = false;
                break;
            }
            case 3: {
                intent.setClass(getActivity(), FaceTeachDetailActivity.class);
                intent.putExtra("activityId", Integer.parseInt(newsID));
                flag = false;

                break;
            }
            case 4: {
                intent.setClass(getActivity(), CoursesActivity.class);
                intent.putExtra("from_home", true);
                intent.putExtra("title", ClassNames);
                intent.putExtra("id", newsID + "");
                flag = false;
                break;
            }
            case 5: {
                intent.setClass(getActivity(), VoiceMoreActivity.class);
                intent.putExtra("IDINT", Integer.parseInt(newsID));
                intent.putExtra("ISVOICECLASSIFY", true);
                intent.putExtra("TITLENAME", ClassNames);
                flag = false;
                break;
            }
            // Type 6 opens the VIP purchase screen when the guide flag is off, and otherwise
            // replaces the intent with one for the market guide.
            case 6: { //vip
                if (!DataTools.getGuideLog(getActivity())) {
                    intent.setClass(getActivity(), BuyDTBVipActivity.class);
                } else {
                    Intent intents = new Intent(getActivity(), MarketGuideActivity.class);
                    intent = intents;
                }

                flag = false;
                break;
            }
            case 7: {
                intent.setClass(getActivity(), ClassDetailActivity.class);
                intent.putExtra("CLASSID", newsID + "");
                intent.putExtra("IFCOMPLETE", 1);
                flag = false;
                break;
            }
            case 8: {
                intent.setClass(getActivity(), ApplyNoticeDetailActivity.class);
                intent.putExtra("NEWSID", newsID + "");
                flag = false;
                break;
            }
            case 9: {
                intent.setClass(getActivity(), MarketHomePageActivity.class); //跳转市场
                flag = false;
                break;
            }
            case 10: {
                intent.setClass(getActivity(), ContractDtailActivity.class);
                intent.putExtra("goodsid", Long.valueOf(newsID));
                flag = false;
                break;
            }
            case 11: {
                intent.setClass(getActivity(), WebActivity.class); //H5 跳转WEB
                intent.putExtra("url", linkUrl);
                intent.putExtra("title", ClassNames);
                flag = false;
                break;
            }

            default:
                break;
        }

        if (!flag) {
            startActivity(intent);
        }

    }

    /**
     * Install step of the update dialog. On API 23 and later it goes through the read-permission
     * check first.
     */
    private View.OnClickListener updateClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { // >= 23
                runOpenPermission();
            } else {
                updateClick();
            }
        }

    };

    /**
     * Builds a helper on the host's parent activity for the install permission. If that permission
     * is already granted, install starts at once; otherwise it is requested, and the forwarding
     * methods pass later callbacks to this helper.
     */
    private void runOpenPermission() {
        mPermissionHelper = new PermissionHelper(getActivity().getParent(), mInstallPermissionModels);
        mPermissionHelper.setOnApplyPermissionListener(new OnApplyPermissionListener() {
            @Override
            public void onAfterApplyAllPermission() {
            }
        });
        if (mPermissionHelper.isAllRequestedPermissionGranted()) {
            upgradePromptHelper.installClick();
        } else {
            mPermissionHelper.applyPermissions();
        }
    }

    /**
     * Resets paging, lifts "no more" and scrolls to the top. It does not fetch anything by itself.
     */
    public void onEventMainThread(LoginEvent loginEvent) {
        System.out.println("StartActivityNew接收到11的: " + MyApplication.getInstance().getGroupChoose());
        mPageNum = 1;
        if (mLoadMore != null) {
            if (mLoadMore.getIsSetNoLoad()) {
                mLoadMore.setOkToLoad();
            }
            if (mLoadMore != null && mLoadMore.getChildCount() > 0) {
                mLoadMore.setSelection(0);
            }
        }
    }

    /**
     * Same as runOpenPermission, but checks write access and then starts the download.
     */
    private void runPermission() {
        mPermissionHelper = new PermissionHelper(getActivity().getParent(), mDownLoadPermissionModels);
        mPermissionHelper.setOnApplyPermissionListener(new OnApplyPermissionListener() {

            @Override
            public void onAfterApplyAllPermission() {
            }
        });
        if (mPermissionHelper.isAllRequestedPermissionGranted()) {
            upgradePromptHelper.downloadClick();
        } else {
            mPermissionHelper.applyPermissions();
        }
    }

    /**
     * Opens the downloaded package with the package-archive MIME type, then finishes the host
     * activity.
     */
    public void updateClick() {
        File apk = FileUtil.getFile(getActivity(), Environment.DIRECTORY_DOWNLOADS, "zfwx-android.apk");
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Lets the receiving installer read the content URI that FileUtil.getUri returns.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(FileUtil.getUri(getActivity(), apk), "application/vnd.android.package-archive");
        startActivity(intent);

        getActivity().finish();
    }

    /**
     * Starts the update download service with the update code and the source "other".
     */
    public void firstUpdateClick() {
        if (update != null) {
            update.setText("正在下载");
            // The button's text changes and its listener is removed, so further taps cannot start
            // a second download.
            update.setOnClickListener(null);
        }
        Intent intent = new Intent(getActivity(), UpdateService.class);
        intent.putExtra("UPDATECODE", String.valueOf(updateCode));
        intent.putExtra("UPDATEFROM", "other");
        getActivity().startService(intent);
    }

    /**
     * With needDownload false, the dialog reports a finished download and its button installs
     * through updateClickListener. Otherwise it shows the update text and its button starts the
     * download path. hideClose hides the close icon without removing its space.
     */
    private void showUpdate(String title, final int forceStatus, String version, boolean hideClose,
                            boolean needDownload) {
        String updateDesc = MyApplication.getInstance().getUpdateDesc();
        versionDialog = new BaseDialog(getActivity()).builder();
        View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_version_update, null);
        update = (TextView) dialogView.findViewById(R.id.liji_update);
        TextView updateTitle = (TextView) dialogView.findViewById(R.id.update_title);
        TextView updateDes = (TextView) dialogView.findViewById(R.id.update_des);
        updateTitle.getPaint().setFakeBoldText(true);
        if (!needDownload) {
            updateTitle.setText("下载完成");
            updateDes.setText("学法网V" + version + "\r\n");
            update.setText("下一步");
        } else {
            updateTitle.setText(title);
            updateDes.setText(updateDesc);
            update.setText("立即升级");
        }
        ImageView closeUpdate = (ImageView) dialogView.findViewById(R.id.close_update);
        versionDialog.setView(dialogView);
        versionDialog.setCanceledOnTouchOutside(false);
        versionDialog.setCancelable(false);
        closeUpdate.setVisibility(hideClose ? View.INVISIBLE : View.VISIBLE);
        versionDialog.show();
        if (needDownload) {
            update.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        runPermission();
                    } else {
                        firstUpdateClick();
                    }
                }
            });
        } else {
            update.setOnClickListener(updateClickListener);
        }
        // Closing a forced update (forceStatus 1) clears the invite code, logs out and finishes
        // every activity. Any other status only records that the optional prompt was shown.
        closeUpdate.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                versionDialog.disMiss();
                if (forceStatus == 1) {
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
     * Posted so that the first load runs after the current main-thread work, once init has wired
     * everything.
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

    /**
     * Logs in again with saved credentials only when the welcome screen is not showing and
     * auto-login is on.
     */
    private void jumpToLogin() {
        if (!MyApplication.getInstance().isWelcomeShow()) {
            if (MyApplication.getInstance().isAutoLogin()) {
                if (MyApplication.getInstance().getLoginNameAndPwd() != null
                        && MyApplication.getInstance().getLoginNameAndPwd().length > 0) {
                    login(MyApplication.getInstance().getLoginNameAndPwd()[0],
                            MyApplication.getInstance().getLoginNameAndPwd()[1], false);
                }
            }
        }
    }

    /**
     * Opens the robot welcome screen for a study-plan result and then finishes the host activity.
     */
    private void chooseSchool() {
        Intent intent = new Intent(getActivity(), RobotWelcomeActivity.class);
        intent.putExtra("isShowClose", true);
        startActivityForResult(intent, STUDY_PLAN_REQUEST_CODE);
        getActivity().finish();
    }

    /**
     * Logs in with the given credentials. Success stores the login data and sends STARTVIEW_LOGIN;
     * errors and parse failures send 10001, which closes the login dialog.
     */
    private void login(final String ln, final String pwd, boolean stopRetry) {

        if (ln == null || pwd == null) {
            handler.sendEmptyMessage(10001);
        }

        AuthManager authManager = new AuthManager();
        authManager.login(ln, pwd, new ResponseCallback() {
            @Override
            public void handleError(int error) {
                Log.e(TAG, "\t Error code: " + error);
                handler.sendEmptyMessage(10001);
            }

            @Override
            public void handleResponse(JSONObject jsonObject) {
                if (jsonObject != null) {
                    if (jsonObject.optInt("ret", 0) == 0) {
                        Log.i(TAG, "\t start to parse jdata");
                        try {
                            AndroidUtil.onLoginDataReady(jsonObject, ln, pwd, true);
                            handler.sendEmptyMessage(STARTVIEW_LOGIN);
                        } catch (Exception e) {
                            e.printStackTrace();
                            handler.sendEmptyMessage(10001);
                        }
                    } else {
                        Log.i(TAG, "\t jdata == null");
                        // The server's message is kept in msgs and 10002 is sent, which has no
                        // case in MyHandler.
                        msgs = jsonObject.optString("msg", null);
                        handler.sendEmptyMessage(10002);
                    }
                }
            }
        }, stopRetry);
    }

    /**
     * Uploads a device summary once, stored in SharedPreferences. The flag is cleared only after a
     * successful reply, so a failed upload is retried on the next init.
     */
    private void getPhoneInfo() {
        final SharedPreferences sp = getActivity()
                .getSharedPreferences("firstGetInfoData", Context.MODE_PRIVATE);
        boolean isFirstPhoneInfo = sp.getBoolean("firstGetInfo", true);
        if (isFirstPhoneInfo) {
            GetPhoneInfoUtil getPhoneInfoUtil = GetPhoneInfoUtil.getInstance();
            String deviceBrand = getPhoneInfoUtil.getDeviceBrand();
            String phoneModel = getPhoneInfoUtil.getPhoneModel();
            String systemVersion = getPhoneInfoUtil.getSystemVersion();
            String version = getPhoneInfoUtil.getVersion(getActivity()); // app  版本号
            String romInfo = getPhoneInfoUtil.getRomInfo(); // rom信息
            // Fields are joined with ";" in this fixed order: brand, model, system version, app
            // version, ROM info.
            String phoneInfo = deviceBrand + ";" + phoneModel + ";" + systemVersion + ";" + version + ";" + romInfo;
            AndroidUtil.setIphoneInfo(phoneInfo, true);
            new UserApi().saveDevicesInfo(phoneInfo, new DataCallback() {
                @Override
                public void showData(ResponseData d) {
                    if (null != d) {
                        // Success needs the reply's requestCode to equal this upload's code, a
                        // NetBean body and ret 0.
                        if (null != d.obj && d.requestCode == 20161028 && NetBean.class.isInstance(d.obj)) {
                            NetBean netBean = (NetBean) d.obj;
                            if (netBean.ret == 0) {
                                // commit() writes synchronously, so the flag is saved before the
                                // callback returns.
                                sp.edit().putBoolean("firstGetInfo", false).commit();
                                Log.e("StartActivityNew", "getIhoneinfo....." + netBean.msg);
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * One listener class for both row icons. iconTag picks the action, and the clicked view's tag
     * gives the row index into mLoadMoreList.
     */
    private class adapterIconClickListener implements OnClickListener {

        /**
         * 功能描述:标记类型，1为点赞，2为评论
         */
        private int iconTag = -1;

        public adapterIconClickListener(int iconTag) {
            this.iconTag = iconTag;
        }

        @Override
        public void onClick(final View v) {
            int tag = -1;
            try {
                // The tag holds the row index as text.
                tag = Integer.parseInt(v.getTag().toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
            HomeDataNewBean.CsGkListBean cLecture = mLoadMoreList.get(tag);
            switch (iconTag) {
                case 1: //点赞icon
                    if (MyApplication.getInstance().isLogin()) {
                        if (cLecture.isLike) {
                            dislike(String.valueOf(cLecture.courseId), tag);
                        } else {
                            like(String.valueOf(cLecture.courseId), tag);
                        }
                    } else {
                        // When the user is not logged in, the like waits behind the login dialog.
                        // viewRefresh reads isLike at that moment to choose like or unlike for the
                        // saved row.
                        final int pos = tag;
                        showLoginDialog(new InterfaceForJump() {
                            @Override
                            public void viewRefresh() {
                                if (cLecture.isLike) {
                                    dislike(String.valueOf(cLecture.courseId), pos);
                                } else {
                                    like(String.valueOf(cLecture.courseId), pos);
                                }
                            }
                        });
                    }
                    break;
                case 2: //评论icon
                    Intent intent = new Intent(getActivity(), ReplyActivity.class);
                    intent.putExtra("CID", String.valueOf(cLecture.courseId));
                    startActivity(intent);
                    break;
            }
        }
    }

}
