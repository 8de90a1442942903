/*
 * Shows a three-level course category browser: the server's nested category response is rebuilt
 * into FirstEntity, SecondEntity and ThirdEntity objects. The left list shows first levels, and a
 * horizontal strip, a three-column grid and a vertical list on the right show the second levels of
 * the selected one, with the vertical list also showing each second level's packs. The three
 * right-hand adapters share the single childRights list, so every change to it is followed by
 * notifyDataSetChanged on each of them. onCreate reads the preselection extras, then initView
 * binds views, initData builds adapters and listeners, and only then is the request sent, because
 * the success path writes into those adapters. Taps on the strip or grid scroll the vertical list
 * and set isFromClick, so the scroll listener, which otherwise moves the second-level selection to
 * the first visible block, stays quiet until the scroll settles.
 */
package com.dj.zfwx.client.activity.fullsetcourses.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dj.zfwx.client.activity.ParentActivity;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.fullsetcourses.adapter.DsProfeClassifyRightTopAdapter;
import com.dj.zfwx.client.activity.fullsetcourses.adapter.DsProfeClassifyRightTopZkAdapter;
import com.dj.zfwx.client.activity.fullsetcourses.adapter.DsProfessClassifyRightAdapter;
import com.dj.zfwx.client.activity.fullsetcourses.adapter.DsProfessionalClassifyAdapter;
import com.dj.zfwx.client.activity.fullsetcourses.bean.CategorysBean;
import com.dj.zfwx.client.activity.fullsetcourses.bean.FirstEntity;
import com.dj.zfwx.client.activity.fullsetcourses.bean.SecondEntity;
import com.dj.zfwx.client.activity.fullsetcourses.bean.ThirdEntity;
import com.dj.zfwx.client.activity.fullsetcourses.bean.TkCategoryBean;
import com.dj.zfwx.client.activity.fullsetcourses.util.SmoothScrollLayoutManager;
import com.dj.zfwx.client.activity.voiceroom.common.AbstractUiCallBack;
import com.dj.zfwx.client.activity.voiceroom.common.OkhttpUtils;
import com.dj.zfwx.client.util.AndroidUtil;
import com.dj.zfwx.client.util.MyApplication;

import java.util.ArrayList;
import java.util.List;

/*
全部分类
 */
public class DsProfessionalClassifyActivity extends ParentActivity implements View.OnClickListener {

    private RelativeLayout dsprofess_top_rela, dspc_back_rela, dspc_search_rela;
    /**
     * Expand button. It is made visible only when the selected first level has at least four
     * second-level entries not named "空", and it opens the dsprofess_zk_lin grid panel.
     */
    private ImageView dspro_zhankai_img;
    /**
     * The horizontal strip and the vertical list both show childRights, so the same index points
     * at the same second level in each, and the code scrolls both to one position.
     */
    private RecyclerView professclassify_leftrecy, professclassify_rightrecy, professclassify_righttoprecy;
    private List<CategorysBean> itemsList = new ArrayList<>();

    /**
     * Replaced in onCreate by the "categorysBeans" serializable extra through an unchecked cast,
     * so it holds whatever list the Intent carries.
     */
    private List<CategorysBean> categorysPassList = new ArrayList<>();

    private DsProfessionalClassifyAdapter dsProfessionalClassifyAdapter;
    /**
     * This adapter and the next two are all built over the same childRights instance.
     */
    private DsProfessClassifyRightAdapter dsProfeClassifyRightAdapter;//第三级
    private DsProfeClassifyRightTopAdapter dsProfessionalClassifyRightTopAdapter;//第二级
    private DsProfeClassifyRightTopZkAdapter dsProfeClassifyRightTopZkAdapter;//展开的第二级

    private RecyclerView ds_zk_rv;
    /**
     * dsprofess_zk_lin is the expanded second-level panel; dsprofe_shouqi_lin is its collapse
     * control.
     */
    private LinearLayout dsprofess_zk_lin, dsprofe_shouqi_lin;
    private View ds_profess_outsideview;
    private TextView ds_zk_title;

