package com.dj.zfwx.client.activity.voiceroom;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import app.callback.ResultCallback;
import app.callback.ResponseCallback;
import app.api.OfflineManager;
import com.dj.zfwx.client.activity.BaseDialog;
import com.dj.zfwx.client.activity.MajorLectureActivity;
import com.dj.zfwx.client.activity.ParentActivity;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.SummaryActivity;
import com.dj.zfwx.client.activity.dianvideo.LectureSetNewActivity;
import com.dj.zfwx.client.activity.dianvideo.comment.CommentNewOneLevelAdapter;
import com.dj.zfwx.client.activity.djyunshouye.activity.ProgressStatisticsActivity;
import com.dj.zfwx.client.activity.voiceroom.common.AbstractUiCallBack;
import com.dj.zfwx.client.activity.voiceroom.common.OkhttpUtils;
import com.dj.zfwx.client.activity.fullsetcourses.bean.FsResultBooleanCommonBean;
import com.dj.zfwx.client.activity.voiceroom.mixbaidu.MainHandlerConstant;
import com.dj.zfwx.client.activity.voiceroom.mixbaidu.MySyntherizer;
import com.dj.zfwx.client.activity.voiceroom.view.RecordClassDialog;
import com.dj.zfwx.client.activity.voiceroom.viewcallback.GetFirstViewCallBack;
import com.dj.zfwx.client.activity.voiceroom.viewcallback.SavePlayBackViewCallBack;
import com.dj.zfwx.client.bean.Course;
import com.dj.zfwx.client.util.AndroidUtil;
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
import java.util.regex.Pattern;
import org.json.JSONObject;

/**
 * 语音讲座页面
 */
