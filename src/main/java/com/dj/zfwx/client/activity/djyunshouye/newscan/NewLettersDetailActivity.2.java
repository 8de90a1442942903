package com.dj.zfwx.client.activity.djyunshouye.newscan;

import android.annotation.SuppressLint;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Message;
import android.provider.OpenableColumns;
import android.text.SpannableString;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import app.callback.ResultCallback;
import app.api.StudyManager;
import app.net.core.base.callback.ResponseCallback;
import com.baidu.tts.client.SpeechSynthesizer;
import com.dj.zfwx.client.activity.ParentActivity;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.dianvideo.comment.CommentNewOneLevelAdapter;
import com.dj.zfwx.client.activity.djyunshouye.adapter.NewLettersDetailLikeAdapter;
import com.dj.zfwx.client.activity.djyunshouye.util.ToastUtil;
import com.dj.zfwx.client.activity.face.common.AbstractUiCallBack;
import com.dj.zfwx.client.activity.face.common.OkhttpUtils;
import com.dj.zfwx.client.activity.fullsetcourses.bean.FsResultBooleanCommonBean;
import com.dj.zfwx.client.activity.fullsetcourses.bean.FsResultStringCommonBean;
import com.dj.zfwx.client.activity.voiceroom.AttentionInterface;
import com.dj.zfwx.client.activity.voiceroom.ReplyInputDialog;
import com.dj.zfwx.client.activity.voiceroom.mixbaidu.MainHandlerConstant;
import com.dj.zfwx.client.activity.voiceroom.mixbaidu.MySyntherizer;
import com.dj.zfwx.client.activity.voiceroom.viewcallback.SavePlayBackViewCallBack;
import com.dj.zfwx.client.bean.Course;
import com.dj.zfwx.client.bean.CourseRelated;
import com.dj.zfwx.client.bean.Courseware;
import com.dj.zfwx.client.util.InterfaceForJump;
import com.dj.zfwx.client.util.MyApplication;
import com.dj.zfwx.client.view.MyScrollView;
import com.dj.zfwx.client.view.ShareDialogClone;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.tencent.tauth.DefaultUiListener;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;
import common.event.bus.EventCenter;
import java.io.ByteArrayOutputStream;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONObject;

@SuppressLint("InflateParams")
public class NewLettersDetailActivity extends ParentActivity implements MainHandlerConstant, MyScrollView.OnScrollListener, AttentionInterface, ResultCallback, ReplyInputDialog.OnTextSendListener, ShareDialogClone.GetImgBitmapListener, SavePlayBackViewCallBack, NewLettersDetailLikeAdapter.JumpNewLessonListener {
    private String TAG = "VoiceFreeLectureActivity";
    private RecyclerView tkcommentRv;
    private ImageView lastVoiceImage = null;
    private int lastVoiceImageTag = -1;
    private Course cLecture;
    private String voiceString;
    private ArrayList<Courseware> voiceLectures = new ArrayList<Courseware>();
    private ImageView controller;
    private SpannableString shareTitle;
    private boolean isTestShow;
    private long startTime;
    private long currentTime;
    private ImageView popImage;
    private ImageView welImageView;
    private String switchIsMony;
    private TextView charge_voice_comment_textview;
    private CommentNewOneLevelAdapter commentMoreOneLevelAdapter;
    private ArrayList<CourseRelated> enjoyCourse = new ArrayList<CourseRelated>();//独乐不如众乐


    private ArrayList<CourseRelated> recommendCourse = new ArrayList<CourseRelated>();//相关推荐


    protected MySyntherizer synthesizer;

    /**
     * 当前的状态
     */
    int player_state; {
        player_state = 1;
    }


    private String voiceFragmentId;

