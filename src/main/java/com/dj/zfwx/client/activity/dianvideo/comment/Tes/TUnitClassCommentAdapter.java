/*
 * Shows a list of comment rows with collapsible text, a reply tap callback, and an attachment that
 * can be downloaded with on-screen progress and then opened in another app. A tap on the download
 * icon queues a DownloadTask on one shared single-thread executor, which streams the file into the
 * downloads directory and posts progress (what 1) or failure (what 2) to a main-looper Handler.
 * The progress bar's R.id.progress tag holds the row position the holder is bound to, and each
 * task remembers it, so progress text and the failure reset apply only while the holder still
 * shows that row. At 100, or when the file area is tapped, an ACTION_VIEW intent gets a MIME type
 * picked from the path, each matching app gets URI grants, and the activity starts.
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

public class TUnitClassCommentAdapter extends RecyclerView.Adapter<TUnitClassCommentAdapter.ViewHolder> {

    /**
     * Only its size is read, by getItemCount; the bound text does not come from its elements.
     */
    private List<FsCommentsDataBean.ResultBean.DataBean> mList;
    private LayoutInflater mInflater;
    private Context mContext;
    private String content;
    /**
     * Null until the first download tap, then shared by every row, so downloads from different
     * rows queue behind each other.
     */
    private ExecutorService executorService;
    private OnItemChildClick onItemChildClick;
    /**
     * Every DownloadTask fetches this one fixed address, whichever row started it.
     */
    private static final String FILE_URL = "https://www.w3.org/WAI/ER/tests/xhtml/testfiles/resources/pdf/dummy.pdf";
    /**
     * One name in the downloads directory for all rows, so each new download overwrites the
     * previous file and the file-area tap opens that same file.
     */
    private static final String FILE_NAME = "sample-file.pdf";
    public TUnitClassCommentAdapter(Context context, List<FsCommentsDataBean.ResultBean.DataBean> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public int getItemCount() {
        // A null or empty list both give 0 rows.
        return mList != null && mList.size() > 0 ? mList.size() : 0;
    }

    public void setOnItemChildClick(OnItemChildClick onItemChildClick){
        this.onItemChildClick = onItemChildClick;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so the parent supplies layout params while RecyclerView adds the
        // view itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_unit_comment, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // The text depends only on position: row 0 gets the long text, every other row the short
        // one.
        if(position==0) {
            content = "应向其他股东发出书面通知，说明欲转让股权的比例、转让对象等基本情况，征询其他股东同意转让股权的比例,应向其他股东发出书面通知，说明欲转让股权的比例、转让对象等基本情况，征询其他股东同意转让股权的比例,应向其他股东发出书面通知，说明欲转让股权的比例、转让对象等基本情况，征询其他股东同意转让股权的比例,应向其他股东发出书面通知，说明欲转让股权的比例、转让对象等基本情况，征询其他股东同意转让股权的比例";
        }else{
            content = "征询其他股东同意转让股权的比例";
        }
        holder.itemContentTv.setText(content);
        // Holders are reused, so each bind resets to the collapsed state; otherwise a holder
        // expanded to 100 lines for one row would stay expanded for the next.
        holder.itemContentTv.setMaxLines(6);
        holder.item_shouqi_tv.setVisibility(View.GONE);
        // A holder bound to another row drops the download state it showed for its last row.
        if (!Integer.valueOf(position).equals(holder.progress.getTag(R.id.progress))) {
            holder.down_load_file.setVisibility(View.VISIBLE);
            holder.current_lay.setVisibility(View.GONE);
            holder.progress.setTag(R.id.progress, position);
        }
        // Listeners are replaced on every bind so they act on this holder's current views and the
        // position captured here.
        holder.item_zhankai_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.item_zhankai_tv.setVisibility(View.GONE);
                holder.item_shouqi_tv.setVisibility(View.VISIBLE);
                // Expanded text is still capped, at 100 lines.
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
        // The line count is only known after layout, so the expand control is decided in the next
        // pre-draw pass.
        holder.itemContentTv.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {

                // Removing itself first makes the check run once per bind instead of on every
                // frame.
                holder.itemContentTv.getViewTreeObserver().removeOnPreDrawListener(this);
                // The test is >= 6, so a text that fills exactly six lines also shows the expand
                // control.
                if (holder.itemContentTv.getLineCount() >=6){
                    holder.item_zhankai_tv.setVisibility(View.VISIBLE);
                }else{
                    holder.item_zhankai_tv.setVisibility(View.GONE);
                }
                // Returning false cancels this draw so the frame is redrawn with the updated
                // visibility.
                return false;
            }
        });

        /**
         * 附件点击
         */
        holder.down_load_file.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The icon is swapped for the progress layout before the task is queued, so a
                // queued download already shows its progress area.
                holder.down_load_file.setVisibility(View.GONE);
                holder.current_lay.setVisibility(View.VISIBLE);
                // The single-thread executor is created on the first tap and reused, so
                // downloads run one after another.
                if (executorService == null) {
                    executorService = Executors.newSingleThreadExecutor();
                }
                // The constructor reads the progress bar's tag now, fixing which row this task
                // reports to.
                DownloadTask downloadTask = new DownloadTask(holder.current_now,holder.progress);
                downloadTask.downLoadView = holder.down_load_file;
                downloadTask.currentLay = holder.current_lay;
                executorService.execute(downloadTask);
            }
        });
        // The callback receives the position captured at bind time.
        holder.myliuyan_reply_lin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemChildClick.onItemChildClick(position);
            }
        });
        holder.fileLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds the intent for the same downloads-directory name that DownloadTask writes
                // to.
                File f = FileUtil.getFile(mContext, Environment.DIRECTORY_DOWNLOADS, "sample-file.pdf");
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                // FLAG_ACTIVITY_NEW_TASK lets startActivity run from a context that is not an
                // Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                Uri uri = FileUtil.getUri(mContext, f);

                String fileURL = f.getAbsolutePath();

                Log.e("zzz","f:"+fileURL);
                if (fileURL != null) {
                    // contains() matches anywhere in the path and is case sensitive:
                    // "sample-file.pdf" hits ".pdf" and gets application/pdf, while ".Pdf" or
                    // ".txt" fall through to the PowerPoint type.
                    if (fileURL.contains(".DOC") || fileURL.contains(".doc") || fileURL.contains
                            (".DOCX") || fileURL.contains(".docx")) {
                        // Word document
                        intent.setDataAndType(uri, "application/msword");
                    } else if (fileURL.contains(".XLS") || fileURL.contains(".xls")) {
                        // Excel file
                        intent.setDataAndType(uri, "application/vnd.ms-excel");
                    } else if (fileURL.contains(".PDF") || fileURL.contains(".pdf")) {
                        // PDF file
                        intent.setDataAndType(uri, "application/pdf");
                    } else if (fileURL.contains(".PNG") || fileURL.contains(".png") || fileURL.contains(".JPG") || fileURL.contains(".jpg")) {
                        // Image file
                        intent.setDataAndType(uri, "image/png");
                    } else {
                        // PowerPoint file
                        intent.setDataAndType(uri, "application/vnd.ms-powerpoint");
                    }
                }

                // Cek untuk aplikasi yang bisa handle intent nya
                List<ResolveInfo> resInfoList = mContext.getPackageManager()
                        .queryIntentActivities(intent, 0);
                // With no activity able to take the intent, a toast asks the user to install an
                // app to open the handout instead of starting anything.
                if (resInfoList == null || resInfoList.isEmpty()) {
                    ToastUtil.showToast(mContext,"请下载相关应用程序来打开讲义！");
                } else {
                    // Each resolving package gets read and write access to the URI first, so
                    // whichever app the user picks can open it.
                    for (ResolveInfo resolveInfo : resInfoList) {
                        String packageName = resolveInfo.activityInfo.packageName;
                        mContext.grantUriPermission(packageName, uri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    }
                    mContext.startActivity(intent);
                }
            }
        });
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Looks up each child once when the holder is created so binds do not search the view tree.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView myliuyanImg;
        TextView myliuyanName;
        TextView itemContentTv;
        TextView item_zhankai_tv;
        TextView item_shouqi_tv;
        LinearLayout myliuyan_reply_lin;
        ImageView down_load_file;
        RelativeLayout current_lay;
        TextView current_now;
        ProgressBar progress;
        RelativeLayout fileLay;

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
    /**
     * Implemented by the host to react to a tap on a row's reply area.
     */
    public interface OnItemChildClick{
        void onItemChildClick(int position);
    }

    /**
     * Runs on the executor thread for network and file work; all view changes go through mHandler
     * on the main thread.
     */
    private class DownloadTask implements Runnable {
        private TextView current_now;
        private ProgressBar progressBar;
        /**
         * Checked before each chunk is written; once set, run() stops without sending a final or
         * failure message.
         */
        private boolean isCancelled = false;
        private File outputFile;
        /**
         * The row position the progress bar carried when the task was created, compared against
         * the bar's current tag before touching its views.
         */
        private Object rowTag;
        private View downLoadView;
        private View currentLay;
        /**
         * Bound to the main looper, so handleMessage runs on the UI thread even though run() sends
         * from the executor thread.
         */
        private Handler mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 1:
                        int progress = msg.arg1;
                        // A holder rebound to another row carries a different tag, so this task's
                        // progress is not drawn over that row.
                        if (rowTag.equals(progressBar.getTag(R.id.progress))) {
                            progressBar.setProgress(progress);
                            current_now.setText(progress+"%");
                        }
                        // The open step is not gated by the row tag; outputFile was assigned in
                        // run() before the first what-1 message was sent.
                        if(progress==100){
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.addCategory(Intent.CATEGORY_DEFAULT);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                            Uri uri = FileUtil.getUri(mContext, outputFile);

                            String fileURL = outputFile.getAbsolutePath();

                            Log.e("zzz","f:"+fileURL);
                            if (fileURL != null) {
                                if (fileURL.contains(".DOC") || fileURL.contains(".doc") || fileURL.contains
                                        (".DOCX") || fileURL.contains(".docx")) {
                                    // Word document
                                    intent.setDataAndType(uri, "application/msword");
                                } else if (fileURL.contains(".XLS") || fileURL.contains(".xls")) {
                                    // Excel file
                                    intent.setDataAndType(uri, "application/vnd.ms-excel");
                                } else if (fileURL.contains(".PDF") || fileURL.contains(".pdf")) {
                                    // PDF file
                                    intent.setDataAndType(uri, "application/pdf");
                                } else if (fileURL.contains(".PNG") || fileURL.contains(".png") || fileURL.contains(".JPG") || fileURL.contains(".jpg")) {
                                    // Image file
                                    intent.setDataAndType(uri, "image/png");
                                } else {
                                    // PowerPoint file
                                    intent.setDataAndType(uri, "application/vnd.ms-powerpoint");
                                }
                            }

                            // Cek untuk aplikasi yang bisa handle intent nya
                            List<ResolveInfo> resInfoList = mContext.getPackageManager()
                                    .queryIntentActivities(intent, 0);
                            if (resInfoList == null || resInfoList.isEmpty()) {
                                ToastUtil.showToast(mContext,"请下载相关应用程序来打开讲义！");
                            } else {
                                for (ResolveInfo resolveInfo : resInfoList) {
                                    String packageName = resolveInfo.activityInfo.packageName;
                                    mContext.grantUriPermission(packageName, uri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                }
                                mContext.startActivity(intent);
                            }
                        }
                        break;
                    case 2:
                        // Only restores the download icon if the holder still shows this task's
                        // row; the toast and rebind happen either way.
                        if (rowTag.equals(progressBar.getTag(R.id.progress))) {
                            downLoadView.setVisibility(View.VISIBLE);
                            currentLay.setVisibility(View.GONE);
                        }
                        ToastUtil.showToast(mContext,"\u4e0b\u8f7d\u5931\u8d25");
                        // Rebinds every visible row; holders still on the same position keep their
                        // tag and so keep their current download views.
                        notifyDataSetChanged();
                        break;
                }
            }
        };

        /**
         * Takes the holder's text and bar; the adapter sets downLoadView and currentLay directly
         * after construction.
         */
        public DownloadTask(TextView current_now,ProgressBar progressBar) {
            this.current_now = current_now;
            this.progressBar = progressBar;
            this.rowTag = progressBar.getTag(R.id.progress);
        }


        /**
         * Sets the flag run() checks before each chunk.
         */
        public void cancel() {
            isCancelled = true;
        }

        @Override
        public void run() {
            URL url;
            HttpURLConnection connection = null;
            InputStream input = null;
            OutputStream output = null;
            try {
                // A response other than 200 sends what 2 and returns before any file is created;
                // finally still disconnects.
                url = new URL(FILE_URL);
                connection = (HttpURLConnection) url.openConnection();
                connection.connect();

                // 检查响应码
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    Log.e("zzz","Server returned HTTP " + connection.getResponseCode() + " " + connection.getResponseMessage());
                    mHandler.sendEmptyMessage(2);
                    return;
                }

                // 获取文件总大小
                int fileLength = connection.getContentLength();

                // 下载路径
                outputFile = FileUtil.getFile(mContext, Environment.DIRECTORY_DOWNLOADS, FILE_NAME);

                // 下载文件
                input = connection.getInputStream();
                // FileOutputStream truncates an existing file of this name, so each download
                // starts from an empty file.
                output = new FileOutputStream(outputFile);

                // Each read sends one progress message; a 1,048,576-byte file read in full
                // 4096-byte chunks sends 256 of them, and shorter reads send more.
                byte[] buffer = new byte[4096];
                int count;
                long totalBytes = 0;
                while ((count = input.read(buffer)) != -1) {
                    // Checked after the read but before writing, so the chunk just read is dropped
                    // on cancel.
                    if (isCancelled) {
                        return;
                    }
                    totalBytes += count;
                    output.write(buffer, 0, count);
                    // Ratio is rounded to two decimals before scaling: 2048 of 4096 bytes gives
                    // 0.50, so 50 is sent. Locale.ROOT keeps '.' as the separator so parseDouble
                    // accepts the formatted text. Chunks send at most 99; 100 is sent once, after
                    // the whole file has been read.
                    double value = fileLength > 0 ? ((double)totalBytes / fileLength) : 0;
                    value = Double.parseDouble(String.format(Locale.ROOT, "%.2f", value));
                    double progress = value * 100;
                    Message msg = mHandler.obtainMessage();
                    msg.what = 1;
                    msg.arg1 =Math.min((int) progress, 99);
                    mHandler.sendMessage(msg);
                }
                // Sent as what 1 with arg1 100, which the handler treats as completion and opens
                // the file.
                if (!isCancelled) {
                    mHandler.sendMessage(mHandler.obtainMessage(1, 100, 0));
                }
            } catch (Exception e) {
                // Any failure after the connection opens, including a read or write error
                // mid-stream, ends here.
                Log.e("zzz","Download error: " + e.getMessage());
                // outputFile is assigned before the stream opens, so a partly written file is
                // removed; it stays null if the failure came before that point.
                if (outputFile != null) {
                    outputFile.delete();
                }
                mHandler.sendEmptyMessage(2);
            } finally {
                // Streams are closed on every exit path, including a cancel return and a non-200
                // return.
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
                // Outside the inner try, so the connection is released even if closing a stream
                // throws.
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }
    }

}
