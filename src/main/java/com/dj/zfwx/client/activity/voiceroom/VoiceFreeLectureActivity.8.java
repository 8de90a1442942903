package com.dj.zfwx.client.activity.voiceroom;

import android.annotation.SuppressLint;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import app.callback.ResultCallback;
import com.dj.zfwx.client.activity.ParentActivity;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.voiceroom.mixbaidu.MainHandlerConstant;
import com.dj.zfwx.client.activity.voiceroom.viewcallback.GetFirstViewCallBack;
import com.dj.zfwx.client.activity.voiceroom.viewcallback.SavePlayBackViewCallBack;
import com.dj.zfwx.client.activity.wxapi.WXEntryActivity;
import com.dj.zfwx.client.bean.Course;
import com.dj.zfwx.client.view.MyScrollView;
import com.dj.zfwx.client.view.ShareDialogClone;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXTextObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

@SuppressLint("InflateParams")
public class VoiceFreeLectureActivity extends ParentActivity implements MainHandlerConstant,
        MyScrollView.OnScrollListener, AttentionInterface, ResultCallback, ReplyInputDialog.OnTextSendListener,
        ShareDialogClone.GetImgBitmapListener,
        VoiceDetailLikeAdapter.JumpNewLessonListener, GetFirstViewCallBack, SavePlayBackViewCallBack {
    private static final String WECHAT_DISCUSS_SHARE_BIND = "wechat_discuss_share_bind";
    //讨论区内容，分享用
    private EditText popDisInputEditText;
    private ImageView buyVipImageView;
    private String TAG = VoiceFreeLectureActivity.class.getSimpleName();
    private IWXAPI wxApi;
    private LinearLayout lecBuyLayout;
    private Course cLecture;

    private void onDataReadyForBindWechat(final String content) {
        Log.i(TAG, "onDataReadyForBindWechat()  content = " + content);
        // The whole chat share runs through handler. The timeline variant below runs directly on
        // the calling thread instead.
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The progress dialog is shown before the install check, so every branch below
                // must cancel it, either directly or in the result listener.
                showProgressBarDialog(R.id.activity_voicelecture_rel);
                // The API object is created on first use and reused by both share paths.
                wxApi = (null == wxApi) ? WXAPIFactory.createWXAPI(VoiceFreeLectureActivity.this,
                        "YOUR_WECHAT_APP_ID") : wxApi;
                if (wxApi.isWXAppInstalled()) {
                    wxApi.registerApp("YOUR_WECHAT_APP_ID");
                    WXTextObject textObj = new WXTextObject();
                    textObj.text = content;
                    WXMediaMessage msg = new WXMediaMessage();
                    msg.mediaObject = textObj;
                    msg.description = getResources().getString(
                            R.string.lecture_talk_t);
                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    // Both share paths tag their request with the same transaction string.
                    req.transaction = WECHAT_DISCUSS_SHARE_BIND;
                    req.message = msg;
                    // The result listener is registered before sendReq so the share outcome comes
                    // back here. Each call replaces the previously set listener.
                    WXEntryActivity
                            .setInterface(new WXEntryActivity.wxEnterActivityInterface() {
                                @Override
                                public void showRefresh(final boolean is, String errCode, String errMsg) {
                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            cancelProgressBarDialog();
                                            if (is) {
                                                // On a successful share, the text submitted is what
                                                // the input field holds when the result arrives, not
                                                // the content that was shared.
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
        wxApi = (null == wxApi) ? WXAPIFactory.createWXAPI(VoiceFreeLectureActivity.this,
                "YOUR_WECHAT_APP_ID") : wxApi;
        if (wxApi.isWXAppInstalled()) {
            wxApi.registerApp("YOUR_WECHAT_APP_ID");
            // Timeline sharing goes ahead only when the installed app reports a supported API
            // level at or above this threshold. Otherwise a toast is shown and no request is sent.
            if (wxApi.getWXAppSupportAPI() >= 0x21020001) {
                WXTextObject textObj = new WXTextObject();
                textObj.text = content;
                WXMediaMessage msg = new WXMediaMessage();
                msg.mediaObject = textObj;
                msg.description = getResources().getString(
                        R.string.lecture_talk_t);
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = WECHAT_DISCUSS_SHARE_BIND;
                req.message = msg;
                // This is the only field that differs from the chat share, which leaves the scene
                // at its default.
                req.scene = SendMessageToWX.Req.WXSceneTimeline;
                // This is the same result flow as the chat share: a successful timeline share also
                // submits the discussion text.
                WXEntryActivity
                        .setInterface(new WXEntryActivity.wxEnterActivityInterface() {
                            @Override
                            public void showRefresh(final boolean is, String errCode, String errMsg) {
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        cancelProgressBarDialog();
                                        if (is) {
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

    private void onDataReadyForBuy(boolean is) {
        // Marking everything as bought and hiding the buy layout happen together, so the purchase
        // UI does not stay visible after buying.
        handler.post(new Runnable() {
            @Override
            public void run() {
                cancelProgressBarDialog();
                cLecture.setListAllBought();
                lecBuyLayout.setVisibility(View.GONE);
                buyVipImageView.setImageResource(R.drawable.lecture_cheap_bg);
                recordSuccess();
            }
        });
    }

    private void onDataReadyForChangeStudyStatusSuccess() {
        cancelProgressBarDialog();
        // The detail is reloaded so the view reflects the changed study status.
        get_detail(-1);
    }
}
