/*
 * Binds each lecture search result into a card: title, Picasso cover image, three count fields and
 * a horizontal strip of category labels. An entry with completeStatus "1" and a non-empty
 * single-course list gets two alternate views of those courses: a five-column grid of small items
 * and a horizontal strip of large items. The bean's expand flag records which of the two is shown,
 * and taps toggle it. The large strip's scroll position and offset are written back into the bean
 * so that a rebound card restores them. Taps on large items open LectureSetNewActivity and the
 * bottom buttons open FullSetCourseDetailActivity; each of these posts "XKZX_TO_OTHERACT" on the
 * default EventBus.
 */
package com.dj.zfwx.client.activity.fullsetcourses.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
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
import com.dj.zfwx.client.activity.fullsetcourses.activity.FullSetCourseDetailActivity;
import com.dj.zfwx.client.activity.fullsetcourses.bean.LectureSearchBean;
import com.dj.zfwx.client.bean.Course;
import com.squareup.picasso.Picasso;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * mList is the same list reference passed to the superclass. selCouTkItemDkSmallAdapter is
 * overwritten on every bind that builds a grid, so it holds the adapter of the card bound most
 * recently.
 */
public class SelCouAllAdapter extends BaseQuickAdapter<LectureSearchBean.ResultBean.DataBean, BaseViewHolder> {
    List<LectureSearchBean.ResultBean.DataBean> mList;
    private Context context;
    private SelCouTkItemDkSmallAdapter selCouTkItemDkSmallAdapter;

    //全部
    public SelCouAllAdapter(Context context, int layoutId, List<LectureSearchBean.ResultBean.DataBean> mList) {
        super(layoutId, mList);
        this.context = context;
        this.mList = mList;
    }

    @Override
    protected void convert(BaseViewHolder holder, LectureSearchBean.ResultBean.DataBean item) {
        if (item != null) {
            TextView item_title = (TextView) holder.getView(R.id.item_title);
            ImageView item_img = (ImageView) holder.getView(R.id.item_img);

            RecyclerView item_tk_dk_rv = (RecyclerView) holder.getView(R.id.item_tk_dk_rv);//小图

            RecyclerView item_tk_dk_big_rv = (RecyclerView) holder.getView(R.id.item_tk_dk_big_rv);//大图

            RelativeLayout item_smalldkrv_rela = (RelativeLayout) holder.getView(R.id.item_smalldkrv_rela);
            LinearLayout item_bigdkrv_lin = (LinearLayout) holder.getView(R.id.item_bigdkrv_lin);

            RelativeLayout item_bigdk_top_rela = (RelativeLayout) holder.getView(R.id.item_bigdk_top_rela);

            RecyclerView item_category_rv = (RecyclerView) holder.getView(R.id.item_category_rv);

            TextView fs_kcdy_tv = (TextView) holder.getView(R.id.fs_kcdy_tv);//课程单元
            TextView fs_szw_tv = (TextView) holder.getView(R.id.fs_szw_tv);//授课师资
            TextView fs_zcks_tv = (TextView) holder.getView(R.id.fs_zcks_tv);//资材库

            TextView item_tk_dk_danyuannum = (TextView) holder.getView(R.id.item_tk_dk_danyuannum);//含单元
            TextView item_tk_dk_bdtkddy = (TextView) holder.getView(R.id.item_tk_dk_bdtkddy);

            View item_tk_dk_smallrv_view = holder.getView(R.id.item_tk_dk_smallrv_view);
            LinearLayout item_tk_dk_botbtn_lin = (LinearLayout) holder.getView(R.id.item_tk_dk_botbtn_lin);
            TextView item_tk_dk_botbtn_xk_tv = (TextView) holder.getView(R.id.item_tk_dk_botbtn_xk_tv);
            TextView item_tk_dk_botbtn_ckgd_tv = (TextView) holder.getView(R.id.item_tk_dk_botbtn_ckgd_tv);

            // isBuy "0" or null gives the dark title colour; any other value gives the grey one.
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
                    // The pack name goes through Html.fromHtml, so any tags in it render as
                    // styling instead of showing as text.
                    item_title.setText(Html.fromHtml(item.getPackName()));
                } else {
                    item_title.setText("");
                }
            } else {
                item_title.setText("");
            }


