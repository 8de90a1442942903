package com.dj.zfwx.client.activity.voiceroom;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.dj.zfwx.client.activity.BaseMatchDialog;
import com.dj.zfwx.client.activity.ParentActivity;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.djyunshouye.util.ToastUtil;
import com.dj.zfwx.client.activity.fullsetcourses.util.FsCommentsAudioHelper;
import com.dj.zfwx.client.activity.voiceroom.mixbaidu.MainHandlerConstant;
import com.dj.zfwx.client.activity.voiceroom.presenter.GetFirstPresenter;
import com.dj.zfwx.client.activity.voiceroom.presenter.SavePlayBackPresenter;
import com.dj.zfwx.client.activity.voiceroom.view.RecordClassDialog;
import com.dj.zfwx.client.activity.voiceroom.viewcallback.GetFirstViewCallBack;
import com.dj.zfwx.client.activity.voiceroom.viewcallback.SavePlayBackViewCallBack;
import com.dj.zfwx.client.bean.Course;
import com.dj.zfwx.client.util.AndroidUtil;
import com.dj.zfwx.client.util.permission.PermissionHelper;
import com.dj.zfwx.client.util.sk_utils.FileUtils;
import com.dj.zfwx.client.view.MyScrollView;
import com.dj.zfwx.client.view.ShareDialogClone;
import com.tencent.tauth.Tencent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * 免费语音课程页面.
 *
 */
