/*
 * Binds a list of download entries of two item types, each with its own row layout, showing names,
 * counts, a file icon or a teacher photo and name, and whether the file is missing, partly present
 * or complete in the app's external downloads folder. For each row, convert first sets spacing
 * from the row's position in the shared list and then fills the text fields. It then compares the
 * local file's length with the size the bean reports, updates the bean's download flags, and
 * finally shows the open button, the download button or a progress area according to the bean's
 * download status. Both buttons report only the row position to one registered
 * OnItemOpenClickListener, so the listener's owner decides what a tap means.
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
import com.dj.zfwx.client.activity.fullsetcourses.bean.MyDownloadsAttaBean;
import com.dj.zfwx.client.activity.fullsetcourses.util.TitleIconUtil;
import com.dj.zfwx.client.activity.market.utils.function.CircleTransform;
import com.dj.zfwx.client.activity.voiceroom.mixbaidu.FileUtil;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.math.BigDecimal;
import java.util.List;

/**
 * Both layouts share the same view IDs for margins, buttons, divider and progress area, which lets
 * the two convert branches run the same status logic against different size fields: getAttaSize
 * for TYPE_JY and getFileSize for TYPE_HT.
 */
public class MyDownloadsMutiAdapter extends BaseMultiItemQuickAdapter<MyDownloadsAttaBean.ResultBean.DataBean, BaseViewHolder> {
    /**
     * Used for dimension lookups and for locating the external downloads folder; the TYPE_HT
     * branch also reads the base class's mContext for Picasso and one margin.
     */
    private Context context;
    /**
     * Same list reference handed to the base adapter; only its size is read here, to tell first,
     * middle and last rows apart, so it has to be the list the adapter actually shows.
     */
    List<MyDownloadsAttaBean.ResultBean.DataBean> mList;
    /**
     * Single receiver for both the open and the download taps; while it is null, taps do nothing.
     */
    public OnItemOpenClickListener onItemOpenClickListener;

    /**
     * Registers the two item type values against their row layouts; a bean reporting any other
     * type value falls through the switch in convert and its row is left unbound.
     */
    public MyDownloadsMutiAdapter(Context context, List<MyDownloadsAttaBean.ResultBean.DataBean> data) {
        super(data);
        this.context = context;
        this.mList = data;
        addItemType(MyDownloadsAttaBean.ResultBean.DataBean.TYPE_JY, R.layout.item_fsdetail_xz_jy);
        addItemType(MyDownloadsAttaBean.ResultBean.DataBean.TYPE_HT, R.layout.item_fsdetail_xz_ht);
    }

    /**
     * Replaces any earlier listener; the click handlers read the field at tap time, so a listener
     * set after rows are bound still receives their taps.
     */
    public void setOnItemOpenClickListener(OnItemOpenClickListener onItemOpenClickListener) {
        this.onItemOpenClickListener = onItemOpenClickListener;
    }

