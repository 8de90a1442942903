/*
 * Binds each top-level comment row: avatar, name, time, text with expand and collapse links, like
 * state, an optional image or downloadable handout, and a nested list of replies revealed five at
 * a time. A handout download runs through a chain of steps. First come the storage permission
 * checks (write, then read). Then a local-file size check, then a slider verification page in a
 * WebView whose script callback flags the item. A rebind of the flagged row then starts a
 * DownloadTask that streams the file into the downloads directory and opens it. The fields
 * file_url and down_file_name carry the tapped attachment from the tap to task creation. Reply
 * likes call the save or delete endpoint behind a shared loading dialog.
 */
package com.dj.zfwx.client.activity.dianvideo.comment;

import android.Manifest;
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
import android.view.Gravity;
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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.YinSiDialog;
import com.dj.zfwx.client.activity.dianvideo.LectureSetNewActivity;
import com.dj.zfwx.client.activity.djyunshouye.util.ToastUtil;
import com.dj.zfwx.client.activity.voiceroom.common.AbstractUiCallBack;
import com.dj.zfwx.client.activity.voiceroom.common.OkhttpUtils;
import com.dj.zfwx.client.activity.face.custom.RoundTransform;
import com.dj.zfwx.client.activity.fullsetcourses.activity.CommonLoginActivity;
import com.dj.zfwx.client.activity.fullsetcourses.bean.CommentListBean;
import com.dj.zfwx.client.activity.fullsetcourses.bean.FsResultBooleanCommonBean;
import com.dj.zfwx.client.activity.fullsetcourses.util.LoadingDialog;
import com.dj.zfwx.client.activity.fullsetcourses.util.SySearchPerHelper;
import com.dj.zfwx.client.activity.voiceroom.mixbaidu.FileUtil;
import com.dj.zfwx.client.bean.Course;
import com.dj.zfwx.client.bean.VoiceDetailNewCommentData;
import com.dj.zfwx.client.util.InterfaceForJump;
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
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.stream.Collectors;

/**
 * The host must call setOnItemReplyClicktener before any reply can be long-pressed or tapped,
 * because the reply listeners call it without a null check. The click handlers keep the bind-time
 * adapter position, and the file code below uses the base adapter's mContext rather than the
 * context field.
 */
public class CommentNewOneLevelAdapter extends BaseQuickAdapter<VoiceDetailNewCommentData, BaseViewHolder> {
    /**
     * When true, only the row at the last adapter position shows the cm_nomore footer;
     * setIsLoadMore changes it and rebinds every row.
     */
    private boolean isLoadMore;
    private onItemReplyClicktener onItemReplyClicktener;
    /**
     * The outer comment list. Collapsing a row's replies scrolls it back to that row.
     */
    private RecyclerView tkcommentRv;
    /**
     * A value of 10 shows the source-course row with its click-through; any other value hides it.
     */
    private int classType;
    private List<VoiceDetailNewCommentData> data;
    private Context context;
    private Activity mActivity;
    /**
     * Created lazily by loadingProgress and shared by every like request, so overlapping requests
     * show one dialog.
     */
    private LoadingDialog loadingDialog;
    private List<CommentListBean.ResultBean.DataBean.ReplyCommentsBean> dataReplyCommentsSubList;
    /**
     * The write-storage model, checked first by runXzPermission before the read check.
     */
    private PermissionModel[] xzPermissionModels = new PermissionModel[]{
            new PermissionModel("存储", Manifest.permission.WRITE_EXTERNAL_STORAGE, R.string.sysearchper_write_external_storage_title, R.string.sysearchper_record_audio_des, 4)
    };
    /**
     * The read-storage model, checked second by runDkPermission once write access is held.
     */
    private PermissionModel[] dkPermissionModels = new PermissionModel[]{
            new PermissionModel("存储", Manifest.permission.READ_EXTERNAL_STORAGE, R.string.sysearchper_read_external_storage_title, R.string.sysearchper_record_audio_des, 5)
    };
    /**
     * Reassigned for each permission step, so it always refers to the helper of the latest check.
     */
    private SySearchPerHelper xzPermissionHelper;
    /**
     * Set by downloadBreak and cleared 800 ms later by mHandler, so repeated taps inside that
     * window open no second verification dialog.
     */
    private boolean isClicked = false; // 防止重复点击
    /**
     * Only used to post the delayed isClicked reset. Built without a Looper, it runs on the looper
     * of the thread that creates the adapter.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };
    /**
     * Written by a download tap and copied by DownloadTask when it is constructed, so the task
     * uses the value from the last tap before the flagged row was rebound.
     */
    private String file_url;
    /**
     * A fresh single-thread executor is made for each download start, so two rows can download at
     * the same time on separate threads.
     */
    private ExecutorService executorService;
    /**
     * Written by both the download tap and the open tap; DownloadTask copies it at construction,
     * like file_url.
     */
    private String down_file_name;
    /**
     * Set true when verification starts and false when openFileExisted launches a viewer.
     */
    private boolean isAllowAutoOpen;
    /**
     * Refreshed from the application on every verification, so the page gets the current login
     * token.
     */
    private String accessToken;
    /**
     * Holds the most recent verification dialog; the close row and AndroidtoJss both dismiss it.
     */
    private YinSiDialog h5CheckDialog;

    /**
     * The activity is used for finishing, running on the UI thread, checking isFinishing and
     * asking for permissions; data is the same list handed to the base adapter.
     */
    public CommentNewOneLevelAdapter(Activity activity, Context context, RecyclerView tkcommentRv, int layoutResId, List<VoiceDetailNewCommentData> data, int classType) {
        super(layoutResId, data);
        mActivity = activity;
        this.context = context;
        this.tkcommentRv = tkcommentRv;
        this.data = data;
        this.classType = classType;
    }

