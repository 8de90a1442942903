/*
 * Shows each course as a row with its title, lesson count, length in minutes, whole-number price
 * and a checked or unchecked image. The divider is hidden on the last row. Tapping the selection
 * area changes nothing here. It only reports the row position and the opposite of the bean's
 * current selection to the registered listener, so any change of state and any redraw are left to
 * that listener.
 */
package com.dj.zfwx.client.activity.fullsetcourses.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.fullsetcourses.bean.FullsetMuLuCourseBean;
import com.dj.zfwx.client.activity.fullsetcourses.util.NumberFormatUtil;

import java.util.List;

public class BuyFullsetCourseAdapter extends BaseQuickAdapter<FullsetMuLuCourseBean.ResultBean.CourseListBean, BaseViewHolder> {

    private Context context;
    /**
     * This is the same list reference given to the base adapter, and it is read only to find the
     * last row when drawing dividers.
     */
    private List<FullsetMuLuCourseBean.ResultBean.CourseListBean> itemsBeanList;
    private int src;

    private FullsetDetailCourseItemAdapter fullsetDetailCourseItemAdapter;
    /**
     * When this is null, taps on the selection area are ignored.
     */
    public OnItemSelectClickListener onItemSelectClick;
    public interface OnItemSelectClickListener{
        void onItemSelectClick(int position,boolean isSelect);
    }
    public void setOnItemSelectClickListener(OnItemSelectClickListener onItemSelectClick) {
        this.onItemSelectClick = onItemSelectClick;
    }

    public BuyFullsetCourseAdapter(Context context,int src, List<FullsetMuLuCourseBean.ResultBean.CourseListBean> itemsBeanList) {
        super(src,itemsBeanList);
        this.context = context;
        this.itemsBeanList = itemsBeanList;
        this.src = src;
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, FullsetMuLuCourseBean.ResultBean.CourseListBean itemsBean) {
        if (itemsBean != null) {
            TextView item_title = (TextView) viewHolder.getView(R.id.item_title);
            TextView item_ks = (TextView) viewHolder.getView(R.id.item_ks);
            TextView item_min = (TextView) viewHolder.getView(R.id.item_min);
            TextView item_price = (TextView) viewHolder.getView(R.id.item_price);

            ImageView item_select_img = (ImageView) viewHolder.getView(R.id.item_select_img);
            View item_bottom_line = (View) viewHolder.getView(R.id.item_bottom_line);

            LinearLayout item_select_lin = (LinearLayout) viewHolder.getView(R.id.item_select_lin);

            // With three items, the row at position 2 hides its divider. INVISIBLE rather than
            // GONE keeps the line's space, so the last row stays the same height as the others.
            if (viewHolder.getLayoutPosition() == itemsBeanList.size() - 1) {
                item_bottom_line.setVisibility(View.INVISIBLE);
            } else {
                item_bottom_line.setVisibility(View.VISIBLE);
            }

            item_title.getPaint().setFakeBoldText(true);

            // A null name and an empty name both set empty text, which also clears any title left
            // over from a recycled row.
            if (itemsBean.getCsName() != null){
                if (!itemsBean.getCsName().equals("")){
                    item_title.setText(itemsBean.getCsName());
                }else {
                    item_title.setText("");
                }
            }else {
                item_title.setText("");
            }

            item_ks.setText(NumberFormatUtil.dbformat2(itemsBean.getCsKs()) + "课时");
            item_min.setText(itemsBean.getCsHour() + "分钟");
            // The cast truncates toward zero, so a price of 99.9 shows as "99".
            item_price.setText(((int)itemsBean.getCsPrice()) + "");

            // Both branches set a drawable, so a recycled view never keeps the previous row's
            // check state.
            if (itemsBean.isSelect()){
                item_select_img.setImageDrawable(context.getResources().getDrawable(R.drawable.fullset_mulu_check));
            }else {
                item_select_img.setImageDrawable(context.getResources().getDrawable(R.drawable.fullset_mulu_uncheck));
            }

            // A new listener replaces the old one on every bind. The position is read at click
            // time so it matches the current layout, and the flag sent is the inverse of the bound
            // bean's selection at that moment.
            item_select_lin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemSelectClick != null) {
                        onItemSelectClick.onItemSelectClick(
                                viewHolder.getLayoutPosition(),
                                !itemsBean.isSelect());
                    }
                }
            });

        }
    }
}
