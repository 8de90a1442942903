/*
 * Binds the rows of a list of downloadable files, with one layout for view type 0 (goods rows with
 * a highlight and a photo) and another for type 1 (attachment rows with a page count and a
 * file-type icon). For each row, convert sets the margins from the row's position, fills in the
 * text, then picks the buttons from the item's free/bought flags and the local copy of the file.
 * That copy is found by file name under the app's external Downloads folder, and its length is
 * compared with the expected size. While binding, convert writes a download status and an end flag
 * back onto the item, and a later block reads that status again to decide whether the progress
 * area is shown. Taps on the select box go to the select listener, and taps on the open, download
 * and free-download buttons go to the open listener, which then decides what to do.
 */
package com.dj.zfwx.client.activity.fullsetcourses.adapter;

import android.content.Context;
import android.os.Environment;
import android.text.Html;
import android.text.TextPaint;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.fullsetcourses.bean.FsDownloadDataBean;
import com.dj.zfwx.client.activity.fullsetcourses.util.NumberFormatUtil;
import com.dj.zfwx.client.activity.fullsetcourses.util.TitleIconUtil;
import com.dj.zfwx.client.activity.market.utils.function.CircleTransform;
import com.dj.zfwx.client.activity.voiceroom.mixbaidu.FileUtil;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.math.BigDecimal;
import java.util.List;

/**
 * Each list item gives its own view type through the multi-item base adapter, and the constructor
 * maps each type to a layout. A type with no registered layout gets no binding branch in convert.
 */
public class FsDetailXzMutiAdapter extends BaseMultiItemQuickAdapter<FsDownloadDataBean.ResultBean.ListBean, BaseViewHolder> {


    /**
     * Used for dimensions, drawables and the external files directory. Some steps in convert use
     * the base class's mContext instead, and both are expected to be the same activity context.
     */
    private Context context;
    /**
     * The same list passed to the base adapter. convert reads only its size, to tell the first,
     * last and middle rows apart, so changes to the data must go through this list to keep the
     * margins right.
     */
    List<FsDownloadDataBean.ResultBean.ListBean> mList;
    /**
     * Shared by every bind. It holds the file of the row bound most recently, or null when the
     * Downloads folder is unavailable.
     */
    File file;


    /**
     * The data list is shared with the base adapter rather than copied, so both see the same items
     * and the same size.
     */
    public FsDetailXzMutiAdapter(Context context, List<FsDownloadDataBean.ResultBean.ListBean> data) {
        super(data);
        this.context = context;
        this.mList = data;
        // Type 1 uses the layout with the page-count and file-type views, and type 0 uses the one
        // with the highlight and photo views. convert's switch relies on these exact ids.
        addItemType(1, R.layout.item_fsdetail_xz_jy);
        addItemType(0, R.layout.item_fsdetail_xz_ht);

    }


    /**
     * Receives the layout position for every tap on the open, download or free-download buttons of
     * either row type. The same callback serves all of them, so the receiver has to tell from the
     * item's state what the tap means.
     */
    public OnItemOpenClickListener onItemOpenClickListener;

    /**
     * The single argument is the row's layout position when it was tapped, not an id. It is only
     * valid against the list as it stands at that moment.
     */
    public interface OnItemOpenClickListener {
        void onItemOpenClick( int onItemOpenPostion);
    }

    /**
     * Can be set or replaced at any time. The click handlers read the field when tapped, so rows
     * that are already bound also use the new listener.
     */
    public void setOnItemOpenClickListener(OnItemOpenClickListener onItemOpenClickListener) {
        this.onItemOpenClickListener = onItemOpenClickListener;
    }



    /**
     * Null until set. Taps on the select box then do nothing.
     */
    public OnItemSelectClickListener onItemSelectClick;

    /**
     * select is the value the box should switch to, which is the opposite of the item's current
     * flag. The adapter does not flip the flag itself.
     */
    public interface OnItemSelectClickListener {
        void onItemSelectClick(int postion,boolean select);
    }

    /**
     * Like the open listener, this is read when tapped, so it may be set after the list is shown.
     */
    public void setOnItemSelectClickListener(OnItemSelectClickListener onItemSelectClickListener) {
        this.onItemSelectClick = onItemSelectClickListener;
    }


