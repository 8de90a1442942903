/*
 * Shows a home-style feed: a RecyclerView whose adapter header holds a banner carousel, a featured
 * section with three image slots and a discounted-item list, followed by a closing footer view.
 * getNewShouYe sends the saved domains string, the selected domain and, when present, an access
 * token to the home endpoint. When the response code is "100", getDataSuccess refills the shared
 * lists that the adapters hold and rebuilds each section. Taps on banners, featured images,
 * discount rows and college cells pick a target screen by numeric type in one of several switch
 * methods, most of them first passing the item's domain to changeDomain on the application
 * singleton. Data reloads on pull-to-refresh, on becoming visible while resumed, on a login-state
 * EventBus string and on return from the all-schools page, and a purchase event marks the last
 * tapped discount course as bought.
 */
package com.dj.zfwx.client.activity.fullsetcourses.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dj.zfwx.client.activity.CourseMainActivity;
import com.dj.zfwx.client.activity.CoursesActivity;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.WebActivity;
import com.dj.zfwx.client.activity.apply.ApplyNoticeDetailActivity;
import com.dj.zfwx.client.activity.classroom.ClassDetailActivity;
import com.dj.zfwx.client.activity.dianvideo.LectureSetNewActivity;
import com.dj.zfwx.client.activity.djyunshouye.adapter.DJShiXunRecyAdapter;
import com.dj.zfwx.client.activity.djyunshouye.adapter.DjyBaseQuickRecyAdapter;
import com.dj.zfwx.client.activity.djyunshouye.adapter.DjySchoolJggAdapter;
import com.dj.zfwx.client.activity.djyunshouye.bean.NewNewShouYeBean;
import com.dj.zfwx.client.activity.djyunshouye.shouye.DragAllSchoolActivity;
import com.dj.zfwx.client.activity.djyunshouye.shouye.NewsScanActivity;
import com.dj.zfwx.client.activity.djyunshouye.util.SharedPreferencesHelper;
import com.dj.zfwx.client.activity.face.BannerImageUtils.GlideImageLoader;
import com.dj.zfwx.client.activity.face.activity.FaceTeachDetailActivity;
import com.dj.zfwx.client.activity.voiceroom.common.AbstractUiCallBack;
import com.dj.zfwx.client.activity.voiceroom.common.OkhttpUtils;
import com.dj.zfwx.client.activity.face.custom.RoundTransform;
import com.dj.zfwx.client.activity.fullsetcourses.adapter.DjyXsthAdapter;
import com.dj.zfwx.client.activity.live_new.LivePlayActivity;
import com.dj.zfwx.client.activity.market.BuyDTBVipActivity;
import com.dj.zfwx.client.activity.market.ContractDtailActivity;
import com.dj.zfwx.client.activity.market.MarketHomePageActivity;
import com.dj.zfwx.client.activity.market.guide.MarketGuideActivity;
import com.dj.zfwx.client.activity.market.utils.function.DataTools;
import com.dj.zfwx.client.activity.voiceroom.VoiceFreeLectureActivity;
import com.dj.zfwx.client.activity.voiceroom.VoiceMoreActivity;
import com.dj.zfwx.client.bean.Course;
import com.dj.zfwx.client.util.MyApplication;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.squareup.picasso.Picasso;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements OnClickListener so that the "more" link and the three featured images all share one
 * onClick dispatch keyed on view id.
 */
public class LsChannelCloudFragment extends BaseDiaFragment implements View.OnClickListener {
    /**
     * Prefix that handleImgUrl puts in front of image paths that do not already start with "http".
     */
    public static final String IMAGE_URL = "https://www.edu-site.example/";

    /**
     * Root view inflated in onCreateView and returned to the framework; other views are looked up
     * from it or from the section layouts.
     */
    private View view;
    /**
     * Pull-to-refresh container; its listener calls getNewShouYe, and both network callbacks call
     * finishRefresh so the spinner stops on success and on failure.
     */
    private SmartRefreshLayout ccloud_smart;
    private SwipeRefreshLayout ccloud_srefresh;
    private RecyclerView ccloud_rv;
    /**
     * Inflated header layout added to the main adapter as its header; it holds the banner and
     * header_container, which receives the section views.
     */
    private View headerView;
    private Banner header_banner;
    private LinearLayout header_container;
    /**
     * Section views inflated in initView with a null parent; only those passed to
     * header_container.addView become part of the header.
     */
    private View remen_jingpin;
    private View xianshitehui;
    private View djyun_shixun;
    private View djyun_jiugongge;
    /**
     * Footer view added to the main adapter; its inner container and empty-discount view are
     * toggled in getDataSuccess.
     */
    private View yjdd;
    //热门精品
    private ImageView rmjpImage1;
    private ImageView rmjpImage2;
    private ImageView rmjpImage3;
    //点睛实训
    private RecyclerView djy_shixun_recy;
    /**
     * Lists discountsList through djyXsthAdapter in a vertical LinearLayoutManager.
     */
    private RecyclerView djy_xsth_recy;
    /**
     * Grid of app schools, laid out four columns wide by setJiuGongGe.
     */
    private RecyclerView djy_jiugongge_recy;
    //整个限时特惠布局
    private LinearLayout xsth_all_lin;
    /**
     * Footer container whose background is white when discounts exist and newshouye_bg when the
     * discount list comes back empty.
     */
    private LinearLayout yjdd_all_lin;
    //更多点击按钮
    private TextView shixun_more;
    /**
     * Shown only when the response carries an empty discount list, hidden when it has entries.
     */
    private View xsthnone_view;

    /**
     * Main list adapter backed by collegeList; header and footer are attached once in initView.
     */
    private DjyBaseQuickRecyAdapter adapter;
    /**
     * Shares the discountsList instance, so clearing and refilling that list then calling
     * notifyDataSetChanged redraws the discount rows.
     */
    private DjyXsthAdapter djyXsthAdapter;
    private DjySchoolJggAdapter djySchoolJggAdapter;
    /**
     * Preferences helper over the "zfwx_setting" file; getDataSuccess saves the app-school list
     * through it.
     */
    private SharedPreferencesHelper sharedPreferencesHelper;

