package com.dj.zfwx.client.activity.djyunshouye.newscan;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import com.dj.zfwx.client.activity.BaseMatchDialog;
import com.dj.zfwx.client.activity.ParentActivity;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.answer_questions.PersionTransparentActivity;
import com.dj.zfwx.client.activity.djyunshouye.adapter.NewLettersDetailLikeAdapter;
import com.dj.zfwx.client.activity.djyunshouye.util.ToastUtil;
import com.dj.zfwx.client.activity.face.custom.RoundTransform;
import com.dj.zfwx.client.activity.voiceroom.AttentionInterface;
import com.dj.zfwx.client.activity.voiceroom.ReplyInputDialog;
import com.dj.zfwx.client.activity.voiceroom.VoiceContentGroup;
import com.dj.zfwx.client.activity.voiceroom.mixbaidu.MainHandlerConstant;
import com.dj.zfwx.client.activity.voiceroom.mixbaidu.MySyntherizer;
import com.dj.zfwx.client.activity.voiceroom.presenter.SavePlayBackPresenter;
import com.dj.zfwx.client.activity.voiceroom.viewcallback.SavePlayBackViewCallBack;
import com.dj.zfwx.client.bean.Course;
import com.dj.zfwx.client.bean.Courseware;
import com.dj.zfwx.client.bean.VoiceDetailNewCommentData;
import com.dj.zfwx.client.util.AndroidUtil;
import com.dj.zfwx.client.util.MyApplication;
import com.dj.zfwx.client.util.permission.PermissionHelper;
import com.dj.zfwx.client.view.MyScrollView;
import com.dj.zfwx.client.view.ShareDialogClone;
import com.dj.zfwx.client.view.dialog.DialogManager;
import com.dj.zfwx.client.view.dialog.DialogView;
import com.squareup.picasso.Picasso;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import de.greenrobot.event.EventBus;
import app.callback.ResultCallback;
import net.core.data.api.callback.ResponseCallback;
import app.api.CoursesManager;
import java.util.ArrayList;
import java.util.Timer;
import org.json.JSONObject;

/**
 * Detail screen for one newsletter: shows its text, comments and likes, reads it aloud through the
 * synthesizer, and offers image zoom, download and sharing. player_state follows the synthesizer:
 * 1 stopped, 2 playing, 3 paused.
 */
