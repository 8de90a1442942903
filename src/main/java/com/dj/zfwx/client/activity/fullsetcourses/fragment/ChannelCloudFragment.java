/*
 * Builds a scrollable course home page and fills it from a single home-feed request. onCreateView
 * inflates the layout and calls initView. initView attaches a banner header and the header views
 * to the college list, then starts getNewShouYe. That request's success path runs getDataSuccess,
 * which copies each non-null section into the fragment's lists and fields and redraws the banner,
 * grid, three-image row and news list. Taps on any of these go through changeDomain, which records
 * the chosen domain in the MyApplication singleton. Only after that do collegeRecyclerviewJump or
 * switchActivity build an Intent for the target screen. Pull-to-refresh re-runs the same request,
 * and so does returning from the all-schools screen.
 */
package com.dj.zfwx.client.activity.fullsetcourses.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Fragment behind the home page; its lists are filled in place so the adapters built in initView
 * keep seeing current data.
 */
public class ChannelCloudFragment extends BaseDiaFragment implements View.OnClickListener {

    /**
     * Root view inflated in onCreateView and returned to the framework.
     */
    private View view;

    private RecyclerView ccloud_rv;
    private SmartRefreshLayout ccloud_smart;
    private SwipeRefreshLayout ccloud_srefresh;

    //recyclerview的头部与脚部
    private View headerView, remen_jingpin, djyun_shixun, djyun_jiugongge, yjdd;

    //九宫格相关
    private RecyclerView djy_jiugongge_recy;//九宫格recyclview

    //banner相关
    private Banner header_banner;
    private LinearLayout header_container;

    //点金实训
    private TextView shixun_more;
    private RecyclerView djy_shixun_recy;//点金实训recyclerview

    //热门精品三张图片
    private ImageView rmjpImage1,rmjpImage2,rmjpImage3;
    /**
     * The three hot-picks entries from the last successful response, kept so onClick can read the
     * tapped entry's domain, ad type and URL; they stay null until the server sends them.
     */
    private NewNewShouYeBean.ResultBean.BasedataBean.Classical1Bean classical1Bean;
    private NewNewShouYeBean.ResultBean.BasedataBean.Classical2Bean classical2Bean;
    private NewNewShouYeBean.ResultBean.BasedataBean.Classical3Bean classical3Bean;

    private DjyBaseQuickRecyAdapter adapter;//学院列表用的recyclerview adapter
    private List<NewNewShouYeBean.ResultBean.BasedataBean.CollegeListBean> collegeList = new ArrayList<>();//学院获取成功后页面显示用

    /**
     * Raw slideshow entries as received, including ones without an image; setBanner filters them
     * before display.
     */
    private List<NewNewShouYeBean.ResultBean.BasedataBean.SlideshowBean> bannerList = new ArrayList<>();
    /**
     * Shared with DjySchoolJggAdapter, which holds this same list, so it is cleared and refilled
     * rather than replaced.
     */
    List<NewNewShouYeBean.ResultBean.BasedataBean.AppschoolBean> appschoolList = new ArrayList<>();
    /**
     * Source list for the news section; setDianJingShiXun hands this instance to a new adapter on
     * each response.
     */
    List<NewNewShouYeBean.ResultBean.BasedataBean.NewsletterBean> newsletterList = new ArrayList<>();
    /**
     * Prefix that handleImgUrl puts in front of image paths that do not start with "http".
     */
    public static final String IMAGE_URL = "https://www.coursehub.example/";

    private DjySchoolJggAdapter djySchoolJggAdapter;
    /**
     * Set when the grid's "more" tile opens DragAllSchoolActivity; onResume uses it to refetch
     * once on return and then clears it.
     */
    boolean isAfterDragAllSchool=false;

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    /**
     * Preferences store opened on the "zfwx_setting" file in onCreateView, before any response can
     * arrive; getDataSuccess writes the app school list to it.
     */
    private SharedPreferencesHelper sharedPreferencesHelper;


