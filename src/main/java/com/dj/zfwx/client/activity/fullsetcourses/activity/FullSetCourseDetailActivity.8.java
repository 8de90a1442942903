package com.dj.zfwx.client.activity.fullsetcourses.activity;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.dj.zfwx.client.activity.ParentActivity;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.dianxiaoli.DisplayUtils;
import com.dj.zfwx.client.activity.fullsetcourses.adapter.FsDetailXzMutiAdapter;
import com.dj.zfwx.client.activity.fullsetcourses.util.FullsetCommentInputDialog;
import com.dj.zfwx.client.activity.market.view.UPMarqueeView;
import com.dj.zfwx.client.util.GetPhoneInfoUtil;
import com.dj.zfwx.client.util.InterfaceForJump;
import com.dj.zfwx.client.util.MyApplication;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.a.h_2;
import com.scwang.smartrefresh.layout.e.b_2;

/**
 * Course detail screen with five tabs, indexed 0 to 4 through changeTabSel and currentPos. Each
 * tab appears twice: once in the content bar tab_lin, and once in the pinned bar top_tab_lin shown
 * after scrolling past it. Taps on both bars, the Xz filters and the bottom buttons go to this
 * activity's onClick.
 */
public class FullSetCourseDetailActivity extends ParentActivity implements View.OnClickListener {

    private LinearLayout select_view_talk_lin;//发表评论
    private FullsetCommentInputDialog mInputTextMsgDialog;
    private TextView xz_jiesuan1_tv;
    private TextView xz_jiesuan2_tv;
    private TextView xz_jiesuan3_tv;

    private TextView fsdetail_title;
    private LinearLayout dkdetail_boll;//底部栏
    private TextView fs_studynum_tv;//学习人数
    private TextView fs_likenum_tv;//点赞人数
    private TextView fs_commentnum_tv;//评论人数
    private ImageView fs_upgradeks_img;//升级考试图片标签
    private RecyclerView fs_navigation_rv;//导航栏数据
    private TextView fs_packlevel_tv;   //套餐级别
    private LinearLayout fs_gddyhzlbz_lin;
    private TextView fs_mulu_suretv;
    private TextView fs_mulu_qxqx_tv;
    private TextView fs_mulu_qtktv;
    private LinearLayout fs_mulu_jiesuan_rela;//目录结算布局
    private TextView fs_mulu_jiesuanks_tv;
    private TextView fs_mulu_jiesuandb_tv;
    private View fs_nonemukuai_placeview; //无模块时的占位视图
    private ImageView fs_detailimg;//展示图片
    private TextView fs_kcdy_tv;//课程单元
    private TextView fs_szjj_title_tv;//师资简介标题
    private TextView fs_szw_tv;
    private TextView fs_zcks_tv;
    private WebView tkjj_wv1;//题库简介1
    private WebView tkjj_wv;
    private TextView tkjj_des1_tv;
    private TextView tkjj_des2_tv;
    private TextView fs_xgtk_tv;//相关题库
    private RecyclerView fs_xgtk_rv;
    private TextView jxpl_single_tv;//精选评论
    private TextView jxpl_more_tv;//精选评论更多
    private TextView jxpl_tv;
    private TextView jxpl_num_tv;
    private UPMarqueeView jxpl_upmarqview;//精选评论列表UpMarqueeView
    private ImageView fs_collectimg;//收藏
    private ImageView fs_kefu_img;//客服
    private LinearLayout fs_like_lin;
    private ImageView fs_likeimg;
    private RecyclerView pl_recy;//评论
    private View fs_profess_outsideview;
    private View szjj_bottom_line;  //师资简介底部横线
    private LinearLayout fs_daohang_zk_lin;  //展开导航
    private RecyclerView fs_daohang_zk_rv;  //展开导航列表
    private LinearLayout fs_packlevel_lin;
    private ImageView fs_daohang_bottomimg;
    private RecyclerView fs_szjj_rv;
    private RecyclerView fs_mulu_rv;
    private TextView mulu_des_tv;
    private ImageView mulu_des_zksq;
    private LinearLayout mulu_des_zksq_lin;
    private RelativeLayout fullsetcourse_back;
    private FsDetailXzMutiAdapter fsDetailXzMutiAdapter;

