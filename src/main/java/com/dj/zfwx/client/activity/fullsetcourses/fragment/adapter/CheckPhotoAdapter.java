/*
 * Binds each FileBean to a row that shows its bitmap in an image view. Like the file-name list, it
 * exposes the delete icon as a child click target for the hosting screen.
 */
package com.dj.zfwx.client.activity.fullsetcourses.fragment.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.fullsetcourses.bean.FileBean;

import java.util.List;

public class CheckPhotoAdapter extends BaseQuickAdapter<FileBean,BaseViewHolder> {

    private Context context;
    private List<FileBean> list;

    public CheckPhotoAdapter(Context context, int layoutResId, List<FileBean> data) {
        super(layoutResId, data);
        this.context = context;
        this.list = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, FileBean item) {

        ImageView deleteFile, fileName;

        deleteFile = helper.getView(R.id.delete_file);
        fileName = helper.getView(R.id.file_name);
        // The picture comes straight from the bean, so a null bitmap leaves the image view empty.
        fileName.setImageBitmap(item.getBitmap());
        helper.addOnClickListener(R.id.delete_file);
    }
}
