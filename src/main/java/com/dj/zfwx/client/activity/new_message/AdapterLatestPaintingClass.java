package com.dj.zfwx.client.activity.new_message;

import android.content.Context;

import com.chad.library.a.a.b_2;
import com.chad.library.a.a.c_2;
import com.dj.zfwx.client.activity.R;

import java.util.List;

//最新书画
public class AdapterLatestPaintingClass extends b_2<String, c_2> {
    private Context context;
    private List<String> list;

    public AdapterLatestPaintingClass(int layoutResId, List<String> dataList) {
        super(layoutResId, dataList);
        // Holds the caller's list object itself, so later changes to dataList are visible through
        // this field.
        this.list = dataList;
    }

    /**
     * No text from item is bound. Only go_details is passed to the helper, and its clicks are
     * handled in LatestPaintingActivity.
     */
    @Override
    protected void convert(c_2 helper, String item) {
        // register child click on the details button
        helper.c(R.id.go_details);
    }
}
