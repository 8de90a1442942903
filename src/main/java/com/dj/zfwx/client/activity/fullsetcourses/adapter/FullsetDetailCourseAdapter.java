/*
 * Binds one row per course in a course-set directory list. Each row shows the title, hours,
 * recording time, study, like and comment counts, price, a selection box, author info and a nested
 * list of coursewares. A row's expanded or collapsed state lives in the bean's isZhanKai flag, so
 * convert restores it on every bind, while the two toggle handlers flip the flag and update the
 * views in place without rebinding. Selection is only reported outward through
 * OnItemSelectClickListener; this adapter never changes it. Tapping the summary, the author area
 * or any courseware row opens LectureSetNewActivity for that course through toLectureDetail.
 */
package com.dj.zfwx.client.activity.fullsetcourses.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.dianvideo.LectureSetNewActivity;
import com.dj.zfwx.client.activity.fullsetcourses.bean.FullsetMuLuCourseBean;
import com.dj.zfwx.client.activity.fullsetcourses.util.NumberFormatUtil;
import com.dj.zfwx.client.activity.market.utils.function.CircleTransform;
import com.dj.zfwx.client.bean.Course;
import com.squareup.picasso.Picasso;

import java.util.List;

public class FullsetDetailCourseAdapter extends BaseQuickAdapter<FullsetMuLuCourseBean.ResultBean.CourseListBean, BaseViewHolder> {
    /**
     * The same list handed to the base adapter; here it is read only to find the last row.
     */
    private List<FullsetMuLuCourseBean.ResultBean.CourseListBean> itemsBeanList;
    private Context context;
    private int layoutId;
    /**
     * One field shared by all rows and overwritten on every bind that has coursewares, so it
     * points at the current row's adapter only inside a single convert call; that is why the
     * courseware click listener is attached within that same call.
     */
    private FullsetDetailCourseItemAdapter fullsetDetailCourseItemAdapter;
    /**
     * Receives selection requests; if it is null, taps on the selection box do nothing.
     */
    public OnItemSelectClickListener onItemSelectClick;

    public FullsetDetailCourseAdapter(Context context, int layoutId, List<FullsetMuLuCourseBean.ResultBean.CourseListBean> itemsBeanList) {
        super(layoutId, itemsBeanList);
        this.context = context;
        this.itemsBeanList = itemsBeanList;
        this.layoutId = layoutId;
    }

    public void setOnItemSelectClickListener(OnItemSelectClickListener onItemSelectClick) {
        this.onItemSelectClick = onItemSelectClick;
    }