    /**
     * Same list instance the main adapter was built with; a response with a non-null college list
     * empties it and notifies the adapter.
     */
    private List<NewNewShouYeBean.ResultBean.BasedataBean.CollegeListBean> collegeList = new ArrayList<>();
    /**
     * Rows of the discount section; click positions from djyXsthAdapter and toLecDetailPos both
     * index into this list.
     */
    private List<NewNewShouYeBean.ResultBean.DiscountsBean> discountsList = new ArrayList<>();
    /**
     * Raw slideshow entries from the last response; setBanner filters them into the images
     * actually shown.
     */
    private List<NewNewShouYeBean.ResultBean.BasedataBean.SlideshowBean> bannerList = new ArrayList<>();
    List<NewNewShouYeBean.ResultBean.BasedataBean.AppschoolBean> appschoolList = new ArrayList<>();//九宫格项
    List<NewNewShouYeBean.ResultBean.BasedataBean.NewsletterBean> newsletterList = new ArrayList<>();//点睛实训数据项

    /**
     * Data for featured slot 1; null until a response carries it, which is why onClick checks it
     * before use.
     */
    private NewNewShouYeBean.ResultBean.BasedataBean.Classical1Bean classical1Bean;
    private NewNewShouYeBean.ResultBean.BasedataBean.Classical2Bean classical2Bean;
    private NewNewShouYeBean.ResultBean.BasedataBean.Classical3Bean classical3Bean;
    /**
     * Only taps on type-0 discount rows set this, and nothing in this class sets it back to -1.
     */
    private int toLecDetailPos = -1;//限时特惠中点击的课程项，用于购买后刷新列表的已购买标识

    /**
     * Factory with no arguments; the fragment reads no arguments bundle.
     */
    public static LsChannelCloudFragment newInstance() {
        return new LsChannelCloudFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so the root's layout params are not taken from the container.
        view = inflater.inflate(R.layout.frag_channelcloud, null);
        ccloud_rv = (RecyclerView) view.findViewById(R.id.ccloud_rv);
        ccloud_smart = (SmartRefreshLayout) view.findViewById(R.id.ccloud_smart);
        // Opened here so that getDataSuccess can save the app-school list on every successful
        // load.
        sharedPreferencesHelper = new SharedPreferencesHelper(this.getActivity(), "zfwx_setting");
        // onCreateView can run again for the same fragment instance, and EventBus refuses a second
        // registration of the same subscriber, so the check guards the call.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // initView relies on ccloud_rv and ccloud_smart having been looked up just above.
        initView();

        return view;
    }

    /**
     * Left empty; all view setup is done through onCreateView and initView instead.
     */
    @Override
    protected void initViewBase() {

    }

    /**
     * Left empty; loading starts from initView through getNewShouYe.
     */
    @Override
    protected void initDataBase() {

    }

    /**
     * Builds the adapters, header and footer, wires the discount list, then starts the first load
     * and attaches listeners; the adapter must exist before header and footer are added to it.
     */
    private void initView() {
        adapter = new DjyBaseQuickRecyAdapter(this.getActivity(), R.layout.new_college_item, collegeList);
        LinearLayoutManager manager = new LinearLayoutManager(this.getActivity());
        ccloud_rv.setLayoutManager(manager);
        ccloud_rv.setAdapter(adapter);

        // Each section layout is inflated with attachToRoot false, and containers supply layout
        // params when the view is added to them.
        headerView = LayoutInflater.from(this.getActivity()).inflate(R.layout.header_banner, null, false);
        remen_jingpin = LayoutInflater.from(this.getActivity()).inflate(R.layout.remen_jingpin, null, false);
        xianshitehui = LayoutInflater.from(this.getActivity()).inflate(R.layout.djyun_xianshitehui, null, false);
        djyun_shixun = LayoutInflater.from(this.getActivity()).inflate(R.layout.djyun_shixun, null, false);
        djyun_jiugongge = LayoutInflater.from(this.getActivity()).inflate(R.layout.djyun_jiugongge, null, false);
        header_banner = headerView.findViewById(R.id.header_banner);
        header_container = headerView.findViewById(R.id.header_container);

        djy_jiugongge_recy = djyun_jiugongge.findViewById(R.id.djy_jiugongge_recy);
        //热门精品
        rmjpImage1 = remen_jingpin.findViewById(R.id.image1);
        rmjpImage2 = remen_jingpin.findViewById(R.id.image2);
        rmjpImage3 = remen_jingpin.findViewById(R.id.image3);
        TextView rmjp_text = remen_jingpin.findViewById(R.id.rmjp_tv);
        //限时特惠
        TextView xsth_text = xianshitehui.findViewById(R.id.xsth_tv);
        djy_xsth_recy = xianshitehui.findViewById(R.id.djy_xsth_recy);
        xsth_all_lin = xianshitehui.findViewById(R.id.xsth_all_lin);
        // Fake bold draws the title heavier without needing a bold typeface.
        rmjp_text.getPaint().setFakeBoldText(true);//加粗
        // This title text is set in code rather than taken from the layout.
        rmjp_text.setText("限量特惠");
        xsth_text.getPaint().setFakeBoldText(true);//加粗

        //点睛实训
        djy_shixun_recy = djyun_shixun.findViewById(R.id.djy_shixun_recy);
        TextView djsx_text = djyun_shixun.findViewById(R.id.djsx_tv);
        shixun_more = djyun_shixun.findViewById(R.id.shixun_more);
        djsx_text.getPaint().setFakeBoldText(true);//加粗

        // The header is added once; later loads only change the views inside it, not the header
        // itself.
        adapter.addHeaderView(headerView);
        // Order of addView sets order on screen: featured images above the discount list.
        header_container.addView(remen_jingpin);
        header_container.addView(xianshitehui);
        yjdd = LayoutInflater.from(this.getActivity()).inflate(R.layout.yijingdaodi, null, false);
        yjdd_all_lin = yjdd.findViewById(R.id.yjdd_all_lin);
        xsthnone_view =  yjdd.findViewById(R.id.xsthnone_view);
        // Footer stays after the last college row whatever the list size.
        adapter.addFooterView(yjdd);

        // Adapter and layout for the discount rows; the row-click callback below receives the
        // adapter position.
        djyXsthAdapter = new DjyXsthAdapter(this.getActivity(), discountsList);
        LinearLayoutManager xsthmanager = new LinearLayoutManager(this.getActivity());
        djy_xsth_recy.setLayoutManager(xsthmanager);
        djy_xsth_recy.setAdapter(djyXsthAdapter);
        // Every tap navigates first; only a course row (type 0) then records its position for the
        // purchase event.
        djyXsthAdapter.setAllItemClick(new DjyXsthAdapter.AllItemClick() {
            @Override
            public void onItemClick(int pos) {
                System.out.println("240104--- 限时特惠列表点击 下标=" + pos);
                // Type and id come from the tapped entry; xsthItemCLickActivity handles types 0, 1
                // and 6 and ignores any other.
                xsthItemCLickActivity(discountsList.get(pos).getType(), discountsList.get(pos).getId());
                // Only type 0 is recorded because the "zxfb_buysuccess" handler marks the recorded
                // row as bought.
                if (discountsList.get(pos).getType() == 0) {
                    toLecDetailPos = pos;//标记点击了哪个项，购买后刷新时可更改
                    System.out.println("240528--- 限时特惠点击课程列表点击 下标=" + toLecDetailPos);
                }
            }
        });

        // Loading indicator shown before the first request; completeLoading in either callback
        // dismisses it.
        loadingProgress();
        getNewShouYe();
        // Listeners are attached after the request is fired; callbacks only touch views already
        // looked up above.
        initListener();
    }

