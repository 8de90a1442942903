package com.dj.zfwx.client.activity.fullsetcourses.fragment;
import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.viewpager.widget.ViewPager;

import com.baidu.mobstat.StatService;
import com.dj.zfwx.client.activity.ParentActivity;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.WebActivity;
import com.dj.zfwx.client.activity.fullsetcourses.activity.CompleteChannelActivity;
import com.dj.zfwx.client.activity.fullsetcourses.util.UpgradePromptHelper;
import com.dj.zfwx.client.activity.market.MarketHomePageActivity;
import com.dj.zfwx.client.activity.market.bean.MarketHomeBanner;
import com.dj.zfwx.client.activity.market.utils.function.DataTools;
import com.dj.zfwx.client.bean.HomeDataNewBean;
import com.dj.zfwx.client.bean.ResponseData;
import com.dj.zfwx.client.bean.SkipBean;
import com.dj.zfwx.client.bean.StartActvityListTitleBean;
import com.dj.zfwx.client.util.AndroidUtil;
import com.dj.zfwx.client.util.MyApplication;
import com.dj.zfwx.client.util.StartActivitySkipManager;
import com.dj.zfwx.client.util.permission.PermissionHelper;
import com.dj.zfwx.client.util.permission.PermissionModel;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import app.api.AuthManager;
import app.api.ShopRequest;
import app.callback.ResponseCallback;
import app.home.adapter.BannerPagerAdapter;
import app.home.adapter.HomeCourseAdapter;

