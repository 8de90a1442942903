/*
 * Binds each top-level comment to a list row: avatar, name, text that expands past six lines, like
 * icon, one image or file attachment, and a nested reply list that grows by five per tap. A file
 * download runs as a chain: the download icon saves the attachment URL and name in fields, storage
 * permissions are checked, the local copy's length is compared with the declared size, and a
 * slider-check web page is shown. That page's JavaScript callback flags the row, the next bind
 * hands a DownloadTask to a single-thread executor, and the finished file is opened in a matching
 * viewer. Reply likes change local data only when the server answers code "100".
 */
package com.dj.zfwx.client.activity.djyunshouye.newscan.adapter;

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
import com.dj.zfwx.client.activity.dianvideo.comment.CommentMyCommentMoreChildAdapter;
import com.dj.zfwx.client.activity.djyunshouye.newscan.NewLettersDetailActivity;
import com.dj.zfwx.client.activity.djyunshouye.util.ToastUtil;
import com.dj.zfwx.client.activity.face.activity.FaceTeachDetailActivity;
import com.dj.zfwx.client.activity.voiceroom.common.AbstractUiCallBack;
import com.dj.zfwx.client.activity.voiceroom.common.OkhttpUtils;
import com.dj.zfwx.client.activity.face.custom.RoundTransform;
import com.dj.zfwx.client.activity.fullsetcourses.activity.CommonLoginActivity;
import com.dj.zfwx.client.activity.fullsetcourses.bean.CommentListBean;
import com.dj.zfwx.client.activity.fullsetcourses.bean.FsResultBooleanCommonBean;
import com.dj.zfwx.client.activity.fullsetcourses.util.LoadingDialog;
import com.dj.zfwx.client.activity.fullsetcourses.util.SySearchPerHelper;
import com.dj.zfwx.client.activity.voiceroom.VoiceFreeLectureActivity;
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
 * Holds one row per top-level comment; the list passed in goes to the base adapter and is also
 * kept in data.
 */
public class CommentLettersLevelAdapter extends BaseQuickAdapter<CommentListBean.ResultBean.DataBean, BaseViewHolder> {
    private Context context;
    /**
     * Only the value 10 shows the course-title strip at the top of each row; any other value hides
     * it.
     */
    private int classType;
    private Activity mActivity;
    /**
     * When true, the footer appears under the last row; it changes through setIsLoadMore, which
     * rebinds every row.
     */
    private boolean isLoadMore;
    /**
     * Receives long presses, reply taps and image taps. It must be set before any row is touched,
     * because every handler in convert calls it directly.
     */
    private onItemReplyClicktener onItemReplyClicktener;
    /**
     * The outer list. Collapsing a reply thread scrolls it back to the row that owns the thread.
     */
    private RecyclerView tkcommentRv;
    private List<CommentListBean.ResultBean.DataBean> data;
    /**
     * Created on the first loadingProgress call and reused for every like request after that.
     */
    private LoadingDialog loadingDialog;
    private List<CommentListBean.ResultBean.DataBean.ReplyCommentsBean> dataReplyCommentsSubList;

    // 文件 使用的全局 变量
    private ExecutorService executorService;
    /**
     * Set by downloadBreak and cleared 800 ms later, so willDownload ignores a second request
     * inside that window.
     */
    private boolean isClicked = false;

    /**
     * URL and name of the attachment whose download icon was tapped last. Each DownloadTask copies
     * both when it is constructed, so later taps do not change a task that already exists.
     */
    private String file_url;
    private String down_file_name;
    /**
     * Rebuilt at each permission step: runXzPermission fills it with the write model, and
     * runDkPermission replaces it with the read model.
     */
    private SySearchPerHelper xzPermissionHelper;
    //需要权限
    private PermissionModel[] xzPermissionModels = new PermissionModel[]{
            new PermissionModel("存储", Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    R.string.sysearchper_write_external_storage_title, R.string.sysearchper_record_audio_des, 4),

    };
    /**
     * Read-storage request, checked second, once write access is granted.
     */
    private PermissionModel[] dkPermissionModels = new PermissionModel[]{
            new PermissionModel("存储", Manifest.permission.READ_EXTERNAL_STORAGE,
                    R.string.sysearchper_read_external_storage_title, R.string.sysearchper_record_audio_des, 5),
    };
    /**
     * Bound to the looper of the thread that builds the adapter. It is used to post the delayed
     * reset of isClicked; its message handling adds nothing to the base class.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message message) {
            super.handleMessage(message);
        }
    };
    /**
     * Replaced on every showH5CheckDialog call; AndroidtoJss dismisses whichever dialog is
     * current.
     */
    private YinSiDialog h5CheckDialog;
    private boolean isAllowAutoOpen;
    /**
     * Read in downloadBreak and placed in the slider-check address.
     */
    private String accessToken;

    /**
     * activity is used for dialogs, finishing checks, UI-thread posts and the login screen, and
     * context for the course-title links. tkcommentRv must be the list this adapter feeds, because
     * collapsing replies scrolls it.
     */
    public CommentLettersLevelAdapter(Activity activity, Context context, RecyclerView tkcommentRv, int layoutResId, List<CommentListBean.ResultBean.DataBean> data, int classType) {
        super(layoutResId, data);
        this.mActivity = activity;
        this.context = context;
        this.tkcommentRv = tkcommentRv;
        this.data = data;
        this.classType = classType;
    }

