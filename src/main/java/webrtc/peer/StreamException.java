/*
 * Checked exception for local stream failures; ErrorCode names access problems, each constant
 * given a number in the 1100 range.
 */
package webrtc.peer;

public class StreamException extends SdkException {

    public enum ErrorCode {
        //1100 Access issue
        STREAM_LOCAL_ACCESS_DENIED(1101),
        STREAM_LOCAL_DEVICE_NOT_FOUND(1102),
        STREAM_LOCAL_DEVICE_NOT_ENABLED(1103);

        ErrorCode(int code) {
        }
    }

    public StreamException(String message, ErrorCode errorCode) {
        super(message);
    }
}
