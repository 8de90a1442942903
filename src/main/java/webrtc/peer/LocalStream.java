/*
 * Stream marked as an OutgoingStream, so PeerConnectionChannel.addStream can accept it.
 */
package webrtc.peer;

public class LocalStream extends Stream implements OutgoingStream {

    public LocalStream(String label, String streamId, boolean audioRequested, boolean videoRequested) {
        super(label, streamId, audioRequested, videoRequested);
    }

}
