/*
 * Binds reply comments into list rows: avatar, names, text that collapses at six lines, like
 * state, and the first attachment shown as an image or as a file card. Tapping a file's download
 * button runs write and then read storage permission checks and looks for a complete copy in the
 * Downloads directory. A complete copy is opened in an external viewer; otherwise a slider-check
 * web dialog is shown. When that page's script reports success, the row is flagged and the list
 * redrawn, and the next bind of that row starts a DownloadTask. The task streams the file and
 * reports percent to the main thread, then opens the file once it reaches 100. The button click
 * writes file_url and down_file_name, and the task reads them when it runs.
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

public class CommentMoreChildAdapter extends BaseQuickAdapter<CommentListBean.ResultBean.DataBean.ReplyCommentsBean, BaseViewHolder> {

    private Context context;
    /**
     * Same list handed to the base adapter; rows are read back through getData() elsewhere.
     */
    private List<CommentListBean.ResultBean.DataBean.ReplyCommentsBean> data;
    /**
     * Reply count used only for the first row's expand label, shown as size minus one.
     */
    private int size;
    /**
     * Host activity, used for the permission helpers and for running the open-file step through
     * runOnUiThread.
     */
    private Activity mActivity;

    /**
     * Replaced on every showH5CheckDialog call, so the JS callback and the close button act on the
     * most recently shown dialog.
     */
    private YinSiDialog h5CheckDialog;//滑块验证
    /**
     * Read fresh from the application on each verification and appended to the slider page URL.
     */
    private String accessToken;
    /**
     * A new single-thread executor is made for each download started in convert.
     */
    private ExecutorService executorService;



    /**
     * size is the reply count used for the "展开 N 条" label; layoutResId and data go straight to
     * BaseQuickAdapter.
     */
    public CommentMoreChildAdapter(Context context, Activity mActivity, int layoutResId, List<CommentListBean.ResultBean.DataBean.ReplyCommentsBean> data, int size) {
        super(layoutResId, data);

        this.context = context;
        this.mActivity = mActivity;
        this.data = data;
        this.size = size;

    }

    /**
     * Set true when the slider dialog opens and false just before an existing file is opened.
     */
    private boolean isAllowAutoOpen;
    /**
     * Written by the download button click and read by DownloadTask when it runs, so a task uses
     * whichever URL the latest click stored.
     */
    private String file_url;
    /**
     * Attachment name from the latest download click; the task strips it with localFileName to
     * build the save path and later the path it opens.
     */
    private String down_file_name;
    /**
     *
     byte（字节）、KB、MB、GB 、TB，
     其中 1 byte = 8 bit
     1 KB = 1024 byte
     1 MB = 1024 KB
     1 GB = 1024 MB
     1 TB = 1024 GB
     */
    //字节换算成MB
    public static float bytes2mb(long bytes) {
        // Divides by 1,048,576 with two decimals, rounding away from zero. For example, 1,500,000
        // bytes gives 1.4305…, which becomes 1.44; 0 bytes gives 0.0.
        BigDecimal filesize = new BigDecimal(bytes);
        BigDecimal megabyte = new BigDecimal(1024 * 1024);
        float returnValue = filesize.divide(megabyte, 2, BigDecimal.ROUND_UP)
                .floatValue();
        return returnValue;
    }

    //附件名只取文件名部分，保存在下载目录下
    private static String localFileName(String fileName) {
        // Keeps only the last path segment, so "docs/week1/notes.pdf" becomes "notes.pdf"; a null
        // name stays null.
        return fileName == null ? null : new File(fileName).getName();
    }

    /**
     * Reassigned by both permission steps, so it holds only the helper of the step that ran last.
     */
    private SySearchPerHelper xzPermissionHelper;

    //存储权限
    private PermissionModel[] xzPermissionModels = {
            new PermissionModel("存储", Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    R.string.sysearchper_write_external_storage_title, R.string.sysearchper_record_audio_des, 4),
    };


    /**
     * First of the permission steps, reached from the download button on API 23 and up. With write
     * permission granted it moves on to the read check. Otherwise it asks for permission, and the
     * listener set here does nothing after the grant, so the user taps the button again to
     * continue.
     */
    private void runXzPermission(int pos,String downType) {
        xzPermissionHelper = new SySearchPerHelper(mActivity, xzPermissionModels);
        xzPermissionHelper.setOnApplyPermissionListener(new SySearchPerHelper.OnApplyPermissionListener() {
            @Override
            public void onAfterApplyAllPermission() {

            }
        });
        if (xzPermissionHelper.isAllRequestedPermissionGranted()) {
            //已有写权限，再检查读权限
            runDkPermission(pos,downType);
        } else {
            System.out.println("240702---runXzPermission 要开始走applyPermissions");
            xzPermissionHelper.applyPermissions("ReplyUnitCommentActivity");
        }
    }

    //存储权限
    private PermissionModel[] dkPermissionModels = {
            new PermissionModel("存储", Manifest.permission.READ_EXTERNAL_STORAGE,
                    R.string.sysearchper_read_external_storage_title, R.string.sysearchper_record_audio_des, 5),
    };


    /**
     * Second permission step, with the same layout as runXzPermission but for read permission.
     * Only when this check passes does the flow reach the local-file check.
     */
    private void runDkPermission(int pos,String downType) {
        xzPermissionHelper = new SySearchPerHelper(mActivity, dkPermissionModels);
        xzPermissionHelper.setOnApplyPermissionListener(new SySearchPerHelper.OnApplyPermissionListener() {
            @Override
            public void onAfterApplyAllPermission() {

            }
        });
        if (xzPermissionHelper.isAllRequestedPermissionGranted()) {
            System.out.println("240702---读写权限都有了-判断本地是否有这个文件");
            checkLocalisAlreadyXz(pos,downType);
        } else {
            System.out.println("240702---runDkPermission 要开始走applyPermissions");
            xzPermissionHelper.applyPermissions("MyDownloadsActivity");
        }
    }

    /**
     * Uses the first attachment of row pos. It opens the local copy only when the file exists and
     * its length equals the server's fileSize and is not zero. A missing, zero-length or
     * size-mismatched file goes to willDownload instead; for example, a server size of 2,048 and a
     * local length of 1,024 leads to a new download.
     */
    private void checkLocalisAlreadyXz(int pos,String downType) {
        Log.e("zzz", "posL:" + pos);
        //点击时 判断本地是不是已经下载了这个文件   没有下载就下载，已经下过完整的就打开
        //filename   fileSize
        File downLoadFile = FileUtil.getFile(mContext, Environment.DIRECTORY_DOWNLOADS, localFileName(getData().get(pos).getCommentAttachments().get(0).getFileName()));
        System.out.println("240702---点击的讲义路径：" + downLoadFile.getPath());

        long fileSize = getData().get(pos).getCommentAttachments().get(0).getFileSize();
        // status is read only for the log line below.
        int status = getData().get(pos).getCommentAttachments().get(0).getStatus();
        if (!downLoadFile.exists()) {
            //downLoadFile不存在的话
            //下载
            willDownload(pos,downType);
        } else {
            if (fileSize == downLoadFile.length() && downLoadFile.length() != 0) {
                //用第三方应用打开本地讲义
                openFileExisted(downLoadFile, getData().get(pos).getCommentAttachments().get(0).getFileName());

            } else {
                willDownload(pos,downType);
                System.out.println("240702---案例 第二条，下载了一部分0 =" + status);
            }
        }
    }

    //用第三方应用打开本地已有的文件
    private void openFileExisted(File file, String fileName) {
        // The MIME type comes from substring checks on the name, tested in order: doc/docx, xls,
        // pdf, png/jpg, and anything else falls to the PowerPoint type. For example, "notes.pdf"
        // gives application/pdf and "notes.txt" gives the PowerPoint type. A null name leaves the
        // intent without data or type.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Log.i("openFile:", "" + file);
        // The existence check comes after the flags are added, so a missing file only toasts and
        // no intent is sent.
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

        // Every app that can handle the intent gets read and write access to the URI before the
        // intent is started, so whichever app the user picks can open the file. With no handler,
        // only a toast is shown.
        List<ResolveInfo> resolveInfos = mContext.getPackageManager().queryIntentActivities(intent, 0);
        if (resolveInfos != null && !resolveInfos.isEmpty()) {
            for (ResolveInfo resolveInfo : resolveInfos) {
                String packageName = resolveInfo.activityInfo.packageName;
                mContext.grantUriPermission(packageName, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }
            isAllowAutoOpen = false;
            mContext.startActivity(intent);
        } else {
            ToastUtil.showToast(mContext, "请下载相关应用程序来打开讲义！");
        }
    }

    /**
     * Guard against repeat taps: downloadBreak sets it, and mHandler clears it 800 ms later.
     * willDownload ignores calls while it is set, so a double tap opens a single dialog.
     */
    private boolean isClicked = false;

    //点击之后，弹出滑块验证
    private void downloadBreak(int pos,String downType) {
        isClicked = true;
        isAllowAutoOpen = true;

        //弹出h5页面去进行滑块验证的地址
        accessToken = MyApplication.getInstance().getAccess_token();
        // The slider page receives the comment id of the row's first attachment and the current
        // access token.
        String url = "https://m.lecture-app.example/sliderVerification/slider.html?type=slide&productType=2&productId=" + getData().get(pos).getCommentAttachments().get(0).getCommentId() + "&accessToken=" + accessToken;
        // pos and downType ride along in the query so the page can hand them back to
        // onSlideCheckSuccess.
        String wbUrl = url + "&pos=" + pos + "&downType=" + downType;
        System.out.println("240702---滑块验证 pos:" + pos + ",downType:" + downType);
        showH5CheckDialog(wbUrl);

        // Clears the guard after 800 ms whether the check passes or not.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                isClicked = false;
            }
        }, 800);
    }



    /**
     * Bridge object registered under the name "slideCheck"; the page's script calls
     * onSlideCheckSuccess with the row position and download type as strings.
     */
    public class AndroidtoJss { // 供JS调用的接口
        @JavascriptInterface
        public void onSlideCheckSuccess(String pos, String downType) {
            // If either argument is null, nothing happens and the dialog stays open.
            if (pos != null && downType != null) {
                if (h5CheckDialog != null) {
                    // The row is flagged inside the dismiss listener, so the list redraws only
                    // after the dialog has closed.
                    h5CheckDialog.getDialog().setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            //pos  锁定当前的item的position 的值  转为int 去修改它的值
                            getData().get(Integer.parseInt(pos)).setDownLoad(true);
                            // The redraw runs convert again, which sees isDownLoad set and starts
                            // the download for that row.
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
     * Builds a fresh dialog around a WebView for each verification. Touches outside it do not
     * close it. The close link dismisses it without flagging the row, so no download starts.
     */
    private void showH5CheckDialog(String dUrl) {

        //弹出静默式h5页面弹层，进行滑块验证
        h5CheckDialog = new YinSiDialog(mContext).builder();
        View view = LayoutInflater.from(mContext)
                .inflate(R.layout.activity_h5_wv, null);//加载自定义的布局文件

        //加载dialog 内部框框容器内的资源
        WebView wv_content = (WebView) view.findViewById(R.id.wv_content);
        LinearLayout close_linear = (LinearLayout) view.findViewById(R.id.close_linear);

        h5CheckDialog.setView(view);

        // The cache is cleared and caching turned off, so each check loads the slider page anew.
        wv_content.clearCache(true);
        wv_content.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        wv_content.setHorizontalScrollBarEnabled(false);//禁用水平滚动条
        wv_content.setVerticalScrollBarEnabled(false); //禁用垂直滚动条
        wv_content.getSettings().setJavaScriptEnabled(true);  //有javascript交互，必须这样设置
        // The name "slideCheck" must match the object the page's script calls.
        wv_content.addJavascriptInterface(new CommentMoreChildAdapter.AndroidtoJss(), "slideCheck");
        wv_content.loadUrl(dUrl);

        h5CheckDialog.setCanceledOnTouchOutside(false);
        h5CheckDialog.show();
        close_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (h5CheckDialog != null) {
                    h5CheckDialog.disMiss();
                }
            }
        });
    }



    /**
     * Every path that needs a download comes through here; taps during the 800 ms guard are
     * dropped.
     */
    private void willDownload(int pos,String downType) {
        if (!isClicked) {
            downloadBreak(pos,downType);
        }
    }

    //用于延迟重置点击状态
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

        }
    };

    @Override
    protected void convert(BaseViewHolder basePopupHelper, CommentListBean.ResultBean.DataBean.ReplyCommentsBean item) {
        // Captured at bind time; the click listeners below use this value, not a fresh lookup.
        int position = basePopupHelper.getAdapterPosition();
        int size = getData().size();
        int lastPosition = size - 1;

        LinearLayout item_replydata_ing_lin = (LinearLayout) basePopupHelper.getView(R.id.item_replydata_ing_lin); //整个加载更多的内容父容器
        TextView replydata_ing_zkmore_tv = (TextView) basePopupHelper.getView(R.id.item_replydata_ing_zkmore_tv);  //加载更多的tv
        TextView replydata_ing_sq_tv = (TextView) basePopupHelper.getView(R.id.item_replydata_ing_sq_tv);  //收起的tv
        TextView replydata_end_sq_tv = (TextView) basePopupHelper.getView(R.id.item_replydata_end_sq_tv);  //已经收起的tv
        TextView replydata_zhankaipart_tv = (TextView) basePopupHelper.getView(R.id.item_replydata_zhankaipart_tv); // 收起时的tv

        // The first row shows the expand label only while its item is open; for example, a size of
        // 5 shows "展开4条".
        if (position == 0) {
            //位置在第一条的时候
            if (item.isOpen()) {
                replydata_zhankaipart_tv.setVisibility(View.VISIBLE);
                replydata_zhankaipart_tv.setText("展开" + (this.size - 1) + "条");
            } else {
                replydata_zhankaipart_tv.setVisibility(View.GONE);
            }
        } else {
            replydata_zhankaipart_tv.setVisibility(View.GONE);//展开其他子项
        }

        // Only the last row carries the footer. With load status 1 it shows the load-more and
        // collapse texts; with 2 it shows only the "collapsed" text.
        if (position == lastPosition) {
            //最后一条根据加载状态显示加载更多或收起
            switch (item.getLoadStatus()) {
                case 1://  1:never load/loading  1:闲置 / 加载中
                    replydata_zhankaipart_tv.setVisibility(View.GONE);//展开其他子项
                    item_replydata_ing_lin.setVisibility(View.VISIBLE);
                    replydata_ing_zkmore_tv.setVisibility(View.VISIBLE);
                    replydata_ing_sq_tv.setVisibility(View.VISIBLE);
                    replydata_end_sq_tv.setVisibility(View.GONE);
                    break;
                case 2://   2:finish all  2:已经加载完毕  item_replydata_end_sq_tv显示  cover all loaded data
                    replydata_zhankaipart_tv.setVisibility(View.GONE);//展开其他子项
                    item_replydata_ing_lin.setVisibility(View.GONE);
                    replydata_ing_zkmore_tv.setVisibility(View.GONE);
                    replydata_ing_sq_tv.setVisibility(View.GONE);
                    replydata_end_sq_tv.setVisibility(View.VISIBLE);
                default:
                    break;
            }
        } else {
            // Rows other than the last hide every footer view when their load status is 1.
            switch (item.getLoadStatus()) {
                case 1://  1:never load/loading  1:闲置 / 加载中
                    replydata_zhankaipart_tv.setVisibility(View.GONE);//展开其他子项
                    item_replydata_ing_lin.setVisibility(View.GONE);
                    replydata_ing_zkmore_tv.setVisibility(View.GONE);
                    replydata_ing_sq_tv.setVisibility(View.GONE);
                    replydata_end_sq_tv.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        }


        ImageView headImg = (ImageView) basePopupHelper.getView(R.id.myliuyan_img);
        Picasso.with(mContext).load(item.getCommentPhoto()).fit()
                .placeholder(R.drawable.setting_portrait)
                .error(R.drawable.setting_portrait).into(headImg);
        TextView liuyanName = (TextView) basePopupHelper.getView(R.id.myliuyan_name);
        liuyanName.setText(item.getCommentRealName());
        TextView liuyanRightName = (TextView) basePopupHelper.getView(R.id.myliuyan_right_name);
        liuyanRightName.setText(item.getCommentedRealName());
        final TextView item_content_tv = (TextView) basePopupHelper.getView(R.id.item_content_tv);
        // Capped at six lines before measuring, so the pre-draw check below sees whether the text
        // fills that cap.
        item_content_tv.setMaxLines(6);//item_zhankai_tv   item_shouqi_tv
        String content = item.getContent();
        if (StringUtil.isNullOrEmpty(content)) {
            item_content_tv.setVisibility(View.GONE);
        } else {
            item_content_tv.setVisibility(View.VISIBLE);
            item_content_tv.setText(content);
        }

        final TextView item_zhankai_tv = (TextView) basePopupHelper.getView(R.id.item_zhankai_tv);
        final TextView item_shouqi_tv = (TextView) basePopupHelper.getView(R.id.item_shouqi_tv);//item_zhankai_tv   item_shouqi_tv
        item_zhankai_tv.setVisibility(View.GONE);
        item_shouqi_tv.setVisibility(View.GONE);
        //ViewTreeObserver监听item_content_tv的行数变化
        ViewTreeObserver vto = item_content_tv.getViewTreeObserver();
        // Runs once, on the first draw after layout, then removes itself. Six or more lines show
        // the expand text unless the collapse text is already visible; fewer lines hide both.
        // Returning false skips that frame, so the next frame is drawn with the updated
        // visibility.
        vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                item_content_tv.getViewTreeObserver().removeOnPreDrawListener(this);
                int lines = item_content_tv.getLineCount();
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

                item_content_tv.getViewTreeObserver().removeOnPreDrawListener(this);

                return false;
            }
        });

        // Expanding lifts the cap to 100 lines and swaps which toggle is visible.
        item_zhankai_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                item_zhankai_tv.setVisibility(View.GONE);
                item_shouqi_tv.setVisibility(View.VISIBLE);
                item_content_tv.setMaxLines(100);
            }
        });
        // Collapsing restores the six-line cap set at bind time.
        item_shouqi_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                item_zhankai_tv.setVisibility(View.VISIBLE);
                item_shouqi_tv.setVisibility(View.GONE);
                item_content_tv.setMaxLines(6);
            }
        });


        TextView timeTv = (TextView) basePopupHelper.getView(R.id.myliuyan_time);
        timeTv.setText(item.getCommentTimeString());
        TextView likeNumTv = (TextView) basePopupHelper.getView(R.id.myliuyan_likenum);
        likeNumTv.setText(String.valueOf(item.getLikeNum()));
        ImageView myliuyanLikeimg = (ImageView) basePopupHelper.getView(R.id.myliuyan_likeimg);
        // Only the value 1 shows the liked icon; any other value shows the unliked one.
        if (item.getIsLike() == 1) {
            myliuyanLikeimg.setImageResource(R.drawable.fullset_like);
        } else {
            myliuyanLikeimg.setImageResource(R.drawable.fs_dislike);
        }



        ImageView push_img = (ImageView) basePopupHelper.getView(R.id.push_img); //评论的图片附件
        RelativeLayout file_lay = (RelativeLayout) basePopupHelper.getView(R.id.file_lay);  //文件评论时的 附件父容器
        final ImageView down_load_file = (ImageView) basePopupHelper.getView(R.id.down_load_file);  //文件评论时的 附件下载按钮
        RelativeLayout current_lay = (RelativeLayout) basePopupHelper.getView(R.id.current_lay);  //文件评论时的 附件下载进度测父容器
        ImageView file_icon = (ImageView) basePopupHelper.getView(R.id.file_icon);  //图缩略图片
        TextView file_name = (TextView) basePopupHelper.getView(R.id.file_name);  //文件名称
        TextView file_size = (TextView) basePopupHelper.getView(R.id.file_size);  //文件的大小


        List<CommentListBean.ResultBean.DataBean.ReplyCommentsBean.CommentAttachmentsBeanX> commentAttachments = item.getCommentAttachments();
        // Only the first attachment is shown. An ext of exactly "jpg" makes an image; any other
        // non-empty ext makes a file card; an empty ext leaves both views as they were.
        if (!CollectionUtils.isEmpty(commentAttachments)) {
             CommentListBean.ResultBean.DataBean.ReplyCommentsBean.CommentAttachmentsBeanX commentAttachmentsBeanX = commentAttachments.get(0);
            String ext = commentAttachmentsBeanX.getExt();//文件的类型
            if (!StringUtil.isNullOrEmpty(ext)) {
                if (ext.equals("jpg")) {
                    push_img.setVisibility(View.VISIBLE);  //jpg-附件是图片
                    file_lay.setVisibility(View.GONE);  //
                    //jpg显示拿到的图片
                    String fileUrl = commentAttachmentsBeanX.getFileUrl();
                    if (!StringUtil.isNullOrEmpty(fileUrl)) {
                        // Nothing is loaded when the URL is empty.
                        Picasso.with(mContext).load(fileUrl)
                                .placeholder(R.drawable.img_start_activity_new_home_bg_normal)
                                .error(R.drawable.img_start_activity_new_home_bg_normal)
                                .transform(new RoundTransform(10))
                                .into(push_img);
                    }

                } else {
                    //其他的格式是文件  excel pdf doc docx
                    push_img.setVisibility(View.GONE);  //附件是文件
                    file_lay.setVisibility(View.VISIBLE);  //

                    String fileName = item.getCommentAttachments().get(0).getFileName();
                    // A local file whose length differs from the server size keeps the progress
                    // container and the download button visible. The button hides only when the
                    // file is complete.
                    int fileSize = item.getCommentAttachments().get(0).getFileSize();
                    // Same Downloads path rule as checkLocalisAlreadyXz. A missing file shows only
                    // the download button; for example, a server size of 3,000 with a local length
                    // of 1,200 shows both the button and the progress container.
                    File downLoadFile = FileUtil.getFile(mContext, Environment.DIRECTORY_DOWNLOADS, localFileName(fileName));
                    if (downLoadFile.exists()) {
                        long localSize = downLoadFile.length();
                        //大小不一致时显示下载进度容器
                        if (localSize == fileSize) {
                            down_load_file.setVisibility(View.GONE);
                            current_lay.setVisibility(View.GONE);
                        } else {
                            down_load_file.setVisibility(View.VISIBLE);
                            current_lay.setVisibility(View.VISIBLE);
                        }
                    } else {
                        //downLoadFile不存在文件的时候
                        down_load_file.setVisibility(View.VISIBLE);
                        current_lay.setVisibility(View.GONE);
                    }
                    // Both "doc" and "docx" end with the Word icon and "pdf" gets the PDF icon.
                    // Other types clear the image, so a reused row does not keep an earlier icon.
                    switch (ext) {
                        case "doc":
                            file_icon.setImageResource(R.drawable.word_middle);
                        case "docx":
                            file_icon.setImageResource(R.drawable.word_middle);

                            break;
                        case "pdf":
                            file_icon.setImageResource(R.drawable.pdf_icon);
                            break;
                        default:
                            file_icon.setImageDrawable(null);
                            break;
                    }
                    file_name.setText(commentAttachmentsBeanX.getFileName());
                    // For example, 1,500,000 bytes shows "1.44mb".
                    file_size.setText(bytes2mb(commentAttachmentsBeanX.getFileSize()) + "mb");

                }
            }

        } else {
            //没有附件
            push_img.setVisibility(View.GONE);
            file_lay.setVisibility(View.GONE);  //
        }
        // Stores this item's first attachment URL and name in the shared fields, then takes the
        // permission chain on API 23 and up or goes straight to the local check below that.
        down_load_file.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //点击 下载按钮
                file_url = item.getCommentAttachments().get(0).getFileUrl();
                down_file_name = item.getCommentAttachments().get(0).getFileName();
                //android 6.0 以上需要动态申请权限
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    runXzPermission(position, "jy"); //讲义
                } else {
                    //小于6.0  权限都已经获取了
                    System.out.println("240711---小于6.0 权限都已经获取");
                    checkLocalisAlreadyXz(position, "jy"); //讲义
                }

            }
        });

        TextView current_now = (TextView) basePopupHelper.getView(R.id.current_now);
        ProgressBar progressBar = (ProgressBar) basePopupHelper.getView(R.id.progress);
        // One-shot flag set by the slider callback. It is cleared at once, so later binds of the
        // row do not start a second download.
        if (item.isDownLoad()) {
            item.setDownLoad(false);
            //滑块验证成功后开始下载
            down_load_file.setVisibility(View.GONE);
            current_lay.setVisibility(View.VISIBLE);
            // shutdown right after execute lets the one submitted task finish but accepts no more,
            // so the worker thread ends when the task does.
            executorService = Executors.newSingleThreadExecutor();

            current_now.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            // The task updates the progress bar and text of the row bound at this moment.
            DownloadTask downloadTask = new DownloadTask(current_now,progressBar);
            executorService.execute(downloadTask);
            executorService.shutdown();
        }
        // A visible download button means the file is missing or incomplete, so the tap only
        // toasts. Otherwise the Downloads copy is opened with the same type mapping, matched
        // against the absolute path.
        file_lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                {
                    //点击 打开文件
                    if (down_load_file.getVisibility() == View.VISIBLE) {
                        ToastUtil.showToastTopTrally(mContext,"请先下载文件");
                        return;
                    }

                    // The file is looked up from the position captured at bind time.
                    String openFileName = getData().get(position).getCommentAttachments().get(0).getFileName();
                    File needFile = FileUtil.getFile(mContext, Environment.DIRECTORY_DOWNLOADS, localFileName(openFileName));
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                    Uri uri = FileUtil.getUri(mContext, needFile);
                    String absolutePath = needFile.getAbsolutePath();
                    if (absolutePath != null) {
                        if (absolutePath.contains(".DOC") || absolutePath.contains(".doc") || absolutePath.contains(".DOCX") || absolutePath.contains(".docx")) {
                            intent.setDataAndType(uri, "application/msword");//intent
                        } else if (absolutePath.contains(".XLS") || absolutePath.contains(".xls")) {
                            intent.setDataAndType(uri, "application/vnd.ms-excel");
                        } else if (absolutePath.contains(".PDF") || absolutePath.contains(".pdf")) {
                            intent.setDataAndType(uri, "application/pdf");
                        } else if (absolutePath.contains(".PNG") || absolutePath.contains(".png") || absolutePath.contains(".JPG") || absolutePath.contains(".jpg")) {
                            intent.setDataAndType(uri, "image/png");
                        } else {
                            intent.setDataAndType(uri, "application/vnd.ms-powerpoint");
                        }
                    }

                    List<ResolveInfo> resolveInfos = mContext.getPackageManager().queryIntentActivities(intent, 0);
                    if (resolveInfos != null && !resolveInfos.isEmpty()) {
                        for (ResolveInfo resolveInfo : resolveInfos) {
                            String packageName = resolveInfo.activityInfo.packageName;
                            mContext.grantUriPermission(packageName, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        }
                        mContext.startActivity(intent);
                    } else {
                        ToastUtil.showToast(mContext, "请下载相关应用程序来打开讲义！");
                    }

                }
            }
        });

        //点赞
        basePopupHelper.addOnClickListener(R.id.myliuyan_like_rela);
        //回复回复
        basePopupHelper.addOnClickListener(R.id.myliuyan_reply_lin); //
        // These ids are registered with BaseQuickAdapter, so taps on them reach the host's
        // item-child click listener instead of being handled here.
        basePopupHelper.addOnClickListener(R.id.item_replydata_zhankaipart_tv);
        basePopupHelper.addOnClickListener(R.id.item_replydata_ing_zkmore_tv);
        basePopupHelper.addOnClickListener(R.id.item_replydata_ing_sq_tv);
        basePopupHelper.addOnClickListener(R.id.item_replydata_end_sq_tv);

        // Taps on the image attachment also go to the host's child click listener.
        basePopupHelper.addOnClickListener(R.id.push_img);


    }



    /**
     * Runs on the executor thread. It streams file_url into the Downloads path built from
     * down_file_name and posts whole-percent progress to the main thread. At 100 it waits 500 ms,
     * hides the progress views and opens the file with an external viewer.
     */
    private class DownloadTask implements Runnable {
        private File outputFile;
        /**
         * Set only by cancel() and checked before each chunk is written.
         */
        private boolean isCancelled = false;
        /**
         * Bound to the main looper, so progress text, the bar and the open step all run on the UI
         * thread.
         */
        private Handler mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

                //主线程更新ui
                if (msg.what == 1) {
                    int progress = msg.arg1;
                    progressBar.setProgress(progress);
                    current_now.setText(progress + "%");
                    // 100 arrives either from the last chunk when the length is known or from the
                    // final message sent after the loop when it is not.
                    if (progress == 100) {
                        //下载完成了
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mActivity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        progressBar.setVisibility(View.GONE);
                                        current_now.setVisibility(View.GONE);
                                        //
                                        Intent intent = new Intent(Intent.ACTION_VIEW);
                                        intent.addCategory(Intent.CATEGORY_DEFAULT);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                                        // The path is rebuilt from down_file_name at open time, so
                                        // it matches the path the task wrote to.
                                        outputFile = FileUtil.getFile(mContext, Environment.DIRECTORY_DOWNLOADS, localFileName(down_file_name));
                                        Uri uri = FileUtil.getUri(mContext, outputFile);
                                        String absolutePath = outputFile.getAbsolutePath();
                                        if (absolutePath != null) {
                                            if (absolutePath.contains(".DOC") || absolutePath.contains(".doc") || absolutePath.contains(".DOCX") || absolutePath.contains(".docx")) {
                                                intent.setDataAndType(uri, "application/msword");//intent
                                            } else if (absolutePath.contains(".XLS") || absolutePath.contains(".xls")) {
                                                intent.setDataAndType(uri, "application/vnd.ms-excel");
                                            } else if (absolutePath.contains(".PDF") || absolutePath.contains(".pdf")) {
                                                intent.setDataAndType(uri, "application/pdf");
                                            } else if (absolutePath.contains(".PNG") || absolutePath.contains(".png") || absolutePath.contains(".JPG") || absolutePath.contains(".jpg")) {
                                                intent.setDataAndType(uri, "image/png");
                                            } else {
                                                intent.setDataAndType(uri, "application/vnd.ms-powerpoint");
                                            }
                                        }

                                        List<ResolveInfo> resolveInfos = mContext.getPackageManager().queryIntentActivities(intent, 0);
                                        if (resolveInfos != null && !resolveInfos.isEmpty()) {
                                            for (ResolveInfo resolveInfo : resolveInfos) {
                                                String packageName = resolveInfo.activityInfo.packageName;
                                                mContext.grantUriPermission(packageName, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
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
                }
            }
        };

        private ProgressBar progressBar;


        private TextView current_now;
        public DownloadTask(TextView current_nows, ProgressBar progressBars) {
            this.current_now = current_nows;
            this.progressBar = progressBars;
        }

        public void cancel() {
            isCancelled = true;
        }

        /** Hides the progress views and tells the user that the download failed. */
        private void postFailure() {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    progressBar.setVisibility(View.GONE);
                    current_now.setVisibility(View.GONE);
                    ToastUtil.showToast(mContext, "下载失败，请重试");
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public void run() {

            // Declared outside the try so the finally block can close whatever was opened.
            HttpURLConnection connection = null;
            InputStream inputStream = null;
            OutputStream outputStream = null;

            try {
                URL url = new URL(file_url);
                connection = (HttpURLConnection) url.openConnection();
                connection.connect(); // 手机讲义网络连接

                // Only a 200 response is downloaded; every other code goes to postFailure.
                if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    // getContentLength returns -1 when the server sends no length. Progress then
                    // stays 0 and 100 is sent once the stream ends.
                    int fileSize = connection.getContentLength();
                    outputFile = FileUtil.getFile(mContext, Environment.DIRECTORY_DOWNLOADS, localFileName(down_file_name));  // 创建本地下载文件
                    inputStream = connection.getInputStream(); // 打开输入流
                    outputStream = new FileOutputStream(outputFile); // 创建文件输出流

                    byte[] buffer = new byte[4096]; // 创建缓冲区
                    long bytesReadtotal = 0; // 已读取的字节数
                    int bytesRead;//

                    // A cancel stops the loop and leaves a partial file. Its length will not match
                    // the server size, so a later tap downloads it again.
                    while ((bytesRead = inputStream.read(buffer)) != -1) { // 循环读取数据
                        if (isCancelled) {
                            break;
                        }
                        bytesReadtotal += bytesRead; // 累加已读取的字节数

                        outputStream.write(buffer, 0, bytesRead); // 写入文件
                        // Progress is rounded down to whole percent, so 100 is reached only once
                        // every byte has been read. For example, 1,234 of 4,096 bytes gives
                        // 30.13, which becomes 30.
                        double progress = fileSize > 0 ? Math.floor((double) bytesReadtotal * 100 / fileSize) : 0; // 计算下载进度
                        // One message per chunk read. For example, a 10,000-byte file read in
                        // 4,096-byte chunks sends 40, 81 and 100.
                        Message message = mHandler.obtainMessage();
                        message.what = 1;
                        message.arg1 = (int) progress;
                        mHandler.sendMessage(message);
                    }
                    // When the length was unknown, this single 100 (what 1, arg1 100) triggers the
                    // completion step.
                    if (!isCancelled && fileSize <= 0) {
                        mHandler.obtainMessage(1, 100, 0).sendToTarget();
                    }
                } else {
                    // A response other than 200 writes no file; the progress views are hidden and
                    // the user is told.
                    Log.e("zzz", "Server returned HTTP " + connection.getResponseCode() + " " + connection.getResponseMessage());
                    postFailure();
                }
            } catch (Exception e) {
                Log.e("zzz", "Download error: " + e.getMessage());
                // outputFile is still null if the failure came before the path was set, so no file
                // is deleted in that case.
                if (outputFile != null) {
                    outputFile.delete();
                }
                postFailure();
            } finally {
                // 关闭输入输出流和连接
                try {
                    // Output is closed before input; a failed close is only printed, and the
                    // connection is still disconnected after it.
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


}