    /**
     * Binds one row. Every listener captures positions, the adapter position at bind time, so each
     * acts on that index until notifyDataSetChanged rebinds the row.
     */
    @Override
    protected void convert(BaseViewHolder helper, CommentListBean.ResultBean.DataBean item) {

        // Captured once here and used by every listener below, including the download, reply and
        // long-press callbacks.
        int positions = helper.getAdapterPosition();

        //增加课程标题
        LinearLayout liuyaned_bolinear = helper.getView(R.id.liuyaned_bolinear);
        // Only classType 10 shows the course strip; tapping it opens a detail screen chosen by the
        // item's type.
        if (classType == 10) {
            liuyaned_bolinear.setVisibility(View.VISIBLE);
            TextView liuyaned_from = helper.getView(R.id.liuyaned_from);
            // An empty or null course name leaves the text unchanged.
            if (!StringUtil.isNullOrEmpty(item.getCourseName())) {
                liuyaned_from.setText(item.getCourseName());
            }
            liuyaned_bolinear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int type = item.getType();
                    int courseId = item.getCourseId();
                    Intent intent = new Intent();
                    boolean others = false;
                    // Types 1, 2, 6 and 7 map to four detail screens. Any other type sets others,
                    // and the tap does nothing. For example, type 7 with courseId 42 opens
                    // NewLettersDetailActivity with VOICEFRAGMENTID "42".
                    switch (type) {
                        case 1:
                            //专辑详情页
                            Course course = new Course();
                            // Type 1 passes a Course built from the id alone, with zeros and the
                            // string "false" for the other arguments.
                            course.setNewCourse(courseId + "", 0, 0, 0.0, "false");
                            course.setStudyAndCommentNum("0", "0");
                            intent.setClass(context, LectureSetNewActivity.class);
                            intent.putExtra("COURSE", course);
                            break;
                        case 2:
                            //活动详情
                            intent.setClass(context, FaceTeachDetailActivity.class);
                            intent.putExtra("activityId", courseId);
                            break;
                        case 6:
                            //讲座 语音语频
                            intent.setClass(context, VoiceFreeLectureActivity.class);
                            intent.putExtra("VOICEFRAGMENTID", courseId + "");
                            break;
                        case 7:
                            //连播详情
                            intent.setClass(context, NewLettersDetailActivity.class);
                            intent.putExtra("VOICEFRAGMENTID", courseId + "");
                            break;
                        default:
                            others = true;
                            break;
                    }
                    if (!others) {
                        context.startActivity(intent);
                    }
                }
            });
        } else {
            liuyaned_bolinear.setVisibility(View.GONE);
        }
        //用户头像
        ImageView myliuyan_img = helper.getView(R.id.myliuyan_img);
        // Long presses on the avatar, name, text, image and file area all report this row through
        // onItemCustomListener. Returning false leaves each long press unconsumed.
        myliuyan_img.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                onItemReplyClicktener.onItemCustomListener(positions);
                return false;
            }
        });
        // The default portrait is shown both while loading and on error.
        Picasso.with(mContext).load(item.getCommentPhoto()).fit().placeholder(R.drawable.setting_portrait).error(R.drawable.setting_portrait).into(myliuyan_img);
        //用户名称
        TextView myliuyan_name = helper.getView(R.id.myliuyan_name);
        myliuyan_name.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                onItemReplyClicktener.onItemCustomListener(positions);
                return false;
            }
        });
        myliuyan_name.setText(item.getCommentRealName());
        //内容
        TextView item_content_tv = helper.getView(R.id.item_content_tv);
        // Text starts clipped to six lines; the expand and collapse links below switch the limit
        // between 6 and 100.
        item_content_tv.setMaxLines(6);
        item_content_tv.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                onItemReplyClicktener.onItemCustomListener(positions);
                return false;
            }
        });
        String content = item.getContent();
        if (StringUtil.isNullOrEmpty(content)) {
            item_content_tv.setVisibility(View.GONE);
        } else {
            item_content_tv.setVisibility(View.VISIBLE);
            item_content_tv.setText(content);
        }

        //讲座简介展开收起
        TextView item_zhankai_tv = helper.getView(R.id.item_zhankai_tv);
        TextView item_shouqi_tv = helper.getView(R.id.item_shouqi_tv);
        // Both links start hidden on every bind. The pre-draw check below decides which one to
        // show once the text has been laid out.
        item_zhankai_tv.setVisibility(View.GONE);
        item_shouqi_tv.setVisibility(View.GONE);
        ViewTreeObserver vto = item_content_tv.getViewTreeObserver();

        // The line count is only known after layout, so it is read just before the first draw.
        // Removing the listener first makes it run once per bind. Returning false cancels that one
        // draw pass, so the next frame uses the new link visibility.
        vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                item_content_tv.getViewTreeObserver().removeOnPreDrawListener(this);

                int lines = item_content_tv.getLineCount();
                // Six or more lines shows the expand link, unless the collapse link is already
                // visible; fewer lines hides both. For example, a four-line comment shows neither
                // link.
                if (lines >= 6) {
                    if (item_shouqi_tv.getVisibility() == View.VISIBLE) {
                        item_zhankai_tv.setVisibility(View.GONE);
                    } else {
                        item_zhankai_tv.setVisibility(View.VISIBLE);
                    }
                } else {
                    item_zhankai_tv.setVisibility(View.GONE);
                    item_shouqi_tv.setVisibility(View.GONE);
                }
                // 不再需要监听
                item_content_tv.getViewTreeObserver().removeOnPreDrawListener(this);
                return false;
            }
        });
        // Expanding raises the limit to 100 lines and swaps the links. This state lives only in
        // the views, so a rebind resets the row to six lines.
        item_zhankai_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                item_zhankai_tv.setVisibility(View.GONE);
                item_shouqi_tv.setVisibility(View.VISIBLE);
                item_content_tv.setMaxLines(100);
            }
        });
        item_shouqi_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                item_zhankai_tv.setVisibility(View.VISIBLE);
                item_shouqi_tv.setVisibility(View.GONE);
                item_content_tv.setMaxLines(6);
            }
        });

        //时间
        TextView myliuyan_time = helper.getView(R.id.myliuyan_time);
        myliuyan_time.setText(item.getCommentTimeString());

        //点赞数量
        TextView myliuyan_likenum = helper.getView(R.id.myliuyan_likenum);
        myliuyan_likenum.setText(String.valueOf(item.getLikeNum()));
        //点赞
        ImageView myliuyan_likeimg = helper.getView(R.id.myliuyan_likeimg);
        // isLike 1 means liked; any other value shows the unliked icon.
        if (item.getIsLike() == 1) {//已点赞
            myliuyan_likeimg.setImageResource(R.drawable.fullset_like);
        } else {
            myliuyan_likeimg.setImageResource(R.drawable.fs_dislike);
        }
        ImageView push_img = helper.getView(R.id.push_img);
        push_img.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                onItemReplyClicktener.onItemCustomListener(positions);
                return false;
            }
        });
        RelativeLayout file_lay = helper.getView(R.id.file_lay);
        ImageView down_load_file = helper.getView(R.id.down_load_file);
        RelativeLayout current_lay = helper.getView(R.id.current_lay);

        ImageView file_icon = helper.getView(R.id.file_icon);
        TextView file_name = helper.getView(R.id.file_name);
        TextView file_size = helper.getView(R.id.file_size);
        //图片
        List<CommentListBean.ResultBean.DataBean.CommentAttachmentsBean> commentAttachments = item.getCommentAttachments();
        if (!CollectionUtils.isEmpty(commentAttachments)) {
            CommentListBean.ResultBean.DataBean.CommentAttachmentsBean commentAttachmentsBean = commentAttachments.get(0);
            String ext = commentAttachmentsBean.getExt();
            if (!StringUtil.isNullOrEmpty(ext)) {
                if (ext.equals("jpg")) {
                    //照片
                    push_img.setVisibility(View.VISIBLE);
                    file_lay.setVisibility(View.GONE);
                    String fileUrl = commentAttachmentsBean.getFileUrl();
                    if (!StringUtil.isNullOrEmpty(fileUrl)) {
                        Picasso.with(mContext).load(fileUrl).placeholder(R.drawable.img_start_activity_new_home_bg_normal).
                                error(R.drawable.img_start_activity_new_home_bg_normal).transform(new RoundTransform(10)).into(push_img);
                    }
                } else {
                    //文件
                    push_img.setVisibility(View.GONE);
                    file_lay.setVisibility(View.VISIBLE);

                    // The local copy is looked up in the downloads directory by the base name of
                    // the attachment, the same name that DownloadTask writes to.
                    String fileName = item.getCommentAttachments().get(0).getFileName();
                    int fileSize = item.getCommentAttachments().get(0).getFileSize();
                    File outputFile = FileUtil.getFile(mContext, Environment.DIRECTORY_DOWNLOADS, attachmentFileName(fileName));
                    if (outputFile.exists()) {//本地是否有这个文件
                        long lengths = outputFile.length();
                        // A local length equal to the declared size means complete, and the
                        // download icon and progress layout hide. A different length means
                        // partial, and both stay visible.
                        if (lengths == fileSize) {
                            down_load_file.setVisibility(View.GONE);
                            current_lay.setVisibility(View.GONE);
                        } else {
                            down_load_file.setVisibility(View.VISIBLE);
                            current_lay.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // With no local file, the download icon shows and the progress layout
                        // hides.
                        down_load_file.setVisibility(View.VISIBLE);
                        current_lay.setVisibility(View.GONE);
                    }

                    // 文件类型图标
                    switch (ext) {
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
                    // The size is shown in megabytes. For example, 1,572,864 bytes divided by
                    // 1,048,576 gives 1.50, which is shown as "1.5mb".
                    file_size.setText(bytes2mb(commentAttachmentsBean.getFileSize()) + "mb");
                }
            }
        } else {
            push_img.setVisibility(View.GONE);
            file_lay.setVisibility(View.GONE);
        }
        // The download icon starts the chain. It stores the attachment URL and name in the adapter
        // fields. On Android 6.0 and later it then runs the permission checks; below that it goes
        // straight to the local-file check.
        down_load_file.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                file_url = item.getCommentAttachments().get(0).getFileUrl();
                down_file_name = item.getCommentAttachments().get(0).getFileName();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    runXzPermission(positions, "jy");
                } else {
                    System.out.println("240711---小于6.0 权限都已经获取");
                    checkLocalisAlreadyXz(positions, "jy");
                }
            }
        });
        file_lay.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                onItemReplyClicktener.onItemCustomListener(positions);
                return false;
            }
        });
        TextView current_now = helper.getView(R.id.current_now);
        ProgressBar progress = helper.getView(R.id.progress);

        // isDownLoad is set by the slider callback and cleared here at once, so each successful
        // check starts exactly one task, on the first bind after it.
        if (item.isDownLoad()) {
            item.setDownLoad(false);
            down_load_file.setVisibility(View.GONE);
            current_lay.setVisibility(View.VISIBLE);
            // The single-thread executor is created on the first download and reused, so
            // downloads run one after another.
            if (executorService == null) {
                executorService = Executors.newSingleThreadExecutor();
            }
            current_now.setVisibility(View.VISIBLE);
            progress.setVisibility(View.VISIBLE);

            // The task is bound to this row's progress views and copies the URL and name currently
            // in file_url and down_file_name.
            DownloadTask downloadTask = new DownloadTask(current_now, progress);
            executorService.execute(downloadTask);
        }
        // Tapping the file box opens the local copy only while the download icon is hidden;
        // otherwise a toast asks for the download first.
        file_lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int visibility = down_load_file.getVisibility();
                String fileName = item.getCommentAttachments().get(0).getFileName();
                int fileSize = item.getCommentAttachments().get(0).getFileSize();
                if (visibility == View.VISIBLE) {
                    ToastUtil.showToastTopTrally(mContext, "请先下载文件");
                } else {
                    String openFileName = getData().get(positions).getCommentAttachments().get(0).getFileName();

                    File outputFile = FileUtil.getFile(mContext, Environment.DIRECTORY_DOWNLOADS, attachmentFileName(openFileName));

                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    Uri uri = FileUtil.getUri(mContext, outputFile);
                    String path = outputFile.getAbsolutePath();
                    if (path != null) {
                        // The MIME type is picked by substring of the absolute path, checked in
                        // this order: Word, Excel, PDF, image. Anything else gets the PowerPoint
                        // type. For example, "report.docx" matches ".doc" first and gets
                        // application/msword.
                        if (path.contains(".DOC") || path.contains(".doc") || path.contains(".DOCX") || path.contains(".docx")) {
                            // Word文档
                            intent.setDataAndType(uri, "application/msword");
                        } else if (path.contains(".XLS") || path.contains(".xls")) {
                            // Excel文件
                            intent.setDataAndType(uri, "application/vnd.ms-excel");
                        } else if (path.contains(".PDF") || path.contains(".pdf")) {
                            // PDF文件
                            intent.setDataAndType(uri, "application/pdf");
                        } else if (path.contains(".PNG") || path.contains(".png") || path.contains(".JPG") || path.contains(".jpg")) {
                            // 图片文件
                            intent.setDataAndType(uri, "image/png");
                        } else {// 其他格式的文件
                            intent.setDataAndType(uri, "application/vnd.ms-powerpoint");
                        }
                    }
                    // Each app that can handle the intent is granted read and write access to the
                    // URI before the viewer starts. If no app can handle it, a toast is shown
                    // instead.
                    List<ResolveInfo> resInfoList = mContext.getPackageManager().queryIntentActivities(intent, 0);
                    if (resInfoList == null || resInfoList.isEmpty()) {
                        ToastUtil.showToast(mContext, "请下载相关应用程序来打开讲义！");
                    } else {
                        for (ResolveInfo resolveInfo : resInfoList) {
                            String packageName = resolveInfo.activityInfo.packageName;
                            mContext.grantUriPermission(packageName, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        }
                        mContext.startActivity(intent);
                    }
                }
            }
        });

        /******** 回复楼层区域 *******/
        RecyclerView item_reply_rv = helper.getView(R.id.item_reply_rv);
        List<CommentListBean.ResultBean.DataBean.ReplyCommentsBean> dataReplyComments = item.getReplyComments();
        if (CollectionUtils.isEmpty(dataReplyComments)) {
            item_reply_rv.setVisibility(View.GONE);
        } else {
            item_reply_rv.setVisibility(View.VISIBLE);
            // Up to 100 reply views are cached, and up to 100 are pooled for view type 0.
            item_reply_rv.setItemViewCacheSize(100);
            item_reply_rv.getRecycledViewPool().setMaxRecycledViews(0, 100);

            int size = dataReplyComments.size();
            // The thread starts showing only the first reply. When there are more, that reply's
            // open flag is set, and the child adapter receives the full count as size.
            List<CommentListBean.ResultBean.DataBean.ReplyCommentsBean> dataReplyCommentsSubList = dataReplyComments.stream().limit(1).collect(Collectors.toList());
            if (size > 1) {
                dataReplyCommentsSubList.get(0).setOpen(true);
            }
            CommentMyCommentMoreChildAdapter commentMoreChildAdapter = new CommentMyCommentMoreChildAdapter(mContext, mActivity, R.layout.item_unit_child_comment, dataReplyCommentsSubList, size);
            item_reply_rv.setNestedScrollingEnabled(false);
            // Vertical scrolling is turned off in the nested list, so the outer list does all the
            // scrolling.
            LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            item_reply_rv.setLayoutManager(layoutManager);
            item_reply_rv.setAdapter(commentMoreChildAdapter);

            commentMoreChildAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    switch (view.getId()) {
                        case R.id.item_replydata_ing_zkmore_tv:
                        case R.id.item_replydata_zhankaipart_tv:
                            //展开更多
                            List<CommentListBean.ResultBean.DataBean.ReplyCommentsBean> subList;
                            // Each expand shows five more replies than are currently displayed.
                            // For example, with 12 replies and 1 shown, the limit is 6 and the
                            // last shown reply gets load status 1. The next tap makes the limit
                            // 11, then 16; since 16 is at least 12, all 12 show and the last one
                            // gets status 2.
                            int limit = commentMoreChildAdapter.getData().size() + 5;
                            if (size <= limit) {
                                // The stream collects the same bean objects held in
                                // dataReplyComments, so the open and load-status flags set here
                                // stay on the item's replies.
                                subList = dataReplyComments.stream().limit(size).collect(Collectors.toList());
                                subList.get(0).setOpen(false);
                                subList.get(subList.size() - 1).setLoadStatus(2);
                            } else {
                                subList = dataReplyComments.stream().limit(limit).collect(Collectors.toList());
                                subList.get(subList.size() - 1).setLoadStatus(1);
                                subList.get(0).setOpen(false);
                            }
                            commentMoreChildAdapter.setNewData(subList);
                            break;
                        case R.id.item_replydata_end_sq_tv:
                        case R.id.item_replydata_ing_sq_tv:
                            //收起
                            List<CommentListBean.ResultBean.DataBean.ReplyCommentsBean> replyCommentsBeans = dataReplyComments.stream().limit(1).collect(Collectors.toList());
                            if (size > 1) {
                                replyCommentsBeans.get(0).setOpen(true);
                            }
                            commentMoreChildAdapter.setNewData(replyCommentsBeans);
                            tkcommentRv.scrollToPosition(helper.getAdapterPosition());
                            break;
                        case R.id.myliuyan_like_rela:
                            //点赞事件
                            int isLike = commentMoreChildAdapter.getData().get(position).getIsLike();
                            int commentId = commentMoreChildAdapter.getData().get(position).getCommentId();
                            if (!MyApplication.getInstance().isLogin()) {
                                showLoginDialog(new InterfaceForJump() {
                                    @Override
                                    public void viewRefresh() {
                                        if (isLike == 0) {//未点赞
                                            saveCommentLike(position, commentId, commentMoreChildAdapter, item_reply_rv);
                                        } else {
                                            delCommentLike(position, commentId, commentMoreChildAdapter, item_reply_rv);
                                        }
                                    }
                                });
                            } else {
                                if (isLike == 0) {//未点赞
                                    saveCommentLike(position, commentId, commentMoreChildAdapter, item_reply_rv);
                                } else {
                                    delCommentLike(position, commentId, commentMoreChildAdapter, item_reply_rv);
                                }
                            }
                            break;
                        case R.id.myliuyan_reply_lin:
                            //回复
                            onItemReplyClicktener.onClickListener(positions, position, commentMoreChildAdapter.getData().get(position).getCommentId(), commentMoreChildAdapter.getData().get(position).getCommentUsername(), commentMoreChildAdapter.getData().get(position).getCommentRealName());
                            break;
                        case R.id.push_img:
                            //图片
                            onItemReplyClicktener.onScaleImgListener(commentMoreChildAdapter.getData().get(position).getCommentAttachments().get(0).getFileUrl());
                            break;
                    }
                }
            });
            // Long presses on any of the listed reply views report the outer row, the reply's text
            // and the reply's index.
            commentMoreChildAdapter.setOnItemChildLongClickListener(new BaseQuickAdapter.OnItemChildLongClickListener() {
                @Override
                public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
                    switch (view.getId()) {
                        case R.id.myliuyan_img:
                        case R.id.myliuyan_name:
                        case R.id.center_title:
                        case R.id.item_content_tv:
                        case R.id.push_img:
                        case R.id.myliuyan_right_name:
                        case R.id.file_lay:
                            onItemReplyClicktener.onItemChildListener(positions, commentMoreChildAdapter.getData().get(position).getContent(), position);
                            break;
                    }
                    return false;
                }
            });
        }
        // The footer shows only under the last row, and only while isLoadMore is true.
        TextView cm_nomore = helper.getView(R.id.cm_nomore);
        if (isLoadMore) {
            if (positions == getData().size() - 1) {
                cm_nomore.setVisibility(View.VISIBLE);
            } else {
                cm_nomore.setVisibility(View.GONE);
            }
        } else cm_nomore.setVisibility(View.GONE);
        // These ids are registered so that the base adapter's item-child click listener, set by
        // the owner, receives taps on like, reply and image.
        helper.addOnClickListener(R.id.myliuyan_like_rela);
        helper.addOnClickListener(R.id.myliuyan_reply_lin);
        helper.addOnClickListener(R.id.push_img);
    }

    /**
     * Keeps only the last path segment of the server's name, so a name containing directories maps
     * to a single file in the downloads directory. A null name stays null.
     */
    private static String attachmentFileName(String fileName) {
        return fileName == null ? null : new File(fileName).getName();
    }

    /**
     * Converts bytes to megabytes with two decimals, rounding up. For example, 1,000,000 bytes is
     * 0.9537 MB and becomes 0.96; 1 byte becomes 0.01; 0 stays 0.
     */
    public static float bytes2mb(long bytes) {
        BigDecimal filesize = new BigDecimal(bytes);
        BigDecimal megabyte = new BigDecimal(1024 * 1024);
        float returnValue = filesize.divide(megabyte, 2, BigDecimal.ROUND_UP).floatValue();
        return returnValue;
    }

    /**
     * 喜欢
     */
    private void saveCommentLike(int position, int id, CommentMyCommentMoreChildAdapter commentMoreChildAdapter, RecyclerView recyclerView) {
        loadingProgress();
        Map<String, String> params = new HashMap<String, String>();
        params.put("commentId", String.valueOf(id));
        String accessToken = MyApplication.getInstance().getAccess_token();
        if (accessToken != null) {
            params.put("access_token", accessToken);
        }
        OkhttpUtils.getInstance().asy(params, "https://app.appserver.example/comments/saveCommentLike.json", new AbstractUiCallBack<FsResultBooleanCommonBean>() {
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
            public void success(FsResultBooleanCommonBean result) {
                if (result != null) {
                    String code = result.getCode();
                    if ("100".equals(code)) {
                        commentMoreChildAdapter.getData().get(position).setIsLike(1);
                        int likeNum = commentMoreChildAdapter.getData().get(position).getLikeNum() + 1;
                        commentMoreChildAdapter.getData().get(position).setLikeNum(likeNum);
                        commentMoreChildAdapter.notifyDataSetChanged();
                    }
                }
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        completeLoading();
                    }
                });
            }
        });
    }

    /**
     * 取消喜欢
     */
    private void delCommentLike(int position, int id, CommentMyCommentMoreChildAdapter commentMoreChildAdapter, RecyclerView recyclerView) {
        loadingProgress();
        Map<String, String> params = new HashMap<String, String>();
        params.put("commentId", String.valueOf(id));
        String accessToken = MyApplication.getInstance().getAccess_token();
        if (accessToken != null) {
            params.put("access_token", accessToken);
        }
        OkhttpUtils.getInstance().asy(params, "https://app.appserver.example/comments/delCommentLike.json", new AbstractUiCallBack<FsResultBooleanCommonBean>() {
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
            public void success(FsResultBooleanCommonBean result) {
                if (result != null) {
                    String code = result.getCode();
                    if ("100".equals(code)) {
                        commentMoreChildAdapter.getData().get(position).setIsLike(0);
                        int likeNum = commentMoreChildAdapter.getData().get(position).getLikeNum() - 1;
                        commentMoreChildAdapter.getData().get(position).setLikeNum(likeNum);
                        commentMoreChildAdapter.notifyDataSetChanged();
                    }
                }
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        completeLoading();
                    }
                });
            }
        });
    }

    /**
     * 加载进度条
     */
    public void loadingProgress() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(mContext, 1f, Gravity.CENTER);
        }
        if (!mActivity.isFinishing() && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    /**
     * 关闭加载进度条
     */
    public void completeLoading() {
        // There is nothing to close if loadingProgress never ran.
        if (loadingDialog == null) {
            return;
        }
        if (!mActivity.isFinishing() && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Rebinds every row, so the footer moves to the current last row.
     */
    public void setIsLoadMore(boolean isLoadMore) {
        this.isLoadMore = isLoadMore;
        notifyDataSetChanged();
    }

    /**
     * Callbacks to the screen that owns the list. They cover long presses on a top-level row, taps
     * on a reply's reply area, long presses inside a reply, and taps on a reply image.
     */
    public interface onItemReplyClicktener {
        void onItemCustomListener(int pos);

        void onClickListener(int groupPosition, int childPosition, int commentId, String commentUsername, String toName);

        void onItemChildListener(int groupPosition, String content, int childPosition);

        void onScaleImgListener(String imgUrl);
    }

    public void setOnItemReplyClicktener(onItemReplyClicktener onItemReplyClicktener) {
        this.onItemReplyClicktener = onItemReplyClicktener;
    }

    /**
     * Starts the login screen from mActivity.
     */
    public void showLoginDialog(final InterfaceForJump interfaceForJump) {
        System.out.println("230607---跳转 登录页");
        Intent intent = new Intent(mContext, CommonLoginActivity.class);
        mActivity.startActivity(intent);
    }

    /**
     * Streams one attachment into the downloads directory on the executor thread. It reports
     * through its own main-looper handler: what 1 carries the percent in arg1, and what 2 signals
     * failure.
     */
    private class DownloadTask implements Runnable {
        private File outputFile;
        private boolean isCancelled = false;
        // url and name of the attachment, taken when the task is created
        private final String taskFileUrl = file_url;
        private final String taskFileName = down_file_name;

        private TextView current_now;
        private ProgressBar progressBar;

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
            InputStream input = null;
            OutputStream output = null;
            try {
                // The URL and file name were copied from the adapter-wide fields when the task was
                // created. They hold the attachment that was clicked last at that time.
                URL url = new URL(taskFileUrl);
                connection = (HttpURLConnection) url.openConnection();
                connection.connect();

                // 检查响应码是否正常
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    Log.e("zzz", "Server returned HTTP " + connection.getResponseCode() + " " + connection.getResponseMessage());
                    mHandler.sendEmptyMessage(2);
                    return;
                }

                // 获取文件大小
                int fileLength = connection.getContentLength();
                outputFile = FileUtil.getFile(mContext, Environment.DIRECTORY_DOWNLOADS, attachmentFileName(taskFileName));
                // 下载文件
                input = connection.getInputStream();
                // Opening the stream creates or truncates the file, so an earlier partial copy is
                // overwritten from the start.
                output = new FileOutputStream(outputFile);
                byte buf[] = new byte[4096];
                int len = 0;
                long total = 0;
                // The cancel flag is checked after each read and before its bytes are written, so
                // a cancelled task stops without writing more and without sending 100.
                while ((len = input.read(buf)) != -1) {
                    // 检查是否需要取消
                    if (isCancelled) {
                        break;
                    }
                    total += len;
                    output.write(buf, 0, len);
                    // 计算下载进度并发送通知
                    double ff = fileLength > 0 ? total / (double) fileLength : 0;
                    double i = Double.parseDouble(String.format(Locale.US, "%.2f", ff)) * 100;
                    int currentProgress = Math.min((int) i, 99);
                    // 发送通知给主线程更新 UI
                    Message msg = mHandler.obtainMessage();
                    msg.what = 1;
                    msg.arg1 = currentProgress;
                    mHandler.sendMessage(msg);
                }
                // 关闭输入输出流
                try {
                    output.close();
                    if (input != null)
                        input.close();
                } catch (IOException closeError) {
                    closeError.printStackTrace();
                }
                if (!isCancelled) {
                    mHandler.sendMessage(mHandler.obtainMessage(1, 100, 0));
                }
            } catch (Exception e) {
                Log.e("zzz", "Download error: " + e.getMessage());
                // On any error the partly written file is deleted, so the rebind triggered by
                // message 2 finds no local copy and shows the download icon again.
                if (outputFile != null) {
                    outputFile.delete();
                }
                mHandler.sendEmptyMessage(2);
            } finally {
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

        // 在主线程中更新 UI
        private Handler mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 1:
                        int progress = msg.arg1;
                        progressBar.setProgress(progress);
                        current_now.setText(progress + "%");
                        // Only a message carrying exactly 100 hides the progress views and opens
                        // the file, after a 500 ms delay. It is sent once, after the whole file
                        // has been read.
                        if (progress == 100) {
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    mActivity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            progressBar.setVisibility(View.GONE);
                                            current_now.setVisibility(View.GONE);
                                            openDownloadedFile();
                                        }
                                    });
                                }
                            }, 500);
                        }
                        break;
                    // Failure hides the progress views, shows a toast and rebinds every row, which
                    // recomputes the download icon from the local file.
                    case 2:
                        progressBar.setVisibility(View.GONE);
                        current_now.setVisibility(View.GONE);
                        ToastUtil.showToast(mContext, "\u4e0b\u8f7d\u5931\u8d25");
                        notifyDataSetChanged();
                        break;
                }
            }
        };

        /**
         * Uses the same MIME order and per-app URI grants as the file-box tap, applied to the path
         * this task wrote.
         */
        private void openDownloadedFile() {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // The file is resolved again from taskFileName at open time, the name this task wrote.
            outputFile = FileUtil.getFile(mContext, Environment.DIRECTORY_DOWNLOADS, attachmentFileName(taskFileName));
            Uri uri = FileUtil.getUri(mContext, outputFile);
            String path = outputFile.getAbsolutePath();
            if (path != null) {
                if (path.contains(".DOC") || path.contains(".doc") || path.contains(".DOCX") || path.contains(".docx")) {
                    // Word文档
                    intent.setDataAndType(uri, "application/msword");
                } else if (path.contains(".XLS") || path.contains(".xls")) {
                    // Excel文件
                    intent.setDataAndType(uri, "application/vnd.ms-excel");
                } else if (path.contains(".PDF") || path.contains(".pdf")) {
                    // PDF文件
                    intent.setDataAndType(uri, "application/pdf");
                } else if (path.contains(".PNG") || path.contains(".png") || path.contains(".JPG") || path.contains(".jpg")) {
                    // 图片文件
                    intent.setDataAndType(uri, "image/png");
                } else {// 其他格式的文件
                    intent.setDataAndType(uri, "application/vnd.ms-powerpoint");
                }
            }
            List<ResolveInfo> resInfoList = mContext.getPackageManager().queryIntentActivities(intent, 0);
            if (resInfoList == null || resInfoList.isEmpty()) {
                ToastUtil.showToast(mContext, "请下载相关应用程序来打开讲义！");
            } else {
                for (ResolveInfo resolveInfo : resInfoList) {
                    String packageName = resolveInfo.activityInfo.packageName;
                    mContext.grantUriPermission(packageName, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                }
                mContext.startActivity(intent);
            }
        }
    }

    /**
     * First permission step. When the write model is granted it moves on to runDkPermission;
     * otherwise it asks for the permission. The listener set here has an empty body.
     */
    private void runXzPermission(int position, String downType) {
        xzPermissionHelper = new SySearchPerHelper(mActivity, xzPermissionModels);

        xzPermissionHelper.setOnApplyPermissionListener(new SySearchPerHelper.OnApplyPermissionListener() {
            @Override
            public void onAfterApplyAllPermission() {
            }
        });
        if (xzPermissionHelper.isAllRequestedPermissionGranted()) {
            runDkPermission(position, downType);//下一个权限
        } else {
            System.out.println("240702---runXzPermission 要开始走applyPermissions");
            xzPermissionHelper.applyPermissions("ReplyUnitCommentActivity");
        }
    }

    /**
     * Second permission step. When read access is granted it goes on to the local-file check;
     * otherwise it asks for the permission, again with an empty listener.
     */
    private void runDkPermission(int position, String downType) {
        xzPermissionHelper = new SySearchPerHelper(mActivity, dkPermissionModels);

        xzPermissionHelper.setOnApplyPermissionListener(new SySearchPerHelper.OnApplyPermissionListener() {
            @Override
            public void onAfterApplyAllPermission() {
            }
        });
        if (xzPermissionHelper.isAllRequestedPermissionGranted()) {
            System.out.println("240702---读写权限都有了-判断本地是否有这个文件");
            checkLocalisAlreadyXz(position, downType);
        } else {
            System.out.println("240702---runDkPermission 要开始走applyPermissions");
            xzPermissionHelper.applyPermissions("MyDownloadsActivity");
        }
    }

    /**
     * Handles three cases for the local copy. A missing file starts a download. A non-empty file
     * whose length equals the declared size opens at once. Anything else (shorter, longer or zero
     * length) starts a download again; for example, 1,000,000 bytes on disk against a declared
     * 2,048,000 bytes downloads again. The status value is only logged.
     */
    private void checkLocalisAlreadyXz(int position, String downType) {
        Log.e("zzz", "posL:" + position);
        File outputFile = FileUtil.getFile(mContext, Environment.DIRECTORY_DOWNLOADS, attachmentFileName(getData().get(position).getCommentAttachments().get(0).getFileName()));
        //如果本地有完整的相同文件 就直接打开
        System.out.println("240702---点击的讲义路径：" + outputFile.getPath());
        long lengths = getData().get(position).getCommentAttachments().get(0).getFileSize();
        int status = getData().get(position).getCommentAttachments().get(0).getStatus();
        //案例1、这里根据文件夹没有这个文件，可以做条件，走下载流程
        if (!outputFile.exists()) {
            //执行 下载-直接弹出模态框 其他都不用动
            willDownload(position, downType);
        } else if (lengths == outputFile.length() && outputFile.length() != 0L) {
            openFileExisted(outputFile, getData().get(position).getCommentAttachments().get(0).getFileName());
        } else {//案例2、文件夹有文件但不完整没有下载完，大小判断不一致，帮助用户去下载完整文件
            willDownload(position, downType);
            System.out.println("240702---案例 第二条，下载了一部分0 =" + status);

        }
    }

    /**
     * Checks again that the file exists, then picks the MIME type from the attachment name rather
     * than the path, in the same order and with the same URI grants as the other open paths.
     */
    private void openFileExisted(File outputFile, String fileName) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Log.i("openFile:", "" + outputFile);
        if (!outputFile.exists()) {
            ToastUtil.showToast(mContext, "文件不存在，无法打开！");
            return;
        }
        Uri uri = FileUtil.getUri(mContext, outputFile);
        Log.i("uri:", "" + uri);

        if (fileName != null) {
            if (fileName.contains(".DOC") || fileName.contains(".doc") || fileName.contains(".DOCX") || fileName.contains(".docx")) {
                // Word文档
                intent.setDataAndType(uri, "application/msword");
            } else if (fileName.contains(".XLS") || fileName.contains(".xls")) {
                // Excel文件
                intent.setDataAndType(uri, "application/vnd.ms-excel");
            } else if (fileName.contains(".PDF") || fileName.contains(".pdf")) {
                // PDF文件
                intent.setDataAndType(uri, "application/pdf");
            } else if (fileName.contains(".PNG") || fileName.contains(".png") || fileName.contains(".JPG") || fileName.contains(".jpg")) {
                // 图片文件
                intent.setDataAndType(uri, "image/png");
            } else {// 其他格式的文件
                intent.setDataAndType(uri, "application/vnd.ms-powerpoint");
            }
        }
        List<ResolveInfo> resInfoList = mContext.getPackageManager().queryIntentActivities(intent, 0);
        if (resInfoList == null || resInfoList.isEmpty()) {
            ToastUtil.showToast(mContext, "请下载相关应用程序来打开讲义！");
        } else {
            for (ResolveInfo resolveInfo : resInfoList) {
                String packageName = resolveInfo.activityInfo.packageName;
                mContext.grantUriPermission(packageName, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }
            isAllowAutoOpen = false;
            mContext.startActivity(intent);
        }
    }

    /**
     * Drops the request while isClicked is set, that is, within 800 ms of the previous one.
     */
    private void willDownload(int position, String downType) {
        if (!isClicked) {
            downloadBreak(position, downType);
        }
    }

    /**
     * Builds the slider-check page address from the attachment's commentId and the access token,
     * then appends pos and downType. The page passes these two values back through AndroidtoJss,
     * so pos must still index the same row when the check succeeds.
     */
    private void downloadBreak(int position, String downType) {
        isClicked = true;
        isAllowAutoOpen = true;
        accessToken = MyApplication.getInstance().getAccess_token();
        String slideUrl = "https://m.appserver.example/sliderVerification/slider.html?" +
                "type=slide&productType=2&productId=" + getData().get(position).getCommentAttachments().get(0).getCommentId() + "&accessToken=" + accessToken;
        String paramsStr = "&pos=" + position + "&downType=" + downType;
        String url = slideUrl + paramsStr;
        System.out.println("240702---滑块验证url:" + url);
        showH5CheckDialog(url);
        //先将isClicked置为true，800ms之后再恢复成false，防止重复点击
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                isClicked = false;
            }
        }, 800);
    }

    /**
     * Exposed to the page under the name slideCheck. A null pos or downType does nothing, and pos
     * must parse as an int.
     */
    public class AndroidtoJss {
        @JavascriptInterface
        public void onSlideCheckSuccess(String pos, String downType) {
            if (pos != null && downType != null) {
                if (h5CheckDialog != null) {
                    // The dismiss listener is attached before dismissing, so the row is flagged
                    // for download and the list rebound only once the dialog has closed; convert
                    // then starts the DownloadTask.
                    h5CheckDialog.getDialog().setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            int position = Integer.parseInt(pos);
                            getData().get(position).setDownLoad(true);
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
     * Builds a new dialog on each call, with a WebView that loads url without cache and with
     * JavaScript enabled, exposing AndroidtoJss as slideCheck.
     */
    private void showH5CheckDialog(String url) {
        h5CheckDialog = new YinSiDialog(mContext).builder();
        View huadongView = LayoutInflater.from(mContext).inflate(R.layout.activity_h5_wv, null);
        WebView wv_content = huadongView.findViewById(R.id.wv_content);
        LinearLayout close_linear = huadongView.findViewById(R.id.close_linear);
        h5CheckDialog.setView(huadongView);
        wv_content.clearCache(true);
        wv_content.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);//取消缓存
        wv_content.setHorizontalScrollBarEnabled(false);
        wv_content.setVerticalScrollBarEnabled(false);
        wv_content.getSettings().setJavaScriptEnabled(true);
        wv_content.addJavascriptInterface(new AndroidtoJss(), "slideCheck"); // 设置接口
        wv_content.loadUrl(url);
        // Touches outside do not close the dialog. The close area dismisses it without flagging
        // the row, so no download starts.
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

}
