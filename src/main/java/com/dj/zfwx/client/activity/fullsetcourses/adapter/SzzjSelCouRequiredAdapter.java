/*
 * Binds each required-course entry to a recycled row with a title, cover image, teacher names,
 * record time, price and a horizontal category strip. Unlike the other course-center adapters, the
 * title goes through TitleIconUtil's required-course decoration without HTML parsing. isBuy drives
 * the title colour and which price-area view is visible. A tapped category tag opens a category
 * result screen or a course screen, depending on its type.
 */
package com.dj.zfwx.client.activity.fullsetcourses.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.face.custom.RoundTransform;
import com.dj.zfwx.client.activity.fullsetcourses.activity.DkStudentActivity;
import com.dj.zfwx.client.activity.fullsetcourses.activity.SzzjCourseClassifyResultActivity;
import com.dj.zfwx.client.activity.fullsetcourses.bean.SzzjCourseCenterBean;
import com.dj.zfwx.client.activity.fullsetcourses.util.TitleIconUtil;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * 选课中心（必修课）
 */
public class SzzjSelCouRequiredAdapter extends BaseQuickAdapter<SzzjCourseCenterBean.ResultBean.ListBean, BaseViewHolder> {
    /**
     * Refers to the same list the superclass holds as its data.
     */
    List<SzzjCourseCenterBean.ResultBean.ListBean> mList;
    /**
     * Source of colours, dimensions and the Picasso instance, and used to start screens from
     * category taps.
     */
    private Context context;
    private SelCouTkItemDkSmallAdapter selCouTkItemDkSmallAdapter;

    /**
     * layoutId must be a row layout that has every view id looked up in convert, since none of
     * those lookups is null-checked.
     */
    public SzzjSelCouRequiredAdapter(Context context, int layoutId, List<SzzjCourseCenterBean.ResultBean.ListBean> mList) {
        super(layoutId, mList);
        this.context = context;
        this.mList = mList;
    }

