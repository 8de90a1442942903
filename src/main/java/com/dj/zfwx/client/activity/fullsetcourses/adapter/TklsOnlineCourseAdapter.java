/*
 * Binds one course-package card. It shows a title coloured by purchase state, a cover image, three
 * count fields and a horizontal strip of category chips. When completeStatus is "1" and the item
 * has single courses, it also shows either a collapsed 5-column grid or an expanded horizontal
 * list of those courses. The first completeStatus block builds both nested lists. The second block
 * runs afterwards and sets their final visibility from item.isExpand(), so the order of the two
 * blocks matters. Click handlers toggle isExpand (expanding requires login), open the lecture or
 * package-detail screens and post "XKZX_TO_OTHERACT" on the default EventBus. The horizontal
 * list's scroll position is stored on the item through setHorrvPos/setHorrvOffset so it can be
 * restored when the row is bound again.
 */
package com.dj.zfwx.client.activity.fullsetcourses.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.dianvideo.LectureSetNewActivity;
import com.dj.zfwx.client.activity.fullsetcourses.activity.CommonLoginActivity;
import com.dj.zfwx.client.activity.fullsetcourses.activity.FullSetCourseDetailActivity;
import com.dj.zfwx.client.activity.fullsetcourses.bean.TklsTestBean;
import com.dj.zfwx.client.activity.fullsetcourses.util.TitleIconUtil;
import com.dj.zfwx.client.bean.Course;
import com.dj.zfwx.client.util.MyApplication;
import com.squareup.picasso.Picasso;

import de.greenrobot.event.EventBus;

import java.util.List;

public class TklsOnlineCourseAdapter extends BaseQuickAdapter<TklsTestBean.OnlineCourseBean.ResultBean.DataBean, BaseViewHolder> {

    private Context context;
    /**
     * Replaced with a new adapter each time a row with single courses is bound, so it only refers
     * to the most recently bound row's grid.
     */
    private TkLsWkItemDkSmallAdapter selCouTkItemDkSmallAdapter;
    /**
     * The same list passed to super.
     */
    List<TklsTestBean.OnlineCourseBean.ResultBean.DataBean> mList;

    public TklsOnlineCourseAdapter(Context context, int layoutResId, List<TklsTestBean.OnlineCourseBean.ResultBean.DataBean> mList) {
        super(layoutResId, mList);
        this.context = context;
        this.mList = mList;
    }

