/*
 * Binds list rows for three message types (120, 121 and 122) and handles downloading and opening
 * the first attachment of each row. convert fills a row by type and shows a jpg attachment inline.
 * Other attachments get a file row whose download controls depend on whether a file of the
 * server's size is already under the Downloads directory. Tapping download runs storage permission
 * checks, then either opens a complete local copy or shows a slider-verification web page in a
 * dialog. The page's success callback flags the row, so the next bind starts a DownloadTask that
 * streams the file to disk, reports progress through a main-thread Handler and opens the file at
 * 100%. Row views, message texts and the pending file url and name live in fields shared by all
 * rows, and each bind or tap overwrites them.
 */
package com.dj.zfwx.client.activity.new_message.bei;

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
 * Row click ids are registered as child clicks, so taps on them reach whatever item-child listener
 * the owner sets on this adapter; download and open taps are handled here.
 */
public class AdapterNewMoreaItem extends BaseQuickAdapter<InterationListBean.ResultBean.DataBean, BaseViewHolder> {

  private Context context;
  private boolean isLoadMore;
  /**
   * These view and text fields are reassigned on every bind, so they always refer to the most
   * recently bound row, not to any particular row.
   */
  private TextView top_content;
  private LinearLayout point_reply_lay;
  private RelativeLayout reply_content_lay;
  private TextView btm_content;
  private boolean isHaveFile;
  private List<InterationListBean.ResultBean.DataBean.CommentBean.CommentAttachmentsBean> commentAttachmentsBeanList;
  private String likeMessage;
  private String topMessage;
  private String btmMessage;
  private String poiontBtmMessage;
  /**
   * Written by the download button's click and read when a DownloadTask is constructed, which
   * copies them into its own final fields.
   */
  private String file_url;
  private String down_file_name;
  /**
   * Replaced by a new single-thread executor each time a download starts.
   */
  private ExecutorService executorService;
  private Activity mActivity;
  private SySearchPerHelper xzPermissionHelper;
  /**
   * Write storage is checked first by runXzPermission, then read storage by runDkPermission with
   * the second array.
   */
  private PermissionModel[] xzPermissionModels = new PermissionModel[]{
      new PermissionModel("存储", "android.permission.WRITE_EXTERNAL_STORAGE", R.string.sysearchper_write_external_storage_title, R.string.sysearchper_record_audio_des, 4),
  };
  private PermissionModel[] dkPermissionModels = new PermissionModel[]{
      new PermissionModel("存储", "android.permission.READ_EXTERNAL_STORAGE", R.string.sysearchper_read_external_storage_title, R.string.sysearchper_record_audio_des, 5),
  };

  /**
   * mActivity is used for the permission helpers and main-thread runs; row views are bound with
   * the base adapter's mContext.
   */
  public AdapterNewMoreaItem(Activity mActivity, Context context, int layoutResId, List<InterationListBean.ResultBean.DataBean> data) {
    super(layoutResId, data);
    this.context = context;
    this.mActivity = mActivity;
  }