    /**
     * Runs once for each row BaseQuickAdapter binds. Empty and absent values still write to their
     * views, so recycled rows show nothing from earlier entries.
     */
    @Override
    protected void convert(BaseViewHolder helper, SzzjCourseCenterBean.ResultBean.ListBean item) {
        // A null entry skips binding, leaving whatever the row last displayed.
        if (item != null) {
            TextView titleView = helper.getView(R.id.item_title);
            ImageView imgView = helper.getView(R.id.item_img);
            RecyclerView categoryRecyle = helper.getView(R.id.item_category_rv);
            TextView jstchnameView = helper.getView(R.id.item_jstchname);
            TextView recordTimeView = helper.getView(R.id.recordtime_tv);
            TextView priceView = helper.getView(R.id.item_price);
            LinearLayout dbjgLayout = helper.getView(R.id.item_danke_dbjglin);
            TextView qiatokaView = helper.getView(R.id.item_danke_qtk);

            // Bolds the price via the paint's fake-bold flag.
            priceView.getPaint().setFakeBoldText(true);

            // isBuy "0" selects the dark title colour and other values select grey. The same
            // choice is made again further down, where null is styled like "0".
            if (item.getIsBuy() != null) {
                if (item.getIsBuy().equals("0")) {
                    titleView.setTextColor(context.getResources().getColor(R.color.color_333333));
                } else {
                    titleView.setTextColor(context.getResources().getColor(R.color.color_999999));
                }
            }
            titleView.getPaint().setFakeBoldText(true);
            // null or empty csName clears the title. Otherwise the name plus TitleIconUtil.strEnd
            // goes to titleSzzjSelCouRequiredIcon as a plain String, with no HTML parsing, and its
            // result is the title.
            if (item.getCsName() != null) {
                if (!item.getCsName().equals("")) {
                    String title = item.getCsName()+ TitleIconUtil.strEnd;
                    titleView.setText(TitleIconUtil.titleSzzjSelCouRequiredIcon(context,title));
                } else {
                    titleView.setText("");
                }
            } else {
                titleView.setText("");
            }
            // For isBuy "0" or null, dbjgLayout shows and qiatokaView hides. Any other value
            // swaps them.
            if (item.getIsBuy() != null) {
                if (item.getIsBuy().equals("0")) {
                    dbjgLayout.setVisibility(View.VISIBLE);
                    qiatokaView.setVisibility(View.GONE);
                    titleView.setTextColor(context.getResources().getColor(R.color.color_333333));
                } else {
                    dbjgLayout.setVisibility(View.GONE);
                    qiatokaView.setVisibility(View.VISIBLE);
                    titleView.setTextColor(context.getResources().getColor(R.color.color_999999));
                }
            } else {
                dbjgLayout.setVisibility(View.VISIBLE);
                qiatokaView.setVisibility(View.GONE);
                titleView.setTextColor(context.getResources().getColor(R.color.color_333333));
            }
            // The price loses any fraction through intValue, so 120.5 becomes "120".
            if (item.getCsPrice() != null) {
                if (!item.getCsPrice().equals("")) {
                    priceView.setText("" + item.getCsPrice().intValue());
                } else {
                    priceView.setText("");
                }
            } else {
                priceView.setText("");
            }
            // Teacher names and the record time are displayed as given, and null or empty clears
            // the view.
            if (item.getTchNames() != null) {
                if (!item.getTchNames().equals("")) {
                    jstchnameView.setText(item.getTchNames());
                } else {
                    jstchnameView.setText("");
                }
            } else {
                jstchnameView.setText("");
            }
            if (item.getTranscribeTimeStr() != null) {
                if (!item.getTranscribeTimeStr().equals("")) {
                    recordTimeView.setText(item.getTranscribeTimeStr());
                } else {
                    recordTimeView.setText("");
                }
            } else {
                recordTimeView.setText("");
            }

            // The cover is fetched by Picasso and rounded by the dp_4 dimension cut to whole
            // pixels. The placeholder covers both the wait and a failed load.
            if (item.getCsImg() != null && !item.getCsImg().equals("")) {
                Picasso.with(context)
                        .load(item.getCsImg())
                        .transform(new RoundTransform((int) (context.getResources().getDimension(R.dimen.dp_4))))
                        .placeholder(R.drawable.djy_banner_zhanwei)
                        .error(R.drawable.djy_banner_zhanwei)
                        .into(imgView);
            } else {
                // Cancelling prevents a still-running load for this view's previous entry from
                // later overwriting the placeholder.
                Picasso.with(context).cancelRequest(imgView);
                imgView.setImageResource(R.drawable.djy_banner_zhanwei);
            }

            // Final because the click listener reads it later, when a tag is tapped.
            final List<SzzjCourseCenterBean.ResultBean.ListBean.CategoryPathAndIdListBean> categoryPathAndIdList = item.getCategoryPathAndIdList();
            // Only a non-empty category list fills the strip. With none, categoryRecyle is
            // emptied.
            if (categoryPathAndIdList != null && categoryPathAndIdList.size() > 0) {
                // Disabling nested scrolling keeps the inner strip out of the outer list's scroll
                // handling.
                categoryRecyle.setNestedScrollingEnabled(false);
                // A fresh adapter and horizontal layout manager per bind ensure the strip lists
                // only this entry's tags.
                BaseQuickAdapter<SzzjCourseCenterBean.ResultBean.ListBean.CategoryPathAndIdListBean, BaseViewHolder> selCouCategoryItemAdapter = new SzzjSelCouCategoryItemAdapter(context, R.layout.item_selcou_categoryitem, categoryPathAndIdList);
                categoryRecyle.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
                categoryRecyle.setAdapter(selCouCategoryItemAdapter);
                selCouCategoryItemAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // position indexes the same list used to build the category adapter, so it
                        // selects the tapped tag.
                        SzzjCourseCenterBean.ResultBean.ListBean.CategoryPathAndIdListBean categorybean = categoryPathAndIdList.get(position);

                        // Type 1 starts the category result screen with the id as a String under
                        // "cgId". Any other type starts DkStudentActivity with the unconverted id
                        // under "COURSEID".
                        if (categorybean.getType()==1) {
                            Intent intent = new Intent(mContext, SzzjCourseClassifyResultActivity.class);
                            intent.putExtra("cgId", "" + categorybean.getId());
                            mContext.startActivity(intent);
                        }else{
                            Intent intent = new Intent(context, DkStudentActivity.class);
                            intent.putExtra("COURSEID", categorybean.getId());
                            context.startActivity(intent);
                        }
                    }
                });
            } else {
                // Removing the adapter clears tags that remain from this row's earlier entry.
                categoryRecyle.setAdapter(null);
            }
        }
    }
}
