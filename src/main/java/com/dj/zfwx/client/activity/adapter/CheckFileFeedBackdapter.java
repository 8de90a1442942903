package com.dj.zfwx.client.activity.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.a.a.b_2;
import com.chad.library.a.a.c_2;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.fullsetcourses.bean.FileBean;

import java.util.List;

/**
 * Each row shows the item's bitmap in the file_name image; list is the same list object passed to
 * the superclass.
 */
public class CheckFileFeedBackdapter extends b_2<FileBean, c_2> {

    private Context context;
    private List<FileBean> list;
    public CheckFileFeedBackdapter(Context context, int resId, List<FileBean> data) {
        super(resId, data);
        this.context=context;
        this.list=data;

    }


    @Override
    protected void convert(c_2 helper, FileBean item) {
        ImageView deleteFile=helper.f(R.id.delete_file);
       ImageView filerName=helper.f(R.id.file_name);
       filerName.setImageBitmap(item.getBitmap());
        helper.c(R.id.delete_file);

    }
}
