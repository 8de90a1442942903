/*
 * Binds reply-comment rows: avatar, names, a collapsible text body, like state, and the first
 * attachment, shown either as an image or as a file card with a download icon. A tap on the
 * download icon runs storage permission checks and then either opens a matching local file or
 * shows a web verification dialog. The dialog's script callback marks the row for download and
 * rebinds, and that bind starts a DownloadTask on a single-thread executor. The task streams the
 * file into the downloads directory, reports percent progress to that row's views on the main
 * thread, and opens the file at 100. The fields file_url and down_file_name carry the target from
 * the click to the task, so they must be set before the task is constructed.
 */
package com.dj.zfwx.client.activity.dianvideo.comment.Tes;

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

public class CommentMoreNewsChildAdapter extends BaseQuickAdapter<CommentListBean.ResultBean.DataBean.ReplyCommentsBean, BaseViewHolder> {

    private  Context context;

    /**
     * Count supplied by the caller; the first row's expand label shows size-1, so size 5 gives a
     * label of 4.
     */
    private  int size;
    private List<CommentListBean.ResultBean.DataBean.ReplyCommentsBean> data;
    private SySearchPerHelper xzPermissionHelper;
    private boolean isAllowAutoOpen;
    private Activity mActivity;
    /**
     * Created lazily in convert on the first download and then reused for every later task.
     */
    private ExecutorService executorService;
    /**
     * Holds only the most recently built verification dialog; AndroidtoJss dismisses whichever
     * dialog this field holds when the callback arrives.
     */
    private YinSiDialog h5CheckDialog;
    /**
     * file_url and down_file_name are written by the download click and read by DownloadTask's
     * field initializers; accessToken is re-read from the application on each downloadBreak.
     */
    private String file_url,down_file_name,accessToken;


    /**
     * Accepts only a bare name: non-null, non-empty, not "." or "..", and equal to its own
     * File.getName(). A name with a directory part such as "a/b.pdf" yields "b.pdf" and is
     * rejected.
     */
    private static boolean isPlainFileName(String name) {
        return name != null && !name.isEmpty() && !".".equals(name) && !"..".equals(name)
                && new File(name).getName().equals(name);
    }

    /**
     * Divides by 1048576 and keeps two decimals with ROUND_UP, so any remainder raises the last
     * digit: 1,500,000 bytes is 1.4305... MB and returns 1.44, while 0 bytes returns 0.0.
     */
    public static float bytes2mb(long bytes) {
        BigDecimal filesize = new BigDecimal(bytes);
        BigDecimal megabyte = new BigDecimal(1048576);
        return filesize.divide(megabyte, 2, BigDecimal.ROUND_UP)
                .floatValue();
    }


    /**
     * Write-storage model, checked first by runXzPermission.
     */
    private PermissionModel[] xzPermissionModels = {
            new PermissionModel("存储", "android.permission.WRITE_EXTERNAL_STORAGE",
                    R.string.sysearchper_write_external_storage_title,
                    R.string.sysearchper_record_audio_des,
                    4)

    };

    /**
     * Read-storage model, checked second by runDkPermission once write access is held.
     */
    private PermissionModel[] dkPermissionModels = {
            new PermissionModel("存储", "android.permission.READ_EXTERNAL_STORAGE",
                    R.string.sysearchper_read_external_storage_title,
                    R.string.sysearchper_record_audio_des,
                    5)
    };

    /**
     * First step of the download chain. With write access already granted it continues straight to
     * the read check. Otherwise it only starts the request and returns.
     */
    private void runXzPermission(final int position,final String downType){
        xzPermissionHelper = new SySearchPerHelper(mActivity, xzPermissionModels);
        xzPermissionHelper.setOnApplyPermissionListener(new SySearchPerHelper.OnApplyPermissionListener() {
            @Override
            public void onAfterApplyAllPermission() {
            }
        });
        // The registered listener has an empty body, so nothing here resumes the chain after a
        // grant; a later tap re-enters this method with the permission already held.
        if (xzPermissionHelper.isAllRequestedPermissionGranted()){
            runDkPermission(position,downType);
        }else {
            System.out.println("240702---runXzPermission 要开始走applyPermissions");
            xzPermissionHelper.applyPermissions("ReplyUnitCommentActivity");
        }
    }

