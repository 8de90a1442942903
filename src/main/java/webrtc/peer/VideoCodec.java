package webrtc.peer;

/** Video codecs a channel can prefer in its SDP. */
public enum VideoCodec {
    VP8, H264
}
