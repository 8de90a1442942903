/*
 * Shows a list of comment rows, each with its author, text that can expand, a like count, one
 * attachment and a nested list of replies. Tapping an attachment's download button starts a chain:
 * the adapter checks storage permissions, then looks for a complete local copy, and otherwise
 * shows a web slider check in a dialog. When the check succeeds, the page calls back through a
 * JavaScript bridge and the row is marked to download. The next bind of that row starts a
 * background DownloadTask, which reports progress to the row's views and opens the file when it
 * finishes. Likes on replies go to a remote service, and a shared loading dialog is shown while
 * each request is in flight.
 */
package com.dj.zfwx.client.activity.new_message;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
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
import android.view.View.OnClickListener;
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
import com.dj.zfwx.client.activity.dianvideo.comment.CommentMoreChildAdapter;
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
 * Binds each VoiceDetailNewCommentData row in convert(). The adapter keeps shared state for one
 * download at a time: file_url, down_file_name, isClicked and the slider dialog. A later tap
 * replaces these values.
 */
public class MsgFileAdapter extends BaseQuickAdapter<VoiceDetailNewCommentData, BaseViewHolder> {
    private Activity mActivity;
    private Context context;
    /**
     * Checked in convert(); only the value 10 shows the row's source-course strip.
     */
    private int classType;
    private LoadingDialog loadingDialog;
    /**
     * When true, convert() shows the "no more" footer on the last row only; setIsLoadMore rebinds
     * every row to apply a change.
     */
    private boolean isLoadMore;
    /**
     * The outer list that holds these rows; collapsing a reply list scrolls it back to the row.
     */
    private RecyclerView tkcommentRv;
    private List<VoiceDetailNewCommentData> data;
    private List<CommentListBean.ResultBean.DataBean.ReplyCommentsBean> dataReplyCommentsSubList;
    // 权限
    private SySearchPerHelper xzPermissionHelper;
    // 下载
    private ExecutorService executorService;
    //获取下载文件
    private String file_url;
    /**
     * Set by the download button just before the permission chain starts, and read once when a
     * DownloadTask is built, so they belong to the most recently tapped row.
     */
    private String down_file_name;
    /**
     * A single write-storage model, checked by runXzPermission before any read check.
     */
    private PermissionModel[] xzPermissionModels = {//存储
            new PermissionModel("存储", Manifest.permission.WRITE_EXTERNAL_STORAGE, R.string.sysearchper_write_external_storage_title, R.string.sysearchper_record_audio_des, 4),};
    /**
     * A single read-storage model, checked by runDkPermission once write access is already
     * granted.
     */
    private PermissionModel[] dkPermissionModels = {
            new PermissionModel("存储", Manifest.permission.READ_EXTERNAL_STORAGE, R.string.sysearchper_read_external_storage_title, R.string.sysearchper_record_audio_des, 5)
    };
    // h5滑块验证
    private YinSiDialog h5CheckDialog; //h5弹窗
    // 是否允许自动打开
    private boolean isAllowAutoOpen;
    //自定义接口对象
    private onItemReplyClicktener onItemReplyClicktener;
    /**
     * Callbacks to the hosting screen for reply actions. The adapter calls them from the nested
     * reply list: replying to a reply, long-pressing a reply to copy its text, and tapping a
     * reply's image.
     */
    public interface onItemReplyClicktener {
        /**
         * 点击列表项中评论内容 回复
         */
        void onClickListener(int parentPosition, int childPosition, int commentId, String username, String realName);

        /****
         * 点击回复子项  copy回复内容
         * @param parentPosition 父record下标
         * @param copycontent 复制内容
         * @param childPosition 子项下标
         */
        void onItemChildListener(int parentPosition, String copycontent, int childPosition);

