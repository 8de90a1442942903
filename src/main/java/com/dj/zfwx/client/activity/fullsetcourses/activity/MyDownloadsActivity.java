/*
 * Lists the user's downloaded course attachments under five tabs, fetches them from a server ten
 * at a time, and downloads, resumes and opens the files behind them. Tapping an item's open button
 * goes through storage permission checks to a local-file check. A complete file opens in an
 * external viewer; otherwise a slider verification page is shown in a dialog, and its JavaScript
 * callback starts the download. Downloads run on worker threads one byte-range chunk at a time,
 * and each chunk posts a message to mHandler, which refreshes the list and starts a new thread for
 * the next chunk. Shared state covers the item list, current tab and page, the request fields set
 * by checkSuccessed, and the flags isClicked, isAllowAutoOpen and isDownCanceled.
 */
package com.dj.zfwx.client.activity.fullsetcourses.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dj.zfwx.client.activity.ParentActivity;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.YinSiDialog;
import com.dj.zfwx.client.activity.djyunshouye.util.ToastUtil;
import com.dj.zfwx.client.activity.voiceroom.common.AbstractUiCallBack;
import com.dj.zfwx.client.activity.voiceroom.common.OkhttpUtils;
import com.dj.zfwx.client.activity.fullsetcourses.adapter.MyDownloadsMutiAdapter;
import com.dj.zfwx.client.activity.fullsetcourses.bean.FsCommonResultIntBean;
import com.dj.zfwx.client.activity.fullsetcourses.bean.MyDownloadsAttaBean;
import com.dj.zfwx.client.activity.fullsetcourses.cusview.CustomLoadMoreView;
import com.dj.zfwx.client.activity.fullsetcourses.util.SySearchPerHelper;
import com.dj.zfwx.client.activity.voiceroom.mixbaidu.FileUtil;
import com.dj.zfwx.client.util.AndroidUtil;
import com.dj.zfwx.client.util.MyApplication;
import com.dj.zfwx.client.util.permission.PermissionModel;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.math.BigDecimal;
import app.callback.ApiClient;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * - @Description:全套课 我的下载
 */

public class MyDownloadsActivity extends ParentActivity implements View.OnClickListener {
    private RelativeLayout wdxz_back_rela;
    private TextView wdxz_num_tv;

    /**
     * The five tab labels, in the same order as the values 0 to 4 of xz_current_sel.
     */
    private TextView topxz_jy_tv, topxz_ht_tv, topxz_ws_tv, topxz_al_tv, topxz_ft_tv;
    private LinearLayout xz_nonedata_lin;
    private TextView xz_nonedata_tv;

    private RecyclerView mydownloads_rv;
    private MyDownloadsMutiAdapter myDownloadsMutiAdapter;
    /**
     * Passed to the adapter at creation and afterwards only cleared and refilled, never
     * reassigned, so the adapter and the download code work on this one list.
     */
    private List<MyDownloadsAttaBean.ResultBean.DataBean> mydownloadsList = new ArrayList<>();
    /**
     * Both totals are overwritten by every successful page response and read by the load-more
     * listener to decide when to stop.
     */
    private int amount;//总条数
    private int totalPage;//总页数
    /**
     * True only while a load-more request is pending; it makes a successful response append rather
     * than replace, and makes a failure roll pageNo back.
     */
    private boolean isLoadMore = false;
    /**
     * Besides tab styling, this value picks the request's attaType (value plus one), the downType
     * string, the empty-state text and which size field counts as the file size.
     */
    private int xz_current_sel = 0;// 当前选了 0-讲义 1-合同 2-文书 3-案例 4-法条
    /**
     * One-based page index, reset to 1 by changeSelShow on every tab change.
     */
    private int pageNo = 1;

    private MyDownloadsAttaBean.ResultBean myDownloadsResult = new MyDownloadsAttaBean.ResultBean();

    /**
     * Tab index taken from the launching intent; copied into xz_current_sel once in onCreate.
     */
    private int myxz_current_pos;

    //权限
    private SySearchPerHelper xzPermissionHelper;//下载权限
    /**
     * The write permission is checked first and the read permission second; each array feeds a new
     * SySearchPerHelper.
     */
    private PermissionModel[] xzPermissionModels = {
            new PermissionModel("存储",
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    R.string.sysearchper_write_external_storage_title,
                    R.string.sysearchper_record_audio_des,
                    4)};

    //读取文件
    private PermissionModel[] dkPermissionModels = {
            new PermissionModel("存储",
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    R.string.sysearchper_read_external_storage_title,
                    R.string.sysearchper_record_audio_des,
                    5)};
    /**
     * Set back to true by downloadBreak for every new download and to false once openFileExisted
     * has launched a viewer.
     */
    private boolean isAllowAutoOpen = true;//默认是当下载完成时就可以打开  只能打开一次，再不能自动打开

    /**
     * PPT_DOWN_SUCCESS, PPT_DOWN_FAILED and DOWN_REFRESH_PROGRESS all lead to
     * onDataReadyForDownload, but only PPT_DOWN_SUCCESS can open the file.
     */
    private static final int PPT_DOWN_SUCCESS = 1001;//点击下载 下载完成后通知更新item列表
    private static final int PPT_DOWN_EXISTED = 1002;//已下载
    private static final int PPT_DOWN_FAILED = 1003;//下载失败

    /**
     * DOWN_PART_COMPLETE carries the finished chunk's item and downType in obj and its position in
     * arg1; DOWN_ALL_COMPLETE carries a percentage in arg1; DOWN_REFRESH_PROGRESS carries nothing.
     */
    private static final int DOWN_PART_COMPLETE = 1435;
    private static final int DOWN_ALL_COMPLETE = 1436;
    private static final int DOWN_REFRESH_PROGRESS = 1437;

    /**
     * Set by downloadBreak and cleared 800 ms later, so a second tap in that window cannot open a
     * second verification dialog.
     */
    private boolean isClicked=false;
    /**
     * Only one dialog is tracked, and each showH5CheckDialog call replaces it.
     */
    YinSiDialog h5CheckDialog;
    String slideType;

