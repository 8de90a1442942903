/*
 * Renders a list of top-level comments, each with an avatar, a name, text that folds at six lines,
 * a like icon, one attachment and a nested list of replies. The attachment is shown as an image
 * when its ext is "jpg", and as a downloadable file row otherwise. A download tap goes through the
 * storage permission helpers (API 23 and up), then a local size check, then a slider-verification
 * page in a WebView dialog. When that page calls back through the JavaScript bridge, the row's
 * downLoad flag is set and every row is rebound; the rebind starts a DownloadTask that streams the
 * file to disk, shows progress in the row and opens the file at 100%. Replies expand five at a
 * time, and like or unlike requests for a reply update the nested adapter's beans. Rows share
 * several adapter-wide fields: file_url and down_file_name, isClicked, h5CheckDialog,
 * loadingDialog and isLoadMore.
 */
package com.dj.zfwx.client.activity.dianvideo.comment;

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
import com.dj.zfwx.client.activity.djyunshouye.util.ToastUtil;
import com.dj.zfwx.client.activity.voiceroom.common.AbstractUiCallBack;
import com.dj.zfwx.client.activity.voiceroom.common.OkhttpUtils;
import com.dj.zfwx.client.activity.face.custom.RoundTransform;
import com.dj.zfwx.client.activity.fullsetcourses.activity.CommonLoginActivity;
import com.dj.zfwx.client.activity.fullsetcourses.bean.CommentListBean;
import com.dj.zfwx.client.activity.fullsetcourses.bean.CommentListBean.ResultBean.DataBean.CommentAttachmentsBean;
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
 * Keeps the passed list in its own data field as well as handing it to BaseQuickAdapter, so both
 * refer to the same list object.
 */
public class CommentNewsOneLevelAdapter extends BaseQuickAdapter<VoiceDetailNewCommentData, BaseViewHolder> {

    /**
     * Host activity. It is used to check isFinishing before showing dialogs, to hop to the UI
     * thread, to build the permission helpers and to start the login screen.
     */
    private Activity mActivity;
    private Context context;
    /**
     * A value of exactly 10 shows the course-link bar in every row; any other value hides it.
     */
    private int classType;
    /**
     * The outer list holding these rows. Collapsing a row's replies scrolls this list back to that
     * row.
     */
    private RecyclerView tkcommentRv;

    /**
     * When true, only the last row shows the cm_nomore view. It is changed through setIsLoadMore,
     * which rebinds all rows.
     */
    private boolean isLoadMore;

    private List<CommentListBean.ResultBean.DataBean.ReplyCommentsBean> dataReplyCommentsSubList;


    /**
     * The RecyclerView and the classType are kept for later binds; nothing is bound here.
     */
    public CommentNewsOneLevelAdapter(Activity activity, Context context, RecyclerView tkcommentRv, int layoutResId, List<VoiceDetailNewCommentData> data, int classType) {
        super(layoutResId, data);
        this.mActivity = activity;
        this.context = context;
        this.tkcommentRv = tkcommentRv;
        this.data = data;
        this.classType = classType;
    }

    /**
     * Holds the most recently built verification dialog. Each showH5CheckDialog call replaces it;
     * the close row and the JavaScript bridge both act on whichever dialog is current.
     */
    private YinSiDialog h5CheckDialog;
    private List<VoiceDetailNewCommentData> data;
    /**
     * Re-read from the application on every downloadBreak call, so the verification URL carries
     * the token of the current login.
     */
    private String accessToken;

    /**
     * Set to true when a verification dialog is opened and back to false just before
     * openFileExisted starts a viewer.
     */
    private boolean isAllowAutoOpen;

    /**
     * Reduces the name to its last path segment with File.getName, so "docs/2/report.pdf" becomes
     * "report.pdf", and a null name stays null. The location is then resolved by FileUtil.getFile
     * under the downloads directory name. The size check, the writer in DownloadTask and every
     * opener all call this, so they agree on one path for a given name.
     */
    private File getDownloadFile(String fileName) {
        String name = fileName == null ? null : new File(fileName).getName();
        return FileUtil.getFile(mContext, Environment.DIRECTORY_DOWNLOADS, name);
    }

    /**
     * Divides by 1,048,576 and keeps two decimals, rounding away from zero. For example, 1,572,864
     * bytes gives 1.50, 1,048,577 bytes gives 1.01 rather than 1.00, and 0 gives 0.00.
     */
    public static float bytes2mb(long size) {
        return new BigDecimal(size).divide(new BigDecimal(1024 * 1024), 2, BigDecimal.ROUND_UP).floatValue();
    }


    /**
     * Refers to whichever permission helper was built last; runXzPermission and runDkPermission
     * each overwrite it.
     */
    private SySearchPerHelper xzPermissionHelper;
    /**
     * Adapter-wide rather than per row. It is written by the download tap and by the file-row tap,
     * and it is read once when a DownloadTask is built.
     */
    private String down_file_name;
    /**
     * Adapter-wide download URL, written on each download tap from attachment 0 of the tapped row.
     */
    private String file_url;


    //检查本地有无该文件
    private void checkLocalisAlreadyXz(int posL, String isOutType) {
        // Expects the row at posL to have at least one attachment; only attachment 0 is examined.
        Log.e("zzz", "posL:" + posL);
        File destinationFile = getDownloadFile(getData().get(posL).getCommentAttachments().get(0).getFileName());
        System.out.println("240702---点击的讲义路径：" + destinationFile.getPath());
        // 获取服务端文件大小
        long fileServeLong = getData().get(posL).getCommentAttachments().get(0).getFileSize();
        // The status value is read only so it can appear in the log line below.
        int status = getData().get(posL).getCommentAttachments().get(0).getStatus();

        // A missing file always goes through verification before any download starts.
        if (!destinationFile.exists()) {
            willDownload(posL, isOutType);
        } else {
            // 如果本地和远端一样大才打开，否则重新下载
            if (fileServeLong == destinationFile.length() && destinationFile.length() != 0) {
                // Opens directly only when the local length equals the server size and is not
                // zero. With a server size of 2048, a local file of 2048 bytes opens, while a
                // local file of 1024 bytes goes back through verification and is downloaded again.
                // A server size of 0 with a local length of 0 is also downloaded again.
                openFileExisted(destinationFile, getData().get(posL).getCommentAttachments().get(0).getFileName());
            } else {
                willDownload(posL, isOutType);
                System.out.println("240702---案例 第二条，下载了一部分0 =" + status);
            }
        }
    }

