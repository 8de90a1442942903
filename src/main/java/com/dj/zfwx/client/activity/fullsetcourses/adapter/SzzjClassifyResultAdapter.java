/*
 * Binds course search results, one card per course, showing title, price, teacher names, recording
 * time, a rounded cover image and a horizontal row of category tags. The purchase flag, a string
 * in which "0" means not bought, decides the title colour and whether the price block or the other
 * label shows. Each bind builds a fresh tag adapter for the nested RecyclerView. A tapped tag
 * opens either the course detail screen, built from the outer course's id, or DkStudentActivity
 * with the tag's own id.
 */
package com.dj.zfwx.client.activity.fullsetcourses.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.dianvideo.LectureSetNewActivity;
import com.dj.zfwx.client.activity.face.custom.RoundTransform;
import com.dj.zfwx.client.activity.fullsetcourses.activity.DkStudentActivity;
import com.dj.zfwx.client.activity.fullsetcourses.bean.SzzjCourseCenterBean;
import com.dj.zfwx.client.bean.Course;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * 分类搜索结果Adapter
 */
public class SzzjClassifyResultAdapter extends BaseQuickAdapter<SzzjCourseCenterBean.ResultBean.ListBean, BaseViewHolder> {

    private SelCouTkItemDkSmallAdapter selCouTkItemDkSmallAdapter;
    private Context context;
    /**
     * The same list reference that is passed to super.
     */
    List<SzzjCourseCenterBean.ResultBean.ListBean> mList;