    /**
     * The left adapter holds this exact instance, so it is cleared and refilled, never reassigned.
     */
    private ArrayList<FirstEntity> parents = new ArrayList<>();//整合的数据，第一级
    /**
     * Holds the same SecondEntity objects as parents, so a select flag set here is still set on
     * the object when that first level is shown again.
     */
    private ArrayList<SecondEntity> childRights = new ArrayList<>();//右侧展示的第二级
    /**
     * Created during construction on the main thread, so the runnable posted with postDelayed runs
     * there. handleMessage only calls super.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
        }
    };


    /**
     * Starts as the "currentLeftPos" extra (-1 when absent) and is replaced by the index whose
     * cgId matches selcouCategoryFirstId. The expand button's title reads parents at this index.
     */
    private int currentLeftPos;//左侧当前点的位置

    /**
     * cgId of the first level to preselect; -1 means no preselection by id.
     */
    private int selcouCategoryFirstId;
    /**
     * cgId of the second level to select 200 ms after the data is shown; -1 skips that step.
     */
    private int selcouCategorySecondId;

    /**
     * 请求数据
     */
    private void getVideoItemCategory() {
        // The query is fixed; nothing from the Intent is added to it.
        String url = "https://app.courses.example/tkcategory/getIndexCategory.json?cgId=-10";

        // Failures show a short message. Only code "100" with a non-empty category list rebuilds the lists,
        // otherwise the screen keeps its empty lists.
        OkhttpUtils.getInstance().asy(null, url, new AbstractUiCallBack<TkCategoryBean>() {
            @Override
            public void failure(Exception e) {
                // runOnUiThread lets the Toast be shown whichever thread delivers failure.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(DsProfessionalClassifyActivity.this, "加载失败，请稍后重试", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void success(TkCategoryBean resultBean) {
                if (resultBean != null) {
                    // A null code would throw here, since equals is called on the value returned
                    // by getCode.
                    if (resultBean.getCode().equals("100")) {
                        if (resultBean.getResult() != null) {
                            if (resultBean.getResult().getCategorys() != null && resultBean.getResult().getCategorys().size() > 0) {
                                // Unlike failure, this path updates adapters and views with no
                                // runOnUiThread wrapper.
                                getVideoItemCategorySuc(resultBean.getResult().getCategorys());
                            }
                        }
                    }
                }
            }
        });
    }


    /**
     * Set to true just before programmatic smooth scrolls of the vertical list; onScrolled ignores
     * events while it is true, and SCROLL_STATE_IDLE clears it.
     */
    private boolean isFromClick = false;