    /**
     * Divides by 1,048,576 and keeps two decimals, rounding away from zero. For example, 1,500,000
     * bytes is 1.4305… MB and becomes 1.44, while 0 bytes gives 0.0.
     */
    public static float bytes2mb(long bytes) {
        BigDecimal filesize = new BigDecimal(bytes);
        BigDecimal megabyte = new BigDecimal(1024 * 1024);
        float returnValue = filesize.divide(megabyte, 2, BigDecimal.ROUND_UP)
                .floatValue();

        return (returnValue);
    }

    /**
     * Keeps only the last path segment, so "docs/a/b.pdf" resolves to "b.pdf" directly inside the
     * downloads folder. The names "." and ".." become "_" and "__" so they can never name the
     * folder or its parent. A null name is passed through as null.
     */
    private static String attachmentFileName(String name) {
        if (name == null) {
            return null;
        }
        String base = new File(name).getName();
        if (base.equals(".") || base.equals("..")) {
            return base.replace('.', '_');
        }
        return base;
    }

    /**
     * Requires the row to have at least one attachment, since it reads index 0. A missing file, or
     * a local length that differs from the server size, goes to willDownload. A matching non-zero
     * length opens the file instead. For example, a server size of 2048 with 1024 bytes on disk
     * re-verifies and downloads again, and a 0-byte local file never counts as complete.
     */
    private void checkLocalisAlreadyXz(int pos, String downType) {
        Log.e("zzz", "posL:" + pos);
        File file = FileUtil.getFile(mContext, Environment.DIRECTORY_DOWNLOADS, attachmentFileName(getData().get(pos).getCommentAttachments().get(0).getFileName()));
        System.out.println("240702---点击的讲义路径：" + file.getPath());
        long fileSize = getData().get(pos).getCommentAttachments().get(0).getFileSize();
        int status = getData().get(pos).getCommentAttachments().get(0).getStatus();
        // 首先看下 本地是否存在该文件
        if (!file.exists()) {
            willDownload(pos, downType);
        } else {
            if (fileSize == file.length() && file.length() != 0) {
                // 文件已完整下载，直接打开
                openFileExisted(file, getData().get(pos).getCommentAttachments().get(0).getFileName());
            } else {
                // 只下载了一部分，重新验证后下载
                willDownload(pos, downType);
                System.out.println("240702---案例 第二条，下载了一部分 =" + status);
            }
        }
    }

    /**
     * Opens a local file with an external viewer through a content Uri from FileUtil. The MIME
     * type comes from substring matches on the name, using only the all-lower or all-upper
     * extension forms. A ".docx" name already matches ".doc". Names matching none of the listed
     * forms get the presentation type.
     */
    private void openFileExisted(File file, String file_name) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory("android.intent.category.DEFAULT");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Log.i("openFile:", "" + file);
        // Shows a toast and returns here, so no intent is ever sent for a file that is gone.
        if (!file.exists()) {
            ToastUtil.showToast(mContext, "文件不存在，无法打开！");
            return;
        }

        Uri uri = FileUtil.getUri(mContext, file);
        Log.i("uri:", "" + uri);

        // A null name leaves the intent with no data or type, and it is then resolved as a bare
        // view action.
        if (file_name != null) {
            if (file_name.contains(".DOC") || file_name.contains(".doc") ||
                    file_name.contains(".DOCX") || file_name.contains(".docx")) {
                intent.setDataAndType(uri, "application/msword");
            } else if (file_name.contains(".XLS") || file_name.contains(".xls")) {
                intent.setDataAndType(uri, "application/vnd.ms-excel");
            } else if (file_name.contains(".PDF") || file_name.contains(".pdf")) {
                intent.setDataAndType(uri, "application/pdf");
            } else if (file_name.contains(".PNG") || file_name.contains(".png") ||
                    file_name.contains(".JPG") || file_name.contains(".jpg")) {
                intent.setDataAndType(uri, "image/png");
            } else {
                intent.setDataAndType(uri, "application/vnd.ms-powerpoint");
            }
        }

