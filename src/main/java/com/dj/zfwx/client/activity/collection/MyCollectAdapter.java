/*
 * Binds each collected lecture (a LectureCollectBean DataBean) into one row of a BaseQuickAdapter
 * list: title, lecturer, time, cover, price, a selection check mark and a horizontal strip of
 * category chips. convert runs on every bind, so each branch sets both the shown and the hidden
 * state of its views, because recycled rows would otherwise keep values from an earlier item. The
 * category strip is handed to a fresh SeMyCollectLatestAdapter for each row. The hosting screen
 * toggles the bottom footer through setIsLoadMore and receives the select and delete clicks
 * through the child ids registered at the end of convert.
 */
package com.dj.zfwx.client.activity.collection;

import android.content.Context;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.face.custom.RoundTransform;
import com.dj.zfwx.client.util.StringUtil;
import com.squareup.picasso.Picasso;

import java.util.List;

public class MyCollectAdapter extends BaseQuickAdapter<LectureCollectBean.ResultBean.DataBean, BaseViewHolder> {
    /**
     * Used for resources, Picasso and the nested category adapter.
     */
    private Context context;
    /**
     * Reference to the list given to super; convert itself reads getData() when locating the last
     * row.
     */
    List<LectureCollectBean.ResultBean.DataBean> mList;

    public MyCollectAdapter(Context context, int layoutResId, List<LectureCollectBean.ResultBean.DataBean> data) {
        super(layoutResId, data);
        this.context = context;
        this.mList = data;
    }

    /**
     * When true, only the last row shows the cm_nomore footer; when false, every row hides it.
     */
    private boolean isLoadMore;

    /**
     * 提供给activity调用切换 是否是 上拉加载更多
     */
    public void setIsLoadMore(boolean isLoadMore) {
        this.isLoadMore = isLoadMore;
        // The footer is decided inside convert, so every visible row must be rebound for a change
        // to reach the last row.
        notifyDataSetChanged();
    }

    /**
     * 例如：输入 24.9999 返回 24
     */
    public static String truncateDecimal(String x) {
        // Null gives an empty string, and unparseable text gives the literal "Invalid input",
        // which convert would then show as the price.
        if (x == null) {
            return "";
        }
        // Math.floor rounds toward negative infinity, so "-0.5" becomes "-1", not "0". The int
        // cast saturates, so "1e12" becomes "2147483647". "NaN" parses and becomes "0".
        try {
            // 使用Double.parseDouble()来确保输入是有效的数字
            double number = Double.parseDouble(x);

            // 使用Math.floor()来向下取整，然后转换为int类型
            int intPart = (int) Math.floor(number);

            // 将int类型的结果转换为String
            return String.valueOf(intPart);
        } catch (NumberFormatException e) {
            // 处理输入不是有效数字的情况
            return "Invalid input";
        }
    }


