/*
 * Plays course video or audio in a RelativeLayout that wraps an IjkVideoView and its overlay
 * controls, switching between video and audio URLs fetched from a play-token endpoint. The
 * constructor runs initPlayer, which loads the native ijk libraries, inflates the layout and wires
 * the player callbacks, seek bar, click handlers and gesture handlers. Callers then set course
 * info, the preview range and listeners, and start playback through playWithHeaders. A main-looper
 * Handler drives a one-second progress refresh, the fade-out of the controls and a one-second
 * watch-time statistics loop. Drags, type switches, reconnects and errors all fetch a fresh URL
 * through requestPlayUrl and replay it, setting a pending flag that onPrepared turns into a seek.
 */
package com.dj.zfwx.client.mediaplayer.dianjingplayer;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.dianvideo.LectureSetNewActivity;
import com.dj.zfwx.client.activity.dianvideo.bean.AliPlayUrlBean;
import com.dj.zfwx.client.activity.fullsetcourses.activity.CompleteHomePageActivity;
import com.dj.zfwx.client.activity.voiceroom.common.AbstractUiCallBack;
import com.dj.zfwx.client.activity.voiceroom.common.OkhttpUtils;
import com.dj.zfwx.client.mediaplayer.media.IjkVideoView;
import com.dj.zfwx.client.util.AndroidUtil;
import com.dj.zfwx.client.util.MyApplication;

import com.dj.zfwx.client.util.NetworkTypeUtil;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * 视频播放器
 */
public class DianJingPlayer extends RelativeLayout {

	/**
	 * Receives network changes from NetChangeReceiver without a null check, so it must be set
	 * before any connectivity broadcast arrives.
	 */
	private NetworkListener networkListener;

	private Activity activity;

	private OrientationEventListener orientationListener;

	private View rootView;

	private Context context;

	/**
	 * Media length in milliseconds as last computed. In preview mode the seek handlers and
	 * updateProgress overwrite it with the preview span, (tryEndTime - tryBeginTime) * 1000.
	 */
	private long duration;

	private SeekBar seekBar;

	private IjkVideoView videoView;

	RelativeLayout topBox;

	private ControlView controls;

	private RelativeLayout bottomBox;

	private ControlShowListener controlShowListener;

	private AudioManager audioManager;

	private int maxVolume;

	private ImageView coverImageView;
	private TextView thirdPartyText;
	TextView speedText;

	//加速
	private float playSpeed = 1.0F;

	/**
	 * Called when a drag is rejected because it goes past the free minutes.
	 */
	private FirstSeekListener firstSeekListener;
	private ErrorListener errorListener;
	private InfoListener infoListener;
	private PreparedListener preparedListener;

	/**
	 * Whole seconds of playback position captured by reportStatistics. Inside its 60-second branch
	 * it briefly holds the seconds watched since lastStatPosition.
	 */
	private double currentSeconds;
	/**
	 * Furthest seek bar progress (0–1000) reached while seeking is restricted. Drags past it and
	 * past the free minutes snap back to this value.
	 */
	private int maxReachedProgress;
	/**
	 * Free-play length in minutes from updateSeekState. It is compared as previewMinutes * 60
	 * seconds against the drag target.
	 */
	private double previewMinutes;
	/**
	 * False restricts dragging. setTryRange and updateSeekState decide its value.
	 */
	private boolean seekAllowed;
	/**
	 * Millisecond target computed by reconnectPlay from the seek bar. onPrepared seeks here after
	 * an audio/video switch.
	 */
	private int newPosition;
	/**
	 * Last value returned by getCurrentPosition, in ms, or -1 for live. The continue button
	 * restarts playback from it.
	 */
	private int cachedPosition;

	/**
	 * onPrepared clears it when it applied a switch, drag, reconnect or retry seek, so that
	 * prepare does not restart the statistics window. It is set back to true right after.
	 */
	private boolean isFirstPrepare = true;


	private StatisticsListener statisticsListener;//计时

	/**
	 * Player states stored in currentState by setPlayerState. Only COMPLETED, ERROR, LOADING and
	 * PLAYING trigger UI work there.
	 */
	private int STATUS_ERROR = -1;

	private boolean audioOnly = true;

	private int STATUS_IDLE = 0;

	/**
	 * Set by switchPlayType. requestPlayUrl uses it to flip playingType, and onPrepared uses it to
	 * seek to newPosition before clearing it.
	 */
	private boolean typeSwitchPending = false;

	private int STATUS_LOADING = 1;

	private int STATUS_PLAYING = 2;

	private int STATUS_PAUSED = 3;

	private int STATUS_COMPLETED = 4;

	private int currentState = STATUS_IDLE;

	private boolean isLive = false;

	/**
	 * Off by default. showControls, completion and updatePlayIcons show the center play control
	 * only when this is set.
	 */
	private boolean centerControlEnabled = false;

	/**
	 * When true, showControls hides every bar instead of showing them.
	 */
	private boolean controlsLocked = false;

	private boolean showTitleInPortrait = true;

	/**
	 * In portrait, volume and brightness swipes work only when this is true. In landscape they
	 * always work.
	 */
	private boolean scrollGestureEnabled = false;

	/**
	 * Gate for showing the bars and handling taps. It is cleared while a tip or the network prompt
	 * covers the player, and set again when playback can resume.
	 */
	private boolean canShowControls = false;

	/**
	 * Once the continue button clears it, playVideo only unregisters the network receiver and
	 * never registers a new one.
	 */
	private boolean netListenEnabled = true;

	/**
	 * -1 means no gesture is in progress. The first scroll of a gesture captures the window
	 * brightness or stream volume, and scheduleHideControls resets both on finger up.
	 */
	private float originalBrightness = -1;

	private int originalVolume = -1;

	/**
	 * Pending gesture seek in ms for MESSAGE_SEEK_NEW_POSITION; -1 means none.
	 */
	private long seekTarget = -1;

	/**
	 * Preview mode: progress, time labels and seek targets are measured within
	 * tryBeginTime..tryEndTime instead of the whole media.
	 */
	boolean notFree = false;

	/**
	 * Preview window bounds in seconds. They are multiplied by 1000 wherever a millisecond
	 * position is needed.
	 */
	private long tryBeginTime;

	private long tryEndTime;

	/**
	 * When set, the music stream is muted as a drag starts.
	 */
	private boolean muteOnSeek;

	/**
	 * Milliseconds before a live stream retries after an error. Zero or less disables the
	 * automatic retry.
	 */
	private long retryDelay = 5000;

	private boolean fullScreenOnly;

	/**
	 * Milliseconds the controls stay visible after an interaction before MESSAGE_FADE_OUT hides
	 * them.
	 */
	private int hideDelay = 6000;

	/**
	 * Set by the network-back button and by checkOrientationForPlay. Cleared when the sensor
	 * reports portrait.
	 */
	boolean backRequested = false;

