/*
 * Drives a home screen that loads one home-feed response and spreads it over a RecyclerView: a
 * banner and a four-column school grid in the header, a college list in the body, three featured
 * images, and a news list plus an end marker in the footer. onCreate builds the views, then
 * getNewShouYe fetches the data and getDataSuccess refills the shared lists in place and rebuilds
 * each section. A tap in any section turns a numeric type and id into an Intent through
 * switchActivity or collegeRecyclerviewJump, usually after changeDomain records the chosen domain
 * on MyApplication. Alongside this it runs the first-launch privacy consent, the version-update
 * prompt with its permission checks, and a three-second timer that refreshes the search box
 * keyword while the screen is visible.
 */
package com.dj.zfwx.client.activity.djyunshouye.shouye;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dj.zfwx.client.activity.BaseDialog;
import com.dj.zfwx.client.activity.CourseMainActivity;
import com.dj.zfwx.client.activity.CoursesActivity;
import com.dj.zfwx.client.activity.ParentActivity;
import com.dj.zfwx.client.activity.PersonalDetailActivity;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.SetActivity;
import com.dj.zfwx.client.activity.SettingActivity;
import com.dj.zfwx.client.activity.WebActivity;
import com.dj.zfwx.client.activity.YinSiActivity;
import com.dj.zfwx.client.activity.YinSiDialog;
import com.dj.zfwx.client.activity.apply.ApplyNoticeDetailActivity;
import com.dj.zfwx.client.activity.classroom.ClassDetailActivity;
import com.dj.zfwx.client.activity.dianvideo.LectureSetNewActivity;
import com.dj.zfwx.client.activity.djyunshouye.MyRoundLayout;
import com.dj.zfwx.client.activity.djyunshouye.adapter.DJShiXunRecyAdapter;
import com.dj.zfwx.client.activity.djyunshouye.adapter.DjyBaseQuickRecyAdapter;
import com.dj.zfwx.client.activity.djyunshouye.adapter.DjySchoolJggAdapter;
import com.dj.zfwx.client.activity.djyunshouye.bean.NewNewShouYeBean;
import com.dj.zfwx.client.activity.djyunshouye.biaodan.DensityUtil;
import com.dj.zfwx.client.activity.djyunshouye.util.SharedPreferencesHelper;
import com.dj.zfwx.client.activity.face.BannerImageUtils.GlideImageLoader;
import com.dj.zfwx.client.activity.face.activity.FaceTeachDetailActivity;
import com.dj.zfwx.client.activity.voiceroom.common.AbstractUiCallBack;
import com.dj.zfwx.client.activity.voiceroom.common.OkhttpUtils;
import com.dj.zfwx.client.activity.face.custom.RoundTransform;
import com.dj.zfwx.client.activity.fullsetcourses.activity.SySearchActivity;
import com.dj.zfwx.client.activity.fullsetcourses.bean.ForceUpdateVersionBean;
import com.dj.zfwx.client.activity.fullsetcourses.bean.GetUserInfoBean;
import com.dj.zfwx.client.activity.fullsetcourses.bean.SyRecommendBean;
import com.dj.zfwx.client.activity.fullsetcourses.util.UpgradePromptHelper;
import com.dj.zfwx.client.activity.live_new.LivePlayActivity;
import com.dj.zfwx.client.activity.live_new.logic.TCIMInitMgr;
import com.dj.zfwx.client.activity.market.BuyDTBVipActivity;
import com.dj.zfwx.client.activity.market.ContractDtailActivity;
import com.dj.zfwx.client.activity.market.MarketHomePageActivity;
import com.dj.zfwx.client.activity.market.guide.MarketGuideActivity;
import com.dj.zfwx.client.activity.market.utils.function.CircleTransform;
import com.dj.zfwx.client.activity.market.utils.function.DataTools;
import com.dj.zfwx.client.activity.robot.MyActivityManager;
import com.dj.zfwx.client.activity.robot.activity.RobotWelcomeActivity;
import com.dj.zfwx.client.activity.voiceroom.VoiceFreeLectureActivity;
import com.dj.zfwx.client.activity.voiceroom.VoiceMoreActivity;
import com.dj.zfwx.client.activity.voiceroom.mixbaidu.FileUtil;
import com.dj.zfwx.client.bean.Course;
import com.dj.zfwx.client.util.AndroidUtil;
import com.dj.zfwx.client.util.InterfaceForJump;
import com.dj.zfwx.client.util.MyApplication;
import com.dj.zfwx.client.util.permission.PermissionHelper;
import com.dj.zfwx.client.util.permission.PermissionModel;
import com.dj.zfwx.client.view.UpdateService;
import com.microquation.linkedme.android.LinkedME;
import com.squareup.picasso.Picasso;
import com.tencent.bugly.crashreport.CrashReport;
import com.youth.banner.Banner;

import app.push.PushHelper;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * One onClick handles the featured images, search box, login area, news "more" link and assistant
 * icons registered in initClick. Permission answers arrive through onRequestPermissionsResult and
 * onTabActivityResult.
 */
public class RecyclerviewDjyunActivity extends ParentActivity implements View.OnClickListener {
    //更新提示变量
    private TextView update;
    /**
     * Holds the dialog built by showUpdate so that the close button's listener can dismiss it.
     */
    private BaseDialog versionDialog;
    private UpgradePromptHelper upgradePromptHelper;
    /**
     * task and timer are created together in onResume and cancelled and cleared together in
     * onStop. A cancelled Timer cannot schedule again, so both are reset to null and rebuilt on
     * the next onResume.
     */
    private TimerTask task;
    private Timer timer;
    /**
     * Server version parsed as a double in getForceUpdateSuccess. It stays 0.0 until a parse
     * succeeds, and firstUpdateClick passes it to UpdateService as text.
     */
    private double updateCode;

    public static RecyclerviewDjyunActivity mRecyclerviewDjyunActivity = null;
    private ImageView login_headimg;
    private LinearLayout nologin_lin;
    private LinearLayout sy_kefulin;
    private TextView sy_upmarqtv;
    private RelativeLayout sy_search_rela;

    /**
     * Created in onCreate before the first fetch, because getDataSuccess saves the school list
     * through it.
     */
    private SharedPreferencesHelper sharedPreferencesHelper;
    private SwipeRefreshLayout djy_swiperefresh;
    private RecyclerView djy_recyview;
    /**
     * Bound to collegeList. getDataSuccess clears and refills that same list object and then
     * notifies, so the field must never be pointed at a new list.
     */
    private DjyBaseQuickRecyAdapter adapter;

    //添加头部和脚部
    private View headerView;
    private View yijingdaodi;
    private Banner header_banner;
    private LinearLayout header_container;

    private List<NewNewShouYeBean.ResultBean.BasedataBean.CollegeListBean> collegeList = new ArrayList<>();
    /**
     * Raw slideshow entries. setBanner filters them into the list that is actually shown.
     */
    private List<NewNewShouYeBean.ResultBean.BasedataBean.SlideshowBean> bannerList = new ArrayList<>();
    private ImageView djy_dxiaoli_icon;
    /**
     * School grid entries. The grid adapter and the grid tap handler both index this list by
     * position.
     */
    List<NewNewShouYeBean.ResultBean.BasedataBean.AppschoolBean> appschoolList = new ArrayList<>();
    /**
     * News entries for the footer list, refilled on every successful load.
     */
    List<NewNewShouYeBean.ResultBean.BasedataBean.NewsletterBean> newsletterList = new ArrayList<>();
    private RecyclerView djy_jiugongge_recy;
    private ImageView rmjpImage1, rmjpImage2, rmjpImage3;
    private MyRoundLayout banner_roundlayout;
    private View yiJingDaoDiFooterView;
    private DjySchoolJggAdapter djySchoolJggAdapter;
    private TextView shixun_more;
    private RecyclerView djy_shixun_recy;
    private int bannerImgWidth;
    private int bannerImgHeight;
    private int rmimageWidth;
    private int rmimage1Height;
    private int rmimage2Height;
    /**
     * Set when the grid's "more" tile opens DragAllSchoolActivity. onResume then reloads the feed
     * once and clears the flag.
     */
    boolean isAfterDragAllSchool = false;
    //权限变量
    private String currentPerStr = "android.permission.WRITE_EXTERNAL_STORAGE";
    /**
     * Prefix that handleImgUrl puts in front of relative banner image paths.
     */
    public static final String IMAGE_URL = "https://www.course-portal.example/";
    /**
     * Callback run from onRequestPermissionsResult. The permission chains use it to take their
     * next step after the user answers a system dialog.
     */
    public interface onOnlyAskOnceResultListener {
        void onOnlyAskOnceResult();
    }
    /**
     * At most one listener is held at a time, and each chain step replaces it.
     */
    private onOnlyAskOnceResultListener mOnOnlyAskOnceResultListener;
    /**
     * Rebuilt by runPermission and runOpenPermission with the model list for the current step.
     * onRequestPermissionsResult and onTabActivityResult forward to whichever helper was built
     * last.
     */
    private PermissionHelper mPermissionHelper;
    private View djyun_shixun, djyun_jiugongge, remen_jingpin;//添加头部
    /**
     * Featured-image beans. They stay null until a response carries them, and onClick checks for
     * null before using them.
     */
    private NewNewShouYeBean.ResultBean.BasedataBean.Classical1Bean classical1Bean;
    private NewNewShouYeBean.ResultBean.BasedataBean.Classical2Bean classical2Bean;
    private NewNewShouYeBean.ResultBean.BasedataBean.Classical3Bean classical3Bean;