    /**
     * 控制（播放/暂停，停止）
     */
    View.OnClickListener controlListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // With no synthesizer on this page, playback runs on the list page. This click only
            // posts an event to it and flips the local state and icons to match, so both sides
            // must agree on state 2 and 3.
            if(synthesizer == null){
                System.out.println("-----------------------------1");
                System.out.println("点击固定和悬浮的暂停继续按钮，发送事件给列表页");
                EventCenter.getDefault().post("clickcontrolImg");
                if(player_state == 2){
                    System.out.println("详情页把列表页暂停");
                    player_state = 3;
                    welImageView.setImageResource(R.drawable.new_play);
                    popImage.setImageResource(R.drawable.new_play);
                }else if(player_state == 3){
                    System.out.println("详情页把列表页继续播放");
                    player_state = 2;
                    welImageView.setImageResource(R.drawable.new_pause);
                    popImage.setImageResource(R.drawable.new_pause);
                }
            }else{
                System.out.println("-----------------------------2");
                if(2 == player_state) {
                    System.out.println("-----------------------------3");
                    synthesizer.pause();
                    player_state = 3;
                    welImageView.setImageResource(R.drawable.new_play);
                    popImage.setImageResource(R.drawable.new_play);
                }else{
                    try{
                        System.out.println("-----------------------------4");
                        if(3 == player_state) {
                            System.out.println("-----------------------------5");
                            synthesizer.resume();
                            player_state = 2;
                            popImage.setImageResource(R.drawable.new_pause);
                            welImageView.setImageResource(R.drawable.new_pause);
                        }else {
                            judgeVoiceStringAndPlay();
                            if(2 == player_state){
                                popImage.setImageResource(R.drawable.new_pause);
                                welImageView.setImageResource(R.drawable.new_pause);
                            }else{
                                popImage.setImageResource(R.drawable.new_pause);
                                welImageView.setImageResource(R.drawable.new_pause);
                            }
                        }
                    }catch (Exception e){
                        // Any exception while resuming or starting speech ends in this toast. The
                        // state and icons stay as they were before the failure.
                        ToastUtil.showToast(NewLettersDetailActivity.this, "资源出错，请重新打开");
                    }
                }
            }
        }
    };



    int voiceSubTag = 0;
    int pageSize = 300;
    private boolean isFinished = false;
    private boolean isDestroyed = false;
    boolean isSynthesizeFinish = false;
    Bitmap iconbitmap;

    private View.OnClickListener enjoyJumpClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The view tag holds the index into enjoyCourse. recommendJumpClickListener reads
            // recommendCourse the same way.
            int index = (int) v.getTag();
            String id = enjoyCourse.get(index).id;
            int cs_type = enjoyCourse.get(index).cs_type;
            get_related_course(id, cs_type);

        }
    };
    private View.OnClickListener recommendJumpClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int index = (int) v.getTag();
            String id = recommendCourse.get(index).id;
            int cs_type = recommendCourse.get(index).cs_type;
            get_related_course(id, cs_type);
        }
    };






    private View.OnClickListener voiceClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            initPopuptWindow();
            int clickIndex = (int) v.getTag();
            ImageView nowClickImageView = (ImageView) ((RelativeLayout) v).findViewById(R.id.lectrue_adapter_view_progressbar);
            //两次不是同一个节点，上次播放停止
            if (-1 != lastVoiceImageTag && lastVoiceImageTag != clickIndex) {
                lastVoiceImage.setImageResource(R.drawable.voicelecture_play_normal);
                // Switching to another item stops the current speech first. The speed is reset to
                // "7" before judgeVoiceStringAndPlay starts the new text.
                if(2 == player_state){
                    if(null != synthesizer){
                        synthesizer.stop();
                        player_state = 1;
                        Map params = new HashMap<String, String>();
                        String tmpStr = SpeechSynthesizer.PARAM_SPEED;
                        params.put(tmpStr, "7");

                        synthesizer.setParams(params);
                    }
                }
                controller.setImageResource(R.drawable.voicelecture_controller);
                nowClickImageView.setImageResource(R.drawable.voicelecture_play_select);
            } else if (-1 != lastVoiceImageTag && lastVoiceImageTag == clickIndex) {
                if(2 == player_state){
                    nowClickImageView.setImageResource(R.drawable.voicelecture_play_normal);
                    controller.setImageResource(R.drawable.voicelecture_controller_play);
                }else{
                    nowClickImageView.setImageResource(R.drawable.voicelecture_play_select);
                    controller.setImageResource(R.drawable.voicelecture_controller);
                }
            }
            // The spoken text is the lecture name followed by this item's cwInfo, with HTML tags
            // and ASCII spaces removed. The clicked view's tag must be a valid index into
            // voiceLectures.
            voiceString = cLecture.name;
            voiceString = voiceString + voiceLectures.get(clickIndex).cwInfo;
            voiceString = removeHtmlTag(voiceString).replace(" ", "");

            judgeVoiceStringAndPlay();
            lastVoiceImageTag = clickIndex;
            lastVoiceImage = nowClickImageView;
        }
    };

    /**
     * 点赞图片view点击的监听事件
     */
    private View.OnClickListener likeClickListener = new View.OnClickListener() {
        /**
         * 点赞图片view点击时的回调方法
         */
        @Override
        public void onClick(View view) {
            String access_token = MyApplication.getInstance().getAccess_token();
            System.out.println("时讯详情点赞时的access_token: " + (access_token != null));
            // When logged in, the like request is sent. When not logged in, a successful login
            // only reloads the detail for voiceFragmentId and does not send the like.
            if (access_token != null) {
                NewLetterIsLogin(access_token, 1);
            } else {
                //弹登录框
                showLoginDialog(new InterfaceForJump() {
                    @Override
                    public void viewRefresh() {
                        getNewsletterDetail1(voiceFragmentId);
                    }
                });
            }

        }
    };

    private String url1="https://base.example/photo/dt.png";


    /**
     * 从uri里面获取文件名
     */
    private String getFileNameFromUri(Uri uri) {
        String displayName = null;
        // Only content URIs are queried for a display name. Any other scheme, or a content query
        // with no row, falls back to the path.
        if (uri.getScheme().equals("content")) {
            Cursor cursor = this.getContentResolver().query(uri, null, null, null, null);
            try {
                if (cursor != null && cursor.moveToFirst()) {
                    displayName = cursor.getString(
                            cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        if (null == displayName) {
            displayName = uri.getPath();
            // Keeps the last path segment, so "/storage/a/b.pdf" gives "b.pdf". A path without '/'
            // is returned whole.
            int index = displayName.lastIndexOf('/');
            if (-1 != index) {
                displayName = displayName.substring(index + 1);
            }
        }
        return displayName;
    }


    /**
     * 关注作者
     */
    private void attentionWriter(String nickname, String cwId, final int position) {
        StudyManager manager = new StudyManager();
        manager.setAttention(nickname, cwId, new ResponseCallback() {
            @Override
            public void handleResponse(JSONObject response) {
                if (response == null) {
                    return;
                }
                // A response with no "ret" counts as 0, which is success. The item position
                // travels to the handler in arg1: ret 0 sends message 1425, ret 610 sends message
                // 1431, and anything else sends 10002.
                int ret = response.optInt("ret", 0);
                String vmsg = response.optString("msg", "");

                setFailedMessage(ret, vmsg);
                if (ret == 0) {
                    Message msg = handler.obtainMessage();
                    msg.what = 1425;
                    msg.arg1 = position;
                    handler.sendMessage(msg);
                } else if (ret == 610) {
                    Message msg = handler.obtainMessage();
                    msg.what = 1431;
                    msg.arg1 = position;
                    handler.sendMessage(msg);
                } else {
                    Log.i(TAG, "\t jdata == null");
                    getHandle().sendEmptyMessage(10002);
                }
            }

            @Override
            public void handleError(int error_code) {

            }
        });
    }


    /**
     * Divides by 1048576 and rounds up to two decimals. For example, 1500000 bytes is 1.4305...
     * MB, which returns 1.44. 0 returns 0.0, and a negative size rounds away from zero.
     */
    public static float bytes2mb(long size) {
        BigDecimal filesize = new BigDecimal(size);
        BigDecimal megabyte = new BigDecimal(1024 * 1024);
        float returnValue = filesize.divide(megabyte, 2, BigDecimal.ROUND_UP)
                .floatValue();

        return returnValue;
    }

    private void getImg() {
        // The default image URL is replaced by the share thumbnail only when the lecture, its
        // shareVo and the thumb URL are all present.
        if (cLecture != null && cLecture.shareVo!= null && cLecture.shareVo.getThumbImageUrl()!= null) {
            url1 = cLecture.shareVo.getThumbImageUrl();
        }

        Picasso.with(this).load(url1).into(new Target() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                // The bitmap arrives asynchronously. iconbitmap stays null until loading succeeds
                // and is left unchanged on failure.
                iconbitmap = bitmap;

            }

            @Override
            public void onBitmapFailed(Drawable errorDrawable) {

            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {

            }
        });
    }
    /**
     * Bitmap转换成byte[]
     */
    public static byte[] bmpToByteArray(Bitmap bitmap, boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 has no effect. Compress must run before the
        // optional recycle, because a recycled bitmap cannot be read. The bytes are already in the
        // stream when recycle happens.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bitmap.recycle();
        }
        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Only onComplete reports success. Cancel, error and warning all report failure with the same
     * code 3. If no mListener is set, nothing is reported.
     */
    IUiListener qqShareListener = new DefaultUiListener() {
        @Override
        public void onCancel() {
            if (null != mListener) {
                mListener.OnFailed(3);
                System.out.println("210916 时讯onCancel分享成功  111");
            }
        }

        @Override
        public void onComplete(Object response) {
            if (null != mListener) {
                mListener.OnSuccess(3);
                System.out.println("210916 时讯onComplete分享成功  111");
            }
        }

        @Override
        public void onError(UiError e) {
            if (null != mListener) {
                mListener.OnFailed(3);
                System.out.println("210916 时讯onError分享成功  111");
            }
        }

        @Override
        public void onWarning(int i) {
            if (null != mListener) {
                mListener.OnFailed(3);
                System.out.println("210916 时讯onWarning分享成功  111:"+i);
            }

        }
    };
    private ResultCallback mListener;



    private void checkTimeupForTest() {
        String duraction = cLecture.duration;
        if (duraction == null || duraction.equals("")) {
            return;
        }
        // The (int) cast applies to the parsed minutes before the multiply, so fractional minutes
        // are dropped. For example "2.5" becomes 2, which gives 2 * 60 * 1000 = 120000 ms.
        long testLong = (int) Double.valueOf(cLecture.duration).doubleValue() * 60 * 1000;
        currentTime = System.currentTimeMillis();
        // This fires only once per isTestShow. startTime is reset so the next interval counts from
        // now.
        if (isTestShow && (currentTime - startTime) > testLong) {
            changeStudyStatus();
            startTime = currentTime;
            isTestShow = false;
        }
    }

    /**
     * 修改学习状态
     */
    private void changeStudyStatus() {
        // The progress dialog is shown before the request, and the handler messages that follow
        // the response are sent through handler or getHandle().
        showProgressBarDialog(R.id.activity_voicelecture_rel);
        StudyManager manager = new StudyManager();
        manager.changeStudyStatus(cLecture.id, MyApplication.getInstance().getAccess_token(), new ResponseCallback() {
            @Override
            public void handleError(int error_code) {
                Log.e(TAG, "\t Error code: " + error_code);
                getHandle().sendEmptyMessage(10001);

            }

            @Override
            public void handleResponse(JSONObject response) {
                if (response == null) {
                    return;
                }
                // As in the other calls, a missing "ret" defaults to 0 and is handled as success
                // (1424). A transport error sends 10001, and a non-zero ret sends 10002.
                int ret = response.optInt("ret", 0);
                String vmsg = response.optString("msg", "");
                setFailedMessage(ret, vmsg);
                if (ret == 0) {
                    handler.sendEmptyMessage(1424);
                } else {
                    Log.i(TAG, "\t jdata == null");
                    getHandle().sendEmptyMessage(10002);
                }
            }

        }, false);

    }

    private void checkResult(int result, String method) {
        if (result != 0) {
            toPrint("error code :" + result
                    + " method:" + method
                    + ", 错误码文档:http://yuyin.baidu.com/docs/tts/122 ");
        }
    }

    /**
     * 获取评论规则
     */
    private void getCommentRules() {
        OkhttpUtils.getInstance().asyPost(null, "https://app.example/comments/getCommentRule.json", new AbstractUiCallBack<FsResultStringCommonBean>() {
            @Override
            public void success(FsResultStringCommonBean bean) {
                // The rules dialog opens only when the code is "100" and a result is present.
                // Anything else shows nothing.
                if (bean != null) {
                    if (bean.getCode() != null) {
                        if (bean.getCode().equals("100")) {
                            if (bean.getResult() != null) {
                                showCommentRulesDia(bean.getResult());
                            }
                        }

                    }
                }


            }

            @Override
            public void failure(Exception e) {
                NewLettersDetailActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
                System.out.println("获取我留言的接口error：" + e.getMessage());
            }
        });
    }

    /**
     * 获取开关接口
     */
    private void getCommentSwitch() {
        OkhttpUtils.getInstance().asy(null, "https://app.example/comments/getCommentSwitch.json", new AbstractUiCallBack<FsResultStringCommonBean>() {
            @Override
            public void success(FsResultStringCommonBean bean) {
                if (bean != null) {
                    if (bean.getCode() != null) {
                        if (bean.getCode().equals("100")) {
                            if (bean.getResult() != null) {
                                MyApplication.getInstance().setTkCommentSwitch(bean.getResult());
                                switchIsMony = bean.getResult();
                                // Any result other than "0" shows the hint with the reward text.
                                // The value is also stored on the application so other screens can
                                // read it.
                                if (switchIsMony.equals("0")) {
                                    charge_voice_comment_textview.setHint("请留言评论");

                                } else {
                                    charge_voice_comment_textview.setHint("请留言评论，精选奖点币...");
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void failure(Exception e) {
                NewLettersDetailActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        completeLoading();
                    }
                });
                System.out.println("getCommentSwitch接口error：" + e.getMessage());
            }
        });
    }

    private void delCommentLike(final int position, int commentId) {
        loadingProgress();
        Map<String, String> params = new HashMap<>();
        params.put("commentId", String.valueOf(commentId));

        String access_token = MyApplication.getInstance().getAccess_token();

        // The token is sent only when logged in. Without it, the request still goes out with just
        // commentId.
        if (access_token != null) {
            params.put("access_token", access_token);
        }

        OkhttpUtils.getInstance().asy(params, "https://app.example/comments/delCommentLike.json", new AbstractUiCallBack<FsResultBooleanCommonBean>() {
            @Override
            public void success(FsResultBooleanCommonBean bean) {
                if (bean != null) {
                    if (bean.getCode().equals("100")) {
                        // On success the like is undone locally: isLike becomes 0 and likeNum
                        // drops by one, with no reload from the server. position must still index
                        // the same comment in the adapter data.
                        commentMoreOneLevelAdapter.getData().get(position).setIsLike(0);
                        int likeNum = commentMoreOneLevelAdapter.getData().get(position).getLikeNum() - 1;
                        commentMoreOneLevelAdapter.getData().get(position).setLikeNum(likeNum);
                        commentMoreOneLevelAdapter.notifyDataSetChanged();
                        // completeLoading is posted to the RecyclerView so it runs on the main
                        // thread.
                        tkcommentRv.post(new Runnable() {
                            @Override
                            public void run() {
                                completeLoading();
                            }
                        });
                    }
                }
            }

            @Override
            public void failure(Exception e) {
                NewLettersDetailActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        completeLoading();
                    }
                });
            }
        });
    }
}
