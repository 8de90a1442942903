package com.dj.zfwx.client.activity.fullsetcourses.activity;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import com.dj.zfwx.client.activity.ParentActivity;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.dianvideo.comment.CommentMoreActivity;
import com.dj.zfwx.client.activity.fullsetcourses.adapter.FullsetDetailCourseAdapter;
import com.dj.zfwx.client.activity.fullsetcourses.adapter.FullsetRelevantPackageAdapter;
import com.dj.zfwx.client.activity.fullsetcourses.bean.FsDownloadDataBean;
import com.dj.zfwx.client.activity.fullsetcourses.bean.FullsetDetailDataBean;
import com.dj.zfwx.client.activity.fullsetcourses.bean.FullsetMuLuCourseBean;
import com.dj.zfwx.client.activity.fullsetcourses.util.CourseFilterHelper;
import com.dj.zfwx.client.activity.fullsetcourses.util.NumberFormatUtil;
import com.dj.zfwx.client.activity.robot.activity.RobotWelcomeActivity;
import com.dj.zfwx.client.util.InterfaceForJump;
import com.dj.zfwx.client.util.MyApplication;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import java.util.ArrayList;

/**
 * Detail screen for a full-set course pack. Its tabs are 简介, 专题, 目录, 评论 and 下载, each present
 * twice: once in the page and once in the row fixed at the top (the top* views). 简介, 专题 and 目录
 * share one scrolling page and jump to stored offsets; 评论 and 下载 replace that page.
 */
public class FullSetCourseDetailActivity extends ParentActivity implements View.OnClickListener{
    private CourseFilterHelper courseFilterHelper;
    /** 查询详情的课程信息实体类 */
    FullsetMuLuCourseBean.ResultBean courseResult;
    private LinearLayout dkdetail_boll;
    private ImageView fs_collectimg;
    private TextView fs_hyh_tv;
    private ImageView fs_kefu_img;
    private LinearLayout fs_like_lin;
    private LinearLayout fs_mulu_jiesuan_rela;
    private TextView fs_mulu_jiesuandb_tv;
    private TextView fs_mulu_jiesuanks_tv;
    private TextView fs_mulu_qtktv;
    private TextView fs_mulu_qxqx_tv;
    private TextView fs_mulu_suretv;
    private LinearLayout fs_packlevel_lin;
    private View fs_profess_outsideview;
    private LinearLayout fs_shaix_lin;
    private TextView fs_szjj_title_tv;
    /** 专业详情的实体类 */
    FullsetDetailDataBean.ResultBean fsdetailResult;
    private LinearLayout fsdetail_pm_botlin;
    private FullsetDetailCourseAdapter fullsetDetailCourseAdapter;
    private FullsetRelevantPackageAdapter fullsetRelevantPackageAdapter;
    private RelativeLayout fullsetcourse_back;
    private LinearLayout jj_lin;
    /**
     * Vertical offsets of sections inside tkdetail_scrollview, used by the tab clicks as scroll
     * targets.
     */
    private float jj_linTop;
    private TextView jj_tv;
    private TextView jxpl_more_tv;
    private TextView jxpl_single_tv;
    private LinearLayout ml_lin;
    private float ml_linTop;
    private TextView ml_tv;
    private LinearLayout mulu_des_zksq_lin;
    private RelativeLayout pl_lin;
    private TextView pl_tv;
    private LinearLayout select_view_talk_lin;
    private SmartRefreshLayout smart_rl;
    private LinearLayout sz_lin;
    private float sz_linTop;
    private TextView sz_tv;
    NestedScrollView tkdetail_scrollview;
    private TextView topjj_tv;
    private TextView topml_tv;
    private LinearLayout topping_second_lin;
    private TextView toppl_tv;
    private TextView topsz_tv;
    private TextView topxz_al_tv;
    private TextView topxz_ft_tv;
    private TextView topxz_ht_tv;
    private TextView topxz_jy_tv;
    private TextView topxz_tv;
    private TextView topxz_ws_tv;
    private TextView xz_al_tv;
    private TextView xz_bottom_myxz_tv;
    private TextView xz_bottom_qx_tv;
    private TextView xz_bottom_sure_tv;
    private TextView xz_ft_tv;
    private TextView xz_ht_tv;
    private TextView xz_jy_tv;
    private ImageView xz_kefu_img;
    private RelativeLayout xz_lin;
    private TextView xz_tv;
    private TextView xz_ws_tv;
    private LinearLayout xzdetail_boll;
    /**
     * Selected, not-yet-owned catalogue courses carried to checkout. select-all rebuilds it, and
     * fs_mulu_suretv reads it.
     */
    private ArrayList<FullsetMuLuCourseBean.ResultBean.CourseListBean> saveSelectCourseList = new ArrayList<>();
    private ArrayList<FsDownloadDataBean.ResultBean.ListBean> saveSelDownloadList = new ArrayList<>();
    private boolean isXzAllCheck = false;
    /**
     * Current download sub-tab, 0 to 4.
     */
    private int xz_current_sel = 0;
    /** 是否为非手动滑动导致的滚动监听回调 true非手动滑动 ,false 手动滑动 */
    private boolean isFromClick=false;
    /** 非手动滑动滚动监听回调的 太灵敏问题 */
    private int delayedTime=500;
    private boolean isMuluAllCheck = false;
    /**
     * Delay before the posted tab scrolls. It must stay below delayedTime (500 ms) so the scroll
     * happens while isFromClick is still true.
     */
    int tabChangeDelayTime = 20;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fullsetcourse_back:
                finish();
                break;

