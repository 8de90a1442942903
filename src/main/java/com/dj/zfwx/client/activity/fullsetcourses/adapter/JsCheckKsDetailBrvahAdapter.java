/*
 * Binds rows of per-course study statistics through BaseQuickAdapter: a numbered course title, the
 * teacher name, the learned class hours and the last study time. A course title gains an end icon
 * from TitleIconUtil when the entry has a non-empty scOrg, and the separator lines switch so that
 * only one row shows the bottom line. The list passed to the constructor goes both to the base
 * adapter and to cmxDetailList, whose size decides which row that is.
 */
package com.dj.zfwx.client.activity.fullsetcourses.adapter;

import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.fullsetcourses.activity.CheckKsDetailActivity;
import com.dj.zfwx.client.activity.fullsetcourses.bean.JsCheckKsDetailBean;
import com.dj.zfwx.client.activity.fullsetcourses.util.DateFormatUtil;
import com.dj.zfwx.client.activity.fullsetcourses.util.NumberFormatUtil;
import com.dj.zfwx.client.activity.fullsetcourses.util.TitleIconUtil;

import java.util.ArrayList;
import java.util.List;

public class JsCheckKsDetailBrvahAdapter extends BaseQuickAdapter<JsCheckKsDetailBean.ResultBean.DjStuStatisItemsBean, BaseViewHolder> {

    /**
     * Supplied by the caller and passed to TitleIconUtil to build the end icon.
     */
    Context context;
    //添加总集合
    List<JsCheckKsDetailBean.ResultBean.DjStuStatisItemsBean> cmxDetailList = new ArrayList<>();

    public JsCheckKsDetailBrvahAdapter(Context context,int layoutResId, List<JsCheckKsDetailBean.ResultBean.DjStuStatisItemsBean> data) {
        super(layoutResId, data);
        this.context = context;
        // Replaces the initial empty list with the caller's list, so the last-row check below uses
        // the size of the data the caller passed in.
        this.cmxDetailList = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, JsCheckKsDetailBean.ResultBean.DjStuStatisItemsBean item) {
        if (item != null) {
            //课程名称
            if (item.getCourseName() != null) {
                if (!item.getCourseName().equals("")) {
                    // Without scOrg the name is shown without the end icon.
                    if (item.getScOrg() != null && !item.getScOrg().equals("")) {
                        // The bracketed prefix uses the layout position, so numbering follows
                        // where the row sits in the RecyclerView; the same prefix is also passed
                        // separately to the icon helper.
                        String i = "【"+helper.getLayoutPosition()+"】";
                        String itemName = i + item.getCourseName()+ TitleIconUtil.strTrim;
                        helper.setText(R.id.item_coursename, TitleIconUtil.titleKsMxEndIcon(context, CheckKsDetailActivity.dimen36,CheckKsDetailActivity.dimen18,item.getScOrg(), i, itemName));
                    } else {
                        helper.setText(R.id.item_coursename, "【"+helper.getLayoutPosition()+"】" + item.getCourseName());
                    }
                } else {
                    helper.setText(R.id.item_coursename, "");
                }
            } else {
                helper.setText(R.id.item_coursename, "");
            }

            //老师名称
            if (item.getTchName() != null) {
                if (!item.getTchName().equals("")) {
                    helper.setText(R.id.item_tchname, item.getTchName());
                } else {
                    helper.setText(R.id.item_tchname, "");
                }
            } else {
                helper.setText(R.id.item_tchname, "");
            }

            //已学课时
            helper.setText(R.id.item_ks, NumberFormatUtil.dbformat2(item.getLearnKs()) + "课时");
            //最近学习时间
            helper.setText(R.id.item_lasttime, DateFormatUtil.dateFormat(String.valueOf(item.getScLasttime())));

            // Both lines are looked up on every bind because their visibility is set on each call,
            // which clears the state left by a recycled row.
            View lineV = helper.getView(R.id.item_fenge_line);
            View bottomLineV = helper.getView(R.id.item_bottom_line);

            //设置当前最后一个item的分割线是否显示
            if (helper.getLayoutPosition() == cmxDetailList.size()) {
                // Only the row whose layout position equals the list size shows the bottom line:
                // with 4 items only layout position 4 matches, so this picks the last item when
                // the data rows sit at positions 1 to 4.
                lineV.setVisibility(View.INVISIBLE);
                bottomLineV.setVisibility(View.VISIBLE);
            } else {
                lineV.setVisibility(View.VISIBLE);
                bottomLineV.setVisibility(View.GONE);
            }

        }



    }
}
