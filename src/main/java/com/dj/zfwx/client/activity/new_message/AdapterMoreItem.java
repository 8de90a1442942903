/*
 * Shows a list of message rows, each with the sender, a course cover and a reply or like text, and
 * lets the user fetch and open a comment's first attachment. Tapping the download icon checks
 * storage permissions, then the local copy, then shows a web slider check in a dialog. That check
 * reports back through the JavaScript bridge, which flags the row. The next bind of that row
 * starts a DownloadTask on a background thread. The task sends progress to a main-thread handler,
 * which opens the file once it reaches 100 percent.
 */
package com.dj.zfwx.client.activity.new_message;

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
import com.dj.zfwx.client.activity.dianvideo.view.RoundImageViewRadiu;
import com.dj.zfwx.client.activity.djyunshouye.util.ToastUtil;
import com.dj.zfwx.client.activity.face.custom.RoundTransform;
import com.dj.zfwx.client.activity.fullsetcourses.util.SySearchPerHelper;
import com.dj.zfwx.client.activity.new_message.data.InterationListBean;
import com.dj.zfwx.client.activity.voiceroom.mixbaidu.FileUtil;
import com.dj.zfwx.client.util.MyApplication;
import com.dj.zfwx.client.util.StringUtil;
import com.dj.zfwx.client.util.permission.PermissionModel;
import com.dj.zfwx.client.view.RoundImageView;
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

/**
 * Each row is bound in convert. The download and open paths index getData() by adapter position
 * and always read attachment 0 of the row's comment.
 */
public class AdapterMoreItem extends BaseQuickAdapter<InterationListBean.ResultBean.DataBean, BaseViewHolder> {
    /**
     * Kept from the constructor, but the body reads the library's mContext field instead.
     */
    private Context context;
    private Activity mActivity;
    private SySearchPerHelper xzPermissionHelper;

    /**
     * These view fields are reassigned on every bind, so they refer to the views of whichever row
     * convert last bound.
     */
    private TextView top_content, btm_content;
    private RelativeLayout reply_content_lay;
    private LinearLayout point_reply_lay;

    /**
     * Set from the current item's comment in convert and read only later in that same call. Its
     * first element drives the image or file layout.
     */
    private List<InterationListBean.ResultBean.DataBean.CommentBean.CommentAttachmentsBean> commentAttachmentsBeanList;
    /**
     * isHaveFile is true only when the comment has at least one attachment. isLoadMore decides
     * whether the last row shows its footer text.
     */
    private boolean isHaveFile, isLoadMore;
    /**
     * Debounce flag: downloadBreak sets it, and after 800 ms the outer handler clears it. While it
     * is set, willDownload ignores repeat taps.
     */
    private boolean isClicked = false;
    /**
     * Scratch text for the row being bound. For type 122, btmMessage is replaced by the item's
     * display content.
     */
    private String likeMessage, btmMessage, topMessage, poiontBtmMessage;
    /**
     * Url and name of the attachment from the most recently tapped download icon. A DownloadTask
     * copies both when it is constructed.
     */
    private String file_url;
    private String down_file_name;
    /**
     * A fresh single-thread executor is created for each download started in convert.
     */
    private ExecutorService executorService;
    /**
     * Its handleMessage adds nothing. It only runs the delayed reset of isClicked, on the looper
     * of the thread that builds the adapter.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    /**
     * Write-storage request used by runXzPermission. The title and description resources and the
     * trailing number are passed as they are to PermissionModel.
     */
    private PermissionModel[] xzPermissionModels = new PermissionModel[]{
            new PermissionModel("存储", "android.permission.WRITE_EXTERNAL_STORAGE",
                    R.string.sysearchper_write_external_storage_title,
                    R.string.sysearchper_record_audio_des,
                    4),
    };
    /**
     * Read-storage request used by runDkPermission, which runs only after the write request is
     * already granted.
     */
    private PermissionModel[] dkPermissionModels = new PermissionModel[]{
            new PermissionModel("存储", "android.permission.READ_EXTERNAL_STORAGE",
                    R.string.sysearchper_read_external_storage_title,
                    R.string.sysearchper_record_audio_des,
                    5),
    };
    /**
     * Refreshed from the application instance on each downloadBreak call and appended to the check
     * page's query.
     */
    private String accessToken;
    /**
     * Replaced each time showH5CheckDialog runs. The close button and onSlideCheckSuccess both act
     * on the latest one.
     */
    private YinSiDialog h5CheckDialog;
    /**
     * Set to true in downloadBreak and to false just before openFileExisted starts a viewer.
     * Nothing else in this class reads it.
     */
    private boolean isAllowAutoOpen;

    /**
     * The activity is needed for permission requests and runOnUiThread. The layout id and list go
     * to the base adapter.
     */
    public AdapterMoreItem(Activity mActivity, Context context, int layoutId, List<InterationListBean.ResultBean.DataBean> datas) {
        super(layoutId, datas);
        this.context = context;
        this.mActivity = mActivity;
    }

