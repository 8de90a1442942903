/*
 * Binds one row per top-level comment into a RecyclerView. Each row shows an avatar, a name, text
 * that collapses to six lines, a like count, an optional source-course strip, the first attachment
 * (as an image or as a downloadable file) and a nested reply list that grows five replies at a
 * time. A file download runs in a fixed chain: the download tap stores the URL and name in adapter
 * fields, then storage permissions are checked on API 23 and up, then checkLocalisAlreadyXz either
 * opens a complete local copy or shows a WebView slider check. The page reports success through
 * the "slideCheck" JavaScript bridge, which sets the row's downLoad flag, and the next bind of
 * that row starts a DownloadTask. Long presses, reply taps and image taps go to an
 * onItemReplyClicktener, and liking a reply posts to a server and then updates the reply's bean in
 * place.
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

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.YinSiDialog;
import com.dj.zfwx.client.activity.dianvideo.LectureSetNewActivity;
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
 * Each row's item is a DataBean. The list given to the constructor goes to the base adapter and is
 * also kept in data, but the methods below read rows through getData().
 */
public class CommentMyMoreOneLevelAdapter extends BaseQuickAdapter<CommentListBean.ResultBean.DataBean, BaseViewHolder> {
    /**
     * The Activity runs the login screen, UI-thread callbacks, the isFinishing checks and the
     * permission helpers. Picasso, files and dialogs use mContext, which comes from the base
     * adapter.
     */
    private Activity mActivity;
    /**
     * Used only to start the course detail screens from the source-course strip.
     */
    private Context context;
    private List<CommentListBean.ResultBean.DataBean> data;
    /**
     * Only the value 10 is checked. It shows the source-course strip and makes it tappable. Any
     * other value hides the strip.
     */
    private int classType;
    /**
     * The outer comment list. Collapsing a row's replies scrolls this list back to that row,
     * because the row gets shorter.
     */
    private RecyclerView tkcommentRv;
    private List<CommentListBean.ResultBean.DataBean.ReplyCommentsBean> dataReplyCommentsSubList;
    /**
     * When true, the row at the last adapter position shows the no-more footer (cm_nomore).
     * setIsLoadMore rebinds every row so the footer moves.
     */
    private boolean isLoadMore;
    /**
     * file_url and down_file_name are written by the download tap (and down_file_name also by the
     * file-row tap). A DownloadTask reads them once, when it is built.
     */
    private String file_url;
    private String down_file_name;//下载文件名
    private boolean isAllowAutoOpen;//下载完成是否需要自动打开
    /**
     * Filled in downloadBreak just before it is appended to the slider-check URL.
     */
    private String accessToken;//外链h5时需要携带accessToken的
    /**
     * Replaced on each permission step, first with the write-storage models and then with the
     * read-storage models, so it always holds the helper of the latest check.
     */
    private SySearchPerHelper xzPermissionHelper;
    /**
     * The single write-storage model used by runXzPermission.
     */
    private PermissionModel[] xzPermissionModels = {
            new PermissionModel ("存储", Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    R.string.sysearchper_write_external_storage_title,
                    R.string.sysearchper_record_audio_des, 4),
    };
    /**
     * The single read-storage model used by runDkPermission, which runs only after write access is
     * held.
     */
    private PermissionModel[] dkPermissionModels = {
            new PermissionModel ("存储", Manifest.permission.READ_EXTERNAL_STORAGE,
                    R.string.sysearchper_read_external_storage_title,
                    R.string.sysearchper_record_audio_des, 5),
    };

    /**
     * data may be null, as the annotation allows. The type argument becomes classType, and
     * layoutResId is the row layout that the base adapter inflates.
     */
    public CommentMyMoreOneLevelAdapter(Activity mActivity, Context context, RecyclerView tkcommentRv, int layoutResId, @Nullable List<CommentListBean.ResultBean.DataBean> data, int type) {
        super(layoutResId, data);
        this.mActivity = mActivity;
        this.context = context;
        this.tkcommentRv = tkcommentRv;
        this.data = data;
        this.classType = type;
    }

    /**
     * Calls notifyDataSetChanged because the footer depends on both this flag and each row's
     * position. A single-row update would leave an older last row still showing it.
     */
    public void setIsLoadMore(boolean loadMore) {
        isLoadMore = loadMore;
        //更新列表
        notifyDataSetChanged();
    }

    /**
     * Every long-press, reply and image path calls this listener without a null check, so it must
     * be set before the user can interact with any row.
     */
    private onItemReplyClicktener onItemReplyClicktener;

    public void setOnItemReplyClicktener(onItemReplyClicktener onItemReplyClicktener) {
        this.onItemReplyClicktener = onItemReplyClicktener;
    }

