/*
 * Fills each row of a selectable list with one list bean: goods name, teacher photo and name,
 * current and original price, and a check mark. The adapter keeps the same list object it hands to
 * BaseQuickAdapter, and convert compares row positions against that list's size to find the last
 * row. A tap on the check area goes to the listener set through setOnItemSelectClickListener, with
 * the row position and the opposite of the item's select flag. convert never changes that flag
 * itself, so the listener has to update the item and refresh the row before the mark changes.
 */
package com.dj.zfwx.client.activity.fullsetcourses.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.fullsetcourses.bean.FsDownloadDataBean;
import com.dj.zfwx.client.activity.fullsetcourses.util.NumberFormatUtil;
import com.dj.zfwx.client.activity.market.utils.function.CircleTransform;
import com.squareup.picasso.Picasso;

import java.util.List;

//包课下载 课程列表的适配器
public class PayXzHtAdapter extends BaseQuickAdapter<FsDownloadDataBean.ResultBean.ListBean, BaseViewHolder> {
    /**
     * Same list object given to the base class; convert uses its size to decide which row is the
     * last one.
     */
    private List<FsDownloadDataBean.ResultBean.ListBean> itemsBeanList;
    private Context context;
    private int src;
    private FullsetDetailCourseItemAdapter fullsetDetailCourseItemAdapter;

    /**
     * src is the row layout resource id passed to BaseQuickAdapter, which inflates it for every
     * row.
     */
    public PayXzHtAdapter(Context context, int src, List<FsDownloadDataBean.ResultBean.ListBean> itemsBeanList) {
        super(src, itemsBeanList);
        this.context = context;
        this.itemsBeanList = itemsBeanList;
        this.src = src;
    }

    /**
     * Stays null until a listener is set; the click handler checks it at tap time, so setting it
     * after rows are bound still takes effect.
     */
    public PayXzHtAdapter.OnItemSelectClickListener onItemSelectClick;

    public void setOnItemSelectClickListener(PayXzHtAdapter.OnItemSelectClickListener onItemSelectClick) {
        this.onItemSelectClick = onItemSelectClick;
    }


    /**
     * pos is the layout position at the moment of the tap; select is the state the item would have
     * after toggling, not its current state.
     */
    public interface OnItemSelectClickListener {
        void onItemSelectClick(int pos, boolean select);
    }