    @Override
    protected void convert(BaseViewHolder helper, LectureCollectBean.ResultBean.DataBean item) {
        if (item != null) {
            // Captured for the footer check below, which compares it with the last index of
            // getData().
            final int position = helper.getAdapterPosition();
            ImageView itemSelect = (ImageView) helper.getView(R.id.item_select);
            View itemtopline = helper.getView(R.id.itemtopline);
            TextView selectViewLearn = (TextView) helper.getView(R.id.select_view_learn);
            TextView itemPriceSymbol = (TextView) helper.getView(R.id.item_price_symbol);//人民币符号
            TextView mycollecTime = (TextView) helper.getView(R.id.recordtime_tv);//时间
            TextView mycollecTitle = (TextView) helper.getView(R.id.item_title);//标题
            ImageView mycollecimg = (ImageView) helper.getView(R.id.item_img);//封面
            TextView mycollecprice = (TextView) helper.getView(R.id.item_price);//价格
            RelativeLayout rlSDAccess = (RelativeLayout) helper.getView(R.id.item_danke_dbjglin);
            TextView tvAccess = (TextView) helper.getView(R.id.item_danke_qtk);
            TextView selcoxuhao = (TextView) helper.getView(R.id.selco_hotco_xuhao_tv); //序号
            RecyclerView mycolectrecv = (RecyclerView) helper.getView(R.id.item_category_rv); //分类路径
            TextView selcoTitleLecturer = (TextView) helper.getView(R.id.item_jstchname);//讲师

            // The divider above the row is hidden only for the first row, so the list has no line
            // at its very top.
            if (helper.getLayoutPosition() == 0) {
                itemtopline.setVisibility(View.GONE);
            } else {
                itemtopline.setVisibility(View.VISIBLE);
            }

            // Only logs under the tag "zzz" whether isBuy is null; it has no effect on the views.
            if (item.getIsBuy() == null) {
                Log.e("zzz", "null");
            } else {
                Log.e("zzz", "noNull:" + item.getIsBuy());
            }
            // There are three states. "0" shows rlSDAccess, hides tvAccess and uses the dark title
            // colour. Any other non-null value swaps the two and greys the title. Null shows both
            // and keeps the dark title.
            if (item.getIsBuy() != null) {
                if (item.getIsBuy().equals("0")) {
                    rlSDAccess.setVisibility(View.VISIBLE);
                    tvAccess.setVisibility(View.GONE);
                    mycollecTitle.setTextColor(context.getResources().getColor(R.color.color_333333));
                } else {
                    rlSDAccess.setVisibility(View.GONE);
                    tvAccess.setVisibility(View.VISIBLE);
                    mycollecTitle.setTextColor(context.getResources().getColor(R.color.color_999999));
                }
            } else {
                rlSDAccess.setVisibility(View.VISIBLE);
                tvAccess.setVisibility(View.VISIBLE);
                mycollecTitle.setTextColor(context.getResources().getColor(R.color.color_333333));
            }


            //序号显示
            selcoxuhao.setVisibility(View.GONE);
            // The 1-based position is still written although the view was just hidden; for
            // example, layout position 4 gives "5".
            selcoxuhao.setText((helper.getLayoutPosition() + 1) + "");

            //标题文字加粗
            mycollecTitle.getPaint().setFakeBoldText(true);
            //价格文字加粗
            mycollecprice.getPaint().setFakeBoldText(true);
            //课程名称
            if (item.getCsName() != null) {
                // Course names go through Html.fromHtml, so markup in the name is rendered and
                // entities are decoded, while lecturer and time below are set as plain text.
                if (!item.getCsName().equals("")) {
                    mycollecTitle.setText(Html.fromHtml(item.getCsName()));
                } else {
                    mycollecTitle.setText("");
                }
            } else {
                mycollecTitle.setText("");
            }
            //讲师
            if (item.getTchNames() != null) {
                if (!item.getTchNames().equals("")) {
                    selcoTitleLecturer.setText(item.getTchNames());
                } else {
                    selcoTitleLecturer.setText("");
                }
            } else {
                selcoTitleLecturer.setText("");
            }

            //课程收藏时间（或者购买时间）
            if (item.getTranscribeTimeStr() != null) {
                if (!item.getTranscribeTimeStr().equals("")) {
                    mycollecTime.setText(item.getTranscribeTimeStr());
                } else {
                    mycollecTime.setText("");
                }
            } else {
                mycollecTime.setText("");
            }
            //课程封面图
            if (item.getCsImg() != null && !item.getCsImg().equals("")) {
                // Corners are rounded by the dp_4 dimension, and the banner placeholder is used
                // both while loading and on failure.
                Picasso.with(context)
                        .load(item.getCsImg())
                        .transform(new RoundTransform((int) context.getResources().getDimension(R.dimen.dp_4)))
                        .placeholder(R.drawable.djy_banner_zhanwei)
                        .error(R.drawable.djy_banner_zhanwei)
                        .into(mycollecimg);
            } else {
                // Cancelling matters on a recycled row: an earlier request for this ImageView
                // could otherwise finish later and replace the placeholder with the previous
                // item's cover.
                Picasso.with(context).cancelRequest(mycollecimg);
                mycollecimg.setImageResource(R.drawable.djy_banner_zhanwei);
            }
            //是否选中
            if (item.isSelect()) {
                itemSelect.setImageDrawable(context.getResources().getDrawable(R.drawable.fullset_mulu_check));
            } else {
                itemSelect.setImageDrawable(context.getResources().getDrawable(R.drawable.fullset_mulu_uncheck));
            }

            // Only 0 and 1 are handled; any other pay type changes none of the unit, symbol or
            // price views.
            int payType = item.getPayType();// 0点币 1人民币
            if (payType == 0) {//点币，显示原价取整
                selectViewLearn.setText("点币");
                itemPriceSymbol.setVisibility(View.GONE);
                // Dian coins show the list price floored; for example, "99.5" shows "99".
                String priceText = truncateDecimal(item.getCsPrice());
                if (!StringUtil.isNullOrEmpty(priceText)) {
                    mycollecprice.setText(priceText);
                } else {
                    mycollecprice.setText("");
                }
            } else if (payType == 1) {//人民币，显示折扣价取整
                selectViewLearn.setText("元");
                itemPriceSymbol.setVisibility(View.VISIBLE);
                // The discount price is turned into text before truncation, and null is passed on
                // so truncateDecimal returns an empty string, which leaves the price empty either
                // way. For example, 19.9 shows "19" after the symbol.
                String priceText = truncateDecimal(item.getCsDiscountprice() == null ? null : item.getCsDiscountprice().toString());
                if (!StringUtil.isNullOrEmpty(priceText)) {
                    mycollecprice.setText(priceText);
                } else {
                    mycollecprice.setText("");
                }
            }

            //路径，子项
            List<LectureCollectBean.ResultBean.DataBean.CategoryPathAndIdListBean> pathList = item.getCategoryPathAndIdList();
            if (pathList != null && pathList.size() > 0) {
                // Disabling nested scrolling keeps the horizontal strip out of the outer list's
                // scroll handling.
                mycolectrecv.setNestedScrollingEnabled(false);
                // A new adapter and layout manager are built on every bind, so the strip always
                // reflects this item's path list.
                SeMyCollectLatestAdapter categoryAdapter = new SeMyCollectLatestAdapter(context, R.layout.item_selcou_categoryitem, pathList);
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
                mycolectrecv.setLayoutManager(linearLayoutManager);
                mycolectrecv.setAdapter(categoryAdapter);
            } else {
                // Clearing the adapter removes chips left on a recycled row by a previous item
                // when this item has no path.
                mycolectrecv.setAdapter(null);
            }
            TextView txtFooter = (TextView) helper.getView(R.id.cm_nomore);
            if (isLoadMore) {
                // The footer shows only on the last data row; with 10 items, that is position 9.
                if (position == getData().size() - 1) {
                    txtFooter.setVisibility(View.VISIBLE);
                } else {
                    txtFooter.setVisibility(View.GONE);
                }
            } else {
                txtFooter.setVisibility(View.GONE);
            }

            // Clicks on these child ids are reported to the item-child click listener that the
            // host sets on this adapter; no listener is attached to the views here.
            helper.addOnClickListener(R.id.adapter_select_out);
            helper.addOnClickListener(R.id.tvDel);
        }
    }
}