    /**
     * Converts each server category into a FirstEntity in four cases. With both child categories
     * and its own packs, it adds one SecondEntity per child and then a trailing "空" entry holding
     * the top-level packs. With children only, it adds one per child. With packs only, it adds a
     * single "空" entry. With neither, the seconds list is empty. Example: 2 children plus 3 own
     * packs give 3 SecondEntity objects, the third named "空" with 3 ThirdEntity objects. It then
     * applies the preselection and refreshes every adapter.
     */
    private void getVideoItemCategorySuc(List<CategorysBean> categorysList) {
        // Clearing keeps the shared list instance, so the left adapter sees the new content after
        // notifyDataSetChanged.
        parents.clear();
        //整合一下数据
        for (int aa = 0; aa < categorysList.size(); aa++) {
            FirstEntity firstEntity = new FirstEntity();
            firstEntity.setFirstName(categorysList.get(aa).getCgName());
            firstEntity.setCgId(categorysList.get(aa).getCgId());
            ArrayList<SecondEntity> childSList = new ArrayList<>();
            //判断是否有二级，若有，则还要判断是否有三级，若无，则二级要标记为无(空)
            if (categorysList.get(aa).getCategorys() != null && categorysList.get(aa).getCategorys().size() > 0) {//categorys有数据，正常
                //在添加一个空的直接三级数据，用作抬头显示
                if (categorysList.get(aa).getPacks() != null && categorysList.get(aa).getPacks().size() > 0) {
                    System.out.println("231107--- 1 categorys有  packs有: " + categorysList.get(aa).getCgName() + " , 下标= " + aa);
                    for (int bb = 0; bb < categorysList.get(aa).getCategorys().size(); bb++) {
                        SecondEntity secondEntity = new SecondEntity();
                        secondEntity.setSecondName(categorysList.get(aa).getCategorys().get(bb).getCgName());
                        secondEntity.setCgId(categorysList.get(aa).getCategorys().get(bb).getCgId());
                        //三级
                        ArrayList<ThirdEntity> thirdList = new ArrayList<>();
                        // getPacks() of each child category is iterated without a null check, so
                        // each child must carry a non-null packs list.
                        for (int cc = 0; cc < categorysList.get(aa).getCategorys().get(bb).getPacks().size(); cc++) {
                            ThirdEntity thirdEntity = new ThirdEntity();
                            // A third level shows the pack's getPackLevel value and is identified
                            // by getPackId.
                            thirdEntity.setThirdName(categorysList.get(aa).getCategorys().get(bb).getPacks().get(cc).getPackLevel());
                            thirdEntity.setPackId(categorysList.get(aa).getCategorys().get(bb).getPacks().get(cc).getPackId());
                            thirdList.add(thirdEntity);
                        }
                        secondEntity.setThirds(thirdList);
                        childSList.add(secondEntity);
                    }
                    // This "空" entry gets no cgId, so matching by selcouCategorySecondId only
                    // targets the named entries built above.
                    SecondEntity secondEntity = new SecondEntity();
                    secondEntity.setSecondName("空");
                    //三级
                    ArrayList<ThirdEntity> thirdList = new ArrayList<>();
                    for (int cc = 0; cc < categorysList.get(aa).getPacks().size(); cc++) {
                        ThirdEntity thirdEntity = new ThirdEntity();
                        thirdEntity.setThirdName(categorysList.get(aa).getPacks().get(cc).getPackLevel());
                        thirdEntity.setPackId(categorysList.get(aa).getPacks().get(cc).getPackId());
                        thirdList.add(thirdEntity);
                    }
                    secondEntity.setThirds(thirdList);
                    childSList.add(secondEntity);
                } else {
                    System.out.println("231107--- 2 categorys有  packs无: " + categorysList.get(aa).getCgName() + " , 下标= " + aa);
                    // Same per-child conversion as the first branch, but with no trailing "空"
                    // entry.
                    for (int bb = 0; bb < categorysList.get(aa).getCategorys().size(); bb++) {
                        SecondEntity secondEntity = new SecondEntity();
                        secondEntity.setSecondName(categorysList.get(aa).getCategorys().get(bb).getCgName());
                        secondEntity.setCgId(categorysList.get(aa).getCategorys().get(bb).getCgId());
                        //三级
                        ArrayList<ThirdEntity> thirdList = new ArrayList<>();
                        for (int cc = 0; cc < categorysList.get(aa).getCategorys().get(bb).getPacks().size(); cc++) {
                            ThirdEntity thirdEntity = new ThirdEntity();
                            thirdEntity.setThirdName(categorysList.get(aa).getCategorys().get(bb).getPacks().get(cc).getPackLevel());
                            thirdEntity.setPackId(categorysList.get(aa).getCategorys().get(bb).getPacks().get(cc).getPackId());
                            thirdList.add(thirdEntity);
                        }
                        secondEntity.setThirds(thirdList);
                        childSList.add(secondEntity);
                    }
                }
            } else {//categorys无数据，判断packs，有就是第二级空的
                //判断是否有三级，若有，则二级为空，三级为正常数据
                if (categorysList.get(aa).getPacks() != null && categorysList.get(aa).getPacks().size() > 0) {
                    System.out.println("231107--- 3 categorys无  packs有 :" + categorysList.get(aa).getCgName() + " , 下标= " + aa);
                    // With no child categories, the first level's own packs sit under a single "空"
                    // second level.
                    SecondEntity secondEntity = new SecondEntity();
                    secondEntity.setSecondName("空");
                    //三级
                    ArrayList<ThirdEntity> thirdList = new ArrayList<>();
                    for (int cc = 0; cc < categorysList.get(aa).getPacks().size(); cc++) {
                        ThirdEntity thirdEntity = new ThirdEntity();
                        thirdEntity.setThirdName(categorysList.get(aa).getPacks().get(cc).getPackLevel());
                        thirdEntity.setPackId(categorysList.get(aa).getPacks().get(cc).getPackId());
                        thirdList.add(thirdEntity);
                    }
                    secondEntity.setThirds(thirdList);
                    childSList.add(secondEntity);
                } else {
                    // The first level is still added with an empty seconds list, so selecting it
                    // empties the right side and hides the expand button.
                    System.out.println("231107--- 4 categorys无  packs无: " + categorysList.get(aa).getCgName() + " , 下标= " + aa);
                }
            }
            firstEntity.setSeconds(childSList);
            parents.add(firstEntity);
            Log.e("ParentActivity", parents.toString());
        }

        // When no cgId matches, currentLeftPos keeps the value taken from the Intent.
        if (selcouCategoryFirstId != -1 && parents.size() > 0) {
            for (int aa = 0; aa < parents.size(); aa++) {
                //遍历第一级，找出匹配的下标
                System.out.println("240202---111循环：");
                if (selcouCategoryFirstId == parents.get(aa).getCgId()) {
                    System.out.println("240202--- 选中左侧下标：" + aa);
                    // Example: selcouCategoryFirstId 37 matching parents[2].getCgId() gives
                    // currentLeftPos 2.
                    currentLeftPos = aa;
                    break;
                }
            }
        }

        // -1 means nothing to preselect, so no first level is marked and the right side stays
        // empty. Any other value must be a valid index into parents.
        if (currentLeftPos != -1) {
            //默认展示选中的
            if (parents.get(currentLeftPos) != null) {
                parents.get(currentLeftPos).setSelect(true);
            }
            // Scrolls to the entry before the selection so one item stays visible above it.
            // Example: position 5 scrolls to 4, and position 0 is not scrolled.
            if (currentLeftPos > 0) {
                professclassify_leftrecy.scrollToPosition(currentLeftPos - 1);
            }
            System.out.println("231108--- 整合数据= " + parents.toString());
            dsProfessionalClassifyAdapter.notifyDataSetChanged();

            childRights.clear();
            if (parents.get(currentLeftPos) != null) {
                // The right side now shows the same SecondEntity objects the selected first level
                // owns.
                childRights.addAll(parents.get(currentLeftPos).getSeconds());
                if (childRights.size() > 0) {
                    if (childRights.get(0) != null) {
                        // The first second level is the default; the delayed step below may move
                        // the selection.
                        childRights.get(0).setSelect(true);
                    }
                    //判断，如果第二级（除空外还有的）数据不少于4个，则需要显示展开按钮,少于则不需要显示
                    int aaa = 0;
                    for (int hh = 0; hh < childRights.size(); hh++) {
                        if (!childRights.get(hh).getSecondName().equals("空")) {
                            aaa++;
                        }
                    }
                    if (aaa >= 4) {//大于等于4个就展开按钮
                        dspro_zhankai_img.setVisibility(View.VISIBLE);
                    } else {
                        dspro_zhankai_img.setVisibility(View.GONE);
                    }
                } else {
                    //隐藏展开按钮布局
                    dspro_zhankai_img.setVisibility(View.GONE);
                }
                System.out.println("240202--- 默认展示的二级和三级= " + childRights.toString());
                // All three right-hand adapters share childRights, so each one is notified.
                dsProfessionalClassifyRightTopAdapter.notifyDataSetChanged();
                dsProfeClassifyRightAdapter.notifyDataSetChanged();
                dsProfeClassifyRightTopZkAdapter.notifyDataSetChanged();
            }


            //延时
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Overrides the default first selection when a second level's cgId matches.
                    if (selcouCategorySecondId != -1 && childRights.size() > 0) {
                        for (int aa = 0; aa < childRights.size(); aa++) {
                            //遍历第二级，找出匹配的下标
                            System.out.println("240202---222循环：");
                            if (selcouCategorySecondId == childRights.get(aa).getCgId()) {
                                System.out.println("240202--- 222选中右侧下标：" + aa);
                                for (int bb = 0; bb < childRights.size(); bb++) {
                                    childRights.get(bb).setSelect(false);
                                }
                                childRights.get(aa).setSelect(true);
                                dsProfessionalClassifyRightTopAdapter.notifyDataSetChanged();
                                dsProfeClassifyRightTopZkAdapter.notifyDataSetChanged();
                                // Set before scrolling so onScrolled does not reselect the blocks
                                // the vertical list passes on its way to index aa.
                                isFromClick = true;
                                // Index aa is valid in both lists because both show childRights.
                                professclassify_righttoprecy.smoothScrollToPosition(aa);
                                professclassify_rightrecy.smoothScrollToPosition(aa);
                                break;
                            }
                        }
                    }
                }
            }, 200);

        }

    }

    /**
     * Builds the layout managers and adapters over the shared parents and childRights lists,
     * attaches the footer to the vertical list, and registers the item click and scroll listeners.
     * It must run before getVideoItemCategory, whose success path notifies these adapters.
     */
    private void initData() {
        //展开的第二级
        dsProfeClassifyRightTopZkAdapter = new DsProfeClassifyRightTopZkAdapter(R.layout.item_dsprofessionalclassifyrighttopzk, childRights);
        // Three columns, so 7 second levels take 3 rows.
        ds_zk_rv.setLayoutManager(new GridLayoutManager(this, 3));//列数3
        ds_zk_rv.setAdapter(dsProfeClassifyRightTopZkAdapter);

        //第一级
        SmoothScrollLayoutManager smoothScrollLayoutManager1 = new SmoothScrollLayoutManager(this);
        professclassify_leftrecy.setLayoutManager(smoothScrollLayoutManager1);
        dsProfessionalClassifyAdapter = new DsProfessionalClassifyAdapter(R.layout.item_dsprofessionalclassify, parents);
        professclassify_leftrecy.setAdapter(dsProfessionalClassifyAdapter);

        //第二级
        dsProfessionalClassifyRightTopAdapter = new DsProfeClassifyRightTopAdapter(R.layout.item_dsprofessionalclassifyrighttop, childRights);
        SmoothScrollLayoutManager smoothScrollLayoutManager2 = new SmoothScrollLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        professclassify_righttoprecy.setLayoutManager(smoothScrollLayoutManager2);
        professclassify_righttoprecy.setAdapter(dsProfessionalClassifyRightTopAdapter);
        //添加底部
        View footView = LayoutInflater.from(this).inflate(R.layout.item_dsprolclassright_foot, null, false);
        TextView foot_all = footView.findViewById(R.id.foot_all);
        TextView foot_latest = footView.findViewById(R.id.foot_latest);//直播课程
        TextView foot_recommend = footView.findViewById(R.id.foot_recommend);//名师推荐
        TextView foot_preferential = footView.findViewById(R.id.foot_preferential);//活动优惠
        TextView foot_hotcourse = footView.findViewById(R.id.foot_hotcourse);//热门课程
        foot_all.setOnClickListener(this);
        foot_latest.setOnClickListener(this);
        foot_recommend.setOnClickListener(this);
        foot_preferential.setOnClickListener(this);
        // In onClick, foot_all, foot_latest, foot_recommend and foot_hotcourse map to skipToCourse
        // types 0, 1, 2 and 3.
        foot_hotcourse.setOnClickListener(this);

        //第三级
        SmoothScrollLayoutManager smoothScrollLayoutManager = new SmoothScrollLayoutManager(this);
        dsProfeClassifyRightAdapter = new DsProfessClassifyRightAdapter(R.layout.item_dspc_rightrecy, childRights);
        // The footer follows the last second level, so adapter positions 0 to size-1 match
        // childRights indices and the footer sits at size.
        dsProfeClassifyRightAdapter.addFooterView(footView);//添加底部
        professclassify_rightrecy.setLayoutManager(smoothScrollLayoutManager);
        professclassify_rightrecy.setAdapter(dsProfeClassifyRightAdapter);

        //设置点击事件
        dsProfessionalClassifyAdapter.setOnDsProfessClassifyItemClickListener(new DsProfessionalClassifyAdapter.OnDsProfessClassifyItemClick() {
            @Override
            public void onDsProfessClassifyItemClick(int position) {
                if (parents != null) {
                    FirstEntity firstEntity = parents.get(position);
                    if (firstEntity == null) return;
                    if (firstEntity.isSelect()) return;
                    for (int i = 0; i < parents.size(); i++) {
                        parents.get(i).setSelect(false);
                    }
                    firstEntity.setSelect(true);
                    currentLeftPos = position;
                    // Same one-before offset as the preselection scroll, but animated.
                    if (position > 0) {
                        professclassify_leftrecy.smoothScrollToPosition(position - 1);
                    }
                    dsProfessionalClassifyAdapter.notifyDataSetChanged();

                    //右侧展示对应的二级和二级一级展示的数据
                    childRights.clear();
                    childRights.addAll(firstEntity.getSeconds());
                    //判断，如果二级（除空外还有的）数据不少于4个，则需要显示展开按钮,少于4个不显示
                    int aaa = 0;
                    // The first second level is selected on every switch. Flags set earlier on the
                    // shared objects are cleared first.
                    if (childRights.size() > 0) {
                        for (int i = 0; i < childRights.size(); i++) {
                            childRights.get(i).setSelect(false);
                        }
                        if (childRights.get(0) != null) {
                            childRights.get(0).setSelect(true);
                        }
                        for (int hh = 0; hh < childRights.size(); hh++) {
                            if (!childRights.get(hh).getSecondName().equals("空")) {
                                aaa++;
                            }
                        }
                        if (aaa >= 4) {//大于等于4个就显示
                            dspro_zhankai_img.setVisibility(View.VISIBLE);
                        } else {
                            dspro_zhankai_img.setVisibility(View.GONE);
                        }
                    } else {//0个数据，直接隐藏展开按钮布局
                        dspro_zhankai_img.setVisibility(View.GONE);
                    }
                    System.out.println("231108--- 二级数据除 空 后的个数= " + aaa);

                    System.out.println("231108--- 切换展示的二级和三级= " + childRights.toString());
                    dsProfessionalClassifyRightTopAdapter.notifyDataSetChanged();
                    dsProfeClassifyRightAdapter.notifyDataSetChanged();
                    dsProfeClassifyRightTopZkAdapter.notifyDataSetChanged();
                }

            }
        });
        dsProfessionalClassifyRightTopAdapter.setOnDsProfessClassifyItemClickListener(new DsProfeClassifyRightTopAdapter.OnDsProfessClassifyItemClick() {
            @Override
            public void onDsProfessClassifyItemClick(int position) {
                if (childRights != null) {
                    SecondEntity secondEntity = childRights.get(position);
                    if (secondEntity == null) return;
                    // An already selected entry returns here, so it triggers no scroll.
                    if (secondEntity.isSelect()) return;
                    if (childRights.size() > 0) {
                        for (int i = 0; i < childRights.size(); i++) {
                            childRights.get(i).setSelect(false);
                        }
                        secondEntity.setSelect(true);
                        dsProfessionalClassifyRightTopAdapter.notifyDataSetChanged();
                        dsProfeClassifyRightTopZkAdapter.notifyDataSetChanged();
                        // Keeps onScrolled from moving the selection while the vertical list
                        // animates past other blocks.
                        isFromClick = true;
                        System.out.println("231027---防止来回调用1 ");
                        professclassify_righttoprecy.smoothScrollToPosition(position);
                        professclassify_rightrecy.smoothScrollToPosition(position);
                    }
                }
            }
        });
        //展开的第二级
        dsProfeClassifyRightTopZkAdapter.setOnDsProfeClassifyRightTopZkItemClickListener(new DsProfeClassifyRightTopZkAdapter.OnDsProfeClassifyRightTopZkItemClick() {
            @Override
            public void OnDsProfeClassifyRightTopZkClick(int position) {
                System.out.println("231110--- OnDsProfeClassifyRightTopZkClick: " + position);
                if (childRights != null) {
                    SecondEntity secondEntity = childRights.get(position);
                    if (secondEntity == null) return;
                    if (secondEntity.isSelect()) return;
                    if (childRights.size() > 0) {
                        for (int i = 0; i < childRights.size(); i++) {
                            childRights.get(i).setSelect(false);
                        }
                        secondEntity.setSelect(true);
                        dsProfessionalClassifyRightTopAdapter.notifyDataSetChanged();
                        dsProfeClassifyRightTopZkAdapter.notifyDataSetChanged();
                        isFromClick = true;
                        professclassify_righttoprecy.smoothScrollToPosition(position);
                        professclassify_rightrecy.smoothScrollToPosition(position);
                    }
                }
                // Closes the expanded panel after the selection and scrolls are issued.
                dsprofess_zk_lin.setVisibility(View.GONE);
            }
        });

        //第三级滑动监听
        professclassify_rightrecy.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Once any scroll settles, later user scrolls drive the selection again.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    System.out.println("231027---滑动停止 ");
                    isFromClick = false;
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);//滑动的时候,这个方法不停执行
                //如果是向上滑,dy值为负数
                //如果是向下滑,dy值为正数
                if (childRights != null && childRights.size() > 0) {
                    // Ignores the callbacks produced by scrolls that a tap or the preselection
                    // started.
                    if (isFromClick) {
                        System.out.println("231027---防止来回调用");
                        return;
                    }
                    // The two positions and getScollYDistance are used here only in the log line.
                    int firstCompletelyVisibleItemPosition = smoothScrollLayoutManager.findFirstCompletelyVisibleItemPosition();
                    int firstVisibleItemPosition = smoothScrollLayoutManager.findFirstVisibleItemPosition();
                    System.out.println("231000--- getScollYDistance = " + getScollYDistance() + ", 第一个完全可见的位置： " + firstCompletelyVisibleItemPosition +
                            ", 第一个可见的位置： " + firstVisibleItemPosition);

                    // -1 means no item is visible, for example while the list is empty.
                    if (firstVisibleItemPosition != -1) {
                        // Skips the footer, whose position equals childRights.size(). Example:
                        // with 4 second levels the footer is at 4, so the selection stays on the
                        // last block.
                        if (firstVisibleItemPosition < childRights.size()) {
                            for (int i = 0; i < childRights.size(); i++) {
                                childRights.get(i).setSelect(false);
                            }
                            // Runs on every scroll callback, so both adapters are refreshed
                            // repeatedly while the list moves.
                            childRights.get(firstVisibleItemPosition).setSelect(true);
                            dsProfessionalClassifyRightTopAdapter.notifyDataSetChanged();
                            dsProfeClassifyRightTopZkAdapter.notifyDataSetChanged();
                            professclassify_righttoprecy.smoothScrollToPosition(firstVisibleItemPosition);
                        }
                    }

                }
            }
        });

    }

    /**
     * 获取Recyclerview滑动距离
     */
    public int getScollYDistance() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) professclassify_rightrecy.getLayoutManager();
        // Returns 0 when no layout manager is set or no first visible view is found.
        if (layoutManager == null) return 0;
        int position = layoutManager.findFirstVisibleItemPosition();
        View firstVisiableChildView = layoutManager.findViewByPosition(position);
        if (firstVisiableChildView == null) return 0;
        int itemHeight = firstVisiableChildView.getHeight();
        return (position) * itemHeight - firstVisiableChildView.getTop();
    }


    /**
     * Binds the views and registers this activity as their click listener, then calls initData and
     * only after that requests the categories.
     */
    private void initView() {
        dsprofess_top_rela = findViewById(R.id.dsprofess_top_rela);
        dspc_back_rela = findViewById(R.id.dspc_back_rela);
        dspc_search_rela = findViewById(R.id.dspc_search_rela);

        dspro_zhankai_img = findViewById(R.id.dspro_zhankai_img);
        //左侧
        professclassify_leftrecy = findViewById(R.id.professclassify_leftrecy);
        //右侧
        professclassify_righttoprecy = findViewById(R.id.professclassify_righttoprecy);
        professclassify_rightrecy = findViewById(R.id.professclassify_rightrecy);

        //添加的Rv
        ds_zk_rv = findViewById(R.id.ds_zk_rv);
        dsprofess_zk_lin = findViewById(R.id.dsprofess_zk_lin);//展开列表的外层布局
        ds_profess_outsideview = findViewById(R.id.ds_profess_outsideview);//全屏点击区域(点击空白区域关闭展开的页面)
        dsprofe_shouqi_lin = findViewById(R.id.dsprofe_shouqi_lin);//收起按钮
        ds_zk_title = findViewById(R.id.ds_zk_title);
        LinearLayout ds_pc_right_zk_toplin = findViewById(R.id.ds_pc_right_zk_toplin);//顶部区域，主要防止点击穿透到底部按钮

        //设置点击监听
        dspc_back_rela.setOnClickListener(this);
        dspc_search_rela.setOnClickListener(this);
        dspro_zhankai_img.setOnClickListener(this);
        dsprofe_shouqi_lin.setOnClickListener(this);
        ds_profess_outsideview.setOnClickListener(this);
        // Its onClick case only logs, so taps on the panel's top area are consumed there.
        ds_pc_right_zk_toplin.setOnClickListener(this);

        //数据初始化
        initData();

        //获取视频分类
        getVideoItemCategory();
    }

    /**
     * Only the logged-in path stores clickType on MyApplication; otherwise the login screen opens
     * and the type is not kept.
     */
    private void skipToCourse(int clickType) {//0	全部，1直播课程 2名师推荐 3热门课程
        if (MyApplication.getInstance().isLogin()) {
            MyApplication.getInstance().setfromDsProFeType(clickType);
            startActivity(new Intent(this, CourseSelCenterContainerActivity.class));
        } else {
            startActivity(new Intent(this, CommonLoginActivity.class));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dspc_back_rela:
                finish();
                break;
            case R.id.dspc_search_rela:
                if (MyApplication.getInstance().isLogin()) {
                    startActivity(new Intent(DsProfessionalClassifyActivity.this, SySearchActivity.class));
                } else {
                    startActivity(new Intent(DsProfessionalClassifyActivity.this, CommonLoginActivity.class));
                }
                break;
            case R.id.dspro_zhankai_img:
                //弹出全部的二级列表，点击任意一个就选中，多的就可以滚动， 点击空白收起列表
                if (parents != null && parents.size() > 0) {
                    dsprofess_zk_lin.setVisibility(View.VISIBLE);
                    ds_zk_title.setText(parents.get(currentLeftPos).getFirstName());
                }
                break;
            case R.id.dsprofe_shouqi_lin://收起
                dsprofess_zk_lin.setVisibility(View.GONE);
                break;
            // Tapping outside the panel closes it, the same as the collapse control.
            case R.id.ds_profess_outsideview:
                dsprofess_zk_lin.setVisibility(View.GONE);
                break;
            case R.id.ds_pc_right_zk_toplin:
                System.out.println("231110--- 点击空余区域");
                break;

            case R.id.foot_all://全部
                skipToCourse(0);
                break;
            case R.id.foot_latest://直播课程
                skipToCourse(1);
                break;
            case R.id.foot_recommend://名师推荐
                skipToCourse(2);
                break;
            case R.id.foot_hotcourse://热门课程
                skipToCourse(3);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout is set before initView so findViewById can find the views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dsprofessionalclassify);
        AndroidUtil.setStatusBar(this, R.color.color_2832e1);

        Intent intent = getIntent();
        if (intent != null) {
            // Each extra defaults to -1 when absent, which the success path reads as no
            // preselection.
            currentLeftPos = intent.getIntExtra("currentLeftPos", -1);
            selcouCategoryFirstId = intent.getIntExtra("selcouCategoryFirstId", -1);
            selcouCategorySecondId = intent.getIntExtra("selcouCategorySecondId", -1);
            categorysPassList = (List<CategorysBean>) intent.getSerializableExtra("categorysBeans");
        }

        initView();
    }
}
