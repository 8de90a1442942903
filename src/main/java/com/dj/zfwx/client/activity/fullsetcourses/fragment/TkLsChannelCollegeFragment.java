/*
 * Builds a scrolling channel page: one RecyclerView whose TkLsChannelAdapter draws everything from
 * the shared TklsTestBean, which many independent asynchronous HTTP requests fill, each success
 * handler writing its own slice and calling notifyDataSetChanged. adapterType (1 to 4) picks which
 * today-update list is shown and paged, with pageNo and isLoadMore driving SmartRefreshLayout
 * load-more. Pull-to-refresh fetches red strip data, then delayed posts redraw the first row and
 * reload the strip, recommendation lists and top info. init needs the view from onCreateView and
 * starts from initDataBase or onResume. EventBus string events trigger partial reloads.
 */
package com.dj.zfwx.client.activity.fullsetcourses.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import com.dj.zfwx.client.activity.fullsetcourses.activity.CommonLoginActivity;
import com.dj.zfwx.client.activity.fullsetcourses.activity.FullSetCourseDetailActivity;
import com.dj.zfwx.client.activity.fullsetcourses.adapter.TkLsChannelAdapter;
import com.dj.zfwx.client.activity.fullsetcourses.bean.FsCommonResultIntBean;
import com.dj.zfwx.client.activity.fullsetcourses.bean.TklsTestBean;
import com.dj.zfwx.client.activity.fullsetcourses.util.UpgradePromptHelper;
import com.dj.zfwx.client.activity.market.BuyDTBVipActivity;
import com.dj.zfwx.client.activity.market.ContractDtailActivity;
import com.dj.zfwx.client.activity.market.MarketHomePageActivity;
import com.dj.zfwx.client.activity.market.guide.MarketGuideActivity;
import com.dj.zfwx.client.activity.market.utils.function.DataTools;
import com.dj.zfwx.client.activity.market.view.floatview.FloatViewHelper;
import com.dj.zfwx.client.activity.voiceroom.VoiceFreeLectureActivity;
import com.dj.zfwx.client.activity.voiceroom.VoiceMoreActivity;
import com.dj.zfwx.client.activity.voiceroom.view.RecordClassDialog;
import com.dj.zfwx.client.bean.Course;
import com.dj.zfwx.client.bean.HomeDataNewBean;
import com.dj.zfwx.client.bean.ResponseData;
import com.dj.zfwx.client.util.AndroidUtil;
import com.dj.zfwx.client.util.MyApplication;
import com.dj.zfwx.client.util.permission.PermissionHelper;
import com.dj.zfwx.client.util.permission.PermissionModel;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import app.api.ShopRequest;
import app.callback.DataCallback;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements View.OnClickListener so that a single onClick, switching on view id, serves the four
 * pinned tab labels and the close image of the not-logged-in red strip. Every other click path
 * comes in through listeners that the adapter calls back.
 */
public class TkLsChannelCollegeFragment extends BaseDiaFragment implements View.OnClickListener{

    /**
     * Set in onAttach by casting the host context. showAd inflates the ad dialog from it, and the
     * countdown handler checks isFinishing on it before dismissing the dialog. While it is null,
     * showAd creates no dialog.
     */
    protected Activity mActivity;
    /**
     * Root view inflated in onCreateView. initView finds every header control through it, so init
     * may run only after onCreateView has returned, or the lookups dereference null.
     */
    private View view;
    private UpgradePromptHelper upgradePromptHelper;
    /**
     * Replaced by each runPermission or runOpenPermission call. onRequestPermissionsResult and
     * onTabActivityResult forward to whichever helper was built last, and they skip the forward
     * while it is still null.
     */
    private PermissionHelper mPermissionHelper;
    /**
     * One-entry array handed to the PermissionHelper that runPermission builds, so the download
     * step first checks the external storage write permission.
     */
    private PermissionModel[] mDownLoadPermissionModels = {
            new PermissionModel("存储", Manifest.permission.
                    WRITE_EXTERNAL_STORAGE, R.string.per_write_external_storage_first,
                    R.string.per_write_external_storage_second, 4)
    };
    /**
     * One-entry array for the read permission, used by runOpenPermission before the install step.
     */
    private PermissionModel[] mInstallPermissionModels = {
            new PermissionModel("存储", Manifest.permission.
                    READ_EXTERNAL_STORAGE, R.string.per_read_external_storage_first,
                    R.string.per_read_external_storage_second, 5)
    };

    /**
     * One-based page number sent with every today-update request, always with a page size of 10.
     * The load-more listener increments it before requesting, and changeJrgxTabSel resets it to 1.
     * All four lists share it, so it only describes the list of the tab now shown.
     */
    private int pageNo = 1;


    private String channelDomain;
    private TextView tkls_top_jrgx_tv;
    /**
     * Count label next to the pinned tab bar. The four getTuNum*Suc methods write it only when
     * their tab is still the active one, and the class-remove listener rewrites it from the
     * model's class total.
     */
    private TextView tkls_top_jrgk_num_tv;
    /**
     * Pinned copy of the today-update tab bar. The scroll listener shows it once the list has
     * scrolled past the today-update header and hides it again above that point.
     */
    private LinearLayout tklschacol_top_jrgx_lin;
    private RelativeLayout tklschancoll_rela;
    private RecyclerView tkls_rv;
    /**
     * Refresh layout wrapping the list. The red strip callbacks end its refresh animation. Each
     * today-update handler ends load-more and switches load-more off when its list has reached the
     * server total, but only while its tab is the active one.
     */
    private SmartRefreshLayout ccollege_smart;
    /**
     * Index into the today-update course list of the last course row tapped. Only non-negative
     * positions overwrite it. The purchase event reads it and does not reset it, so a later
     * purchase event marks the same row again unless another row has been tapped meanwhile.
     */
    private int toLecDetailPos=-1;

    /**
     * The five tab labels of the pinned bar. changeJrgxTabSel paints the label that matches
     * adapterType red and the others grey. jrgx_zb is matched against the value 5.
     */
    private TextView jrgx_wk;
    private TextView jrgx_wz;
    private TextView jrgx_bj;
    private TextView jrgx_fb;
    private TextView jrgx_zb;
    private List<TklsTestBean.OnlineLiveBean.ResultBean.DataBean> zhiboList=new ArrayList<>();
    /**
     * Each of these four lists holds the rows of one today-update tab across pages. The matching
     * Suc method clears it for a fresh page or appends for load-more, then passes the list to
     * tklsTest again so the adapter reads the current rows.
     */
    private List<TklsTestBean.TodayUpdateCourseBean.ResultBean.DataBean> jrgxCourseList=new ArrayList<>();
    private List<TklsTestBean.TodayUpdateArticleBean.ResultBean.DataBean> jrgxArticleList=new ArrayList<>();
    private List<TklsTestBean.TodayUpdateClassBean.ResultBean.DataBean> jrgxClassList=new ArrayList<>();
    private List<TklsTestBean.TodayUpdateModelBean.ResultBean.DataBean> jrgxModelList=new ArrayList<>();
    /**
     * Rebuilt from scratch in getTkLsTopInfoSuc. bannerImglist gets an entry only for ads whose
     * image is non-null, so the two lists can differ in length: three ads where the second has no
     * image give three banners but two image URLs.
     */
    private List<TklsTestBean.BannerBean> bannerlist =new ArrayList<>();
    private List<TklsTestBean.MenuBean> menuList =new ArrayList<>();
    private List<String> bannerImglist=new ArrayList<>();
    /**
     * Server totals from the latest page response of each today-update list. The Suc methods
     * compare the list size against these to decide whether load-more can go on.
     */
    private int jrgxLecAmout,jrgxArticleAmout,jrgxClassAmout,jrgxModelAmout;

    /**
     * Single model that the adapter receives at construction. Every success handler mutates it and
     * then calls notifyDataSetChanged, so nothing is drawn except through this object.
     */
    private TklsTestBean tklsTest=new TklsTestBean();

    /**
     * Static copy of the position argument, shared by all instances, so each newInstance call
     * overwrites it. onResume prefers the value in the arguments bundle and falls back to this
     * field only when there are no arguments.
     */
    private static String position;
    /**
     * Set in initDataBase before init runs. onResume calls init only while this is false, so once
     * the base class has started loading, resuming does not build the views and listeners a second
     * time.
     */
    private boolean isLoad;
    /**
     * Set by the pull-to-refresh listener and cleared by getRefreshTjRedSuc. This ties the delayed
     * first-row redraw to a refresh gesture, and a strip response that arrives without one only
     * stores the data.
     */
    private boolean isRefresh;
    /**
     * Selects the active today-update list: 1 course, 2 article, 3 class, 4 model, the same
     * mapping the load-more listener, the tab callbacks and the Suc methods all test. Count
     * responses for any other tab leave the pinned count alone.
     */
    private int adapterType=1;
    private TkLsChannelAdapter adapter;

    /**
     * Close image inside the inflated red strip header. onClick hides topred_nologin from that
     * same inflated view.
     */
    private ImageView topred_nologin_close_img;
    private RecyclerView tklschannel_foot_rv;


    /**
     * Delay in milliseconds between rvItemChange redrawing the first row and the follow-up reload
     * of red data, recommendation lists and top info.
     */
    private int refreshTjRedTime=2000;
    /**
     * Views of the ad dialog. showAd looks them up once, when it first creates adDilaog, and
     * reuses them for later ads.
     */
    ImageView jump;
    ImageView close;
    private TextView djs_tv;
    private LinearLayout skip_lin;
    private boolean isLoadMore=false;
    boolean isFromLogin = false;

    @Override
    protected void initViewBase() {
    }

