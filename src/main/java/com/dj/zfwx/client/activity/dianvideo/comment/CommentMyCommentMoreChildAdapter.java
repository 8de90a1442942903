/*
 * Binds reply rows of a comment list (avatar, names, text folded at six lines, like state, an
 * image or a document attachment, and the expand, load-more and collapse controls) and lets the
 * user download and open an attached document. A download tap stores the attachment URL and name
 * in adapter fields, checks write and then read storage permission on Android 6.0 and up, and
 * compares any file already in the Downloads folder with the declared size. A complete file is
 * opened through a VIEW intent. A missing, empty or wrongly sized one first shows a slider-check
 * web page in a dialog, whose script calls back into AndroidtoJss. That callback flags the row and
 * refreshes, and the next bind of the flagged row runs a DownloadTask on a one-thread executor: it
 * streams the file, posts progress to that row's bar on the main thread, and opens the file half a
 * second after 100%. The 800 ms click lock, the shared file fields and the per-row download flag
 * are the state these steps share.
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
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Adapter over ReplyCommentsBean rows; the reply count from the caller is used only for the expand
 * label on row 0.
 */
public class CommentMyCommentMoreChildAdapter extends BaseQuickAdapter<CommentListBean.ResultBean.DataBean.ReplyCommentsBean, BaseViewHolder> {
    private static final String TAG = "zzz";
    private Context context;
    private List<CommentListBean.ResultBean.DataBean.ReplyCommentsBean> data;
    private Activity mActivity;
    /**
     * Total reply count from the caller; row 0 shows size-1 in its expand label, so 5 gives 展开4条.
     */
    private int size;
    /**
     * Replaced on every slider check; the close button and the success callback both act on the
     * latest dialog.
     */
    private YinSiDialog h5CheckDialog;//h5跳转页面的dialog
    /**
     * Write-storage request checked first by runXzPermission; a grant there leads on to the read
     * request in dkPermissionModels.
     */
    private PermissionModel[] xzPermissionModels = {//存储
            new PermissionModel("存储", Manifest.permission.WRITE_EXTERNAL_STORAGE, R.string.sysearchper_write_external_storage_title, R.string.sysearchper_record_audio_des, 4),
    };
    private PermissionModel[] dkPermissionModels = {//存储
            new PermissionModel("存储", Manifest.permission.READ_EXTERNAL_STORAGE, R.string.sysearchper_read_external_storage_title, R.string.sysearchper_record_audio_des, 5),
    };
    /**
     * Reassigned by both permission steps, so it holds whichever request ran last.
     */
    private SySearchPerHelper xzPermissionHelper;
    /**
     * Replaced by a new single-thread executor for each download that convert starts.
     */
    private ExecutorService executorService;
    private boolean isAllowAutoOpen;
    private String accessToken;//用户登录信息的accessToken
    /**
     * URL and name of the attachment from the last download tap; a DownloadTask copies both when
     * it is constructed.
     */
    private String file_url;
    private String down_file_name;
    /**
     * Click lock set by downloadBreak and cleared 800 ms later, so willDownload ignores repeat
     * taps inside that window.
     */
    private boolean isClicked = false;
    /**
     * Main-thread handler made with the adapter; in this class it is used only to clear isClicked
     * after the delay, since DownloadTask has its own handler.
     */
    private Handler mHandler = new Handler();


    /**
     * Converts a byte count to megabytes with two decimals for the size label in convert.
     */
    public static float bytes2mb(long bytes)
    {
        BigDecimal filesize = new BigDecimal(bytes);
        BigDecimal megabyte = new BigDecimal(1024 * 1024);
        // ROUND_UP to two places lifts any remainder to the next hundredth: 1,000,000 bytes is
        // 0.9537 MB and returns 0.96, 1,572,864 bytes returns 1.5, and 0 returns 0.0.
        float returnValue = filesize.divide(megabyte, 2, BigDecimal.ROUND_UP)
                .floatValue();
        return returnValue;
    }

    /**
     * layoutResId and data go to BaseQuickAdapter; mActivity is what the permission helpers and
     * the post-download runOnUiThread use.
     */
    public CommentMyCommentMoreChildAdapter(Context context, Activity mActivity, int layoutResId, List<CommentListBean.ResultBean.DataBean.ReplyCommentsBean> data, int size) {
        super(layoutResId, data);
        this.context = context;
        this.mActivity = mActivity;
        this.data = data;
        this.size = size;
    }

