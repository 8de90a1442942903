/*
 * Binds class search results into rows through BaseQuickAdapter, which calls convert to fill one
 * row per item. Each row gets a domain icon, a top line on the first row only, and a title with a
 * status icon. It also gets a rounded cover image loaded with Picasso, an advertising text and a
 * start time. Blank or default fallbacks mean that nothing carries over from the item a recycled
 * row showed before.
 */
package com.dj.zfwx.client.activity.fullsetcourses.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.face.custom.RoundTransform;
import com.dj.zfwx.client.activity.fullsetcourses.bean.ClassSearchBean;
import com.dj.zfwx.client.activity.fullsetcourses.util.TitleIconUtil;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * 课程-搜索结果   全部班级列表adapter
 */

public class SearchResultClassAdapter extends BaseQuickAdapter<ClassSearchBean.ResultBean.DataBean, BaseViewHolder> {

    private Context context;

    /**
     * layoutResId must contain item_title, item_img, item_des, item_time, item_out_topline and
     * item_domainimg, because convert looks up each of them.
     */
    public SearchResultClassAdapter(Context context, int layoutResId, List<ClassSearchBean.ResultBean.DataBean> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ClassSearchBean.ResultBean.DataBean item) {
        if (item != null) {
            TextView item_title = helper.getView(R.id.item_title);
            ImageView item_img = helper.getView(R.id.item_img);
            TextView item_des = helper.getView(R.id.item_des);
            TextView item_time = helper.getView(R.id.item_time);
            View item_outtopline = helper.getView(R.id.item_out_topline);
            ImageView item_domainimg = helper.getView(R.id.item_domainimg);
            // The domain icon is shown only when a domain is present; otherwise it is cleared.
            if (item.getDomain()!=null){
                item_domainimg.setImageDrawable(TitleIconUtil.getLecDomainImg(context, item.getDomain()));
            } else {
                // Clearing the drawable matters on recycled rows, which would otherwise keep the
                // previous item's domain icon.
                item_domainimg.setImageDrawable(null);
            }
            // Only layout position 0 shows the outer top line; every other row makes it GONE.
            if (helper.getLayoutPosition() == 0) {
                item_outtopline.setVisibility(View.VISIBLE);
            } else {
                item_outtopline.setVisibility(View.GONE);
            }
            item_title.getPaint().setFakeBoldText(true);
            String titleStr;
            if (item.getActivityName() != null) {
                if (!item.getActivityName().equals("")) {
                    // The status icon is added only when a status is present, because titleClassIcon
                    // receives the status along with the joined name.
                    if (item.getStatus() != null) {
                        // The joined string is parsed as HTML before titleClassIcon adds the
                        // status icon. Without a status, only the bare name is parsed and shown.
                        titleStr = TitleIconUtil.str + item.getActivityName();
                        item_title.setText(TitleIconUtil.titleClassIcon(context, Html.fromHtml(titleStr), item.getStatus()));
                    } else {
                        item_title.setText(Html.fromHtml(item.getActivityName()));
                    }
                } else {
                    item_title.setText("");
                }
            } else {
                item_title.setText("");
            }
            // fit() sizes the image to item_img's bounds. RoundTransform rounds it with the dp_4
            // dimension, truncated to whole pixels by the int cast. The rmjp_right drawable is
            // shown while loading and on error.
            if (item.getActivityImg() != null && !item.getActivityImg().equals("")) {
                Picasso.with(context)
                        .load(item.getActivityImg())
                        .fit()
                        .transform(new RoundTransform((int) context.getResources().getDimension(R.dimen.dp_4)))
                        .placeholder(R.drawable.rmjp_right)
                        .error(R.drawable.rmjp_right)
                        .into(item_img);
            } else {
                // Cancelling the pending load keeps an older request for this recycled view from
                // overwriting the default image.
                Picasso.with(context).cancelRequest(item_img);
                item_img.setImageResource(R.drawable.rmjp_right);
            }
            if (item.getCsAdvertising() != null) {
                if (!item.getCsAdvertising().equals("")) {
                    // The advertising text is parsed as HTML; null or empty clears the field.
                    item_des.setText(Html.fromHtml(item.getCsAdvertising()));
                } else {
                    item_des.setText("");
                }
            } else {
                item_des.setText("");
            }
            // The start time is prefixed with "开课：". Null or empty clears the field rather than
            // showing the prefix alone.
            if (item.getBeginTimeStr() != null) {
                if (!item.getBeginTimeStr().equals("")) {
                    item_time.setText("开课：" + item.getBeginTimeStr());
                } else {
                    item_time.setText("");
                }

            } else {
                item_time.setText("");
            }


        }
    }

}