    @Override
    protected void convert(BaseViewHolder helper, TklsTestBean.OnlineCourseBean.ResultBean.DataBean item) {
        if (item != null) {
            TextView item_title = helper.getView(R.id.item_title);
            ImageView item_img = helper.getView(R.id.item_img);
            RecyclerView item_tk_dk_rv = helper.getView(R.id.item_tk_dk_rv);
            RecyclerView item_tk_dk_big_rv = helper.getView(R.id.item_tk_dk_big_rv);
            RelativeLayout item_smalldkrv_rela = helper.getView(R.id.item_smalldkrv_rela);
            LinearLayout item_bigdkrv_lin = helper.getView(R.id.item_bigdkrv_lin);
            RelativeLayout item_bigdk_top_rela = helper.getView(R.id.item_bigdk_top_rela);
            RecyclerView item_category_rv = helper.getView(R.id.item_category_rv);
            TextView fs_kcdy_tv = helper.getView(R.id.fs_kcdy_tv);
            TextView fs_szw_tv = helper.getView(R.id.fs_szw_tv);
            TextView fs_zcks_tv = helper.getView(R.id.fs_zcks_tv);
            TextView item_tk_dk_danyuannum = helper.getView(R.id.item_tk_dk_danyuannum);
            TextView item_tk_dk_bdtkddy = helper.getView(R.id.item_tk_dk_bdtkddy);
            View item_tk_dk_smallrv_view = helper.getView(R.id.item_tk_dk_smallrv_view);
            LinearLayout item_tk_dk_botbtn_lin = helper.getView(R.id.item_tk_dk_botbtn_lin);
            TextView item_tk_dk_botbtn_xk_tv = helper.getView(R.id.item_tk_dk_botbtn_xk_tv);
            TextView item_tk_dk_botbtn_ckgd_tv = helper.getView(R.id.item_tk_dk_botbtn_ckgd_tv);

            // A payType-style flag: "0" draws the title in the darker colour, any other non-null
            // value in the grey one, and null falls back to the darker colour.
            if (item.getIsBuy() != null) {
                if (item.getIsBuy().equals("0")) {
                    item_title.setTextColor(context.getResources().getColor(R.color.color_333333));
                } else {
                    item_title.setTextColor(context.getResources().getColor(R.color.color_999999));
                }
            } else {
                item_title.setTextColor(context.getResources().getColor(R.color.color_333333));
            }
            item_title.getPaint().setFakeBoldText(true);
            if (item.getPackName() != null) {
                if (!item.getPackName().equals("")) {
                    // Here the TitleIconUtil.str prefix goes before the name, unlike the article
                    // list, which appends strEnd.
                    String titleHead = TitleIconUtil.str + item.getPackName();
                    item_title.setText(TitleIconUtil.titleTkLsOnlineCourseIcon(context, titleHead));
                } else {
                    item_title.setText("");
                }
            } else {
                item_title.setText("");
            }

            if (item.getPackAppImg() != null && !item.getPackAppImg().equals("")) {
                Picasso.with(context)
                        .load(item.getPackAppImg())
                        .placeholder(R.drawable.djy_banner_zhanwei)
                        .error(R.drawable.djy_banner_zhanwei)
                        .into(item_img);
            } else {
                // Cancels any pending load for this recycled ImageView so it cannot overwrite the
                // banner placeholder set next.
                Picasso.with(context).cancelRequest(item_img);
                item_img.setImageResource(R.drawable.djy_banner_zhanwei);
            }

            if (item.getCourseNums() != null) {
                if (!item.getCourseNums().equals("")) {
                    fs_kcdy_tv.setText(item.getCourseNums());
                } else {
                    fs_kcdy_tv.setText("");
                }
            } else {
                fs_kcdy_tv.setText("");
            }

            if (item.getTchNums() != null) {
                if (!item.getTchNums().equals("")) {
                    fs_szw_tv.setText(item.getTchNums());
                } else {
                    fs_szw_tv.setText("");
                }
            } else {
                fs_szw_tv.setText("");
            }

            if (item.getCkNums() != null) {
                if (!item.getCkNums().equals("")) {
                    fs_zcks_tv.setText(item.getCkNums());
                } else {
                    fs_zcks_tv.setText("");
                }
            } else {
                fs_zcks_tv.setText("");
            }

            List<TklsTestBean.OnlineCourseBean.ResultBean.DataBean.CategoryPathAndIdListBean> categoryPathAndIdList = item.getCategoryPathAndIdList();
            // A new chip adapter is built on every bind. When there are no categories, the adapter
            // is set to null so chips from a recycled row's earlier item disappear.
            if (categoryPathAndIdList != null && categoryPathAndIdList.size() > 0) {
                // Turning off nested scrolling keeps this inner horizontal list from taking part
                // in the enclosing list's nested scrolling.
                item_category_rv.setNestedScrollingEnabled(false);
                TkLsWkCategoryItemAdapter categoryItemAdapter = new TkLsWkCategoryItemAdapter(context, R.layout.item_selcou_categoryitem, categoryPathAndIdList);
                item_category_rv.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
                item_category_rv.setAdapter(categoryItemAdapter);
            } else {
                item_category_rv.setAdapter(null);
            }

            // "0" hides both course lists. Any other non-null value builds them, but only "1"
            // keeps one of them visible after the second block below.
            if (item.getCompleteStatus() != null) {
                if (item.getCompleteStatus().equals("0")) {
                    item_smalldkrv_rela.setVisibility(View.GONE);
                    item_bigdkrv_lin.setVisibility(View.GONE);
                } else {
                    List<TklsTestBean.OnlineCourseBean.ResultBean.DataBean.SingleCoursesBean> data = item.getSingleCoursesBeanList();
                    if (data != null) {
                        if (data.size() > 0) {
                            System.out.println("240218--- 有单课小图列表: " + helper.getLayoutPosition());
                            item_smalldkrv_rela.setVisibility(View.VISIBLE);

                            // The count labels come from data.size(); with 3 single courses, both
                            // show 3 followed by the fixed unit text.
                            item_tk_dk_danyuannum.setText(data.size() + "个单元");
                            item_tk_dk_bdtkddy.setText("本段套课的" + data.size() + "个单元");
                            item_tk_dk_rv.setNestedScrollingEnabled(false);
                            selCouTkItemDkSmallAdapter = new TkLsWkItemDkSmallAdapter(context, R.layout.item_selcou_tkitem_dksmall, data);
                            // Five columns: 7 single courses lay out as a row of 5 and a row of 2.
                            item_tk_dk_rv.setLayoutManager(new GridLayoutManager(context, 5));
                            item_tk_dk_rv.setAdapter(selCouTkItemDkSmallAdapter);

                            // The layout manager is kept in a local so the click, restore and
                            // scroll callbacks below can all use it.
                            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
                            item_tk_dk_big_rv.setLayoutManager(linearLayoutManager);
                            item_tk_dk_big_rv.setNestedScrollingEnabled(false);
                            BaseQuickAdapter<TklsTestBean.OnlineCourseBean.ResultBean.DataBean.SingleCoursesBean, BaseViewHolder>
                                    dkBigAdapteradapter = new TkLsWkItemDkBigAdapter(context, R.layout.item_selcou_tkitem_dkbig, data);
                            item_tk_dk_big_rv.setAdapter(dkBigAdapteradapter);
                            // The listener closes over data, so position indexes the same
                            // single-course list that feeds this adapter.
                            dkBigAdapteradapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                    TklsTestBean.OnlineCourseBean.ResultBean.DataBean.SingleCoursesBean bigDkItem = data.get(position);
                                    // Items without a courseId ignore the click. Otherwise a
                                    // Course is built from that id with zero counts and "false",
                                    // passed as the "COURSE" extra, and the event string is posted
                                    // after the screen starts.
                                    if (bigDkItem.getCourseId() != null) {
                                        Course bean = new Course();
                                        bean.setNewCourse(bigDkItem.getCourseId(), 0, 0, 0, "false");
                                        bean.setStudyAndCommentNum("0", "0");
                                        Intent intent = new Intent(context, LectureSetNewActivity.class);
                                        intent.putExtra("COURSE", bean);
                                        context.startActivity(intent);
                                        EventBus.getDefault().post("XKZX_TO_OTHERACT");
                                    }
                                }
                            });
                            // Posted so the scroll runs after the freshly attached list has laid
                            // out. It restores the position saved on the item, but only when the
                            // saved offset is zero or negative.
                            item_tk_dk_big_rv.post(new Runnable() {
                                @Override
                                public void run() {
                                    // A saved offset is a first child's left edge, so it is 0 or
                                    // negative in normal use. The default position and offset
                                    // restore to the first item flush left.
                                    if (item.getHorrvOffset() <= 0) {
                                        System.out.println("240219--- post   position=" + item.getHorrvPos() + ",    offset=" + item.getHorrvOffset());
                                        linearLayoutManager.scrollToPositionWithOffset(item.getHorrvPos(), item.getHorrvOffset());
                                    }
                                }
                            });
                            // setOnScrollListener holds a single listener, so rebinding a recycled
                            // row replaces the earlier item's listener instead of adding another
                            // one.
                            item_tk_dk_big_rv.setOnScrollListener(new RecyclerView.OnScrollListener() {
                                @Override
                                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                                    super.onScrollStateChanged(recyclerView, newState);
                                    // The position is recorded only when scrolling stops, not on
                                    // every scroll step.
                                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                                        // The first visible position and the left edge of child 0
                                        // make up the saved state. For example, if item 2 is first
                                        // and 40 px of it are scrolled off, this stores 2 and -40.
                                        int position = linearLayoutManager.findFirstVisibleItemPosition();
                                        View itemView = recyclerView.getChildAt(0);
                                        int offset = itemView.getLeft();
                                        System.out.println("240219--- onScrollStateChanged position=" + position + ",    offset=" + offset);
                                        item.setHorrvPos(position);
                                        item.setHorrvOffset(offset);
                                    }
                                }

                                @Override
                                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                                    super.onScrolled(recyclerView, dx, dy);
                                }
                            });
                        } else {
                            item_smalldkrv_rela.setVisibility(View.GONE);
                            item_bigdkrv_lin.setVisibility(View.GONE);
                        }
                    } else {
                        item_smalldkrv_rela.setVisibility(View.GONE);
                        item_bigdkrv_lin.setVisibility(View.GONE);
                    }
                }
            } else {
                item_smalldkrv_rela.setVisibility(View.GONE);
                item_bigdkrv_lin.setVisibility(View.GONE);
            }

            // Second pass: this decides the final visibility and overrides what the first block
            // set. Only "1" with a non-empty list shows a list: the big list when isExpand() is
            // true, otherwise the small grid.
            if (item.getCompleteStatus() != null) {
                if (item.getCompleteStatus().equals("1")) {
                    List<TklsTestBean.OnlineCourseBean.ResultBean.DataBean.SingleCoursesBean> singleCoursesBeanList = item.getSingleCoursesBeanList();
                    if (singleCoursesBeanList != null) {
                        if (singleCoursesBeanList.size() > 0) {
                            if (item.isExpand() == false) {
                                item_bigdkrv_lin.setVisibility(View.GONE);
                                item_smalldkrv_rela.setVisibility(View.VISIBLE);
                                System.out.println("240218--- 大图列表隐藏");
                            } else {
                                item_bigdkrv_lin.setVisibility(View.VISIBLE);
                                item_smalldkrv_rela.setVisibility(View.GONE);
                                System.out.println("240218--- 大图列表展示--");
                            }
                        } else {
                            item_smalldkrv_rela.setVisibility(View.GONE);
                            item_bigdkrv_lin.setVisibility(View.GONE);
                        }
                    } else {
                        item_smalldkrv_rela.setVisibility(View.GONE);
                        item_bigdkrv_lin.setVisibility(View.GONE);
                    }


                } else {
                    item_bigdkrv_lin.setVisibility(View.GONE);
                    item_smalldkrv_rela.setVisibility(View.GONE);
                }
            } else {
                item_bigdkrv_lin.setVisibility(View.GONE);
                item_smalldkrv_rela.setVisibility(View.GONE);
            }

            // Expanding requires a logged-in user. A guest gets the login screen and the row stays
            // collapsed. isExpand is stored on the item so the next bind keeps the expanded state.
            item_tk_dk_smallrv_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (MyApplication.getInstance().isLogin()) {
                        item_bigdkrv_lin.setVisibility(View.VISIBLE);
                        item_smalldkrv_rela.setVisibility(View.GONE);
                        item.setExpand(true);
                    } else {
                        Intent intent = new Intent(mContext, CommonLoginActivity.class);
                        mContext.startActivity(intent);
                    }
                }
            });
            // Collapsing needs no login; it shows the grid again and clears isExpand.
            item_bigdk_top_rela.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    item_bigdkrv_lin.setVisibility(View.GONE);
                    item_smalldkrv_rela.setVisibility(View.VISIBLE);
                    item.setExpand(false);
                }
            });
            item_tk_dk_botbtn_lin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });

            // Both bottom buttons open the same package-detail screen. packId is sent as an int,
            // so a non-numeric packId makes parseInt throw NumberFormatException.
            item_tk_dk_botbtn_xk_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (item.getPackId() != null) {
                        Intent intent = new Intent(context, FullSetCourseDetailActivity.class);
                        intent.putExtra("packId", Integer.parseInt(item.getPackId()));
                        context.startActivity(intent);
                        EventBus.getDefault().post("XKZX_TO_OTHERACT");
                    }
                }
            });

            item_tk_dk_botbtn_ckgd_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (item.getPackId() != null) {
                        Intent intent = new Intent(context, FullSetCourseDetailActivity.class);
                        intent.putExtra("packId", Integer.parseInt(item.getPackId()));
                        context.startActivity(intent);
                        EventBus.getDefault().post("XKZX_TO_OTHERACT");
                    }
                }
            });
        }
    }

}