    /**
     * Reads only the first attachment of the row at posL, so posL must index an existing row that
     * has at least one attachment.
     */
    private void checkLocalisAlreadyXz(int posL,String downType){//先校验本地有无下载过这个文件，如果有的话再校验这个文件是否完整，是的话打开文件，不是的话继续下载
        Log.e(TAG,"posL:"+posL);
        File pathTemp = FileUtil.getFile(mContext, Environment.DIRECTORY_DOWNLOADS,getData().get(posL).getCommentAttachments().get(0).getFileName());
        System.out.println("240702---点击的讲义路径："+pathTemp.getPath());
        long file_size = getData().get(posL).getCommentAttachments().get(0).getFileSize();// 文件大小
        // Status is only logged below; the decision rests on whether the file exists and on its
        // length.
        int Status = getData().get(posL).getCommentAttachments().get(0).getStatus();//文件状态

        if (!pathTemp.exists()) {//本地不存在这个讲义文件，开始下载
            willDownload(posL,downType);
        } else {//本地这个讲义文件存在，
            // The zero-length test covers a declared size of 0, where an empty file would
            // otherwise match and be opened. Example: declared 2048, local 1024 leads to a new
            // download; declared 2048, local 2048 opens the file.
            if ((file_size != pathTemp.length())||(pathTemp.length()==0L)){//本地这个讲义文件不完整再次下载
                willDownload(posL,downType);
                System.out.println("240702---案例 第二条，下载了一部分0 ="+Status);
            }else {//本地讲义文件完整 直接打开
                openFileExisted(pathTemp,getData().get(posL).getCommentAttachments().get(0).getFileName());
            }
        }
    }
    /**
     * Does not download by itself: it opens the slider page with the comment id and access token,
     * and appends pos and downType so the page can hand them back to onSlideCheckSuccess.
     */
    private void downloadBreak(int pos,String downType) {
        // Set before the dialog shows so willDownload drops further taps until the delayed
        // runnable clears it.
        isClicked = true;
        isAllowAutoOpen = true;
        accessToken = MyApplication.getInstance().getAccess_token();
        String url = "https://m.host.example/sliderVerification/slider.html?" +
                "type=slide&" +
                "productType=2&" +
                "productId=" + getData().get(pos).getCommentAttachments().get(0).getCommentId() +
                "&accessToken=" + accessToken;
        String urlTo = url+"&pos="+pos+"&downType="+downType;
        System.out.println("240702---滑块验证url:"+urlTo);
        showH5CheckDialog(urlTo);
        //800ms内不响应连续点击
        Runnable rb = new Runnable() {
            @Override
            public void run() {
                isClicked = false;
            }
        };
        // Example: taps at 0 ms and 500 ms open one dialog; a tap at 900 ms opens a new one and
        // replaces h5CheckDialog.
        mHandler.postDelayed(rb,800);
    }

