/*
 * Binds the small horizontal chips of category names shown inside each course row, with a dot view
 * after every chip except the last one.
 */
package com.dj.zfwx.client.activity.fullsetcourses.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.fullsetcourses.bean.SzzjCourseCenterBean;

import java.util.List;

public class SzzjSelCouCategoryItemAdapter extends BaseQuickAdapter<SzzjCourseCenterBean.ResultBean.ListBean.CategoryPathAndIdListBean, BaseViewHolder> {

    private Context context;

    /**
     * Same list object as the data handed to the base class; convert reads its size to recognise
     * the last chip.
     */
    List<SzzjCourseCenterBean.ResultBean.ListBean.CategoryPathAndIdListBean> mList;

    public SzzjSelCouCategoryItemAdapter(Context context, int layoutResId, List<SzzjCourseCenterBean.ResultBean.ListBean.CategoryPathAndIdListBean> data) {
        super(layoutResId, data);
        this.context = context;
        this.mList = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, SzzjCourseCenterBean.ResultBean.ListBean.CategoryPathAndIdListBean item) {
        if (item == null) {
            return;
        }
        TextView itemTv = helper.getView(R.id.item_tv);
        TextView itemDotTv = helper.getView(R.id.item_dot_tv);
        if (item.getName() != null) {
            if (!item.getName().equals("")) {
                itemTv.setText(item.getName());
            } else {
                itemTv.setText("");
            }

        } else {
            itemTv.setText("");
        }
        //获取最后一条列表分类显示不同
        if (helper.getLayoutPosition() == mList.size() - 1) {
            // With 3 categories, positions 0 and 1 show the dot and position 2 hides it. Both
            // branches set visibility, so a reused holder never keeps the state from an earlier
            // position.
            itemDotTv.setVisibility(View.GONE);
        } else {
            itemDotTv.setVisibility(View.VISIBLE);
        }


    }


}
