/*
 * Binds a list of students with BaseQuickAdapter, showing each student's photo cropped to a circle
 * and their real name. When the name is missing, the row shows an empty string.
 */
package com.dj.zfwx.client.activity.fullsetcourses.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.fullsetcourses.bean.DkStudentBean;
import com.dj.zfwx.client.activity.market.utils.function.CircleTransform;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * BaseQuickAdapter handles row creation and calls convert once for each bind.
 */
public class DkStudentItemAdapter extends BaseQuickAdapter<DkStudentBean.ResultBean.StuListBean, BaseViewHolder> {
    private Context context;
    List<DkStudentBean.ResultBean.StuListBean> mList;


    /**
     * The layout given here must contain item_img and item_tv, which convert looks up.
     */
    public DkStudentItemAdapter(Context context, int layoutResId, List<DkStudentBean.ResultBean.StuListBean> data) {
        super(layoutResId, data);
        this.context = context;
        this.mList = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, DkStudentBean.ResultBean.StuListBean item) {
        // A null item leaves the row's views untouched.
        if (item != null) {
            ImageView dkstudent_item_img = helper.getView(R.id.item_img);
            TextView dkstudent_item_tv = helper.getView(R.id.item_tv);

            // A null or empty photo URL starts no load, and the image view shows the default icon;
            // otherwise the photo is cropped to a circle.
            Picasso.with(context).cancelRequest(dkstudent_item_img);
            // Cancelling first and resetting to the default icon stops a load started for this
            // recycled view from landing on the new student's row.
            dkstudent_item_img.setImageResource(R.drawable.tkstudent_normalicon);
            if (item.getPhotoUrl() != null) {
                if (!item.getPhotoUrl().equals("")) {
                    Picasso.with(context).load(item.getPhotoUrl()).transform(new CircleTransform()).placeholder(R.drawable.tkstudent_normalicon).error(R.drawable.tkstudent_normalicon).into(dkstudent_item_img);
                }
            }

            // A null name and an empty name both clear the text, so a recycled row never keeps an
            // earlier student's name.
            if (item.getRealname() != null) {
                if (!item.getRealname().equals("")) {
                    dkstudent_item_tv.setText(item.getRealname());
                } else {
                    dkstudent_item_tv.setText("");
                }
            } else {
                dkstudent_item_tv.setText("");
            }
        }
    }

}
