/*
 * Binds one student cell: a circular avatar loaded from the photo URL over a default icon, and the
 * student's name below it. TkStudentItemAdapter creates it for each course's five-column grid.
 */
package com.dj.zfwx.client.activity.fullsetcourses.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.fullsetcourses.bean.TkStudentBean;
import com.dj.zfwx.client.activity.market.utils.function.CircleTransform;
import com.squareup.picasso.Picasso;

import java.util.List;

public class TkStudentDkItemAdapter extends BaseQuickAdapter<TkStudentBean.ResultBean.StuBean.CoursesBean.UsersBean, BaseViewHolder> {


    private Context context;
    /**
     * The constructor's list, kept but not read in convert.
     */
    List<TkStudentBean.ResultBean.StuBean.CoursesBean.UsersBean> mList;

    public TkStudentDkItemAdapter(Context context, int layoutResId, List<TkStudentBean.ResultBean.StuBean.CoursesBean.UsersBean> data) {
        super(layoutResId, data);
        this.context = context;
        this.mList = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, TkStudentBean.ResultBean.StuBean.CoursesBean.UsersBean item) {
        if (item != null) {

            ImageView img = (ImageView) helper.getView(R.id.item_img);
            TextView tv = (TextView) helper.getView(R.id.item_tv);
            // The view is reset to the default icon on every bind before any load starts, so a
            // recycled cell never keeps the last student's photo.
            Picasso.with(context).cancelRequest(img);
            img.setImageResource(R.drawable.tkstudent_normalicon);
            // Only a non-null, non-empty URL starts a load. Otherwise the default icon set above
            // stays.
            if (item.getPhotoUrl() != null) {
                if (!item.getPhotoUrl().equals("")) {
                    Picasso.with(context)
                            .load(item.getPhotoUrl())
                            .transform(new CircleTransform())
                            .placeholder(R.drawable.tkstudent_normalicon)
                            .error(R.drawable.tkstudent_normalicon)
                            .into(img);
                }
            }
            // Null and empty names both clear the label.
            if (item.getRealname() != null) {
                if (!item.getRealname().equals("")) {
                    tv.setText(item.getRealname());
                } else {
                    tv.setText("");
                }
            } else {
                tv.setText("");
            }


        }

    }
}
