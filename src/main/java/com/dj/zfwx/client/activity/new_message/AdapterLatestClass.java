/*
 * Binds a list of strings to rows built from the given layout, but convert sets nothing, so each
 * row shows only what its layout already contains.
 */
package com.dj.zfwx.client.activity.new_message;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

//最新课程，最新班级
public class AdapterLatestClass extends BaseQuickAdapter<String, BaseViewHolder> {
    private Context context;
    private List<String> list;

    public AdapterLatestClass(int layoutResId, List<String> dataList) {
        super(layoutResId, dataList);
        // Keeps the same list object that was handed to the constructor.
        this.list = dataList;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {

    }
}
