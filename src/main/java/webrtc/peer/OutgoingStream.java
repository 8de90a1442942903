package webrtc.peer;

import org.webrtc.MediaStream;

/** A stream that can be added to a peer connection for sending. */
public interface OutgoingStream {
    MediaStream getMediaStream();
}
