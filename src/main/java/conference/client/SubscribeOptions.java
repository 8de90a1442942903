/*
 * Holds choices for subscribing to a stream: video codec, audio and video flags, and an optional
 * resolution. The defaults come from the constructor, and only the resolution and codec can be
 * changed, each ignoring invalid input.
 */
package conference.client;

import android.util.Log;

import webrtc.peer.VideoCodec;

public class SubscribeOptions {
    private VideoCodec videoCodec;
    private boolean audioEnabled;
    private boolean videoEnabled;
    private int height;
    private int width;

    /**
     * A width and height of 0 mean no resolution has been chosen. The audio and video flags are
     * set only here.
     */
    public SubscribeOptions() {
        videoCodec = VideoCodec.VP8;
        audioEnabled = true;
        videoEnabled = true;
        height = 0;
        width = 0;
    }

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }

    public VideoCodec getVideoCodec() {
        return videoCodec;
    }

    public boolean isAudioEnabled() {
        return audioEnabled;
    }

    public boolean isVideoEnabled() {
        return videoEnabled;
    }

    /**
     * Both values must be positive, or neither changes. For example, setResolution(640, 0) keeps
     * the previous size.
     */
    public void setResolution(int width, int height) {
        if (width <= 0 || height <= 0) {
            return;
        } else {
            this.width = width;
            this.height = height;
        }
    }

    public void setVideoCodec(VideoCodec codec) {
        if (codec == null) {
            Log.w("WooGeen-SubscribeOptions", "Cannot set video codec to null.");
            return;
        }
        this.videoCodec = codec;
    }
}
