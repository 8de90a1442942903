/*
 * Binds class search suggestions to rows through BaseQuickAdapter's convert, putting each item's
 * activity name, parsed as HTML, into R.id.item_title.
 */
package com.dj.zfwx.client.activity.fullsetcourses.adapter;

import android.content.Context;
import android.text.Html;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.fullsetcourses.bean.ClassSearchBean;

import java.util.List;

public class SearchLenovoClassAdapter extends BaseQuickAdapter<ClassSearchBean.ResultBean.DataBean, BaseViewHolder> {

    public SearchLenovoClassAdapter(Context context, int layoutResId, List<ClassSearchBean.ResultBean.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ClassSearchBean.ResultBean.DataBean item) {
        // A null item leaves the row untouched.
        if (item != null){
           TextView item_title = helper.getView(R.id.item_title);

            // All branches set the text, so a reused row never shows a stale title; a null or
            // empty name yields "".
            if (item.getActivityName() != null){
                if (!item.getActivityName().equals("")){
                    item_title.setText(Html.fromHtml(item.getActivityName()));
                }else {
                    item_title.setText("");
                }
            }else {
                item_title.setText("");
            }
        }
    }
}