            if (item.getPackAppImg() != null && !item.getPackAppImg().equals("")) {
                //设置图片
                Picasso.with(context)
                        .load(item.getPackAppImg())
                        .placeholder(R.drawable.djy_banner_zhanwei)
                        .error(R.drawable.djy_banner_zhanwei)
                        .into(item_img);
            } else {
                // Cancelling matters on a recycled ImageView: a load still in flight for the
                // previous item would otherwise replace the placeholder.
                Picasso.with(context).cancelRequest(item_img);
                item_img.setImageResource(R.drawable.djy_banner_zhanwei);
            }

            // The unit, teacher and material counts are displayed as received strings. Null or
            // empty shows blank text.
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

            //技能，项目大类，标签列表
            List<LectureSearchBean.ResultBean.DataBean.CategoryPathAndIdListBean> categoryPathAndIdList = item.getCategoryPathAndIdList();
            if (categoryPathAndIdList != null && categoryPathAndIdList.size() > 0) {
                item_category_rv.setNestedScrollingEnabled(false);
                // A new category adapter is built on every bind. Setting a null adapter in the
                // else branch clears the categories a recycled card showed before.
                SelCouCategoryItemLatestAdapter selCouCatItemLatestAdapter = new SelCouCategoryItemLatestAdapter(context, R.layout.item_selcou_categoryitem, categoryPathAndIdList);
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
                item_category_rv.setLayoutManager(linearLayoutManager);
                item_category_rv.setAdapter(selCouCatItemLatestAdapter);
            } else {
                item_category_rv.setAdapter(null);
            }

