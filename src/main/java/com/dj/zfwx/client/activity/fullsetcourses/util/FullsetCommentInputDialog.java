/*
 * Shows a comment input dialog whose text can be typed or dictated, and hands the trimmed text to
 * an OnTextSendListener with the type from setType and the danmu flag. The confirm button, the
 * confirm area and the keyboard send or enter action each send the text, hide the keyboard, clear
 * the field and dismiss, or show a short popup when the text is empty. Dictation starts in
 * afterPermission, which saves the current text. The recognizer listener then feeds each result
 * through printResult, which rewrites the field as that saved text followed by all segments so
 * far. A layout listener closes the dialog when the keyboard collapses. Every dismissal goes
 * through the overridden dismiss, which cancels dictation, clears state and calls onDialogMiss.
 */
package com.dj.zfwx.client.activity.fullsetcourses.util;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.dianxiaoli.JsonParser;
import com.dj.zfwx.client.activity.fullsetcourses.cusview.CustomToastPopUpView;
import com.dj.zfwx.client.util.MyApplication;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;

import java.util.HashMap;
import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 评论输入框 dia
 */
public class FullsetCommentInputDialog extends Dialog{
    private static final String TAG = FullsetCommentInputDialog.class.getSimpleName();
    /**
     * Message code for hiding the popup; showCusToastPop removes any pending one before posting a
     * new one, so only the latest 1500 ms timer closes it.
     */
    private static final int CUSTOM_TOAST_DISMISS = 0x2206;
    private Context mContext;
    private RelativeLayout rlDlg;
    private ImageView jxpl_dia_recordimg;//评论录音功能
    private EditText messageTextView;//评论输入框
    private TextView confirmBtn;
    private LinearLayout mConfirmArea;//点击确认区域
    private ImageView mImageView;
    private AnimationDrawable mAnimationDrawable;
    private final View comment_noRule_view;//暂无显示
    private final LinearLayout comment_rule_lin;//评论入口
    private final TextView commentrule_tv;//我要评论 tv

    /**
     * Last measured gap between the screen bottom and the visible frame bottom; a change from
     * positive to zero or less means the keyboard closed. dismiss resets it so the next showing
     * starts from zero.
     */
    private int mLastDiff = 0;
    private InputMethodManager imm;
    /**
     * Passed to onTextSend as the danmu flag; no member here assigns it, so it keeps its initial
     * false.
     */
    private boolean mDanmuOpen = false;
    private OnTextSendListener mOnTextSendListener;
    /**
     * Set through setType and returned as fromType on every send.
     */
    private int mType;
    private OnCommentRulesListener onCommentRulesListener;//评论入口的点击listener
    private OnLongClickLister mOnLongClickLister;

