package com.dj.zfwx.client.activity.djyunshouye.newscan;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;
import com.baidu.tts.client.SpeechSynthesizer;
import com.dj.zfwx.client.activity.ParentActivity;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.answer_questions.custom_view.CircularNewProgressBar;
import com.dj.zfwx.client.activity.djyunshouye.adapter.NewLettersDetailLikeAdapter;
import com.dj.zfwx.client.activity.voiceroom.AttentionInterface;
import com.dj.zfwx.client.activity.voiceroom.ReplyInputDialog;
import com.dj.zfwx.client.activity.voiceroom.mixbaidu.MainHandlerConstant;
import com.dj.zfwx.client.activity.voiceroom.mixbaidu.MySyntherizer;
import com.dj.zfwx.client.activity.voiceroom.viewcallback.SavePlayBackViewCallBack;
import com.dj.zfwx.client.activity.wxapi.WXEntryActivity;
import com.dj.zfwx.client.bean.Course;
import com.dj.zfwx.client.util.MyApplication;
import com.dj.zfwx.client.util.PermissionDialog;
import com.dj.zfwx.client.view.MyScrollView;
import com.dj.zfwx.client.view.ShareDialogClone;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXTextObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import app.callback.ResultCallback;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

@SuppressLint("InflateParams")
public class NewLettersDetailActivity extends ParentActivity implements
		MainHandlerConstant,
        MyScrollView.OnScrollListener, AttentionInterface,
        ResultCallback, ReplyInputDialog.OnTextSendListener, ShareDialogClone.GetImgBitmapListener, SavePlayBackViewCallBack, NewLettersDetailLikeAdapter.JumpNewLessonListener {

    private String TAG = "VoiceFreeLectureActivity";

    private boolean isDestroyed = false;

    private EditText popDisInputEditText;

    private boolean isVoiceFinish;

    private IWXAPI wxApi;
    
    private Course cLecture;

    private SeekBar voice_seekbar;
    private CircularNewProgressBar progressBar;
    private SeekBar bottom_seekbar;
    private CircularNewProgressBar btm_progressBar;

    private int rangLocation;
    private String voiceString, voiceFragmentId;
    double  currentValue;
    private ArrayList<String> voiceStringVector;
    private int voiceVectorTag = 0;
    private int voiceStringVectorSize = 0;

    int player_state = 1;
    int voiceSubTag = 0;
    int pageSize = 300;

	protected MySyntherizer synthesizer;

    @SuppressLint("NewApi")
    private void isCanWriteSettings() {
        boolean needToAllowWriteSettings = !Settings.System.canWrite(this);
        if (needToAllowWriteSettings) {
            final PermissionDialog dialog = new PermissionDialog(this).builder();
            View v_s = LayoutInflater.from(this).inflate(R.layout.permission_second, null);
            TextView tv = (TextView) v_s.findViewById(R.id.permission_second_text);
            TextView cancle = (TextView) v_s.findViewById(R.id.permission_second_cancel);
            TextView set = (TextView) v_s.findViewById(R.id.permission_second_set);
            String s = getResources().getString(R.string.per_write_settings);
            tv.setText(s);
            dialog.setView(v_s);
            // The dialog cannot be dismissed without a choice, so the screen never stays open
            // without the permission and without TTS.
            dialog.setCancelable(false);
            dialog.show();
            cancle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.disMiss();
                    finish();
                }
            });
            set.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.disMiss();
                    try {
                        // On Meizu devices the app details page is opened instead of the
                        // write-settings page. Request code 8 marks the return from either page.
                        if (Build.MANUFACTURER.equalsIgnoreCase("meizu")) {
                            Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.parse("package:" + getPackageName()));
                            startActivityForResult(intent, 8);
                            System.out.println("meizu跳转设置");
                        } else {
                            Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:" + getPackageName()));
                            startActivityForResult(intent, 8);
                            System.out.println("其他跳转设置");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        System.out.println("跳到设置页时有崩溃");
                    }
                }
            });
        } else {
        	initialTts();
        }
    }

    private void judgeVoiceStringAndPlay(){
        System.out.println("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@=6");
        if (synthesizer != null){
            // State 2 means restart: stop the engine, rewind to the first chunk and sub-position,
            // then run again as state 1. The recursion ends after one level because player_state
            // is already 1.
            if (2 == player_state){//重新播放
                synthesizer.stop();
                player_state = 1;
                voiceVectorTag = 0;
                voiceSubTag = 0;
                judgeVoiceStringAndPlay();
            } else {
                { // 开始播放
                    isVoiceFinish = false;

                    // An empty or missing text leaves the state untouched apart from
                    // isVoiceFinish, and nothing is spoken.
                    if (voiceString == null || voiceString.equals("")) {
                        return;
                    }

                    //将播放的语音string先切割
                    int length ;
                    length = voiceString.length();

                    int startNum, endNum;
                    endNum = length / pageSize;

                    double length1 = length;
                    startNum = (int) (length1 * cLecture.proportion / pageSize);

                    double tempLen = length1 * cLecture.proportion;
                    int tempStart = (int) tempLen;
                    System.out.println(tempStart);
                    currentValue = cLecture.proportion;
                    System.out.println("currentValue1 : " + currentValue);

                    if ((length - pageSize * endNum) % pageSize != 0) {
                        endNum ++;
                    }


                    for (int i = startNum; i < endNum; i++) {
                    }

                    if (voiceString == null || voiceString.equals("")) {
                        return;
                    }

                    // The text is spoken in chunks of up to 300 characters, and only the last
                    // chunk may be shorter. For example, 650 characters give 650/300+1 = 3 chunks:
                    // [0,300), [300,600) and [600,650).
                    voiceStringVectorSize = (voiceString.length() / 300) + 1;
                    voiceStringVector = new ArrayList<>();
                    for (int i = 0; i < voiceStringVectorSize; i++) {
                        if (i == voiceStringVectorSize - 1) {
                            String tem = voiceString.substring(i * 300);
                            voiceStringVector.add(tem);
                        } else {
                            String tem = voiceString.substring(i * 300, (i + 1) * 300);
                            voiceStringVector.add(tem);
                        }
                    }

                    if (voiceStringVector != null) {
                        System.out.println("proportion : " + cLecture.proportion + ",isDestroyed:" + isDestroyed);
                        if (cLecture.proportion != null && !isDestroyed) {
                            System.out.println("proportion1 : " + cLecture.proportion);
                            // A saved proportion strictly between 0 and 1 resumes inside the text.
                            // For example, with proportion 0.45 and 1000 characters, rangLocation
                            // is 450 and the chunk index is 450/300 = 1, so speech starts at
                            // character 300, the start of that chunk.
                            if (cLecture.proportion > 0 && cLecture.proportion < 1) {
                                System.out.println("保存过进度proportion2 : " + cLecture.proportion);
                                currentValue = cLecture.proportion;
                                rangLocation = (int) (currentValue * voiceString.length());
                                voiceVectorTag = rangLocation / 300;
                                checkResult(synthesizer.speak(voiceStringVector.get(voiceVectorTag)), "speak");

                            } else {
                                // With no usable saved proportion, including exactly 0 or 1,
                                // playback starts at the current chunk index. The shown position
                                // is derived back from it: chunk 2 of 1000 characters gives
                                // 600/1000 = 0.6.
                                System.out.println("没保存过进度或者之前播放完了proportion2 : " + cLecture.proportion);
                                rangLocation =  300 * voiceVectorTag;
                                currentValue = (double)rangLocation / voiceString.length();

                                checkResult(synthesizer.speak(voiceStringVector.get(voiceVectorTag)), "speak");
                            }

                            // All four progress views take a value out of 100. For example, a
                            // position of 0.45 shows as 45.
                            voice_seekbar.setProgress((int) (currentValue * 100));
                            progressBar.setProgress((int) (currentValue * 100));
                            bottom_seekbar.setProgress((int) (currentValue * 100));
                            btm_progressBar.setProgress((int) (currentValue * 100));

                            System.out.println("文章总字数:" + voiceString.length());
                            if (voice_seekbar != null){
                                System.out.println("第一开始的进度 : " + currentValue + " , " + voice_seekbar.getProgress());
                            }

                            System.out.println("第一段播放的长度是 ： " + voiceStringVector.get(voiceVectorTag).length());
                        }
                    }

                    // State 3 returns to state 1 after stopping the engine and applying the speed
                    // stored under VOICE_SPEED_SETTING_TYPE.
                    if (3 == player_state){//重新播放
                        synthesizer.stop();
                        player_state = 1;
                        //Construct command parameters
                        Map<String, String> params = new HashMap<>();
                        params.put(SpeechSynthesizer.PARAM_SPEED, MyApplication.getInstance().getVoiceSet("VOICE_SPEED_SETTING_TYPE"));
                        //Set new parameters to synthesizer
                        synthesizer.setParams(params);
                    }
                }
            }
        }
        System.out.println("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@=7");
    }

    private void onClickShare(Bitmap bitmap) {
        File f = new File(Environment.getExternalStorageDirectory().getPath());
        if (!f.exists()) {
            f.mkdir();
        }
        File file;
        OutputStream fOut;
        // A random UUID file name keeps each shared image from overwriting an earlier one.
        file = new File(Environment.getExternalStorageDirectory().getPath() + "/DCIM/Camera/", UUID.randomUUID().toString() + ".jpg");
        try {
            fOut = new FileOutputStream(file);
            try {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
            } finally {
                fOut.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The media scanner broadcast makes the saved image appear in the gallery. The QQ share
        // reads it by this absolute path.
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri uri = Uri.fromFile(file);
        intent.setData(uri);
        this.sendBroadcast(intent);
        final String filePath = file.getAbsolutePath();


        Tencent tencent = Tencent.createInstance("YOUR_QQ_APP_ID", this);
        Bundle params = new Bundle();
        params.putString("imageLocalUrl", filePath);
        params.putInt("req_type", 5);
        tencent.shareToQQ(this, params, new IUiListener() {
            @Override
            public void onCancel() {
                Log.d("zzz", "onCancel");
            }

            @Override
            public void onComplete(Object o) {
                Log.d("zzz", "onComplete");
            }

            @Override
            public void onError(UiError uiError) {
                Log.d("zzz", "onError:" + uiError.errorMessage);
            }

            @Override
            public void onWarning(int i) {
                Log.d("zzz", "onWarning");
            }
        });
    }

    private void onDataReadyForBindSina(final String content, final int tag) {
        // The dialog and share UI are touched inside handler.post, not directly on the caller's
        // thread.
        handler.post(new Runnable() {
            @Override
            public void run() {
                cancelProgressBarDialog();
                shareSinaWeiBo(content, tag);
            }
        });
    }

    private void onDataReadyForBindWechat(final String content) {
        Log.i(TAG, "onDataReadyForBindWechat()  content = " + content);
        handler.post(new Runnable() {
            @Override
            public void run() {
                showProgressBarDialog(R.id.activity_voicelecture_rel);

                // One IWXAPI instance is created on first use and reused by both WeChat share
                // paths.
                wxApi = wxApi == null ? WXAPIFactory.createWXAPI(NewLettersDetailActivity.this, "YOUR_WECHAT_APP_ID") : wxApi;
                if (wxApi.isWXAppInstalled()) {
                    wxApi.registerApp("YOUR_WECHAT_APP_ID");
                    WXTextObject textObj = new WXTextObject();
                    textObj.text = content;

                    WXMediaMessage msg = new WXMediaMessage();
                    msg.mediaObject = textObj;

                    msg.description = getResources().getString(R.string.lecture_talk_t);

                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    req.transaction = String.valueOf("wechat_discuss_share_bind");
                    req.message = msg;
                    // The callback is registered before sendReq so that the result from
                    // WXEntryActivity reaches this screen. On success the comment text currently
                    // in the input box is submitted, and on failure a toast is shown.
                    WXEntryActivity.setInterface(new WXEntryActivity.wxEnterActivityInterface() {
                        @Override
                        public void showRefresh(final boolean is, String flag, String code) {

                            // The WeChat result is handled through the handler because the
                            // progress dialog and toast are UI operations.
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    cancelProgressBarDialog();
                                    if (is) {
                                        //评论绑定微信
                                        review_submit(popDisInputEditText.getText().toString());

                                    } else {
                                        showToast(R.string.lecture_lec_talk_share_wx_failed);
                                    }
                                }
                            });

                        }
                    });
                    wxApi.sendReq(req);
                } else {
                    cancelProgressBarDialog();
                    showRegToast("您未安装微信，请先下载安装！");
                }
            }
        });
    }

    private void onDataReadyForBindWechatQuan(String content) {
        showProgressBarDialog(R.id.activity_voicelecture_rel);
        wxApi = wxApi == null ? WXAPIFactory.createWXAPI(NewLettersDetailActivity.this, "YOUR_WECHAT_APP_ID") : wxApi;

        if (wxApi.isWXAppInstalled()) {
            wxApi.registerApp("YOUR_WECHAT_APP_ID");
            int wxSdkVersion = wxApi.getWXAppSupportAPI();

            // WeChat versions reporting an API level below 0x21020001 cannot post to Timeline, so
            // the user is asked to upgrade instead.
            if (wxSdkVersion >= 553779201) { // 0x21020001
                WXTextObject textObj = new WXTextObject();
                textObj.text = content;

                WXMediaMessage msg = new WXMediaMessage();
                msg.mediaObject = textObj;
                msg.description = getResources().getString(R.string.lecture_talk_t);

                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = String.valueOf("wechat_discuss_share_bind");
                req.message = msg;
                // Setting the scene to Timeline is the only difference from the chat share in
                // onDataReadyForBindWechat.
                req.scene = SendMessageToWX.Req.WXSceneTimeline;
                WXEntryActivity.setInterface(new WXEntryActivity.wxEnterActivityInterface() {
                    @Override
                    public void showRefresh(final boolean is, String flag, String code) {

                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                cancelProgressBarDialog();
                                if (is) {
                                    //评论绑定微信
                                    review_submit(popDisInputEditText.getText().toString());
                                } else {
                                    showToast(R.string.lecture_lec_talk_share_wx_failed);
                                }
                            }
                        });

                    }
                });
                wxApi.sendReq(req);
            } else {
                cancelProgressBarDialog();
                showRegToast("您的微信版本过低，不支持朋友圈分享功能，请升级！");
            }
        } else {
            cancelProgressBarDialog();
            showRegToast("您未安装微信，请先下载安装！");
        }
    }


    private void onDataReadyForBuy(boolean isSuccess) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                cancelProgressBarDialog();

                // Every item in the lecture is marked as bought before the dialog is shown, so the
                // dialog sees the purchased state.
                cLecture.setListAllBought();

                popDiaglog();
            }
        });
    }

    private void onDataReadyForChangeStudyStatusSuccess() {
        cancelProgressBarDialog();
        // After the study status changes, the detail for the current fragment is reloaded so the
        // screen reflects the new status.
        getNewsletterDetail1(voiceFragmentId);
    }

}
