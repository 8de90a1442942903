/*
 * Keeps one process-wide IMediaPlayer in a static field so that any caller can read or swap the
 * current player. The service only supplies a start intent and returns no binder.
 */
package com.dj.zfwx.client.mediaplayer.services;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * 要播放媒体文件时，启动本service。
 *
 */
public class MediaPlayerService extends Service {

	private static IMediaPlayer mediaPlayer;

	public MediaPlayerService() {
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	public static IMediaPlayer getMediaPlayer() {
		return mediaPlayer;
	}

	public static void startMediaPlayerService(Context context) {
		Intent intent = buildIntent(context);
		context.startService(intent);
	}

	public static Intent buildIntent(Context context) {
		return new Intent(context, MediaPlayerService.class);
	}
	

	public static void setMediaPlayer(IMediaPlayer mediaplayer) {
		// A different previous player is stopped if playing and then released before the swap.
		// Passing the same instance changes nothing, and passing null releases the old player and
		// leaves the field empty.
		if (mediaPlayer != null && mediaPlayer != mediaplayer) {
			if (mediaPlayer.isPlaying())
				mediaPlayer.stop();

			mediaPlayer.release();
			mediaPlayer = null;
		}

		mediaPlayer = mediaplayer;
	}

}
