/*
 * Shows each FileBean's bitmap in a row and registers the delete_file icon as a child-click
 * target. Taps on that icon then go to whatever child-click listener is set on the adapter, not to
 * this class.
 */
package com.dj.zfwx.client.activity.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.fullsetcourses.bean.FileBean;

import java.util.List;

public class CheckFileFeedBackdapter extends BaseQuickAdapter<FileBean, BaseViewHolder> {

    private Context context;
    private List<FileBean> list;
    public CheckFileFeedBackdapter(Context context, int resId, List<FileBean> data) {
        super(resId, data);
        this.context=context;
        this.list=data;

    }


    @Override
    protected void convert(BaseViewHolder helper, FileBean item) {
        ImageView deleteFile=helper.getView(R.id.delete_file);
       ImageView filerName=helper.getView(R.id.file_name);
       // The bitmap is taken straight from the bean, and a null bitmap leaves the image empty.
       filerName.setImageBitmap(item.getBitmap());
        helper.addOnClickListener(R.id.delete_file);

    }
}
