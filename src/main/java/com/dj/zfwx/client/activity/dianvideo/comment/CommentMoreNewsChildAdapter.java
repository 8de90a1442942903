/*
 * Renders each reply of a comment as a list row with avatar, names, time, like state, body text
 * clamped to six lines with expand and collapse controls, and the first attachment shown either as
 * a rounded image or as a file card. Tapping the card's download button runs a storage-permission
 * chain, write then read, that ends in checkLocalisAlreadyXz. That method either opens a complete
 * local copy or shows a web slider check in a dialog. When the page reports success through the
 * JavaScript bridge, the row's item is flagged and the list rebinds, so the next convert of that
 * row starts a DownloadTask. The task streams the file into the downloads directory, posts
 * progress to the main thread and opens the file at 100 percent.
 */
package com.dj.zfwx.client.activity.dianvideo.comment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.YinSiDialog;
import com.dj.zfwx.client.activity.djyunshouye.util.ToastUtil;
import com.dj.zfwx.client.activity.face.custom.RoundTransform;
import com.dj.zfwx.client.activity.fullsetcourses.bean.CommentListBean;
import com.dj.zfwx.client.activity.fullsetcourses.util.SySearchPerHelper;
import com.dj.zfwx.client.activity.voiceroom.mixbaidu.FileUtil;
import com.dj.zfwx.client.util.MyApplication;
import com.dj.zfwx.client.util.StringUtil;
import com.dj.zfwx.client.util.permission.PermissionModel;
import com.google.android.gms.common.util.CollectionUtils;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Child adapter listing the replies of a comment, including their attachments.
 */
public class CommentMoreNewsChildAdapter extends BaseQuickAdapter<CommentListBean.ResultBean.DataBean.ReplyCommentsBean, BaseViewHolder> {

    private Context context;
    /**
     * Activity that hosts the permission helpers and runs the open-file step at the end of a
     * download.
     */
    private Activity mActivity;
    private List<CommentListBean.ResultBean.DataBean.ReplyCommentsBean> data;
    /**
     * Total reply count supplied by the caller, not derived from the list; the first row's expand
     * label shows size - 1, so size 5 reads as 4.
     */
    private int size;

    // --- storage permissions ---
    private SySearchPerHelper xzPermissionHelper;
    /**
     * Holds only WRITE_EXTERNAL_STORAGE, so runXzPermission checks write access alone before
     * handing over to the read check.
     */
    private PermissionModel[] xzPermissionModels = {new PermissionModel("\u5b58\u50a8", Manifest.permission.WRITE_EXTERNAL_STORAGE, R.string.sysearchper_write_external_storage_title, R.string.sysearchper_record_audio_des, 4)};
    /**
     * Holds only READ_EXTERNAL_STORAGE and is checked second, by runDkPermission.
     */
    private PermissionModel[] dkPermissionModels = {new PermissionModel("\u5b58\u50a8", Manifest.permission.READ_EXTERNAL_STORAGE, R.string.sysearchper_read_external_storage_title, R.string.sysearchper_record_audio_des, 5)};

    /**
     * Click guard: downloadBreak sets it and a delayed runnable clears it 800 ms later; while it
     * is set, willDownload drops the request silently.
     */
    private boolean isClicked = false;
    /**
     * Replaced with a new single-thread executor for every download started in convert.
     */
    private ExecutorService executorService;// runs the download task
    /**
     * Written by the download button click and copied by DownloadTask's field initializers when a
     * task is built, so each task keeps the attachment that was clicked last before it was
     * created.
     */
    private String file_url;
    private String down_file_name;
    private boolean isAllowAutoOpen;

    /**
     * Built with the no-argument constructor, so it is tied to the Looper of the thread that
     * creates the adapter; it only handles the delayed reset of isClicked.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };
    /**
     * Points to the most recently shown slider dialog; the bridge dismisses whichever dialog this
     * holds when the check succeeds.
     */
    private YinSiDialog h5CheckDialog;
    /**
     * Read from MyApplication again on each downloadBreak and appended to the verification URL.
     */
    private String accessToken;

    /**
     * data is stored here and also handed to the base adapter; the methods below read rows through
     * getData().
     */
    public CommentMoreNewsChildAdapter(Context context, Activity mActivity, int layoutResId, List<CommentListBean.ResultBean.DataBean.ReplyCommentsBean> data, int size) {
        super(layoutResId, data);
        this.context = context;
        this.mActivity = mActivity;
        this.data = data;
        this.size = size;
    }

