/*
 * Shows each item's fullname as the single text of a row in a BaseQuickAdapter list, built from
 * the given row layout id and data list. Only the context is stored here; the base class keeps the
 * layout and the list.
 */
package com.dj.zfwx.client.activity.fullsetcourses.adapter;

import android.content.Context;
import android.text.Html;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.fullsetcourses.bean.JobAutoBean;

import java.util.List;

//填写注册_填寫職能列表的适配器
public class RegisterJobAutoAdapter extends BaseQuickAdapter<JobAutoBean.DataBean, BaseViewHolder> {
    private Context context;

    public RegisterJobAutoAdapter(Context context, int src, List<JobAutoBean.DataBean> itemsBeanList) {
        super(src, itemsBeanList);
        this.context = context;
    }


    @Override
    protected void convert(final BaseViewHolder helper, final JobAutoBean.DataBean item) {
        if (item != null) {
            TextView item_jobname = helper.getView(R.id.item_jobname);

            if (item.getFullname() != null) {
                if (!item.getFullname().equals("")) {
                    // The name is parsed as HTML, so tags in it appear as styled text rather than
                    // literally; a null or empty name gives an empty text, which clears a recycled
                    // row.
                    item_jobname.setText(Html.fromHtml(item.getFullname()));
                } else {
                    item_jobname.setText("");
                }
            } else {
                item_jobname.setText("");
            }
        }
    }

}
