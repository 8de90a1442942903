package com.dj.zfwx.client.activity.djyunshouye.newscan;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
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
import android.widget.SeekBar;
import android.widget.TextView;
import com.dj.zfwx.client.activity.BaseMatchDialog;
import com.dj.zfwx.client.activity.ParentActivity;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.answer_questions.custom_view.CircularNewProgressBar;
import com.dj.zfwx.client.activity.djyunshouye.adapter.NewLettersDetailLikeAdapter;
import com.dj.zfwx.client.activity.djyunshouye.util.ToastUtil;
import com.dj.zfwx.client.activity.fullsetcourses.util.FsCommentsAudioHelper;
import com.dj.zfwx.client.activity.voiceroom.AttentionInterface;
import com.dj.zfwx.client.activity.voiceroom.ReplyInputDialog;
import com.dj.zfwx.client.activity.voiceroom.VoiceLikeMoreData;
import com.dj.zfwx.client.activity.voiceroom.VoiceNetUtil;
import com.dj.zfwx.client.activity.voiceroom.mixbaidu.MainHandlerConstant;
import com.dj.zfwx.client.activity.voiceroom.mixbaidu.MySyntherizer;
import com.dj.zfwx.client.activity.voiceroom.view.RecordClassDialog;
import com.dj.zfwx.client.activity.voiceroom.viewcallback.SavePlayBackViewCallBack;
import com.dj.zfwx.client.bean.Course;
import com.dj.zfwx.client.util.MyApplication;
import com.dj.zfwx.client.util.permission.PermissionHelper;
import com.dj.zfwx.client.util.sk_utils.FileUtils;
import com.dj.zfwx.client.view.MyScrollView;
import com.dj.zfwx.client.view.ShareDialogClone;
import com.tencent.tauth.Tencent;

import app.callback.ResultCallback;
import app.api.StudyManager;
import app.net.http.core.callback.ResponseCallback;
import b.e.a.a;
import d.c.a.e_2;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import org.json.JSONObject;

/**
 * Lecture detail screen. It keeps the play buttons and progress bars in step with the synthesizer
 * or the list page, loads the like list, saves or shares a rendered image, and turns picked
 * documents or photos into a one-file attachment.
 */
