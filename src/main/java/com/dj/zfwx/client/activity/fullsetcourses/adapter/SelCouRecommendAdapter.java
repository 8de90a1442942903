/*
 * Binds a mixed course list in which each row is either a single course or a pack of courses, and
 * the base adapter picks each row's layout from the item's type. Single-course rows fill in the
 * title, teacher, record time, price, cover and a horizontal tag strip. Pack rows add counts and a
 * tag strip. When a pack has single courses, its row also gets two nested lists of them: a
 * five-column small grid and a horizontal big-card list, and the item's expand flag picks which
 * one is visible. The expand flag and the big list's scroll position are written back into the
 * data item, so a rebind after recycling restores what the user last saw. Clicks open course or
 * pack screens and post a string event on the default EventBus.
 */
package com.dj.zfwx.client.activity.fullsetcourses.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.Spanned;
import android.text.TextPaint;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.dianvideo.LectureSetNewActivity;
import com.dj.zfwx.client.activity.face.custom.RoundTransform;
import com.dj.zfwx.client.activity.fullsetcourses.activity.FullSetCourseDetailActivity;
import com.dj.zfwx.client.activity.fullsetcourses.bean.LectureSearchBean;
import com.dj.zfwx.client.activity.fullsetcourses.util.TitleIconUtil;
import com.dj.zfwx.client.bean.Course;
import com.squareup.picasso.Picasso;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * Binds the mixed list: TYPE_DANKE rows use the single-course layout and TYPE_TAOKE rows use the
 * pack layout. The type comes from each item, and convert handles only these two, so an item of
 * any other type is left unbound.
 */
public class SelCouRecommendAdapter extends BaseMultiItemQuickAdapter<LectureSearchBean.ResultBean.DataBean, BaseViewHolder> {

    /**
     * Context used for colours, dimensions, Picasso loads and starting activities from the click
     * handlers.
     */
    private Context context;
    /**
     * The same list handed to the base adapter, kept so a pack row can read the item just above it
     * by layout position.
     */
    List<LectureSearchBean.ResultBean.DataBean> mList;

    /**
     * Registers one layout per item type, and the base adapter inflates the matching layout before
     * convert runs.
     */
    public SelCouRecommendAdapter(Context context, List<LectureSearchBean.ResultBean.DataBean> mList) {
        super(mList);
        this.context = context;
        this.mList = mList;
        addItemType(LectureSearchBean.ResultBean.DataBean.TYPE_DANKE, R.layout.item_selcoucenter_latest_dk);
        addItemType(LectureSearchBean.ResultBean.DataBean.TYPE_TAOKE, R.layout.item_selcoucenter_all_tk);
    }

