/*
 * Shows the signed-in user's interaction messages (comments, replies, likes) in a paged list. The
 * user can filter them by type, like or unlike a comment, reply with text, emoji, dictated text or
 * one attachment, and view, save or share a posted image. onCreate reads the access token, asks
 * the server whether the user is a teacher, which sets the filter labels and codes, and loads page
 * 1; requestData then fills the adapter and moves the page counter forward or back. Picking an
 * attachment, saving an image and sharing one each open a permission screen for a result, so
 * onActivityResult resumes the flow from fields set beforehand: where, isShare, isShareQQ,
 * scaleImg and the reply dialog's views. Network replies arrive in callbacks, and the reply upload
 * posts its toasts through mHandler to the main thread.
 */
package com.dj.zfwx.client.activity.new_message;

import com.chad.library.adapter.base.BaseQuickAdapter;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.dj.zfwx.client.activity.BaseMatchDialog;
import com.dj.zfwx.client.activity.ParentActivity;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.answer_questions.PersionTransparentActivity;
import com.dj.zfwx.client.activity.dianvideo.comment.AdapterReplyUnitComment;
import com.dj.zfwx.client.activity.dianvideo.comment.AudioTransparentActivity;
import com.dj.zfwx.client.activity.dianvideo.comment.CommentMoreActivity;
import com.dj.zfwx.client.activity.dianxiaoli.EmojiIndicatorView;
import com.dj.zfwx.client.activity.djyunshouye.util.ToastUtil;
import com.dj.zfwx.client.activity.voiceroom.common.AbstractUiCallBack;
import com.dj.zfwx.client.activity.voiceroom.common.OkhttpUtils;
import com.dj.zfwx.client.activity.face.custom.RoundTransform;
import com.dj.zfwx.client.activity.fullsetcourses.bean.FsResultBooleanCommonBean;
import com.dj.zfwx.client.activity.fullsetcourses.util.FsCommentsAudioHelper;
import com.dj.zfwx.client.activity.new_message.data.InterationListBean;
import com.dj.zfwx.client.activity.new_message.data.IsTeacherIdentityBean;
import com.dj.zfwx.client.activity.new_message.data.MessNoticeCountBean;
import com.dj.zfwx.client.activity.voiceroom.view.RecordClassDialog;
import com.dj.zfwx.client.util.AndroidUtil;
import com.dj.zfwx.client.util.InterfaceForJump;
import com.dj.zfwx.client.util.MyApplication;
import com.dj.zfwx.client.util.StringUtil;
import com.dj.zfwx.client.util.sk_utils.FileUtils;
import com.google.android.gms.common.util.CollectionUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.squareup.picasso.Picasso;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import com.bumptech.glide.Glide;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own click listener for the back arrow and the filter label, and onClick
 * handles both.
 */
public class MessageInteractionActivity extends ParentActivity implements View.OnClickListener {
    /**
     * Pull-to-refresh is turned off in initView, so only load-more is used. It is switched off
     * once the server's total count is below one page or a later page comes back empty.
     */
    private SmartRefreshLayout interaction_msg_smartrefresh;
    private RecyclerView interaction_msg_recyclerview;
    /**
     * Its getData() is the source for every position lookup in the click handlers, like requests
     * and reply uploads. A position captured at tap time must therefore still match the list when
     * the callback runs.
     */
    private AdapterMoreItem adapterMoreItem;
    /**
     * Passed to the adapter as its initial data when initView builds it. Pages loaded later go
     * into the adapter's own data list through setNewData and addData.
     */
    private List<InterationListBean.ResultBean.DataBean>  list;
    private LinearLayout rootView;
    private RelativeLayout interactionDetailTop;
    private TextView messageCheck;
    private PopupWindow popWindow;
    /**
     * Resolved from the application instance while the activity object is built, so
     * MyApplication.instance must already be set. The Btm arrow is shown while the filter popup is
     * open, and the Top arrow is put back when it is dismissed.
     */
    private Drawable drawableRightTop = androidx.core.content.ContextCompat.getDrawable(MyApplication.instance,
            R.drawable.fullsetcourse_xiala);
    private Drawable drawableRightBtm = androidx.core.content.ContextCompat.getDrawable(MyApplication.instance,
            R.drawable.fullsetcourse_shangla);
    private RelativeLayout no_data_default_bg_lay;

    /**
     * The large-image dialog from showScaleImg. onActivityResult checks its Dialog before drawing
     * scaleImg. showReplyDialog declares a local of the same name, so the reply dialog is never
     * stored in this field.
     */
    private BaseMatchDialog dianbi_buzu_dialog;
    /**
     * The share sheet from showShareDialog. Each call replaces it.
     */
    private BaseMatchDialog dianbi_share_dialog;
    private FsCommentsAudioHelper fsCommentsAudioHelper;
    private ViewPager2 faceViewpager;
    private EditText audioRecorderEdit;
    private ImageView ivChatFace;
    private ImageView iv_chat_more;
    private RelativeLayout ruleTitleLay;
    private LinearLayout checkDOcumentLay;
    private RelativeLayout checkFileLay;
    private RelativeLayout checkPhotoLay;
    private RelativeLayout btmLay;
    /**
     * Rebuilt from emoji.json on every getFaceList call.
     */
    private List<List<String>> faceList;
    private ImageView ivChangeInput;
    /**
     * Created on the thread that builds the activity, so runnables posted to it run on the main
     * thread. The upload callbacks and the share flow use it to get back to the UI, and
     * handleMessage adds no handling of its own.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };
    /**
     * Request codes for the album picker (4026), the document picker (4028), the permission screen
     * for attachments and voice (4029) and the permission screen for saving or sharing an image
     * (4025). onActivityResult tells the flows apart by these codes together with the returned
     * result code.
     */
    private static final int RESULT_TAKE_PIC_ALBUM = 4026;
    private Uri mUri;
    private static final int PICK_PDF_REQUEST = 4028;
    private static final int RESULT_PERMISSION = 4029;
    private static final int RESULT_SHARE_PERMISSION = 4025;
    private boolean isChatFile;
    private RelativeLayout fileLay;
    private TextView fileName;
    private ImageView imgIcon;
    private ImageView deletePhoto;
    private String access_token;
    private EmojiIndicatorView mEidPoint;
    private String fileTypeName;
    /**
     * Path of the last image saved from scaleImg. The QQ branch decodes it back into a bitmap.
     */
    private String fileAbsolutePath;
    private ImageView scaleImg;
    /**
     * Set before the permission screen opens, so that onActivityResult sends the saved image to
     * WeChat when it returns; isShareQQ does the same for QQ. Each flag is cleared after its
     * share, and with neither set the save is reported as a download.
     */
    private boolean isShare;
    private IWXAPI wxApi;
    private boolean isShareQQ;
    private ImageView deleteFileImg;
    private int checkStatus = 0;
    /**
     * Starts as true and is replaced by the server's answer in requestIsTeacher before initPop
     * builds the filter popup. The popup labels and the msgType codes chosen there depend on it.
     */
    private boolean isTeacher = true;
    /**
     * Chooses the picker opened once the permission screen returns 5012 for RESULT_PERMISSION: 1
     * opens the image album and 2 the document picker. The document result branch also reads it to
     * choose the preview.
     */
    private int where;
    private InputMethodManager imm;
    private boolean isMatch;
    /**
     * Extensions accepted from the document picker. They are compared with equals, so the check is
     * case-sensitive: "report.PDF" gives "PDF", which matches nothing and brings up the
     * unsupported-type dialog. Of the image formats, only png is listed.
     */
    private String[] matchName = new String[]{"doc","docx","pdf","xls","png"};
    private boolean isRefresh;
    /**
     * Attachments for the reply being written. Each pick or delete replaces it with a new list, so
     * it holds at most one file, and each file becomes a "file" part in the upload.
     */
    private List<File> fileList;
    /**
     * 1-based page number sent as pageNo. Load-more raises it before the request, a failed
     * load-more lowers it again, and every filter change resets it to 1. pageCount is the page
     * size, sent as pageSize.
     */
    private int page = 1;
    private int pageCount = 10;
    /**
     * Tells requestData's success handler to append the page instead of replacing the list, and
     * keeps the loading dialog hidden. isRefresh selects the replace branch instead. A failure
     * clears both flags.
     */
    private boolean isLoadMore;
    /**
     * Filter code sent with the list request; the empty string asks for every type. The popup sets
     * "120", "121" or "122" according to the user's role.
     */
    private String msgType = "";

