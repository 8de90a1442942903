/*
 * Shows a list of reply comments as rows with the avatar, names, text, time, like count and an
 * optional attachment. A "jpg" attachment is shown as an image, and any other attachment as a file
 * card with download and open controls. On API 23+ a download tap first runs storage permission
 * checks. It then compares the Downloads copy with the expected size and either opens that copy or
 * shows a WebView slider-check dialog. The page calls back through AndroidtoJss, which flags the
 * row and redraws the list; the next bind of that row starts a DownloadTask that reports progress
 * on the main looper and opens the file at 100%. The static FILE_URL and DOWN_FILE_NAME carry the
 * tapped file to the task, and like and reply taps go to OnItemChildClick.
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

public class UnitClassChildCommentAdapter extends RecyclerView.Adapter<UnitClassChildCommentAdapter.ViewHolder> {
    private Activity mActivity;
    private Context mContext;
    /**
     * Index of the parent comment that owns this nested list; it is sent back in every callback
     * and in the EventBus event.
     */
    private int firstPosition;
    private String name;
    /**
     * Held by reference, so set() in setDataPositionUpdate and each setDownLoad call also change
     * the caller's list.
     */
    private List<CommentListBean.ResultBean.DataBean.ReplyCommentsBean> mList;
    private OnItemChildClick onItemChildClick;
    /**
     * Set to this in the full constructor and passed to onItemIsLikeClick, so the listener
     * receives the adapter that raised the click.
     */
    private UnitClassChildCommentAdapter unitClassCommentAdapter;

    /**
     * These fields are static, so every instance of this adapter shares them and each bind or
     * click overwrites them. DownloadTask copies FILE_URL and DOWN_FILE_NAME when it is created, so
     * they must already hold the clicked row's values when the task is created.
     */
    private static String FILE_URL = "";
    private static String FILE_NAME = "";
    /**
     * Size of the last bound non-image attachment; compared with the local file length to choose
     * between the download icon and the progress area.
     */
    private static int FILE_SIZE = 0;
    /**
     * A new single-thread executor is made for each started download and shut down right after the
     * task is submitted; shutdown lets the queued task finish but accepts nothing more.
     */
    private ExecutorService executorService;
    private int needTime = 0;
    /**
     * Built without a Looper, so it uses the looper of the thread that creates the adapter;
     * downloadBreak uses it only for its 800 ms reset of isClicked.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);


        }
    };
    /**
     * Written only by the download tap; DownloadTask copies it as the name of the file it writes.
     */
    private static String DOWN_FILE_NAME = "";


    private SySearchPerHelper xzPermissionHelper;
    /**
     * Write permission is checked first by runXzPermission; the last constructor argument is
     * passed to PermissionModel as it stands.
     */
    private PermissionModel[] xzPermissionModels = {
            new PermissionModel("\u5b58\u50a8", Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    R.string.sysearchper_write_external_storage_title,
                    R.string.sysearchper_record_audio_des, 4)
    };;
    /**
     * Read permission is checked second, by runDkPermission, once write access is granted.
     */
    private  PermissionModel[] dkPermissionModels = {
            new PermissionModel("\u5b58\u50a8", Manifest.permission.READ_EXTERNAL_STORAGE,
                    R.string.sysearchper_read_external_storage_title,
                    R.string.sysearchper_record_audio_des, 5)
    };;
    /**
     * Set when a slider dialog opens and cleared 800 ms later; while it is set, willDownload drops
     * further taps, so a quick double tap opens one dialog.
     */
    private boolean isClicked = false;

    /**
     * Holds the most recent slider dialog; AndroidtoJss dismisses it and hooks its dismiss to
     * start the download.
     */
    private YinSiDialog h5CheckDialog;
    private String accessToken;
    /**
     * Set true when a slider check starts and false just before openFileExisted launches a viewer.
     */
    private boolean isAllowAutoOpen = false;
    public UnitClassChildCommentAdapter(){

    }

    public UnitClassChildCommentAdapter(Activity mActivity, Context mContext, int firstPosition, List<CommentListBean.ResultBean.DataBean.ReplyCommentsBean> mList, String name, UnitClassChildCommentAdapter.OnItemChildClick onItemChildClick) {
        this.mActivity = mActivity;
        this.mContext = mContext;
        this.firstPosition = firstPosition;
        this.mList = mList;
        this.name = name;
        this.onItemChildClick = onItemChildClick;
        this.unitClassCommentAdapter = this;
    }

    @Override
    public UnitClassChildCommentAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent but attachToRoot false gives the row the RecyclerView's layout
        // params and leaves attaching to the RecyclerView.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_unit_child_comment, parent, false);
        UnitClassChildCommentAdapter.ViewHolder viewHolder = new UnitClassChildCommentAdapter.ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final UnitClassChildCommentAdapter.ViewHolder holder, final int position) {
        // Captured as final at bind time, so both click listeners report this value; after a like
        // changes on the server, the row must be rebound with new data for the listeners to send
        // the new state.
        final int isLike = mList.get(position).getIsLike();
        final CommentListBean.ResultBean.DataBean.ReplyCommentsBean data = mList.get(position);
        // The name line joins the commenter's and the commented user's real names with a fixed
        // separator string.
        holder.myliuyanName.setText(mList.get(position).getCommentRealName()+" \u56de\u590d "+ mList.get(position).getCommentedRealName());
        holder.itemContentTv.setText(mList.get(position).getContent());
        holder.myliuyan_time.setText(mList.get(position).getCommentTimeString());
        int size = mList.size();
        int toZK = size / 5;
        int yushu = size % 5;

        boolean isOpen = false;

        // mList.get(0) cannot fail here because a bind only happens when getItemCount, which is
        // mList.size(), is at least 1.
        isOpen = mList.get(0).isOpen();
        Picasso.with(mContext)
                .load(data.getCommentPhoto())
                .fit()
                .placeholder(R.drawable.setting_portrait)
                .error(R.drawable.setting_portrait).into(holder.myliuyanImg);

        // Only the first attachment of a reply is ever shown or downloaded.
        List<CommentListBean.ResultBean.DataBean.ReplyCommentsBean.CommentAttachmentsBeanX> commentAttachmentsBeanXList = data.getCommentAttachments();
        if(commentAttachmentsBeanXList != null &&  commentAttachmentsBeanXList.size() > 0){
            CommentListBean.ResultBean.DataBean.ReplyCommentsBean.CommentAttachmentsBeanX commentAttachmentsBeanX = commentAttachmentsBeanXList.get(0);
            String ext = commentAttachmentsBeanX.getExt();
            if(!StringUtil.isNullOrEmpty(ext)){

                // Only an exact lowercase "jpg" takes the image path; "JPG", "png" or "jpeg" fall
                // into the file-card branch.
                if(ext.equals("jpg")){
                    holder.push_img.setVisibility(View.VISIBLE);
                    holder.fileLay.setVisibility(View.GONE);
                    String fileUrlStr = commentAttachmentsBeanX.getFileUrl();
                    if(!StringUtil.isNullOrEmpty(fileUrlStr)){
                        Picasso.with(mContext).load(fileUrlStr).placeholder(R.drawable.img_start_activity_new_home_bg_normal).error(R.drawable.img_start_activity_new_home_bg_normal).transform(new RoundTransform(100)).into(holder.push_img);
                    }
                }else{

                    holder.push_img.setVisibility(View.GONE);
                    holder.fileLay.setVisibility(View.VISIBLE);
                    // Every bind of a file row overwrites the shared statics, so after scrolling
                    // they hold the last bound row; the download tap writes FILE_URL again before
                    // it is used.
                    FILE_URL = mList.get(position).getCommentAttachments().get(0).getFileUrl();
                    FILE_NAME = localFileName(mList.get(position).getCommentAttachments().get(0).getFileName());
                    FILE_SIZE = mList.get(position).getCommentAttachments().get(0).getFileSize();
                    File dicDir_proj = FileUtil.getFile(mContext, Environment.DIRECTORY_DOWNLOADS, FILE_NAME);
                    // Three states: a local file whose length equals FILE_SIZE hides both
                    // controls; a file of another length shows the progress area, e.g. 1,048,576
                    // bytes on disk against 2,097,152 expected; no file shows the download icon.
                    if(dicDir_proj.exists()){
                        if(dicDir_proj.length() == FILE_SIZE){
                            holder.down_load_file.setVisibility(View.GONE);
                            holder.current_lay.setVisibility(View.GONE);
                        }else{
                            holder.down_load_file.setVisibility(View.GONE);
                            holder.current_lay.setVisibility(View.VISIBLE);
                        }
                    }else{
                        holder.down_load_file.setVisibility(View.VISIBLE);
                        holder.current_lay.setVisibility(View.GONE);
                    }
                    // Extensions other than doc, docx and pdf leave file_icon untouched, so a
                    // recycled row keeps the icon it showed before.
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
                    holder.file_name.setText(commentAttachmentsBeanX.getFileName());
                    // Example: 1,000,000 bytes gives 0.96, so the label reads "0.96mb".
                    float mB = bytes2mb(commentAttachmentsBeanX.getFileSize());
                    holder.file_size.setText(mB + "mb");
                }
            }
        }else{
            // With no attachment both the image and the file card are hidden.
            holder.fileLay.setVisibility(View.GONE);
            holder.push_img.setVisibility(View.GONE);
        }

        // The flag is set by the slider success callback and cleared at once, so a later rebind
        // from scrolling or notifyDataSetChanged does not start the same download again.
        if (mList.get(position).isDownLoad()) {
            mList.get(position).setDownLoad(false);

            holder.down_load_file.setVisibility(View.GONE);
            holder.current_lay.setVisibility(View.VISIBLE);

            executorService = Executors.newSingleThreadExecutor();
            DownloadTask downloadTask = null;
            holder.current_now.setVisibility(View.VISIBLE);
            holder.progress.setVisibility(View.VISIBLE);
            // The task copies FILE_URL and DOWN_FILE_NAME when it is constructed, i.e. the values
            // written by the last download tap, and it updates this holder's progress views.
            downloadTask = new DownloadTask(holder.current_now, holder.progress);
            executorService.execute(downloadTask);
            executorService.shutdown();
        }



        holder.myliuyan_likenum.setText(data.getLikeNum() + "");

        if (isLike == 1) {
            holder.myliuyan_likeimg.setImageResource(R.drawable.fullset_like);
        } else {
            holder.myliuyan_likeimg.setImageResource(R.drawable.fs_dislike);
        }

        // Sends the bind-time like state, this row's index, the comment id and this adapter; the
        // adapter does not change the like itself.
        holder.myliuyan_like_rela.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                onItemChildClick.onItemIsLikeClick(firstPosition, isLike, position, data.getCommentId(), unitClassCommentAdapter);
            }
        });




        // Arguments go in the order parent index, like state, child index, comment id, whatever
        // the interface names them.
        holder.myliuyan_reply_lin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemChildClick.onItemCommentClick(firstPosition, isLike, position, data.getCommentId());
            }
        });


        // The URL and file name are stored before the checks because the task created later reads
        // them from the statics. On API 23+ the runtime permission chain runs first; on older
        // versions the storage permissions are taken as granted and the local copy is checked
        // directly.
        holder.down_load_file.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FILE_URL = mList.get(position).getCommentAttachments().get(0).getFileUrl();
                DOWN_FILE_NAME = localFileName(mList.get(position).getCommentAttachments().get(0).getFileName());
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    runXzPermission(position, "jy");
                } else {
                    System.out.println("240711---\u5c0f\u4e8e6.0 \u6743\u9650\u90fd\u5df2\u7ecf\u83b7\u53d6");
                    checkLocalisAlreadyXz(position, "jy");
                }
            }
        });
        // Tapping the card opens the Downloads copy named after the attachment through the same
        // MIME and grant steps as openFileExisted, but it does not check size or existence first.
        holder.fileLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String fileName = localFileName(mList.get(position).getCommentAttachments().get(0).getFileName());
                FILE_NAME = fileName;
                final File dicDir_proj = FileUtil.getFile(mContext, Environment.DIRECTORY_DOWNLOADS, FILE_NAME);
                Log.e("zzz","FILE_NAME:"+FILE_NAME);

                final Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                // FLAG_ACTIVITY_NEW_TASK is needed when mContext is not an Activity, since
                // startActivity from another Context requires it.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);


                Uri uri = FileUtil.getUri(mContext,dicDir_proj);


                String filePath = dicDir_proj.getAbsolutePath();
                Log.e("zzz","fileName:"+filePath);
                if (filePath != null) {
                    // The MIME type comes from substring tests in this order: doc/docx, xls, pdf,
                    // png/jpg, then powerpoint for the rest. So "a.docx.pdf" matches ".doc" first
                    // and gets msword, "r.xlsx" gets ms-excel, and "n.txt" gets ms-powerpoint.
                    if (filePath.contains(".DOC") || filePath.contains(".doc") || filePath.contains(".DOCX") || filePath.contains(".docx")) {
                        intent.setDataAndType(uri, "application/msword");
                    } else if (filePath.contains(".XLS") || filePath.contains(".xls")) {
                        intent.setDataAndType(uri, "application/vnd.ms-excel");
                    } else if (filePath.contains(".PDF") || filePath.contains(".pdf")) {
                        intent.setDataAndType(uri, "application/pdf");
                    } else if (filePath.contains(".PNG") || filePath.contains(".png") || filePath.contains(".JPG") || filePath.contains(".jpg")) {
                        intent.setDataAndType(uri, "image/png");
                    } else {
                        intent.setDataAndType(uri, "application/vnd.ms-powerpoint");
                    }

                }

                // Each app able to handle the intent gets explicit read/write access to the URI,
                // so whichever one the user picks can open it. With no handler a toast is shown
                // and the method returns, which avoids the ActivityNotFoundException startActivity
                // would throw.
                List<ResolveInfo> resInfoList = mContext.getPackageManager().queryIntentActivities(intent, 0);
                if (resInfoList != null && !resInfoList.isEmpty()) {
                    for (ResolveInfo resolveInfo : resInfoList) {
                        String packageName = resolveInfo.activityInfo.packageName;
                        mContext.grantUriPermission(packageName, uri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    }
                } else {
                    ToastUtil.showToast(mContext, "\u8bf7\u4e0b\u8f7d\u76f8\u5173\u5e94\u7528\u7a0b\u5e8f\u6765\u6253\u5f00\u8bb2\u4e49\uff01");
                    return;
                }

                mContext.startActivity(intent);
            }
        });


    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Looks up the row's child views once per inflated row so each bind only sets values.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView myliuyanImg;
        ImageView myliuyan_likeimg;
        TextView myliuyanName;
        TextView myliuyan_time, itemContentTv, myliuyan_likenum;
        LinearLayout myliuyan_reply_lin;
        LinearLayout myliuyan_like_rela;
        LinearLayout item_replydata_ing_lin;
        TextView item_replydata_ing_sq_tv, item_replydata_ing_zkmore_tv;

        TextView item_zhankai_tv;
        TextView item_shouqi_tv;

        ImageView push_img;
        RelativeLayout current_lay;

        TextView current_now;

        RelativeLayout fileLay;
        TextView file_size;
        TextView file_name;
        ImageView file_icon;
        ProgressBar progress;
        ImageView down_load_file;


        RecyclerView item_reply_rv;

        TextView item_replydata_zhankaipart_tv;

        public ViewHolder(View view) {
            super(view);
            myliuyanImg = (ImageView) view.findViewById(R.id.myliuyan_img);
            myliuyan_likeimg = (ImageView) view.findViewById(R.id.myliuyan_likeimg);
            myliuyanName = (TextView) view.findViewById(R.id.myliuyan_name);
            myliuyan_time = (TextView) view.findViewById(R.id.myliuyan_time);

            itemContentTv = (TextView) view.findViewById(R.id.item_content_tv);
            myliuyan_likenum = (TextView) view.findViewById(R.id.myliuyan_likenum);
            myliuyan_reply_lin = (LinearLayout) view.findViewById(R.id.myliuyan_reply_lin);
            myliuyan_like_rela = (LinearLayout) view.findViewById(R.id.myliuyan_like_rela);
            item_replydata_ing_lin = (LinearLayout) view.findViewById(R.id.item_replydata_ing_lin);
            item_replydata_ing_sq_tv = (TextView) view.findViewById(R.id.item_replydata_ing_sq_tv);
            item_replydata_ing_zkmore_tv = (TextView) view.findViewById(R.id.item_replydata_ing_zkmore_tv);
            item_reply_rv = (RecyclerView) view.findViewById(R.id.item_reply_rv);

            item_zhankai_tv = (TextView) view.findViewById(R.id.item_zhankai_tv);
            item_shouqi_tv = (TextView) view.findViewById(R.id.item_shouqi_tv);
            item_replydata_zhankaipart_tv = (TextView) view.findViewById(R.id.item_replydata_zhankaipart_tv);


            push_img = view.findViewById(R.id.push_img);
            current_lay = view.findViewById(R.id.current_lay);

            fileLay = view.findViewById(R.id.file_lay);
            file_size = view.findViewById(R.id.file_size);
            file_name = view.findViewById(R.id.file_name);
            file_icon = view.findViewById(R.id.file_icon);
            progress = view.findViewById(R.id.progress);
            down_load_file = view.findViewById(R.id.down_load_file);
            current_now = view.findViewById(R.id.current_now);

        }
    }


    public class AndroidtoJss {
        // Called from the slider verification page once the check has passed
        @JavascriptInterface
        public void onSlideCheckSuccess(String pos, String downType) {
            // pos is the row index that downloadBreak put in the page URL and gets back as a
            // string; it must parse as an int.
            if(pos == null || downType == null){
                return;
            }
            // The download is tied to dismissal, so it begins only after the dialog closes. The
            // close button dismisses without this listener, so closing by hand starts nothing, and
            // with no dialog only the log line runs.
            if (h5CheckDialog != null) {
                h5CheckDialog.getDialog().setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {

                            mList.get(Integer.parseInt(pos)).setDownLoad(true);
                            setDataPositionUpdate(mList.get(Integer.parseInt(pos)), Integer.parseInt(pos));

                    }
                });
                h5CheckDialog.disMiss();
            }
            System.out.println("240702---h5\u6ed1\u5757\u9a8c\u8bc1\u6210\u529f  pos:" + Integer.valueOf(pos) + ",downType:" + downType);


        }
    }


    /**
     * Replaces the entry and redraws every row. It then hands EventBus.getDefault().g a MessageEvent carrying
     * the parent index, the child index as a string and the tag "refresh_comment_class".
     */
    public void setDataPositionUpdate(CommentListBean.ResultBean.DataBean.ReplyCommentsBean resultBeanX, int position) {
        // AndroidtoJss passes back the same entry, so set changes nothing; what matters is the
        // full redraw, whose bind sees isDownLoad and starts the task.
        mList.set(position, resultBeanX);
        notifyDataSetChanged();
        EventBus.getDefault().post(new MessageEvent(firstPosition,position+"","refresh_comment_class"));
    }

    /**
     * Write permission first, then read, then the local-file check. When the permission is
     * missing, applyPermissions is called with a tag; the listener body is empty, so granting it
     * does not resume the chain, and a later tap finds it granted and goes on.
     */
    private void runXzPermission(int position, String downType) {
        xzPermissionHelper = new SySearchPerHelper(mActivity, xzPermissionModels);
        xzPermissionHelper.setOnApplyPermissionListener(new SySearchPerHelper.OnApplyPermissionListener() {
            @Override
            public void onAfterApplyAllPermission() {

            }
        });
        if (xzPermissionHelper.isAllRequestedPermissionGranted()) {
            runDkPermission(position,downType);
        } else {
            System.out.println("240702---runXzPermission \u8981\u5f00\u59cb\u8d70applyPermissions");
            xzPermissionHelper.applyPermissions("ReplyUnitCommentActivity");
        }
    }

    /**
     * Chooses between downloading and opening. Example: expected 500,000 bytes with 500,000 on
     * disk opens the file; a local length of 0 always downloads, even when 0 bytes are expected.
     * status is only logged.
     */
    private void checkLocalisAlreadyXz(int position, String downType) {

        File dicDir_proj = FileUtil.getFile(mContext, Environment.DIRECTORY_DOWNLOADS, localFileName(mList.get(position).getCommentAttachments().get(0).getFileName()));
        System.out.println("240702---\u70b9\u51fb\u7684\u8bb2\u4e49\u8def\u5f84\uff1a" + dicDir_proj.getPath());
         long fileSize = mList.get(position).getCommentAttachments().get(0).getFileSize();
        int status = mList.get(position).getCommentAttachments().get(0).getStatus();
        if(!dicDir_proj.exists()){
            willDownload(position, downType);
        }else if(fileSize != dicDir_proj.length() || dicDir_proj.length() == 0){
            willDownload(position, downType);
            System.out.println("240702---\u6848\u4f8b \u7b2c\u4e8c\u6761\uff0c\u4e0b\u8f7d\u4e86\u4e00\u90e8\u52060 =" + status);
        } else {
            openFileExisted(dicDir_proj, mList.get(position).getCommentAttachments().get(0).getFileName());
        }
    }

    /**
     * Keeps the text after the last '/' or '\', so the result names one entry directly in the
     * Downloads directory. "a/b\c.pdf" becomes "c.pdf"; "n.pdf" stays as is because both indexes
     * are -1 and the substring starts at 0; "dir/" becomes "". "." and ".." map to "", and null
     * stays null.
     */
    private static String localFileName(String fileName) {
        if (fileName == null) {
            return null;
        }
        String name = fileName.substring(Math.max(fileName.lastIndexOf('/'), fileName.lastIndexOf('\\')) + 1);
        if (name.equals(".") || name.equals("..")) {
            return "";
        }
        return name;
    }

    /**
     * Divides by 1,048,576 to two decimals, rounding up away from zero: 1,000,000 bytes is 0.9536…
     * and becomes 0.96; 0 gives 0.0.
     */
    public static float bytes2mb(long bytes){
        BigDecimal filesize = new BigDecimal(bytes);
        BigDecimal megabyte = new BigDecimal(1024 * 1024);
        float returnValue = filesize.divide(megabyte, 2, BigDecimal.ROUND_UP)
                .floatValue();
        return returnValue;
    }
    /**
     * Reuses the xzPermissionHelper field, replacing the write-permission helper with one for the
     * read permission.
     */
    private void runDkPermission(int position, String downType) {
        xzPermissionHelper = new SySearchPerHelper(mActivity, dkPermissionModels);
        xzPermissionHelper.setOnApplyPermissionListener(new SySearchPerHelper.OnApplyPermissionListener() {
            @Override
            public void onAfterApplyAllPermission() {

            }
        });
        if (xzPermissionHelper.isAllRequestedPermissionGranted()) {
            System.out.println("240702---\u8bfb\u5199\u6743\u9650\u90fd\u6709\u4e86-\u5224\u65ad\u672c\u5730\u662f\u5426\u6709\u8fd9\u4e2a\u6587\u4ef6");
            checkLocalisAlreadyXz(position, downType);
        } else {
            System.out.println("240702---runDkPermission \u8981\u5f00\u59cb\u8d70applyPermissions");
            xzPermissionHelper.applyPermissions("MyDownloadsActivity");
        }
    }


    /**
     * Unlike the card tap, the MIME type comes from the attachment's original name, not the local
     * path, and a missing file ends with a toast before any intent is launched.
     */
    private void openFileExisted(File file,String fileName) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Log.i("openFile:", "" + file);

        if (!file.exists()) {
            ToastUtil.showToast(mContext, "\u6587\u4ef6\u4e0d\u5b58\u5728\uff0c\u65e0\u6cd5\u6253\u5f00\uff01");
            return;
        }
        Uri uri = FileUtil.getUri(mContext, file);
        Log.i("uri:","" + uri);
        if (fileName != null) {
                 if(fileName.contains(".DOC")  || fileName.contains(".doc") || fileName.contains(".DOCX") || fileName.contains(".docx")){
                         intent.setDataAndType(uri, "application/msword");
                 } else if (fileName.contains(".XLS") || fileName.contains(".xls")) {
                         intent.setDataAndType(uri, "application/vnd.ms-excel");
                 } else if (fileName.contains(".PDF") || fileName.contains(".pdf")) {
                          intent.setDataAndType(uri, "application/pdf");
                 } else if (fileName.contains(".PNG") || fileName.contains(".png") || fileName.contains(".JPG") || fileName.contains(".jpg")) {
                          intent.setDataAndType(uri, "image/png");
                         } else {
                           intent.setDataAndType(uri, "application/vnd.ms-powerpoint");
                         }
        }
        List<ResolveInfo> resInfoList = mContext.getPackageManager().queryIntentActivities(intent, 0);
        if (resInfoList != null && !resInfoList.isEmpty()) {
            for (ResolveInfo resolveInfo : resInfoList) {
                String packageName = resolveInfo.activityInfo.packageName;
                mContext.grantUriPermission(packageName, uri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
        } else {
            ToastUtil.showToast(mContext, "\u8bf7\u4e0b\u8f7d\u76f8\u5173\u5e94\u7528\u7a0b\u5e8f\u6765\u6253\u5f00\u8bb2\u4e49\uff01");
            return;
        }
        // Cleared just before a viewer is launched from this path.
        isAllowAutoOpen = false;
        UnitClassChildCommentAdapter.this.mContext.startActivity(intent);

        }

    // Downloads FILE_URL into DOWN_FILE_NAME and opens the file once finished
    private class DownloadTask implements Runnable {

        private TextView current_now;
        private ProgressBar progressBar;
        /**
         * Set only by cancel(); the read loop checks it before each write, and a cancelled task
         * sends no 100 message.
         */
        private boolean isCancelled = false;
        private File outputFile;
        /**
         * Field initializers run when the task is built, so these copies fix the URL and file
         * name; later taps that change the statics don't affect a running task.
         */
        private final String taskFileUrl = FILE_URL;
        private final String taskFileName = DOWN_FILE_NAME;
        /**
         * Bound to the main looper so progress and failure update views on the UI thread; what 1
         * carries a percentage in arg1, what 2 reports failure.
         */
        private Handler mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 1:
                        int progress = msg.arg1;
                        progressBar.setProgress(progress);
                        current_now.setText(progress + "%");
                        // At 100 the task waits 500 ms, hides the progress views and opens the
                        // file named by taskFileName, the one this task wrote.
                        if (progress == 100) {
                            // Because this handler already runs on the main looper, runOnUiThread
                            // executes the block at once on that thread after the 500 ms delay.
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    mActivity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            progressBar.setVisibility(View.GONE);
                                            current_now.setVisibility(View.GONE);
                                            final Intent intent = new Intent(Intent.ACTION_VIEW);
                                            intent.addCategory(Intent.CATEGORY_DEFAULT);
                                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                            // The file is looked up again from taskFileName, which
                                            // gives the same file run() wrote, even if the statics
                                            // have since changed.
                                            outputFile = FileUtil.getFile(mContext, Environment.DIRECTORY_DOWNLOADS, taskFileName);
                                            Uri uri = FileUtil.getUri(mContext, outputFile);
                                            String filePath = outputFile.getAbsolutePath();
                                            if (filePath != null) {
                                                if (filePath.contains(".DOC") || filePath.contains(".doc") || filePath.contains(".DOCX") || filePath.contains(".docx")) {
                                                    intent.setDataAndType(uri, "application/msword");
                                                } else if (filePath.contains(".XLS") || filePath.contains(".xls")) {
                                                    intent.setDataAndType(uri, "application/vnd.ms-excel");
                                                } else if (filePath.contains(".PDF") || filePath.contains(".pdf")) {
                                                    intent.setDataAndType(uri, "application/pdf");
                                                } else if (filePath.contains(".PNG") || filePath.contains(".png") || filePath.contains(".JPG") || filePath.contains(".jpg")) {
                                                    intent.setDataAndType(uri, "image/png");
                                                } else {
                                                    intent.setDataAndType(uri, "application/vnd.ms-powerpoint");
                                                }
                                            }
                                            List<ResolveInfo> resInfoList = mContext.getPackageManager().queryIntentActivities(intent, 0);
                                            if (resInfoList != null && !resInfoList.isEmpty()) {
                                                for (ResolveInfo resolveInfo : resInfoList) {
                                                    String packageName = resolveInfo.activityInfo.packageName;
                                                    mContext.grantUriPermission(packageName, uri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                                }
                                            } else {
                                                ToastUtil.showToast(mContext, "\u8bf7\u4e0b\u8f7d\u76f8\u5173\u5e94\u7528\u7a0b\u5e8f\u6765\u6253\u5f00\u8bb2\u4e49\uff01");
                                                return;
                                            }
                                            mContext.startActivity(intent);
                                        }
                                    });
                                }
                            }, 500);
                        }
                        break;
                    case 2:
                        // On failure the progress views are hidden and the whole list is redrawn,
                        // so the row recomputes its state from disk; after an exception the
                        // partial file is deleted, so the download icon shows again.
                        progressBar.setVisibility(View.GONE);
                        current_now.setVisibility(View.GONE);
                        ToastUtil.showToast(mContext, "\u4e0b\u8f7d\u5931\u8d25");
                        notifyDataSetChanged();
                        break;
                    default:
                        break;
                }
            }
        };

        public void cancel() {
            isCancelled = true;
        }

        public DownloadTask(TextView current_now, ProgressBar progressBar) {
            this.current_now = current_now;
            this.progressBar = progressBar;
        }

        @Override
        public void run() {

            HttpURLConnection connection = null;
            InputStream inputStream = null;
            OutputStream outputStream = null;
            try {
                // Runs on the executor thread; the network and file I/O below stay off the UI
                // thread.
                URL url = new URL(taskFileUrl);
                connection = (HttpURLConnection) url.openConnection();
                connection.connect();

                // A non-200 response ends the task before any file is created, and the user is told.
                // The finally block still disconnects.
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    Log.e("zzz", "Server returned HTTP " + connection.getResponseCode() + " " + connection.getResponseMessage());
                    mHandler.sendEmptyMessage(2);
                    return;
                }


                // getContentLength returns -1 when the server sends no length, and then progress
                // stays at 0 until the final 100 message.
                int contentLength = connection.getContentLength();
                outputFile = FileUtil.getFile(mContext, Environment.DIRECTORY_DOWNLOADS, taskFileName);
                inputStream = connection.getInputStream();
                // FileOutputStream replaces any existing partial file, so every download starts
                // again from byte 0.
                outputStream = new FileOutputStream(outputFile);
                byte[] buffer = new byte[4096];
                long downloadedSize = 0;
                int bytesRead;
                while ((bytesRead = inputStream.read(buffer)) != -1) {
                    if (isCancelled) {
                        break;
                    }
                    downloadedSize += (long) bytesRead;
                    outputStream.write(buffer, 0, bytesRead);
                    // Example: 1,000,000 of 2,000,000 bytes gives 0.50, formatted "0.50", times
                    // 100 is 50. A message goes out after every read of up to 4,096 bytes, capped
                    // at 99, so only the message after the loop sends 100 and triggers the open.
                    double progressDouble = contentLength > 0 ? (double) downloadedSize / (double) contentLength : 0;
                    progressDouble = Double.parseDouble(String.format(Locale.US, "%.2f", progressDouble)) * 100;
                    Message msg = mHandler.obtainMessage();
                    msg.what = 1;
                    msg.arg1 = Math.min((int) progressDouble, 99);
                    mHandler.sendMessage(msg);
                }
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
                // Streams are closed before the connection is disconnected; a close failure is
                // only printed and does not stop the disconnect.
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
     * Drops taps that arrive while isClicked is set, i.e. within 800 ms of the last dialog.
     */
    private void willDownload(int position, String downType) {
        if(!isClicked){
            downloadBreak(position, downType);
        }

    }

    /**
     * Builds the slider page URL from the attachment's comment id, the current app access token,
     * the row position and downType. The page returns pos and downType through
     * onSlideCheckSuccess, and the log line leaves out the token.
     */
    private void downloadBreak(int position, String downType) {
        isClicked = true;
        isAllowAutoOpen = true;
        accessToken = MyApplication.getInstance().getAccess_token();
        String urlBase = "https://m.courses.example/sliderVerification/slider.html?type=slide&productType=2&productId="
                + mList.get(position).getCommentAttachments().get(0).getCommentId();
        String url = urlBase + "&accessToken=" + accessToken;
        String urlposion = url+"&pos="+position + "&downType=" + downType;
        System.out.println("240702---\u6ed1\u5757\u9a8c\u8bc1url:" + urlBase + "&pos=" + position + "&downType=" + downType);
        showH5CheckDialog(urlposion);

        // Clears the guard after 800 ms, so a user who closes the dialog can tap again.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                isClicked = false;
            }
        }, 800);

    }


    /**
     * Creates a new dialog on each call and replaces h5CheckDialog. The WebView skips its cache,
     * runs JavaScript and exposes AndroidtoJss as "slideCheck" before loading the page.
     */
    private void showH5CheckDialog(String url) {
        h5CheckDialog = new YinSiDialog(mContext).builder();
        View view = LayoutInflater.from(mContext).inflate(R.layout.activity_h5_wv,null);
        WebView wv_content=(WebView) view.findViewById(R.id.wv_content);
        LinearLayout close_liner  = (LinearLayout) view.findViewById(R.id.close_linear);
        h5CheckDialog.setView(view);
        wv_content.clearCache(true);

        wv_content.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

        wv_content.setHorizontalScrollBarEnabled(false);
        wv_content.setVerticalScrollBarEnabled(false);
        wv_content.getSettings().setJavaScriptEnabled(true);

        wv_content.addJavascriptInterface(new AndroidtoJss(), "slideCheck");

        wv_content.loadUrl(url);

        // An outside tap cannot close the dialog; only the close button or a successful check
        // dismisses it.
        h5CheckDialog.setCanceledOnTouchOutside(false);
        h5CheckDialog.show();
        close_liner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(h5CheckDialog!=null){
                    h5CheckDialog.disMiss();
                }
            }
        });
    }


    /**
     * Implemented by the host to act on like and reply taps; this adapter only forwards indexes,
     * the like state and comment ids.
     */
    public interface OnItemChildClick {

        void onItemIsLikeClick(int firstPosition, int isLike, int childPosition, int itemId, UnitClassChildCommentAdapter commentAdapter);

        void onItemCommentClick(int position, int isLike, int itemId, int itemId1);
    }

}