	/**
	 * Single click handler shared by every control button and the speed label. It dispatches on
	 * the view id.
	 */
	private final View.OnClickListener controlClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			if (view.getId() == R.id.video_full_screen) {
				toggleOrientation();
			} else if (view.getId() == R.id.fullscreen_small_screen) {
				toggleOrientation();
			} else if (view.getId() == R.id.app_video_back) {
				// In portrait the back button leaves the screen. In landscape it only returns to
				// portrait.
				if (!isLandscape()) {
					// With the app-link flag set, both link flags are reset and the home page
					// activity is started before the lecture screen finishes. This happens only
					// when the static activity reference is non-null.
					if (MyApplication.getInstance().getAppLinkStatus()) {
						if (LectureSetNewActivity.mLectureSetNewActivity != null) {
							MyApplication.getInstance().setAppLinkStatus(false);
							MyApplication.getInstance().setAppLinkIsStartStatus(true);
							context.startActivity(new Intent(context, CompleteHomePageActivity.class));
							LectureSetNewActivity.mLectureSetNewActivity.finish();
						}
					} else {
						if (LectureSetNewActivity.mLectureSetNewActivity != null) {
							// When the video view's state equals 3, only the logout flag is set
							// and the activity stays open. reportStatistics reads that flag to
							// report the last partial window and stop its loop.
							if (getVideoStatus() == 3) {
								MyApplication.getInstance().setAppLogoutStatus(true);
							} else {
								LectureSetNewActivity.mLectureSetNewActivity.finish();
							}
						}
					}
				} else {
					toggleOrientation();
				}
			} else if (view.getId() == R.id.net_change_back) {
				backRequested = true;
			} else if (view.getId() == R.id.app_video_play) {
				togglePlayPause();
				showControls(hideDelay);
			} else if (view.getId() == R.id.video_change_audio || view.getId() == R.id.fullscreen_change_audio || view.getId() == R.id.out_change_img) {
				switchPlayType();
			} else if (view.getId() == R.id.view_jky_player_tv_continue) {
				// Stops network monitoring for the upcoming playVideo call, so the tip is not
				// raised again after the user chose to continue.
				netListenEnabled = false;
				// tipControl and tipText are the same ControlView instance, because findView
				// retargets it. A variable from an earlier lookup always acts on the last id
				// found.
				ControlView tipControl = controls.findView(R.id.view_jky_player_tip_control);
				tipControl.hide();
				ControlView tipText = controls.findView(R.id.view_jky_player_tip_text);
				String contentStr = tipText.getText2();
				// Unless the tip was the not-on-Wi-Fi warning, the button also asks for the other
				// media type. Either way the current url then restarts from cachedPosition.
				if ((!contentStr.equals(activity.getResources().getString(R.string.player_not_wifi)))) {
					switchPlayType();
				}
				playVideo(videoUrl, cachedPosition);
			} else if (view.getId() == R.id.net_change_continue) {
				ControlView controlView = controls.findView(R.id.net_change_control);
				controlView.hide();//隐藏非wifi提示框

				if (networkConnected) {//当前网络已恢复
					videoView.start();

					canShowControls = true;
					// Resuming also restarts the statistics loop, which stops whenever it finds
					// playback not running.
					messageHandler.sendEmptyMessage(MESSAGE_REPORT_STATISTICS);
				} else {//网络未恢复
					pauseForNetwork();
				}
			} else if (view.getId() == R.id.speed_txt) {//倍速
				// Landscape lets the listener show a chooser with type 0. Portrait first hides all
				// bars and blocks them, then passes type 1.
				int orientation = getScreenOrientation();
				if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
					if (speedTextListener != null) {
						speedTextListener.onSpeedTextClick(0);
					}
				} else {
					canShowControls = false;
					controlsVisible = false;
					setBottomBarVisible(false);
					showTopBar(false);
					System.out.println(",,210423,,,,,5");
					System.out.println("7===210423 试听中，买，买完回来后，点击屏幕，来回显隐");
					if (speedTextListener != null) {
						speedTextListener.onSpeedTextClick(1);
					}
				}
			}
		}
	};


	private boolean typeSwitchPendingFlag = true;

	private Runnable completionRunnable = new Runnable() {
		public void run() {

		}
	};
	/**
	 * Wall-clock ms when the current statistics window started. onPrepared resets it on a fresh
	 * load, and every report resets it too.
	 */
	long lastStatTime = 0;
	/**
	 * Drag target in ms saved by onStopTrackingTouch. onPrepared seeks to it once the refetched
	 * url is prepared; zero means none.
	 */
	int seekPosition = 0;
	/**
	 * The seek bar max is 1000, so progress is in thousandths of the whole length, or of the
	 * preview window in preview mode.
	 */
	private final SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {
		@Override
		public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
			if (!fromUser) {
				// We're not interested in programmatically generated changes to
				// the progress bar's position.
				return;
			}
			// Any user drag dismisses the tip overlay.
			ControlView view = controls.findView(R.id.view_jky_player_tip_control);
			view.hide();
			int newPosition = 0;
			// Preview mode maps progress onto the preview span, giving a time relative to
			// tryBeginTime. For example, a span of 60–360 s at progress 500 gives 300000 * 500 /
			// 1000 = 150000 ms, shown as 02:30.
			if (notFree) {
				duration = (tryEndTime - tryBeginTime) * 1000;
				newPosition = (int) (duration * progress * 1.0 / 1000);
			} else {
				// Full mode adds startOffset seconds to the length. Progress 250 on a 600000 ms
				// duration with offset 0 gives 150000 ms.
				newPosition = (int) (((duration + startOffset * 1000) * progress) * 1.0 / 1000);
			}
			Log.i("setProgress()3 ", " tmpTime: " + startOffset);
			Log.i("setProgress()3 ", " 拖动progress: " + progress);
			Log.i("setProgress()3 ", " duration: " + duration);
			Log.i("----onProgressChanged", "拖动时候的新位置newPosition:" + newPosition);
			String newLeftTime = AndroidUtil.formatSec2Time(newPosition / 1000);
			Log.i("----onProgressChanged", "拖动时候的左侧新时间" + newLeftTime);

			// Only the label moves during a drag; the real seek happens on release.
			controls.findView(R.id.app_video_currentTime).setText2(newLeftTime);
		}

		@Override
		public void onStartTrackingTouch(SeekBar seekbar) {
			// With seeking restricted, the drag is not tracked as a seek. Only the furthest
			// progress is recorded, isSeeking stays false and progress updates keep running.
			if (!seekAllowed) {
				if (maxReachedProgress < seekbar.getProgress()) {
					maxReachedProgress = seekbar.getProgress();
				}
				return;
			}

			isSeeking = true;

			// An hour-long timeout keeps the controls up while dragging. showControls also queues
			// a progress refresh, which is removed right after so the thumb is not pulled back.
			showControls(3600000);
			System.out.println("，，210425 移除sendEmptyMessage(MESSAGE_SHOW_PROGRESS)");
			messageHandler.removeMessages(MESSAGE_SHOW_PROGRESS);
			if (muteOnSeek) {
				audioManager.setStreamMute(AudioManager.STREAM_MUSIC, true);
			}
		}

		@Override
		public void onStopTrackingTouch(SeekBar seekbar) {
			// Unlike the label, the preview-mode target adds tryBeginTime, so it is an absolute
			// position. A span of 60–360 s at progress 500 gives 60000 + 150000 = 210000 ms.
			int newPosition = 0;
			if (notFree) {
				duration = (tryEndTime - tryBeginTime) * 1000;
				newPosition = (int) tryBeginTime * 1000 + (int) (duration * seekbar.getProgress() * 1.0 / 1000);
			} else {
				newPosition = (int) (((duration + startOffset * 1000) * seekbar.getProgress()) * 1.0 / 1000);
			}
			// A drag is rejected only when all three hold: seeking is restricted, it goes beyond
			// the furthest progress reached, and it goes past the free minutes. previewMinutes 5
			// blocks targets after 300 s. The thumb then returns and firstSeekListener fires.
			if (!seekAllowed && maxReachedProgress < seekbar.getProgress() && previewMinutes * 60 < newPosition / 1000) {
				seekbar.setProgress(maxReachedProgress);
				if (firstSeekListener != null) {
					firstSeekListener.onCallBack();
				}
				return;
			}

			//新获取playurl
			int position = videoUrl.indexOf("&start=");
			if (position != -1) {
				playUrl = videoUrl.substring(0, position);
			}
			playUrl = playUrl + "&start=" + String.valueOf(newPosition / 1000);
			Log.i("====onStopTrackingTouch", "拖动后的url=" + playUrl);

			// isSeeking is cleared here for an accepted drag, which lets updateProgress and the
			// progress loop resume.
			isSeeking = false;
			Log.i("====onStopTrackingTouch", "拖动后的getCurrentPosition=" + videoView.getCurrentPosition());

			// The drag does not seek directly. A fresh URL is requested for the current type, and
			// onPrepared seeks to seekPosition once it loads.
			seekPosition = newPosition;
			requestPlayUrl(playingType);
		}
	};

	/**
	 * Must run before anything else, because it creates controls and videoView. If the native
	 * libraries fail to load, libraryReady stays false, playVideo skips playback and a retry tip
	 * is shown.
	 */
	public void initPlayer() {
		try {
			IjkMediaPlayer.loadLibrariesOnce(null); // 加载底层库文件
			IjkMediaPlayer.native_profileBegin("libijkplayer.so");
			libraryReady = true;
		} catch (Throwable e) {
			Log.e("DianjingPlayer", "loadLibraries error", e);
		}

		// ControlView looks ids up in rootView, so it may be created here but must not be used
		// before the inflate below.
		controls = new ControlView(activity);

		rootView = View.inflate(context, R.layout.view_super_player, this);
		videoView = (IjkVideoView) rootView.findViewById(R.id.video_view);
		topBox = (RelativeLayout) rootView.findViewById(R.id.app_video_top_box);
		// Saved so that setPlayerState can reapply these top bar params each time the state
		// becomes PLAYING.
		topLayoutParams = (ViewGroup.MarginLayoutParams) topBox.getLayoutParams();
		bottomBox = (RelativeLayout) rootView.findViewById(R.id.app_video_bottom_box);

		videoView.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(IMediaPlayer iMediaPlayer) {
				// 视频播放完成后逻辑处理
				setPlayerState(STATUS_COMPLETED);
				completionRunnable.run();
				// statisticsListener is called without a null check, so it must be set before
				// playback can complete.
				statisticsListener.statistice(1.0, -1.0); //播放完毕，触发计时
			}
		});

		//视频播放错误回调
		videoView.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
			@Override
			public boolean onError(IMediaPlayer iMediaPlayer, int what, int extra) {
				System.out.println("setOnErrorListener:STATUS_ERROR what:" + what + ",extra:" + extra);
				setPlayerState(STATUS_ERROR);
				if (errorListener != null) {
					errorListener.onError(what, extra);
				}
				// 返回值为 true，不会回调 OnCompletionListener 监听器
				return true;
			}
		});
		videoView.setOnInfoListener(new IMediaPlayer.OnInfoListener() {
			@Override
			public boolean onInfo(IMediaPlayer iMediaPlayer, int what, int extra) {
				// Buffering start and end toggle LOADING and PLAYING. The first-frame events set
				// PLAYING only for the matching media kind, decided by whether the url contains
				// .m4a.
				switch (what) {
					case IMediaPlayer.MEDIA_INFO_BUFFERING_START://701
					{
						setPlayerState(STATUS_LOADING);
						break;
					}
					case IMediaPlayer.MEDIA_INFO_BUFFERING_END://702
					{
						setPlayerState(STATUS_PLAYING);
						break;
					}
					case IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START://3
					{
						// isAudioUrl also rewrites audioOnly each time it is called.
						if (!isAudioUrl(videoUrl)) {
							setPlayerState(STATUS_PLAYING);
						}
						break;
					}
					case IMediaPlayer.MEDIA_INFO_AUDIO_RENDERING_START://10002
					{
						if (isAudioUrl(videoUrl)) {
							setPlayerState(STATUS_PLAYING);
						}
						break;
					}
					default:
						break;
				}
				if (infoListener != null) {
					infoListener.onInfo2(what, extra);
				}
				return false;
			}
		});
		//视频开始播放
		videoView.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(IMediaPlayer iMediaPlayer) {
				int videoWidth = iMediaPlayer.getVideoWidth();
				int videoHeight = iMediaPlayer.getVideoHeight();

				// 获取 IjkVideoView 控件的宽和高
				int videoViewWidth = videoView.getWidth();
				int videoViewHeight = videoView.getHeight();

				float videoRatio = (float) videoWidth / (float) videoHeight;

				float playerViewRatio = (float) videoViewWidth / (float) videoViewHeight;

				// 视频宽高比大于容器宽高比时，按宽度计算实际显示高度
				int realVideoShowHeight = videoViewHeight;
				// Letterbox height example: a 1920x1080 video (ratio 1.78) in a 1080x900 view
				// (ratio 1.2) shows 1080 / 1.78 ≈ 607 px tall, leaving 293 px of bars. The bottom
				// box is then lifted by half, 146 px, to sit on the picture. A video narrower than
				// the view keeps the full height and a zero margin.
				if (videoRatio > playerViewRatio) {
					realVideoShowHeight = (int) (videoViewWidth / videoRatio);
				}

				// 计算移动距离
				bottomBarHeight = (videoViewHeight - realVideoShowHeight);
				LinearLayout.LayoutParams bottomParams = (LinearLayout.LayoutParams) bottomBox.getLayoutParams();
				bottomParams.bottomMargin = bottomBarHeight / 2;
				bottomBox.setLayoutParams(bottomParams);


				// Everything below is skipped while isReady is false, so that load gets no seeks,
				// no speed, no controls and no prepared callback.
				if (isReady) {
					canShowControls = true;
					videoView.setSpeed(playSpeed);
					if (resumeRequested) {
						// resumePass is in minutes: 2.5 becomes 150 s and a seek to 150000 ms.
						Double positionDouble = resumePass * 60;
						videoView.seekTo(positionDouble.intValue() * 1000);
						resumeRequested = false;
					}
					// Each pending flag from a switch, drag, reconnect or error retry is consumed
					// here in turn. Reconnect and error retry both use reconnectPosition, the last
					// position recorded by reportStatistics.
					if (typeSwitchPending) {
						videoView.seekTo(newPosition);
						typeSwitchPending = false;
						isFirstPrepare = false;
					}
					if (seekPosition != 0) {
						videoView.seekTo(seekPosition);
						seekPosition = 0;
						isFirstPrepare = false;
					}
					if (reconnectSeekPending) {
						videoView.seekTo(reconnectPosition);
						reconnectSeekPending = false;
						isFirstPrepare = false;
					}
					if (errorRetryPending) {
						videoView.seekTo(reconnectPosition);
						errorRetryPending = false;
						isFirstPrepare = false;
					}
					// In preview mode a nonzero tryBeginTime seeks to the preview start, issued
					// after the other seeks.
					if (notFree) {
						if (tryBeginTime != 0) {
							System.out.println("，，210425 试听需要跳转至" + tryBeginTime + "开始播放");
							videoView.seekTo((int) tryBeginTime * 1000);
						}
					}

					// A plain fresh load starts a new 60-second statistics window. A load that
					// applied a restoring seek keeps the old window and only rearms the flag.
					if (isFirstPrepare) {
						lastStatTime = System.currentTimeMillis();
					} else {
						isFirstPrepare = true;
					}
					// After 500 ms the controls are reset and shown again with the normal fade-out
					// delay.
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							hideControls(false);
							showControls(hideDelay);

						}
					}, 500);

					if (preparedListener != null) {
						preparedListener.onPrepared2();
					}
				}
			}
		});


		coverImageView = (ImageView) rootView.findViewById(R.id.imageView);
		thirdPartyText = (TextView) rootView.findViewById(R.id.video_third_party);
		speedText = (TextView) rootView.findViewById(R.id.speed_txt);
		seekBar = (SeekBar) rootView.findViewById(R.id.app_video_seekBar);
		// Progress is kept in thousandths; updateProgress and the drag handlers convert using this
		// scale.
		seekBar.setMax(1000);
		seekBar.setOnSeekBarChangeListener(seekBarListener);

		controls.findView(R.id.app_video_play).setClickListener(controlClickListener);
		controls.findView(R.id.fullscreen_change_audio).setClickListener(controlClickListener);
		controls.findView(R.id.video_full_screen).setClickListener(controlClickListener);
		controls.findView(R.id.video_change_audio).setClickListener(controlClickListener);
		controls.findView(R.id.app_video_back).setClickListener(controlClickListener);
		controls.findView(R.id.fullscreen_small_screen).setClickListener(controlClickListener);
		controls.findView(R.id.view_jky_player_tv_continue).setClickListener(controlClickListener);
		controls.findView(R.id.net_change_continue).setClickListener(controlClickListener);
		controls.findView(R.id.net_change_back).setClickListener(controlClickListener);
		controls.findView(R.id.out_change_img).setClickListener(controlClickListener);
		speedText.setOnClickListener(controlClickListener);

		audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
		maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

		// The gesture detector gets each touch first. Only events it does not consume reach the
		// ACTION_UP branch below.
		final GestureDetector detector = new GestureDetector(activity, new GestureListener());

		View view = rootView.findViewById(R.id.app_video_box);
		view.setClickable(true);

		view.setOnTouchListener(new OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				if (detector.onTouchEvent(event)) {
					return true;
				} else {
					switch (event.getAction() & MotionEvent.ACTION_MASK) {
						case MotionEvent.ACTION_UP:
							// A finger lift the detector did not consume ends a volume or
							// brightness gesture. The captured levels reset and the center boxes
							// hide after 500 ms.
							scheduleHideControls();
							break;
					}
				}
				return false;
			}
		});

		// Every sensor callback also reapplies the bottom margin: zero in landscape, half the
		// letterbox height in portrait.
		orientationListener = new OrientationEventListener(activity) { //屏幕旋转

			@Override
			public void onOrientationChanged(int orientation) {

				if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {//横屏

					Log.d("VideoSize", "当前为横屏Bottom black bar height: " + bottomBarHeight);
					//横屏时底部控制栏不上移
					LinearLayout.LayoutParams bottomParams = (LinearLayout.LayoutParams) bottomBox.getLayoutParams();
					bottomParams.bottomMargin = 0;
					bottomBox.setLayoutParams(bottomParams);
				} else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
					Log.d("VideoSize", "当前为竖屏Bottom black bar height: " + bottomBarHeight);
					//竖屏时底部控制栏上移黑边高度的一半
					LinearLayout.LayoutParams bottomParams = (LinearLayout.LayoutParams) bottomBox.getLayoutParams();
					bottomParams.bottomMargin = bottomBarHeight / 2;
					bottomBox.setLayoutParams(bottomParams);
				}


				// Sensor degrees of 0–30, 330–359 and 150–210 count as portrait; 90–120 and
				// 240–300 count as landscape; angles in between are ignored. When the device is
				// held in the mode the layout is already in, the forced orientation is released
				// back to the sensor. The listener then disables itself until handleOrientation
				// enables it again.
				if (orientation >= 0 && orientation <= 30 || orientation >= 330 || (orientation >= 150 && orientation <= 210)) {// 竖屏
					if (portraitMode) {
						activity.setRequestedOrientation((ActivityInfo.SCREEN_ORIENTATION_SENSOR));
						orientationListener.disable();
					}
					System.out.println("当前为竖屏");
					// Returning to portrait clears the back-request flag.
					backRequested = false;

					if (screenChangeListener != null) {
						// The listener receives 1 for portrait and
						// ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, which is 0, for landscape.
						screenChangeListener.onScreenChange(1);
					}
				} else if (orientation >= 90 && orientation <= 120 || ((orientation >= 240 && orientation <= 300))) {// 横屏
					if (!portraitMode) {
						activity.setRequestedOrientation((ActivityInfo.SCREEN_ORIENTATION_SENSOR));
						orientationListener.disable();
					}
					System.out.println("当前为横屏");
					if (!networkConnected) {
						if (backRequested) {
						}
					}

					if (screenChangeListener != null) {
						screenChangeListener.onScreenChange(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE); //横屏
					}
				}
			}
		};

		//如果是只支持全屏播放
		if (fullScreenOnly) {
			activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}
		// 如果是竖屏
		portraitMode = getScreenOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;

		// The player starts with its overlays hidden and the title bar shown.
		showLoadingState();
		showTopBar(true);
		System.out.println("11===210423 试听中，买，买完回来后，点击屏幕，来回显隐");
		// Without the native libraries nothing can play. The retry tip also clears
		// canShowControls.
		if (!libraryReady) {
			showRetryTip(activity.getResources().getString(R.string.not_support), "重试");
		}
	}

	/**
	 * Delegates to the three-argument constructor with default style 0.
	 */
	public DianJingPlayer(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * Starts a source directly. It releases the previous player, re-registers the network receiver
	 * (or only unregisters it after the user chose to continue), then sets the url with
	 * requestHeaders and starts. The position is applied at once through seekTo, which also shows
	 * the controls; live streams always start at 0. videoUrl is updated even when the native
	 * libraries failed to load and nothing plays.
	 */
	public void playVideo(String mUrl, int position) {
		Log.i("currentPosition: ", position + "");
		// The cover image and the switch icon follow the current playingType: audio (2) shows the
		// cover and video (1) hides it.
		updateTypeIcon(mUrl);
		videoUrl = mUrl;
		if (videoView != null) {
			resetToStart();
		}
		if (!netListenEnabled) {
			unregisterNetReceiver();
		} else {
			unregisterNetReceiver();
			registerNetReceiver();
		}
		if (libraryReady) {
			System.out.println("..210423...2");
			ControlView loadingView = controls.findView(R.id.app_video_loading);
			loadingView.show();

			if (audioSwitchListener != null) {
				// The listener is told the source is video when the url contains .mp4.
				audioSwitchListener.playVideoOrAudio(mUrl.contains(".mp4") ? true : false);
			}
			videoView.setVideoURI(Uri.parse(videoUrl), requestHeaders);
			if (isLive) {
				videoView.seekTo(0);
			} else {
				seekTo(position, true);
			}

			videoView.start();
		}
	}

	/**
	 * Entry point for a new or refetched source. It stores the headers later used by playVideo,
	 * resets the statistics base for a fresh video, and always starts at 0. Any restoring seek is
	 * left to the pending flags handled in onPrepared.
	 */
	public void playWithHeaders(String url, Map<String, String> headers) {
		videoUrl = url;

		startOffset = parseStartOffset(url);
		startOffset = 0;
		boolean markPlaying = playPending;
		requestHeaders = headers;
		// lastStatPosition is zeroed only when no switch, reconnect, resume, drag or retry is
		// pending. Continuing the same lesson keeps its counted seconds, while a new lesson starts
		// from zero.
		if (!typeSwitchPending//没切换
				&& !reconnectSeekPending//没重连
				&& !resumeRequested
				&& seekPosition == 0//没拖动
				&& !errorRetryPending//没重试
				&& lastStatPosition != 0
		) {
			lastStatPosition = 0;
		}

		playVideo(url, 0);
		playPending = false;
	}


	/**
	 * Tears down like release, but also returns the UI to the cover image and sets isReady to
	 * false. onPrepared and setPlayerState then skip their setup until settryListenisPrepare(true)
	 * is called.
	 */
	public void destroyPlayer() {
		unregisterNetReceiver();
		orientationListener.disable();
		messageHandler.removeMessages(MESSAGE_REPORT_STATISTICS);
		messageHandler.removeCallbacksAndMessages(null);
		videoView.stopPlayback();//释放播放器
		System.out.println("210423销毁播放器，重新展示律师图片");
		coverImageView.setVisibility(View.VISIBLE);//播放器销毁后，重新展示封面图片
		canShowControls = false;
		setBottomBarVisible(false);
		showTopBar(true);
		isReady = false;
		progressComplete = false;
		System.out.println("10===210423 试听中，买，买完回来后，点击屏幕，来回显隐");
	}

	/**
	 * Returns the IjkVideoView's own state value, not currentState.
	 */
	public int getVideoStatus() {
		return videoView.getCurrentState();
	}

	/**
	 * Classifies the url by whether it contains .m4a and stores the result in audioOnly as a side
	 * effect.
	 */
	private boolean isAudioUrl(String videoUrl) {
		if (videoUrl.contains(".m4a")) {
			audioOnly = true;
		} else {
			audioOnly = false;
		}
		return audioOnly;
	}

	public void resumePlayback() {
		videoView.start();
	}

	/**
	 * Stops playback and zeros the counted statistics seconds.
	 */
	public void resetPlayback() {
		videoView.stopPlayback();

		if (lastStatPosition != 0) {
			lastStatPosition = 0;
		}
	}

	/**
	 * Requests the opposite of the current orientation and sets the bottom margin for the new
	 * mode: half the letterbox in portrait, zero in landscape. It then refreshes the full-screen
	 * icons.
	 */
	public void toggleOrientation() {
		if (getScreenOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {//横屏移动到竖屏
			activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			LinearLayout.LayoutParams bottomParams = (LinearLayout.LayoutParams) bottomBox.getLayoutParams();
			bottomParams.bottomMargin = bottomBarHeight / 2;
			bottomBox.setLayoutParams(bottomParams);
			Log.d("VideoSize", "10813----横屏转为竖屏Bottom black bar height: " + bottomBarHeight);
			if (showTitleInPortrait) {
				showTopBar(true);
				System.out.println("210813----横屏转为竖屏");
				System.out.println("9===210423 试听中，买，买完回来后，点击屏幕，来回显隐");
			}
		} else {
			//竖屏转横屏时底部控制栏不上移
			LinearLayout.LayoutParams bottomParams = (LinearLayout.LayoutParams) bottomBox.getLayoutParams();
			bottomParams.bottomMargin = 0;
			bottomBox.setLayoutParams(bottomParams);
			Log.d("VideoSize", "10813----横屏转为竖屏Bottom black bar height: " + bottomBarHeight);
			activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			showTopBar(true);
			System.out.println("210813----竖屏转为横屏");
			System.out.println("8===210423 试听中，买，买完回来后，点击屏幕，来回显隐");
		}
		updateFullScreenControls();
	}

	/**
	 * 暂停播放并显示网络切换提示
	 */
	public void pauseForNetwork() {
		// Pauses without changing currentState, shows the network prompt and blocks the controls
		// until the continue button or checkNetworkState hides the prompt.
		videoView.pause();
		ControlView view = controls.findView(R.id.net_change_control);
		view.show();
		canShowControls = false;
		setBottomBarVisible(false);
		showTopBar(true);
		System.out.println(",,210423,,,,,2");

		getScreenOrientation();
	}

	/**
	 * All timers run on the main looper, so UI updates from these messages happen on the UI
	 * thread. MESSAGE_SHOW_PROGRESS reschedules itself every second until a drag starts or the
	 * preview end is reached.
	 */
	private Handler messageHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case MESSAGE_SHOW_PROGRESS:
					System.out.println("，，210425 调用setProgress() ");
					updateProgress();

					if (!isSeeking && !progressComplete) {
						sendMessageDelayed(obtainMessage(MESSAGE_SHOW_PROGRESS), 1000);


						updatePlayIcons();
						System.out.println("，，210425 22调用setProgress() ");
					}

					break;
				case MESSAGE_FADE_OUT:
					hideControls(false);
					break;
				case MESSAGE_SEEK_NEW_POSITION:
					// Applies a pending gesture seek once and clears it. Live streams ignore it.
					if (!isLive && seekTarget >= 0) {
						videoView.seekTo((int) seekTarget);
						seekTarget = -1;
					}
					break;
				case MESSAGE_HIDE_CENTER_BOX:
					// 隐藏我们方便用户改变亮度、音量的自定义view
					controls.findView(R.id.app_video_volume_box).hide();
					controls.findView(R.id.app_video_brightness_box).hide();
					controls.findView(R.id.app_video_fastForward_box).hide();
					break;
				case MESSAGE_RESTART_PLAY:
					// A live retry after an error reloads the same url and headers.
					playWithHeaders(videoUrl, requestHeaders);
					break;
				case MESSAGE_REPORT_STATISTICS:
					reportStatistics(true);
					break;
				default:
					break;
			}
		}
	};

	/**
	 * Shows the bars only when they are hidden and allowed. Every unlocked call refreshes the
	 * icons, restarts the progress loop and reschedules the fade-out; a timeout of 0 leaves the
	 * controls up with no fade-out. When locked, everything is hidden and nothing is scheduled.
	 */
	public void showControls(int timeout) {
		if (controlsLocked) {
			setBottomBarVisible(false);
			setCenterControlEnabled(false);
			showTopBar(false);
			System.out.println(",,210423,,,,,6");
			System.out.println("2===210423 试听中，买，买完回来后，点击屏幕，来回显隐");
			return;
		} else if (!controlsVisible && canShowControls) {

			// In portrait the title bar appears only if showTitleInPortrait is set.
			if (!showTitleInPortrait && portraitMode) {
				showTopBar(false);
				System.out.println(",,210423,,,,,7");
			} else {
				showTopBar(true);
				System.out.println("6===210423 试听中，买，买完回来后，点击屏幕，来回显隐");
			}

			if (centerControlEnabled) {
				controls.findView(R.id.view_jky_player_center_control).show();
			}

			setBottomBarVisible(true);

			controlsVisible = true;
		}

		updatePlayIcons();
		System.out.println("，，210425 发送sendEmptyMessage(MESSAGE_SHOW_PROGRESS)");
		this.messageHandler.removeMessages(MESSAGE_SHOW_PROGRESS);
		this.messageHandler.sendEmptyMessage(MESSAGE_SHOW_PROGRESS);
		this.messageHandler.removeMessages(MESSAGE_FADE_OUT);

		if (timeout != 0) {
			Handler handler = this.messageHandler;
			handler.sendMessageDelayed(handler.obtainMessage(MESSAGE_FADE_OUT), timeout);
		}

		// The listener is told true even when the bars stayed hidden because canShowControls was
		// false.
		if (controlShowListener != null) {
			controlShowListener.isShow(true);
		}
	}

	/**
	 * Records the state and applies its side effects. Completion and error stop the progress and
	 * statistics loops. Errors then retry: a live stream after retryDelay, anything else by
	 * refetching the url and seeking back. Playing hides the overlays and restarts statistics.
	 * PAUSED and IDLE only update currentState, as does COMPLETED on a live stream.
	 */
	private void setPlayerState(int state) {
		currentState = state;
		if (!isLive && state == STATUS_COMPLETED) {
			System.out.println("，，210425 播放完成移除sendEmptyMessage(MESSAGE_SHOW_PROGRESS)");
			messageHandler.removeMessages(MESSAGE_SHOW_PROGRESS);
			messageHandler.removeMessages(MESSAGE_REPORT_STATISTICS);

			showLoadingState();
			if (centerControlEnabled) {
				controls.findView(R.id.view_jky_player_center_control).show();
			}
			// Posts the plain string STATUS_COMPLETED to EventBus subscribers.
			EventBus.getDefault().post("STATUS_COMPLETED");
		} else if (state == STATUS_ERROR) {
			messageHandler.removeMessages(MESSAGE_REPORT_STATISTICS);
			System.out.println("，，210425 dsg移除sendEmptyMessage(MESSAGE_SHOW_PROGRESS)");
			messageHandler.removeMessages(MESSAGE_SHOW_PROGRESS);
			showLoadingState();
			if (isLive) {// 直播
				showRetryTip(activity.getResources().getString(R.string.small_problem), "重试");
				long delay = retryDelay;
				if (delay > 0) {
					messageHandler.sendEmptyMessageDelayed(MESSAGE_RESTART_PLAY, delay);
				}
			} else {
				System.out.println("STATUS_ERROR 走了这里");
				// errorRetryPending makes onPrepared seek back to reconnectPosition once the
				// refetched url loads.
				errorRetryPending = true;
				requestPlayUrl(playingType);//播放出错，重新获取url
			}
		} else if (state == STATUS_LOADING) {
			ControlView loadingControl = controls.findView(R.id.app_video_loading);
			loadingControl.show();
			showLoadingState();
			System.out.println("..210423...1");
		} else if (state == STATUS_PLAYING) {
			System.out.println("210423---STATUS_PLAYING");
			// Reapplies the top bar layout params saved in initPlayer.
			topBox.setLayoutParams(topLayoutParams);

			// While not ready, only the spinner is hidden; statistics and the start callback wait.
			if (!isReady) {
				ControlView viewTip = controls.findView(R.id.app_video_loading);
				viewTip.hide();
				return;
			}

			controls.findView(R.id.view_jky_player_center_control).hide();
			controls.findView(R.id.app_video_loading).hide();
			controls.findView(R.id.view_jky_player_tip_control).hide();
			controls.findView(R.id.video_third_party).hide();
			controls.findView(R.id.net_change_control).hide();
			// Restarts the one-second statistics loop, which stops whenever it finds the player
			// not playing.
			messageHandler.sendEmptyMessage(MESSAGE_REPORT_STATISTICS);
			// startNotified is never reset in this class, so the start callback fires at most once
			// per player.
			if (startPlayListener != null && !startNotified) {
				startPlayListener.onStart();
				startNotified = true;
			}
			// Posts STATUS_PAUSE when playback runs, the same event togglePlayPause posts on
			// start.
			EventBus.getDefault().post("STATUS_PAUSE");
		}
	}

	/**
	 * Returns the integer after the first '=' that follows &start, or -1 when the url has no
	 * &start; ...&start=120 gives 120. Integer.valueOf throws NumberFormatException if anything
	 * other than an integer follows, such as another parameter.
	 */
	private int parseStartOffset(String url) {
		int result = -1;
		if (url.contains("&start")) {
			String startParam = url.substring(url.indexOf("&start"), url.length());
			String startValue = startParam.substring(startParam.indexOf("=") + 1, startParam.length());
			if (!startValue.equals("0") || !startValue.equals("1")) {
				result = Integer.valueOf(startValue);
			}
		}
		return result;
	}

	/**
	 * Calls release(true) on the view and then seekTo(0) before a new source is set.
	 */
	public void resetToStart() {
		videoView.release(true);
		videoView.seekTo(0);
	}

	/**
	 * Hides or shows the action bar when the activity is a FragmentActivity that has one, then
	 * sets the window flags.
	 */
	private void applyFullScreen(boolean fullScreen) {
		if (activity instanceof FragmentActivity) {
			ActionBar actionBar = ((FragmentActivity) activity).getActionBar();
			if (actionBar != null) {
				if (fullScreen) {
					actionBar.hide();
				} else {
					actionBar.show();
				}
			}
		}
		setFullScreen(fullScreen);
	}

	/**
	 * Pauses without touching currentState or the icons. pausePlayback below also records PAUSED
	 * and switches both icons to play.
	 */
	public void pauseVideo() {
		videoView.pause();
	}

	public void pausePlayback() {
		setPlayerState(STATUS_PAUSED);
		videoView.pause();
		controls.findView(R.id.app_video_play).setImageRes(R.drawable.video_play_bg);
		controls.findView(R.id.view_jky_player_center_play).setImageRes(R.drawable.ic_center_play);
	}

	private void updateTypeIcon(String mUrl) {
		int type = playingType;
		if (type == 2) {//当前为音频
			coverImageView.setVisibility(View.VISIBLE);
			controls.findView(R.id.out_change_img).setImageRes(R.drawable.out_video);
		} else if (type == 1) {//当前为视频
			coverImageView.setVisibility(View.GONE);
			controls.findView(R.id.out_change_img).setImageRes(R.drawable.out_audio);
		}
	}

	/**
	 * Asynchronously fetches play URLs for the given type (1 video, 2 audio; 0 leaves the type
	 * out), sending the token, course ids and app version. On a response with code 100, each
	 * returned url is passed to reconnectPlay, the video url first and the audio url second.
	 * Failures are only logged, so any pending flag stays set until a later successful load.
	 */
	private void requestPlayUrl(int requestedType) {
		System.out.println("changeGetAliPlayUrl的cwId:" + cwId + ",courseTag:" + courseTag + ",courseId:" + courseId + ",type:" + requestedType);
		Map<String, String> paramMap = new HashMap<>();
		String token = MyApplication.getInstance().getAccess_token();
		if (token != null) {
			paramMap.put("access_token", token);
		}
		if (cwId != null) {
			paramMap.put("cwId", cwId);
		}
		if (courseId != null) {
			paramMap.put("courseId", courseId);
		}
		if (requestedType != 0) {
			paramMap.put("type", String.valueOf(requestedType));
		}
		if (context != null) {
			paramMap.put("version", "" + AndroidUtil.getVersionName(context));
		}

		String url = "https://media.example/component/aliplaytoken.json";
		OkhttpUtils.getInstance().asy(paramMap, url, new AbstractUiCallBack<AliPlayUrlBean>() {
			@Override
			public void failure(Exception e) {
				Log.e("切换音视频时", "\t Error code: " + e.getMessage());
			}

			@Override
			@SuppressLint("StringFormatMatches")
			public void success(AliPlayUrlBean result) {
				if (result != null && result.getCode() != null && result.getCode().equals("100") && result.getResult() != null) {
					//获取返回的url
					if (result.getResult().getPlayAuth() != null) {
						if (result.getResult().getPlayAuth().getPlayUrl() != null) {
							videoUrl = result.getResult().getPlayAuth().getPlayUrl();

							// For a switch, playingType and audioOnly flip to match the kind of
							// url returned.
							if (typeSwitchPending) {
								if (playingType == 2) {
									playingType = 1;
									audioOnly = false;
									System.out.println("变成视频");
								}
							}

							reconnectPlay(videoUrl);
						}

						if (result.getResult().getPlayAuth().getAudioUrl() != null) {

							audioUrl = result.getResult().getPlayAuth().getAudioUrl();

							if (typeSwitchPending) {
								if (playingType == 1) {
									playingType = 2;
									audioOnly = true;
									System.out.println("变成音频");
								}
							}

							reconnectPlay(audioUrl);
						}
					}
					System.out.println("playingType = " + playingType);
					System.out.println("切换时,视频url:" + videoUrl);
					System.out.println("切换时,音频url:" + audioUrl);
				}
			}
		});
	}

	/**
	 * Makes url current and derives newPosition from the seek bar, using the same mapping as
	 * onStopTrackingTouch, before restarting through playWithHeaders. Depending on the pending
	 * flag, onPrepared later seeks to newPosition, seekPosition or reconnectPosition.
	 */
	public void reconnectPlay(String url) {
		videoUrl = url;
		// Refreshes cachedPosition while playing, so the continue button can resume from here.
		if (videoView.isPlaying()) {
			getCurrentPosition();
		}
		int position;
		if (notFree) {
			duration = (tryEndTime - tryBeginTime) * 1000;
			position = (int) tryBeginTime * 1000 + (int) (duration * seekBar.getProgress() * 1.0 / 1000);
		} else {
			position = (int) (((duration + startOffset * 1000) * seekBar.getProgress()) * 1.0 / 1000);
		}
		newPosition = position;
		Log.e("断网后的重新请求", "reConnectPosition = " + reconnectPosition);
		int index = url.indexOf("&start=");
		if (index != -1) {
			playUrl = url.substring(0, index);
		}
		if (playingType == 1) {
			playUrl = url + "&start=" + String.valueOf(position / 1000);
		} else if (playingType == 2) {
			playUrl = url;
		}
		Log.e("切换音视频", "播放的url=" + playUrl);
		Log.e("切换音视频", "newPosition = " + position);
		playWithHeaders(url, requestHeaders);
	}

	/**
	 * Vertical swipes on the right half change volume and on the left half change brightness;
	 * horizontal swipes are ignored. A single tap toggles play/pause and shows the controls.
	 */
	public class GestureListener extends GestureDetector.SimpleOnGestureListener {
		private boolean isFirstScroll;
		private boolean isRightSide;
		private boolean isHorizontal;

		@Override
		public boolean onDown(MotionEvent e) {
			// Each new touch re-decides direction and side on its first scroll event.
			isFirstScroll = true;
			return super.onDown(e);
		}

		@Override
		public boolean onDoubleTap(MotionEvent e) {
			// Double taps are consumed only when the controls are allowed; they trigger no action.
			if (!canShowControls) {
				return false;
			}
			return true;
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {

			// In portrait, gestures pass through unless scrollGestureEnabled is set.
			if (!scrollGestureEnabled && portraitMode) {
				return super.onScroll(e1, e2, distanceX, distanceY);
			}

			// 计算触摸点的移动
			float oldX = e1.getX();
			// Positive when the finger moved up. Divided by the view height, it gives the fraction
			// added to the level captured at gesture start.
			float yDiff = e1.getY() - e2.getY();

			if (isFirstScroll) {
				// 首次滚动，确定是水平还是垂直滚动
				isHorizontal = Math.abs(distanceX) >= Math.abs(distanceY);
				isRightSide = oldX > activity.getResources().getDisplayMetrics().widthPixels * 0.5f;

				isFirstScroll = false;
			}

			//检查是水平滚动还是垂直滚动
			if (isHorizontal) {
				// 水平滑动不做处理
			} else {
				//是垂直滚动
				float percent = yDiff / videoView.getHeight();
				if (isRightSide) {
					adjustVolume(percent);
				} else {
					adjustBrightness(percent);
				}
			}
			return super.onScroll(e1, e2, distanceX, distanceY);
		}

		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			if (!canShowControls) {
				return false;
			}
			// The tap toggles playback and clears controlsVisible so that showControls always
			// redraws the bars.
			togglePlayPause();
			System.out.println("240620---单击onSingleTapUp 来显示上下 ");
			controlsVisible = false;
			showControls(hideDelay);
			return true;
		}
	}

	/**
	 * 调整音量
	 */
	private void adjustVolume(float distance) {
		// The starting volume is captured once per gesture and reset to -1 by
		// scheduleHideControls, so each swipe is measured from where it began.
		if (originalVolume == -1) {
			originalVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
			if (originalVolume < 0) {
				originalVolume = 0;
			}
		}
		// hideControls(true) hides the bars even when they were already hidden.
		hideControls(true);

		//取得声音应该变化的大小
		int cur = originalVolume + (int) (maxVolume * distance);
		// With maxVolume 15, a start of 5 and a swipe of 0.4, the volume becomes 5 + 6 = 11, shown
		// as 73%. Results are clamped to 0..max, and 0 shows off.
		if (cur > this.maxVolume) {
			cur = maxVolume;
		} else if (cur < 0) {
			cur = 0;
		}
		//设置音量大小
		audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, cur, 0);
		//当前音量占最大音量的百分比
		int length = (int) (1.0 * cur / this.maxVolume * 100);
		String s = length + "%";
		if (length == 0) {
			s = "off";
		}
		controls.findView(R.id.app_video_volume_icon).setImageRes(length == 0 ? R.drawable.ic_volume_off_white_36dp : R.drawable.ic_volume_up_white_36dp);
		controls.findView(R.id.app_video_brightness_box).hide();
		controls.findView(R.id.app_video_volume_box).show();
		controls.findView(R.id.app_video_volume_box).show();
		controls.findView(R.id.app_video_volume).setText2(s);
		controls.findView(R.id.app_video_volume).show();
	}

	/**
	 * 调整亮度
	 *
	 * @param v
	 */
	private void adjustBrightness(float v) {
		// Captured once per gesture. A window default of 0 or below is treated as 50%, and the
		// result is clamped to 0.01..1. A start of 0.5 with a swipe of 0.3 gives 0.8, shown as
		// 80%.
		if (originalBrightness < 0) {
			originalBrightness = activity.getWindow().getAttributes().screenBrightness;
			if (originalBrightness <= 0.00f) {
				originalBrightness = 0.50f;
			} else if (originalBrightness < 0.01f) {
				originalBrightness = 0.01f;
			}
		}
		Log.d(DianJingPlayer.class.getSimpleName(), "brightness:" + originalBrightness + ",percent:" + v);
		ControlView picView = controls.findView(R.id.app_video_brightness_box);
		picView.show();

		WindowManager.LayoutParams params = activity.getWindow().getAttributes();
		params.screenBrightness = originalBrightness + v;
		if (params.screenBrightness > 1.0f) {
			params.screenBrightness = 1.0f;
		} else if (params.screenBrightness < 0.01f) {
			params.screenBrightness = 0.01f;
		}

		ControlView view = controls.findView(R.id.app_video_brightness);
		view.setText2((int) (params.screenBrightness * 100) + "%");

		activity.getWindow().setAttributes(params);

	}

	/**
	 * Called on an unconsumed finger lift. It ends the gesture by resetting the captured levels,
	 * applies any pending gesture seek immediately, and hides the volume, brightness and
	 * fast-forward boxes after 500 ms.
	 */
	private void scheduleHideControls() {
		// Delay for 500ms to actually hide the gesture volume/brightness sliders
		originalVolume = -1;
		originalBrightness = -1;
		if (seekTarget >= 0) {
			messageHandler.removeMessages(MESSAGE_SEEK_NEW_POSITION);
			messageHandler.sendEmptyMessage(MESSAGE_SEEK_NEW_POSITION);
		}
		messageHandler.removeMessages(MESSAGE_HIDE_CENTER_BOX);
		messageHandler.sendEmptyMessageDelayed(MESSAGE_HIDE_CENTER_BOX, 500);
	}

	/**
	 * Sets the full-screen button image for the current orientation. Portrait also hides
	 * fullscreen_control and shows top_lecture, and both orientations show the back button and the
	 * online count.
	 */
	private void updateFullScreenControls() {
		ControlView view;

		if (getScreenOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
			view = controls.findView(R.id.video_full_screen);
			view.setImageRes(R.drawable.video_half_screen_bg);
			view = controls.findView(R.id.app_video_back);
			view.show();
			view = controls.findView(R.id.online_num);
			view.show();
		} else {//竖屏
			controls.findView(R.id.fullscreen_control).hide();
			view = controls.findView(R.id.video_full_screen);
			view.setImageRes(R.drawable.video_full_screen_bg);
			view = controls.findView(R.id.top_lecture);
			view.show();
			view = controls.findView(R.id.app_video_back);
			view.show();
			view = controls.findView(R.id.online_num);
			view.show();

		}
	}

	/**
	 * Toggles the bottom bar and the audio/video switch icon together. On live streams the play
	 * button, both times and the seek bar are hidden regardless.
	 */
	private void setBottomBarVisible(boolean visible) {
		ControlView bottomBoxControl = controls.findView(R.id.app_video_bottom_box);
		bottomBoxControl.setVisible(visible ? View.VISIBLE : View.GONE);

		controls.findView(R.id.out_change_img).setVisible(visible ? View.VISIBLE : View.GONE);
		if (isLive) {
			controls.findView(R.id.app_video_play).hide();
			controls.findView(R.id.app_video_currentTime).hide();
			controls.findView(R.id.app_video_endTime).hide();
			controls.findView(R.id.app_video_seekBar).hide();
		}
	}

	public DianJingPlayer setCenterControlEnabled(boolean enabled) {
		centerControlEnabled = enabled;
		return this;
	}

	/**
	 * Sets both play buttons from videoView.isPlaying(), and shows the center control only when it
	 * is enabled.
	 */
	private void updatePlayIcons() {
		ControlView icon = controls.findView(R.id.view_jky_player_center_control);
		icon.setVisible(centerControlEnabled ? View.VISIBLE : View.GONE);
		if (videoView.isPlaying()) {
			icon = controls.findView(R.id.app_video_play);
			icon.setImageRes(R.drawable.video_pause_bg);
			icon = controls.findView(R.id.view_jky_player_center_play);
			icon.setImageRes(R.drawable.ic_center_pause);
		} else {
			icon = controls.findView(R.id.app_video_play);
			icon.setImageRes(R.drawable.video_play_bg);
			icon = controls.findView(R.id.view_jky_player_center_play);
			icon.setImageRes(R.drawable.ic_center_play);
		}
	}

	/**
	 * Acts only while the network prompt is visible. With a connection it hides the prompt and
	 * refetches the url with reconnectSeekPending set, so onPrepared returns to reconnectPosition.
	 * Without one it pauses and keeps the prompt.
	 */
	public void checkNetworkState() {

		ControlView controlView = controls.findView(R.id.net_change_control);
		if (controlView.isVisible()) {
			if (networkConnected) {
				controlView = controls.findView(R.id.net_change_control);
				controlView.hide();
				canShowControls = true;
				reconnectSeekPending = true;
				requestPlayUrl(playingType);//网络恢复，重新获取url
			} else {
				pauseForNetwork();
			}
		}
	}

	/**
	 * Converts the display rotation into an ActivityInfo orientation, using the current width and
	 * height to tell whether the device is naturally portrait. A phone at ROTATION_90 with width >
	 * height takes the first branch and gives LANDSCAPE. In that branch both 90 and 270 give
	 * LANDSCAPE, so isLandscape counts either side as landscape.
	 */
	private int getScreenOrientation() {
		int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		int width = dm.widthPixels;
		int height = dm.heightPixels;
		int orientation;
		// if the device's natural orientation is portrait:
		if ((rotation == Surface.ROTATION_0
				|| rotation == Surface.ROTATION_180) && height > width ||
				(rotation == Surface.ROTATION_90
						|| rotation == Surface.ROTATION_270) && width > height) {
			switch (rotation) {
				case Surface.ROTATION_0:
					orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
					break;
				case Surface.ROTATION_90:
					orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
					break;
				case Surface.ROTATION_180:
					orientation =
							ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
					break;
				case Surface.ROTATION_270:
					orientation =
							ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
					break;
				default:
					orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
					break;
			}
		}
		// if the device's natural orientation is landscape or if the device
		// is square:
		else {
			switch (rotation) {
				case Surface.ROTATION_0:
					orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
					break;
				case Surface.ROTATION_90:
					orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
					break;
				case Surface.ROTATION_180:
					orientation =
							ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
					break;
				case Surface.ROTATION_270:
					orientation =
							ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
					break;
				default:
					orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
					break;
			}
		}

		return orientation;
	}

	public boolean isVideoPlaying() {
		return videoView != null ? videoView.isPlaying() : false;
	}

	/**
	 * 是否横屏
	 *
	 * @return true:横屏  false:竖屏
	 */
	private boolean isLandscape() {
		return getScreenOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
	}

	/**
	 * Shows the tip overlay with a message and button text, and blocks the controls. Its button,
	 * view_jky_player_tv_continue, is handled in the click listener.
	 */
	private void showRetryTip(String message, String text) {
		controls.findView(R.id.view_jky_player_tip_control).show();
		ControlView view = controls.findView(R.id.view_jky_player_tip_text);
		view.setText2(message);
		view = controls.findView(R.id.view_jky_player_tv_continue);
		view.setText2(text);
		canShowControls = false;
	}


	/**
	 * When not ready, hides only the spinner. When ready, it also hides the center control, the
	 * tip, the third-party label, the network prompt and both bars.
	 */
	public void showLoadingState() {
		if (!isReady) {
			ControlView controlView = controls.findView(R.id.app_video_loading);
			controlView.hide();
			return;
		}
		controls.findView(R.id.view_jky_player_center_control).hide();
		controls.findView(R.id.app_video_loading).hide();
		controls.findView(R.id.view_jky_player_tip_control).hide();
		controls.findView(R.id.video_third_party).hide();
		controls.findView(R.id.net_change_control).hide();

		setBottomBarVisible(false);
		showTopBar(false);
		System.out.println(",,210423,,,,,1");
	}

	public DianJingPlayer setNetworkListener(NetworkListener listener) {
		this.networkListener = listener;
		return this;
	}

	/**
	 * A new receiver is created on each call. playVideo unregisters the old one first, so at most
	 * one is registered.
	 */
	private void registerNetReceiver() {
		netChangeReceiver = null;
		IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);

		netChangeReceiver = new NetChangeReceiver();
		activity.registerReceiver(netChangeReceiver, filter);
	}

	private void unregisterNetReceiver() {
		if (netChangeReceiver != null) {
			activity.unregisterReceiver(netChangeReceiver);
			netChangeReceiver = null;
		}
	}

	/**
	 * Requests the opposite type. The flag makes the response flip playingType and makes
	 * onPrepared seek to newPosition.
	 */
	private void switchPlayType() {
		typeSwitchPending = true;
		requestPlayUrl(playingType == 1 ? 2 : 1);
	}

	/**
	 * Skipped before initialization and in full-screen-only mode. Otherwise full screen follows
	 * landscape on the next handler turn, and the sensor listener is re-enabled so it can release
	 * the forced orientation.
	 */
	private void handleOrientation(final boolean portraitMode) {
		if (videoView == null) {
			return;
		}
		if (fullScreenOnly) {
			return;
		}

		messageHandler.post(new Runnable() {
			@Override
			public void run() {
				setFullScreen(!portraitMode);
				updateFullScreenControls();
			}
		});

		orientationListener.enable();
	}

	/**
	 * Landscape adds FLAG_FULLSCREEN and FLAG_LAYOUT_NO_LIMITS. Leaving full screen clears both
	 * and tells the video view.
	 */
	private void setFullScreen(boolean fullScreen) {
		if (activity != null) {
			WindowManager.LayoutParams attrs = activity.getWindow().getAttributes();
			if (fullScreen) {
				attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
				activity.getWindow().setAttributes(attrs);
				activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

			} else {
				attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
				activity.getWindow().setAttributes(attrs);
				activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
				videoView.onExitFullScreen();
			}
		}
	}

	/**
	 * hideCenter true forces hiding even when the controls are already hidden. With false it
	 * returns early in that case, so the listener is not told twice.
	 */
	public void hideControls(boolean hideCenter) {
		if (!hideCenter && !controlsVisible) {
			return;
		}
		setBottomBarVisible(false);
		ControlView controlView = controls.findView(R.id.view_jky_player_center_control);
		controlView.hide();
		showTopBar(false);
		System.out.println(",,210423,,,,,3");

		controlsVisible = false;
		if (controlShowListener != null) {
			controlShowListener.isShow(false);
		}
	}

	/**
	 * Shows or hides only the title view. The top box itself stays, and its background switches
	 * between the title color and transparent.
	 */
	private void showTopBar(boolean isShow) {
		System.out.println("5===210423 试听中，买，买完回来后，点击屏幕，来回显隐");
		ControlView titleControl = controls.findView(R.id.app_video_title);
		titleControl.setVisible(isShow ? View.VISIBLE : View.GONE);
		topBox.setBackgroundResource(isShow ? R.color.color_videodetail_toptitle : R.color.transparent);
	}

	/**
	 * Reads position and duration, moves the seek bar in thousandths, sets the buffer progress and
	 * time labels, and returns the position used. In preview mode the position is measured from
	 * tryBeginTime, and reaching the preview end stops the progress loop. During a drag it returns
	 * 0 and changes nothing.
	 */
	private long updateProgress() {
		if (isSeeking) {
			return 0;
		}
		System.out.println("，，210425 tmpTime:" + startOffset + ",tryBeginTime:" + tryBeginTime + ",videoView.getCurrentPosition():" + videoView.getCurrentPosition());
		long position;
		long duration;
		String leftTime;
		String rightTime;
		if (notFree) {
			//付费课程的进度条只显示试听区间
			if (tryBeginTime != 0 && videoView.getCurrentPosition() == 0) {
				// A position of 0 with a nonzero preview start means the seek to tryBeginTime has
				// not landed yet, so 0 is shown instead of a negative value.
				position = 0;
			} else {
				position = videoView.getCurrentPosition() - tryBeginTime * 1000;
			}
			duration = (tryEndTime - tryBeginTime) * 1000;
			this.duration = duration;
			leftTime = formatTime(position);
			rightTime = formatTime(duration);

		} else {
			position = videoView.getCurrentPosition();
			duration = videoView.getDuration();
			this.duration = duration;
			leftTime = formatTimeWithOffset(position);
			rightTime = formatTimeWithOffset(duration);
		}
		System.out.println("，，210425 position:" + position + ",duration:" + duration);
		boolean b = videoView.isPlaying();
		if (seekBar != null) {
			if (duration > 0) {

				// Full mode adds startOffset to both values. With offset 0, a position of 90000 ms
				// in 360000 ms gives 1000 * 90000 / 360000 = 250.
				if (!notFree) {
					position = position + startOffset * 1000;
					duration = duration + startOffset * 1000;
				}
				// use long to avoid overflow
				long pos = 1000L * position / duration;
				int progress = (int) pos;
				seekBar.setProgress((int) progress);

				// In preview mode the progress is posted to EventBus as a string on every tick.
				// Reaching 1000 reports once through statisticsListener, which must be set, then
				// sets progressComplete and stops the refresh.
				if (notFree) {
					if (!progressComplete) {
						if (progress < 1000) {
							EventBus.getDefault().post("" + progress);
						} else if (progress >= 1000) {
							statisticsListener.statistice(-1, currentSeconds); //试听播放到终点时触发计时

							EventBus.getDefault().post("" + progress);
							progressComplete = true;
							messageHandler.removeMessages(MESSAGE_SHOW_PROGRESS);
							System.out.println("，，210425 6754移除sendEmptyMessage(MESSAGE_SHOW_PROGRESS)");
							Log.i("==", "removeMessages  " + progress);
						}
					}
				}
				b = videoView.isPlaying();
			}
			int percent = videoView.getBufferPercentage();
			// The buffer percentage, 0..100, is multiplied by 10 to fit the 0..1000 range.
			seekBar.setSecondaryProgress(percent * 10);//第二进度条
		}
		// A completed player shows the full length on the left label.
		if (currentState == STATUS_COMPLETED) {
			controls.findView(R.id.app_video_currentTime).setText2(rightTime);//完成到尾
		} else {
			controls.findView(R.id.app_video_currentTime).setText2(leftTime);
		}

		controls.findView(R.id.app_video_endTime).setText2(rightTime);
		System.out.println("，，210425 左侧当前时间显示: " + leftTime);
		System.out.println("，，210425 右侧总时长显示: " + rightTime);
		return position;
	}

	/**
	 * After completion a tap refetches the url to play again. Otherwise it pauses or starts,
	 * posting STATUS_PLAY on pause and STATUS_PAUSE on start, and then refreshes the icons.
	 */
	public void togglePlayPause() {
		if (currentState == STATUS_COMPLETED) {
			if (centerControlEnabled) {
				controls.findView(R.id.view_jky_player_center_control).show();
			}
			requestPlayUrl(playingType);//播放完成，重新获取url
		} else if (videoView.isPlaying()) {
			setPlayerState(STATUS_PAUSED);
			videoView.pause();
			EventBus.getDefault().post("STATUS_PLAY");//暂停
			System.out.println("210507 doPauseResume 暂停播放 ");
		} else {
			videoView.start();
			setPlayerState(STATUS_PLAYING);
			EventBus.getDefault().post("STATUS_PAUSE");//播放
		}

		updatePlayIcons();
	}

	/**
	 * If the player is not full-screen-only and is currently landscape, requests portrait, sets
	 * backRequested and returns false. Otherwise returns true.
	 */
	public boolean checkOrientationForPlay() {
		int orientation = getScreenOrientation();

		if (!fullScreenOnly && orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
			activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			backRequested = true;
			return false;
		} else {
			return true;
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// Keeps portraitMode in step with the new configuration before handleOrientation applies
		// full screen.
		portraitMode = newConfig.orientation == Configuration.ORIENTATION_PORTRAIT;
		handleOrientation(portraitMode);
	}

	/*
	 * @param 需跳转的进度
	 * @param 当前视频的长度*/
	public void setResumeProgress(String jixuPass, String jixuDura) {
		// Both strings must parse as numbers or Double.valueOf throws. resumePass is in minutes
		// and is applied in onPrepared.
		if (jixuPass != null && jixuDura != null) {
			resumeRequested = true;
			resumeDuration = Double.valueOf(jixuDura);
			resumePass = Double.valueOf(jixuPass);
			System.out.println("jixuDura : " + resumeDuration + ",jixuPass:" + resumePass);
		}
	}

	/**
	 * Stops the receiver, the sensor listener, every pending message and playback, and drops the
	 * statistics listener. Unlike destroyPlayer, it leaves the UI and isReady unchanged.
	 */
	public void release() {
		unregisterNetReceiver();
		orientationListener.disable();
		messageHandler.removeMessages(MESSAGE_REPORT_STATISTICS);
		messageHandler.removeCallbacksAndMessages(null);
		videoView.stopPlayback();
		if (statisticsListener != null) {
			statisticsListener = null;
		}
	}

	/**
	 * Network type 1 sets Wi-Fi, 2–4 mobile and 0 no network, and any other value is treated as
	 * unavailable. A disconnect pauses playback before the flag changes. networkConnected is read
	 * by the continue button and by checkNetworkState.
	 */
	public class NetChangeReceiver extends BroadcastReceiver { //网络监听类
		@Override
		public void onReceive(final Context context, Intent intent) {
			if (NetworkTypeUtil.getNetworkType(activity) == 1) {//wifi
				networkConnected = true;
				networkListener.onWifi();
			} else if (NetworkTypeUtil.getNetworkType(activity) == 2 || NetworkTypeUtil.getNetworkType(activity) == 3 || NetworkTypeUtil.getNetworkType(activity) == 4) {
				networkConnected = true;
				//手机
				networkListener.onMobile(null);
			} else if (NetworkTypeUtil.getNetworkType(activity) == 0) {
				onDisconnectPause();
				networkConnected = false;
				//无网络
				networkListener.onDisConnect();
			} else {
				Log.e("getNetworkType1", "最后一种");
				networkConnected = false;
				networkListener.onNoAvailable();
			}
		}
	}

	public void setOnFirstSeekListener(FirstSeekListener firstSeekListener) {
		this.firstSeekListener = firstSeekListener;
	}

	/*
	 * 设置不可拖动的进度及长度
	 * @param pass 进度
	 * @param dura 时长
	 */
	public void updateSeekState(String pass, String dura) {
		// Preview mode always allows seeking. Otherwise dragging is restricted while the free
		// minutes (pass) are less than the length (dura), and also when either value is null. Both
		// values must parse as doubles.
		Log.e("--SeekBar--", pass + ",dura=" + dura);
		if (notFree) {
			seekAllowed = true;
			return;
		}
		if (pass != null && dura != null) {
			previewMinutes = Double.parseDouble(pass);
			if (previewMinutes < Double.parseDouble(dura)) {
				seekAllowed = false;
			} else {
				seekAllowed = true;
			}

		} else {
			seekAllowed = false;
		}
	}

	/**
	 * Clears the free-minute limit and the furthest progress, so the next restricted drag starts
	 * from zero.
	 */
	public void resetPreview() {
		previewMinutes = 0;//重置进度条长度限制
		maxReachedProgress = 0;
	}

	/**
	 * Shows the controls with no fade-out and pauses only when the state is PLAYING. currentState
	 * itself is left unchanged.
	 */
	public void onDisconnectPause() {
		long currentTime = System.currentTimeMillis();
		showControls(0);
		if (currentState == STATUS_PLAYING) {
			videoView.pause();//断网后自动暂停
		}
	}

	/**
	 * Allows the controls again and marks them hidden, so the next showControls redraws them.
	 */
	public void enableControls() {
		canShowControls = true;
		controlsVisible = false;
	}

	/**
	 * Seeks in milliseconds. With showBar set, it also shows the controls with the normal
	 * fade-out.
	 */
	public DianJingPlayer seekTo(int position, boolean showBar) {
		videoView.seekTo(position);
		if (showBar) {
			showControls(hideDelay);
		}
		return this;
	}

	/**
	 * A single retargetable wrapper: findView points it at a view in rootView and returns the same
	 * instance, so every chain acts on the last id looked up. Each setter does nothing when the id
	 * was not found or the view has the wrong type.
	 */
	public class ControlView {
		private View view;
		private boolean visible;

		private final Activity activity;

		public ControlView(Activity activity) {
			this.activity = activity;
		}

		public ControlView findView(int id) {
			view = rootView.findViewById(id);
			return this;
		}

		public void click() {
			if (view != null) {
				view.performClick();
			}
		}

		public ControlView setVisible(int viewVisibility) {
			if (view != null) {
				view.setVisibility(viewVisibility);
			}
			return this;
		}

		public ControlView hide() {
			return setVisible(GONE);
		}

		public ControlView show() {
			return setVisible(VISIBLE);
		}

		public ControlView setText2(CharSequence text) {
			if (view != null && view instanceof TextView) {
				((TextView) view).setText(text);
			}
			return this;
		}

		/**
		 * Returns an empty string when the target is missing or is not a TextView.
		 */
		public String getText2() {
			String text = "";
			if (null != view && view instanceof TextView) {
				text = ((TextView) view).getText().toString();
			}
			return text;
		}


		public ControlView setClickListener(OnClickListener clickListener) {
			if (view != null) {
				view.setOnClickListener(clickListener);
			}
			return this;
		}

		public ControlView setImageRes(int resId) {
			if (view != null) {
				if (view instanceof ImageView) {
					((ImageView) view).setImageResource(resId);
				}
			}
			return this;
		}

		/**
		 * Keeps the last known value when no view is targeted.
		 */
		public boolean isVisible() {
			if (view != null) {
				this.visible = this.view.getVisibility() == VISIBLE;
			}
			return this.visible;
		}
	}

	/**
	 * 设置标题
	 */
	public DianJingPlayer setTitle(CharSequence title) {
		controls.findView(R.id.app_video_title).setText2(title);
		controls.findView(R.id.net_change_title).setText2(title);
		return this;
	}

	public DianJingPlayer setCoverImage(String coverUrl, int errorId) {
		AndroidUtil.loadNetImage(coverUrl, coverImageView, errorId);
		return this;
	}


	public void setOnScreenChangeListener(ScreenChangeListener screenChangeListener) {
		this.screenChangeListener = screenChangeListener;
	}

	private ScreenChangeListener screenChangeListener;


	public interface ScreenChangeListener {
		//屏幕状态变化监听
		void onScreenChange(int screenMode);
	}

	/**
	 * Also applies full screen to the window and locks landscape, or returns to sensor orientation
	 * when turned off.
	 */
	public void setFullScreenOnly(boolean fullScreenOnly) {
		this.fullScreenOnly = fullScreenOnly;

		applyFullScreen(fullScreenOnly);

		if (fullScreenOnly) {
			activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		} else {
			activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
		}

		updateFullScreenControls();
	}

	/**
	 * 锁定控制器，锁定后控制栏不再显示
	 * */
	public DianJingPlayer setControlsLocked(boolean controlsLocked) {
		this.controlsLocked = controlsLocked;
		return this;
	}

	/**
	 * 设置加速
	 */
	public void setSpeed(float speed) {
		// The speed is stored, so onPrepared reapplies it to each new source and reportStatistics
		// adjusts its threshold.
		videoView.setSpeed(speed);
		playSpeed = speed;
		setSpeedText(speed);
	}

	public void setIsNotFree(boolean isNotFree) {
		this.notFree = isNotFree;
	}

	/**
	 * 设置当前播放类型
	 * 1:视频
	 * 2:音频
	 */
	public void setPlayingType(int playingType) {
		this.playingType = playingType;
	}

	public interface FirstSeekListener {
		void onCallBack();
	}

	/**
	 * 设置录播的试听时间
	 *
	 * @param beginTime 试听开始时间
	 * @param endTime   试听结束时间
	 */

	public void setTryRange(long beginTime, long endTime) {

		// Times are in seconds. Setting a range switches to preview mode and allows seeking; 60
		// and 360 give a 300 s window starting at one minute.
		Log.i("myvideo", "tryBeginTime: " + beginTime);
		Log.i("myvideo", "tryEndTime: " + endTime);
		seekAllowed = true;
		notFree = true;
		tryBeginTime = beginTime;
		tryEndTime = endTime;
	}

	public void setOnControlShow(ControlShowListener listener) {
		this.controlShowListener = listener;
	}

	public interface StartPlayListener {
		void onStart();
	}

	public void setOnStartPlayCallBack(StartPlayListener listener) {
		this.startPlayListener = listener;
	}

	/**
	 * Receives watched seconds and the current position in seconds from reportStatistics.
	 * Completion passes 1.0 and -1.0, and the preview end passes -1 with the last watched seconds.
	 */
	public interface StatisticsListener {
		void statistice(double tmpCurrent, double duration);
	}

	public interface ControlShowListener {
		void isShow(boolean isShow);
	}

	public interface NetworkListener {
		void onDisConnect();

		void onMobile(ControlView view);

		void onNoAvailable();

		void onWifi();
	}

	public interface PreparedListener {
		void onPrepared2();
	}

	public interface ChangeAudioListener {
		void playVideoOrAudio(boolean isVideo);
	}

	public void setOnStatisticsListener(StatisticsListener listener) {
		this.statisticsListener = listener;
	}

	/**
	 * Milliseconds before a live stream retries after an error.
	 */
	public void setDefaultRetryTime(long retryTime) {
		retryDelay = retryTime;
	}

	/**
	 * Sets isReady, which gates onPrepared's setup and the overlay handling in setPlayerState and
	 * showLoadingState.
	 */
	public void settryListenisPrepare(boolean prepared) {
		isReady = prepared;
	}

	/**
	 * Runs once per second while playing and reports watched seconds for each wall-clock window.
	 * After 60 s of wall time it reports once the position has advanced enough for the speed: 30 s
	 * at 0.5x, 45 s at 0.75x, 60 s otherwise. At 0.5x, 60 s of viewing moves the position 30 s and
	 * is reported as 30. It stops rescheduling as soon as the player is not playing.
	 */
	private void reportStatistics(boolean doPlay) {
		if (videoView != null && statisticsListener != null && doPlay) {
			if (videoView.isPlaying()) {
				// Integer division truncates the position to whole seconds before it is widened to
				// double.
				currentSeconds = videoView.getCurrentPosition() / 1000;
				// Positions past the counted base update reconnectPosition, the seek target used
				// after reconnects and error retries.
				if (currentSeconds > lastStatPosition) {
					reconnectPosition = videoView.getCurrentPosition();
				}

				long currentTime = System.currentTimeMillis();

				if (currentTime - lastStatTime >= 60000) {//距上次统计满60秒
					currentSeconds = currentSeconds - lastStatPosition;
					Log.e("getStatistics", "currentSpeed=" + playSpeed);

					//倍速 0.5 需30秒，0.75 需45秒，其余需60秒
					if (playSpeed == 0.5) {
						if (currentSeconds >= 60 / 2) {
							// The reported seconds are added to the base, and the window restarts
							// from now.
							lastStatPosition = currentSeconds + lastStatPosition;
							Log.e("getStatistics", "lastTmpCurrent=" + lastStatPosition + "___nowTmpCurrent=" + currentSeconds + ",tmpTime=" + startOffset);
							lastStatTime = System.currentTimeMillis();
							statisticsListener.statistice(currentSeconds, videoView.getCurrentPosition() / 1000);
						}
					} else if (playSpeed == 0.75) {
						if (currentSeconds >= 45) {
							lastStatPosition = currentSeconds + lastStatPosition;
							Log.e("getStatistics", "lastTmpCurrent=" + lastStatPosition + "___nowTmpCurrent=" + currentSeconds + ",tmpTime=" + startOffset);
							lastStatTime = System.currentTimeMillis();
							statisticsListener.statistice(currentSeconds, videoView.getCurrentPosition() / 1000);
						}
					} else {
						if (currentSeconds >= 60) {
							lastStatPosition = currentSeconds + lastStatPosition;
							Log.e("getStatistics", "lastTmpCurrent=" + lastStatPosition + "___nowTmpCurrent=" + currentSeconds + ",tmpTime=" + startOffset);
							lastStatTime = System.currentTimeMillis();
							statisticsListener.statistice(currentSeconds, videoView.getCurrentPosition() / 1000);
						}
					}

				} else {
					// Within a window, a forward jump of more than 120 s moves the base without
					// reporting: base 100 and position 400 gives a new base of 400.
					if (lastStatPosition < currentSeconds && (currentSeconds - lastStatPosition) > 120) {
						//当前进度比上次跳过了120秒以上，不累计计时
						Log.e("计时3", "lastTmpCurrent：" + lastStatPosition + "，nowTmpCurrent：" + currentSeconds);
						lastStatPosition = currentSeconds;
						Log.e("计时4", "lastTmpCurrent：" + lastStatPosition + "，nowTmpCurrent：" + currentSeconds);
					} else {
						// When the app's logout flag is set, the partial window is reported and
						// every handler message is cleared, which stops all loops.
						boolean videoIndex = MyApplication.getInstance().getAppLogoutStatus();
						Log.e("计时5", "lastTmpCurrent：" + lastStatPosition + "，nowTmpCurrent：" + videoIndex);
						if (videoIndex) {
							//退出时播放不足60秒也上报
							lastStatTime = System.currentTimeMillis();
							statisticsListener.statistice(currentSeconds, videoView.getCurrentPosition() / 1000);
							messageHandler.removeCallbacksAndMessages(null);
							return;
						}
					}
				}
				messageHandler.sendEmptyMessageDelayed(MESSAGE_REPORT_STATISTICS, 1000);//每秒检测一次
			}
		}
	}

	private static final int MESSAGE_SHOW_PROGRESS = 1;

	private static final int MESSAGE_FADE_OUT = 2;
	private static final int MESSAGE_SEEK_NEW_POSITION = 3;

	private static final int MESSAGE_HIDE_CENTER_BOX = 4;

	private static final int MESSAGE_RESTART_PLAY = 5;

	private static final int MESSAGE_REPORT_STATISTICS = 6;

	/**
	 * Defaults to true; destroyPlayer clears it.
	 */
	private boolean isReady = true;

	/**
	 * Letterbox height in pixels, computed by onPrepared. Portrait layouts lift the bottom box by
	 * half of it.
	 */
	private int bottomBarHeight;

	private ViewGroup.MarginLayoutParams topLayoutParams;

	private NetChangeReceiver netChangeReceiver;

	/**
	 * Only NetChangeReceiver updates it; it stays false until the first broadcast.
	 */
	private boolean networkConnected = false;

	/**
	 * Current source, replaced by playVideo, playWithHeaders and each refetch.
	 */
	private String videoUrl;

	String audioUrl;

	private String playUrl;

	/**
	 * Set by checkNetworkState so that onPrepared seeks to reconnectPosition after the refetched
	 * url loads.
	 */
	private boolean reconnectSeekPending = false;

	private Map<String, String> requestHeaders;

	private boolean errorRetryPending = false;

	/**
	 * Tracks whether the bars are shown; showControls redraws them only when this is false.
	 */
	private boolean controlsVisible;

	/**
	 * Updated on configuration change. It gates gestures and the portrait title, and decides when
	 * the sensor listener releases the orientation.
	 */
	private boolean portraitMode;

	private boolean isSeeking;

	/**
	 * The view must be created with an Activity context; only then is activity set and initPlayer
	 * run.
	 */
	public DianJingPlayer(Context context1, AttributeSet attrs, int defStyleAttr) {
		super(context1, attrs, defStyleAttr);
		TypedArray typedArray = context1.obtainStyledAttributes(attrs, R.styleable.dianjingplayer);
		typedArray.recycle();

		if (context1 == null) {
			return;
		}
		this.context = context1;
		if ((this.context instanceof Activity)) {
			this.activity = ((Activity) context);
			initPlayer();
			new LectureSetNewActivity();
		}
	}

	/**
	 * Formats ms as MM:SS, or as HH:MM:SS from one hour up; 125000 gives 02:05 and 3725000 gives
	 * 01:02:05.
	 */
	private String formatTime(long timeMs) {
		int totalSeconds = (int) (timeMs / 1000);
		int seconds = totalSeconds % 60;
		int minutes = (totalSeconds / 60) % 60;
		int hours = totalSeconds / 3600;
		String result = "";
		if (hours > 0) {
			result = String.format("%02d:%02d:%02d", hours, minutes, seconds);
		} else {
			result = String.format("%02d:%02d", minutes, seconds);
		}
		return result;
	}

	/**
	 * Offset in seconds from a url's &start parameter; full mode adds it to times and progress.
	 */
	private int startOffset;

	/**
	 * Same as formatTime but adds startOffset seconds unless it is 0 or -1; an offset of 30 turns
	 * 90000 ms into 02:00.
	 */
	private String formatTimeWithOffset(long timeMs) {
		int totalSeconds = (int) (timeMs / 1000);

		if (startOffset != -1 && startOffset != 0) {
			totalSeconds += startOffset;
		}

		int seconds = totalSeconds % 60;
		int minutes = (totalSeconds / 60) % 60;
		int hours = totalSeconds / 3600;

		String result = "";
		if (hours > 0) {
			result = String.format("%02d:%02d:%02d", hours, minutes, seconds);
		} else {
			result = String.format("%02d:%02d", minutes, seconds);
		}
		return result;
	}

	public interface ErrorListener {
		void onError(int what, int extra);
	}

	public interface InfoListener {
		void onInfo2(int what, int extra);
	}

	private double lastStatPosition = 0;//已累计计时的播放秒数

	private boolean startNotified = false;

	/*
	 * 设置在线人数
	 * @param onlineNums 人数
	 */
	public DianJingPlayer setOnlineNum(String onlineNums) {
		ControlView onlineNum = controls.findView(R.id.online_num);

		onlineNum.setText2(onlineNums);
		return this;
	}


	private ChangeAudioListener audioSwitchListener;

	public void setmOnChangeAudioListener(ChangeAudioListener listener) {
		this.audioSwitchListener = listener;
	}

	/**
	 * Maps a scale name to the view's aspect ratio code 0–5; unknown names leave the ratio
	 * unchanged.
	 */
	public DianJingPlayer setAspectRatioByName(String scaleStr) {
		if ("fitParent".equals(scaleStr)) {
			videoView.setAspectRatio(0);
		} else if ("fillParent".equals(scaleStr)) {
			videoView.setAspectRatio(1);
		} else if ("wrapContent".equals(scaleStr)) {
			videoView.setAspectRatio(2);
		} else if ("fitXY".equals(scaleStr)) {
			videoView.setAspectRatio(3);
		} else if ("16:9".equals(scaleStr)) {
			videoView.setAspectRatio(4);
		} else if ("4:3".equals(scaleStr)) {
			videoView.setAspectRatio(5);
		}
		return this;
	}

	public void setFormThird(boolean isThird) {
		if (isThird) {
			controls.findView(R.id.video_third_party).show();
		} else {
			controls.findView(R.id.video_third_party).hide();
		}
	}

	/**
	 * 设置倍速按钮是否显示
	 */
	public void setSpeedShow(boolean isShow) {
		if (speedText != null) {
			if (isShow) {
				speedText.setVisibility(VISIBLE);
			} else {
				speedText.setVisibility(GONE);
			}
		}
	}

	/**
	 * 设置倍速文字
	 */
	public void setSpeedText(float speed) {
		// Only the six listed speeds update the label, and 1.0 shows the default label. Any other
		// value leaves the text as it was.
		if (speed == 0.5f) {
			speedText.setText("0.5X");
		} else if (speed == 0.75f) {
			speedText.setText("0.75X");
		} else if (speed == 1.0f) {
			speedText.setText("倍速");
		} else if (speed == 1.25f) {
			speedText.setText("1.25X");
		} else if (speed == 1.5f) {
			speedText.setText("1.5X");
		} else if (speed == 2.0f) {
			speedText.setText("2.0X");
		}
	}

	public void setOnSpeedTextClickListener(SpeedTextListener listener) {
		speedTextListener = listener;
	}

	public interface SpeedTextListener {
		void onSpeedTextClick(int type);//0  横屏弹窗选择  1  竖屏直接点击
	}

	/**
	 * Caches the position in ms for the continue button; live streams give -1.
	 */
	public int getCurrentPosition() {
		if (!isLive) {
			cachedPosition = videoView.getCurrentPosition();
		} else {
			cachedPosition = -1;
		}
		return cachedPosition;
	}


	public int getDuration() {
		return videoView.getDuration();
	}

	public boolean getIsNotFree() {
		return notFree;
	}

	private int reconnectPosition;
	Double resumeDuration;
	Double resumePass;
	boolean resumeRequested = false;
	private boolean libraryReady;
	/**
	 * 1 for video and 2 for audio. It decides which type requestPlayUrl asks for and whether the
	 * cover is shown.
	 */
	int playingType = 1;
	private StartPlayListener startPlayListener;
	String courseId;
	String cwId;
	int courseTag;
	boolean playPending = false;
	/**
	 * Set when preview playback reaches its end. It stops the progress loop and is cleared by
	 * destroyPlayer.
	 */
	boolean progressComplete;

	private SpeedTextListener speedTextListener;

	/**
	 * Course ids sent by requestPlayUrl; null values are left out of the request.
	 */
	public void setCourseInfo(String courseId, String cwId, int courseTag) {
		this.courseId = courseId;
		this.cwId = cwId;
		this.courseTag = courseTag;
	}


}