            // This first pass hides both course views for status "0" or null. For any other status
            // with a non-empty course list, it builds both adapters and shows the small grid. The
            // second pass further down then sets the final visibility, and only status "1" leaves
            // either view showing.
            if (item.getCompleteStatus() != null) {
                if (item.getCompleteStatus().equals("0")) {
                    item_smalldkrv_rela.setVisibility(View.GONE);
                    item_bigdkrv_lin.setVisibility(View.GONE);
                } else {
                    List<LectureSearchBean.ResultBean.DataBean.SingleCoursesBean> data = item.getSingleCoursesBeanList();

                    if (data != null) {
                        if (data.size() > 0) {
                            System.out.println("240218--- 有单课小图列表: " + holder.getLayoutPosition());
                            item_smalldkrv_rela.setVisibility(View.VISIBLE);
                            // Both labels are built from the list size. For example, 3 courses
                            // give "3个单元" and "本段套课的3个单元".
                            item_tk_dk_danyuannum.setText(data.size() + "个单元");
                            item_tk_dk_bdtkddy.setText("本段套课的" + data.size() + "个单元");

                            item_tk_dk_rv.setNestedScrollingEnabled(false);
                            selCouTkItemDkSmallAdapter = new SelCouTkItemDkSmallAdapter(context, R.layout.item_selcou_tkitem_dksmall, data);
                            // Five columns per row: 7 courses lay out as one row of 5 and one row
                            // of 2.
                            GridLayoutManager linearLayoutManager = new GridLayoutManager(context, 5); //*第二个是列数
                            item_tk_dk_rv.setLayoutManager(linearLayoutManager);

                            item_tk_dk_rv.setAdapter(selCouTkItemDkSmallAdapter);

                            final LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
                            item_tk_dk_big_rv.setLayoutManager(linearLayoutManager2);

                            item_tk_dk_big_rv.setNestedScrollingEnabled(false);
                            BaseQuickAdapter<LectureSearchBean.ResultBean.DataBean.SingleCoursesBean, BaseViewHolder> selCouTkItemDkBigAdapter = new SelCouTkItemDkBigAdapter(context, R.layout.item_selcou_tkitem_dkbig, data);
                            item_tk_dk_big_rv.setAdapter(selCouTkItemDkBigAdapter);

                            //大图点击，到课程集，视频播放页去
                            selCouTkItemDkBigAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                    // The clicked position indexes the list captured from this
                                    // bind. The Course sent to LectureSetNewActivity carries only
                                    // the course id, zero price-like values and "0" study and
                                    // comment counts.
                                    LectureSearchBean.ResultBean.DataBean.SingleCoursesBean beanItem = data.get(position);
                                    if (beanItem.getCourseId() != null) {
                                        Course item = new Course();
                                        item.setNewCourse(beanItem.getCourseId(), 0.0, 0, 0.0, "false");
                                        item.setStudyAndCommentNum("0", "0");
                                        Intent intent = new Intent(context, LectureSetNewActivity.class);
                                        intent.putExtra("COURSE", item);
                                        context.startActivity(intent);
                                        EventBus.getDefault().post("XKZX_TO_OTHERACT");
                                    }
                                }
                            });

                            // The restore is posted so that it runs after the RecyclerView has
                            // been laid out. It only applies when the stored offset is zero or
                            // negative, that is when the first visible child's left edge was at or
                            // before the strip's start.
                            item_tk_dk_big_rv.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (item.getHorrvOffset() <= 0) {
                                        System.out.println("240219--- post   position=" + item.getHorrvPos() + ",    offset=" + item.getHorrvOffset());
                                        linearLayoutManager2.scrollToPositionWithOffset(item.getHorrvPos(), item.getHorrvOffset());
                                    }
                                }
                            });
                            //当item_tk_dk_big_rv滚动结束时，把位置position和偏移offset的值记录到item中
                            item_tk_dk_big_rv.setOnScrollListener(new RecyclerView.OnScrollListener() {
                                @Override
                                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                                    super.onScrollStateChanged(recyclerView, newState);
                                    // State 0 is RecyclerView.SCROLL_STATE_IDLE, so position and
                                    // offset are saved once, when the fling or drag ends.
                                    if (newState == 0) {
                                        //滚动结束时保存位置和偏移
                                        int position = linearLayoutManager2.findFirstVisibleItemPosition();
                                        // The offset is the first child's left edge. For example,
                                        // item 2 scrolled 40px past the start stores position 2
                                        // and offset -40, and the post above later replays
                                        // scrollToPositionWithOffset(2, -40).
                                        int offset = recyclerView.getChildAt(0).getLeft();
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

            //CompleteStatus为1时，按展开状态切换大图、小图列表
            if (item.getCompleteStatus() != null) {
                if (item.getCompleteStatus().equals("1")) {
                    List<LectureSearchBean.ResultBean.DataBean.SingleCoursesBean> data = item.getSingleCoursesBeanList();

                    if (data != null) {
                        if (data.size() > 0) {
                            //展开状态item.isExpand()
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

            // Tapping the grid overlay switches to the large strip. Recording expand=true on the
            // bean makes the next bind of this item show the same view.
            item_tk_dk_smallrv_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    item_bigdkrv_lin.setVisibility(View.VISIBLE);
                    item_smalldkrv_rela.setVisibility(View.GONE);
                    //记录展开状态
                    item.setExpand(true);
                }
            });

            // Tapping the large strip's header collapses back to the grid and clears the bean's
            // expand flag.
            item_bigdk_top_rela.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    item_bigdkrv_lin.setVisibility(View.GONE);
                    item_smalldkrv_rela.setVisibility(View.VISIBLE);
                    //记录展开状态
                    item.setExpand(false);
                }
            });

            item_tk_dk_botbtn_lin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            // packId must be a decimal integer string, otherwise Integer.parseInt throws
            // NumberFormatException. Both bottom buttons open the same detail screen.
            item_tk_dk_botbtn_xk_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //跳转到全课程详情
                    if (item.getPackId() != null) {
                        Intent intent = new Intent(SelCouAllAdapter.this.context, FullSetCourseDetailActivity.class);
                        intent.putExtra("packId", Integer.parseInt(item.getPackId()));
                        SelCouAllAdapter.this.context.startActivity(intent);

                        EventBus.getDefault().post("XKZX_TO_OTHERACT");
                    }
                }
            });
            item_tk_dk_botbtn_ckgd_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //跳转到全课程详情
                    if (item.getPackId() != null) {
                        Intent intent = new Intent(SelCouAllAdapter.this.context, FullSetCourseDetailActivity.class);
                        intent.putExtra("packId", Integer.parseInt(item.getPackId()));
                        SelCouAllAdapter.this.context.startActivity(intent);

                        EventBus.getDefault().post("XKZX_TO_OTHERACT");
                    }
                }
            });
        }
    }
}