    /**
     * slideType, downurl and downChannel are written by checkSuccessed and accessToken by
     * downloadBreak before a download thread starts; downloadBreakFile reads them to build the
     * request.
     */
    String downurl;
    int downChannel;
    /**
     * filename1 is written on a worker thread from the Content-Disposition header and only logged;
     * the bytes are always saved under the item's own file name.
     */
    String accessToken,filename1;

    /**
     * HTTP byte ranges include both ends, so the first range, bytes=0-1048576, asks for 1,048,577
     * bytes.
     */
    public int flowSize = 1048576;//每段下载1M，即1024*1024

    /**
     * Written on the main thread in onDestroy and read by the download threads, hence volatile; it
     * also makes the handler drop every message after destruction.
     */
    private volatile boolean isDownCanceled;//页面销毁时不下载了


    /**
     * Resetting pageNo here matters because xzMenuChange calls this before fetching, so a new tab
     * always starts from page 1.
     */
    private void changeSelShow() {
        pageNo = 1;
        //背景
        topxz_jy_tv.setTextColor(xz_current_sel == 0 ? getResources().getColor(R.color.color_e2342f) : getResources().getColor(R.color.color_666666));
        topxz_jy_tv.setBackgroundResource(xz_current_sel == 0 ? R.drawable.ds_pc_rghttop_back : R.drawable.wk_searchtab_normal_bg);
        topxz_ht_tv.setTextColor(xz_current_sel == 1 ? getResources().getColor(R.color.color_e2342f) : getResources().getColor(R.color.color_666666));
        topxz_ht_tv.setBackgroundResource(xz_current_sel == 1 ? R.drawable.ds_pc_rghttop_back : R.drawable.wk_searchtab_normal_bg);
        topxz_ws_tv.setTextColor(xz_current_sel == 2 ? getResources().getColor(R.color.color_e2342f) : getResources().getColor(R.color.color_666666));
        topxz_ws_tv.setBackgroundResource(xz_current_sel == 2 ? R.drawable.ds_pc_rghttop_back : R.drawable.wk_searchtab_normal_bg);
        topxz_al_tv.setTextColor(xz_current_sel == 3 ? getResources().getColor(R.color.color_e2342f) : getResources().getColor(R.color.color_666666));
        topxz_al_tv.setBackgroundResource(xz_current_sel == 3 ? R.drawable.ds_pc_rghttop_back : R.drawable.wk_searchtab_normal_bg);
        topxz_ft_tv.setTextColor(xz_current_sel == 4 ? getResources().getColor(R.color.color_e2342f) : getResources().getColor(R.color.color_666666));
        topxz_ft_tv.setBackgroundResource(xz_current_sel == 4 ? R.drawable.ds_pc_rghttop_back : R.drawable.wk_searchtab_normal_bg);
    }

    /**
     * The list is cleared and the adapter notified before the request, so the old tab's rows
     * disappear while the new page is still loading.
     */
    private void xzMenuChange() {
        if (mydownloadsList != null) {
            mydownloadsList.clear();
            if (myDownloadsMutiAdapter != null) {
                myDownloadsMutiAdapter.notifyDataSetChanged();
            }
        }
        // Must run before getMyDownloadsData, since the request reads the pageNo this method
        // resets.
        changeSelShow();
        getMyDownloadsData();
    }

    /**
     * A value outside 0 to 4 shows the empty view but keeps whatever text it had before.
     */
    private void setNoneData() {
        xz_nonedata_lin.setVisibility(View.VISIBLE);
        if (xz_current_sel == 0) {
            xz_nonedata_tv.setText("还没有下载的讲义");
        } else if (xz_current_sel == 1) {
            xz_nonedata_tv.setText("还没有下载的合同");
        } else if (xz_current_sel == 2) {
            xz_nonedata_tv.setText("还没有下载的文书");
        } else if (xz_current_sel == 3) {
            xz_nonedata_tv.setText("还没有下载的案例");
        } else if (xz_current_sel == 4) {
            xz_nonedata_tv.setText("还没有下载的法条");
        }
    }

