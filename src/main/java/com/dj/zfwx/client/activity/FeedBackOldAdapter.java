/*
 * Shows the feedback entries held in a shared Vector, drawing each either as text or as a voice
 * row with its length and tap-to-play. An entry that contains the marker is voice: the digits
 * before it are seconds and the rest is the file path; anything else is shown as text. At most one
 * MediaPlayer is kept at a time; it is replaced on each tap and released by stopVideoView, which
 * the activity calls before sending and when it pauses or stops.
 */
package com.dj.zfwx.client.activity;

import android.app.Activity;
import android.content.Context;
import android.database.DataSetObserver;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Vector;

public class FeedBackOldAdapter extends BaseAdapter {
	private static final String TAG = "FeedBackOldAdapter";
	/**
	 * <p>
	 * Simple class used to keep track of the view components.
	 * </p>
	 */
	private static class ViewHolder {
		private TextView contentTextView;
		private TextView timeTextView;
		private LinearLayout lin;
	}

	/**
	 * Stored as given, so the activity's appends appear after notifyDataSetChanged.
	 */
	private Vector<String> vector;
	private Activity activity;
	private AudioManager mAudioManager = null;
	/**
	 * Player for the latest tap, or null.
	 */
	private MediaPlayer videoView;

	public FeedBackOldAdapter(Activity activity, Vector<String> vector) {
		this.activity = activity;
		this.vector = vector;
	}

	@Override
	public int getCount() {
		return vector.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int pos, View v, ViewGroup parent) {
		final ViewHolder viewHolder;
		if (v == null) {
			v = activity.getLayoutInflater().inflate(R.layout.adapter_set_feedback_view, null);
			viewHolder = new ViewHolder();
			viewHolder.contentTextView = (TextView) v.findViewById(R.id.feedback_adapter_txt_content);
			viewHolder.timeTextView = (TextView) v.findViewById(R.id.feedback_adapter_txt_time);
			viewHolder.lin = (LinearLayout) v.findViewById(R.id.feedback_adapter_lin);
			v.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) v.getTag();
		}
		String url = vector.get(pos);
		try {
			int amrTimeint = url.indexOf("zfwx****");
			if (amrTimeint != -1) {
				String amrTime = url.substring(0, amrTimeint);
				// The prefix must be an integer number of seconds, e.g. 75 gives 01:15; a parse
				// failure is caught below.
				int total = Integer.parseInt(amrTime);
				int minute = total / 60;
				int second = total % 60;
				// 语音
				viewHolder.timeTextView.setText(String.format("%02d:%02d", minute, second));
				final String path = url.substring(amrTimeint + 8);
				viewHolder.lin.setVisibility(View.VISIBLE);
				viewHolder.contentTextView.setVisibility(View.GONE);
				viewHolder.lin.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Log.i(TAG, "viewHolder.lin.setOnClickListener");
						final MediaPlayer mediaPlayer = new MediaPlayer();
						mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

							@Override
							public void onPrepared(MediaPlayer mp) {
								// Each prepared clip raises the music stream to its maximum volume
								// before it starts.
								if (mAudioManager == null) {
									mAudioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
								}
								int maxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
								mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, maxVolume, 0);
								mp.start();
							}

						});
						mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

							@Override
							public void onCompletion(MediaPlayer mp) {
								// The player is paused, not released, and stays in videoView until
								// the next tap or stopVideoView.
								mp.pause();
							}

						});
						try {
							// Releasing the previous player first stops any clip still playing, so
							// taps never overlap.
							if (videoView != null) {
								videoView.release();
								videoView = null;
							}
							videoView = mediaPlayer;
							mediaPlayer.setDataSource(path);
							mediaPlayer.prepareAsync();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
			} else {
				viewHolder.lin.setVisibility(View.GONE);
				viewHolder.contentTextView.setVisibility(View.VISIBLE);
				// 文字
				viewHolder.contentTextView.setText(url);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return v;
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		// A null observer is ignored instead of being passed to BaseAdapter.
		if (observer != null) {
			super.unregisterDataSetObserver(observer);
		}
	}

	public void stopVideoView() {
		try {
			// Stops playback and releases the player; the next tap creates a new one.
			if (videoView != null) {
				if (videoView.isPlaying()) {
					videoView.pause();
				}
				videoView.release();
				videoView = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
