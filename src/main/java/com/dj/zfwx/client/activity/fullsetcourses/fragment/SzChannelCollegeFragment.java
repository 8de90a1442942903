/*
 * Runs a channel page that shows an auto-cycling banner, a pop-up ad dialog with a countdown, and
 * a two-tab list that switches between service introduction and operation guide. initDataBase, or
 * onResume on first load, builds the handler and share helper and then calls findView. findView
 * wires the views, starts the banner timer and sends the banner request and the tab 1 list
 * request. The responses fill the banner pages and dots (setBannerData, initPoints) and the shared
 * serviceIntroList behind the RecyclerView adapter. The timer, dots and countdown share mutable
 * fields such as mStopTimer, seconds, curSelTab and the two handlers. EventBus string events are
 * handled on the main thread, and they update rows of mLoadMoreList or restart loading after login
 * changes.
 */
package com.dj.zfwx.client.activity.fullsetcourses.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dj.zfwx.client.activity.CoursesActivity;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.StartActivityNew;
import com.dj.zfwx.client.activity.WebActivity;
import com.dj.zfwx.client.activity.apply.ApplyNoticeDetailActivity;
import com.dj.zfwx.client.activity.classroom.ClassDetailActivity;
import com.dj.zfwx.client.activity.dianvideo.LectureSetNewActivity;
import com.dj.zfwx.client.activity.face.activity.FaceTeachDetailActivity;
import com.dj.zfwx.client.activity.voiceroom.common.AbstractUiCallBack;
import com.dj.zfwx.client.activity.voiceroom.common.OkhttpUtils;
import com.dj.zfwx.client.activity.fullsetcourses.activity.CommitCooperationActivity;
import com.dj.zfwx.client.activity.fullsetcourses.activity.CommonLoginActivity;
import com.dj.zfwx.client.activity.fullsetcourses.activity.CompleteChannelActivity;
import com.dj.zfwx.client.activity.fullsetcourses.adapter.SzBannerAdapter;
import com.dj.zfwx.client.activity.fullsetcourses.adapter.SzServiceIntroMutiAdapter;
import com.dj.zfwx.client.activity.fullsetcourses.bean.FindDjIntroductionGuideBean;
import com.dj.zfwx.client.activity.fullsetcourses.bean.FindSzTopAdverBean;
import com.dj.zfwx.client.activity.fullsetcourses.bean.SzzjShareInfoBean;
import com.dj.zfwx.client.activity.fullsetcourses.util.SzzjShareHelper;
import com.dj.zfwx.client.activity.fullsetcourses.util.UpgradePromptHelper;
import com.dj.zfwx.client.activity.market.BuyDTBVipActivity;
import com.dj.zfwx.client.activity.market.ContractDtailActivity;
import com.dj.zfwx.client.activity.market.MarketHomePageActivity;
import com.dj.zfwx.client.activity.market.bean.MarketHomeBanner;
import com.dj.zfwx.client.activity.market.event.LoginEvent;
import com.dj.zfwx.client.activity.market.guide.MarketGuideActivity;
import com.dj.zfwx.client.activity.market.utils.function.DataTools;
import com.dj.zfwx.client.activity.market.view.floatview.FloatViewHelper;
import com.dj.zfwx.client.activity.voiceroom.VoiceFreeLectureActivity;
import com.dj.zfwx.client.activity.voiceroom.VoiceMoreActivity;
import com.dj.zfwx.client.activity.voiceroom.view.RecordClassDialog;
import com.dj.zfwx.client.bean.Course;
import com.dj.zfwx.client.bean.HomeDataNewBean;
import com.dj.zfwx.client.util.AndroidUtil;
import com.dj.zfwx.client.util.MyApplication;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import app.api.ShopRequest;
import app.home.adapter.HomeCourseAdapter;
import app.home.adapter.MenuAdapter;
import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 商转团学院频道页
 */
public class SzChannelCollegeFragment extends BaseDiaFragment implements View.OnClickListener {

    /**
     * Entry point for building the page. It sets isLoad so that onResume will not run init a
     * second time. The handler has to exist before init, because the banner timer task started
     * inside init posts itself through it.
     */
    @Override
    protected void initDataBase() {
        isLoad = true;
        System.out.println("240812---ChannelCollegeFragment切换时调用接口：" + channelDomain);
        // The cast needs the host activity to be a CompleteChannelActivity; any other host throws
        // ClassCastException here.
        handler = new MyHandler((CompleteChannelActivity) getActivity());
        szzjShareHelper = new SzzjShareHelper(getActivity());
        init();
    }

    @Override
    protected void initViewBase() {

    }

    /**
     * Only forwards to initView, which in turn forwards to findView, where all the real setup
     * happens.
     */
    private void init() {
        initView();
    }

    private void initView() {
        findView();
    }

    private ViewPager mBannerPager;
    private LinearLayout mPointContainer;
    /**
     * Runs mTimerTask once off the main thread. Later runs of that task are posted through
     * handler, not through this thread.
     */
    private Thread mTimerThread;
    private ShopRequest mManager;
    /**
     * Set to true by initDataBase. onResume only runs init while this is still false.
     */
    private boolean isLoad;
    private SmartRefreshLayout ccollege_smart;
    private RelativeLayout top_fwjjczzn_rela;
    private NestedScrollView sz_scrollview;
    private RecyclerView sz_rv;
    private SzServiceIntroMutiAdapter szServiceIntroAdapter;
    private TextView tjhzyx_tv;
    private TextView fwjj_tv;
    private TextView czzn_tv;
    private TextView top_fwjj_tv;
    private TextView top_czzn_tv;
    private LinearLayout fwjj_indicator_lin;
    private LinearLayout czzn_indicator_lin;
    private LinearLayout topfwjj_indicator_lin;
    private LinearLayout topczzn_indicator_lin;
    private LinearLayout szzj_share_lin;