@SuppressLint({"InflateParams"})
public class NewLettersDetailActivity extends ParentActivity implements MainHandlerConstant, MyScrollView.OnScrollListener, AttentionInterface, ResultCallback,
                                                                        ReplyInputDialog.OnTextSendListener, ShareDialogClone.GetImgBitmapListener, SavePlayBackViewCallBack, NewLettersDetailLikeAdapter.JumpNewLessonListener {

    private String TAG = "VoiceFreeLectureActivity";
    private boolean isShare;

    // Static, so the list page and this screen share one progress value. Set it before calling
    // lbToDetailPausing or lbToDetailPlaying, which copy it into all four progress widgets.
    public static int liebiaoyeProgressValue;
    private EditText audioRecorderEdit;
    private ImageView deleteFileImg;
    private ImageView deletePhoto;
    private Dialog dialog;
    private RelativeLayout fileLay;
    private List<File> fileList;
    private TextView fileName;
    private String fileTypeName;
    private ImageView imgIcon;
    private InputMethodManager imm;
    boolean isInit;
    private boolean isMatch;
    private boolean isShareQQ;
    private PermissionHelper mPermissionHelper;
    private Uri mUri;
    protected MySyntherizer synthesizer;
    private int where;
    // Allowed extensions for a picked document. The match is exact and case-sensitive, so "PDF" is
    // not accepted.
    private String[] matchName = {"doc", "docx", "pdf", "xls", "png"};
    // Playback state as this class sets it: 1 is the initial value, 2 means playing (pause icon
    // shown), 3 means paused (play icon shown).
    int player_state = 1;

    // With a live synthesizer, playback is paused and progress saved (only when a token exists)
    // before a fresh copy of this screen opens for courseId. Without one, an event goes out
    // instead. Both paths mark isInit and show the play icon.
    @Override
    public void jumpNewLesson(String courseId) {
        if (synthesizer != null) {
            isToNewActiv = true;
            isInit = true;
            synthesizer.pause();
            player_state = 3;
            popImage.setImageResource(R.drawable.new_play);
            welImageView.setImageResource(R.drawable.new_play);
            if (cLecture != null) {
                System.out.println("正常跳转猜你喜欢时听的时讯:" + cLecture.id + "," + cLecture.name);
            }
            String access_token = MyApplication.getInstance().getAccess_token();
            System.out.println("正常跳转猜你喜欢时的access_token: " + MyApplication.getInstance().getAccess_token());
            if (access_token != null) {
                NewLetterIsLogin(access_token, 4);
            } else {
                System.out.println("正常跳转猜你喜欢时没登录，无法保存进度1");
            }

            Intent intent = new Intent(this, NewLettersDetailActivity.class);
            System.out.println("正常猜你喜欢和点睛推荐跳转的courseId:" + courseId);
            intent.putExtra("VOICEFRAGMENTID", courseId);
            startActivity(intent);
        } else {
            isInit = true;
            popImage.setImageResource(R.drawable.new_play);
            welImageView.setImageResource(R.drawable.new_play);
            e.a.a.c_2.d().g("tolikeandRecommend");
            System.out.println("跳转猜你喜欢和点睛推荐，发送事件给列表页");
            Intent intent = new Intent(this, NewLettersDetailActivity.class);
            System.out.println("猜你喜欢和点睛推荐跳转的courseId:" + courseId);
            intent.putExtra("VOICEFRAGMENTID", courseId);
            startActivity(intent);
        }

    }

    private boolean isToNewActiv = false;


    // Handles no messages itself. It is only used to post and delay the share and delete runnables
    // on the thread that created the activity.
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    public void lbToDetailPausing() {
        welImageView.setImageResource(R.drawable.new_play);
        popImage.setImageResource(R.drawable.new_play);
        player_state = 3;
        voice_seekbar.setProgress(liebiaoyeProgressValue);
        progressBar.setProgress(liebiaoyeProgressValue);
        bottom_seekbar.setProgress(liebiaoyeProgressValue);
        btm_progressBar.setProgress(liebiaoyeProgressValue);
    }

    public void lbToDetailPlaying() {
        welImageView.setImageResource(R.drawable.new_pause);
        popImage.setImageResource(R.drawable.new_pause);
        player_state = 2;
        voice_seekbar.setProgress(liebiaoyeProgressValue);
        progressBar.setProgress(liebiaoyeProgressValue);
        bottom_seekbar.setProgress(liebiaoyeProgressValue);
        btm_progressBar.setProgress(liebiaoyeProgressValue);
    }

    /**
     * 喜欢列表
     */
    void like() {
        Log.i(TAG, "like");
        showProgressBarDialog(R.id.activity_voicelecture_rel);
        String access_token = MyApplication.getInstance().getAccess_token();
        StudyManager sm = new StudyManager();
        ResponseCallback l = new ResponseCallback() {
            @Override
            public void handleError(int errorCode) {
                Log.e(TAG, "\t Error code: " + errorCode);
                getHandle().sendEmptyMessage(10001);
            }
            @Override
            public void handleResponse(JSONObject object) {
                if (object == null) {
                    return;
                }
                int code = object.optInt("code", 0);
                String msg = object.optString("msg", "");
                // Runs for every non-null response, before the success check, so failure text is
                // set even when code is 100.
                setFailedMessage(code, msg);
                if (code == 100) {
                    Log.i(TAG, "\t start to parse jdata");
                    try {
                        JSONObject jdata = object.getJSONObject("result");
                        String data_str = jdata.getString("data");
                        int totalCount = jdata.getInt("totalCount");
                        List<VoiceLikeMoreData> data_list = VoiceNetUtil.getInstance().parseJsonArray(data_str, VoiceLikeMoreData.class);
                        android.os.Message m = new Message();
                        m.what = 0x584;
                        m.arg1 = 1;
                        m.obj = data_list;
                        m.arg2 = totalCount;
                        handler.sendMessage(m);
                    } catch (Exception e) {
                        e.printStackTrace();
                        getHandle().sendEmptyMessage(10001);
                    }
                } else {
                    Log.i(TAG, "\t jdata == null");
                    getHandle().sendEmptyMessage(10002);
                }
            }
        };
        sm.saveCourseLike(cLecture.id, access_token, l, false);
    }


    private CircularNewProgressBar progressBar, btm_progressBar;
    private SeekBar voice_seekbar, bottom_seekbar;
    private ImageView popImage, welImageView;

    private Course cLecture;

    // 扫码
    private BaseMatchDialog dianbi_buzu_dialog;
    private ImageView scaleImg;

    private FsCommentsAudioHelper fsCommentsAudioHelper;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than OK reopens this screen with the same course and finishes this one,
        // instead of going on to the purchase data.
        if (requestCode == 51) {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            if (resultCode == Activity.RESULT_OK) {
                // A null, empty or "0" study count counts as never studied and passes true.
                if (cLecture.studynum != null && !cLecture.studynum.equals("0") && !cLecture.studynum.equals("")) {
                    onDataReadyForBuy(false);
                } else {
                    onDataReadyForBuy(true);
                }
            } else {
                Intent intent = new Intent(this, NewLettersDetailActivity.class);
                intent.putExtra("ISFROMSTUDYVIEW", false);
                intent.putExtra("COURSE", cLecture);
                startActivity(intent);
                finish();
            }
        } else if (requestCode == 4025 && resultCode == 5012) {
            boolean isPermissionOk = data.getBooleanExtra("isPermission", false);
            if (isPermissionOk) {
                if (scaleImg != null) {
                    if (dianbi_buzu_dialog.getDialog() != null) {
                        // scaleImg must already be laid out. A zero width or height makes
                        // createBitmap throw. The white fill gives transparent areas of the view a
                        // white background.
                        Bitmap b = Bitmap.createBitmap(scaleImg.getWidth(), scaleImg.getHeight(), Bitmap.Config.ARGB_8888);
                        Canvas canvas = new Canvas(b);
                        canvas.drawColor(Color.WHITE);
                        scaleImg.draw(canvas);
                        // 生成bitmap
                        File sdCardDir = new File(Environment.getExternalStorageDirectory().getPath());
                        if (!sdCardDir.exists()) {
                            sdCardDir.mkdir();
                        }

                        // uuid set to image name
                        String scanImagePath = UUID.randomUUID().toString() + ".jpg";
                        final File pictureFile = new File(Environment.getExternalStorageDirectory().getPath() + "/DCIM/Camera/", scanImagePath);
                        // 得到绝对路径
                        String bitFile = pictureFile.getAbsolutePath();
                        try {
                            OutputStream os = new FileOutputStream(pictureFile);
                            try {
                                b.compress(Bitmap.CompressFormat.PNG, 100, os);
                                // At most one of isShare and isShareQQ is acted on. Each is
                                // cleared after use, so the next save with neither set is a plain
                                // download. Shared copies are deleted 1000 ms later, and a
                                // downloaded copy is kept.
                                if (isShare) {
                                    // Posting delays the decode until this method returns, by
                                    // which time the finally block has closed the stream.
                                    mHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            Bitmap b = BitmapFactory.decodeFile(pictureFile.getAbsolutePath());
                                            wxShare(b, 0);
                                            isShare = false;
                                            mHandler.postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    boolean delete = pictureFile.delete();
                                                    if (delete) {
                                                        Log.e("zzz", "true");
                                                    } else {
                                                        Log.e("zzz", "false");
                                                    }
                                                }
                                            }, 1000);
                                        }
                                    });
                                } else if (isShareQQ) {
                                    Bitmap qqBitmap = BitmapFactory.decodeFile(pictureFile.getAbsolutePath());
                                    onClickShare(qqBitmap);
                                    isShareQQ = false;
                                    mHandler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            boolean delete = pictureFile.delete();
                                            if (delete) {
                                                Log.e("zzz", "true");
                                            } else {
                                                Log.e("zzz", "false");
                                            }
                                        }
                                    }, 1000);
                                } else {
                                    ToastUtil.showToastTopTrally(NewLettersDetailActivity.this, "下载成功");
                                }
                            } finally {
                                os.close();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // 通知图库更新
                        Intent localIntent = new Intent(
                                "android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                        Uri localUri = Uri.fromFile(pictureFile);
                        localIntent.setData(localUri);
                        sendBroadcast(localIntent);
                    }
                }
            }
        } else if (requestCode == 7) {    //申请权限框
            if (mPermissionHelper != null) {
                mPermissionHelper.onActivityResult(requestCode);
            }
        } else if (requestCode == 8) {
            isCanWriteSettings();

        } else if (requestCode == 10103 || requestCode == 10104) {
            // Both request codes go to the Tencent SDK so that qqShareListener gets the share
            // result.
            Tencent.onActivityResultData(requestCode, resultCode, data, qqShareListener);
        } else if (requestCode == 4029 && resultCode == 5013) {
            fsCommentsAudioHelper.showBottomSxDia("", 0, 0,
                    "", "", 0, 0);
        } else if (requestCode == 4029 && resultCode == 5012) {
            if (where == 1) {
                startAlbumForSetting();

            } else if (where == 2) {
                startAlbumForPdf();
            }
        } else if (requestCode == 4028 && resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            // Reset on every pick so an earlier match does not carry over.
            isMatch = false;
            Uri selectedFileUri = data.getData();
            a documentFile = a.a(this, selectedFileUri);

            if (documentFile != null) {
                String fileName = documentFile.b();

                // "report.docx" gives "docx". A name with no dot gives the whole name (index -1 +
                // 1 = 0), which then fails the match.
                fileTypeName = fileName.substring(fileName.lastIndexOf('.') + 1);
                for (int i = 0; i < matchName.length; i++) {
                    if (fileTypeName.equals(matchName[i])) isMatch = true;
                }
            }

            if (!isMatch) {
                final View dialogView = LayoutInflater.from(NewLettersDetailActivity.this).inflate(R.layout.match_show_custom, null);
                final RecordClassDialog recordClassDialog = new RecordClassDialog(NewLettersDetailActivity.this, dialogView);
                TextView cancel = (TextView) dialogView.findViewById(R.id.permission_second_cancel);
                LinearLayout close = (LinearLayout) dialogView.findViewById(R.id.sysearchcus_close);
                close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        recordClassDialog.dismiss();
                    }
                });
                recordClassDialog.setCancelable(false);
                recordClassDialog.show();
                cancel.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        recordClassDialog.dismiss();
                    }
                });
                return;
            }

            File fileFromUri = null;
            try {
                fileFromUri = FileUtils.getFileFromMediaStoreUri(this, selectedFileUri);
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Picks over 20 MB are refused. Both dialog buttons only dismiss it, and the
            // attachment is left unchanged.
            float sizeMb = bytes2mb(fileFromUri.length());
            if (sizeMb > 20) {
                final View dialogView = LayoutInflater.from(NewLettersDetailActivity.this).inflate(R.layout.big_show_custom, null);
                final RecordClassDialog recordClassDialog = new RecordClassDialog(NewLettersDetailActivity.this, dialogView);
                ImageView cancel = (ImageView) dialogView.findViewById(R.id.permission_second_cancel);
                TextView set = (TextView) dialogView.findViewById(R.id.permission_second_set);
                recordClassDialog.setCancelable(false);
                recordClassDialog.show();
                cancel.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        recordClassDialog.dismiss();
                    }
                });
                set.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        recordClassDialog.dismiss();
                    }
                });
                return;
            }

            // Hiding everything first means each branch below starts from the same state. Only the
            // views it shows again stay visible.
            fileLay.setVisibility(View.GONE);
            imgIcon.setVisibility(View.GONE);
            deleteFileImg.setVisibility(View.GONE);
            fileName.setVisibility(View.GONE);
            deletePhoto.setVisibility(View.GONE);
            String title = getFileNameFromUri(selectedFileUri);
            fileLay.setVisibility(View.VISIBLE);
            imgIcon.setVisibility(View.VISIBLE);
            deleteFileImg.setVisibility(View.VISIBLE);
            fileName.setVisibility(View.VISIBLE);
            // With where == 2, pdf and doc/docx show an icon. Any other allowed type (png or xls)
            // is decoded as a bitmap instead. A copy of it is saved under getFilesDir, and that
            // copy, not the picked file, becomes the attachment.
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
                    Bitmap bitmap = getBitmapFromUri(selectedFileUri);
                    fileLay.setVisibility(View.VISIBLE);
                    imgIcon.setVisibility(View.VISIBLE);
                    deletePhoto.setVisibility(View.VISIBLE);
                    fileFromUri = saveBitmapToFile(bitmap, System.currentTimeMillis() + ".jpg", getFilesDir().getAbsolutePath());
                    e_2.u(NewLettersDetailActivity.this).q(fileFromUri).k(imgIcon);
                }
            }
            fileName.setText(title);
            // A new list each time, so a pick replaces the earlier attachment and never adds to
            // it.
            fileList = new ArrayList<File>();
            fileList.add(fileFromUri);
            audioRecorderEdit.requestFocus();
            // Showing the keyboard can fail right after requestFocus. This thread retries every 20
            // ms until showSoftInput returns true.
            new Thread(new Runnable() {

                @Override
                public void run() {
                    while (true) {
                        if (audioRecorderEdit.isShown() && audioRecorderEdit.isFocused()) {
                            boolean rlt = imm.showSoftInput(audioRecorderEdit, 0);
                            Log.i(TAG, "keyboard is show " + rlt);
                            if (rlt) break;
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


        } else if (requestCode == 4026 && resultCode == Activity.RESULT_OK) {
            // Same as the image branch of 4028, but for the album pick. An IOException while
            // looking up the size is only logged, and the image is still shown and attached.
            mUri = data.getData();
            if (mUri != null && mUri.toString().length() > 0) {
                try {
                    File fileFromUri = FileUtils.getFileFromMediaStoreUri(this, mUri);
                    float mb = bytes2mb(fileFromUri.length());
                    if (mb > 20) {
                        final View dialogView = LayoutInflater.from(NewLettersDetailActivity.this).inflate(R.layout.big_show_custom, null);
                        final RecordClassDialog recordClassDialog = new RecordClassDialog(NewLettersDetailActivity.this, dialogView);
                        ImageView cancel = (ImageView) dialogView.findViewById(R.id.permission_second_cancel);
                        TextView set = (TextView) dialogView.findViewById(R.id.permission_second_set);
                        recordClassDialog.setCancelable(false);
                        recordClassDialog.show();
                        cancel.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                recordClassDialog.dismiss();
                            }
                        });
                        set.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                recordClassDialog.dismiss();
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
                Bitmap bitmap = getBitmapFromUri(mUri);
                fileLay.setVisibility(View.VISIBLE);
                imgIcon.setVisibility(View.VISIBLE);
                deletePhoto.setVisibility(View.VISIBLE);
                // The timestamp name is in milliseconds, so repeated picks do not overwrite each
                // other in the files directory.
                File f = saveBitmapToFile(bitmap, System.currentTimeMillis() + ".jpg", getFilesDir().getAbsolutePath());
                e_2.u(NewLettersDetailActivity.this).q(f).k(imgIcon);
                fileList = new ArrayList<File>();
                fileList.add(f);
            }
            // Runs even when no Uri came back, so the edit box gets focus and the keyboard either
            // way.
            audioRecorderEdit.requestFocus();
            new Thread(new Runnable() {

                @Override
                public void run() {
                    while (true) {
                        if (audioRecorderEdit.isShown() && audioRecorderEdit.isFocused()) {
                            boolean rlt = imm.showSoftInput(audioRecorderEdit, 0);
                            Log.i(TAG, "keyboard is show " + rlt);
                            if (rlt) break;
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
    }

}
