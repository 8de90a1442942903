/*
 * Binds the reply rows under one course comment: author, text that folds past six lines, like
 * state, and one attachment shown either as a jpg thumbnail or as a file row. Tapping a file row's
 * download button checks the write and then read storage permissions, then looks for the file in
 * the downloads folder. A complete file opens in another app. A missing or partial file first
 * opens a slider check page in a WebView dialog, and its JavaScript callback flags the row so the
 * next bind starts a DownloadTask. The tapped attachment's url and name pass to that task through
 * shared fields, and the task reports progress to the row's bar through a main-looper Handler.
 */
package com.dj.zfwx.client.activity.djyunshouye.newscan.adapter;

import android.Manifest;
import android.annotation.SuppressLint;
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

//课程留言详情-某条留言下的回复列表
public class CommentLettersMoreChildAdapter extends BaseQuickAdapter<CommentListBean.ResultBean.DataBean.ReplyCommentsBean, BaseViewHolder> {

    /**
     * Kept alongside the base adapter's own mContext and data. The binding code below reads
     * mContext and getData() instead.
     */
    private Context context;
    private List<CommentListBean.ResultBean.DataBean.ReplyCommentsBean> data;
    /**
     * Created lazily on the first download and shared by every row, so queued downloads run one at
     * a time.
     */
    private ExecutorService executorService;
    /**
     * Written by the download button's click handler just before the slider check. Each new
     * DownloadTask copies this and down_file_name, so they must be set before the task is built.
     */
    private String file_url;
    private String down_file_name;
    private Activity mActivity;
    private YinSiDialog h5CheckDialog;
    private String accessToken;
    /**
     * Set to true when a slider check starts and to false in openFileExisted just before the
     * viewer is launched.
     */
    private boolean isAllowAutoOpen;

    private SySearchPerHelper xzPermissionHelper;
    /**
     * Single storage-write entry checked by runXzPermission, the first of the two permission
     * steps.
     */
    private PermissionModel[] xzPermissionModels = {
            new PermissionModel("存储", Manifest.permission.WRITE_EXTERNAL_STORAGE, R.string.sysearchper_write_external_storage_title, R.string.sysearchper_record_audio_des, 4),

    };
    /**
     * Single storage-read entry checked by runDkPermission, the second step, once write access is
     * held.
     */
    private PermissionModel[] dkPermissionModels = {
            new PermissionModel("存储", Manifest.permission.READ_EXTERNAL_STORAGE, R.string.sysearchper_read_external_storage_title, R.string.sysearchper_record_audio_des, 5),
    };
    /**
     * Total reply count given by the caller. The first row's fold label shows one less than this,
     * for example a size of 5 gives "展开4条".
     */
    private int size;

    /**
     * The data list goes to the base adapter, which owns it. getData() later returns it for
     * lookups by position.
     */
    public CommentLettersMoreChildAdapter(Context context, Activity mActivity, int layoutResId, List<CommentListBean.ResultBean.DataBean.ReplyCommentsBean> data, int size) {
        super(layoutResId, data);
        this.context = context;
        this.mActivity = mActivity;
        this.data = data;
        this.size = size;

    }

