/*
 * Binds top-level comment rows in a RecyclerView: avatar, name, time, like state, text that can be
 * expanded, an optional image or file attachment, and a nested reply list driven by
 * CommentMoreChildAdapter. A tap on a file's download button first passes storage permission
 * checks. It then checks for a local copy, which is either opened when complete or replaced after
 * a slider-verification WebView. When the page's JavaScript reports success, the row is flagged
 * with setDownLoad(true) and the list is rebound. convert then clears that flag and starts a
 * DownloadTask that streams the file into Downloads, reports progress on the main thread and opens
 * the result. Reply likes go to the server, while reply taps, long presses and image taps go to
 * the host through onItemReplyClicktener.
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

import androidx.annotation.NonNull;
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
 * Each data item is one top-level comment, and a new child adapter for its replies is created on
 * every bind. Several fields below are shared by all rows, so the most recent tap or bind decides
 * their values.
 */
public class CommentMoreOneLevelAdapter  extends BaseQuickAdapter<CommentListBean.ResultBean.DataBean, BaseViewHolder> {

    /**
     * When it equals 10, each row shows a source bar naming the comment's course and acting on it
     * when tapped.
     */
    private int classType;
    /**
     * Host callbacks for reply taps, reply long presses and reply image taps. convert calls it
     * without a null check, so it must be set before any of those events reach a bound row.
     */
    private onItemReplyClicktener onItemReplyClicktener;
    public void setOnItemReplyClicktener(CommentMoreOneLevelAdapter.onItemReplyClicktener i){
        onItemReplyClicktener = i;
    }

    private List<CommentListBean.ResultBean.DataBean> data ;
    private List<CommentListBean.ResultBean.DataBean.ReplyCommentsBean> dataReplyCommentsSubList;
    private Context context;
    private boolean isAllowAutoOpen;
    private RecyclerView tkcommentRv;

    /**
     * Used to finish the host, start the login screen, build the permission helpers and check
     * isFinishing before the loading dialog is shown or closed.
     */
    private Activity mActivity;
    /**
     * When true, the last row shows the no-more footer. Change it through setIsLoadMore so that
     * the rows are rebound.
     */
    private boolean isLoadMore = false;
    /**
     * Created on first use by loadingProgress and reused by every like request after that.
     */
    private LoadingDialog loadingDialog;
    private String accessToken;

    /**
     * Write-storage step, checked first by runXzPermission.
     */
    private PermissionModel[] xzPermissionModels = new PermissionModel[]{
            new PermissionModel(
                    "存储",
                    Manifest.permission.WRITE_EXTERNAL_STORAGE, R.string.sysearchper_write_external_storage_title,
                    R.string.sysearchper_record_audio_des, 4)
    };

    /**
     * Read-storage step, checked by runDkPermission only once write access is held.
     */
    private PermissionModel[] dkPermissionModels = new PermissionModel[]{
            new PermissionModel(
                    "存储",
                    Manifest.permission.READ_EXTERNAL_STORAGE, R.string.sysearchper_read_external_storage_title,
                    R.string.sysearchper_record_audio_des, 5)
    };
    /**
     * Reassigned by each permission step, so it holds only the helper of the latest step.
     */
    private SySearchPerHelper xzPermissionHelper;  //权限



    //Download
    private ExecutorService executorService;
    /**
     * Set in the download click and read only when a DownloadTask is constructed.
     */
    private String file_url ;
    private String down_file_name ;


    /**
     * Debounce flag set by downloadBreak and cleared 800 ms later by a posted runnable.
     */
    private boolean isClicked = false;
    /**
     * Rebuilt by every showH5CheckDialog call, so the JavaScript callback and the close button act
     * on whichever dialog is current.
     */
    private YinSiDialog h5CheckDialog; //滑块验证弹窗
    /**
     * Bound to the looper of the thread that constructs the adapter. It handles no messages of its
     * own. Outside DownloadTask, which has its own mHandler, it is used only for the delayed reset
     * of isClicked.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
        }
    };


    /**
     * mActivity and context are stored apart from BaseQuickAdapter's own mContext, which most of
     * the binding code uses. data is the same list that is passed to super.
     */
    public CommentMoreOneLevelAdapter(Activity mActivity, Context context , RecyclerView tkcommentRv,
                            int layoutResId, List<CommentListBean.ResultBean.DataBean> data,int classType) {
        super(layoutResId, data);
        this.mActivity = mActivity;
        this.context= context;
        this.tkcommentRv = tkcommentRv;
        this.data = data;
        this.classType = classType;

    }


