/*
 * Fills each row of a course list from its bean: course name, teacher names, recording time,
 * price, a rounded cover picture and a horizontal category strip drawn by
 * SzzjSelCouCategoryItemAdapter. The isBuy value picks the title colour and switches between the
 * price layout and the item_danke_qtk view. A tap on a chip starts
 * SzzjCourseClassifyResultActivity when its type is 1, otherwise DkStudentActivity, each given the
 * chip's id. Rows are recycled, so every view touched here is written again on each non-null bind.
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
import com.dj.zfwx.client.activity.face.custom.RoundTransform;
import com.dj.zfwx.client.activity.fullsetcourses.activity.DkStudentActivity;
import com.dj.zfwx.client.activity.fullsetcourses.activity.SzzjCourseClassifyResultActivity;
import com.dj.zfwx.client.activity.fullsetcourses.bean.SzzjCourseCenterBean;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * convert runs once per bound row, and the layout resource passed to the constructor has to hold
 * every view id looked up there.
 */
public class SzzjSelCouChoiceAdapter extends BaseQuickAdapter<SzzjCourseCenterBean.ResultBean.ListBean, BaseViewHolder> {

    /**
     * Context from the constructor; it supplies colours, the dp_4 dimension and the Picasso
     * instance, and it starts DkStudentActivity.
     */
    private Context context;
    List<SzzjCourseCenterBean.ResultBean.ListBean> mList;

    /**
     * mList ends up as the same list object that is given to the base class.
     */
    public SzzjSelCouChoiceAdapter(Context context, int layoutResId, List<SzzjCourseCenterBean.ResultBean.ListBean> data) {
        super(layoutResId, data);
        this.context = context;
        this.mList = data;
    }