    /**
     * Every lookup here goes through viewsz, so this must run after onCreateView has inflated the
     * layout. Besides finding views, it sets listeners, creates the list adapter over
     * serviceIntroList, starts the banner and sends the first two requests.
     */
    private void findView() {
        mBannerPager = (ViewPager) viewsz.findViewById(R.id.asvp_banner);
        mPointContainer = (LinearLayout) viewsz.findViewById(R.id.ll_point_container);
        ccollege_smart = (SmartRefreshLayout) viewsz.findViewById(R.id.ccollege_smart);
        top_fwjjczzn_rela = (RelativeLayout) viewsz.findViewById(R.id.top_fwjjczzn_rela);
        sz_scrollview = (NestedScrollView) viewsz.findViewById(R.id.sz_scrollview);

        sz_rv = (RecyclerView) viewsz.findViewById(R.id.sz_rv);
        tjhzyx_tv = (TextView) viewsz.findViewById(R.id.tjhzyx_tv);

        LinearLayout sz_fwjjczzn_lin = (LinearLayout) viewsz.findViewById(R.id.sz_fwjjczzn_lin);
        fwjj_tv = (TextView) viewsz.findViewById(R.id.fwjj_tv);
        czzn_tv = (TextView) viewsz.findViewById(R.id.czzn_tv);
        top_fwjj_tv = (TextView) viewsz.findViewById(R.id.top_fwjj_tv);
        top_czzn_tv = (TextView) viewsz.findViewById(R.id.top_czzn_tv);
        fwjj_indicator_lin = (LinearLayout) viewsz.findViewById(R.id.fwjj_indicator_lin);
        czzn_indicator_lin = (LinearLayout) viewsz.findViewById(R.id.czzn_indicator_lin);
        topfwjj_indicator_lin = (LinearLayout) viewsz.findViewById(R.id.topfwjj_indicator_lin);
        topczzn_indicator_lin = (LinearLayout) viewsz.findViewById(R.id.topczzn_indicator_lin);
        szzj_share_lin = (LinearLayout)viewsz.findViewById(R.id.szzj_share_lin);

        ccollege_smart.setEnableLoadMore(false);//是否启用上拉加载功能
        // Pull-to-refresh reloads the banner and the currently selected tab. The spinner is
        // stopped in the list request's success and failure callbacks.
        ccollege_smart.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                //刷新数据
                getTopDjAdvertising();
                getFindDjIntroductionGuide(curSelTab,false);
            }
        });

        // The pinned tab bar appears once the content has scrolled at least dp_155. If dp_155 is
        // 465 px, then scrollY 464 hides the bar and scrollY 465 shows it.
        sz_scrollview.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (getResources().getDimension(R.dimen.dp_155)<=scrollY){
                    top_fwjjczzn_rela.setVisibility(View.VISIBLE);
                }else {
                    top_fwjjczzn_rela.setVisibility(View.GONE);
                }
            }
        });

        // Vertical scrolling is turned off on the list so that the outer NestedScrollView handles
        // scrolling for the whole page, list included.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        sz_rv.setLayoutManager(layoutManager);

        szServiceIntroAdapter = new SzServiceIntroMutiAdapter(getActivity(), serviceIntroList);
        sz_rv.setAdapter(szServiceIntroAdapter);

        // initBanner has to run before any banner response arrives, because setBannerData and
        // initPoints use the mPoints list that initBanner creates.
        initBanner();

        getTopDjAdvertising();
        // Starts on tab 1, which is the default value of curSelTab.
        getFindDjIntroductionGuide(1,false);

        tjhzyx_tv.getPaint().setFakeBoldText(true);
        fwjj_tv.getPaint().setFakeBoldText(true);
        czzn_tv.getPaint().setFakeBoldText(true);
        top_fwjj_tv.getPaint().setFakeBoldText(true);

        sz_fwjjczzn_lin.setVisibility(View.VISIBLE);
        tjhzyx_tv.setVisibility(View.VISIBLE);


        fwjj_tv.setOnClickListener(this);
        czzn_tv.setOnClickListener(this);
        top_fwjj_tv.setOnClickListener(this);
        top_czzn_tv.setOnClickListener(this);
        tjhzyx_tv.setOnClickListener(this);
        szzj_share_lin.setOnClickListener(this);

        //延时后按需切换到操作指南
        djsHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Waits one second, then switches to the operation guide if the app-wide flag asks
                // for it. It clicks whichever tab bar is visible at that moment, and clearing the
                // flag makes this happen once. Because this task is posted on djsHandler, any
                // removeCallbacksAndMessages(null) on that handler within the second also cancels
                // it.
                if (MyApplication.getInstance().getNeedSelectCzzn()){//切换到操作指南
                    if (top_fwjjczzn_rela.getVisibility()==View.GONE){
                        if (czzn_tv!=null)
                            czzn_tv.performClick();
                    }else {
                        if (top_czzn_tv!=null)
                            top_czzn_tv.performClick();
                    }
                    MyApplication.getInstance().setNeedSelectCzzn(false);
                }
            }
        }, 1000);
    }

    /**
     * Only 1 and 2 are used. Every tab change updates this field before calling changeTabSel and
     * sending the list request.
     */
    int curSelTab = 1;//默认是“服务介绍”页,"服务介绍"=1,"操作指南"=2
    /**
     * Updates both tab bars from curSelTab together, the inline one and the pinned top one, so
     * they always show the same selection. Only the top bar's bold state follows the selection;
     * the inline tabs stay bold.
     */
    private void changeTabSel(){
        fwjj_tv.setTextColor(curSelTab==1?getResources().getColor(R.color.color_e2342f):getResources().getColor(R.color.color_222222));
        czzn_tv.setTextColor(curSelTab==2?getResources().getColor(R.color.color_e2342f):getResources().getColor(R.color.color_222222));
        fwjj_indicator_lin.setVisibility(curSelTab == 1 ? View.VISIBLE : View.INVISIBLE);
        czzn_indicator_lin.setVisibility(curSelTab == 2 ? View.VISIBLE : View.INVISIBLE);

        top_fwjj_tv.setTextColor(curSelTab==1?getResources().getColor(R.color.color_e2342f):getResources().getColor(R.color.color_666666));
        top_fwjj_tv.getPaint().setFakeBoldText(curSelTab==1);
        top_czzn_tv.getPaint().setFakeBoldText(curSelTab==2);
        top_czzn_tv.setTextColor(curSelTab==2?getResources().getColor(R.color.color_e2342f):getResources().getColor(R.color.color_666666));
        topfwjj_indicator_lin.setVisibility(curSelTab == 1 ? View.VISIBLE : View.INVISIBLE);
        topczzn_indicator_lin.setVisibility(curSelTab == 2 ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * 初始化banner
     */
    private void initBanner() {
        // mPoints holds the dot views that pointSelected highlights. initPoints clears and refills
        // it whenever banner data arrives.
        mPoints = new ArrayList<>();
        mBannerPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The page position can go far beyond the number of dots; pointSelected folds it
                // back into range with a modulo.
                pointSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // With fewer than two dots the timer is always kept stopped, so a single banner
                // never auto-advances.
                if (mPoints.size() < 2) {
                    mStopTimer = true;
                    return;
                }
                // Dragging pauses auto-advance. Idle and settling resume it, so after a user swipe
                // the timer carries on from the new page.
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
                }
            }
        });
        // The thread runs the task's first iteration. Since mStopTimer starts as true, nothing
        // moves until setBannerData enables it.
        mTimerThread = new Thread(mTimerTask);
        mTimerThread.start();
    }
    /**
     * Created in initDataBase or onResume. onPause, onDestroy and the login events clear its
     * queue, and that queue includes the reposted banner timer task.
     */
    private MyHandler handler;
    /**
     * Static, so it is shared by all instances; the last newInstance call decides what onResume
     * compares against "0".
     */
    private static String position;
    private static final int LIKE_OR_DISLIKE_LECTURE_OF_STUDY_SUCCESS = 1097;
    private static final int STARTVIEW_LOGIN = 1409;
    /**
     * Starts as true so the timer task does nothing before banner data arrives. setBannerData sets
     * it to false only when there are two or more banners.
     */
    private boolean mStopTimer = true;
    /**
     * Countdown value for the ad dialog. showAd resets it to 8 and djsHandler decrements it on
     * each tick.
     */
    private int seconds = 8;

    /**
     * A self-rescheduling loop that runs every BANNER_CYCLE_TIME ms. It advances the pager by one
     * item when mStopTimer is false, and always reposts itself either way.
     */
    private Runnable mTimerTask = new Runnable() {
        @Override
        public void run() {
            if (!mStopTimer) {
                int curIndex = mBannerPager.getCurrentItem();
                // Pages only increase. Together with the large starting item set in setBannerData,
                // this gives an endless-looking forward cycle.
                mBannerPager.setCurrentItem(curIndex + 1);
                System.out.println("231016--- mTimerTask = "+curIndex);
                System.out.println("231016--- BANNER_CYCLE_TIME = "+BANNER_CYCLE_TIME);
            }
            // Reposting through handler means the loop stops as soon as handler's callbacks are
            // removed.
            handler.postDelayed(mTimerTask, BANNER_CYCLE_TIME);
        }
    };

    /**
     * Holds the host activity only weakly, so messages that arrive after the activity is collected
     * do nothing.
     */
    private class MyHandler extends Handler {
        WeakReference<CompleteChannelActivity> weakReference;

        public MyHandler(CompleteChannelActivity activity) {
            weakReference = new WeakReference<CompleteChannelActivity>(activity);

        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // All message handling is skipped once the activity is gone.
            if (weakReference.get() != null) {
                Log.d("mmmmmmmm", "handler " + msg.what);
                switch (msg.what) {
                    case LIKE_OR_DISLIKE_LECTURE_OF_STUDY_SUCCESS:
                        if (msg.obj != null) {
                            String nb = "";
                            String idString = String.valueOf(msg.obj);
                            String[] resultArray = idString.split("@");           //获取到值
                            if (resultArray != null && resultArray.length >= 3) {
                                if (resultArray[0] != null) {
                                    Boolean.parseBoolean(resultArray[0]);
                                }
                                if (resultArray[1] != null) {
                                    Integer position = Integer.parseInt(resultArray[1]);
                                }
                                if (resultArray[2] != null) {
                                    nb = resultArray[2];
                                }
                            }

                            if (nb != null && !nb.equals("")) {
                            }

                        }

                        break;
                    // Both codes close the host activity's login dialog.
                    case STARTVIEW_LOGIN:        //登陆成功后
                    case 10001:
                        weakReference.get().cancelLoginDialog();
                        break;
                }
                super.handleMessage(msg);
            }
        }
    }

    private boolean mCanDoRefresh = true;
    private int mPageNum = 1;
    private static final int PAGE_SIZE = 10;
    private static final String TAG = "StartActivityNew";
    protected Activity mActivity;

    /**
     * Read from the fragment arguments in onCreateView and used only for logging here.
     */
    private String channelDomain;//频道标识

    /**
     * Rows updated by the purchase and like events. Those events index it with zxfbToDetailPos.
     */
    private List<HomeDataNewBean.CsGkListBean> mLoadMoreList;

    private MenuAdapter mGridAdapter;


    private SzBannerAdapter mBannerAdapter;
    public static StartActivityNew mStartActivityNew;
    private HomeCourseAdapter mListAdapter;


    /**
     * One ImageView per banner, kept in banner order.
     */
    private List<ImageView> mPoints;

    /**
     * Loaded in onCreate from the app's saved category settings and replaced by the result for
     * request code 222.
     */
    private String cgName;
    private String cgId;

    /**
     * Rebuilds the dot row from scratch, so repeated banner loads never pile up dots. The first
     * dot starts out selected, which matches the start page set in setBannerData. When mActivity
     * is null, no dots are added and mPoints stays empty.
     */
    private void initPoints(int num) {
        mPointContainer.removeAllViews();
        mPoints.clear();
        for (int i = 0; i < num; i++) {
            //创建的圆点1
            ImageView imgPoint = new ImageView(mActivity);
            // mActivity is set in onAttach. Without it, the dot is neither added to the list nor
            // to the container.
            if (mActivity != null) {
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);

                lp.setMargins((int) MyApplication.getInstance().getApplicationContext().getResources().getDimension(R.dimen.dp_5), 0, 0, 0);
                imgPoint.setLayoutParams(lp);
                imgPoint.setBackgroundResource(R.drawable.selector_sz_new_banner);
                //将圆点1放到集合中,为以后选中原点
                mPoints.add(imgPoint);
                //将圆点1放到界面上
                mPointContainer.addView(imgPoint);
                if (i == 0) {
                    //因为默认选中第一个，所以设置为true
                    imgPoint.setSelected(true);
                }
            }
        }
    }

    /**
     * Marks one dot as selected and widens it. With dp_14 and dp_5, the selected dot is dp_14 wide
     * and dp_5 high, and every other dot is a dp_5 square.
     */
    private void pointSelected(int index) {
        //取余算法
        if (mPoints.size() == 0 || index < 0) {
            return;
        }
        // The pager position can be huge, so a modulo maps it onto a dot. With 3 dots, position
        // 30001 gives 30001 % 3 = 1, the second dot.
        int newPosition = index % mPoints.size();
        for (int i = 0; i < mPoints.size(); i++) {
            if (i == newPosition) {
                //代表这个点是需要选中的
                if (mActivity != null) {
                    mPoints.get(i).setSelected(true);


                    ImageView imageView = mPoints.get(i);
                    LinearLayout.LayoutParams linearParams =(LinearLayout.LayoutParams) imageView.getLayoutParams(); //取控件当前的布局参数
                    linearParams.width = (int) mActivity.getResources().getDimension(R.dimen.dp_14);// 选中时的宽度
                    linearParams.height = (int) mActivity.getResources().getDimension(R.dimen.dp_5);// 高度

                    imageView.setLayoutParams(linearParams); //应用布局参数
                }
            } else {
                if (mActivity != null) {
                    mPoints.get(i).setSelected(false);

                    ImageView imageView = mPoints.get(i);
                    LinearLayout.LayoutParams linearParams =(LinearLayout.LayoutParams) imageView.getLayoutParams(); //取控件当前的布局参数
                    linearParams.width = (int) mActivity.getResources().getDimension(R.dimen.dp_5);// 未选中时的宽度
                    linearParams.height = (int) mActivity.getResources().getDimension(R.dimen.dp_5);// 高度

                    imageView.setLayoutParams(linearParams); //应用布局参数
                }
            }
        }
    }


    /**
     * 设置banner数据
     */
    private void setBannerData(List<FindSzTopAdverBean.ResultBean.AdvertisingsBean> mBannerList) {
        // Converts each ad into a MarketHomeBanner for SzBannerAdapter. Blank or non-numeric
        // target ids and ad types become 0 through the string helpers, and image paths pass
        // through handleImgUrl.
        ArrayList<MarketHomeBanner> marketBannerData = new ArrayList<MarketHomeBanner>();
        for (int i = 0; i < mBannerList.size(); i++) {
            MarketHomeBanner bannerData = new MarketHomeBanner();
            FindSzTopAdverBean.ResultBean.AdvertisingsBean realData = mBannerList.get(i);

            bannerData.img_path = handleImgUrl(realData.getAdImg());
            bannerData.goods_id = stringToLong(realData.getTargetId());//goods_id为long类型
            bannerData.bJumpType = stringToInt(realData.getAdvType());//bJumpType为int类型
            bannerData.title = realData.getAdTitle();

            Log.i("StartActivityNew", "--img_path:" + bannerData.img_path);
            bannerData.burl = realData.getAdUrl();

            Log.i("StartActivityNew", "--adUrl:" + bannerData.burl);

            marketBannerData.add(bannerData);
        }
        mBannerAdapter = new SzBannerAdapter(mActivity, marketBannerData);
        if (getActivity() == null) {
            Log.d("zzz", "shinull");
        } else {
            Log.d("zzz", "nonull");
        }
        mBannerPager.setAdapter(mBannerAdapter);

        //设置一个较大的起始位置
        mBannerPager.setCurrentItem(marketBannerData.size() * 10000);

        // The pager was just moved to size × 10000. For 3 banners that is item 30000, and 30000 %
        // 3 = 0, so the first dot that initPoints pre-selects matches the page shown.
        initPoints(marketBannerData.size());
        // Enables auto-advance only for two or more banners; otherwise the timer keeps idling.
        if (marketBannerData.size() < 2) {
            mStopTimer = true;
        } else {
            mStopTimer = false;
        }
    }


    /**
     * Puts the domain into the arguments, which onCreateView reads. position is stored in the
     * static field instead, so it is shared by every instance.
     */
    public static SzChannelCollegeFragment newInstance(String position, String domain) {
        SzChannelCollegeFragment.position = position;
        System.out.println("231103--- ChannelCollegeFragment newInstance "+domain);
        Bundle args = new Bundle();
        args.putString("channelDomain", domain);
        SzChannelCollegeFragment fragment = new SzChannelCollegeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Empty or null input gives "". Anything starting with "http" (which includes "https") is
     * returned unchanged, and any other path is appended to the fixed site root.
     */
    private String handleImgUrl(String imgUrl) {
        if (TextUtils.isEmpty(imgUrl)) return "";
        if (imgUrl.startsWith("http")) {
            return imgUrl;
        } else {
            return "https://www.college.example/" + imgUrl;
        }
    }

    /**
     * Blank input and input that fails to parse both give 0. For example "12" gives 12, while ""
     * and "abc" give 0.
     */
    private int stringToInt(String trim) {
        int resule;
        try {
            resule = TextUtils.isEmpty(trim) ? 0 : Integer.parseInt(trim);
        } catch (Exception e) {
            resule = 0;
        }
        return resule;
    }

    /**
     * Same rule as stringToInt, for long values: "1234567890123" parses, and blank or invalid
     * input gives 0.
     */
    private long stringToLong(String trim) {
        long resule;
        try {
            resule = TextUtils.isEmpty(trim) ? 0 : Long.parseLong(trim);
        } catch (Exception e) {
            resule = 0;
        }
        return resule;
    }

    /**
     * Chooses the target screen by jumpType 1 to 11 and fills its extras from resultId, title and
     * adUrl. For any other jumpType isOuterUrl stays true and nothing is started.
     */
    private void switchActivity(int jumpType, String resultId, String title, String adUrl) {
        Intent intent = new Intent();
        // Each handled case sets this to false. It is the only thing that decides whether
        // startActivity runs.
        boolean isOuterUrl = true;

        switch (jumpType) {
            case 1: //课程Id
                isOuterUrl = false;
                Course course = new Course();
                course.setNewCourse(resultId + "", 0, 0, 0, "false");
                course.setStudyAndCommentNum("0", "0");
                intent.setClass(getActivity(), LectureSetNewActivity.class);
                intent.putExtra("COURSE", course);
                break;
            case 2: //语音专辑Id
                isOuterUrl = false;
                intent.setClass(getActivity(), VoiceFreeLectureActivity.class);
                intent.putExtra("VOICEFRAGMENTID", resultId + "");
                break;
            case 3: //活动Id
                isOuterUrl = false;
                intent.setClass(getActivity(), FaceTeachDetailActivity.class);
                // resultId must be a numeric string for cases 3, 5 and 10, or the parse here
                // throws NumberFormatException.
                intent.putExtra("activityId", Integer.parseInt(resultId));
                break;
                case 4: //分类Id
                isOuterUrl = false;
                intent.setClass(getActivity(), CoursesActivity.class);
                intent.putExtra("from_home", true);
                intent.putExtra("title", title);
                intent.putExtra("id", resultId + "");
                break;
            case 5: //语音栏目Id
                isOuterUrl = false;
                intent.setClass(getActivity(), VoiceMoreActivity.class);
                intent.putExtra("IDINT", Integer.parseInt(resultId));
                intent.putExtra("ISVOICECLASSIFY", true);
                intent.putExtra("TITLENAME", title);
                break;
            case 6: //vip商品详情
                isOuterUrl = false;
                // The VIP case takes no id; the guide log flag decides between the guide screen
                // and the purchase screen.
                if (DataTools.getGuideLog(getActivity())) {
                    intent.setClass(getActivity(), MarketGuideActivity.class);
                } else {
                    intent.setClass(getActivity(), BuyDTBVipActivity.class);
                }
                break;
            case 7: //直播Id
                isOuterUrl = false;
                intent.setClass(getActivity(), ClassDetailActivity.class);
                intent.putExtra("CLASSID", resultId + "");
                intent.putExtra("IFCOMPLETE", 1);
                break;
            case 8: //招生通知Id
                isOuterUrl = false;
                intent.setClass(getActivity(), ApplyNoticeDetailActivity.class);
                intent.putExtra("NEWSID", resultId + "");
                break;
            case 9: //主营业务首页
                isOuterUrl = false;
                intent.setClass(getActivity(), MarketHomePageActivity.class);
                break;
            case 10: //主营业务详情
                isOuterUrl = false;
                intent.setClass(getActivity(), ContractDtailActivity.class);
                intent.putExtra("goodsid", Long.valueOf(resultId));
                break;
            case 11: //外链
                isOuterUrl = false;
                intent.setClass(getActivity(), WebActivity.class);
                intent.putExtra("url", adUrl);
                intent.putExtra("title", title);
        }


        // startActivity uses the Intent built above, and the class set in that case picks the
        // screen.
        if (!isOuterUrl) {
            startActivity(intent);
        }
    }

    //--------------------------------------------------------------------------
    private static final int BANNER_CYCLE_TIME = 5 * 1000;//banner循环的时间
    private static final int BANNER_CYCLE_WHAT = 3000;//banner循环的手柄

    /**
     * Shared with SzServiceIntroMutiAdapter. Replies replace its contents in place and then call
     * notifyDataSetChanged, so the adapter always sees the same list object.
     */
    List<FindDjIntroductionGuideBean.ResultBean> serviceIntroList = new ArrayList<>();//服务介绍/操作指南

    /**
     * Asks for the banner list and pop-up ad of the currently chosen group. The token is sent only
     * when one exists. A failure is ignored, so the old banner stays in place.
     */
    private void getTopDjAdvertising() {
        HashMap<String, String> map = new HashMap<>();
        String access_token = MyApplication.getInstance().getAccess_token();
        if (access_token != null) {
            map.put("access_token", access_token);
        }
        map.put("domain", MyApplication.getInstance().getGroupChoose() + "");
        map.put("deviceinfo", "android");
        map.put("appVersion", AndroidUtil.getVersionName(getActivity()));
        OkhttpUtils.getInstance().asy(map, "https://app.college.example/topDjAdvertising.json", new AbstractUiCallBack<FindSzTopAdverBean>() {

            @Override
            public void success(FindSzTopAdverBean bean) {
                // A reply counts only when code is "100" and result is not null; every other reply
                // is dropped silently.
                if (bean == null ||
                        bean.getCode() == null ||
                        !bean.getCode().equals("100") ||
                        bean.getResult() == null) {
                } else {
                    getTopDjAdvertisingSuc(bean.getResult());
                }
            }

            @Override
            public void failure(Exception e) {

            }
        });
    }

    /**
     * An empty or missing ad list leaves the current banner pages untouched. The pop-up is handled
     * separately whenever it is present.
     */
    private void getTopDjAdvertisingSuc(FindSzTopAdverBean.ResultBean result) {
        if (result.getAdvertisings() != null && result.getAdvertisings().size() > 0) {
            setBannerData(result.getAdvertisings());
        }

        if (result.getPopAdvertising() != null) {
            showAd(result.getPopAdvertising());
        }
    }

    /**
     * 学院弹出框(dialog)
     */
    private void showAd(final FindSzTopAdverBean.ResultBean.PopAdvertisingBean indexPop) {
        // Shows the pop-up ad at most once per group, as tracked by the app-wide shown-groups
        // string, and never when adStatus is "0". The dialog is inflated once and reused. Its
        // three buttons dismiss it and stop the countdown.
        System.out.println("210713执行 showAd 1111：");
        String currentGroup = String.valueOf(MyApplication.getInstance().getGroupChoose());
        String haveShowGroup = MyApplication.getInstance().getHaveshowedIndexpop();
        // The check uses String.contains on the saved string, and the group is saved before the
        // dialog is shown, so a later call for the same group goes to the else branch.
        if (!haveShowGroup.contains(currentGroup) && !"0".equals(indexPop.getAdStatus())) {//包含此学院id则不显示，不包含才显示
            MyApplication.getInstance().saveHaveshowedIndexpop(currentGroup);
            System.out.println("210713执行 showAd 2222");
            // The dialog and its views are created only on first use, and only when mActivity is
            // attached.
            if (adDilaog == null) {
                if (mActivity != null) {
                    LayoutInflater inflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    if (inflater != null) {
                        View v = LayoutInflater.from(mActivity).inflate(R.layout.dialog_ad_view, null);
                        adDilaog = new RecordClassDialog(mActivity, v);
                        jump = (ImageView) v.findViewById(R.id.main_ad_jump);
                        close = (ImageView) v.findViewById(R.id.main_ad_close);
                        djs_tv = (TextView) v.findViewById(R.id.djs_tv);
                        skip_lin = (LinearLayout) v.findViewById(R.id.skip_lin);
                    }
                }
            }
            // The image is loaded into the reused jump view each time, with main_ad_img as the
            // fallback.
            if (adDilaog != null) {
                AndroidUtil.loadNetImage(indexPop.getAdImg(), jump, R.drawable.main_ad_img);
                adDilaog.setCancelable(false);
                adDilaog.show();
            }
            // Clicking the image opens the target through switchActivity, passing the ad URL both
            // as the id and as the link.
            jump.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    adDilaog.dismiss();
                    switchActivity(indexPop.getAdType(),indexPop.getAdUrl(),indexPop.getAdTitle(),indexPop.getAdUrl());
                    //停止倒计时
                    if (djsHandler != null) {
                        djsHandler.removeCallbacksAndMessages(null);
                    }
                }
            });

            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    adDilaog.dismiss();
                    //停止倒计时
                    if (djsHandler != null) {
                        djsHandler.removeCallbacksAndMessages(null);
                    }
                }
            });

            skip_lin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    adDilaog.dismiss();
                    //停止倒计时
                    if (djsHandler != null) {
                        djsHandler.removeCallbacksAndMessages(null);
                    }
                }
            });
            //开始倒计时
            seconds = 8;
            // Starts the first tick right away; djsHandler reposts later ticks every second.
            djsHandler.sendEmptyMessage(1);
        } else {
            System.out.println("210713执行 此学院广告弹窗已展示过：" + MyApplication.getInstance().getHaveshowedIndexpop());
        }
    }

    /**
     * -1 means no row is open. The purchase and like events do nothing while it is negative.
     */
    private int zxfbToDetailPos = -1;

    /**
     * 学院弹出框(dialog)
     */
    RecordClassDialog adDilaog;
    ImageView jump, close;
    /**
     * 倒计时文本
     */
    private TextView djs_tv;
    private LinearLayout skip_lin;
    /**
     * Message 1 is one countdown tick. The same handler also runs the delayed tab-switch and
     * scroll tasks, so removeCallbacksAndMessages(null) here cancels those as well.
     */
    private Handler djsHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            //消息1：倒计时
            if (msg.what == 1) {
                // The label shows seconds before decrementing it. Starting from 8 it shows 8 down
                // to -1, and the tick that takes seconds to -2 closes the dialog, about nine
                // seconds after the first message. seconds is reset to 8 where the countdown starts.
                djs_tv.setText("（" + seconds-- + "s）");
                System.out.println("230223-----当前展示的：" + djs_tv.getText().toString());
                if (seconds >= -1) {
                    djsHandler.sendEmptyMessageDelayed(1, 1000);
                } else {
                    System.out.println("230223-----倒计时结束：" + djs_tv.getText().toString());
                    // Closes the dialog only while the activity is alive and the dialog is
                    // showing.
                    if (mActivity != null && !mActivity.isFinishing() && adDilaog != null) {
                        if (adDilaog != null && adDilaog.isShowing()) {
                            adDilaog.dismiss();
                        }
                    }
                    //停止倒计时
                    if (djsHandler != null) {
                        djsHandler.removeCallbacksAndMessages(null);
                    }
                }
            }
        }
    };

    /**
     * 商转服务介绍
     */
    private void getFindDjIntroductionGuide(final int type, final boolean isClickTop) {
        // Loads the items for one tab (type 1 or 2) into serviceIntroList. isClickTop is passed
        // along so that a switch from the pinned bar scrolls back to the list.
        HashMap<String, String> map = new HashMap<>();
        String access_token = MyApplication.getInstance().getAccess_token();
        if (access_token != null) {
            map.put("access_token", access_token);
        }
        // The tab number is sent as the channel parameter.
        map.put("channel", type + "");
        map.put("deviceinfo", "android");
        map.put("appVersion", AndroidUtil.getVersionName(getActivity()));
        OkhttpUtils.getInstance().asy(map, "https://app.college.example/findDjIntroductionGuide.json", new AbstractUiCallBack<FindDjIntroductionGuideBean>() {

            @Override
            public void success(FindDjIntroductionGuideBean bean) {
                // The refresh spinner is stopped before the code check, so even a rejected reply
                // ends the pull-to-refresh.
                ccollege_smart.finishRefresh();
                if (bean == null ||
                        bean.getCode() == null ||
                        !bean.getCode().equals("100") ||
                        bean.getResult() == null) {
                } else {
                    getFindDjIntroductionGuideSuc(bean.getResult(), isClickTop);
                }
            }

            @Override
            public void failure(final Exception e) {
                // Returns when the fragment is detached; otherwise it stops the spinner on the UI
                // thread.
                final Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        System.out.println("240808---e  :" + e.toString());
                        ccollege_smart.finishRefresh();
                    }
                });
            }
        });
    }

    /**
     * An empty result keeps the previous items and skips the scroll. A non-empty result replaces
     * the whole list.
     */
    private void getFindDjIntroductionGuideSuc(List<FindDjIntroductionGuideBean.ResultBean> result, boolean isclickTop) {
        if (result.size() > 0) {
            serviceIntroList.clear();
            serviceIntroList.addAll(result);
            szServiceIntroAdapter.notifyDataSetChanged();

            if (isclickTop) {//点击顶部菜单时，延时滚动到列表位置
                djsHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Scrolls to dp_156, one dp past the dp_155 threshold of the scroll
                        // listener, so after a switch from the pinned bar that bar stays visible
                        // above the new list.
                        sz_scrollview.scrollTo(0, (int) getResources().getDimension(R.dimen.dp_156));
                    }
                }, 500);
            }
        }
    }

    /**
     * 分享
     */
    private SzzjShareHelper szzjShareHelper;
    /**
     * Fetches share data for the current group and, when code is "100", hands it to the share
     * helper's bottom dialog. Failures are only logged.
     */
    private void getSzzjShareInfo() {
        HashMap<String, String> map = new HashMap<>();
        String access_token = MyApplication.getInstance().getAccess_token();
        if (access_token != null) {
            map.put("access_token", access_token);
        }
        // The channel is always "1", whichever tab is selected.
        map.put("channel", "1");
        map.put("domain", MyApplication.getInstance().getGroupChoose()+"");
        OkhttpUtils.getInstance().asy(map, "https://app.college.example/getDjIntroductionGuideShareVo.json", new AbstractUiCallBack<SzzjShareInfoBean>() {

            @Override
            public void success(SzzjShareInfoBean bean) {
                if (bean == null ||
                        bean.getCode() == null ||
                        !bean.getCode().equals("100") ||
                        bean.getResult() == null) {
                } else {
                    getSzzjShareInfoSuc(bean.getResult());
                }
            }

            @Override
            public void failure(final Exception e) {
                final Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        System.out.println("240808---e  :" + e.toString());
                    }
                });
            }
        });
    }

    /**
     * Does nothing if the helper has not been created yet by initDataBase or onResume.
     */
    private void getSzzjShareInfoSuc(SzzjShareInfoBean.ResultBean result) {
        if (szzjShareHelper!=null){
            szzjShareHelper.showBottomSxDia(result);
        }
    }
    //--------------------------------------------------------------------------

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Keeps the root view in viewsz for findView. The layout is inflated without a parent.
        viewsz = inflater.inflate(R.layout.frag_szchannelcollege, null);
        Bundle arguments = this.getArguments();
        if (arguments != null) {
            // The domain comes from the arguments set by newInstance.
            channelDomain = (String) arguments.get("channelDomain");
            System.out.println("231103--- ChannelCollegeFragment onCreateView = "+ channelDomain);
        }
        return viewsz;
    }

    /**
     * Derives the banner height from the screen width at a ratio of 2.58. A 1080 px wide screen
     * gives 1080 / 2.58 ≈ 418.6 px.
     */
    private void getWindowValues() {
        //宽高的处理
        DisplayMetrics dm =  this.getResources().getDisplayMetrics();
        int screenWidth  = dm.widthPixels;
        int screenHeight  = dm.heightPixels;
        homebannerheight = (float) (screenWidth/2.58);
        System.out.println("px屏幕宽度："+screenWidth+",高度："+screenHeight+",homebannerheight:"+homebannerheight);
    }

    float homebannerheight;
    private View viewsz;


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    }

    public void onTabActivityResult(int requestCode) {
    }



    @Override
    public void onResume() {
        // Runs the full setup here only when the static position is "0" and initDataBase has not
        // already run. The same handler and helper objects are built as in initDataBase.
        if (position.equals("0") && !isLoad) {
            System.out.println("240812---ChannelCollegeFragment切换时调用接口：" + channelDomain);
            handler = new MyHandler((CompleteChannelActivity) getActivity());
            szzjShareHelper = new SzzjShareHelper(getActivity());
            init();

        }
        try {
            if (MyApplication.getInstance() != null) {

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onResume();


        // Both app-wide flags are reset on every resume, so they only last until this page
        // resumes.
        if (MyApplication.getInstance().getIsFromH5Linked()) {
            MyApplication.getInstance().setIsFromH5Linked(false);
        }

        if (MyApplication.getInstance().getCommonLoginSuc()) {
            MyApplication.getInstance().setCommonLoginSuc(false);
        }

    }

    /**
     * Resets the page counter after a login event.
     */
    public void onEventMainThread(LoginEvent loginEvent) {
        mPageNum = 1;
    }

    private boolean isClickCzzn = false;
    boolean isFromLogin = false;

    /**
     * Handles both tab bars with one set of cases, so a tap on either bar updates curSelTab, both
     * bars and the list. Tapping the tab that is already selected does nothing.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.fwjj_tv:
            case R.id.top_fwjj_tv:
                if (curSelTab != 1) {
                    curSelTab = 1;
                    changeTabSel();
                    getFindDjIntroductionGuide(curSelTab, v.getId() == R.id.top_fwjj_tv);
                }
                break;
            case R.id.czzn_tv:
            case R.id.top_czzn_tv:
                if (curSelTab != 2) {
                    // The guide tab needs a logged-in user. Otherwise the login screen opens, and
                    // curSelTab stays 1 until the user taps again after logging in.
                    if (!MyApplication.getInstance().isLogin()) {//操作指南要求登录才展示
                        isClickCzzn = true;
                        Intent intentabout = new Intent(getActivity(), CommonLoginActivity.class);
                        intentabout.putExtra("loginJumpFrom", "czzn");
                        intentabout.putExtra("loginJumpFromSpecial", true);
                        startActivity(intentabout);
                    } else {
                        curSelTab = 2;
                        changeTabSel();
                        getFindDjIntroductionGuide(curSelTab, v.getId() == R.id.top_czzn_tv);
                    }
                }
                break;
            case R.id.tjhzyx_tv://提交合作
                startActivity(new Intent(getActivity(), CommitCooperationActivity.class));
                break;
            case R.id.szzj_share_lin:
                getSzzjShareInfo();
                break;
            default:
        }
    }

    /**
     * Registers for EventBus so the onEventMainThread methods receive events; onDestroy
     * unregisters it. It also loads the saved category name and id.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindowValues();
        EventBus.getDefault().register(this);

        cgId = MyApplication.getInstance().getCatgoryClassicSet("MAIN_CATGORY_ID");
        cgName = MyApplication.getInstance().getCatgoryClassicSet("MAIN_CATGORY_NAME");
        // The saved name must not be null here. When it equals this particular name, the fixed id
        // replaces the saved one.
        if(cgName.equals("司法"))  cgId="1040352";
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Code 111 only resets the page counter. Code 222 with RESULT_OK stores the chosen
        // category both in fields and in the app settings.
        if(requestCode==111){//重置页码
            mPageNum=1;
        }
        else if(requestCode == 222){
            switch (resultCode) {
                case android.app.Activity.RESULT_OK:
                    cgName = data.getStringExtra("resultName");
                    cgId = data.getStringExtra("resultId");
                    MyApplication.getInstance().setCatgoryClassicSet("MAIN_CATGORY_NAME", cgName);
                    MyApplication.getInstance().setCatgoryClassicSet("MAIN_CATGORY_ID", cgId);
                    mPageNum=1;
                    break;
                default:
                    break;
            }
        }
    }


    public void onEventMainThread(String message) {
        // A purchase, like a like below, changes only the row opened from mLoadMoreList.
        if (message.equals("zxfb_buysuccess") && zxfbToDetailPos >= 0) {//购买成功
            HomeDataNewBean.CsGkListBean mLoadMoreListBean = mLoadMoreList.get(zxfbToDetailPos);
            mLoadMoreListBean.isBuy = true;

            //购买人数+1
            String cSchanlls = mLoadMoreListBean.studyNumStr;

            // The count is increased only when it is a plain number: "15" becomes "16", while a
            // value such as "1.2w", or an empty one, is left unchanged.
            if (cSchanlls != null && !cSchanlls.equals("") && !mLoadMoreListBean.studyNumStr.contains("w")) {
                cSchanlls = String.valueOf(Integer.parseInt(cSchanlls) + 1);
                mLoadMoreListBean.studyNumStr = cSchanlls;
            }
            mListAdapter.notifyDataSetChanged();
        } else if (message.contains("likeordislike@")) { //点赞或取消
            // Expected format is "likeordislike@<likeNumStr>@<true|false>". The like count moves
            // by one in the direction of isLike, on the row opened from mLoadMoreList only.
            String[] resultArray = message.split("@");            //获取到值

            String result = "";
            boolean isLike = false;
            if (resultArray != null && resultArray.length > 0 && zxfbToDetailPos >= 0) {
                if (resultArray[1] != null) {
                    result = resultArray[1];
                }
                if (resultArray[2] != null) {
                    isLike = Boolean.parseBoolean(resultArray[2]);
                }
                // The row is taken from zxfbToDetailPos, checked to be non-negative above.
                // resultArray must have at least three parts for the index reads to succeed.
                HomeDataNewBean.CsGkListBean likeBean = mLoadMoreList.get(zxfbToDetailPos);
                likeBean.setIsLike(isLike);
                likeBean.likeNumStr = result;
                if(isLike){
                    likeBean.setCsLike(likeBean.csLike+1);
                }else {
                    likeBean.setCsLike(likeBean.csLike-1);
                }

                mListAdapter.notifyDataSetChanged();
            }
        }else if (message.equals("szzx_logout")||//退出登录，获取对应数据
                message.equals("mine_login")||//登录
                message.equals("vip_login")||//登录
                message.equals("study_login")||//登录
                message.equals("lecdetail_login")||//登录
                message.equals("szzx_loginsuc")) {//登录成功
            // Any login or logout message resets paging and marks the page as not yet loaded, so
            // loading can run again.
            System.out.println("231103--- ChannelCollegeFragment 重新加载");
            mPageNum = 1;
            if (handler != null){
                // Removing the handler callbacks also drops the pending banner timer task.
                handler.removeCallbacksAndMessages(null);
            }

            setLazyLoaded(false);//重新触发懒加载
        }
    }

    private HomeDataNewBean.IndexPop saveIndexPop;
    private String confInfo;
    private String confTitle;
    RelativeLayout home_top_rela;
    private View.OnClickListener infoOKListener;
    private TextView update;


    /**
     * Clearing the handler here stops the banner timer loop, because the timer reposts itself only
     * through handler.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (handler != null){
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Hides the app-wide float view, unregisters from EventBus to match onCreate, and clears the
     * handler queue before the base class destroys the fragment.
     */
    @Override
    public void onDestroy() {
        FloatViewHelper.getInstance(getActivity().getApplicationContext()).hide();

        EventBus.getDefault().unregister(this);
        if (handler != null){
            handler.removeCallbacksAndMessages(null);
        }
        if (upgradePromptHelper!=null){
            upgradePromptHelper = null;
        }
        super.onDestroy();
    }

    private UpgradePromptHelper upgradePromptHelper;

    /**
     * Stores the host activity that the dots, banner adapter and ad dialog use. Those paths check
     * it for null before using it.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (Activity) context;
    }


}
