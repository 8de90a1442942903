/*
 * Binds a list of purchasable courses as selectable rows. convert fills in the title, lesson
 * count, minutes and whole-number price, and picks a checked or unchecked icon from each item's
 * isSelect flag. A tap on the check area does not change that flag. It reports the row's layout
 * position and the opposite of the current flag to the listener registered with
 * setOnItemSelectClickListener. The icon only changes once the item's flag is updated and the row
 * is bound again.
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
import com.dj.zfwx.client.activity.fullsetcourses.bean.FsXzJyCheckBelongCourseIsBuyBean;
import com.dj.zfwx.client.activity.fullsetcourses.util.NumberFormatUtil;

import java.util.List;

public class XzJyNeedBuyCourseAdapter extends BaseQuickAdapter<FsXzJyCheckBelongCourseIsBuyBean.ResultBean.CourseListBean, BaseViewHolder> {

    private Context context;
    private List<FsXzJyCheckBelongCourseIsBuyBean.ResultBean.CourseListBean> itemsBeanList;
    private int src;
    private FullsetDetailCourseItemAdapter fullsetDetailCourseItemAdapter;

    public XzJyNeedBuyCourseAdapter(Context ctx, int rvItemSitc, List<FsXzJyCheckBelongCourseIsBuyBean.ResultBean.CourseListBean> list) {
        super(rvItemSitc, list);
        this.context = ctx;
        // Kept alongside the base class's copy of the reference so convert can compare positions
        // against its size.
        itemsBeanList = list;
        src = rvItemSitc;
    }

    //选择课程接口
    public XzJyNeedBuyCourseAdapter.OnItemSelectClickListener onItemSelectClick;

    public interface OnItemSelectClickListener {
        /**
         * pos is the layout position at tap time. requestSelect is the negation of the item's
         * current isSelect, so tapping a checked row passes false.
         */
        void onItemSelectClick(int pos, boolean requestSelect);
    }

    // 定义方法供调用
    public void setOnItemSelectClickListener(XzJyNeedBuyCourseAdapter.OnItemSelectClickListener listener) {
        // While no listener is set, taps on the check area do nothing.
        onItemSelectClick = listener;
    }

    @Override
    protected void convert(final BaseViewHolder viewHolder, final FsXzJyCheckBelongCourseIsBuyBean.ResultBean.CourseListBean itemsBean) {

        if (itemsBean != null) {
            TextView title = viewHolder.getView(R.id.item_title);
            TextView ks = viewHolder.getView(R.id.item_ks);
            TextView min = viewHolder.getView(R.id.item_min);
            TextView price = viewHolder.getView(R.id.item_price);
            ImageView mCiLlCheckImg = viewHolder.getView(R.id.item_select_img);
            View bottom_line = viewHolder.getView(R.id.item_bottom_line);
            LinearLayout mLlCheck = viewHolder.getView(R.id.item_select_lin);

            // Only the row whose layout position equals the list's last index hides its divider,
            // as INVISIBLE so the row height stays the same.
            if (viewHolder.getLayoutPosition() == itemsBeanList.size() - 1){
                bottom_line.setVisibility(View.INVISIBLE);
            }else {
                bottom_line.setVisibility(View.VISIBLE);
            }

            title.getPaint().setFakeBoldText(true);
            if (itemsBean.getCsName() != null) {
                if (!itemsBean.getCsName().equals("")) {
                    title.setText(itemsBean.getCsName());
                } else {
                    title.setText("");
                }
            }else {
                title.setText("");
            }

            // The lesson count goes through NumberFormatUtil.dbformat2 before 课时 is appended.
            // Minutes are appended with 分钟 as they are.
            ks.setText(NumberFormatUtil.dbformat2(itemsBean.getCsKs()) + "课时");
            min.setText(itemsBean.getCsHour() + "分钟");
            // The cast to int drops any fractional part, so a price of 99.9 displays as 99.
            price.setText((int) itemsBean.getCsPrice() + "");


            if (itemsBean.isSelect()) {
                mCiLlCheckImg.setImageDrawable(context.getResources().getDrawable(R.drawable.fullset_mulu_check));
            } else {
                mCiLlCheckImg.setImageDrawable(context.getResources().getDrawable(R.drawable.fullset_mulu_uncheck));

            }


            mLlCheck.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onItemSelectClick != null) {
                        // The position is read when the click happens, not when the row is bound,
                        // so it follows the row if items have shifted. The item itself is the one
                        // captured at bind time.
                        onItemSelectClick.onItemSelectClick(viewHolder.getLayoutPosition(), !itemsBean.isSelect());
                    }
                }
            });


        }
    }
}
