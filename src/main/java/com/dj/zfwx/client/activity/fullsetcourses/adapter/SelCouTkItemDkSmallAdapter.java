/*
 * Shows each single-course search result as a cover image with rounded corners, loaded through
 * Picasso. The base adapter calls convert once per visible row with that row's bean, and the
 * context from the constructor serves both Picasso and the lookup of the corner radius.
 */
package com.dj.zfwx.client.activity.fullsetcourses.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.face.custom.RoundTransform;
import com.dj.zfwx.client.activity.fullsetcourses.bean.LectureSearchBean;
import com.squareup.picasso.Picasso;

import java.util.List;

public class SelCouTkItemDkSmallAdapter extends BaseQuickAdapter<LectureSearchBean.ResultBean.DataBean.SingleCoursesBean, BaseViewHolder> {

    private Context context;
    List<LectureSearchBean.ResultBean.DataBean.SingleCoursesBean> mList;

    public SelCouTkItemDkSmallAdapter(Context context, int layoutResId, List<LectureSearchBean.ResultBean.DataBean.SingleCoursesBean> data) {
        super(layoutResId, data);
        this.context = context;
        this.mList = data;
    }


    @Override
    protected void convert(BaseViewHolder helper, LectureSearchBean.ResultBean.DataBean.SingleCoursesBean item) {

        if (item!=null){
            ImageView itemImg = helper.getView(R.id.item_img);
            // An empty address loads nothing. The pending request on this recycled ImageView is
            // cancelled first, so an earlier load cannot land over the placeholder set below.
            if (!"".equals(item.getCsImg())) {
                // The dp_10 dimension is cast to whole pixels for the corner radius, and the same
                // banner placeholder serves as both the loading and the error image.
                Picasso.with(context).load(item.getCsImg())
                        .transform(new RoundTransform((int) context.getResources().getDimension(R.dimen.dp_10))).placeholder(R.drawable.djy_banner_zhanwei).error(R.drawable.djy_banner_zhanwei).into(itemImg);
            } else {
                Picasso.with(context).cancelRequest(itemImg);
                itemImg.setImageResource(R.drawable.djy_banner_zhanwei);
            }
        }

    }
}
