/*
 * Bound service that plays an answer's audio through one MediaPlayer. Clients bind to get a
 * VoiceBinder, set a PlaybackCallback, and then drive playback by sending messages to the
 * service's Handler. Message 1001 prepares a page's audio from its saved position, 1000 seeks and
 * starts, 1002 pauses, and 1003 stops and frees the player. Preparing is asynchronous: onPrepared
 * reports readiness to the callback and then starts at the stored position, and buffering events
 * are forwarded as they come. The callback must be set before 1001 is sent, because onPrepared and
 * onInfo call it directly.
 */
package com.dj.zfwx.client.answer;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.dj.zfwx.client.bean.AnswerVedioPage;
import com.dj.zfwx.client.util.MyApplication;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

@SuppressLint("NewApi")
public class AnswerVoiceService extends Service implements MediaPlayer.OnCompletionListener,MediaPlayer.OnInfoListener,MediaPlayer.OnErrorListener,MediaPlayer.OnPreparedListener{
	/**
	 * Hands out the live player and handler, so clients can read the player's state and post
	 * control messages.
	 */
	public class VoiceBinder extends Binder{
		public MediaPlayer getPlayer(){
			return mediaPlayer;
		}
		
		public Handler getHandler(){
			return handler;
		}
		
		public void setCallback(PlaybackCallback callback) {
			AnswerVoiceService.this.callback = callback;
		}
	}
	
	public interface PlaybackCallback{
		public void onBufferingStart();
		public void onBufferingEnd();
		public void onReady();
	}
	
	private VoiceBinder binder;
	private Handler handler;
	private MediaPlayer mediaPlayer;
	private PlaybackCallback callback;
	/**
	 * Shared by the handler and onPrepared: it is set on 1000 or 1001 and used as the seek target
	 * in milliseconds.
	 */
	private int position;
	private AnswerVedioPage page;
	
	public AnswerVoiceService(){
		binder = new VoiceBinder();
		// Created without a Looper argument, so it runs on the thread that builds the service, and
		// each message is handled there.
		handler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				switch(msg.what){
				case 1000:
					// seek to the given position and play
					position = (Integer)msg.obj;
					// Needs a prepared player, so 1000 is only valid after a 1001 whose onPrepared
					// has run.
					seekAndStart();
					break;
				case 1001:
					// prepare the audio of the given page
					page = (AnswerVedioPage)msg.obj;
					// Playback resumes from the position saved in the page.
					position = page.currentPosition;
					prepareAudio();
					break;
				case 1002:
					pausePlayback();
					break;
				case 1003:
					// Stops and frees the player without a reset; afterwards it is null, so
					// another 1001 is needed before a 1000.
					if(mediaPlayer!=null){
						mediaPlayer.stop();
						mediaPlayer.release();
						mediaPlayer = null;
					}
					break;
				}
			}
		};
	}
	
	/**
	 * Stops, resets and frees the old player, then clears the field so the next prepare starts
	 * from a new instance.
	 */
	private void releasePlayer(){
		if(mediaPlayer!=null){
			mediaPlayer.stop();
			mediaPlayer.reset();
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}
	
	private void seekAndStart(){
		mediaPlayer.seekTo(position);
		mediaPlayer.start();
	}
	
	public void prepareAudio(){
		// Releasing first ensures only one player exists at a time.
		releasePlayer();
		
		mediaPlayer = new MediaPlayer();
	    // Example: a URL ending in lesson.mp4 becomes lesson.m4a. Every ".mp4" in the string is
	    // replaced, not only the last one.
	    String urlStr = new String(page.videoUrl);
	    // play the .m4a audio file instead of the .mp4 video
	    if(urlStr.indexOf(".mp4")!=-1){
	    	urlStr = urlStr.replace(".mp4", ".m4a");
	    }
		Uri uri = Uri.parse(urlStr);
		Map<String,String> headers = new HashMap<String, String>();
		// The access token is sent as a cookie with the media request.
		headers.put("cookie", "rapidsession="+ MyApplication.getInstance().getAccess_token());
		// Listeners are set before prepareAsync so that onPrepared and onError are delivered to
		// this service.
		mediaPlayer.setOnCompletionListener(this);
		mediaPlayer.setOnInfoListener(this);
		mediaPlayer.setOnErrorListener(this);
		mediaPlayer.setOnPreparedListener(this);
		// A failure here is only printed, and the player is then not prepared.
		try {
			mediaPlayer.setDataSource(this, uri,headers);
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			// Returns at once; onPrepared follows once the stream is ready.
			mediaPlayer.prepareAsync();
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
	
	public void pausePlayback(){
		// Pausing only while playing; otherwise nothing happens.
		if(mediaPlayer!=null&&mediaPlayer.isPlaying()){
			mediaPlayer.pause();
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	@Override
	public void onDestroy() {
		// Frees the player when the service ends, so no audio outlives it.
		if(mediaPlayer!=null){
			mediaPlayer.release();
			mediaPlayer = null;
		}
		super.onDestroy();
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		// Returning false means MediaPlayer then calls onCompletion, which does nothing.
		return false;
	}

	@Override
	public boolean onInfo(MediaPlayer mp, int what, int extra) {
		// Only buffering start and end are forwarded; other info codes are ignored, but true is
		// still returned.
		switch(what){
		case MediaPlayer.MEDIA_INFO_BUFFERING_START:
			callback.onBufferingStart();
			break;
		case MediaPlayer.MEDIA_INFO_BUFFERING_END:
			callback.onBufferingEnd();
			break;
		}
		return true;
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		// The buffering end comes first so the client's buffering indicator closes before it is
		// told the audio is ready.
		callback.onBufferingEnd();
		callback.onReady();
		// A fresh player starts at 0, then jumps to the stored position, for example 30000 ms for
		// a page saved 30 s in.
		mediaPlayer.start();
		mediaPlayer.seekTo(position);
	}
}
