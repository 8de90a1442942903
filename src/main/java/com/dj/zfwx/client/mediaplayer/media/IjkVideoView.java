/*
 * Plays video through Android's MediaPlayer on this SurfaceView while presenting an IMediaPlayer
 * interface to its listeners. A video opens only once both a Uri and a surface exist: setVideoURI
 * and surfaceCreated each call openVideo, which releases any old player, wires the callbacks and
 * prepares asynchronously. mCurrentState is where the player is, and mTargetState is what the
 * caller last asked for, so a start or seek requested during preparation is applied in onPrepared.
 * Losing the surface releases the player but keeps the target state, so a returning surface
 * reopens the video.
 */
package com.dj.zfwx.client.mediaplayer.media;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.net.Uri;
import android.os.Build;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.Map;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Video view: plays a path or Uri on its surface and reports to IMediaPlayer listeners. States
 * follow the player sample: -1 error, 0 idle, 1 preparing, 2 prepared, 3 playing, 4 paused,
 * 5 completed.
 */
public class IjkVideoView extends SurfaceView implements SurfaceHolder.Callback {
    public static final int STATE_ERROR = -1;
    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PREPARED = 2;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSED = 4;
    public static final int STATE_PLAYBACK_COMPLETED = 5;

    /**
     * Null until openVideo creates it and again after release or stopPlayback; callers check it
     * directly or through isInPlaybackState.
     */
    private MediaPlayer mMediaPlayer;
    private SurfaceHolder mSurfaceHolder;
    private Uri mUri;
    private Map<String, String> mHeaders;
    private int mCurrentState = STATE_IDLE;
    private int mTargetState = STATE_IDLE;
    /**
     * Position in ms to seek to once prepared. 0 means none, so an early seek to 0 is not
     * repeated, which is harmless because playback starts at 0 anyway.
     */
    private int mSeekWhenPrepared;
    private int mBufferPercentage;
    /**
     * Kept here and applied on each start and on setSpeed while playing, so a speed chosen before
     * playback takes effect once it starts.
     */
    private float mSpeed = 1.0f;
    private int mAspectRatio;

    private IMediaPlayer.OnPreparedListener mOnPreparedListener;
    private IMediaPlayer.OnCompletionListener mOnCompletionListener;
    private IMediaPlayer.OnErrorListener mOnErrorListener;
    private IMediaPlayer.OnInfoListener mOnInfoListener;