    /**
     * Replaces xzPermissionHelper with a helper for the read model. With read access granted it
     * moves on to the local-file check; otherwise it only requests the permission.
     */
    private void runDkPermission(final int position,final String downType){
        xzPermissionHelper = new SySearchPerHelper(mActivity, dkPermissionModels);
        xzPermissionHelper.setOnApplyPermissionListener(new SySearchPerHelper.OnApplyPermissionListener() {
            @Override
            public void onAfterApplyAllPermission() {
            }
        });
        if (xzPermissionHelper.isAllRequestedPermissionGranted()){
            System.out.println("240702---读写权限都有了-判断本地是否有这个文件");
            checkLocalisAlreadyXz(position,downType);
        }else {
            System.out.println("240702---runDkPermission 要开始走applyPermissions");
            xzPermissionHelper.applyPermissions("MyDownloadsActivity");
        }
    }

    /**
     * Reads the first attachment of the row at position, so the row must have at least one
     * attachment. A missing file leads to a download. A file whose length equals the server size
     * and is nonzero is opened. Any other length, for example 1024 bytes on disk against a server
     * size of 2048, leads to a new download.
     */
    private void checkLocalisAlreadyXz(final int position,final String downType){
        Log.e("zzz","posL:"+position);
        //打开文件
        String filename=getData().get(position).getCommentAttachments().get(0).getFileName();

        File alreadyDownFile = FileUtil.getFile(mContext, Environment.DIRECTORY_DOWNLOADS,filename);
        System.out.println("240702---点击的讲义路径："+alreadyDownFile.getPath());
        long fileSize=getData().get(position).getCommentAttachments().get(0).getFileSize();
        int status=getData().get(position).getCommentAttachments().get(0).getStatus();

        if (!alreadyDownFile.exists()){
            //文件不存在  根据id去下载
            willDownload(position,downType);
        }else {
            // The nonzero test keeps an empty local file from counting as downloaded, even when
            // the server also reports size 0.
            if (fileSize==alreadyDownFile.length()&&alreadyDownFile.length()!=0){//文件存在
                openFileExisted(alreadyDownFile,getData().get(position).getCommentAttachments().get(0).getFileName());
            }else {
                //断点续传
                willDownload(position,downType);
                System.out.println("240702---案例 第二条，下载了一部分0 ="+status);
            }

        }
    }

    /**
     * Returns with a toast if the file is gone. Otherwise it picks a MIME type by substring on the
     * name, tested in the order doc, xls, pdf, png/jpg, and falls back to the powerpoint type.
     * ".docx" matches through ".doc", ".XLSX" matches through ".XLS", and a .jpg is sent as
     * image/png. A null name leaves the intent with no data or type.
     */
    private void openFileExisted(File file, String fileName) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Log.i("openFile:", "" + file);
        if (!file.exists()) {
            ToastUtil.showToast(mContext, "文件不存在，无法打开！");
            return;
        }
        Uri fileUri = FileUtil.getUri(mContext, file);
        Log.i("uri:", "" + fileUri);
        if (fileName != null) {
            if (fileName.contains(".DOC") || fileName.contains(".doc") || fileName.contains(".DOCX") || fileName.contains(".docx")) {
                intent.setDataAndType(fileUri, "application/msword");
            }else if (fileName.contains(".XLS")|| fileName.contains(".xls")){
                intent.setDataAndType(fileUri, "application/vnd.ms-excel");
            }else if (fileName.contains(".PDF")|| fileName.contains(".pdf")){
                intent.setDataAndType(fileUri, "application/pdf");
            }else if (fileName.contains(".PNG")|| fileName.contains(".png")||fileName.contains(".JPG")|| fileName.contains(".jpg")){
                intent.setDataAndType(fileUri, "image/png");
            }else {
                intent.setDataAndType(fileUri, "application/vnd.ms-powerpoint");
            }
        }
        // Each activity that can handle the intent gets read and write access to the URI before
        // the start. When none resolve, a toast is shown instead of calling startActivity, which
        // would otherwise throw for an unresolvable intent.
        List<ResolveInfo> resInfoList = mContext.getPackageManager().queryIntentActivities(intent, 0);
        if (resInfoList!=null&&!resInfoList.isEmpty()){
            for(ResolveInfo resInfo : resInfoList) {
                String packageName = resInfo.activityInfo.packageName;
                mContext.grantUriPermission(packageName, fileUri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }
            isAllowAutoOpen=false;
            mContext.startActivity(intent);
        }else {
            ToastUtil.showToast(mContext,"请下载相关应用程序来打开讲义！");
        }
    }

