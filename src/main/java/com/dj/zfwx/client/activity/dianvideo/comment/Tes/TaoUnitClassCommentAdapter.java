/*
 * Binds comment rows in a RecyclerView. Each row has text that collapses to six lines behind
 * expand and collapse toggles, a reply area, and a file attachment that can be downloaded and
 * opened. A download tap queues a DownloadTask on one shared background thread. The task streams a
 * fixed URL into a file in the downloads directory and posts progress or failure messages to a
 * main-thread Handler, which updates the row and, at 100, opens the file in a viewer chosen by its
 * path. A position tag stored on each progress bar ties each task to its row, so task updates
 * reach a recycled holder only while it still shows that row.
 */
package com.dj.zfwx.client.activity.dianvideo.comment.Tes;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.djyunshouye.util.ToastUtil;
import com.dj.zfwx.client.activity.fullsetcourses.bean.FsCommentsDataBean;
import com.dj.zfwx.client.activity.voiceroom.mixbaidu.FileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TaoUnitClassCommentAdapter extends RecyclerView.Adapter<TaoUnitClassCommentAdapter.ViewHolder> {

    /**
     * Only the item count reads this list; binding never looks at its entries.
     */
    private List<FsCommentsDataBean.ResultBean.DataBean> mList;
    private LayoutInflater mInflater;
    private Context mContext;
    public TaoUnitClassCommentAdapter(Context mContext, List<FsCommentsDataBean.ResultBean.DataBean> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    @Override
    public int getItemCount() {
        // A null or empty list yields zero rows.
        if (mList != null && mList.size() > 0) {
            return mList.size();
        } else {
            return 0;
        }
    }
    /**
     * The reply click handler calls this listener directly, so it has to be set before any reply
     * area is tapped.
     */
    private OnItemChildClick onItemChildClick;

    /**
     * Receives the adapter position of the row whose reply area was tapped.
     */
    public interface OnItemChildClick {
        void onItemChildClick(int i);
    }

    public void setOnItemChildClick(OnItemChildClick onItemChildClick) {
        this.onItemChildClick = onItemChildClick;
    }

    /**
     * Shared across binds, but every bind overwrites it before reading it, so no row sees another
     * row's text.
     */
    private String content;
    @Override
    public void onBindViewHolder(final ViewHolder holder, final  int position) {
        // Position 0 gets the long text and every other position the short one.
        if(position==0){
            content="应向其他股东发出书面通知，说明欲转让股权的比例、转让对象等基本情况，征询其他股东同意转让股权的比例,应向其他股东发出书面通知，说明欲转让股权的比例、转让对象等基本情况，征询其他股东同意转让股权的比例,应向其他股东发出书面通知，说明欲转让股权的比例、转让对象等基本情况，征询其他股东同意转让股权的比例,应向其他股东发出书面通知，说明欲转让股权的比例、转让对象等基本情况，征询其他股东同意转让股权的比例";
        }else {
            content="征询其他股东同意转让股权的比例";

        }
        holder.itemContentTv.setText(content);
        // Each bind resets the row to six lines with the collapse toggle hidden, so a recycled
        // holder does not carry expanded state from its last row; the pre-draw check below decides
        // whether expand shows.
        holder.itemContentTv.setMaxLines(6);
        holder.item_shouqi_tv.setVisibility(View.GONE);
        // A holder bound to another row drops the download state it showed for its last row.
        if (!Integer.valueOf(position).equals(holder.progress.getTag(R.id.progress))) {
            holder.down_load_file.setVisibility(View.VISIBLE);
            holder.current_lay.setVisibility(View.GONE);
            holder.progress.setTag(R.id.progress, position);
        }
// Expanding raises the limit to 100 lines and swaps which toggle is visible; the collapse handler
// below reverses both steps.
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

        // The line count is known only after layout, so it is read in a pre-draw listener that
        // removes itself first and runs once per bind. Six or more lines shows expand, so text of
        // exactly six lines also gets the toggle.
        holder.itemContentTv.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {

                holder.itemContentTv.getViewTreeObserver().removeOnPreDrawListener(this);
int lineCount = holder.itemContentTv.getLineCount();
                if(lineCount>=6){
                    holder.item_zhankai_tv.setVisibility(View.VISIBLE);

                }else{
                    holder.item_zhankai_tv.setVisibility(View.GONE);
                }
                // Returning false cancels this frame's draw, so the row is next drawn with the
                // toggle visibility already applied.
                return false;
            }
        });
        holder.down_load_file.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("zzz","sdfsdfsdf");
                // The icon is swapped for the progress layout at once, before the task reaches the
                // front of the queue.
                holder.down_load_file.setVisibility(View.GONE);
                holder.current_lay.setVisibility(View.VISIBLE);
                // The single-thread executor is created on the first tap and reused, so
                // downloads run one after another.
                if (executorService == null) {
                    executorService = Executors.newSingleThreadExecutor();
                }
                // The task reads the row tag from the progress bar when it is built, so later
                // updates go to these views only while the holder still shows this row.
                DownloadTask downloadTask = new DownloadTask(holder.current_now, holder.progress);
                // These two views are used only on failure; they are assigned before execute so
                // they are set by the time run can post a failure.
                downloadTask.downLoadView = holder.down_load_file;
                downloadTask.currentLay = holder.current_lay;
                executorService.execute(downloadTask);
            }
        });
        holder.myliuyan_reply_lin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Forwards the position captured when this row was bound.
                onItemChildClick.onItemChildClick(position);
            }
        });
        holder.fileLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens whatever sits at the same downloads path the task writes to, so it works
                // only after a download has produced the file.
                File file = FileUtil.getFile(mContext, Environment.DIRECTORY_DOWNLOADS, FILE_NAME);
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                Uri uri = FileUtil.getUri(mContext, file);
                String f = file.getAbsolutePath();
                Log.e("zzz", "f:" + f);
                if (f != null) {
                    // contains, not endsWith, is used, so an extension anywhere in the path
                    // matches, and the first branch that matches wins. The fixed name ends in
                    // ".pdf", so it takes the PDF branch; any path with none of these falls to the
                    // PowerPoint type.
                    if (f.contains(".DOC") || f.contains(".doc") || f.contains(".DOCX") || f.contains(".docx")) {
                        intent.setDataAndType(uri, "application/msword");
                    } else if (f.contains(".XLS") || f.contains(".xls")) {
                        intent.setDataAndType(uri, "application/vnd.ms-excel");
                    } else if (f.contains(".PDF") || f.contains(".pdf")) {
                        intent.setDataAndType(uri, "application/pdf");
                    } else if (f.contains(".PNG") || f.contains(".png") || f.contains(".JPG") || f.contains(".jpg")) {
                        intent.setDataAndType(uri, "image/png");
                    } else {
                        intent.setDataAndType(uri, "application/vnd.ms-powerpoint");
                    }
                }
                // If no activity can handle the intent, a toast asks the user to install an app.
                // Otherwise each candidate package is granted read and write access to the URI
                // before launch, so whichever one opens it can read the file.
                List<ResolveInfo> resolveLists = mContext.getPackageManager().queryIntentActivities(intent, 0);
                if (resolveLists == null || resolveLists.isEmpty()) {
                    ToastUtil.showToast(mContext,"请下载相关应用程序来打开讲义！");
                } else {
                    for (ResolveInfo resolveInfo : resolveLists) {
                        String packageName = resolveInfo.activityInfo.packageName;
                        mContext.grantUriPermission(packageName, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    }
                    mContext.startActivity(intent);
                }
            }
        });
    }

    /**
     * Created on the first download tap and shared by every row, so downloads queue in tap order
     * on one thread.
     */
    private ExecutorService executorService;
    /**
     * Every task fetches this one URL and saves it under FILE_NAME, so each finished download
     * replaces the file left by the previous one.
     */
    private static final String FILE_URL = "https://www.w3.org/WAI/ER/tests/xhtml/testfiles/resources/pdf/dummy.pdf";
    private static final String FILE_NAME = "sample-file.pdf";

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false leaves attaching the view to RecyclerView while the parent still supplies
        // layout params.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_unit_comment, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    /**
     * Looks up each row's views once, when the holder is created, so binds reuse the references.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView myliuyanImg;
        TextView myliuyanName;
        TextView itemContentTv;
        TextView item_zhankai_tv;
        TextView item_shouqi_tv;
        RelativeLayout fileLay;
        LinearLayout myliuyan_reply_lin;
        ImageView down_load_file;
        RelativeLayout current_lay;
        TextView current_now;
        ProgressBar progress;
        public ViewHolder(View view) {
            super(view);
            myliuyanImg = (ImageView) view.findViewById(R.id.myliuyan_img);
            myliuyanName = (TextView) view.findViewById(R.id.myliuyan_name);
            itemContentTv = (TextView) view.findViewById(R.id.item_content_tv);
            item_zhankai_tv = (TextView) view.findViewById(R.id.item_zhankai_tv);
            item_shouqi_tv = (TextView) view.findViewById(R.id.item_shouqi_tv);
            fileLay = (RelativeLayout) view.findViewById(R.id.file_lay);
            myliuyan_reply_lin = (LinearLayout) view.findViewById(R.id.myliuyan_reply_lin);
            down_load_file = (ImageView) view.findViewById(R.id.down_load_file);
            current_lay = (RelativeLayout) view.findViewById(R.id.current_lay);
            current_now = (TextView) view.findViewById(R.id.current_now);
            progress = (ProgressBar) view.findViewById(R.id.progress);
        }
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an item's id changes if it moves in the list.
        return position;
    }

    /**
     * One task per download tap. run streams the file on the executor thread, and mHandler applies
     * results on the main thread. A message with what 1 carries a percent in arg1; what 2 signals
     * failure.
     */
    private class DownloadTask implements Runnable {
        /**
         * Checked once per chunk. When set, the loop stops and no 100 message is sent, so the file
         * is not opened.
         */
        private boolean isCancelled = false;
        private TextView current_now;
        private ProgressBar progressBar;
        private File outputFile;
        /**
         * Snapshot of the row's position tag, compared against the progress bar's current tag
         * before any view is touched.
         */
        private Object rowTag;
        private View downLoadView;
        private View currentLay;
        public DownloadTask(TextView current_now, ProgressBar progressBar) {
            this.current_now = current_now;
            this.progressBar = progressBar;
            this.rowTag = progressBar.getTag(R.id.progress);
        }
        public void cancel() {
            isCancelled = true;
        }

        @Override
        public  void run() {
            HttpURLConnection connection = null;
            InputStream inputStream = null;
            OutputStream outputStream = null;
            try {
                URL url = new URL(FILE_URL);
                connection = (HttpURLConnection) url.openConnection();
                connection.connect();
                // 检查服务器返回的状态码
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    Log.e("zzz","Server returned HTTP " + connection.getResponseCode()
                    + " " + connection.getResponseMessage());
                    mHandler.sendEmptyMessage(2);
                    return;
                }
                // 获取文件大小
                int contentLength = connection.getContentLength();
                // 准备输出文件
                outputFile = FileUtil.getFile(mContext, Environment.DIRECTORY_DOWNLOADS, FILE_NAME);
                // 获取输入流
                inputStream = connection.getInputStream();
                // 获取输出流
                outputStream = new FileOutputStream(outputFile);
                // Data is copied in 4096-byte chunks, and one progress message is posted per
                // chunk.
                byte[] buffer = new byte[4096];
                int bytesRead;
                long totalBytesRead = 0;
                // 循环读取数据并写入输出文件
                while ((bytesRead = inputStream.read(buffer)) != -1) {
                    // 检查是否取消了下载
                    if (isCancelled) {
                        break;
                    }
                    totalBytesRead += bytesRead;
                    // 写入数据
                    outputStream.write(buffer, 0, bytesRead);
                    // 发送下载进度
                    double progress = contentLength > 0 ? (double) totalBytesRead / contentLength : 0;
                    // The fraction is rounded to two decimals and then scaled to a percent. For
                    // example, 2048 of 4096 bytes gives 0.5, then "0.50", then 50.0. Chunks send
                    // at most 99; 100 is sent once, after the whole file has been read.
                    progress=Double.parseDouble(String.format(Locale.US,"%.2f",progress))*100;
                    Message msg=mHandler.obtainMessage();
                    msg.what=1;
                    // With 4096 of 8192 bytes read, the rounded fraction 0.50 becomes 50 here; the
                    // cap keeps 100 for the final message.
                    msg.arg1=Math.min((int) progress, 99);
                    mHandler.sendMessage(msg);

                }
                if (!isCancelled) {
                    // A 100 message is sent only when the stream reached its end without
                    // cancellation, and the handler treats 100 as the cue to open the file.
                    mHandler.sendMessage(mHandler.obtainMessage(1, 100, 0));
                }
            } catch (Exception e) {
                // Any exception, from the URL, the connection, or the file write, deletes the
                // partly written file if its path was already obtained, then posts a failure.
                Log.e("zzz","Download error: " + e.getMessage());
                if (outputFile != null) {
                    outputFile.delete();
                }
                mHandler.sendEmptyMessage(2);
            } finally {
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
                // The connection is released whatever happened to the streams above.
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }
        /**
         * Bound to the main looper, so handleMessage runs on the UI thread even though run posts
         * from the executor thread.
         */
        private Handler mHandler=new Handler(Looper.getMainLooper()){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if(msg.what==1){
                    int progress =msg.arg1;
                    // Updates are dropped if the holder has been rebound to another row, but the
                    // open step at 100 still runs.
                    if (rowTag.equals(progressBar.getTag(R.id.progress))) {
                        progressBar.setProgress(progress);
                        current_now.setText(progress+"%");
                    }
                    if(progress==100){
                        // Opens the downloaded file the same way the file area tap does, but with
                        // this task's outputFile as the path.
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.addCategory(Intent.CATEGORY_DEFAULT);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        Uri uri = FileUtil.getUri(mContext, outputFile);
                        String f = outputFile.getAbsolutePath();
                        Log.e("zzz", "f:" + f);
                        if (f != null) {
                            if (f.contains(".DOC") || f.contains(".doc") || f.contains(".DOCX") || f.contains(".docx")) {
                                intent.setDataAndType(uri, "application/msword");
                            } else if (f.contains(".XLS") || f.contains(".xls")) {
                                intent.setDataAndType(uri, "application/vnd.ms-excel");
                            } else if (f.contains(".PDF") || f.contains(".pdf")) {
                                intent.setDataAndType(uri, "application/pdf");
                            } else if (f.contains(".PNG") || f.contains(".png") || f.contains(".JPG") || f.contains(".jpg")) {
                                intent.setDataAndType(uri, "image/png");
                            } else {
                                intent.setDataAndType(uri, "application/vnd.ms-powerpoint");
                            }
                        }
                        List<ResolveInfo> resolveLists = mContext.getPackageManager().queryIntentActivities(intent, 0);
                        if (resolveLists == null || resolveLists.isEmpty()) {
                            ToastUtil.showToast(mContext,"请下载相关应用程序来打开讲义！");
                        } else {
                            for (ResolveInfo resolveInfo : resolveLists) {
                                String packageName = resolveInfo.activityInfo.packageName;
                                mContext.grantUriPermission(packageName, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                            }
                            mContext.startActivity(intent);
                        }
                    }
                }else if(msg.what==2){
                    // The download icon is restored only if the holder still shows this row. The
                    // failure toast appears either way, and every visible row is then rebound.
                    if (rowTag.equals(progressBar.getTag(R.id.progress))) {
                        downLoadView.setVisibility(View.VISIBLE);
                        currentLay.setVisibility(View.GONE);
                    }
                    ToastUtil.showToast(mContext,"\u4e0b\u8f7d\u5931\u8d25");
                    notifyDataSetChanged();
                }

            }
        };
    }
}
