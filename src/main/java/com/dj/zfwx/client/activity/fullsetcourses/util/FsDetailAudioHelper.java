/*
 * Shows a bottom dialog that records speech with the iFlytek SpeechRecognizer, shows the running
 * transcription and hands the final text, placed after a caller-supplied prefix, to a registered
 * listener. showBottomSxDia inflates the layout, keeps its views in fields, creates the recognizer
 * and calls startSay. From then on the recognizer drives mRecognizerListenr, whose callbacks call
 * printResult, stopSpeech and noVolume, and all of these write to those same view fields. The view
 * fields are assigned only in showBottomSxDia, so the other methods that touch views depend on it
 * having run first.
 */
package com.dj.zfwx.client.activity.fullsetcourses.util;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.dianxiaoli.JsonParser;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;

import java.util.HashMap;
import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class FsDetailAudioHelper {

    /**
     * Null until showBottomSxDia creates it, which is why startSay, stopSpeech and the close
     * button check it before use.
     */
    private SpeechRecognizer mIat;
    private AnimationDrawable mAnimationDrawable;
    private Context context;
    /**
     * Rebuilt from mIatResults on each result and set to null in onError, so stopSpeech can tell
     * no result apart from blank text, though it shows the same retry state for both.
     */
    private StringBuffer resultBuffer;
    private TextView voiceresult_tv;
    private TextView normal_tv;
    private TextView normal_bottom_tv;
    private ImageView mImageView;
    //语音本次输入前的字段
    private String beforeDownSaveStr;
    private ImageView fs_audio_saying_img;
    private ImageView fs_audio_againsay_img;
    private Dialog bottomSxDialog;

    public FsDetailAudioHelper(Context context) {
        this.context = context;
    }

    /**
     * Insertion order keeps the pieces in arrival order when they are joined. A repeated sn
     * replaces its text but keeps its first position, and a failed parse stores the text under a
     * null key.
     */
    private HashMap<String, String> mIatResults = new LinkedHashMap<String, String>();

    /**
     * The init code is ignored, so a failed engine init shows up only through later recognizer
     * callbacks.
     */
    private InitListener mInitListener = new InitListener() {

        @Override
        public void onInit(int code) {

        }
    };
    /**
     * Set once the microphone has stayed silent for 5 seconds after speech began. While it is
     * true, onResult drops incoming text so the "didn't catch that" state stays on screen.
     */
    private boolean isNoVolume5s = false;
    /**
     * Set by the first non-zero volume after speech began, and from then on the silence check is
     * skipped.
     */
    private boolean isNoVolumed = false;
    /**
     * Time of onBeginOfSpeech in milliseconds, and 0 until then. startSay resets it so the silence
     * timer only counts from the next recording.
     */
    private long exitTime = 0;
    private OnAudioResultLister mOnAudioResultLister;

    /**
     * 听写UI监听器
     */

    private RecognizerListener mRecognizerListenr = new RecognizerListener() {

        @Override
        public void onBeginOfSpeech() {
            // 此回调表示：sdk内部录音机已经准备好了，用户可以开始语音输入
            exitTime = System.currentTimeMillis();
            System.out.println("240313--- mIatR--- onBeginOfSpeech 开始说话：exitTime="+exitTime);
        }

        @Override
        public void onEndOfSpeech() {
            // 此回调表示：检测到了语音的尾端点，已经进入识别过程，不再接受语音输入
            System.out.println("240313--- mIatR--- onEndOfSpeech 结束说话");

            // Stops listening, stops the animation and switches the dialog to either the result
            // view or the retry view, depending on resultBuffer.
            stopSpeech();
        }

        @Override
        public void onResult(RecognizerResult recognizerResult, boolean isLast) {
            System.out.println("240313--- mIatR--- onResult = " + recognizerResult.getResultString());
            // Once noVolume has shown the retry state, late results are not allowed to overwrite
            // it.
            if (isNoVolume5s){
                //音量为零5s返回 不更新文字
            }else {
                printResult(recognizerResult);
                // Only the last piece of a recognition session ends listening and delivers text,
                // and earlier pieces just update the display.
                if (isLast) {
                    stopSpeech();
                    //对内容进行搜索
                    if (resultBuffer != null && !TextUtils.isEmpty(resultBuffer.toString().trim())) {

                        // The dialog closes only when something was recognized. Blank results
                        // leave it open with the retry button shown by stopSpeech.
                        if (bottomSxDialog != null && bottomSxDialog.isShowing()) bottomSxDialog.dismiss();
                        //查询内容
                        StringBuffer allStrBuffer = new StringBuffer().append(beforeDownSaveStr).append(resultBuffer.toString());

                        // The new text is appended to the text that existed before recording, then
                        // trimmed. For example, a prefix of "abc " and a result of "def" delivers
                        // "abc def".
                        if (mOnAudioResultLister != null) mOnAudioResultLister.onAudioResult(allStrBuffer.toString().trim());

                    }
                    System.out.println("240313--- mIatR---onResult对内容搜索： " + resultBuffer.toString() );

                }
            }

        }

        @Override
        public void onError(SpeechError speechError) {
            System.out.println("240313--- mIatR---onError ");
            // Clearing the buffer makes stopSpeech show the "didn't catch that" state instead of
            // stale text.
            resultBuffer = null;
            stopSpeech();
        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
            System.out.println("240313--- mIatR---onEvent  "+eventType);
        }

        @Override
        public void onVolumeChanged(int volume, byte[] data) {
            System.out.println("240313--- mIatR---111onVolumeChanged 音量111 " + volume + ", 当前时间= " + System.currentTimeMillis() + ", exitTime= " + exitTime);
            // Any volume above 5 starts the wave animation again, so it keeps playing while the
            // user talks.
            if (volume > 5) {
                //有声音 动画
                startAnim();
            }
            if (isNoVolumed) {
            } else {
                // Volume callbacks before onBeginOfSpeech are ignored for the silence check.
                if (exitTime == 0) {
                } else {
                    if (volume == 0) {
                        // For example, speech began at t=1000 ms and volume is 0 at t=6200 ms, so
                        // 5200 ≥ 5000 and recording is stopped.
                        if (System.currentTimeMillis() - exitTime >= 5000) {
                            System.out.println("240313--- mIatR---onVolumeChanged 音量为0超过5秒了 " + "当前时间= " + System.currentTimeMillis() + ", exitTime= " + exitTime);
                            isNoVolume5s = true;
                            noVolume();
                        } else {
                            isNoVolume5s = false;
                        }
                    } else {
                        isNoVolumed = true;
                    }
                }
            }
        }
    };

    /**
     * Stops listening without calling stopSpeech, then shows the retry icon and the "didn't catch
     * that" text and stops the animation.
     */
    private void noVolume() {
        if (mIat != null) mIat.stopListening();
        normal_tv.setVisibility(View.VISIBLE);
        normal_tv.setText("抱歉，我没听清");
        normal_bottom_tv.setVisibility(View.VISIBLE);

        fs_audio_saying_img.setVisibility(View.GONE);
        fs_audio_againsay_img.setVisibility(View.VISIBLE);
        stopAnim();
    }

    /**
     * Parses the text of one result piece, stores it under the result's sn field and rebuilds the
     * whole transcript from all stored pieces. For example, sn "1"→"你好" then sn "2"→"世界" gives
     * "你好世界".
     */
    private void printResult(RecognizerResult results) {
        String text = JsonParser.parseIatResult(results.getResultString());
        //使用解析完后的数据
        String sn = null;
        // 读取json结果中的sn字段
        try {
            JSONObject resultJson = new JSONObject(results.getResultString());
            sn = resultJson.optString("sn");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mIatResults.put(sn, text);
        resultBuffer = new StringBuffer();
        for (String key : mIatResults.keySet()) {
            resultBuffer.append(mIatResults.get(key));
            System.out.println("240313--- mIatResults.get(key) = " + mIatResults.get(key));
        }
        voiceresult_tv.setText(resultBuffer.toString());

        voiceresult_tv.setVisibility(View.VISIBLE);
        normal_tv.setVisibility(View.GONE);
        normal_bottom_tv.setVisibility(View.GONE);

        fs_audio_saying_img.setVisibility(View.VISIBLE);
        fs_audio_againsay_img.setVisibility(View.GONE);
    }

    /**
     * 参数设置
     */
    private void setParam() {
        // 清空参数
        mIat.setParameter("params", null);
        // 设置听写引擎
        mIat.setParameter("engine_type", "cloud");
        // 设置返回结果格式
        mIat.setParameter("result_type", "json");
        // 设置语言
        mIat.setParameter("language", "zh_cn");
        // vad_bos and vad_eos are the recognizer's silence timeouts, in milliseconds, before
        // speech starts and after it ends, and asr_ptt 0 turns off punctuation in results.
        mIat.setParameter("vad_bos", "6000");
        mIat.setParameter("vad_eos", "2000");
        mIat.setParameter("asr_ptt", "0");
    }

    /**
     * Resets the dialog to the "listening" state and starts a new recognition session. It clears
     * earlier pieces and the silence timer first so old text and timestamps do not leak into the
     * new session.
     */
    private void startSay() {
        voiceresult_tv.setVisibility(View.GONE);
        voiceresult_tv.setText("");

        normal_tv.setVisibility(View.VISIBLE);
        normal_bottom_tv.setVisibility(View.GONE);
        normal_tv.setText("我在听，您请讲...");

        fs_audio_saying_img.setVisibility(View.VISIBLE);
        fs_audio_againsay_img.setVisibility(View.GONE);
        if (mIat != null) {
            mIatResults.clear();
            isNoVolume5s = false;
            exitTime = 0;
            // 设置参数
            setParam();
            // 开始听写
            mIat.startListening(mRecognizerListenr);
        }
    }

    /**
     * 停止说话
     */
    private void stopSpeech() {
        // Runs on end of speech, on the last result and on error, so it can be called more than
        // once per session.
        stopAnim();

        if (mIat != null) {
            // 停止听写
            mIat.stopListening();
            // A non-blank transcript keeps the result text visible. Blank or missing text shows
            // "didn't catch that" and the retry icon instead.
            if (resultBuffer != null) {
                if (!TextUtils.isEmpty(resultBuffer.toString().trim())) {
                    System.out.println("240313--- mIatR---有内容："+resultBuffer.toString());
                    voiceresult_tv.setVisibility(View.VISIBLE);
                    normal_tv.setVisibility(View.GONE);
                    normal_bottom_tv.setVisibility(View.GONE);
                    fs_audio_saying_img.setVisibility(View.VISIBLE);
                    fs_audio_againsay_img.setVisibility(View.GONE);
                }else {
                    System.out.println("240313--- mIatR---无内容："+resultBuffer.toString());
                    voiceresult_tv.setVisibility(View.GONE);
                    normal_tv.setVisibility(View.VISIBLE);
                    normal_bottom_tv.setVisibility(View.VISIBLE);
                    normal_tv.setText("抱歉，我没听清");
                    fs_audio_saying_img.setVisibility(View.GONE);
                    fs_audio_againsay_img.setVisibility(View.VISIBLE);
                }
            }else {
                System.out.println("240313--- mIatR---无内容2："  );
                voiceresult_tv.setVisibility(View.GONE);
                normal_tv.setVisibility(View.VISIBLE);
                normal_bottom_tv.setVisibility(View.VISIBLE);
                normal_tv.setText("抱歉，我没听清");
                fs_audio_saying_img.setVisibility(View.GONE);
                fs_audio_againsay_img.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * False before the first showBottomSxDia call, because the dialog field is still null.
     */
    public boolean isShowing() {

        if (bottomSxDialog != null) {
            return bottomSxDialog.isShowing();
        } else {
            return false;
        }
    }

    public void setOnAudioResultLister(OnAudioResultLister mOnAudioResultLister) {
        this.mOnAudioResultLister = mOnAudioResultLister;
    }

    /**
     * Receives either the prefix joined with the recognized text, or the unchanged prefix when the
     * user closes the dialog.
     */
    public interface OnAudioResultLister {
        public void onAudioResult(String value);
    }

    /**
     * beforeDownValue is text that already existed. It is stored so that recognized speech is
     * appended to it, and it is handed back as it was when the dialog is closed.
     */
    public void showBottomSxDia(String beforeDownValue) {
        beforeDownSaveStr = beforeDownValue;

        System.out.println("240313--- mIatR--- beforeDownSaveStr="+beforeDownSaveStr);
        View bottomSxView = LayoutInflater.from(context).inflate(R.layout.fsdetail_audio_dia, null);
        RelativeLayout fs_audio_rela = (RelativeLayout) bottomSxView.findViewById(R.id.fs_audio_rela);
        LinearLayout fs_audio_close = (LinearLayout) bottomSxView.findViewById(R.id.fs_audio_close);
        voiceresult_tv = (TextView) bottomSxView.findViewById(R.id.voiceresult_tv);
        normal_tv = (TextView) bottomSxView.findViewById(R.id.normal_tv);
        normal_bottom_tv = (TextView) bottomSxView.findViewById(R.id.normal_bottom_tv);
        mImageView = (ImageView) bottomSxView.findViewById(R.id.mImageView);
        fs_audio_saying_img = (ImageView) bottomSxView.findViewById(R.id.fs_audio_saying_img);
        fs_audio_againsay_img = (ImageView) bottomSxView.findViewById(R.id.fs_audio_againsay_img);

        voiceresult_tv.getPaint().setFakeBoldText(true);
        normal_tv.getPaint().setFakeBoldText(true);
        //计算语音录制区域的高度
        float linHeight = context.getResources().getDimension(R.dimen.dp_65);
        float clickHeight = context.getResources().getDimension(R.dimen.dp_500);
        int recAreaHeight = (int) (clickHeight + linHeight);

        // The cast assumes the area's parent in the layout is a RelativeLayout.
        RelativeLayout.LayoutParams rulesLayoutParams = (RelativeLayout.LayoutParams) fs_audio_rela.getLayoutParams();
        rulesLayoutParams.height = recAreaHeight;
        fs_audio_rela.setLayoutParams(rulesLayoutParams);


        fs_audio_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIat != null) {
                    mIat.stopListening();

                    // cancel after stopListening drops any result still pending, so no late
                    // onResult fires after the dialog is closed.
                    mIat.cancel();
                }
                if (bottomSxDialog != null) bottomSxDialog.dismiss();
                // Closing returns the text from before recording, so the caller can restore it.
                if (mOnAudioResultLister!=null)mOnAudioResultLister.onAudioResult(beforeDownValue);
            }
        });
        // The retry icon starts a fresh session using the same dialog and recognizer.
        fs_audio_againsay_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //再次录制
                startSay();
            }
        });
        bottomSxDialog = BottomDialog.showDialogDimTrue(context, bottomSxView);
        bottomSxDialog.getWindow().setDimAmount(0.4f);
        // A new recognizer is created each time the dialog is shown, before startSay, which needs
        // it to be non-null before it will start listening.
        mIat = SpeechRecognizer.createRecognizer(context, mInitListener);
        startSay();
    }

    /**
     * Assumes the ImageView's drawable is an AnimationDrawable, and any other drawable would fail
     * the cast.
     */
    public void startAnim() {
        if (mImageView != null) {
            mImageView.setVisibility(View.VISIBLE);
            mAnimationDrawable  = ((AnimationDrawable) mImageView.getDrawable());
            mAnimationDrawable.start();
        }
    }

    public void stopAnim() {
        if (mImageView != null) {
            // INVISIBLE rather than GONE keeps the image's space, so the layout does not jump when
            // the animation stops.
            mImageView.setVisibility(View.INVISIBLE);
            mAnimationDrawable  = ((AnimationDrawable) mImageView.getDrawable());
            mAnimationDrawable.stop();
        }
    }
}
