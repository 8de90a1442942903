package com.dj.zfwx.client.activity.voiceroom;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import app.callback.ResultCallback;
import app.api.CartManager;
import app.api.StudyManager;
import app.callback.ResponseCallback;
import com.dj.zfwx.client.activity.CourseMainActivity;
import com.dj.zfwx.client.activity.ParentActivity;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.VIPChooseActivity;
import com.dj.zfwx.client.activity.dianvideo.comment.CommentNewOneLevelAdapter;
import com.dj.zfwx.client.activity.djyunshouye.bean.PayCommonBean;
import com.dj.zfwx.client.activity.djyunshouye.util.PayCommonUtil;
import com.dj.zfwx.client.activity.djyunshouye.util.ToastUtil;
import com.dj.zfwx.client.activity.voiceroom.common.AbstractUiCallBack;
import com.dj.zfwx.client.activity.voiceroom.common.OkhttpUtils;
import com.dj.zfwx.client.activity.fullsetcourses.bean.FsResultBooleanCommonBean;
import com.dj.zfwx.client.activity.voiceroom.mixbaidu.MainHandlerConstant;
import com.dj.zfwx.client.activity.voiceroom.mixbaidu.MySyntherizer;
import com.dj.zfwx.client.activity.voiceroom.view.VoiceViewDialogFragment;
import com.dj.zfwx.client.activity.voiceroom.viewcallback.GetFirstViewCallBack;
import com.dj.zfwx.client.activity.voiceroom.viewcallback.SavePlayBackViewCallBack;
import com.dj.zfwx.client.bean.Course;
import com.dj.zfwx.client.bean.VoiceDetailNewCommentData;
import com.dj.zfwx.client.util.AndroidUtil;
import com.dj.zfwx.client.util.InterfaceForJump;
import com.dj.zfwx.client.util.MyApplication;
import com.dj.zfwx.client.view.MyScrollView;
import com.dj.zfwx.client.view.ShareDialogClone;
import com.tencent.tauth.DefaultUiListener;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;
import java.io.ByteArrayOutputStream;
import java.math.BigDecimal;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONObject;

@SuppressLint("InflateParams")
public class VoiceFreeLectureActivity extends ParentActivity implements MainHandlerConstant, MyScrollView.OnScrollListener, AttentionInterface, ResultCallback, ReplyInputDialog.OnTextSendListener, ShareDialogClone.GetImgBitmapListener, VoiceDetailLikeAdapter.JumpNewLessonListener, GetFirstViewCallBack, SavePlayBackViewCallBack {

    private String TAG = "VoiceFreeLectureActivity";

    private TextView alreadyrecord_tv, recordclass_tv, pleaseread_tv, djs_time;
    private LinearLayout voice_detail_backlinear, djskh_linear;
    private ImageView welImageView, popImage;
    private CommentNewOneLevelAdapter commentMoreOneLevelAdapter;
    private RecyclerView tkcommentRv;
    private String url1 = "https://img.example/photo/dt.png";