    /**
     * byte 转 mb
     */

    public static float bytes2mb(long fileSize) {
        // Divides by 1,048,576 and keeps two decimals rounded away from zero. For example,
        // 1,000,000 bytes gives 0.9537, which becomes 0.96. 1,572,864 bytes gives exactly 1.5, and
        // 0 gives 0.0.
        BigDecimal filesize = new BigDecimal(fileSize);
        BigDecimal megabyte = new BigDecimal(1024 * 1024);
        // The float is appended with "mb" in convert to form the size label.
        float returnValue = filesize.divide(megabyte, 2, BigDecimal.ROUND_UP)
                .floatValue();
        return returnValue;
    }

    private File getDownloadFile(String fileName) {
        // Only the last path segment is kept, so "a/b/c.pdf" resolves to "c.pdf" in the public
        // downloads directory. This keeps the binding, the download and the open code all on the
        // same path.
        String name = fileName == null ? null : new File(fileName).getName();
        return FileUtil.getFile(mContext, Environment.DIRECTORY_DOWNLOADS, name);
    }

    // 检查本地是否已经下载了这个课件
    private void checkLocalisAlreadyXz(int posL, String downType) {
        // Reached only after both storage permissions are granted, or directly below API 23. It
        // compares the server-reported size of attachment 0 with the local file.
        Log.e("zzz", "posL:" + posL);
        File file = getDownloadFile(
                getData().get(posL).getComment().getCommentAttachments().get(0).getFileName());

        System.out.println("240702---点击的讲义路径：" + file.getPath());
        long course_size = getData().get(posL).getComment().getCommentAttachments().get(0).getFileSize();
        int course_forfeit = getData().get(posL).getComment().getCommentAttachments().get(0).getStatus();

        // Three cases. A missing file downloads. A file that is empty or differs in size, say 1024
        // local bytes against 2048 expected, downloads again. Otherwise the sizes match and the
        // file is non-empty, so it opens straight away.
        if (!file.exists())// 判断本地文件是否存在
        {
            //未下载文件时
            willDownload(posL, downType);
        } else if (course_size != file.length() || file.length() == 0)// 第二条：本地文件存在但未完整下载
        {
            //文件损坏
            willDownload(posL, downType);
            System.out.println("240702---案例 第二条，下载了一部分0 =" + course_forfeit);
        } else if (course_size == file.length())// 第三条：本地文件存在且完整下载
        {
            //下载完成时
            String fileXzName = getData().get(posL).getComment().getCommentAttachments().get(0).getFileName();
            // The MIME type is chosen from the attachment name, not from the resolved path.
            openFileExisted(file, fileXzName);
        }
    }

