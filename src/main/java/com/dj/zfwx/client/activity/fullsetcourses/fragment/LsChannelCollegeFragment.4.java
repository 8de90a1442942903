package com.dj.zfwx.client.activity.fullsetcourses.fragment;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.StartActivityNew;
import com.dj.zfwx.client.activity.voiceroom.common.AbstractUiCallBack;
import com.dj.zfwx.client.activity.voiceroom.common.OkhttpUtils;
import com.dj.zfwx.client.activity.fullsetcourses.adapter.DsFilterAnDbItemAdapter;
import com.dj.zfwx.client.activity.fullsetcourses.adapter.LsVideoProfessTypeItemAdapter;
import com.dj.zfwx.client.activity.fullsetcourses.bean.CategorysBean;
import com.dj.zfwx.client.activity.fullsetcourses.bean.DsFilterBean;
import com.dj.zfwx.client.activity.fullsetcourses.bean.TkCategoryBean;
import com.dj.zfwx.client.activity.market.bean.NetBean;
import com.dj.zfwx.client.activity.robot.activity.RobotWelcomeActivity;
import com.dj.zfwx.client.bean.HomeDataNewBean;
import com.dj.zfwx.client.bean.ResponseData;
import com.dj.zfwx.client.util.AndroidUtil;
import com.dj.zfwx.client.util.GetPhoneInfoUtil;
import com.dj.zfwx.client.util.MyApplication;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import app.api.ShopRequest;
import app.api.UserApi;
import app.callback.ApiClient;
import app.callback.DataCallback;
import app.callback.RequestQueue;
import app.home.adapter.HomeCourseAdapter;

import in.srain.cube.views.ptr.LoadMoreListView;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Course list screen: a header with banner and category row above a paged list, plus a filter
 * panel whose choices are kept in sxSelType and sxSelContent.
 */
public class LsChannelCollegeFragment extends BaseDiaFragment implements View.OnClickListener {

    private View view;
    private SmartRefreshLayout ccollege_smart;
    private RecyclerView lschannel_type_rv;
    private String cgId;
    private List<HomeDataNewBean.CsGkListBean> mLoadMoreList;
    private LoadMoreListView mLoadMore;
    private HomeCourseAdapter mListAdapter;
    RelativeLayout home_top_rela;
    float homebannerheight;
    private ViewPager mBannerPager;
    private LinearLayout mPointContainer;
    private View mHeaderView;

    private LinearLayout mContainer;

    private int mPageNum = 1;

    private DsFilterAnDbItemAdapter dsFilterAnDbItemAdapter;
    private TextView andb1_tv;
    private TextView andb2_tv;
    private TextView andb3_tv;
    private TextView andb4_tv;
    private TextView anfz1_tv;
    private TextView anfz2_tv;
    private TextView anfz3_tv;
    private TextView anfz4_tv;
    private TextView anks1_tv;
    private TextView anks2_tv;
    private TextView anks3_tv;
    private TextView anks4_tv;
    private TextView anhd1_tv;
    private TextView anhd2_tv;
    private TextView anrq1_tv;
    private TextView anrq2_tv;
    private TextView anrq3_tv;
    private TextView anrq4_tv;
    private TextView anrq5_tv;
    private EditText andb_editleft;
    private EditText andb_editright;
    private EditText anfz_editleft;
    private EditText anfz_editright;
    private EditText anks_editleft;
    private EditText anks_editright;
    private TextView ansc1_tv;
    private TextView ansc2_tv;
    private TextView ansc3_tv;
    private TextView ansc4_tv;
    private EditText ansc_editleft;
    private EditText ansc_editright;

    private ShopRequest mManager;
    private boolean mStopTimer = true;
    public static StartActivityNew mStartActivityNew;

    /**
     * Every changeXxxSel call overwrites sxSelType and sxSelContent, so after a commonChange call
     * they hold whatever the last selector called wrote.
     */
    private int sxSelType = -1;  //筛选类型 默认-1 1：点币 2：分钟 3：课时 4：上传 5：活动 6：人气 7：列表筛选项
    private String sxSelContent = "-1"; //筛选类型参数 默认-1

    private ArrayList<DsFilterBean> dsFilterAnLs = new ArrayList<>();

    private boolean isSkipHd = false;

