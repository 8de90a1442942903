/*
 * Binds a list of reply comments into rows that show the author, text, time, avatar, like state
 * and the first attachment, which is shown either as an image or as a downloadable file card. A
 * download tap runs the storage permission checks on API 23 and up, then a local-file check, then
 * an H5 slider page in a WebView dialog. When the page's JavaScript reports success and the dialog
 * is dismissed, the row is flagged and every row is rebound, and that bind queues a DownloadTask
 * on a single-thread executor. The task streams the file into the Downloads directory, reports
 * percent to a main-thread Handler, and opens the file with an ACTION_VIEW intent once it reaches
 * 100. Static fields carry the attachment url and name from the click and the bind to the task.
 * Like and reply taps are forwarded to the OnItemChildClick callback.
 */
package com.dj.zfwx.client.activity.dianvideo.comment.Tes;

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
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.YinSiDialog;
import com.dj.zfwx.client.activity.djyunshouye.util.ToastUtil;
import com.dj.zfwx.client.activity.face.custom.RoundTransform;
import com.dj.zfwx.client.activity.fullsetcourses.bean.CommentListBean;
import com.dj.zfwx.client.activity.fullsetcourses.util.SySearchPerHelper;
import com.dj.zfwx.client.activity.market.event.MessageEvent;
import com.dj.zfwx.client.activity.voiceroom.mixbaidu.FileUtil;
import com.dj.zfwx.client.util.MyApplication;
import com.dj.zfwx.client.util.StringUtil;
import com.dj.zfwx.client.util.permission.PermissionModel;
import com.squareup.picasso.Picasso;

import de.greenrobot.event.EventBus;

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

public class UnitClassChildBeiCommentAdapter extends RecyclerView.Adapter<UnitClassChildBeiCommentAdapter.ViewHolder> {

    /**
     * Needed as an Activity, not only as a Context: the permission helpers are built from it, and
     * the download task's completion step calls its runOnUiThread.
     */
    private Activity mActivity;
    private Context mContext;
    /**
     * The adapter keeps this reference and changes it in place, through set in
     * setDataPositionUpdate and setDownLoad on items, so the caller's list sees those changes too.
     */
    private List<CommentListBean.ResultBean.DataBean.ReplyCommentsBean> mList;
    /**
     * Holds only the most recently shown slider dialog. Both the close button and
     * onSlideCheckSuccess dismiss through this field, so opening a new dialog replaces the
     * reference to the old one.
     */
    private YinSiDialog h5CheckDialog;
    private String accessToken;
    /**
     * Fixed at construction, and passed back unchanged in every OnItemChildClick call and in the
     * EventBus message, so receivers can tell which list of replies an event came from.
     */
    private int firstPosition;
    private String name;
    /**
     * These four fields are static, so every instance of this adapter shares them. Each bind of a
     * non-image attachment overwrites FILE_URL, FILE_NAME and FILE_SIZE. The download click
     * overwrites FILE_URL and DOWN_FILE_NAME. DownloadTask copies FILE_URL and DOWN_FILE_NAME when
     * it is created.
     */
    private static String FILE_URL = "";
    private static String FILE_NAME = "";
    private static String DOWN_FILE_NAME = "";
    private static int FILE_SIZE;
    private OnItemChildClick onItemChildClick;
    /**
     * Set to this in the constructor. The like listener is an anonymous class, where this would
     * mean the listener, so it passes this field to onItemIsLikeClick.
     */
    private UnitClassChildBeiCommentAdapter unitClassCommentAdapter;
    /**
     * Created lazily by the first bind that starts a download. With a single thread, queued
     * DownloadTasks run one after another in the order they were submitted.
     */
    private ExecutorService executorService;

    private boolean isAllowAutoOpen;

    /**
     * Replaced on every runXzPermission or runDkPermission call; the write check stores a helper
     * here and the read check then overwrites it.
     */
    private SySearchPerHelper xzPermissionHelper;

    /**
     * 下载的权限数组
     */
    private PermissionModel[] xzPermissionModels = new PermissionModel[]{
            new PermissionModel("存储", Manifest.permission.WRITE_EXTERNAL_STORAGE, R.string.sysearchper_write_external_storage_title, R.string.sysearchper_record_audio_des, 4),
    };

    /**
     * 读取打开本地文件的权限
     */
    private PermissionModel[] dkPermissionModels = new PermissionModel[]{
            new PermissionModel("存储", Manifest.permission.READ_EXTERNAL_STORAGE, R.string.sysearchper_read_external_storage_title, R.string.sysearchper_record_audio_des, 5),
    };



    /**
     * Divides by 1048576 and rounds up at two decimals. For example, 1,500,000 bytes is about
     * 1.43051 MB, so ROUND_UP gives 1.44, and 0 bytes gives 0.0.
     */
    public static float bytes2mb(long bytes){
        BigDecimal filesize = new BigDecimal(bytes);
        BigDecimal megabyte = new BigDecimal(1024 * 1024);
        float returnValue = filesize.divide(megabyte, 2, BigDecimal.ROUND_UP)
                .floatValue();
        return returnValue;
    }
    /**
     * Leaves mList and mContext null, so getItemCount and binding only work once an adapter is
     * built with the six-argument constructor.
     */
    public UnitClassChildBeiCommentAdapter() {
    }