        // Every app that can handle the intent gets read and write grants on the Uri, so whichever
        // viewer the user picks can open the content Uri. If no app matches, a toast is shown and
        // nothing is launched.
        List<ResolveInfo> resolvedIntentActivities = mContext.getPackageManager()
                .queryIntentActivities(intent, 0);
        if (resolvedIntentActivities != null && !resolvedIntentActivities.isEmpty()) {
            for (ResolveInfo resolvedIntentInfo : resolvedIntentActivities) {
                String packageName = resolvedIntentInfo.activityInfo.packageName;

                mContext.grantUriPermission(packageName, uri,
                        Intent.FLAG_GRANT_WRITE_URI_PERMISSION |
                                Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            isAllowAutoOpen = false;
            mContext.startActivity(intent);
        } else {
            ToastUtil.showToast(mContext, "请下载相关应用程序来打开讲义！");
        }
    }

    /**
     * Unlikes one reply. It sends commentId, plus the token when one exists, and only a response
     * code of "100" changes local state. On success it sets isLike to 0, lowers the count by one
     * (for example 5 becomes 4), and refreshes the child adapter. Every path ends in
     * completeLoading, so the dialog opened at the start is dismissed on success, on a refused
     * code and on failure.
     */
    private void delCommentLike(int position, int commentId, CommentMoreChildAdapter commentMoreChildAdapter, RecyclerView item_reply_rv) {
        loadingProgress();
        Map<String, String> params = new HashMap<>();
        params.put("commentId", String.valueOf(commentId));
        String token = MyApplication.getInstance().getAccess_token();
        if (token != null) {
            params.put("access_token", token);
        }
        OkhttpUtils.getInstance().asy(params, "https://app.lecture.example/comments/delCommentLike.json", new AbstractUiCallBack<FsResultBooleanCommonBean>() {
            @Override
            public void failure(Exception e) {
                // The failure callback may arrive off the main thread, so the dismiss is moved to
                // the UI thread.
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        completeLoading();
                    }
                });
            }

            @Override
            public void success(FsResultBooleanCommonBean data) {

                if (data != null && data.getCode().equals("100")) { // 取消点赞成功
                    commentMoreChildAdapter.getData().get(position).setIsLike(0);
                    int likeNum = commentMoreChildAdapter.getData().get(position).getLikeNum();
                    likeNum--;
                    commentMoreChildAdapter.getData().get(position).setLikeNum(likeNum);
                    commentMoreChildAdapter.notifyDataSetChanged();
                    // Posting to the reply list runs the dismiss on the main thread after the
                    // refresh has been queued.
                    item_reply_rv.post(new Runnable() {
                        @Override
                        public void run() {
                            completeLoading();

                        }
                    });

                } else {
                    completeLoading();
                }
            }
        });
    }

    /**
     * Does nothing when no dialog was ever created or the activity is finishing, so it is harmless
     * to call on any path.
     */
    public void completeLoading() {
        if (loadingDialog == null) {
            return;
        }
        if (!mActivity.isFinishing()) {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
    }

    /**
     * Likes one reply, mirroring delCommentLike: on code "100" it sets isLike to 1 and raises the
     * count, for example 4 becomes 5. The position is the child index captured at the tap, so it
     * refers to the child adapter's list as it was then.
     */
    private void saveCommentLike(int position, int commentId, CommentMoreChildAdapter commentMoreChildAdapter, RecyclerView item_reply_rv) {
        loadingProgress();
        Map<String, String> params = new HashMap<>();
        params.put("commentId", String.valueOf(commentId));
        String token = MyApplication.getInstance().getAccess_token();
        if (token != null) {
            params.put("access_token", token);
        }
        OkhttpUtils.getInstance().asy(params, "https://app.lecture.example/comments/saveCommentLike.json", new AbstractUiCallBack<FsResultBooleanCommonBean>() {
            @Override
            public void failure(Exception e) {
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        completeLoading();

                    }
                });
            }

            @Override
            public void success(FsResultBooleanCommonBean data) {

                if (data != null && data.getCode().equals("100")) {
                    commentMoreChildAdapter.getData().get(position).setIsLike(1);
                    int likeNum = commentMoreChildAdapter.getData().get(position).getLikeNum();
                    likeNum++;
                    commentMoreChildAdapter.getData().get(position).setLikeNum(likeNum);
                    commentMoreChildAdapter.notifyDataSetChanged();
                    item_reply_rv.post(new Runnable() {
                        @Override
                        public void run() {
                            completeLoading();

                        }
                    });
                } else {
                    completeLoading();
                }
            }
        });
    }

    /**
     * Creates the dialog on first use. It skips showing while the activity is finishing or the
     * dialog is already up, so back-to-back requests do not stack dialogs.
     */
    public void loadingProgress() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(mContext, 1f, Gravity.CENTER);
        }

        if (!mActivity.isFinishing()) {
            if (!loadingDialog.isShowing()) {
                loadingDialog.show();
            }
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, VoiceDetailNewCommentData item) {
        // Captured once per bind and used by the click handlers below; a row moved without a
        // rebind keeps its old index.
        int positions = helper.getAdapterPosition();
        /**
         *  设置来源
         */
        LinearLayout liuyaned_bolinear = helper.getView(R.id.liuyaned_bolinear);
        // Source row. Type 1 builds a Course for the course id and opens the set page, type 10
        // finishes the current activity, and any other type does nothing on tap.
        if (classType == 10) {
            liuyaned_bolinear.setVisibility(View.VISIBLE);
            TextView liuyaned_from = helper.getView(R.id.liuyaned_from);
            if (!StringUtil.isNullOrEmpty(item.getCourseName())) {
                liuyaned_from.setText(item.getCourseName());
            }

            liuyaned_bolinear.setOnClickListener(new View.OnClickListener() {
                // A member of this one listener instance, so its value carries over between taps
                // on the same bound row.
                private boolean others;

                @Override
                public void onClick(View v) {
                    int type = item.getType();
                    int courseId = item.getCourseId();
                    Intent playintent = new Intent();
                    switch (type) {
                        case 1:   // 专辑的，前往 对应的 专辑页面
                            Course course = new Course();
                            course.setNewCourse(courseId + "", 0, 0, 0.0, "false");
                            course.setStudyAndCommentNum("0", "0");

                            playintent.setClass(mContext, LectureSetNewActivity.class);
                            playintent.putExtra("COURSE", course);

                            break;
                        case 10:
                            mActivity.finish();
                            others = true;
                            break;
                        default:
                            others = true;
                            break;

                    }
                    if (!others) {  // 跳转
                        mContext.startActivity(playintent);
                    }
                }
            });
        } else {
            liuyaned_bolinear.setVisibility(View.GONE);
        }


        ImageView myliuyan_img = helper.getView(R.id.myliuyan_img);
        // The same portrait image serves as placeholder and error image, so a missing or failed
        // avatar URL still shows a picture.
        Picasso.with(mContext)
                .load(item.getCommentPhoto())
                .fit()
                .placeholder(R.drawable.setting_portrait) // 设置加载时显示的默认图
                .error(R.drawable.setting_portrait) // 设置加载错误时显示的默认图
                .into(myliuyan_img);
        ((TextView) helper.getView(R.id.myliuyan_name)).setText(item.getCommentRealName());
        TextView item_content_tv = helper.getView(R.id.item_content_tv);
        // Starts collapsed at six lines on every bind; the pre-draw check below decides which link
        // to show.
        item_content_tv.setMaxLines(6);
        String content = item.getContent();
        if (StringUtil.isNullOrEmpty(content)) {
            item_content_tv.setVisibility(View.GONE);
        } else {
            item_content_tv.setVisibility(View.VISIBLE);
            item_content_tv.setText(content);
        }

        /**
         *  展开、收起
         */
        TextView item_zhankai_tv = helper.getView(R.id.item_zhankai_tv);
        TextView item_shouqi_tv = helper.getView(R.id.item_shouqi_tv);
        item_zhankai_tv.setVisibility(View.GONE);
        item_shouqi_tv.setVisibility(View.GONE);

// 绘制前通过 lineCount 判断是否显示展开

        ViewTreeObserver observer = item_content_tv.getViewTreeObserver();
        // Runs once before the next draw, when the line count is known. Six or more lines shows
        // the expand link unless the collapse link is already visible; fewer hides both. Returning
        // false cancels this frame, so it is drawn again with the new visibility.
        observer.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // 只需要判断一次，移除监听
                item_content_tv.getViewTreeObserver().removeOnPreDrawListener(this);

                int lineCount = item_content_tv.getLineCount();

                if (lineCount >= 6) {
                    if (item_shouqi_tv.getVisibility() == View.VISIBLE) {
                        item_zhankai_tv.setVisibility(View.GONE);
                    } else {
                        item_zhankai_tv.setVisibility(View.VISIBLE);
                    }
                } else {
                    item_zhankai_tv.setVisibility(View.GONE);
                    item_shouqi_tv.setVisibility(View.GONE);
                }
                ViewTreeObserver observer = item_content_tv.getViewTreeObserver();
                observer.removeOnPreDrawListener(this);
                return false;

            }
        });

