/*
 * Shows a dimmed dialog for typing a message, which can be sent through a callback or filled in by
 * speech dictation. The constructor wires up the edit box, the two send controls, dismissal on an
 * outside tap, and a layout listener that closes the dialog once the soft keyboard goes away.
 * Dictation runs only after a caller invokes afterPermission; each recognizer result is stored by
 * its sn value, and the text is rebuilt from the saved prefix plus every piece.
 * setmOnTextSendListener must be called before any send or dismiss, because both call the listener
 * without a null check.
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
import com.dj.zfwx.client.activity.djyunshouye.util.ToastUtil;
import com.dj.zfwx.client.activity.fullsetcourses.cusview.CustomToastPopUpView;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;

import java.util.HashMap;
import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds one recognizer session at a time; the session state (saved prefix, result map, silence
 * flags, start time) is reset in afterPermission.
 */
public class FullsetDetailJxplInputDialog extends Dialog {

	private static final String TAG = FullsetDetailJxplInputDialog.class.getSimpleName();
	private TextView confirmBtn;//发送文本的确定按钮
	private EditText messageTextView;//输入的文本消息
	private ImageView mImageView;
	private InputMethodManager imm;
	// 发送文本 回调
	private OnTextSendListener mOnTextSendListener;
	private RelativeLayout rlDlg;
	private Context mContext;
	/**
	 * Set by setType and passed unchanged as the first onTextSend argument.
	 */
	private int mType;
	/**
	 * Passed as the third onTextSend argument; nothing in this class changes it from false.
	 */
	private boolean mDanmuOpen = false;
	private LinearLayout mBarrageArea;
	
	private AnimationDrawable mAnimationDrawable; 

	private LinearLayout mConfirmArea;

	/**
	 * Assigned near the end of the constructor; it is both the voice button and the anchor for the
	 * length popup.
	 */
	private final ImageView jxpl_dia_recordimg;

	/**
	 * Message code the handler uses to hide the popup toast.
	 */
	private static final int CUSTOM_TOAST_DISMISS = 8710;
	