        /**
         * 图片放大
         */
        void onScaleImgListener(String url);
    }
    // 本地文件完整则打开，否则走滑块验证后下载
    private void checkLocalisAlreadyXz(int position,String downType) {
        // Uses only the row's first attachment. The file name goes through localFileName so this
        // check, the download and the open step all resolve the same file in the downloads
        // directory.
        Log.e("zzz", "posL:" + position);
        File file = FileUtil.getFile(mContext, Environment.DIRECTORY_DOWNLOADS, localFileName(getData().get(position).getCommentAttachments().get(0).getFileName()));
        System.out.println("240702---点击的讲义路径：" + file.getPath());
        long fileSize = getData().get(position).getCommentAttachments().get(0).getFileSize();
        int status = getData().get(position).getCommentAttachments().get(0).getStatus();
        // A missing file, or one whose length differs from the attachment's fileSize, leads to
        // willDownload. Only an exact, non-zero match is opened directly. For example, fileSize
        // 204800 with a local length of 102400 goes to the slider check again.
        if (!file.exists()) {//文件不存在
            //视为未下载，需要进行下载操作
            willDownload(position,downType);
        } else {
            //文件存在 判断完整度
            if (fileSize == file.length() && file.length() != 0) {//本地文件比对完整
                openFileExisted(file, getData().get(position).getCommentAttachments().get(0).getFileName());
            } else {//本地文件比对缺失-重新下载
                willDownload(position,downType);
                System.out.println("240702---案例 第二条，下载了一部分0 =" + status);
            }
        }
    }
    //获取拼接链接 统一滑块验证
    private String accessToken;
    /**
     * Debounce flag: set when the slider check opens and cleared 800 ms later by mHandler.
     * willDownload ignores taps while it is set.
     */
    private boolean isClicked = false;
    //删除点赞
    private void delCommentLike(int position, int commentId, CommentMoreChildAdapter commentMoreChildAdapter, RecyclerView item_reply_rv) {
        // Unlike request for the reply at index position of the child adapter. On code "100" the
        // reply is marked not liked and its count drops by one, for example from 5 to 4, then the
        // child list refreshes.
        loadingProgress();
        Map<String, String> arg = new HashMap<>();
        arg.put("commentId", String.valueOf(commentId));
        String access_token = MyApplication.getInstance().getAccess_token();
        if (access_token != null) {
            arg.put("access_token", access_token);
        }

        OkhttpUtils.getInstance().asy(arg, "https://app.service.example/comments/delCommentLike.json", new AbstractUiCallBack<FsResultBooleanCommonBean>() {
            @Override
            public void failure(Exception e) {
                // The failure callback posts through the activity's UI thread, because the dialog
                // must be dismissed on the main thread.
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        completeLoading();
                    }
                });
            }
            @Override
            public void success(FsResultBooleanCommonBean bean) {
                if (bean != null) {
                    // A null bean or any other code leaves the row data unchanged. The loading
                    // dialog is dismissed after every response.
                    if (bean.getCode().equals("100")) {//删除点赞接口成功
                        // position indexes the child adapter's current list. If that list is
                        // replaced by an expand or collapse before the response arrives, a
                        // different reply may receive the change.
                        commentMoreChildAdapter.getData().get(position).setIsLike(0);
                        int likeNum = commentMoreChildAdapter.getData().get(position).getLikeNum();
                        int newLikeNum = likeNum - 1;
                        commentMoreChildAdapter.getData().get(position).setLikeNum(newLikeNum);
                        commentMoreChildAdapter.notifyDataSetChanged();
                    }
                }
                // Dismissal is posted to the reply RecyclerView, so it runs on the main thread
                // after the data update.
                item_reply_rv.post(new Runnable() {
                    @Override
                    public void run() {
                        completeLoading();
                    }
                });
            }
        });
    }
    //添加点赞
    private void saveCommentLike(int position, int commentId, CommentMoreChildAdapter commentMoreChildAdapter, RecyclerView item_reply_rv) {
        // Like request, the mirror of delCommentLike: on code "100" the reply is marked liked and
        // its count rises by one, for example from 5 to 6. The loading dialog is dismissed on
        // every outcome.
        loadingProgress();
        Map<String, String> arg = new HashMap<>();
        arg.put("commentId", String.valueOf(commentId));
        String access_token = MyApplication.getInstance().getAccess_token();
        if (access_token != null) {
            arg.put("access_token", access_token);
        }

        OkhttpUtils.getInstance().asy(arg, "https://app.service.example/commentAttachments/saveCommentLike.json", new AbstractUiCallBack<FsResultBooleanCommonBean>() {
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
            public void success(FsResultBooleanCommonBean bean) {
                if (bean != null) {
                    //分析返回结果
                    if (bean.getCode().equals("100")) {//点赞接口成功
                        commentMoreChildAdapter.getData().get(position).setIsLike(1);
                        int likeNum = commentMoreChildAdapter.getData().get(position).getLikeNum();
                        int newLikeNum = likeNum + 1;
                        commentMoreChildAdapter.getData().get(position).setLikeNum(newLikeNum);
                        commentMoreChildAdapter.notifyDataSetChanged();
                    }
                }
                item_reply_rv.post(new Runnable() {
                    @Override
                    public void run() {
                        completeLoading();
                    }
                });
            }
        });

    }
    // 附件名只取最后一段，保存在下载目录内
    private static String localFileName(String fileName) {
        // Keeps only the last path segment of the attachment name, so a name holding directories
        // cannot point outside the downloads directory. A null name returns null.
        if (fileName == null) {
            return null;
        }
        // For example, "a/b/c.pdf" becomes "c.pdf", and "dir/.." gives ".." as its last segment,
        // which is replaced by "_".
        String name = new File(fileName).getName();
        if (name.equals("..") || name.equals(".")) {
            return "_";
        }
        return name;
    }
    //计算文件大小
    public static float bytes2mb(long bytes) {
        // Converts bytes to mebibytes at two decimals, rounding away from zero.
        BigDecimal filesize = new BigDecimal(bytes);
        BigDecimal megabyte = new BigDecimal(1024 * 1024);
        // For example, 1,000,000 bytes / 1,048,576 = 0.9537, which rounds up to 0.96, and
        // 1,572,864 bytes gives exactly 1.5. convert() adds the "mb" suffix.
        float returnValue = filesize.divide(megabyte, 2, BigDecimal.ROUND_UP).floatValue();
        return returnValue;
    }
    /**
     * A no-argument Handler, bound to the looper of the thread that builds the adapter. Its only
     * use here is the delayed reset of isClicked in downloadBreak.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };
    //h5 打开-滑块验证
    private void showH5CheckDialog(String url) {
        //构建变量
        final View dialogViews = LayoutInflater.from(mContext).inflate(R.layout.activity_h5_wv, null);
        // The dialog content is inflated fresh on each call, so every slider check gets a new
        // WebView and a new dialog.
        WebView webView = (WebView) dialogViews.findViewById(R.id.wv_content);
        LinearLayout closeLinear = (LinearLayout) dialogViews.findViewById(R.id.close_linear);
        h5CheckDialog = new YinSiDialog(mContext).builder();
        h5CheckDialog.setView(dialogViews);
        //修改webview
        webView.clearCache(true);
        WebSettings settings = webView.getSettings();
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // Exposes AndroidtoJss to the page under the name "slideCheck". JavaScript must be enabled
        // on the line above for the page to reach it.
        webView.addJavascriptInterface(new AndroidtoJss(), "slideCheck");
        webView.loadUrl(url);
        // An outside tap cannot close the dialog; only the close row or a successful check
        // dismisses it.
        h5CheckDialog.setCanceledOnTouchOutside(false);
        h5CheckDialog.show();
        //取消
        closeLinear.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (h5CheckDialog != null) {
                    h5CheckDialog.disMiss();
                }
            }
        });

    }
    /**
     * JavaScript bridge object. The slider page calls onSlideCheckSuccess with the pos and
     * downType that downloadBreak put in its URL.
     */
    public class AndroidtoJss extends Object {
        //滑块验证成功回调
        @JavascriptInterface
        public void onSlideCheckSuccess(String pos, String downType) {
            // Calls that lack either value are ignored, so the dialog stays open.
            if (pos==null||downType==null){
                return;
            }
            if (h5CheckDialog != null) {
                // The row is marked in the dismiss listener, so the download starts only after the
                // dialog has closed. pos must be a decimal row index, because Integer.parseInt
                // throws on anything else. notifyDataSetChanged then rebinds the rows, and
                // convert() sees the flag and starts the DownloadTask.
                h5CheckDialog.getDialog().setOnDismissListener(new OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        //滑块验证成功-标记下载逻辑动作
                        getData().get(Integer.parseInt(pos)).setDownLoad(true);
                        notifyDataSetChanged();
                    }
                });
                // Dismissing fires the listener set just above. If h5CheckDialog is null, nothing
                // is marked and no download starts.
                h5CheckDialog.disMiss();
            }
            System.out.println("240702---h5滑块验证成功  pos:" + Integer.valueOf(pos) + ",downType:" + downType);
        }
    }
    /**
     * Builds the slider URL for the row and opens it in the check dialog. pos and downType travel
     * through the page and come back in onSlideCheckSuccess.
     */
    private void downloadBreak(int position,String downType) {
        // Set before the dialog opens, so a second tap within 800 ms does not open a second
        // dialog.
        isClicked = true;
        isAllowAutoOpen = true;
        accessToken = MyApplication.getInstance().getAccess_token();
        String head_url = "https://m.service.example/sliderVerification/slider.html?type=slide&productType=2";
        // The product id is the first attachment's comment id. The current access token is added
        // as a query parameter.
        head_url += "&productId=" + getData().get(position).getCommentAttachments().get(0).getCommentId() + "&accessToken=" + accessToken;
        head_url = head_url + "&pos=" + position + "&downType=" + downType;
        // The token is cut out of the logged copy of the URL.
        System.out.println("240702---滑块验证url:" + head_url.replace("&accessToken=" + accessToken, ""));
        showH5CheckDialog(head_url);
        // This releases the debounce after 800 ms, whether or not the slider check has finished.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                isClicked = false;
            }
        }, 800);
    }

    //跳转登录页
    public void showLoginDialog(final InterfaceForJump interfaceForJump) {
        // Opens the login screen through the stored activity.
        System.out.println("230607---跳转 登录页");
        Intent loginIntent = new Intent(mContext, CommonLoginActivity.class);
        mActivity.startActivity(
                loginIntent);
    }
    // 申请读取权限
    private void runDkPermission(int position,String downType) {
        // The second step of the permission chain. It replaces xzPermissionHelper with one built
        // from the read model. Only when every requested permission is already granted does it go
        // on to the local-file check; otherwise it only starts the request.
        xzPermissionHelper = new SySearchPerHelper(mActivity, dkPermissionModels);
        xzPermissionHelper.setOnApplyPermissionListener(new SySearchPerHelper.OnApplyPermissionListener() {
            @Override
            public void onAfterApplyAllPermission() {
            }
        });
        if (xzPermissionHelper.isAllRequestedPermissionGranted()) {
            System.out.println("240702---读写权限都有了-判断本地是否有这个文件");
            checkLocalisAlreadyXz(position,downType);
        } else {
            System.out.println("240702---runDkPermission 要开始走applyPermissions");
            xzPermissionHelper.applyPermissions("MyDownloadsActivity");
        }
    }
    // 申请写入权限
    private void runXzPermission(int position,String downType) {
        // The first step of the permission chain, used on API 23 and above. Write access already
        // granted leads to the read check; otherwise only the request is started.
        xzPermissionHelper = new SySearchPerHelper(mActivity, xzPermissionModels);
        xzPermissionHelper.setOnApplyPermissionListener(new SySearchPerHelper.OnApplyPermissionListener() {
            @Override
            public void onAfterApplyAllPermission() {
            }
        });
        if (xzPermissionHelper.isAllRequestedPermissionGranted()) {
            runDkPermission(position,downType);
        } else {
            System.out.println("240702---runXzPermission 要开始走applyPermissions");
            xzPermissionHelper.applyPermissions("ReplyUnitCommentActivity");
        }


    }
    /**
     * Must be called before replies are shown, because the long-press, reply and image handlers in
     * convert() call it directly.
     */
    public void setOnItemReplyClicktener(MsgFileAdapter.onItemReplyClicktener onItemReplyClicktener) {
        this.onItemReplyClicktener = onItemReplyClicktener;
    }
    /**
     * data is the same list handed to the base adapter. mActivity is used for starting activities,
     * the loading dialog and UI-thread posts.
     */
    public MsgFileAdapter(Activity mActivity, Context context, RecyclerView tkcommentRv, int layoutResId, List<VoiceDetailNewCommentData> data, int classType) {
        super(layoutResId, data);
        this.mActivity = mActivity;
        this.context = context;
        this.tkcommentRv = tkcommentRv;
        this.data = data;
        this.classType = classType;
    }

    /**
     * Rebinds every row so the footer on the last row matches the new value.
     */
    public void setIsLoadMore(boolean isLoadMore) {
        this.isLoadMore = isLoadMore;
        notifyDataSetChanged();
    }
    /**
     * Entry point for a download that needs the slider check; while the debounce flag is set, it
     * does nothing.
     */
    private void willDownload(int position,String downType) {
        if (!isClicked) {
            downloadBreak(position,downType);
        }
    }
    /**
     * Downloads one attachment on an executor thread into the downloads directory. It posts
     * progress (what 1) and failure (what 2) to a main-looper handler that updates the row's
     * views. It opens the file after progress reaches 100.
     */
    private class DownloadTask implements Runnable {
        /**
         * Set only by cancel(); run() reads it after each chunk.
         */
        private boolean isCancelled = false;
        private TextView current_now;
        private ProgressBar progressBar;
        private File outputFile;
        // url and name of the attachment, taken when the task is created
        private final String taskFileUrl = file_url;
        private final String taskFileName = down_file_name;
        // 在主线程更新下载进度，完成后打开文件
        private Handler mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // arg1 carries the percentage, from 0 to 99 during the loop and 100 once at the
                // end.
                if (msg.what == 1) {
                    int percentage = msg.arg1;
                    progressBar.setProgress(percentage);
                    current_now.setText(percentage + "%");
                    // The file is opened only when a progress message carries exactly 100. That
                    // message is sent once, after the whole file has been read.
                    if (percentage == 100) {
                        // Opening waits 500 ms, so 100% stays visible briefly before the progress
                        // views are hidden and the viewer starts.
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
                                        // The file is resolved again from taskFileName at open
                                        // time, not taken from the download loop.
                                        outputFile = FileUtil.getFile(mContext, Environment.DIRECTORY_DOWNLOADS, taskFileName);
                                        // FileUtil.getUri gives the Uri handed to the viewer app.
                                        // Read and write grants are then added for each app that
                                        // can handle the intent.
                                        Uri data = FileUtil.getUri(mContext, outputFile);
                                        String absolutePath = outputFile.getAbsolutePath();
                                        if (absolutePath != null) {
                                            // Types are matched by substring in this order. For
                                            // example, "notes.docx" matches ".doc" and gets the
                                            // Word type, ".xlsx" matches ".xls", and any name with
                                            // none of these, such as ".txt", gets the PowerPoint
                                            // type.
                                            if (absolutePath.contains(".DOC") || absolutePath.contains(".doc") || absolutePath.contains(".DOCX") || absolutePath.contains(".docx")) {
                                                intent.setDataAndType(data, "application/msword");
                                            } else if (absolutePath.contains(".XLS") || absolutePath.contains(".xls")) {
                                                intent.setDataAndType(data, "application/vnd.ms-excel");
                                            } else if (absolutePath.contains(".PDF") || absolutePath.contains(".pdf")) {
                                                intent.setDataAndType(data, "application/pdf");
                                            }  else if (absolutePath.contains(".PNG") || absolutePath.contains(".png") || absolutePath.contains(".JPG") || absolutePath.contains(".jpg")) {
                                                intent.setDataAndType(data, "image/png");
                                            } else {
                                                intent.setDataAndType(data, "application/vnd.ms-powerpoint");
                                            }
                                        }
                                        // Check if there are activities available to handle the intent
                                        List<ResolveInfo> resolveInfoList = mContext.getPackageManager().queryIntentActivities(intent, 0);
                                        // With no app able to open the type, a toast asks the user
                                        // to install one and nothing is started.
                                        if (resolveInfoList != null && !resolveInfoList.isEmpty()) {
                                            // Grant permission to all target packages
                                            for (ResolveInfo resolveInfo : resolveInfoList) {
                                                String packageName = resolveInfo.activityInfo.packageName;
                                                mContext.grantUriPermission(packageName, data, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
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
                    // Failure hides the progress views. Rebinding then restores the button state
                    // from whatever file is on disk.
                    progressBar.setVisibility(View.GONE);
                    current_now.setVisibility(View.GONE);
                    ToastUtil.showToast(mContext, "\u4e0b\u8f7d\u5931\u8d25");
                    notifyDataSetChanged();
                }
            }
        };
        /**
         * The views come from the row that was bound when the slider flag was seen. Progress goes
         * to those views even if they are recycled later.
         */
        public DownloadTask(TextView current_now, ProgressBar progress) {
            this.current_now = current_now;
            this.progressBar = progress;
        }
        /**
         * Stops the loop at its next chunk. In that case the final 100 message is not sent, so the
         * file is not opened.
         */
        public void cancel() {
            isCancelled = true;
        }
        @Override
        public void run() {
            // These are declared outside the try block so that finally can close them, whichever
            // step failed.
            HttpURLConnection connection = null;
            InputStream input = null;
            OutputStream output = null;
            try {
                // file_url and down_file_name are shared adapter fields copied when the task is
                // built, so later taps do not change what it fetches or opens.
                URL url = new URL(taskFileUrl);
                connection = (HttpURLConnection) url.openConnection();
                connection.connect();
                // Any status other than 200 returns before the output file is opened, so a failed
                // request leaves an earlier local copy unchanged; the user is told.
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    Log.e("zzz", "Server returned HTTP " + connection.getResponseCode() + " " + connection.getResponseMessage());
                    mHandler.sendEmptyMessage(2);
                    return;
                }
                // getContentLength returns -1 when the server sends no length. The ratio below
                // then stays 0, so progress shows 0% until the final 100.
                int fileLength = connection.getContentLength(); // 获取文件大小
                // The download writes to the same directory and name that convert() and
                // checkLocalisAlreadyXz inspect, so a finished file is recognised when the row is
                // bound again.
                outputFile = FileUtil.getFile(mContext, Environment.DIRECTORY_DOWNLOADS, taskFileName);
                input = connection.getInputStream();
                // FileOutputStream truncates any earlier partial copy before writing.
                output = new FileOutputStream(outputFile);
                byte data[] = new byte[4096];
                long total = 0;
                int count;
                // Cancellation is checked after a read, so the chunk just read is dropped. Any
                // exception ends the loop; the partial file is then deleted.
                while ((count = input.read(data)) != -1) {
                    // 检查下载是否被取消
                    if (isCancelled) {
                        break; // 跳出循环，不再继续下载
                    }
                    // total is a long, so files over 2 GB do not overflow the running count.
                    total += count;
                    output.write(data, 0, count);
                    // 计算已下载的文件大小占总文件大小的比例
                    double ratio = fileLength > 0 ? (double) total / fileLength : 0;
                    // Locale.US keeps the decimal point a dot, because in some locales "%.2f"
                    // prints a comma and parseDouble would throw. Example: 2,560,000 of 10,240,000
                    // bytes gives 0.25, then "0.25", then 25; a ratio of 0.996 formats as "1.00"
                    // and becomes 100, sent as 99 until the whole file has been read.
                    double roundedRatio = Double.parseDouble(String.format(Locale.US, "%.2f", ratio));
                    // 计算百分比
                    double percentage = roundedRatio * 100;
                    // 发送进度百分比
                    Message msg = mHandler.obtainMessage();
                    msg.what = 1;
                    // Capped at 99 so that only the message after the loop carries 100 and
                    // triggers the open.
                    msg.arg1 = Math.min((int) percentage, 99);
                    mHandler.sendMessage(msg);
                }
                // A cancelled download sends no completion message and leaves the partial file in
                // place.
                if (!isCancelled) {
                    mHandler.sendMessage(mHandler.obtainMessage(1, 100, 0));
                }
            } catch (Exception e) {
                Log.e("zzz", "Download error: " + e.getMessage());
                // outputFile is null if the failure came before it was resolved. Otherwise the
                // partial file is deleted, so the row shows the download button again.
                if (outputFile != null) {
                    outputFile.delete();
                }
                mHandler.sendEmptyMessage(2);
            } finally {
                // The output is closed before the input. A failure to close is only logged, and
                // the connection is still disconnected afterwards.
                try {
                    if (output != null) {
                        output.close();
                    }
                    if (input != null) {
                        input.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }
    }
    /***
     * 打开已存在的讲义
     * @param mFile 本地文件
     * @param fileName 文件名，用于判断类型
     */
    private void openFileExisted(File mFile, String fileName) {
        // Opens a local file chosen by checkLocalisAlreadyXz. The type comes from the attachment
        // name, not the stored path.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Log.i("openFile:", "" + mFile);
        // The file is checked again here, because it may have been removed since the caller
        // looked.
        if (!mFile.exists()) {
            ToastUtil.showToast(mContext, "文件不存在，无法打开！");
        } else {
            // 获取 mFile 所对应的 uri,用于共享资源
            Uri data = FileUtil.getUri(mContext, mFile);
            Log.i("uri:", "" + data);
            // 判断文件的类型
            if (fileName != null) {
                // The same ordered substring match as the download path. If fileName is null, the
                // intent has no data or type at all.
                if (fileName.contains(".DOC") || fileName.contains(".doc")
                        || fileName.contains(".DOCX") || fileName.contains(".docx")) {
                    intent.setDataAndType(data, "application/msword");
                } else if (fileName.contains(".XLS") || fileName.contains(".xls")) {
                    intent.setDataAndType(data, "application/vnd.ms-excel");
                } else if (fileName.contains(".PDF") || fileName.contains(".pdf")) {
                    intent.setDataAndType(data, "application/pdf");
                } else if (fileName.contains(".PNG") || fileName.contains(".png")|| fileName.contains(".JPG") || fileName.contains(".jpg")) {
                    intent.setDataAndType(data, "image/png");
                } else {
                    intent.setDataAndType(data, "application/vnd.ms-powerpoint");
                }
            }
            // Check if there are activities available to handle the intent
            List<ResolveInfo> resolveInfoList = mContext.getPackageManager().queryIntentActivities(intent, 0);
            if (resolveInfoList != null && !resolveInfoList.isEmpty()) {
                // Grant permission to all target packages
                for (ResolveInfo resolveInfo : resolveInfoList) {
                    String packageName = resolveInfo.activityInfo.packageName;
                    mContext.grantUriPermission(packageName, data, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                }
                // Cleared only when a viewer is actually started.
                isAllowAutoOpen = false;
                mContext.startActivity(intent);
            } else {
                ToastUtil.showToast(mContext, "请下载相关应用程序来打开讲义！");
            }
        }
    }
    @Override
    protected void convert(BaseViewHolder helper, VoiceDetailNewCommentData item) {
        // Captured once per bind. The download, open, reply and footer handlers below use this
        // value even if the row moves later.
        int parentPosition = helper.getAdapterPosition(); // 父容器Record位置
        // 来源展示
        LinearLayout liuyaned_bolinear = helper.getView(R.id.liuyaned_bolinear);
        // The source strip is shown only for classType 10, and its text is set only when a course
        // name exists.
        if (classType == 10) {
            liuyaned_bolinear.setVisibility(View.VISIBLE);
            TextView liuyaned_from = helper.getView(R.id.liuyaned_from);
            if (!StringUtil.isNullOrEmpty(item.getCourseName())) {
                liuyaned_from.setText(item.getCourseName());
            }
            liuyaned_bolinear.setOnClickListener(new OnClickListener() {
                private boolean others;
                @Override
                public void onClick(View v) {
                    // 点击来源跳转课程
                    int type = item.getType();
                    int courseId = item.getCourseId();
                    Intent intent = new Intent();
                    // Type 1 opens the course screen with a Course built from courseId alone. Any
                    // other type sets others and starts nothing; type 10 also closes the current
                    // activity.
                    if (type == 1) {
                        Course course = new Course();
                        course.setNewCourse("" + courseId, 0.0, 0, 0.0, "false");
                        course.setStudyAndCommentNum("0", "0");
                        intent.setClass(mContext, LectureSetNewActivity.class);
                        intent.putExtra("COURSE", course);
                    } else {
                        if (type == 10) {
                            mActivity.finish();
                        }
                        others = true;
                    }
                    if (!others)
                        mContext.startActivity(intent);
                }
            });
        } else {
            liuyaned_bolinear.setVisibility(View.GONE);
        }
        // 留言人头像
        ImageView commentPhoto = helper.getView(R.id.myliuyan_img);
        // The same placeholder serves while loading and on error, so a missing photo URL still
        // shows the default portrait.
        Picasso.with(mContext).load(item.getCommentPhoto()).fit().placeholder(R.drawable.setting_portrait).error(R.drawable.setting_portrait).into(commentPhoto);
        // 留言人名字
        TextView myliuyan_name = helper.getView(R.id.myliuyan_name);
        myliuyan_name.setText(item.getCommentRealName());
        // 留言内容 - 根据行数展示：
        TextView item_content_tv = helper.getView(R.id.item_content_tv);
        // Every bind resets the text to 6 lines, so a recycled view that was expanded starts
        // collapsed.
        item_content_tv.setMaxLines(6);
        int maxline_content = 6;
        String content = item.getContent();
        if (StringUtil.isNullOrEmpty(content)) {
            item_content_tv.setVisibility(View.GONE);
        } else {
            item_content_tv.setVisibility(View.VISIBLE);
            item_content_tv.setText(content);
        }
        // 超过6行显示展开
        TextView item_zhankai_tv = ((TextView) helper.getView(R.id.item_zhankai_tv));
        TextView item_shouqi_tv = helper.getView(R.id.item_shouqi_tv);
        item_zhankai_tv.setVisibility(View.GONE);
        item_shouqi_tv.setVisibility(View.GONE);
        // 预绘制时判断行数
        item_content_tv.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Runs once per bind, when the text has been laid out. It shows the expand control
                // only if the text reaches 6 lines and the collapse control is hidden.
                item_content_tv.getViewTreeObserver().removeOnPreDrawListener(this);
                int lineCount = item_content_tv.getLineCount();
                if (lineCount >= maxline_content) {
                    if (item_shouqi_tv.getVisibility() != View.VISIBLE) {
                        //收起状态--需展示zhankai_tv可展开
                        item_zhankai_tv.setVisibility(View.VISIBLE);
                    } else {
                        // 已展开
                        item_zhankai_tv.setVisibility(View.GONE);
                    }

                } else {
                    item_zhankai_tv.setVisibility(View.GONE);
                    item_shouqi_tv.setVisibility(View.GONE);
                }
                item_content_tv.getViewTreeObserver().removeOnPreDrawListener(this);
                // Returning false cancels this frame's drawing, so the next pass draws with the
                // control visibility already settled.
                return false;
            }
        });
        // 展开：隐藏展开，显示收起
        item_zhankai_tv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Expanding allows up to 100 lines and swaps the expand control for the collapse
                // control.
                item_zhankai_tv.setVisibility(View.GONE);
                item_shouqi_tv.setVisibility(View.VISIBLE);
                //增加最大行数
                item_content_tv.setMaxLines(100);
            }
        });
        item_shouqi_tv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Collapsing restores the 6-line limit and shows the expand control again.
                item_zhankai_tv.setVisibility(View.VISIBLE);
                item_shouqi_tv.setVisibility(View.GONE);// 收起
                item_content_tv.setMaxLines(maxline_content);
            }
        });
        // 留言时间
        TextView myliuyan_time = helper.getView(R.id.myliuyan_time);
        myliuyan_time.setText(item.getCommentTimeString());
        // 点赞数量
        TextView myliuyan_likenum = helper.getView(R.id.myliuyan_likenum);
        myliuyan_likenum.setText(String.valueOf(item.getLikeNum()));
        // 点赞图片
        ImageView myliuyan_likeimg = helper.getView(R.id.myliuyan_likeimg);
        // Only the value 1 shows the liked icon; any other value shows the not-liked one.
        if (item.getIsLike() == 1) {
            myliuyan_likeimg.setImageResource(R.drawable.fullset_like);
        } else {
            myliuyan_likeimg.setImageResource(R.drawable.fs_dislike);
        }
        // 附件：jpg 显示图片，其他类型显示文件
        ImageView push_img = helper.getView(R.id.push_img);

        RelativeLayout file_lay = helper.getView(R.id.file_lay); // 文件容器
        ImageView down_load_file = helper.getView(R.id.down_load_file); // 下载按钮
        RelativeLayout current_lay = helper.getView(R.id.current_lay); // 下载进度容器
        ImageView file_icon = helper.getView(R.id.file_icon);
        TextView file_name = helper.getView(R.id.file_name);
        TextView file_size = helper.getView(R.id.file_size);
        // Only the first attachment is shown or downloaded.
        List<CommentListBean.ResultBean.DataBean.CommentAttachmentsBean> commentAttachments1 = item
                .getCommentAttachments();

        // With no attachments, both the image and the file row are hidden.
        if (CollectionUtils.isEmpty(commentAttachments1)) {
            push_img.setVisibility(View.GONE);
            file_lay.setVisibility(View.GONE);
        } else {
            String fileType = commentAttachments1.get(0).getExt();
            if (!StringUtil.isNullOrEmpty(fileType)) {
                // The comparison is exact and case-sensitive, so only "jpg" shows as an inline
                // image. "JPG" or "png" fall into the file row.
                if ((fileType.equals("jpg"))) {
                    //图片存在
                    push_img.setVisibility(View.VISIBLE);
                    file_lay.setVisibility(View.GONE);
                    String fileUrl = commentAttachments1.get(0).getFileUrl();
                    if (!StringUtil.isNullOrEmpty(fileUrl)) {//图片地址存在
                        Picasso.with(mContext).load(fileUrl).placeholder(R.drawable.img_start_activity_new_home_bg_normal).error(R.drawable.img_start_activity_new_home_bg_normal).transform(new RoundTransform(10)).into(push_img);
                    }
                } else {//其他文件类型
                    push_img.setVisibility(View.GONE);
                    file_lay.setVisibility(View.VISIBLE);
                    String fileName = item.getCommentAttachments().get(0).getFileName();
                    int fileSize = item.getCommentAttachments().get(0).getFileSize();
                    // This uses the same localFileName path as the download, so the button state
                    // follows the file on disk.
                    File file = FileUtil.getFile(mContext, Environment.DIRECTORY_DOWNLOADS, localFileName(fileName));
                    // Only a file whose length equals fileSize hides the download button. A partial
                    // file keeps the button and the progress container visible.
                    if (file.exists()) {
                        // A file of the right length hides both the button and the progress
                        // container. A file of another length shows both.
                        long length = file.length();
                        //已下载
                        if (length == fileSize) {
                            //下载完成
                            down_load_file.setVisibility(View.GONE);
                            current_lay.setVisibility(View.GONE);
                        } else {
                            //下载未完成
                            down_load_file.setVisibility(View.VISIBLE);
                            current_lay.setVisibility(View.VISIBLE);
                        }
                    } else {
                        down_load_file.setVisibility(View.VISIBLE);
                        current_lay.setVisibility(View.GONE);
                    }
                    // 文件类型图标
                    switch (fileType) {
                        // Icons exist only for "doc", "docx" and "pdf"; any other type clears the
                        // icon.
                        case "doc":
                            file_icon.setImageResource(R.drawable.word_middle);
                            file_icon.setImageResource(R.drawable.word_middle);
                            break;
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
                    file_name.setText(commentAttachments1.get(0).getFileName());
                    // For example, a fileSize of 1,000,000 displays as "0.96mb".
                    file_size.setText(bytes2mb(commentAttachments1.get(0).getFileSize()) + "mb");
                }
            }

        }
        // 下载点击
        down_load_file.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The shared fields are set before the permission check, so the DownloadTask built
                // later fetches this row's attachment, unless another row's button is tapped
                // first.
                file_url = item.getCommentAttachments().get(0).getFileUrl();
                down_file_name = localFileName(item.getCommentAttachments().get(0).getFileName());
                // Below API 23 the permission step is skipped and the local-file check runs
                // directly. "jy" is the downType that travels through the slider URL and back.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    runXzPermission(parentPosition,"jy"); //讲义批注标识
                } else {
                    System.out.println("240711---小于6.0 权限都已经获取");
                    checkLocalisAlreadyXz(parentPosition,"jy");
                }
            }
        });
        // 下载加载中-进度
        TextView current_now = helper.getView(R.id.current_now);
        ProgressBar progressBar_now = helper.getView(R.id.progress);
        // 滑块验证成功后开始下载
        if (item.isDownLoad()) {
            // The flag is cleared first, so the next rebind of this row does not start a second
            // download.
            item.setDownLoad(false);
            down_load_file.setVisibility(View.GONE);
            current_lay.setVisibility(View.VISIBLE);
            // A new single-thread executor for each download. shutdown() after execute lets this
            // task finish and then lets its thread end.
            executorService = Executors.newSingleThreadExecutor();
            // 任务提交后，它们会在后台线程中依次执行。
            current_now.setVisibility(View.VISIBLE);
            progressBar_now.setVisibility(View.VISIBLE);
            DownloadTask downloadTask = new DownloadTask(current_now,progressBar_now);
            executorService.execute(downloadTask);
            executorService.shutdown();
        }

        // 点击附件
        file_lay.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // 未下载时提示
                if (down_load_file.getVisibility()==View.VISIBLE){
                    // While the download button is visible, the file is treated as not yet
                    // downloaded and is not opened.
                    ToastUtil.showToastTopTrally(mContext,"请先下载文件");
                    return;
                }
                // The name is read from the current data at parentPosition and passed through
                // localFileName, so it resolves the same file as the download.
                String openFileName = localFileName(getData().get(parentPosition).getCommentAttachments().get(0).getFileName());
                // 已下载直接打开
                File file = FileUtil.getFile(mContext, Environment.DIRECTORY_DOWNLOADS, openFileName);
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                Uri data = FileUtil.getUri(mContext, file);
                String absolutePath = file.getAbsolutePath();
                if (absolutePath != null) {
                    // The same ordered substring match as DownloadTask, applied here to the
                    // absolute path.
                    if (absolutePath.contains(".DOC") || absolutePath.contains(".doc") || absolutePath.contains(".DOCX") || absolutePath.contains(".docx")) {
                        intent.setDataAndType(data, "application/msword");
                    } else if (absolutePath.contains(".XLS") || absolutePath.contains(".xls")) {
                        intent.setDataAndType(data, "application/vnd.ms-excel");
                    } else if (absolutePath.contains(".PDF") || absolutePath.contains(".pdf")) {
                        intent.setDataAndType(data, "application/pdf");
                    } else if (absolutePath.contains(".PNG") || absolutePath.contains(".png") || absolutePath.contains(".JPG") || absolutePath.contains(".jpg")) {
                        intent.setDataAndType(data, "image/png");
                    } else {
                        intent.setDataAndType(data, "application/vnd.ms-powerpoint");
                    }
                }
                // Check if there are activities available to handle the intent
                List<ResolveInfo> resolveInfoList = mContext.getPackageManager().queryIntentActivities(intent, 0);
                // Read and write grants go to each app that resolves the intent, before the first
                // match is started.
                if (resolveInfoList != null && !resolveInfoList.isEmpty()) {
                    // Grant permission to all target packages
                    for (ResolveInfo resolveInfo : resolveInfoList) {
                        String packageName = resolveInfo.activityInfo.packageName;
                        mContext.grantUriPermission(packageName, data, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    }
                    mContext.startActivity(intent);
                } else {
                    ToastUtil.showToast(mContext, "请下载相关应用程序来打开讲义！");
                }
            }
        });
        // 留言回复
        RecyclerView item_reply_rv = helper.getView(R.id.item_reply_rv);
        List<CommentListBean.ResultBean.DataBean.ReplyCommentsBean> dataReplyComments = item
                .getReplyComments();

        // Rows without replies hide the nested list.
        if (CollectionUtils.isEmpty(dataReplyComments)) {
            //隐藏
            item_reply_rv.setVisibility(View.GONE);
        } else {
            item_reply_rv.setVisibility(View.VISIBLE);
            // A large view cache and pool for view type 0 let the nested list keep up to 100 reply
            // views without recycling them.
            item_reply_rv.setItemViewCacheSize(100);
            item_reply_rv.getRecycledViewPool().setMaxRecycledViews(0, 100);
            int totalSize = dataReplyComments.size();
            // The nested list starts with only the first reply. Collectors.toList makes a new list
            // that holds the same reply objects, so setOpen and setLoadStatus change the item's
            // own replies.
            List<CommentListBean.ResultBean.DataBean.ReplyCommentsBean> begin_data = dataReplyComments.stream().limit(1).collect(Collectors.toList());
            if (totalSize > 1) {//首次有展开item
                // With more than one reply, the first one is marked setOpen(true). The child
                // adapter also receives totalSize.
                begin_data.get(0).setOpen(true);
            }
            CommentMoreChildAdapter commentMoreChildAdapter = new CommentMoreChildAdapter(mContext,mActivity, R.layout.item_unit_child_comment, begin_data, totalSize);
            item_reply_rv.setNestedScrollingEnabled(false);
            // Vertical scrolling is disabled, along with nested scrolling above, so the outer list
            // does all the scrolling.
            final LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            item_reply_rv.setLayoutManager(layoutManager);
            item_reply_rv.setAdapter(commentMoreChildAdapter);
            // 长按复制回复内容
            commentMoreChildAdapter.setOnItemLongClickListener(
                    new BaseQuickAdapter.OnItemLongClickListener()
    {
        @Override
        public boolean onItemLongClick(BaseQuickAdapter adapter, View view,int position){
            // Passes the reply's text and index to the host. Returning false reports the long
            // press as not consumed.
            onItemReplyClicktener.onItemChildListener(parentPosition,commentMoreChildAdapter.getData().get(position).getContent(),position);
            return false;
        }
    }
            );

            // 子项点击
            commentMoreChildAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override

                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    // Each branch uses the click's position in the child adapter's current list,
                    // which changes as replies expand and collapse.
                    switch (view.getId()) {
                        case R.id.item_replydata_zhankaipart_tv:
                        case R.id.item_replydata_ing_zkmore_tv:
                            // 展开更多
                            int showCount = commentMoreChildAdapter.getData().size() + 5;
                            List<CommentListBean.ResultBean.DataBean.ReplyCommentsBean> newData;
                            // Each expand shows 5 more replies. For example, with 12 replies, 1
                            // shown gives 6 (last marked loadStatus 1), then 11, then 16 ≥ 12
                            // shows all 12 with the last marked loadStatus 2.
                            if (totalSize <= showCount) {//展开所有
                                newData = dataReplyComments.stream().limit(totalSize).collect(Collectors.toList());
                                //重置收起数据
                                newData.get(0).setOpen(false);
                                newData.get(newData.size() - 1).setLoadStatus(2);
                            } else {//属于展开部分效果
                                newData = dataReplyComments.stream().limit(showCount).collect(Collectors.toList());
                                newData.get(newData.size() - 1).setLoadStatus(1);
                                newData.get(0).setOpen(false);
                            }
                            commentMoreChildAdapter.setNewData(newData);
                            break;
                        case R.id.myliuyan_like_rela://点赞
                            // isLike and commentId are read at click time. A logged-in user gets
                            // the request at once; otherwise the login screen opens.
                            int isLike = commentMoreChildAdapter.getData().get(position).getIsLike();
                            int commentId = commentMoreChildAdapter.getData().get(position).getCommentId();
                            if (MyApplication.getInstance().isLogin()) {
                                if (isLike == 0) {//未点赞
                                    //公用点赞添加
                                    saveCommentLike(position, commentId, commentMoreChildAdapter, item_reply_rv);

                                } else {//已点赞
                                    //删除点赞
                                    delCommentLike(position, commentId, commentMoreChildAdapter, item_reply_rv);
                                }
                            } else {
                                showLoginDialog(new InterfaceForJump() {
                                    @Override
                                    public void viewRefresh() {
                                        if (isLike == 0) {//未点赞
                                            //公用点赞添加
                                            saveCommentLike(position, commentId, commentMoreChildAdapter, item_reply_rv);

                                        } else {//已点赞
                                            //删除点赞
                                            delCommentLike(position, commentId, commentMoreChildAdapter, item_reply_rv);
                                        }
                                    }
                                });
                            }
                            break;
                        case R.id.myliuyan_reply_lin://发布留言回复
                            // Passes the parent row, the reply index, and the reply's id and names
                            // to the host's reply handler.
                            onItemReplyClicktener.onClickListener(parentPosition,position, commentMoreChildAdapter.getData().get(position).getCommentId(),
                                    commentMoreChildAdapter.getData().get(position).getCommentUsername(), commentMoreChildAdapter.getData().get(position).getCommentRealName());
                            break;
                            case R.id.item_replydata_ing_sq_tv:
                            case R.id.item_replydata_end_sq_tv:
                                //收起
                                List<CommentListBean.ResultBean.DataBean.ReplyCommentsBean> begin_data = dataReplyComments.stream().limit(1).collect(Collectors.toList());
                                // Collapsing returns to the first reply only, marked open when
                                // there are more, and scrolls the outer list to this row's current
                                // position.
                                if (totalSize > 1) {//首次有展开item
                                    begin_data.get(0).setOpen(true);
                                }
                                commentMoreChildAdapter.setNewData(begin_data);
                                // 滚动到当前留言
                                tkcommentRv.scrollToPosition(helper.getAdapterPosition());
                                break;
                                // Opens the reply's first attachment URL through the host's image
                                // handler.
                                case R.id.push_img:
                                    onItemReplyClicktener.onScaleImgListener(commentMoreChildAdapter.getData().get(position).getCommentAttachments().get(0).getFileUrl());
                                    break;

                    }
                }
            });
        }

        // The footer appears only on the last row, and only while isLoadMore is true.
        TextView cm_nomore = helper.getView(R.id.cm_nomore);
        if (isLoadMore) {
            if (parentPosition == getData().size() - 1) {
                cm_nomore.setVisibility(View.VISIBLE);
            }else {
                cm_nomore.setVisibility(View.GONE);
            }
        }else {
            cm_nomore.setVisibility(View.GONE);
        }
        // 增加一些点击事件
        helper.addOnClickListener(R.id.myliuyan_like_rela);
        // These calls, with the one on the line above, register the three view ids for the base
        // adapter's item-child click listener, so the host can also receive those taps.
        helper.addOnClickListener(R.id.myliuyan_reply_lin);
        helper.addOnClickListener(R.id.push_img);
    }
    // 隐藏进度圈
    public void completeLoading() {
        //如果没有初始值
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
     * 显示联网请求数据的进度圈
     */
    public void loadingProgress() {
        // The dialog is created on first use and then reused. Showing is skipped if it is already
        // visible or if the activity is finishing.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(mContext, 1F, Gravity.CENTER);
        }
        if (!mActivity.isFinishing()) {
            if (!loadingDialog.isShowing()) {
                loadingDialog.show();
            }
        }
    }

    }