    /**
     * Runs on every bind and every rebind of a recycled holder. That is why each view's
     * visibility, margins and listeners are set again on each path, so nothing left over from a
     * previous row stays in place. It also mutates the item: downStatus and downEnd hold the state
     * found in the last bind.
     */
    @Override
    protected void convert(final BaseViewHolder viewHolder, final FsDownloadDataBean.ResultBean.ListBean item) {
        // The view type chooses the branch. Types other than 0 and 1 leave the holder unbound.
        switch (viewHolder.getItemViewType()) {
            case 0:
                // A null item skips all binding, so a recycled view keeps what the previous row
                // put into it.
                if (item != null) {

                    TextView nameTv = viewHolder.getView(R.id.item_name_tv);
                    TextView highlightTv = viewHolder.getView(R.id.item_highlight_tv);
                    TextView tchNameTv = viewHolder.getView(R.id.item_tchname_tv);
                    ImageView tchImg = viewHolder.getView(R.id.item_tch_img);
                    LinearLayout downloadNumLin = viewHolder.getView(R.id.item_downloadnum_lin);
                    TextView downloadNumTv = viewHolder.getView(R.id.item_downloadum_tv);
                    TextView priceTv = viewHolder.getView(R.id.item_price_tv);
                    TextView oldPriceTv = viewHolder.getView(R.id.item_oldprice_tv);
                    TextView openTv = viewHolder.getView(R.id.item_open_tv);
                    TextView xzTv = viewHolder.getView(R.id.item_xz_tv);
                    TextView freeXzTv = viewHolder.getView(R.id.item_freexz_tv);
                    LinearLayout selectLin = viewHolder.getView(R.id.item_select_lin);
                    final ImageView selectImg = viewHolder.getView(R.id.item_select_img);
                    final LinearLayout priceLin = viewHolder.getView(R.id.item_price_lin);
                    final RelativeLayout allRela = viewHolder.getView(R.id.item_all_rela);
                    final View deleteLine = viewHolder.getView(R.id.itme_deleteline);
                    final View bottomLine = viewHolder.getView(R.id.item_bottom_line);


                    //下载进度
                    final RelativeLayout downRela = viewHolder.getView(R.id.down_rela);
                    final ProgressBar progressBar = viewHolder.getView(R.id.js_pg_bxk_pgb);//进度

                    final TextView progressTv = viewHolder.getView(R.id.item_jindu_tv);//进度


                    // Margins depend on the row's place in the list. Top margin is dp_5 for the
                    // first row and dp_15 for the others. The divider below a row is hidden on the
                    // last row, which also gets a dp_115 bottom margin. For a list of 3, position
                    // 0 takes the first branch, position 2 the second, and position 1 the third.
                    if (mList.size() > 1) {
                        // Layout position, not adapter position, is compared with the list size. A
                        // header or a pending change can shift it, and the middle-row margins then
                        // apply.
                        if (viewHolder.getLayoutPosition() == 0) {
                            LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) allRela.getLayoutParams();
                            layoutParams2.setMargins(0, (int) context.getResources().getDimension(R.dimen.dp_5), 0, (int) context.getResources().getDimension(R.dimen.dp_15));
                            allRela.setLayoutParams(layoutParams2);

                            bottomLine.setVisibility(View.VISIBLE);

                            LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) bottomLine.getLayoutParams();
                            linearParams.setMargins((int) context.getResources().getDimension(R.dimen.dp_15), 0, (int) context.getResources().getDimension(R.dimen.dp_15) , 0);
                            bottomLine.setLayoutParams(linearParams);

                        } else if (viewHolder.getLayoutPosition() == mList.size() - 1) {

                            LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) allRela.getLayoutParams();
                            layoutParams2.setMargins(0, (int) context.getResources().getDimension(R.dimen.dp_15), 0, (int) context.getResources().getDimension(R.dimen.dp_15));
                            allRela.setLayoutParams(layoutParams2);

                            bottomLine.setVisibility(View.INVISIBLE);

                            LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) bottomLine.getLayoutParams();
                            linearParams.setMargins((int) context.getResources().getDimension(R.dimen.dp_15), 0, (int) context.getResources().getDimension(R.dimen.dp_15),(int) context.getResources().getDimension(R.dimen.dp_115));
                            bottomLine.setLayoutParams(linearParams);

                        } else {
                            // Every row that is neither first nor last sets its margins again,
                            // undoing the last-row settings if this holder was used before for the
                            // last row.
                            LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) allRela.getLayoutParams();
                            layoutParams2.setMargins(0, (int) context.getResources().getDimension(R.dimen.dp_15), 0, (int) context.getResources().getDimension(R.dimen.dp_15));
                            allRela.setLayoutParams(layoutParams2);

                            bottomLine.setVisibility(View.VISIBLE);

