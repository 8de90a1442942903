package com.dj.zfwx.client.activity.djyunshouye.newscan;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import app.callback.ResultCallback;
import com.dj.zfwx.client.activity.BaseDialog;
import com.dj.zfwx.client.activity.ParentActivity;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.answer_questions.custom_view.CircularNewProgressBar;
import com.dj.zfwx.client.activity.djyunshouye.adapter.NewLettersDetailLikeAdapter;
import com.dj.zfwx.client.activity.voiceroom.AttentionInterface;
import com.dj.zfwx.client.activity.voiceroom.ReplyInputDialog;
import com.dj.zfwx.client.activity.voiceroom.VoiceContentGroup;
import com.dj.zfwx.client.activity.voiceroom.bean.SavePlayBackBean;
import com.dj.zfwx.client.activity.voiceroom.mixbaidu.MainHandlerConstant;
import com.dj.zfwx.client.activity.voiceroom.mixbaidu.MySyntherizer;
import com.dj.zfwx.client.activity.voiceroom.mixbaidu.OfflineResource;
import com.dj.zfwx.client.activity.voiceroom.viewcallback.SavePlayBackViewCallBack;
import com.dj.zfwx.client.bean.Courseware;
import com.dj.zfwx.client.util.MyApplication;
import com.dj.zfwx.client.view.MyScrollView;
import com.dj.zfwx.client.view.ShareDialogClone;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

/**
 * 信件详情页
 */
