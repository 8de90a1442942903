package com.dj.zfwx.client.activity.voiceroom;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.baidu.tts.chainofresponsibility.logger.LoggerProxy;
import com.baidu.tts.client.SpeechSynthesizer;
import com.baidu.tts.client.TtsMode;
import com.dj.zfwx.client.activity.ParentActivity;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.voiceroom.mixbaidu.AutoCheck;
import com.dj.zfwx.client.activity.voiceroom.mixbaidu.InitConfig;
import com.dj.zfwx.client.activity.voiceroom.mixbaidu.MainHandlerConstant;
import com.dj.zfwx.client.activity.voiceroom.mixbaidu.MySyntherizer;
import com.dj.zfwx.client.activity.voiceroom.mixbaidu.NonBlockSyntherizer;
import com.dj.zfwx.client.activity.voiceroom.mixbaidu.OfflineResource;
import com.dj.zfwx.client.activity.voiceroom.mixbaidu.UiMessageListener;
import com.dj.zfwx.client.activity.voiceroom.presenter.SavePlayBackPresenter;
import com.dj.zfwx.client.activity.voiceroom.viewcallback.GetFirstViewCallBack;
import com.dj.zfwx.client.activity.voiceroom.viewcallback.SavePlayBackViewCallBack;
import com.dj.zfwx.client.bean.Course;
import com.dj.zfwx.client.util.MyApplication;
import com.dj.zfwx.client.view.MyScrollView;
import com.dj.zfwx.client.view.ShareDialogClone;
import app.callback.ResultCallback;
import app.api.StudyManager;
import app.callback.ResponseCallback;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 畅听
 */
