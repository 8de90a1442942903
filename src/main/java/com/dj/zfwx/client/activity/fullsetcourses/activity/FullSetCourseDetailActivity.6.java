package com.dj.zfwx.client.activity.fullsetcourses.activity;

import android.text.Html;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.dj.zfwx.client.activity.ParentActivity;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.fullsetcourses.adapter.FsTeachersIntroductionAdapter;
import com.dj.zfwx.client.activity.fullsetcourses.adapter.FullsetDetailCourseAdapter;
import com.dj.zfwx.client.activity.fullsetcourses.bean.FullsetDetailDataBean;
import com.dj.zfwx.client.activity.fullsetcourses.bean.FullsetMuLuCourseBean;
import com.dj.zfwx.client.activity.fullsetcourses.util.FsDetailAudioHelper;
import com.dj.zfwx.client.activity.fullsetcourses.util.FullsetCommentInputDialog;
import com.dj.zfwx.client.activity.fullsetcourses.util.NumberFormatUtil;
import com.dj.zfwx.client.activity.market.view.UPMarqueeView;
import com.dj.zfwx.client.activity.voiceroom.common.AbstractUiCallBack;
import com.dj.zfwx.client.activity.voiceroom.common.OkhttpUtils;
import com.dj.zfwx.client.util.InterfaceForJump;
import com.dj.zfwx.client.util.MyApplication;
import com.squareup.picasso.Picasso;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Detail screen for one course package, identified by packId. Two result objects feed it:
 * fsdetailResult fills the study, like and comment counters, and courseResult fills the rest of
 * the page.
 */
public class FullSetCourseDetailActivity extends ParentActivity implements View.OnClickListener {
    int packId;
    FullsetDetailDataBean.ResultBean fsdetailResult;
    FullsetMuLuCourseBean.ResultBean courseResult;
    private ImageView fs_detailimg;
    private TextView fsdetail_title, fs_kcdy_tv, fs_szw_tv, fs_zcks_tv, mulu_des_tv, fs_mulu_jiesuandb_tv, fs_mulu_jiesuanks_tv;
    private TextView tkjj_des1_tv, tkjj_des2_tv, fs_studynum_tv, fs_likenum_tv, fs_commentnum_tv, fs_mulu_suretv;
    private TextView fs_mulu_qxqx_tv, fs_mulu_qtktv, ml_tv, jxpl_num_tv, jxpl_single_tv;
    private UPMarqueeView jxpl_upmarqview;
    private WebView tkjj_wv, tkjj_wv1;
    private RecyclerView fs_mulu_rv, fs_szjj_rv;
    private boolean isSelectMulu;
    private View szjj_bottom_line, fs_nonemukuai_placeview;

    private LinearLayoutManager fsmululinearLayoutManager;
    private FullsetDetailCourseAdapter fullsetDetailCourseAdapter;
    int noBuyNum = 0;
    private ArrayList<FullsetMuLuCourseBean.ResultBean.CourseListBean> saveSelectCourseList = new ArrayList<>();
    private ArrayList<FullsetMuLuCourseBean.ResultBean.TeacherListBean> teacherList = new ArrayList<>();
    private boolean isMuluAllCheck = false;
    private LinearLayout fs_mulu_jiesuan_rela, fs_gddyhzlbz_lin;
    private ImageView fs_upgradeks_img;
    private FsDetailAudioHelper fsDetailAudioHelper;
    private FullsetCommentInputDialog mInputTextMsgDialog;

