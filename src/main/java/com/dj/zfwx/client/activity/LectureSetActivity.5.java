package com.dj.zfwx.client.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.dj.zfwx.client.activity.wxapi.WXEntryActivity;
import com.dj.zfwx.client.bean.Course;
import com.dj.zfwx.client.bean.Courseware;
import com.dj.zfwx.client.mediaplayer.dianjingplayer.DianJingPlayer;
import com.dj.zfwx.client.util.AndroidUtil;
import com.dj.zfwx.client.util.InterfaceForJump;
import com.dj.zfwx.client.util.MyApplication;
import com.dj.zfwx.client.view.PPTLoadMoreScrollView;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXTextObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import app.callback.ResponseCallback;
import app.api.AuthManager;
import java.util.Map;
import org.json.JSONObject;

/**
 *@note    讲座详情界面
 */
@SuppressLint({"HandlerLeak", "InflateParams"})
public class LectureSetActivity extends ParentActivity implements PPTLoadMoreScrollView.ScrollBottomListener {

	private int	cware_tag;	/*cware_tag = 0 正在播放的是 第一个 讲座*/
	private int popTag;
	private IWXAPI wxApi;
	private final Handler handler;

    private DianJingPlayer mVideoView;

	private boolean isFromId; // 是否是从 id 进入的
	private boolean isFromStudyView;		//是否是从“我在学”界面进入的讲座详情界面
	private Course cLecture;  			//需要传递的讲座数据
	private String	 itemsCousewareId   ;		//所选的讲座ID
	private String	 itemsCousewareName;		//所选讲座名称
	private String download_filetypeString; // 下载文件格式

	private EditText popDisInputEditText;
	private TextView learnTextView;
	private TextView likeTextView;
	private TextView	talkTextView;
	private Button buyTypeDianbiBtn, buyTypeCashBtn;

	private String	failMsg;					//播放讲座时需要弹出的对话框消息内容（考试的限制）
	private String videoView_url;// 预览图片

	private String mPath;
	private Map<String, String>headers;
	private LinearLayout buylayout;
	private ImageView buyVipImageView;
	
	private LectureAdapter adapter;
	private int	sendTime_mp4;
	private String	id;
	private String	atta_path;//所选课件的地址

    private void judgeFiletype() {
        download_filetypeString = ".ppt";
        // The checks use contains and the first match wins, so ".docx" maps to ".doc" and ".xlsx"
        // to ".xls". Paths matching none of them keep ".ppt". atta_path must be non-null.
        if (atta_path.contains(".doc"))
            download_filetypeString = ".doc";
        else if (atta_path.contains(".xls"))
            download_filetypeString = ".xls";
        else if (atta_path.contains(".pdf"))
            download_filetypeString = ".pdf";
    }