    /**
     * Runs on every bind, including recycled views, so each branch that should change a view's
     * visibility sets it explicitly. Branches that set nothing keep whatever the recycled view
     * last showed.
     */
    @Override
    protected void convert(BaseViewHolder helper, final CommentListBean.ResultBean.DataBean.ReplyCommentsBean item) {
        //先判断显示
        int posL = helper.getAdapterPosition();
        // Index of the last row. An empty list gives -1, which no bound position can equal.
        int allSize = this.getData().size() - 1;

        LinearLayout item_replydata_ing_lin = helper.getView(R.id.item_replydata_ing_lin);
        TextView item_replydata_ing_zkmore_tv = helper.getView(R.id.item_replydata_ing_zkmore_tv);
        TextView item_replydata_ing_sq_tv = helper.getView(R.id.item_replydata_ing_sq_tv);
        TextView item_replydata_end_sq_tv = helper.getView(R.id.item_replydata_end_sq_tv);
        TextView item_replydata_zhankaipart_tv = helper.getView(R.id.item_replydata_zhankaipart_tv);

        // Only the first row can show the fold label, and only while its item is marked open.
        if (posL == 0 && item.isOpen()) {//第一条 isOpen
            item_replydata_zhankaipart_tv.setVisibility(View.VISIBLE);
            item_replydata_zhankaipart_tv.setText("展开" + (size - 1) + "条");
        } else {
            item_replydata_zhankaipart_tv.setVisibility(View.GONE);
        }

        // The last row carries the list's load controls. A loadStatus of 2 leaves only the end
        // collapse button. A loadStatus of 1 shows the in-progress row with its expand-more and
        // collapse buttons. Any other value leaves those views as they were.
        if (posL == allSize) {//最后一条
            int loadStatus = item.getLoadStatus();//条目刷新状态的判断
            if (loadStatus == 2) {
                item_replydata_zhankaipart_tv.setVisibility(View.GONE);
                item_replydata_ing_lin.setVisibility(View.GONE);
                item_replydata_ing_zkmore_tv.setVisibility(View.GONE);
                item_replydata_ing_sq_tv.setVisibility(View.GONE);
                item_replydata_end_sq_tv.setVisibility(View.VISIBLE);

            } else if (loadStatus == 1) {
                item_replydata_zhankaipart_tv.setVisibility(View.GONE);
                item_replydata_ing_lin.setVisibility(View.VISIBLE);
                item_replydata_ing_zkmore_tv.setVisibility(View.VISIBLE);
                item_replydata_ing_sq_tv.setVisibility(View.VISIBLE);
                item_replydata_end_sq_tv.setVisibility(View.GONE);

            }

        } else {
            // A non-last row with loadStatus 1 hides every load control, which clears any controls
            // a recycled last-row view may still show.
            if (item.getLoadStatus() == 1) {
                item_replydata_zhankaipart_tv.setVisibility(View.GONE);
                item_replydata_ing_lin.setVisibility(View.GONE);
                item_replydata_ing_zkmore_tv.setVisibility(View.GONE);
                item_replydata_ing_sq_tv.setVisibility(View.GONE);
                item_replydata_end_sq_tv.setVisibility(View.GONE);

            }
        }

        ImageView myliuyan_img = helper.getView(R.id.myliuyan_img);
        // Picasso loads the avatar with fit(), so the image is sized to the ImageView. A failed or
        // missing photo falls back to the default portrait.
        Picasso.with(mContext)
                .load(item.getCommentPhoto())
                .fit()
                .placeholder(R.drawable.setting_portrait)
                .error(R.drawable.setting_portrait)
                .into(myliuyan_img);

        TextView myliuyan_name = helper.getView(R.id.myliuyan_name);
        myliuyan_name.setText(item.getCommentRealName());

        TextView myliuyan_right_name = helper.getView(R.id.myliuyan_right_name);
        myliuyan_right_name.setText(item.getCommentedRealName());

        //展开收起
        TextView item_content_tv = helper.getView(R.id.item_content_tv);
        // The text starts capped at six lines on every bind, even if a recycled view had been
        // expanded.
        item_content_tv.setMaxLines(6);//设置最大的行数

        String showStr = item.getContent();
        if (StringUtil.isNullOrEmpty(showStr)) {
            //隐藏
            item_content_tv.setVisibility(View.GONE);
        } else {
            item_content_tv.setVisibility(View.VISIBLE);
            item_content_tv.setText(showStr);

        }

        TextView item_zhankai_tv = helper.getView(R.id.item_zhankai_tv);
        TextView item_shouqi_tv = helper.getView(R.id.item_shouqi_tv);

        // Both toggles start hidden, so the pre-draw check below decides from a known state.
        item_zhankai_tv.setVisibility(View.GONE);
        item_shouqi_tv.setVisibility(View.GONE);

        //在绘制前注册 OnPreDrawListener 获取 TextView 的行数，获取后移除监听，只执行一次
        item_content_tv.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // The listener removes itself on its first pass, so each bind measures the line
                // count once, after layout and before drawing.
                item_content_tv.getViewTreeObserver().removeOnPreDrawListener(this);
                // With maxLines at 6 the count cannot exceed 6, so reaching 6 means the text may
                // be clipped and the expand toggle is offered. A shorter text hides both toggles.
                if (item_content_tv.getLineCount() >= 6) {//有折叠的状态
                    if (item_shouqi_tv.getVisibility() == View.VISIBLE) {//已展开状态
                        item_zhankai_tv.setVisibility(View.GONE);
                    } else {
                        item_zhankai_tv.setVisibility(View.VISIBLE);
                    }

                } else {
                    item_zhankai_tv.setVisibility(View.GONE);
                    item_shouqi_tv.setVisibility(View.GONE);

                }
                item_content_tv.getViewTreeObserver().removeOnPreDrawListener(this);
                return false;
            }
        });

        // Expanding raises the line cap to 100 and swaps the expand toggle for the collapse
        // toggle.
        item_zhankai_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                item_zhankai_tv.setVisibility(View.GONE);
                item_shouqi_tv.setVisibility(View.VISIBLE);
                item_content_tv.setMaxLines(100);//设置最大的行数(打开限制)
            }
        });

        // Collapsing restores the six-line cap and swaps the toggles back.
        item_shouqi_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                item_zhankai_tv.setVisibility(View.VISIBLE);
                item_shouqi_tv.setVisibility(View.GONE);
                item_content_tv.setMaxLines(6);//设置最大的行数
            }
        });

        TextView myliuyan_time = helper.getView(R.id.myliuyan_time);
        myliuyan_time.setText(item.getCommentTimeString());
        TextView myliuyan_likenum = helper.getView(R.id.myliuyan_likenum);
        myliuyan_likenum.setText(String.valueOf(item.getLikeNum()));
        ImageView myliuyan_likeimg = helper.getView(R.id.myliuyan_likeimg);

        // An isLike of 1 shows the bright hand. Every other value shows the dim one.
        if (item.getIsLike() == 1) {//点赞了-点赞小手要常亮
            myliuyan_likeimg.setImageResource(R.drawable.fullset_like);
        } else {//没有-默认暗色展示的
            myliuyan_likeimg.setImageResource(R.drawable.fs_dislike);
        }

        //附件：图片或文件
        ImageView push_img = helper.getView(R.id.push_img);
        RelativeLayout file_lay = helper.getView(R.id.file_lay);

        //file_lay-child
        ImageView down_load_file = helper.getView(R.id.down_load_file);
        RelativeLayout current_lay = helper.getView(R.id.current_lay);
        ImageView file_icon = helper.getView(R.id.file_icon);
        TextView file_name = helper.getView(R.id.file_name);
        TextView file_size = helper.getView(R.id.file_size);

        List<CommentListBean.ResultBean.DataBean.ReplyCommentsBean.CommentAttachmentsBeanX> commentAttachments = item.getCommentAttachments();
        // Only the first attachment is ever shown. A null or empty list hides both the image and
        // the file row.
        if (!CollectionUtils.isEmpty(commentAttachments)) {
            CommentListBean.ResultBean.DataBean.ReplyCommentsBean.CommentAttachmentsBeanX commentAttachmentsBeanX = commentAttachments.get(0);
            String ext = commentAttachmentsBeanX.getExt();//扩展名
            if (!StringUtil.isNullOrEmpty(ext)) {
                // Only the exact lowercase extension "jpg" counts as an image. "JPG", "png" and
                // any other value fall through to the file row. An empty extension hides and shows
                // nothing.
                if (ext.equals("jpg")) {//图片jpg用图片显示
                    push_img.setVisibility(View.VISIBLE);
                    file_lay.setVisibility(View.GONE);
                    String filePreviewUrl = commentAttachmentsBeanX.getFileUrl();
                    if (!StringUtil.isNullOrEmpty(filePreviewUrl)) {
                        Picasso.with(mContext)
                                .load(filePreviewUrl)
                                .placeholder(R.drawable.img_start_activity_new_home_bg_normal)
                                .error(R.drawable.img_start_activity_new_home_bg_normal)
                                .transform(new RoundTransform(10))//图片转圆角
                                .into(push_img);
                    }

                } else {
                    push_img.setVisibility(View.GONE);
                    file_lay.setVisibility(View.VISIBLE);

                    // The same localFileName mapping is used here, in the click handlers and in
                    // DownloadTask, so all of them point at the same file in the downloads folder.
                    String _file_name = localFileName(item.getCommentAttachments().get(0).getFileName());
                    int fileSize = item.getCommentAttachments().get(0).getFileSize();
                    File _outputFile = FileUtil.getFile(mContext, Environment.DIRECTORY_DOWNLOADS, _file_name);

                    // A complete local file hides the download button. While the file's length
                    // differs from the declared size, which marks a partial download, the
                    // download button and the progress row stay visible.
                    if (_outputFile.exists()) {
                        long length = _outputFile.length();
                        if (length == fileSize) {
                            down_load_file.setVisibility(View.GONE);
                            current_lay.setVisibility(View.GONE);
                        } else {
                            down_load_file.setVisibility(View.VISIBLE);
                            current_lay.setVisibility(View.VISIBLE);
                        }
                    } else {
                        down_load_file.setVisibility(View.VISIBLE);
                        current_lay.setVisibility(View.GONE);
                    }

                    //按扩展名设置文件图标
                    switch (ext) {
                        // Word and PDF extensions get their own icons. Any other extension clears
                        // the icon.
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
                    file_name.setText(commentAttachmentsBeanX.getFileName());
                    // Shown in megabytes rounded up to two places, for example 1,500,000 bytes
                    // gives 1.44mb.
                    file_size.setText(bytes2mb(commentAttachmentsBeanX.getFileSize()) + "mb");

                }
            }

        } else {
            push_img.setVisibility(View.GONE);
            file_lay.setVisibility(View.GONE);
        }

        //点击下载：先检查权限，再判断本地是否已有文件
        down_load_file.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // These fields are shared by all rows and are copied by DownloadTask when it is
                // created. They hold the attachment of the most recently tapped row.
                file_url = item.getCommentAttachments().get(0).getFileUrl();
                // Same mapping of the attachment name as the one used when binding.
                down_file_name = localFileName(item.getCommentAttachments().get(0).getFileName());

                //判断版本----6.0开始要动态加权限
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // Runs the write check, then the read check, then the local-file check. The
                    // position captured at bind time is what later picks the row's attachment.
                    runXzPermission(posL, "jy");
                } else {
                    System.out.println("240711---小于6.0 权限都已经获取");
                    checkLocalisAlreadyXz(posL, "jy");//判断本地是否已经下载
                }

            }
        });

        TextView current_now = helper.getView(R.id.current_now);
        ProgressBar progress = helper.getView(R.id.progress);
        //滑块验证通过后标记为下载，开始下载
        if (item.isDownLoad()) {
            // The flag is cleared first, so rebinding the same row later does not start a second
            // download.
            item.setDownLoad(false);

            down_load_file.setVisibility(View.GONE);
            current_lay.setVisibility(View.VISIBLE);
            // The single-thread executor is created on the first download and reused, so
            // downloads run one after another.
            if (executorService == null) {
                executorService = Executors.newSingleThreadExecutor();
            }

            current_now.setVisibility(View.VISIBLE);
            progress.setVisibility(View.VISIBLE);
            // The task copies file_url and down_file_name when it is constructed here, so it
            // downloads whatever attachment was tapped most recently.
            executorService.execute(new DownloadTask(current_now, progress));
        }
        file_lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A visible download button means the local file is missing or incomplete, so the
                // row refuses to open it.
                if (down_load_file.getVisibility() == View.VISIBLE) {
                    ToastUtil.showToastTopTrally(mContext, "请先下载文件");

                } else {
                    //已下载，直接打开本地文件
                    String openFileName = localFileName(CommentLettersMoreChildAdapter.this.getData().get(posL).getCommentAttachments().get(0).getFileName());
                    // The name is read again from the row at the position captured at bind time,
                    // then mapped the same way as during the download.
                    File _outputFile1 = FileUtil.getFile(mContext, Environment.DIRECTORY_DOWNLOADS, openFileName);

                    // The read-grant flag applies to the intent's data URI. Each resolving app
                    // also gets an explicit grant below.
                    Intent file_intent = new Intent(Intent.ACTION_VIEW);
                    //默认类别
                    file_intent.addCategory(Intent.CATEGORY_DEFAULT);
                    file_intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    file_intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    Uri file_uri = FileUtil.getUri(mContext, _outputFile1);
                    String file_name = _outputFile1.getAbsolutePath();
                    if (file_name != null) {
                        // The MIME type is chosen by substring in the full path, first match wins.
                        // For example, "a.docx" matches ".doc" and gets the Word type, and any
                        // unmatched name, "a.txt" included, is sent as PowerPoint.
                        if (file_name.contains(".DOC") || file_name.contains(".doc") || file_name.contains(".DOCX") || file_name.contains(".docx")) {
                            file_intent.setDataAndType(file_uri, "application/msword");
                        } else if (file_name.contains(".XLS") || file_name.contains(".xls")) {
                            file_intent.setDataAndType(file_uri, "application/vnd.ms-excel");
                        } else if (file_name.contains(".PDF") || file_name.contains(".pdf")) {
                            file_intent.setDataAndType(file_uri, "application/pdf");
                        } else if (file_name.contains(".PNG") || file_name.contains(".png") || file_name.contains(".JPG") || file_name.contains(".jpg")) {//照片
                            file_intent.setDataAndType(file_uri, "image/png");
                        } else {
                            //PPT
                            file_intent.setDataAndType(file_uri, "application/vnd.ms-powerpoint");
                        }
                    }


                    PackageManager packageManager = mContext.getPackageManager();
                    // Each app that can handle the intent gets read and write access to the URI
                    // before launch. With no handler, a toast asks the user to install one.
                    List<ResolveInfo> resInfoList = packageManager.queryIntentActivities(file_intent, 0);
                    if (resInfoList != null && !resInfoList.isEmpty()) {
                        for (ResolveInfo resolveInfo : resInfoList) {
                            String packageName = resolveInfo.activityInfo.packageName;
                            mContext.grantUriPermission(packageName, file_uri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        }
                        mContext.startActivity(file_intent);
                    } else {
                        ToastUtil.showToast(mContext, "请下载相关应用程序来打开讲义！");
                    }

                }

            }
        });
        //点赞
        helper.addOnClickListener(R.id.myliuyan_like_rela);
        // These ids forward taps to the item-child click listener set on the adapter by its owner,
        // so the like, reply, fold and image actions are handled outside this class.
        helper.addOnClickListener(R.id.myliuyan_reply_lin);
        helper.addOnClickListener(R.id.item_replydata_zhankaipart_tv);
        helper.addOnClickListener(R.id.item_replydata_ing_zkmore_tv);
        helper.addOnClickListener(R.id.item_replydata_ing_sq_tv);
        helper.addOnClickListener(R.id.item_replydata_end_sq_tv);
        helper.addOnClickListener(R.id.push_img);

        // Long presses on these views go to the owner's item-child long-click listener.
        helper.addOnLongClickListener(R.id.myliuyan_img);
        helper.addOnLongClickListener(R.id.myliuyan_name);
        helper.addOnLongClickListener(R.id.center_title);
        helper.addOnLongClickListener(R.id.myliuyan_right_name);
        helper.addOnLongClickListener(R.id.item_content_tv);
        helper.addOnLongClickListener(R.id.push_img);
        helper.addOnLongClickListener(R.id.file_lay);


    }

    /**
     * Created on the thread that builds the adapter. Its handleMessage adds nothing, and it is
     * used only to post the delayed reset in downloadBreak.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };


    /**
     * Streams one attachment into the downloads folder on the executor's thread. Progress and
     * failure are posted to its own main-looper Handler, which updates the TextView and
     * ProgressBar given at construction and opens the file when it reaches 100.
     */
    private class DownloadTask implements Runnable {

        private File outputFile;
        private TextView current_now;
        private ProgressBar progressBar;
        /**
         * Set by cancel() and read on the worker thread once per buffer. It is not volatile, so
         * the worker may see the change late.
         */
        private boolean isCancelled = false;
        // url and name of the attachment, taken when the task is created
        private final String taskFileUrl = file_url;
        private final String taskFileName = down_file_name;


        public DownloadTask(TextView current_now, ProgressBar progressBar) {
            this.current_now = current_now;
            this.progressBar = progressBar;
        }

        /**
         * Bound to the main looper, so its view updates run on the UI thread whichever thread
         * posts to it.
         */
        private Handler mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Message 1 carries the percentage in arg1. The loop sends at most 99, and the
                // final 100 is sent only after the stream ends without cancellation.
                if (msg.what == 1) {
                    int progress = msg.arg1;
                    progressBar.setProgress(progress);
                    current_now.setText(progress + "%");
                    // Reaching 100 hides the bar and opens the file 500 ms later. The path is
                    // rebuilt from taskFileName, so it opens the file this task wrote.
                    if (progress == 100) {
                        // The open runs 500 ms after 100 is shown, so the full bar is visible
                        // briefly before the viewer starts.
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mActivity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        progressBar.setVisibility(View.GONE);
                                        current_now.setVisibility(View.GONE);
                                        Intent file_intent = new Intent(Intent.ACTION_VIEW);
                                        //默认类别
                                        file_intent.addCategory(Intent.CATEGORY_DEFAULT);
                                        file_intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        file_intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                        // Resolved again from taskFileName rather than reusing the
                                        // run's file reference.
                                        outputFile = FileUtil.getFile(mContext, Environment.DIRECTORY_DOWNLOADS, taskFileName);
                                        Uri uri = FileUtil.getUri(mContext, outputFile);
                                        //下载完成后直接打开
                                        String file_name = outputFile.getAbsolutePath();
                                        if (file_name != null) {
                                            if (file_name.contains(".DOC") || file_name.contains(".doc") || file_name.contains(".DOCX") || file_name.contains(".docx")) {
                                                file_intent.setDataAndType(uri, "application/msword");
                                            } else if (file_name.contains(".XLS") || file_name.contains(".xls")) {
                                                file_intent.setDataAndType(uri, "application/vnd.ms-excel");
                                            } else if (file_name.contains(".PDF") || file_name.contains(".pdf")) {
                                                file_intent.setDataAndType(uri, "application/pdf");
                                            } else if (file_name.contains(".PNG") || file_name.contains(".png") || file_name.contains(".JPG") || file_name.contains(".jpg")) {//照片
                                                file_intent.setDataAndType(uri, "image/png");
                                            } else {
                                                //PPT
                                                file_intent.setDataAndType(uri, "application/vnd.ms-powerpoint");
                                            }
                                        }


                                        PackageManager packageManager = mContext.getPackageManager();
                                        List<ResolveInfo> resInfoList = packageManager.queryIntentActivities(file_intent, 0);
                                        if (resInfoList != null && !resInfoList.isEmpty()) {
                                            for (ResolveInfo resolveInfo : resInfoList) {
                                                String packageName = resolveInfo.activityInfo.packageName;
                                                mContext.grantUriPermission(packageName, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                                            }
                                            mContext.startActivity(file_intent);
                                        } else {
                                            ToastUtil.showToast(mContext, "请下载相关应用程序来打开讲义！");
                                        }
                                    }
                                });
                            }
                        }, 500);
                    }
                } else if (msg.what == 2) {
                    // Message 2 is a failure from a non-200 reply or an exception. It hides the
                    // progress views, shows a toast, and rebinds every row so the download button
                    // reappears for incomplete files.
                    progressBar.setVisibility(View.GONE);
                    current_now.setVisibility(View.GONE);
                    ToastUtil.showToast(mContext, "\u4e0b\u8f7d\u5931\u8d25");
                    notifyDataSetChanged();
                }
            }
        };

        /**
         * Only stops the copy loop. No 100 message follows, and the partial file is kept.
         */
        public void cancel() {
            isCancelled = true;
        }

        /**
         * Runs on the single-thread executor, so network and file I/O stay off the UI thread.
         */
        @Override
        public void run() {
            InputStream inputStream = null;
            OutputStream outputStream = null;
            HttpURLConnection urlConnection = null;
            // Only a 200 response is written. After any other code, or after an exception, which
            // also deletes the partial file, the user is told.
            try {
                URL url = new URL(taskFileUrl);
                urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.connect();
                // Any status other than 200, redirects included, ends the task before any file is
                // created.
                if (urlConnection.getResponseCode() != 200) {
                    Log.e("zzz", "Server returned HTTP " + urlConnection.getResponseCode() + " " + urlConnection.getResponseMessage());
                    mHandler.sendEmptyMessage(2);
                    return; // 如果响应码不是200（OK），退出方法
                }

                // getContentLength returns -1 when the length is unknown. The ratio below then
                // stays 0, so the bar reads 0 until the final 100.
                int fileLength = urlConnection.getContentLength();
                outputFile = FileUtil.getFile(mContext, Environment.DIRECTORY_DOWNLOADS, taskFileName);
                inputStream = urlConnection.getInputStream();
                // FileOutputStream truncates any existing partial file, so a retry rewrites the
                // whole file from the start.
                outputStream = new FileOutputStream(outputFile);

                // Copies 4 KB at a time and sends one progress message per buffer read.
                byte[] buffer = new byte[4096];
                int len = 0;
                long total = 0;
                while ((len = inputStream.read(buffer)) != -1) {
                    // The flag is checked before each write, so at most the buffer already read is
                    // dropped.
                    if (isCancelled) {
                        // 取消下载操作
                        break;
                    }
                    total += len;
                    outputStream.write(buffer, 0, len);
                    // Progress is total/fileLength rounded to two places and scaled to percent.
                    // For example, 1500 of 4096 bytes gives 0.3662, then "0.37", then 37. A ratio
                    // of 0.995 or more already rounds to 100, which is sent as 99 until the whole
                    // file has been read.
                    double dd = fileLength > 0 ? (double) total / (double) fileLength : 0;
                    //传给Handler一个百分比消息，范围在0 - 100
                    String formatDouble = String.format(Locale.US, "%.2f", dd);
                    double floatD = Double.parseDouble(formatDouble) * 100.00;
                    Message message = mHandler.obtainMessage();
                    message.what = 1;
                    message.arg1 = Math.min((int) floatD, 99);
                    mHandler.sendMessage(message);
                }
                // Skipped after cancellation, so a cancelled download never triggers the
                // auto-open.
                if (!isCancelled) {
                    mHandler.sendMessage(mHandler.obtainMessage(1, 100, 0));
                }

            } catch (Exception e) {
                Log.e("zzz", "Download error: " + e.getMessage());
                // A partial file is deleted only on an exception. The non-200 return happens
                // before the file is created.
                if (outputFile != null) {
                    outputFile.delete();
                }
                mHandler.sendEmptyMessage(2);
            } finally {
                // Close errors are only printed. The connection is disconnected in every case.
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
    }

    //附件在本地下载目录中的文件名（只取最后一段）
    private static String localFileName(String name) {
        // Null stays null. Backslashes become slashes and only the last path segment is kept, so
        // "a\\b/c.pdf" gives "c.pdf". A bare "." or ".." becomes "_" or "__".
        if (name == null) {
            return null;
        }
        String base = new File(name.replace('\\', '/')).getName();
        if (base.equals(".") || base.equals("..")) {
            base = base.replace('.', '_');
        }
        return base;
    }

    //格式化下 bytes2mb--最多2位小数
    public static float bytes2mb(long bytes) {
        // Divides by 1,048,576 at two decimal places rounding up, so any nonzero size shows at
        // least 0.01. Zero bytes gives 0.0.
        float b = new BigDecimal(bytes).
                divide(new BigDecimal(1024 * 1024), 2, BigDecimal.ROUND_UP).
                floatValue();
        return b;
    }

    //判断本地是否已经存在这个文件了 有就直接打开，没有就下载
    //传递本地的position, 判断本地是否存在这个路径
    private void checkLocalisAlreadyXz(int posL, String from) {
        //包括两种情况，1、下载完成  -- 2、下载未完成
        Log.e("zzz", "posL:" + posL);
        // The position comes from the bind that set up the tapped button. The attachment name goes
        // through the same mapping used when writing the file.
        File localFile = FileUtil.getFile(mContext, Environment.DIRECTORY_DOWNLOADS, localFileName(this.getData().get(posL).getCommentAttachments().get(0).getFileName()));
        System.out.println("240702---点击的讲义路径：" + localFile.getPath());
        long fileSize = this.getData().get(posL).getCommentAttachments().get(0).getFileSize();
        int file_status = this.getData().get(posL).getCommentAttachments().get(0).getStatus();
        // A missing file leads to the slider check and then a download.
        if (!localFile.exists()) {//有就直接打开，没有就下载
            willDownload(posL, from);
        } else {
            // Unlike the bind-time check, a zero-length file counts as incomplete here, so an
            // empty declared size with an empty file downloads again.
            if (fileSize == localFile.length() && localFile.length() != 0) {//长度一致且不为0才算下载完成
                openFileExisted(localFile, this.getData().get(posL).getCommentAttachments().get(0).getFileName());
            } else {//只下载了一部分，重新下载
                willDownload(posL, from);

                System.out.println("240702---案例 第二条，下载了一部分0 =" + file_status);
            }
        }

    }

    /**
     * Used for files already complete on disk. It repeats the existence check, then picks the MIME
     * type from the attachment's original name instead of the local path.
     */
    private void openFileExisted(File localFile, String file_name) {
        Intent file_intent = new Intent(Intent.ACTION_VIEW);
        //默认类别
        file_intent.addCategory(Intent.CATEGORY_DEFAULT);
        file_intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        file_intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Log.i("openFile:", "" + localFile);
        // If the file is missing, a toast is shown and no intent is sent.
        if (!localFile.exists()) {
            //文件不存在
            ToastUtil.showToast(mContext, "文件不存在，无法打开！");
            return;
        }
        Uri uri = FileUtil.getUri(mContext, localFile);
        Log.i("uri:", "" + uri);
        // With a null name no data or type is set, and the resolver query below runs on a bare
        // ACTION_VIEW intent.
        if (file_name != null) {
            if (file_name.contains(".DOC") || file_name.contains(".doc") || file_name.contains(".DOCX") || file_name.contains(".docx")) {
                file_intent.setDataAndType(uri, "application/msword");
            } else if (file_name.contains(".XLS") || file_name.contains(".xls")) {
                file_intent.setDataAndType(uri, "application/vnd.ms-excel");
            } else if (file_name.contains(".PDF") || file_name.contains(".pdf")) {
                file_intent.setDataAndType(uri, "application/pdf");
            } else if (file_name.contains(".PNG") || file_name.contains(".png") || file_name.contains(".JPG") || file_name.contains(".jpg")) {//照片
                file_intent.setDataAndType(uri, "image/png");
            } else {
                //PPT
                file_intent.setDataAndType(uri, "application/vnd.ms-powerpoint");
            }
        }


        PackageManager packageManager = mContext.getPackageManager();
        List<ResolveInfo> resInfoList = packageManager.queryIntentActivities(file_intent, 0);
        // The flag is cleared only when a handler exists and the viewer is about to launch.
        if (resInfoList != null && !resInfoList.isEmpty()) {
            for (ResolveInfo resolveInfo : resInfoList) {
                String packageName = resolveInfo.activityInfo.packageName;
                mContext.grantUriPermission(packageName, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }
            //取消标记-消费过了
            isAllowAutoOpen = false;
            mContext.startActivity(file_intent);
        } else {
            ToastUtil.showToast(mContext, "请下载相关应用程序来打开讲义！");
        }
    }

    /**
     * Debounce flag shared by all rows. It is set when a slider check starts and cleared 800 ms
     * later.
     */
    private boolean isClicked = false;

    /**
     * Ignores a second request that arrives while the flag is still set, so quick double taps open
     * one slider dialog.
     */
    private void willDownload(int posL, String from) {
        //防止短时间内重复点击
        if (!isClicked) {
            downloadBreak(posL, from);
        }
    }

    /**
     * Starts the slider check that must pass before a download. The flag is reset by the
     * adapter-level handler 800 ms later, whether or not the check finishes.
     */
    private void downloadBreak(int posL, String from) {
        //先做滑块验证
        isClicked = true;
        isAllowAutoOpen = true;

        // The current access token is read fresh on each request and placed in the query string
        // with the attachment's comment id.
        accessToken = MyApplication.getInstance().getAccess_token();

        // The row position and download type are appended, and onSlideCheckSuccess receives a
        // position string that it parses as the row index.
        String realUrl = "https://m.courses.example/sliderVerification/slider.html?type=slide&productType=2&productId=" + this.getData().get(posL).getCommentAttachments().get(0).getCommentId() + "&accessToken=" + accessToken;

        String finalClick = realUrl + "&pos=" + posL + "&downType=" + from;

        System.out.println("240702---滑块验证url:" + finalClick);
        showH5CheckDialog(finalClick);

        // Posted on the adapter-level handler, so the reset runs on the thread that created the
        // adapter.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                //解除限制
                isClicked = false;
            }
        }, 800);

    }

    /**
     * A new dialog and WebView are built on every call, and the field keeps only the latest dialog
     * for the close button and the JavaScript callback.
     */
    private void showH5CheckDialog(String finalClick) {
        h5CheckDialog = new YinSiDialog(mContext)
                .builder();
        View view = LayoutInflater.from(mContext).inflate(
                R.layout.activity_h5_wv, null);
        WebView webView = view.findViewById(R.id.wv_content);
        LinearLayout close_linear = view.findViewById(R.id.close_linear);

        h5CheckDialog.setView(view);
        //wv
        webView.clearCache(true);
        // The cache is cleared and disabled, so each check loads a fresh page.
        WebSettings settings = webView.getSettings();
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.setHorizontalScrollBarEnabled(false);//水平不显示
        webView.setVerticalScrollBarEnabled(false); //垂直不显示

        //WebView的基本设置
        settings.setJavaScriptEnabled(true);
        // JavaScript must be enabled for the page to call back through the "slideCheck" name bound
        // to AndroidtoJss.
        webView.addJavascriptInterface(new AndroidtoJss(), "slideCheck");//h5通过slideCheck回调验证结果
        webView.loadUrl(finalClick);
        // Outside taps are ignored, so the dialog closes only through the close button or a
        // successful check.
        h5CheckDialog.setCanceledOnTouchOutside(false);
        h5CheckDialog.show();
        // 处理点击事件
        close_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (h5CheckDialog != null) {
                    h5CheckDialog.disMiss();
                }
            }
        });
    }

    public class AndroidtoJss {
        @JavascriptInterface//如果要在h5中调用native的方法，一定要让该方法打上@JavascriptInterface注解
        public void onSlideCheckSuccess(String pos, String downType) {
            // Null arguments are ignored and the dialog stays open.
            if (pos != null && downType != null) {
                if (h5CheckDialog != null) {
                    // The row is flagged only once the dialog has dismissed, so the rebind that
                    // starts the download follows the dialog's close. A non-numeric pos throws
                    // NumberFormatException inside the dismiss listener.
                    h5CheckDialog.getDialog().setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            //改变状态-标记为下载并刷新
                            CommentLettersMoreChildAdapter.this.getData().get(Integer.parseInt(pos)).setDownLoad(true);
                            // Rebinding all rows lets convert see the download flag and start the
                            // task for the flagged row.
                            CommentLettersMoreChildAdapter.this.notifyDataSetChanged();
                        }
                    });
                    h5CheckDialog.disMiss();
                }
                System.out.println("240702---h5滑块验证成功" + "  pos:" + Integer.valueOf(pos) + ",downType:" + downType);
            }
        }
    }

    /**
     * Builds a fresh helper for the write permission. When it is already granted the chain moves
     * on to the read check. Otherwise it only requests the permission, and because the listener is
     * empty, nothing here continues after the grant.
     */
    private void runXzPermission(int position, String downType) {
        xzPermissionHelper = new SySearchPerHelper(mActivity, xzPermissionModels);
        xzPermissionHelper.setOnApplyPermissionListener(new SySearchPerHelper.OnApplyPermissionListener() {
            @Override
            public void onAfterApplyAllPermission() {

            }
        });
        // Only all granted goes on. Any missing permission stops this tap at the request.
        if (xzPermissionHelper.isAllRequestedPermissionGranted()) {
            runDkPermission(position, downType);
        } else {
            System.out.println("240702---runXzPermission 要开始走applyPermissions");
            xzPermissionHelper.applyPermissions("ReplyUnitCommentActivity");
        }

    }

    /**
     * Second step: the read permission reuses the same helper field. When granted, the local-file
     * check decides between opening the file and running the slider check.
     */
    private void runDkPermission(int position, String downType) {
        xzPermissionHelper = new SySearchPerHelper(mActivity, dkPermissionModels);
        xzPermissionHelper.setOnApplyPermissionListener(new SySearchPerHelper.OnApplyPermissionListener() {
            @Override
            public void onAfterApplyAllPermission() {

            }
        });
        // As with the write step, the file check runs only when the permission is already held.
        if (xzPermissionHelper.isAllRequestedPermissionGranted()) {
            System.out.println("240702---读写权限都有了-判断本地是否有这个文件");
            checkLocalisAlreadyXz(position, downType);

        } else {
            System.out.println("240702---runDkPermission 要开始走applyPermissions");
            xzPermissionHelper.applyPermissions("MyDownloadsActivity");
        }
    }

}
