/*
 * Binds one row of a weekly ranking list: a position-dependent background, a rank number, an
 * avatar, a bold name and a total string. The row's data is read from this adapter's own list at
 * the adapter position, not from the item argument. The first row uses its own background
 * drawable, the last row another, and middle rows a plain white background.
 */
package com.dj.zfwx.client.activity.fullsetcourses.adapter;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.fullsetcourses.bean.WeekPhbBean;
import com.dj.zfwx.client.view.RoundImageView;
import com.squareup.picasso.Picasso;

import java.util.List;

public class WeeklyClassStarAdapter extends BaseQuickAdapter<WeekPhbBean.ResultBean.DataBean, BaseViewHolder> {

    private Context context;
    private List<WeekPhbBean.ResultBean.DataBean> list;

    public WeeklyClassStarAdapter(Context context, int layoutResId, List<WeekPhbBean.ResultBean.DataBean> list) {
        super(layoutResId, list);
        this.context = context;
        this.list = list;
    }

    @Override
    protected void convert(BaseViewHolder helper, WeekPhbBean.ResultBean.DataBean item) {
        if (item != null) {
            View weekrank_bottom_view = helper.getView(R.id.weekrank_bottom_view);
            RelativeLayout weekrank_item = helper.getView(R.id.weekrank_item);
            RoundImageView item_lectstar_img = helper.getView(R.id.item_lectstar_img);
            TextView item_ls_name = helper.getView(R.id.item_ls_name);
            TextView item_ls_keshi = helper.getView(R.id.item_ls_keshi);
            TextView item_ls_posi = helper.getView(R.id.item_ls_posi);

            // The first-row check comes first, so a list with one entry gets the first-row
            // background. The bottom view is never made visible: it is GONE on the first and
            // middle rows and INVISIBLE on the last, which keeps its space there.
            if (helper.getAdapterPosition() == 0) {
                weekrank_item.setBackgroundResource(R.drawable.weekclass_rvitemfirst_bg);
                weekrank_bottom_view.setVisibility(View.GONE);
            } else if (helper.getAdapterPosition() == list.size() - 1) {
                weekrank_item.setBackgroundResource(R.drawable.weekclass_rvitemend_bg);
                weekrank_bottom_view.setVisibility(View.INVISIBLE);
            } else {
                weekrank_item.setBackgroundColor(context.getResources().getColor(R.color.white));
                weekrank_bottom_view.setVisibility(View.GONE);
            }

            // the first three places are shown elsewhere, so this list starts at rank 4
            int position = helper.getAdapterPosition();
            item_ls_posi.setText((position + 4) + "");

            // The bean at the adapter position in the stored list drives every field below. For
            // example, adapter position 2 shows rank 6 and list entry 2.
            WeekPhbBean.ResultBean.DataBean bean = list.get(position);

            if (bean.getPhotoUrl() != null) {
                // An empty or whitespace-only URL is treated as missing and shows the default
                // student icon instead of starting a load.
                if (!bean.getPhotoUrl().equals("") && bean.getPhotoUrl().trim().length() > 0) {
                    Picasso.with(context)
                            .load(bean.getPhotoUrl())
                            .placeholder(R.drawable.tkstudent_normalicon)
                            .error(R.drawable.tkstudent_normalicon)
                            .into(item_lectstar_img);
                } else {
                    item_lectstar_img.setImageResource(R.drawable.tkstudent_normalicon);
                }
            } else {
                item_lectstar_img.setImageResource(R.drawable.tkstudent_normalicon);
            }

            item_ls_name.getPaint().setFakeBoldText(true);
            if (bean.getRealName() != null) {
                if (!bean.getRealName().equals("")) {
                    item_ls_name.setText(bean.getRealName());
                } else {
                    item_ls_name.setText("");
                }
            } else {
                item_ls_name.setText("");
            }

            // A null or empty total shows blank text, not "0".
            if (bean.getTotaltklStr() != null) {
                if (!bean.getTotaltklStr().equals("")) {
                    item_ls_keshi.setText(bean.getTotaltklStr());
                } else {
                    item_ls_keshi.setText("");
                }
            } else {
                item_ls_keshi.setText("");
            }

        }

    }
}
