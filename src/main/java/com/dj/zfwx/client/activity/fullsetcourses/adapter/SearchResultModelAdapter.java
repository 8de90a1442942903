/*
 * Binds each model search result into one list row: convert fills the title, highlight,
 * serial-number label and three counters from the bean. When a field is null or empty, the row
 * shows a fixed fallback instead. The title and the highlight are parsed as HTML and then passed
 * through TitleIconUtil helpers, which need the stored context. Only the row at layout position 0
 * shows its top divider line.
 */
package com.dj.zfwx.client.activity.fullsetcourses.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.fullsetcourses.bean.ModelSearchBean;
import com.dj.zfwx.client.activity.fullsetcourses.util.TitleIconUtil;

import java.util.List;

/**
 * The context kept here is the one given at construction, and the TitleIconUtil helpers in convert
 * use it.
 */
public class SearchResultModelAdapter extends BaseQuickAdapter<ModelSearchBean.ResultBean.DataBean, BaseViewHolder> {
    private List<String> itemList;
    private Context context;

    public SearchResultModelAdapter(Context context, int layoutId, List<ModelSearchBean.ResultBean.DataBean> mList) {
        super(layoutId, mList);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, ModelSearchBean.ResultBean.DataBean item) {
        if (item != null) {
            TextView item_title = (TextView) holder.getView(R.id.item_title);
            TextView item_highlight = (TextView) holder.getView(R.id.item_highlight);
            TextView model_number = (TextView) holder.getView(R.id.model_number);//编号
            TextView item_studynum = (TextView) holder.getView(R.id.item_studynum);
            TextView item_likenum = (TextView) holder.getView(R.id.item_likenum);
            TextView item_commentnum = (TextView) holder.getView(R.id.item_commentnum);
            View item_out_topline = holder.getView(R.id.item_out_topline);

            //获取当前item的位置
            int posintion = holder.getLayoutPosition();
            // Visibility is set in both branches because a recycled row keeps whatever state its
            // previous binding left. For example, a row moved from position 0 to position 3 must
            // hide the divider again.
            if (posintion == 0) {
                item_out_topline.setVisibility(View.VISIBLE);
            } else {
                item_out_topline.setVisibility(View.GONE);
            }

            // Fake bold is applied on the text paint, so every binding of this row draws the title
            // bold whatever the content.
            item_title.getPaint().setFakeBoldText(true);
            if (item.getGoodsName() != null) {
                if (!item.getGoodsName().equals("")) {
                    // TitleIconUtil.str is prepended before Html.fromHtml, so it is parsed as
                    // markup together with the goods name.
                    String names = TitleIconUtil.str + item.getGoodsName();
                    item_title.setText(TitleIconUtil.titleModelIcon(context, Html.fromHtml(names)));
                } else {
                    item_title.setText("");
                }
            } else {
                item_title.setText("");
            }

            // Null, empty and the literal "empty" all end in the same fallback: the highlight
            // label followed by "无".
            if (item.getHighlight() != null) {
                if (!item.getHighlight().equals("")) {
                    if (!item.getHighlight().equals("empty")) {
                        item_highlight.setText(TitleIconUtil.hightlightModel(context, Html.fromHtml("亮点：" + item.getHighlight())));
                    } else {
                        item_highlight.setText(TitleIconUtil.hightlightModel(context, Html.fromHtml("亮点：无")));
                    }
                } else {
                    item_highlight.setText(TitleIconUtil.hightlightModel(context, Html.fromHtml("亮点：无")));
                }
            } else {
                item_highlight.setText(TitleIconUtil.hightlightModel(context, Html.fromHtml("亮点：无")));
            }

            // Without a serial number, the label prefix alone is shown rather than an empty view.
            if (item.getGoodsSn() != null) {
                if (!item.getGoodsSn().equals("")) {
                    model_number.setText("编号"+item.getGoodsSn());
                } else {
                    model_number.setText("编号");
                }
            } else {
                model_number.setText("编号");
            }

            // The study, like and comment counts are shown exactly as the server strings arrive,
            // with no parsing. Null or empty shows "0".
            if (item.getUseNumStr() != null) {
                if (!item.getUseNumStr().equals("")) {
                    item_studynum.setText(item.getUseNumStr());
                } else {
                    item_studynum.setText("0");
                }
            } else {
                item_studynum.setText("0");
            }
            if (item.getLoveNumStr() != null) {
                if (!item.getLoveNumStr().equals("")) {
                    item_likenum.setText(item.getLoveNumStr());
                } else {
                    item_likenum.setText("0");
                }
            } else {
                item_likenum.setText("0");
            }
            if (item.getCommentNumStr() != null) {
                if (!item.getCommentNumStr().equals("")) {
                    item_commentnum.setText(item.getCommentNumStr());
                } else {
                    item_commentnum.setText("0");
                }
            } else {
                item_commentnum.setText("0");
            }
        }
    }
}