    /**
     * Runs on every bind, including when a recycled row view is reused. Each listener set here
     * replaces the one from the earlier bind, so a click handler always refers to this bind's
     * item.
     */
    @Override
    protected void convert(BaseViewHolder helper, CommentListBean.ResultBean.DataBean item) {
        // Captured once by every closure below. If rows move without a rebind, those closures
        // still use this index. Only the collapse branch reads a fresh position when it runs.
        int positions = helper.getAdapterPosition();

        LinearLayout liuyaned_bolinear = helper.getView(R.id.liuyaned_bolinear);

        // With classType 10 the strip is shown for every row, and its label and tap target come
        // from the item's course name, type and id.
        if (classType == 10) {
            liuyaned_bolinear.setVisibility(View.VISIBLE);
            TextView liuyaned_from = helper.getView(R.id.liuyaned_from);
            // The label is set only when a course name is present.
            if (!StringUtil.isNullOrEmpty (item.getCourseName ())) {
                liuyaned_from.setText (item.getCourseName ());
            }
            liuyaned_bolinear.setOnClickListener (new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Unknown types set others, so the Intent, which has no component, is never
                    // started.
                    boolean others = false;
                    int typeOf = item.getType ();
                    int courseId = item.getCourseId ();
                    Intent datain = new Intent ();
                    // Maps the item type to a screen. Type 1 builds a Course from the id. Type 2
                    // passes the int id as "activityId". Types 6 and 7 both pass the id as a
                    // string under "VOICEFRAGMENTID", so a course id of 42 is sent as "42".
                    switch (typeOf) {
                        case 1:
                            Course course = new Course ( );
                            // Only the course id carries row data here. The other arguments are
                            // fixed values.
                            course.setNewCourse ("" + courseId, 0, 0, 0, "false");
                            course.setStudyAndCommentNum ("0", "0");
                            datain.setClass (context, LectureSetNewActivity.class);
                            datain.putExtra ("COURSE", course);
                            break;
                        case 2:
                            datain.setClass (context, FaceTeachDetailActivity.class);
                            datain.putExtra ("activityId", courseId);
                            break;
                        case 6:
                            datain.setClass (context, VoiceFreeLectureActivity.class);
                            datain.putExtra ("VOICEFRAGMENTID", "" + courseId);
                            break;
                        case 7:
                            datain.setClass (context, NewLettersDetailActivity.class);
                            datain.putExtra ("VOICEFRAGMENTID", "" + courseId);
                            break;
                        default:
                            others = true;
                            break;
                    }
                    if (!others) {
                        context.startActivity (datain);
                    }
                }
            });
        } else {
            liuyaned_bolinear.setVisibility (View.GONE);
        }


        ImageView myliuyan_img = helper.getView(R.id.myliuyan_img);
        // Long presses on the avatar, name, text, attached image and file row all send this row's
        // position to onItemCustomListener.
        myliuyan_img.setOnLongClickListener (new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                //长按事件
                onItemReplyClicktener.onItemCustomListener (positions);
                // Returning false reports the long press as not consumed.
                return false;
            }
        });
        // fit() scales the image to the view's measured size. The same portrait drawable is shown
        // while loading and on error.
        Picasso.with (mContext).load (item.getCommentPhoto ()).fit ()
                .placeholder (R.drawable.setting_portrait)
                .error (R.drawable.setting_portrait)
                .into (myliuyan_img);


        TextView myliuyan_name = helper.getView(R.id.myliuyan_name);
        myliuyan_name.setOnLongClickListener (new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                //长按事件
                onItemReplyClicktener.onItemCustomListener (positions);
                return false;
            }
        });
        myliuyan_name.setText (item.getCommentRealName ());


        TextView item_content_tv = helper.getView(R.id.item_content_tv);
        // Reset to six lines on every bind, so a recycled view that was expanded for another row
        // starts collapsed.
        item_content_tv.setMaxLines (6);
        item_content_tv.setOnLongClickListener (new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                //长按事件
                onItemReplyClicktener.onItemCustomListener (positions);
                return false;
            }
        });
        // An empty or null content hides the text view entirely. The toggle check below then finds
        // zero lines.
        String content = item.getContent ();
        if (StringUtil.isNullOrEmpty (content)) {
            item_content_tv.setVisibility (View.GONE);
        } else {
            item_content_tv.setVisibility (View.VISIBLE);
            item_content_tv.setText (content);
        }
        TextView item_zhankai_tv = helper.getView(R.id.item_zhankai_tv);
        TextView item_shouqi_tv = helper.getView(R.id.item_shouqi_tv);
        // Both toggles start hidden, because the line count is only known after layout.
        item_zhankai_tv.setVisibility (View.GONE);
        item_shouqi_tv.setVisibility (View.GONE);
        // A pre-draw listener is needed because getLineCount is meaningful only once the text has
        // been laid out for the first frame.
        ViewTreeObserver vto = item_content_tv.getViewTreeObserver ( );
        vto.addOnPreDrawListener (new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                int lineCount = item_content_tv.getLineCount ( );
                // Six or more laid-out lines show the expand toggle, unless the collapse toggle is
                // visible. Fewer lines hide both toggles, so a three-line comment shows neither.
                if (lineCount >= 6) {
                    if (item_shouqi_tv.getVisibility ( ) == View.VISIBLE) {
                        item_zhankai_tv.setVisibility (View.GONE);
                    } else {
                        item_zhankai_tv.setVisibility (View.VISIBLE);
                    }
                } else {
                    item_zhankai_tv.setVisibility (View.GONE);
                    item_shouqi_tv.setVisibility (View.GONE);
                }
                // The listener removes itself after its first run, so later redraws do not reset
                // the toggles the user has set.
                item_content_tv.getViewTreeObserver ( ).removeOnPreDrawListener (this);
                // Returning false cancels this frame, so the next draw already shows the corrected
                // toggle visibility.
                return false;
            }
        });

        // Expanding raises the cap to 100 lines and swaps the toggles. Collapsing restores the
        // six-line cap.
        item_zhankai_tv.setOnClickListener (new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                item_zhankai_tv.setVisibility (View.GONE);
                item_shouqi_tv.setVisibility (View.VISIBLE);
                item_content_tv.setMaxLines (100);
            }
        });

        //我的留言 收起：
        item_shouqi_tv.setOnClickListener (new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                item_zhankai_tv.setVisibility (View.VISIBLE);
                item_shouqi_tv.setVisibility (View.GONE);
                item_content_tv.setMaxLines (6);
            }
        });

        TextView myliuyan_time = helper.getView(R.id.myliuyan_time);
        myliuyan_time.setText (item.getCommentTimeString ( ));

        TextView myliuyan_likenum = helper.getView(R.id.myliuyan_likenum);
        // String.valueOf makes setText show the number itself. An int argument would instead be
        // looked up as a string resource id.
        myliuyan_likenum.setText (String.valueOf (item.getLikeNum ( )));


        ImageView myliuyan_likeimg = helper.getView(R.id.myliuyan_likeimg);
        // Only isLike == 1 shows the liked icon. Every other value shows the not-liked icon.
        if (item.getIsLike ( ) == 1) {
            myliuyan_likeimg.setImageResource (R.drawable.fullset_like);
        } else {
            myliuyan_likeimg.setImageResource (R.drawable.fs_dislike);
        }

        ImageView push_img = helper.getView(R.id.push_img);
        push_img.setOnLongClickListener (new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                //长按事件
                onItemReplyClicktener.onItemCustomListener (positions);
                return false;
            }
        });
        RelativeLayout file_lay = helper.getView(R.id.file_lay);
        ImageView down_load_file = helper.getView(R.id.down_load_file);
        RelativeLayout current_lay = helper.getView(R.id.current_lay);
        ImageView file_icon = helper.getView(R.id.file_icon);
        TextView file_name = helper.getView(R.id.file_name);
        TextView file_size = helper.getView(R.id.file_size);
        // Only the first attachment is ever shown, opened or downloaded.
        List<CommentListBean.ResultBean.DataBean.CommentAttachmentsBean> commentAttachments = item.getCommentAttachments ( );
        if (CollectionUtils.isEmpty (commentAttachments)) {
            push_img.setVisibility (View.GONE);
            file_lay.setVisibility (View.GONE);
        } else {
            CommentListBean.ResultBean.DataBean.CommentAttachmentsBean attachmentsBean = commentAttachments.get (0);
            String ext = attachmentsBean.getExt ( );
            if (!StringUtil.isNullOrEmpty (ext)) {
                // The match is case-sensitive and exact, so only "jpg" shows the image. Any other
                // non-empty ext shows the file row. A null or empty ext changes neither view here.
                if (ext.equals ("jpg")) {
                    push_img.setVisibility (View.VISIBLE);
                    file_lay.setVisibility (View.GONE);
                    String fileUrl = attachmentsBean.getFileUrl ( );
                    if (!StringUtil.isNullOrEmpty (fileUrl)) {
                        // RoundTransform(10) rounds the corners. Nothing loads when the URL is
                        // empty.
                        Picasso.with (mContext).load (fileUrl).placeholder (R.drawable.img_start_activity_new_home_bg_normal)
                                .error (R.drawable.img_start_activity_new_home_bg_normal)
                                .transform (new RoundTransform (10))
                                .into (push_img);
                    }
                } else {
                    push_img.setVisibility (View.GONE);
                    file_lay.setVisibility (View.VISIBLE);
                    // localFileName keeps only the last path segment, so "a/b/notes.pdf" is stored
                    // as "notes.pdf" directly in the downloads directory.
                    String fileName = item.getCommentAttachments ( ).get (0).getFileName ( );
                    int fileSize = item.getCommentAttachments ( ).get (0).getFileSize ( );
                    File localFile = FileUtil.getFile (mContext, Environment.DIRECTORY_DOWNLOADS, localFileName (fileName));//本地
                    // An existing local file hides the download button. The progress area stays
                    // visible only when the local length differs from the server size, for example
                    // 1024 bytes on disk against 2048 expected.
                    if (localFile.exists ( )) {
                        long yjl = localFile.length ( );                                    //已经下载了的大小yjl
                        down_load_file.setVisibility (View.GONE);
                        if (yjl == fileSize) {
                            current_lay.setVisibility (View.GONE);
                        } else {
                            current_lay.setVisibility (View.VISIBLE);
                        }

                    } else {
                        //2.本地文件不存在
                        down_load_file.setVisibility (View.VISIBLE);
                        current_lay.setVisibility (View.GONE);

                    }


                    // Only doc, docx and pdf set an icon. Any other extension leaves whatever icon
                    // the view already shows.
                    switch (ext) {
                        case "doc":
                            file_icon.setImageResource (R.drawable.word_middle);
                            file_icon.setImageResource (R.drawable.word_middle);
                            break;
                        case "docx":
                            file_icon.setImageResource (R.drawable.word_middle);
                            break;
                        case "pdf":
                            file_icon.setImageResource (R.drawable.pdf_item_icon);
                            break;
                    }
                    file_name.setText (attachmentsBean.getFileName ( ));
                    // bytes2mb rounds up to two decimals, so 1,572,864 bytes shows as "1.5mb".
                    file_size.setText (bytes2mb (attachmentsBean.getFileSize ( )) + "mb");
                }
            }
        }

        // Tapping the download button stores this row's URL and name, then starts the permission
        // and local-file checks for the captured position.
        down_load_file.setOnClickListener (new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The URL and name go into adapter fields. DownloadTask copies them when it is
                // created, so a later tap on another row does not change what it downloads and opens.
                file_url = item.getCommentAttachments ( ).get (0).getFileUrl ( );//文件url
                down_file_name = localFileName (item.getCommentAttachments ( ).get (0).getFileName ( ));//文件名称

                // Runtime storage permissions exist from API 23. Older devices grant them at
                // install, so the flow goes straight to the local-file check.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    runXzPermission (positions, "jy");//点击下载按钮  就下载
                } else {
                    System.out.println ("240711---小于6.0 权限都已经获取");
                    checkLocalisAlreadyXz (positions, "jy");
                }
            }
        });

        file_lay.setOnLongClickListener (new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                //长按事件
                onItemReplyClicktener.onItemCustomListener (positions);
                return false;
            }
        });

        TextView current_now = helper.getView(R.id.current_now);
        ProgressBar progressBar = helper.getView(R.id.progress);

        // Set by the slider-check success. It is cleared at once so a later rebind of the same row
        // does not start a second download.
        if (item.isDownLoad ( )) {
            item.setDownLoad (false);
            //开始下载
            down_load_file.setVisibility (View.GONE);
            current_lay.setVisibility (View.VISIBLE);
            //1.创建一个线程池来管理下载任务
            executorService = Executors.newSingleThreadExecutor ( );
            // A new single-thread executor is made for each download and stored in
            // executorService, replacing any earlier one.
            current_now.setVisibility (View.VISIBLE);
            progressBar.setVisibility (View.VISIBLE);

            // The task captures this bind's progress views and, through its field initializers,
            // the current file_url and down_file_name.
            DownloadTask download = new DownloadTask (current_now, progressBar);
            executorService.execute (download);
            // shutdown lets the queued task run to the end but refuses further tasks on this
            // executor.
            executorService.shutdown ( );
        }


        //点击打开文件
        file_lay.setOnClickListener (new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The visibility of the download button serves as the "not downloaded" signal. A
                // visible button means a toast instead of opening.
                int visibility = down_load_file.getVisibility ( );
                String fileName = item.getCommentAttachments ( ).get (0).getFileName ( );
                int fileSize = item.getCommentAttachments ( ).get (0).getFileSize ( );
                if (visibility == View.VISIBLE) {
                    ToastUtil.showToastTopTrally (mContext, "请先下载文件");
                } else {
                    // Reads the name through getData() at the captured position rather than
                    // through item. It also overwrites the shared down_file_name.
                    down_file_name = localFileName (getData ( ).get (positions).getCommentAttachments ( ).get (0).getFileName ( ));//文件名称
                    File outputFile = FileUtil.getFile (mContext, Environment.DIRECTORY_DOWNLOADS, down_file_name);

                    Intent intent = new Intent (Intent.ACTION_VIEW);
                    intent.addCategory (Intent.CATEGORY_DEFAULT);
                    intent.addFlags (Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.addFlags (Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    Uri uri = FileUtil.getUri (mContext, outputFile);
                    String path = outputFile.getAbsolutePath ( );
                    if (path != null) {
                        // The MIME type comes from a substring of the path, for example
                        // "report.pdf" gives application/pdf. Names that match nothing, such as
                        // "a.txt", fall to the powerpoint type.
                        if (path.contains (".DOC") || path.contains (".doc") || path.contains (".DOCX") || path.contains (".docx")) {
                            intent.setDataAndType (uri, "application/msword");
                        } else if (path.contains (".XLS") || path.contains (".xls")) {
                            intent.setDataAndType (uri, "application/vnd.ms-excel");
                        } else if (path.contains (".PDF") || path.contains (".pdf")) {
                            intent.setDataAndType (uri, "application/pdf");
                        } else if (path.contains (".PNG") || path.contains (".png") || path.contains (".JPG") || path.contains (".jpg")) {
                            intent.setDataAndType (uri, "image/png");
                        } else {
                            intent.setDataAndType (uri, "application/vnd.ms-powerpoint");
                        }
                    }

                    // Every activity that can handle the Intent gets read and write access to the
                    // URI before the start. With no handler, a toast asks the user to install an
                    // app.
                    PackageManager packageManager = mContext.getPackageManager ( );
                    List<ResolveInfo> resolveInfoList = packageManager.queryIntentActivities (intent, 0);
                    if (resolveInfoList != null && !resolveInfoList.isEmpty ( )) {
                        for (ResolveInfo resolveInfo : resolveInfoList) {
                            String pkName = resolveInfo.activityInfo.packageName;
                            mContext.grantUriPermission (pkName, uri,
                                    Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        }
                        mContext.startActivity (intent);
                    } else {
                        ToastUtil.showToast (mContext, "请下载相关应用程序来打开讲义！");
                    }
                }


            }
        });


        // Nested list of replies to this comment. It is hidden when there are none.
        RecyclerView item_reply_rv = helper.getView(R.id.item_reply_rv);
        List<CommentListBean.ResultBean.DataBean.ReplyCommentsBean> dataReplyComments = item.getReplyComments ( );
        if (CollectionUtils.isEmpty (dataReplyComments)) {
            item_reply_rv.setVisibility (View.GONE);
        } else {
            item_reply_rv.setVisibility (View.VISIBLE);
            // A large view cache and a pool of 100 for view type 0 keep reply row views around as
            // the list grows.
            item_reply_rv.setItemViewCacheSize (100);
            item_reply_rv.getRecycledViewPool ( ).setMaxRecycledViews (0, 100);
            int size = dataReplyComments.size ( );
            // Shows only the first reply at first. The stream copies references, so setOpen here
            // and the later flag changes write into the item's own reply beans.
            List<CommentListBean.ResultBean.DataBean.ReplyCommentsBean> dataReplyCommentsSubList = dataReplyComments.stream ( ).limit (1).collect (Collectors.toList ( ));
            if (size > 1) {
                dataReplyCommentsSubList.get (0).setOpen (true);
            }
            // The child adapter gets the shown sublist plus the full size, which can differ from
            // the sublist length.
            CommentMyCommentMoreChildAdapter unitChildCommentAdapter = new CommentMyCommentMoreChildAdapter (mContext, mActivity, R.layout.item_unit_child_comment, dataReplyCommentsSubList, size);

            // Nested scrolling is off and vertical scrolling is disabled, so the reply list lays
            // out at full height inside the outer row and the outer list does all the scrolling.
            item_reply_rv.setNestedScrollingEnabled (false);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager (mContext, RecyclerView.VERTICAL, false) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };

            item_reply_rv.setLayoutManager (linearLayoutManager);
            item_reply_rv.setAdapter (unitChildCommentAdapter);
            unitChildCommentAdapter.setOnItemChildClickListener (new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    switch (view.getId ( )) {
                        case R.id.item_replydata_ing_zkmore_tv://点击 展开更多
                        case R.id.item_replydata_zhankaipart_tv://点击 展开部分
                            // Each expand tap shows five more replies. With 12 replies and 1
                            // shown, positionIndex is 6 (last shown gets status 1), then 11
                            // (status 1), then 16, which is at least 12, so all 12 show and the
                            // last gets status 2.
                            int positionIndex = unitChildCommentAdapter.getData ( ).size ( ) + 5;
                            List<CommentListBean.ResultBean.DataBean.ReplyCommentsBean> dataReplyCommentsLisShow = null;
                            if (size <= positionIndex) {
                                //说明数据已经全部加载完成
                                dataReplyCommentsLisShow = dataReplyComments.stream ( ).limit (size).collect (Collectors.toList ( ));
                                // setOpen(false) on the first reply undoes the flag set while only
                                // one reply was shown.
                                dataReplyCommentsLisShow.get (0).setOpen (false);
                                dataReplyCommentsLisShow.get (dataReplyCommentsLisShow.size ( ) - 1).setLoadStatus (2);
                            } else {
                                dataReplyCommentsLisShow = dataReplyComments.stream ( ).limit (positionIndex).collect (Collectors.toList ( ));
                                dataReplyCommentsLisShow.get (dataReplyCommentsLisShow.size ( ) - 1).setLoadStatus (1);
                                dataReplyCommentsLisShow.get (0).setOpen (false);
                            }
                            unitChildCommentAdapter.setNewData (dataReplyCommentsLisShow);
                            break;
                        case R.id.item_replydata_ing_sq_tv://点击 收起之后
                        case R.id.item_replydata_end_sq_tv:
                            // Collapsing goes back to the single-reply view, setting the open flag
                            // again when more replies exist.
                            List<CommentListBean.ResultBean.DataBean.ReplyCommentsBean> dataReplyCommentsListScvq = dataReplyComments.stream ( ).limit (1).collect (Collectors.toList ( ));
                            if (size > 1) {
                                dataReplyCommentsListScvq.get (0).setOpen (true);//最后把状态初始化下
                            }
                            unitChildCommentAdapter.setNewData (dataReplyCommentsListScvq);
                            // Uses the holder's current adapter position, read at tap time, so the
                            // outer list scrolls to where this row now is.
                            tkcommentRv.scrollToPosition (helper.getAdapterPosition ( ));
                            break;
                        case R.id.myliuyan_reply_lin://被回复

                            // Sends the parent row, the reply index, the reply's id, its username
                            // and its real name so the host can start a reply to that reply.
                            onItemReplyClicktener.onClickListener (positions, position,
                                    unitChildCommentAdapter.getData ( ).get (position).getCommentId ( ),
                                    unitChildCommentAdapter.getData ( ).get (position).getCommentUsername ( ),
                                    unitChildCommentAdapter.getData ( ).get (position).getCommentRealName ( ));
                            break;
                        case R.id.myliuyan_like_rela://点赞

                            // Both values are read when the tap happens, so the logged-out
                            // callback below acts on the state from the tap.
                            int isLike = unitChildCommentAdapter.getData ( ).get (position).getIsLike ( );
                            int commentId = unitChildCommentAdapter.getData ( ).get (position).getCommentId ( );

                            // A logged-in user toggles at once: isLike 0 likes, any other value
                            // unlikes. Otherwise the login screen opens.
                            if (MyApplication.getInstance ( ).isLogin ( )) {
                                if (isLike == 0) {
                                    saveCommentLike (position, commentId, unitChildCommentAdapter, item_reply_rv);
                                } else {
                                    delCommentLike (position, commentId, unitChildCommentAdapter, item_reply_rv);
                                }
                            } else {
                                //未登录
                                showLoginDialog (new InterfaceForJump() {
                                    @Override
                                    public void viewRefresh() {
                                        if (isLike == 0) {
                                            saveCommentLike (position, commentId, unitChildCommentAdapter, item_reply_rv);
                                        } else {
                                            delCommentLike (position, commentId, unitChildCommentAdapter, item_reply_rv);
                                        }
                                    }
                                });

                            }
                            break;
                        case R.id.push_img:
                            // Sends the URL of the reply's first attachment to the host's image
                            // viewer.
                            List<CommentListBean.ResultBean.DataBean.ReplyCommentsBean.CommentAttachmentsBeanX> commentAttachments = unitChildCommentAdapter.getData ( ).get (position).getCommentAttachments ( );
                            String fileUrl = commentAttachments.get (0).getFileUrl ( );
                            onItemReplyClicktener.onScaleImgListener (fileUrl);
                            break;
                    }
                }
            });
            // A long press on any listed view of a reply sends the parent position, the reply text
            // and the reply index. Other ids are ignored, and false is returned in every case.
            unitChildCommentAdapter.setOnItemChildLongClickListener (new BaseQuickAdapter.OnItemChildLongClickListener() {
                @Override
                public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
                    switch (view.getId ( )) {
                        case R.id.center_title:
                        case R.id.item_content_tv:
                        case R.id.file_lay:
                        case R.id.myliuyan_right_name:
                        case R.id.myliuyan_name:
                        case R.id.push_img:
                        case R.id.myliuyan_img:
                            onItemReplyClicktener.onItemChildListener (positions, unitChildCommentAdapter.getData ( ).get (position).getContent ( ), position);
                            break;
                    }
                    return false;
                }
            });
        }

        // Only the last row shows the footer, and only while isLoadMore is set.
        TextView cm_nomore = helper.getView(R.id.cm_nomore);
        if (isLoadMore) {
            if (positions == getData ( ).size ( ) - 1) {
                cm_nomore.setVisibility (View.VISIBLE);
            } else {
                cm_nomore.setVisibility (View.GONE);
            }
        } else {
            cm_nomore.setVisibility (View.GONE);
        }
        // Registers these ids with the base adapter's child-click handling, so taps on them also
        // reach any OnItemChildClickListener set on this adapter.
        helper.addOnClickListener(R.id.myliuyan_like_rela);
        helper.addOnClickListener(R.id.myliuyan_reply_lin);
        helper.addOnClickListener(R.id.push_img);


    }

    /**
     * 点赞接口
     */
    private void saveCommentLike(int position, int commentId, CommentMyCommentMoreChildAdapter unitChildCommentAdapter, RecyclerView item_reply_rv) {
        // Shows the shared loading dialog before the request. The success-with-code-100 path, the
        // other-code path and the failure path each dismiss it.
        loadingProgress ( );
        Map<String, String> params = new HashMap<> ( );
        params.put ("commentId", String.valueOf (commentId));
        String accessToken = MyApplication.getInstance ( ).getAccess_token ( );
        // access_token is sent only when one exists, so a logged-out request carries just
        // commentId.
        if (accessToken != null) {
            params.put ("access_token", accessToken);
        }
        // Posts to the like endpoint, and the result comes back as an FsResultBooleanCommonBean.
        OkhttpUtils.getInstance ( ).asy (params, "https://app.zfwx.com/comments/saveCommentLike.json", new AbstractUiCallBack<FsResultBooleanCommonBean>() {
            @Override
            public void success(FsResultBooleanCommonBean fsResultBooleanCommonBean) {
                // Only code "100" counts as success. The reply is marked liked and its count goes
                // up by one, for example 4 to 5, before the child list is redrawn.
                if (fsResultBooleanCommonBean != null && fsResultBooleanCommonBean.getCode ( ).equals ("100")) {
                    unitChildCommentAdapter.getData ( ).get (position).setIsLike (1);
                    int likeNum1 = unitChildCommentAdapter.getData ( ).get (position).getLikeNum ( ) + 1;
                    unitChildCommentAdapter.getData ( ).get (position).setLikeNum (likeNum1);
                    unitChildCommentAdapter.notifyDataSetChanged ( );
                    // Dismissal is posted to the reply list's message queue, so it runs after the
                    // current work on that queue.
                    item_reply_rv.post (new Runnable() {
                        @Override
                        public void run() {
                            completeLoading ( );
                        }
                    });

                } else {
                    completeLoading ( );
                }
            }

            @Override
            public void failure(Exception e) {
                // Failure changes no data. It only dismisses the dialog on the Activity's UI
                // thread.
                mActivity.runOnUiThread (new Runnable() {
                    @Override
                    public void run() {
                        completeLoading ( );
                    }
                });
            }
        });
    }


    /**
     * 取消点赞接口
     */
    private void delCommentLike(int position, int commentId, CommentMyCommentMoreChildAdapter unitChildCommentAdapter, RecyclerView item_reply_rv) {
        // Same flow as saveCommentLike against the unlike endpoint. On code "100" it sets isLike
        // to 0 and lowers the count by one, for example 5 to 4.
        loadingProgress ( );
        Map<String, String> params = new HashMap<> ( );
        params.put ("commentId", String.valueOf (commentId));
        String accessToken = MyApplication.getInstance ( ).getAccess_token ( );
        if (accessToken != null) {
            params.put ("access_token", accessToken);
        }
        OkhttpUtils.getInstance ( ).asy (params, "https://app.zfwx.com/comments/delCommentLike.json", new AbstractUiCallBack<FsResultBooleanCommonBean>() {
            @Override
            public void success(FsResultBooleanCommonBean fsResultBooleanCommonBean) {
                if (fsResultBooleanCommonBean != null && fsResultBooleanCommonBean.getCode ( ).equals ("100")) {
                    unitChildCommentAdapter.getData ( ).get (position).setIsLike (0);
                    int likeNum1 = unitChildCommentAdapter.getData ( ).get (position).getLikeNum ( ) - 1;
                    unitChildCommentAdapter.getData ( ).get (position).setLikeNum (likeNum1);
                    unitChildCommentAdapter.notifyDataSetChanged ( );
                    item_reply_rv.post (new Runnable() {
                        @Override
                        public void run() {
                            completeLoading ( );
                        }
                    });
                } else {
                    completeLoading ( );
                }
            }

            @Override
            public void failure(Exception e) {
                mActivity.runOnUiThread (new Runnable() {
                    @Override
                    public void run() {
                        completeLoading ( );
                    }
                });
            }
        });
    }


    /**
     * Host callbacks. onClickListener handles a reply tap, onItemChildListener a reply long press,
     * onScaleImgListener a reply image tap, and onItemCustomListener a long press on a top-level
     * row.
     */
    public interface onItemReplyClicktener {
        void onClickListener(int parentPosition, int position, int commentId, String commentUserName, String commentRealName);

        void onItemChildListener(int positions, String content, int position);

        void onScaleImgListener(String fileUrl);

        void onItemCustomListener(int positions);
    }

    /**
     * Created on first use and shared by all like requests, so at most one loading dialog exists
     * per adapter.
     */
    private LoadingDialog loadingDialog;

    /**
     * 关闭等待框
     */
    public void completeLoading() {
        // A null dialog means nothing was ever shown, so there is nothing to dismiss.
        if (null == loadingDialog) {
            return;
        }
        // Dismissal is skipped once the Activity is finishing.
        if (!mActivity.isFinishing ( ) && loadingDialog.isShowing ( )) {
            loadingDialog.dismiss ( );
        }
    }

    /**
     * 跳转登录页
     */
    public void showLoginDialog(InterfaceForJump dialogJumpInterface) {
        // Only starts the login screen. The passed InterfaceForJump is not called within this
        // method.
        System.out.println ("230607---跳转 登录页");
        Intent intent = new Intent (mContext,
                CommonLoginActivity.class);
        mActivity.startActivity (intent);
    }


    /**
     * 加载等待框
     */
    public void loadingProgress() {
        if (null == loadingDialog) {
            loadingDialog = new LoadingDialog (mContext, 1.0f, Gravity.CENTER);
        }
        // Showing only when not already showing lets overlapping like requests share one visible
        // dialog.
        if (!mActivity.isFinishing ( ) && !loadingDialog.isShowing ( )) {
            loadingDialog.show ( );
        }
    }

    /**
     * A null name stays null. Otherwise only the last path segment is kept, so "dir/sub/a.pdf"
     * becomes "a.pdf".
     */
    private static String localFileName(String fileName) {
        return fileName == null ? null : new File (fileName).getName ( );
    }

    /**
     * Divides by 1,048,576 to two decimals with ROUND_UP, which rounds away from zero. 1,000,000
     * bytes is 0.9536…, which gives 0.96, and 0 gives 0.00.
     */
    public static float bytes2mb(long sizeInBytes) {
        BigDecimal bigDecimal = new BigDecimal (sizeInBytes);
        BigDecimal divide = bigDecimal.divide (new BigDecimal (1024 * 1024), 2, BigDecimal.ROUND_UP);
        return divide.floatValue ( );
    }

    /** ---------------------------------- 下载文件的代码--------------------------------------*/
    private ExecutorService executorService;  // 用于管理下载任务

    // Runnable 类用于在独立线程中执行下载操作
    private class DownloadTask implements Runnable {
        /**
         * These views belong to the row bound when the download began. Progress is written to them
         * even if that row view is later rebound.
         */
        private TextView current_now;  // UI组件，用于显示下载进度
        private ProgressBar progressBar;  // UI组件，用于显示下载进度
        /**
         * Checked after each read. A set flag stops the loop and skips the final 100% message.
         */
        private boolean isCancelled = false;  // 标志，表示下载是否已取消
        /**
         * Set in run before the stream opens, so the catch block can delete a partly written file.
         */
        private File outputFile;
        private final String taskFileUrl = file_url;
        private final String taskFileName = down_file_name;


        public DownloadTask(TextView tv, ProgressBar progressBar) {
            this.current_now = tv;
            this.progressBar = progressBar;
        }

        // 方法用于取消下载任务
        public void cancel() {
            isCancelled = true;
        }

        /**
         * Runs on the main looper because progress updates touch views. Message 1 carries a
         * percent in arg1, and message 2 marks failure.
         */
        private Handler mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 1) {
                    //更新进度

                    progressBar.setProgress(msg.arg1);
                    current_now.setText(msg.arg1+"%");
                    // The read loop caps its messages at 99, so only the final message after the
                    // loop reaches 100. After a 500 ms delay the progress views are hidden and the
                    // file is opened.
                    if (msg.arg1 == 100) {
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // This Runnable already runs on the main looper, so runOnUiThread
                                // executes its body right away.
                                mActivity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        progressBar.setVisibility(View.GONE);
                                        current_now.setVisibility(View.GONE);


                                        Intent intent = new Intent(Intent.ACTION_VIEW);
                                        intent.addCategory (Intent.CATEGORY_DEFAULT);
                                        intent.addFlags (Intent.FLAG_ACTIVITY_NEW_TASK);
                                        intent.addFlags (Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                        // Opens the file this task wrote.
                                        outputFile = FileUtil.getFile (mContext, Environment.DIRECTORY_DOWNLOADS, taskFileName);
                                        Uri uri = FileUtil.getUri (mContext, outputFile);
                                        String path = outputFile.getAbsolutePath ( );
                                        if (path != null) {
                                            if (path.contains (".DOC") || path.contains (".doc") || path.contains (".DOCX") || path.contains (".docx")) {
                                                intent.setDataAndType (uri, "application/msword");
                                            } else if (path.contains (".XLS") || path.contains (".xls")) {
                                                intent.setDataAndType (uri, "application/vnd.ms-excel");
                                            } else if (path.contains (".PDF") || path.contains (".pdf")) {
                                                intent.setDataAndType (uri, "application/pdf");
                                            } else if (path.contains (".PNG") || path.contains (".png") || path.contains (".JPG") || path.contains (".jpg")) {
                                                intent.setDataAndType (uri, "image/png");
                                            } else {
                                                intent.setDataAndType (uri, "application/vnd.ms-powerpoint");
                                            }
                                        }


                                        PackageManager packageManager = mContext.getPackageManager();
                                        // Uses the same MIME rules and URI grants as the file-row
                                        // tap, but on the file named when the task was created.
                                        List<ResolveInfo> resolveInfoList = packageManager.queryIntentActivities (intent, 0);
                                        if (resolveInfoList != null && !resolveInfoList.isEmpty ( )) {
                                            for (ResolveInfo resolveInfo : resolveInfoList) {
                                                String pkName = resolveInfo.activityInfo.packageName;
                                                mContext.grantUriPermission (pkName, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                                            }
                                            mContext.startActivity (intent);
                                        } else {
                                            ToastUtil.showToast (mContext, "请下载相关应用程序来打开讲义！");
                                        }
                                    }
                                });

                            }
                        }, 500);
                    }
                } else if (msg.what == 2) {
                    // Failure hides the progress, shows a toast and rebinds every row. A deleted
                    // partial file then makes the row show its download button again.
                    progressBar.setVisibility(View.GONE);
                    current_now.setVisibility(View.GONE);
                    ToastUtil.showToast (mContext, "\u4e0b\u8f7d\u5931\u8d25");
                    notifyDataSetChanged ( );
                }
            }
        };

        @Override
        public void run() {
            // Null until opened, so the finally block closes or disconnects only what was actually
            // created.
            HttpURLConnection connection = null;
            InputStream inputStream = null;
            OutputStream outputStream = null;

            try {
                // Reads the url copied when the task was created.
                URL url = new URL (taskFileUrl);
                connection = (HttpURLConnection) url.openConnection ( );
                connection.connect ( );

                // Any status other than 200 reports failure and returns. The finally block still
                // disconnects.
                if (connection.getResponseCode ( ) != HttpURLConnection.HTTP_OK) {
                    Log.e ("zzz", "Server returned HTTP " + connection.getResponseCode ( )
                            + " " + connection.getResponseMessage ( ));
                    mHandler.sendEmptyMessage (2);
                    return;
                }

                // 获取响应数据的总长度
                int fileLength = connection.getContentLength ( );

                // 获取输出文件路径
                outputFile = FileUtil.getFile (mContext, Environment.DIRECTORY_DOWNLOADS, taskFileName);

                // 打开输入流并创建输出流
                inputStream = connection.getInputStream ( );
                // Opening a FileOutputStream truncates any earlier partial file, so each download
                // starts again from byte zero.
                outputStream = new FileOutputStream (outputFile);

                // The file is copied in 4096-byte chunks. Each chunk sends one progress message.
                byte[] data = new byte[4096];  // 缓冲区
                long total = 0;
                int count;

                // 循环读取数据，直到文件读取完毕
                while ((count = inputStream.read (data)) != -1) {
                    // The check comes after the read, so a chunk read after cancellation is not
                    // written.
                    if (isCancelled)  // 如果任务已取消，退出循环
                        break;

                    total += count;
                    outputStream.write (data, 0, count);  // 将数据写入文件
                    // Formats the fraction to two decimals and scales it. 1,500 of 4,000 bytes is
                    // 0.375, which becomes "0.38", then 38. Locale.US keeps '.' as the separator
                    // so parseDouble accepts the text.
                    String format = String.format (Locale.US, "%.2f", fileLength > 0 ? (double) total / (double) fileLength : 0);
                    double result = Double.parseDouble (format);
                    double v = 100 * result;
                    Message msg = mHandler.obtainMessage ( );
                    msg.what = 1;
                    // An unknown length (zero or less) keeps the value at 0. The cap of 99 keeps
                    // 100 for the final message only.
                    msg.arg1 = Math.min ((int) v, 99);
                    mHandler.sendMessage (msg);
                }
                if (!isCancelled)
                    mHandler.sendMessage (mHandler.obtainMessage (1, 100, 0));
            } catch (Exception e) {
                // Any exception, including a bad URL or a failed write, deletes the partial file
                // when one was created and reports failure.
                Log.e ("zzz", "Download error: " + e.getMessage ( ));
                if (outputFile != null)
                    outputFile.delete ( );
                mHandler.sendEmptyMessage (2);
            } finally {
                // The output is closed before the input. Close errors are only printed, and the
                // disconnect below still runs.
                try {
                    if (outputStream != null)
                        outputStream.close ( );
                    if (inputStream != null)
                        inputStream.close ( );
                } catch (IOException e) {
                    e.printStackTrace ( );
                }

                if (connection != null)
                    connection.disconnect ( );
            }
        }

    }

    /**
     * Checks write access first and moves on to the read check only once it is granted. Nothing
     * runs from the after-grant callback, so a download continues on a later tap once both
     * permissions are held.
     */
    private void runXzPermission(int position, String loccode) {
        xzPermissionHelper = new SySearchPerHelper (mActivity, xzPermissionModels);
        xzPermissionHelper.setOnApplyPermissionListener (new SySearchPerHelper.OnApplyPermissionListener() {
            @Override
            public void onAfterApplyAllPermission() {
            }
        });
        if (xzPermissionHelper.isAllRequestedPermissionGranted ( )) {
            runDkPermission (position, loccode);
        } else {
            System.out.println ("240702---runXzPermission 要开始走applyPermissions");
            xzPermissionHelper.applyPermissions ("ReplyUnitCommentActivity");
        }
    }

    /**
     * The read check reuses xzPermissionHelper. Only when both permissions are held does the flow
     * reach checkLocalisAlreadyXz.
     */
    private void runDkPermission(int position, String loccode) {
        xzPermissionHelper = new SySearchPerHelper (mActivity, dkPermissionModels);

        xzPermissionHelper.setOnApplyPermissionListener (new SySearchPerHelper.OnApplyPermissionListener() {
            @Override
            public void onAfterApplyAllPermission() {
            }
        });
        if (xzPermissionHelper.isAllRequestedPermissionGranted ( )) {
            System.out.println ("240702---读写权限都有了-判断本地是否有这个文件");
            checkLocalisAlreadyXz (position, loccode);
        } else {
            System.out.println ("240702---runDkPermission 要开始走applyPermissions");
            xzPermissionHelper.applyPermissions ("MyDownloadsActivity");
        }
    }

    /**
     * 判断 本地是否已经下载了此文件
     */
    private void checkLocalisAlreadyXz(int pos, String d) {
        // Opens the local copy only when it exists, is non-empty and matches the server size. For
        // example, 2048 bytes on disk against 2048 expected opens it, while a missing file, 1024
        // bytes or 0 bytes goes to the slider check.
        Log.e ("zzz", "posL:" + pos);
        //1. 自己拼的路径
        File localFile = FileUtil.getFile (mContext, Environment.DIRECTORY_DOWNLOADS, localFileName (getData ( ).get (pos).getCommentAttachments ( ).get (0).getFileName ( )));//本地
        System.out.println ("240702---点击的讲义路径：" + localFile.getPath ( ));
        long zx = getData ( ).get (pos).getCommentAttachments ( ).get (0).getFileSize ( );    //总大小zx
        int status = getData ( ).get (pos).getCommentAttachments ( ).get (0).getStatus ( );


        if (!localFile.exists ( )) {
            //本地文件不存在  情况1
            willDownload (pos, d);
        } else {
            //说明在本地已经下载好了    情况2
            if (zx == localFile.length ( ) && localFile.length ( ) != 0) {//此时表示 文件下完了
                String fileName = getData ( ).get (pos).getCommentAttachments ( ).get (0).getFileName ( );
                openFileExisted (localFile, fileName);
            } else {
                willDownload (pos, d);
                System.out.println ("240702---案例 第二条，下载了一部分0 =" + status);
            }
        }
    }


    /**
     * Blocks repeat taps. It is set when the slider dialog opens and cleared 800 ms later, so taps
     * inside that window do nothing.
     */
    private boolean isClicked = false; // 标记是否已经被点击过
    /**
     * The no-argument Handler binds to the looper of the thread that builds the adapter.
     */
    private Handler mHandler = new Handler();
    private YinSiDialog h5CheckDialog;

    private void willDownload(int pos, String d) {
        if (!isClicked) {//没有被点击过
            //防止狂点
            downloadBreak (pos, d);
        }
    }

    /**
     * Opens the slider check. The row position and download type are placed in the URL so the page
     * can send them back to onSlideCheckSuccess.
     */
    private void downloadBreak(int pos, String d) {
        //打开弹框
        isClicked = true; // 设置标记，表示已经被点击

        isAllowAutoOpen = true;

        //h5
        accessToken = MyApplication.getInstance ( ).getAccess_token ( );
        String h5Url = "https://m.zfwx.com/sliderVerification/slider.html?type=slide&productType=2&productId=";
        // The comment id of the first attachment identifies what is being unlocked.
        int commentId = getData ( ).get (pos).getCommentAttachments ( ).get (0).getCommentId ( );
        // The token is joined as text, so a null token appends the word null.
        h5Url = h5Url + commentId + "&accessToken=" + accessToken;
        h5Url = h5Url + "&pos=" + pos + "&downType=" + d;
        showH5CheckDialog (h5Url);//打开滑块验证
        mHandler.postDelayed (new Runnable() {
            @Override
            public void run() {
                isClicked = false; // 设置标记，表示未被点击过
            }
        }, 800);
    }

    private void showH5CheckDialog(String h5Url) {
        // A new dialog and WebView are built for each check. h5CheckDialog then points to the
        // newest one, which the bridge dismisses.
        h5CheckDialog = new YinSiDialog (mContext).builder ( );
        View view = LayoutInflater.from (mContext).inflate (R.layout.activity_h5_wv, null);
        WebView wv_content = view.findViewById (R.id.wv_content);
        LinearLayout close_linear = view.findViewById (R.id.close_linear);

        h5CheckDialog.setView (view);

        //android webview禁用缓存
        wv_content.clearCache (true);
        // Caching is turned off and cleared so every check loads the page fresh.
        wv_content.getSettings ( ).setCacheMode (WebSettings.LOAD_NO_CACHE);
        wv_content.setHorizontalScrollBarEnabled (false);   //不要有白色横杠
        wv_content.setVerticalScrollBarEnabled (false);

        //1.hybrid
        wv_content.getSettings ( ).setJavaScriptEnabled (true);//启动系统对js的支持
        // With JavaScript enabled, the page can call slideCheck.onSlideCheckSuccess(pos, downType)
        // on the object registered here.
        wv_content.addJavascriptInterface (new AndroidtoJss ( ), "slideCheck");//与js交互
        wv_content.loadUrl (h5Url);

        // A touch outside does not close the dialog, so the close button and a successful check
        // are the ways it is dismissed.
        h5CheckDialog.setCanceledOnTouchOutside (false);
        h5CheckDialog.show ( );
        close_linear.setOnClickListener (new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (h5CheckDialog != null) {
                    h5CheckDialog.disMiss ( );
                }
            }
        });
    }

    public class AndroidtoJss {

        @JavascriptInterface
        public void onSlideCheckSuccess(String pos, String d) {
            // Success with a missing pos or type does nothing.
            if (pos != null && d != null) {
                if (h5CheckDialog != null) {
                    // The row update is placed in the dismiss listener, so it happens when the
                    // dialog closes. The pos string is parsed as an int, so "3" flags row 3.
                    h5CheckDialog.getDialog ( ).setOnDismissListener (new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            // 在这里处理 Dialog 消失之后的逻辑
                            getData ( ).get (Integer.parseInt (pos)).setDownLoad (true);
                            // Rebinds every row. The flagged row's convert then sees isDownLoad
                            // and starts its DownloadTask.
                            notifyDataSetChanged ( );
                        }
                    });
                    h5CheckDialog.disMiss ( );//弹框消失哟

                }

                System.out.println("240702---h5滑块验证成功  pos:" + Integer.valueOf(pos) + "," +
                        "downType:" + d);
            }
        }
    }

    /**
     * Opens an existing download. The MIME type comes from the server file name rather than the
     * local path, with the same table and default as the other open paths.
     */
    private void openFileExisted(File localFile, String fileName) {
        Intent intent = new Intent (Intent.ACTION_VIEW);
        intent.addCategory (Intent.CATEGORY_DEFAULT);
        intent.addFlags (Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags (Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Log.i ("openFile:", "" + localFile);
        if (localFile.exists ( )) {
            Uri uri = FileUtil.getUri (mContext, localFile);
            Log.i ("uri:", "" + uri);
            if (fileName != null) {
                if (fileName.contains (".DOC") || fileName.contains (".doc") || fileName.contains (".DOCX") || fileName.contains (".docx")) {
                    intent.setDataAndType (uri, "application/msword");
                } else if (fileName.contains (".XLS") || fileName.contains (".xls")) {
                    intent.setDataAndType (uri, "application/vnd.ms-excel");
                } else if (fileName.contains (".PDF") || fileName.contains (".pdf")) {
                    intent.setDataAndType (uri, "application/pdf");
                } else if (fileName.contains (".PNG") || fileName.contains (".png") || fileName.contains (".JPG") || fileName.contains (".jpg")) {
                    intent.setDataAndType (uri, "image/png");
                } else {
                    intent.setDataAndType (uri, "application/vnd.ms-powerpoint");
                }
            }
            PackageManager packageManager = mContext.getPackageManager ( );
            List<ResolveInfo> resolveInfoList = packageManager.queryIntentActivities (intent, 0);
            if (resolveInfoList != null && !resolveInfoList.isEmpty ( )) {
                for (ResolveInfo resolveInfo : resolveInfoList) {
                    String pkName = resolveInfo.activityInfo.packageName;
                    mContext.grantUriPermission (pkName, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                }
                // Cleared only when a handler was found and the file is about to open.
                isAllowAutoOpen = false;
                mContext.startActivity (intent);
            } else {
                ToastUtil.showToast (mContext, "请下载相关应用程序来打开讲义！");
            }
        } else {
            // A file that disappeared between the check and this call gives a toast instead of an
            // Intent.
            ToastUtil.showToast (mContext, "文件不存在，无法打开！");
        }
    }

}
