package com.dj.zfwx.client.activity.djyunshouye.newscan;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import app.callback.ResultCallback;
import app.api.OfflineManager;
import app.api.StudyManager;
import app.core.net.client.callback.ResponseCallback;
import com.baidu.tts.client.SpeechSynthesizer;
import com.dj.zfwx.client.activity.BaseDialog;
import com.dj.zfwx.client.activity.ParentActivity;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.dianvideo.comment.CommentNewOneLevelAdapter;
import com.dj.zfwx.client.activity.djyunshouye.adapter.NewLettersDetailLikeAdapter;
import com.dj.zfwx.client.activity.face.common.AbstractUiCallBack;
import com.dj.zfwx.client.activity.face.common.OkhttpUtils;
import com.dj.zfwx.client.activity.fullsetcourses.bean.FsResultBooleanCommonBean;
import com.dj.zfwx.client.activity.voiceroom.AttentionInterface;
import com.dj.zfwx.client.activity.voiceroom.ReplyInputDialog;
import com.dj.zfwx.client.activity.voiceroom.VoiceContentGroup;
import com.dj.zfwx.client.activity.voiceroom.mixbaidu.MainHandlerConstant;
import com.dj.zfwx.client.activity.voiceroom.mixbaidu.MySyntherizer;
import com.dj.zfwx.client.activity.voiceroom.mixbaidu.OfflineResource;
import com.dj.zfwx.client.activity.voiceroom.viewcallback.SavePlayBackViewCallBack;
import com.dj.zfwx.client.bean.Course;
import com.dj.zfwx.client.util.InterfaceForJump;
import com.dj.zfwx.client.util.MyApplication;
import com.dj.zfwx.client.util.permission.PermissionHelper;
import com.dj.zfwx.client.view.MyScrollView;
import com.dj.zfwx.client.view.ShareDialogClone;
import com.sina.weibo.sdk.auth.WeiboAuth;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.json.JSONObject;

