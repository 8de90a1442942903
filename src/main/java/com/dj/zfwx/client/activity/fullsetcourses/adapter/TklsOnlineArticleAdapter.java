/*
 * Binds one online-article row: a bold title that may get a pay-type icon, the teacher avatar,
 * author names, the teacher description, the add time and three counters. Each text field is
 * cleared or defaulted on null or empty input, because row views are recycled and would otherwise
 * keep text from an earlier item. Count fields fall back to "0", while the descriptive fields fall
 * back to an empty string. The bottom divider is hidden only on the last row of the data list
 * handed to the constructor.
 */
package com.dj.zfwx.client.activity.fullsetcourses.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.fullsetcourses.bean.TklsTestBean;
import com.dj.zfwx.client.activity.fullsetcourses.util.TitleIconUtil;
import com.dj.zfwx.client.view.RoundImageView;
import com.squareup.picasso.Picasso;

import java.util.List;

public class TklsOnlineArticleAdapter extends BaseQuickAdapter<TklsTestBean.OnlineArticleBean.ResultBean.DataBean, BaseViewHolder> {

    private Context context;
    /**
     * The same list passed to super; it is kept here only to find the last row when setting the
     * divider.
     */
    private List<TklsTestBean.OnlineArticleBean.ResultBean.DataBean> data;

    public TklsOnlineArticleAdapter(Context context, int layoutResId, List<TklsTestBean.OnlineArticleBean.ResultBean.DataBean> data) {
        super(layoutResId, data);
        this.context = context;
        this.data = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, TklsTestBean.OnlineArticleBean.ResultBean.DataBean item) {
        if (item != null) {
            TextView item_title = helper.getView(R.id.item_title);
            RoundImageView item_img = helper.getView(R.id.item_img);
            TextView item_author = helper.getView(R.id.item_author);
            TextView item_tchSpedesc = helper.getView(R.id.item_tchSpedesc);
            TextView item_time = helper.getView(R.id.item_time);
            TextView item_studynum = helper.getView(R.id.item_studynum);
            TextView item_likenum = helper.getView(R.id.item_likenum);
            TextView item_commentnum = helper.getView(R.id.item_commentnum);
            View bottom_view = helper.getView(R.id.item_bottom_line);

            // With 5 items, the row at layout position 4 hides its divider. INVISIBLE keeps the
            // view's space, so the last row keeps the same height as the others.
            if (helper.getLayoutPosition() == data.size() - 1) {
                bottom_view.setVisibility(View.INVISIBLE);
            } else {
                bottom_view.setVisibility(View.VISIBLE);
            }
            // Fake bold is set on the paint on every bind, so every title is drawn bold whatever
            // text it receives.
            item_title.getPaint().setFakeBoldText(true);
            if (item.getCsName() != null) {
                if (!item.getCsName().equals("")) {
                    // With a payType, the name with TitleIconUtil.strEnd appended goes to
                    // TitleIconUtil together with the payType, and the returned value becomes the
                    // title. Without a payType, the plain name is shown.
                    if (item.getPayType() != null) {
                        String titleHead = item.getCsName() + TitleIconUtil.strEnd;
                        item_title.setText(TitleIconUtil.titleTkLsOnlineArticleEndIcon(context, titleHead, item.getPayType()));
                    } else {
                        item_title.setText(item.getCsName());
                    }
                } else {
                    item_title.setText("");
                }
            } else {
                item_title.setText("");
            }
            // An empty URL counts as no URL. The placeholder and error drawable are the same
            // default portrait, so a failed load looks like a missing one.
            if (item.getTchImg() != null && !item.getTchImg().equals("")) {
                Picasso.with(context)
                        .load(item.getTchImg())
                        .placeholder(R.drawable.setting_portrait)
                        .error(R.drawable.setting_portrait)
                        .into(item_img);
            } else {
                // Cancelling first stops a load started for this recycled view's earlier item from
                // finishing later and replacing the default portrait.
                Picasso.with(context).cancelRequest(item_img);
                item_img.setImageResource(R.drawable.setting_portrait);
            }
            if (item.getTchNames() != null) {
                if (!item.getTchNames().equals("")) {
                    // Author names are parsed as HTML, so markup in the value is rendered as
                    // styling rather than shown as literal tags.
                    item_author.setText(Html.fromHtml(item.getTchNames()));
                } else {
                    item_author.setText("");
                }
            } else {
                item_author.setText("");
            }
            if (item.getTchSpedesc() != null) {
                if (!item.getTchSpedesc().equals("")) {
                    // The literal string "empty" is treated like a blank description and shows
                    // nothing.
                    if (!item.getTchSpedesc().equals("empty")) {
                        item_tchSpedesc.setText(item.getTchSpedesc());
                    } else {
                        item_tchSpedesc.setText("");
                    }
                } else {
                    item_tchSpedesc.setText("");
                }
            } else {
                item_tchSpedesc.setText("");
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
            // The three counters below show "0", not a blank, when their string is null or empty.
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