    private List<CategorysBean> categorysBeans = new ArrayList<>();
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
                                // An empty category list hides the row rather than showing it
                                // blank.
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

    private void getVideoItemCategorySuc(List<CategorysBean> categorysBeans1) {
        // The list is cleared and refilled rather than replaced, so every holder of this same list
        // object sees the new items.
        categorysBeans.clear();
        categorysBeans.addAll(categorysBeans1);
        lsVideoProfessTypeItemAdapter.notifyDataSetChanged();
    }

    private LsVideoProfessTypeItemAdapter lsVideoProfessTypeItemAdapter;
    private void findView() {
        mHeaderView = View.inflate(getLifecycleActivity(), R.layout.item_start_activity_new_banner, null);
        home_top_rela = (RelativeLayout) mHeaderView.findViewById(R.id.home_top_rela);

        mBannerPager = (ViewPager) mHeaderView.findViewById(R.id.asvp_banner);

        mPointContainer = (LinearLayout) mHeaderView.findViewById(R.id.ll_point_container);

        mContainer = (LinearLayout) mHeaderView.findViewById(R.id.item_container);

        ccollege_smart = (SmartRefreshLayout) view.findViewById(R.id.ccollege_smart);

        ccollege_smart.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-to-refresh starts again from page 1 and re-enables load-more if it had been
                // switched off, then fetches.
                mPageNum = 1;
                if (mLoadMore.getIsSetNoLoad())
                    mLoadMore.setOkToLoad();
                getData();
            }
        });
        mLoadMore = (LoadMoreListView) view.findViewById(R.id.load_more);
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
                // The course is marked as browsed, and the list is redrawn about 1000 ms later so
                // the mark shows. The Handler binds to the looper of the thread running the click,
                // which is the main thread.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mListAdapter.notifyDataSetChanged();
                    }
                }, 1000);
            }

        });

        mLoadMore.setOnLoadMoreListener(new LoadMoreListView.b_2() {
            @Override
            public void onLoadMore() {
                Log.e("StartActivityNew", "--loadmore:" + mPageNum);
                // The page number goes up before the request, so a refresh after pages 1, 2, 3
                // sends page 1 again. Each page asks for 10 items.
                mPageNum++;
                getData();
            }
        });
        // The float is cut to an int, e.g. 187.9 becomes 187. The field defaults to 0, so the
        // banner area collapses unless homebannerheight is set before findView runs.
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

    private int zxfbToDetailPos = -1;

    /**
     * The gray-release view is set up only when the welcome flag is on and at least one of the two
     * lists is non-null. One list may still be null when passed on.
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

    private void getData() {
        int groupChoose = MyApplication.getInstance().getGroupChoose();
        System.out.println("StartActivityNew里getData() :" + groupChoose);
        String accessToken = MyApplication.getInstance().getAccess_token();
        final String appVersion = AndroidUtil.getVersionName(getLifecycleActivity());
        // The timer flag is raised before the request, whether or not a request is then sent.
        mStopTimer = true;
        // With no mManager, no request is sent and the list keeps its current data.
        if (mManager != null) {
            mManager.getHomeData(accessToken, groupChoose, 10, mPageNum, appVersion, cgId, new DataCallback() {

                @Override
                public void showData(ResponseData response) {
                    // Any exception thrown while applying the response is swallowed, so a bad page
                    // leaves the list as it was.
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
     * Drops the session: request state, login flag and token are reset, and the saved name and
     * password are cleared only when auto-login is off.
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
     * The host activity finishes right after the start call, so this fragment is gone before any
     * result for request 111 could come back to it.
     */
    private void chooseSchool() {
        Intent intent = new Intent((getLifecycleActivity()), RobotWelcomeActivity.class);
        intent.putExtra("isShowClose", true);
        startActivityForResult(intent, 111);
        (getLifecycleActivity()).finish();
    }

    /**
     * Clears focus from all eight range inputs of the filter panel.
     */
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
     * The other groups are called first with the same tag, so only buttons whose tag equals it
     * stay selected and their range inputs are cleared when isDb is true. changeDbSel runs last so
     * the result is type 1 with this tag; moving it up would leave another type in place.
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
     * changeLsSel runs last, so the type ends as 7. If changeUILs is false or lsPosition is -1,
     * sxSelContent keeps the tag written by changeDbSel just before.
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
     * changeRqSel runs last, so the type ends as 6 and the content is the tag, whatever
     * changeLsSel wrote before it.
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
     * This group has no range inputs, so it has no changeUI flag and sets isSkipHd nowhere.
     */
    private void changeHdSel(String tag) {
        sxSelType = 5;
        sxSelContent = tag;
        // String.valueOf turns a missing tag into "null" instead of throwing. A null tag matches
        // no button, so the whole group is deselected.
        anhd1_tv.setSelected(String.valueOf(anhd1_tv.getTag()).equals(tag));
        anhd2_tv.setSelected(String.valueOf(anhd2_tv.getTag()).equals(tag));
    }

    /**
     * Every list item is deselected first, so at most one stays selected. A position of -1 selects
     * none and leaves sxSelContent unchanged. Any other position must lie inside dsFilterAnLs, or
     * get throws.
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

    private void changeRqSel(String tag) {
        sxSelType = 6;
        sxSelContent = tag;
        anrq1_tv.setSelected(String.valueOf(anrq1_tv.getTag()).equals(tag));
        anrq2_tv.setSelected(String.valueOf(anrq2_tv.getTag()).equals(tag));
        anrq3_tv.setSelected(String.valueOf(anrq3_tv.getTag()).equals(tag));
        anrq4_tv.setSelected(String.valueOf(anrq4_tv.getTag()).equals(tag));
        anrq5_tv.setSelected(String.valueOf(anrq5_tv.getTag()).equals(tag));
    }

    private void changeScSel(String tag, boolean changeUI) {
        sxSelType = 4;
        sxSelContent = tag;
        ansc1_tv.setSelected(String.valueOf(ansc1_tv.getTag()).equals(tag));
        ansc2_tv.setSelected(String.valueOf(ansc2_tv.getTag()).equals(tag));
        ansc3_tv.setSelected(String.valueOf(ansc3_tv.getTag()).equals(tag));
        ansc4_tv.setSelected(String.valueOf(ansc4_tv.getTag()).equals(tag));
        // isSkipHd is set only when a field actually held text, and always before setText clears
        // it. Empty fields are left alone.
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
     * Takes epoch milliseconds and formats both in the default time zone, giving the shape
     * "yyyy.MM.dd-yyyy.MM.dd".
     */
    private String formatData(long startTime, long endTime) {

        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd");
        String timeEx = dateFormat.format(new Date(startTime)) + "-" + dateFormat.format(new Date(endTime));
        return timeEx;
    }

    private void getPhoneInfo() {
        // Preference file "firstGetInfoData", key "firstGetInfo", defaulting to true, so the
        // upload is tried until it succeeds once.
        final SharedPreferences sp = getLifecycleActivity().getSharedPreferences("firstGetInfoData", 0);
        boolean firdtGetInfo = sp.getBoolean("firstGetInfo", true);   //第一次获取信息

        if (firdtGetInfo) {
            String phoneInfo = "";
            GetPhoneInfoUtil instance = GetPhoneInfoUtil.getInstance();
            String deviceBrand = instance.getDeviceBrand();
            String phoneModel = instance.getPhoneModel();
            String systemVersion = instance.getSystemVersion();
            String version = instance.getVersion(getLifecycleActivity());
            String romInfo = instance.getRomInfo();
            // Fields are joined in the order brand;model;system;app version;rom. A null field
            // becomes the text "null", and a ';' inside a field would shift the split.
            phoneInfo = deviceBrand + ";" + phoneModel + ";" + systemVersion + ";" + version + ";" + romInfo;

            AndroidUtil.setIphoneInfo(phoneInfo, true);

            UserApi userApi = new UserApi();
            userApi.saveDevicesInfo(phoneInfo, new DataCallback() {
                @Override
                public void showData(ResponseData response) {
                    if (response != null) {
                        if (response.obj != null) {
                            // The flag is cleared only for this request code with a NetBean whose
                            // ret is 0. Any other reply leaves it true, so the upload runs again
                            // next time.
                            if (response.requestCode == 20161028) {
                                if (NetBean.class.isInstance(response.obj)) {
                                    NetBean mLikeBean = (NetBean) response.obj;
                                    if (mLikeBean.ret == 0) {
                                        // commit writes synchronously on the callback thread.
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
}
