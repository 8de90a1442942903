/*
 * Binds comment rows: author, avatar, time, like state, text that collapses to six lines with
 * expand and collapse links, a nested reply list, and the first attachment shown either as an
 * image or as a downloadable file. Tapping the download icon stores the file URL and name in
 * static fields, then checks write and read storage permission in turn. If a complete local copy
 * exists it is opened; otherwise a slider-verification web page opens in a dialog. On success its
 * JavaScript callback flags the row and rebinds it, and onBindViewHolder then starts a
 * DownloadTask that reports progress on the main thread and opens a viewer when done.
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.DiffUtil;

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

public class UnitClassCommentAdapter extends RecyclerView.Adapter<UnitClassCommentAdapter.ViewHolder> {
    /**
     * Holds the shared object handed out by getInstance; it is built with the no-argument
     * constructor, so its context, activity and list fields are never assigned.
     */
    private static UnitClassCommentAdapter instance;
    private Context mContext;
    private Activity mActivity;
    /**
     * Set by downloadBreak and cleared 800 ms later through mHandler; while it is true,
     * willDownload drops taps, so a quick double tap opens only one verification dialog.
     */
    private boolean isClicked = false;
    private OnItemChildClick onItemChildClick;
    /**
     * Overwritten with the holder of whichever row was bound most recently.
     */
    private ViewHolder outViewHolder;
    /**
     * Replaced by a fresh single-thread executor each time a row starts a download, so it refers
     * only to the latest one.
     */
    private ExecutorService executorService;

    /**
     * Static, so every adapter instance shares it; written when any non-jpg attachment row is
     * bound and again when a download icon is tapped.
     */
    private static String FILE_URL = "";
    /**
     * Bare file name, with no directory part, used during binding and in the file-row tap to find
     * the local copy in the Downloads directory.
     */
    private static String FILE_NAME = "";
    /**
     * Written only by the download-icon tap; it is the name DownloadTask writes to and reopens, so
     * it must be set before the task is created.
     */
    private static String DOWN_FILE_NAME = "";
    /**
     * Expected byte size of the attachment last bound, compared with the local file length to pick
     * the download icon state.
     */
    private static int FILE_SIZE;

    /**
     * Takes the current list reference in setDataUpdate just before that list is refilled.
     */
    private List<CommentListBean.ResultBean.DataBean> oldMList;
    private List<CommentListBean.ResultBean.DataBean> mList;

    private UnitClassChildCommentAdapter unitClassChildCommentAdapter;

    /**
     * Reassigned by both runXzPermission and runDkPermission, so it holds whichever
     * storage-permission check ran last.
     */
    private SySearchPerHelper xzPermissionHelper;


    /**
     * Read afresh from the application object each time downloadBreak builds the verification URL.
     */
    private String accessToken;

    /**
     * The verification dialog most recently shown; both its close button and the JavaScript
     * success callback dismiss it through this field.
     */
    private YinSiDialog h5CheckDialog;


    /**
     * Set true when a verification dialog is opened for a download and set false just before
     * openFileExisted launches a viewer.
     */
    private boolean isAllowAutoOpen;


    /**
     * Divides by 1,048,576 and keeps two decimals, rounding away from zero. Example: 1,500,000
     * bytes gives 1.4305…, which becomes 1.44; exactly 1,048,576 bytes gives 1.0, and 0 bytes
     * gives 0.0.
     */
    public static float bytes2mb(long bytes) {
        BigDecimal filesize = new BigDecimal(bytes);
        BigDecimal megabyte = new BigDecimal(1024 * 1024);
        return filesize.divide(megabyte, 2, BigDecimal.ROUND_UP).floatValue();
    }

    /**
     * Strips any directory parts, so every attachment lands directly in the Downloads directory:
     * "a/b/notes.pdf" becomes "notes.pdf". A null name returns null.
     */
    private static String localFileName(String fileName) {
        if (fileName == null) {
            return null;
        }
        return new File(fileName).getName();
    }

    /**
     * One write-storage entry, used by runXzPermission, the first step of the permission chain.
     */
    private PermissionModel[] xzPermissionModels = {
            new PermissionModel("存储", Manifest.permission.WRITE_EXTERNAL_STORAGE, R.string.sysearchper_write_external_storage_title, R.string.sysearchper_record_audio_des,4),

    };
    /**
     * One read-storage entry, used by runDkPermission, the second step of the chain.
     */
    private PermissionModel[] dkPermissionModels = {
            new PermissionModel("存储", Manifest.permission.READ_EXTERNAL_STORAGE, R.string.sysearchper_read_external_storage_title, R.string.sysearchper_record_audio_des,5),

    };


    /**
     * Second permission step. With read access already granted it goes on to
     * checkLocalisAlreadyXz. Otherwise it only requests the permission, and because the listener
     * body is empty nothing here resumes the download afterwards; the user has to tap again.
     */
    private void runDkPermission(int pos,String downType) {

        xzPermissionHelper = new SySearchPerHelper(mActivity,dkPermissionModels);
        xzPermissionHelper
                .setOnApplyPermissionListener(new SySearchPerHelper.OnApplyPermissionListener() {
                    @Override
                    public void onAfterApplyAllPermission() {
                    }
                });


        if (xzPermissionHelper.isAllRequestedPermissionGranted()) {
            System.out.println("240702---读写权限都有了-判断本地是否有这个文件");

            checkLocalisAlreadyXz(pos,downType);

        } else {
            System.out.println("240702---runDkPermission 要开始走applyPermissions");
            xzPermissionHelper.applyPermissions("MyDownloadsActivity");
        }
    }

    /**
     * First permission step, run on Android 6.0 and later. With write access granted it moves to
     * the read check; otherwise it requests the permission and stops, since its listener is empty
     * too.
     */
    private void runXzPermission(int pos, String downType) {
        xzPermissionHelper = new SySearchPerHelper(mActivity, xzPermissionModels);
        xzPermissionHelper
                .setOnApplyPermissionListener(new SySearchPerHelper.OnApplyPermissionListener() {
                    @Override
                    public void onAfterApplyAllPermission() {
                    }
                });


        if (xzPermissionHelper.isAllRequestedPermissionGranted()) {
            runDkPermission(pos,downType);

        } else {
            System.out.println("240702---runXzPermission 要开始走applyPermissions");
            xzPermissionHelper.applyPermissions("ReplyUnitCommentActivity");
        }
    }



    /**
     * Bound to the looper of the thread that creates the adapter; in this class it is used only to
     * post the 800 ms reset of isClicked.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }

    };

    /**
     * Decides between opening and downloading. It builds the local path from the stripped
     * attachment name and treats the file as complete only when its length equals the reported
     * fileSize and is not zero. Example: reported 20,480 bytes with a local file of 8,192 bytes
     * starts a new download; a local file of 20,480 bytes is opened directly. It assumes the row
     * has at least one attachment.
     */
    private void checkLocalisAlreadyXz(int pos, String downType) {
        File localFile = FileUtil.getFile(mContext, Environment.DIRECTORY_DOWNLOADS, localFileName(mList.get(pos).getCommentAttachments().get(0).getFileName()));
        System.out.println("240702---点击的讲义路径：" + localFile.getPath());
        long localFileSize = mList.get(pos).getCommentAttachments().get(0).getFileSize();
        // Read only for the log line below; it does not affect which branch runs.
        int localStatus = mList.get(pos).getCommentAttachments().get(0).getStatus();

        if (!localFile.exists()) {

            willDownload(pos,downType);
        } else {
            if (localFileSize == localFile.length() && localFile.length() != 0) {
                // 本地文件完整，直接打开
                openFileExisted(localFile,mList.get(pos).getCommentAttachments().get(0).getFileName());

            } else {
                willDownload(pos,downType);
                System.out.println("240702---案例 第二条，下载了一部分0 =" + localStatus);
            }
        }
    }

    /**
     * Guard against repeated taps: the verification dialog opens only while no other open is still
     * inside its 800 ms window.
     */
    private void willDownload(int pos,String downType) {


        if (!isClicked) {

        downloadBreak(pos,downType);

        }
    }

    /**
     * Starts a verification round rather than a download: it builds the slider page URL from the
     * attachment's comment id and the current access token, then adds pos and downType as extra
     * query values.
     */
    private void downloadBreak(int pos, String downType) {
        isClicked = true;


        isAllowAutoOpen = true;

        accessToken = MyApplication.getInstance().getAccess_token();
        String checkUrl = "https://m.slider-host.example/sliderVerification/slider.html?type=slide&productType=2&productId=" + mList.get(pos).getCommentAttachments().get(0).getCommentId() + "&accessToken=" + accessToken;


        // onSlideCheckSuccess later receives a pos string and parses it as an index into mList, so
        // pos must stay a plain decimal row index.
        String url = checkUrl+"&pos="+pos+"&downType="+downType;
        System.out.println("240702---滑块验证url:"+url);

        showH5CheckDialog(url);

        // Clears the tap guard 800 ms after the dialog opens; this is independent of whether
        // verification ever succeeds.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                isClicked = false;
            }
        }, 800);
    }

    /**
     * Builds a new dialog on every call, holding a WebView that loads the verification page.
     * JavaScript is enabled and an AndroidtoJss object is exposed under the name slideCheck, which
     * is how the page reports success.
     */
    private void showH5CheckDialog(String url) {

        h5CheckDialog = new YinSiDialog(mContext).builder();

        View inflate = LayoutInflater.from(mContext).inflate(R.layout.activity_h5_wv, null);

        WebView wv_content = (WebView) inflate.findViewById(R.id.wv_content);
        LinearLayout close_linear = (LinearLayout) inflate.findViewById(R.id.close_linear);

        h5CheckDialog.setView(inflate);
        // The cache is cleared and bypassed so the verification page is fetched fresh each time it
        // opens.
        wv_content.clearCache(true);
        wv_content.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        wv_content.setHorizontalScrollBarEnabled(false);
        wv_content.setVerticalScrollBarEnabled(false);
        WebSettings webSettings = wv_content.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // Registered before loadUrl, so the slideCheck object already exists when the page being
        // loaded runs its scripts.
        wv_content.addJavascriptInterface(new AndroidtoJss(), "slideCheck");
        //加载url
        wv_content.loadUrl(url);
        // Touches outside the dialog do not dismiss it; it closes only through the close button or
        // a successful check.
        h5CheckDialog.setCanceledOnTouchOutside(false);
        h5CheckDialog.show();

        close_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (h5CheckDialog != null) {
                    h5CheckDialog.disMiss();
                }

            }
        });

    }



    /**
     * Bridge called from page JavaScript on a WebView thread, not the UI thread. It does not start
     * the download itself: it dismisses the dialog and, from the dismiss listener, marks the row
     * for download and rebinds it, so onBindViewHolder performs the start.
     */
    public class AndroidtoJss extends Object {
        @JavascriptInterface
        public void onSlideCheckSuccess(final String pos, final String downType) {


            // If either argument is null, the call does nothing and the dialog stays open.
            if (pos != null&&downType!=null) {


                if (h5CheckDialog != null) {
                    h5CheckDialog.disMiss();
                    h5CheckDialog
                            .getDialog()
                            .setOnDismissListener(
                                    new DialogInterface.OnDismissListener() {
                                        @Override
                                        public void onDismiss(DialogInterface dialog) {


                                            // setDownLoad(true) followed by setDataPositionUpdate
                                            // triggers a full rebind, in which onBindViewHolder
                                            // sees the flag, clears it and launches DownloadTask
                                            // for this row.
                                            mList.get(Integer.parseInt(pos)).setDownLoad(true);
                                            setDataPositionUpdate(mList.get(Integer.parseInt(pos)), Integer.parseInt(pos));

                                        }
                                    }
                            );
                }

                //滑块验证通过后回调，pos表示第几条评论的附件
                System.out.println("240702---h5滑块验证成功  pos:"+Integer.valueOf(pos)+",downType:"+downType);

            }


        }
    }


    /**
     * Streams one attachment to the Downloads directory on an executor thread. It sends progress
     * to the holder's progress bar and percent text through its own main-looper handler: what 1
     * carries a percent in arg1, and what 2 means failure.
     */
    private class DownloadTask implements Runnable {
        private File outputFile;
        /**
         * Set through cancel(); it is checked once per 4 KB chunk, and once it is set the loop
         * exits and the final 100 message is never sent, so no viewer opens.
         */
        private boolean isCancelled = false;
        private TextView current_now;
        private ProgressBar progressBar;
        private final String taskFileUrl = FILE_URL;
        private final String taskFileName = DOWN_FILE_NAME;
        /**
         * Attached to the main looper, so the view updates and the viewer launch run on the UI
         * thread even though run() executes on the executor thread.
         */
        private Handler mHandler = new Handler(Looper.getMainLooper()) {

            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 1) {
                    int schedule = msg.arg1;
                    progressBar.setProgress(schedule);
                    current_now.setText(schedule + "%");
                    // At 100% the viewer is launched 500 ms later, after hiding the progress
                    // views. The file is looked up again by taskFileName.
                    if (schedule == 100) {
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {

                                // The handler already runs on the main looper, so runOnUiThread
                                // executes this block immediately rather than queueing it.
                                mActivity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        progressBar.setVisibility(View.GONE);
                                        current_now.setVisibility(View.GONE);

                                        Intent intent = new Intent(Intent.ACTION_VIEW);
                                        intent.addCategory(Intent.CATEGORY_DEFAULT);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                        outputFile = FileUtil.getFile(mContext, Environment.DIRECTORY_DOWNLOADS, taskFileName);
                                        Uri uri = FileUtil.getUri(mContext, outputFile);
                                        String fileName = outputFile.getAbsolutePath();
                                        if (fileName != null) {
                                            // The type is chosen by substring tests in order, and
                                            // the first match wins. "a.docx" gives msword;
                                            // "a.xlsx" contains ".xls" and gives the Excel type; a
                                            // name matching none of them, such as "a.zip" or
                                            // mixed-case "a.Pdf", gets the PowerPoint type.
                                            if (fileName.contains(".DOC") || fileName.contains(".doc") || (fileName.contains(".DOCX") || fileName.contains(".docx"))) {
                                                //Word文件
                                                intent.setDataAndType(uri, "application/msword");
                                            } else if (fileName.contains(".XLS") || fileName.contains(".xls")) {
                                                //Excel文件
                                                intent.setDataAndType(uri, "application/vnd.ms-excel");
                                            } else if (fileName.contains(".PDF") || fileName.contains(".pdf")) {
                                                //PDF文件
                                                intent.setDataAndType(uri, "application/pdf");
                                            } else if (fileName.contains(".PNG") || fileName.contains(".png") || fileName.contains(".JPG") || fileName.contains(".jpg")) {
                                                //图片文件
                                                intent.setDataAndType(uri, "image/png");
                                            } else {
                                                //其他文件类型
                                                intent.setDataAndType(uri, "application/vnd.ms-powerpoint");
                                            }
                                        }

                                        // Read and write access to the URI is granted to every
                                        // package that can handle the intent, so whichever app the
                                        // chooser starts can read the file. If no package can
                                        // handle it, a toast is shown instead of launching.
                                        List<ResolveInfo> resInfoList = mContext.getPackageManager().queryIntentActivities(intent, 0);
                                        if (resInfoList != null && !resInfoList.isEmpty()) {
                                            for (ResolveInfo resolveInfo : resInfoList) {
                                                String packageName = resolveInfo.activityInfo.packageName;
                                                mContext.grantUriPermission(packageName, uri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                            }
                                            mContext.startActivity(intent);
                                        } else {
                                            // 处理没有可用应用程序处理的情况
                                            ToastUtil.showToast(mContext, "请下载相关应用程序来打开讲义！");
                                        }
                                    }
                                });
                            }
                        }, 500);
                    }
                } else if (msg.what == 2) {
                    progressBar.setVisibility(View.GONE);
                    current_now.setVisibility(View.GONE);
                    ToastUtil.showToast(mContext, "\u4e0b\u8f7d\u5931\u8d25");
                    notifyDataSetChanged();
                }
            }
        };

        /**
         * Keeps the views of the holder bound when the download started; progress is drawn into
         * those views even if the row is later recycled.
         */
        public DownloadTask(TextView current_now, ProgressBar progressBar) {
            this.current_now = current_now;
            this.progressBar = progressBar;
        }

        public void cancel() {
            isCancelled = true;
        }

        @Override
        public void run() {
            long count = 0;
            HttpURLConnection connection = null;
            InputStream input = null;
            OutputStream output = null;
            // getContentLength returns -1 when the server sends no length, so progress then stays
            // at 0 until the final 100 message.
            int totalLength = 0;
            try {
                // FILE_URL and DOWN_FILE_NAME are shared statics, written by the download click or
                // by binding any non-jpg attachment row, so the task copies them when it is created.
                URL url = new URL(taskFileUrl);
                connection = (HttpURLConnection) url.openConnection();
                connection.connect();
                // On a non-200 response the task returns before creating the file, and the user
                // is told.
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    // 连接失败
                    Log.e("zzz", "Server returned HTTP " + connection.getResponseCode() + " " + connection.getResponseMessage());
                    mHandler.sendEmptyMessage(2);
                    return;
                }
                // The output file is created only after a 200 response, so a rejected request
                // leaves no empty file behind.
                totalLength = connection.getContentLength();

                outputFile = FileUtil.getFile(mContext, Environment.DIRECTORY_DOWNLOADS, taskFileName);
                input = connection.getInputStream();
                output = new FileOutputStream(outputFile);
                byte[] buffer = new byte[4096];
                int bytesRead = 0;
                while ((bytesRead = input.read(buffer)) != -1) {
                    if (isCancelled) {
                        break;
                    }
                    count += bytesRead;
                    output.write(buffer, 0, bytesRead);
                    // Percent comes from count/total rounded to two decimals and then multiplied
                    // by 100; Locale.US forces a '.' separator so parseDouble accepts the text.
                    // Example: 1,250,000 of 5,000,000 gives "0.25", which becomes 25. A ratio of
                    // 0.996 formats as "1.00", giving 100, which is then capped below.
                    double aaa = Double.parseDouble(String.format(Locale.US, "%.2f", totalLength > 0 ? count / (double) totalLength : 0)) * 100;
                    int schedule = (int) aaa;
                    // 通知主线程更新进度
                    Message message = mHandler.obtainMessage();
                    message.what = 1;
                    // Capped at 99 so that only the explicit message after the loop reaches 100
                    // and triggers the viewer launch.
                    message.arg1 = Math.min(schedule, 99);
                    mHandler.sendMessage(message);
                }
                // The 100 message is sent only when the stream ended without cancellation.
                if (!isCancelled) {
                    mHandler.sendMessage(mHandler.obtainMessage(1, 100, 0));
                }
            } catch (Exception e) {
                Log.e("zzz", "Download error: " + e.getMessage());
                if (outputFile != null) {
                    outputFile.delete();
                }
                mHandler.sendEmptyMessage(2);
            } finally {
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

    /**
     * Caches the views of one item_unit_comment row; the download state views (progress,
     * current_now, down_load_file) are reused for whichever row the holder is bound to.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        RecyclerView item_reply_rv;
        LinearLayout myliuyan_like_rela;
        ImageView push_img;
        TextView itemContentTv;
        TextView item_zhankai_tv;
        TextView item_shouqi_tv;
        TextView myliuyan_name;
        ImageView myliuyan_img;
        TextView myliuyan_time;
        TextView myliuyan_likenum;
        ImageView myliuyan_likeimg;
        LinearLayout myliuyan_reply_lin;
        TextView file_name;
        TextView file_size;
        RelativeLayout file_lay;
        ImageView file_icon;
        ProgressBar progress;
        RelativeLayout current_lay;
        TextView current_now;
        ImageView down_load_file;


        public ViewHolder(View itemView) {
            super(itemView);
            item_reply_rv = itemView.findViewById(R.id.item_reply_rv);
            myliuyan_likeimg = (ImageView) itemView.findViewById(R.id.myliuyan_likeimg);
            myliuyan_like_rela = (LinearLayout) itemView.findViewById(R.id.myliuyan_like_rela);
            file_size = (TextView) itemView.findViewById(R.id.file_size);
            file_name = (TextView) itemView.findViewById(R.id.file_name);
            file_icon = (ImageView) itemView.findViewById(R.id.file_icon);
            myliuyan_likenum = (TextView) itemView.findViewById(R.id.myliuyan_likenum);
            myliuyan_time = (TextView) itemView.findViewById(R.id.myliuyan_time);
            myliuyan_img = (ImageView) itemView.findViewById(R.id.myliuyan_img);
            myliuyan_name = (TextView) itemView.findViewById(R.id.myliuyan_name);
            itemContentTv = (TextView) itemView.findViewById(R.id.item_content_tv);
            // Six lines is the collapsed height, matching the line-count threshold the pre-draw
            // check uses to decide whether the expand link appears.
            itemContentTv.setMaxLines(6);
            item_zhankai_tv = (TextView) itemView.findViewById(R.id.item_zhankai_tv);
            item_shouqi_tv = (TextView) itemView.findViewById(R.id.item_shouqi_tv);
            file_lay = (RelativeLayout) itemView.findViewById(R.id.file_lay);
            push_img = (ImageView) itemView.findViewById(R.id.push_img);
            myliuyan_reply_lin = (LinearLayout) itemView.findViewById(R.id.myliuyan_reply_lin);
            down_load_file = (ImageView) itemView.findViewById(R.id.down_load_file);
            current_lay = (RelativeLayout) itemView.findViewById(R.id.current_lay);
            current_now = (TextView) itemView.findViewById(R.id.current_now);
            progress = (ProgressBar) itemView.findViewById(R.id.progress);
        }
    }

    /**
     * Keeps the caller's list reference rather than a copy, so the update methods below change
     * that same list.
     */
    public UnitClassCommentAdapter(Context mContext, Activity mActivity, List<CommentListBean.ResultBean.DataBean> mList) {
        this.mContext = mContext;
        this.mActivity = mActivity;
        this.mList = mList;
    }

    /**
     * A null or empty list reports 0 rows.
     */
    @Override

    public int getItemCount() {
        if (mList != null && mList.size() > 0) {
            return mList.size();
        }
        return 0;
    }

    /**
     * Replaces one element, but notifies a full data change, so every visible row is rebound, not
     * only this position.
     */
    public void setDataPositionUpdate(CommentListBean.ResultBean.DataBean object, int position) {
        mList.set(position, object);
        notifyDataSetChanged();
    }

    /**
     * Refills the held list in place with the new items, then dispatches a DiffUtil result and
     * also a full notifyDataSetChanged.
     */
    public void setDataUpdate(List<CommentListBean.ResultBean.DataBean> object) {
        oldMList = mList;
        mList.clear();
        mList.addAll(object);
        DiffUtil.calculateDiff(new MyDiffCallback(oldMList, object)).dispatchUpdatesTo(this);
        notifyDataSetChanged();
    }

    public void setOnItemChildClick(OnItemChildClick onItemChildClick) {
        this.onItemChildClick = onItemChildClick;
    }

    /**
     * Binds one row and, when the row carries a pending-download flag, starts its download. The
     * click listeners capture position and read mList at click time.
     */
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {

        outViewHolder = holder;

        CommentListBean.ResultBean.DataBean dataBean = mList.get(position);
        holder.myliuyan_name.setText(dataBean.getCommentRealName());
        holder.itemContentTv.setText(dataBean.getContent());


        List<CommentListBean.ResultBean.DataBean.CommentAttachmentsBean> commentAttachments = mList.get(position)
                .getCommentAttachments();
        // Each bind gives the nested reply list a new view pool, layout manager and child adapter;
        // stack-from-end anchors the replies to the bottom of that list.
        holder.item_reply_rv.setHasFixedSize(true);
        holder.item_reply_rv.setNestedScrollingEnabled(false);
        holder.item_reply_rv.setItemViewCacheSize(200);
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        holder.item_reply_rv.setRecycledViewPool(viewPool);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        holder.item_reply_rv.setLayoutManager(linearLayoutManager);
        linearLayoutManager.setStackFromEnd(true);
        List<CommentListBean.ResultBean.DataBean.ReplyCommentsBean> replyComments = dataBean.getReplyComments();
        if (replyComments != null && replyComments.size() > 0) {
            holder.item_reply_rv.setVisibility(View.VISIBLE);
            // The child adapter's comment and like events are forwarded to this adapter's
            // listener, together with this row's position as the first index.
            unitClassChildCommentAdapter = new UnitClassChildCommentAdapter(mActivity, mContext, position, replyComments, dataBean.getCommentRealName(), new UnitClassChildCommentAdapter.OnItemChildClick() {
                @Override
                public void onItemCommentClick(int firstPosition, int secondPosition, int commentId, int replyCommentId) {
                    onItemChildClick.onItemChildCommentClick(firstPosition, secondPosition, commentId, replyCommentId);
                }

                @Override
                public void onItemIsLikeClick(int firstPosition, int secondPosition, int commentId, int replyCommentId, UnitClassChildCommentAdapter childCommentAdapter) {
                    onItemChildClick.onItemChildLikeClick(firstPosition, secondPosition, commentId, replyCommentId, childCommentAdapter);
                }
            });
            holder.item_reply_rv.setAdapter(unitClassChildCommentAdapter);
        } else {
            holder.item_reply_rv.setVisibility(View.GONE);
        }
        // Only the first attachment is shown. An extension of exactly "jpg" (lower case) is shown
        // as an image; any other non-empty extension is shown as a file row.
        if (commentAttachments != null && commentAttachments.size() > 0) {
            CommentListBean.ResultBean.DataBean.CommentAttachmentsBean commentAttachmentsBean = commentAttachments.get(0);
            String ext = commentAttachmentsBean.getExt();
            if (!StringUtil.isNullOrEmpty(ext)) {
                if (ext.equals("jpg")) {
                    holder.push_img.setVisibility(View.VISIBLE);
                    holder.file_lay.setVisibility(View.GONE);
                    String fileUrl = commentAttachmentsBean.getFileUrl();
                    if (!StringUtil.isNullOrEmpty(fileUrl)) {
                        Picasso.with(mContext).load(fileUrl).placeholder(R.drawable.img_start_activity_new_home_bg_normal)
                                .error(R.drawable.img_start_activity_new_home_bg_normal)
                                .transform(new RoundTransform(10))
                                .into(holder.push_img);
                    }
                } else {
                    holder.push_img.setVisibility(View.GONE);
                    holder.file_lay.setVisibility(View.VISIBLE);

                    // These shared statics are overwritten on every non-jpg bind; the values just
                    // written are used right away for the local-file check below.
                    FILE_URL = mList.get(position).getCommentAttachments().get(0).getFileUrl();
                    FILE_NAME = localFileName(mList.get(position).getCommentAttachments().get(0).getFileName());
                    FILE_SIZE = mList.get(position).getCommentAttachments().get(0).getFileSize();


                    File obtainFile = FileUtil.getFile(mContext, Environment.DIRECTORY_DOWNLOADS, FILE_NAME);


                    // Download icon states: a complete file hides both the button and the progress
                    // area, a partial file shows the progress area and the download button, and a
                    // missing file shows the download button.
                    if (obtainFile.exists()) {
                        // Exact equality between the local length and the reported size. Here a
                        // zero-byte attachment with an empty local file counts as complete,
                        // whereas checkLocalisAlreadyXz rejects a zero length.
                        if (obtainFile.length() == FILE_SIZE) {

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


                    // Only pdf, doc and docx set an icon. Other extensions clear it.
                    switch (ext) {
                        case "pdf":
                            holder.file_icon.setImageResource(R.drawable.pdf_icon);
                            break;
                        case "doc":
                            holder.file_icon.setImageResource(R.drawable.word_middle);
                            holder.file_icon.setImageResource(R.drawable.word_middle);
                            break;
                        case "docx":
                            holder.file_icon.setImageResource(R.drawable.word_middle);

                            break;
                        default:
                            holder.file_icon.setImageDrawable(null);
                            break;
                    }
                    holder.file_name.setText(commentAttachmentsBean.getFileName());
                    // Example: 2,621,440 bytes is shown as "2.5mb".
                    float bytes2mb = bytes2mb(commentAttachmentsBean.getFileSize());
                    holder.file_size.setText(bytes2mb + "mb");
                }
            }
        } else {
            // Rows without attachments hide both the image and the file row.
            holder.file_lay.setVisibility(View.GONE);
            holder.push_img.setVisibility(View.GONE);
        }

        // The flag is consumed here, before the task starts, so later rebinds of this row do not
        // start a second download. Each download gets its own single-thread executor, shut down
        // once its task is queued.
        if (mList.get(position).isDownLoad()) {
            mList.get(position).setDownLoad(false);
            holder.down_load_file.setVisibility(View.GONE);
            holder.current_lay.setVisibility(View.VISIBLE);
            executorService = Executors.newSingleThreadExecutor();
            holder.current_now.setVisibility(View.VISIBLE);
            holder.progress.setVisibility(View.VISIBLE);
            // The task is tied to this holder's progress views; a new executor is created for each
            // download and shut down right after the task is queued.
            DownloadTask downloadTask = new DownloadTask(holder.current_now, holder.progress);
            executorService.execute(downloadTask);
            executorService.shutdown();
        }

        // When there is no photo URL, any pending Picasso load into this recycled view is
        // cancelled so an earlier row's avatar cannot arrive later and replace the default.
        if (dataBean.getCommentPhoto() != null && !dataBean.getCommentPhoto().equals("")) {
            Picasso.with(mContext).load(dataBean.getCommentPhoto())
                    .fit()
                    .placeholder(R.drawable.setting_portrait)
                    .error(R.drawable.setting_portrait)
                    .into(holder.myliuyan_img);
        } else {
            Picasso.with(mContext).cancelRequest(holder.myliuyan_img);
            holder.myliuyan_img.setImageResource(R.drawable.setting_portrait);
        }

        if (!StringUtil.isNullOrEmpty(dataBean.getCommentTimeString())) {
            holder.myliuyan_time.setText(dataBean.getCommentTimeString());
        }

        holder.myliuyan_likenum.setText(dataBean.getLikeNum() + "");

        // A value of 1 means liked, and any other value means not liked. The bound value is
        // captured, so the like click passes the state shown at bind time to the host.
        final int isLike = dataBean.getIsLike();
        if (isLike == 1) {
            holder.myliuyan_likeimg.setImageResource(R.drawable.fullset_like);
        } else {
            holder.myliuyan_likeimg.setImageResource(R.drawable.fs_dislike);
        }
        // The listener is called without a null check, so setOnItemChildClick must be called
        // before rows can be clicked.
        holder.myliuyan_like_rela.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemChildClick.onItemIsLikeClick(isLike, position, dataBean.getCommentId());
            }
        });

        //展开
        holder.item_zhankai_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.item_zhankai_tv.setVisibility(View.GONE);
                holder.item_shouqi_tv.setVisibility(View.VISIBLE);
                holder.itemContentTv.setMaxLines(100);
            }
        });

        //收起
        holder.item_shouqi_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.item_zhankai_tv.setVisibility(View.VISIBLE);
                holder.item_shouqi_tv.setVisibility(View.GONE);
                holder.itemContentTv.setMaxLines(6);
            }
        });


        // Both links start hidden and are decided after layout, when the line count is known.
        holder.item_zhankai_tv.setVisibility(View.GONE);
        holder.item_shouqi_tv.setVisibility(View.GONE);

        // Runs once after layout, with the listener removed on the first pass. With the text
        // capped at six lines, getLineCount reaches 6 whenever the text fills the cap, including
        // text that is exactly six lines long. Returning false skips this frame so the next draw
        // includes the new link visibility.
        holder.itemContentTv.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                holder.itemContentTv.getViewTreeObserver().removeOnPreDrawListener(this);
                if (holder.itemContentTv.getLineCount() >= 6) {

                    holder.item_zhankai_tv.setVisibility(View.VISIBLE);


                } else {
                    holder.item_zhankai_tv.setVisibility(View.GONE);

                }
                holder.itemContentTv.getViewTreeObserver().removeOnPreDrawListener(this);
                return false;
            }
        });


        // Opens replying to this comment, passing the host the row position.
        holder.myliuyan_reply_lin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemChildClick.onItemChildClick(position);
            }
        });

        // Sets the shared URL and name that the next DownloadTask will capture, then runs the
        // permission chain; the downType "jy" is carried through the URL to the JavaScript
        // callback.
        holder.down_load_file.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FILE_URL = mList.get(position).getCommentAttachments().get(0).getFileUrl();
                DOWN_FILE_NAME = localFileName(mList.get(position).getCommentAttachments().get(0).getFileName());

                // Below Android 6.0, storage permissions are granted at install, so the local-file
                // check runs directly.
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    //大于6.0 检查读写存储权限
                    runXzPermission(position, "jy");

                }else {
                    System.out.println("240711---小于6.0 权限都已经获取" );
                    checkLocalisAlreadyXz(position, "jy");
                }

            }
        });

        // Tapping the file row only opens a copy that is already complete, judged by exact size
        // match; otherwise it shows a toast asking for a download first and never starts one.
        holder.file_lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String fileName = mList.get(position).getCommentAttachments().get(0).getFileName();
                FILE_NAME = localFileName(fileName);
                File obtainFile = FileUtil.getFile(mContext, Environment.DIRECTORY_DOWNLOADS, FILE_NAME);

                Log.e("zzz", "FILE_NAME:" + FILE_NAME);
                if (!obtainFile.exists() || obtainFile.length() != mList.get(position).getCommentAttachments().get(0).getFileSize()) {
                    ToastUtil.showToast(mContext, "请先下载文件");
                    return;
                }
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                Uri uri = FileUtil.getUri(mContext, obtainFile);

                String filePath = obtainFile.getAbsolutePath();
                Log.e("zzz", "fileName:" + filePath);
                if (filePath != null) {
                    if (filePath.contains(".DOC") || filePath.contains(".doc") || (filePath.contains(".DOCX") || filePath.contains(".docx"))) {
                        //Word文件
                        intent.setDataAndType(uri, "application/msword");
                    } else if (filePath.contains(".XLS") || filePath.contains(".xls")) {
                        //Excel文件
                        intent.setDataAndType(uri, "application/vnd.ms-excel");
                    } else if (filePath.contains(".PDF") || filePath.contains(".pdf")) {
                        //PDF文件
                        intent.setDataAndType(uri, "application/pdf");
                    } else if (filePath.contains(".PNG") || filePath.contains(".png") || filePath.contains(".JPG") || filePath.contains(".jpg")) {
                        //图片文件
                        intent.setDataAndType(uri, "image/png");
                    } else {
                        //其他文件类型
                        intent.setDataAndType(uri, "application/vnd.ms-powerpoint");
                    }
                }

                // As in the download path, every handling package receives read and write grants
                // on the URI before the viewer starts.
                List<ResolveInfo> resInfoList = mContext.getPackageManager().queryIntentActivities(intent, 0);
                if (resInfoList != null && !resInfoList.isEmpty()) {
                    for (ResolveInfo resolveInfo : resInfoList) {
                        String packageName = resolveInfo.activityInfo.packageName;
                        mContext.grantUriPermission(packageName, uri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    }
                    mContext.startActivity(intent);
                } else {
                    // 处理没有可用应用程序处理的情况
                    ToastUtil.showToast(mContext, "请下载相关应用程序来打开讲义！");
                }

            }
        });
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching it; RecyclerView attaches the view itself.
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_unit_comment, parent, false));
    }

    @Override
    public long getItemId(int position) {
        // Row ids are simply positions, so an id follows the slot, not the comment.
        return position;
    }


    public void setZanPosition(int position, int commentReplyNum) {
    }

    /**
     * Host callbacks; position is the row index in mList. The child variants add the reply index
     * and the child adapter so the host can refresh that nested list.
     */
    public interface OnItemChildClick {
        void onItemChildClick(int position);

        void onItemDownLoadClick(int position);

        void onItemIsLikeClick(int isLike, int position, int commentId);

        void onItemChildCommentClick(int firstPosition, int secondPosition, int commentId, int replyCommentId);

        void onItemChildLikeClick(int firstPosition, int secondPosition, int commentId, int isLike, UnitClassChildCommentAdapter childCommentAdapter);

    }

    /**
     * Lazily creates one shared instance through the no-argument constructor; it is separate from
     * any adapter constructed with a list.
     */
    public static UnitClassCommentAdapter getInstance() {
        if (instance == null) {
            instance = new UnitClassCommentAdapter();
        }
        return instance;
    }

    private UnitClassCommentAdapter() {
    }

    /**
     * Opens an existing file with a viewer. The MIME type comes from the attachment's server name
     * rather than the local path, using the same ordered substring tests as the other open paths.
     * If the file is missing it shows a toast instead.
     */
    private void openFileExisted(File obtainFile, String whichfileName) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        Log.i("openFile:", obtainFile + "");
        if (obtainFile.exists()) {//判断文件是否存在

            Uri uri = FileUtil.getUri(mContext, obtainFile);
            Log.i("uri:", uri + "");

            if (whichfileName != null) {
                if (whichfileName.contains(".DOC") || whichfileName.contains(".doc") || (whichfileName.contains(".DOCX") || whichfileName.contains(".docx"))) {
                    //Word文件
                    intent.setDataAndType(uri, "application/msword");
                } else if (whichfileName.contains(".XLS") || whichfileName.contains(".xls")) {
                    //Excel文件
                    intent.setDataAndType(uri, "application/vnd.ms-excel");
                } else if (whichfileName.contains(".PDF") || whichfileName.contains(".pdf")) {
                    //PDF文件
                    intent.setDataAndType(uri, "application/pdf");
                } else if (whichfileName.contains(".PNG") || whichfileName.contains(".png") || whichfileName.contains(".JPG") || whichfileName.contains(".jpg")) {
                    //图片文件
                    intent.setDataAndType(uri, "image/png");
                } else {
                    //其他文件类型
                    intent.setDataAndType(uri, "application/vnd.ms-powerpoint");
                }
            }


            List<ResolveInfo> resInfoList = mContext.getPackageManager().queryIntentActivities(intent, 0);
            if (resInfoList != null && !resInfoList.isEmpty()) {
                for (ResolveInfo resolveInfo : resInfoList) {
                    String packageName = resolveInfo.activityInfo.packageName;
                    mContext.grantUriPermission(packageName, uri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                }

                // Cleared just before the viewer starts, and only when some app can handle the
                // intent.
                isAllowAutoOpen = false;

                mContext.startActivity(intent);
            } else {
                // 处理没有可用应用程序处理的情况
                ToastUtil.showToast(mContext, "请下载相关应用程序来打开讲义！");
            }

        } else {
            ToastUtil.showToast(mContext, "文件不存在，无法打开！");
        }
    }


}
