/*
 * Plays one video in an IjkVideoView, with a play/pause image overlay; the path comes from the
 * "media_data_source" intent extra. init finds the views, wires the overlay, reads the path and
 * hands it to the player. Playback starts by itself once the player is prepared, and a video wider
 * than tall switches the screen to landscape. Touching the video shows the overlay with its state
 * matching playback; tapping the overlay toggles start or pause and hides it. Rotation resizes the
 * view, and onStop either moves playback to the background or releases the player.
 */
package com.dj.zfwx.client.activity.market;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.mediaplayer.media.IjkVideoView;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class PlayerActivity extends Activity implements View.OnClickListener {

	private ImageView mIvPlay;
	private IjkVideoView mVideoView;
	/**
	 * Set only in onBackPressed; onStop reads it to choose between background play and full
	 * release.
	 */
	private boolean mBackPressed;
	/**
	 * Replaced in initData by the intent extra, which is null when the extra is absent.
	 */
	private String mVideoPath = "";
	private int mScreenWidth, mScreenHeight; // 屏幕的宽，高
	private static final int REFRESH_TIME = 0x111;

	/**
	 * Any requested orientation other than landscape, unspecified included, switches to landscape.
	 */
	private void fullChangeScreen() {
		if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		} else {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}
	}

	private String getCurrentTime() {
		int time = mVideoView.getCurrentPosition();
		return getTime(time);
	}

	private String getDuration() {
		int duration = mVideoView.getDuration();
		return getTime(duration);
	}

	/**
	 * 将毫秒时间值转化为字符串时间
	 */
	private  String getTime(int compeleteTime) {
		int hour, minute,second;
		compeleteTime /= 1000;
		second = compeleteTime % 60;
		minute = compeleteTime / 60 % 60;
		hour = compeleteTime / 60 / 60;
		return hour > 0 ? String.format("%02d:%02d:%02d", hour, minute,second) : String.format("%02d:%02d",minute, second);
	}

	/**
	 * initView must run before setListener and initVideo, which use the view fields, and initData
	 * must set the path before initVideo passes it on.
	 */
	private void init() {
		initView();
		setListener();
		initData();
		initVideo();
	}

	private void initData() {
		mVideoPath = getIntent().getStringExtra("media_data_source");
	}

	// 初始化屏幕参数
	private void initScreenInfo() {
		// Reads the current display size; it is called on every configuration change, so the
		// values follow the new orientation.
		WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);

		mScreenHeight = wm.getDefaultDisplay().getHeight();
		mScreenWidth = wm.getDefaultDisplay().getWidth();
	}

	private void initVideo() {
		// Native player libraries are loaded before any player call; the profiling started next is
		// ended in onStop.
		IjkMediaPlayer.loadLibrariesOnce(null);
		IjkMediaPlayer.native_profileBegin("libijkplayer.so");

		mVideoView.setVideoPath(mVideoPath);

		mVideoView.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(IMediaPlayer player) {
				// The touch listener is only installed after preparation, so touches before that
				// do not show the overlay.
				mVideoView.setOnTouchListener(new View.OnTouchListener() {

					@Override
					public boolean onTouch(View view, MotionEvent event) {
						// 视频组件触摸事件
						mIvPlay.setVisibility(View.VISIBLE);
						// A selected overlay means playing; syncing it on each touch makes the
						// next tap toggle the right way.
						if (mVideoView.isPlaying()){
							mIvPlay.setSelected(true);
						}else {
							mIvPlay.setSelected(false);
						}
						// Returning false leaves the touch unconsumed, so the view still handles
						// it.
						return false;
					}
				});
				player.setOnVideoSizeChangedListener(new IMediaPlayer.OnVideoSizeChangedListener() {

					@Override
					public void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sar_num, int sar_den) {
						// Only a wider-than-tall video forces landscape; a portrait or square
						// video does not change the orientation.
						if (width > height) {
							setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
						}
					}
				});
				player.start();
			}
		});

	}

	private void initView() {
		mVideoView = (IjkVideoView) findViewById(R.id.video_view);
		mIvPlay = (ImageView) findViewById(R.id.iv_play);

	}

	private void setListener() {
		mIvPlay.setOnClickListener(this);

	}

	@Override
	public void onBackPressed() {
		mBackPressed = true;
		super.onBackPressed();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.iv_play:
			// The selection flips first and then drives the action: selected after the flip starts
			// playback, otherwise it pauses.
			mIvPlay.setSelected(!mIvPlay.isSelected());
			if (mIvPlay.isSelected()){
				mVideoView.start();
			}else {
				mVideoView.pause();
			}
			// Hidden after each tap; the next touch on the video shows it again.
			mIvPlay.setVisibility(View.GONE);
			break;

		default:
			break;
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Screen size is read again first, because rotation swaps width and height.
		initScreenInfo();

		// 更改视频大小
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			ViewGroup.LayoutParams videolp = mVideoView.getLayoutParams();
			videolp.width = mScreenWidth;
			videolp.height = mScreenHeight;
			mVideoView.setLayoutParams(videolp);
		} else {
			ViewGroup.LayoutParams videolp = mVideoView.getLayoutParams();
			videolp.width = mScreenWidth;
			// A 16:9 box based on the width, e.g. width 1080 -> 1080*9 = 9720, /16 = 607 in
			// integer division.
			videolp.height = mScreenWidth * 9/ 16; // 设置高度
			mVideoView.setLayoutParams(videolp);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_market_player);
		init();
	}


	@Override
	protected void onStop() {
		super.onStop();
		// Leaving through back always releases the player; otherwise playback continues in the
		// background only when the view has background play enabled.
		if (!mBackPressed && mVideoView.isBackgroundPlayEnabled()) {
			mVideoView.enterBackground();
		} else {
			mVideoView.stopPlayback();
			mVideoView.release(true);
			mVideoView.stopBackgroundPlay();
		}
		IjkMediaPlayer.native_profileEnd();
	}
}
