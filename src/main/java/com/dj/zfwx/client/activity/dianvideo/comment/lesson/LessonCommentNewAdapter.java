/*
 * Renders a list of lesson comments, each with its author row, text that folds to six lines, like
 * count, one optional attachment and a nested list of replies that expands five at a time.
 * Non-image attachments follow a fixed chain: a download tap checks storage write and then read
 * permission, then the local copy; a missing or incomplete copy opens a slider-verification web
 * page. On success that page flags the row, the rebind starts a background DownloadTask, and at
 * 100% the file opens in an outside app. Reply likes go to a server call behind a shared loading
 * dialog.
 */
package com.dj.zfwx.client.activity.dianvideo.comment.lesson;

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
import com.dj.zfwx.client.activity.dianvideo.comment.CommentMoreChildAdapter;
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
import com.dj.zfwx.client.bean.VoiceDetailNewCommentData;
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
 * Items are VoiceDetailNewCommentData rows bound by convert; the adapter also keeps the hosting
 * activity so it can start screens, ask for permissions and show dialogs.
 */
public class LessonCommentNewAdapter extends BaseQuickAdapter<VoiceDetailNewCommentData, BaseViewHolder> {
    private Context context;
    /**
     * The outer comment list, scrolled back to a row when that row's replies are folded back to
     * one.
     */
    private RecyclerView tkcommentRv;
    private List<CommentListBean.ResultBean.DataBean.ReplyCommentsBean> dataReplyCommentsSubList;
    private List<VoiceDetailNewCommentData> data;
    /**
     * When true, the last row shows its "no more" footer; set through setIsLoadMore.
     */
    private boolean isLoadMore;
    /**
     * When 10, each row shows the course it came from and opens that course on tap; any other
     * value hides that row.
     */
    private int classType;
    private LoadingDialog loadingDialog;
    /**
     * Host callbacks for reply taps, reply long-presses and image zoom; used without a null check,
     * so it must be set before replies are tapped.
     */
    private onItemReplyClicktener onItemReplyClicktener;
    private Activity mActivity;
    /**
     * file_url and down_file_name hold the attachment of the latest download tap; DownloadTask
     * copies both when it is built, and the file row tap also overwrites down_file_name.
     */
    private String file_url;
    private String down_file_name;
    private SySearchPerHelper xzPermissionHelper;
    private PermissionModel[] xzPermissionModels;
    private PermissionModel[] dkPermissionModels;
    /**
     * Replaced with a fresh single-thread executor for each download started in convert.
     */
    private ExecutorService executorService;
    private YinSiDialog h5CheckDialog;
    private String accessToken;
    /**
     * Blocks a second verification dialog for 800 ms after one opens.
     */
    private boolean isClicked = false;
    private boolean isAllowAutoOpen;
    /**
     * Bound to the looper of the thread that builds the adapter; only used to post the delayed
     * reset of isClicked.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    /**
     * data is the same list handed to the base adapter, so getData() and this field start as one
     * list.
     */
    public LessonCommentNewAdapter(Activity mActivity, Context context, RecyclerView tkcommentRv, int layoutResId, List<VoiceDetailNewCommentData> data, int classType) {
        super(layoutResId, data);
        this.mActivity = mActivity;
        this.context = context;
        this.tkcommentRv = tkcommentRv;
        this.data = data;
        this.classType = classType;
        // Each array holds one storage permission, write for the first step of a download and read
        // for the second; the last argument tells the two requests apart.
        xzPermissionModels = new PermissionModel[]{new PermissionModel("存储", Manifest.permission.WRITE_EXTERNAL_STORAGE,
                R.string.sysearchper_write_external_storage_title, R.string.sysearchper_record_audio_des, 4)};
        dkPermissionModels = new PermissionModel[]{new PermissionModel("存储", Manifest.permission.READ_EXTERNAL_STORAGE,
                R.string.sysearchper_read_external_storage_title, R.string.sysearchper_record_audio_des, 5)};
    }

