/*
 * Fills a BaseQuickAdapter with strings; convert binds nothing, and the context argument is
 * unused.
 */
package com.dj.zfwx.client.activity.fullsetcourses.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class SearchResultAllAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public SearchResultAllAdapter(Context context, int layoutResId, List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {

    }
}