import in.srain.cube.views.ptr.LoadMoreListView;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class LsChannelCollegeFragment extends BaseDiaFragment implements View.OnClickListener {
    private LinearLayout mContainer;
    private LoadMoreListView mLoadMore;
    private ShopRequest mManager;
    HomeDataNewBean HomeDataNewBean1;
    private HomeCourseAdapter mListAdapter;
    private List<HomeDataNewBean.CsGkListBean> mLoadMoreList;
    private HomeDataNewBean.IndexPop saveIndexPop;
    private Thread mTimerThread;
    private InputMethodManager manager;
    float homebannerheight;
    private EditText andb_editleft;
    private PermissionHelper mPermissionHelper;
    private MyHandler handler;
    private View view;
    private UpgradePromptHelper upgradePromptHelper;
    private SmartRefreshLayout ccollege_smart;
    private ViewPager mBannerPager;
    private LinearLayout mPointContainer;
    /**
     * Starts true, so the flag stays set until banners are loaded and at least two are present.
     */
    private boolean mStopTimer = true;
    boolean isFromLogin = false;
    private void getWindowValues() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        final int width = dm.widthPixels;
        final int height = dm.heightPixels;
        // 屏幕宽度除以2.58 得到轮播图片的显示高度
        homebannerheight = (float) (width / 2.58);
        System.out.println("px屏幕宽度：" + width + ",高度：" + height + ",homebannerheight:" + homebannerheight);
    }
    private void goneSoftInput() {
        if (manager.isActive()) {
            // 如果开启则关闭软键盘
            manager.hideSoftInputFromWindow(andb_editleft.getApplicationWindowToken(), 0);
        }
    }
    private String handleImgUrl(String src) {
        if (TextUtils.isEmpty(src)) {
            return "";
        }
        // This prefix test also accepts https. Any other non-empty value is treated as a path
        // relative to the site root, and empty or null input returns "".
        if (src.startsWith("http")) {
            return src;
        }
        return "https://www.courses.example/" + src;
    }
    private String handleProUrl(String src) {
        return "https://admin.courses.example//upload/classroom/" + src;
    }
    private void init() {
        initData();
        initView();
        getPhoneInfo();
        showWelcome();
    }
    private void initBanner() {
        mPoints = new ArrayList<ImageView>();
        mBannerPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                pointSelected(position);
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
                // With fewer than two dots, mStopTimer stays true whatever the scroll state is.
                if (mPoints.size() < 2) {
                    mStopTimer = true;
                } else {
                    switch (arg0) {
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
        // Each call to initBanner starts a new thread running mTimerTask. In this class it is
        // reached once per init.
        mTimerThread = new Thread(mTimerTask);
        mTimerThread.start();
    }

    private List<ImageView> mPoints;
    private BannerPagerAdapter mBannerAdapter;
    private void initData() {
        mManager = new ShopRequest();
        // The host activity must be a CompleteChannelActivity, or this cast throws.
        handler = new MyHandler((CompleteChannelActivity) getLifecycleActivity());
        mLoadMoreList = new ArrayList<HomeDataNewBean.CsGkListBean>();
        mListAdapter = new HomeCourseAdapter(getLifecycleActivity(), mLoadMoreList, new adapterIconClickListener(1),new adapterIconClickListener(2));
        initPush();
    }
    private void initPoints(int count) {
        // Clearing first keeps repeated loads from stacking extra dots.
        mPointContainer.removeAllViews();
        mPoints.clear();
        for (int i = 0; i < count; i++) {
            ImageView point = new ImageView(getLifecycleActivity());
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
        // initBanner dereferences mBannerPager, so findView has to run first.
        initBanner();
    }
    private void jumpToLogin() {
        // Auto-login is attempted only while the welcome screen is not showing, auto-login is
        // enabled and stored credentials exist.
        if (!MyApplication.getInstance().isWelcomeShow()) {
            // 自动登录功能开启时，自动登录一次
            if (MyApplication.getInstance().isAutoLogin() && MyApplication.getInstance().getLoginNameAndPwd() != null
                    && MyApplication.getInstance().getLoginNameAndPwd().length > 0) {
                login(MyApplication.getInstance().getLoginNameAndPwd()[0],
                        MyApplication.getInstance().getLoginNameAndPwd()[1], false);
            }

        }
    }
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
                // A null response queues no message at all.
                if (response != null) {
                    // optInt falls back to 0, so a response with no "ret" field is handled as a
                    // successful login.
                    int ret = response.optInt("ret", 0);
                    // login success
                    if (ret == 0) {
                        Log.i("StartActivityNew", "\t start to parse jdata");
                        // 1409 is sent only after onLoginDataReady returns without throwing. Any
                        // exception there becomes 10001 instead.
                        try {
                            AndroidUtil.onLoginDataReady(response, j_username, j_password, true);
                            handler.sendEmptyMessage(1409);
                        } catch (Exception e) {
                            e.printStackTrace();
                            handler.sendEmptyMessage(10001);
                        }

                    } else {
                        Log.i("StartActivityNew", "\t jdata == null");
                        // msgs is assigned before 10002 is queued, so the handler sees this
                        // response's text. It is null when the response has no "msg".
                        msgs = response.optString("msg", null);
                        handler.sendEmptyMessage(10002);
                    }

                }
            }

        }, bAutoLogin);
    }
    private String msgs = null;
    public static LsChannelCollegeFragment newInstance(String vipInfo, String channelDomain) {
        System.out.println("231103--- LsChannelCollegeFragment newInstance " + channelDomain);
        LsChannelCollegeFragment fragment = new LsChannelCollegeFragment();
        Bundle arg = new Bundle();
        // The key "channelDomain" must match whatever reads these arguments.
        arg.putString("channelDomain", channelDomain);
        fragment.setArguments(arg);
        return fragment;
    }
    private void pointSelected(int index) {
        // An empty dot list would make the modulo divide by zero, and negative positions are
        // ignored.
        if (mPoints.size() == 0 || index < 0) {
            return;
        }
        // Pager positions map onto dots by modulo. With 3 dots, position 30004 selects dot 1.
        int pos = index % mPoints.size();
        for (int i = 0; i < mPoints.size(); i++) {
            if (i == pos) {
                mPoints.get(i).setSelected(true);
            } else {
                mPoints.get(i).setSelected(false);
            }
        }
    }
    private void runOpenPermission() {
        // The helper is bound to the host's parent activity, not to the host itself.
        mPermissionHelper = new PermissionHelper(getLifecycleActivity().getParent(), mInstallPermissionModels);
        mPermissionHelper.setOnApplyPermissionListener(new PermissionHelper.OnApplyPermissionListener() {

            @Override
            public void onAfterApplyAllPermission() {


            }
        });
        // If the permission is already held, the install runs at once. Otherwise this call only
        // applies for the permission.
        if (mPermissionHelper.isAllRequestedPermissionGranted()) {
            upgradePromptHelper.installClick();
        } else {
            mPermissionHelper.applyPermissions();
        }
    }
    private PermissionModel[] mDownLoadPermissionModels = new PermissionModel[]{
            new PermissionModel("存储", Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    R.string.per_write_external_storage_first,
                    R.string.per_write_external_storage_second,
                    4)
    };
    private PermissionModel[] mInstallPermissionModels = new PermissionModel[]{
            new PermissionModel("存储", Manifest.permission.READ_EXTERNAL_STORAGE,
                    R.string.per_read_external_storage_first,
                    R.string.per_read_external_storage_second,
                    5)
    };
    private void runPermission() {
        mPermissionHelper = new PermissionHelper(getLifecycleActivity().getParent(), mDownLoadPermissionModels);
        mPermissionHelper.setOnApplyPermissionListener(new PermissionHelper.OnApplyPermissionListener() {

            @Override
            public void onAfterApplyAllPermission() {


            }
        });
        // If the permission is already held, the download runs at once. Otherwise this call only
        // applies for the permission.
        if (mPermissionHelper.isAllRequestedPermissionGranted()) {
            upgradePromptHelper.downloadClick();
        } else {
            mPermissionHelper.applyPermissions();
        }
    }
    private int mPageNum = 1;
    private void setApplyData() {
        View.OnClickListener listener = v -> {
            StartActivitySkipManager.getInstance((ParentActivity) getLifecycleActivity()).getSkipBean("19").skip(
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
        mBannerAdapter = new BannerPagerAdapter(getLifecycleActivity(), bannerList);
        mBannerPager.setAdapter(mBannerAdapter);
        // The start item is a multiple of the banner count, so position % size is 0 and matches
        // the first dot that initPoints selects. With 3 banners this is item 30000, and 30000 % 3
        // = 0.
        mBannerPager.setCurrentItem(bannerList.size() * 10000);
        // Dots are rebuilt after the current item is set, so any selection made by an early page
        // callback is reset to the first dot.
        initPoints(bannerList.size());
        // This is the same two-banner rule as in onPageScrollStateChanged. Both places must agree,
        // or a scroll would re-enable what this turned off.
        if (bannerList.size() < 2) {
            mStopTimer = true;
        } else {
            mStopTimer = false;
        }
    }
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
    private void setContractData(List<HomeDataNewBean.GoodsListBean> contracts) {
        View.OnClickListener listener = v -> {
            Intent intent = new Intent(getLifecycleActivity(), MarketHomePageActivity.class);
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
     * These finish calls run before any early return, so the refresh and load-more indicators stop
     * even when the response is null, unparsed or reports a failure.
     */
    private void setData(ResponseData resultBean) {
        ccollege_smart.m();
        ccollege_smart.A(true);
        mLoadMore.onLoadMoreComplete();
        completeLoading();

        if (null == resultBean || null == resultBean.jsonString) {

            return;
        }
        HomeDataNewBean1 = (HomeDataNewBean) resultBean.obj;
        if (HomeDataNewBean1 == null)
            return;

        if (HomeDataNewBean1.ret == 0) {

            // Only the first page clears mContainer and rebuilds the header sections. They are
            // built in this order: banner, menu grid, study guide (group 12 only), video, read,
            // teach and contract. Each section is skipped when its list is null or empty.
            if (mPageNum == 1) {
                mContainer.removeAllViews();
                if (null != HomeDataNewBean1.advList && HomeDataNewBean1.advList.size() > 0) {
                    setBannerData(HomeDataNewBean1.advList);
                }
                if (null != HomeDataNewBean1.menuList && HomeDataNewBean1.menuList.size() > 0) {
                    setGridData(HomeDataNewBean1.menuList, HomeDataNewBean1.menuSize);
                }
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

            // An empty list on a later page means the end is reached. An empty first page clears
            // the list, so rows from an earlier load do not remain.
            if (HomeDataNewBean1.zxCsGkList != null && HomeDataNewBean1.zxCsGkList.size() > 0) {
                setListData(HomeDataNewBean1.zxCsGkList);
            } else {
                if (mPageNum != 1) {
                    System.out.println("211207 1.setNoMoreToLoad");
                    mLoadMore.setNoMoreToLoad();
                } else {

                    mLoadMoreList.clear();
                    mListAdapter.notifyDataSetChanged();
                }

            }

            // The popup is saved on every first page but shown only when neither flag is set.
            // fromdjyheadiconto suppresses it once and is then cleared, while the offline-message
            // flag is left unchanged.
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
            if (MyApplication.getInstance().isFirstYinSi()) {
                showYinSiZhengCe();
            }
            // isFromLogin is used up here. After the next successful load the list scrolls to the
            // top once, and the flag is reset.
            if (isFromLogin) {
                if (mLoadMore != null && mLoadMore.getChildCount() > 0) {
                    mLoadMore.setSelection(0);
                    System.out.println("211207 加载完数据后滚动到最顶部");
                }
                isFromLogin = false;
            }
        }
    }
    private void setDots(List<HomeDataNewBean.MenuList> menuList) {
        int count = 0;
        for (int i = 0; i < menuList.size(); i++) {
            // Sums msgCount over all menu items. For example, counts of 2, 0 and 5 give 7.
            count += menuList.get(i).msgCount;
        }
        DataTools.setMsgNumConfig(getLifecycleActivity(),count);
    }
    private void setDynamicData(List<HomeDataNewBean.NoticeListBean> dynamics, final String url) {
        SkipBean skipBean = new SkipBean() {
            @Override
            public void skip() {
                if (!TextUtils.isEmpty(url)) {
                    Intent web = new Intent(getLifecycleActivity(), WebActivity.class);
                    web.putExtra("url", url);
                    startActivity(web);
                }
            }
        };

        View.OnClickListener listener = v -> {
            StartActivitySkipManager.getInstance((ParentActivity) getLifecycleActivity()).getSkipBean("12").skip();
        };

        // The bean is stored under "12" now, and the listener looks it up at click time, so the
        // bean from the latest call is the one that runs. An empty url makes it do nothing.
        StartActivitySkipManager.getInstance((ParentActivity) getLifecycleActivity()).putSkipBean("12", skipBean);

        StartActvityListTitleBean titleBean = new StartActvityListTitleBean();
        titleBean.drawableId = R.drawable.img_start_activity_new_train;
        titleBean.name = "培训动态";
        titleBean.content = "";
        titleBean.listener = listener;
        addTitle(titleBean, listener);
        addDynamic(dynamics);
    }
    private void setExpertData(List<HomeDataNewBean.CsFCListBean> expertBeans) {
        View.OnClickListener listener = v -> {
            StartActivitySkipManager.getInstance((ParentActivity) getLifecycleActivity()).getSkipBean("10").skip();
        };

        StartActvityListTitleBean titleBean = new StartActvityListTitleBean();
        titleBean.drawableId = R.drawable.img_start_activity_new_expert;
        titleBean.name = "专家教室";
        titleBean.content = "牛人私塾  传道受业";
        titleBean.listener = listener;
        addTitle(titleBean, listener);
        addTrain(expertBeans);
    }
    private void setGrayShow(String functionSettings, String userFunctionsValue) {
        String des = "";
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
            // For each id found in either JSON array, the text comes from functionSettings when
            // the id is there, and otherwise from userFunctionsValue. Lines are added one per id,
            // in the order of functionids.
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
        // The dialog and the flag reset happen only when at least one id matched.
        if (!"".equals(des)) {
            showwelcomeusenew("欢迎体验新功能:", des, null);
            MyApplication.getInstance().setShowwelcomeusenewdialog(Boolean.FALSE);

        }
    }

}
