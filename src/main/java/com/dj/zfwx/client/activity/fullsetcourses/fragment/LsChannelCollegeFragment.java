/*
 * Builds one channel's home page: a LoadMoreListView whose header holds a banner pager and
 * mContainer, a LinearLayout that setData refills with titled sections, above a paged course list.
 * init runs initData, initView, getPhoneInfo and showWelcome in that order, and getData's reply
 * goes to setData, which rebuilds the sections on page 1 and appends rows on every page. A bottom
 * filter sheet records one choice in sxSelType and sxSelContent, and confirming it replaces
 * HomeDataNewBean1.csGkList with search results. handler runs the banner and video loops and
 * carries login and like results, while djsHandler counts down the pop-up ad.
 */
package com.dj.zfwx.client.activity.fullsetcourses.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.dj.zfwx.client.activity.BaseDialog;
import com.dj.zfwx.client.activity.ParentActivity;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.StartActivityNew;
import com.dj.zfwx.client.activity.WebActivity;
import com.dj.zfwx.client.activity.fullsetcourses.adapter.DsFilterAnDbItemAdapter;
import com.dj.zfwx.client.activity.fullsetcourses.adapter.LsVideoProfessTypeItemAdapter;
import com.dj.zfwx.client.activity.fullsetcourses.bean.CategorysBean;
import com.dj.zfwx.client.activity.fullsetcourses.bean.DsFilterBean;
import com.dj.zfwx.client.activity.fullsetcourses.util.UpgradePromptHelper;
import com.dj.zfwx.client.activity.live.LiveDetailActivity;
import com.dj.zfwx.client.activity.market.ContractDtailActivity;
import com.dj.zfwx.client.activity.market.utils.function.CircleTransform;
import com.dj.zfwx.client.activity.voiceroom.view.RecordClassDialog;
import com.dj.zfwx.client.bean.HomeDataNewBean;
import com.dj.zfwx.client.bean.StartActivityListPlayBean;
import com.dj.zfwx.client.bean.StartActvityListTitleBean;
import com.dj.zfwx.client.util.StartActivitySkipManager;
import com.dj.zfwx.client.util.permission.PermissionHelper;
import com.dj.zfwx.client.util.permission.PermissionModel;
import com.iflytek.cloud.SpeechSynthesizer;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.squareup.picasso.Picasso;

import app.api.ShopRequest;
import app.home.adapter.BannerPagerAdapter;
import app.home.adapter.CategoryAdapter;
import app.home.adapter.HomeCourseAdapter;
import app.home.adapter.HomeVideoAdapter;
import app.home.adapter.LiveAdapter2;

import in.srain.cube.views.ptr.LoadMoreListView;
import java.util.ArrayList;
import java.util.List;
import android.graphics.drawable.Drawable;
import androidx.recyclerview.widget.GridLayoutManager;
import com.dj.zfwx.client.activity.apply.ApplyNoticeDetailActivity;
import com.dj.zfwx.client.activity.classroom.ClassInfoActivity;
import com.dj.zfwx.client.activity.dianvideo.LectureSetNewActivity;
import com.dj.zfwx.client.activity.djyunshouye.shouye.MeaRecyclerview;
import com.dj.zfwx.client.activity.expert.ExpertLectureDetailActivity;
import com.dj.zfwx.client.activity.face.activity.FaceTeachDetailActivity;
import com.dj.zfwx.client.activity.voiceroom.VoiceFreeLectureActivity;
import com.dj.zfwx.client.bean.Course;
import com.dj.zfwx.client.util.MyApplication;
import app.home.adapter.CourseTrainAdapter;
import app.home.adapter.ReadAdapter;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import androidx.core.widget.NestedScrollView;
import com.dj.zfwx.client.activity.fullsetcourses.util.BottomDialog;
import android.content.SharedPreferences;
import android.widget.AbsListView;
import android.widget.AdapterView;
import com.dj.zfwx.client.activity.voiceroom.common.AbstractUiCallBack;
import com.dj.zfwx.client.activity.voiceroom.common.OkhttpUtils;
import com.dj.zfwx.client.activity.fullsetcourses.bean.TkCategoryBean;
import com.dj.zfwx.client.activity.market.bean.NetBean;
import com.dj.zfwx.client.activity.robot.activity.RobotWelcomeActivity;
import com.dj.zfwx.client.bean.ResponseData;
import com.dj.zfwx.client.util.AndroidUtil;
import com.dj.zfwx.client.util.GetPhoneInfoUtil;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import app.api.UserApi;
import app.callback.ApiClient;
import app.callback.DataCallback;
import app.callback.RequestQueue;
import java.text.SimpleDateFormat;
import java.util.Date;
import android.Manifest;
import android.os.Bundle;
import android.util.DisplayMetrics;
import com.baidu.mobstat.StatService;
import com.dj.zfwx.client.activity.fullsetcourses.activity.CompleteChannelActivity;
import com.dj.zfwx.client.activity.market.MarketHomePageActivity;
import com.dj.zfwx.client.activity.market.bean.MarketHomeBanner;
import com.dj.zfwx.client.activity.market.utils.function.DataTools;
import com.dj.zfwx.client.bean.SkipBean;
import app.api.AuthManager;
import app.callback.ResponseCallback;
import org.json.JSONObject;
import de.greenrobot.event.EventBus;
import com.dj.zfwx.client.activity.YinSiDialog;
import com.dj.zfwx.client.activity.fullsetcourses.util.CourseFilterHelper;
import com.dj.zfwx.client.activity.robot.MyActivityManager;
import java.util.Map;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import com.dj.zfwx.client.activity.CoursesActivity;
import com.dj.zfwx.client.activity.YinSiActivity;
import com.dj.zfwx.client.activity.classroom.ClassDetailActivity;
import com.dj.zfwx.client.activity.fullsetcourses.bean.DsSxBean;
import com.dj.zfwx.client.activity.live_new.logic.TCIMInitMgr;
import com.dj.zfwx.client.activity.market.BuyDTBVipActivity;
import com.dj.zfwx.client.activity.market.guide.MarketGuideActivity;
import com.dj.zfwx.client.activity.voiceroom.VoiceMoreActivity;
import com.iflytek.cloud.SpeechUtility;
import com.microquation.linkedme.android.LinkedME;
import com.tencent.bugly.crashreport.CrashReport;
import java.util.HashMap;
import android.app.Activity;
import android.os.Environment;
import com.dj.zfwx.client.activity.ReplyActivity;
import com.dj.zfwx.client.activity.market.event.LoginEvent;
import com.dj.zfwx.client.activity.market.view.floatview.FloatViewHelper;
import com.dj.zfwx.client.activity.voiceroom.mixbaidu.FileUtil;
import com.dj.zfwx.client.util.InterfaceForJump;
import com.dj.zfwx.client.view.UpdateService;
import app.api.StudyManager;
import app.api.SystemManager;
import java.io.File;
import java.lang.ref.WeakReference;

/**
 * Loading starts in initDataBase, which runs init. That path relies on onCreate having set
 * manager, cgId and homebannerheight, and on onCreateView having inflated view, because findView
 * and the filter sheet read all of them.
 */
public class LsChannelCollegeFragment extends BaseDiaFragment implements View.OnClickListener {
    private static final String TAG = "StartActivityNew";
    private static final int BANNER_CYCLE_WHAT = 3000;

    /**
     * Period of mTimerTask. Each run reposts itself 5000 ms later, so the banner moves one page
     * every five seconds while mStopTimer is false.
     */
    private static final int BANNER_CYCLE_TIME = 5000;
    /**
     * Period of the video grid loop posted by mLsVideoTask: the adapter's change runs every 10000
     * ms.
     */
    private static final int VIDEO_CYCLE_TIME = 10000;
    /**
     * Message code that login sends once the login data is stored. MyHandler answers it with
     * setLoginsMessage and by cancelling the host activity's login dialog.
     */
    private static final int STARTVIEW_LOGIN = 1409;
    /**
     * Message code for a like or dislike result. Its obj is a string of the form
     * state@index@count, which MyHandler splits apart.
     */
    private static final int LIKE_OR_DISLIKE_LECTURE_OF_STUDY_SUCCESS = 1097;

    /**
     * Rows per home-data page. setListData treats any page with fewer rows than this as the last
     * one.
     */
    private static final int PAGE_SIZE = 10;
    public static StartActivityNew mStartActivityNew;
    private UpgradePromptHelper upgradePromptHelper;

    /**
     * Sent as text to UpdateService under UPDATECODE by firstUpdateClick.
     */
    private double updateCode;
    /**
     * Server message from a refused login, saved just before message 10002 is sent.
     */
    private String msgs = null;
    /**
     * Action button of the version dialog. firstUpdateClick relabels it and removes its listener,
     * so a second tap cannot start a second download.
     */
    private TextView update;

    /**
     * Main-thread handler shared by the banner loop, the video loop and the login and like
     * callbacks. It is created in initData, so nothing may post to it before init has run.
     */
    private MyHandler handler;
    /**
     * Root view inflated in onCreateView. findView looks up the refresh layout and the list inside
     * it.
     */
    private View view;
    /**
     * Section area inside the list header. setData empties it on every first-page load, and every
     * add method appends its views here in call order.
     */
    private LinearLayout mContainer;
    RelativeLayout home_top_rela;
    private LinearLayout mPointContainer;
    /**
     * The course list. mHeaderView is its only header, so every list position is one more than the
     * matching index in mLoadMoreList.
     */
    private LoadMoreListView mLoadMore;
    private HomeCourseAdapter mListAdapter;
    private ShopRequest mManager;
    /**
     * Last successful home-data reply. The filter searches rewrite its csGkList in place, so a
     * reply must have arrived before any search result is handled.
     */
    HomeDataNewBean HomeDataNewBean1;
    /**
     * indexPop from the last first-page load, kept so that onResume can show the ad again after an
     * offline-message jump.
     */
    private HomeDataNewBean.IndexPop saveIndexPop;

    /**
     * Backing list of mListAdapter. Page 1 replaces its contents, and later pages append to it.
     */
    private List<HomeDataNewBean.CsGkListBean> mLoadMoreList;
    /**
     * Banner indicator dots, one per banner. Their count also decides auto-scroll: with fewer than
     * two, the page listener keeps mStopTimer true.
     */
    private List<ImageView> mPoints;

    private boolean mCanDoRefresh = true;

    /**
     * 1-based page that getData requests. Refresh, request 111 and the account events reset it to
     * 1, load-more adds one, and setData steps it back when a later page fails.
     */
    private int mPageNum = 1;

    private Thread mTimerThread;
    /**
     * While true, mTimerTask only reschedules itself and does not turn the page. getData sets it
     * before each request, and setBannerData or the pager's idle and settling states clear it
     * again.
     */
    private boolean mStopTimer = true;
    /**
     * Banner auto-advance. Its first run comes from mTimerThread. Every later run is posted by
     * handler, so it executes on the main thread and reposts itself, forming one endless chain
     * that only removing handler's callbacks ends.
     */
    private Runnable mTimerTask = new Runnable() {
        @Override
        public void run() {
            if (!mStopTimer) {
                // Moves one page forward. The index keeps growing from the size×10000 start, and
                // pointSelected maps it back onto the dots with a modulo.
                int currT = mBannerPager.getCurrentItem();
                mBannerPager.setCurrentItem(currT + 1);
                System.out.println("231016--- mTimerTask = " + currT);
            }
            // Reposts whatever mStopTimer says, so pausing never breaks the chain; only removing
            // callbacks from handler stops it.
            handler.postDelayed(mTimerTask, BANNER_CYCLE_TIME);
        }
    };