@SuppressLint("InflateParams")
public class VoiceFreeLectureActivity extends ParentActivity
        implements MainHandlerConstant, MyScrollView.OnScrollListener, AttentionInterface, ResultCallback, ReplyInputDialog.OnTextSendListener, ShareDialogClone.GetImgBitmapListener, VoiceDetailLikeAdapter.JumpNewLessonListener, GetFirstViewCallBack, SavePlayBackViewCallBack {

    private String TAG = "VoiceFreeLectureActivity";

    private RecyclerView tkcommentRv;
    private CommentNewOneLevelAdapter commentMoreOneLevelAdapter;
    private ResultCallback mListener;
    private ImageView popImage;
    private Dialog dialog;
    private EditText popDisInputEditText;
    private ImageView welImageView;
    int player_state = 1;

    protected MySyntherizer synthesizer;
    private PermissionHelper mPermissionHelper;
    private Course relatedLecture;
    private Course cLecture;

    private TextView recordclass_tv;

    private TextView alreadyrecord_tv;
    private TextView pleaseread_tv;


    private void onDataReadyForGetRelatedCourse(int flag) {
        cancelProgressBarDialog();
        // Playback stops before leaving, so the old lecture does not keep speaking under the next
        // screen.
        if (synthesizer != null) {
            stopVoice();
        }
        // Flag 1 opens another instance of this same activity for relatedLecture. Any other flag
        // chooses between the major-course page and the lecture-set page.
        if (flag == 1) {
            Intent intent = new Intent(VoiceFreeLectureActivity.this, VoiceFreeLectureActivity.class);
            intent.putExtra("ISFROMSTUDYVIEW", false);
            intent.putExtra("COURSE", relatedLecture);
            startActivity(intent);
        } else {
            Class c;
            if (relatedLecture.is_majorcourse) {
                c = MajorLectureActivity.class;
            } else {
                // isGray is called only when the group choice is 0. The target page is the same
                // either way.
                if (MyApplication.getInstance().getGroupChoose() == 0) {
                    AndroidUtil.isGray("9010001");
                }
                c = LectureSetNewActivity.class;
            }

            Intent intent = new Intent(VoiceFreeLectureActivity.this, c);
            intent.putExtra("ISFROMSTUDYVIEW", false);
            intent.putExtra("COURSE", relatedLecture);
            startActivity(intent);
        }
    }

    /**
     * 推送成功
     */
    private void onDataReadyForPushSuccess() {
        cancelProgressBarDialog();
        // The input box is cleared only after the push succeeds, so failed text stays available to
        // resend.
        if (popDisInputEditText != null) {
            popDisInputEditText.setText("");
        }
        showReviewDialog();
    }


    /**
     * 新浪微博分享成功
     */
    private void onDataReadyForShareSinaSuccess() {
        // Posted through handler so that the dialog dismissal and the toast or listener call run
        // on the handler's thread. A set mListener receives 2, and then no toast is shown.
        handler.post(new Runnable() {

            @Override
            public void run() {
                cancelProgressBarDialog();
                if (mListener != null) {
                    mListener.OnSuccess(2);
                } else {
                    showToast(Integer.valueOf(R.string.lecture_talk_weibo_success));
                }

            }
        });

    }


    private void onDataReadyForTimingSuccess() {
        // 计时结果上报成功。
        cancelProgressBarDialog();

        String title = this.getResources().getString(R.string.voicelecture_dialog_test_success);
        // The dialog text reports cLecture.duration, so cLecture must be set before the timing
        // result arrives.
        String msg = String.format(this.getResources().getString(R.string.voicelecture_dialog_test_get_time), cLecture.duration);
        String positiveButtonText = this.getResources().getString(R.string.voicelecture_dialog_test_check_progress);
        String negativeButtonText = this.getResources().getString(R.string.voicelecture_dialog_test_ignore);
        showGreyConfDialog(title, null, msg, positiveButtonText,
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        cancelGreyConfDialog();
                        Intent intent = new Intent(VoiceFreeLectureActivity.this, SummaryActivity.class);
                        startActivity(intent);
                    }
                },
                negativeButtonText,
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        cancelGreyConfDialog();
                    }
                }, null);

        // The detail is fetched again one second later so the screen shows the updated timing. The
        // dialog above is already visible by then.
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                // 一秒后重新拉取详情，刷新界面
                get_detail(-1);
            }
        }, 1000);

    }

    // 语音提示框
    private void popDiaglog() {
        final BaseDialog dialog = new BaseDialog(this).builder();
        View view = LayoutInflater.from(this).inflate(R.layout.voice_record_sucess, null);

        TextView voice_jixutingke = (TextView) view.findViewById(R.id.voice_jixutingke);
        TextView vocie_xuanzewenzhang = (TextView) view.findViewById(R.id.vocie_xuanzewenzhang);

        // Both buttons share one listener class and differ only in the first argument (1 or 0).
        // Each receives the dialog so it can close it.
        voice_jixutingke.setOnClickListener(new buyLectureSuccessClickListener(1, 0, dialog));
        vocie_xuanzewenzhang.setOnClickListener(new buyLectureSuccessClickListener(0, 0, dialog));
        dialog.setView(view);
        dialog.show();
    }





    /**
     * msg.obj must be a String or null; a null message is ignored.
     */
    private void print(Message msg) {
        String message = (String) msg.obj;
        if (message != null) {
            scrollLog(message);
        }
    }

    /**
     * 录课成功后的提示框
     */

    private void recordSuccess() {
        alreadyrecord_tv.setVisibility(View.VISIBLE);
        pleaseread_tv.setVisibility(View.GONE);
        recordclass_tv.setVisibility(View.GONE);

        View view = LayoutInflater.from(this).inflate(R.layout.recordclass_suc, null);
        TextView rc_jxtd = (TextView) view.findViewById(R.id.rc_jxtd);
        TextView rc_ckks = (TextView) view.findViewById(R.id.rc_ckks);
        ImageView rc_close = (ImageView) view.findViewById(R.id.rc_close);
        final RecordClassDialog rcDialog = new RecordClassDialog(this, view);
        // The dialog cannot be dismissed by the back key or by an outside touch, so the user has
        // to pick one of its three buttons.
        rcDialog.setCanceledOnTouchOutside(false);
        rcDialog.setCancelable(false);
        rcDialog.show();

        rc_jxtd.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (rcDialog != null) {
                    rcDialog.dismiss();
                }
                // Continuing finishes this activity entirely, not just the dialog.
                VoiceFreeLectureActivity.this.finish();
            }
        });

        rc_ckks.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (rcDialog != null) {
                    rcDialog.dismiss();
                }
                // Pauses speech and sets player_state to 3, with both play icons reset, before
                // opening the progress page. Without this, reading would continue behind it.
                synthesizer.pause();
                player_state = 3;
                popImage.setImageResource(R.drawable.new_play);
                welImageView.setImageResource(R.drawable.new_play);

                Intent intent = new Intent(VoiceFreeLectureActivity.this, ProgressStatisticsActivity.class);
                startActivity(intent);
            }
        });
        rc_close.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (rcDialog != null) {
                    rcDialog.dismiss();
                }
            }
        });
    }




    /**
     * Strips markup down to plain text. A null input returns null. If any step throws, the result
     * is "" rather than the partly stripped string. Example: "<p>a&nbsp;b</p><script>x()</script>"
     * becomes "ab".
     */
    public static String removeHtmlTag(String htmlStr) {
        if (htmlStr == null)
            return null;
        String textStr = "";
        java.util.regex.Pattern p_script;
        java.util.regex.Matcher m_script;
        java.util.regex.Pattern p_style;
        java.util.regex.Matcher m_style;
        java.util.regex.Pattern p_html;
        java.util.regex.Matcher m_html;
        java.util.regex.Pattern p_html1;
        java.util.regex.Matcher m_html1;
        try {
            String regEx_script = "<[\\s]*?script[^>]*?>[\\s\\S]*?<[\\s]*?\\/[\\s]*?script[\\s]*?>";
            // 定义script的正则表达式{或<script[^>]*?>[\\s\\S]*?<\\/script>
            String regEx_style = "<[\\s]*?style[^>]*?>[\\s\\S]*?<[\\s]*?\\/[\\s]*?style[\\s]*?>";
            //定义style的正则表达式{或<style[^>]*?>[\\s\\S]*?<\\/style>
            String regEx_html = "<[^>]+>";
            // 定义HTML标签的正则表达式
            String regEx_html1 = "\\&[a-zA-Z]{1,10};";

            // Whole script and style blocks must be removed before the generic tag pattern runs.
            // Otherwise only their tags would go, and the code or CSS between them would remain as
            // text.
            p_script = Pattern.compile(regEx_script, Pattern.CASE_INSENSITIVE);
            m_script = p_script.matcher(htmlStr);
            htmlStr = m_script.replaceAll(""); // 过滤script标签

            p_style = Pattern.compile(regEx_style, Pattern.CASE_INSENSITIVE);
            m_style = p_style.matcher(htmlStr);
            htmlStr = m_style.replaceAll(""); // 过滤style标签

            p_html = Pattern.compile(regEx_html, Pattern.CASE_INSENSITIVE);
            m_html = p_html.matcher(htmlStr);
            htmlStr = m_html.replaceAll(""); // 过滤html标签

            // Named entities of 1 to 10 letters are deleted, not converted, so "&nbsp;" leaves no
            // space. Numeric entities such as "&#160;" are not matched and stay in the text.
            p_html1 = Pattern.compile(regEx_html1, Pattern.CASE_INSENSITIVE);
            m_html1 = p_html1.matcher(htmlStr);
            htmlStr = m_html1.replaceAll(""); // 过滤空格等

            textStr = htmlStr;

        } catch (Exception e) {
            e.printStackTrace();
        }

        return textStr;// 返回文本字符串
    }

    private void review_submit(final String comment) {
        showProgressBarDialog(R.id.activity_voicelecture_rel);
        OfflineManager offline = new OfflineManager();
        offline.postMessage(cLecture.group_id, comment, new ResponseCallback() {

            @Override
            public void handleError(int code) {
                // Transport errors are reported through message 10001, separate from server-side
                // failures (10002).
                Log.e(TAG, "\t Error code: " + code);
                getHandle().sendEmptyMessage(10001);
            }

            @Override
            public void handleResponse(JSONObject ret_jobj) {
                // setFailedMessage receives ret and msg for every response, including successful
                // ones. A missing "ret" is read as 0 and treated as success.
                int ret = ret_jobj.optInt("ret", 0);
                String msg = ret_jobj.optString("msg", "");
                setFailedMessage(ret, msg);
                if (ret == 0) {
                    // 参数解析成功
                    Log.i(TAG, "\t start to parse jdata");
                    try {
                        handler.sendEmptyMessage(1419);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    // jdata == null
                    Log.i(TAG, "\t jdata == null");
                    // Code 60001 is routed to its own message, 1422. Every other nonzero ret goes
                    // to the generic 10002 message.
                    if (ret == 60001) {
                        handler.sendEmptyMessage(1422);
                    } else {
                        getHandle().sendEmptyMessage(10002);
                    }

                }
            }
        });
    }

    private void runPermission() {
        // 动态权限申请
        mPermissionHelper = new PermissionHelper(this, mPermissionModels);
        // 设置授权后监听
        mPermissionHelper.setOnApplyPermissionListener(new PermissionHelper.OnApplyPermissionListener() {
            @Override
            public void onAfterApplyAllPermission() {
                isCanWriteSettings();
            }
        });

        mPermissionHelper.setmOnSecondExplainListener(new PermissionHelper.onSecondExplainListener() {

            @Override
            public void onSecondExplainCanceled() {
                finish();
            }
        });
        // isCanWriteSettings runs only once every requested permission is granted, either
        // immediately or after the request completes. Cancelling the second explanation closes the
        // page.
        if (!mPermissionHelper.isAllRequestedPermissionGranted()) {
            mPermissionHelper.applyPermissions("VoiceFreeLectureActivity");
        } else {
            isCanWriteSettings();
        }
    }

    /**
     * Compresses the bitmap as a JPEG at quality 100 into memory first, then writes all the bytes
     * at once. If the write fails, the stream is closed before the error is rethrown. An
     * IOException is only logged, and the File is still returned, so the caller can get a path
     * whose file is missing or only partly written.
     */
    public static File saveBitmapToFile(Bitmap bitmap, String _file, String packgePath) {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
        byte[] bytes = outputStream.toByteArray();
        File file = new File(packgePath, _file);
        try {
            FileOutputStream out = new FileOutputStream(file);
            try {
                out.write(bytes);
                out.flush();

            } catch (Throwable e) {
                try {
                    throw e;
                } catch (Throwable t) {
                    try {
                        out.close();
                    } catch (Throwable t2) {
                    }

                    throw t;
                }
            }
            out.close();

        } catch (IOException io) {
            io.printStackTrace();
        }

        return file;
    }

    private void saveCommentLike(final int positon, int acticid) {

        loadingProgress();

        Map<String, String> params = new HashMap<String, String>();
        params.put("commentId", String.valueOf(acticid));
        String token = MyApplication.getInstance().getAccess_token();
        // The token is sent only when one exists; otherwise the request goes out without
        // access_token.
        if (token != null) {
            params.put("access_token", token);
        }

        OkhttpUtils.getInstance().asy(params, "https://app.lecture.example/comments/saveCommentLike.json", new AbstractUiCallBack<FsResultBooleanCommonBean>() {
            // On failure only the loading indicator is removed; the comment's like state is left
            // unchanged.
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
            public void success(FsResultBooleanCommonBean fsResultBooleanCommonBean) {
                // Only code "100" counts as a success. The like is then applied locally, setting
                // the flag and adding 1 to the count, instead of reloading the list. So positon
                // must still index the same comment in the adapter's data when this callback runs.
                if (null != fsResultBooleanCommonBean && fsResultBooleanCommonBean.getCode().equals("100")) {
                    getCommentSwitch();
                    commentMoreOneLevelAdapter.getData().get(positon).setIsLike(1);
                    int likeNum = commentMoreOneLevelAdapter.getData().get(positon).getLikeNum() + 1;
                    commentMoreOneLevelAdapter.getData().get(positon).setLikeNum(likeNum);
                    commentMoreOneLevelAdapter.notifyDataSetChanged();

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

    private void scrollLog(String message) {
        SpannableString spanText = new SpannableString(message + "\n");
        spanText.setSpan(new ForegroundColorSpan(Color.BLUE), 0, message
                .length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * Ids 0 and 3 both share to Weibo and differ only in the second argument (0 or 1). Id 1 goes
     * to onDataReadyForBindWechat and id 2 to onDataReadyForBindWechatQuan; any other id does
     * nothing.
     */
    private void setShareFunction(int id, String content) {
        Log.i(TAG, "setShareFunction()!!!");
        if (id == 0) {
            // When Weibo is not yet bound, authorization runs first, and AuthListener carries the
            // content and mode on to the share.
            if (!MyApplication.getInstance().getLoginBinded(0)) {
                WeiboAuth mWeiboAuth = new WeiboAuth(this, "YOUR_WEIBO_APP_KEY", "https://api.weibo.com/oauth2/default.html", "");
                mWeiboAuth.anthorize(new AuthListener(content, 0));
            } else {
                shareSinaWeiBo(content, 0);
            }
        } else if (id == 1) {
            onDataReadyForBindWechat(content);
        } else if (id == 2) {
            onDataReadyForBindWechatQuan(content);
        } else if (id == 3) {
            if (!MyApplication.getInstance().getLoginBinded(0)) {
                WeiboAuth mWeiboAuth = new WeiboAuth(this, "YOUR_WEIBO_APP_KEY", "https://api.weibo.com/oauth2/default.html", "");
                mWeiboAuth.anthorize(new AuthListener(content, 1));
            } else {
                shareSinaWeiBo(content, 1);
            }
        }
    }

}