            case R.id.fs_kefu_img:
                {
                    // Both customer-service icons open the same screen with isShowClose set.
                    Intent intent = new Intent(FullSetCourseDetailActivity.this, RobotWelcomeActivity.class);
                    intent.putExtra("isShowClose", true);
                    startActivity(intent);
                }
                break;

            case R.id.xz_kefu_img:
                {
                    Intent kefuIntent = new Intent(FullSetCourseDetailActivity.this, RobotWelcomeActivity.class);
                    kefuIntent.putExtra("isShowClose", true);
                    startActivity(kefuIntent);
                }
                break;

            // The trigger and the outside view share the same toggle.
            case R.id.fs_packlevel_lin:
                togglePackLevelLin();
                break;

            case R.id.fs_profess_outsideview:
                togglePackLevelLin();
                break;

            case R.id.fs_shaix_lin:
                if (courseFilterHelper != null) {
                    courseFilterHelper.showBottomSxDia();
                }
                break;

            case R.id.jj_tv:
                //进入专业详情面(专业简介，详情页面)
                smart_rl.y(false);
                // Raised before the scroll and lowered delayedTime (500 ms) later. The scroll
                // callbacks caused by the scrollTo posted at 20 ms fall inside that window and
                // count as non-manual. If delayedTime dropped below tabChangeDelayTime, the flag
                // would clear before the scroll happens.
                isFromClick=true;
                jj_lin.setVisibility(View.VISIBLE);
                sz_lin.setVisibility(View.VISIBLE);
                ml_lin.setVisibility(View.VISIBLE);
                pl_lin.setVisibility(View.GONE);
                xz_lin.setVisibility(View.GONE);
                dkdetail_boll.setVisibility(View.VISIBLE);
                fsdetail_pm_botlin.setVisibility(View.GONE);
                xzdetail_boll.setVisibility(View.GONE);
                fs_szjj_title_tv.setVisibility(View.GONE);
                changeTabSel(0);
                // The scroll is posted 20 ms later rather than done inline, so it runs after this
                // handler returns and after the visibility changes above have been applied.
                jj_tv.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        tkdetail_scrollview.scrollTo(0,(int) jj_linTop);
                    }
                },tabChangeDelayTime);
                jj_tv.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isFromClick=false;
                    }
                },delayedTime);
                break;

            case R.id.sz_tv:
                //进入专题详情面(专业简介，详情页面)
                smart_rl.y(false);
                isFromClick=true;
                jj_lin.setVisibility(View.VISIBLE);
                sz_lin.setVisibility(View.VISIBLE);
                ml_lin.setVisibility(View.VISIBLE);
                pl_lin.setVisibility(View.GONE);
                xz_lin.setVisibility(View.GONE);
                dkdetail_boll.setVisibility(View.VISIBLE);
                fsdetail_pm_botlin.setVisibility(View.GONE);
                xzdetail_boll.setVisibility(View.GONE);
                fs_szjj_title_tv.setVisibility(View.VISIBLE);
                changeTabSel(1);
                sz_tv.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Target is the section top plus the dp_0_5 dimension, truncated twice.
                        // With sz_linTop 812.7 and the dimension resolving to 1.5 px: (int) 812.7
                        // = 812, 812 + 1.5 = 813.5, and the outer cast scrolls to 813. The extra
                        // fraction of a dp lands just past the section's edge instead of exactly
                        // on it.
                        tkdetail_scrollview.scrollTo(0,(int) ((int) sz_linTop+getResources().getDimension(R.dimen.dp_0_5)));
                    }
                },tabChangeDelayTime);
                sz_tv.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isFromClick=false;
                    }
                },delayedTime);
                break;

            case R.id.ml_tv:
                System.out.println("240430---手动点击 目录");
                //进入专题目录面（目录）
                smart_rl.y(false);
                isFromClick=true;
                jj_lin.setVisibility(View.VISIBLE);
                sz_lin.setVisibility(View.VISIBLE);
                ml_lin.setVisibility(View.VISIBLE);
                pl_lin.setVisibility(View.GONE);
                xz_lin.setVisibility(View.GONE);
                dkdetail_boll.setVisibility(View.VISIBLE);
                fsdetail_pm_botlin.setVisibility(View.GONE);
                xzdetail_boll.setVisibility(View.GONE);
                fs_szjj_title_tv.setVisibility(View.GONE);
                changeTabSel(2);
                ml_tv.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Same offset rule as the 专题 tab: truncated ml_linTop plus the dp_0_5
                        // dimension, truncated again.
                        tkdetail_scrollview.scrollTo(0,(int) ((int) ml_linTop+getResources().getDimension(R.dimen.dp_0_5)));
                    }
                },tabChangeDelayTime);
                ml_tv.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isFromClick=false;
                    }
                },delayedTime);
                break;

            case R.id.pl_tv:
                //进入专题评论面
                smart_rl.y(false);
                changeTabSel(3);
                pl_lin.setVisibility(View.VISIBLE);
                xz_lin.setVisibility(View.GONE);
                jj_lin.setVisibility(View.GONE);
                sz_lin.setVisibility(View.GONE);
                ml_lin.setVisibility(View.GONE);
                dkdetail_boll.setVisibility(View.GONE);
                fsdetail_pm_botlin.setVisibility(View.VISIBLE);
                xzdetail_boll.setVisibility(View.GONE);
                fs_szjj_title_tv.setVisibility(View.GONE);

                System.out.println("231201---pl_lin.getTop() = "+pl_lin.getTop());
                // With the 简介, 专题 and 目录 sections gone, the comment section starts where jj_lin
                // started, so jj_linTop is reused as its offset. Unlike the other tabs, this
                // scroll is done inline and isFromClick is left as it is.
                tkdetail_scrollview.scrollTo(0,(int) ((int) jj_linTop+getResources().getDimension(R.dimen.dp_0_5)));
                getPackageRank();
                break;

            case R.id.xz_tv:
                //进入专题下载面
                if (MyApplication.getInstance().isLogin()) {
                    isXzAllCheck = true;
                    // performClick runs the view's click handling at once, before xz_current_sel
                    // is reset below. So the select-all toggle it triggers acts on whichever
                    // download sub-tab was current before this click: index 1 takes the Ht branch,
                    // any other takes the Jy branch. Setting isXzAllCheck to true first makes that
                    // toggle start from the same state every time.
                    xz_bottom_qx_tv.performClick();
                }
                smart_rl.y(false);
                changeTabSel(4);
                pl_lin.setVisibility(View.GONE);
                xz_lin.setVisibility(View.VISIBLE);
                jj_lin.setVisibility(View.GONE);
                sz_lin.setVisibility(View.GONE);
                ml_lin.setVisibility(View.GONE);
                dkdetail_boll.setVisibility(View.GONE);
                fsdetail_pm_botlin.setVisibility(View.GONE);
                xzdetail_boll.setVisibility(View.VISIBLE);
                fs_szjj_title_tv.setVisibility(View.GONE);
                tkdetail_scrollview.scrollTo(0,(int) ((int) jj_linTop+getResources().getDimension(R.dimen.dp_0_5)));
                // Every entry forces the first sub-tab (index 0), and xzMenuChange runs even when
                // it already was 0, so the menu is redrawn on each visit.
                if (xz_current_sel != 0) {
                    xz_current_sel = 0;
                }
                xzMenuChange();
                break;

            case R.id.share_view_talk_lin:
                //分享
                showShare();
                break;

            case R.id.select_view_talk_lin:
                //查看更多评论
            case R.id.jxpl_more_tv:
                // Reached both from select_view_talk_lin (falling through) and from jxpl_more_tv.
                // The pack id goes as the string extra CID, built with "" + so a numeric id is
                // converted.
                Intent intent = new Intent(FullSetCourseDetailActivity.this, CommentMoreActivity.class);
                intent.putExtra("CID", "" + courseResult.getPackId());
                Log.d("zzz", "id:" + courseResult.getPackId());
                intent.putExtra("class_type", 10);
                startActivity(intent);
                
                break;

            case R.id.jxpl_single_tv:
                //进行评论
                jxplCLick(0);
                break;

            case R.id.fs_like_lin:
                if (MyApplication.getInstance().isLogin()) {
                    //已经登录
                    if (fsdetailResult != null) {
                        // likeStatus is compared as the string "1", while collectStatus below is
                        // an int. Any other like value counts as not liked.
                        if (fsdetailResult.getLikeStatus().equals("1")) {
                            //已点赞
                            cancelPackageDjLike();
                        } else {
                            //未点赞
                            savePackageDjLike();
                        }
                    }
                } else {
                    //未登录
                    showLoginDialog(new InterfaceForJump() {
                        @Override
                        public void viewRefresh() {
                        }
                    });
                }
                break;

            case R.id.fs_collectimg:
                //点击收藏按钮
                if (MyApplication.getInstance().isLogin()) {
                    if (courseResult.getCollectStatus() == 1) {
                        cancelPackageDjCollect();
                    } else {
                        savePackageDjCollect();
                    }
                } else {
                    //未登录
                    showLoginDialog(new InterfaceForJump() {
                        @Override
                        public void viewRefresh() {
                        }
                    });
                }
                break;

            case R.id.fs_hyh_tv:
                //点击换一换
                if (fullsetRelevantPackageAdapter != null) {
                    // 让FullsetRelevantPackageAdapter内部进行换一换索引移动以及UI刷新
                    fullsetRelevantPackageAdapter.change();
                }
                break;

            //开始学习
            case R.id.fs_mulu_qtktv:
                if (courseResult != null) {
                    // A stored study position takes priority and resumes that lecture. Only
                    // without one does it open the first course, and only when the list is
                    // non-empty and its first entry is not null.
                    if (courseResult.getStudyCsId() != null) {
                        // The global flag is set only on the resume path; the first-course path
                        // leaves it untouched.
                        MyApplication.getInstance().setfromTkBuySucQtk(true);
                        toLectureDetail(courseResult.getStudyCsId(), courseResult.getStudyCwIdIndex());
                    } else {
                        if (courseResult.getCourseList()!=null && courseResult.getCourseList().size()>0) {
                            if (courseResult.getCourseList().get(0) != null) {
                                toFirstLectureDetail(courseResult.getCourseList().get(0));
                            }
                        }
                    }
                }
                break;

            case R.id.fs_mulu_qxqx_tv:
                if (MyApplication.getInstance().isLogin()) {
                    saveSelectCourseList.clear();
                    // true means the last action was select-all, so this click clears every
                    // selection. The list was cleared just above, so after this branch it stays
                    // empty and the checkout bar is hidden.
                    if (isMuluAllCheck) {
                        //全选
                        for (int i = 0; i < courseResult.getCourseList().size(); i++) {
                            courseResult.getCourseList().get(i).setSelect(false);
                        }
                        fullsetDetailCourseAdapter.notifyDataSetChanged();//刷新目录节点选中状态
                        fs_mulu_qxqx_tv.setText("全选");
                    } else {
                        for (int i = 0; i < courseResult.getCourseList().size(); i++) {
                            //注意：这里判断全选文案变化是要注意跳过已经拥有的课程（已购买）
                            if (!courseResult.getCourseList().get(i).isCourseIsBuy()) {
                                courseResult.getCourseList().get(i).setSelect(true);
                                // 全选,都添加进已勾选中
                                saveSelectCourseList.add(courseResult.getCourseList().get(i));
                            }
                        }
                        fullsetDetailCourseAdapter.notifyDataSetChanged();//刷新目录节点选中状态
                        fs_mulu_qxqx_tv.setText("取消");
                    }
                    // Flipped whether or not anything ended up selected, so the next click always
                    // takes the other branch.
                    isMuluAllCheck = !isMuluAllCheck;// 再次点击切换动作
                    if (saveSelectCourseList.size() > 0) {
                        //底部结算背景色-开通
                        fs_mulu_suretv.setBackgroundResource(R.drawable.sysearchper_open);
                        //更新结算信息功能区
                        fs_mulu_jiesuan_rela.setVisibility(View.VISIBLE);
                        double total_timeProgress = 0;//合计课时
                        double total_price = 0;//合计点币
                        // Totals cover the selected courses only. Two courses with csKs 1.5 and 2
                        // and csPrice 30 and 45.9 give 3.5 课时 and 75.9.
                        for (int i = 0; i < saveSelectCourseList.size(); i++) {
                            total_timeProgress += saveSelectCourseList.get(i).getCsKs();
                            total_price += saveSelectCourseList.get(i).getCsPrice();
                        }
                        String totalTimeProgress = NumberFormatUtil.dbformat2(total_timeProgress);
                        fs_mulu_jiesuanks_tv.setText("选了 " + totalTimeProgress + " 课时，需要");
                        // The cast truncates: 75.9 shows as 75点币 and is never rounded up.
                        int totalBean = (int) total_price;
                        fs_mulu_jiesuandb_tv.setText(totalBean + "点币");
                    } else {
                        //底部结算背景色-关闭
                        fs_mulu_suretv.setBackgroundResource(R.drawable.fullset_noneselect_bg);
                        //未选择课程，则隐藏底部结算框
                        fs_mulu_jiesuan_rela.setVisibility(View.GONE);
                        fs_mulu_qxqx_tv.setText("全选");
                    }

                    System.out.println("231218--- 全选或取消后长度："+saveSelectCourseList.size()+" , 内容："+saveSelectCourseList.toString());
                } else {
                    // 未登录
                    showLoginDialog(new InterfaceForJump() {
                        @Override
                        public void viewRefresh() {
                        }
                    });
                }
                break;

            case R.id.mulu_des_zksq_lin:
                toggleMuluDes();
                break;

            case R.id.xz_bottom_myxz_tv:
                //我的下载
                Intent intent2 = new Intent(FullSetCourseDetailActivity.this, MyDownloadsActivity.class);
                intent2.putExtra("myxz_current_pos",xz_current_sel);
                startActivity(intent2);
                break;

            case R.id.xz_bottom_qx_tv:
                //全选或取消
                if (xz_current_sel == 1) {
                    allSelOrCancelXzHt();
                } else {
                    allSelOrCancelXzJy();
                }
                break;

            case R.id.xz_bottom_sure_tv:
                //确定
                if (xz_current_sel == 1) {
                    if (saveSelDownloadList != null && saveSelDownloadList.size() > 0) {
                        for (int i = 0; i < saveSelDownloadList.size(); i++){
                            saveSelDownloadList.get(i).setSelect(true);
                        }
                        
                        Intent intentHtPay = new Intent(FullSetCourseDetailActivity.this, PayFullSetXzHtActivity.class);
                        // putExtra takes the ArrayList as a Serializable, so every ListBean in it
                        // must be serializable or the intent cannot be written.
                        intentHtPay.putExtra("buyht_list", saveSelDownloadList);
                        // Title and pack id are sent together and only when the pack name is
                        // non-empty. A null or empty name leaves the pay screen without a pack id
                        // as well.
                        if (courseResult.getPackName() != null && !courseResult.getPackName().equals("")) {
                            intentHtPay.putExtra("buyht_title", courseResult.getPackName());
                            intentHtPay.putExtra("buyht_packid", courseResult.getPackId());
                        }
                        startActivity(intentHtPay);
                    }
                } else {
                    //获取所选资料的ids拼接
                    if (saveSelDownloadList != null && saveSelDownloadList.size() > 0) {
                        String attaIds = "";
                        for (int i = 0; i < saveSelDownloadList.size(); i++) {
                            // Joins the ids with commas and no trailing comma: ids 12, 34, 56 give
                            // "12,34,56", and a single id gives "12". The else-if always holds on
                            // the last pass.
                            if (i < saveSelDownloadList.size() - 1) {
                                attaIds = attaIds + (saveSelDownloadList.get(i).getAttaId() + ",");
                            } else if (i == saveSelDownloadList.size() - 1) {
                                attaIds = attaIds + (saveSelDownloadList.get(i).getAttaId() + "");
                            }
                        }
                        System.out.println("240614---需要拼接的id："+attaIds);

                        checkXzJyBelongCourseIsBuy(attaIds);
                    }
                }
                break;

            case R.id.fs_mulu_suretv:
                //结算目录的点币
                if (saveSelectCourseList != null && saveSelectCourseList.size()>0) {
                    
                    System.out.println("240419---当前已勾选的数量："+saveSelectCourseList.size() +", 内容："+saveSelectCourseList.toString());

                    Intent buytkIntent = new Intent(FullSetCourseDetailActivity.this, BuyFullSetCourseActivity.class);
                    //传递参数：1.选中课程数组 ArrayList
                    buytkIntent.putExtra("buytk_selectcourse", saveSelectCourseList);
                    // 2.标题
                    if (courseResult.getPackName() != null && !courseResult.getPackName().equals("")) {
                        buytkIntent.putExtra("buytk_title", courseResult.getPackName());
                        buytkIntent.putExtra("buytk_packid", courseResult.getPackId());
                    }
                    startActivity(buytkIntent);
                }
                break;

            case R.id.xz_jy_tv:
                // Sub-tab indices are 0 jy, 1 ht, 2 ws, 3 al, 4 ft. The lower and pinned menus
                // share them, and the index is passed to 我的下载 as myxz_current_pos. Clicking the
                // current sub-tab again does nothing.
                if (xz_current_sel != 0) {
                    xz_current_sel = 0;
                    xzMenuChange();
                }
                break;

            case R.id.xz_ht_tv:
                if (xz_current_sel != 1) {
                    xz_current_sel = 1;
                    xzMenuChange();
                }
                break;

            case R.id.xz_ws_tv:
                if (xz_current_sel != 2) {
                    xz_current_sel = 2;
                    xzMenuChange();
                }
                break;

            case R.id.xz_al_tv:
                if (xz_current_sel != 3) {
                    xz_current_sel = 3;
                    xzMenuChange();
                }
                break;

            case R.id.xz_ft_tv:
                if (xz_current_sel != 4) {
                    xz_current_sel = 4;
                    xzMenuChange();
                }
                break;

            //顶部下载菜单切换，并滚动到内容顶部
            case R.id.topxz_jy_tv:
                // Pinned copy of the sub-tab menu. It also scrolls back to the content top, but
                // only when the sub-tab actually changes.
                if (xz_current_sel != 0) {
                    xz_current_sel = 0;
                    xzMenuChange();
                    tkdetail_scrollview.scrollTo(0, (int) ((int) jj_linTop + getResources().getDimension(R.dimen.dp_0_5)));
                }
                break;

            case R.id.topxz_ht_tv:
                if (xz_current_sel != 1) {
                    xz_current_sel = 1;
                    xzMenuChange();
                    tkdetail_scrollview.scrollTo(0, (int) ((int) jj_linTop + getResources().getDimension(R.dimen.dp_0_5)));
                }
                break;

            case R.id.topxz_ws_tv:
                if (xz_current_sel != 2) {
                    xz_current_sel = 2;
                    xzMenuChange();
                    tkdetail_scrollview.scrollTo(0, (int) ((int) jj_linTop + getResources().getDimension(R.dimen.dp_0_5)));
                }
                break;

            case R.id.topxz_al_tv:
                if (xz_current_sel != 3) {
                    xz_current_sel = 3;
                    xzMenuChange();
                    tkdetail_scrollview.scrollTo(0, (int) ((int) jj_linTop + getResources().getDimension(R.dimen.dp_0_5)));
                }
                break;

            case R.id.topxz_ft_tv:
                if (xz_current_sel != 4) {
                    xz_current_sel = 4;
                    xzMenuChange();
                    tkdetail_scrollview.scrollTo(0, (int) ((int) jj_linTop + getResources().getDimension(R.dimen.dp_0_5)));
                }
                break;

            //固定在顶部的tab
            case R.id.topjj_tv:
                //进入专题详情面(专业简介，详情页面)
                smart_rl.y(false);
                changeTabSel(0);
                isFromClick=true;
                sz_lin.setVisibility(View.VISIBLE);
                ml_lin.setVisibility(View.VISIBLE);
                pl_lin.setVisibility(View.GONE);
                xz_lin.setVisibility(View.GONE);
                jj_lin.setVisibility(View.VISIBLE);
                dkdetail_boll.setVisibility(View.VISIBLE);
                fsdetail_pm_botlin.setVisibility(View.GONE);
                xzdetail_boll.setVisibility(View.GONE);
                fs_szjj_title_tv.setVisibility(View.GONE);
                // Scrolls inline to the exact jj_linTop instead of posting like the lower 简介 tab;
                // isFromClick still covers the next 500 ms.
                tkdetail_scrollview.scrollTo(0, (int) jj_linTop);

                topjj_tv.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isFromClick=false;
                    }
                },delayedTime);
                break;

            case R.id.toppl_tv:
                //进入专题评论面
                smart_rl.y(false);
                changeTabSel(3);
                pl_lin.setVisibility(View.VISIBLE);
                xz_lin.setVisibility(View.GONE);
                jj_lin.setVisibility(View.GONE);
                sz_lin.setVisibility(View.GONE);
                ml_lin.setVisibility(View.GONE);
                dkdetail_boll.setVisibility(View.GONE);
                fsdetail_pm_botlin.setVisibility(View.VISIBLE);
                xzdetail_boll.setVisibility(View.GONE);
                fs_szjj_title_tv.setVisibility(View.GONE);

                // Only the pinned 评论 tab hides this pinned row; the lower 评论 tab leaves it as it
                // is.
                topping_second_lin.setVisibility(View.GONE);
                toppl_tv.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        tkdetail_scrollview.scrollTo(0, (int) ((int) jj_linTop+getResources().getDimension(R.dimen.dp_0_5)));
                    }
                },tabChangeDelayTime);
                getPackageRank();
                break;

            case R.id.topsz_tv:
                //进入专题详情面(专业简介，详情页面)
                smart_rl.y(false);
                isFromClick=true;
                jj_lin.setVisibility(View.VISIBLE);
                sz_lin.setVisibility(View.VISIBLE);
                ml_lin.setVisibility(View.VISIBLE);
                pl_lin.setVisibility(View.GONE);
                xz_lin.setVisibility(View.GONE);
                dkdetail_boll.setVisibility(View.VISIBLE);
                fsdetail_pm_botlin.setVisibility(View.GONE);
                xzdetail_boll.setVisibility(View.GONE);
                fs_szjj_title_tv.setVisibility(View.VISIBLE);
                changeTabSel(1);
                topsz_tv.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        tkdetail_scrollview.scrollTo(0, (int) ((int) sz_linTop+getResources().getDimension(R.dimen.dp_0_5)));
                    }
                },tabChangeDelayTime);
                topsz_tv.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isFromClick=false;
                    }
                },delayedTime);
                break;

            case R.id.topml_tv:
                //进入专题目录面（目录）
                smart_rl.y(false);
                isFromClick=true;
                jj_lin.setVisibility(View.VISIBLE);
                sz_lin.setVisibility(View.VISIBLE);
                ml_lin.setVisibility(View.VISIBLE);
                pl_lin.setVisibility(View.GONE);
                xz_lin.setVisibility(View.GONE);
                dkdetail_boll.setVisibility(View.VISIBLE);
                fsdetail_pm_botlin.setVisibility(View.GONE);
                xzdetail_boll.setVisibility(View.GONE);
                fs_szjj_title_tv.setVisibility(View.GONE);
                changeTabSel(2);
                topml_tv.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        tkdetail_scrollview.scrollTo(0,(int) ((int)ml_linTop+getResources().getDimension(R.dimen.dp_0_5)));
                    }
                },tabChangeDelayTime);
                topml_tv.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isFromClick=false;
                    }
                },delayedTime);
                break;

            case R.id.topxz_tv:
                //进入专题下载面
                if (MyApplication.getInstance().isLogin()) {
                    isXzAllCheck = true;
                    // Same order as the lower download tab: the synthetic click runs against the
                    // previous xz_current_sel, before the reset below.
                    xz_bottom_qx_tv.performClick();
                }
                smart_rl.y(false);
                changeTabSel(4);
                pl_lin.setVisibility(View.GONE);
                xz_lin.setVisibility(View.VISIBLE);
                jj_lin.setVisibility(View.GONE);
                sz_lin.setVisibility(View.GONE);
                ml_lin.setVisibility(View.GONE);
                dkdetail_boll.setVisibility(View.GONE);
                fsdetail_pm_botlin.setVisibility(View.GONE);
                xzdetail_boll.setVisibility(View.VISIBLE);
                fs_szjj_title_tv.setVisibility(View.GONE);
                tkdetail_scrollview.scrollTo(0, (int) ((int) jj_linTop + getResources().getDimension(R.dimen.dp_0_5)));
                if (xz_current_sel != 0) {
                    xz_current_sel = 0;
                }
                xzMenuChange();
                break;
        }
    }
}
