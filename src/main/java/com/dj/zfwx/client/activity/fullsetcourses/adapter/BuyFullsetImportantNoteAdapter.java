/*
 * Shows each important note as a row with an optional rounded image loaded by Picasso and the note
 * text with HTML tags removed. Each bind first clears the image view, so a recycled row starts
 * blank before any new load.
 */
package com.dj.zfwx.client.activity.fullsetcourses.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.face.custom.RoundTransform;
import com.dj.zfwx.client.activity.fullsetcourses.bean.BuyFullSetImportantNoteBean;
import com.dj.zfwx.client.util.StringUtil;
import com.squareup.picasso.Picasso;

import java.util.List;

public class BuyFullsetImportantNoteAdapter extends BaseQuickAdapter<BuyFullSetImportantNoteBean.ResultBean, BaseViewHolder> {

    private Context context;
    private List<BuyFullSetImportantNoteBean.ResultBean> itemsBeanList;
    private int src;

    public BuyFullsetImportantNoteAdapter(Context context, int src, List<BuyFullSetImportantNoteBean.ResultBean> itemsBeanList) {
        super(src,itemsBeanList);
        this.context = context;
        this.itemsBeanList = itemsBeanList;
        this.src = src;
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, BuyFullSetImportantNoteBean.ResultBean itemsBean) {
        if (itemsBean != null) {
            ImageView bfs_importantnote_img = (ImageView) viewHolder.getView(R.id.bfs_importantnote_img);
            TextView bfs_importantnote_tv = (TextView) viewHolder.getView(R.id.bfs_importantnote_tv);
            // Cancelling the pending request and clearing the drawable stops a recycled row from
            // showing the previous row's image or receiving its late result. Rows with a null or
            // empty path stay blank.
            Picasso.with(mContext).cancelRequest(bfs_importantnote_img);
            bfs_importantnote_img.setImageDrawable(null);

            if (itemsBean.getImgPath() != null) {
                if (!itemsBean.getImgPath().equals("")) {
                    // This uses the base adapter's mContext rather than the context field. The
                    // corner radius is the dp_4 dimension truncated to int, and the same drawable
                    // serves as both placeholder and error image.
                    Picasso.with(mContext)
                            .load(itemsBean.getImgPath())
                            .transform(new RoundTransform((int) mContext.getResources().getDimension(R.dimen.dp_4)))
                            .placeholder(R.drawable.rmjp_right)
                            .error(R.drawable.rmjp_right)
                            .into(bfs_importantnote_img);
                }
            }

            // Null and empty notes both give empty text. Other notes pass through
            // StringUtil.delHTMLTag before display.
            if (itemsBean.getNote() != null) {
                if (!itemsBean.getNote().equals("")) {
                    bfs_importantnote_tv.setText(StringUtil.delHTMLTag(itemsBean.getNote()));
                } else {
                    bfs_importantnote_tv.setText("");
                }
            } else {
                bfs_importantnote_tv.setText("");
            }


        }
    }
}