@SuppressLint("InflateParams")
public class VoiceFreeLectureActivity extends ParentActivity
        implements MainHandlerConstant, MyScrollView.OnScrollListener, AttentionInterface,
        d.d.a.a.a, ReplyInputDialog.OnTextSendListener, ShareDialogClone.GetImgBitmapListener,
        VoiceDetailLikeAdapter.JumpNewLessonListener, GetFirstViewCallBack,SavePlayBackViewCallBack {

    public static Activity mVoiceLectureActivity;
    private ImageView addImageView;// 收藏按钮
    private ImageView vocie_shoucang_img;
    private TextView voice_detail_shoucang_text;
    private ImageView shoufei_shoucangimg;
    private ImageView shoufei_shoucangimg2;
    private boolean isShare;
    private boolean isShareQQ;
    private String TAG = "VoiceFreeLectureActivity";
    private InputMethodManager imm;
    private EditText audioRecorderEdit;
    private RelativeLayout fileLay;
    private ImageView imgIcon;
    private ImageView deleteFileImg;
    private ImageView deletePhoto;
    private TextView fileName;
    private FsCommentsAudioHelper fsCommentsAudioHelper;
    private Uri mUri;
    private Course cLecture;
    private BaseMatchDialog dianbi_buzu_dialog;
    private int where;
    private PermissionHelper mPermissionHelper;
    private ArrayList<String> voiceStringVector;
    private String fileTypeName;
    private List<File> fileList;
    private boolean isMatch;
    /**
     * Accepted suffixes. They are compared case-sensitively, so "PDF" does not match "pdf".
     */
    private String[] matchName = { "doc", "docx", "pdf", "xls", "png" };
    /**
     * mHandler handles no messages itself. It is used only to post the share and delete runnables.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

        }
    };
    protected Handler mainHandler;
    private String fileAbsolutePath;
    private ImageView scaleImg;
    private Dialog dialog;
    boolean isInit;
    private GetFirstPresenter getFirstPresenter;
    private SavePlayBackPresenter savePlayBackPresenter;

    @SuppressLint("NewApi")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 51: any dialog still showing is dismissed first. On RESULT_OK the buy callback
        // gets true only when studynum is null, empty or "0". On any other result the page
        // relaunches itself with the same course and ISFROMSTUDYVIEW false, then finishes, so only
        // the new instance remains.
        if (requestCode == 51) {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            if (resultCode == RESULT_OK) {
                if (cLecture.studynum != null && !cLecture.studynum.equals("0") && !cLecture.studynum.equals("")) {
                    onDataReadyForBuy(false);
                } else {
                    onDataReadyForBuy(true);
                }
            } else {
                Intent Intent = new Intent(this, VoiceFreeLectureActivity.class);
                Intent.putExtra("ISFROMSTUDYVIEW", false);
                Intent.putExtra("COURSE", cLecture);
                startActivity(Intent);
                finish();
            }
        } else if (requestCode == 4025) {
            if (resultCode == 5012) {
                boolean isPermission = data.getBooleanExtra("isPermission", false);
                if (isPermission && scaleImg != null && dianbi_buzu_dialog.getDialog() != null) {
                    // The bitmap takes scaleImg's current laid-out size. The view must already be
                    // measured, because Bitmap.createBitmap rejects a width or height of 0.
                    Bitmap bitmap = Bitmap.createBitmap(scaleImg.getWidth(), scaleImg.getHeight(), Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(bitmap);
                    // Fill with white before drawing, so transparent parts of the view come out
                    // white in the saved image.
                    canvas.drawColor(Color.WHITE);
                    scaleImg.draw(canvas);
                    File storageDir = new File(Environment.getExternalStorageDirectory().getPath());
                    if (!storageDir.exists()) {
                        storageDir.mkdir();
                    }
                    // A random UUID name keeps repeated saves from overwriting each other in the
                    // camera folder.
                    String imageName = UUID.randomUUID().toString() + ".jpg";
                    final File file = new File(Environment.getExternalStorageDirectory().getPath() + "/DCIM/Camera/", imageName);
                    fileAbsolutePath = file.getAbsolutePath();
                    try {
                        OutputStream stream = new FileOutputStream(file);
                        try {
                            // PNG is lossless, so the quality argument of 100 has no effect here.
                            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);

                            // Exactly one path runs per save: wxShare when isShare is set,
                            // onClickShare when isShareQQ is set, otherwise a plain save with a
                            // toast. Each share flag is cleared once used, so the next save does
                            // not share again.
                            if (isShare) {

                                // The decode runs in a later message on mHandler. By then the
                                // finally block has already closed the stream.
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        final Bitmap show_result = BitmapFactory.decodeFile(file.getAbsolutePath()); // 获取到本地图片

                                        wxShare(show_result, 0);

                                        isShare = false;
                                        // The shared image is a temporary file, deleted 1000 ms
                                        // later. Whether the delete succeeds is only logged.
                                        mHandler.postDelayed(new Runnable() {
                                            public void run() {
                                                boolean delete = file.delete();
                                                if (delete) {
                                                    Log.e("zzz", "true");
                                                    //删除成功
                                                } else {
                                                    Log.e("zzz", "false");
                                                    //删除失败
                                                }
                                            }
                                        }, 1 * 1000);
                                    }
                                });
                            } else if (isShareQQ) {
                                onClickShare(BitmapFactory.decodeFile(file.getAbsolutePath()));
                                isShareQQ = false;
                                mHandler.postDelayed(new Runnable() {
                                    public void run() {
                                        boolean delete = file.delete();
                                        if (delete) {
                                            Log.e("zzz", "true");
                                            //删除成功
                                        } else {
                                            Log.e("zzz", "false");
                                            //删除失败
                                        }
                                    }
                                }, 1 * 1000);
                            } else {

                                // Only this plain save path leaves the image in DCIM/Camera.
                                ToastUtil.showToastTopTrally(this,"下载成功");
                            }
                        } finally {
                            stream.close();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // The media scanner broadcast is sent after the try block, whatever the write
                    // outcome.
                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    intent.setData(Uri.fromFile(file));
                    sendBroadcast(intent);
                }

            }

        } else if (requestCode == 4029 && resultCode == 5013) {
            fsCommentsAudioHelper.showBottomSxDia("", 0, 0, "", "", 0, 0);
        } else if (requestCode == 4029 && resultCode == 5012) {
            // where picks which album flow resumes after request 4029 returns 5012: 1 for
            // settings, 2 for PDF. Any other value does nothing.
            switch (where) {
                case 1:
                    startAlbumForSetting();
                    break;
                case 2:
                    startAlbumForPdf();
                    break;
            }
        } else if (requestCode == 4028 && resultCode == RESULT_OK) {
            // Request 4028: a picked document. Its type is the text after the last '.', so
            // "report.docx" gives "docx". With no dot, lastIndexOf returns -1 and the whole name
            // is used.
            if (null != data && data.getData() != null) {
                // isMatch is a field, so it is reset for each pick. Otherwise it would keep the
                // previous file's result.
                isMatch = false;
                Uri uri = data.getData();
                b.e.a.a fileInfo = b.e.a.a.a(VoiceFreeLectureActivity.this, uri);
                if (fileInfo != null) {
                    fileTypeName = fileInfo.b();
                    String suffix = fileTypeName.substring(fileTypeName.lastIndexOf('.') + 1);
                    fileTypeName = suffix;
                    for (int i = 0; i < matchName.length; i++) {
                        if (fileTypeName.equals(matchName[i])) {
                            isMatch = true;
                        }
                    }
                }
                // An unsupported type shows a non-cancelable dialog that only its close or cancel
                // control dismisses. The method returns before the file is read.
                if (!isMatch) {
                    View typeView = LayoutInflater.from(VoiceFreeLectureActivity.this).inflate(R.layout.match_show_custom, null);
                    final RecordClassDialog dialog = new RecordClassDialog(VoiceFreeLectureActivity.this, typeView);
                    TextView cancel = (TextView) typeView.findViewById(R.id.permission_second_cancel);
                    LinearLayout close = (LinearLayout) typeView.findViewById(R.id.sysearchcus_close);
                    close.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    dialog.setCancelable(false);
                    dialog.show();
                    cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    return;
                }
                File data2 = null;
                try {
                    data2 = FileUtils.getFileFromMediaStoreUri(VoiceFreeLectureActivity.this, uri);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                double md = bytes2mb(data2.length());
                // Files above 20 as measured by bytes2mb are refused with a dialog. Both of its
                // buttons only dismiss it, and nothing is attached.
                if (md > 20.0) {
                    View typeView = LayoutInflater.from(VoiceFreeLectureActivity.this).inflate(R.layout.big_show_custom, null);
                    final RecordClassDialog dialog = new RecordClassDialog(VoiceFreeLectureActivity.this, typeView);
                    ImageView cancel = (ImageView) typeView.findViewById(R.id.permission_second_cancel);
                    TextView set = (TextView) typeView.findViewById(R.id.permission_second_set);
                    dialog.setCancelable(false);
                    dialog.show();
                    cancel.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    set.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    return;
                }
                // The views are hidden and then shown again around the name lookup. For documents
                // the end state is fileLay, imgIcon, deleteFileImg and fileName visible, with
                // deletePhoto gone.
                fileLay.setVisibility(View.GONE);
                imgIcon.setVisibility(View.GONE);
                deleteFileImg.setVisibility(View.GONE);
                fileName.setVisibility(View.GONE);
                deletePhoto.setVisibility(View.GONE);
                String fileNameFromUri = getFileNameFromUri(uri);
                fileLay.setVisibility(View.VISIBLE);
                imgIcon.setVisibility(View.VISIBLE);
                deleteFileImg.setVisibility(View.VISIBLE);
                fileName.setVisibility(View.VISIBLE);
                // With where 2, pdf gets the PDF icon and doc or docx the Word icon, and the
                // original file is attached. Any other accepted suffix takes the image path: it is
                // decoded, saved as a timestamped jpg in the app files dir, and shown in imgIcon.
                // That copy replaces data2 as the attachment.
                if (where == 2) {
                    if (fileTypeName.equals("pdf")) {
                        imgIcon.setImageResource(R.drawable.pdf_icon);
                    } else if (fileTypeName.equals("doc") || fileTypeName.equals("docx")) {
                        imgIcon.setImageResource(R.drawable.comment_word_icon);
                    } else {
                        fileLay.setVisibility(View.GONE);
                        imgIcon.setVisibility(View.GONE);
                        deleteFileImg.setVisibility(View.GONE);
                        fileName.setVisibility(View.GONE);
                        deletePhoto.setVisibility(View.GONE);
                        Bitmap bm = getBitmapFromUri(uri);
                        fileLay.setVisibility(View.VISIBLE);
                        imgIcon.setVisibility(View.VISIBLE);
                        deletePhoto.setVisibility(View.VISIBLE);
                        File file = saveBitmapToFile(bm,
                                System.currentTimeMillis() + ".jpg", getFilesDir().getAbsolutePath());
                        d.c.a.e_2.u(VoiceFreeLectureActivity.this).q(file).k(imgIcon);
                        data2 = file;
                    }
                }
                fileName.setText(fileNameFromUri);
                // fileList is replaced, not appended, so only one attachment is held at a time.
                fileList = new ArrayList<File>();
                fileList.add(data2);
                // Focus comes first because the background thread below only calls showSoftInput
                // while the field is shown and focused. It retries every 20 ms until showSoftInput
                // returns true.
                audioRecorderEdit.requestFocus();

                new Thread(new Runnable() {

                    @Override
                    public void run() {
                        while (true) {
                            if (audioRecorderEdit.isShown() && audioRecorderEdit.isFocused()) {
                                boolean isSuccess = imm.showSoftInput(audioRecorderEdit, 0);
                                Log.i(TAG, "keyboard is show " + isSuccess);
                                if (isSuccess) {
                                    return;
                                }
                                try {
                                    Thread.sleep(20);
                                } catch (InterruptedException e) {
                                    throw new RuntimeException(e);
                                }
                            }
                            Log.i(TAG, "continue show keyboard");
                        }
                    }
                }).start();

            }

        } else if (requestCode == 4026 && resultCode == RESULT_OK) {
            // Request 4026: a picked image. A null or empty URI skips the attachment but still
            // focuses the editor and starts the keyboard thread.
            mUri = data.getData();// 获取图片的路径：
            if (mUri != null && mUri.toString().length() > 0) {
                try {
                    // An IOException while reading the file is only logged. Processing then
                    // continues from the URI without the size check.
                    File file3 = FileUtils.getFileFromMediaStoreUri(VoiceFreeLectureActivity.this, mUri);
                    double md = bytes2mb(file3.length());
                    Log.e("zzz", "md:" + md);
                    if (md > 20.0) {
                        View typeView = LayoutInflater.from(VoiceFreeLectureActivity.this).inflate(R.layout.big_show_custom, null);
                        final RecordClassDialog dialog = new RecordClassDialog(VoiceFreeLectureActivity.this, typeView);
                        ImageView cancel = (ImageView) typeView.findViewById(R.id.permission_second_cancel);
                        TextView set = (TextView) typeView.findViewById(R.id.permission_second_set);
                        dialog.setCancelable(false);
                        dialog.show();
                        cancel.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        set.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        return;
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                fileLay.setVisibility(View.GONE);
                imgIcon.setVisibility(View.GONE);
                deleteFileImg.setVisibility(View.GONE);
                fileName.setVisibility(View.GONE);
                deletePhoto.setVisibility(View.GONE);
                Bitmap bm = getBitmapFromUri(mUri);
                fileLay.setVisibility(View.VISIBLE);
                imgIcon.setVisibility(View.VISIBLE);
                deletePhoto.setVisibility(View.VISIBLE);
                // The image is re-saved as a timestamped jpg in the app's internal files dir. That
                // copy, not the picked original, goes into fileList.
                File file = saveBitmapToFile(bm,
                        System.currentTimeMillis() + ".jpg", getFilesDir().getAbsolutePath());
                d.c.a.e_2.u(VoiceFreeLectureActivity.this).q(file).k(imgIcon);
                fileList = new ArrayList<File>();
                fileList.add(file);
            }
            audioRecorderEdit.requestFocus();
            new Thread(new Runnable() {

                @Override
                public void run() {
                    while (true) {
                        if (audioRecorderEdit.isShown() && audioRecorderEdit.isFocused()) {
                            boolean isSuccess = imm.showSoftInput(audioRecorderEdit, 0);
                            Log.i(TAG, "keyboard is show " + isSuccess);
                            if (isSuccess) {
                                return;
                            }
                            try {
                                Thread.sleep(20);
                            } catch (InterruptedException e) {
                                throw new RuntimeException(e);
                            }
                        }
                        Log.i(TAG, "continue show keyboard");
                    }
                }

            }).start();

        } else if (requestCode == 101) {
            if (resultCode == RESULT_OK) {
                // Request 101: on RESULT_OK, timing() is posted with delay 0, so it runs on a
                // later pass of the handler rather than inside this callback.
                handler.postDelayed(new Runnable() {
                                        public void run() {

                                            timing();

                                        }

                                    }
                        , 0);
            } else {

                // On any other result, a dialog offers jumpToExam or ignore. Both buttons close
                // the dialog first.
                String dialName = getResources().getString(R.string.voicelecture_dialog_test_failed);
                String retestBtn = getResources().getString(R.string.voicelecture_dialog_test_retest);
                String retestPosText = getResources().getString(R.string.voicelecture_dialog_test_retest_goto);
                String retestNegText = getResources().getString(R.string.voicelecture_dialog_test_ignore);
                showGreyConfDialog(dialName, null, retestBtn, retestPosText, new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        cancelGreyConfDialog();
                        jumpToExam();
                    }
                }, retestNegText, new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        cancelGreyConfDialog();
                    }
                }, null);
            }
        } else if (requestCode == 7) {
            // Request 7 goes to mPermissionHelper only when it exists. Request 8 rechecks
            // isCanWriteSettings.
            if (mPermissionHelper != null) {
                mPermissionHelper.onActivityResult(requestCode);
            }

        } else if (requestCode == 8) {
            isCanWriteSettings();

        } else if (requestCode == 10103 || requestCode == 10104) {
            // Codes 10103 and 10104 are handed to Tencent.onActivityResultData, so qqShareListener
            // receives the share outcome.
            Tencent.onActivityResultData(requestCode, resultCode, data, qqShareListener);
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voicefreelecture);
        // mainHandler is created before initInstance, so it already exists for anything posted
        // during initialisation. Each message goes to handle.
        mainHandler = new Handler() {
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                handle(msg);
            }
        };
        // Static field pointing at the most recently created instance. It is reassigned on every
        // onCreate.
        mVoiceLectureActivity = this;
        de.greenrobot.event.EventBus.getDefault().register(this);
        AndroidUtil.setStatusBar(this);
        // voiceStringVector is cleared only if it is already set. In a fresh instance the field
        // starts as null.
        if (voiceStringVector != null)
            voiceStringVector.clear();
        initInstance(savedInstanceState);
        initStateListener();
        // isInit is set only after initInstance and initStateListener have both run.
        isInit = true;
        getFirstPresenter = new GetFirstPresenter(this);
        savePlayBackPresenter=new SavePlayBackPresenter(this);
    }

    /**
     * On data ready for add into cart.
     */
    void onDataReadyForAddIntoCart() {
        // The collected-state UI change is posted to handler instead of running inline. All five
        // favourite views switch together so they never show mixed states.
        handler.post(new Runnable() {
            @Override
            public void run() {
                cancelProgressBarDialog();
                showToast("已收藏");
                addImageView.setImageResource(R.drawable.lecture_add_select);
                vocie_shoucang_img.setImageResource(R.drawable.voice_detail_shoucanged);
                voice_detail_shoucang_text.setText("已收藏");
                shoufei_shoucangimg.setImageResource(R.drawable.shoucang_yixuan);
                shoufei_shoucangimg2.setImageResource(R.drawable.shoucang_yixuan);
            }
        });
    }

    /**
     * On data ready for delete.
     */
    void onDataReadyForDelete() {
        // Mirror of onDataReadyForAddIntoCart. It resets the same five views to the uncollected
        // state in one posted step.
        handler.post(new Runnable() {
            @Override
            public void run() {
                cancelProgressBarDialog();
                showToast("已取消收藏");
                addImageView.setImageResource(R.drawable.lecture_cang_bg);
                vocie_shoucang_img.setImageResource(R.drawable.voice_detail_shoucang);
                voice_detail_shoucang_text.setText("收藏");
                shoufei_shoucangimg.setImageResource(R.drawable.shoucang_weixuan);
                shoufei_shoucangimg2.setImageResource(R.drawable.shoucang_weixuan);
            }
        });
    }

}
