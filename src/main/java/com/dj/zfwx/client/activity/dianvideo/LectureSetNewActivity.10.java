package com.dj.zfwx.client.activity.dianvideo;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.dj.zfwx.client.activity.LectureAdapter;
import com.dj.zfwx.client.activity.LectureBuySuccessDialog;
import com.dj.zfwx.client.activity.ParentActivity;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.wxapi.WXEntryActivity;
import com.dj.zfwx.client.bean.Course;
import com.dj.zfwx.client.bean.Courseware;
import com.dj.zfwx.client.mediaplayer.dianjingplayer.DianJingPlayer;
import com.dj.zfwx.client.util.AndroidUtil;
import com.dj.zfwx.client.util.InterfaceForJump;
import com.dj.zfwx.client.util.MyApplication;
import com.dj.zfwx.client.view.PPTLoadMoreScrollView;
import com.dj.zfwx.client.view.ShareDialogClone;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXTextObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import app.callback.ResultCallback;
import app.callback.ResponseCallback;
import app.api.AuthManager;
import java.math.BigDecimal;
import org.json.JSONObject;

/**
 * Lecture series screen that shows course details, buying, playback and trial listening,
 * attachment download and sharing to WeChat. Most UI updates are posted through handler.
 */
@SuppressLint({ "HandlerLeak", "InflateParams" })
public class LectureSetNewActivity extends ParentActivity implements
        PPTLoadMoreScrollView.ScrollBottomListener, ResultCallback, ShareDialogClone.GetImgBitmapListener,
        View.OnClickListener {

    private Button buyTypeDianbiBtn;
    private Button buyTypeCashBtn;
    private LectureAdapter adapter;
    /**
     * 图文讲座集合Bean
     */
    private Course cLecture;
    private Courseware courseware;
    private boolean isFromId;
    private String id;
    private String atta_path;
    private String atta_name;
    private String download_filetypeString;
    private boolean isFromStudyView;
    private Button start;
    private RelativeLayout pptclickRelativeLayout;
    private RelativeLayout templetRelativeLayout;
    private RelativeLayout pptRelatedclickRelativeLayout;
    private final Handler handler;
    private LinearLayout buylayout;// 购买布局 点币、现金等各布局
    private RelativeLayout rl_progress;
    private DianJingPlayer mVideoView;
    private String videoView_url;
    private int cware_tag;
    private int popTag;
    private String failMsg;
    private EditText popDisInputEditText;
    private IWXAPI wxApi;
    boolean isReListen;//是否重试状态
    private TextView learnTextView;
    private TextView likeTextView;
    private TextView talkTextView;

    boolean isJixuListen;//是否继续上次状态

    // Shows a progress dialog, then logs out with the current access token and isThird passed to
    // AuthManager.
    private void logout(boolean isThird) {
        showProgressDialog(getResources().getString(R.string.logout_waitting));
        String access_token = MyApplication.getInstance().getAccess_token();
        AuthManager authManager = new AuthManager();
        ResponseCallback reponseCallback = new ResponseCallback() {

            @Override
            public void handleError(int error) {
                Log.e("LectureSetNewActivity", "\t Error code: " + error);
            }

            @Override
            public void handleResponse(JSONObject ret) {
                // A response without "ret" defaults to 0 and counts as success.
                int status = ret.optInt("ret", 0);
                if (status == 0) {
                    Log.i("LectureSetNewActivity", "\t start to parse jdata");
                    try {
                        // Logout completion is handled on the handler. Non-zero ret and transport
                        // errors are only logged, and the progress dialog shown above is not
                        // dismissed here.
                        handler.sendEmptyMessage(1503);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Log.i("LectureSetNewActivity", "\t jdata != 0");
                }
            }
        };
        authManager.logout(access_token, reponseCallback, isThird);
    }

    // 弹出登录判断
    private void logoutDialog() {
        InterfaceForJump jump = new InterfaceForJump() {
            @Override
            public void viewRefresh() {
                Intent intent = new Intent(LectureSetNewActivity.this, LectureSetNewActivity.class);
                intent.putExtra("ISFROMSTUDYVIEW", false);
                intent.putExtra("COURSE", cLecture);
                finish();
            }
        };
        showLoginDialog(jump);
    }

    // 暂停播放
    private void monitorPausePlayer() {
        mVideoView.pauseVideo();
    }

    // 停止播放并重新请求讲座详情
    private void monitorStopPlayer() {
        // The player is reset, disabled and locked before the refetch, so its controls cannot be
        // used while the details reload.
        mVideoView.resetPlayback();
        mVideoView.setEnabled(false);
        System.out.println("3===210423 试听中，买，买完回来后，点击屏幕，来回显隐");
        mVideoView.setControlsLocked(true);

        // Posted so that the dialog cancel and get_detail(-1) run on the handler thread after the
        // current work.
        handler.post(new Runnable() {
            @Override
            public void run() {
                cancelProgressBarDialog();
                get_detail(-1);

            }
        });
    }

    // PPT附件购买后：显示加载状态并下载附件
    private void onActResultIsfromPPTpay() {

        cancelSureBtnDialog();
        if (pptclickRelativeLayout != null) {
            pptclickRelativeLayout.findViewById(R.id.ppt_btn_tx).setVisibility(View.GONE);
            pptclickRelativeLayout.findViewById(R.id.ppt_btn_img).setVisibility(View.GONE);
            pptclickRelativeLayout.findViewById(R.id.ppt_loading).setVisibility(View.VISIBLE);
        }
        if (pptRelatedclickRelativeLayout != null) {
            pptRelatedclickRelativeLayout.findViewById(R.id.ppt_btn_tx).setVisibility(View.GONE);
            pptRelatedclickRelativeLayout.findViewById(R.id.ppt_btn_img).setVisibility(View.GONE);
            pptRelatedclickRelativeLayout.findViewById(R.id.ppt_loading).setVisibility(View.VISIBLE);
        }
        // 后台下载附件，结果交给handler处理
        (new Thread() {
            public void run() {
                // The file lands at external storage + "/lecturehub/download/" + name + type, e.g.
                // atta_name "a" and type ".ppt" give ".../a.ppt".
                int result = downfile("https://admin.lecturehub.example" + atta_path,
                        Environment.getExternalStorageDirectory()
                        + "/lecturehub/download/", atta_name + download_filetypeString);
                Message message = new Message();
                // The handler receives downfile's result as what and the row layout to update as
                // obj.
                message.what = result;
                // When both PPT rows exist, only the related one travels with the message, though
                // both were switched to loading above.
                if (pptRelatedclickRelativeLayout != null) {
                    message.obj = pptRelatedclickRelativeLayout;
                } else {
                    message.obj = pptclickRelativeLayout;
                }

                handler.sendMessage(message);
            }
        }).start();
    }

    // 模板附件购买后：显示加载状态并下载附件
    private void onActResultIsfromTempletpay() {

        cancelSureBtnDialog();
        if (templetRelativeLayout != null) {
            templetRelativeLayout.findViewById(R.id.ppt_btn_tx).setVisibility(View.GONE);
            templetRelativeLayout.findViewById(R.id.ppt_btn_img).setVisibility(View.GONE);
            templetRelativeLayout.findViewById(R.id.ppt_loading).setVisibility(View.VISIBLE);
        }
        // 后台下载附件，结果交给handler处理
        (new Thread() {
            public void run() {
                int result = downfile("https://admin.lecturehub.example" + atta_path,
                        Environment.getExternalStorageDirectory()
                        + "/lecturehub/download/", atta_name + download_filetypeString);
                Message message = new Message();
                message.what = result;
                message.obj = templetRelativeLayout;// 标识的图标状态
                handler.sendMessage(message);
            }
        }).start();
    }

    // 填充讲座详情：封面地址、学习/点赞/评论数和价格
    private void onCreateForDetailOfLecture() {
        Log.i("LectureSetNewActivity", "onCreateForDetailOfLecture");
        // Lectures opened by id skip this fill; cLecture is dereferenced without a null check
        // below.
        if (isFromId)
            return;

        handler.post(new Runnable() {
            @Override
            public void run() {

                // Major courses append img right after the host with no slash, while the others
                // add "/". If the whole URL lacks "upload", it is rebuilt with "/upload/". So
                // small_img_s "x.jpg" gives ".../x.jpg" first, then ".../upload/x.jpg".
                videoView_url = (cLecture.is_majorcourse) ? "https://www.lecturehub.example"
                        + cLecture.img.toString()
                        : "https://www.lecturehub.example/" + cLecture.small_img_s.toString();
                if (videoView_url.indexOf("upload") == -1)
                    videoView_url = (cLecture.is_majorcourse) ? "https://www.lecturehub.example/upload/"
                            + cLecture.img.toString()
                            : "https://www.lecturehub.example/upload/" + cLecture.small_img_s.toString();

                // A null count leaves the view's current text. Only an empty string shows "0".
                if (cLecture.studyNumStr != null) {
                    if (!TextUtils.isEmpty(cLecture.studyNumStr)) {
                        learnTextView.setText(cLecture.studyNumStr);
                    } else {
                        learnTextView.setText("0");
                    }
                }

                if (cLecture.likeNumStr != null) {
                    if (!TextUtils.isEmpty(cLecture.likeNumStr)) {
                        likeTextView.setText(cLecture.likeNumStr);
                    } else {
                        likeTextView.setText("0");
                    }
                }

                if (cLecture.commentNumStr != null) {
                    if (!TextUtils.isEmpty(cLecture.commentNumStr)) {
                        talkTextView.setText(cLecture.commentNumStr);
                    } else {
                        talkTextView.setText("0");
                    }
                }

                // intValue() drops any fractional part of the price.
                buyTypeDianbiBtn.setText(cLecture.price.intValue() + "点币");

                buyTypeCashBtn.setText("优惠价" + AndroidUtil.getStrPrice(cLecture.disprice.toString()) + "元");

            }
        });

    }

    /**
     * 绑定sina
     */
    private void onDataReadyForBindSina(final String desc, final int code) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                cancelProgressBarDialog();
                shareSinaWeiBo(desc, code);
            }
        });
    }

    /**
     * 绑定wechat
     */
    private void onDataReadyForBindWechat(final String desc) {
        Log.i("LectureSetNewActivity", "onDataReadyForBindWechat()  content = " + desc);
        handler.post(new Runnable() {
            @Override
            public void run() {
                showProgressBarDialog(R.id.lecture_view_all);
                // The API object is created once and reused by both WeChat share paths.
                wxApi = (wxApi == null) ? WXAPIFactory.createWXAPI(LectureSetNewActivity.this,
                        "YOUR_WECHAT_APP_ID") : wxApi;
                if (wxApi.isWXAppInstalled()) {
                    // Registration is repeated before every send.
                    wxApi.registerApp("YOUR_WECHAT_APP_ID");
                    WXTextObject textObj = new WXTextObject();
                    textObj.text = desc;

                    WXMediaMessage msg = new WXMediaMessage();
                    msg.mediaObject = textObj;
                    msg.description = getResources().getString(R.string.lecture_talk_t);

                    Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);
                    msg.setThumbImage(thumb);

                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    req.transaction = "wechat_discuss_share_bind";
                    req.message = msg;
                    // setInterface is static on WXEntryActivity, so each share replaces the
                    // previous callback. Only the latest request's result reaches its
                    // review_submit.
                    WXEntryActivity.setInterface(new WXEntryActivity.wxEnterActivityInterface() {

                        @Override
                        public void showRefresh(boolean isSuccess, String transaction, String code) {

                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    cancelProgressBarDialog();
                                    if (isSuccess) {
                                        // The review text is read when the share result arrives,
                                        // not when the share started.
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

    /**
     * 绑定wechatquan
     */
    private void onDataReadyForBindWechatQuan(String desc) {
        // Unlike the WeChat friend path, this runs directly on the calling thread without posting
        // to the handler.
        showProgressBarDialog(R.id.lecture_view_all);
        wxApi = (wxApi == null) ? WXAPIFactory.createWXAPI(LectureSetNewActivity.this, "YOUR_WECHAT_APP_ID")
                : wxApi;

        if (wxApi.isWXAppInstalled()) {
            wxApi.registerApp("YOUR_WECHAT_APP_ID");
            int wxSdkVersion = wxApi.getWXAppSupportAPI();
            // 微信版本需支持朋友圈分享
            if (wxSdkVersion >= 553779201) {
                // No thumbnail is attached here, unlike the WeChat friend share.
                WXTextObject textObj = new WXTextObject();
                textObj.text = desc;

                WXMediaMessage msg = new WXMediaMessage();
                msg.mediaObject = textObj;
                msg.description = getResources().getString(R.string.lecture_talk_t);

                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = "wechat_discuss_share_bind";
                req.message = msg;
                req.scene = 1;// 朋友圈
                WXEntryActivity.setInterface(new WXEntryActivity.wxEnterActivityInterface() {

                    @Override
                    public void showRefresh(boolean isSuccess, String transaction, String code) {

                        handler.post(new Runnable() {

                            @Override
                            public void run() {
                                cancelProgressBarDialog();
                                if (isSuccess) {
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

    /**
     * 购买成功后刷新界面并弹出购买成功对话框
     */
    private void onDataReadyForBuy() {

        handler.post(new Runnable() {
            @Override
            public void run() {

                cancelProgressBarDialog();

                // The course is marked bought before the adapter refresh, so rows redraw in the
                // bought state.
                cLecture.setListAllBought();

                if (adapter != null) {
                    adapter.setIsFromStudy(isFromStudyView);
                    adapter.notifyDataSetChanged();
                }

                buylayout.setVisibility(View.GONE);

                buyLectureSuccessClickListener buyLectureClickListener = new buyLectureSuccessClickListener(1, 0);
                buyLectureSuccessClickListener shareLectureClickListner = new buyLectureSuccessClickListener(0, 0);
                LectureBuySuccessDialog dialog = new LectureBuySuccessDialog(LectureSetNewActivity.this,
                        buyLectureClickListener, shareLectureClickListner);
                dialog.showDialog();
                rl_progress.setVisibility(View.GONE);
                // Runs after the success dialog has been shown and the progress view hidden.
                mVideoView.setIsNotFree(false);
            }
        });
    }

    /**
     * 点击讲座开始播放
     */
    private void onDataReadyForClickLectureOfPlay(final String lecture, final Object obj) {
        handler.post(new Runnable() {
            @Override
            public void run() {

                cancelProgressBarDialog();
                // -2：播放免费试听片段
                if (((Integer) obj) == -2) {
                    Courseware cwZero = cLecture.items.get(cLecture.freeId);
                    cware_tag = cLecture.freeId;
                    BigDecimal bigDecimal_begin = new BigDecimal(cwZero.try_begin);
                    BigDecimal bigDecimal_end = new BigDecimal(cwZero.try_end);
                    // The 2 is the rounding mode ROUND_CEILING, not a scale, so the result keeps
                    // try_end's scale and rounds up. For try_begin "0" and try_end "90", 90/60 =
                    // 1.5 becomes "2".
                    String duration = bigDecimal_end.subtract(bigDecimal_begin).divide(new BigDecimal("60"), 2)
                            .toString();
                    System.out.println("cware_tag:" + cware_tag + ",bigDecimal_begin:" + bigDecimal_begin
                            + ",bigDecimal_end:" + bigDecimal_end + ",duration:" + duration);
                    // try_begin and try_end must be whole-number strings. BigDecimal above accepts
                    // "10.5", but parseLong here throws on it.
                    mVideoView.setTryRange(Long.parseLong(cwZero.try_begin), Long.parseLong(cwZero.try_end));
                    showFreeProgress();
                    listenerCourseFunction(0.0, null, duration);
                    isReListen = false;
                    return;
                }
                try {
                    cware_tag = Integer.parseInt(obj.toString());
                } catch (Exception e) {
                    cware_tag = -1;
                    e.printStackTrace();
                }

                try {
                    if (cware_tag != -1) {
                        double passed = Double.parseDouble(cLecture.items.get(cware_tag).cw_passed);
                        double duration = Double.parseDouble(cLecture.items.get(cware_tag).cw_duration);
                        if (passed >= duration) {
                            //不合格-》重试[重置从头开始]
                            String failMsg1 = failMsg.substring(1, failMsg.length() - 1);
                            SpannableStringBuilder failMsg2 = new SpannableStringBuilder(failMsg1);
                            showSureBtnDialog(getResources().getString(R.string.dialog_notice), failMsg2,
                                    getResources().getString(R.string.lecture_play), new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // Retry restarts from 0.0 and marks the play as a
                                            // re-listen.
                                            isReListen = true;
                                            cancelSureBtnDialog();
                                            popTag = -1;
                                            cancelExamDialog();
                                            getAliPlayUrl(lecture, (Integer) obj, 1, 0.0, cLecture.items.get(cware_tag).cw_passed,
                                                    cLecture.items.get(cware_tag).cw_duration);
                                        }
                                    });
                            return;
                        }

                        String content[] = {failMsg, getResources().getString(R.string.lecture_continue),
                                getResources().getString(R.string.lecture_head)};
                        View.OnClickListener click[] = {new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                cancelExamDialog();
                                if (cware_tag != -1) {
                                    popTag = -1;
                                    Courseware cware = cLecture.items.get(cware_tag);
                                    isJixuListen = true;
                                    isReListen = false;
                                    // Resumes at cw_passed times 60, so a cw_passed of "2.5"
                                    // starts at 150.0. isJixuListen is set only here and is not
                                    // cleared in this class's shown paths.
                                    getAliPlayUrl(lecture, (Integer) obj, 1, Double.parseDouble(cware.cw_passed) * 60, cware.cw_passed, cware.cw_duration);
                                }
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                popTag = -1;
                                cancelExamDialog();
                                // Restart also plays from 0.0 but clears the re-listen flag.
                                isReListen = false;
                                getAliPlayUrl(lecture, (Integer) obj, 1, 0.0, cLecture.items.get(cware_tag).cw_passed, cLecture.items.get(cware_tag).cw_duration);
                            }
                        }};
                        showExamDialog(getResources().getString(R.string.lecture_whetherplay), content, null,
                                click, true, true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        });
    }

}