    /**
     * Fills the page from the package course result. Any text field that is null or empty is shown
     * as an empty string, or as 0 for the unit and teacher counts. Views are only reset when the
     * data is missing, so calling this again rebinds everything.
     */
    private void getPackageCourseDataSuc(FullsetMuLuCourseBean.ResultBean result) {
        courseResult = result;
        if (courseResult.getPackAppImg() != null) {
            if (!courseResult.getPackAppImg().equals("")) {
                // The cover image is loaded only for a non-empty URL. Otherwise the view keeps
                // whatever it already shows.
                Picasso.with(this)
                        .load(courseResult.getPackAppImg())
                        .fit()
                        .placeholder(R.drawable.djy_banner_zhanwei)//占位图片加载过程中显示的图片
                        .error(R.drawable.djy_banner_zhanwei)//异常图片加载出现异常的时候显示的图片
                        .into(fs_detailimg);
            }
        }
        if (courseResult.getPackName() != null) {
            if (!courseResult.getPackName().equals("")) {
                fsdetail_title.setText(courseResult.getPackName());
            } else {
                fsdetail_title.setText("");
            }
        } else {
            fsdetail_title.setText("");
        }
        if (courseResult.getCsNum() != null) {
            if (!courseResult.getCsNum().equals("")) {
                // For example, a csNum of "12" shows as "课程12单元". Null and "" both show "课程0单元".
                fs_kcdy_tv.setText("课程" + courseResult.getCsNum() + "单元");
            } else {
                fs_kcdy_tv.setText("课程" + 0 + "单元");
            }
        } else {
            fs_kcdy_tv.setText("课程" + 0 + "单元");
        }
        if (courseResult.getTchNum() != null) {
            if (!courseResult.getTchNum().equals("")) {
                fs_szw_tv.setText("师资" + courseResult.getTchNum() + "位");
            } else {
                fs_szw_tv.setText("师资" + 0 + "位");
            }
        } else {
            fs_szw_tv.setText("师资" + 0 + "位");
        }
        fs_zcks_tv.setText("总长" + NumberFormatUtil.dbformat2(courseResult.getKs()) + "课时");

        if (courseResult.getPackAdvertising() != null) {
            if (!courseResult.getPackAdvertising().equals("")) {
                // The ad text may hold HTML markup, so it is rendered with Html.fromHtml rather
                // than set as plain text.
                mulu_des_tv.setText(Html.fromHtml(courseResult.getPackAdvertising()));
            } else {
                mulu_des_tv.setText("");
            }
        } else {
            mulu_des_tv.setText("");
        }
        if (courseResult.getPackInfo() != null) {
            if (!courseResult.getPackInfo().equals("")) {
                tkjj_wv1.setVisibility(View.VISIBLE);
                // Wraps the intro fragment in a full page. The viewport disables zooming, the body
                // gets 15px side margins and an 18px font, and an onload script limits every image
                // to 100% width with auto height so wide images fit the screen.
                String html1 = "<html> \n" +
                        "<head> \n" +
                        "<meta name=\"viewport\" content=\"initial-scale=1.0, maximum-scale=1.0, user-scalable=no\" /> \n" +
                        "<style type=\"text/css\"> \n"
                        +
                        "body {margin-left:15px; margin-right:15px;" +
                        "font-size:18px;" +
                        "}\n" +
                        "p{margin:0px}\n" +
                        "</style> \n" +
                        "</head> \n" +
                        "<body>" + "<script type='text/javascript'>" +
                        "window.onload = function(){\n" +
                        "var $img = document.getElementsByTagName('img');\n" +
                        "for(var p in  $img){\n" +
                        " $img[p].style.maxWidth = '100%';\n" +
                        "$img[p].style.height ='auto'\n" +
                        "}\n" +
                        "}" + "</script>" + courseResult.getPackInfo() + "</body></html>"; // 带有格式的字符串。
                // A null base URL means the fragment is loaded as a data page, and any relative
                // links in it have no base.
                tkjj_wv1.loadDataWithBaseURL(null, html1, "text/html", "utf-8", null);
            } else {
                tkjj_wv1.setVisibility(View.GONE);
                tkjj_des1_tv.setText("");
            }
        } else {
            tkjj_wv1.setVisibility(View.GONE);
            tkjj_des1_tv.setText("");
        }
        if (courseResult.getPackInfotwo() != null) {
            if (!courseResult.getPackInfotwo().equals("")) {
                tkjj_wv.setVisibility(View.VISIBLE);
                // When the second intro WebView is shown, the divider below it gets no top margin.
                // When it is hidden, the divider gets a dp_10 top margin instead, so the spacing
                // follows whichever block ends the section.
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) szjj_bottom_line.getLayoutParams(); //取分隔线当前的布局参数
                params.setMargins(0, 0, 0, 0);// 设置分隔线的上边距
                szjj_bottom_line.setLayoutParams(params);  //使设置好的布局参数应用到分隔线
                String html2 = "<html> \n" +
                        "<head> \n" +
                        "<meta name=\"viewport\" content=\"initial-scale=1.0, maximum-scale=1.0, user-scalable=no\" /> \n" +
                        "<style type=\"text/css\"> \n"
                        +
                        "body {margin-left:15px; margin-right:15px;" +
                        "font-size:18px;" +
                        "}\n" +
                        "p{margin:0px}\n" +
                        "</style> \n" +
                        "</head> \n" +
                        "<body>" + "<script type='text/javascript'>" +
                        "window.onload = function(){\n" +
                        "var $img = document.getElementsByTagName('img');\n" +
                        "for(var p in  $img){\n" +
                        " $img[p].style.maxWidth = '100%';\n" +
                        "$img[p].style.height ='auto'\n" +
                        "}\n" +
                        "}" + "</script>" + courseResult.getPackInfotwo() + "</body></html>"; // 带有格式的字符串。
                tkjj_wv.loadDataWithBaseURL(null, html2, "text/html", "utf-8", null);
            } else {
                tkjj_des2_tv.setText("");
                tkjj_wv.setVisibility(View.GONE);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) szjj_bottom_line.getLayoutParams(); //取分隔线当前的布局参数
                params.setMargins(0, (int) (getResources().getDimension(R.dimen.dp_10)), 0, 0);// 设置分隔线的上边距
                szjj_bottom_line.setLayoutParams(params);  //使设置好的布局参数应用到分隔线
            }
        } else {
            tkjj_des2_tv.setText("");
            tkjj_wv.setVisibility(View.GONE);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) szjj_bottom_line.getLayoutParams(); //取分隔线当前的布局参数
            params.setMargins(0, (int) (getResources().getDimension(R.dimen.dp_10)), 0, 0);// 设置分隔线的上边距
            szjj_bottom_line.setLayoutParams(params);  //使设置好的布局参数应用到分隔线
        }
        //老师
        teacherList.clear();
        if (courseResult.getTeacherList() != null) {
            if (courseResult.getTeacherList().size() > 0) {
                teacherList.addAll(courseResult.getTeacherList());
                LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
                FsTeachersIntroductionAdapter fsTeachersIntroductionAdapter = new FsTeachersIntroductionAdapter(R.layout.item_fs_teachersintro, teacherList);
                fs_szjj_rv.setLayoutManager(layoutManager);
                fs_szjj_rv.setAdapter(fsTeachersIntroductionAdapter);

                //动态设置RecyclerView容器的高度和背景
                RelativeLayout rela = findViewById(R.id.fs_szjjrv_rela);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) rela.getLayoutParams();
                // Two or more teachers use a container height of dp_640 + dp_11 and the multi-card
                // background. A single teacher uses dp_334 and the single-card background.
                if (teacherList.size() > 1) {
                    params.height = (int) (getResources().getDimension(R.dimen.dp_640) + getResources().getDimension(R.dimen.dp_11));
                    rela.setBackgroundResource(R.drawable.fs_szjj_rv_bg);
                } else {
                    params.height = (int) (getResources().getDimension(R.dimen.dp_334));
                    rela.setBackgroundResource(R.drawable.fs_szjj_rv_one_bg);
                }
                rela.setLayoutParams(params);
            }
        }
        //升级考试
        courseResult.setExamStatus(-1);
        if (courseResult.getCompleteStatus() == 1) {
            if (courseResult.getExamStatus() >= 0) {
                fs_upgradeks_img.setVisibility(View.VISIBLE);
                fs_gddyhzlbz_lin.setVisibility(View.GONE);
                fs_nonemukuai_placeview.setVisibility(View.GONE);
            } else {
                fs_upgradeks_img.setVisibility(View.GONE);
                fs_gddyhzlbz_lin.setVisibility(View.GONE);
                fs_nonemukuai_placeview.setVisibility(View.VISIBLE);
            }
        } else {
            fs_upgradeks_img.setVisibility(View.GONE);
            fs_gddyhzlbz_lin.setVisibility(View.VISIBLE);
            fs_nonemukuai_placeview.setVisibility(View.GONE);
        }
        fsDetailAudioHelper.setOnAudioResultLister(new FsDetailAudioHelper.OnAudioResultLister() {
            @Override
            public void onAudioResult(String content) {
                System.out.println("240315---长 mIatR---onAudioResult: " + content);
                // Opens the input dialog 300 ms after the audio result arrives. The recognised
                // text is written into it 200 ms after that, so the content is only set once the
                // dialog has been opened.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showInputMsgDialog(0);
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mInputTextMsgDialog.setEditContent(content);
                            }
                        }, 200);
                    }
                }, 300);
            }
        });
        //加载精选评论
        jxpl_num_tv.setText("（" + courseResult.getCommentNum() + "）");
        // With no comments, neither view is touched. One comment goes into the clickable single
        // text view, and two or more go into the marquee.
        if (courseResult.getCommentGroup() != null && courseResult.getCommentGroup().size() > 0) {
            if (courseResult.getCommentGroup().size() == 1) {
                jxpl_upmarqview.setVisibility(View.GONE);
                jxpl_single_tv.setVisibility(View.VISIBLE);

                jxpl_single_tv.setText(courseResult.getCommentGroup().get(0).getCommentInfo());
                jxpl_single_tv.setOnClickListener(this);
            } else {
                jxpl_upmarqview.setVisibility(View.VISIBLE);
                jxpl_single_tv.setVisibility(View.GONE);
                setMarQueeView(courseResult.getCommentGroup());
            }
        }
        //是否收藏过了
        changePackageCollectSta();
        //加载课程目录
        if (courseResult.getCourseList() != null) {
            System.out.println("231218---courseList=" + courseResult.getCourseList().size());
            fullsetDetailCourseAdapter = new FullsetDetailCourseAdapter(this, R.layout.item_fullsetmulu_course, courseResult.getCourseList());
            // Vertical scrolling is switched off for the catalogue list, so it never scrolls by
            // itself.
            fsmululinearLayoutManager = new LinearLayoutManager(this) {
                @Override
                public boolean canScrollVertically() {
                    return false;// 禁止列表滚动。
                }
            };
            fs_mulu_rv.setLayoutManager(fsmululinearLayoutManager);
            fs_mulu_rv.setAdapter(fullsetDetailCourseAdapter);
            // Item moves in the catalogue animate over 1000 ms.
            RecyclerView.ItemAnimator animator = new DefaultItemAnimator();
            animator.setMoveDuration(1000);
            fs_mulu_rv.setItemAnimator(animator);
            //计算未购买的数量。
            noBuyNum = 0;
            for (int i = 0; i < courseResult.getCourseList().size(); i++) {
                if (!courseResult.getCourseList().get(i).isCourseIsBuy()) {
                    noBuyNum++;
                }
            }
            System.out.println("231218---未购买数量：" + noBuyNum);
            fullsetDetailCourseAdapter.setOnItemSelectClickListener(new FullsetDetailCourseAdapter.OnItemSelectClickListener() {
                @Override
                public void onItemSelectClick(int pos, boolean select) {
                    // Without a login the selection list is left unchanged and only the login
                    // dialog is shown. Its refresh callback does nothing.
                    if (MyApplication.getInstance().isLogin()) {
                        courseResult.getCourseList().get(pos).setSelect(select);
                        fullsetDetailCourseAdapter.notifyDataSetChanged();
                        System.out.println("231218--- 当前点击的：" + pos + ", 是否要去存: " + select);
                        if (!select) {
                            //删除
                            for (int i = 0; i < saveSelectCourseList.size(); i++) {
                                // Only the first entry with the same courseId is removed.
                                if (saveSelectCourseList.get(i).getCourseId() == courseResult.getCourseList().get(pos).getCourseId()) {
                                    saveSelectCourseList.remove(i);
                                    break;
                                }
                            }
                        } else {
                            saveSelectCourseList.add(courseResult.getCourseList().get(pos));
                        }
                        // Totals are recomputed from the whole selection on every click rather
                        // than adjusted by the clicked item.
                        if (saveSelectCourseList.size() > 0) {
                            fs_mulu_suretv.setBackgroundResource(R.drawable.sysearchper_open);
                            fs_mulu_jiesuan_rela.setVisibility(View.VISIBLE);
                            double ks = 0;
                            double db = 0;
                            for (int i = 0; i < saveSelectCourseList.size(); i++) {
                                ks += saveSelectCourseList.get(i).getCsKs();
                                db += saveSelectCourseList.get(i).getCsPrice();
                            }
                            fs_mulu_jiesuanks_tv.setText("选了 " + NumberFormatUtil.dbformat2(ks) + " 课时，需要");
                            // The price is truncated, not rounded, so a total of 12.5 shows as
                            // "12点币".
                            fs_mulu_jiesuandb_tv.setText((int) db + "点币");
                            // The toggle text reads "取消" only when the selection size equals the
                            // unbought count, and "全选" otherwise.
                            if (saveSelectCourseList.size() == noBuyNum) {
                                isMuluAllCheck = true;
                            } else {
                                isMuluAllCheck = false;
                            }
                        } else {
                            fs_mulu_suretv.setBackgroundResource(R.drawable.fullset_noneselect_bg);
                            fs_mulu_jiesuan_rela.setVisibility(View.GONE);
                            isMuluAllCheck = false;
                        }
                        if (isMuluAllCheck) {
                            fs_mulu_qxqx_tv.setText("取消");
                        } else {
                            fs_mulu_qxqx_tv.setText("全选");
                        }
                        System.out.println("231218--- 现有长度：" + saveSelectCourseList.size() + " , 内容：" + saveSelectCourseList.toString());
                    } else {
                        //未登录时弹出登录框
                        showLoginDialog(new InterfaceForJump() {
                            @Override
                            public void viewRefresh() {

                            }
                        });
                    }
                }
            });
        }
        // For a package that is already bought (isbuy == 1), the confirm and select-all controls
        // are hidden and fs_mulu_qtktv is shown instead.
        if (courseResult.getIsbuy() == 1) {
            fs_mulu_qtktv.setVisibility(View.VISIBLE);
            fs_mulu_suretv.setVisibility(View.GONE);
            fs_mulu_qxqx_tv.setVisibility(View.GONE);
        } else {
            fs_mulu_qtktv.setVisibility(View.GONE);
            fs_mulu_suretv.setVisibility(View.VISIBLE);
            fs_mulu_qxqx_tv.setVisibility(View.VISIBLE);
        }
        // After one second, a pending request to open the catalogue tab is carried out by clicking
        // ml_tv. The flag is then cleared so it fires only once per request.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isSelectMulu) {
                    ml_tv.performClick();
                    isSelectMulu = false;
                }
            }
        }, 1000);
    }

    /**
     * Requests the package counters. packageId is sent as a string, and access_token is added only
     * when one exists.
     */
    private void getPackageData() {
        Map<String, String> parm = new HashMap<>();
        parm.put("packageId", String.valueOf(packId));
        String access_token = MyApplication.getInstance().getAccess_token();
        if (access_token != null) {
            parm.put("access_token", access_token);
        }
        OkhttpUtils.getInstance().asy(parm, "https://app.courses.example/package/getPackageData.json", new AbstractUiCallBack<FullsetDetailDataBean>() {
            @Override
            public void success(FullsetDetailDataBean fullsetBuyBean) {
                if (fullsetBuyBean != null) {
                    // Only code "100" with a non-null result updates the page. Any other response
                    // leaves the counters as they were.
                    if (fullsetBuyBean.getCode().equals("100")) {
                        if (fullsetBuyBean.getResult() != null) {
                            getPackageDataSuc(fullsetBuyBean.getResult());
                        }
                    }
                }
            }

            @Override
            public void failure(Exception e) {
            }
        });
    }

    /**
     * Shows the study, like and comment counters as the server formats them. A null or empty
     * string clears the text.
     */
    private void getPackageDataSuc(FullsetDetailDataBean.ResultBean result) {
        fsdetailResult = result;
        if (fsdetailResult.getStuNumStr() != null) {
            if (!fsdetailResult.getStuNumStr().equals("")) {
                fs_studynum_tv.setText(fsdetailResult.getStuNumStr());
            } else {
                fs_studynum_tv.setText("");
            }
        } else {
            fs_studynum_tv.setText("");
        }
        changePackageLikeSta();
        if (fsdetailResult.getLikeNumStr() != null) {
            if (!fsdetailResult.getLikeNumStr().equals("")) {
                fs_likenum_tv.setText(fsdetailResult.getLikeNumStr());
            } else {
                fs_likenum_tv.setText("");
            }
        } else {
            fs_likenum_tv.setText("");
        }
        if (fsdetailResult.getCommentNumStr() != null) {
            if (!fsdetailResult.getCommentNumStr().equals("")) {
                fs_commentnum_tv.setText(fsdetailResult.getCommentNumStr());
            } else {
                fs_commentnum_tv.setText("");
            }
        } else {
            fs_commentnum_tv.setText("");
        }
    }


}
