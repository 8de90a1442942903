/*
 * Runs a feedback chat screen where the user either types a message or holds a button to record an
 * AMR voice clip; each item the server accepts is appended to the feedback list that
 * FeedBackOldAdapter shows. On Android M and later a press on the push button first checks runtime
 * permissions, then actionDownAfterPer starts MediaRecorder, shows an overlay and starts a handler
 * loop that swaps the speaking image. Sliding the finger more than 40 px up arms cancellation; on
 * release the recorder is stopped and the clip is either sent through question or deleted. Voice
 * entries are stored as seconds, a marker and a file path, the format the adapter parses.
 */
package com.dj.zfwx.client.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.dj.zfwx.client.activity.voiceroom.mixbaidu.FileUtil;
import com.dj.zfwx.client.util.AndroidUtil;
import com.dj.zfwx.client.util.MyApplication;
import com.dj.zfwx.client.util.permission.PermissionHelper;
import com.dj.zfwx.client.util.permission.PermissionModel;

import app.api.SystemManager;
import app.callback.ResponseCallback;
import app.db.JsonCache;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Vector;

import org.json.JSONObject;

/**
 * Suppresses the lint warning for the anonymous Handler subclass below, which holds a reference to
 * this activity.
 */
@SuppressLint("HandlerLeak")
public class FeedBackOldActivity extends ParentActivity {

    private static final String TAG = "FeedBackOldActivity";
    // ==============关于语音的处理=================//
    private static final int VIEW_TIMER = 72002;
    /**
     * True only after actionDownAfterPer has a started recorder; MOVE and UP ignore the gesture
     * while it is false.
     */
    boolean isHasPer = false;// 是否同意权限
    /**
     * Marker-prefixed path returned by initRecorder; reset to empty after each release or failed
     * start.
     */
    String url = "";// 当前录制的录音路径
    /**
     * Wall-clock millis when recording started; doForFileTime turns it into whole seconds on
     * release.
     */
    long pushOutTime = 0; // 录音开始时间
    private MediaRecorder recorder;
    private PermissionHelper mPermissionHelper;

    /**
     * Microphone and both storage permissions are checked together; recording starts only when
     * isAllRequestedPermissionGranted reports all of them granted.
     */
    private PermissionModel[] mPermissionModels = new PermissionModel[]{
            new PermissionModel("麦克风", android.Manifest.permission.RECORD_AUDIO, R.string.per_record_audio_suggestion_first,
                    R.string.per_record_audio_suggestion_second, 6),
            new PermissionModel("存储", android.Manifest.permission.WRITE_EXTERNAL_STORAGE, R.string.per_write_external_storage_first,
                    R.string.per_write_external_storage_second,4),
            new PermissionModel("存储", android.Manifest.permission.READ_EXTERNAL_STORAGE, R.string.per_read_external_storage_first,
                    R.string.per_read_external_storage_second,5),
    };

