package webrtc.peer;

/** Details of one remote stream in a conference. */
public class RemoteStreamInfo {
    private final String streamId;

    public RemoteStreamInfo(String streamId) {
        this.streamId = streamId;
    }

    public String getStreamId() {
        return streamId;
    }
}
