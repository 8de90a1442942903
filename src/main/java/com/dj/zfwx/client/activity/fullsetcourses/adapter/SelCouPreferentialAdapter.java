/*
 * Binds one row of the promotion list from a search result: title, teacher names, recording time,
 * a rounded cover image loaded with Picasso, the price text, the bought state and a horizontal row
 * of category labels. convert checks every field for null and empty and writes every view on each
 * bind, because BaseQuickAdapter reuses view holders and a view left unset would keep an earlier
 * row's content. There is no rank number, and the price string is displayed as received. The
 * category labels are handed to a new SelCouCategoryItemLatestAdapter per bind, which also handles
 * their clicks.
 */
package com.dj.zfwx.client.activity.fullsetcourses.adapter;

import android.content.Context;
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
import com.dj.zfwx.client.activity.fullsetcourses.bean.LectureSearchBean;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * 优惠活动数据item
 */
public class SelCouPreferentialAdapter extends BaseQuickAdapter<LectureSearchBean.ResultBean.DataBean, BaseViewHolder> {

    /**
     * Gives the resources, colors and Picasso instance used while binding.
     */
    private Context context;
    List<LectureSearchBean.ResultBean.DataBean> mList;

    public SelCouPreferentialAdapter(Context context, int layoutResId, List<LectureSearchBean.ResultBean.DataBean> data) {
        super(layoutResId, data);
        this.context = context;
        this.mList = data;

    }


    @Override
    protected void convert(BaseViewHolder helper, LectureSearchBean.ResultBean.DataBean item) {
        // A null item is skipped and the holder is left untouched.
        if (item != null) {

            View itemtopLine = helper.getView(R.id.itemtopline);
            TextView timeTv = helper.getView(R.id.recordtime_tv);
            TextView titleTv = helper.getView(R.id.item_title);
            ImageView leftImg = helper.getView(R.id.item_img);
            TextView priceTv = helper.getView(R.id.item_price);
            LinearLayout danke_dbjgLin = helper.getView(R.id.item_danke_dbjglin);
            TextView danke_QTK_Tv = helper.getView(R.id.item_danke_qtk);
            RecyclerView mRecyclerView = helper.getView(R.id.item_category_rv);//分类item item_category_rv
            TextView tchName = helper.getView(R.id.item_jstchname);


            // Only the first row hides its top divider; every other row shows it.
            if (helper.getLayoutPosition() == 0) {

                itemtopLine.setVisibility(View.GONE);

            } else {

                itemtopLine.setVisibility(View.VISIBLE);
            }

            //是否已购买 0：未购买  1：已购买
            if (item.getIsBuy() != null) {

                // Only "0" counts as not bought. Any other value shows the bought label and a grey
                // title. A null isBuy is shown like "0".
                if (item.getIsBuy().equals("0")) {

                    // Not bought: the price block shows, the other label hides and the title is
                    // dark.
                    danke_dbjgLin.setVisibility(View.VISIBLE);
                    danke_QTK_Tv.setVisibility(View.GONE);
                    titleTv.setTextColor(context.getResources().getColor(R.color.color_333333));

                } else {

                    // Any value other than "0", e.g. "1", hides the price block, shows the other
                    // label and greys the title.
                    danke_dbjgLin.setVisibility(View.GONE);
                    danke_QTK_Tv.setVisibility(View.VISIBLE);
                    titleTv.setTextColor(context.getResources().getColor(R.color.color_999999));

                }

            } else {
                danke_dbjgLin.setVisibility(View.VISIBLE);
                danke_QTK_Tv.setVisibility(View.GONE);
                titleTv.setTextColor(context.getResources().getColor(R.color.color_333333));
            }


            // Fake bold thickens title and price through the paint and needs no bold typeface.
            titleTv.getPaint().setFakeBoldText(true);
            priceTv.getPaint().setFakeBoldText(true);


            if (item.getCsName() != null) {
                if (!item.getCsName().equals("")) {
                    // Html.fromHtml renders any tags in the name as styled text rather than as raw
                    // markup.
                    titleTv.setText(Html.fromHtml(item.getCsName()));
                } else {
                    titleTv.setText("");
                }
            } else {
                titleTv.setText("");
            }


            if (item.getTchNames() != null) {
                if (!item.getTchNames().equals("")) {
                    tchName.setText(item.getTchNames());
                } else {
                    tchName.setText("");
                }
            } else {
                tchName.setText("");
            }

            if (item.getTranscribeTimeStr() != null) {

                if (!item.getTranscribeTimeStr().equals("")) {
                    timeTv.setText(item.getTranscribeTimeStr());
                } else {
                    timeTv.setText("");
                }
            } else {
                timeTv.setText("");
            }


            // With a null or empty URL, nothing is loaded and the placeholder shows.
            Picasso.with(context).cancelRequest(leftImg);
            // Cancelling and resetting to the placeholder before loading matters because the
            // holder is recycled. A still-running load for this view's previous row could
            // otherwise replace the new image.
            leftImg.setImageResource(R.drawable.djy_banner_zhanwei);
            if (item.getCsImg() != null) {

                if (!item.getCsImg().equals("")) {

                    Picasso.with(context).load(item.getCsImg()).transform(new RoundTransform((int) context.getResources().getDimension(R.dimen.dp_4))).placeholder(R.drawable.djy_banner_zhanwei).error(R.drawable.djy_banner_zhanwei).into(leftImg);

                }

            }


            if (item.getCsPrice() != null) {
                if (!item.getCsPrice().equals("")) {
                    // Shown unchanged, so "88.00" stays "88.00".
                    priceTv.setText(item.getCsPrice());

                } else {
                    priceTv.setText("");
                }
            } else {
                priceTv.setText("");
            }


            List<LectureSearchBean.ResultBean.DataBean.CategoryPathAndIdListBean> categoryPaths = item.getCategoryPathAndIdList();

            // A null or empty category list empties the inner list.
            if (categoryPaths != null && categoryPaths.size() > 0) {

                // Keeps the inner horizontal list out of the outer list's nested scrolling.
                mRecyclerView.setNestedScrollingEnabled(false);

                // Built anew on every bind with this item's category list, so the labels and their
                // click targets always match the row.
                SelCouCategoryItemLatestAdapter mSelcouCategoryItemAdaoter = new SelCouCategoryItemLatestAdapter(context,
                        R.layout.item_selcou_categoryitem, categoryPaths);

                LinearLayoutManager itemfingerLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
                mRecyclerView.setLayoutManager(itemfingerLayoutManager);
                mRecyclerView.setAdapter(mSelcouCategoryItemAdaoter);


            } else {
                // Removing the adapter keeps a recycled inner list from showing another row's
                // labels.
                mRecyclerView.setAdapter(null);
            }

        }


    }

}
