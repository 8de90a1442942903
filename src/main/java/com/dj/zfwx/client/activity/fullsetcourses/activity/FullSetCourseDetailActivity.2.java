package com.dj.zfwx.client.activity.fullsetcourses.activity;
import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import com.dj.zfwx.client.activity.ParentActivity;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.fullsetcourses.bean.FsCommonBean;
import com.dj.zfwx.client.activity.fullsetcourses.bean.FsDownloadDataBean;
import com.dj.zfwx.client.activity.fullsetcourses.bean.FullsetDetailDataBean;
import com.dj.zfwx.client.activity.fullsetcourses.bean.FullsetMuLuCourseBean;
import com.dj.zfwx.client.activity.fullsetcourses.util.NumberFormatUtil;
import com.dj.zfwx.client.activity.voiceroom.common.AbstractUiCallBack;
import com.dj.zfwx.client.activity.voiceroom.common.OkhttpUtils;
import com.dj.zfwx.client.util.InterfaceForJump;
import com.dj.zfwx.client.util.MyApplication;
import java.io.ByteArrayOutputStream;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FullSetCourseDetailActivity extends ParentActivity implements View.OnClickListener {
    NestedScrollView tkdetail_scrollview;
    private ImageView pm_rank_img;
    int sourcePosition;
    private ImageView tab_indicatorIvjj, tab_indicatorIvsz, tab_indicatorIvml, tab_indicatorIvpl, tab_indicatorIvxz;
    private ImageView toptab_indicatorIvjj, toptab_indicatorIvsz, toptab_indicatorIvml, toptab_indicatorIvpl, toptab_indicatorIvxz;

    FullsetMuLuCourseBean.ResultBean courseResult;
    FullsetDetailDataBean.ResultBean fsdetailResult;
    private ImageView fs_likeimg;
    private ImageView fs_collectimg;
    private TextView fs_likenum_tv;
    private TextView xz_jy_tv, xz_ht_tv, xz_ws_tv, xz_al_tv, xz_ft_tv;// 选择项目
    private TextView topxz_jy_tv, topxz_ht_tv, topxz_ws_tv, topxz_al_tv, topxz_ft_tv;// 选择项目

    private TextView xz_bottom_qx_tv, xz_jiesuancount_tv, xz_jiesuanprice_tv;
    private LinearLayout xz_jiesuan_lin;
    private TextView xz_bottom_sure_tv;

    private RecyclerView xz_jy_recy;
    int packId;
    private RecyclerView pl_recy;

    private List<FsDownloadDataBean.ResultBean.ListBean> fsdetailXzList = new ArrayList<>();
    private ArrayList<FsDownloadDataBean.ResultBean.ListBean> saveSelDownloadList = new ArrayList<>();

    private boolean isXzAllCheck = false;
    private int xz_current_sel = 0;

    /**
     * 下载列表全选或取消全选
     */
    private void allSelOrCancelXzJy() {
        if (MyApplication.getInstance().isLogin()) {
            // The selection is rebuilt on every toggle, and on cancel it stays empty.
            saveSelDownloadList.clear();
            if (isXzAllCheck) {
                // 全选过，执行取消选中
                for (int i = 0; i < fsdetailXzList.size(); i++) {
                    fsdetailXzList.get(i).setSelect(false);
                }
                // Only attached child views get the new icon. Rows off screen only have their
                // select flag changed.
                int childCount = xz_jy_recy.getChildCount();
                for (int j = 0; j < childCount; j++) {
                    View childAt = xz_jy_recy.getChildAt(j);
                    if (childAt != null) {
                        ImageView view = childAt.findViewById(R.id.item_select_img);
                        view.setImageDrawable(getResources().getDrawable(R.drawable.fullset_mulu_uncheck));
                    }
                }
                xz_bottom_qx_tv.setText("全选");
            } else {
                // 未全选，执行全选
                for (int i = 0; i < fsdetailXzList.size(); i++) {
                    // Only items not yet bought and with getAttaIsfree() != 0 are selected, so
                    // "select all" can pick fewer items than the list holds.
                    if (!(fsdetailXzList.get(i).isAttaIsbuy()) && fsdetailXzList.get(i).getAttaIsfree() != 0) {
                        fsdetailXzList.get(i).setSelect(true);
                        saveSelDownloadList.add(fsdetailXzList.get(i));
                    }
                }
                int childCount = xz_jy_recy.getChildCount();
                for (int j = 0; j < childCount; j++) {
                    if (!(fsdetailXzList.get(j).isAttaIsbuy()) && fsdetailXzList.get(j).getAttaIsfree() != 0) {
                        View childAt = xz_jy_recy.getChildAt(j);
                        if (childAt != null) {
                            ImageView view = childAt.findViewById(R.id.item_select_img);
                            view.setImageDrawable(getResources().getDrawable(R.drawable.fullset_mulu_check));
                        }
                    }
                }
                xz_bottom_qx_tv.setText("取消");
            }
            // The flag flips after either branch, so the next call does the opposite action.
            isXzAllCheck = !isXzAllCheck;

            double total = 0;
            // If nothing was selectable, the settlement bar stays hidden and the label goes back
            // to 全选.
            if (saveSelDownloadList.size() > 0) {
                xz_bottom_sure_tv.setBackgroundResource(R.drawable.sysearchper_open);
                xz_jiesuan_lin.setVisibility(View.VISIBLE);
                for (int i = 0; i < saveSelDownloadList.size(); i++) {
                    // The total is the plain double sum of the item prices, formatted by
                    // dbformat1.
                    total += saveSelDownloadList.get(i).getAttaPrice();
                }
                int size = saveSelDownloadList.size();
                xz_jiesuancount_tv.setText(size + "");
                xz_jiesuanprice_tv.setText(NumberFormatUtil.dbformat1(total) + "");
            } else {
                xz_bottom_sure_tv.setBackgroundResource(R.drawable.fullset_noneselect_bg);
                xz_jiesuan_lin.setVisibility(View.GONE);
                xz_bottom_qx_tv.setText("全选");
            }
            System.out.println("240614---" + " 全选或取消后长度：" + saveSelDownloadList.size() + " , 内容：" + saveSelDownloadList.toString());
        } else {
            // When not logged in, nothing is changed; only the login dialog is shown.
            showLoginDialog(new InterfaceForJump() {
                @Override
                public void viewRefresh() {

                }
            });
        }
    }


    float dimension64;
    int targetPosition;
    int scrollToPmOffset = 0;


    /**
     * 跳转排名---动画上移
     *
     * @param fromPos
     * @param toPos
     */
    private void animRankItemUp(int fromPos, int toPos) {
        // The 64dp row height is read again on every call and shared with animateRankUp2first
        // through this field.
        dimension64 = getResources().getDimension(R.dimen.dp_64);
        // Targets 0 to 5 need no extra scroll. Beyond that the offset is (toPos - 4) rows of 64dp,
        // so toPos 7 scrolls 3 rows further than jj_linTop.
        if ((toPos >= 0 && toPos <= 5)) {
            scrollToPmOffset = 0;
        } else {
            scrollToPmOffset = (int) (dimension64 * (toPos - 4));
        }
        topml_tv.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The scroll target is the top of the intro block plus 0.5dp plus the row offset.
                tkdetail_scrollview.smoothScrollTo(0, (int) ((int) jj_linTop + (getResources().getDimension(R.dimen.dp_0_5)) + scrollToPmOffset));
                // The item change and move start 300 ms after the smooth scroll begins, giving the
                // scroll time to settle first.
                tkdetail_scrollview.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        rvItemChange(fromPos);
                        // 再在动画上移
                        moveItemPm(fromPos, toPos);
                    }

                }, 300);
            }
        }, 200);
        // This reset is timed from the call, not from the chained runnables. At 500 ms it fires
        // together with the move step, which also runs 200 + 300 ms after the call.
        topml_tv.postDelayed(new Runnable() {
            @Override
            public void run() {
                isFromClick = false;
            }
        }, delayedTime);
    }


    /**
     * This is the scroll position of the intro block, the base for every rank scroll.
     */
    private float jj_linTop;// 简介icon所在高度
    // 防抖动
    private boolean isFromClick = false;
    private int delayedTime = 500;


    /**
     * 冒泡上升--item向上冒泡动画
     *
     * @param fromPos 原来位置
     * @param toPos   要去的位置
     */
    private void animateRankUp2first(int fromPos, int toPos) {
        dimension64 = getResources().getDimension(R.dimen.dp_64);
        // Only sources at row 9 or lower get an offset of (fromPos - 4) rows of 64dp. For example,
        // fromPos 10 scrolls 6 rows past jj_linTop.
        if ((fromPos >= 9)) {
            scrollToPmOffset = (int) (dimension64 * (fromPos - 4));
        } else {
            scrollToPmOffset = 0;
        }
        topml_tv.postDelayed(new Runnable() {
            @Override
            public void run() {
                // 立即滚动到指定位置
                tkdetail_scrollview.scrollTo(0, (int) ((int) jj_linTop + (getResources().getDimension(R.dimen.dp_0_5)) + scrollToPmOffset));
                tkdetail_scrollview.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // This reads the fields sourcePosition and targetPosition, not the
                        // fromPos/toPos parameters, so both fields must be set before this runs.
                        RecyclerView.ViewHolder viewHolder = pl_recy.findViewHolderForAdapterPosition(sourcePosition);
                        if (viewHolder != null) {
                            View objectView = viewHolder.itemView;
                            // 目标位置与原位置之间可见的条目执行缩放动画
                            for (int i = targetPosition; i < sourcePosition; i++) {
                                RecyclerView.ViewHolder holder = pl_recy.findViewHolderForAdapterPosition(i);
                                if (holder != null) {
                                    System.out.println("240322---源条目可见： " + i);
                                    View itemView = holder.itemView;
                                    animateRankCenterUp(itemView, 1);
                                }
                            }
                            // 拦截滚动视图的触摸事件
                            tkdetail_scrollview.setOnTouchListener(new View.OnTouchListener() {
                                @Override
                                public boolean onTouch(View v, MotionEvent event) {
                                    return true;
                                }
                            });

                            // 最后开始上移动画
                            animateRankUp(objectView, sourcePosition - targetPosition);
                        }
                    }
                }, 500);
            }
        }, 200);
        // This flag is cleared at 500 ms, before the 200 + 500 ms animation step starts.
        topml_tv.postDelayed(new Runnable() {
            @Override
            public void run() {
                isFromClick = false;
            }
        }, delayedTime);
    }


    private TextView topml_tv;// 顶部目录

    private void changeRankHeadImg(String fsOrderBadgeStr) {
        // Only "1", "2" and "3" change the badge. Any other value keeps the previous image, and
        // null throws.
        if (fsOrderBadgeStr.equals("1")) {
            pm_rank_img.setImageResource(R.drawable.fs_rank_num1);
        } else if (fsOrderBadgeStr.equals("2")) {
            pm_rank_img.setImageResource(R.drawable.fs_rank_num2);
        } else if (fsOrderBadgeStr.equals("3")) {
            pm_rank_img.setImageResource(R.drawable.fs_rank_num3);
        }
    }

    /**
     * xz_current_sel 0 to 4 picks one of five tabs. Each tab exists in the inline bar and in the
     * top bar, and both are styled the same. A value outside 0 to 4 leaves every tab normal.
     */
    private void changeSelShow() {
        xz_jy_tv.setTextColor(xz_current_sel == 0 ? this.getResources().getColor(R.color.color_e2342f) : this.getResources().getColor
                (R.color.color_666666));
        xz_jy_tv.setBackgroundResource(xz_current_sel == 0 ? R.drawable.ds_pc_rghttop_back : R.drawable.wk_searchtab_normal_bg);
        topxz_jy_tv.setTextColor(xz_current_sel == 0 ? this.getResources().getColor(R.color.color_e2342f) : this.getResources().getColor
                (R.color.color_666666));
        topxz_jy_tv.setBackgroundResource(xz_current_sel == 0 ? R.drawable.ds_pc_rghttop_back : R.drawable.wk_searchtab_normal_bg);

        xz_ht_tv.setTextColor(xz_current_sel == 1 ? this.getResources().getColor(R.color.color_e2342f) : this.getResources().getColor
                (R.color.color_666666));
        xz_ht_tv.setBackgroundResource(xz_current_sel == 1 ? R.drawable.ds_pc_rghttop_back : R.drawable.wk_searchtab_normal_bg);
        topxz_ht_tv.setTextColor(xz_current_sel == 1 ? this.getResources().getColor(R.color.color_e2342f) : this.getResources().getColor
                (R.color.color_666666));
        topxz_ht_tv.setBackgroundResource(xz_current_sel == 1 ? R.drawable.ds_pc_rghttop_back : R.drawable.wk_searchtab_normal_bg);

        xz_ws_tv.setTextColor(xz_current_sel == 2 ? this.getResources().getColor(R.color.color_e2342f) : this.getResources().getColor
                (R.color.color_666666));
        xz_ws_tv.setBackgroundResource(xz_current_sel == 2 ? R.drawable.ds_pc_rghttop_back : R.drawable.wk_searchtab_normal_bg);
        topxz_ws_tv.setTextColor(xz_current_sel == 2 ? this.getResources().getColor(R.color.color_e2342f) : this.getResources().getColor
                (R.color.color_666666));
        topxz_ws_tv.setBackgroundResource(xz_current_sel == 2 ? R.drawable.ds_pc_rghttop_back : R.drawable.wk_searchtab_normal_bg);

        xz_al_tv.setTextColor(xz_current_sel == 3 ? this.getResources().getColor(R.color.color_e2342f) : this.getResources().getColor
                (R.color.color_666666));
        xz_al_tv.setBackgroundResource(xz_current_sel == 3 ? R.drawable.ds_pc_rghttop_back : R.drawable.wk_searchtab_normal_bg);
        topxz_al_tv.setTextColor(xz_current_sel == 3 ? this.getResources().getColor(R.color.color_e2342f) : this.getResources().getColor
                (R.color.color_666666));
        topxz_al_tv.setBackgroundResource(xz_current_sel == 3 ? R.drawable.ds_pc_rghttop_back : R.drawable.wk_searchtab_normal_bg);

        xz_ft_tv.setTextColor(xz_current_sel == 4 ? this.getResources().getColor(R.color.color_e2342f) : this.getResources().getColor
                (R.color.color_666666));
        xz_ft_tv.setBackgroundResource(xz_current_sel == 4 ? R.drawable.ds_pc_rghttop_back : R.drawable.wk_searchtab_normal_bg);
        topxz_ft_tv.setTextColor(xz_current_sel == 4 ? this.getResources().getColor(R.color.color_e2342f) : this.getResources().getColor
                (R.color.color_666666));
        topxz_ft_tv.setBackgroundResource(xz_current_sel == 4 ? R.drawable.ds_pc_rghttop_back : R.drawable.wk_searchtab_normal_bg);
    }

    /**
     * This divides by 1,048,576 and keeps 2 decimals, rounding away from zero. For example,
     * 1,500,000 bytes gives 1.4305 and returns 1.44; 0 returns 0.0.
     */
    public static float bytes2mb(long bytes) {
        BigDecimal filesize = new BigDecimal(bytes);
        BigDecimal megabyte = new BigDecimal(1024 * 1024);
        float returnValue = filesize.divide(megabyte, 2,
                BigDecimal.ROUND_UP).floatValue();
        return returnValue;
    }

    public static byte[] bmpToByteArray(final Bitmap bmp,
                                        final boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 has no effect on the output.
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        // Recycling happens after the bytes are written to the stream. The caller must not use bmp
        // again when needRecycle is true.
        if (needRecycle) {
            bmp.recycle();
        }

        byte[] result = output.toByteArray();
        try {
            // Closing a ByteArrayOutputStream has no effect, and the bytes were already copied
            // above.
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    private void changePackageCollectSta() {
        // Only status 1 shows the collected icon; any other value shows the uncollected one.
        if (courseResult.getCollectStatus() == 1) {
            fs_collectimg.setImageResource(R.drawable.fullset_collect);
        } else {
            fs_collectimg.setImageResource(R.drawable.fullset_discollect);
        }
    }

    private void cancelPackageDjCollect() {
        loadingProgress();
        final Map<String, String> map = new HashMap<String, String>();
        map.put("type", "2");
        map.put("goodsId", String.valueOf(packId));
        map.put("domain", String.valueOf(courseResult.getDomain()));
        String access_token = MyApplication.getInstance().getAccess_token();
        // The request is still sent without a token when none is stored.
        if (access_token != null) {
            map.put("access_token", access_token);
        }
        OkhttpUtils.getInstance().asy(map, "https://app.courses.example/package/userCancelCollect.json", new AbstractUiCallBack<FsCommonBean>() {
            @Override
            public void success(FsCommonBean idBean) {
                completeLoading();
                if (idBean != null) {
                    // Only code "100" clears the collect state. Other codes only dismiss the
                    // loading view.
                    if (idBean.getCode().equals("100")) {
                        courseResult.setCollectStatus(0);
                        changePackageCollectSta();
                    }
                }
            }

            @Override
            public void failure(Exception e) {
                // On failure, the loading view is dismissed on the UI thread and the collect state
                // stays unchanged.
                runOnUiThread(new Runnable() {
                    public void run() {
                        completeLoading();
                    }
                });
            }
        });
    }

    private void cancelPackageDjLike() {
        final Map<String, String> map = new HashMap<String, String>();
        map.put("type", "3");
        map.put("courseId", String.valueOf(packId));

        String access_token = MyApplication.getInstance().getAccess_token();
        if (access_token != null) {
            map.put("access_token", access_token);
        }
        OkhttpUtils.getInstance().asy(map, "https://app.courses.example/package/cancelDjLike.json", new AbstractUiCallBack<FsCommonBean>() {
            @Override
            public void success(FsCommonBean idBean) {
                if (idBean != null) {
                    if (idBean.getCode().equals("100")) {
                        // Counts containing "w" are left as they are. Other counts are parsed as
                        // int and decremented, so "12" becomes "11".
                        if (!fsdetailResult.getLikeNumStr().contains("w")) {
                            fsdetailResult.setLikeNumStr(String.valueOf((Integer.parseInt(fsdetailResult.getLikeNumStr())) - 1));
                        }
                        fs_likenum_tv.setText(fsdetailResult.getLikeNumStr());
                        // The status must be set before the animation starts, because
                        // onAnimationStart reads it to choose the icon.
                        fsdetailResult.setLikeStatus("0");
                        changePackageLikeStaAnima();
                    }
                }
            }

            @Override
            public void failure(Exception e) {
                // On failure, nothing changes; the like state and count stay as they were.
                runOnUiThread(new Runnable() {
                    public void run() {
                    }
                });
            }
        });
    }

    private void changePackageLikeSta() {
        if (fsdetailResult != null) {
            // Only "1" shows the liked icon. fsdetailResult must be non-null, which is checked,
            // and so must its status.
            if (fsdetailResult.getLikeStatus().equals("1")) {
                fs_likeimg.setImageResource(R.drawable.fullset_like);
            } else {
                fs_likeimg.setImageResource(R.drawable.fs_dislike);
            }
        }
    }

    /**
     * Position 0 to 4 shows exactly one indicator in both tab bars. Any other value hides them
     * all.
     */
    private void changeIndicatorShow(int position) {
        tab_indicatorIvjj.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        toptab_indicatorIvjj.setVisibility(position == 0 ? View.VISIBLE : View.GONE);

        tab_indicatorIvsz.setVisibility(position == 1 ? View.VISIBLE : View.GONE);
        toptab_indicatorIvsz.setVisibility(position == 1 ? View.VISIBLE : View.GONE);

        tab_indicatorIvml.setVisibility(position == 2 ? View.VISIBLE : View.GONE);
        toptab_indicatorIvml.setVisibility(position == 2 ? View.VISIBLE : View.GONE);

        tab_indicatorIvpl.setVisibility(position == 3 ? View.VISIBLE : View.GONE);
        toptab_indicatorIvpl.setVisibility(position == 3 ? View.VISIBLE : View.GONE);

        tab_indicatorIvxz.setVisibility(position == 4 ? View.VISIBLE : View.GONE);
        toptab_indicatorIvxz.setVisibility(position == 4 ? View.VISIBLE : View.GONE);
    }

    private void changePackageLikeStaAnima() {
        if (fsdetailResult != null) {
            // The icon scales from 0.5x to 1.5x around its centre over 200 ms. Without fillAfter
            // it returns to normal size at the end.
            final ScaleAnimation scaleAnimation = new ScaleAnimation(0.5f, 1.5f, 0.5f, 1.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            // A running animation is cancelled first, so repeated taps restart the pulse.
            fs_likeimg.clearAnimation();
            scaleAnimation.setDuration(200);
            scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    // The icon is swapped when the pulse starts, based on the status set just
                    // before.
                    if (fsdetailResult.getLikeStatus().equals("1")) {
                        fs_likeimg.setImageResource(R.drawable.fullset_like);
                    } else {
                        fs_likeimg.setImageResource(R.drawable.fs_dislike);
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {

                }
            });
            fs_likeimg.startAnimation(scaleAnimation);
        }
    }
}
