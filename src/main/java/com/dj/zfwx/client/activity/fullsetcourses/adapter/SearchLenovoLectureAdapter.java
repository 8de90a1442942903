/*
 * Binds lecture search suggestions to rows through BaseQuickAdapter. convert fills R.id.item_title
 * with a name field chosen by the item's union type, parsed as HTML so that markup in it is
 * rendered.
 */
package com.dj.zfwx.client.activity.fullsetcourses.adapter;

import android.content.Context;
import android.text.Html;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.fullsetcourses.bean.LectureSearchBean;

import java.util.List;

public class SearchLenovoLectureAdapter extends BaseQuickAdapter<LectureSearchBean.ResultBean.DataBean, BaseViewHolder> {

    public SearchLenovoLectureAdapter(Context context, int layoutResId, List<LectureSearchBean.ResultBean.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LectureSearchBean.ResultBean.DataBean item) {
        // A null item is skipped, leaving the row as it was last bound.
        if (item != null){
           TextView item_title = helper.getView(R.id.item_title);
            // The holder may be reused, so clearing first stops an earlier title from staying when
            // no branch below sets one.
            item_title.setText("");
            // Type 0 takes the course name and type 2 the pack name. A null type, or any other
            // value, leaves the title empty.
            if (item.getUnionType() != null){
                if (item.getUnionType() == 0){
                    // Null and empty names both give an empty title, and only a non-empty name
                    // goes through Html.fromHtml; e.g. type 2 with pack name "" shows nothing.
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
                else if(item.getUnionType() == 2){
                    if (item.getPackName() != null){
                        if (!item.getPackName().equals("")){
                            item_title.setText(Html.fromHtml(item.getPackName()));
                        }else {
                            item_title.setText("");
                        }
                    }else {
                        item_title.setText("");
                    }
                }
            }
        }
    }
}
