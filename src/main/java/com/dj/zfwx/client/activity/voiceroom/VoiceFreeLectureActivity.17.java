package com.dj.zfwx.client.activity.voiceroom;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.viewpager.widget.PagerAdapter;
import com.dj.zfwx.client.activity.BaseDialog;
import com.dj.zfwx.client.activity.ParentActivity;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.answer_questions.custom_view.CircularNewProgressBar;
import com.dj.zfwx.client.activity.voiceroom.bean.GetFirstBean;
import com.dj.zfwx.client.activity.voiceroom.bean.SavePlayBackBean;
import com.dj.zfwx.client.activity.voiceroom.mixbaidu.MainHandlerConstant;
import com.dj.zfwx.client.activity.voiceroom.mixbaidu.MySyntherizer;
import com.dj.zfwx.client.activity.voiceroom.mixbaidu.OfflineResource;
import com.dj.zfwx.client.activity.voiceroom.viewcallback.GetFirstViewCallBack;
import com.dj.zfwx.client.activity.voiceroom.viewcallback.SavePlayBackViewCallBack;
import com.dj.zfwx.client.bean.Course;
import com.dj.zfwx.client.bean.Courseware;
import com.dj.zfwx.client.util.MyApplication;
import com.dj.zfwx.client.view.MyScrollView;
import com.dj.zfwx.client.view.ShareDialogClone;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;
import app.callback.ResultCallback;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