@SuppressLint("InflateParams")
public class VoiceFreeLectureActivity extends ParentActivity implements
		MainHandlerConstant, MyScrollView.OnScrollListener, AttentionInterface,
		ResultCallback, ReplyInputDialog.OnTextSendListener,ShareDialogClone.GetImgBitmapListener, VoiceDetailLikeAdapter.JumpNewLessonListener, GetFirstViewCallBack, SavePlayBackViewCallBack {
	private String TAG = VoiceFreeLectureActivity.class.getSimpleName();
	private Course cLecture;
	private Course mLastLecture;
	// 是否是从学习界面点击播放
	private boolean isFromStudyView = false;
	private String voiceFragmentId;
	private boolean isFromReviewActivity;
	private String reviewActivityCourseId;
	private InputMethodManager imm;
	private SavePlayBackPresenter savePlayBackPresenter;

	private SeekBar voice_seekbar;
	private List<List<String>> faceList;
	public String[] getEmojis(Context context) {
		BufferedReader br = null;
		String emojis[] = null;
		try {
			// Returns null when the asset cannot be opened or parsed, or when the array is empty.
			// Callers indexing the result must handle that.
			InputStream in = context.getAssets().open("emoji.json");
			StringBuffer sb = new StringBuffer();
			br = new BufferedReader(new InputStreamReader(in));
			String line = null;
			while ((line = br.readLine()) != null) {
				sb.append(line);
				// Lines are rejoined before parsing. Only the JSON array itself matters; the
				// separators do not.
				sb.append("\r\n");
			}
			JSONArray jsonArray = new JSONArray(sb.toString());
			if (jsonArray.length() > 0) {
				emojis = new String[jsonArray.length()];
				for (int i = 0; i < jsonArray.length(); i++) {
					emojis[i] = jsonArray.optString(i);
				}
			}
		} catch (Exception e1) {
			e1.printStackTrace();
		} finally {
			if (br != null) {
				try {
					br.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return emojis;
	}

	/** 获取表情的集合 */
	public List<List<String>> getFaceList() {
		faceList = new ArrayList<>();
		List<String> list1 = new ArrayList<String>();
		List<String> list2 = new ArrayList<String>();
		String emojis[] = getEmojis(VoiceFreeLectureActivity.this);
		// Precondition: emoji.json must hold at least 37 entries. Entries 0 to 22 fill the first
		// page (23 faces) and entries 23 to 36 fill the second (14 faces).
		for (int i = 0; i < 23; i++) {
			list1.add(emojis[i]);
		}
		for (int i = 23; i < 37; i++) {
			list2.add(emojis[i]);
		}
		faceList.add(list1);
		faceList.add(list2);
		return faceList;
	}

	public Bitmap getBitmapFromUri(Uri uri) {
		ContentResolver cr = getContentResolver();
		Bitmap bitmap = null;
		try {
			InputStream input = cr.openInputStream(uri);
			// decodeStream yields null for data it cannot decode. An unopenable uri is caught and
			// also gives null.
			bitmap = BitmapFactory.decodeStream(input);
			input.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bitmap;
	}

	public InputMethodManager getInputMethodManager() {
		if (imm == null) {
			imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		}
		return imm;
	}

	/**
	 * 取消点赞
	 */
	void dislike() {
		Log.i(TAG, "dislike");
		showProgressBarDialog(R.id.activity_voicelecture_rel);
		String token = MyApplication.getInstance().getAccess_token();
		StudyManager studyManager = new StudyManager();
		studyManager.removeCourseLike(cLecture.id, token,
				new ResponseCallback() {

					@Override
					public void handleError(int code) {
						Log.e(TAG, "\t Error code: " + code);
						getHandle().sendEmptyMessage(10001);
					}

					@Override
					public void handleResponse(JSONObject response) {
						System.out.println("220901 点读点赞likeClickListener 未登录 dislike  handleResponse");
						// A null response returns without sending 10001 or 10002.
						if (response == null)
							return;
						// setFailedMessage sees ret and msg before the code check, so it runs on
						// both the success and the failure path.
						int ret = response.optInt("ret", 0);
						String msg = response.optString("msg", "");
						setFailedMessage(ret, msg);
						int jdata = response.optInt("code", 0);
						if (jdata == 100) {
							Log.i(TAG, "\t start to parse jdata");
							JSONObject result;
							try {
								result = response.getJSONObject("result");
								String data = result.getString("data");
								int totalCount = result.getInt("totalCount");
								List<VoiceLikeMoreData> datas = VoiceNetUtil.getInstance().parseJsonArray(data,VoiceLikeMoreData.class);
								// Message 1412 carries the new like state in arg1 (0 here, 1 in
								// like()), the total like count in arg2 and the parsed list in
								// obj.
								Message msg0 = new Message();
								msg0.what = 1412;
								msg0.arg1 = 0;
								msg0.arg2 = totalCount;
								msg0.obj = datas;
								handler.sendMessage(msg0);
							} catch (Exception e) {
								e.printStackTrace();
								getHandle().sendEmptyMessage(10001);
							}
							System.out.println("220901 点读点赞likeClickListener 未登录 dislike  jdata == 100");
						} else {
							Log.i(TAG, "\t jdata == null");
							getHandle().sendEmptyMessage(10002);
							System.out.println("220901 点读点赞likeClickListener 未登录 dislike  jdata == 其他");
						}
					}
				}, false);
	}

	/**
	 * 点赞
	 */
	void like() {
		Log.i(TAG, "like");
		showProgressBarDialog(R.id.activity_voicelecture_rel);
		String token = MyApplication.getInstance().getAccess_token();
		StudyManager studyManager = new StudyManager();
		studyManager.saveCourseLike(cLecture.id, token, new ResponseCallback() {

			@Override
			public void handleError(int code) {
				Log.e(TAG, "\t Error code: " + code);
				getHandle().sendEmptyMessage(10001);
			}

			@Override
			public void handleResponse(JSONObject response) {
				System.out.println("220901 点读点赞likeClickListener 未登录 like  handleResponse");
				if (response == null)
					return;
				int ret = response.optInt("ret", 0);
				String msg = response.optString("msg", "");
				setFailedMessage(ret, msg);
				int jdata = response.optInt("code", 0);
				if (jdata == 100) {
					Log.i(TAG, "\t start to parse jdata");
					JSONObject result;
					try {
						result = response.getJSONObject("result");
						String data = result.getString("data");
						int totalCount = result.getInt("totalCount");
						List<VoiceLikeMoreData> datas = VoiceNetUtil.getInstance().parseJsonArray(data,VoiceLikeMoreData.class);
						Message msg0 = new Message();
						msg0.what = 1412;
						msg0.arg1 = 1;
						msg0.obj = datas;
						msg0.arg2 = totalCount;
						handler.sendMessage(msg0);
					} catch (Exception e) {
						e.printStackTrace();
						getHandle().sendEmptyMessage(10001);
					}
					System.out.println("220901 点读点赞likeClickListener 未登录 like  jdata == 100");
				} else {
					Log.i(TAG, "\t jdata == null");
					getHandle().sendEmptyMessage(10002);
					System.out.println("220901 点读点赞likeClickListener 未登录 like  jdata == 其他");
				}
			}
		}, false);
	}

	/**
	 * 播放器视图相关的参数
	 */
	private LayoutInflater inflater;
	private ImageView popImage;
	private ImageView welImageView;
	private View welView1;
	private View welView2;
	protected MySyntherizer synthesizer;
	Bitmap iconbitmap;
	String initModelFile;
	String initTextFile;
	boolean isInit;
	boolean mStateEnable;
	int player_state = 1;
	private boolean isToNewActiv = false;

	void initInstance(Bundle savedInstanceState) {
		if (getIntent().getExtras() != null) {
			isFromStudyView = getIntent().getBooleanExtra(
					"ISFROMSTUDYVIEW", false);
			// Whatever ISFROMSTUDYVIEW carried, the flag is false from here on, so the login check
			// below depends only on the review flag and the fragment id.
			isFromStudyView = false;
			// With no extras, cLecture stays null, and like() and dislike() read cLecture.id
			// without a check. mLastLecture starts as the same course.
			cLecture = getIntent().getParcelableExtra("COURSE");
			mLastLecture = cLecture;
			voiceFragmentId = getIntent().getStringExtra("VOICEFRAGMENTID");
			isFromReviewActivity = getIntent().getBooleanExtra("isFromReviewActivity", false);
			reviewActivityCourseId = getIntent().getStringExtra("reviewCoureseId");
			if (!isFromReviewActivity && TextUtils.isEmpty(voiceFragmentId) && !isFromStudyView) {
				MyApplication.getInstance().isLogin();
			}
		}
	}

	protected void initialTts() {
		LoggerProxy.printable(true); // 日志打印在logcat中
		UiMessageListener listener = new UiMessageListener(mainHandler);
		Map<String, String> params = getParams_2();
		final InitConfig initConfig = new InitConfig(appId, appKey, secretKey, ttsMode, params, listener);
		// The check only reports: a message with what == 100 prints the collected debug text, and
		// the synthesizer is built regardless of the outcome.
		AutoCheck.getInstance(getApplicationContext()).check(initConfig, new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == 100) {
					AutoCheck autoCheck = (AutoCheck) msg.obj;
					synchronized (autoCheck) {
						String message = autoCheck.obtainDebugMessage();
						toPrint(message);
					}
				}
			}

		});
		synthesizer = new NonBlockSyntherizer(this, initConfig, mainHandler);

		// The synthesizer is shared through MyApplication, so other screens reach this same
		// instance.
		MyApplication.getInstance().setMySyntherizer(synthesizer);
		// initView runs after the synthesizer exists.
		initView();
	}

	protected String appId = "YOUR_APP_ID", appKey = "YOUR_APP_KEY",
			secretKey = "YOUR_SECRET_KEY";
	protected TtsMode ttsMode = TtsMode.MIX;
	protected String offlineVoice = "F";

	protected Map<String, String> getParams_2() {
		Map<String, String> params = new HashMap<String, String>();
		String speed = MyApplication.getInstance().getVoiceSet("VOICE_SPEED_SETTING_TYPE");
		// A stored speed of "0" is sent to the synthesizer as "5".
		if ("0".equals(speed)) {
			speed = "5";
		}
		String speaker_id = MyApplication.getInstance().getVoiceSet("VOICE_VOICE_SETTING_TYPE");
		params.put(SpeechSynthesizer.PARAM_SPEAKER, speaker_id);
		params.put(SpeechSynthesizer.PARAM_VOLUME, "5");
		params.put(SpeechSynthesizer.PARAM_SPEED, speed);
		params.put(SpeechSynthesizer.PARAM_PITCH, "5");
		params.put(SpeechSynthesizer.PARAM_MIX_MODE,
				SpeechSynthesizer.MIX_MODE_HIGH_SPEED_SYNTHESIZE);
		// Speakers 1 and 2 share the "M" resource. Any other id keeps the current offlineVoice,
		// which starts as "F".
		if ("0".equals(speaker_id)) {
			offlineVoice = "F";
		} else if ("1".equals(speaker_id)) {
			offlineVoice = "M";
		} else if ("2".equals(speaker_id)) {
			offlineVoice = "M";
		} else if ("3".equals(speaker_id)) {
			offlineVoice = "X";
		} else if ("4".equals(speaker_id)) {
			offlineVoice = "Y";
		}
		OfflineResource offlineResource = createOfflineResource(offlineVoice);
		params.put(SpeechSynthesizer.PARAM_TTS_TEXT_MODEL_FILE,
				offlineResource.getTextFilename());
		params.put(SpeechSynthesizer.PARAM_TTS_SPEECH_MODEL_FILE,
				offlineResource.getModelFilename());
		// Keeps the model and text file names chosen here, so the offline resource that was
		// actually configured can be referred to later.
		initModelFile = offlineResource.getModelFilename();
		initTextFile = offlineResource.getTextFilename();
		return params;
	}

	protected Handler mainHandler;

	@Override
	public Bitmap getImgBitmap() {
		// Null until an icon bitmap has been set, so sharing must cope without an image.
		if (iconbitmap != null) {
			return iconbitmap;
		}
		return null;
	}

	/**
	 * QQ分享
	 */
	public boolean isQQInstalled(Context c) {
		PackageManager pm = c.getPackageManager();
		boolean installed = false;
		try {
			// A NameNotFoundException from the package lookup means the app is not installed.
			pm.getPackageInfo("com.tencent.mobileqq",
					PackageManager.GET_ACTIVITIES);
			installed = true;
		} catch (PackageManager.NameNotFoundException e) {
			installed = false;
		}
		return installed;
	}

	protected void handle(Message msg) {
		switch (msg.what) {
		// Only what == 0 is handled. Every other message is ignored.
		case 0:
			print(msg);
			break;
		}

	}

	@Override
	public void failure() {
		System.out.println("保存进度SavePlayBackBean出错");
	}

	public List<View> getList() {
		inflater = getLayoutInflater();
		inflater = LayoutInflater.from(VoiceFreeLectureActivity.this);
		// Each call inflates new views and replaces welView1 and welView2.
		welView1 = inflater.inflate(R.layout.alliance_wel_item1, null);
		welView2 = inflater.inflate(R.layout.alliance_wel_item2, null);
		List<View> list = new ArrayList<View>();
		list.add(welView1);
		list.add(welView2);
		return list;
	}

	public boolean isVisibleLocal(View view) {
		Rect r = new Rect();
		view.getLocalVisibleRect(r);
		// True only when the view's top edge is inside its visible area. Once the top has scrolled
		// out of view, r.top is greater than zero.
		return r.top == 0;
	}


	public boolean isStateEnable() {
		return mStateEnable;
	}

	/**
	 * 跳转到推荐课程前暂停播放，已登录时保存当前进度
	 */
	@Override
	public void jumpNewLesson() {
		if (synthesizer != null) {
			isToNewActiv = true;
			isInit = true;
			synthesizer.pause();
			player_state = 3;
			popImage.setImageResource(R.drawable.new_play);
			welImageView.setImageResource(R.drawable.new_play);
			if (djsHandler != null) {
				// Cancels everything queued on djsHandler so no pending timed step runs while
				// playback is paused for the jump.
				djsHandler.removeCallbacksAndMessages(null);
			}
			// Progress is saved only for a logged-in user with a known course id. Otherwise the
			// pause still happens but nothing is stored.
			if (MyApplication.getInstance().isLogin()) {
				if (voice_seekbar != null) {
					int progress = voice_seekbar.getProgress();
					// Treats progress as a percentage. For example, progress 37 is saved as
					// "0.37".
					double proportion = progress / 100.0;
					if (cLecture != null && cLecture.id != null) {
						savePlayBackPresenter.getData(String.valueOf(proportion), cLecture.id);
						System.out.println("跳转猜你喜欢时 保存的进度proportion为："
								+ String.valueOf(proportion) + " " + progress + "  课程id:" + cLecture.id);
					}
				}
			} else {
				System.out.println("没登录，无法保存进度");
			}
		}
	}

}