    /**
     * Converts bytes to megabytes at two decimals, rounding up, so any byte over a limit counts.
     * 20,971,520 bytes gives exactly 20.00 and passes the 20 MB check in onActivityResult.
     * 20,971,521 bytes gives 20.00000095…, which rounds up to 20.01 and is refused.
     */
    public static float bytes2mb(long bytes) {
        BigDecimal filesize = new BigDecimal(bytes);
        BigDecimal megabyte = new BigDecimal(1024 * 1024);
        float returnValue = filesize.divide(megabyte, 2,
                BigDecimal.ROUND_UP).floatValue();
        return returnValue;
    }
    /**
     * 图片转成byte
     */
    public static byte[] bmpToByteArray(final Bitmap image, boolean needRecycle) {
        // PNG is lossless, so the quality value of 100 has no effect. The result is used as the
        // WeChat thumbnail bytes.
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.PNG, 100, output);
        // With needRecycle true the bitmap is freed after encoding, so the caller must not draw or
        // reuse it afterwards.
        if (needRecycle) {
            image.recycle();
        }
        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_interaction);
        // setStatusBar also reads the access token and creates the WeChat API, so it must run
        // before requestIsTeacher and requestData, which both send access_token. Both requests are
        // asynchronous, so the list can appear before the filter popup exists.
        setStatusBar();
        requestIsTeacher();
        initView();
        requestData();


    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Save-or-share path. The permission screen reports a grant both as result code 5012 and
        // as the isPermission extra, and data must be present here. When permission is refused
        // nothing happens.
        if (requestCode == RESULT_SHARE_PERMISSION && resultCode == 5012) {
            boolean isPermission = data.getBooleanExtra("isPermission", false);
            if (isPermission) {
                // Needs the large-image dialog still open, because the saved picture is drawn from
                // scaleImg's current contents and not fetched again.
                if (scaleImg == null||dianbi_buzu_dialog.getDialog() == null) {
                    return;
                } else {
                    //下载图片
                    Bitmap bitmap = Bitmap.createBitmap(scaleImg.getWidth(), scaleImg.getHeight(), Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(bitmap);
                    canvas.drawColor(Color.WHITE);
                    scaleImg.draw(canvas);
                    File file = new File(Environment.getExternalStorageDirectory().getPath());
                    if(!file.exists()){
                        file.mkdir();
                    }
                    // A random UUID name keeps each save from overwriting an earlier one in
                    // DCIM/Camera.
                    String filename = UUID.randomUUID().toString()+".jpg";
                    final File route = new File(Environment.getExternalStorageDirectory().getPath()+"/DCIM/Camera/",
                            filename);
                    fileAbsolutePath = route.getAbsolutePath();
                    try (FileOutputStream os = new FileOutputStream(route)) {
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
                        // The WeChat send is posted to mHandler, so it runs after this result
                        // handler returns. The temporary file is deleted one second after the send
                        // request is issued.
                        if(isShare){
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    Bitmap bitmap = BitmapFactory.decodeFile(route.getAbsolutePath());
                                    wxShare(bitmap,0);
                                    isShare = false;
                                       mHandler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            boolean b = route.delete();
                                        }
                                    }, 1000);
                                }
                            });
                        }else if(isShareQQ){
                            // onClickShare writes its own copy of this bitmap and shares that
                            // copy. The delayed delete below removes only the file written above.
                            onClickShare(BitmapFactory.decodeFile(fileAbsolutePath));
                            isShareQQ = false;
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    boolean b = route.delete();
                                    if (b){
                                        Log.e("zzz","true");
                                    }else {
                                        Log.e("zzz","false");
                                    }
                                }
                            }, 1000);

                        }else {
                            // With no share flag set, the tap came from the download button, so
                            // the saved file is kept and reported.
                            ToastUtil.showToastTopTrally(this,"下载成功");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    //通知系统图库更新
                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    intent.setData(Uri.fromFile(route));
                    sendBroadcast(intent);
                }
            }
        } else if (requestCode == RESULT_PERMISSION && resultCode == 5013) {
            // Voice permission granted (result 5013). Opens the speech sheet with empty course
            // details, and the recognised text comes back through the onAudioResult listener that
            // showReplyDialog registers.
            fsCommentsAudioHelper.showBottomSxDia("", 0, 0, "",
                    "", 0, 0);
        } else if (requestCode == RESULT_PERMISSION && resultCode == 5012) {
            // Attachment permission granted: where, set by the photo or file button, picks the
            // picker to open.
            switch (where) {
                case 1:
                    startAlbumForSetting();
                    break;
                case 2:
                    startAlbumForPdf();
                    break;
                default:
                    break;
            }


        } else if (requestCode == PICK_PDF_REQUEST && resultCode == RESULT_OK) {
            // Document picker result. The type check runs first, then the size check, then the
            // preview. A failed check shows its dialog and returns, leaving any current attachment
            // as it was.
            if (data == null || data.getData() == null) {
                return;
            }
            isMatch = false;
            Uri uri = data.getData();
            uri.getEncodedPath();
            androidx.documentfile.provider.DocumentFile documentFile = androidx.documentfile.provider.DocumentFile.fromSingleUri(this, uri);
            if (documentFile != null) {
                String fileName = documentFile.getName();
                // Takes the text after the last dot: "notes.docx" gives "docx". With no dot,
                // lastIndexOf is -1 and the whole name is compared. If documentFile is null,
                // isMatch stays false and the unsupported dialog is shown.
                fileTypeName = fileName.substring(fileName.lastIndexOf(".")+1);

                for (int i = 0; i < matchName.length; i++) {
                    if (fileTypeName.equals(matchName[i])) {
                        isMatch = true;
                    }
                }
            }
            if (!isMatch) {
                View inflate = LayoutInflater.from(this).inflate(R.layout.match_show_custom, null);
                RecordClassDialog recordClassDialog = new RecordClassDialog(this, inflate);
                TextView permission_second_cancel = (TextView) inflate.findViewById(R.id.permission_second_cancel);
                LinearLayout sysearchcus_close = (LinearLayout) inflate.findViewById(R.id.sysearchcus_close);
                sysearchcus_close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        recordClassDialog.dismiss();
                    }
                });
                recordClassDialog.setCancelable(false);
                recordClassDialog.show();

                permission_second_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        recordClassDialog.dismiss();
                    }
                });
                return;
            }

            File thumbFile_ = null;
            try {
                // Resolves the picked content to a File so its size can be measured and the file
                // uploaded. If this throws, nothing is attached.
                thumbFile_ = FileUtils.getFileFromMediaStoreUri(this, uri);
            } catch (IOException e) {
                e.printStackTrace();
                return;
            }
            // Anything over 20 MB, after bytes2mb rounds up, is refused with the size dialog.
            float mb = bytes2mb(thumbFile_.length());
            if (mb > 20) {
                View inflate = LayoutInflater.from(this).inflate(R.layout.big_show_custom, null);
                RecordClassDialog recordClassDialog = new RecordClassDialog(this, inflate);
                ImageView permission_second_cancel = (ImageView) inflate.findViewById(R.id.permission_second_cancel);
                TextView permission_second_set = (TextView) inflate.findViewById(R.id.permission_second_set);
                recordClassDialog.setCancelable(false);
                recordClassDialog.show();

                permission_second_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        recordClassDialog.dismiss();
                    }
                });
                permission_second_set.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        recordClassDialog.dismiss();
                    }
                });
                return;
            }

            // Hides the attachment row while the display name is read, then shows it again with
            // the icon, the file delete button and the name.
            fileLay.setVisibility(View.GONE);
            imgIcon.setVisibility(View.GONE);
            deleteFileImg.setVisibility(View.GONE);
            fileName.setVisibility(View.GONE);
            deletePhoto.setVisibility(View.GONE);
            String fileName_ = getFileNameFromUri(uri);
            fileLay.setVisibility(View.VISIBLE);
            imgIcon.setVisibility(View.VISIBLE);
            deleteFileImg.setVisibility(View.VISIBLE);
            fileName.setVisibility(View.VISIBLE);
            // pdf, doc, docx and xls get a file icon and keep the original file for upload. Every other
            // allowed type takes the image path below, where the upload uses a re-encoded JPEG
            // copy saved in the app's files directory.
            if (where == 2) {
                if (fileTypeName.equals("pdf")) {
                    imgIcon.setImageResource(R.drawable.pdf_icon);
                } else if (fileTypeName.equals("doc") || fileTypeName.equals("docx") || fileTypeName.equals("xls")) {
                    imgIcon.setImageResource(R.drawable.comment_word_icon);
                } else {
                    fileLay.setVisibility(View.GONE);
                    imgIcon.setVisibility(View.GONE);
                    deleteFileImg.setVisibility(View.GONE);
                    fileName.setVisibility(View.GONE);
                    deletePhoto.setVisibility(View.GONE);
                    // For an image picked as a document, the file delete button stays hidden and
                    // the photo delete button is shown instead. The preview is loaded from the
                    // millisecond-timestamp JPEG copy.
                    Bitmap bitmap = getBitmapFromUri(uri);
                    fileLay.setVisibility(View.VISIBLE);
                    imgIcon.setVisibility(View.VISIBLE);
                    deletePhoto.setVisibility(View.VISIBLE);
                    thumbFile_ = saveBitmapToFile(bitmap, System.currentTimeMillis()+".jpg", getFilesDir().getAbsolutePath());
                    Glide.with(this).load(thumbFile_).into(imgIcon);
                }
            }
            // Shows the provider's display name even when the file to upload is the JPEG copy.
            fileName.setText(fileName_);
            // A new list each time, so a second pick replaces the first attachment instead of
            // adding to it.
            fileList = new ArrayList<>();
            fileList.add(thumbFile_);
        } else if (requestCode == RESULT_TAKE_PIC_ALBUM && resultCode == RESULT_OK) {
            // Album result: same preview and single-attachment replacement as the image case
            // above. A null or empty URI leaves the current attachment unchanged.
            mUri = data.getData();
            if (null != mUri && mUri.toString().length() > 0) {
                fileLay.setVisibility(View.GONE);
                imgIcon.setVisibility(View.GONE);
                deleteFileImg.setVisibility(View.GONE);
                fileName.setVisibility(View.GONE);
                deletePhoto.setVisibility(View.GONE);
                Bitmap bitmap = getBitmapFromUri(mUri);
                fileLay.setVisibility(View.VISIBLE);
                imgIcon.setVisibility(View.VISIBLE);
                deletePhoto.setVisibility(View.VISIBLE);
                File file = saveBitmapToFile(bitmap, System.currentTimeMillis()+".jpg", getFilesDir().getAbsolutePath());
                Glide.with(this).load(file).into(imgIcon);
                fileList = new ArrayList<>();
                fileList.add(file);
            }
        }
    }
    /**
     * Encodes the whole image in memory as JPEG at quality 100, then writes the bytes to
     * directoryPath/filename, replacing any file with that name. A write error is only printed,
     * and the File is still returned.
     */
    public static File saveBitmapToFile(Bitmap bitmap, String filename, String directoryPath) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
        byte[] bitmapData = bos.toByteArray();

        File f = new File(directoryPath, filename);
        try (FileOutputStream fos = new FileOutputStream(f)) {
            fos.write(bitmapData);
            fos.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return f;
    }
    /**
     * Decodes the full-size image through the content resolver. Returns null when the stream
     * cannot be opened or the data is not a decodable image.
     */
    public Bitmap getBitmapFromUri(Uri uri) {
        ContentResolver contentResolver = getContentResolver();
        Bitmap bitmap = null;
        try {
            InputStream inputStream = contentResolver.openInputStream(uri);
            bitmap = BitmapFactory.decodeStream(inputStream);
            inputStream.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }
    @Override
    public void onClick(View view) {
        // The filter label opens or closes the popup. The popup exists only after requestIsTeacher
        // succeeds, so before that, or after it fails, tapping does nothing.
        switch (view.getId()) {
            case R.id.message_check:
                if (popWindow != null) {
                    if (popWindow.isShowing()) {
                        popWindow.dismiss();
                    } else {
                        messageCheck.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableRightBtm, null);
                        popWindow.showAsDropDown(interactionDetailTop, 0, 0);
                    }
                    // 设置popupWindow消失的监听
                    popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            messageCheck.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableRightTop, null);
                        }
                    });
                }
                break;
            case R.id.message_title:
                finish();
                break;
        }
    }
    /**
     * 初始化popWindow
     */
    private void initPop() {
        // Built once, after the teacher check, because the labels and the fourth row depend on
        // isTeacher.
        View popupWindow = View.inflate(this, R.layout.msg_type_layout, null);
        popWindow = new PopupWindow(popupWindow, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popWindow.setTouchable(true);
        popWindow.setFocusable(true);
        popWindow.setOutsideTouchable(true);
        // A non-null background, together with focusable and outside-touchable, lets a tap outside
        // the popup close it.
        popWindow.setBackgroundDrawable(new BitmapDrawable());
        LinearLayout msgFourLay = (LinearLayout) popupWindow.findViewById(R.id.msg_four_lay);
        RelativeLayout parentLay = (RelativeLayout) popupWindow.findViewById(R.id.parent_lay);
        // A tap on parent_lay also closes the popup.
        parentLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (popWindow != null) {
                    popWindow.dismiss();
                }
            }
        });
        TextView msgFirsType = (TextView) popupWindow.findViewById(R.id.msg_first_type);
        TextView msgSecondType = (TextView) popupWindow.findViewById(R.id.msg_second_type);
        TextView msgThirdType = (TextView) popupWindow.findViewById(R.id.msg_third_type);
        TextView msgFourType = (TextView) popupWindow.findViewById(R.id.msg_four_type);
        setMsgTypeBg(isTeacher, msgFirsType, msgSecondType, msgThirdType, msgFourType, msgFourLay);
    }
    /**
     * 设置消息类型背景
     */
    private void setMsgTypeBg(boolean isTeacher, final TextView msgFirsType, final TextView msgSecondType, final TextView msgThirdType, final TextView msgFourType, LinearLayout msgFourLay) {
        // 老师： 全部消息  评论消息  回复消息  点赞消息
        if (isTeacher) {
            msgFourType.setVisibility(View.VISIBLE);
            msgFourLay.setVisibility(View.VISIBLE);
            msgFirsType.setText("全部消息");
            msgSecondType.setText("评论消息");
            msgThirdType.setText("回复消息");
            msgFourType.setText("点赞消息");
        } else {
            // Students get three options. The fourth label and its row are hidden, so only
            // teachers can reach msgFourType.
            msgFourType.setVisibility(View.GONE);
            msgFourLay.setVisibility(View.GONE);
            msgFirsType.setText("全部消息");
            msgSecondType.setText("回复消息");
            msgThirdType.setText("点赞消息");
        }
        // Each option highlights itself, resets the others, closes the popup and reloads from page
        // 1 with its own msgType. getData().clear() empties the list before the response arrives,
        // and setIsLoadMore(false) clears the adapter's end-of-list state that an earlier short
        // result may have set.
        msgFirsType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                msgFirsType.setBackgroundResource(R.drawable.red_corner_border);
                msgSecondType.setBackgroundResource(R.drawable.red_corner_no_border);
                msgThirdType.setBackgroundResource(R.drawable.red_corner_no_border);
                msgFourType.setBackgroundResource(R.drawable.red_corner_no_border);
                msgFirsType.setTextColor(getResources().getColor(R.color.color_e2342f));
                msgSecondType.setTextColor(getResources().getColor(R.color.color_333333));
                msgThirdType.setTextColor(getResources().getColor(R.color.color_333333));
                msgFourType.setTextColor(getResources().getColor(R.color.color_333333));
                if (popWindow.isShowing()) {
                    popWindow.dismiss();
                }
                msgType = "";
                // 加载数据
                page = 1;
                adapterMoreItem.setIsLoadMore(false);
                adapterMoreItem.getData().clear();
                requestData();
            }
        });
        msgSecondType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                msgSecondType.setBackgroundResource(R.drawable.red_corner_border);
                msgFirsType.setBackgroundResource(R.drawable.red_corner_no_border);
                msgThirdType.setBackgroundResource(R.drawable.red_corner_no_border);
                msgFourType.setBackgroundResource(R.drawable.red_corner_no_border);
                msgFirsType.setTextColor(getResources().getColor(R.color.color_333333));
                msgSecondType.setTextColor(getResources().getColor(R.color.color_e2342f));
                msgThirdType.setTextColor(getResources().getColor(R.color.color_333333));
                msgFourType.setTextColor(getResources().getColor(R.color.color_333333));
                if (popWindow.isShowing()) {
                    popWindow.dismiss();
                }
                // 老师: 评论消息 121
                // 学员: 回复消息 120
                if (isTeacher) {
                    msgType = "121";
                } else {
                    msgType = "120";
                }
                // 加载数据
                page = 1;
                adapterMoreItem.setIsLoadMore(false);
                adapterMoreItem.getData().clear();
                requestData();
            }
        });
        msgThirdType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                msgThirdType.setBackgroundResource(R.drawable.red_corner_border);
                msgFirsType.setBackgroundResource(R.drawable.red_corner_no_border);
                msgSecondType.setBackgroundResource(R.drawable.red_corner_no_border);
                msgFourType.setBackgroundResource(R.drawable.red_corner_no_border);
                msgFirsType.setTextColor(getResources().getColor(R.color.color_333333));
                msgSecondType.setTextColor(getResources().getColor(R.color.color_333333));
                msgThirdType.setTextColor(getResources().getColor(R.color.color_e2342f));
                msgFourType.setTextColor(getResources().getColor(R.color.color_333333));
                if (popWindow.isShowing()) {
                    popWindow.dismiss();
                }
                // 老师: 回复消息 120
                // 学员: 点赞消息 122
                if (isTeacher) {
                    msgType = "120";
                } else {
                    msgType = "122";
                }
                // 加载数据
                page = 1;
                adapterMoreItem.setIsLoadMore(false);
                adapterMoreItem.getData().clear();
                requestData();
            }
        });
        msgFourType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                msgFourType.setBackgroundResource(R.drawable.red_corner_border);
                msgFirsType.setBackgroundResource(R.drawable.red_corner_no_border);
                msgSecondType.setBackgroundResource(R.drawable.red_corner_no_border);
                msgThirdType.setBackgroundResource(R.drawable.red_corner_no_border);
                msgFirsType.setTextColor(getResources().getColor(R.color.color_333333));
                msgSecondType.setTextColor(getResources().getColor(R.color.color_333333));
                msgThirdType.setTextColor(getResources().getColor(R.color.color_333333));
                msgFourType.setTextColor(getResources().getColor(R.color.color_e2342f));
                if (popWindow.isShowing()) {
                    popWindow.dismiss();
                }
                // 老师: 点赞消息 122
                msgType = "122";
                // 加载数据
                page = 1;
                adapterMoreItem.setIsLoadMore(false);
                adapterMoreItem.getData().clear();
                requestData();
            }
        });
    }
    /**
     * Marks one message as read on the server by msgId with isRead 1. Only the loading dialog
     * reacts to the answer; the list item is not changed.
     */
    private void setReadMessage(String id) {
        loadingProgress();
        Map<String, String> paramsmDianboList = new HashMap<>();
        paramsmDianboList.put("access_token", access_token);
        paramsmDianboList.put("msgId", id);
        paramsmDianboList.put("isRead", "1");
        OkhttpUtils.getInstance().asy(paramsmDianboList, "https://service.example/notice/readInteractionMessage.json", new AbstractUiCallBack<MessNoticeCountBean>() {

            @Override
            public void success(MessNoticeCountBean msgCountBean) {
                completeLoading();

            }

            @Override
            public void failure(Exception e) {
                completeLoading();
            }
        });

    }
    private void initView() {
        no_data_default_bg_lay = (RelativeLayout) findViewById(R.id.no_data_default_bg_lay);
        ImageView backTitle = findViewById(R.id.message_title);
        backTitle.setOnClickListener(this);
        messageCheck = findViewById(R.id.message_check);
        messageCheck.setOnClickListener(this);

        interactionDetailTop = (RelativeLayout) findViewById(R.id.interaction_detail_top);

        interaction_msg_smartrefresh = (SmartRefreshLayout) findViewById(R.id.interaction_msg_smartrefresh);
        // The refresh gesture is off, so only the bottom load-more gesture triggers page requests.
        interaction_msg_smartrefresh.setEnableRefresh(false);
        interaction_msg_smartrefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Stops the load-more spinner after at most 2 s even if the response is slower.
                // The success branch also finishes it when the page arrives.
                interaction_msg_smartrefresh.finishLoadMore(2000);
                isLoadMore = true;
                // page is raised before the request, and requestData's failure handler lowers it
                // again. If page 2 fails, page goes back to 1 and the next pull asks for page 2
                // again.
                page++;
                requestData();
            }
        });

        interaction_msg_recyclerview = (RecyclerView)findViewById(R.id.interaction_msg_recyclerview);
        adapterMoreItem = new AdapterMoreItem(MessageInteractionActivity.this,this,R.layout.item_thanks_msh, list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        interaction_msg_recyclerview.setLayoutManager(layoutManager);
        //调优
        interaction_msg_recyclerview.setItemViewCacheSize(100);
        // Keeps up to 100 off-screen views of view type 0 in the shared pool as well as in the
        // item cache. This uses more memory in exchange for fewer rebinds while scrolling.
        interaction_msg_recyclerview.getRecycledViewPool().setMaxRecycledViews(0, 100);
        interaction_msg_recyclerview.setAdapter(adapterMoreItem);

        adapterMoreItem.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener(){
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(MessageInteractionActivity.this, CommentMoreActivity.class);
                // Reads the tapped item's course, comment and reply ids and passes them to
                // CommentMoreActivity. CID goes as a String, while the other ids stay ints.
                int msgtype = adapterMoreItem.getData().get(position).getMsgType();
                int courseId = adapterMoreItem.getData().get(position).getCourseId();
                int type = adapterMoreItem.getData().get(position).getType();
                int commentId = adapterMoreItem.getData().get(position).getComment().getCommentId();
                int replyId = adapterMoreItem.getData().get(position).getComment().getReplyId();
                Log.e("zzz","replyId:"+commentId);
                intent.putExtra("CID", String.valueOf(courseId));
                intent.putExtra("class_type", type);
                intent.putExtra("number", adapterMoreItem.getData().get(position).getNumber());
                intent.putExtra("commentId", commentId);
                intent.putExtra("replyId", replyId); // 回复id
                intent.putExtra("msgType", msgtype); // 消息类型
                intent.putExtra("commentedId", adapterMoreItem.getData().get(position).getComment().getCommentedId());
                // Only reply (120) and comment (121) messages open the detail screen. Like
                // messages (122) and any other type do nothing on tap.
                if (msgtype == 120 || msgtype == 121){
                    startActivity(intent);
                }

            }
        });
        adapterMoreItem.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                switch (view.getId()) {
                    case R.id.point_lay:
                        //点赞
                        boolean isLogin = MyApplication.getInstance().isLogin();
                        // The like state is read before any login prompt, so after logging in, the
                        // same like or unlike runs with the status seen at tap time.
                        int status = adapterMoreItem.getData().get(position).getComment().getIsLike();
                        int commentId = adapterMoreItem.getData().get(position).getComment().getCommentId();
                        if (isLogin) {
                            //点赞
                            if (status == 0) {
                                saveCommentLike(position, commentId);
                            } else {
                                //取消点赞
                                delCommentLike(position, commentId);
                            }
                        } else {
                            showLoginDialog(new InterfaceForJump() {
                                @Override
                                public void viewRefresh() {
                                    if (status == 0) {
                                        saveCommentLike(position, commentId);
                                    } else {
                                        //取消点赞
                                        delCommentLike(position, commentId);
                                    }
                                }
                            });
                        }
                        break;
                    case R.id.reply_lay:
                        String fromRealName = adapterMoreItem.getData().get(position).getFromRealName();
                        int courseId = adapterMoreItem.getData().get(position).getCourseId();
                        int type = adapterMoreItem.getData().get(position).getType();
                        // The hint names the sender. The upload itself reads the course, type and
                        // comment ids again from the item at position.
                        showReplyDialog("回复：" + fromRealName, courseId, type, position);
                        break;
                    case R.id.push_img:
                        // Opens only the first attachment, so this item must carry at least one
                        // attachment.
                        String fileUrl = adapterMoreItem.getData().get(position).getComment().getCommentAttachments().get(0).getFileUrl();
                        showScaleImg(fileUrl);
                        break;
                }
            }
        });

    }
    /**
     * 查看大图
     */
    public void showScaleImg(final String httpUrl) {
        // Closes any earlier image dialog first, so the field and scaleImg refer to the dialog now
        // on screen.
        if (null != dianbi_buzu_dialog) {
            dianbi_buzu_dialog.disMiss();
            dianbi_buzu_dialog = null;
        }
        dianbi_buzu_dialog = new BaseMatchDialog(MessageInteractionActivity.this).builder();
        dianbi_buzu_dialog.setOutSide(false);
        View view = LayoutInflater.from(MessageInteractionActivity.this).inflate(
                R.layout.img_scale_dialog, null);

        // Kept in a field because the save/share path in onActivityResult draws its current
        // contents after the permission screen returns.
        scaleImg = (ImageView) view.findViewById(R.id.sccale_img);
        Picasso.with(MessageInteractionActivity.this).load(httpUrl).placeholder(R.drawable.img_start_activity_new_home_bg_normal)
                .error(R.drawable.img_start_activity_new_home_bg_normal).transform(new RoundTransform(10)).into(scaleImg);
        ImageView download_file = (ImageView) view.findViewById(R.id.down_load_file);
        Picasso.with(MessageInteractionActivity.this).load(httpUrl).placeholder(R.drawable.img_start_activity_new_home_bg_normal)
                .error(R.drawable.img_start_activity_new_home_bg_normal).transform(new RoundTransform(10)).into(scaleImg);
        ImageView shareComment = (ImageView) view.findViewById(R.id.share_comment);

        shareComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showShareDialog(scaleImg, httpUrl);
            }
        });
        ImageView backShape = (ImageView) view.findViewById(R.id.back_shape);
        backShape.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dianbi_buzu_dialog.disMiss();
            }
        });
        // Download goes through the permission screen, and the saving happens in onActivityResult.
        // With no share flag set, that ends with the success toast.
        download_file.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MessageInteractionActivity.this, PersionTransparentActivity.class);
                startActivityForResult(intent, RESULT_SHARE_PERMISSION);
            }
        });
        dianbi_buzu_dialog.setView(view);
        dianbi_buzu_dialog.show();
        // 关闭时恢复状态栏颜色，显示时状态栏变为黑色
        dianbi_buzu_dialog.getDialog().setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                AndroidUtil.setStatusBar(MessageInteractionActivity.this, R.color.color_2932e1);
            }
        });
        AndroidUtil.setStatusBar(MessageInteractionActivity.this, R.color.black);

    }
    /**
     * 打开插入图片
     */
    private void startAlbumForSetting() {
        Intent albumIntent;
        // Uses the external images collection when storage is mounted and the internal one
        // otherwise. setType limits the picker to images.
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            albumIntent = new Intent(Intent.ACTION_PICK,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        } else {
            albumIntent = new Intent(Intent.ACTION_PICK,
                    MediaStore.Images.Media.INTERNAL_CONTENT_URI);
        }
        albumIntent.setType("image/*");
        startActivityForResult(albumIntent, RESULT_TAKE_PIC_ALBUM);
    }
    /**
     * 打开pdf
     */
    private void startAlbumForPdf() {
        // Accepts any content type, leaving onActivityResult's extension check to decide what is
        // allowed.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        startActivityForResult(intent, PICK_PDF_REQUEST);
    }
    private String getFileNameFromUri(Uri uri) {
        String fileName = null;
        // For content URIs the provider is asked for OpenableColumns.DISPLAY_NAME. If that gives
        // nothing, the last path segment is used: "/storage/emulated/0/Download/a.pdf" gives
        // "a.pdf".
        if (uri.getScheme().equals("content")) {
            Cursor cursor = getContentResolver().query(uri, null, null, null, null);
            try {
                if (cursor != null && cursor.moveToFirst()) {
                    int nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                    fileName = cursor.getString(nameIndex);
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        if (fileName == null) {
            fileName = uri.getPath();
            int cut = fileName.lastIndexOf('/');
            if (cut != -1) {
                fileName = fileName.substring(cut + 1);
            }
        }
        return fileName;
    }
    public String[] getEmojis(Context context) {
        // 读取Assets下的json
        InputStream inputStream = null;
        BufferedReader reader = null;
        String gsonStr = "";
        String[] emojis = null;
        try {
            // Reads assets/emoji.json as text, joining lines with CRLF, and parses it as a JSON
            // array of strings. Returns null when the file is missing, fails to parse or holds an
            // empty array.
            inputStream = context.getAssets().open("emoji.json");
            StringBuffer result = new StringBuffer();
            reader = new BufferedReader(new InputStreamReader(inputStream));
            String line = "";
            while ((line = reader.readLine()) != null) {
                result.append(line).append("\r\n");
            }
            gsonStr = result.toString();
            JSONArray jsonArray = new JSONArray(gsonStr);
            if (jsonArray.length() > 0) {
                emojis = new String[jsonArray.length()];
                for (int i = 0; i < jsonArray.length(); i++) {
                    emojis[i] = jsonArray.optString(i);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return emojis;
    }
    /**
     * Splits the emojis into two pages: indices 0–22 (23 entries) and 23–36 (14 entries).
     * emoji.json must hold at least 37 entries, and any entry after index 36 is not shown. Each
     * call builds fresh lists and replaces faceList.
     */
    public List<List<String>> getFaceList() {
        faceList = new ArrayList<List<String>>();
        List<String> faceList_1 = new ArrayList<String>();
        List<String> faceList_2 = new ArrayList<String>();
        String[] emojis = getEmojis(this);
        for (int i = 0; i < 23; i++) {
            faceList_1.add(emojis[i]);
        }
        for (int i = 23; i < 37; i++) {
            faceList_2.add(emojis[i]);
        }
        faceList.add(faceList_1);
        faceList.add(faceList_2);
        return faceList;
    }
    public InputMethodManager getInputMethodManager() {
        // Looked up once and cached in imm for later calls.
        if (imm == null) {
            imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        }
        return imm;
    }
    private void hideSoftInput() {
        if (getInputMethodManager() == null || audioRecorderEdit == null) {
            return;
        }
        // Clears focus first, then hides the keyboard tied to the edit box's window.
        audioRecorderEdit.clearFocus();
        getInputMethodManager().hideSoftInputFromWindow(audioRecorderEdit.getWindowToken(), 0);
    }
    /**
     * 评论区回复
     */

    private void showReplyDialog(String hitStr, int courseId, int type, final int position) {
        // getFaceList is called twice, so each page comes from its own fresh list. Two empty
        // strings are added to the end of each page, giving 25 and 16 entries, and both pages go
        // to AdapterReplyUnitComment.
        List<String> integers = getFaceList().get(0);
        integers.add(integers.size(), "");
        integers.add(integers.size(), "");
        List<String> strings = getFaceList().get(1);
        strings.add(strings.size(), "");
        strings.add(strings.size(), "");

        // Each new reply starts with no attachment.
        fileList = new ArrayList<>();
        // A local variable, not the field with the same name. The upload callbacks close this
        // reply dialog.
        final BaseMatchDialog dianbi_buzu_dialog = new BaseMatchDialog(MessageInteractionActivity.this).builder();
        View dialogView = LayoutInflater.from(this).inflate(R.layout.fullset_new_comment_input_dia, null);
        audioRecorderEdit = (EditText) dialogView.findViewById(R.id.tv_chat_voice);
        if (!StringUtil.isNullOrEmpty(hitStr)) {
            audioRecorderEdit.setHint(hitStr);
        }
        ivChangeInput = (ImageView) dialogView.findViewById(R.id.iv_change_input);
        fileLay = (RelativeLayout) dialogView.findViewById(R.id.file_lay);
        btmLay = (RelativeLayout) dialogView.findViewById(R.id.btm_lay);
        ruleTitleLay = (RelativeLayout) dialogView.findViewById(R.id.rule_title_lay);

        deletePhoto = (ImageView) dialogView.findViewById(R.id.delete_photo);
        imgIcon = (ImageView) dialogView.findViewById(R.id.img_icon);
        fileName = (TextView) dialogView.findViewById(R.id.file_name);
        deleteFileImg = (ImageView) dialogView.findViewById(R.id.delete_file_img);
        iv_chat_more = dialogView.findViewById(R.id.iv_chat_more);
        rootView = (LinearLayout) dialogView.findViewById(R.id.fullsetcomment_rela);
        ivChatFace = (ImageView) dialogView.findViewById(R.id.iv_chat_face);
        checkPhotoLay = (RelativeLayout) dialogView.findViewById(R.id.check_photo_lay);
        checkFileLay = (RelativeLayout) dialogView.findViewById(R.id.check_file_lay);
        faceViewpager = (ViewPager2) dialogView.findViewById(R.id.face_viewpager);
        checkDOcumentLay = (LinearLayout) dialogView.findViewById(R.id.check_document_lay);
        mEidPoint = (EmojiIndicatorView) dialogView.findViewById(R.id.eiv_point_group);
        mEidPoint.initIndicator(2);  //默认有2组数据
        final LinearLayout ll_input_fa = dialogView.findViewById(R.id.ll_input_fa);
        audioRecorderEdit = (EditText) dialogView.findViewById(R.id.tv_chat_voice);
        audioRecorderEdit.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {
                // Key code 66 is KEYCODE_ENTER. Only the key-down event submits, so the matching
                // key-up is not handled here.
                if (keyEvent.getAction() == android.view.KeyEvent.ACTION_DOWN && i == 66) {
                    // 回车事件处理
                    String content = audioRecorderEdit.getText().toString();
                    // A reply needs text or an attachment. Returning false passes the key event on
                    // to the EditText.
                    if (StringUtil.isNullOrEmpty(content) && (fileList == null || fileList.size() == 0)) {
                        ToastUtil.showToastTopTrally(MessageInteractionActivity.this, "请输入内容");
                        return false;
                    }
                    // 2,提交内容
                    loadingProgress();
                    OkHttpClient client = new OkHttpClient();
                    int chooseGroup = MyApplication.getInstance().getGroupChoose();
                    Map<String, String> params = new HashMap<>();
                    String aceToken = MyApplication.getInstance().getAccess_token();

                    MultipartBody.Builder builder = new MultipartBody.Builder();
                    builder.setType(MultipartBody.FORM);
                    // The token is read from the application again here, instead of using the
                    // field set in onCreate.
                    if (aceToken != null) {
                        builder.addFormDataPart("access_token", aceToken);
                    }

                    int classId = adapterMoreItem.getData().get(position).getCourseId();
                    int classType = adapterMoreItem.getData().get(position).getType();
                    int commentId = adapterMoreItem.getData().get(position).getComment().getCommentId();
                    String commentUserName = adapterMoreItem.getData().get(position).getComment().getCommentUsername();
                    int replyId = adapterMoreItem.getData().get(position).getComment().getReplyId();
                    // For reply messages (120) the reply id is also sent as commentedId. For other
                    // types, commentId alone names the target.
                    if (adapterMoreItem.getData().get(position).getMsgType() == 120){
                        builder.addFormDataPart("commentedId", String.valueOf(replyId));
                    }

                    builder.addFormDataPart("commentId", String.valueOf(commentId));
                    builder.addFormDataPart("commentedUsername", commentUserName);
                    Log.e("zzz","commentId:"+commentId);
                    Log.e("zzz","commentedUsername:"+commentUserName);
                    builder.addFormDataPart("domain", String.valueOf(chooseGroup));
                    builder.addFormDataPart("courseId", String.valueOf(classId));
                    builder.addFormDataPart("content", content);
                    builder.addFormDataPart("type", String.valueOf(classType));
                    builder.addFormDataPart("replyType", "1");
                    builder.addFormDataPart("source", "1");
                    // Each attached file becomes a part named "file" that carries the file's own
                    // name.
                    if (fileList != null && fileList.size() > 0) {
                        for (File file : fileList) {
                            builder.addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("multipart/form-data"), file));
                        }
                    }
                    MultipartBody requestBody = builder.build();
                    Request.Builder requestBuilder = new Request.Builder();
                    requestBuilder.url("https://service.example/commentAttachments/saveUserComment.json");
                    requestBuilder.addHeader("Content-Type", "application/json; charset=utf-8");
                    requestBuilder.post(requestBody);
                    // enqueue runs these callbacks off the main thread, so the toasts are posted
                    // to mHandler.
                    client.newCall(requestBuilder.build()).enqueue(new Callback() {
                            @Override
                            public void onFailure(Call call, IOException e) {
                                e.printStackTrace();
                                completeLoading();
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        ToastUtil.showToastToptrally(MessageInteractionActivity.this, "请清理缓存重试！");
                                    }
                                });
                            }
                            @Override
                            public void onResponse(Call call, Response response) throws IOException {
                                completeLoading();
                                // The dialog is closed on any HTTP response, successful or not. On
                                // a network failure it stays open.
                                if (dianbi_buzu_dialog != null) {
                                    dianbi_buzu_dialog.disMiss();
                                }
                                if (response.isSuccessful()) {
                                    String string = response.body().string();
                                    try {
                                        JSONObject jsonObject = new JSONObject(string);
                                        // Parsed on the callback thread, with the toast shown 100
                                        // ms later on the main thread. Code "100" counts as
                                        // success; any other code shows the server's message.
                                        mHandler.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (jsonObject.optString("code").equals("100")) {
                                                    ToastUtil.showToast(MessageInteractionActivity.this, "回复成功");
                                                } else {
                                                    String result = jsonObject.optString("message");
                                                    ToastUtil.showToast(MessageInteractionActivity.this, result);
                                                }
                                            }
                                        }, 100);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    response.close();
                                    ToastUtil.showToast(MessageInteractionActivity.this, "请求失败" + response.message());
                                }
                            }
                        });
                    // The text is cleared as soon as the request is queued, before its outcome is
                    // known. Returning true consumes the Enter key.
                    audioRecorderEdit.setText("");
                    return true;
                }
                return false;
            }
        });

        checkFileLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                where = 2;
                Intent intent = new Intent(MessageInteractionActivity.this, PersionTransparentActivity.class);
                startActivityForResult(intent, RESULT_PERMISSION);
            }
        });
        checkPhotoLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 跳转权限检查界面
                where = 1;
                // where = 1 makes a grant open the image album.
                Intent intent = new Intent(MessageInteractionActivity.this, PersionTransparentActivity.class);
                startActivityForResult(intent, RESULT_PERMISSION);
            }
        });
        // Shows the attachment panel with the photo and file buttons, and hides the keyboard, the
        // emoji pages and the indicator.
        iv_chat_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isChatFile = true;
                hideSoftInput();
                faceViewpager.setVisibility(View.GONE);
                mEidPoint.setVisibility(View.GONE);
                btmLay.setVisibility(View.VISIBLE);
                checkDOcumentLay.setVisibility(View.VISIBLE);
                ruleTitleLay.setVisibility(View.GONE);
            }

        });

        iv_chat_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isChatFile = true;
                hideSoftInput();
                faceViewpager.setVisibility(View.GONE);
                mEidPoint.setVisibility(View.GONE);
                btmLay.setVisibility(View.VISIBLE);
                checkDOcumentLay.setVisibility(View.VISIBLE);
                ruleTitleLay.setVisibility(View.GONE);
            }
        });
        audioRecorderEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Only gaining focus switches back to text input, hiding the emoji and attachment
                // panels.
                if (hasFocus) {
                    faceViewpager.setVisibility(View.GONE);
                    btmLay.setVisibility(View.GONE);
                    ll_input_fa.setVisibility(View.VISIBLE);
                    ruleTitleLay.setVisibility(View.GONE);
                }
            }
        });
        // Both delete buttons drop the attachment by replacing fileList with an empty list and
        // hiding the preview row. The picked file or JPEG copy stays on disk.
        deleteFileImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fileLay.setVisibility(View.GONE);
                imgIcon.setVisibility(View.GONE);
                deletePhoto.setVisibility(View.GONE);
                fileName.setVisibility(View.GONE);
                fileList = new ArrayList<>();
            }
        });
        deletePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fileLay.setVisibility(View.GONE);
                imgIcon.setVisibility(View.GONE);
                deletePhoto.setVisibility(View.GONE);
                fileName.setVisibility(View.GONE);
                fileList = new ArrayList<>();
            }
        });

        // The emoji pager adapter gets the two pages, the edit box, the pager and the indicator.
        // Its send action arrives in setOnSendClickListener below.
        AdapterReplyUnitComment adapterReplyUnit = new AdapterReplyUnitComment(this, integers, strings, audioRecorderEdit, faceViewpager, mEidPoint);
        faceViewpager.setAdapter(adapterReplyUnit);
        adapterReplyUnit.setOnItemClick(new AdapterReplyUnitComment.onItemClick() {
            @Override
            public void setOnSendClickListener(int i) {
                // 1，验证内容
                String content = audioRecorderEdit.getText().toString();
                if (StringUtil.isNullOrEmpty(content) && (fileList == null || fileList.size() == 0)) {
                    ToastUtil.showToastTopTrally(MessageInteractionActivity.this, "请输入内容");
                    return;
                }
                // 2,提交内容
                loadingProgress();
                OkHttpClient client = new OkHttpClient();
                int chooseGroup = MyApplication.getInstance().getGroupChoose();
                Map<String, String> params = new HashMap<>();
                String aceToken = MyApplication.getInstance().getAccess_token();

                MultipartBody.Builder builder = new MultipartBody.Builder();
                builder.setType(MultipartBody.FORM);
                if (aceToken != null) {
                    builder.addFormDataPart("access_token", aceToken);
                }

                int classId = adapterMoreItem.getData().get(position).getCourseId();
                int classType = adapterMoreItem.getData().get(position).getType();
                int commentId = adapterMoreItem.getData().get(position).getComment().getCommentId();
                String commentUserName = adapterMoreItem.getData().get(position).getComment().getCommentUsername();
                int replyId = adapterMoreItem.getData().get(position).getComment().getReplyId();
                if (adapterMoreItem.getData().get(position).getMsgType() == 120){
                    builder.addFormDataPart("commentedId", String.valueOf(replyId));
                }

                builder.addFormDataPart("commentId", String.valueOf(commentId));
                builder.addFormDataPart("commentedUsername", commentUserName);
                Log.e("zzz","commentId:"+commentId);
                Log.e("zzz","commentedUsername:"+commentUserName);
                builder.addFormDataPart("domain", String.valueOf(chooseGroup));
                builder.addFormDataPart("courseId", String.valueOf(classId));
                builder.addFormDataPart("content", content);
                builder.addFormDataPart("type", String.valueOf(classType));
                builder.addFormDataPart("replyType", "1");
                builder.addFormDataPart("source", "1");
                if (fileList != null && fileList.size() > 0) {
                    for (File file : fileList) {
                        builder.addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("multipart/form-data"), file));
                    }
                }
                MultipartBody requestBody = builder.build();
                Request.Builder requestBuilder = new Request.Builder();
                requestBuilder.url("https://service.example/commentAttachments/saveUserComment.json");
                requestBuilder.addHeader("Content-Type", "application/json; charset=utf-8");
                requestBuilder.post(requestBody);
                client.newCall(requestBuilder.build()).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        e.printStackTrace();
                        completeLoading();
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.showToastToptrally(MessageInteractionActivity.this, "请清理缓存重试！");
                            }
                        });
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        completeLoading();
                        if (dianbi_buzu_dialog != null) {
                            dianbi_buzu_dialog.disMiss();
                        }
                        if (response.isSuccessful()) {
                            String string = response.body().string();
                            try {
                                JSONObject jsonObject = new JSONObject(string);
                                mHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (jsonObject.optString("code").equals("100")) {
                                            ToastUtil.showToast(MessageInteractionActivity.this, "回复成功");
                                        } else {
                                            String result = jsonObject.optString("message");
                                            ToastUtil.showToast(MessageInteractionActivity.this, result);
                                        }
                                    }
                                }, 100);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            response.close();
                            ToastUtil.showToast(MessageInteractionActivity.this, "请求失败" + response.message());
                        }
                    }
                });
                audioRecorderEdit.setText("");
            }
        });

        ivChangeInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 跳转权限检查界面
                Intent intent = new Intent(MessageInteractionActivity.this, AudioTransparentActivity.class);
                // Voice input also goes through a permission screen. Result 5013 then opens the
                // speech sheet in onActivityResult.
                startActivityForResult(intent, RESULT_PERMISSION);
            }
        });
        fsCommentsAudioHelper = new FsCommentsAudioHelper(this);
        fsCommentsAudioHelper.setOnAudioResultLister(new FsCommentsAudioHelper.OnAudioResultLister() {
            @Override
            public void onAudioResult(String content, int classType, int classId, String classNumber,
                                      String classParentNumber, int resultType, int sectionId) {
                // 语音转换的文字通过接口回调返回

                System.out.println("240726---onAudioResult长 mIatR---onAudioResult: " + content);

                // Inserts the recognised text at the cursor within the trimmed text. With "hi  "
                // and the cursor at 4, the trimmed "hi" has length 2, so the cursor is clamped to
                // 2 and "ok" gives "hiok" with the cursor at 4.
                String texT = audioRecorderEdit.getText().toString().trim();
                if (!StringUtil.isNullOrEmpty(content)) {
                    int selectionStart = audioRecorderEdit.getSelectionStart();
                    // 光标位置不能超出去掉首尾空白后的文字长度
                    selectionStart = Math.max(0, Math.min(selectionStart, texT.length()));
                    //编辑框获取焦点并且不为空时将转换的文字插入当前光标所在位置
                    StringBuilder input = new StringBuilder(texT);
                    input.insert(selectionStart, content);
                    texT = input.toString();
                    audioRecorderEdit.setText(texT);
                    audioRecorderEdit.setSelection(selectionStart + content.length());
                }

            }
        });
        ivChatFace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shows the emoji pages in the bottom panel and hides the keyboard and the
                // attachment buttons.
                hideSoftInput();
                checkDOcumentLay.setVisibility(View.GONE);
                btmLay.setVisibility(View.VISIBLE);
                faceViewpager.setVisibility(View.VISIBLE);
                mEidPoint.setVisibility(View.VISIBLE);
                ruleTitleLay.setVisibility(View.GONE);
            }
        });

        dianbi_buzu_dialog.setView(dialogView);
        dianbi_buzu_dialog.show();
        Dialog dialog = dianbi_buzu_dialog.getDialog();
        // 监听窗口的变化，软键盘弹出时收起表情和文件面板
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        dialog.getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                //获取当前窗口实际的可见区域
                Rect r = new Rect();
                // Compares the dialog root's height with the visible frame. With a 2340 px root
                // and a visible frame from 0 to 1500, the difference is 840, which is over 200, so
                // the keyboard counts as open and the emoji and attachment panels are hidden.
                rootView.getWindowVisibleDisplayFrame(r);
                int height = rootView.getRootView().getHeight();
                int heightDifferent = height - (r.bottom - r.top);
                // 软键盘弹出
                if (heightDifferent > 200) {
                    faceViewpager.setVisibility(View.GONE);
                    btmLay.setVisibility(View.GONE);
                    checkDOcumentLay.setVisibility(View.GONE);
                    ll_input_fa.setVisibility(View.VISIBLE);
                    ruleTitleLay.setVisibility(View.GONE);
                    btmLay.setVisibility(View.GONE);
                }
            }
        });

        // Requests focus, then on a background thread keeps asking the input method to show the
        // keyboard until showSoftInput returns true. While the edit box is not yet shown or
        // focused it loops again at once; after a failed show it waits 20 ms.
        if (dialog.isShowing()) {
            audioRecorderEdit.requestFocus();
            new Thread(new Runnable() {
                public void run() {
                    while (true) {
                        if (!audioRecorderEdit.isShown() || !audioRecorderEdit.isFocused()) {
                            Log.i("ParentActivity", "continue show keyboard");
                            continue;
                        }
                        boolean result = getInputMethodManager().showSoftInput(audioRecorderEdit, 0);
                        Log.i("ParentActivity", "keyboard is show " + result);
                        if (result) {
                            break;
                        }
                        try {
                            Thread.sleep(20L);
                        } catch (InterruptedException e) {
                            throw new RuntimeException(e);
                        }
                        Log.i("ParentActivity", "continue show keyboard");
                    }
                }
            }).start();
        }
    }
    private void requestData() {
        // The loading dialog is shown only for a first load or a filter change. Refresh and
        // load-more rely on the list's own indicator.
        if (!isRefresh && !isLoadMore) {
            loadingProgress();
        }
        Map<String, String> paramsmDianboList = new HashMap<>();
        paramsmDianboList.put("access_token", access_token);
        paramsmDianboList.put("pageNo", String.valueOf(page));
        paramsmDianboList.put("pageSize", String.valueOf(pageCount));
        paramsmDianboList.put("readAfterQuery", "true");
        paramsmDianboList.put("msgType", msgType);
        OkhttpUtils.getInstance().asy(paramsmDianboList, "https://service.example/notice/getInteractionMessageList.json", new AbstractUiCallBack<InterationListBean>() {

            @Override
            public void success(InterationListBean bean) {
                completeLoading();
                if (bean != null) {
                    List<InterationListBean.ResultBean.DataBean> dataBeanList = bean.getResult().getData();
                    // Three outcomes: a refresh replaces the data, a load-more appends, and a
                    // plain load replaces the data and brings the list back if the empty view was
                    // showing. An empty first page hides the list and shows the no-data
                    // background.
                    if (isRefresh) {
                        if (dataBeanList != null && dataBeanList.size() > 0) {
                            adapterMoreItem.setNewData(dataBeanList);
                            int totalCount = bean.getResult().getTotalCount();
                            // Load-more is disabled when the server's total is below one page:
                            // totalCount 7 with pageCount 10 means everything fits on page 1. At
                            // 10 or more it stays on, and the end is found when a later page comes
                            // back empty.
                            if (totalCount < pageCount) {
                                interaction_msg_smartrefresh.setEnableLoadMore(false);
                                adapterMoreItem.setIsLoadMore(true);
                            } else {
                                interaction_msg_smartrefresh.setEnableLoadMore(true);
                            }
                        } else {
                            interaction_msg_smartrefresh.setVisibility(View.GONE);
                            no_data_default_bg_lay.setVisibility(View.VISIBLE);
                        }
                        isRefresh = false;
                    } else {
                        if (isLoadMore) {
                            // An empty page ends paging: load-more is switched off and the adapter
                            // is told the end has been reached. page keeps the number of the empty
                            // page.
                            if (CollectionUtils.isEmpty(dataBeanList)) {
                                interaction_msg_smartrefresh.finishLoadMore();
                                interaction_msg_smartrefresh.setEnableLoadMore(false);
                                adapterMoreItem.setIsLoadMore(true);
                                isLoadMore = false;
                            } else {
                                adapterMoreItem.addData(dataBeanList);
                                interaction_msg_smartrefresh.finishLoadMore();
                                isLoadMore = false;
                            }
                        } else {
                            if (dataBeanList != null && dataBeanList.size() > 0) {
                                interaction_msg_smartrefresh.setVisibility(View.VISIBLE);
                                no_data_default_bg_lay.setVisibility(View.GONE);
                                int totalCount = bean.getResult().getTotalCount();
                                adapterMoreItem.setNewData(dataBeanList);
                                if (totalCount < pageCount) {
                                    interaction_msg_smartrefresh.setEnableLoadMore(false);
                                    adapterMoreItem.setIsLoadMore(true);
                                } else {
                                    interaction_msg_smartrefresh.setEnableLoadMore(true);
                                }
                            } else {
                                interaction_msg_smartrefresh.setVisibility(View.GONE);
                                no_data_default_bg_lay.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }
            }

            @Override
            public void failure(Exception e) {
                completeLoading();
                // Only a failed load-more rolls back the page number. A failed first load or
                // filter change leaves the list as it was.
                if (isLoadMore) {
                    page--;
                }
                isRefresh = false;
                isLoadMore = false;
            }
        });
    }
    private void requestIsTeacher() {
        Map<String, String> params = new HashMap<>();
        params.put("access_token", access_token);
        OkhttpUtils.getInstance().asy(params, "https://service.example/notice/isCurrentUserTeacher.json", new AbstractUiCallBack<IsTeacherIdentityBean>() {
            @Override
            public void success(IsTeacherIdentityBean bean) {
                // The popup is built here, after the server answers, so its labels use the user's
                // real role. On failure only a toast appears and no popup is created.
                isTeacher = bean.getResult().isTeacher();
                initPop();
            }

            @Override
            public void failure(Exception e) {
                ToastUtil.showToast(MessageInteractionActivity.this, "身份请求失败:" + e.getMessage());
            }
        });
    }
    private void saveCommentLike(final int positon, int commentId) {
        loadingProgress();
        Map<String, String> params = new HashMap<>();
        params.put("commentId", String.valueOf(commentId));
        String aceToken = MyApplication.getInstance().getAccess_token();
        if (aceToken != null) {
            params.put("access_token", aceToken);
        }
        OkhttpUtils.getInstance().asy(params, "https://service.example/commentAttachments/saveCommentLike.json", new AbstractUiCallBack<FsResultBooleanCommonBean>() {
            @Override
            public void success(FsResultBooleanCommonBean bean) {
                // Counts as liked only when the response code is "100". It then sets isLike to 1
                // and raises likeNum locally, for example 4 to 5, instead of reloading the list.
                if (bean != null && "100".equals(bean.getCode())) {
                    // 点赞成功
                    // 1,修改数据源
                    adapterMoreItem.getData().get(positon).getComment().setIsLike(1);
                    int likeCount = adapterMoreItem.getData().get(positon).getComment().getLikeNum() + 1;
                    adapterMoreItem.getData().get(positon).getComment().setLikeNum(likeCount);
                    // 2,刷新
                    adapterMoreItem.notifyDataSetChanged();
                    // completeLoading is posted to the RecyclerView, so it runs on the main thread
                    // after the refresh requested above.
                    interaction_msg_recyclerview.post(new Runnable() {
                        @Override
                        public void run() {
                            completeLoading();
                        }
                    });
                } else {
                    completeLoading();
                }
            }

            @Override
            public void failure(Exception e) {
                // runOnUiThread keeps the closing of the loading dialog on the main thread,
                // whichever thread delivers the failure.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        completeLoading();
                    }
                });
            }
        });
    }
    private void delCommentLike(final  int position, int commentId) {
        // 1，拼接参数
        loadingProgress();
        Map<String, String> params = new HashMap<>();
        params.put("commentId", String.valueOf(commentId));
        String aceToken = MyApplication.getInstance().getAccess_token();
        if (aceToken != null) {
            params.put("access_token", aceToken);
        }
        OkhttpUtils.getInstance().asy(params, "https://service.example/comments/delCommentLike.json", new AbstractUiCallBack<FsResultBooleanCommonBean>() {
            @Override
            public void success(FsResultBooleanCommonBean bean) {
                // Same handling as saveCommentLike in reverse: on code "100" it sets isLike to 0
                // and lowers likeNum, for example 5 to 4, at the position captured at tap time.
                if (bean != null && "100".equals(bean.getCode())) {
                    adapterMoreItem.getData().get(position).getComment().setIsLike(0);
                    int likeNum = adapterMoreItem.getData().get(position).getComment().getLikeNum() - 1;
                    adapterMoreItem.getData().get(position).getComment().setLikeNum(likeNum);
                    // 2,刷新
                    adapterMoreItem.notifyDataSetChanged();
                    interaction_msg_recyclerview.post(new Runnable() {
                        @Override
                        public void run() {
                            completeLoading();
                        }
                    });
                } else {
                    completeLoading();
                }
            }

            @Override
            public void failure(Exception e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        completeLoading();
                    }
                });
            }
        });

    }
    private void setStatusBar() {
        // 沉浸式状态栏
        AndroidUtil.setStatusBar(this, R.color.color_2932e1);
        // Creates the WeChat API once and keeps it. showShareDialog uses it to check whether
        // WeChat is installed, and wxShare sends through it.
        wxApi = wxApi == null ? WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID") : wxApi;
        access_token = MyApplication.getInstance().getAccess_token();
    }
    // 微信分享
    private void wxShare(Bitmap result, int direction) {
        WXImageObject imageObject = new WXImageObject(result);
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imageObject;

        // The thumbnail is scaled to 120×140 px whatever the image's proportions. The full bitmap
        // is recycled once the image object and thumbnail exist, so the caller must not reuse it.
        int THUMB_SIZE = 140;
        Bitmap thumb = Bitmap.createScaledBitmap(result, 120, THUMB_SIZE, true);
        result.recycle();
        msg.thumbData = bmpToByteArray(thumb, true);
        msg.messageAction = "来参与一下答题吧！";
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "wechat_discuss_share_bind";
        req.message = msg;
        // direction 0 sends to a chat session and any other value to the timeline. The only call
        // in this class passes 0.
        req.scene = direction == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        wxApi.sendReq(req);
    }
    public void showShareDialog(final ImageView imgUrl_imageview, final String imgUrl) {
        // Replaces any earlier share dialog. Neither option shares straight away: each sets its
        // flag and opens the permission screen, and onActivityResult then saves scaleImg and sends
        // it.
        if (dianbi_share_dialog != null) {
            dianbi_share_dialog.disMiss();
            dianbi_share_dialog = null;
        }
        dianbi_share_dialog = new BaseMatchDialog(MessageInteractionActivity.this).builder();
        dianbi_share_dialog.setOutSide(false);
        View view = LayoutInflater.from(MessageInteractionActivity.this).inflate(
                R.layout.comment_dialog_sharemessage, null);
        dianbi_share_dialog.setView(view);
        LinearLayout dlg_share_weixin_lin = (LinearLayout) view
                .findViewById(R.id.dlg_share_weixin_lin);

        dlg_share_weixin_lin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (wxApi.isWXAppInstalled()) {
                    isShare = true;
                    Intent intent = new Intent(MessageInteractionActivity.this, PersionTransparentActivity.class);
                    startActivityForResult(intent, RESULT_SHARE_PERMISSION);
                } else {
                    ToastUtil.showToastCentrally(MessageInteractionActivity.this, "您还未安装微信客户端");
                }

            }
        });
        LinearLayout dlg_share_qq_lin = (LinearLayout) view
                .findViewById(R.id.dlg_share_qq_lin);

        dlg_share_qq_lin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // QQ is chosen only when its package is installed; otherwise a toast says so and
                // no flag is set.
                if (isQQInstalled(MessageInteractionActivity.this)) {
                    isShareQQ = true;
                    Context context = MessageInteractionActivity.this;
                    Intent intent = new Intent(MessageInteractionActivity.this, PersionTransparentActivity.class);
                    startActivityForResult(intent, RESULT_SHARE_PERMISSION);
                } else {
                    ToastUtil.showToastCentrally(MessageInteractionActivity.this, "您还未安装QQ客户端!");
                }
            }
        });

        dianbi_share_dialog.show();
    }
    private void onClickShare(Bitmap bitmap) {
        // Writes the bitmap as PNG to a new UUID-named file under DCIM/Camera and asks the media
        // scanner to index it. It then hands the local path to QQ's share call, whose listener
        // results are only logged.
        File file = new File(Environment.getExternalStorageDirectory().getPath());
        if (!file.exists()) {
            file.mkdir();
        }
        String filename = UUID.randomUUID().toString() + ".jpg";
        final File route = new File(Environment.getExternalStorageDirectory().getPath()+"/DCIM/Camera/", filename);
        try (FileOutputStream os = new FileOutputStream(route)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        } catch (Exception e) {
            e.printStackTrace();
        }
        //通知系统图库更新
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent.setData(Uri.fromFile(route));
        sendBroadcast(intent);
        String absolutePath = route.getAbsolutePath();
        Tencent tencent = Tencent.createInstance("YOUR_QQ_APP_ID", MessageInteractionActivity.this);
        Bundle params = new Bundle();
        params.putString("imageLocalUrl", absolutePath);
        params.putInt("req_type", 5);
        tencent.shareToQQ(MessageInteractionActivity.this, params, new IUiListener() {
            @Override
            public void onComplete(Object o) {
                Log.d("zzz", "onComplete");
            }

            @Override
            public void onError(UiError uiError) {
                Log.d("zzz", "onError:" + uiError.errorMessage);
            }

            @Override
            public void onCancel() {
                Log.d("zzz", "onCancel");
            }

            @Override
            public void onWarning(int i) {
                Log.d("zzz", "onWarning");
            }
        });
    }
    //判断手机是否安装QQ应用
    public boolean isQQInstalled(Context context) {
        PackageInfo packageInfo;
        try {
            // Looks up the QQ package by name. NameNotFoundException means it is not installed and
            // gives false.
            packageInfo = context.getPackageManager().getPackageInfo("com.tencent.mobileqq", PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException e) {
            packageInfo = null;
        }
        if (packageInfo == null) {
            return false;
        } else {
            return true;
        }
    }
}
