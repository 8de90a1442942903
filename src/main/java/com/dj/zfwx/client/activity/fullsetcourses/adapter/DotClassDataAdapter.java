/*
 * Binds rows with BaseQuickAdapter, each showing a course title, the student's photo and name, and
 * a like marker with its count. A title is shown with a status icon only when the item has a
 * showStatus. setTotalCount sets which row shows the "no more" footer: the row whose layout
 * position is totalCount - 1. The is_point_class view is registered for child clicks, so taps on
 * it reach the adapter's child-click listener rather than a handler in this class.
 */
package com.dj.zfwx.client.activity.fullsetcourses.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.fullsetcourses.bean.DotClassDataBean;
import com.dj.zfwx.client.activity.fullsetcourses.util.TitleIconUtil;
import com.dj.zfwx.client.view.RoundImageView;
import com.squareup.picasso.Picasso;

import java.util.List;

public class DotClassDataAdapter extends BaseQuickAdapter<DotClassDataBean.ResultBean.DataBean, BaseViewHolder> {
    private Context context;
    private List<DotClassDataBean.ResultBean.DataBean> list;
    /**
     * Starts at 0, so the footer check compares against -1 and no row shows it until setTotalCount
     * is called.
     */
    int totalCount;

    public DotClassDataAdapter(Context context, int layoutResId, List<DotClassDataBean.ResultBean.DataBean> data) {
        super(layoutResId, data);
        this.context = context;
        this.list = data;
    }

    /**
     * Rows already bound are not rebound here, so a new count changes the footer only on later
     * binds or after the adapter is refreshed.
     */
    public void setTotalCount(int count) {
        totalCount = count;
    }

    @Override
    protected void convert(BaseViewHolder helper, DotClassDataBean.ResultBean.DataBean item) {

        // A null item skips everything below, including the child-click registration for
        // is_point_class.
        if (item != null) {
            //课程名称
            TextView item_title = helper.getView(R.id.item_title);
            //学员图片
            RoundImageView item_img = helper.getView(R.id.item_img);
            //学员名称
            TextView item_name = helper.getView(R.id.item_name);
            //点课图片
            ImageView item_dk_img = helper.getView(R.id.item_dk_img);
            //点课数量
            TextView item_dk_num = helper.getView(R.id.item_dk_num);

            TextView cm_nomore = helper.getView(R.id.cm_nomore);

            // With totalCount 10, only the row at layout position 9 shows the footer, and every
            // other row hides it explicitly because rows are recycled.
            if (helper.getLayoutPosition() == totalCount - 1) {
                cm_nomore.setVisibility(View.VISIBLE);
            } else {
                cm_nomore.setVisibility(View.GONE);
            }

            // Null and empty titles both clear the text, whether or not a showStatus is present.
            if (item.getTitle() != null) {
                if (!item.getTitle().equals("")) {
                    // With a showStatus the title gets the status icon, built from TitleIconUtil.str
                    // plus the title; without one it is written plain.
                    if (item.getShowStatus() != null) {
                        String strTitle = TitleIconUtil.str + item.getTitle();
                        item_title.setText(item.getTitle());
                        item_title.setText(TitleIconUtil.titleDotClassStatusIcon(context, strTitle, item.getShowStatus()));
                    } else {
                        item_title.setText(item.getTitle());
                    }
                } else {
                    item_title.setText("");
                }
            } else {
                item_title.setText("");
            }

            if (item.getPhotoUrl() != null) {
                // Checking the trimmed length also treats a URL of only spaces as missing, so "  "
                // shows the default portrait.
                if (!item.getPhotoUrl().equals("") && item.getPhotoUrl().trim().length() > 0) {
                    Picasso.with(context).load(item.getPhotoUrl()).placeholder(R.drawable.setting_portrait).error(R.drawable.setting_portrait).into(item_img);
                } else {
                    item_img.setImageResource(R.drawable.setting_portrait);
                }
            } else {
                item_img.setImageResource(R.drawable.setting_portrait);
            }

            if (item.getRealname() != null) {
                if (!item.getRealname().equals("")) {
                    item_name.setText(item.getRealname());
                } else {
                    item_name.setText("");
                }
            } else {
                item_name.setText("");
            }

            // Liked and unliked rows differ in both the icon and the count colour: dk_yidian with
            // color_e2342f, or dk_weidian with color_999999.
            if (item.isAgree()) {
                item_dk_img.setImageResource(R.drawable.dk_yidian);
                item_dk_num.setTextColor(context.getResources().getColor(R.color.color_e2342f));
            } else {
                item_dk_img.setImageResource(R.drawable.dk_weidian);
                item_dk_num.setTextColor(context.getResources().getColor(R.color.color_999999));
            }

            // A positive count is shown as a number, so 3 shows "3"; zero or a negative count
            // shows the label "点课" instead.
            if (item.getLikeNum() > 0) {
                item_dk_num.setText(item.getLikeNum() + "");
            } else {
                item_dk_num.setText("点课");
            }

            //点课按钮的子控件点击
            helper.addOnClickListener(R.id.is_point_class);
        }
    }
}