@SuppressLint("InflateParams")
public class NewLettersDetailActivity extends ParentActivity implements MainHandlerConstant, MyScrollView.OnScrollListener,
        AttentionInterface, ResultCallback, ReplyInputDialog.OnTextSendListener, ShareDialogClone.GetImgBitmapListener,
        SavePlayBackViewCallBack, NewLettersDetailLikeAdapter.JumpNewLessonListener {

    private VoiceContentGroup contentList;

    private SpannableString shareTitle;
    private String pendingText;
    private EditText popDisInputEditText;
    private CommentNewOneLevelAdapter commentMoreOneLevelAdapter;
    private RecyclerView tkcommentRv;
    private ImageView popImage;
    private ImageView shoufei_dianzanimg2;
    private ImageView popUpImage;
    private MyScrollView scrollView;
    private RelativeLayout bottom_seek_rela;
    private ImageView shareImageView;
    private Course cLecture;
    private ImageView welImageView;
    private String TAG = "VoiceFreeLectureActivity";
    private PermissionHelper mPermissionHelper;
    private ResultCallback mListener;

    protected String offlineVoice = "F";
    int player_state = 1; //播放状态

    protected MySyntherizer synthesizer;

    /**
     * 录音成功弹出框的按钮点击
     */
    private class buyLectureSuccessClickListener implements View.OnClickListener {
        private int tag = -1;
        private int lectureTag = 0;
        private BaseDialog dialog;

        public buyLectureSuccessClickListener(int tag, int lectureTag, BaseDialog dialog) {
            this.tag = tag;
            this.lectureTag = lectureTag;
            this.dialog = dialog;
        }

        @Override
        public void onClick(View view) {
            // The dialog is dismissed for every tag. Tag 0 then also triggers the back button, and
            // tag 1 only closes.
            dialog.disMiss();
            switch (tag) {
                case 0:
                    //自己选择文章
                    NewLettersDetailActivity.this.backImageView.performClick();
                    break;
                case 1:
                    //继续听课
                    dialog.disMiss();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 推送消息成功
     */
    private void onDataReadyForPushSuccess() {
        cancelProgressBarDialog();
        if (popDisInputEditText != null) popDisInputEditText.setText("");
        this.showReviewDialog();
    }

    /**
     * 新浪微博分享成功
     */
    private void onDataReadyForShareSinaSuccess() {
        // The UI work is posted to the handler because this success callback is not assumed to
        // arrive on the main thread.
        handler.post(new Runnable() {
            @Override
            public void run() {
                cancelProgressBarDialog();
                // When a listener was registered through ShareWeiboClickListener, it replaces the
                // toast.
                if (mListener != null) {
                    mListener.OnSuccess(2);
                } else {
                    showToast(R.string.lecture_talk_weibo_success);
                }
            }
        });
    }


    private void popDiaglog() {
        BaseDialog builderDialog = new BaseDialog(this).builder();
        View contentView = LayoutInflater.from(this).inflate(R.layout.voice_record_sucess, null);
        TextView beginBtn = contentView.findViewById(R.id.voice_jixutingke);
        TextView closedBtn = contentView.findViewById(R.id.vocie_xuanzewenzhang);

        // beginBtn uses tag 1 and only closes the dialog. closedBtn uses tag 0, which also goes
        // back.
        beginBtn.setOnClickListener(new buyLectureSuccessClickListener(1, 0, builderDialog));
        closedBtn.setOnClickListener(new buyLectureSuccessClickListener(0, 0, builderDialog));

        builderDialog.setView(contentView);
        builderDialog.show();
    }

    private void print(Message msg) {
        String str = (String) msg.obj;
        // Only a non-null String payload is logged. Any other payload type fails the cast.
        if (str != null) {
            scrollLog(str);
        }
    }

    public static String removeHtmlTag(String htmlStr) {
        // A null input returns null. If any pattern step throws, this initial "" is returned
        // instead of partly stripped text.
        String textStr = "";
        if (htmlStr == null) {
            return null;
        }

        String regEx_script;
        String regEx_style;
        String regEx_html;
        Pattern p_script;
        Matcher m_script;
        Pattern p_style;
        Matcher m_style;
        Pattern p_html;
        Matcher m_html;

        try {
            // Script and style blocks are removed before the generic tag pass. If the order were
            // reversed, "<script>x</script>" would lose only its tags and leave "x" in the text.
            regEx_script = "<[\\s]*?script[^>]*?>[\\s\\S]*?<[\\s]*?\\/[\\s]*?script[\\s]*?>"; //定义script的正则表达式{或<script[^>]*?>[\\s\\S]*?<\\/script>
            regEx_style = "<[\\s]*?style[^>]*?>[\\s\\S]*?<[\\s]*?\\/[\\s]*?style[\\s]*?>"; //定义style的正则表达式{或<style[^>]*?>[\\s\\S]*?<\\/style>
            regEx_html = "<[^>]+>"; //定义HTML标签的正则表达式

            p_script = Pattern.compile(regEx_script, Pattern.CASE_INSENSITIVE);
            m_script = p_script.matcher(htmlStr);
            htmlStr = m_script.replaceAll(""); //过滤script标签

            p_style = Pattern.compile(regEx_style, Pattern.CASE_INSENSITIVE);
            m_style = p_style.matcher(htmlStr);
            htmlStr = m_style.replaceAll(""); //过滤style标签

            p_html = Pattern.compile(regEx_html, Pattern.CASE_INSENSITIVE);
            m_html = p_html.matcher(htmlStr);
            htmlStr = m_html.replaceAll(""); //过滤html标签

            // Only named entities of 1 to 10 letters are dropped, so "&nbsp;" and "&amp;"
            // disappear while "&#39;" is kept. For example, "<p>a&amp;b</p><style>p{}</style>"
            // becomes "ab".
            p_html = Pattern.compile("\\&[a-zA-Z]{1,10};", Pattern.CASE_INSENSITIVE);
            m_html = p_html.matcher(htmlStr);
            htmlStr = m_html.replaceAll(""); //过滤特殊标签

            textStr = htmlStr;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return textStr;
    }

    private void review_submit(String informationContent) {
        showProgressBarDialog(R.id.activity_voicelecture_rel);

        OfflineManager manager = new OfflineManager();
        // cLecture must be non-null here, because its group_id is read without a check.
        manager.postMessage(cLecture.group_id, informationContent, new ResponseCallback() {
            @Override
            public void handleError(int errCode) {
                Log.e(TAG, "\t Error code: " + errCode);
                getHandle().sendEmptyMessage(10001);
            }

            @Override
            public void handleResponse(JSONObject response) {
                // A response without "ret" defaults to 0 and is handled as success. The server
                // message is stored before branching, so it is set for every ret value.
                int ret = response.optInt("ret", 0);
                setFailedMessage(ret, response.optString("msg", ""));
                if (ret == 0) {
                    Log.i(TAG, "\t start to parse jdata");
                    try {
                        handler.sendEmptyMessage(1419);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Log.i(TAG, "\t jdata == null");
                    // Code 60001 gets its own handler message. Every other non-zero ret goes
                    // through getHandle() as 10002, and transport errors go there as 10001.
                    if (ret == 60001) {
                        handler.sendEmptyMessage(1422);
                    } else {
                        getHandle().sendEmptyMessage(10002);
                    }
                }
            }
        });
    }

    public class ShareWeiboClickListener implements View.OnClickListener {

        private String content;
        private int tag = 0;

        public ShareWeiboClickListener(String content, int weboTag, ResultCallback listener) {

            this.tag = weboTag;
            this.content = content;
            // Each construction overwrites the activity-wide mListener, so the listener built last
            // decides whether a Weibo success calls OnSuccess(2) or shows the toast.
            mListener = listener;
        }

        @Override
        public void onClick(View v) {
            cancelShareDialog();
            setShareFunction(tag, content);
        }
    }

    private void runPermission() {
        mPermissionHelper = new PermissionHelper(this, mPermissionModels);
        mPermissionHelper.setOnApplyPermissionListener(new PermissionHelper.OnApplyPermissionListener() {
            @Override
            public void onAfterApplyAllPermission() {
                isCanWriteSettings();
            }
        });

        mPermissionHelper.setmOnSecondExplainListener(new PermissionHelper.onSecondExplainListener() {
            @Override
            public void onSecondExplainCanceled() {
                // Declining the second explanation closes the activity.
                finish();
            }
        });
        // When everything is already granted, the request is skipped and isCanWriteSettings runs
        // at once. Otherwise it runs from the callback once all permissions have been applied.
        if (mPermissionHelper.isAllRequestedPermissionGranted()) {
            isCanWriteSettings();
        } else {
            mPermissionHelper.applyPermissions("NewLettersDetailActivity");
        }
    }

    /** 将Bitmap对象转换为文件保存 */
    public static File saveBitmapToFile(android.graphics.Bitmap bitmap, String fileName, String dirPath) {
        ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
        // Quality 100 is the maximum JPEG setting. The whole image is encoded in memory before the
        // file is opened.
        bitmap.compress(Bitmap.CompressFormat.JPEG,100, byteStream);
        byte[] bytes = byteStream.toByteArray();
        File file = new File(dirPath, fileName);
        try {
            FileOutputStream outputStream = new FileOutputStream(file);

            try {
                outputStream.write(bytes);
                outputStream.flush();
            } catch (Throwable writeError) {
                try {
                    outputStream.close();
                } catch (Throwable closeError) {
                }

                // Only IOException is caught below. A RuntimeException or Error from write or
                // flush reaches the caller after the stream has been closed.
                throw writeError;
            }

            outputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // The File is returned whether or not the bytes were written. An IOException is only
        // printed, so callers cannot treat the return value as proof of success.
        return file;
    }

    private void saveCommentLike(final int position, final int commentId) {
        loadingProgress();

        Map<String, String> params = new HashMap<String, String>();
        params.put("commentId", String.valueOf(commentId));
        String access_token = MyApplication.getInstance().getAccess_token();
        if (access_token != null) {
            params.put("access_token", access_token);
        }
        OkhttpUtils.getInstance().asy(params, "https://app.lessons.example/comments/saveCommentLike.json", new AbstractUiCallBack<FsResultBooleanCommonBean>() {
            @Override
            public void failure(Exception e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        completeLoading();
                    }
                });
            }

            @Override
            public void success(FsResultBooleanCommonBean data) {
                // Only code "100" updates the row. The like is applied to the cached item at
                // position instead of reloading, so position must still point at the same comment.
                if (null != data && data.getCode().equals("100")) {
                    getCommentSwitch();
                    commentMoreOneLevelAdapter.getData().get(position).setIsLike(1);

                    int likeNum = commentMoreOneLevelAdapter.getData().get(position).getLikeNum();
                    commentMoreOneLevelAdapter.getData().get(position).setLikeNum(likeNum + 1);
                    commentMoreOneLevelAdapter.notifyDataSetChanged();
                    // completeLoading is posted through the RecyclerView so it runs on the main
                    // thread after the data change has been queued.
                    tkcommentRv.post(new Runnable() {
                        @Override
                        public void run() {
                            completeLoading();
                        }
                    });
                }
            }
        });
    }

    /**
     * 定义一个输出函数
     *
     * @param log
     */
    private void scrollLog(String log) {
        SpannableString spannableString = new SpannableString(log + "\n");

        ForegroundColorSpan blueSpan = new ForegroundColorSpan(Color.BLUE);
        spannableString.setSpan(blueSpan, 0, log.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

    }

    /**
     * 登录后设置分享的方法
     *
     * @param tag : 0 新浪微博 1 微信好友 2 微信朋友圈 3 登录新浪
     */
    private void setShareFunction(int tag, String content) {
        Log.i(TAG, "setShareFunction()!!!");

        // Tags 0 and 3 both share to Weibo and differ only in the 0 or 1 passed on. An unbound
        // account is sent through Weibo authorization first, and unknown tags do nothing.
        if (tag == 0) {
            if (!MyApplication.getInstance().getLoginBinded(0)) {
                WeiboAuth mWeiboAuth = new WeiboAuth(this, "YOUR_WEIBO_APP_KEY", "https://api.weibo.com/oauth2/default.html", "");
                mWeiboAuth.anthorize(new AuthListener(content, 0));
            } else {
                shareSinaWeiBo(content, 0);
            }
        } else if (tag == 1) {
            onDataReadyForBindWechat(content);
        } else if (tag == 2) {
            onDataReadyForBindWechatQuan(content);
        } else if (tag == 3) {
            if (!MyApplication.getInstance().getLoginBinded(0)) {
                WeiboAuth mWeiboAuth = new WeiboAuth(this, "YOUR_WEIBO_APP_KEY", "https://api.weibo.com/oauth2/default.html", "");
                mWeiboAuth.anthorize(new AuthListener(content, 1));
            } else {
                shareSinaWeiBo(content, 1);
            }
        }
    }

    private void setViewOnClickListener(boolean flag) {
        // The flag gates only the share and like listeners. The arrow, content and welcome
        // listeners are always set.
        if (flag) {
            shareImageView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    shareTitle = new SpannableString(getResources().getString(
                            R.string.lecture_lec_talk_share));

                    // Without both a title and a description, tapping share does nothing.
                    if (cLecture != null && cLecture.shareVo != null && cLecture.shareVo.getTitle() != null && cLecture.shareVo.getDescription() != null) {
                        pendingText = String.format(getResources().getString(R.string.lecture_share_lec), cLecture.shareVo.getTitle(), cLecture.shareVo.getDescription());

                        String access_token = MyApplication.getInstance().getAccess_token();
                        // The token value is masked, so only its presence reaches the log.
                        System.out.println("时讯详情分享时的access_token: " + (access_token != null ? "***" : null));
                        if (access_token != null) {
                            NewLetterIsLogin(access_token, 0);
                        } else {
                            // A guest is asked to log in first, and after login the share dialog
                            // opens with tag 3.
                            showLoginDialog(new InterfaceForJump() {
                                @Override
                                public void viewRefresh() {
                                    shareLectureOrDiscuss(shareTitle, pendingText, 3);
                                }
                            });
                        }
                    }
                }
            });

            shoufei_dianzanimg2.setOnClickListener(likeClickListener);
        }

        SpannableString spannableString = new SpannableString("电话 : 13000000000");
        ForegroundColorSpan blueSpan = new ForegroundColorSpan(Color.parseColor("#4c87ff"));
        // The prefix "电话 : " is 5 chars (2 + space + colon + space), and the number that follows
        // is 11 digits. So the colour and underline cover indices 5 to 16, the digits only.
        spannableString.setSpan(blueSpan,5,16,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        UnderlineSpan underlineSpan = new UnderlineSpan();
        spannableString.setSpan(underlineSpan,5,16,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        popImage.setOnClickListener(controlListener);
        popUpImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The view scrolls to the top first, then the up arrow is swapped for the down
                // arrow and the bottom bar is shown again.
                scrollView.fullScroll(View.FOCUS_UP); // 滚动到顶部
                popImage.setVisibility(View.VISIBLE);
                popUpImage.setVisibility(View.GONE);
                bottom_seek_rela.setVisibility(View.VISIBLE);
            }
        });

        contentList.setClickListener(voiceClickListener);
        welImageView.setOnClickListener(controlListener);
    }

    private void setVoiceSetting() {

        String voicesexSetting = MyApplication.getInstance().getVoiceSet("VOICE_VOICE_SETTING_TYPE");
        //开启了音色切换
        if ("true".equals(MyApplication.getInstance().getVoiceSet("IS_VOICE_SETTING")) && synthesizer != null) {
            Map<String, String> params = new HashMap<String, String>();
            // Playback is stopped before a different model is loaded into the synthesizer.
            synthesizer.stop();
            // Code "0" maps to F, "1" and "2" both map to M, "3" maps to X and "4" maps to Y. Any
            // other value loads no model but is still passed as PARAM_SPEAKER below.
            if ("0".equals(voicesexSetting)) {
                offlineVoice = "F";
                OfflineResource offlineResource = createOfflineResource("F");
                params.put(SpeechSynthesizer.PARAM_TTS_TEXT_MODEL_FILE, offlineResource.getTextFilename());
                params.put(SpeechSynthesizer.PARAM_TTS_SPEECH_MODEL_FILE, offlineResource.getModelFilename());
                checkResult(synthesizer.loadModel(offlineResource.getModelFilename(), offlineResource.getTextFilename()), "loadModel");
            } else if ("1".equals(voicesexSetting)) {
                offlineVoice = "M";
                OfflineResource offlineResource = createOfflineResource("M");
                params.put(SpeechSynthesizer.PARAM_TTS_TEXT_MODEL_FILE, offlineResource.getTextFilename());
                params.put(SpeechSynthesizer.PARAM_TTS_SPEECH_MODEL_FILE, offlineResource.getModelFilename());
                checkResult(synthesizer.loadModel(offlineResource.getModelFilename(), offlineResource.getTextFilename()), "loadModel");
            } else if ("2".equals(voicesexSetting)) {
                offlineVoice = "M";
                OfflineResource offlineResource = createOfflineResource("M");
                params.put(SpeechSynthesizer.PARAM_TTS_TEXT_MODEL_FILE, offlineResource.getTextFilename());
                params.put(SpeechSynthesizer.PARAM_TTS_SPEECH_MODEL_FILE, offlineResource.getModelFilename());
                checkResult(synthesizer.loadModel(offlineResource.getModelFilename(), offlineResource.getTextFilename()), "loadModel");
            } else if ("3".equals(voicesexSetting)) {
                offlineVoice = "X";
                OfflineResource offlineResource = createOfflineResource("X");
                params.put(SpeechSynthesizer.PARAM_TTS_TEXT_MODEL_FILE, offlineResource.getTextFilename());
                params.put(SpeechSynthesizer.PARAM_TTS_SPEECH_MODEL_FILE, offlineResource.getModelFilename());
                checkResult(synthesizer.loadModel(offlineResource.getModelFilename(), offlineResource.getTextFilename()), "loadModel");
            }else if ("4".equals(voicesexSetting)) {
                offlineVoice = "Y";
                OfflineResource offlineResource = createOfflineResource("Y");
                params.put(SpeechSynthesizer.PARAM_TTS_TEXT_MODEL_FILE, offlineResource.getTextFilename());
                params.put(SpeechSynthesizer.PARAM_TTS_SPEECH_MODEL_FILE, offlineResource.getModelFilename());
                checkResult(synthesizer.loadModel(offlineResource.getModelFilename(), offlineResource.getTextFilename()), "loadModel");
            }

            // Stopping reset the player, so the state goes back to 1 before playback restarts.
            player_state = 1;

            params.put(SpeechSynthesizer.PARAM_SPEAKER, voicesexSetting);
            synthesizer.setParams(params);

            // This flag is one-shot and is reset only after the new voice is applied. If the
            // synthesizer is still null, it stays "true" and the change is applied on a later
            // call.
            MyApplication.getInstance().setVoiceSet("IS_VOICE_SETTING", "false");
            judgeVoiceStringAndPlay();
        }

        String isOpenVoiceSpeed = MyApplication.getInstance().getVoiceSet("IS_VOICE_SPEED_SETTING");
        String setVoiceSpeed = MyApplication.getInstance().getVoiceSet("VOICE_SPEED_SETTING_TYPE");

        //开启了音速设置
        if ("true".equals(isOpenVoiceSpeed)) {


            // The speed flag is cleared only when a synthesizer exists, so a pending speed change
            // survives until one does. If both flags are set, judgeVoiceStringAndPlay runs twice
            // in one call.
            if (synthesizer != null) {
                synthesizer.stop();
                player_state = 1;
                Map<String, String> params = new HashMap<String, String>();
                params.put(SpeechSynthesizer.PARAM_SPEED, setVoiceSpeed);
                synthesizer.setParams(params);
                MyApplication.getInstance().setVoiceSet("IS_VOICE_SPEED_SETTING", "false");
                judgeVoiceStringAndPlay();
            }
        }
    }

    /**
     * 获取点币和点经验
     */
    private void shareGetDianBi() {
        StudyManager manager = new StudyManager();
        manager.shareComponent(5, cLecture.id, new ResponseCallback() {
            @Override
            public void handleError(int errCode) {
                System.out.println("NewLettersDetailActivity中shareNewGetDB：" + errCode);
            }

            @Override
            public void handleResponse(JSONObject response) {
                if (response != null) {
                    System.out.println("response:" + response.toString());
                    String code = response.optString("code");
                    // Only code "100" with a "result" object shows the reward. Codes 107, 102 and
                    // any others are ignored.
                    if (code != null)
                        if (code.equals("100")) {// 成功
                            JSONObject result = response
                                    .optJSONObject("result");
                            if (result != null) {
                                String ddNote = result
                                        .optString("ddNote");
                                String ddDesc = result
                                        .optString("ddDesc");
                                System.out.println("ddNote:"
                                        + ddNote + ", ddDesc： "
                                        + ddDesc);
                                String title = result.optString("title");
                                String line1 = result.optString("line1");
                                String line2 = result.optString("line2");
                                shareSuccess(title, line1, line2);
                            }
                        } else if (code.equals("107")) {

                        } else if (code.equals("102")) {

                        }
                }
            }
        });
    }

    /**
     * 分享
     */
    private void shareLectureOrDiscuss(SpannableString title, String content, int tag) {
        // The dialog is shown only when all three share URLs are present; otherwise the call has
        // no effect.
        if (cLecture != null && cLecture.shareVo != null && cLecture.shareVo.getWebpageUrl() != null && cLecture.shareVo.getWappageUrl() != null && cLecture.shareVo.getThumbImageUrl() != null) {
            // The web page URL is used for Sina and WeChat, and the wap page URL is used for QQ.
            // The second Weibo listener always uses tag 2.
            String shareSinaUrl = cLecture.shareVo.getWebpageUrl();
            String shareTencentUrl = cLecture.shareVo.getWappageUrl();
            String shareImageUrl = cLecture.shareVo.getThumbImageUrl();

            System.out.println("时讯分享的图片 : " + shareImageUrl);
            System.out.println("时讯分享QQ的Url : " + shareTencentUrl);
            System.out.println("时讯分享微信Url : " + shareSinaUrl);

            // 显示分享对话框
            showShareDialog1(shareImageUrl, title, content, shareSinaUrl, 1, shareTencentUrl, new ShareWeiboClickListener(content, tag, this),
                    null, null, new ShareWeiboClickListener(content, 2, this), 553779202, NewLettersDetailActivity.this, this, qqShareListener);
        }
    }

}