    /**
     * Each tab branch acts only when the selection really changes, so tapping the active tab does
     * not clear and reload the list.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.wdxz_back_rela:
                finish();
                break;
            case R.id.topxz_jy_tv:
                if (xz_current_sel != 0) {
                    xz_current_sel = 0;
                    xzMenuChange();
                }
                break;
            case R.id.topxz_ht_tv:
                if (xz_current_sel != 1) {
                    xz_current_sel = 1;
                    xzMenuChange();
                }
                break;
            case R.id.topxz_ws_tv:
                if (xz_current_sel != 2) {
                    xz_current_sel = 2;
                    xzMenuChange();
                }
                break;
            case R.id.topxz_al_tv:
                if (xz_current_sel != 3) {
                    xz_current_sel = 3;
                    xzMenuChange();
                }
                break;
            case R.id.topxz_ft_tv:
                if (xz_current_sel != 4) {
                    xz_current_sel = 4;
                    xzMenuChange();
                }
                break;
            default:
                break;
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_downloads);
        AndroidUtil.setStatusBar(this, R.color.color_2932e1);
        Intent intent = getIntent();
        if (null != intent) {
            // A missing extra falls back to tab 0.
            myxz_current_pos = intent.getIntExtra("myxz_current_pos", 0);
        }
        // Assigned before initView because initView styles the tabs and sends the first request
        // from this value.
        xz_current_sel = myxz_current_pos;
        initView();
    }


    private void initView() {
        wdxz_back_rela = (RelativeLayout) findViewById(R.id.wdxz_back_rela);
        wdxz_num_tv = (TextView) findViewById(R.id.wdxz_num_tv);

        mydownloads_rv = (RecyclerView) findViewById(R.id.mydownloads_rv);

        topxz_jy_tv = (TextView) findViewById(R.id.topxz_jy_tv);
        topxz_ht_tv = (TextView) findViewById(R.id.topxz_ht_tv);
        topxz_ws_tv = (TextView) findViewById(R.id.topxz_ws_tv);
        topxz_al_tv = (TextView) findViewById(R.id.topxz_al_tv);
        topxz_ft_tv = (TextView) findViewById(R.id.topxz_ft_tv);

        xz_nonedata_lin = (LinearLayout) findViewById(R.id.xz_nonedata_lin);
        xz_nonedata_tv = (TextView) findViewById(R.id.xz_nonedata_tv);

        wdxz_back_rela.setOnClickListener(this);
        topxz_jy_tv.setOnClickListener(this);
        topxz_ht_tv.setOnClickListener(this);
        topxz_ws_tv.setOnClickListener(this);
        topxz_al_tv.setOnClickListener(this);
        topxz_ft_tv.setOnClickListener(this);
        // The adapter gets the same list object that the network callbacks later clear and fill.
        myDownloadsMutiAdapter = new MyDownloadsMutiAdapter(this, mydownloadsList);
        mydownloads_rv.setLayoutManager(new LinearLayoutManager(this));
        mydownloads_rv.setAdapter(myDownloadsMutiAdapter);

        //点击打开
        myDownloadsMutiAdapter.setOnItemOpenClickListener(new MyDownloadsMutiAdapter.OnItemOpenClickListener() {
            @Override
            public void onItemOpenClick(int open_pos) {
                // Starts as "jy" so a selection outside 0 to 4 still produces a type; only "ht"
                // changes behavior further down, choosing file size, goods id and product type 2.
                String downType = "jy";
                if (xz_current_sel == 0) {
                    downType = "jy";
                } else if (xz_current_sel == 1) {
                    downType = "ht";
                } else if (xz_current_sel == 2) {
                    downType = "ws";
                } else if (xz_current_sel == 3) {
                    downType = "al";
                } else if (xz_current_sel == 4) {
                    downType = "ft";
                }
                System.out.println("240711---我的下载 点击 打开" + open_pos + ",   " + downType);
                // Runtime permission prompts exist only from Android 6.0; below that the
                // permissions are granted at install, so the local-file check runs at once.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//6.0及以上
                    runXzPermission(open_pos, downType);
                } else {//6.0以下
                    System.out.println("240711---小于6.0 权限都已经获取");
                    checkLocalisAlreadyXz(open_pos, downType);
                }
            }
        });

        //绑定RecyclerView并设置加载更多
        myDownloadsMutiAdapter.bindToRecyclerView(mydownloads_rv);
        // The custom load-more footer shows the loading, failed and end states driven by
        // loadMoreComplete, loadMoreFail and loadMoreEnd.
        myDownloadsMutiAdapter.setLoadMoreView(new CustomLoadMoreView());
        myDownloadsMutiAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Paging stops when every item is loaded or the last page is reached; with 25
                // items and 3 pages, sizes go 10, 20, 25 and the third check calls loadMoreEnd.
                if (mydownloadsList.size() == amount || pageNo == totalPage) {
                    System.out.println("240711---onLoadMoreRequested 1 = " + mydownloadsList.size() + ",  pageNo=" + pageNo);
                    myDownloadsMutiAdapter.loadMoreEnd();
                } else {
                    System.out.println("240711---onLoadMoreRequested 2 = " + mydownloadsList.size() + ",  pageNo=" + pageNo);
                    // The page is advanced before the request, and both failure paths in
                    // getMyDownloadsData step it back so a retry asks for the same page.
                    pageNo += 1;
                    isLoadMore = true;
                    getMyDownloadsData();
                }
            }
        });
        // The first page and the download count are two independent requests, and either can
        // finish first.
        changeSelShow();
        getMyDownloadsData();
        getMyDownloadsCount();
    }

    // 下载权限
    private void runXzPermission(int open_pos, String type) {
        // A new helper is created on every tap; its grant listener is empty, so when a prompt is
        // needed the item is not opened by this call and the user taps again after granting.
        xzPermissionHelper = new SySearchPerHelper(this, xzPermissionModels);
        xzPermissionHelper.setOnApplyPermissionListener(new SySearchPerHelper.OnApplyPermissionListener() {

            @Override
            public void onAfterApplyAllPermission() {
            }
        });
        // With write access granted, the read permission is checked next through runDkPermission.
        if (xzPermissionHelper.isAllRequestedPermissionGranted()) {
            runDkPermission(open_pos, type);//有权限
        } else {
            System.out.println("240702---runXzPermission 要开始走applyPermissions");
            xzPermissionHelper.applyPermissions("MyDownloadsActivity");
        }
    }

    //读取文件权限
    private void runDkPermission(int open_pos, String type) {
        // Replacing xzPermissionHelper means onRequestPermissionsResult and onActivityResult now
        // go to the read-permission helper.
        xzPermissionHelper = new SySearchPerHelper(this, dkPermissionModels);
        xzPermissionHelper.setOnApplyPermissionListener(new SySearchPerHelper.OnApplyPermissionListener() {

            @Override
            public void onAfterApplyAllPermission() {

            }
        });
        if (xzPermissionHelper.isAllRequestedPermissionGranted()) {
            //有权限
            System.out.println("240702---读写权限都有了-判断本地是否有这个文件");
            checkLocalisAlreadyXz(open_pos, type);
        } else {
            System.out.println("240702---runDkPermission 要开始走applyPermissions");
            xzPermissionHelper.applyPermissions("MyDownloadsActivity");
        }
    }

    /**
     * Chooses between opening the local copy and downloading again, comparing the file on disk
     * with the size the list reports.
     */
    private void checkLocalisAlreadyXz(int open_pos, String type) {
        File targetLocalFile = FileUtil.getFile(MyDownloadsActivity.this, Environment.DIRECTORY_DOWNLOADS, mydownloadsList.get(open_pos).getFileName());
        System.out.println("240702---点击的讲义路径：" + targetLocalFile.getPath());

        long fileSize = 0;
        // Same rule as downloadBreakFile: "ht" items are measured by getFileSize, all other types
        // by getAttaSize.
        if (type.equals("ht")) {
            fileSize = mydownloadsList.get(open_pos).getFileSize();
        } else {
            fileSize = mydownloadsList.get(open_pos).getAttaSize();
        }
        int downStatus = mydownloadsList.get(open_pos).getDownStatus();

        // No local file means a full download, which still goes through slider verification.
        if (!targetLocalFile.exists()) {//本地没有这文件 点击下载
            willDownload(open_pos, type);

            //下载过已下载完成
        } else if (fileSize == targetLocalFile.length() && targetLocalFile.length() != 0) {//本地有这文件
            openFileExisted(targetLocalFile, mydownloadsList.get(open_pos).getFileName());

            //下载了一部分
        } else {
            // Partial or size-mismatched files are resumed by downloadBreakFile from their current
            // length.
            willDownload(open_pos, type);
            System.out.println("240702---案例 第二条，下载了一部分0 =" + downStatus);
        }
    }

