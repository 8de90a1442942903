/*
 * Binds a list of comments into rows that show the author, the text, the avatar, the like state,
 * nested replies through a child adapter, and the comment's first attachment as either an image or
 * a downloadable file row. Tapping the download icon checks storage permissions, then compares the
 * file in the Downloads directory with the reported size: a complete file opens in a system
 * viewer, and anything else opens a web slider check dialog. When that page reports success
 * through the JavaScript bridge, the row's item is flagged and refreshed, and the rebind starts a
 * DownloadTask on a background thread. The task posts progress to the main thread and opens the
 * file at 100 percent. Static fields carry the chosen attachment's URL and name from the click to
 * the task. Reply, like and row clicks go out through OnItemChildClick.
 */
package com.dj.zfwx.client.activity.dianvideo.comment.lesson;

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
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.DiffUtil;

import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.YinSiDialog;
import com.dj.zfwx.client.activity.dianvideo.comment.MyDiffCallback;
import com.dj.zfwx.client.activity.dianvideo.comment.UnitClassChildCommentAdapter;
import com.dj.zfwx.client.activity.djyunshouye.util.ToastUtil;
import com.dj.zfwx.client.activity.face.custom.RoundTransform;
import com.dj.zfwx.client.activity.fullsetcourses.bean.CommentListBean;
import com.dj.zfwx.client.activity.fullsetcourses.util.SySearchPerHelper;
import com.dj.zfwx.client.activity.voiceroom.mixbaidu.FileUtil;
import com.dj.zfwx.client.util.MyApplication;
import com.dj.zfwx.client.util.StringUtil;
import com.dj.zfwx.client.util.permission.PermissionModel;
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
 * Rows come from mList, which the adapter holds by reference. Every attachment lookup reads index
 * 0, so file actions assume the comment has at least one attachment.
 */
public class UnitLessonClassCommentAdapter extends RecyclerView.Adapter<UnitLessonClassCommentAdapter.ViewHolder> {


    /**
     * Used to inflate rows, build Downloads paths, make content Uris and start viewer intents.
     */
    private Context mContext;
    /**
     * Passed to the permission helper and to the child adapter, and used for runOnUiThread when a
     * download finishes.
     */
    private Activity mActivity;
    private List<CommentListBean.ResultBean.DataBean> mList;

    /**
     * Set only in setDataUpdate, just before the held list is refilled.
     */
    private List<CommentListBean.ResultBean.DataBean> oldMList;
    /**
     * The click listeners call this without a null check, so it must be set before any like, reply
     * or row tap.
     */
    private OnItemChildClick onItemChildClick;
    /**
     * Replaced on each bind that has replies, so it holds the child adapter of the most recently
     * bound row with replies.
     */
    private UnitClassChildCommentAdapter unitClassChildCommentAdapter;
    /**
     * Holds only the latest slider dialog. The close button and the JavaScript success callback
     * both act on whatever this field holds when they run.
     */
    private YinSiDialog h5CheckDialog;
    /**
     * Read again on each downloadBreak call and appended to the check page URL.
     */
    private String accessToken;
    /**
     * Set to true when a slider check starts and to false just before an existing file is handed
     * to a viewer.
     */
    private boolean isAllowAutoOpen;
    /**
     * Rebuilt by every permission check, so it refers to the helper from the last check made.
     */
    private SySearchPerHelper xzPermissionHelper;
    /**
     * Write-storage model. On API 23 and above it is checked first in the download path.
     */
    private PermissionModel[] xzPermissionModels = new PermissionModel[]{
            new PermissionModel("存储", Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    R.string.sysearchper_write_external_storage_title, R.string.sysearchper_record_audio_des,
                    4),
    };
    /**
     * Read-storage model. It is checked second, only after write access is granted.
     */
    private PermissionModel[] dkPermissionModels = new PermissionModel[]{
            new PermissionModel("存储", Manifest.permission.READ_EXTERNAL_STORAGE,
                    R.string.sysearchper_read_external_storage_title, R.string.sysearchper_record_audio_des,
                    5),
    };
    /**
     * Replaced each time a flagged row binds. Each executor runs exactly one DownloadTask.
     */
    private ExecutorService executorService;
    /**
     * Written while binding each file row, so it reflects the last file row bound, not necessarily
     * the row that was tapped.
     */
    private static int FILE_SIZE;
    /**
     * Written by each file-row bind and by the download click. The bind that starts a task writes
     * it before creating the task, so the task copies its own row's URL.
     */
    private static String FILE_URL = "";
    /**
     * The local file name used to build the Downloads path for the size check and for the file-row
     * tap.
     */
    private static String FILE_NAME = "";
    /**
     * Written only by the download icon click. It names the file the next DownloadTask writes and
     * later opens.
     */
    private static String DOWN_FILE_NAME = "";



    /**
     * Filled by getInstance through the private no-argument constructor, so its context, activity
     * and list fields stay null.
     */
    private static UnitLessonClassCommentAdapter instance;