    /**
     * Text fields always get written, empty string included, so reused rows drop old text. A null
     * isBuy is styled like "0"; image and strip are reset when their data is missing.
     */
    @Override
    protected void convert(BaseViewHolder helper, SzzjCourseCenterBean.ResultBean.ListBean item) {

        // Null entries are skipped, leaving the row's views unchanged for that bind.
        if (item == null) {
            return;
        }


        TextView itemTitle = helper.getView(R.id.item_title); //课程名字
        ImageView itemImg = helper.getView(R.id.item_img);  //课程图片
        RecyclerView itemCategoryRv = helper.getView(R.id.item_category_rv); //三级分类recyclerview
        TextView itemJstchname = helper.getView(R.id.item_jstchname); //教授老师
        TextView recordtimeTv = helper.getView(R.id.recordtime_tv);  //课程日期
        TextView itemPrice = helper.getView(R.id.item_price);  //价格
        LinearLayout itemDankeDljgLin = helper.getView(R.id.item_danke_dbjglin);  //显示价格布局
        TextView itemDankeQtk = helper.getView(R.id.item_danke_qtk);  //全题库

        //价格设置成粗体(布局显示控制)
        itemPrice.getPaint().setFakeBoldText(true);

        //是否购买显示不同样式
        if (item.getIsBuy() != null) {
            // Only "0" means not bought; every other non-null value gets the bought style. A null
            // isBuy gets the not-bought style further down.
            if (item.getIsBuy().equals("0")) {  //0:未购买
                itemTitle.setTextColor(context.getResources().getColor(R.color.color_333333)); //设置黑色

            } else {   // 1 : 已经购买
                itemTitle.setTextColor(context.getResources().getColor(R.color.color_999999)); //设置灰色

            }
        }


        //加粗
        itemTitle.getPaint().setFakeBoldText(true);
        //课程名称加粗显示
        if (item.getCsName() != null) {
            if (!item.getCsName().equals("")) {
                // Html.fromHtml is applied only to the name, so tags in it become styling; the
                // remaining fields are set as plain text.
                itemTitle.setText(Html.fromHtml(item.getCsName()));
            } else {
                itemTitle.setText("");
            }
        } else {
            itemTitle.setText("");
        }

        //是否购买显示不同样式
        if (item.getIsBuy() != null) {
            if (item.getIsBuy().equals("0")) {  //0:未购买
                itemDankeDljgLin.setVisibility(View.VISIBLE);  //价格显示
                itemDankeQtk.setVisibility(View.GONE);  //全题库隐藏
                itemTitle.setTextColor(context.getResources().getColor(R.color.color_333333)); //设置黑色
            } else {   // 1 : 已经购买
                itemDankeDljgLin.setVisibility(View.GONE);  //价格不显示
                itemDankeQtk.setVisibility(View.VISIBLE);  //全题库显示
                itemTitle.setTextColor(context.getResources().getColor(R.color.color_999999)); //设置灰色
            }
        } else {
            // With no isBuy, the row is styled as not bought: price layout visible, qtk view
            // hidden, dark title.
            itemDankeDljgLin.setVisibility(View.VISIBLE);
            itemDankeQtk.setVisibility(View.GONE);
            itemTitle.setTextColor(context.getResources().getColor(R.color.color_333333));
        }

        //价格显示
        if (item.getCsPrice() != null) {
            if (!item.getCsPrice().equals("")) {
                // The price is truncated to an int before display; for a Double, 129.8 becomes
                // "129".
                itemPrice.setText(item.getCsPrice().intValue() + "");
            } else {
                itemPrice.setText("");
            }
        } else {
            itemPrice.setText("");
        }

        //老师名字设置显示
        if (item.getTchNames() != null) {
            if (!item.getTchNames().equals("")) {
                itemJstchname.setText(item.getTchNames());
            } else {
                itemJstchname.setText("");
            }
        } else {
            itemJstchname.setText("");
        }

        //课程录制时间
        if (item.getTranscribeTimeStr() != null) {
            if (!item.getTranscribeTimeStr().equals("")) {
                recordtimeTv.setText(item.getTranscribeTimeStr());
            } else {
                recordtimeTv.setText("");
            }
        } else {
            recordtimeTv.setText("");
        }

        //课程图片
        Picasso.with(context).cancelRequest(itemImg);
        // The request is cancelled so a slow load started for the previous course in this recycled
        // view cannot overwrite this row later. The placeholder then shows for rows whose csImg is
        // null or empty, which start no load.
        itemImg.setImageResource(R.drawable.djy_banner_zhanwei);
        if (item.getCsImg() != null) {
            if (!item.getCsImg().equals("")) {
                // The rounding radius is the dp_4 dimension in pixels, cast to int. The same
                // banner drawable serves as both placeholder and error image.
                Picasso.with(context).load(item.getCsImg()).transform(new RoundTransform((int)
                        (context.getResources().getDimension(R.dimen.dp_4))))
                        .placeholder(R.drawable.djy_banner_zhanwei)
                        .error(R.drawable.djy_banner_zhanwei).into(itemImg);
            }
        }


        //下级需要显示分类list
        final List<SzzjCourseCenterBean.ResultBean.ListBean.CategoryPathAndIdListBean> categoryPathAndIdList = item.getCategoryPathAndIdList();
        // A null or empty list clears the strip.
        if (categoryPathAndIdList != null && categoryPathAndIdList.size() > 0) {
            //子级recyclerview禁止嵌套滑动
            itemCategoryRv.setNestedScrollingEnabled(false);
            // The inner adapter and horizontal layout manager are rebuilt on every bind, so a
            // recycled strip cannot keep the previous item's categories or listener.
            BaseQuickAdapter<SzzjCourseCenterBean.ResultBean.ListBean.CategoryPathAndIdListBean, BaseViewHolder> selCouCategoryItemAdapter =
                    new SzzjSelCouCategoryItemAdapter(context, R.layout.item_selcou_categoryitem, categoryPathAndIdList);
            //分类横向排列
            itemCategoryRv.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            itemCategoryRv.setAdapter(selCouCategoryItemAdapter);
            // The anonymous listener holds this bind's categoryPathAndIdList, the list the inner
            // adapter shows, so position maps straight to the tapped category.
            selCouCategoryItemAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    SzzjCourseCenterBean.ResultBean.ListBean.CategoryPathAndIdListBean listBean = categoryPathAndIdList.get(position);
                    // For type 1 the id goes out as a String under "cgId". For any other type it
                    // goes out under "COURSEID" in its own type, and each receiving screen must
                    // read it with the matching type.
                    if (listBean.getType() == 1) {  //1.课程分类
                        // This branch uses the base adapter's inherited mContext; the other branch
                        // uses the constructor context.
                        Intent intent = new Intent(mContext, SzzjCourseClassifyResultActivity.class);
                        intent.putExtra("cgId", listBean.getId() + "");
                        mContext.startActivity(intent);
                    } else {  //其他: 题库分类
                        Intent intent = new Intent(context, DkStudentActivity.class);
                        intent.putExtra("COURSEID", listBean.getId());
                        context.startActivity(intent);
                    }
                }
            });

        } else {
            // Setting a null adapter clears chips that remain from the item this recycled row
            // displayed earlier.
            itemCategoryRv.setAdapter(null);
        }


    }


}