  /**
   * Adds nothing to message handling; downloadBreak uses it only for postDelayed to reset the
   * double-tap guard.
   */
  private Handler mHandler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      super.handleMessage(msg);
    }
  };

  //byte 转 mb
  public static float bytes2mb(long bytes) {
    // Divides by 1048576 and rounds up to two decimals, so 1000000 bytes gives 0.953... rounded up
    // to 0.96, and 1572864 bytes gives 1.5.
    BigDecimal filesize = new BigDecimal(bytes);
    BigDecimal megabyte = new BigDecimal(1024 * 1024);
    float returnValue = filesize.divide(megabyte, 2, BigDecimal.ROUND_UP)
        .floatValue();
    return returnValue;

  }

  private static String localFileName(String fileName) {
    if (fileName == null) {
      return null;
    }
    // Keeps only the last path segment, so "a/b/c.pdf" becomes "c.pdf"; the local copy is looked
    // up by this bare name.
    return new File(fileName).getName();
  }

  public void setIsLoadMore(boolean isLoadMore) {
    this.isLoadMore = isLoadMore;
    // Rebinds every row so the no-more footer on the last row is shown or hidden.
    notifyDataSetChanged();
  }

  @Override
  protected void convert(BaseViewHolder helper, InterationListBean.ResultBean.DataBean item) {

    // Captured by the click listeners below, which read getData().get(pos) when tapped rather than
    // the bound item.
    int pos = helper.getAdapterPosition();

    //获取类型
    int msgType = item.getMsgType();
    InterationListBean.ResultBean.DataBean.CommentBean comment = item.getComment();

    RoundImageView user_header_msg = (RoundImageView) helper.getView(R.id.user_header_msg);
    String imgUrl = item.getFromPhoto();

    if (!StringUtil.isNullOrEmpty(imgUrl)) {
      Picasso.with(mContext).load(imgUrl).fit()
          .placeholder(R.drawable.setting_portrait)
          .error(R.drawable.setting_portrait)
          .into(user_header_msg);
    } else {
      Picasso.with(mContext).cancelRequest(user_header_msg);
      user_header_msg.setImageResource(R.drawable.setting_portrait);
    }
    TextView user_name_msg = (TextView) helper.getView(R.id.user_name_msg);
    String userName = item.getFromRealName();
    if (!StringUtil.isNullOrEmpty(userName)) {
      user_name_msg.setText(userName);
    }
    String coverUrl = item.getCoverUrl();
    RoundImageViewRadiu class_icon = (RoundImageViewRadiu) helper.getView(R.id.class_icon);
    if (!StringUtil.isNullOrEmpty(coverUrl)) {
      Picasso.with(mContext).load(coverUrl).fit()
          .placeholder(R.drawable.setting_portrait)
          .error(R.drawable.setting_portrait)
          .into(class_icon);
    } else {
      Picasso.with(mContext).cancelRequest(class_icon);
      class_icon.setImageResource(R.drawable.setting_portrait);
    }
    TextView release_time = (TextView) helper.getView(R.id.release_time);
    TextView like_count = (TextView) helper.getView(R.id.like_count);
    ImageView like_icon = (ImageView) helper.getView(R.id.like_icon);

    // Rows that are not likes take time, like count and like icon from comment, which must be
    // non-null here; like rows set their time from the item in case 122.
    if (msgType != 122) {
      //赞我的时候不显示评论时间
      String commentTimeString = comment.getCommentTimeString();
      if (!StringUtil.isNullOrEmpty(commentTimeString)) {
        release_time.setText(commentTimeString);
      }
      //点赞数量
      like_count.setText(String.valueOf(comment.getLikeNum()));

      //点赞图标
      if (comment.getIsLike() == 1) {
        like_icon.setImageResource(R.drawable.fullset_like);
      } else {
        like_icon.setImageResource(R.drawable.fs_dislike);
      }
    }

    //文件：后缀为jpg的显示图片，其余显示文件的样子
    RelativeLayout file_lay = (RelativeLayout) helper.getView(R.id.file_lay);
    //附图
    RoundImageViewRadiu push_img = (RoundImageViewRadiu) helper.getView(R.id.push_img);
    //主题内容（第一条）
    point_reply_lay = (LinearLayout) helper.getView(R.id.point_reply_lay);
    top_content = (TextView) helper.getView(R.id.thanks_or_theme_content);
    //回复联(第二条）
    reply_content_lay = (RelativeLayout) helper.getView(R.id.reply_content_lay);
    //回复内容（第二条 内容）
    btm_content = (TextView) helper.getView(R.id.reply_content);

    if (comment != null) {
      //文件
      commentAttachmentsBeanList = comment.getCommentAttachments();
      // Only the first attachment is used below; isHaveFile is true when the list is non-null and
      // non-empty.
      isHaveFile = !CollectionUtils.isEmpty(commentAttachmentsBeanList);
      //第一条文本
      likeMessage = item.getDisplayContent();
      //第二条主题
      topMessage = comment.getContent();
      //第三条回复内容
      btmMessage = comment.getReplyContent();
    }
    // Each case sets the visibility of every view it controls because row views are recycled and
    // would otherwise keep another row's state.
    switch (msgType) {
      //评论我的
      case 120:
        point_reply_lay.setVisibility(View.VISIBLE);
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
        //评论文件
        if (isHaveFile) {
          String attachment_type = commentAttachmentsBeanList.get(0).getExt();
          // The comparison is exact and case-sensitive, so "JPG" or "png" goes to the file branch.
          if (attachment_type.equals("jpg")) {
            push_img.setVisibility(View.VISIBLE);
            file_lay.setVisibility(View.GONE);
            String url = commentAttachmentsBeanList.get(0).getFileUrl();
            if (!StringUtil.isNullOrEmpty(url)) {
              Picasso.with(mContext).load(url)
                  .placeholder(R.drawable.img_start_activity_new_home_bg_normal)
                  .error(R.drawable.img_start_activity_new_home_bg_normal)
                  .transform(new RoundTransform(10))
                  .into(push_img);
            }
          } else {
            ImageView down_load_file = (ImageView) helper.getView(R.id.down_load_file);
            RelativeLayout current_lay = (RelativeLayout) helper.getView(R.id.current_lay);
            ImageView file_icon = (ImageView) helper.getView(R.id.file_icon);
            TextView file_name = (TextView) helper.getView(R.id.file_name);
            file_lay.setVisibility(View.VISIBLE);
            push_img.setVisibility(View.GONE);
            TextView file_size = (TextView) helper.getView(R.id.file_size);
            //文件名称为key，从本地判断有无此文件，若有则隐藏，没有则显示下载控制
            String attachmentFileName = commentAttachmentsBeanList.get(0).getFileName();
            int attachmentFileSize = commentAttachmentsBeanList.get(0).getFileSize();
            //从本地看有无这个文件
            File file = FileUtil.getFile(mContext, Environment.DIRECTORY_DOWNLOADS, localFileName(attachmentFileName));
            // With no local file the download button shows and the progress area hides; with a
            // partial file both show.
            if (file.exists()) {
              //本地文件不完整时仍显示进度区域
              long bd_to_local_file_size = file.length();
              // Only a complete file hides the download button. If its length differs from the
              // server size, as after a partial download, the button and the progress area stay
              // visible.
              if (bd_to_local_file_size == attachmentFileSize) {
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
            //类型
            switch (attachment_type) {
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
            file_name.setText(getData().get(pos).getComment().getCommentAttachments().get(0).getFileName());
            // The size label uses bytes2mb, so 1572864 bytes shows as "1.5mb".
            file_size.setText(bytes2mb(getData().get(pos).getComment().getCommentAttachments().get(0).getFileSize()) + "mb");
          }
        } else {
          file_lay.setVisibility(View.GONE);
          push_img.setVisibility(View.GONE);
        }
        break;
      //回复我的
      case 121:
        // Reply rows hide the second text block; attachment handling is the same as for case 120.
        point_reply_lay.setVisibility(View.VISIBLE);
        reply_content_lay.setVisibility(View.GONE);
        if (!StringUtil.isNullOrEmpty(topMessage)) {
          top_content.setVisibility(View.VISIBLE);
          top_content.setText(topMessage);
        } else {
          top_content.setVisibility(View.GONE);
        }
        //回复文件
        if (isHaveFile) {
          String attachment_type = commentAttachmentsBeanList.get(0).getExt();
          //图片
          if (attachment_type.equals("jpg")) {
            push_img.setVisibility(View.VISIBLE);
            file_lay.setVisibility(View.GONE);
            String url = commentAttachmentsBeanList.get(0).getFileUrl();
            if (!StringUtil.isNullOrEmpty(url)) {
              Picasso.with(mContext).load(url)
                  .placeholder(R.drawable.img_start_activity_new_home_bg_normal)
                  .error(R.drawable.img_start_activity_new_home_bg_normal)
                  .transform(new RoundTransform(10))
                  .into(push_img);
            }
          } else {
            ImageView down_load_file = (ImageView) helper.getView(R.id.down_load_file);
            RelativeLayout current_lay = (RelativeLayout) helper.getView(R.id.current_lay);
            ImageView file_icon = (ImageView) helper.getView(R.id.file_icon);
            TextView file_name = (TextView) helper.getView(R.id.file_name);
            file_lay.setVisibility(View.VISIBLE);
            push_img.setVisibility(View.GONE);
            TextView file_size = (TextView) helper.getView(R.id.file_size);
            //文件名称为key，从本地判断有无此文件，若有则隐藏，没有则显示下载控制
            String attachmentFileName = commentAttachmentsBeanList.get(0).getFileName();
            int attachmentFileSize = commentAttachmentsBeanList.get(0).getFileSize();
            //从本地看有无这个文件
            File file = FileUtil.getFile(mContext, Environment.DIRECTORY_DOWNLOADS, localFileName(attachmentFileName));
            if (file.exists()) {
              //本地文件不完整时仍显示进度区域
              long bd_to_local_file_size = file.length();
              if (bd_to_local_file_size == attachmentFileSize) {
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
            //类型
            switch (attachment_type) {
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
            file_name.setText(getData().get(pos).getComment().getCommentAttachments().get(0).getFileName());
            file_size.setText(bytes2mb(getData().get(pos).getComment().getCommentAttachments().get(0).getFileSize()) + "mb");
          }
        } else {
          file_lay.setVisibility(View.GONE);
          push_img.setVisibility(View.GONE);
        }
        break;
      //赞我
      case 122:
        // Like rows hide the quoted block and never show attachments.
        point_reply_lay.setVisibility(View.GONE);
        String createTimeStr = item.getCreateTimeStr();
        if (!StringUtil.isNullOrEmpty(createTimeStr)) {
          release_time.setText(createTimeStr);
        }
        // For likes the display content replaces btmMessage, and the liked comment's content
        // becomes the second line.
        btmMessage = item.getDisplayContent();
        if (comment != null) {
          poiontBtmMessage = comment.getContent();
        }
        if (!StringUtil.isNullOrEmpty(btmMessage)) {
          top_content.setVisibility(View.VISIBLE);
          top_content.setText(btmMessage);
        } else {
          top_content.setVisibility(View.GONE);
        }
        if (!StringUtil.isNullOrEmpty(btmMessage)) {
          // The display text is matched against two exact strings: the first hides the reply area,
          // the second shows the liked comment's content under it.
          if (btmMessage.equals("赞了您的课程")) {
            btm_content.setVisibility(View.GONE);
            reply_content_lay.setVisibility(View.GONE);
          } else if (btmMessage.equals("赞了您的评论")) {
            reply_content_lay.setVisibility(View.VISIBLE);
            btm_content.setVisibility(View.VISIBLE);

            if (!StringUtil.isNullOrEmpty(poiontBtmMessage)) {
              btm_content.setVisibility(View.VISIBLE);
              btm_content.setText(poiontBtmMessage);
            } else {
              btm_content.setVisibility(View.GONE);
            }
          }
        }
        file_lay.setVisibility(View.GONE);
        push_img.setVisibility(View.GONE);
        break;

      default:
        break;
    }

    // This listener is set on every bind, whatever the type, and reads the row's first attachment
    // at tap time.
    ImageView down_load_file = (ImageView) helper.getView(R.id.down_load_file);
    down_load_file.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Stored in shared fields so a DownloadTask created after verification can pick them up.
        file_url = getData().get(pos).getComment().getCommentAttachments().get(0).getFileUrl();
        down_file_name = getData().get(pos).getComment().getCommentAttachments().get(0).getFileName();

        // Runtime storage permission exists from Android 6.0; older versions skip straight to the
        // local file check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
          runXzPermission(pos,"jy");
        } else {
          System.out.println("240711---小于6.0 权限都已经获取");
          checkLocalisAlreadyXz(pos,"jy");
        }

      }
    });


    RelativeLayout file_lay_click = (RelativeLayout) helper.getView(R.id.file_lay);
    RelativeLayout current_lay1 = (RelativeLayout) helper.getView(R.id.current_lay);
    TextView current_now = (TextView) helper.getView(R.id.current_now);
    ProgressBar progress = (ProgressBar) helper.getView(R.id.progress);
    // The flag is cleared before the task starts, so a later rebind of this row does not start a
    // second download.
    if (item.isDownLoad()) {
      item.setDownLoad(false);
      down_load_file.setVisibility(View.GONE);
      current_lay1.setVisibility(View.VISIBLE);
      // shutdown after execute lets the queued task finish and then ends the thread; no further
      // task can be queued on this executor.
      executorService = Executors.newSingleThreadExecutor();
      current_now.setVisibility(View.VISIBLE);
      progress.setVisibility(View.VISIBLE);
      DownloadTask downloadTask = new DownloadTask(current_now, progress);
      executorService.execute(downloadTask);
      executorService.shutdown();
    }
    file_lay_click.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // A visible download button means no complete local copy was found at bind time.
        if (down_load_file.getVisibility() == View.VISIBLE) {
          ToastUtil.showToastTopTrally(mContext, "请先下载文件");
        } else {
          String openFileName = getData().get(pos).getComment().getCommentAttachments().get(0).getFileName();
          //从本地取这个文件
          File file = FileUtil.getFile(mContext, Environment.DIRECTORY_DOWNLOADS, localFileName(openFileName));
          //跳出多个应用选择器,并且判断可打开应用的数量，有>=1个就可以跳转并且提供应用选择器,有=0个就不会跳转
          Intent intent = new Intent("android.intent.action.VIEW");//打开文件的动作
          intent.addCategory("android.intent.category.DEFAULT");
          intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
          intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
          Uri uri;
          uri = FileUtil.getUri(mContext, file);
          String path = file.getAbsolutePath();
          if (path != null) {
            // The type comes from substrings of the path, checked in this order; ".doc" also
            // matches ".docx", and anything unmatched is sent as a powerpoint type.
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
          // URI permission is granted to every package that can handle the intent before starting
          // it; with none, a toast asks the user to install an app.
          List<ResolveInfo> resInfoList = mContext.getPackageManager().queryIntentActivities(intent, 0);
          if (resInfoList != null && !resInfoList.isEmpty()) {
            for (ResolveInfo resolveInfo : resInfoList) {
              String packageName = resolveInfo.activityInfo.packageName;
              mContext.grantUriPermission(packageName, uri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION |
                  Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            mContext.startActivity(intent);
          } else {
            ToastUtil.showToast(mContext, "请下载相关应用程序来打开讲义！");
          }
        }

      }
    });
    //加载更多
    TextView cmNoMore = (TextView) helper.getView(R.id.cm_nomore);
    // When more loading has ended, only the last row shows the no-more footer.
    if (isLoadMore) {
      if (pos == getData().size() - 1) {
        cmNoMore.setVisibility(View.VISIBLE);
      } else {
        cmNoMore.setVisibility(View.GONE);
      }
    } else {
      cmNoMore.setVisibility(View.GONE);
    }

    helper.addOnClickListener(R.id.reply_lay);
    helper.addOnClickListener(R.id.point_lay);
    helper.addOnClickListener(R.id.push_img);


  }

  /**
   * Downloads the attachment whose url and name were pending when it was created, updating the
   * given row's progress views.
   */
  private class DownloadTask implements Runnable {
    private TextView current_now;
    private ProgressBar progressBar;
    private File outputFile;
    private boolean isCancelled = false;
    // url and name of the attachment, taken when the task is created
    private final String taskFileUrl = file_url;
    private final String taskFileName = down_file_name;
    /**
     * Bound to the main looper so progress and completion messages touch views on the main thread
     * while run() works on the executor thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
      @Override
      public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 1) {
          int progress = msg.arg1;
          // 更新进度条
          progressBar.setProgress(progress);
          current_now.setText(progress + "%");
          // Only an exact 100 opens the file, after a 500 ms pause. That message is sent once,
          // after the whole file has been read, and opens the file this task wrote.
          if (progress == 100) {
            // 进度到达100%表示文件下载完成，打开文件
            mHandler.postDelayed(new Runnable() {
              @Override
              public void run() {
                //下载成功刷新UI再弹出跳转界面
                mActivity.runOnUiThread(new Runnable() {
                  @Override
                  public void run() {
                    progressBar.setVisibility(View.GONE);
                    current_now.setVisibility(View.GONE);
                    Intent intent = new Intent("android.intent.action.VIEW");//打开文件的动作

                    intent.addCategory("android.intent.category.DEFAULT");
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    Uri uri;
                    // The file is looked up again by the task's own name, so a later tap that
                    // changes the shared name does not affect which file opens.
                    outputFile = FileUtil.getFile(mContext, Environment.DIRECTORY_DOWNLOADS, localFileName(taskFileName));
                    uri = FileUtil.getUri(mContext, outputFile);
                    String path = outputFile.getAbsolutePath();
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
                    if (resInfoList != null && !resInfoList.isEmpty()) {
                      for (ResolveInfo resolveInfo : resInfoList) {
                        String packageName = resolveInfo.activityInfo.packageName;
                        mContext.grantUriPermission(packageName, uri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION |
                            Intent.FLAG_GRANT_READ_URI_PERMISSION);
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
          // Message 2 means failure; hiding the views and rebinding lets each row recompute its
          // download controls from the local file.
          progressBar.setVisibility(View.GONE);
          current_now.setVisibility(View.GONE);
          ToastUtil.showToast(mContext, "\u4e0b\u8f7d\u5931\u8d25");
          notifyDataSetChanged();
        }

      }
    };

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
        // The url is taken at construction; the connection follows the default HttpURLConnection
        // behaviour.
        URL url = new URL(taskFileUrl);
        Log.e("zzz", "url:" + url);
        connection = (HttpURLConnection) url.openConnection();
        connection.connect();
        int responseCode = connection.getResponseCode();
        // A non-200 response ends the task before any file is created or overwritten; the user
        // is told.
        if (responseCode != HttpURLConnection.HTTP_OK) {
          Log.e("zzz", "Server returned HTTP " + connection.getResponseCode() + " " + connection.getResponseMessage());
          mHandler.sendEmptyMessage(2);
          return;
        }
        // get the length of the file
        int fileLength = connection.getContentLength();

        // destination file
        outputFile = FileUtil.getFile(mContext, Environment.DIRECTORY_DOWNLOADS, localFileName(taskFileName));

        // download the file
        input = connection.getInputStream();
        // Opening the stream truncates any partial copy left by an earlier attempt.
        output = new FileOutputStream(outputFile);

        byte data[] = new byte[4096];
        long total = 0;
        int count;
        while ((count = input.read(data)) != -1) {
          // stop when cancelled
          if (isCancelled) {
            return;
          }
          total += count;
          output.write(data, 0, count);
          // 传送进度
          double t = fileLength > 0 ? (double) total / fileLength : 0;
          // Formatting with Locale.US keeps a dot as the decimal mark so parseDouble can read it;
          // 3000 of 4000 bytes gives "0.75" and 75.
          double dd = Double.parseDouble(String.format(Locale.US, "%.2f", t));
          double i = dd * 100;

          Message msg = mHandler.obtainMessage();
          msg.what = 1;
          // Capped at 99 so rounding, such as 4095 of 4096 bytes giving "1.00", cannot open the
          // file before the whole stream is read.
          msg.arg1 = Math.min((int) i, 99);
          mHandler.sendMessage(msg);
        }
        // Sent after the loop ends, with what 1 and arg1 100, which triggers the delayed open.
        mHandler.sendMessage(mHandler.obtainMessage(1, 100, 0));
      } catch (Exception e) {
        Log.e("zzz", "Download error: " + e.getMessage());
        // outputFile is still null if the failure came before the destination was chosen.
        if (outputFile != null) {
          outputFile.delete();
        }
        mHandler.sendEmptyMessage(2);
      } finally {
        // After an error the partial file is deleted and the handler hides the progress views and
        // tells the user.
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
  }

  // 下载讲义
  private boolean isClicked = false;
  private boolean isAllowAutoOpen;
  private YinSiDialog h5CheckDialog;
  private String accessToken;

  /**
   * The write check runs first; if not granted, the helper requests it and this call ends, and the
   * empty listener starts nothing, so the download goes on from a later tap.
   */
  private void runXzPermission(int pos,String typpe) {
    xzPermissionHelper = new SySearchPerHelper(mActivity, xzPermissionModels);
    xzPermissionHelper.setOnApplyPermissionListener(new SySearchPerHelper.OnApplyPermissionListener() {
      @Override
      public void onAfterApplyAllPermission() {
      }
    });
    if (xzPermissionHelper.isAllRequestedPermissionGranted()) {
      runDkPermission(pos,typpe);
    } else {
      System.out.println("240702---runXzPermission 要开始走applyPermissions");
      xzPermissionHelper.applyPermissions("ReplyUnitCommentActivity");
    }
  }

  /**
   * Same pattern for read storage; with both granted it goes on to the local file check.
   */
  private void runDkPermission(int pos,String typpe) {
    xzPermissionHelper = new SySearchPerHelper(mActivity, dkPermissionModels);
    xzPermissionHelper.setOnApplyPermissionListener(new SySearchPerHelper.OnApplyPermissionListener() {
      @Override
      public void onAfterApplyAllPermission() {
      }
    });
    if (xzPermissionHelper.isAllRequestedPermissionGranted()) {
      System.out.println("240702---读写权限都有了-判断本地是否有这个文件");
      checkLocalisAlreadyXz(pos,typpe);

    } else {
      System.out.println("240702---runDkPermission 要开始走applyPermissions");
      xzPermissionHelper.applyPermissions("MyDownloadsActivity");
    }
  }

  private void checkLocalisAlreadyXz(int pos,String typpe) {
    Log.e("zzz", "posL:" + pos);
    // The local copy is looked up by the bare attachment name under the Downloads directory.
    File file = FileUtil.getFile(mContext, Environment.DIRECTORY_DOWNLOADS, localFileName(getData().get(pos).getComment().getCommentAttachments().get(0).getFileName()));

    System.out.println("240702---点击的讲义路径：" + file.getPath());
    long bd_file_size = getData().get(pos).getComment().getCommentAttachments().get(0).getFileSize();
    int attachmentDownLoadState = getData().get(pos).getComment().getCommentAttachments().get(0).getStatus();

    if (!file.exists()) {
      willDownload(pos,typpe);
    } else {
      long bd_to_local_file_size = file.length();
      //本地文件完整时直接打开
      if (bd_to_local_file_size == bd_file_size && bd_to_local_file_size != 0) {
        openFileExisted(file, getData().get(pos).getComment().getCommentAttachments().get(0).getFileName());
        return;
      } else {
        //本地文件不完整，重新下载
        willDownload(pos,typpe);
        System.out.println("240702---案例 第二条，下载了一部分0 =" + attachmentDownLoadState);

      }
    }
  }

  /**
   * The MIME type comes from the name argument, not the path; with a null name the intent carries
   * no data or type.
   */
  private void openFileExisted(File file,String typpen ) {
    Intent intent = new Intent("android.intent.action.VIEW");
    intent.addCategory("android.intent.category.DEFAULT");
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
    Log.i("openFile:", "" + file);
    if (file.exists()) {
      Uri uri = FileUtil.getUri(mContext, file);
      Log.i("uri:", "" + uri);
      String value = typpen;
      if (value != null) {


        if (value.contains(".DOC") || value.contains(".doc") || value.contains(".DOCX") || value.contains(".docx")) { //Word文档
          intent.setDataAndType(uri, "application/msword");
        } else if (value.contains(".XLS") || value.contains(".xls")) {  //EXCEL文档
          intent.setDataAndType(uri, "application/vnd.ms-excel");
        } else if (value.contains(".PDF") || value.contains(".pdf")) {  //PDF文档
          intent.setDataAndType(uri, "application/pdf");
        } else if (value.contains(".PNG") || value.contains(".png") || value.contains(".JPG") || value.contains(".jpg")) {  //图片
          intent.setDataAndType(uri, "image/png");
        } else {
          intent.setDataAndType(uri, "application/vnd.ms-powerpoint");
        }
      }
      List<ResolveInfo> resInfoList = mContext.getPackageManager().queryIntentActivities(intent, 0); //可打开该文件的应用
      if (resInfoList != null && !resInfoList.isEmpty()) {
        for (ResolveInfo resolveInfo : resInfoList) {
          String packageName = resolveInfo.activityInfo.packageName;
          mContext.grantUriPermission(packageName, uri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION |
                  Intent.FLAG_GRANT_READ_URI_PERMISSION

          );
        }
        // Cleared before opening; downloadBreak sets it to true.
        isAllowAutoOpen = false;
        mContext.startActivity(intent);
      } else {
        ToastUtil.showToast(mContext, "请下载相关应用程序来打开讲义！");
      }
    } else {
      ToastUtil.showToast(mContext, "文件不存在，无法打开！");

    }
  }

  private void downloadBreak(int pos,String typpe) {
    // isClicked blocks willDownload until the 800 ms reset runs, so a quick second tap shows no
    // second dialog.
    isClicked = true;
    isAllowAutoOpen = true;
    accessToken = MyApplication.getInstance().getAccess_token();
    // The first attachment's comment id and the access token go to the verification page.
    String mainUrl = "https://m.app-portal.example/sliderVerification/slider.html?type=slide&productType=2&productId=" + getData().get(pos).getComment().getCommentAttachments().get(0).getCommentId() + "&accessToken=" + accessToken;
    // pos and the download type are appended so the page can pass them back to
    // onSlideCheckSuccess.
    String finalUrl = mainUrl + "&pos=" + pos + "&downType=" +typpe;
    System.out.println("240702---滑块验证url:" + finalUrl);
    showH5CheckDialog(finalUrl);
    mHandler.postDelayed(new Runnable() {
      @Override
      public void run() {
        isClicked = false;
      }
    }, 800);
  }

  private void showH5CheckDialog(String url) {
    h5CheckDialog = new YinSiDialog(mContext).builder();
    View view = LayoutInflater.from(mContext).inflate(R.layout.activity_h5_wv, null);
    WebView wvContent = (WebView) view.findViewById(R.id.wv_content);
    LinearLayout closeLinear = (LinearLayout) view.findViewById(R.id.close_linear);

    h5CheckDialog.setView(view);
    // Clearing the cache and using LOAD_NO_CACHE fetches the verification page fresh each time.
    wvContent.clearCache(true);                            //webView 清除缓存
    wvContent.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
    wvContent.setHorizontalScrollBarEnabled(false);//水平隐藏横向滚动条
    wvContent.setVerticalScrollBarEnabled(false);//垂直不显示滚动条

    wvContent.getSettings().setJavaScriptEnabled(true);
    // Exposes AndroidtoJss to the page's JavaScript under the name slideCheck.
    wvContent.addJavascriptInterface(new AndroidtoJss(), "slideCheck");
    wvContent.loadUrl(url);
    // The dialog closes only through close_linear or a successful check, never by an outside
    // touch.
    h5CheckDialog.setCanceledOnTouchOutside(false);
    h5CheckDialog.show();

    closeLinear.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (h5CheckDialog != null) {
          h5CheckDialog.disMiss();
        }
      }
    });
  }

  //H5交互类
  public class AndroidtoJss {
    @JavascriptInterface
    public void onSlideCheckSuccess(String pos, String typpe) {
      if (pos != null && typpe != null) {
        if (h5CheckDialog != null) {
          // The listener is set before dismissing, so the row is flagged and rebound only after
          // the dialog has closed; closing with the close button flags nothing.
          h5CheckDialog.getDialog().setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
              // pos must be a numeric string; parseInt throws otherwise.
              getData().get(Integer.parseInt(pos)).setDownLoad(true);
              notifyDataSetChanged();
            }
          });
          h5CheckDialog.disMiss();
        }
        System.out.println("240702---h5滑块验证成功" + " " + " pos:" + Integer.valueOf(pos) + ",downType:" + typpe);
      }
    }
  }

  private void willDownload(int pos,String typpen) {
    //防止重复点击
    if (!isClicked) {
      downloadBreak(pos,typpen);
    }
  }

}
