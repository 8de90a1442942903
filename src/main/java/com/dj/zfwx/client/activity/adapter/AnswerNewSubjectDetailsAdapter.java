/*
 * Binds one ranking row for each TopRanksBean. Each row shows the rank taken from the adapter
 * position, the real name, the learning time in minutes with one decimal, and a round avatar
 * loaded with Picasso or a default icon. Two badge layouts appear only when the row's name equals
 * the name passed to the constructor and the row is at the seventh or twenty-third place.
 */
package com.dj.zfwx.client.activity.adapter;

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

public class AnswerNewSubjectDetailsAdapter extends BaseQuickAdapter<FsDetailRankBean.ResultBean.TopRanksBean, BaseViewHolder> {

    /**
     * The pattern "0.0" always prints one decimal digit, so a learning time of 12.34 shows as 12.3
     * and 5 shows as 5.0.
     */
    private final DecimalFormat df;
    private boolean isRight;
    private boolean questionStatus;
    List<FsDetailRankBean.ResultBean.TopRanksBean> data;
    Context context;
    private String myName;

    /**
     * resId is the row layout, and realName is kept as myName to be compared with each row's real
     * name when choosing the badges.
     */
    public AnswerNewSubjectDetailsAdapter(int resId, List<FsDetailRankBean.ResultBean.TopRanksBean> data, String realName) {
        super(resId, data);
        this.data = data;
        //格式化的要求
        df = new DecimalFormat("0.0" );
        this.myName = realName;
    }

    @Override
    protected void convert(BaseViewHolder helper, FsDetailRankBean.ResultBean.TopRanksBean item) {
        int position = helper.getAdapterPosition();
        TextView item_rank_tv = (TextView) helper.getView(R.id.item_rank_tv);
        // The rank is the 0-based position plus one, so the first row reads 1. The two ints are
        // added before the empty string turns the result into text, because + is evaluated left to
        // right.
        item_rank_tv.setText(helper.getAdapterPosition() + 1 + "");
        TextView item_name_tv = (TextView) helper.getView(R.id.item_name_tv);
        ImageView item_headimg = (ImageView) helper.getView(R.id.item_headimg);
        // A null or empty name leaves the name view unchanged.
        if (!StringUtil.isNullOrEmpty(item.getRealName())) {
            item_name_tv.setText(item.getRealName());
        }
        TextView item_min_tv = (TextView) helper.getView(R.id.item_min_tv);
        if (!StringUtil.isNullOrEmpty("" + item.getLearningTime())) {
            item_min_tv.setText(df.format(item.getLearningTime() ) + "分钟");
        }

        if (item.getPhotoUrl() != null && !item.getPhotoUrl().equals("")) {
            Picasso.with(item_headimg.getContext())
                    .load(item.getPhotoUrl())
                    .transform(new CircleTransform())
                    .fit()
                    .placeholder(R.drawable.tkstudent_normalicon)
                    .error(R.drawable.tkstudent_normalicon)
                    .into(item_headimg);
        } else {
            // With no photo URL, any pending Picasso load for this recycled ImageView is cancelled
            // first, so it cannot later overwrite the default icon set on the next line.
            Picasso.with(item_headimg.getContext()).cancelRequest(item_headimg);
            item_headimg.setImageResource(R.drawable.tkstudent_normalicon);
        }
        LinearLayout item_ysdd_lin = helper.getView(R.id.item_ysdd_lin);//第七名布局
        LinearLayout item_hjdd_lin = helper.getView(R.id.item_hjdd_lin);//第23名
        // When myName is null or empty, neither badge's visibility is set here.
        if (!StringUtil.isNullOrEmpty(myName)) {
            if (myName.equals(item.getRealName())) {
                // Positions are 0-based: 6 is the seventh row and 22 is the twenty-third, one for
                // each badge layout.
                if (position == 6) {
                    item_ysdd_lin.setVisibility(View.VISIBLE);
                    item_hjdd_lin.setVisibility(View.GONE);
                } else if (position == 22) {
                    item_ysdd_lin.setVisibility(View.GONE);
                    item_hjdd_lin.setVisibility(View.VISIBLE);
                } else {
                    item_ysdd_lin.setVisibility(View.GONE);
                    item_hjdd_lin.setVisibility(View.GONE);
                }
            } else {
                item_ysdd_lin.setVisibility(View.GONE);
                item_hjdd_lin.setVisibility(View.GONE);
            }
        }
    }
}
