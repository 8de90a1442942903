package com.dj.zfwx.client.activity.voiceroom;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.baidu.tts.client.SpeechSynthesizer;
import com.dj.zfwx.client.activity.DianBiDetailActivity;
import com.dj.zfwx.client.activity.ParentActivity;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.market.view.CommonShareDialog;
import com.dj.zfwx.client.activity.voiceroom.mixbaidu.MainHandlerConstant;
import com.dj.zfwx.client.activity.voiceroom.mixbaidu.MySyntherizer;
import com.dj.zfwx.client.activity.voiceroom.mixbaidu.OfflineResource;
import com.dj.zfwx.client.activity.voiceroom.viewcallback.GetFirstViewCallBack;
import com.dj.zfwx.client.activity.voiceroom.viewcallback.SavePlayBackViewCallBack;
import com.dj.zfwx.client.bean.Course;
import com.dj.zfwx.client.util.InterfaceForJump;
import com.dj.zfwx.client.util.MyApplication;
import com.dj.zfwx.client.util.weibo.RequestListener;
import com.dj.zfwx.client.util.weibo.StatusesAPI;
import com.dj.zfwx.client.view.MyScrollView;
import com.dj.zfwx.client.view.ShareDialogClone;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.exception.WeiboException;
import app.callback.ResultCallback;
import app.api.StudyManager;
import app.callback.ResponseCallback;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("InflateParams")
public class VoiceFreeLectureActivity extends ParentActivity implements MainHandlerConstant, MyScrollView.OnScrollListener, AttentionInterface, ResultCallback, ReplyInputDialog.OnTextSendListener, ShareDialogClone.GetImgBitmapListener, VoiceDetailLikeAdapter.JumpNewLessonListener, GetFirstViewCallBack, SavePlayBackViewCallBack {
    /**
     * These stay empty until the test image is tapped. They then hold the first courseware of
     * cLecture.
     */
    private String itemsCousewareId = "";
    private String itemsCousewareName = "";
    private Course cLecture;
    private LinearLayout lecContinueLayout;
    private LinearLayout lecBuyLayout;

    private MyScrollView scrollView;
    private RelativeLayout bottom_seek_rela;
    private TextView fenchengTxt, buyinorderTxt, buyShabiTxt;
    private ImageView rulesImageView, wantImageView, testImageView, welImageView,//温馨提示图片
            addImageView, vocie_shoucang_img,//添加与收听界面收藏
            buyVipImageView, popImage, popUpImage,
            shoufei_dianzanimg, shoufei_dianzanimg2,
            shoufei_shoucangimg, shoufei_shoucangimg2//付费界面的点赞与收藏
            ;
    private TextView voice_detail_shoucang_text;
    private LinearLayout voice_detail_sharelinear;
    private VoiceContentGroup contentList;
    //点赞页面的相关控件
    private ImageView likeFirstImageView, dianzanImageView;
    private TextView likeTextViewShabi;

    private CommonShareDialog mShareFinishDialog;

    /**
     * This may be null. In that case setVoiceSetting applies nothing and leaves the pending flags
     * set.
     */
    protected MySyntherizer synthesizer;

    /**
     * 分享弹出层--分享按钮点击事件
     */
    public class ShareWeiboClickListener implements View.OnClickListener {
        /**
         * The tag chooses the platform handed to setShareFunction, and content is the already
         * formatted share text.
         */
        private int tag;
        private String content;

        /**
         * Building this listener also replaces the activity-wide mListener with callback, so the
         * last listener built decides which callback is used. shareLectureOrDiscuss builds two
         * listeners, and both pass this activity.
         */
        public ShareWeiboClickListener(String content, int shareWhichPlatFormTag, ResultCallback callback) {
            this.tag = shareWhichPlatFormTag;
            this.content = content;
            VoiceFreeLectureActivity.this.mListener = callback;
        }

        @Override
        public void onClick(View v) {
            // The share dialog is dismissed before setShareFunction runs for the stored platform
            // tag.
            cancelShareDialog();
            setShareFunction(this.tag, this.content);
        }
    }