    /**
     * Attaches the "more" link, pull-to-refresh and the college-row child clicks.
     */
    private void initListener() {
        //更多点击
        shixun_more.setOnClickListener(this);
        //刷新
        ccloud_smart.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getNewShouYe();
            }
        });
        //院校列表
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int i) {
                switch (view.getId()) {
                    case R.id.xueyuan_title_linear:
                        if (collegeList.get(i) != null) {
                            int domainxx = collegeList.get(i).getDomain();
                        }
                        break;
                    case R.id.college_more:
                        if (collegeList.get(i) != null) {
                            int domain = collegeList.get(i).getDomain();
                        }
                        break;
                    // Sets the from-cgdk flag, selects the row's domain, resets organization to 0,
                    // then opens CourseMainActivity with request code 222 through the host
                    // activity, so the result reaches the activity's onActivityResult rather than
                    // this fragment's.
                    case R.id.cgdk_lin:
                        MyApplication.getInstance().setIsFromCgdk(true);

                        changeDomain(collegeList.get(i).getDomain());
                        MyApplication.getInstance().setOrganization(0);
                        Intent intent = new Intent(LsChannelCloudFragment.this.getActivity(), CourseMainActivity.class);
                        getActivity().startActivityForResult(intent, 222);

                        break;
                    // The three linear1 cells read the row's P3 item; the row and the bean are
                    // both null-checked before the domain is changed and the jump made.
                    case R.id.linear1_first:
                        if (collegeList.get(i) != null && collegeList.get(i).getP3() != null) {
                            com.dj.zfwx.client.activity.djyunshouye.bean.NewNewShouYeBean.ResultBean.BasedataBean.CollegeListBean.P3Bean p3Bean = collegeList.get(i).getP3();
                            changeDomain(collegeList.get(i).getDomain());
                            collegeRecyclerviewJump(p3Bean.getType(), p3Bean.getId());
                        }
                        break;
                    case R.id.linear1_second:
                        if (collegeList.get(i) != null && collegeList.get(i).getP3() != null) {
                            com.dj.zfwx.client.activity.djyunshouye.bean.NewNewShouYeBean.ResultBean.BasedataBean.CollegeListBean.P3Bean p3Bean = collegeList.get(i).getP3();
                            changeDomain(collegeList.get(i).getDomain());
                            collegeRecyclerviewJump(p3Bean.getType(), p3Bean.getId());
                        }
                        break;
                    case R.id.linear1_third:
                        if (collegeList.get(i) != null && collegeList.get(i).getP3() != null) {
                            com.dj.zfwx.client.activity.djyunshouye.bean.NewNewShouYeBean.ResultBean.BasedataBean.CollegeListBean.P3Bean p3Bean = collegeList.get(i).getP3();
                            changeDomain(collegeList.get(i).getDomain());
                            collegeRecyclerviewJump(p3Bean.getType(), p3Bean.getId());
                        }
                        break;
                    // The linear2 cells use the P4 item in the same way.
                    case R.id.linear2_first:
                        if (collegeList.get(i) != null && collegeList.get(i).getP4() != null) {
                            com.dj.zfwx.client.activity.djyunshouye.bean.NewNewShouYeBean.ResultBean.BasedataBean.CollegeListBean.P4Bean p4Bean = collegeList.get(i).getP4();
                            changeDomain(collegeList.get(i).getDomain());
                            collegeRecyclerviewJump(p4Bean.getType(), p4Bean.getId());
                        }
                        break;
                    case R.id.linear2_second:
                        if (collegeList.get(i) != null && collegeList.get(i).getP4() != null) {
                            com.dj.zfwx.client.activity.djyunshouye.bean.NewNewShouYeBean.ResultBean.BasedataBean.CollegeListBean.P4Bean p4Bean = collegeList.get(i).getP4();
                            changeDomain(collegeList.get(i).getDomain());
                            collegeRecyclerviewJump(p4Bean.getType(), p4Bean.getId());
                        }
                        break;
                    case R.id.linear2_third:
                        if (collegeList.get(i) != null && collegeList.get(i).getP4() != null) {
                            com.dj.zfwx.client.activity.djyunshouye.bean.NewNewShouYeBean.ResultBean.BasedataBean.CollegeListBean.P4Bean p4Bean = collegeList.get(i).getP4();
                            changeDomain(collegeList.get(i).getDomain());
                            collegeRecyclerviewJump(p4Bean.getType(), p4Bean.getId());
                        }
                        break;
                    // The linear3 cells use the P5 item in the same way.
                    case R.id.linear3_first:
                        if (collegeList.get(i) != null && collegeList.get(i).getP5() != null) {
                            com.dj.zfwx.client.activity.djyunshouye.bean.NewNewShouYeBean.ResultBean.BasedataBean.CollegeListBean.P5Bean p5Bean = collegeList.get(i).getP5();
                            changeDomain(collegeList.get(i).getDomain());
                            collegeRecyclerviewJump(p5Bean.getType(), p5Bean.getId());
                        }
                        break;
                    case R.id.linear3_second:
                        if (collegeList.get(i) != null && collegeList.get(i).getP5() != null) {
                            com.dj.zfwx.client.activity.djyunshouye.bean.NewNewShouYeBean.ResultBean.BasedataBean.CollegeListBean.P5Bean p5Bean = collegeList.get(i).getP5();
                            changeDomain(collegeList.get(i).getDomain());
                            collegeRecyclerviewJump(p5Bean.getType(), p5Bean.getId());
                        }
                        break;
                    case R.id.linear3_third:
                        if (collegeList.get(i) != null && collegeList.get(i).getP5() != null) {
                            com.dj.zfwx.client.activity.djyunshouye.bean.NewNewShouYeBean.ResultBean.BasedataBean.CollegeListBean.P5Bean p5Bean = collegeList.get(i).getP5();
                            changeDomain(collegeList.get(i).getDomain());
                            collegeRecyclerviewJump(p5Bean.getType(), p5Bean.getId());
                        }
                        break;
                    // The two large images use P1 and P2 respectively.
                    case R.id.new_imageview1:
                        if (collegeList.get(i) != null && collegeList.get(i).getP1() != null) {
                            com.dj.zfwx.client.activity.djyunshouye.bean.NewNewShouYeBean.ResultBean.BasedataBean.CollegeListBean.P1Bean p1Bean = collegeList.get(i).getP1();
                            changeDomain(collegeList.get(i).getDomain());
                            collegeRecyclerviewJump(p1Bean.getType(), p1Bean.getId());
                        }
                        break;
                    case R.id.new_imageview2:
                        if (collegeList.get(i) != null && collegeList.get(i).getP2() != null) {
                            com.dj.zfwx.client.activity.djyunshouye.bean.NewNewShouYeBean.ResultBean.BasedataBean.CollegeListBean.P2Bean p2Bean = collegeList.get(i).getP2();
                            changeDomain(collegeList.get(i).getDomain());
                            collegeRecyclerviewJump(p2Bean.getType(), p2Bean.getId());
                        }
                        break;
                }
            }
        });
    }

    //进行子页面跳转
    private void collegeRecyclerviewJump(int type, int itemId) {
        // canJump starts true and each known type sets it false; the activity is started only when
        // it is false, so an unknown type opens nothing.
        System.out.println("学院列表跳转的type:" + type + ",id:" + itemId);
        boolean canJump = true;
        Intent intent = new Intent();
        switch (type) {
            // Types 0 and 4 both build a placeholder Course holding only the id, with zero price
            // and counts, and open LectureSetNewActivity.
            case 0:
                //点播课程列表-0
                Course course = new Course();
                course.setNewCourse(itemId + "", 0.0, 0, 0.0, "false");
                course.setStudyAndCommentNum("0", "0");
                intent.setClass(this.getActivity(), LectureSetNewActivity.class);
                intent.putExtra("COURSE", course);
                canJump = false;
                break;
            case 1:
                //声律课堂-1
                intent.setClass(this.getActivity(), VoiceFreeLectureActivity.class);
                intent.putExtra("VOICEFRAGMENTID", itemId + "");
                canJump = false;
                break;
            case 2:
                //传统课堂-2
                intent.setClass(this.getActivity(), FaceTeachDetailActivity.class);
                // Parsing the string form of an int returns the same value, so activityId equals
                // itemId; for example 42 gives 42.
                intent.putExtra("activityId", Integer.parseInt(String.valueOf(itemId)));
                canJump = false;
                break;
            case 3:
                //直播课堂
                intent.setClass(this.getActivity(), LivePlayActivity.class);
                // Passed as an int extra, for example type 3 with id 42 opens LivePlayActivity
                // with live_id 42.
                intent.putExtra("live_id", itemId);
                canJump = false;
                break;
            case 4:
                course = new Course();
                course.setNewCourse(itemId + "", 0.0, 0, 0.0, "false");
                course.setStudyAndCommentNum("0", "0");
                intent.setClass(this.getActivity(), LectureSetNewActivity.class);
                intent.putExtra("COURSE", course);
                canJump = false;
                break;
            case 5:
                intent.setClass(this.getActivity(), ApplyNoticeDetailActivity.class);
                intent.putExtra("NEWSID", itemId + "");
                canJump = false;
                break;
        }
        if (!canJump) {
            startActivity(intent);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && isResumed()) {
            System.out.println("240102---切换进了特惠页：" + MyApplication.getInstance().getGroupChoose());
            getNewShouYe();
        }
    }

    /**
     * Same domain bookkeeping as changeDomain but without welcomeShowed: with groupChoose 3 and
     * domain 5 it stores 5 and sets the refresh flag true, and with domain 3 it leaves groupChoose
     * and sets the flag false.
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
    }

    /**
     * Stores the tapped item's domain as the selected group and sets the course-domain refresh
     * flag only when it differs from the current one.
     */
    public void changeDomain(int domain) {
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
        // Runs in both branches, after the selection has been stored.
        MyApplication.getInstance().welcomeShowed();
    }

    /**
     * greenrobot EventBus delivers posted String events to this method on the main thread; strings
     * other than the two handled here are ignored.
     */
    public void onEventMainThread(String type) {
        if (type.equals("TKLS_LOGINSTATE_CHANGE")) {
            System.out.println("240529---特惠 onEventMainThread特惠页刷新数据");
            // A login-state change reloads the whole page so that token-dependent data is fetched
            // again.
            getNewShouYe();
        } else if (type.equals("zxfb_buysuccess")) {
            System.out.println("240528--- 买完了 限时特惠列表需要刷新：" + toLecDetailPos);
            // Only acts when a course row was tapped earlier; it sets isBuy to 1 on that entry and
            // redraws the discount rows.
            if (toLecDetailPos != -1) {
                discountsList.get(toLecDetailPos).setIsBuy(1);
                if (djyXsthAdapter != null) {
                    djyXsthAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the registration in onCreateView so the destroyed fragment stops receiving
        // events.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Creates a new adapter over the shared newsletterList on every call, so each load rebinds the
     * recycler instead of notifying an old adapter.
     */
    private void setDianJingShiXun() {
        DJShiXunRecyAdapter djShiXunRecyAdapter = new DJShiXunRecyAdapter(getActivity(), newsletterList);
        LinearLayoutManager manager = new LinearLayoutManager(this.getActivity(), LinearLayoutManager.VERTICAL, false);
        djy_shixun_recy.setLayoutManager(manager);
        djy_shixun_recy.setAdapter(djShiXunRecyAdapter);
    }

    /**
     * Hides the banner when there are no slideshow entries; otherwise builds the image list,
     * configures the banner and starts auto-play.
     */
    private void setBanner() {
        if (bannerList.size() == 0) {
            header_banner.setVisibility(View.GONE);
            return;
        }
        header_banner.setVisibility(View.VISIBLE);
        // Entries actually shown; built fresh on every call so the click listener below matches
        // the images of this load.
        final List<NewNewShouYeBean.ResultBean.BasedataBean.SlideshowBean> shownList = new ArrayList<>();
        for (int i = 0; i < bannerList.size(); i++) {
            // Entries that are null or have a null image are skipped, so bannerimages can hold
            // fewer URLs than bannerList has entries; a click indexes the entries shown.
            if (bannerList.get(i) != null && bannerList.get(i).getAdImg() != null) {
                // Appends to bannerimages, so the caller must clear that list first, as
                // getDataSuccess does.
                bannerimages.add(handleImgUrl(bannerList.get(i).getAdImg()));
                shownList.add(bannerList.get(i));
                System.out.println("banner的路径：" + handleImgUrl(bannerList.get(i).getAdImg()));
            }
        }
        // Background drawable behind the banner's images.
        header_banner.setBackgroundResource(R.drawable.djy_banner_zhanwei);
        header_banner.setImageLoader(new GlideImageLoader());
        header_banner.setImages(bannerimages);
        header_banner.setBannerAnimation(com.youth.banner.Transformer.Default);
        header_banner.setIndicatorGravity(6);
        // Delay between slides in milliseconds: 3500 means a change every 3.5 seconds.
        header_banner.setDelayTime(3500);
        header_banner.start();
        // Position indexes shownList, which lines up with bannerimages because both were filled in
        // the same loop.
        header_banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                if (shownList.get(position) != null) {
                    NewNewShouYeBean.ResultBean.BasedataBean.SlideshowBean slideshowBean = shownList.get(position);
                    // Only entries with a positive adType and non-null URL and title are acted on;
                    // adType 0 or below is never navigated.
                    if (slideshowBean.getAdType() > 0 && slideshowBean.getAdUrl() != null && slideshowBean.getAdTitle() != null) {
                        changeDomain(shownList.get(position).getDomain());
                        // The ad URL is passed both as targetId and as adUrl, while getTargetId
                        // goes in as targetIdX, which only cases 4 and 5 of switchActivity read.
                        switchActivity(slideshowBean.getAdType(), slideshowBean.getAdUrl(), slideshowBean.getAdTitle(), slideshowBean.getAdUrl(), slideshowBean.getTargetId());
                    }
                }
            }
        });
    }

    /**
     * Requires classical1Bean to be non-null. A null or blank image path shows the placeholder;
     * otherwise Picasso loads the image with rounded corners, showing the placeholder while it
     * loads and if it fails.
     */
    private void setClassical1() {
        if (classical1Bean.getAdImg() != null) {
            // The trim check also treats whitespace-only paths as blank, so "  " shows the
            // placeholder instead of being loaded.
            if (classical1Bean.getAdImg().equals("") || classical1Bean.getAdImg().trim().length() <= 0) {
                rmjpImage1.setImageResource(R.drawable.rmjp_left_zhanwei);
            } else {
                Picasso.with(this.getActivity()).load(classical1Bean.getAdImg()).transform(new RoundTransform(5)).placeholder(R.drawable.rmjp_left_zhanwei).error(R.drawable.rmjp_left_zhanwei).into(rmjpImage1);
            }
        } else {
            rmjpImage1.setImageResource(R.drawable.rmjp_left_zhanwei);
        }
        // The listener is re-attached here because getDataSuccess detached it before this call.
        rmjpImage1.setOnClickListener(this);
    }

    /**
     * Same as setClassical1 for slot 2, using the rmjp_right placeholder.
     */
    private void setClassical2() {
        if (classical2Bean.getAdImg() != null) {
            if (classical2Bean.getAdImg().equals("") || classical2Bean.getAdImg().trim().length() <= 0) {
                rmjpImage2.setImageResource(R.drawable.rmjp_right);
            } else {
                Picasso.with(this.getActivity()).load(classical2Bean.getAdImg()).transform(new RoundTransform(5)).placeholder(R.drawable.rmjp_right).error(R.drawable.rmjp_right).into(rmjpImage2);
            }
        } else {
            rmjpImage2.setImageResource(R.drawable.rmjp_right);
        }
        rmjpImage2.setOnClickListener(this);
    }

    /**
     * Same as setClassical1 for slot 3, also using the rmjp_right placeholder.
     */
    private void setClassical3() {
        if (classical3Bean.getAdImg() != null) {
            if (classical3Bean.getAdImg().equals("") || classical3Bean.getAdImg().trim().length() <= 0) {
                rmjpImage3.setImageResource(R.drawable.rmjp_right);
            } else {
                Picasso.with(this.getActivity()).load(classical3Bean.getAdImg()).transform(new RoundTransform(5)).placeholder(R.drawable.rmjp_right).error(R.drawable.rmjp_right).into(rmjpImage3);
            }
        } else {
            rmjpImage3.setImageResource(R.drawable.rmjp_right);
        }
        rmjpImage3.setOnClickListener(this);
    }

    /**
     * Creates a new four-column grid adapter over the shared appschoolList each time it is called.
     */
    private void setJiuGongGe() {
        djySchoolJggAdapter = new DjySchoolJggAdapter(this.getActivity(), appschoolList);
        djy_jiugongge_recy.setLayoutManager(new GridLayoutManager(this.getActivity(), 4));
        djy_jiugongge_recy.setAdapter(djySchoolJggAdapter);

        djySchoolJggAdapter.setOnJggClickListener(new DjySchoolJggAdapter.OnJggClickListener() {
            @Override
            public void onJggClick(String itemType, int position) {
                System.out.println("onJggClick tag=" + itemType + ", pos=" + position);
                // The "more" tile opens the all-schools page and sets isAfterDragAllSchool so that
                // onResume reloads once on return.
                if (itemType.equals("more")) {
                    //跳转到所有学校页面
                    Intent intent = new Intent(getActivity(), DragAllSchoolActivity.class);
                    startActivity(intent);
                    isAfterDragAllSchool = true;
                } else {
                    if (appschoolList.get(position) != null) {
                        NewNewShouYeBean.ResultBean.BasedataBean.AppschoolBean appschoolBean = appschoolList.get(position);
                        if (appschoolBean != null && appschoolBean.getDomain() != null) {
                            int domain = Integer.parseInt(appschoolBean.getDomain());
                        }
                    }
                }
            }
        });
    }

    /**
     * 首页数据请求成功后填充各模块
     */
    private void getDataSuccess(NewNewShouYeBean mNewShouYeBean) {
        // Dismisses the loading indicator before filling the sections; the success callback calls
        // it again afterwards.
        completeLoading();
        // If the result or its basedata is null, no section changes, so every section keeps
        // showing what the previous load left.
        if (mNewShouYeBean.getResult() != null && mNewShouYeBean.getResult().getBasedata() != null) {
            if (mNewShouYeBean.getResult().getBasedata().getCollegeList() != null) {
                collegeList.clear();
                adapter.notifyDataSetChanged();
            }

            // bannerimages is cleared together with bannerList because setBanner only appends to
            // it.
            if (mNewShouYeBean.getResult().getBasedata().getSlideshow() != null) {
                bannerList.clear();
                bannerimages.clear();
                bannerList.addAll(mNewShouYeBean.getResult().getBasedata().getSlideshow());
                setBanner();
            } else {
                // A null slideshow hides the banner, while an empty one is hidden by setBanner
                // itself.
                header_banner.setVisibility(View.GONE);
            }

            // The grid is rebuilt and the same list is saved to preferences only when the response
            // carries it.
            if (mNewShouYeBean.getResult().getBasedata().getAppschool() != null) {
                appschoolList.clear();
                appschoolList.addAll(mNewShouYeBean.getResult().getBasedata().getAppschool());
                setJiuGongGe();
                sharedPreferencesHelper.saveDjyAppSchoolList(mNewShouYeBean.getResult().getBasedata().getAppschool());
            }

            // Listeners are detached first so that a slot absent from this response is not
            // clickable; each setClassicalN call re-attaches its own.
            rmjpImage1.setOnClickListener(null);
            rmjpImage2.setOnClickListener(null);
            rmjpImage3.setOnClickListener(null);
            // A present slot replaces the stored bean; an absent slot keeps its old bean but shows
            // the placeholder.
            if (mNewShouYeBean.getResult().getBasedata().getClassical1() != null) {
                classical1Bean = mNewShouYeBean.getResult().getBasedata().getClassical1();
                setClassical1();
            } else {
                rmjpImage1.setImageResource(R.drawable.rmjp_left_zhanwei);
            }

            if (mNewShouYeBean.getResult().getBasedata().getClassical2() != null) {
                classical2Bean = mNewShouYeBean.getResult().getBasedata().getClassical2();
                setClassical2();
            } else {
                rmjpImage2.setImageResource(R.drawable.rmjp_right);
            }

            if (mNewShouYeBean.getResult().getBasedata().getClassical3() != null) {
                classical3Bean = mNewShouYeBean.getResult().getBasedata().getClassical3();
                setClassical3();
            } else {
                rmjpImage3.setImageResource(R.drawable.rmjp_right);
            }

            // The newsletter list is replaced and its recycler rebound only when the response
            // carries it.
            if (mNewShouYeBean.getResult().getBasedata().getNewsletter() != null) {
                newsletterList.clear();
                newsletterList.addAll(mNewShouYeBean.getResult().getBasedata().getNewsletter());
                setDianJingShiXun();
            }

            // The discount list is emptied on every load, even when the response has no discount
            // list.
            discountsList.clear();
            // getResources needs the fragment attached, hence isAdded; when the list is null or
            // the fragment is detached, the visibility and background settings stay as they were.
            if (isAdded() && mNewShouYeBean.getResult().getDiscountsBeanList() != null) {
                if (mNewShouYeBean.getResult().getDiscountsBeanList().size() > 0) {
                    discountsList.addAll(mNewShouYeBean.getResult().getDiscountsBeanList());
                    xsth_all_lin.setVisibility(View.VISIBLE);
                    yjdd_all_lin.setBackgroundColor(getResources().getColor(R.color.white));
                    xsthnone_view.setVisibility(View.GONE);
                } else {
                    xsth_all_lin.setVisibility(View.GONE);
                    yjdd_all_lin.setBackgroundColor(getResources().getColor(R.color.newshouye_bg));
                    xsthnone_view.setVisibility(View.VISIBLE);
                }
            }
            // Always called so the adapter sees the cleared or refilled discountsList.
            djyXsthAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Null or empty gives an empty string, paths starting with "http" (which covers "https") are
     * returned unchanged, and any other value gets IMAGE_URL in front, so "img/a.png" becomes
     * IMAGE_URL + "img/a.png".
     */
    private String handleImgUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        if (url.startsWith("http")) {
            return url;
        } else {
            return IMAGE_URL + url;
        }
    }

    /**
     * URLs handed to the banner; setBanner appends to it and getDataSuccess clears it before each
     * rebuild.
     */
    List<String> bannerimages = new ArrayList<>();

    /**
     * Fires one asynchronous request for the whole page; callers include initView,
     * pull-to-refresh, visibility changes, the login event and onResume.
     */
    public void getNewShouYe() {
        String domainStrSave = MyApplication.getInstance().getDomainStr();
        System.out.println("点睛云首页获取存储过的domainStr ： " + domainStrSave);
        Map<String, String> map = new HashMap<>();
        map.put("domains", domainStrSave);
        // The token is sent only when one is stored, so a logged-out request omits the parameter
        // entirely.
        if (MyApplication.getInstance().getAccess_token() != null) {
            map.put("access_token", MyApplication.getInstance().getAccess_token());
        }
        // The currently selected group is sent as a decimal string, for example 5 becomes "5".
        map.put("domain", MyApplication.getInstance().getGroupChoose() + "");
        OkhttpUtils.getInstance().asy(map, "https://app.edu-site.example/adp/home.json", new AbstractUiCallBack<NewNewShouYeBean>() {
            @Override
            public void failure(Exception e) {
                // On failure the indicator and refresh spinner stop and the existing sections stay
                // as they were.
                completeLoading();
                ccloud_smart.finishRefresh();
                System.out.println("新首页接口error：" + e.getMessage());
            }

            @Override
            public void success(NewNewShouYeBean result) {
                if (result != null) {
                    System.out.println("新首页接口success：" + result.getCode());
                    // Only code "100" fills the page; any other code still stops the spinner and
                    // indicator below.
                    if (result.getCode().equals("100")) {
                        getDataSuccess(result);
                    }
                }
                ccloud_smart.finishRefresh();
                // Auto load-more is switched on after the first completed load.
                ccloud_smart.setEnableAutoLoadMore(true);
                completeLoading();
            }
        });
    }

    /**
     * Maps a discount row type to a screen: 0 opens a course, 1 a voice lecture and 6 a contract
     * detail; any other type opens nothing because canJump stays true.
     */
    private void xsthItemCLickActivity(int adType, long targetId) {
        Intent intent = new Intent();
        boolean canJump = true;
        switch (adType) {
            case 0:
                //点播课程列表-0
                Course course = new Course();
                course.setNewCourse(targetId + "", 0.0, 0, 0.0, "false");
                course.setStudyAndCommentNum("0", "0");
                intent.setClass(this.getActivity(), LectureSetNewActivity.class);
                intent.putExtra("COURSE", course);
                canJump = false;
                break;
            case 1:
                //声律课堂-1
                intent.setClass(this.getActivity(), VoiceFreeLectureActivity.class);
                intent.putExtra("VOICEFRAGMENTID", targetId + "");
                canJump = false;
                break;
            case 6:
                intent.setClass(this.getActivity(), ContractDtailActivity.class);
                // targetId is a long, so goodsid is a long extra; for example id 88 opens
                // ContractDtailActivity with goodsid 88L.
                intent.putExtra("goodsid", targetId);
                canJump = false;
                break;
        }
        if (!canJump) {
            startActivity(intent);
        }
    }

    /**
     * Banner targets use a 1-based numbering: 1 is a course, which is 0 in
     * collegeRecyclerviewJump, and types 4 and 5 read targetIdX instead of targetId.
     */
    private void switchActivity(int adType, String targetId, String adTitle, String adUrl, String targetIdX) {
        System.out.println("首页广告图跳转AdType:" + adType + ",Id:" + targetId + ",adTitle:" + adTitle + ",adUrl:" + adUrl);
        Intent intent = new Intent();
        boolean canJump = true;
        switch (adType) {
            case 1:
                //点播课程列表
                Course course = new Course();
                course.setNewCourse(targetId + "", 0.0, 0, 0.0, "false");
                course.setStudyAndCommentNum("0", "0");
                intent.setClass(this.getActivity(), LectureSetNewActivity.class);
                intent.putExtra("COURSE", course);
                canJump = false;
                break;
            case 2:
                //声律课堂
                intent.setClass(this.getActivity(), VoiceFreeLectureActivity.class);
                intent.putExtra("VOICEFRAGMENTID", targetId + "");
                canJump = false;
                break;
            case 3:
                //传统课堂
                intent.setClass(this.getActivity(), FaceTeachDetailActivity.class);
                // Integer.parseInt throws NumberFormatException if the id string is not a whole
                // number, so type 3 needs a numeric id.
                intent.putExtra("activityId", Integer.parseInt(String.valueOf(targetId)));
                canJump = false;
                break;
            case 4:
                intent.setClass(this.getActivity(), CoursesActivity.class);
                intent.putExtra("from_home", true);
                intent.putExtra("title", adTitle);
                intent.putExtra("id", targetIdX);
                canJump = false;
                break;
            case 5:
                intent.setClass(this.getActivity(), VoiceMoreActivity.class);
                // With a null or empty id, VoiceMoreActivity opens without the classification
                // extras.
                if(targetIdX!=null && !targetIdX.equals("")){
                    intent.putExtra("ISVOICECLASSIFYOLD", true);
                    intent.putExtra("IDINT",Integer.parseInt(targetIdX));
                    intent.putExtra("TITLENAME",adTitle);
                }
                canJump=false;
                break;
            case 6:
                // The stored guide flag picks the guide screen when true and the VIP purchase
                // screen otherwise.
                if (DataTools.getGuideLog(getActivity())) {
                    intent.setClass(this.getActivity(), MarketGuideActivity.class);
                    canJump = false;
                } else {
                    intent.setClass(this.getActivity(), BuyDTBVipActivity.class);
                    canJump = false;
                }
                break;
            case 7:
                //班级课堂
                intent.setClass(this.getActivity(), ClassDetailActivity.class);
                intent.putExtra("CLASSID", targetId + "");
                intent.putExtra("IFCOMPLETE", 1);
                canJump = false;
                break;
            case 8:
                intent.setClass(this.getActivity(), ApplyNoticeDetailActivity.class);
                intent.putExtra("NEWSID", targetId + "");
                canJump = false;
                break;
            case 9:
                intent.setClass(this.getActivity(), MarketHomePageActivity.class);
                canJump = false;
                break;
            case 10:
                intent.setClass(this.getActivity(), ContractDtailActivity.class);
                // Long.valueOf parses the string, so a non-numeric id throws; a value like "88"
                // becomes goodsid 88L.
                intent.putExtra("goodsid", Long.valueOf(targetId));
                canJump = false;
                break;
            case 11:
                intent.setClass(this.getActivity(), WebActivity.class);
                // The web screen gets the ad URL and title to display.
                intent.putExtra("url", adUrl);
                intent.putExtra("title", adTitle);
                canJump = false;
                break;
        }
        if (!canJump) {
            startActivity(intent);
        }
    }

    /**
     * Same type mapping as switchActivity, but cases 4 and 5 read targetId; onClick passes the ad
     * URL as both targetId and adUrl.
     */
    private void switchActivityClassical(int adType, String targetId, String adTitle, String adUrl) {
        System.out.println("热门精品跳转AdType:" + adType + ",Id:" + targetId + ",adTitle:" + adTitle + ",adUrl:" + adUrl);
        Intent intent = new Intent();
        boolean canJump = true;
        switch (adType) {
            case 1:
                //点播课程列表
                Course course = new Course();
                course.setNewCourse(targetId + "", 0.0, 0, 0.0, "false");
                course.setStudyAndCommentNum("0", "0");
                intent.setClass(this.getActivity(), LectureSetNewActivity.class);
                intent.putExtra("COURSE", course);
                canJump = false;
                break;
            case 2:
                //声律课堂
                intent.setClass(this.getActivity(), VoiceFreeLectureActivity.class);
                intent.putExtra("VOICEFRAGMENTID", targetId + "");
                canJump = false;
                break;
            case 3:
                //传统课堂
                intent.setClass(this.getActivity(), FaceTeachDetailActivity.class);
                intent.putExtra("activityId", Integer.parseInt(String.valueOf(targetId)));
                canJump = false;
                break;
            case 4:
                intent.setClass(this.getActivity(), CoursesActivity.class);
                intent.putExtra("from_home", true);
                intent.putExtra("title", adTitle);
                intent.putExtra("id", targetId);
                canJump = false;
                break;
            case 5:
                intent.setClass(this.getActivity(), VoiceMoreActivity.class);
                if(targetId!=null && !targetId.equals("")){
                    intent.putExtra("ISVOICECLASSIFYOLD", true);
                    intent.putExtra("IDINT",Integer.parseInt(targetId));
                    intent.putExtra("TITLENAME",adTitle);
                }
                canJump=false;
                break;
            case 6:
                if (DataTools.getGuideLog(getActivity())) {
                    intent.setClass(this.getActivity(), MarketGuideActivity.class);
                    canJump = false;
                } else {
                    intent.setClass(this.getActivity(), BuyDTBVipActivity.class);
                    canJump = false;
                }
                break;
            case 7:
                //班级课堂
                intent.setClass(this.getActivity(), ClassDetailActivity.class);
                intent.putExtra("CLASSID", targetId + "");
                intent.putExtra("IFCOMPLETE", 1);
                canJump = false;
                break;
            case 8:
                intent.setClass(this.getActivity(), ApplyNoticeDetailActivity.class);
                intent.putExtra("NEWSID", targetId + "");
                canJump = false;
                break;
            case 9:
                intent.setClass(this.getActivity(), MarketHomePageActivity.class);
                canJump = false;
                break;
            case 10:
                intent.setClass(this.getActivity(), ContractDtailActivity.class);
                intent.putExtra("goodsid", Long.valueOf(targetId));
                canJump = false;
                break;
            case 11:
                intent.setClass(this.getActivity(), WebActivity.class);
                intent.putExtra("url", adUrl);
                intent.putExtra("title", adTitle);
                canJump = false;
                break;
        }
        if (!canJump) {
            startActivity(intent);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Opens the news list page with the isFromGengDuo flag set.
            case R.id.shixun_more:
                Intent intent = new Intent(getActivity(), NewsScanActivity.class);
                intent.putExtra("isFromGengDuo",true);
                startActivity(intent);
                break;
            case R.id.image1:
                //热门精品-1
                if (classical1Bean != null) {
                    // The domain changes as soon as the bean exists, even when a null URL or title
                    // means no screen opens.
                    changeDomain(classical1Bean.getDomain());
                    if (classical1Bean.getAdUrl() != null && classical1Bean.getAdTitle() != null) {
                        switchActivityClassical(classical1Bean.getAdType(), classical1Bean.getAdUrl(), classical1Bean.getAdTitle(), classical1Bean.getAdUrl());
                    }
                }
                break;
            case R.id.image2:
                //热门精品-2
                if (classical2Bean != null) {
                    changeDomain(classical2Bean.getDomain());
                    if (classical2Bean.getAdUrl() != null && classical2Bean.getAdTitle() != null) {
                        // Slot 2 follows the same order as slot 1: domain first, then navigation
                        // only with non-null URL and title.
                        switchActivityClassical(classical2Bean.getAdType(), classical2Bean.getAdUrl(), classical2Bean.getAdTitle(), classical2Bean.getAdUrl());
                    }
                }
                break;
            case R.id.image3:
                //热门精品-3
                if (classical3Bean != null) {
                    changeDomain(classical3Bean.getDomain());
                    if (classical3Bean.getAdUrl() != null && classical3Bean.getAdTitle() != null) {
                        // Slot 3 follows the same rule as slots 1 and 2.
                        switchActivityClassical(classical3Bean.getAdType(), classical3Bean.getAdUrl(), classical3Bean.getAdTitle(), classical3Bean.getAdUrl());
                    }
                }
                break;
        }
    }

    /**
     * Set when the all-schools page is opened; onResume reads it to decide whether to reload.
     */
    boolean isAfterDragAllSchool = false;//判断是从拖动页面回来的
    @Override
    public void onResume() {
        super.onResume();
        System.out.println("230714--- ChannelCloudFragment onResume");
        // Reloads only on the first resume after returning from the all-schools page.
        if (isAfterDragAllSchool) {
            getNewShouYe();//刷新首页数据
        }
        // Cleared on every resume, so each trip to that page triggers at most one reload.
        isAfterDragAllSchool = false;
    }
}
