/*
 * Shows a bottom dialog that records speech with a cloud speech recognizer and hands the
 * recognized text back to a caller-supplied listener, together with reply context passed in by the
 * caller. showBottomSxDia stores that context and the earlier text, builds the dialog, creates the
 * recognizer and calls startSay. From then on the recognizer listener drives the UI. printResult
 * joins partial results keyed by their sn field, and stopSpeech switches between the result view
 * and the "not heard" retry view. On the last non-blank result, the dialog closes and
 * onAudioResult receives the earlier text with the recognized text appended. Closing the dialog by
 * hand returns the earlier text unchanged.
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

public class FsCommentsAudioHelper {

	/**
	 * Text the caller had before recording began; it becomes the prefix of the returned result,
	 * and it is returned as is when the dialog is closed.
	 */
	private String beforeDownSaveStr;

	private Context context;

	private Dialog bottomSxDialog;

	private TextView voiceresult_tv;

	private TextView normal_tv;

	private TextView normal_bottom_tv;

	private ImageView mImageView;

	private ImageView fs_audio_saying_img;

	private ImageView fs_audio_againsay_img;

	private AnimationDrawable mAnimationDrawable;

	// 用HashMap存储听写结果
	private HashMap<String, String> mIatResults = new LinkedHashMap<String, String>();

	/**
	 * Null until showBottomSxDia creates it, so startSay and stopSpeech check for null before
	 * using it.
	 */
	private SpeechRecognizer mIat;

	/**
	 * The init code is ignored, so an initialization failure is not reported anywhere in this
	 * class.
	 */
	private InitListener mInitListener = new InitListener() {

		@Override
		public void onInit(int code) {
		}
	};

	/**
	 * The reply fields from here down are stored only so they can be passed back unchanged to
	 * onAudioResult.
	 */
	private int replyType;
	private int commentId;
	private String commentUsername;
	private String commentRealName;
	private int position;
	private int replyPos;

	public FsCommentsAudioHelper(Context context) {
		this.context = context;
	}

	/** 添加回调interface */
	public interface OnAudioResultLister {
		/**
		 * Called with either the earlier text alone (close button) or the earlier text plus the
		 * recognized text, trimmed (last non-blank result).
		 */
		public void onAudioResult(String beforeDownSaveStr, int replyType,
		        int commentId, String commentUsername, String commentRealName,
		        int position, int replyPos);
	}

	private OnAudioResultLister mOnAudioResultLister;

	/**
	 * Holds a single listener, so a later call replaces the earlier one; with null set, results
	 * are dropped.
	 */
	public void setOnAudioResultLister(OnAudioResultLister mOnAudioResultLister) {
		this.mOnAudioResultLister = mOnAudioResultLister;
	}

	/**
	 * Must run before any other method that touches the views, because it is the only place they
	 * are looked up. Each call rebuilds the views and creates a new recognizer, overwriting the
	 * previous fields.
	 */
	public void showBottomSxDia(String beforeDownSaveStr, int replyType,
	        int commentId, String commentUsername, String commentRealName,
	        int position, int replyPos) {
		this.replyType = replyType;
		this.commentId = commentId;
		this.commentUsername = commentUsername;
		this.commentRealName = commentRealName;
		this.position = position;
		this.replyPos = replyPos;
		this.beforeDownSaveStr = beforeDownSaveStr;

		System.out.println("240313--- mIatR--- beforeDownSaveStr="
		        + beforeDownSaveStr);
		View view = LayoutInflater.from(context).inflate(
		        R.layout.fsdetail_audio_dia, null);
		RelativeLayout fs_audio_rela = (RelativeLayout) view
		        .findViewById(R.id.fs_audio_rela);
		LinearLayout fs_audio_close = (LinearLayout) view
		        .findViewById(R.id.fs_audio_close);
		voiceresult_tv = (TextView) view.findViewById(R.id.voiceresult_tv);
		normal_tv = (TextView) view.findViewById(R.id.normal_tv);
		normal_bottom_tv = (TextView) view.findViewById(R.id.normal_bottom_tv);
		mImageView = (ImageView) view.findViewById(R.id.mImageView);
		fs_audio_saying_img = (ImageView) view
		        .findViewById(R.id.fs_audio_saying_img);
		fs_audio_againsay_img = (ImageView) view
		        .findViewById(R.id.fs_audio_againsay_img);
		voiceresult_tv.getPaint().setFakeBoldText(true);
		normal_tv.getPaint().setFakeBoldText(true);

		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) fs_audio_rela
		        .getLayoutParams();

		// getDimension returns pixels, so the panel height is the sum of both dimens; at density
		// 2.0 that is 130 + 1000 = 1130 px.
		float helf_width = context.getResources().getDimension(
		        R.dimen.dp_65);
		float helf_height = context.getResources().getDimension(
		        R.dimen.dp_500);

		params.height = ((int) (helf_height + helf_width));
		fs_audio_rela.setLayoutParams(params);

		// 关闭
		fs_audio_close.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Stops recording and cancels the session before the dialog goes away.
				if (null != mIat) {
					mIat.stopListening();
					mIat.cancel();
				}
				if (null != bottomSxDialog) {
					bottomSxDialog.dismiss();
				}
				// 保存 回调继续操作
				if (null != mOnAudioResultLister) {
					// Closing returns beforeDownSaveStr without any partial recognized text.
					mOnAudioResultLister.onAudioResult(beforeDownSaveStr,
					        replyType, commentId, commentUsername,
					        commentRealName, position, replyPos);
				}
			}
		});

		// 重试
		fs_audio_againsay_img.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startSay();
			}
		});

		// The dialog is shown before the recognizer is created, so startSay's UI reset applies to
		// a visible dialog.
		bottomSxDialog = BottomDialog.showDialogDimTrue(context, view);
		bottomSxDialog.getWindow().setDimAmount(0.4f);

		// 使用SpeechRecognizer对象，可根据回调消息自定义界面；
		mIat = SpeechRecognizer.createRecognizer(context, mInitListener);
		// 开始听写
		startSay();

	}

	/**
	 * Once set, this flag makes onResult drop every later result until startSay runs again.
	 */
	private boolean isNoVolume5s = false;

	/**
	 * Set once a non-zero volume arrives after speech began; from then on the silence check is
	 * skipped.
	 */
	private boolean isNoVolumed = false;

	/**
	 * Time of onBeginOfSpeech; 0 means speech has not begun, which disables the silence check.
	 * startSay resets it.
	 */
	private long exitTime = 0;

	/**
	 * 5秒 没有声音
	 */
	private void noVolume() {
		// Only stops listening; the session is not cancelled, and the UI switches to the retry
		// state.
		if (mIat != null) {
			mIat.stopListening();
		}
		normal_tv.setVisibility(View.VISIBLE);
		normal_tv.setText("抱歉，我没听清");
		normal_bottom_tv.setVisibility(View.VISIBLE);
		fs_audio_saying_img.setVisibility(View.GONE);
		fs_audio_againsay_img.setVisibility(View.VISIBLE);
		stopAnim();
	}

	/**
	 * 听写监听器
	 */
	private RecognizerListener mRecognizerListenr = new RecognizerListener() {

		@Override
		public void onBeginOfSpeech() {
			exitTime = System.currentTimeMillis();
			System.out
			        .println("240313--- mIatR--- onBeginOfSpeech 开始说话：exitTime="
			                + exitTime);
		}

		// After the end of speech is detected, the animation stops and the UI shows either the
		// text so far or the retry state.
		@Override
		public void onEndOfSpeech() {
			System.out.println("240313--- mIatR--- onEndOfSpeech 结束说话");
			// 此回调表示：检测到了语音的尾端点，已经进入识别过程，不再接受语音输入
			stopSpeech();
		}

		@Override
		public void onError(SpeechError speechError) {
			System.out.println("240313--- mIatR---onError ");
			// Clearing the buffer makes stopSpeech show "not heard" even if partial text was
			// already on screen.
			resultBuffer = null;
			stopSpeech();

		}

		@Override
		public void onEvent(int eventType, int arg1, int arg2, Bundle params) {
			System.out.println("240313--- mIatR---onEvent  " + eventType);
		}

		@Override
		public void onResult(RecognizerResult results, boolean isLast) {

			System.out.println("240313--- mIatR--- onResult = "
			        + results.getResultString());

			// Once the silence timeout has fired, results are ignored until startSay clears the
			// flag.
			if (isNoVolume5s) {
				return;
			}

			// Rebuilds resultBuffer from all segments received so far, not just this one.
			printResult(results);

			if (isLast) {
				// 结束监听
				stopSpeech();

				// Only a non-blank final result closes the dialog and calls back; a blank one
				// leaves the retry view that stopSpeech just set.
				if (resultBuffer != null
				        && !TextUtils.isEmpty(resultBuffer.toString().trim())) {

					if (null != bottomSxDialog && bottomSxDialog.isShowing()) {
						bottomSxDialog.dismiss();
					}

					// 拼接之前的内容与识别结果
					StringBuffer bf = new StringBuffer();
					// For example, earlier text "Good " plus recognized "lesson" gives "Good
					// lesson"; the trim below removes outer whitespace.
					bf.append(beforeDownSaveStr);
					bf.append(resultBuffer.toString());

					if (mOnAudioResultLister != null) {
						mOnAudioResultLister.onAudioResult(bf.toString().trim(),
						        replyType, commentId, commentUsername,
						        commentRealName, position, replyPos);
					}
				}
				System.out
				        .println("240313--- mIatR---onResult对内容搜索： " + resultBuffer.toString());
			}

		}

		@Override
		public void onVolumeChanged(int volume, byte[] data) {
			System.out.println("240313--- mIatR---111onVolumeChanged 音量111 "
			        + volume + ", 当前时间= " + System.currentTimeMillis()
			        + ", exitTime= " + exitTime);

			// Volumes of 5 or below do not start the animation; for example, a volume of 3 leaves
			// it as it was.
			if (volume > 5) {
				startAnim();
			}

			if (!isNoVolumed) {
				/* 已开始说话 */
				if (exitTime != 0) {
					// Example: speech begins at t=1000 and volume 0 arrives at t=6500; 5500 ≥
					// 5000, so noVolume runs. At t=4000 the gap is 3000, so the flag stays false.
					if (volume == 0) {
						/* 波动为0 */
						if ((System.currentTimeMillis() - exitTime) >= 5000) {
							System.out
							        .println("240313--- mIatR---onVolumeChanged 音量为0超过5秒了 "
							                + "当前时间= "
							                + System.currentTimeMillis()
							                + ", exitTime= " + exitTime);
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

	private StringBuffer resultBuffer;

	/**
	 * Returns false before the first showBottomSxDia call.
	 */
	public boolean isShowing() {
		if (bottomSxDialog != null) {
			return bottomSxDialog.isShowing();
		}
		return false;
	}

	/* 解析返回结果 */
	private void printResult(RecognizerResult results) {
		// The display text comes from JsonParser, while the segment key sn is read from the same
		// JSON.
		String text = JsonParser.parseIatResult(results.getResultString());

		String sn = null;
		// 读取json结果中的sn字段
		try {
			JSONObject resultJson = new JSONObject(results.getResultString());
			// If parsing fails, sn stays null, and all such segments share the null key.
			sn = resultJson.optString("sn");
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// The LinkedHashMap keeps the order in which each sn first arrived; a repeated sn replaces
		// that segment's text in place.
		mIatResults.put(sn, text);

		// A fresh buffer each time, so the shown text is always the full join of all segments.
		resultBuffer = new StringBuffer();

		for (String key : mIatResults.keySet()) {
			resultBuffer.append(mIatResults.get(key));
			System.out.println("240313--- mIatResults.get(key) = "
			        + mIatResults.get(key));
		}

		voiceresult_tv.setText(resultBuffer.toString());
		voiceresult_tv.setVisibility(View.VISIBLE);
		normal_tv.setVisibility(View.GONE);
		normal_bottom_tv.setVisibility(View.GONE);
		fs_audio_saying_img.setVisibility(View.VISIBLE);
		fs_audio_againsay_img.setVisibility(View.GONE);

	}

	/* 开始 */
	private void startSay() {
		// Resets the UI to the listening prompt before the session starts, so a retry looks the
		// same as the first attempt.
		voiceresult_tv.setVisibility(View.GONE);
		voiceresult_tv.setText("");

		normal_tv.setVisibility(View.VISIBLE);
		normal_bottom_tv.setVisibility(View.GONE);

		normal_tv.setText("我在听，您请讲...");
		fs_audio_saying_img.setVisibility(View.VISIBLE);
		fs_audio_againsay_img.setVisibility(View.GONE);

		// Without a recognizer, only the UI is reset and nothing is recorded.
		if (null != mIat) {
			// 清空结果
			mIatResults.clear();
			// Clearing the segments and the silence state here keeps an earlier attempt from
			// leaking into this one.
			isNoVolume5s = false;
			exitTime = 0;
			// 设置参数
			setParam();
			// 不显示听写对话框
			mIat.startListening(mRecognizerListenr);
		}

	}

	/* 结束 */
	private void stopSpeech() {
		/* 结束监听 */
		stopAnim();
		// If there is no recognizer, only the animation is stopped and the views are left as they
		// are.
		if (null != mIat) {
			mIat.stopListening();
			if (resultBuffer != null) {

				// Whitespace-only text counts as nothing heard and shows the retry button.
				if (!TextUtils.isEmpty(resultBuffer.toString().trim())) {
					System.out
					        .println("240313--- mIatR---有内容：" + resultBuffer.toString());
					voiceresult_tv.setVisibility(View.VISIBLE);

					normal_tv.setVisibility(View.GONE);
					normal_bottom_tv.setVisibility(View.GONE);

					fs_audio_saying_img.setVisibility(View.VISIBLE);
					fs_audio_againsay_img.setVisibility(View.GONE);
				} else {
					System.out
					        .println("240313--- mIatR---无内容：" + resultBuffer.toString());
					voiceresult_tv.setVisibility(View.GONE);

					normal_tv.setVisibility(View.VISIBLE);
					normal_bottom_tv.setVisibility(View.VISIBLE);

					normal_tv.setText("抱歉，我没听清");
					fs_audio_saying_img.setVisibility(View.GONE);
					fs_audio_againsay_img.setVisibility(View.VISIBLE);
				}
			} else {
				System.out.println("240313--- mIatR---无内容2：");
				voiceresult_tv.setVisibility(View.GONE);

				normal_tv.setVisibility(View.VISIBLE);
				normal_bottom_tv.setVisibility(View.VISIBLE);

				normal_tv.setText("抱歉，我没听清");
				fs_audio_saying_img.setVisibility(View.GONE);
				fs_audio_againsay_img.setVisibility(View.VISIBLE);
			}

		}
	}

	/* 开启声音动画 */
	public void startAnim() {
		// The drawable of mImageView must be an AnimationDrawable, or the cast throws.
		if (mImageView != null) {
			mImageView.setVisibility(View.VISIBLE);
			mAnimationDrawable = (AnimationDrawable) mImageView.getDrawable();
			mAnimationDrawable.start();
		}
	}

	/* 暂停声音动画 */
	public void stopAnim() {
		// The image is made invisible rather than gone, so the layout keeps its space.
		if (mImageView != null) {
			mImageView.setVisibility(View.INVISIBLE);
			mAnimationDrawable = (AnimationDrawable) mImageView.getDrawable();
			mAnimationDrawable.stop();
		}
	}

	/* 设置参数 */
	private void setParam() {
		// 清空参数
		mIat.setParameter("params", null);

		// 设置听写引擎
		mIat.setParameter("engine_type", "cloud");
		// 设置返回结果格式
		mIat.setParameter("result_type", "json");

		// 设置语言
		mIat.setParameter("language", "zh_cn");

		// 设置语音前端点:静音超时时间，即用户多长时间不说话则当做超时处理
		mIat.setParameter("vad_bos", "6000");
		// 设置语音后端点:后端点静音检测时间，即用户停止说话多长时间内即认为不再输入，自动停止录音
		mIat.setParameter("vad_eos", "2000");
		// 设置标点符号,设置为"0"返回结果无标点,设置为"1"返回结果有标点
		mIat.setParameter("asr_ptt", "0");
	}

}