    /** What the listeners receive as their player. */
    private final IMediaPlayer mPlayerFace = new IMediaPlayer() {
        public void start() { IjkVideoView.this.start(); }
        public void pause() { IjkVideoView.this.pause(); }
        public void stop() { stopPlayback(); }
        // Passing true also forgets the target state, unlike the release made when the surface is
        // lost.
        public void release() { IjkVideoView.this.release(true); }
        public boolean isPlaying() { return IjkVideoView.this.isPlaying(); }
        public int getVideoWidth() { return mMediaPlayer != null ? mMediaPlayer.getVideoWidth() : 0; }
        public int getVideoHeight() { return mMediaPlayer != null ? mMediaPlayer.getVideoHeight() : 0; }
        public void setOnPreparedListener(OnPreparedListener l) { IjkVideoView.this.setOnPreparedListener(l); }
        public void setOnCompletionListener(OnCompletionListener l) { IjkVideoView.this.setOnCompletionListener(l); }
        public void setOnErrorListener(OnErrorListener l) { IjkVideoView.this.setOnErrorListener(l); }
        public void setOnInfoListener(OnInfoListener l) { IjkVideoView.this.setOnInfoListener(l); }
        public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener l) { }
    };

    public IjkVideoView(Context context) {
        super(context);
        getHolder().addCallback(this);
    }

    public IjkVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
    }

    public void setVideoPath(String path) {
        setVideoURI(Uri.parse(path), null);
    }

    public void setVideoURI(Uri uri, Map<String, String> headers) {
        mUri = uri;
        mHeaders = headers;
        // A new source drops any pending seek left from the previous one.
        mSeekWhenPrepared = 0;
        openVideo();
        requestLayout();
        invalidate();
    }

    private void openVideo() {
        // If either piece is missing, opening waits; surfaceCreated calls back here once the
        // surface exists.
        if (mUri == null || mSurfaceHolder == null) {
            return;
        }
        // Releasing the old player without clearing mTargetState means a start requested earlier
        // still takes effect when the new video is prepared.
        release(false);
        try {
            mMediaPlayer = new MediaPlayer();
            mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                public void onPrepared(MediaPlayer mp) {
                    mCurrentState = STATE_PREPARED;
                    if (mOnPreparedListener != null) {
                        mOnPreparedListener.onPrepared(mPlayerFace);
                    }
                    // seekTo now sees a playback state, so it seeks at once and clears the pending
                    // value.
                    if (mSeekWhenPrepared != 0) {
                        seekTo(mSeekWhenPrepared);
                    }
                    // Starts automatically only if start was called earlier; otherwise the video
                    // waits in the prepared state.
                    if (mTargetState == STATE_PLAYING) {
                        start();
                    }
                }
            });
            mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                public void onCompletion(MediaPlayer mp) {
                    mCurrentState = STATE_PLAYBACK_COMPLETED;
                    mTargetState = STATE_PLAYBACK_COMPLETED;
                    if (mOnCompletionListener != null) {
                        mOnCompletionListener.onCompletion(mPlayerFace);
                    }
                }
            });
            mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    mCurrentState = STATE_ERROR;
                    mTargetState = STATE_ERROR;
                    // Returns false when no listener is set or it declines the error; MediaPlayer
                    // then also calls the completion callback, which sets both states to
                    // completed.
                    return mOnErrorListener != null && mOnErrorListener.onError(mPlayerFace, what, extra);
                }
            });
            mMediaPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                public boolean onInfo(MediaPlayer mp, int what, int extra) {
                    return mOnInfoListener != null && mOnInfoListener.onInfo(mPlayerFace, what, extra);
                }
            });
            mMediaPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    mBufferPercentage = percent;
                }
            });
            // Reset so the new video does not report the previous one's buffering.
            mBufferPercentage = 0;
            mMediaPlayer.setDataSource(getContext(), mUri, mHeaders);
            mMediaPlayer.setDisplay(mSurfaceHolder);
            mMediaPlayer.setScreenOnWhilePlaying(true);
            // prepareAsync returns at once, and onPrepared or onError reports the outcome later,
            // so the state reads PREPARING until then.
            mMediaPlayer.prepareAsync();
            mCurrentState = STATE_PREPARING;
        } catch (Exception e) {
            e.printStackTrace();
            mCurrentState = STATE_ERROR;
            mTargetState = STATE_ERROR;
            if (mOnErrorListener != null) {
                mOnErrorListener.onError(mPlayerFace, 1, 0);
            }
        }
    }

    /**
     * True from PREPARED onwards (prepared, playing, paused, completed); the player is only driven
     * in these states, and other requests are held as targets.
     */
    private boolean isInPlaybackState() {
        return mMediaPlayer != null && mCurrentState != STATE_ERROR && mCurrentState != STATE_IDLE
                && mCurrentState != STATE_PREPARING;
    }

    public void start() {
        if (isInPlaybackState()) {
            mMediaPlayer.start();
            applySpeed();
            mCurrentState = STATE_PLAYING;
        }
        // Recorded even when the player is not ready, so onPrepared starts playback later.
        mTargetState = STATE_PLAYING;
    }

    public void pause() {
        // A player that is not playing is not paused, but the target still becomes PAUSED, which
        // cancels a pending autostart.
        if (isInPlaybackState() && mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
            mCurrentState = STATE_PAUSED;
        }
        mTargetState = STATE_PAUSED;
    }

    public void seekTo(int msec) {
        if (isInPlaybackState()) {
            mMediaPlayer.seekTo(msec);
            mSeekWhenPrepared = 0;
        } else {
            mSeekWhenPrepared = msec;
        }
    }

    public int getCurrentPosition() {
        return isInPlaybackState() ? mMediaPlayer.getCurrentPosition() : 0;
    }

    public int getDuration() {
        // -1 means the duration is unknown: before preparation or after an error.
        return isInPlaybackState() ? mMediaPlayer.getDuration() : -1;
    }

    public boolean isPlaying() {
        return isInPlaybackState() && mMediaPlayer.isPlaying();
    }

    public int getBufferPercentage() {
        // Last percentage from the buffering callback, and 0 when no player exists.
        return mMediaPlayer != null ? mBufferPercentage : 0;
    }

    public int getCurrentState() {
        return mCurrentState;
    }

    public void setSpeed(float speed) {
        mSpeed = speed;
        if (isPlaying()) {
            applySpeed();
        }
    }

    private void applySpeed() {
        // PlaybackParams needs API 23 (M); older systems play at normal speed whatever mSpeed
        // holds.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PlaybackParams params = mMediaPlayer.getPlaybackParams();
            mMediaPlayer.setPlaybackParams(params.setSpeed(mSpeed));
        }
    }

    /** 0 fit, 1 fill, 2 wrap, 3 16:9, 4 4:3; the surface is laid out by its parent. */
    public void setAspectRatio(int aspectRatio) {
        mAspectRatio = aspectRatio;
        requestLayout();
    }

    /** Lays the surface out again for the window size after full screen ends. */
    public void onExitFullScreen() {
        requestLayout();
    }

    public void stopPlayback() {
        if (mMediaPlayer != null) {
            // Clears both states, so if a surface is created again the video is reopened and
            // prepared but not started.
            mMediaPlayer.stop();
            mMediaPlayer.release();
            mMediaPlayer = null;
            mCurrentState = STATE_IDLE;
            mTargetState = STATE_IDLE;
        }
    }

    public void release(boolean clearTargetState) {
        if (mMediaPlayer != null) {
            mMediaPlayer.reset();
            mMediaPlayer.release();
            mMediaPlayer = null;
            mCurrentState = STATE_IDLE;
            // false keeps the requested state across a reopen; true, used through the listener
            // face, forgets it.
            if (clearTargetState) {
                mTargetState = STATE_IDLE;
            }
        }
    }

    /** Playing on after the screen is left is not offered. */
    public boolean isBackgroundPlayEnabled() {
        return false;
    }

    public void enterBackground() {
    }

    public void stopBackgroundPlay() {
    }

    public void setOnPreparedListener(IMediaPlayer.OnPreparedListener l) {
        mOnPreparedListener = l;
    }

    public void setOnCompletionListener(IMediaPlayer.OnCompletionListener l) {
        mOnCompletionListener = l;
    }

    public void setOnErrorListener(IMediaPlayer.OnErrorListener l) {
        mOnErrorListener = l;
    }

    public void setOnInfoListener(IMediaPlayer.OnInfoListener l) {
        mOnInfoListener = l;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        mSurfaceHolder = holder;
        // On the first surface, or one returning after surfaceDestroyed, the video is opened if a
        // Uri is set; otherwise the existing player is attached to the new surface.
        if (mMediaPlayer == null) {
            openVideo();
        } else {
            mMediaPlayer.setDisplay(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        mSurfaceHolder = null;
        // The player is released together with its surface, while mTargetState is kept for when
        // the surface returns.
        release(false);
    }
}