    /**
     * Runs on every bind, including for recycled views, so each branch sets both the visible and
     * hidden states and clears images and adapters left by the previous row; a null bean returns
     * early and leaves the recycled views untouched.
     */
    @Override
    protected void convert(final BaseViewHolder viewHolder, final FullsetMuLuCourseBean.ResultBean.CourseListBean itemsBean) {
        if (itemsBean == null) {
            return;
        }
        TextView nameTv = viewHolder.getView(R.id.fsname_tv);
        final RecyclerView item_tchrv = viewHolder.getView(R.id.item_tchrv);
        final RecyclerView item_zkrv = viewHolder.getView(R.id.item_zkrv);
        LinearLayout muluDesZksqLin = viewHolder.getView(R.id.mulu_des_zksq_lin);
        final ImageView mulu_des_zksq = viewHolder.getView(R.id.mulu_des_zksq);
        final ImageView item_select = viewHolder.getView(R.id.item_select);
        final LinearLayout item_select_lin = viewHolder.getView(R.id.item_select_lin);
        TextView item_zkgone_ks = viewHolder.getView(R.id.item_zkgone_ks);
        TextView item_zkgone_lz = viewHolder.getView(R.id.item_zkgone_lz);
        TextView item_studynum = viewHolder.getView(R.id.item_studynum);
        TextView item_likenum = viewHolder.getView(R.id.item_likenum);
        TextView item_commentnum = viewHolder.getView(R.id.item_commentnum);
        TextView item_tchname = viewHolder.getView(R.id.item_tchname);
        TextView item_tchdes = viewHolder.getView(R.id.item_tchdes);
        ImageView item_tchimg = viewHolder.getView(R.id.item_tchimg);
        final ImageView finalMulu_des_zksq = mulu_des_zksq;
        TextView item_csprice = viewHolder.getView(R.id.item_csprice);
        final RelativeLayout item_zkgone_rela = viewHolder.getView(R.id.item_zkgone_rela);
        final LinearLayout item_zkgone_kslin = viewHolder.getView(R.id.item_zkgone_kslin);
        final LinearLayout item_fs_dblin = viewHolder.getView(R.id.item_fs_dblin);
        final TextView item_fs_qtk_tv = viewHolder.getView(R.id.item_fs_qtk_tv);
        final View itemfs_botline = viewHolder.getView(R.id.itemfs_botline);
        final LinearLayout item_fs_authorlin = viewHolder.getView(R.id.item_fs_authorlin);
        final LinearLayout item_fsmulu_single_tch_lin = viewHolder.getView(R.id.item_fsmulu_single_tch_lin);
        final LinearLayout item_fsmulu_multiple_tch_lin = viewHolder.getView(R.id.item_fsmulu_multiple_tch_lin);
        TextView item_multiple_tchname = viewHolder.getView(R.id.item_multiple_tchname);
        ImageView item_multiple_tchimg1 = viewHolder.getView(R.id.item_multiple_tchimg1);
        ImageView item_multiple_tchimg2 = viewHolder.getView(R.id.item_multiple_tchimg2);
        ImageView item_multiple_tchimg3 = viewHolder.getView(R.id.item_multiple_tchimg3);

        // Compares the layout position with the last index of the list; in a five-item list only
        // position 4 hides the line.
        if (viewHolder.getLayoutPosition() == itemsBeanList.size() - 1) {
            //最后一个Item的下边线隐藏
            itemfs_botline.setVisibility(View.GONE);
        } else {
            itemfs_botline.setVisibility(View.VISIBLE);
        }
        // Null and empty names both show empty text; the same pattern repeats below for the counts
        // and the author fields.
        if (itemsBean.getCsName() != null) {
            if (!itemsBean.getCsName().equals("")) {
                nameTv.setText(itemsBean.getCsName());
            } else {
                nameTv.setText("");
            }
        } else {
            nameTv.setText("");
        }
        // Prefixing an empty string turns the formatted hours into text for setText.
        item_zkgone_ks.setText("" + NumberFormatUtil.dbformat2(itemsBean.getCsKs()));
        // A null or empty time still shows the bare suffix, so the label is never blank.
        if (itemsBean.getTranscribeTimeStr() != null) {
            if (!itemsBean.getTranscribeTimeStr().equals("")) {
                item_zkgone_lz.setText(itemsBean.getTranscribeTimeStr() + "录制");
            } else {
                item_zkgone_lz.setText("录制");
            }
        } else {
            item_zkgone_lz.setText("录制");
        }
        if (itemsBean.getStudyNumStr() != null) {
            if (!itemsBean.getStudyNumStr().equals("")) {
                item_studynum.setText(itemsBean.getStudyNumStr());
            } else {
                item_studynum.setText("");
            }
        } else {
            item_studynum.setText("");
        }
        if (itemsBean.getLikeNumStr() != null) {
            if (!itemsBean.getLikeNumStr().equals("")) {
                item_likenum.setText(itemsBean.getLikeNumStr());
            } else {
                item_likenum.setText("");
            }
        } else {
            item_likenum.setText("");
        }
        if (itemsBean.getCommentNumStr() != null) {
            if (!itemsBean.getCommentNumStr().equals("")) {
                item_commentnum.setText(itemsBean.getCommentNumStr());
            } else {
                item_commentnum.setText("");
            }
        } else {
            item_commentnum.setText("");
        }

        // A bought course shows item_fs_qtk_tv and hides both the price block and the selection
        // box, so it cannot be selected from this list.
        if (itemsBean.isCourseIsBuy()) {
            item_fs_qtk_tv.setVisibility(View.VISIBLE);
            item_fs_dblin.setVisibility(View.GONE);
            item_select_lin.setVisibility(View.GONE);
        } else {
            item_fs_qtk_tv.setVisibility(View.GONE);
            item_fs_dblin.setVisibility(View.VISIBLE);
            item_select_lin.setVisibility(View.VISIBLE);
        }
        // The int cast drops any fraction, so a price of 99.9 is shown as 99.
        item_csprice.setText((int) itemsBean.getCsPrice() + "");
        // The icon reflects the bean's flag only at bind time, so it changes only after the
        // listener updates the bean and the row is bound again.
        if (itemsBean.isSelect()) {
            item_select.setImageDrawable(context.getResources().getDrawable(R.drawable.fullset_mulu_check));
        } else {
            item_select.setImageDrawable(context.getResources().getDrawable(R.drawable.fullset_mulu_uncheck));
        }

        item_select_lin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemSelectClick != null) {
                    // Passes the negated current flag as the requested new state; with isSelect
                    // false the listener receives true.
                    onItemSelectClick.onItemSelectClick(viewHolder.getLayoutPosition(), !itemsBean.isSelect());
                }
            }
        });


        // Reapplied on every bind because recycled views reuse the same paint.
        nameTv.getPaint().setFakeBoldText(true);

        final List<FullsetMuLuCourseBean.ResultBean.CourseListBean.TchsBean> tchsBeans = itemsBean.getTchsBeans();
        // With no authors, both the single and the multiple author blocks are hidden.
        if (tchsBeans != null && tchsBeans.size() > 0) {

            // Exactly one author uses the single layout with photo, name and organisation; two or
            // more use the avatar row with combined names.
            if (tchsBeans.size() == 1) {
                //单作者
                item_fsmulu_single_tch_lin.setVisibility(View.VISIBLE);
                item_fsmulu_multiple_tch_lin.setVisibility(View.GONE);
                FullsetMuLuCourseBean.ResultBean.CourseListBean.TchsBean tchsBean0 = tchsBeans.get(0);
                if (tchsBean0.getTchPhoto() != null && !tchsBean0.getTchPhoto().equals("")) {
                    Picasso.with(context)
                            .load(tchsBean0.getTchPhoto())
                            .transform(new CircleTransform())
                            .fit()
                            .placeholder(R.drawable.setting_portrait)
                            .error(R.drawable.setting_portrait)
                            .into(item_tchimg);
                } else {
                    // Cancelling stops a pending Picasso load started for this view by an earlier
                    // row from landing later and replacing the placeholder.
                    Picasso.with(context).cancelRequest(item_tchimg);
                    item_tchimg.setImageResource(R.drawable.setting_portrait);
                }
                if (tchsBean0.getTchName() != null) {
                    if (!tchsBean0.getTchName().equals("")) {
                        item_tchname.setText(tchsBean0.getTchName());
                    } else {
                        item_tchname.setText("");
                    }
                } else {
                    item_tchname.setText("");
                }
                if (tchsBean0.getTchOrgName() != null) {
                    if (!tchsBean0.getTchOrgName().equals("")) {
                        item_tchdes.setText(tchsBean0.getTchOrgName());
                    } else {
                        item_tchdes.setText("");
                    }
                } else {
                    item_tchdes.setText("");
                }
            } else {
                //多作者
                item_fsmulu_single_tch_lin.setVisibility(View.GONE);
                item_fsmulu_multiple_tch_lin.setVisibility(View.VISIBLE);
                // In this branch the list holds at least two authors, so the first two avatars are
                // shown and the third appears only with three or more; authors past the third get
                // no avatar.
                if (tchsBeans.size() >= 1) {
                    item_multiple_tchimg1.setVisibility(View.VISIBLE);
                    FullsetMuLuCourseBean.ResultBean.CourseListBean.TchsBean tchsBean1 = tchsBeans.get(0);
                    if (tchsBean1.getTchPhoto() != null && !tchsBean1.getTchPhoto().equals("")) {
                        Picasso.with(context)
                                .load(tchsBean1.getTchPhoto())
                                .transform(new CircleTransform())
                                .fit()
                                .placeholder(R.drawable.setting_portrait)
                                .error(R.drawable.setting_portrait)
                                .into(item_multiple_tchimg1);
                    } else {
                        Picasso.with(context).cancelRequest(item_multiple_tchimg1);
                        item_multiple_tchimg1.setImageResource(R.drawable.setting_portrait);
                    }
                } else {
                    item_multiple_tchimg1.setVisibility(View.GONE);
                }

                if (tchsBeans.size() >= 2) {
                    item_multiple_tchimg2.setVisibility(View.VISIBLE);
                    FullsetMuLuCourseBean.ResultBean.CourseListBean.TchsBean tchsBean2 = tchsBeans.get(1);
                    if (tchsBean2.getTchPhoto() != null && !tchsBean2.getTchPhoto().equals("")) {
                        Picasso.with(context)
                                .load(tchsBean2.getTchPhoto())
                                .transform(new CircleTransform())
                                .fit()
                                .placeholder(R.drawable.setting_portrait)
                                .error(R.drawable.setting_portrait)
                                .into(item_multiple_tchimg2);
                    } else {
                        Picasso.with(context).cancelRequest(item_multiple_tchimg2);
                        item_multiple_tchimg2.setImageResource(R.drawable.setting_portrait);
                    }
                } else {
                    item_multiple_tchimg2.setVisibility(View.GONE);
                }
                if (tchsBeans.size() >= 3) {
                    item_multiple_tchimg3.setVisibility(View.VISIBLE);
                    FullsetMuLuCourseBean.ResultBean.CourseListBean.TchsBean tchsBean3 = tchsBeans.get(2);
                    if (tchsBean3.getTchPhoto() != null && !tchsBean3.getTchPhoto().equals("")) {
                        Picasso.with(context)
                                .load(tchsBean3.getTchPhoto())
                                .transform(new CircleTransform())
                                .fit()
                                .placeholder(R.drawable.setting_portrait)
                                .error(R.drawable.setting_portrait)
                                .into(item_multiple_tchimg3);
                    } else {
                        Picasso.with(context).cancelRequest(item_multiple_tchimg3);
                        item_multiple_tchimg3.setImageResource(R.drawable.setting_portrait);
                    }
                } else {
                    item_multiple_tchimg3.setVisibility(View.GONE);
                }
                // The combined names come from the course bean itself, not from the individual
                // author entries.
                if (itemsBean.getTchNames() != null) {
                    if (!itemsBean.getTchNames().equals("")) {
                        item_multiple_tchname.setText(itemsBean.getTchNames());
                    } else {
                        item_multiple_tchname.setText("");
                    }
                } else {
                    item_multiple_tchname.setText("");
                }
            }

        } else {
            item_fsmulu_single_tch_lin.setVisibility(View.GONE);
            item_fsmulu_multiple_tch_lin.setVisibility(View.GONE);
        }

        final List<FullsetMuLuCourseBean.ResultBean.CourseListBean.CourseWaresBean> courseWares = itemsBean.getCourseWares();
        if (courseWares != null && courseWares.size() > 0) {
            // A new nested adapter is built on every bind with this row's courseware list.
            fullsetDetailCourseItemAdapter = new FullsetDetailCourseItemAdapter(R.layout.item_fullsetmulu_zk, courseWares);
            // Vertical scrolling is disabled so the nested list lays out at full height inside the
            // outer list instead of scrolling on its own.
            item_zkrv.setLayoutManager(new LinearLayoutManager(context) {
                @Override
                public boolean canScrollVertically() {
                    //禁止滑动
                    return false;
                }
            });
            item_zkrv.setAdapter(fullsetDetailCourseItemAdapter);
        } else {
            // Clearing the adapter keeps a recycled row from showing the previous course's
            // coursewares.
            item_zkrv.setAdapter(null);
        }

        final RecyclerView finalItem_zkrv = item_zkrv;
        // Toggles the bean's flag and updates the views directly; because the flag is stored in
        // the bean, a later rebind of this row reproduces the same state.
        nameTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int margin_top = 0;
                int margin_bot = 0;
                // Flip first, then branch on the new value: a collapsed row becomes expanded and
                // shows the nested list.
                itemsBean.setZhanKai(!itemsBean.isZhanKai());
                if (itemsBean.isZhanKai()) {
                    margin_top = (int) context.getResources().getDimension(R.dimen.dp_0);
                    margin_bot = (int) context.getResources().getDimension(R.dimen.dp_0);
                    finalMulu_des_zksq.setImageDrawable(context.getResources().getDrawable(R.drawable.fullset_ml_shouqi));
                    item_zkgone_kslin.setVisibility(View.GONE);
                    item_zkgone_rela.setVisibility(View.GONE);
                    finalItem_zkrv.setVisibility(View.VISIBLE);

                } else {
                    // Collapsed rows push the selection box down with a top margin of dp_30 and a
                    // bottom margin of dp_2; expanded rows use zero for both.
                    margin_top = (int) context.getResources().getDimension(R.dimen.dp_30);
                    margin_bot = (int) context.getResources().getDimension(R.dimen.dp_2);
                    finalMulu_des_zksq.setImageDrawable(context.getResources().getDrawable(R.drawable.fullset_ml_zhankai));
                    item_zkgone_kslin.setVisibility(View.VISIBLE);
                    item_zkgone_rela.setVisibility(View.VISIBLE);
                    finalItem_zkrv.setVisibility(View.GONE);
                }
                // The cast requires item_select_lin to sit inside a RelativeLayout; any other
                // parent would throw ClassCastException here.
                RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) item_select_lin.getLayoutParams();
                linearParams.setMargins(0, margin_top, 0, margin_bot);
                item_select_lin.setLayoutParams(linearParams);
            }
        });

        // Duplicates the title's toggle logic exactly, so a change to either handler must be made
        // in both, and in the bind-time block below.
        muluDesZksqLin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                int margin_top = 0;
                int margin_bot = 0;
                itemsBean.setZhanKai(!itemsBean.isZhanKai());
                if (itemsBean.isZhanKai()) {
                    margin_top = (int) context.getResources().getDimension(R.dimen.dp_0);
                    margin_bot = (int) context.getResources().getDimension(R.dimen.dp_0);
                    finalMulu_des_zksq.setImageDrawable(context.getResources().getDrawable(R.drawable.fullset_ml_shouqi));
                    item_zkgone_kslin.setVisibility(View.GONE);
                    item_zkgone_rela.setVisibility(View.GONE);
                    finalItem_zkrv.setVisibility(View.VISIBLE);

                } else {
                    margin_top = (int) context.getResources().getDimension(R.dimen.dp_30);
                    margin_bot = (int) context.getResources().getDimension(R.dimen.dp_2);
                    finalMulu_des_zksq.setImageDrawable(context.getResources().getDrawable(R.drawable.fullset_ml_zhankai));
                    item_zkgone_kslin.setVisibility(View.VISIBLE);
                    item_zkgone_rela.setVisibility(View.VISIBLE);
                    finalItem_zkrv.setVisibility(View.GONE);
                }
                RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) item_select_lin.getLayoutParams();
                linearParams.setMargins(0, margin_top, 0, margin_bot);
                item_select_lin.setLayoutParams(linearParams);

            }
        });


        // Restores the stored state on each bind with the same margins, icon and visibilities the
        // toggle handlers use.
        if (itemsBean.isZhanKai()) {
            //展开
            int margin_top = (int) context.getResources().getDimension(R.dimen.dp_0);
            int margin_bot = (int) context.getResources().getDimension(R.dimen.dp_0);
            mulu_des_zksq.setImageDrawable(context.getResources().getDrawable(R.drawable.fullset_ml_shouqi));
            item_zkgone_kslin.setVisibility(View.GONE);
            item_zkgone_rela.setVisibility(View.GONE);
            item_zkrv.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) item_select_lin.getLayoutParams();
            linearParams.setMargins(0, margin_top, 0, margin_bot);
            item_select_lin.setLayoutParams(linearParams);
        } else {
            //收起
            int margin_top = (int) context.getResources().getDimension(R.dimen.dp_30);
            int margin_bot = (int) context.getResources().getDimension(R.dimen.dp_2);
            mulu_des_zksq.setImageDrawable(context.getResources().getDrawable(R.drawable.fullset_ml_zhankai));
            item_zkgone_kslin.setVisibility(View.VISIBLE);
            item_zkgone_rela.setVisibility(View.VISIBLE);
            item_zkrv.setVisibility(View.GONE);
            RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) item_select_lin.getLayoutParams();
            linearParams.setMargins(0, margin_top, 0, margin_bot);
            item_select_lin.setLayoutParams(linearParams);
        }


        // The summary, hours and author areas all open the same course screen.
        item_zkgone_rela.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toLectureDetail(itemsBean);
            }
        });

        item_zkgone_kslin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toLectureDetail(itemsBean);
            }
        });

        item_fs_authorlin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toLectureDetail(itemsBean);
            }
        });

        // Only this item's own courseware adapter gets the listener
        if (courseWares != null && courseWares.size() > 0) {
            fullsetDetailCourseItemAdapter.setOnZkItemClickListener(new FullsetDetailCourseItemAdapter.OnZkItemClickListener() {
                @Override
                public void OnZkItemClickListener(int position) {
                    // The position from the courseware row is ignored; every courseware opens the
                    // whole course rather than that single item.
                    toLectureDetail(itemsBean);
                }
            });
        }

    }



    /**
     * Builds a minimal Course from the bean's id alone and starts the detail screen with it under
     * the "COURSE" extra.
     */
    private void toLectureDetail(FullsetMuLuCourseBean.ResultBean.CourseListBean itemsBean) {
        Intent intent = new Intent();
        Course course = new Course();
        // Only the course id comes from the bean; the remaining arguments and the study and
        // comment counts below are fixed values, so the destination gets no counts from this row.
        course.setNewCourse("" + itemsBean.getCourseId(),
                0,
                0,
                0,
                "true");
        course.setStudyAndCommentNum("" + 0, "" + 0);
        intent.setClass(context, LectureSetNewActivity.class);
        intent.putExtra("COURSE", course);
        // No new-task flag is added, so the context passed to the constructor must be an Activity
        // for this start to succeed.
        context.startActivity(intent);
    }

    /**
     * position is the row's layout position; isSelect is the requested new state, the opposite of
     * the bean's current flag.
     */
    public interface OnItemSelectClickListener {
        void onItemSelectClick(int position, boolean isSelect);
    }
}