    /**
     * Does nothing while isClicked is set, which downloadBreak keeps true for 800 ms after each
     * start.
     */
    private void willDownload(int position,final String downType){
        if (!isClicked){
            downloadBreak(position,downType);

        }

    }

    private boolean isClicked=false;
    /**
     * Starts a download attempt by showing the verification page instead of downloading directly.
     * The page URL carries the attachment's comment id as productId, the current access token, and
     * the row position and download type.
     */
    private void downloadBreak(final int position,final String downType){
        //下载
        isClicked=true;
        isAllowAutoOpen=true;
        accessToken = MyApplication.getInstance().getAccess_token();
        String url="";
        url="https://m.slider-host.example/sliderVerification/slider.html"+"?type=slide"+"&productType=2"+"&productId="+getData().get(position).getCommentAttachments().get(0).getCommentId()+"&accessToken="+accessToken;
        url=url+"&pos="+position+"&downType="+downType;
        System.out.println("240702---滑块验证 pos:"+position+",downType:"+downType);
        showH5CheckDialog(url);

        // Clears the guard after 800 ms, so repeated taps inside that window do not stack several
        // verification dialogs.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                isClicked=false;
            }
        },800);
    }

    /**
     * Built with the no-argument Handler constructor, so it posts to the looper of the thread that
     * constructs the adapter. This class uses it only for postDelayed.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

        }
    };

    /**
     * One download run. It captures the progress views of the row being bound when it is created,
     * and through its field initializers it captures the file URL and name held by the adapter at
     * that moment.
     */
    private class DownloadTask implements Runnable {

        TextView current_now;
        ProgressBar progressBar;
        //下载是否取消
        private boolean isCancelled = false;

        /**
         * Set in run before streaming, so the error path can delete a partly written file. It is
         * set again from taskFileName when the finished file is opened.
         */
        private File outputFile;
        // url and name of the attachment, taken when the task is created
        private final String taskFileUrl = file_url;
        private final String taskFileName = down_file_name;

        //设置下载进度
        private Handler mHandler = new Handler(Looper.getMainLooper()) {

            // what 1 carries a percent in arg1 and updates the bar and label; at 100 it waits 500
            // ms, hides both views and opens the file. what 2 means failure: it hides the views,
            // shows a toast and rebinds every row. This handler shadows the adapter's mHandler
            // inside the task.
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what==1) {
                    int progress = msg.arg1;
                    progressBar.setProgress(progress);
                    current_now.setText(progress+"%");
                    if (progress==100){
                        //下载完成后自动打开文件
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
                                        // The file is rebuilt from taskFileName at open time, the
                                        // name this task wrote to.
                                        outputFile = FileUtil.getFile(mContext, Environment.DIRECTORY_DOWNLOADS,taskFileName);
                                        Uri fileUri = FileUtil.getUri(mContext, outputFile);
                                        String toPath = outputFile.getAbsolutePath();

                                        if (toPath != null) {
                                            // Same MIME order and fallback as openFileExisted, but
                                            // tested against the full absolute path, so text in a
                                            // directory name can also match.
                                            if (toPath.contains(".DOC") || toPath.contains(".doc") || toPath.contains(".DOCX") || toPath.contains(".docx")) {
                                                intent.setDataAndType(fileUri, "application/msword");
                                            }else if (toPath.contains(".XLS")|| toPath.contains(".xls")){
                                                intent.setDataAndType(fileUri, "application/vnd.ms-excel");
                                            }else if (toPath.contains(".PDF")|| toPath.contains(".pdf")){
                                                intent.setDataAndType(fileUri, "application/pdf");
                                            }else if (toPath.contains(".PNG")|| toPath.contains(".png")||toPath.contains(".JPG")|| toPath.contains(".jpg")){
                                                intent.setDataAndType(fileUri, "image/png");
                                            }else {
                                                intent.setDataAndType(fileUri, "application/vnd.ms-powerpoint");
                                            }
                                        }


                                        List<ResolveInfo> resInfoList = mContext.getPackageManager().queryIntentActivities(intent, 0);
                                        if (resInfoList!=null&&!resInfoList.isEmpty()){
                                            for(ResolveInfo resInfo : resInfoList) {
                                                String packageName = resInfo.activityInfo.packageName;
                                                mContext.grantUriPermission(packageName, fileUri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                                            }
                                            mContext.startActivity(intent);
                                        }else {
                                            ToastUtil.showToast(mContext,"请下载相关应用程序来打开讲义！");
                                        }
                                    }
                                });
                            }
                        }, 500);
                    }
                } else if (msg.what==2) {
                    progressBar.setVisibility(View.GONE);
                    current_now.setVisibility(View.GONE);
                    ToastUtil.showToast(mContext,"\u4e0b\u8f7d\u5931\u8d25");
                    // The rebind recomputes each row's icon and progress visibility from the files
                    // on disk; after an exception the partial file has already been deleted.
                    notifyDataSetChanged();
                }
            }
        };


        /**
         * Only sets the flag. The read loop sees it at the next chunk and stops without sending a
         * progress or failure message.
         */
        public void cancel() {
            isCancelled = true;
        }

        public DownloadTask(TextView current_now,ProgressBar progressBar) {
            this.current_now=current_now;
            this.progressBar=progressBar;
        }

        @Override
        public void run() {
            HttpURLConnection connection = null;
            InputStream inputStream = null;
            OutputStream outputStream = null;
            try {
                if (!isPlainFileName(taskFileName)) {
                    Log.e("zzz", "Invalid file name: " + taskFileName);
                    return;
                }
                URL url = new URL(taskFileUrl);
                connection = (HttpURLConnection) url.openConnection();
                connection.connect();

                // 检查响应码
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    Log.e("zzz", "Server returned HTTP " + connection.getResponseCode() + " " + connection.getResponseMessage());
                    mHandler.sendEmptyMessage(2);
                    return;
                }

                // 获得文件大小
                int fileLength = connection.getContentLength();
                // getContentLength returns -1 when the server sends no length; progress then stays
                // 0 for every chunk, and only the final 100 moves the bar. FileOutputStream
                // truncates an existing file, so a partial file is rewritten from the start.
                outputFile = FileUtil.getFile(mContext, Environment.DIRECTORY_DOWNLOADS,taskFileName);
                // 创建输入流
                inputStream = connection.getInputStream();
                // 创建输出流
                outputStream = new FileOutputStream(outputFile);
                byte[] buffer = new byte[4096];
                long total = 0;
                int count;
                // 读取数据并写入文件
                while ((count = inputStream.read(buffer)) != -1) {
                    // 如果下载被取消，则退出循环
                    if (isCancelled) {
                        // Returning here skips the final 100 message and leaves the bytes already
                        // written on disk; finally still closes the streams and the connection.
                        return;
                    }
                    total += count;
                    outputStream.write(buffer, 0, count);
                    // For example, 1536 of 4096 bytes gives 0.375, which is formatted as "0.38"
                    // and sent as arg1 38. Chunks send at most 99; 100 is sent once, after the
                    // whole file has been read.
                    double progress = fileLength > 0 ? total / Double.parseDouble(fileLength+"") : 0;
                    // Locale.US fixes the decimal point as '.', which Double.parseDouble needs; a
                    // locale that formats with a comma would make the parse throw.
                    double v = Double.parseDouble(String.format(Locale.US, "%.2f", progress));
                    //将下载进度发给主线程
                    Message msg = mHandler.obtainMessage();
                    msg.what = 1;
                    msg.arg1 = Math.min((int)(v*100), 99);
                    mHandler.sendMessage(msg);
                }
                if (!isCancelled) {
                    mHandler.sendMessage(mHandler.obtainMessage(1, 100, 0));
                }
            } catch (Exception e) {
                // Any exception, including a failed connect or a write error, deletes the partly
                // written file and reports failure to the main thread.
                Log.e("zzz", "Download error: " + e.getMessage());
                if (outputFile != null) {
                    outputFile.delete();
                }
                mHandler.sendEmptyMessage(2);
            } finally {
                // Closes the output before the input; a close failure is only printed. The
                // connection is disconnected in every case, including the early returns.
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
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }
    }

    /**
     * data is kept in this class as well as being passed to the base adapter, and size feeds only
     * the first-row expand label.
     */
    public CommentMoreNewsChildAdapter(Context context, Activity activity, int layoutResId, List<CommentListBean.ResultBean.DataBean.ReplyCommentsBean> data, int size) {
        super(layoutResId, data);
        this.context=context;
        this.mActivity=activity;
        this.data=data;
        this.size=size;
    }


    @Override
    protected void convert(final BaseViewHolder helper, CommentListBean.ResultBean.DataBean.ReplyCommentsBean item) {
        // This position is captured by the click listeners below, which use it when clicked rather
        // than re-reading the holder.
        int pos = helper.getAdapterPosition();
        int sizeI = getData().size() - 1;
        LinearLayout ing_lin=helper.getView(R.id.item_replydata_ing_lin);
        TextView ing_zkmore_tv=helper.getView(R.id.item_replydata_ing_zkmore_tv);
        TextView ing_sq_tv=helper.getView(R.id.item_replydata_ing_sq_tv);
        TextView end_sq_tv=helper.getView(R.id.item_replydata_end_sq_tv);
        TextView zhankaipart_tv=helper.getView(R.id.item_replydata_zhankaipart_tv);
        // Only the first row, and only while its bean is open, shows the expand label, with size-1
        // as the count.
        if (pos==0&&item.isOpen()){
            zhankaipart_tv.setVisibility(View.VISIBLE);
            zhankaipart_tv.setText("展开"+(size-1)+"条");
        }else {
            zhankaipart_tv.setVisibility(View.GONE);
        }
        // On the last row, load status 1 shows the loading row with its more and collapse
        // controls, and status 2 shows only the end collapse control. Any other status leaves
        // these views as a recycled holder had them. Rows that are not last are reset only for
        // status 1.
        if (pos == sizeI) {//最后一条 判断有没有加载更多
            if (item.getLoadStatus()==1){
                zhankaipart_tv.setVisibility(View.GONE);
                ing_lin.setVisibility(View.VISIBLE);
                ing_zkmore_tv.setVisibility(View.VISIBLE);
                ing_sq_tv.setVisibility(View.VISIBLE);
                end_sq_tv.setVisibility(View.GONE);
            }else if (item.getLoadStatus()==2){
                zhankaipart_tv.setVisibility(View.GONE);
                ing_lin.setVisibility(View.GONE);
                ing_zkmore_tv.setVisibility(View.GONE);
                ing_sq_tv.setVisibility(View.GONE);
                end_sq_tv.setVisibility(View.VISIBLE);
            }
        }else {
            //不是最后一条
            if (item.getLoadStatus()==1){
                zhankaipart_tv.setVisibility(View.GONE);
                ing_lin.setVisibility(View.GONE);
                ing_zkmore_tv.setVisibility(View.GONE);
                ing_sq_tv.setVisibility(View.GONE);
                end_sq_tv.setVisibility(View.GONE);
            }
        }

        ImageView liuyanImg=helper.getView(R.id.myliuyan_img);
        Picasso.with(mContext).load(item.getCommentPhoto()).fit().placeholder(R.drawable.setting_portrait).error(R.drawable.setting_portrait).into(liuyanImg);
        TextView liuyanName=helper.getView(R.id.myliuyan_name);
        liuyanName.setText(item.getCommentRealName());

        //留言对象
        TextView myliuyan_right_name=helper.getView(R.id.myliuyan_right_name);
        myliuyan_right_name.setText(item.getCommentedRealName());

        //留言内容
        TextView item_content_tv=helper.getView(R.id.item_content_tv);
        String content=item.getContent();
        // An empty or null body hides the text view entirely.
        if (StringUtil.isNullOrEmpty(content)){
            item_content_tv.setVisibility(View.GONE);
        }else {
            item_content_tv.setVisibility(View.VISIBLE);
            item_content_tv.setText(content);
        }
        TextView item_zhankai_tv=helper.getView(R.id.item_zhankai_tv);
        TextView item_shouqi_tv=helper.getView(R.id.item_shouqi_tv);
        // The line count is known only after layout, so it is read in a one-shot pre-draw pass.
        // Six or more lines show the expand control unless collapse is already showing; fewer
        // lines hide both controls. Returning false cancels this frame, and since the listener is
        // removed, the next frame draws with the new visibilities.
        ViewTreeObserver vto = item_content_tv.getViewTreeObserver();
        vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // 确保布局完成后再获取行数
                int lineCount = item_content_tv.getLineCount();
                if (lineCount >= 6 ) {
                    if (item_shouqi_tv.getVisibility()==View.VISIBLE){
                        item_zhankai_tv.setVisibility(View.GONE);
                    }else {
                        item_zhankai_tv.setVisibility(View.VISIBLE);
                    }
                } else {
                    {
                        item_zhankai_tv.setVisibility(View.GONE);
                        item_shouqi_tv.setVisibility(View.GONE);
                    }
                }
                // 移除监听器
                item_content_tv.getViewTreeObserver().removeOnPreDrawListener(this);
                return false;
            }
        });

        item_zhankai_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                item_zhankai_tv.setVisibility(View.GONE);
                item_shouqi_tv.setVisibility(View.VISIBLE);
                // Expanding lifts the limit to 100 lines; collapsing sets it back to 6, the same
                // count the pre-draw check uses as its threshold.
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



        TextView liuyanTime=helper.getView(R.id.myliuyan_time);
        liuyanTime.setText(item.getCommentTimeString());
        //设置点赞状态
        TextView like=helper.getView(R.id.myliuyan_likenum);
        like.setText(String.valueOf(item.getLikeNum()));
        ImageView likeImg=helper.getView(R.id.myliuyan_likeimg);
        if (item.getIsLike()==1){
            likeImg.setImageResource(R.drawable.fullset_like);
        }else {
            likeImg.setImageResource(R.drawable.fs_dislike);
        }

        ImageView push_img=helper.getView(R.id.push_img);
        RelativeLayout file_lay=helper.getView(R.id.file_lay);
        ImageView down_load_file=helper.getView(R.id.down_load_file);
        RelativeLayout current_lay=helper.getView(R.id.current_lay);
        ImageView file_icon=helper.getView(R.id.file_icon);
        TextView file_name=helper.getView(R.id.file_name);
        TextView file_size=helper.getView(R.id.file_size);
        List<CommentListBean.ResultBean.DataBean.ReplyCommentsBean.CommentAttachmentsBeanX> commentAttachments=item.getCommentAttachments();
        // Only the first attachment is shown. An extension of exactly "jpg" shows an image; any
        // other non-empty extension shows the file card. An empty extension changes neither view,
        // so a recycled holder keeps its earlier state.
        if (!CollectionUtils.isEmpty(commentAttachments)){
            CommentListBean.ResultBean.DataBean.ReplyCommentsBean.CommentAttachmentsBeanX bean =commentAttachments.get(0);
            String fileExt = bean.getExt();
            if (!StringUtil.isNullOrEmpty(fileExt)){
                if (fileExt.equals("jpg")){
                    push_img.setVisibility(View.VISIBLE);
                    file_lay.setVisibility(View.GONE);
                    String photo=bean.getFileUrl();
                    if (!StringUtil.isNullOrEmpty(photo)){
                        Picasso.with(mContext).load(photo).placeholder(R.drawable.img_start_activity_new_home_bg_normal).error(R.drawable.img_start_activity_new_home_bg_normal).transform(new RoundTransform(10)).into(push_img);
                    }
                }else {
                    push_img.setVisibility(View.GONE);
                    file_lay.setVisibility(View.VISIBLE);
                    //这里去判断是否存在  存在的话 右侧不展示下载图标
                    String hisFileName=item.getCommentAttachments().get(0).getFileName();
                    int fileLength=item.getCommentAttachments().get(0).getFileSize();
                    File file = FileUtil.getFile(mContext, Environment.DIRECTORY_DOWNLOADS,hisFileName);
                    // A local file matching the server size hides the download icon. A size
                    // mismatch keeps the icon and the progress area visible.
                    if (file.exists()){
                        //这里已经下载过一个 展示
                        long length=file.length();
                        //跟服务器的文件大小去匹配
                        if (length==fileLength){//文件存在
                            down_load_file.setVisibility(View.GONE);
                            current_lay.setVisibility(View.GONE);
                        }else {
                            down_load_file.setVisibility(View.VISIBLE);
                            current_lay.setVisibility(View.VISIBLE);
                        }

                    }else {
                        down_load_file.setVisibility(View.VISIBLE);
                        current_lay.setVisibility(View.GONE);
                    }


                    // Only doc, docx and pdf set an icon; for any other extension the view keeps
                    // whatever icon it already had.
                    switch (fileExt){
                        case "doc":
                        case "docx":
                            file_icon.setImageResource(R.drawable.word_middle);
                            file_icon.setImageResource(R.drawable.word_middle);
                            break;
                        case "pdf":
                            file_icon.setImageResource(R.drawable.pdf_icon);
                            break;

                    }
                    file_name.setText(bean.getFileName());
                    // For example, 1,500,000 bytes is shown as "1.44mb".
                    float mb = bytes2mb(bean.getFileSize());
                    file_size.setText(mb+"mb");
                }
            }
        }else {
            push_img.setVisibility(View.GONE);
            file_lay.setVisibility(View.GONE);
        }

        // Copies this row's URL and name into adapter fields that DownloadTask copies when it is
        // created, so the row tapped last decides what gets downloaded.
        down_load_file.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //仅下载逻辑
                file_url=item.getCommentAttachments().get(0).getFileUrl();
                down_file_name=item.getCommentAttachments().get(0).getFileName();
                // From API 23, storage access goes through the runtime permission chain; below
                // that the permissions are treated as granted and the code goes straight to the
                // local-file check.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    runXzPermission(pos,"jy");
                } else {
                    System.out.println("240711---小于6.0 权限都已经获取");
                    checkLocalisAlreadyXz(pos,"jy");
                }

            }
        });

        TextView current_now=helper.getView(R.id.current_now);
        ProgressBar progressBar=helper.getView(R.id.progress);
        //滑块验证成功后开启子线程下载并显示进度
        if (item.isDownLoad()){
            // The flag is cleared before the task starts, so later rebinds of this row do not
            // start a second download.
            item.setDownLoad(false);
            down_load_file.setVisibility(View.GONE);
            current_lay.setVisibility(View.VISIBLE);
            // The single-thread executor is created on the first download and reused, so
            // downloads run one after another.
            if (executorService == null) {
                executorService = Executors.newSingleThreadExecutor();
            }
            current_now.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            // The task copies file_url and down_file_name at this point, so it downloads whatever
            // the most recent download click stored.
            DownloadTask downloadTask = new DownloadTask(current_now,progressBar);
            executorService.execute(downloadTask);

        }

        // While the download icon is visible, the file is treated as not downloaded and a toast is
        // shown. Otherwise the file is rebuilt from the row's first attachment name and opened
        // with the same MIME mapping and URI grants as the other open paths.
        file_lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (down_load_file.getVisibility()==View.VISIBLE){
                    ToastUtil.showToastTopTrally(mContext,"请先下载文件");
                }else {
                    String openFileName=getData().get(pos).getCommentAttachments().get(0).getFileName();
                    File outputFile = FileUtil.getFile(mContext, Environment.DIRECTORY_DOWNLOADS,openFileName);
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                    Uri fileUri = FileUtil.getUri(mContext, outputFile);
                    String toPath = outputFile.getAbsolutePath();
                    if (toPath != null) {
                        if (toPath.contains(".DOC") || toPath.contains(".doc") || toPath.contains(".DOCX") || toPath.contains(".docx")) {
                            intent.setDataAndType(fileUri, "application/msword");
                        }else if (toPath.contains(".XLS")|| toPath.contains(".xls")){
                            intent.setDataAndType(fileUri, "application/vnd.ms-excel");
                        }else if (toPath.contains(".PDF")|| toPath.contains(".pdf")){
                            intent.setDataAndType(fileUri, "application/pdf");
                        }else if (toPath.contains(".PNG")|| toPath.contains(".png")||toPath.contains(".JPG")|| toPath.contains(".jpg")){
                            intent.setDataAndType(fileUri, "image/png");
                        }else {
                            intent.setDataAndType(fileUri, "application/vnd.ms-powerpoint");
                        }
                    }
                    List<ResolveInfo> resInfoList = mContext.getPackageManager().queryIntentActivities(intent, 0);
                    if (resInfoList!=null&&!resInfoList.isEmpty()){
                        for(ResolveInfo resInfo : resInfoList) {
                            String packageName = resInfo.activityInfo.packageName;
                            mContext.grantUriPermission(packageName, fileUri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        }
                        mContext.startActivity(intent);
                    }else {
                        ToastUtil.showToast(mContext,"请下载相关应用程序来打开讲义！");
                    }



                }
            }
        });



        // These child views report clicks through the base adapter's child-click callback, which
        // the owning screen handles.
        helper.addOnClickListener(R.id.myliuyan_like_rela);
        helper.addOnClickListener(R.id.myliuyan_reply_lin);
        helper.addOnClickListener(R.id.item_replydata_zhankaipart_tv);
        helper.addOnClickListener(R.id.item_replydata_ing_zkmore_tv);
        helper.addOnClickListener(R.id.item_replydata_ing_sq_tv);
        helper.addOnClickListener(R.id.item_replydata_end_sq_tv);
        helper.addOnClickListener(R.id.push_img);


    }


    /**
     * Builds a new dialog on every call and replaces the field. The WebView clears its cache and
     * loads without cache, runs JavaScript, and exposes an AndroidtoJss object under the name
     * "slideCheck". Touches outside do not close the dialog; the close area dismisses it without
     * marking any row.
     */
    private void showH5CheckDialog(String h5Url){

        h5CheckDialog = new YinSiDialog(mContext).builder();
        View h5CView = LayoutInflater.from(mContext).inflate(R.layout.activity_h5_wv, null);
        WebView wvContent = (WebView) h5CView.findViewById(R.id.wv_content);
        LinearLayout closeLin = (LinearLayout) h5CView.findViewById(R.id.close_linear);
        h5CheckDialog.setView(h5CView);

        wvContent.clearCache(true);
        //设置全部加载 去除缓存
        wvContent.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        //设置滑动条不显示
        wvContent.setHorizontalScrollBarEnabled(false);//水平不显示
        wvContent.setVerticalScrollBarEnabled(false); //垂直不显示
        // 设置WebView属性，能够执行Javascript脚本
        wvContent.getSettings().setJavaScriptEnabled(true);
        //添加java接口--回调
        wvContent.addJavascriptInterface(new AndroidtoJss(), "slideCheck");
        // The interface is registered before loadUrl because an added JavaScript object becomes
        // visible to the page only from the next page load.
        wvContent.loadUrl(h5Url);//加载网络网页
        h5CheckDialog.setCanceledOnTouchOutside(false);
        h5CheckDialog.show();
        closeLin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (h5CheckDialog != null) {
                    h5CheckDialog.disMiss();
                }
            }
        });
    }

    public class AndroidtoJss {
        @JavascriptInterface
        public void onSlideCheckSuccess(final String pos,String downType) {
            // Both arguments must be non-null. The row is marked and the list rebound in the
            // dismiss listener, after the dialog closes. For example, pos "3" marks row 3, and its
            // next bind in convert starts the DownloadTask. A non-numeric pos makes
            // Integer.parseInt throw when the dialog is dismissed.
            if (pos!=null&&downType!=null) {
                if (h5CheckDialog != null) {
                    h5CheckDialog.getDialog().setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            getData().get(Integer.parseInt(pos)).setDownLoad(true);
                            notifyDataSetChanged();
                        }
                    });
                    h5CheckDialog.disMiss();
                }
                System.out.println("240702---h5滑块验证成功  pos:" + Integer.valueOf(pos)+",downType:"+downType);
            }
        }

    }
}
