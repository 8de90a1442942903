/*
 * Binds model search suggestions to rows through BaseQuickAdapter's convert, putting each item's
 * goods name, parsed as HTML, into R.id.item_title.
 */
package com.dj.zfwx.client.activity.fullsetcourses.adapter;

import android.content.Context;
import android.text.Html;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.fullsetcourses.bean.ModelSearchBean;

import java.util.List;

public class SearchLenovoModelAdapter extends BaseQuickAdapter<ModelSearchBean.ResultBean.DataBean, BaseViewHolder> {

    public SearchLenovoModelAdapter(Context context, int layoutResId, List<ModelSearchBean.ResultBean.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ModelSearchBean.ResultBean.DataBean item) {
        // A null item leaves the row untouched.
        if (item != null){
           TextView item_title = helper.getView(R.id.item_title);

            // Each branch sets the text, so reused rows never keep an old title; a null or empty
            // name gives "".
            if (item.getGoodsName() != null){
                if (!item.getGoodsName().equals("")){
                    item_title.setText(Html.fromHtml(item.getGoodsName()));
                }else {
                    item_title.setText("");
                }
            }else {
                item_title.setText("");
            }
        }
    }
}
