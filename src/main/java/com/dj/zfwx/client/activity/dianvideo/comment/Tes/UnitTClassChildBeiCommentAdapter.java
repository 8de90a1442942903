/*
 * Binds the replies under one parent comment into a RecyclerView, showing each reply's author,
 * text, time, like state and its first attachment as an inline image or a file row with download
 * state. On Android 6.0 and later a download tap first checks write and then read storage
 * permission; it then compares the local copy in the downloads directory with the attachment size.
 * A complete copy is opened at once; otherwise a WebView slider check dialog is shown. Its
 * JavaScript success callback marks the row and redraws, so the next bind of that row queues a
 * DownloadTask. The task streams the file to disk, posts progress to the main thread and opens the
 * file at 100 percent.
 */
package com.dj.zfwx.client.activity.dianvideo.comment.Tes;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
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

/**
 * 评论的回复列表adapter，支持附件的下载与打开
 */
public class UnitTClassChildBeiCommentAdapter extends RecyclerView.Adapter<UnitTClassChildBeiCommentAdapter.ViewHolder> {

    /**
     * mActivity builds the permission helpers and runs the post-download open; mContext inflates
     * views, loads images, resolves files and starts viewers.
     */
    private Activity mActivity;
    private Context mContext;
    /**
     * The caller's list, kept by reference: setDataPositionUpdate and the slider callback change
     * items in it in place.
     */
    private List<CommentListBean.ResultBean.DataBean.ReplyCommentsBean> mList;
    private String name;
    private OnItemChildClick onItemChildClick;
    /**
     * Index of the parent comment; it is passed back in both click callbacks and in the refresh
     * event so the receiver knows which parent's replies changed.
     */
    private int firstPosition;

    /**
     * Self reference handed to onItemIsLikeClick, because inside the anonymous listeners "this"
     * would be the listener, not the adapter.
     */
    private UnitTClassChildBeiCommentAdapter unitClassCommentAdapter;

    private int needTime = 0;
    /**
     * Bound to the looper of the thread that builds the adapter; here it only delays the reset of
     * isClicked after a verification dialog opens.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    /**
     * Leaves mList null, and getItemCount and binding read the list, so only the full constructor
     * gives an adapter that can be shown.
     */
    public UnitTClassChildBeiCommentAdapter() {
    }

    /**
     * Stores the arguments as given and records itself in unitClassCommentAdapter for the like
     * callback.
     */
    public UnitTClassChildBeiCommentAdapter(Activity mActivity, Context mContext, int firstPosition,
                                            List<CommentListBean.ResultBean.DataBean.ReplyCommentsBean> mList,
                                            String name, OnItemChildClick onItemChildClick) {
        super();
        this.mActivity = mActivity;
        this.mContext = mContext;
        this.firstPosition = firstPosition;
        this.mList = mList;
        this.name = name;
        this.onItemChildClick = onItemChildClick;

        unitClassCommentAdapter = this;

    }


    @Override
    public int getItemCount() {
        // One row per reply; the list must not be null.
        return mList.size();
    }

    /**
     * pos must be within the list, otherwise List.set throws. The whole list is redrawn, and a
     * MessageEvent is passed to EventBus.getDefault().g carrying firstPosition, pos as a string, and
     * "refresh_comment_class".
     */
    public void setDataPositionUpdate(CommentListBean.ResultBean.DataBean.ReplyCommentsBean str, int pos) {
        //修改了某个特定的位置
        mList.set(pos, str);
        notifyDataSetChanged();
        EventBus.getDefault().post(new MessageEvent(firstPosition, pos + "", "refresh_comment_class"));
    }

