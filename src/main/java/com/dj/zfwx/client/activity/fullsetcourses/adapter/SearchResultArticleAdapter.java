/*
 * Binds article search results into rows through BaseQuickAdapter, which inflates the layout id
 * given to the constructor and calls convert once per item. convert looks up each view by id and
 * fills in the title, with a pay-type icon when a pay type is present. It also loads the teacher
 * portrait with Picasso and sets the author, description, time and three counts. Every branch
 * writes a value, blank or default, so a recycled row never shows the previous article's data.
 */
package com.dj.zfwx.client.activity.fullsetcourses.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.fullsetcourses.bean.ArticleSearchBean;
import com.dj.zfwx.client.activity.fullsetcourses.util.TitleIconUtil;
import com.dj.zfwx.client.view.RoundImageView;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * 课程-搜索结果   全部文章列表adapter
 */

public class SearchResultArticleAdapter extends BaseQuickAdapter<ArticleSearchBean.ResultBean.DataBean, BaseViewHolder> {

    /**
     * Used for Picasso loads and passed to TitleIconUtil when the title span is built.
     */
    private Context context;

    /**
     * layoutResId must point to a layout that contains every id convert looks up, such as
     * item_title, item_img, item_tchSpedesc and item_out_topline.
     */
    public SearchResultArticleAdapter(Context context, int layoutResId, List<ArticleSearchBean.ResultBean.DataBean> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ArticleSearchBean.ResultBean.DataBean item) {
        if (item != null) {
            TextView item_title = helper.getView(R.id.item_title);
            RoundImageView item_img = helper.getView(R.id.item_img);
            TextView item_author = helper.getView(R.id.item_author);
            TextView item_tchspedesc = helper.getView(R.id.item_tchSpedesc);
            TextView item_time = helper.getView(R.id.item_time);
            TextView item_studynum = helper.getView(R.id.item_studynum);
            TextView item_likenum = helper.getView(R.id.item_likenum);
            TextView item_commentnum = helper.getView(R.id.item_commentnum);
            View item_outtopline = helper.getView(R.id.item_out_topline);
            // The outer top line appears only above the row at layout position 0. On every other
            // row it is GONE, so it takes no space there.
            if (helper.getLayoutPosition() == 0) {
                item_outtopline.setVisibility(View.VISIBLE);
            } else {
                item_outtopline.setVisibility(View.GONE);
            }
            item_title.getPaint().setFakeBoldText(true);
            String titleStr;
            if (item.getCsName() != null) {
                if (!item.getCsName().equals("")) {
                    // The icon is added only when a pay type is present, because
                    // titleArticleIcon is given the pay type along with the name.
                    if (item.getPayType() != null) {
                        //先拼接在加粗
                        titleStr = TitleIconUtil.str + item.getCsName();
                        item_title.setText(TitleIconUtil.titleArticleIcon(context, Html.fromHtml(titleStr), item.getPayType()));
                    } else {
                        // Without a pay type the name is still parsed as HTML, but no
                        // TitleIconUtil.str prefix or icon is added.
                        item_title.setText(Html.fromHtml(item.getCsName()));
                    }
                } else {
                    item_title.setText("");
                }
            } else {
                item_title.setText("");
            }

            // An image is requested only for a non-null, non-empty URL. The setting_portrait
            // drawable is shown while loading and also when the load fails.
            if (item.getTchImg() != null && !item.getTchImg().equals("")) {
                Picasso.with(context)
                        .load(item.getTchImg())
                        .placeholder(R.drawable.setting_portrait)
                        .error(R.drawable.setting_portrait)
                        .into(item_img);
            } else {
                // Cancelling first stops a load still pending for this recycled view from
                // replacing the default portrait after it is set.
                Picasso.with(context).cancelRequest(item_img);
                item_img.setImageResource(R.drawable.setting_portrait);
            }

            if (item.getTchNames() != null) {
                if (!item.getTchNames().equals("")) {
                    // Teacher names are parsed as HTML, while the description, time and counts
                    // below are set as plain text.
                    item_author.setText(Html.fromHtml(item.getTchNames()));
                } else {
                    item_author.setText("");
                }
            } else {
                item_author.setText("");
            }

            // The literal value "empty", like null or "", leaves the description blank instead of
            // showing the word.
            if (item.getTchSpedesc() != null) {
                if (!item.getTchSpedesc().equals("")) {
                    if (!item.getTchSpedesc().equals("empty")) {
                        item_tchspedesc.setText(item.getTchSpedesc());
                    } else {
                        item_tchspedesc.setText("");
                    }
                } else {
                    item_tchspedesc.setText("");
                }
            } else {
                item_tchspedesc.setText("");
            }
            if (item.getCsAddtimeStr() != null) {
                if (!item.getCsAddtimeStr().equals("")) {
                    item_time.setText(item.getCsAddtimeStr());
                } else {
                    item_time.setText("");
                }

            } else {
                item_time.setText("");
            }

            // Each count shows its string as given, and null or empty becomes "0". For example, a
            // missing like count shows "0", not a blank.
            if (item.getStudyNumStr() != null) {
                if (!item.getStudyNumStr().equals("")) {
                    item_studynum.setText(item.getStudyNumStr());
                } else {
                    item_studynum.setText("0");
                }
            } else {
                item_studynum.setText("0");
            }

            if (item.getLikeNumStr() != null) {
                if (!item.getLikeNumStr().equals("")) {
                    item_likenum.setText(item.getLikeNumStr());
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