    /**
     * Called each time a row is bound, including when a reused holder is bound to another
     * position, so each branch resets margins, visibility and text explicitly instead of relying
     * on what the view showed before. The switch uses the holder's view type, which matches the
     * layout created for this item.
     */
    @Override
    protected void convert(BaseViewHolder holder, MyDownloadsAttaBean.ResultBean.DataBean item) {
        switch (holder.getItemViewType()){
            // Document rows: attachment name, page count, download count and a file-type icon,
            // followed by the local-file check and the status handling.
            case MyDownloadsAttaBean.ResultBean.DataBean.TYPE_JY:
                if (item != null) {
                    TextView nameTv = holder.getView(R.id.item_name_tv);
                    TextView pageNumTv = holder.getView(R.id.item_pagenum_tv);
                    TextView downloadNumTv = holder.getView(R.id.item_downloadum_tv);
                    LinearLayout downloadNumLayout = holder.getView(R.id.item_downloadnum_lin);
                    ImageView fileTypeImg = holder.getView(R.id.item_filetype_img);
                    TextView openTv = holder.getView(R.id.item_open_tv);
                    TextView xzTv = holder.getView(R.id.item_xz_tv);

                    LinearLayout selectLayout = holder.getView(R.id.item_select_lin);
                    LinearLayout priceLayout = holder.getView(R.id.item_price_lin);
                    RelativeLayout allLayout = holder.getView(R.id.item_all_rela);
                    View bottomLine = holder.getView(R.id.item_bottom_line);
                    RelativeLayout downLayout = holder.getView(R.id.down_rela);
                    ProgressBar progressBar = holder.getView(R.id.js_pg_bxk_pgb);
                    TextView progressTv = holder.getView(R.id.item_jindu_tv);

                    //设置不同item的上下边距
                    if (mList.size() > 1) {
                        // With more than one row, row 0 gets a dp_5 top margin and a visible
                        // divider, the last row gets a dp_15 top margin and a hidden divider, and
                        // every other row gets dp_15 and a visible divider; the bottom margin is
                        // dp_15 in all three cases. For example, with three rows, positions 0, 1
                        // and 2 get tops of dp_5, dp_15 and dp_15, and only position 2 hides its
                        // divider.
                        if (holder.getLayoutPosition() == 0) {
                            //第一个
                            LinearLayout.LayoutParams allParams = (LinearLayout.LayoutParams) allLayout.getLayoutParams();
                            // The cast requires the row container's parent in the layout to be a
                            // LinearLayout; getDimension returns pixels as a float, which is
                            // truncated to int here.
                            allParams.setMargins(0, (int) context.getResources().getDimension(R.dimen.dp_5), 0, (int) context.getResources().getDimension(R.dimen.dp_15));
                            allLayout.setLayoutParams(allParams);

                            // Each branch sets the divider's visibility and its dp_15 left and
                            // right insets together, so a reused row never keeps the divider state
                            // of its previous position.
                            bottomLine.setVisibility(View.VISIBLE);
                            LinearLayout.LayoutParams lineParams = (LinearLayout.LayoutParams) bottomLine.getLayoutParams();
                            lineParams.setMargins((int) context.getResources().getDimension(R.dimen.dp_15), 0, (int) context.getResources().getDimension(R.dimen.dp_15), 0);
                            bottomLine.setLayoutParams(lineParams);
                        } else if (holder.getLayoutPosition() == mList.size() - 1) {
                            //最后一个
                            LinearLayout.LayoutParams allParams = (LinearLayout.LayoutParams) allLayout.getLayoutParams();
                            allParams.setMargins(0, (int) context.getResources().getDimension(R.dimen.dp_15), 0, (int) context.getResources().getDimension(R.dimen.dp_15));
                            allLayout.setLayoutParams(allParams);

                            // INVISIBLE rather than GONE keeps the divider's height, so the last
                            // row occupies the same height as the others.
                            bottomLine.setVisibility(View.INVISIBLE);
                            LinearLayout.LayoutParams lineParams = (LinearLayout.LayoutParams) bottomLine.getLayoutParams();
                            lineParams.setMargins((int) context.getResources().getDimension(R.dimen.dp_15), 0, (int) context.getResources().getDimension(R.dimen.dp_15), 0);
                            bottomLine.setLayoutParams(lineParams);
                        } else {
                            //中间
                            LinearLayout.LayoutParams allParams = (LinearLayout.LayoutParams) allLayout.getLayoutParams();
                            allParams.setMargins(0, (int) context.getResources().getDimension(R.dimen.dp_15), 0, (int) context.getResources().getDimension(R.dimen.dp_15));
                            allLayout.setLayoutParams(allParams);

                            bottomLine.setVisibility(View.VISIBLE);
                            LinearLayout.LayoutParams lineParams = (LinearLayout.LayoutParams) bottomLine.getLayoutParams();
                            lineParams.setMargins((int) context.getResources().getDimension(R.dimen.dp_15), 0, (int) context.getResources().getDimension(R.dimen.dp_15), 0);
                            bottomLine.setLayoutParams(lineParams);
                        }
                    } else {
                        // A single-row list takes the first-row top margin of dp_5 but hides the
                        // divider; only position 0 is handled in this branch.
                        if (holder.getLayoutPosition() == 0) {
                            //第一个
                            LinearLayout.LayoutParams allParams = (LinearLayout.LayoutParams) allLayout.getLayoutParams();
                            allParams.setMargins(0, (int) context.getResources().getDimension(R.dimen.dp_5), 0, (int) context.getResources().getDimension(R.dimen.dp_15));
                            allLayout.setLayoutParams(allParams);

                            bottomLine.setVisibility(View.INVISIBLE);
                            LinearLayout.LayoutParams lineParams = (LinearLayout.LayoutParams) bottomLine.getLayoutParams();
                            lineParams.setMargins((int) context.getResources().getDimension(R.dimen.dp_15), 0, (int) context.getResources().getDimension(R.dimen.dp_15), 0);
                            bottomLine.setLayoutParams(lineParams);
                        }
                    }
                    //名称加粗
                    TextPaint itemNameTv = nameTv.getPaint();
                    // Fake bold is set on the name's paint on every bind and is never cleared, so
                    // every name in this list is drawn bold.
                    itemNameTv.setFakeBoldText(true);
                    //名称
                    if (item.getAttaName() != null) {
                        // Null and empty names both end up as empty text, which also clears any
                        // name left from a reused row.
                        if (!item.getAttaName().equals("")) {
                            nameTv.setText(item.getAttaName());
                        } else {
                            nameTv.setText("");
                        }
                    } else {
                        nameTv.setText("");
                    }
                    //页数
                    pageNumTv.setText(item.getAttaPagenum()+"页");
                    //下载数
                    if (item.getAttaDownNum().equals("0")) {
                        // The download count is compared as a string: exactly "0" hides the count
                        // area, and any other value, such as "00" or an empty string, is shown as
                        // text.
                        downloadNumLayout.setVisibility(View.GONE);
                    } else {
                        downloadNumLayout.setVisibility(View.VISIBLE);
                        downloadNumTv.setText(""+item.getAttaDownNum());
                    }
                    //图片文件类型
                    if (item.getFileType() != null) {
                        // Matching is case-sensitive on upper-case names: "DOC" or "DOCX" selects
                        // the document icon, "PPT" or "PPTX" the slide icon, and "PDF", a null
                        // type or any other value, including lower-case "docx", falls back to the
                        // PDF icon.
                        if (item.getFileType().equals("PDF")) {
                            fileTypeImg.setImageResource(R.drawable.fs_xz_type_pdf);
                        } else if (item.getFileType().equals("DOC") || item.getFileType().equals("DOCX")) {
                            fileTypeImg.setImageResource(R.drawable.fs_xz_type_doc);
                        } else if (item.getFileType().equals("PPT") || item.getFileType().equals("PPTX")) {
                            fileTypeImg.setImageResource(R.drawable.fs_xz_type_ppt);
                        } else {
                            fileTypeImg.setImageResource(R.drawable.fs_xz_type_pdf);
                        }
                    } else {
                        fileTypeImg.setImageResource(R.drawable.fs_xz_type_pdf);
                    }
                    //本地文件
                    File appDir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
                    // file stays null when getExternalFilesDir cannot provide the app's downloads
                    // folder, for example when external storage is unavailable; the check below
                    // then treats the entry as not downloaded.
                    File file = null;
                    if (appDir != null) {
                        // Only the bean's file name is passed for the lookup inside the downloads
                        // folder.
                        file = FileUtil.getFile(context, Environment.DIRECTORY_DOWNLOADS, item.getFileName());
                    }
                    //隐藏单选框布局和价格布局
                    selectLayout.setVisibility(View.GONE);
                    // The selection and price areas are part of the shared layout but are hidden
                    // in every row of this list.
                    priceLayout.setVisibility(View.GONE);
                    //标题和副标题向左
                    LinearLayout.LayoutParams tparams = (LinearLayout.LayoutParams) nameTv.getLayoutParams();
                    // The name's margins are zeroed on every bind, which lines the title up once
                    // the selection area is hidden.
                    tparams.setMargins(0, 0, 0, 0);
                    nameTv.setLayoutParams(tparams);
                    //进度条布局隐藏
                    downLayout.setVisibility(View.GONE);
                    //判断文件是否已存在
                    if (file != null && file.exists()) {
                        //文件已存在，判断总大小与下载大小
                        if (item.getAttaSize() == file.length() && file.length() != 0) {
                            // A file counts as complete only when the bean's size equals its
                            // length and that length is non-zero; the bean is then marked finished
                            // with status 1. For example, a size of 2048000 and a 2048000-byte
                            // file give status 1, while a 1024000-byte file keeps the current
                            // status and shows the download button.
                            openTv.setVisibility(View.VISIBLE);
                            downLayout.setVisibility(View.GONE);
                            xzTv.setVisibility(View.GONE);
                            // downEnd and downStatus are written on the bean itself, so whoever
                            // holds the same list sees the result of this check once the row has
                            // been bound.
                            item.setDownEnd(true);
                            item.setDownStatus(1);
                        } else {
                            // A partial file leaves downStatus unchanged, so a status of 2 or 3
                            // already on the bean still brings up the progress area in the switch
                            // below.
                            openTv.setVisibility(View.GONE);
                            downLayout.setVisibility(View.GONE);
                            xzTv.setVisibility(View.VISIBLE);
                            item.setDownEnd(false);
                            System.out.println("2222走了这里，状态："+item.getDownStatus());
                        }
                    } else {
                        //文件不存在，显示未下载
                        openTv.setVisibility(View.GONE);
                        // With no local file, status 4 is forced and the bar is reset, so an entry
                        // whose file was removed drops back to the download button even if its
                        // status said finished.
                        downLayout.setVisibility(View.GONE);
                        xzTv.setVisibility(View.VISIBLE);
                        item.setDownEnd(false);
                        item.setDownStatus(4);
                        progressBar.setProgress(0);
                    }

                    // The status decides the final visibility and overrides what the file check
                    // set: 1 shows open, 2 and 3 show the progress area and hide both buttons, and
                    // 4 shows download. Any other value keeps the visibility chosen by the file
                    // check. This method itself only ever sets 1 or 4.
                    if (item.getDownStatus() == 1) {
                        //下载完成
                        openTv.setVisibility(View.VISIBLE);
                        downLayout.setVisibility(View.GONE);
                        xzTv.setVisibility(View.GONE);
                        progressBar.setProgress(0);
                    } else if (item.getDownStatus() == 2) {
                        //正在下载
                        openTv.setVisibility(View.GONE);
                        downLayout.setVisibility(View.VISIBLE);
                        xzTv.setVisibility(View.GONE);
                        System.out.println("3333走了这里====downStatus:"+item.getDownStatus());
                    } else if (item.getDownStatus() == 3) {
                        // Status 3 shows the same views as status 2; only the status value
                        // differs.
                        downLayout.setVisibility(View.VISIBLE);
                        openTv.setVisibility(View.GONE);
                        xzTv.setVisibility(View.GONE);
                    } else if (item.getDownStatus() == 4) {
                        //未下载
                        openTv.setVisibility(View.GONE);
                        downLayout.setVisibility(View.GONE);
                        xzTv.setVisibility(View.VISIBLE);
                    }
                    //设置进度情况
                    if (downLayout.getVisibility() == View.VISIBLE) {
                        // Reached only for status 2 or 3, since only those make the progress area
                        // visible. A zero size would divide by zero and a zero-length file would
                        // give 0 anyway, so either case shows 0%.
                        if (file.length() != 0 && item.getAttaSize() != 0) {
                            // The percentage is bytes present times 100 divided by the bean's
                            // size, floored to two decimals. For example, 1023 bytes of 3000 gives
                            // 34.1, so the label and the bar show 34.
                            double progress = new BigDecimal(Double.parseDouble(String.valueOf(file.length())) * 100 / Double.parseDouble(String.valueOf(item.getAttaSize()))).setScale(2, BigDecimal.ROUND_FLOOR).doubleValue();
                            // The cast drops the decimals kept by setScale, so 99.99 shows as 99
                            // and the label reaches 100 only when the file length reaches the
                            // reported size.
                            int p = (int) progress;
                            progressTv.setText(p + "%");
                            System.out.println(holder.getLayoutPosition() + " 展示时文件有：" + file.length() + ",总大小：" + item.getAttaSize() + ",比例:" + progress);
                            progressBar.setProgress(p);
                        } else {
                            progressTv.setText("0%");
                            progressBar.setProgress(0);
                        }
                    }
                    //点击"打开"
                    openTv.setOnClickListener(new View.OnClickListener() {
                        // The position is read from the holder when the tap happens, not captured
                        // at bind time, so it follows the row's current place in the layout. The
                        // listener has to look up the bean and its status itself to tell an open
                        // from a download.
                        @Override
                        public void onClick(View v) {
                            if (onItemOpenClickListener != null) {
                                onItemOpenClickListener.onItemOpenClick(holder.getLayoutPosition());
                            }
                        }
                    });
                    //点击"下载"
                    xzTv.setOnClickListener(new View.OnClickListener() {
                        // Sends the same callback as the open button; the adapter does not tell
                        // the two taps apart.
                        @Override
                        public void onClick(View v) {
                            if (onItemOpenClickListener != null) {
                                onItemOpenClickListener.onItemOpenClick(holder.getLayoutPosition());
                            }
                        }
                    });
                }
                // Ends the document branch so it does not continue into the TYPE_HT binding.
                break;
            // Second row type: getGoodsName as the title, an optional highlight line, a photo from
            // getPhotoUrl and a name from getRealName, and a use count. It then runs the same
            // spacing, local-file and status handling as the document branch, with getFileSize as
            // the expected size.
            case MyDownloadsAttaBean.ResultBean.DataBean.TYPE_HT:
                if (item != null) {
                    TextView nameTv = holder.getView(R.id.item_name_tv);
                    TextView highlightTv = holder.getView(R.id.item_highlight_tv);
                    TextView tchNameTv = holder.getView(R.id.item_tchname_tv);
                    ImageView tchImg = holder.getView(R.id.item_tch_img);
                    LinearLayout downloadNumLayout = holder.getView(R.id.item_downloadnum_lin);
                    TextView downloadNumTv = holder.getView(R.id.item_downloadum_tv);
                    TextView openTv = holder.getView(R.id.item_open_tv);
                    TextView xzTv = holder.getView(R.id.item_xz_tv);

                    LinearLayout selectLayout = holder.getView(R.id.item_select_lin);
                    LinearLayout priceLayout = holder.getView(R.id.item_price_lin);
                    RelativeLayout allLayout = holder.getView(R.id.item_all_rela);
                    View bottomLine = holder.getView(R.id.item_bottom_line);
                    RelativeLayout downLayout = holder.getView(R.id.down_rela);
                    ProgressBar progressBar = holder.getView(R.id.js_pg_bxk_pgb);
                    TextView progressTv = holder.getView(R.id.item_jindu_tv);

                    //设置不同item的上下边距
                    if (mList.size() > 1) {
                        // Same position rules as the document branch: a dp_5 top margin on row 0
                        // and dp_15 elsewhere, with the divider hidden only on the last row or on
                        // a single row.
                        if (holder.getLayoutPosition() == 0) {
                            //第一个
                            LinearLayout.LayoutParams allParams = (LinearLayout.LayoutParams) allLayout.getLayoutParams();
                            allParams.setMargins(0, (int) context.getResources().getDimension(R.dimen.dp_5), 0, (int) context.getResources().getDimension(R.dimen.dp_15));
                            allLayout.setLayoutParams(allParams);

                            bottomLine.setVisibility(View.VISIBLE);
                            LinearLayout.LayoutParams lineParams = (LinearLayout.LayoutParams) bottomLine.getLayoutParams();
                            lineParams.setMargins((int) context.getResources().getDimension(R.dimen.dp_15), 0, (int) context.getResources().getDimension(R.dimen.dp_15), 0);
                            bottomLine.setLayoutParams(lineParams);
                        } else if (holder.getLayoutPosition() == mList.size() - 1) {
                            //最后一个
                            LinearLayout.LayoutParams allParams = (LinearLayout.LayoutParams) allLayout.getLayoutParams();
                            allParams.setMargins(0, (int) context.getResources().getDimension(R.dimen.dp_15), 0, (int) context.getResources().getDimension(R.dimen.dp_15));
                            allLayout.setLayoutParams(allParams);

                            bottomLine.setVisibility(View.INVISIBLE);
                            LinearLayout.LayoutParams lineParams = (LinearLayout.LayoutParams) bottomLine.getLayoutParams();
                            lineParams.setMargins((int) context.getResources().getDimension(R.dimen.dp_15), 0, (int) context.getResources().getDimension(R.dimen.dp_15), 0);
                            bottomLine.setLayoutParams(lineParams);
                        } else {
                            //中间
                            LinearLayout.LayoutParams allParams = (LinearLayout.LayoutParams) allLayout.getLayoutParams();
                            allParams.setMargins(0, (int) context.getResources().getDimension(R.dimen.dp_15), 0, (int) context.getResources().getDimension(R.dimen.dp_15));
                            allLayout.setLayoutParams(allParams);

                            bottomLine.setVisibility(View.VISIBLE);
                            LinearLayout.LayoutParams lineParams = (LinearLayout.LayoutParams) bottomLine.getLayoutParams();
                            lineParams.setMargins((int) context.getResources().getDimension(R.dimen.dp_15), 0, (int) context.getResources().getDimension(R.dimen.dp_15), 0);
                            bottomLine.setLayoutParams(lineParams);
                        }
                    } else {
                        if (holder.getLayoutPosition() == 0) {
                            //第一个
                            LinearLayout.LayoutParams allParams = (LinearLayout.LayoutParams) allLayout.getLayoutParams();
                            allParams.setMargins(0, (int) context.getResources().getDimension(R.dimen.dp_5), 0, (int) context.getResources().getDimension(R.dimen.dp_15));
                            allLayout.setLayoutParams(allParams);

                            bottomLine.setVisibility(View.INVISIBLE);
                            LinearLayout.LayoutParams lineParams = (LinearLayout.LayoutParams) bottomLine.getLayoutParams();
                            lineParams.setMargins((int) context.getResources().getDimension(R.dimen.dp_15), 0, (int) context.getResources().getDimension(R.dimen.dp_15), 0);
                            bottomLine.setLayoutParams(lineParams);
                        }
                    }
                    //名称加粗
                    TextPaint itemNameTv = nameTv.getPaint();
                    itemNameTv.setFakeBoldText(true);
                    //名称
                    if (item.getGoodsName() != null) {
                        if (!item.getGoodsName().equals("")) {
                            nameTv.setText(item.getGoodsName());
                        } else {
                            nameTv.setText("");
                        }
                    } else {
                        nameTv.setText("");
                    }
                    //亮点
                    if (item.getHighlight() != null) {
                        if (!item.getHighlight().equals("")) {
                            // The highlight is shown only when it is non-null, non-empty and not
                            // the literal "empty". The text is prefixed, parsed as HTML and passed
                            // through TitleIconUtil.hightlightModel before display; each hidden
                            // case uses GONE, so the line takes no space.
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
                    //老师头像
                    if (item.getPhotoUrl() != null && !item.getPhotoUrl().equals("")) {
                        // A non-empty URL loads a circle-cropped image scaled to the view's size,
                        // showing the default portrait while loading and on error.
                        Picasso.with(mContext).load(item.getPhotoUrl()).transform(new CircleTransform())
                                .fit().placeholder(R.drawable.setting_portrait).error(R.drawable.setting_portrait).into(tchImg);
                    } else {
                        // Without a URL, any pending load for this reused view is cancelled first,
                        // so a request started for a previous row cannot replace the default
                        // portrait after it has been set.
                        Picasso.with(mContext).cancelRequest(tchImg);
                        tchImg.setImageResource(R.drawable.setting_portrait);
                    }
                    //老师名称
                    if (item.getRealName() != null) {
                        if (!item.getRealName().equals("")) {
                            tchNameTv.setText(item.getRealName());
                        } else {
                            tchNameTv.setText("");
                        }
                    } else {
                        tchNameTv.setText("");
                    }
                    //下载数
                    if (item.getUseNum().equals("0")) {
                        // The use count follows the same string rule as the document branch:
                        // exactly "0" hides it.
                        downloadNumLayout.setVisibility(View.GONE);
                    } else {
                        downloadNumLayout.setVisibility(View.VISIBLE);
                        downloadNumTv.setText(""+item.getUseNum());
                    }
                    //本地文件
                    File appDir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
                    File file = null;
                    if (appDir != null) {
                        file = FileUtil.getFile(context, Environment.DIRECTORY_DOWNLOADS, item.getFileName());
                    }
                    //隐藏单选框布局和价格布局
                    selectLayout.setVisibility(View.GONE);
                    openTv.setVisibility(View.VISIBLE);
                    priceLayout.setVisibility(View.GONE);
                    //标题和副标题向左
                    LinearLayout.LayoutParams tparams = (LinearLayout.LayoutParams) nameTv.getLayoutParams();
                    tparams.setMargins(0, 0, 0, 0);
                    nameTv.setLayoutParams(tparams);
                    LinearLayout.LayoutParams sparams = (LinearLayout.LayoutParams) highlightTv.getLayoutParams();
                    // The highlight line gets a dp_4 gap above it, below the name, read through
                    // the base class's mContext.
                    sparams.setMargins(0, (int) mContext.getResources().getDimension(R.dimen.dp_4), 0, 0);
                    highlightTv.setLayoutParams(sparams);
                    //进度条布局隐藏
                    downLayout.setVisibility(View.GONE);
                    //判断文件是否已存在
                    if (file != null && file.exists()) {
                        //文件已存在，判断总大小与下载大小
                        if (item.getFileSize() == file.length() && file.length() != 0) {
                            // Completeness here compares getFileSize, not getAttaSize, with the
                            // local length; the rule and the status values are the same as in the
                            // document branch.
                            openTv.setVisibility(View.VISIBLE);
                            downLayout.setVisibility(View.GONE);
                            xzTv.setVisibility(View.GONE);
                            item.setDownEnd(true);
                            item.setDownStatus(1);
                        } else {
                            openTv.setVisibility(View.GONE);
                            downLayout.setVisibility(View.GONE);
                            xzTv.setVisibility(View.VISIBLE);
                            item.setDownEnd(false);
                            System.out.println("2222走了这里，状态："+item.getDownStatus());
                        }
                    } else {
                        //文件不存在，显示未下载
                        openTv.setVisibility(View.GONE);
                        downLayout.setVisibility(View.GONE);
                        xzTv.setVisibility(View.VISIBLE);
                        item.setDownEnd(false);
                        item.setDownStatus(4);
                        progressBar.setProgress(0);
                    }

                    // As in the document branch, the status overrides the file check; a status of
                    // 2 or 3 can only come from the bean, since this method sets only 1 and 4.
                    if (item.getDownStatus() == 1) {
                        //下载完成
                        openTv.setVisibility(View.VISIBLE);
                        downLayout.setVisibility(View.GONE);
                        xzTv.setVisibility(View.GONE);
                        progressBar.setProgress(0);
                    } else if (item.getDownStatus() == 2) {
                        //正在下载
                        openTv.setVisibility(View.GONE);
                        downLayout.setVisibility(View.VISIBLE);
                        xzTv.setVisibility(View.GONE);
                    } else if (item.getDownStatus() == 3) {
                        downLayout.setVisibility(View.VISIBLE);
                        openTv.setVisibility(View.GONE);
                        xzTv.setVisibility(View.GONE);
                    } else if (item.getDownStatus() == 4) {
                        //未下载
                        openTv.setVisibility(View.GONE);
                        downLayout.setVisibility(View.GONE);
                        xzTv.setVisibility(View.VISIBLE);
                    }
                    //设置进度情况
                    if (downLayout.getVisibility() == View.VISIBLE) {
                        if (file.length() != 0 && item.getFileSize() != 0) {
                            // Same floor-then-truncate percentage as the document branch, measured
                            // against getFileSize. For example, 5000000 of 8000000 bytes gives
                            // 62.5, which is shown as 62.
                            double progress = new BigDecimal(Double.parseDouble(String.valueOf(file.length())) * 100 / Double.parseDouble(String.valueOf(item.getFileSize()))).setScale(2, BigDecimal.ROUND_FLOOR).doubleValue();
                            int p = (int) progress;
                            progressTv.setText(p + "%");
                            System.out.println(holder.getLayoutPosition() + " 展示时文件有：" + file.length() + ",总大小：" + item.getFileSize() + ",比例:" + progress);
                            progressBar.setProgress(p);
                        } else {
                            progressTv.setText("0%");
                            progressBar.setProgress(0);
                        }
                    }
                    //点击"打开"
                    openTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (onItemOpenClickListener != null) {
                                onItemOpenClickListener.onItemOpenClick(holder.getLayoutPosition());
                            }
                        }
                    });
                    //点击"下载"
                    xzTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (onItemOpenClickListener != null) {
                                onItemOpenClickListener.onItemOpenClick(holder.getLayoutPosition());
                            }
                        }
                    });
                }
                break;
        }
    }

    /**
     * Callback for both row buttons; position is the holder's layout position at tap time, which
     * the receiver maps back to a bean.
     */
    public interface OnItemOpenClickListener {
        void onItemOpenClick(int position);
    }
}