    private void willDownload(int open_pos, String type) {
        // While isClicked is set, extra taps are ignored instead of queuing more dialogs.
        if (!isClicked) {
            downloadBreak(open_pos, type);
        }
    }

    //我的下载数量
    private void getMyDownloadsCount() {
        // Fills the title with the total number of downloads; failures leave the title as it is.
        Map<String, String> paramsMap = new HashMap<>();

        String access_token = MyApplication.getInstance().getAccess_token();
        // The token is sent only when one exists; the request still goes out without it.
        if (access_token != null) {
            paramsMap.put("access_token", access_token);
        }
        paramsMap.put("domain", String.valueOf(MyApplication.getInstance().getGroupChoose()));

        OkhttpUtils.getInstance().asy(paramsMap, "https://app.dlcourse.example/atta/getMyCourseattaCount.json", new AbstractUiCallBack<FsCommonResultIntBean>() {
            @Override
            public void failure(final Exception e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });

            }

            @Override
            public void success(FsCommonResultIntBean bean) {
                if (bean != null) {
                    // Only a "100" code with a non-null result updates the title; any other reply
                    // is ignored.
                    if (bean.getCode().equals("100")) {
                        if (bean.getResult() != null) {
                            wdxz_num_tv.setText("我的下载（" + bean.getResult() + "）");
                        }
                    }
                }
            }
        });
    }

    /**
     * Requests the current tab's page using pageNo and the fixed size of 10; the response either
     * replaces the list or is appended when isLoadMore is set.
     */
    private void getMyDownloadsData() {
        Map<String, String> paramsMap = new HashMap<>();
        // attaType is the tab index plus one, so tab 0 sends "1" and tab 4 sends "5".
        if (xz_current_sel == 0) {
            paramsMap.put("attaType", "1");
        } else if (xz_current_sel == 1) {
            paramsMap.put("attaType", "2");
        } else if (xz_current_sel == 2) {
            paramsMap.put("attaType", "3");
        } else if (xz_current_sel == 3) {
            paramsMap.put("attaType", "4");
        } else if (xz_current_sel == 4) {
            paramsMap.put("attaType", "5");
        }

        String access_token = MyApplication.getInstance().getAccess_token();
        if (access_token != null) {
            paramsMap.put("access_token", access_token);
        }
        paramsMap.put("domain", String.valueOf(MyApplication.getInstance().getGroupChoose()));
        paramsMap.put("pageNo", pageNo + "");
        // The page size is fixed, so totalPage from the server has to agree with 10 items per page
        // for the stop check in the load-more listener.
        paramsMap.put("pageSize", "10");

        OkhttpUtils.getInstance().asy(paramsMap, "https://app.dlcourse.example/atta/getMyCourseatta.json", new AbstractUiCallBack<MyDownloadsAttaBean>() {
            @Override
            public void failure(final Exception e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A failed load-more steps pageNo back and shows the footer's failed
                        // state; a failed first load shows the empty view instead.
                        if (isLoadMore) {
                            isLoadMore = false;
                            if (pageNo > 0) {
                                pageNo--;
                            }
                            myDownloadsMutiAdapter.loadMoreFail();
                        } else {
                            setNoneData();
                        }
                    }
                });

            }

            @Override
            public void success(MyDownloadsAttaBean bean) {
                // The loading indicator is ended before the reply is looked at, whatever it
                // contains.
                completeLoading();
                if (bean != null) {
                    if (bean.getCode().equals("100")) {
                        if (bean.getResult() != null) {
                            getMyDownloadsDataSuc(bean.getResult());
                        }
                    } else {
                        // A non-"100" code rolls pageNo back and marks load-more failed, even when
                        // this was the first page.
                        if (pageNo > 0) {
                            pageNo--;
                        }
                        isLoadMore = false;
                        myDownloadsMutiAdapter.loadMoreFail();
                    }
                }
            }
        });
    }

    /**
     * Merges one page into the list and decides between the load-more footer states and the empty
     * view.
     */
    private void getMyDownloadsDataSuc(MyDownloadsAttaBean.ResultBean bean) {
        if (bean != null) {
            // The totals from the latest page are what the load-more listener compares against.
            amount = bean.getTotalCount();
            totalPage = bean.getTotalPage();
            if (bean.getData() != null) {
                if (bean.getData().size() > 0) {
                    xz_nonedata_lin.setVisibility(View.GONE);
                    // Load-more pages are appended; any other successful page replaces the list,
                    // so a tab switch never mixes tabs.
                    if (isLoadMore) {
                        isLoadMore = false;
                        mydownloadsList.addAll(bean.getData());
                    } else {
                        mydownloadsList.clear();
                        mydownloadsList.addAll(bean.getData());
                    }
                    myDownloadsMutiAdapter.notifyDataSetChanged();

                    // Reaching the server's total ends paging: with amount 25, a third page of 5
                    // brings the size to 25 and loadMoreEnd is called.
                    if (mydownloadsList.size() == amount) {
                        System.out.println("240711---getMyDownloadsDataSuc 1 =" + mydownloadsList.size() + ",  amount=" + amount);
                        myDownloadsMutiAdapter.loadMoreEnd();
                    } else {
                        System.out.println("240711---getMyDownloadsDataSuc 2 =" + mydownloadsList.size() + ",  amount=" + amount);
                        myDownloadsMutiAdapter.loadMoreComplete();
                    }
                } else if (isLoadMore) {
                    // An empty page during load-more only ends paging and keeps the rows already
                    // shown.
                    isLoadMore = false;
                    myDownloadsMutiAdapter.loadMoreEnd();
                } else {
                    // An empty first page, like a missing data array or result, shows the tab's
                    // empty-state text.
                    setNoneData();
                }
            } else {
                setNoneData();
            }
        } else {
            setNoneData();
        }
    }

    @Override
    protected void onDestroy() {
        // Set before super.onDestroy so running download loops stop at their next check and the
        // handler ignores messages still queued.
        isDownCanceled = true;
        super.onDestroy();
    }

    /* 主要用来实时更新列表中item的进度
     * */
    private Handler mHandler = new Handler() {
        // mHandler is created in a field initializer, so it runs on the looper of the thread that
        // builds the activity; worker threads send messages to it. The isDownCanceled check
        // applies only to messages, not to Runnables posted with postDelayed.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (isDownCanceled) return;
            switch (msg.what) {
                // These three codes fall through to the same list refresh; onDataReadyForDownload
                // then opens the file only for PPT_DOWN_SUCCESS.
                case PPT_DOWN_SUCCESS://下载完成后通知更新item
                case PPT_DOWN_EXISTED:
                case PPT_DOWN_FAILED:
                    onDataReadyForDownload(msg);
                    break;
                case DOWN_PART_COMPLETE://下载完一段，继续下载下一段
                    onDownloadPartCompleted();
                    // The item and downType come from the message, not from the current list, so
                    // the next chunk goes on with the same item even if the list was reloaded.
                    Pair<MyDownloadsAttaBean.ResultBean.DataBean, String> part = (Pair<MyDownloadsAttaBean.ResultBean.DataBean, String>) msg.obj;
                    String type=part.second;
                    int position = msg.arg1;
                    // Each chunk gets a fresh thread so network and file I/O stay off the
                    // handler's looper.
                    new Thread(){
                        public void run(){
                            System.out.println("240621---3333posi:" + position + ",type:" + type);
                            downloadBreakFile(part.first,position,type);
                        }
                    }.start();
                    break;
                case DOWN_REFRESH_PROGRESS:
                    onDataReadyForDownload(msg);
                    break;
                default:
                    return;
            }

        }
    };



    private void onDataReadyForDownload(Message msg) {
        // 刷新列表
        if (null != myDownloadsMutiAdapter) {
            myDownloadsMutiAdapter.notifyDataSetChanged();
        }
        // The item's file name is used to rebuild the local path, and the file opens only while
        // isAllowAutoOpen is still true for this download.
        if(msg.what==PPT_DOWN_SUCCESS&&msg!=null){
            MyDownloadsAttaBean.ResultBean.DataBean bean = ((Pair<MyDownloadsAttaBean.ResultBean.DataBean, String>) msg.obj).first;
            if (isAllowAutoOpen) {
                openFileExisted(FileUtil.getFile(MyDownloadsActivity.this, Environment.DIRECTORY_DOWNLOADS, bean.getFileName()), bean.getFileName());
            }
        }
    }

    /**
     * Redraws the list after each finished chunk so item progress shown by the adapter stays
     * current.
     */
    private void onDownloadPartCompleted() {//刷新列表
        if (null != myDownloadsMutiAdapter) {
            myDownloadsMutiAdapter.notifyDataSetChanged();
        }
    }


    /**
     * Opens a local file in another app, choosing the MIME type from the file name and granting
     * access to every app that can handle it.
     */
    private void openFileExisted(File file, String fileName) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Log.i("openFile:", "" + file);
        // A missing file gives a toast and returns before any URI or intent resolution.
        if (!file.exists()) {
            ToastUtil.showToast(MyDownloadsActivity.this, "文件不存在，无法打开！");
            return;
        }
        Uri uri = FileUtil.getUri(MyDownloadsActivity.this, file);
        Log.i("uri:", "" + uri);
        if (fileName != null) {
            // Matching uses contains, not endsWith, so "a.docx" passes the ".doc" test and
            // "b.xlsx" passes the ".xls" test.
            if (fileName.contains(".DOC") || fileName.contains(".doc") || fileName.contains(".DOCX") || fileName.contains(".docx")) {
                intent.setDataAndType(uri, "application/msword");
            } else if (fileName.contains(".XLS") || fileName.contains(".xls")) {
                intent.setDataAndType(uri, "application/vnd.ms-excel");
            } else if (fileName.contains(".PDF") || fileName.contains(".pdf")) {
                intent.setDataAndType(uri, "application/pdf");
            } else if (fileName.contains(".PNG") || fileName.contains(".png") || fileName.contains(".JPG") || fileName.contains(".jpg")) {
                intent.setDataAndType(uri, "image/png");
            } else {
                // Any name that matches none of the tests above gets the PowerPoint type; a null
                // fileName leaves the intent with no data at all.
                intent.setDataAndType(uri, "application/vnd.ms-powerpoint");
            }
        }
        // queryIntentActivities lists the apps able to handle the typed intent; an empty list
        // means nothing can open the file.
        PackageManager pm = this.getPackageManager();
        List<ResolveInfo> infos = pm.queryIntentActivities(intent, 0);
        if(infos != null && !infos.isEmpty()){
            // 授权给文件
            for (ResolveInfo info : infos) {
                // Read and write access on the URI goes to every matching package before launch,
                // since the user may pick any of them.
                this.grantUriPermission(info.activityInfo.packageName, uri,
                        Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }
            // Cleared only when a viewer is actually started, so a download finishing after the
            // toast case below may still open automatically.
            isAllowAutoOpen = false;
            startActivity(intent);
        }else {
            // With no handler, isAllowAutoOpen is left unchanged.
            ToastUtil.showToast(MyDownloadsActivity.this, "请下载相关应用程序来打开讲义！");
        }
    }



    /**
     * Permission results go to whichever helper was created last, write or read.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (xzPermissionHelper != null) {
            xzPermissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 7 reaches the helper; other activity results are ignored here.
        if (requestCode == 7) {
            if (xzPermissionHelper != null) {
                xzPermissionHelper.onActivityResult(requestCode);
            }
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
    }
    //H5验证弹框
    private void showH5CheckDialog(String  detectMsg) {
        // Builds a new verification dialog on every call, with a WebView that shows the slider
        // page at the given URL.
        h5CheckDialog =new YinSiDialog(this).builder();
        final View dialogView=LayoutInflater.from(this).inflate(R.layout.activity_h5_wv,null);
        WebView wv_content = dialogView.findViewById(R.id.wv_content);
        LinearLayout closeLayout = dialogView.findViewById(R.id.close_linear);
        h5CheckDialog.setView(dialogView);
        // The cache is cleared and turned off so the slider page is loaded fresh each time.
        wv_content.clearCache(true);
        wv_content.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        wv_content.setHorizontalScrollBarEnabled(false);//隐藏水平滚动条
        wv_content.setVerticalScrollBarEnabled(false);//隐藏垂直滚动条
        WebSettings webSettings = wv_content.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // The bridge is registered under the name "slideCheck" before loadUrl, so the page can
        // call onSlideCheckSuccess once the slider is solved.
        wv_content.addJavascriptInterface(new  AndroidtoJss(),"slideCheck");
        wv_content.loadUrl(detectMsg);
        // Touches outside do not close the dialog; only the close button or a successful check
        // dismisses it.
        h5CheckDialog.setCanceledOnTouchOutside(false);
        h5CheckDialog.show();
        closeLayout.setOnClickListener(new  View.OnClickListener() {
            @Override
            public  void  onClick(View view) {
                if (h5CheckDialog!=null){
                    h5CheckDialog.disMiss();
                }
            }
        });
    }

    // 供js调用的方法
    public class AndroidtoJss extends Object {
        // 滑块验证成功后回调
        @JavascriptInterface
        public  void  onSlideCheckSuccess(String  pos,String downType) {
            // Both arguments must be present; a pos that is not numeric makes Integer.valueOf
            // throw NumberFormatException. Only methods marked @JavascriptInterface can be called
            // from the page.
            if (pos!=null&&downType!=null){
                if (h5CheckDialog!=null){
                    h5CheckDialog.disMiss();
                }
                System.out.println("240702---h5滑块验证成功  pos:"+Integer.valueOf(pos)+",downType:"+downType);
                checkSuccessed(Integer.valueOf(pos),downType);
            }
        }
    }

    /**
     * pos is used as an index into the current list, so it has to refer to the item whose dialog
     * was shown.
     */
    private void checkSuccessed( final int pos,final String downType) {
        final MyDownloadsAttaBean.ResultBean.DataBean bean = mydownloadsList.get(pos);
        // Status 2 marks the item as downloading before the thread starts, so the worker's failure
        // paths, which act only on status 2, can mark it failed with 3.
        bean.setDownStatus(2);
        // The shared request fields are set before the thread starts so downloadBreakFile reads
        // them when it builds the request body.
        downurl = "https://fs.dlcourse.example/mobile/download.do";
        //点击后全变type 和channel
        slideType = "slide";
        downChannel = 1;
        new Thread() {
            public void run() {
                downloadBreakFile(bean, pos, downType);
            }
        }.start();
    }

    /**
     * Starts a download by showing the slider verification dialog; the actual download begins only
     * when the page reports success.
     */
    private void downloadBreak(final int position, final String type){
        isClicked=true;// 避免同时点击出现两个弹框
        // Each new download may auto-open once again when it finishes.
        isAllowAutoOpen = true;
        // "ht" items use product type 2 with the goods id; every other type uses 1 with the
        // attachment id, matching downloadBreakFile.
        final int productType = type.equals("ht")?2:1;
        int goodsId = 0;
        if(type.equals("ht")) goodsId = mydownloadsList.get(position).getGoodsId();
        else goodsId = mydownloadsList.get(position).getAttaId();

        accessToken = MyApplication.getInstance().getAccess_token();
        // The query string carries the product type, the product id and the current access token.
        String baseUrl = "https://m.dlcourse.example/sliderVerification/slider.html?type=slide&productType="+productType+"&productId="+goodsId+"&accessToken="+accessToken;
        // pos and downType are added to the page URL; the bridge method takes the same two values
        // as strings and turns pos back into a list index.
        final String urlWithPos = baseUrl+"&pos="+position+"&downType="+type;
        System.out.println("240702---滑块验证url:" + urlWithPos);
        showH5CheckDialog(urlWithPos);
        // The reset runs on mHandler's looper after 800 ms, whether or not the dialog is still
        // open.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                isClicked=false;
            }
        },800);
    }

    /**
     * Checks that a file name, resolved against a base folder, stays inside that folder; a null
     * base, null name or empty name gives false.
     */
    private static boolean isInsideFolder(File base, String name) throws IOException {
        if (base == null || name == null || name.isEmpty()) {
            return false;
        }
        // Canonical paths resolve "." and ".." segments: with base /a/Download, "sub/f.pdf"
        // resolves to /a/Download/sub/f.pdf and passes, while "../f.pdf" resolves to /a/f.pdf and
        // fails.
        String basePath = base.getCanonicalPath();
        String targetPath = new File(base, name).getCanonicalPath();
        // A trailing separator is added so a sibling such as /a/Download2/f.pdf cannot pass just
        // by sharing the text prefix /a/Download.
        return targetPath.startsWith(basePath.endsWith(File.separator) ? basePath : basePath + File.separator);
    }

    //断点下载 type区分下载AttaId还是GoodsId
    @SuppressLint("NewApi")
    private void downloadBreakFile(MyDownloadsAttaBean.ResultBean.DataBean bean,int pos,String downType){
        // Downloads one chunk of an item on the calling worker thread, writing at the file's
        // current length, then posts DOWN_PART_COMPLETE to continue or PPT_DOWN_SUCCESS when the
        // file reaches its full size.
        String fileName = bean.getFileName();
        //获取整个文件的大小，用来判断文件是否下载完
        int totalLength;
        int goodsId;
        final int productType;
        // The expected total comes from the list record, not the server, and completion is judged
        // against it.
        if(downType.equals("ht")){
            totalLength = bean.getFileSize();
            goodsId = bean.getGoodsId();
            productType = 2;
        }
        else {
            totalLength = bean.getAttaSize();
            goodsId = bean.getAttaId();
            productType = 1;
        }
        System.out.println("pos="+pos+",type:"+downType+",attaId:"+goodsId+",size:"+totalLength);

        long currentLocalLength = 0;
        // Default first range for a new file; it is adjusted below once the local state is known.
        long downStart = 0, downStop = flowSize;
        InputStream inputStream=null;

        RandomAccessFile randomAccessFile=null;
        URL url= null;

        HttpURLConnection httpConnection = null;

        try {
            // A file name that would resolve outside the app's downloads folder fails the item
            // before any file is created.
            if (!isInsideFolder(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), fileName)) {
                if(bean.getDownStatus() == 2) {//正在下载中
                    bean.setDownStatus(3);
                }
                Message msg = new Message();
                msg.what = PPT_DOWN_FAILED;
                mHandler.sendMessage(msg);
                return;
            }
            /**
             * 创建下载专用文件，表示当前类型文件开始下载
             */
            File targetLocalFile = FileUtil.getFile(MyDownloadsActivity.this, Environment.DIRECTORY_DOWNLOADS, fileName);
            System.out.println("下载保存的文件路径名字：" + targetLocalFile.getPath());

            if (targetLocalFile.exists()) {
                currentLocalLength = targetLocalFile.length();//有生成则获取长度
                // An already complete, non-zero file sends DOWN_ALL_COMPLETE with 100 and returns,
                // so no PPT_DOWN_SUCCESS follows and nothing opens automatically.
                if(totalLength == currentLocalLength){
                    if(targetLocalFile.length()!=0){
                        System.out.println("已经下载完成了:"+targetLocalFile.length());
                        Message msg=new Message();
                        msg.what=DOWN_ALL_COMPLETE;
                        msg.arg1=100;
                        mHandler.sendMessage(msg);
                        return;//已下载完成，不走下载流程
                    }
                }
                //已下载一部分，从已下载位置开始下载下一段
                bean.setDownEnd(false);
                // Resume example: total 3,000,000 and 2,500,000 on disk gives downStart 2,500,000;
                // the remaining 500,000 is under flowSize, so downStop becomes 3,000,000.
                downStart = targetLocalFile.length();
                // Otherwise the range ends one flowSize past the local length, for example
                // 1,048,576 on disk with a large total gives downStop 2,097,152.
                if(totalLength<flowSize) downStop = totalLength;
                else{
                    if(totalLength-targetLocalFile.length()<flowSize) downStop = totalLength;
                    else downStop = targetLocalFile.length()+flowSize;
                }
                //通知当前已下载的比例
                if(targetLocalFile.length()!=0&&totalLength!=0){
                    // The percentage is floored to two decimals: 2,500,000 of 3,000,000 gives
                    // 83.33, and arg1 gets 83.
                    double progress=new BigDecimal(Double.parseDouble(String.valueOf(targetLocalFile.length()))*100/Double.parseDouble(String.valueOf(totalLength))).setScale(2, BigDecimal.ROUND_FLOOR).doubleValue();

                    System.out.println("111文件已有："+targetLocalFile.length()+",总大小："+totalLength+",比例:"+progress);

                    Message msg=new Message();
                    msg.what=DOWN_ALL_COMPLETE;
                    msg.arg1=(int) progress;
                    mHandler.sendMessage(msg);

                }
            }else {
                // A new empty file is created so the length checks and RandomAccessFile below have
                // something to work on.
                targetLocalFile.createNewFile();
                bean.setDownEnd(false);
                downStart = 0;
                if(totalLength<flowSize) downStop = totalLength;
                else downStop = flowSize;
                System.out.println("240702---downStop="+downStop);
            }

            // Status 2 and a redraw are sent before the network call, so the item shows as
            // downloading while the request is pending.
            bean.setDownStatus(2);
            Message message = new Message();
            message.what = DOWN_REFRESH_PROGRESS;
            mHandler.sendMessage(message);
            System.out.println("11表示正在下载====downStatus id为");
            System.out.println( "从" + downStart + "开始下载到" + downStop );
            // downurl must already be set by checkSuccessed; this method does not set it.
            url = new URL(ApiClient.toServer(downurl));
            httpConnection = (HttpURLConnection) url.openConnection();
            httpConnection.setRequestProperty( "User-Agent", "SampleNet");
            /**
             *  设置Range的值要特别注意，要跟文档里面的一样,否则会出现Syntactically invalid Range header错误
             */
            httpConnection.setRequestProperty( "Range", "bytes=" + downStart + "-" + downStop);
            httpConnection.setDoInput(true);
            // The request is a POST whose form body carries channel, verification type, product
            // id, product type and token, sent together with the Range header.
            httpConnection.setDoOutput(true);
            httpConnection.setRequestMethod("POST");
            String params = "downChannel=" + downChannel + "&type=" + slideType + "&productId=" + goodsId
                    + "&productType=" + productType + "&accessToken=" + accessToken;
            //写参数到请求中
            OutputStream out = httpConnection.getOutputStream();
            // The body is written and closed before getResponseCode, which sends the request and
            // reads the reply.
            out.write(params.getBytes());
            out.flush();
            out.close();
            String pathStr = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + "/" + fileName;
            //第一个参数为文件路径，第二个参数为读写方式，rw为读写
            Log.e( "path----", pathStr);
            // The file is opened for reading and writing and positioned at downStart, so the
            // chunk's bytes follow the ones already on disk.
            randomAccessFile = new RandomAccessFile(pathStr,  "rw");
            randomAccessFile.seek(downStart);
            Log.e( "ADB----", "" + httpConnection.getResponseCode());
            // Only 206 Partial Content is accepted; a 200 with the whole body is treated as a
            // failure like any other code, and the bytes already written stay on disk.
            if(httpConnection.getResponseCode() != 206){
                System.out.println("响应码:" + httpConnection.getResponseCode());
                if(bean.getDownStatus() == 2) {//正在下载中
                    bean.setDownStatus(3);
                    Log.i("-----打印--" , "请求出错了 暂停下载：" + pos );
                }
                Message msg = new Message();
                msg.what = PPT_DOWN_FAILED;
                mHandler.sendMessage(msg);//失败可能未删掉已下载部分
            }else{
                //获得文件名，以filename开始的方式去解析响应头。查不到会返回null
                String filenameBase64 = httpConnection.getHeaderField( "Content-Disposition");//只判断是否是文件流，并获取filename字段，返回json时不下载
                // Whether Content-Disposition is present decides between a file stream and a JSON
                // reply. A JSON reply is logged, writes nothing to the file and fails the item.
                if (filenameBase64 != null) {
                    System.out.println( "是文件流" );
                    //解析文件流头的filename
                    String[] data = filenameBase64.split(";");
                    // The header is split on ";", and the regex takes the value after filename=
                    // without its optional quotes.
                    final int len = data.length;
                    for (int i = 0; i < len; i++) {
                        if (data[i].startsWith("filename=")) {
                            String temp = data[i].replaceFirst( "(?i)^.*filename=\"?([^\"]+)\"?.*$", "$1");
                            filename1 = temp.trim();
                            break;
                        }
                    }

                    System.out.println( "filename1:" + filename1);
                    inputStream = httpConnection.getInputStream();
                    byte[] buffer = new byte[1024];
                    int length = -1;
                    // The state is checked once before reading and again before each write in the
                    // loop.
                    if (!bean.isDownEnd() && !isDownCanceled) {//没下载完，也没销毁 的状态下执行下载
                        while ((length = inputStream.read(buffer)) != -1) {
                            // Status 3 set elsewhere, or activity destruction, stops mid-chunk and
                            // returns; the finally block still closes the file and connection.
                            if (bean.getDownStatus() != 3
                                    && !isDownCanceled
                                    ) {//未暂停且页面未销毁
                                bean.setDownStatus(2);
                                randomAccessFile.write(buffer, 0, length);
                                //通知更新进度
                                Message message1 = new Message();
                                message1.what = DOWN_REFRESH_PROGRESS;
                                mHandler.sendMessage(message1);
                                //判断进度是否为100%
                                long len1 = targetLocalFile.length();
                                // Completion is judged by the file's length after each 1 KB write,
                                // so the loop stops as soon as the file reaches the expected
                                // total.
                                if(totalLength==len1) {
                                    System.out.println( "长度一样:" + targetLocalFile.length());
                                    bean.setDownEnd(true);
                                    break;
                                }
                            }else {
                                System.out.println( "已手动点了暂停，跳出该方法");
                                return;
                            }
                        }
                    }else {
                        System.out.println( "页面销毁 不下载了，跳出该方法");
                        return;
                    }
                } else {
                    System.out.println( "是json" );
                    inputStream = httpConnection.getInputStream();
                    BufferedReader buffereReader = new BufferedReader(new InputStreamReader(inputStream));
                    // Only the first line of the reply is read; JSONTokener decides whether it is
                    // an object, whose ret and msg are then logged.
                    String msg = buffereReader.readLine();
                    Log.i("Tag,", "msg:" + msg);
                    Object json = null;
                    try {
                        json = new JSONTokener(msg).nextValue();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // A body that is not JSON at all leaves json null, which takes the else
                    // branch; either way the item is marked failed and the method returns.
                    if (json instanceof JSONObject) {
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(msg);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        int ret = jsonObject.optInt("ret");
                        String msg2 = jsonObject.optString("msg");
                        System.out.println( "是JSONObject类型，ret:" + ret + ",msg2:" + msg2);
                    } else {
                        System.out.println( "不是JSONObject类型" );
                    }
                    if(bean.getDownStatus() == 2) {//正在下载中
                        bean.setDownStatus(3);
                    }
                    Message failMsg = new Message();
                    failMsg.what = PPT_DOWN_FAILED;
                    mHandler.sendMessage(failMsg);
                    return;
                }
                // The file and stream are closed before the follow-up message, so the next chunk's
                // thread opens its own file handle.
                randomAccessFile.close();
                if (inputStream!= null) {
                    inputStream.close();
                }

                // Each chunk ends with exactly one message, with arg1 holding the position and obj
                // holding the item and downType, so a tab switch or reload that replaces the list
                // meanwhile does not change which item goes on. DOWN_PART_COMPLETE makes the
                // handler start the next chunk; PPT_DOWN_SUCCESS refreshes the list and may open
                // the file.
                if (!bean.isDownEnd()) {//未下载完，继续下载下一段
                    Message msg = new Message();
                    msg.what = DOWN_PART_COMPLETE;
                    msg.obj = new Pair<>(bean, downType);
                    msg.arg1 = pos;
                    mHandler.sendMessage(msg);
                } else {//下载完成  文件下载100%处理
                    //通知更新
                    Message msg = new Message();
                    msg.what = PPT_DOWN_SUCCESS;
                    msg.obj = new Pair<>(bean, downType);
                    msg.arg1 = pos;
                    mHandler.sendMessage(msg);
                    System.out.println( "222文件已有："+targetLocalFile.length()+",总大小："+totalLength+",比例:100");
                }
                System.out.println( "start:" + downStart + ",stop:" + downStop + ",总长度：" + totalLength + ",相差：" + (totalLength - downStop));
            }
        } catch (MalformedURLException e) {
            // A malformed URL is only printed: the status stays 2 and no failure message is sent.
            e.printStackTrace();
        } catch (UnknownHostException e) {
            // UnknownHostException is caught before IOException because it is a subclass; both
            // branches mark failure only when status was 2, so an item already at 3 sends no
            // message.
            e.printStackTrace();
            if(bean.getDownStatus() == 2) {//正在下载中
                bean.setDownStatus(3);
                Log.i("-----打印--" , "断网了 暂停下载：" + pos );
                Message msg = new Message();
                msg.what = PPT_DOWN_FAILED;
                mHandler.sendMessage(msg);
            }
        } catch (IOException e) {
            // Any other I/O error, including a failure while writing to the file, ends up here.
            System.out.println( "IOException" );
            e.printStackTrace();
            if(bean.getDownStatus() == 2) {//正在下载中
                bean.setDownStatus(3);
                Message msg = new Message();
                msg.what = PPT_DOWN_FAILED;
                mHandler.sendMessage(msg);
            }
        } finally {
            // The finally block runs on every path, including the early returns, and releases the
            // file, the stream and the connection.
            if (randomAccessFile != null) {
                try { randomAccessFile.close(); } catch (IOException e) { e.printStackTrace(); }
            }
            if (inputStream != null) {
                try { inputStream.close(); } catch (IOException e) { e.printStackTrace(); }
            }
            if(httpConnection!= null){
                httpConnection.disconnect();
            }
        }
    }
}