    @Override
    protected void convert(BaseViewHolder helper, CommentListBean.ResultBean.DataBean item) {
        // Position captured at bind time. The click listeners below use it later to index
        // getData() and to report the row to the host, so it reflects the list as it was when this
        // row was bound.
        final int positions = helper.getAdapterPosition();

        LinearLayout liuyaned_bolinear = helper.getView(R.id.liuyaned_bolinear);
        // Only type-10 lists show where each comment came from. Other types hide the bar so that a
        // recycled row does not keep it.
        if(this.classType == 10){
            liuyaned_bolinear.setVisibility(View.VISIBLE);
            TextView liuyaned_from = helper.getView(R.id.liuyaned_from);
            if(!StringUtil.isNullOrEmpty(item.getCourseName())){
                liuyaned_from.setText(item.getCourseName());
            }
            liuyaned_bolinear.setOnClickListener(new View.OnClickListener() {
                // Marks the item types that must not start the intent built below. It is a field
                // of this listener, so it is not reset between clicks.
                private boolean others;

                @Override
                public void onClick(View v) {
                    // Type 1 opens the lecture-set screen for courseId, using a Course filled with
                    // zero prices and zero counts. Type 10 finishes the host activity. Any other
                    // type starts nothing.
                    int type = item.getType();
                    int courseId = item.getCourseId();
                    Course course = null;
                    Intent intent = new Intent();
                    switch (type) {
                        case 1:{
                            course = new Course();
                            course.setNewCourse(courseId + "", 0.00D, 0, Double.valueOf("0.00"), "false");
                            course.setStudyAndCommentNum("0", "0");
                            intent.setClass(mContext, LectureSetNewActivity.class);
                            intent.putExtra("COURSE", course);
                            break;
                        }
                        case 10:{
                            others = true;
                            mActivity.finish();
                            break;
                        }
                        default:
                            others = true;
                            break;
                    }
                    if(!others){
                        mContext.startActivity(intent);
                    }
                }
            });
        }else{
            liuyaned_bolinear.setVisibility(View.GONE);
        }

        final ImageView myliuyaned_img = helper.getView(R.id.myliuyan_img);
        // The default portrait is shown while the avatar loads and again if loading fails.
        Picasso.with(mContext).load(item.getCommentPhoto()).fit().placeholder(R.drawable.setting_portrait).error(R.drawable.setting_portrait).into(myliuyaned_img);
        final TextView myliuyan_name = helper.getView(R.id.myliuyan_name);
        myliuyan_name.setText(item.getCommentRealName());

        final TextView item_content_tv = helper.getView(R.id.item_content_tv);
        // Collapsed to six lines by default. The expand and collapse toggles switch the limit
        // between 6 and 100.
        item_content_tv.setMaxLines(6);
        String content = item.getContent();
        if(StringUtil.isNullOrEmpty(content)){  //非空判断
            item_content_tv.setVisibility(View.GONE);
        }else {
            item_content_tv.setVisibility(View.VISIBLE);
            item_content_tv.setText(content);
        }

        TextView item_zhankai_tv = helper.getView(R.id.item_zhankai_tv);
        TextView item_shouqi_tv = helper.getView(R.id.item_shouqi_tv);
        // Both toggles start hidden on every bind. The pre-draw check below decides whether expand
        // is needed once the text has been laid out.
        item_zhankai_tv.setVisibility(View.GONE);
        item_shouqi_tv.setVisibility(View.GONE);

        // The line count is only known after layout, so the check waits for the next pre-draw
        // pass.
        item_content_tv.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // 取消ViewTreeObserver，避免重复调用
                item_content_tv.getViewTreeObserver().removeOnPreDrawListener(this);
                // Six or more lines show expand, unless collapse is already visible. Fewer lines
                // hide both toggles.
                int lineCount = item_content_tv.getLineCount();
                if (lineCount >= 6) {
                    if(item_shouqi_tv.getVisibility() == View.VISIBLE){
                        item_zhankai_tv.setVisibility(View.GONE);
                    }else{
                        item_zhankai_tv.setVisibility(View.VISIBLE);
                    }
                } else {
                    item_zhankai_tv.setVisibility(View.GONE);
                    item_shouqi_tv.setVisibility(View.GONE);
                }
                item_content_tv.getViewTreeObserver().removeOnPreDrawListener(this);
                // Returning false cancels this draw pass, so the frame is drawn again with the
                // toggle visibility set here.
                return false;
            }
        });

        // Expand raises the cap to 100 lines and swaps in the collapse toggle. Collapse brings
        // back the six-line cap and the expand toggle.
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

        final TextView myliuyan_likenum = helper.getView(R.id.myliuyan_likenum);
        myliuyan_likenum.setText(String.valueOf(item.getLikeNum()));
        final ImageView myliuyan_likeimg = helper.getView(R.id.myliuyan_likeimg);
        // A value of 1 means the current user has liked this comment. Any other value shows the
        // unliked icon.
        if (item.getIsLike() == 1) {
            myliuyan_likeimg.setImageResource(R.drawable.fullset_like);
        } else {
            myliuyan_likeimg.setImageResource(R.drawable.fs_dislike);
        }

        //处理上传图片
        ImageView push_img = helper.getView(R.id.push_img);
        RelativeLayout file_lay = helper.getView(R.id.file_lay);
        ImageView down_load_file = helper.getView(R.id.down_load_file);
        RelativeLayout current_lay  = helper.getView(R.id.current_lay);


        ImageView file_icon = helper.getView(R.id.file_icon);
        TextView file_name = helper.getView(R.id.file_name);
        TextView file_size = helper.getView(R.id.file_size);



        // Only the first attachment of a comment is displayed.
        List<CommentListBean.ResultBean.DataBean.CommentAttachmentsBean> commentAttachments = item.getCommentAttachments();
        if(!CollectionUtils.isEmpty(commentAttachments)){
            CommentListBean.ResultBean.DataBean.CommentAttachmentsBean commentAttachmentsBean = commentAttachments.get(0);

            String ext = commentAttachmentsBean.getExt();
            if(!StringUtil.isNullOrEmpty(ext)){
                // The match is exact and case-sensitive, so only a lowercase jpg extension is
                // shown inline as an image. Every other non-empty extension gets the file card.
                if(ext.equals("jpg")){//图片展示
                    push_img.setVisibility(View.VISIBLE);
                    file_lay.setVisibility(View.GONE);
                    String fileUrl = commentAttachmentsBean.getFileUrl();
                    if(!StringUtil.isNullOrEmpty(fileUrl)){
                        Picasso.with(mContext).load(fileUrl)
                                .placeholder(R.drawable.img_start_activity_new_home_bg_normal)
                                .error(R.drawable.img_start_activity_new_home_bg_normal)
                                .transform(new RoundTransform(10)).into(push_img);
                    }
                }else{
                    push_img.setVisibility(View.GONE);
                    file_lay.setVisibility(View.VISIBLE);


                    String fileName = item.getCommentAttachments().get(0).getFileName(); //是带.xx的
                    // fileSize is in bytes and is compared below with the byte length of the local
                    // copy.
                    int fileSize = item.getCommentAttachments().get(0).getFileSize();

                    // The local copy is looked up in Downloads under the sanitized name. If its
                    // length equals the server size, the copy counts as complete. A copy of any
                    // other length shows the progress area and the download button.
                    File localFile = FileUtil.getFile(mContext,Environment.DIRECTORY_DOWNLOADS, localFileName(fileName));
                    // For example, with a server size of 2,000,000 a 2,000,000-byte local file
                    // hides both the button and the progress area. A 900,000-byte file shows both.
                    if(localFile.exists()){
                        long length  = localFile.length();
                        if(length == fileSize){
                            down_load_file.setVisibility(View.GONE);
                            current_lay.setVisibility(View.GONE);
                        }else{
                            down_load_file.setVisibility(View.VISIBLE);
                            current_lay.setVisibility(View.VISIBLE);
                        }
                    }else{
                        down_load_file.setVisibility(View.VISIBLE);
                        current_lay.setVisibility(View.GONE);
                    }


                    // Only doc, docx and pdf set an icon. Other extensions clear it.
                    switch (ext){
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


                    // The size is shown in megabytes, rounded up to two decimals by bytes2mb. For
                    // example, 1,500,000 bytes reads 1.44mb.
                    file_name.setText(commentAttachmentsBean.getFileName());
                    file_size.setText(bytes2mb(commentAttachmentsBean.getFileSize()) +"mb");

                }
            }
        }else{
            // A comment with no attachments hides both the inline image and the file card.
            push_img.setVisibility(View.GONE);
            file_lay.setVisibility(View.GONE);
        }

        // The click reads item directly, so it always targets the comment bound to this row. From
        // API 23 the storage permissions are checked at runtime first. Below that, install-time
        // grants let it go straight to the local-file check.
        down_load_file.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // file_url and down_file_name are adapter-wide fields copied by DownloadTask when
                // it is created, so they always hold the values of the row tapped most recently.
                file_url = item.getCommentAttachments().get(0).getFileUrl();
                down_file_name = localFileName(item.getCommentAttachments().get(0).getFileName());

                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                    runXzPermission(positions,"jy"); //解决6.0新机型 权限
                } else {
                    System.out.println("240711---小于6.0 权限都已经获取");
                    checkLocalisAlreadyXz(positions,"jy");

                }
            }
        });

        final TextView current_now = helper.getView(R.id.current_now);
        final ProgressBar progress = helper.getView(R.id.progress);
        // The flag is set by the slider callback and consumed here. It is cleared before the
        // download starts so that a later rebind does not start the same download again.
        if(item.isDownLoad()){
            item.setDownLoad(false);
            down_load_file.setVisibility(View.GONE);
            current_lay.setVisibility(View.VISIBLE);

            // Each download gets a new single-thread executor. shutdown right after execute lets
            // the queued task run to completion but accepts no further work.
            executorService = Executors.newSingleThreadExecutor();
            current_now.setVisibility(View.VISIBLE);
            progress.setVisibility(View.VISIBLE);
            // Built after this row's download tap has set file_url and down_file_name, and given
            // this row's progress views.
            DownloadTask downloadTask = new DownloadTask(current_now,progress);
            executorService.execute(downloadTask);
            executorService.shutdown();
        }

        // Opens a file that has already been downloaded. While the download button is visible the
        // file is treated as missing or incomplete, so only a toast is shown.
        file_lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(down_load_file.getVisibility() == View.VISIBLE){
                    ToastUtil.showToastTopTrally(mContext,"请先下载文件");
                    return;
                }

                // The name is rebuilt from the row's data through localFileName, so the path
                // matches the one the download wrote.
                down_file_name = localFileName(getData().get(positions).getCommentAttachments().get(0).getFileName());
                File file = FileUtil.getFile(mContext,Environment.DIRECTORY_DOWNLOADS, down_file_name);
                Intent handlerIntent = new Intent(Intent.ACTION_VIEW);
                handlerIntent.addCategory(Intent.CATEGORY_DEFAULT);
                // NEW_TASK lets startActivity run from a Context that is not an Activity.
                handlerIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                handlerIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                Uri uri = FileUtil.getUri(mContext,file);
                // The MIME type is picked by a substring match on the whole path, in the order
                // Word, Excel, PDF, image. Anything else gets the PowerPoint type. For example, a
                // path ending in notes.pdf gets application/pdf.
                String extension = file.getAbsolutePath();

                if (extension != null) {
                    if (extension.contains(".DOC") || extension.contains(".doc") || extension.contains(".DOCX") || extension.contains(".docx")) {
                        // Word document
                        handlerIntent.setDataAndType(uri, "application/msword");
                    } else if (extension.contains(".XLS") || extension.contains(".xls")) {
                        // Excel file
                        handlerIntent.setDataAndType(uri, "application/vnd.ms-excel");
                    } else if (extension.contains(".PDF") || extension.contains(".pdf")) {
                        // PDF file
                        handlerIntent.setDataAndType(uri, "application/pdf");
                    } else if (extension.contains(".PNG") || extension.contains(".png") || extension.contains(".JPG") || extension.contains(".jpg")) {
                        // Image file
                        handlerIntent.setDataAndType(uri, "image/png");
                    } else {
                        // Powerpoint file
                        handlerIntent.setDataAndType(uri, "application/vnd.ms-powerpoint");
                    }
                }

                PackageManager packageManager = mContext.getPackageManager();
                List<ResolveInfo> activities = packageManager.queryIntentActivities(handlerIntent, 0);

                // Before the viewer starts, read and write access to the URI is granted to every
                // package that can handle the intent, so whichever viewer is chosen can open the
                // file.
                if (activities != null && !activities.isEmpty()) {
                    // 有应用程序可以打开该文件
                    for (ResolveInfo resolveInfo : activities) {
                        String packageName = resolveInfo.activityInfo.packageName;
                        mContext.grantUriPermission(packageName, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    }
                    // 启动一个Activity来打开该文件
                    mContext.startActivity(handlerIntent);
                } else {
                    // 没有应用程序可以打开该文件
                    ToastUtil.showToast(mContext,"请下载相关应用程序来打开讲义！");
                }
            }
        });


        // Replies are shown in a nested list. A null or empty reply list hides it.
        RecyclerView item_reply_rv = helper.getView(R.id.item_reply_rv);
        List<CommentListBean.ResultBean.DataBean.ReplyCommentsBean> dataReplyComments = item.getReplyComments();
        final CommentMoreChildAdapter commentMoreChildAdapter;

        if(CollectionUtils.isEmpty(dataReplyComments)){
            item_reply_rv.setVisibility(View.GONE);
        }else{
            item_reply_rv.setVisibility(View.VISIBLE);
            // Keeps up to 100 detached reply views and up to 100 pooled views of type 0.
            item_reply_rv.setItemViewCacheSize(100);
            item_reply_rv.getRecycledViewPool().setMaxRecycledViews(0, 100);

            int size = dataReplyComments.size();
            // Binding starts with only the first reply shown. These sublists hold the same bean
            // objects as item's reply list, so the open and load-status flags set here stay on
            // those beans across rebinds. When there is more than one reply, the first is flagged
            // open for CommentMoreChildAdapter.
            List<CommentListBean.ResultBean.DataBean.ReplyCommentsBean> dataReplyCommentsSubList = dataReplyComments.stream().limit(1).collect(Collectors.toList());
            if(size>1){
                dataReplyCommentsSubList.get(0).setOpen(true);
            }

            // The child adapter receives the total reply count along with the visible sublist.
            commentMoreChildAdapter = new CommentMoreChildAdapter(mContext, mActivity, R.layout.item_unit_child_comment, dataReplyCommentsSubList,size);
            item_reply_rv.setNestedScrollingEnabled(false);
            // Vertical scrolling is turned off, so the nested list lays out all the replies it
            // holds and the outer list does the scrolling.
            item_reply_rv.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });
            item_reply_rv.setAdapter(commentMoreChildAdapter);

            // A long press on a reply reports the parent row, the reply's text and the reply's
            // position in the child list.
            commentMoreChildAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                    CommentListBean.ResultBean.DataBean.ReplyCommentsBean replyCommentsBean = commentMoreChildAdapter.getData().get(position);
                     onItemReplyClicktener.onItemChildListener(positions,replyCommentsBean.getContent(),position);
                    return false;
                }
            });

            commentMoreChildAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    // Either collapse view resets the replies to the first one and scrolls the
                    // outer list to this row's current position.
                    case R.id.item_replydata_end_sq_tv:
                    case R.id.item_replydata_ing_sq_tv:
                        List<CommentListBean.ResultBean.DataBean.ReplyCommentsBean> dataReplyCommentsSubListx = dataReplyComments.stream().limit(1).collect(Collectors.toList());
                        if(size>1){
                            dataReplyCommentsSubListx.get(0).setOpen(true);
                        }
                        commentMoreChildAdapter.setNewData(dataReplyCommentsSubListx);
                        tkcommentRv.scrollToPosition(helper.getAdapterPosition());

                        break;
                    case R.id.item_replydata_ing_zkmore_tv:
                    case R.id.item_replydata_zhankaipart_tv:
                        //点击了收起展开，或查看更多

                        List<CommentListBean.ResultBean.DataBean.ReplyCommentsBean> dataReplyCommentsSubLista ;
                        // Each expand tap shows five more replies. With 12 replies, one shown
                        // becomes 6 and the last of them gets status 1, then 11 are shown. The
                        // next tap reaches 16, which is past 12, so all 12 are shown and the last
                        // gets status 2. Both branches clear the first reply's open flag.
                        int oldLimit = commentMoreChildAdapter.getData().size();
                        int newLimit = oldLimit+5;

                        if(size<=newLimit){
                            dataReplyCommentsSubLista = dataReplyComments.stream().limit(size).collect(Collectors.toList());
                            dataReplyCommentsSubLista.get(0).setOpen(false);
                            dataReplyCommentsSubLista.get(dataReplyCommentsSubLista.size() - 1).setLoadStatus(2);
                        }else{
                            dataReplyCommentsSubLista = dataReplyComments.stream().limit(newLimit).collect(Collectors.toList());
                            dataReplyCommentsSubLista.get(dataReplyCommentsSubLista.size()-1).setLoadStatus(1);
                            dataReplyCommentsSubLista.get(0).setOpen(false);
                        }

                        commentMoreChildAdapter.setNewData(dataReplyCommentsSubLista);



                        break;
                    case R.id.myliuyan_like_rela:
                        // The like tap toggles on the reply's current isLike: 0 sends a like and
                        // any other value removes it. A user who is not logged in is sent to the
                        // login screen, and showLoginDialog is passed a callback holding the same
                        // choice.
                        CommentListBean.ResultBean.DataBean.ReplyCommentsBean replyCommentsBean = commentMoreChildAdapter.getData().get(position);
                        int isLike = replyCommentsBean.getIsLike();
                        int commentId = replyCommentsBean.getCommentId();
                        if(MyApplication.getInstance().isLogin()){
                            if (isLike == 0) {//点赞
                                saveCommentLike(position,commentId,commentMoreChildAdapter,item_reply_rv);
                            } else {//取消点赞
                                delCommentLike(position,commentId,commentMoreChildAdapter,item_reply_rv);
                            }
                        }else{
                            showLoginDialog(new InterfaceForJump() {
                                @Override
                                public void viewRefresh() {
                                    if (isLike == 0) {//点赞
                                        saveCommentLike(position,commentId,commentMoreChildAdapter,item_reply_rv);
                                    } else {//取消点赞
                                        delCommentLike(position,commentId,commentMoreChildAdapter,item_reply_rv);
                                    }
                                }
                            });
                        }
                        break;

                    case R.id.myliuyan_reply_lin:
                        // The reply button forwards the parent row, the reply position, the
                        // reply's commentId and the author's user and real names to the host.
                        CommentListBean.ResultBean.DataBean.ReplyCommentsBean bean = commentMoreChildAdapter.getData().get(position);
                        int ppCommentId = bean.getCommentId();
                        String commentUsername = bean.getCommentUsername();
                        String commentRealName = bean.getCommentRealName();
                        onItemReplyClicktener.onClickListener(positions,position,ppCommentId,commentUsername,commentRealName);
                        break;
                    case R.id.push_img:
                        // A tap on a reply's image forwards the URL of that reply's first
                        // attachment to onScaleImgListener.
                        CommentListBean.ResultBean.DataBean.ReplyCommentsBean replyCommentsBeanz = commentMoreChildAdapter.getData().get(position);
                        String fileUrl = replyCommentsBeanz.getCommentAttachments().get(0).getFileUrl();
                        onItemReplyClicktener.onScaleImgListener(fileUrl);
                        break;
                    }
                }
            });
        }

        // The no-more footer appears only on the last row, and only while isLoadMore is true.
        // Every other row hides it so that recycled views do not keep it.
        TextView cm_nomore = helper.getView(R.id.cm_nomore);
        if (isLoadMore) {
            if (positions == getData().size() - 1) {
                cm_nomore.setVisibility(View.VISIBLE);
            } else {
                cm_nomore.setVisibility(View.GONE);
            }
        } else {
            cm_nomore.setVisibility(View.GONE);
        }

        // Clicks on these ids in the top-level row are routed to any item-child click listener set
        // on this adapter through BaseQuickAdapter.
        helper.addOnClickListener(R.id.myliuyan_like_rela);
        helper.addOnClickListener(R.id.myliuyan_reply_lin);
        helper.addOnClickListener(R.id.push_img);
    }

    /*
     * 正常流程 点赞评论
     * */
    private void saveCommentLike(final int pp,int commentId, final CommentMoreChildAdapter commentMoreChildAdapter, final RecyclerView recyclerView) {
        // Shows the loading dialog, then posts commentId and the access token when there is one.
        // On code "100" the reply at pp is marked liked and its count is raised by one, for
        // example 4 becomes 5, before the child list is refreshed. The dialog is closed on every
        // outcome.
        loadingProgress();
        Map<String, String> params = new HashMap<>();
        params.put("commentId", commentId  + ""); //commentId
        String access_token=   MyApplication.getInstance().getAccess_token();
        if(access_token!=null){
            params.put("access_token", access_token);
        }

        // On failure the dialog is closed through runOnUiThread. On success the bean is updated in
        // place, so pp must still index the same reply in the child adapter's current data.
        OkhttpUtils.getInstance().asy(params,  "https://app.courseapp.example/comments/saveCommentLike.json", new AbstractUiCallBack<FsResultBooleanCommonBean>() {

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
                if ((bean != null) && ("100".equals(bean.getCode()))) {

                    commentMoreChildAdapter.getData().get(pp).setIsLike(1);
                    int likeNum = commentMoreChildAdapter.getData().get(pp).getLikeNum();
                    likeNum++;
                    commentMoreChildAdapter.getData().get(pp).setLikeNum(likeNum);
                    commentMoreChildAdapter.notifyDataSetChanged();


                    // completeLoading is queued on the reply list's view, so the dialog closes
                    // after the refresh has been requested.
                    recyclerView.post(new Runnable() {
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

    /*
     * 正常流程 取消点赞评论
     * */
    private void delCommentLike(final int pp,int commentId, final CommentMoreChildAdapter commentMoreChildAdapter, final RecyclerView recyclerView) {
        // Mirrors saveCommentLike. On code "100" the reply is marked unliked and its count is
        // lowered by one, for example 5 becomes 4.
        loadingProgress();
        Map<String, String> params = new HashMap<>();
        params.put("commentId", commentId + ""); //commentId
        String access_token = MyApplication.getInstance().getAccess_token();
        if (access_token != null) {
            params.put("access_token", access_token);
        }

        OkhttpUtils.getInstance().asy(params,  "https://app.courseapp.example/comments/delCommentLike.json", new AbstractUiCallBack<FsResultBooleanCommonBean>() {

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
                if ((bean != null) && ("100".equals(bean.getCode()))) {


                    commentMoreChildAdapter.getData().get(pp).setIsLike(0);
                    int likeNum = commentMoreChildAdapter.getData().get(pp).getLikeNum();
                    likeNum--;
                    commentMoreChildAdapter.getData().get(pp).setLikeNum(likeNum);
                    commentMoreChildAdapter.notifyDataSetChanged();

                    recyclerView.post(new Runnable() {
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
     * Runs on an executor thread. It streams taskFileUrl into Downloads under taskFileName in
     * 4096-byte chunks and reports to its own main-looper handler: message 1 carries progress and
     * message 2 signals failure. The views it updates belong to the row that was bound when the
     * task was built.
     */
    private class DownloadTask implements Runnable {

        private ProgressBar progressBar;
        private TextView current_now;
        private File outputFile;
        /**
         * Set by cancel and checked after each read. A cancelled task stops writing and never
         * sends the final 100.
         */
        private boolean isCancelled = false;
        private final String taskFileUrl = file_url;
        private final String taskFileName = down_file_name;

        public DownloadTask(TextView current_now, ProgressBar progressBar) {
            this.current_now = current_now;
            this.progressBar = progressBar;
        }

        public void cancel() {
            isCancelled = true;
        }

        @Override
        public void run() {
            HttpURLConnection connection = null;
            InputStream inputStream = null;
            OutputStream outputStream = null;

            try {
                URL url = new URL(taskFileUrl);
                connection = (HttpURLConnection) url.openConnection();
                connection.connect();

                // 检查响应码是否是200（OK）
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    // A non-200 response signals failure and returns before any local file is
                    // opened.
                    Log.e("zzz","Server returned HTTP " + connection.getResponseCode() + " " + connection.getResponseMessage());
                    mHandler.sendEmptyMessage(2);
                    return;
                }

                // 获取文件总大小
                int fileLength = connection.getContentLength();
                // 指定输出文件
                outputFile = FileUtil.getFile(mContext,Environment.DIRECTORY_DOWNLOADS,taskFileName);
                // Opening the FileOutputStream replaces any earlier partial copy with the same
                // name.
                inputStream = connection.getInputStream();
                outputStream = new FileOutputStream(outputFile);

                byte[] data = new byte[4096];
                long total = 0;
                int count;
                // read returns -1 at the end of the stream. Each chunk is added to total before
                // the ratio is computed.
                while ((count = inputStream.read(data)) != -1) {
                    // 检查是否取消下载
                    if (isCancelled) {
                        break;
                    }

                    total += count;
                    outputStream.write(data, 0, count);

                    // Ratio of bytes received to the reported length, rounded to two decimals
                    // before scaling, so 1,234,567 of 2,000,000 gives 0.617, then "0.62", then 62.
                    // Locale.US keeps the decimal point a dot so parseDouble accepts it. If the
                    // server sends no length, getContentLength is -1 and the ratio stays 0.
                    double zsw = fileLength > 0 ? (double)total/(double) fileLength : 0;
                    // 发送进度更新消息（先保留两位小数再换算成百分比）
                    Message msg = mHandler.obtainMessage();
                    msg.what = 1;
                    double v = Double.parseDouble(String.format(Locale.US, "%.2f", zsw)) * 100;
                    // Capped at 99 inside the loop. When total equals fileLength the ratio formats
                    // as 1.00 and v is 100, which is clamped to 99, so only the completion message
                    // below sends 100.
                    msg.arg1 = Math.min((int) (v), 99);
                    mHandler.sendMessage(msg);
                }
                if (!isCancelled) {
                    // obtainMessage(1, 100, 0) sets what to 1 and arg1 to 100.
                    mHandler.sendMessage(mHandler.obtainMessage(1, 100, 0));
                }

            } catch (Exception e) {
                Log.e("zzz","Download error: " + e.getMessage());
                // A failed transfer deletes the partial file, so the rebind that message 2
                // triggers finds no local copy and shows the download button again.
                if (outputFile != null) {
                    outputFile.delete();
                }
                mHandler.sendEmptyMessage(2);
            } finally {
                // The streams are closed whether the loop finished, was cancelled or threw. The
                // connection is released after that.
                try {
                    if (outputStream != null) {
                        outputStream.close();
                    }
                    if (inputStream != null) {
                        inputStream.close();
                    }
                } catch (IOException ignored) {
                    ignored.printStackTrace();
                }

                if (connection != null) {
                    connection.disconnect();
                }
            }
        }

        /**
         * Created on the main looper so that progress and failure messages touch views on the UI
         * thread. Inside this task it shadows the adapter's own mHandler.
         */
        private Handler mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 1) {
                    // 更新进度条
                    int progress = msg.arg1;
                    progressBar.setProgress(progress);
                    // 设置进度文本
                    current_now.setText(progress + "%");

                    // 100 is sent once, after the whole file has been read. After a 500 ms pause the
                    // progress views are hidden and the file is handed to a viewer.
                    if (progress == 100) {
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // The delayed runnable already runs on the main looper, so
                                // runOnUiThread executes its body at once.
                                mActivity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        progressBar.setVisibility(View.GONE);
                                        current_now.setVisibility(View.GONE);

                                        Intent handlerIntent = new Intent(Intent.ACTION_VIEW);
                                        handlerIntent.addCategory(Intent.CATEGORY_DEFAULT);
                                        handlerIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        handlerIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                                        // The path is rebuilt from taskFileName, the file this
                                        // task wrote.
                                        outputFile = FileUtil.getFile(mContext,Environment.DIRECTORY_DOWNLOADS,taskFileName);
                                        Uri uri = FileUtil.getUri(mContext,outputFile);
                                        String extension = outputFile.getAbsolutePath();

                                        if (extension != null) {
                                            if (extension.contains(".DOC") || extension.contains(".doc") || extension.contains(".DOCX") || extension.contains(".docx")) {
                                                // Word document
                                                handlerIntent.setDataAndType(uri, "application/msword");
                                            } else if (extension.contains(".XLS") || extension.contains(".xls")) {
                                                // Excel file
                                                handlerIntent.setDataAndType(uri, "application/vnd.ms-excel");
                                            } else if (extension.contains(".PDF") || extension.contains(".pdf")) {
                                                // PDF file
                                                handlerIntent.setDataAndType(uri, "application/pdf");
                                            } else if (extension.contains(".PNG") || extension.contains(".png") || extension.contains(".JPG") || extension.contains(".jpg")) {
                                                // Image file
                                                handlerIntent.setDataAndType(uri, "image/png");
                                            } else {
                                                // Powerpoint file
                                                handlerIntent.setDataAndType(uri, "application/vnd.ms-powerpoint");
                                            }
                                        }

                                        PackageManager packageManager = mContext.getPackageManager();
                                        List<ResolveInfo> activities = packageManager.queryIntentActivities(handlerIntent, 0);

                                        if (activities != null && !activities.isEmpty()) {
                                            // 有应用程序可以打开该文件
                                            for (ResolveInfo resolveInfo : activities) {
                                                String packageName = resolveInfo.activityInfo.packageName;
                                                mContext.grantUriPermission(packageName, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                                            }
                                            // 启动一个Activity来打开该文件
                                            mContext.startActivity(handlerIntent);
                                        } else {
                                            // 没有应用程序可以打开该文件
                                            ToastUtil.showToast(mContext,"请下载相关应用程序来打开讲义！");
                                        }

                                    }
                                });

                            }
                        }, 500);


                    }
                } else if (msg.what == 2) {
                    // Failure hides this row's progress views and rebinds every row, which works
                    // out each download button again from the file on disk.
                    progressBar.setVisibility(View.GONE);
                    current_now.setVisibility(View.GONE);
                    ToastUtil.showToast(mContext,"\u4e0b\u8f7d\u5931\u8d25");
                    notifyDataSetChanged();
                }
            }

        };

    }

    /**
     * First step of the permission chain. If write access is already held it moves on to the read
     * check. Otherwise it asks SySearchPerHelper to request it, and the local-file check is not
     * reached in this call. The listener given here has an empty body.
     */
    private void runXzPermission(int pos,String type) {
        xzPermissionHelper = new SySearchPerHelper(mActivity, xzPermissionModels);
        xzPermissionHelper.setOnApplyPermissionListener(new SySearchPerHelper.OnApplyPermissionListener() {
            @Override
            public void onAfterApplyAllPermission() { }
        });

        if (xzPermissionHelper.isAllRequestedPermissionGranted()) {
            runDkPermission(pos,type);
        } else {
            System.out.println("240702---runXzPermission 要开始走applyPermissions");  //Android6.0申请权限
            xzPermissionHelper.applyPermissions("ReplyUnitCommentActivity");
        }
    }

    /**
     * Second step of the chain. If read access is held it checks the local copy. Otherwise it
     * requests read access in the same way as the first step.
     */
    private void runDkPermission(int posL,String type) {
        xzPermissionHelper = new SySearchPerHelper(mActivity, dkPermissionModels);
        xzPermissionHelper.setOnApplyPermissionListener(new SySearchPerHelper.OnApplyPermissionListener() {
            @Override
            public void onAfterApplyAllPermission() { }
        });

        if (xzPermissionHelper.isAllRequestedPermissionGranted()) {
            System.out.println("240702---读写权限都有了-判断本地是否有这个文件");
            checkLocalisAlreadyXz(posL,type);

        } else {
            System.out.println("240702---runDkPermission 要开始走applyPermissions");
            xzPermissionHelper.applyPermissions("MyDownloadsActivity");
        }
    }

    /**
     * Converts bytes to megabytes, where 1 MB is 1,048,576 bytes, keeping two decimals and
     * rounding away from zero. For example, 1 byte gives 0.01 and 0 bytes gives 0.0.
     */
    public static float bytes2mb(long size) {
        int MB_SIZE = 1048576;
        BigDecimal sizeBD = new BigDecimal(size);
        BigDecimal sizeMbBD = new BigDecimal(MB_SIZE);
        BigDecimal sizeBytesShowBD = sizeBD.divide(sizeMbBD, 2, BigDecimal.ROUND_UP);
        return sizeBytesShowBD.floatValue();
    }

    /**
     * Keeps only the last path segment of a server-supplied name, so docs/notes.pdf becomes
     * notes.pdf. A bare . or .. becomes _, and null stays null. Every lookup and download in
     * Downloads in this adapter goes through it, so the paths agree.
     */
    private static String localFileName(String fileName) {
        if (fileName == null) {
            return null;
        }
        String name = new File(fileName).getName();
        if (name.equals("..") || name.equals(".")) {
            return "_";
        }
        return name;
    }

    /**
     * Decides whether the tapped row needs a download. A local copy whose length equals the server
     * size and is not zero is opened. A missing copy, or one of a different size, goes to
     * willDownload. The attachment status is only logged.
     */
    private void checkLocalisAlreadyXz(int posL,String type) {
        Log.e("zzz","posL:"+posL);
        File file = FileUtil.getFile(this.mContext,Environment.DIRECTORY_DOWNLOADS, localFileName(this.getData().get(posL).getCommentAttachments().get(0).getFileName()));
        System.out.println("240702---点击的讲义路径："+file.getPath());

        long fileSize = this.getData().get(posL).getCommentAttachments().get(0).getFileSize();
        int local_status = this.getData().get(posL).getCommentAttachments().get(0).getStatus();

        if (!file.exists()) {
            willDownload(posL,type);
        } else {
            if (fileSize == file.length() && file.length()!=0) {
                openFileExisted(file, this.getData().get(posL).getCommentAttachments().get(0).getFileName());
            } else {
                willDownload(posL,type);
                System.out.println("240702---案例 第二条，下载了一部分0 ="+ local_status);
            }
        }
    }

    /**
     * Ignores the request while isClicked is set, so a verification dialog opened less than 800 ms
     * ago is not joined by a second one.
     */
    private void willDownload(int posL, String type) {
        if (!isClicked) {
                downloadBreak(posL, type);
        }
    }

    //滑块认证
    private void downloadBreak(int posL, String type) {
        // Sets the debounce flag and records that an automatic open is allowed. openFileExisted
        // clears isAllowAutoOpen again.
        isClicked = true;
        isAllowAutoOpen = true;

        accessToken = MyApplication.getInstance().getAccess_token();
        // The page URL carries the attachment's commentId, the access token, the row position and
        // the download type. onSlideCheckSuccess parses its pos argument as an index into
        // getData(), the same form that is appended here.
        String h5_url = "https://m.courseapp.example/sliderVerification/slider.html?type=slide&productType=2&productId="
                +this.getData().get(posL).getCommentAttachments().get(0).getCommentId()+ "&"
                + "accessToken=" + accessToken;

            h5_url = h5_url  + "&pos=" + posL+"&downType=" + type;

        System.out.println("240702---滑块验证 pos:" + posL + ",downType:" + type);
        showH5CheckDialog(h5_url);

        // Posted on the adapter's handler, this reset re-enables taps 800 ms later whether or not
        // the dialog is still open.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                isClicked = false;
            }
        }, 800);
    }

    /**
     * Opens a local file with a viewer for its type. The MIME type comes from fileName, which is
     * the server name, not the local path. A null fileName leaves the intent with no data. Types
     * are checked in the order Word, Excel, PDF, image, with PowerPoint as the fallback.
     */
    private void openFileExisted(File file, String fileName) {
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Log.i("openFile:", file + "");
        // A missing file shows a toast and starts nothing.
        if (!file.exists()) {
            ToastUtil.showToast(mContext,"文件不存在，无法打开！");
            return;
        } else {
            Uri uri = FileUtil.getUri(mContext,file);
            Log.i("uri:", uri + "");
            /* 根据文件名取得MimeType */
            String type = "";
            if (fileName != null) {
                if (fileName.contains(".DOC") || fileName.contains(".doc") || fileName.contains(".DOCX") || fileName.contains(".docx")) {
                    // Word document
                    type = "application/msword";
                } else if (fileName.contains(".XLS") || fileName.contains(".xls")) {
                    // Excel file
                    type = "application/vnd.ms-excel";
                } else if (fileName.contains(".PDF") || fileName.contains(".pdf")) {
                    // PDF file
                    type = "application/pdf";
                } else if (fileName.contains(".PNG") || fileName.contains(".png") || fileName.contains(".JPG") || fileName.contains(".jpg")) {
                    // Image file
                    type = "image/png";
                } else {
                    // Powerpoint file
                    type = "application/vnd.ms-powerpoint";
                }
            }
            if (fileName != null) {
                intent.setDataAndType(uri, type);
            }
            PackageManager packageManager = mContext.getPackageManager();
            List<ResolveInfo> activities = packageManager.queryIntentActivities(intent, 0);

            if (activities != null && !activities.isEmpty()) {
                // 遍历应用程序列表并授予 URI 权限
                for (ResolveInfo resolveInfo : activities) {
                    String packageName = resolveInfo.activityInfo.packageName;
                    mContext.grantUriPermission(packageName, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                }
                // Cleared before the viewer starts, undoing the flag set by downloadBreak.
                isAllowAutoOpen = false;
                mContext.startActivity(intent);
            } else {
                // 没有找到适合打开该类型文件的应用程序
                ToastUtil.showToast(mContext,"请下载相关应用程序来打开讲义！");
            }
        }
    }

    /**
     * Builds a new slider dialog around a WebView. The cache is cleared and turned off so the page
     * is fetched on every load. JavaScript is enabled, and the page can call AndroidtoJss methods
     * under the name slideCheck. Touching outside the dialog does not close it; only the close
     * view does.
     */
    private void showH5CheckDialog(String url) {
        h5CheckDialog = new YinSiDialog(mContext).builder();
        View view = LayoutInflater.from(mContext).inflate(R.layout.activity_h5_wv, null);
        WebView wv_content = view.findViewById(R.id.wv_content);
        LinearLayout close_linear = view.findViewById(R.id.close_linear);
        h5CheckDialog.setView(view);
        wv_content.clearCache(true);
        wv_content.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        wv_content.setHorizontalScrollBarEnabled(false);
        wv_content.setVerticalScrollBarEnabled(false);
        wv_content.getSettings().setJavaScriptEnabled(true);
        wv_content.addJavascriptInterface(new AndroidtoJss(), "slideCheck");
        wv_content.loadUrl(url);
        h5CheckDialog.setCanceledOnTouchOutside(false);
        h5CheckDialog.show();
        close_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (h5CheckDialog != null) {
                    h5CheckDialog.disMiss();
                }
            }
        });
    }

    /**
     * Closes the loading dialog if it exists, is showing and the host is not finishing. It does
     * nothing when no dialog has ever been created.
     */
    public void completeLoading() {

        if(loadingDialog== null){
            return;
        }
        if (!(mActivity.isFinishing())  && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Creates the dialog on the first call and shows it unless it is already up or the host is
     * finishing, so overlapping requests share one dialog.
     */
    public void loadingProgress() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(mContext, 1F, Gravity.CENTER);
        }

        if (!(mActivity.isFinishing()) && !(loadingDialog.isShowing())) {
            loadingDialog.show();
        }
    }
    /**
     * Rebinds every row so the footer moves to the current last row.
     */
    public void setIsLoadMore(boolean isLoadMore) {
        this.isLoadMore = isLoadMore;
        notifyDataSetChanged();
    }

    /**
     * 展示登录页面
     */
    public void showLoginDialog(final InterfaceForJump i) {
        // Starts CommonLoginActivity from the host activity.
        System.out.println("230607---跳转 登录页");
        Intent intent = new Intent(mContext, CommonLoginActivity.class);
        mActivity.startActivity(intent);
    }

    public class AndroidtoJss {
        @JavascriptInterface
        //滑块验证成功
        public void onSlideCheckSuccess(String pos, String downType) {
            // Both arguments must be present. The dismiss listener is set before the dialog is
            // dismissed, so marking the row and rebinding happen when the dialog closes, and
            // convert then starts DownloadTask for that row. pos must parse as an int index into
            // getData(); otherwise parseInt throws.
            if (!(pos == null || downType == null)) {
                if (h5CheckDialog != null) {
                    h5CheckDialog.getDialog().setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialogInterface) {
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
     * Host callbacks. onClickListener receives the parent row, the reply position, the reply's
     * commentId and the author's names. onItemChildListener receives the parent row, the reply
     * text and the reply position on a long press. onScaleImgListener receives the URL of a tapped
     * reply image.
     */
    public interface onItemReplyClicktener{
        void onClickListener(int i,int pp,int ppCommentId,String commentUsername,String commentRealName);
        void onItemChildListener(int i,String content,int chiPosition);

        void onScaleImgListener(String fileUrl);

    }
}
