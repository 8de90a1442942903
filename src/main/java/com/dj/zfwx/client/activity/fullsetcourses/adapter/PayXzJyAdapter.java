/*
 * Fills each row of a selectable list of attachment beans with name, page count, current and
 * standard price, a file type icon and a check mark. The list given to BaseQuickAdapter is kept
 * here too, and convert compares row positions against its size to find the last row. A tap on the
 * check area goes to the listener set through setOnItemSelectClickListener, with the row position
 * and the inverse of the item's select flag. convert leaves the flag unchanged, so the mark only
 * changes once the listener updates the item and the row is bound again.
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
import com.dj.zfwx.client.activity.fullsetcourses.bean.FsXzJyCheckBelongCourseIsBuyBean;
import com.dj.zfwx.client.activity.fullsetcourses.util.NumberFormatUtil;

import java.util.List;

//选择试卷app下载的适配器
public class PayXzJyAdapter extends BaseQuickAdapter<FsXzJyCheckBelongCourseIsBuyBean.ResultBean.AttaListBean, BaseViewHolder> {
    /**
     * Same list object held by the base class; only its size is read, to detect the last row.
     */
    private List<FsXzJyCheckBelongCourseIsBuyBean.ResultBean.AttaListBean> itemsBeanList;
    private Context context;
    private int src;
    private FullsetDetailCourseItemAdapter fullsetDetailCourseItemAdapter;

    /**
     * src is the row layout resource id that BaseQuickAdapter inflates for each row.
     */
    public PayXzJyAdapter(Context context, int src, List<FsXzJyCheckBelongCourseIsBuyBean.ResultBean.AttaListBean> itemsBeanList) {
        super(src, itemsBeanList);
        this.context = context;
        this.itemsBeanList = itemsBeanList;
        this.src = src;
    }

    /**
     * Null until set; it is read when the tap happens, not when the row is bound.
     */
    public PayXzJyAdapter.OnItemSelectClickListener onItemSelectClick;

    public void setOnItemSelectClickListener(PayXzJyAdapter.OnItemSelectClickListener onItemSelectClick) {
        this.onItemSelectClick = onItemSelectClick;
    }


    public interface OnItemSelectClickListener {
        void onItemSelectClick(int pos, boolean select);
    }


    /**
     * Called for fresh and recycled views alike, so each branch sets its view's state explicitly
     * to overwrite values from a previous item. A null item is skipped, and the row keeps whatever
     * it showed before.
     */
    @Override
    protected void convert(final BaseViewHolder helper, final FsXzJyCheckBelongCourseIsBuyBean.ResultBean.AttaListBean item) {
        if (item != null) {
            TextView item_name_tv = helper.getView(R.id.item_name_tv);
            TextView item_pagenum_tv = helper.getView(R.id.item_pagenum_tv);
            TextView item_downloadum_tv = helper.getView(R.id.item_downloadum_tv);
            TextView item_price_tv = helper.getView(R.id.item_price_tv);
            TextView item_oldprice_tv = helper.getView(R.id.item_oldprice_tv);
            ImageView item_filetype_img = helper.getView(R.id.item_filetype_img);
            TextView item_open_tv = helper.getView(R.id.item_open_tv);
            LinearLayout item_select_lin = helper.getView(R.id.item_select_lin);
            LinearLayout item_price_lin = helper.getView(R.id.item_price_lin);
            RelativeLayout item_all_rela = helper.getView(R.id.item_all_rela);
            View itme_deleteline = helper.getView(R.id.itme_deleteline);
            View item_bottom_line = helper.getView(R.id.item_bottom_line);
            ImageView item_select_img = helper.getView(R.id.item_select_img);
            LinearLayout item_downloadnum_lin = helper.getView(R.id.item_downloadnum_lin);
            // INVISIBLE on the last row hides the divider but keeps its space, so row heights
            // match.
            if (helper.getLayoutPosition() == itemsBeanList.size() - 1) {
                item_bottom_line.setVisibility(View.INVISIBLE);
            } else {
                // Shown again for every other row, since the view may have been the last row
                // before recycling; the left inset is dp_12.
                item_bottom_line.setVisibility(View.VISIBLE);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) item_bottom_line.getLayoutParams();
                params.setMargins((int) (context.getResources().getDimension(R.dimen.dp_12)), 0, 0, 0);
                item_bottom_line.setLayoutParams(params);
            }
            //名字
            item_name_tv.getPaint().setFakeBoldText(true);//字体加粗
            // A null or empty attachment name clears the text instead of keeping a recycled row's
            // name.
            if (item.getAttaName() != null) {
                if (!item.getAttaName().equals("")) {
                    item_name_tv.setText(item.getAttaName());
                } else {
                    item_name_tv.setText("");
                }
            } else {
                item_name_tv.setText("");
            }
            //页数
            item_downloadnum_lin.setVisibility(View.GONE);
            // Page count with the 页 suffix, e.g. 12 becomes "12页".
            item_pagenum_tv.setText(item.getAttaPagenum() + "页");
            //下载数
            item_downloadum_tv.setText(item.getAttaDownNum() + "");
            //课程价格
            item_price_tv.setText("" + NumberFormatUtil.dbformat1(item.getAttaPrice()));
            //课程原价
            item_oldprice_tv.setText("" + NumberFormatUtil.dbformat1(item.getStandardPrice()));
             // itme_deleteline width comes from the length of the standard price's text form: 3 or
             // fewer characters give dp_30, then dp_36, dp_42 and dp_48 for 4, 5 and 6, and dp_54
             // beyond that. A text form of "99.5" has 4 characters and so gets dp_36.
             int width = (int) (mContext.getResources().getDimension(R.dimen.dp_34));
            if (String.valueOf(item.getStandardPrice()) != null) {
                int length = String.valueOf(item.getStandardPrice()).length();
                width = length <= 3 ? (int) (mContext.getResources().getDimension(R.dimen.dp_30)) :
                        length == 4 ? (int) (mContext.getResources().getDimension(R.dimen.dp_36)) :
                                length == 5 ? (int) (mContext.getResources().getDimension(R.dimen.dp_42)) :
                                        length == 6 ? (int) (mContext.getResources().getDimension(R.dimen.dp_48)) :
                                                (int) (mContext.getResources().getDimension(R.dimen.dp_54));
            }
            // The width is set on the layout params object the view already holds.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) itme_deleteline.getLayoutParams();
            layoutParams.width = width;
            if (item.isSelect()) {
                item_select_img.setImageDrawable(context.getResources().getDrawable(R.drawable.fullset_mulu_check));
            } else {
                item_select_img.setImageDrawable(context.getResources().getDrawable(R.drawable.fullset_mulu_uncheck));
            }
            item_select_lin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemSelectClick != null) {
                        // Sends the current layout position and the toggled flag; whether the
                        // selection really changes is up to the listener.
                        onItemSelectClick.onItemSelectClick(helper.getLayoutPosition(), !item.isSelect());
                    }
                }
            });
            //图标显示
            if (item.getFileType() != null) {
                // Matching is exact and case sensitive: "PDF", "DOC" or "DOCX", and "PPT" or
                // "PPTX". Any other value, such as "pdf" or "XLS", and a null type all fall back
                // to the PDF icon.
                if (item.getFileType().equals("PDF")) {
                    item_filetype_img.setImageResource(R.drawable.fs_xz_type_pdf);
                } else if (item.getFileType().equals("DOC")||item.getFileType().equals("DOCX")) {
                    item_filetype_img.setImageResource(R.drawable.fs_xz_type_doc);

                } else if (item.getFileType().equals("PPT")||item.getFileType().equals("PPTX")) {
                    item_filetype_img.setImageResource(R.drawable.fs_xz_type_ppt);
                } else {
                    item_filetype_img.setImageResource(R.drawable.fs_xz_type_pdf);
                }
            } else {
                item_filetype_img.setImageResource(R.drawable.fs_xz_type_pdf);
            }
        }
    }

}