    @Override
    public int getItemCount() {
        // Reads the size of the list given to the constructor, so that list must not be null.
        return mList.size();
    }

    /**
     * 楼层数据进行更新
     *
     * @param commentListDataBean
     * @param pos
     */
    public void setDataPositionUpdate(CommentListBean.ResultBean.DataBean.ReplyCommentsBean commentListDataBean, int pos) {
        // pos must be a valid index into mList, or set throws. The full notifyDataSetChanged
        // rebinds every visible row, which is how a row whose isDownLoad flag was just set reaches
        // the download branch of onBindViewHolder.
        this.mList.set(pos, commentListDataBean);
        // After the refresh, a MessageEvent is posted carrying firstPosition, pos as a string and
        // a fixed tag string, for subscribers elsewhere.
        notifyDataSetChanged();

        //处理状态
        EventBus.getDefault().post(new MessageEvent(firstPosition, pos + "", "refresh_comment_class"));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        CommentListBean.ResultBean.DataBean.ReplyCommentsBean replyCommentsBean = mList.get(position);
        String mCommentRealName = replyCommentsBean.getCommentRealName();
        String mCommentedRealName = replyCommentsBean.getCommentedRealName();
        // String concatenation turns a null name into the text null in the label.
        holder.myliuyanName.setText(mCommentRealName + " 回复 " + mCommentedRealName);
        holder.itemContentTv.setText(replyCommentsBean.getContent());
        holder.myliuyan_time.setText(replyCommentsBean.getCommentTimeString());
        int subSize = mList.size();
        int qianSize = subSize / 5;
        int qYuSize = subSize % 5;
        mList.get(0).isOpen();

        // fit() sizes the image to the ImageView's measured bounds; the same default portrait is
        // shown while loading and on error.
        Picasso.with(mContext).load(replyCommentsBean.getCommentPhoto()).fit().placeholder(R.drawable.setting_portrait).error(R.drawable.setting_portrait).into(holder.myliuyanImg);


        // Only the first attachment of a reply is ever shown or downloaded; any further ones are
        // ignored.
        List<CommentListBean.ResultBean.DataBean.ReplyCommentsBean.CommentAttachmentsBeanX> attachmentsList = replyCommentsBean.getCommentAttachments();
        if (attachmentsList != null && attachmentsList.size() > 0) {
            CommentListBean.ResultBean.DataBean.ReplyCommentsBean.CommentAttachmentsBeanX commentAttachmentsBean = attachmentsList.get(0);
            String ext = commentAttachmentsBean.getExt();
            // When ext is null or empty, nothing below changes the visibility of push_img or
            // fileLay, so the row keeps what the recycled view last had.
            if (!StringUtil.isNullOrEmpty(ext)) {
                // The match is exact and case-sensitive, so "JPG" or "png" attachments take the
                // file-card branch instead of the image branch.
                if (ext.equals("jpg")) {
                    holder.push_img.setVisibility(View.VISIBLE);
                    holder.fileLay.setVisibility(View.GONE);
                    //显示jpg案例
                    String fileUrl = commentAttachmentsBean.getFileUrl();
                    if (!StringUtil.isNullOrEmpty(fileUrl)) {
                        // The image loads only for a non-empty url; otherwise push_img keeps
                        // whatever drawable the recycled view last held.
                        Picasso.with(mContext).load(fileUrl).placeholder(R.drawable.img_start_activity_new_home_bg_normal).error(R.drawable.img_start_activity_new_home_bg_normal).transform(new RoundTransform(100)).into(holder.push_img);
                    }
                } else {
                    holder.push_img.setVisibility(View.GONE);
                    holder.fileLay.setVisibility(View.VISIBLE);
                    // Every bind of a file-card row overwrites these statics, so after a full
                    // refresh they hold the last such row bound, not the row that was tapped.
                    FILE_URL = mList.get(position).getCommentAttachments().get(0).getFileUrl();
                    FILE_NAME = mList.get(position).getCommentAttachments().get(0).getFileName();
                    FILE_SIZE = mList.get(position).getCommentAttachments().get(0).getFileSize();
                    // The local copy is looked up by attachment name alone inside Downloads, so
                    // two attachments with the same file name map to the same local file.
                    File file = FileUtil.getFile(mContext, Environment.DIRECTORY_DOWNLOADS, FILE_NAME);
                    // Three states, keyed on the local file in Downloads. It may be missing (show
                    // the download icon), its length may equal FILE_SIZE (hide both the icon and
                    // the progress area), or its length may differ (show the icon and the
                    // progress area of a partial download).
                    if (file.exists()) {
                        // Compares the int FILE_SIZE with the long file length. For example, a
                        // server size of 204800 and a local length of 204800 count as complete,
                        // while a local length of 102400 shows both the icon and the progress
                        // area.
                        if (file.length() == FILE_SIZE) {
                            holder.down_load_file.setVisibility(View.GONE);
                            holder.current_lay.setVisibility(View.GONE);
                        } else {
                            holder.down_load_file.setVisibility(View.VISIBLE);
                            holder.current_lay.setVisibility(View.VISIBLE);
                        }
                    } else {
                        holder.down_load_file.setVisibility(View.VISIBLE);
                        holder.current_lay.setVisibility(View.GONE);
                    }
                    // Only doc, docx and pdf set an icon. Any other extension, such as xls, leaves
                    // file_icon as the layout or the recycled row had it.
                    switch (ext) {
                        case "doc":
                            holder.file_icon.setImageResource(R.drawable.word_middle);
                            holder.file_icon.setImageResource(R.drawable.word_middle);
                            break;
                        case "docx":
                            holder.file_icon.setImageResource(R.drawable.word_middle);
                            break;
                        case "pdf":
                            holder.file_icon.setImageResource(R.drawable.pdf_icon);
                            break;
                        default:
                            break;
                    }
                    holder.file_name.setText(commentAttachmentsBean.getFileName());
                    // The size label uses bytes2mb, so 1,500,000 bytes shows as 1.44mb.
                    float mbSize = bytes2mb(commentAttachmentsBean.getFileSize());
                    holder.file_size.setText(mbSize + "mb");
                }
            }
        } else {
            holder.fileLay.setVisibility(View.GONE);
            holder.push_img.setVisibility(View.GONE);
        }
        // The flag is set in onSlideCheckSuccess's dismiss handler. It is cleared here before the
        // task starts, so a later rebind of this row does not queue a second download.
        if (mList.get(position).isDownLoad()) {
            mList.get(position).setDownLoad(false);
            holder.down_load_file.setVisibility(View.GONE);
            holder.current_lay.setVisibility(View.VISIBLE);
            //开启线程下载
            if (executorService == null) {
                // A single thread means a second verified download waits until the first task
                // returns from run.
                executorService = Executors.newSingleThreadExecutor();
            }
            holder.current_now.setVisibility(View.VISIBLE);
            holder.progress.setVisibility(View.VISIBLE);
            // At this point FILE_URL was just set from this row in the file branch above, and
            // DOWN_FILE_NAME still holds the name from the last download click; the task copies
            // both when it is constructed.
            DownloadTask downloadTask = new DownloadTask(holder.current_now, holder.progress);
            executorService.execute(downloadTask);
        }
        //=====当前群评论点赞总数=========
        holder.myliuyan_likenum.setText(replyCommentsBean.getLikeNum() + "");
        //=====当前群评论是否点赞=========
        int isLike = replyCommentsBean.getIsLike();
        // Only the value 1 shows the liked icon; any other value shows the unliked one.
        if (isLike == 1) {
            holder.myliuyan_likeimg.setImageResource(R.drawable.fullset_like);
        } else {
            holder.myliuyan_likeimg.setImageResource(R.drawable.fs_dislike);
        }

        holder.myliuyan_like_rela.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isLike and position are captured at bind time, so the callback gets the state
                // the row was drawn with, plus this adapter for the receiver.
                onItemChildClick.onItemIsLikeClick(firstPosition, isLike, position, replyCommentsBean.getCommentId(), unitClassCommentAdapter);
            }
        });

        holder.myliuyan_reply_lin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same values as the like callback, but without the adapter reference.
                onItemChildClick.onItemCommentClick(firstPosition, isLike, position, replyCommentsBean.getCommentId());
            }
        });


        //==============点击下载==================
        holder.down_load_file.setOnClickListener(v -> {
            // These statics are written here from the tapped row so the DownloadTask created after
            // verification copies this row's url and name.
            FILE_URL = mList.get(position).getCommentAttachments().get(0).getFileUrl();
            DOWN_FILE_NAME = mList.get(position).getCommentAttachments().get(0).getFileName();
            // On API 23 and up the flow is runXzPermission, then runDkPermission, then
            // checkLocalisAlreadyXz. Below that, storage permissions are granted at install time,
            // so the local check runs directly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                runXzPermission(position, "jy");
            } else {
                System.out.println("240711---小于6.0 权限都已经获取");
                checkLocalisAlreadyXz(position, "jy");
            }

        });

        holder.fileLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The card opens a file only when the local copy is complete; tapping the download
                // icon is a separate path with its own listener.
                FILE_NAME = mList.get(position).getCommentAttachments().get(0).getFileName();
                //打开文档
                File outputFile = FileUtil.getFile(mContext, Environment.DIRECTORY_DOWNLOADS, FILE_NAME);
                Log.e("zzz", "FILE_NAME:" + FILE_NAME);
                // For example, a local file of 100 KB against a server size of 300 KB, or no file
                // at all, shows the toast and opens nothing.
                if (!outputFile.exists() || outputFile.length() != mList.get(position).getCommentAttachments().get(0).getFileSize()) {
                    ToastUtil.showToast(mContext, "请先下载文件");
                    return;
                }
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // 设置Category为DEFAULT
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                // 以新任务启动并授予读取URI权限
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // The content Uri comes from FileUtil; the read and write grants below apply to
                // this Uri.
                Uri uri = FileUtil.getUri(mContext, outputFile);
                String fileName = outputFile.getAbsolutePath();
                Log.e("zzz", "fileName:" + fileName);
                if (fileName != null) {
                    // contains is applied to the whole path, and the checks run in this order. A
                    // path ending in .xlsx matches .xls and gets the Excel type, jpg files are
                    // sent as image/png, and anything unmatched falls back to the PowerPoint type.
                    if (fileName.contains(".DOC") || fileName.contains(".doc")
                            || fileName.contains(".DOCX") || fileName.contains(".docx")) {
                        intent.setDataAndType(uri, "application/msword");
                    } else if (fileName.contains(".XLS") || fileName.contains(".xls")) {
                        intent.setDataAndType(uri, "application/vnd.ms-excel");
                    } else if (fileName.contains(".PDF") || fileName.contains(".pdf")) {
                        intent.setDataAndType(uri, "application/pdf");
                    } else if (fileName.contains(".PNG") || fileName.contains(".png")
                            || fileName.contains(".JPG") || fileName.contains(".jpg")) {
                        intent.setDataAndType(uri, "image/png");
                    } else {
                        intent.setDataAndType(uri, "application/vnd.ms-powerpoint");
                    }
                }
                PackageManager pm = mContext.getPackageManager();
                // Queries before starting the activity, so that when no app can open the file the
                // user gets a toast instead of an ActivityNotFoundException.
                List<ResolveInfo> resolveInfoList = pm.queryIntentActivities(intent, 0);
                if (resolveInfoList != null && !resolveInfoList.isEmpty()) {
                    // 授权读写权限
                    for (ResolveInfo resolveInfo : resolveInfoList) {
                        String packageName = resolveInfo.activityInfo.packageName;
                        // Grants the Uri to every package that can handle the intent, since it is
                        // not known in advance which one the user will pick.
                        mContext.grantUriPermission(packageName, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    }
                    // FLAG_ACTIVITY_NEW_TASK, added above, lets this start work even when mContext
                    // is not an Activity.
                    mContext.startActivity(intent);
                } else {
                    // 没有可以打开该文件的应用程序
                    ToastUtil.showToast(mContext, "请下载相关应用程序来打开讲义！");
                }
            }
        });
    }

    /**
     * Looks up each child view once per inflated row, so that binding only sets values on the
     * stored references.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        //折叠项
        TextView item_replydata_ing_sq_tv;
        LinearLayout item_replydata_ing_lin;
        TextView item_replydata_ing_zkmore_tv;
        RecyclerView item_reply_rv;
        TextView item_replydata_zhankaipart_tv;

        ImageView myliuyan_likeimg;//点赞
        LinearLayout myliuyan_like_rela;
        TextView file_size, file_name;
        ImageView file_icon;
        TextView myliuyan_likenum;//点赞数
        TextView myliuyan_time;
        ImageView myliuyanImg;
        TextView myliuyanName;
        TextView itemContentTv;
        TextView item_zhankai_tv;
        TextView item_shouqi_tv;

        ImageView push_img;
        LinearLayout myliuyan_reply_lin;
        ImageView down_load_file;
        RelativeLayout fileLay, current_lay;
        TextView current_now;
        ProgressBar progress;

        public ViewHolder(View itemView) {
            super(itemView);
            item_replydata_ing_sq_tv = itemView.findViewById(R.id.item_replydata_ing_sq_tv);
            item_replydata_ing_lin = itemView.findViewById(R.id.item_replydata_ing_lin);
            item_replydata_ing_zkmore_tv = itemView.findViewById(R.id.item_replydata_ing_zkmore_tv);
            item_reply_rv = itemView.findViewById(R.id.item_reply_rv);
            myliuyan_likeimg = itemView.findViewById(R.id.myliuyan_likeimg);
            myliuyan_like_rela = itemView.findViewById(R.id.myliuyan_like_rela);
            file_size = itemView.findViewById(R.id.file_size);
            file_name = itemView.findViewById(R.id.file_name);
            file_icon = itemView.findViewById(R.id.file_icon);
            myliuyan_likenum = itemView.findViewById(R.id.myliuyan_likenum);
            myliuyan_time = itemView.findViewById(R.id.myliuyan_time);
            myliuyanImg = itemView.findViewById(R.id.myliuyan_img);
            myliuyanName = itemView.findViewById(R.id.myliuyan_name);
            itemContentTv = itemView.findViewById(R.id.item_content_tv);
            item_zhankai_tv = itemView.findViewById(R.id.item_zhankai_tv);
            item_shouqi_tv = itemView.findViewById(R.id.item_shouqi_tv);
            fileLay = itemView.findViewById(R.id.file_lay);
            push_img = itemView.findViewById(R.id.push_img);
            myliuyan_reply_lin = itemView.findViewById(R.id.myliuyan_reply_lin);
            down_load_file = itemView.findViewById(R.id.down_load_file);
            current_lay = itemView.findViewById(R.id.current_lay);
            current_now = itemView.findViewById(R.id.current_now);
            progress = itemView.findViewById(R.id.progress);
            item_replydata_zhankaipart_tv = itemView.findViewById(R.id.item_replydata_zhankaipart_tv);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, @SuppressLint("RecyclerView") final int viewType) {
        // Inflates against the parent with attachToRoot false: layout params come from the
        // RecyclerView, and the RecyclerView adds the view itself.
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_unit_child_comment, parent, false);
        return new ViewHolder(itemView);
    }


    /**
     * The list is stored by reference, not copied, and unitClassCommentAdapter is set here so that
     * the click listeners can pass this adapter on.
     */
    public UnitClassChildBeiCommentAdapter(Activity mActivity, Context mContext,
                                           int firstPosition,
                                           List<CommentListBean.ResultBean.DataBean.ReplyCommentsBean> mList, String name, OnItemChildClick onItemChildClick) {
        this.mActivity = mActivity;
        this.mContext = mContext;
        this.firstPosition = firstPosition;
        this.mList = mList;
        this.name = name;
        this.onItemChildClick = onItemChildClick;
        unitClassCommentAdapter = this;
    }

    /**
     * item中点击事件回调监听
     */
    public interface OnItemChildClick {
        /**
         * Called when a row's reply area is tapped, with the like state and position captured when
         * the row was bound.
         */
        void onItemCommentClick(int firstPosition, int isLike, int position, int commentId);

        /**
         * Called when a row's like area is tapped; the adapter is passed along with the row data.
         */
        void onItemIsLikeClick(int firstPosition, int isLike, int position, int commentId, UnitClassChildBeiCommentAdapter unitClassCommentAdapter);


    }

    /**
     * Runs on the executor thread and streams one attachment into Downloads. It keeps its own
     * copies of the url and name, and its own progress views, so later changes to the statics do
     * not affect it.
     */
    private class DownloadTask implements Runnable {
        /**
         * Bound to the main looper, so the progress views are only touched on the UI thread even
         * though run executes on the executor thread.
         */
        private Handler mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // what 1 carries a percent in arg1 from 0 to 99 while data arrives, and exactly
                // 100 once after the last chunk; what 2 means failure.
                if (msg.what == 1) {
                    int progress = msg.arg1;
                    progressBar.setProgress(progress);
                    current_now.setText(progress + "%");
                    // At 100 the file is opened after a 500 ms delay, from the name this task
                    // copied.
                    if (progress == 100) {
                        // 下载完成，延迟后打开文件
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // This handler already runs on the main thread, so runOnUiThread
                                // executes the block at once.
                                mActivity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        progressBar.setVisibility(View.GONE);
                                        current_now.setVisibility(View.GONE);
                                        Intent intent = new Intent(Intent.ACTION_VIEW);
                                        // 设置Category为DEFAULT
                                        intent.addCategory(Intent.CATEGORY_DEFAULT);
                                        // 以新任务启动并授予读取URI权限
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                        // Rebuilt from taskFileName, which gives the same
                                        // Downloads path that run wrote to.
                                        outputFile = FileUtil.getFile(mContext, Environment.DIRECTORY_DOWNLOADS, taskFileName);
                                        Uri uri = FileUtil.getUri(mContext, outputFile);
                                        String fileName = outputFile.getAbsolutePath();
                                        if (fileName != null) {
                                            if (fileName.contains(".DOC") || fileName.contains(".doc")
                                                    || fileName.contains(".DOCX") || fileName.contains(".docx")) {
                                                intent.setDataAndType(uri, "application/msword");
                                            } else if (fileName.contains(".XLS") || fileName.contains(".xls")) {
                                                intent.setDataAndType(uri, "application/vnd.ms-excel");
                                            } else if (fileName.contains(".PDF") || fileName.contains(".pdf")) {
                                                intent.setDataAndType(uri, "application/pdf");
                                            } else if (fileName.contains(".PNG") || fileName.contains(".png")
                                                    || fileName.contains(".JPG") || fileName.contains(".jpg")) {
                                                intent.setDataAndType(uri, "image/png");
                                            } else {
                                                intent.setDataAndType(uri, "application/vnd.ms-powerpoint");
                                            }
                                        }
                                        PackageManager pm = mContext.getPackageManager();
                                        List<ResolveInfo> resolveInfoList = pm.queryIntentActivities(intent, 0);
                                        if (resolveInfoList != null && !resolveInfoList.isEmpty()) {
                                            // 授权读写权限
                                            for (ResolveInfo resolveInfo : resolveInfoList) {
                                                String packageName = resolveInfo.activityInfo.packageName;
                                                mContext.grantUriPermission(packageName, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                                            }
                                            mContext.startActivity(intent);
                                        } else {
                                            // 没有可以打开该文件的应用程序
                                            ToastUtil.showToast(mContext, "请下载相关应用程序来打开讲义！");
                                        }
                                    }
                                });
                            }
                        }, 500);
                    }
                } else if (msg.what == 2) {
                    // On failure the progress views are hidden, and the full rebind lets each card
                    // recompute its icon from what is now on disk.
                    progressBar.setVisibility(View.GONE);
                    current_now.setVisibility(View.GONE);
                    ToastUtil.showToast(mContext, "\u4e0b\u8f7d\u5931\u8d25");
                    notifyDataSetChanged();
                }
            }
        };
        private TextView current_now;
        private ProgressBar progressBar;
        private File outputFile;
        /**
         * Checked once per chunk in run. A cancelled task stops reading, keeps whatever was
         * written, and never sends the completion message.
         */
        private boolean isCancelled = false;
        // url and name of the attachment, taken when the task is created
        private final String taskFileUrl = FILE_URL;
        private final String taskFileName = DOWN_FILE_NAME;

        public DownloadTask(TextView current_now, ProgressBar progressBar) {
            this.current_now = current_now;
            this.progressBar = progressBar;
        }

        /**
         * Only sets the flag; the running task notices it at the next chunk read.
         */
        public void cancel() {
            isCancelled = true;
        }

        @Override
        public void run() {
            // Declared outside the try so that finally can close them whatever step fails.
            HttpURLConnection urlConnection = null;
            InputStream input = null;
            OutputStream output = null;
            try {
                URL url = new URL(taskFileUrl);
                urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.connect();
                // 检查响应码是否为OK
                if (urlConnection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    Log.e("zzz", "Server returned HTTP " + urlConnection.getResponseCode()
                            + " " + urlConnection.getResponseMessage());
                    mHandler.sendEmptyMessage(2);
                    return;
                }
                // 获取文件大小
                int fileLength = urlConnection.getContentLength();
                // 创建文件输出流
                if (!isPlainFileName(taskFileName)) {
                    // Returns without sending any message, so the progress views stay as they are.
                    Log.e("zzz", "Invalid file name: " + taskFileName);
                    return;
                }
                // Same Downloads lookup by name used in onBindViewHolder, so a complete download
                // hides the download icon on the next bind.
                outputFile = FileUtil.getFile(mContext, Environment.DIRECTORY_DOWNLOADS, taskFileName);
                input = urlConnection.getInputStream();
                // A new FileOutputStream truncates any existing file, so an earlier partial
                // download is restarted from byte zero rather than resumed.
                output = new FileOutputStream(outputFile);
                byte data[] = new byte[4096];
                long total = 0;
                int count;
                while ((count = input.read(data)) != -1) {
                    if (isCancelled) {
                        break;
                    }
                    total += count;
                    // 写入数据到文件
                    output.write(data, 0, count);
                    // 更新进度条
                    double va = fileLength > 0 ? ((double) total / fileLength) : 0;
                    // Chunks send at most 99. The handler treats 100 as completion, so it is sent
                    // once, after the whole file has been read.
                    String formatDouble = String.format(Locale.US, "%.2f", va);
                    // Rounds the ratio to two decimals before scaling. For example, 1,000,000 of
                    // 3,000,000 bytes gives 0.3333, formatted as 0.33, which becomes 33. With an
                    // unknown length of -1 the ratio stays 0 until the final 100.
                    double doubleValue = Double.parseDouble(formatDouble);
                    Message ms = mHandler.obtainMessage();
                    ms.what = 1;
                    // At the last chunk the ratio is 1.00, which becomes 100 and is held to 99
                    // here, so only the message after the loop triggers the open.
                    ms.arg1 = Math.min((int) (doubleValue * 100), 99);
                    mHandler.sendMessage(ms);
                }
                if (!isCancelled) {
                    // Sent only after a full read; a cancelled task leaves the bar where it
                    // stopped.
                    mHandler.sendMessage(mHandler.obtainMessage(1, 100, 0));
                }
            } catch (Exception e) {
                // A failure deletes the partial file, hides the progress views and tells the user.
                Log.e("zzz", "Download error: " + e.getMessage());
                // outputFile is set only once the name passes the check, so a failure before that
                // point has no file to delete.
                if (outputFile != null) {
                    outputFile.delete();
                }
                mHandler.sendEmptyMessage(2);
            } finally {
                // The output stream is closed first, then the input stream. A close failure is
                // printed and does not stop the disconnect.
                try {
                    if (output != null)
                        output.close();
                    if (input != null)
                        input.close();
                } catch (IOException ignored) {
                    ignored.printStackTrace();
                }

                if (urlConnection != null)
                    urlConnection.disconnect();
            }
        }
    }

    /**
     * Accepts a name only when it is its own last path component. For example, notes.pdf passes,
     * while dir/notes.pdf gives getName notes.pdf, which differs from the input, so it is
     * rejected; null, empty, "." and ".." are also rejected.
     */
    private static boolean isPlainFileName(String fileName) {
        return fileName != null && !fileName.isEmpty()
                && !".".equals(fileName) && !"..".equals(fileName)
                && fileName.equals(new File(fileName).getName());
    }

    /**
     * Downloads when the local file is missing or its length differs from the server size, and
     * opens it when they match. A zero-length local file always counts as incomplete, even when
     * the server size is also 0.
     */
    private void checkLocalisAlreadyXz(int position, String downType) {
        File outputFile = FileUtil.getFile(mContext, Environment.DIRECTORY_DOWNLOADS, mList.get(position).getCommentAttachments().get(0).getFileName());
        System.out.println("240702---点击的讲义路径：" + outputFile.getPath());
        long currentFileSize = mList.get(position).getCommentAttachments().get(0).getFileSize();
        // The attachment status is read only for the log line below.
        int currentFileStatus = mList.get(position).getCommentAttachments().get(0).getStatus();
        if (!outputFile.exists()) {//说明下载的文件不存在
            willDownload(position, downType);
        } else {
            //本地有这个副本文件了
            if (currentFileSize == outputFile.length() && outputFile.length() != 0) {//说明文件已下载到全部，需要打开文件
                openFileExisted(outputFile, mList.get(position).getCommentAttachments().get(0).getFileName());
            } else {
                willDownload(position, downType);
                System.out.println("240702---案例 第二条，下载了一部分0 =" + currentFileStatus);
            }
        }
    }

    /**
     * Stays true for 800 ms after a slider dialog is shown, so a repeated tap in that window opens
     * no second dialog.
     */
    private boolean isClicked = false;
    /**
     * Created without a Looper argument, so it uses the looper of the thread that constructs the
     * adapter. handleMessage does nothing; it is used only for postDelayed.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
        }
    };

    private int needTime = 0;

    private void willDownload(int position, String downType) {
        //必须等待滑块验证了才进行下载
        if (!isClicked) {
            //需要进行一次滑块验证了 防止第二次点击了。
            downloadBreak(position, downType);
        }
    }

    /**
     * Sets isClicked before building the dialog and schedules its reset, so the 800 ms guard
     * starts as soon as the dialog is requested.
     */
    private void downloadBreak(int position, String downType) {
        isClicked = true;
        isAllowAutoOpen = true;

        // The token is read fresh each time and sent to the page as a query value.
        accessToken = MyApplication.getInstance().getAccess_token();
        // The attachment's comment id is sent as productId, and the token is appended to the
        // query.
        String h5SlideCheckUrl = "https://m.learning.example/sliderVerification/slider.html?type=slide" +
                "&productType=2" +
                "&productId=" + mList.get(position).getCommentAttachments().get(0).getCommentId() +
                "&accessToken=" + accessToken;
        // onSlideCheckSuccess receives pos and downType from the page, and this adapter parses
        // that pos as an index into mList.
        String checkUrl = h5SlideCheckUrl + "&pos=" + position + "&downType=" + downType;
        // 日志中不输出accessToken
        System.out.println("240702---滑块验证url:" + checkUrl.replace("&accessToken=" + accessToken, ""));
        showH5CheckDialog(checkUrl);
        //延迟0.8s
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs 800 ms later whether or not the check passes or the dialog is still open.
                isClicked = false;
            }
        }, 800);
    }

    // 打开已下载到本地的文件
    private void openFileExisted(File file, String fileName) {
        // The MIME type is chosen from the fileName argument, not from the file's path, using the
        // same order of contains checks as the other open paths.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // 设置Category为DEFAULT
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        // 以新任务启动并授予读取URI权限
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Log.i("openFile:", "" + file);
        if (!file.exists()) {
            ToastUtil.showToast(mContext, "文件不存在，无法打开！");
            return;
        }
        Uri uri = FileUtil.getUri(mContext, file);
        Log.i("uri:", "" + uri);
        if (fileName != null) {
            if (fileName.contains(".DOC") || fileName.contains(".doc")
                    || fileName.contains(".DOCX") || fileName.contains(".docx")) {
                intent.setDataAndType(uri, "application/msword");
            } else if (fileName.contains(".XLS") || fileName.contains(".xls")) {
                intent.setDataAndType(uri, "application/vnd.ms-excel");
            } else if (fileName.contains(".PDF") || fileName.contains(".pdf")) {
                intent.setDataAndType(uri, "application/pdf");
            } else if (fileName.contains(".PNG") || fileName.contains(".png")
                    || fileName.contains(".JPG") || fileName.contains(".jpg")) {
                intent.setDataAndType(uri, "image/png");
            } else {
                intent.setDataAndType(uri, "application/vnd.ms-powerpoint");
            }
        }
        PackageManager pm = mContext.getPackageManager();
        List<ResolveInfo> resolveInfoList = pm.queryIntentActivities(intent, 0);
        if (resolveInfoList != null && !resolveInfoList.isEmpty()) {
            // 授权读写权限
            for (ResolveInfo resolveInfo : resolveInfoList) {
                String packageName = resolveInfo.activityInfo.packageName;
                mContext.grantUriPermission(packageName, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }
            // Cleared only when a viewer activity is actually started.
            isAllowAutoOpen = false;
            mContext.startActivity(intent);
        } else {
            // 没有可以打开该文件的应用程序
            ToastUtil.showToast(mContext, "请下载相关应用程序来打开讲义！");
        }
    }

    /**
     * 显示H5滑块验证弹窗
     *
     * @param h5SlideCheckUrl
     */
    private void showH5CheckDialog(String h5SlideCheckUrl) {
        // Each call builds a new dialog and WebView and overwrites h5CheckDialog.
        h5CheckDialog = new YinSiDialog(mContext).builder();
        View view = LayoutInflater.from(mContext).inflate(R.layout.activity_h5_wv, null);
        WebView wvContent = view.findViewById(R.id.wv_content);

        LinearLayout mCloseLinear = view.findViewById(R.id.close_linear);

        h5CheckDialog.setView(view);

        // Passing true clears the disk cache as well as the in-memory one, so the slider page
        // always loads fresh.
        wvContent.clearCache(true);
        //禁用缓存
        wvContent.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        //禁用水平滚动条
        wvContent.setHorizontalScrollBarEnabled(false);
        //禁用垂直滚动条
        wvContent.setVerticalScrollBarEnabled(false);
        //如果访问的页面中有Javascript,则webview必须设置支持Javascript
        wvContent.getSettings().setJavaScriptEnabled(true);

        // Exposes AndroidtoJss to the page's JavaScript as slideCheck. Only methods marked
        // @JavascriptInterface can be called from the page.
        wvContent.addJavascriptInterface(new AndroidtoJss(), "slideCheck");

        wvContent.loadUrl(h5SlideCheckUrl);

        // With outside touches ignored, the dialog closes only through the close button or a
        // successful check.
        h5CheckDialog.setCanceledOnTouchOutside(false);
        h5CheckDialog.show();

        mCloseLinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (h5CheckDialog != null) {
                    // Dismissing this way sets no dismiss listener, so no download starts.
                    h5CheckDialog.disMiss();
                }
            }
        });

    }

    /**
     * Receives calls from the slider page. WebView invokes these methods on a background thread,
     * not the UI thread.
     */
    public class AndroidtoJss {
        // 定义JS需要调用的方法
        // 被JS调用的方法必须加入@JavascriptInterface注解
        @JavascriptInterface
        public void onSlideCheckSuccess(String pos, String downType) {
            // Ignores any call missing either argument.
            if (pos == null || downType == null) {
                return;
            } else {
                if (h5CheckDialog != null) {
                    // The listener is attached before disMiss, so the flag is set and the rebind
                    // runs in the dismiss callback. pos must parse as a decimal index within
                    // mList, or parseInt or get throws.
                    h5CheckDialog.getDialog().setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            mList.get(Integer.parseInt(pos)).setDownLoad(true);
                            setDataPositionUpdate(mList.get(Integer.parseInt(pos)), Integer.parseInt(pos));
                        }
                    });
                    h5CheckDialog.disMiss();
                }

                // Integer.valueOf parses pos a second time just for the log line.
                System.out.println("240702---h5滑块验证成功  pos:" + Integer.valueOf(pos) + ",downType:" + downType);
            }
        }
    }

    /**
     * 打开本地文件的读取权限申请
     */
    private void runDkPermission(int position, String downType) {
        // The listener body is empty, so the flow continues to checkLocalisAlreadyXz only when
        // read permission is already granted; when applyPermissions is called, nothing in this
        // method continues afterwards.
        xzPermissionHelper = new SySearchPerHelper(mActivity, dkPermissionModels);
        xzPermissionHelper.setOnApplyPermissionListener(new SySearchPerHelper.OnApplyPermissionListener() {
            @Override
            public void onAfterApplyAllPermission() {

            }
        });
        if (xzPermissionHelper.isAllRequestedPermissionGranted()) {
            System.out.println("240702---读写权限都有了-判断本地是否有这个文件");
            checkLocalisAlreadyXz(position, downType);
        } else {
            System.out.println("240702---runDkPermission 要开始走applyPermissions");
            xzPermissionHelper.applyPermissions("MyDownloadsActivity");
        }
    }


    /**
     * 下载文件的写入权限申请
     */
    private void runXzPermission(int position, String downType) {
        // Write permission is checked first; only when it is already granted does the flow move on
        // to the read-permission check.
        xzPermissionHelper = new SySearchPerHelper(mActivity, xzPermissionModels);
        xzPermissionHelper.setOnApplyPermissionListener(new SySearchPerHelper.OnApplyPermissionListener() {
            @Override
            public void onAfterApplyAllPermission() {

            }
        });
        if (xzPermissionHelper.isAllRequestedPermissionGranted()) {
            runDkPermission(position, downType);
        } else {
            System.out.println("240702---runXzPermission 要开始走applyPermissions");
            xzPermissionHelper.applyPermissions("ReplyUnitCommentActivity");
        }
    }
}
