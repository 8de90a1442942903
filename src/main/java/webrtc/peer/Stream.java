/*
 * Adds a stream id and requested-audio and requested-video flags to the wrapper. A null label or
 * id keeps the empty-string default.
 */
package webrtc.peer;

import org.webrtc.MediaStream;

public class Stream extends MediaStreamWrapper {
    private String streamId = "";

    private boolean audioRequested = true;
    private boolean videoRequested = true;

    public String getStreamId() {
        return streamId;
    }

    public boolean isVideoRequested() {
        return videoRequested;
    }

    public boolean isAudioRequested() {
        return audioRequested;
    }

    /**
     * Replaces only the wrapped MediaStream; renderers recorded earlier are not attached to its
     * tracks here.
     */
    public void setStream(MediaStream stream) {
        this.stream = stream;
    }

    protected Stream(String label, boolean audioRequested, boolean videoRequested) {
        if(label != null)
            this.label = label;

        this.audioRequested = audioRequested;
        this.videoRequested = videoRequested;
    }

    protected Stream(String label, String streamId, boolean audioRequested, boolean videoRequested) {
        // The label and flags are set by the three-argument constructor first; only a non-null id
        // overrides the empty default.
        this(label, audioRequested, videoRequested);
        if(streamId != null) {
            this.streamId = streamId;
        }
    }
}