    /**
     * 更改控件的监听事件
     */
    private void setViewOnClickListener(boolean flag) {
        // With flag true, the purchase, favorite, share and like controls get listeners. The
        // rules, scroll, pop, content list and renewal listeners below are set in either case.
        if (flag) {
            lecBuyLayout.setOnClickListener(recordClickListener);
            buyinorderTxt.setOnClickListener(buyinOrder);
            fenchengTxt.setOnClickListener(buyinOrder);
            buyShabiTxt.setOnClickListener(buyinOrder);
            buyVipImageView.setOnClickListener(vipClickListener);
            testImageView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // This requires cLecture.items to hold at least one entry, because only the
                    // first courseware is tested. Its id and name are kept in the fields.
                    itemsCousewareId = cLecture.items.get(0).cw_id;
                    itemsCousewareName = cLecture.items.get(0).cw_name;
                    test(itemsCousewareId);
                }

            });
            addImageView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The same favorite toggle is attached to five views: addImageView,
                    // vocie_shoucang_img, both shoufei_shoucangimg views and
                    // voice_detail_shoucang_text. Keep them in step when changing it. is_chosen
                    // must be non-null. Only the exact string "true" removes; any other value
                    // adds.
                    if (MyApplication.getInstance().isLogin()) {
                        if (cLecture.is_chosen.equals("true")) {
                            delete();
                        } else {
                            add_cart();
                        }
                    } else {
                        // After login, the detail is reloaded with 7 and then 2 rather than
                        // toggled, so the user taps again to change the favorite.
                        showLoginDialog(new InterfaceForJump() {
                            @Override
                            public void viewRefresh() {
                                get_detail(7);
                                get_detail(2);
                            }
                        });
                    }

                }
            });
            vocie_shoucang_img.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (MyApplication.getInstance().isLogin()) {
                        if (cLecture.is_chosen.equals("true")) {
                            delete();
                        } else {
                            add_cart();
                        }
                    } else {
                        showLoginDialog(new InterfaceForJump() {
                            @Override
                            public void viewRefresh() {
                                get_detail(7);
                                get_detail(2);
                            }
                        });
                    }

                }
            });
            shoufei_shoucangimg.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (MyApplication.getInstance().isLogin()) {
                        if (cLecture.is_chosen.equals("true")) {
                            delete();
                        } else {
                            add_cart();
                        }
                    } else {
                        showLoginDialog(new InterfaceForJump() {
                            @Override
                            public void viewRefresh() {
                                get_detail(7);
                                get_detail(2);
                            }
                        });
                    }

                }
            });
            shoufei_shoucangimg2.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (MyApplication.getInstance().isLogin()) {
                        if (cLecture.is_chosen.equals("true")) {
                            delete();
                        } else {
                            add_cart();
                        }
                    } else {
                        showLoginDialog(new InterfaceForJump() {
                            @Override
                            public void viewRefresh() {
                                get_detail(7);
                                get_detail(2);
                            }
                        });
                    }

                }
            });

            voice_detail_shoucang_text.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    if (MyApplication.getInstance().isLogin()) {
                        if (cLecture.is_chosen.equals("true")) {
                            delete();
                        } else {
                            add_cart();
                        }
                    } else {
                        showLoginDialog(new InterfaceForJump() {
                            @Override
                            public void viewRefresh() {
                                get_detail(7);
                                get_detail(2);
                            }
                        });
                    }

                }
            });

            voice_detail_sharelinear.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {

                    // Share content is built only when shareVo has both a title and a description.
                    // If either is missing, the tap does nothing.
                    final SpannableString spannableString = new SpannableString(getResources().getString(R.string.lecture_lec_talk_share));
                    String content = "";
                    if (cLecture.shareVo != null) {
                        if (cLecture.shareVo.getTitle() != null && cLecture.shareVo.getDescription() != null) {
                            content = String.format(getResources().getString(R.string.lecture_share_lec), cLecture.shareVo.getTitle(), cLecture.shareVo.getDescription());
                            final String finalContent = content;
                            // Sharing requires login. After a login, the share proceeds with the
                            // same text and tag 3.
                            if (MyApplication.getInstance().isLogin()) {
                                // 分享
                                shareLectureOrDiscuss(spannableString, finalContent, 3);
                            } else {
                                showLoginDialog(new InterfaceForJump() {
                                    @Override
                                    public void viewRefresh() {
                                        shareLectureOrDiscuss(spannableString, finalContent, 3);
                                    }
                                });
                            }
                        }
                    }
                }
            });
            // All five like views share one listener, so like state changes go through a single
            // path.
            likeTextViewShabi.setOnClickListener(likeClickListener);//点赞
            likeFirstImageView.setOnClickListener(likeClickListener);//点赞
            dianzanImageView.setOnClickListener(likeClickListener);//点赞
            shoufei_dianzanimg.setOnClickListener(likeClickListener);//点赞
            shoufei_dianzanimg2.setOnClickListener(likeClickListener);//点赞
        }
        rulesImageView.setOnClickListener(new View.OnClickListener() {

            // 挣取蝌蚪规则界面
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(VoiceFreeLectureActivity.this, VoiceCashInOrderRuleActiviy.class);
                startActivity(intent);
            }
        });
        String str = "电话 : 13800000000";
        SpannableString spannableString = new SpannableString(str);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#4c87ff")), 5, 16, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new UnderlineSpan(), 5, 16, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        wantImageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showToast(R.string.voicelecture_doing);
            }
        });
        popImage.setOnClickListener(controlListener);
        popUpImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Scrolling back to the top restores popImage and the bottom seek bar, and hides
                // popUpImage.
                scrollView.fullScroll(View.FOCUS_UP);
                popImage.setVisibility(View.VISIBLE);
                popUpImage.setVisibility(View.GONE);
                bottom_seek_rela.setVisibility(View.VISIBLE);
            }
        });

        contentList.setClickListener(voiceClickListener);
        contentList.setNoBoughtListener(measureListClickListener);
        welImageView.setOnClickListener(controlListener);
        lecContinueLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lecture_renewal(cLecture);
            }
        });

    }


    /**
     * This letter is passed to createOfflineResource. setVoiceSetting sets it to "F", "M", "X" or
     * "Y" from the voice setting type.
     */
    protected String offlineVoice = "F";
    /**
     * This is reset to 1 each time a voice or speed setting is applied, just before replay.
     */
    int player_state = 1;

    // 按设置中心保存的发音人和语速重新设置合成参数并重新播放
    private void setVoiceSetting() {
        // Both settings work as pending flags. IS_VOICE_SETTING or IS_VOICE_SPEED_SETTING is
        // "true" only while a change waits to be applied. Each flag is reset to "false" once
        // applied, so calling this again does not replay. If both are pending, playback is stopped
        // and restarted twice.
        String voiceSettingType = MyApplication.getInstance().getVoiceSet("VOICE_VOICE_SETTING_TYPE");
        String voiceSettingValue = MyApplication.getInstance().getVoiceSet("IS_VOICE_SETTING");
        if ("true".equals(voiceSettingValue)) {
            if (synthesizer != null) {
                Map<String, String> speak = new HashMap<>();
                if ("true".equals(voiceSettingValue)) {
                    // Playback is stopped before a new model is loaded and new params are set.
                    synthesizer.stop();
                    // Setting type to model letter: "0" gives F, "1" and "2" give M, "3" gives X
                    // and "4" gives Y. For example, type "2" loads the M models and still sets
                    // speaker "2". Any other type loads no model but still sets PARAM_SPEAKER
                    // below.
                    if ("0".equals(voiceSettingType)) {
                        offlineVoice = "F";
                        OfflineResource offlineResource = createOfflineResource(offlineVoice); // 合成引擎离线引擎
                        speak.put(SpeechSynthesizer.PARAM_TTS_TEXT_MODEL_FILE, offlineResource.getTextFilename());
                        speak.put(SpeechSynthesizer.PARAM_TTS_SPEECH_MODEL_FILE, offlineResource.getModelFilename());
                        // The loadModel return code is checked under the name "loadModel".
                        int re = synthesizer.loadModel(offlineResource.getModelFilename(), offlineResource.getTextFilename());
                        checkResult(re, "loadModel");
                    } else if ("1".equals(voiceSettingType)) {
                        offlineVoice = "M";
                        OfflineResource offlineResource = createOfflineResource(offlineVoice); // 合成引擎离线引擎
                        speak.put(SpeechSynthesizer.PARAM_TTS_TEXT_MODEL_FILE, offlineResource.getTextFilename());
                        speak.put(SpeechSynthesizer.PARAM_TTS_SPEECH_MODEL_FILE, offlineResource.getModelFilename());
                        int re = synthesizer.loadModel(offlineResource.getModelFilename(), offlineResource.getTextFilename());
                        checkResult(re, "loadModel");
                    } else if ("2".equals(voiceSettingType)) {
                        offlineVoice = "M";
                        OfflineResource offlineResource = createOfflineResource(offlineVoice); // 合成引擎离线引擎
                        speak.put(SpeechSynthesizer.PARAM_TTS_TEXT_MODEL_FILE, offlineResource.getTextFilename());
                        speak.put(SpeechSynthesizer.PARAM_TTS_SPEECH_MODEL_FILE, offlineResource.getModelFilename());
                        int re = synthesizer.loadModel(offlineResource.getModelFilename(), offlineResource.getTextFilename());
                        checkResult(re, "loadModel");
                    } else if ("3".equals(voiceSettingType)) {
                        offlineVoice = "X";
                        OfflineResource offlineResource = createOfflineResource(offlineVoice); // 合成引擎离线引擎
                        speak.put(SpeechSynthesizer.PARAM_TTS_TEXT_MODEL_FILE, offlineResource.getTextFilename());
                        speak.put(SpeechSynthesizer.PARAM_TTS_SPEECH_MODEL_FILE, offlineResource.getModelFilename());
                        int re = synthesizer.loadModel(offlineResource.getModelFilename(), offlineResource.getTextFilename());
                        checkResult(re, "loadModel");
                    } else if ("4".equals(voiceSettingType)) {
                        offlineVoice = "Y";
                        OfflineResource offlineResource = createOfflineResource(offlineVoice); // 合成引擎离线引擎
                        speak.put(SpeechSynthesizer.PARAM_TTS_TEXT_MODEL_FILE, offlineResource.getTextFilename());
                        speak.put(SpeechSynthesizer.PARAM_TTS_SPEECH_MODEL_FILE, offlineResource.getModelFilename());
                        int re = synthesizer.loadModel(offlineResource.getModelFilename(), offlineResource.getTextFilename());
                        checkResult(re, "loadModel");
                    }
                }
                player_state = 1;

                // 参数设置
                speak.put(SpeechSynthesizer.PARAM_SPEAKER, voiceSettingType);
                synthesizer.setParams(speak);
                // The flag is cleared only when a synthesizer exists. With a null synthesizer it
                // stays "true", and the change is applied on a later call.
                MyApplication.getInstance().setVoiceSet("IS_VOICE_SETTING", "false");
                judgeVoiceStringAndPlay();

            }
        }

        String voiceSpeedType = MyApplication.getInstance().getVoiceSet("VOICE_SPEED_SETTING_TYPE");
        String voiceSpeedValue = MyApplication.getInstance().getVoiceSet("IS_VOICE_SPEED_SETTING");
        if ("true".equals(voiceSpeedValue)) {
            if (synthesizer != null) {

                synthesizer.stop();

                player_state = 1;
                Map<String, String> speak = new HashMap<>();
                // The speed setting is stored as a string and passed to the engine unchanged.
                speak.put(SpeechSynthesizer.PARAM_SPEED, voiceSpeedType);

                synthesizer.setParams(speak);

                MyApplication.getInstance().setVoiceSet("IS_VOICE_SPEED_SETTING", "false");
                judgeVoiceStringAndPlay();
            }
        }
    }


    /**
     * 分享后获取点币
     */
    private void shareGetDianBi() {
        // The server code decides the outcome. "100" shows the reward dialog with ddNote. "104"
        // hands the message to setFailedMessage under 10011 and sends 10002. "102", "107" and any
        // other code do nothing, and a null response is ignored.
        new StudyManager().shareComponent(0, cLecture.id, new ResponseCallback() {

            @Override
            public void handleResponse(JSONObject response) {
                if (response != null) {
                    System.out.println("response:" + response.toString());
                    // optString returns an empty string when "code" is absent, and that matches no
                    // branch below.
                    String code = response.optString("code");
                    if (code != null) {
                        if (code.equals("100")) {
                            JSONObject joResult = response.optJSONObject("result");
                            if (joResult != null) {
                                String ddNote = joResult.optString("ddNote");
                                String ddDesc = joResult.optString("ddDesc");
                                System.out.println("ddNote:" + ddNote + ", ddDesc： " + ddDesc);
                                shareSuccess(ddNote);
                            }
                        } else if (code.equals("107")) {

                        } else if (code.equals("102")) {

                        } else if (code.equals("104")) {
                            String message = response.optString("message", "");
                            setFailedMessage(10011, message);
                            getHandle().sendEmptyMessage(10002);
                        }
                    }
                }
            }

            @Override
            public void handleError(int error) {
                // Transport errors are only logged, so the user sees nothing.
                System.out.println("VoiceFreeLectureActivity中shareNewGetDB：" + error);
            }
        });
    }

    /**
     * 分享点读
     */
    private void shareLectureOrDiscuss(SpannableString title, String content, final int shareWhichPlatFormTag) {
        // 弹出分享框
        if (this.cLecture != null && cLecture.shareVo != null) {
            // The share dialog opens only when the web page, wap page and thumbnail URLs are all
            // present. Otherwise the tap has no effect.
            if (cLecture.shareVo.getWebpageUrl() != null && cLecture.shareVo.getWappageUrl() != null && cLecture.shareVo.getThumbImageUrl() != null) {
                String shareLectureUrl = cLecture.shareVo.getWebpageUrl();
                String shareSinaWeiboDiscuss = cLecture.shareVo.getWappageUrl();
                String imgShareUrl = cLecture.shareVo.getThumbImageUrl();
                System.out.println("点读分享微信Url : " + shareLectureUrl);
                // Two share listeners are built: one carries the caller's platform tag, the other
                // is fixed to tag 2. The same content goes to both.
                showShareDialog1(imgShareUrl, title, content, shareLectureUrl, 1, shareSinaWeiboDiscuss, new ShareWeiboClickListener(content, shareWhichPlatFormTag, this), null, null, new ShareWeiboClickListener(content, 2, this), 553779202,
                        this, this, qqShareListener);
            }
        }
    }

    /**
     * 发布到新浪微博，按分享类型发送完成消息
     */
    private void shareSinaWeiBo(String content, final int shareWhichPlatFormTag) {
        showProgressBarDialog(R.id.activity_voicelecture_rel);
        // A bound token for index 0 is required. Without it, nothing is posted.
        final String accessToken = MyApplication.getInstance().getLoginBindToken(0);
        if (accessToken != null) {
            Oauth2AccessToken oauth2AccessToken = new Oauth2AccessToken(accessToken, null);
            // 分享接口
            StatusesAPI statusesAPI = new StatusesAPI(oauth2AccessToken);
            // 分享
            statusesAPI.update(content, "0.0", "0.0", new RequestListener() {
                @Override
                public void onComplete(String s) {
                    // Tag 0 sends 1407 and any other tag sends 1408. The posted text goes along as
                    // message.obj.
                    int messageWhat = (shareWhichPlatFormTag == 0) ? 1407 : 1408;
                    Message message = new Message();
                    message.what = messageWhat;
                    message.obj = content;
                    handler.sendMessage(message);
                }

                @Override
                public void onComplete4binary(ByteArrayOutputStream byteArrayOutputStream) {

                }

                @Override
                public void onError(WeiboException e) {
                    // The Weibo error message is parsed as JSON. If it is not JSON, json stays
                    // null and the failure goes to 1409. Only error_code 20019 gets 1410.
                    JSONObject json = null;
                    try {
                        json = new JSONObject(e.getMessage());
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                    // 20019 单独处理，其余按分享失败处理
                    if (json != null && json.optInt("error_code", -1) == 20019) {
                        handler.sendEmptyMessage(1410);
                    } else {
                        handler.sendEmptyMessage(1409);
                    }
                }

                @Override
                public void onIOException(IOException e) {
                    // I/O failures are reported the same way as generic API errors, with 1409.
                    handler.sendEmptyMessage(1409);
                }
            });
        }
    }


    /**
     * The message is the ddNote text from the share reward response. The dialog is shown with
     * gravity -1.
     */
    private void shareSuccess(String message) {
        final CommonShareDialog.MarketPayFinishDialogInfo marketPayFinishDialogInfo = new CommonShareDialog.MarketPayFinishDialogInfo(message);
        marketPayFinishDialogInfo.gravity = -1;
        mShareFinishDialog = new CommonShareDialog(VoiceFreeLectureActivity.this);
        mShareFinishDialog.setDialogContent(marketPayFinishDialogInfo);
        mShareFinishDialog.setLeftButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The left button closes the dialog and clicks the share row again, so the user
                // can share once more.
                mShareFinishDialog.dismiss();
                onResume();
                voice_detail_sharelinear.performClick();
            }
        });

        mShareFinishDialog.setRightButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mShareFinishDialog.dismiss();
                // The right button opens DianBiDetailActivity with "dianbiremain" set to "111".
                Intent intent = new Intent(VoiceFreeLectureActivity.this, DianBiDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("dianbiremain", "111");
                intent.putExtras(bundle);
                startActivity(intent);

            }
        });

        try {
            Thread.sleep(800);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        mShareFinishDialog.show(marketPayFinishDialogInfo.gravity);
    }

}