    private Button pushButton;
    private LinearLayout bottom_lin;
    private ImageView speakImageView;
    private View viewPopuwindow;
    private RelativeLayout txtRelativeLayout;
    private RelativeLayout voiceRelativeLayout;
    private ImageButton toVoiceButton;
    private ImageButton toTxtButton;
    private ListView listView;
    /**
     * Obtained from MyApplication and handed to the adapter, which reads it directly; onDataReady
     * appends to it.
     */
    private Vector<String> vector;
    private FeedBackOldAdapter adapter;
    private EditText editText;
    private ImageButton sendButton;
    /**
     * Entry for the last successful send, set in the response callback and consumed once by
     * onDataReady.
     */
    private String resource = null;
    /**
     * Current phase of the speaking animation, flipped on every timer tick.
     */
    private Boolean isChange = false;
    /**
     * While true, timer ticks update the image; cancelUpload clears it while the finger is slid
     * up, so the cancel image stays shown.
     */
    private Boolean isContinue = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.i(TAG, "onCreate");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedbackold);
        initUI();
        AndroidUtil.setStatusBar(this);
    }

    @Override
    public void onDataReady() {
        bottom_lin.setBackgroundResource(R.drawable.bottom_bar_background);
        // Adds the pending entry at most once, clearing it so a later call does not add it again.
        if (resource != null && resource.length() > 0) {
            vector.add(resource);
            resource = null;
        }
        adapter.notifyDataSetChanged();
    }

    private void buttonListener() {
        toVoiceButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Any draft text is discarded when switching modes.
                editText.setText("");
                AndroidUtil.hideSoftInput(editText);
                voiceRelativeLayout.setVisibility(View.VISIBLE);
                txtRelativeLayout.setVisibility(View.GONE);
            }

        });
        toTxtButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                editText.setText("");
                AndroidUtil.hideSoftInput(editText);
                voiceRelativeLayout.setVisibility(View.GONE);
                txtRelativeLayout.setVisibility(View.VISIBLE);
            }

        });
        sendButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Whitespace-only input is ignored; the trimmed text is sent as a text question
                // with no file and a time of -1.
                if (editText.getText().toString().trim().length() > 0) {
                    question(true, false, editText.getText().toString().trim(), null, -1);
                }
            }

        });

        pushButton.setOnTouchListener(new View.OnTouchListener() {
            // moveSize holds the raw Y of the gesture's first MOVE event, or -1 before it; isSend
            // records whether releasing now should send.
            int moveSize = -1;
            Boolean isSend = true;

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // If permissions are missing, runPermission only requests them, so
                        // isHasPer stays false and the MOVE and UP events of this press are
                        // ignored.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            runPermission(v);
                        }else{
                            actionDownAfterPer(v);
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if(isHasPer){
                            if (moveSize == -1) {
                                moveSize = (int) event.getRawY();
                            }
                            // Positive when the finger has moved up: a start of 800 and a current
                            // 750 give 50 > 40, so releasing cancels; sliding back to 770 gives 30
                            // and re-enables sending.
                            float d = moveSize - event.getRawY();
                            if (d > 40) {
                                isSend = false;
                            } else {
                                isSend = true;
                            }
                            cancelUpload(isSend);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        if (isHasPer) {
                            // Stops image updates before the overlay and timer are removed.
                            isContinue = false;
                            v.setSelected(false);
                            dismissVoiceDialog();
                            // 关闭
                            stopRecorder();
                            // A clip that rounds to 0 seconds is deleted rather than sent, just
                            // like a cancelled one.
                            int amrTime = doForFileTime(pushOutTime);
                            if (isSend && amrTime > 0) {
                                question(false, false, null, url, amrTime);
                            } else {
                                deleteExistFile(url);
                            }
                            isSend = true;
                            moveSize = -1;
                            pushOutTime = 0;
                            url = "";
                        }
                        // Reset even when no recording ran, so the next press starts again from
                        // the permission check.
                        isHasPer = false;
                        break;
                }
                return false;
            }
        });
    }

    /**
     * Order matters: isContinue must be true before the timer starts so the speaking animation
     * shows. isHasPer is set last, so MOVE and UP only act once recording has started.
     */
    public void actionDownAfterPer(View v){
        isContinue = true;
        showVoiceDialog();
        doTime(100);
        // 点击之后开始录制 就把他存在本地 然后再做处理
        url = initRecorder();// 获取路径
        startRecorder();
        // startRecorder sets the recorder to null on failure, so this hides the overlay, stops the
        // timer and leaves isHasPer false.
        if (recorder == null) {
            dismissVoiceDialog();
            url = "";
            return;
        }
        pushOutTime = System.currentTimeMillis();
        v.setSelected(true);
        isHasPer = true;
    }

    /**
     * A new helper is built on each press; its listener does nothing, so after granting in the
     * request flow the user must press again to record.
     */
    private void runPermission(final View v){
        mPermissionHelper = new PermissionHelper(FeedBackOldActivity.this, mPermissionModels);
        mPermissionHelper.setOnApplyPermissionListener(new PermissionHelper.OnApplyPermissionListener() {
            @Override
            public void onAfterApplyAllPermission() {
            }
        });
        if (mPermissionHelper.isAllRequestedPermissionGranted()) {
            actionDownAfterPer(v);
        } else {
            mPermissionHelper.applyPermissions("FeedBackOldActivity");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 7 is forwarded to the helper; other results are ignored.
        if (requestCode == 7) {
            if (mPermissionHelper != null) {
                mPermissionHelper.onActivityResult(requestCode);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int permsRequestCode, String[] permissions, int[] grantResults) {
        if (mPermissionHelper != null) {
            mPermissionHelper.onRequestPermissionsResult(permsRequestCode, permissions, grantResults);
        }
    }
    private void cancelUpload(boolean isSend) {
        // Acts only when isSend changes: sliding up clears isContinue and shows the cancel image,
        // and sliding back sets it again so the next timer tick restores the speaking image.
        if (isContinue != isSend) {
            isContinue = !isContinue;
            if (!isSend) {
                speakImageView.setImageDrawable(getResources().getDrawable(R.drawable.feedback_cancelupload));
            }
        }
    }

    @Override
    protected void onStop() {
        // Leaving the screen stops any recording and playback; after onPause has run, onStop finds
        // the recorder already null.
        cancelRecorder();
        super.onStop();
    }

    @Override
    public void onPause() {
        cancelRecorder();
        super.onPause();
    }

    private void cancelRecorder() {
        try {
            if (recorder != null) {
                // stop() throws if nothing was captured. The inner catch keeps the activity from
                // crashing, and the recorder is still released.
                try {
                    recorder.stop();
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
                recorder.release();
                recorder = null;
            }
            // Posted to the handler, which was created with the activity, so playback stops on the
            // main looper after the current callback returns.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (adapter != null) {
                        adapter.stopVideoView();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Like the recorder part of cancelRecorder but without logging or stopping playback; used on
     * release before the clip length is measured.
     */
    private void stopRecorder() {
        try {
            if (recorder != null) {
                try {
                    recorder.stop();
                } catch (RuntimeException e) {
                }
                recorder.release();
                recorder = null;
            }
        } catch (Exception e) {
        }
    }

    private void startRecorder() {
        try {
            // If prepare or start fails, the recorder is released and set to null, so the press
            // is not treated as recording.
            recorder.prepare();
            recorder.start();
        } catch (IllegalStateException e) {
            e.printStackTrace();
            recorder.release();
            recorder = null;
        } catch (IOException e) {
            e.printStackTrace();
            recorder.release();
            recorder = null;
        }
    }

    private String initRecorder() {
        String path = "";
        // The recorder is created and configured only when none exists: microphone input, 3GPP
        // container, AMR narrowband encoding.
        if (recorder == null) {
            recorder = new MediaRecorder();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        }
        File file = null;
        try {
            String fileStr = "Audio";
            String name = "/temp_" + AndroidUtil.getDateEN() + ".amr";
            // The returned path is the marker plus the absolute path in the app's external Audio
            // directory; question, deleteExistFile and reFileName find the marker and skip its
            // eight characters to recover the file path.
            path = "zfwx****" + getExternalFilesDir(fileStr).getAbsolutePath() + name;
            file = FileUtil.getFile(this, fileStr, name);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The recorder's output file comes from FileUtil and is set only when that call returned a
        // file.
        if (file != null) {
            recorder.setOutputFile(file.getAbsolutePath());
        }
        return path;
    }

    private int doForFileTime(Long time) {
        // Rounds elapsed time to the nearest second, rounding a half second up: 2400 ms gives 2,
        // 2600 ms gives 3 and 400 ms gives 0.
        if (((System.currentTimeMillis() - time) % 1000) < 500) {
            return (int) (((System.currentTimeMillis() - time) / 1000));
        } else {
            return (int) (((System.currentTimeMillis() - time) / 1000)) + 1;
        }
    }

    /**
     * 语音处理
     */
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Together with timeRunnable this forms a loop that ticks every 400 ms until
            // dismissVoiceDialog or onDestroy removes both the runnable and the message.
            if (msg.what == VIEW_TIMER) {
                doTime(400);
            }
            super.handleMessage(msg);
        }
    };

    private void doTime(int time) {
        // Removing first keeps at most one tick pending.
        handler.removeCallbacks(timeRunnable);
        handler.postDelayed(timeRunnable, time);
    }

    private Runnable timeRunnable = new Runnable() {

        @Override
        public void run() {
            isChange = changeImg(!isChange);
            handler.removeMessages(VIEW_TIMER);
            handler.sendEmptyMessage(VIEW_TIMER);
        }
    };

    private boolean changeImg(boolean issuccess) {
        // Draws nothing while isContinue is false, but still returns its argument, so the caller
        // keeps flipping the phase.
        if (isContinue) {
            if (issuccess) {
                if (speakImageView != null) {
                    speakImageView.setImageDrawable(getResources().getDrawable(R.drawable.feedback_speak));
                }
            } else {
                if (speakImageView != null) {
                    speakImageView.setImageDrawable(getResources().getDrawable(R.drawable.feedback_nospeak));
                }
            }
        }
        return issuccess;
    }

    private void deleteExistFile(String url) {
        // Skips past the eight-character marker to get the file path; a file that is already gone
        // is left alone.
        int islocal = url.indexOf("zfwx****");
        url = url.substring(islocal + 8);
        File file = new File(url);
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * show voice dialog
     */
    private void showVoiceDialog() {
        try {
            // The overlay is inflated once and laid over the whole feedback_rel_all layout; later
            // calls only make it visible. speakImageView stays null until this first runs, which
            // is why changeImg checks it.
            if (viewPopuwindow == null) {
                viewPopuwindow = LayoutInflater.from(this).inflate(R.layout.dialog_voice, null);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                RelativeLayout linlayout = findViewById(R.id.feedback_rel_all);
                speakImageView = viewPopuwindow.findViewById(R.id.dialog_voice_img);
                linlayout.removeView(viewPopuwindow);
                linlayout.addView(viewPopuwindow, layoutParams);
            }
            viewPopuwindow.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 隐藏录音提示
     */
    private void dismissVoiceDialog() {
        // Both halves of the timer loop are cleared so no tick redraws after the overlay is
        // hidden.
        handler.removeCallbacks(timeRunnable);
        handler.removeMessages(VIEW_TIMER);
        if (viewPopuwindow != null) {
            viewPopuwindow.setVisibility(View.GONE);
        }
    }

    /*---------------------------------------UI---------------------------------*/
    void initUI() {
        super.setTopBar();
        backBtn.setVisibility(View.VISIBLE);
        setMidTitles(R.string.set_feedback);
        listView = findViewById(R.id.feedback_view_list);
        editText = findViewById(R.id.feedback_bottom_txt);
        pushButton = findViewById(R.id.feedback_bottom_img_push);
        bottom_lin = findViewById(R.id.feedback_bottom_rel_all);
        txtRelativeLayout = findViewById(R.id.feedback_bottom_rel_txt);
        voiceRelativeLayout = findViewById(R.id.feedback_bottom_rel_voice);
        toVoiceButton = findViewById(R.id.feedback_bottom_img_tovoice);
        toTxtButton = findViewById(R.id.feedback_bottom_img_totxt);
        sendButton = findViewById(R.id.feedback_bottom_img_send);
        // The adapter is created before the listeners are attached, since question and
        // cancelRecorder call it.
        setFeedBackAdapter();
        setFeedBackList();
        buttonListener();
    }

    private void setFeedBackAdapter() {
        vector = MyApplication.getInstance().getFeedBackList();
        adapter = new FeedBackOldAdapter(this, vector);
    }

    private void setFeedBackList() {
        listView.setAdapter(adapter);
    }

    private void question(final boolean isNewText, final boolean isInsertCache, final String edieTextString,
                          final String url, final int amrTime) {

        // Shows progress and clears the input before the request; playback is stopped so a clip is
        // not heard while sending.
        showProgressBarDialog(R.id.feedback_rel_all);
        AndroidUtil.hideSoftInput(editText);
        editText.setText("");
        adapter.stopVideoView();
        FileInputStream input = null;
        try {
            int isLocal = -1;
            // A null url, or one without the marker, leaves input null.
            if (url != null) {
                isLocal = url.indexOf("zfwx****");
            }
            if (isLocal != -1) {
                String urlpath = url.substring(isLocal + 8);
                input = new FileInputStream(urlpath);
            }
            String access_token = MyApplication.getInstance().getAccess_token();
            SystemManager systemManager = new SystemManager();
            // Text questions pass type 1 with the text; voice questions pass type 0 with the .amr
            // extension and the open file stream.
            systemManager.postQuestion(isNewText ? 1 : 0, isNewText ? edieTextString : null, isNewText ? null : ".amr",
                    isNewText ? null : input, access_token, new ResponseCallback() {
                @Override
                public void handleError(int errorCode) {
                    Log.e(TAG, "\t Error code: " + errorCode);
                    getHandle().sendEmptyMessage(10001);
                }

                @Override
                public void handleResponse(JSONObject response) {
                    // A missing ret field counts as 0, so the response is treated as success.
                    int retCode = response.optInt("ret", 0);
                    setFailedMessage(retCode, response.optString("msg", ""));
                    // The response is cached only when the caller asked for it and it is not
                    // empty.
                    if (response.length() > 0 && retCode == 0 && isInsertCache) {
                        JsonCache.save("v3/system/question.json", response);
                    }
                    if (retCode == 0) {
                        Log.i(TAG, "\t start to parse jdata");
                        try {
                            // On success the entry is saved to the application's list and kept in
                            // resource for onDataReady; a voice entry becomes seconds, marker and
                            // path so the adapter can show its length.
                            saveBySend(isNewText, edieTextString, url, amrTime);
                            resource = isNewText ? edieTextString : reFileName(url, amrTime);
                            getHandle().sendEmptyMessage(3490);
                        } catch (Exception e) {
                            e.printStackTrace();
                            getHandle().sendEmptyMessage(10001);
                        }
                    } else {
                        Log.i(TAG, "\t jdata == null");
                        getHandle().sendEmptyMessage(10002);
                    }
                }
            }, false, true);
        } catch (Exception e) {
            e.printStackTrace();
            getHandle().sendEmptyMessage(10001);
        }
    }

    private String reFileName(String url, int amrTime) {
        // Prepends the clip length only when the file still exists: 3 with a marker-prefixed path
        // gives 3, the marker and the path, which the adapter shows as 00:03; otherwise the url is
        // returned unchanged.
        int isLocal = url.indexOf("zfwx****");
        String path = url.substring(isLocal + 8);
        File file = new File(path);
        if (file.exists()) {
            url = String.valueOf(amrTime) + "zfwx****" + path;
        }
        return url;
    }

    private void saveBySend(boolean isNewText, String edieTextString, String url, int amrTime) {
        // Text is saved only when non-empty; a voice entry needs a non-empty url and a time other
        // than -1.
        if (isNewText && edieTextString != null && edieTextString.length() > 0) {
            MyApplication.getInstance().saveFeedBackList(edieTextString);
        } else if (!isNewText && url != null && url.length() > 0 && amrTime != -1) {
            url = reFileName(url, amrTime);
            MyApplication.getInstance().saveFeedBackList(url);
        }
    }

    @Override
    protected void onDestroy() {
        // Drops any pending timer tick or playback-stop post so none runs after the activity is
        // destroyed.
        handler.removeCallbacksAndMessages(null);
        unbindDrawables(findViewById(R.id.feedback_rel_all));
        super.onDestroy();
    }
}
