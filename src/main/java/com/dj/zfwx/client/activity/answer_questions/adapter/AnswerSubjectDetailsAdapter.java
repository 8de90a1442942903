/*
 * Fills a ranking list in which each row shows its rank, a name, a learning time in minutes and a
 * round avatar loaded by Picasso. The name passed to the constructor is compared with each row's
 * real name, so that two marker layouts can be shown on a matching row at two fixed positions.
 * BaseQuickAdapter calls convert once for each item it binds.
 */
package com.dj.zfwx.client.activity.answer_questions.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.fullsetcourses.bean.FsDetailRankBean;
import com.dj.zfwx.client.activity.market.utils.function.CircleTransform;
import com.dj.zfwx.client.util.StringUtil;
import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;
import java.util.List;

public class AnswerSubjectDetailsAdapter extends BaseQuickAdapter<FsDetailRankBean.ResultBean.TopRanksBean, BaseViewHolder> {
    List<FsDetailRankBean.ResultBean.TopRanksBean> data;
    Context context;

    private final DecimalFormat df;
    private boolean questionStatus;
    private boolean isRight;
    private String myName;

    public AnswerSubjectDetailsAdapter(int layoutResId, List<FsDetailRankBean.ResultBean.TopRanksBean> data,String myName) {
        super(layoutResId, data);
        this.data=data;
        // One formatter is built here and reused for every row; its pattern keeps exactly one
        // decimal place, so a learning time of 12 shows as 12.0分钟.
        df = new DecimalFormat("0.0");
        this.myName=myName;
    }

    @Override
    protected void convert(BaseViewHolder helper, FsDetailRankBean.ResultBean.TopRanksBean item) {
        int position = helper.getAdapterPosition();
        TextView item_rank_tv = (TextView) helper.getView(R.id.item_rank_tv);
        // The rank is the adapter position plus one, so the first row reads 1.
        item_rank_tv.setText((helper.getAdapterPosition()+1)+"");
        TextView item_name_tv = (TextView) helper.getView(R.id.item_name_tv);
        ImageView item_headimg = (ImageView) helper.getView(R.id.item_headimg);
        // With an empty real name the name view is not set here and keeps the text from its layout
        // or from an earlier bind.
        if (!StringUtil.isNullOrEmpty(item.getRealName())) {
            item_name_tv.setText(item.getRealName());
        }
        TextView item_min_tv = (TextView) helper.getView(R.id.item_min_tv);
        if (!StringUtil.isNullOrEmpty(item.getLearningTime()+"")) {
            item_min_tv.setText(df.format(item.getLearningTime())+"分钟");
        }
        // A null or empty photo URL skips the load, cancels any pending one and shows the default
        // icon.
        if (item.getPhotoUrl()!=null&&!item.getPhotoUrl().equals("")) {
            Picasso.with(helper.itemView.getContext())
                    .load(item.getPhotoUrl())
                    .transform(new CircleTransform())
                    .fit()
                    .placeholder(R.drawable.tkstudent_normalicon)
                    .error(R.drawable.tkstudent_normalicon)
                    .into(item_headimg);
        } else {
            Picasso.with(helper.itemView.getContext()).cancelRequest(item_headimg);
            item_headimg.setImageResource(R.drawable.tkstudent_normalicon);
        }
        LinearLayout item_ysdd_lin = (LinearLayout) helper.getView(R.id.item_ysdd_lin);
        LinearLayout item_hjdd_lin = (LinearLayout) helper.getView(R.id.item_hjdd_lin);
        // Both marker layouts are hidden except on a row whose real name equals myName and whose
        // position is 6 (first layout shown) or 22 (second layout shown); when myName is null or
        // empty, this method does not change either layout's visibility.
        if (!StringUtil.isNullOrEmpty(myName)) {
            if (myName.equals(item.getRealName())) {
                if (position==6) {
                    item_ysdd_lin.setVisibility(View.VISIBLE);
                    item_hjdd_lin.setVisibility(View.GONE);
                }else if (position==22) {
                    item_ysdd_lin.setVisibility(View.GONE);
                    item_hjdd_lin.setVisibility(View.VISIBLE);
                }else {
                    item_ysdd_lin.setVisibility(View.GONE);
                    item_hjdd_lin.setVisibility(View.GONE);
                }
            }else {
                item_ysdd_lin.setVisibility(View.GONE);
                item_hjdd_lin.setVisibility(View.GONE);
            }
        }


    }
}
