/*
 * Binds each FileBean to a list row that shows its name as text. It also registers the row's
 * delete icon as a child click target, so the hosting screen's child-click listener can remove
 * that entry.
 */
package com.dj.zfwx.client.activity.fullsetcourses.fragment.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.fullsetcourses.bean.FileBean;

import java.util.List;

public class CheckPDFAdapter extends BaseQuickAdapter<FileBean,BaseViewHolder> {

    private Context context;
    private List<FileBean> list;

    public CheckPDFAdapter(Context context,  int layoutResId, List<FileBean> data) {
        super(layoutResId, data);
        this.context = context;
        this.list = data;

    }

    @Override
    protected void convert(BaseViewHolder helper, FileBean item) {
        ImageView deleteFile;
        TextView fileName;
        deleteFile = helper.getView(R.id.delete_pdf);
        fileName = helper.getView(R.id.pdf_name);
        fileName.setText(item.getName());
        // Registering this child view sends taps on the delete icon to the adapter's item-child
        // click listener, with this row's position.
        helper.addOnClickListener(R.id.delete_pdf);
    }

}