    @Override
    protected void convert(BaseViewHolder helper, LectureSearchBean.ResultBean.DataBean item) {

        // Branches on the view type the base adapter took from the item, so each case can rely on
        // its own layout's view ids being present.
        switch (helper.getItemViewType()) {

            case LectureSearchBean.ResultBean.DataBean.TYPE_DANKE:
                // Views are reused across items, so every field below is set on each path, empty
                // cases included, to overwrite what a previous item left in the row.
                if (item != null) {

                    View itemTopLine = helper.getView(R.id.itemtopline);
                    TextView recordtime_tv = helper.getView(R.id.recordtime_tv);//转录时间
                    TextView item_title = helper.getView(R.id.item_title);//单课标题---
                    ImageView item_img = helper.getView(R.id.item_img);
                    TextView item_price = helper.getView(R.id.item_price);//价格
                    LinearLayout item_danke_dbjglin = helper.getView(R.id.item_danke_dbjglin);//独播金购   qt课程金购 qt
                    TextView item_danke_qtk = helper.getView(R.id.item_danke_qtk);//其他课
                    RecyclerView item_category_rv = helper.getView(R.id.item_category_rv);
                    TextView item_jstchname = helper.getView(R.id.item_jstchname);//讲师名称---
                    LinearLayout item_js_lin = helper.getView(R.id.item_js_lin);

                    // In single-course rows the divider above the row is hidden only for the row
                    // at position 0.
                    if (helper.getLayoutPosition() == 0) {
                        itemTopLine.setVisibility(View.GONE);
                    } else {
                        itemTopLine.setVisibility(View.VISIBLE);
                    }

                    // isBuy "0" or null shows the price strip and a dark title. Any other value
                    // shows the other-course label and greys the title.
                    if (item.getIsBuy() != null) {
                        if (item.getIsBuy().equals("0")) {
                            item_danke_dbjglin.setVisibility(View.VISIBLE);
                            item_danke_qtk.setVisibility(View.GONE);
                            item_title.setTextColor(context.getResources().getColor(R.color.color_333333));
                        } else {
                            item_danke_dbjglin.setVisibility(View.GONE);
                            item_danke_qtk.setVisibility(View.VISIBLE);
                            item_title.setTextColor(context.getResources().getColor(R.color.color_999999));
                        }
                    } else {
                        item_danke_dbjglin.setVisibility(View.VISIBLE);
                        item_danke_qtk.setVisibility(View.GONE);
                        item_title.setTextColor(context.getResources().getColor(R.color.color_333333));
                    }

                    // Fake bold is set on each view's own paint on every bind and is never turned
                    // off, so the title and price in this layout are always bold.
                    TextPaint tp_item_title = item_title.getPaint();
                    tp_item_title.setFakeBoldText(true);

                    TextPaint tp_item_price = item_price.getPaint();
                    tp_item_price.setFakeBoldText(true);

                    // A non-empty name is wrapped in TitleIconUtil's prefix and suffix and parsed
                    // as HTML, and titleSelCouDkIcon then returns the text that is actually shown.
                    // A null name and an empty name both clear the title.
                    if (item.getCsName() != null) {
                        if (!item.getCsName().equals("")) {
                            String titlehtmlStr = TitleIconUtil.str + item.getCsName() + TitleIconUtil.strEnd;
                            Spanned htmlText = Html.fromHtml(titlehtmlStr);
                            item_title.setText(TitleIconUtil.titleSelCouDkIcon(context, htmlText));
                        } else {
                            item_title.setText("");
                        }
                    } else {
                        item_title.setText("");
                    }


                    // The teacher block's params are cast to RelativeLayout params, so its parent
                    // in this layout must be a RelativeLayout. Its top margin is reset to dp_0_5
                    // on every bind.
                    RelativeLayout.LayoutParams js_rela_lin_imgParams = (RelativeLayout.LayoutParams) item_js_lin.getLayoutParams();
                    js_rela_lin_imgParams.setMargins(0, (int) mContext.getResources().getDimension(R.dimen.dp_0_5), 0, 0);
                    item_js_lin.setLayoutParams(js_rela_lin_imgParams);

                    // Teacher names, record time and price below all follow one rule: non-empty
                    // text is shown unchanged, and null or empty text clears the view.
                    if (item.getTchNames() != null) {
                        if (!item.getTchNames().equals("")) {
                            item_jstchname.setText(item.getTchNames());
                        } else {
                            item_jstchname.setText("");
                        }
                    } else {
                        item_jstchname.setText("");
                    }
                    if (item.getTranscribeTimeStr() != null) {
                        if (!item.getTranscribeTimeStr().equals("")) {
                            recordtime_tv.setText(item.getTranscribeTimeStr());
                        } else {
                            recordtime_tv.setText("");
                        }
                    } else {
                        recordtime_tv.setText("");
                    }

                    // Cancelling first keeps an image still loading for the view's previous item
                    // from landing here. The placeholder then stays when the URL is null or empty,
                    // and otherwise Picasso replaces it with the rounded cover.
                    Picasso.with(context).cancelRequest(item_img);
                    item_img.setImageResource(R.drawable.djy_banner_zhanwei);
                    if (item.getCsImg() != null) {
                        if (!item.getCsImg().equals("")) {
                            //使用Picasso加载网络图片
                            Picasso.with(context).load(item.getCsImg()).
                                    //可以进行自定义转换
                                            transform(new RoundTransform((int) context.getResources().getDimension(R.dimen.dp_4))).
                                    placeholder(R.drawable.djy_banner_zhanwei).
                                    error(R.drawable.djy_banner_zhanwei).into(item_img);
                        }
                    }

                    if (item.getCsPrice() != null) {
                        if (!item.getCsPrice().equals("")) {
                            item_price.setText(item.getCsPrice());
                        } else {
                            item_price.setText("");
                        }
                    } else {
                        item_price.setText("");
                    }

                    // This is a horizontal tag strip. A new adapter is built per bind from the
                    // item's own list, and the strip is emptied when the list is null or empty.
                    List<LectureSearchBean.ResultBean.DataBean.CategoryPathAndIdListBean> categoryPathAndIdList = item.getCategoryPathAndIdList();
                    item_category_rv.setAdapter(null);
                    if (categoryPathAndIdList != null && categoryPathAndIdList.size() > 0) {
                        // Nested scrolling is turned off so the strip does not take part in the
                        // outer list's nested scrolling. A fresh horizontal manager is set on each
                        // bind along with the adapter.
                        item_category_rv.setNestedScrollingEnabled(false);
                        SelCouCategoryItemLatestAdapter selCouCategoryItemLatestAdapter = new SelCouCategoryItemLatestAdapter(context, R.layout.item_selcou_categoryitem, categoryPathAndIdList);
                        item_category_rv.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
                        item_category_rv.setAdapter(selCouCategoryItemLatestAdapter);
                    }
                }
                break;


            // Pack row: binds the header fields, then decides which of the two nested course lists
            // is visible, then attaches the click handlers.
            case LectureSearchBean.ResultBean.DataBean.TYPE_TAOKE:
                if (item != null) {

                    View itemTopLine = helper.getView(R.id.itemtopline);
                    TextView item_title = helper.getView(R.id.item_title);//全集标题---
                    ImageView item_img = helper.getView(R.id.item_img);
                    RecyclerView item_tk_dk_rv = helper.getView(R.id.item_tk_dk_rv);//打开单课->选课中心->全部课程
                    RecyclerView item_tk_dk_big_rv = helper.getView(R.id.item_tk_dk_big_rv);//打开单课->选课中心->全部课程
                    RelativeLayout item_smalldkrv_rela = helper.getView(R.id.item_smalldkrv_rela);//打开单课分集信息
                    LinearLayout item_bigdkrv_lin = helper.getView(R.id.item_bigdkrv_lin);//分集信息的课程列表
                    TextView item_tk_dk_danyuannum = helper.getView(R.id.item_tk_dk_danyuannum);//共计几个单元
                    TextView item_tk_dk_bdtkddy = helper.getView(R.id.item_tk_dk_bdtkddy);//本段套课的几个单元
                    TextView fs_kcdy_tv = helper.getView(R.id.fs_kcdy_tv);//课程总集
                    TextView fs_szw_tv = helper.getView(R.id.fs_szw_tv);
                    TextView fs_zcks_tv = helper.getView(R.id.fs_zcks_tv);
                    RecyclerView item_category_rv = helper.getView(R.id.item_category_rv);
                    RelativeLayout item_bigdk_top_rela = helper.getView(R.id.item_bigdk_top_rela);//大图dk 上边点击
                    View item_tk_dk_smallrv_view = helper.getView(R.id.item_tk_dk_smallrv_view);//丛集 下边点击
                    LinearLayout item_tk_dk_botbtn_lin = helper.getView(R.id.item_tk_dk_botbtn_lin);
                    TextView item_tk_dk_botbtn_xk_tv = helper.getView(R.id.item_tk_dk_botbtn_xk_tv);
                    TextView item_tk_dk_botbtn_ckgd_tv = helper.getView(R.id.item_tk_dk_botbtn_ckgd_tv);


                    // The divider above a pack row depends on the row before it. It is shown only
                    // when that item's unionType is 0, and hidden after any other type and on the
                    // first row. For example, at position 4 the check reads mList.get(3).
                    if (helper.getLayoutPosition() > 0) {
                        if (mList.get(helper.getLayoutPosition() - 1).getUnionType() == 0) {
                            itemTopLine.setVisibility(View.VISIBLE);
                        } else {
                            itemTopLine.setVisibility(View.GONE);
                        }
                    } else {
                        itemTopLine.setVisibility(View.GONE);
                    }

                    // Title colour follows the same isBuy rule as single-course rows, but pack
                    // rows have no price strip to switch.
                    if (item.getIsBuy() != null) {
                        if (item.getIsBuy().equals("0")) {
                            item_title.setTextColor(context.getResources().getColor(R.color.color_333333));
                        } else {
                            item_title.setTextColor(context.getResources().getColor(R.color.color_999999));
                        }
                    } else {
                        item_title.setTextColor(context.getResources().getColor(R.color.color_333333));
                    }

                    TextPaint tp_item_title = item_title.getPaint();
                    tp_item_title.setFakeBoldText(true);

                    // Built the same way as the single-course title, but titleSelCouTkIcon
                    // supplies the text shown for packs.
                    if (item.getPackName() != null) {
                        if (!item.getPackName().equals("")) {
                            String titlehtmlStr = TitleIconUtil.str + item.getPackName() + TitleIconUtil.strEnd;
                            Spanned htmlText = Html.fromHtml(titlehtmlStr);
                            item_title.setText(TitleIconUtil.titleSelCouTkIcon(context, htmlText));
                        } else {
                            item_title.setText("");
                        }
                    } else {
                        item_title.setText("");
                    }


                    // Same cancel-then-placeholder order as for single courses, but pack covers
                    // are loaded without the rounding transform.
                    Picasso.with(context).cancelRequest(item_img);
                    item_img.setImageResource(R.drawable.djy_banner_zhanwei);
                    if (item.getPackAppImg() != null) {
                        if (!item.getPackAppImg().equals("")) {
                            Picasso.with(context).load(item.getPackAppImg()).placeholder(R.drawable.djy_banner_zhanwei).
                                    error(R.drawable.djy_banner_zhanwei).into(item_img);
                        }
                    }

                    // The three count fields are strings taken from the item, shown unchanged or
                    // cleared when null or empty.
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
                    List<LectureSearchBean.ResultBean.DataBean.CategoryPathAndIdListBean> categoryPathAndIdList = item.getCategoryPathAndIdList();
                    // The tag strip is rebuilt exactly as in the single-course branch, cleared
                    // first so a recycled row drops the old tags.
                    item_category_rv.setAdapter(null);
                    if (categoryPathAndIdList != null && categoryPathAndIdList.size() > 0) {
                        item_category_rv.setNestedScrollingEnabled(false);
                        SelCouCategoryItemLatestAdapter selCouCategoryItemLatestAdapter = new SelCouCategoryItemLatestAdapter(context, R.layout.item_selcou_categoryitem, categoryPathAndIdList);
                        item_category_rv.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
                        item_category_rv.setAdapter(selCouCategoryItemLatestAdapter);
                    }


                    // First pass over completeStatus. A status of "0" or null, or a null or empty
                    // course list, hides both nested lists. Any other status with courses builds
                    // both nested adapters and shows the small grid, and the second pass below
                    // settles the final visibility.
                    if (item.getCompleteStatus() != null) {
                        if (item.getCompleteStatus().equals("0")) {
                            item_smalldkrv_rela.setVisibility(View.GONE);
                            item_bigdkrv_lin.setVisibility(View.GONE);
                        } else {
                            // Final so the big list's item click listener can index this same list
                            // after the bind returns.
                            final List<LectureSearchBean.ResultBean.DataBean.SingleCoursesBean> singleCoursesBeanList = item.getSingleCoursesBeanList();
                            if (singleCoursesBeanList != null) {
                                if (singleCoursesBeanList.size() > 0) {
                                    // Prints the row position to stdout. It has no effect on what
                                    // is bound.
                                    System.out.println("240218--- 有单课小图列表: " + helper.getLayoutPosition());
                                    item_smalldkrv_rela.setVisibility(View.VISIBLE);
                                    // Both unit texts come from the list size. For example, 7
                                    // courses give "7个单元" and "本段套课的7个单元".
                                    item_tk_dk_danyuannum.setText(singleCoursesBeanList.size() + "个单元");
                                    item_tk_dk_bdtkddy.setText("本段套课的" + singleCoursesBeanList.size() + "个单元");

                                    item_tk_dk_rv.setNestedScrollingEnabled(false);
                                    // The small grid has five columns, so 12 courses lay out as
                                    // rows of 5, 5 and 2.
                                    SelCouTkItemDkSmallAdapter selCouTopHeaderAdapter = new SelCouTkItemDkSmallAdapter(context, R.layout.item_selcou_tkitem_dksmall, singleCoursesBeanList);
                                    item_tk_dk_rv.setLayoutManager(new GridLayoutManager(context, 5));
                                    item_tk_dk_rv.setAdapter(selCouTopHeaderAdapter);

                                    // Kept as a final local so the post runnable and the scroll
                                    // listener below restore and read positions through the same
                                    // manager this list uses.
                                    final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);

                                    item_tk_dk_big_rv.setLayoutManager(linearLayoutManager);
                                    item_tk_dk_big_rv.setNestedScrollingEnabled(false);

                                    // The big-card list gets a new adapter on every bind, over the
                                    // same course list the small grid shows.
                                    SelCouTkItemDkBigAdapter selAllTKContentAdapter = new SelCouTkItemDkBigAdapter(context, R.layout.item_selcou_tkitem_dkbig, singleCoursesBeanList);
                                    item_tk_dk_big_rv.setAdapter(selAllTKContentAdapter);

                                    selAllTKContentAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                            // position indexes the list captured at bind time,
                                            // which is also the big adapter's data.
                                            LectureSearchBean.ResultBean.DataBean.SingleCoursesBean singleCoursesBean = singleCoursesBeanList.get(position);

                                            // A course with a null id is ignored. Otherwise a
                                            // Course holding only that id, with zero counts and
                                            // "0" study and comment numbers, is sent to
                                            // LectureSetNewActivity under "COURSE".
                                            if (singleCoursesBean.getCourseId() != null) {
                                                Course course = new Course();
                                                course.setNewCourse(singleCoursesBean.getCourseId(), 0, 0, 0, "false");
                                                course.setStudyAndCommentNum("0", "0");
                                                Intent intent = new Intent(context, LectureSetNewActivity.class);
                                                intent.putExtra("COURSE", course);
                                                context.startActivity(intent);
                                                // The event is posted after the activity is started
                                                // and reaches any subscriber of String events on the
                                                // default bus.
                                                EventBus.getDefault().post("XKZX_TO_OTHERACT");
                                            }
                                        }
                                    });


                                    // restore the saved horizontal scroll position
                                    item_tk_dk_big_rv.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            // This runs after the next layout pass, so the manager
                                            // has children to place. A saved position after the
                                            // first or a negative offset is restored: saved
                                            // position 3 with offset -120 puts item 3 with its
                                            // left edge 120 px off screen. Position 0 with an
                                            // offset of 0 or more leaves the list where it is.
                                            if (item.getHorrvPos() > 0 || item.getHorrvOffset() < 0) {
                                                System.out.println("240219--- post   position=" + item.getHorrvPos() + ",    offset=" + item.getHorrvOffset());
                                                linearLayoutManager.scrollToPositionWithOffset(item.getHorrvPos(), item.getHorrvOffset());
                                            }
                                        }
                                    });