	public FullsetDetailJxplInputDialog(Context context, int theme) {
		super(context, theme);
		mContext = context;
		setContentView(R.layout.fullset_detail_jxpl_input_dia);
		getWindow().setDimAmount(0.4f);

		//1. 语音输入
		// 初始化识别对象
		mIat = SpeechRecognizer.createRecognizer(mContext, mInitListener);

		messageTextView = (EditText) findViewById(R.id.et_input_message);
		
		mImageView = (ImageView) findViewById(R.id.mImageView);

		// At most five visible lines, with text wrapping instead of scrolling sideways.
		messageTextView.setMaxLines(5);
		messageTextView.setHorizontallyScrolling(false);

		confirmBtn = (TextView) findViewById(R.id.confrim_btn);
		imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
		//发送文本消息
		confirmBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Trimming makes whitespace-only input count as empty, which shows the warning
				// toast instead of sending.
				String message = messageTextView.getText().toString().trim();
				if(!TextUtils.isEmpty(message)){
					mOnTextSendListener.onTextSend(mType,message,mDanmuOpen);
					imm.showSoftInput(messageTextView, InputMethodManager.SHOW_FORCED);
					imm.hideSoftInputFromWindow(messageTextView.getWindowToken(), 0);
					messageTextView.setText("");
					// dismiss also clears the box and calls onDialogMiss, so the listener gets
					// onTextSend and then onDialogMiss.
					dismiss();
				}else{
					ToastUtil.showToast(mContext, "内容不能为空！");
				}

				// Runs in both branches, so a failed empty send also clears leftover spaces.
				messageTextView.setText("");
			}
		});
		messageTextView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
				// Accepts IME_NULL (a hardware enter), the send action, or an enter key event;
				// returning true consumes it even when the text is empty.
				if (i == EditorInfo.IME_NULL || i == EditorInfo.IME_ACTION_SEND || (keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
					//处理事件
					String message = messageTextView.getText().toString().trim();
					if(!TextUtils.isEmpty(message)){
						mOnTextSendListener.onTextSend(mType,message,mDanmuOpen);
						imm.showSoftInput(messageTextView, InputMethodManager.SHOW_FORCED);
						imm.hideSoftInputFromWindow(messageTextView.getWindowToken(), 0);
						messageTextView.setText("");
						dismiss();
					}else{
						ToastUtil.showToast(mContext, "内容不能为空！");
					}
					return true;
				}
				return false;
			}
		});

				messageTextView.addTextChangedListener(new TextWatcher() {
					@Override
					public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
						
					}

					@Override
					public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
						
					}

					@Override
					public void afterTextChanged(Editable editable) {
						String string = messageTextView.getText().toString();
						System.out.println("240315---长度："+editable.length()+"，  内容:"+editable.toString());
						// Fires only when the length is exactly 280, so the hint appears as that
						// count is reached, not on every edit past it.
						if(editable.length() == 280) {
							showCusToastPop(jxpl_dia_recordimg,"字数已达上限");
						}
						
					}
				});
		
				// The confirm area repeats the confirmBtn send path, so tapping either one behaves
				// the same.
				mConfirmArea = (LinearLayout) findViewById(R.id.confirm_area);
		//发送文本消息
				mConfirmArea.setOnClickListener(new View.OnClickListener() {
		
					@Override
					public void onClick(View v) {
						String message = messageTextView.getText().toString().trim();
						
						if(!TextUtils.isEmpty(message)){
							mOnTextSendListener.onTextSend(mType,message,mDanmuOpen);
							imm.showSoftInput(messageTextView, InputMethodManager.SHOW_FORCED);
							
							imm.hideSoftInputFromWindow(messageTextView.getWindowToken(), 0);
							messageTextView.setText("");
							dismiss();
						}else{
							ToastUtil.showToast(mContext, "内容不能为空！");
						}
						messageTextView.setText("");
					}
				});
				messageTextView.setOnKeyListener(new View.OnKeyListener() {

					@Override
					public boolean onKey(View v, int keyCode, KeyEvent event) {
						Log.d("My test", "onKey " + event.getCharacters());
						// Returning false leaves the key for the edit box to handle normally.
						return false;
					}
				});

				rlDlg = (RelativeLayout) findViewById(R.id.rl_outside_view);

				jxpl_dia_recordimg = (ImageView) findViewById(R.id.jxpl_dia_recordimg);

				LinearLayout dialogView = (LinearLayout) findViewById(R.id.rl_inputdlg_view);
				
				// A tap only notifies OnLongClickLister; recognition starts later, when the caller
				// invokes afterPermission.
				jxpl_dia_recordimg.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						System.out.println("240306--- 点击jxpl_dia_recordimg");
						//语音
						if (mOnLongClickLister != null) {
							mOnLongClickLister.onLongClick();
						}
					}
				});

				// The empty listener makes the inner panel clickable, so taps on it are consumed
				// there and do not reach the dismissing outer layout.
				dialogView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						
					}
				});
				rlDlg.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Any tap that reaches the outer layout closes the dialog.
						if(v.getId() != R.id.rl_inputdlg_view){
							dismiss();
							System.out.println("240306--- 点击周围dismiss");
						}
						
					}
				});

				// 监听软键盘弹出和关闭，软键盘收起时关闭对话框
				dialogView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
					@Override
					public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop,
											   int oldRight, int oldBottom) {
						//软键盘隐藏高度
						Rect rect = new Rect();
						getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
						// The keyboard height is the root height minus the visible bottom. For
						// example, a root of 2000 with a bottom of 1200 gives 800 while typing,
						// then 0 once the keyboard hides, which with mLastDiff 800 triggers
						// dismiss.
						int heightDifference = getWindow().getDecorView().getRootView().getHeight() - rect.bottom;
						if (heightDifference <= 0 && mLastDiff > 0) {
							dismiss();
							System.out.println("240315---长222onLayoutChange  heightDifference="+heightDifference+",  mLastDiff="+mLastDiff);
						}
						// Remembered so the next layout pass can detect the change from open to
						// closed.
						mLastDiff = heightDifference;
						System.out.println("240306---onLayoutChange  heightDifference="+heightDifference+",  mLastDiff="+mLastDiff);

					}
				});
		
	}
	
	// 发送文本回调接口
	public interface OnTextSendListener {
		/**
		 * Receives the dialog type, the trimmed non-empty text and the barrage flag.
		 */
		public void onTextSend(int type, String msg,boolean danmu);
		/**
		 * Called from every dismiss, whether it comes from a send, an outside tap or the keyboard
		 * closing.
		 */
		public void onDialogMiss();
	}

	public void setmOnTextSendListener(OnTextSendListener mOnTextSendListener) {
		this.mOnTextSendListener = mOnTextSendListener;

	}
	
	//点击跳入语音的通知
	public interface OnLongClickLister{
		/**
		 * Fired by a tap on the voice image, not by a long press.
		 */
		void onLongClick();
	}
	private OnLongClickLister mOnLongClickLister;
	public void setOnLongClickLister(OnLongClickLister mOnLongClickLister) {
		this.mOnLongClickLister = mOnLongClickLister;
	}
	
	@Override
	public void show() {
		super.show();
	}

	public void setType(int type){
		this.mType = type;
		
	}
	
	/**
	 * Last keyboard height seen; dismiss resets it to 0 so a reopened dialog does not close on its
	 * first layout.
	 */
	private int mLastDiff = 0;
	
	public void requestFoucs(){
		if(messageTextView != null){
			messageTextView.requestFocus();
		}
	}
	
	/**
	 * Puts the cursor at the end of str but never past 280; a 300-character string leaves it at
	 * 280.
	 */
	public void setEditContent(String str){
		if(messageTextView != null){
			messageTextView.setText(str);
			if(str.length() <= 280){
				messageTextView.setSelection(str.length());

			}else{
				messageTextView.setSelection(280);
			}
		}
	}
	
	/**
	 * Returns the empty string only when the edit box was not found.
	 */
	public String getEditContent(){
		if(messageTextView != null){
			return messageTextView.getText().toString();
		}else{
			return "";
		}
	}
	
	@Override
	public void dismiss() {
		// Cancelling first keeps late recognizer callbacks from rewriting the text after it is
		// cleared.
		if(mIat != null){
			mIat.cancel();
		}
		messageTextView.setText("");
		imm.hideSoftInputFromWindow(messageTextView.getWindowToken(), 0);
		// Resetting this keeps a stale keyboard height from closing the dialog the next time it
		// lays out.
		mLastDiff = 0;
		mOnTextSendListener.onDialogMiss();
		super.dismiss();
	}
	
	// 用HashMap存储听写结果
	private HashMap<String, String> mIatResults = new LinkedHashMap<String, String>();
	
	/**
	 * Created in the constructor with mInitListener; every use checks for null.
	 */
	private SpeechRecognizer mIat;// 语音听写对象	
	/**
	 * Rebuilt on each result and set to null by onError, which stopSpeech then logs as no content.
	 */
	private StringBuffer resultBuffer;
	
	/**
	 * Set after five seconds of silence; once true, onResult ignores any further results in the
	 * session.
	 */
	private boolean isNoVolume5s = false;
	/**
	 * Set by the first non-zero volume; from then on the silence timer is skipped.
	 */
	private boolean isNoVolumed = false;
	/**
	 * Time of onBeginOfSpeech; 0 means speech has not begun, so the silence timer stays inactive.
	 */
	private long exitTime = 0;
	private InitListener mInitListener = new InitListener() {

		@Override
		public void onInit(int code) {
		}
	};
	
	
	/**
	 * 参数设置
	 */
	private void setParam() {
		// Clears earlier parameters before setting this session's values.
		mIat.setParameter("params", null);

		// 设置听写引擎
		mIat.setParameter("engine_type", "cloud");
		// 设置返回结果格式
		mIat.setParameter("result_type", "json");

		mIat.setParameter("language", "zh_cn");

		// Both endpoint timeouts are 60000 ms, so the five-second silence cutoff in
		// onVolumeChanged ends the session first.
		mIat.setParameter("vad_bos", "60000");
		mIat.setParameter("vad_eos", "60000");

		mIat.setParameter("asr_ptt", "0");
	}

	/**
	 * 听写监听器。
	 */
	private RecognizerListener mRecognizerListenr = new RecognizerListener() {
		
		// Stores the start time that onVolumeChanged measures silence from.
		@Override
		public void onBeginOfSpeech() {
			// 此回调表示：sdk内部录音机已经准备好了，用户可以开始语音输入
			exitTime=System.currentTimeMillis();
			System.out.println("---onBeginOfSpeech 开始说话：exitTime="+exitTime);

		}
		
		@Override
		public void onEndOfSpeech() {
			// 此回调表示：检测到了语音的尾端点，已经进入识别过程，不再接受语音输入
			System.out.println("---onEndOfSpeech 结束说话");
			// Stops listening and the animation once the recognizer detects the end of speech.
			stopSpeech();
		}
		
		@Override
		public void onError(SpeechError error) {
			System.out.println("---onError ");
			// Dropping the buffer makes stopSpeech treat this session as empty.
			resultBuffer = null;
			stopSpeech();
		}

		@Override
		public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
			System.out.println("---onEvent  "+eventType);
		}

		@Override
		public void onResult(RecognizerResult results, boolean isLast) {
			System.out.println("---onResult = "+results.getResultString());
			// After a silence stop, results are ignored so the box keeps its current text.
			if(!((Boolean)isNoVolume5s)){
				
				printResult(results);
				
				if (isLast) {
					stopSpeech();
					//空判断
					if(resultBuffer != null){
						String content = resultBuffer.toString().trim();
						if(TextUtils.isEmpty(content)){
						}
					}
					System.out.println("---onResult对内容搜索： "+resultBuffer.toString());
				}
			}
			
		}
		@Override
		public void onVolumeChanged(int volume, byte[] data) {
			System.out.println("---111onVolumeChanged 音量111 " + volume +", 当前时间= "+System.currentTimeMillis()+", exitTime= "+exitTime);
			
			// Silence is timed only after speech has begun and before any sound has been heard.
			if(!((Boolean)isNoVolumed) && (exitTime!=0)){//加个开始说话后才计时
				
				if(volume == 0){//音量为0持续5s才停止
					// For example, speech beginning at 10000 ms with volume still 0 at 15000 ms
					// gives 5000, which stops listening.
					if(System.currentTimeMillis()-exitTime>=5000){
						System.out.println("---onVolumeChanged 音量为0超过5秒了 当前时间= "+System.currentTimeMillis()+", exitTime= "+exitTime);

						isNoVolume5s = true;
						
						noVolume();
					}else{
						isNoVolume5s = false;
					}
				}else{
					// The first non-zero reading disables the silence check for the rest of the
					// session.
					isNoVolumed = true;
				}
			}
			
		}
		
	};
	
	
	/**
	 * 没音量后停止听写
	 */
	private void noVolume(){
		if(mIat!=null){
			mIat.stopListening();
		}
		stopAnim();
	}
	
	/**
	 * 显示内容分析结果
	 */
	private void printResult(RecognizerResult results) {
		// JsonParser extracts the recognized words; the raw JSON is parsed again below just to
		// read sn.
		String text = JsonParser.parseIatResult(results.getResultString());
		String sn = null;
		// 读取json结果中的sn字段
		try {
			JSONObject resultJson = new JSONObject(results.getResultString());
			// If parsing fails, sn stays null and the text is stored under a null key, which
			// LinkedHashMap accepts.
			sn = resultJson.optString("sn");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// A repeated sn replaces its earlier piece in its original position, because LinkedHashMap
		// keeps insertion order.
		mIatResults.put(sn, text);
		// The whole text is rebuilt each time, for example prefix "Hi " plus pieces "good" and "
		// day" gives "Hi good day", with the cursor placed at the end.
		resultBuffer = new StringBuffer();
		resultBuffer.append(beforeDownSaveStr);
		
		for (String key : mIatResults.keySet()) {
			resultBuffer.append(mIatResults.get(key));
			System.out.println("240313--- mIatResults.get(key) = "+mIatResults.get(key));
		}
		messageTextView.setText(resultBuffer.toString());
		messageTextView.setSelection(resultBuffer.toString().length());
	}
	
	//按下前的输入框内容
	private String beforeDownSaveStr;
	/**
	 * 获取权限后开始听写
	 */
	public void afterPermission(){
		System.out.println("---按下");
		startAnim();
		if(mIat != null){
			System.out.println("240313--- 按下前的输入框内容："+messageTextView.getText().toString());
			// Saving the current text makes dictation append to what was typed instead of
			// replacing it.
			beforeDownSaveStr = messageTextView.getText().toString();//按下前的输入框内容
			
			// Clears the pieces and silence state left from the previous session before listening
			// starts.
			mIatResults.clear();
			isNoVolume5s = false;
			isNoVolumed = false;
			exitTime = 0;
			setParam();
			mIat.startListening(mRecognizerListenr);
		}
	}
	
	
	/**
	 * Stops the animation and listening; the buffer checks below only log.
	 */
	private void stopSpeech(){
		stopAnim();
		if(mIat!=null){
			mIat.stopListening();
			if(resultBuffer!=null){
				if(!TextUtils.isEmpty(resultBuffer.toString().trim())){
					System.out.println("---有内容："+resultBuffer.toString());
				}else{
					System.out.println("---无内容："+resultBuffer.toString());
				}
			}else{
				System.out.println("---无内容2：");
			}
		}
	}

	private CustomToastPopUpView mToastPopupWindow;
	/**
	 * Hides the popup when the delayed dismiss message arrives.
	 */
	private Handler myHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case CUSTOM_TOAST_DISMISS:{
					if(mToastPopupWindow != null){
						mToastPopupWindow.dismiss();
					}
				}
			}
		}
	};
	
	/**
	 * Inflates a new text view on each call but reuses one popup, placed horizontally centered at
	 * the top of the voice image's window with a dp_7 offset.
	 */
	public void showCusToastPop(View anchor, String txt){
		View wrapToastView = LayoutInflater.from(mContext).inflate(R.layout.item_cusbg_toast, null);
		TextView textView = (TextView) wrapToastView.findViewById(R.id.toast_txt);
		textView.setText(txt);

		if(mToastPopupWindow == null){
			mToastPopupWindow = new CustomToastPopUpView(mContext);
		}

		mToastPopupWindow.setContentView(wrapToastView);
		mToastPopupWindow.showAtLocation(jxpl_dia_recordimg, Gravity.CENTER_HORIZONTAL | Gravity.TOP, 0, (int) mContext.getResources().getDimension(R.dimen.dp_7));
		// Each call drops any pending dismiss and queues its own, 1500 ms after showing.
		myHandler.removeMessages(CUSTOM_TOAST_DISMISS);
		myHandler.sendEmptyMessageDelayed(CUSTOM_TOAST_DISMISS, 1500);
	}
	
	/**
	 * Expects the image's drawable to be an AnimationDrawable; shows the image and starts the
	 * animation.
	 */
	public void startAnim(){
		if(mImageView != null){
			mImageView.setVisibility(View.VISIBLE);
			mAnimationDrawable = (AnimationDrawable) mImageView.getDrawable();
			mAnimationDrawable.start();  //开始播放动画
		}
	}
	
	/**
	 * INVISIBLE keeps the image's layout space while the animation stops.
	 */
	public void stopAnim(){
		if(mImageView != null){
			mImageView.setVisibility(View.INVISIBLE);
			mAnimationDrawable = (AnimationDrawable) mImageView.getDrawable();
			mAnimationDrawable.stop();  //停止播放动画
		}
	}
	
	
	
}