    /**
     * Binds one comment row; every listener made here captures position as it was at bind time, so
     * a later tap acts on that index of getData().
     */
    @Override
    protected void convert(BaseViewHolder helper, VoiceDetailNewCommentData item) {
        final int position = helper.getAdapterPosition();
        LinearLayout liuyaned_bolinear = (LinearLayout) helper.getView(R.id.liuyaned_bolinear);
        // The course row is wired only in the classType 10 list; the listener reads the item's
        // type to pick a target.
        if (classType == 10) {
            liuyaned_bolinear.setVisibility(View.VISIBLE);
            TextView liuyaned_grom = (TextView) helper.getView(R.id.liuyaned_from);
            if (!StringUtil.isNullOrEmpty(item.getCourseName())) {
                liuyaned_grom.setText(item.getCourseName());
            }
            // others is a field of this listener, not a local, so once it turns true on a tap it
            // stays true for this listener.
            liuyaned_bolinear.setOnClickListener(new View.OnClickListener() {
                private boolean others;

                @Override
                public void onClick(View view) {
                    int type = item.getType();
                    int courseId = item.getCourseId();
                    Intent intent = new Intent();
                    // Type 1 builds a Course holding only the id and zero counts and opens the
                    // course screen with it; type 10 finishes the current activity and then falls
                    // into the default branch, so nothing is started; 0 and any other type also
                    // start nothing.
                    switch (type) {
                        case 1:
                            Course course = new Course();
                            course.setNewCourse(courseId + "", 0, 0, 0, "false");
                            course.setStudyAndCommentNum("0", "0");
                            intent.setClass(mContext, LectureSetNewActivity.class);
                            intent.putExtra("COURSE", course);
                            break;
                        case 10:
                            mActivity.finish();
                        case 0:
                        default:
                            others = true;
                            break;

                    }
                    if (!others) {
                        mContext.startActivity(intent);
                    }
                }
            });

        } else {
            liuyaned_bolinear.setVisibility(View.GONE);
        }
        ImageView myliuyan_img = (ImageView) helper.getView(R.id.myliuyan_img);
        // Picasso fits the avatar to the view and shows the default portrait while loading or on
        // error.
        Picasso.with(mContext)
                .load(item.getCommentPhoto())
                .fit()
                .placeholder(R.drawable.setting_portrait).error(R.drawable.setting_portrait)
                .into(myliuyan_img);
        TextView myliuyan_name = (TextView) helper.getView(R.id.myliuyan_name);
        myliuyan_name.setText(item.getCommentRealName());
        TextView item_content_tv = (TextView) helper.getView(R.id.item_content_tv);
        String content = item.getContent();
        // An empty comment hides the text view, so it takes no space in the row.
        if (StringUtil.isNullOrEmpty(content)) {
            item_content_tv.setVisibility(View.GONE);
        } else {
            item_content_tv.setVisibility(View.VISIBLE);
            item_content_tv.setText(content);
        }
        TextView item_zhankai_tv = (TextView) helper.getView(R.id.item_zhankai_tv);
        TextView item_shouqi_tv = (TextView) helper.getView(R.id.item_shouqi_tv);
        // Runs once after layout, when the line count is known, then removes itself so later draws
        // are not touched.
        item_content_tv.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // At six or more lines the expand link shows unless the collapse link is already
                // visible; under six both links are hidden.
                if (item_content_tv.getLineCount() >= 6) {
                    if (item_shouqi_tv.getVisibility() == View.VISIBLE) {
                        item_zhankai_tv.setVisibility(View.GONE);
                    } else {
                        item_zhankai_tv.setVisibility(View.VISIBLE);
                    }
                } else {
                    item_zhankai_tv.setVisibility(View.GONE);
                    item_shouqi_tv.setVisibility(View.GONE);
                }
                item_content_tv.getViewTreeObserver().removeOnPreDrawListener(this);
                // Returning false skips this one draw pass, so the links appear with their final
                // visibility in the next frame.
                return false;
            }
        });
        // Expanding lifts the limit to 100 lines and swaps the two links; collapsing sets it back
        // to 6 and swaps them back.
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
        TextView myliuyan_time = (TextView) helper.getView(R.id.myliuyan_time);
        myliuyan_time.setText(item.getCommentTimeString());
        TextView myliuyan_likenum = (TextView) helper.getView(R.id.myliuyan_likenum);
        myliuyan_likenum.setText(String.valueOf(item.getLikeNum()));
        ImageView myliuyan_likeimg = (ImageView) helper.getView(R.id.myliuyan_likeimg);
        // isLike 1 shows the filled icon; 0 or any other value shows the empty one.
        if (item.getIsLike() == 1) {
            myliuyan_likeimg.setImageResource(R.drawable.fullset_like);
        } else {
            myliuyan_likeimg.setImageResource(R.drawable.fs_dislike);
        }
        ImageView push_img = (ImageView) helper.getView(R.id.push_img);
        RelativeLayout file_lay = (RelativeLayout) helper.getView(R.id.file_lay);
        ImageView down_load_file = (ImageView) helper.getView(R.id.down_load_file);
        RelativeLayout current_lay = (RelativeLayout) helper.getView(R.id.current_lay);
        ImageView file_icon = (ImageView) helper.getView(R.id.file_icon);
        TextView file_name = (TextView) helper.getView(R.id.file_name);
        TextView file_size = (TextView) helper.getView(R.id.file_size);
        // Only the first attachment is shown; with no attachments both the image and the file row
        // are hidden.
        List<CommentListBean.ResultBean.DataBean.CommentAttachmentsBean> commentAttachments = item.getCommentAttachments();
        if (!CollectionUtils.isEmpty(commentAttachments)) {
            CommentListBean.ResultBean.DataBean.CommentAttachmentsBean commentAttachmentsBean = commentAttachments.get(0);
            String ext = commentAttachmentsBean.getExt();
            if (!StringUtil.isNullOrEmpty(ext)) {
                // Only the exact lowercase extension "jpg" is drawn as a rounded image; every
                // other non-empty extension, "JPG" and "png" included, goes to the file row.
                if (ext.equals("jpg")) {
                    push_img.setVisibility(View.VISIBLE);
                    file_lay.setVisibility(View.GONE);
                    String fileUrl = commentAttachmentsBean.getFileUrl();
                    if (!StringUtil.isNullOrEmpty(fileUrl)) {
                        Picasso.with(mContext)
                                .load(fileUrl)
                                .placeholder(R.drawable.img_start_activity_new_home_bg_normal).error(R.drawable.img_start_activity_new_home_bg_normal)
                                .transform(new RoundTransform(10))
                                .into(push_img);
                    }
                } else {
                    push_img.setVisibility(View.GONE);
                    file_lay.setVisibility(View.VISIBLE);
                    String fileName = item.getCommentAttachments().get(0).getFileName();
                    int fileSize = item.getCommentAttachments().get(0).getFileSize();
                    // The expected local copy lives in the app's Downloads folder under the last
                    // segment of the attachment name.
                    File file = FileUtil.getFile(mContext, Environment.DIRECTORY_DOWNLOADS, localFileName(fileName));
                    if (file.exists()) {
                        long localSize = file.length();
                        down_load_file.setVisibility(View.GONE);
                        // A local copy hides the download button; the progress row stays visible
                        // only while the local length differs from the server size, so a partial
                        // copy still shows it.
                        if (localSize == fileSize) {
                            current_lay.setVisibility(View.GONE);
                        } else {
                            current_lay.setVisibility(View.VISIBLE);
                        }
                    } else {
                        down_load_file.setVisibility(View.VISIBLE);
                        current_lay.setVisibility(View.GONE);
                    }
                    // doc and docx get the word icon, pdf the pdf icon, and any other extension
                    // clears the icon.
                    switch (ext) {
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
                    file_name.setText(commentAttachmentsBean.getFileName());
                    // The size label is in megabytes rounded up to two places, for example 1000000
                    // bytes shows as 0.96mb.
                    float filesized = bytes2mb(commentAttachmentsBean.getFileSize());
                    file_size.setText(filesized + "mb");
                }
            }

        } else {
            push_img.setVisibility(View.GONE);
            file_lay.setVisibility(View.GONE);
        }


        // Stores this row's attachment in the shared fields before the permission chain, because
        // the download task later reads them from there.
        down_load_file.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                file_url = item.getCommentAttachments().get(0).getFileUrl();
                down_file_name = item.getCommentAttachments().get(0).getFileName();
                // From API 23 storage permissions are asked at run time; older devices skip
                // straight to the local file check.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    runXzPermission(position,"jy");
                } else {
                    System.out.println("240711---小于6.0 权限都已经获取");
                    checkLocalisAlreadyXz(position,"jy");
                }
            }
        });

        TextView current_now = (TextView) helper.getView(R.id.current_now);
        ProgressBar progress = (ProgressBar) helper.getView(R.id.progress);
        // The flag is set by the verification callback; clearing it first means a later rebind of
        // the same row does not start a second download.
        boolean isDownLoad1 = item.isDownLoad();
        if (isDownLoad1) {
            item.setDownLoad(false);
            down_load_file.setVisibility(View.GONE);
            current_lay.setVisibility(View.VISIBLE);
            // shutdown right after execute lets the one queued task finish and keeps the executor
            // from taking more.
            executorService = Executors.newSingleThreadExecutor();
            current_now.setVisibility(View.VISIBLE);
            progress.setVisibility(View.VISIBLE);
            DownloadTask downloadTask = new DownloadTask(current_now, progress);
            executorService.execute(downloadTask);
            executorService.shutdown();
        }


        // A visible download button means no local copy, so the tap only shows a toast; otherwise
        // the file is opened from the Downloads folder.
        file_lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (down_load_file.getVisibility() == View.VISIBLE) {
                    ToastUtil.showToastTopTrally(mContext, "请先下载文件");
                } else {
                    // The name is read again through getData() at the bound position, so the
                    // opened file follows the list as it is now.
                    down_file_name = getData().get(position).getCommentAttachments().get(0).getFileName();
                    File file = FileUtil.getFile(mContext, Environment.DIRECTORY_DOWNLOADS, localFileName(down_file_name));
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    Uri uri = FileUtil.getUri(mContext, file);
                    String path = file.getAbsolutePath();
                    if (path != null) {
                        // The type is chosen by substring of the path, so "notes.docx" matches the
                        // Word check and "sheet.xlsx" matches the Excel check; any path that
                        // matches no check is sent as a PowerPoint type.
                        if (path.contains(".DOC") || path.contains(".doc") || path.contains(".DOCX") || path.contains(".docx")) {
                            intent.setDataAndType(uri, "application/msword");
                        } else if (path.contains(".XLS") || path.contains(".xls")) {
                            intent.setDataAndType(uri, "application/vnd.ms-excel");
                        } else if (path.contains(".PDF") || path.contains(".pdf")) {
                            intent.setDataAndType(uri, "application/pdf");
                        } else if (path.contains(".PNG") || path.contains(".png") || path.contains(".JPG") || path.contains(".jpg")) {
                            intent.setDataAndType(uri, "image/png");
                        } else {
                            intent.setDataAndType(uri, "application/vnd.ms-powerpoint");
                        }
                    }
                    // If no installed app handles the type, the user gets a toast and nothing is
                    // started.
                    List<ResolveInfo> resInfoList = mContext.getPackageManager().queryIntentActivities(intent, 0);
                    // 查看是否安装打开此附件的其他软件
                    if (resInfoList == null || resInfoList.isEmpty()) {
                        ToastUtil.showToast(mContext, "请下载相关应用程序来打开讲义！");
                        return;
                    }
                    // Each matching app is granted read and write on the URI so whichever one the
                    // user picks can open it.
                    for (ResolveInfo resolveInfo : resInfoList) {
                        String packageName = resolveInfo.activityInfo.packageName;
                        mContext.grantUriPermission(packageName, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    }
                    mContext.startActivity(intent);
                }
            }
        });

        RecyclerView com_mrecycler = (RecyclerView) helper.getView(R.id.item_reply_rv);
        List<CommentListBean.ResultBean.DataBean.ReplyCommentsBean> dataReplyComments = item.getReplyComments();
        // Rows without replies hide the nested list; otherwise a new child adapter is built on
        // each bind.
        if (CollectionUtils.isEmpty(dataReplyComments)) {
            com_mrecycler.setVisibility(View.GONE);
        } else {
            com_mrecycler.setVisibility(View.VISIBLE);
            // A large view cache and recycled pool for view type 0 keep child rows from being
            // recycled while the nested list grows.
            com_mrecycler.setItemViewCacheSize(100);
            com_mrecycler.getRecycledViewPool().setMaxRecycledViews(0, 100);
            int size = dataReplyComments.size();
            // The nested list starts with only the first reply; when more exist that reply is
            // marked open, which the child adapter can use to offer the expand link.
            List<CommentListBean.ResultBean.DataBean.ReplyCommentsBean> dataReplyCommentsSubList = dataReplyComments.stream().limit(1).collect(Collectors.toList());
            if (size > 1) {
                CommentListBean.ResultBean.DataBean.ReplyCommentsBean replyCommentsBean = dataReplyCommentsSubList.get(0);
                replyCommentsBean.setOpen(true);
            }
            CommentMoreChildAdapter commentMoreChildAdapter = new CommentMoreChildAdapter(mContext, mActivity, R.layout.item_unit_child_comment, dataReplyCommentsSubList, size);
            com_mrecycler.setNestedScrollingEnabled(false);
            // The nested list never scrolls on its own, so it lays out at full height inside the
            // outer list.
            com_mrecycler.setLayoutManager(new
                    LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false) {
                        @Override
                        public boolean canScrollVertically() {
                            return false;
                        }
                    });
            com_mrecycler.setAdapter(commentMoreChildAdapter);
            // A long press hands the outer position, the reply text and the reply index to the
            // host.
            commentMoreChildAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int childPosition) {
                    onItemReplyClicktener.onItemChildListener(position, commentMoreChildAdapter.getData().get(childPosition).getContent(), childPosition);
                    return false;
                }
            });
            commentMoreChildAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int childPosition) {
                    switch (view.getId()) {
                        // Liking a reply calls save when isLike is 0 and delete otherwise; both
                        // update the child adapter in place.
                        case R.id.myliuyan_like_rela:
                            int isLike = commentMoreChildAdapter.getData().get(childPosition).getIsLike();
                            int commentId = commentMoreChildAdapter.getData().get(childPosition).getCommentId();
                            if (MyApplication.getInstance().isLogin()) {
                                if (isLike == 0) {
                                    saveCommentLike(childPosition, commentId, commentMoreChildAdapter, com_mrecycler);
                                } else {
                                    delCommentLike(childPosition, commentId, commentMoreChildAdapter, com_mrecycler);
                                }
                            } else {
                                // A user who is not logged in is sent to the login screen; the
                                // like is not sent in that case.
                                showLoginDialog(new InterfaceForJump() {
                                    @Override
                                    public void viewRefresh() {
                                        if (isLike == 0) {
                                            saveCommentLike(childPosition, commentId, commentMoreChildAdapter, com_mrecycler);
                                        } else {
                                            delCommentLike(childPosition, commentId, commentMoreChildAdapter, com_mrecycler);
                                        }
                                    }
                                });
                            }
                            break;
                        case R.id.item_replydata_zhankaipart_tv:
                        case R.id.item_replydata_ing_zkmore_tv:
                            List<CommentListBean.ResultBean.DataBean.ReplyCommentsBean> dataReplyCommentsSubList2;
                            // Each expand tap shows five more replies than now. With 12 replies
                            // and 1 shown, the limit becomes 6, then 11, then 16, which passes 12,
                            // so all 12 show.
                            int newLimit = commentMoreChildAdapter.getData().size() + 5;
                            // While more remain, the last shown reply gets load status 1; once all
                            // are shown it gets 2; the first reply's open mark is cleared in both
                            // cases.
                            if (size > newLimit) {
                                dataReplyCommentsSubList2 = dataReplyComments.stream().limit(newLimit).collect(Collectors.toList());
                                CommentListBean.ResultBean.DataBean.ReplyCommentsBean lastReply = dataReplyCommentsSubList2.get(dataReplyCommentsSubList2.size() - 1);
                                lastReply.setLoadStatus(1);
                                CommentListBean.ResultBean.DataBean.ReplyCommentsBean firstReply = dataReplyCommentsSubList2.get(0);
                                firstReply.setOpen(false);
                            } else {
                                dataReplyCommentsSubList2 = dataReplyComments.stream().limit(size).collect(Collectors.toList());
                                CommentListBean.ResultBean.DataBean.ReplyCommentsBean lastReply = dataReplyCommentsSubList2.get(dataReplyCommentsSubList2.size() - 1);
                                lastReply.setLoadStatus(2);
                                CommentListBean.ResultBean.DataBean.ReplyCommentsBean firstReply = dataReplyCommentsSubList2.get(0);
                                firstReply.setOpen(false);
                            }
                            commentMoreChildAdapter.setNewData(dataReplyCommentsSubList2);
                            break;
                        // Both fold links go back to the first reply alone and then scroll the
                        // outer list to this row, so the user is not left below it.
                        case R.id.item_replydata_ing_sq_tv:
                        case R.id.item_replydata_end_sq_tv:
                            List<CommentListBean.ResultBean.DataBean.ReplyCommentsBean> dataReplyCommentsSubList1 = dataReplyComments.stream().limit(1).collect(Collectors.toList());
                            if (size > 1) {
                                CommentListBean.ResultBean.DataBean.ReplyCommentsBean replyCommentsBean = dataReplyCommentsSubList1.get(0);
                                replyCommentsBean.setOpen(true);
                            }
                            commentMoreChildAdapter.setNewData(dataReplyCommentsSubList1);
                            tkcommentRv.scrollToPosition(helper.getAdapterPosition());
                            break;
                        // The reply tap sends outer position, reply index, reply id, username and
                        // real name to the host.
                        case R.id.myliuyan_reply_lin:
                            onItemReplyClicktener.onClickListener(position, childPosition, commentMoreChildAdapter.getData().get(childPosition).getCommentId(),
                                    commentMoreChildAdapter.getData().get(childPosition).getCommentUsername(), commentMoreChildAdapter.getData().get(childPosition).getCommentRealName());
                            break;
                        // The image tap passes the reply's first attachment URL to the host to
                        // show it larger.
                        case R.id.push_img:
                            String fileUrl = commentMoreChildAdapter.getData().get(childPosition).getCommentAttachments().get(0).getFileUrl();
                            onItemReplyClicktener.onScaleImgListener(fileUrl);

                            break;
                    }
                }
            });
        }
        TextView cm_nomore = (TextView) helper.getView(R.id.cm_nomore);
        // With isLoadMore set, only the row at the last index shows the footer.
        if (isLoadMore) {
            int size = getData().size();
            if (position == size - 1) {
                cm_nomore.setVisibility(View.VISIBLE);
            } else {
                cm_nomore.setVisibility(View.GONE);
            }
        } else {
            cm_nomore.setVisibility(View.GONE);
        }
        // These ids are routed to the item child click listener that the host sets on this
        // adapter.
        helper.addOnClickListener(R.id.myliuyan_like_rela);
        helper.addOnClickListener(R.id.myliuyan_reply_lin);
        helper.addOnClickListener(R.id.push_img);
    }

    /**
     * Divides by 1048576 and rounds up to two decimals, so 1572864 bytes gives 1.5 and 1000000
     * bytes gives 0.96.
     */
    public static float bytes2mb(long bytes) {
        BigDecimal filesize = new BigDecimal(bytes);
        BigDecimal megabyte = new BigDecimal(1024 * 1024);
        float returnValue = filesize.divide(megabyte, 2, BigDecimal.ROUND_UP)
                .floatValue();
        return returnValue;
    }

    /**
     * Keeps only the last path segment, so "docs/a.pdf" becomes "a.pdf"; null stays null.
     */
    private static String localFileName(String name) {
        return name == null ? null : new File(name).getName();
    }

    /**
     * Shows the loading dialog, posts the reply id with the access token when there is one, and on
     * success marks the reply liked.
     */
    private void saveCommentLike(final int position, int commentId, final CommentMoreChildAdapter commentMoreChildAdapter, final RecyclerView com_mrecycler) {
        loadingProgress();
        String url = "https://app.lessons.example/comments/saveCommentLike.json";
        Map<String, String> map = new HashMap<String, String>();
        map.put("commentId", String.valueOf(commentId));
        String access_token = MyApplication.getInstance().getAccess_token();
        if (access_token != null) {
            map.put("access_token", access_token);
        }
        OkhttpUtils.getInstance().asy(map, url, new AbstractUiCallBack<FsResultBooleanCommonBean>() {
            @Override
            public void failure(Exception e) {
                // On failure only the dialog is dismissed; the like state is left as it was.
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        completeLoading();
                    }
                });
            }

            @Override
            public void success(FsResultBooleanCommonBean bean) {
                if (bean != null) {
                    String code = bean.getCode();
                    // Only code "100" updates the reply's like state and count. The loading dialog
                    // is dismissed through the reply list's message queue whatever the answer.
                    if ("100".equals(code)) {
                        List<CommentListBean.ResultBean.DataBean.ReplyCommentsBean> data = commentMoreChildAdapter.getData();
                        data.get(position).setIsLike(1);
                        int likeNum = data.get(position).getLikeNum();
                        likeNum = likeNum + 1;
                        data.get(position).setLikeNum(likeNum);
                        commentMoreChildAdapter.notifyDataSetChanged();
                    }
                }
                com_mrecycler.post(new Runnable() {
                    @Override
                    public void run() {
                        completeLoading();
                    }
                });
            }
        });
    }


    /**
     * Same request shape as saveCommentLike against the delete endpoint; on code "100" it clears
     * the like and lowers the count by one.
     */
    private void delCommentLike(final int position, int commentId, final CommentMoreChildAdapter commentMoreChildAdapter, final RecyclerView com_mrecycler) {
        loadingProgress();
        String url = "https://app.lessons.example/comments/delCommentLike.json";
        Map<String, String> map = new HashMap<String, String>();
        map.put("commentId", String.valueOf(commentId));
        String access_token = MyApplication.getInstance().getAccess_token();
        if (access_token != null) {
            map.put("access_token", access_token);
        }
        OkhttpUtils.getInstance().asy(map, url, new AbstractUiCallBack<FsResultBooleanCommonBean>() {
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
                if (bean != null) {
                    String code = bean.getCode();
                    if ("100".equals(code)) {
                        List<CommentListBean.ResultBean.DataBean.ReplyCommentsBean> data = commentMoreChildAdapter.getData();
                        data.get(position).setIsLike(0);
                        int likeNum = data.get(position).getLikeNum();
                        likeNum = likeNum - 1;
                        data.get(position).setLikeNum(likeNum);
                        commentMoreChildAdapter.notifyDataSetChanged();
                    }
                }
                com_mrecycler.post(new Runnable() {
                    @Override
                    public void run() {
                        completeLoading();
                    }
                });
            }
        });
    }

    /**
     * Dismisses the one shared dialog only if it was created, is showing and the activity is not
     * finishing.
     */
    public void completeLoading() {
        if (loadingDialog == null)
            return;
        if (!mActivity.isFinishing() && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Creates the dialog on first use and reuses it after, so several like requests share one
     * dialog.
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
     * Rebinds all rows so the footer moves to the current last row.
     */
    public void setIsLoadMore(boolean isLoadMore) {
        this.isLoadMore = isLoadMore;
        notifyDataSetChanged();
    }

    public void setOnItemReplyClicktener(LessonCommentNewAdapter.onItemReplyClicktener onItemReplyClicktener) {
        this.onItemReplyClicktener = onItemReplyClicktener;
    }

    /**
     * Callbacks the host implements; ContainerPos is always the outer comment position.
     */
    public interface onItemReplyClicktener {
        void onClickListener(int ContainerPos, int childPos, int commentId, String userId, String name);

        void onItemChildListener(int ContainerPos, String content, int childPos);

        void onScaleImgListener(String url);
    }

    /**
     * Only opens the login activity; the passed callback is not run here.
     */
    public void showLoginDialog(InterfaceForJump nfj) {
        System.out.println("230607---跳转 登录页");
        Intent intent = new Intent(mContext, CommonLoginActivity.class);
        mActivity.startActivity(intent);
    }

    /**
     * First step of a download: with write access granted it goes on to the read check; without
     * it, it asks the helper to request it.
     */
    private void runXzPermission(int pos,String dType) {
        xzPermissionHelper = new SySearchPerHelper(mActivity, xzPermissionModels);
        xzPermissionHelper.setOnApplyPermissionListener(new SySearchPerHelper.OnApplyPermissionListener() {
            @Override
            public void onAfterApplyAllPermission() {


            }

        });
        // The listener set above has an empty body, so after a grant the download goes on only
        // when the user taps again.
        boolean allRequestedPermissionGranted = xzPermissionHelper.isAllRequestedPermissionGranted();
        if (allRequestedPermissionGranted) {
            runDkPermission(pos,dType);
        } else {
            System.out.println("240702---runXzPermission 要开始走applyPermissions");
            xzPermissionHelper.applyPermissions("ReplyUnitCommentActivity");
        }
    }

    /**
     * Second step: with read access granted it checks the local copy; without it, it asks for it.
     */
    private void runDkPermission(int pos,String dType) {
        xzPermissionHelper = new SySearchPerHelper(mActivity, dkPermissionModels);
        xzPermissionHelper.setOnApplyPermissionListener(new SySearchPerHelper.OnApplyPermissionListener() {
            @Override
            public void onAfterApplyAllPermission() {


            }

        });
        boolean allRequestedPermissionGranted = xzPermissionHelper.isAllRequestedPermissionGranted();
        if (allRequestedPermissionGranted) {
            System.out.println("240702---读写权限都有了-判断本地是否有这个文件");
            checkLocalisAlreadyXz(pos,dType);
        } else {
            System.out.println("240702---runDkPermission 要开始走applyPermissions");
            xzPermissionHelper.applyPermissions("MyDownloadsActivity");
        }
    }

    /**
     * Streams one attachment into the Downloads folder on a worker thread and reports progress to
     * the row's views through a main-looper handler.
     */
    private class DownloadTask implements Runnable {
        private TextView current_now;
        private ProgressBar progressBar;
        /**
         * Set by cancel and checked once per read chunk; a cancelled task sends no 100% message,
         * so it never opens the file.
         */
        private boolean isCancelled = false;
        private File file;
        private final String taskFileUrl = file_url;
        private final String taskFileName = down_file_name;

        public DownloadTask(TextView current_now, ProgressBar progressBar) {
            this.current_now = current_now;
            this.progressBar = progressBar;
        }

        public void cancel() {
            isCancelled = true;
        }

        /**
         * What 1 carries a percent for the bar and label; what 2 means failure.
         */
        private Handler mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 1) {
                    int percent = msg.arg1;
                    progressBar.setProgress(percent);
                    current_now.setText(percent + "%");
                    // At 100% it waits 500 ms, hides the progress views and opens the file with
                    // the same type rules and app grants as the file row tap.
                    if (percent == 100) {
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
                                        file = FileUtil.getFile(mContext, Environment.DIRECTORY_DOWNLOADS, localFileName(taskFileName));
                                        Uri uri = FileUtil.getUri(mContext, file);
                                        String path = file.getAbsolutePath();
                                        if (path != null) {
                                            if (path.contains(".DOC") || path.contains(".doc") || path.contains(".DOCX") || path.contains(".docx")) {
                                                intent.setDataAndType(uri, "application/msword");
                                            } else if (path.contains(".XLS") || path.contains(".xls")) {
                                                intent.setDataAndType(uri, "application/vnd.ms-excel");
                                            } else if (path.contains(".PDF") || path.contains(".pdf")) {
                                                intent.setDataAndType(uri, "application/pdf");
                                            } else if (path.contains(".PNG") || path.contains(".png") || path.contains(".JPG") || path.contains(".jpg")) {
                                                intent.setDataAndType(uri, "image/png");
                                            } else {
                                                intent.setDataAndType(uri, "application/vnd.ms-powerpoint");

                                            }
                                        }
                                        List<ResolveInfo> resInfoList = mContext.getPackageManager().queryIntentActivities(intent, 0);
                                        // 查看是否安装打开此附件的其他软件
                                        if (resInfoList == null || resInfoList.isEmpty()) {
                                            ToastUtil.showToast(mContext, "请下载相关应用程序来打开讲义！");
                                            return;
                                        }
                                        for (ResolveInfo resolveInfo : resInfoList) {
                                            String packageName = resolveInfo.activityInfo.packageName;
                                            mContext.grantUriPermission(packageName, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                                        }
                                        mContext.startActivity(intent);
                                    }
                                });
                            }
                        }, 500);
                    }
                } else if (msg.what == 2) {
                    progressBar.setVisibility(View.GONE);
                    current_now.setVisibility(View.GONE);
                    ToastUtil.showToast(mContext, "\u4e0b\u8f7d\u5931\u8d25");
                    // After a failure the rows are rebound, so the download button and progress
                    // row are shown again from what is on disk.
                    notifyDataSetChanged();
                }
            }
        };

        /**
         * Any exception deletes the partial file and reports failure; streams and the connection
         * are closed in every case.
         */
        @Override
        public void run() {
            HttpURLConnection connection = null;
            InputStream inputStream = null;
            OutputStream outputStream = null;
            try {
                // file_url and down_file_name are adapter fields copied when the task is created,
                // so a download uses the attachment of the download click that started it.
                URL url = new URL(taskFileUrl);
                connection = (HttpURLConnection) url.openConnection();
                connection.connect();
                // On any status other than 200 the task reports the failure and returns before
                // opening the local file.
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    Log.e("zzz", "Server returned HTTP " + connection.getResponseCode()
                            + " " + connection.getResponseMessage());
                    mHandler.sendEmptyMessage(2);
                    return;
                }
                // 获取文件总大小
                int fileLength = connection.getContentLength();
                file = FileUtil.getFile(mContext, Environment.DIRECTORY_DOWNLOADS, localFileName(taskFileName));
                inputStream = connection.getInputStream();
                outputStream = new FileOutputStream(file);
                byte[] buffer = new byte[1024 * 4]; // 设置缓冲区等关键参数
                long total = 0;
                int count;
                while ((count = inputStream.read(buffer)) != -1) {
                    if (isCancelled) {
                        break;
                    }
                    total += count;
                    outputStream.write(buffer, 0, count);
                    // 更新进度
                    double percent = fileLength > 0 ? (total / (double) fileLength) : 0; // 计算百分比
                    percent = Double.parseDouble(String.format(Locale.US, "%.2f", percent)) * 100;
                    // 发送进度给主线程
                    Message msg = mHandler.obtainMessage();
                    msg.what = 1; // 设置消息类型
                    // Loop updates are capped at 99, so only the message sent after the loop
                    // reaches 100 and triggers the open.
                    msg.arg1 = Math.min((int) percent, 99); // 设置消息的参数
                    mHandler.sendMessage(msg); // 发送消息
                }
                if (!isCancelled) {
                    mHandler.sendMessage(mHandler.obtainMessage(1, 100, 0));
                }
            } catch (Exception e) {
                Log.e("zzz", "Download error: " + e.getMessage());
                // file is only set once the connection is good, so a failure before that deletes
                // nothing.
                if (file != null) {
                    file.delete();
                }
                mHandler.sendEmptyMessage(2);
            } finally {
                // The output stream is closed before the input stream, and the connection is
                // dropped after both.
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
    }

    /**
     * Decides between opening and downloading from the local copy of the attachment at this
     * position.
     */
    private void checkLocalisAlreadyXz(int pos,String dType) {
        Log.e("zzz", "posL:" + pos);
        String fileName = getData().get(pos).getCommentAttachments().get(0).getFileName();
        File file = FileUtil.getFile(mContext, Environment.DIRECTORY_DOWNLOADS, localFileName(fileName));
        System.out.println("240702---点击的讲义路径：" + file.getPath());
        long file_size = getData().get(pos).getCommentAttachments().get(0).getFileSize();
        int status = getData().get(pos).getCommentAttachments().get(0).getStatus();
        if (!file.exists()) {
            //2、文件不存在，点击按钮，开始下载
            willDownload(pos,dType);
        } else {
            long length = file.length();
            // The copy counts as complete only when its length matches the server size and is not
            // zero; a shorter or longer copy is downloaded again.
            if (file_size == length && file.length() != 0) {
                //3、文件存在且文件完整，直接打开文件
                openFileExisted(file, fileName);
            } else {
                //4、文件部分存在，开始继续下载
                willDownload(pos,dType);
                System.out.println("240702---案例 第二条，下载了一部分0 =" + status);
            }
        }
    }

    /**
     * Ignores taps while a verification dialog was opened in the last 800 ms.
     */
    private void willDownload(int pos,String dType) {
        if (!isClicked) {
            downloadBreak(pos,dType);
        }
    }

    /**
     * Opens the slider verification page for this attachment and resets the tap guard after 800
     * ms.
     */
    private void downloadBreak(int pos,String dType) {
        isClicked = true;
        isAllowAutoOpen = true;
        accessToken = MyApplication.getInstance().getAccess_token();
        // The row position and download type are appended to the page URL; the page sends them
        // back to onSlideCheckSuccess.
        String url = "https://m.lessons.example/sliderVerification/slider.html?type=slide&productType=2&productId=" + getData().get(pos).getCommentAttachments().get(0).getCommentId() + "&accessToken=" + accessToken;
        String urlT = url + "&pos="+pos+"&downType="+dType;
        // The logged URL has the token part removed.
        System.out.println("240702---滑块验证url:" + urlT.replace("&accessToken=" + accessToken, ""));
        showH5CheckDialog(urlT);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                isClicked = false;
            }
        }, 800);
    }

    private void showH5CheckDialog(String url) {
        h5CheckDialog = new YinSiDialog(mContext).builder();
        View h5_w_c_l = LayoutInflater.from(mContext).inflate(R.layout.activity_h5_wv, null);
        WebView wv_content = h5_w_c_l.findViewById(R.id.wv_content);
        LinearLayout close_linear = h5_w_c_l.findViewById(R.id.close_linear);
        h5CheckDialog.setView(h5_w_c_l);
        //将缓存清理
        wv_content.clearCache(true);
        //设置缓存模式
        wv_content.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        //隐藏滚动条
        wv_content.setHorizontalScrollBarEnabled(false);
        wv_content.setVerticalScrollBarEnabled(false);
        //支持javascript
        wv_content.getSettings().setJavaScriptEnabled(true);
        // The page reaches AndroidtoJss under the name slideCheck; JavaScript must be on for that
        // bridge to work.
        wv_content.addJavascriptInterface(new AndroidtoJss(), "slideCheck");
        wv_content.loadUrl(url);
        // Outside touches do not close the dialog; only the close button or a successful check
        // does.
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
     * Methods here are called from the verification page's JavaScript.
     */
    public class AndroidtoJss {
        @JavascriptInterface
        public void onSlideCheckSuccess(String pos,String dType) {
            // Both values must be present; pos must parse as an integer index into the current
            // list.
            if (pos != null && dType != null) {
                if (h5CheckDialog != null) {
                    // The listener is set before dismissing, so the row is flagged and rebound
                    // only once the dialog is closed; that rebind starts the download in convert.
                    h5CheckDialog.getDialog().setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            getData().get(Integer.parseInt(pos)).setDownLoad(true);
                            notifyDataSetChanged();
                        }
                    });
                    h5CheckDialog.disMiss();
                }
                System.out.println("240702---h5滑块验证成功  pos:" + Integer.valueOf(pos) + ",downType:"+dType );
            }
        }
    }

    /**
     * Opens a complete local copy, choosing the type from the attachment name rather than the
     * path, with the same substring rules as the other open paths.
     */
    private void openFileExisted(File file, String fileName) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Log.i("openFile:", "" + file);
        // A file removed since the check only shows a toast.
        if (!file.exists()) {
            ToastUtil.showToast(mContext, "文件不存在，无法打开！");
            return;
        }
        Uri uri = FileUtil.getUri(mContext, file);
        Log.i("uri:", "" + uri);
        if (fileName != null) {
            if (fileName.contains(".DOC") || fileName.contains(".doc") || fileName.contains(".DOCX") || fileName.contains(".docx")) {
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
        // 查看是否安装打开此附件的其他软件
        if (resInfoList == null || resInfoList.isEmpty()) {
            ToastUtil.showToast(mContext, "请下载相关应用程序来打开讲义！");
            return;
        }
        for (ResolveInfo resolveInfo : resInfoList) {
            String packageName = resolveInfo.activityInfo.packageName;
            mContext.grantUriPermission(packageName, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
        // Cleared just before the viewer starts; downloadBreak sets it back to true.
        isAllowAutoOpen = false;
        mContext.startActivity(intent);
    }
}