    /**
     * Thread that starts an mLsVideoTask chain. setVideoData and every filter search make a new
     * one each time they restart the loop.
     */
    private Thread mLsVideoThread;
    /**
     * Video grid loop. Its body only hops onto handler, where the adapter's change runs and
     * mLsVideoTask is posted again after VIDEO_CYCLE_TIME, so later runs happen on the main
     * thread. handler.removeCallbacks(mLsVideoTask) cancels the pending repost, which is how every
     * restart stops the old chain first.
     */
    private Runnable mLsVideoTask = new Runnable() {
        @Override
        public void run() {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // The adapter is created in setVideoData, so a run before the first video
                    // section exists only reschedules itself.
                    if (lsChannelVideoAdapter != null)
                        lsChannelVideoAdapter.change();
                    System.out.println("231116--- mLsVideoTask  ");
                    handler.postDelayed(mLsVideoTask, VIDEO_CYCLE_TIME);
                }
            });
        }
    };

    /**
     * List header added to mLoadMore. It holds the banner pager, its dots and mContainer.
     */
    private View mHeaderView;
    private ViewPager mBannerPager;
    private BannerPagerAdapter mBannerAdapter;
    /**
     * The EditText pairs are the custom min/max inputs of the db, sc, ks and fz groups. Their
     * watchers join left and right with editPj.
     */
    private EditText andb_editleft; //综合排序和限定价格的搜索条件
    private EditText andb_editright;
    private EditText ansc_editleft;
    private EditText ansc_editright;
    private EditText anks_editleft;
    private EditText anks_editright;
    private EditText anfz_editleft;
    private EditText anfz_editright;
    /**
     * Preset buttons of each filter group. bottomSxDia gives each a tag such as db-1-199, and the
     * text after the group prefix becomes the range that is sent on confirm.
     */
    private TextView andb1_tv;
    private TextView andb2_tv;
    private TextView andb3_tv;
    private TextView andb4_tv;
    private TextView ansc1_tv;
    private TextView ansc2_tv;
    private TextView ansc3_tv;
    private TextView ansc4_tv;
    private TextView anks1_tv;
    private TextView anks2_tv;
    private TextView anks3_tv;
    private TextView anks4_tv;
    private TextView anfz1_tv;
    private TextView anfz2_tv;
    private TextView anfz3_tv;
    private TextView anfz4_tv;
    private TextView anhd1_tv;
    private TextView anhd2_tv;
    private SpeechSynthesizer mTts;
    /**
     * Menu grid adapter, built anew by setGridData on each first-page load.
     */
    private CategoryAdapter mGridAdapter;

    /**
     * Input method service fetched in onCreate. goneSoftInput uses it to hide the keyboard.
     */
    private InputMethodManager manager;

    /**
     * Filter bottom sheet. bottomSxDia builds it once and only shows it again afterwards, so the
     * selection state survives between openings.
     */
    private Dialog bottomSxDialog;


    /**
     * Row of category chips under the menu grid. It stays hidden until getVideoItemCategory
     * receives a non-empty list.
     */
    private RecyclerView lschannel_type_rv;
    /**
     * Adapter over dsFilterAnLs, the letter grid of the filter sheet.
     */
    private DsFilterAnDbItemAdapter dsFilterAnDbItemAdapter; //综合排序
    private LsVideoProfessTypeItemAdapter lsVideoProfessTypeItemAdapter; //视频专业筛选
    /**
     * Video grid adapter from setVideoData. The filter searches notify it after they change
     * HomeDataNewBean1.csGkList.
     */
    private HomeVideoAdapter lsChannelVideoAdapter;

    /**
     * Pull-to-refresh wrapper. A pull reloads page 1, and setData ends the refresh animation.
     */
    private SmartRefreshLayout ccollege_smart;

    ImageView close;
    ImageView jump;
    /**
     * Pop-up ad dialog. The first showAd creates it, and later calls reuse it.
     */
    RecordClassDialog adDilaog;
    private LinearLayout skip_lin;

    private TextView anrq1_tv;
    private TextView anrq2_tv;
    private TextView anrq3_tv;
    private TextView anrq4_tv;
    private TextView anrq5_tv;
    String editPj = "@";



    /**
     * Codes set by the changeXxxSel methods: 1 db (searched as csPrice), 2 fz (csHour), 3 ks
     * (csKs), 4 sc (time range), 5 hd, 6 rq and 7 the letter grid. -1 means nothing is chosen, and
     * confirm then only closes the sheet.
     */
    private int sxSelType = -1; //筛选过程，筛选类型综合排序的选中项type
    /**
     * Holds a preset tag such as fz-46-90, a left@right pair from the inputs, or a letter.
     */
    private String sxSelContent = "-1"; //筛选过程，筛选类型综合排序的选中项具体内容
    /**
     * Bounds used when one side of a range is empty on confirm. rangeEnd also closes the
     * open-ended top preset of several groups, as in db-600-999999.
     */
    private String rangeBegin = "0";
    private String rangeEnd = "999999";
    /**
     * Letters of the filter sheet's letter grid, filled once in bottomSxDia.
     */
    private ArrayList<DsFilterBean> dsFilterAnLs = new ArrayList<>();

    /**
     * Read from the arguments in onCreateView; only logged here.
     */
    private String channelDomain;
    private String cgName;
    /**
     * Category id sent with every home-data request. onCreate loads it from the app's saved
     * category, and request 222 can replace it.
     */
    private String cgId;

    /**
     * Title and text stored by showwelcomeusenew when setGrayShow finds new functions.
     */
    private String confInfo;
    private String confTitle;

    private BaseDialog versionDialog;

    /**
     * Banner height in pixels, screen width divided by 2.58. getWindowValues sets it in onCreate,
     * and findView applies it.
     */
    float homebannerheight;

    /**
     * Version-dialog button when isDownloadFinished is false. From API 23 (M) on, it goes through
     * runOpenPermission, which checks the read-storage permission before installing. Earlier
     * versions install at once with updateClick.
     */
    private View.OnClickListener updateClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                runOpenPermission();
            } else {
                updateClick();
            }
        }
    };
    /**
     * Set just before code clears an input box, so that box's TextWatcher ignores the change it
     * causes. Each watcher sets it back to false after running.
     */
    private boolean isSkipHd = false;

    /**
     * Countdown value shown in the pop-up ad. showAd resets it to 9.
     */
    private int seconds = 9;

    private PermissionHelper mPermissionHelper;

    /**
     * Permission set needed before downloading the update; runPermission uses it.
     */
    private PermissionModel[] mDownLoadPermissionModels = {new PermissionModel("存储",
            "android.permission.WRITE_EXTERNAL_STORAGE", R.string.per_write_external_storage_first,
            R.string.per_write_external_storage_second, 4)};
    /**
     * Permission set needed before installing the downloaded update; runOpenPermission uses it.
     */
    private PermissionModel[] mInstallPermissionModels = {new PermissionModel("存储",
            "android.permission.READ_EXTERNAL_STORAGE", R.string.per_read_external_storage_first,
            R.string.per_read_external_storage_second, 5)};

    /**
     * Appends one inflated row per comment to mContainer, with a divider between rows but none
     * after the last. A null list adds nothing.
     */
    private void addComment(List<HomeDataNewBean.CommentListBean> commentBeanList) {
        if (commentBeanList == null) {
            return;
        }
        for (int i = 0; i < commentBeanList.size(); i++) {
            HomeDataNewBean.CommentListBean commentBean = commentBeanList.get(i);
            View view = View.inflate(getActivity(), R.layout.item_start_activity_new_comment, null);

            // The avatar loads only when a URL exists. A failed load falls back to the placeholder
            // drawable, and CircleTransform crops the image round.
            if (!TextUtils.isEmpty(commentBean.photoUrl)) {
                Picasso.with(getActivity()).load(handleImgUrl(commentBean.photoUrl))
                        .transform(new CircleTransform()).placeholder(R.drawable.voice_main_expert_load).error(R.drawable.voice_main_expert_load)
                        .into(((ImageView) view.findViewById(R.id.iv_img)));
            }
            ((TextView) view.findViewById(R.id.tv_title)).setText(commentBean.content);
            ((TextView) view.findViewById(R.id.tv_content)).setText(commentBean.realName + "  " + commentBean.commentTime.substring(0, commentBean.commentTime.indexOf("T")));

            RelativeLayout rl_item = (RelativeLayout) view.findViewById(R.id.rl_item);
            mContainer.addView(view);
            // Adds a divider only between rows. Three comments give row, line, row, line, row.
            if (i != commentBeanList.size() - 1) {
                View line = View.inflate(getActivity(), R.layout.item_start_activity_new_line, null);
                mContainer.addView(line);
            }
            rl_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }
    }

    /**
     * Adds the row that heads the course list. setListData calls it for page 1 only, after setData
     * has emptied the container.
     */
    private void addListHead() {
        View view = View.inflate(getActivity(), R.layout.item_start_activity_new_list_head, null);


        mContainer.addView(view);
    }

    /**
     * Adds the title row of the video section. The title text and its icon run listener, while the
     * change text and its icon run the bean's own listener. A null bean adds nothing.
     */
    private void addLsChannelVideoTitle(StartActvityListTitleBean startActvityListTitleBean, View.OnClickListener listener) {
        if (startActvityListTitleBean == null) {
            return;
        }
        View view = View.inflate(getActivity(), R.layout.item_lschannel_video_title, null);
        TextView content = ((TextView) view.findViewById(R.id.tv_item_content));
        content.setText(startActvityListTitleBean.content);
        TextView tv_item_change = ((TextView) view.findViewById(R.id.tv_item_change));
        ImageView name_leftimg = ((ImageView) view.findViewById(R.id.name_leftimg));
        ImageView change_leftimg = ((ImageView) view.findViewById(R.id.change_leftimg));

        tv_item_change.setOnClickListener(startActvityListTitleBean.listener);
        content.setOnClickListener(listener);
        name_leftimg.setOnClickListener(listener);
        change_leftimg.setOnClickListener(startActvityListTitleBean.listener);
        mContainer.addView(view);
    }

    /**
     * Adds one contract row per goods item. Each row is tagged with its goods id, so the click
     * handler can open ContractDtailActivity for that id.
     */
    private void addContract(List<HomeDataNewBean.GoodsListBean> GoodsListBeanList) {
        if (GoodsListBeanList == null) {
            return;
        }
        for (int i = 0; i < GoodsListBeanList.size(); i++) {
            HomeDataNewBean.GoodsListBean contractBean = GoodsListBeanList.get(i);
            View view = View.inflate(getActivity(), R.layout.item_start_activity_new_contract, null);
            if (!TextUtils.isEmpty(contractBean.imgString)) {
                String img_name = contractBean.imgString;
                String pro_url = "https://admin.example/GI/";
                // Keeps only the last path segment of imgString and appends it to a fixed image
                // base. A value with no slash is used whole, because lastIndexOf returns -1 and -1
                // + 1 is 0.
                String imgUrl = pro_url + img_name.substring(img_name.lastIndexOf("/") + 1);
                Log.i(TAG, "---contract--URL:" + imgUrl);
                Picasso.with(getActivity()).load(imgUrl)
                        .placeholder(R.drawable.market_homepage_detail_compact)
                        .error(R.drawable.market_homepage_detail_compact)   // 在加载错误的时候我们显示默认的图片
                        .into((ImageView) view.findViewById(R.id.iv_img));
            }
            ((TextView) view.findViewById(R.id.tv_title)).setText(contractBean.goodsName);
            ((TextView) view.findViewById(R.id.tv_content)).setText(contractBean.goodsInfo);
            ((TextView) view.findViewById(R.id.tv_detail)).setText(contractBean.goodsDraftman + "   " + contractBean.goodsCompany);

            RelativeLayout rl_item = (RelativeLayout) view.findViewById(R.id.rl_item);
            // The click handler unboxes this tag as a long and sends it as goodsid.
            rl_item.setTag(GoodsListBeanList.get(i).goodsId);
            mContainer.addView(view);
            if (i != GoodsListBeanList.size() - 1) {
                View line = View.inflate(getActivity(), R.layout.item_start_activity_new_line, null);
                mContainer.addView(line);
            }
            rl_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), ContractDtailActivity.class);
                    intent.putExtra("goodsid", (long) v.getTag());
                    Log.i(TAG, "--goodsid:" + v.getTag());
                    startActivity(intent);

                }
            });

        }
    }

    /**
     * Adds one news row per item, using the bean as the row's tag. A tap opens the item's linkUrl
     * in WebActivity.
     */
    private void addNews(List<HomeDataNewBean.NewsOfSXListBean> newsOfSXListBeanList) {
        if (newsOfSXListBeanList == null) {
            return;
        }
        for (int i = 0; i < newsOfSXListBeanList.size(); i++) {
            HomeDataNewBean.NewsOfSXListBean newsOfSXListBean = newsOfSXListBeanList.get(i);
            View view = View.inflate(getActivity(), R.layout.item_start_activity_new_news, null);

            if (!TextUtils.isEmpty(newsOfSXListBean.img)) {
                // handleImgUrl makes a relative path absolute. A missing or failing image shows
                // the default background.
                Picasso.with(getActivity()).load(handleImgUrl(newsOfSXListBean.img)).placeholder(R.drawable.img_start_activity_new_home_bg_normal)
                        .error(R.drawable.img_start_activity_new_home_bg_normal)   // 在加载错误的时候我们显示默认的图片
                        .into(((ImageView) view.findViewById(R.id.iv_img)));
            }
            ((TextView) view.findViewById(R.id.tv_title)).setText(newsOfSXListBean.title);
            ((TextView) view.findViewById(R.id.tv_time)).setText(newsOfSXListBean.createTime.replace("T", "  "));
            ((TextView) view.findViewById(R.id.tv_num)).setText("" + newsOfSXListBean.browse);
            ((TextView) view.findViewById(R.id.tv_mark)).setText("" + newsOfSXListBean.collectNum);
            ((TextView) view.findViewById(R.id.tv_message)).setText("" + newsOfSXListBean.commentNum);

            RelativeLayout rl_item = (RelativeLayout) view.findViewById(R.id.rl_item);
            rl_item.setTag(newsOfSXListBean);
            mContainer.addView(view);
            if (i != newsOfSXListBeanList.size() - 1) {
                View line = View.inflate(getActivity(), R.layout.item_start_activity_new_line, null);
                mContainer.addView(line);
            }
            rl_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HomeDataNewBean.NewsOfSXListBean item = (HomeDataNewBean.NewsOfSXListBean) v.getTag();

                    Intent intent = new Intent(getActivity(), WebActivity.class);
                    intent.putExtra("url", item.linkUrl);
                    startActivity(intent);

                }
            });

        }
    }

    /**
     * Same row layout and tap behaviour as addNews, but for notice items.
     */
    private void addDynamic(List<HomeDataNewBean.NoticeListBean> noticeListBeanList) {
        if (noticeListBeanList == null) {
            return;
        }
        for (int i = 0; i < noticeListBeanList.size(); i++) {
            HomeDataNewBean.NoticeListBean noticeListBean = noticeListBeanList.get(i);
            View view = View.inflate(getActivity(), R.layout.item_start_activity_new_news, null);

            if (!TextUtils.isEmpty(noticeListBean.img)) {
                Picasso.with(getActivity()).load(handleImgUrl(noticeListBean.img)).placeholder(R.drawable.img_start_activity_new_home_bg_normal)
                        .error(R.drawable.img_start_activity_new_home_bg_normal)   // 在加载错误的时候我们显示默认的图片
                        .into(((ImageView) view.findViewById(R.id.iv_img)));
            }
            ((TextView) view.findViewById(R.id.tv_title)).setText(noticeListBean.title);
            ((TextView) view.findViewById(R.id.tv_time)).setText(noticeListBean.createTime.replace("T", "  "));
            ((TextView) view.findViewById(R.id.tv_num)).setText("" + noticeListBean.browse);
            ((TextView) view.findViewById(R.id.tv_mark)).setText("" + noticeListBean.collectNum);
            ((TextView) view.findViewById(R.id.tv_message)).setText("" + noticeListBean.commentNum);

            RelativeLayout rl_item = (RelativeLayout) view.findViewById(R.id.rl_item);
            rl_item.setTag(noticeListBean);
            mContainer.addView(view);
            if (i != noticeListBeanList.size() - 1) {
                View line = View.inflate(getActivity(), R.layout.item_start_activity_new_line, null);
                mContainer.addView(line);
            }
            rl_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HomeDataNewBean.NoticeListBean item = (HomeDataNewBean.NoticeListBean) v.getTag();

                    Intent intent = new Intent(getActivity(), WebActivity.class);
                    intent.putExtra("url", item.linkUrl);
                    startActivity(intent);

                }
            });

        }
    }


    /**
     * Adds the live section: a title whose tap runs the skip bean under key 3, then a horizontal
     * list built from the bean's lives.
     */
    private void addPlay(StartActivityListPlayBean startActivityListPlayBean) {
        View view = View.inflate(getActivity(), R.layout.item_start_activity_new_play, null);

        ((TextView) view.findViewById(R.id.tv_content_left)).setText(startActivityListPlayBean.contentLeft);
        ((TextView) view.findViewById(R.id.tv_content_right)).setText(startActivityListPlayBean.contentRight);
        ((TextView) view.findViewById(R.id.tv_title)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StartActivitySkipManager.getInstance((ParentActivity) getActivity()).getSkipBean("3").skip();
            }
        });


        RecyclerView rv_play = ((RecyclerView) view.findViewById(R.id.rv_play));
        // LiveAdapter2 receives the whole bean, not just its list.
        LiveAdapter2 adapter = new LiveAdapter2(getActivity(), startActivityListPlayBean);
        adapter.setOnItemClickListener(new LiveAdapter2.LiveItemClickListener() {
            @Override
            public void onListItemClick(HomeDataNewBean.CsLiveListBean item) {
                Intent detailIntent = new Intent(getActivity(),
                        LiveDetailActivity.class);

                // LIVE_ID and LIVE_STATE are constants here. Only the name and the start time come
                // from the tapped item.
                detailIntent.putExtra("LIVE_ID", "6245");
                detailIntent.putExtra("LIVE_NAME", item.csName);
                detailIntent.putExtra("LIVE_STATE", 2);
                detailIntent.putExtra("LIVE_BEGAINTIME", item.transcribeTime);

                Log.i(TAG, "--点播：id:" + item.courseId + "--name:" + item.csName + "--state:" + item.csLiveStatus + "--begaintime:" + item.transcribeTime);
                startActivity(detailIntent);
            }
        });

        rv_play.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));

        rv_play.setAdapter(adapter);


        mContainer.addView(view);
    }

    /**
     * Adds the study-guide image and sizes it to the screen width while keeping the drawable's
     * aspect ratio. A tap runs listener.
     */
    private void addApply(View.OnClickListener listener) {
        View view = View.inflate(getActivity(), R.layout.item_start_activity_new_apply, null);
        ImageView iv_content = ((ImageView) view.findViewById(R.id.iv_content));
        // The drawable is decoded only to read its pixel size.
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.img_start_activity_new_apply_content);
        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();
        WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        // Multiplying before dividing keeps the integer result exact enough. For example, a
        // 750×300 drawable on a 1080-pixel-wide screen gets a height of 300×1080/750 = 432.
        int newHeight = bitmapHeight * wm.getDefaultDisplay().getWidth() / bitmapWidth;
        ViewGroup.LayoutParams layoutParams = iv_content.getLayoutParams();
        layoutParams.height = newHeight;
        iv_content.setLayoutParams(layoutParams);


        iv_content.setOnClickListener(listener);
        mContainer.addView(view);
    }

    /**
     * Adds a section's 'more' footer, whose tap runs the given listener.
     */
    private void addMore(View.OnClickListener listener) {
        View view = View.inflate(getActivity(), R.layout.item_start_activity_new_video_more, null);
        LinearLayout ll_more = ((LinearLayout) view.findViewById(R.id.ll_more));
        ll_more.setOnClickListener(listener);
        mContainer.addView(view);
    }

    /**
     * Fifteen string resources, one per group name, in a fixed order.
     */
    private static final int[] schools = new int[]{R.string.main_group_lvshi, R.string.main_group_jianding, R.string.main_group_jinrong, R.string.main_group_gongzheng, R.string.main_group_qiye, R.string.main_group_gaoxiao, R.string.main_group_sikao, R.string.main_group_shiye, R.string.main_group_zhengfu, R.string.main_group_gongjian, R.string.main_group_jumin, R.string.main_group_cunmin, R.string.main_group_shenqing, R.string.main_group_zhongcai, R.string.main_group_fagong};


    /**
     * OK action handed in through showwelcomeusenew and kept with confTitle and confInfo.
     */
    private View.OnClickListener infoOKListener;


    /**
     * Countdown of the pop-up ad. Message 1 shows the current seconds, decrements them and reposts
     * itself one second later.
     */
    private Handler djsHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (msg.what == 1) {
                // The post-decrement shows the old value, so starting from 9 the label reads 9, 8
                // and so on down to 0, then -1.
                djs_tv.setText("（" + seconds-- + "s）");
                System.out.println("230223-----当前展示的：" + djs_tv.getText().toString());


                // Ticks go on while seconds is at least -1. Starting from 9 that makes eleven
                // messages, the last about ten seconds after the first, and that last one takes
                // the else branch.
                if (seconds >= -1) {
                    djsHandler.sendEmptyMessageDelayed(1, 1000);


                } else {
                    System.out.println("230223-----倒计时结束：" + djs_tv.getText().toString());
                    // Dismisses only while the host activity is not finishing, then drops any tick
                    // still pending.
                    if (!getActivity().isFinishing()) {
                        if (adDilaog != null) {
                            if (adDilaog != null && adDilaog.isShowing()) {
                                adDilaog.dismiss();
                            }
                        }
                    }
                    if (djsHandler != null) {
                        djsHandler.removeCallbacksAndMessages(null);
                    }
                }


            }
        }
    };

    /**
     * Category list shared by CategoryAdapter and LsVideoProfessTypeItemAdapter.
     * getVideoItemCategorySuc refills this same instance instead of replacing it, so both adapters
     * keep pointing at it.
     */
    private List<CategorysBean> categorysBeans = new ArrayList<>();
    /**
     * Countdown label inside the ad dialog, looked up by showAd.
     */
    private TextView djs_tv;

    /**
     * Index in mLoadMoreList of the course last opened from the list. The purchase and like events
     * update that row.
     */
    private int zxfbToDetailPos = -1;

    /**
     * When true, the next successful load scrolls the list back to the top and then clears the
     * flag.
     */
    boolean isFromLogin = false;


    /**
     * Adds one classroom row per item, using the bean as the row's tag. A tap opens
     * ClassInfoActivity with the classroom id as text and the classroom name.
     */
    private void addProfession(List<HomeDataNewBean.ZyListBean> zyList) {

        if (zyList == null) return;
        for (int i = 0; i < zyList.size(); i++) {
            HomeDataNewBean.ZyListBean zyListBean = zyList.get(i);

            View viewP = View.inflate(getActivity(), R.layout.item_start_activity_new_profession, null);

            if (!TextUtils.isEmpty(zyListBean.imageUrl)) {
                // Uses handleProUrl, which always prefixes the classroom upload path, unlike
                // handleImgUrl.
                Picasso.with(getActivity()).load(handleProUrl(zyListBean.imageUrl))
                        .placeholder(R.drawable.img_start_activity_new_home_bg_normal)
                        .error(R.drawable.img_start_activity_new_home_bg_normal)
                        .into((ImageView) viewP.findViewById(R.id.iv_img));
            }
            ((TextView) viewP.findViewById(R.id.tv_title)).setText(zyListBean.classroomName);
            ((TextView) viewP.findViewById(R.id.tv_class)).setText(zyListBean.classNumber + "");
            ((TextView) viewP.findViewById(R.id.tv_num)).setText(zyListBean.studentNumber + "");
            TextView tv_test = viewP.findViewById(R.id.tv_test);
            RelativeLayout rl_item = (RelativeLayout) viewP.findViewById(R.id.rl_item);
            rl_item.setTag(zyList.get(i));
            mContainer.addView(viewP);
            if (i != zyList.size() - 1) {
                View lineView = View.inflate(getActivity(), R.layout.item_start_activity_new_line, null);
                mContainer.addView(lineView);
            }
            rl_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HomeDataNewBean.ZyListBean tag = (HomeDataNewBean.ZyListBean) v.getTag();

                    Intent intent = new Intent(getActivity(), ClassInfoActivity.class);
                    intent.putExtra("CLASSROOM_ID", tag.classroomId + "");
                    intent.putExtra("CLASSROOM_NAME", tag.classroomName);
                    startActivity(intent);
                }
            });
        }
    }

    /**
     * Adds one read-course row per item, labelled free or paid from payType. A tap opens
     * VoiceFreeLectureActivity with the course id. setReadData uses addReadNew instead.
     */
    @Deprecated
    private void addRead(List<HomeDataNewBean.CsLdtListBean> csldtList) {

        if (csldtList == null) return;
        for (int i = 0; i < csldtList.size(); i++) {
            HomeDataNewBean.CsLdtListBean csldtListBean = csldtList.get(i);

            View viewRead = View.inflate(getActivity(), R.layout.item_start_activity_new_read, null);
            if (!TextUtils.isEmpty(csldtListBean.csImg)) {
                Picasso.with(getActivity()).load(handleImgUrl(csldtListBean.csImg))
                        .placeholder(R.drawable.img_start_activity_new_home_bg_normal)
                        .error(R.drawable.img_start_activity_new_home_bg_normal)
                        .into((ImageView) viewRead.findViewById(R.id.iv_img));
            }
            ((TextView) viewRead.findViewById(R.id.tv_title)).setText(csldtListBean.csName);
            ((TextView) viewRead.findViewById(R.id.tv_num)).setText(csldtListBean.csStudynum + "");
            ((TextView) viewRead.findViewById(R.id.tv_mark)).setText(csldtListBean.csLike + "");
            ((TextView) viewRead.findViewById(R.id.tv_message)).setText(csldtListBean.csCommentnum + "");

            TextView tv_is_free = viewRead.findViewById(R.id.tv_is_free);
            if (csldtListBean.payType == 0) {
                tv_is_free.setText("免费");
            } else {
                tv_is_free.setText("收费");
            }

            /// 免费、收费 payType=0 就是免费
            TextView tv_detail = viewRead.findViewById(R.id.tv_detail);
            RelativeLayout rl_item = (RelativeLayout) viewRead.findViewById(R.id.rl_item);
            // The tag is the course id as a String, which matches the String cast in the listener.
            rl_item.setTag(csldtList.get(i).courseId + "");
            mContainer.addView(viewRead);
            if (i != csldtList.size() - 1) {
                View lineView = View.inflate(getActivity(), R.layout.item_start_activity_new_line, null);
                mContainer.addView(lineView);
            }
            rl_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), VoiceFreeLectureActivity.class);
                    String courseId = (String) v.getTag();
                    intent.putExtra("VOICEFRAGMENTID", courseId);
                    startActivity(intent);
                }
            });
        }
    }

    /**
     * Adds the read section as a three-column grid. A tap opens VoiceFreeLectureActivity for the
     * tapped course id.
     */
    private void addReadNew(ReadAdapter readAdapter) {
        View viewVideo = View.inflate(getActivity(), R.layout.item_start_activity_new_video_new, null);
        MeaRecyclerview rv_grid = (MeaRecyclerview) viewVideo.findViewById(R.id.rv_grid);
        // Turning off vertical scrolling leaves scrolling to the outer list, inside whose header
        // the grid sits.
        GridLayoutManager gridLayoutManager1 = new GridLayoutManager(getActivity(), 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        rv_grid.setLayoutManager(gridLayoutManager1);
        rv_grid.setAdapter(readAdapter);
        mContainer.addView(viewVideo);

        readAdapter.setOnItemClickListener(new ReadAdapter.ReadItemClickListener() {
            @Override
            public void onListItemClick(String courseId) {
                Intent intent = new Intent(getActivity(), VoiceFreeLectureActivity.class);
                intent.putExtra("VOICEFRAGMENTID", courseId);
                startActivity(intent);
            }
        });
    }

    /**
     * Adds a section title whose left icon comes from drawableId. With isHead set the 'more' area
     * is hidden; otherwise it runs the bean's listener. Name, content and icon all run listener.
     */
    private void addStudyGuideTitle(StartActvityListTitleBean entityMore, View.OnClickListener listener) {
        if (entityMore == null) return;
        View viewT = View.inflate(getActivity(), R.layout.item_study_guide_title, null);

        TextView tv_item_name = (TextView) viewT.findViewById(R.id.tv_item_name);
        ImageView name_leftimg = (ImageView) viewT.findViewById(R.id.name_leftimg);
        tv_item_name.setText(entityMore.name);

        TextView tv_item_content = (TextView) viewT.findViewById(R.id.tv_item_content);
        tv_item_content.setText(entityMore.content);

        LinearLayout ll_more = (LinearLayout) viewT.findViewById(R.id.ll_more);
        if (entityMore.isHead) {
            ll_more.setVisibility(View.GONE);
        } else {
            ll_more.setOnClickListener(entityMore.listener);
        }
        tv_item_name.setOnClickListener(listener);
        tv_item_content.setOnClickListener(listener);
        name_leftimg.setOnClickListener(listener);

        // getDrawable throws Resources.NotFoundException for 0 or a missing id, so every bean
        // passed here must set drawableId.
        Drawable leftDrawable_f = getResources().getDrawable(entityMore.drawableId);
        name_leftimg.setImageDrawable(leftDrawable_f);
        mContainer.addView(viewT);
    }

    /**
     * 面授培训
     */
    @Deprecated
    private void addTeach(List<HomeDataNewBean.ActListBean> actlist) {
        // Adds one training row per activity, with its dates from formatData. A tap opens
        // FaceTeachDetailActivity.
        if (actlist == null) return;
        for (int i = 0; i < actlist.size(); i++) {
            HomeDataNewBean.ActListBean actListBean = actlist.get(i);

            View viewTeach = View.inflate(getActivity(), R.layout.item_start_activity_new_teach, null);
            if (!TextUtils.isEmpty(actListBean.publicityImg)) {
                Picasso.with(getActivity()).load(handleImgUrl(actListBean.publicityImg))
                        .placeholder(R.drawable.img_start_activity_new_home_bg_normal)
                        .error(R.drawable.img_start_activity_new_home_bg_normal)
                        .into((ImageView) viewTeach.findViewById(R.id.iv_img));
            }
            ((TextView) viewTeach.findViewById(R.id.tv_title)).setText(actListBean.activityName);
            ((TextView) viewTeach.findViewById(R.id.tv_content_time)).setText(formatData(actListBean.beginTime, actListBean.endTime));
            ((TextView) viewTeach.findViewById(R.id.tv_content_location)).setText(actListBean.addr);
            ((TextView) viewTeach.findViewById(R.id.tv_price)).setText(actListBean.price + "");

            TextView tv_detail = viewTeach.findViewById(R.id.tv_detail);
            RelativeLayout rl_item = (RelativeLayout) viewTeach.findViewById(R.id.rl_item);
            rl_item.setTag(actlist.get(i));
            mContainer.addView(viewTeach);
            if (i != actlist.size() - 1) {
                View lineView = View.inflate(getActivity(), R.layout.item_start_activity_new_line, null);
                mContainer.addView(lineView);
            }
            rl_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HomeDataNewBean.ActListBean tag = (HomeDataNewBean.ActListBean) v.getTag();
                    Intent intent = new Intent(getActivity(), FaceTeachDetailActivity.class);
                    // The long id passes through its decimal text into an int, so it must fit in
                    // the int range.
                    intent.putExtra("activityId", Integer.parseInt(Long.toString(tag.activityId)));
                    startActivity(intent);
                }
            });
        }
    }

    /**
     * Adds one image per activity. A tap opens ApplyNoticeDetailActivity when the chosen group is
     * 12 and FaceTeachDetailActivity otherwise.
     */
    private void addTeachNew(List<HomeDataNewBean.ActListBean> actlist) {
        if (actlist == null) return;
        for (int i = 0; i < actlist.size(); i++) {

            View viewG = View.inflate(getActivity(), R.layout.item_start_activity_new_recycler_teach, null);
            ImageView iv_img = (ImageView) viewG.findViewById(R.id.iv_img);

            if (!TextUtils.isEmpty(actlist.get(i).publicityImg)) {
                Picasso.with(getActivity()).load(handleImgUrl(actlist.get(i).publicityImg))
                        .placeholder(R.drawable.img_start_activity_new_home_bg_normal)
                        .error(R.drawable.img_start_activity_new_home_bg_normal)
                        .into(iv_img);
            }
            iv_img.setTag(actlist.get(i));
            iv_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HomeDataNewBean.ActListBean tag = (HomeDataNewBean.ActListBean) v.getTag();

                    // The group is read when the image is tapped, not when the view was built.
                    int groupChoose = MyApplication.getInstance().getGroupChoose();
                    if (groupChoose == 12) {
                        Intent intent = new Intent(getActivity(), ApplyNoticeDetailActivity.class);
                        // NEWSID receives the activity id as text.
                        intent.putExtra("NEWSID", "" + tag.activityId);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(getActivity(), FaceTeachDetailActivity.class);
                        intent.putExtra("activityId", Integer.parseInt(Long.toString(tag.activityId)));
                        startActivity(intent);
                    }
                }
            });
            mContainer.addView(viewG);
        }
    }


    /**
     * Adds a plain title row. The icon is drawn as a compound drawable to the left of the name,
     * and the 'more' area follows the same isHead rule as addStudyGuideTitle.
     */
    private void addTitle(StartActvityListTitleBean entityTitle, View.OnClickListener listener) {
        if (entityTitle == null) return;
        View viewT = View.inflate(getActivity(), R.layout.item_start_activity_new, null);

        TextView tv_item_name = (TextView) viewT.findViewById(R.id.tv_item_name);
        tv_item_name.setText(entityTitle.name);

        Drawable leftDrwable = getResources().getDrawable(entityTitle.drawableId);
        // setCompoundDrawables draws nothing for a drawable without bounds, so the bounds are set
        // from the drawable's minimum size.
        leftDrwable.setBounds(0, 0,
                leftDrwable.getMinimumWidth(),
                leftDrwable.getMinimumHeight());
        tv_item_name.setCompoundDrawables(leftDrwable, null, null, null);

        TextView tv_item_content = viewT.findViewById(R.id.tv_item_content);
        tv_item_content.setText(entityTitle.content);

        LinearLayout ll_more = (LinearLayout) viewT.findViewById(R.id.ll_more);
        if (entityTitle.isHead) {
            ll_more.setVisibility(View.GONE);
        } else {
            ll_more.setOnClickListener(entityTitle.listener);
        }
        tv_item_name.setOnClickListener(listener);
        tv_item_content.setOnClickListener(listener);
        mContainer.addView(viewT);
    }

    /**
     * Adds the expert section as a two-column grid. A tap builds a Course from the item's fields
     * and opens ExpertLectureDetailActivity with it and the purchase flag.
     */
    private void addTrain(List<HomeDataNewBean.CsFCListBean> trainList) {
        if (trainList == null) return;
        View viewTrain = View.inflate(getActivity(), R.layout.item_start_activity_new_expert, null);
        RecyclerView rv_train = (RecyclerView) viewTrain.findViewById(R.id.rv_train);
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 2);
        rv_train.setLayoutManager(manager);

        CourseTrainAdapter courseAdapter = new CourseTrainAdapter(getActivity(), trainList);
        courseAdapter.setListener(new CourseTrainAdapter.OnListItemClickListener() {
            @Override
            public void onListItemClick(HomeDataNewBean.CsFCListBean bean) {
                Course course = new Course();
                // The Course carries id, price, likes, hours and the purchase flag, with the ids
                // and flags turned into text.
                course.setNewCourse(bean.courseId + "", bean.csPrice, bean.csLike, bean.csHour, bean.isBuy + "");
                course.setStudyAndCommentNum(bean.csStudynum + "", bean.csCommentnum + "");

                Intent intent = new Intent(getActivity(), ExpertLectureDetailActivity.class);
                intent.putExtra("ISFROMSTUDYVIEW", bean.isBuy);
                intent.putExtra("COURSE", course);
                startActivity(intent);
            }
        });
        rv_train.setAdapter(courseAdapter);
        mContainer.addView(viewTrain);
    }


    /**
     * Adds one row per video with its price and counters. A tap goes through videoSkip with the
     * row's bean.
     */
    @Deprecated
    private void addVideo(List<HomeDataNewBean.CsGkListBean> csGkList) {

        if (csGkList == null) return;
        for (int i = 0; i < csGkList.size(); i++) {

            HomeDataNewBean.CsGkListBean csGkListBean = csGkList.get(i);
            View viewVideo = View.inflate(getActivity(), R.layout.item_start_activity_new_video, null);

            if (!TextUtils.isEmpty(csGkListBean.csImg)) {
                Picasso.with(getActivity()).load(handleImgUrl(csGkListBean.csImg))
                        .placeholder(R.drawable.img_start_activity_new_home_bg_normal)
                        .error(R.drawable.img_start_activity_new_home_bg_normal)
                        .into((ImageView) viewVideo.findViewById(R.id.iv_img));
            }
            ((TextView) viewVideo.findViewById(R.id.tv_title)).setText(csGkListBean.csName);
            ((TextView) viewVideo.findViewById(R.id.tv_content)).setText(csGkListBean.csSummary);
            ((TextView) viewVideo.findViewById(R.id.tv_num)).setText(csGkListBean.csStudynum + "");
            ((TextView) viewVideo.findViewById(R.id.tv_mark)).setText(csGkListBean.csLike + "");
            ((TextView) viewVideo.findViewById(R.id.tv_message)).setText(csGkListBean.csCommentnum + "");
            ((TextView) viewVideo.findViewById(R.id.tv_price)).setText(csGkListBean.csDiscountprice + "");

            TextView tv_detail = viewVideo.findViewById(R.id.tv_detail);
            RelativeLayout rl_item = (RelativeLayout) viewVideo.findViewById(R.id.rl_item);
            rl_item.setTag(csGkList.get(i));
            mContainer.addView(viewVideo);
            if (i != csGkList.size() - 1) {
                View lineView = View.inflate(getActivity(), R.layout.item_start_activity_new_line, null);
                mContainer.addView(lineView);
            }
            rl_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HomeDataNewBean.CsGkListBean tag = (HomeDataNewBean.CsGkListBean) v.getTag();

                    videoSkip(tag);
                }
            });
        }
    }

    /**
     * 展示讲座视频，一行两个
     */
    private void addVideoNew(HomeVideoAdapter homeVideoAdapter) {

        // Two-column video grid with its own vertical scrolling off. A tap opens
        // LectureSetNewActivity with a Course that carries only the course id.
        View viewVideo = View.inflate(getActivity(), R.layout.item_sac_video, null);
        MeaRecyclerview rv_grid = (MeaRecyclerview) viewVideo.findViewById(R.id.rv_grid);
        GridLayoutManager gridLayoutManager1 = new GridLayoutManager(getActivity(), 2) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        rv_grid.setLayoutManager(gridLayoutManager1);
        rv_grid.setAdapter(homeVideoAdapter);
        mContainer.addView(viewVideo);

        homeVideoAdapter.setOnItemClickListener(new HomeVideoAdapter.VideoItemClickListener() {
            @Override
            public void onListItemClick(HomeDataNewBean.CsGkListBean csGkListBean) {
                Intent intent = new Intent(getActivity(), LectureSetNewActivity.class);
                Course course = new Course();
                // Only the id is real: price, likes and hours are zero, and the purchase flag is
                // 'false'.
                course.setNewCourse(csGkListBean.courseId + "", 0.0, 0, 0.0, "false");
                course.setStudyAndCommentNum("0", "0");
                intent.putExtra("COURSE", course);
                startActivity(intent);
            }
        });
    }

    /**
     * Adds the read section's title row. Name, content and icon run listener, while the change
     * text and its icon run the bean's listener, which setReadData points at the adapter's change.
     */
    private void addVideoTitle(StartActvityListTitleBean entityTitle, View.OnClickListener listener) {
        if (entityTitle == null) return;
        View viewT = View.inflate(getActivity(), R.layout.item_start_activity_new_video_title, null);

        TextView tv_item_name = viewT.findViewById(R.id.tv_item_name);
        tv_item_name.setText(entityTitle.name);
        TextView tv_item_content = viewT.findViewById(R.id.tv_item_content);
        tv_item_content.setText(entityTitle.content);
        TextView tv_item_change = viewT.findViewById(R.id.tv_item_change);

        ImageView name_leftimg = viewT.findViewById(R.id.name_leftimg);
        ImageView change_leftimg = viewT.findViewById(R.id.change_leftimg);
        tv_item_change.setOnClickListener(entityTitle.listener);
        tv_item_name.setOnClickListener(listener);
        tv_item_content.setOnClickListener(listener);
        name_leftimg.setOnClickListener(listener);
        change_leftimg.setOnClickListener(entityTitle.listener);

        Drawable leftDrawable_f = getResources().getDrawable(entityTitle.drawableId);
        name_leftimg.setImageDrawable(leftDrawable_f);
        mContainer.addView(viewT);
    }//editText取消绑定编辑框操作


    /**
     * Shows the filter bottom sheet, building it on the first call. The sheet has presets and
     * custom min/max inputs for db, fz, ks and sc, presets for hd and rq, and a letter grid. Each
     * choice runs a commonChangeXxx method that resets the other groups and records the choice;
     * confirm turns that record into one search request.
     */
    private void bottomSxDia() {
        if (bottomSxDialog != null) {
            bottomSxDialog.show();
        } else {
            //初始化筛选内容--字母数据
            if (dsFilterAnLs.size() == 0) {
                // Twenty-three letters that skip I, U and V. The size check keeps a second build
                // from adding them twice.
                dsFilterAnLs.add(new DsFilterBean("A"));
                dsFilterAnLs.add(new DsFilterBean("B"));
                dsFilterAnLs.add(new DsFilterBean("C"));
                dsFilterAnLs.add(new DsFilterBean("D"));
                dsFilterAnLs.add(new DsFilterBean("E"));
                dsFilterAnLs.add(new DsFilterBean("F"));
                dsFilterAnLs.add(new DsFilterBean("G"));
                dsFilterAnLs.add(new DsFilterBean("H"));
                dsFilterAnLs.add(new DsFilterBean("J"));
                dsFilterAnLs.add(new DsFilterBean("K"));
                dsFilterAnLs.add(new DsFilterBean("L"));
                dsFilterAnLs.add(new DsFilterBean("M"));
                dsFilterAnLs.add(new DsFilterBean("N"));
                dsFilterAnLs.add(new DsFilterBean("O"));
                dsFilterAnLs.add(new DsFilterBean("P"));
                dsFilterAnLs.add(new DsFilterBean("Q"));
                dsFilterAnLs.add(new DsFilterBean("R"));
                dsFilterAnLs.add(new DsFilterBean("S"));
                dsFilterAnLs.add(new DsFilterBean("T"));
                dsFilterAnLs.add(new DsFilterBean("W"));
                dsFilterAnLs.add(new DsFilterBean("X"));
                dsFilterAnLs.add(new DsFilterBean("Y"));
                dsFilterAnLs.add(new DsFilterBean("Z"));
            }

            //底部弹框
            View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.shaixuankc_bottomdia, null);
            //绑定视图对象
            NestedScrollView bottomdia_scrollview = inflate.findViewById(R.id.bottomdia_scrollview);//nestscrollview
            TextView sxkc_tv = inflate.findViewById(R.id.sxkc_tv);//筛选课程标题
            TextView qc_tv = inflate.findViewById(R.id.qc_tv);//text清除
            TextView qd_tv = inflate.findViewById(R.id.qd_tv);//text确定
            RelativeLayout sxkc_rela = inflate.findViewById(R.id.sxkc_rela);
            LinearLayout sxkc_lin = inflate.findViewById(R.id.sxkc_lin);
            RelativeLayout ds_sx_close_rela = inflate.findViewById(R.id.ds_sx_close_rela);//关闭按钮
            RecyclerView anls_rv = inflate.findViewById(R.id.anls_rv);
            andb1_tv = inflate.findViewById(R.id.andb1_tv);//按价格
            andb2_tv = inflate.findViewById(R.id.andb2_tv);//按价格
            andb3_tv = inflate.findViewById(R.id.andb3_tv);//按价格
            andb4_tv = inflate.findViewById(R.id.andb4_tv);//按价格
            andb_editleft = inflate.findViewById(R.id.andb_editleft);
            andb_editright = inflate.findViewById(R.id.andb_editright);
            // Tags follow the form prefix-start-end. Confirm splits on '-' and takes parts 1 and
            // 2, so db-200-399 asks for 200 to 399.
            andb1_tv.setTag("db-1-199");//按价格
            andb2_tv.setTag("db-200-399");//按价格
            andb3_tv.setTag("db-400-599");//按价格
            // Open-ended top preset: db-600-999999 searches from 600 up to rangeEnd.
            andb4_tv.setTag("db-600-" + rangeEnd);//按价格
            anfz1_tv = inflate.findViewById(R.id.anfz1_tv);//按课时
            anfz2_tv = inflate.findViewById(R.id.anfz2_tv);//按课时
            anfz3_tv = inflate.findViewById(R.id.anfz3_tv);//按课时
            anfz4_tv = inflate.findViewById(R.id.anfz4_tv);//按课时
            anfz_editleft = inflate.findViewById(R.id.anfz_editleft);
            anfz_editright = inflate.findViewById(R.id.anfz_editright);
            // Tags of the fz group. On confirm, fz-0-45 becomes start 0 and end 45, searched as
            // csHour.
            anfz1_tv.setTag("fz-0-45");//按课时
            anfz2_tv.setTag("fz-46-90");//按课时
            anfz3_tv.setTag("fz-91-135");//按课时
            anfz4_tv.setTag("fz-135-" + rangeEnd);//按课时
            anks1_tv = inflate.findViewById(R.id.anks1_tv);//按课时
            anks2_tv = inflate.findViewById(R.id.anks2_tv);//按课时
            anks3_tv = inflate.findViewById(R.id.anks3_tv);//按课时
            anks4_tv = inflate.findViewById(R.id.anks4_tv);//按课时
            anks_editleft = inflate.findViewById(R.id.anks_editleft);
            anks_editright = inflate.findViewById(R.id.anks_editright);
            // Tags of the ks group, searched as csKs.
            anks1_tv.setTag("ks-0-1");
            anks2_tv.setTag("ks-1-2");
            anks3_tv.setTag("ks-2-3");
            anks4_tv.setTag("ks-3-" + rangeEnd);
            ansc1_tv = inflate.findViewById(R.id.ansc1_tv);//按时长
            ansc2_tv = inflate.findViewById(R.id.ansc2_tv);//按时长
            ansc3_tv = inflate.findViewById(R.id.ansc3_tv);//按时长
            ansc4_tv = inflate.findViewById(R.id.ansc4_tv);//按时长
            ansc_editleft = inflate.findViewById(R.id.ansc_editleft);
            ansc_editright = inflate.findViewById(R.id.ansc_editright);
            // Tags of the sc group, sent to the time-range search. sc-3-3 sends 3 as both start
            // and end.
            ansc1_tv.setTag("sc-0-0");
            ansc2_tv.setTag("sc-0-1");
            ansc3_tv.setTag("sc-1-3");
            ansc4_tv.setTag("sc-3-3");
            anhd1_tv = inflate.findViewById(R.id.anhd1_tv);//按活动
            anhd2_tv = inflate.findViewById(R.id.anhd2_tv);//按活动
            // On confirm only the part after 'hd-' matters: tuijian chooses the tjOrder search,
            // and anything else the other search.
            anhd1_tv.setTag("hd-tuijian");
            anhd2_tv.setTag("hd-tehui");
            anrq1_tv = inflate.findViewById(R.id.anrq1_tv);//按热度
            anrq2_tv = inflate.findViewById(R.id.anrq2_tv);//按热度
            anrq3_tv = inflate.findViewById(R.id.anrq3_tv);//按热度
            anrq4_tv = inflate.findViewById(R.id.anrq4_tv);//按热度
            anrq5_tv = inflate.findViewById(R.id.anrq5_tv);//按热度
            // The part after 'rq-' is sent as the range type itself. rq-likeNum searches with
            // range likeNum and no start or end.
            anrq1_tv.setTag("rq-likeNum");
            anrq2_tv.setTag("rq-commentNum");
            anrq3_tv.setTag("rq-weekNum");
            anrq4_tv.setTag("rq-monthNum");
            anrq5_tv.setTag("rq-studyNum");

            //创建底部弹框对话框
            bottomSxDialog = BottomDialog.showDialogDimTrue(getActivity(), inflate);

            //设置字体加粗
            sxkc_tv.getPaint().setFakeBoldText(true);
            qc_tv.getPaint().setFakeBoldText(true);
            qd_tv.getPaint().setFakeBoldText(true);

            // Seven columns lay the 23 letters out in four rows.
            dsFilterAnDbItemAdapter = new DsFilterAnDbItemAdapter(R.layout.item_dsfilteritem, dsFilterAnLs);
            anls_rv.setLayoutManager(new GridLayoutManager(getActivity(), 7));
            anls_rv.setAdapter(dsFilterAnDbItemAdapter);
            // With nested scrolling off, the grid moves with the sheet's NestedScrollView instead
            // of on its own.
            anls_rv.setNestedScrollingEnabled(false);

            // A letter tap resets the other groups and clears their inputs, then selects that
            // letter. This leaves sxSelType at 7 and sxSelContent at the letter.
            dsFilterAnDbItemAdapter.setOnFilterAnDbTextClickListener(new DsFilterAnDbItemAdapter.OnFilterAnDbTextClick() {
                @Override
                public void onFilterAnDbTextClick(int position) {
                    // The keyboard closes before any input may be cleared.
                    goneSoftInput();
                    if (dsFilterAnLs.size() > 0 && dsFilterAnLs.get(position) != null) {
                        String itemName = dsFilterAnLs.get(position).getItemName();
                        //1操作全局数据全选状态处理
                        commonChangeLs(itemName, true, position, true);
                    }
                }
            });
            //按钮监听
            //清除


            qc_tv.setOnClickListener(new View.OnClickListener() {
                // Clear: -1 matches no tag and no letter position, so every button and letter is
                // deselected and every input emptied.
                @Override
                public void onClick(View view) {
                    goneSoftInput();
                    //清空选中状态信息
                    commonChangeLs("-1", true, -1, false);
                    // commonChangeLs leaves sxSelType at 7, so it is reset here; otherwise confirm
                    // would search for the letter '-1'.
                    sxSelType = -1;
                }
            });
            // Confirm: closes the sheet and turns the recorded choice into one search. Preset tags
            // give start and end from their '-' parts, input pairs are split on editPj, and a
            // value with neither is used as both ends. Empty ends fall back to rangeBegin or
            // rangeEnd.
            qd_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    goneSoftInput();
                    if (bottomSxDialog != null) {
                        bottomSxDialog.dismiss();
                    }
                    //这里所有的筛选查询数据操作
                    System.out.println("231115--- 确定。 分类：" + sxSelType + ", 选定：" + sxSelContent);
                    // start and end stay empty for types that never set them, such as the letter
                    // grid.
                    String start = "";
                    String end = "";
                    //设置起始、结束值
                    if (sxSelType == 1) {
                        //价格
                        if (sxSelContent.contains("-")) {
                            // For db-1-199 the parts are db, 1 and 199, which gives start 1 and
                            // end 199.
                            String[] s = sxSelContent.split("-");
                            start = s.length > 1 && s[1] != null ? s[1] : "";
                            end = s.length > 2 && s[2] != null ? s[2] : "";
                        } else {
                            // With no '-' and no editPj, the same value is used as both bounds.
                            if (!sxSelContent.contains(editPj)) {
                                start = sxSelContent;
                                end = sxSelContent;
                            } else {
                                // String.split drops trailing empty parts. '50@' yields one part,
                                // so end stays empty and becomes rangeEnd. '@80' yields an empty
                                // start, which becomes rangeBegin.
                                String[] s = sxSelContent.split(editPj);
                                start = s.length > 0 ? s[0] : "";
                                end = s.length > 1 ? s[1] : "";
                            }
                        }
                        if (start.equals("")) {
                            start = rangeBegin;
                            System.out.println("231120---3 start没输入:" + start);
                        }
                        if (end.equals("")) {
                            end = rangeEnd;
                            System.out.println("231120---3 end没输入:" + end);
                        }
                        // Worked case: min 50 with max empty gives sxSelContent '50@', then start
                        // 50 and end 999999, so the csPrice search runs from 50 to 999999.
                        sxDbData("csPrice", start, end);
                    } else if (sxSelType == 2) {
                        //课时
                        if (sxSelContent.contains("-")) {
                            String[] s = sxSelContent.split("-");
                            start = s.length > 1 && s[1] != null ? s[1] : "";
                            end = s.length > 2 && s[2] != null ? s[2] : "";
                        } else {
                            if (!sxSelContent.contains(editPj)) {
                                start = sxSelContent;
                                end = sxSelContent;
                            } else {
                                String[] s = sxSelContent.split(editPj);
                                start = s.length > 0 ? s[0] : "";
                                end = s.length > 1 ? s[1] : "";
                            }
                        }
                        // Same fallback as the price branch, written as conditionals.
                        start = start.equals("") ? rangeBegin : start;
                        end = end.equals("") ? rangeEnd : end;
                        sxDbData("csHour", start, end);
                    } else if (sxSelType == 3) {
                        //课时
                        if (sxSelContent.contains("-")) {
                            String[] s = sxSelContent.split("-");
                            start = s.length > 1 && s[1] != null ? s[1] : "";
                            end = s.length > 2 && s[2] != null ? s[2] : "";
                        } else {
                            if (!sxSelContent.contains(editPj)) {
                                start = sxSelContent;
                                end = sxSelContent;
                            } else {
                                String[] s = sxSelContent.split(editPj);
                                start = s.length > 0 ? s[0] : "";
                                end = s.length > 1 ? s[1] : "";
                            }
                        }
                        start = start.equals("") ? rangeBegin : start;
                        end = end.equals("") ? rangeEnd : end;
                        // csKs is one of the three range types for which sxDbData sends start and
                        // end.
                        sxDbData("csKs", start, end);
                    } else if (sxSelType == 4) {
                        //时长
                        if (sxSelContent.contains("-")) {
                            String[] s = sxSelContent.split("-");
                            start = s.length > 1 && s[1] != null ? s[1] : "";
                            end = s.length > 2 && s[2] != null ? s[2] : "";
                        } else {
                            if (!sxSelContent.contains(editPj)) {
                                start = sxSelContent;
                                end = sxSelContent;
                            } else {
                                String[] s = sxSelContent.split(editPj);
                                start = s.length > 0 ? s[0] : "";
                                end = s.length > 1 ? s[1] : "";
                            }
                        }
                        start = start.equals("") ? rangeBegin : start;
                        end = end.equals("") ? rangeEnd : end;
                        // The sc group uses its own search, which takes only start and end.
                        sxScData(start, end);
                    } else if (sxSelType == 5) {
                        //活动
                        if (sxSelContent.contains("-")) {
                            String[] s = sxSelContent.split("-");
                            start = s.length > 1 && s[1] != null ? s[1] : "";
                            end = s.length > 2 && s[2] != null ? s[2] : "";
                        }
                        // hd-tuijian gives start 'tuijian'. hd-tehui, or content without '-',
                        // takes the other branch.
                        if (start.equals("tuijian")) {
                            sxHdThData("tjOrder");
                        } else {//特惠tehui或者空
                            sxHdThData("");
                        }
                    } else if (sxSelType == 6) {
                        //热度
                        if (sxSelContent.contains("-")) {
                            String[] s = sxSelContent.split("-");
                            start = s.length > 1 && s[1] != null ? s[1] : "";
                            end = s.length > 2 && s[2] != null ? s[2] : "";
                        }
                        // The rq key is passed as the range type. It is none of csPrice, csHour
                        // and csKs, so sxDbData sends no bounds.
                        sxDbData(start, start, end);
                    } else if (sxSelType == 7) {
                        //首字母
                        sxLsData(sxSelContent);
                    }
                    System.out.println("231114--- 确定。 start：" + start + ", end：" + end);
                }
            });

            //各个按钮
            //按价格
            andb1_tv.setOnClickListener(new View.OnClickListener() {
                // Preset buttons pass their own tag with both flags true. This clears the inputs
                // of every group, including their own, and leaves only the tapped button selected;
                // changeDbSel runs last, so the type becomes 1.
                @Override
                public void onClick(View view) {
                    goneSoftInput();
                    //1操作全局数据全选状态处理
                    commonChangeDb(String.valueOf(andb1_tv.getTag()), true, true, -1, false);
                }
            });
            andb2_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    goneSoftInput();
                    //1操作全局数据全选状态处理
                    commonChangeDb(String.valueOf(andb2_tv.getTag()), true, true, -1, false);
                }
            });
            andb3_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    goneSoftInput();
                    //1操作全局数据全选状态处理
                    commonChangeDb(String.valueOf(andb3_tv.getTag()), true, true, -1, false);
                }
            });
            andb4_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    goneSoftInput();
                    //1操作全局数据全选状态处理
                    commonChangeDb(String.valueOf(andb4_tv.getTag()), true, true, -1, false);
                }
            });
            //按课时
            anfz1_tv.setOnClickListener(new View.OnClickListener() {
                // fz presets: commonChangeFz ends with changeFzSel, so sxSelType becomes 2.
                @Override
                public void onClick(View view) {
                    goneSoftInput();
                    //1操作全局数据全选状态处理
                    commonChangeFz(String.valueOf(anfz1_tv.getTag()), true, true, -1, false);
                }
            });
            anfz2_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    goneSoftInput();
                    //1操作全局数据全选状态处理
                    commonChangeFz(String.valueOf(anfz2_tv.getTag()), true, true, -1, false);
                }
            });
            anfz3_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    goneSoftInput();
                    //1操作全局数据全选状态处理
                    commonChangeFz(String.valueOf(anfz3_tv.getTag()), true, true, -1, false);
                }
            });
            anfz4_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    goneSoftInput();
                    //1操作全局数据全选状态处理
                    commonChangeFz(String.valueOf(anfz4_tv.getTag()), true, true, -1, false);
                }
            });
            //按课时
            anks1_tv.setOnClickListener(new View.OnClickListener() {
                // ks presets end with sxSelType 3.
                @Override
                public void onClick(View view) {
                    goneSoftInput();
                    //1操作全局数据全选状态处理
                    commonChangeKs(String.valueOf(anks1_tv.getTag()), true, true, -1, false);
                }
            });
            anks2_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    goneSoftInput();
                    //1操作全局数据全选状态处理
                    commonChangeKs(String.valueOf(anks2_tv.getTag()), true, true, -1, false);
                }
            });
            anks3_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    goneSoftInput();
                    //1操作全局数据全选状态处理
                    commonChangeKs(String.valueOf(anks3_tv.getTag()), true, true, -1, false);
                }
            });
            anks4_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    goneSoftInput();
                    //1操作全局数据全选状态处理
                    commonChangeKs(String.valueOf(anks4_tv.getTag()), true, true, -1, false);
                }
            });
            //时长
            ansc1_tv.setOnClickListener(new View.OnClickListener() {
                // sc presets end with sxSelType 4.
                @Override
                public void onClick(View view) {
                    goneSoftInput();
                    //1操作全局数据全选状态处理
                    commonChangeSc(String.valueOf(ansc1_tv.getTag()), true, true, -1, false);
                }
            });
            ansc2_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    goneSoftInput();
                    //1操作全局数据全选状态处理
                    commonChangeSc(String.valueOf(ansc2_tv.getTag()), true, true, -1, false);
                }
            });
            ansc3_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    goneSoftInput();
                    //1操作全局数据全选状态处理
                    commonChangeSc(String.valueOf(ansc3_tv.getTag()), true, true, -1, false);
                }
            });
            ansc4_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    goneSoftInput();
                    //1操作全局数据全选状态处理
                    commonChangeSc(String.valueOf(ansc4_tv.getTag()), true, true, -1, false);
                }
            });
            //按活动
            anhd1_tv.setOnClickListener(new View.OnClickListener() {
                // hd has no inputs of its own. commonChangeHd still clears the other groups'
                // inputs and ends with sxSelType 5.
                @Override
                public void onClick(View view) {
                    goneSoftInput();
                    //1操作全局数据全选状态处理
                    commonChangeHd(String.valueOf(anhd1_tv.getTag()), true, -1, false);
                }
            });
            anhd2_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    goneSoftInput();
                    //1操作全局数据全选状态处理
                    commonChangeHd(String.valueOf(anhd2_tv.getTag()), true, -1, false);
                }
            });
            //按热度
            anrq1_tv.setOnClickListener(new View.OnClickListener() {
                // rq presets clear every group's inputs and end with sxSelType 6.
                @Override
                public void onClick(View view) {
                    goneSoftInput();
                    //1操作全局数据全选状态处理
                    commonChangeRq(String.valueOf(anrq1_tv.getTag()), true, -1, false);
                }
            });
            anrq2_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    goneSoftInput();
                    //1操作全局数据全选状态处理
                    commonChangeRq(String.valueOf(anrq2_tv.getTag()), true, -1, false);
                }
            });
            anrq3_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    goneSoftInput();
                    //1操作全局数据全选状态处理
                    commonChangeRq(String.valueOf(anrq3_tv.getTag()), true, -1, false);
                }
            });
            anrq4_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    goneSoftInput();
                    //1操作全局数据全选状态处理
                    commonChangeRq(String.valueOf(anrq4_tv.getTag()), true, -1, false);
                }
            });
            anrq5_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    goneSoftInput();
                    //1操作全局数据全选状态处理
                    commonChangeRq(String.valueOf(anrq5_tv.getTag()), true, -1, false);
                }
            });
            //关闭和点击空白处
            sxkc_lin.setOnClickListener(new View.OnClickListener() {
                // Taps on the sheet's empty space close the keyboard and take focus from every
                // input.
                @Override
                public void onClick(View view) {
                    goneSoftInput();
                    clearAllFocus();
                }
            });
            sxkc_rela.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    goneSoftInput();
                    clearAllFocus();
                }
            });
            // Close dismisses without searching. The recorded choice stays for the next opening.
            ds_sx_close_rela.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    goneSoftInput();
                    if (bottomSxDialog != null) {
                        bottomSxDialog.dismiss();
                    }
                }
            });

            // db min input. A user edit joins both inputs with editPj and records them through
            // commonChangeDb with changeUI false. That clears the other groups' inputs and
            // deselects the db presets but keeps this pair's text. When both boxes end up empty,
            // the whole choice is cleared.
            andb_editleft.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // isSkipHd true means changeDbSel emptied the box, not the user, so nothing is
                    // recorded.
                    if (!isSkipHd) {
                        String andb_editleft_s = andb_editleft.getText().toString();
                        String andb_editright_s = andb_editright.getText().toString();
                        // Either box non-empty counts as a range; only both empty clears the
                        // choice.
                        if (!andb_editleft_s.equals("") || !andb_editright_s.equals("")) {
                            //输入内容不为空
                            System.out.println("231114--- andb_editleft afterTextChanged");
                            // For example, min 50 and max 80 give '50@80'. That matches no preset
                            // tag, so every db preset is deselected.
                            String s = andb_editleft_s + editPj + andb_editright_s;
                            //1操作全局数据全选状态处理
                            commonChangeDb(s, true, false, -1, false);
                        } else if (andb_editleft_s.equals("") && andb_editright_s.equals("")) {
                            //输入内容为空
                            System.out.println("231114--- andb_editleft afterTextChanged111");
                            //清空选中状态信息
                            commonChangeLs("-1", true, -1, false);
                            // Reset because commonChangeLs leaves the type at 7.
                            sxSelType = -1;
                        }
                    }
                    // Reset after every change, so only the one programmatic clear is skipped.
                    isSkipHd = false;
                }
            });
            // db max input, with the same rules as the min input.
            andb_editright.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    if (!isSkipHd) {
                        String andb_editleft_s = andb_editleft.getText().toString();
                        String andb_editright_s = andb_editright.getText().toString();
                        if (!andb_editleft_s.trim().equals("") || !andb_editright_s.equals("")) {
                            //输入内容不为空
                            System.out.println("231114--- andb_editright afterTextChanged,");
                            String s = andb_editleft_s + editPj + andb_editright_s;
                            //1操作全局数据全选状态处理
                            commonChangeDb(s, true, false, -1, false);
                        } else if (andb_editleft_s.equals("") && andb_editright_s.equals("")) {
                            //输入内容为空
                            System.out.println("231114--- andb_editright afterTextChanged111");
                            //清空选中状态信息
                            commonChangeLs("-1", true, -1, false);
                            sxSelType = -1;
                        }
                    }
                    isSkipHd = false;
                }
            });
            // fz inputs follow the same pattern and record through commonChangeFz.
            anfz_editleft.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    if (!isSkipHd) {
                        String anfz_editleft_s = anfz_editleft.getText().toString();
                        String anfz_editright_s = anfz_editright.getText().toString();
                        if (!anfz_editleft_s.equals("") || !anfz_editright_s.equals("")) {
                            //输入内容不为空
                            System.out.println("231114--- anfz_editleft afterTextChanged");
                            String s = anfz_editleft_s + editPj + anfz_editright_s;
                            //1操作全局数据全选状态处理
                            commonChangeFz(s, true, false, -1, false);
                        } else if (anfz_editleft_s.equals("") && anfz_editright_s.equals("")) {
                            //输入内容为空
                            //清空选中状态信息
                            commonChangeLs("-1", true, -1, false);
                            sxSelType = -1;
                        }
                    }
                    isSkipHd = false;
                }
            });
            anfz_editright.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    if (!isSkipHd) {
                        String anfz_editleft_s = anfz_editleft.getText().toString();
                        String anfz_editright_s = anfz_editright.getText().toString();
                        if (!anfz_editleft_s.equals("") || !anfz_editright_s.equals("")) {
                            System.out.println("231114--- anfz_editright afterTextChanged");
                            String s = anfz_editleft_s + editPj + anfz_editright_s;
                            //1操作全局数据全选状态处理
                            commonChangeFz(s, true, false, -1, false);
                        } else if (anfz_editleft_s.equals("") && anfz_editright_s.equals("")) {
                            //清空选中状态信息
                            commonChangeLs("-1", true, -1, false);
                            sxSelType = -1;
                        }
                    }
                    isSkipHd = false;
                }
            });
            // ks inputs follow the same pattern and record through commonChangeKs.
            anks_editleft.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    if (!isSkipHd) {
                        String anks_editleft_s = anks_editleft.getText().toString();
                        String anks_editright_s = anks_editright.getText().toString();
                        if (!anks_editleft_s.equals("") || !anks_editright_s.equals("")) {
                            //输入内容不为空
                            System.out.println("231114--- anks_editleft afterTextChanged");
                            String s = anks_editleft_s + editPj + anks_editright_s;
                            //1操作全局数据全选状态处理
                            commonChangeKs(s, true, false, -1, false);
                        } else if (anks_editleft_s.equals("") && anks_editright_s.equals("")) {
                            //输入内容为空
                            //清空选中状态信息
                            commonChangeLs("-1", true, -1, false);
                            sxSelType = -1;
                        }
                    }
                    isSkipHd = false;
                }
            });
            anks_editright.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    if (!isSkipHd) {
                        String anks_editleft_s = anks_editleft.getText().toString();
                        String anks_editright_s = anks_editright.getText().toString();
                        if (!anks_editleft_s.equals("") || !anks_editright_s.equals("")) {
                            System.out.println("231114--- anks_editright afterTextChanged");
                            String s = anks_editleft_s + editPj + anks_editright_s;
                            //1操作全局数据全选状态处理
                            commonChangeKs(s, true, false, -1, false);
                        } else if (anks_editleft_s.equals("") && anks_editright_s.equals("")) {
                            //清空选中状态信息
                            commonChangeLs("-1", true, -1, false);
                            sxSelType = -1;
                        }
                    }
                    isSkipHd = false;
                }
            });
            // sc inputs follow the same pattern and record through commonChangeSc.
            ansc_editleft.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    if (!isSkipHd) {
                        String ansc_editleft_s = ansc_editleft.getText().toString();
                        String ansc_editright_s = ansc_editright.getText().toString();
                        if (!ansc_editleft_s.equals("") || !ansc_editright_s.equals("")) {
                            //输入内容不为空
                            System.out.println("231114--- ansc_editleft afterTextChanged");
                            String s = ansc_editleft_s + editPj + ansc_editright_s;
                            //1操作全局数据全选状态处理
                            commonChangeSc(s, true, false, -1, false);
                        } else if (ansc_editleft_s.equals("") && ansc_editright_s.equals("")) {
                            //输入内容为空
                            //清空选中状态信息
                            commonChangeLs("-1", true, -1, false);
                            sxSelType = -1;
                        }
                    }
                    isSkipHd = false;
                }
            });
            ansc_editright.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    if (!isSkipHd) {
                        String ansc_editleft_s = ansc_editleft.getText().toString();
                        String ansc_editright_s = ansc_editright.getText().toString();
                        if (!ansc_editleft_s.equals("") || !ansc_editright_s.equals("")) {
                            System.out.println("231114--- ansc_editright afterTextChanged");
                            String s = ansc_editleft_s + editPj + ansc_editright_s;
                            //1操作全局数据全选状态处理
                            commonChangeSc(s, true, false, -1, false);
                        } else if (ansc_editleft_s.equals("") && ansc_editright_s.equals("")) {
                            //清空选中状态信息
                            commonChangeLs("-1", true, -1, false);
                            sxSelType = -1;
                        }
                    }
                    isSkipHd = false;
                }
            });
        }
    }
    /**
     * Fetches the category chips and shows their row only when the code is '100' and the list is
     * non-empty. A failure changes nothing. It needs lschannel_type_rv and its adapter, so
     * setGridData calls it after creating both.
     */
    private void getVideoItemCategory() {
        //获取视频分类item信息
        String url = "https://api.example/tkcategory/getIndexCategory.json?cgId=-10";

        OkhttpUtils.getInstance()
                .asy(null, url, new AbstractUiCallBack<TkCategoryBean>() {
                    @Override
                    public void success(TkCategoryBean myPlatformBean) {
                        //code 100请求成功
                        if (myPlatformBean != null && myPlatformBean.getCode().equals("100") && myPlatformBean.getResult() != null
                                && myPlatformBean.getResult().getCategorys() != null) {
                            //没有分类时不显示
                            if (myPlatformBean.getResult().getCategorys().size() > 0) {
                                lschannel_type_rv.setVisibility(View.VISIBLE);
                                getVideoItemCategorySuc(myPlatformBean.getResult().getCategorys());
                            } else {
                                lschannel_type_rv.setVisibility(View.GONE);
                            }
                        }
                    }

                    @Override
                    public void failure(Exception e) {

                    }
                });
    }

    /**
     * Refills the shared categorysBeans in place and refreshes only the chip adapter.
     */
    private void getVideoItemCategorySuc(List<CategorysBean> categorysBeans1) {
        categorysBeans.clear();
        categorysBeans.addAll(categorysBeans1);
        lsVideoProfessTypeItemAdapter.notifyDataSetChanged();
    }
    /**
     * Inflates the list header and wires refresh, item clicks and load-more, then sizes the
     * banner. It uses mListAdapter from initData and view from onCreateView.
     */
    private void findView() {
        mHeaderView = View.inflate(getActivity(), R.layout.item_start_activity_new_banner, null);
        home_top_rela = (RelativeLayout) mHeaderView.findViewById(R.id.home_top_rela);

        mBannerPager = (ViewPager) mHeaderView.findViewById(R.id.asvp_banner);

        mPointContainer = (LinearLayout) mHeaderView.findViewById(R.id.ll_point_container);

        mContainer = (LinearLayout) mHeaderView.findViewById(R.id.item_container);

        ccollege_smart = (SmartRefreshLayout) view.findViewById(R.id.ccollege_smart);

        ccollege_smart.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh restarts at page 1 and re-enables load-more if the last page had
                // switched it off.
                mPageNum = 1;
                if (mLoadMore.getIsSetNoLoad())
                    mLoadMore.setOkToLoad();
                getData();
            }
        });
        mLoadMore = (LoadMoreListView) view.findViewById(R.id.load_more);
        // The header is added before setAdapter, which ListView required before Android 4.4.
        mLoadMore.addHeaderView(mHeaderView);
        mLoadMore.setAdapter(mListAdapter);

        mLoadMore.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                //列表有头部，位置减一
                HomeDataNewBean.CsGkListBean csGkListBean = mLoadMoreList.get(position - 1);
                videoSkip(csGkListBean);
                //记录已浏览，延时刷新列表
                zxfbToDetailPos = position - 1;
                MyApplication.getInstance().setDsBrowsed(String.valueOf(csGkListBean.courseId));
                // The list is redrawn one second later, after setDsBrowsed has recorded the course
                // id.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mListAdapter.notifyDataSetChanged();
                    }
                }, 1000);
            }

        });

        // Load-more requests the next page. setData steps mPageNum back if that page fails.
        mLoadMore.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                Log.e("StartActivityNew", "--loadmore:" + mPageNum);
                mPageNum++;
                getData();
            }
        });
        // Applies the height from getWindowValues, e.g. 418 px on a 1080-pixel-wide screen.
        home_top_rela.getLayoutParams().height = (int) homebannerheight;

        mLoadMore.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView listView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
    }

    /**
     * Shows the new-function notice only while the app flag is set and at least one of the two
     * lists exists. setGrayShow clears the flag when it finds something.
     */
    private void checkTasteNewFunction() {
        MyApplication myApplication = MyApplication.getInstance();
        if (myApplication.getShowwelcomeusenewdialog()) {
            String grayReleaseAllList = myApplication.getGrayReleaseAllList();
            String grayReleasePartList = myApplication.getGrayReleasePartList();
            if (grayReleaseAllList != null || grayReleasePartList != null)
                setGrayShow(grayReleaseAllList, grayReleasePartList);
        }
    }

    /**
     * Requests page mPageNum of the home data for the chosen group and cgId, with the app version.
     * The reply goes to setData.
     */
    private void getData() {
        int groupChoose = MyApplication.getInstance().getGroupChoose();
        System.out.println("StartActivityNew里getData() :" + groupChoose);
        String accessToken = MyApplication.getInstance().getAccess_token();
        final String appVersion = AndroidUtil.getVersionName(getActivity());
        // Pauses the banner until setBannerData decides again from the new banner count.
        mStopTimer = true;
        // Does nothing until initData has created mManager.
        if (mManager != null) {
            mManager.getHomeData(accessToken, groupChoose, PAGE_SIZE, mPageNum, appVersion, cgId, new DataCallback() {

                @Override
                public void showData(ResponseData response) {
                    // Any exception while setData builds views is caught and discarded here.
                    try {
                        setData(response);
                    } catch (Exception e) {
                    }
                }
            }, HomeDataNewBean.class, 0);
        }
    }

    public static StartActivityNew getObj() {
        return mStartActivityNew;
    }

    /**
     * Logs out locally: sends a log, resets the API client and the request queue, clears login
     * state and token, and forgets the saved name and password unless auto-login is on. It also
     * deletes two folders through AndroidUtil.delFolder.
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
     * Opens RobotWelcomeActivity for result 111 with its close button shown, then finishes the
     * host activity.
     */
    private void chooseSchool() {
        Intent intent = new Intent((getActivity()), RobotWelcomeActivity.class);
        intent.putExtra("isShowClose", true);
        startActivityForResult(intent, 111);
        (getActivity()).finish();
    }

    private void clearAllFocus() {
        andb_editleft.clearFocus();
        andb_editright.clearFocus();
        anfz_editleft.clearFocus();
        anfz_editright.clearFocus();
        anks_editleft.clearFocus();
        anks_editright.clearFocus();
        ansc_editleft.clearFocus();
        ansc_editright.clearFocus();
    }

    /**
     * The commonChangeXxx methods share one rule. Each calls every changeXxxSel, and each of those
     * overwrites sxSelType and sxSelContent, so the one called last decides the record; here
     * changeDbSel gives type 1. The middle flag clears the other groups' inputs, changeUI clears
     * this group's inputs, and lsPosition with changeUILs selects a letter.
     */
    private void commonChangeDb(String tag, boolean isDb, boolean changeUI, int lsPosition, boolean changeUILs) {
        changeFzSel(tag, isDb);
        changeKsSel(tag, isDb);
        changeScSel(tag, isDb);
        changeHdSel(tag);
        changeRqSel(tag);
        changeLsSel(lsPosition, changeUILs);
        changeDbSel(tag, changeUI);
        System.out.println("231114---按点币 =" + sxSelType + ",  tag=" + sxSelContent);
    }

    /**
     * Same shape with changeFzSel last, so the result is type 2.
     */
    private void commonChangeFz(String tag, boolean isFz, boolean changeUI, int lsPosition, boolean changeUILs) {
        changeDbSel(tag, isFz);
        changeKsSel(tag, isFz);
        changeScSel(tag, isFz);
        changeHdSel(tag);
        changeRqSel(tag);
        changeLsSel(lsPosition, changeUILs);
        changeFzSel(tag, changeUI);
        System.out.println("231114---按分钟 =" + sxSelType + ",  tag=" + sxSelContent);
    }

    /**
     * changeKsSel runs last, so the result is type 3.
     */
    private void commonChangeKs(String tag, boolean isKs, boolean changeUI, int lsPosition, boolean changeUILs) {
        changeDbSel(tag, isKs);
        changeFzSel(tag, isKs);
        changeScSel(tag, isKs);
        changeHdSel(tag);
        changeRqSel(tag);
        changeLsSel(lsPosition, changeUILs);
        changeKsSel(tag, changeUI);
        System.out.println("231114---按课时 =" + sxSelType + ",  tag=" + sxSelContent);
    }

    /**
     * changeScSel runs last, so the result is type 4.
     */
    private void commonChangeSc(String tag, boolean isSc, boolean changeUI, int lsPosition, boolean changeUILs) {
        changeDbSel(tag, isSc);
        changeFzSel(tag, isSc);
        changeKsSel(tag, isSc);
        changeHdSel(tag);
        changeRqSel(tag);
        changeLsSel(lsPosition, changeUILs);
        changeScSel(tag, changeUI);
        System.out.println("231114---按上传 =" + sxSelType + ",  tag=" + sxSelContent);
    }

    /**
     * changeHdSel runs last, so the result is type 5. There is no flag for hd's own inputs because
     * the group has none.
     */
    private void commonChangeHd(String tag, boolean isHd, int lsPosition, boolean changeUILs) {
        changeDbSel(tag, isHd);
        changeKsSel(tag, isHd);
        changeFzSel(tag, isHd);
        changeRqSel(tag);
        changeScSel(tag, isHd);
        changeLsSel(lsPosition, changeUILs);
        changeHdSel(tag);
        System.out.println("231114---按活动 =" + sxSelType + ",  tag=" + sxSelContent);
    }

    /**
     * changeLsSel runs last, so the type is always 7. With lsPosition -1 no letter is selected and
     * sxSelContent keeps the tag set by changeDbSel, so callers that mean 'clear' set sxSelType to
     * -1 afterwards.
     */
    private void commonChangeLs(String tag, boolean isLs, int lsPosition, boolean changeUILs) {
        changeFzSel(tag, isLs);
        changeKsSel(tag, isLs);
        changeScSel(tag, isLs);
        changeHdSel(tag);
        changeRqSel(tag);
        changeDbSel(tag, isLs);
        changeLsSel(lsPosition, changeUILs);
        System.out.println("231114---按人气 =" + sxSelType + ",  tag=" + sxSelContent);
    }

    /**
     * changeRqSel runs last, so the result is type 6.
     */
    private void commonChangeRq(String tag, boolean isRq, int lsPosition, boolean changeUILs) {
        changeDbSel(tag, isRq);
        changeKsSel(tag, isRq);
        changeFzSel(tag, isRq);
        changeScSel(tag, isRq);
        changeHdSel(tag);

        changeLsSel(lsPosition, changeUILs);
        changeRqSel(tag);
        System.out.println("231114---按人气 =" + sxSelType + ",  tag=" + sxSelContent);
    }

    /**
     * Records the hd choice and selects the button whose tag equals it. A tag from any other group
     * deselects both buttons.
     */
    private void changeHdSel(String tag) {
        sxSelType = 5;
        sxSelContent = tag;
        anhd1_tv.setSelected(String.valueOf(anhd1_tv.getTag()).equals(tag));
        anhd2_tv.setSelected(String.valueOf(anhd2_tv.getTag()).equals(tag));
    }

    /**
     * Deselects every letter and records type 7. Only when changeUI is true and lsPosition is not
     * -1 does it select that letter and copy its name into sxSelContent.
     */
    private void changeLsSel(int lsPosition, boolean changeUI) {
        sxSelType = 7;
        for (int i = 0; i < dsFilterAnLs.size(); i++) {
            dsFilterAnLs.get(i).setSelect(false);
        }
        if (changeUI && lsPosition != -1) {
            dsFilterAnLs.get(lsPosition).setSelect(true);
            sxSelContent = dsFilterAnLs.get(lsPosition).getItemName();
        }
        dsFilterAnDbItemAdapter.notifyDataSetChanged();
    }

    /**
     * Same selection rule for the five rq buttons.
     */
    private void changeRqSel(String tag) {
        sxSelType = 6;
        sxSelContent = tag;
        anrq1_tv.setSelected(String.valueOf(anrq1_tv.getTag()).equals(tag));
        anrq2_tv.setSelected(String.valueOf(anrq2_tv.getTag()).equals(tag));
        anrq3_tv.setSelected(String.valueOf(anrq3_tv.getTag()).equals(tag));
        anrq4_tv.setSelected(String.valueOf(anrq4_tv.getTag()).equals(tag));
        anrq5_tv.setSelected(String.valueOf(anrq5_tv.getTag()).equals(tag));
    }

    /**
     * Records type 4 and the tag, then selects the matching sc button. With changeUI it also
     * empties the sc inputs, setting isSkipHd before each setText so the watcher ignores the
     * clear.
     */
    private void changeScSel(String tag, boolean changeUI) {
        sxSelType = 4;
        sxSelContent = tag;
        ansc1_tv.setSelected(String.valueOf(ansc1_tv.getTag()).equals(tag));
        ansc2_tv.setSelected(String.valueOf(ansc2_tv.getTag()).equals(tag));
        ansc3_tv.setSelected(String.valueOf(ansc3_tv.getTag()).equals(tag));
        ansc4_tv.setSelected(String.valueOf(ansc4_tv.getTag()).equals(tag));
        if (changeUI) {
            if (!ansc_editleft.getText().toString().equals("")) {
                System.out.println("231114--- 清除上传edit");
                isSkipHd = true;
                ansc_editleft.setText("");
                ansc_editleft.clearFocus();
            }
            if (!ansc_editright.getText().toString().equals("")) {
                isSkipHd = true;
                ansc_editright.setText("");
                ansc_editright.clearFocus();
            }
        }
    }

    /**
     * Same as changeScSel, for the ks group and type 3.
     */
    private void changeKsSel(String tag, boolean changeUI) {
        sxSelType = 3;
        sxSelContent = tag;
        anks1_tv.setSelected(String.valueOf(anks1_tv.getTag()).equals(tag));
        anks2_tv.setSelected(String.valueOf(anks2_tv.getTag()).equals(tag));
        anks3_tv.setSelected(String.valueOf(anks3_tv.getTag()).equals(tag));
        anks4_tv.setSelected(String.valueOf(anks4_tv.getTag()).equals(tag));
        if (changeUI) {
            if (!anks_editleft.getText().toString().equals("")) {
                System.out.println("231114--- 清除课时edit");
                isSkipHd = true;
                anks_editleft.setText("");
                anks_editleft.clearFocus();
            }
            if (!anks_editright.getText().toString().equals("")) {
                isSkipHd = true;
                anks_editright.setText("");
                anks_editright.clearFocus();
            }
        }
    }

    /**
     * Same as changeScSel, for the fz group and type 2.
     */
    private void changeFzSel(String tag, boolean changeUI) {
        sxSelType = 2;
        sxSelContent = tag;
        anfz1_tv.setSelected(String.valueOf(anfz1_tv.getTag()).equals(tag));
        anfz2_tv.setSelected(String.valueOf(anfz2_tv.getTag()).equals(tag));
        anfz3_tv.setSelected(String.valueOf(anfz3_tv.getTag()).equals(tag));
        anfz4_tv.setSelected(String.valueOf(anfz4_tv.getTag()).equals(tag));
        if (changeUI) {
            if (!anfz_editleft.getText().toString().equals("")) {
                System.out.println("231114--- 清除分钟edit");
                isSkipHd = true;
                anfz_editleft.setText("");
                anfz_editleft.clearFocus();
            }
            if (!anfz_editright.getText().toString().equals("")) {
                isSkipHd = true;
                anfz_editright.setText("");
                anfz_editright.clearFocus();
            }
        }
    }

    /**
     * Same as changeScSel, for the db group and type 1.
     */
    private void changeDbSel(String tag, boolean changeUI) {
        sxSelType = 1;
        sxSelContent = tag;
        andb1_tv.setSelected(String.valueOf(andb1_tv.getTag()).equals(tag));
        andb2_tv.setSelected(String.valueOf(andb2_tv.getTag()).equals(tag));
        andb3_tv.setSelected(String.valueOf(andb3_tv.getTag()).equals(tag));
        andb4_tv.setSelected(String.valueOf(andb4_tv.getTag()).equals(tag));
        if (changeUI) {
            if (!andb_editleft.getText().toString().equals("")) {
                System.out.println("231114--- 清除点币edit");
                isSkipHd = true;
                andb_editleft.setText("");
                andb_editleft.clearFocus();
            }
            if (!andb_editright.getText().toString().equals("")) {
                isSkipHd = true;
                andb_editright.setText("");
                andb_editright.clearFocus();
            }
        }
    }

    /**
     * Formats two epoch-millisecond times as yyyy.MM.dd, joined by '-', in the device's default
     * time zone.
     */
    private String formatData(long startTime, long endTime) {

        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd");
        String timeEx = dateFormat.format(new Date(startTime)) + "-" + dateFormat.format(new Date(endTime));
        return timeEx;
    }

    /**
     * Uploads a device description once. The SharedPreferences flag is cleared only when the reply
     * has request code 20161028 and a NetBean with ret 0, so any other outcome tries again on the
     * next init.
     */
    private void getPhoneInfo() {
        final SharedPreferences sp = getActivity().getSharedPreferences("firstGetInfoData", 0);
        // Defaults to true, so the first run uploads.
        boolean firdtGetInfo = sp.getBoolean("firstGetInfo", true);   //第一次获取信息

        if (firdtGetInfo) {
            String phoneInfo = "";
            GetPhoneInfoUtil instance = GetPhoneInfoUtil.getInstance();
            String deviceBrand = instance.getDeviceBrand();
            String phoneModel = instance.getPhoneModel();
            String systemVersion = instance.getSystemVersion();
            String version = instance.getVersion(getActivity());
            String romInfo = instance.getRomInfo();
            // Brand, model, OS version, app version and ROM info, joined by ';'.
            phoneInfo = deviceBrand + ";" + phoneModel + ";" + systemVersion + ";" + version + ";" + romInfo;

            AndroidUtil.setIphoneInfo(phoneInfo, true);

            UserApi userApi = new UserApi();
            userApi.saveDevicesInfo(phoneInfo, new DataCallback() {
                @Override
                public void showData(ResponseData response) {
                    if (response != null) {
                        if (response.obj != null) {
                            if (response.requestCode == 20161028) {
                                if (NetBean.class.isInstance(response.obj)) {
                                    NetBean mLikeBean = (NetBean) response.obj;
                                    if (mLikeBean.ret == 0) {
                                        sp.edit().putBoolean("firstGetInfo", false).commit();
                                        Log.e("StartActivityNew", "getIhoneinfo....." + mLikeBean.msg);
                                    }
                                }
                            }
                        }
                    }
                }
            });
        }
    }
    /**
     * Banner height is width / 2.58. A 1080-pixel-wide screen gives 418.6, which findView's int
     * cast turns into 418.
     */
    private void getWindowValues() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        final int width = dm.widthPixels;
        final int height = dm.heightPixels;
        // 屏幕宽度除以2.58 得到轮播图片的显示高度
        homebannerheight = (float) (width / 2.58);
        System.out.println("px屏幕宽度：" + width + ",高度：" + height + ",homebannerheight:" + homebannerheight);
    }
    /**
     * Uses andb_editleft's window token, so the filter sheet must have been built before this
     * runs.
     */
    private void goneSoftInput() {
        if (manager.isActive()) {
            // 如果开启则关闭软键盘
            manager.hideSoftInputFromWindow(andb_editleft.getApplicationWindowToken(), 0);
        }
    }
    /**
     * Returns '' for empty input and a URL starting with http as it is. Anything else, such as a
     * relative path, gets the site base prefixed.
     */
    private String handleImgUrl(String src) {
        if (TextUtils.isEmpty(src)) {
            return "";
        }
        if (src.startsWith("http")) {
            return src;
        }
        return "https://www.courses.example/" + src;
    }
    /**
     * Always prefixes the classroom upload base, even for an empty or absolute value.
     */
    private String handleProUrl(String src) {
        return "https://admin.courses.example//upload/classroom/" + src;
    }
    /**
     * Order matters: initData creates handler and mListAdapter, initView needs both, and
     * showWelcome posts the first load through handler.
     */
    private void init() {
        initData();
        initView();
        getPhoneInfo();
        showWelcome();
    }
    /**
     * Keeps the dots in step with the page and pauses auto-scroll while the user drags. Idle and
     * settling let the timer run, dragging stops it, and fewer than two dots keep it stopped. It
     * then starts a new mTimerTask chain.
     */
    private void initBanner() {
        mPoints = new ArrayList<ImageView>();
        mBannerPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                pointSelected(position);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // With one banner or none, the pager never auto-scrolls.
                if (mPoints.size() < 2) {
                    mStopTimer = true;
                } else {
                    switch (state) {
                        case ViewPager.SCROLL_STATE_IDLE:
                            // 空闲状态-->重新开启定时任务
                            mStopTimer = false;
                            break;
                        case ViewPager.SCROLL_STATE_DRAGGING:
                            // 拖拽状态-->关闭定时任务
                            mStopTimer = true;
                            break;
                        case ViewPager.SCROLL_STATE_SETTLING:
                            // 结束状态-->重新开启定时任务
                            mStopTimer = false;
                            break;
                    }
                }
            }
        });
        // Each call starts a new thread whose run begins another repost chain.
        mTimerThread = new Thread(mTimerTask);
        mTimerThread.start();
    }
    /**
     * Creates the request helper, the handler and the list adapter. The host activity must be a
     * CompleteChannelActivity for the cast to succeed.
     */
    private void initData() {
        mManager = new ShopRequest();
        handler = new MyHandler((CompleteChannelActivity) getActivity());
        mLoadMoreList = new ArrayList<HomeDataNewBean.CsGkListBean>();
        // The list adapter's icon listeners: type 1 toggles the like, type 2 opens replies.
        mListAdapter = new HomeCourseAdapter(getActivity(), mLoadMoreList, new adapterIconClickListener(1),new adapterIconClickListener(2));
        initPush();
    }
    /**
     * Rebuilds one dot per banner with the first one selected. setBannerData calls it after every
     * banner reload.
     */
    private void initPoints(int count) {
        mPointContainer.removeAllViews();
        mPoints.clear();
        for (int i = 0; i < count; i++) {
            ImageView point = new ImageView(getActivity());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.setMargins(8, 0, 8, 0);
            point.setLayoutParams(lp);
            point.setBackgroundResource(R.drawable.selector_start_activity_new_banner);
            mPoints.add(point);
            mPointContainer.addView(point);
            // 默认选中第一个
            if (i == 0) {
                point.setSelected(true);
            }

        }
    }
    private void initPush() {
        StatService.setSessionTimeOut(100);
    }
    private void initView() {
        findView();
        initBanner();
    }
    /**
     * Logs in automatically with the saved name and password, only when the welcome screen is not
     * showing and auto-login is on with stored credentials.
     */
    private void jumpToLogin() {
        if (!MyApplication.getInstance().isWelcomeShow()) {
            // 自动登录功能开启时，自动登录一次
            if (MyApplication.getInstance().isAutoLogin() && MyApplication.getInstance().getLoginNameAndPwd() != null
                    && MyApplication.getInstance().getLoginNameAndPwd().length > 0) {
                login(MyApplication.getInstance().getLoginNameAndPwd()[0],
                        MyApplication.getInstance().getLoginNameAndPwd()[1], false);
            }

        }
    }
    /**
     * Logs in and reports through handler. Success stores the login data and sends
     * STARTVIEW_LOGIN, a refused login saves msg and sends 10002, and a network error sends 10001.
     */
    private void login(final String j_username, final String j_password, boolean bAutoLogin) {
        if (j_username == null || j_password == null) {
            handler.sendEmptyMessage(10001);
        }
        AuthManager manager = new AuthManager();
        manager.login(j_username, j_password, new ResponseCallback() {

            @Override
            public void handleError(int statusCode) {
                Log.e("StartActivityNew", "\t Error code: " + statusCode);
                handler.sendEmptyMessage(10001);
            }

            @Override
            public void handleResponse(JSONObject response) {
                if (response != null) {
                    // ret defaults to 0 when absent, which counts as success.
                    int ret = response.optInt("ret", 0);
                    // login success
                    if (ret == 0) {
                        Log.i("StartActivityNew", "\t start to parse jdata");
                        // STARTVIEW_LOGIN is sent only after onLoginDataReady returns without
                        // throwing. Any exception there becomes 10001 instead.
                        try {
                            AndroidUtil.onLoginDataReady(response, j_username, j_password, true);
                            handler.sendEmptyMessage(STARTVIEW_LOGIN);
                        } catch (Exception e) {
                            e.printStackTrace();
                            handler.sendEmptyMessage(10001);
                        }

                    } else {
                        Log.i("StartActivityNew", "\t jdata == null");
                        // msgs stays null when the reply has no msg.
                        msgs = response.optString("msg", null);
                        handler.sendEmptyMessage(10002);
                    }

                }
            }

        }, bAutoLogin);
    }
    /**
     * Creates the fragment with channelDomain in its arguments. vipInfo is only a parameter and is
     * not stored.
     */
    public static LsChannelCollegeFragment newInstance(String vipInfo, String channelDomain) {
        System.out.println("231103--- LsChannelCollegeFragment newInstance " + channelDomain);
        LsChannelCollegeFragment fragment = new LsChannelCollegeFragment();
        Bundle arg = new Bundle();
        arg.putString("channelDomain", channelDomain);
        fragment.setArguments(arg);
        return fragment;
    }
    /**
     * Maps the ever-growing page index onto the dots. With 3 banners, page 30001 selects dot 30001
     * % 3 = 1.
     */
    private void pointSelected(int index) {
        if (mPoints.size() == 0 || index < 0) {
            return;
        }
        int pos = index % mPoints.size();
        for (int i = 0; i < mPoints.size(); i++) {
            if (i == pos) {
                mPoints.get(i).setSelected(true);
            } else {
                mPoints.get(i).setSelected(false);
            }
        }
    }
    /**
     * Checks the read-storage permission and installs through upgradePromptHelper right away if it
     * is granted; otherwise requests it.
     */
    private void runOpenPermission() {
        mPermissionHelper = new PermissionHelper(getActivity().getParent(), mInstallPermissionModels);
        mPermissionHelper.setOnApplyPermissionListener(new PermissionHelper.OnApplyPermissionListener() {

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
     * Same check for the write-storage permission before upgradePromptHelper starts the download.
     */
    private void runPermission() {
        mPermissionHelper = new PermissionHelper(getActivity().getParent(), mDownLoadPermissionModels);
        mPermissionHelper.setOnApplyPermissionListener(new PermissionHelper.OnApplyPermissionListener() {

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
     * Adds the study-guide title in head style, without a 'more' area, and the guide image. Both
     * run the skip bean under key 19.
     */
    private void setApplyData() {
        View.OnClickListener listener = v -> {
            StartActivitySkipManager.getInstance((ParentActivity) getActivity()).getSkipBean("19").skip(
            );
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
     * Turns the ad list into banner items: relative images become absolute, and ids and jump types
     * are parsed with 0 for bad text. It then sets a new adapter and rebuilds the dots.
     */
    private void setBannerData(List<HomeDataNewBean.AdvListBean> banners) {
        ArrayList<MarketHomeBanner> bannerList = new ArrayList<MarketHomeBanner>();
        for (int i = 0; i < banners.size(); i++) {
            MarketHomeBanner mMarketHomeBanner = new MarketHomeBanner();
            HomeDataNewBean.AdvListBean bannerlist = banners.get(i);
            mMarketHomeBanner.img_path = handleImgUrl(bannerlist.adImg);
            mMarketHomeBanner.goods_id = stringToLong(bannerlist.targetId);
            mMarketHomeBanner.bJumpType = stringToInt(bannerlist.advType);
            mMarketHomeBanner.title = bannerlist.adTitle;
            Log.i("StartActivityNew", "--img_path:" + mMarketHomeBanner.img_path);
            mMarketHomeBanner.burl = bannerlist.adUrl;
            Log.i("StartActivityNew", "--adUrl:" + mMarketHomeBanner.burl);
            bannerList.add(mMarketHomeBanner);

        }
        mBannerAdapter = new BannerPagerAdapter(getActivity(), bannerList);
        mBannerPager.setAdapter(mBannerAdapter);
        // Starting at size×10000 leaves room to swipe backwards and still lands on dot 0. Three
        // banners start at 30000, and 30000 % 3 = 0.
        mBannerPager.setCurrentItem(bannerList.size() * 10000);
        initPoints(bannerList.size());
        // With one banner the timer stays paused; with two or more it may advance.
        if (bannerList.size() < 2) {
            mStopTimer = true;
        } else {
            mStopTimer = false;
        }
    }
    /**
     * Adds the reviews title in head style, then the comment rows. Its listener does nothing.
     */
    private void setCommonData(List<HomeDataNewBean.CommentListBean> comments) {
        View.OnClickListener listener = v -> {};

        StartActvityListTitleBean titleBean = new StartActvityListTitleBean();
        titleBean.drawableId = R.drawable.img_start_activity_new_comment;
        titleBean.name = "学友好评";
        titleBean.content = "";
        titleBean.isHead = true;
        titleBean.listener = listener;
        addTitle(titleBean, listener);
        addComment(comments);
    }
    /**
     * Adds the contracts title, whose text and 'more' area open MarketHomePageActivity, then the
     * contract rows.
     */
    private void setContractData(List<HomeDataNewBean.GoodsListBean> contracts) {
        View.OnClickListener listener = v -> {
            Intent intent = new Intent(getActivity(), MarketHomePageActivity.class);
            startActivity(intent);
        };

        StartActvityListTitleBean titleBean = new StartActvityListTitleBean();
        titleBean.drawableId = R.drawable.img_start_activity_new_contract;
        titleBean.name = "点同";
        titleBean.content = "共享合同  经验变现";
        titleBean.listener = listener;
        addStudyGuideTitle(titleBean, listener);

        addContract(contracts);
    }
    /**
     * Handles a home-data reply. For ret 0 on page 1 it rebuilds the sections in a fixed order:
     * banner, menu grid, study guide for group 12, videos, reads, training and contracts. Sections
     * with empty lists are left out. On every page the course rows are added or, with none,
     * load-more is stopped or the list emptied.
     */
    private void setData(ResponseData resultBean) {
        // The indicators stop before any check, so a failed reply does not leave them running.
        ccollege_smart.finishRefresh();
        ccollege_smart.setEnableAutoLoadMore(true);
        mLoadMore.onLoadMoreComplete();
        completeLoading();
        // A failed later page moves mPageNum back, so the next load-more asks for the same page.
        if ((resultBean == null || resultBean.jsonString == null || resultBean.obj == null
                || ((HomeDataNewBean) resultBean.obj).ret != 0) && mPageNum > 1) {
            mPageNum--;
        }

        if (null == resultBean || null == resultBean.jsonString) {

            return;
        }
        // Kept in a field so the filter searches can later rewrite its csGkList.
        HomeDataNewBean1 = (HomeDataNewBean) resultBean.obj;
        if (HomeDataNewBean1 == null)
            return;

        if (HomeDataNewBean1.ret == 0) {

            if (mPageNum == 1) {
                // Page 1 removes every section before rebuilding, so a reload does not duplicate
                // them.
                mContainer.removeAllViews();
                if (null != HomeDataNewBean1.advList && HomeDataNewBean1.advList.size() > 0) {
                    setBannerData(HomeDataNewBean1.advList);
                }
                if (null != HomeDataNewBean1.menuList && HomeDataNewBean1.menuList.size() > 0) {
                    setGridData(HomeDataNewBean1.menuList, HomeDataNewBean1.menuSize);
                }
                // Group 12 gets the extra study-guide block.
                if (MyApplication.getInstance().getGroupChoose() == 12) {
                    setApplyData();
                }

                if (HomeDataNewBean1.csGkList != null && HomeDataNewBean1.csGkList.size() > 0) {
                    setVideoData(HomeDataNewBean1.csGkList);
                }


                if (HomeDataNewBean1.csLdtList != null && HomeDataNewBean1.csLdtList.size() > 0) {
                    setReadData(HomeDataNewBean1.csLdtList);
                }


                if (HomeDataNewBean1.actList != null && HomeDataNewBean1.actList.size() > 0) {
                    setTeachData(HomeDataNewBean1.actList);
                }
                if (HomeDataNewBean1.goodsList != null && HomeDataNewBean1.goodsList.size() > 0) {
                    setContractData(HomeDataNewBean1.goodsList);
                }
            }

            if (HomeDataNewBean1.zxCsGkList != null && HomeDataNewBean1.zxCsGkList.size() > 0) {
                setListData(HomeDataNewBean1.zxCsGkList);
            } else {
                // For example, page 3 with no rows switches load-more off and keeps the rows
                // already shown.
                if (mPageNum != 1) {
                    System.out.println("211207 1.setNoMoreToLoad");
                    mLoadMore.setNoMoreToLoad();
                } else {

                    // Page 1 with no rows empties the list.
                    mLoadMoreList.clear();
                    mListAdapter.notifyDataSetChanged();
                }

            }

            // The ad is considered only on page 1. A jump from the header icon skips it once, and
            // an offline-message jump leaves it to onResume.
            if (mPageNum == 1 && HomeDataNewBean1.indexPop != null) {
                saveIndexPop = HomeDataNewBean1.indexPop;
                if (!MyApplication.getInstance().getFromdjyheadiconto()) {
                    if (!MyApplication.getInstance().getIsFromOfflineMsgJump()) {
                        showAd(HomeDataNewBean1.indexPop);
                    }
                } else {
                    MyApplication.getInstance().setFromdjyheadiconto(false);
                }
            }
            // The privacy dialog follows every successful load while the app's first-run flag is
            // still set.
            if (MyApplication.getInstance().isFirstYinSi()) {
                showYinSiZhengCe();
            }
            if (isFromLogin) {
                // Scrolls to the top only when the list has rows.
                if (mLoadMore != null && mLoadMore.getChildCount() > 0) {
                    mLoadMore.setSelection(0);
                    System.out.println("211207 加载完数据后滚动到最顶部");
                }
                isFromLogin = false;
            }
        }
    }
    /**
     * Sums msgCount over the menu entries and stores the total with DataTools.setMsgNumConfig;
     * counts 2, 0 and 5 store 7.
     */
    private void setDots(List<HomeDataNewBean.MenuList> menuList) {
        int count = 0;
        for (int i = 0; i < menuList.size(); i++) {
            count += menuList.get(i).msgCount;
        }
        DataTools.setMsgNumConfig(getActivity(),count);
    }
    /**
     * Registers skip bean 12 to open url in WebActivity when url is non-empty, then adds the
     * training-news title and rows.
     */
    private void setDynamicData(List<HomeDataNewBean.NoticeListBean> dynamics, final String url) {
        SkipBean skipBean = new SkipBean() {
            @Override
            public void skip() {
                if (!TextUtils.isEmpty(url)) {
                    Intent web = new Intent(getActivity(), WebActivity.class);
                    web.putExtra("url", url);
                    startActivity(web);
                }
            }
        };

        View.OnClickListener listener = v -> {
            StartActivitySkipManager.getInstance((ParentActivity) getActivity()).getSkipBean("12").skip();
        };

        // Registered before the title is built, so a tap on the title finds bean 12.
        StartActivitySkipManager.getInstance((ParentActivity) getActivity()).putSkipBean("12", skipBean);

        StartActvityListTitleBean titleBean = new StartActvityListTitleBean();
        titleBean.drawableId = R.drawable.img_start_activity_new_train;
        titleBean.name = "培训动态";
        titleBean.content = "";
        titleBean.listener = listener;
        addTitle(titleBean, listener);
        addDynamic(dynamics);
    }
    /**
     * Adds the expert title, whose tap runs skip bean 10, then the two-column expert grid.
     */
    private void setExpertData(List<HomeDataNewBean.CsFCListBean> expertBeans) {
        View.OnClickListener listener = v -> {
            StartActivitySkipManager.getInstance((ParentActivity) getActivity()).getSkipBean("10").skip();
        };

        StartActvityListTitleBean titleBean = new StartActvityListTitleBean();
        titleBean.drawableId = R.drawable.img_start_activity_new_expert;
        titleBean.name = "专家教室";
        titleBean.content = "牛人私塾  传道受业";
        titleBean.listener = listener;
        addTitle(titleBean, listener);
        addTrain(expertBeans);
    }
    /**
     * Builds the new-function text. For each id found in either JSON list, it appends that id's
     * description, taken from the all-users list when that list has it and from the user list
     * otherwise, one per line.
     */
    private void setGrayShow(String functionSettings, String userFunctionsValue) {
        String des = "";
        // Eleven function ids, checked in this order, so the text lists them in the same order.
        String[] functionids = new String[]{"90004",
                "90001",
                "90002",
                "90005",
                "90003",
                "9000401",
                "90006",
                "9010001",
                "9000501",
                "90009",
                "90007",
        };

        for (int i = 0; i < functionids.length; i++) {
            if (AndroidUtil.findIdInJsonArray(functionSettings, "functionid", functionids[i])
                    || AndroidUtil.findIdInJsonArray(userFunctionsValue, "functionid", functionids[i])) {
                if (AndroidUtil.findIdInJsonArray(functionSettings, "functionid", functionids[i])) {
                    des += AndroidUtil.getDesForId(functionSettings, "functionid", "functionValue", functionids[i])
                            + "\n";
                } else {
                    des += AndroidUtil.getDesForId(userFunctionsValue, "functionid", "functionValue", functionids[i])
                            + "\n";
                }
            }
        }
        // A non-empty result is stored through showwelcomeusenew, and the app flag is cleared so
        // it does not run again.
        if (!"".equals(des)) {
            showwelcomeusenew("欢迎体验新功能:", des, null);
            MyApplication.getInstance().setShowwelcomeusenewdialog(Boolean.FALSE);

        }
    }

    /**
     * Adds the menu grid with menuSize columns and the category chip row below it, then updates
     * the message count and requests the categories. For menuSize '5' the grid has 5 columns and
     * CategoryAdapter gets 10 as its third argument.
     */
    private void setGridData(List<HomeDataNewBean.MenuList> dataList, String type) {
        View view = View.inflate(getActivity(), R.layout.item_lschannel_grid, null);

        RecyclerView mRvGrid = (RecyclerView) view.findViewById(R.id.rv_grid);
        int rv_num = 4;
        try {
            // A non-numeric or null menuSize leaves the default of 4 columns.
            rv_num = Integer.parseInt(type);
        } catch (Exception e) {
        }
        // categorysBeans is the same list the chip adapter below uses.
        mGridAdapter = new CategoryAdapter((ParentActivity) getActivity(), dataList, 2 * rv_num, categorysBeans);

        GridLayoutManager mLayoutManager = new GridLayoutManager(getActivity(), rv_num) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mRvGrid.setLayoutManager(mLayoutManager);
        mRvGrid.setAdapter(mGridAdapter);


        lschannel_type_rv = (RecyclerView) view.findViewById(R.id.lschannel_type_rv);
        lsVideoProfessTypeItemAdapter = new LsVideoProfessTypeItemAdapter(R.layout.item_lsvideo_professtype, categorysBeans);
        // Chips are laid out in five columns.
        lschannel_type_rv.setLayoutManager(new GridLayoutManager(getActivity(), 5));
        lschannel_type_rv.setAdapter(lsVideoProfessTypeItemAdapter);

        mContainer.addView(view);
        setDots(dataList);

        // Called last because its success callback touches lschannel_type_rv and
        // lsVideoProfessTypeItemAdapter, both created just above.
        getVideoItemCategory();
    }


    /**
     * Page 1 replaces the list and re-adds the list head; later pages append.
     */
    private void setListData(List<HomeDataNewBean.CsGkListBean> dataList) {
        if (mPageNum == 1) {
            mLoadMoreList.clear();
            addListHead();
        }

        mLoadMoreList.addAll(dataList);
        // A page of fewer than PAGE_SIZE rows is taken as the last one. For example, 7 rows stops
        // further loading.
        if (dataList.size() < PAGE_SIZE) {
            System.out.println("211207 2.setNoMoreToLoad");
            mLoadMore.setNoMoreToLoad();
        }
        mListAdapter.notifyDataSetChanged();
    }

    /**
     * Registers skip bean 16 to open jumpurl in WebActivity, then adds the news title and rows.
     * With an empty jumpurl the bean does nothing.
     */
    private void setNewsData(List<HomeDataNewBean.NewsOfSXListBean> newsBean, final String jumpurl) {
        SkipBean bean1 = new SkipBean() {
            @Override
            public void skip() {
                if (!TextUtils.isEmpty(jumpurl)) {
                    Intent intent = new Intent(getActivity(), WebActivity.class);
                    intent.putExtra("url", jumpurl);
                    startActivity(intent);
                }
            }
        };

        View.OnClickListener listener1 = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StartActivitySkipManager.getInstance((ParentActivity) getActivity()).getSkipBean("16").skip();
            }
        };
        // Registered before addTitle, so the title's tap finds bean 16.
        StartActivitySkipManager.getInstance((ParentActivity) getActivity()).putSkipBean("16", bean1);

        StartActvityListTitleBean companyNewsTitleBean = new StartActvityListTitleBean();
        companyNewsTitleBean.drawableId = R.drawable.img_start_acitivity_new_news;
        companyNewsTitleBean.name = "\u793a\u4f8b\u65f6\u8baf";
        companyNewsTitleBean.content = "";
        companyNewsTitleBean.listener = listener1;
        addTitle(companyNewsTitleBean, listener1);
        addNews(newsBean);
    }

    /**
     * Adds the org title, whose tap runs skip bean 13, then the video rows.
     */
    private void setOrgData(List<HomeDataNewBean.CsGkListBean> videoBean) {
        View.OnClickListener listener1 = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StartActivitySkipManager.getInstance((ParentActivity) getActivity()).getSkipBean("13").skip();
            }
        };
        StartActvityListTitleBean varitiesTeacherTitleBean = new StartActvityListTitleBean();
        varitiesTeacherTitleBean.drawableId = R.drawable.img_start_activity_new_org;
        varitiesTeacherTitleBean.name = "\u673a\u6784";
        varitiesTeacherTitleBean.content = "\u8ba9\u6bcf\u4e00\u5bb6\u673a\u6784  \u90fd\u6709\u4e00\u6240\u5f8b\u5e08\u5b66\u9662";
        varitiesTeacherTitleBean.listener = listener1;
        addTitle(varitiesTeacherTitleBean, listener1);
        addVideo(videoBean);
    }


    /**
     * Wraps the lives with two fixed labels and hands them to addPlay.
     */
    private void setPlayData(List<HomeDataNewBean.CsLiveListBean> livesBean) {
        StartActivityListPlayBean companyPlayListBean = new StartActivityListPlayBean();
        companyPlayListBean.contentLeft = "\u6cd5\u5f8b\u76f4\u64ad";
        companyPlayListBean.contentRight = "\u54ab\u5c3a\u5929\u6daf";
        companyPlayListBean.list = livesBean;
        addPlay(companyPlayListBean);
    }

    /**
     * Adds the classroom title, whose tap runs skip bean 11, then the classroom rows.
     */
    private void setProfessionData(List<HomeDataNewBean.ZyListBean> professionBean) {
        View.OnClickListener listener1 = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StartActivitySkipManager.getInstance((ParentActivity) getActivity()).getSkipBean("11").skip();
            }
        };
        StartActvityListTitleBean professionTitleBean = new StartActvityListTitleBean();
        professionTitleBean.drawableId = R.drawable.img_start_acitivity_profession;
        professionTitleBean.name = "\u4e13\u4e1a\u6559\u5ba4";
        professionTitleBean.content = "\u7cbe\u76ca\u6c42\u7cbe  \u6781\u81f4\u5230\u5e95";
        professionTitleBean.listener = listener1;
        addTitle(professionTitleBean, listener1);
        addProfession(professionBean);
    }

    /**
     * Adds the read section. The title's change control calls the adapter's change, while the
     * title text and the 'more' footer run skip bean 2.
     */
    private void setReadData(List<HomeDataNewBean.CsLdtListBean> readBean) {
        final ReadAdapter mAdapter;
        mAdapter = new ReadAdapter(getActivity(), readBean);

        StartActvityListTitleBean companyReadTitleBean = new StartActvityListTitleBean();
        companyReadTitleBean.drawableId = R.drawable.img_start_activity_new_read;
        companyReadTitleBean.name = "\u70b9\u8bfb";
        companyReadTitleBean.content = "\u8bfb\u5c4f\u542c\u4e66  \u6587\u7ae0\u5171\u4eab";
        companyReadTitleBean.listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAdapter.change();
            }
        };

        View.OnClickListener listener1 = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StartActivitySkipManager.getInstance((ParentActivity) getActivity()).getSkipBean("2").skip();
            }
        };
        addVideoTitle(companyReadTitleBean, listener1);
        addReadNew(mAdapter);
        addMore(listener1);
    }


    /**
     * Adds the training title and images. Its target is skip bean 21 when the chosen group is 12
     * and skip bean 9 otherwise.
     */
    private void setTeachData(List<HomeDataNewBean.ActListBean> teachBean) {
        View.OnClickListener listener1 = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StartActivitySkipManager.getInstance((ParentActivity) getActivity()).getSkipBean("9").skip();
            }
        };

        View.OnClickListener listener2 = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StartActivitySkipManager.getInstance((ParentActivity) getActivity()).getSkipBean("21").skip();
            }
        };

        View.OnClickListener listener3 = listener1;
        if (MyApplication.getInstance().getGroupChoose() == 12) {
            listener3 = listener2;
        }

        StartActvityListTitleBean companyTeachTitleBean = new StartActvityListTitleBean();
        companyTeachTitleBean.drawableId = R.drawable.img_start_activity_new_teach;
        companyTeachTitleBean.name = "\u9762\u6388";
        companyTeachTitleBean.content = "\u611f\u53d7\u4f53\u9a8c  \u5fc3\u9886\u795e\u4f1a";
        companyTeachTitleBean.listener = listener3;
        addStudyGuideTitle(companyTeachTitleBean, listener3);
        addTeachNew(teachBean);
    }


    /**
     * Adds the video section. The title's change control opens CourseFilterHelper's filter sheet,
     * whose result goes to sxFilterData, and the title text and footer run skip bean 1. A new
     * adapter is made on each page-1 load, and the filter searches later work on that instance.
     */
    private void setVideoData(List<HomeDataNewBean.CsGkListBean> videoBean) {
        final CourseFilterHelper courseFilterHelper = new CourseFilterHelper(getActivity());

        View.OnClickListener listener1 = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (courseFilterHelper != null) {
                    courseFilterHelper.showBottomSxDia();
                }
            }
        };

        lsChannelVideoAdapter = new HomeVideoAdapter(getActivity(), videoBean);
        StartActvityListTitleBean companyVideoTitleBean = new StartActvityListTitleBean();
        companyVideoTitleBean.drawableId = R.drawable.img_start_activity_new_video;
        companyVideoTitleBean.name = "\u70b9\u89c6";
        companyVideoTitleBean.content = "\u7cbe\u5f69\u89c6\u9891 \u5929\u5929\u66f4\u65b0";
        companyVideoTitleBean.listener = listener1;

        courseFilterHelper.setResultInterfaceListener(new CourseFilterHelper.ResultInterfaceListener() {
            @Override
            public void onResultInterface(String sumCounts, Map<String, String> sxHashMap) {
                sxFilterData(sumCounts, sxHashMap);
            }
        });

        View.OnClickListener listener2 = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StartActivitySkipManager.getInstance((ParentActivity) getActivity()).getSkipBean("1").skip();
            }
        };

        // Stops the previous chain before a page-1 reload rebuilds the section, so two chains
        // never tick together.
        if (null != handler) {
            handler.removeCallbacks(mLsVideoTask);
        }
        // More than four videos: run the looping task
        if (videoBean.size() > 4) {
            lsChannelVideoAdapter.startLoop();
            mLsVideoThread = new Thread(mLsVideoTask);
            mLsVideoThread.start();
        } else {
            lsChannelVideoAdapter.stopLoop();
        }
        addLsChannelVideoTitle(companyVideoTitleBean, listener2);
        addVideoNew(lsChannelVideoAdapter);
        addMore(listener2);
    }


    /**
     * Shows the pop-up ad. It records the group before showing and builds the dialog only once.
     * Jump, close and skip all stop the countdown, and jump also opens the ad's target. The
     * countdown restarts from 9 on each show.
     */
    private void showAd(HomeDataNewBean.IndexPop indexPop) {
        System.out.println("210713\u6267\u884c showAd 1111\uff1a");
        String nextOrgId = String.valueOf(MyApplication.getInstance().getGroupChoose());
        // Skips when the saved record already contains this group id or when adStatus is '0'.
        if (MyApplication.getInstance().getHaveshowedIndexpop().contains(nextOrgId) || "0".equals(indexPop.adStatus)) {
            // shown only once per group
            System.out.println("210713\u6267\u884c \u6b64\u5b66\u9662\u5e7f\u544a\u5f39\u7a97\u5df2\u5c55\u793a\u8fc7\uff1a" + MyApplication.getInstance().getHaveshowedIndexpop());
        } else {
            // Saved before the dialog opens, so the ad counts as shown as soon as it appears.
            MyApplication.getInstance().saveHaveshowedIndexpop(nextOrgId);
            System.out.println("210713\u6267\u884c showAd 2222");
            // The views are looked up only with the first dialog; later calls reuse jump, close,
            // djs_tv and skip_lin.
            if (adDilaog == null) {
                View adview = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_ad_view, null);
                adDilaog = new RecordClassDialog(getActivity(), adview);
                jump = adview.findViewById(R.id.main_ad_jump);
                close = adview.findViewById(R.id.main_ad_close);
                djs_tv = adview.findViewById(R.id.djs_tv);
                skip_lin = adview.findViewById(R.id.skip_lin);
            }
            if (adDilaog != null) {
                AndroidUtil.loadNetImage(indexPop.adImg, jump, R.drawable.main_ad_img);
                // Not cancelable, so only the three controls or the countdown close it.
                adDilaog.setCancelable(false);
                adDilaog.show();
            }
            jump.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    adDilaog.dismiss();
                    // adUrl is passed both as the target id and as the page URL, and type 11 reads
                    // the URL one.
                    switchActivity(indexPop.adType, indexPop.adUrl, indexPop.adTitle, indexPop.adUrl);
                    if (null != djsHandler) {
                        djsHandler.removeCallbacksAndMessages(null);
                    }
                }
            });
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    adDilaog.dismiss();
                    if (null != djsHandler) {
                        djsHandler.removeCallbacksAndMessages(null);
                    }
                }
            });
            skip_lin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    adDilaog.dismiss();
                    if (null != djsHandler) {
                        djsHandler.removeCallbacksAndMessages(null);
                    }
                }
            });
            // Old ticks are dropped before the restart, so only one countdown runs.
            djsHandler.removeCallbacksAndMessages(null);
            seconds = 9;
            djsHandler.sendEmptyMessage(1);
        }
    }

    /**
     * Second notice, shown when the privacy policy is refused. Its refuse button posts the string
     * event 'butongyi_bingtuichu' on EventBus. The other button only closes this notice, leaving
     * the policy dialog open.
     */
    private void showBaoHuTiShi() {
        YinSiDialog baohuTishiDialog = new YinSiDialog(getActivity()).builder();
        View baohuView = LayoutInflater.from(getActivity()).inflate(R.layout.baohutishi_dialog, null);
        TextView baohu_butongyi = baohuView.findViewById(R.id.baohu_butongyi);
        TextView baohu_zaixx = baohuView.findViewById(R.id.baohu_zaixx);
        baohuTishiDialog.setView(baohuView);
        baohuTishiDialog.setCancelable(false);
        baohuTishiDialog.show();

        baohu_butongyi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post("butongyi_bingtuichu");
            }
        });

        baohu_zaixx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                baohuTishiDialog.disMiss();
            }
        });
    }


    /**
     * Builds the version dialog. With isDownloadFinished false it shows fixed labels and the
     * version, and the button installs through updateClickListener. With it true it shows title
     * and update text, and the button downloads. The close icon is hidden when isForceShowed.
     */
    private void showUpdate(final String title, final int forceUpLoad, final String version, final boolean isForceShowed, final boolean isDownloadFinished) {
        String text = MyApplication.getInstance().getUpdateDesc();
        versionDialog = new BaseDialog(getActivity()).builder();
        View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_version_update, null);
        update = (TextView) inflate.findViewById(R.id.liji_update);
        TextView update_title = (TextView) inflate.findViewById(R.id.update_title);
        TextView update_des = (TextView) inflate.findViewById(R.id.update_des);
        update_title.getPaint().setFakeBoldText(true);
        if (!isDownloadFinished) {
            update_title.setText("\u4e0b\u8f7d\u5b8c\u6210");
            update_des.setText("\u793a\u4f8b\u7f51V" + version + "\r\n");
            update.setText("\u4e0b\u4e00\u6b65");
        } else {
            update_title.setText(title);
            update_des.setText(text);
            update.setText("\u7acb\u5373\u5347\u7ea7");
        }

        ImageView imageView = (ImageView) inflate.findViewById(R.id.close_update);
        versionDialog.setView(inflate);
        versionDialog.setCanceledOnTouchOutside(false);
        versionDialog.setCancelable(false);
        imageView.setVisibility(isForceShowed ? View.INVISIBLE : View.VISIBLE);
        versionDialog.show();
        if (isDownloadFinished) {
            update.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // From API 23 on, the write permission is checked first through runPermission.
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

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                versionDialog.disMiss();
                // Closing a forced update (forceUpLoad 1) logs out and finishes every activity.
                // Otherwise it records that the optional prompt was shown.
                if (forceUpLoad == 1) {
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
     * Posting through handler runs the first load after the current main-thread work, including
     * view setup, has finished.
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
	 * Clickable span on the policy title. It opens YinSiActivity and draws in blue without an
	 * underline.
	 */
	private class TextClick extends ClickableSpan {
		@Override
		public void onClick(View view) {// 触发点击事件后要做到事情
			Intent intent = new Intent(getActivity(), YinSiActivity.class);
			startActivity(intent);
		}

		@Override
		public void updateDrawState(TextPaint ds) {// 自定义显示样式
			ds.setColor(Color.parseColor("#5293FF"));//设置超链接字体颜色
			ds.setUnderlineText(false);//设置超链接颜色是否带有下划线
		}
	}

	/**
	 * 默认弹出隐私政策提示框
	 */
	private void showYinSiZhengCe() {
		// The dialog cannot be cancelled, so it stays until a button is used. Agreeing records
		// consent and then starts the SDKs that wait for it; refusing opens showBaoHuTiShi.
		final YinSiDialog yinsiZhengceDialog = new YinSiDialog(getActivity()).builder();
		View viewZhongxin = LayoutInflater.from(getActivity()).inflate(R.layout.yinsizhengce_dialog, null);
		TextView zhengceContent = (TextView) viewZhongxin.findViewById(R.id.zhengce_content);
		TextView zhengceBYi = (TextView) viewZhongxin.findViewById(R.id.zhengce_butongyi);
		TextView zhengceTYi = (TextView) viewZhongxin.findViewById(R.id.zhengce_tongyi);

		zhengceContent.setText("欢迎使用“学知堂”！我们非常重视您的个人信息和隐私保护。在您使用“学知堂”服务之前，请仔细阅读《学知堂隐私政策》，我们将严格按照经您同意的各项条款使用您的个人信息，以便为您提供更好的服务。");

		SpannableStringBuilder builder = new SpannableStringBuilder("欢迎使用“学知堂”！我们非常重视您的个人信息和隐私保护。在您使用“学知堂”服务之前，请仔细阅读《学知堂隐私政策》，我们将严格按照经您同意的各项条款使用您的个人信息，以便为您提供更好的服务。");
		// The link covers the nine characters right after this prefix, which are the bracketed
		// policy title. If the text changes, both strings and the 9 must change with it.
		int startIndex = "欢迎使用“学知堂”！我们非常重视您的个人信息和隐私保护。在您使用“学知堂”服务之前，请仔细阅读".length();
		int endIndex = startIndex + 9;
		System.out.println("startIndex: " + startIndex + ", endIndex:" + endIndex);
		builder.setSpan(new TextClick(), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		zhengceContent.setMovementMethod(LinkMovementMethod.getInstance()); // 必须要设置，否则没有效果
		zhengceContent.setText(builder);

		//去除默认点击背景
		zhengceContent.setHighlightColor(Color.parseColor("#00000000"));

		yinsiZhengceDialog.setView(viewZhongxin);
		// Not cancelable, so back and outside taps do not skip the choice.
		yinsiZhengceDialog.setCancelable(false);
		yinsiZhengceDialog.show();
		//不同意，再次询问是否同意
		zhengceBYi.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				//再次询问是否同意政策
				showBaoHuTiShi();
			}
		});
		zhengceTYi.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//同意隐私政策，当前页面关闭，初始化SDK
				yinsiZhengceDialog.disMiss();

				//记录已经同意了隐私政策
				MyApplication.getInstance().setFirstYinSi();
				// Consent is recorded first. Then the privacy status is set and the IM, speech and
				// crash-report SDKs start.
				LinkedME.getInstance().setPrivacyStatus(true);

				//在用户同意了隐私政策和用户协议之后执行初始化操作
				TCIMInitMgr.init(getActivity().getApplicationContext());//im的SDK初始化方法

				SpeechUtility.createUtility(getActivity().getApplicationContext(), "appid=" + "YOUR_IFLYTEK_APP_ID"); //讯飞语音

				//初始化bugly异常信息
				CrashReport.initCrashReport(getActivity().getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
			}
		});
	}

	//把string型转int型
	private int stringToInt(String str) {
		// Returns 0 for empty or non-numeric text: '12' gives 12 and 'abc' gives 0.
		int a = 0;
		try {
			if (!TextUtils.isEmpty(str)) a = Integer.parseInt(str);
		} catch (Exception e) {
		}
		return a;
	}

	//把string型转long型
	private long stringToLong(String str) {
		// Same as stringToInt, for long values.
		long a = 0;
		try {
			if (!TextUtils.isEmpty(str)) a = Long.parseLong(str);
		} catch (Exception e) {
		}
		return a;
	}

	//封装跳转界面类型
	private void switchActivity(int type,String url,String name, String titleName) {
		// Maps a jump type to a screen: 1 lecture set, 2 voice lecture, 3 face teach, 4 course
		// list, 5 voice category, 6 guide or VIP purchase, 7 class detail, 8 notice, 9 market
		// home, 10 contract, 11 web page. Types 3, 5 and 10 parse url as a number, so they need
		// numeric text.
		Intent intent = new Intent();
		boolean isClick = true;
		switch (type){
			case 1:
				Course course = new Course();
				course.setNewCourse("" + url, 0, 0, 0, "false");
				course.setStudyAndCommentNum("0", "0");
				intent.setClass(getActivity(), LectureSetNewActivity.class);
				intent.putExtra("COURSE", course);
				isClick = false;
				break;
			case 2:
				intent.setClass(getActivity(), VoiceFreeLectureActivity.class);
				intent.putExtra("VOICEFRAGMENTID", "" + url);
				isClick = false;
				break;
			case 3:
				intent.setClass(getActivity(), FaceTeachDetailActivity.class);
				intent.putExtra("activityId", Integer.parseInt(url));
				isClick = false;
				break;
			case 4:
				intent.setClass(getActivity(), CoursesActivity.class);
				intent.putExtra("from_home", true);
				intent.putExtra("title", name);
				intent.putExtra("id", "" + url);
				isClick = false;
				break;
			case 5:
				intent.setClass(getActivity(), VoiceMoreActivity.class);
				intent.putExtra("IDINT", Integer.parseInt(url));
				intent.putExtra("ISVOICECLASSIFY", true);
				intent.putExtra("TITLENAME", name);
				isClick = false;
				break;
			case 6:
				// When the guide log is true the guide opens; otherwise the purchase page opens.
				if (DataTools.getGuideLog(getActivity())) {
					intent.setClass(getActivity(), MarketGuideActivity.class);
				} else {
					intent.setClass(getActivity(), BuyDTBVipActivity.class);
				}
				isClick = false;
				break;
			case 7:
				intent.setClass(getActivity(), ClassDetailActivity.class);
				intent.putExtra("CLASSID", "" + url);
				intent.putExtra("IFCOMPLETE", 1);
				isClick = false;
				break;
			case 8:
				intent.setClass(getActivity(), ApplyNoticeDetailActivity.class);
				intent.putExtra("NEWSID", "" + url);
				isClick = false;
				break;
			case 9:
				intent.setClass(getActivity(), MarketHomePageActivity.class);
				isClick = false;
				break;
			case 10:
				intent.setClass(getActivity(), ContractDtailActivity.class);
				intent.putExtra("goodsid", Long.valueOf(url));
				isClick = false;
				break;
			case 11:
				intent.setClass(getActivity(), WebActivity.class);
				// titleName is the page URL, and name is the page title.
				intent.putExtra("url", titleName);
				intent.putExtra("title", name);
				isClick = false;
				break;
			default:
				break;
		}
		// isClick is cleared once a known type has set up the intent
		if (!isClick) {
			startActivity(intent);
		}
	}

	/**
	 * 封装方法，根据范围进行数据加载
	 */
	private void sxDbData(String type, String start, String end) {
		// Shows progress, which completeLoading closes in both callbacks.
		loadingProgress();
		// Searches by one range type on page 1 with page size 99999, so one request returns the
		// whole result. Only csPrice, csHour and csKs send start and end; other types, such as an
		// rq key, send range alone.
		Map<String, String> map = new HashMap<>();
		map.put("pageNo", "1");
		map.put("pageSize", "99999");
		map.put("range", type);
		if (type.equals("csPrice") || type.equals("csHour") || type.equals("csKs")) {
			map.put("start", start);
			map.put("end", end);
		}
		OkhttpUtils.getInstance().asy(map, "https://app.courses.example/tkcategory/indexRangeSearch.json", new AbstractUiCallBack<DsSxBean>() {
			@Override
			public void success(DsSxBean mZkData) {
				System.out.println("231115---1 HomeDataNewBean1.csGkList=" + HomeDataNewBean1.csGkList.size());
				// Empties HomeDataNewBean1.csGkList, the list setVideoData gave to
				// lsChannelVideoAdapter, and stops the loop before filling it again. When the code
				// is not '100' or there is no data, the grid stays empty.
				HomeDataNewBean1.csGkList.clear();
				LsChannelCollegeFragment.this.lsChannelVideoAdapter.notifyDataSetChanged();
				if (handler != null) handler.removeCallbacks(mLsVideoTask);
				completeLoading();//请求完成
				if (null != mZkData
						&& mZkData.getCode().equals("100")&& mZkData.getResult()!=null && mZkData.getResult().getData() != null && mZkData.getResult().getData().size() > 0) {
					System.out.println("231115---2 HomeDataNewBean1.csGkList=" + HomeDataNewBean1.csGkList.size());
					System.out.println("231115---3 HomeDataNewBean1.csGkList=" + mZkData.getResult().getData().size());

					HomeDataNewBean1.csGkList.addAll(mZkData.getResult().getData());
					// Uses the same four-item threshold as setVideoData. Five or more results
					// reset the adapter and start a new loop chain; fewer call restart and start
					// no chain.
					if (HomeDataNewBean1.csGkList.size() > 4) {
						LsChannelCollegeFragment.this.lsChannelVideoAdapter.reset();
						mLsVideoThread = new Thread(mLsVideoTask);
						mLsVideoThread.start();
					} else {
						LsChannelCollegeFragment.this.lsChannelVideoAdapter.restart();
					}
					LsChannelCollegeFragment.this.lsChannelVideoAdapter.notifyDataSetChanged();
				}

			}

			@Override
			public void failure(Exception e) {
				// completeLoading is posted to the UI thread; getActivity() must be
				// non-null when a failure arrives.
				getActivity().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						completeLoading();
					}
				});
			}
		});
	}

	/**
	 * 封装方法，根据不同范围条件进行筛选数据加载
	 */
	private void sxFilterData(String url, Map<String, String> map) {
		// Runs a search built by CourseFilterHelper: url and parameters come from its result
		// callback. The reply replaces the video list the same way as in sxDbData.
		loadingProgress();

		OkhttpUtils.getInstance().asy(map, url, new AbstractUiCallBack<DsSxBean>() {
			@Override
			public void success(DsSxBean mZkData) {
				System.out.println("231218---sxFilterData HomeDataNewBean1.csGkList=" + HomeDataNewBean1.csGkList.size());
				HomeDataNewBean1.csGkList.clear();
				LsChannelCollegeFragment.this.lsChannelVideoAdapter.notifyDataSetChanged();
				if (handler != null) handler.removeCallbacks(mLsVideoTask);
				completeLoading();//请求完成
				if (null != mZkData
						&& mZkData.getCode().equals("100")&& mZkData.getResult()!=null && mZkData.getResult().getData() != null && mZkData.getResult().getData().size() > 0) {
					HomeDataNewBean1.csGkList.addAll(mZkData.getResult().getData());
					if (HomeDataNewBean1.csGkList.size() > 4) {
						LsChannelCollegeFragment.this.lsChannelVideoAdapter.reset();
						mLsVideoThread = new Thread(mLsVideoTask);
						mLsVideoThread.start();
					} else {
						LsChannelCollegeFragment.this.lsChannelVideoAdapter.restart();
					}
					LsChannelCollegeFragment.this.lsChannelVideoAdapter.notifyDataSetChanged();
				}

			}

			@Override
			public void failure(Exception e) {
				getActivity().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						completeLoading();
					}
				});
			}
		});
	}

	/**
	 * 根据排序类型加载数据
	 */
	private void sxHdThData(String type) {
		// tjOrder uses the first endpoint and also sends range; any other value uses the second
		// endpoint with paging only. Result handling matches sxDbData.
		loadingProgress();
		Map<String, String> map = new HashMap<>();
		map.put("pageNo", "1");
		map.put("pageSize", "99999");
		String url = "";
		if (type.equals("tjOrder")) {
			map.put("range", type);
			url = "https://app.courses.example/tkcategory/indexTjSearch.json";
		} else {
			url = "https://app.courses.example/tkcategory/indexTHSearch.json";
		}
		OkhttpUtils.getInstance().asy(map, url, new AbstractUiCallBack<DsSxBean>() {
			@Override
			public void success(DsSxBean mZkData) {
				HomeDataNewBean1.csGkList.clear();
				LsChannelCollegeFragment.this.lsChannelVideoAdapter.notifyDataSetChanged();
				if (handler != null) handler.removeCallbacks(mLsVideoTask);
				completeLoading();//请求完成
				if (null != mZkData
						&& mZkData.getCode().equals("100")&& mZkData.getResult()!=null && mZkData.getResult().getData() != null && mZkData.getResult().getData().size() > 0) {
					System.out.println("231115---3 HomeDataNewBean1.csGkList=" + mZkData.getResult().getData().size());
					HomeDataNewBean1.csGkList.addAll(mZkData.getResult().getData());
					if (HomeDataNewBean1.csGkList.size() > 4) {
						LsChannelCollegeFragment.this.lsChannelVideoAdapter.reset();
						mLsVideoThread = new Thread(mLsVideoTask);
						mLsVideoThread.start();
					} else {
						LsChannelCollegeFragment.this.lsChannelVideoAdapter.restart();
					}
					LsChannelCollegeFragment.this.lsChannelVideoAdapter.notifyDataSetChanged();
				}

			}

			@Override
			public void failure(Exception e) {
				getActivity().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						completeLoading();
					}
				});
			}
		});
	}

	/**
	 * 封装方法，根据不同范围条件进行筛选数据加载
	 */
	private void sxLsData(String csTch) {
		// Searches by the chosen letter, sent as csTch. Result handling matches sxDbData.
		loadingProgress();
		Map<String, String> map = new HashMap<>();
		map.put("pageNo", "1");
		map.put("pageSize", "99999");
		map.put("csTch", csTch);

		OkhttpUtils.getInstance().asy(map, "https://app.courses.example/tkcategory/indexSearch.json", new AbstractUiCallBack<DsSxBean>() {
			@Override
			public void success(DsSxBean mZkData) {
				HomeDataNewBean1.csGkList.clear();
				LsChannelCollegeFragment.this.lsChannelVideoAdapter.notifyDataSetChanged();
				if (handler != null) handler.removeCallbacks(mLsVideoTask);
				completeLoading();//请求完成
				if (null != mZkData
						&& mZkData.getCode().equals("100")&& mZkData.getResult() != null && mZkData.getResult().getData() != null && mZkData.getResult().getData().size() > 0) {
					System.out.println("231115---3 HomeDataNewBean1.csGkList=" + mZkData.getResult().getData().size());
					HomeDataNewBean1.csGkList.addAll(mZkData.getResult().getData());
					if (HomeDataNewBean1.csGkList.size() > 4) {
						LsChannelCollegeFragment.this.lsChannelVideoAdapter.reset();
						mLsVideoThread = new Thread(mLsVideoTask);
						mLsVideoThread.start();
					} else {
						LsChannelCollegeFragment.this.lsChannelVideoAdapter.restart();
					}
					LsChannelCollegeFragment.this.lsChannelVideoAdapter.notifyDataSetChanged();
				}

			}

			@Override
			public void failure(Exception e) {
				getActivity().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						completeLoading();
					}
				});
			}
		});
	}

	/**
	 * 封装方法，根据不同范围条件进行筛选数据加载
	 */
	private void sxScData(String start, String end) {
		// Searches the time-range endpoint with the sc group's start and end. Result handling
		// matches sxDbData.
		loadingProgress();
		Map<String, String> map = new HashMap<>();

		map.put("pageNo", "1");
		map.put("pageSize", "99999");
		map.put("start", start);
		map.put("end", end);
		OkhttpUtils.getInstance().asy(map, "https://app.courses.example/tkcategory/timeRangeSearch.json", new AbstractUiCallBack<DsSxBean>() {
			@Override
			public void success(DsSxBean mZkData) {
				HomeDataNewBean1.csGkList.clear();
				LsChannelCollegeFragment.this.lsChannelVideoAdapter.notifyDataSetChanged();
				if (handler != null) handler.removeCallbacks(mLsVideoTask);
				completeLoading();//请求完成
				if (null != mZkData
						&& mZkData.getCode().equals("100")&& mZkData.getResult() != null && mZkData.getResult().getData() != null && mZkData.getResult().getData().size() > 0) {
					System.out.println("231115---3 HomeDataNewBean1.csGkList=" + mZkData.getResult().getData().size());
					HomeDataNewBean1.csGkList.addAll(mZkData.getResult().getData());
					if (HomeDataNewBean1.csGkList.size() > 4) {
						LsChannelCollegeFragment.this.lsChannelVideoAdapter.reset();
						mLsVideoThread = new Thread(mLsVideoTask);
						mLsVideoThread.start();
					} else {
						LsChannelCollegeFragment.this.lsChannelVideoAdapter.restart();
					}
					LsChannelCollegeFragment.this.lsChannelVideoAdapter.notifyDataSetChanged();
				}

			}

			@Override
			public void failure(Exception e) {
				getActivity().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						completeLoading();
					}
				});
			}
		});
	}

    /**
     * Relabels the button and removes its listener so a second tap cannot start another download,
     * then starts UpdateService.
     */
    public void firstUpdateClick() {
        if (update != null) {
            update.setText("正在下载");
            update.setOnClickListener(null);
        }

        Intent intent = new Intent(getActivity(), UpdateService.class);
        intent.putExtra("UPDATECODE", String.valueOf(updateCode));
        intent.putExtra("UPDATEFROM", "other");
        getActivity().startService(intent);
    }

    /**
     * Only stores the values; nothing is shown here.
     */
    public void showwelcomeusenew(String title, String info, View.OnClickListener okListener) {
        this.confTitle = title;
        this.confInfo = info;
        this.infoOKListener = okListener;
    }

    /**
     * Runs init, and each init starts another banner chain through initBanner.
     */
    @Override
    protected void initDataBase() {
        System.out.println("231103---" + " LsChannelCollegeFragment" + "切换时调用接口：" + channelDomain);

        init();
    }

    @Override
    protected void initViewBase() {

    }

    /**
     * Computes the banner height, subscribes to EventBus (onDestroy unsubscribes), loads the saved
     * category and gets the input method service.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindowValues();
        EventBus.getDefault().register(this);
        cgId = MyApplication.getInstance().getCatgoryClassicSet("MAIN_CATGORY_ID");
        cgName = MyApplication.getInstance().getCatgoryClassicSet("MAIN_CATGORY_NAME");
        // A saved category whose name equals this literal uses a fixed id instead of the saved
        // one.
        if (cgName.equals("司法")) {
            cgId = "1040352";
        }


        manager = (InputMethodManager) getActivity().getSystemService(
                Context.INPUT_METHOD_SERVICE);
    }

    /**
     * Inflates the layout into view, which findView reads later, and reads channelDomain from the
     * arguments.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.frag_channelcollege, null);

        Bundle bundle = getArguments();
        if (bundle != null) {
            channelDomain = (String) bundle.get("channelDomain");
            System.out.println("231103--- LsChannelCollegeFragment onCreateView = " + channelDomain);
        }


        return view;
    }

    /**
     * 111 comes back from chooseSchool and reloads page 1 from the top. 222 returns a new
     * category, saves it and reloads page 1. 7 goes to the permission helper.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 111) {
            mPageNum = 1;

            if (mLoadMore.getIsSetNoLoad()) {
                mLoadMore.setOkToLoad();
            }
            //将ListView定位在最顶端
            if (mLoadMore != null && mLoadMore.getChildCount() > 0) {
                mLoadMore.setSelection(0);//定位到第一个条目
            }

            showLoadingProgressBar();
            getData();
        } else if (requestCode == 222) {
            getActivity();
            // The name and id are read only when the result is OK.
            if (resultCode == Activity.RESULT_OK) {
                cgName = data.getStringExtra("resultName");
                cgId = data.getStringExtra("resultId");

                MyApplication.getInstance().setCatgoryClassicSet("MAIN_CATGORY_NAME", cgName);
                MyApplication.getInstance().setCatgoryClassicSet("MAIN_CATGORY_ID", cgId);


                mPageNum = 1;

                getData();
            }
        } else if (requestCode == 7) {//权限处理
            if (mPermissionHelper != null) {
                mPermissionHelper.onActivityResult(requestCode);
            }
        }

    }

    /**
     * Forwards results to the helper that runPermission or runOpenPermission created last.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        System.out.println("回调activity的这里1111");
        if (mPermissionHelper != null) {
            mPermissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Result routed in by the host activity; only code 7 is forwarded.
     */
    public void onTabActivityResult(int requestCode) {
        System.out.println("回调activity的这里55555");
        if (requestCode == 7) {//权限处理
            if (mPermissionHelper != null) {
                mPermissionHelper.onActivityResult(requestCode);
            }
        }
    }

    /**
     * Reloads once after an H5 link or a login elsewhere, clearing each flag so it fires only
     * once. After an offline-message jump it shows the saved ad, and it clears that flag only if
     * an ad was saved.
     */
    @Override
    public void onResume() {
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

        if (MyApplication.getInstance().getCommonLoginSuc()) {
            getData();
            MyApplication.getInstance().setCommonLoginSuc(false);
        }

        if (MyApplication.getInstance().getIsFromOfflineMsgJump()) {//离线消息返回此页面--->弹窗
            System.out.println("230609---" + "这里弹出的1");
            if (saveIndexPop != null) {
                showAd(saveIndexPop);

                MyApplication.getInstance().setIsFromOfflineMsgJump(false);
            }
        }
    }

    /**
     * Hides the float view, unsubscribes, and removes every pending message of both handlers,
     * which ends the banner, video and countdown loops.
     */
    @Override
    public void onDestroy() {
        FloatViewHelper.getInstance(getActivity().getApplicationContext()).hide();
        EventBus.getDefault().unregister(this);
        if (updateClickListener != null) {
            updateClickListener = null;
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (djsHandler != null) {
            djsHandler.removeCallbacksAndMessages(null);
        }
        if (upgradePromptHelper != null) {
            upgradePromptHelper = null;
        }
        super.onDestroy();
    }

    public void runView() {
    }

    /**
     * Sends LOGIN_MESSAGE_SUCCESS to the handler that getHandle returns, not to this class's
     * handler.
     */
    public void setLoginsMessage() {
        getHandle().sendEmptyMessage(LOGIN_MESSAGE_SUCCESS);
    }

    public void showLoadingProgressBar() {
        loadingProgress();
    }

    /**
     * Opens LectureSetNewActivity with a Course built from the row's id, price, likes, hours and
     * purchase flag, plus its study and comment counts.
     */
    private void videoSkip(HomeDataNewBean.CsGkListBean cLecture) {
        Course course = new Course();
        course.setNewCourse(cLecture.courseId + "", cLecture.csPrice, cLecture.csLike, cLecture.csHour, cLecture.isBuy + "");
        course.setStudyAndCommentNum(cLecture.csStudynum + "", cLecture.csCommentnum + "");
        System.out.println("学院主页csStudynum:" + cLecture.csStudynum + ",csCommentnum:" + cLecture.csCommentnum + ",isBuy:" + cLecture.isBuy);

        Intent intent = new Intent(getActivity(), LectureSetNewActivity.class);
        intent.putExtra("COURSE", course);
        intent.putExtra("newIsBuy", cLecture.isBuy);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:

                break;
        }
    }

    /**
     * Listener for the two icons of each list row. iconTag tells which icon it is (1 like, 2
     * reply), and the view's tag holds the row index as text.
     */
    private class adapterIconClickListener implements View.OnClickListener {

        //record the icon and article sub listview item index
        private int iconTag = -1;

        public adapterIconClickListener(int iconType) {
            this.iconTag = iconType;
        }

        @Override
        public void onClick(View v) {
            int tempIndex = -1;
            try {
                // The view tag holds the row index as text, e.g. '3'.
                tempIndex = Integer.parseInt(v.getTag().toString());
            } catch (Exception e) {
                e.printStackTrace();
                tempIndex = -1;
            }
            final int tag = tempIndex;

            final HomeDataNewBean.CsGkListBean cLecture = mLoadMoreList.get(tag);

            switch (iconTag) {
                case 1://赞
                    // A logged-in user toggles at once. Anyone else first sees the login dialog,
                    // which runs the same toggle afterwards.
                    if (MyApplication.getInstance().isLogin())
                    {
                        // The current isLike decides the direction: a liked course is unliked, an
                        // unliked one is liked.
                        if (cLecture.isLike) {
                            dislike(String.valueOf(cLecture.courseId), tag);
                        } else {
                            like(String.valueOf(cLecture.courseId), tag);
                        }
                    } else {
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
                case 2://轻课回复
                    // The reply screen gets the course id as CID.
                    Intent in = new Intent(getActivity(), ReplyActivity.class);
                    in.putExtra("CID", String.valueOf(cLecture.courseId));
                    startActivity(in);

                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Applies a like result on the main thread. It sets isLike and the server's count text, moves
     * csLike by one, and shows a toast naming the first character of tchNames.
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
     * Sends a like for cid. On ret 0 it posts the row index and the server count to MyHandler; any
     * other ret sends 10002, and a network error sends 10001.
     */
    void like(String cid, final int tag) {
        Log.i("StartActivityNew", "like");
        showLoadingProgressBar();
        final String access_token = MyApplication.getInstance().getAccess_token();
        StudyManager studyManager = new StudyManager();
        studyManager.likeCourse(cid, access_token, new ResponseCallback() {

            @Override
            public void handleResponse(JSONObject jdata) {
                // ret defaults to 0, which counts as success.
                int ret = jdata.optInt("ret", 0);
                String msg = jdata.optString("msg", "");
                String likeNum = jdata.optString("likeNumStr", "");
                setFailedMessage(ret, msg);
                if (ret == 0) {
                    Log.i("StartActivityNew", "\t start to parse jdata");
                    try {
                        Message message = new Message();
                        message.what = LIKE_OR_DISLIKE_LECTURE_OF_STUDY_SUCCESS;
                        // Posted through the handler so the list is changed on its thread. The
                        // format must match the parser in MyHandler case
                        // LIKE_OR_DISLIKE_LECTURE_OF_STUDY_SUCCESS.
                        message.obj = "true@" + String.valueOf(tag) + "@" + likeNum;
                        handler.sendMessage(message);
                    } catch (Exception e) {
                        e.printStackTrace();
                        getHandle().sendEmptyMessage(10001);
                    }
                } else {
                    Log.i("StartActivityNew", "\t jdata == null");
                    getHandle().sendEmptyMessage(10002);
                }
            }

            @Override
            public void handleError(int errCode) {
                Log.e("StartActivityNew", "\t Error code: " + errCode);
                getHandle().sendEmptyMessage(10001);

            }

        }, false);
    }

    /**
     * Same as like, but the message starts with 'false', which makes MyHandler apply an unlike.
     */
    void dislike(String cid, final int tag) {
        Log.i("StartActivityNew", "dislike");
        showLoadingProgressBar();
        final String access_token = MyApplication.getInstance().getAccess_token();
        StudyManager studyManager = new StudyManager();
        studyManager.dislikeCourse(cid, access_token, new ResponseCallback() {

            @Override
            public void handleResponse(JSONObject jdata) {
                int ret = jdata.optInt("ret", 0);
                String msg = jdata.optString("msg", "");
                String likeNum = jdata.optString("likeNumStr", "");
                setFailedMessage(ret, msg);
                if (ret == 0) {
                    Log.i("StartActivityNew", "\t start to parse jdata");
                    try {
                        Message message = new Message();
                        message.what = LIKE_OR_DISLIKE_LECTURE_OF_STUDY_SUCCESS;
                        message.obj = "false@" + String.valueOf(tag) + "@" + likeNum;
                        handler.sendMessage(message);
                    } catch (Exception e) {
                        e.printStackTrace();
                        getHandle().sendEmptyMessage(10001);
                    }
                } else {
                    Log.i("StartActivityNew", "\t jdata == null");
                    getHandle().sendEmptyMessage(10002);
                }
            }

            @Override
            public void handleError(int errCode) {
                Log.e("StartActivityNew", "\t Error code: " + errCode);
                getHandle().sendEmptyMessage(10001);
            }

        }, false);
    }

    /**
     * Sends a startup log, and both callbacks ignore the result.
     */
    void log(boolean dialog) {

        SystemManager systemManager = new SystemManager();
        systemManager.sendLog("startup", new ResponseCallback() {

            @Override
            public void handleResponse(JSONObject jdata) {

            }

            @Override
            public void handleError(int errCode) {

            }
        }, dialog);
    }

    /**
     * String events. zxfb_buysuccess marks the last opened course as bought.
     * likeordislike@count@state updates that course: 'likeordislike@12@true' sets likeNumStr to 12
     * and isLike to true and adds one to csLike. The account events reset to page 1, drop pending
     * handler work and clear the lazy-loaded flag.
     */
    public void onEventMainThread(String event) {
        if (event.equals("zxfb_buysuccess")) {
            mLoadMoreList.get(zxfbToDetailPos).isBuy = true;
            mListAdapter.notifyDataSetChanged();
        } else if (event.contains("likeordislike@")) {
            boolean islike = false;
            String[] paras = event.split("@");
            if (paras.length > 0) {
                String likeNum = paras[1] != null ? paras[1] : "";
                if (paras[2] != null) {
                    islike = Boolean.parseBoolean(paras[2]);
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
        } else if (event.equals("szzx_logout") || event.equals("mine_login") || event.equals("vip_login")
                || event.equals("study_login") || event.equals("lecdetail_login") || event.equals("szzx_loginsuc")) {
            System.out.println("231103---  LsChannelCollegeFragment 重新加载");
            mPageNum = 1;
            if (handler != null) {
                // Removing every callback also ends the banner and video loops.
                handler.removeCallbacksAndMessages(null);
            }
            setLazyLoaded(false);
        }
    }

    //通知更新
    public void onEventMainThread(LoginEvent event) {
        // On a login event this only resets the page counter, re-enables load-more and scrolls to
        // the top; it does not fetch.
        System.out.println("StartActivityNew接收到11的: " + MyApplication.getInstance().getGroupChoose());


        mPageNum = 1;

        if (mLoadMore != null) {
            if (mLoadMore.getIsSetNoLoad()) {
                mLoadMore.setOkToLoad();
            }

            //将ListView定位在最顶端
            if (mLoadMore != null && mLoadMore.getChildCount() > 0) {
                mLoadMore.setSelection(0);//定位到第一个条目
            }
        }

    }

    /**
     * Opens the system installer on the APK in the downloads directory, grants read access to its
     * URI, and finishes the host activity.
     */
    public void updateClick() {
        File file = FileUtil.getFile(getActivity(), Environment.DIRECTORY_DOWNLOADS, "zfwx-android.apk");


        Intent install = new Intent(Intent.ACTION_VIEW);
        install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        install.setDataAndType(FileUtil.getUri(getActivity(), file), "application/vnd.android.package-archive");
        startActivity(install);

        getActivity().finish();
    }

    /**
     * Holds the host activity weakly and handles messages only while it is still reachable.
     * STARTVIEW_LOGIN and 10001 cancel the host's login dialog, and the like message is parsed and
     * applied. Other codes, such as 10002, do nothing here.
     */
    private class MyHandler extends Handler {
        WeakReference<CompleteChannelActivity> weakReference;

        public MyHandler(CompleteChannelActivity activity) {
            weakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (weakReference.get() != null) {
                Log.d("mmmmmmmm", "handler " + msg.what);
                switch (msg.what) {
                    case STARTVIEW_LOGIN:
                        setLoginsMessage();
                        weakReference.get().cancelLoginDialog();
                        break;
                    case LIKE_OR_DISLIKE_LECTURE_OF_STUDY_SUCCESS:
                        if (msg.obj == null) {
                            break;
                        }
                        boolean islike = false;

                        String para = String.valueOf(msg.obj);
                        String[] paras = para.split("@");

                        int tag = -1;
                        String likeNum = "";
                        // All three parts are required. 'true@3@12' applies a like to row 3 with
                        // count 12, while 'true@3@' splits into only two parts and is ignored.
                        if ((paras != null) && paras.length >= 3) {
                            if (paras[0] != null) {
                                islike = Boolean.parseBoolean(paras[0]);
                            }
                            if (paras[1] != null) {
                                tag = Integer.parseInt(paras[1]);
                            }
                            if (paras[2] != null) {
                                likeNum = paras[2];
                            }

                        }

                        if (tag != -1 && !likeNum.equals("")) {
                            onDataReadyForLikeLecture(islike, tag, likeNum);
                        }

                        break;
                    case 10001:
                        weakReference.get().cancelLoginDialog();
                        break;
                    default:
                        break;

                }
                super.handleMessage(msg);
            }
        }
    }
}
