/*
 * Stream received from the peer; it adds nothing to Stream beyond its type.
 */
package webrtc.peer;

public class RemoteStream extends Stream {
    public RemoteStream(String label, String streamId, boolean audioRequested, boolean videoRequested) {
        super(label, streamId, audioRequested, videoRequested);
    }

}