@SuppressLint("InflateParams")
public class NewLettersDetailActivity extends ParentActivity implements MainHandlerConstant, MyScrollView.OnScrollListener, AttentionInterface, ResultCallback,
    ReplyInputDialog.OnTextSendListener, ShareDialogClone.GetImgBitmapListener, SavePlayBackViewCallBack, NewLettersDetailLikeAdapter.JumpNewLessonListener {

    private String voiceString;// 整个页面的Voice内容
    private ArrayList<String> voiceStringVector;// 分段的Voice内容
    private int voiceVectorTag = 0;
    private int voiceStringVectorSize = 0;
    private CircularNewProgressBar progressBar;
    private CircularNewProgressBar btm_progressBar;
    private ImageView lastVoiceImage = null;
    private int lastVoiceImageTag = -1;
    private Dialog dialog;
    private SeekBar voice_seekbar;
    private SeekBar bottom_seekbar;
    private VoiceContentGroup contentList;
    private ArrayList<Courseware> voiceLectures = new ArrayList<Courseware>();
    private ImageView popImage;
    private ImageView welImageView;
    private ImageView backImageView;

    private ResultCallback mListener;
    private boolean isVoiceFinish;
    private int rangLocation;
    double currentValue;
    public static int liebiaoyeProgressValue;// 列表页那边给的value 用于滚动过来时候显示
    // 百度语音的变量
    protected Handler mainHandler;
    protected String offlineVoice = "F";
    protected MySyntherizer synthesizer;
    // 播放状态控制 2：播放中 3：暂停 4：出错
    int player_state = 1;
    boolean isSynthesizeFinish = false;//语音合成完成的状态

    @Override
    public void success(SavePlayBackBean bean) {
        // Only response code "100" counts as a successful save.
        if (bean != null && bean.getCode().equals("100")) {
            System.out.println("保存进度成功");
        }

    }

    class AuthListener implements WeiboAuthListener {

        private int tag;
        private String content;

        public AuthListener(String content, int tag) {
            this.tag = tag;
            this.content = content;
        };

        @Override
        public void onComplete(Bundle values) {
            Oauth2AccessToken mAccessToken = Oauth2AccessToken
                    .parseAccessToken(values);
            // The bind call runs only for a valid session; otherwise a network error toast is
            // shown.
            if (mAccessToken.isSessionValid()) {
                // Expiry is stored as a 14-digit number whose digits read year, month, day, hour,
                // minute and second. As a long, later times compare larger.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
                java.util.Date date = new java.util.Date(mAccessToken.getExpiresTime());
                String expireDate = sdf.format(date);
                MyApplication.getInstance().setLoginBind(
                        mAccessToken.getToken(),
                        Long.parseLong(expireDate), mAccessToken.getUid(), 0);
                // 这里要调绑定接口
                user_bind(0, content, tag);
            } else {
                showToast(Integer.valueOf(R.string.network_lost));
            }
        }

        @Override
        public void onCancel() {
        }

        @Override
        public void onWeiboException(WeiboException e) {
            showToast(Integer.valueOf(R.string.network_lost));
        }
    }

    public class ShareWeiboClickListener implements View.OnClickListener {
        private int tag;
        private String content;

        /**
         * Constructing this listener replaces the activity-wide mListener.
         */
        public ShareWeiboClickListener(String content, int tag, ResultCallback listener) {
            this.tag = tag;
            this.content = content;
            mListener = listener;
        }

        @Override
        public void onClick(View v) {
            // The share dialog is closed before the share action starts.
            cancelShareDialog();
            setShareFunction(tag, content);
        }
    }

    @Override
    public void OnFailed(int result) {
    }

    /**
     * Tag 0 closes the dialog and triggers the back button. Any other tag only closes it.
     */
    private class buyLectureSuccessClickListener implements View.OnClickListener {
        private BaseDialog dialog;
        private int tag = -1;
        private int lTag = 0;

        public buyLectureSuccessClickListener(int tag, int lTag,
                                              BaseDialog dialog) {
            this.tag = tag;
            this.dialog = dialog;
            this.lTag = lTag;
        }

        @Override
        public void onClick(View v) {
            dialog.disMiss();
            switch (tag) {
                case 0:
                    backImageView.performClick();
                    break;
                case 1:
                    dialog.disMiss();
                    break;
            }
        }

    }

    /**
     * Dispatches playback events by name; event must not be null. Only onSpeechFinish advances
     * segments; the other events only update icons, state flags and progress.
     */
    public void onEventMainThread(String event) {

        if (event.equals("onSpeechFinish")) {
            if (synthesizer != null) {
                // 启动播放下一句
                if (!isVoiceFinish && voiceVectorTag < voiceStringVectorSize - 1) {
                    // Progress is estimated as segment index times 300 over the full text length.
                    // For example, moving to segment 1 of a 1200-character text gives 300 / 1200 =
                    // 0.25, shown as 25.
                    rangLocation = ++voiceVectorTag * 300;
                    currentValue = rangLocation
                            / Double.valueOf(voiceString.length());
                    System.out.println("....................1");
                    checkResult(synthesizer.speak(voiceStringVector.get(voiceVectorTag)), "speak");
                    // After the last segment starts, the finished flag is set and the index reset,
                    // so the next onSpeechFinish takes the else branch.
                    if (voiceVectorTag >= voiceStringVectorSize - 1) {
                        isVoiceFinish = true;
                        voiceVectorTag = 0;
                        System.out.println("....................2");
                    }
                    player_state = 2;
                    System.out.println("....................3");
                } else {
                    System.out.println("....................4");
                    player_state = 3;
                    isVoiceFinish = true;
                    voiceVectorTag = 0;
                    // A finished item shows full progress (1 scaled to 100).
                    currentValue = 1;
                    lastVoiceImage.setImageResource(R.drawable.voicelecture_play_normal);
                    popImage.setImageResource(R.drawable.new_play);
                    welImageView.setImageResource(R.drawable.new_play);

                    // 自动播放下一条
                    if (lastVoiceImageTag < voiceLectures.size() - 1) {
                        System.out.println("....................5");
                        View tParentView = contentList
                                .getChildAt(lastVoiceImageTag + 1);
                        if (tParentView != null) {
                            RelativeLayout tempLayout = (RelativeLayout) tParentView
                                    .findViewById(R.id.lectrue_adapter_view_play_rel);
                            voiceClickListener.onClick(tempLayout);
                            System.out.println("....................6");
                        }
                    }
                }
                System.out.println("NewLettersDetail播放完成的回调量currentValue : " + currentValue);
                // currentValue is a fraction, scaled by 100 for all four progress widgets.
                voice_seekbar.setProgress((int) (currentValue * 100));
                progressBar.setProgress((int) (currentValue * 100));
                bottom_seekbar.setProgress((int) (currentValue * 100));
                btm_progressBar.setProgress((int) (currentValue * 100));

                if (voice_seekbar != null) {
                    System.out.println("NewLettersDetail播放完成回调里voiceseekbar_progress: " + voice_seekbar.getProgress());
                }
            }
        }

        if (event.equals("onSpeechStart")) {
            popImage.setImageResource(R.drawable.new_pause);
            welImageView.setImageResource(R.drawable.new_pause);
            player_state = 2;
        }

        if (event.equals("onError")) {
            if (synthesizer != null) {
                player_state = 4;
            }
        }

        if (event.equals("onSynthesizeStart")) {
            if (synthesizer != null) {
                isSynthesizeFinish = false;
            }
        }

        if (event.equals("onSynthesizeFinish")) {
            if (synthesizer != null) {
                isSynthesizeFinish = true;
                //切换离线语音后,调用onSynthesizeFinish,需要重新离线发音人模型 (离线合成时)
                OfflineResource offlineResource = createOfflineResource(offlineVoice);
                System.out.println("onSynthesizeFinish切换离线语音：" + offlineVoice);
                if (isSynthesizeFinish) {
                    checkResult(synthesizer.loadModel(offlineResource.getModelFilename(), offlineResource.getTextFilename()), "loadModel");
                }
            }
        }

        // Mirrors the list page's playing state and copies its shared progress value into all four
        // widgets.
        if (event.equals("zk_bofangzhong")) {
            welImageView.setImageResource(R.drawable.new_pause);
            popImage.setImageResource(R.drawable.new_pause);
            player_state = 2;
            voice_seekbar.setProgress(liebiaoyeProgressValue);
            progressBar.setProgress(liebiaoyeProgressValue);
            bottom_seekbar.setProgress(liebiaoyeProgressValue);
            btm_progressBar.setProgress(liebiaoyeProgressValue);
        }
        // Same as above, but for the paused state.
        if (event.equals("zk_zantingzhong")) {
            welImageView.setImageResource(R.drawable.new_play);
            popImage.setImageResource(R.drawable.new_play);
            player_state = 3;
            voice_seekbar.setProgress(liebiaoyeProgressValue);
            progressBar.setProgress(liebiaoyeProgressValue);
            bottom_seekbar.setProgress(liebiaoyeProgressValue);
            btm_progressBar.setProgress(liebiaoyeProgressValue);
        }


    }

    private void measureListHeight() {
    }


    /**
     * Posts the text to mainHandler, which must be created before this is called.
     */
    protected void toPrint(String str) {
        Message msg = Message.obtain();
        msg.obj = str;
        mainHandler.sendMessage(msg);
    }

}