    /**
     * Bound to the looper of the thread that creates the adapter. It is used only to post the
     * delayed reset of isClicked.
     */
    private Handler mHandler = new Handler() {

        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    /**
     * Set to the holder of the most recent bind.
     */
    private ViewHolder outViewHolder;

    /**
     * 方法防抖动，试着避免点击起来的连续点击
     */
    private boolean isClicked = false;

    /**
     * Reached only through getInstance.
     */
    private UnitLessonClassCommentAdapter() {
    }

    /**
     * Divides by 1,048,576 and keeps two decimals, rounding up. For example, 1,000,000 bytes is
     * 0.9537, which becomes 0.96; 1,572,864 bytes gives 1.5; 1 byte gives 0.01.
     */
    public static float bytes2mb(long bytes) {
        BigDecimal filesize = new BigDecimal(bytes);
        BigDecimal megabyte = new BigDecimal(1024 * 1024);
        float returnValue = filesize.divide(megabyte, 2, BigDecimal.ROUND_UP)
                .floatValue();
        return returnValue;
    }

    /**
     * Keeps only the last path segment, so "docs/a.pdf" becomes "a.pdf". A null name is passed
     * back as null.
     */
    private static String localFileName(String name) {
        if (name == null) {
            return null;
        }
        return new File(name).getName();
    }

    /**
     * Decides between opening and downloading for the row's first attachment. The second argument
     * is only passed on to willDownload as the download type.
     */
    private void checkLocalisAlreadyXz(int position, String testUrl) {
        File f = FileUtil.getFile(mContext, Environment.DIRECTORY_DOWNLOADS, localFileName(mList.get(position).getCommentAttachments().get(0).getFileName()));
        System.out.println("240702---点击的讲义路径：" + f.getPath());
        long fileSize = mList.get(position).getCommentAttachments().get(0).getFileSize();
        // Read only for the log below.
        int uptoProgress = mList.get(position).getCommentAttachments().get(0).getStatus();
        // A missing local file always goes to the slider check before any download.
        if (!f.exists()) {
            //说明文件不存在--去下载
            willDownload(position,testUrl);
        } else {
            boolean sizeSame = fileSize == f.length();
            // The file opens only when its length matches the reported size and is nonzero. For
            // example, reported 2048 bytes against a local 1024 bytes goes back to the download
            // path; a zero-byte file also never opens here.
            if (sizeSame && f.length() != 0){
                openFileExisted(f,mList.get(position).getCommentAttachments().get(0).getFileName());
            }else {
                //要继续下载哦
                willDownload(position,testUrl);
                System.out.println("240702---案例 第二条，下载了一部分0 =" + uptoProgress);
            }
        }
    }

    /**
     * Starts the slider check for a row. The page receives the comment id, the access token, the
     * row position and the download type.
     */
    private void downloadBreak(int position, String type) {
        isClicked = true;
        isAllowAutoOpen = true;
        accessToken = MyApplication.getInstance().getAccess_token();
        String url = "https://m.company.example/sliderVerification/slider.html?type=" + "slide" + "&productType=2&productId=" + mList.get(position).getCommentAttachments().get(0).getCommentId() + "&accessToken=" + accessToken;
        // The position and type are appended so the page can return them to onSlideCheckSuccess,
        // which uses them to find the row again.
        String newUrl = url + "&pos=" + position + "&downType=" + type;
        System.out.println("240702---滑块验证pos:" + position + ",downType:" + type);
        showH5CheckDialog(newUrl);
        // Clears the debounce after 800 ms, so a second tap within that window does not open
        // another dialog.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                isClicked = false;
            }
        }, 800);
    }

    /**
     * Creates the instance on the first call and returns that same object afterwards.
     */
    public static UnitLessonClassCommentAdapter getInstance() {
        if (instance == null) {
            instance = new UnitLessonClassCommentAdapter();
        }
        return instance;
    }

    /**
     * Opens a local file with an external app. The MIME type is chosen by a substring match on the
     * name.
     */
    private void openFileExisted(File f, String name) {
        Intent intent = new Intent(Intent.ACTION_VIEW);//打开文件，调用android系统的应用打开
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Log.i("openFile:", f + "");
        // Covers a file deleted or cleared after the caller checked it.
        if (!f.exists()) {
            ToastUtil.showToast(mContext, "文件不存在，无法打开！");//如果没有文件不进行跳转（有可能已经被删除或被清空了）
            return;
        }
        Uri uri = FileUtil.getUri(mContext, f);

        Log.i("uri:", uri + "");
        // Matching is by substring: "a.xlsx" matches ".xls" and gets the Excel type, and "a.txt"
        // falls through to the PowerPoint type. A null name sets no data or type at all.
        if (name != null) {
            if (name.contains(".DOC") || name.contains(".doc") || name.contains(".DOCX") || name.contains(".docx")) {
                //Word文档
                intent.setDataAndType(uri, "application/msword");
            } else if (name.contains(".XLS") || name.contains(".xls")) {
                //Excel文件
                intent.setDataAndType(uri, "application/vnd.ms-excel");
            } else if (name.contains(".PDF") || name.contains(".pdf")) {
                //PDF文件
                intent.setDataAndType(uri, "application/pdf");
            } else if (name.contains(".PNG") || name.contains(".png") || name.contains(".JPG") || name.contains(".jpg")) {
                intent.setDataAndType(uri, "image/png");
            } else {
                //其他文件类型
                intent.setDataAndType(uri, "application/vnd.ms-powerpoint");
            }
        }
        PackageManager pm = mContext.getPackageManager();
        // Lists every activity that can handle this data and type; the 0 means no extra query
        // flags.
        List<ResolveInfo> activities = pm.queryIntentActivities(intent, 0); // 0 表示默认标志
        //以上位置检查没有下载相关软件（采取没有兼容到各种类型的文档）
        if (activities != null && !activities.isEmpty()) {
            // Grants read and write on the Uri to every candidate package, so whichever app
            // handles the intent can access the file.
            for (ResolveInfo resolveInfo : activities) {
                String packageName = resolveInfo.activityInfo.packageName;
                mContext.grantUriPermission(packageName, uri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            // Cleared before launch, once a viewer is known to exist.
            isAllowAutoOpen = false;
            mContext.startActivity(intent);
        } else {
            // Shown when no installed app matches the MIME type chosen above.
            ToastUtil.showToast(mContext, "请下载相关应用程序来打开讲义！");
        }
    }

    /**
     * Checks read access and then moves on to the local file check. When access is missing it asks
     * for it, and the listener set here has an empty body, so nothing in this method continues
     * after that request.
     */
    private void runDkPermission(int position, String type) {
        xzPermissionHelper = new SySearchPerHelper(mActivity, dkPermissionModels);
        xzPermissionHelper.setOnApplyPermissionListener(new SySearchPerHelper.OnApplyPermissionListener() {
            @Override
            public void onAfterApplyAllPermission() {
            }
        });
        // Only this granted branch reaches checkLocalisAlreadyXz.
        if (xzPermissionHelper.isAllRequestedPermissionGranted()) {
            System.out.println("240702---读写权限都有了-判断本地是否有这个文件");
            checkLocalisAlreadyXz(position, type);
        } else {
            System.out.println("240702---runDkPermission 要开始走applyPermissions");
            //申请手机儿存储权限
            xzPermissionHelper.applyPermissions("MyDownloadsActivity");
        }
    }

    /**
     * First step of the permission chain on API 23 and above: write access, then read access
     * through runDkPermission, then the local file check.
     */
    private void runXzPermission(int position, String type) {
        xzPermissionHelper = new SySearchPerHelper(mActivity, xzPermissionModels);
        xzPermissionHelper.setOnApplyPermissionListener(new SySearchPerHelper.OnApplyPermissionListener() {
            @Override
            public void onAfterApplyAllPermission() {
            }
        });
        if (xzPermissionHelper.isAllRequestedPermissionGranted()) {
            // Read access is checked only after write access is already granted.
            runDkPermission(position, type);
        } else {
            System.out.println("240702---runXzPermission 要开始走applyPermissions");
            //申请手机儿存储权限
            xzPermissionHelper.applyPermissions("ReplyUnitCommentActivity");
        }
    }

    /**
     * Builds a fresh dialog and WebView on each call and stores the dialog in h5CheckDialog.
     */
    private void showH5CheckDialog(String url) {
        h5CheckDialog = new YinSiDialog(mContext).builder();
        View h5WvView = LayoutInflater.from(mContext).inflate(R.layout.activity_h5_wv, null);
        WebView wvContent = (WebView) h5WvView.findViewById(R.id.wv_content);
        LinearLayout closeLayout = h5WvView.findViewById(R.id.close_linear);
        h5CheckDialog.setView(h5WvView);
        //配置webview
        wvContent.clearCache(true);
        wvContent.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        wvContent.setHorizontalScrollBarEnabled(false);//水平不显示
        wvContent.setVerticalScrollBarEnabled(false); //垂直不显示
        wvContent.getSettings().setJavaScriptEnabled(true);
        // Exposes AndroidtoJss to the page under the name "slideCheck". The page's script must
        // call onSlideCheckSuccess through that name.
        wvContent.addJavascriptInterface(new AndroidtoJss(), "slideCheck");
        wvContent.loadUrl(url);
        // A tap outside does not close the dialog. The close button or a successful check closes
        // it.
        h5CheckDialog.setCanceledOnTouchOutside(false);
        h5CheckDialog.show();
        closeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (h5CheckDialog != null) {
                    h5CheckDialog.disMiss();
                }
            }
        });
    }

    /**
     * Gate in front of downloadBreak. For example, two taps 300 ms apart open one dialog, because
     * isClicked stays true for 800 ms.
     */
    private void willDownload(int position, String type) {
        if (!isClicked)
            downloadBreak(position, type);
    }

    @Override
    public int getItemCount() {
        // A null or empty list gives 0 rows.
        if (mList != null && mList.size() > 0) {
            return mList.size();
        }
        return 0;
    }

    public void setZanPosition(int commentPosition, int zanPosition) {
    }

    /**
     * Replaces one item and then redraws every row. The redraw of the flagged row is what starts
     * its download in onBindViewHolder.
     */
    public void setDataPositionUpdate(CommentListBean.ResultBean.DataBean data, int position) {
        mList.set(position, data);
        notifyDataSetChanged();
    }

    /**
     * Refills the held list in place, so the caller's list object changes too. It dispatches a
     * diff against the new data and then a full refresh, which rebinds every row either way.
     */
    public void setDataUpdate(List<CommentListBean.ResultBean.DataBean> data) {
        oldMList = mList;
        mList.clear();
        mList.addAll(data);
        DiffUtil.calculateDiff(new MyDiffCallback(oldMList, data)).dispatchUpdatesTo(this);
        notifyDataSetChanged();
    }

    public void setOnItemChildClick(OnItemChildClick onItemChildClick) {
        this.onItemChildClick = onItemChildClick;
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        //将数据传入
        outViewHolder = holder;
        // Binds one comment row. It also starts a download when the item carries the download
        // flag.
        CommentListBean.ResultBean.DataBean commentListBean = mList.get(position);
        holder.myliuyanName.setText(commentListBean.getCommentRealName());
        holder.itemContentTv.setText(commentListBean.getContent());
        List<CommentListBean.ResultBean.DataBean.CommentAttachmentsBean> commentAttachments = mList.get(position).getCommentAttachments();
        // The reply list is laid out inside this row: its scrolling goes to the outer list, and
        // each bind gives it a new view pool and layout manager.
        holder.item_reply_rv.setHasFixedSize(true);
        holder.item_reply_rv.setNestedScrollingEnabled(false);
        holder.item_reply_rv.setItemViewCacheSize(200);
        RecyclerView.RecycledViewPool u = new RecyclerView.RecycledViewPool();
        holder.item_reply_rv.setRecycledViewPool(u);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        holder.item_reply_rv.setLayoutManager(linearLayoutManager);
        // Aligns the reply items to the bottom of the reply list.
        linearLayoutManager.setStackFromEnd(true);
        List<CommentListBean.ResultBean.DataBean.ReplyCommentsBean> replyComments = commentListBean.getReplyComments();
        if (replyComments != null && replyComments.size() > 0) {
            holder.item_reply_rv.setVisibility(View.VISIBLE);
            // A new child adapter is built on each bind. It forwards reply taps and reply likes to
            // onItemChildClick together with this row's position.
            unitClassChildCommentAdapter = new UnitClassChildCommentAdapter(mActivity, mContext, position, replyComments, commentListBean.getCommentRealName(), new UnitClassChildCommentAdapter.OnItemChildClick() {
                @Override
                public void onItemCommentClick(int position, int commentId, int replyId, int pos) {
                    onItemChildClick.onItemChildCommentClick(position, commentId, replyId, pos);
                }

                @Override
                public void onItemIsLikeClick(int commentPosition, int zanPosition, int replyId, int isLike, UnitClassChildCommentAdapter unitClassChildCommentAdapter) {
                    onItemChildClick.onItemChildLikeClick(commentPosition, zanPosition, replyId, isLike, unitClassChildCommentAdapter);
                }
            });
            holder.item_reply_rv.setAdapter(unitClassChildCommentAdapter);
        } else {
            holder.item_reply_rv.setVisibility(View.GONE);
        }
        // Only the first attachment is shown.
        if (commentAttachments != null && commentAttachments.size() > 0) {
            CommentListBean.ResultBean.DataBean.CommentAttachmentsBean commentAttachmentsBean = commentAttachments.get(0);
            String ext = commentAttachmentsBean.getExt();
            if (!StringUtil.isNullOrEmpty(ext)) {
                // The comparison is exact and case-sensitive. Only "jpg" shows as an image; "png"
                // or "JPG" goes to the file row instead.
                if (ext.equals("jpg")) {
                    holder.push_img.setVisibility(View.VISIBLE);
                    holder.fileLay.setVisibility(View.GONE);
                    String fileUrl = commentAttachmentsBean.getFileUrl();
                    if (!StringUtil.isNullOrEmpty(fileUrl)) {
                        // Loads the image with the same drawable as placeholder and error image,
                        // so a failed load still shows a picture.
                        Picasso.with(mContext).load(fileUrl).placeholder(R.drawable.img_start_activity_new_home_bg_normal).error(R.drawable.img_start_activity_new_home_bg_normal).transform(new RoundTransform(10)).into(holder.push_img);
                    }
                } else {
                    holder.push_img.setVisibility(View.GONE);
                    holder.fileLay.setVisibility(View.VISIBLE);
                    //文件可能发生下载
                    FILE_URL = mList.get(position).getCommentAttachments().get(0).getFileUrl();
                    FILE_NAME = localFileName(mList.get(position).getCommentAttachments().get(0).getFileName());
                    FILE_SIZE = mList.get(position).getCommentAttachments().get(0).getFileSize();
                    File f = FileUtil.getFile(mContext, Environment.DIRECTORY_DOWNLOADS, FILE_NAME);
                    // The row state follows the local file. A full-size file hides both the
                    // download icon and the progress row. A file of any other size shows the
                    // progress row and the download icon. A missing file shows the download icon.
                    if (f.exists()) {
                        // Compares against the reported size. For example, reported 4096 with 4096
                        // bytes on disk shows the row as fully downloaded.
                        if (f.length() == FILE_SIZE) {
                            //说明文件已经下载好了
                            holder.down_load_file.setVisibility(View.GONE);
                            holder.current_lay.setVisibility(View.GONE);
                        } else {
                            holder.down_load_file.setVisibility(View.VISIBLE);
                            holder.current_lay.setVisibility(View.VISIBLE);
                        }
                    } else {
                        //说明文件还没有下载过
                        holder.down_load_file.setVisibility(View.VISIBLE);
                        holder.current_lay.setVisibility(View.GONE);
                    }
                    // Only Word and PDF extensions set an icon. Any other extension clears it.
                    switch (ext) {
                        case "doc":
                        case "docx":
                            holder.file_icon.setImageResource(R.drawable.word_middle);
                            holder.file_icon.setImageResource(R.drawable.word_middle);
                            break;
                        case "pdf":
                            holder.file_icon.setImageResource(R.drawable.pdf_icon);
                            break;
                        default:
                            holder.file_icon.setImageDrawable(null);
                            break;
                    }
                    String fileName = commentAttachmentsBean.getFileName();
                    holder.file_name.setText(fileName);
                    long fileSize = commentAttachmentsBean.getFileSize();
                    // For example, 3,145,728 bytes is shown as "3.0mb".
                    float size = bytes2mb(fileSize);
                    holder.file_size.setText(size + "mb");
                }
            }
        } else {
            // Without attachments, both the image and the file row are hidden.
            holder.fileLay.setVisibility(View.GONE);
            holder.push_img.setVisibility(View.GONE);
        }

        // The flag is cleared before the task starts, so a later rebind of this row does not start
        // a second download. Each flagged bind gets its own single-thread executor, shut down once
        // its task is queued.
        if (mList.get(position).isDownLoad()) {
            // The task copies FILE_URL from this bind and DOWN_FILE_NAME from the earlier download
            // tap. The icon is hidden and the progress row is shown while it runs.
            mList.get(position).setDownLoad(false);
            holder.down_load_file.setVisibility(View.GONE);
            holder.current_lay.setVisibility(View.VISIBLE);
            executorService = Executors.newSingleThreadExecutor();
            holder.current_now.setVisibility(View.VISIBLE);
            holder.progress.setVisibility(View.VISIBLE);
            // The task updates this holder's progress views directly.
            DownloadTask downloadTask = new DownloadTask(holder.current_now, holder.progress);
            executorService.execute(downloadTask);
            executorService.shutdown();
        }

        String commentPhoto = commentListBean.getCommentPhoto();
        // For an empty photo, any pending load for this recycled view is cancelled first, so an
        // earlier row's request cannot replace the default portrait.
        if (commentPhoto != null && !commentPhoto.equals("")) {
            Picasso.with(mContext).load(commentPhoto).fit().placeholder(R.drawable.setting_portrait)
                    .error(R.drawable.setting_portrait).into(holder.myliuyanImg);
        } else {
            Picasso.with(mContext).cancelRequest(holder.myliuyanImg);
            holder.myliuyanImg.setImageResource(R.drawable.setting_portrait);
        }
        if (!StringUtil.isNullOrEmpty(commentListBean.getCommentTimeString())) {
            holder.myliuyan_time.setText(commentListBean.getCommentTimeString());
        }
        holder.myliuyan_likenum.setText("" + commentListBean.getLikeNum());
        int isLike = commentListBean.getIsLike();
        // Only 1 shows the liked icon; any other value shows the not-liked icon.
        if (isLike == 1) {
            holder.myliuyan_likeimg.setImageResource(R.drawable.fullset_like);
        } else {
            holder.myliuyan_likeimg.setImageResource(R.drawable.fs_dislike);
        }
        // The listener captures the like value and the position from this bind; a later refresh
        // rebinds it with new values.
        holder.myliuyan_like_rela.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemChildClick.onItemIsLikeClick(isLike, position, commentListBean.getCommentId());

            }
        });
        // Expanding allows up to 100 lines. Collapsing returns to 6 lines, the same count the
        // pre-draw check uses.
        holder.item_zhankai_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.item_zhankai_tv.setVisibility(View.GONE);
                holder.item_shouqi_tv.setVisibility(View.VISIBLE);
                holder.itemContentTv.setMaxLines(100);
            }
        });
        holder.item_shouqi_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.item_zhankai_tv.setVisibility(View.VISIBLE);
                holder.item_shouqi_tv.setVisibility(View.GONE);
                holder.itemContentTv.setMaxLines(6);
            }
        });
        // Runs once on the first pre-draw after binding and then removes itself. When the text
        // reaches 6 lines it shows the expand control. Returning false cancels this draw pass, so
        // the row is drawn again with the new visibility.
        holder.itemContentTv.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                holder.itemContentTv.getViewTreeObserver().removeOnPreDrawListener(this);
                if (holder.itemContentTv.getLineCount() >= 6) {//判断文字的行数是否达到六行
                    holder.item_zhankai_tv.setVisibility(View.VISIBLE);
                } else {
                    holder.item_zhankai_tv.setVisibility(View.GONE);
                }
                return false;
            }
        });
        // Passes the row position out for a reply to this comment.
        holder.myliuyan_reply_lin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemChildClick.onItemChildClick(position);
            }
        });

        // Records this row's URL and target file name first, because the DownloadTask started
        // later reads them from the static fields.
        holder.down_load_file.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FILE_URL = mList.get(position).getCommentAttachments().get(0).getFileUrl();
                DOWN_FILE_NAME = localFileName(mList.get(position).getCommentAttachments().get(0).getFileName());
                //还得先权限
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // API 23 and above goes through runtime permission checks. Older versions hold
                    // storage access from install and go straight to the local check.
                    runXzPermission(position, "jy");
                } else {
                    System.out.println("240711---小于6.0 权限都已经获取");
                    checkLocalisAlreadyXz(position, "jy");
                }
            }
        });

        // Opens the file only if it is already fully downloaded. Unlike openFileExisted, it types
        // the intent from the absolute path.
        holder.fileLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FILE_NAME = localFileName(mList.get(position).getCommentAttachments().get(0).getFileName());
                File f = FileUtil.getFile(mContext, Environment.DIRECTORY_DOWNLOADS, FILE_NAME);
                Log.e("zzz", "FILE_NAME:" + FILE_NAME);
                // The size must match exactly. For example, reported 5000 with 4096 bytes on disk
                // shows the download prompt instead.
                if (!f.exists() || f.length() != mList.get(position).getCommentAttachments().get(0).getFileSize()) {
                    ToastUtil.showToast(mContext, "请先下载文件");
                    return;
                }
                Intent intent = new Intent(Intent.ACTION_VIEW);//打开文件，调用android系统的应用打开
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                Uri uri = FileUtil.getUri(mContext, f);
                String fileName = f.getAbsolutePath();
                Log.e("zzz", "fileName:" + fileName);
                if (fileName != null) {
                    if (fileName.contains(".DOC") || fileName.contains(".doc") || fileName.contains(".DOCX") || fileName.contains(".docx")) {
                        //Word文档
                        intent.setDataAndType(uri, "application/msword");
                    } else if (fileName.contains(".XLS") || fileName.contains(".xls")) {
                        //Excel文件
                        intent.setDataAndType(uri, "application/vnd.ms-excel");
                    } else if (fileName.contains(".PDF") || fileName.contains(".pdf")) {
                        //PDF文件
                        intent.setDataAndType(uri, "application/pdf");
                    } else if (fileName.contains(".PNG") || fileName.contains(".png") || fileName.contains(".JPG") || fileName.contains(".jpg")) {
                        intent.setDataAndType(uri, "image/png");
                    } else {
                        //其他文件类型
                        intent.setDataAndType(uri, "application/vnd.ms-powerpoint");
                    }
                }
                PackageManager pm = mContext.getPackageManager();
                // Same viewer lookup and Uri grant as openFileExisted.
                List<ResolveInfo> activities = pm.queryIntentActivities(intent, 0); // 0 表示默认标志
                //以上位置检查没有下载相关软件（采取没有兼容到各种类型的文档）
                if (activities != null && !activities.isEmpty()) {
                    for (ResolveInfo resolveInfo : activities) {
                        String packageName = resolveInfo.activityInfo.packageName;
                        mContext.grantUriPermission(packageName, uri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    }
                    mContext.startActivity(intent);
                } else {
                    ToastUtil.showToast(mContext, "请下载相关应用程序来打开讲义！");
                }
            }
        });
    }


    /**
     * Streams the attachment into the Downloads file on the executor thread. It reports to its
     * main-looper handler with what 1, where arg1 is the percent, and with what 2 on failure.
     */
    private class DownloadTask implements Runnable {
        /**
         * Checked once per chunk read. It is set only through cancel.
         */
        private boolean isCancelled = false;
        private TextView current_now;
        private ProgressBar progressBar;
        /**
         * Both values are copied when the task is created in onBindViewHolder, so later writes to
         * the statics do not change this task.
         */
        private final String taskFileUrl = FILE_URL;
        private final String taskFileName = DOWN_FILE_NAME;
        /**
         * Bound to the main looper, so every progress and result update touches the views on the
         * UI thread.
         */
        private Handler mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

                if (msg.what == 1) {
                    int percent = msg.arg1;
                    progressBar.setProgress(percent);
                    current_now.setText(percent + "%");
                    // A percent of 100 is the signal to open the file. The open waits 500 ms and
                    // rebuilds the path from taskFileName.
                    if (percent == 100) {
                        // Waits 500 ms after showing 100 percent, then hides the progress views
                        // and opens the file.
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mActivity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        progressBar.setVisibility(View.GONE);
                                        current_now.setVisibility(View.GONE);

                                        Intent intent = new Intent(Intent.ACTION_VIEW);//打开文件，调用android系统的应用打开
                                        intent.addCategory(Intent.CATEGORY_DEFAULT);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                        // The path is rebuilt from the task's own file name, so it
                                        // points at the same file the loop wrote.
                                        outputFile = FileUtil.getFile(mContext, Environment.DIRECTORY_DOWNLOADS, taskFileName);
                                        Uri uri = FileUtil.getUri(mContext, outputFile);
                                        String fileName = outputFile.getAbsolutePath();
                                        if (fileName != null) {
                                            if (fileName.contains(".DOC") || fileName.contains(".doc") || fileName.contains(".DOCX") || fileName.contains(".docx")) {
                                                //Word文档
                                                intent.setDataAndType(uri, "application/msword");
                                            } else if (fileName.contains(".XLS") || fileName.contains(".xls")) {
                                                //Excel文件
                                                intent.setDataAndType(uri, "application/vnd.ms-excel");
                                            } else if (fileName.contains(".PDF") || fileName.contains(".pdf")) {
                                                //PDF文件
                                                intent.setDataAndType(uri, "application/pdf");
                                            } else if (fileName.contains(".PNG") || fileName.contains(".png") || fileName.contains(".JPG") || fileName.contains(".jpg")) {
                                                intent.setDataAndType(uri, "image/png");
                                            } else {
                                                //其他文件类型
                                                intent.setDataAndType(uri, "application/vnd.ms-powerpoint");
                                            }
                                        }
                                        PackageManager pm = mContext.getPackageManager();
                                        // Same MIME choice, viewer lookup and Uri grant as
                                        // openFileExisted.
                                        List<ResolveInfo> activities = pm.queryIntentActivities(intent, 0); // 0 表示默认标志
                                        //以上位置检查没有下载相关软件（采取没有兼容到各种类型的文档）
                                        if (activities != null && !activities.isEmpty()) {
                                            for (ResolveInfo resolveInfo : activities) {
                                                String packageName = resolveInfo.activityInfo.packageName;
                                                mContext.grantUriPermission(packageName, uri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                            }
                                            mContext.startActivity(intent);
                                        } else {
                                            ToastUtil.showToast(mContext, "请下载相关应用程序来打开讲义！");
                                        }
                                    }
                                });
                            }
                        }, 500);
                    }
                } else if (msg.what == 2) {
                    // Hides the progress views. The full refresh below rebinds the row, so its
                    // icons are worked out again from the file on disk.
                    progressBar.setVisibility(View.GONE);
                    current_now.setVisibility(View.GONE);
                    ToastUtil.showToast(mContext, "\u4e0b\u8f7d\u5931\u8d25");
                    notifyDataSetChanged();
                }
            }
        };
        /**
         * Set in run before writing, and set again when the finished file is opened.
         */
        private File outputFile;

        public DownloadTask(TextView current_now, ProgressBar progressBar) {
            this.current_now = current_now;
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
                // FILE_URL and DOWN_FILE_NAME are static and shared across every instance of this
                // adapter, so the task copies them when it is created.
                URL url = new URL(taskFileUrl);
                // Opens and connects in the task's thread. A connection error lands in the catch
                // below.
                urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.connect();

                // On any status other than 200 the task returns before the output file is opened,
                // so no local file is created or truncated, and the user is told.
                if (urlConnection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    Log.e("zzz", "Server returned HTTP " + urlConnection.getResponseCode()
                            + " " + urlConnection.getResponseMessage());
                    mHandler.sendEmptyMessage(2);
                    return;
                }

                // getContentLength returns -1 when the server sends no length. Progress then stays
                // at 0 for every chunk.
                int fileSize = urlConnection.getContentLength();


                outputFile = FileUtil.getFile(mContext, Environment.DIRECTORY_DOWNLOADS, taskFileName);

                inputStream = urlConnection.getInputStream();
                // Opening the stream this way truncates any existing partial file, so each
                // download restarts from zero.
                outputStream = new FileOutputStream(outputFile);

                // Reads in 4096-byte chunks and sends one progress message per chunk.
                byte[] buffer = new byte[4096];
                int bytesRead;
                long downloadedBytes = 0;

                while ((bytesRead = inputStream.read(buffer)) != -1) {
                    // The check comes after a read, so the chunk just read is not written once the
                    // task is cancelled.
                    if (isCancelled) {
                        break;
                    }

                    downloadedBytes += bytesRead;
                    outputStream.write(buffer, 0, bytesRead);

                    double progress = fileSize > 0 ? (double) downloadedBytes / fileSize : 0;
                    // Rounds the fraction to two decimals, then scales it. For example, 1,234 of
                    // 10,000 gives 0.12 and then 12; 9,990 of 10,000 rounds to 1.00 and gives 100.
                    progress = Double.parseDouble(String.format(Locale.US, "%.2f", progress)) * 100;

                    Message msg = mHandler.obtainMessage();
                    msg.what = 1;
                    // Capped at 99 so that only the message sent after the loop carries 100, the
                    // value that triggers the open.
                    msg.arg1 = Math.min((int) progress, 99);
                    mHandler.sendMessage(msg);
                }
                if (!isCancelled) {
                    // Sent whenever the stream ends without cancellation, even if the content
                    // length was unknown.
                    mHandler.sendMessage(mHandler.obtainMessage(1, 100, 0));
                }
            } catch (Exception e) {
                // Any failure after the file is opened deletes the partial file. A failure before
                // that point leaves outputFile null, so nothing is deleted.
                Log.e("zzz", "Download error: " + e.getMessage());
                if (outputFile != null) {
                    outputFile.delete();
                }
                mHandler.sendEmptyMessage(2);
            } finally {
                // The streams are closed output first, then input, and the connection is
                // disconnected afterwards. A close error is only printed.
                try {
                    if (outputStream != null) {
                        outputStream.close();
                    }
                    if (inputStream != null) {
                        inputStream.close();
                    }
                } catch (IOException ioException) {
                    ioException.printStackTrace();
                }

                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
            }
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row layout is inflated with the parent for layout params but not attached to it,
        // because the RecyclerView attaches it.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_unit_comment, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public long getItemId(int position) {
        // Uses the row position as the id.
        return position;
    }

    /**
     * Callbacks for row actions: reply to a comment, a tap or like on a reply from the child
     * adapter, and a like on the comment, each with the row position.
     */
    public interface OnItemChildClick {
        void onItemChildClick(int position);

        void onItemChildCommentClick(int position, int commentId, int replyId, int pos);

        void onItemChildLikeClick(int commentPosition, int zanPosition, int replyId, int isLike, UnitClassChildCommentAdapter unitClassChildCommentAdapter);

        void onItemIsLikeClick(int isLike, int position, int commentId);

        void onItemDownLoadClick(int position);
    }

    /**
     * 定义我们的构造函数
     *
     * @param mContext
     * @param mActivity
     * @param mList
     */
    public UnitLessonClassCommentAdapter(Context mContext, Activity mActivity, List<CommentListBean.ResultBean.DataBean> mList) {
        // The list is kept by reference, not copied. setDataUpdate and setDataPositionUpdate
        // change the caller's list.
        this.mContext = mContext;
        this.mActivity = mActivity;
        this.mList = mList;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        RecyclerView item_reply_rv;
        ImageView myliuyan_likeimg;
        LinearLayout myliuyan_like_rela;
        TextView file_size, file_name, myliuyan_likenum, myliuyan_time, myliuyanName, itemContentTv, item_zhankai_tv, item_shouqi_tv, current_now;
        ImageView file_icon, myliuyanImg, push_img, down_load_file;
        LinearLayout myliuyan_reply_lin;

        ProgressBar progress;
        RelativeLayout fileLay, current_lay;

        /**
         * Looks up every row view once when the holder is created; onBindViewHolder then only sets
         * values and listeners.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            item_reply_rv = (RecyclerView) itemView.findViewById(R.id.item_reply_rv);
            myliuyan_likeimg = (ImageView) itemView.findViewById(R.id.myliuyan_likeimg);
            myliuyan_like_rela = (LinearLayout) itemView.findViewById(R.id.myliuyan_like_rela);
            //讲义
            file_size = (TextView) itemView.findViewById(R.id.file_size);
            file_name = (TextView) itemView.findViewById(R.id.file_name);
            file_icon = (ImageView) itemView.findViewById(R.id.file_icon);

            myliuyan_likenum = (TextView) itemView.findViewById(R.id.myliuyan_likenum);
            myliuyan_time = (TextView) itemView.findViewById(R.id.myliuyan_time);
            myliuyanImg = (ImageView) itemView.findViewById(R.id.myliuyan_img);
            myliuyanName = (TextView) itemView.findViewById(R.id.myliuyan_name);
            itemContentTv = (TextView) itemView.findViewById(R.id.item_content_tv);
            item_zhankai_tv = (TextView) itemView.findViewById(R.id.item_zhankai_tv);
            item_shouqi_tv = (TextView) itemView.findViewById(R.id.item_shouqi_tv);

            fileLay = (RelativeLayout) itemView.findViewById(R.id.file_lay);
            push_img = (ImageView) itemView.findViewById(R.id.push_img);


            myliuyan_reply_lin = (LinearLayout) itemView.findViewById(R.id.myliuyan_reply_lin);


            //  下载了
            down_load_file = (ImageView) itemView.findViewById(R.id.down_load_file);
            current_lay = (RelativeLayout) itemView.findViewById(R.id.current_lay);
            current_now = (TextView) itemView.findViewById(R.id.current_now);
            progress = (ProgressBar) itemView.findViewById(R.id.progress);
        }
    }

    /**
     * Bridge the slider page calls. Methods marked JavascriptInterface run on a WebView background
     * thread, not the UI thread.
     */
    public class AndroidtoJss {
        @JavascriptInterface
        public void onSlideCheckSuccess(String pos, String downType) {
            // When either value is null the callback does nothing, and the dialog stays open.
            if (pos != null && downType != null) {
                if (h5CheckDialog != null) {
                    // The listener is attached before dismissing, so the flag and refresh run from
                    // this dismissal. pos must parse as an int.
                    h5CheckDialog.getDialog().setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            mList.get(Integer.parseInt(pos)).setDownLoad(true);
                            // Refreshing the flagged item rebinds the row, and onBindViewHolder
                            // then starts its DownloadTask.
                            setDataPositionUpdate(mList.get(Integer.parseInt(pos)), Integer.parseInt(pos));
                        }
                    });
                    h5CheckDialog.disMiss();
                }
                System.out.println("240702---h5滑块验证成功  pos:" + Integer.valueOf(pos) + ",downType:" + downType);
            }
        }
    }

}