    /**
     * The caller chooses the row layout; every view id looked up in convert must exist in it.
     */
    public SzzjClassifyResultAdapter(Context context, int layoutResId, List<SzzjCourseCenterBean.ResultBean.ListBean> data) {
        super(layoutResId, data);
        this.context = context;
        this.mList = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, SzzjCourseCenterBean.ResultBean.ListBean item) {
        // A null entry returns before any view is touched, so the row keeps its previous content.
        if (item == null) {
            return;
        }
        TextView item_title = helper.getView(R.id.item_title);
        ImageView item_img = helper.getView(R.id.item_img);
        RecyclerView item_category_rv = helper.getView(R.id.item_category_rv);
        TextView item_jstchname = helper.getView(R.id.item_jstchname);

        TextView recordtime_tv = helper.getView(R.id.recordtime_tv);

        TextView item_price = helper.getView(R.id.item_price);
        LinearLayout linearLayout = helper.getView(R.id.item_danke_dbjglin);
        TextView item_danke_qtk = helper.getView(R.id.item_danke_qtk);

        item_price.getPaint().setFakeBoldText(true);
        // "0" means not purchased; any other non-null value counts as purchased. A null value
        // is shown like "0" by the block further down.
        if (item.getIsBuy() != null) {
            if (item.getIsBuy().equals("0")) {
                //未购买

                item_title.setTextColor(context.getResources().getColor(R.color.color_333333));
            } else {
                //已购买

                item_title.setTextColor(context.getResources().getColor(R.color.color_999999));
            }
        }
        // Fake bold is drawn by the paint and reapplied on each bind.
        item_title.getPaint().setFakeBoldText(true);
        if (item.getCsName() != null) {
            if (!item.getCsName().equals("")) {
                // Html.fromHtml renders any markup in the course name as styling.
                item_title.setText(Html.fromHtml(item.getCsName()));
            } else {
                item_title.setText("");
            }
        } else {
            item_title.setText("");
        }
        // This block runs on every bind, so it always leaves exactly one of the price block and
        // item_danke_qtk visible. A recycled row therefore cannot keep the previous course's
        // state.
        if (item.getIsBuy() != null) {
            if (item.getIsBuy().equals("0")) {
                //未购买
                linearLayout.setVisibility(View.VISIBLE);
                item_danke_qtk.setVisibility(View.GONE);
                item_title.setTextColor(context.getResources().getColor(R.color.color_333333));
            } else {
                //已购买
                linearLayout.setVisibility(View.GONE);
                item_danke_qtk.setVisibility(View.VISIBLE);
                item_title.setTextColor(context.getResources().getColor(R.color.color_999999));
            }
        } else {
            linearLayout.setVisibility(View.VISIBLE);
            item_danke_qtk.setVisibility(View.GONE);
            item_title.setTextColor(context.getResources().getColor(R.color.color_333333));
        }
        if (item.getCsPrice() != null) {
            if (!item.getCsPrice().equals("")) {
                // intValue() drops the fractional part, so a price of 99.9 is shown as 99.
                item_price.setText(item.getCsPrice().intValue() + "");
            } else {
                item_price.setText("");
            }
        } else {
            item_price.setText("");
        }
        // Teacher names and recording time follow the same rule as the title: null or empty shows
        // "".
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
        // With no image URL, item_img shows the placeholder. The corner radius is dp_4
        // converted to pixels.
        if (item.getCsImg() != null && !item.getCsImg().equals("")) {
            Picasso.with(context)
                    .load(item.getCsImg())
                    .transform(new RoundTransform((int) context.getResources().getDimension(R.dimen.dp_4)))
                    .placeholder(R.drawable.djy_banner_zhanwei)
                    .error(R.drawable.djy_banner_zhanwei)
                    .into(item_img);
        } else {
            // Cancelling first stops a still-pending load for the row's previous course from
            // replacing the placeholder later.
            Picasso.with(context).cancelRequest(item_img);
            item_img.setImageResource(R.drawable.djy_banner_zhanwei);
        }

        List<SzzjCourseCenterBean.ResultBean.ListBean.CategoryPathAndIdListBean> categoryPathAndIdList = item.getCategoryPathAndIdList();
        // With a null or empty list, item_category_rv is emptied.
        if (categoryPathAndIdList != null && categoryPathAndIdList.size() > 0) {
            // Turning off nested scrolling keeps the horizontal tag strip out of the outer list's
            // scroll handling.
            item_category_rv.setNestedScrollingEnabled(false);
            // A new tag adapter and layout manager are created on every bind, so the listener
            // below captures this row's list and item.
            final BaseQuickAdapter<SzzjCourseCenterBean.ResultBean.ListBean.CategoryPathAndIdListBean, BaseViewHolder> adapter = new SzzjSelCouCategoryItemAdapter(context, R.layout.item_selcou_categoryitem, categoryPathAndIdList);
            item_category_rv.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            item_category_rv.setAdapter(adapter);

            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // The tag is read from the list captured at bind time, by the position that
                    // was clicked.
                    SzzjCourseCenterBean.ResultBean.ListBean.CategoryPathAndIdListBean categoryPathAndIdListBean = categoryPathAndIdList.get(position);
                    // Type 1 tags open the course detail screen with the outer course's id. Any
                    // other type opens DkStudentActivity with the tag's own id under "COURSEID".
                    if (categoryPathAndIdListBean.getType() == 1) {
                        Course course = new Course();
                        // The Course carries the course id as a string plus zeroed values. Its
                        // study and comment counts start at "0".
                        course.setNewCourse(String.valueOf(item.getCourseId()), 0.0d, 0, 0.0d, "false");
                        course.setStudyAndCommentNum("0", "0");
                        Intent iCourseDetail = new Intent(context, LectureSetNewActivity.class);
                        iCourseDetail.putExtra("COURSE", course);
                        context.startActivity(iCourseDetail);
                    } else {
                        Intent iDkStudentActivity = new Intent(context, DkStudentActivity.class);

                        iDkStudentActivity.putExtra("COURSEID", categoryPathAndIdListBean.getId());
                        context.startActivity(iDkStudentActivity);
                    }

                }
            });
        } else {
            item_category_rv.setAdapter(null);
        }
    }
}