    /**
     * Binds one reply row. Views are recycled, so every visibility that a row may need is set
     * explicitly. Click listeners capture this bind's adapter position and item and use them
     * later, even if the rows have moved since.
     */
    @Override
    protected void convert(BaseViewHolder helper, CommentListBean.ResultBean.DataBean.ReplyCommentsBean item) {
        // Captured once per bind; the download, file-card and permission paths all index getData()
        // with this value.
        int positionForAdapter = helper.getAdapterPosition();
        // In a one-row list, position 0 is both the first and the last row, so that row gets both
        // the expand label and the load-status controls.
        int lastIndex = getData().size() - 1;

        // expand / collapse controls of the reply list
        LinearLayout layouting = (LinearLayout) helper.getView(R.id.item_replydata_ing_lin);
        TextView item_replydata_ing_zkmore_tv = (TextView) helper.getView(R.id.item_replydata_ing_zkmore_tv);
        TextView item_replydata_ing_sq_tv = (TextView) helper.getView(R.id.item_replydata_ing_sq_tv);
        TextView item_replydata_end_sq_tv = (TextView) helper.getView(R.id.item_replydata_end_sq_tv);
        TextView item_replydata_zhankaipart_tv = (TextView) helper.getView(R.id.item_replydata_zhankaipart_tv);
        // Only the first row, and only while its item is open, shows the expand label; for
        // example, size 3 gives a count of 2.
        if (positionForAdapter == 0 && item.isOpen()) {
            item_replydata_zhankaipart_tv.setVisibility(View.VISIBLE);
            item_replydata_zhankaipart_tv.setText("\u5c55\u5f00" + (size - 1) + "\u6761");
        } else {
            item_replydata_zhankaipart_tv.setVisibility(View.GONE);
        }
        // The last row owns the load-more and collapse controls, and its load status decides which
        // of them appear.
        if (positionForAdapter == lastIndex) {
            // the last item carries the load-more / collapse controls
            int loadStatusForReplyIn = item.getLoadStatus();
            // 1: more can be loaded, 2: everything is shown
            switch (loadStatusForReplyIn) {
                // Any status other than 1 or 2 matches no case, so the four views below keep the
                // visibility a recycled view last had; only the expand label was set above.
                case 1:
                    // Status 1 shows the inline load-more and collapse pair and hides both the end
                    // collapse and the expand label.
                    item_replydata_zhankaipart_tv.setVisibility(View.GONE);
                    layouting.setVisibility(View.VISIBLE);
                    item_replydata_ing_zkmore_tv.setVisibility(View.VISIBLE);
                    item_replydata_ing_sq_tv.setVisibility(View.VISIBLE);
                    item_replydata_end_sq_tv.setVisibility(View.GONE);
                    break;
                case 2:
                    // Status 2 means every reply is listed, so only the end collapse control
                    // remains visible.
                    item_replydata_zhankaipart_tv.setVisibility(View.GONE);
                    layouting.setVisibility(View.GONE);
                    item_replydata_ing_zkmore_tv.setVisibility(View.GONE);
                    item_replydata_ing_sq_tv.setVisibility(View.GONE);
                    item_replydata_end_sq_tv.setVisibility(View.VISIBLE);
                    break;
            }

        } else {
            // Rows other than the last hide the load-more and collapse controls. Status 1 also
            // hides the expand label.
            int loadStatusForReplyItem = item.getLoadStatus();
            // For the first row of a longer list, this overrides the expand label shown above, so
            // the label and status 1 never appear together on that row.
            if (loadStatusForReplyItem == 1) {
                item_replydata_zhankaipart_tv.setVisibility(View.GONE);
            }
            layouting.setVisibility(View.GONE);
            item_replydata_ing_zkmore_tv.setVisibility(View.GONE);
            item_replydata_ing_sq_tv.setVisibility(View.GONE);
            item_replydata_end_sq_tv.setVisibility(View.GONE);
        }

        // avatar
        ImageView viewcommentheadimg = (ImageView) helper.getView(R.id.myliuyan_img);
        // fit() sizes the request to the ImageView; placeholder and error share the default
        // portrait, so a failed load falls back to it.
        Picasso.with(mContext)
                .load(item.getCommentPhoto())
                .fit()
                .placeholder(R.drawable.setting_portrait)
                .error(R.drawable.setting_portrait)
                .into(viewcommentheadimg);

        // name
        TextView viewcommentname = (TextView) helper.getView(R.id.myliuyan_name);
        viewcommentname.setText(item.getCommentRealName());

        // name of the replied-to user
        TextView viewcommentedName = (TextView) helper.getView(R.id.myliuyan_right_name);
        viewcommentedName.setText(item.getCommentedRealName());

        // content
        TextView viewcomment = (TextView) helper.getView(R.id.item_content_tv);
        // Reset on every bind because a recycled view may still be at the 100-line limit from a
        // previous expand click.
        viewcomment.setMaxLines(6);
        String jpfx = item.getContent();
        // Null or empty content hides the body view; the pre-draw listener below is still
        // registered.
        if (StringUtil.isNullOrEmpty(jpfx)) {
            viewcomment.setVisibility(View.GONE);

        } else {
            viewcomment.setVisibility(View.VISIBLE);
            viewcomment.setText(jpfx);
        }


        // expand / collapse of long content
        TextView zhankaiTv = (TextView) helper.getView(R.id.item_zhankai_tv);
        final TextView shouqiTv = (TextView) helper.getView(R.id.item_shouqi_tv);
        // Both controls start hidden so that a recycled row never shows the previous item's
        // expanded state.
        zhankaiTv.setVisibility(View.GONE);
        shouqiTv.setVisibility(View.GONE);

        // The line count is only known after layout, so the check waits for the next pre-draw pass
        // instead of running now.
        ViewTreeObserver vto = viewcomment.getViewTreeObserver();
        vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Removing the listener first makes the check run once per bind, not on every
                // frame.
                viewcomment.getViewTreeObserver().removeOnPreDrawListener(this);
                // Six or more lines show the expand control, unless the collapse control is
                // already visible, meaning the text is expanded; fewer lines hide both controls.
                if (viewcomment.getLineCount() >= 6) {
                    if (shouqiTv.getVisibility() == View.VISIBLE) {
                        zhankaiTv.setVisibility(View.GONE);
                    } else {
                        zhankaiTv.setVisibility(View.VISIBLE);
                    }
                } else {
                    zhankaiTv.setVisibility(View.GONE);
                    shouqiTv.setVisibility(View.GONE);
                }
                viewcomment.getViewTreeObserver().removeOnPreDrawListener(this);
                // Returning false cancels this drawing pass, so the frame is drawn again with the
                // visibility changes above already applied.
                return false;
            }
        });

        // Expanding raises the limit to 100 lines and swaps the controls; text longer than 100
        // lines stays cut even when expanded.
        zhankaiTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                zhankaiTv.setVisibility(View.GONE);
                shouqiTv.setVisibility(View.VISIBLE);
                viewcomment.setMaxLines(100);
            }
        });

        // Collapsing restores the six-line limit that convert sets on each bind.
        shouqiTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                zhankaiTv.setVisibility(View.VISIBLE);
                shouqiTv.setVisibility(View.GONE);
                viewcomment.setMaxLines(6);
            }
        });

        // time
        TextView viewcommenttime = (TextView) helper.getView(R.id.myliuyan_time);
        viewcommenttime.setText(item.getCommentTimeString());

        // like count
        TextView viewcommentgoodnum = (TextView) helper.getView(R.id.myliuyan_likenum);
        // likeNum is shown as a plain number.
        viewcommentgoodnum.setText(String.valueOf(item.getLikeNum()));

        // like icon
        ImageView viewcommentgoodimg = (ImageView) helper.getView(R.id.myliuyan_likeimg);
        // Only the value 1 shows the liked icon; every other value shows the other icon.
        if (item.getIsLike() == 1) {
            viewcommentgoodimg.setImageResource(R.drawable.fullset_like);
        } else {
            viewcommentgoodimg.setImageResource(R.drawable.fs_dislike);
        }


        // attachment: image or file
        ImageView pushImg = (ImageView) helper.getView(R.id.push_img);
        // file layout
        RelativeLayout file_lay = (RelativeLayout) helper.getView(R.id.file_lay);
        // download button
        ImageView down_load_file = (ImageView) helper.getView(R.id.down_load_file);
        // download progress layout
        RelativeLayout current_lay = (RelativeLayout) helper.getView(R.id.current_lay);
        ImageView file_icon = (ImageView) helper.getView(R.id.file_icon);
        TextView file_name = (TextView) helper.getView(R.id.file_name);
        TextView file_size = (TextView) helper.getView(R.id.file_size);

        List<CommentListBean.ResultBean.DataBean.ReplyCommentsBean.CommentAttachmentsBeanX> commentAttachments = item.getCommentAttachments();
        // A null or empty attachment list hides both the image and the file card.
        if (!CollectionUtils.isEmpty(commentAttachments)) {
            // only the first attachment is shown
            CommentListBean.ResultBean.DataBean.ReplyCommentsBean.CommentAttachmentsBeanX commentAttachmentsBeanX = commentAttachments.get(0);
            String ext = commentAttachmentsBeanX.getExt();
            // A null or empty extension sets neither view, so both keep whatever visibility the
            // recycled row had.
            if (!StringUtil.isNullOrEmpty(ext)) {
                // jpg shows the image, anything else shows the file layout
                if (ext.equals("jpg")) {
                    // The match with "jpg" is exact and case-sensitive, so "JPG", "png" and every
                    // other extension take the file-card branch.
                    pushImg.setVisibility(View.VISIBLE);
                    file_lay.setVisibility(View.GONE);

                    String fileUrl = commentAttachmentsBeanX.getFileUrl();
                    // With no URL, no image request is made and the view keeps its current
                    // drawable.
                    if (!StringUtil.isNullOrEmpty(fileUrl)) {
                        Picasso.with(mContext)
                                .load(fileUrl)
                                .placeholder(R.drawable.img_start_activity_new_home_bg_normal)
                                .error(R.drawable.img_start_activity_new_home_bg_normal)
                                .transform(new RoundTransform(10))
                                .into(pushImg);
                    }
                } else {
                    pushImg.setVisibility(View.GONE);
                    file_lay.setVisibility(View.VISIBLE);

                    // Reads the same first attachment again; the name is reduced by localFileName
                    // before it is looked up on disk.
                    String fileName = item.getCommentAttachments().get(0).getFileName();
                    int fileSize = item.getCommentAttachments().get(0).getFileSize();
                    // is the file already on the device?
                    File outputFile = FileUtil.getFile(mContext, Environment.DIRECTORY_DOWNLOADS, localFileName(fileName));
                    // When a complete local file exists the download button is hidden. Its byte
                    // length compared with the server size decides this and whether the progress
                    // layout stays visible.
                    if (outputFile.exists()) {
                        // fileSize is an int widened to long for the comparison; for example, a
                        // server size of 2,048,000 against 1,024,000 bytes on disk shows the
                        // download button and the progress layout together, marking a partial
                        // file.
                        long filelenght = outputFile.length();
                        down_load_file.setVisibility(filelenght == fileSize ? View.GONE : View.VISIBLE);
                        // a size mismatch means the download is incomplete
                        if (filelenght == fileSize) {
                            current_lay.setVisibility(View.GONE);

                        } else {
                            current_lay.setVisibility(View.VISIBLE);
                        }
                    } else {
                        down_load_file.setVisibility(View.VISIBLE);
                        current_lay.setVisibility(View.GONE);
                    }

                    // icon by file extension
                    switch (ext) {
                        // The extension match is case-sensitive: doc and docx get the Word icon,
                        // pdf gets the PDF icon, and the icon is cleared for anything else, so no
                        // stale icon carries over.
                        case "doc":
                        case "docx":
                            file_icon.setImageResource(R.drawable.word_middle);
                            break;
                        case "pdf":
                            file_icon.setImageResource(R.drawable.pdf_icon);
                            break;
                        default:
                            file_icon.setImageDrawable(null);
                            break;
                    }

                    String attachmentsBeanFileName = commentAttachmentsBeanX.getFileName();
                    file_name.setText(attachmentsBeanFileName);


                    // The int size goes through a double and back to long before conversion, so
                    // its value does not change.
                    double attachmentFileSize = commentAttachmentsBeanX.getFileSize();
                    // bytes2mb rounds up to two decimals; for example, 1,000,000 bytes is
                    // 0.9536... MB and shows as "0.96mb".
                    file_size.setText(bytes2mb((long) attachmentFileSize) + "mb");


                }
            }

        } else {
            pushImg.setVisibility(View.GONE);
            file_lay.setVisibility(View.GONE);
        }

        // download button: check permissions, then download or open
        down_load_file.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies the attachment into the shared fields before the permission chain; the
                // task built on a later bind reads them.
                file_url = item.getCommentAttachments().get(0).getFileUrl();
                down_file_name = item.getCommentAttachments().get(0).getFileName();
                // From Android 6.0 storage access is a runtime permission, so the chain checks it;
                // older versions grant it at install and go straight to the local-file check.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    runXzPermission(positionForAdapter, "jy");

                } else {
                    System.out.println("240711---\u5c0f\u4e8e6.0 \u6743\u9650\u90fd\u5df2\u7ecf\u83b7\u53d6");
                    checkLocalisAlreadyXz(positionForAdapter, "jy");
                }

            }
        });


        // download progress
        TextView fileTotalSize = (TextView) helper.getView(R.id.current_now);
        ProgressBar progressBar = (ProgressBar) helper.getView(R.id.progress);

        // set after a successful slider check: start the download once
        if (item.isDownLoad()) {
            // Clearing the flag before starting means later rebinds of this row do not start a
            // second download; only another slider success sets it again.
            item.setDownLoad(false);
            down_load_file.setVisibility(View.GONE);
            current_lay.setVisibility(View.VISIBLE);

            // The executor is created, given one task and shut down at once; shutdown lets the
            // queued task finish but accepts nothing more.
            executorService = Executors.newSingleThreadExecutor();
            fileTotalSize.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.VISIBLE);

            // The task keeps these two views for its progress updates and takes the URL and file
            // name from the shared fields at construction.
            DownloadTask downloadTask = new DownloadTask(fileTotalSize, progressBar);
            executorService.execute(downloadTask);
            executorService.shutdown();


        }


        // The download button's visibility, set from the on-disk size check above, decides whether
        // the file can be opened.
        file_lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // open the downloaded file; it has to be downloaded first
                if (down_load_file.getVisibility() == View.VISIBLE) {
                    ToastUtil.showToastTopTrally(mContext, "\u8bf7\u5148\u4e0b\u8f7d\u6587\u4ef6");
                } else {
                    // The file name is read again through the captured position, not from the item
                    // captured by this listener.
                    String openFileName = getData().get(positionForAdapter).getCommentAttachments().get(0).getFileName();
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.addCategory("android.intent.category.DEFAULT");
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    File outputFile = FileUtil.getFile(mContext, Environment.DIRECTORY_DOWNLOADS, localFileName(openFileName));
                    Uri uri = FileUtil.getUri(mContext, outputFile);
                    // MIME type from the file name
                    String fileAbsolutePath = outputFile.getAbsolutePath();
                    // The MIME type is chosen by substrings of the full path: ".doc" also matches
                    // ".docx", ".xls" also matches ".xlsx", and any name that matches none of the
                    // branches is typed as PowerPoint; for example, "notes.pdf" gets
                    // application/pdf.
                    if (fileAbsolutePath != null) {
                        if (fileAbsolutePath.contains(".DOC") || fileAbsolutePath.contains(".doc") || fileAbsolutePath.contains(".DOCX") || fileAbsolutePath.contains(".docx")) {
                            // Word
                            intent.setDataAndType(uri, "application/msword");
                        } else if (fileAbsolutePath.contains(".XLS") || fileAbsolutePath.contains(".xls")) {
                            // Excel
                            intent.setDataAndType(uri, "application/vnd.ms-excel");
                        } else if (fileAbsolutePath.contains(".PDF") || fileAbsolutePath.contains(".pdf")) {
                            // PDF
                            intent.setDataAndType(uri, "application/pdf");
                        } else if (fileAbsolutePath.contains(".PNG") || fileAbsolutePath.contains(".png") || fileAbsolutePath.contains(".JPG") || fileAbsolutePath.contains(".jpg")) {
                            // image
                            intent.setDataAndType(uri, "image/png");
                        } else {
                            // PowerPoint
                            intent.setDataAndType(uri, "application/vnd.ms-powerpoint");
                        }
                    }

                    // grant uri access to every app that can open it
                    PackageManager packageManager = mContext.getPackageManager();
                    // Flags 0 lists every activity that can handle the intent; each of them is
                    // granted read and write access to the URI before the activity starts, and an
                    // empty list shows a toast and starts nothing.
                    List<ResolveInfo> resInfoList = packageManager.queryIntentActivities(intent, 0);
                    if (resInfoList != null && !resInfoList.isEmpty()) {
                        for (ResolveInfo resolveInfo : resInfoList) {
                            String packageName = resolveInfo.activityInfo.packageName;
                            mContext.grantUriPermission(packageName, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        }
                        mContext.startActivity(intent);
                    } else {
                        ToastUtil.showToast(mContext, "\u8bf7\u4e0b\u8f7d\u76f8\u5173\u5e94\u7528\u7a0b\u5e8f\u6765\u6253\u5f00\u8bb2\u4e49\uff01");
                    }
                }
            }
        });


        // These ids route taps to the base adapter's child-click listener for like, reply, expand
        // label, load more, both collapse controls and the image.
        helper.addOnClickListener(R.id.myliuyan_like_rela);
        helper.addOnClickListener(R.id.myliuyan_reply_lin);
        helper.addOnClickListener(R.id.item_replydata_zhankaipart_tv);
        helper.addOnClickListener(R.id.item_replydata_ing_zkmore_tv);
        helper.addOnClickListener(R.id.item_replydata_ing_sq_tv);
        helper.addOnClickListener(R.id.item_replydata_end_sq_tv);
        helper.addOnClickListener(R.id.push_img);
    }


    /**
     * Divides by 1,048,576 at scale 2 with ROUND_UP, which rounds away from zero; for example,
     * 5,000,000 bytes gives 4.7683... and returns 4.77, and 0 returns 0.0.
     */
    public static float bytes2mb(long bt) {
        BigDecimal filesize = new BigDecimal(bt);
        BigDecimal megabyte = new BigDecimal(1024 * 1024);
        return filesize.divide(megabyte, 2, BigDecimal.ROUND_UP).floatValue();
    }

    // keeps only the last path segment of an attachment name
    private static String localFileName(String fileName) {
        // Keeps only the last path segment, so "a/b/c.pdf" becomes "c.pdf"; the size check, the
        // download and the open step all resolve the same file through this.
        return fileName == null ? null : new File(fileName).getName();
    }

    // opens the local file when it is complete, otherwise starts the download
    private void checkLocalisAlreadyXz(int positionForAdapter, String type) {
        Log.e("zzz", "posL:" + positionForAdapter);
        // The local file is looked up under the downloads directory by the attachment's last name
        // segment, the same path the download writes to.
        File outputFile = FileUtil.getFile(mContext, Environment.DIRECTORY_DOWNLOADS, localFileName(getData().get(positionForAdapter).getCommentAttachments().get(0).getFileName()));

        System.out.println("240702---\u70b9\u51fb\u7684\u8bb2\u4e49\u8def\u5f84\uff1a" + outputFile.getPath());
        // The server size is widened from int to long so it compares directly with File.length().
        long fileSize = getData().get(positionForAdapter).getCommentAttachments().get(0).getFileSize();

        // status is only logged here and does not affect the branch.
        int status = getData().get(positionForAdapter).getCommentAttachments().get(0).getStatus();
        if (!outputFile.exists()) {
            willDownload(positionForAdapter, type);
        } else {
            // A copy opens only when it is non-empty and exactly the server size; server and local
            // sizes of 0 still go to the download path.
            if (fileSize == outputFile.length() && outputFile.length() != 0) {
                // local size equals the server size: open without downloading
                openFileExisted(outputFile, getData().get(positionForAdapter).getCommentAttachments().get(0).getFileName());
            } else {
                willDownload(positionForAdapter, type);
                System.out.println("240702---\u6848\u4f8b \u7b2c\u4e8c\u6761\uff0c\u4e0b\u8f7d\u4e86\u4e00\u90e8\u52060 =" + status);
            }
        }
    }

    /**
     * Starts the slider check instead of downloading directly. The page receives pos and downType
     * and hands them back to onSlideCheckSuccess, which uses pos to find the row.
     */
    private void downloadBreak(int positionForAdapter, String type) {
        isClicked = true;
        isAllowAutoOpen = true;

        accessToken = MyApplication.getInstance().getAccess_token();
        // The comment id of the first attachment and the current access token go into the query
        // string.
        String newUrl = "https://m.service.example/sliderVerification/slider.html?type=slide&productType=2&productId=" + getData().get(positionForAdapter).getCommentAttachments().get(0).getCommentId() + "&accessToken=" + accessToken;
        String canshu = "&pos=" + positionForAdapter + "&downType=" + type;
        newUrl = newUrl + canshu;
        System.out.println("240702---\u6ed1\u5757\u9a8c\u8bc1url:" + canshu);
        showH5CheckDialog(newUrl);

        // allow the next click after 800 ms
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                isClicked = false;
            }
        }, 800);


    }

    /**
     * A request that arrives while isClicked is set, within 800 ms of the last one, is dropped
     * without feedback.
     */
    private void willDownload(int positionForAdapter, String type) {
        if (!isClicked) {
            // the download starts after the slider check
            downloadBreak(positionForAdapter, type);
        }

    }

    // opens a file that is already downloaded
    private void openFileExisted(File outputFile, String ext) {
        // ext receives the full file name; the MIME checks below look for substrings in it.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory("android.intent.category.DEFAULT");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Log.i("openFile:", "" + outputFile);

        // A file removed after the size check ends here with a toast instead of an intent.
        if (!outputFile.exists()) {
            ToastUtil.showToast(mContext, "\u6587\u4ef6\u4e0d\u5b58\u5728\uff0c\u65e0\u6cd5\u6253\u5f00\uff01");
        } else {
            Uri uri = FileUtil.getUri(mContext, outputFile);
            Log.i("uri:", "" + uri);
            // MIME type from the file name
            if (ext != null) {
                if (ext.contains(".DOC") || ext.contains(".doc") || ext.contains(".DOCX") || ext.contains(".docx")) {
                    // Word
                    intent.setDataAndType(uri, "application/msword");
                } else if (ext.contains(".XLS") || ext.contains(".xls")) {
                    // Excel
                    intent.setDataAndType(uri, "application/vnd.ms-excel");
                } else if (ext.contains(".PDF") || ext.contains(".pdf")) {
                    // PDF
                    intent.setDataAndType(uri, "application/pdf");
                } else if (ext.contains(".PNG") || ext.contains(".png") || ext.contains(".JPG") || ext.contains(".jpg")) {
                    // image
                    intent.setDataAndType(uri, "image/png");
                } else {
                    // PowerPoint
                    intent.setDataAndType(uri, "application/vnd.ms-powerpoint");
                }
            }
            List<ResolveInfo> resInfoList = mContext.getPackageManager().queryIntentActivities(intent, 0);
            if (resInfoList == null || resInfoList.isEmpty()) {
                ToastUtil.showToast(mContext, "\u8bf7\u4e0b\u8f7d\u76f8\u5173\u5e94\u7528\u7a0b\u5e8f\u6765\u6253\u5f00\u8bb2\u4e49\uff01");
            } else {
                // grant uri access to every app that can open it
                for (ResolveInfo resolveInfo : resInfoList) {
                    String packageName = resolveInfo.activityInfo.packageName;
                    mContext.grantUriPermission(packageName, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                }
                // Cleared just before the viewer starts.
                isAllowAutoOpen = false;
                mContext.startActivity(intent);
            }
        }
    }

    /**
     * Requests the write storage permission, then continues with the read permission.
     */
    private void runXzPermission(int positionForAdapter, String type) {
        // A new helper replaces the field on every call; its listener body is empty, so a grant
        // from the prompt does not by itself continue to runDkPermission, and the chain moves on
        // only when a later tap finds the permission already granted.
        xzPermissionHelper = new SySearchPerHelper(mActivity, xzPermissionModels);
        xzPermissionHelper.setOnApplyPermissionListener(new SySearchPerHelper.OnApplyPermissionListener() {
            @Override
            public void onAfterApplyAllPermission() {
            }
        });
        if (xzPermissionHelper.isAllRequestedPermissionGranted()) {
            runDkPermission(positionForAdapter, type);
        } else {
            System.out.println("240702---runXzPermission \u8981\u5f00\u59cb\u8d70applyPermissions");
            xzPermissionHelper.applyPermissions("ReplyUnitCommentActivity");
        }
    }

    /**
     * Requests the read storage permission, then checks for the local file.
     */
    private void runDkPermission(int positionForAdapter, String type) {
        // Reuses the same field, replacing the write helper with one for the read permission.
        xzPermissionHelper = new SySearchPerHelper(mActivity, dkPermissionModels);
        xzPermissionHelper.setOnApplyPermissionListener(new SySearchPerHelper.OnApplyPermissionListener() {
            @Override
            public void onAfterApplyAllPermission() {
            }
        });
        if (xzPermissionHelper.isAllRequestedPermissionGranted()) {
            System.out.println("240702---\u8bfb\u5199\u6743\u9650\u90fd\u6709\u4e86-\u5224\u65ad\u672c\u5730\u662f\u5426\u6709\u8fd9\u4e2a\u6587\u4ef6");
            checkLocalisAlreadyXz(positionForAdapter, type);
        } else {
            System.out.println("240702---runDkPermission \u8981\u5f00\u59cb\u8d70applyPermissions");
            xzPermissionHelper.applyPermissions("MyDownloadsActivity");
        }
    }

    // shows the h5 slider verification dialog
    private void showH5CheckDialog(String url) {
        // A new dialog is built on every call, and the field is repointed to it.
        h5CheckDialog = new YinSiDialog(mContext).builder();
        View ViewScreening = LayoutInflater.from(mContext).inflate(R.layout.activity_h5_wv, null);
        WebView wv_content = (WebView) ViewScreening.findViewById(R.id.wv_content);
        LinearLayout close_linear = (LinearLayout) ViewScreening.findViewById(R.id.close_linear);

        h5CheckDialog.setView(ViewScreening);

        // The cache is cleared and caching is off, so the verification page is fetched fresh every
        // time.
        wv_content.clearCache(true);
        wv_content.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        wv_content.setHorizontalScrollBarEnabled(false);
        wv_content.setVerticalScrollBarEnabled(false);
        // JavaScript must be on for the page to call the slideCheck bridge.
        wv_content.getSettings().setJavaScriptEnabled(true);
        // the page reports a passed check through window.slideCheck
        wv_content.addJavascriptInterface(new AndroidtoJss(), "slideCheck");
        wv_content.loadUrl(url);

        // Touching outside does not close the dialog; only the close area or a successful check
        // does.
        h5CheckDialog.setCanceledOnTouchOutside(false);
        h5CheckDialog.show();
        close_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (h5CheckDialog != null) {
                    h5CheckDialog.disMiss();
                }
            }
        });
    }

    // JavaScript bridge of the slider verification page
    public class AndroidtoJss {

        /**
         * WebView calls bridge methods on a background thread, not the main thread. pos must be a
         * decimal row index: "3" selects row 3, and a non-numeric value makes Integer.parseInt
         * throw.
         */
        @JavascriptInterface
        public void onSlideCheckSuccess(String pos, String downType) {
            if (pos != null && downType != null) {
                if (h5CheckDialog != null) {
                    h5CheckDialog.disMiss();

                    // start the download once the dialog is gone
                    h5CheckDialog.getDialog().setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialogInterface) {
                            // Flagging the item and rebinding every row makes convert start the
                            // download for that row.
                            getData().get(Integer.parseInt(pos)).setDownLoad(true);
                            notifyDataSetChanged();
                        }
                    });
                }
                System.out.println("240702---h5\u6ed1\u5757\u9a8c\u8bc1\u6210\u529f" + "  pos:" + Integer.valueOf(pos) + ",downType:" + downType);
            }
        }
    }

    // downloads file_url into the downloads folder and opens it when done
    private class DownloadTask implements Runnable {
        /**
         * Checked after each read in run; once set, the loop stops and the 100 percent message is
         * not sent.
         */
        private boolean isCancelled = false;
        private ProgressBar progressBar;
        private TextView current_now;
        /**
         * Assigned before writing starts so the catch block can delete a partial file.
         */
        private File outputFile;
        // url and name of the attachment, taken when the task is created
        private final String taskFileUrl = file_url;
        private final String taskFileName = down_file_name;

        public DownloadTask(TextView fileTotalSize, ProgressBar progressBar) {
            this.current_now = fileTotalSize;
            this.progressBar = progressBar;
        }

        public void cancel() {
            isCancelled = true;
        }

        @Override
        public void run() {
            HttpURLConnection urlConnection = null;
            InputStream inputStream = null;
            OutputStream outputStream = null;
            try {
                URL url = new URL(taskFileUrl);
                urlConnection = (HttpURLConnection) url.openConnection();
                // The connection is opened before the status is read; the finally block
                // disconnects it on every path.
                urlConnection.connect();

                // A non-200 response ends the task before any file is created or written; the
                // user is told.
                if (urlConnection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    Log.e("zzz", "Server returned HTTP " + urlConnection.getResponseCode() + " " + urlConnection.getResponseMessage());
                    // This mHandler is the task's own main-looper handler declared below, not the
                    // adapter's field; what 2 hides the progress views and shows a failure toast.
                    mHandler.sendEmptyMessage(2);
                    return;
                }

                // getContentLength returns -1 when the server sends no length, or when the length
                // does not fit in an int; progress is only computed while this value is positive.
                int fileLength = urlConnection.getContentLength();

                outputFile = FileUtil.getFile(mContext, Environment.DIRECTORY_DOWNLOADS, localFileName(taskFileName));
                inputStream = urlConnection.getInputStream();
                // FileOutputStream truncates any existing partial file, so each download writes
                // from byte zero.
                outputStream = new FileOutputStream(outputFile);

                byte[] buffer = new byte[4096];
                int len;
                long total = 0;
                // The loop ends at end of stream or on cancel; cancel is checked after the read,
                // so a chunk read after cancelling is not written.
                while ((len = inputStream.read(buffer)) != -1 && !isCancelled) {
                    total += len;
                    outputStream.write(buffer, 0, len);

                    // progress in percent, rounded to two decimals first
                    double progressDouble = fileLength > 0 ? (double) total / fileLength : 0;
                    // Locale.US keeps the decimal point as "." so parseDouble can read the
                    // formatted text under any device locale.
                    double parsedProgressDouble = Double.parseDouble(String.format(Locale.US, "%.2f", progressDouble));
                    int progressInt = (int) (parsedProgressDouble * 100);

                    // post the progress to the main thread
                    Message message = mHandler.obtainMessage();
                    message.what = 1;
                    // Capped at 99 during streaming so that only the message sent after the loop
                    // carries 100 and triggers the open step.
                    message.arg1 = Math.min(progressInt, 99);
                    mHandler.sendMessage(message);
                }
                if (!isCancelled) {
                    // Equivalent to what 1 with arg1 100; it is skipped after a cancel, so a
                    // cancelled file is never opened.
                    mHandler.sendMessage(mHandler.obtainMessage(1, 100, 0));
                }
            } catch (Exception e) {
                Log.e("zzz", "Download error: " + e.getMessage());
                if (outputFile != null) {
                    // The partial file is deleted on any exception, so the row's size check sees
                    // no file and shows the download button again.
                    outputFile.delete();
                }
                mHandler.sendEmptyMessage(2);
            } finally {
                // Output is closed before input, and the connection is released last. After an
                // error the partial file is deleted. After a cancel it stays on disk, and the row
                // then shows it as incomplete because its length differs from the server size.
                try {
                    if (outputStream != null) {
                        outputStream.close();
                    }
                    if (inputStream != null) {
                        inputStream.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
            }
        }

        /**
         * Bound to the main looper, so progress and view updates run on the UI thread even though
         * run() executes on the executor thread.
         */
        private Handler mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 1) {

                    int progressInt = msg.arg1;
                    // arg1 holds a whole percent from 0 to 100, and the same value is shown as
                    // text.
                    progressBar.setProgress(progressInt);
                    current_now.setText(progressInt + "%");
                    // Only the message that reaches exactly 100 schedules the file to open, 500 ms
                    // later. That message is sent once, after the whole file has been read.
                    if (progressInt == 100) {
                        // open the file shortly after the download finished
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {

                                mActivity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        progressBar.setVisibility(View.GONE);
                                        current_now.setVisibility(View.GONE);

                                        Intent intent = new Intent(Intent.ACTION_VIEW);
                                        intent.addCategory("android.intent.category.DEFAULT");
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                        // The file is resolved again from taskFileName when it
                                        // is opened, the same way it was resolved when written.
                                        outputFile = FileUtil.getFile(mContext, Environment.DIRECTORY_DOWNLOADS, localFileName(taskFileName));

                                        // The URI comes from FileUtil for the file just written,
                                        // and the same MIME rules as the file-card click apply to
                                        // it.
                                        Uri uri = FileUtil.getUri(mContext, outputFile);
                                        // MIME type from the file name
                                        String fileAbsolutePath = outputFile.getAbsolutePath();
                                        if (fileAbsolutePath != null) {
                                            if (fileAbsolutePath.contains(".DOC") || fileAbsolutePath.contains(".doc") || fileAbsolutePath.contains(".DOCX") || fileAbsolutePath.contains(".docx")) {
                                                // Word
                                                intent.setDataAndType(uri, "application/msword");
                                            } else if (fileAbsolutePath.contains(".XLS") || fileAbsolutePath.contains(".xls")) {
                                                // Excel
                                                intent.setDataAndType(uri, "application/vnd.ms-excel");
                                            } else if (fileAbsolutePath.contains(".PDF") || fileAbsolutePath.contains(".pdf")) {
                                                // PDF
                                                intent.setDataAndType(uri, "application/pdf");
                                            } else if (fileAbsolutePath.contains(".PNG") || fileAbsolutePath.contains(".png") || fileAbsolutePath.contains(".JPG") || fileAbsolutePath.contains(".jpg")) {
                                                // image
                                                intent.setDataAndType(uri, "image/png");
                                            } else {
                                                // PowerPoint
                                                intent.setDataAndType(uri, "application/vnd.ms-powerpoint");
                                            }
                                        }

                                        // grant uri access to every app that can open it
                                        PackageManager packageManager = mContext.getPackageManager();
                                        // As in the file-card path, every resolved package is
                                        // granted access, and an empty list only shows a toast.
                                        List<ResolveInfo> resInfoList = packageManager.queryIntentActivities(intent, 0);
                                        if (resInfoList != null && !resInfoList.isEmpty()) {
                                            for (ResolveInfo resolveInfo : resInfoList) {
                                                String packageName = resolveInfo.activityInfo.packageName;
                                                mContext.grantUriPermission(packageName, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                                            }
                                            mContext.startActivity(intent);
                                        } else {
                                            ToastUtil.showToast(mContext, "\u8bf7\u4e0b\u8f7d\u76f8\u5173\u5e94\u7528\u7a0b\u5e8f\u6765\u6253\u5f00\u8bb2\u4e49\uff01");
                                        }

                                    }
                                });
                            }
                        }, 500);

                    }

                } else if (msg.what == 2) {
                    // On failure the progress views are hidden and every row is rebound, so each
                    // row's button and progress state are recomputed from the files on disk.
                    progressBar.setVisibility(View.GONE);
                    current_now.setVisibility(View.GONE);
                    ToastUtil.showToast(mContext, "\u4e0b\u8f7d\u5931\u8d25");
                    notifyDataSetChanged();
                }
            }
        };
    }
}
