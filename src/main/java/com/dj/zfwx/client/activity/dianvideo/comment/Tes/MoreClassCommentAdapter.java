/*
 * Shows comment rows in a RecyclerView: each row has fixed sample text that collapses to six
 * lines, a reply tap passed to a listener, a tap that opens a shared file, and a button that
 * downloads one URL into that file. onBindViewHolder wires every tap. A download tap hands a
 * DownloadTask to one lazily created single-thread executor, and the task posts progress (what 1)
 * and failure (what 2) messages to its own main-looper Handler. Each ProgressBar carries its row
 * position as a tag under R.id.progress. A task remembers the tag it started with, and its Handler
 * only updates views whose tag still matches, so a recycled holder is not updated for the wrong
 * row.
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

public class MoreClassCommentAdapter extends RecyclerView.Adapter<MoreClassCommentAdapter.ViewHolder> {

    private Context mContext;
    /**
     * Only the size of this list is read; the text shown in a row is picked by position, not taken
     * from the beans.
     */
    private List<FsCommentsDataBean.ResultBean.DataBean> mList;
    /**
     * Scratch value shared by all rows and rewritten on every bind before it is set on the
     * holder's text view.
     */
    private String content;
    private LayoutInflater mInflater;
    private OnItemChildClick onItemChildClick;
    /**
     * Every row downloads the same URL to this same name, so a later download overwrites an
     * earlier one and the open-file tap always reads this one path.
     */
    private static final String FILE_NAME = "sample-file.pdf";
    private static final String FILE_URL = "https://www.w3.org/WAI/ER/tests/xhtml/testfiles/resources/pdf/dummy.pdf";
    /**
     * Null until the first download tap; it has a single thread, so a second tap queues behind a
     * running download instead of running beside it.
     */
    private ExecutorService executorService;


    public MoreClassCommentAdapter(Context context, List<FsCommentsDataBean.ResultBean.DataBean> mList) {
        this.mContext = context;
        this.mList = mList;
    }


    @Override
    public int getItemCount() {

        // A null or empty list yields zero rows.
        return mList != null && mList.size() > 0 ? mList.size() : 0;
    }

    //点击回复的点
    public interface OnItemChildClick {
        /**
         * Receives the adapter position captured when the row was bound.
         */
        void onItemChildClick(int position);
    }

    public void setOnItemChildClick(OnItemChildClick onItemChildClick) {
        this.onItemChildClick = onItemChildClick;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflated against the parent for layout params but not attached, because RecyclerView
        // attaches item views itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_unit_comment, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // Row 0 gets four copies of one sentence and every other row gets a short phrase, so only
        // row 0 is likely to reach the six-line limit.
        if (position == 0) {
            content = "应向其他股东发出书面通知，说明欲转让股权的比例、转让对象等基本情况，征询其他股东同意转让股权的比例," +
                    "应向其他股东发出书面通知，说明欲转让股权的比例、转让对象等基本情况，征询其他股东同意转让股权的比例," +
                    "应向其他股东发出书面通知，说明欲转让股权的比例、转让对象等基本情况，征询其他股东同意转让股权的比例," +
                    "应向其他股东发出书面通知，说明欲转让股权的比例、转让对象等基本情况，征询其他股东同意转让股权的比例";
        } else {
            content = "征询其他股东同意转让股权的比例";
        }
        holder.itemContentTv.setText(content);
        // A holder may arrive expanded from its previous row, so each bind resets it to six lines
        // with the collapse button hidden.
        holder.itemContentTv.setMaxLines(6);
        holder.item_shouqi_tv.setVisibility(View.GONE);
        // A holder bound to another row drops the download state it showed for its last row.
        if (!Integer.valueOf(position).equals(holder.progress.getTag(R.id.progress))) {
            holder.down_load_file.setVisibility(View.VISIBLE);
            holder.current_lay.setVisibility(View.GONE);
            // When the holder is rebound for the same position the block is skipped, so an
            // in-progress download keeps its progress layout across the rebind.
            holder.progress.setTag(R.id.progress, position);
        }
        // Expanding lifts the limit to 100 lines and swaps which of the two buttons is visible;
        // collapsing below restores six lines.
        holder.item_zhankai_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                holder.item_zhankai_tv.setVisibility(View.GONE);
                holder.item_shouqi_tv.setVisibility(View.VISIBLE);
                holder.itemContentTv.setMaxLines(100);
            }
        });
        holder.item_shouqi_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                holder.item_zhankai_tv.setVisibility(View.VISIBLE);
                holder.item_shouqi_tv.setVisibility(View.GONE);
                holder.itemContentTv.setMaxLines(6);
            }
        });
        // Line count is only known after layout, so it is read just before drawing. The listener
        // removes itself first so it runs once per bind, and returning false skips the current
        // frame so the next one shows the updated button.
        holder.itemContentTv.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                holder.itemContentTv.getViewTreeObserver().removeOnPreDrawListener(this);
                // For example, text laid out in 4 lines hides the expand button and text laid out
                // in 8 lines shows it.
                if (holder.itemContentTv.getLineCount() >= 6) {
                    //达到6行就显示展开按钮
                    holder.item_zhankai_tv.setVisibility(View.VISIBLE);
                } else {
                    holder.item_zhankai_tv.setVisibility(View.GONE);
                }
                return false;
            }
        });
        holder.down_load_file.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d("zzz", "sdfsdfsdf");
                // The icon is swapped for the progress layout at once, before the task starts on
                // the executor thread.
                holder.down_load_file.setVisibility(View.GONE);
                holder.current_lay.setVisibility(View.VISIBLE);
                // The single-thread executor is created on the first tap and reused, so
                // downloads run one after another.
                if (executorService == null) {
                    executorService = Executors.newSingleThreadExecutor();
                }
                // The task captures this holder's views and its current tag; if the holder is
                // later rebound to another row, the task's messages no longer match the tag and
                // leave those views alone.
                MoreClassCommentAdapter.DownloadTask task = new MoreClassCommentAdapter.DownloadTask(holder.current_now, holder.progress);
                task.downLoadView = holder.down_load_file;
                task.currentLay = holder.current_lay;
                executorService.execute(task);
            }
        });

        holder.myliuyan_reply_lin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the position captured at bind time; setOnItemChildClick must have been
                // called before the user taps reply.
                onItemChildClick.onItemChildClick(position);
            }
        });

        holder.fileLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens whatever is at the shared download path, whether or not this row has
                // downloaded it.
                File f = FileUtil.getFile(mContext, Environment.DIRECTORY_DOWNLOADS, FILE_NAME);
                Intent it = new Intent(Intent.ACTION_VIEW);
                it.addCategory(Intent.CATEGORY_DEFAULT);
                it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                it.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                Uri uri = FileUtil.getUri(mContext, f);

                String filePath = f.getAbsolutePath();
                Log.e("zzz", "f:" + filePath);
                if (filePath != null) {
                    // The MIME type comes from substring tests in this order. For
                    // "sample-file.pdf" the .doc and .xls tests fail and ".pdf" matches, giving
                    // application/pdf; a path that matches none falls through to the PowerPoint
                    // type.
                    if (filePath.contains(".DOC") || filePath.contains(".doc") ||
                            filePath.contains(".DOCX") || filePath.contains(".docx")) {
                        it.setDataAndType(uri, "application/msword");
                    } else if (filePath.contains(".XLS") || filePath.contains(".xls")) {
                        it.setDataAndType(uri, "application/vnd.ms-excel");
                    } else if (filePath.contains(".PDF") || filePath.contains(".pdf")) {
                        it.setDataAndType(uri, "application/pdf");
                    } else if (filePath.contains(".PNG") || filePath.contains(".png") ||
                            filePath.contains(".JPG") || filePath.contains(".jpg")) {
                        it.setDataAndType(uri, "image/png");
                    } else {
                        it.setDataAndType(uri, "application/vnd.ms-powerpoint");
                    }
                }
                List<ResolveInfo> resInfoList = mContext.getPackageManager()
                        .queryIntentActivities(it, 0);
                // With no app able to handle the intent, a toast is shown and no activity is
                // started.
                if (resInfoList == null || resInfoList.isEmpty()) {
                    ToastUtil.showToast(mContext, "请下载相关应用程序来打开讲义！");
                    return;
                }
                // Read and write access to the URI is granted to every matching package, so
                // whichever app the user picks can open it.
                for (ResolveInfo resolveInfo : resInfoList) {
                    String packageName = resolveInfo.activityInfo.packageName;
                    mContext.grantUriPermission(packageName, uri,
                            Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                                    | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                }
                mContext.startActivity(it);

            }
        });
    }
    /**
     * Downloads FILE_URL into the shared file on the executor thread and reports through mHandler.
     * The click handler must set downLoadView and currentLay before execution, because the failure
     * branch reads them.
     */
    private class DownloadTask implements Runnable {
        private TextView current_now;
        private ProgressBar progressBar;
        /**
         * Set only through cancel() and checked once per read chunk; a cancelled run keeps the
         * partial file and sends no final message.
         */
        private boolean isCancelled = false;
        private File outputFile;
        /**
         * Copy of the progress bar's tag at construction, compared against the bar's live tag to
         * tell whether the holder still shows this row.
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
        public void run() {
            InputStream input = null;
            OutputStream output = null;
            HttpURLConnection connection = null;

            try {
                URL url = new URL(FILE_URL);
                connection = (HttpURLConnection) url.openConnection();
                connection.connect();

                // Check if the server responded with a HTTP 200 (OK) status code
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    Log.e("zzz", "Server returned HTTP " + connection.getResponseCode()
                            + " " + connection.getResponseMessage());
                    // A non-200 response sends what 2 so the row returns to its download icon.
                    mHandler.sendEmptyMessage(2);
                    return;
                }

                // getContentLength returns -1 when the length is unknown; progress then stays at 0
                // until the final 100.
                int fileLength = connection.getContentLength();

                // Target file and input stream to read the download
                outputFile = FileUtil.getFile(mContext, Environment.DIRECTORY_DOWNLOADS, FILE_NAME);
                input = connection.getInputStream();
                // FileOutputStream truncates an existing file, so a new download replaces the
                // previous contents from the start.
                output = new FileOutputStream(outputFile);

                // Buffer to store the downloaded data
                byte[] buffer = new byte[4096];
                long total = 0;

                int count;
                while ((count = input.read(buffer)) != -1) {
                    if (isCancelled) {
                        break;
                    }

                    total += count;
                    output.write(buffer, 0, count);

                    // Calculate progress as a double value; chunks send at most 99, and 100 is
                    // sent once, after the whole file has been read
                    double progress = fileLength > 0 ? (double) total / (double) fileLength : 0;
                    // Format the progress to 2 decimal places
                    String formattedProgress = String.format(Locale.US, "%.2f", progress);
                    double value = Double.parseDouble(formattedProgress);
                    // At most one progress message is sent per 4096-byte chunk.
                    Message msg = mHandler.obtainMessage();
                    msg.what = 1;
                    // The formatted string rounds before truncation: total 2048 of 10000 gives
                    // 0.2048, "0.20", then 20 percent; 0.999 rounds to "1.00" and 100, which the
                    // cap lowers to 99, so only the message after the loop carries 100. Locale.US
                    // keeps a dot separator that parseDouble accepts.
                    msg.arg1 = Math.min((int) (value * 100), 99);
                    mHandler.sendMessage(msg);
                }
                if (!isCancelled) {
                    // arg1 of 100 is what makes the Handler open the finished file.
                    mHandler.sendMessage(mHandler.obtainMessage(1, 100, 0));
                }
            } catch (Exception e) {
                Log.e("zzz", "Download error: " + e.getMessage());
                if (outputFile != null) {
                    // outputFile is only non-null once the target was chosen, so an error before
                    // that point has no file to delete.
                    outputFile.delete();
                }
                mHandler.sendEmptyMessage(2);
            } finally {
                // Output is closed before input; a failure while closing is only printed and does
                // not change the result already sent.
                try {
                    if (output != null) {
                        output.close();
                    }
                    if (input != null) {
                        input.close();
                    }
                } catch (IOException ignored) {
                    ignored.printStackTrace();
                }

                if (connection != null) {
                    connection.disconnect();
                }
            }
        }

        @SuppressWarnings("HandlerLeak")
        private Handler mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 1) {
                    int progress = msg.arg1;
                    // 更新进度条
                    if (rowTag.equals(progressBar.getTag(R.id.progress))) {
                        progressBar.setProgress(progress);
                        current_now.setText(progress+"%");
                    }
                    // Opening the file does not depend on the tag check above, so a finished
                    // download is opened even if its holder now shows another row.
                    if (progress == 100){
                        Intent it = new Intent(Intent.ACTION_VIEW);
                        it.addCategory(Intent.CATEGORY_DEFAULT);
                        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        it.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        // outputFile was assigned in run() before any 100 message could be posted.
                        Uri uri = FileUtil.getUri(mContext, outputFile);

                        String filePath = outputFile.getAbsolutePath();
                        Log.e("zzz", "f:" + filePath);
                        if (filePath != null) {
                            if (filePath.contains(".DOC") || filePath.contains(".doc") ||
                                    filePath.contains(".DOCX") || filePath.contains(".docx")) {
                                it.setDataAndType(uri, "application/msword");
                            } else if (filePath.contains(".XLS") || filePath.contains(".xls")) {
                                it.setDataAndType(uri, "application/vnd.ms-excel");
                            } else if (filePath.contains(".PDF") || filePath.contains(".pdf")) {
                                it.setDataAndType(uri, "application/pdf");
                            } else if (filePath.contains(".PNG") || filePath.contains(".png") ||
                                    filePath.contains(".JPG") || filePath.contains(".jpg")) {
                                it.setDataAndType(uri, "image/png");
                            } else {
                                it.setDataAndType(uri, "application/vnd.ms-powerpoint");
                            }
                        }
                        List<ResolveInfo> resInfoList = mContext.getPackageManager()
                                .queryIntentActivities(it, 0);
                        if (resInfoList == null || resInfoList.isEmpty()) {
                            ToastUtil.showToast(mContext, "请下载相关应用程序来打开讲义！");
                            return;
                        }
                        for (ResolveInfo resolveInfo : resInfoList) {
                            String packageName = resolveInfo.activityInfo.packageName;
                            mContext.grantUriPermission(packageName, uri,
                                    Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                                            | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        }
                        mContext.startActivity(it);
                    }
                } else if (msg.what == 2) {
                    // Only a holder still showing this row gets its download icon back; the toast
                    // is shown either way.
                    if (rowTag.equals(progressBar.getTag(R.id.progress))) {
                        downLoadView.setVisibility(View.VISIBLE);
                        currentLay.setVisibility(View.GONE);
                    }
                    ToastUtil.showToast(mContext, "\u4e0b\u8f7d\u5931\u8d25");
                    // Rebinds every row; because tags then still match positions, onBindViewHolder
                    // leaves each row's download views as they are.
                    notifyDataSetChanged();
                }
            }
        };
    }

    /**
     * Looks up each child view once per inflated item so binds reuse the references.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView myliuyanImg;
        TextView myliuyanName, itemContentTv, item_zhankai_tv, item_shouqi_tv;
        RelativeLayout fileLay, current_lay;
        ImageView down_load_file;
        LinearLayout myliuyan_reply_lin;
        TextView current_now;
        ProgressBar progress;
        public ViewHolder(View itemView) {
            super(itemView);
            myliuyanImg = itemView.findViewById(R.id.myliuyan_img);
            myliuyanName = itemView.findViewById(R.id.myliuyan_name);
            itemContentTv = itemView.findViewById(R.id.item_content_tv);
            item_zhankai_tv = itemView.findViewById(R.id.item_zhankai_tv);
            item_shouqi_tv = itemView.findViewById(R.id.item_shouqi_tv);
            fileLay = itemView.findViewById(R.id.file_lay);
            myliuyan_reply_lin = itemView.findViewById(R.id.myliuyan_reply_lin);
            down_load_file = itemView.findViewById(R.id.down_load_file);
            current_lay = itemView.findViewById(R.id.current_lay);
            current_now = itemView.findViewById(R.id.current_now);
            progress = itemView.findViewById(R.id.progress);
        }
    }

    @Override
    public long getItemId(int position) {
        // The id is the row position, so ids follow positions rather than the items.
        return position;
    }
}