    private TextView jj_tv;
    private TextView sz_tv;
    private TextView ml_tv;
    private TextView pl_tv;
    private TextView xz_tv;
    private TextView topjj_tv;
    private TextView topsz_tv;
    private TextView topml_tv;
    private TextView toppl_tv;
    private TextView topxz_tv;
    private TextView xz_jy_tv;
    private TextView xz_ht_tv;
    private TextView xz_al_tv;
    private TextView xz_ft_tv;
    private TextView topxz_jy_tv;
    private TextView topxz_ht_tv;
    private TextView topxz_ws_tv;
    private TextView topxz_al_tv;
    private TextView topxz_ft_tv;
    private TextView xz_bottom_sure_tv;
    private TextView xz_bottom_myxz_tv;
    private TextView xz_bottom_qx_tv;
    private LinearLayout jj_lin;
    private LinearLayout sz_lin;
    private LinearLayout ml_lin;
    private RelativeLayout pl_lin;
    private float jj_linTop;
    private float sz_linTop;
    private float ml_linTop;
    float middleTabTop;
    int middleTabheight;
    private LinearLayout tab_lin;
    private LinearLayout top_tab_lin;
    private LinearLayout topping_second_lin;
    private ImageView tab_indicatorIvjj;
    private ImageView tab_indicatorIvsz;
    private ImageView tab_indicatorIvml;
    private ImageView tab_indicatorIvpl;
    private ImageView tab_indicatorIvxz;
    private ImageView toptab_indicatorIvjj;
    private ImageView toptab_indicatorIvsz;
    private ImageView toptab_indicatorIvml;
    private ImageView toptab_indicatorIvpl;
    private ImageView toptab_indicatorIvxz;
    private RelativeLayout fs_xgtk_rela;//相关题库布局
    private View xgtk_top_line;//相关题库布局顶部横线
    NestedScrollView tkdetail_scrollview;
    private LinearLayout pm_ysdd_lin;
    private TextView pm_num_tv;
    private TextView pm_min_tv;
    private TextView pm_name_tv;
    private ImageView pm_head_img;
    private ImageView pm_rank_img;
    private LinearLayout pm_hjdd_lin;
    private LinearLayout pm_sjdd_lin;
    private ImageView fs_packlevelimg;
    private LinearLayout fsbndnyxks_lin;
    private TextView fsbndnyxks_tv;
    private TextView fs_hyh_tv;
    private LinearLayout fs_shaix_lin;//筛选
    private SmartRefreshLayout smart_rl;
    private LinearLayout fsdetail_pm_botlin;
    /**
     * 初始化控件
     */
    private void initView() {

        // Every field comes from findViewById, so this must run after the content view is set.
        // Calling it twice would register the global layout and scroll listeners twice.
        LinearLayout share_talk_lin = findViewById(R.id.share_view_talk_lin);
        share_talk_lin.setOnClickListener(this);
        smart_rl = findViewById(R.id.smart_rl);
        RelativeLayout fullsetCourseRela = findViewById(R.id.fullsetcourse_rela);
        xz_jy_tv = findViewById(R.id.xz_jy_tv);
        xz_ht_tv = findViewById(R.id.xz_ht_tv);
        xz_ws_tv = findViewById(R.id.xz_ws_tv);
        xz_al_tv = findViewById(R.id.xz_al_tv);
        xz_ft_tv = findViewById(R.id.xz_ft_tv);
        xz_bottom_sure_tv = findViewById(R.id.xz_bottom_sure_tv);
        xz_bottom_myxz_tv = findViewById(R.id.xz_bottom_myxz_tv);
        xz_bottom_qx_tv = findViewById(R.id.xz_bottom_qx_tv);
        xz_jiesuan_lin = findViewById(R.id.xz_jiesuan_lin);
        xz_jiesuan1_tv = findViewById(R.id.xz_jiesuan1_tv);
        xz_jiesuan2_tv = findViewById(R.id.xz_jiesuan2_tv);
        xz_jiesuan3_tv = findViewById(R.id.xz_jiesuan3_tv);
        xz_jiesuancount_tv = findViewById(R.id.xz_jiesuancount_tv);
        xz_jiesuanprice_tv = findViewById(R.id.xz_jiesuanprice_tv);
        topxz_jy_tv = findViewById(R.id.topxz_jy_tv);
        topxz_ht_tv = findViewById(R.id.topxz_ht_tv);
        topxz_ws_tv = findViewById(R.id.topxz_ws_tv);
        topxz_al_tv = findViewById(R.id.topxz_al_tv);
        topxz_ft_tv = findViewById(R.id.topxz_ft_tv);
        xz_jy_tv.setOnClickListener(this);
        xz_ht_tv.setOnClickListener(this);
        xz_ws_tv.setOnClickListener(this);
        xz_al_tv.setOnClickListener(this);
        xz_ft_tv.setOnClickListener(this);

        topxz_jy_tv.setOnClickListener(this);
        topxz_ht_tv.setOnClickListener(this);
        topxz_ws_tv.setOnClickListener(this);
        topxz_al_tv.setOnClickListener(this);
        topxz_ft_tv.setOnClickListener(this);

        xz_bottom_sure_tv.setOnClickListener(this);
        xz_bottom_myxz_tv.setOnClickListener(this);
        xz_bottom_qx_tv.setOnClickListener(this);



        xz_jy_recy = findViewById(R.id.xz_jy_recy);
        fsDetailXzMutiAdapter = new FsDetailXzMutiAdapter(this, fsdetailXzList);
        // Vertical scrolling is turned off so this list, placed inside the NestedScrollView,
        // leaves vertical drags to the outer scroll view.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                //禁止recycleview滑动
                return false;
            }
        };
        xz_jy_recy.setLayoutManager(layoutManager);

        xz_jy_recy.setAdapter(fsDetailXzMutiAdapter);
        fsDetailXzMutiAdapter.setOnItemSelectClickListener(new FsDetailXzMutiAdapter.OnItemSelectClickListener() {
            @Override
            public void onItemSelectClick(int postion, boolean isSelect) {
                // Only selection index 1 takes the Ht path. Every other value, including 0 and 2
                // to 4, goes through singleSelXzJy.
                if (xz_current_sel == 1) {
                    singleSelXzHt(postion, isSelect);
                } else {
                    singleSelXzJy(postion, isSelect);
                }
            }
        });

        fsDetailXzMutiAdapter.setOnItemOpenClickListener(new FsDetailXzMutiAdapter.OnItemOpenClickListener() {
            @Override
            public void onItemOpenClick(int position) {
                if (MyApplication.getInstance().isLogin()) {

                    String type = "jy";
                    // Maps selection index 0 to 4 onto a type string. Any other index keeps the
                    // default "jy".
                    if (xz_current_sel == 0) type = "jy";
                    else if (xz_current_sel == 1) type = "ht";
                    else if (xz_current_sel == 2) type = "ws";
                    else if (xz_current_sel == 3) type = "al";
                    else if (xz_current_sel == 4) type = "ft";

                    System.out.println("240711---点击onItemOpenClick  "+position);
                    int currentapiVersion = Build.VERSION.SDK_INT;
                    // Runtime permissions exist from API 23 on, so only there does opening an item
                    // go through runXzPermission first. Older devices go straight to
                    // checkLocalisAlreadyXz.
                    if (currentapiVersion >= 23) {
                        runXzPermission(position,type);
                    }else {
                        System.out.println("240711---小于6.0 权限都已经获取");
                        checkLocalisAlreadyXz(position,type);
                    }
                } else {
                    // A user who is not logged in gets only the login dialog. Its callback is
                    // empty, so the tapped item is not opened after logging in.
                    showLoginDialog(new InterfaceForJump() {
                        @Override
                        public void viewRefresh() {

                        }
                    });
                }
            }
        });

        smart_rl.z(false);
        smart_rl.y(false);
        smart_rl.B(new b_2() {
            @Override
            public void onLoadMore(h_2 refreshLayout) {
            }
        });

        // This listener is registered before tab_lin, jj_lin, sz_lin and ml_lin are looked up
        // further down. It works only because global layout callbacks come on a later layout pass,
        // after initView has returned. Each pass reads the section tops again, so they follow
        // content that grows after data loads.
        fullsetCourseRela.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                middleTabTop = tab_lin.getTop();
                middleTabheight = tab_lin.getHeight();
                // Each section top is moved up by the tab bar height, so a section counts as
                // reached once it slides under the pinned tab bar. Example: an ml_lin top of 1500
                // and a bar height of 120 give an ml_linTop of 1380.
                jj_linTop = jj_lin.getTop() - middleTabheight;
                sz_linTop = sz_lin.getTop() - middleTabheight;
                ml_linTop = ml_lin.getTop() - middleTabheight;
                System.out.println("231205---OnGlobalLayoutListener---jj_linTop=" + jj_linTop + ", sz_linTop=" + sz_linTop + ", ml_linTop=" + ml_linTop);
                Rect r = new Rect();
                //获取屏幕的高度
                View decorView = getWindow().getDecorView();
                //获取可见区域
                getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
                //获取屏幕整个的高度
                int statusBarHeight2 = decorView.getHeight();
                //获取屏幕整个的高度 减去 可用高度 =键盘高度
                int statusBarHeight3 = statusBarHeight2 - r.bottom;
                System.out.println("240229--- screenHeight=" + statusBarHeight2 + ", rect.bottom=" + r.bottom + ", keyboardHeight=" + statusBarHeight3 + ", rect.top=" + r.top);
                // The keyboard is taken as open when the strip below the visible frame is more
                // than 15% of the decor height. Example: decor 2000 and r.bottom 1200 give 800,
                // which is over 300, so open. An r.bottom of 1880 gives 120, so closed, and a
                // navigation bar alone does not count.
                if (statusBarHeight3 > statusBarHeight2 * 0.15) {  //软键盘弹出
                    System.out.println("240320---键盘显示 screenHeight=" + statusBarHeight2 + ", rect.bottom=" + r.bottom + ", keyboardHeight=" + statusBarHeight3 + ", rect.top=" + r.top);

                } else {
                    System.out.println("240320---键盘隐藏 screenHeight=" + statusBarHeight2 + ", rect.bottom=" + r.bottom + ", keyboardHeight=" + statusBarHeight3 + ", rect.top=" + r.top);
                    // When the keyboard closes, the comment input dialog closes too. This runs on
                    // every layout pass, so it has to cope with a dialog that was never created or
                    // is already hidden.
                    if (mInputTextMsgDialog != null && mInputTextMsgDialog.isShowing()) {
                        //软键盘收起
                        mInputTextMsgDialog.dismiss();
                    }
                }

            }
        });

        fullsetcourse_back = findViewById(R.id.fullsetcourse_back);

        tab_lin = findViewById(R.id.tab_lin);
        top_tab_lin = findViewById(R.id.top_tab_lin);
        topping_second_lin = findViewById(R.id.topping_second_lin);
        jj_tv = findViewById(R.id.jj_tv);
        sz_tv = findViewById(R.id.sz_tv);
        ml_tv = findViewById(R.id.ml_tv);
        pl_tv = findViewById(R.id.pl_tv);
        xz_tv = findViewById(R.id.xz_tv);
        topjj_tv = findViewById(R.id.topjj_tv);
        topsz_tv = findViewById(R.id.topsz_tv);
        topml_tv = findViewById(R.id.topml_tv);
        toppl_tv = findViewById(R.id.toppl_tv);
        topxz_tv = findViewById(R.id.topxz_tv);
        jj_lin = findViewById(R.id.jj_lin);
        sz_lin = findViewById(R.id.sz_lin);
        ml_lin = findViewById(R.id.ml_lin);
        pl_lin = findViewById(R.id.pl_lin);
        xz_lin = findViewById(R.id.xz_lin);
        View pl_rv_placeholderview = findViewById(R.id.pl_rv_placeholderview);
        View xz_rv_placeholderview = findViewById(R.id.xz_rv_placeholderview);

        xz_nonedata_lin = findViewById(R.id.xz_nonedata_lin);
        xz_nonedata_tv = findViewById(R.id.xz_nonedata_tv);


        fsdetail_title = findViewById(R.id.fsdetail_title);


        tkdetail_scrollview = findViewById(R.id.tkdetail_scrollview);
        mulu_des_tv = findViewById(R.id.mulu_des_tv);
        mulu_des_zksq = findViewById(R.id.mulu_des_zksq);
        mulu_des_zksq_lin = findViewById(R.id.mulu_des_zksq_lin);

        fs_mulu_rv = findViewById(R.id.fs_mulu_rv);
        fs_detailimg = findViewById(R.id.fs_detailimg);
        fs_kcdy_tv = findViewById(R.id.fs_kcdy_tv);
        fs_szw_tv = findViewById(R.id.fs_szw_tv);
        fs_zcks_tv = findViewById(R.id.fs_zcks_tv);
        fs_studynum_tv = findViewById(R.id.fs_studynum_tv);
        fs_likenum_tv = findViewById(R.id.fs_likenum_tv);
        fs_commentnum_tv = findViewById(R.id.fs_commentnum_tv);
        fs_navigation_rv = findViewById(R.id.fs_navigation_rv);
        fs_packlevel_tv = findViewById(R.id.fs_packlevel_tv);

        fs_mulu_suretv = findViewById(R.id.fs_mulu_suretv);
        fs_mulu_qxqx_tv = findViewById(R.id.fs_mulu_qxqx_tv);
        fs_mulu_qtktv = findViewById(R.id.fs_mulu_qtktv);
        fs_mulu_jiesuan_rela = findViewById(R.id.fs_mulu_jiesuan_rela);
        fs_mulu_jiesuanks_tv = findViewById(R.id.fs_mulu_jiesuanks_tv);
        fs_mulu_jiesuandb_tv = findViewById(R.id.fs_mulu_jiesuandb_tv);
        fs_upgradeks_img = findViewById(R.id.fs_upgradeks_img);
        fs_gddyhzlbz_lin = findViewById(R.id.fs_gddyhzlbz_lin);


        fs_nonemukuai_placeview = findViewById(R.id.fs_nonemukuai_placeview);
        fs_like_lin = findViewById(R.id.fs_like_lin);
        select_view_talk_lin = findViewById(R.id.select_view_talk_lin);
        fs_likeimg = findViewById(R.id.fs_likeimg);
        fs_collectimg = findViewById(R.id.fs_collectimg);
        fs_kefu_img = findViewById(R.id.fs_kefu_img);
        xz_kefu_img = findViewById(R.id.xz_kefu_img);

        fs_xgtk_tv = findViewById(R.id.fs_xgtk_tv);
        fs_xgtk_rv = findViewById(R.id.fs_xgtk_rv);
        fs_hyh_tv = findViewById(R.id.fs_hyh_tv);
        fs_shaix_lin = findViewById(R.id.fs_shaix_lin);
        fsbndnyxks_tv = findViewById(R.id.fsbndnyxks_tv);
        fsbndnyxks_lin = findViewById(R.id.fsbndnyxks_lin);
        fs_xgtk_rela = findViewById(R.id.fs_xgtk_rela);
        xgtk_top_line = findViewById(R.id.xgtk_top_line);

        fs_packlevelimg = findViewById(R.id.fs_packlevelimg);
        fs_daohang_zk_lin = findViewById(R.id.fs_daohang_zk_lin);
        fs_daohang_zk_rv = findViewById(R.id.fs_daohang_zk_rv);
        fs_packlevel_lin = findViewById(R.id.fs_packlevel_lin);
        fs_profess_outsideview = findViewById(R.id.fs_profess_outsideview);
        fs_daohang_bottomimg = findViewById(R.id.fs_daohang_bottomimg);

        tab_indicatorIvjj = findViewById(R.id.tab_indicatorIvjj);
        tab_indicatorIvsz = findViewById(R.id.tab_indicatorIvsz);
        tab_indicatorIvml = findViewById(R.id.tab_indicatorIvml);
        tab_indicatorIvpl = findViewById(R.id.tab_indicatorIvpl);
        tab_indicatorIvxz = findViewById(R.id.tab_indicatorIvxz);
        toptab_indicatorIvjj = findViewById(R.id.toptab_indicatorIvjj);
        toptab_indicatorIvsz = findViewById(R.id.toptab_indicatorIvsz);
        toptab_indicatorIvml = findViewById(R.id.toptab_indicatorIvml);
        toptab_indicatorIvpl = findViewById(R.id.toptab_indicatorIvpl);
        toptab_indicatorIvxz = findViewById(R.id.toptab_indicatorIvxz);

        TextView fs_tkjjTitleTv = findViewById(R.id.fs_tkjj_title_tv);
        fs_szjj_title_tv = findViewById(R.id.fs_szjj_title_tv);
        fs_szjj_rv = findViewById(R.id.fs_szjj_rv);

        pl_recy = findViewById(R.id.pl_recy);
        TextView fs_tkmltitle_tv = findViewById(R.id.fs_tkml_title_tv);

        jxpl_single_tv = findViewById(R.id.jxpl_single_tv);

        dkdetail_boll = findViewById(R.id.dkdetail_boll);
        fsdetail_pm_botlin = findViewById(R.id.fsdetail_pm_botlin);
        xzdetail_boll = findViewById(R.id.xzdetail_boll);

        tkjj_des1_tv = findViewById(R.id.tkjj_des1_tv);
        tkjj_des2_tv = findViewById(R.id.tkjj_des2_tv);
        tkjj_wv1 = findViewById(R.id.tkjj_wv1);
        tkjj_wv = findViewById(R.id.tkjj_wv);
        szjj_bottom_line = findViewById(R.id.szjj_bottom_line);
        //精选评论
        jxpl_tv = findViewById(R.id.jxpl_tv);
        jxpl_num_tv = findViewById(R.id.jxpl_num_tv);
        jxpl_upmarqview = findViewById(R.id.jxpl_upmarqview);
        //排名
        pm_num_tv = findViewById(R.id.pm_num_tv);
        pm_min_tv = findViewById(R.id.pm_min_tv);
        pm_name_tv = findViewById(R.id.pm_name_tv);
        pm_rank_img = findViewById(R.id.pm_rank_img);
        pm_head_img = findViewById(R.id.pm_head_img);
        pm_ysdd_lin = findViewById(R.id.pm_ysdd_lin);
        pm_hjdd_lin = findViewById(R.id.pm_hjdd_lin);
        pm_sjdd_lin = findViewById(R.id.pm_sjdd_lin);
        //more eval更多评论
        jxpl_more_tv = findViewById(R.id.jxpl_more_tv);

        //spacing 高度
        RelativeLayout.LayoutParams layoutparams1 = (RelativeLayout.LayoutParams) pl_rv_placeholderview.getLayoutParams();
        // The height is the screen height minus the dp_164 dimension, cut down to an int. Example:
        // a 2400 px screen and a 492 px dimension give 1908 px.
        layoutparams1.height = (int) (DisplayUtils.getScreenHeightPixels(this) - getResources().getDimension(R.dimen.dp_164));
        pl_rv_placeholderview.setLayoutParams(layoutparams1);


        RelativeLayout.LayoutParams layoutparams2 = (RelativeLayout.LayoutParams) xz_rv_placeholderview.getLayoutParams();
        // This follows the same rule with dp_89. Example: 2400 px minus 267 px gives 2133 px.
        layoutparams2.height = (int) (DisplayUtils.getScreenHeightPixels(this) - getResources().getDimension(R.dimen.dp_89));
        xz_rv_placeholderview.setLayoutParams(layoutparams2);

        // setMixedContentMode exists only from API 21, hence the version check. Older versions
        // keep their default behaviour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            WebSettings webSettings1 = tkjj_wv1.getSettings();
            webSettings1.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);

            WebSettings webSettings2 = tkjj_wv.getSettings();
            webSettings2.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        //OPPO机型用85，其他机型用95
        if (GetPhoneInfoUtil.getInstance().getPhoneTypeNew().equals("oppo")) {
            tkjj_wv1.getSettings().setTextZoom(85);
            tkjj_wv.getSettings().setTextZoom(85);
        } else {
            tkjj_wv1.getSettings().setTextZoom(95);
            tkjj_wv.getSettings().setTextZoom(95);
        }
        tkjj_wv1.getSettings().setJavaScriptEnabled(true);
        tkjj_wv1.getSettings().setUseWideViewPort(true);
        tkjj_wv1.getSettings().setLoadWithOverviewMode(true);

        tkjj_wv.getSettings().setJavaScriptEnabled(true);
        tkjj_wv.getSettings().setUseWideViewPort(true);
        tkjj_wv.getSettings().setDomStorageEnabled(true);

        tkjj_wv1.setWebChromeClient(new WebChromeClient());
        tkjj_wv1.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT. Setting new LinearLayout
                        // params after each page load drops any margins or weight the view had
                        // from XML. The parent must be a LinearLayout for these params to apply.
                        tkjj_wv1.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
                    }
                });

            }
        });
        tkjj_wv.setWebChromeClient(new WebChromeClient());
        tkjj_wv.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // This applies the same reset as for tkjj_wv1, with the same effect on
                        // margins and weight.
                        tkjj_wv.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
                    }
                });

            }
        });


        // The page starts on tab 0, the same tab the scroll listener picks for the top of the
        // page.
        changeTabSel(0);

        fullsetcourse_back.setOnClickListener(this);
        mulu_des_zksq_lin.setOnClickListener(this);
        fs_hyh_tv.setOnClickListener(this);
        fs_shaix_lin.setOnClickListener(this);
        fs_mulu_qxqx_tv.setOnClickListener(this);
        fs_like_lin.setOnClickListener(this);
        select_view_talk_lin.setOnClickListener(this);
        fs_collectimg.setOnClickListener(this);

        fs_profess_outsideview.setOnClickListener(this);
        fs_kefu_img.setOnClickListener(this);
        xz_kefu_img.setOnClickListener(this);

        fs_mulu_suretv.setOnClickListener(this);
        fs_mulu_qtktv.setOnClickListener(this);
        jj_tv.setOnClickListener(this);
        sz_tv.setOnClickListener(this);
        ml_tv.setOnClickListener(this);
        pl_tv.setOnClickListener(this);
        xz_tv.setOnClickListener(this);

        topjj_tv.setOnClickListener(this);
        topsz_tv.setOnClickListener(this);
        topml_tv.setOnClickListener(this);
        toppl_tv.setOnClickListener(this);
        topxz_tv.setOnClickListener(this);
        jxpl_more_tv.setOnClickListener(this);

        // jxpl_more_tv is made visible here whatever its state in the layout XML.
        jxpl_more_tv.setVisibility(View.VISIBLE);


        //fakeboldtext
        xz_bottom_qx_tv.getPaint().setFakeBoldText(true);
        // The bold is drawn synthetically by the text paint, so no bold font file is needed.
        xz_bottom_sure_tv.getPaint().setFakeBoldText(true);
        xz_bottom_myxz_tv.getPaint().setFakeBoldText(true);

        fsdetail_title.getPaint().setFakeBoldText(true);
        fs_mulu_suretv.getPaint().setFakeBoldText(true);
        fs_mulu_qxqx_tv.getPaint().setFakeBoldText(true);
        fs_mulu_qtktv.getPaint().setFakeBoldText(true);
        fs_mulu_jiesuanks_tv.getPaint().setFakeBoldText(true);
        fs_mulu_jiesuandb_tv.getPaint().setFakeBoldText(true);

        xz_jiesuan1_tv.getPaint().setFakeBoldText(true);
        xz_jiesuan2_tv.getPaint().setFakeBoldText(true);
        xz_jiesuan3_tv.getPaint().setFakeBoldText(true);

        xz_jiesuancount_tv.getPaint().setFakeBoldText(true);
        xz_jiesuanprice_tv.getPaint().setFakeBoldText(true);
        fs_xgtk_tv.getPaint().setFakeBoldText(true);
        fs_tkjjTitleTv.getPaint().setFakeBoldText(true);
        fs_szjj_title_tv.getPaint().setFakeBoldText(true);
        fs_tkmltitle_tv.getPaint().setFakeBoldText(true);
        jxpl_tv.getPaint().setFakeBoldText(true);
        pm_name_tv.getPaint().setFakeBoldText(true);


        tkdetail_scrollview.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                float topTabTop = top_tab_lin.getTop();
                System.out.println("240612---middleTabTop=" + middleTabTop + " ,topTabTop=" + topTabTop + " ,scrollY=" + scrollY + " 列表="+fs_mulu_rv.getTop());
                // middleTabTop is the top of the tab bar inside the content. Once the scroll
                // passes it, the pinned copy top_tab_lin is shown. The second pinned row appears
                // only while tab 4 is current.
                if (middleTabTop <= scrollY) {
                    top_tab_lin.setVisibility(View.VISIBLE);
                    if (currentPos == 4) {
                        System.out.println("240612---onScrollChange 111");
                        topping_second_lin.setVisibility(View.VISIBLE);
                    } else {
                        System.out.println("240612---onScrollChange 2222");
                        topping_second_lin.setVisibility(View.GONE);
                    }
                } else {
                    top_tab_lin.setVisibility(View.GONE);
                    topping_second_lin.setVisibility(View.GONE);
                    System.out.println("240612---onScrollChange 3333333");
                }
                // Scroll-driven tab tracking is skipped while isFromClick is set, so a tab tap and
                // the scroll it causes don't both change the selection. It is also skipped
                // whenever jj_lin is GONE.
                if (!isFromClick && jj_lin.getVisibility() != View.GONE) {
                    // The ranges share their end points. A scrollY equal to sz_linTop stays on tab
                    // 0, and one equal to ml_linTop stays on tab 1. Before the first layout pass
                    // all tops are 0, so scrollY 0 maps to tab 0. The last branch has no upper
                    // bound, so scrolling alone never selects tab 3 or 4.
                    if (scrollY >= 0 && scrollY <= sz_linTop) {
                        if (currentPos != 0) {
                            System.out.println("231201--- 滚动到简介区域0");
                            changeTabSel(0);
                            // fs_szjj_title_tv is hidden on every scroll-driven tab change,
                            // whichever tab is chosen.
                            fs_szjj_title_tv.setVisibility(View.GONE);
                        }
                    } else if (scrollY >= sz_linTop && scrollY <= ml_linTop) {
                        if (currentPos != 1) {
                            System.out.println("231201--- 滚动到师资区域1");
                            changeTabSel(1);
                            fs_szjj_title_tv.setVisibility(View.GONE);
                        }
                    } else if (scrollY >= ml_linTop && currentPos != 2) {
                        System.out.println("231201--- 滚动到目录区域2");
                        changeTabSel(2);
                        fs_szjj_title_tv.setVisibility(View.GONE);
                    }
                } else {
                    System.out.println("231201--- 通过点击来的滚动");
                }
            }
        });


        // These run last, after every view field and listener above has been assigned.
        getCommentSwitch();
        initData();
    }

}