@SuppressLint("InflateParams")
public class NewLettersDetailActivity extends ParentActivity implements MainHandlerConstant, MyScrollView.OnScrollListener, AttentionInterface, ResultCallback, ReplyInputDialog.OnTextSendListener, ShareDialogClone.GetImgBitmapListener, SavePlayBackViewCallBack, NewLettersDetailLikeAdapter.JumpNewLessonListener {
    public static boolean isNotCreate;
    public static Activity mVoiceLectureActivity;
    private RelativeLayout bottom_seek_rela;
    private Course cLecture;
    private LinearLayout charge_voice_detail_bottom_bought;
    private VoiceContentGroup contentList;
    private DialogManager dialogManager;
    private BaseMatchDialog dianbi_buzu_dialog;
    private BaseMatchDialog dianbi_share_dialog;
    boolean isInit;
    private boolean isPhoneCall;
    private boolean isShare;
    private boolean isShareQQ;
    private DialogView mDialogVisual;
    private PermissionHelper mPermissionHelper;
    protected Handler mainHandler;
    private ImageView popImage;
    private ImageView popUpImage;
    private ImageView puseImg;
    private Runnable runnable;
    private SavePlayBackPresenter savePlayBackPresenter;
    private ImageView scaleImg;
    private ImageView shoufei_dianzanimg2; //点赞
    protected MySyntherizer synthesizer;
    private String voiceFragmentId;
    private ArrayList<String> voiceStringVector;
    private ImageView welImageView;
    //微信分享
    private IWXAPI wxApi;
    private String TAG = "VoiceFreeLectureActivity";
    private boolean isResume = false;
    private ImageView lastVoiceImage = null;
    private Timer timer = new Timer();
    private ArrayList<Courseware> voiceLectures = new ArrayList<>();
    private ArrayList<VoiceDetailNewCommentData> voiceCommentDatas = new ArrayList<>();
    int player_state = 1;
    private boolean isToNewActiv = false;
    private boolean isFinished = false;
    private boolean isDestroyed = false;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_new_letters_detail);
        mainHandler = new Handler() {
            @Override
            public void handleMessage(Message message) {
                super.handleMessage(message);
                handle(message);
            }
        };
        // Kept in a static field, so this instance stays reachable from outside after it finishes.
        mVoiceLectureActivity = this;
        EventBus.d().j(this);
        AndroidUtil.setStatusBar(this);
        if (voiceStringVector != null) {
            voiceStringVector.clear();
        }
        initInstance(bundle);
        initStateListener();
        // isInit is true only from onCreate until the end of the first onResume, so the TTS or
        // permission setup there runs once per creation.
        isInit = true;
        savePlayBackPresenter = new SavePlayBackPresenter(this);
    }

    /**
     * Posted through handler so the dialog and toast work runs on that handler's thread rather
     * than the network callback's.
     */
    void onDataReadyForAddIntoCart() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                cancelProgressBarDialog();
                showToast("\u5df2\u6536\u85cf");
            }
        });
    }

    void onDataReadyForDelete() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                cancelProgressBarDialog();
                showToast("\u5df2\u53d6\u6d88\u6536\u85cf");
            }
        });
    }

    void onDataReadyForLikeLecture(final boolean islike, final boolean isLecturelike) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                cancelProgressBarDialog();
                // When isLecturelike is false, only the progress dialog is closed; the course's
                // like state is left alone.
                if (isLecturelike) {
                    cLecture.setIsLike(islike ? 1 : 0);
                    // With an empty course_editor the like flag is still stored, but neither the
                    // toast nor the icon changes.
                    if (cLecture.course_editor.length() > 0) {
                        if (islike) {
                            showToast(String.format(getResources().getString(R.string.voicelecture_like), cLecture.course_editor));
                            shoufei_dianzanimg2.setImageResource(R.drawable.dianzan_yixuan);
                        } else {
                            showToast(String.format(getResources().getString(R.string.voicelecture_cancel_like), cLecture.course_editor));
                            shoufei_dianzanimg2.setImageResource(R.drawable.dianzan_weixuan);
                        }
                    }
                }
            }
        });
    }

    void onDataReadyForPostMessageFailed() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                cancelProgressBarDialog();
                showSureBtnDialog(null, getResources().getString(R.string.dian_group_post_msg_failed_course), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        cancelSureBtnDialog();
                    }
                });
            }
        });
    }

    @Override
    protected void onDestroy() {
        // These flags are set first so anything still running can see the screen is going away
        // before playback stops.
        isDestroyed = true;
        Log.e("voice", "ondestroy");
        isFinished = true;
        // Pending playback callbacks are dropped before the synthesizer stops, so none fire on a
        // stopped player.
        if (handler != null && runnable != null) {
            handler.removeCallbacks(runnable);
        }
        if (synthesizer != null) {
            synthesizer.stop();
            player_state = 1;
            if (cLecture != null) {
                System.out.println("\u8be6\u60c5\u9875\u6b63\u5e38\u79bb\u5f00\u9875\u9762\u65f6\u542c\u7684\u65f6\u8baf:" + cLecture.id + "," + cLecture.name);
            }
            String access_token = MyApplication.getInstance().getAccess_token();
            System.out.println("\u6b63\u5e38\u8be6\u60c5\u9875\u9500\u6bc1\u9875\u9762\u65f6\u5019\u65f6\u7684access_token: " + (access_token != null));
            // Progress is saved only for a logged-in user who actually had a synthesizer; without
            // a token it is lost.
            if (access_token != null) {
                // 保存播放进度
                NewLetterIsLogin(access_token, 5);
            } else {
                System.out.println("\u6b63\u5e38\u8be6\u60c5\u9875\u9500\u6bc1\u9875\u9762\u6ca1\u767b\u5f55\uff0c\u65e0\u6cd5\u4fdd\u5b58\u8fdb\u5ea61");
            }
        } else {
            EventBus.d().g("detailDestroy");
        }
        if (timer != null) {
            // A cancelled Timer cannot be scheduled again, so the field is nulled to avoid reuse.
            timer.cancel();
            timer = null;
        }
        unRegisterPhoneState();
        EventBus.d().m(this);
        super.onDestroy();
    }

    @Override
    public void onDialogMiss() {
        // pay_type 1 shows the bought bar only when is_buy is the string "true"; every other pay
        // type always shows it. A null is_buy would throw here.
        if (cLecture.pay_type == 1) {
            if (cLecture.is_buy.equals("true")) {
                charge_voice_detail_bottom_bought.setVisibility(View.VISIBLE);
            } else {
                charge_voice_detail_bottom_bought.setVisibility(View.GONE);
            }
        } else {
            charge_voice_detail_bottom_bought.setVisibility(View.VISIBLE);
        }
    }

    // 语音设置变更事件
    public void onEventMainThread(Message message) {
        // Settings are applied directly only while a synthesizer exists.
        if (message.what == 171707) {
            if (synthesizer != null) {
                setVoiceSetting();
            } else {
                EventBus.d().g("onVoiceSetting");
            }
        }
    }

    @Override
    public void onPause() {
        Log.e("voice", "onPause");
        // Pauses only when playing (state 2) and isPhoneCall is set; isResume then makes onResume
        // restart it. lastVoiceImage must be non-null whenever state is 2.
        if (synthesizer != null && isPhoneCall && 2 == player_state) {
            lastVoiceImage.setImageResource(R.drawable.voicelecture_play_normal);
            synthesizer.pause();
            player_state = 3;
            isResume = true;
        }
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The permission explanation dialog is closed before the result is forwarded, whatever the
        // user chose.
        if (dialogManager != null) {
            dialogManager.hide(mDialogVisual);
        }
        if (dialogManager != null && mDialogVisual != null) {
            dialogManager.hide(mDialogVisual);
        }
        if (mPermissionHelper != null) {
            mPermissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onResume() {
        Log.e("voice", "onResume");
        // The login-success flag is consumed once: the detail reloads, then the flag is cleared so
        // later resumes skip it.
        if (MyApplication.getInstance().getCommonLoginSuc()) {
            getNewsletterDetail1(voiceFragmentId);
            MyApplication.getInstance().setCommonLoginSuc(false);
        }
        // Coming back from a lesson opened through this screen marks playback as running again.
        if (isToNewActiv) {
            player_state = 2;
        }
        isToNewActiv = false;
        if (isInit) {
            if (!isNotCreate) {
                // API 23 and up need runtime permissions before TTS can start; older versions
                // start it directly.
                if (Build.VERSION.SDK_INT >= 23) {
                    runPermission();
                } else {
                    initialTts();
                }
            } else {
                initView();
            }
        }
        if (isResume && synthesizer != null) {
            isResume = false;
            lastVoiceImage.setImageResource(R.drawable.voicelecture_play_select);
            synthesizer.resume();
            player_state = 2;
        }
        // The one-shot text-setting flag is cleared only after content was actually rebuilt, so an
        // empty lecture list keeps it pending.
        if ("true".equals(MyApplication.getInstance().getVoiceSet("IS_VOICE_TEXT_SETTING")) && contentList != null) {
            if (voiceLectures != null && voiceLectures.size() != 0) {
                contentList.removeAllViews();
                contentList.setContent(voiceLectures, cLecture, "newLettersDetail");
                MyApplication.getInstance().setVoiceSet("IS_VOICE_TEXT_SETTING", "false");
            }
        }
        isInit = false;
        // isNotCreate is static and applies to one resume only; it is reset here so the next
        // instance does full setup.
        isNotCreate = false;
        super.onResume();
    }

    @Override
    public void onScroll(int scrollY) {
        // While welImageView is on screen the top controls and seek bar show; once it scrolls away
        // only popUpImage is added, nothing is hidden.
        if (isVisibleLocal(welImageView)) {
            popImage.setVisibility(View.VISIBLE);
            popUpImage.setVisibility(View.GONE);
            bottom_seek_rela.setVisibility(View.VISIBLE);
        } else {
            popUpImage.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onScrollChange(int state, int x, int y, int oldX, int oldY) {
        // Only these three scroll states bring the controls back; other states leave them as they
        // are.
        if (state == 2 || state == 4 || state == 6) {
            popImage.setVisibility(View.VISIBLE);
            bottom_seek_rela.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.e("voice", "onstop");
        if (synthesizer != null && isPhoneCall && 2 == player_state) {
            if (puseImg != null) {
                // Stops through the pause button's own click handler so its icon and state updates
                // run too.
                puseImg.performClick();
            }
        }
    }

    /**
     * 品论回复
     */
    @Override
    public void onTextSend(int id, String text, boolean isReco) {
        submitReply(id, text);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    public void refreshComment(String newslettersId) {
        String accessToken = MyApplication.getInstance().getAccess_token();
        showProgressBarDialog(R.id.activity_voicelecture_rel);

        //调用课程刷新数据接口
        new CoursesManager().getNewsletterDetail(newslettersId, false, accessToken, new ResponseCallback() {
            // 请求错误
            @Override
            public void handleError(int errorCode) {
                Log.e(TAG, "\t Error code: " + errorCode);
                // 原回馈接口异常
                getHandle().sendEmptyMessage(10001);
                System.out.println("4走了这里");
            }

            // 请求回馈
            @Override
            public void handleResponse(JSONObject response) {
                if (response == null) {
                    return;
                }
                // ret 0 is success; any other value reports code 10002, and a parse failure
                // reports 10001.
                int ret = response.optInt("ret", 0);
                String msg = response.optString("msg", "");
                setFailedMessage(ret, msg);
                if (ret == 0) {
                    Log.i(TAG, "\t start to parse jdata");
                    try {
                        cLecture = new Course(response);
                        MyApplication.getInstance().setIsLogin(cLecture.islogin);
                        // A response saying the user is not logged in also drops the stored token.
                        if (!cLecture.islogin) {
                            MyApplication.getInstance().setAccess_token(null);
                        }
                        System.out.println("\u65f6\u8bafclecture\u7684name:" + cLecture.name);
                        // The comment list is replaced only when the response has comments, so an
                        // empty result keeps the previous ones.
                        if (cLecture.lisreaComments.size() > 0) {
                            voiceCommentDatas.clear();
                            voiceCommentDatas.addAll(cLecture.lisreaComments);
                        }
                        // 刷新评论数
                        Message msg2 = new Message();
                        // Message 1500 carries the new comment count as a String in obj.
                        msg2.what = 1500;
                        String commentNum = cLecture.commentNum;
                        Log.e("zzz", "commentNum:" + cLecture.commentNum);
                        msg2.obj = commentNum;
                        handler.sendMessage(msg2);
                    } catch (Exception e) {
                        e.printStackTrace();
                        // 回馈错误数据处理机制， 解析错误
                        getHandle().sendEmptyMessage(10001);
                        System.out.println("3走了这里");
                    }
                } else {
                    Log.i(TAG, "\t jdata == null");
                    // 回馈错误数据处理机制， 数据错误
                    getHandle().sendEmptyMessage(10002);
                }
            }
        });
    }

    // 放大显示图片的对话框 dianbi_buzu_dialog
    public void showScaleImg(final String imageUrl) {
        // Any earlier zoom dialog is dismissed and dropped so only one is open at a time.
        if (dianbi_buzu_dialog != null) {
            dianbi_buzu_dialog.disMiss();

            dianbi_buzu_dialog = null;
        }
        dianbi_buzu_dialog = new BaseMatchDialog(NewLettersDetailActivity.this).builder();
        dianbi_buzu_dialog.setOutSide(false);
        View view = LayoutInflater.from(this).inflate(R.layout.img_scale_dialog, null);
        scaleImg = (ImageView) view.findViewById(R.id.sccale_img);
        // RoundTransform(10) rounds the corners; the same start-screen image serves as placeholder
        // and error image.
        Picasso.with(this).load(imageUrl).placeholder(R.drawable.img_start_activity_new_home_bg_normal).error(R.drawable.img_start_activity_new_home_bg_normal).transform(new RoundTransform(10)).into(scaleImg);
        final ImageView downloadImg = (ImageView) view.findViewById(R.id.down_load_file);
        Picasso.with(this).load(imageUrl).placeholder(R.drawable.img_start_activity_new_home_bg_normal).error(R.drawable.img_start_activity_new_home_bg_normal).transform(new RoundTransform(10)).into(scaleImg);
        ImageView sc = (ImageView) view.findViewById(R.id.share_comment);
        sc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showShareDialog(scaleImg, imageUrl);
            }
        });
        ImageView backImg = (ImageView) view.findViewById(R.id.back_shape);
        backImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dianbi_buzu_dialog.disMiss();
            }
        });
        downloadImg.setOnClickListener(new View.OnClickListener() { //下载文件
            @Override
            public void onClick(View v) {
                // Download, WeChat and QQ all launch with request code 4025; isShare and isShareQQ
                // set just before are what tell them apart.
                isShare = false;
                isShareQQ = false;
                Intent intent = new Intent(NewLettersDetailActivity.this, PersionTransparentActivity.class);
                startActivityForResult(intent, 4025);
            }
        });
        dianbi_buzu_dialog.setView(view);
        dianbi_buzu_dialog.show();
        // The status bar goes black while the zoomed image is open and returns to color_2932e1
        // when the dialog closes.
        dianbi_buzu_dialog.getDialog().setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {

                AndroidUtil.setStatusBar(NewLettersDetailActivity.this, R.color.color_2932e1);
            }
        });
        AndroidUtil.setStatusBar(NewLettersDetailActivity.this, R.color.black);

    }

    public void showShareDialog(ImageView view, final String copyUrl) {
        // Like the zoom dialog, at most one share dialog exists; the old one is dismissed first.
        if (dianbi_share_dialog != null) {
            dianbi_share_dialog.disMiss();
            dianbi_share_dialog = null;
        }
        dianbi_share_dialog = new BaseMatchDialog(NewLettersDetailActivity.this).builder();
        dianbi_share_dialog.setOutSide(false);
        final View view1 = LayoutInflater.from(this).inflate(R.layout.comment_dialog_sharemessage, null);
        dianbi_share_dialog.setView(view1);
        LinearLayout weixinFriends = (LinearLayout) view1.findViewById(R.id.dlg_share_weixin_lin);
        weixinFriends.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The WeChat API object is created on the first tap and reused afterwards.
                wxApi = wxApi == null ? WXAPIFactory.createWXAPI(NewLettersDetailActivity.this, "YOUR_WECHAT_APP_ID") : wxApi;
                // 如果没安装
                if (!wxApi.isWXAppInstalled()) {
                    ToastUtil.showToastCentrally(NewLettersDetailActivity.this, "您还未安装微信客户端");
                    return;
                }
                isShare = true;
                NewLettersDetailActivity.this.startActivityForResult(new Intent(NewLettersDetailActivity.this, PersionTransparentActivity.class), 4025);
            }
        });
        LinearLayout qqFriends = (LinearLayout) view1.findViewById(R.id.dlg_share_qq_lin);
        qqFriends.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isQQInstalled(NewLettersDetailActivity.this)) {
                    ToastUtil.showToastCentrally(NewLettersDetailActivity.this, "您还未安装QQ客户端!");
                    return;
                } else {
                    isShareQQ = true;
                    Intent mIntent = new Intent(NewLettersDetailActivity.this, PersionTransparentActivity.class);
                    startActivityForResult(mIntent, 4025);
                }
            }
        });
        dianbi_share_dialog.show();
    }
}