    /**
     * Factory with no argument bundle; everything the fragment shows comes from the network call
     * started in initView.
     */
    public static ChannelCloudFragment newInstance(){
        ChannelCloudFragment newFragment=new ChannelCloudFragment();
        return newFragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so layout params from the root tag are not applied against
        // the container.
        view = inflater.inflate(R.layout.frag_channelcloud, null);
        ccloud_rv = view.findViewById(R.id.ccloud_rv);
        ccloud_smart = view.findViewById(R.id.ccloud_smart);

        // Created before initView because initView starts the request whose success handler uses
        // this helper.
        sharedPreferencesHelper=new SharedPreferencesHelper(getActivity(),"zfwx_setting");
        initView();
        return view;
    }


    /**
     * Both base-class hooks are empty; all setup runs from onCreateView through initView.
     */
    @Override
    protected void initViewBase() {
    }

    @Override
    protected void initDataBase() {
    }



    @Override
    public void onResume() {
        super.onResume();
        System.out.println("230714--- ChannelCloudFragment onResume");

        // Refetch only when coming back from the all-schools screen, where the user may have
        // reordered schools; the flag is reset on every resume so later resumes do not reload.
        if(isAfterDragAllSchool){
            getNewShouYe();
        }
        isAfterDragAllSchool=false;
    }




    /**
     * Wires the college list adapter to collegeList, inflates the header and footer sections and
     * attaches them, then shows the loading indicator and starts the first fetch. Listeners are
     * attached last.
     */
    private void initView() {
        // The adapter keeps this collegeList instance, which is why getDataSuccess clears and
        // refills it instead of assigning a new list.
        adapter = new DjyBaseQuickRecyAdapter(getActivity(), R.layout.new_college_item, collegeList);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        ccloud_rv.setLayoutManager(manager);
        ccloud_rv.setAdapter(adapter);

        //头部
        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.header_banner, null, false);
        remen_jingpin = LayoutInflater.from(getActivity()).inflate(R.layout.remen_jingpin, null, false);
        djyun_shixun = LayoutInflater.from(getActivity()).inflate(R.layout.djyun_shixun, null, false);
        djyun_jiugongge = LayoutInflater.from(getActivity()).inflate(R.layout.djyun_jiugongge, null, false);

        //banner相关初始化
        header_banner = headerView.findViewById(R.id.header_banner);
        header_container = headerView.findViewById(R.id.header_container);

        //九宫格相关
        djy_jiugongge_recy = djyun_jiugongge.findViewById(R.id.djy_jiugongge_recy);

        //热门精品相关
        rmjpImage1=remen_jingpin.findViewById(R.id.image1);
        rmjpImage2=remen_jingpin.findViewById(R.id.image2);
        rmjpImage3=remen_jingpin.findViewById(R.id.image3);

        //热门精品标题设置粗体
        TextView rmjp_tv = remen_jingpin.findViewById(R.id.rmjp_tv);
        // Fake bold draws the title heavier through the Paint, without needing a bold typeface.
        rmjp_tv.getPaint().setFakeBoldText(true);

        //点金实训相关
        djy_shixun_recy = djyun_shixun.findViewById(R.id.djy_shixun_recy);

        shixun_more = djyun_shixun.findViewById(R.id.shixun_more);
        //点金实训标题设置粗体
        TextView djsx_tv = djyun_shixun.findViewById(R.id.djsx_tv);
        djsx_tv.getPaint().setFakeBoldText(true);

        //界面添加
        adapter.addHeaderView(headerView);
        header_container.addView(remen_jingpin);

        // Footers appear in the order they are added: the news section first, then the end-of-list
        // view.
        adapter.addFooterView(djyun_shixun);

        yjdd = LayoutInflater.from(getActivity()).inflate(R.layout.yijingdaodi, null, false);
        adapter.addFooterView(yjdd);


        // Shows the loading indicator; both the failure and success callbacks of getNewShouYe call
        // completeLoading to close it.
        loadingProgress();//页面进度条显示
        getNewShouYe();