    private void jumpToCourseQunFunction() {
        // is_bought is compared as the text "true", so it must be non-null.
        if (cLecture.is_bought.equals("true")) { /** 课群: 点击进入 */
            if (AndroidUtil.isEmpty(cLecture.group_id))
                showToast(R.string.lecture_qun_id_failed);
            else {
                Intent istent = new Intent(this, DianDetailActivity.class);
                istent.putExtra("DID", cLecture.group_id);
                istent.putExtra("DNAME", cLecture.name);
                istent.putExtra("DSTATE", 2);
                startActivity(istent);
            }
        } else { /** 课群: 购买后才能进入 */
            showConfDialogRed(null, getResources().getString(R.string.lecture_buy_qun_failed),
                    getResources().getString(R.string.lecture_buy_qun_buy), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cancelConfDialogRed();
                    // The purchase dialog clicks the page's own buy buttons, so buying from here
                    // follows the same path as the main buy buttons.
                    new LectureSetKequnClickDialog(LectureSetActivity.this,  cLecture.pay_type,
                        new View.OnClickListener() { // 现金
                            @Override
                            public void onClick(View v) {
                                buyTypeCashBtn.performClick();
                            }
                        }, new View.OnClickListener() { // 点币
                            @Override
                            public void onClick(View v) {
                                buyTypeDianbiBtn.performClick();
                            }
                        }, cLecture.name, cLecture.price, cLecture.disprice);
                }
            }, getResources().getString(R.string.btn_cancel), null);
        }
    }

    private void jumpToExam() {
        // Clears the progress dialog before leaving so it does not remain over this page.
        cancelProgressBarDialog();//跳转到考试界面
        Intent intent = new Intent(LectureSetActivity.this, ExamActivity.class);
        intent.putExtra("CWID", itemsCousewareId);
        intent.putExtra("CWNAME", itemsCousewareName);
        startActivity(intent);
    }

    private void listenerCourseFunction(double sendTime_mp4d,  String  cw_passed, String  cw_duration) {
        Log.i("LectureSetActivity", "listenerCourseFunction  fromTime = " + sendTime_mp4d);
        // With no mPath nothing plays and no timer starts.
        if (mPath != null) {
            sendTime_mp4 = (int) sendTime_mp4d;
            // Cuts off any earlier "&start=" suffix so repeated calls replace the start time
            // instead of stacking, e.g. "a.mp4?x=1&start=30" played at 90 becomes
            // "a.m4a?x=1&start=90".
            int startIndex = mPath.indexOf("&start=");
            int begin_time = 0;
            if (startIndex != -1)
                mPath = mPath.substring(0, startIndex);
            try {
                // Free-trial items start at their own try_begin. Other items start at the given
                // time. If parsing fails, begin_time stays 0.
                begin_time = cLecture.isFree && cLecture.freeId	 ==	 cware_tag ? Integer.parseInt(cLecture.items.get(cware_tag).try_begin): sendTime_mp4; //试学起始点
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Replaces every ".mp4" in the path, not only the extension.
            mPath = mPath.replace(".mp4", ".m4a");
            mPath = mPath + "&start=" + String.valueOf(begin_time);

            // The cookie is rebuilt from the current token on each play, overwriting any earlier
            // value in headers.
            headers.put("cookie", "rapidsession=" + MyApplication.getInstance().getAccess_token());
            mVideoView.updateSeekState(cw_passed, cw_duration);
            mVideoView.setAspectRatioByName("fitXY");
            mVideoView.playWithHeaders(mPath, headers);
            startTimer();
        }
    }

    private void logout(final boolean isFromChangePwd) {
        showProgressDialog(getResources().getString(R.string.logout_waitting));
        String access_token = MyApplication.getInstance().getAccess_token();
        new AuthManager().logout(access_token, new ResponseCallback() {
            @Override
            public void handleResponse(JSONObject response) {
                // A missing "ret" counts as 0 and is handled as success. The rest of the logout is
                // left to the handler's 1503 message. Errors are only logged.
                if (response.optInt("ret", 0) == 0) {
                    Log.i("LectureSetActivity", "\t start to parse jdata");
                    try {
                        handler.sendEmptyMessage(1503);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Log.i("LectureSetActivity", "\t jdata != 0");
                }
            }
            @Override
            public void handleError(int error) {
                Log.e("LectureSetActivity", "\t Error code: " + error);
            }
        }, isFromChangePwd);
    }

    private void logoutDialog() {//没有登录: 去登陆
        showLoginDialog(new  InterfaceForJump() {
            @Override
            public void viewRefresh() {
                // After login the page is reopened with the same course and this instance is
                // finished, so the reloaded page reflects the logged-in state.
                Intent lectureSetActivity = new Intent(LectureSetActivity.this, LectureSetActivity.class);
                lectureSetActivity.putExtra("ISFROMSTUDYVIEW", false);
                lectureSetActivity.putExtra("COURSE", cLecture);
                startActivity(lectureSetActivity);
                LectureSetActivity.this.finish();
            }
        });
    }

    private void monitorPausePlayer() {
        mVideoView.pauseVideo();
    }

    // Reset, disable and lock happen at once. The detail and online-user reload is posted to the
    // handler so it runs after the current call returns.
    private void monitorStopPlayer() {
        mVideoView.resetPlayback();
        mVideoView.setEnabled(false);
        mVideoView.setControlsLocked(true);
        handler.post(new Runnable() {
            @Override
            public void run() {
                cancelProgressBarDialog();
                get_detail(-1);
                onlineusers();
            }
        });
    }

    private void onCreateForDetailOfLecture() {
        Log.i("LectureSetActivity", "onCreateForDetailOfLecture");
        // Pages opened by id skip this fill.
        if (isFromId) return;
        handler.post(new Runnable() {
            @Override
            public void run() {
                videoView_url = cLecture.is_majorcourse ? "https://www.lecture-site.example" + cLecture.img.toString():
                    "https://www.lecture-site.example/"  + cLecture.small_img_s.toString();
                // If the first URL contains no "upload", it is rebuilt with the "/upload/" prefix.
                // The major-course image is appended without a separating slash.
                if (videoView_url.indexOf("upload") == -1) {
                    videoView_url = cLecture.is_majorcourse ? "https://www.lecture-site.example/upload/" + cLecture.img.toString():
                        "https://www.lecture-site.example/upload/" + cLecture.small_img_s.toString();
                }
                // A null count keeps the text already shown instead of writing "null".
                learnTextView.setText(String.valueOf(cLecture.studynum != null ? cLecture.studynum : learnTextView.getText())); //学习人数
                likeTextView.setText(String.valueOf(cLecture.like)); // 喜爱人数
                talkTextView.setText(String.valueOf(cLecture.commentnum != null ? cLecture.commentnum : talkTextView.getText())); //评论人数
                buyTypeDianbiBtn.setText( cLecture.price + "\u70b9\u5e01"); //点币价格
                buyTypeCashBtn.setText("\u4f18\u60e0\u4ef7" + cLecture.disprice + "\u5143"); //现金价格
            }
        });
    }

    private void onDataReadyForBindSina(final String msg, final int tag) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                cancelProgressBarDialog();
                shareSinaWeiBo(msg, tag);
            }
        });
    }

    private void onDataReadyForBindWechat(final String content) {
        Log.i("LectureSetActivity", "onDataReadyForBindWechat()  content = " + content);
        handler.post(new Runnable() {
            @Override
            public void run() {
                showProgressBarDialog(R.id.lecture_view_all);
                // The WeChat API object is created on first use and reused afterwards.
                wxApi = wxApi == null ? WXAPIFactory.createWXAPI(LectureSetActivity.this, "YOUR_WECHAT_APP_ID") : wxApi;
                if (wxApi.isWXAppInstalled()) {
                    wxApi.registerApp("YOUR_WECHAT_APP_ID");
                    WXTextObject textObj = new WXTextObject();
                    textObj.text = content;
                    WXMediaMessage msg = new WXMediaMessage();
                    msg.mediaObject = textObj;
                    msg.description = getResources().getString(R.string.lecture_talk_t);
                    msg.setThumbImage(BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher));
                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    req.transaction = "wechat_discuss_share_bind";
                    req.message = msg;
                    // The result callback is registered before sendReq so the reply reaches this
                    // page. It posts to the handler because it may arrive off the UI thread. On
                    // success, the typed review is submitted.
                    WXEntryActivity.setInterface(new WXEntryActivity.wxEnterActivityInterface() {
                        @Override
                        public void showRefresh(final boolean isSuccess, String errCode, String errStr) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    cancelProgressBarDialog();
                                    if (isSuccess)
                                        review_submit(popDisInputEditText.getText().toString());
                                    else
                                        showToast(R.string.lecture_lec_talk_share_wx_failed);
                                }
                            });
                        }
                    });
                    wxApi.sendReq(req);
                } else {
                    cancelProgressBarDialog();
                    showRegToast("\u60a8\u672a\u5b89\u88c5\u5fae\u4fe1\uff0c\u8bf7\u5148\u4e0b\u8f7d\u5b89\u88c5\uff01");
                }
            }
        });
    }

    // Unlike the friend-share variant, this runs directly on the caller's thread without posting
    // to the handler.
    private void onDataReadyForBindWechatQuan(final String msg) {
        showProgressBarDialog(R.id.lecture_view_all);
        wxApi = wxApi == null ? WXAPIFactory.createWXAPI(LectureSetActivity.this, "YOUR_WECHAT_APP_ID") : wxApi;
        if (wxApi.isWXAppInstalled()) {
            wxApi.registerApp("YOUR_WECHAT_APP_ID");
            // Timeline sharing is offered only when the installed WeChat reports at least this API
            // level. Otherwise the progress bar is cleared and a toast is shown.
            if (wxApi.getWXAppSupportAPI() >= 0x21020001) {
                WXTextObject textObj = new WXTextObject();
                textObj.text = msg;
                WXMediaMessage mediaMsg = new WXMediaMessage();
                mediaMsg.mediaObject = textObj;
                mediaMsg.description =  getResources().getString(R.string.lecture_talk_t);
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = "wechat_discuss_share_bind";
                req.message = mediaMsg;
                req.scene = SendMessageToWX.Req.WXSceneTimeline;
                WXEntryActivity.setInterface(new WXEntryActivity.wxEnterActivityInterface() {
                    @Override
                    public void showRefresh(final boolean isSuccess, String errCode, String errStr){
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                cancelProgressBarDialog();
                                if (isSuccess)
                                    review_submit(popDisInputEditText.getText().toString());
                                else
                                    showToast(R.string.lecture_lec_talk_share_wx_failed);
                            }
                        });
                    }
                });
                wxApi.sendReq(req);
            } else {
                cancelProgressBarDialog();
                showRegToast("\u60a8\u7684\u5fae\u4fe1\u7248\u672c\u8fc7\u4f4e\uff0c\u4e0d\u652f\u6301\u670b\u53cb\u5708\u5206\u4eab\u529f\u80fd\uff0c\u8bf7\u5347\u7ea7\uff01");
            }
        } else {
            cancelProgressBarDialog();
            showRegToast("\u60a8\u672a\u5b89\u88c5\u5fae\u4fe1\uff0c\u8bf7\u5148\u4e0b\u8f7d\u5b89\u88c5\uff01");
        }
    }

    private void onDataReadyForBuy() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                cancelProgressBarDialog();
                // After a purchase every item is marked bought, the list redraws with those
                // states, and the buy bar is hidden before the success dialog is shown.
                cLecture.setListAllBought();
                adapter.setIsFromStudy(isFromStudyView);
                adapter.notifyDataSetChanged();
                buylayout.setVisibility(View.GONE);
                buyVipImageView.setImageResource(R.drawable.lecture_vip);
                new LectureBuySuccessDialog(LectureSetActivity.this,
                    new buyLectureSuccessClickListener(1, 0),
                    new buyLectureSuccessClickListener(0, 0)).showDialog();
            }
        });
    }

    private void onDataReadyForClickLectureOfPlay(final Object obj) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                cancelProgressBarDialog();		//如果上次是加载的进度条，需要先取消
                double sendTime_mp4 = 0;
                try { // 播放状态
                    // A tag that is not a number becomes -1, which skips playback below.
                    cware_tag = Integer.parseInt(obj.toString());
                } catch (Exception e1) {
                    try {
                        cware_tag = -1;
                        e1.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                }

                try {
                    // cw_passed decides the flow: exactly 0 plays from the start with no seek
                    // state, at or beyond cw_duration asks for confirmation first, anything
                    // between offers continue or restart. A cware_tag of -1 plays nothing, and
                    // parse or index errors are only logged.
                    if (cware_tag != -1 && Double.parseDouble(cLecture.items.get(cware_tag).cw_passed) == 0) { /** 从头开播: 直接播放 */
                        listenerCourseFunction(sendTime_mp4,  null, null);
                    } else if (cware_tag != -1) {
                                if (  Double.parseDouble(cLecture.items.get(cware_tag).cw_passed)   >= Double.parseDouble(cLecture.items.get(cware_tag).cw_duration)) {
                                    // Drops the first and last character of failMsg, so failMsg
                                    // must hold at least two characters or substring throws.
                                    String message = failMsg.substring(1, failMsg.length() - 1);
                                    SpannableStringBuilder style = new SpannableStringBuilder(message);
                                    showSureBtnDialog(getResources().getString(R.string.dialog_notice), style, getResources().getString(R.string.lecture_play), new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            cancelSureBtnDialog();
                                            popTag = -1;
                                            cancelExamDialog();
                                            listenerCourseFunction(sendTime_mp4,  cLecture.items.get(cware_tag).cw_passed, cLecture.items.get(cware_tag).cw_duration);
                                        }
                                    });
                                } else {
                                    // The first entry is the dialog message and the next two are
                                    // button labels. They pair in order with ListenerStyle, so
                                    // continue must stay first and restart second.
                                    String[] tag = new String[]{failMsg, getResources().getString(R.string.lecture_continue), getResources().getString(R.string.lecture_head)};
                                    View.OnClickListener[] ListenerStyle = new View.OnClickListener[]{
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {

                                            cancelExamDialog();
                                            // These listeners read the cware_tag field when
                                            // clicked, not when the dialog was built, so a change
                                            // to it in between retargets them.
                                            if (cware_tag	 != -1) {
                                                popTag = -1;
                                                Courseware itm = cLecture.items.get(cware_tag);
                                                // Continue starts at cw_passed * 60, e.g. "2.5"
                                                // gives 150.0, which listenerCourseFunction
                                                // truncates to 150 for the start parameter.
                                                listenerCourseFunction(Double.parseDouble(itm.cw_passed) * 60, itm.cw_passed, itm.cw_duration);
                                            }
                                        }
                                    }, new View.OnClickListener() { // 从头开始
                                        @Override
                                        public void onClick(View v) {
                                            popTag = -1;
                                            cancelExamDialog();
                                            // sendTime_mp4 here is the local 0, so restart always
                                            // begins at 0 unless the free-trial start applies.
                                            listenerCourseFunction(sendTime_mp4,   cLecture.items.get(cware_tag).cw_passed, cLecture.items.get(cware_tag).cw_duration);
                                        }
                                    }};
                                    showExamDialog(getResources().getString(R.string.lecture_whetherplay), tag, null, ListenerStyle, true, true);
                                }
                            }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