    private void downloadBreak(int pos, String downType) {
        // Set before the dialog opens so a second tap within the 800 ms window is dropped by
        // willDownload.
        isClicked = true;
        isAllowAutoOpen = true;
        // The row position and downType are added to the query, so the check page carries them.
        // onSlideCheckSuccess later parses a position string back into a row index.
        accessToken = MyApplication.getInstance().getAccess_token();
        String s_url = "https://m.company.example/sliderVerification/slider.html?type=slide&productType=2&productId=" + getData().get(pos).getComment().getCommentAttachments().get(0).getCommentId() + "&accessToken=" + accessToken;
        String downType_url = s_url + "&pos=" + pos + "&downType=" + downType;
        System.out.println("240702---滑块验证 pos:" + pos + ",downType:" + downType);
        showH5CheckDialog(downType_url);

        // Clears the debounce flag after 800 ms on the outer handler, whatever the result of the
        // check.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                isClicked = false;
            }
        }, 800);
    }

    private void openFileExisted(File file, String fileXzName) {
        // NEW_TASK is added because the start can happen from a non-activity context. The READ
        // grant lets the chosen viewer read the provider uri.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Log.i("openFile:", "" + file);
        // Guards against the file vanishing between the local check and this call.
        if (!file.exists()) {
            ToastUtil.showToast(mContext, "文件不存在，无法打开！");
            return;
        }
        // The uri comes from FileUtil. The same helper is used on every open path, so the grants
        // below apply to the uri that is sent.
        Uri uri = FileUtil.getUri(mContext,file);
        Log.i("uri:", "" + uri);

        // Matching is by substring and in order, so "notes.docx" hits ".doc" first and "a.xlsx"
        // counts as Excel. Both jpg and png are sent as image/png, and any other name falls back
        // to the PowerPoint type. A null name leaves the intent without data.
        if (fileXzName != null) {
            if (fileXzName.contains(".DOC") || fileXzName.contains(".doc")
                    || fileXzName.contains(".DOCX") || fileXzName.contains(".docx")) {
                intent.setDataAndType(uri, "application/msword");
            } else if (fileXzName.contains(".XLS") || fileXzName.contains(".xls")) {
                intent.setDataAndType(uri, "application/vnd.ms-excel");
            } else if (fileXzName.contains(".PDF") || fileXzName.contains(".pdf")) {
                intent.setDataAndType(uri, "application/pdf");
            } else if (fileXzName.contains(".PNG") || fileXzName.contains(".png") || fileXzName.contains(".JPG") || fileXzName.contains(".jpg")) {
                intent.setDataAndType(uri, "image/png");
            } else {
                intent.setDataAndType(uri, "application/vnd.ms-powerpoint");
            }
        }

        // Each activity able to handle the intent gets read and write access to the uri before it
        // starts. If none exists, a toast asks the user to install one.
        List<ResolveInfo> resInfoList = mContext.getPackageManager().queryIntentActivities(intent, 0);
        if (resInfoList != null && !resInfoList.isEmpty()) {
            for (ResolveInfo resolveInfo : resInfoList) {
                String packageName = resolveInfo.activityInfo.packageName;
                mContext.grantUriPermission(packageName, uri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            isAllowAutoOpen = false;
            mContext.startActivity(intent);
        } else {
            ToastUtil.showToast(mContext, "请下载相关应用程序来打开讲义！");
        }
    }

    private void runDkPermission(int posLL, String downType) {
        // The listener below is empty, so permissions granted through applyPermissions do not
        // resume the flow. The user must tap the download icon again to reach
        // checkLocalisAlreadyXz.
        xzPermissionHelper = new SySearchPerHelper(mActivity, dkPermissionModels);
        xzPermissionHelper.setOnApplyPermissionListener(new SySearchPerHelper.OnApplyPermissionListener() {
            @Override
            public void onAfterApplyAllPermission() {
            }
        });
        // Only when read access is already granted does the local file check run.
        if (xzPermissionHelper.isAllRequestedPermissionGranted()) {
            System.out.println("240702---读写权限都有了-判断本地是否有这个文件");
            checkLocalisAlreadyXz(posLL, downType);//判断本地是否有这个文件
        } else {
            System.out.println("240702---runDkPermission 要开始走applyPermissions");
            xzPermissionHelper.applyPermissions("MyDownloadsActivity");
        }
    }

    private void runXzPermission(int posLL, String downType) {
        // Checks write access first. Only if it is granted does runDkPermission check read access,
        // so both must be present before the local file check runs.
        xzPermissionHelper = new SySearchPerHelper(mActivity, xzPermissionModels);
        xzPermissionHelper.setOnApplyPermissionListener(new SySearchPerHelper.OnApplyPermissionListener() {
            @Override
            public void onAfterApplyAllPermission() {
            }
        });
        // Otherwise the request is started and this tap ends there.
        if (xzPermissionHelper.isAllRequestedPermissionGranted()) {
            runDkPermission(posLL, downType);
        } else {
            System.out.println("240702---runXzPermission 要开始走applyPermissions");
            xzPermissionHelper.applyPermissions("ReplyUnitCommentActivity");
        }
    }

    private void showH5CheckDialog(String downType_url) {
        // Each call builds a new dialog and WebView, so earlier dialogs are no longer reachable
        // through h5CheckDialog.
        h5CheckDialog = new YinSiDialog(mContext).builder();
        View viewH5 = LayoutInflater.from(mContext).inflate(R.layout.activity_h5_wv, null);
        WebView wvContent = (WebView) viewH5.findViewById(R.id.wv_content);
        LinearLayout close_linear = (LinearLayout) viewH5.findViewById(R.id.close_linear);
        h5CheckDialog.setView(viewH5);

        // Cache is cleared and disabled so the check page is loaded fresh every time.
        wvContent.clearCache(true);
        wvContent.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

        wvContent.setHorizontalScrollBarEnabled(false);//水平不显示
        wvContent.setVerticalScrollBarEnabled(false); //垂直不显示

        WebSettings webSettings = wvContent.getSettings();
        // JavaScript must be on for the page to call the bridge registered on the next step.
        webSettings.setJavaScriptEnabled(true);

        // The page reaches AndroidtoJss under the name slideCheck. Its onSlideCheckSuccess is the
        // only path that marks a row for download.
        wvContent.addJavascriptInterface(new AndroidtoJss(), "slideCheck");

        wvContent.loadUrl(downType_url);
        // Touching outside does not close the dialog, so only the close button or a successful
        // check dismisses it.
        h5CheckDialog.setCanceledOnTouchOutside(false);

        h5CheckDialog.show();
        // The close button only dismisses. No dismiss listener is set on this path, so no download
        // is triggered.
        close_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (h5CheckDialog != null) {
                    h5CheckDialog.disMiss();
                }
            }
        });

    }

    private void willDownload(int pos, String downType) {
        // Drops the call while the 800 ms debounce from an earlier downloadBreak is still active.
        if (!isClicked) {
            downloadBreak(pos, downType);
        }

    }

    /**
     * Rebinds every row so the footer moves to, or disappears from, the last row.
     */
    public void setIsLoadMore(boolean isLoadMore) {
        this.isLoadMore = isLoadMore;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, InterationListBean.ResultBean.DataBean item) {
        // Captured once per bind and used later by the click handlers. It indexes getData() when
        // the user taps.
        int pos = helper.getAdapterPosition();

        InterationListBean.ResultBean.DataBean.CommentBean itemComments = item.getComment();
        int msgType = item.getMsgType();//消息类型标识
        //头像
        RoundImageView user_header = helper.getView(R.id.user_header_msg);
        String userPortrait = item.getFromPhoto();//发布人头像
        // Picasso loads into the view when a url exists. Otherwise any pending request for the
        // view is cancelled first, so a recycled row cannot later receive another row's photo.
        if (!StringUtil.isNullOrEmpty(userPortrait)) {
            Picasso.with(mContext).load(userPortrait).fit().placeholder(R.drawable.setting_portrait)
                    .error(R.drawable.setting_portrait)
                    .into(user_header);
        } else {
            // Cancelling before setting the fallback keeps an in-flight load from overwriting it.
            Picasso.with(mContext).cancelRequest(user_header);
            user_header.setImageResource(R.drawable.setting_portrait);
        }
        //名字
        TextView user_name = helper.getView(R.id.user_name_msg);
        String user_name_s = item.getFromRealName();//取名字
        // An empty name leaves the view's previous text, which a recycled row may still show.
        if (!StringUtil.isNullOrEmpty(user_name_s)) {
            user_name.setText(user_name_s);
        }

        //课程图标
        String class_icon_s = item.getCoverUrl();

        RoundImageViewRadiu class_icon = helper.getView(R.id.class_icon);
        if (!StringUtil.isNullOrEmpty(class_icon_s)) {
            Picasso.with(mContext).load(class_icon_s).fit().placeholder(R.drawable.setting_portrait)
                    .error(R.drawable.setting_portrait).into(class_icon);
        } else {
            Picasso.with(mContext).cancelRequest(class_icon);
            class_icon.setImageResource(R.drawable.setting_portrait);
        }

        //时间
        TextView release_time = helper.getView(R.id.release_time);
        TextView like_count = helper.getView(R.id.like_count);
        ImageView like_icon = helper.getView(R.id.like_icon);
        // Type 122, a like notice, uses the item's create time inside the switch and shows no like
        // count or like state here.
        if (msgType != 122) {
            String release_time_s = itemComments.getCommentTimeString();//回复(评论)时间
            if (!StringUtil.isNullOrEmpty(release_time_s)) {
                release_time.setText(release_time_s);
            }

            like_count.setText(String.valueOf(itemComments.getLikeNum()));
            if (itemComments.getIsLike() == 1) {
                like_icon.setImageResource(R.drawable.fullset_like);//当前已点赞
            } else {
                like_icon.setImageResource(R.drawable.fs_dislike);//当前未点赞
            }
        }

        // Shared by the image and file attachment branches. Each branch shows one of file_lay and
        // push_img and hides the other.
        RelativeLayout file_lay = helper.getView(R.id.file_lay);
        RoundImageViewRadiu push_img = helper.getView(R.id.push_img);

        point_reply_lay = helper.getView(R.id.point_reply_lay);

        top_content = helper.getView(R.id.thanks_or_theme_content);
        reply_content_lay = helper.getView(R.id.reply_content_lay);
        btm_content = helper.getView(R.id.reply_content);

        // When the comment is null these fields keep the values left by the previous bind.
        if (itemComments != null) {
            commentAttachmentsBeanList = itemComments.getCommentAttachments();
            if (!CollectionUtils.isEmpty(commentAttachmentsBeanList)) {
                isHaveFile = true;
            } else {
                isHaveFile = false;
            }
            likeMessage = item.getDisplayContent();
            topMessage = itemComments.getContent();
            btmMessage = itemComments.getReplyContent();
        }

        // 120 shows both the comment and its reply. 121 shows the comment only. 122 shows a like
        // notice. Any other type skips the switch, so those views keep their recycled state.
        switch (msgType) {
            case 120:
                point_reply_lay.setVisibility(View.VISIBLE);

                // Each text block is hidden when empty, so the row collapses instead of leaving a
                // blank area.
                if (!StringUtil.isNullOrEmpty(topMessage)) {
                    top_content.setVisibility(View.VISIBLE);
                    top_content.setText(topMessage);

                } else {
                    top_content.setVisibility(View.GONE);
                }

                if (!StringUtil.isNullOrEmpty(btmMessage)) {
                    reply_content_lay.setVisibility(View.VISIBLE);
                    btm_content.setText(btmMessage);

                } else {
                    reply_content_lay.setVisibility(View.GONE);
                }

                //是否有文件
                if (isHaveFile) {
                    // Only the lowercase extension "jpg" counts as an image here. Every other
                    // extension, including "png", gets the file row.
                    String docType = commentAttachmentsBeanList.get(0).getExt();
                    if (docType.equals("jpg")) {
                        push_img.setVisibility(View.VISIBLE);
                        file_lay.setVisibility(View.GONE);
                        //照片

                        //图片地址
                        String content_img = commentAttachmentsBeanList.get(0).getFileUrl();

                        // A corner radius of 10 is applied. An empty url leaves whatever the
                        // recycled view showed before.
                        if (!StringUtil.isNullOrEmpty(content_img)) {
                            Picasso.with(mContext)
                                    .load(content_img)
                                    .placeholder(R.drawable.img_start_activity_new_home_bg_normal)
                                    .error(R.drawable.img_start_activity_new_home_bg_normal)
                                    .transform(new RoundTransform(10))
                                    .into(push_img);
                        }
                    } else {
                        //文件
                        ImageView down_load_file = helper.getView(R.id.down_load_file);
                        RelativeLayout current_lay = helper.getView(R.id.current_lay);
                        ImageView file_icon = helper.getView(R.id.file_icon);
                        TextView file_name = helper.getView(R.id.file_name);

                        file_lay.setVisibility(View.VISIBLE);
                        push_img.setVisibility(View.GONE);

                        TextView file_size = helper.getView(R.id.file_size);


                        // The stored size is compared with the local file length to pick the icon
                        // and progress state.
                        String mFileName = commentAttachmentsBeanList.get(0).getFileName();
                        int mMb = commentAttachmentsBeanList.get(0).getFileSize();

                        // A complete local copy hides the download icon; a partial one keeps it
                        // visible so the file can be downloaded again.
                        File file = getDownloadFile(mFileName);
                        if (file.exists()) {
                            // 文件存在
                            long course_size = file.length();

                            // For example, with a server size of 5000 and a local length of 5000,
                            // both views are hidden. A local length of 3000 shows both, so the
                            // partial file can be downloaded again.
                            if (course_size == mMb) {
                                down_load_file.setVisibility(View.GONE);
                                current_lay.setVisibility(View.GONE);
                            } else {
                                down_load_file.setVisibility(View.VISIBLE);
                                current_lay.setVisibility(View.VISIBLE);
                            }
                        } else {
                            down_load_file.setVisibility(View.VISIBLE);
                            current_lay.setVisibility(View.GONE);
                        }

                        // Only pdf, doc and docx set an icon; other types clear file_icon.
                        switch (docType) {
                            case "pdf":
                                file_icon.setImageResource(R.drawable.pdf_item_icon);
                                break;
                            case "docx":
                            case "doc":
                                file_icon.setImageResource(R.drawable.word_middle);
                                file_icon.setImageResource(R.drawable.word_middle);
                                break;
                            default:
                                file_icon.setImageDrawable(null);
                                break;
                        }

                        // Reads the name and size through getData() at pos rather than the local
                        // list. Both refer to the same first attachment.
                        file_name.setText(getData().get(pos).getComment().getCommentAttachments().get(0).getFileName());
                        // The size label is bytes2mb plus "mb", so 2,097,152 bytes shows "2.0mb".
                        file_size.setText(bytes2mb(getData().get(pos).getComment().getCommentAttachments().get(0).getFileSize()) + "mb");
                    }
                } else {
                    file_lay.setVisibility(View.GONE);
                    push_img.setVisibility(View.GONE);
                }
                break;
            // Same attachment handling as 120, but the reply block is always hidden.
            case 121:
                point_reply_lay.setVisibility(View.VISIBLE);

                // Hidden up front because this type never shows a reply.
                reply_content_lay.setVisibility(View.GONE);

                if (!StringUtil.isNullOrEmpty(topMessage)) {
                    top_content.setVisibility(View.VISIBLE);
                    top_content.setText(topMessage);

                } else {
                    top_content.setVisibility(View.GONE);
                }

                //是否有文件
                if (isHaveFile) {
                    String docType = commentAttachmentsBeanList.get(0).getExt();
                    if (docType.equals("jpg")) {
                        push_img.setVisibility(View.VISIBLE);
                        file_lay.setVisibility(View.GONE);
                        //照片

                        //图片地址
                        String content_img = commentAttachmentsBeanList.get(0).getFileUrl();

                        if (!StringUtil.isNullOrEmpty(content_img)) {
                            Picasso.with(mContext)
                                    .load(content_img)
                                    .placeholder(R.drawable.img_start_activity_new_home_bg_normal)
                                    .error(R.drawable.img_start_activity_new_home_bg_normal)
                                    .transform(new RoundTransform(10))
                                    .into(push_img);
                        }
                    } else {
                        //文件
                        ImageView down_load_file = helper.getView(R.id.down_load_file);
                        RelativeLayout current_lay = helper.getView(R.id.current_lay);
                        ImageView file_icon = helper.getView(R.id.file_icon);
                        TextView file_name = helper.getView(R.id.file_name);

                        file_lay.setVisibility(View.VISIBLE);
                        push_img.setVisibility(View.GONE);

                        TextView file_size = helper.getView(R.id.file_size);


                        String mFileName = commentAttachmentsBeanList.get(0).getFileName();
                        int mMb = commentAttachmentsBeanList.get(0).getFileSize();

                        File file = getDownloadFile(mFileName);
                        if (file.exists()) {
                            // 文件存在
                            long course_size = file.length();

                            if (course_size == mMb) {
                                down_load_file.setVisibility(View.GONE);
                                current_lay.setVisibility(View.GONE);
                            } else {
                                down_load_file.setVisibility(View.VISIBLE);
                                current_lay.setVisibility(View.VISIBLE);
                            }
                        } else {
                            down_load_file.setVisibility(View.VISIBLE);
                            current_lay.setVisibility(View.GONE);
                        }

                        switch (docType) {
                            case "pdf":
                                file_icon.setImageResource(R.drawable.pdf_item_icon);
                                break;
                            case "docx":
                            case "doc":
                                file_icon.setImageResource(R.drawable.word_middle);
                                file_icon.setImageResource(R.drawable.word_middle);
                                break;
                            default:
                                file_icon.setImageDrawable(null);
                                break;
                        }

                        file_name.setText(getData().get(pos).getComment().getCommentAttachments().get(0).getFileName());
                        file_size.setText(bytes2mb(getData().get(pos).getComment().getCommentAttachments().get(0).getFileSize()) + "mb");
                    }
                } else {
                    file_lay.setVisibility(View.GONE);
                    push_img.setVisibility(View.GONE);
                }
                break;
            // The like text itself goes in the top block. The liked comment's content appears
            // below it only for the comment-like message.
            case 122://赞了你的课程 赞了你的评论
                point_reply_lay.setVisibility(View.GONE);

                //时间
                String release_time_s = item.getCreateTimeStr();//回复(评论)时间
                if (!StringUtil.isNullOrEmpty(release_time_s)) {
                    release_time.setText(release_time_s);
                }

                // Overwrites the value set from the comment above, so for this type the bottom
                // text variable holds the like notice.
                btmMessage = item.getDisplayContent();
                if (itemComments != null) {
                    poiontBtmMessage = itemComments.getContent();
                }


                if (!StringUtil.isNullOrEmpty(btmMessage)) {
                    top_content.setVisibility(View.VISIBLE);
                    top_content.setText(btmMessage);

                } else {
                    top_content.setVisibility(View.GONE);
                }


                if (!StringUtil.isNullOrEmpty(btmMessage)) {

                    // Exact match on the two known notices. Any other text leaves btm_content and
                    // reply_content_lay as the recycled row left them.
                    if (btmMessage.equals("赞了您的课程")) {
                        btm_content.setVisibility(View.GONE);
                        reply_content_lay.setVisibility(View.GONE);

                    } else if (btmMessage.equals("赞了您的评论")) {
                        reply_content_lay.setVisibility(View.VISIBLE);
                        btm_content.setVisibility(View.VISIBLE);

                        //赞了您的评论时，就把评论显示出来
                        if (!StringUtil.isNullOrEmpty(poiontBtmMessage)) {
                            btm_content.setVisibility(View.VISIBLE);
                            btm_content.setText(poiontBtmMessage);

                        } else {
                            btm_content.setVisibility(View.GONE);
                        }
                    }
                }

                //是否有文件 没有
                    file_lay.setVisibility(View.GONE);
                    // Likes never carry an attachment, so both attachment views are hidden.
                    push_img.setVisibility(View.GONE);

                break;
        }


        // Looked up again because the one inside the switch is local to that branch. The click
        // handler reads the row's data by pos at tap time.
        ImageView down_load_file = helper.getView(R.id.down_load_file);//下载点击

        down_load_file.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saved in adapter fields because DownloadTask copies these fields when it is
                // created, so it fetches the attachment of the last tapped row.
                file_url = getData().get(pos).getComment().getCommentAttachments().get(0).getFileUrl();
                down_file_name = getData().get(pos).getComment().getCommentAttachments().get(0).getFileName();

                // Runtime storage permissions exist from API 23. Below that, the flow goes
                // straight to the local file check.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    //SDK 23
                    runXzPermission(pos, "jy");
                } else {
                    //SDK < 23
                    System.out.println("240711---小于6.0 权限都已经获取");
                    checkLocalisAlreadyXz(pos, "jy");
                }
            }
        });

        RelativeLayout file_clickLay = helper.getView(R.id.file_lay);
        RelativeLayout current_lay_rl = helper.getView(R.id.current_lay);
        TextView current_now = helper.getView(R.id.current_now);
        ProgressBar progressBar = helper.getView(R.id.progress);

        // The flag is set by the dismiss listener in onSlideCheckSuccess. Clearing it at once
        // means later rebinds of this row do not start a second download.
        if (item.isDownLoad()) {
            item.setDownLoad(false);
            down_load_file.setVisibility(View.GONE);
            current_lay_rl.setVisibility(View.VISIBLE);
            // The task is created after the tap handler stored file_url and down_file_name, so it
            // downloads the attachment tapped last.
            executorService = Executors.newSingleThreadExecutor();
            current_now.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            // The views passed in are this row's current progress text and bar. The task updates
            // them from its own main-thread handler.
            DownloadTask task = new DownloadTask(current_now, progressBar);
            executorService.execute(task);
            // Shutdown lets the queued task finish and then lets the thread end. No further tasks
            // can be submitted to this executor.
            executorService.shutdown();
        }

        // Opens only when the download icon is hidden.
        file_clickLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Opening is allowed only when the download icon is hidden, which binding does
                // once a complete local file exists and which also happens while a download runs.
                if (down_load_file.getVisibility() == View.VISIBLE) {
                    ToastUtil.showToastTopTrally(mContext, "请先下载文件");
                } else {
                    String openFileName = getData().get(pos).getComment().getCommentAttachments().get(0).getFileName();

                    File outputFile = getDownloadFile(openFileName);

                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                    // The path is rebuilt from the row's attachment name through getDownloadFile,
                    // matching where DownloadTask wrote.
                    Uri uri = FileUtil.getUri(mContext,outputFile);

                    // MIME selection works like openFileExisted but matches on the full path, so a
                    // directory name containing ".pdf" would also match.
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

                    // Grants read and write on the uri to every matching viewer before starting
                    // one.
                    List<ResolveInfo> resInfoList = mContext.getPackageManager().queryIntentActivities(intent, 0);
                    if (resInfoList != null && !resInfoList.isEmpty()) {
                        for (ResolveInfo resolveInfo : resInfoList) {
                            String packageName = resolveInfo.activityInfo.packageName;
                            mContext.grantUriPermission(packageName, uri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        }
                        mContext.startActivity(intent);
                    } else {
                        ToastUtil.showToast(mContext, "请下载相关应用程序来打开讲义！");
                    }

                }
            }
        });


        // The footer shows only on the last row, and only while isLoadMore is true.
        TextView cm_nomore = helper.getView(R.id.cm_nomore);
        if (isLoadMore) {
            // For example, with 10 items only pos 9 shows it.
            if (pos == getData().size() - 1) {
                cm_nomore.setVisibility(View.VISIBLE);
            } else {
                cm_nomore.setVisibility(View.GONE);
            }
        } else {
            cm_nomore.setVisibility(View.GONE);
        }


        // These ids go to the base adapter's child click listener, which the owning screen
        // handles.
        helper.addOnClickListener(R.id.reply_lay);
        helper.addOnClickListener(R.id.point_lay);
        helper.addOnClickListener(R.id.push_img);

    }

    /**
     * Streams one attachment to the downloads directory on a background thread. Progress and
     * failure reach the UI through the main-looper handler declared at the end of the class.
     */
    private class DownloadTask implements Runnable {
        private File outputFile;
        private TextView current_now;
        private ProgressBar progressBar;
        /**
         * Only cancel() sets this. The read loop checks it before each write.
         */
        private boolean isCancelled = false;
        // url and name of the attachment, taken when the task is created
        private final String taskFileUrl = file_url;
        private final String taskFileName = down_file_name;

        /**
         * The views belong to the row bound when the task was created.
         */
        public DownloadTask(TextView current_now, ProgressBar progressBar) {
            this.current_now = current_now;
            this.progressBar = progressBar;
        }

        /**
         * Stops the loop at the next chunk. No completion message is sent after a cancel.
         */
        public void cancel() {
            isCancelled = true;
        }

        @Override
        public void run() {
            InputStream input = null;
            OutputStream output = null;
            HttpURLConnection connection = null;
            try {
                // A malformed url or a null value raises an exception, which the catch below turns
                // into a failure message.
                URL url = new URL(taskFileUrl);
                Log.e("zzz", "url:" + url);
                connection = (HttpURLConnection) url.openConnection();
                // getResponseCode after connect completes the request.
                connection.connect();

                // On any status other than 200 it returns before a local file is created or
                // truncated, and the user is told.
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    Log.e("zzz", "Server returned HTTP " + connection.getResponseCode() + " " + connection.getResponseMessage());
                    mHandler.sendEmptyMessage(2);
                    return;
                }

                // 获取文件大小
                int fileLength = connection.getContentLength();

                // 创建输出文件
                outputFile = getDownloadFile(taskFileName);

                // FileOutputStream truncates any older partial copy, so the file grows from zero
                // as bytes arrive.
                input = connection.getInputStream();
                // Opened only after a 200 response.
                output = new FileOutputStream(outputFile);

                // Reads in 4096-byte chunks and posts a progress message after each chunk is
                // written.
                byte[] data = new byte[4096];
                long total = 0;
                int count;
                // When the content length is unknown (-1 or 0), the ratio is 0, so the bar stays
                // at 0 until completion.
                while ((count = input.read(data)) != -1) {
                    if (isCancelled) {
                        break;
                    }
                    total += count;
                    output.write(data, 0, count);

                    // 计算下载进度百分比
                    double decimal = fileLength > 0 ? (double) total / fileLength : 0;
                    // Rounds the ratio to two decimals with Locale.US so the decimal point parses.
                    // For example, 1500 of 4000 bytes gives 0.375, then "0.38", then 38.
                    double percent = Double.parseDouble(String.format(Locale.US, "%.2f", decimal)) * 100;
                    // 发送进度到主线程
                    Message msg = mHandler.obtainMessage();
                    msg.what = 1;
                    // Capped at 99 so that only the explicit message after the loop reaches 100,
                    // which is the value that triggers opening.
                    msg.arg1 = Math.min((int) percent, 99); // 设置进度百分比
                    mHandler.sendMessage(msg);

                }
                // Sent only when the stream ends without a cancel. The handler waits 500 ms and
                // then opens the file.
                if (!isCancelled) {
                    mHandler.sendMessage(mHandler.obtainMessage(1, 100, 0));
                }
            } catch (Exception e) {
                // On failure the partial file is deleted, the progress views are hidden and the
                // user is told.
                Log.e("zzz", "Download error: " + e.getMessage());
                // outputFile is null if the failure came before it was resolved, so there is
                // nothing to delete.
                if (outputFile != null) {
                    outputFile.delete();
                }
                mHandler.sendEmptyMessage(2);
            } finally {
                // Streams are closed in the finally block on every path, including the early
                // return for a non-200 status.
                try {
                    if (output != null)
                        output.close();
                    if (input != null)
                        input.close();
                } catch (IOException ignored) {
                    ignored.printStackTrace();
                }
                // Releases the connection after the streams are closed.
                if (connection != null)
                    connection.disconnect();
            }
        }

        /**
         * Bound to the main looper, so the views can be touched here even though run executes on
         * the executor thread. This field hides the outer mHandler within the task.
         */
        private Handler mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // what 1 carries the percent in arg1. what 2 signals a failure.
                if (msg.what == 1) {
                    int percent = msg.arg1;
                    progressBar.setProgress(percent);
                    current_now.setText(percent + "%"); // 更新下载进度文本

                    // Only the final message sent after the loop carries 100, because in-loop
                    // progress is capped at 99.
                    if (percent == 100) {//下载完成后稍后关闭进度

                        // Waits 500 ms so the 100% state is visible before the progress views hide
                        // and a viewer opens.
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // This already runs on the main looper, so runOnUiThread executes
                                // the block right away.
                                mActivity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        //隐藏进度条
                                        progressBar.setVisibility(View.GONE);
                                        current_now.setVisibility(View.GONE);
                                        //打开文件
                                        Intent intent = new Intent(Intent.ACTION_VIEW);
                                        intent.addCategory(Intent.CATEGORY_DEFAULT);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                                        // The path is rebuilt from taskFileName, the name this
                                        // task wrote.
                                        outputFile = getDownloadFile(taskFileName);
                                        Uri uri = FileUtil.getUri(mContext,outputFile);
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

                                        // Same viewer lookup and uri grant as the other open
                                        // paths. If no app can handle the type, a toast is shown
                                        // instead.
                                        List<ResolveInfo> resInfoList = mContext.getPackageManager().queryIntentActivities(intent, 0);
                                        if (resInfoList != null && !resInfoList.isEmpty()) {
                                            for (ResolveInfo resolveInfo : resInfoList) {
                                                String packageName = resolveInfo.activityInfo.packageName;
                                                mContext.grantUriPermission(packageName, uri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                            }
                                            mContext.startActivity(intent);
                                        } else {
                                            ToastUtil.showToast(mContext, "请下载相关应用程序来打开讲义！");
                                        }
                                    }

                                });

                            }
                        }, 500);

                    }
                } else if (msg.what == 2) {
                    // Hides the progress views and shows a fixed failure toast.
                    progressBar.setVisibility(View.GONE);
                    current_now.setVisibility(View.GONE);
                    ToastUtil.showToast(mContext, "\u4e0b\u8f7d\u5931\u8d25");
                    // The rebind recomputes the icon from the local file. After an exception the
                    // file was deleted, so the download icon shows again.
                    notifyDataSetChanged();
                }
            }
        };
    }


    /**
     * Registered on the check WebView under the name slideCheck. The page calls
     * onSlideCheckSuccess once the slider check passes.
     */
    public class AndroidtoJss {
        @JavascriptInterface
        public void onSlideCheckSuccess(String pos, String downType) {
            // Both arguments must be non-null, and the dialog must exist, before anything is
            // scheduled.
            if (pos != null) {
                if (downType != null) {
                    if (h5CheckDialog != null) {
                        // The download is started from the dismiss listener, so the row is flagged
                        // only once the dialog has actually closed.
                        h5CheckDialog.getDialog().setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                // pos is a string from the page. parseInt turns it back into the
                                // row index set in downloadBreak. Setting the flag and rebinding
                                // makes convert start the DownloadTask.
                                getData().get(Integer.parseInt(pos)).setDownLoad(true);
                                notifyDataSetChanged();
                            }
                        });
                        // Dismissing fires the listener installed just above.
                        h5CheckDialog.disMiss();
                    }
                    System.out.println("240702---h5滑块验证成功  pos:" + Integer.valueOf(pos) + ",downType:" + downType);
                }
            }
        }
    }
}