// 展开  收起 逻辑
        item_zhankai_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                item_zhankai_tv.setVisibility(View.GONE);
                item_shouqi_tv.setVisibility(View.VISIBLE);
                item_content_tv.setMaxLines(100);
            }
        });
        item_shouqi_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                item_zhankai_tv.setVisibility(View.VISIBLE);
                item_shouqi_tv.setVisibility(View.GONE);
                item_content_tv.setMaxLines(6);
            }
        });

        TextView myliuyan_time = helper.getView(R.id.myliuyan_time);
        myliuyan_time.setText(item.getCommentTimeString());
        TextView myliuyan_likenum = helper.getView(R.id.myliuyan_likenum);
        myliuyan_likenum.setText(String.valueOf(item.getLikeNum()));
        ImageView myliuyan_likeimg = helper.getView(R.id.myliuyan_likeimg);
        // An isLike value of 1 shows the liked icon; any other value shows the unliked one.
        if (item.getIsLike() == 1) {   // 喜欢状态，红色
            myliuyan_likeimg.setImageResource(R.drawable.fullset_like);
        } else {   // 未喜欢状态，黑白色
            myliuyan_likeimg.setImageResource(R.drawable.fs_dislike);
        }
        /**
         *  讲义 附件 ：comment_attachments
         */
        ImageView push_img = helper.getView(R.id.push_img);
        RelativeLayout file_lay = helper.getView(R.id.file_lay);
        ImageView down_load_file = helper.getView(R.id.down_load_file);
        RelativeLayout current_lay = helper.getView(R.id.current_lay);
        ImageView file_icon = helper.getView(R.id.file_icon);
        TextView file_name = helper.getView(R.id.file_name);
        TextView file_size = helper.getView(R.id.file_size);
        // Only the first attachment is shown. An extension of exactly "jpg" shows the image view;
        // any other non-empty extension shows the handout row.
        List<CommentListBean.ResultBean.DataBean.CommentAttachmentsBean> commentAttachments = item.getCommentAttachments();
        // 不为空时，有附件
        if (!CollectionUtils.isEmpty(commentAttachments)) {
            CommentListBean.ResultBean.DataBean.CommentAttachmentsBean commentAttachmentsBean = commentAttachments.get(0);
            String fileType = commentAttachmentsBean.getExt();
            if (!StringUtil.isNullOrEmpty(fileType)) {
                if (fileType.equals("jpg")) {
                    push_img.setVisibility(View.VISIBLE);
                    file_lay.setVisibility(View.GONE);
                    // 设置图片
                    String fileUrl = commentAttachmentsBean.getFileUrl();
                    if (!StringUtil.isNullOrEmpty(fileUrl)) {
                        Picasso.with(mContext)
                                .load(fileUrl)
                                .placeholder(R.drawable.img_start_activity_new_home_bg_normal) // 设置加载时显示的默认图
                                .error(R.drawable.img_start_activity_new_home_bg_normal) // 设置加载错误时显示的默认图
                                .transform(new RoundTransform(10))
                                .into(push_img);
                    }

                } else { // 讲义
                    push_img.setVisibility(View.GONE);
                    file_lay.setVisibility(View.VISIBLE);

                    String fileName = item.getCommentAttachments().get(0).getFileName();
                    // 文件大小
                    int fileSize = item.getCommentAttachments().get(0).getFileSize();
                    File file = FileUtil.getFile(mContext, Environment.DIRECTORY_DOWNLOADS, attachmentFileName(fileName));
                    if (file.exists()) {
                        long localSize = file.length();   // 本地文件大小
                        // A local length equal to the server size means the download is done; any
                        // other length shows the progress row. The download button stays visible
                        // until the local file is complete.
                        if (localSize == fileSize) {  // 下载结束
                            down_load_file.setVisibility(View.GONE);
                            current_lay.setVisibility(View.GONE);
                        } else {//显示进度
                            down_load_file.setVisibility(View.VISIBLE);
                            current_lay.setVisibility(View.VISIBLE);
                        }

                    } else {
                        down_load_file.setVisibility(View.VISIBLE);
                        current_lay.setVisibility(View.GONE);
                    }
                    // 根据类型
                    switch (fileType) {
                        case "doc":
                        case "docx":
                            file_icon.setImageResource(R.drawable.word_middle);
                            break;
                        case "pdf":
                            file_icon.setImageResource(R.drawable.pdf_item_icon);
                            break;
                        default:
                            file_icon.setImageDrawable(null);
                            break;
                    }
                    file_name.setText(commentAttachmentsBean.getFileName());
                    int size = commentAttachmentsBean.getFileSize();
                    // The size is shown in megabytes to two decimals, rounded up; 1,500,000 bytes
                    // displays as "1.44mb".
                    String s = bytes2mb(size) + "mb";
                    file_size.setText(s);
                }
            }

        } else {  // 没有附件
            push_img.setVisibility(View.GONE);
            file_lay.setVisibility(View.GONE);
        }

        /**
         *  下载讲义
         */
        // 记录要下载的文件地址和文件名
        down_load_file.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // DownloadTask copies these shared fields when it is created, so a later tap on
                // another row does not change the file it fetches, writes and opens.
                file_url = item.getCommentAttachments().get(0).getFileUrl();
                down_file_name = item.getCommentAttachments().get(0).getFileName();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {  // 进行读写权限的申请
                    runXzPermission(positions, "jy");
                } else {
                    System.out.println("240711---小于6.0 权限都已经获取");
                    checkLocalisAlreadyXz(positions, "jy");
                }
            }
        });

        // 进度条
        TextView current_now = helper.getView(R.id.current_now);
        ProgressBar progress = helper.getView(R.id.progress);
        // 验证通过后开始下载
        if (item.isDownLoad()) {
            item.setDownLoad(false);
            down_load_file.setVisibility(View.GONE);
            current_lay.setVisibility(View.VISIBLE);
            executorService = Executors.newSingleThreadExecutor();
            current_now.setVisibility(View.VISIBLE);
            progress.setVisibility(View.VISIBLE);

            // The task gets this row's progress views and copies file_url and down_file_name as
            // they stand now, which are the values from the last download tap.
            DownloadTask  runnable = new DownloadTask(current_now, progress);
            executorService.execute(runnable);
            // Shutting down right after submitting still lets the queued task finish, then the
            // executor's thread ends.
            executorService.shutdown();


        }

        // The visibility of the download button decides whether the file is treated as downloaded.
        // When it is hidden, the file is opened from the downloads folder, with the MIME type
        // chosen by the same substring rules as openFileExisted but applied to the full path.
        file_lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 未下载时提示
                if (down_load_file.getVisibility() == View.VISIBLE) {
                    ToastUtil.showToastTopTrally(mContext, "请先下载文件");
                } else { // 打开文件
                    //            判断文件名
                    down_file_name = getData().get(positions).getCommentAttachments().get(0).getFileName();
                    //            判断文件类型
                    File file = FileUtil.getFile(mContext, Environment.DIRECTORY_DOWNLOADS, attachmentFileName(down_file_name));
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.addCategory("android.intent.category.DEFAULT");
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    Uri uri = FileUtil.getUri(mContext, file);
                    String absolutePath = file.getAbsolutePath();
                    if (absolutePath != null) {
                        if (absolutePath.contains(".DOC") || absolutePath.contains(".doc") ||
                                absolutePath.contains(".DOCX") || absolutePath.contains(".docx")) {
                            intent.setDataAndType(uri, "application/msword");
                        } else if (absolutePath.contains(".XLS") || absolutePath.contains(".xls")) {
                            intent.setDataAndType(uri, "application/vnd.ms-excel");
                        } else if (absolutePath.contains(".PDF") || absolutePath.contains(".pdf")) {
                            intent.setDataAndType(uri, "application/pdf");
                        } else if (absolutePath.contains(".PNG") || absolutePath.contains(".png") ||
                                absolutePath.contains(".JPG") || absolutePath.contains(".jpg")) {
                            intent.setDataAndType(uri, "image/png");
                        } else {
                            intent.setDataAndType(uri, "application/vnd.ms-powerpoint");
                        }
                    }
                    List<ResolveInfo> resolvedIntentActivities = mContext.getPackageManager()
                            .queryIntentActivities(intent, 0);
                    if (resolvedIntentActivities != null && !resolvedIntentActivities.isEmpty()) {
                        for (ResolveInfo resolvedIntentInfo : resolvedIntentActivities) {
                            String packageName = resolvedIntentInfo.activityInfo.packageName;
                            mContext.grantUriPermission(packageName, uri,
                                    Intent.FLAG_GRANT_WRITE_URI_PERMISSION |
                                            Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        }
                        mContext.startActivity(intent);
                    } else {
                        ToastUtil.showToast(mContext, "请下载相关应用程序来打开讲义！");
                    }

                }
            }
        });

        /**
         *  回复分页   1.点击收起，滑动到 对应的position  2.点击展开部分  3.点击展开更多
         */
        RecyclerView item_reply_rv = helper.getView(R.id.item_reply_rv);
        // No replies hides the nested list. Otherwise the list caches up to 100 child views and
        // keeps up to 100 recycled views of type 0, so paging does not re-inflate them.
        List<CommentListBean.ResultBean.DataBean.ReplyCommentsBean> dataReplyComments = item.getReplyComments();
        if (CollectionUtils.isEmpty(dataReplyComments)) {
            item_reply_rv.setVisibility(View.GONE);
        } else {
            item_reply_rv.setVisibility(View.VISIBLE);
            item_reply_rv.setItemViewCacheSize(100);// 子item的缓存
            item_reply_rv.getRecycledViewPool().setMaxRecycledViews(0,100);

            int size = dataReplyComments.size();
            // Only the first reply is shown at first. When more exist it is flagged with
            // setOpen(true), and the total count is passed to the child adapter.
            List<CommentListBean.ResultBean.DataBean.ReplyCommentsBean> dataReplyCommentsSubList = dataReplyComments.stream().limit(1).collect(Collectors.toList());
            if (size > 1) {
                dataReplyCommentsSubList.get(0).setOpen(true);
            }
            CommentMoreChildAdapter commentMoreChildAdapter = new CommentMoreChildAdapter(mContext, mActivity, R.layout.item_unit_child_comment, dataReplyCommentsSubList, size);
            item_reply_rv.setNestedScrollingEnabled(false);
            // Vertical scrolling and nested scrolling are turned off, so the reply list lays out
            // at full height and the outer list does all the scrolling.
            item_reply_rv.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });

            item_reply_rv.setAdapter(commentMoreChildAdapter);
            commentMoreChildAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                    // Forwards the parent row index, the reply's text and the reply's index within
                    // the child list.
                    onItemReplyClicktener.onItemChildListener(positions, commentMoreChildAdapter.getData().get(position).getContent(), position);
                    return false;
                }
            });
            commentMoreChildAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    switch (view.getId()) {
                        //  收起
                        case R.id.item_replydata_ing_sq_tv:
                        case R.id.item_replydata_end_sq_tv:
                            // Collapse rebuilds the one-item slice, flags it again when more
                            // replies exist, and scrolls the outer list to this row's current
                            // position.
                            List<CommentListBean.ResultBean.DataBean.ReplyCommentsBean> replyComments = dataReplyComments.stream().limit(1).collect(Collectors.toList());
                            if (size > 1) {
                                replyComments.get(0).setOpen(true);
                            }
                            commentMoreChildAdapter.setNewData(replyComments);
                            tkcommentRv.scrollToPosition(helper.getAdapterPosition());
                            break;
                        case R.id.item_replydata_ing_zkmore_tv: //  展开更多
                        case R.id.item_replydata_zhankaipart_tv: // 展开部分
                            // Each tap reveals up to five more replies. For example, with 12
                            // replies: 1 shown gives a target of 6, so 6 are shown and the last
                            // gets load status 1. The next tap shows 11, and the one after reaches
                            // 16, which is at least 12, so all 12 are shown and the last gets
                            // status 2. The slices hold the same bean objects as
                            // dataReplyComments, so these flags stay on the beans.
                            int preSize = commentMoreChildAdapter.getData().size();

                            int curAllsize = preSize + 5;
                            List<CommentListBean.ResultBean.DataBean.ReplyCommentsBean> replyCommentAll;
                            if (size <= curAllsize) { // 一次性展开全部
                                replyCommentAll = dataReplyComments.stream().limit(size).collect(Collectors.toList());
                                replyCommentAll.get(0).setOpen(false);
                                // 最后一条显示已全部展开
                                replyCommentAll.get(replyCommentAll.size() - 1).setLoadStatus(2);
                            } else {
                                replyCommentAll = dataReplyComments.stream().limit(curAllsize).collect(Collectors.toList());
                                replyCommentAll.get(replyCommentAll.size() - 1).setLoadStatus(1);
                                // 最后一条显示展开更多
                                replyCommentAll.get(0).setOpen(false);
                            }
                            commentMoreChildAdapter.setNewData(replyCommentAll);
                            break;
                        case R.id.myliuyan_like_rela:  // 点赞
                            // An isLike value of 0 sends a like; any other value sends an unlike.
                            int isLike = commentMoreChildAdapter.getData().get(position).getIsLike();
                            int commentId = commentMoreChildAdapter.getData().get(position).getCommentId();

                            if (MyApplication.getInstance().isLogin()) {
//                        0 点赞 1 取消点赞
                                if (isLike == 0) {
                                    saveCommentLike(position, commentId, commentMoreChildAdapter, item_reply_rv);
                                } else {
                                    delCommentLike(position, commentId, commentMoreChildAdapter, item_reply_rv);
                                }

                            } else { // 弹出 登录页
                                // Without a login, the like or unlike call is wrapped in a
                                // callback and the login screen is opened through showLoginDialog.
                                InterfaceForJump interfaceForJump = () -> {

                                    if (isLike == 0) {
                                        saveCommentLike(position, commentId, commentMoreChildAdapter, item_reply_rv);
                                    } else {
                                        delCommentLike(position, commentId, commentMoreChildAdapter, item_reply_rv);
                                    }
                                };
                                showLoginDialog(interfaceForJump);
                            }
                            break;
                        case R.id.myliuyan_reply_lin:  // 回复
                            // Passes the parent index, the child index, the reply's id and both of
                            // its author names to the host for a reply box.
                            onItemReplyClicktener.onClickListener(positions, position, commentMoreChildAdapter.getData().get(position).getCommentId(),
                                    commentMoreChildAdapter.getData().get(position).getCommentUsername(), commentMoreChildAdapter.getData().get(position).getCommentRealName());
                            break;
                        case R.id.push_img:// 查看大图
                            // Shows the reply's first attachment at full size and requires that
                            // reply to have at least one attachment.
                            onItemReplyClicktener.onScaleImgListener(commentMoreChildAdapter.getData().get(position).getCommentAttachments().get(0).getFileUrl());
                            break;
                    }
                }
            });

        }
        TextView cm_nomore = helper.getView(R.id.cm_nomore);
        if (isLoadMore) {
            // The footer appears only on the last row, and only while isLoadMore is true.
            if (positions == getData().size() - 1) {
                cm_nomore.setVisibility(View.VISIBLE);
            } else {
                cm_nomore.setVisibility(View.GONE);
            }
        } else {
            cm_nomore.setVisibility(View.GONE);
        }

        // Registers these top-level views with the base adapter, so the host's item-child click
        // listener receives like, reply and image taps on parent rows.
        helper.addOnClickListener(R.id.myliuyan_like_rela);
        helper.addOnClickListener(R.id.myliuyan_reply_lin);
        helper.addOnClickListener(R.id.push_img);

    }
    /**
     * Write-storage step of the download chain. When the permission is already held it moves on to
     * the read check; otherwise it asks for it. The listener is empty, so after a grant the next
     * tap on the button passes this check.
     */
    private void runXzPermission(int pos, String down_type) {
        xzPermissionHelper = new SySearchPerHelper(mActivity,
                xzPermissionModels);
        xzPermissionHelper
                .setOnApplyPermissionListener(new SySearchPerHelper.OnApplyPermissionListener() {
                    @Override
                    public void onAfterApplyAllPermission() {
                    }
                });
        if (xzPermissionHelper.isAllRequestedPermissionGranted()) {
            runDkPermission(pos, down_type);
        } else {
            System.out.println("240702---runXzPermission 要开始走applyPermissions");
            xzPermissionHelper.applyPermissions("ReplyUnitCommentActivity");
        }
    }

    /**
     * Read-storage step. Only when it is held does the flow reach the local-file check and, from
     * there, verification or opening the file.
     */
    private void runDkPermission(int pos, String down_type) {
        xzPermissionHelper = new SySearchPerHelper(mActivity,
                dkPermissionModels);
        xzPermissionHelper
                .setOnApplyPermissionListener(new SySearchPerHelper.OnApplyPermissionListener() {
                    @Override
                    public void onAfterApplyAllPermission() {
                    }
                });
        if (xzPermissionHelper.isAllRequestedPermissionGranted()) {
            System.out.println("240702---读写权限都有了-判断本地是否有这个文件");
            checkLocalisAlreadyXz(pos, down_type);
        } else {
            System.out.println("240702---runDkPermission 要开始走applyPermissions");
            xzPermissionHelper.applyPermissions("MyDownloadsActivity");
        }
    }

    /**
     * Drops taps that arrive while isClicked is set, which is the 800 ms after a verification
     * dialog was opened.
     */
    private void willDownload(int pos, String down_type) {
        if (!isClicked) {
            // 防止重复点击，弹出滑块验证
            downloadBreak(pos, down_type);
        }
    }

    /**
     * Builds the verification page address with product type 2, the attachment's comment id, a
     * freshly read token, and the row position and download type. The page hands pos and downType
     * back to onSlideCheckSuccess. The 800 ms reset reopens taps whether or not verification
     * succeeds.
     */
    private void downloadBreak(int pos, String down_type) {
        isClicked = true;
        isAllowAutoOpen = true;

        // 每次下载时重新获取最新的 token
        accessToken = MyApplication.getInstance().getAccess_token();
        String h5_url = "https://m.lecture.example/sliderVerification/slider.html?type=slide" + "&productType=" + 2
                + "&productId=" + getData().get(pos).getCommentAttachments().get(0).getCommentId() + "&accessToken=" + accessToken;
        h5_url = h5_url + "&pos=" + pos + "&downType=" + down_type;
        System.out.println("240702---滑块验证 pos:" + pos + ",downType:" + down_type);

        // 弹出 滑块验证
        showH5CheckDialog(h5_url);
        // 800毫秒后恢复可点击，防止多次点击
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                isClicked = false;
            }
        }, 800);
    }

    /**
     * A new dialog is built for each verification. The cache is cleared and turned off so the page
     * always loads fresh. JavaScript is turned on and AndroidtoJss is exposed as "slideCheck" so
     * the page can report success. Taps outside do not close the dialog; the close row dismisses
     * it without starting a download.
     */
    private void showH5CheckDialog(String url) {
        h5CheckDialog = new YinSiDialog(mContext).builder();
        // 获取布局文件的视图
        View layout = LayoutInflater.from(mContext).inflate(R.layout.activity_h5_wv, null);

        // 查找控件
        WebView wvContent = (WebView) layout.findViewById(R.id.wv_content);
        LinearLayout closeLinear = (LinearLayout) layout.findViewById(R.id.close_linear);
        // 将布局设置给对话框
        h5CheckDialog.setView(layout);

        wvContent.clearCache(true);// 清除缓存
        wvContent.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);// 取消缓存
        wvContent.setHorizontalScrollBarEnabled(false);// 水平不显示
        wvContent.setVerticalScrollBarEnabled(false); // 垂直不显示
        WebSettings settings = wvContent.getSettings();
        settings.setJavaScriptEnabled(true);
        // 添加JS接口，h5 验证成功后回调
        wvContent.addJavascriptInterface(new AndroidtoJss(), "slideCheck");
        wvContent.loadUrl(url);//请求链接
        h5CheckDialog.setCanceledOnTouchOutside(false);
        h5CheckDialog.show();
        closeLinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (h5CheckDialog != null) {
                    h5CheckDialog.disMiss();
                }
            }
        });


    }

    /**
     * Its method is called by page script, which WebView runs on a background thread rather than
     * the main thread.
     */
    public class AndroidtoJss {
        @JavascriptInterface
        public void onSlideCheckSuccess(String pos, String downType) {
            // Null arguments change nothing, and the dialog stays open.
            if (pos != null && downType != null) {
                if (h5CheckDialog != null) {
                    // The listener is installed before dismissing, so the item is flagged and the
                    // list rebound only after the dialog has closed. That rebind starts the
                    // download in convert. A pos that is not an integer throws
                    // NumberFormatException inside the listener.
                    h5CheckDialog.getDialog().setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {

                            getData().get(Integer.parseInt(pos)).setDownLoad(true);
                            notifyDataSetChanged();
                        }
                    });
                    h5CheckDialog.disMiss();
                }
                System.out.println("240702---h5滑块验证成功  pos:" + Integer.valueOf(pos) + ",downType:" + downType);
            }
        }
    }

    /**
     * Changes the footer flag and rebinds every row, so the footer moves to the current last row.
     */
    public void setIsLoadMore(boolean isLoadMore) {
        this.isLoadMore = isLoadMore;
        notifyDataSetChanged();
    }

    public void setOnItemReplyClicktener(onItemReplyClicktener onItemReplyClicktener) {
        this.onItemReplyClicktener = onItemReplyClicktener;
    }

    /**
     * Only starts the login screen from the activity.
     */
    public void showLoginDialog(final InterfaceForJump interfaceForJump) {
        System.out.println("230607---跳转 登录页");
        Intent intent = new Intent(mContext, CommonLoginActivity.class);
        mActivity.startActivity(intent);
    }

    /**
     * Throughout, ppos is the parent comment's adapter position and position is the reply's index
     * within the child list.
     */
    public interface onItemReplyClicktener {  //回复
        void onClickListener(int ppos, int position, int commentId, String toUserName, String toRealName);

        void onItemChildListener(int ppos, String content, int position);

        void onScaleImgListener(String img_url);
    }

    /**
     * Streams one file on an executor thread and reports to a main-looper handler. Message 1
     * carries a percent in arg1, and 100 opens the file after 500 ms. Message 2 reports failure.
     */
    private class DownloadTask implements Runnable {
        private TextView current_now;
        private ProgressBar progressBar;

        public DownloadTask(TextView current_now, ProgressBar progressBar) {
            this.current_now = current_now;
            this.progressBar = progressBar;
        }

        private boolean isCancelled = false;
        private File outputFile;
        /**
         * Field initializers run during construction, so both values are copied at creation time
         * and later taps that overwrite the shared fields do not affect this task.
         */
        private final String taskFileUrl = file_url;
        private final String taskFileName = down_file_name;
        /**
         * Bound to the main looper, so progress and failure updates touch views on the main
         * thread, whichever thread sends them.
         */
        private Handler mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

                if (msg.what == 1) {
                    int downloadProgress = msg.arg1;
                    progressBar.setProgress(downloadProgress);
                    current_now.setText(downloadProgress + "%");
                    // Only the final message carries 100, because the loop caps at 99. After a 500
                    // ms pause the progress views are hidden and the file, rebuilt from the copied
                    // name, is opened with the same MIME rules as the open tap.
                    if (downloadProgress == 100) {
                        // 下载完成后打开文件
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
                                        outputFile = FileUtil.getFile(mContext, Environment.DIRECTORY_DOWNLOADS, attachmentFileName(taskFileName));
                                        Uri uri = FileUtil.getUri(mContext, outputFile);
                                        String absolutePath = outputFile.getAbsolutePath();
                                        if (absolutePath != null) {
                                            if (absolutePath.contains(".DOC") || absolutePath.contains(".doc") ||
                                                    absolutePath.contains(".DOCX") || absolutePath.contains(".docx")) {
                                                intent.setDataAndType(uri, "application/msword");
                                            } else if (absolutePath.contains(".XLS") || absolutePath.contains(".xls")) {
                                                intent.setDataAndType(uri, "application/vnd.ms-excel");
                                            } else if (absolutePath.contains(".PDF") || absolutePath.contains(".pdf")) {
                                                intent.setDataAndType(uri, "application/pdf");
                                            } else if (absolutePath.contains(".PNG") || absolutePath.contains(".png") ||
                                                    absolutePath.contains(".JPG") || absolutePath.contains(".jpg")) {
                                                intent.setDataAndType(uri, "image/png");
                                            } else {
                                                intent.setDataAndType(uri, "application/vnd.ms-powerpoint");
                                            }
                                        }
                                        List<ResolveInfo> resolvedIntentActivities = mContext.getPackageManager()
                                                .queryIntentActivities(intent, 0);
                                        if (resolvedIntentActivities != null && !resolvedIntentActivities.isEmpty()) {
                                            for (ResolveInfo resolvedIntentInfo : resolvedIntentActivities) {
                                                String packageName = resolvedIntentInfo.activityInfo.packageName;
                                                mContext.grantUriPermission(packageName, uri,
                                                        Intent.FLAG_GRANT_WRITE_URI_PERMISSION |
                                                                Intent.FLAG_GRANT_READ_URI_PERMISSION);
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
                    // Hides the progress views, shows a toast and rebinds all rows, so each row's
                    // button and progress row are set again from the file now on disk.
                    progressBar.setVisibility(View.GONE);
                    current_now.setVisibility(View.GONE);
                    ToastUtil.showToast(mContext, "\u4e0b\u8f7d\u5931\u8d25");
                    notifyDataSetChanged();
                }
            }
        };

        /**
         * The read loop checks this flag between chunks. A cancelled task sends no 100 message, so
         * the file is not opened.
         */
        public void cancel() {
            isCancelled = true;
        }

        /**
         * Any status other than 200 sends the failure message and writes nothing.
         */
        @Override
        public void run() {
            InputStream input = null;
            OutputStream output = null;
            HttpURLConnection connection = null;
            try {
                URL url = new URL(taskFileUrl);
                connection = (HttpURLConnection) url.openConnection();
                connection.connect();

                // Check if the response code indicates a successful download
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    Log.e("zzz", "Server returned HTTP " + connection.getResponseCode() + " " + connection.getResponseMessage());
                    mHandler.sendEmptyMessage(2);
                    return;
                }

                // This is -1 when the server sends no length; each chunk then reports 0 percent
                // and only the final 100 message moves the bar.
                int fileLength = connection.getContentLength();

                // Download the file
                outputFile = FileUtil.getFile(mContext, Environment.DIRECTORY_DOWNLOADS, attachmentFileName(taskFileName));
                input = connection.getInputStream();
                output = new FileOutputStream(outputFile);

                byte[] data = new byte[4096];
                long total = 0;
                int count;
                while ((count = input.read(data)) != -1 && !isCancelled) {
                    total += count;
                    output.write(data, 0, count);

                    // 将进度百分比发送到主线程
                    Double v = Double.parseDouble(String.format(Locale.US, "%.2f", fileLength > 0 ? (double) total / (double) fileLength : 0)) * 100;
                    Message msg = mHandler.obtainMessage(1);
                    msg.arg1 = Math.min(v.intValue(), 99);
                    mHandler.sendMessage(msg);
                }
                if (!isCancelled) {
                    mHandler.sendMessage(mHandler.obtainMessage(1, 100, 0));
                }

            } catch (Exception e) {
                Log.e("zzz", "Download error: " + e.getMessage());
                // Removes the partly written file, so the next bind sees no file and shows only
                // the download button.
                if (outputFile != null) {
                    outputFile.delete();
                }
                mHandler.sendEmptyMessage(2);

            } finally {
                // Both streams are closed and the connection released on every path, including the
                // early return for a bad status.
                try {
                    if (output != null)
                        output.close();
                    if (input != null)
                        input.close();
                } catch (IOException ignored) {
                    ignored.printStackTrace();
                }

                if (connection != null)
                    connection.disconnect();
            }
        }
    }

}