    /**
     * Base-class loading hook. Marking isLoad first means a later onResume will not call init
     * again for this instance.
     */
    @Override
    protected void initDataBase() {
        isLoad = true;
        System.out.println("231103--- tkLsChannelCollegeFragment切换时调用接口："+channelDomain);
        init();
    }
    /**
     * position is stored in a static field and also in the arguments bundle, from which onResume
     * reads it. channeldomain goes into the arguments bundle and is read back in
     * onCreateView.
     */
    public static TkLsChannelCollegeFragment newInstance(String position, String channeldomain) {
        // The static field is written before the instance exists, so it always holds the position
        // of the most recently created fragment.
        TkLsChannelCollegeFragment.position = position;
        System.out.println("231103--- LsChannelCollegeFragment newInstance "+channeldomain);
        TkLsChannelCollegeFragment fragment = new TkLsChannelCollegeFragment();
        Bundle bundle = new Bundle();
        bundle.putString("channelDomain", channeldomain);
        bundle.putString("position", position);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration pairs with the unregister call in onDestroy. By greenrobot EventBus naming,
        // String events posted anywhere reach onEventMainThread on the main thread.
        EventBus.getDefault().register(this);
    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the fragment is attached to a context that is not
        // an Activity.
        mActivity = (Activity) context;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only the root view is created here. The child lookups and all requests wait for init,
        // which runs from initDataBase or onResume.
        view = inflater.inflate(R.layout.frag_tklschannelcollege, null);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // A missing bundle leaves channelDomain null, and missing keys in a present bundle
            // also yield null.
            channelDomain = (String) bundle.get("channelDomain");
            System.out.println("231103--- LsChannelCollegeFragment onCreateView = "+channelDomain);
        }