    public FullsetCommentInputDialog(Context context, int theme) {
        super(context, theme);
        mContext = context;
        setContentView(R.layout.fullset_comment_input_dia);

        this.getWindow().setDimAmount(0.4f);
        // Field initializers run before this constructor body, so mInitListener is already
        // assigned here; one recognizer serves the dialog's whole life.
        mIat = SpeechRecognizer.createRecognizer(mContext, mInitListener);

        messageTextView = (EditText) findViewById(R.id.et_input_message);
        commentrule_tv = findViewById(R.id.commentrule_tv);
        comment_rule_lin =findViewById(R.id.comment_rule_lin);
        comment_noRule_view = findViewById(R.id.comment_noRule_view);
        mImageView =  findViewById(R.id.mImageView);
        // Notifies the rules listener if one is set, then closes the dialog, which also triggers
        // onDialogMiss through the dismiss override.
        commentrule_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onCommentRulesListener!=null){
                    onCommentRulesListener.onCommentRules();
                }
                //关闭本身dia
                dismiss();
            }
        });

        // 遇到回车换行的情况,设置EditText为多行
        messageTextView.setMaxLines(5);
        // Turning off horizontal scrolling makes long text wrap across up to five lines instead of
        // scrolling sideways.
        messageTextView.setHorizontallyScrolling(false);
        confirmBtn = (TextView) findViewById(R.id.confrim_btn);
        imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        /**
         * 点击确定按钮
         * */
        confirmBtn.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                // Trimming means whitespace-only input counts as empty and shows the popup instead
                // of sending.
                String message = messageTextView.getText().toString().trim();
                if (!TextUtils.isEmpty(message))
                {
                    // The send listener must be set before any send, because it is called without
                    // a null check.
                    mOnTextSendListener.onTextSend(mType, message, mDanmuOpen);
                    imm.showSoftInput(messageTextView, InputMethodManager.SHOW_FORCED);
                    imm.hideSoftInputFromWindow(messageTextView.getWindowToken(), 0);
                    messageTextView.setText("");
                    dismiss();
                } else {
                    showCusToastPop(jxpl_dia_recordimg, "请输入内容");
                }
                // Runs on both branches, so rejected whitespace-only text is cleared as well.
                messageTextView.setText("");
            }

        });
        /**
         * 点击键盘发送键（即回车键）
         * */
        messageTextView.setOnEditorActionListener(new TextView.OnEditorActionListener()
        {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
            {
                // Accepts a bare enter (IME_NULL), the send action, or an Enter key event; event
                // is null for pure IME actions, hence the check. Returning true consumes the
                // action so no further default handling runs.
                if (actionId == EditorInfo.IME_NULL || actionId == EditorInfo.IME_ACTION_SEND
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER))
                {
                    String message = messageTextView.getText().toString().trim();
                    if (!TextUtils.isEmpty(message))
                    {
                        mOnTextSendListener.onTextSend(mType, message, mDanmuOpen);
                        imm.showSoftInput(messageTextView, InputMethodManager.SHOW_FORCED);
                        imm.hideSoftInputFromWindow(messageTextView.getWindowToken(), 0);
                        messageTextView.setText("");
                        dismiss();
                    } else {
                        showCusToastPop(jxpl_dia_recordimg, "请输入内容");
                    }
                    return true;
                }
                return false;
            }

        });
        messageTextView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String str = messageTextView.getText().toString();
                System.out.println("240315---长度："+ s.length()+"，  内容:"+ s.toString());
                // Tests for equality, so the popup appears when an edit leaves exactly 280
                // characters, for example on typing the 280th one.
                if (s.length()==280){//最多输入280个字
                    showCusToastPop(jxpl_dia_recordimg, "字数已达上限");
                }
            }
        });
        mConfirmArea = (LinearLayout) findViewById(R.id.confirm_area);
        // A third send path with the same steps as the confirm button.
        mConfirmArea.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                String message = messageTextView.getText().toString().trim();
                if (!TextUtils.isEmpty(message))
                {
                    mOnTextSendListener.onTextSend(mType, message, mDanmuOpen);
                    imm.showSoftInput(messageTextView, InputMethodManager.SHOW_FORCED);
                    imm.hideSoftInputFromWindow(messageTextView.getWindowToken(), 0);
                    messageTextView.setText("");
                    dismiss();
                } else {
                    showCusToastPop(jxpl_dia_recordimg, "请输入内容");
                }
                messageTextView.setText("");
            }

        });

        /**
         * 软键盘键盘监听
         * */
        messageTextView.setOnKeyListener(new View.OnKeyListener()
        {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event)
            {
                Log.d("My test", "onKey " + event.getCharacters());
                // Returning false leaves the key unconsumed, so normal key handling continues
                // after the log.
                return false;
            }
        });

        rlDlg = (RelativeLayout) findViewById(R.id.rl_outside_view);
        jxpl_dia_recordimg =  findViewById(R.id.jxpl_dia_recordimg);

        LinearLayout rlInput = (LinearLayout) findViewById(R.id.rl_inputdlg_view);
        //点击录音功能
        jxpl_dia_recordimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                System.out.println("240306--- 点击jxpl_dia_recordimg");
                if (mOnLongClickLister!=null){
                    mOnLongClickLister.onLongClick();
                }
            }
        });
        //点击输入区域要拦截事件
        rlInput.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {

            }
        });
        //点击周围关闭dia
        rlDlg.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                // This listener is only set on rlDlg, so v is rlDlg and every click that reaches
                // it dismisses the dialog.
                if (v.getId() != R.id.rl_inputdlg_view)
                {
                    dismiss();
                    System.out.println("240306--- 点击周围dismiss");
                }
            }
        });
        /**
         * 监听软键盘高度判断弹出和关闭
         * */
        rlInput.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                Rect r = new Rect();
                //获取当前界面可视部分
                getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
                //获取屏幕的高度
                int screenHeight = getWindow().getDecorView().getRootView().getHeight();
                // Example: root height 2000 and visible bottom 1200 with the keyboard up gives
                // 800; once the keyboard is down the bottom returns to 2000, giving 0.
                int heightDifference = screenHeight - r.bottom;//输入框高度+键盘高度
                // Dismisses only on a change from positive to zero or less; the first layout
                // without a keyboard has mLastDiff 0 and is ignored.
                if (heightDifference <= 0 && mLastDiff > 0){//直接关闭dialog
                    dismiss();
                    System.out.println("240315---长222onLayoutChange "+" heightDifference="+heightDifference+", "+" mLastDiff="+mLastDiff);

                }
                // Updated after the check so the next layout is compared with this one.
                mLastDiff = heightDifference;
                System.out.println("240306---onLayoutChange "+" heightDifference="+heightDifference+", "+" mLastDiff="+mLastDiff);
            }
        });
    }



    public void setOnCommentRulesListener(OnCommentRulesListener listener){
        this.onCommentRulesListener = listener;
    }
    public interface OnCommentRulesListener {

        void onCommentRules();
    }

    public void setOnLongClickLister(OnLongClickLister mOnLongClickLister) {
        this.mOnLongClickLister = mOnLongClickLister;
    }

    public interface OnTextSendListener {
        /**
         * 发送消息
         * @param msg  内容
         * @param danmuOpen  弹幕是否打开
         */
        void onTextSend(int fromType, String msg, boolean danmuOpen);
        /**
         * dialog消失回调
         */
        void onDialogMiss();
    }
    public interface OnLongClickLister {

        void onLongClick();

    }

    public void setType(int mType) {
        this.mType = mType;
    }

    /**
     * Must be called before the dialog is shown, since sends and every dismissal call this
     * listener without a null check.
     */
    public void setmOnTextSendListener(OnTextSendListener onTextSendListener){
        mOnTextSendListener = onTextSendListener;
    }

    @Override
    public void show() {
        super.show();
    }


    @Override
    public void dismiss() {
        // Stops any dictation in progress before the field is cleared.
        if (mIat != null) {
            mIat.cancel();
        }
        messageTextView.setText("");
        imm.hideSoftInputFromWindow(messageTextView.getWindowToken(), 0);
        mLastDiff = 0;
        // Reached on every close path: sending, an outside tap, the rules entry and keyboard
        // collapse.
        mOnTextSendListener.onDialogMiss();
        super.dismiss();
    }

    /**
     * Returns the raw untrimmed text, or an empty string when the field is absent.
     */
    public String getEditContent() {
        if (messageTextView != null) {
            return messageTextView.getText().toString();
        }else {
            return "";
        }
    }
    /**
     * content must be non-null because its length is read. The caret goes to the end, capped at
     * 280; for example, a 300-character string puts the caret at 280.
     */
    public void setEditContent(String content) {
        if (messageTextView != null) {
            messageTextView.setText(content);
            if (content.length() <= 280) {
                messageTextView.setSelection(content.length());
            } else {
                messageTextView.setSelection(280);
            }
        }
    }
    public void requestFoucs() {
        if (messageTextView != null) {
            messageTextView.requestFocus();
        }
    }
    //courseType 为 0 时按评论开关显示提示，否则显示回复对象
    public void changeHint(int courseType,String replyContent){
        // When courseType is not 0 and replyContent is null, the hint stays empty.
        String hint = "";
        if (courseType == 0){
            // A switch value of "0" picks the plain prompt; any other value picks the reward
            // prompt.
            if (MyApplication.getInstance().getTkCommentSwitch().equals("0")) {
                hint = "请留言评论！";
            }else {
                hint = "请留言评论，精选奖点币...";
            }
        }else if (replyContent != null){
            //是否回复评论
            hint = "回复："+replyContent;
        }
        if (messageTextView != null) {
            messageTextView.setHint(hint);
        }
    }
    //courseType 为 0 且评论开关打开时显示评论入口
    public void changeRuleShow(int courseType){
        // The rules entry and the placeholder view are shown one at a time; the entry appears only
        // when courseType is 0 and the switch is not "0".
        if (courseType == 0){
            if (MyApplication.getInstance().getTkCommentSwitch().equals("0")) {
                comment_rule_lin.setVisibility(View.GONE);
                comment_noRule_view.setVisibility(View.VISIBLE);
            }else {
                comment_rule_lin.setVisibility(View.VISIBLE);
                comment_noRule_view.setVisibility(View.GONE);
            }
        }else {
            comment_rule_lin.setVisibility(View.GONE);
            comment_noRule_view.setVisibility(View.VISIBLE);
        }
    }
    // 语音听写对象
    private SpeechRecognizer mIat;
    /**
     * The init result code is ignored.
     */
    private InitListener mInitListener = new InitListener() {

        @Override
        public void onInit(int code) {
        }
    };
    // 用HashMap存储听写结果
    private HashMap<String, String> mIatResults = new LinkedHashMap<String, String>();
    /**
     * Starts the animation even when no recognizer exists. Otherwise it saves the current text so
     * dictation appends after it, drops earlier segments, resets the silence flags and start time,
     * applies parameters, then starts listening.
     */
    public void afterPermission(){
        System.out.println("---按下");
        startAnim();
        if (null != mIat) {//开始听写,清空结果 mIatResults.clear()
            System.out.println("240313--- 按下前的输入框内容："+messageTextView.getText().toString());
            beforeDownSaveStr = messageTextView.getText().toString();
            mIatResults.clear();
            isNoVolume5s = false;
            isNoVolumed = false;
            exitTime = 0;
            setParam();
            mIat.startListening(mRecognizerListenr);
        }
    }
    private StringBuffer resultBuffer;
    private String beforeDownSaveStr;
    private boolean isNoVolume5s = false;
    private boolean isNoVolumed = false;
    /**
     * Time speech began; 0 means not yet, which keeps the silence check off until onBeginOfSpeech
     * sets it.
     */
    private long exitTime = 0;
    // 听写监听器
    private RecognizerListener mRecognizerListenr = new RecognizerListener() {
        @Override
        public void onBeginOfSpeech() {
            exitTime = System.currentTimeMillis();
            System.out.println("---onBeginOfSpeech 开始说话：exitTime="+exitTime);
        }

        @Override
        public void onError(SpeechError error) {
            System.out.println("---onError ");
            // Drops the buffer; text already written into the field stays.
            resultBuffer = null;
            stopSpeech();
        }

        @Override
        public void onEndOfSpeech() {
            System.out.println("---onEndOfSpeech 结束说话");
            stopSpeech();
        }

        @Override
        public void onResult(RecognizerResult results, boolean isLast) {

            System.out.println("---onResult = " + results.getResultString());

            // Once five seconds of silence have been flagged, later results are ignored, including
            // a final one.
            if (!isNoVolume5s){
                printResult(results);

                if (isLast) {
                    stopSpeech();

                    if (null != resultBuffer) {
                        TextUtils.isEmpty(resultBuffer.toString().trim());
                    }
                    System.out.println("---onResult对内容搜索： " + resultBuffer.toString());
                }
            }

        }

        @Override
        public void onVolumeChanged(int volume, byte[] data) {
            System.out.println("---111onVolumeChanged 音量111 "+volume+", 当前时间= "+System.currentTimeMillis()+", exitTime= "+exitTime);
            // After any nonzero volume, isNoVolumed stays true and the silence check no longer
            // runs. afterPermission resets both flags for each new session.
            if (!isNoVolumed){
                // Example: speech began at 10000 ms and a zero-volume callback comes at 15200 ms;
                // 5200 is at least 5000, so the session is flagged and stopped. Any nonzero volume
                // before that sets isNoVolumed and ends the check for the session.
                if (exitTime!=0){
                    if (volume==0){
                        if ((System.currentTimeMillis()-exitTime)>=5000){
                            System.out.println("---onVolumeChanged 音量为0超过5秒了 当前时间= "+System.currentTimeMillis()+", exitTime= "+exitTime);
                            isNoVolume5s = true;
                            //停止听写
                            noVolume();
                        }else {
                            isNoVolume5s = false;
                        }
                    }else {
                        isNoVolumed = true;
                    }
                }
            }
        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
            System.out.println("---onEvent  "+eventType);
        }
    };
    /**
     * Stops listening and the animation; any result arriving after this is dropped by onResult's
     * isNoVolume5s check.
     */
    private void noVolume() {
        if (mIat!=null){
            mIat.stopListening();
        }
        stopAnim();
    }
    private void printResult(RecognizerResult results) {

        // JsonParser pulls the recognized text; sn is read separately from the same JSON, and if
        // parsing fails sn stays null and the text is stored under a null key.
        String text = JsonParser.parseIatResult(results.getResultString());

        String sn = null;
        // 读取json结果中的 sn 字段
        try {
            JSONObject resultJson = new JSONObject(results.getResultString());
            sn = resultJson.optString("sn");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        mIatResults.put(sn, text);

        // Rebuilds the whole text each time: for example, saved text "好" with segments "今天" then
        // "天气" gives "好今天天气", and the caret moves to the end.
        resultBuffer = new StringBuffer();
        resultBuffer.append(beforeDownSaveStr);
        for (String key : mIatResults.keySet()) {
            resultBuffer.append(mIatResults.get(key));
            System.out.println("240313--- mIatResults.get(key) = "+mIatResults.get(key));
        }
        //设置东西到输入框
        messageTextView.setText(resultBuffer.toString());
        messageTextView.setSelection(resultBuffer.toString().length());

    }

    private void setParam() {
        // Clearing PARAMS first resets earlier settings before this session's parameters are
        // applied.
        mIat.setParameter(SpeechConstant.PARAMS, null);

        // 设置听写引擎
        mIat.setParameter(SpeechConstant.ENGINE_TYPE, SpeechConstant.TYPE_CLOUD);
        // 设置返回结果格式
        mIat.setParameter(SpeechConstant.RESULT_TYPE, "json");

        // 设置语言
        mIat.setParameter(SpeechConstant.LANGUAGE, "zh_cn");

        // 设置语音前端点:静音超时时间，即用户多长时间不说话则当做超时处理
        mIat.setParameter(SpeechConstant.VAD_BOS, "60000");//60秒内不说话超时

        // 设置语音后端点:后端点静音检测时间，即用户停止说话多长时间内即认为不再输入， 自动停止录音
        mIat.setParameter(SpeechConstant.VAD_EOS, "60000");//60秒内停止说话听写结束

        // 设置标点符号,设置为"0"返回结果无标点,设置为"1"返回结果有标点
        mIat.setParameter(SpeechConstant.ASR_PTT, "0");//无标点
    }
    /**
     * Shared by error, end of speech and the final result; it stops the animation and listening,
     * then only logs whether the buffer holds text.
     */
    private void stopSpeech() {
        stopAnim();
        if (null != mIat) {
            mIat.stopListening();
            if (null != resultBuffer) {
                if (!TextUtils.isEmpty(resultBuffer.toString().trim())) {
                    System.out.println("---有内容：" + resultBuffer.toString());
                } else {
                    System.out.println("---无内容：" + resultBuffer.toString());
                }
            }else {
                System.out.println("---无内容2：");
            }

        }
    }

    /**
     * The image's drawable must be an AnimationDrawable or the cast throws; the view is shown
     * while dictation runs.
     */
    public void startAnim(){
        if (mImageView!=null){
            mImageView.setVisibility(View.VISIBLE);
            mAnimationDrawable = (AnimationDrawable) mImageView.getDrawable();
            mAnimationDrawable.start();
        }
    }
    public void stopAnim(){
        if (mImageView!=null){
            mImageView.setVisibility(View.INVISIBLE);
            mAnimationDrawable = (AnimationDrawable) mImageView.getDrawable();
            mAnimationDrawable.stop();
        }
    }
    private CustomToastPopUpView mToastPopupWindow;
    /**
     * Created during construction, so it uses the looper of the thread that built the dialog.
     */
    private Handler myHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == CUSTOM_TOAST_DISMISS) {
                if (mToastPopupWindow != null) {
                    mToastPopupWindow.dismiss();
                }
            }
        }
    };
    /**
     * Inflates fresh content on each call but reuses one popup window, shown at top center below
     * the microphone image by dp_7; each call restarts the 1500 ms close timer.
     */
    public void showCusToastPop(View view, String showText) {
        View popupview = LayoutInflater.from(mContext).inflate(R.layout.item_cusbg_toast, null);
        TextView textView = popupview.findViewById(R.id.toast_txt);
        textView.setText(showText);

        if (mToastPopupWindow == null) {
            mToastPopupWindow = new CustomToastPopUpView(mContext);
        }
        mToastPopupWindow.setContentView(popupview);
        mToastPopupWindow.showAtLocation(jxpl_dia_recordimg, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, (int) mContext.getResources().getDimension(R.dimen.dp_7));

        //延时关闭提示
        myHandler.removeMessages(CUSTOM_TOAST_DISMISS);
        myHandler.sendEmptyMessageDelayed(CUSTOM_TOAST_DISMISS, 1500);
    }
}