    /**
     * Picks a MIME type from the name, confirms some activity can handle the intent, grants those
     * activities access to the Uri, then starts the viewer; the new-task flag lets the start work
     * from a Context that is not an Activity.
     */
    private void openFileExisted(File sourceFile,String downFileNametemp){//多制式打开讲义
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.addCategory("android.intent.category.DEFAULT");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Log.i("openFile:", "" + sourceFile);

        // A missing file ends here with a toast, before any Uri is built.
        if (!sourceFile.exists()){
            ToastUtil.showToast(mContext,"文件不存在，无法打开！");
            return;
        }

        Uri uri = FileUtil.getUri(mContext,sourceFile);

        Log.i("uri:", "" + uri);

        // The tests use contains and run in order: 'notes.docx' matches '.doc', 'sheet.xlsx'
        // matches '.xls', and 'a.doc.pdf' is typed as Word because the Word test comes first. A
        // name that matches none of them, such as a .txt file, falls to the PowerPoint type.
        if (downFileNametemp != null) {
            if (downFileNametemp.contains(".DOC")||downFileNametemp.contains(".doc")||downFileNametemp.contains(".DOCX")||downFileNametemp.contains(".docx")) {
                // Word文档
                intent.setDataAndType(uri, "application/msword");
            }else if (downFileNametemp.contains(".XLS")||downFileNametemp.contains(".xls")){
                // Excel文件
                intent.setDataAndType(uri, "application/vnd.ms-excel");
            }else if (downFileNametemp.contains(".PDF")||downFileNametemp.contains(".pdf")){
                // PDF文件
                intent.setDataAndType(uri, "application/pdf");
            }else if (downFileNametemp.contains(".PNG")||downFileNametemp.contains(".png")||downFileNametemp.contains(".JPG")||downFileNametemp.contains(".jpg")){
                // PNG文件
                intent.setDataAndType(uri, "image/png");
            }else {
                //ppt
                intent.setDataAndType(uri, "application/vnd.ms-powerpoint");
            }
        }

        PackageManager pm = mContext.getPackageManager();
        List<ResolveInfo> apps = pm.queryIntentActivities(intent, 0);// 能打开此文件的应用

        // With no handler the method stops here, so isAllowAutoOpen keeps its value and nothing
        // starts.
        if (apps == null || apps.isEmpty()) {
            ToastUtil.showToast(mContext,"请下载相关应用程序来打开讲义！");
            return;
        }

        // Every package that can handle the intent gets read and write grants on the Uri, so
        // whichever of them opens it can read the file.
        for (ResolveInfo info : apps) {
            String pkgName = info.activityInfo.packageName;
            mContext.grantUriPermission(pkgName, uri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION |
                    Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        isAllowAutoOpen = false;
        mContext.startActivity(intent);
    }
    /**
     * First step of the permission chain: with write storage granted it moves on to the read
     * check, otherwise it requests the permission. The listener set here does nothing, so no
     * download step follows the request from this code, and a new tap restarts the chain.
     */
    private void runXzPermission(int pos,String downType){//xzPermissionHelper
        xzPermissionHelper = new SySearchPerHelper(mActivity, xzPermissionModels);
        xzPermissionHelper.setOnApplyPermissionListener(new SySearchPerHelper.OnApplyPermissionListener() {
            @Override
            public void onAfterApplyAllPermission() {
            }
        });
        if (xzPermissionHelper.isAllRequestedPermissionGranted()) {//如果请求的 所有权限都已授予，返回true
            runDkPermission(pos,downType);
        } else {
            System.out.println("240702---runXzPermission 要开始走applyPermissions");
            xzPermissionHelper.applyPermissions("ReplyUnitCommentActivity");
        }
    }
    /**
     * Second step: once read storage is also granted it hands off to checkLocalisAlreadyXz. It
     * replaces xzPermissionHelper with a helper for the read model, and an empty listener again
     * means a denied or pending request ends the tap.
     */
    private void runDkPermission(int pos,String downType){
        xzPermissionHelper = new SySearchPerHelper(mActivity, dkPermissionModels);
        xzPermissionHelper.setOnApplyPermissionListener(new SySearchPerHelper.OnApplyPermissionListener() {
            @Override
            public void onAfterApplyAllPermission() {
            }
        });    //为请求对象设置权限监听器
        if (xzPermissionHelper.isAllRequestedPermissionGranted()) {//如果请求的 所有权限都已授予，返回true
            System.out.println("240702---读写权限都有了-判断本地是否有这个文件");
            checkLocalisAlreadyXz(pos,downType);
        } else {
            System.out.println("240702---runDkPermission 要开始走applyPermissions");
            xzPermissionHelper.applyPermissions("MyDownloadsActivity");
        }
    }
    /**
     * Streams one attachment into the Downloads folder on a worker thread and reports through a
     * main-looper Handler. It holds the row's own progress views, so the updates land on the row
     * that was bound when the task was made.
     */
    private class DownloadTask implements Runnable {
        /**
         * Checked with each read in run; only cancel() sets it.
         */
        private boolean isCancelled = false;
        /**
         * Shadows the adapter's mHandler; this one is bound to the main looper so its messages can
         * touch views.
         */
        private Handler mHandler;
        private File outputFile;
        private TextView current_now;
        private ProgressBar progressBar;
        private final String fileUrl = file_url;
        private final String fileName = down_file_name;


        public DownloadTask(TextView current_now,ProgressBar progressBar) {
            this.current_now = current_now;
            this.progressBar = progressBar;
            // A message with what 1 carries a percent in arg1; every such message updates both the
            // bar and the percent text.
            this.mHandler = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    if (msg.what == 1) {
                        int progress = msg.arg1;
                        progressBar.setProgress(progress);
                        current_now.setText(progress + "%");
                        // Runs only when arg1 is exactly 100. After a 500 ms delay it hides the
                        // progress views and opens the file this task wrote.
                        if (progress == 100) {
                            // Created inside handleMessage, which runs on the main looper, so this
                            // Handler also posts to the main thread.
                            Handler handler = new Handler();
                            Runnable rb = new Runnable() {
                                @Override
                                public void run() {
                                    // runOnUiThread runs the block at once here, because the
                                    // delayed runnable already runs on the main thread.
                                    mActivity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            progressBar.setVisibility(View.GONE);
                                            current_now.setVisibility(View.GONE);
                                            Intent intent = new Intent("android.intent.action.VIEW");
                                            intent.addCategory("android.intent.category.DEFAULT");
                                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                                            // Rebuilds the path from the task's own fileName, so a
                                            // later tap that changes the adapter fields does not
                                            // change which file opens.
                                            outputFile  = FileUtil.getFile(mContext,Environment.DIRECTORY_DOWNLOADS,fileName);

                                            Uri uri = FileUtil.getUri(mContext,outputFile);
                                            String url = outputFile.getAbsolutePath();

                                            // Same contains-based MIME choice as openFileExisted,
                                            // applied to the full path.
                                            if (url != null) {
                                                if (url.contains(".DOC")||url.contains(".doc")||url.contains(".DOCX")||url.contains(".docx")) {
                                                    // Word文档
                                                    intent.setDataAndType(uri, "application/msword");
                                                }else if (url.contains(".XLS")||url.contains(".xls")){
                                                    // Excel文件
                                                    intent.setDataAndType(uri, "application/vnd.ms-excel");
                                                }else if (url.contains(".PDF")||url.contains(".pdf")){
                                                    // PDF文件
                                                    intent.setDataAndType(uri, "application/pdf");
                                                }else if (url.contains(".PNG")||url.contains(".png")||url.contains(".JPG")||url.contains(".jpg")){
                                                    // PNG文件
                                                    intent.setDataAndType(uri, "image/png");
                                                }else {
                                                    //ppt
                                                    intent.setDataAndType(uri, "application/vnd.ms-powerpoint");
                                                }
                                            }

                                            PackageManager pm = mContext.getPackageManager();
                                            List<ResolveInfo> apps = pm.queryIntentActivities(intent, 0);// 能打开此文件的应用
                                            // Returning here leaves the downloaded file in place;
                                            // on its next bind the row shows it as complete if its
                                            // length matches the declared size.
                                            if (apps == null || apps.isEmpty()) {
                                                ToastUtil.showToast(mContext,"请下载相关应用程序来打开讲义！");
                                                return;
                                            }
                                            for (ResolveInfo info : apps) {
                                                String pkgName = info.activityInfo.packageName;
                                                mContext.grantUriPermission(pkgName, uri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION |
                                                        Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                            }
                                            mContext.startActivity(intent);
                                        }
                                    });
                                }
                            };
                            handler.postDelayed(rb,500);
                        }
                    }
                }
            };
        }

        /**
         * Only sets the flag; the loop in run notices it after its current read, so one more chunk
         * may be read but is not written, and no final 100 is sent.
         */
        public void cancel() {
            isCancelled = true;
        }

        @Override
        public void run() {
            // Declared outside the try so the finally block can close whatever was opened,
            // wherever the failure happened.
            HttpURLConnection urlConnection = null;
            InputStream inputStream = null;
            OutputStream outputStream = null;
            try {
                // file_url and down_file_name are adapter fields set by the last download tap.
                // This task copies them when it is created, and the 100% handler opens that copy.
                URL url = new URL(fileUrl);
                urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.connect();

                // A non-200 reply returns before any file is created; the user is told and the
                // row gets its download state back, and nothing opens.
                if (urlConnection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    Log.e(TAG, "Server returned HTTP " + urlConnection.getResponseCode()
                            + " " + urlConnection.getResponseMessage());
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showToast(mContext, "下载失败，请重试");
                            notifyDataSetChanged();
                        }
                    });
                    return;
                }
                // getContentLength gives -1 when the length is unknown or does not fit in an int;
                // that case reports 0 during the loop and relies on the message sent after it.
                int fileLength = urlConnection.getContentLength();

                String targetName = fileName;
                // A rejected name ends the task with nothing written and no message to the row.
                if (!isPlainFileName(targetName)) {
                    Log.e(TAG, "Invalid download file name: " + targetName);
                    return;
                }
                outputFile  = FileUtil.getFile(mContext,Environment.DIRECTORY_DOWNLOADS,targetName);

                inputStream = urlConnection.getInputStream();
                // FileOutputStream truncates an existing partial file, so a retry starts from byte
                // 0 rather than appending to the old bytes.
                outputStream = new FileOutputStream(outputFile);
                byte[] buffer = new byte[4096];
                long total = 0;
                int count;
                // Reads in 4 KB chunks until the stream ends or the task is cancelled.
                while ((count = inputStream.read(buffer)) != -1 && !isCancelled) {
                    total += count;
                    outputStream.write(buffer, 0, count);

                    // 使用 Handler 将进度发送到主线程
                    int progress = fileLength > 0 ? (int) (total * 100 / fileLength) : 0;
                    Message message = mHandler.obtainMessage();
                    message.what = 1;
                    message.arg1 = progress;
                    // A message goes out after every chunk, so the main thread sees many small
                    // updates and repaints the bar and text for each.
                    mHandler.sendMessage(message);
                }
                // Without a content length, completion is reported once the stream ends.
                if (!isCancelled && fileLength <= 0) {
                    mHandler.obtainMessage(1, 100, 0).sendToTarget();
                }
            } catch (Exception e) {
                Log.e(TAG, "Download error: " + e.getMessage());
                // Copied into a final local so the main-thread runnable deletes the partial file
                // that was being written; it is null if the failure came before the path was
                // chosen.
                final File failedFile = outputFile;
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (failedFile != null) {
                            failedFile.delete();
                        }
                        ToastUtil.showToast(mContext, "下载失败，请重试");
                        // Rebinding makes convert recheck the file, and with it deleted the row
                        // shows the download button again.
                        notifyDataSetChanged();
                    }
                });
            } finally {
                // Close errors are only printed; the user is not told about them.
                try {
                    if (outputStream != null) {
                        outputStream.close();
                    }
                    if (inputStream != null) {
                        inputStream.close();
                    }
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
                // Disconnect runs after the streams are closed, on every path including the early
                // returns.
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
            }
        }
    }



        //显示h5的dialog，实现跟h5交互
    private void showH5CheckDialog(String url) {
        // A new dialog and WebView are built for each check, so nothing from an earlier page
        // carries over.
        h5CheckDialog = new YinSiDialog(mContext).builder();
        View rootView = LayoutInflater.from(mContext).inflate(R.layout.activity_h5_wv, null);
        WebView wv_content = rootView.findViewById(R.id.wv_content);
        LinearLayout close_linear = rootView.findViewById(R.id.close_linear);
        h5CheckDialog.setView(rootView);
        // The cache is cleared and bypassed so each check loads a fresh page.
        wv_content.clearCache(true);
        wv_content.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        wv_content.setHorizontalScrollBarEnabled(false);// 不显示水平滚动条
        wv_content.setVerticalScrollBarEnabled(false);// 不显示垂直滚动条
        // JavaScript must be on for the page to reach AndroidtoJss, which the next line exposes
        // under the name slideCheck.
        wv_content.getSettings().setJavaScriptEnabled(true);
        wv_content.addJavascriptInterface(new AndroidtoJss(), "slideCheck");
        wv_content.loadUrl(url);
        // Outside touches are ignored; the close button below dismisses without flagging the row,
        // so no download starts from that path.
        h5CheckDialog.setCanceledOnTouchOutside(false);
        h5CheckDialog.show();
        close_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != h5CheckDialog) {
                    h5CheckDialog.disMiss();
                }
            }
        });
    }

    //h5的方法在这
    public class AndroidtoJss {
        /**
         * Called by the page after a passed check, with the pos and downType that downloadBreak
         * put into the URL.
         */
        @JavascriptInterface
        public void onSlideCheckSuccess(String pos,String downType) {//验证
            // Null arguments are ignored, and the dialog then stays open.
            if (pos!=null&&downType!=null){
                if (null != h5CheckDialog) {
                    // The row is flagged inside the dismiss listener, so the rebind that starts
                    // the download happens as the dialog closes. pos must parse as an int and
                    // index an existing row; '3' flags getData().get(3).
                    h5CheckDialog.getDialog().setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            getData().get(Integer.parseInt(pos)).setDownLoad(true);
                            notifyDataSetChanged();
                        }
                    });
                    h5CheckDialog.disMiss();
                }
                System.out.println("240702---h5滑块验证成功  pos:"+Integer.valueOf(pos)+",downType:"+downType);
            }
        }
    }
    /**
     * Accepts one path segment: 'notes.pdf' passes, while null, '', '.', '..', 'a/b.pdf',
     * 'a\b.pdf' and names holding a NUL character fail, so the name cannot add a directory step to
     * the path passed to FileUtil.getFile.
     */
    private static boolean isPlainFileName(String name) {
        return name != null && !name.isEmpty()
                && !name.equals(".") && !name.equals("..")
                && name.indexOf('/') < 0 && name.indexOf('\\') < 0
                && name.indexOf('\0') < 0;
    }
    /**
     * Calls inside the 800 ms lock are dropped without any message.
     */
    private void willDownload(int position,String downType){//真要开始下载了 先要验证滑块验证
        if (!isClicked){//因为验证码，因此如果可以点的时候才执行
            downloadBreak(position,downType);
        }
    }
    /**
     * Runs on every bind of a row, including rebinds from notifyDataSetChanged; it resets the
     * row's views from the item and, for a flagged item, starts the download.
     */
    @Override
    protected void convert(BaseViewHolder helper, CommentListBean.ResultBean.DataBean.ReplyCommentsBean item) {
        // Captured once at bind time; the click listeners below use this index, not the row's
        // position when they are tapped.
        int position = helper.getAdapterPosition();

        // maxPos marks the last row, the only one that can show the load-more and collapse
        // controls.
        int maxPos = getData().size()-1;
        LinearLayout item_replydata_ing_lin = helper.getView(R.id.item_replydata_ing_lin);
        TextView item_replydata_ing_zkmore_tv = helper.getView(R.id.item_replydata_ing_zkmore_tv);
        TextView item_replydata_ing_sq_tv = helper.getView(R.id.item_replydata_ing_sq_tv);
        TextView item_replydata_end_sq_tv = helper.getView(R.id.item_replydata_end_sq_tv);
        TextView item_replydata_zhankaipart_tv = helper.getView(R.id.item_replydata_zhankaipart_tv);

        // Example: size 5 with row 0 open shows 展开4条; row 0 closed, or any other row, hides the
        // label.
        if (position==0){
            if (item.isOpen()){
                item_replydata_zhankaipart_tv.setVisibility(View.VISIBLE);
                item_replydata_zhankaipart_tv.setText("展开"+(size-1)+"条");
            }else {
                item_replydata_zhankaipart_tv.setVisibility(View.GONE);
            }
        }else {
            item_replydata_zhankaipart_tv.setVisibility(View.GONE);
        }
        // Status 1 shows load-more and collapse-all, and 2 shows the finished collapse label. Both
        // hide the expand label, so a one-row list with status 1 or 2 never shows it even when
        // open.
        if (position==maxPos){
            if (item.getLoadStatus()==1){ //1更多 2收起
                item_replydata_zhankaipart_tv.setVisibility(View.GONE);
                item_replydata_ing_lin.setVisibility(View.VISIBLE);
                item_replydata_ing_zkmore_tv.setVisibility(View.VISIBLE);
                item_replydata_ing_sq_tv.setVisibility(View.VISIBLE);
                item_replydata_end_sq_tv.setVisibility(View.GONE);
            } else if (item.getLoadStatus() == 2) {
                item_replydata_zhankaipart_tv.setVisibility(View.GONE);
                item_replydata_ing_lin.setVisibility(View.GONE);
                item_replydata_ing_zkmore_tv.setVisibility(View.GONE);
                item_replydata_ing_sq_tv.setVisibility(View.GONE);
                item_replydata_end_sq_tv.setVisibility(View.VISIBLE);
            }
        }else {
            // Rows other than the last hide every control for status 1; any other status leaves
            // these views as set above.
            if (item.getLoadStatus()==1){
                item_replydata_zhankaipart_tv.setVisibility(View.GONE);
                item_replydata_ing_lin.setVisibility(View.GONE);
                item_replydata_ing_zkmore_tv.setVisibility(View.GONE);
                item_replydata_ing_sq_tv.setVisibility(View.GONE);
                item_replydata_end_sq_tv.setVisibility(View.GONE);
            }
        }



        ImageView myliuyan_img = helper.getView(R.id.myliuyan_img);//头像
        // fit() sizes the image to the view; the portrait drawable shows while loading and on
        // error.
        Picasso.with(mContext).load(item.getCommentPhoto()).fit().placeholder(R.drawable.setting_portrait).error(R.drawable.setting_portrait).into(myliuyan_img);//
        TextView myliuyan_name = helper.getView(R.id.myliuyan_name);//左名字
        myliuyan_name.setText(item.getCommentRealName());
        TextView myliuyan_rightname = helper.getView(R.id.myliuyan_right_name);//右名字
        myliuyan_rightname.setText(item.getCommentedRealName());
        final TextView item_content_tv = helper.getView(R.id.item_content_tv);//评论内容
        // Each bind starts folded at six lines, because a recycled view may still carry the
        // 100-line limit from an expand.
        item_content_tv.setMaxLines(6);
        String content = item.getContent();
        if (StringUtil.isNullOrEmpty(content)) {
            item_content_tv.setVisibility(View.GONE);
        } else {
            item_content_tv.setVisibility(View.VISIBLE);
            item_content_tv.setText(content);
        }
        //关于展开、收起
        final TextView item_zhankai_tv = helper.getView(R.id.item_zhankai_tv);
        final TextView item_shouqi_tv = helper.getView(R.id.item_shouqi_tv);
        item_zhankai_tv.setVisibility(View.GONE);
        item_shouqi_tv.setVisibility(View.GONE);
        // The line count is known only after layout, so the check waits for the first pre-draw
        // pass.
        item_content_tv.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // 只需监听一次，先移除这个监听
                item_content_tv.getViewTreeObserver().removeOnPreDrawListener(this);
                // 绘制前已能拿到TextView的行数
                if(item_content_tv.getLineCount() >=6) { //6行等于maxline的内容
                    if (item_shouqi_tv.getVisibility()==View.VISIBLE){
                        item_zhankai_tv.setVisibility(View.GONE);
                    }else {
                        item_zhankai_tv.setVisibility(View.VISIBLE);
                    }
                } else {
                    item_zhankai_tv.setVisibility(View.GONE);
                    item_shouqi_tv.setVisibility(View.GONE);
                }
                item_content_tv.getViewTreeObserver().removeOnPreDrawListener(this);
                // Returning false cancels this draw pass, so the next pass draws the row with the
                // expand label already set.
                return false;
            }
        });
        item_zhankai_tv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Expanding lifts the limit to 100 lines and swaps the labels; the collapse
                // listener below restores 6.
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

        TextView myliuyan_time = helper.getView(R.id.myliuyan_time);//时间
        myliuyan_time.setText(item.getCommentTimeString());
        TextView myliuyan_likenum = helper.getView(R.id.myliuyan_likenum);//点赞数量
        myliuyan_likenum.setText(String.valueOf(item.getLikeNum()));
        ImageView myliuyan_likeimg = helper.getView(R.id.myliuyan_likeimg);//点赞图片
        if (item.getIsLike() == 1) {//0没点过 1点过
            myliuyan_likeimg.setImageResource(R.drawable.fullset_like);
        } else {
            myliuyan_likeimg.setImageResource(R.drawable.fs_dislike);
        }
        //回复里面的讲义文件
        final ImageView push_img = helper.getView(R.id.push_img);
        final RelativeLayout file_lay = helper.getView(R.id.file_lay);
        final ImageView down_load_file = helper.getView(R.id.down_load_file);
        final RelativeLayout current_lay = helper.getView(R.id.current_lay);
        ImageView file_icon = helper.getView(R.id.file_icon);
        TextView file_name = helper.getView(R.id.file_name);
        TextView file_size = helper.getView(R.id.file_size);
        // Only the first attachment is used, here and in every download and open path.
        List<CommentListBean.ResultBean.DataBean.ReplyCommentsBean.CommentAttachmentsBeanX> commentAttachments = item.getCommentAttachments();
        if (CollectionUtils.isEmpty(commentAttachments)){
            push_img.setVisibility(View.GONE);
            file_lay.setVisibility(View.GONE);
        }else {
            CommentListBean.ResultBean.DataBean.ReplyCommentsBean.CommentAttachmentsBeanX commentAttachmentsBeanX = commentAttachments.get(0);
            String ext = commentAttachmentsBeanX.getExt();
            // An empty ext changes neither the image nor the file row.
            if (StringUtil.isNullOrEmpty(ext)) {

            } else {
                // Only the exact lower-case 'jpg' is shown as an image; 'JPG' or 'png' go to the
                // file row.
                if (ext.equals("jpg")) {
                    push_img.setVisibility(View.VISIBLE);
                    file_lay.setVisibility(View.GONE);
                    String fileUrl = commentAttachmentsBeanX.getFileUrl();
                    if (StringUtil.isNullOrEmpty(fileUrl)) {

                    } else {
                        Picasso.with(mContext).load(fileUrl)
                                .placeholder(R.drawable.img_start_activity_new_home_bg_normal)
                                .error(R.drawable.img_start_activity_new_home_bg_normal)
                                .transform(new RoundTransform(10)).into(push_img);
                    }
                } else {
                    push_img.setVisibility(View.GONE);
                    file_lay.setVisibility(View.VISIBLE);
                    String downFileName = item.getCommentAttachments().get(0).getFileName();
                    int file_size_content = item.getCommentAttachments().get(0).getFileSize();
                    File pathTemp = FileUtil.getFile(mContext,Environment.DIRECTORY_DOWNLOADS,downFileName);
                    // A local file with the declared length shows as finished. A shorter or longer
                    // one shows the progress area and the download button, and no file shows the
                    // download button.
                    if (pathTemp.exists()){//判断下载过的讲义在不在，是否完整
                        long fileLength = pathTemp.length();
                        if (fileLength == file_size_content){//完整了，显示下载完成
                            down_load_file.setVisibility(View.GONE);
                            current_lay.setVisibility(View.GONE);
                        }else {//不完整显示下载中
                            down_load_file.setVisibility(View.VISIBLE);
                            current_lay.setVisibility(View.VISIBLE);
                        }
                    }else {//没下载过
                        down_load_file.setVisibility(View.VISIBLE);
                        current_lay.setVisibility(View.GONE);
                    }
                    // Only doc, docx and pdf set an icon here; other types clear it.
                    switch (ext) {
                        case "doc":
                        case "docx":
                            file_icon.setImageResource(R.drawable.word_middle);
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
                    // Example: 1,572,864 bytes shows 1.5mb.
                    file_size.setText(bytes2mb(commentAttachmentsBeanX.getFileSize())+"mb");
                }
            }
        }
        // Stores the attachment URL and name in the adapter fields first, because the DownloadTask
        // made after the slider check copies them from there.
        down_load_file.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                file_url = item.getCommentAttachments().get(0).getFileUrl();
                down_file_name = item.getCommentAttachments().get(0).getFileName();
                // Below Android 6.0 storage permissions are granted at install, so the chain
                // starts at the local file check.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//动态权限6.0
                    runXzPermission(position,"jy");
                } else {
                    System.out.println("240711---小于6.0 权限都已经获取");
                    checkLocalisAlreadyXz(position,"jy");
                }
            }
        });
        TextView current_now = helper.getView(R.id.current_now);
        ProgressBar progressBar = helper.getView(R.id.progress);
        // The flag comes from onSlideCheckSuccess and is cleared at once, so later rebinds of this
        // row, such as the one after a failed download, do not start another task.
        if (item.isDownLoad()) {
            item.setDownLoad(false);
            down_load_file.setVisibility(View.GONE);
            current_lay.setVisibility(View.VISIBLE);
            // A fresh single-thread executor per download; shutdown right after execute still lets
            // the submitted task run and then lets the thread end.
            executorService = Executors.newSingleThreadExecutor();
            current_now.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            DownloadTask downloadTask = new DownloadTask(current_now,progressBar);
            executorService.execute(downloadTask);
            executorService.shutdown();
        }
        file_lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A visible download button means the file is missing or incomplete. Once the
                // complete local file exists, this opens it.
                if (down_load_file.getVisibility()==View.VISIBLE){
                    ToastUtil.showToastTopTrally(mContext, "请先下载文件");
                    return;
                }
                // This also overwrites down_file_name, which a running download no longer reads.
                down_file_name = getData().get(position).getCommentAttachments().get(0).getFileName();
                File sourceFile = FileUtil.getFile(mContext,Environment.DIRECTORY_DOWNLOADS,down_file_name);

                Intent intent = new Intent("android.intent.action.VIEW");
                intent.addCategory("android.intent.category.DEFAULT");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                // Opens the file the same way as openFileExisted, but without its check that the
                // file exists.
                Uri uri = FileUtil.getUri(mContext,sourceFile);
                String url = sourceFile.getAbsolutePath();

                if (url != null) {
                    if (url.contains(".DOC")||url.contains(".doc")||url.contains(".DOCX")||url.contains(".docx")) {
                        // Word文档
                        intent.setDataAndType(uri, "application/msword");
                    }else if (url.contains(".XLS")||url.contains(".xls")){
                        // Excel文件
                        intent.setDataAndType(uri, "application/vnd.ms-excel");
                    }else if (url.contains(".PDF")||url.contains(".pdf")){
                        // PDF文件
                        intent.setDataAndType(uri, "application/pdf");
                    }else if (url.contains(".PNG")||url.contains(".png")||url.contains(".JPG")||url.contains(".jpg")){
                        // PNG文件
                        intent.setDataAndType(uri, "image/png");
                    }else {
                        //ppt
                        intent.setDataAndType(uri, "application/vnd.ms-powerpoint");
                    }
                }

                PackageManager pm = mContext.getPackageManager();
                List<ResolveInfo> apps = pm.queryIntentActivities(intent, 0);// 能打开此文件的应用
                if (apps == null || apps.isEmpty()) {
                    ToastUtil.showToast(mContext,"请下载相关应用程序来打开讲义！");
                    return;
                }
                // As in openFileExisted, every matching package gets read and write grants on the
                // Uri.
                for (ResolveInfo info : apps) {
                    String pkgName = info.activityInfo.packageName;
                    mContext.grantUriPermission(pkgName, uri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION |
                            Intent.FLAG_GRANT_READ_URI_PERMISSION);
                }
                mContext.startActivity(intent);
            }
        });

        // These child clicks reach BaseQuickAdapter's item-child click listener, which the hosting
        // screen sets; likes, replies, expand, load-more, collapse and image taps are not handled
        // in this adapter.
        helper.addOnClickListener(R.id.myliuyan_like_rela); // 点赞点击
        helper.addOnClickListener(R.id.myliuyan_reply_lin); // 回复评论点击

        helper.addOnClickListener(R.id.item_replydata_zhankaipart_tv); // 展开条评论点击
        helper.addOnClickListener(R.id.item_replydata_ing_zkmore_tv); // 加载更多评论点击
        helper.addOnClickListener(R.id.item_replydata_ing_sq_tv); // 收起全部评论点击
        helper.addOnClickListener(R.id.item_replydata_end_sq_tv); // 已经收起全部评论点击


        helper.addOnClickListener(R.id.push_img); // 图片点击

        // Long presses on the avatar, names, title, text, image and file row go to the item-child
        // long-click listener in the same way.
        helper.addOnLongClickListener(R.id.myliuyan_img);
        helper.addOnLongClickListener(R.id.myliuyan_name);
        helper.addOnLongClickListener(R.id.center_title);
        helper.addOnLongClickListener(R.id.myliuyan_right_name);
        helper.addOnLongClickListener(R.id.item_content_tv);
        helper.addOnLongClickListener(R.id.push_img);
        helper.addOnLongClickListener(R.id.file_lay);
    }
}