    /**
     * Runs on every bind, including for recycled views, so each view state it touches is set in
     * both branches of its test to clear what an earlier item left behind. A null item leaves the
     * recycled row as it was.
     */
    @Override
    protected void convert(final BaseViewHolder helper, final FsDownloadDataBean.ResultBean.ListBean item) {
        if (item != null) {
            TextView item_name_tv = helper.getView(R.id.item_name_tv);
            TextView item_highlight_tv = helper.getView(R.id.item_highlight_tv);
            TextView item_tchname_tv = helper.getView(R.id.item_tchname_tv);
            ImageView item_tch_img = helper.getView(R.id.item_tch_img);
            TextView item_downloadum_tv = helper.getView(R.id.item_downloadum_tv);
            TextView item_price_tv = helper.getView(R.id.item_price_tv);
            TextView item_oldprice_tv = helper.getView(R.id.item_oldprice_tv);
            TextView item_open_tv = helper.getView(R.id.item_open_tv);
            LinearLayout item_select_lin = helper.getView(R.id.item_select_lin);
            LinearLayout item_downloadnum_lin = helper.getView(R.id.item_downloadnum_lin);
            ImageView item_select_img = helper.getView(R.id.item_select_img);
            LinearLayout item_price_lin = helper.getView(R.id.item_price_lin);
            RelativeLayout item_all_rela = helper.getView(R.id.item_all_rela);
            View itme_deleteline = helper.getView(R.id.itme_deleteline);
            View item_bottom_line = helper.getView(R.id.item_bottom_line);
            // The last row hides its divider; INVISIBLE keeps the line's space, so the last row
            // stays as tall as the others.
            if (helper.getLayoutPosition() == itemsBeanList.size() - 1) {
                item_bottom_line.setVisibility(View.INVISIBLE);
            } else {
                // Visibility is set again because a recycled view may come from the last row; the
                // divider also gets a left inset of dp_12.
                item_bottom_line.setVisibility(View.VISIBLE);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) item_bottom_line.getLayoutParams();
                params.setMargins((int) (context.getResources().getDimension(R.dimen.dp_12)), 0, 0, 0);
                item_bottom_line.setLayoutParams(params);
            }
            //课程名
            item_name_tv.getPaint().setFakeBoldText(true);//字体加粗
            // Null and empty names both end in an empty text, which also clears a name left on a
            // recycled row.
            if (item.getGoodsName() != null) {
                if (!item.getGoodsName().equals("")) {
                    item_name_tv.setText(item.getGoodsName());
                } else {
                    item_name_tv.setText("");
                }
            } else {
                item_name_tv.setText("");
            }
            //是否试看
            item_highlight_tv.setVisibility(View.GONE);
            // The highlight label and the download count row are hidden for every item in this
            // list.
            item_downloadnum_lin.setVisibility(View.GONE);
            //老师图标
            if (item.getPhotoUrl() != null && !item.getPhotoUrl().equals("")) {
                // Picasso crops the photo with CircleTransform and fits it to the view; the
                // default portrait shows while loading and when the load fails.
                Picasso.with(mContext).load(item.getPhotoUrl()).
                        transform(new CircleTransform()).
                        fit().
                        placeholder(R.drawable.setting_portrait).
                        error(R.drawable.setting_portrait).into(item_tch_img);
            } else {
                // Any pending Picasso load for this recycled view is cancelled first, so it cannot
                // finish later and replace the default portrait.
                Picasso.with(mContext).cancelRequest(item_tch_img);
                item_tch_img.setImageResource(R.drawable.setting_portrait);
            }
            //老师名字
            if (item.getRealName() != null) {
                if (!item.getRealName().equals("")) {
                    item_tchname_tv.setText(item.getRealName());
                } else {
                    item_tchname_tv.setText("");
                }
            } else {
                item_tchname_tv.setText("");
            }
            //课程价格
            item_price_tv.setText("" + NumberFormatUtil.dbformat1(item.getPrice()));
            //课程原价
            item_oldprice_tv.setText("" + NumberFormatUtil.dbformat1(item.getApplyPrice()));
            // Width for itme_deleteline, picked from the character count of the original price's
            // text form: up to 3 gives dp_30, 4 gives dp_36, 5 gives dp_42, 6 gives dp_48, longer
            // gives dp_54. For example, a text form of "128.0" has 5 characters and gets dp_42.
            int width = (int) (mContext.getResources().getDimension(R.dimen.dp_34));
            if (String.valueOf(item.getApplyPrice()) != null) {
                int length = String.valueOf(item.getApplyPrice()).length();
                width = length <= 3 ? (int) (mContext.getResources().getDimension(R.dimen.dp_30)) :
                        length == 4 ? (int) (mContext.getResources().getDimension(R.dimen.dp_36)) :
                                length == 5 ? (int) (mContext.getResources().getDimension(R.dimen.dp_42)) :
                                        length == 6 ? (int) (mContext.getResources().getDimension(R.dimen.dp_48)) :
                                                (int) (mContext.getResources().getDimension(R.dimen.dp_54));
            }
            // The chosen width is written into the view's current layout params object.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) itme_deleteline.getLayoutParams();
            layoutParams.width = width;
            // The check image mirrors the item's select flag as it stands at bind time.
            if (item.isSelect()) {
                item_select_img.setImageDrawable(context.getResources().getDrawable(R.drawable.fullset_mulu_check));
            } else {
                item_select_img.setImageDrawable(context.getResources().getDrawable(R.drawable.fullset_mulu_uncheck));
            }
            item_select_lin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemSelectClick != null) {
                        // Uses the position at tap time rather than at bind time, so the reported
                        // position stays right after rows above it are added or removed.
                        onItemSelectClick.onItemSelectClick(helper.getLayoutPosition(), !item.isSelect());
                    }
                }
            });
        }
    }

}