    //购买
    private View.OnClickListener buyZeroListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            buyZero();
        }
    };
    private void buyZero() {
        CartManager cManager = new CartManager();
        cManager.buyFreeCourse(cLecture.id, new ResponseCallback() {
            @Override
            public void handleError(int errorCode) {
            }

            @Override
            public void handleResponse(JSONObject jObj) {
                if (jObj == null)
                    return;

                // If "code" is missing, it defaults to 100, so the response takes the success
                // branch.
                int ret = jObj.optInt("code", 100);
                String msg = jObj.optString("msg", "");
                setFailedMessage(ret, msg);
                if (ret == 100) {
                    Log.i(TAG, "\t start to parse jdata");
                    try {
                        Message message = new Message();
                        message.what = 1427;
                        handler.sendMessage(message);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Log.i(TAG, "\t jdata == null");
                }
            }
        });
    }

    /**
     *
     *
     * 	attention function
     *
     */

    private void attentionWriter(String userId, String access_token, final int parames) {
        StudyManager mana = new StudyManager();
        mana.setAttention(userId, access_token, new ResponseCallback() {
            @Override
            public void handleResponse(JSONObject jObj) {
                if (jObj == null)
                    return;
                // If "ret" is missing, it defaults to 0, which counts as success. 610 posts a
                // different message. Both branches pass parames through unchanged as arg1.
                int ret = jObj.optInt("ret", 0);
                String msg = jObj.optString("msg", "");
                setFailedMessage(ret, msg);
                if (ret == 0) {
                    Message msg1 = handler.obtainMessage();
                    msg1.what = 1425;
                    msg1.arg1 = parames;
                    handler.sendMessage(msg1);
                } else if (ret == 610) {
                    Message msg1 = handler.obtainMessage();
                    msg1.what = 1431;
                    msg1.arg1 = parames;
                    handler.sendMessage(msg1);
                } else {
                    Log.i(TAG, "\t jdata == null");
                    getHandle().sendEmptyMessage(10002);
                }
            }

            @Override
            public void handleError(int errorCode) {}
        });
    }

    //关闭充值弹窗并跳转到课程主界面
    private View.OnClickListener vipClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            cancelBuyLectureForRechargeDialog();

            //用户判断登录状态
            if (MyApplication.getInstance().isLogin()) {
                // The back view is clicked first, then CourseMainActivity is started. With
                // CLEAR_TOP and SINGLE_TOP, an existing instance is reused instead of stacked.
                voice_detail_backlinear.performClick();

                /*------跳转前的准备------*/
                CourseMainActivity.bottomIndex = 0;
                Intent intenta = new Intent(VoiceFreeLectureActivity.this, CourseMainActivity.class);
                intenta.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intenta.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intenta);

                //未购买时广播课程信息
                if(!cLecture.is_bought.equals("true")) {
                    Intent intent = new Intent();
                    intent.setAction("course_lecture_msg");
                    intent.putExtra("CLECTURE", cLecture);    //前一界面传过来,又传到下一个界面的课程
                    intent.putExtra("COURSEORVIPTAG", 1);    //1为课程
                    VoiceFreeLectureActivity.this.sendBroadcast(intent);
                }

            } else {

                voice_detail_backlinear.performClick();

                /*------跳转前的准备------*/
                CourseMainActivity.bottomIndex = 0;
                Intent intenta = new Intent(VoiceFreeLectureActivity.this, CourseMainActivity.class);
                intenta.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intenta.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intenta);

                //游客模式直接广播课程信息
                Intent intent = new Intent();
                intent.setAction("course_lecture_msg");
                intent.putExtra("CLECTURE", cLecture);    //前一界面传过来,又传到下一个界面的课程
                intent.putExtra("COURSEORVIPTAG", 1);    //1为课程
                sendBroadcast(intent);
            }
        }
    };

    //点赞 onClick更新
    private View.OnClickListener likeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            if (MyApplication.getInstance().isLogin()) {
                // Any non-zero isLike counts as liked, so the click toggles it off.
                if (cLecture.isLike != 0) {
                    System.out.println("220901 点读点赞likeClickListener 已登录 dislike");
                    //取消点赞
                    dislike();

                } else {
                    System.out.println("220901 点读点赞likeClickListener 已登录 like");
                    //点赞
                    like();
                }
            } else {

                System.out.println("220901 点读点赞likeClickListener 未登录");
                //去登录
                showLoginDialog(new InterfaceForJump() {
                    @Override
                    public void viewRefresh() {
                        // 登录后重新获取详情
                        get_detail(5);
                    }
                });
            }
        }
    };

    private long startTime, currentTime;
    private boolean isTestShow;

    int player_state = 1;        // 播放器的播放状态
    private Course cLecture;                // 当前课程

    /**
     *
     * 云点播免费课---提交 购买
     *
     */

    private void buy(final boolean play) {

        String access_token = MyApplication.getInstance().getAccess_token();

        showProgressBarDialog(R.id.activity_voicelecture_rel);

        PayCommonUtil.getInstance().payCommon("13", "20", "12", cLecture.id, access_token, null, new PayCommonUtil.PayResultListener() {
            @Override
            public void onFail(Exception error) {
                String msg = error.getMessage();
                System.out.println("点币选课PayCommonUtil,出错：" + msg);

                getHandle().sendEmptyMessage(10001);
            }

            @Override
            public void onSuccess(PayCommonBean PayCommonBean) {
                // A null ret leaves this callback doing nothing. ret must be numeric here, because
                // Integer.parseInt throws otherwise.
                if (PayCommonBean.getRet() != null) {
                    if (PayCommonBean.getMsg() != null) {
                        setFailedMessage(Integer.parseInt(PayCommonBean.getRet()), PayCommonBean.getMsg());
                        System.out.println("点币选课PayCommonUtil,成功：" + PayCommonBean.getRet() + " msg:" + PayCommonBean.getMsg());
                    }
                    // The codes are compared as strings. Any code not listed that carries a msg is
                    // shown to the user as a toast through alreadyBought.
                    if (PayCommonBean.getRet().equals("0")) {
                        Log.i(TAG, "\t start to parse jdata");
                        try {
                            handler.sendEmptyMessage(1402);
                        } catch (Exception e) {
                            e.printStackTrace();
                            getHandle().sendEmptyMessage(10001);
                        }
                    }
                    //需要充值购买VIP弹窗
                    else if (PayCommonBean.getRet().equals("20603")) {
                        afterBuyError();
                    }
                    else if (PayCommonBean.getRet().equals("30007")) {
                        getHandle().sendEmptyMessage(10001);
                    } else {
                        if (PayCommonBean.getMsg() != null) {
                            alreadyBought(PayCommonBean.getMsg());
                        }
                    }
                }
            }
        });
    }

    //——————————————
    private void add_cart() {
        Course item = cLecture;
        String access_token = MyApplication.getInstance().getAccess_token();
        String item_id = item.id;
        // A null or empty id skips the request entirely, and no progress dialog is shown.
        if (item_id != null && item_id.length() > 0) {
            showProgressBarDialog(R.id.activity_voicelecture_rel);
            CartManager cManager = new CartManager();
            cManager.saveCartItem(item_id, access_token, new ResponseCallback() {
                @Override
                public void handleResponse(JSONObject jObj) {
                    if (jObj == null)
                        return;

                    // If "ret" is missing, it defaults to 0 and is treated as success.
                    int ret = jObj.optInt("ret", 0);
                    String msg = jObj.optString("msg", "");
                    setFailedMessage(ret, msg);
                    if (ret == 0) {
                        Log.i(TAG, "\t start to parse jdata");
                        try {
                            // The flag is set before the message is posted, so the handler already
                            // sees the course as chosen.
                            cLecture.is_chosen = "true";
                            handler.sendEmptyMessage(1405);
                        } catch (Exception e) {
                            e.printStackTrace();
                            getHandle().sendEmptyMessage(10001);
                        }
                    } else {
                        Log.i(TAG, "\t jdata == null");
                        getHandle().sendEmptyMessage(10002);
                    }
                }

                @Override
                public void handleError(int errorCode) {
                    Log.e(TAG, "\t Error code: " + errorCode);
                    getHandle().sendEmptyMessage(10001);
                }
            }, false);
        }

    }

    private void alreadyBought(String msg) {

        //关闭进度框并提示服务端返回的信息
        cancelProgressBarDialog();
        ToastUtil.showToast(VoiceFreeLectureActivity.this,msg);

    }

    private StringBuilder sb = new StringBuilder();

    // 点读 购买后 Error 浮层
    private void afterBuyError() {
        // The progress dialog is closed before the recharge dialog is shown, so the two never
        // overlap.
        cancelProgressBarDialog();

        Log.e("er", sb.toString());

        //去充值的弹窗逻辑
        VoiceViewDialogFragment vvd = new VoiceViewDialogFragment(this);
        vvd.setTitleAndContentText("", "您点币不足，快去购买\nVIP（超省）吧");
        vvd.setOkText("购买VIP");
        vvd.setOkCallback(new VoiceViewDialogFragment.OkCallback() {
            @Override
            public void okBtn() {

                // The synthesizer is paused only while player_state is 2. After pausing, the state
                // becomes 3 and both play buttons switch to the play icon.
                if (player_state == 2) {
                    //调用播放器方法，暂停
                    synthesizer.pause();
                    player_state = 3;

                    //设置样式
                    popImage.setImageResource(R.drawable.new_play);
                    welImageView.setImageResource(R.drawable.new_play);
                }

                //跳转到购买vip的界面
                Intent vipIntent = new Intent(VoiceFreeLectureActivity.this, VIPChooseActivity.class);
                vipIntent.putExtra("isFromOther", true);
                startActivity(vipIntent);
            }
        });
        vvd.show(getSupportFragmentManager(), "mdf");

    }

    public static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument 100 has no effect.
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        // When needRecycle is true, the caller's bitmap is unusable after this call. The bytes are
        // already written to output by then.
        if (needRecycle) {
            bmp.recycle();
        }

        byte[] result = output.toByteArray();
        // The byte array is taken before closing, and closing a ByteArrayOutputStream does not
        // clear it.
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    // 合成的配置
    int voiceSubTag = 0;
    String voiceSub = "";
    int pageSize = 300;
    private boolean isFinished = false;
    private boolean isDestroyed = false;
    boolean isSynthesizeFinish = false;

    private Html.ImageGetter imgGetter = new Html.ImageGetter() {
        @Override
        public Drawable getDrawable(String source) {

            try {
                // The image is fetched over the network inside getDrawable, on whatever thread
                // renders the Html. Any exception, including division by a zero intrinsic width,
                // falls through to the blank drawable.
                URL url = new URL(source);
                Drawable drawable = Drawable.createFromStream(url.openStream(), "");
                // The image is scaled to the layout width minus a 45dp margin, and the height
                // keeps the aspect ratio. A 600x400 image at width 1000 gives height 400*1000/600
                // = 666, using integer division.
                int width = AndroidUtil.getLayoutWidth(VoiceFreeLectureActivity.this) - AndroidUtil.dip2px(VoiceFreeLectureActivity.this, 45.0F);
                int height = drawable.getIntrinsicHeight() * width
                        / drawable.getIntrinsicWidth();

                drawable.setBounds(0, 0, width,
                        height);
                return drawable;
            } catch (Exception e) {

                // 加载失败时返回一个空白的图片
                Drawable drawable1 = new Drawable() {
                    @Override
                    public void draw(Canvas canvas) {
                    }

                    @Override
                    public void setAlpha(int alpha) {
                    }

                    // Returning a bare 0 is not one of the named PixelFormat constants, which is
                    // why the lint warning is suppressed.
                    @SuppressLint("WrongConstant")
                    @Override
                    public int getOpacity() {
                        return 0;
                    }

                    @Override
                    public void setColorFilter(ColorFilter cf) {
                    }
                };
                return drawable1;
            }
        }
    };

    private ResultCallback mListener;

    // QQ分享的回调
    IUiListener qqShareListener = new DefaultUiListener() {
        @Override
        public void onCancel() {
            // Cancel, error and warning all report OnFailed, and every outcome passes 3. Nothing
            // is reported while mListener is null.
            if (mListener != null) {
                mListener.OnFailed(3);
                System.out.println("210916 点读onCancel分享成功  111");
            }
        }

        @Override
        public void onComplete(Object response) {
            if (mListener != null) {
                mListener.OnSuccess(3);
                System.out.println("210916 点读onComplete分享成功  111");
            }
        }

        @Override
        public void onError(UiError error) {
            if (mListener != null) {
                mListener.OnFailed(3);
                System.out.println("210916 点读onError分享成功  111");
            }
        }

        @Override
        public void onWarning(int code) {
            if (mListener != null) {
                mListener.OnFailed(3);
                System.out.println("210916 点读onWarning分享成功  111:" + code);
            }
        }
    };

    // 启动合成器
    protected MySyntherizer synthesizer;

    private int coursePrece = -1;

    // 倒计时的时间

    private int seconds = 0;
    private Handler djsHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                // The post-decrement shows the current value before lowering it. Starting from 3,
                // the screen shows 3, 2, 1, 0. When 0 is shown, seconds becomes -1, so no further
                // tick is scheduled and the views switch in that same message.
                djs_time.setText(seconds-- + "");
                System.out.println("230609---当前展示的：" + djs_time.getText().toString());
                //每秒倒计时一次
                if (seconds >= 0) {
                    djsHandler.sendEmptyMessageDelayed(1, 1000);
                } else { //倒计时完成
                    recordclass_tv.setVisibility(View.VISIBLE);
                    pleaseread_tv.setVisibility(View.GONE);
                    djskh_linear.setVisibility(View.GONE);
                    alreadyrecord_tv.setVisibility(View.GONE);
                }
            }
        }
    };

    // 字节数换算为MB,保留两位小数
    public static float bytes2mb(long bytes) {
        // The result is rounded up to two decimals, so any non-zero size shows at least 0.01. For
        // example, 1 byte gives 0.01, 1572864 bytes gives 1.50, and 0 bytes gives 0.00.
        return new BigDecimal(bytes).divide(new BigDecimal(1048576), 2, BigDecimal.ROUND_UP).floatValue();
    }

    // 修改学习状态
    private void changeStudyStatus() {
        showProgressBarDialog(R.id.activity_voicelecture_rel);
        StudyManager mana = new StudyManager();
        mana.updateStudyStatus(cLecture.id, MyApplication.getInstance().getAccess_token(), new ResponseCallback() {
            @Override
            public void handleError(int errorCode) {
                Log.e(TAG, "\t Error code: " + errorCode);
                getHandle().sendEmptyMessage(10001);
            }

            @Override
            public void handleResponse(JSONObject jObj) {
                if (jObj == null)
                    return;
                // If "ret" is missing, it defaults to 0 and is treated as success.
                int ret = jObj.optInt("ret", 0);
                String msg = jObj.optString("msg", "");
                setFailedMessage(ret, msg);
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
        // A result of 0 is silent. Any other value is printed together with the method name.
        if (result != 0) {
            toPrint("error code :" + result + " method:" + method + ", 错误码文档:http://yuyin.baidu.com/docs/tts/122 ");
        }
    }

    // 学习时长超过课程时长后修改学习状态
    private void checkTimeupForTest() {
        String duration = cLecture.duration;
        if (duration != null && !duration.equals("")) {
            // The cast applies to the parsed double before the multiplication, so fractional
            // minutes are dropped: "12.7" becomes 12, giving 720000 ms. The product is computed in
            // int and only then widened to long. A non-numeric duration makes Double.valueOf
            // throw.
            long limit = (int) Double.valueOf(cLecture.duration).doubleValue() * 60 * 1000;
            currentTime = System.currentTimeMillis();
            // This fires at most once per isTestShow period. Resetting startTime and clearing
            // isTestShow stops later checks from calling changeStudyStatus again.
            if (isTestShow && currentTime - startTime > limit) {
                changeStudyStatus();
                startTime = currentTime;
                isTestShow = false;
            }
        }
    }

    // 取消评论点赞
    private void delCommentLike(final int position, int commentId) {
        loadingProgress();
        Map<String, String> params = new HashMap<>();
        params.put("commentId", String.valueOf(commentId));
        String access_token = MyApplication.getInstance().getAccess_token();
        // A null token is left out of the params instead of being sent as a string.
        if (access_token != null) {
            params.put("access_token", access_token);
        }
        OkhttpUtils.getInstance().asy(params, "https://api.example/comments/delCommentLike.json", new AbstractUiCallBack<FsResultBooleanCommonBean>() {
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
            public void success(FsResultBooleanCommonBean entity) {
                // position must still index the adapter's data. The like count is lowered by one
                // with no lower bound.
                if (entity != null && entity.getCode().equals("100")) {
                    VoiceDetailNewCommentData comment = commentMoreOneLevelAdapter.getData().get(position);
                    comment.setIsLike(0);
                    comment.setLikeNum(comment.getLikeNum() - 1);
                    commentMoreOneLevelAdapter.notifyDataSetChanged();
                }
                // completeLoading is posted to the main thread in both the success and failure
                // paths.
                tkcommentRv.post(new Runnable() {
                    @Override
                    public void run() {
                        completeLoading();
                    }
                });
            }
        });
    }

}
