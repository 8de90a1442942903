/*
 * Binds a single-course item to just its cover image, rounded with a dp_10 radius, falling back to
 * the placeholder when the URL is missing or the load fails. No text or click handling is set
 * here.
 */
package com.dj.zfwx.client.activity.fullsetcourses.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.face.custom.RoundTransform;
import com.dj.zfwx.client.activity.fullsetcourses.bean.TklsTestBean;
import com.squareup.picasso.Picasso;

import java.util.List;

public class TkLsWkItemDkSmallAdapter extends BaseQuickAdapter<TklsTestBean.OnlineCourseBean.ResultBean.DataBean.SingleCoursesBean, BaseViewHolder> {
    private Context context;
    /**
     * The constructor's list, kept but never read in convert.
     */
    List<TklsTestBean.OnlineCourseBean.ResultBean.DataBean.SingleCoursesBean> mList;

    public TkLsWkItemDkSmallAdapter(Context context, int layoutResId, List<TklsTestBean.OnlineCourseBean.ResultBean.DataBean.SingleCoursesBean> data) {
        super(layoutResId, data);
        this.context = context;
        this.mList = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, TklsTestBean.OnlineCourseBean.ResultBean.DataBean.SingleCoursesBean item) {
        // A null item leaves the recycled image untouched.
        if (item != null) {

            ImageView img = helper.getView(R.id.item_img);
            // The cover loads only for a non-empty URL, with the placeholder shown while loading,
            // on error and for a missing URL. The corner radius is dp_10 in pixels, truncated to
            // an int.
            if (item.getCsImg() != null && !item.getCsImg().equals("")) {
                Picasso.with(context)
                        .load(item.getCsImg())
                        .transform(new RoundTransform(
                                (int) context.getResources().getDimension(R.dimen.dp_10)))
                        .placeholder(R.drawable.djy_banner_zhanwei)
                        .error(R.drawable.djy_banner_zhanwei)
                        .into(img);
            } else {
                // Cancelling first keeps a late load from an earlier item from replacing the
                // placeholder on this reused view.
                Picasso.with(context).cancelRequest(img);
                img.setImageResource(R.drawable.djy_banner_zhanwei);
            }
        }

    }
}