        return view;
    }

    private void init() {
        initView();

    }
    /**
     * Finds the header controls in the root view, installs the refresh and load-more listeners and
     * the tab click listeners, then hands over to initData. The order matters, because initData's
     * listeners and requests use the views found here.
     */
    private void initView() {
        tkls_top_jrgx_tv=view.findViewById(R.id.tkls_top_jrgx_tv);
        tkls_top_jrgk_num_tv=view.findViewById(R.id.tkls_top_jrgk_num_tv);
        jrgx_wk=view.findViewById(R.id.jrgx_wk_tv);
        jrgx_wz=view.findViewById(R.id.jrgx_wz_tv);
        jrgx_bj=view.findViewById(R.id.jrgx_bj_tv);
        jrgx_fb=view.findViewById(R.id.jrgx_fb_tv);
        jrgx_zb=view.findViewById(R.id.jrgx_zb_tv);
        tklschacol_top_jrgx_lin=view.findViewById(R.id.tklschacol_top_jrgx_lin);
        tklschancoll_rela=view.findViewById(R.id.tklschancoll_rela);
        tkls_rv=view.findViewById(R.id.tkls_rv);
        ccollege_smart=view.findViewById(R.id.ccollege_smart);

        // Pull-to-refresh does not reload the lists directly. It requests the refresh variant of
        // the red strip, whose success handler, seeing isRefresh, schedules rvItemChange, and that
        // in turn reloads the other sections after a further delay.
        ccollege_smart.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                isRefresh=true;
                getRefreshTjRed();
            }
        });
        // Pages only the active tab's list. For example, with adapterType 2 and pageNo 1, a
        // pull-up makes pageNo 2 and sets isLoadMore, so getTodayUpdateArticleData sends page 2
        // and its handler appends the rows instead of replacing them.
        ccollege_smart.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                pageNo = pageNo + 1;
                isLoadMore=true;
                if (adapterType == 1) {
                    getTodayUpdateCourseData();
                } else if (adapterType == 2) {
                    getTodayUpdateArticleData();
                } else if (adapterType == 3) {
                    getTodayUpdateClassData();
                } else if (adapterType == 4) {
                    getTodayUpdateModelData();
                }

            }
        });

        jrgx_wk.setOnClickListener(this);
        jrgx_wz.setOnClickListener(this);
        jrgx_bj.setOnClickListener(this);
        jrgx_fb.setOnClickListener(this);

        // Fake bold draws the heading bold through the paint, without needing a bold typeface.
        tkls_top_jrgx_tv.getPaint().setFakeBoldText(true);

        initData();
    }


    /**
     * Connects the adapter to the shared model and inflates the red strip header, then installs
     * the adapter callbacks and fires every initial request together. Responses arrive in any
     * order, and each handler redraws on its own.
     */
    private void initData() {
        adapter=new TkLsChannelAdapter(getActivity(),tklsTest);
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(getActivity());
        tkls_rv.setLayoutManager(linearLayoutManager);
        tkls_rv.setAdapter(adapter);


        View topred=LayoutInflater.from(getActivity()).inflate(R.layout.tklschannel_topred, null, false);
        View yijingdaodi=LayoutInflater.from(getActivity()).inflate(R.layout.yijingdaodi, null, false);
        View footView=LayoutInflater.from(getActivity()).inflate(R.layout.tklschannel_foot, null, false);

        topred_nologin=topred.findViewById(R.id.topred_nologin);
        topred_wntj=topred.findViewById(R.id.topred_wntj);
        topred_nologin_close_img=topred.findViewById(R.id.topred_nologin_close_img);
        topred_nologin_close_img.setOnClickListener(this);
        tklschannel_foot_rv=footView.findViewById(R.id.tklschannel_foot_rv);

        // Recomputed on every scroll. The pinned bar appears once the first visible position
        // reaches the online-live count plus 2. With 2 live entries that is position 4, the same
        // index scrollJrgx jumps to, so a tab tap lands exactly where the pinned bar turns on.
        tkls_rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            int mDy = 0;
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                mDy += dy;
                int firstCompletelyVisibleItemPosition = linearLayoutManager.findFirstCompletelyVisibleItemPosition();
                int firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
                View topV = linearLayoutManager.findViewByPosition(firstVisibleItemPosition);
                int top = topred.getTop();
                int height = topred.getHeight();
                System.out.println("240329---套课律师主页综合 第一个完整可见：" + firstCompletelyVisibleItemPosition+", 第一个可见:"+firstVisibleItemPosition);

                //滑过今日更新模块后，顶部 tab 栏吸顶显示
                if (firstVisibleItemPosition >= tklsTest.getOnlineLiveBeanlist().size()+3-1) {
                    System.out.println("240329---今日更新需要置顶yes:  firstCompletelyVisibleItemPosition= " + firstVisibleItemPosition+ "       "+ tklsTest.getOnlineLiveBeanlist().size()+"3");
                    tklschacol_top_jrgx_lin.setVisibility(View.VISIBLE);

                } else {
                    System.out.println("240329---今日更新需要置顶no:  firstCompletelyVisibleItemPosition= " + firstVisibleItemPosition+ "       "+ tklsTest.getOnlineLiveBeanlist().size()+"3");
                    tklschacol_top_jrgx_lin.setVisibility(View.GONE);
                }
            }
        });
        // Tab row drawn inside the adapter. It follows onClick's sequence (restyle, reset paging,
        // count request, then first page) but does not scroll. The count and page requests run in
        // parallel, so their responses may arrive in either order.
        adapter.setOnJrgxTabChangeListener(new TkLsChannelAdapter.OnJrgxTabChangeListener() {
            @Override
            public void onJrgxTabChange(int type) {
                adapterType=type;
                changeJrgxTabSel();
                if (adapterType == 1) {
                    getTuNumCourse();
                    getTodayUpdateCourseData();
                } else if (adapterType == 2) {
                    getTuNumArticle();
                    getTodayUpdateArticleData();
                } else if (adapterType == 3) {
                    getTuNumClass();
                    getTodayUpdateClassData();
                } else if (adapterType == 4) {
                    getTuNumModel();
                    getTodayUpdateModelData();
                }
            }
        });
        // Only the class tab shows its total in the pinned label. The total is read from the model
        // when the adapter reports the removal.
        adapter.setOnTuClassRemoveListener(new TkLsChannelAdapter.OnTuClassRemoveListener() {
            @Override
            public void OnTuClassRemove(int pos) {
                if (adapterType==3){
                    tkls_top_jrgk_num_tv.setText(""+tklsTest.getClassTotalCount());
                    System.out.println("240428---吸顶今日更新OnTuClassRemove： "+tklsTest.getClassTotalCount());
                }
            }
        });
        // Requires a login. Logged-out users are sent to the login screen and nothing is booked.
        // type and pos go through unchanged to appointSignUpClassSuc, where type 1 addresses the
        // online class list and any other value the today-update class list.
        adapter.setOnOnlineClassToAppoint(new TkLsChannelAdapter.OnOnlineClassToAppoint() {
            @Override
            public void onlineClassAppoint(int type, String id, int pos) {
                if (MyApplication.getInstance().isLogin()){
                    System.out.println("240418---onlineClassAppoint type="+type+", id="+id+", position="+pos);
                    appointSignUpClass(type, id, pos);
                }else{
                    Intent intent = new Intent(getActivity(), CommonLoginActivity.class);
                    startActivity(intent);
                }

            }
        });
        // Negative positions are ignored, so toLecDetailPos keeps the last valid tap.
        adapter.setOnTuCourseItemClickListener(new TkLsChannelAdapter.OnTuCourseItemClickListener() {
            @Override
            public void onTuCourseItemClick(int pos) {
                if (pos >=0) {
                    System.out.println("240620---onTuCourseItemClick position="+pos);
                    toLecDetailPos=pos;
                }

            }
        });

        tklschancoll_rela.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                //要在布局加载完才能获取到的数据
                int top = topred.getTop();
            }
        });

        // Initial loads. Only the course count is requested because adapterType starts at 1, while
        // all four today-update lists load page 1 so that every tab already has rows when first
        // selected.
        getNormalRed();
        getVideoItemCategory();
        getTkLsTopInfo();

        getOnlineCourse();
        getOnlineArticle();
        getOnlineClass();
        getOnlineModel();

        getTuNumCourse();
        getTodayUpdateCourseData();//先更新数量，再更新数据
        getTodayUpdateArticleData();
        getTodayUpdateClassData();
        getTodayUpdateModelData();
    }

    /**
     * Switches the red strip row into its recommendation state by hiding the not-logged-in and
     * logged-in layouts. It expects the first attached child to be the strip row holding these
     * ids, and does nothing when the list has no children yet.
     */
    public void rvItemChange(){
        View view=tkls_rv.getChildAt(0);
        if (view!=null){
            System.out.println("240416---rvItemChange");
            LinearLayout topred_wntj =(LinearLayout) view.findViewById(R.id.topred_wntj);
            TextView topred_wntj_tv =(TextView) view.findViewById(R.id.topred_wntj_tv);
            RelativeLayout topred_nologin =(RelativeLayout) view.findViewById(R.id.topred_nologin);
            RelativeLayout topred_afterlogin =(RelativeLayout) view.findViewById(R.id.topred_afterlogin);
            topred_nologin.setVisibility(View.GONE);
            topred_afterlogin.setVisibility(View.GONE);
            topred_wntj.setVisibility(View.VISIBLE);

            // When the model lacks the strip data or its type, the text keeps whatever it showed
            // before. With a type present, both a null and an empty content clear the text.
            if (tklsTest.getRedDataBean()!=null&&tklsTest.getRedDataBean().getResult()!=null&&tklsTest.getRedDataBean().getResult().getRedDataType()!=null){
                if (tklsTest.getRedDataBean().getResult().getRedDataContent()!=null){
                    if (!tklsTest.getRedDataBean().getResult().getRedDataContent().equals("")){
                        topred_wntj_tv.setText(tklsTest.getRedDataBean().getResult().getRedDataContent());
                    }else {
                        topred_wntj_tv.setText("");
                    }
                }else {
                    topred_wntj_tv.setText("");
                }
            }
            // Runs refreshTjRedTime (2000 ms) later on mHandler, whose callbacks onDestroy
            // removes. After a pull-to-refresh the chain is: refresh response, 1 s wait, first-row
            // redraw, 2 s wait, reload.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    System.out.println("240416--- 重新调常驻红条接口: getRedDataType="+tklsTest.getRedDataBean().getResult().getRedDataType());
                    getNormalRed();
                    getOnlineCourse();
                    getOnlineArticle();
                    getOnlineClass();
                    getOnlineModel();

                    istest=true;
                    getTkLsTopInfo();
                }
            },refreshTjRedTime);//延时2秒 执行一次刷新

        }

    }
    public static StartActivityNew mStartActivityNew;
    public static StartActivityNew getObj() {
        return mStartActivityNew;
    }
    /**
     * Created at most once, in showAd, and reused. It is dismissed by the countdown end, by any of
     * its three buttons, or in onDestroy.
     */
    RecordClassDialog adDilaog;// 广告弹窗
    HomeDataNewBean HomeDataNewBean1;
    /**
     * Its handleMessage only calls super. The fragment uses it to post delayed Runnables, which
     * onDestroy clears.
     */
    private Handler mHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };
    /**
     * Countdown driven by message 1. Each tick shows seconds and then decrements it, and the next
     * tick is queued while the decremented value is at least -1. Starting from 8, the label goes
     * 8, 7, …, 0, -1, and the tick that shows -1 ends the countdown, about nine seconds after the
     * first.
     */
    private Handler djsHandler = new Handler() {
        @Override
        public void handleMessage(Message e) {
            super.handleMessage(e);
            int what = e.what;
            if (what == 1) {
                djs_tv.setText("（" + (seconds--) + "s）");
                System.out.println("230223-----当前展示的："+djs_tv.getText().toString());
                if (seconds >= -1) {
                    djsHandler.sendEmptyMessageDelayed(1, 1000);
                } else {
                    System.out.println("230223-----倒计时结束："+djs_tv.getText().toString());
                    // The dialog is dismissed only while the activity is alive and the dialog is
                    // showing, which avoids dismissing a dialog whose window is being torn down.
                    if (mActivity != null) {
                        if (!mActivity.isFinishing()) {
                            if (adDilaog != null) {
                                if (adDilaog.isShowing()) {
                                    adDilaog.dismiss();
                                }
                            }
                        }
                    }
                    // Removing every queued message ends the loop, so no stray tick follows.
                    if (djsHandler!=null) {
                        djsHandler.removeCallbacksAndMessages(null);
                    }
                }
            }
        }
    };

    /**
     * Reset to 8 each time the popup's countdown starts.
     */
    private int  seconds = 8;
    private void setData(ResponseData responseData) {
        if (null != responseData) {
            if (null == responseData.jsonString) {
                return;
            }
            HomeDataNewBean1 = (HomeDataNewBean) responseData.obj;
            if (null != HomeDataNewBean1) {
                if(HomeDataNewBean1.ret==0){

                    if (null != HomeDataNewBean1.advList && HomeDataNewBean1.advList.size() > 0) {
                        TklsTestBean.BannerBean bannerBean;
                        for(int i=0;i<HomeDataNewBean1.advList.size();i++){
                            bannerBean=new TklsTestBean.BannerBean();
                            bannerBean.setImg_path(handleImgUrl(HomeDataNewBean1.advList.get(i).adImg));
                            bannerBean.setGoods_id(stringToLong(HomeDataNewBean1.advList.get(i).targetId));
                            bannerBean.setbJumpType(stringToInt(HomeDataNewBean1.advList.get(i).advType));
                            bannerBean.setTitle(HomeDataNewBean1.advList.get(i).adTitle);
                            bannerBean.setBurl(HomeDataNewBean1.advList.get(i).adUrl);
                            bannerlist.add(bannerBean);

                            if (HomeDataNewBean1.advList.get(i).adImg!=null){
                                bannerImglist.add(handleImgUrl(HomeDataNewBean1.advList.get(i).adImg));
                            }
                        }
                        tklsTest.setBannerImgBeans(bannerImglist);
                        tklsTest.setBannerBeans(bannerlist);
                    }

                    if (null != HomeDataNewBean1.menuList && HomeDataNewBean1.menuList.size() > 0) {
                        TklsTestBean.MenuBean menuBean;
                        for (int i=0;i<HomeDataNewBean1.menuList.size();i++){
                            menuBean=new TklsTestBean.MenuBean();
                            menuBean.setId(HomeDataNewBean1.menuList.get(i).id);
                            menuBean.setImageUrl(HomeDataNewBean1.menuList.get(i).imageUrl);
                            menuBean.setThumbImageUrl(HomeDataNewBean1.menuList.get(i).thumbImageUrl);
                            menuBean.setTitle(HomeDataNewBean1.menuList.get(i).title);
                            menuBean.setMsgCount(HomeDataNewBean1.menuList.get(i).msgCount);
                                menuList.add(menuBean);
                        }
                        String menuSize=HomeDataNewBean1.menuSize;
                    }
                    adapter.notifyDataSetChanged();

                }
            }


        }
    }
    /**
     * Returns 0 for null, empty, non-numeric or out-of-range text, because every parse exception
     * is swallowed. "42" gives 42, while "12a" and "99999999999999999999" both give 0.
     */
    private long stringToLong(String str) {
        long i = 0l;
        try {
            if(!TextUtils.isEmpty(str)) {
                i = Long.parseLong(str);
            }
        } catch (Exception e) {
        }
        return i;
    }
    /**
     * Same rules as stringToLong, but int-sized: "3000000000" exceeds the int range, fails to
     * parse and yields 0.
     */
    private int stringToInt(String str){
        int i=0;
        try {
            if (!TextUtils.isEmpty(str)) {
                i = Integer.parseInt(str);
            }
        }catch (Exception e){
        }
        return i;
    }
    /**
     * Maps an ad jump type (1 to 12) to a destination screen and its extras. Any other type leaves
     * flag true and starts nothing. showAd passes the ad URL both as goods_id and as Burl, so for
     * the id-based types the URL field has to carry the numeric id.
     */
    private void switchActivity(int type, String goods_id,String title, String Burl) {

        boolean flag=true;
        Intent intent = new Intent();
        String id = goods_id;
        switch (type) {
            case 1:
                Course course = new Course();
                course.setNewCourse(""+id, 0.0d, 0, 0.0d, "false");
                course.setStudyAndCommentNum("0", "0");
                intent.setClass(getActivity(),LectureSetNewActivity.class);
                intent.putExtra("COURSE", course);
                flag=false;
                break;
            case 2:
                intent.setClass(getActivity(), VoiceFreeLectureActivity.class);
                intent.putExtra("VOICEFRAGMENTID", ""+id);
                flag=false;
                break;
            case 3:
                intent.setClass(getActivity(), FaceTeachDetailActivity.class);
                // Integer.parseInt throws NumberFormatException for null or non-numeric input and
                // is not caught here, and the same holds for the parses of types 5, 10 and 12.
                intent.putExtra("activityId", Integer.parseInt(id));
                flag=false;
                break;
            case 4:
                intent.setClass(getActivity(), CoursesActivity.class);
                intent.putExtra("from_home", true);
                intent.putExtra("title", title);
                intent.putExtra("id", "" + id);
                flag=false;
                break;
            case 5:
                intent.setClass(getActivity(), VoiceMoreActivity.class);
                intent.putExtra("IDINT", Integer.parseInt(id));
                intent.putExtra("ISVOICECLASSIFY", true);
                intent.putExtra("TITLENAME", title);
                flag=false;
                break;
            case 6:
                // The guide-log flag chooses between the guide screen and the VIP purchase screen,
                // and both branches start an activity.
                if (DataTools.getGuideLog(getActivity())) {
                    intent.setClass(getActivity(), MarketGuideActivity.class);
                    flag=false;
                } else {
                    intent.setClass(getActivity(), BuyDTBVipActivity.class);
                    flag=false;
                }
                break;
            case 7:
                intent.setClass(getActivity(), ClassDetailActivity.class);
                intent.putExtra("CLASSID", ""+id);
                intent.putExtra("IFCOMPLETE", 1);
                flag=false;
                break;
            case 8:
                intent.setClass(getActivity(), ApplyNoticeDetailActivity.class);
                intent.putExtra("NEWSID", ""+id);
                flag=false;
                break;
            case 9:
                intent.setClass(getActivity(), MarketHomePageActivity.class);
                flag=false;
                break;
            case 10:
                intent.setClass(getActivity(), ContractDtailActivity.class);
                intent.putExtra("goodsid", Long.valueOf(id));
                flag=false;
                break;
            case 11:
                intent.setClass(getActivity(), WebActivity.class);
                intent.putExtra("url", Burl);
                intent.putExtra("title", title);
                flag=false;
                break;
            case 12:
                intent.setClass(getActivity(), FullSetCourseDetailActivity.class);
                intent.putExtra("packId", Integer.parseInt(id));
                flag=false;
                break;
            default:
        }
        if (flag)
            return;
        startActivity(intent);
    }
    /**
     * Empty or null input yields "". Anything starting with "http", which covers https, is
     * returned unchanged, and a relative path gets the fixed base prefixed: "img/a.png" becomes
     * the base followed by "img/a.png".
     */
    private String handleImgUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        if (url.startsWith("http")) {
            return url;
        }
        return ("https://www.lawschool.example/" + url);
    }
    private void getData() {
        int addressId = MyApplication.getInstance().getGroupChoose();
        ShopRequest shopRequest = new ShopRequest();
        shopRequest.getHomeData(MyApplication.getInstance().getAccess_token(), addressId, 10, 1, AndroidUtil.getVersionName(getActivity()), "1040352", new DataCallback() {
            @Override
            public void showData(ResponseData responseData) {
                try {
                    setData(responseData);
                }catch (Exception e){

                }
            }
        }, HomeDataNewBean.class,0);
    }

    /**
     * Shows the pop-up ad at most once per selected group, as recorded by MyApplication, and never
     * when adStatus is "0". The group is recorded before any dialog exists, so even a call that
     * cannot create the dialog counts as shown.
     */
    private void showAd(final TklsTestBean.ResultBean.PopAdvertisingBean popAdvertisingBean) {
            int addressId = MyApplication.getInstance().getGroupChoose();
            String groupIdStr = String.valueOf(addressId);
            if (MyApplication.getInstance().getHaveshowedIndexpop().contains(groupIdStr) || "0".equals(popAdvertisingBean.adStatus)) {
                System.out.println("240409---执行 此学院广告弹窗已展示过："+ MyApplication.getInstance().getHaveshowedIndexpop());
                return;
            } else {
                MyApplication.getInstance().saveHaveshowedIndexpop(groupIdStr);
            }
            System.out.println("240409---执行 showAd 2222");
            if (adDilaog == null) {
                if (mActivity != null) {
                    View dadview = LayoutInflater.from(mActivity).inflate(R.layout.dialog_ad_view, null);
                    adDilaog = new RecordClassDialog(mActivity, dadview);
                    jump = (ImageView) dadview.findViewById(R.id.main_ad_jump);
                    close = (ImageView) dadview.findViewById(R.id.main_ad_close);
                    djs_tv = (TextView) dadview.findViewById(R.id.djs_tv);
                    skip_lin = (LinearLayout) dadview.findViewById(R.id.skip_lin);
                }
            }
            if (adDilaog != null) {
                AndroidUtil.loadNetImage(popAdvertisingBean.adImg, jump, R.drawable.main_ad_img);
                // A non-cancelable dialog ignores the back key and outside taps, so only its three
                // buttons or the countdown close it.
                adDilaog.setCancelable(false);
                adDilaog.show();
            }
            // The listeners are set again on every call, so they capture the current ad bean
            // instead of the one from the first call. Each path clears djsHandler so the countdown
            // stops.
            jump.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    adDilaog.dismiss();
                    switchActivity(popAdvertisingBean.adType, popAdvertisingBean.adUrl, popAdvertisingBean.adTitle,popAdvertisingBean.adUrl);
                    if (djsHandler!=null) {
                        djsHandler.removeCallbacksAndMessages(null);
                    }
                }
            });
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    adDilaog.dismiss();
                    if (djsHandler!=null) {
                        djsHandler.removeCallbacksAndMessages(null);
                    }
                }
            });
            skip_lin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    adDilaog.dismiss();
                    if (djsHandler!=null) {
                        djsHandler.removeCallbacksAndMessages(null);
                    }
                }
            });
            // The counter is reset before the first tick, and sendEmptyMessage shows 8 at once
            // rather than after a second.
            seconds = 8;
            djsHandler.sendEmptyMessage(1);

    }

    private void runPermission() {
        mPermissionHelper = new PermissionHelper(getActivity().getParent(),
                mDownLoadPermissionModels);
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

    private void runOpenPermission() {
        mPermissionHelper = new PermissionHelper(getActivity().getParent(),
                mInstallPermissionModels);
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
     * Forwards the result to the most recently created permission helper, if there is one.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        System.out.println("回调activity的这里1111");
        if (mPermissionHelper != null) {
            mPermissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
    public void onTabActivityResult(int requestCode) {
        System.out.println("回调activity的这里55555");

        // Only request code 7 is forwarded to the helper, and other codes are ignored.
        if (requestCode == 7) {
            if (mPermissionHelper != null) {
                mPermissionHelper.onActivityResult(requestCode);
            }
        }
    }

    /**
     * Handles three string actions and ignores all others. That includes the logout-red event this
     * fragment itself posts in getNormalRedSuc, which reaches it through the same subscription.
     */
    public void onEventMainThread(String action) {
        if (action.equals("TKLS_LOGINSTATE_CHANGE")){
            System.out.println("240418---onEventMainThread律师频道页刷新适配器");
            // adapter is non-null only after init has run. A login change then reloads just the
            // login-dependent sections: the red strip, the online classes and the today class
            // list.
            if (adapter!=null){
                getNormalRed();
                getOnlineClass();
                getTodayUpdateClassData();
            }

        }else if (action.equals("TKLS_CLASSDJS_NODATA")){
            System.out.println("240430---EVENT_TKLS_CLASSDJS_NODATA 班级模块隐藏");
            // Resets the class section's loaded flag in the model and redraws.
            tklsTest.setLoadedOnlineClass(false);
            adapter.notifyDataSetChanged();
        }else if (action.equals("zxfb_buysuccess")){
            // toLecDetailPos indexes the today-update course list by the position tapped earlier;
            // -1 means no tap, and then the event is ignored, as is a position past the list end.
            if (toLecDetailPos==-1 || toLecDetailPos>=tklsTest.getTuCourseList().size()){ return;}
            TklsTestBean.TodayUpdateCourseBean.ResultBean.DataBean dataBean = tklsTest.getTuCourseList().get(toLecDetailPos);
            dataBean.setIsBuy("1");
            if (adapter!=null){
                adapter.notifyDataSetChanged();
            }
        }
    }


    /**
     * Red strip request, with the access token added only when one exists. On success it always
     * ends the loading indicator and the refresh animation first, even for an unusable response.
     * Only code "100" with a non-null result is stored.
     */
    private void getNormalRed() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("domain", "0");
        map.put("deviceinfo", "android");
        map.put("appVersion", AndroidUtil.getVersionName(getActivity()));
        String access_token = MyApplication.getInstance().getAccess_token();
        if (access_token != null) {
            map.put("access_token", access_token);
        }
        OkhttpUtils.getInstance().asy(map, "https://app.lawschool.example/common/reddata.json",
                new AbstractUiCallBack<TklsTestBean.RedDataBean>() {

                    @Override
                    public void success(TklsTestBean.RedDataBean bean) {
                        completeLoading();
                        ccollege_smart.finishRefresh();
                        if (bean == null) {
                            return;
                        }
                        if (bean.getCode() == null) {
                            return;
                        }
                        if (bean.getCode().equals("100")) {
                            if (bean.getResult() == null) {
                                return;
                            }
                            getNormalRedSuc(bean);
                        }
                    }

                    @Override
                    public void failure(Exception e) {

                        // A null activity means the fragment is detached. The failure is then
                        // dropped, and no UI call runs on missing views.
                        final Activity activity = getActivity();
                        if (activity == null) {
                            return;
                        }
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                completeLoading();
                                ccollege_smart.finishRefresh();
                            }
                        });
                    }
                });

    }
    /**
     * A red data type of "0" posts the logout-red event for other subscribers. Either way the
     * strip data replaces the model's copy and the list is redrawn.
     */
    private void getNormalRedSuc(TklsTestBean.RedDataBean bean) {
        if (bean.getResult().getRedDataType().equals("0")){
            EventBus.getDefault().post("OTHERDEVICE_LOGOUT_RED");
        }
        tklsTest.setRedDataBean(bean);
        adapter.notifyDataSetChanged();
    }

    /**
     * Same parameters and response handling as getNormalRed, but sent to the refresh endpoint.
     * Only the pull-to-refresh listener calls it.
     */
    private void getRefreshTjRed() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("domain", "0");
        map.put("deviceinfo", "android");
        map.put("appVersion", AndroidUtil.getVersionName(getActivity()));
        String access_token = MyApplication.getInstance().getAccess_token();
        if (access_token != null) {
            map.put("access_token", access_token);
        }
        OkhttpUtils.getInstance().asy(map, "https://app.lawschool.example/common/tjreddata.json",
                new AbstractUiCallBack<TklsTestBean.RedDataBean>() {

                    @Override
                    public void success(TklsTestBean.RedDataBean bean) {
                        completeLoading();
                        ccollege_smart.finishRefresh();
                        if (bean == null) {
                            return;
                        }
                        if (bean.getCode() == null) {
                            return;
                        }
                        if (bean.getCode().equals("100")) {
                            if (bean.getResult() == null) {
                                return;
                            }
                            getRefreshTjRedSuc(bean);
                        }
                    }

                    @Override
                    public void failure(Exception e) {

                        final Activity activity = getActivity();
                        if (activity == null) {
                            return;
                        }
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                completeLoading();
                                ccollege_smart.finishRefresh();
                            }
                        });
                    }
                });

    }
    //刷新后需要延时一下rv更新第一个条目item的结果
    private void getRefreshTjRedSuc(TklsTestBean.RedDataBean bean) {
        // Unlike getNormalRedSuc, this does not redraw immediately. The first row is rebuilt by
        // rvItemChange one second later, and only when a refresh started the request.
        tklsTest.setRedDataBean(bean);
        if (isRefresh){
            isRefresh=false;
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    rvItemChange();
                }
            },1000);
        }
    }

    private boolean istest=false;
    /**
     * Top-level channel info: banners, menus and the pop-up ad. Unlike the red strip requests, its
     * callbacks end only the loading indicator and never the refresh animation.
     */
    private void getTkLsTopInfo(){
        Map<String, String> map = new HashMap<String, String>();
        map.put("domain", "0");
        map.put("deviceinfo", "android");
        map.put("appVersion", AndroidUtil.getVersionName(getActivity()));
        String access_token = MyApplication.getInstance().getAccess_token();
        if (access_token != null) {
            map.put("access_token", access_token);
        }
        OkhttpUtils.getInstance().asy(map, "https://app.lawschool.example/common/topinfo.json",
                new AbstractUiCallBack<TklsTestBean>() {

                    @Override
                    public void success(TklsTestBean bean) {
                        completeLoading();
                        if (bean == null) {
                            return;
                        }
                        if (bean.getCode() == null) {
                            return;
                        }
                        if (bean.getCode().equals("100")) {
                            if (bean.getResult() == null) {
                                return;
                            }
                            getTkLsTopInfoSuc(bean.getResult());
                        }
                    }

                    @Override
                    public void failure(Exception e) {

                        final Activity activity = getActivity();
                        if (activity == null) {
                            return;
                        }
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                completeLoading();
                            }
                        });
                    }
                });

    }
    /**
     * Steps run in this order: banners are replaced, the menu message total is stored, the pop-up
     * ad is shown, and then the result is stored and the list redrawn. Empty or missing ad and
     * menu lists are skipped.
     */
    private void getTkLsTopInfoSuc(TklsTestBean.ResultBean bean) {
        // An empty or missing ad list keeps the previous banners. Otherwise both banner lists are
        // cleared and rebuilt, so repeated responses do not pile up duplicates.
        TklsTestBean.BannerBean bannerBean;
        if (bean.getPackCsAdvertisings()!=null&&bean.getPackCsAdvertisings().size()>0){
            bannerlist.clear();
            bannerImglist.clear();
            for (int i=0;i<bean.getPackCsAdvertisings().size();i++){
                bannerBean=new TklsTestBean.BannerBean();
                bannerBean.setImg_path(handleImgUrl(bean.getPackCsAdvertisings().get(i).getAdImg()));
                bannerBean.setGoods_id(stringToLong(bean.getPackCsAdvertisings().get(i).getTargetId()));
                bannerBean.setbJumpType(stringToInt(bean.getPackCsAdvertisings().get(i).getAdvType()));
                bannerBean.setTitle(bean.getPackCsAdvertisings().get(i).getAdTitle());
                bannerBean.setBurl(bean.getPackCsAdvertisings().get(i).getAdUrl());
                bannerlist.add(bannerBean);

                if (bean.getPackCsAdvertisings().get(i).getAdImg()!=null){
                    bannerImglist.add(handleImgUrl(bean.getPackCsAdvertisings().get(i).getAdImg()));
                }
            }
            tklsTest.setBannerImgBeans(bannerImglist);
            tklsTest.setBannerBeans(bannerlist);


        }
        // The summed menu message count goes to DataTools. An empty menu list leaves the stored
        // value unchanged instead of writing 0.
        if (bean.getProductMenus()!=null&&bean.getProductMenus().size()>0){
            setDots(bean.getProductMenus());
        }
        // Called on every top-info response, including the delayed one from rvItemChange. showAd's
        // per-group record stops the same group's ad from appearing twice.
        if (bean.getPopAdvertising()!=null){
            showAd(bean.getPopAdvertising());

        }

        tklsTest.setResult(bean);
        adapter.notifyDataSetChanged();

    }

    /**
     * Count-only request for the class tab. It sends the token when there is one, and its result
     * is applied by getTuNumClassSuc.
     */
    private void getTuNumClass(){
        Map<String, String> map = new HashMap<String, String>();
        map.put("domain", "0");

        String access_token = MyApplication.getInstance()
                .getAccess_token();
        if (access_token != null) {
            map.put("access_token", access_token);
        }
        OkhttpUtils.getInstance().asy(map, "https://app.lawschool.example/lawyer/todayActivity.json",
                new AbstractUiCallBack<TklsTestBean.TodayUpdateClassBean>() {

                    @Override
                    public void success(TklsTestBean.TodayUpdateClassBean bean) {
                        completeLoading();
                        if (bean == null) {
                            return;
                        }
                        if (bean.getCode() == null) {
                            return;
                        }
                        if (bean.getCode().equals("100")) {
                            if (bean.getResult() == null) {
                                return;
                            }
                            getTuNumClassSuc(bean);
                        }
                    }

                    @Override
                    public void failure(Exception e) {

                        final Activity activity = getActivity();
                        if (activity == null) {
                            return;
                        }
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                completeLoading();
                            }
                        });
                    }
                });
    }
    private void getTuNumClassSuc(TklsTestBean.TodayUpdateClassBean bean) {
        if (bean.getResult() != null) {
            // The count is applied only if the class tab is still selected when the response
            // arrives, so a slow response for a tab the user has left does not overwrite the
            // label.
            if (adapterType==3){
                tkls_top_jrgk_num_tv.setText(""+bean.getResult().getTotalCount());
                adapter.setTodayUpdateNum(bean.getResult().getTotalCount());
            }
            adapter.notifyDataSetChanged();
        }
    }
    /**
     * Count-only request for the course tab. Unlike the class count, it sends no access token.
     */
    private void getTuNumCourse(){
        Map<String, String> map = new HashMap<String, String>();
        map.put("domain", "0");

        OkhttpUtils.getInstance().asy(map, "https://app.lawschool.example/lawyer/lastCourse.json",
                new AbstractUiCallBack<TklsTestBean.TodayUpdateCourseBean>() {

                    @Override
                    public void success(TklsTestBean.TodayUpdateCourseBean bean) {
                        completeLoading();
                        if (bean == null) {
                            return;
                        }
                        if (bean.getCode() == null) {
                            return;
                        }
                        if (bean.getCode().equals("100")) {
                            if (bean.getResult() == null) {
                                return;
                            }
                            getTuNumCourseSuc(bean);
                        }
                    }

                    @Override
                    public void failure(Exception e) {

                        final Activity activity = getActivity();
                        if (activity == null) {
                            return;
                        }
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                completeLoading();
                            }
                        });
                    }
                });
    }
    private void getTuNumCourseSuc(TklsTestBean.TodayUpdateCourseBean bean) {
        if (bean.getResult() != null) {

            if (adapterType==1){

                tkls_top_jrgk_num_tv.setText(""+bean.getResult().getTotalCount());
                adapter.setTodayUpdateNum(bean.getResult().getTotalCount());
            }
            adapter.notifyDataSetChanged();
        }
    }
    /**
     * Count-only request for the article tab. It sends a fixed domain text and no token.
     */
    private void getTuNumArticle(){
        Map<String, String> map = new HashMap<String, String>();
        map.put("domain",  "律师");
        OkhttpUtils.getInstance().asy(map, "https://app.lawschool.example/lawyer/lastLisrea.json",
                new AbstractUiCallBack<TklsTestBean.TodayUpdateArticleBean>() {

                    @Override
                    public void success(TklsTestBean.TodayUpdateArticleBean bean) {
                        completeLoading();
                        if (bean==null){
                            return;
                        }
                        if (bean.getCode()==null){
                            return;
                        }
                        if (bean.getCode().equals("100")){
                            if (bean.getResult() == null) {
                                return;
                            }
                            getTuNumArticleSuc(bean);
                        }


                    }

                    @Override
                    public void failure(Exception e) {
                        final Activity activity = getActivity();
                        if (activity == null) {
                            return;
                        }
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                completeLoading();
                            }
                        });
                    }
                });
    }
    private void getTuNumArticleSuc(TklsTestBean.TodayUpdateArticleBean bean) {
        if (bean.getResult()!=null){
            if (adapterType==2){
                tkls_top_jrgk_num_tv.setText(""+bean.getResult().getTotalCount());
                adapter.setTodayUpdateNum(bean.getResult().getTotalCount());
            }
            adapter.notifyDataSetChanged();
        }
    }
    /**
     * Count-only request for the model tab, posted with no parameters.
     */
    private void getTuNumModel(){
        OkhttpUtils.getInstance().asyPost(null, "https://app.lawschool.example/lawyer/todayDjsh.json",
                new AbstractUiCallBack<TklsTestBean.TodayUpdateModelBean>() {

                    @Override
                    public void success(TklsTestBean.TodayUpdateModelBean bean) {
                        completeLoading();
                        if (bean==null){
                            return;
                        }
                        if (bean.getCode()==null){
                            return;
                        }
                        if (bean.getCode().equals("100")){
                            if (bean.getResult() == null) {
                                return;
                            }
                            getTuNumModelSuc(bean);
                        }


                    }

                    @Override
                    public void failure(Exception e) {
                        final Activity activity = getActivity();
                        if (activity == null) {
                            return;
                        }
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                completeLoading();
                            }
                        });
                    }
                });
    }
    private void getTuNumModelSuc(TklsTestBean.TodayUpdateModelBean bean) {
        if (bean.getResult()!=null){
            if (adapterType==4){
                tkls_top_jrgk_num_tv.setText(""+bean.getResult().getTotalCount());
                adapter.setTodayUpdateNum(bean.getResult().getTotalCount());
            }
            adapter.notifyDataSetChanged();
        }
    }


    /**
     * Recommended classes, with the token when present. The section is filled only when the
     * response has at least one row.
     */
    private void getOnlineClass(){
        Map<String, String> map = new HashMap<String, String>();
        map.put("domain", "0");

        String access_token = MyApplication.getInstance()
                .getAccess_token();
        if (access_token != null) {
            map.put("access_token", access_token);
        }
        OkhttpUtils.getInstance().asy(map, "https://app.lawschool.example/lawyer/lastActivity.json",
                new AbstractUiCallBack<TklsTestBean.OnlineClassBean>() {

                    @Override
                    public void success(TklsTestBean.OnlineClassBean bean) {
                        completeLoading();
                        if (bean == null) {
                            return;
                        }
                        if (bean.getCode() == null) {
                            return;
                        }
                        if (bean.getCode().equals("100")) {
                            getOnlineClassSuc(bean);
                        }
                    }

                    @Override
                    public void failure(Exception e) {

                        final Activity activity = getActivity();
                        if (activity == null) {
                            return;
                        }
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                completeLoading();
                            }
                        });
                    }
                });
    }
    private void getOnlineClassSuc(TklsTestBean.OnlineClassBean bean) {
        // Cleared first, so a response with no rows removes the section rather than leaving stale
        // rows. The loaded flag is reset to false on every success.
        tklsTest.setOnlineClassBean(null);
        if (bean.getResult() != null&&bean.getResult().getData()!=null&&bean.getResult().getData().size()>0) {
            tklsTest.setOnlineClassBean(bean);
        }
        tklsTest.setLoadedOnlineClass(false);

        adapter.notifyDataSetChanged();
    }
    /**
     * Recommended articles. Its parameter key is "domains", unlike the "domain" key of the other
     * requests.
     */
    private void getOnlineArticle(){
        Map<String, String> map = new HashMap<String, String>();
        map.put("domains",  "律师");
        OkhttpUtils.getInstance().asy(map, "https://app.lawschool.example/lawyer/tjLisrea.json",
                new AbstractUiCallBack<TklsTestBean.OnlineArticleBean>() {
                    @Override
                    public void success(TklsTestBean.OnlineArticleBean bean) {
                        completeLoading();
                        if (bean==null){
                            return;
                        }
                        if (bean.getCode()==null){
                            return;
                        }
                        if (bean.getCode().equals("100")){
                            getOnlineArticleSuc(bean);

                        }


                    }

                    @Override
                    public void failure(Exception e) {
                        final Activity activity = getActivity();
                        if (activity == null) {
                            return;
                        }
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                completeLoading();
                            }
                        });

                    }
                });
    }
    private void getOnlineArticleSuc(TklsTestBean.OnlineArticleBean bean) {
        // Same clear-then-set pattern as the classes: an empty result removes the section.
        tklsTest.setOnlineArticleBean(null);
        if (bean.getResult() != null&&bean.getResult().getData()!=null&&bean.getResult().getData().size()>0) {
            tklsTest.setOnlineArticleBean(bean);
        }
        tklsTest.setLoadedOnlineArticle(false);
        adapter.notifyDataSetChanged();
    }

    /**
     * Recommended models, posted with no parameters. The success handler follows the same pattern
     * as the other recommendation lists.
     */
    private void getOnlineModel(){

        OkhttpUtils.getInstance().asyPost(null,"https://app.lawschool.example/lawyer/lastDjsh.json",
                new AbstractUiCallBack<TklsTestBean.OnlineModelBean>() {
                    @Override
                    public void success(TklsTestBean.OnlineModelBean bean) {
                        completeLoading();
                        if (bean==null){
                            return;
                        }
                        if (bean.getCode()==null){
                            return;
                        }
                        if (bean.getCode().equals("100")){
                            getOnlineModelSuc(bean);

                        }


                    }

                    @Override
                    public void failure(Exception e) {
                        final Activity activity = getActivity();
                        if (activity == null) {
                            return;
                        }
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                completeLoading();
                            }
                        });

                    }
                });
    }
    private void getOnlineModelSuc(TklsTestBean.OnlineModelBean bean) {
        tklsTest.setOnlineModelBean(null);
        if (bean.getResult() != null&&bean.getResult().getData()!=null&&bean.getResult().getData().size()>0) {
            tklsTest.setOnlineModelBean(bean);
        }
        tklsTest.setLoadedOnlineModel(false);
        adapter.notifyDataSetChanged();
    }

    /**
     * Recommended courses. On code "100" the section is replaced or cleared, just like the other
     * three recommendation lists.
     */
    private void getOnlineCourse(){
        Map<String, String> map = new HashMap<String, String>();
        map.put("domain", "0");

        OkhttpUtils.getInstance().asy(map,
                "https://app.lawschool.example/lawyer/packageCourse.json",
                new AbstractUiCallBack<TklsTestBean.OnlineCourseBean>() {

                    @Override
                    public void success(TklsTestBean.OnlineCourseBean bean) {

                        completeLoading();
                        if (bean == null) {
                            return;
                        }
                        if (bean.getCode() == null) {
                            return;
                        }
                        if (bean.getCode().equals("100")) {
                            getOnlineCourseSuc(bean);
                        }

                    }

                    @Override
                    public void failure(Exception e) {

                        final Activity activity = getActivity();
                        if (activity == null) {
                            return;
                        }
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                completeLoading();
                            }
                        });
                    }
                });
    }
    private void getOnlineCourseSuc(TklsTestBean.OnlineCourseBean bean) {
        tklsTest.setOnlineCourseBean(null);
        if (bean.getResult() != null&&bean.getResult().getData()!=null&&bean.getResult().getData().size()>0) {
            tklsTest.setOnlineCourseBean(bean);
        }
        tklsTest.setLoadedOnlineCourse(false);
        adapter.notifyDataSetChanged();
    }


    /**
     * The category id travels in the query string, so no parameter map is sent. A failure is
     * ignored silently, and unlike the other requests this one never touches the loading
     * indicator.
     */
    private void getVideoItemCategory() {
        OkhttpUtils.getInstance().asy(null, "https://app.lawschool.example/tkcategory/getIndexCategory.json"+"?cgId=-10",
                new AbstractUiCallBack<TklsTestBean.CategoryBean>() {

                    @Override
                    public void success(TklsTestBean.CategoryBean response) {
                        if (response != null && response.getCode().equals("100")) {
                            if (response.getResult() != null && response.getResult().getCategorys() != null && response.getResult().getCategorys().size() > 0) {
                                getVideoItemCategorySuc(response);
                            }
                        }
                    }

                    @Override
                    public void failure(Exception e) {

                    }
                });
    }
    /**
     * Reached only with a non-empty category list, so an empty response keeps the previous
     * categories.
     */
    private void getVideoItemCategorySuc(TklsTestBean.CategoryBean response) {
        tklsTest.setCategoryBean(response);
        adapter.notifyDataSetChanged();
    }

    /**
     * Starts the loading indicator, which the next request callback ends, and moves the adapter to
     * the new type. Paging restarts at page 1 with append mode off, and load-more is switched back
     * on because the previous tab may have disabled it on reaching its end.
     */
    private void changeJrgxTabSel() {
        loadingProgress();
        adapter.setType(adapterType);
        pageNo=1;
        isLoadMore=false;
        ccollege_smart.setEnableLoadMore(true);
        jrgx_wk.setTextColor(adapterType==1?getResources().getColor(R.color.color_e2342f):getResources().getColor(R.color.color_666666));
        jrgx_wk.setBackgroundResource(adapterType==1? R.drawable.ds_pc_rghttop_back:R.drawable.wk_searchtab_normal_bg);

        jrgx_wz.setTextColor(adapterType==2?getResources().getColor(R.color.color_e2342f):getResources().getColor(R.color.color_666666));
        jrgx_wz.setBackgroundResource(adapterType==2? R.drawable.ds_pc_rghttop_back:R.drawable.wk_searchtab_normal_bg);

        jrgx_bj.setTextColor(adapterType==3?getResources().getColor(R.color.color_e2342f):getResources().getColor(R.color.color_666666));
        jrgx_bj.setBackgroundResource(adapterType==3? R.drawable.ds_pc_rghttop_back:R.drawable.wk_searchtab_normal_bg);

        jrgx_fb.setTextColor(adapterType==4?getResources().getColor(R.color.color_e2342f):getResources().getColor(R.color.color_666666));
        jrgx_fb.setBackgroundResource(adapterType==4? R.drawable.ds_pc_rghttop_back:R.drawable.wk_searchtab_normal_bg);

        jrgx_zb.setTextColor(adapterType==5?getResources().getColor(R.color.color_e2342f):getResources().getColor(R.color.color_666666));
        jrgx_zb.setBackgroundResource(adapterType==5? R.drawable.ds_pc_rghttop_back:R.drawable.wk_searchtab_normal_bg);
    }
    private RelativeLayout topred_nologin;
    private LinearLayout topred_wntj;
    /**
     * First or next page of the course list, ten rows per page, with the token when present. The
     * handler decides between appending and replacing and whether paging can go on.
     */
    private void getTodayUpdateCourseData() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("domain", "0");
        map.put("pageNo", "" + pageNo);
        map.put("pageSize", "10");

        String access_token = MyApplication.getInstance()
                .getAccess_token();
        if (access_token != null) {
            map.put("access_token", access_token);
        }
        OkhttpUtils.getInstance().asy(map, "https://app.lawschool.example/lawyer2/lastCourseV1.json",
                new AbstractUiCallBack<TklsTestBean.TodayUpdateCourseBean>() {

                    @Override
                    public void success(TklsTestBean.TodayUpdateCourseBean bean) {
                        completeLoading();
                        if (bean == null) {
                            return;
                        }
                        if (bean.getCode() == null) {
                            return;
                        }
                        if (bean.getCode().equals("100")) {
                            getTodayUpdateCourseDataSuc(bean);
                        }
                    }

                    @Override
                    public void failure(Exception e) {

                        final Activity activity = getActivity();
                        if (activity == null) {
                            return;
                        }
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                completeLoading();
                            }
                        });
                    }
                });
    }
    private void getTodayUpdateCourseDataSuc(TklsTestBean.TodayUpdateCourseBean bean) {
        if (bean.getResult() != null) {
            // The total is stored even when the page has no rows, so the end check below always
            // compares against the latest total.
            jrgxLecAmout=bean.getResult().getTotalCount();
            tklsTest.setLectureTotalCount(bean.getResult().getTotalCount());

            if (bean.getResult().getData()!=null){
                if (bean.getResult().getData().size()>0){
                    // isLoadMore is shared by all four lists, but only the list of the tab now
                    // shown reads it and clears it with its first non-empty page; a tab switch also
                    // clears it. A page that comes back empty leaves it set. The flag decides
                    // whether earlier pages are kept (append) or dropped (clear and replace).
                    if (isLoadMore && adapterType==1){
                        isLoadMore=false;
                        jrgxCourseList.addAll(bean.getResult().getData());
                        tklsTest.setTuCourseList(jrgxCourseList);

                    }else {
                        jrgxCourseList.clear();
                        jrgxCourseList.addAll(bean.getResult().getData());
                        tklsTest.setTuCourseList(jrgxCourseList);
                    }
                    System.out.println("240429--- 今日更新-网课次数： "+bean.getResult().getTotalCount());
                    if (adapterType==1){
                        // End detection needs exact equality. With a total of 23 and pages of 10,
                        // the list grows 10, 20, 23, and at 23 load-more is switched off, while at
                        // 10 and 20 only the current load finishes.
                        if (tklsTest.getTuCourseList().size()==jrgxLecAmout) {
                            ccollege_smart.finishLoadMore();
                            ccollege_smart.setEnableLoadMore(false);//是否触底加载
                        }else {
                            ccollege_smart.finishLoadMore();
                        }
                    }
                    // A response for a tab that is not active still replaces that tab's list and
                    // redraws. It just does not touch the load-more state, which belongs to the
                    // active tab.
                    adapter.notifyDataSetChanged();

                }else {
                    // Any missing result, missing data or empty page on the active course tab is
                    // treated as the end of the list.
                    if (adapterType==1){
                        ccollege_smart.finishLoadMore();
                        ccollege_smart.setEnableLoadMore(false);//是否触底加载
                    }
                }

            }else {
                if (adapterType==1){
                    ccollege_smart.finishLoadMore();
                    ccollege_smart.setEnableLoadMore(false);//是否触底加载
                }
            }
        }else {
            if (adapterType==1){
                ccollege_smart.finishLoadMore();
                ccollege_smart.setEnableLoadMore(false);//是否触底加载
            }
        }
    }
    /**
     * Article pages, with the same paging parameters as the course list and a fixed domain text in
     * place of the course request's "0".
     */
    private void getTodayUpdateArticleData() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("domain", "律师");
        map.put("pageNo", "" + pageNo);
        map.put("pageSize", "10");

        String access_token = MyApplication.getInstance()
                .getAccess_token();
        if (access_token != null) {
            map.put("access_token", access_token);
        }
        OkhttpUtils.getInstance().asy(map, "https://app.lawschool.example/lawyer2/lastLisreaV1.json",
                new AbstractUiCallBack<TklsTestBean.TodayUpdateArticleBean>() {

                    @Override
                    public void success(TklsTestBean.TodayUpdateArticleBean bean) {

                        completeLoading();
                        if (bean == null) {
                            return;
                        }
                        if (bean.getCode() == null) {
                            return;
                        }
                        if (bean.getCode().equals("100")) {
                            getTodayUpdateArticleDataSuc(bean);
                        }
                    }

                    @Override
                    public void failure(Exception e) {
                        final Activity activity = getActivity();
                        if (activity == null) {
                            return;
                        }
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                completeLoading();
                            }
                        });
                    }
                });
    }
    private void getTodayUpdateArticleDataSuc(TklsTestBean.TodayUpdateArticleBean bean) {
        if (bean.getResult()!=null){
            // Same flow as the course handler: the total is stored first, then the page is
            // appended or replaced, and the size is checked against the total.
            jrgxArticleAmout=bean.getResult().getTotalCount();
            tklsTest.setArticleTotalCount(bean.getResult().getTotalCount());

            if (bean.getResult().getData()!=null){
                if (bean.getResult().getData().size()>0){
                    if (isLoadMore && adapterType==2){
                        isLoadMore=false;
                        jrgxArticleList.addAll(bean.getResult().getData());
                        tklsTest.setTuArticleList(jrgxArticleList);
                    }else {
                        jrgxArticleList.clear();
                        jrgxArticleList.addAll(bean.getResult().getData());
                        tklsTest.setTuArticleList(jrgxArticleList);
                    }
                    System.out.println("240429--- 今日更新-文章次数： "+bean.getResult().getTotalCount());
                    if (adapterType==2){
                        if (tklsTest.getTuArticleList().size()==jrgxArticleAmout) {
                            ccollege_smart.finishLoadMore();
                            ccollege_smart.setEnableLoadMore(false);//是否触底加载
                        }else {
                            ccollege_smart.finishLoadMore();
                        }
                    }
                    adapter.notifyDataSetChanged();

                }else {
                    if (adapterType==2){
                        ccollege_smart.finishLoadMore();
                        ccollege_smart.setEnableLoadMore(false);//是否触底加载
                    }
                }

            }else {
                if (adapterType==2){
                    ccollege_smart.finishLoadMore();
                    ccollege_smart.setEnableLoadMore(false);//是否触底加载
                }

            }
        }else {
            if (adapterType==2){
                ccollege_smart.finishLoadMore();
                ccollege_smart.setEnableLoadMore(false);//是否触底加载
            }

        }

    }

    /**
     * Class pages, ten at a time. This list is also reloaded when the login state changes, because
     * its booking state depends on the user.
     */
    private void getTodayUpdateClassData() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("domain", "0");
        map.put("pageNo", "" + pageNo);
        map.put("pageSize", "10");

        String access_token = MyApplication.getInstance()
                .getAccess_token();
        if (access_token != null) {
            map.put("access_token", access_token);
        }
        OkhttpUtils.getInstance().asy(map, "https://app.lawschool.example/lawyer2/todayActivityV1.json",
                new AbstractUiCallBack<TklsTestBean.TodayUpdateClassBean>() {

                    @Override
                    public void success(TklsTestBean.TodayUpdateClassBean bean) {

                        completeLoading();
                        if (bean == null) {
                            return;
                        }
                        if (bean.getCode() == null) {
                            return;
                        }
                        if (bean.getCode().equals("100")) {
                            getTodayUpdateClassDataSuc(bean);
                        }
                    }

                    @Override
                    public void failure(Exception e) {
                        final Activity activity = getActivity();
                        if (activity == null) {
                            return;
                        }
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                completeLoading();
                            }
                        });
                    }
                });
    }
    private void getTodayUpdateClassDataSuc(TklsTestBean.TodayUpdateClassBean bean) {
        if (bean.getResult()!=null){
            // The total is also written to the model's class count, which the class-remove
            // listener reads back into the pinned label.
            jrgxClassAmout=bean.getResult().getTotalCount();
            tklsTest.setClassTotalCount(bean.getResult().getTotalCount());

            if (bean.getResult().getData()!=null){
                if (bean.getResult().getData().size()>0){
                    if (isLoadMore && adapterType==3){
                        isLoadMore=false;
                        jrgxClassList.addAll(bean.getResult().getData());
                        tklsTest.setTuClassList(jrgxClassList);
                    }else {
                        jrgxClassList.clear();
                        jrgxClassList.addAll(bean.getResult().getData());
                        tklsTest.setTuClassList(jrgxClassList);
                    }
                    System.out.println("240429--- 今日更新-班级class次数： "+bean.getResult().getTotalCount());
                    if (adapterType==3){
                        if (tklsTest.getTuClassList().size()==jrgxClassAmout) {
                            ccollege_smart.finishLoadMore();
                            ccollege_smart.setEnableLoadMore(false);//是否触底加载
                        }else {
                            ccollege_smart.finishLoadMore();
                        }
                    }
                    adapter.notifyDataSetChanged();

                }else {
                    if (adapterType==3){
                        ccollege_smart.finishLoadMore();
                        ccollege_smart.setEnableLoadMore(false);//是否触底加载
                    }
                }

            }else {
                if (adapterType==3){
                    ccollege_smart.finishLoadMore();
                    ccollege_smart.setEnableLoadMore(false);//是否触底加载
                }
            }
        }else {
            if (adapterType==3){
                ccollege_smart.finishLoadMore();
                ccollege_smart.setEnableLoadMore(false);//是否触底加载
            }
        }


    }

    /**
     * Model pages, sending only paging and the token, with no domain parameter.
     */
    private void getTodayUpdateModelData() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("pageNo", "" + pageNo);
        map.put("pageSize", "10");

        String access_token = MyApplication.getInstance()
                .getAccess_token();
        if (access_token != null) {
            map.put("access_token", access_token);
        }
        OkhttpUtils.getInstance().asy(map, "https://app.lawschool.example/lawyer2/todayDjshV1.json",
                new AbstractUiCallBack<TklsTestBean.TodayUpdateModelBean>() {

                    @Override
                    public void success(TklsTestBean.TodayUpdateModelBean bean) {

                        completeLoading();
                        if (bean == null) {
                            return;
                        }
                        if (bean.getCode() == null) {
                            return;
                        }
                        if (bean.getCode().equals("100")) {
                            getTodayUpdateModelDataSuc(bean);
                        }
                    }

                    @Override
                    public void failure(Exception e) {
                        final Activity activity = getActivity();
                        if (activity == null) {
                            return;
                        }
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                completeLoading();
                            }
                        });
                    }
                });
    }
    private void getTodayUpdateModelDataSuc(TklsTestBean.TodayUpdateModelBean bean) {
        if (bean.getResult()!=null){
            // For example, a total of 7 means the first page of 7 rows equals the total, so
            // load-more is disabled at once on the model tab.
            jrgxModelAmout=bean.getResult().getTotalCount();
            tklsTest.setModelTotalCount(bean.getResult().getTotalCount());
            if (bean.getResult().getData()!=null){
                if (bean.getResult().getData().size()>0){
                    if (isLoadMore && adapterType==4){
                        isLoadMore=false;
                        jrgxModelList.addAll(bean.getResult().getData());
                        tklsTest.setTuModelList(jrgxModelList);
                    }else {
                        jrgxModelList.clear();
                        jrgxModelList.addAll(bean.getResult().getData());
                        tklsTest.setTuModelList(jrgxModelList);
                    }
                    System.out.println("240429--- 今日更新-fanben次数： "+bean.getResult().getTotalCount());
                    if (adapterType==4){
                        if (tklsTest.getTuModelList().size()==jrgxModelAmout) {
                            ccollege_smart.finishLoadMore();
                            ccollege_smart.setEnableLoadMore(false);//是否触底加载
                        }else {
                            ccollege_smart.finishLoadMore();

                        }
                    }
                    adapter.notifyDataSetChanged();

                }else {
                    if (adapterType==4){
                        ccollege_smart.finishLoadMore();
                        ccollege_smart.setEnableLoadMore(false);//是否触底加载
                    }
                }

            }else {
                if (adapterType==4){
                    ccollege_smart.finishLoadMore();
                    ccollege_smart.setEnableLoadMore(false);//是否触底加载
                }

            }
        }else {
            if (adapterType==4){
                ccollege_smart.finishLoadMore();
                ccollege_smart.setEnableLoadMore(false);//是否触底加载
            }

        }
    }

    /**
     * Adds up the message counts of all product menus and stores the sum through DataTools. For
     * menus with counts 2, 0 and 5 it stores 7.
     */
    private void setDots(List<TklsTestBean.ResultBean.ProductMenusBean> productMenus) {
        int msgnum=0;
        for (int i = 0; i < productMenus.size(); i++) {
            msgnum += productMenus.get(i).msgCount;
        }
        DataTools.setMsgNumConfig(MyApplication.getInstance().getApplicationContext(), msgnum);
    }

    /**
     * Books the class with the given id for the logged-in user. Code "100" with result 1 updates
     * the row locally without refetching. Code "104" opens the login screen. Any other code only
     * ends the loading indicator.
     */
    private void appointSignUpClass(int type, String activityId, int position) {
        loadingProgress();
        Map<String, String> map = new HashMap<String, String>();
        map.put("activityId", activityId);
        map.put("deviceinfo", "android");
        map.put("appVersion",
                AndroidUtil.getVersionName(getActivity()));
        String access_token = MyApplication.getInstance()
                .getAccess_token();
        if (access_token != null) {
            map.put("access_token", access_token);
        }
        String url = "https://app.lawschool.example/common/appointSignupActivity.json";

        OkhttpUtils.getInstance().asy(map, url,
                new AbstractUiCallBack<FsCommonResultIntBean>() {
                    @Override
                    public void success(final FsCommonResultIntBean response) {

                        completeLoading();
                        if (response == null) {
                            return;
                        }
                        if (response.getCode() != null) {
                            if (response.getCode()
                                    .equals("100")) {
                                if(response.getResult()==1){
                                    appointSignUpClassSuc(type,position);

                                }
                            }else if (response.getCode()
                                    .equals("104")) {
                                Intent intent = new Intent(getActivity(), CommonLoginActivity.class);
                                startActivity(intent);

                            }
                        }
                    }

                    @Override
                    public void failure(Exception e) {
                        final Activity activity = getActivity();
                        if (activity == null) {
                            return;
                        }
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                completeLoading();
                            }
                        });
                    }
                });
    }
    /**
     * Marks the booked row as appointed and adds one to its count in place, then redraws. Counts
     * containing "w" are left as they are, since they are not plain integers: "41" becomes "42",
     * while "1.2w" stays unchanged. Positions past the list end are ignored.
     */
    private void appointSignUpClassSuc(int type, int position) {
        if (type==1){
            tklsTest.setLoadedOnlineClass(false);
            if (tklsTest.getOnlineClassBean() != null&&tklsTest.getOnlineClassBean().getResult()!=null&&tklsTest.getOnlineClassBean().getResult().getData()!=null&&tklsTest.getOnlineClassBean().getResult().getData().size()>0&&position<tklsTest.getOnlineClassBean().getResult().getData().size()&&tklsTest.getOnlineClassBean().getResult().getData().get(position) != null) {
                TklsTestBean.OnlineClassBean.ResultBean.DataBean dataBean = tklsTest.getOnlineClassBean().getResult().getData().get(position);
                dataBean.setIsAppointment(1);
                if (dataBean.getAppointmentNum()!=null&&!dataBean.getAppointmentNum().equals("")&&!dataBean.getAppointmentNum().contains("w")){
                    dataBean.setAppointmentNum(String.valueOf(Integer.parseInt(dataBean.getAppointmentNum())+1));
                }
            }
        }else {
            if (tklsTest.getTuClassList() != null&&tklsTest.getTuClassList().size()>0&&position<tklsTest.getTuClassList().size()&&tklsTest.getTuClassList().get(position) != null) {
                TklsTestBean.TodayUpdateClassBean.ResultBean.DataBean dataBean = tklsTest.getTuClassList().get(position);
                dataBean.setIsAppointment(1);
                if (dataBean.getAppointmentNum()!=null&&!dataBean.getAppointmentNum().equals("")&&!dataBean.getAppointmentNum().contains("w")){
                    dataBean.setAppointmentNum(String.valueOf(Integer.parseInt(dataBean.getAppointmentNum())+1));
                }
            }
        }



        adapter.notifyDataSetChanged();
    }


    /**
     * Tab taps restyle and reset paging, scroll to the today-update header, then request the tab's
     * count and first page.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.jrgx_wk_tv:
                adapterType=1;
                changeJrgxTabSel();
                scrollJrgx();
                getTuNumCourse();
                getTodayUpdateCourseData();
                break;
            case R.id.jrgx_wz_tv:
                adapterType=2;
                changeJrgxTabSel();
                scrollJrgx();
                getTuNumArticle();
                getTodayUpdateArticleData();
                break;
            case R.id.jrgx_bj_tv:
                adapterType=3;
                changeJrgxTabSel();
                scrollJrgx();
                getTuNumClass();
                getTodayUpdateClassData();


                break;
            case R.id.jrgx_fb_tv:
                adapterType=4;
                changeJrgxTabSel();
                scrollJrgx();
                getTuNumModel();
                getTodayUpdateModelData();

                break;
            case R.id.topred_nologin_close_img:
                topred_nologin.setVisibility(View.GONE);
                break;
        }
    }
    /**
     * Scrolls to the online-live count plus 2, the same index at which the scroll listener shows
     * the pinned tab bar.
     */
    private void scrollJrgx(){
        tkls_rv.scrollToPosition(tklsTest.getOnlineLiveBeanlist().size()+2);
    }
    @Override
    public void onResume() {
        super.onResume();
        Bundle args = getArguments();
        // A missing arguments bundle falls back to the static position, which belongs to whichever
        // instance was created last.
        String pos = args != null ? args.getString("position", position) : position;
        // Only the fragment at position "0" builds itself on resume, and only if initDataBase has
        // not already done so.
        if ("0".equals(pos) && !isLoad){
            init();
        }
    }


    @Override
    public void onDestroy() {
        // Pending delayed refreshes and countdown ticks are removed first, so none of them runs
        // against views after destruction. The dialog is closed, and the EventBus registration
        // from onCreate is undone.
        mHandler.removeCallbacksAndMessages(null);
        djsHandler.removeCallbacksAndMessages(null);
        if (adDilaog != null && adDilaog.isShowing()) {
            adDilaog.dismiss();
        }
        FloatViewHelper.getInstance(getActivity().getApplicationContext()).hide();
        EventBus.getDefault().unregister(this);
        if (upgradePromptHelper != null) {
            upgradePromptHelper = null;
        }
        super.onDestroy();
    }


}