                            LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) bottomLine.getLayoutParams();
                            linearParams.setMargins((int) context.getResources().getDimension(R.dimen.dp_15), 0, (int) context.getResources().getDimension(R.dimen.dp_15), 0);
                            bottomLine.setLayoutParams(linearParams);
                        }
                    } else {
                        // With one row or none, only position 0 is styled. A single row is both
                        // first and last, so it gets the dp_5 top margin together with the hidden
                        // divider and its dp_115 bottom margin.
                        if (viewHolder.getLayoutPosition() == 0) {
                            LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) allRela.getLayoutParams();
                            layoutParams2.setMargins(0, (int) context.getResources().getDimension(R.dimen.dp_5), 0, (int) context.getResources().getDimension(R.dimen.dp_15));
                            allRela.setLayoutParams(layoutParams2);

                            // The divider is made INVISIBLE rather than GONE, so it still takes up
                            // its height together with the large bottom margin that gives space
                            // under the final row.
                            bottomLine.setVisibility(View.INVISIBLE);

                            LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) bottomLine.getLayoutParams();
                            linearParams.setMargins((int) context.getResources().getDimension(R.dimen.dp_15), 0, (int) context.getResources().getDimension(R.dimen.dp_15), (int) context.getResources().getDimension(R.dimen.dp_115));
                            bottomLine.setLayoutParams(linearParams);

                        }
                    }

                    // Fake bold is set on the TextView's own paint, on every bind, so the name
                    // stays bold whichever row the holder showed before.
                    TextPaint tp1 = nameTv.getPaint();
                    tp1.setFakeBoldText(true);
                    // A null or empty name both end up as empty text, so the last row's name never
                    // stays in a recycled view.
                    if (item.getGoodsName() != null) {
                        if (!item.getGoodsName().equals("")) {
                            nameTv.setText("" + item.getGoodsName());
                        } else {
                            nameTv.setText("");
                        }
                    } else {
                        nameTv.setText("");
                    }

                    // The highlight shows only for a non-null, non-empty value other than the
                    // literal "empty". For example, "empty" and "" both hide the view with GONE.
                    // The text gets a fixed prefix, is parsed as HTML, and then goes through
                    // TitleIconUtil before it is set.
                    if (item.getHighlight() != null) {
                        if (!item.getHighlight().equals("")) {
                            if (!item.getHighlight().equals("empty")) {
                                highlightTv.setVisibility(View.VISIBLE);
                                highlightTv.setText(TitleIconUtil.hightlightModel(mContext, Html.fromHtml("亮点：" + item.getHighlight())));
                            } else {
                                highlightTv.setVisibility(View.GONE);
                            }
                        } else {
                            highlightTv.setVisibility(View.GONE);
                        }
                    } else {
                        highlightTv.setVisibility(View.GONE);
                    }


                    // With no photo URL the image view shows the default portrait.
                    if (item.getPhotoUrl() != null && !item.getPhotoUrl().equals("")) {
                        // Picasso loads the image with a circle transform and fits it to the view,
                        // using the default portrait while loading and on error.
                        Picasso.with(mContext).load(item.getPhotoUrl()).transform(new CircleTransform()).fit().placeholder(R.drawable.setting_portrait).error(R.drawable.setting_portrait).into(tchImg);
                    } else {
                        // Cancelling is needed on a recycled view: a load started for an earlier
                        // row could finish later and overwrite the default portrait set here.
                        Picasso.with(mContext).cancelRequest(tchImg);
                        tchImg.setImageResource(R.drawable.setting_portrait);
                    }


                    // Same null and empty handling as the name: both clear the text.
                    if (item.getRealName() != null) {
                        if (!item.getRealName().equals("")) {
                            tchNameTv.setText("" + item.getRealName());
                        } else {
                            tchNameTv.setText("");
                        }
                    } else {
                        tchNameTv.setText("");
                    }


                    // The download-count row hides only when the text is exactly "0". Any other
                    // text, such as "00", shows it. The getter must not return null here, because
                    // equals is called on it directly.
                    if (item.getUseNum().equals("0")) {
                        downloadNumLin.setVisibility(View.GONE);

                    } else {
                        downloadNumLin.setVisibility(View.VISIBLE);
                        downloadNumTv.setText(item.getUseNum() + "");
                    }

                    // Both prices go through NumberFormatUtil.dbformat1. The old price's text
                    // length is measured separately below and does not use this formatted string.
                    priceTv.setText(NumberFormatUtil.dbformat1(item.getPrice()) + "");
                    oldPriceTv.setText(NumberFormatUtil.dbformat1(item.getApplyPrice()) + "");

                    // Picks a width for the strike-through line to match the old price's text
                    // length. Length 3 or less uses dp_30, 4 uses dp_36, 5 uses dp_42, 6 uses
                    // dp_48, and longer uses dp_54. For example, "99.0" has length 4 and gives
                    // dp_36. The dp_34 start value is replaced on every path.
                    int width = (int) mContext.getResources().getDimension(R.dimen.dp_34);//这个是字比较少的时候的宽度
                    int len = 0;
                    // String.valueOf never returns null, so this block always runs and the length
                    // always picks one of the five widths.
                    if (String.valueOf(item.getApplyPrice()) != null) {//这个文字的长短宽度是不一样的。
                        len = String.valueOf(item.getApplyPrice()).length();
                        if (len <= 3) {
                            width = (int) mContext.getResources().getDimension(R.dimen.dp_30);
                        } else if (len == 4) {
                            width = (int) mContext.getResources().getDimension(R.dimen.dp_36);
                        } else if (len == 5) {
                            width = (int) mContext.getResources().getDimension(R.dimen.dp_42);
                        } else if (len == 6) {
                            width = (int) mContext.getResources().getDimension(R.dimen.dp_48);
                        } else {
                            width = (int) mContext.getResources().getDimension(R.dimen.dp_54);
                        }
                    }


                    // The width is written into the line's existing layout params object. It takes
                    // effect the next time that view is laid out.
                    RelativeLayout.LayoutParams tvPrice5 = (RelativeLayout.LayoutParams) deleteLine.getLayoutParams();
                    tvPrice5.width = width;


                    // The check image follows the item's select flag on every bind. A tap does not
                    // change it, so it updates only when the list is rebound after the flag
                    // changes elsewhere.
                    if (item.isSelect()) {
                        selectImg.setImageDrawable(context.getResources().getDrawable(R.drawable.fullset_mulu_check));
                    } else {
                        selectImg.setImageDrawable(context.getResources().getDrawable(R.drawable.fullset_mulu_uncheck));
                    }
                    // The listener is replaced on each bind. It closes over this bind's item and
                    // holder, so the position is read when tapped and the flag is read from the
                    // item at that moment.
                    selectLin.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (onItemSelectClick != null) {
                                onItemSelectClick.onItemSelectClick(viewHolder.getLayoutPosition(), !item.isSelect());
                            }
                        }
                    });


                    // The file is looked up by the item's file name under the app's external
                    // Downloads folder. When that folder is unavailable, file is cleared
                    // here.
                    if (context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) != null) {
                        file = FileUtil.getFile(context, Environment.DIRECTORY_DOWNLOADS, item.getFileName());
                    } else {
                        file = null;
                    }

                    // Sorts the row into one of three cases: free (isfree 0), paid and bought
                    // (isBuy 1), or paid and not bought. The two downloadable cases are the same
                    // except which download button shows: freeXzTv for free rows and xzTv for
                    // bought rows.
                    if (item.getIsfree() == 0) {
                        selectLin.setVisibility(View.GONE);
                        priceLin.setVisibility(View.GONE);

                        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) nameTv.getLayoutParams();
                        linearParams.setMargins(0, 0, 0, 0);
                        nameTv.setLayoutParams(linearParams);

                        LinearLayout.LayoutParams highlightParams = (LinearLayout.LayoutParams) highlightTv.getLayoutParams();
                        highlightParams.setMargins(0, (int) mContext.getResources().getDimension(R.dimen.dp_4), 0, 0);
                        highlightTv.setLayoutParams(highlightParams);

                        // The file counts as downloaded only when it exists and its length equals
                        // the expected size, and that size is not zero. For example, with 2048 of
                        // 2048 bytes the row shows open and the status becomes 1. With 1024 of
                        // 2048 bytes it shows the download button again.
                        if (null != file && file.exists()) {

                            if (item.getFileSize() == file.length() && file.length() != 0) {
                                openTv.setVisibility(View.VISIBLE);
                                downRela.setVisibility(View.GONE);
                                xzTv.setVisibility(View.GONE);
                                freeXzTv.setVisibility(View.GONE);
                                item.setDownEnd(true);
                                item.setDownStatus(1);
                            } else {
                                //未下载完成
                                openTv.setVisibility(View.GONE);
                                // A partial file leaves downStatus as the item already had it.
                                // This is the only case where a status of 2 or 3 can reach the
                                // block below. Every other case sets 1 or 4.
                                downRela.setVisibility(View.GONE);
                                xzTv.setVisibility(View.GONE);
                                freeXzTv.setVisibility(View.VISIBLE);
                                item.setDownEnd(false);
                                System.out.println("2222走了这里，状态：" + item.getDownStatus());
                            }

                        } else {
                            // With no local file, the status is reset to 4 and the bar to 0, so a
                            // recycled holder doesn't keep another row's progress.
                            openTv.setVisibility(View.GONE);
                            downRela.setVisibility(View.GONE);
                            xzTv.setVisibility(View.GONE);
                            freeXzTv.setVisibility(View.VISIBLE);

                            item.setDownEnd(false);
                            item.setDownStatus(4);//未下载过
                            progressBar.setProgress(0);
                        }

                    } else {
                        // A bought paid row is treated like a free one, except the paid download
                        // button xzTv shows in place of freeXzTv.
                        if (item.getIsBuy() == 1) {
                            selectLin.setVisibility(View.GONE);
                            priceLin.setVisibility(View.GONE);

                            LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) nameTv.getLayoutParams();
                            linearParams.setMargins(0, 0, 0, 0);
                            nameTv.setLayoutParams(linearParams);

                            LinearLayout.LayoutParams highlightParams = (LinearLayout.LayoutParams) highlightTv.getLayoutParams();
                            highlightParams.setMargins(0, (int) mContext.getResources().getDimension(R.dimen.dp_4), 0, 0);
                            highlightTv.setLayoutParams(highlightParams);

                            // Same rule as for free rows: a complete file needs an exact, nonzero
                            // length match.
                            if (null != file && file.exists()) {

                                if (item.getFileSize() == file.length() && file.length() != 0) {
                                    openTv.setVisibility(View.VISIBLE);
                                    downRela.setVisibility(View.GONE);
                                    xzTv.setVisibility(View.GONE);
                                    freeXzTv.setVisibility(View.GONE);
                                    item.setDownEnd(true);
                                    item.setDownStatus(1);
                                } else {
                                    //未下载完成
                                    openTv.setVisibility(View.GONE);
                                    downRela.setVisibility(View.GONE);
                                    // An incomplete local file shows the paid download button
                                    // again, and the status the item already had is kept.
                                    xzTv.setVisibility(View.VISIBLE);
                                    freeXzTv.setVisibility(View.GONE);
                                    item.setDownEnd(false);
                                    System.out.println("2222走了这里，状态：" + item.getDownStatus());

                                }

                            } else {
                                // No local file: the status is reset to 4 and the bar is cleared.
                                openTv.setVisibility(View.GONE);
                                downRela.setVisibility(View.GONE);
                                xzTv.setVisibility(View.VISIBLE);
                                freeXzTv.setVisibility(View.GONE);

                                item.setDownEnd(false);
                                item.setDownStatus(4);//未下载过
                                progressBar.setProgress(0);
                            }

                        } else {
                            // Not bought: the select box and price show, and every action button
                            // hides. The status is forced to 4, so the progress block below never
                            // shows for these rows, whatever is on disk.
                            openTv.setVisibility(View.GONE);
                            xzTv.setVisibility(View.GONE);
                            freeXzTv.setVisibility(View.GONE);
                            selectLin.setVisibility(View.VISIBLE);
                            priceLin.setVisibility(View.VISIBLE);

                            LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) nameTv.getLayoutParams();
                            // Adds dp_35 of right margin to the name and highlight only when the
                            // select box shows, so the text does not run under it. The other cases
                            // set the margin back to 0 so a recycled holder does not keep it.
                            linearParams.setMargins(0, 0, (int) mContext.getResources().getDimension(R.dimen.dp_35), 0);
                            nameTv.setLayoutParams(linearParams);

                            LinearLayout.LayoutParams highlightParams = (LinearLayout.LayoutParams) highlightTv.getLayoutParams();
                            highlightParams.setMargins(0, (int) mContext.getResources().getDimension(R.dimen.dp_4), (int) mContext.getResources().getDimension(R.dimen.dp_35), 0);
                            highlightTv.setLayoutParams(highlightParams);


                            downRela.setVisibility(View.GONE);

                            item.setDownEnd(false);
                            item.setDownStatus(4);//未下载过

                        }

                    }


                    // Applies the status over the choice made above. 1 shows open, and 2 or 3
                    // shows the progress area. A status of 4 or any other value leaves the earlier
                    // buttons as they were.
                    if (item.getDownStatus() == 1) {//下载完成
                        openTv.setVisibility(View.VISIBLE);
                        downRela.setVisibility(View.GONE);
                        xzTv.setVisibility(View.GONE);
                        freeXzTv.setVisibility(View.GONE);
                        progressBar.setProgress(0);
                    } else if (item.getDownStatus() == 2) {
                        //下载中
                        openTv.setVisibility(View.GONE);
                        // Status 2 and 3 differ only in the log line. Both hide every button and
                        // show the progress area, so a tap on the row cannot start a second
                        // download from here.
                        downRela.setVisibility(View.VISIBLE);
                        xzTv.setVisibility(View.GONE);
                        freeXzTv.setVisibility(View.GONE);

                        System.out.println("3333走了这里====" + "downStatus:" + item.getDownStatus());


                    } else if (item.getDownStatus() == 3) {//下载暂停
                        downRela.setVisibility(View.VISIBLE);
                        openTv.setVisibility(View.GONE);
                        xzTv.setVisibility(View.GONE);
                        freeXzTv.setVisibility(View.GONE);
                    }


                    // Progress comes from the current local file length, so it is right again
                    // after every rebind. If either length is 0, the text and bar show 0%.
                    if (downRela.getVisibility() == View.VISIBLE) {
                        // Progress is the local length as a percent of the expected size, rounded
                        // down. Example: 1,500,000 of 4,000,000 bytes gives 37.5, kept as 37.50 at
                        // scale 2, then shown as 37% with the bar at 37.
                        if (file != null && file.length() != 0 && item.getFileSize() != 0) {
                            BigDecimal b = new BigDecimal(Double.parseDouble(String.valueOf(file.length())) * 100 / Double.parseDouble(String.valueOf(item.getFileSize())));
                            // ROUND_FLOOR at two decimals followed by the int cast means the shown
                            // percent never rounds up. For example, 99.999 becomes 99.99 and then
                            // 99, so 100% appears only when the lengths are equal.
                            double f1 = b.setScale(2, BigDecimal.ROUND_FLOOR).doubleValue();

                            int a = (int) f1;

                            progressTv.setText(a + "%");
                            System.out.println(viewHolder.getLayoutPosition() + " 展示时文件有：" + file.length() + ",总大小：" + item.getFileSize() + ",比例:" + f1);
                            progressBar.setProgress(a);
                        } else {
                            progressTv.setText("0%");
                            progressBar.setProgress(0);
                        }


                    }

                    // Open, download and free download all send the same callback with the current
                    // layout position. Only one of them is visible at a time, so the receiver can
                    // act on the item's downStatus and flags.
                    openTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            if (onItemOpenClickListener != null) {
                                onItemOpenClickListener.onItemOpenClick(viewHolder.getLayoutPosition());
                            }

                        }
                    });


                    // A tap on download sends the open callback too. Starting the download is up
                    // to the listener.
                    xzTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            if (onItemOpenClickListener != null) {
                                onItemOpenClickListener.onItemOpenClick(viewHolder.getLayoutPosition());
                            }

                        }
                    });

                    // A tap on free download also goes to the open listener. If no listener is
                    // set, the tap does nothing.
                    freeXzTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            if (onItemOpenClickListener != null) {
                                onItemOpenClickListener.onItemOpenClick(viewHolder.getLayoutPosition());
                            }

                        }
                    });


                }


                break;
            // Attachment rows use the same margin, status and progress rules as type 0. They read
            // the atta fields in place of the goods fields, add a page count and a file-type icon,
            // and have no highlight or photo.
            case 1:
                if (item != null) {
                    TextView nameTv = viewHolder.getView(R.id.item_name_tv);
                    TextView pageNumTv = viewHolder.getView(R.id.item_pagenum_tv);
                    TextView downloadNumTv = viewHolder.getView(R.id.item_downloadum_tv);
                    LinearLayout downloadNumLin = viewHolder.getView(R.id.item_downloadnum_lin);
                    TextView priceTv = viewHolder.getView(R.id.item_price_tv);
                    TextView oldPriceTv = viewHolder.getView(R.id.item_oldprice_tv);
                    ImageView typeImg = viewHolder.getView(R.id.item_filetype_img);
                    TextView openTv = viewHolder.getView(R.id.item_open_tv);
                    TextView xzTv = viewHolder.getView(R.id.item_xz_tv);
                    TextView freeXzTv = viewHolder.getView(R.id.item_freexz_tv);
                    LinearLayout selectLin = viewHolder.getView(R.id.item_select_lin);
                    LinearLayout priceLin = viewHolder.getView(R.id.item_price_lin);
                    final RelativeLayout allRela = viewHolder.getView(R.id.item_all_rela);
                    final View deleteline = viewHolder.getView(R.id.itme_deleteline);
                    final View bottomLine = viewHolder.getView(R.id.item_bottom_line);
                    final ImageView selectImg = viewHolder.getView(R.id.item_select_img);

                    //下载进度

                    final RelativeLayout downRela = viewHolder.getView(R.id.down_rela);
                    final ProgressBar progressBar = viewHolder.getView(R.id.js_pg_bxk_pgb);//进度
                    final TextView progressTv = viewHolder.getView(R.id.item_jindu_tv);//进度


                    // Same position-based margins as type 0, including the dp_5 top margin on the
                    // first row and the INVISIBLE divider with a dp_115 bottom margin on the last
                    // row.
                    if (mList.size() > 1) {
                        if (viewHolder.getLayoutPosition() == 0) {
                            LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) allRela.getLayoutParams();
                            layoutParams2.setMargins(0, (int) context.getResources().getDimension(R.dimen.dp_5), 0, (int) context.getResources().getDimension(R.dimen.dp_15));
                            allRela.setLayoutParams(layoutParams2);

                            bottomLine.setVisibility(View.VISIBLE);

                            LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) bottomLine.getLayoutParams();
                            linearParams.setMargins((int) context.getResources().getDimension(R.dimen.dp_15), 0, (int) context.getResources().getDimension(R.dimen.dp_15), 0);
                            bottomLine.setLayoutParams(linearParams);

                        } else if (viewHolder.getLayoutPosition() == mList.size() - 1) {

                            LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) allRela.getLayoutParams();
                            layoutParams2.setMargins(0, (int) context.getResources().getDimension(R.dimen.dp_15), 0, (int) context.getResources().getDimension(R.dimen.dp_15));
                            allRela.setLayoutParams(layoutParams2);

                            bottomLine.setVisibility(View.INVISIBLE);

                            LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) bottomLine.getLayoutParams();
                            linearParams.setMargins((int) context.getResources().getDimension(R.dimen.dp_15), 0, (int) context.getResources().getDimension(R.dimen.dp_15),(int) context.getResources().getDimension(R.dimen.dp_115));
                            bottomLine.setLayoutParams(linearParams);

                        } else {
                            LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) allRela.getLayoutParams();
                            layoutParams2.setMargins(0, (int) context.getResources().getDimension(R.dimen.dp_15), 0, (int) context.getResources().getDimension(R.dimen.dp_15));
                            allRela.setLayoutParams(layoutParams2);

                            bottomLine.setVisibility(View.VISIBLE);

                            LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) bottomLine.getLayoutParams();
                            linearParams.setMargins((int) context.getResources().getDimension(R.dimen.dp_15), 0, (int) context.getResources().getDimension(R.dimen.dp_15), 0);
                            bottomLine.setLayoutParams(linearParams);
                        }
                    } else {
                        if (viewHolder.getLayoutPosition() == 0) {
                            LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) allRela.getLayoutParams();
                            layoutParams2.setMargins(0, (int) context.getResources().getDimension(R.dimen.dp_5), 0, (int) context.getResources().getDimension(R.dimen.dp_15));
                            allRela.setLayoutParams(layoutParams2);

                            bottomLine.setVisibility(View.INVISIBLE);

                            LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) bottomLine.getLayoutParams();
                            linearParams.setMargins((int) context.getResources().getDimension(R.dimen.dp_15), 0, (int) context.getResources().getDimension(R.dimen.dp_15), (int) context.getResources().getDimension(R.dimen.dp_115));
                            bottomLine.setLayoutParams(linearParams);

                        }
                    }


                    TextPaint tp1 = nameTv.getPaint();
                    tp1.setFakeBoldText(true);
                    if (item.getAttaName() != null) {
                        if (!item.getAttaName().equals("")) {
                            nameTv.setText("" + item.getAttaName());
                        } else {
                            nameTv.setText("");
                        }
                    } else {
                        nameTv.setText("");
                    }

                    // The page count is added to its unit with no null check, so a null value
                    // shows as the text "null" before the unit.
                    pageNumTv.setText(item.getAttaPagenum() + "页");

                    // As with the goods count, only the exact text "0" hides the count row. The
                    // getter must not be null here.
                    if (item.getAttaDownNum().equals("0")) {
                        downloadNumLin.setVisibility(View.GONE);

                    } else {
                        downloadNumLin.setVisibility(View.VISIBLE);
                        downloadNumTv.setText(item.getAttaDownNum() + "");
                    }

                    priceTv.setText(NumberFormatUtil.dbformat1(item.getAttaPrice()) + "");
                    oldPriceTv.setText(NumberFormatUtil.dbformat1(item.getStandardPrice()) + "");

                    // The strike-through width follows the length of the standard price's text,
                    // using the same length-to-dimension table as type 0.
                    int width = (int) mContext.getResources().getDimension(R.dimen.dp_34);//这个是字比较少的时候的宽度
                    int len = 0;
                    if (String.valueOf(item.getStandardPrice()) != null) {//这个文字的长短宽度是不一样的。
                        len = String.valueOf(item.getStandardPrice()).length();
                        if (len <= 3) {
                            width = (int) mContext.getResources().getDimension(R.dimen.dp_30);
                        } else if (len == 4) {
                            width = (int) mContext.getResources().getDimension(R.dimen.dp_36);
                        } else if (len == 5) {
                            width = (int) mContext.getResources().getDimension(R.dimen.dp_42);
                        } else if (len == 6) {
                            width = (int) mContext.getResources().getDimension(R.dimen.dp_48);
                        } else {
                            width = (int) mContext.getResources().getDimension(R.dimen.dp_54);
                        }
                    }


                    RelativeLayout.LayoutParams tvPrice5 = (RelativeLayout.LayoutParams) deleteline.getLayoutParams();
                    tvPrice5.width = width;


                    // The check image follows the select flag on every bind. Taps report the
                    // inverted flag to the listener and don't change it here.
                    if (item.isSelect()) {
                        selectImg.setImageDrawable(context.getResources().getDrawable(R.drawable.fullset_mulu_check));
                    } else {
                        selectImg.setImageDrawable(context.getResources().getDrawable(R.drawable.fullset_mulu_uncheck));
                    }
                    selectLin.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (onItemSelectClick != null) {

                                onItemSelectClick.onItemSelectClick(viewHolder.getLayoutPosition(), !item.isSelect());
                            }
                        }
                    });

                    // Matching is exact and case-sensitive. "PDF" picks the pdf icon, "DOC"/"DOCX"
                    // the doc icon, and "PPT"/"PPTX" the ppt icon. Anything else, including "docx"
                    // in lower case, falls back to the pdf icon.
                    if (item.getFileType() != null) {
                        if (item.getFileType().equals("PDF")) {
                            typeImg.setImageResource(R.drawable.fs_xz_type_pdf);
                        } else if (item.getFileType().equals("DOC") || item.getFileType().equals("DOCX")) {
                            typeImg.setImageResource(R.drawable.fs_xz_type_doc);
                        } else if (item.getFileType().equals("PPT") || item.getFileType().equals("PPTX")) {
                            typeImg.setImageResource(R.drawable.fs_xz_type_ppt);
                        } else {
                            typeImg.setImageResource(R.drawable.fs_xz_type_pdf);
                        }
                    } else {
                        // A null type also gets the pdf icon, so the holder never keeps an icon
                        // from an earlier row.
                        typeImg.setImageResource(R.drawable.fs_xz_type_pdf);
                    }


                    // Same lookup by file name under the external Downloads folder. The file is
                    // cleared when that folder is unavailable.
                    if (context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) != null) {
                        file = FileUtil.getFile(context, Environment.DIRECTORY_DOWNLOADS, item.getFileName());
                    } else {
                        file = null;
                    }
                    // Free attachments (isfree 0) hide the select box and price and clear the
                    // name's margin. Unlike type 0, the margins of a highlight view are not
                    // touched here.
                    if (item.getAttaIsfree() == 0) {

                        selectLin.setVisibility(View.GONE);
                        priceLin.setVisibility(View.GONE);

                        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) nameTv.getLayoutParams();
                        linearParams.setMargins(0, 0, 0, 0);
                        nameTv.setLayoutParams(linearParams);


                        // Complete means the file exists with a nonzero length equal to
                        // getAttaSize. An incomplete file keeps the item's existing status, so a
                        // download in progress can still show its progress area below.
                        if (null != file && file.exists()) {

                            if (item.getAttaSize() == file.length() && file.length() != 0) {
                                openTv.setVisibility(View.VISIBLE);
                                downRela.setVisibility(View.GONE);
                                xzTv.setVisibility(View.GONE);
                                freeXzTv.setVisibility(View.GONE);
                                item.setDownEnd(true);
                                item.setDownStatus(1);
                            } else {
                                //未下载完成
                                openTv.setVisibility(View.GONE);
                                downRela.setVisibility(View.GONE);
                                xzTv.setVisibility(View.GONE);
                                freeXzTv.setVisibility(View.VISIBLE);
                                item.setDownEnd(false);
                                System.out.println("2222走了这里，状态：" + item.getDownStatus());

                            }

                        } else {
                            openTv.setVisibility(View.GONE);
                            downRela.setVisibility(View.GONE);
                            xzTv.setVisibility(View.GONE);
                            freeXzTv.setVisibility(View.VISIBLE);

                            item.setDownEnd(false);
                            item.setDownStatus(4);//未下载过
                            progressBar.setProgress(0);
                        }

                    } else {
                        // Bought attachments use the paid download button. The progress area is
                        // hidden before the file check, and the check below may show it again.
                        if (item.isAttaIsbuy()) {
                            selectLin.setVisibility(View.GONE);
                            priceLin.setVisibility(View.GONE);

                            LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) nameTv.getLayoutParams();
                            linearParams.setMargins(0, 0, 0, 0);
                            nameTv.setLayoutParams(linearParams);

                            // Hides the progress area at the start of the bought case. All three
                            // outcomes of the file check hide it too.
                            downRela.setVisibility(View.GONE);

                            if (null != file && file.exists()) {

                                if (item.getAttaSize() == file.length() && file.length() != 0) {
                                    openTv.setVisibility(View.VISIBLE);
                                    downRela.setVisibility(View.GONE);
                                    xzTv.setVisibility(View.GONE);
                                    freeXzTv.setVisibility(View.GONE);
                                    item.setDownEnd(true);
                                    item.setDownStatus(1);
                                } else {
                                    //未下载完成
                                    openTv.setVisibility(View.GONE);
                                    downRela.setVisibility(View.GONE);
                                    xzTv.setVisibility(View.VISIBLE);
                                    freeXzTv.setVisibility(View.GONE);
                                    item.setDownEnd(false);
                                    System.out.println("2222走了这里，状态：" + item.getDownStatus());

                                }

                            } else {
                                openTv.setVisibility(View.GONE);
                                downRela.setVisibility(View.GONE);
                                xzTv.setVisibility(View.VISIBLE);
                                freeXzTv.setVisibility(View.GONE);

                                item.setDownEnd(false);
                                item.setDownStatus(4);//未下载过
                                progressBar.setProgress(0);
                            }

                        } else {
                            // Not-bought attachments show the select box and price, hide every
                            // action button, and are forced to status 4, so the progress area
                            // cannot show for them.
                            openTv.setVisibility(View.GONE);
                            xzTv.setVisibility(View.GONE);
                            freeXzTv.setVisibility(View.GONE);
                            selectLin.setVisibility(View.VISIBLE);
                            priceLin.setVisibility(View.VISIBLE);

                            LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) nameTv.getLayoutParams();
                            // The dp_35 right margin keeps the name clear of the select box. The
                            // other cases set it back to 0.
                            linearParams.setMargins(0, 0, (int) mContext.getResources().getDimension(R.dimen.dp_35), 0);
                            nameTv.setLayoutParams(linearParams);


                            downRela.setVisibility(View.GONE);

                            item.setDownEnd(false);
                            item.setDownStatus(4);//未下载过

                        }

                    }


                    // Applies the status over the buttons chosen above, the same way as type 0. 1
                    // shows open, 2 and 3 show the progress area, and 4 changes nothing.
                    if (item.getDownStatus() == 1) {//下载完成
                        openTv.setVisibility(View.VISIBLE);
                        downRela.setVisibility(View.GONE);
                        xzTv.setVisibility(View.GONE);
                        freeXzTv.setVisibility(View.GONE);
                        progressBar.setProgress(0);
                    } else if (item.getDownStatus() == 2) {
                        //下载中
                        openTv.setVisibility(View.GONE);
                        downRela.setVisibility(View.VISIBLE);
                        xzTv.setVisibility(View.GONE);
                        freeXzTv.setVisibility(View.GONE);

                        System.out.println("3333走了这里====" + "downStatus:" + item.getDownStatus());


                    } else if (item.getDownStatus() == 3) {//下载暂停
                        downRela.setVisibility(View.VISIBLE);
                        openTv.setVisibility(View.GONE);
                        xzTv.setVisibility(View.GONE);
                        freeXzTv.setVisibility(View.GONE);
                    }


                    // The progress area is visible here only through status 2 or 3. The percent
                    // comes from the current file length, so each rebind refreshes it. Example:
                    // 300 of 1200 bytes shows 25%.
                    if (downRela.getVisibility() == View.VISIBLE) {
                        if (file != null && file.length() != 0 && item.getAttaSize() != 0) {
                            // The lengths are turned into doubles before dividing, so the division
                            // is not an integer division that could truncate to 0. A zero size is
                            // ruled out by the check above.
                            BigDecimal b = new BigDecimal(Double.parseDouble(String.valueOf(file.length())) * 100 / Double.parseDouble(String.valueOf(item.getAttaSize())));
                            double f1 = b.setScale(2, BigDecimal.ROUND_FLOOR).doubleValue();

                            int a = (int) f1;

                            progressTv.setText(a + "%");
                            System.out.println(viewHolder.getLayoutPosition() + " 展示时文件有：" + file.length() + ",总大小：" + item.getAttaSize() + ",比例:" + f1);
                            progressBar.setProgress(a);
                        } else {
                            progressTv.setText("0%");
                            progressBar.setProgress(0);
                        }


                    }


                    // Open taps report the layout position at the moment of the tap. The receiver
                    // finds the item from it.
                    openTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            if (onItemOpenClickListener != null) {
                                onItemOpenClickListener.onItemOpenClick(viewHolder.getLayoutPosition());
                            }

                        }
                    });


                    xzTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            if (onItemOpenClickListener != null) {
                                onItemOpenClickListener.onItemOpenClick(viewHolder.getLayoutPosition());
                            }

                        }
                    });

                    // Free download shares the open callback, as on type 0 rows.
                    freeXzTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            if (onItemOpenClickListener != null) {
                                onItemOpenClickListener.onItemOpenClick(viewHolder.getLayoutPosition());
                            }

                        }
                    });

                }

                // A type with no case here falls through the switch with nothing bound.
                break;


        }

    }
}