        initListener();
    }

    private void initListener() {
        rmjpImage1.setOnClickListener(this);
        rmjpImage2.setOnClickListener(this);
        rmjpImage3.setOnClickListener(this);
        shixun_more.setOnClickListener(this);

        //SmartRefreshLayout下拉刷新
        ccloud_smart.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getNewShouYe();

            }
        });

        //学院列表各子控件点击事件
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {

                    case R.id.college_more://更多
                        if (collegeList.get(position) != null) {
                            int domain = collegeList.get(position).getDomain();
                        }
                        break;

                    case R.id.xueyuan_title_linear://标题
                        if (collegeList.get(position) != null) {
                            int domain = collegeList.get(position).getDomain();
                        }
                        break;

                    //进入课程主页
                    case R.id.cgdk_lin:
                        MyApplication.getInstance().setIsFromCgdk(true);
                        changeDomain(collegeList.get(position).getDomain());
                        MyApplication.getInstance().setOrganization(0);
                        Intent intent = new Intent(getActivity(), CourseMainActivity.class);
                        getActivity().startActivityForResult(intent, 222);

                        break;

                    // The three cells of the first row all open that college's P3 entry; the
                    // domain is switched first so the opened screen sees the college's domain in
                    // MyApplication.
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

                    // The second row's three cells all open the P4 entry.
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
                    // The third row's three cells all open the P5 entry.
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

                    // The two large images open P1 and P2 respectively; a missing entry makes the
                    // tap do nothing.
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
                }
            }
        });
    }


    /**
     * Applies one successful response section by section. A null section leaves its earlier
     * contents and views as they were, so a partial response never blanks what is already on
     * screen. Each non-null list is cleared and refilled in place before its view is rebuilt.
     */
    private void getDataSuccess(NewNewShouYeBean bean) {
        // The loading indicator is closed here as well as in the request callback, which calls
        // completeLoading again afterwards.
        completeLoading();
        if (bean.getResult() != null) {
            if (bean.getResult().getBasedata() != null) {
                if (bean.getResult().getBasedata().getCollegeList() != null) {
                    collegeList.clear();
                    collegeList.addAll(bean.getResult().getBasedata().getCollegeList());
                    adapter.notifyDataSetChanged();
                }
                if (bean.getResult().getBasedata().getSlideshow() != null) {
                    bannerList.clear();
                    bannerList.addAll(bean.getResult().getBasedata().getSlideshow());
                    setBanner();
                }
                if(bean.getResult().getBasedata().getAppschool()!=null){
                    appschoolList.clear();
                    appschoolList.addAll(bean.getResult().getBasedata().getAppschool());
                    setJiuGongGe();

                    // The app school list is also saved, giving other screens such as the
                    // all-schools list a copy of the server's order.
                    sharedPreferencesHelper.saveDjyAppSchoolList(bean.getResult().getBasedata().getAppschool());
                }

                if (bean.getResult().getBasedata().getClassical1() != null) {
                    classical1Bean = bean.getResult().getBasedata().getClassical1();
                    setClassical1();
                }
                if(bean.getResult().getBasedata().getClassical2()!=null){
                    classical2Bean=bean.getResult().getBasedata().getClassical2();
                    setClassical2();
                }
                if(bean.getResult().getBasedata().getClassical3()!=null){
                    classical3Bean=bean.getResult().getBasedata().getClassical3();
                    setClassical3();
                }

                if(bean.getResult().getBasedata().getNewsletter()!=null){
                    newsletterList.clear();
                    newsletterList.addAll(bean.getResult().getBasedata().getNewsletter());
                    setDianJingShiXun();
                }
            }
        }
    }

    /**
     * Turns a server image path into a loadable URL. An empty or null string gives "". Anything
     * starting with "http" (https included) is returned unchanged. Otherwise IMAGE_URL is
     * prepended, so "img/a.jpg" becomes IMAGE_URL followed by "img/a.jpg".
     */
    private String handleImgUrl(String urlStr) {
        if (TextUtils.isEmpty(urlStr)) return "";
        if (urlStr.startsWith("http")) {
            return urlStr;
        } else {
            return IMAGE_URL + urlStr;
        }
    }

    /**
     * Opens the screen for a college-row entry. type 0 and 4 both open the lecture screen with a
     * minimal Course built from the id, 1 opens a micro lecture, 2 a face-to-face activity, 3 a
     * live room and 5 a notice. isJump is false once a case has set a target, so an unknown type
     * starts nothing.
     */
    private void collegeRecyclerviewJump(int type, int id) {
        System.out.println("学院列表跳转的type:" + type + ",id:" + id);
        boolean isJump = true;
        Intent intent = new Intent();
        switch (type) {
            case 0://课程跳转   id为【课程id】
                Course course = new Course();
                // The Course carries only the id with zero counts, enough for
                // LectureSetNewActivity to load the rest itself.
                course.setNewCourse(id + "", 0, 0, 0, "false");
                course.setStudyAndCommentNum("0", "0");
                intent.setClass(getActivity(), LectureSetNewActivity.class);
                intent.putExtra("COURSE", course);
                isJump = false;

                break;
            case 1://微课跳转   id为【微课id】
                intent.setClass(getActivity(), VoiceFreeLectureActivity.class);
                intent.putExtra("VOICEFRAGMENTID", id + "");
                isJump = false;
                break;
            case 2://面授课程跳转   id为【活动id】
                intent.setClass(getActivity(), FaceTeachDetailActivity.class);
                // Round-trips the int through a String, so the extra is the same value as id,
                // stored as an int.
                intent.putExtra("activityId", Integer.parseInt(String.valueOf(id)));
                isJump = false;
                break;
            case 3://直播跳转   id为【直播id】
                intent.setClass(getActivity(), LivePlayActivity.class);
                // Passed as an int extra, unlike the micro-lecture and notice ids, which go as
                // strings.
                intent.putExtra("live_id", id);
                isJump = false;

                break;
            case 4://同样按课程跳转
                course = new Course();
                course.setNewCourse(id + "", 0, 0, 0, "false");
                course.setStudyAndCommentNum("0", "0");
                intent.setClass(getActivity(), LectureSetNewActivity.class);
                intent.putExtra("COURSE", course);
                isJump = false;

                break;
            case 5://通知公告详情页  id为【新闻id】
                intent.setClass(getActivity(), ApplyNoticeDetailActivity.class);
                intent.putExtra("NEWSID", id + "");
                isJump = false;
                break;
        }
        if (!isJump) {
            startActivity(intent);
        }
    }

    /**
     * Handles the fixed views wired in initListener. A hot-picks image does nothing until its
     * entry has arrived. Once it has, the domain is switched even when the URL or title is missing
     * and no screen opens.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.shixun_more:
                Intent intent = new Intent(getActivity(), NewsScanActivity.class);
                // The flag tells NewsScanActivity it was opened from the "more" link instead of
                // from a single item.
                intent.putExtra("isFromGengDuo", true);
                startActivity(intent);
                break;
            case R.id.image1:
                if(classical1Bean!=null){
                    changeDomain(classical1Bean.getDomain());
                    if(classical1Bean.getAdUrl()!=null&&classical1Bean.getAdTitle()!=null){
                        switchActivity(classical1Bean.getAdType(), parseAdId(classical1Bean.getAdUrl()), classical1Bean.getAdTitle(), classical1Bean.getAdUrl());
                    }
                }
                break;
            case R.id.image2:
                if(classical2Bean!=null){
                    changeDomain(classical2Bean.getDomain());
                    if(classical2Bean.getAdUrl()!=null&&classical2Bean.getAdTitle()!=null){
                        switchActivity(classical2Bean.getAdType(),parseAdId(classical2Bean.getAdUrl()),classical2Bean.getAdTitle(),classical2Bean.getAdUrl());
                    }
                }
                break;
            case R.id.image3:
                if(classical3Bean!=null){
                    changeDomain(classical3Bean.getDomain());
                    if(classical3Bean.getAdUrl()!=null&&classical3Bean.getAdTitle()!=null){
                        switchActivity(classical3Bean.getAdType(),parseAdId(classical3Bean.getAdUrl()),classical3Bean.getAdTitle(),classical3Bean.getAdUrl());
                    }
                }
                break;

        }
    }


    /**
     * Same domain bookkeeping as changeDomain, but without the welcomeShowed call at the end.
     */
    public void toCollegeShouYe(int domain) {
        MyApplication instance = MyApplication.getInstance();
        if (instance.getGroupChoose() != domain) {
            System.out.println("RecyclerviewDjyunActivity上一个domain:" + instance.getGroupChoose() + "，此时选择的domain：" + domain);
            instance.setGroupChoose(domain);
            instance.setIsCourseDomainRefresh(true);
            System.out.println("选择后的domain:" + instance.getGroupChoose() + "，此时选择的domain:" + domain);
        } else {
            instance.setIsCourseDomainRefresh(false);
            System.out.println("上一个domain:" + instance.getGroupChoose() + "，此时选择的domain:" + domain);
        }

    }


    /**
     * Records the tapped entry's domain as the app-wide group choice. If it differs from the
     * current one, for example current 3 and domain 5, the choice becomes 5 and the
     * course-domain-refresh flag is set to true. Passing 5 again leaves 5 and sets the flag to
     * false. welcomeShowed is called in both cases.
     */
    public void changeDomain(int domain) {
        MyApplication instance = MyApplication.getInstance();
        if (instance.getGroupChoose() != domain) {
            System.out.println("RecyclerviewDjyunActivity上一个domain:" + instance.getGroupChoose() + "，此时选择的domain：" + domain);
            instance.setGroupChoose(domain);

            instance.setIsCourseDomainRefresh(true);
            System.out.println("选择后的domain:" + instance.getGroupChoose() + "，此时选择的domain:" + domain);
        } else {
            instance.setIsCourseDomainRefresh(false);
            System.out.println("上一个domain:" + instance.getGroupChoose() + "，此时选择的domain:" + domain);
        }
        MyApplication.getInstance().welcomeShowed();

    }

    /**
     * 热门精品 三张图片
     */
    private void setClassical1(){
        if(classical1Bean.getAdImg()!=null){
            if(!classical1Bean.getAdImg().equals("")&&classical1Bean.getAdImg().trim().length()>0){
                // Unlike banner images, this URL is not passed through handleImgUrl, so it is
                // loaded exactly as the server sends it.
                Picasso.with(getActivity()).load(classical1Bean.getAdImg()).transform(new RoundTransform(5))
                        .placeholder(R.drawable.rmjp_left_zhanwei)
                        .error(R.drawable.rmjp_left_zhanwei)
                        .into(rmjpImage1);
            }else{
                rmjpImage1.setImageResource(R.drawable.rmjp_left_zhanwei);
            }
        }else{
            rmjpImage1.setImageResource(R.drawable.rmjp_left_zhanwei);

        }
    }

    /**
     * Same rules as setClassical1 for the second image, with the right-hand placeholder.
     */
    private void setClassical2(){
        if(classical2Bean.getAdImg()!=null){
            if(!classical2Bean.getAdImg().equals("")&&classical2Bean.getAdImg().trim().length()>0){
                Picasso.with(getActivity()).load(classical2Bean.getAdImg()).transform(new RoundTransform(5))
                        .placeholder(R.drawable.rmjp_right)
                        .error(R.drawable.rmjp_right)
                        .into(rmjpImage2);
            }else{
                rmjpImage2.setImageResource(R.drawable.rmjp_right);
            }
        }else{
            rmjpImage2.setImageResource(R.drawable.rmjp_right);

        }
    }

    /**
     * Same rules for the third image, which also uses the right-hand placeholder.
     */
    private void setClassical3(){
        if(classical3Bean.getAdImg()!=null){
            if(!classical3Bean.getAdImg().equals("")&&classical3Bean.getAdImg().trim().length()>0){
                Picasso.with(getActivity()).load(classical3Bean.getAdImg()).transform(new RoundTransform(5))
                        .placeholder(R.drawable.rmjp_right)
                        .error(R.drawable.rmjp_right)
                        .into(rmjpImage3);
            }else{
                rmjpImage3.setImageResource(R.drawable.rmjp_right);
            }
        }else{
            rmjpImage3.setImageResource(R.drawable.rmjp_right);

        }
    }

    /**
     * 点金实训
     */

    private void setDianJingShiXun() {
        DJShiXunRecyAdapter adapter = new DJShiXunRecyAdapter(getActivity(), newsletterList);
        djy_shixun_recy.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        djy_shixun_recy.setAdapter(adapter);
    }


    /**
     * 九宫格
     */
    private void setJiuGongGe() {
        djySchoolJggAdapter = new DjySchoolJggAdapter(getActivity(), appschoolList);
        djy_jiugongge_recy.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        djy_jiugongge_recy.setAdapter(djySchoolJggAdapter);
        djySchoolJggAdapter.setOnJggClickListener(new DjySchoolJggAdapter.OnJggClickListener() {
            @Override
            public void onJggClick(String tag, int pos) {
                System.out.println("onJggClick tag=" + tag + ", pos=" + pos);
                if (tag.equals("more")) {
                    //点击全部进入全部学院列表

                    Intent intent = new Intent(getActivity(), DragAllSchoolActivity.class);
                    startActivity(intent);
                    // Set after startActivity so that the onResume that runs when the user comes
                    // back triggers a refetch.
                    isAfterDragAllSchool=true;
                } else {
                    if (appschoolList.get(pos) != null) {
                        NewNewShouYeBean.ResultBean.BasedataBean.AppschoolBean appschoolBean = appschoolList.get(pos);
                        if (appschoolBean != null) {
                            if (appschoolBean.getDomain() != null) {
                                // Integer.parseInt throws NumberFormatException if the domain
                                // string is not a plain integer.
                                int domain = Integer.parseInt(appschoolBean.getDomain());
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Builds the image list and a parallel list of the entries behind it, skipping entries that
     * are null or have a null image. This keeps click positions matching the images. For example,
     * slides A, B with no image, and C give the images of A and C, and tapping position 1 opens C.
     * An empty image path is still kept and becomes "".
     */
    private void setBanner() {
        List<String> urls = new ArrayList<>();
        final List<NewNewShouYeBean.ResultBean.BasedataBean.SlideshowBean> shownList = new ArrayList<>();
        for (int i = 0; i < bannerList.size(); i++) {
            if (bannerList.get(i) != null) {
                if (bannerList.get(i).getAdImg() != null) {
                    urls.add(handleImgUrl(bannerList.get(i).getAdImg()));
                    shownList.add(bannerList.get(i));
                    System.out.println("banner的路径："+handleImgUrl(bannerList.get(i).getAdImg()));
                }
            }
        }

        // Loader, images and settings are all set again on each refresh, and start() restarts
        // autoplay with the new list.
        header_banner.setImageLoader(new GlideImageLoader());
        header_banner.setImages(urls);

        header_banner.setBannerAnimation(com.youth.banner.Transformer.Default);
        // Indicator gravity is passed as the raw int 6; slides advance every 3500 ms.
        header_banner.setIndicatorGravity(6);
        header_banner.setDelayTime(3500);
        header_banner.start();

        header_banner.setOnBannerListener(new com.youth.banner.listener.OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // position indexes the entries shown, that is, those with a non-null adImg.
                if (shownList.get(position) != null) {
                    NewNewShouYeBean.ResultBean.BasedataBean.SlideshowBean slideshowBean = shownList.get(position);
                    // Only slides with a positive ad type and both a URL and a title react to
                    // taps; switchActivity recognises types 1 to 11.
                    if(slideshowBean.getAdType()>0){
                        if(slideshowBean.getAdUrl()!=null&&slideshowBean.getAdTitle()!=null){
                            changeDomain(shownList.get(position).getDomain());
                            switchActivity(slideshowBean.getAdType(), parseAdId(slideshowBean.getAdUrl()), slideshowBean.getAdTitle(), slideshowBean.getAdUrl());
                        }
                    }
                }
            }
        });

    }

    //adUrl为网址时（如h5类型）不是数字id，按0处理
    private long parseAdId(String adUrl) {
        try {
            return Long.parseLong(adUrl);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Requests the home feed for the domains stored in MyApplication, with the access token added
     * only when one exists. On success, only code "100" is applied through getDataSuccess. Every
     * outcome stops the pull-down spinner and closes the loading indicator.
     */
    public void getNewShouYe() {
        String domainStr = MyApplication.getInstance().getDomainStr();


        System.out.println("点睛云首页获取存储过的domainStr ： " + domainStr);

        Map<String, String> mapParams = new HashMap<>();
        mapParams.put("domains", domainStr);
        if(MyApplication.getInstance().getAccess_token()!=null){
            mapParams.put("access_token", MyApplication.getInstance().getAccess_token());
        }
        OkhttpUtils.getInstance().asy(mapParams, "https://app.coursehub.example/adp/home.json", new AbstractUiCallBack<NewNewShouYeBean>() {
            @Override
            public void failure(Exception e) {
                completeLoading();
                ccloud_smart.finishRefresh();
                System.out.println("新首页接口error：" + e.getMessage());
            }

            @Override
            public void success(NewNewShouYeBean bean) {
                // A null bean or a code other than "100" changes no data, but still falls through
                // to reset the refresh state below.
                if (bean != null) {
                    System.out.println("新首页接口success：" + bean.getCode());
                    if (bean.getCode().equals("100")) {
                        getDataSuccess(bean);
                    }
                }
                ccloud_smart.finishRefresh();
                // Auto load-more is turned on after each successful reply.
                ccloud_smart.setEnableAutoLoadMore(true);
                completeLoading();

            }
        });

    }


    /**
     * Opens the target of a banner or hot-picks ad by its type. 1 opens a course, 2 a micro
     * lecture, 3 an activity, 4 a course category, 5 a micro-lecture category, 6 the VIP area, 7 a
     * class, 8 a notice, 9 the area home, 10 an area product and 11 a web page. Any other type
     * leaves isJump true and starts nothing.
     */
    private void switchActivity(int adType, long id, String adTitle, String adUrl) {
        boolean isJump = true;
        System.out.println("首页广告图跳转AdType:" + adType + ",Id:" + id + ",adTitle:" + adTitle + ",adUrl:" + adUrl);
        Intent intent = new Intent();
        switch (adType) {
            case 1://课程  id为【课程id】
                //课程跳转
                Course course = new Course();
                course.setNewCourse(id + "", 0, 0, 0, "false");
                course.setStudyAndCommentNum("0", "0");
                intent.setClass(getActivity(), LectureSetNewActivity.class);
                intent.putExtra("COURSE", course);
                isJump = false;
                break;
            case 2://微课   id为【微课id】
                //微课
                intent.setClass(getActivity(), VoiceFreeLectureActivity.class);
                intent.putExtra("VOICEFRAGMENTID", id + "");
                isJump = false;

                break;
            case 3://面授   id为【活动id】
                intent.setClass(getActivity(), FaceTeachDetailActivity.class);
                // Integer.parseInt throws NumberFormatException if the long id is outside int
                // range, for example 3000000000.
                intent.putExtra("activityId", Integer.parseInt(String.valueOf(id)));
                isJump = false;
                break;
            case 4://课程分类
                intent.setClass(getActivity(), CoursesActivity.class);
                intent.putExtra("from_home", true);
                intent.putExtra("title", adTitle);
                intent.putExtra("id", id + "");
                isJump = false;

                break;
            case 5://微课分类    id为【分类id】
                intent.setClass(getActivity(), VoiceMoreActivity.class);
                // The cast keeps only the low 32 bits, so ids above Integer.MAX_VALUE would change
                // value.
                intent.putExtra("IDINT", (int) id);
                intent.putExtra("ISVOICECLASSIFY", true);
                intent.putExtra("TITLENAME", adTitle);
                isJump = false;

                break;
            case 6://专区vip
                // No id is passed; the guide-log check alone picks between the guide screen and
                // the VIP purchase screen.
                if (DataTools.getGuideLog(getActivity())) {
                    intent.setClass(getActivity(), MarketGuideActivity.class);

                } else {
                    intent.setClass(getActivity(), BuyDTBVipActivity.class);
                }

                isJump = false;
                break;
            case 7://课程班详情
                intent.setClass(getActivity(), ClassDetailActivity.class);
                intent.putExtra("CLASSID", id + "");
                intent.putExtra("IFCOMPLETE", 1);
                isJump = false;
                break;
            case 8://新闻
                //通知公告详情页
                intent.setClass(getActivity(), ApplyNoticeDetailActivity.class);
                intent.putExtra("NEWSID", id + "");
                isJump = false;
                break;
            case 9://专区首页
                intent.setClass(getActivity(), MarketHomePageActivity.class);
                isJump = false;
                break;
            case 10://专区商品
                intent.setClass(getActivity(), ContractDtailActivity.class);
                // Passed as a long extra, unlike the string ids used for course categories,
                // classes and notices.
                intent.putExtra("goodsid", id);
                isJump = false;
                break;
            case 11://h5
                // The web page uses the raw adUrl and the title; the numeric id, which parseAdId
                // makes 0 for a URL, is not used.
                intent.setClass(getActivity(), WebActivity.class);
                intent.putExtra("url", adUrl);//h5地址
                intent.putExtra("title", adTitle);//title
                isJump = false;
                break;
        }
        if (!isJump) {
            startActivity(intent);
        }
    }



}