    //准备下载，显示滑块验证
    private void willDownload(int pos, String isOutType) {
        // A tap arriving while isClicked is still true is dropped, so two quick taps open only one
        // verification dialog.
        if (!isClicked) {
            downloadBreak(pos, isOutType);
        }
    }

    //点击太快
    private boolean isClicked = false;
    /**
     * Created with no Looper argument, so it binds to the looper of the thread that builds the
     * adapter. Here it only runs the delayed reset of isClicked.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    /**
     * 打开滑块验证弹窗，800ms内不再响应点击
     */
    private void downloadBreak(int pos, String isOutType) {
        // Raised before the dialog is built and lowered 800 ms later by the delayed task below,
        // independent of whether the dialog is still open.
        isClicked = true;
        isAllowAutoOpen = true;
        accessToken = MyApplication.getInstance().getAccess_token();
        // The productId sent to the page is the attachment's commentId, converted to text.
        String liveId = getData().get(pos).getCommentAttachments().get(0).getCommentId() + "";
        String url = "https://m.lessons.example/sliderVerification/slider.html?type=slide&productType=2&productId=" + liveId + "&accessToken=" + accessToken;
        // The row position and download type ride in the query so the page can hand them back to
        // onSlideCheckSuccess. For row 3 with type "jy", the suffix is "&pos=3&downType=jy".
        url = url + "&pos=" + pos + "&downType=" + isOutType;

        // The logged copy drops the accessToken parameter; the dialog still loads the full URL.
        System.out.println("240702---滑块验证url:" + url.replace("&accessToken=" + accessToken, ""));

        showH5CheckDialog(url);

        // The reset is posted on mHandler and does not depend on the dialog state.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                isClicked = false;
            }
        }, 800);
    }

    //打开响应类型文件
    private void openFileExisted(File destinationFile, String fileName) {
        //普通打开文件
        Intent intent = new Intent("android.intent.action.VIEW");
        // The DEFAULT category and NEW_TASK flag are set up front; the data and type are added
        // only once the file is known to exist.
        intent.addCategory("android.intent.category.DEFAULT");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);// 给被启动的activity 授予读取uri的权限
        Log.i("openFile:", "" + destinationFile);
        //如果文件不存在
        if (!destinationFile.exists()) {
            ToastUtil.showToast(mContext, "文件不存在，无法打开！");
        } else {

            // The Uri comes from FileUtil.getUri. The same Uri is granted to every matching app
            // below.
            Uri uri = FileUtil.getUri(mContext, destinationFile);
            Log.i("uri:", "" + uri);
            if (fileName != null) {
                // The type is chosen by substring tests in this order: Word, Excel, PDF, image,
                // then everything else as PowerPoint. "report.xlsx" matches the ".xls" test and
                // gets the Excel type, and "a.pdf.doc" gets the Word type because the Word test
                // comes first. A null name leaves the intent with no data or type.
                if (fileName.contains(".DOC") || fileName.contains(".doc") || fileName.contains(".DOCX") || fileName.contains(".docx")) {
                    // Word doc / docx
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

            // If no activity matches the intent, a toast is shown and the method returns before
            // isAllowAutoOpen is cleared.
            List<ResolveInfo> resInfoList = mContext.getPackageManager().queryIntentActivities(intent, 0);
            if (resInfoList == null || resInfoList.isEmpty()) {
                ToastUtil.showToast(mContext, "请下载相关应用程序来打开讲义！");
                return;
            }
            for (ResolveInfo resolveInfo : resInfoList) {
                String packageName = resolveInfo.activityInfo.packageName;
                // Grants read and write on the Uri to each matching package, so whichever app ends
                // up handling the intent can reach the file.
                mContext.grantUriPermission(packageName, uri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            isAllowAutoOpen = false;
            mContext.startActivity(intent);
        }
    }

    /**
     * Read-permission step, reached after the write step. When read is already granted, it
     * continues to the local file check.
     */
    private void runDkPermission(int pos, String isOutType) {
        //本地讲义-点击打开，判断有无读写权限
        xzPermissionHelper = new SySearchPerHelper(mActivity, dkPermissionModels);
        // The callback body is empty, so granting the permission does not resume this download;
        // the flow continues only when the user taps again and the check passes.
        xzPermissionHelper.setOnApplyPermissionListener(new SySearchPerHelper.OnApplyPermissionListener() {
            @Override
            public void onAfterApplyAllPermission() {

            }
        });
        if (xzPermissionHelper.isAllRequestedPermissionGranted()) {
            //判断本地是否有这个文件
            System.out.println("240702---读写权限都有了-判断本地是否有这个文件");
            checkLocalisAlreadyXz(pos, isOutType);
        } else {
            System.out.println("240702---runDkPermission 要开始走applyPermissions");
            // The string is the tag handed to SySearchPerHelper.applyPermissions.
            xzPermissionHelper.applyPermissions("MyDownloadsActivity");
        }
    }

    /**
     * Permission list for the write step; it holds a single entry for WRITE_EXTERNAL_STORAGE.
     */
    private PermissionModel[] xzPermissionModels = {
            new PermissionModel("存储", "android.permission.WRITE_EXTERNAL_STORAGE", R.string.sysearchper_write_external_storage_title, R.string.sysearchper_record_audio_des, 4),
    };
    /**
     * Permission list for the read step; it holds a single entry for READ_EXTERNAL_STORAGE.
     */
    private PermissionModel[] dkPermissionModels = {
            new PermissionModel("存储", "android.permission.READ_EXTERNAL_STORAGE", R.string.sysearchper_read_external_storage_title, R.string.sysearchper_record_audio_des, 5),
    };

    // 写入权限
    private void runXzPermission(int pos, String isOutType) {
        // First step of the API 23+ download path. Write is checked first, then read in
        // runDkPermission, then the local file in checkLocalisAlreadyXz.
        xzPermissionHelper = new SySearchPerHelper(mActivity, xzPermissionModels);
        xzPermissionHelper.setOnApplyPermissionListener(new SySearchPerHelper.OnApplyPermissionListener() {
            @Override
            public void onAfterApplyAllPermission() {

            }
        });
        // Only a full grant of the write list moves on to the read step; otherwise the request is
        // made and this tap stops here.
        if (xzPermissionHelper.isAllRequestedPermissionGranted()) {
            //有写入权限，再判断读取权限
            runDkPermission(pos, isOutType);
        } else {
            System.out.println("240702---runXzPermission 要开始走applyPermissions");
            xzPermissionHelper.applyPermissions("ReplyUnitCommentActivity");
        }
    }

    /**
     * Safe to call before any loading dialog exists. The dismiss is skipped while the host
     * activity is finishing.
     */
    public void completeLoading() {
        if (loadingDialog == null) {
            return;
        }
        if (!mActivity.isFinishing()
                && loadingDialog.isShowing()) {

            loadingDialog.dismiss();
        }
    }

    /**
     * The dialog is built once and reused. It is shown only if it is not already showing, so
     * overlapping like requests share one dialog, and the first request to finish dismisses it.
     */
    public void loadingProgress() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(mContext, 1,
                    Gravity.CENTER);
        }
        if (!mActivity.isFinishing() &&
                !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    private LoadingDialog loadingDialog;

    /**
     * videoId is the reply's commentId; the request sends it as commentId together with
     * access_token, which is left out when the token is null.
     */
    private void saveCommentLike(int pos, int videoId, CommentMoreChildAdapter commentMoreChildAdapter, RecyclerView item_reply_rv) {
        loadingProgress();
        Map<String, String> parameters
                = new HashMap<String, String>();
        parameters.put("commentId", String.valueOf(videoId));
        String access_token = MyApplication.getInstance().getAccess_token();
        if (access_token != null) {
            parameters.put("access_token", access_token);
        }
        OkhttpUtils.getInstance().asy(parameters, "https://app.lessons.example/comments/saveCommentLike.json", new AbstractUiCallBack<FsResultBooleanCommonBean>() {

            @Override
            public void failure(Exception e) {
                // On failure the like state is left unchanged and only the loading dialog is
                // dismissed, on the UI thread.
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        completeLoading();
                    }
                });
            }

            @Override
            public void success(FsResultBooleanCommonBean data) {
                if (data != null) {
                    // Only code "100" counts as success. In that case the reply at pos in the
                    // nested adapter's current list is marked liked and its count rises by one, so
                    // 7 becomes 8.
                    if (data.getCode().equals("100")) {
                        commentMoreChildAdapter.getData().get(pos).setIsLike(1);
                        int likeNum = commentMoreChildAdapter.getData().get(pos).getLikeNum();
                        commentMoreChildAdapter.getData().get(pos).setLikeNum(likeNum + 1);
                        commentMoreChildAdapter.notifyDataSetChanged();
                    }

                }
                // The loading dialog is dismissed through a post on the reply list, so the
                // dismiss runs on the UI thread, whatever the answer.
                item_reply_rv.post(new Runnable() {
                    @Override
                    public void run() {
                        completeLoading();
                    }
                });
            }

        });

    }

    /**
     * Mirrors saveCommentLike against the delete endpoint, with the same parameters and the same
     * dialog handling.
     */
    private void delCommentLike(int pos, int videoId, CommentMoreChildAdapter commentMoreChildAdapter, RecyclerView item_reply_rv) {
        loadingProgress();
        Map<String, String> parameters
                = new HashMap<String, String>();
        parameters.put("commentId", String.valueOf(videoId));
        String access_token = MyApplication.getInstance().getAccess_token();
        if (access_token != null) {
            parameters.put("access_token", access_token);
        }
        OkhttpUtils.getInstance().asy(parameters, "https://app.lessons.example/comments/delCommentLike.json", new AbstractUiCallBack<FsResultBooleanCommonBean>() {

            @Override
            public void failure(Exception e) {
                // A failed request leaves the like state as it was and only closes the loading
                // dialog.
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        completeLoading();
                    }
                });
            }

            @Override
            public void success(FsResultBooleanCommonBean data) {
                if (data != null) {
                    if (data.getCode().equals("100")) {
                        // On code "100" the reply is marked as not liked and its count drops by
                        // one, so 8 becomes 7. The count is not floored at zero.
                        commentMoreChildAdapter.getData().get(pos).setIsLike(0);
                        int likeNum = commentMoreChildAdapter.getData().get(pos).getLikeNum() - 1;
                        commentMoreChildAdapter.getData().get(pos).setLikeNum(likeNum);
                        commentMoreChildAdapter.notifyDataSetChanged();
                    }

                }
                // As in saveCommentLike, the dismiss goes through the reply list's post, whatever
                // the response held.
                item_reply_rv.post(new Runnable() {
                    @Override
                    public void run() {
                        completeLoading();
                    }
                });
            }

        });

    }


    /**
     * Must be set before a reply is long-pressed, tapped for reply or tapped for its image, since
     * those handlers call it with no null check.
     */
    private onItemReplyClicktener onItemReplyClicktener;

    /**
     * onClickListener receives the outer row position, the reply position, the reply commentId,
     * its username and its real name. onItemChildListener receives the outer row position, the
     * reply text and the reply position. onScaleImgListener receives the image URL of the reply's
     * first attachment.
     */
    public interface onItemReplyClicktener {
        void onClickListener(int pos, int posMore, int videoId, String poName, String mename);

        void onItemChildListener(int pos, String txt, int posMore);

        void onScaleImgListener(String url);
    }

    public void setOnItemReplyClicktener(onItemReplyClicktener onItemReplyClicktener) {
        this.onItemReplyClicktener = onItemReplyClicktener;
    }

    @Override
    protected void convert(BaseViewHolder helper, VoiceDetailNewCommentData item) {


        // Captured once per bind. The course bar, the download and file taps, the reply callbacks
        // and the cm_nomore check all use this value rather than re-reading it at tap time.
        int pos = helper.getAdapterPosition();

        LinearLayout mybolin = helper.getView(R.id.liuyaned_bolinear);
        // The course bar appears only when classType is 10.
        if (classType == 10) {
            mybolin.setVisibility(View.VISIBLE);
            TextView liuyaned_course = helper.getView(R.id.liuyaned_from);
            // The course name is written only when it is non-empty; otherwise the view keeps
            // whatever text it already held.
            if (!StringUtil.isNullOrEmpty(item.getCourseName())) {
                liuyaned_course.setText(item.getCourseName());
            }
            mybolin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Item type 1 opens LectureSetNewActivity with a Course built from courseId.
                    // Type 10 finishes the host activity. Any other type does nothing.
                    int type = item.getType();
                    int videoId = item.getCourseId();
                    Intent intent = new Intent();
                    boolean others = false;
                    switch (type) {
                        case 1:
                            Course course = new Course();
                            course.setNewCourse(videoId + "", 0, 0, 0, "false");
                            course.setStudyAndCommentNum("0", "0");
                            intent.setClass(mContext, LectureSetNewActivity.class);
                            intent.putExtra("COURSE", course);
                            break;
                        case 10:
                            mActivity.finish();
                            others = true;
                            break;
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
            mybolin.setVisibility(View.GONE);
        }

        ImageView myliuyan_img = helper.getView(R.id.myliuyan_img);
        // Loads the avatar scaled to the view's size; the same portrait drawable serves both while
        // loading and on error.
        Picasso.with(mContext).load(item.getCommentPhoto()).fit()
                .placeholder(R.drawable.setting_portrait)
                .error(R.drawable.setting_portrait).into(myliuyan_img);
        ((TextView) helper.getView(R.id.myliuyan_name)).setText(item.getCommentRealName());

        TextView item_content_tv = helper.getView(R.id.item_content_tv);
        // Resets the cap on every bind, since a recycled row may still have the expanded limit of
        // 100 lines.
        item_content_tv.setMaxLines(6);
        String contentTxt = item.getContent();
        if (StringUtil.isNullOrEmpty(contentTxt)) {
            item_content_tv.setVisibility(View.GONE);
        } else {
            item_content_tv.setVisibility(View.VISIBLE);
            item_content_tv.setText(contentTxt);
        }

        TextView item_zhankai_tv = helper.getView(R.id.item_zhankai_tv);
        TextView item_shouqi_tv = helper.getView(R.id.item_shouqi_tv);
        // Both toggles start hidden; the pre-draw listener decides once the text has been laid
        // out.
        item_zhankai_tv.setVisibility(View.GONE);
        item_shouqi_tv.setVisibility(View.GONE);

        // The line count is only known after layout, so the decision waits for the next pre-draw.
        // The listener removes itself on its first run, so it acts once per bind.
        item_content_tv.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                item_content_tv.getViewTreeObserver().removeOnPreDrawListener(this);
                int lineCount = item_content_tv.getLineCount();
                // With the cap at 6, a count of 6 or more shows the expand toggle, so a text of
                // exactly six lines also gets one. If the collapse toggle is already visible, the
                // row is expanded and the expand toggle stays hidden.
                if (lineCount >= 6) {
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
                return false; // 返回false，取消本次绘制。
            }
        });

        item_zhankai_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                item_zhankai_tv.setVisibility(View.GONE);
                item_shouqi_tv.setVisibility(View.VISIBLE);
                // 100 lines acts as the expanded limit; it is restored to 6 by the collapse
                // toggle.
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
        ((TextView) helper.getView(R.id.myliuyan_time)).setText(item.getCommentTimeString());
        ((TextView) helper.getView(R.id.myliuyan_likenum)).setText(String.valueOf(item.getLikeNum()));

        ImageView myliuyan_likeimg = helper.getView(R.id.myliuyan_likeimg);
        // Only an isLike of 1 shows the filled icon; any other value shows the outline.
        if (item.getIsLike() == 1) {
            myliuyan_likeimg.setImageResource(R.drawable.fullset_like);
        } else {
            myliuyan_likeimg.setImageResource(R.drawable.fs_dislike);
        }
        //评论内容的图片up+讲义
        ImageView push_img = helper.getView(R.id.push_img);
        RelativeLayout file_lay = helper.getView(R.id.file_lay); // 下载文件
        ImageView down_load_file = helper.getView(R.id.down_load_file); // 显示的下载文件按钮

        RelativeLayout current_lay = helper.getView(R.id.current_lay); // 下载文件显示图标动画的
        ImageView file_icon = helper.getView(R.id.file_icon);
        TextView file_name = helper.getView(R.id.file_name);
        TextView file_size = helper.getView(R.id.file_size);

        List<CommentAttachmentsBean> commentAttachmentsL = item.getCommentAttachments();
        // Only attachment 0 is shown. An ext equal to "jpg" (case-sensitive) shows the image, and
        // any other non-empty ext shows the file row. An empty ext changes neither view's
        // visibility.
        if (!CollectionUtils.isEmpty(commentAttachmentsL)) {
            CommentAttachmentsBean commentAttachmentsBean = commentAttachmentsL.get(0);
            String ext = commentAttachmentsBean.getExt();
            if (!StringUtil.isNullOrEmpty(ext)) {
                if (ext.equals("jpg")) {
                    push_img.setVisibility(View.VISIBLE);
                    file_lay.setVisibility(View.GONE);
                    String fileUrl = commentAttachmentsBean.getFileUrl();
                    if (!StringUtil.isNullOrEmpty(fileUrl)) {
                        // The image is loaded only when a URL is present and is drawn with rounded
                        // corners through RoundTransform(10).
                        Picasso.with(mContext).load(fileUrl)
                                .placeholder(R.drawable.img_start_activity_new_home_bg_normal)
                                .error(R.drawable.img_start_activity_new_home_bg_normal)
                                .transform(new RoundTransform(10)).into(push_img);
                    }
                } else {
                    push_img.setVisibility(View.GONE);
                    file_lay.setVisibility(View.VISIBLE);
                    // The name and size come from attachment 0, the same entry used for the icon
                    // and labels.
                    String filename = item.getCommentAttachments().get(0).getFileName();
                    //讲义大小
                    int fileSizeServe = item.getCommentAttachments().get(0).getFileSize();

                    //已存在安装目录的讲义路径
                    File destinationFile = getDownloadFile(filename);


                    // A complete file hides the download button. While the local length differs
                    // from the server size, the download button and current_lay stay visible.
                    if (destinationFile.exists()) {//安装目录文件存在,再判断是否下完整
                        // Compares the file on disk with the server size at bind time. A server
                        // size of 5,000,000 with a local length of 5,000,000 hides the button; a
                        // local length of 3,000,000 keeps both the button and the progress area
                        // visible.
                        long localfileSize = destinationFile.length();
                        if (localfileSize == fileSizeServe) {
                            down_load_file.setVisibility(View.GONE);
                            current_lay.setVisibility(View.GONE);
                        } else {
                            down_load_file.setVisibility(View.VISIBLE);
                            current_lay.setVisibility(View.VISIBLE);
                        }
                    } else {//安装目录文件不存在,展示下载按钮
                        down_load_file.setVisibility(View.VISIBLE);
                        current_lay.setVisibility(View.GONE);
                    }
                    // Only pdf, doc and docx set an icon; any other ext leaves the image the view
                    // already shows.
                    switch (ext) {
                        case "pdf": {
                            file_icon.setImageResource(R.drawable.pdf_item_icon);
                        }
                        break;
                        case "doc": {
                            file_icon.setImageResource(R.drawable.word_middle);
                            file_icon.setImageResource(R.drawable.word_middle);
                        }
                        break;
                        case "docx": {
                            file_icon.setImageResource(R.drawable.word_middle);
                        }
                        break;
                    }
                    file_name.setText(commentAttachmentsBean.getFileName());
                    // Uses bytes2mb, so 1,572,864 bytes appears as "1.5mb", because the float 1.5
                    // prints without a trailing zero.
                    file_size.setText(bytes2mb(commentAttachmentsBean.getFileSize()) + "mb");
                }
            }
        } else {
            push_img.setVisibility(View.GONE);
            file_lay.setVisibility(View.GONE);
        }
        // The handler is attached even when the row has no file attachment, though the button is
        // only made visible in the file branch.
        down_load_file.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // DownloadTask copies file_url and down_file_name from these adapter-wide fields
                // when it is created, not from the row. They hold whatever the most recent download
                // tap stored.
                file_url = item.getCommentAttachments().get(0).getFileUrl();
                down_file_name = item.getCommentAttachments().get(0).getFileName();
                // From API 23 the tap goes through both permission helpers; below that it goes
                // straight to the local file check.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    //下载文件-点击下载，判断有无读写权限,如果有，再判断是否有该文件
                    runXzPermission(pos, "jy");
                } else {
                    System.out.println("240711---小于6.0 权限都已经获取");
                    checkLocalisAlreadyXz(pos, "jy");
                }
            }
        });
        TextView current_now = helper.getView(R.id.current_now);
        ProgressBar progressBar = helper.getView(R.id.progress);
        // downLoad is a one-shot flag. It is cleared before the task starts so that later rebinds
        // of this row do not start a second download. Each start gets a new single-thread
        // executor, shut down once its task is queued, so its thread ends with the task.
        if (item.isDownLoad()) {
            item.setDownLoad(false);
            down_load_file.setVisibility(View.GONE);
            current_lay.setVisibility(View.VISIBLE);
            // The field is overwritten with a new executor on each start; the one it replaces was
            // already shut down after its task was queued.
            executorService = Executors.newSingleThreadExecutor();
            current_now.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            // The task is given this holder's progress views, and it reads the URL and name from
            // the adapter fields at construction.
            DownloadTask downloadTask = new DownloadTask(current_now, progressBar);
            executorService.execute(downloadTask);
            executorService.shutdown();
        }

        // Opens only when the download button is hidden, meaning the local length matched the
        // server size at the last bind. Otherwise it shows a toast asking the user to download
        // first.
        file_lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //如果 文件本地不存在，提示先下载文件
                if (down_load_file.getVisibility() == View.VISIBLE) {
                    ToastUtil.showToastTopTrally(mContext, "请先下载文件");
                } else {
                    // Re-reads the name from the list at the bound position and also overwrites
                    // the adapter-wide down_file_name.
                    down_file_name = getData().get(pos).getCommentAttachments().get(0).getFileName();
                    File destinationFile = getDownloadFile(down_file_name);
                    //普通打开文件
                    Intent intent = new Intent("android.intent.action.VIEW");
                    intent.addCategory("android.intent.category.DEFAULT");
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);// 给被启动的activity 授予读取uri的权限
                    Uri uri = FileUtil.getUri(mContext, destinationFile);
                    // The type test runs on the absolute path rather than on the bare name, with
                    // the same order as openFileExisted.
                    String type = destinationFile.getAbsolutePath();// 确定文件类型，依照该类型搜索已安装的应用程序
                    if (type != null) {
                        if (type.contains(".DOC") || type.contains(".doc") || type.contains(".DOCX") || type.contains(".docx")) {
                            // Word文档
                            intent.setDataAndType(uri, "application/msword");
                        } else if (type.contains(".XLS") || type.contains(".xls")) {
                            // Excel文件
                            intent.setDataAndType(uri, "application/vnd.ms-excel");
                        } else if (type.contains(".PDF") || type.contains(".pdf")) {
                            // PDF 文件
                            intent.setDataAndType(uri, "application/pdf");
                        } else if (type.contains(".PNG") || type.contains(".png") || type.contains(".JPG") || type.contains(".jpg")) {
                            // png文件
                            intent.setDataAndType(uri, "image/png");
                        } else {
                            // 其他文件 PPT
                            intent.setDataAndType(uri, "application/vnd.ms-powerpoint");
                        }
                    }
                    // Unlike openFileExisted, this path leaves isAllowAutoOpen as it is.
                    List<ResolveInfo> resInfoList = mContext.getPackageManager().queryIntentActivities(intent, 0);
                    if (null == resInfoList || resInfoList.isEmpty()) {
                        ToastUtil.showToast(mContext, "请下载相关应用程序来打开讲义！");
                    } else {
                        for (ResolveInfo resolveInfo : resInfoList) {
                            String packageName = resolveInfo.activityInfo.packageName;
                            mContext.grantUriPermission(packageName, uri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        }
                        mContext.startActivity(intent);
                    }
                }
            }
        });

        // Replies are rebuilt on every bind: a new child adapter and a new layout manager replace
        // any that the recycled view held.
        RecyclerView item_reply_rv = helper.getView(R.id.item_reply_rv);
        List<CommentListBean.ResultBean.DataBean.ReplyCommentsBean> dataReplyComments = item.getReplyComments();
        if (CollectionUtils.isEmpty(dataReplyComments)) {
            item_reply_rv.setVisibility(View.GONE);
        } else {
            item_reply_rv.setVisibility(View.VISIBLE);
            // Caches up to 100 reply views, and keeps up to 100 in the pool for view type 0.
            item_reply_rv.setItemViewCacheSize(100);
            item_reply_rv.getRecycledViewPool().setMaxRecycledViews(0, 100);
            int size = dataReplyComments.size();

            // Binding always starts collapsed to the first reply. When more exist, that reply is
            // marked open. The child adapter also receives the full count in size.
            List<CommentListBean.ResultBean.DataBean.ReplyCommentsBean> dataReplyCommentsSubList =
                    dataReplyComments.stream().limit(1).collect(Collectors.toList());
            if (size > 1) {
                dataReplyCommentsSubList.get(0).setOpen(true);
            }
            CommentMoreChildAdapter commentMoreChildAdapter = new CommentMoreChildAdapter(mContext, mActivity, R.layout.item_unit_child_comment, dataReplyCommentsSubList, size);

            item_reply_rv.setNestedScrollingEnabled(false);
            // Vertical scrolling and nested scrolling are both turned off, so touch scrolling is
            // left to the outer list.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false) {
                @Override
                public boolean canScrollVertically() {
                    //禁止纵向滑动
                    return false;
                }
            };
            item_reply_rv.setLayoutManager(linearLayoutManager);
            item_reply_rv.setAdapter(commentMoreChildAdapter);
            // Long press hands the reply text to the listener. Returning false leaves the long
            // click unconsumed.
            commentMoreChildAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                    //回复长按复制
                    onItemReplyClicktener.onItemChildListener(pos, commentMoreChildAdapter.getData().get(position).getContent(), position);
                    return false;
                }
            });
            commentMoreChildAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    switch (view.getId()) {
                        //收起
                        case R.id.item_replydata_end_sq_tv:
                        // Collapsing rebuilds the same one-reply list as the initial bind, then
                        // scrolls the outer list to this row's current adapter position.
                        case R.id.item_replydata_ing_sq_tv:
                            List<CommentListBean.ResultBean.DataBean.ReplyCommentsBean> dataReplyCommentsSubList1 =
                                    dataReplyComments.stream().limit(1).collect(Collectors.toList());
                            if (size > 1) {
                                dataReplyCommentsSubList1.get(0).setOpen(true);
                            }
                            commentMoreChildAdapter.setNewData(dataReplyCommentsSubList1);
                            tkcommentRv.scrollToPosition(helper.getAdapterPosition());
                            break;

                        //点赞
                        case R.id.myliuyan_like_rela:
                            // isLike is read at tap time: 0 sends a like and any other value sends
                            // an unlike.
                            int isLike = commentMoreChildAdapter.getData().get(position).getIsLike();
                            int videoId = commentMoreChildAdapter.getData().get(position).getCommentId();
                            if (MyApplication.getInstance().isLogin()) {
                                if (isLike == 0) {
                                    saveCommentLike(position, videoId, commentMoreChildAdapter, item_reply_rv);
                                } else {
                                    delCommentLike(position, videoId, commentMoreChildAdapter, item_reply_rv);
                                }
                            } else {
                                // showLoginDialog only starts the login screen and does not call
                                // viewRefresh, so a logged-out tap sends no request.
                                InterfaceForJump interfaceForJump = new InterfaceForJump() {
                                    @Override
                                    public void viewRefresh() {
                                        if (isLike == 0) {
                                            saveCommentLike(position, videoId, commentMoreChildAdapter, item_reply_rv);
                                        } else {
                                            delCommentLike(position, videoId, commentMoreChildAdapter, item_reply_rv);
                                        }

                                    }
                                };
                                showLoginDialog(interfaceForJump);
                            }
                            break;

                        //回复
                        case R.id.myliuyan_reply_lin:
                            // The first argument is the outer row position captured at bind; the
                            // second is the reply's position in the nested list.
                            onItemReplyClicktener.onClickListener(pos, position,
                                    commentMoreChildAdapter.getData().get(position).getCommentId(),
                                    commentMoreChildAdapter.getData().get(position).getCommentUsername(),
                                    commentMoreChildAdapter.getData().get(position).getCommentRealName());
                            break;

                        //二级查看大图
                        case R.id.push_img:
                            // Assumes the tapped reply has at least one attachment; its first URL
                            // is passed on.
                            onItemReplyClicktener.onScaleImgListener(commentMoreChildAdapter.getData().get(position).getCommentAttachments().get(0).getFileUrl());
                            break;
                        // Java matches case labels by value, so placing default before the later
                        // cases does not change which ids reach them.
                        default:
                            break;

                        //更多按钮
                        case R.id.item_replydata_ing_zkmore_tv:
                        case R.id.item_replydata_zhankaipart_tv:
                            // Shows five more replies per tap, or all of them once five more would
                            // reach the total. With 12 replies and 1 shown, the first tap shows 6
                            // with loadStatus 1 on the last and the next shows 11. The tap after
                            // that shows all 12, with loadStatus 2 on the last. The new list holds
                            // the same bean objects as getReplyComments, so open and loadStatus
                            // are written onto those shared beans.
                            int size_present = commentMoreChildAdapter.getData().size();
                            List<CommentListBean.ResultBean.DataBean.ReplyCommentsBean> dataReplyCommentsSubList2;
                            if (size <= size_present + 5) {
                                dataReplyCommentsSubList2 = dataReplyComments.stream().limit(size).collect(Collectors.toList());
                                dataReplyCommentsSubList2.get(0).setOpen(false);
                                dataReplyCommentsSubList2.get(dataReplyCommentsSubList2.size() - 1).setLoadStatus(2);
                            } else {
                                //再多展开5条
                                dataReplyCommentsSubList2 = dataReplyComments.stream().limit(size_present + 5).collect(Collectors.toList());
                                dataReplyCommentsSubList2.get(dataReplyCommentsSubList2.size() - 1).setLoadStatus(1);
                                dataReplyCommentsSubList2.get(0).setOpen(false);
                            }
                            commentMoreChildAdapter.setNewData(dataReplyCommentsSubList2);
                            break;
                    }
                }
            });
        }

        // cm_nomore is visible only on the final row, and only while isLoadMore is true.
        TextView cm_nomore = helper.getView(R.id.cm_nomore);
        if (isLoadMore) {
            if (pos == getData().size() - 1) {
                cm_nomore.setVisibility(View.VISIBLE);
            } else {
                cm_nomore.setVisibility(View.GONE);
            }
        } else {
            cm_nomore.setVisibility(View.GONE);
        }

        // These ids are registered with the outer adapter, so taps on them go to whatever
        // item-child listener the owner sets on it.
        helper.addOnClickListener(R.id.myliuyan_like_rela);
        helper.addOnClickListener(R.id.myliuyan_reply_lin);
        helper.addOnClickListener(R.id.push_img);
    }

    /**
     * Starts CommonLoginActivity from the host activity.
     */
    public void showLoginDialog(InterfaceForJump interfaceForJump) {
        System.out.println("230607---跳转 登录页");

        Intent intent = new Intent(mContext, CommonLoginActivity.class);
        mActivity.startActivity(intent);
    }

    /**
     * Rebinds every row so that cm_nomore moves to or leaves the last row.
     */
    public void setIsLoadMore(boolean isLoadMore) {
        this.isLoadMore = isLoadMore;
        notifyDataSetChanged();
    }

    /**
     * Runs on an executor thread and reports through a main-looper handler. Message 1 carries the
     * percentage in arg1, and message 2 signals failure.
     */
    private class DownloadTask implements Runnable {
        private File outputFile;
        private boolean isCancelled = false;
        private TextView current_now;
        private ProgressBar progressBar;
        /**
         * Both values are final and copied at construction, so a later tap on another row cannot
         * change the URL or name of a task already running.
         */
        private final String taskFileUrl = file_url;
        private final String taskFileName = down_file_name;
        /**
         * Bound to the main looper, so progress, view changes and the opening of the file all run
         * on the UI thread.
         */
        private Handler mHandler = new Handler(Looper.getMainLooper()) {
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 1:
                        // Values 0 to 99 only move the bar and the label; the loop never sends
                        // 100.
                        int progress = msg.arg1;
                        progressBar.setProgress(progress);
                        current_now.setText(progress + "%");
                        // Only an exact 100 triggers the automatic open, after a 500 ms delay. It is
                        // sent once, after the whole file has been read.
                        if (progress == 100) {
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {

                                    // The delayed runnable already runs on the main looper, so
                                    // runOnUiThread executes it at once.
                                    mActivity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            progressBar.setVisibility(View.GONE);
                                            current_now.setVisibility(View.GONE);
                                            // 打开文件
                                            Intent intent = new Intent("android.intent.action.VIEW");
                                            intent.addCategory("android.intent.category.DEFAULT");
                                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);// 给被启动的activity 授予读取uri的权限

                                            // The file name is taskFileName, the one this task
                                            // wrote.
                                            outputFile = getDownloadFile(taskFileName);
                                            Uri uri = FileUtil.getUri(mContext, outputFile);
                                            String type = outputFile.getAbsolutePath();// 确定文件类型，依照该类型搜索已安装的应用程序
                                            if (type != null) {
                                                if (type.contains(".DOC") || type.contains(".doc") || type.contains(".DOCX") || type.contains(".docx")) {
                                                    // Word文档
                                                    intent.setDataAndType(uri, "application/msword");
                                                } else if (type.contains(".XLS") || type.contains(".xls")) {
                                                    // Excel文件
                                                    intent.setDataAndType(uri, "application/vnd.ms-excel");
                                                } else if (type.contains(".PDF") || type.contains(".pdf")) {
                                                    // PDF 文件
                                                    intent.setDataAndType(uri, "application/pdf");
                                                } else if (type.contains(".PNG") || type.contains(".png") || type.contains(".JPG") || type.contains(".jpg")) {
                                                    // png文件
                                                    intent.setDataAndType(uri, "image/png");
                                                } else {
                                                    // 其他文件 PPT
                                                    intent.setDataAndType(uri, "application/vnd.ms-powerpoint");
                                                }
                                            }
                                            // If no app can open the file, a toast is shown and
                                            // nothing else changes.
                                            List<ResolveInfo> resInfoList = mContext.getPackageManager().queryIntentActivities(intent, 0);
                                            if (null == resInfoList || resInfoList.isEmpty()) {
                                                ToastUtil.showToast(mContext, "请下载相关应用程序来打开讲义！");
                                            } else {
                                                for (ResolveInfo resolveInfo : resInfoList) {
                                                    String packageName = resolveInfo.activityInfo.packageName;
                                                    mContext.grantUriPermission(packageName, uri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                                }
                                                mContext.startActivity(intent);
                                            }
                                        }
                                    });

                                }
                            }, 500);

                        }

                        break;
                    case 2:
                        // Hides the progress views, shows a toast and rebinds every row. Each row
                        // then recomputes its button visibility from what is on disk.
                        progressBar.setVisibility(View.GONE);
                        current_now.setVisibility(View.GONE);
                        ToastUtil.showToast(mContext, "\u4e0b\u8f7d\u5931\u8d25");
                        notifyDataSetChanged();
                        break;
                }
            }
        };

        /**
         * The flag is checked once per read chunk. A stop leaves the partial file on disk and
         * sends no 100, so no automatic open follows; the size check on the next bind keeps the
         * download button visible.
         */
        public void cancel() {
            this.isCancelled = true;
        }

        public DownloadTask(TextView current_now, ProgressBar progressBar) {
            this.current_now = current_now;
            this.progressBar = progressBar;
        }

        @Override
        public void run() {
            HttpURLConnection httpURLConnection = null;
            InputStream inputStream = null;
            OutputStream outputStream = null;

            try {
                // A malformed or null URL throws here and is handled by the catch below as a
                // failure.
                URL url = new URL(taskFileUrl);
                httpURLConnection = (HttpURLConnection) url.openConnection();
                httpURLConnection.connect();

                // On a non-200 response, the task reports the failure and returns before any file
                // is created. The finally block still disconnects.
                if (httpURLConnection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    Log.e("zzz", "Server returned HTTP " + httpURLConnection.getResponseCode() + " " + httpURLConnection.getResponseMessage());
                    mHandler.sendEmptyMessage(2);
                    return;
                }

                // getContentLength returns -1 when the server sends no length.
                int fileLength = httpURLConnection.getContentLength();
                outputFile = getDownloadFile(taskFileName);
                inputStream = httpURLConnection.getInputStream();
                // FileOutputStream truncates an existing file, so a leftover partial download is
                // written over from the start.
                outputStream = new FileOutputStream(outputFile);

                // Reads in chunks of up to 4096 bytes, and each chunk sends its own progress
                // message.
                byte[] data = new byte[4096];
                long total = 0;
                int count;
                while ((count = inputStream.read(data)) != -1) {
                    if (isCancelled) {
                        break;
                    }
                    total += count;

                    //写入文件
                    outputStream.write(data, 0, count);

                    // If the server sends no length, getContentLength gives -1 and this ratio
                    // stays 0 until the whole file has been read.
                    double progress = fileLength > 0 ? (double) total / fileLength : 0;

                    // Rounds the ratio to two decimals with a US locale, so the decimal point
                    // always parses, then scales it. A total of 1,234,567 of 5,000,000 gives
                    // 0.2469…, then "0.25", then 25.
                    double progressValue = Double.parseDouble(String.format(Locale.US, "%.2f", progress)) * 100;


                    Message msg = mHandler.obtainMessage();
                    msg.what = 1;
                    // Capped at 99, so the chunk that completes the file still shows 99, and only
                    // the message after the loop carries 100.
                    msg.arg1 = Math.min((int) progressValue, 99);
                    mHandler.sendMessage(msg);
                }
                // After a cancel the 100 is not sent, so the file is not opened automatically.
                if (!isCancelled) {
                    mHandler.sendMessage(mHandler.obtainMessage(1, 100, 0));
                }

            } catch (Exception e) {
                // outputFile is still null if the failure came before the file was chosen;
                // otherwise the partial file is deleted before failure is reported.
                Log.e("zzz", "Download error: " + e.getMessage());
                if (outputFile != null) {
                    outputFile.delete();
                }
                mHandler.sendEmptyMessage(2);
            } finally {
                // The output stream is closed before the input stream, and the connection is
                // disconnected afterwards in every outcome.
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

                if (httpURLConnection != null) {
                    httpURLConnection.disconnect();
                }
            }
        }
    }

    /**
     * Rebuilt in convert each time a row's downLoad flag starts a task.
     */
    private ExecutorService executorService;

    private void showH5CheckDialog(String urlcheck) {

        // A new dialog and WebView are built on every call and stored in h5CheckDialog, replacing
        // the previous reference.
        h5CheckDialog = new YinSiDialog(mContext).builder();
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.activity_h5_wv, null);
        WebView webview = inflate.findViewById(R.id.wv_content);
        LinearLayout close_linear = inflate.findViewById(R.id.close_linear);
        h5CheckDialog.setView(inflate);
        webview.clearCache(true);
        // A cache mode of 2 is WebSettings.LOAD_NO_CACHE. Together with clearCache, this makes
        // each verification load fetch the page afresh.
        webview.getSettings().setCacheMode(2); // 设置 缓存模式
        webview.setHorizontalScrollBarEnabled(false);
        webview.setVerticalScrollBarEnabled(false);
        webview.getSettings().setJavaScriptEnabled(true);
        // Exposes AndroidtoJss to page script under the name slideCheck, so the page can call
        // slideCheck.onSlideCheckSuccess(pos, type). JavaScript is enabled on the line before.
        webview.addJavascriptInterface(new AndroidtoJss(), "slideCheck");
        webview.loadUrl(urlcheck);
        // Touches outside do not close the dialog; only the close row does, and closing that way
        // never sets the download flag.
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
     * Its methods run on a WebView bridge thread rather than the UI thread. The adapter work is
     * therefore deferred to the dialog's dismiss listener.
     */
    public class AndroidtoJss {
        @JavascriptInterface
        public void onSlideCheckSuccess(String pos, String isOutType) {
            // Both arguments must be present. pos must be the decimal row index that downloadBreak
            // put into the URL, because it is parsed with Integer.parseInt.
            if (pos != null && isOutType != null) {
                if (h5CheckDialog != null) {
                    // The row is flagged and rebound only after the dialog has closed; convert
                    // then sees isDownLoad and starts the DownloadTask. isOutType is only logged.
                    h5CheckDialog.getDialog().setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            getData().get(Integer.parseInt(pos)).setDownLoad(true);
                            notifyDataSetChanged();
                        }
                    });
                    // Dismissing the dialog is what triggers the listener set just above.
                    h5CheckDialog.disMiss();
                }
                System.out.println("240702---h5滑块验证成功" + "  pos:" + Integer.valueOf(pos) + ",downType:" + isOutType);
            }
        }
    }
}