@SuppressLint("InflateParams")
public class VoiceFreeLectureActivity extends ParentActivity implements MainHandlerConstant,
        MyScrollView.OnScrollListener, AttentionInterface, ResultCallback, ReplyInputDialog.OnTextSendListener, ShareDialogClone.GetImgBitmapListener, VoiceDetailLikeAdapter.JumpNewLessonListener, GetFirstViewCallBack, SavePlayBackViewCallBack {
    private ImageView welImageView;
    private CircularNewProgressBar btm_progressBar;
    private SeekBar voice_seekbar;
    private SeekBar bottom_seekbar;
    private ImageView popImage;
    private LinearLayout djskh_linear;
    private LinearLayout voice_detail_backlinear;
    private TextView pleaseread_tv;
    private TextView recordclass_tv;
    private TextView alreadyrecord_tv;
    private VoiceContentGroup contentList;
    private ResultCallback mListener;
    private Course cLecture;
    double currentValue;
    private Dialog dialog;
    boolean isInit;
    private boolean isVoiceFinish;
    private int rangLocation;
    private Runnable runnable;
    protected MySyntherizer synthesizer;
    private String voiceString;
    private ArrayList<String> voiceStringVector;
    private int voiceVectorTag = 0;
    private int voiceStringVectorSize = 0;

    private ImageView lastVoiceImage = null;
    private int lastVoiceImageTag = -1;
    private Timer timer = new Timer();
    protected Handler mainHandler;
    private ArrayList<Courseware> voiceLectures = new ArrayList<>();//音频列表
    protected String offlineVoice = "F";
    /**
     * Playback state as set here: 1 means stopped by a refresh, 2 means speaking, 3 means paused
     * or finished, and 4 means the synthesizer reported an error.
     */
    int player_state = 1;
    private boolean isFinished = false;
    boolean isSynthesizeFinish = false;

    /**
     * 发送消息到主线程的 mainHandler
     */
    protected void toPrint(String msg) {
        // Message.obtain takes a message from the shared pool. The text travels in obj for
        // mainHandler to read.
        Message m = Message.obtain();
        m.obj = msg;
        mainHandler.sendMessage(m);
    }

    /**
     * Dispatches on fixed event strings from the synthesizer and the refresh event. Any other
     * string is ignored.
     */
    public void onEventMainThread(String message) {
        if (message.equals("refreshVoice")) {
            System.out.println("接收到refreshVoice");
            // A refresh stops everything that could still drive playback: the pending runnable,
            // the synthesizer and the timer.
            isInit = true;
            isFinished = true;
            if (handler != null && runnable != null) {
                handler.removeCallbacks(runnable);
            }

            if (synthesizer != null) {
                synthesizer.stop();
                player_state = 1;
            }
            if (timer != null) {
                // A cancelled java.util.Timer cannot schedule new tasks, so the field is cleared
                // rather than kept.
                timer.cancel();
                timer = null;
            }
        }
        if (message.equals("onSpeechFinish")) {
            //播放完成事件
            if (!isVoiceFinish && voiceVectorTag < voiceStringVectorSize - 1) {
                // Each queued text chunk holds 300 characters, so a chunk index times 300 is where
                // that chunk starts in voiceString. For example, with a 1000-character text and
                // chunk index 2, rangLocation is 600 and currentValue is 0.6, which shows as 60 on
                // the bars.
                int count = 300;
                voiceVectorTag++;
                rangLocation = voiceVectorTag * count;
                currentValue = (double) rangLocation / (double) voiceString.length();
                System.out.println("....................1");
                int result = synthesizer.speak(voiceStringVector.get(voiceVectorTag));
                checkResult(result, "speak");
                // Once the last chunk has been handed to the synthesizer, mark the text finished
                // and reset the index. The next onSpeechFinish then takes the completion branch
                // instead of reading past the list.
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
                currentValue = 1.0f;
                lastVoiceImage.setImageResource(R.drawable.voicelecture_play_normal);
                popImage.setImageResource(R.drawable.new_play);
                welImageView.setImageResource(R.drawable.new_play);
                // Auto-advance: when another courseware follows the current one, a click on the
                // next row's play area is simulated. This only happens if that row view exists in
                // contentList.
                if (lastVoiceImageTag < voiceLectures.size() - 1) {
                    System.out.println("....................5");
                    View view = contentList.getChildAt(lastVoiceImageTag + 1);
                    if (view != null) {
                        RelativeLayout playRl = (RelativeLayout) view.findViewById(R.id.lectrue_adapter_view_play_rel);
                        voiceClickListener.onClick(playRl);
                        System.out.println("....................6");
                    }
                }
            }

            System.out.println("播放完成的回调里currentValue : " + currentValue);
            // The bars use a 0–100 scale, so the fraction is multiplied by 100. A completed text,
            // at 1.0, gives 100.
            voice_seekbar.setProgress((int) (currentValue * 100));
            bottom_seekbar.setProgress((int) (currentValue * 100));
            btm_progressBar.setProgress((int) (currentValue * 100));
            if (voice_seekbar != null) {
                System.out.println("播放完成回调里voiceseekbar_progress: " + voice_seekbar.getProgress());
            }
        }
        if (message.equals("onSpeechStart")) {
            popImage.setImageResource(R.drawable.new_pause);
            welImageView.setImageResource(R.drawable.new_pause);
            player_state = 2;
        }
        if (message.equals("onError")) {
            player_state = 4;
        }
        if (message.equals("onSynthesizeStart")) {
            isSynthesizeFinish = false;
        }
        // Once synthesis data is complete, the offline model chosen by offlineVoice is loaded, and
        // the result is checked like the other synthesizer calls.
        if (message.equals("onSynthesizeFinish")) {
            isSynthesizeFinish = true;
            //合成语音数据结束后加载语音模型
            OfflineResource offlineResource = createOfflineResource(offlineVoice);
            System.out.println("onSynthesizeFinish切换离线语音：" + offlineVoice);
            if (isSynthesizeFinish) {
                checkResult(synthesizer.loadModel(offlineResource.getModelFilename(), offlineResource.getTextFilename()), "loadModel");
            }
        }

    }


    @Override
    public void success(GetFirstBean loadBean) {
        if (loadBean != null) {
            System.out.println("是否可以抢：" + loadBean.isResult());
            // A true result means the purchase may go ahead. Speech is paused and the play icons
            // are reset before the payment screen opens, so audio does not keep playing behind it.
            if (loadBean.isResult()) {
                System.out.println("isResult:" + loadBean.isResult());
                synthesizer.pause();
                player_state = 3;
                popImage.setImageResource(R.drawable.new_play);
                welImageView.setImageResource(R.drawable.new_play);
                Intent intent = new Intent(VoiceFreeLectureActivity.this, PayForActivity.class);
                // The prices are passed as strings, which the payment screen reads under these
                // keys.
                intent.putExtra("VOICE_CHARGE_SHOUDU_PRICE", cLecture.ori_price + "");
                intent.putExtra("VOICE_CHARGE_GENDU_PRICE", cLecture.disprice + "");
                intent.putExtra("VOICE_CHARGE_TYPE", cLecture.is_first);
                intent.putExtra("VOICE_CHARGE_NAME", cLecture.name);
                intent.putExtra("voice_id", cLecture.id);
                startActivity(intent);
            } else {
                // A false result only shows a notice dialog, whose back text closes it.
                final BaseDialog baseDialog = new BaseDialog(this).builder();

                View dialogView = LayoutInflater.from(this).inflate(R.layout.qianggou_tishi, null);
                TextView textView = (TextView) dialogView.findViewById(R.id.dialog_content_view);
                TextView backtextView = (TextView) dialogView.findViewById(R.id.dialog_back);
                baseDialog.setView(dialogView);//设置对话框布局
                baseDialog.show();
                backtextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        baseDialog.disMiss();
                    }
                });
            }

        }
    }


    private void measureListHeight() {

    }


    @Override
    public void OnFailed(int ret) {

    }


    class WelcomeAdapter extends PagerAdapter {
        private List<View> mList;

        public WelcomeAdapter(List<View> list) {
            mList = list;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(mList.get(position));// 删除页卡
        }

        @Override
        public int getCount() {
            return mList.size();// 返回页卡的数量
        }


        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Pages are inserted at child index 0. The returned key is the page view itself, which
            // is why isViewFromObject compares by identity.
            container.addView(mList.get(position), 0);// 添加页卡
            return mList.get(position);
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }
    }

    @Override
    public void success(SavePlayBackBean beanSavePlayBack) {
        if(beanSavePlayBack != null){
            // Only the code "100" counts as a successful progress save. Any other code is ignored
            // silently.
            if(beanSavePlayBack.getCode().equals("100")){
                System.out.println("保存进度成功");
            }
        }
    }


    /**
     * 分享微博监听器
     */
    class AuthListener implements com.sina.weibo.sdk.auth.WeiboAuthListener {
        private int tag;
        private String content;

        public AuthListener(String content, int tag) {
            this.tag = tag;
            this.content = content;
        }

        @Override
        public void onComplete(Bundle values) {
            Oauth2AccessToken accessToken = Oauth2AccessToken
                    .parseAccessToken(values);
            if (accessToken.isSessionValid()) {
                // The expiry time is stored as a yyyyMMddHHmmss string parsed into a 14-digit
                // long, which still fits in a long.
                SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");
                String date = df.format(new java.util.Date(accessToken.getExpiresTime()));
                MyApplication.getInstance().setLoginBind(
                        accessToken.getToken(), Long.parseLong(date),
                        accessToken.getUid(), 0);
                user_bind(0, content, tag);
            } else {
                VoiceFreeLectureActivity.this.showToast(R.string.network_lost);
            }
        }

        @Override
        public void onWeiboException(WeiboException e) {
            VoiceFreeLectureActivity.this.showToast(R.string.network_lost);
        }

        @Override
        public void onCancel() {

        }
    }

    public class ShareWeiboClickListener implements OnClickListener {
        private int tag;
        private String content;

        public ShareWeiboClickListener(String content, int tag,
                                       ResultCallback mListener) {
            this.tag = tag;
            this.content = content;
            // Building this listener replaces the activity's mListener, so the most recently
            // created share listener decides which callback is used.
            VoiceFreeLectureActivity.this.mListener = mListener;
        }

        @Override
        public void onClick(View arg0) {
            cancelShareDialog();
            setShareFunction(tag, content);
        }
    }

    private class buyLectureSuccessClickListener implements OnClickListener {
        private int tag = -1;
        private int lTag = 0;
        private BaseDialog dialog;

        public buyLectureSuccessClickListener(int tag, int lTag,
                                              BaseDialog dialog) {
            this.tag = tag;
            this.lTag = lTag;
            this.dialog = dialog;
        }

        @Override
        public void onClick(View arg0) {
            dialog.disMiss();
            // Tag 0 leaves the screen through the back control. Tag 1 switches the header to the
            // "already recorded" state by showing alreadyrecord_tv and hiding the other prompts.
            switch (tag) {
                case 0:
                    voice_detail_backlinear.performClick();
                    break;
                case 1:
                    dialog.disMiss();
                    alreadyrecord_tv.setVisibility(View.VISIBLE);
                    pleaseread_tv.setVisibility(View.GONE);
                    djskh_linear.setVisibility(View.GONE);
                    recordclass_tv.setVisibility(View.GONE);
                    break;

            }
        }
    }
}
