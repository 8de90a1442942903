/*
 * Plays the audio track of a video stream in a background service, driven by "video_play_msg"
 * broadcasts and reporting back on the same action. A not-exported receiver built around mHandle
 * turns commands into handler messages that create a player, start or seek it, pause it, or pause
 * it and report its position. The service keeps shared state in url, whose "&start=" value is the
 * stream's offset in seconds, in position, in isStopTimer and in mMediaPlayer. Once a player is
 * prepared, a 600 ms timer broadcasts its duration and position, and every reported position adds
 * the start offset × 1000 to the player's milliseconds.
 */
package com.dj.zfwx.client.view;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;

import com.dj.zfwx.client.util.AndroidUtil;
import com.dj.zfwx.client.util.MyApplication;
import com.dj.zfwx.client.util.VideoPlayReceiver;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

@SuppressLint({ "HandlerLeak", "NewApi" })
public class M4aVideoPlayService extends Service implements
		MediaPlayer.OnCompletionListener, MediaPlayer.OnInfoListener,
		MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener{
	private static final String TAG = "M4aVideoPlayService";
	private MediaPlayer mMediaPlayer;
	private String url;
	// Seek target in milliseconds, applied in onPrepared once the new player is ready.
	private int position;
	private Timer timer;
	// Set when a pause command paused a playing player and cleared by a start command; while set,
	// the timer sends GETSTOP instead of a position.
	private boolean isStopTimer = false;
	// These are static, so they are shared by every instance; the timer writes them and
	// onCompletion reads them. cDuration is written only while it is 0, so it keeps the first
	// duration sampled.
	private static int cDuration, currentPos;
	private VideoPlayReceiver receiver;
	// 通过Handle处理广播收到的命令
	private final Handler mHandle = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Codes 10227 and 10232 both lead to a pause; any other code is ignored.
			switch (msg.what) {
			case 10223:
				onDataReadyForStop();
				break;
			case 10225:
				onDataReadyForCreate(msg.obj);
				break;
			case 10226:
				onDataReadyForStart(msg.obj);
				break;
			case 10227:
			case 10232:
				onDataReadyForPause();
				break;
			}
		}
	};

	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		Log.i(TAG, " service onCreate()!!!");
		
		
		receiver = new VideoPlayReceiver(mHandle);
		IntentFilter filter = new IntentFilter("video_play_msg");
		// The overload that takes an export flag exists from API 33; with RECEIVER_NOT_EXPORTED
		// only broadcasts from this app reach the receiver.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(receiver, filter);
		}
	}

	private void createNewMediaPlayer() {
		Log.i(TAG, "createNewMediaPlayer() !!");
		// replace rewrites every ".mp4", e.g. "v.mp4?id=1&start=30" becomes "v.m4a?id=1&start=30",
		// so the audio file is requested instead.
		if (url.indexOf(".mp4") != -1) {
			url = url.replace(".mp4", ".m4a");
		}

		// The session cookie carries the app's access token with the stream request.
		Map<String, String> headers = new HashMap<String, String>();
		headers.put("cookie", "rapidsession=" + MyApplication.getInstance().getAccess_token());
		

		// 先实现广播通知暂停
		Intent i = new Intent("com.android.music.musicservicecommand");
		i.putExtra("command", "pause");
		sendBroadcast(i);

		// Any earlier player is torn down before a new one is built, so only one player exists at
		// a time.
		release();
		// When this check fails, mMediaPlayer stays null, and the start and pause handlers then
		// return early.
		if(!AndroidUtil.getVersion_SDK_Above4())
			return;
		try {
			mMediaPlayer = new MediaPlayer();
			mMediaPlayer.setOnCompletionListener(this);
			mMediaPlayer.setOnInfoListener(this);
			mMediaPlayer.setOnErrorListener(this);
			mMediaPlayer.setOnPreparedListener(this);
			mMediaPlayer.setDataSource(this, Uri.parse(url),headers);
			mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			// Preparation is asynchronous; playback and the timer begin in onPrepared.
			mMediaPlayer.prepareAsync();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	// Expects "url@positionMs"; obj must not be null, and any text after "@" must be an integer or
	// parseInt throws.
	private void onDataReadyForCreate(Object obj) {
		String path = obj.toString();
		position = 0;
		// The index is taken before the replacement below, which keeps the length, so it still
		// points at the "@". For example, "…&start=0@1500" gives url "…&start=1" and position
		// 1500.
		int index = path.indexOf("@");

		if (path.length() > 0&&path.contains("start=0")) {
			path = path.replace("start=0", "start=1");
		}

		url = index != -1 ? path.substring(0, index) : path;
		position = index != -1 ? Integer.parseInt(path.substring(index + 1,
				path.length())) : 0;
		Log.i(TAG, "onDataReadyForCreate  url ======= " + url);
		createNewMediaPlayer();

	}

	private void onDataReadyForPause() {
		Log.i(TAG, " onDataReadyForPause()!!!");
		if (mMediaPlayer == null)
			return;
		if (mMediaPlayer.isPlaying()) {
			isStopTimer = true;
			mMediaPlayer.pause();
		}

	}

	// Expects "positionMs@url", the reverse of the create format, where a position of -1 means
	// resume without seeking. Without an "@" nothing else happens, though isStopTimer is still
	// cleared.
	private void onDataReadyForStart(Object obj) {
		Log.i(TAG, " onDataReadyForStart()!!!  obj = " + obj);
		if (mMediaPlayer == null)
			return;
		isStopTimer = false;

		if (obj != null) {
			String playpos = obj.toString();
			int index = playpos.indexOf("@");

			if (index != -1) {
				int pos = Integer.parseInt(playpos.substring(0, index));
				if (playpos.length() > index + 1) {
					playpos = playpos.substring(index + 1, playpos.length());
					if (playpos.equals(url)) {
						if (pos != -1) {
							mMediaPlayer.seekTo(pos);
							mMediaPlayer.start();
						} else {
							mMediaPlayer.start();
						}
					} else {

						// Both URLs are split at "&start=" to compare the file part, and the new
						// one gets the same .mp4 to .m4a rewrite that createNewMediaPlayer
						// applies. If either URL lacks "&start=", the command is dropped.
						int tempindex = url.indexOf("&start=");
						int newindex = playpos.indexOf("&start=");
						if (tempindex != -1 && newindex != -1) {
							String name = url.substring(0, tempindex);
							String theUrl = playpos.substring(0, newindex);
							theUrl = theUrl.replace(".mp4", ".m4a");
							if (name.equals(theUrl)) {
								int temp = Integer.parseInt(url.substring(
										tempindex + 7, url.length()));
								int ppos = Integer.parseInt(playpos.substring(
										newindex + 7, playpos.length()));
								// This covers the same file with a later segment. The current
								// segment starts at temp seconds, so the seek is relative to it:
								// with temp=10, ppos=30 and pos=2000, the seek is 30000+2000-10000
								// = 22000 ms. An earlier segment does nothing.
								if (ppos > temp || ppos == temp && pos > 0) {
									mMediaPlayer.seekTo(ppos * 1000 + pos - temp
											* 1000);
									mMediaPlayer.start();
								}
							} else {
								// This covers a different file. The raw URL is stored, and
								// createNewMediaPlayer rewrites its extension and rebuilds the
								// player at pos.
								url = playpos;
								position=pos;
								createNewMediaPlayer();
							}
						}
					}
				} else {
					if (pos != -1) {
						mMediaPlayer.seekTo(pos);
						mMediaPlayer.start();
					} else {
						mMediaPlayer.start();
					}
				}

			}

		}
	}

	// Always broadcasts RESTART. While playing, it adds the absolute position: with start=30 and a
	// player position of 5000, PLAYPOSITION is 35000. Unlike the pause command, it leaves
	// isStopTimer false.
	private void onDataReadyForStop() {
		Log.i(TAG, " onDataReadyForStop()!!!");

		Intent intent = new Intent();
		intent.setAction("video_play_msg");
		intent.putExtra("RESTART", true);
		if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
			int start = 0;
			int index = url.indexOf("&start=");
			if (index != -1) {
				start = Integer.parseInt(url.substring(index + 7, url.length()));
			}
			intent.putExtra("PLAYPOSITION", mMediaPlayer.getCurrentPosition()+ start*1000);

			mMediaPlayer.pause();
		}
		sendBroadcast(intent);

	}

	private void release() {
		if (mMediaPlayer != null) {
			mMediaPlayer.stop();
			mMediaPlayer.reset(); // 恢复到未初始化状态 Idle.
			mMediaPlayer.release();
			// Nulling the field makes the null checks in the handlers and the timer skip work
			// until a new player exists.
			mMediaPlayer = null;
		}
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		Intent intent = new Intent();
		intent.setAction("video_play_msg");
		intent.putExtra("VIDEOERROR", true);
		sendBroadcast(intent);
		// Returning false makes MediaPlayer call onCompletion after this as well.
		return false;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		if (mMediaPlayer != null) {

			int start = 0;
			int index = url.indexOf("&start=");
			if (index != -1) {
				start = Integer.parseInt(url.substring(index + 7, url.length()));
			}

			// This large default applies when no duration has been sampled, so the remaining time
			// stays above one minute unless currentPos is just as large.
			int temp = 360000000;

			temp = cDuration == 0 ? temp : cDuration; // 毫秒
			int current = temp - currentPos; // 毫秒
			// Completion is reported only when the last polled position was within 60 s of the
			// end. For example, a duration of 600000 and currentPos of 590000 give 10000 and
			// report completion. POSITION carries the segment start in seconds.
			if (current <= 60 * 1000) {
				Intent intent = new Intent();
				intent.setAction("video_play_msg");
				intent.putExtra("VIDEOCOMPLETION", true);
				intent.putExtra("POSITION", start);
				sendBroadcast(intent);
			}
		}

	}

	@Override
	public boolean onInfo(MediaPlayer mp, int what, int extra) {
		// Info events are not handled here.
		return false;
	}

	@Override
	public void onDestroy() {
		Log.i(TAG,"onDestroy()");
		release();
		mMediaPlayer = null;
		// Cancelling the timer stops the polling so it no longer queues work against this service.
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		
		if (receiver != null){
			
				unregisterReceiver(receiver);
			
			
			receiver = null;
		}
		stopSelf();
		super.onDestroy();
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		Log.i(TAG, "onPrepared !!");
		if (mMediaPlayer != null) {
			int start = 0;
			int index = url.indexOf("&start=");
			if (index != -1) {
				start = Integer.parseInt(url.substring(index + 7, url.length()));
			}
			// When start is 0, which happens when the URL has no "&start=" or its value is 0, this
			// branch only announces VIDEO_SWITCH and does not play. Otherwise playback starts at
			// the stored position.
			if (AndroidUtil.getVersion_SDK_Above5()) {
				if(start==0){
					Intent intent = new Intent();
					intent.setAction("video_play_msg");
					intent.putExtra("VIDEO_SWITCH", true);
					sendBroadcast(intent);
				}else{
					mMediaPlayer.start();
					mMediaPlayer.seekTo(position);
				}
			} else {
				mMediaPlayer.start();
				mMediaPlayer.seekTo(position);

			}

			// The poll begins here for every prepared player, whether or not playback was started.
			setTimeForPlay();
		}

	}

	// Cancels any earlier timer so only one runs. Every 600 ms, starting now, it posts to the main
	// thread a poll that sends GETSTOP after a pause command, or the duration and position while
	// playing. In any other state the broadcast carries no extras.
	public void setTimeForPlay() {

		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		timer = new Timer();
		timer.schedule(new TimerTask() {

			@Override
			public void run() {
				// The player is made, used and released on the main thread, so each poll runs there too.
				mHandle.post(new Runnable() {
					@Override
					public void run() {
						if (mMediaPlayer != null) {
							Intent intent = new Intent();
							intent.setAction("video_play_msg");
							if (isStopTimer) {
								intent.putExtra("GETSTOP", true);
							} else if (mMediaPlayer != null
									&& mMediaPlayer.isPlaying()) {
								intent.putExtra("SENDBROADCAST", true);
								int start = 0;
								int index = url.indexOf("&start=");
								if (index != -1) {
									start = Integer.parseInt(url.substring(index + 7,
											url.length()));
								}
								// The offset is turned into milliseconds. With start=30 and a
								// duration of 600000, SENDDURTION is 630000, and a player position
								// of 5000 gives SENDCURRENTPOSITION 35000.
								int intm = start * 1000;
								int maxint = mMediaPlayer.getDuration() + intm;
								int current;

								if (cDuration == 0)
									cDuration = mMediaPlayer.getDuration();
								// This is stored without the offset, so it matches cDuration when
								// onCompletion measures the time left.
								currentPos = mMediaPlayer.getCurrentPosition();
								current = mMediaPlayer.getCurrentPosition() + intm;
								intent.putExtra("SENDDURTION", maxint);
								intent.putExtra("SENDCURRENTPOSITION", current);
							}
							sendBroadcast(intent);
						}
					}
				});
			}
		}, 0, 600);
	}

	
}
