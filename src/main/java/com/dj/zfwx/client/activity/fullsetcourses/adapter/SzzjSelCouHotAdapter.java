/*
 * Binds a ranked list of courses: each row shows its 1-based position as a rank, plus course name,
 * teacher names, recording time, price, a rounded cover and a horizontal category strip drawn by
 * SzzjSelCouCategoryItemAdapter. The isBuy string chooses the title colour and whether the price
 * layout or the item_danke_qtk view appears. Tapping a chip opens SzzjCourseClassifyResultActivity
 * for type 1 and DkStudentActivity for other types, passing the chip's id. Because holders are
 * reused, each non-null bind rewrites every view it sets, rank included.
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
 * convert is called once per bound row; the layout resource given to the constructor must provide
 * every view id used there, including the rank text view.
 */
public class SzzjSelCouHotAdapter extends BaseQuickAdapter<SzzjCourseCenterBean.ResultBean.ListBean, BaseViewHolder> {

    /**
     * Context from the constructor; used for colours, the dp_4 dimension, Picasso and starting
     * DkStudentActivity.
     */
    private Context context;
    List<SzzjCourseCenterBean.ResultBean.ListBean> mList;

    /**
     * mList and the base class receive the same list object.
     */
    public SzzjSelCouHotAdapter(Context context, int layoutResId, List<SzzjCourseCenterBean.ResultBean.ListBean> data) {
        super(layoutResId, data);
        this.context = context;
        this.mList = data;
    }


    /**
     * Text fields are written on every bind, empty string included, so reused rows lose old text.
     * A null isBuy is styled like "0"; image and strip are reset when theirs is missing.
     */
    @Override
    protected void convert(BaseViewHolder helper, SzzjCourseCenterBean.ResultBean.ListBean item) {

        // A null entry returns at once, so this row's views, rank included, are not updated on
        // that bind.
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
        TextView selcoHotcoXuhaoTv = helper.getView(R.id.selco_hotco_xuhao_tv);  //名次


        //价格设置成粗体(布局显示控制)
        itemPrice.getPaint().setFakeBoldText(true);
        // The rank is made visible and recomputed on every bind from the holder's layout position
        // plus one: position 0 reads "1" and position 4 reads "5". It therefore follows the row's
        // place in the list, not any field of the item.
        selcoHotcoXuhaoTv.setVisibility(View.VISIBLE);
        selcoHotcoXuhaoTv.setText((helper.getLayoutPosition()+1)+"");

        //是否购买显示不同样式
        if (item.getIsBuy() != null) {
            // Only "0" means not bought; any other non-null value is styled as bought. A null
            // isBuy is styled as not bought further down.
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
                // Only the name is parsed with Html.fromHtml, so markup in it shows as styling;
                // every other field is set as plain text.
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
            // A missing isBuy is styled as not bought: price layout visible, qtk view hidden, dark
            // title.
            itemDankeDljgLin.setVisibility(View.VISIBLE);
            itemDankeQtk.setVisibility(View.GONE);
            itemTitle.setTextColor(context.getResources().getColor(R.color.color_333333));
        }

        //价格显示
        if (item.getCsPrice() != null) {
            if (!item.getCsPrice().equals("")) {
                // The price loses its fraction through intValue; a Double of 59.99 is shown as
                // "59".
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
        // The cancel stops a pending load for the course previously shown in this recycled view
        // from finishing later over this row. The placeholder then stays for rows whose csImg is
        // null or empty, which never start a load.
        itemImg.setImageResource(R.drawable.djy_banner_zhanwei);
        if (item.getCsImg() != null) {
            if (!item.getCsImg().equals("")) {
                // The corner radius is the dp_4 dimension in pixels, cast to int. A failed load
                // falls back to the same banner drawable as the placeholder.
                Picasso.with(context).load(item.getCsImg()).transform(new RoundTransform((int)
                        (context.getResources().getDimension(R.dimen.dp_4))))
                        .placeholder(R.drawable.djy_banner_zhanwei)
                        .error(R.drawable.djy_banner_zhanwei).into(itemImg);
            }
        }


        //下级需要显示分类list
        final List<SzzjCourseCenterBean.ResultBean.ListBean.CategoryPathAndIdListBean> categoryPathAndIdList = item.getCategoryPathAndIdList();
        // With a null or empty list the strip is cleared.
        if (categoryPathAndIdList != null && categoryPathAndIdList.size() > 0) {
            //子级recyclerview禁止嵌套滑动
            itemCategoryRv.setNestedScrollingEnabled(false);
            // A fresh inner adapter and layout manager are created per bind, so the strip always
            // reflects this row's own category list.
            BaseQuickAdapter<SzzjCourseCenterBean.ResultBean.ListBean.CategoryPathAndIdListBean, BaseViewHolder> selCouCategoryItemAdapter =
                    new SzzjSelCouCategoryItemAdapter(context, R.layout.item_selcou_categoryitem, categoryPathAndIdList);
            //分类横向排列
            itemCategoryRv.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            itemCategoryRv.setAdapter(selCouCategoryItemAdapter);
            // The listener closes over this bind's categoryPathAndIdList, the same list the inner
            // adapter displays, so position picks the tapped category.
            selCouCategoryItemAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    SzzjCourseCenterBean.ResultBean.ListBean.CategoryPathAndIdListBean listBean = categoryPathAndIdList.get(position);
                    // Type 1 passes the id as a String extra "cgId". Other types pass it as
                    // "COURSEID" in its original type, and each receiving screen must read the
                    // matching extra type.
                    if (listBean.getType() == 1) {  //1.课程分类
                        // mContext here is the context field inherited from BaseQuickAdapter; the
                        // else branch uses the constructor context instead.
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
            // A null adapter empties the strip, so chips from the row's previous item do not
            // linger.
            itemCategoryRv.setAdapter(null);
        }


    }


}
