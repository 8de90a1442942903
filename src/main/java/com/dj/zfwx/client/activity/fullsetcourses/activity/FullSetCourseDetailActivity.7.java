package com.dj.zfwx.client.activity.fullsetcourses.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.dj.zfwx.client.activity.ParentActivity;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.fullsetcourses.adapter.FsDaohangItemZkAdapter;
import com.dj.zfwx.client.activity.fullsetcourses.adapter.FullSetPlAdapter;
import com.dj.zfwx.client.activity.fullsetcourses.adapter.FullsetNavigationAdapter;
import com.dj.zfwx.client.activity.fullsetcourses.adapter.FullsetRelevantPackageAdapter;
import com.dj.zfwx.client.activity.fullsetcourses.bean.FsCommonGetSelectKsBean;
import com.dj.zfwx.client.activity.fullsetcourses.bean.FsDetailRankBean;
import com.dj.zfwx.client.activity.fullsetcourses.bean.FullsetMuLuCourseBean;
import com.dj.zfwx.client.activity.fullsetcourses.bean.FullsetNavigationBean;
import com.dj.zfwx.client.activity.fullsetcourses.bean.FullsetRelevantDjPackageBean;
import com.dj.zfwx.client.activity.market.utils.function.CircleTransform;
import com.dj.zfwx.client.activity.voiceroom.common.AbstractUiCallBack;
import com.dj.zfwx.client.activity.voiceroom.common.OkhttpUtils;
import com.dj.zfwx.client.util.MyApplication;
import com.squareup.picasso.Picasso;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FullSetCourseDetailActivity extends ParentActivity implements View.OnClickListener {

    private EditText audioRecorderEdit;

    private RecyclerView fs_navigation_rv;

    private RecyclerView fs_daohang_zk_rv;

    private RelativeLayout pl_lin, xz_lin;

    private RecyclerView pl_recy;
    private TextView toppl_tv;
    private ImageView pm_head_img, pm_rank_img;
    private TextView pm_name_tv, pm_num_tv, pm_min_tv;

    private LinearLayout pm_ysdd_lin, pm_hjdd_lin, pm_sjdd_lin;
    private LinearLayout jj_lin, sz_lin, ml_lin;
    private LinearLayout dkdetail_boll, fsdetail_pm_botlin, xzdetail_boll;

    NestedScrollView tkdetail_scrollview;

    private TextView fs_packlevel_tv;
    private LinearLayout fsbndnyxks_lin;
    private ImageView fs_packlevelimg;
    private LinearLayout fs_packlevel_lin;

    private FullSetPlAdapter fullSetPlAdapter;

    private TextView fs_mulu_qxqx_tv;//详细课程目录选择全选/全不选

    private TextView fsbndnyxks_tv;

    private RelativeLayout fs_xgtk_rela;
    private TextView fs_hyh_tv;
    private View xgtk_top_line;
    private RecyclerView fs_xgtk_rv;
    private FullsetRelevantPackageAdapter fullsetRelevantPackageAdapter;

    private TextView fs_szjj_title_tv;
    private TextView topjj_tv;
    private TextView topsz_tv;
    private TextView topml_tv;

    int packId;
    FullsetMuLuCourseBean.ResultBean courseResult;

    /**
     * Indexed by tab position in getTabView. Valid positions are 0 to 4.
     */
    private String[] tabTitles = {"简介", "师资", "目录", "评论", "下载"};

    private ArrayList<FullsetNavigationBean.ResultBean.CategoryListBean> fsnavigitionList = new ArrayList<>();
    private ArrayList<FullsetNavigationBean.ResultBean.LevelPackListBean> fslevelPackList = new ArrayList<>();

    private ArrayList<FsDetailRankBean.ResultBean.TopRanksBean> topRanksList = new ArrayList<>();

    private boolean isMuluAllCheck = false;

    /**
     * 获取导航栏
     */
    private void getPackageNavigation() {
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put("packageId", String.valueOf(packId));
        OkhttpUtils.getInstance().asy(hashMap, "https://api.courses.example/package/getPackageCategory.json", new AbstractUiCallBack<FullsetNavigationBean>() {
            @Override
            public void success(final FullsetNavigationBean objects) {
                // "100" is the only code treated as success. Any other code or a failure leaves
                // the navigation unchanged.
                if (objects != null && objects.getCode().equals("100") && objects.getResult() != null && objects.getResult() != null) {
                    getPackageNavigationSuc(objects.getResult());
                }
            }

            @Override
            public void failure(Exception e) {
            }
        });
    }

    private void getPackageNavigationSuc(FullsetNavigationBean.ResultBean result) {
        // A null or empty level shows as empty text.
        if (result.getPackLevel() != null) {
            if (!result.getPackLevel().equals("")) {
                fs_packlevel_tv.setText(result.getPackLevel());
            } else {
                fs_packlevel_tv.setText("");
            }
        } else {
            fs_packlevel_tv.setText("");
        }

        fsnavigitionList.clear();
        if (result.getCategoryList() != null) {
            System.out.println("231218--- fsnavigitionList=" + result.getCategoryList().toString());
            // Only the last two categories are kept when there are more than two. For example,
            // with 5 categories, indexes 3 and 4 are shown.
            if (result.getCategoryList().size() > 2) {
                fsnavigitionList.add(result.getCategoryList().get(result.getCategoryList().size() - 2));
                fsnavigitionList.add(result.getCategoryList().get(result.getCategoryList().size() - 1));
                System.out.println("231218---1 fsnavigitionList=" + fsnavigitionList.toString());
            } else {
                fsnavigitionList.addAll(result.getCategoryList());
                System.out.println("231218---2 fsnavigitionList=" + fsnavigitionList.toString());
            }
            FullsetNavigationAdapter navigationAdapter = new FullsetNavigationAdapter(R.layout.item_fullset_navigation, fsnavigitionList);
            fs_navigation_rv.setLayoutManager(new LinearLayoutManager(this,
                    LinearLayoutManager.HORIZONTAL, false));
            fs_navigation_rv.setAdapter(navigationAdapter);
        }

        fslevelPackList.clear();
        if (result.getLevelPackList() != null && result.getLevelPackList().size() > 0) {
            fslevelPackList.addAll(result.getLevelPackList());
        }

        FsDaohangItemZkAdapter daohangItemZkAdapter = new FsDaohangItemZkAdapter(R.layout.item_fsdaohangzk, fslevelPackList, result.getPackId());
        fs_daohang_zk_rv.setLayoutManager(new GridLayoutManager(this, 3));
        fs_daohang_zk_rv.setAdapter(daohangItemZkAdapter);

        daohangItemZkAdapter.setOnDsProfeClassifyRightTopZkItemClickListener(new FsDaohangItemZkAdapter.OnDsProfeClassifyRightTopZkItemClick() {
            @Override
            public void OnDsProfeClassifyRightTopZkClick(int packId) {
                System.out.println("231226--- 切换为 " + packId);
                if (MyApplication.getInstance().isLogin()) {
                    // The flag is set to true before the simulated click on the select-all/none
                    // text. This only happens for a logged-in user.
                    isMuluAllCheck = true;
                    fs_mulu_qxqx_tv.performClick();
                }
                // The field must be updated before initData, because every request reads packId
                // when it is built.
                FullSetCourseDetailActivity.this.packId = packId;
                togglePackLevelLin();
                initData();

                // On a pack switch, the view returns to the top with the intro, teacher and
                // catalogue sections visible and the first tab selected.
                tkdetail_scrollview.scrollTo(0, 0);

                jj_lin.setVisibility(View.VISIBLE);
                sz_lin.setVisibility(View.VISIBLE);
                ml_lin.setVisibility(View.VISIBLE);
                pl_lin.setVisibility(View.GONE);
                xz_lin.setVisibility(View.GONE);

                dkdetail_boll.setVisibility(View.VISIBLE);
                fsdetail_pm_botlin.setVisibility(View.GONE);
                fs_szjj_title_tv.setVisibility(View.GONE);
                xzdetail_boll.setVisibility(View.GONE);

                changeTabSel(0);
            }
        });

        // The expand arrow and click handler are only offered when more than one level pack
        // exists. Otherwise the listener is cleared so a stale one from a previous pack cannot
        // fire.
        if (fslevelPackList.size() > 1) {
            fs_packlevelimg.setVisibility(View.VISIBLE);
            fs_packlevel_lin.setOnClickListener(this);
        } else {
            fs_packlevelimg.setVisibility(View.GONE);
            fs_packlevel_lin.setOnClickListener(null);
        }
    }

    /**
     * Animation move duration in milliseconds, 4000 until a rank rise has been computed.
     */
    int pmUpdelayTime = 4000;
    int sourcePosition;//pmlist 原位置
    int targetPosition;//pmlist 目标位置

    /**
     * 获取排名信息
     */
    private void getPackageRank() {
        loadingProgress();

        Map<String, String> hashMap = new HashMap<>();
        hashMap.put("packId", String.valueOf(packId));
        String access_token = MyApplication.getInstance().getAccess_token();
        // The token is only sent when present, so an anonymous user still gets the ranking
        // request.
        if (access_token != null) {
            hashMap.put("access_token", access_token);
        }

        OkhttpUtils.getInstance().asy(hashMap, "https://api.courses.example/tkphb/packMonthStudyTop.json", new AbstractUiCallBack<FsDetailRankBean>() {
            @Override
            public void success(final FsDetailRankBean objects) {
                completeLoading();

                if (objects != null && objects.getCode().equals("100") && objects.getResult() != null) {
                    getPackageRankSuc(objects.getResult());
                }
            }

            @Override
            public void failure(Exception e) {
                // completeLoading is posted to the UI thread explicitly on failure.
                runOnUiThread(new Runnable() {
                    public void run() {
                        completeLoading();
                    }
                });
            }
        });
    }

    private void getPackageRankSuc(FsDetailRankBean.ResultBean result) {
        // The shared list is cleared and the old adapter notified before refilling. The old
        // adapter is still attached and holds this same list, so it must not keep stale rows. If
        // no ranks come back, the list stays empty.
        if (topRanksList != null) {
            topRanksList.clear();
        }
        if (fullSetPlAdapter != null) {
            fullSetPlAdapter.notifyDataSetChanged();
        }


        if (result != null) {
            if (result.getTopRanks() != null && result.getTopRanks().size() > 0) {
                topRanksList.addAll(result.getTopRanks());

                //给RecyclerView设置一个LayoutManager参数
                LinearLayoutManager layoutManager = new LinearLayoutManager(this) {
                    // Vertical scrolling is turned off so the list does not scroll on its own
                    // inside the outer NestedScrollView.
                    @Override
                    public boolean canScrollVertically() {
                        return false;//禁止滑动
                    }
                };
                pl_recy.setLayoutManager(layoutManager);

                //创建RecyclerView适配器
                fullSetPlAdapter = new FullSetPlAdapter(R.layout.item_fullset_ranking, topRanksList);

                RecyclerView.ItemAnimator itemAnimator = new DefaultItemAnimator();

                // The move duration is taken from pmUpdelayTime as it stands now: 4000 ms by
                // default, or the value computed during the previous load.
                itemAnimator.setMoveDuration(pmUpdelayTime);
                pl_recy.setItemAnimator(itemAnimator);

                if (result.getNeedup() == 1) {
                    // The adapter is attached 200 ms later rather than immediately when an upward
                    // move is flagged. Until then the list keeps whatever adapter it had.
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            fullSetPlAdapter.setAnim(false);
                            pl_recy.setAdapter(fullSetPlAdapter);

                            // Ranks arrive 1-based and are turned into 0-based list positions.
                            // Both must be above zero. getTopNum is an Integer and may be null, so
                            // it is checked before unboxing.
                            if (result.getHistoryTopNum() > 0 && result.getTopNum() != null && result.getTopNum().intValue() > 0) {
                                sourcePosition = result.getHistoryTopNum() - 1;
                                targetPosition = result.getTopNum() - 1;

                                // 每上升一位0.5秒
                                pmUpdelayTime = (int) ((sourcePosition - targetPosition) * 0.5 * 1000);
                                System.out.println("240329---pmUpdelayTime=" + pmUpdelayTime);
                                // From here the four tab headers stop responding to clicks.
                                // Nothing in this method sets their listeners again.
                                topjj_tv.setOnClickListener(null);
                                topsz_tv.setOnClickListener(null);
                                topml_tv.setOnClickListener(null);
                                toppl_tv.setOnClickListener(null);

                                animateRankUp2first(sourcePosition, targetPosition);
                            }

                        }
                    }, 200);

                } else {
                    fullSetPlAdapter.setAnim(true);
                    pl_recy.setAdapter(fullSetPlAdapter);
                }
            }

            if (result.getPhotoUrl() != null && !result.getPhotoUrl().equals("")) {
                Picasso.with(this).load(result.getPhotoUrl()).transform(new CircleTransform()).fit()
                        .placeholder(R.drawable.tkstudent_normalicon).error(R.drawable.tkstudent_normalicon).into(pm_head_img);
            }
            if (result.getRealName() != null) {
                if (!result.getRealName().equals("")) {
                    pm_name_tv.setText(result.getRealName());
                } else {
                    pm_name_tv.setText("");
                }
            } else {
                pm_name_tv.setText("");
            }
            // "0.0" always prints exactly one decimal. For example, 12.34 becomes "12.3" and 5
            // becomes "5.0".
            DecimalFormat decimalFormat = new DecimalFormat("0.0");//保留几位小数点

            pm_min_tv.setText(decimalFormat.format(result.getLearningTime()) + "分钟");

            // Ranks 1 to 3 use an image instead of the number text. getTopNumText must not be null
            // here.
            if (result.getTopNumText().equals("1") || result.getTopNumText().equals("2") || result.getTopNumText().equals("3")) {
                pm_rank_img.setVisibility(View.VISIBLE);
                changeRankHeadImg(result.getTopNumText());
                pm_num_tv.setVisibility(View.GONE);
            } else {
                pm_rank_img.setVisibility(View.GONE);
                pm_num_tv.setVisibility(View.VISIBLE);
                pm_num_tv.setText(result.getTopNumText());

                if (result.getTopNumText().equals("未上榜")) {
                    // Unit 0 is TypedValue.COMPLEX_UNIT_PX. getDimension already returns pixels,
                    // so no second scaling happens.
                    pm_num_tv.setTextSize(0, getResources().getDimension(R.dimen.dp_11));
                } else {
                    pm_num_tv.setTextSize(0, getResources().getDimension(R.dimen.dp_16));
                }
            }
            if (result.getTopNum() != null) {
                // Ranks 8–23 show the first block, 24–30 the second, and above 30 the third. Ranks
                // 1–7, zero or negative fall through to the "未上榜" text check, and otherwise all
                // three are hidden.
                if (result.getTopNum() > 7 && result.getTopNum() < 24) {
                    pm_ysdd_lin.setVisibility(View.VISIBLE);
                    pm_hjdd_lin.setVisibility(View.GONE);
                    pm_sjdd_lin.setVisibility(View.GONE);
                } else if (result.getTopNum() > 23 && result.getTopNum() < 31) {
                    pm_ysdd_lin.setVisibility(View.GONE);
                    pm_hjdd_lin.setVisibility(View.VISIBLE);
                    pm_sjdd_lin.setVisibility(View.GONE);
                } else if (result.getTopNum() > 30) {
                    pm_ysdd_lin.setVisibility(View.GONE);
                    pm_hjdd_lin.setVisibility(View.GONE);
                    pm_sjdd_lin.setVisibility(View.VISIBLE);
                } else if (result.getTopNumText().equals("未上榜")) {
                    pm_ysdd_lin.setVisibility(View.GONE);
                    pm_hjdd_lin.setVisibility(View.GONE);
                    pm_sjdd_lin.setVisibility(View.VISIBLE);
                } else {
                    pm_ysdd_lin.setVisibility(View.GONE);
                    pm_hjdd_lin.setVisibility(View.GONE);
                    pm_sjdd_lin.setVisibility(View.GONE);
                }
            } else {
                if (result.getTopNumText().equals("未上榜")) {
                    pm_ysdd_lin.setVisibility(View.GONE);
                    pm_hjdd_lin.setVisibility(View.GONE);
                    pm_sjdd_lin.setVisibility(View.VISIBLE);
                } else {
                    pm_ysdd_lin.setVisibility(View.GONE);
                    pm_hjdd_lin.setVisibility(View.GONE);
                    pm_sjdd_lin.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * 获取选课信息，有内容时显示
     */
    private void getPackageSelectKs() {
        Map<String, String> hashMap = new HashMap<>();
        String access_token = MyApplication.getInstance().getAccess_token();
        if (access_token != null) {
            hashMap.put("access_token", access_token);
        }
        // courseResult must already be set when this runs, because its domain is read without a
        // null check.
        hashMap.put("domain", String.valueOf(courseResult.getDomain()));

        OkhttpUtils.getInstance().asy(hashMap, "https://api.courses.example/package/getSelectKs.json", new AbstractUiCallBack<FsCommonGetSelectKsBean>() {
            @Override
            public void success(final FsCommonGetSelectKsBean objects) {
                if (objects != null && objects.getCode().equals("100") && objects.getResult() != null) {
                    // A non-empty result shows the block and an empty one hides it. A failure or a
                    // code other than "100" leaves the visibility as it was.
                    if (!objects.getResult().equals("")) {
                        fsbndnyxks_lin.setVisibility(View.VISIBLE);
                        fsbndnyxks_tv.setText(objects.getResult());
                    } else {
                        fsbndnyxks_lin.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void failure(Exception e) {
            }
        });

    }

    /**
     * 获取相关党建课程包
     */

    private void getRelevantDjPackage() {
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put("packageId", String.valueOf(packId));

        OkhttpUtils.getInstance().asy(hashMap, "https://api.courses.example/package/getRelevantDjPackage.json", new AbstractUiCallBack<FullsetRelevantDjPackageBean>() {
            @Override
            public void success(final FullsetRelevantDjPackageBean objects) {
                // The section is only ever made visible here. An empty list or a failed request
                // leaves it in its previous state.
                if (objects != null && objects.getCode().equals("100") && objects.getResult() != null && objects.getResult().size() > 0) {
                    fs_xgtk_rela.setVisibility(View.VISIBLE);
                    xgtk_top_line.setVisibility(View.VISIBLE);

                    getRelevantDjPackageSuc(objects.getResult());
                }
            }

            @Override
            public void failure(Exception e) {
            }
        });
    }

    private void getRelevantDjPackageSuc(List<FullsetRelevantDjPackageBean.ResultBean> result) {
        fullsetRelevantPackageAdapter = new FullsetRelevantPackageAdapter(R.layout.item_fs_relevantpackage, result);

        //给RecyclerView设置一个LayoutManager参数
        LinearLayoutManager layoutManager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;//禁止滑动
            }
        };
        fs_xgtk_rv.setLayoutManager(layoutManager);
        fs_xgtk_rv.setAdapter(fullsetRelevantPackageAdapter);

        fs_xgtk_rv.setVisibility(View.VISIBLE);
        // With fewer than three related packs, the extra link text is hidden.
        if (result.size() < 3) {
            fs_hyh_tv.setVisibility(View.GONE);
        } else {
            fs_hyh_tv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 生成TabLayout选项卡的view
     */

    private View getTabView(int position) {
        // The view is inflated without a parent, so layout attributes on the item's root are not
        // applied.
        View view = LayoutInflater.from(this).inflate(R.layout.ss_result_tabitem, null);
        TextView tv = view.findViewById(R.id.custab_text);
        tv.setText(tabTitles[position]);
        return view;
    }

    private void hideSoftInput() {
        // Focus is cleared before hiding the keyboard. Nothing happens if the input manager or the
        // edit box is missing.
        if (getInputMethodManager() != null && audioRecorderEdit != null) {
            audioRecorderEdit.clearFocus();
            getInputMethodManager().hideSoftInputFromWindow(audioRecorderEdit.getWindowToken(), 0);
        }
    }

    /**
     * 初始获取数据信息
     */
    private void initData() {
        // These four requests run independently and can finish in any order. No step may rely on
        // another's result being set.
        getPackageNavigation();//获取导航等
        getPackageCourseData(); //获取详情目录
        getPackageData(); //获取详情概述
        getRelevantDjPackage(); // 获取相关党建课程包
    }

}