                                    // setOnScrollListener fills a single listener slot, so a
                                    // recycled view does not pile up listeners across binds. The
                                    // current listener always writes to the item from the latest
                                    // bind.
                                    item_tk_dk_big_rv.setOnScrollListener(new RecyclerView.OnScrollListener() {
                                        @Override
                                        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                                            super.onScrollStateChanged(recyclerView, newState);
                                            // State 0 is the idle state. Only when a drag or fling
                                            // has stopped are the first visible position and its
                                            // left edge stored on the item. For example, position
                                            // 3 with left -120 is saved, and the post runnable
                                            // replays it on the next bind.
                                            if (newState == 0) {
                                                int position1 = linearLayoutManager.findFirstVisibleItemPosition();
                                                // Child 0 is taken as the first visible card, and
                                                // its left edge becomes the offset, which is
                                                // negative once it is partly scrolled off.
                                                View firstVisView = recyclerView.getChildAt(0);
                                                int offset = firstVisView.getLeft();
                                                System.out.println("240219--- onScrollStateChanged position=" + position1 + ",    offset=" + offset);
                                                item.setHorrvPos(position1);
                                                item.setHorrvOffset(offset);
                                            }
                                        }

                                        // Per-pixel scrolling is not tracked. Only the idle state
                                        // saves a position.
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

                    // Second pass; it decides the final visibility and overrides the first. Only
                    // status "1" with courses shows a list: the small grid when the item is
                    // collapsed and the big list when it is expanded. Any other status, for
                    // example "2", hides both, even though the first pass built the adapters.
                    if (item.getCompleteStatus() != null) {
                        if (item.getCompleteStatus().equals("1")) {
                            List<LectureSearchBean.ResultBean.DataBean.SingleCoursesBean> singleCoursesBeanList = item.getSingleCoursesBeanList();
                            if (singleCoursesBeanList != null) {
                                if (singleCoursesBeanList.size() > 0) {
                                    if (!item.isExpand()) {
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


                    // Tapping the small grid's cover view expands the row: the big list replaces
                    // the grid, and the flag saved on the item keeps it expanded when the row is
                    // rebound.
                    item_tk_dk_smallrv_view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            item_bigdkrv_lin.setVisibility(View.VISIBLE);
                            item_smalldkrv_rela.setVisibility(View.GONE);
                            item.setExpand(true);
                        }
                    });
                    // Tapping the big list's top bar collapses back to the small grid and clears
                    // the saved flag.
                    item_bigdk_top_rela.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            item_bigdkrv_lin.setVisibility(View.GONE);
                            item_smalldkrv_rela.setVisibility(View.VISIBLE);
                            item.setExpand(false);
                        }
                    });


