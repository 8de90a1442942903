/*
 * Binds the weekly teacher ranking rows to a RecyclerView through BaseQuickAdapter. For each row,
 * convert styles the row by its adapter position, writes a rank number, loads the teacher photo
 * with Picasso, and fills in the name and weekly study text. Rows are read from the adapter's own
 * list by adapter position, not from the item argument. That list must therefore be the same
 * object passed to the base class, so positions and contents stay in step.
 */
package com.dj.zfwx.client.activity.fullsetcourses.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.fullsetcourses.bean.WeekFamousTeacherBean;
import com.dj.zfwx.client.view.RoundImageView;
import com.squareup.picasso.Picasso;

import java.util.List;

public class WeeklyFamousTeacherAdapter extends BaseQuickAdapter<WeekFamousTeacherBean.ResultBean.DataBean, BaseViewHolder> {

    private Context context;
    /**
     * Same list object handed to super in the constructor. convert reads the row and the last
     * index from it, so replacing the base adapter's data without updating this field would desync
     * them.
     */
    private List<WeekFamousTeacherBean.ResultBean.DataBean> list;

    public WeeklyFamousTeacherAdapter(Context ctx, int rvItemSitc, List<WeekFamousTeacherBean.ResultBean.DataBean> mlist) {
        super(rvItemSitc, mlist);
        context = ctx;
        list = mlist;
    }

    @Override
    protected void convert(final BaseViewHolder holder, WeekFamousTeacherBean.ResultBean.DataBean item) {
        if (item != null) {

            View bottomView = holder.getView(R.id.weekrank_bottom_view);
            RelativeLayout mRlCiRkRoot = holder.getView(R.id.weekrank_item);
            ImageView iv = (RoundImageView) holder.getView(R.id.item_lectstar_img);
            TextView name = holder.getView(R.id.item_ls_name);
            TextView keshi = holder.getView(R.id.item_ls_keshi);
            TextView position = holder.getView(R.id.item_ls_posi);

            // Position 0 wins over the last-row branch, so a one-item list gets the first-row
            // background and never the end background. The last row sets the bottom view
            // INVISIBLE, which keeps its space, while every other row uses GONE.
            if (holder.getAdapterPosition() == 0) {
                mRlCiRkRoot.setBackgroundResource(R.drawable.weekclass_rvitemfirst_bg);
                bottomView.setVisibility(View.GONE);
            } else if (holder.getAdapterPosition() == (list.size() - 1)) {
                mRlCiRkRoot.setBackgroundResource(R.drawable.weekclass_rvitemend_bg);
                bottomView.setVisibility(View.INVISIBLE);
            } else {
                mRlCiRkRoot.setBackgroundColor(context.getResources().getColor(R.color.white));
                bottomView.setVisibility(View.GONE);
            }

            int pos = holder.getAdapterPosition();
            // The integer sum runs before the string concatenation, so position 0 shows "4" and
            // position 2 shows "6", not "04" or "02".
            position.setText(pos + 4 + "");
            WeekFamousTeacherBean.ResultBean.DataBean dataBean = list.get(pos);
            // A null, empty or whitespace-only URL skips Picasso and shows the default icon
            // directly. Picasso also shows that icon while loading and after a failed load.
            if (dataBean.getTchPhoto() != null) {
                if (!dataBean.getTchPhoto().equals("") && dataBean.getTchPhoto().trim().length() > 0) {
                    Picasso.with(context).load(dataBean.getTchPhoto()).placeholder(R.drawable.tkstudent_normalicon).error(R.drawable.tkstudent_normalicon).into(iv);
                } else {
                    iv.setImageResource(R.drawable.tkstudent_normalicon);
                }
            } else {
                iv.setImageResource(R.drawable.tkstudent_normalicon);
            }

            name.getPaint().setFakeBoldText(true);

            // A null or empty name still calls setText(""). This clears text a recycled view may
            // still hold from an earlier row; the same holds for the study-number field below.
            if (dataBean.getTeachName() != null) {
                if (!dataBean.getTeachName().equals("")) {
                    name.setText(dataBean.getTeachName());
                } else {
                    name.setText("");
                }
            } else {
                name.setText("");
            }


            if (dataBean.getCsStudyWeekNum() != null) {
                if (!dataBean.getCsStudyWeekNum().equals("")) {
                    keshi.setText(dataBean.getCsStudyWeekNum());
                } else {
                    keshi.setText("");
                }
            } else {
                keshi.setText("");
            }
        }
    }
}
