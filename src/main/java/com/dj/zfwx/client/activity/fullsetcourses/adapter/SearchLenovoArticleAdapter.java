/*
 * Binds article search suggestions to rows through BaseQuickAdapter's convert, putting each item's
 * course name, parsed as HTML, into R.id.item_title.
 */
package com.dj.zfwx.client.activity.fullsetcourses.adapter;

import android.content.Context;
import android.text.Html;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.fullsetcourses.bean.ArticleSearchBean;

import java.util.List;

public class SearchLenovoArticleAdapter extends BaseQuickAdapter<ArticleSearchBean.ResultBean.DataBean, BaseViewHolder> {

    public SearchLenovoArticleAdapter(Context context, int layoutResId, List<ArticleSearchBean.ResultBean.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ArticleSearchBean.ResultBean.DataBean item) {
        // A null item leaves the row untouched.
        if (item != null){
           TextView item_title = helper.getView(R.id.item_title);

            // Every branch sets the text, so a reused row never keeps an earlier title; null and
            // empty names both give "".
            if (item.getCsName() != null){
                if (!item.getCsName().equals("")){
                    item_title.setText(Html.fromHtml(item.getCsName()));
                }else {
                    item_title.setText("");
                }
            }else {
                item_title.setText("");
            }
        }
    }
}
