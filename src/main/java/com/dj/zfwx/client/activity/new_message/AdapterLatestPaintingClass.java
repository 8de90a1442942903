/*
 * Binds strings to rows of the given layout and makes each row's go_details view send child clicks
 * to the adapter's OnItemChildClickListener. The item text is never written into the row.
 */
package com.dj.zfwx.client.activity.new_message;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dj.zfwx.client.activity.R;

import java.util.List;

//最新书画
public class AdapterLatestPaintingClass extends BaseQuickAdapter<String, BaseViewHolder> {
    private Context context;
    private List<String> list;

    public AdapterLatestPaintingClass(int layoutResId, List<String> dataList) {
        super(layoutResId, dataList);
        this.list = dataList;
    }

    /**
     * Runs each time a row is bound, recycled rows included, so the child-click registration is
     * repeated on every bind.
     */
    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // register child click on the details button
        helper.addOnClickListener(R.id.go_details);
    }
}