    /**
     * Looks up every child view of item_unit_child_comment once per inflated row, so binding only
     * sets text, images and visibility.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView item_replydata_ing_sq_tv;
        LinearLayout item_replydata_ing_lin;
        TextView item_replydata_ing_zkmore_tv;
        RecyclerView item_reply_rv;
        ImageView myliuyan_likeimg;
        LinearLayout myliuyan_like_rela;
        TextView file_size;
        TextView file_name;
        ImageView file_icon;
        TextView myliuyan_likenum;
        TextView myliuyan_time;
        ImageView myliuyanImg;
        TextView myliuyanName;
        TextView itemContentTv;
        TextView item_zhankai_tv;
        TextView item_shouqi_tv;
        TextView item_replydata_zhankaipart_tv;
        RelativeLayout fileLay;
        ImageView push_img;
        LinearLayout myliuyan_reply_lin;
        ImageView down_load_file;
        RelativeLayout current_lay;
        TextView current_now;
        ProgressBar progress;

        public ViewHolder(View view) {
            super(view);

            item_replydata_ing_sq_tv = (TextView) view.findViewById(R.id.item_replydata_ing_sq_tv);
            item_replydata_ing_lin = (LinearLayout) view.findViewById(R.id.item_replydata_ing_lin);
            item_replydata_ing_zkmore_tv = (TextView) view.findViewById(R.id.item_replydata_ing_zkmore_tv);
            item_reply_rv = (RecyclerView) view.findViewById(R.id.item_reply_rv);
            myliuyan_likeimg = (ImageView) view.findViewById(R.id.myliuyan_likeimg);
            myliuyan_like_rela = (LinearLayout) view.findViewById(R.id.myliuyan_like_rela);
            file_size = (TextView) view.findViewById(R.id.file_size);
            file_name = (TextView) view.findViewById(R.id.file_name);
            file_icon = (ImageView) view.findViewById(R.id.file_icon);
            myliuyan_likenum = (TextView) view.findViewById(R.id.myliuyan_likenum);
            myliuyan_time = (TextView) view.findViewById(R.id.myliuyan_time);
            myliuyanImg = (ImageView) view.findViewById(R.id.myliuyan_img);
            myliuyanName = (TextView) view.findViewById(R.id.myliuyan_name);
            itemContentTv = (TextView) view.findViewById(R.id.item_content_tv);
            item_zhankai_tv = (TextView) view.findViewById(R.id.item_zhankai_tv);
            item_shouqi_tv = (TextView) view.findViewById(R.id.item_shouqi_tv);
            fileLay = (RelativeLayout) view.findViewById(R.id.file_lay);
            push_img = (ImageView) view.findViewById(R.id.push_img);
            myliuyan_reply_lin = (LinearLayout) view.findViewById(R.id.myliuyan_reply_lin);
            down_load_file = (ImageView) view.findViewById(R.id.down_load_file);
            current_lay = (RelativeLayout) view.findViewById(R.id.current_lay);
            current_now = (TextView) view.findViewById(R.id.current_now);
            progress = (ProgressBar) view.findViewById(R.id.progress);
            item_replydata_zhankaipart_tv = (TextView) view.findViewById(R.id.item_replydata_zhankaipart_tv);
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int pos) {
        // Final copy captured by every listener below, so a click acts on the index the row had
        // when it was last bound.
        final int position = pos;

        final CommentListBean.ResultBean.DataBean.ReplyCommentsBean dataContent = mList.get(pos);

        // The title line joins the replier's name and the name of the person replied to, with " 回复
        // " between them.
        holder.myliuyanName.setText(dataContent.getCommentRealName() + " 回复 " + dataContent.getCommentedRealName());
        holder.itemContentTv.setText(dataContent.getContent());
        holder.myliuyan_time.setText(dataContent.getCommentTimeString());

        int strLength = mList.size();
        int fafLegth = strLength / 5;
        int replyLegth = strLength % 5;
        boolean isOpenParent = mList.get(0).isOpen();

        // fit() scales the avatar to the view; the portrait drawable shows while loading and when
        // the load fails.
        Picasso.with(mContext)
                .load(dataContent.getCommentPhoto())
                .fit()
                .placeholder(R.drawable.setting_portrait)
                .error(R.drawable.setting_portrait)
                .into(holder.myliuyanImg);
        // Only the first attachment of a reply is shown; a null or empty attachment list hides
        // both the image and the file row.
        List<CommentListBean.ResultBean.DataBean.ReplyCommentsBean.CommentAttachmentsBeanX> commentAttachmentsListBean = dataContent.getCommentAttachments();
        if (commentAttachmentsListBean != null && commentAttachmentsListBean.size() > 0) {
            CommentListBean.ResultBean.DataBean.ReplyCommentsBean.CommentAttachmentsBeanX tAttachmentBean = commentAttachmentsListBean.get(0);
            String ext = tAttachmentBean.getExt();
            if (!StringUtil.isNullOrEmpty(ext)) {
                // The match is exact and case-sensitive, so only "jpg" is shown inline; "JPG",
                // "png" or "pdf" take the file-row branch.
                if (ext.equals("jpg")) {
                    holder.push_img.setVisibility(View.VISIBLE);
                    holder.fileLay.setVisibility(View.GONE);
                    String imgUrl = tAttachmentBean.getFileUrl();
                    if (!StringUtil.isNullOrEmpty(imgUrl)) {
                        Picasso.with(mContext)
                                .load(imgUrl)
                                .placeholder(R.drawable.img_start_activity_new_home_bg_normal)
                                .error(R.drawable.img_start_activity_new_home_bg_normal)
                                .transform(new RoundTransform(100))
                                .into(holder.push_img);
                    }
                } else {
                    holder.push_img.setVisibility(View.GONE);
                    holder.fileLay.setVisibility(View.VISIBLE);
                    // These are static fields shared by every instance of this adapter. Binding
                    // any non-image attachment row overwrites them, and DownloadTask copies
                    // FILE_URL when it is created.
                    FILE_URL = mList.get(position).getCommentAttachments().get(0).getFileUrl();
                    FILE_NAME = mList.get(position).getCommentAttachments().get(0).getFileName();
                    FILE_SIZE = mList.get(position).getCommentAttachments().get(0).getFileSize();
                    File file = getDownloadsFile(FILE_NAME);
                    // A missing file shows the download button. An existing file whose length
                    // differs from the attachment size shows the button and the progress area.
                    if (file.exists()) {
                        if (file.length() == FILE_SIZE) {   //如果当前文件的大小等于file_size, 则认为真的已经下载了，因为不仅仅创建了file,还进行了大小的赋值。
                            holder.down_load_file.setVisibility(View.GONE);
                            holder.current_lay.setVisibility(View.GONE);
                        } else {
                            //正在下载
                            holder.down_load_file.setVisibility(View.VISIBLE);
                            holder.current_lay.setVisibility(View.VISIBLE);
                        }
                    } else {
                        holder.down_load_file.setVisibility(View.VISIBLE);
                        holder.current_lay.setVisibility(View.GONE);
                    }
                    // Chooses the file icon from the extension: "doc" and "docx" get the word
                    // icon, "pdf" the pdf icon; any other extension leaves the icon the view
                    // already had.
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
                    }
                    holder.file_name.setText(tAttachmentBean.getFileName());
                    // The size label is the byte count converted by bytes2mb with "mb" appended,
                    // e.g. 1,572,864 bytes gives 1.5 and the text "1.5mb".
                    float size = bytes2mb(tAttachmentBean.getFileSize());
                    holder.file_size.setText(size + "mb");
                }
            }
        } else {
            //没有附件
            holder.fileLay.setVisibility(View.GONE);
            holder.push_img.setVisibility(View.GONE);
        }

        // The download flag is set only by the slider callback. It is cleared before the task
        // starts, so later rebinds of this row do not queue a second download for the same tap.
        if (mList.get(position).isDownLoad()) {
            mList.get(position).setDownLoad(false);
            holder.down_load_file.setVisibility(View.GONE);
            holder.current_lay.setVisibility(View.VISIBLE);

            // The single-thread executor is created on the first download and reused, so
            // downloads run one after another.
            if (executorService == null) {
                executorService = Executors.newSingleThreadExecutor();
            }
            holder.current_now.setVisibility(View.VISIBLE);
            holder.progress.setVisibility(View.VISIBLE);
            // The task takes this holder's progress views and, when created, copies FILE_URL and
            // DOWN_FILE_NAME. The file branch above has just set FILE_URL from this same row, and
            // the download tap set DOWN_FILE_NAME.
            DownloadTask dt = new DownloadTask(
                    holder.current_now, holder.progress);
            executorService.execute(dt);
        }

        // The like count is prefixed with "" so the int becomes text instead of being taken as a
        // string resource id.
        holder.myliuyan_likenum.setText("" + dataContent.getLikeNum());
        // 1 means the current user liked the reply; any other value shows the not-liked icon.
        final int isLike = dataContent.getIsLike();
        if (isLike == 1) {
            holder.myliuyan_likeimg.setImageResource(R.drawable.fullset_like);
        } else {
            holder.myliuyan_likeimg.setImageResource(R.drawable.fs_dislike);
        }
        // The caller gets the parent index, the like state at bind time, the reply index, the
        // comment id and this adapter, so it can call setDataPositionUpdate when its request
        // finishes.
        holder.myliuyan_like_rela.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemChildClick.onItemIsLikeClick(firstPosition, isLike, position, dataContent.getCommentId(), unitClassCommentAdapter);
            }
        });
        // A reply tap passes the same indices and comment id, but no adapter.
        holder.myliuyan_reply_lin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemChildClick.onItemCommentClick(firstPosition, isLike, position, dataContent.getCommentId());
            }
        });

        /**
         * 下载按钮
         */
        holder.down_load_file.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The static url and download name are set before the permission flow, because the
                // DownloadTask built later reads them from there.
                FILE_URL = mList.get(position).getCommentAttachments().get(0).getFileUrl();
                DOWN_FILE_NAME = mList.get(position).getCommentAttachments().get(0).getFileName();
                // Runtime storage permissions exist from 6.0 on; older versions go straight to the
                // local-file check.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // 6.0才用动态权限Android 6.0 以下直接使用
                    runXzPermission(position, "jy");
                } else {
                    //如果小于6.0
                    System.out.println("240711---小于6.0 权限都已经获取");
                    checkLocalisAlreadyXz(position, "jy");
                }
            }
        });

        /**
         * 附件点击事件
         */
        holder.fileLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The file row opens the attachment only when the local copy exists and its length
                // equals the attachment's size; a partial or missing file shows a toast asking the
                // user to download first.
                FILE_NAME = mList.get(position).getCommentAttachments().get(0).getFileName();
                File file = getDownloadsFile(FILE_NAME);
                Log.e("zzz", "FILE_NAME:" + FILE_NAME);
                if (!file.exists() || file.length() != mList.get(position).getCommentAttachments().get(0).getFileSize()) {
                    ToastUtil.showToast(mContext, "请先下载文件");
                    return;
                }
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                Uri uri = FileUtil.getUri(mContext, file);
                /* 设置intent的file与MimeType */
                String fileName = file.getAbsolutePath();
                Log.e("zzz", "fileName:" + fileName);
                if (fileName != null) {
                    if (fileName.contains(".DOC") || fileName.contains(".doc") ||
                            fileName.contains(".DOCX") || fileName.contains(".docx")) {
                        //Word
                        intent.setDataAndType(uri, "application/msword");
                    } else if (fileName.contains(".XLS") || fileName.contains(".xls")) {
                        //Excel
                        intent.setDataAndType(uri, "application/vnd.ms-excel");
                    } else if (fileName.contains(".PDF") || fileName.contains(".pdf")) {
                        //PDF
                        intent.setDataAndType(uri, "application/pdf");
                    } else if (fileName.contains(".PNG") || fileName.contains(".png") ||
                            fileName.contains(".JPG") || fileName.contains(".jpg")) {
                        //PNG
                        intent.setDataAndType(uri, "image/png");
                    } else {
                        intent.setDataAndType(uri, "application/vnd.ms-powerpoint");
                    }
                }
                // If no installed app handles the intent, a toast is shown. Otherwise each
                // matching package is granted read and write access to the uri before the viewer
                // starts.
                List<ResolveInfo> resolvedIntentActivities = mContext.getPackageManager().queryIntentActivities(intent, 0);
                if (resolvedIntentActivities == null || resolvedIntentActivities.isEmpty()) {
                    ToastUtil.showToast(mContext, "请下载相关应用程序来打开讲义！");
                } else {
                    for (ResolveInfo resolveInfo : resolvedIntentActivities) {
                        String packageName = resolveInfo.activityInfo.packageName;
                        mContext.grantUriPermission(packageName, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    }
                    mContext.startActivity(intent);
                }
            }
        });
    }

    //接口回调
    public interface OnItemChildClick {
        /**
         * Both callbacks receive the parent index, the like state captured at bind time, the reply
         * index and the reply's comment id.
         */
        void onItemCommentClick(int pos, int isLike, int chilPos, int commendyId);

        void onItemIsLikeClick(int pos, int isLike, int chilPos, int commendyId, UnitTClassChildBeiCommentAdapter adapter);
    }

    @Override
    public UnitTClassChildBeiCommentAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates against the parent for layout params but with attachToRoot false, since
        // RecyclerView attaches the row itself.
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_unit_child_comment, parent, false);
        UnitTClassChildBeiCommentAdapter.ViewHolder vh = new UnitTClassChildBeiCommentAdapter.ViewHolder(v);
        return vh;
    }

    /**
     * One helper field is reused: runXzPermission fills it for write access, and runDkPermission
     * replaces it for read access.
     */
    private SySearchPerHelper xzPermissionHelper;
    /**
     * Single model asking for write access to external storage; the read model below has the same
     * shape.
     */
    private PermissionModel[] xzPermissionModels = new PermissionModel[]{
            new PermissionModel("存储", Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    R.string.sysearchper_write_external_storage_title,
                    R.string.sysearchper_record_audio_des, 4)
    };
    private PermissionModel[] dkPermissionModels = new PermissionModel[]{
            new PermissionModel("存储", Manifest.permission.READ_EXTERNAL_STORAGE,
                    R.string.sysearchper_read_external_storage_title,
                    R.string.sysearchper_record_audio_des, 5)
    };

    private YinSiDialog h5CheckDialog;

    /**
     * Step one of the download tap: with write permission granted it moves on to the read check.
     * Otherwise it asks for the permission; the listener is empty, so the download continues only
     * on a later tap once both are granted.
     */
    private void runXzPermission(int pos, String typeString) {
        xzPermissionHelper =
                new SySearchPerHelper(
                        mActivity, xzPermissionModels);
        xzPermissionHelper.setOnApplyPermissionListener(
                new SySearchPerHelper.OnApplyPermissionListener() {
                    @Override
                    public void onAfterApplyAllPermission() {
                    }
                });
        if (xzPermissionHelper.isAllRequestedPermissionGranted()) {
            //如果有写的权限了，那么就先判断下 然后再去申请读的权限
            runDkPermission(pos, typeString);
        } else {
            System.out.println("240702---runXzPermission 要开始走applyPermissions");
            xzPermissionHelper.applyPermissions("ReplyUnitCommentActivity");
        }
    }

    /**
     * Step two: with read permission granted it checks the local file; otherwise it asks for the
     * permission under its own tag.
     */
    private void runDkPermission(int pos, String typeString) {
        xzPermissionHelper =
                new SySearchPerHelper(
                        mActivity, dkPermissionModels);
        xzPermissionHelper.setOnApplyPermissionListener(
                new SySearchPerHelper.OnApplyPermissionListener() {
                    @Override
                    public void onAfterApplyAllPermission() {
                    }
                });
        if (xzPermissionHelper.isAllRequestedPermissionGranted()) {
            System.out.println("240702---读写权限都有了" + "-判断本地是否有这个文件");
            checkLocalisAlreadyXz(pos, typeString);
        } else {
            System.out.println("240702---runDkPermission 要开始走applyPermissions");
            xzPermissionHelper.applyPermissions("MyDownloadsActivity");
        }
    }

    /**
     * Decides between opening and downloading. A missing file or a length different from the
     * attachment size downloads, e.g. 1,024 local bytes against a size of 2,048. Equal lengths
     * open the file, except when both are 0, which also downloads.
     */
    private void checkLocalisAlreadyXz(int pos, String typeString) {
        File file = getDownloadsFile(mList.get(pos).getCommentAttachments().get(0).getFileName());
        System.out.println("240702---点击的讲义路径：" + file.getPath());
        long fileSize = mList.get(pos).getCommentAttachments().get(0).getFileSize();
        int status = mList.get(pos).getCommentAttachments().get(0).getStatus();
        if (!file.exists()) {
            willDownload(pos, typeString);
        } else {
            if (fileSize == file.length()) {
                if (file.length() == 0) {
                    willDownload(pos, typeString);
                    System.out.println("240702---案例 第二条，下载了一部分0 =" + status);
                } else {
                    openFileExisted(file, mList.get(pos).getCommentAttachments().get(0).getFileName());

                }
            } else {
                willDownload(pos, typeString);
                System.out.println("240702---案例 第二条，下载了一部分0 =" + status);
            }
        }
    }

    /**
     * Only the last path segment of the name is kept, e.g. "a/b/report.pdf" becomes "report.pdf",
     * so a name cannot point outside the downloads directory; a null name passes on as null.
     */
    private File getDownloadsFile(String fileName) {
        String name = fileName == null ? null : new File(fileName).getName();
        return FileUtil.getFile(mContext, Environment.DIRECTORY_DOWNLOADS, name);
    }

    /**
     * Drops the request while isClicked is set, i.e. within 800 ms of the previous verification
     * dialog.
     */
    private void willDownload(int pos, String typeString) {
        if (!isClicked) {  //防止多次点击
            downloadBreak(pos, typeString);
        }
    }

    private boolean isClicked = false;  //是否已经点击了

    /**
     * Builds the slider check page url from the attachment's comment id, the current access token,
     * the row index and the download type. The page passes pos and downType back to
     * onSlideCheckSuccess, which finds the row by them.
     */
    private void downloadBreak(int pos, String typeString) {
        isClicked = true; //防止连续点击弹出多个验证弹窗
        // Set here and cleared by openFileExisted just before it starts a viewer; no other shown
        // code reads it.
        isAllowAutoOpen = true;
        accessToken = MyApplication.getInstance().getAccess_token();
        String url;
        String replyId;
        url = "https://m.slider.example/sliderVerification/slider.html";

        replyId = String.valueOf(mList.get(pos).getCommentAttachments().get(0).getCommentId());

        String params;
        params = url + "?type=slide&productType=2&productId=" + replyId + "&accessToken=" + accessToken;

        String urlNew = params + "&pos=" + pos + "&downType=" + typeString;  //这里的pos,downType也是必须的。这样只要验证完成就能找到对应的position和downType
        // 日志中不输出accessToken
        System.out.println("240702---滑块验证url:" + url + "?type=slide&productType=2&productId=" + replyId
                + "&pos=" + pos + "&downType=" + typeString);

        // A new dialog is built for every call; the 800 ms reset below is what lets the next tap
        // through.
        showH5CheckDialog(urlNew);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                isClicked = false;
            }
        }, 800);

    }

    /**
     * Shows the slider check page in a dialog. Cache is cleared and disabled so the page always
     * loads fresh. JavaScript is on, with AndroidtoJss exposed under the name "slideCheck" so the
     * page can report success.
     */
    private void showH5CheckDialog(String url) {

        h5CheckDialog = new YinSiDialog(mContext).builder();
        View view = LayoutInflater.from(mContext).inflate(R.layout.activity_h5_wv, null);
        WebView h5WebView = view.findViewById(R.id.wv_content);
        LinearLayout closeLinear = view.findViewById(R.id.close_linear);

        h5CheckDialog.setView(view);

        h5WebView.clearCache(true);
        h5WebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

        h5WebView.setHorizontalScrollBarEnabled(false);
        h5WebView.setVerticalScrollBarEnabled(false);
        h5WebView.getSettings().setJavaScriptEnabled(true);
        h5WebView.addJavascriptInterface(new AndroidtoJss(), "slideCheck");
        h5WebView.loadUrl(url);
        // Touches outside do not close the dialog; only the close area or a successful check
        // dismisses it.
        h5CheckDialog.setCanceledOnTouchOutside(false);
        h5CheckDialog.show();

        //点击关闭
        closeLinear.setOnClickListener(new View.OnClickListener() {
            // Closing by hand dismisses without a dismiss listener, so no download starts.
            @Override
            public void onClick(View v) {
                if (h5CheckDialog != null) {
                    h5CheckDialog.disMiss();
                }
            }
        });
    }

    /**
     * Bridge object the check page calls. Its methods run on the WebView's JavaScript thread, not
     * the main thread, so the list change is put in the dialog's dismiss listener.
     */
    public class AndroidtoJss {
        /**
         * 当滑动验证成功时，回调该函数
         */
        @JavascriptInterface
        public void onSlideCheckSuccess(final String pos, String downType) {
            // Both values must be present. pos must parse as an int within the list, or parseInt
            // or get throws when the dismiss listener runs.
            if (pos != null && downType != null) {
                if (h5CheckDialog != null) {
                    h5CheckDialog.getDialog().setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            // Marking the row and redrawing it through setDataPositionUpdate is
                            // what starts the download: the rebind sees isDownLoad and queues a
                            // DownloadTask.
                            mList.get(Integer.parseInt(pos)).setDownLoad(true);
                            setDataPositionUpdate(mList.get(Integer.parseInt(pos)), Integer.parseInt(pos));
                        }
                    });
                    h5CheckDialog.disMiss();
                }
                System.out.println("240702---h5滑块验证成功  pos:" + Integer.valueOf(pos) + ",downType:" + downType);
            }
        }
    }

    private boolean isAllowAutoOpen;
    private String accessToken;

    /**
     * Created lazily by onBindViewHolder on the first download and reused for the adapter's
     * lifetime.
     */
    private ExecutorService executorService;
    /**
     * FILE_URL is written on each bind of a file row and on each download tap, and each
     * DownloadTask copies it when built.
     */
    private static String FILE_URL = "";  //文件下载路径
    private static String FILE_NAME = "";   //文件名字
    /**
     * DOWN_FILE_NAME is written only by the download tap and is the name the task saves under and
     * later opens.
     */
    private static String DOWN_FILE_NAME = "";   //文件名字
    /**
     * FILE_SIZE, compared with the local file length to pick the download-button state, comes from
     * the bound attachment.
     */
    private static int FILE_SIZE = 0;   //文件大小

    /**
     * Divides by 1,048,576 to two decimals, always rounding up, e.g. 1,000,000 bytes is 0.9536...
     * and becomes 0.96; 0 bytes gives 0.0.
     */
    public static float bytes2mb(long bytes) {
        BigDecimal filesize = new BigDecimal(bytes);
        BigDecimal megabyte = new BigDecimal(1024 * 1024);
        float returnValue = filesize.divide(megabyte, 2, BigDecimal.ROUND_UP)
                .floatValue();
        return returnValue;
    }

    /** Progress related */
    private class DownloadTask implements Runnable {
        /**
         * Set only by cancel(); once set, the read loop stops and the final 100 message is not
         * sent.
         */
        private boolean isCancelled;
        private TextView current_now;
        private ProgressBar progressBar;

        public DownloadTask(TextView current_now, ProgressBar progressBar) {
            isCancelled = false;
            this.current_now = current_now;
            this.progressBar = progressBar;
        }

        public void cancel() {
            isCancelled = true;
        }

        // 进度条操作
        private File outputFile;
        // url and name of the attachment, taken when the task is created
        private final String taskFileUrl = FILE_URL;
        private final String taskFileName = DOWN_FILE_NAME;
        // Create a handler to communicate with the UI thread
        private Handler mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 1) {
                    final int progress = msg.arg1;
                    progressBar.setProgress(progress);
                    current_now.setText(progress + "%");
                    // At 100 the bar stays visible for 500 ms before the views are hidden and the
                    // downloaded file is opened with a matching viewer.
                    if (progress == 100) {

                        //等500毫秒先让progressBar显示100%，再隐藏
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mActivity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        progressBar.setVisibility(View.GONE);
                                        current_now.setVisibility(View.GONE);

                                        Intent intent = new Intent(Intent.ACTION_VIEW);
                                        intent.addCategory(Intent.CATEGORY_DEFAULT);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                        // The file that is opened is found again from
                                        // taskFileName, the same name the download wrote to.
                                        outputFile = getDownloadsFile(taskFileName);
                                        Uri uri = FileUtil.getUri(mContext, outputFile);
                                        String fileName = outputFile.getAbsolutePath();
                                        if (fileName != null) {
                                            if (fileName.contains(".DOC") || fileName.contains(".doc") ||
                                                    fileName.contains(".DOCX") || fileName.contains(".docx")) {
                                                //Word
                                                intent.setDataAndType(uri, "application/msword");
                                            } else if (fileName.contains(".XLS") || fileName.contains(".xls")) {
                                                //Excel
                                                intent.setDataAndType(uri, "application/vnd.ms-excel");
                                            } else if (fileName.contains(".PDF") || fileName.contains(".pdf")) {
                                                //PDF
                                                intent.setDataAndType(uri, "application/pdf");
                                            } else if (fileName.contains(".PNG") || fileName.contains(".png") ||
                                                    fileName.contains(".JPG") || fileName.contains(".jpg")) {
                                                //PNG
                                                intent.setDataAndType(uri, "image/png");
                                            } else {
                                                intent.setDataAndType(uri, "application/vnd.ms-powerpoint");
                                            }
                                        }

                                        List<ResolveInfo> resolvedIntentActivities = mContext.getPackageManager().queryIntentActivities(intent, 0);
                                        if (resolvedIntentActivities == null || resolvedIntentActivities.isEmpty()) {
                                            ToastUtil.showToast(mContext, "请下载相关应用程序来打开讲义！");
                                        } else {
                                            for (ResolveInfo resolveInfo : resolvedIntentActivities) {
                                                String packageName = resolveInfo.activityInfo.packageName;
                                                mContext.grantUriPermission(packageName, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                                            }
                                            mContext.startActivity(intent);
                                        }
                                    }
                                });
                            }
                        }, 500);

                    }
                } else if (msg.what == 2) {
                    // A failure hides this row's progress views and redraws the whole list, so
                    // rows work out their download state again from the files on disk.
                    progressBar.setVisibility(View.GONE);
                    current_now.setVisibility(View.GONE);
                    ToastUtil.showToast(mContext, "\u4e0b\u8f7d\u5931\u8d25");
                    notifyDataSetChanged();
                }
            }
        };

        /**
         * Runs on the executor thread; the connection and both streams are released in finally on
         * every path.
         */
        public void run() {
            HttpURLConnection urlConnection = null;
            InputStream inputStream = null;
            OutputStream outputStream = null;

            try {
                URL url = new URL(taskFileUrl); // 设置文件路径
                urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.connect();

                // Check for connection errors
                if (urlConnection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    Log.e("zzz", "Server returned HTTP " + urlConnection.getResponseCode()
                            + " " + urlConnection.getResponseMessage());
                    mHandler.sendEmptyMessage(2);
                    return;
                }

                // getContentLength returns -1 when the server sends no length; the ratio below
                // then stays 0 until the final 100.
                int fileLength = urlConnection.getContentLength();
                // download the file
                outputFile = getDownloadsFile(taskFileName);
                inputStream = urlConnection.getInputStream();
                // A new FileOutputStream truncates any earlier partial copy, so each download
                // starts from the first byte.
                outputStream = new FileOutputStream(outputFile);
                byte data[] = new byte[4096];
                long total = 0;
                int count;

                // The loop reads before it checks isCancelled, so after cancel() one more chunk is
                // read and dropped unwritten. Each chunk sends a progress message: the ratio is
                // rounded to two decimals, then scaled, e.g. 2048 of 4096 bytes gives 0.50 and
                // then 50. Chunks send at most 99; 100 is sent once, after the whole file.
                while ((count = inputStream.read(data)) != -1 && !isCancelled) {
                    total += count;
                    outputStream.write(data, 0, count);

                    //回调进度条
                    double x_double = total;
                    // Guards the division: an unknown or zero length reports 0 rather than
                    // dividing by it.
                    double tempresult = fileLength > 0 ? x_double / fileLength : 0;
                    String ratioText = String.format(Locale.US, "%.2f", tempresult);
                    double resultNew = Double.parseDouble(ratioText) * 100;

                    Message msg = mHandler.obtainMessage();
                    msg.what = 1;
                    // Capped at 99 so the open step, which fires at 100, cannot start before the
                    // stream is finished.
                    msg.arg1 = Math.min((int) resultNew, 99);
                    mHandler.sendMessage(msg);
                }
                // 100 is sent only after a normal end of stream; a cancelled download leaves the
                // partial file without opening it.
                if (!isCancelled) {
                    mHandler.sendMessage(mHandler.obtainMessage(1, 100, 0));
                }
            } catch (Exception e) {
                // A failure deletes the partial file, hides the progress views and tells the user.
                Log.e("zzz", "Download error: " + e.getMessage());
                if (outputFile != null) {
                    outputFile.delete();
                }
                mHandler.sendEmptyMessage(2);
            } finally {
                // The output stream is closed before the input stream; a failure while closing is
                // only printed and does not change the result.
                try {
                    if (outputStream != null)
                        outputStream.close();
                    if (inputStream != null)
                        inputStream.close();
                } catch (IOException ignored) {
                    ignored.printStackTrace();
                }
                if (urlConnection != null)
                    urlConnection.disconnect();
            }
        }
    }

    @SuppressLint("LongLogTag")
    private void openFileExisted(File outputFilePara, String downFilename) {

        Intent intent = new Intent(Intent.ACTION_VIEW);

        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Log.i("openFile:", "" + outputFilePara);
        if (!outputFilePara.exists()) {
            ToastUtil.showToast(mContext, "文件不存在，无法打开！");
            return;
        }
        Uri uri = FileUtil.getUri(mContext, outputFilePara);
        Log.i("uri:", "" + uri);
        if (downFilename != null) {
            if (downFilename.contains(".DOC") || downFilename.contains(".doc") ||
                    downFilename.contains(".DOCX") || downFilename.contains(".docx")) {
                //Word
                intent.setDataAndType(uri, "application/msword");
            } else if (downFilename.contains(".XLS") || downFilename.contains(".xls")) {
                //Excel
                intent.setDataAndType(uri, "application/vnd.ms-excel");
            } else if (downFilename.contains(".PDF") || downFilename.contains(".pdf")) {
                //PDF
                intent.setDataAndType(uri, "application/pdf");
            } else if (downFilename.contains(".PNG") || downFilename.contains(".png") ||
                    downFilename.contains(".JPG") || downFilename.contains(".jpg")) {
                //PNG
                intent.setDataAndType(uri, "image/png");
            } else {
                intent.setDataAndType(uri, "application/vnd.ms-powerpoint");
            }
        }

        List<ResolveInfo> resolvedIntentActivities = mContext.getPackageManager().queryIntentActivities(intent, 0);
        if (resolvedIntentActivities == null || resolvedIntentActivities.isEmpty()) {
            ToastUtil.showToast(mContext, "请下载相关应用程序来打开讲义！");
        } else {
            for (ResolveInfo resolveInfo : resolvedIntentActivities) {
                String packageName = resolveInfo.activityInfo.packageName;
                mContext.grantUriPermission(packageName, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }
            // Cleared right before the viewer starts, and only when some app can handle the
            // intent.
            isAllowAutoOpen = false;
            mContext.startActivity(intent);
        }
    }
}