                    // Setting a listener makes the bar clickable, so taps on it stop here instead
                    // of reaching the row behind it.
                    item_tk_dk_botbtn_lin.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    });

                    /**
                     * 选课
                     */
                    item_tk_dk_botbtn_xk_tv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // With a non-null packId this opens the pack detail screen with the id
                            // parsed to int under "packId", then posts the event. A null packId
                            // does nothing, and a non-numeric one makes Integer.parseInt throw
                            // NumberFormatException.
                            if (item.getPackId() != null) {
                                Intent intent = new Intent(context, FullSetCourseDetailActivity.class);
                                intent.putExtra("packId", Integer.parseInt(item.getPackId()));
                                context.startActivity(intent);
                                EventBus.getDefault().post("XKZX_TO_OTHERACT");
                            }
                        }
                    });

                    /**
                     * 查看更多
                     */
                    item_tk_dk_botbtn_ckgd_tv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Performs the same action as the select button above: same screen,
                            // same packId and same event.
                            if (item.getPackId() != null) {
                                Intent intent = new Intent(context, FullSetCourseDetailActivity.class);
                                intent.putExtra("packId", Integer.parseInt(item.getPackId()));
                                context.startActivity(intent);
                                EventBus.getDefault().post("XKZX_TO_OTHERACT");
                            }
                        }
                    });

                }
                break;
        }
    }
}