    //新权限
    private String WRITE_EXTERNAL_STORAGE_PER = "android.permission.WRITE_EXTERNAL_STORAGE";
    private String READ_EXTERNAL_STORAGE_PER = "android.permission.READ_EXTERNAL_STORAGE";
    private String READ_PHONE_STATE_PER = "android.permission.READ_PHONE_STATE";

    /**
     * Asks for storage write access first, under request code 4, and goes straight to the
     * phone-state request when write access is already granted. Requests go through getParent(),
     * so this activity is meant to run embedded in a parent activity. The listener installed at
     * the end asks for phone state once the user answers, whatever the answer is.
     */
    private void askExternalPer() {
        if (ContextCompat.checkSelfPermission(this.getParent(), WRITE_EXTERNAL_STORAGE_PER) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this.getParent(), new String[]{WRITE_EXTERNAL_STORAGE_PER}, 4);
        } else {
            askReadPhonePer();
        }
        setmOnOnlyAskOnceResultListener(new onOnlyAskOnceResultListener() {
            @Override
            public void onOnlyAskOnceResult() {
                askReadPhonePer();
                // Clearing the field after the first run makes this listener fire at most once.
                if (mOnOnlyAskOnceResultListener != null) {
                    mOnOnlyAskOnceResultListener = null;
                }
            }
        });
    }

    /**
     * Requests phone-state access under request code 2 only when it is not yet granted. When it is
     * already granted, nothing happens.
     */
    private void askReadPhonePer() {
        if (ContextCompat.checkSelfPermission(this.getParent(), READ_PHONE_STATE_PER) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this.getParent(), new String[]{READ_PHONE_STATE_PER}, 2);
        }
    }

    //依次申请存储和电话权限，全部通过后初始化推送
    private void runOnlyAskOncePer(String currentPerStr, int requestCode) {
        // Chains two requests: storage write, then phone state under code 2, and calls
        // PushHelper.initPush once the phone-state step is reached. currentPerStr remembers the
        // current step so the listener below knows what comes next. Example: write is granted and
        // phone state is denied. The method recurses with READ_PHONE_STATE_PER and requests it.
        // When the answer arrives, the listener sees READ_PHONE_STATE_PER and starts push.
        // grantResults are never checked, so push starts whether the user allowed or refused.
        this.currentPerStr = currentPerStr;
        if (ContextCompat.checkSelfPermission(this.getParent(), currentPerStr) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this.getParent(), new String[]{currentPerStr}, requestCode);
        } else if (currentPerStr.equals(WRITE_EXTERNAL_STORAGE_PER)) {
            runOnlyAskOncePer(READ_PHONE_STATE_PER, 2);
        } else if (currentPerStr.equals(READ_PHONE_STATE_PER)) {
            // Both permissions are already granted, so push starts without showing any dialog.
            PushHelper.initPush(getApplicationContext());
        }
        // The listener reads the field rather than the parameter. When a recursive call returns
        // and the outer call installs its own listener, that listener still acts on the step set
        // by the innermost call.
        setmOnOnlyAskOnceResultListener(new onOnlyAskOnceResultListener() {
            @Override
            public void onOnlyAskOnceResult() {
                if (RecyclerviewDjyunActivity.this.currentPerStr.equals(WRITE_EXTERNAL_STORAGE_PER)) {
                    runOnlyAskOncePer(READ_PHONE_STATE_PER, 2);
                } else if (RecyclerviewDjyunActivity.this.currentPerStr.equals(READ_PHONE_STATE_PER)) {
                    PushHelper.initPush(RecyclerviewDjyunActivity.this.getApplicationContext());
                }
            }
        });
    }

    public void setmOnOnlyAskOnceResultListener(onOnlyAskOnceResultListener mOnOnlyAskOnceResultListener) {
        this.mOnOnlyAskOnceResultListener = mOnOnlyAskOnceResultListener;
    }

    /**
     * Builds the screen in a fixed order: bind views, create the preferences helper, choose
     * between the privacy dialog and the version check, set up the adapter with its header and
     * footers, show the progress dialog and start the first fetch, then wire clicks, user info and
     * the upgrade helper. initClick must come after the header layouts are inflated, because the
     * featured images and the news "more" link live in them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_djyun);

        login_headimg = findViewById(R.id.login_headimg);
        nologin_lin = findViewById(R.id.nologin_lin);
        sy_kefulin = findViewById(R.id.sy_kefulin);
        sy_upmarqtv = findViewById(R.id.sy_upmarqtv);
        sy_search_rela = findViewById(R.id.sy_search_rela);


        djy_dxiaoli_icon = findViewById(R.id.djy_dxiaoli_icon);
        djy_swiperefresh = findViewById(R.id.djy_swiperefresh);
        djy_recyview = findViewById(R.id.djy_recyview);

        sharedPreferencesHelper = new SharedPreferencesHelper(
                RecyclerviewDjyunActivity.this, "zfwx_setting");

        // On first launch the privacy dialog is shown and the version check waits until the user
        // agrees. Otherwise the version check runs now.
        if (MyApplication.getInstance().isFirstYinSi()) {
            showYinSiZhengCe();
        } else {
            //新版app版本更新，升级逻辑
            get_version(false);
        }

        //RecyclerView基础设置
        adapter = new DjyBaseQuickRecyAdapter(this, R.layout.new_college_item, collegeList);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        djy_recyview.setLayoutManager(manager);
        djy_recyview.setAdapter(adapter);

        // Inflated with no parent. The banner layout becomes the adapter header, and the grid and
        // featured-image blocks are added into its container so that all of them scroll with the
        // list.
        headerView = LayoutInflater.from(this).inflate(R.layout.header_banner, null, false);

        remen_jingpin = LayoutInflater.from(this).inflate(R.layout.remen_jingpin, null, false);
        djyun_shixun = LayoutInflater.from(this).inflate(R.layout.djyun_shixun, null, false);
        djyun_jiugongge = LayoutInflater.from(this).inflate(R.layout.djyun_jiugongge, null, false);

        banner_roundlayout = findViewById(R.id.banner_roundlayout);

        header_banner = headerView.findViewById(R.id.header_banner);
        header_container = headerView.findViewById(R.id.header_container);

        djy_jiugongge_recy = djyun_jiugongge.findViewById(R.id.djy_jiugongge_recy);
        rmjpImage1 = remen_jingpin.findViewById(R.id.image1);
        rmjpImage2 = remen_jingpin.findViewById(R.id.image2);
        rmjpImage3 = remen_jingpin.findViewById(R.id.image3);
        djy_shixun_recy = djyun_shixun.findViewById(R.id.djy_shixun_recy);
        shixun_more = djyun_shixun.findViewById(R.id.shixun_more);

        adapter.addHeaderView(headerView);
        header_container.addView(djyun_jiugongge);
        header_container.addView(remen_jingpin);
        yijingdaodi = View.inflate(this, R.layout.yijingdaodi, null);
        yiJingDaoDiFooterView = LayoutInflater.from(this).inflate(R.layout.yijingdaodi, null, false);
        // Footers appear in the order they are added: the news block, then the end marker.
        adapter.addFooterView(djyun_shixun);
        adapter.addFooterView(yiJingDaoDiFooterView);

        // getNewShouYe closes this dialog in both its success and failure callbacks.
        showProgressBarDialog(R.id.djyun_rela);
        getNewShouYe();

        initClick();

        initData();

        initUpgrade();

        // Pull-to-refresh repeats the fetch. Both callbacks stop the spinner.
        djy_swiperefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getNewShouYe();
            }
        });


        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });
        // Maps child views of a college row to its ad slots. The three cells of row 1 share P3,
        // row 2 shares P4, row 3 shares P5, and the two large images use P1 and P2. Each slot
        // first records the college's domain through changeDomain and then opens the target by the
        // slot's type and id. The "more" link and the title bar go to the college page instead.
        // position indexes collegeList.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    //更多页面的跳转事件
                    case R.id.college_more:
                        // A null college, or a null slot bean in the cases below, leaves the tap
                        // without effect.
                        if (collegeList.get(position) != null) {
                            int domain = collegeList.get(position).getDomain();
                            toCollegeShouYe(domain);
                        }
                        break;
                    case R.id.linear1_first:
                        if (collegeList.get(position) != null) {
                            if (collegeList.get(position).getP3() != null) {
                                NewNewShouYeBean.ResultBean.BasedataBean.CollegeListBean.P3Bean p3Bean = collegeList.get(position).getP3();
                                changeDomain(collegeList.get(position).getDomain());
                                collegeRecyclerviewJump(p3Bean.getType(), p3Bean.getId());
                            }
                        }
                        break;
                    case R.id.linear1_second:
                        if (collegeList.get(position) != null) {
                            if (collegeList.get(position).getP3() != null) {
                                NewNewShouYeBean.ResultBean.BasedataBean.CollegeListBean.P3Bean p3Bean = collegeList.get(position).getP3();
                                changeDomain(collegeList.get(position).getDomain());
                                collegeRecyclerviewJump(p3Bean.getType(), p3Bean.getId());
                            }
                        }
                        break;
                    case R.id.linear1_third:
                        if (collegeList.get(position) != null) {
                            if (collegeList.get(position).getP3() != null) {
                                NewNewShouYeBean.ResultBean.BasedataBean.CollegeListBean.P3Bean p3Bean = collegeList.get(position).getP3();
                                changeDomain(collegeList.get(position).getDomain());
                                collegeRecyclerviewJump(p3Bean.getType(), p3Bean.getId());
                            }
                        }
                        break;
                    case R.id.linear2_first:
                        if (collegeList.get(position) != null) {
                            if (collegeList.get(position).getP4() != null) {
                                NewNewShouYeBean.ResultBean.BasedataBean.CollegeListBean.P4Bean p4Bean = collegeList.get(position).getP4();
                                changeDomain(collegeList.get(position).getDomain());
                                collegeRecyclerviewJump(p4Bean.getType(), p4Bean.getId());
                            }
                        }
                        break;
                    case R.id.linear2_second:
                        if (collegeList.get(position) != null) {
                            if (collegeList.get(position).getP4() != null) {
                                NewNewShouYeBean.ResultBean.BasedataBean.CollegeListBean.P4Bean p4Bean = collegeList.get(position).getP4();
                                changeDomain(collegeList.get(position).getDomain());
                                collegeRecyclerviewJump(p4Bean.getType(), p4Bean.getId());
                            }
                        }
                        break;
                    case R.id.linear2_third:
                        if (collegeList.get(position) != null) {
                            if (collegeList.get(position).getP4() != null) {
                                NewNewShouYeBean.ResultBean.BasedataBean.CollegeListBean.P4Bean p4Bean = collegeList.get(position).getP4();
                                changeDomain(collegeList.get(position).getDomain());
                                collegeRecyclerviewJump(p4Bean.getType(), p4Bean.getId());
                            }
                        }
                        break;
                    case R.id.linear3_first:
                        if (collegeList.get(position) != null) {
                            if (collegeList.get(position).getP5() != null) {
                                NewNewShouYeBean.ResultBean.BasedataBean.CollegeListBean.P5Bean p5Bean = collegeList.get(position).getP5();
                                changeDomain(collegeList.get(position).getDomain());
                                collegeRecyclerviewJump(p5Bean.getType(), p5Bean.getId());
                            }
                        }
                        break;
                    case R.id.linear3_second:
                        if (collegeList.get(position) != null) {
                            if (collegeList.get(position).getP5() != null) {
                                NewNewShouYeBean.ResultBean.BasedataBean.CollegeListBean.P5Bean p5Bean = collegeList.get(position).getP5();
                                changeDomain(collegeList.get(position).getDomain());
                                collegeRecyclerviewJump(p5Bean.getType(), p5Bean.getId());
                            }
                        }
                        break;
                    case R.id.linear3_third:
                        if (collegeList.get(position) != null) {
                            if (collegeList.get(position).getP5() != null) {
                                NewNewShouYeBean.ResultBean.BasedataBean.CollegeListBean.P5Bean p5Bean = collegeList.get(position).getP5();
                                changeDomain(collegeList.get(position).getDomain());
                                collegeRecyclerviewJump(p5Bean.getType(), p5Bean.getId());
                            }
                        }
                        break;
                    case R.id.new_imageview1:
                        if (collegeList.get(position) != null) {
                            if (collegeList.get(position).getP1() != null) {
                                NewNewShouYeBean.ResultBean.BasedataBean.CollegeListBean.P1Bean p1Bean = collegeList.get(position).getP1();
                                changeDomain(collegeList.get(position).getDomain());
                                collegeRecyclerviewJump(p1Bean.getType(), p1Bean.getId());
                            }
                        }
                        break;
                    case R.id.new_imageview2:
                        if (collegeList.get(position) != null) {
                            if (collegeList.get(position).getP2() != null) {
                                NewNewShouYeBean.ResultBean.BasedataBean.CollegeListBean.P2Bean p2Bean = collegeList.get(position).getP2();
                                changeDomain(collegeList.get(position).getDomain());
                                collegeRecyclerviewJump(p2Bean.getType(), p2Bean.getId());
                            }
                        }
                        break;
                    // Behaves like college_more: the title bar opens the college home page for
                    // this row's domain.
                    case R.id.xueyuan_title_linear:
                        if (collegeList.get(position) != null) {
                            int domain = collegeList.get(position).getDomain();
                            toCollegeShouYe(domain);
                        }
                        break;
                    default:
                        break;
                }
            }
        });
    }
    //修改Domain的方法
    public void changeDomain(int domain) {
        // Records domain as MyApplication's chosen group and sets the course-domain refresh flag
        // to whether the domain changed. Example: stored 3, chosen 5 gives stored 5 and flag true.
        // Choosing 3 again gives flag false with the stored value unchanged. welcomeShowed is
        // called in both cases. Unlike toCollegeShouYe, this method neither navigates nor
        // finishes.
        MyApplication myApplication = MyApplication.getInstance();
        if (myApplication.getGroupChoose() != domain) {
            System.out.println("RecyclerviewDjyunActivity上一个domain:" + myApplication.getGroupChoose() + "，此时选择的domain：" + domain);
            myApplication.setGroupChoose(domain);
            myApplication.setIsCourseDomainRefresh(true);
            System.out.println("选择后的domain:" + myApplication.getGroupChoose() + "，此时选择的domain:" + domain);
        } else {
            myApplication.setIsCourseDomainRefresh(false);
            System.out.println("上一个domain:" + myApplication.getGroupChoose() + "，此时选择的domain:" + domain);
        }
        myApplication.welcomeShowed();
    }
    //学院列表跳转
    private void collegeRecyclerviewJump(int type, int id) {
        // These type codes differ from switchActivity's. Types 0 and 4 both open
        // LectureSetNewActivity with a Course built from the id. Type 1 opens the voice lecture, 2
        // the face-teaching detail, 3 the live room and 5 the notice detail. Example: type 3 with
        // id 42 opens LivePlayActivity with live_id 42.
        System.out.println("学院列表跳转的type:" + type + ",id:" + id);
        Intent intent = new Intent();
        // Stays true only when no case matched, which keeps startActivity from running with an
        // empty Intent.
        boolean isGoElse = true;
        switch (type) {
            case 0:
                Course course = new Course();
                // The Course carries only the id. Price and count fields are zero or "false", and
                // the study and comment counts are "0".
                course.setNewCourse("" + id, 0.00, 0, 0.00, "false");
                course.setStudyAndCommentNum("0", "0");
                intent.setClass(RecyclerviewDjyunActivity.this, LectureSetNewActivity.class);
                intent.putExtra("COURSE", course);
                isGoElse = false;
                break;
            case 1:
                intent.setClass(RecyclerviewDjyunActivity.this, VoiceFreeLectureActivity.class);
                intent.putExtra("VOICEFRAGMENTID", "" + id);
                isGoElse = false;
                break;
            case 2:
                intent.setClass(RecyclerviewDjyunActivity.this, FaceTeachDetailActivity.class);
                // The int id goes through a String and is parsed back, so the extra holds the same
                // int value.
                intent.putExtra("activityId", Integer.parseInt(String.valueOf(id)));
                isGoElse = false;
                break;
            case 3:
                intent.setClass(RecyclerviewDjyunActivity.this, LivePlayActivity.class);
                intent.putExtra("live_id", id);
                isGoElse = false;
                break;
            case 4:
                Course course1 = new Course();
                course1.setNewCourse("" + id, 0.00, 0, 0.00, "false");
                course1.setStudyAndCommentNum("0", "0");
                intent.setClass(RecyclerviewDjyunActivity.this, LectureSetNewActivity.class);
                intent.putExtra("COURSE", course1);
                isGoElse = false;
                break;
            case 5:
                intent.setClass(RecyclerviewDjyunActivity.this, ApplyNoticeDetailActivity.class);
                intent.putExtra("NEWSID", "" + id);
                isGoElse = false;
                break;
        }
        if (!isGoElse) {
            startActivity(intent);
        }
    }
/*脚部的点击跳转事件*/
@Override
public void onClick(View v) {
    // The three featured images follow one pattern. changeDomain runs as soon as the bean exists,
    // even when the url or title is missing and no page opens. parseAdId reads the url as the
    // numeric id for every type except 11.
    switch (v.getId()) {
        case R.id.image1:
            if (classical1Bean != null) {
                changeDomain(classical1Bean.getDomain());
                if (classical1Bean.getAdUrl() != null && classical1Bean.getAdTitle() != null) {
                    switchActivity(classical1Bean.getAdType(), parseAdId(classical1Bean.getAdType(), classical1Bean.getAdUrl()), classical1Bean.getAdTitle(), classical1Bean.getAdUrl());
                }
            }
            break;
        case R.id.image2:
            if (classical2Bean != null) {
                changeDomain(classical2Bean.getDomain());
                if (classical2Bean.getAdUrl() != null && classical2Bean.getAdTitle() != null) {
                    switchActivity(classical2Bean.getAdType(), parseAdId(classical2Bean.getAdType(), classical2Bean.getAdUrl()), classical2Bean.getAdTitle(), classical2Bean.getAdUrl());
                }
            }
            break;
        case R.id.image3:
            if (classical3Bean != null) {
                changeDomain(classical3Bean.getDomain());
                if (classical3Bean.getAdUrl() != null && classical3Bean.getAdTitle() != null) {
                    switchActivity(classical3Bean.getAdType(), parseAdId(classical3Bean.getAdType(), classical3Bean.getAdUrl()), classical3Bean.getAdTitle(), classical3Bean.getAdUrl());
                }
            }
            break;
        // NewsScanActivity is used without an import, so it sits in this package.
        case R.id.shixun_more:
            Intent intent = new Intent(this, NewsScanActivity.class);
            intent.putExtra("isFromGengDuo", true);
            startActivity(intent);
            break;
        //没有登录的点击事件
        case R.id.nologin_lin:
            // After the login dialog, the callback reads the token again. A token loads the
            // profile and avatar; no token keeps the logged-out view.
            showLoginDialog(new InterfaceForJump() {
                @Override
                public void viewRefresh() {
                    String access_token = MyApplication.getInstance().getAccess_token();
                    if (access_token != null) {
                        userInfoData(access_token);
                    } else {
                        setNoLoginView();
                    }
                }
            });
            break;
        case R.id.sy_kefulin:
            Intent kefuIntent = new Intent(RecyclerviewDjyunActivity.this, RobotWelcomeActivity.class);
            kefuIntent.putExtra("isShowClose", true);
            startActivity(kefuIntent);
            break;
        case R.id.sy_search_rela:
            // Passes the keyword currently shown in the search box, which the timer started in
            // onResume keeps replacing.
            String marstr = sy_upmarqtv.getText().toString();
            Intent searchIntent = new Intent(RecyclerviewDjyunActivity.this, SySearchActivity.class);
            searchIntent.putExtra("syRecommend", marstr);
            startActivity(searchIntent);
            break;
        case R.id.djy_dxiaoli_icon:
            Intent dianxiaoliIntent = new Intent(this, RobotWelcomeActivity.class);
            dianxiaoliIntent.putExtra("isShowClose", true);
            startActivity(dianxiaoliIntent);
            break;
    }
}
    //点击跳转的处理事件
    private void switchActivity(int type, long id, String adTitle, String adUrl) {
        // Type codes: 1 course set, 2 voice lecture, 3 face-teaching detail, 4 course list with
        // title and id, 5 voice category, 6 market guide or VIP purchase, 7 class detail, 8
        // notice, 9 market home, 10 contract goods, 11 web page at adUrl. Any other code opens
        // nothing. Example: type 4, id 12 and title "Law" open CoursesActivity with from_home
        // true, title "Law" and id "12".
        System.out.println("首页广告图跳转AdType:" + type + ",Id:" + id + ",adTitle:" + adTitle + ",adUrl:" + adUrl);
        boolean isGoElse = true;
        Intent intent = new Intent();
        switch (type) {
            case 1:
                Course course = new Course();
                course.setNewCourse("" + id, 0.00, 0, 0.00, "false");
                course.setStudyAndCommentNum("0", "0");
                intent.setClass(this, LectureSetNewActivity.class);
                intent.putExtra("COURSE", course);
                isGoElse = false;
                break;
            case 2:
                intent.setClass(this, VoiceFreeLectureActivity.class);
                intent.putExtra("VOICEFRAGMENTID", "" + id);
                isGoElse = false;
                break;
            case 3:
                intent.setClass(this, FaceTeachDetailActivity.class);
                // Integer.parseInt of the id text throws NumberFormatException when the id falls
                // outside the int range.
                intent.putExtra("activityId", Integer.parseInt(String.valueOf(id)));
                isGoElse = false;
                break;
            case 4:
                intent.setClass(this, CoursesActivity.class);
                intent.putExtra("from_home", true);
                intent.putExtra("title", adTitle);
                intent.putExtra("id", "" + id);
                isGoElse = false;
                break;
            case 5:
                intent.setClass(this, VoiceMoreActivity.class);
                // The cast keeps only the low 32 bits of the id.
                intent.putExtra("IDINT", (int) id);
                intent.putExtra("ISVOICECLASSIFY", true);
                intent.putExtra("TITLENAME", adTitle);
                isGoElse = false;
                break;
            case 6:
                // The stored guide flag picks the page: true shows the market guide, false goes to
                // the VIP purchase page.
                boolean guideLog = DataTools.getGuideLog(this);
                if (guideLog) {
                    intent.setClass(this, MarketGuideActivity.class);
                    isGoElse = false;
                } else {
                    intent.setClass(this, BuyDTBVipActivity.class);
                    isGoElse = false;
                }
                break;
            case 7:
                intent.setClass(this, ClassDetailActivity.class);
                intent.putExtra("CLASSID", "" + id);
                intent.putExtra("IFCOMPLETE", 1);
                isGoElse = false;
                break;
            case 8:
                intent.setClass(this, ApplyNoticeDetailActivity.class);
                intent.putExtra("NEWSID", "" + id);
                isGoElse = false;
                break;
            case 9:
                intent.setClass(this, MarketHomePageActivity.class);
                isGoElse = false;
                break;
            case 10:
                intent.setClass(this, ContractDtailActivity.class);
                // Unlike the other types, the goods id is passed as a long extra.
                intent.putExtra("goodsid", id);
                isGoElse = false;
                break;
            case 11:
                intent.setClass(this, WebActivity.class);
                intent.putExtra("url", adUrl);
                intent.putExtra("title", adTitle);
                isGoElse = false;
                break;
        }
        if (!isGoElse) {
            startActivity(intent);
        }
    }
    /**
     * For every type except 11, adUrl must be a base-10 number that fits in a long; for example,
     * "1234" gives 1234. Any other text makes Long.parseLong throw NumberFormatException.
     */
    private long parseAdId(int type, String adUrl) {
        // Type 11 carries a web address in adUrl, so it has no numeric id.
        return type == 11 ? 0L : Long.parseLong(adUrl);
    }
    /**
     * Shows the login prompt and hides the avatar. getUserInfoSuc does the reverse.
     */
    private void setNoLoginView() {
        nologin_lin.setVisibility(View.VISIBLE);
        login_headimg.setVisibility(View.GONE);
    }
    //获取userInfo数据
    private void userInfoData(String access_token) {
        // 获取个人信息
        System.out.println("---userInfoData request");
        // The token is appended to the URL. Code "100" with a result shows the profile, and any
        // other code switches back to the logged-out view. A missing body or code, or a failure,
        // leaves the current view unchanged.
        String reUrl = "https://app.course-portal.example/user/getUserInfo.json?access_token=" + access_token;
        OkhttpUtils.getInstance().asy(null, reUrl, new AbstractUiCallBack<GetUserInfoBean>() {
            @Override
            public void success(GetUserInfoBean getUserInfoBean) {
                if (getUserInfoBean != null && getUserInfoBean.getCode() != null) {
                    System.out.println("---userInfoData  success: " + getUserInfoBean.toString());
                    if (getUserInfoBean.getCode().equals("100")) {
                        if (getUserInfoBean.getResult() != null) {
                            getUserInfoSuc(getUserInfoBean.getResult());
                        }
                    } else {
                        setNoLoginView();
                    }
                }
            }

            @Override
            public void failure(Exception e) {
            }
        });
    }
    //ResultBean是具体需要取出来的值
    private void getUserInfoSuc(GetUserInfoBean.ResultBean resultBean) {
        // A null or empty photo path leaves whatever image the view already holds. Otherwise the
        // photo loads from the base photo host, cropped to a circle, with the portrait drawable as
        // placeholder and error image.
        nologin_lin.setVisibility(View.GONE);
        login_headimg.setVisibility(View.VISIBLE);
        if (resultBean.getPhotoUrl() != null && !resultBean.getPhotoUrl().equals("")) {
            Picasso.with(this).load("https://base.course-portal.example/photo/" + resultBean.getPhotoUrl())
                    .transform(new CircleTransform()).placeholder(R.drawable.setting_portrait)
                    .error(R.drawable.setting_portrait).into(login_headimg);
        }
        // The listener captures resultBean, so each profile load replaces it with the latest data.
        // Role "1" with a teacher id opens that teacher's page; the id must parse as an int or
        // Integer.parseInt throws. Any other non-null role sets the login flag and opens settings.
        // A null role does nothing.
        login_headimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (resultBean.getRole() != null) {
                    if (resultBean.getRole().equals("1")) {
                        if (resultBean.getTeacherId() != null && !resultBean.getTeacherId().equals("")) {
                            Intent intent = new Intent(RecyclerviewDjyunActivity.this, PersonalDetailActivity.class);
                            intent.putExtra("TEACHERID", Integer.parseInt(resultBean.getTeacherId()));
                            startActivity(intent);
                        }
                    } else {
                        MyApplication.getInstance().setIsLogin(true);
                        Intent intent = new Intent(RecyclerviewDjyunActivity.this, SettingActivity.class);
                        intent.putExtra("isFromDjy", true);
                        startActivity(intent);
                    }
                }
            }
        });
    }
    //设置九宫格设置
    private void setJiuGongGe() {
        // Rebuilt on each successful load, with a new adapter over appschoolList in a four-column
        // grid.
        djySchoolJggAdapter = new DjySchoolJggAdapter(this, appschoolList);
        djy_jiugongge_recy.setLayoutManager(new GridLayoutManager(this, 4));
        djy_jiugongge_recy.setAdapter(djySchoolJggAdapter);

        djySchoolJggAdapter.setOnJggClickListener(new DjySchoolJggAdapter.OnJggClickListener() {
            @Override
            public void onJggClick(String str, int pos) {
                System.out.println("onJggClick" + " tag=" + str + ", pos=" + pos);
                // The tag "more" opens the full school list and flags onResume to reload. Any
                // other tag treats pos as an index into appschoolList.
                if (str.equals("more")) {
                    Intent intent = new Intent(RecyclerviewDjyunActivity.this, DragAllSchoolActivity.class);
                    startActivity(intent);
                    // Set after startActivity. onResume runs when the user comes back and consumes
                    // the flag.
                    isAfterDragAllSchool = true;
                } else {
                    if (appschoolList.get(pos) != null) {
                        NewNewShouYeBean.ResultBean.BasedataBean.AppschoolBean appschoolBean1 = appschoolList.get(pos);
                        //对跳转页面进行处理，写个方法跳转
                        if (appschoolBean1 != null) {
                            if (appschoolBean1.getDomain() != null) {
                                // The domain arrives as a string and must parse as an int.
                                // toCollegeShouYe then finishes this screen.
                                int domain = Integer.parseInt(appschoolBean1.getDomain());
                                toCollegeShouYe(domain);
                            }
                        }
                    }
                }
            }
        });
    }
    /**
     * Does the same domain bookkeeping as changeDomain, then opens CourseMainActivity with home
     * set to true and finishes this activity, so it is not left under the college page.
     * welcomeShowed runs after startActivity and before finish.
     */
    public void toCollegeShouYe(int domain) {
        MyApplication myApplication = MyApplication.getInstance();
        if (myApplication.getGroupChoose() != domain) {
            System.out.println("RecyclerviewDjyunActivity上一个domain:" + myApplication.getGroupChoose() + "，此时选择的domain：" + domain);
            myApplication.setGroupChoose(domain);
            myApplication.setIsCourseDomainRefresh(true);
            System.out.println("选择后的domain:" + myApplication.getGroupChoose() + "，此时选择的domain:" + domain);
        } else {
            myApplication.setIsCourseDomainRefresh(false);
            System.out.println("上一个domain:" + myApplication.getGroupChoose() + "，此时选择的domain:" + domain);
        }
        Intent intent = new Intent(RecyclerviewDjyunActivity.this, CourseMainActivity.class);
        intent.putExtra("home", true);
        startActivity(intent);
        myApplication.welcomeShowed();
        finish();
    }
    //设置recyclerview的Banner图
    private void setBanner() {
        // imgList and shownList are filled in step, skipping null entries and entries without an
        // image, so slide i maps to shownList.get(i). Example: entries A (with image), B (no
        // image) and C (with image) give two slides, and tapping slide 1 opens C, not B.
        List<String> imgList = new ArrayList<>();
        final List<NewNewShouYeBean.ResultBean.BasedataBean.SlideshowBean> shownList = new ArrayList<>();
        for (int i = 0; i < bannerList.size(); i++) {
            if (bannerList.get(i) != null) {
                if (bannerList.get(i).getAdImg() != null) {
                    // Relative paths get IMAGE_URL in front; see handleImgUrl.
                    imgList.add(handleImgUrl(bannerList.get(i).getAdImg()));
                    shownList.add(bannerList.get(i));
                    System.out.println("banner的路径：" + handleImgUrl(bannerList.get(i).getAdImg()));
                }
            }
        }
        //设置图片加载器
        header_banner.setImageLoader(new GlideImageLoader());
        //设置图片集合
        header_banner.setImages(imgList);
        //设置banner动画效果
        header_banner.setBannerAnimation(com.youth.banner.Transformer.Default);
        //设置指示器位置（当banner模式中有指示器时）
        header_banner.setIndicatorGravity(6);
        //设置轮播时间
        header_banner.setDelayTime(3500);
        //banner设置方法全部调用完毕时最后调用
        header_banner.start();
        //设置点击监听
        header_banner.setOnBannerListener(new com.youth.banner.listener.OnBannerListener() {
            // Attached after start. It captures this call's shownList, so after a reload, taps use
            // the new list.
            @Override
            public void OnBannerClick(int position) {
                // position is the slide index, and shownList has exactly one entry per slide.
                if (shownList.get(position) != null) {
                    NewNewShouYeBean.ResultBean.BasedataBean.SlideshowBean slideshowBean = shownList.get(position);
                    // Only ads with a positive type and both url and title are opened. position is
                    // used as an index into the list of entries actually shown.
                    if (slideshowBean.getAdType() > 0 && slideshowBean.getAdUrl() != null && slideshowBean.getAdTitle() != null) {
                        //全程跳转 修改Domain
                        changeDomain(shownList.get(position).getDomain());
                        switchActivity(slideshowBean.getAdType(), parseAdId(slideshowBean.getAdType(), slideshowBean.getAdUrl()), slideshowBean.getAdTitle(), slideshowBean.getAdUrl());
                    }
                }
            }
        });
    }
    /**
     * Callers assign classical1Bean first, so it is non-null here. A null, empty or
     * whitespace-only image keeps the left placeholder drawable. Otherwise Picasso loads the image
     * with rounded corners and falls back to the same drawable on error.
     */
    private void setClassical1() {
        if (classical1Bean.getAdImg() != null) {
            if (classical1Bean.getAdImg().equals("") || classical1Bean.getAdImg().trim().length() <= 0) {
                rmjpImage1.setImageResource(R.drawable.rmjp_left_zhanwei);
            } else {
                Picasso.with(this).load(classical1Bean.getAdImg()).transform(new RoundTransform(5))
                        .placeholder(R.drawable.rmjp_left_zhanwei).error(R.drawable.rmjp_left_zhanwei).into(rmjpImage1);
            }
        } else {
            rmjpImage1.setImageResource(R.drawable.rmjp_left_zhanwei);
        }
    }
    /**
     * Same rule as setClassical1 for the second image, using the right-hand placeholder drawable.
     */
    private void setClassical2() {
        if (classical2Bean.getAdImg() != null) {
            if (classical2Bean.getAdImg().equals("") || classical2Bean.getAdImg().trim().length() <= 0) {
                rmjpImage2.setImageResource(R.drawable.rmjp_right);
            } else {
                Picasso.with(this).load(classical2Bean.getAdImg()).transform(new RoundTransform(5))
                        .placeholder(R.drawable.rmjp_right).error(R.drawable.rmjp_right).into(rmjpImage2);
            }
        } else {
            rmjpImage2.setImageResource(R.drawable.rmjp_right);
        }
    }
    /**
     * Same rule for the third image, which shares the right-hand placeholder with the second.
     */
    private void setClassical3() {
        if (classical3Bean.getAdImg() != null) {
            if (classical3Bean.getAdImg().equals("") || classical3Bean.getAdImg().trim().length() <= 0) {
                rmjpImage3.setImageResource(R.drawable.rmjp_right);
            } else {
                Picasso.with(this).load(classical3Bean.getAdImg()).transform(new RoundTransform(5))
                        .placeholder(R.drawable.rmjp_right).error(R.drawable.rmjp_right).into(rmjpImage3);
            }
        } else {
            rmjpImage3.setImageResource(R.drawable.rmjp_right);
        }
    }
    /**
     * Builds a new vertical adapter over newsletterList on each load instead of notifying an
     * existing one.
     */
    private void setDianJingShiXun() {
        DJShiXunRecyAdapter djShiXunRecyAdapter = new DJShiXunRecyAdapter(this, newsletterList);
        djy_shixun_recy.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        djy_shixun_recy.setAdapter(djShiXunRecyAdapter);
    }
    /**
     * Each section is refreshed only when the response carries it; a missing section keeps what
     * the last load showed. collegeList is cleared and refilled in place because the main adapter
     * holds that exact list. The school list is also written to preferences whenever it arrives.
     */
    private void getDataSuccess(NewNewShouYeBean newNewShouYeBean) {
        // Closed first, so a response without any usable section still dismisses the dialog.
        cancelProgressBarDialog();//成功刷新数据后记得关闭动画
        if (newNewShouYeBean.getResult() != null && newNewShouYeBean.getResult().getBasedata() != null) {
            //给CollegeListBean的值
            if (newNewShouYeBean.getResult().getBasedata().getCollegeList() != null) {
                collegeList.clear();
                collegeList.addAll(newNewShouYeBean.getResult().getBasedata().getCollegeList());
                adapter.notifyDataSetChanged();
            }
            if (newNewShouYeBean.getResult().getBasedata().getSlideshow() != null) {
                bannerList.clear();
                bannerList.addAll(newNewShouYeBean.getResult().getBasedata().getSlideshow());
                setBanner();
            }
            if (newNewShouYeBean.getResult().getBasedata().getAppschool() != null) {
                appschoolList.clear();
                appschoolList.addAll(newNewShouYeBean.getResult().getBasedata().getAppschool());
                setJiuGongGe();
                sharedPreferencesHelper.saveDjyAppSchoolList(newNewShouYeBean.getResult().getBasedata().getAppschool());
            }
            if (newNewShouYeBean.getResult().getBasedata().getClassical1() != null) {
                classical1Bean = newNewShouYeBean.getResult().getBasedata().getClassical1();
                setClassical1();
            }
            if (newNewShouYeBean.getResult().getBasedata().getClassical2() != null) {
                classical2Bean = newNewShouYeBean.getResult().getBasedata().getClassical2();
                setClassical2();
            }
            if (newNewShouYeBean.getResult().getBasedata().getClassical3() != null) {
                classical3Bean = newNewShouYeBean.getResult().getBasedata().getClassical3();
                setClassical3();
            }
            if (newNewShouYeBean.getResult().getBasedata().getNewsletter() != null) {
                newsletterList.clear();
                newsletterList.addAll(newNewShouYeBean.getResult().getBasedata().getNewsletter());
                setDianJingShiXun();
            }
        }
    }
    //处理图片路径
    private String handleImgUrl(String str) {
        // Null or empty input gives an empty string. A value starting with "http", which also
        // covers "https", is returned unchanged. Anything else is appended to IMAGE_URL, so
        // "ad/1.png" becomes IMAGE_URL + "ad/1.png".
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        if (str.startsWith("http")) {
            return str;
        } else {
            return IMAGE_URL + str;
        }
    }
    //网络请求
    public void getNewShouYe() {
        // Sends the stored domains and, when logged in, the access token. Only code "100" updates
        // the screen; any other code or an empty body leaves the old content. Called from
        // onCreate, from pull-to-refresh and from onResume after the school list screen.
        String domainStr = MyApplication.getInstance().getDomainStr();
        System.out.println("学知堂首页获取存储过的domainStr ： " + domainStr);
        Map<String, String> map = new HashMap<>();
        map.put("domains", domainStr);
        //判断用不用登陆
        if (MyApplication.getInstance().getAccess_token() != null)
            map.put("access_token", MyApplication.getInstance().getAccess_token());
        OkhttpUtils.getInstance().asy(map, "https://app.course-portal.example/adp/home.json", new AbstractUiCallBack<NewNewShouYeBean>() {
            @Override
            public void failure(Exception e) {
                cancelProgressBarDialog();
                djy_swiperefresh.setRefreshing(false);
                System.out.println("新首页接口error：" + e.getMessage());
            }

            @Override
            public void success(NewNewShouYeBean newNewShouYeBean) {
                if (newNewShouYeBean != null) {
                    System.out.println("新首页接口success：" + newNewShouYeBean.getCode());
                    // "100" is the success code checked by every request in this activity.
                    if (newNewShouYeBean.getCode().equals("100")) {
                        getDataSuccess(newNewShouYeBean);
                    }
                }
                // Runs for any body, so the spinner and dialog stop even when the code is not
                // "100".
                djy_swiperefresh.setRefreshing(false);
                cancelProgressBarDialog();
            }
        });
    }
    //初始化点击事件
    private void initClick() {
        // Registers this activity as the single handler for these views; onClick tells them apart
        // by id.
        djy_dxiaoli_icon.setOnClickListener(this);
        rmjpImage1.setOnClickListener(this);
        rmjpImage2.setOnClickListener(this);
        rmjpImage3.setOnClickListener(this);
        shixun_more.setOnClickListener(this);
        sy_search_rela.setOnClickListener(this);
        nologin_lin.setOnClickListener(this);
        sy_kefulin.setOnClickListener(this);
    }
    //初始化数据
    private void initData() {
        // With a token, loads the profile. Without one, shows the login prompt right away.
        String access_token = MyApplication.getInstance().getAccess_token();
        if (access_token != null) {
            userInfoData(access_token);
        } else {
            setNoLoginView();
        }
    }


    // 首页搜索框轮播推荐
    private void getRecommendContent() {
        // Called by the timer every three seconds while the screen is visible. Code "100" with a
        // non-empty keyword shows it, and an empty or null keyword clears the box. A code other
        // than "100" also clears it. A null body, code or result, or a failure, leaves the box
        // text as it is.
        OkhttpUtils.getInstance().asyPost(null, "https://app.course-portal.example/search/scarousel.json", new AbstractUiCallBack<SyRecommendBean>() {
            @Override
            public void success(SyRecommendBean syRecommendBean) {
                if (syRecommendBean != null) {
                    if (syRecommendBean.getCode() != null) {
                        System.out.println("---getRecommendContent  success: " + syRecommendBean.toString());
                        if (syRecommendBean.getCode().equals("100")) {
                            if (syRecommendBean.getResult() != null) {
                                if (syRecommendBean.getResult().getKeyWord() != null) {
                                    String keyWord = syRecommendBean.getResult().getKeyWord();
                                    if (!TextUtils.isEmpty(keyWord)) {
                                        sy_upmarqtv.setText(keyWord);
                                    } else {
                                        sy_upmarqtv.setText("");
                                    }
                                } else {
                                    sy_upmarqtv.setText("");
                                }
                            }
                        } else {
                            sy_upmarqtv.setText("");
                        }
                    }
                }
            }

            @Override
            public void failure(Exception e) {
            }
        });
    }

    //屏幕宽度（dp）
    private void getValueSp() {
        // Converts the screen width from pixels to dp through DensityUtil and only prints the
        // result.
        int widthDp = (int) DensityUtil.px2dp(this, getResources().getDisplayMetrics().widthPixels);
        System.out.println("----  dp屏幕宽度：" + widthDp);
    }

    /*更新处理的方法*/

    /**
     * 更新提示图层生成
     */
    private void showUpdate(String title, int force_status, String version, boolean isUpdateSuccess, boolean isNeedDownLoad) {
        // Builds a non-cancelable update dialog in one of two modes. With isNeedDownLoad true, it
        // shows the server title and the saved description, and its button starts the download.
        // With false, it shows a finished-download message with the version, and its button starts
        // the install. The close button is hidden while isUpdateSuccess is true.
        String updateDesc = MyApplication.getInstance().getUpdateDesc();

        versionDialog = new BaseDialog(this).builder();
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_version_update, null);
        update = dialogView.findViewById(R.id.liji_update);
        TextView dia_version = dialogView.findViewById(R.id.update_title);
        TextView update_des = dialogView.findViewById(R.id.update_des);
        TextPaint tp = dia_version.getPaint();
        tp.setFakeBoldText(true);
        if (!isNeedDownLoad) {
            dia_version.setText("下载完成");
            update_des.setText("学知堂V" + version + "\r\n");
            update.setText("下一步");
        } else {
            dia_version.setText(title);
            update_des.setText(updateDesc);
            update.setText("立即升级");

        }
        ImageView close_update =  dialogView.findViewById(R.id.close_update);

        versionDialog.setView(dialogView);
        versionDialog.setCanceledOnTouchOutside(false);
        versionDialog.setCancelable(false);

        // INVISIBLE rather than GONE, so the hidden close button still takes up its space in the
        // layout.
        close_update.setVisibility(isUpdateSuccess ? View.INVISIBLE : View.VISIBLE);

        versionDialog.show();
        //更新弹窗点击事件
        if (isNeedDownLoad) {
            update.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // On Android 6.0 and later, the download goes through runPermission,
                            // which checks storage access first. Below that, firstUpdateClick
                            // starts the download at once.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                runPermission();
                            } else {
                                firstUpdateClick();
                            }
                        }
                    });
        } else {
            // The install mode uses the shared updateClickListener.
            update.setOnClickListener(updateClickListener);
        }
        close_update.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        versionDialog.disMiss ();

                        // Force status 1 turns closing into quitting: the invite code is cleared,
                        // the exit event is posted and every activity tracked by MyActivityManager
                        // is finished. Any other status only marks the optional prompt as shown,
                        // which makes get_version return early while that flag is set.
                        if (force_status == 1) {
                            //强制版本更新：关闭即退出
                            MyApplication.getInstance().setInviteCode(null);
                            EventBus.getDefault().post("djy_butongyi_bingtuichu");
                            MyActivityManager.getInstance().finishAllActivity();
                        } else {
                            //非强制版本更新处理
                            MyApplication.getInstance().setNoForceShowed(true);
                        }
                    }
                });
    }

    /**
     * Checks storage write access through a helper built for the download step. When access is
     * granted, upgradePromptHelper.downloadClick runs at once. Otherwise the helper asks, and the
     * answer is forwarded to it through onRequestPermissionsResult.
     */
    private void runPermission() {
        mPermissionHelper = new PermissionHelper(this.getParent(), mDownLoadPermissionModels);
        mPermissionHelper.setOnApplyPermissionListener(new PermissionHelper.OnApplyPermissionListener() {
            @Override
            public void onAfterApplyAllPermission() {
            }
        });

        if (mPermissionHelper.isAllRequestedPermissionGranted()) {
            upgradePromptHelper.downloadClick();
        } else {
            mPermissionHelper.applyPermissions("RecyclerviewDjyunActivity");
        }
    }

    //下载包的权限处理
    private PermissionModel[] mDownLoadPermissionModels = new PermissionModel[]{
            new PermissionModel("存储", "android.permission.WRITE_EXTERNAL_STORAGE",
                    R.string.per_write_external_storage_first, R.string.per_write_external_storage_second, 4),
    };

    /**
     * When the dialog button exists, it becomes a "downloading" label with no listener, so further
     * taps cannot start the service again. UpdateService then starts with updateCode as
     * String.valueOf(double); for example, a server version "3" parsed to 3.0 is sent as "3.0".
     */
    public void firstUpdateClick() {
        if (update != null) {
            update.setText("正在下载");
            update.setOnClickListener(null);
        }
        //开启更新服务
        Intent intent = new Intent(this, UpdateService.class);
        intent.putExtra("UPDATECODE", String.valueOf(updateCode));
        intent.putExtra("UPDATEFROM", "djy");//标记更新来源，做下提示区分
        startService(intent);
    }

    /**
     * Install-mode click. On Android 6.0 and later it goes through runOpenPermission; below that,
     * it installs at once through updateClick.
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
     * Opens the package installer on the file saved under a fixed name in the downloads folder
     * resolved by FileUtil. The read-URI grant lets the installer open the URI from
     * FileUtil.getUri, and NEW_TASK starts the installer in its own task. This activity then
     * finishes.
     */
    public void updateClick() {
        File downloadFile = FileUtil.getFile(this, Environment.DIRECTORY_DOWNLOADS, "zfwx-android.apk");
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(FileUtil.getUri(this, downloadFile), "application/vnd.android.package-archive");
        startActivity(intent);
        finish();
    }

    /**
     * Mirrors runPermission for the install step: read access to storage, request code 5, and
     * upgradePromptHelper.installClick when access is already granted.
     */
    private void runOpenPermission() {
        mPermissionHelper = new PermissionHelper(this.getParent(), mInstallPermissionModels);
        mPermissionHelper.setOnApplyPermissionListener(new PermissionHelper.OnApplyPermissionListener() {
            @Override
            public void onAfterApplyAllPermission() {
            }
        });

        if (mPermissionHelper.isAllRequestedPermissionGranted()) {
            upgradePromptHelper.installClick();
        } else {
            mPermissionHelper.applyPermissions("RecyclerviewDjyunActivity");
        }
    }

    /**
     * One model for the install step, storage read under request code 5. The download step uses
     * write access under code 4.
     */
    private PermissionModel[] mInstallPermissionModels = new PermissionModel[]{
            new PermissionModel("存储", "android.permission.READ_EXTERNAL_STORAGE",
                    R.string.per_read_external_storage_first, R.string.per_read_external_storage_second, 5),
    };

    /**
     * Creates the upgrade helper with the "djy" source tag and routes its permission requests back
     * to runOpenPermission and runPermission here, so this activity's result forwarding applies.
     * getForceUpdateSuccess shows its prompt through this helper.
     */
    private void initUpgrade() {
        upgradePromptHelper = new UpgradePromptHelper(this,"djy");
        upgradePromptHelper.setRunPermissionListener(new UpgradePromptHelper.RunPermissionListener() {
            @Override
            public void onRunOpenPermission() {
                runOpenPermission();
            }

            @Override
            public void onRunPermission() {
                runPermission();
            }
        });
    }
    //新版app的升级
    void get_version(boolean isFromHome) {
        // Returns at once, without sending a request, when the optional prompt has already been
        // closed. Otherwise it sends the installed version name and the device field. Only code
        // "100" with a result is handled, and failures are ignored.
        if(MyApplication.getInstance().getNoForceShowed()) {
            System.out.println("230511---2 非强制版本更新弹窗 已经弹出过啦 本次进程不再弹出");
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("appVersion", AndroidUtil.getVersionName(this));
        map.put("appDevice", "0");
        OkhttpUtils.getInstance().asy(map, "https://app.course-portal.example/adp/djAppForceUpdate.json", new AbstractUiCallBack<ForceUpdateVersionBean>() {
            @Override
            public void success(ForceUpdateVersionBean updateVersionBean) {
                if (updateVersionBean != null && updateVersionBean.getCode() != null) {
                    if (updateVersionBean.getCode().equals("100")) {
                        if (updateVersionBean.getResult() != null) {
                            getForceUpdateSuccess(updateVersionBean.getResult());
                        }
                    }
                }
            }

            @Override
            public void failure(Exception e) {
            }
        });
    }
    //处理成功的返回信息
    private void getForceUpdateSuccess(ForceUpdateVersionBean.ResultBean bean) {
        // Versions compare part by part as whole numbers: installed "3.9" against server "3.10"
        // opens the prompt, and three-part names such as "3.2.1" are accepted. The description is
        // saved only when it is non-blank. updateCode takes the server version, where it reads as
        // a number, even when no prompt follows.
        String versionName = AndroidUtil.getVersionName(this);
        if(bean.getDesc() != null && !bean.getDesc().trim().equals("")) {
            MyApplication.getInstance().setUpdateDesc(bean.getDesc());
        }
        // The prompt needs force status, title and a non-blank version all present. If any is
        // missing, nothing else happens here, not even the parse of updateCode.
        if(bean.getForceStatus() != null && bean.getTitle() != null && bean.getVersion() != null && !bean.getVersion().trim().equals("")) {
            try {
                // A version such as "3.2.1" is not a valid double. The exception is printed and
                // updateCode keeps its previous value.
                updateCode = Double.parseDouble(bean.getVersion());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            // The server version is the first argument; a positive result opens the prompt.
            if (SetActivity.compareVersions(bean.getVersion(), versionName) > 0) {
                System.out.println("230509--- 需要更新 最新版本是" + bean.getVersion());
                // getIsUpdate for this version picks the mode. false opens the prompt in download
                // mode; true opens it in install mode, with the last argument false.
                boolean isUpdate = MyApplication.getInstance().getIsUpdate(bean.getVersion());
                if (!isUpdate) {
                    //出版本更新弹窗
                    upgradePromptHelper.showUpdate(updateCode, bean.getTitle(), bean.getForceStatus(), bean.getVersion(), false, true);
                } else if(isUpdate){
                    upgradePromptHelper.showUpdate(updateCode, bean.getTitle(), bean.getForceStatus(), bean.getVersion(), false, false);
                }
            } else {
                System.out.println("230509--- 已是最新版本=" + versionName);
            }
        }
    }

    @Override
    protected void onResume() {
        // Reloads the profile when either login flag was set elsewhere or the app is not logged
        // in, then clears both flags so one login causes one reload. Coming back from the full
        // school list triggers one feed reload. The keyword timer starts here.
        super.onResume();
        //登录成功 加载新首页数据的逻辑调整
        if (MyApplication.getInstance().getDjycommonLoginSuc() || MyApplication.getInstance().getCommonLoginSuc() || MyApplication.getInstance().isLogin() == false) {
            initData();
            MyApplication.getInstance().setDjycommonLoginSuc(false);
            MyApplication.getInstance().setCommonLoginSuc(false);
        }
        //从全部学校返回到首页，刷新逻辑
        if (isAfterDragAllSchool) {
            showProgressBarDialog(R.id.djyun_rela);
            getNewShouYe();
        }
        isAfterDragAllSchool = false;
        //搜索框轮播推荐
        if (timer == null || task == null) {
            timer = new Timer();
            task = new TimerTask() {
                @Override
                public void run() {
                    //获取热搜消息
                    getRecommendContent();
                }
            };
            // The first run is immediate, followed by one run every 3000 ms on the Timer's own
            // thread.
            timer.schedule(task, 0L, 3000L);
        }
    }

    //返回时   搜索框轮播处理
    @Override
    protected void onStop() {
        // Clears the H5-link flag and stops the keyword timer. onResume starts a new one.
        super.onStop();
        if (MyApplication.getInstance().getIsFromH5Linked()) {
            MyApplication.getInstance().setIsFromH5Linked(false);
        }
        if (timer != null && task != null) {
            // Timer.cancel stops further runs. The task is cancelled too, and both are cleared so
            // that onResume builds new ones.
            timer.cancel();
            timer = null;
            task.cancel();
            task = null;
        }
    }

    @Override
    protected void onDestroy() {
        if (upgradePromptHelper != null) {
            upgradePromptHelper = null;
        }
        super.onDestroy();
    }

    public static RecyclerviewDjyunActivity getObj() {
        return mRecyclerviewDjyunActivity;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Every result, whatever its request code or answer, first runs the pending chain listener
        // and then goes to the last permission helper. A chain listener that does not clear itself
        // runs again on later results.
        System.out.println("210707回调activity的这里1111");
        if (mOnOnlyAskOnceResultListener != null) {
            mOnOnlyAskOnceResultListener.onOnlyAskOnceResult();
        }
        if (mPermissionHelper != null) {
            mPermissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Entry for results passed in from outside. Only request code 7 is forwarded, and only when a
     * helper exists.
     */
    public void onTabActivityResult(int requestCode) {
        System.out.println("210707回调activity的这里55555");
        if (requestCode == 7) {
            if (mPermissionHelper != null) {
                mPermissionHelper.onActivityResult(requestCode);
            }
        }
    }

    //首次启动隐私政策弹窗逻辑
    private void showYinSiZhengCe() {
        // The plain text set first is replaced by the spanned copy below. The link covers
        // characters 47 up to 56 of that same string. These offsets are fixed, so rewording the
        // text moves the link. The dialog cannot be cancelled; only its two buttons close it or
        // move on.
        YinSiDialog yinSiDialog = new YinSiDialog(RecyclerviewDjyunActivity.this).builder();
        View corseView = LayoutInflater.from(RecyclerviewDjyunActivity.this).inflate(R.layout.yinsizhengce_dialog, null);
        TextView yinsizhengceTxt = corseView.findViewById(R.id.zhengce_content);
        TextView butongyi = corseView.findViewById(R.id.zhengce_butongyi);
        TextView tongyi = corseView.findViewById(R.id.zhengce_tongyi);
        yinsizhengceTxt.setText("欢迎使用“学知堂”！我们非常重视您的个人信息和隐私保护。在您使用“学知堂”服务之前，请仔细阅读《学知堂隐私政策》，我们将严格按照经您同意的各项条款使用您的个人信息，以便为您提供更好的服务。");
        SpannableStringBuilder builder = new SpannableStringBuilder("欢迎使用“学知堂”！我们非常重视您的个人信息和隐私保护。在您使用“学知堂”服务之前，请仔细阅读《学知堂隐私政策》，我们将严格按照经您同意的各项条款使用您的个人信息，以便为您提供更好的服务。");
        int startIndex = 47;
        int endIndex = 56;
        System.out.println("startIndex: " + startIndex + ", endIndex:" + endIndex);

        builder.setSpan(new TextClick(), startIndex, endIndex,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without this movement method, the span would be drawn but would not receive taps.
        yinsizhengceTxt.setMovementMethod(LinkMovementMethod.getInstance());
        yinsizhengceTxt.setText(builder);
        // A transparent highlight keeps a colored box from appearing when the link is pressed.
        yinsizhengceTxt.setHighlightColor(Color.parseColor("#00000000"));

        yinSiDialog.setView(corseView);
        yinSiDialog.setCancelable(false);
        yinSiDialog.show();

        butongyi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showBaoHuTiShi();
            }
        });
        // Consent comes first. Push, LinkedME privacy, TCIMInitMgr and the crash reporter start
        // only here, after the agreement is saved. The version check that onCreate skipped runs
        // last.
        tongyi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                yinSiDialog.disMiss();
                MyApplication.getInstance().setFirstYinSi();
                PushHelper.initPush(RecyclerviewDjyunActivity.this.getApplicationContext());
                LinkedME.getInstance().setPrivacyStatus(true);
                TCIMInitMgr.init(RecyclerviewDjyunActivity.this.getApplicationContext());
                CrashReport.initCrashReport(RecyclerviewDjyunActivity.this.getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
                //获取版本更新的接口
                get_version(false);
            }
        });
    }

    /**
     * Opens YinSiActivity when the linked text is tapped, and draws the link in blue without an
     * underline.
     */
    private class TextClick extends ClickableSpan {
        @Override
        public void onClick(View widget) {
            Intent intent = new Intent(RecyclerviewDjyunActivity.this, YinSiActivity.class);
            startActivity(intent);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(Color.parseColor("#5293FF"));    //设置文字颜色
            ds.setUnderlineText(false);      //不显示下划线
        }
    }
    //不同意协议界面的跳转
    private void showBaoHuTiShi() {
        // Shown on top of the privacy dialog, which stays open. "Disagree and exit" posts the same
        // event string as closing a forced update and leaves this dialog up. "Reconsider"
        // dismisses only this dialog and returns to the privacy text.
        YinSiDialog yinSiDialog = new YinSiDialog(RecyclerviewDjyunActivity.this).builder();
        View corseView = LayoutInflater.from(RecyclerviewDjyunActivity.this).inflate(R.layout.baohutishi_dialog, null);
        TextView butongyiBingZaiSiKao = corseView.findViewById(R.id.baohu_butongyi);
        TextView zaixxiangSiKao = corseView.findViewById(R.id.baohu_zaixx);
        yinSiDialog.setView(corseView);
        yinSiDialog.setCancelable(false);
        yinSiDialog.show();
        butongyiBingZaiSiKao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post("djy_butongyi_bingtuichu");
            }
        });
        zaixxiangSiKao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                yinSiDialog.disMiss();
            }
        });
    }
}
