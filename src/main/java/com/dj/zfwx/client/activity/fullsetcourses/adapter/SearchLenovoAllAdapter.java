/*
 * Binds mixed search-suggestion items to rows through BaseQuickAdapter, which calls convert with a
 * holder for each item it shows. Each row shows only a title in R.id.item_title. The title comes
 * from a name field picked by the item's union type and is parsed as HTML, so markup in the name
 * is rendered rather than shown as text.
 */
package com.dj.zfwx.client.activity.fullsetcourses.adapter;

import android.content.Context;
import android.text.Html;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.fullsetcourses.bean.SearchLenovBean;

import java.util.List;

public class SearchLenovoAllAdapter extends BaseQuickAdapter<SearchLenovBean.ResultBean.DataBean, BaseViewHolder> {

    public SearchLenovoAllAdapter(Context context, int layoutResId, List<SearchLenovBean.ResultBean.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchLenovBean.ResultBean.DataBean item) {
        // A null item is skipped, leaving the reused row as it was last bound.
        if (item != null){
           TextView item_title = helper.getView(R.id.item_title);
           // Holders are reused, so clearing here matters: with a null union type or one outside 0
           // to 4, no branch below sets the text, and the row would otherwise keep the previous
           // item's title.
           item_title.setText("");
            // the title field to show depends on the union type
            if (item.getUnionType() != null){
                // Types 0 and 1 both read the course name, 2 the pack name, 3 the activity name
                // and 4 the goods name; e.g. a type 3 item whose activity name is "" gets an empty
                // title.
                if (item.getUnionType() == 0){
                    if (item.getCsName() != null){
                        // Only a non-empty name goes through Html.fromHtml; both null and empty
                        // give "".
                        if (!item.getCsName().equals("")){
                            item_title.setText(Html.fromHtml(item.getCsName()));
                        }else {
                            item_title.setText("");
                        }
                    }else {
                        item_title.setText("");
                    }
                }else if(item.getUnionType() == 1){
                    if (item.getCsName() != null){
                        if (!item.getCsName().equals("")){
                            item_title.setText(Html.fromHtml(item.getCsName()));
                        }else {
                            item_title.setText("");
                        }
                    }else {
                        item_title.setText("");
                    }
                }else if(item.getUnionType() == 2){
                    if (item.getPackName() != null){
                        if (!item.getPackName().equals("")){
                            item_title.setText(Html.fromHtml(item.getPackName()));
                        }else {
                            item_title.setText("");
                        }
                    }else {
                        item_title.setText("");
                    }
                }else if (item.getUnionType() == 3){
                    if (item.getActivityName() != null){
                        if (!item.getActivityName().equals("")){
                            item_title.setText(Html.fromHtml(item.getActivityName()));
                        }else {
                            item_title.setText("");
                        }
                    }else {
                        item_title.setText("");
                    }
                }else if (item.getUnionType() == 4){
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
    }
}
